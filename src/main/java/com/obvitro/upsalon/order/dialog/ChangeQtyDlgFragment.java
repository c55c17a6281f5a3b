/*
 * Uses the shared NumPadLayout to enter a whole-number quantity of up to three digits, optionally
 * clamped to a maximum. The caller sets orgQty, maxQty, callback and dialogType before the views
 * bind, because init reads them once. init then wires the pad to newQtyTextView. The pad reports
 * the confirmed value straight to the caller's callback. An input callback keeps typed values
 * within maxQty, and initLang picks the label texts for the chosen dialog type.
 */
package com.obvitro.upsalon.order.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvitro.upsalon.CommonDialogFragment;
import com.obvitro.upsalon.DefaultApp;
import com.obvitro.upsalon.R;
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

@EFragment(R.layout.change_qty_dlg_fragment)
public class ChangeQtyDlgFragment extends CommonDialogFragment {
	
	static final String TAG = "ChangeQtyDlgFragment Dlg";
	/**
	 * Values for dialogType; initLang chooses labels by them, and any other value leaves the
	 * layout's own labels in place.
	 */
	public static final int CHANGE_QTY_DLG = 1;
	public static final int CHANGE_CUSTOMER_DLG = 2;
	public static final int CHANGE_SEAT_NUM_DLG = 4;

	
	@App
	DefaultApp defaultApp;
	@Bean
	CommonUtil commonUtil;
	@ViewById
	TextView newQtyTextView;
	@ViewById
	TextView titleTextView, qtyTextView;
	@ViewById
	ImageView titleIconImg;
	@ViewById
	NumPadLayout numPadLayout;
	
	private ICallback<Double> callback;
	private int dialogType = CHANGE_QTY_DLG;
	
	/**
	 * Starting quantity; init shows only its integer part, so 2.7 appears as "2".
	 */
	private Double orgQty = 0d;
	/**
	 * Optional upper bound; null turns off the clamp in the input callback.
	 */
	private Double maxQty = null;


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		return null;
	}
	
	@Override
	public void onDismiss(DialogInterface dialog) {
		Log.d(TAG, "onDismiss() ::::::::: ");
		super.onDismiss(dialog);
	}
	
	@AfterViews
	public void init() {
		Log.d(TAG, "init() ::::::::: " + orgQty);
		
		newQtyTextView.setText(orgQty.intValue()+"");
		
		numPadLayout.setTargetView(newQtyTextView);
		numPadLayout.setShowMsgLayout(false);
		numPadLayout.setTargetView(newQtyTextView);
		// Input is limited to three digits and shown without currency formatting.
		numPadLayout.setInputMaxLength(3);
		numPadLayout.setCurrencyMode(false);
		// The callback reference is handed to the pad once, here, so setCallback must come before
		// the views bind; a later call never reaches the pad.
		numPadLayout.setOkCallback(callback);
		numPadLayout.setInputCallback(new ICallback<Double>() {
			
			@Override
			public void call(Double newQty) throws Exception {
				// Clamps typed values: with maxQty 5.0, typing 12 resets the pad to "5".
				if( maxQty != null && newQty > maxQty) {
					Integer targetQty = maxQty.intValue();
					numPadLayout.setNumPadValue(targetQty.toString());
				}
			}
		});
		
		initLang();
	}
	
	/**
	 * Method: initLang
	 * Desc: 버튼들 을 자국어로 변경.
	 * void
	 */
	public void initLang() {
		// Each case pairs titleTextView and qtyTextView with message ids for
		// defaultApp.initViewLang.
		switch( dialogType ) {
			// 수량.
			case CHANGE_QTY_DLG:
				defaultApp.initViewLang(
						new LangItem(titleTextView, 6446),
						new LangItem(qtyTextView, 1344) );
				break;
				// 손님수.
			case CHANGE_CUSTOMER_DLG:
				defaultApp.initViewLang(
						new LangItem(titleTextView, 1593),
						new LangItem(qtyTextView, 5745) );
				break;
			// 좌석창 숫자 변경.
			case CHANGE_SEAT_NUM_DLG:
				defaultApp.initViewLang(
						new LangItem(titleTextView, 6454),
						new LangItem(qtyTextView, 2451));
				break;
		}
	}
	
	public void setOrgQty(Double orgQty) {
		this.orgQty = orgQty;
	}
	
	@Click(R.id.changeQtyExitBtn)
	public void onClickChangeQtyExitBtn() {
		dismiss();
	}

	public int getDialogType() {
		return dialogType;
	}

	public void setDialogType(int dialogType) {
		// Takes effect only when set before the views bind, since initLang runs once from init.
		this.dialogType = dialogType;
	}

	public ICallback<Double> getCallback() {
		return callback;
	}

	public void setCallback(ICallback<Double> callback) {
		this.callback = callback;
	}

	public void setMaxQty(Double maxQty) {
		this.maxQty = maxQty;
	}
}
