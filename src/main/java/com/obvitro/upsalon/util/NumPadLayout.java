/*
 * A custom numeric keypad that builds a digit string in numPadValueString. On each key press it
 * mirrors the entry into an optional targetView and reports it to inputCallback, and on OK it
 * reports to okCallback. In currency mode the digits are read as a count of minor units and
 * divided by 10^(currency fraction digits) before display or callback, so "1250" with 2 fraction
 * digits becomes 12.5. When a targetView is set, each press re-reads that view's text, so text
 * written there by setNumPadValue feeds back into the entry. Key presses need numPadValueString to
 * be non-null, which setTargetView, setCurrencyMode and setNumPadValue provide.
 */
package com.obvitro.upsalon.util;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvitro.upsalon.DefaultApp;
import com.obvitro.upsalon.R;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.numpad_default)
public class NumPadLayout extends LinearLayout
{
    private static final String TAG = "NumPadLayout";

    @App DefaultApp defaultApp;

    @Bean CommonUtil commonUtil;


    @ViewById LinearLayout   msgLayout;
    @ViewById TextView       msgTxt;

    @ViewById Button         numpad_0_btn;
    @ViewById Button         numpad_1_btn;
    @ViewById Button         numpad_2_btn;
    @ViewById Button         numpad_3_btn;
    @ViewById Button         numpad_4_btn;
    @ViewById Button         numpad_5_btn;
    @ViewById Button         numpad_6_btn;
    @ViewById Button         numpad_7_btn;
    @ViewById Button         numpad_8_btn;
    @ViewById Button         numpad_9_btn;
    @ViewById Button         numpad_00_btn;
    @ViewById Button         numpad_clear_btn;
    @ViewById Button         numpad_bs_btn;
    @ViewById Button         numpad_ok_btn;

    /**
     * Starts at the 9-digit amount limit. setInputMaxLength can raise it toward the card-number
     * length only while currency mode is off.
     */
    private int INPUT_MAX_LENGTH = INPUT_MAX_LENGTH_AMOUNT;
    public static final int INPUT_MAX_LENGTH_AMOUNT = 9;
    public static final int INPUT_MAX_LENGTH_CARD_NUM = 30;

    private boolean currencyMode = true;
    private boolean showMsgLayout = true;
    private String numPadValueString;
    private TextView targetView;
    private ICallback<Double> inputCallback;
    private ICallback<Double> okCallback;

    private MonetaryCalculator        monetaryCalc;

    public NumPadLayout(Context context)
    {
        super(context);
    }

    public NumPadLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    @AfterViews
    public void init()
    {
        initLang();

        monetaryCalc = new MonetaryCalculator();

        if (showMsgLayout)
            if(msgLayout != null)
                msgLayout.setVisibility(VISIBLE);
    }

    public void initLang()
    {
        defaultApp.initViewLang( new LangItem(numpad_clear_btn, 6866) );
    }
   
