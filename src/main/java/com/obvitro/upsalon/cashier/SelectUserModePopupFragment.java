/*
 * Shows a dialog with two mode buttons and an exit button, and passes mode 1 (staff banker) or 2
 * (cashier in) to a callback. Choosing a mode does not dismiss the dialog; only the exit button
 * does. getInstance shares one instance, and unlike the drawer dialog it calls initFragment only
 * when it creates that instance, so a later call with another context keeps the first activity.
 * onDismiss releases the shared instance, so the next getInstance builds a new one.
 */
package com.obvitro.upsalon.cashier;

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
import com.obvitro.upsalon.DefaultActivity;
import com.obvitro.upsalon.DefaultApp;
import com.obvitro.upsalon.R;
import com.obvitro.upsalon.util.LangItem;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.select_usermode)
public class SelectUserModePopupFragment extends CommonDialogFragment {
    
    public static interface DoCallback {
        void callback(int userMode);
    }

    private final static String TAG = "SelectUserModePopupFragment";

    /**
     * These are the values the callback receives.
     */
    private final static int USERMODE_STAFF_BANKER = 1;
    private final static int USERMODE_CASHIER_IN = 2;

    @App DefaultApp _defaultApp;

    @ViewById Button btnStaffBanker;
    @ViewById Button btnCashierIn;
    @ViewById Button btnExit;

    /**
     * One instance is shared until it is dismissed. It is volatile so the double-checked locking in
     * getInstance publishes it fully built.
     */
    private static volatile SelectUserModePopupFragment singleton = null;

    private DefaultActivity _defaultActivity;
    private DoCallback selectUserModeCallback;

    public void setCallback(DoCallback callback) {
        selectUserModeCallback = callback;
    }

    /**
     * Without a callback set, a mode click has no effect.
     */
    private void doCallback(int userMode) {
        if(selectUserModeCallback != null)
            selectUserModeCallback.callback(userMode);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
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
        dismiss();
    }

    /**
     * The dialog stays open after a mode is chosen.
     */
    @Click(R.id.btnCashierIn)
    public void onClickBtnCashierIn() {
        doCallback(USERMODE_CASHIER_IN);
    }

    @Click(R.id.btnStaffBanker)
    public void onClickBtnStaffBanker() {
        doCallback(USERMODE_STAFF_BANKER);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        Log.d("SelectUserModePopupFragment", "onDismiss");
        // The slot is cleared only if it still holds this instance, so an older dialog's dismiss
        // cannot drop a newer one.
        synchronized (SelectUserModePopupFragment.class) {
            if (singleton == this) {
                singleton = null;
            }
        }
    }

    private void initFragment(Context context) {
        // 현재 액티비티 얻기..
        _defaultActivity = (DefaultActivity)context;
    }

    private void initLang() {
        // The cashier-in label comes from lang entry 1347, while the staff-banker label is fixed
        // text that is not looked up.
        _defaultApp.initViewLang(new LangItem(btnCashierIn,1347));

        btnStaffBanker.setText("Booth Rental");
    }

    /**
     * The context is used only when the instance is first created.
     */
    public static SelectUserModePopupFragment getInstance(Context context) {
          if(singleton == null) {
           synchronized (SelectUserModePopupFragment.class) {
            if(singleton == null) {
             Log.d(TAG, "create new instance");
             singleton = SelectUserModePopupFragment_.builder().build();
             singleton.setStyle(STYLE_NO_TITLE, 0);
             singleton.initFragment(context);
            }
           }
          }
          return singleton;
         }
}
