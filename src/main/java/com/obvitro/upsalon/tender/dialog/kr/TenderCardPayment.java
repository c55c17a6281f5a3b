/*
 * Runs the Korean card payment dialog. The card reader is started on the card number field, and a
 * numeric pad edits the installment month count. A changed card number or the OK key opens the
 * sign pad, and after signing a credit approval is requested. getInstance keeps one dialog until
 * it is dismissed. setOrderCheck must run before the dialog resumes, because onResume formats the
 * stored balance into the balance and received fields. doPaymentRequest sends the approval through
 * the device controller's VAN interface, and this class reads no result from it.
 */
package com.obvitro.upsalon.tender.dialog.kr;

import android.app.AlertDialog;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.obvitro.upsalon.DefaultApp;
import com.obvitro.upsalon.R;
import com.obvitro.upsalon.servicemsr.CardReader;
import com.obvitro.upsalon.servicesign.SignDialogFragment;
import com.obvitro.upsalon.servicesign.SignDialogFragment_;
import com.obvitro.upsalon.servicesign.SignServiceIF;
import com.obvitro.upsalon.servicevan.VanIf;
import com.obvitro.upsalon.tender.dialog.TenderBasePayment;
import com.obvitro.upsalon.util.CToast;
import com.obvitro.upsalon.util.DeviceController;
import com.obvitro.upsalon.util.LangItem;
import com.obvitro.upsalon.util.OrderCheck;

import java.util.List;

import org.androidannotations.annotations.AfterTextChange;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

/**
 * Dialog fragment, shared until dismissed, for Korean card payment: reads a card, takes an
 * installment month count, shows the sign pad, then requests approval.
 */
@EFragment(R.layout.tender_card_payment_kor)
public class TenderCardPayment extends TenderBasePayment {
	
	/**
	 * Current shared dialog; onDismiss clears it so the next getInstance builds a new one.
	 */
	private static volatile TenderCardPayment singleton = null;
	private static final String TAG ="TenderCardPayment_kor";
  
	@ViewById
	TextView tender_card_kor_title;
	
	@ViewById
	TextView tender_card_kor_balance_label;
	@ViewById
	TextView tender_card_kor_balance;
	@ViewById
	TextView tender_card_kor_received_label;
	@ViewById
	TextView tender_card_kor_received;
	@ViewById
	TextView tender_card_kor_cardno_label;
	@ViewById
	public
	TextView tender_card_kor_cardno;
	@ViewById
	TextView tender_card_kor_result_label;
	@ViewById TextView tender_card_kor_resultmsg;
	@ViewById TextView tender_card_kor_numpad_msg;
	@ViewById public TextView tender_card_kor_month;
	@ViewById TextView tender_card_kor_month_label;
	
	@App
	DefaultApp _defaultApp;
	private CardReader _reader;
	private DeviceController _deviceCtrl;
	private OrderCheck _orderCheck;
	private Double _balance;
	private SignServiceIF _signpadService;
	private String _signpadCode;

	@Override
	public void onResume() {
		super.onResume();
		// Runs on every resume, so each time the dialog returns the fields reset to the balance
		// and a month of "0", and a new CardReader is started.
		initWidget();
		initLang();
		initMsr();
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,	Bundle savedInstanceState) {
		getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		// Touches outside the dialog do not cancel it.
		getDialog().setCanceledOnTouchOutside(false);
		return null;
	}

	@AfterViews
	public void init() {
		// The sign pad code and service are cached once after the views are bound and reused by
		// every showSignPad call.
		_deviceCtrl = DeviceController.getInstance();
		_signpadCode =_deviceCtrl.getSignpadCode();
		_signpadService = _deviceCtrl.getSignpadService();
	}
	
