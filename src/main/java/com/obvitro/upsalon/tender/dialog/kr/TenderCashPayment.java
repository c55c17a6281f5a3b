/*
 * Runs the Korean cash-payment dialog. Keypad buttons build the received amount, and two spinners
 * pick the customer type and the cash-receipt id type. On OK, a plain cash payment hands the
 * amount to the tender callback and closes. A card receipt type instead opens the sign pad, and
 * the pad's result sends a cash-receipt approval to the VAN, whose answer arrives at the
 * controller's handler. Picking a card type starts the card reader, which writes into the id field
 * and so opens the pad too. setOrderCheck must run before the dialog resumes, because initWidget
 * formats _balance into both amount fields.
 */
package com.obvitro.upsalon.tender.dialog.kr;

import android.app.FragmentTransaction;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.obvitro.upsalon.DefaultApp;
import com.obvitro.upsalon.R;
import com.obvitro.upsalon.dao.OrderAC;
import com.obvitro.upsalon.servicemsr.CardReader;
import com.obvitro.upsalon.servicesign.SignDialogFragment;
import com.obvitro.upsalon.servicesign.SignDialogFragment_;
import com.obvitro.upsalon.servicesign.SignServiceIF;
import com.obvitro.upsalon.servicevan.VanIf;
import com.obvitro.upsalon.tender.dialog.TenderBasePayment;
import com.obvitro.upsalon.util.CommonUtil;
import com.obvitro.upsalon.util.DeviceController;
import com.obvitro.upsalon.util.LangItem;
import com.obvitro.upsalon.util.OrderCheck;

import java.util.List;

import org.androidannotations.annotations.AfterTextChange;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

/**
 * Dialog for a cash payment with an optional cash receipt. It is one shared instance from
 * getInstance until it is dismissed; field values do not carry over to the next one.
 */
@EFragment(R.layout.tender_cash_payment_kor)
public class TenderCashPayment extends TenderBasePayment {
	@Bean
	CommonUtil _commonUtil;
	
	@App
	DefaultApp _defaultApp;
	
	private static final String TAG = "TenderCashPayment_kor";
	/**
	 * Volatile so the double-checked locking in getInstance sees a fully built instance; onDismiss
	 * clears it.
	 */
	private static volatile TenderCashPayment singleton;
	
	/**
	 * Balance of the order from setOrderCheck; it prefills both amount fields and caps the amount
	 * sent to the VAN.
	 */
	private Double _balance;
	
	private DeviceController _deviceCtrl;

	private CardReader _reader;	
	
    private SignServiceIF _signpadService;
    private String _signpadCode;

	@ViewById
	TextView tender_cash_kor_title, tender_cash_kor_balanceTxt_label, tender_cash_kor_receivedTxt_label, tender_cash_kor_numpad_msg, tender_cash_kor_result_label;
	@ViewById
	TextView tender_cash_kor_balanceTxt, tender_cash_kor_receivedTxt, tender_cash_kor_receipt_idstr, tender_cash_kor_kor_resultmsg;	
	@ViewById
	TextView tender_cash_kor_receipt_label, tender_cash_kor_receipt_type_label;	
	@ViewById
	Button tender_cash_kor_check_search;	
	
	@ViewById
	Spinner tender_cash_kor_kor_receipt_type_spinner;	
	@ViewById
	Spinner tender_cash_kor_kor_customer_type_spinner;	
	@ViewById
	View tender_cash_kor_receipt_underline, tender_cash_kor_received_underline;

	/**
	 * Public because the controller copies it into the payment detail record as data0.
	 */
	public String _cashCustomerType;
	/**
	 * Id type derived from the receipt-type spinner position; doPaymentRequest uses it to choose
	 * which VAN id argument receives the typed id.
	 */
	public String _cashReceiptType;
	/**
	 * Kept only to supply the order's total tax to the VAN request.
	 */
	private OrderCheck _orderCheck;
	/**
	 * Set while the number typed on the sign pad is written into the id.
	 */
	private boolean _idFromPad;
	
	@Override
	public void onResume() {
		super.onResume();

		// Runs on every resume, so the amount fields return to the balance and the receipt type
		// defaults are set again.
		initLang();
		initWidget();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The title feature must be requested before content is set; returning null leaves layout
		// inflation to the generated subclass from @EFragment.
		getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		getDialog().setCanceledOnTouchOutside(false);

		return null;
	}
	
	@AfterViews
	public void init() {
		// False means the first keypad digit replaces the prefilled balance instead of appending
		// to it.
		_isModifiedReceivedValue = false;
		
		_deviceCtrl = DeviceController.getInstance();
		
		_signpadCode = _deviceCtrl.getSignpadCode();
		_signpadService = _deviceCtrl.getSignpadService();
		
		initLang();
	}
	
