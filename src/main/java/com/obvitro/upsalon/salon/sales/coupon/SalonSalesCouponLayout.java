/*
 * Shows the coupons and packages already applied to an order and lets staff look up and apply
 * more. refresh collects the applied items from an OrderCheck into usedCouponList.
 * reloadCouponUsedList then draws one row per entry, each with a cancel button wired to
 * cancelCallback. A lookup starts from the typed number, a card read through BluetoothHandler, or
 * the stored customer code or card number. search sends one combined coupon-and-package request,
 * and applyCouponItem checks counts and dates before it hands a valid item to
 * selectItemClickCallback. Making the view visible starts the card reader with this view's
 * handler, and hiding it stops the reader.
 */
package com.obvitro.upsalon.salon.sales.coupon;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.obvitro.upsalon.DefaultActivity;
import com.obvitro.upsalon.DefaultApp;
import com.obvitro.upsalon.R;
import com.obvitro.upsalon.dao.OrderDiscount;
import com.obvitro.upsalon.dao.OrderItem;
import com.obvitro.upsalon.dao.OrderItemPackage;
import com.obvitro.upsalon.models.api.BaseCouponSimple;
import com.obvitro.upsalon.models.api.CommonCouponSearchRequest;
import com.obvitro.upsalon.models.api.CommonCouponSearchResponse;
import com.obvitro.upsalon.models.api.CouponSimple;
import com.obvitro.upsalon.models.api.E_CouponTargetItem;
import com.obvitro.upsalon.models.api.E_CouponType;
import com.obvitro.upsalon.models.api.E_DiscountType;
import com.obvitro.upsalon.models.api.E_PackageSearchType;
import com.obvitro.upsalon.models.api.E_ResponseCode;
import com.obvitro.upsalon.models.api.PackageSimple;
import com.obvitro.upsalon.serviceprint.BluetoothHandler;
import com.obvitro.upsalon.sync.NetManager;
import com.obvitro.upsalon.util.CToast;
import com.obvitro.upsalon.util.CommonUtil;
import com.obvitro.upsalon.util.ICallback;
import com.obvitro.upsalon.util.MessageDlgFragment;
import com.obvitro.upsalon.util.MessageDlgFragment_;
import com.obvitro.upsalon.util.NumberConvertUtil;
import com.obvitro.upsalon.util.OrderCheck;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.apache.commons.lang.StringUtils;

@EViewGroup(R.layout.salon_sales_coupon_layout)
public class SalonSalesCouponLayout extends LinearLayout {
	@ViewById
	Button swipBtn;
	@ViewById
	EditText etCardNo;
	@ViewById
	Button customerCouponSearchBtn;
	@ViewById
	Button customerCouponClearBtn;
	@ViewById
	LinearLayout llUsedCoupon;

	Context ctx;

	final String TAG = SalonSalesCouponLayout.class.getSimpleName();
	@App
	DefaultApp defaultApp;
    @Bean
    CommonUtil commonUtil;

	/**
	 * Holds both CouponSimple and PackageSimple entries. refresh clears and refills it in place,
	 * so a list passed to setUsedCouponList is emptied by the next refresh.
	 */
	private ArrayList<BaseCouponSimple> usedCouponList;
	private String customerCardNo;
	/**
	 * The customer search button tries customerCode before customerCardNo. Both are set only
	 * through setCustomer.
	 */
	private String customerCode;
	ICallback<Void> backClickCallBack;
	/**
	 * Receives an item only after applyCouponItem's count and date checks pass.
	 */
	ICallback<BaseCouponSimple> selectItemClickCallback;

	/**
	 * Created in init and handed to the app each time this view becomes visible.
	 */
	private BluetoothHandler msrhandler;
	/**
	 * Called from a row's cancel button with that row's coupon or package.
	 */
	ICallback<BaseCouponSimple> cancelCallback;

    @Bean
    NetManager netManager;

