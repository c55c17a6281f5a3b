/*
 * Lets the user enter a pre-tip on a number pad, either as a cash amount or as a percentage of the
 * order total. It shows the tip, the tax on the tip and the resulting total charge. Each keypad
 * input stores the value, runs calcPretip and then updateUI. OK passes tipPriceDbl to the callback
 * and Exit passes null; both then dismiss. setOrderCheck must be called before input, because
 * calcPretip reads orderCheck without a null check.
 */
package com.obvitro.upsalon.order.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.obvitro.upsalon.CommonDialogFragment;
import com.obvitro.upsalon.DefaultApp;
import com.obvitro.upsalon.R;
import com.obvitro.upsalon.util.CommonUtil;
import com.obvitro.upsalon.util.ICallback;
import com.obvitro.upsalon.util.MonetaryCalculator;
import com.obvitro.upsalon.util.NumPadLayout;
import com.obvitro.upsalon.util.OrderCheck;
import com.obvitro.upsalon.util.ToggleButtonGroupToggler;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.pretip_dlg_fragment)
public class PretipDlgFragment extends CommonDialogFragment {
    /**
     *debugging variables
     */
    private static final String TAG = "PretipDlgFragment Dlg";

    /**
     * view components
     */
    @ViewById
    NumPadLayout numPadLayout;
    @ViewById
    ToggleButton tipCashBtn;
    @ViewById
    ToggleButton tipPercentBtn;
    @ViewById
    TextView inputValue;
    @ViewById
    TextView tipPrice;
    @ViewById
    TextView tipTaxPrice;
    @ViewById
    TextView totalAmount;
    @ViewById
    TextView totalCharge;

    /**
     * view component controler
     */
    private ToggleButtonGroupToggler tipTypeTglBtnGrpToggler;

    /**
     * business objects
     */
    @Bean
    CommonUtil commonUtil;
    /**
     * Created in init and reused. Each chain starts with setValue, which sets the value that the
     * following add or multiply steps work on.
     */
    private MonetaryCalculator monetaryCalc;
    private OrderCheck orderCheck;


    /**
     * member variables
     */
    private boolean isRate = false;
    /**
     * All of these stay null until the first calcPretip, except totalAmountDbl, which init sets
     * when an OrderCheck is present.
     */
    Double inputValueDbl;
    Double totalAmountDbl;
    Double tipPriceDbl;
    Double tipTaxPriceDbl;
    Double totalChargeDbl;

    /**
     * callback
     */
    private ICallback<Double> callback;

