/*
 * Shows section E of the cashier-out report, the amount actually counted in the register, as one
 * row per cash unit plus cash, check, card and overall totals. init() sets localized labels and
 * then calls setData. setData reads the actual-balance part of the static
 * CashierOutReportPopupFragment.cashieroutReportData and rebuilds the unit rows inside cashUnitFrm
 * as CashUnitRowView children. It formats each amount through _defaultApp.cultureMng without a
 * currency symbol.
 */
package com.obvitro.upsalon.cashier;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvitro.upsalon.DefaultActivity;
import com.obvitro.upsalon.DefaultApp;
import com.obvitro.upsalon.R;
import com.obvitro.upsalon.models.report.CashUnitRow;
import com.obvitro.upsalon.models.report.CashierOutReportByActualBalance;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.cashier_out_report_subview_e)
public class CashierOutReportPopupSubView_e extends LinearLayout {
    private static final String TAG = "CashierOutReportPopupSubView_a";

    @App
    DefaultApp _defaultApp;

    /**
     * Used as the context for every row view built in setData. The constructors cast their
     * context, so a context that is not a DefaultActivity throws ClassCastException.
     */
    private DefaultActivity _defaultActivity;

    @ViewById
    TextView actual_amount_in_register, actual_amount_in_register_value;
    @ViewById
    TextView title_unit, title_count, title_amount;
    /**
     * Container that setData clears and refills with one CashUnitRowView per CashUnitRow.
     */
    @ViewById
    LinearLayout cashUnitFrm;
    @ViewById
    TextView total_cash, total_cash_value;
    @ViewById
    TextView total_checks, total_checks_value;
    @ViewById
    TextView total_creditcard, total_creditcard_value;
    @ViewById
    TextView total, total_value;

    @AfterViews
    public void init() {
        initLang();
        setData();
    }

    public CashierOutReportPopupSubView_e(Context context, AttributeSet attrs) {
        super(context, attrs);
        _defaultActivity = (DefaultActivity) context;
    }

    public CashierOutReportPopupSubView_e(Context context) {
        super(context);
        _defaultActivity = (DefaultActivity) context;
    }

    private void initLang() {
        actual_amount_in_register.setText("E. ".concat(_defaultApp.lang.get(5396)));

        title_unit.setText(_defaultApp.lang.get(5019));
        title_count.setText(_defaultApp.lang.get(1102));
        title_amount.setText(_defaultApp.lang.get(1523));

        total_cash.setText(_defaultApp.lang.get(5406));
        total_checks.setText(_defaultApp.lang.get(5407));
        // The card total label is the localized total word and card word joined by a space.
        total_creditcard.setText(_defaultApp.lang.get(1585).concat(" ").concat(_defaultApp.lang.get(1460)));
        total.setText(_defaultApp.lang.get(1585));
    }

    /**
     * When the actual-balance section is null nothing changes: the frame keeps its current
     * children and the values keep the layout's text.
     */
    private void setData() {
        CashierOutReportByActualBalance reportData = CashierOutReportPopupFragment.cashieroutReportData.getCashierOutReportByActualBalance();

        if (reportData != null) {
            actual_amount_in_register_value.setText(_defaultApp.cultureMng.currencyFormatWithoutSymbol(reportData.get_E_actualAmountInRegister()));
            // User input data
            cashUnitFrm.removeAllViews();
            List<CashUnitRow> cashUnitRowList = reportData.getCashierOutUnitRowList();
            // add cash unit rows to linear layout; the first row is the user input row and goes last
            CashUnitRowView userInputCashUnitRowView = null;
            // For example, with rows [r0, r1, r2], r0 is held back, r1 and r2 are added as they
            // come, and r0 is appended after the loop, giving r1, r2, r0. An empty list adds
            // nothing, and a null list would throw.
            for (CashUnitRow cashUnitRow : cashUnitRowList) {
                CashUnitRowView cashUnitRowView = CashUnitRowView_.build(_defaultActivity);
                cashUnitRowView.init(cashUnitRow);
                if (userInputCashUnitRowView != null)
                    cashUnitFrm.addView(cashUnitRowView);
                else
                    userInputCashUnitRowView = cashUnitRowView;
            }
            if (userInputCashUnitRowView != null)
                cashUnitFrm.addView(userInputCashUnitRowView);

            // Each total comes straight from the model, not from summing the rows above.
            total_cash_value.setText(_defaultApp.cultureMng.currencyFormatWithoutSymbol(reportData.get_Ea_totalCash()));
            total_checks_value.setText(_defaultApp.cultureMng.currencyFormatWithoutSymbol(reportData.get_Eb_totalCheck()));
            total_creditcard_value.setText(_defaultApp.cultureMng.currencyFormatWithoutSymbol(reportData.get_Ec_totalCard()));

            total_value.setText(_defaultApp.cultureMng.currencyFormatWithoutSymbol(reportData.get_E_total()));
        }
    }
}
