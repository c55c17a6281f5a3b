/*
 * Runs the gift card counter screen: it looks a card up by number, sells or loads it through an
 * order, and pays out a card's balance through a refund sale. A card number comes from the number
 * pad, a hardware keyboard or a Bluetooth card swipe, and searchCard fetches it in the background
 * before setCardInfo shows its status and balance and moves input to the amount. The cash, card
 * and check buttons send sale mode to check and showTenderPaymnetDialog, where the card is issued
 * just before payment finalizes, and send disposal mode to checkDisposal and the refund dialogs,
 * where reqGiftCardDisposal runs at that same point. The flags isTenderStarted, isDisposal and
 * isRefundStarted decide what each button does; once money is taken, exit, a new card number or a
 * swipe asks to cancel, which voids each card payment in turn through a bound service and its
 * broadcast reply. refresh must run before use, since it binds that service, registers the
 * receiver and starts the card reader that back releases.
 */
package com.obvitro.upsalon.giftcard;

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
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.DORSAZA.ucharge.addin.AuthResponse;
import com.DORSAZA.ucharge.addin.Service;
import com.DORSAZA.ucharge.addin.UCBroadcastReceiver;
import com.obvitro.upsalon.DefaultActivity;
import com.obvitro.upsalon.DefaultApp;
import com.obvitro.upsalon.R;
import com.obvitro.upsalon.business.us.BasBL;
import com.obvitro.upsalon.business.us.ItemBL;
import com.obvitro.upsalon.business.us.OrderBL;
import com.obvitro.upsalon.business.us.SaleBL;
import com.obvitro.upsalon.dao.BasD;
import com.obvitro.upsalon.dao.Item;
import com.obvitro.upsalon.dao.OrderAC;
import com.obvitro.upsalon.dao.OrderDiscount;
import com.obvitro.upsalon.dao.OrderFlexgift;
import com.obvitro.upsalon.dao.OrderH;
import com.obvitro.upsalon.dao.OrderItem;
import com.obvitro.upsalon.dao.SaleAC;
import com.obvitro.upsalon.dao.SaleFlexgift;
import com.obvitro.upsalon.models.api.CustomerSimple;
import com.obvitro.upsalon.models.api.E_GiftCardStatus;
import com.obvitro.upsalon.models.api.E_ResponseCode;
import com.obvitro.upsalon.models.api.GiftCardDisposalInfo;
import com.obvitro.upsalon.models.api.GiftCardDisposalRequest;
import com.obvitro.upsalon.models.api.GiftCardIssueInfo;
import com.obvitro.upsalon.models.api.GiftCardIssueResponse;
import com.obvitro.upsalon.models.api.GiftCardIssueSendEMailInfo;
import com.obvitro.upsalon.models.api.GiftCardRequest;
import com.obvitro.upsalon.models.api.GiftCardSearchRequest;
import com.obvitro.upsalon.models.api.GiftCardSearchResponse;
import com.obvitro.upsalon.models.api.GiftCardSimple;
import com.obvitro.upsalon.models.api.GiftCardTransactionResponseInfo;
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

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

/**
 * Built through the GiftCardBaseFragment_ builder in getInstance, which fills the annotated view,
 * bean and app fields after the layout is inflated, so those fields are only usable from init
 * onward.
 */
@EFragment(R.layout.gift_card_base_fragment)
public class GiftCardBaseFragment extends Fragment {
	private static final String TAG = "GiftCardBaseFragment";
	/**
	 * Refund payment lines taken so far in disposal mode. refresh and partialCallback point it at
	 * the list TenderBaseFragmentWithSaleData hands out, and each new SaleCheck gets it as its new
	 * payments, so cancelRefund walks the same list to find card payments to void. Being static,
	 * it is shared by every instance of this class.
	 */
	private static List<SaleAC> _refundSaleACList;
	/**
	 * Volatile so the double-checked creation in getInstance never hands out a partly built
	 * instance to another thread.
	 */
	private static volatile GiftCardBaseFragment singleton;
	@App DefaultApp _defaultApp;
	@ViewById LinearLayout llTitle;
	@ViewById TextView tvTitle;
	@ViewById Button btnCash;
	@ViewById Button btnCard;
	@ViewById Button btnCheck;
	@ViewById TextView tvCardNoTxt;
	@ViewById TextView tvCardNo;
	@ViewById TextView tvStatusTxt;
	@ViewById TextView tvStatus;
	@ViewById TextView tvBalanceTxt;
	@ViewById TextView tvBalance;
	@ViewById LinearLayout llCardInfoLine;
	@ViewById TextView tvPoint;
	@ViewById TextView tvPointTxt;
	@ViewById TextView tvAmount;
	@ViewById TextView tvAmountTxt;
	@ViewById TextView tvDiscount;
	@ViewById TextView tvDiscountTxt;
	@ViewById TextView tvPaymentAmount;
	@ViewById TextView tvPaymentAmountTxt;
	@ViewById LinearLayout llAmount;
	@ViewById LinearLayout llDiscount;
	@ViewById LinearLayout llPaymentAmount;
	@ViewById NumPadLayout numPadLayout;
	@ViewById Button btnDisposal;
	@Bean CommonUtil commonUtil;
	@ViewById TextView tvMenubtnLabel;
	@ViewById ImageButton btnCustomer;
	@ViewById EditText etFrom;
	@ViewById EditText etFromEmail;
	@ViewById EditText etFromPhone;
	@ViewById EditText etTo;
	@ViewById EditText etToEmail;
	@ViewById EditText etToPhone;
	@ViewById EditText etMemo;
	@ViewById TextView tvFrom;
	@ViewById TextView tvFromEmail;
	@ViewById TextView tvFromPhone;
	@ViewById TextView tvTo;
	@ViewById TextView tvToEmail;
	@ViewById TextView tvToPhone;
	@ViewById TextView tvMemo;
	@ViewById CheckBox cbAutoGen;
	@ViewById LinearLayout llEmailSend;

	/**
	 * Creates the cash, card or check payment controller for a sale or a refund; refresh binds it
	 * to this fragment before any button can use it.
	 */
	@Bean TenderPaymentControllerFactory paymentCtrlFactory;
	/**
	 * The controller made by the last payment button press; its partial, before-finalize and
	 * finalize callbacks drive the card issue, the disposal request and the return to the
	 * dashboard.
	 */
	private TenderPaymentBaseController paymentCtrl;
	/**
	 * Last card search response; null means no usable card. searchCard sets it, initCardInfo
	 * clears it, and for a number the server does not know setCardInfo fills in a GiftCardSimple
	 * holding the typed number.
	 */
	private GiftCardSearchResponse cardInfo;
	/**
	 * True while the screen is in disposal mode, toggled by the disposal button; payment buttons
	 * then go to checkDisposal instead of check.
	 */
	private boolean isDisposal;
	/**
	 * True once a refund payment or disposal request has begun; from then on the amount and mode
	 * are locked and exit, a new number or a swipe asks to cancel the refund.
	 */
	private boolean isRefundStarted;
	//order
	private OrderBL orderBL;
	private OrderCheck orderCheck;
	private ItemBL itemBL;
	private BasBL basBL;
    private SaleBL saleBL;
    private String busiSection = "BS102";
    private String tabCode = null;
    /**
     * True while the number pad edits the card number; its OK callback searches only in this mode,
     * and in amount mode prices go through the input callback instead.
     */
    private boolean isCardNo = true;
    /**
     * Label for the number pad's OK key in card mode; initLang replaces it with the text from the
     * language table.
     */
    private String searchTxt = "Search";
    private BluetoothHandler msrhandler;
	/**
	 * Set once a payment has been taken or finalizing began; it blocks amount, discount and
	 * auto-gen changes and turns exit and swipes into a cancel prompt.
	 */
	private boolean isTenderStarted=false;
	/**
	 * Cancel mode and swiped number, saved in cancelCharge or cancelRefund so the asynchronous
	 * void round trips can finish the right way in cancelFinish or cancelRefundFinish.
	 */
	private int type;
	private String cardNo;
	/**
	 * Sale amount read from the screen when finalizing starts; it is the amount sent in the issue
	 * request.
	 */
	private double amount;
	private double balance;
	/**
	 * Copy of the auto-gen checkbox taken when tender starts; when true the issue request sends an
	 * empty card number.
	 */
	private boolean isAutoGen=false;
	/**
	 * Cancel modes: EXIT returns to the dashboard, INIT restarts this screen empty, and CARD_SWIP
	 * restarts it and searches the swiped number.
	 */
	private int EXIT =0;
	private	int INIT=1;
	private int CARD_SWIP=2;
	/**
	 * Messenger to the bound payment service, null until the connection reports it; voidCredit and
	 * voidRefundCredit send through it.
	 */
	Messenger _service = null;
    boolean _bound;

