/*
 * Runs a point-of-sale screen for package coupons. A package number is typed on the numpad, swiped
 * on a Bluetooth card reader or keyed in through setString, then searchPackage looks it up and
 * setCardInfo fills the item, customer and count fields. Choosing an item builds a one-line
 * OrderCheck, and the cash, card or check buttons save it and open a sale payment controller whose
 * before-finalize hook issues or charges the package on the server first. Disposal mode instead
 * builds a refund SaleCheck and asks the server to dispose of the package before that refund
 * finalizes. Cancelling a started tender or refund voids card payments one at a time through a
 * Messenger to a bound service, and the flags isTenderStarted, isDisposal and isRefundStarted pick
 * which path each button takes.
 */
package com.obvitro.upsalon.salon.packagecoupon;

import android.app.Fragment;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.DORSAZA.ucharge.addin.AuthResponse;
import com.DORSAZA.ucharge.addin.Service;
import com.DORSAZA.ucharge.addin.UCBroadcastReceiver;
import com.obvitro.upsalon.DefaultActivity;
import com.obvitro.upsalon.DefaultApp;
import com.obvitro.upsalon.R;
import com.obvitro.upsalon.business.us.ItemBL;
import com.obvitro.upsalon.business.us.OrderBL;
import com.obvitro.upsalon.business.us.SaleBL;
import com.obvitro.upsalon.dao.Item;
import com.obvitro.upsalon.dao.OrderAC;
import com.obvitro.upsalon.dao.OrderDiscount;
import com.obvitro.upsalon.dao.OrderH;
import com.obvitro.upsalon.dao.OrderPackageCoupon;
import com.obvitro.upsalon.dao.SaleAC;
import com.obvitro.upsalon.giftcard.GiftCardRefundPriceDlgFragment;
import com.obvitro.upsalon.giftcard.GiftCardRefundPriceDlgFragment_;
import com.obvitro.upsalon.models.api.CustomerSimple;
import com.obvitro.upsalon.models.api.E_PackageSearchType;
import com.obvitro.upsalon.models.api.E_PackageStatus;
import com.obvitro.upsalon.models.api.E_ResponseCode;
import com.obvitro.upsalon.models.api.PackageDisposalInfo;
import com.obvitro.upsalon.models.api.PackageDisposalRequest;
import com.obvitro.upsalon.models.api.PackageIssueInfo;
import com.obvitro.upsalon.models.api.PackageIssueResponse;
import com.obvitro.upsalon.models.api.PackageRequest;
import com.obvitro.upsalon.models.api.PackageSearchRequest;
import com.obvitro.upsalon.models.api.PackageSearchResponse;
import com.obvitro.upsalon.models.api.PackageSimple;
import com.obvitro.upsalon.order.dialog.DiscountOrderDlgFragment;
import com.obvitro.upsalon.order.dialog.DiscountOrderDlgFragment_;
import com.obvitro.upsalon.salon.searchview.CustomerSearchViewDlgFragment;
import com.obvitro.upsalon.salon.searchview.CustomerSearchViewDlgFragment_;
import com.obvitro.upsalon.serviceprint.BluetoothHandler;
import com.obvitro.upsalon.sync.NetManager;
import com.obvitro.upsalon.tender.TenderBaseFragmentWithSaleData;
import com.obvitro.upsalon.tender.dialog.TenderPaymentBaseController;
import com.obvitro.upsalon.tender.dialog.TenderPaymentControllerFactory;
import com.obvitro.upsalon.tender.dialog.us.TenderCardPaymentRefundController;
import com.obvitro.upsalon.tender.dialog.us.TenderCashPaymentRefundController;
import com.obvitro.upsalon.tender.dialog.us.TenderCheckPaymentRefundController;
import com.obvitro.upsalon.util.CommonUtil;
import com.obvitro.upsalon.util.DeviceController;
import com.obvitro.upsalon.util.ICallback;
import com.obvitro.upsalon.util.LangItem;
import com.obvitro.upsalon.util.MessageDlgFragment;
import com.obvitro.upsalon.util.MessageDlgFragment_;
import com.obvitro.upsalon.util.NumPadLayout;
import com.obvitro.upsalon.util.OrderCheck;
import com.obvitro.upsalon.util.SaleCheck;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

import static com.obvitro.upsalon.util.CommonUtil.stringIsNullOrEmpty;

@EFragment(R.layout.package_base_fragment)
public class PackageCouponBaseFragment extends Fragment {

	private static final String TAG = "PackageCouponBaseFragment";

	@App
	DefaultApp _defaultApp;
	@Bean
    CommonUtil commonUtil;
	@Bean
	NetManager netMgr;
	/**
	 * Re-bound to this fragment on every refresh, then used to create the sale or refund payment
	 * controller for each payment button press.
	 */
	@Bean TenderPaymentControllerFactory paymentCtrlFactory;

	private DeviceController _deviceCtrl;
	private OrderBL orderBL;
	private ItemBL itemBL;
	private SaleBL saleBL;
	private CustomerSearchViewDlgFragment customerSearchViewDlg;
	private ItemSearchViewDlgFragment itemSearchViewDlg;
	private DiscountOrderDlgFragment discountOrderDlg;

	/**
	 * Written into every OrderCheck that newOrderCheck builds, as is tabCode, which stays null, so
	 * these orders carry no tab code.
	 */
	private String busiSection = "BS102";
	private String tabCode = null;
	/**
	 * True while the numpad edits the package number; the numpad OK callback only starts a search
	 * in this state, so OK does nothing while the count is the target.
	 */
	private boolean isPackageNo = true;
	/**
	 * Replaced by the localized label in initLang and reused as the numpad OK text whenever the
	 * package number becomes the target.
	 */
	private String searchTxt = "Search";

	/**
	 * Set once the sale payment controller reports a partial payment or reaches before-finalize;
	 * from then on item, customer and count edits are refused, and Exit, the package field and
	 * card swipes go through cancelCharge.
	 */
	private boolean isTenderStarted = false;

	/**
	 * Background of the field the numpad currently writes to; initNumPadTarget paints all three
	 * input fields with the other colour.
	 */
	private int NUMPAD_SET_COLOR = Color.CYAN;
	private int NUMPAD_NOT_SET_COLOR = Color.WHITE;

	/**
	 * The order being sold: rebuilt by newOrderCheck after each item choice or search, and
	 * reloaded from storage after each partial payment.
	 */
	private OrderCheck orderCheck;
	/**
	 * Last search match, a blank placeholder with status None when the number was not found, or
	 * null after initCardInfo; most actions check it before use.
	 */
	private PackageSimple packageInfo;
	/**
	 * Loaded in refresh; supplies the item code and names written on the order line.
	 */
	private Item packageCouponItem;
	/**
	 * Must be set before check lets a sale go on; reqPackageMake copies the holder fields from it.
	 */
	private CustomerSimple selectedCustomer;
	private boolean isDisposal;
	/**
	 * Static list of refund payments; refresh swaps in the list held by
	 * TenderBaseFragmentWithSaleData and clears it, partialCallback reloads it from there, and
	 * cancelRefund scans it for card payments to void.
	 */
	private static List<SaleAC> _refundSaleACList;
	/**
	 * Refund check for disposal; built on first use by the disposal dialogs, reused across them,
	 * and reset to null by refresh and cancelRefundFinish.
	 */
	private SaleCheck saleCheck;
	/**
	 * Controller of the payment dialog opened last; its before-finalize hook is cleared after the
	 * server call succeeds and again in back.
	 */
	private TenderPaymentBaseController paymentCtrl;
	/**
	 * Both set by the ServiceConnection at the end of the class; _service is the Messenger that
	 * voidCredit and voidRefundCredit send to.
	 */
	boolean _bound;
	Messenger _service = null;

	@ViewById LinearLayout llTax, llTitle;
	@ViewById NumPadLayout numPadLayout;
	@ViewById TextView tvTitle, tvCount, tvAmount, tvPackageNo, tvCustomerTxt,
			tvCountTxt, tvAmountTxt, tvPackageNoTxt, tvItemTxt, tvCustomer, tvItem,
			tvTax, tvTaxTxt, tvPaymentAmount, tvPaymentAmountTxt, tvMenubtnLabel;
	@ViewById Button btnCash, btnCard, btnCheck, btnDisposal;

	/**
	 * Set when a disposal refund takes a partial payment or reaches before-finalize; after that
	 * the refund amount is locked and the cancel paths run cancelRefund.
	 */
	private boolean isRefundStarted;
	/**
	 * Saved when a cancel is confirmed, so the void chain, which resumes from broadcasts, knows
	 * where to go once it ends.
	 */
	private int type;
	private String cardNo;
	private double amount;
	private double balance;
	/**
	 * How many card payments must be voided and how many are done; the void methods use the second
	 * as the index of the next payment and stop when both are equal.
	 */
	private int creditCardCnt;
	private int voidedCreditCardCnt;
	private ArrayList<OrderAC> voidACList;
	private ArrayList<SaleAC> voidRefundACList;

