/*
 * Dialog that collects a customer entry as trimmed text and hands it to a callback registered by
 * the caller. The caller obtains it through newInstance, registers the callback with
 * setOKClickListener, then shows it. OK passes the field's text to that callback and closes the
 * dialog; Clear only empties the field, and exit closes without calling back.
 */
package com.obvitro.upsalon.order.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

import com.obvitro.upsalon.CommonDialogFragment;
import com.obvitro.upsalon.DefaultActivity;
import com.obvitro.upsalon.DefaultApp;
import com.obvitro.upsalon.R;
import com.obvitro.upsalon.util.ICallback;

import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.order_input_customer)
public class InputCustomerDlgFrag extends CommonDialogFragment {

    private final String TAG = "InputCustomerDlgFrag";

    @App
    DefaultApp defaultApp;

    @ViewById
    EditText etCoustomerInfo;

    @ViewById
    Button inputOKBtn;

    @ViewById
    Button inputClearBtn;

    private ICallback<String> callback;

    DefaultActivity mActivity;

    public static InputCustomerDlgFrag newInstance(Activity activity) {
        // Built through the AndroidAnnotations subclass so that view injection and the @Click
        // bindings below are wired up.
        return InputCustomerDlgFrag_.builder().build();
    }

    public InputCustomerDlgFrag() {}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Window features must be requested before content is added, so this runs before the view
        // is returned.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCanceledOnTouchOutside(false);
        // Fixes the dialog's size from dimension resources instead of letting it wrap the content.
        getDialog().getWindow().setLayout(getResources().getDimensionPixelSize(R.dimen.login_dlg_horizontal_size),
                getResources().getDimensionPixelSize(R.dimen.login_dlg_vertical_size));
        Log.d(TAG, "onCreateView");


        // Returning null lets the AndroidAnnotations subclass inflate the layout named in
        // @EFragment.
        return null;
    }

    @Click(R.id.exitBtn)
    public void onClickExitBtn() {
        dismiss();
    }

    @Click(R.id.inputOKBtn)
    public void onClickInputOKBtn() {
        try {
            Log.d(TAG, "onClickInputOKBtn");
            // Trimming means input such as "  Room 3 " arrives as "Room 3", and blank input
            // arrives as an empty string rather than being rejected.
            String customerName = etCoustomerInfo.getText().toString().trim();

            // With no callback set, OK still closes the dialog and the text is discarded.
            if (callback != null) {
                callback.call(customerName);
            }
            dismiss();
        } catch (Exception e) {
            // If the callback throws, the error is only logged, dismiss is skipped and the dialog
            // stays open.
            e.printStackTrace();
        }
    }

    @Click(R.id.inputClearBtn)
    public void onClickClearBtn() {
        Log.d(TAG, "onClickClearBtn");
        etCoustomerInfo.setText("");
    }

    public ICallback<String> getCallback() {
        return callback;
    }

    public void setOKClickListener(ICallback<String> okClickListener) {
        this.callback = okClickListener;
    }

}
