/*
 * Dialog for entering a price on a numeric pad and returning it as a new Item with that price set.
 * init points the pad at the openPrice text view in currency mode. When the pad's OK is pressed,
 * the amount is wrapped in an Item and passed to the callback set through setCallback, and the
 * dialog then closes. Exit calls the callback with null before closing, so the callback sees null
 * on cancel.
 */
package com.obvitro.upsalon.order.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.obvitro.upsalon.CommonDialogFragment;
import com.obvitro.upsalon.DefaultApp;
import com.obvitro.upsalon.R;
import com.obvitro.upsalon.dao.Item;
import com.obvitro.upsalon.util.CommonUtil;
import com.obvitro.upsalon.util.ICallback;
import com.obvitro.upsalon.util.NumPadLayout;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.open_price_dlg_fragment)
public class OpenPriceDlgFragment extends CommonDialogFragment {
	
	private static final String TAG = "OpenPriceDlgFragment Dlg";
	@App
	DefaultApp defaultApp;
	
	@Bean
	CommonUtil commonUtil;
	
	@ViewById
	TextView 	openPriceLbl;
	
	@ViewById
	NumPadLayout numPadLayout;
	
	@ViewById
	TextView openPrice;

	private ICallback<Item> callback;
	public ICallback<Item> getCallback() {
		return callback;
	}

	public void setCallback(ICallback<Item> callback) {
		this.callback = callback;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		// Returning null lets the AndroidAnnotations subclass inflate the layout named in
		// @EFragment.
		return null;
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}
	
	@Override
	public void onDismiss(DialogInterface dialog) {
		super.onDismiss(dialog);
	}

	@AfterViews
	public void init() {
		Log.d(TAG, "init() ::::::::: ");
		
		numPadLayout.setTargetView(openPrice);
		numPadLayout.setShowMsgLayout(false);
		numPadLayout.setCurrencyMode(true);
		// The pad delivers the entered amount as a Double, and that value becomes the new Item's
		// price.
		numPadLayout.setOkCallback(new ICallback<Double>() {
			
			@Override
			public void call(Double result) throws Exception {
				Item item = new Item();
				item.setPrice(result);
				
				// Without a callback, OK neither reports the price nor closes the dialog; only
				// exit closes it then.
				if(callback != null) {
					callback.call(item);
					dismiss();
				}
			}
		});
	}
		
	@Click(R.id.exitBtn)
	public void onClickExitBtn() {
		if(callback != null) {
			try {
				// A failure in the callback is logged, and dismiss below still runs.
				callback.call(null);
			} catch(Exception e) {
				e.printStackTrace();
			}
		}
		dismiss();
	}
}