	/**
	 * Targets for cancelFinish and cancelRefundFinish: EXIT leaves the screen, INIT reloads it
	 * empty, CARD_SWIP reloads it and searches the swiped number.
	 */
	private int EXIT = 0;
	private int INIT = 1;
	private int CARD_SWIP = 2;

    /**
     * Created in refresh and registered with the app there and again in onActivityResult; back
     * ends the reader session.
     */
    private BluetoothHandler msrhandler;
    /**
     * Volatile so the double-checked locking in getInstance hands out a fully built instance.
     */
    private static volatile PackageCouponBaseFragment singleton;


    /**
     * Runs once the views are injected; later screen resets happen in refresh.
     */
    @AfterViews
	public void init() {
		orderBL = OrderBL.getInstance();
		itemBL = ItemBL.getInstance();
		saleBL = SaleBL.getInstance();
		_refundSaleACList = new ArrayList<>();
		_deviceCtrl = DeviceController.getInstance();
		// On OK with the package number as target, an empty field gets a message; otherwise
		// initCardInfo wipes the old item, customer and amounts before the search for the typed
		// number starts.
		numPadLayout.setOkCallback(new ICallback<Double>() {
			@Override
			public void call(Double result) throws Exception {
				if (isPackageNo) {
					if (stringIsNullOrEmpty(tvPackageNo.getText().toString())) {
						final MessageDlgFragment msgDialog = MessageDlgFragment_.builder().build();
						msgDialog.setMsgTxt(_defaultApp.lang.get(6560));
						msgDialog.setCallbackOk(new ICallback<Void>() {
							@Override
							public void call(Void result) throws Exception {
								msgDialog.dismiss();
							}
						});
						msgDialog.show(getFragmentManager(), "MSG_DIALOG");
					} else {
						initCardInfo();
						searchPackage();
					}
				}
			}
		});
		// Plain digits up to 16 characters for the package number; onClickTvCount later lowers the
		// limit to 10 for the count.
		numPadLayout.setCurrencyMode(false);
		numPadLayout.setInputMaxLength(16);
		numPadLayout.setShowMsgLayout(false);
		// Both search dialogs are built once and reused; the item dialog is limited to package
		// items.
		customerSearchViewDlg = CustomerSearchViewDlgFragment_.builder().build();
		itemSearchViewDlg = ItemSearchViewDlgFragment_.builder().build();
		itemSearchViewDlg.setIsPackageItem(true);
	}

	/**
	 * A started refund or tender must be undone first, so Exit goes through the matching cancel
	 * path with EXIT, which ends in back; otherwise it leaves at once. The refund test comes first
	 * because only the sale path sets isTenderStarted.
	 */
	@Click(R.id.btnExit)
	public void onClickExitBtn() {
		if(isDisposal && isRefundStarted) {
			cancelRefund(EXIT, "");
		}else if(isTenderStarted) {
			cancelCharge(EXIT, "");
		} else {
			back();
		}
	}

