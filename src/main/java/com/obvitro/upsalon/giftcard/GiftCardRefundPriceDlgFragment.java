/*
 * Dialog that takes a price on a numeric pad and hands it back to its caller. When OK is pressed,
 * the value goes into a new Item passed to the callback, and the dialog closes. The exit button
 * passes null instead, then closes.
 */
package com.obvitro.upsalon.giftcard;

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
import com.obvitro.upsalon.util.LangItem;
import com.obvitro.upsalon.util.NumPadLayout;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.giftcard_refund_price_dlg_fragment)
public class GiftCardRefundPriceDlgFragment extends CommonDialogFragment {

	private static final String TAG = "GiftCardRefundPriceDlgFragment Dlg";
	
	@App
	DefaultApp defaultApp;
	
	@ViewById
	NumPadLayout numPadLayout;
	
	@ViewById
	TextView tvTitle, openPriceLbl, openPrice;
	
	private ICallback<Item> callback;

	@Bean
	CommonUtil commonUtil;

	public GiftCardRefundPriceDlgFragment() {

	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The title bar is removed while the view is being created, before the dialog's content is
		// set, which requestFeature requires.
		getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		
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
		
		// The pad writes its digits into openPrice in currency format and keeps its message area
		// hidden.
		numPadLayout.setTargetView(openPrice);
		numPadLayout.setShowMsgLayout(false);
		numPadLayout.setCurrencyMode(true);
		
		numPadLayout.setOkCallback(new ICallback<Double>() {

			@Override
			public void call(Double result) throws Exception {
				Item item = new Item();
				item.setPrice(result);
				
				// With no callback set, OK does nothing and the dialog stays open. An exception
				// from the callback leaves dismiss() unreached.
				if(callback!=null) {
					callback.call(item);
					dismiss();
				}
				
			}
		});
		
		defaultApp.initViewLang(
				new LangItem(tvTitle, 6084)
		);
	}

	@Click(R.id.recall_exitBtn)
	public void onClickExitBtn() {
		if(callback!=null) {
			try {
				// A null Item tells the caller nothing was entered. Exceptions from the callback
				// are printed, and the dialog still dismisses.
				callback.call(null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		dismiss();
	}
	
	public ICallback<Item> getCallback() {
		return callback;
	}

	public void setCallback(ICallback<Item> callback) {
		this.callback = callback;
	}
	
}
