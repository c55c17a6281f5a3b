/*
 * Left-hand tender panel showing the payment breakdown of one order: serving employee, order
 * amount, discount, surcharge, subtotal, tax, total amount, tip and total due. The generated
 * subclass inflates the layout and calls init, which takes the parent fragment from the hosting
 * activity and obtains the OrderBL and EmployeeBL instances; refresh stores an order id and
 * reloads labels, figures and theme. updateOrderPaymentInfo loads the order through OrderBL and
 * caches the total due, which getTotalDue returns without reloading. getInstance keeps one
 * instance per activity.
 */
package com.obvitro.upsalon.tender;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvitro.upsalon.DefaultActivity;
import com.obvitro.upsalon.DefaultApp;
import com.obvitro.upsalon.MyPrefs_;
import com.obvitro.upsalon.R;
import com.obvitro.upsalon.business.us.EmployeeBL;
import com.obvitro.upsalon.business.us.OrderBL;
import com.obvitro.upsalon.dao.Emp;
import com.obvitro.upsalon.dao.OrderH;
import com.obvitro.upsalon.util.CommonUtil;
import com.obvitro.upsalon.util.LangItem;
import com.obvitro.upsalon.util.OrderCheck;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.sharedpreferences.Pref;

@EViewGroup(R.layout.tender_leftcontents_orderpayment_info)
public class TenderLeftcontentsOrderpaymentInfo extends LinearLayout {
	private static final String TAG = "TenderLeftcontentsOrderpaymentInfo";
	/**
	 * Shared instance for getInstance; volatile so double-checked locking publishes it fully.
	 */
	private static volatile TenderLeftcontentsOrderpaymentInfo singleton = null;
	@App
	DefaultApp _defaultApp;
	@Bean
	CommonUtil _commonUtil;
	@Pref
	MyPrefs_ myPrefs;
	private DefaultActivity _defaultActivity;
	private TenderBaseFragment _parentView;
	private EmployeeBL _empBL;
	private OrderBL _orderBL;
	private OrderCheck _orderCheck;
	private String _orderHId;
	/**
	 * Cached by updateOrderPaymentInfo; null until an order has been loaded.
	 */
	private Double _totalDue;

	// theme
	@ViewById
	View tender_orderpayment_titlefrm;
	@ViewById
	View tender_orderpayment_title_discription;
	@ViewById
	View tender_orderpayment_title_amount;
	@ViewById
	Button tender_orderpayment_totladue_title;
	@ViewById
	Button tender_orderpayment_totladue_value;

	@ViewById
	TextView tender_orderpayment_info_customer_name;
	@ViewById
	TextView tender_orderpayment_info_customer_point;

	@ViewById
	TextView tender_servername;
	@ViewById
	TextView tender_servername_label;
	@ViewById
	TextView tender_orderamount_label;
	@ViewById
	TextView tender_orderamount;
	@ViewById
	TextView tender_discount_label;
	@ViewById
	TextView tender_discount;
	@ViewById
	TextView tender_surcharge_label;
	@ViewById
	TextView tender_surcharge;
	@ViewById
	TextView tender_subtotal_label;
	@ViewById
	TextView tender_subtotal;
	@ViewById
	TextView tender_tax_label;
	@ViewById
	TextView tender_tax;
	@ViewById
	TextView tender_totalamount_label;
	@ViewById
	TextView tender_totalamount;
	@ViewById
	TextView tender_Tip_label;
	@ViewById
	TextView tender_Tip;