	/**
	 * Undoes what refresh set up: service binding, void receiver, refund payment list, input
	 * fields and the controller's before-finalize hook. It then stops the card reader and returns
	 * to the dashboard. A teardown exception is printed and skips the rest of the try block, but
	 * the return still happens.
	 */
	@UiThread
    public void back() {
		try{
			// Unbind only after onServiceConnected has marked the binding live.
			if(_bound) {
				getActivity().unbindService(_connection);
				_bound = false;
			}
			getActivity().unregisterReceiver(ucBR);
			_refundSaleACList.clear();
			clear();
			if(paymentCtrl != null){
				paymentCtrl.setBeforeFinalizeCallback(null);
			}
		} catch (Exception e){
			e.printStackTrace();
		}

        _defaultApp.setBlueToothMSREnd();
		((DefaultActivity) getActivity()).showDashboardFragment(true);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	/**
	 * Resets the screen for a new package: flags, amounts, order and customer are cleared, the
	 * coupon item is reloaded, the numpad is pointed at the package number, the reader handler is
	 * set, the service is bound and the void receiver is registered. The cancel paths that reload
	 * the screen unregister the old receiver first, because this method registers a new one.
	 */
	@UiThread
	public void refresh() {
		paymentCtrlFactory.init(this);
		initLang();
		setTheme();
		isTenderStarted = false;
		isDisposal = false;
		isRefundStarted = false;
		// Takes the list held by TenderBaseFragmentWithSaleData and empties it, so refund payments
		// from earlier work are not voided here.
		_refundSaleACList = TenderBaseFragmentWithSaleData.getRefundSaleACList();
		_refundSaleACList.clear();
		llTax.setVisibility(View.VISIBLE);
		amount = 0;
		balance = 0;
		orderCheck = null;
		selectedCustomer = null;
		tvPaymentAmount.setText("");

		// A load failure is only printed, and packageCouponItem keeps its earlier value.
		try {
			packageCouponItem = itemBL.getPackageCouponItem();
		} catch (Exception e) {
			e.printStackTrace();
		}

		// With every flag just reset, this always takes the plain clear path.
		onClickTvPackageNo();
        // A swipe is ignored in disposal mode. During a started tender it runs cancelCharge with
        // CARD_SWIP, so the sale is undone before the swiped number is searched; otherwise it sets
        // up the numpad as clear does, writes the number and searches at once.
        this.msrhandler = new BluetoothHandler(this.getActivity(), new ICallback<Bundle>() {
            @Override
            public void call(Bundle result) throws Exception {
                if (!isDisposal) {
                    if (isTenderStarted) {
                        cancelCharge(CARD_SWIP, BluetoothHandler.getCardNo(result));
                    } else {
                        numPadLayout.setTargetView(tvPackageNo);
                        numPadLayout.setCurrencyMode(false);
                        numPadLayout.setInputMaxLength(16);
                        numPadLayout.setOKText(searchTxt);
                        isPackageNo = true;
                        initNumPadTarget();
                        tvPackageNo.setText(BluetoothHandler.getCardNo(result));
                        tvPackageNo.setBackgroundColor(NUMPAD_SET_COLOR);
                        initCardInfo();
                        searchPackage();
                    }
                }
            }
        });

        this._defaultApp.setBlueToothMSRStart(msrhandler);

		// Binding is asynchronous: _service stays null until onServiceConnected runs.
		ucBR = new UCBrReceiver();
		Intent i = new Intent();
		i.setClassName("com.DORSAZA.ucharge", "com.DORSAZA.ucharge.service.UCService");
		getActivity().bindService(i, _connection, Context.BIND_AUTO_CREATE);

		// Only the card-void action is listened for; the receiver's other handlers are empty.
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.DORSAZA.ucharge.service.crdvoid");
		getActivity().registerReceiver(ucBR, filter);

		saleCheck = null;
		numPadLayout.initLang();
	}

	/**
	 * Handles broadcasts from the bound service; only the card-void result is acted on, and it
	 * moves the void chain forward one payment per broadcast.
	 */
	public class UCBrReceiver extends UCBroadcastReceiver {
		@Override
		public void onFlexGiftTransactionReceived() {
		}

		@Override
		public void onCustomerSearchReceived() {
		}

		@Override
		public void onCustomerUpdateReceived() {
		}

		@Override
		public void onUCSettingReceived() {
		}

		/**
		 * A success raises the voided count and calls the void method for the refund or sale path,
		 * which sends the next request or finishes when the counts meet. An unsuccessful result,
		 * or an exception here, shows the retry dialog for the same path.
		 */
		@Override
		public void onCreditVoidReceived() {
			AuthResponse resp = getAuthResponse();

			boolean isSuccessful = (boolean) resp.getCustomData().get(
					"isSuccessful");
			if (isSuccessful) {
				try {
					voidedCreditCardCnt++;
					if(isRefundStarted) {
						voidRefundCredit();
					} else {
						voidCredit();
					}
				} catch (Exception e) {
					e.printStackTrace();
					if(isRefundStarted) {
						creditRefundVoidFail();
					} else {
						creditVoidFail();
					}
				}
			} else {
				if(isRefundStarted) {
					creditRefundVoidFail();
				} else {
					creditVoidFail();
				}
			}

		}

		@Override
		public void onCreditSettlementReceived() {

		}

		@Override
		public void onCreditAdjustmentReceived() {

		}
	}

	/**
	 * Applies the shared title theme to the title bar and menu label.
	 */
	public void setTheme() {
		commonUtil.setTopTitleThemeExecute(llTitle, tvMenubtnLabel);
	}

	/**
	 * Binds localized text to labels and buttons by numeric key; the search label is kept in
	 * searchTxt because clear and the swipe handler reapply it as the numpad OK text.
	 */
	private void initLang() {
		_defaultApp.initViewLang(new LangItem(tvTitle, 6561),
				new LangItem(tvPackageNoTxt, 6562),
				new LangItem(btnCash, 1584),
				new LangItem(btnCard, 5768),
				new LangItem(btnCheck, 1586),
				new LangItem(tvItemTxt, 5209),
				new LangItem(tvCustomer, 5210),
				new LangItem(tvCountTxt, 1102),
				new LangItem(tvAmountTxt, 1523),
				new LangItem(tvTaxTxt, 5041),
				new LangItem(tvPaymentAmountTxt, 5340),
				new LangItem(tvCustomerTxt, 1183),
				new LangItem(tvMenubtnLabel, 6844));
		btnDisposal.setText(_defaultApp.lang.get(5908));
		searchTxt = _defaultApp.lang.get(5007);
	}

	/**
	 * Tapping the package number starts over. In disposal mode before any refund payment it leaves
	 * disposal mode and clears; once a refund or tender has begun it asks to cancel with INIT, so
	 * payments are voided and the screen reloads; otherwise it just clears.
	 */
	@Click(R.id.tvPackageNo)
	public void onClickTvPackageNo() {
		if(isDisposal && !isRefundStarted) {
			onClickBtnDisposal();
			clear();
		} else if(isDisposal && isRefundStarted) {
			cancelRefund(INIT, "");
		} else if (isTenderStarted) {
			cancelCharge(INIT, "");
		} else {
			clear();
		}
	}

	/**
	 * Points the numpad at the package number with its search settings, empties and highlights
	 * that field, and wipes the card fields and packageInfo through initCardInfo.
	 */
	public void clear() {
		numPadLayout.setTargetView(tvPackageNo);
		numPadLayout.setCurrencyMode(false);
		numPadLayout.setInputMaxLength(16);
		numPadLayout.setOKText(searchTxt);
		isPackageNo = true;
		initNumPadTarget();
		tvPackageNo.setText("");
		tvPackageNo.setBackgroundColor(NUMPAD_SET_COLOR);
		initCardInfo();
	}

	/**
	 * Item choice needs a found or placeholder package that is not charged, not already active and
	 * not in disposal. The helpers run left to right and stop at the first true one, so at most
	 * one message appears.
	 */
	@Click(R.id.tvItem)
	public void onClickTvItem() {
		if(packageInfo != null && !isTenderStarted() && !isActivatedCheck() && !isDisposal()) {
			itemSearchViewDlg.show(this.getFragmentManager(), "ITEM_SEARCHVIEW_TAG");
			// The chosen item's code goes onto the package and the order is rebuilt, taking its
			// price from that item.
			itemSearchViewDlg.setCallback(new ICallback<ItemSimple>() {
				@Override
				public void call(ItemSimple result) throws Exception {
					if (result != null) {
						tvItem.setText(result.itemName);
						packageInfo.setItemCode(result.itemCode);
						newOrderCheck();
					}
				}
			});
		}
	}

	/**
	 * Same rules as item choice, except disposal mode does not block it.
	 */
	@Click(R.id.tvCustomer)
	public void onClickTvCustomer() {
		if(packageInfo != null && !isTenderStarted() && !isActivatedCheck()) {
			customerSearchViewDlg.show(this.getFragmentManager(), "CUSTOMER_SEARCHVIEW_TAG");
			customerSearchViewDlg.setCallback(new ICallback<CustomerSimple>() {
				@Override
				public void call(CustomerSimple result) throws Exception {
					if (result != null) {
						tvCustomer.setText(result.getCustomerName());
                        packageInfo.setCustomerCode(result.getCustomerCode());
						selectedCustomer = result;
					}
				}
			}, true);
		}
	}

	/**
	 * Makes the count the numpad target with a 10-digit limit and no OK label. isPackageNo goes
	 * false so OK no longer searches, and every keypress recalculates the order through
	 * countChange. setCardInfo also calls this, so a found package's count is ready to edit.
	 */
	@Click(R.id.tvCount)
	public void onClickTvCount() {
		if(!isTenderStarted() && !isDisposal()){
			numPadLayout.setTargetView(tvCount);
			numPadLayout.setCurrencyMode(false);
			numPadLayout.setInputMaxLength(10);
			numPadLayout.setOKText("");
			isPackageNo = false;
			initNumPadTarget();
			tvCount.setBackgroundColor(NUMPAD_SET_COLOR);
			numPadLayout.setInputCallback(new ICallback<Double>() {

				@Override
				public void call(Double result) throws Exception {
					Log.i(TAG, result + "");
					countChange();
				}
			});
		}
	}

	/**
	 * One button with three meanings. In disposal mode before a refund payment it opens a price
	 * dialog that can lower the refund amount, up to the package's total issued amount: 80 against
	 * 100 is shown, 120 is ignored. Once the refund has started the amount is locked and a message
	 * shows. Otherwise, before tender, it opens the order discount dialog.
	 */
	@Click(R.id.btnDiscount)
	public void onClickBtnDiscount() {
		if(isDisposal && !isRefundStarted) {
			GiftCardRefundPriceDlgFragment refundPrice = GiftCardRefundPriceDlgFragment_.builder().build();
			refundPrice.setCallback(new ICallback<Item>() {
				@Override
				public void call(Item itemInfo) throws Exception {
					if (itemInfo != null && packageInfo.getTotalIssueAmount() >= itemInfo.getPrice()) {
						tvAmount.setText(_defaultApp.cultureMng.currencyFormatWithoutSymbol(itemInfo.getPrice()));
					}
				}
			});
			refundPrice.show(getFragmentManager(), "REFUND_PRICE_DLG");
		} else if(isDisposal && isRefundStarted){
			final MessageDlgFragment msgDialog = MessageDlgFragment_.builder().build();
			msgDialog.setMsgTxt(_defaultApp.lang.get(6633));
			msgDialog.setCallbackOk(new ICallback<Void>() {
				@Override
				public void call(Void result) throws Exception {
					msgDialog.dismiss();
				}
			});
			msgDialog.show(getFragmentManager(), "MSG_DIALOG");
		} else if(!isTenderStarted()) {
			if (packageInfo != null && !stringIsNullOrEmpty(packageInfo.getItemCode())) {
				try {
					// Only the first order discount goes to the dialog, and the result replaces it
					// through setOrderDiscount before the amount fields are redrawn.
					Double orderHAmt = orderCheck.calcOrderAmountForOrderDiscount();
					discountOrderDlg = DiscountOrderDlgFragment_.builder().build();
					OrderDiscount discount = orderCheck.getOrderDiscounts().size() == 0 ? null : orderCheck.getOrderDiscounts().get(0);
					discountOrderDlg.setDCInfo(orderHAmt, discount);
					discountOrderDlg.show(this.getFragmentManager(), "DISCOUNT_TAG");
					discountOrderDlg.setCallback(new ICallback<OrderDiscount>() {
						@Override
						public void call(OrderDiscount result) throws Exception {
							if (result != null) {
								orderCheck.setOrderDiscount(result);
								setAmount();
							}
						}
					});
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Builds a fresh single-line order for the package. The line has the coupon item's code and
	 * names but the chosen item's price, quantity flag, subprocess type, seat and tax flags, so
	 * the sale is booked under the coupon item at the chosen item's price. Any exception, such as
	 * an unknown item code, is printed and leaves orderCheck unchanged.
	 */
	@UiThread
	public void newOrderCheck(){
		if (packageInfo != null && !stringIsNullOrEmpty(packageInfo.getItemCode())) {
			try {
				Item findItem = itemBL.getItemByCode(packageInfo.getItemCode());
				Item item = new Item();
				item.setItemCode(packageCouponItem.getItemCode());
				item.setName0(packageCouponItem.getName0());
				item.setName1(packageCouponItem.getName1());
				item.setPrice(findItem.getPrice());
				item.setAddQtyFlag(findItem.getAddQtyFlag());
				item.setSubprocessType(findItem.getSubprocessType());
				item.setSeatNo(findItem.getSeatNo());
				item.setApplyTax0(findItem.getApplyTax0());
				item.setApplyTax1(findItem.getApplyTax1());
				item.setApplyTax2(findItem.getApplyTax2());

				// An empty count becomes 1, both on screen and in the parsed quantity; a count of
				// 3 gives a line with qty 3.
				if (stringIsNullOrEmpty(tvCount.getText().toString())) {
					tvCount.setText("1");
				}
				double qty = Double.parseDouble(tvCount.getText().toString());
				item.setQty(qty);

				orderCheck = new OrderCheck();
				OrderH orderH = new OrderH();
				orderH.setTabCode(tabCode);
				orderH.setCustomercnt(1);
				orderH.setOrderEmp(DefaultActivity.EMP_CODE);
				orderH.setServingEmp(DefaultActivity.EMP_CODE);
				orderH.setPosCode(DefaultActivity.POS_CODE);

				orderCheck.setOrderH(orderH);
				orderCheck.setBusiSection(busiSection);
				orderCheck.addOrderItem(item);

				// Links the line to the package item and number; for a package not yet issued the
				// number is whatever was typed, possibly empty.
				OrderPackageCoupon orderPackageCouponInfo = new OrderPackageCoupon();
				orderPackageCouponInfo.setPackageItemCode(packageInfo.getItemCode());
				orderPackageCouponInfo.setCouponNo(packageInfo.getPackageNo());
				orderCheck.getNewOrderItemList().get(0).setOrderPackageCouponInfo(orderPackageCouponInfo);
				setAmount();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Applies the count to the only order line and recalculates, with the same empty-to-1 rule as
	 * newOrderCheck. Non-numeric text throws and is only printed.
	 */
	private void countChange() {
		if (packageInfo != null && !stringIsNullOrEmpty(packageInfo.getItemCode())) {
			try {
				if (stringIsNullOrEmpty(tvCount.getText().toString())) {
					tvCount.setText("1");
				}
				double qty = Double.parseDouble(tvCount.getText().toString());
				orderCheck.getNewOrderItemList().get(0).setQty(qty);
				orderCheck.recalcOrder();
				setAmount();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Shows the order total and the sum of the three tax amounts, e.g. parts 1.0, 0.5 and 0 show a
	 * tax of 1.5 in the culture's format.
	 */
	@UiThread
	public void setAmount() {
		double orderItemAmt = orderCheck.getOrderH().getTamt();
		double orderItemTax = orderCheck.getOrderH().getTax0() + orderCheck.getOrderH().getTax1() + orderCheck.getOrderH().getTax2();
		tvAmount.setText(_defaultApp.cultureMng.currencyFormatWithoutSymbol(orderItemAmt));
		tvTax.setText(_defaultApp.cultureMng.currencyFormatWithoutSymbol(orderItemTax));
	}

	/**
	 * Drops any per-key callback and paints the three numpad fields unselected; callers paint the
	 * new target afterwards.
	 */
	private void initNumPadTarget() {
		numPadLayout.setInputCallback(null);
		tvPackageNo.setBackgroundColor(NUMPAD_NOT_SET_COLOR);
		tvCount.setBackgroundColor(NUMPAD_NOT_SET_COLOR);
		tvAmount.setBackgroundColor(NUMPAD_NOT_SET_COLOR);
	}

	/**
	 * The three payment buttons share this pattern: a double-click guard, then checkDisposal in
	 * disposal mode or check otherwise, each passing its own payment section and app type.
	 */
	@Click(R.id.btnCash)
	public void onClickBtnCash() {
		if(!CommonUtil.isDoubleClick()) {
			if(isDisposal) {
				checkDisposal("PY100", "3");
			} else {
				check("PY100", "3");
			}
		}
	}

	@Click(R.id.btnCard)
	public void onClickBtnCard() {
		if(!CommonUtil.isDoubleClick()) {
			if(isDisposal) {
				checkDisposal("PY101", "1");
			} else {
				check("PY101", "1");
			}
		}
	}

	@Click(R.id.btnCheck)
	public void onClickBtnCheck() {
		if(!CommonUtil.isDoubleClick()) {
			if(isDisposal) {
				checkDisposal("PY102", "3");
			} else {
				check("PY102", "3");
			}
		}
	}

	/**
	 * Validates a sale before the payment dialog, and only for a cashier who is checked in. Checks
	 * run in order and the first failure shows its message: empty package number, no search
	 * result, no item, no customer, then empty count or amount. The last two apply only before
	 * tender starts, so a payment after a partial one skips them.
	 */
	private void check(String paymentSection, String appType){
		try {
			if(commonUtil.checkCashierIn()) {
				if (stringIsNullOrEmpty(tvPackageNo.getText().toString())) {
					final MessageDlgFragment msgDialog = MessageDlgFragment_.builder().build();
					msgDialog.setMsgTxt(_defaultApp.lang.get(6560));
					msgDialog.setCallbackOk(new ICallback<Void>() {
						@Override
						public void call(Void result) throws Exception {
							msgDialog.dismiss();
						}
					});
					msgDialog.show(getFragmentManager(), "MSG_DIALOG");
				} else if (packageInfo == null) {
					final MessageDlgFragment msgDialog = MessageDlgFragment_.builder().build();
					msgDialog.setMsgTxt(_defaultApp.lang.get(6634));
					msgDialog.setCallbackOk(new ICallback<Void>() {
						@Override
						public void call(Void result) throws Exception {
							msgDialog.dismiss();
						}
					});
					msgDialog.show(getFragmentManager(), "MSG_DIALOG");
				}else if (stringIsNullOrEmpty(packageInfo.getItemCode())) {
					final MessageDlgFragment msgDialog = MessageDlgFragment_.builder().build();
					msgDialog.setMsgTxt(_defaultApp.lang.get(6635));
					msgDialog.setCallbackOk(new ICallback<Void>() {
						@Override
						public void call(Void result) throws Exception {
							msgDialog.dismiss();
						}
					});
					msgDialog.show(getFragmentManager(), "MSG_DIALOG");
				} else if (selectedCustomer == null) {
					final MessageDlgFragment msgDialog = MessageDlgFragment_.builder().build();
					msgDialog.setMsgTxt(_defaultApp.lang.get(6636));
					msgDialog.setCallbackOk(new ICallback<Void>() {
						@Override
						public void call(Void result) throws Exception {
							msgDialog.dismiss();
						}
					});
					msgDialog.show(getFragmentManager(), "MSG_DIALOG");
				} else if(!isTenderStarted && stringIsNullOrEmpty(tvCount.getText().toString())){
					final MessageDlgFragment msgDialog = MessageDlgFragment_.builder().build();
					msgDialog.setMsgTxt("Input Count");
					msgDialog.setCallbackOk(new ICallback<Void>() {
						@Override
						public void call(Void result) throws Exception {
							msgDialog.dismiss();
						}
					});
					msgDialog.show(getFragmentManager(), "MSG_DIALOG");
				} else if(!isTenderStarted && stringIsNullOrEmpty(tvAmount.getText().toString())){
					final MessageDlgFragment msgDialog = MessageDlgFragment_.builder().build();
					msgDialog.setMsgTxt(_defaultApp.lang.get(1621));
					msgDialog.setCallbackOk(new ICallback<Void>() {
						@Override
						public void call(Void result) throws Exception {
							msgDialog.dismiss();
						}
					});
					msgDialog.show(getFragmentManager(), "MSG_DIALOG");
				} else {
					// On the first payment the numpad is detached and the fields repainted, so
					// numpad keys no longer write into the values sent to the server.
					if(!isTenderStarted) {
						numPadLayout.setTargetView(null);
						tvAmount.setBackgroundColor(Color.WHITE);
						tvPackageNo.setBackgroundColor(Color.WHITE);
					}
					showTenderPaymnetDialog(paymentSection, appType);
				}
			}
		} catch(Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * With a refund under way, or a non-zero amount, it opens the refund dialog for the chosen
	 * section. Commas are stripped before parsing, so "1,200.00" reads as 1200. An empty or zero
	 * amount skips payment: a zero-amount refund check is built and the disposal is sent directly.
	 */
	private void checkDisposal(String paymentSection, String appType) {
		try {
			if(commonUtil.checkCashierIn()) {
				if(isRefundStarted ||
						(!stringIsNullOrEmpty(tvAmount.getText().toString()) && Double.parseDouble(tvAmount.getText().toString().replace(",","")) != 0)) {
					// Detaches the numpad only on the first refund payment, as check does.
					if(!isRefundStarted) {
						numPadLayout.setTargetView(null);
						tvAmount.setBackgroundColor(Color.WHITE);
					}
					if(paymentSection.equals("PY100")){
						showDisposalCashPaymnetDialog();
					} else if(paymentSection.equals("PY101")){
						showDisposalCreditPaymnetDialog();
					} else if(paymentSection.equals("PY102")){
						showDisposalCheckPaymnetDialog();
					}
				} else {
					// Nothing to refund: dispose of the package directly
					saleCheck = saleBL.getSaleCheckByItemCodeAndAmount(ItemBL.PACKAGE_COUPON_ITEM_CODE, 0d);
					saleCheck.setNewSaleACs(_refundSaleACList);
					reqPackageCouponDisposal();
				}
			}
		} catch(Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Runs off the UI thread. The typed number is stored on the package and an issue request from
	 * reqPackageMake is sent; an empty number goes with the auto-generate flag. On response code 1
	 * the server's number replaces the field before issueCallback lets the controller finalize;
	 * any other code shows the server's message and finalization does not continue.
	 */
	@Background
	public void reqPackageIssue(double amount, final ICallback<Void> issueCallback) {

		String packageNo = tvPackageNo.getText().toString();
		packageInfo.setPackageNo(packageNo);

		PackageRequest req = reqPackageMake(amount, tvCount.getText().toString());

		ICallback<PackageIssueResponse> callback = new ICallback<PackageIssueResponse>() {
			@Override
			public void call(PackageIssueResponse res) throws Exception {
				if (res != null) {
					E_ResponseCode responseCode = E_ResponseCode.getFromInteger(res.getResponseCode());
					Log.d(TAG, responseCode + "[" + responseCode.getCode() + "] : " + responseCode.name());
					Log.d(TAG, res.toString());
				}
				if (res != null && res.getResponseCode() == 1) {
					if (issueCallback != null) {
						if(res.getPackage() != null) {
							packageInfo.setPackageNo(res.getPackage().getPackageNo());
							setPackageNo();
						}
						issueCallback.call(null);
					}
				} else if(res.getResponseCode() != 1) {
					final MessageDlgFragment msgDialog = MessageDlgFragment_.builder().build();
					msgDialog.setMsgTxt(res.getMessage());
					msgDialog.setCallbackOk(new ICallback<Void>() {
						@Override
						public void call(Void result) throws Exception {
							msgDialog.dismiss();
						}
					});
					msgDialog.show(getFragmentManager(), "MSG_DIALOG");
				}
			}
		};
		netMgr.reqPackageIssue(getActivity(), req, callback);
	}

	/**
	 * Sends the disposal of the current package with the refund check's total and the remaining
	 * balance count. On success, a disposal with no refund started and no amount is recorded as an
	 * empty refund and finalized directly; otherwise the refund controller is told to go on
	 * finalizing and its hook is cleared. Other responses are only logged.
	 */
	@Background
	public void reqPackageCouponDisposal() {
		PackageDisposalRequest reqPackageDisposal = new PackageDisposalRequest();
		PackageDisposalInfo disposalInfo = new PackageDisposalInfo();
		disposalInfo.setPackageNo(packageInfo.getPackageNo());
		disposalInfo.setAmount(saleCheck.getTotalAmount());
		disposalInfo.setEmployeeCode(DefaultActivity.EMP_CODE);
		disposalInfo.setBalanceCount(packageInfo.getBalanceCount());
		reqPackageDisposal.setPackage(disposalInfo);
		reqPackageDisposal.setStoreCode(DefaultActivity.storeCode);
		reqPackageDisposal.setPosID(DefaultActivity.POS_CODE);
		ICallback<PackageIssueResponse> callback = new ICallback<PackageIssueResponse>() {
			@Override
			public void call(PackageIssueResponse res) throws Exception {
				if (res != null) {
					E_ResponseCode responseCode = E_ResponseCode.getFromInteger(res.getResponseCode());
					Log.d(TAG, responseCode + "[" + responseCode.getCode() + "] : " + responseCode.name());
					Log.d(TAG, res.toString());
				}
				if (res != null && res.getResponseCode() == E_ResponseCode.Success.getCode()) {
					// This is the zero-amount path from checkDisposal and onClickBtnDisposal,
					// which open no payment dialog.
					if(!isRefundStarted &&
							(stringIsNullOrEmpty(tvAmount.getText().toString()) || Double.parseDouble(tvAmount.getText().toString()) == 0)) {
						saleBL.doRefund(saleCheck.getSaleH(), new ArrayList<SaleAC>());
						finalizeCallback().call(null);
					} else {
						paymentCtrl.doNextFinalize();
						paymentCtrl.setBeforeFinalizeCallback(null);
					}
				}
			}
		};
		netMgr.reqPackageDisposal(getActivity(), reqPackageDisposal, callback);
	}

	/**
	 * Runs on the UI thread so the issue callback can update the field.
	 */
	@UiThread
	public void setPackageNo() {
		tvPackageNo.setText(packageInfo.getPackageNo());
	}

	/**
	 * Coming back from another activity re-registers the card reader handler, then passes the
	 * result to the payment controller, if one exists.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 블루투스 카드리더 연결
        this._defaultApp.setBlueToothMSRStart(msrhandler);

		if (paymentCtrl != null)
			paymentCtrl.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Charge counterpart of reqPackageIssue for an active package: the same request built from the
	 * given count is sent as a charge, and only response code 1 lets issueCallback finalize; other
	 * codes show the server's message.
	 */
	@Background
	public void reqPackageCharge(double amount, final ICallback<Void> issueCallback, String count) {
		PackageRequest req = reqPackageMake(amount, count);
		ICallback<PackageIssueResponse> callback = new ICallback<PackageIssueResponse>() {
			@Override
			public void call(PackageIssueResponse res) throws Exception {
				if (res != null) {
					E_ResponseCode responseCode = E_ResponseCode.getFromInteger(res.getResponseCode());
					Log.d(TAG, responseCode + "[" + responseCode.getCode() + "] : " + responseCode.name());
					Log.d(TAG, res.toString());
				}
				if (res != null && res.getResponseCode() == 1) {
					if (issueCallback != null) {
						issueCallback.call(null);
					}
				} else if(res.getResponseCode() != 1) {
					final MessageDlgFragment msgDialog = MessageDlgFragment_.builder().build();
					msgDialog.setMsgTxt(res.getMessage());
					msgDialog.setCallbackOk(new ICallback<Void>() {
						@Override
						public void call(Void result) throws Exception {
							msgDialog.dismiss();
						}
					});
					msgDialog.show(getFragmentManager(), "MSG_DIALOG");
				}
			}
		};
		netMgr.reqPackageCharge(getActivity(), req, callback);
	}

	/**
	 * Builds the request used by issue and charge. An empty package number sets the auto-generate
	 * flag. A negative amount makes the count negative and sends no discount, e.g. amount -50 with
	 * count "2" sends -2; otherwise the order's total discount is added. Holder fields come from
	 * selectedCustomer and the item code from the package.
	 */
	public PackageRequest reqPackageMake(double amount, String count) {
		PackageRequest req = new PackageRequest();
		req.setPosID(DefaultActivity.POS_CODE);
		req.setStoreCode(DefaultActivity.storeCode);
		PackageIssueInfo issueInfo = new PackageIssueInfo();
		issueInfo.setPackageNo(packageInfo.getPackageNo());
		if (stringIsNullOrEmpty(issueInfo.getPackageNo())) {
			issueInfo.setIsAutoGen(true);
		}
		issueInfo.setPayedAmount(amount);

		// parseInt needs whole-number text; anything else throws to the caller.
		int availableCount = Integer.parseInt(count);
		if(amount < 0) {
			availableCount = availableCount * (-1);
		} else {
            try {
                issueInfo.setDiscountAmount(orderCheck.getTotalDiscount());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
		issueInfo.setAvailableCount(availableCount);

		DefaultActivity activity = (DefaultActivity) getActivity();

		issueInfo.setEmployeeCode(DefaultActivity.EMP_CODE);
		issueInfo.setHolderCustomerCode(selectedCustomer.getCustomerCode());
		issueInfo.setHolderCustomerCardNo(selectedCustomer.getCardNo());
		issueInfo.setHolderCustomerFirstName(selectedCustomer.getFirstName());
		issueInfo.setHolderCustomerLastName(selectedCustomer.getLastName());
		issueInfo.setHolderCustomerMobile(selectedCustomer.getMobile());
		issueInfo.setItemCode(packageInfo.getItemCode());
		req.setPackage(issueInfo);
		return req;
	}

	/**
	 * Saves the order, then opens the sale controller for the chosen section with three hooks.
	 * Before finalize marks tender started, reads the shown amount and issues the package, or
	 * charges it when active; only that server success calls doNextFinalize. Finalize returns to
	 * the dashboard. A partial payment reloads the saved order for balance and amount received and
	 * marks tender started.
	 */
	@UiThread
	public void showTenderPaymnetDialog(String paymentSection, String appType) {
		if (packageInfo != null) {
			if (orderCheck != null) {
				// Saving first gives the order the stored id that the partial callback reloads it
				// by.
				submitOrder();
			}
			if(orderCheck != null) {
				numPadLayout.setTargetView(null);
				initNumPadTarget();
				paymentCtrl = paymentCtrlFactory.createPaymentController(paymentSection, appType, TenderPaymentControllerFactory.ACTION_SALE);
				paymentCtrl.showPaymentView(orderCheck);
				paymentCtrl.setBeforeFinalizeCallback(new ICallback<Void>() {
					@Override
					public void call(Void result) throws Exception {
						isTenderStarted = true;
						// Commas are stripped so a formatted total such as "1,250.00" parses as
						// 1250.
						amount = Double.parseDouble(tvAmount.getText().toString().replace(",",""));
						ICallback<Void> issueCallback = new ICallback<Void>() {
							@Override
							public void call(Void result) throws Exception {
								paymentCtrl.doNextFinalize();
								paymentCtrl.setBeforeFinalizeCallback(null);
							}
						};
						if (isActived()) {
							reqPackageCharge(amount, issueCallback, tvCount.getText().toString());
						} else {
							reqPackageIssue(amount, issueCallback);
						}
					}
				});

				paymentCtrl.setFinalizeCallback(new ICallback<Void>() {
					@Override
					public void call(Void result) throws Exception {
						isTenderStarted = true;
						back();
					}
				});

				paymentCtrl.setPartialCallback(new ICallback<Void>() {
					@Override
					public void call(Void result) throws Exception {
						orderCheck = orderBL.getOrderByOrderHId(orderCheck.getOrderH().get_id());
						balance = orderCheck.getBalance();
						tvPaymentAmount.setText(_defaultApp.cultureMng.currencyFormatWithoutSymbol(orderCheck.getTotalReceived()));
						isTenderStarted = true;
					}
				});
			}
		}
	}

	/**
	 * Opens the cash refund dialog. The refund check is built on first use from the shown amount
	 * and the shared refund payment list, then reused, so a later payment by another method
	 * continues the same refund. The card and check variants below differ only in section, app
	 * type and controller type.
	 */
	@UiThread
	public void showDisposalCashPaymnetDialog() {
		try {
			if(packageInfo != null) {
				if(saleCheck == null) {
					saleCheck = saleBL.getSaleCheckByItemCodeAndAmount(ItemBL.PACKAGE_COUPON_ITEM_CODE, Double.valueOf(tvAmount.getText().toString().replace(",","")));
					saleCheck.setNewSaleACs(_refundSaleACList);
				}
				if(saleCheck != null) {
					paymentCtrl = (TenderCashPaymentRefundController)paymentCtrlFactory.createPaymentController("PY100", "3", TenderPaymentControllerFactory.ACTION_REFUND);
					paymentCtrl.setPartialCallback(partialCallback());
					paymentCtrl.setFinalizeCallback(finalizeCallback());
					paymentCtrl.setBeforeFinalizeCallback(beforeFinalizeCallback());
					paymentCtrl.showPaymentView(saleCheck);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Card variant of the refund dialog.
	 */
	@UiThread
	public void showDisposalCreditPaymnetDialog() {
		try {
			if(packageInfo != null) {
				if(saleCheck == null) {
					saleCheck = saleBL.getSaleCheckByItemCodeAndAmount(ItemBL.PACKAGE_COUPON_ITEM_CODE, Double.valueOf(tvAmount.getText().toString().replace(",","")));
					saleCheck.setNewSaleACs(_refundSaleACList);
				}
				if(saleCheck != null) {
					paymentCtrl = (TenderCardPaymentRefundController) paymentCtrlFactory.createPaymentController("PY101", "1", TenderPaymentControllerFactory.ACTION_REFUND);
					paymentCtrl.setPartialCallback(partialCallback());
					paymentCtrl.setFinalizeCallback(finalizeCallback());
					paymentCtrl.setBeforeFinalizeCallback(beforeFinalizeCallback());
					paymentCtrl.showPaymentView(saleCheck);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Check variant of the refund dialog.
	 */
	@UiThread
	public void showDisposalCheckPaymnetDialog() {
		try {
			if(packageInfo != null) {
				if(saleCheck == null) {
					saleCheck = saleBL.getSaleCheckByItemCodeAndAmount(ItemBL.PACKAGE_COUPON_ITEM_CODE, Double.valueOf(tvAmount.getText().toString().replace(",","")));
					saleCheck.setNewSaleACs(_refundSaleACList);
				}
				if(saleCheck != null) {
					paymentCtrl = (TenderCheckPaymentRefundController)paymentCtrlFactory.createPaymentController("PY102", "3", TenderPaymentControllerFactory.ACTION_REFUND);
					paymentCtrl.setPartialCallback(partialCallback());
					paymentCtrl.setFinalizeCallback(finalizeCallback());
					paymentCtrl.setBeforeFinalizeCallback(beforeFinalizeCallback());
					paymentCtrl.showPaymentView(saleCheck);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * After a partial refund, reloads the shared refund payment list, shows the remaining balance
	 * and locks the amount by marking the refund started.
	 */
	private ICallback<Void> partialCallback() throws Exception {
		return new ICallback<Void>() {
			@Override
			public void call(Void result) throws Exception {
				_refundSaleACList = TenderBaseFragmentWithSaleData.getRefundSaleACList();
				tvPaymentAmount.setText(_defaultApp.cultureMng.currencyFormatWithoutSymbol(saleCheck.getBalance()));
				isRefundStarted = true;
			}
		};
	}

	/**
	 * Leaves disposal mode and returns to the dashboard; also called directly after a zero-amount
	 * disposal.
	 */
	private ICallback<Void> finalizeCallback() throws Exception {
		return new ICallback<Void>() {
			@Override
			public void call(Void result) throws Exception {
				isDisposal = false;
				isRefundStarted = false;
				back();
			}
		};
	}

	/**
	 * Holds finalization until the server confirms disposal; reqPackageCouponDisposal calls
	 * doNextFinalize on success.
	 */
	private ICallback<Void> beforeFinalizeCallback() throws Exception {
		return new ICallback<Void>() {
			@Override
			public void call(Void result) throws Exception {
				isRefundStarted = true;
				reqPackageCouponDisposal();
			}
		};
	}

	/**
	 * Toggles disposal mode. Leaving it before any refund payment restores the title, tax row and
	 * amount label and redraws the order amount. Entering it with a total issued amount of 0
	 * disposes at once with a zero refund and never sets the mode. A non-zero total sets the mode,
	 * shows that total as the refund amount, hides the tax row and detaches the numpad. During a
	 * started refund nothing happens.
	 */
	@Click(R.id.btnDisposal)
	public void onClickBtnDisposal() {
		String title = _defaultApp.lang.get(6561);
		if(isDisposal && !isRefundStarted) {
			isDisposal = false;
			tvTitle.setText(title);
			tvTax.setText("");
			setAmount();
			tvPaymentAmount.setText("");
			llTax.setVisibility(View.VISIBLE);
			tvAmountTxt.setText(_defaultApp.lang.get(1523));
		} else if(!isDisposal) {
			if (packageInfo.getTotalIssueAmount() == 0) {
				try {
					tvAmount.setText("");
					saleCheck = saleBL.getSaleCheckByItemCodeAndAmount(ItemBL.PACKAGE_COUPON_ITEM_CODE, packageInfo.getTotalIssueAmount());
					saleCheck.setNewSaleACs(_refundSaleACList);
					reqPackageCouponDisposal();
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				isDisposal = true;
				title = title + "(" + _defaultApp.lang.get(2437) + ")";
				tvTitle.setText(title);
				tvTax.setText("");
				tvAmount.setText(_defaultApp.cultureMng.currencyFormatWithoutSymbol(packageInfo.getTotalIssueAmount()));
				tvPaymentAmount.setText("");
				llTax.setVisibility(View.INVISIBLE);
				tvAmountTxt.setText(_defaultApp.lang.get(6084));
                numPadLayout.setTargetView(null);
                initNumPadTarget();
			}
		}
	}

	/**
	 * Looks up the package by number. The callback keeps only the first match, or null when the
	 * list is empty or absent, and passes the raw response to setCardInfo.
	 */
	public void searchPackage() {
		PackageSearchRequest req = new PackageSearchRequest();
		req.setPosID(DefaultActivity.POS_CODE);
		req.setStoreCode(DefaultActivity.storeCode);
		req.setSearchValue(tvPackageNo.getText().toString());
		req.setPackageType(E_PackageSearchType.PackageNo);
		ICallback<PackageSearchResponse> callback = new ICallback<PackageSearchResponse>() {
			@Override
			public void call(PackageSearchResponse res) throws Exception {
				if (res != null) {
					E_ResponseCode responseCode = E_ResponseCode.getFromInteger(res.getResponseCode());
					Log.d(TAG, responseCode + "[" + responseCode.getCode() + "] : " + responseCode.name());
					Log.d(TAG, res.toString());
				}

				packageInfo = null;
				if (res != null && res.getPackageList() != null && res.getPackageList().size() > 0) {
					packageInfo = res.getPackageList().get(0);
				}
				setCardInfo(res);
			}
		};
		netMgr.reqPackageSearch(getActivity(), req, callback);
	}

	/**
	 * Turns a search result into screen state. No response, or a code other than 1, shows a
	 * message; success with no match makes a placeholder with status None so a new package can be
	 * sold. newOrderCheck runs last in every case but only builds an order once an item code is
	 * known.
	 */
	@UiThread
	public void setCardInfo(PackageSearchResponse res) {

		if (res == null) {
			final MessageDlgFragment msgDialog = MessageDlgFragment_.builder().build();
			msgDialog.setMsgTxt(_defaultApp.lang.get(6585));
			msgDialog.setCallbackOk(new ICallback<Void>() {
				@Override
				public void call(Void result) throws Exception {
					msgDialog.dismiss();
				}
			});
			msgDialog.show(getFragmentManager(), "MSG_DIALOG");
		} else if(res.getResponseCode() != 1) {
			final MessageDlgFragment msgDialog = MessageDlgFragment_.builder().build();
			msgDialog.setMsgTxt(res.getMessage());
			msgDialog.setCallbackOk(new ICallback<Void>() {
				@Override
				public void call(Void result) throws Exception {
					msgDialog.dismiss();
				}
			});
			msgDialog.show(getFragmentManager(), "MSG_DIALOG");
			initCardInfo();
		} else if (packageInfo == null) {
			tvItem.setText("");
			tvCustomer.setText("");
			tvCount.setText("");
			PackageSimple Package = new PackageSimple();
			Package.setPackageNo(tvPackageNo.getText().toString());
			Package.setStatus(E_PackageStatus.None.getCode());
			packageInfo = Package;
		} else {
			// Only the four listed statuses are handled; any other leaves the fields as they were.
			switch (E_PackageStatus.getFromInteger(packageInfo.getStatus())) {
				case None:
				case Actived:
					if (packageInfo != null) {
						tvItem.setText(packageInfo.getItemName());
						tvCustomer.setText(packageInfo.getCustomerName());

						tvCount.setText(Integer.toString(packageInfo.getBalanceCount()));
						// Only the code and name are copied into the selected customer from the
						// package.
						selectedCustomer = new CustomerSimple();
						selectedCustomer.setCustomerCode(packageInfo.getCustomerCode());
						selectedCustomer.setCustomerName(packageInfo.getCustomerName());
						onClickTvCount();
					}
					// Disposal is offered only for an active package that has never been used.
					if(E_PackageStatus.getFromInteger(packageInfo.getStatus()) == E_PackageStatus.Actived
							&& packageInfo.getUseCount() == 0) {
						btnDisposal.setVisibility(View.VISIBLE);
					}
					break;
				case Disposal:
				case UseDone:
					initCardInfo();
					tvItem.setText("");
					tvCustomer.setText("");
					tvCount.setText("");
					final MessageDlgFragment msgDialog = MessageDlgFragment_.builder().build();
					msgDialog.setMsgTxt(_defaultApp.lang.get(6568));
					msgDialog.setCallbackOk(new ICallback<Void>() {
						@Override
						public void call(Void result) throws Exception {
							msgDialog.dismiss();
						}
					});
					msgDialog.show(getFragmentManager(), "MSG_DIALOG");
					break;
			}
		}
		newOrderCheck();
	}

	/**
	 * Empties the card fields, hides the disposal button and forgets the package; orderCheck and
	 * selectedCustomer are left as they are.
	 */
	@UiThread
	public void initCardInfo() {
		tvItem.setText("");
		tvCustomer.setText("");
		tvCount.setText("");
		tvAmount.setText("");
		tvTax.setText("");
		btnDisposal.setVisibility(View.INVISIBLE);
		packageInfo = null;
	}

	/**
	 * Saves the order and, when it has new lines, prints kitchen and order-check slips as the
	 * order asks, using data built from the saved copy. Returns true only when nothing threw.
	 */
	private boolean submitOrder() {
		boolean z = false;
		try {
			OrderCheck _orderCheck = orderBL.saveOrder(orderCheck, false);
			if (orderCheck.getNewOrderItemList().size() > 0) {
				_orderCheck.setPrinHoldItem(false);
				Map<String, Object> bindData = commonUtil.createBindData(_orderCheck);
				if (orderCheck.isKitchenPrint())
					_deviceCtrl.getXmlPrintService().executePrint("Kitchen", bindData);
				if (orderCheck.isOrderCheck()) {
					bindData.put("printHoldTimeItem", null);
					_deviceCtrl.getXmlPrintService().executePrint("OrderCheck", bindData);
				}
			}
			z = true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return z;
	}

	/**
	 * After confirmation, voids the sale's card payments before deleting the order. Payments with
	 * the card button's section PY101 are collected, counters reset and the target saved; with
	 * none it finishes at once, otherwise voidCredit sends the first void and each success
	 * broadcast sends the next.
	 */
	private void cancelCharge(final int typeParam, final String cardNoParam){

		final MessageDlgFragment msgDialog = MessageDlgFragment_.builder().build();
		msgDialog.setMsgTxt(_defaultApp.lang.get(6557));
		ICallback<Void> callBackOK = new ICallback<Void>() {
			@Override
			public void call(Void result) throws Exception {
				msgDialog.dismiss();
				// progress
				_defaultApp.progressSpinner(getActivity(), true);

				creditCardCnt = 0;
				voidedCreditCardCnt = 0;
				voidACList = new ArrayList<OrderAC>();
				type = typeParam;
				cardNo = cardNoParam;

				if(orderCheck.getOrderH().getOrderACs() != null){
					for(OrderAC orderAC : orderCheck.getOrderH().getOrderACs()){
						if(orderAC.getPaymentSection().equals("PY101")){
							voidACList.add(orderAC);
							creditCardCnt++;
						}
					}
				}

				if(creditCardCnt == 0) {
					cancelFinish(type, cardNo);
				} else {
					voidCredit();
				}
			}
		};
		msgDialog.setCallbackOk(callBackOK);
		msgDialog.show(getFragmentManager(), "MSG_DIALOG");
	}

	/**
	 * Refund counterpart: collects PY101 payments from the shared refund list and voids them in
	 * turn before cancelRefundFinish. This dialog also has a cancel button that just closes it.
	 */
	private void cancelRefund(final int typeParam, final String cardNoParam){

		final MessageDlgFragment msgDialog = MessageDlgFragment_.builder().build();
		msgDialog.setMsgTxt(_defaultApp.lang.get(6557));
		ICallback<Void> callBackOK = new ICallback<Void>() {
			@Override
			public void call(Void result) throws Exception {
				msgDialog.dismiss();
				// progress
				_defaultApp.progressSpinner(getActivity(), true);

				creditCardCnt = 0;
				voidedCreditCardCnt = 0;
				voidRefundACList = new ArrayList<>();
				type = typeParam;
				cardNo = cardNoParam;

				if(_refundSaleACList != null){
					for(SaleAC saleAC : _refundSaleACList){
						if(saleAC.getPaymentSection().equals("PY101")){
							voidRefundACList.add(saleAC);
							creditCardCnt++;
						}
					}
				}

				if(creditCardCnt == 0) {
					cancelRefundFinish(type, cardNo);
				} else {
					voidRefundCredit();
				}
			}
		};

		ICallback<Void> calbackCancel = new ICallback<Void>() {
			@Override
			public void call(Void result) throws Exception {
				msgDialog.dismiss();
			}
		};
		msgDialog.setCallbackOk(callBackOK);
		msgDialog.setCancelBtnTxt(_defaultApp.lang.get(5109));
		msgDialog.setOkBtnTxt(_defaultApp.lang.get(5108));
		msgDialog.setCancelBtnVisibility(View.VISIBLE);
		msgDialog.setCallbackCancel(calbackCancel);
		msgDialog.show(getFragmentManager(), "MSG_DIALOG");
	}

	/**
	 * Queued on the UI thread, which is why cancelFinish posts its search after it.
	 */
	@UiThread
	public void setPackageNo(String cardNo) {
		tvPackageNo.setText(cardNo);
	}

	/**
	 * Returns the flag and, when set, also shows a message, so using it in a condition also warns
	 * the user; isDisposal below works the same way.
	 */
	private boolean isTenderStarted() {
		if(isTenderStarted) {
			final MessageDlgFragment msgDialog = MessageDlgFragment_.builder().build();
			msgDialog.setMsgTxt("Not Change in Charging");
			msgDialog.setCallbackOk(new ICallback<Void>() {
				@Override
				public void call(Void result) throws Exception {
					msgDialog.dismiss();
				}
			});
			msgDialog.show(getFragmentManager(), "MSG_DIALOG");
		}
		return isTenderStarted;
	}
	private boolean isDisposal() {
		if(isDisposal) {
			final MessageDlgFragment msgDialog = MessageDlgFragment_.builder().build();
			msgDialog.setMsgTxt("Not Change in Disposal");
			msgDialog.setCallbackOk(new ICallback<Void>() {
				@Override
				public void call(Void result) throws Exception {
					msgDialog.dismiss();
				}
			});
			msgDialog.show(getFragmentManager(), "MSG_DIALOG");
		}
		return isDisposal;
	}
	/**
	 * True only for a package whose status maps to Actived; a null package gives false.
	 */
	private boolean isActived() {
		boolean isActived = false;
		if (packageInfo != null) {
			E_PackageStatus status = E_PackageStatus.getFromInteger(packageInfo.getStatus());
			if (status == E_PackageStatus.Actived) {
				isActived = true;
			}
		}
		return isActived;
	}
	/**
	 * Like isActived but shows a message when true; stops item and customer changes on an issued
	 * package.
	 */
	private boolean isActivatedCheck() {
		boolean z = false;
		if (isActived()) {
			final MessageDlgFragment msgDialog = MessageDlgFragment_.builder().build();
			msgDialog.setMsgTxt(_defaultApp.lang.get(6571));
			msgDialog.setCallbackOk(new ICallback<Void>() {
				@Override
				public void call(Void result) throws Exception {
					msgDialog.dismiss();
				}
			});
			msgDialog.show(getFragmentManager(), "MSG_DIALOG");
			z = true;
		}
		return z;
	}

	/**
	 * One step of the void chain. When every collected card payment is voided it runs
	 * cancelFinish; otherwise it builds a void request from the stored card data of the payment at
	 * index voidedCreditCardCnt and sends it to the bound service. With two card payments it sends
	 * index 0, then index 1 after the first success, then finishes after the second.
	 */
	public void voidCredit() {
		try {
			if(voidedCreditCardCnt == creditCardCnt) {
				cancelFinish(type, cardNo);
			} else {
				OrderAC voidOrderAC = voidACList.get(voidedCreditCardCnt);
				AuthResponse res = new AuthResponse();
				res.setAccountData(voidOrderAC.getIdstr());
				res.setExpDate(voidOrderAC.getExpdate());
				res.setCardType(voidOrderAC.getCardCompanyName());
				res.setRefNum(voidOrderAC.getOrderACDetailInfo().getData3());
				res.setAuthorizedAmount(voidOrderAC.getPayamt().floatValue());

				// Ask the UCharge service to void this card payment
				Message msg = Message.obtain();
				msg.arg1 = Service.SERVICE_CREDIT_VOID;
				msg.getData().putParcelable("response", res);
				// When the service is not bound, _service is null and send throws, which lands in
				// the failure dialog.
				_service.send(msg);
			}
		} catch (Exception e) {
			_defaultApp.progressSpinner(getActivity(), false);
			creditVoidFail();
		}
	}

	/**
	 * Same step for refund payments; the stored amount is negated, so -30 is sent as 30.
	 */
	public void voidRefundCredit() {
		try {
			if(voidedCreditCardCnt == creditCardCnt) {
				cancelRefundFinish(type, cardNo);
			} else {
				SaleAC voidSaleAC = voidRefundACList.get(voidedCreditCardCnt);
				AuthResponse res = new AuthResponse();
				res.setAccountData(voidSaleAC.getIdstr());
				res.setExpDate(voidSaleAC.getExpdate());
				res.setCardType(voidSaleAC.getCardCompanyName());
				res.setRefNum(voidSaleAC.getSaleACDetailInfo().getData3());
				res.setAuthorizedAmount(voidSaleAC.getPayamt().floatValue() * -1);

				// Ask the UCharge service to void this card refund
				Message msg = Message.obtain();
				msg.arg1 = Service.SERVICE_CREDIT_VOID;
				msg.getData().putParcelable("response", res);
				_service.send(msg);
			}
		} catch (Exception e) {
			_defaultApp.progressSpinner(getActivity(), false);
			creditRefundVoidFail();
		}
	}

	/**
	 * Ends a cancelled sale: deletes the saved order, then leaves, reloads empty, or reloads and
	 * searches the swiped number, by type. The receiver is unregistered before refresh because
	 * refresh registers a new one. The spinner is hidden even after an exception.
	 */
	public void cancelFinish(int type, String cardNo) {
		try {
			orderBL.deleteOrder(orderCheck.getOrderH().get_id());
			if(type == EXIT) {
				isTenderStarted = false;
				back();
			} else if(type == INIT) {
				getActivity().unregisterReceiver(ucBR);
				refresh();
			} else if(type == CARD_SWIP) {
				getActivity().unregisterReceiver(ucBR);
				refresh();
				setPackageNo(cardNo);
				// refresh and setPackageNo are queued on the UI thread: the search queues behind them
				tvPackageNo.post(new Runnable() {
					@Override
					public void run() {
						searchPackage();
					}
				});
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		_defaultApp.progressSpinner(getActivity(), false);
	}

	/**
	 * Ends a cancelled refund: drops the refund check and hides the spinner, then follows the same
	 * three targets as cancelFinish; no order is deleted on this path.
	 */
	public void cancelRefundFinish(int type, String cardNo) {
		try {
			saleCheck = null;
			_defaultApp.progressSpinner(getActivity(), false);
			if(type == EXIT) {
				isRefundStarted = false;
				back();
			} else if(type == INIT) {
				getActivity().unregisterReceiver(ucBR);
				refresh();
			} else if(type == CARD_SWIP) {
				getActivity().unregisterReceiver(ucBR);
				refresh();
				setPackageNo(cardNo);
				searchPackage();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reports a failed void with two choices: OK gives up on the remaining voids and finishes the
	 * cancel, cancel retries the payment at the current voided count, which a failure does not
	 * raise.
	 */
	private void creditVoidFail(){
		final MessageDlgFragment msgDialog = MessageDlgFragment_.builder().build();
		String msg = _defaultApp.lang.get(5364);
		msg = msg + "\n";
		msg = msg + _defaultApp.lang.get(5506);
		msgDialog.setMsgTxt(msg);
		ICallback<Void> callBackOK = new ICallback<Void>() {
			@Override
			public void call(Void result) throws Exception {
				msgDialog.dismiss();
				cancelFinish(type, cardNo);
			}
		};
		ICallback<Void> calbackCancel = new ICallback<Void>() {
			@Override
			public void call(Void result) throws Exception {
				msgDialog.dismiss();
				voidCredit();
			}
		};
		msgDialog.setCallbackOk(callBackOK);
		msgDialog.setCancelBtnTxt(_defaultApp.lang.get(5109));
		msgDialog.setOkBtnTxt(_defaultApp.lang.get(5108));
		msgDialog.setCancelBtnVisibility(View.VISIBLE);
		msgDialog.setCallbackCancel(calbackCancel);
		msgDialog.show(getFragmentManager(), "MSG_DIALOG");
	}

	/**
	 * Refund counterpart of creditVoidFail, finishing through cancelRefundFinish or retrying
	 * through voidRefundCredit.
	 */
	private void creditRefundVoidFail(){
		final MessageDlgFragment msgDialog = MessageDlgFragment_.builder().build();
		String msg = _defaultApp.lang.get(5364);
		msg = msg + "\n";
		msg = msg + _defaultApp.lang.get(5506);
		msgDialog.setMsgTxt(msg);
		ICallback<Void> callBackOK = new ICallback<Void>() {
			@Override
			public void call(Void result) throws Exception {
				msgDialog.dismiss();
				cancelRefundFinish(type, cardNo);
			}
		};
		ICallback<Void> calbackCancel = new ICallback<Void>() {
			@Override
			public void call(Void result) throws Exception {
				msgDialog.dismiss();
				voidRefundCredit();
			}
		};
		msgDialog.setCallbackOk(callBackOK);
		msgDialog.setCancelBtnTxt(_defaultApp.lang.get(5109));
		msgDialog.setOkBtnTxt(_defaultApp.lang.get(5108));
		msgDialog.setCancelBtnVisibility(View.VISIBLE);
		msgDialog.setCallbackCancel(calbackCancel);
		msgDialog.show(getFragmentManager(), "MSG_DIALOG");
	}

	/**
	 * Characters gathered from hardware key events; only Enter empties it.
	 */
	private String inputString = "";
	// Collects key input into the package number field until Enter is pressed
	public void setString(int keyCode, KeyEvent event) {
		// Only while the package number is the numpad target: each non-Enter key appends its
		// Unicode character and rewrites the field, so keys 1, 2, 3 show "123". Enter only empties
		// the buffer and does not start a search.
		if(numPadLayout.getTargetView() == tvPackageNo) {
			if (keyCode != KeyEvent.KEYCODE_ENTER) {
                inputString += ((char) event.getUnicodeChar());
                tvPackageNo.setText(inputString);
            } else {
				inputString = "";
            }
		}
	}

    /**
     * Builds the generated subclass once, under the class lock, and returns that same fragment to
     * every caller.
     */
    public static PackageCouponBaseFragment getInstance() {
        if (singleton == null) {
            synchronized (PackageCouponBaseFragment.class) {
                if (singleton == null) {
                    Log.d(TAG, "create new instance");
                    singleton = PackageCouponBaseFragment_.builder().build();
                }
            }
        }
        return singleton;
    }

	/**
	 * Replaced in every refresh; back and the INIT and CARD_SWIP finish paths unregister it.
	 */
	private UCBrReceiver ucBR;

	/**
	 * Tracks the binding started in refresh: connecting wraps the binder in a Messenger and marks
	 * it bound, disconnecting clears both.
	 */
	private ServiceConnection _connection = new ServiceConnection() {

		public void onServiceDisconnected(ComponentName name) {
			_service = null;
			_bound = false;
		}

		public void onServiceConnected(ComponentName name, IBinder service) {
			_service = new Messenger(service);
			_bound = true;
		}
	};
}
