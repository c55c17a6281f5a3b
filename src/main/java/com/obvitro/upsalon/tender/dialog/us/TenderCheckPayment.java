/*
 * Shows a check-tender dialog where the cashier enters a received amount, a bank routing number
 * and an account number on one shared number pad. getInstance hands out a single instance, and
 * onDismiss releases it. onResume reloads the balance and resets the fields each time the dialog
 * is shown. The toggle button clicked last decides where pad input goes and how it is limited. The
 * pad's OK key reads all three fields and checks them in doPayment; on success it passes them to
 * the base-class callback and closes the dialog.
 */
package com.obvitro.upsalon.tender.dialog.us;

import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.obvitro.upsalon.DefaultApp;
import com.obvitro.upsalon.R;
import com.obvitro.upsalon.tender.dialog.TenderBasePayment;
import com.obvitro.upsalon.util.CToast;
import com.obvitro.upsalon.util.CommonUtil;
import com.obvitro.upsalon.util.ICallback;
import com.obvitro.upsalon.util.LangItem;
import com.obvitro.upsalon.util.NumPadLayout;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.tender_check_payment)
public class TenderCheckPayment extends TenderBasePayment {
    private static final String TAG = "DialogFragment";

    /**
     * One instance is shared by every caller until it is dismissed. It is created lazily under
     * double-checked locking, which is why the field is volatile.
     */
    private static volatile TenderCheckPayment singleton;

    @App
    DefaultApp _defaultApp;
    @Bean
    CommonUtil _commonUtil;

    @FragmentArg
    Double _balance;
    @ViewById
    TextView tender_check_title, tender_check_balance_label, tender_check_balance, tender_check_received_label, tender_check_bankroutingnumber_label
            , tender_check_accountnumber_label;
    @ViewById
    ToggleButton tender_check_received, tender_check_bankroutingnumber, tender_check_accountnumber;
    @ViewById
    NumPadLayout numPadLayout;
    @ViewById
    View tender_check_received_underline, tender_check_bankroutingnumber_underline, tender_check_accountnumber_underline;

    private Typeface typeFace;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The dialog has no title bar and is not closed by a tap outside it, so half-typed entries
        // are not lost by a stray touch.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCanceledOnTouchOutside(false);

        typeFace = Typeface.createFromAsset(getActivity().getAssets(), "DS-DIGIT.TTF");

