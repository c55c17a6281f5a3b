/*
 * Shows a dialog for paying an order's balance from a customer's house account, with a number pad
 * that edits either the received amount or the card number. getInstance hands out one shared
 * instance, and onDismiss clears it, so each opening after a dismiss gets a new fragment built
 * from the given arguments. initWidget resets the widgets from the fragment arguments on every
 * resume. The pad's callbacks keep each toggle button's on and off texts in step with what was
 * typed. When OK passes its checks, doPayment hands the amount and customer code to the callback
 * set through the base class and prints to the customer display, and then the dialog dismisses.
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
import com.obvitro.upsalon.util.DeviceController;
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

@EFragment(R.layout.tender_houseaccount_payment)
public class TenderHouseaccountPayment extends TenderBasePayment
{
    private static final String TAG = "TenderPointPayment";
    /**
     * Shared dialog instance, written only under the class lock in getInstance and onDismiss;
     * volatile so that the unlocked first check in getInstance sees a fully built object.
     */
    private static volatile TenderHouseaccountPayment singleton;
    /**
     * Digit font loaded from the app assets in onCreateView.
     */
    private Typeface typeFace;
    
    @App
    DefaultApp _defaultApp;
    /**
     * Filled from the fragment arguments, whose Bundle keys in getInstance match these field
     * names; it is both the balance shown as due and the cap on the received amount.
     */
    @FragmentArg
    Double _balance;
    /**
     * Left null by the no-argument getInstance, which makes the OK check reject every payment
     * until real arguments supply a code.
     */
    @FragmentArg
    String _customerCode;
    @FragmentArg
    String _cardNo;
    @FragmentArg
    String _memberName;
    @FragmentArg
    String _contactPhone;
    /**
     * House account total of the customer, shown in the remaining field.
     */
    @FragmentArg
    Double _remainingBalance;

    @ViewById
    TextView tender_houseaccount_title;
    @ViewById
    TextView tender_houseaccount_balance_label;
    @ViewById
    TextView tender_houseaccount_balance;
    @ViewById
    ToggleButton tender_houseaccount_received;
    @ViewById
    TextView tender_houseaccount_received_label;
    @ViewById
    View tender_houseaccount_received_underline;
    @ViewById
    ToggleButton tender_houseaccount_cardno;
    @ViewById
    TextView tender_houseaccount_cardno_label;
    @ViewById
    View tender_houseaccount_cardno_underline;
    @ViewById
    TextView tender_houseaccount_membername;
    @ViewById
    TextView tender_houseaccount_membername_label;
    @ViewById
    TextView tender_houseaccount_contactphone;
    @ViewById
    TextView tender_houseaccount_contactphone_label;
    @ViewById
    TextView tender_houseaccount_remainingpoint;
    @ViewById
    TextView tender_houseaccount_remainingpoint_label;
    @ViewById
    NumPadLayout numPadLayout;

    @Bean
    CommonUtil _commonUtil;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState)
    {
        // A window feature has to be requested before the dialog's content is set, which is why
        // this runs here rather than after the views are bound.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // A touch outside the window does not cancel the dialog.
        getDialog().setCanceledOnTouchOutside(false);

        typeFace = Typeface.createFromAsset(getActivity().getAssets(), "DS-DIGIT.TTF");

        // Returning null leaves inflation to the generated subclass, which inflates the layout
        // named in @EFragment.
        return null;
    }

    @Override
    public void onResume()
    {
        // initWidget runs on every resume, not once. This lets the dialog show the current
        // order's values and reset the received amount and selection each time it opens.
        super.onResume();

        initLang();
        initWidget();
    }

    /**
     * Runs once the views are bound, before the first onResume; the pad starts out editing the
     * received amount in currency mode with prompt 1621, and onClickReceived later retargets it.
     */
    @AfterViews
    public void init()
    {
        // Cleared so a showing never starts as already edited.
        this._isModifiedReceivedValue = false;
        initLang();

        numPadLayout.setTargetView(tender_houseaccount_received);
        numPadLayout.setMsgText(this._defaultApp.lang.get(1621));
        numPadLayout.setCurrencyMode(true);
        // The received amount is capped at the balance due. With a balance of 50.00, typing 60
        // puts 50.00 back. Otherwise the typed text is copied into textOff, so it survives
        // the button being unchecked.
        numPadLayout.setInputCallback(new ICallback<Double>()
        {
            @Override
            public void call(Double result) throws Exception
            {
                // Only the received amount is capped against the balance; any other target keeps
                // whatever was typed.
                if(_lastSelectedToggleButton == tender_houseaccount_received)
                {
                    //----------------------------------------------------------------------------------------------------
                    //check when user input that value larger than total.
                    //----------------------------------------------------------------------------------------------------
                    if(_balance.compareTo(result) < 0)
                    {
                        // All three texts take the formatted balance, so the capped value shows
                        // whether the button is checked or not.
                        tender_houseaccount_received.setText(_defaultApp.cultureMng.currencyFormatWithoutSymbol(_balance));
                        tender_houseaccount_received.setTextOff(_defaultApp.cultureMng.currencyFormatWithoutSymbol(_balance));
                        tender_houseaccount_received.setTextOn(_defaultApp.cultureMng.currencyFormatWithoutSymbol(_balance));
                    }
                    else
                    {
                        // Within the cap, the pad's text is kept as typed rather than reformatted.
                        String value = tender_houseaccount_received.getText().toString();
                        tender_houseaccount_received.setTextOff(value);
                        tender_houseaccount_received.setTextOn(value);
                    }
                }
                else
                {
                    // For the card number, the typed text is copied to the on and off texts and
                    // set again, so toggling the button keeps showing it.
                    String value = _lastSelectedToggleButton.getText().toString();
                    _lastSelectedToggleButton.setTextOff(value);
                    _lastSelectedToggleButton.setTextOn(value);
                    _lastSelectedToggleButton.setText(value);
                }
            }
        });
        numPadLayout.setOkCallback(new ICallback<Double>()
        {
            @Override
            public void call(Double result) throws Exception
            {
                // The amount is read back from the button text rather than from the pad result, so
                // a capped value is the one that gets paid; a null parse result is refused below
                // like zero.
                Double balance = _commonUtil.currencyStringToDouble(tender_houseaccount_received.
                        getText().toString(), true);

                // A null or zero amount, or a null or empty customer code, shows message 5840 and
                // leaves the dialog open for another try.
                if(balance == null || _customerCode == null || balance == 0 || _customerCode.length() <= 0)
                {
                    String toastMsg = _defaultApp.lang.get(5840);
                    CToast.show(getActivity(), toastMsg, Toast.LENGTH_SHORT);
                }
                else
                {
                    // The payment callback runs before dismiss, so the controller records the
                    // payment while the dialog is still showing.
                    doPayment(balance);
                    dismiss();
                }
            }
        });

    }

    @Click(R.id.tender_houseaccount_exit)
    public void onClickExitBtn(View v)
    {
        // Leaves without paying; onDismiss then releases the shared instance.
        dismiss();
    }

    @Override
    public void onDismiss(DialogInterface dialog)
    {
        super.onDismiss(dialog);
        synchronized (TenderHouseaccountPayment.class)
        {
            // The slot is cleared only when it still holds this dialog, so a newer instance is not
            // dropped; the next getInstance then builds a fresh fragment.
            if (singleton == this)
            {
                singleton = null;
            }
        }
    }

    /**
     * Bound to all five fields, but only the two ToggleButtons can be selected; clicks on the
     * plain TextViews fail both type checks and change nothing.
     */
    @Click({  R.id.tender_houseaccount_received
            , R.id.tender_houseaccount_cardno
            , R.id.tender_houseaccount_membername
            , R.id.tender_houseaccount_contactphone
            , R.id.tender_houseaccount_remainingpoint })
    public void onClickReceived(View v)
    {
        // initWidget always sets a selection, so this is null only before the first resume.
        if(this._lastSelectedToggleButton != null)
        {
            if(v instanceof ToggleButton)
            {
                // Switching targets unchecks the previous button and resets its underline;
                // clicking the current target skips this step.
                if(this._lastSelectedToggleButton != (ToggleButton) v)
                {
                    this._lastSelectedToggleButton.setChecked(false);
                    if(this._lastSelectedToggleButton == tender_houseaccount_received)
                    {
                        this.setLabelUnderLineColor(tender_houseaccount_received_underline, false);
                    }
                    else if(this._lastSelectedToggleButton == tender_houseaccount_cardno)
                    {
                        this.setLabelUnderLineColor(tender_houseaccount_cardno_underline, false);
                    }
                }
            }

            if(v instanceof ToggleButton)
            {
                this._lastSelectedToggleButton = (ToggleButton)v;
                // A ToggleButton flips itself when clicked, so forcing it checked keeps the
                // selected field on even when it is clicked a second time.
                this._lastSelectedToggleButton.setChecked(true);

                if(this._lastSelectedToggleButton == tender_houseaccount_received)
                {
                    this.setLabelUnderLineColor(tender_houseaccount_received_underline, true);
                }
                else if(this._lastSelectedToggleButton == tender_houseaccount_cardno)
                {
                    this.setLabelUnderLineColor(tender_houseaccount_cardno_underline, true);
                }

                // The pad now writes into the chosen button: currency mode with the amount length
                // limit for the received amount, plain digits with the card-number length limit
                // for anything else.
                numPadLayout.setTargetView(this._lastSelectedToggleButton);
                if(this._lastSelectedToggleButton == tender_houseaccount_received)
                {
                    numPadLayout.setCurrencyMode(true);
                    numPadLayout.setInputMaxLength(NumPadLayout.INPUT_MAX_LENGTH_AMOUNT);
                }
                else
                {
                    numPadLayout.setCurrencyMode(false);
                    numPadLayout.setInputMaxLength(NumPadLayout.INPUT_MAX_LENGTH_CARD_NUM);
                }
            }
        }
    }

    private void doPayment(Double balance)
    {
        // Stale keys are removed first, so a payment never sends an earlier one's.
        _callbackParams.clear();
        // These two keys are the ones the controller's callback reads back.
        _callbackParams.put("payAmt", balance);
        _callbackParams.put("customerCode", _customerCode);
        doCallback();
        
        // The customer display gets the paid amount along with the full balance due, after the
        // callback has run.
        DeviceController.getInstance().getCDPService().printCDPTenderOtherPayments(balance, this._balance);
    }

    /**
     * Resets all fields from the current arguments: the received amount starts at the full
     * balance, checked and underlined as the pad target, and the card number starts unchecked.
     * With a balance of 50.00, both the balance field and the received field read 50.00, formatted
     * without a currency symbol.
     */
    private void initWidget()
    {
        tender_houseaccount_balance.setText(_defaultApp.cultureMng.currencyFormatWithoutSymbol(this._balance));
        tender_houseaccount_received.setText(_defaultApp.cultureMng.currencyFormatWithoutSymbol(this._balance));
        tender_houseaccount_received.setTextOff(_defaultApp.cultureMng.currencyFormatWithoutSymbol(this._balance));
        tender_houseaccount_received.setTextOn(_defaultApp.cultureMng.currencyFormatWithoutSymbol(this._balance));
        tender_houseaccount_received.setChecked(true);
        tender_houseaccount_received.requestFocus();
        tender_houseaccount_cardno.setText(_cardNo);
        tender_houseaccount_cardno.setTextOff(_cardNo);
        tender_houseaccount_cardno.setTextOn(_cardNo);
        tender_houseaccount_cardno.setChecked(false);
        tender_houseaccount_membername.setText(_memberName);
        tender_houseaccount_contactphone.setText(_contactPhone);
        tender_houseaccount_remainingpoint.setText(_defaultApp.cultureMng.currencyFormatWithoutSymbol(_remainingBalance));

        this.setLabelUnderLineColor(tender_houseaccount_received_underline, true);
        // Kept in step with the checked button above, so the pad callbacks and onClickReceived
        // start from the received amount.
        this._lastSelectedToggleButton = tender_houseaccount_received;
    }

    /**
     * Swaps the underline drawable below a field: the selected look when checked, the normal one
     * otherwise.
     */
    private void setLabelUnderLineColor(View view, boolean isChecked)
    {
        if(isChecked)
        {
            Drawable dr = this.getResources().getDrawable(R.drawable.popup_textview_underline_selected);
            view.setBackgroundDrawable(dr);
        }
        else
        {
            Drawable dr = this.getResources().getDrawable(R.drawable.popup_textview_underline_normal);
            view.setBackgroundDrawable(dr);
        }
    }

    /**
     * Sets each label's text from the language table by id; runs on every resume as well as after
     * the views are bound.
     */
    private void initLang()
    {
        this._defaultApp.initViewLang(
                  new LangItem(tender_houseaccount_title, 1644)
                , new LangItem(tender_houseaccount_balance_label, 1609)
                , new LangItem(tender_houseaccount_received_label, 5274)
                , new LangItem(tender_houseaccount_cardno_label, 1270) 
                , new LangItem(tender_houseaccount_membername_label, 1608)
                , new LangItem(tender_houseaccount_contactphone_label, 1267)
                , new LangItem(tender_houseaccount_remainingpoint_label, 5069)
        );
    }

    /**
     * If no dialog exists, builds one with a zero balance and empty texts; otherwise returns the
     * existing instance unchanged. No customer code is set, so OK on a dialog built here shows
     * message 5840.
     */
    public static TenderHouseaccountPayment getInstance(Context context)
    {
        if (singleton == null)
        {
            synchronized (TenderHouseaccountPayment.class)
            {
                if (singleton == null)
                {
                    Log.d(TAG,"create new instance");
                    singleton = TenderHouseaccountPayment_.builder()
                            ._balance(0d)
                            ._cardNo("")
                            ._memberName("")
                            ._contactPhone("")
                            ._remainingBalance(0d)
                            .build();
                    singleton.setStyle(DialogFragment.STYLE_NO_TITLE, 0);
                    // The base class gets the context before the first show.
                    singleton.initPaymentFragment(context);
                }
            }
        }

        return singleton;
    }

    /**
     * Builds the shared dialog on first use and after each dismiss. In between, the existing
     * instance gets a fresh argument Bundle instead of being rebuilt.
     */
    public static TenderHouseaccountPayment getInstance(Context context, Double balance, String customerCode
            , String cardno, String memberName, String contactphone, Double remainingBalance)
    {
        if (singleton == null)
        {
            synchronized (TenderHouseaccountPayment.class)
            {
                if (singleton == null)
                {
                    Log.d(TAG, "create new instance");
                    singleton = TenderHouseaccountPayment_.builder()
                            ._balance(balance)
                            ._customerCode(customerCode)
                            ._cardNo(cardno)
                            ._memberName(memberName)
                            ._contactPhone(contactphone)
                            ._remainingBalance(remainingBalance)
                            .build();
                    singleton.setStyle(DialogFragment.STYLE_NO_TITLE, 0);
                    singleton.initPaymentFragment(context);
                }
            }
        }
        else
        {
            // The keys must equal the @FragmentArg field names so that the generated code injects
            // them into those fields.
            Bundle args = new Bundle();

            args.putDouble("_balance", balance);
            args.putString("_customerCode", customerCode);
            args.putString("_cardNo", cardno);
            args.putString("_memberName", memberName);
            args.putString("_contactPhone", contactphone);
            args.putDouble("_remainingBalance", remainingBalance);

            singleton.setArguments(args);
        }

        return singleton;
    }

}
