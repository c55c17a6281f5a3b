/*
 * Fills a cashier-out report sub-view with the balance-difference section, where each row shows a
 * difference amount and the amounts it was subtracted from. Labels come from the app's lang table
 * by number. Amounts come from the report held in the static
 * CashierOutReportPopupFragment.cashieroutReportData, so that report must be set before the views
 * are bound. init runs initLang and then setData once the @ViewById fields are bound, and
 * cultureMng formats every amount without a currency symbol.
 */
package com.obvitro.upsalon.cashier;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvitro.upsalon.DefaultActivity;
import com.obvitro.upsalon.DefaultApp;
import com.obvitro.upsalon.R;
import com.obvitro.upsalon.models.report.CashierOutReportByActualBalance;
import com.obvitro.upsalon.models.report.CashierOutReportByBalanceDifference;
import com.obvitro.upsalon.models.report.CashierOutReportByBeginBalance;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.cashier_out_report_subview_f)
public class CashierOutReportPopupSubView_f extends LinearLayout{
	private static final String TAG = "CashierOutReportPopupSubView_a";
	
	/**
	 * The subclass constructor assigns this before the layout is inflated, so init can already
	 * read lang and cultureMng.
	 */
	@App
	DefaultApp _defaultApp;
	@ViewById TextView total;
	@ViewById TextView total_value;
	
	@ViewById TextView balance_defference;
	@ViewById TextView balance_defference_formula;
	@ViewById TextView balance_defference_value; 
	
	@ViewById TextView balance_diffrence_detail;
	@ViewById TextView cash_difference;
	@ViewById TextView cash_difference_formula;
	@ViewById TextView cash_difference_value;
	
	@ViewById TextView checks_difference;
	@ViewById TextView checks_difference_formula;
	@ViewById TextView checks_difference_value;
	
	@ViewById TextView creditcard_difference;
	@ViewById TextView creditcard_difference_formula;
	@ViewById TextView creditcard_difference_value;
	
	private DefaultActivity _defaultActivity;
 
	
	@AfterViews
	public void init() {
		initLang();
		setData();
	}

	public CashierOutReportPopupSubView_f(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The context must be a DefaultActivity; any other context makes this cast throw
		// ClassCastException while the view is being constructed.
		_defaultActivity = (DefaultActivity) context;
	}

	public CashierOutReportPopupSubView_f(Context context) {
		super(context);
		_defaultActivity = (DefaultActivity) context;
	}
	
	private void initLang() {
		
		// Each heading wraps lang text, looked up by number, in a fixed prefix or suffix; the
		// bracketed letters name the report sections whose getters feed that row.
		balance_defference.setText("F. "+ _defaultApp.lang.get(5397)+ new StringBuilder("(E-D)").toString());
		balance_diffrence_detail.setText("[".concat(_defaultApp.lang.get(5409)).concat("]"));
		cash_difference.setText((_defaultApp.lang.get(5410).concat("(E.a - D.a - D.d -1)")));
		checks_difference.setText((_defaultApp.lang.get(5411).concat("(E.b - D.b - D.d-2)")));
		creditcard_difference.setText((_defaultApp.lang.get(1460).concat(" ").concat(_defaultApp.lang.get(2440).concat("(E.c - D.c - D.d-3)" ))));
		total.setText((_defaultApp.lang.get(1585)));
	}
	
	private void  setData() {
		CashierOutReportByBeginBalance reportDataCD = CashierOutReportPopupFragment.cashieroutReportData.getCashierOutReportByBeginBalance();
		CashierOutReportByActualBalance reportDataE = CashierOutReportPopupFragment.cashieroutReportData.getCashierOutReportByActualBalance();
		CashierOutReportByBalanceDifference reportDataF = CashierOutReportPopupFragment.cashieroutReportData.getCashierOutReportByBalanceDifference();
	  // Values are written only when the difference section exists; otherwise every value and
	  // formula view keeps the text its layout gives it.
	  if(reportDataF != null)
	 {
		 
		balance_defference_value.setText(_defaultApp.cultureMng.currencyFormatWithoutSymbol(reportDataF.get_F_balanceDifference()));  // F.
		// Formula views show the subtraction as text by joining formatted amounts with '-'; if the
		// formatter renders the totals as 1,200 and 1,000, the view reads 1,200-1,000.
		balance_defference_formula.setText(_defaultApp.cultureMng.currencyFormatWithoutSymbol(reportDataE.get_E_total() ).concat("-").concat(_defaultApp.cultureMng.currencyFormatWithoutSymbol(reportDataCD.get_D_total())));
		cash_difference_value.setText(_defaultApp.cultureMng.currencyFormatWithoutSymbol(reportDataF.get_Fa_cashDifference()));  // F.a
		// The cash, check and card rows each subtract two begin-balance parts from the actual
		// amount, giving three terms: actual 500, D.a 300 and Dd1 50 read 500-300-50.
		cash_difference_formula.setText(_defaultApp.cultureMng.currencyFormatWithoutSymbol(reportDataE.get_Ea_totalCash()).concat("-").concat(_defaultApp.cultureMng.currencyFormatWithoutSymbol(reportDataCD.get_Da_cash())).concat("-").concat( _defaultApp.cultureMng.currencyFormatWithoutSymbol(reportDataCD.get_Dd1_cash())));
		
		checks_difference_value.setText(_defaultApp.cultureMng.currencyFormatWithoutSymbol(reportDataF.get_Fb_checkDifference()));  // F.b
		checks_difference_formula.setText(_defaultApp.cultureMng.currencyFormatWithoutSymbol(reportDataE.get_Eb_totalCheck()).concat("-").concat(_defaultApp.cultureMng.currencyFormatWithoutSymbol( reportDataCD.get_Db_check())).concat("-").concat(_defaultApp.cultureMng.currencyFormatWithoutSymbol( reportDataCD.get_Dd2_check())));
		
		creditcard_difference_value.setText(_defaultApp.cultureMng.currencyFormatWithoutSymbol(reportDataF.get_Fc_cardDifference()));  // F.c
		creditcard_difference_formula.setText(_defaultApp.cultureMng.currencyFormatWithoutSymbol(reportDataE.get_Ec_totalCard()).concat("-").concat(_defaultApp.cultureMng.currencyFormatWithoutSymbol(reportDataCD.get_Dc_card())).concat("-").concat(_defaultApp.cultureMng.currencyFormatWithoutSymbol(reportDataCD.get_Dd3_card())));
		
		// The total row shows only the stored F total, with no formula view beside it.
		total_value.setText(_defaultApp.cultureMng.currencyFormatWithoutSymbol(reportDataF.get_F_total()));  // 合計
	 }
	}
}
