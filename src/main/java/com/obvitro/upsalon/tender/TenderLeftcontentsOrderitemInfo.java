/*
 * Left-hand tender panel listing the items of one order and its total due. The generated subclass
 * inflates the layout and calls init, which takes the parent fragment from the hosting activity,
 * sets up a shared item list behind an OrderListAdapter and shows the total; refresh then records
 * an order id and reloads. getTotalDue both computes the figure and refills the list from OrderBL,
 * and clicking either total-due button asks the parent fragment to toggle the panel. getInstance
 * keeps one instance per activity context.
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
import com.obvitro.upsalon.business.us.OrderBL;
import com.obvitro.upsalon.dao.OrderItem;
import com.obvitro.upsalon.order.OrderListAdapter;
import com.obvitro.upsalon.util.CommonUtil;
import com.obvitro.upsalon.util.LangItem;
import com.obvitro.upsalon.util.OrderCheck;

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
public class TenderLeftcontentsOrderitemInfo extends LinearLayout {
	private static final String TAG = "TenderLeftcontentsOrderitemInfo";
	/**
	 * Shared instance returned by getInstance; volatile so the double-checked locking there sees a
	 * fully built view.
	 */
	private static volatile TenderLeftcontentsOrderitemInfo singleton = null;
	@App
	DefaultApp _defaultApp;
	@ViewById
	ListView tender_ListView;
	@Bean
	CommonUtil _commonUtil;
	@Pref
	MyPrefs_ myPrefs;
	private DefaultActivity _defaultActivity;
	private TenderBaseFragment _parentView;

	private OrderBL _orderBL;
	private OrderCheck _orderCheck;

	/**
	 * The adapter holds this same list object, so it is cleared and refilled in place rather than
	 * replaced; a new list would leave the adapter showing stale rows.
	 */
	private List<OrderItem> _orderItems;
	private OrderListAdapter _tender_orderListAdapter;

	private String _orderHId;

	@ViewById
	View tender_QtyTitle;
	@ViewById
	View tender_ItemnameTitle;
	@ViewById
	View tender_UnitPriceTitle;
	@ViewById
	View tender_PriceTitle;

	@ViewById
	TextView tender_orderitem_info_customer_name;
	@ViewById
	TextView tender_orderitem_info_customer_point;

	@ViewById
	Button tender_totalDue_label_btn;
	@ViewById
	Button tender_totalDue_btn;

	// theme
	@ViewById
	View tender_TitleFrm;
	@ViewById
	View tender_totalDueFrm;

	@AfterViews
	public void init() {
		try {
			_parentView = _defaultActivity.getTenderBaseFragment();

			if (_orderItems == null) {
				_orderItems = new ArrayList<OrderItem>();
			} else {
				_orderItems.clear();
			}

			// The adapter is created and attached only once; later calls just tell it the cleared
			// list changed.
			if (_tender_orderListAdapter == null) {
				_tender_orderListAdapter = new OrderListAdapter(_defaultActivity, _orderItems);
				tender_ListView.setAdapter(_tender_orderListAdapter);
			} else {
				_tender_orderListAdapter.notifyDataSetChanged();
			}
			if (_orderBL == null) {
				_orderBL = OrderBL.getInstance();

			}
			initLang();
			// Until refresh supplies an order id, this shows a total of 0.
			updateOrderInfo();
			setTheme();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Click({ R.id.tender_totalDue_btn, R.id.tender_totalDue_label_btn })
	public void onClickChangeView() {
		// _parentView is set only in init, so a click before init has run throws
		// NullPointerException.
		_parentView.ToggleLeftcontentsView(this);
	}

	public void refresh(String orderHId) {
		try {
			_orderHId = orderHId;
			updateOrderInfo();
			setTheme();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private void updateOrderInfo() throws Exception {
		tender_totalDue_btn.setText(_defaultApp.cultureMng.currencyFormat(getTotalDue()));
	}

	public Double getTotalDue() throws Exception {
		Double totalDue = 0d;
		// With no order id the list is left untouched and 0 is returned.
		if (_orderHId != null) {
			_orderCheck = null;
			_orderCheck = _orderBL.getOrderByOrderHId(_orderHId);

			_orderItems.clear();
			// Current items take precedence; the new-item list is shown only when there are no
			// current items, e.g. an order with 0 current and 3 new items lists the 3 new ones.
			if (_orderCheck.getCurrentOrderItemList().size() > 0)
				_orderItems.addAll(_orderCheck.getCurrentOrderItemList());
			else
				_orderItems.addAll(_orderCheck.getNewOrderItemList());
			_tender_orderListAdapter.notifyDataSetChanged();

			totalDue = _orderCheck.getTotalDue();

		}
		return totalDue;
	}

	public TenderLeftcontentsOrderitemInfo(Context context) {
		super(context);
		// The cast throws ClassCastException unless the view is created with a DefaultActivity
		// context.
		_defaultActivity = (DefaultActivity) context;
	}

	public TenderLeftcontentsOrderitemInfo(Context context, AttributeSet attrs) {
		super(context, attrs);
		_defaultActivity = (DefaultActivity) context;
	}

	public void setCustomerPoint(Double point) {
		tender_orderitem_info_customer_point.setText(_defaultApp.cultureMng.currencyFormatWithoutSymbol(point));

	}

	public void setCustomerName(String name) {
		tender_orderitem_info_customer_name.setText(name);

	}

	public void setTheme() {
			_commonUtil.setListHeaderThemeExecute(tender_QtyTitle, tender_ItemnameTitle, tender_UnitPriceTitle,
					tender_PriceTitle);
			_commonUtil.setViewDarkThemeExecute(tender_totalDueFrm,
					tender_totalDue_label_btn, tender_totalDue_btn);
	}

	private void initLang() {
		_defaultApp.initViewLang(new LangItem(tender_QtyTitle, 1344), new LangItem(tender_ItemnameTitle, 5011),
				new LangItem(tender_UnitPriceTitle, 1104), new LangItem(tender_PriceTitle, 1218),
				new LangItem(tender_totalDue_label_btn, 5251));
	}

	/**
	 * Double-checked locking on the volatile field. The instance is rebuilt when a different
	 * context is passed, so it never keeps an earlier activity.
	 */
	public static TenderLeftcontentsOrderitemInfo getInstance(Context context) {
		if (singleton == null || singleton.getContext() != context) {
			synchronized (TenderLeftcontentsOrderitemInfo.class) {
				if (singleton == null || singleton.getContext() != context) {
					Log.d(TAG, "create new instance");
					singleton = TenderLeftcontentsOrderitemInfo_.build(context);
				}
			}
		}
		return singleton;
	}

}