	/**
	 * Every change to the id text that leaves it non-empty opens the sign pad, including text
	 * written by the card reader, but not the number typed on the pad itself.
	 */
	@AfterTextChange(R.id.tender_cash_kor_receipt_idstr)
	public void onTextChangeIdstr() {
		// Empty text covers both the clear after a cancel or VAN failure and the start; _idFromPad
		// stops the pad's own number from reopening the pad.
		if (tender_cash_kor_receipt_idstr.getText().length() == 0 || _idFromPad)
			return;
		showSignPad();
	}	
	
	@Click(R.id.tender_cash_kor_btn_exit)
	public void onClickExitBtn(View v) {
		dismiss();
	}
	
	@Click(R.id.tender_cash_kor_check_search)
	public void onClickCheckSearch(){
		TenderCashSearchCheckPayment dlg = TenderCashSearchCheckPayment.getInstance(getActivity());

		dlg.show(getActivity().getFragmentManager(), "CASH_PAYMENT_TAG");
	}
	
	@Click({R.id.tender_cash_kor_numpad_btn_7, R.id.tender_cash_kor_numpad_btn_8, R.id.tender_cash_kor_numpad_btn_9
		, R.id.tender_cash_kor_numpad_btn_4, R.id.tender_cash_kor_numpad_btn_5, R.id.tender_cash_kor_numpad_btn_6
		, R.id.tender_cash_kor_numpad_btn_1, R.id.tender_cash_kor_numpad_btn_2, R.id.tender_cash_kor_numpad_btn_3
		, R.id.tender_cash_kor_numpad_btn_clear,R.id.tender_cash_kor_numpad_btn_0,R.id.tender_cash_kor_numpad_btn_00
		,R.id.tender_cash_kor_numpad_btn_ok,R.id.tender_cash_kor_numpad_btn_close})
	public void onClickNumpad(View v) {
		Button btn = (Button) v;
		// The tag separates digit keys ("numpad") from ok, close and clear; the button text is the
		// digit or digits to append.
		String tag = btn.getTag().toString();
		String btnValueString = btn.getText().toString();
		
		double totalReceive = 0;
		
		// numpad case
		if (tag.equalsIgnoreCase("numpad")) {
			String totalReceiveString;
			
			// reset first value
			if (!_isModifiedReceivedValue) {
				_isModifiedReceivedValue = true;
				
				// The first digit is appended to a zero string, which discards the prefilled
				// balance.
				totalReceiveString = "0.00";
				totalReceiveString += btnValueString;
				totalReceive = _commonUtil.currencyStringToDouble(totalReceiveString, true);
			} 
			// not reset
			else {
				// Later digits append to the displayed, formatted text, grouping commas included.
				totalReceiveString = tender_cash_kor_receivedTxt.getText().toString();
				totalReceiveString += btnValueString;
				totalReceive = _commonUtil.currencyStringToDouble(totalReceiveString, true);
				
				// maximum input length
				if (totalReceiveString.length()>=10)
					return;				
			}
		}
		
		else if (tag.equalsIgnoreCase("ok")) {
			//현금영수증카드 또는 사업자현금영수증카드 일 경우 
			if(tender_cash_kor_kor_receipt_type_spinner.getSelectedItem().toString().equalsIgnoreCase("현금영수증카드") || 
					tender_cash_kor_kor_receipt_type_spinner.getSelectedItem().toString().equalsIgnoreCase("사업자현금영수증카드")){
				// The card receipt types go through the sign pad and the VAN, and the dialog stays
				// open until the handler reports back.
				showSignPad();
			}else{
				// The dialog closes even when doPayment sends nothing for a zero amount.
				doPayment();
				dismiss();
			}
			return;
		}
		
		else if (tag.equalsIgnoreCase("close")) {
			dismiss();
			return;
		}
		
		else if (tag.equalsIgnoreCase("clear")) {
			// Clear leaves _isModifiedReceivedValue set, so the next digits append to the
			// formatted zero.
			totalReceive = 0;
		}
		
		tender_cash_kor_receivedTxt.setText(_defaultApp.cultureMng.currencyFormatWithoutSymbol(totalReceive));
	}
	
	
	
	/**
	 * Must be called before show; MODE_PAYMENT is not "REFUND", so doPaymentRequest goes ahead.
	 */
	public void setOrderCheck(OrderCheck orderCheck) throws Exception {
		_orderCheck = orderCheck;
		_balance = orderCheck.getBalance();
		_mode = MODE_PAYMENT;
	}
	
