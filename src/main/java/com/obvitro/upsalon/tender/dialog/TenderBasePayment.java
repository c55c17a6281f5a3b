/*
 * Base dialog fragment for tender payment dialogs, holding the mode strings, the parameter map
 * returned to the caller, and the callback that receives it. Subclasses call initPaymentFragment
 * with a DefaultActivity context; until then _callbackParams is null and doCallback hands null to
 * the callback.
 */
package com.obvitro.upsalon.tender.dialog;

import android.app.DialogFragment;
import android.content.Context;
import android.util.Log;
import android.widget.ToggleButton;

import com.obvitro.upsalon.DefaultActivity;

import java.util.HashMap;

public class TenderBasePayment extends DialogFragment {
	private final String TAG = "TenderBasePayment";
	public static String MODE_REFUND = "REFUND";
	public static String MODE_PAYMENT = "PAYMENT";
	public static String MODE_PARTIAL_PAYMENT = "PARTIAL_PAYMENT";
	
	public HashMap<String, Object> _callbackParams;
	/**
	 * Expected to hold one of the mode constants above.
	 */
	protected String _mode;
	protected ToggleButton _lastSelectedToggleButton = null; 
	protected DefaultActivity _defaultActivity;
	protected boolean _isModifiedReceivedValue;
	
	protected boolean isAddPrevious;
	
	protected void initPaymentFragment(Context context){
		_defaultActivity = (DefaultActivity) context;
		_callbackParams = new HashMap<String, Object>();
		// The dialog cannot be dismissed by the back key or an outside touch.
		this.setCancelable(false);
		
		Log.d(TAG, "initPaymentFragment");	
	}
	
	public void setCallback(TenderCallback callback){
		paymentCallback = callback;
		
	}
	
	private TenderCallback paymentCallback;
	
	public interface TenderCallback{
		public void callback(HashMap<String, Object> params);
	}
	
	/**
	 * Does nothing when no callback is set; otherwise passes the map itself rather than a copy.
	 */
	public void doCallback(){
		if(paymentCallback != null)
			paymentCallback.callback(_callbackParams);
	}
}
