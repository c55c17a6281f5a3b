/*
 * Dialog that takes a card number, typed on a numeric pad or read from a Bluetooth card reader,
 * and shows the points being added. Once views are bound, init sets the pad to write into
 * tvCardNo, and refresh starts the reader. Both input sources end in doCallBack, which passes the
 * current tvCardNo text to the card-number callback. Dismissing stops the reader and clears the
 * shared instance that getInstance hands out, so the next instance needs its callbacks set again
 * through setCallBack.
 */
package com.obvitro.upsalon.tender;

import android.content.Context;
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
import com.obvitro.upsalon.serviceprint.BluetoothHandler;
import com.obvitro.upsalon.util.ICallback;
import com.obvitro.upsalon.util.LangItem;
import com.obvitro.upsalon.util.NumPadLayout;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.input_cardno_for_addcustomer_dlg_fragment)
public class InputCardNoForAddPointPopupFragment extends CommonDialogFragment {
	private static final String TAG = "InputCardNoForAddPointPopupFragment";
    
    @ViewById
    public
    NumPadLayout numPadLayout;

	@ViewById
	public
	TextView tvAddedPoint,tvAddedPointTxt,tvCardNo,tvCardNoTxt,tvTitle;
	
    @App
    DefaultApp mDefaultApp;

    /**
     * Replaced on each refresh. It is registered with the app through setBlueToothMSRStart, and
     * the reader is ended in onDismiss.
     */
    private BluetoothHandler msrhandler;
	private  ICallback<String> cardNoCallBack;
	private ICallback<Void> exitCallBack;
	/**
	 * Written by getInstance on every call; init formats it as currency into tvAddedPoint.
	 */
	public double addedPoints;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
	    // Removing the title bar must happen before the dialog's content is set, which is why it
	    // is done here and not in init.
	    getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		getDialog().setCanceledOnTouchOutside(false);
		return null;
	}

    @AfterViews
    public void init() {
		Log.d(TAG, "init() @AfterViews");
		numPadLayout.setCurrencyMode(false);
		numPadLayout.setInputMaxLength(NumPadLayout.INPUT_MAX_LENGTH_CARD_NUM);
        numPadLayout.setTargetView(tvCardNo);
        numPadLayout.setMsgText(mDefaultApp.lang.get(1623));
        numPadLayout.setOKText(mDefaultApp.lang.get(1125));
        // The Double that the pad passes is ignored; doCallBack reads the card number back from
        // tvCardNo instead.
        numPadLayout.setOkCallback(new ICallback<Double>() {
            @Override
            public void call(Double aDouble) throws Exception {
                doCallBack();
            }
        });
        tvAddedPoint.setText(mDefaultApp.cultureMng.currencyFormat(addedPoints));
	    initLang();
		refresh();
    }
    
    private void initLang(){
		mDefaultApp.initViewLang(
			new LangItem(tvTitle,2281)
			,new LangItem(tvAddedPointTxt,2100)
			,new LangItem(tvCardNoTxt,5603)
			);
	}

	public void refresh() {
		msrhandler = new BluetoothHandler(getActivity()
				, new ICallback<Bundle>() {
            @Override
            public void call(Bundle bundle) throws Exception {
                // The number read by the card reader replaces whatever was typed and is delivered
                // at once, without OK being pressed.
                tvCardNo.setText(BluetoothHandler.getCardNo(bundle));	//카드번호
                doCallBack();
            }
        });
				mDefaultApp.setBlueToothMSRStart(msrhandler);

	}
    public void onDismiss(DialogInterface dialog) {
        mDefaultApp.setBlueToothMSREnd();
        super.onDismiss(dialog);
        // Clears the shared instance only if it is still this one, so the next getInstance builds
        // a fresh dialog; it takes the same class lock that getInstance uses.
        synchronized (InputCardNoForAddPointPopupFragment.class) {
            if (singleton == this) {
                singleton = null;
            }
        }
    }

	@Click(R.id.btnBack)
	public void onClickBtnExit() {
		// Both fields are cleared, but the dialog is dismissed only when an exit callback is set,
		// so without one Back just empties them.
		tvCardNo.setText("");
		tvAddedPoint.setText("");
		if(exitCallBack != null){
			try {
				exitCallBack.call(null);
			} catch (Exception e) {
				e.printStackTrace();
			}
			dismiss();
		}
	}
	
	private void doCallBack(){
		if(cardNoCallBack != null){
			try {
				// Sends the text as shown, which is empty if OK is pressed before any input.
				// Exceptions thrown by the callback are printed and not rethrown.
				cardNoCallBack.call(tvCardNo.getText().toString());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	public void setCallBack(ICallback<String> cardNoCallBack, ICallback<Void> exitCallBack) {
		this.cardNoCallBack = cardNoCallBack;
		this.exitCallBack = exitCallBack;
	}

	private static volatile  InputCardNoForAddPointPopupFragment singleton = null;

	/**
	 * Returns one shared instance until it is dismissed, so callbacks set earlier last only until
	 * then, while addedPoints is overwritten on every call.
	 */
	public static  InputCardNoForAddPointPopupFragment getInstance(Context context, double addedPoints){

		// Double-checked locking: the volatile field lets this unlocked check see a fully built
		// instance, and the second check inside the lock stops two threads from both building one.
		if(singleton == null ){
			synchronized (InputCardNoForAddPointPopupFragment.class){
				if(singleton == null ) {
					Log.d(TAG,"create new instance");
					singleton = InputCardNoForAddPointPopupFragment_.builder().build();
				}
			}
		}
		singleton.addedPoints = addedPoints;

		return singleton;
	}

}
