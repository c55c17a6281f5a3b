/*
 * Fills one panel of a cashier-out report with a breakdown by payment type. Each row gets a label,
 * built from a fixed prefix plus a localized string, and a count and an amount read from the
 * payment section of the report held in a static field of CashierOutReportPopupFragment. The
 * CashierOutReportPopupSubView_a_ subclass inflates the layout, assigns every TextView and only
 * then calls init, so initLang and setData can assume all views are bound. The report must be
 * loaded into that static field before the view is inflated, because it is read once here and
 * never refreshed.
 */
package com.obvitro.upsalon.cashier;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvitro.upsalon.DefaultActivity;
import com.obvitro.upsalon.DefaultApp;
import com.obvitro.upsalon.R;
import com.obvitro.upsalon.models.report.CashierOutReportByPaymentSection;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.cashier_out_report_subview_a)
public class CashierOutReportPopupSubView_a extends LinearLayout {

    static final String TAG = "CashierOutReportPopupSubView_a";

    /**
     * The subclass constructor assigns the application singleton here before any inflation, so
     * lang and cultureMng are ready when init runs.
     */
    @App
    DefaultApp _defaultApp;
    private DefaultActivity _defaultActivity;

    /**
     * Both constructors cast the context to DefaultActivity, so this view can only be created with
     * a DefaultActivity, and any other Context throws ClassCastException.
     */
    public CashierOutReportPopupSubView_a(Context context, AttributeSet attrs) {
        super(context, attrs);

        _defaultActivity = (DefaultActivity) context;
    }

    public CashierOutReportPopupSubView_a(Context context) {
        super(context);

        _defaultActivity = (DefaultActivity) context;
    }

    /**
     * Runs once the layout is inflated and all fields are bound; initLang writes label views and
     * setData writes value views, so the two touch different TextViews.
     */
    @AfterViews
    public void init() {

        initLang();
        setData();
    }

