package com.obvitro.upsalon.salon.sales;

import android.app.Fragment;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ToggleButton;

import com.obvitro.upsalon.DefaultActivity;
import com.obvitro.upsalon.DefaultApp;
import com.obvitro.upsalon.R;
import com.obvitro.upsalon.dao.Emp;
import com.obvitro.upsalon.dao.OrderDiscount;
import com.obvitro.upsalon.dao.OrderItem;
import com.obvitro.upsalon.models.api.CouponListResponse;
import com.obvitro.upsalon.models.api.CouponSaleInfo;
import com.obvitro.upsalon.models.api.CouponSaleListRequest;
import com.obvitro.upsalon.models.api.E_ResponseCode;
import com.obvitro.upsalon.order.ManualItemDiscountLayout;
import com.obvitro.upsalon.order.ManualPriceChangeLayout;
import com.obvitro.upsalon.order.ModifierGrpBaseView;
import com.obvitro.upsalon.order.SetmenuGrpListAdapter;
import com.obvitro.upsalon.sync.NetManager;
import com.obvitro.upsalon.util.CommonUtil;
import com.obvitro.upsalon.util.ICallback;
import com.obvitro.upsalon.util.MessageDlgFragment;
import com.obvitro.upsalon.util.MessageDlgFragment_;
import com.obvitro.upsalon.util.MonetaryCalculator;
import com.obvitro.upsalon.util.OrderCheck;
import com.obvitro.upsalon.util.SecurityChecker;
import com.obvitro.upsalon.util.ToggleButtonGroupToggler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.apache.commons.lang3.StringUtils;

/**
 * This fragment hosts the sales screen: the menu, the set-menu and modifier panels, manual price
 * change and item discount, and the void-all and coupon-return requests.
 */
@EFragment(R.layout.salon_sales_base_fragment)
public class SalonSalesBaseFragment extends Fragment {

	/**
	 * This is static, so the value is shared by every instance of this fragment. -1 means no order
	 * item is selected.
	 */
	public static int selectedOrderItemPosition = -1;

	@App
	DefaultApp defaultApp;

	@ViewById LinearLayout menuLayout;
	@ViewById LinearLayout salesSummaryFrm;
	@ViewById LinearLayout salesListFrm;

	@ViewById
	ToggleButton priceChangeBtn;
	@ViewById
	ToggleButton itemDiscountBtn;

	@ViewById
	ManualPriceChangeLayout priceChangeLayout;

	@ViewById
	ManualItemDiscountLayout itemDiscountLayout;

	@ViewById
	LinearLayout modifierMenuLayout;

	@ViewById
	LinearLayout setMenuLayout;

	@ViewById
	ListView modifiermenuListView;

	@ViewById
	LinearLayout functionLayout;

	@ViewById
	LinearLayout messageLayout;

	@Bean
	NetManager netManager;

	@Bean
	SalesListAdapter salesListAdapter;

	@Bean
	SecurityChecker securityChkr;

	ToggleButtonGroupToggler menuGrpToggler;

	List<OrderItem> orderItems;

	private OrderCheck orderCheck;

	private boolean screenLockMode;

	private SetmenuGrpListAdapter setmenuGrpListAdapter;
	private int totalSelectedSetitemCnt;
	private OrderItem lastestOrderItem;
	private boolean orderSummaryMode;

	private String reqCouponOrderHId;

	private Handler refreshCouponLayoutHandler;

	@Click(R.id.cancelSetmenuBtn)
	public void onClickCancelSetmenuBtn(){
		Log.d("SalonSalesBaseFragment", "onClickCancelSetmenuBtn() :::");
		try {

			Animation outAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.ani_order_left_out);
			setMenuLayout.startAnimation(outAnimation);
			setMenuLayout.setVisibility(View.GONE);
			Animation inAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.ani_order_right_in);
			menuLayout.startAnimation(inAnimation);
			menuLayout.setVisibility(View.VISIBLE);

			screenLockMode=false;

			functionLayout.setVisibility(View.VISIBLE);
			messageLayout.setVisibility(View.GONE);

