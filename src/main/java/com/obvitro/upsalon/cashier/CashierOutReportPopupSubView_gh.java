/*
 * View group for the gift card and result section of the cashier-out report, with bound fields for
 * headings, column titles and a count and an amount cell per gift card action. Once the subclass
 * has bound the views it calls init, which runs initLang and then setData in that order.
 */
package com.obvitro.upsalon.cashier;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvitro.upsalon.DefaultActivity;
import com.obvitro.upsalon.DefaultApp;
import com.obvitro.upsalon.R;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.cashier_out_report_subview_gh)
public class CashierOutReportPopupSubView_gh extends LinearLayout{
	private static final String TAG = "CashierOutReportPopupSubView_a";
	
	/**
	 * The subclass constructor assigns this before inflation, so it is set when init runs.
	 */
	@App
	DefaultApp _defaultApp;
	@ViewById TextView result_short;
	@ViewById TextView result_short_value;
	@ViewById TextView result;
	
	@ViewById TextView giftcard;
	@ViewById TextView giftcard_activation;
	@ViewById TextView giftcard_disposal;
	@ViewById TextView giftcard_recharge;
	@ViewById TextView giftcard_sales;
	
	@ViewById TextView title_unit;
	@ViewById TextView title_amount;
	@ViewById TextView title_count;

	@ViewById TextView giftcard_sales_count;
	@ViewById TextView giftcard_sales_amount;
	@ViewById TextView giftcard_activation_count;
	@ViewById TextView giftcard_activation_amount;
	@ViewById TextView giftcard_recharge_count;
	@ViewById TextView giftcard_recharge_amount;
	@ViewById TextView giftcard_disposal_count;
	@ViewById TextView giftcard_disposal_amount;
	
	
	private DefaultActivity _defaultActivity;
 
	
	@AfterViews
	public void init() {
		initLang();
		setData();
	}

	public CashierOutReportPopupSubView_gh(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The context must be a DefaultActivity, or this cast throws ClassCastException during
		// construction.
		_defaultActivity = (DefaultActivity) context;
	}

	public CashierOutReportPopupSubView_gh(Context context) {
		super(context);
		_defaultActivity = (DefaultActivity) context;
	}
	
	private void initLang() {
		
	}
	
	private void  setData() {
		
	}
	
	
}
