/*
 * Runs a payment dialog that charges or refunds a gift card. The card number arrives by hardware
 * keys, the num pad or a Bluetooth card reader, and a network search checks it; setCardInfo keeps
 * the result in cardInfo only when the card is active. The num pad OK button checks the received
 * amount and cardInfo, then sends a sale or refund request chosen by MODE_F_GIFTCARD. On success
 * saleCallback has doPayment build OrderAC and OrderACDetail records, pass them on through
 * doCallback, and close the dialog. One static instance from getInstance is reused until onDestroy
 * clears it.
 */
package com.obvitro.upsalon.tender.dialog.us;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.obvitro.upsalon.DefaultActivity;
import com.obvitro.upsalon.DefaultApp;
import com.obvitro.upsalon.R;
import com.obvitro.upsalon.dao.OrderAC;
import com.obvitro.upsalon.dao.OrderACDetail;
import com.obvitro.upsalon.models.api.E_GiftCardStatus;
import com.obvitro.upsalon.models.api.E_ResponseCode;
import com.obvitro.upsalon.models.api.GiftCardIssueResponse;
import com.obvitro.upsalon.models.api.GiftCardSaleInfo;
import com.obvitro.upsalon.models.api.GiftCardSaleRequest;
import com.obvitro.upsalon.models.api.GiftCardSearchRequest;
import com.obvitro.upsalon.models.api.GiftCardSearchResponse;
import com.obvitro.upsalon.serviceprint.BluetoothHandler;
import com.obvitro.upsalon.sync.NetManager;
import com.obvitro.upsalon.tender.dialog.TenderBasePayment;
import com.obvitro.upsalon.util.CToast;
import com.obvitro.upsalon.util.CommonUtil;
import com.obvitro.upsalon.util.ICallback;
import com.obvitro.upsalon.util.LangItem;
import com.obvitro.upsalon.util.MessageDlgFragment;
import com.obvitro.upsalon.util.MessageDlgFragment_;
import com.obvitro.upsalon.util.NumPadLayout;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.tender_giftcard_payment)
public class TenderGiftcardPayment extends TenderBasePayment {
	/**
	 * Shared instance handed out by getInstance and cleared in onDestroy; volatile so the
	 * double-checked lock in getInstance sees a fully published object.
	 */
	private static volatile TenderGiftcardPayment singleton;

	/**
	 * Static and shared by all instances: init overwrites it with the fragment tag, and the OK
	 * callback compares it to MODE_PAYMENT to pick a sale over a refund.
	 */
	public static String MODE_F_GIFTCARD = MODE_PAYMENT;
	private static final String TAG = "TenderGiftcardPayment";
	
	/**
	 * Amount still due on the order; getInstance sets it, and the received amount is capped at it.
	 */
	@FragmentArg
	Double mBalance;
	/**
	 * Overwritten from the received field each time OK is pressed, then sent as the sale or refund
	 * amount.
	 */
	@FragmentArg
	Double mReceived;

	/**
	 * Sent to the server as the check number of the sale or refund.
	 */
	@FragmentArg
	String orderCheckId;
	
	@ViewById NumPadLayout numPadLayout;
	@ViewById TextView tender_gift_title;
	@ViewById TextView tender_gift_balance_label;
	@ViewById TextView tender_gift_card_number_label;
	@ViewById TextView tender_giftcard_remaining_point_label;
	@ViewById TextView tender_gift_received_label;
	@ViewById TextView tender_gift_card_number;
	@ViewById TextView tender_giftcard_balance;
	@ViewById TextView tender_giftcard_received;
	@ViewById TextView tender_giftcard_remaining_point;
	@ViewById View tender_giftcard_received_underline;
	@ViewById View tender_gift_card_number_underline;
	
	@ViewById Button  tender_giftcard_btn_search;

	@Bean
	CommonUtil mCommonUtil;
	
	@App
	DefaultApp mDefaultApp;
	
	/**
	 * Field the num pad and hardware keys currently edit; the key listener acts only while this is
	 * the card number field.
	 */
	TextView mLastSelectedTextView;
	
	@Bean NetManager mNetMgr;