			// Cancelling is done by setting the latest item's qty to 0. Only when that call
			// returns null is the line removed, the selection cleared to -1 and the totals
			// recomputed.
			if(orderCheck.changeQtyOrderItem(lastestOrderItem, 0d) == null){
				orderItems.remove(lastestOrderItem);
				salesListAdapter.notifyDataSetChanged();
				selectedOrderItemPosition = -1;
				lastestOrderItem = null;
				updateOrderTotalInfo();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Click(R.id.okSetmenuBtn)
	public void onClickOkSetmenuBtn(){
		try {

			int setitemCnt = setmenuGrpListAdapter.getSetitemList().size();
			// The panel closes only when the selected count reaches the number of set items and
			// that list is not empty. An empty list leaves it open.
			if(totalSelectedSetitemCnt >= setitemCnt){

				if(setitemCnt > 0){
					Animation outAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.ani_order_left_out);
					setMenuLayout.startAnimation(outAnimation);
					setMenuLayout.setVisibility(View.GONE);
					Animation inAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.ani_order_right_in);
					menuLayout.startAnimation(inAnimation);
					menuLayout.setVisibility(View.VISIBLE);
					screenLockMode=false;

					functionLayout.setVisibility(View.VISIBLE);
					messageLayout.setVisibility(View.GONE);
					updateOrderTotalInfo();

				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Click(R.id.cancelModifierMenuBtn)
	public void onClickCancelModifierMenuBtn(){
		try {

			Animation outAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.ani_order_left_out);
			modifierMenuLayout.startAnimation(outAnimation);
			modifierMenuLayout.setVisibility(View.GONE);
			Animation inAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.ani_order_right_in);
			menuLayout.startAnimation(inAnimation);
			menuLayout.setVisibility(View.VISIBLE);
			screenLockMode=false;

			functionLayout.setVisibility(View.VISIBLE);
			messageLayout.setVisibility(View.GONE);

			// Same cancel rule as the set menu: qty 0 is applied, and a null result removes the
			// line.
			if(orderCheck.changeQtyOrderItem(lastestOrderItem, 0d) == null){
				orderItems.remove(lastestOrderItem);
				salesListAdapter.notifyDataSetChanged();
				selectedOrderItemPosition = -1;
				lastestOrderItem = null;

				updateOrderTotalInfo();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Click(R.id.okModifierMenuBtn)
	public void onClickOkModifierMenuBtn(){

		try {

			boolean isMinimumSelected = false;
			// With no child rows, isMinimumSelected stays false and the panel stays open. The loop
			// stops at the first group whose minimum is not met.
			int modifiermenuCnt = modifiermenuListView.getChildCount();
			Log.d("SalonSalesBaseFragment", "modifiermenuListView.getChildCount() ::: "+modifiermenuCnt);

			for(int i=0;i<modifiermenuCnt;i++){
				ModifierGrpBaseView _modifieritmGrpView = (ModifierGrpBaseView)modifiermenuListView.getChildAt(i);

				isMinimumSelected = _modifieritmGrpView.isMinimumSelected();
				if(!isMinimumSelected)break;
			}

			if(isMinimumSelected){

				Animation outAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.ani_order_left_out);
				modifierMenuLayout.startAnimation(outAnimation);
				modifierMenuLayout.setVisibility(View.GONE);
				Animation inAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.ani_order_right_in);
				menuLayout.startAnimation(inAnimation);
				menuLayout.setVisibility(View.VISIBLE);
				screenLockMode=false;

				functionLayout.setVisibility(View.VISIBLE);
				messageLayout.setVisibility(View.GONE);

				updateOrderTotalInfo();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Click({R.id.itemDiscountBtn, R.id.priceChangeBtn})
	public void onClickTabChange(View _view){
		menuGrpToggler.changeToggle(_view.getId());

		switch (_view.getId()) {
		case R.id.itemDiscountBtn:

			// Item discount needs no security check, and its layout is re-initialised on each
			// press.
			itemDiscountLayout.init();
			itemDiscountLayout.setVisibility(View.VISIBLE);
			priceChangeLayout.setVisibility(View.GONE);

			break;

		case R.id.priceChangeBtn:

			securityChkr.resetEmp();

			try {
				securityChkr.setGrantedCallback(new ICallback<Emp>() {

					@Override
					public void call(Emp result) throws Exception {

						// The price-change layout opens only after security check FL131 grants
						// access, and EMP_CODE becomes the granting employee.
						DefaultActivity.EMP_CODE = result.getEmpCode();

						priceChangeLayout.init();

						itemDiscountLayout.setVisibility(View.GONE);
						priceChangeLayout.setVisibility(View.VISIBLE);

					}
				});

				securityChkr.checkSecurityCode("FL131");
			} catch (Exception e) {
				e.printStackTrace();
			}

			break;

		default:
			break;
		}

	}

	@Click(R.id.osSalesDiscountBtn)
	public void onClickOsSalesDiscountBtn(){
		showOrderDiscount();
	}

	@Click(R.id.totalDueFrm)
	public void onClickTotalDueFrm(){
		if(!CommonUtil.isDoubleClick()){
			try {
				// This toggles between the sales list and the summary. isDoubleClick filters
				// repeated taps.
				orderSummaryMode = !orderSummaryMode?true:false;
				if(orderSummaryMode){
					salesListFrm.setVisibility(View.GONE);
					salesSummaryFrm.setVisibility(View.VISIBLE);
				}else{
					salesListFrm.setVisibility(View.VISIBLE);
					salesSummaryFrm.setVisibility(View.GONE);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * get cancelable qty
	 * @param orderItem
	 * @return
	 * @throws Exception
	 */
	public Double getCancelableQty(OrderItem orderItem) throws Exception{
		// Both branches below overwrite this value, so -1 is never returned.
		Double cancelableQty = -1d;

		if(!orderItem.isOrderedItem()){
			cancelableQty = orderItem.getQty();
		}else{
			// For an item already ordered, the result is its own qty plus the qty of every line in
			// the same order (same hdate and hno) whose cancelSno equals this item's sno. For
			// example, qty 3 plus one such line of qty -1 gives 2.
			cancelableQty = orderItem.getQty();
			for(OrderItem _orderItem : orderItems){
				// cancel items that refer to this item
				if(_orderItem.getHdate().equals(orderItem.getHdate())
						&& _orderItem.getHno().equals(orderItem.getHno())
						&& _orderItem.getCancelSno()!=null
						&& _orderItem.getCancelSno().equals(orderItem.getSno())){
					// MonetaryCalculator does the sum instead of plain double addition.
					cancelableQty = new MonetaryCalculator(cancelableQty).add(_orderItem.getQty()).getValue();
				}
			}
		}
		return cancelableQty;
	}

	@Click(R.id.voidAll)
	public void onClickVoidAll(){
		if(!CommonUtil.isDoubleClick()){

			securityChkr.resetEmp();

			try {
				securityChkr.setGrantedCallback(new ICallback<Emp>() {

					@Override
					public void call(Emp result) throws Exception {

						// EMP_CODE is set to the granting employee before doVoidAll, so the coupon
						// returns in voidAllReq carry that code.
						DefaultActivity.EMP_CODE = result.getEmpCode();

						doVoidAll();

					}
				});

				// The void only proceeds from the granted callback after security check FL126.
				securityChkr.checkSecurityCode("FL126");
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}

	/**
	 * Does nothing when orderItems is empty. While payments exist, the void is refused with an
	 * error dialog.
	 */
	private void doVoidAll() {

		try {
			if(orderItems.size() > 0){
				if(orderCheck.hasPayments()){
					// payment 할부분에취소 불가능
					String title = defaultApp.lang.get(1309);
					String msg = defaultApp.lang.get(1544);
					defaultApp.errorDlg.setTitleName(title);
					defaultApp.errorDlg.setMsgTxt(msg);
					defaultApp.errorDlg.setCallbackOk(new ICallback<Void>() {
						@Override
						public void call(Void result) throws Exception {
							defaultApp.errorDlg.dismiss();
						}
					});

					defaultApp.errorDlg.show(getFragmentManager(), "EXIST_PARTIAL_DLG");

				}else{
					// When current order items exist, voidAllReq runs only after the user
					// confirms. Otherwise voidReq runs at once and the screen is refreshed with an
					// empty orderHId.
					if(orderCheck.getCurrentOrderItemList().size()>0){

						String msg = defaultApp.lang.get(1312);

						final MessageDlgFragment dialog = new MessageDlgFragment_();
						String title = defaultApp.lang.get(6463);
						dialog.setTitleName(title);
						dialog.setMsgTxt(msg);
						dialog.setCancelBtnVisibility(View.VISIBLE);
						dialog.setCallbackCancel(new ICallback<Void>() {

							@Override
							public void call(Void result) throws Exception {
								dialog.dismiss();

							}
						});

						dialog.setCallbackOk(new ICallback<Void>() {

							@Override
							public void call(Void result) throws Exception {
								voidAllReq();
								dialog.dismiss();
							}
						});

						dialog.show(getFragmentManager(), "voidAll");

					}else{

						voidReq();
						Bundle args = new Bundle();
						args.putString("orderHId","");

						refresh(args);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * void all: returns used coupons, then voids the order
	 */
	public void voidAllReq(){
		CouponSaleListRequest req = new CouponSaleListRequest();
		req.setStoreCode(DefaultActivity.storeCode);
		req.setPosID(DefaultActivity.POS_CODE);

		List<CouponSaleInfo> couponList = new ArrayList<CouponSaleInfo>();
		// discount 의 쿠폰 정보가 있다면
		List<OrderDiscount> orderDiscountList = orderCheck.getOrderDiscounts();
		// Each discount with a coupon number adds its own entry with useCount -1. These entries
		// are not merged with each other or with the item coupons below, so a number used twice
		// here is sent twice.
		for(OrderDiscount orderDiscount : orderDiscountList){
			if(!StringUtils.isEmpty(orderDiscount.getCouponNo())){
				CouponSaleInfo coupon = new CouponSaleInfo();
				coupon.setCouponNo(orderDiscount.getCouponNo());
				// The check number is reqCouponOrderHId with every underscore removed, and it is
				// the same for all coupons in this request.
				coupon.setCheckNo(reqCouponOrderHId.replace("_", ""));
				coupon.setUseCount(-1);
				coupon.setEmployeeCode(DefaultActivity.EMP_CODE);
				couponList.add(coupon);
			}
		}

		Map<String, CouponSaleInfo> couponNoMap = new HashMap<String, CouponSaleInfo>();
		List<OrderItem> orderItemList = new ArrayList<OrderItem>();
		orderItemList.addAll(orderCheck.getCurrentOrderItemList());
		orderItemList.addAll(orderCheck.getNewOrderItemList());

		String couponNo = null;
		// Item coupons are grouped by number, and each further line lowers useCount by one. For
		// example, three lines with the same coupon give a single entry with useCount -3.
		for(OrderItem orderItem: orderItemList){

			 couponNo = orderItem.getCouponNo();

	    	if(!StringUtils.isEmpty(couponNo)){

				if(couponNoMap.get(couponNo) == null){

					CouponSaleInfo coupon = new CouponSaleInfo();
					coupon.setCouponNo(couponNo);
					coupon.setCheckNo(reqCouponOrderHId.replace("_", ""));
					coupon.setUseCount(-1);
					coupon.setEmployeeCode(DefaultActivity.EMP_CODE);
					couponNoMap.put(couponNo, coupon);

				}else{

					CouponSaleInfo coupon = couponNoMap.get(couponNo);
					coupon.setUseCount(coupon.getUseCount() - 1);

		    		couponNoMap.put(couponNo, coupon);
				}
	    	}
		}

		for(String couponNum : couponNoMap.keySet()){
			couponList.add(couponNoMap.get(couponNum));
		}

		req.setCouponList(couponList);

		// With no coupons to return, the order is voided locally and no network request is made.
		if(couponList.size() == 0){
			try {
				defaultApp.orderBL.voidOrderAll(orderCheck.getOrderH().get_id());

			} catch (Exception e) {
				e.printStackTrace();
			}

			Bundle args = new Bundle();
			args.putString("orderHId","");

			refresh(args);

		}else{
			netManager.reqCouponListAdd(getActivity(),req,  new ICallback<CouponListResponse>() {

				@Override
				public void call(CouponListResponse result) throws Exception {

					// A null response leaves the order unvoided and only shows a message.
					if(result == null){

						final MessageDlgFragment msgDialog =MessageDlgFragment_.builder().build();

						String msg = defaultApp.lang.get(6585);

						msgDialog.setMsgTxt(msg);
						msgDialog.setCallbackOk(new ICallback<Void>() {

							@Override
							public void call(Void result) throws Exception {
								msgDialog.dismiss();

							}
						});

						msgDialog.show(getFragmentManager(), "MSG_DIALOG");

					}else{
						E_ResponseCode responseCode = E_ResponseCode.getFromInteger(result.getResponseCode());

						if(responseCode == E_ResponseCode.Success){

							// The order is voided only after the server reports Success. Any other
							// code shows the server message and keeps the order.
							defaultApp.orderBL.voidOrderAll(orderCheck.getOrderH().get_id());

							Bundle args = new Bundle();
							args.putString("orderHId","");
							refresh(args);

						}else{
							final MessageDlgFragment msgDialog =MessageDlgFragment_.builder().build();

							msgDialog.setMsgTxt(result.getMessage());
							msgDialog.setCallbackOk(new ICallback<Void>() {

								@Override
								public void call(Void result) throws Exception {
									msgDialog.dismiss();

								}
							});

							msgDialog.show(getFragmentManager(), "MSG_DIALOG");
						}
					}
				}
			});
		}
	}

	// returns the coupon used by a voided line
	public void voidLineReq(OrderItem orderItem){
		CouponSaleListRequest req = new CouponSaleListRequest();
		req.setStoreCode(DefaultActivity.storeCode);
		req.setPosID(DefaultActivity.POS_CODE);

		List<CouponSaleInfo> couponList = new ArrayList<CouponSaleInfo>();

		// The map starts empty and gets at most one coupon, so the entry sent always has useCount
		// -1 and the else branch cannot run.
		Map<String, CouponSaleInfo> couponNoMap = new HashMap<String, CouponSaleInfo>();

		String couponNo = orderItem.getCouponNo();
		if(!StringUtils.isEmpty(couponNo)){

			if(couponNoMap.get(couponNo) == null){

				CouponSaleInfo coupon = new CouponSaleInfo();
				coupon.setCouponNo(couponNo);
				coupon.setCheckNo(reqCouponOrderHId.replace("_", ""));
				coupon.setUseCount(-1);
				coupon.setEmployeeCode(DefaultActivity.EMP_CODE);
				couponNoMap.put(couponNo, coupon);

			}else{
				CouponSaleInfo coupon = couponNoMap.get(couponNo);
				coupon.setUseCount(coupon.getUseCount() - 1);
				couponNoMap.put(couponNo, coupon);

			}
    	}

		for(String couponNum : couponNoMap.keySet()){
			couponList.add(couponNoMap.get(couponNum));
		}

		req.setCouponList(couponList);

		// A line without a coupon sends no request and posts no refresh message.
		if(couponList.size() != 0){
			netManager.reqCouponListAdd(getActivity(),req,  new ICallback<CouponListResponse>() {

				@Override
				public void call(CouponListResponse result) throws Exception {

					if(result == null){

						final MessageDlgFragment msgDialog = MessageDlgFragment_.builder().build();

						String msg = defaultApp.lang.get(6585);

						msgDialog.setMsgTxt(msg);
						msgDialog.setCallbackOk(new ICallback<Void>() {

							@Override
							public void call(Void result) throws Exception {
								msgDialog.dismiss();

							}
						});

						msgDialog.show(getFragmentManager(), "MSG_DIALOG");

					}else{
						E_ResponseCode responseCode = E_ResponseCode.getFromInteger(result.getResponseCode());

						if(responseCode == E_ResponseCode.Success){

							// On success the coupon layout refresh goes through
							// refreshCouponLayoutHandler with what = 1.
							Message msg = Message.obtain();
							msg.what = 1;
							refreshCouponLayoutHandler.sendMessage(msg);
						}else{
							final MessageDlgFragment msgDialog = MessageDlgFragment_.builder().build();
							msgDialog.setMsgTxt(result.getMessage());
							msgDialog.setCallbackOk(new ICallback<Void>() {

								@Override
								public void call(Void result) throws Exception {
									msgDialog.dismiss();

								}
							});

							msgDialog.show(getFragmentManager(), "MSG_DIALOG");
						}
					}
				}
			});
		}
	}

}
