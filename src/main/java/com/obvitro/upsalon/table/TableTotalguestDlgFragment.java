/*
 * Shows a dialog with a number pad for entering the total guest count and writes the result into
 * the table fragment. newInstance, or onActivityCreated after recreation, links the dialog to the
 * DefaultActivity and its TableBaseFragment. init wires the pad to totalGuestTxt, and the OK
 * callback parses the entered text, stores it on the fragment, relabels its totalGuestBtn toggle
 * and calls onClickInfoActon. Any dismissal unchecks that toggle.
 */
package com.obvitro.upsalon.table;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.obvitro.upsalon.DefaultActivity;
import com.obvitro.upsalon.DefaultApp;
import com.obvitro.upsalon.R;
import com.obvitro.upsalon.util.ICallback;
import com.obvitro.upsalon.util.NumPadLayout;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.apache.commons.lang3.math.NumberUtils;

@EFragment(R.layout.table_totalguest_dlg_fragment)
public class TableTotalguestDlgFragment extends DialogFragment {

	@ViewById(R.id.totalGuestTxt)
	TextView totalGuestTxt;

	@ViewById(R.id.totalGuestTitleTxt)
	TextView totalGuestTitleTxt;
	
	@ViewById
	NumPadLayout numPadLayout;
	
	private String totalGuest;

	@App
	DefaultApp defaultApp;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Fills the links only when newInstance hasn't, as after the system recreates the dialog.
		if (mFragment == null) {
			mActivity = (DefaultActivity) getActivity();
			mFragment = mActivity.getTableBaseFragment();
		}
	}

	Typeface typeFace;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Returning null lets the AndroidAnnotations subclass inflate the @EFragment layout. This
		// method only drops the title bar, lets an outside tap dismiss the dialog, and loads the
		// digit font that init applies.
		getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		getDialog().setCanceledOnTouchOutside(true);

		typeFace = Typeface.createFromAsset(this.getActivity().getAssets(),
				"DS-DIGIT.TTF");

		return null;
	}

	@AfterViews
	public void init() {
		totalGuestTxt.setTypeface(typeFace);
		numPadLayout.setTargetView(totalGuestTxt);
		numPadLayout.setMsgText("Please input the Total Guests.");
		numPadLayout.setCurrencyMode(false);
		numPadLayout.setShowMsgLayout(false);
		numPadLayout.setInputMaxLength(2);
		numPadLayout.setInputCallback(new ICallback<Double>() {
			@Override
			public void call(Double t) throws Exception {

			}
		});

		numPadLayout.setOkCallback(new ICallback<Double>() {
			@Override
			public void call(Double result) throws Exception {
				// Empty or non-numeric text becomes 0 through NumberUtils.toInt. The on and off
				// texts both get the same count, so the toggle shows it in either state.
				totalGuest = totalGuestTxt.getText().toString();
				mFragment.totalGuest = NumberUtils.toInt(totalGuest);
				mFragment.totalGuestBtn.setTextOn(String.format(
						"Total Guest:%d", mFragment.totalGuest));
				mFragment.totalGuestBtn.setTextOff(String.format(
						"Total Guest:%d", mFragment.totalGuest));
				mFragment.onClickInfoActon();
				dismiss();
			}
		});
		
		
		refresh();
	}
	
	public void refresh() {
	}

	public static TableTotalguestDlgFragment newInstance(Activity mActivity) {
		TableTotalguestDlgFragment fragment = TableTotalguestDlgFragment_.builder()
		.build();
		
		// Create the dialog only through newInstance(). mActivity and mFragment are set here and
		// again after recreation, and the OK callback and onDismiss use mFragment. The activity
		// must be a DefaultActivity.
		fragment.mActivity = (DefaultActivity) mActivity;
		fragment.mFragment = fragment.mActivity.getTableBaseFragment();
		return fragment;
	}

	@Click(R.id.exitBtn)
	public void onClickExitBtn() {
		dismiss();
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		super.onDismiss(dialog);
		// onDismiss runs for OK, the exit button and an outside tap alike, so the fragment's
		// toggle doesn't stay checked after the dialog closes.
		if (mFragment.totalGuestBtn.isChecked()) {
			mFragment.totalGuestBtn.setChecked(false);
		}
	}

	private final String TAG = TableTotalguestDlgFragment.class.getSimpleName();

	DefaultActivity mActivity;

	TableBaseFragment mFragment;

}