    /**
     * The button's tag picks the action: "numpad" appends the button's text, while "ok", "clear"
     * and "del" act on the entry. All exceptions are printed and the press is dropped.
     */
    @Click({R.id.numpad_0_btn, R.id.numpad_1_btn, R.id.numpad_2_btn, R.id.numpad_3_btn, R.id.numpad_4_btn, R.id.numpad_5_btn
            , R.id.numpad_6_btn, R.id.numpad_7_btn, R.id.numpad_8_btn, R.id.numpad_9_btn, R.id.numpad_00_btn
            , R.id.numpad_clear_btn, R.id.numpad_ok_btn, R.id.numpad_bs_btn})
    public void onClickNumPad(View view)
    {
        try
        {
            Button btn = (Button)view;
            String btnTag = (String) btn.getTag();

            String btnValueString = btn.getText().toString();
            String inputString = numPadValueString;

            if (targetView != null)
            {
                inputString = targetView.getText().toString();
                // Turns the displayed text back into raw digits by dropping the decimal point; for
                // example, if stripping leaves "12.50", the entry becomes "1250".
                inputString = commonUtil.stripStringForNumberString(inputString);
                inputString = inputString.replace(".","");

                // An empty stored entry overrides the view text, so the first key after
                // setTargetView or setCurrencyMode starts a new number instead of appending to
                // what is shown.
                if (numPadValueString.length() == 0)
                    inputString = "";
            }

            if (btnTag.equalsIgnoreCase("numpad"))
            {
                // Input that would go over the limit is ignored as a whole. With a limit of 9,
                // "12345678" plus "00" gives 10 digits, so neither zero is added.
                if (inputString.concat(btnValueString).length() > INPUT_MAX_LENGTH )
                    return;

                inputString = inputString.concat(btnValueString);
            }
            else if (btnTag.equalsIgnoreCase("ok"))
            {
                if (okCallback != null)
                {
                    String _targetViewText = inputString;
                    Double numPadValueDbl = 0.0;
                    if (_targetViewText.equals(""))
                        _targetViewText = "0.0";
                    numPadValueDbl = Double.parseDouble(_targetViewText);
                    if (currencyMode)
                    {
                        // OK reports the scaled value but returns early, without changing the
                        // entry or calling inputCallback. With an empty entry it reports 0.0.
                        numPadValueDbl = monetaryCalc.setValue(numPadValueDbl)
                                .divide(Math.pow(10, defaultApp.cultureMng.getCurrencyFractionDigits()))
                                .getValue();
                    }
                    okCallback.call(numPadValueDbl);
                }
                return;
            }
            else if (btnTag.equalsIgnoreCase("clear"))
            {
                inputString = "";
            }
            else if (btnTag.equalsIgnoreCase("del"))
            {
                // Backspace on an empty entry returns before any callback fires.
                if (inputString.length() <= 0)
                    return;
                inputString = inputString.substring(0, inputString.length() - 1);
            }

            numPadValueString = inputString;

            String _targetViewText = numPadValueString;
            if (targetView != null)
            {
                // An empty entry shows as 0. In currency mode the view gets the formatted amount
                // without a currency symbol; otherwise it gets the raw digits.
                Double numPadValueDbl = Double.parseDouble(_targetViewText.equals("") ? "0.0" : _targetViewText);
                if (currencyMode)
                {
                    numPadValueDbl = monetaryCalc.setValue(numPadValueDbl)
                            .divide(Math.pow(10, defaultApp.cultureMng.getCurrencyFractionDigits()))
                            .getValue();

                    _targetViewText = defaultApp.cultureMng.currencyFormatWithoutSymbol(numPadValueDbl);
                }
                targetView.setText(_targetViewText);
            }

            // Reset because the block above may have replaced the text with the formatted amount;
            // the callback parses the raw digits.
            _targetViewText = numPadValueString;
            if (inputCallback != null)
            {
                Double numPadValueDbl = Double.parseDouble(_targetViewText.equals("") ? "0.0" : _targetViewText);
                if (currencyMode)
                {
                    numPadValueDbl = monetaryCalc.setValue(numPadValueDbl)
                            .divide(Math.pow(10, defaultApp.cultureMng.getCurrencyFractionDigits()))
                            .getValue();
                }
                inputCallback.call(numPadValueDbl);
            }

            Log.d(TAG, "input value ::: " + numPadValueString);
            Log.d(TAG, "_targetViewText value ::: " + _targetViewText);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Unlike init, this has no null check on msgLayout, so call it only after the views are bound.
     */
    public void setShowMsgLayout(boolean showMsgLayout)
    {
        this.showMsgLayout = showMsgLayout;
        if (showMsgLayout)
            msgLayout.setVisibility(VISIBLE);
        else
            msgLayout.setVisibility(GONE);
    }

    public void setNumPadValue(Double numPadValue)
    {
        try
        {
            // The stored entry becomes the digits of the formatted text, while inputCallback
            // receives numPadValue unscaled.
            String formattedValue = defaultApp.cultureMng.currencyFormatWithoutSymbol(numPadValue);
            numPadValueString = commonUtil.stripStringForNumberString(formattedValue).replace(".", "");
            if (targetView != null)
                targetView.setText(formattedValue);

            if (inputCallback != null)
                inputCallback.call(numPadValue);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    /**
     * Stores the string as it is, with no formatting, scaling or inputCallback call.
     */
    public void setNumPadValue(String inputValue)
    {
        try
        {
            numPadValueString = inputValue;
            if (targetView != null)
                targetView.setText(numPadValueString);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public int getInputMaxLength()
    {
        return INPUT_MAX_LENGTH;
    }

    /**
     * In currency mode the limit is capped at 9; for example 12 becomes 9. Switching currency mode
     * on later does not re-apply the cap.
     */
    public void setInputMaxLength(int inputMaxLength)
    {
        INPUT_MAX_LENGTH = inputMaxLength;
        if (currencyMode)
        {
            INPUT_MAX_LENGTH = inputMaxLength > INPUT_MAX_LENGTH_AMOUNT ? INPUT_MAX_LENGTH_AMOUNT : inputMaxLength;
        }
    }

    public void setMsgText(String msgText)
    {
        this.msgTxt.setText(msgText);
    }

    public void setOKText(String btnText)
    {
        this.numpad_ok_btn.setText(btnText);
    }

    /**
     * Clears the entry so that the next key press starts a new number in this view.
     */
    public void setTargetView(TextView targetView)
    {
        this.targetView = targetView;
        numPadValueString = "";
    }

    public TextView getTargetView()
    {
        return targetView;
    }

    public boolean isCurrencyMode()
    {
        return currencyMode;
    }

    public void setCurrencyMode(boolean currencyMode)
    {
        this.currencyMode = currencyMode;
        numPadValueString = "";
    }

    public ICallback<Double> getInputCallback()
    {
        return inputCallback;
    }

    public void setInputCallback(ICallback<Double> inputCallback)
    {
        this.inputCallback = inputCallback;
    }

    public ICallback<Double> getOkCallback()
    {
        return okCallback;
    }

    public void setOkCallback(ICallback<Double> okCallback)
    {
        this.okCallback = okCallback;
    }
}
