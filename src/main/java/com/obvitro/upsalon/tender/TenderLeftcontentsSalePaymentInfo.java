/*
 * Fills the payment summary for a sale: serving employee name, order amount, discount, surcharge,
 * subtotal, tax, total, tip and total due, each formatted as currency. init and refresh both run
 * initLang, updateOrderPaymentInfo and setTheme in that order, but only refresh supplies the sale
 * header, so the amounts stay unset until it is called. updateOrderPaymentInfo reads a sale check
 * through SaleBL and the employee through EmployeeBL, and caches the total due for getTotalDue.
 * Clicking either total-due button asks the parent fragment to toggle the left view, and
 * getInstance keeps one shared instance per context.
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
import com.obvitro.upsalon.business.us.SaleBL;
import com.obvitro.upsalon.dao.Emp;
import com.obvitro.upsalon.dao.SaleH;
import com.obvitro.upsalon.util.CommonUtil;
import com.obvitro.upsalon.util.LangItem;
import com.obvitro.upsalon.util.SaleCheck;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.sharedpreferences.Pref;

@EViewGroup(R.layout.tender_leftcontents_orderpayment_info)
public class TenderLeftcontentsSalePaymentInfo
	extends LinearLayout
{
	 private static final String TAG = "TenderLeftcontentsSalePaymentInfo";
	private static volatile TenderLeftcontentsSalePaymentInfo singleton;

	@App
	DefaultApp _defaultApp;

	private DefaultActivity _defaultActivity;

	@Bean
	CommonUtil _commonUtil;

	@Pref MyPrefs_ myPrefs;
	
	@ViewById
	View tender_orderpayment_title_discription;

	@ViewById
	TextView tender_orderpayment_info_customer_point;

	@ViewById
	Button tender_orderpayment_totladue_title;

	@ViewById
	TextView tender_subtotal;

	@ViewById
	TextView tender_Tip_label;

	@ViewById
	TextView tender_orderpayment_info_customer_name;

	@ViewById
	TextView tender_orderamount;

	@ViewById
	TextView tender_subtotal_label;

	@ViewById
	View tender_orderpayment_titlefrm;

	@ViewById
	View tender_orderpayment_title_amount;

	@ViewById
	TextView tender_discount;

	@ViewById
	TextView tender_surcharge;

	@ViewById
	TextView tender_servername;

	@ViewById
	TextView tender_orderamount_label;

	@ViewById
	TextView tender_totalamount_label;

	@ViewById
	Button tender_orderpayment_totladue_value;

	@ViewById
	TextView tender_totalamount;

	@ViewById
	TextView tender_servername_label;

	@ViewById
	TextView tender_tax;

	@ViewById
	TextView tender_discount_label;

	@ViewById
	TextView tender_Tip;

	@ViewById
	TextView tender_tax_label;

	@ViewById
	TextView tender_surcharge_label;


	/**
	 * Taken from the activity in init and used only by onClickChangeView.
	 */
	private TenderBaseFragmentWithSaleData _parentView;

	private SaleCheck _saleCheck;

	private SaleH _oldSaleH;
	/**
	 * Stays null until an update reaches a sale check, so getTotalDue can return null, unlike the
	 * item view's version, which returns 0.
	 */
	private Double _totalDue;

	private SaleBL _saleBL;

	private EmployeeBL _empBL;

	/**
	 * There is no try/catch here, unlike the item view: the update step catches its own
	 * exceptions, but initLang and setTheme do not.
	 */
	@AfterViews
	public void init()
	{
		_parentView = _defaultActivity.getTenderBaseFragmentWithSaleData();

		if (_saleBL == null)
			_saleBL = SaleBL.getInstance();

		if (_empBL == null)
			_empBL = EmployeeBL.getInstance();
		
		initLang();
		updateOrderPaymentInfo();
		setTheme();

	}

	@Click(
			{
					R.id.tender_orderpayment_totladue_title, R.id.tender_orderpayment_totladue_value
			})
	public void onClickChangeView()
	{
		_parentView.ToggleLeftcontentsView(this);
	}

	/**
	 * Stores the header first, because updateOrderPaymentInfo reads it.
	 */
	public void refresh(SaleH oldSaleH)
	{
		_oldSaleH = oldSaleH;

		initLang();
		updateOrderPaymentInfo();

		setTheme();
	}

	private void updateOrderPaymentInfo()
	{
		try
		{

			// Both early returns leave every text and _totalDue at their previous values rather
			// than clearing them.
			if (_oldSaleH == null)
			{
				return;
			}
			_saleCheck = null;
			_saleCheck = _saleBL.getSaleCheckBySaleH(_oldSaleH);
			if (_saleCheck == null)
			{
				return;
			}
			
			SaleH saleH = _saleCheck.getSaleH();
			Emp emp = _empBL.getEmpByEmpCode(saleH.getServingEmp());
			// When no employee matches the code, the server name is cleared.
			if(emp != null){
				String empName_0 = emp.getName0()==null? "" : emp.getName0();
				String empName_1 = emp.getName1()==null? "" : emp.getName1();
				String empName_2 = emp.getName2()==null? "" : emp.getName2();
				// A null name part becomes an empty string but its spaces stay. For example, parts
				// "Ann", null, "Lee" give "Ann  Lee" with two spaces, and three null parts give
				// two spaces.
				String servingEmpName = empName_0+" "+empName_1+" "+empName_2;
				tender_servername.setText(servingEmpName);
			}else{
				tender_servername.setText("");
			}
			if (_saleCheck != null)
			{
				
				// The cached value and the button text both come from the same sale check.
				_totalDue = _saleCheck.getTotalDue();
				tender_orderpayment_totladue_value.setText(_defaultApp.cultureMng.currencyFormat(_saleCheck.getTotalDue()));
				tender_orderamount.setText(_defaultApp.cultureMng.currencyFormat(_saleCheck.getSaleAmount()));
				tender_discount.setText(_defaultApp.cultureMng.currencyFormat(_saleCheck.getTotalDiscount()));
				tender_surcharge.setText(_defaultApp.cultureMng.currencyFormat(_saleCheck.getTotalSurcharge()));
				tender_subtotal.setText(_defaultApp.cultureMng.currencyFormat(_saleCheck.getSubTotal()));
				tender_tax.setText(_defaultApp.cultureMng.currencyFormat(_saleCheck.getTotalTax()));
				tender_totalamount.setText(_defaultApp.cultureMng.currencyFormat(_saleCheck.getTotalAmount()));
				tender_Tip.setText(_defaultApp.cultureMng.currencyFormat(_saleCheck.getPretip()));
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}


	/**
	 * Returns the value cached by the last update that reached a sale check, without recomputing
	 * it.
	 */
	public Double getTotalDue()
	{
		return _totalDue;
	}

	public TenderLeftcontentsSalePaymentInfo(Context context)
	{

		super(context);
		_defaultActivity = ((DefaultActivity) context);

	}

	public TenderLeftcontentsSalePaymentInfo(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		_defaultActivity = ((DefaultActivity) context);
	}

	public void setCustomerPoint(Double point)
	{
		// Points are shown without a currency symbol.
		tender_orderpayment_info_customer_point.setText(_defaultApp.cultureMng.currencyFormatWithoutSymbol(point));
	}

	public void setCustomerName(String name)
	{
		tender_orderpayment_info_customer_name.setText(name);
	}

	public void setTheme()
	{
		_commonUtil.setListHeaderThemeExecute(tender_orderpayment_title_discription, tender_orderpayment_title_amount);
		// Applies the list header theme to the two column titles and the dark theme to both
		// total-due buttons.
		_commonUtil.setViewDarkThemeExecute(tender_orderpayment_totladue_value, tender_orderpayment_totladue_title);
	
	}

	private void initLang()
	{

		// Pairs each label view with a numeric text key for initViewLang. The value views are not
		// listed, so they keep the amounts set by the update.
		_defaultApp.initViewLang(
				 new LangItem(tender_orderpayment_title_amount, 1523)
				 ,new LangItem(tender_servername_label, 5255)
				 , new LangItem(tender_orderamount_label, 1867)
				 , new LangItem(tender_discount_label, 1526)
				 , new LangItem(tender_surcharge_label, 1376)
				 , new LangItem(tender_subtotal_label, 2171)
				 , new LangItem(tender_tax_label, 1360)
				 , new LangItem(tender_totalamount_label, 1868)
				 , new LangItem(tender_Tip_label, 1835)
				 , new LangItem(tender_orderpayment_totladue_title, 5251)
				 
				 
				 );
	}
	/**
	 * One shared instance, rebuilt when a caller passes a different context, so it stays bound to
	 * the latest caller's activity.
	 */
	public static TenderLeftcontentsSalePaymentInfo getInstance(Context context) {
		// Uses the same double-checked pattern as the item view: the outer check avoids the lock,
		// and the inner one lets only one build happen. A context that differs by identity creates
		// a new instance and drops the old one.
		if (singleton == null || singleton.getContext() != context) {
		  synchronized (TenderLeftcontentsSalePaymentInfo.class) {
			if (singleton == null || singleton.getContext() != context) {
			  Log.d(TAG, "create new instance");
			 singleton = TenderLeftcontentsSalePaymentInfo_.build(context);
			}
		  }
		}
		return singleton;
	  }
}