	/**
	 * True when the card number came from the reader; sent as the swipe flag and recorded as "S"
	 * or "M" in the payment record.
	 */
	private boolean isSwip = false;
	/**
	 * Set by num pad entry into the card field; the next search then clears isSwip, so a typed
	 * number counts as manual even after a swipe.
	 */
	private boolean isNumPadInput = false;
	/**
	 * Buffer for hardware key input; cleared on Enter and whenever a lookup finds no usable card.
	 */
	private String inputString = "";
	
	/**
	 * Last search response, kept only for an active card; OK refuses to pay while it is null.
	 */
	private GiftCardSearchResponse cardInfo;
	private BluetoothHandler msrhandler;
	
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    	// Returning null lets the layout named in @EFragment supply the view; only the dialog
    	// window is adjusted here.
    	getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
    	getDialog().setCanceledOnTouchOutside(false);
        return null;
    }
    
    @AfterViews
    public void init() {
    	MODE_F_GIFTCARD = this.getTag();
    	initLang();
    	
    	initWidget();
    	
    	tender_gift_card_number.setOnKeyListener(new View.OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				
				// Reacts only to key release, so each key press adds one character, and only while
				// the card number field is selected.
				if(mLastSelectedTextView == tender_gift_card_number 
						&& event.getAction() == KeyEvent.ACTION_UP){
					
					// Example: typing 1 and 2 then DEL leaves "1"; Enter clears the buffer and
					// searches with the number already shown.
					if(keyCode == KeyEvent.KEYCODE_DEL){
						if(inputString.length() > 0)
							inputString = inputString.substring(0, inputString.length() - 1);
						tender_gift_card_number.setText(inputString);
					}else if(keyCode != KeyEvent.KEYCODE_ENTER){
						inputString += (char) event.getUnicodeChar();
						tender_gift_card_number.setText(inputString);
					}else{
						inputString="";
						onClickBtnGiftCardSaleBtn(v);
					}

				}
				// Consumes every key, even when the received field is selected.
				return true;
			}
		});
    	
    	numPadLayout.setTargetView(tender_gift_card_number);
    	numPadLayout.setMsgText(mDefaultApp.lang.get(1623));
    	numPadLayout.setOKText(mDefaultApp.lang.get(5110));
    	numPadLayout.setCurrencyMode(false);
    	numPadLayout.setInputMaxLength(NumPadLayout.INPUT_MAX_LENGTH_CARD_NUM);
    	numPadLayout.setInputCallback(new ICallback<Double>() {

			@Override
			public void call(Double result) throws Exception {
				// Caps the received amount at the balance: with a balance of 30, typing 50 shows
				// 30.
				if(mLastSelectedTextView == tender_giftcard_received) {
					if(mBalance.compareTo(result)<0)
						tender_giftcard_received.setText(mDefaultApp.cultureMng.currencyFormatWithoutSymbol(mBalance));
					else
						tender_giftcard_received.setText(mDefaultApp.cultureMng.currencyFormatWithoutSymbol(result));
				}else{
					// The num pad already wrote into the card field, so this rewrites the same
					// text and only records that the num pad was used.
					isNumPadInput = true;
					String value = mLastSelectedTextView.getText().toString();
					mLastSelectedTextView.setText(value);
				}
			}
		});
    	
    	numPadLayout.setOkCallback(new ICallback<Double>() {

			@Override
			public void call(Double result) throws Exception {
				// Removes grouping commas before parsing, so "1,250.00" becomes 1250.0; text that
				// is not numeric makes parseDouble throw.
				mReceived =  Double.parseDouble(tender_giftcard_received.getText().toString().replace(",", ""));
				// The amount is checked before the card, so a zero amount is reported even when no
				// card was found.
				if(mReceived <= 0) {					
					CToast.show(getActivity(), mDefaultApp.lang.get(1621), Toast.LENGTH_SHORT);					
				}else if(cardInfo == null || cardInfo.getGiftCard() == null){
					CToast.show(getActivity(), mDefaultApp.lang.get(5279), Toast.LENGTH_SHORT);
				}else{
					//Payment Mode면 기프트 판매 Refund Mode면 기프트 환불 
					if(TenderGiftcardPayment.MODE_F_GIFTCARD.equals(MODE_PAYMENT)){
						reqGiftCardSale();
					} else{
						reqGiftCardRefund(); //환불
					}
				}
			}
		});
    	
    	// A swipe fills the card number, marks the entry as swiped and starts the search at once.
    	msrhandler = new BluetoothHandler(getActivity(), new ICallback<Bundle>() {
			@Override
			public void call(Bundle result) throws Exception {
				tender_gift_card_number.setText(BluetoothHandler.getCardNo(result));
				isNumPadInput = false;
				isSwip = true;
				
				onClickBtnGiftCardSaleBtn(null);
			}
		});

    	// Starts the reader here; onDismiss stops it.
    	mDefaultApp.setBlueToothMSRStart(msrhandler);
    }

	private void initWidget() {
		// Clearing the card keeps a reused instance from charging the previous card; the received
		// field starts at the full balance.
		cardInfo = null;
		
		mLastSelectedTextView = tender_gift_card_number;

		tender_giftcard_balance.setText(mDefaultApp.cultureMng.currencyFormatWithoutSymbol(mBalance));
		tender_giftcard_received.setText(mDefaultApp.cultureMng.currencyFormatWithoutSymbol(mBalance));
	}
	
	@Override
	public void onDismiss(DialogInterface dialog) {
		super.onDismiss(dialog);
		mDefaultApp.setBlueToothMSREnd();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Clears the static only when it still points at this instance.
		if(singleton == this){
			singleton = null;
		}
	}
	
	@UiThread
	public void doPayment(GiftCardIssueResponse response){
		
		// Reads the received amount again rather than using mReceived; a negative or unparseable
		// value skips the payment silently, but zero passes.
		Double payAmt = mCommonUtil.currencyStringToDouble(tender_giftcard_received.getText().toString(), true);
		
		if(payAmt == null || payAmt < 0){
			return;
		}
		
		OrderAC paramAC = new OrderAC();
		paramAC.setAppType("1");
		paramAC.setPayamt(payAmt);
		paramAC.setPaymentSection("PY103");
		// The approval code comes from the sale response, while the card number at 231 comes from
		// the earlier search.
		paramAC.setAppNum(response.getGiftCard().getApproveCode());
		paramAC.setIdtype(OrderAC.IDTYPE_CARD);
		paramAC.setCardswip(isSwip ? "S" : "M");
		paramAC.setIdstr(cardInfo.getGiftCard().getCardNo());

		OrderACDetail paramACDetail = new OrderACDetail();
		// Stores the card's money balance and point balance as returned after the transaction.
		paramACDetail.setData0(response.getGiftCard().getAmountBalance().toString());
		paramACDetail.setData1(response.getGiftCard().getPointBalance().toString());
		
		// Clears and refills the shared parameter map so that doCallback passes on only this
		// payment's records.
		_callbackParams.clear();
		_callbackParams.put("paramAC", paramAC);
		_callbackParams.put("paramACDetail", paramACDetail);
		
		doCallback();
	}
	
	@Click(R.id.tender_giftcard_btn_search)
	public void onClickBtnGiftCardSaleBtn(View v){
		// Num pad entry overrides an earlier swipe, so the request reports manual entry.
		if(isNumPadInput){
			isSwip = false;
		}
		
		GiftCardSearchRequest req = new GiftCardSearchRequest();
		req.setGiftCardType(DefaultActivity.giftCardType);
		req.setPosID(DefaultActivity.POS_CODE);
		req.setStoreCode(DefaultActivity.storeCode);
		
		req.setCardNo(tender_gift_card_number.getText().toString());
		req.setEmployeeCode(DefaultActivity.EMP_CODE);
		// The request runs asynchronously; its result reaches setCardInfo through callback.
		mNetMgr.reqGiftCardSearch(getActivity(), req, callback);
	}
	ICallback<GiftCardSearchResponse> callback = new ICallback<GiftCardSearchResponse>() {

		@Override
		public void call(GiftCardSearchResponse result) throws Exception {
			setCardInfo(result);
		}
	};
	
	/**
	 * Relies on the OK callback having set mReceived and checked that cardInfo holds a card.
	 */
	public void reqGiftCardSale(){
		GiftCardSaleRequest reqGiftCardSale = new GiftCardSaleRequest();
		
		GiftCardSaleInfo saleinfo = new GiftCardSaleInfo();
		
		saleinfo.setCardNo(cardInfo.getGiftCard().getCardNo());
		saleinfo.setAmount(mReceived);
		saleinfo.setEmployeeCode(DefaultActivity.EMP_CODE);
		saleinfo.setIsSwip(isSwip);
		saleinfo.setCheckNo(orderCheckId);
		
		reqGiftCardSale.setGiftCard(saleinfo);
		reqGiftCardSale.setGiftCardType(DefaultActivity.giftCardType);
		reqGiftCardSale.setStoreCode(DefaultActivity.storeCode);
		reqGiftCardSale.setPosID(DefaultActivity.POS_CODE);
		
		mNetMgr.reqGiftCardSale(getActivity(), reqGiftCardSale, saleCallback);
	}
	
	
	/**
	 * Builds the same request as reqGiftCardSale; only the NetManager call differs, and both
	 * report to saleCallback.
	 */
	public void reqGiftCardRefund(){
		GiftCardSaleRequest reqGiftCardSale = new GiftCardSaleRequest();
		
		GiftCardSaleInfo saleinfo = new GiftCardSaleInfo();
		
		saleinfo.setCardNo(cardInfo.getGiftCard().getCardNo());
		saleinfo.setAmount(mReceived);
		saleinfo.setEmployeeCode(DefaultActivity.EMP_CODE);
		saleinfo.setIsSwip(isSwip);
		saleinfo.setCheckNo(orderCheckId);
		
		reqGiftCardSale.setGiftCard(saleinfo);
		reqGiftCardSale.setGiftCardType(DefaultActivity.giftCardType);
		reqGiftCardSale.setStoreCode(DefaultActivity.storeCode);
		reqGiftCardSale.setPosID(DefaultActivity.POS_CODE);
		
		mNetMgr.reqGiftCardRefund(getActivity(), reqGiftCardSale, saleCallback);
	}
	
	ICallback<GiftCardIssueResponse> saleCallback = new ICallback<GiftCardIssueResponse>() {

		@Override
		public void call(final GiftCardIssueResponse result) throws Exception {
			// On success the payment is recorded and the dialog closes; on failure the server
			// message is shown and the dialog stays open for a retry.
			if(E_ResponseCode.Success.getCode() == result.getResponseCode()){
				doPayment(result);
				dismiss();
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
	};
	
	@UiThread
	public void setCardInfo(GiftCardSearchResponse res){
		// Clears the card first, so every outcome except an active card leaves nothing to pay
		// with.
		cardInfo = null;
		if(res == null){
			final MessageDlgFragment msgDialog = MessageDlgFragment_.builder().build();
			msgDialog.setMsgTxt(mDefaultApp.lang.get(6585));
			msgDialog.setOkBtnTxt(mDefaultApp.lang.get(5110));
			
			msgDialog.setCallbackOk(new ICallback<Void>() {
				@Override
				public void call(Void result) throws Exception {
					msgDialog.dismiss();
				}
			});
			msgDialog.show(getFragmentManager(), "MSG_DIALOG");
			isSwip = false;
		}else if(res.getResponseCode() != E_ResponseCode.Success.getCode()){
			final MessageDlgFragment msgDialog = MessageDlgFragment_.builder().build();
			msgDialog.setMsgTxt(res.getMessage());
			msgDialog.setOkBtnTxt(mDefaultApp.lang.get(5110));

			msgDialog.setCallbackOk(new ICallback<Void>() {
				@Override
				public void call(Void result) throws Exception {
					msgDialog.dismiss();
				}
			});
			msgDialog.show(getFragmentManager(), "MSG_DIALOG");
			isSwip = false;
		}else if(res.getGiftCard() == null){
			// A success response without a card resets the entry fields so a new number can be
			// entered.
			tender_gift_card_number.setText("");
			tender_giftcard_remaining_point.setText("");
			isSwip = false;
			inputString = "";
		}else{
			// Keeps the response only for an active card; any other status falls to the reset at
			// 380.
			cardInfo = res.getGiftCard().getStatus() == E_GiftCardStatus.Actived.getCode() ? res : null;
			
			int giftCardStatus = res.getGiftCard().getStatus();
			if(giftCardStatus == E_GiftCardStatus.Actived.getCode()){
				tender_gift_card_number.setText(res.getGiftCard().getCardNo());
				tender_giftcard_remaining_point.setText(mDefaultApp.cultureMng.currencyFormatWithoutSymbol(res.getGiftCard().getAmountBalance()));
				
				// Caps the received amount at the card balance as well: received 50 on a card
				// holding 20 becomes 20.
				double received = Double.parseDouble(tender_giftcard_received.getText().toString().replace(",", ""));
				double remainPoint = res.getGiftCard().getAmountBalance();
				
				if(received > remainPoint){
					tender_giftcard_received.setText(mDefaultApp.cultureMng.currencyFormatWithoutSymbol(res.getGiftCard().getAmountBalance()));
				}
				// Logs the response code and the whole response for debugging only.
				E_ResponseCode responseCode = E_ResponseCode.getFromInteger(res.getResponseCode());
				Log.d(TAG, responseCode + "[" + responseCode.getCode() +  "] : " + responseCode.name());
				
				Log.d(TAG, res.toString());
			}else{  
				tender_gift_card_number.setText("");
				tender_giftcard_remaining_point.setText("");
				isSwip = false;
				inputString = "";
			}
		}
	}
	
	@Click(value={R.id.tender_giftcard_received, R.id.tender_gift_card_number})
	public void onClickReceived(View v) {
		// Points the num pad at the tapped field and moves the underline highlight to it.
		mLastSelectedTextView = (TextView) v;
		numPadLayout.setTargetView(mLastSelectedTextView);
		
		Drawable normal = getResources().getDrawable(R.drawable.popup_textview_underline_normal);
		Drawable selected = getResources().getDrawable(R.drawable.popup_textview_underline_selected);
		
		// The received field uses currency mode and the amount length limit; the card field uses
		// plain digits and the card number limit.
		if(mLastSelectedTextView.getId() == R.id.tender_giftcard_received){
			numPadLayout.setCurrencyMode(true);
			numPadLayout.setInputMaxLength(NumPadLayout.INPUT_MAX_LENGTH_AMOUNT);
			tender_giftcard_received_underline.setBackgroundDrawable(selected);
	    	tender_gift_card_number_underline.setBackgroundDrawable(normal);
		}else{
			numPadLayout.setCurrencyMode(false);
			numPadLayout.setInputMaxLength(NumPadLayout.INPUT_MAX_LENGTH_CARD_NUM);
			tender_giftcard_received_underline.setBackgroundDrawable(normal);
			tender_gift_card_number_underline.setBackgroundDrawable(selected);
		}
	}
	
	private void initLang() {
		// Fills labels with texts looked up by their numeric language ids.
		tender_gift_title.setText(mDefaultApp.lang.get(1735));
		tender_gift_received_label.setText(mDefaultApp.lang.get(5274));
		
		mDefaultApp.initViewLang(new LangItem(tender_gift_balance_label, 5275),
				new LangItem(tender_gift_card_number_label, 5438),
				new LangItem(tender_giftcard_remaining_point_label, 1669));
	}
	
	@Click(R.id.tender_gift_close_btn)
	public void onClickExitBtn(View v) {
		dismiss();
	}

	
    /**
     * One shared instance is reused until it is destroyed; it is built and initialised only
     * when none exists, while the balance and check id are overwritten on every call.
     */
    public static TenderGiftcardPayment getInstance(Context context, Double _balance ,String orderCheckId){
    	// Double-checked locking builds and initialises the instance only once, even with
    	// concurrent callers.
    	if(singleton == null){    	
    		synchronized (TenderGiftcardPayment.class) {
	    		if(singleton == null){
	    			Log.d(TAG, "create new instance");
	    			singleton = TenderGiftcardPayment_.builder().build();
	    			singleton.setStyle(STYLE_NO_TITLE, 0);	    			
	    			singleton.initPaymentFragment(context);
	    		}
	    	}
    	}
    	
    	// Written on every call, so a reused instance takes the new balance and check id;
    	// initWidget copies mBalance onto the screen.
    	singleton.mBalance = _balance;
    	singleton.orderCheckId = orderCheckId;
    	
    	return singleton;
    }
}
