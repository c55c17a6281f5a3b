/*
 * Fills the second panel of the cashier-out report with other-activity amounts: cash in, cash out,
 * house-account payments split by tender, refunds, and per-tender totals with a grand total.
 * Labels are fixed prefixes joined to localized strings, and amounts come from the other-activity
 * section of the report held in CashierOutReportPopupFragment's static field. As in the first
 * panel, the inflating subclass binds the views and then calls init, so the report must be loaded
 * before the view is inflated.
 */
package com.obvitro.upsalon.cashier;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvitro.upsalon.DefaultActivity;
import com.obvitro.upsalon.DefaultApp;
import com.obvitro.upsalon.R;
import com.obvitro.upsalon.models.report.CashierOutReportByOtherActivity;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.cashier_out_report_subview_b)
public class CashierOutReportPopupSubView_b extends LinearLayout {

    static final String TAG = "cashier_out_report_subview_b";

    /**
     * Supplies the lang lookup and the cultureMng formatter used throughout init, so it must be
     * set before init runs.
     */
    @App
    DefaultApp _defaultApp;
    private DefaultActivity _defaultActivity;

    /**
     * Casts the context to DefaultActivity, so creating this view with any other Context throws
     * ClassCastException.
     */
    public CashierOutReportPopupSubView_b(Context context, AttributeSet attrs) {
        super(context, attrs);

        _defaultActivity = (DefaultActivity) context;
    }

    public CashierOutReportPopupSubView_b(Context context) {
        super(context);

        _defaultActivity = (DefaultActivity) context;
    }

    @AfterViews
    public void init() {

        initLang();
        setData();
    }

    private void initLang(){
        other_activity.setText("B. " + _defaultApp.lang.get(5405));
        cashin.setText("- " + _defaultApp.lang.get(5413));//cash in
        cashout.setText("- " + _defaultApp.lang.get(5414));//cash out
        // The house-account word is fetched once and reused for three rows, each reading "- " +
        // word + "(" + tender label + ")". The cash row, for example, uses the same key 1584 as
        // the cash label below.
        String houseAccount = _defaultApp.lang.get(2296);
        houseaccount_payment_cash.setText("- " + houseAccount.concat("(").concat(_defaultApp.lang.get(1584)).concat(")"));//house acc(cash)
        houseaccount_payment_check.setText("- " + houseAccount.concat("(").concat(_defaultApp.lang.get(1586)).concat(")"));//house acc(check)
        houseaccount_payment_card.setText("- " + houseAccount.concat("(").concat(_defaultApp.lang.get(1460)).concat(")"));//house acc(card)
        // Same pattern for refunds, with only cash and card variants and no check row.
        String refund = _defaultApp.lang.get(1766);
        refund_cash.setText("- " + refund.concat("(").concat(_defaultApp.lang.get(1584)).concat(")"));//refund(cash)
        refund_card.setText("- " + refund.concat("(").concat(_defaultApp.lang.get(1460)).concat(")"));//refund(card)
        // The square brackets mark this text as a heading for the a, b and c tender rows that
        // follow.
        other_activity_detail.setText("["+_defaultApp.lang.get(5415)+"]");
        cash.setText("a." + _defaultApp.lang.get(1584));
        check.setText("b." + _defaultApp.lang.get(1586));
        creditcard.setText("c." + _defaultApp.lang.get(1460));
        total.setText(_defaultApp.lang.get(1585));
    }

    /**
     * Only amounts are shown, each passed through currencyFormatWithoutSymbol; unlike the first
     * panel there are no count views.
     */
    private void setData() {
        // The static report must be non-null here; only the section it returns is checked.
        CashierOutReportByOtherActivity cashieroutReportData = CashierOutReportPopupFragment.cashieroutReportData.getCashierOutReportByOtherActivity();
        // With a null section, the labels still appear and the value views keep their layout text.
        if(cashieroutReportData != null) {
            other_activity_value.setText(_defaultApp.cultureMng.currencyFormatWithoutSymbol(cashieroutReportData.get_B_otherActivity()));
            cashin_value.setText(_defaultApp.cultureMng.currencyFormatWithoutSymbol(cashieroutReportData.get_B_cashInSum()));
            cashout_value.setText(_defaultApp.cultureMng.currencyFormatWithoutSymbol(cashieroutReportData.get_B_cashOutSum()));
            houseaccount_payment_cash_value.setText(_defaultApp.cultureMng.currencyFormatWithoutSymbol(cashieroutReportData.get_B_houseAccountCashSum()));
            houseaccount_payment_check_value.setText(_defaultApp.cultureMng.currencyFormatWithoutSymbol(cashieroutReportData.get_B_houseAccountCheckSum()));
            houseaccount_payment_card_value.setText(_defaultApp.cultureMng.currencyFormatWithoutSymbol(cashieroutReportData.get_B_houseAccountCardSum()));
            refund_cash_value.setText(_defaultApp.cultureMng.currencyFormatWithoutSymbol(cashieroutReportData.get_B_refundCashSum()));
            refund_card_value.setText(_defaultApp.cultureMng.currencyFormatWithoutSymbol(cashieroutReportData.get_B_refundCardSum()));
            cash_value.setText(_defaultApp.cultureMng.currencyFormatWithoutSymbol(cashieroutReportData.get_Ba_cashSum()));
            check_value.setText(_defaultApp.cultureMng.currencyFormatWithoutSymbol(cashieroutReportData.get_Bb_checkSum()));
            creditcard_value.setText(_defaultApp.cultureMng.currencyFormatWithoutSymbol(cashieroutReportData.get_Bc_cardSum()));
            total_value.setText(_defaultApp.cultureMng.currencyFormatWithoutSymbol(cashieroutReportData.get_B_total()));
        }
    }

    /**
     * Each field must match an id in cashier_out_report_subview_b, since the base class calls
     * setText on all of them without null checks.
     */
    @ViewById
    TextView
            other_activity,
            other_activity_detail,
            other_activity_value,
            cashin,
            cashin_value,
            cashout,
            cashout_value,
            houseaccount_payment_cash,
            houseaccount_payment_cash_value,
            houseaccount_payment_check,
            houseaccount_payment_check_value,
            houseaccount_payment_card,
            houseaccount_payment_card_value,
            refund_cash,
            refund_cash_value,
            refund_card,
            refund_card_value,
            total,
            total_value,
            cash,
            cash_value,
            check,
            check_value,
    creditcard,
    creditcard_value;

}
