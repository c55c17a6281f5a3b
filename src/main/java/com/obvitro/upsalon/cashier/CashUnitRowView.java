/*
 * Shows one cash-unit line of a report as three text views: the unit's name, its count, and its
 * amount in the app's currency format without a symbol.
 */
package com.obvitro.upsalon.cashier;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvitro.upsalon.DefaultApp;
import com.obvitro.upsalon.R;
import com.obvitro.upsalon.models.report.CashUnitRow;
import com.obvitro.upsalon.util.NumberConvertUtil;

import org.androidannotations.annotations.App;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.cashier_out_report_subview_e_cashunit_row)
public class CashUnitRowView extends LinearLayout {

    private final String TAG = CashUnitRowView.class.getSimpleName();
    @App
    DefaultApp _defaultApp;
    private CashUnitRow cashUnitRow;
    @ViewById
    TextView unitName;
    @ViewById
    TextView unitCount;
    @ViewById
    TextView unitAmount;

    public CashUnitRowView(Context context) {
        super(context);
    }

    public CashUnitRowView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Must run after the views are bound, because it writes straight into them. The row is kept in
     * a field. The amount string is converted to a double and then reformatted by the app's
     * culture manager, so the shown form follows the current culture rather than the stored text.
     */
    public void init(CashUnitRow _cashUnitRow) {
        cashUnitRow = _cashUnitRow;
        unitName.setText(_cashUnitRow.getUnitName());
        unitCount.setText(_cashUnitRow.getCount());
        unitAmount.setText(_defaultApp.cultureMng.currencyFormatWithoutSymbol(NumberConvertUtil.convertStringToDouble(_cashUnitRow.getAmount())));
    }
}
