/*
 * Shows a four-digit employee password pad as a reusable dialog and hands the matching employee to
 * a callback set with setCallback. Digit buttons fill four text fields from left to right. A text
 * watcher on the last field runs the lookup as soon as the fourth digit lands, and the OK button
 * runs the same lookup. getInstance keeps one shared instance until it is dismissed. show can skip
 * the pad entirely when a cashier is already logged in and auto cashier-in is on.
 */
package com.obvitro.upsalon.util;

import android.app.FragmentManager;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.obvitro.upsalon.CommonDialogFragment;
import com.obvitro.upsalon.DefaultActivity;
import com.obvitro.upsalon.DefaultApp;
import com.obvitro.upsalon.DefaultApp_;
import com.obvitro.upsalon.R;
import com.obvitro.upsalon.dao.CashierBank;
import com.obvitro.upsalon.dao.Emp;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.password_login_fragment_1)
public class PasswordDlgFragment extends CommonDialogFragment {
    /**
     * Shared instance for getInstance. It is volatile so the double-checked locking there sees a
     * fully built object, and onDismiss clears it so the next call builds a fresh dialog.
     */
    private static volatile PasswordDlgFragment singleton = null;
    private static final String TAG = "Password Dlg";

    @ViewById
    TextView tvPassword;
    @ViewById
    TextView tvTitleLogin;

    @ViewById
    TextView password_1_textview;
    @ViewById
    TextView password_2_textview;
    @ViewById
    TextView password_3_textview;
    @ViewById
    TextView password_4_textview;

    @ViewById
    Button timeCard_numpad_5_btn;
    @ViewById
    Button timeCard_numpad_6_btn;
    @ViewById
    Button timeCard_numpad_7_btn;
    @ViewById
    Button timeCard_numpad_1_btn;
    @ViewById
    Button timeCard_numpad_2_btn;
    @ViewById
    Button timeCard_numpad_3_btn;
    @ViewById
    Button timeCard_numpad_0_btn;
    @ViewById
    Button timeCard_numpad_4_btn;
    @ViewById
    Button timeCard_numpad_8_btn;
    @ViewById
    Button timeCard_numpad_9_btn;

    @ViewById
    Button timeCard_numpad_ok_btn;
    @ViewById
    Button timeCard_numpad_close_btn;
    @ViewById
    Button timeCard_numpad_clear_btn;


    @App
    DefaultApp defaultApp;

    private String mTitle = null;
    private ICallback<Emp> passwordCallback;
    /**
     * When this is true and isCashierIn is also true, show answers with the logged-in cashier
     * instead of opening the pad, and onDismiss skips clearing the fields.
     */
    private boolean isAutoCahserIn = false;

    /**
     * The four digit fields in entry order, built in init. getPassword, setPassword and
     * clearPassword all walk this array, so it must exist before any of them run.
     */
    private TextView[] _password;