	public SalonSalesCouponLayout(Context context) {
		super(context);
		this.ctx = context;
	}

	public SalonSalesCouponLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.ctx = context;
	}

    /**
     * Runs after the layout's views are bound, so etCardNo and customerCouponClearBtn can be used
     * here. usedCouponList and msrhandler are created here and are null until this runs.
     */
    @AfterViews
    public void init(){
        usedCouponList = new ArrayList<>();
        msrhandler = new BluetoothHandler(ctx, new ICallback<Bundle>(){

            @Override
            public void call(Bundle bundle) throws Exception {
                // A card read puts the card number into the field and at once runs the swipe
                // button's lookup, which searches by coupon or package number.
                etCardNo.setText(BluetoothHandler.getCardNo(bundle));
                onClickBtnSwip();
            }
        });


        etCardNo.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Keeps the clear button visible only while the field has text. Clearing the field
                // in code also hides the button through this watcher.
                if(etCardNo.getText().toString().length() > 0){
                    customerCouponClearBtn.setVisibility(View.VISIBLE);
                }else{
                    customerCouponClearBtn.setVisibility(View.GONE);
                }
            }
        });
    }
    
    /**
     * Rebuilds usedCouponList from the order in a fixed order: coupons on current and new order
     * items, then non-deleted packages used by those items, then coupons on order discounts. If
     * any step throws, the rest is skipped, but the entries gathered so far are still drawn.
     */
    public void refresh(OrderCheck orderCheck){
    	usedCouponList.clear();
    	List<OrderItemPackage> orderItemPackageList = new ArrayList<>();
    	List<OrderItem> orderItems = new ArrayList<>();
    	orderItems.addAll(orderCheck.getCurrentOrderItemList());
    	orderItems.addAll(orderCheck.getNewOrderItemList());
    	
    	try{
    		for(OrderItem orderItem : orderItems){
    			if(!StringUtils.isEmpty(orderItem.getCouponNo())){
    				CouponSimple cs = defaultApp.itemBL.getCouponSimpleByCouponNo(orderItem.getCouponNo());
    				
    				usedCouponList.add(cs);
    			}
    			if(orderItem.getUsedOrderItemPackage() != null && !orderItem.getUsedOrderItemPackage().getIsDelete()){
    				orderItemPackageList.add(orderItem.getUsedOrderItemPackage());
    			}
    		}
    		
    		// Copies each used package into a PackageSimple so it can sit in the same list as
    		// coupons and be told apart by instanceof when drawn.
    		for(OrderItemPackage orderItemPackage : orderItemPackageList){
    			PackageSimple packageSimple = new PackageSimple();
    			packageSimple.setSno(orderItemPackage.getSno());
    			packageSimple.setPackageNo(orderItemPackage.getPackageNo());
    			packageSimple.setStatus(orderItemPackage.getStatus());
    			packageSimple.setItemCode(orderItemPackage.getItemCode());
    			packageSimple.setItemName(orderItemPackage.getItemName());
    			packageSimple.setTotalCount(orderItemPackage.getTotalCount());
    			packageSimple.setUseCount(orderItemPackage.getUseCount());
    			packageSimple.setBalanceCount(orderItemPackage.getBalanceCount());
    			packageSimple.setCustomerCode(orderItemPackage.getCustomerCode());
    			packageSimple.setCustomerName(orderItemPackage.getCustomerName());
    			packageSimple.setExpireDate(orderItemPackage.getExpireDate());
    			packageSimple.setNote(orderItemPackage.getNote());
    			packageSimple.setIssueDate(orderItemPackage.getIssueDate());
    			
    			
				usedCouponList.add(packageSimple);
    		}
    		
    		for(OrderDiscount orderDiscount : orderCheck.getOrderDiscounts()){
    			if(!StringUtils.isEmpty(orderDiscount.getCouponNo())){
    				CouponSimple cs = defaultApp.itemBL.getCouponSimpleByCouponNo(orderDiscount.getCouponNo());
    				
    				usedCouponList.add(cs);
    			}
    		}
    	}catch(Exception e){
    		e.printStackTrace();
    	}
    	
    	reloadCouponUsedList();
    	// Clearing the field here also hides the clear button through the TextWatcher.
    	etCardNo.setText("");
    	
    	initLang();
    }
    
    public void initLang(){
    	
    }
	
	/**
	 * Builds one request that searches coupons and packages together, filling the matching field
	 * for both kinds from searchValue. Any type other than PackageNo or CustomerCode is treated as
	 * a card number.
	 */
	public void search(E_PackageSearchType type, String searchValue){
		CommonCouponSearchRequest req = new CommonCouponSearchRequest();
		req.setStoreCode(DefaultActivity.storeCode);
		req.setPosID(DefaultActivity.POS_CODE);
		
		if(type == E_PackageSearchType.PackageNo){
			req.setCouponNo(searchValue);
			req.setPackageNo(searchValue);
		}else if(type == E_PackageSearchType.CustomerCode){
			req.setCouponCustomerCode(searchValue);
			req.setPackageCustomerCode(searchValue);
		}else{
			req.setCouponCustomerCardNo(searchValue);
			req.setPackageCustomerCardNo(searchValue);
		}
		netManager.reqCommonCouponSearch(ctx, req, new ICallback<CommonCouponSearchResponse>() {

            @Override
            public void call(CommonCouponSearchResponse result) throws Exception {
                // A null result gets a fixed message from the language table, while a non-success
                // code shows the server's own message text.
                if(result == null){
                    final MessageDlgFragment msgDialog = MessageDlgFragment_.builder().build();
                    msgDialog.setMsgTxt(defaultApp.lang.get(6585));
                    msgDialog.setCallbackOk(new ICallback<Void>() {
                        @Override
                        public void call(Void aVoid) throws Exception {
                            msgDialog.dismiss();
                        }
                    });
                    msgDialog.show(((Activity) ctx).getFragmentManager(), "MSG_DIALOG");
                }else{
                    E_ResponseCode responseCode = E_ResponseCode.getFromInteger(result.getResponseCode());
                    if (responseCode == E_ResponseCode.Success) {
                        // Counts hits across both lists and treats a missing list as empty.
                        // Example: 1 package and 0 coupons gives 1, which is applied directly; 0
                        // packages and 3 coupons gives 3, which opens a pick list; 0 hits shows
                        // nothing at all.
                        int count = 0;
                        if(result.getPackageList() != null) count += result.getPackageList().size();
                        if(result.getCouponList() != null) count += result.getCouponList().size();

                        if(count == 1){
                            // With exactly one hit, the package list is used if it is non-empty;
                            // otherwise the single hit must be the sole coupon.
                            if(result.getPackageList() != null && result.getPackageList().size() > 0) applyCouponItem(result.getPackageList().get(0));
                            else applyCouponItem(result.getCouponList().get(0));
                        }else if (count > 1){
                            // A choice made in the pick list still goes through applyCouponItem,
                            // so it gets the same validity checks as a single hit.
                            CouponSearchListDlgFragment dialog = CouponSearchListDlgFragment_.builder().build();
                            dialog.setSelectedCallBack(new ICallback<BaseCouponSimple>() {
                                @Override
                                public void call(BaseCouponSimple baseCouponSimple) throws Exception {
                                    applyCouponItem(baseCouponSimple);
                                }
                            });

                            dialog.setPacakgeList(result.getPackageList());
                            dialog.setCouponList(result.getCouponList());

                            dialog.show(((Activity) ctx).getFragmentManager(), "couponSearchListDlgFragment");

                        }
                    } else {
                        final MessageDlgFragment msgDialog = MessageDlgFragment_.builder().build();
                        msgDialog.setMsgTxt(result.getMessage());
                        msgDialog.setCallbackOk(new ICallback<Void>() {
                            @Override
                            public void call(Void aVoid) throws Exception {
                                msgDialog.dismiss();
                            }
                        });
                        msgDialog.show(((Activity) ctx).getFragmentManager(), "MSG_DIALOG");
                    }
                }
            }
        });
	}

	/**
	 * Annotated to run on the UI thread, so calls from any thread are posted there before toasts
	 * are shown. Packages are checked for remaining uses and expiry, and coupons for a start date
	 * as well. Any failed check shows a toast and returns without calling selectItemClickCallback.
	 */
	@UiThread
	public void applyCouponItem(BaseCouponSimple baseCoupon) {
		try {
			Date startDate = null;
			Date endDate = null;
			Date endDateTmp = null;
			if(baseCoupon instanceof PackageSimple){
				PackageSimple packageSimple = (PackageSimple) baseCoupon;
				endDate = packageSimple.getExpireDate();
				if(endDate != null) {
					// the expiry day itself is still valid
					endDateTmp = (Date) endDate.clone();
					// Moves the limit forward by one calendar day from the stored expiry. Example:
					// an expiry at midnight of day D gives a limit of midnight of day D+1, so a
					// use at noon on day D passes and a use just after midnight on D+1 fails.
					Calendar cal = Calendar.getInstance();
					cal.setTime(endDateTmp);
					cal.add(Calendar.DAY_OF_YEAR, 1);
					endDateTmp.setTime(cal.getTimeInMillis());
				}

				Date currentDate = new Date();
				// An item is used up once useCount reaches totalCount: 5 of 5 is rejected and 4 of
				// 5 passes. A null expiry skips the date check entirely.
				if(packageSimple.getUseCount() >= packageSimple.getTotalCount()){
					CToast.show(getContext(), defaultApp.lang.get(6638), Toast.LENGTH_SHORT, Gravity.CENTER);
					return;
				}else{
					if(endDate != null && currentDate.compareTo(endDateTmp) > 0){
						CToast.show(getContext(), defaultApp.lang.get(6639), Toast.LENGTH_SHORT, Gravity.CENTER);
						return;
					}
				}
			}else{
				CouponSimple couponSimple = (CouponSimple) baseCoupon;
				startDate = couponSimple.getStartDate();
				endDate = couponSimple.getEndDate();
				if(endDate != null) {
					// the end day itself is still valid
					endDateTmp = (Date) endDate.clone();
					Calendar cal = Calendar.getInstance();
					cal.setTime(endDateTmp);
					cal.add(Calendar.DAY_OF_YEAR, 1);
					endDateTmp.setTime(cal.getTimeInMillis());
				}

				Date currentDate = new Date();
				if(couponSimple.getUseCount() >= couponSimple.getTotalCount()){
					CToast.show(getContext(), defaultApp.lang.get(6638), Toast.LENGTH_SHORT, Gravity.CENTER);
					return;
				}else{
					// The start date is compared without adjustment, so a coupon is rejected until
					// the exact start instant. Not yet started and expired share the same message.
					if(startDate != null && currentDate.compareTo(startDate) < 0){
						CToast.show(getContext(), defaultApp.lang.get(6639), Toast.LENGTH_SHORT, Gravity.CENTER);
						return;
					}else if(endDate != null && currentDate.compareTo(endDateTmp) > 0){
						CToast.show(getContext(), defaultApp.lang.get(6639), Toast.LENGTH_SHORT, Gravity.CENTER);
						return;
					}
				}
			}

			selectItemClickCallback.call(baseCoupon);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@UiThread
	public void reloadCouponUsedList() {
		llUsedCoupon.removeAllViews();

		for(final BaseCouponSimple coupon : usedCouponList) {
			try {
				final CouponUsedItemView usedItemView = CouponUsedItemView_.build(getContext());

				String no = "";
				String itemName = "";
				String issueDate = "";
				String expiredDate = "";
				String customer = "";
				String available = "";
				String used = "";
				String remaining = "";
				// Dates are shown as two-digit month, two-digit day, then four-digit year,
				// separated by slashes.
				String format = "MM/dd/yyyy";

				if(coupon instanceof PackageSimple){
					final PackageSimple packageSimple = (PackageSimple) coupon;
					no = packageSimple.getPackageNo();
					itemName = packageSimple.getItemName();
					issueDate = DateFormat.format(format, packageSimple.getIssueDate()).toString();
					// A missing expiry is shown as the literal text Unlimited, which matches
					// applyCouponItem treating a null end as no limit.
					if(packageSimple.getExpireDate() ==  null) expiredDate = "Unlimited";
					else expiredDate = DateFormat.format(format, packageSimple.getExpireDate()).toString();
					customer = packageSimple.getCustomerName();
					available = NumberConvertUtil.convertIntToString(packageSimple.getTotalCount());
					used = NumberConvertUtil.convertIntToString(packageSimple.getUseCount());
					remaining = NumberConvertUtil.convertIntToString(packageSimple.getBalanceCount());

					// The listener captures this row's own entry, so cancelling passes back the
					// same object that is held in usedCouponList.
					usedItemView.itemCancelBtn.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							try {
								cancelCallback.call(packageSimple);
							}catch(Exception e){
								e.printStackTrace();
							}
						}
					});
				}else{
					final CouponSimple couponSimple = (CouponSimple) coupon;
					no = couponSimple.getCouponNo();
					// Coupons have no item name; it stays empty unless the type switch below sets
					// a bracketed label.
					itemName = "";
					issueDate = DateFormat.format(format, couponSimple.getIssueDate()).toString();
					if(couponSimple.getEndDate() ==  null) expiredDate = "Unlimited";
					else expiredDate = DateFormat.format(format, couponSimple.getEndDate()).toString();
					customer = couponSimple.getCustomerName();
					available = NumberConvertUtil.convertIntToString(couponSimple.getTotalCount());
					used = NumberConvertUtil.convertIntToString(couponSimple.getUseCount());
					remaining = NumberConvertUtil.convertIntToString(couponSimple.getBalance());

					usedItemView.itemCancelBtn.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							try {
								cancelCallback.call(couponSimple);
							}catch(Exception e){
								e.printStackTrace();
							}
						}
					});

					E_CouponType couponType = E_CouponType.getFromInteger(couponSimple.getType());

					// Order coupons are labelled as bill-level and Specify coupons by their target
					// kind. Any other type or target keeps the empty name.
					switch(couponType){
						case Order:
							itemName = "[Bill]";
							break;
						case Specify:
							E_CouponTargetItem targetItem = E_CouponTargetItem.getFromInteger(couponSimple.getTargetItem());
							switch(targetItem){
								case Item:
									itemName = "[Item]";
									break;
								case MenuCategory:
									itemName = "[Category]";
									break;
							}
							break;
					}

					// At most one detail panel is shown. Rate shows the raw value with a percent
					// sign, so 15 becomes 15%; Amount goes through the app's currency format; any
					// other discount type shows neither panel.
					if(couponSimple.getDiscountType() == E_DiscountType.Rate.getCode()){
						usedItemView.llRate.setVisibility(View.VISIBLE);
						usedItemView.tvRate.setText(String.valueOf(couponSimple.getDiscountValue())+"%");
					}else if(couponSimple.getDiscountType() == E_DiscountType.Amount.getCode()){
						usedItemView.llValue.setVisibility(View.VISIBLE);
						usedItemView.tvValue.setText(defaultApp.cultureMng.currencyFormat(couponSimple.getDiscountValue()));
					}
				}

				usedItemView.tvNo.setText(no);
				usedItemView.tvItemName.setText(itemName);
				usedItemView.tvIssueDate.setText(issueDate);
				usedItemView.tvExpiredDate.setText(expiredDate);
				usedItemView.tvCustomer.setText(customer);
				usedItemView.tvAvailable.setText(available);
				usedItemView.tvUsed.setText(used);
				usedItemView.tvRemaining.setText(remaining);
				// Stores the entry on the row view as well as in its cancel listener.
				usedItemView.setCouponSimple(coupon);

				llUsedCoupon.addView(usedItemView);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}
	
	/**
	 * Clears the typed number and hides its clear button at once rather than waiting for the
	 * watcher.
	 */
	@Click(R.id.customerCouponClearBtn)
	public void onClickcustomerCouponClearBtn() {
		etCardNo.setText("");
		customerCouponClearBtn.setVisibility(View.GONE);
	}
	
	/**
	 * Stops the card reader only after the back callback returns normally. If no callback is set,
	 * nothing happens.
	 */
	@Click(R.id.btnBack)
	public void onClickBtnBack(){
		if(backClickCallBack != null){
			try {
				backClickCallBack.call(null);
				defaultApp.setBlueToothMSREnd();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Customer code takes priority over card number. With neither set, a message dialog from the
	 * language table is shown instead of a search.
	 */
	@Click(R.id.customerCouponSearchBtn)
    public void onClickBtnCustomerCouponSearch(){
        if(!StringUtils.isEmpty(customerCode)){
            search(E_PackageSearchType.CustomerCode, customerCode);
        }else if(!StringUtils.isEmpty(customerCardNo)){
            search(E_PackageSearchType.CustomerCardNo, customerCardNo);
        }else{
            final MessageDlgFragment msgDialog = MessageDlgFragment_.builder().build();
            msgDialog.setMsgTxt(defaultApp.lang.get(6640));
            msgDialog.setCallbackOk(new ICallback<Void>() {
                @Override
                public void call(Void aVoid) throws Exception {
                    msgDialog.dismiss();
                }
            });

            msgDialog.show(((Activity) ctx).getFragmentManager(), "MSG_DIALOG");
        }
    }
	
	/**
	 * Searches whatever is typed, even an empty string, as a coupon or package number.
	 */
	@Click(R.id.swipBtn)
	public void onClickBtnSwip(){
		search(E_PackageSearchType.PackageNo, etCardNo.getText().toString());
	}

	public ArrayList<BaseCouponSimple> getUsedCouponList() {
		return usedCouponList;
	}

	/**
	 * Replaces the list that refresh and reloadCouponUsedList work on. The rows are not redrawn
	 * until reloadCouponUsedList runs.
	 */
	public void setUsedCouponList(ArrayList<BaseCouponSimple> usedCouponList) {
		this.usedCouponList = usedCouponList;
	}

    /**
     * Either value may be empty; onClickBtnCustomerCouponSearch decides which one is used.
     */
    public void setCustomer(String customerCode, String customerCardNo){
        this.customerCode = customerCode;
        this.customerCardNo = customerCardNo;
    }

	public void setBackClickCallBack(ICallback<Void> backClickCallBack) {
		this.backClickCallBack = backClickCallBack;
	}

	public void setSelectItemClickCallback(ICallback<BaseCouponSimple> selectItemClickCallback) {
		this.selectItemClickCallback = selectItemClickCallback;
	}

	public void setCancelCallback(ICallback<BaseCouponSimple> cancelCallback) {
		this.cancelCallback = cancelCallback;
	}

	/**
	 * Ties the card reader to visibility: VISIBLE starts it with msrhandler, and both INVISIBLE
	 * and GONE stop it.
	 */
	@Override
	public void setVisibility(int visibility) {
		super.setVisibility(visibility);
		if(visibility == View.VISIBLE) defaultApp.setBlueToothMSRStart(msrhandler);
		else defaultApp.setBlueToothMSREnd();
	}
}
