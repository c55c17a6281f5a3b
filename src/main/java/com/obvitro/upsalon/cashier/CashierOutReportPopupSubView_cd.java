/*
 * Shows sections C and D of the cashier-out report: the beginning balance, the estimated amount in
 * the register, its cash, check and card parts with the formula behind each, the gift-card split
 * and a total. After the views are bound, init() sets localized labels from _defaultApp.lang. It
 * then fills the amounts from the report data held in the static
 * CashierOutReportPopupFragment.cashieroutReportData. Each amount is formatted by
 * _defaultApp.cultureMng without a currency symbol, and the figures arrive ready from the report
 * models rather than being computed here.
 */
package com.obvitro.upsalon.cashier;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvitro.upsalon.DefaultActivity;
import com.obvitro.upsalon.DefaultApp;
import com.obvitro.upsalon.R;
import com.obvitro.upsalon.models.report.CashierOutReportByBeginBalance;
import com.obvitro.upsalon.models.report.CashierOutReportByOtherActivity;
import com.obvitro.upsalon.models.report.CashierOutReportByPaymentSection;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.cashier_out_report_subview_cd)
public class CashierOutReportPopupSubView_cd extends LinearLayout {
    private static final String TAG = "CashierOutReportPopupSubView_cd";

    @App
    DefaultApp _defaultApp;

    /**
     * Taken from the constructor's context, so this view must be created with a DefaultActivity
     * context; any other context makes the cast throw ClassCastException.
     */
    private DefaultActivity _defaultActivity;

    @ViewById
    TextView beginning_balance, beginning_balance_value;
    @ViewById
    TextView estimated_amount_in_register, estimated_amount_in_register_formula, estimated_amount_in_register_value;
    @ViewById
    TextView cash, cash_formula, cash_value;
    @ViewById
    TextView check, check_formula, check_value;
    @ViewById
    TextView creditcard, creditcard_formula, creditcard_value;
    @ViewById
    TextView giftcard;
    @ViewById
    TextView giftcard_cash, giftcard_cash_value, giftcard_check, giftcard_check_value, giftcard_creditcard, giftcard_creditcard_value;
    @ViewById
    TextView total, total_value;
    @ViewById
    TextView estimate_balance_detail;

    /**
     * Runs after the layout's views are bound. Labels are written before data, and both steps need
     * _defaultApp already injected.
     */
    @AfterViews
    public void init() {
        initLang();
        setData();
    }

    public CashierOutReportPopupSubView_cd(Context context, AttributeSet attrs) {
        super(context, attrs);
        _defaultActivity = (DefaultActivity) context;
    }

    public CashierOutReportPopupSubView_cd(Context context) {
        super(context);
        _defaultActivity = (DefaultActivity) context;
    }

    /**
     * Each label gets its section letter or item prefix plus a localized string looked up by
     * number; the bracketed operands such as (A.a + B.a + C) tell the reader which parts appear in
     * the matching formula text that setData fills.
     */
    private void initLang() {
        beginning_balance.setText("C. ".concat(_defaultApp.lang.get(5399)));
        estimated_amount_in_register.setText("D. ".concat(_defaultApp.lang.get(5395)));
        estimate_balance_detail.setText("[" + _defaultApp.lang.get(5416) + "]");
        cash.setText("a. " + _defaultApp.lang.get(1584) + "(A.a + B.a + C)");
        check.setText("b. " + _defaultApp.lang.get(1586) + "(A.b + B.b)");
        creditcard.setText("c. " + _defaultApp.lang.get(1460) + "(A.c + B.c)");
        // The gift-card label joins three localized terms as first+second-third inside
        // parentheses, after the d. prefix.
        giftcard.setText("d. " + _defaultApp.lang.get(1735) + "(" + _defaultApp.lang.get(2442) + "+" + _defaultApp.lang.get(5531) + "-" + _defaultApp.lang.get(5908) + ")");
        giftcard_cash.setText("d-1 " + _defaultApp.lang.get(1584));
        giftcard_check.setText("d-2 " + _defaultApp.lang.get(1586));
        giftcard_creditcard.setText("d-3 " + _defaultApp.lang.get(1460));
        total.setText(_defaultApp.lang.get(1585));
    }