    /**
     * Set in show from whether the cashier list for this POS code is non-empty.
     */
    private boolean isCashierIn;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCanceledOnTouchOutside(false);
        // The watcher is only created here; init attaches it to the last digit field.
        tWatcher = new TextWatcher() {
            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // attached to the last digit field, so a filled-in password is checked right away
                String pass = s.toString();
                if (pass.length() >= 1) {
                    // count is the number of characters just inserted, so clearing the field
                    // (count 0) does not trigger a lookup. Typing 1, 2, 3, 4 fires the lookup only
                    // on the 4.
                    if (count > 0) {
                        checkPassword();
                    }
                }
            }
        };

        // Returning null leaves view creation to the generated AndroidAnnotations subclass, which
        // inflates the layout named in @EFragment.
        return null;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            if (defaultApp == null) {
                defaultApp = DefaultApp_.getInstance();
            }

            // Any exception in this check, for example from the cashier lookup, is printed and
            // falls through to showing the pad normally.
            isCashierIn = defaultApp.cashierBL.getCashierInList(DefaultActivity.POS_CODE).size() > 0;
            if (isCashierIn && isAutoCahserIn) {
                CashierBank cashierIn = defaultApp.cashierBL.getCashierInStateCashierBank();
                if (passwordCallback != null) {
                    // The dialog is never shown on this path, so the caller gets the logged-in
                    // cashier's employee directly.
                    passwordCallback.call(cashierIn.getEmp());
                }
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.show(manager, tag);
    }

    @AfterViews
    public void init() {
        initLang();
        Log.d(TAG, "init()");
        _password = new TextView[]{password_1_textview, password_2_textview, password_3_textview, password_4_textview};
        clearPassword();

        // Removing the watcher first keeps it attached only once, even if init runs again on the
        // same view.
        password_4_textview.removeTextChangedListener(tWatcher);
        password_4_textview.addTextChangedListener(tWatcher);
        password_4_textview.invalidate();
    }

    public void initLang() {
        defaultApp.initViewLang(
                new LangItem(timeCard_numpad_close_btn, 1154)
                , new LangItem(timeCard_numpad_ok_btn, 5110)
                , new LangItem(tvPassword, 6842)
                , new LangItem(timeCard_numpad_clear_btn, 6866)
        );
    }

    @Click({R.id.timeCard_numpad_0_btn, R.id.timeCard_numpad_1_btn, R.id.timeCard_numpad_2_btn, R.id.timeCard_numpad_3_btn, R.id.timeCard_numpad_4_btn, R.id.timeCard_numpad_5_btn
            , R.id.timeCard_numpad_6_btn, R.id.timeCard_numpad_7_btn, R.id.timeCard_numpad_8_btn
            , R.id.timeCard_numpad_9_btn, R.id.timeCard_numpad_clear_btn, R.id.timeCard_numpad_close_btn
            , R.id.timeCard_numpad_ok_btn
    })
    public void cashboardBtnOnClick(View view) {
        String pass = getPassword();
        Button button = (Button) view;
        String tagName = (String) button.getTag();
        String textName = button.getText().toString();

        // Buttons are told apart by their tag, not their id. Digit buttons carry "numpad", and
        // their label is the digit itself.
        if (tagName.equalsIgnoreCase("numpad")) {
            pass = pass + textName;
        } else if (tagName.equalsIgnoreCase("ok")) {
            checkPassword();
            return;
        } else if (tagName.equalsIgnoreCase("clear")) {
            clearPassword();
            return;
        } else if (tagName.equalsIgnoreCase("close")) {
            dismiss();
            return;
        }

        // Only digit presses reach this line, and the label is written into the first empty field.
        setPassword(textName);
    }

    public static PasswordDlgFragment getInstance(String title) {
        if (singleton == null) {
            synchronized (PasswordDlgFragment.class) {
                if (singleton == null) {
                    singleton = PasswordDlgFragment_.builder().build();
                    singleton.setStyle(CommonDialogFragment.STYLE_NO_TITLE, 0);
                }
            }
        }
        // The title is replaced on every call, not only when the instance is built, and onResume
        // applies it to the view.
        singleton.mTitle = title;
        return singleton;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A null or empty title leaves the layout's own title text. "QUICK SERVICE" is shown at
        // 34sp, "TIP ADJUSTMENTS" at 28sp and any other title at 38sp.
        if (mTitle != null && mTitle.length() > 0) {
            if ("QUICK SERVICE".equals(mTitle)) {
                tvTitleLogin.setTextSize(TypedValue.COMPLEX_UNIT_SP, 34f);
            } else if ("TIP ADJUSTMENTS".equals(mTitle)) {
                tvTitleLogin.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28f);
            } else {
                tvTitleLogin.setTextSize(TypedValue.COMPLEX_UNIT_SP, 38f);
            }
            tvTitleLogin.setText(mTitle);
        }
    }

    @Override
    public void onDismiss(DialogInterface dismiss) {
        // In the auto cashier-in case the fields are left as they are and the base dismiss
        // handling is skipped. The shared instance is still released below.
        if (!(isCashierIn && isAutoCahserIn)) {
            clearPassword();
            super.onDismiss(dismiss);
        }
        synchronized (PasswordDlgFragment.class) {
            // The shared slot is cleared only if it still points at this dialog, so a newer
            // instance is not dropped.
            if (singleton == this) {
                singleton = null;
            }
        }
    }

    private void checkPassword() {
        try {
            String pass = getPassword();
            // The full concatenated entry is the lookup key. On a match the callback runs while
            // this dialog stays open, so closing it is left to the callback.
            Emp emp = defaultApp.employeeBL.findPassword(pass);
            if (emp != null) {
                doCallback(emp);
            } else {
                String title = defaultApp.lang.get(1309);
                String msg = defaultApp.lang.get(5377);
                defaultApp.errorDlg.setTitleName(title);
                defaultApp.errorDlg.setMsgTxt(msg);
                defaultApp.errorDlg.setOkBtnTxt(defaultApp.lang.get(5110));
                // Pressing OK on the error dialog clears all four fields, so the user retries from
                // the first digit.
                defaultApp.errorDlg.setCallbackOk(new ICallback<Void>() {
                    @Override
                    public void call(Void param) throws Exception {
                        clearPassword();
                        defaultApp.errorDlg.dismiss();
                    }
                });
                defaultApp.errorDlg.show(getFragmentManager(), "INVALIDE_PASSWORD_DLG");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void doCallback(Emp em) throws Exception {
        if (passwordCallback != null) {
            passwordCallback.call(em);
        }
    }

    private void clearPassword() {
        for (TextView tv : _password) {
            tv.setText("");
        }
    }

    private String getPassword() {
        String strPass = "";
        for (TextView tv : _password) {
            // Empty fields add nothing, so the result length equals the number of digits entered
            // so far.
            strPass += tv.getText();
        }
        return strPass;
    }

    TextWatcher tWatcher;

    private void setPassword(String num) {
        String pass = getPassword();
        int len = pass.length();

        // Example: fields 1, 2, empty, empty give length 2, so the digit goes into the third
        // field. Once four digits are entered, further presses are ignored.
        if (len < _password.length) {
            _password[len].setText(num);
        }
    }

    public void setCallback(ICallback<Emp> callback) {
        this.passwordCallback = callback;
    }
}