	/**
	 * Keeps _service and _bound in step with the binding made in refresh, so back unbinds only
	 * while a binding is live.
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
	/**
	 * Recreated in each refresh and registered for the credit void action only; back and the INIT
	 * and CARD_SWIP cancel paths unregister it.
	 */
	private UCBrReceiver ucBR;
	/**
	 * Number of card payments voided so far in the current cancel; it is also the index of the
	 * next payment to void in voidACList or voidRefundACList.
	 */
	private int voidedCreditCardCnt;
	/**
	 * Card payments (section PY101) of the order being cancelled, gathered in cancelCharge;
	 * creditCardCnt holds their count.
	 */
	private ArrayList<OrderAC> voidACList;
	@Bean NetManager netMgr;
	private int creditCardCnt;
	/**
	 * Card payments of the refund being cancelled, gathered in cancelRefund from
	 * _refundSaleACList.
	 */
	private ArrayList<SaleAC> voidRefundACList;
    private SaleCheck saleCheck;
	/**
	 * Receives the payment service's replies; only the credit void reply is acted on, and the
	 * other callbacks do nothing.
	 */
	public class UCBrReceiver extends UCBroadcastReceiver {
		@Override public void onCreditAdjustmentReceived() {
		
		}

		@Override
		public void onCreditVoidReceived() {
			// The service puts the outcome under the "isSuccessful" key of the response's custom
			// data. With two card payments, a success moves the count from 0 to 1 and the next
			// call voids index 1; a second success makes the count equal the total and the cancel
			// finishes.
			AuthResponse resp = getAuthResponse();
			boolean isSuccessful = (boolean)resp.getCustomData().get("isSuccessful");
			if(isSuccessful)
			{
				try {
					// The count goes up only on success, so the retry offered by the failure
					// dialog resends the same payment.
					voidedCreditCardCnt++;
					// isRefundStarted picks which list is being voided, so it must not change
					// while a cancel is running.
					if(isRefundStarted){
						voidRefundCredit();
					}else{
						voidCredit();
					}
				} catch (Exception e) {
					// An error while sending the next void is handled like a refused void: the
					// failure dialog offers retry or finish.
					e.printStackTrace();
					if(isRefundStarted){
						creditRefundVoidFail();
					}else{
						creditVoidFail();
					}
				}
			}else
			{
				if(isRefundStarted){
					creditRefundVoidFail();
				}else{
					creditVoidFail();
				}
			}
		}

		@Override public void onCreditSettlementReceived() {

		}

		@Override public void onUCSettingReceived() {

		}

		@Override public void onCustomerSearchReceived() {

		}

		@Override public void onCustomerUpdateReceived() {

		}

		@Override public void onFlexGiftTransactionReceived() {

		}

	}

	/**
	 * Runs once after the views are injected: it fetches the business singletons, starts an empty
	 * refund list, wires the number pad for card numbers and fills the sender fields from store
	 * data.
	 */
	@AfterViews public void init() {
		orderBL = OrderBL.getInstance();
		itemBL = ItemBL.getInstance();
		basBL = BasBL.getInstance();
		saleBL = SaleBL.getInstance();
		_refundSaleACList = new ArrayList<>();
		_deviceCtrl = DeviceController.getInstance();
		numPadLayout.setOkCallback(new ICallback<Double>() {
			@Override public void call(Double result) throws Exception {
				// In amount mode OK does nothing here; prices reach the order through the input
				// callback set in onClickTvAmount.
				if (isCardNo){
					if(commonUtil.stringIsNullOrEmpty(tvCardNo.getText().toString())){
						final MessageDlgFragment msgDialog = MessageDlgFragment_.builder().build();
						msgDialog.setMsgTxt(_defaultApp.lang.get(5279));
						msgDialog.setCallbackOk(new ICallback<Void>() {
							@Override public void call(Void result) throws Exception {
								msgDialog.dismiss();
							}
						});
						msgDialog.show(getFragmentManager(), "MSG_DIALOG");
					}else{
						// initCardInfo drops the previous card and starts a new order check before
						// the new search begins.
						initCardInfo();
						searchCard();
					}
				}
			}
		});
		numPadLayout.setCurrencyMode(false);
		numPadLayout.setInputMaxLength(NumPadLayout.INPUT_MAX_LENGTH_CARD_NUM);
		numPadLayout.setShowMsgLayout(false);
		setStoreInfo();
	}
	
    /**
     * A running refund is cancelled with its card payments voided, a running sale likewise;
     * disposal mode with no refund begun and an idle screen leave straight away.
     */
    @Click(R.id.btnExit) public void onClickExitBtn() {
		if (isDisposal&&isRefundStarted){
			cancelRefund(EXIT,"");
		}else{
			if(isTenderStarted){
				cancelCharge(EXIT,"");
			}else{
				back();
			}
		}
	}
	