    /**
     * Application singleton
     */
    @App
    DefaultApp defaultApp;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The title feature must be requested before content is set. Returning null leaves
        // inflating the annotated layout to the generated subclass.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return null;
    }


    @Override
    public void onDismiss(DialogInterface dialog) {
        Log.d(TAG, "onDismiss() ::::::::: ");
        super.onDismiss(dialog);
    }
    @AfterViews
    public void init() {
        Log.d(TAG, "init() ::::::::: ");

        try {
            monetaryCalc = new MonetaryCalculator();

            // Keypad digits are written into the inputValue view, and the parsed number arrives
            // through the input callback.
            numPadLayout.setTargetView(inputValue);
            numPadLayout.setMsgText(defaultApp.lang.get(6558));
            numPadLayout.setInputCallback(new ICallback<Double>() {
                @Override
                public void call(Double result) throws Exception {

                    inputValueDbl = result;
                    calcPretip();
                    updateUI();

                }
            });
            // OK sends tipPriceDbl as last calculated, which is null if nothing was entered.
            numPadLayout.setOkCallback(new ICallback<Double>() {
                @Override
                public void call(Double result) throws Exception {
                    if (callback != null) {
                        callback.call(tipPriceDbl);
                    }
                    dismiss();

                }
            });
            tipTypeTglBtnGrpToggler = new ToggleButtonGroupToggler();

            tipTypeTglBtnGrpToggler.addGroup(tipCashBtn.getId(), tipCashBtn);
            tipTypeTglBtnGrpToggler.addGroup(tipPercentBtn.getId(), tipPercentBtn);
            // Starts in cash mode, which matches isRate's initial false.
            tipTypeTglBtnGrpToggler.uncheckedAll();
            tipTypeTglBtnGrpToggler.changeToggle(tipCashBtn.getId());


            // With an OrderCheck already set, the order total is shown before any input.
            if(orderCheck != null) {
                totalAmountDbl = orderCheck.getTotalAmount();
            }

            updateUI();
        }catch(Exception e) {
            e.printStackTrace();
        }


    }



    public void updateUI() throws Exception {
        totalAmount.setText(defaultApp.cultureMng.currencyFormatWithoutSymbol(totalAmountDbl));
        tipPrice.setText(defaultApp.cultureMng.currencyFormatWithoutSymbol(tipPriceDbl));
        tipTaxPrice.setText(defaultApp.cultureMng.currencyFormatWithoutSymbol(tipTaxPriceDbl));
        totalCharge.setText(defaultApp.cultureMng.currencyFormatWithoutSymbol(totalChargeDbl));
    }

    /**
     * Percent mode example: input 15 with a total of 80 gives a rate of 15 × 0.01 = 0.15 and a tip
     * of 80 × 0.15 = 12. The tip tax is the sum of calcTax for the three codes on 12. The total
     * charge is 80 + 12 + tip tax.
     */
    public void calcPretip() throws  Exception{

        // The total is read again on every calculation, so changes to the OrderCheck are picked
        // up.
        totalAmountDbl = orderCheck.getTotalAmount();

        if(isRate) {
            Double rate = monetaryCalc.setValue(inputValueDbl).multiply(0.01).getValue();
            tipPriceDbl = monetaryCalc.setValue(totalAmountDbl).multiply(rate).getValue();
        }else {
            // In cash mode the entered number is the tip itself.
            tipPriceDbl = inputValueDbl;
        }

        tipTaxPriceDbl =  monetaryCalc.setValue(orderCheck.calcTax("CF101", tipPriceDbl, true))
            .add(orderCheck.calcTax("CF102", tipPriceDbl, true))
            .add(orderCheck.calcTax("CF103", tipPriceDbl, true))
            .getValue();

        totalChargeDbl =  monetaryCalc.setValue(totalAmountDbl)
            .add(tipPriceDbl)
            .add(tipTaxPriceDbl)
            .getValue();
    }



    @Click({R.id.tipPercentBtn, R.id.tipCashBtn})
    public void onClickDCType(View _view) {

        // The toggle changes first so the buttons match the mode before the recalculation.
        tipTypeTglBtnGrpToggler.changeToggle(_view.getId());

        // Switching mode recalculates from the same entered value. For example, an input of 10
        // becomes 10 in cash or 10% of the total.
        switch (_view.getId()) {
            case R.id.tipPercentBtn:
                isRate = true;
                break;

            case R.id.tipCashBtn:
                isRate = false;
                break;
        }
        try {
            calcPretip();
            updateUI();
        }catch(Exception e) {
            e.printStackTrace();
        }

    }

    @Click(R.id.exitBtn)
    public void onClickExitBtn() {
        try {

            if(callback != null) {
                // Sends null, unlike the OK path, which sends the calculated tip.
                callback.call(null);
            }
            dismiss();
        }catch(Exception e) {
            e.printStackTrace();
        }
    }

    public OrderCheck getOrderCheck() {
        return orderCheck;
    }

    /**
     * Must be set before the dialog's views are initialized for the total to appear, and before
     * any input, because calcPretip dereferences it.
     */
    public void setOrderCheck(OrderCheck orderCheck) {
        this.orderCheck = orderCheck;
    }

    public ICallback<Double> getCallback() {
        return callback;
    }

    public void setCallback(ICallback<Double> callback) {
        this.callback = callback;
    }


}
