/*
 * Shows a cash tender dialog for a given balance and turns the cashier's choice into one payment
 * amount handed back through the base class callback. Buttons and the num pad are wired once in
 * init, while onResume redraws labels, balance, smart keys and cash unit buttons each time the
 * dialog is shown. The amount is sent in one of two ways: the num pad's OK sends whatever the
 * received field holds, and a smart key sends its own face value. Cash unit taps only build up the
 * received field until OK is pressed. One instance is shared through the static singleton, built
 * by getInstance and released in onDismiss.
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
import android.widget.Button;
import android.widget.TextView;

import com.obvitro.upsalon.DefaultApp;
import com.obvitro.upsalon.R;
import com.obvitro.upsalon.business.us.BasBL;
import com.obvitro.upsalon.dao.BasD;
import com.obvitro.upsalon.tender.dialog.TenderBasePayment;
import com.obvitro.upsalon.util.CommonUtil;
import com.obvitro.upsalon.util.ICallback;
import com.obvitro.upsalon.util.LangItem;
import com.obvitro.upsalon.util.NumPadLayout;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.ViewById;

/**
 * Cash tender dialog kept as one instance until dismissed. It shows the balance, a received amount
 * prefilled with that balance, up to three smart keys and up to twelve cash unit buttons, and
 * hands the chosen amount to the callback as "payAmt".
 */
@EFragment(R.layout.tender_cash_payment)
public class TenderCashPayment extends TenderBasePayment {
    private static final String TAG = "TenderCashPayment";
    /**
     * Smart key buttons in screen order; index 0 shows the balance, and indexes 1 and 2 show the
     * next larger values from _skeyValues.
     */
    private Button _skeys[];
    /**
     * Rows from BasBL.getCashUnitList; each row's name becomes a button label, and its data1
     * becomes the button tag that onClickCashUnit parses as the amount.
     */
    private List<BasD> _cashUnitData;
    /**
     * The twelve cash unit buttons in layout order, filled from _cashUnitData by position.
     */
    private Button _cashUnits[];
    private BasBL _basBL;

    /**
     * Amount still owed, read from the fragment arguments; initWidget shows it both as the balance
     * and as the default received amount.
     */
    @FragmentArg
    Double _balance;

    @ViewById
    Button tender_cash_cashunit_1_btn;
    @ViewById
    Button tender_cash_cashunit_2_btn;
    @ViewById
    Button tender_cash_cashunit_3_btn;
    @ViewById
    Button tender_cash_cashunit_4_btn;
    @ViewById
    Button tender_cash_cashunit_5_btn;
    @ViewById
    Button tender_cash_cashunit_6_btn;
    @ViewById
    Button tender_cash_cashunit_7_btn;
    @ViewById
    Button tender_cash_cashunit_8_btn;
    @ViewById
    Button tender_cash_cashunit_9_btn;
    @ViewById
    Button tender_cash_cashunit_10_btn;
    @ViewById
    Button tender_cash_cashunit_11_btn;
    @ViewById
    Button tender_cash_cashunit_12_btn;

    @ViewById
    Button tender_cash_skey_1_btn;
    @ViewById
    Button tender_cash_skey_2_btn;
    @ViewById
    Button tender_cash_skey_3_btn;


    @ViewById
    TextView tender_cash_smartkey_title;
    @ViewById
    TextView tender_cash_cashunit_title;
    @ViewById
    View tender_cash_received_underline;

    @ViewById
    TextView tender_cash_title;
    @ViewById
    TextView tender_cash_receivedTxt_label;
    @ViewById
    TextView tender_cash_balanceTxt_label;
    @ViewById
    TextView tender_cash_receivedTxt;
    @ViewById
    TextView tender_cash_balanceTxt;

    /**
     * Entry pad that edits tender_cash_receivedTxt in currency mode; its OK button triggers the
     * payment.
     */
    @ViewById
    NumPadLayout numPadLayout;

