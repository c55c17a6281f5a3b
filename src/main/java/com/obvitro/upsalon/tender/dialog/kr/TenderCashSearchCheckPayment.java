/*
 * Runs a small dialog that sends a check lookup through the VAN and shows the VAN's reply. init
 * registers this dialog's handler with the VAN, the search button sends the request, and the
 * handler writes the returned message into the result field. A single shared instance comes from
 * getInstance.
 */
package com.obvitro.upsalon.tender.dialog.kr;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.obvitro.upsalon.DefaultApp;
import com.obvitro.upsalon.R;
import com.obvitro.upsalon.servicevan.VanIf;
import com.obvitro.upsalon.tender.dialog.TenderBasePayment;
import com.obvitro.upsalon.util.DeviceController;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.tender_cash_kor_check_search)
public class TenderCashSearchCheckPayment extends TenderBasePayment{

	@App
	DefaultApp _defaultApp;
	
	private static final String TAG = "TenderCashSearchCheckPayment_kor";
	/**
	 * Volatile for the double-checked locking in getInstance.
	 */
	private static volatile TenderCashSearchCheckPayment singleton;
	
	private DeviceController _deviceCtrl;

	@ViewById
	TextView tender_cash_kor_checksearch_resultmsg;

	
	@Override
	public void onResume() {
		super.onResume();
		initLang();
		initWidget();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The title feature has to be requested before content is set; returning null leaves
		// inflation to the generated subclass.
		getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		getDialog().setCanceledOnTouchOutside(false);

		return null;
	}
	
	@AfterViews
	public void init() {
		// Shared flag from the base dialog, reset for this instance.
		_isModifiedReceivedValue = false;
		
		_deviceCtrl = DeviceController.getInstance();
		// From here on the VAN replies go to this dialog's handler.
		_deviceCtrl.initVan(_defaultActivity, vanCallbackHandler);
		initLang();
	}
	
	@Click(R.id.tender_cash_kor_checksearch_exit_btn)
	public void onClickExitBtn() {
		dismiss();
	}
	
	@Click(R.id.tender_cash_kor_checksearch_call)
	public void onSearchBtn(){
		// Gets the VAN interface from the device controller for the lookup request.
		VanIf vanIf = _deviceCtrl.getVanIf();
		vanIf.searchCheck("123", 123, "1234567890", "123", "123", VanIf.CheckType.TYPE00, VanIf.CheckAmtType.AMT_10, "");
		
	}
	
	
	private void initLang() {
		_defaultApp.initViewLang();
	}
	
	private void initWidget() {
		
	}	
	
	
	public Handler vanCallbackHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			Bundle bundle = msg.getData();
			boolean isResult = bundle.getBoolean("RESULT");
			String message = bundle.getString("MSG");
			
			// The message is shown whether or not RESULT reports success.
			tender_cash_kor_checksearch_resultmsg.setText(message);
			
		}
	};
	
	public static TenderCashSearchCheckPayment getInstance(final Context context) {
		if (singleton == null) {
			synchronized (TenderCashSearchCheckPayment.class) {
				if(singleton == null) {
					Log.d(TAG, "create new instance");
					singleton = TenderCashSearchCheckPayment_.builder().build();
			    	// Runs once per new instance, inside the lock.
			    	singleton.initPaymentFragment(context);
				}
			}
		}
		
		return singleton;
	}	
}