    /**
     * Reads the static report data, so cashieroutReportData must be set before this view is built.
     * When section C/D is null, every value and formula view keeps the text the layout gives it.
     */
    private void setData() {
        CashierOutReportByPaymentSection reportDataA = CashierOutReportPopupFragment.cashieroutReportData.getCashierOutReportByPaymentSection();
        CashierOutReportByOtherActivity reportDataB = CashierOutReportPopupFragment.cashieroutReportData.getCashierOutReportByOtherActivity();
        CashierOutReportByBeginBalance reportDataCD = CashierOutReportPopupFragment.cashieroutReportData.getCashierOutReportByBeginBalance();
        if (reportDataCD != null) {
            beginning_balance_value.setText(_defaultApp.cultureMng.currencyFormatWithoutSymbol(reportDataCD.get_C_beginningBalance()));
            estimated_amount_in_register_value.setText(_defaultApp.cultureMng.currencyFormatWithoutSymbol(reportDataCD.get_D_EstimatedAmountInRegister()));
            // Builds the D formula as text by formatting each operand on its own and joining them
            // with '+'. The A total, the B cash sum and the beginning balance appear in that
            // order, and the nested concat gives the same string as a flat chain. The D value
            // shown beside it comes from the model, not from adding these operands here.
            estimated_amount_in_register_formula.setText(_defaultApp.cultureMng.currencyFormatWithoutSymbol(reportDataA.get_Aabc_total())
                    .concat("+").concat(_defaultApp.cultureMng.currencyFormatWithoutSymbol(reportDataB.get_Ba_cashSum())
                            .concat("+").concat(_defaultApp.cultureMng.currencyFormatWithoutSymbol(reportDataCD.get_C_beginningBalance()))
                    )
            );
            // Da Tiền mặt
            cash_value.setText(_defaultApp.cultureMng.currencyFormatWithoutSymbol(reportDataCD.get_Da_cash()));
            // Follows the label A.a + B.a + C: cash from A, the cash sum from B and the beginning
            // balance, which makes it the only part formula that includes C.
            cash_formula.setText(_defaultApp.cultureMng.currencyFormatWithoutSymbol(reportDataA.get_Aa_cash())
                    .concat("+").concat(_defaultApp.cultureMng.currencyFormatWithoutSymbol(reportDataB.get_Ba_cashSum())
                            .concat("+").concat(_defaultApp.cultureMng.currencyFormatWithoutSymbol(reportDataCD.get_C_beginningBalance()))
                    )
            );
            // Db Ngân Phiếu
            check_value.setText(_defaultApp.cultureMng.currencyFormatWithoutSymbol(reportDataCD.get_Db_check()));
            // Checks, and cards below, use only two operands, A plus B, matching their labels.
            check_formula.setText(_defaultApp.cultureMng.currencyFormatWithoutSymbol(reportDataA.get_Ab_check())
                    .concat("+").concat(_defaultApp.cultureMng.currencyFormatWithoutSymbol(reportDataB.get_Bb_checkSum()))
            );
            // Dc Thẻ
            creditcard_value.setText(_defaultApp.cultureMng.currencyFormatWithoutSymbol(reportDataCD.get_Dc_card()));
            creditcard_formula.setText(_defaultApp.cultureMng.currencyFormatWithoutSymbol(reportDataA.get_Ac_card())
                    .concat("+").concat(_defaultApp.cultureMng.currencyFormatWithoutSymbol(reportDataB.get_Bc_cardSum()))
            );
            // The gift-card breakdown shows values only, with no formula line.
            giftcard_cash_value.setText(_defaultApp.cultureMng.currencyFormatWithoutSymbol(reportDataCD.get_Dd1_cash()));
            giftcard_check_value.setText(_defaultApp.cultureMng.currencyFormatWithoutSymbol(reportDataCD.get_Dd2_check()));
            giftcard_creditcard_value.setText(_defaultApp.cultureMng.currencyFormatWithoutSymbol(reportDataCD.get_Dd3_card()));
            // d. Total
            total_value.setText(_defaultApp.cultureMng.currencyFormatWithoutSymbol(reportDataCD.get_D_total()));
        }
    }
}