	@AfterViews
	public void init() {
		try {
			_parentView = _defaultActivity.getTenderBaseFragment();

			if (_orderBL == null) {
				_orderBL = OrderBL.getInstance();

			}

			if (_empBL == null) {
				_empBL = EmployeeBL.getInstance();
			}
			initLang();
			// Before refresh sets an order id this does nothing, so the figures keep their layout
			// text.
			updateOrderPaymentInfo();
			setTheme();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Click({ R.id.tender_orderpayment_totladue_value, R.id.tender_orderpayment_totladue_title })
	public void onClickChangeView() {
		// _parentView is set only in init, so a click before init has run throws
		// NullPointerException.
		_parentView.ToggleLeftcontentsView(this);
	}

	public void refresh(String orderHId) {
		try {
			_orderHId = orderHId;
			// Unlike the item panel, labels are reapplied on every refresh.
			initLang();
			updateOrderPaymentInfo();
			setTheme();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private void updateOrderPaymentInfo() throws Exception {
		// With no order id nothing is loaded or changed.
		if (_orderHId != null) {
			_orderCheck = null;
			_orderCheck = _orderBL.getOrderByOrderHId(_orderHId);
			OrderH order = _orderCheck.getOrderH();
			Emp emp = _empBL.getEmpByEmpCode(order.getServingEmp());
			// If no employee matches, the server name is cleared.
			if (emp != null) {
				// Builds the name from three optional parts, trimming after each join so null
				// parts add no stray spaces: Ann, null and Lee give "Ann" after the first trim and
				// "Ann Lee" at the end; all three null give an empty string.
				String servingEmp = "";
				servingEmp = emp.getName0() == null ? "" : emp.getName0();
				servingEmp += " " + (emp.getName1() == null ? "" : emp.getName1());
				servingEmp = servingEmp.trim();
				servingEmp += " " + (emp.getName2() == null ? "" : emp.getName2());
				servingEmp = servingEmp.trim();
				tender_servername.setText(servingEmp);
			} else {
				tender_servername.setText("");
			}
			if (_orderCheck != null) {
				// Kept in a field so getTotalDue can answer without another OrderBL query.
				_totalDue = _orderCheck.getTotalDue();
				// Every amount goes through the same currency formatter, so all figures are
				// formatted alike.
				tender_orderpayment_totladue_value.setText(_defaultApp.cultureMng.currencyFormat(_orderCheck.getTotalDue()));
				tender_orderamount.setText(_defaultApp.cultureMng.currencyFormat(_orderCheck.getOrderAmount()));
				tender_discount.setText(_defaultApp.cultureMng.currencyFormat(_orderCheck.getTotalDiscount()));
				tender_surcharge.setText(_defaultApp.cultureMng.currencyFormat(_orderCheck.getTotalSurcharge()));
				tender_subtotal.setText(_defaultApp.cultureMng.currencyFormat(_orderCheck.getSubTotal()));
				tender_tax.setText(_defaultApp.cultureMng.currencyFormat(_orderCheck.getTotalTax()));
				tender_totalamount.setText(_defaultApp.cultureMng.currencyFormat(_orderCheck.getTotalAmount()));
				tender_Tip.setText(_defaultApp.cultureMng.currencyFormat(_orderCheck.getPretip()));
			}
		}
	}

	public Double getTotalDue() {
		// Returns the value from the last load, not a fresh query; null if no order has loaded
		// yet.
		return _totalDue;
	}

	public TenderLeftcontentsOrderpaymentInfo(Context context) {
		super(context);
		// Throws ClassCastException unless created with a DefaultActivity context.
		_defaultActivity = (DefaultActivity) context;
	}

	public TenderLeftcontentsOrderpaymentInfo(Context context, AttributeSet attrs) {
		super(context, attrs);
		_defaultActivity = (DefaultActivity) context;
	}

	public void setCustomerPoint(Double point) {
		tender_orderpayment_info_customer_point.setText(_defaultApp.cultureMng.currencyFormatWithoutSymbol(point));

	}

	public void setCustomerName(String name) {
		tender_orderpayment_info_customer_name.setText(name);

	}

	public void setTheme() {
		_commonUtil.setListHeaderThemeExecute(tender_orderpayment_title_discription, tender_orderpayment_title_amount);
		_commonUtil.setViewDarkThemeExecute(tender_orderpayment_totladue_value, tender_orderpayment_totladue_title);
	}

	private void initLang() {
		// Each LangItem pairs a label view with a numeric key passed to initViewLang.
		_defaultApp.initViewLang(new LangItem(tender_servername_label, 5255), new LangItem(tender_orderamount_label, 1867), new LangItem(
				tender_discount_label, 1526), new LangItem(tender_surcharge_label, 1376), new LangItem(tender_subtotal_label, 2171), new LangItem(
				tender_tax_label, 1360), new LangItem(tender_totalamount_label, 1868), new LangItem(tender_Tip_label, 1835), new LangItem(
				tender_orderpayment_totladue_title, 5251));
	}

	/**
	 * Double-checked locking on the volatile field. The instance is rebuilt when a different
	 * context is passed.
	 */
	public static TenderLeftcontentsOrderpaymentInfo getInstance(Context context) {
		// Tests the activity field rather than getContext; both hold the context given to the
		// constructor.
		if (singleton == null || singleton._defaultActivity != context) {
			synchronized (TenderLeftcontentsOrderpaymentInfo.class) {
				if (singleton == null || singleton._defaultActivity != context) {
					Log.d(TAG, "create new instance");
					singleton = TenderLeftcontentsOrderpaymentInfo_.build(context);
				}
			}
		}
		return singleton;
	}

}
