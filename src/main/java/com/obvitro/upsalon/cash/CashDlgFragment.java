/*
 * Shows a dialog whose balance and received text views use a digital-style font loaded from
 * assets; the exit button or a touch outside closes it.
 */
package com.obvitro.upsalon.cash;

import android.app.Activity;
import android.app.DialogFragment;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obvitro.upsalon.DefaultActivity;
import com.obvitro.upsalon.DefaultApp;
import com.obvitro.upsalon.R;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.cash_dlg_fragment)
public class CashDlgFragment extends DialogFragment{

	private final String TAG = "CashDlgFragment";
	
	@App
    DefaultApp defaultApp;
	
	@ViewById
	TextView balanceTxt;
	
	@ViewById
	TextView receivedTxt;
	
	DefaultActivity mActivity;
	
	Typeface typeFace;
	
	/**
	 * The activity must be a DefaultActivity, or the cast throws ClassCastException.
	 */
	public static CashDlgFragment newInstance(Activity activity){
        CashDlgFragment f = CashDlgFragment_.builder().build();
        f.mActivity = (DefaultActivity)activity;
        return f;
    }
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
	
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// A window feature must be requested before the dialog's content is set, which is why this
		// happens here and not in init.
		getDialog().getWindow().requestFeature(1);
		getDialog().setCanceledOnTouchOutside(true);
		
		typeFace = Typeface.createFromAsset(getActivity().getAssets(),"DS-DIGIT.TTF");
		
    	// Returning null lets the AndroidAnnotations-generated subclass inflate cash_dlg_fragment
    	// itself. The typeface loaded above is ready before init applies it after the views are
    	// injected.
    	return null;
    }
	
	@AfterViews
	public void init(){
		balanceTxt.setTypeface(typeFace);
		receivedTxt.setTypeface(typeFace);
		refresh();
	}
	
	public void refresh(){
		
	}
	
	@Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }
	
	@Click(R.id.exitBtn)
	public void onClickExitBtn(){
		dismiss();
	}
}