    /**
     * Before a refund starts in disposal mode this picks a refund price; once a refund or sale
     * payment has begun changes are refused; otherwise it opens the order discount dialog.
     */
    @Click(R.id.btnDiscount) public void onClickBtnDiscount() {
		if(isDisposal&&!isRefundStarted){
			final GiftCardRefundPriceDlgFragment refundPrice = GiftCardRefundPriceDlgFragment_.builder().build();
			refundPrice.setCallback(new ICallback<Item>() {

				@Override
				public void call(Item itemInfo) throws Exception {
					if(itemInfo!=null){
						// The picked price is used only if the card balance covers it: with a
						// balance of 50.00, a price of 30.00 shows 30.00 and a price of 60.00
						// leaves the amount unchanged with no message.
						if(cardInfo.getGiftCard().getAmountBalance()>= itemInfo.getPrice()){
							tvAmount.setText(_defaultApp.cultureMng.currencyFormatWithoutSymbol(itemInfo.getPrice()));
						}
					}
					
				}
			});
			refundPrice.show(getFragmentManager(), "REFUND_PRICE_DLG");
		}else if(isDisposal&&isRefundStarted){
			final MessageDlgFragment msgDialog = MessageDlgFragment_.builder().build();
			msgDialog.setMsgTxt("Not Change in Disposal");
			msgDialog.setCallbackOk(new ICallback<Void>() {
				@Override public void call(Void result) throws Exception {
					msgDialog.dismiss();
				}
			});
			msgDialog.show(getFragmentManager(), "MSG_DIALOG");
		}else if(isTenderStarted){
			final MessageDlgFragment msgDialog = MessageDlgFragment_.builder().build();
			msgDialog.setMsgTxt("Not Change in Charging");
			msgDialog.setCallbackOk(new ICallback<Void>() {
				@Override public void call(Void result) throws Exception {
					msgDialog.dismiss();
				}
			});
			msgDialog.show(getFragmentManager(), "MSG_DIALOG");
		}else{
			try {
				// The dialog gets the current amount to discount and the order's first discount,
				// or null when there is none, so an existing discount can be edited.
				Double orderHAmt = orderCheck.calcOrderAmountForOrderDiscount();
				final DiscountOrderDlgFragment discountOrderDlg = DiscountOrderDlgFragment_.builder().build();
				discountOrderDlg.setDCInfo(orderHAmt,
							orderCheck.getOrderDiscounts().size() == 0 ? null : orderCheck.getOrderDiscounts().get(0));
				discountOrderDlg.show(getFragmentManager(), "DISCOUNT_TAG");
				discountOrderDlg.setCallback(new ICallback<OrderDiscount>() {
					@Override public void call(OrderDiscount result) throws Exception {
						if (result != null) {
							
								// The new discount replaces the order discount and the shown
								// payment amount becomes the order header total after it.
								orderCheck.setOrderDiscount(result);
								double orderItemAmt = orderCheck.getOrderH().getTamt();
								tvPaymentAmount.setText(_defaultApp.cultureMng.currencyFormatWithoutSymbol(orderItemAmt));
								tvDiscount.setText(_defaultApp.cultureMng.currencyFormatWithoutSymbol(orderCheck.getOrderH().getDiscountTamt()));
							
						}
					}
				});
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
    }
    
    /**
     * The picked customer fills the recipient name, e-mail and phone, which feed the e-mail part
     * of the issue request.
     */
    @Click(R.id.btnCustomer) public void onClickBtnCustomer() {

    	customerSearchViewDlg = CustomerSearchViewDlgFragment_.builder().build();
		customerSearchViewDlg.show(getFragmentManager(), "SEARCHVIEW_TAG");
		customerSearchViewDlg.setCallback(new ICallback<CustomerSimple>() {
			@Override public void call(CustomerSimple result) throws Exception {
				if (result != null) {
					selectedCustomerSimple = result;
					etTo.setText(result.getCustomerName());
					etToEmail.setText(result.getEMail());
					etToPhone.setText(result.getMobile());
					
				}
			}
		});
    	
    }
    
    
    /**
     * Releases everything refresh set up, then returns to the dashboard.
     */
    @UiThread public void back(){
    	try {
			// unbindService and unregisterReceiver throw IllegalArgumentException when nothing is
			// registered; the bound flag guards the first, and the catch below keeps either
			// failure from stopping the return to the dashboard.
			if(_bound) {
				  getActivity().unbindService(_connection);
				  _bound = false;
				}
			getActivity().unregisterReceiver(ucBR);
			_refundSaleACList.clear();
			isTenderStarted=false;
			clear();
			// Detaching the before-finalize callback keeps a stale controller from issuing a card
			// or sending a disposal after the screen has been left.
			if (paymentCtrl != null) {
				paymentCtrl.setBeforeFinalizeCallback(null);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
    	
    	// Runs even when the cleanup above threw, so the reader always stops and the dashboard
    	// always shows.
    	_defaultApp.setBlueToothMSREnd();
		((DefaultActivity) getActivity()).showDashboardFragment(true);
    }
    @Override public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		
	}

    /**
     * Starts a fresh session: resets every mode flag, labels and theme, starts the card reader,
     * binds the payment service, registers the void receiver and builds a new order check.
     */
    @UiThread public void refresh() {
    	isTenderStarted = false;
    	isDisposal = false;
    	isRefundStarted=false;
    	// The refund list now aliases the list TenderBaseFragmentWithSaleData keeps, emptied here,
    	// so refund payments taken by the controllers land where cancelRefund looks for them.
    	_refundSaleACList = TenderBaseFragmentWithSaleData.getRefundSaleACList();
    	_refundSaleACList.clear();
        llDiscount.setVisibility(View.VISIBLE);
    	llEmailSend.setVisibility(View.VISIBLE);
    	isAutoGen=false;
		// The factory must be bound to this fragment before any payment button creates a
		// controller.
		paymentCtrlFactory.init(this);

		initLang();
		setTheme();
		// Because the flags were just reset, this takes the plain clear path instead of a cancel
		// prompt; it must stay after the resets.
		onClickTvCardNo();
		amount=0;
		balance=0;
		// Swipes are ignored in disposal mode. During a sale they prompt a cancel that then
		// searches the swiped number; otherwise they reset the card and amount inputs as clear
		// does, keeping the e-mail fields, and search straight away.
		msrhandler	=new BluetoothHandler(getActivity(), new ICallback<Bundle>() {
			
			@Override
			public void call(Bundle result) throws Exception {
				if(!isDisposal){
					if(isTenderStarted){
						cancelCharge(CARD_SWIP,BluetoothHandler.getCardNo(result));
					}else{
						numPadLayout.setTargetView(tvCardNo);
						numPadLayout.setCurrencyMode(false);
						numPadLayout.setInputMaxLength(NumPadLayout.INPUT_MAX_LENGTH_CARD_NUM);
						numPadLayout.setOKText(searchTxt);
						isCardNo = true;
						tvCardNo.setBackgroundColor(Color.CYAN);
						tvAmount.setBackgroundColor(Color.WHITE);
						tvAmount.setText("");
						tvPaymentAmount.setText("");
						initCardInfo();
						tvCardNo.setText(BluetoothHandler.getCardNo(result));
						searchCard();
					}
				}
			}
		});
		
		_defaultApp.setBlueToothMSRStart(msrhandler);

		// A new receiver per session; the cancel paths unregister the old one before calling
		// refresh, so registrations do not pile up.
		ucBR = new UCBrReceiver();
		Intent i = new Intent();
	    i.setClassName("com.DORSAZA.ucharge", "com.DORSAZA.ucharge.service.UCService");
	    // BIND_AUTO_CREATE starts the service if needed; _service stays null until
	    // onServiceConnected, so a void sent before then ends in the failure dialog.
	    getActivity().bindService(i, _connection, Context.BIND_AUTO_CREATE);

		IntentFilter filter = new IntentFilter();
        filter.addAction("com.DORSAZA.ucharge.service.crdvoid");
        getActivity().registerReceiver(ucBR, filter);
        
        // A fresh order holding one gift card item priced at 0, ready for the amount pad to price.
        makeOrderCheck();
        // While a sale payment is under way the checkbox change is refused with a message and set
        // back, since the issue request depends on it.
        cbAutoGen.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
              if(isTenderStarted){
            	  final MessageDlgFragment msgDialog = MessageDlgFragment_.builder().build();
      			msgDialog.setMsgTxt("Not Change in Charging");
      			msgDialog.setCallbackOk(new ICallback<Void>() {
      				@Override public void call(Void result) throws Exception {
      					msgDialog.dismiss();
      				}
      			});
      			msgDialog.show(getFragmentManager(), "MSG_DIALOG");
      			cbAutoGen.setChecked(!isChecked);
            	  
              }
            }
        });
        // Disposal builds its own SaleCheck in checkDisposal or onClickBtnDisposal, so a previous
        // one is dropped here.
        saleCheck=null;
        numPadLayout.initLang();
	};
    /**
     * Characters typed on a hardware keyboard since the last Enter, shown as the card number.
     */
    private String inputString = "";
    /**
     * Hardware key input for the card number: a focused e-mail or memo field takes keys itself, so
     * nothing is done then, and keys are used only while the number pad targets the card number.
     * Typing 1, 2, 3 shows "123"; Enter empties the buffer without starting a search.
     */
    public void setString(int keycode, KeyEvent event) {
    	if(etFrom.hasFocus()||etFromEmail.hasFocus()||etFromPhone.hasFocus()||etTo.hasFocus()||etToEmail.hasFocus()||etToPhone.hasFocus()||etMemo.hasFocus()){
    		
    	}else{
    		if (numPadLayout.getTargetView() == tvCardNo) {
    			if(keycode != KeyEvent.KEYCODE_ENTER){
    				inputString += (char)event.getUnicodeChar();
    				tvCardNo.setText(inputString);
    			}else{
    				inputString = "";
    			}
    		}
    	}
	}

	/**
	 * Applies the title, row-line and header styles from CommonUtil to this screen's views.
	 */
	public void setTheme(){
		commonUtil.setTopTitleThemeExecute(llTitle, tvMenubtnLabel);
		commonUtil.setListLineThemeExecute(llCardInfoLine, llAmount, llDiscount, llPaymentAmount);
		commonUtil.setListHeaderThemeExecute(tvCardNoTxt, tvStatusTxt, tvBalanceTxt, tvPointTxt, tvAmountTxt, tvDiscountTxt, tvPaymentAmountTxt, tvFrom, tvFromEmail, tvFromPhone, tvTo, tvToEmail, tvToPhone, tvMemo);
	}
	/**
	 * Sets every label from the language table; searchTxt is read here too, so clear and the swipe
	 * handler use the localized OK label.
	 */
	private void initLang() {
		_defaultApp.initViewLang(
			new LangItem(tvTitle, 1735), new LangItem(btnCash, 1584), new LangItem(btnCard, 5768),
			new LangItem(btnCheck, 1586), new LangItem(tvCardNoTxt, 5438), new LangItem(tvStatusTxt, 5033),
			new LangItem(tvBalanceTxt, 1609), new LangItem(tvPointTxt, 5308), new LangItem(tvAmountTxt, 1536),
			new LangItem(tvDiscountTxt, 1526), new LangItem(tvPaymentAmountTxt, 5340), new LangItem(btnDisposal, 5908),
			new LangItem(tvMenubtnLabel, 6844),new LangItem(tvFrom, 6849),new LangItem(tvFromEmail, 1269),
			new LangItem(tvFromPhone, 5842),new LangItem(tvTo, 6850),new LangItem(tvToEmail, 1269),
			new LangItem(tvToPhone, 5842),new LangItem(tvMemo, 1146)
		);
        cbAutoGen.setText("E-Gift");
        searchTxt = _defaultApp.lang.get(5007);
    }

