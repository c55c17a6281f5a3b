/*
 * Shows a sale's items in a list plus a formatted total due, and lets its total-due buttons ask
 * the parent fragment to toggle the left-side view. init runs once the views are bound and
 * prepares a single item list that the adapter shares. refresh then stores a sale header and
 * reloads everything through getTotalDue, which fetches the sale check, refills that list and
 * returns the due amount. getInstance keeps one shared instance per context.
 */
package com.obvitro.upsalon.tender;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.obvitro.upsalon.DefaultActivity;
import com.obvitro.upsalon.DefaultApp;
import com.obvitro.upsalon.MyPrefs_;
import com.obvitro.upsalon.R;
import com.obvitro.upsalon.business.us.SaleBL;
import com.obvitro.upsalon.dao.SaleH;
import com.obvitro.upsalon.dao.SaleItem;
import com.obvitro.upsalon.util.CommonUtil;
import com.obvitro.upsalon.util.LangItem;
import com.obvitro.upsalon.util.SaleCheck;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.sharedpreferences.Pref;

@EViewGroup(R.layout.tender_leftcontents_orderitem_info)
public class TenderLeftcontentsSaleItemInfo
	extends LinearLayout
{
	 private static final String TAG = "TenderLeftcontentsSaleItemInfo";
	/**
	 * volatile so that a thread reading it outside the lock in getInstance sees a fully published
	 * instance.
	 */
	private static volatile TenderLeftcontentsSaleItemInfo singleton;

	@App
	DefaultApp _defaultApp;

	/**
	 * Set from the constructor's context by a cast, so constructing this view with a context that
	 * is not a DefaultActivity throws ClassCastException.
	 */
	private DefaultActivity _defaultActivity;

	@Bean
	CommonUtil _commonUtil;
	@Pref MyPrefs_ myPrefs;
	
	@ViewById
	TextView tender_orderitem_info_customer_point;

	@ViewById
	TextView tender_orderitem_info_customer_name;

	@ViewById
	View tender_UnitPriceTitle;

	@ViewById
	Button tender_totalDue_label_btn;

	@ViewById
	View tender_totalDueFrm;

	@ViewById
	ListView tender_ListView;

	@ViewById
	View tender_PriceTitle;

	@ViewById
	View tender_QtyTitle;

	@ViewById
	View tender_ItemnameTitle;

	@ViewById
	Button tender_totalDue_btn;

	@ViewById
	View tender_TitleFrm;

	private TenderSaleListAdapter _tender_saleListAdapter;

	/**
	 * The adapter holds this same list object, so it is cleared and refilled in place; replacing
	 * it with a new list would leave the adapter showing the old one.
	 */
	private List<SaleItem> _saleItems;

	private TenderBaseFragmentWithSaleData _parentView;

	private SaleCheck _saleCheck;

	/**
	 * Null until refresh is called; while it is null the total due is 0 and the list stays empty.
	 */
	private SaleH _oldSaleH;

	private SaleBL _saleBL;

	@AfterViews
	public void init()
	{
		// Any exception here is only printed, so a failure part way through leaves the later
		// steps, such as the theme, unapplied.
		try
		{
			_parentView = _defaultActivity.getTenderBaseFragmentWithSaleData();

			if (_saleItems == null)
			{
				_saleItems = new ArrayList<SaleItem>();
			}
			else
			{
				_saleItems.clear();
			}
	
			if (_tender_saleListAdapter == null)
			{
				_tender_saleListAdapter = new TenderSaleListAdapter(_defaultActivity, _saleItems);
				tender_ListView.setAdapter(_tender_saleListAdapter);
			}
			else
			{
				_tender_saleListAdapter.notifyDataSetChanged();
			}

			if (_saleBL == null)
				_saleBL = SaleBL.getInstance();

			
			initLang();
			// On the first call _oldSaleH is still null, so this shows 0 formatted as currency.
			updateOrderInfo();
	
			setTheme();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

	}

	@Click(
			{
					R.id.tender_totalDue_label_btn, R.id.tender_totalDue_btn
			})
	public void onClickChangeView()
	{
		// Relies on _parentView having been set by init, and passes this view itself as the
		// argument.
		_parentView.ToggleLeftcontentsView(this);
	}

	public void refresh(SaleH oldSaleH)
	{
		try
		{
			_oldSaleH = oldSaleH;
	
			initLang();
			updateOrderInfo();
	
			setTheme();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	private void updateOrderInfo() throws Exception
	{
		
		tender_totalDue_btn.setText(_defaultApp.cultureMng.currencyFormat(getTotalDue()));
	}

	/**
	 * Besides returning the amount, this reloads the sale check for _oldSaleH, replaces the list
	 * contents and notifies the adapter, so each call also refreshes the list; the adapter must
	 * already exist, which means init has run. Example: with three current items and two new ones
	 * the list shows the three, and with no current items and two new ones it shows the two.
	 */
	public Double getTotalDue() throws Exception
	{
		Double totalDue = 0d;
		if (_oldSaleH != null)
		{
			_saleCheck = null;
			_saleCheck = _saleBL.getSaleCheckBySaleH(_oldSaleH);
			_saleItems.clear();

			// show the current items, or the new ones when there are none yet
			if (_saleCheck.getCurrentSaleItemList().size() > 0)
			{
				_saleItems.addAll(_saleCheck.getCurrentSaleItemList());
			}
			else
			{
				_saleItems.addAll(_saleCheck.getNewSaleItemList());
			}
			_tender_saleListAdapter.notifyDataSetChanged();


			totalDue = _saleCheck.getTotalDue();
		}
		return totalDue;
	}

	public TenderLeftcontentsSaleItemInfo(Context context)
	{

		super(context);
		_defaultActivity = ((DefaultActivity) context);

	}

	public TenderLeftcontentsSaleItemInfo(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		_defaultActivity = ((DefaultActivity) context);
	}

	public void setCustomerPoint(Double point)
	{
		// Formats the points with the culture manager but without a currency symbol.
		tender_orderitem_info_customer_point.setText(_defaultApp.cultureMng.currencyFormatWithoutSymbol(point));
	}

	public void setCustomerName(String name)
	{
		tender_orderitem_info_customer_name.setText(name);
	}

	public void setTheme()
	{
		_commonUtil.setListHeaderThemeExecute(tender_QtyTitle, tender_ItemnameTitle, tender_UnitPriceTitle, tender_PriceTitle);
		_commonUtil.setViewDarkThemeExecute(tender_totalDueFrm,tender_totalDue_label_btn, tender_totalDue_btn);
	
	}

	private void initLang()
	{

		// Each LangItem pairs a view with a numeric text key, which initViewLang applies to that
		// view.
		_defaultApp.initViewLang(
				 new LangItem(tender_QtyTitle, 1344)
				 , new LangItem(tender_ItemnameTitle, 5011)
				 , new LangItem(tender_UnitPriceTitle, 1104)
				 , new LangItem(tender_PriceTitle, 1218)
				 , new LangItem(tender_totalDue_label_btn, 5251));
	}

	/**
	 * One shared instance, rebuilt when a caller passes a different context, so it stays bound to
	 * the latest caller's activity.
	 */
	public static TenderLeftcontentsSaleItemInfo getInstance(Context context) {
		// The unlocked check skips the lock on the common path, and the check repeated inside the
		// lock stops two threads from both building. Contexts are compared by identity, and build
		// finishes inflation and init before the instance is stored.
		if (singleton == null || singleton.getContext() != context) {
		  synchronized (TenderLeftcontentsSaleItemInfo.class) {
			if (singleton == null || singleton.getContext() != context) {
			  Log.d(TAG, "create new instance");
			 singleton = TenderLeftcontentsSaleItemInfo_.build(context);
			}
		  }
		}
		return singleton;
	  }
	
}