	/**
	 * Fires on any change to the card number text, including when other code clears it; a cleared
	 * field stops at showSignPad's empty check and shows the lang.get(2317) toast.
	 */
	@AfterTextChange(R.id.tender_card_kor_cardno)
	  public void onTextChangeCardNo(){
		showSignPad();
	  }
	@Click(R.id.tender_card_kor_close_btn)
	  public void onClickExitBtn(View v){
	    this.dismiss();
	  }
	@Click({
		R.id.tender_card_kor_numpad_btn_7, R.id.tender_card_kor_numpad_btn_8, R.id.tender_card_kor_numpad_btn_9
		,R.id.tender_card_kor_numpad_btn_4, R.id.tender_card_kor_numpad_btn_5, R.id.tender_card_kor_numpad_btn_6
		,R.id.tender_card_kor_numpad_btn_1, R.id.tender_card_kor_numpad_btn_2, R.id.tender_card_kor_numpad_btn_3
		,R.id.tender_card_kor_numpad_btn_clear, R.id.tender_card_kor_numpad_btn_0, R.id.tender_card_kor_numpad_btn_00
		,R.id.tender_card_kor_numpad_btn_ok, R.id.tender_card_kor_numpad_btn_close
	 })
	  public void onClickNumpad(View v) {
		Button btn = (Button)v;
		// Buttons are told apart by their tag, not their id. "numpad" appends the button text,
		// "ok" opens the sign pad and "close" dismisses. Any other tag, clear included, empties
		// the month field.
		String btnTag = btn.getTag().toString();
		String btnValueString = btn.getText().toString();
		String totalReceiveString = "";
		if(btnTag.equalsIgnoreCase("numpad")) {
			totalReceiveString = tender_card_kor_month.getText().toString();
			// A lone "0" is replaced rather than extended, so pressing 5 after the reset shows
			// "5", not "05".
			if(totalReceiveString.equalsIgnoreCase("0")) totalReceiveString = "";
			totalReceiveString += btnValueString;
			
			// Example: month "6" then key 5 gives "65", which exceeds 60, so the alert shows and
			// the field keeps "6" until Yes sets it to "0". The 00 key turns "1" into "100", which
			// is rejected the same way.
			if(Integer.parseInt(totalReceiveString) > 60){
				new AlertDialog.Builder(getActivity())
				.setTitle("Card")
				.setMessage(String.format("할부개월은 최대 60개월 까지 가능합니다."))
				.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
					
					public void onClick(DialogInterface dialog, int which) {
						tender_card_kor_month.setText("0");
					}
				}).show();
				return;
			}
			
		} else {
			if(btnTag.equalsIgnoreCase("ok")) {
				showSignPad() ;
				return;
			} else if(btnTag.equalsIgnoreCase("close")) {
				this.dismiss();
				return;
			} else {
				if(btnTag.equalsIgnoreCase("clear")) totalReceiveString = "";
			}
		}
		
		// An empty month after clear makes showSignPad refuse to continue until a digit is
		// entered.
		tender_card_kor_month.setText(totalReceiveString);
	  }

	/**
	 * Stores the check and its balance and switches to payment mode; this balance is both the
	 * displayed amount and the amount doPaymentRequest approves.
	 */
	public void setOrderCheck(OrderCheck orderCheck) throws Exception {
		_orderCheck = orderCheck;
		_balance = orderCheck.getBalance();
		_mode = MODE_PAYMENT;
	}
	
	@Override
	public void onDismiss(DialogInterface dialog) {
		super.onDismiss(dialog);
		// Cleared under the same lock getInstance uses, and only while this dialog is still the
		// shared one, so dismissing an older instance does not drop a newer one.
		synchronized (TenderCardPayment.class) {
			if (singleton == this) {
				singleton = null;
			}
		}
	}
	
	private void initWidget() {
		tender_card_kor_balance.setText(_defaultApp.cultureMng.currencyFormatWithoutSymbol(_balance));
		tender_card_kor_received.setText(_defaultApp.cultureMng.currencyFormatWithoutSymbol(_balance));
		tender_card_kor_month.setText("0");
		tender_card_kor_numpad_msg.setFocusable(true);
	}
	
	private void initMsr() {
		_reader = new CardReader(_defaultActivity, _defaultApp);
		_reader.start(tender_card_kor_numpad_msg,tender_card_kor_cardno, CardReader.CardReadOption.CREDIT);
	}
	
	
	private void showSignPad() {
		String cardNo = tender_card_kor_cardno.getText().toString();
		String received = tender_card_kor_received.getText().toString();
		String month = tender_card_kor_month.getText().toString();
		// Card number, received amount and month must each be non-empty; otherwise a
		// lang.get(2317) toast is shown and nothing else happens.
		if(cardNo == null || received == null || month == null ||
				cardNo.length()<=0 || received.length()<=0 || month.length()<=0) {
			String toastMsg = _defaultApp.lang.get(2317);
			CToast.show(getActivity(), toastMsg, Toast.LENGTH_SHORT);
			return;
		}
		//사인패드 체크
		DeviceController deviceCtrl = DeviceController.getInstance();
		// When device initialisation did not succeed, a lang.get(6475) toast is shown instead of
		// the sign pad.
		if(deviceCtrl._initDeviceResult){
			SignDialogFragment.DoCallback callback = new SignDialogFragment.DoCallback() {
				public void callback(List<Object> paramList) {
					// The sign dialog reports CANCEL in the first list item. Clearing the card
					// number then re-enters showSignPad through the text-change handler and ends
					// at the empty-field toast. Any other first item starts the approval.
					if(((String) paramList.get(0)).equalsIgnoreCase("CANCEL")) {
						tender_card_kor_cardno.setText("");
					}
					else {
						doPaymentRequest();
					}
				}
			};
			FragmentTransaction ft = getFragmentManager().beginTransaction();
			SignDialogFragment newFragment = SignDialogFragment_.builder().build();
			newFragment.setCallback(callback);
			newFragment.show(ft, "sign");
			// The new sign fragment is handed to the service before its thread starts, and the
			// card start message with the amount is sent last.
			_signpadService.setSignFragment(newFragment);
			_signpadService.startThread();
			// Grouping commas are stripped before parsing, so "12,345.00" becomes 12345.0. This is
			// the displayed received amount, while the approval in doPaymentRequest uses _balance.
			Double receivedValue =Double.parseDouble(tender_card_kor_received.getText().toString().replace(",", ""));
			_signpadService.sendCardStartMessage(_signpadCode,receivedValue);
		}
		else {
			CToast.show(getActivity(),_defaultApp.lang.get(6475), Toast.LENGTH_SHORT);
			return;
		}
	}
	
	private void doPaymentRequest() {
		try {
			//환불모드는 아직 구현할수 없다.
			if(!_mode.equalsIgnoreCase("REFUND")) {
				Double approveAmt = _balance;
				int month = Integer.parseInt(tender_card_kor_month.getText().toString()); 
				VanIf _vanIf = _deviceCtrl.getVanIf();
				// The track string joins the reader's card number and its getUnKnown value with
				// "="; month was already required non-empty by showSignPad.
				String track2 = String.valueOf(_deviceCtrl._track2.getCardNo())+"="+
				_deviceCtrl._track2.getUnKnown();
				// Arguments are the track string, the installment months, the stored balance, a
				// zero amount and the check's total tax. Any exception from here is only printed,
				// and the dialog stays open.
				_vanIf.approveCredit(true,true,track2,month,approveAmt,0.0d,_orderCheck.getTotalTax());
			}

		}
		catch(Exception ex) {
			ex.printStackTrace();
		}
	}


	
	private void initLang() {
		
		_defaultApp.initViewLang(
      		new LangItem(tender_card_kor_title, 5198)
      		, new LangItem(tender_card_kor_balance_label, 1609)
      		, new LangItem(tender_card_kor_received_label, 5274)
      		, new LangItem(tender_card_kor_cardno_label, 5438)
      		, new LangItem(tender_card_kor_result_label, 5398)
      		, new LangItem(tender_card_kor_numpad_msg, 1621)
      );
	}
	public static TenderCardPayment getInstance(Context context) {
		// Lazy creation with a double check under the class lock: the builder runs and
		// initPaymentFragment gets the context only on first creation. Later calls ignore their
		// context until a dismissal clears the singleton.
		if (singleton == null){
			synchronized (TenderCardPayment.class) {
				if (singleton == null){
					Log.d(TAG, "create new instance");
					singleton = TenderCardPayment_.builder().build();
					singleton.initPaymentFragment(context);
				}
			}
		}

		return singleton;
	}


}