    private void initLang(){
        // Prefixes such as "A. ", "a. " and "c-1. " are literal text joined to the localized
        // string, so the cash row reads "a. " followed by whatever lang returns for key 1584.
        tender_from_sales.setText("A. " + _defaultApp.lang.get(5402));
        // The formula label ends with the literal "(a+b+c)", matching the a, b and c row prefixes
        // set below.
        tender_from_sales_formula.setText("abc " + _defaultApp.lang.get(1711) + "(a+b+c)");
        title_unit.setText(_defaultApp.lang.get(5019));
        title_count.setText(_defaultApp.lang.get(1102));
        title_amount.setText(_defaultApp.lang.get(1523));
        cash.setText("a. " + _defaultApp.lang.get(1584));
        check.setText("b. " + _defaultApp.lang.get(1586));
        card.setText("c. " + _defaultApp.lang.get(1460));
        credit_card.setText("c-1. " + _defaultApp.lang.get(1460));
        offline_card.setText("c-2. " + _defaultApp.lang.get(5249));
        giftcard.setText("d. " + _defaultApp.lang.get(1735));
        houseaccount.setText("e. " + _defaultApp.lang.get(1644));
        point.setText("f. " + _defaultApp.lang.get(5308));
        total.setText(_defaultApp.lang.get(1585));
        item_sales_amount.setText("- " + _defaultApp.lang.get(5461));
        item_discount.setText("  (" + _defaultApp.lang.get(5443) + ")");
        tax1.setText("- " + _defaultApp.lang.get(1701));
        tax2.setText("- " + _defaultApp.lang.get(1702));
        tax3.setText("- " + _defaultApp.lang.get(1703));
        discount.setText("- " + _defaultApp.lang.get(1612));
        gratuity.setText("- " + _defaultApp.lang.get(1657));
        tiptax.setText("- " + _defaultApp.lang.get(6256));

    }
    /**
     * Amounts go through cultureMng.currencyFormatWithoutSymbol, while counts use plain toString,
     * so counts are never currency-formatted.
     */
    private void setData() {
        // CashierOutReportPopupFragment.cashieroutReportData must itself be non-null here or this
        // call throws; only the section it returns is null-checked.
        CashierOutReportByPaymentSection cashieroutReportData = CashierOutReportPopupFragment.cashieroutReportData.getCashierOutReportByPaymentSection();
        // When the section is null, every value view keeps its layout text and only the labels
        // from initLang change.
        if(cashieroutReportData != null) {
            tender_from_sales_value.setText(_defaultApp.cultureMng.currencyFormatWithoutSymbol(cashieroutReportData.get_Asum()));
            tender_from_sales_formula_value.setText(_defaultApp.cultureMng.currencyFormatWithoutSymbol(cashieroutReportData.get_Aabc_total()));

            // Each count getter's result is dereferenced with toString, so a null count throws
            // NullPointerException instead of showing blank.
            cash_count.setText(cashieroutReportData.get_Aa_cash_cnt().toString());
            cash_amount.setText(_defaultApp.cultureMng.currencyFormatWithoutSymbol(cashieroutReportData.get_Aa_cash()));
            check_count.setText(cashieroutReportData.get_Ab_check_cnt().toString());
            check_amount.setText(_defaultApp.cultureMng.currencyFormatWithoutSymbol(cashieroutReportData.get_Ab_check()));
            card_count.setText(cashieroutReportData.get_Ac_card_cnt().toString());
            card_amount.setText(_defaultApp.cultureMng.currencyFormatWithoutSymbol(cashieroutReportData.get_Ac_card()));
            credit_card_count.setText(cashieroutReportData.get_Aca_card_cnt().toString());
            credit_card_amount.setText(_defaultApp.cultureMng.currencyFormatWithoutSymbol(cashieroutReportData.get_Aca_card()));
            offline_card_count.setText(cashieroutReportData.get_Acb_offline_card_cnt().toString());
            offline_card_amount.setText(_defaultApp.cultureMng.currencyFormatWithoutSymbol(cashieroutReportData.get_Acb_offline_card()));
            giftcard_count.setText(cashieroutReportData.get_Ad_giftcard_cnt().toString());
            giftcard_amount.setText(_defaultApp.cultureMng.currencyFormatWithoutSymbol(cashieroutReportData.get_Ad_giftcard()));
            houseaccount_count.setText(cashieroutReportData.get_Ae_houseaccount_cnt().toString());
            houseaccount_amount.setText(_defaultApp.cultureMng.currencyFormatWithoutSymbol(cashieroutReportData.get_Ae_houseaccount()));
            point_count.setText(cashieroutReportData.get_Af_point_cnt().toString());
            point_amount.setText(_defaultApp.cultureMng.currencyFormatWithoutSymbol(cashieroutReportData.get_Af_point()));
            // The total row and the tender-from-sales header both display get_Asum, so the two
            // always show the same amount.
            total_value.setText(_defaultApp.cultureMng.currencyFormatWithoutSymbol(cashieroutReportData.get_Asum()));


            // The item sales, item discount, tax, discount, gratuity and tip-tax lines have only
            // an amount view and no count view.
            item_sales_amount_value.setText(_defaultApp.cultureMng.currencyFormatWithoutSymbol(cashieroutReportData.get_A_itemSalesAmount()));
            item_discount_value.setText(_defaultApp.cultureMng.currencyFormatWithoutSymbol(cashieroutReportData.get_A_itemDiscount()));
            tax1_value.setText(_defaultApp.cultureMng.currencyFormatWithoutSymbol(cashieroutReportData.get_A_tax1()));
            tax2_value.setText(_defaultApp.cultureMng.currencyFormatWithoutSymbol(cashieroutReportData.get_A_tax2()));
            tax3_value.setText(_defaultApp.cultureMng.currencyFormatWithoutSymbol(cashieroutReportData.get_A_tax3()));
            discount_value.setText(_defaultApp.cultureMng.currencyFormatWithoutSymbol(cashieroutReportData.get_A_discount()));
            gratuity_value.setText(_defaultApp.cultureMng.currencyFormatWithoutSymbol(cashieroutReportData.get_A_gratuity()));
            tiptax_value.setText(_defaultApp.cultureMng.currencyFormatWithoutSymbol(cashieroutReportData.get_A_tiptax()));

        }
    }

    /**
     * CashierOutReportPopupSubView_a_.onViewChanged binds these fields by id. Each name must match
     * an id in cashier_out_report_subview_a, or the field stays null and its setText call in init
     * fails.
     */
    @ViewById
    TextView
            tender_from_sales,
            tender_from_sales_value,
            tender_from_sales_formula,
            tender_from_sales_formula_value,
            title_unit,
            title_count,
            title_amount,
            cash,
            cash_count,
            cash_amount,
            check,
            check_count,
            check_amount,
            card,
            card_count,
            card_amount,
            credit_card,
            credit_card_count,
            credit_card_amount,
            offline_card,
            offline_card_count,
            offline_card_amount,
            giftcard,
            giftcard_count,
            giftcard_amount,
            houseaccount,
            houseaccount_count,
            houseaccount_amount,
            point,
            point_count,
            point_amount,
            total,
            total_value,
            item_sales_amount,
            item_sales_amount_value,
            item_discount,
            item_discount_value,
            tax1,
            tax1_value,
            tax2,
            tax2_value,
            tax3,
            tax3_value,
            discount,
            discount_value,
            gratuity,
            gratuity_value,
            tiptax,
            tiptax_value
    ;

}