    /**
     * Candidate smart key amounts, kept ascending: initWidget takes the first value above the
     * balance and resumes scanning after it, so an unsorted array would skip eligible keys.
     */
    private Integer[] _skeyValues = new Integer[]{20, 50, 100};

    /**
     * Runs on every showing, so labels, balance and buttons are rebuilt
     * from the current arguments. Any failure is only printed.
     */
    @Override
    public void onResume() {
        super.onResume();
        try {
            initLang();
            // initWidget reads _skeys and _cashUnits, which init fills when the views are bound;
            // the catch only prints a failure, so widgets not yet reached keep their earlier
            // state.
            initWidget();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private Typeface _typeFace;

    @Bean
    CommonUtil _commonUtil;

    @App
    DefaultApp _defaultApp;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // A window feature must be requested before the dialog's window gets its content, which is
        // why this call sits in onCreateView.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // A tap outside the dialog does not close it, so a half-entered amount is not lost by a
        // stray touch.
        getDialog().setCanceledOnTouchOutside(false);

        _typeFace = Typeface.createFromAsset(getActivity().getAssets(), "DS-DIGIT.TTF");

        // the layout is inflated by the generated subclass
        return null;
    }

    /**
     * Runs once the views are bound and before onResume fills them; it gathers the buttons into
     * arrays, fetches BasBL and wires the num pad.
     */
    @AfterViews
    public void init() {

        _isModifiedReceivedValue = false;

        // Cleared so that the first cash unit tap replaces the prefilled balance instead of adding
        // to it; onClickCashUnit sets it after that first tap.
        isAddPrevious = false;
        //convert object to Button
        _skeys = new Button[]{tender_cash_skey_1_btn, tender_cash_skey_2_btn, tender_cash_skey_3_btn};

        _cashUnits = new Button[]{
                tender_cash_cashunit_1_btn,
                tender_cash_cashunit_2_btn,
                tender_cash_cashunit_3_btn,
                tender_cash_cashunit_4_btn,
                tender_cash_cashunit_5_btn,
                tender_cash_cashunit_6_btn,
                tender_cash_cashunit_7_btn,
                tender_cash_cashunit_8_btn,
                tender_cash_cashunit_9_btn,
                tender_cash_cashunit_10_btn,
                tender_cash_cashunit_11_btn,
                tender_cash_cashunit_12_btn};

        //end convert object to Button

        //create depedency BL
        _basBL = BasBL.getInstance();
        //end create depedency BL

        initLang();

        //init show num pad view

        numPadLayout.setTargetView(tender_cash_receivedTxt);
        numPadLayout.setMsgText(_defaultApp.lang.get(1621));
        numPadLayout.setOKText(_defaultApp.lang.get(5110));
        numPadLayout.setCurrencyMode(true);

        //init callback form num pad when press OK [_defaultApp.lang.get(5110)]
        numPadLayout.setOkCallback(new ICallback<Double>() {
            @Override
            public void call(Double result) throws Exception {

                // The callback's own result is not used; the amount is parsed back from the
                // received field text, so cash unit taps and typed digits both end up here.
                Double payAmt = TenderCashPayment.this._commonUtil.currencyStringToDouble(tender_cash_receivedTxt.getText().toString(), true);

                doPayment(payAmt);

                // Dismiss comes after doPayment, so the callback runs while this instance is still
                // the singleton; onDismiss then clears it.
                TenderCashPayment.this.dismiss();
            }
        });
        //end init show num pad view

    }

    /**
     * Exit cash keyboard
     *
     * @param v
     */
    @Click(R.id.tender_cash_exit_btn)
    public void onClickExitBtn(View v) {
        dismiss();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        synchronized (TenderCashPayment.class) {
            // Clears the shared reference only when it still points here, so dismissing an older
            // instance cannot drop a newer one; the next getInstance then builds a fresh dialog.
            if (singleton == this) {
                singleton = null;
            }
        }
    }

    /**
     * Pays the amount shown on the tapped smart key
     *
     * @param v
     */
    @Click({R.id.tender_cash_skey_1_btn, R.id.tender_cash_skey_2_btn, R.id.tender_cash_skey_3_btn})
    public void onClickNumpad(View v) {
        Button btn = (Button) v;
        String tag = btn.getTag().toString();
        String btnValueString = btn.getText().toString();

        // Buttons whose tag is not "skey" are ignored.
        if (tag.equalsIgnoreCase("skey")) {
            // Strips grouping commas from the formatted label before parsing, so "1,000.00"
            // becomes 1000.0.
            Double payAmt = Double.valueOf(btnValueString.replace(",", ""));

            doPayment(payAmt);

            // A smart key pays its face value at once and closes the dialog, with no OK step.
            dismiss();
        }


    }

    /**
     * Adds the tapped cash unit to the received amount
     *
     * @param v
     */
    @Click({
            R.id.tender_cash_cashunit_1_btn,
            R.id.tender_cash_cashunit_2_btn,
            R.id.tender_cash_cashunit_3_btn,
            R.id.tender_cash_cashunit_4_btn,
            R.id.tender_cash_cashunit_5_btn,
            R.id.tender_cash_cashunit_6_btn,
            R.id.tender_cash_cashunit_7_btn,
            R.id.tender_cash_cashunit_8_btn,
            R.id.tender_cash_cashunit_9_btn,
            R.id.tender_cash_cashunit_10_btn,
            R.id.tender_cash_cashunit_11_btn,
            R.id.tender_cash_cashunit_12_btn,})
    public void onClickCashUnit(View v) {
        Button btn = (Button) v;
        String btnValueString = btn.getTag().toString();
        double totalReceive = 0d;

        // The first tap after init starts from zero and discards the prefilled balance; later taps
        // add to the amount currently in the field, including any digits typed on the pad.
        if (isAddPrevious) {
            String totalReceiveString = tender_cash_receivedTxt.getText().toString();
            totalReceive = _commonUtil.currencyStringToDouble(totalReceiveString, true);
        }
        isAddPrevious = true;


        // The amount comes from the tag (BasD data1), not from the label, which shows the unit's
        // name.
        Double cashunitValue = Double.valueOf(btnValueString.replace(",", ""));

        totalReceive += cashunitValue;


        // Example: with 35.00 shown, tapping a unit tagged 20 shows 20.00, and then a unit tagged
        // 10 shows 30.00; the dialog stays open until OK.
        tender_cash_receivedTxt.setText(_defaultApp.cultureMng.currencyFormatWithoutSymbol(totalReceive));
    }

    private void initWidget() throws Exception {
        //set balance money with value from outside event
        tender_cash_balanceTxt.setText(_defaultApp.cultureMng.currencyFormatWithoutSymbol(_balance));
        // The received field starts at the balance, so pressing OK straight away pays exactly the
        // balance.
        tender_cash_receivedTxt.setText(_defaultApp.cultureMng.currencyFormatWithoutSymbol(_balance));

        int btnCounter = 0;

        //bind smart key with display in the certain regions
        for (int skeyIndex = 0; skeyIndex < 3; skeyIndex++) {

            if (skeyIndex != 0) {
                _skeys[skeyIndex].setText("");
                // Starting at btnCounter makes each key continue the scan after the value the
                // previous key took, so no value appears twice.
                for (int valueIndex = btnCounter; valueIndex < 3; valueIndex++) {

                    // Strictly greater: a value equal to the balance is skipped, since key one
                    // already shows the balance.
                    if (_skeyValues[valueIndex] > _balance) {
                        String tempStr = Integer.toString(_skeyValues[valueIndex]);

                        tempStr = _defaultApp.cultureMng.currencyFormatWithoutSymbol(new Double(tempStr));

                        _skeys[skeyIndex].setText(tempStr);

                        btnCounter = valueIndex + 1;
                        break;
                    }
                }
            } else {
                String tempStr = _defaultApp.cultureMng.currencyFormatWithoutSymbol(_balance);
                _skeys[skeyIndex].setText(tempStr);
            }

            // A key left without a value is disabled, so a tap cannot try to parse an empty label.
            if (_skeys[skeyIndex].getText().toString().length() <= 0) {
                _skeys[skeyIndex].setEnabled(false);
            }
        }
        //end bind

        _cashUnitData = _basBL.getCashUnitList();
        int counter = 0;
        // If the list is null, the cash unit buttons keep whatever state they already had.
        if (_cashUnitData != null) {


            //init disable 12 that show 12 cash units
            for (int unitIndex = 0; unitIndex < 12; unitIndex++) {
                Drawable background = getResources().getDrawable(R.drawable.selector_popup_disable_btn);
                _cashUnits[unitIndex].setBackgroundDrawable(background);

                _cashUnits[unitIndex].setText("");
                _cashUnits[unitIndex].setEnabled(false);

            }
            //end init disable 12 that show 12 cash units

            //bind cash unit with display in the certain regions
            for (BasD basD : _cashUnitData) {
                // Units beyond the twelfth are dropped.
                if (counter >= _cashUnits.length) break;
                String cashName = basD.getName();
                String cashValue = basD.getData1();

                _cashUnits[counter].setText(cashName);
                _cashUnits[counter].setTag(cashValue);

                Drawable background = getResources().getDrawable(R.drawable.selector_popup_darkgray_btn);
                _cashUnits[counter].setBackgroundDrawable(background);
                _cashUnits[counter].setEnabled(true);

                counter++;
            }
            //end bind


        }
    }


    /**
     * Passes the payment amount to the registered callback
     *
     * @param payAmt
     */
    private void doPayment(Double payAmt) {
        // Null or negative amounts are dropped without calling back; zero still goes through.
        if (payAmt != null && payAmt >= 0) {

            // Cleared first so the callback map holds only the payAmt from this payment.
            _callbackParams.clear();
            _callbackParams.put("payAmt", payAmt);


            doCallback();

        }
    }

    /**
     * Select translations text
     */
    private void initLang() {
        _defaultApp.initViewLang(
                new LangItem(tender_cash_title, 1584),
                new LangItem(tender_cash_balanceTxt_label, 1609),
                new LangItem(tender_cash_receivedTxt_label, 5274),
                new LangItem(tender_cash_cashunit_title, 6486),
                new LangItem(tender_cash_smartkey_title, 6816)
        );
    }

    /**
     * Shared dialog instance; volatile for the double-checked creation in getInstance.
     */
    private static volatile TenderCashPayment singleton = null;

    /**
     * Builds the dialog without a balance argument and without setStyle; an existing instance is
     * returned unchanged.
     */
    public static TenderCashPayment getInstance(Context context) {

        if (singleton == null) {
            synchronized (TenderCashPayment.class) {
                if (singleton == null) {
                    Log.d(TAG, "create new instance");
                    singleton = TenderCashPayment_.builder().build();

                    singleton.initPaymentFragment(context);
                }
            }
        }
        return singleton;

    }

    /**
     * Returns the shared dialog for the given balance. The first call, and the first after each
     * dismiss, build it; later calls replace its arguments with the new balance, which onResume
     * then displays.
     */
    public static TenderCashPayment getInstance(Context context, Double balance) {

        if (singleton == null) {
            synchronized (TenderCheckPayment.class) {
                if (singleton == null) {
                    Log.d(TAG, "create new instance");
                    singleton = TenderCashPayment_.builder()._balance(balance).build();
                    singleton.setStyle(DialogFragment.STYLE_NO_TITLE, 0);

                    singleton.initPaymentFragment(context);
                }
            }
        } else {

            // The new Bundle replaces all previous arguments and holds only _balance.
            Bundle args = new Bundle();

            args.putDouble("_balance", balance);


            singleton.setArguments(args);
        }
        return singleton;

    }
}