    /**
     * Tapping the card number starts over: in disposal mode with no refund begun it leaves
     * disposal mode and clears, during a refund or sale it asks to cancel with INIT, otherwise it
     * just clears.
     */
    @Click(R.id.tvCardNo) public void onClickTvCardNo(){
    	if (isDisposal&&!isRefundStarted){
			onClickBtnDisposal();
			clear();
		}else if(isDisposal&&isRefundStarted){
			cancelRefund(INIT,"");
		}else{
			if(isTenderStarted){
				cancelCharge(INIT,"");
			}else{
				clear();
			}
		}
	}
	/**
	 * Returns to card number entry with empty amount, card details, keyboard buffer and e-mail
	 * fields, then refills the sender fields from store data.
	 */
	public void clear(){
		numPadLayout.setTargetView(tvCardNo);
		numPadLayout.setCurrencyMode(false);
		numPadLayout.setInputMaxLength(NumPadLayout.INPUT_MAX_LENGTH_CARD_NUM);
		numPadLayout.setOKText(searchTxt);
		isCardNo = true;
		tvCardNo.setBackgroundColor(Color.CYAN);
		tvAmount.setBackgroundColor(Color.WHITE);
		tvAmount.setText("");
		tvPaymentAmount.setText("");
		tvCardNo.setText("");
        inputString = "";
		// initCardInfo also starts a new order check, so an amount or discount entered earlier is
		// dropped.
		initCardInfo();
		initEmailInfo();
		setStoreInfo();
		clearFocus();
		
	}
	
	public void clearFocus(){
		etFrom.clearFocus();
		etFromEmail.clearFocus();
		etFromPhone.clearFocus();
		etTo.clearFocus();
		etToEmail.clearFocus();
		etToPhone.clearFocus();
		etMemo.clearFocus();
	}

	/**
	 * Switches the number pad to currency entry of the sale or refund amount unless a refund or
	 * sale payment has begun, in which case a message refuses the change.
	 */
	@Click(R.id.tvAmount) public void onClickTvAmount() {
		if(isDisposal&&isRefundStarted){
				final MessageDlgFragment msgDialog = MessageDlgFragment_.builder().build();
				msgDialog.setMsgTxt("Not Change in Disposal");
				msgDialog.setCallbackOk(new ICallback<Void>() {
					@Override public void call(Void result) throws Exception {
						msgDialog.dismiss();
					}
				});
				msgDialog.show(getFragmentManager(), "MSG_DIALOG");
		}else{
			if(isTenderStarted){
				final MessageDlgFragment msgDialog = MessageDlgFragment_.builder().build();
				msgDialog.setMsgTxt(_defaultApp.lang.get(6551));
				msgDialog.setCallbackOk(new ICallback<Void>() {
					@Override public void call(Void result) throws Exception {
						msgDialog.dismiss();
					}
				});
				msgDialog.show(getFragmentManager(), "MSG_DIALOG");
			}else{
				numPadLayout.setTargetView(tvAmount);
				numPadLayout.setCurrencyMode(true);
				numPadLayout.setOKText("");
				isCardNo = false;
				tvCardNo.setBackgroundColor(Color.WHITE);
				tvAmount.setBackgroundColor(Color.CYAN);
				// Each value typed sets the price of the order's first new item, drops all order
				// discounts and recalculates; entering 25 makes the item 25.00 with no discount,
				// so a discount must be applied after the amount.
				numPadLayout.setInputCallback(new ICallback<Double>() {
					@Override public void call(Double result) throws Exception {
						if (orderCheck != null) {
							orderCheck.getNewOrderItemList().get(0).setPrice(result);
							orderCheck.getOrderDiscounts().clear();
							orderCheck.recalcOrder();
						}
					}
				});
			}
		}
    }
    
    /**
     * Cash goes through the same path as the other buttons, with section PY100; the double-click
     * check drops a second press made too soon after the first.
     */
    @Click(R.id.btnCash) public void onClickBtnCash() {
    	if(CommonUtil.isDoubleClick()) return;
    	if(isDisposal){
    		checkDisposal("PY100","3");
    	}else{
    		if(isExistEmailAddress()){
    			check("PY100","3");
    		}
    	}
    	
    }
    
    /**
     * Card payment uses section PY101, the section the cancel paths look for when choosing
     * payments to void.
     */
    @Click(R.id.btnCard) public void onClickBtnCard() {
    	if(CommonUtil.isDoubleClick()) return;
    	if(isDisposal){
    		checkDisposal("PY101","1");
    	}else{
    		if(isExistEmailAddress()){
    			check("PY101","1");
    		}
    	}
    	 
    }
    /**
     * Check payment uses section PY102 with the same application type as cash.
     */
    @Click(R.id.btnCheck) public void onClickBtnCheck() {
    	if(CommonUtil.isDoubleClick()) return;
    	if(isDisposal){
    		checkDisposal("PY102","3");
    	}else{
    		if(isExistEmailAddress()){
    			check("PY102","3");
    		}
    	}
    }
    
    /**
     * A recipient name needs a recipient e-mail: a name with an empty e-mail shows a message and
     * returns false, while an empty name passes whatever the e-mail holds.
     */
    public boolean isExistEmailAddress(){
    	boolean value = false;
    	if(etTo.getText().toString().length()>0){
    		if(etToEmail.getText().toString().length()==0){
    			final MessageDlgFragment msgDialog = MessageDlgFragment_.builder().build();
				msgDialog.setMsgTxt(_defaultApp.lang.get(6623));
				msgDialog.setCallbackOk(new ICallback<Void>() {
					@Override public void call(Void result) throws Exception {
						msgDialog.dismiss();
					}
				});
				msgDialog.show(getFragmentManager(), "MSG_DIALOG");
    		}else{
    			value = true;
    		}
    	}else{
    		value = true;
    	}
    	return value;
    }

