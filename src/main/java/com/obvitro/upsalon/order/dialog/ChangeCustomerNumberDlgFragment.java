/*
 * Shows a small numeric pad that edits a one- or two-digit count and hands the result back to the
 * caller. The caller sets customerNum and callback first. AndroidAnnotations then binds the views
 * and runs init, which seeds the display. Every pad button goes through onClickNumPad, which works
 * out the action from the button's tag and rewrites the customerNumber text. OK passes that text
 * to the callback and closes the dialog, while the exit button closes it without reporting
 * anything.
 */
package com.obvitro.upsalon.order.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.obvitro.upsalon.CommonDialogFragment;
import com.obvitro.upsalon.DefaultApp;
import com.obvitro.upsalon.R;
import com.obvitro.upsalon.util.CommonUtil;
import com.obvitro.upsalon.util.ICallback;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.apache.commons.lang3.StringUtils;

@EFragment(R.layout.change_customer_number_dlg_fragment)
public class ChangeCustomerNumberDlgFragment extends CommonDialogFragment {
	
	private static final String TAG = "ChangeCustomerNumberDlgFragment Dlg";
	@App
	DefaultApp defaultApp;
	@Bean
	CommonUtil commonUtil;
	
	@ViewById
	TextView customerNumber;
	// 숫자 패드
	@ViewById
	Button seat_numpad_9_btn, seat_numpad_8_btn, seat_numpad_7_btn;
	@ViewById
	Button seat_numpad_6_btn, seat_numpad_5_btn, seat_numpad_4_btn;
	@ViewById
	Button seat_numpad_3_btn, seat_numpad_2_btn, seat_numpad_1_btn;
	@ViewById
	Button seat_numpad_0_btn, seat_numpad_clear_btn, seat_numpad_ok_btn, seat_numpad_close_btn;
	
	/**
	 * Starting count, read only once in init; edits on the pad never write back to it, so the
	 * result must be collected through callback.
	 */
	private String customerNum;
	private ICallback<String> callback;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Asks for a window without a title, which has to happen before content is added.
		// Returning null lets the AndroidAnnotations-generated subclass inflate the layout named
		// in @EFragment.
		getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		return null;
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}
	
	@Override
	public void onDismiss(DialogInterface dialog) {
		Log.d(TAG, "onDismiss() ::::::::: ");
		super.onDismiss(dialog);
	}
	
	@AfterViews
	public void init() {
		Log.d(TAG, "init() ::::::::: " + customerNum);
		// Only a non-empty value replaces the layout's default text, so setCustomerNum has to be
		// called before the views bind.
		if(!StringUtils.isEmpty(customerNum)) {
			customerNumber.setText(customerNum);
		}
	}
	
	/**
	 * Method: onClickNumPad
	 * Desc: 숫자 패드 입력 처리 (numpad, ok, clear, del).
	 * void
	 * @param v
	 */
	@Click( {R.id.seat_numpad_9_btn, R.id.seat_numpad_8_btn, R.id.seat_numpad_7_btn, R.id.seat_numpad_6_btn,
			R.id.seat_numpad_5_btn, R.id.seat_numpad_4_btn, R.id.seat_numpad_3_btn, R.id.seat_numpad_2_btn,
			R.id.seat_numpad_1_btn, R.id.seat_numpad_0_btn, R.id.seat_numpad_clear_btn, R.id.seat_numpad_ok_btn,
			R.id.seat_numpad_close_btn, R.id.seat_numpad_del_btn} )
	public void onClickNumPad(View v ) {
		try {
			Button button = ((Button) v);
			String tag = (String) button.getTag();
			String value = button.getText().toString();
			
			// Each branch below edits this processed copy of the displayed text rather than the
			// TextView itself.
			String orgStr = commonUtil.stripStringForNumberString(customerNumber.getText().toString());
			if( tag.equalsIgnoreCase("numpad")) {
				// The count is capped at two characters: with "35" shown, another digit returns
				// early and the display stays as it was.
				if( orgStr.length() >= 2 ) {
					return;
				}
				else if( orgStr.equals("1")) {
					orgStr = value;
				} else {
					orgStr = orgStr + value;
				}
			}
			else if( tag.equalsIgnoreCase("ok")) {
				// The dialog closes only when a callback is set; without one, OK returns without
				// changing anything.
				if( callback != null ) {
					callback.call(orgStr);
					dismiss();
				}
				return;
			}
			else if( tag.equalsIgnoreCase("clear")) {
				// Clear resets to "1" rather than an empty string.
				orgStr = "1";
			}
			else if( tag.equalsIgnoreCase("del")) {
				// Deleting the last remaining character also falls back to "1", e.g. "35" then del
				// gives "3", and del again gives "1".
				if( orgStr.length() <= 1 ) {
					orgStr = "1";
				}
				else {
					orgStr = orgStr.substring(0, orgStr.length()-1);
				}
			}
			// A tag that matches none of the branches also ends up here and just rewrites the
			// display with orgStr.
			customerNumber.setText(orgStr);
		} catch(Exception e) {
			// Any exception, for example from a button whose tag is not a String, is printed, and
			// the display is left unchanged.
			e.printStackTrace();
		}		
	}	
	
	@Click(R.id.changeCustomerNumberExitBtn)
	public void onClickExitBtn() {
		dismiss();
	}

	public String getCustomerNum() {
		return customerNum;
	}

	public void setCustomerNum(String customerNum) {
		this.customerNum = customerNum;
	}

	public ICallback<String> getCallback() {
		return callback;
	}

	public void setCallback(ICallback<String> callback) {
		this.callback = callback;
	}
}