        // Returning null leaves inflation of the layout named in the EFragment annotation to the
        // generated subclass.
        return null;
    }

    @Override
    public void onResume() {
        // Every showing resets the widgets to the current balance,
        // clears the two text fields and selects the received field.
        super.onResume();

        initLang();
        initWidget();
    }

    /**
     * Runs once after the views are injected. It points the pad at the received field in currency
     * mode and registers the two pad callbacks; onResume later resets the field contents.
     */
    @AfterViews
    public void init() {
        _isModifiedReceivedValue = false;
        initLang();

        numPadLayout.setTargetView(tender_check_received);
        numPadLayout.setMsgText(_defaultApp.lang.get(1621));
        numPadLayout.setOKText(_defaultApp.lang.get(5110));
        numPadLayout.setCurrencyMode(true);
        // Called after pad input. It rewrites the text of the selected field and also copies it
        // into textOn and textOff, because a ToggleButton replaces its text with one of those
        // whenever its checked state changes.
        numPadLayout.setInputCallback(new ICallback<Double>() {
            @Override
            public void call(Double result) throws Exception {
                if (_lastSelectedToggleButton == tender_check_received) {
                    // The received amount can never exceed the balance. For example, with a
                    // balance of 25.00 and a typed value of 30, the field shows 25.00; with a
                    // typed value of 20, it shows 20.00.
                    if (_balance.compareTo(result) < 0) {
                        tender_check_received.setText(_defaultApp.cultureMng.currencyFormatWithoutSymbol(_balance));
                        tender_check_received.setTextOff(_defaultApp.cultureMng.currencyFormatWithoutSymbol(_balance));
                        tender_check_received.setTextOn(_defaultApp.cultureMng.currencyFormatWithoutSymbol(_balance));
                    } else {
                        tender_check_received.setText(_defaultApp.cultureMng.currencyFormatWithoutSymbol(result));
                        tender_check_received.setTextOff(_defaultApp.cultureMng.currencyFormatWithoutSymbol(result));
                        tender_check_received.setTextOn(_defaultApp.cultureMng.currencyFormatWithoutSymbol(result));
                    }
                } else {
                    // For the routing and account fields, the typed text is kept as it is and only
                    // copied into textOn and textOff so that checking or unchecking keeps it.
                    String value = _lastSelectedToggleButton.getText().toString();
                    _lastSelectedToggleButton.setText(value);
                    _lastSelectedToggleButton.setTextOff(value);
                    _lastSelectedToggleButton.setTextOn(value);
                }
            }
        });
        // The pad's result argument is ignored here. The amount is parsed back from the received
        // field's text, so it already carries the clamp applied above.
        numPadLayout.setOkCallback(new ICallback<Double>() {
            @Override
            public void call(Double result) throws Exception {
                Double payAmt = _commonUtil.currencyStringToDouble(tender_check_received.getText().toString(), true);

                String idstr = tender_check_bankroutingnumber.getText().toString();
                String appNum = tender_check_accountnumber.getText().toString();
                doPayment(payAmt, idstr, appNum);
            }
        });
    }

    @Click(R.id.tender_exit_btn)
    public void onClickExitBtn(View v) {
        this.dismiss();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // The shared reference is cleared only when it still points to this instance, so
        // dismissing an older instance cannot drop a newer one.
        synchronized (TenderCheckPayment.class) {
            if (singleton == this) {
                singleton = null;
            }
        }
    }

    @Click({R.id.tender_check_received, R.id.tender_check_bankroutingnumber, R.id.tender_check_accountnumber})
    public void onClickReceived(View v) {

        // Clicking the field that is already selected skips this step, so the field does not
        // flicker through an unchecked state.
        if (_lastSelectedToggleButton != null && _lastSelectedToggleButton != (ToggleButton) v) {
            _lastSelectedToggleButton.setChecked(false);
            if (_lastSelectedToggleButton == tender_check_received) {
                setLabelUnderLineColor(tender_check_received_underline, false);
            } else if (_lastSelectedToggleButton == tender_check_bankroutingnumber) {
                setLabelUnderLineColor(tender_check_bankroutingnumber_underline, false);
            } else if (_lastSelectedToggleButton == tender_check_accountnumber) {
                setLabelUnderLineColor(tender_check_accountnumber_underline, false);
            }
        }
        _lastSelectedToggleButton = (ToggleButton) v;

        _lastSelectedToggleButton.setChecked(true);
        if (_lastSelectedToggleButton == tender_check_received) {
            setLabelUnderLineColor(tender_check_received_underline, true);
        } else if (_lastSelectedToggleButton == tender_check_bankroutingnumber) {
            setLabelUnderLineColor(tender_check_bankroutingnumber_underline, true);
        } else if (_lastSelectedToggleButton == tender_check_accountnumber) {
            setLabelUnderLineColor(tender_check_accountnumber_underline, true);
        }

        // The amount field uses currency mode with the amount length limit, while the two number
        // fields take plain digits up to 30 characters.
        numPadLayout.setTargetView(_lastSelectedToggleButton);
        if (_lastSelectedToggleButton == tender_check_received) {
            numPadLayout.setCurrencyMode(true);
            numPadLayout.setInputMaxLength(NumPadLayout.INPUT_MAX_LENGTH_AMOUNT);
        } else {
            numPadLayout.setCurrencyMode(false);
            numPadLayout.setInputMaxLength(30);
        }
    }

    private void doPayment(Double payAmt, String idstr, String appNum) {

        // The payment goes through only with a non-zero amount and non-empty routing and account
        // numbers; otherwise a toast is shown and the dialog stays open for correction.
        if (payAmt != null && appNum != null && idstr != null && !payAmt.equals(0.0) && appNum.length() > 0 && idstr.length() > 0) {
            // Cleared first so keys from an earlier use are not sent again.
            _callbackParams.clear();
            _callbackParams.put("payAmt", payAmt);
            _callbackParams.put("idstr", idstr);
            _callbackParams.put("appNum", appNum);

            // The callback receives the map filled just above, and the dialog is closed only after
            // the callback returns.
            doCallback();
            this.dismiss();
        } else {
            String toastMsg = _defaultApp.lang.get(2317);
            CToast.show(getActivity(), toastMsg, Toast.LENGTH_SHORT);
        }
    }

    /**
     * Prefills the received amount with the full balance, so pressing OK pays the balance unless
     * the cashier edits it. The method also empties both number fields and makes received the
     * selected, underlined field.
     */
    private void initWidget() {
        tender_check_balance.setText(_defaultApp.cultureMng.currencyFormatWithoutSymbol(_balance));

        tender_check_received.setText(_defaultApp.cultureMng.currencyFormatWithoutSymbol(_balance));
        tender_check_received.setTextOff(_defaultApp.cultureMng.currencyFormatWithoutSymbol(_balance));
        tender_check_received.setTextOn(_defaultApp.cultureMng.currencyFormatWithoutSymbol(_balance));

        tender_check_bankroutingnumber.setText("");
        tender_check_bankroutingnumber.setTextOff("");
        tender_check_bankroutingnumber.setTextOn("");
        tender_check_accountnumber.setText("");
        tender_check_accountnumber.setTextOff("");
        tender_check_accountnumber.setTextOn("");

        tender_check_received.requestFocus();
        tender_check_received.setChecked(true);
        setLabelUnderLineColor(tender_check_received_underline, true);
        // This must match the checked button, because both the click handler and the input
        // callback rely on it.
        _lastSelectedToggleButton = tender_check_received;
        tender_check_bankroutingnumber.setChecked(false);
        setLabelUnderLineColor(tender_check_bankroutingnumber_underline, false);
        tender_check_accountnumber.setChecked(false);
        setLabelUnderLineColor(tender_check_accountnumber_underline, false);
    }

    /**
     * Marks the selected field by swapping the background drawable of its underline view between
     * the selected and normal variants.
     */
    private void setLabelUnderLineColor(View view, boolean isChecked) {
        if (isChecked) {
            Drawable background = getResources().getDrawable(R.drawable.popup_textview_underline_selected);
            view.setBackgroundDrawable(background);
        } else {
            Drawable background = getResources().getDrawable(R.drawable.popup_textview_underline_normal);
            view.setBackgroundDrawable(background);
        }
    }

    private void initLang() {
        // Sets each label's text from the language table by id; it runs in both init and onResume
        // so the labels follow the current language.
        _defaultApp.initViewLang(new LangItem(tender_check_title, 1586),
                new LangItem(tender_check_balance_label, 1609),
                new LangItem(tender_check_received_label, 5274),
                new LangItem(tender_check_bankroutingnumber_label, 6815),
                new LangItem(tender_check_accountnumber_label, 1368));
    }

    /**
     * A dialog created by this overload starts with a balance of 0.0. If an instance already
     * exists, it is returned unchanged.
     */
    public static TenderCheckPayment getInstance(Context context) {
        if (singleton == null) {
            synchronized (TenderCheckPayment.class) {
                if (singleton == null) {
                    Log.d(TAG, "create new instance");
                    singleton = TenderCheckPayment_.builder()._balance(0.0).build();
                    singleton.setStyle(DialogFragment.STYLE_NO_TITLE, 0);
                    singleton.initPaymentFragment(context);
                }
            }
        }
        return singleton;
    }

    /**
     * When the instance already exists, only its balance argument is replaced. The new value
     * appears on screen because onResume calls initWidget each time the dialog is shown.
     */
    public static TenderCheckPayment getInstance(Context context, Double balance) {
        if (singleton == null) {
            synchronized (TenderCheckPayment.class) {
                if (singleton == null) {
                    Log.d(TAG, "create new instance");
                    singleton = TenderCheckPayment_.builder()._balance(balance).build();
                    singleton.setStyle(DialogFragment.STYLE_NO_TITLE, 0);
                    singleton.initPaymentFragment(context);
                }
            }
        } else {
            Bundle args = new Bundle();
            // The key matches the name of the _balance argument field, so the new value is read
            // under the same key.
            args.putDouble("_balance", balance);
            singleton.setArguments(args);
        }
        return singleton;
    }
}