	/**
	 * Starts or continues a sale payment once the cashier is signed in; when checkCashierIn
	 * returns false nothing further happens here.
	 */
	private void check(String paymentSection,String appType) {
		try {

			boolean isCashiering = commonUtil.checkCashierIn();

			if (isCashiering) {
				// A sale needs either auto-gen checked or a card found by the search.
				if(!cbAutoGen.isChecked()&&cardInfo==null){
					final MessageDlgFragment msgDialog = MessageDlgFragment_.builder().build();
					msgDialog.setMsgTxt(_defaultApp.lang.get(6624));
					msgDialog.setCallbackOk(new ICallback<Void>() {
						@Override public void call(Void result) throws Exception {
							msgDialog.dismiss();
						}
					});
					msgDialog.show(getFragmentManager(), "MSG_DIALOG");
				}else{
					// The amount is checked only before the first payment; commas are stripped, so
					// "1,250.00" parses to 1250.0, while an empty field or "0.00" is refused.
					// Later presses pay the rest of the same order.
					if(!isTenderStarted && (commonUtil.stringIsNullOrEmpty(tvAmount.getText().toString())||Double.parseDouble(tvAmount.getText().toString().replace(",",""))==0.0)){
						final MessageDlgFragment msgDialog = MessageDlgFragment_.builder().build();
						msgDialog.setMsgTxt(_defaultApp.lang.get(1621));
						msgDialog.setCallbackOk(new ICallback<Void>() {
							@Override public void call(Void result) throws Exception {
								msgDialog.dismiss();
							}
						});
						msgDialog.show(getFragmentManager(), "MSG_DIALOG");
					}else{
						// On the first payment the amount entry is locked and the auto-gen choice
						// is fixed for the issue request.
						if(!isTenderStarted){
							numPadLayout.setTargetView(null);
							tvAmount.setBackgroundColor(Color.WHITE);
							isAutoGen=cbAutoGen.isChecked();
						}
						showTenderPaymnetDialog(paymentSection,appType);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Starts or continues a disposal refund once the cashier is signed in, choosing the refund
	 * dialog by payment section.
	 */
	private void checkDisposal(String paymentSection,String appType) {
		try {

			boolean isCashiering = commonUtil.checkCashierIn();

			if (isCashiering) {
				// An empty or zero amount before any refund sends the disposal at once with a
				// zero-amount sale and no payment dialog; the response handler then records the
				// refund itself.
				if(!isRefundStarted&&(commonUtil.stringIsNullOrEmpty(tvAmount.getText().toString())||Double.parseDouble(tvAmount.getText().toString().replace(",",""))==0.0)){
					saleCheck = saleBL.getSaleCheckByItemCodeAndAmount(ItemBL.GIFT_CARD_ITEM_CODE, 0d);
					saleCheck.setNewSaleACs(_refundSaleACList);   
					reqGiftCardDisposal();
				}else{
					// The sale check is built from the amount only on the first press; later
					// presses reuse it so payments already taken stay attached.
					if(!isRefundStarted){
						numPadLayout.setTargetView(null);
						tvAmount.setBackgroundColor(Color.WHITE);
						saleCheck = saleBL.getSaleCheckByItemCodeAndAmount(ItemBL.GIFT_CARD_ITEM_CODE, Double.parseDouble(tvAmount.getText().toString().replace(",","")));
						saleCheck.setNewSaleACs(_refundSaleACList);
					}
					// Sections other than these three show no dialog.
					if(paymentSection.equals("PY100")){
						showDisposalCashPaymnetDialog();
					}else if(paymentSection.equals("PY101")){
						showDisposalCreditPaymnetDialog();
					}else if(paymentSection.equals("PY102")){
						showDisposalCheckPaymnetDialog();
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Sends the issue request for the sale amount and, on success, records the returned card
	 * details on the order, saves it and lets payment finish through issueCallback. Runs in the
	 * background; the network callback then opens dialogs and continues the payment controller.
	 */
	@Background public void reqGiftCardIssue(double amount,final ICallback<Void> issueCallback) {
        GiftCardRequest req = new GiftCardRequest();
        req.setGiftCardType(DefaultActivity.giftCardType);
        req.setPosID(DefaultActivity.POS_CODE);
        req.setStoreCode(DefaultActivity.storeCode);

        GiftCardIssueInfo issueInfo = new GiftCardIssueInfo();
        // With auto-gen the card number is sent empty; otherwise the searched card's number is
        // used, which for an unknown card is the number setCardInfo stored, and with no card it is
        // left unset.
        if(isAutoGen){
        	issueInfo.setCardNo("");
        }else{
        	if(cardInfo!=null)
        		issueInfo.setCardNo(cardInfo.getGiftCard().getCardNo());
        }
        issueInfo.setIssueAmount(amount);
        issueInfo.setEmployeeCode(DefaultActivity.EMP_CODE);
        // The flag is read from the checkbox at send time, which its listener keeps unchanged once
        // tender has started.
        issueInfo.setIsAutoGen(cbAutoGen.isChecked());
        // Sender and recipient details go along only when a recipient e-mail was entered.
        if(etToEmail.getText().toString().length()!=0){
        	GiftCardIssueSendEMailInfo sendEmailInfo = new GiftCardIssueSendEMailInfo();
        	sendEmailInfo.setFromEmail(etFromEmail.getText().toString());
        	sendEmailInfo.setFromName(etFrom.getText().toString());
        	sendEmailInfo.setToEmail(etToEmail.getText().toString());
        	sendEmailInfo.setToName(etTo.getText().toString());
        	sendEmailInfo.setEmailMessage(etMemo.getText().toString());
        	issueInfo.setGiftCardIssueSendEMailInfo(sendEmailInfo);
        }
		req.setGiftCard(issueInfo);

		ICallback<GiftCardIssueResponse> callback = new ICallback<GiftCardIssueResponse>() {
			@Override public void call(GiftCardIssueResponse res) throws Exception {
				
		        if (res != null) {
					E_ResponseCode responseCode = E_ResponseCode.getFromInteger(res.getResponseCode());
					Log.d(TAG, responseCode + "[" + responseCode.getCode() + "] : " + responseCode.name());
					Log.d(TAG, res.toString());
		        }
				
		        // The issued card details are attached to the first new order item, or else to the
		        // first current one, before the order is saved. A failed or null response, or a
		        // null issueCallback, is shown, and its OK cancels the charge as the cashier's
		        // cancel does: the card payments are voided, then the order is deleted.
		        if (res != null && res.getResponseCode() == E_ResponseCode.Success.getCode() && issueCallback != null) {
		        	//flexgift save
		        	
		        	if(orderCheck.getNewOrderItemList().size() > 0){
		        		GiftCardTransactionResponseInfo giftcard = res.getGiftCard();
		        		OrderItem giftCardItem = orderCheck.getNewOrderItemList().get(0);
		        		OrderFlexgift orderFlexgift = new OrderFlexgift();	
		        		orderFlexgift.setCardnum(giftcard.getCardNo());
		        		orderFlexgift.setAmountBalance(giftcard.getAmountBalance());
		        		orderFlexgift.setAppno(giftcard.getApproveCode());
		        		orderFlexgift.setExtData(giftcard.getExtData());
		        		orderFlexgift.setPointBalance(giftcard.getPointBalance());
		        		orderFlexgift.setChangePoint(giftcard.getChangePoint());
		        		orderFlexgift.setRefNo(giftcard.getRefNo());
		        		orderFlexgift.setAccessCode(giftcard.getAccessCode());
		        		orderFlexgift.setStatus(giftcard.getStatus());
		        		giftCardItem.setOrderFlexgiftInfo(orderFlexgift);
		        	}else if(orderCheck.getCurrentOrderItemList().size() > 0){
		        		GiftCardTransactionResponseInfo giftcard = res.getGiftCard();
		        		OrderItem giftCardItem = orderCheck.getCurrentOrderItemList().get(0);
		        		OrderFlexgift orderFlexgift = new OrderFlexgift();	
		        		orderFlexgift.setCardnum(giftcard.getCardNo());
		        		orderFlexgift.setAmountBalance(giftcard.getAmountBalance());
		        		orderFlexgift.setAppno(giftcard.getApproveCode());
		        		orderFlexgift.setExtData(giftcard.getExtData());
		        		orderFlexgift.setPointBalance(giftcard.getPointBalance());
		        		orderFlexgift.setChangePoint(giftcard.getChangePoint());
		        		orderFlexgift.setRefNo(giftcard.getRefNo());
		        		orderFlexgift.setAccessCode(giftcard.getAccessCode());
		        		orderFlexgift.setStatus(giftcard.getStatus());
		        		giftCardItem.setOrderFlexgiftInfo(orderFlexgift);
		        	}
		        	// The order is saved again with the card details before the payment controller
		        	// is told to finalize.
		        	orderBL.saveOrder(orderCheck, false);
		        	issueCallback.call(null);
		        } else {
					// The server's message is shown when there is one, else a fixed language text
					// for no response.
					final MessageDlgFragment msgDialog = MessageDlgFragment_.builder().build();
					msgDialog.setMsgTxt(res != null ? res.getMessage() : _defaultApp.lang.get(6585));
					msgDialog.setCallbackOk(new ICallback<Void>() {
						@Override public void call(Void result) throws Exception {
							msgDialog.dismiss();
							cancelCharge(INIT,"");
						}
					});
					msgDialog.show(getFragmentManager(), "MSG_DIALOG");
		        }
				
			}
		};
		netMgr.reqGiftCardIssue(getActivity(), req, callback);
    }
	/**
	 * Sends the disposal request for the card, using the sale check total as the amount and the
	 * searched balance; cardInfo and saleCheck must both be set first. Only a successful response
	 * changes anything; others are just logged.
	 */
	@Background public void reqGiftCardDisposal() {
		GiftCardDisposalRequest reqGiftCardDisposal = new GiftCardDisposalRequest();

		GiftCardDisposalInfo disposalInfo = new GiftCardDisposalInfo();
		disposalInfo.setCardNo(cardInfo.getGiftCard().getCardNo());
		disposalInfo.setAmount(saleCheck.getTotalAmount());//disposal amount
		disposalInfo.setEmployeeCode(DefaultActivity.EMP_CODE);
		disposalInfo.setBalance(cardInfo.getGiftCard().getAmountBalance());
        reqGiftCardDisposal.setGiftCard(disposalInfo);
        reqGiftCardDisposal.setGiftCardType(DefaultActivity.giftCardType);
        reqGiftCardDisposal.setStoreCode(DefaultActivity.storeCode);
        reqGiftCardDisposal.setPosID(DefaultActivity.POS_CODE);

		ICallback<GiftCardIssueResponse> callback = new ICallback<GiftCardIssueResponse>() {
			@Override public void call(GiftCardIssueResponse res) throws Exception {
				
		        if (res != null) {
					E_ResponseCode responseCode = E_ResponseCode.getFromInteger(res.getResponseCode());
					Log.d(TAG, responseCode + "[" + responseCode.getCode() + "] : " + responseCode.name());
					Log.d(TAG, res.toString());
		        }
				
		        if (res != null && res.getResponseCode() == E_ResponseCode.Success.getCode()) {
		        	//save
	        		GiftCardTransactionResponseInfo giftcard = res.getGiftCard();
	        		SaleFlexgift saleFlexgift = new SaleFlexgift();	
	        		saleFlexgift.setCardnum(giftcard.getCardNo());
	        		saleFlexgift.setAmountBalance(giftcard.getAmountBalance());
	        		saleFlexgift.setAppno(giftcard.getApproveCode());
	        		saleFlexgift.setExtData(giftcard.getExtData());
	        		saleFlexgift.setPointBalance(giftcard.getPointBalance());
	        		saleFlexgift.setChangePoint(giftcard.getChangePoint());
	        		saleFlexgift.setRefNo(giftcard.getRefNo());
	        		saleFlexgift.setAccessCode(giftcard.getAccessCode());
	        		saleFlexgift.setStatus(giftcard.getStatus());
	        		saleFlexgift.set_id("");
	        		// The card details are recorded on the first item of the refund sale.
	        		saleCheck.getSaleH().getSaleItems().get(0).setSaleFlexgiftInfo(saleFlexgift);
        		
	        		// The same zero-amount test as checkDisposal: with no amount, the refund is
	        		// recorded with no payments and the screen is finalized directly; otherwise
	        		// the paused controller finalizes, and its before-finalize callback is removed
	        		// so the disposal is not sent twice.
	        		if(!isRefundStarted&&(commonUtil.stringIsNullOrEmpty(tvAmount.getText().toString())||Double.parseDouble(tvAmount.getText().toString().replace(",",""))==0.0)){
	        			saleBL.doRefund(saleCheck.getSaleH(), new ArrayList<SaleAC>());
	        			finalizeCallback().call(null);
	        		}else{
	        			paymentCtrl.doNextFinalize();
	        			paymentCtrl.setBeforeFinalizeCallback(null);
	        		}
		        }
				
			}
		};
		netMgr.reqGiftCardDisposal(getActivity(), reqGiftCardDisposal, callback);
    }

	/**
	 * Shows the sale payment dialog for the current order, only when auto-gen is checked or a card
	 * was found.
	 */
	@UiThread public void showTenderPaymnetDialog(String paymentSection,String appType) {
		if(cbAutoGen.isChecked()||cardInfo!=null){
			if (orderCheck != null) {
				// The order is saved before payment so partial payments can reload it by its id.
				submitOrder();
			}
			if (orderCheck != null) {
				paymentCtrl = paymentCtrlFactory.createPaymentController(paymentSection, appType,TenderPaymentControllerFactory.ACTION_SALE);
				paymentCtrl.showPaymentView(orderCheck);
				
				// Fires when payment is about to finalize: the card is issued first, and only a
				// successful issue lets the controller finish; the callback is then removed so a
				// repeat finalize does not issue again.
				paymentCtrl.setBeforeFinalizeCallback(new ICallback<Void>() {
					@Override public void call(Void result) throws Exception {
						isTenderStarted=true;
						// Commas are stripped before parsing, so "1,250.00" is issued as 1250.0.
						amount=Double.parseDouble(tvAmount.getText().toString().replace(",",""));
						ICallback<Void> issueCallback = new ICallback<Void>(){
							@Override public void call(Void result) throws Exception {
								paymentCtrl.doNextFinalize();
								paymentCtrl.setBeforeFinalizeCallback(null);
							}
						};
						reqGiftCardIssue(amount,issueCallback);
					}
				});
				
				paymentCtrl.setFinalizeCallback(new ICallback<Void>() {
					@Override public void call(Void result) throws Exception {
						isTenderStarted=true;
						// The cash drawer opens after every finished sale, whatever the payment
						// type.
						_deviceCtrl.getXmlPrintService().openCashDrawer();
						back();
					}
				});
				// After a partial payment the order is reloaded from storage, and its remaining
				// balance is kept and shown, so the next payment press pays the rest.
				paymentCtrl.setPartialCallback(new ICallback<Void>() {
					@Override public void call(Void result) throws Exception {
						orderCheck = orderBL.getOrderByOrderHId(orderCheck.getOrderH().get_id());
						balance = orderCheck.getBalance();
						tvPaymentAmount.setText(_defaultApp.cultureMng.currencyFormatWithoutSymbol(orderCheck.getBalance()));
						isTenderStarted=true;
					}
				});
			}
			
		}
	}
	/**
	 * Refund dialog for cash; it needs a found card and a built sale check, and shares the
	 * partial, finalize and before-finalize callbacks with the card and check versions.
	 */
	@UiThread public void showDisposalCashPaymnetDialog() {
		try {
			if(cardInfo!=null&&saleCheck!=null){
				paymentCtrl = (TenderCashPaymentRefundController)paymentCtrlFactory.createPaymentController("PY100", "3",TenderPaymentControllerFactory.ACTION_REFUND);
				paymentCtrl.setPartialCallback(partialCallback());
				paymentCtrl.setFinalizeCallback(finalizeCallback());
				paymentCtrl.setBeforeFinalizeCallback(beforeFinalizeCallback());
				paymentCtrl.showPaymentView(saleCheck);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Card refund dialog; payments taken here are section PY101, the ones cancelRefund voids.
	 */
	@UiThread public void showDisposalCreditPaymnetDialog() {
		try {
			if(cardInfo!=null&&saleCheck!=null){
				paymentCtrl = (TenderCardPaymentRefundController)paymentCtrlFactory.createPaymentController("PY101", "1",TenderPaymentControllerFactory.ACTION_REFUND);
				paymentCtrl.setPartialCallback(partialCallback());
				paymentCtrl.setFinalizeCallback(finalizeCallback());
				paymentCtrl.setBeforeFinalizeCallback(beforeFinalizeCallback());
				paymentCtrl.showPaymentView(saleCheck);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Check refund dialog, otherwise the same as the cash one.
	 */
	@UiThread public void showDisposalCheckPaymnetDialog() {
		try {
			if(cardInfo!=null&&saleCheck!=null){
				paymentCtrl = (TenderCheckPaymentRefundController)paymentCtrlFactory.createPaymentController("PY102", "3",TenderPaymentControllerFactory.ACTION_REFUND);
				paymentCtrl.setPartialCallback(partialCallback());
				paymentCtrl.setFinalizeCallback(finalizeCallback());
				paymentCtrl.setBeforeFinalizeCallback(beforeFinalizeCallback());
				paymentCtrl.showPaymentView(saleCheck);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * After each partial refund the refund is marked begun, the shared refund list is picked up
	 * again, and the sale check's remaining balance is shown.
	 */
	private ICallback<Void> partialCallback() throws Exception {
		return new ICallback<Void>() {
			@Override public void call(Void result) throws Exception {
				isRefundStarted=true;
				_refundSaleACList	=	TenderBaseFragmentWithSaleData.getRefundSaleACList();
				tvPaymentAmount.setText(_defaultApp.cultureMng.currencyFormatWithoutSymbol(saleCheck.getBalance()));
			}
		};
	}

	/**
	 * A finished disposal leaves disposal mode and returns to the dashboard.
	 */
	private ICallback<Void> finalizeCallback() throws Exception {
		return new ICallback<Void>() {
			@Override public void call(Void result) throws Exception {
				isDisposal = false;
				isRefundStarted=false;
				back();
			}
		};
	}

	/**
	 * Before a refund finalizes the disposal request is sent; its success handler resumes the
	 * controller.
	 */
	private ICallback<Void> beforeFinalizeCallback() throws Exception {
		return new ICallback<Void>() {
			@Override public void call(Void result) throws Exception {
				isRefundStarted=true;
				reqGiftCardDisposal();
			}
		};
	}

	/**
	 * The card reader is started again on return from another activity, and the result is passed
	 * on to the payment controller that started it.
	 */
	@Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
		_defaultApp.setBlueToothMSRStart(msrhandler);
		if (paymentCtrl != null) paymentCtrl.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Toggles disposal mode. Leaving clears the amounts and restores the sale layout; entering
	 * needs a found card, since the button shows only for an active one. A zero balance is
	 * disposed at once with a zero-amount sale, and nothing changes once a refund has begun.
	 */
	@Click(R.id.btnDisposal) public void onClickBtnDisposal() {
		final String title = _defaultApp.lang.get(1735);
		if(isDisposal&&!isRefundStarted){
			isDisposal = false;
			llEmailSend.setVisibility(View.VISIBLE);
			tvTitle.setText(title);
			tvDiscount.setText("");
			tvAmount.setText("");
			tvPaymentAmount.setText("");
	        llDiscount.setVisibility(View.VISIBLE);
	        tvAmountTxt.setText(_defaultApp.lang.get(1536));
		}else{
			if (!isDisposal){
				// A card with nothing left to pay out needs no refund payment, so the disposal
				// request is sent straight away.
				if(cardInfo.getGiftCard().getAmountBalance()==0){
					//refund
					try {
						tvAmount.setText("");
						saleCheck = saleBL.getSaleCheckByItemCodeAndAmount(ItemBL.GIFT_CARD_ITEM_CODE, cardInfo.getGiftCard().getAmountBalance());
						saleCheck.setNewSaleACs(_refundSaleACList);   
						reqGiftCardDisposal();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}else{
					// Entering disposal mode pre-fills the whole balance as the amount and hides
					// the e-mail and discount rows; with a balance of 40.00 the amount reads 40.00
					// unless a smaller refund price is picked.
					isDisposal = true;
					llEmailSend.setVisibility(View.INVISIBLE);
					final String disposalTitle=title+"("+_defaultApp.lang.get(2437)+")";
					tvTitle.setText(disposalTitle);
					tvDiscount.setText("");
					tvAmount.setText(_defaultApp.cultureMng.currencyFormatWithoutSymbol(cardInfo.getGiftCard().getAmountBalance()));
					tvPaymentAmount.setText("");
					llDiscount.setVisibility(View.INVISIBLE);
			        tvAmountTxt.setText(_defaultApp.lang.get(6084));
				}
				
			}
		}
		
	}
	/**
	 * Runs in the background and searches the number currently shown; the result is stored and
	 * handed to setCardInfo on the UI thread.
	 */
	@Background public void searchCard() {
        GiftCardSearchRequest req = new GiftCardSearchRequest();
        req.setGiftCardType(DefaultActivity.giftCardType);
        req.setPosID(DefaultActivity.POS_CODE);
        req.setStoreCode(DefaultActivity.storeCode);
        req.setCardNo(tvCardNo.getText().toString());
        req.setEmployeeCode(DefaultActivity.EMP_CODE);

		ICallback<GiftCardSearchResponse> callback = new ICallback<GiftCardSearchResponse>() {
			@Override public void call(GiftCardSearchResponse res) throws Exception {
				if (res != null) {
					E_ResponseCode responseCode = E_ResponseCode.getFromInteger(res.getResponseCode());
					Log.d(TAG, responseCode + "[" + responseCode.getCode() + "] : " + responseCode.name());
					Log.d(TAG, res.toString());
				}
				// Stored before display, so a null or failed response also replaces the previous
				// card.
				cardInfo = res;
				setCardInfo(res);
			}
		};
        netMgr.reqGiftCardSearch(getActivity(), req, callback);
    }
	/**
	 * Shows the search result and decides the next step: no response or a response code other than
	 * 1 shows a message, an unknown number is treated as a new card, and a known card is shown by
	 * its status.
	 */
	@UiThread public void setCardInfo(GiftCardSearchResponse res){
		if(res==null){
			final MessageDlgFragment msgDialog = MessageDlgFragment_.builder().build();
			msgDialog.setMsgTxt( _defaultApp.lang.get(6585));
			msgDialog.setCallbackOk(new ICallback<Void>() {
				@Override public void call(Void result) throws Exception {
					msgDialog.dismiss();
				}
			});
			msgDialog.show(getFragmentManager(), "MSG_DIALOG");
		}else{
			if(res.getResponseCode()!=1){
				initCardInfo();
				final MessageDlgFragment msgDialog = MessageDlgFragment_.builder().build();
				msgDialog.setMsgTxt( res.getMessage());
				msgDialog.setCallbackOk(new ICallback<Void>() {
					@Override public void call(Void result) throws Exception {
						msgDialog.dismiss();
					}
				});
				msgDialog.show(getFragmentManager(), "MSG_DIALOG");
			}else{
				// No card came back for a successful search, so the number is taken as a new,
				// inactive card with zero balances, and a GiftCardSimple with the typed number is
				// stored so a later issue request can send it.
				if(res.getGiftCard()==null){
					tvStatus.setText( _defaultApp.lang.get(6555));
					tvBalance.setText( "0.00");
					tvPoint.setText( "0.00");
					final GiftCardSimple giftCard = new GiftCardSimple();
					giftCard.setCardNo(tvCardNo.getText().toString());
					res.setGiftCard(giftCard);
					onClickTvAmount();
				}else{
					// A card with status None is cleared and refused; active and not-active cards
					// show their labels and balances.
					E_GiftCardStatus status = E_GiftCardStatus.getFromInteger(res.getGiftCard().getStatus());
					String statusTxt = "";
					switch(status){
					case None:
						initCardInfo();
						final MessageDlgFragment msgDialog = MessageDlgFragment_.builder().build();
						msgDialog.setMsgTxt( _defaultApp.lang.get(6625));
						msgDialog.setCallbackOk(new ICallback<Void>() {
							@Override public void call(Void result) throws Exception {
								msgDialog.dismiss();
							}
						});
						msgDialog.show(getFragmentManager(), "MSG_DIALOG");
						return;
					case Actived:
						statusTxt = _defaultApp.lang.get(6556);
						break;
					case NotActived:
						statusTxt = _defaultApp.lang.get(6555);
						break;
					default:
						break;
					}
					tvStatus.setText(statusTxt);
					tvBalance.setText(_defaultApp.cultureMng.currencyFormatWithoutSymbol(res.getGiftCard().getAmountBalance()));
					tvPoint.setText(_defaultApp.cultureMng.currencyFormatWithoutSymbol(res.getGiftCard().getPointBalance()));
					// Only an active card can be disposed, so the disposal button shows only then.
					if(status==E_GiftCardStatus.Actived){
						btnDisposal.setVisibility(View.VISIBLE);
					}
					
					// Any status except Disposal moves input to the amount so the card can be
					// loaded.
					if(status!=E_GiftCardStatus.Disposal){
						onClickTvAmount();
					}
				}
				
			}
			
			
		}
		
	}
	
	/**
	 * Empties the card details, hides the disposal button, forgets the card, unchecks auto-gen and
	 * starts a new order check, so amounts and discounts start over too.
	 */
	@UiThread public void initCardInfo(){
		tvStatus.setText("");
		tvBalance.setText("");
		tvPoint.setText("");
		tvAmount.setText("");
		tvDiscount.setText("");
		btnDisposal.setVisibility(View.GONE);
		cardInfo	=	null;
		cbAutoGen.setChecked(false);
		makeOrderCheck();
	}
	/**
	 * Empties the sender, recipient and memo fields; setStoreInfo refills the sender side
	 * afterwards.
	 */
	private void initEmailInfo(){
		etFrom.setText("");
		etFromEmail.setText("");
		etFromPhone.setText("");
		etTo.setText("");
		etToEmail.setText("");
		etToPhone.setText("");
		etMemo.setText("");
	}
	/**
	 * Fills the sender name, e-mail and phone from the store information data fields; with no
	 * store record the fields stay as they are, and errors are only printed.
	 */
	private void setStoreInfo(){
		try {
			BasD basD = basBL.getStoreInformation();
			if(basD!=null){
				etFrom.setText(basD.getData1());
				etFromEmail.setText(basD.getData9());
				etFromPhone.setText(basD.getData6());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		
	}
	/**
	 * Saves the current order as is, returning false when saving threw.
	 */
	private boolean submitOrder() {
		try {
			orderBL.saveOrder(orderCheck, false);
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}
	//order
	private void makeOrderCheck() {
		// A new order header for one customer with the signed-in employee as order and serving
		// employee, no tab code and the fixed business section, then the gift card item at price
		// 0.
		try {
			orderCheck = new OrderCheck();
			OrderH orderH = new OrderH();
			orderH.setTabCode(tabCode);
			orderH.setCustomercnt(1);
	        orderH.setOrderEmp(DefaultActivity.EMP_CODE);
	        orderH.setServingEmp(DefaultActivity.EMP_CODE);

			orderCheck.setOrderH(orderH);
			orderCheck.setBusiSection(busiSection);

    		addItem(0);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	/**
	 * Adds the gift card item with quantity 1 and no seat; the amount pad later sets its price as
	 * the order's first new item.
	 */
	private void addItem(double price) {
		try {
			Item _item = itemBL.getGiftCardItem();
			_item.setQty(1d);
			_item.setPrice(price);
			_item.setSeatNo(null);
			orderCheck.addOrderItem(_item);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	 
	    
	/**
	 * Asks to cancel a sale under way. On OK the order's card payments are collected and voided
	 * one by one through the service, or, with none, the cancel finishes at once; the mode and
	 * swiped number are kept for the finishing step.
	 */
	private void cancelCharge(final int typeParam,final String cardNoParam){
		final MessageDlgFragment msgDialog = MessageDlgFragment_.builder().build();
		msgDialog.setMsgTxt(_defaultApp.lang.get(6557));
	    
	    ICallback<Void> callBackOK = new ICallback<Void>(){

			@Override
			public void call(Void arg0) throws Exception {
				msgDialog.dismiss();
				_defaultApp.progressSpinner(getActivity(), true);
                creditCardCnt = 0;
                voidedCreditCardCnt = 0;
				voidACList = new ArrayList<OrderAC>();
		    	type=typeParam;
		    	cardNo=cardNoParam;
                // Only section PY101 payments are voided here; cash and check payments are simply
                // left behind when the order is deleted.
                if(orderCheck.getOrderH().getOrderACs()!=null){
	                for(OrderAC orderAC : orderCheck.getOrderH().getOrderACs())
	                {
	                    if(orderAC.getPaymentSection().equals("PY101"))
	                    {
	                    	voidACList.add(orderAC);
	                        creditCardCnt ++;
	                    }
	                }
                }
                
                // With two card payments this sends the first void and the receiver drives the
                // second; with none it goes straight to cancelFinish.
                if(creditCardCnt == 0) {
                	cancelFinish(type,cardNo);
                } else {
					voidCredit();
                }
				
			}
	    	
	    };
	    ICallback<Void> calbackCancel = new ICallback<Void>(){

			@Override
			public void call(Void arg0) throws Exception {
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
	 * The refund counterpart of cancelCharge: it collects card refund payments from
	 * _refundSaleACList, voids them one by one and then drops the refund.
	 */
	private void cancelRefund(final int typeParam,final String cardNoParam){
		final MessageDlgFragment msgDialog = MessageDlgFragment_.builder().build();
		msgDialog.setMsgTxt(_defaultApp.lang.get(6557));
	    
	    ICallback<Void> callBackOK = new ICallback<Void>(){

			@Override
			public void call(Void arg0) throws Exception {
				msgDialog.dismiss();
				_defaultApp.progressSpinner(getActivity(), true);
                creditCardCnt = 0;
                voidedCreditCardCnt = 0;
				voidRefundACList = new ArrayList<SaleAC>();
		    	type=typeParam;
		    	cardNo=cardNoParam;
                if(_refundSaleACList!=null){
	                for(SaleAC saleAC : _refundSaleACList)
	                {
	                    if(saleAC.getPaymentSection().equals("PY101"))
	                    {
	                    	voidRefundACList.add(saleAC);
	                        creditCardCnt ++;
	                    }
	                }
                }
                
                if(creditCardCnt == 0) {
                	cancelRefundFinish(type,cardNo);
                } else {
					voidRefundCredit();
                }
				
			}
	    	
	    };
	    ICallback<Void> calbackCancel = new ICallback<Void>(){

			@Override
			public void call(Void arg0) throws Exception {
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
     * Sends the void for the payment at index voidedCreditCardCnt, or finishes once all are
     * voided. With creditCardCnt 2: count 0 sends index 0, the reply raises it to 1 and sends
     * index 1, and the next reply raises it to 2 and finishes.
     */
    public void voidCredit() {
    	try{
    		if(voidedCreditCardCnt == creditCardCnt){
    			cancelFinish(type,cardNo);
    		}else{
    			OrderAC voidOrderAC = voidACList.get(voidedCreditCardCnt);
    			AuthResponse res = new AuthResponse();
                res.setAccountData(voidOrderAC.getIdstr());
                res.setExpDate(voidOrderAC.getExpdate());
                res.setCardType(voidOrderAC.getCardCompanyName());
                res.setRefNum(voidOrderAC.getOrderACDetailInfo().getData3());
                // The service takes the amount as a float, so the stored amount is narrowed to
                // float here.
                res.setAuthorizedAmount(voidOrderAC.getPayamt().floatValue());
                Message msg = Message.obtain();
                msg.arg1 = Service.SERVICE_CREDIT_VOID;
                msg.getData().putParcelable("response", res);
    			// The reply comes back as a broadcast handled by onCreditVoidReceived, which calls
    			// this method again.
    			_service.send(msg);
    		}
    	}catch( Exception e){
    		_defaultApp.progressSpinner(getActivity(), false);
    		creditVoidFail();
    	}
    }
    
    /**
     * Voids card refund payments the same way as voidCredit, one per reply.
     */
    public void voidRefundCredit() {
    	try{
    		if(voidedCreditCardCnt == creditCardCnt){
    			cancelRefundFinish(type,cardNo);
    		}else{
    			SaleAC voidSaleAC = voidRefundACList.get(voidedCreditCardCnt);
    			AuthResponse res = new AuthResponse();
                res.setAccountData(voidSaleAC.getIdstr());
                res.setExpDate(voidSaleAC.getExpdate());
                res.setCardType(voidSaleAC.getCardCompanyName());
                res.setRefNum(voidSaleAC.getSaleACDetailInfo().getData3());
                // The amount's sign is flipped before sending, so -25.0 goes out as 25.0.
                res.setAuthorizedAmount(voidSaleAC.getPayamt().floatValue()*-1);
                Message msg = Message.obtain();
                msg.arg1 = Service.SERVICE_CREDIT_VOID;
                msg.getData().putParcelable("response", res);
    			_service.send(msg);
    		}
    	}catch( Exception e){
    		_defaultApp.progressSpinner(getActivity(), false);
    		creditRefundVoidFail();
    	}
    }
    /**
     * Deletes the order and then leaves, restarts, or restarts and searches the swiped number,
     * according to the saved cancel mode.
     */
    public void cancelFinish(int type, String cardNo){
    	try {
			orderBL.deleteOrder(orderCheck.getOrderH().get_id());
			_defaultApp.progressSpinner(getActivity(), false);
			if(type==EXIT){
				isTenderStarted=false;
				isAutoGen=false;
				back();
			}else if(type==INIT){
				// The receiver is unregistered here because refresh registers a new one.
				getActivity().unregisterReceiver(ucBR);
				refresh();
			}else if(type==CARD_SWIP){
				getActivity().unregisterReceiver(ucBR);
				refresh();
				// refresh is queued on the UI thread and clears the number: set it and search behind it
				tvCardNo.post(new Runnable() {
					@Override public void run() {
						tvCardNo.setText(cardNo);
						searchCard();
					}
				});
			}
		} catch (Exception e) {
			_defaultApp.progressSpinner(getActivity(), false);
			e.printStackTrace();
		}
    }
    
    /**
     * Drops the sale check and then leaves, restarts, or restarts and searches the swiped number;
     * nothing is deleted, since a refund sale is saved only on success.
     */
    public void cancelRefundFinish(int type, String cardNo){
    	try {
    		saleCheck=null;
			_defaultApp.progressSpinner(getActivity(), false);
			if(type==EXIT){
				isRefundStarted=false;
				isAutoGen=false;
				back();
			}else if(type==INIT){
				getActivity().unregisterReceiver(ucBR);
				refresh();
			}else if(type==CARD_SWIP){
				getActivity().unregisterReceiver(ucBR);
				refresh();
				tvCardNo.setText(cardNo);
				searchCard();
			}
		} catch (Exception e) {
			_defaultApp.progressSpinner(getActivity(), false);
			e.printStackTrace();
		}
    }
    
    /**
     * Offered when a void fails: OK gives up on the remaining voids and finishes the cancel
     * anyway, while the other button retries the same payment, since the count was not raised.
     */
    private void creditVoidFail()
    {
    	final MessageDlgFragment msgDialog = MessageDlgFragment_.builder().build();
        String msg = _defaultApp.lang.get(5364);
        msg += "\n";
        msg += _defaultApp.lang.get(5506);
        msgDialog.setMsgTxt(msg);
        
        ICallback<Void> callBackOK = new ICallback<Void>(){
			@Override
			public void call(Void arg0) throws Exception {
				msgDialog.dismiss();
				cancelFinish(type,cardNo);
				
			}
        };
        
        ICallback<Void> calbackCancel = new ICallback<Void>(){
			@Override
			public void call(Void arg0) throws Exception {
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
     * The refund counterpart of creditVoidFail, finishing with cancelRefundFinish or retrying
     * voidRefundCredit.
     */
    private void creditRefundVoidFail()
    {
    	final MessageDlgFragment msgDialog = MessageDlgFragment_.builder().build();
        String msg = _defaultApp.lang.get(5364);
        msg += "\n";
        msg += _defaultApp.lang.get(5506);
        msgDialog.setMsgTxt(msg);
        
        ICallback<Void> callBackOK = new ICallback<Void>(){
			@Override
			public void call(Void arg0) throws Exception {
				msgDialog.dismiss();
				cancelRefundFinish(type,cardNo);
				
			}
        };
        
        ICallback<Void> calbackCancel = new ICallback<Void>(){
			@Override
			public void call(Void arg0) throws Exception {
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
     * Set in init; used to open the cash drawer when a sale finishes.
     */
    private DeviceController _deviceCtrl;
    
    /**
     * The open customer picker and the customer chosen from it.
     */
    private CustomerSearchViewDlgFragment customerSearchViewDlg;
    private CustomerSimple selectedCustomerSimple;

	/**
	 * Lazily creates the single shared instance with double-checked locking, so every caller gets
	 * the same fragment and its state.
	 */
	public static GiftCardBaseFragment getInstance() {
		if (singleton == null) {
			synchronized (GiftCardBaseFragment.class) {
				if (singleton == null) {
					Log.d(TAG, "create new instance");
					singleton = GiftCardBaseFragment_.builder().build();
				}
			}
		}

		return singleton;
	}
}