	@Override
	public void onDismiss(DialogInterface dialog) {
		super.onDismiss(dialog);
		synchronized (TenderCashPayment.class) {
			// Compared with this so that dismissing an older dialog never clears a newer shared
			// instance.
			if (singleton == this) {
				singleton = null;
			}
		}
	}
	
	// ***************************** << regular method
	
	private void initWidget() {
        ArrayAdapter<CharSequence> adapter1 = ArrayAdapter.createFromResource(getActivity(), R.array.cashreceipttype_kor, android.R.layout.simple_spinner_item);
        adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		tender_cash_kor_kor_customer_type_spinner.setAdapter(adapter1);
		tender_cash_kor_kor_customer_type_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				Log.d(TAG, "selected spinner item");
				// Only these two labels change the type; any other item keeps the previous value.
				if(tender_cash_kor_kor_customer_type_spinner.getSelectedItem().toString().equalsIgnoreCase("개인")){
					_cashCustomerType = OrderAC.CASH_RECEIPT_CUSTOMER_TYPE_PERSON;
				}else if(tender_cash_kor_kor_customer_type_spinner.getSelectedItem().toString().equalsIgnoreCase("기업")){					
					_cashCustomerType = OrderAC.CASH_RECEIPT_CUSTOMER_TYPE_COMPANY;
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				Log.d(TAG, "no selected spinner item");			
			}
		});
		
        ArrayAdapter<CharSequence> adapter2 = ArrayAdapter.createFromResource(getActivity(), R.array.cashreceipt_kor, android.R.layout.simple_spinner_item);
        adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		tender_cash_kor_kor_receipt_type_spinner.setAdapter(adapter2);
		tender_cash_kor_kor_receipt_type_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				Log.d(TAG, "selected spinner item");
				setCashReceiptType(position);				
				// card types (3, 5) are read through the card reader
				if(position == 3 || position == 5){	
					// Focus moves to the message field that the card reader listens on, and away
					// from the spinner.
					tender_cash_kor_numpad_msg.setFocusable(true);
					tender_cash_kor_kor_receipt_type_spinner.setFocusable(false);
					initMsr();
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				Log.d(TAG, "no selected spinner item");			
			}
		});
        

		tender_cash_kor_balanceTxt.setText(_defaultApp.cultureMng.currencyFormatWithoutSymbol(_balance));
		tender_cash_kor_balanceTxt.setFocusable(false);
		
		// Prefilled with the balance, so pressing OK at once pays exactly the balance.
		tender_cash_kor_receivedTxt.setText(_defaultApp.cultureMng.currencyFormatWithoutSymbol(_balance));
		tender_cash_kor_receivedTxt.setFocusable(false);
		
		tender_cash_kor_numpad_msg.setFocusable(true);
		
		//initialize default values
		_cashCustomerType = OrderAC.CASH_RECEIPT_CUSTOMER_TYPE_PERSON;
		_cashReceiptType = OrderAC.IDTYPE_NONE;		
	}
	
	private void initLang() {
		_defaultApp.initViewLang(
			new LangItem(tender_cash_kor_title, 1584),
			new LangItem(tender_cash_kor_balanceTxt_label, 1609),
			new LangItem(tender_cash_kor_receivedTxt_label, 5274),
			new LangItem(tender_cash_kor_numpad_msg, 1621),
			new LangItem(tender_cash_kor_result_label, 5398)
		);
	}
	
	private void initMsr(){
		// A new reader starts on each card-type selection; what it reads lands in the id field and
		// opens the sign pad.
		_reader = new CardReader(_defaultActivity, _defaultApp);
		_reader.start(tender_cash_kor_numpad_msg, tender_cash_kor_receipt_idstr, CardReader.CardReadOption.CREDIT);
		
	}
	
    /**
     * A "CANCEL" result clears the id. Any other result sends the cash receipt request to the VAN,
     * and the outcome arrives at the controller's handler; a number typed on the pad becomes the
     * id when no card was read into it.
     */
    private void showSignPad() {

        // Item 0 is the pad's result code; item 1, when present, is the number typed on the pad.
        SignDialogFragment.DoCallback callback = new SignDialogFragment.DoCallback(){
			@Override
			public void callback(final List<Object> paramList) {
				if(((String) paramList.get(0)).equalsIgnoreCase("CANCEL")){
					tender_cash_kor_receipt_idstr.setText("");
				}else{
					// Only an empty id takes the typed number, so an id already read from a card
					// is kept.
					if(paramList.size() > 1 && tender_cash_kor_receipt_idstr.getText().length() == 0){
						// setText fires the text-change handler at once, so the flag has to be set
						// around the call for onTextChangeIdstr to skip it.
						_idFromPad = true;
						tender_cash_kor_receipt_idstr.setText((String) paramList.get(1));
						_idFromPad = false;
					}
					doPaymentRequest();
				}
			}
        };
        
        FragmentTransaction ft = getFragmentManager().beginTransaction();

        final SignDialogFragment newFragment = SignDialogFragment_.builder().build();
        newFragment.setCallback(callback);
        newFragment.show(ft, "sign");
        // The service gets the fragment before its thread starts and before the cash-start message
        // is sent.
        _signpadService.setSignFragment(newFragment);
        _signpadService.startThread();
        _signpadService.sendCashStartMessage(_signpadCode, SignServiceIF.TargetSign.CASH);
        
    }
    
    
    
    private void doPayment() {
    	// Grouping commas are stripped before parsing, so "12,500" becomes 12500.0.
    	Double receivedValue = Double.parseDouble(tender_cash_kor_receivedTxt.getText().toString().replace(",", ""));
    	
    	if (receivedValue==null || receivedValue.equals(0.0)) 
    		return;
    	// Cleared so that payAmt is the only entry; the controller acts only when the map is
    	// non-empty.
    	_callbackParams.clear();
    	
    	_callbackParams.put("payAmt", receivedValue);
    	
    	doCallback();
    }
    
    private void doPaymentRequest(){
		try {
			VanIf vanIf = _deviceCtrl.getVanIf();
			
			//결제요청인 경우만
			if(!_mode.equalsIgnoreCase("REFUND")){

				String idStr = tender_cash_kor_receipt_idstr.getText().toString();
				int position = tender_cash_kor_kor_receipt_type_spinner.getSelectedItemPosition();
				// card types (3, 5): a swiped card goes as the reader's track (the id shows it masked),
				// else the number typed on the pad is keyed in
				boolean isCard = position == 3 || position == 5;
				// A swipe counts only when a card type is selected and the reader's track holds a
				// card number.
				boolean isMSR = isCard && _deviceCtrl._track2.getCardNo().length() > 0;
				// Position 3 with a swipe sends the track number and "number=rest" as the track;
				// without a swipe the typed id is the card number; other positions send no card
				// number.
				String cardNo = isMSR ? _deviceCtrl._track2.getCardNo() : isCard ? idStr : "";
				String track = isMSR ? cardNo + "=" + _deviceCtrl._track2.getUnKnown() : "";
				Double receivedValue = Double.parseDouble(tender_cash_kor_receivedTxt.getText().toString().replace(",", ""));
				// The id goes to one slot by type: phone to the first, resident id to the second,
				// position 4 (company id) to the third.
				vanIf.approveCashReceipt(isMSR, false, true, track, OrderAC.IDTYPE_PHONE.equals(_cashReceiptType) ? idStr : "",
						OrderAC.IDTYPE_JUMIN.equals(_cashReceiptType) ? idStr : "", position == 4 ? idStr : "", cardNo,
						Math.min(receivedValue, _balance), 0, _orderCheck.getTotalTax());
			}
		} catch (Exception e) {
			e.printStackTrace();
			if (getActivity() != null)
				Toast.makeText(getActivity(), String.valueOf(e.getMessage()), Toast.LENGTH_LONG).show();
		}
    }	
    
    /**
     * Positions 3 and 5 both map to the card type; a position outside 0 to 5 keeps the current
     * type.
     */
    private void setCashReceiptType(int position){
    	switch(position){
    		case 0: _cashReceiptType = OrderAC.IDTYPE_NONE; break;
    		case 1: _cashReceiptType = OrderAC.IDTYPE_JUMIN; break;
    		case 2: _cashReceiptType = OrderAC.IDTYPE_PHONE; break;
    		case 3: _cashReceiptType = OrderAC.IDTYPE_CARD; break;
    		case 4: _cashReceiptType = OrderAC.IDTYPE_COMPANYID; break;
    		case 5: _cashReceiptType = OrderAC.IDTYPE_CARD; break;
    	}
    }
	
	public static TenderCashPayment getInstance(final Context context) {
		if(singleton == null) {
			synchronized(TenderCashPayment.class) {
				if(singleton == null) { 
					Log.d(TAG, "create new instance");
					singleton = TenderCashPayment_.builder().build();
			    	// Runs once per new instance, inside the lock, before any caller gets the
			    	// dialog.
			    	singleton.initPaymentFragment(context);
				}
			}
		}
		return singleton;
	}
}
