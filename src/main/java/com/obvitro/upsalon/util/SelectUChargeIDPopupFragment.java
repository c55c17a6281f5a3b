/*
 * Shows a dialog for choosing a UCharge ID mode and reports the choice as an int code through
 * DoCallback. Exit reports UCHARGE_ID_NONE and closes the dialog; the other two buttons report
 * their code and leave closing to the caller. getInstance hands out one shared instance until it
 * is dismissed, when onDismiss clears it so the next request builds a fresh one.
 */
package com.obvitro.upsalon.util;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;

import com.obvitro.upsalon.CommonDialogFragment;
import com.obvitro.upsalon.DefaultApp;
import com.obvitro.upsalon.R;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.select_uchargeid)
public class SelectUChargeIDPopupFragment extends CommonDialogFragment{
    private static final String TAG = "SelectUChargeIDPopupFragment";

    @App
    DefaultApp _defaultApp;

    @ViewById
    Button btnExit, btnStaffBank, btnPos;


    /**
     * Null until setCallback; clicks then do nothing except the exit button's dismiss.
     */
    private DoCallback selectUserModeCallback;


    public static final int UCHARGE_ID_NONE = 0;
    public static final int UCHARGE_ID_STAFF_BANKER = 1;
    public static final int UCHARGE_ID_POS = 2;


    public interface DoCallback {
        public void callback(int userMode);
    }

    public void setCallback(DoCallback callback) {
        this.selectUserModeCallback = callback;
    }

    private void doCallback(int userMode) {
        
        if(selectUserModeCallback != null) {
            selectUserModeCallback.callback(userMode);
        }


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Removes the title bar and keeps taps outside the dialog from closing it.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCanceledOnTouchOutside(false);

        return null;
    }


    @AfterViews
    public void init() {
        initLang();
    }

    @Click(R.id.btnExit)
    public void onExitBtnClick() {
        doCallback(UCHARGE_ID_NONE);
        dismiss();

    }

    @Click(R.id.btnStaffBank)
    public void onClickBtnStaffBankerId() {
        // Does not dismiss; the callback owner must close the dialog.
        doCallback(UCHARGE_ID_STAFF_BANKER);

    }

    @Click(R.id.btnPos)
    public void onClickBtnPosId() {
        doCallback(UCHARGE_ID_POS);

    }
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        Log.d(TAG, "onDismiss");
        synchronized (SelectUChargeIDPopupFragment.class) {
            // Clears only when this is still the shared instance, so dismissing an older one
            // cannot drop a newer one.
            if (singleton == this) {
                singleton = null;
            }
        }

    }

    private void initLang() {
        // Labels are fixed text, not looked up through _defaultApp.
        btnStaffBank.setText("Booth Rental\nUCharge ID");
        btnPos.setText("Pos\nUcharge ID");
    }

    /**
     * Shared until dismissed, so the callback set last is the one that gets called. volatile
     * lets the double-checked creation below publish a fully built fragment.
     */
    private static volatile SelectUChargeIDPopupFragment singleton;

    /**
     * context is unused; a new instance is built only when none is live.
     */
    public static SelectUChargeIDPopupFragment getInstance(Context context) {
        if (singleton == null) {
            synchronized (SelectUChargeIDPopupFragment.class) {
                if (singleton == null) {
                	Log.d(TAG, "create new instance");
                    singleton = SelectUChargeIDPopupFragment_.builder().build();
                    singleton.setStyle(STYLE_NO_TITLE, 0);
                }
            }
        }

        return singleton;
    }

}
