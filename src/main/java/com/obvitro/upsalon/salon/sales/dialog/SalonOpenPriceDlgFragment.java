/*
 * Shows a no-title dialog where the user types an open price on a number pad and a free-text item
 * name, then returns both as an Item. Once AndroidAnnotations has bound the views, init links the
 * num pad to the openPrice label and gives it an OK callback. The caller sets an ICallback<Item>
 * beforehand; it gets a filled Item on OK and null from the exit button.
 */
package com.obvitro.upsalon.salon.sales.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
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

@EFragment(R.layout.salon_open_price_dlg_fragment)
public class SalonOpenPriceDlgFragment extends CommonDialogFragment{

	private static final String TAG = "SalonOpenPriceDlgFragment Dlg";
	
	@App
	DefaultApp defaultApp;
	
	@ViewById
	NumPadLayout  numPadLayout;
	
	@ViewById
	TextView openPriceDlgTitle, openPriceLbl, openPrice, openPriceNameLbl;
	
	@ViewById
	EditText openPriceName;
	
	@Bean
	CommonUtil commonUtil;
	
	private ICallback<Item> callback;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Returning null lets the generated AndroidAnnotations subclass inflate the layout from
		// @EFragment; the title feature is requested here because it must be requested before the
		// window content is set.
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
	public void init(){
		Log.d(TAG, "init() ::::::::: ");
		initLang();
		
		numPadLayout.setTargetView(openPrice);
		numPadLayout.setMsgText(defaultApp.lang.get(1621));
		numPadLayout.setCurrencyMode(true);
		numPadLayout.setOkCallback(new ICallback<Double>() {
			
			@Override
			public void call(Double result) throws Exception {
				// The name is read when OK is pressed; the dialog closes here only after a
				// registered callback has received the item.
				Item item = new Item();
				item.setOpenPriceItemName(openPriceName.getText().toString());
				
				item.setPrice(result);
				
				if(callback != null) {
					callback.call(item);
					dismiss();
				}
				
			}
		});
	}
	
	public void initLang(){
		defaultApp.initViewLang(
				new LangItem(openPriceLbl, 1218),
				new LangItem(openPriceDlgTitle, 5457),
				new LangItem(openPriceNameLbl, 6809)
				);
		
		numPadLayout.setOKText(defaultApp.lang.get(5110));
	}
	
	@Click(R.id.salon_exit_btn)
	public void onClickExitBtn(){
		// A null item tells the caller nothing was entered; an exception from the callback is
		// printed and does not stop the dialog closing.
		if(callback != null) {
			try {
				callback.call(null);
			} catch (Exception e) {
				e.printStackTrace();
			}
			dismiss();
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
