/*
 * Shows held orders in a full-screen dialog as pages of up to 17 tiles and lists the items of the
 * tapped tile below them. init links the tile slots, sets the default filter and calls
 * reqCheckItemList. That method queries on a background thread and passes the result to
 * drawOrderCheckList on the UI thread, which fills the current page. mCurrentSelectedCheckItem is
 * the shared selection: a tap turns the old tile off, turns the new one on and fills the list
 * through setOrderItemList. Select hands the chosen order to the callback and closes the dialog;
 * Cancel voids the order and reloads from page zero.
 */
package com.obvitro.upsalon.order;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.obvitro.upsalon.CommonDialogFragment;
import com.obvitro.upsalon.DefaultActivity;
import com.obvitro.upsalon.DefaultApp;
import com.obvitro.upsalon.MyPrefs_;
import com.obvitro.upsalon.R;
import com.obvitro.upsalon.business.us.OrderBL;
import com.obvitro.upsalon.dao.OrderH;
import com.obvitro.upsalon.dao.OrderHDao;
import com.obvitro.upsalon.dao.OrderItem;
import com.obvitro.upsalon.tender.TenderCheckItemView;
import com.obvitro.upsalon.tender.TenderCheckItemView_;
import com.obvitro.upsalon.util.CommonUtil;
import com.obvitro.upsalon.util.ICallback;
import com.obvitro.upsalon.util.LangItem;
import com.obvitro.upsalon.util.OrderCheck;

import de.greenrobot.dao.query.WhereCondition;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.sharedpreferences.Pref;

@EFragment(R.layout.order_holdlist_fragment)
public class OrderHoldListFragment extends CommonDialogFragment {
	private final String TAG = "OrderHoldListFragment";
	/**
	 * Page size and number of tile slots: init looks for layouts checkItem_0 to checkItem_16, and
	 * paging slices mOrderHList by this count.
	 */
	private static final int CHECK_ITEM_VIEW_COUNT = 17;

	@App
	DefaultApp mDefaultApp;

	@ViewById(R.id.btnOrderHoldExit)
	Button btnOrderHoldExit;

	@ViewById
	Button btnCancel;

	@ViewById
	Button btnSelect;

	@ViewById
	TextView btnTxt;

	@ViewById
	TextView orderHoldTitle;

	@ViewById
	LinearLayout orderHoldListTitleFrm;

	@ViewById
	LinearLayout orderHoldTitleTab;

	@ViewById
	ListView listviewOrderHold;

	@ViewById
	View menuGrpMvLeftBg;
	@ViewById
	View menuGrpMvRightBg;

	@ViewById
	CheckBox btnMyOrder;

	@ViewById
	Button btnMoveUp;
	@ViewById
	Button btnMoveDown;

	@ViewById
	LinearLayout llmyOrder;

	@ViewById
	TextView tvTitle_OrderItemMenu;

	@ViewById
	TextView tvTitle_OrderItemQty;

	@ViewById
	TextView tvTitle_OrderItemAmount;

	@Bean
	CommonUtil mCommonUtil;

	@Pref
	MyPrefs_ mMyPrefs;

	/**
	 * Base SQL filter that allows four business section codes. reqCheckItemList wraps it in
	 * parentheses so the my-order clause is ANDed with the whole OR group.
	 */
	private String mWhereCondition;

	private OrderBL mOrderBL;

	private List<TenderCheckItemView> mCheckItemViewList;

	/**
	 * Zero-based page index; page n shows list positions n*17 up to, but not including, (n+1)*17.
	 */
	private int mCheckItemViewListOffset;

	/**
	 * The full result of the last query across all pages; the tiles show only one slice of it.
	 */
	private List<OrderH> mOrderHList;

	/**
	 * The tile that is on, or null. toggle() flips state, so every path that replaces or drops
	 * this tile calls toggle() first to switch it off.
	 */
	private TenderCheckItemView mCurrentSelectedCheckItem;

	private String mOrderCondition;

	/**
	 * Either empty or an " and ORDER_EMP = ..." clause added after the parenthesised base filter.
	 */
	private String mMyorderCondition;

	private ICallback<OrderH> callback;

	public static OrderHoldListFragment newInstance() {
		return OrderHoldListFragment_.builder().build();
	}

	/**
	 * Set this before the user presses Select; while the callback is null, Select does nothing and
	 * the dialog stays open.
	 */
	public void setOnSelectClickListener(ICallback<OrderH> callback) {
		this.callback = callback;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.d(TAG, "onCreate() Invoked");
		setStyle(STYLE_NORMAL,
				android.R.style.Theme_Black_NoTitleBar_Fullscreen);
	}

	@Override
	public void onResume() {
		super.onResume();
		Log.d(TAG, "onResume() Invoked");
	}

	@AfterViews
	public void init() {
		Log.d(TAG, "Init() Invoked");
		mOrderBL = OrderBL.getInstance();
		mCheckItemViewList = new ArrayList<TenderCheckItemView>();
		// Created before any selection so clearOrderItemList can reset it; setOrderItemList
		// attaches it to the ListView.
		mListAdapter = new OrderCheckOrderItemListAdapter(getActivity());

		int resourceID = 0;
		for (int index = 0; index < CHECK_ITEM_VIEW_COUNT; index++) {

			String llID = "checkItem_" + index;
			// Each id is looked up by name in the com.obvitro.upsalon package; an index whose
			// layout is not found gets no tile.
			resourceID = getResources().getIdentifier(llID, "id",
					"com.obvitro.upsalon");

			LinearLayout ll = (LinearLayout) getView().findViewById(resourceID);
			Log.d(TAG, "Init() count = " + index + "/" + resourceID);
			if (ll != null) {
				Log.d(TAG, "Init() resourceID found = " + resourceID);
				final TenderCheckItemView itemView = TenderCheckItemView_
						.build(getActivity());
				itemView.toggleLayout();
				itemView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {

						// Switches off the previous tile and empties the item list before
						// selecting this one. Tapping the selected tile again toggles it off and
						// back on, so it stays selected.
						if (mCurrentSelectedCheckItem != null) {
							mCurrentSelectedCheckItem.toggle();
							clearOrderItemList();
						}

						mCurrentSelectedCheckItem = itemView;
						itemView.toggle();

						setOrderItemList();
					}
				});
				ll.addView(itemView);
				mCheckItemViewList.add(itemView);
			}
		}
		initLang();
		setTheme();

		// Starts from a known state before the first query: blank tiles, empty list, first page,
		// my-order filter off.
		clearCheckItemViews();
		clearOrderItemList();
		mCheckItemViewListOffset = 0;

		mMyorderCondition = "";
		mOrderCondition = "_ID";
		mWhereCondition = "BUSI_SECTION = 'BS101' OR BUSI_SECTION = 'BS102' OR  BUSI_SECTION = 'BS103' OR BUSI_SECTION = 'BS104' ";

		btnMyOrder.setChecked(false);
		reqCheckItemList();
	}

	/**
	 * Passing null is allowed because getCount treats a null list as zero rows.
	 */
	private void clearOrderItemList() {
		if (mListAdapter != null) {
			mListAdapter.setItems(null);
			mListAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Switches off the selected tile, then blanks every tile by giving it a null order.
	 */
	private void clearCheckItemViews() {
		if (mCurrentSelectedCheckItem != null) {
			mCurrentSelectedCheckItem.toggle();
			mCurrentSelectedCheckItem = null;
		}

		if (mCheckItemViewList != null) {
			for (TenderCheckItemView view : mCheckItemViewList) {
				view.setCheckInfoByOrderH(null);
			}
		}
	}

	private OrderCheckOrderItemListAdapter mListAdapter;

	/**
	 * Builds an OrderCheck from the selected tile's order and shows a copy of its current item
	 * list; with no selection it empties the list. Exceptions are printed and swallowed, so the
	 * list keeps what it showed before.
	 */
	private void setOrderItemList() {
		try {
			if (mCurrentSelectedCheckItem != null) {

				OrderH orderH = mCurrentSelectedCheckItem.getOrderH();
				if (orderH != null) {
					OrderCheck orderCheck = new OrderCheck(orderH);
					orderCheck.setCurrentOrderItemList();

					List<OrderItem> orderItemList = new ArrayList<OrderItem>();
					orderItemList.addAll(orderCheck.getCurrentOrderItemList());

					if (orderItemList != null) {
						mListAdapter.setItems(orderItemList);
						listviewOrderHold.setAdapter(mListAdapter);

						mListAdapter.notifyDataSetChanged();

						Log.d(TAG, "orderItemList size " + orderItemList.size());
					}

					Log.d(TAG, "mCurrentSelectedCheckItem id = "
							+ mCurrentSelectedCheckItem.getOrderH().get_id());

				}
			} else {
				clearOrderItemList();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Click({ R.id.checkitemMvLeft, R.id.checkitemMvRight, R.id.btnCancel, R.id.btnSelect, R.id.btnMoveUp,
			R.id.btnMoveDown, R.id.btnOrderHoldExit })
	public void onClickButtons(View v) {
		try {
			int id = v.getId();
			switch (id) {
			case R.id.checkitemMvLeft:

				// Left stops at the first page.
				if (mCheckItemViewListOffset > 0) {
					mCheckItemViewListOffset--;
					reqCheckItemList();
				}
				break;
			case R.id.checkitemMvRight:

				// Right moves only if the next page has orders. With 40 orders, page 1 gives
				// (1+1)*17=34<40 and moves to page 2; page 2 gives 3*17=51, which is not <40, so
				// it stays.
				if (mOrderHList != null
						&& (mCheckItemViewListOffset + 1)
								* CHECK_ITEM_VIEW_COUNT < mOrderHList.size()) {
					mCheckItemViewListOffset++;
					reqCheckItemList();
				}
				// Right drops the selection and clears the item list even when the page does not
				// change.
				if (mCurrentSelectedCheckItem != null) {

					mCurrentSelectedCheckItem.toggle();
					mCurrentSelectedCheckItem = null;

				}

				clearOrderItemList();
				break;
			case R.id.btnOrderHoldExit:
				dismiss();
				break;

			case R.id.btnSelect:
				// Needs both a callback and a selected tile; the dialog closes only after the
				// callback has run.
				if (callback != null && mCurrentSelectedCheckItem != null) {
					OrderH orderH = mCurrentSelectedCheckItem.getOrderH();
					callback.call(orderH);
					dismiss();
				}
				break;

			case R.id.btnCancel:
				// Voids the selected order by its id, then deselects and reloads from the first
				// page, since the held list has changed.
				if (mCurrentSelectedCheckItem != null) {
					mOrderBL.voidOrderAll(mCurrentSelectedCheckItem.getOrderH()
							.get_id());
					mCurrentSelectedCheckItem.toggle();
					mCurrentSelectedCheckItem = null;
					mCheckItemViewListOffset = 0;
					reqCheckItemList();

				}
				break;
			default:
				break;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Click({ R.id.btnMyOrder })
	public void onClickCheckMyOrder(View v) {
		// Goes back to the first page, because the filter change alters how many orders match.
		mCheckItemViewListOffset = 0;
		if (!btnMyOrder.isChecked()) {
			btnMyOrder.setChecked(false);
			mMyorderCondition = "";
		} else {
			// Limits the query to orders whose ORDER_EMP equals DefaultActivity.EMP_CODE.
			mMyorderCondition = " and ORDER_EMP = '"
					+ DefaultActivity.EMP_CODE + "' ";
			btnMyOrder.setChecked(true);
		}

		reqCheckItemList();
	}

	private void initLang() {
		// Each LangItem pairs a view with a numeric text key that is handed to initViewLang.
		mDefaultApp.initViewLang(new LangItem(btnTxt, 1557),
				new LangItem(tvTitle_OrderItemMenu, 1013), new LangItem(
						tvTitle_OrderItemQty, 1344), new LangItem(
						tvTitle_OrderItemAmount, 1523), new LangItem(btnCancel,
						6435), new LangItem(btnSelect, 1125), new LangItem(
						orderHoldTitle, 5320));
	}

	public void setTheme() {
	}

	@Background
	public void reqCheckItemList() {
		try {

			String whereCondition = "(" + mWhereCondition + ")"
					+ mMyorderCondition;

			WhereCondition wCondition = new WhereCondition.StringCondition(whereCondition);
			whereCondition.concat(whereCondition);
			Log.d(TAG, "whereCondition = " + whereCondition);
			List<OrderH> orderList = mOrderBL.getHoldOrderListByConditions(wCondition);
			drawOrderCheckList(orderList);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Runs on the UI thread. Clears every tile and the item list before drawing, so slots beyond
	 * the current slice stay blank.
	 */
	@UiThread
	public void drawOrderCheckList(List<OrderH> orderList) {
		mOrderHList = orderList;
		if (mCurrentSelectedCheckItem != null) {

			mCurrentSelectedCheckItem.toggle();
			mCurrentSelectedCheckItem = null;

		}
		clearCheckItemViews();
		clearOrderItemList();

		if (mOrderHList != null && mOrderHList.size() > 0) {
			Log.d(TAG, "mOrderHList size " + mOrderHList.size());
			if (mCheckItemViewList != null) {

				// Example: page 2 with 40 orders gives start 34; 34+17=51 > 40, so end is 40 and
				// tiles 0 to 5 receive orders 34 to 39.
				int startItemIndex = mCheckItemViewListOffset
						* CHECK_ITEM_VIEW_COUNT;
				int endItemIndex;
				if (startItemIndex + CHECK_ITEM_VIEW_COUNT > mOrderHList
						.size()) {
					endItemIndex = mOrderHList.size();
				} else {
					endItemIndex = startItemIndex + CHECK_ITEM_VIEW_COUNT;
				}
				Log.d(TAG, "startItemIndex = " + startItemIndex
						+ "endItemIndex" + endItemIndex);
				// False when the page index points past the end of the list, in which case all
				// tiles stay blank.
				if (startItemIndex < endItemIndex) {
					int i = 0;
					for (int index = startItemIndex; index < endItemIndex; index++) {

						TenderCheckItemView view = mCheckItemViewList
								.get(i);
						view.setCheckInfoByOrderH(mOrderHList.get(index));

						i++;
					}
				}

			}

		}
	}

	/**
	 * Row adapter over a replaceable OrderItem list; a null list yields no rows and getItem
	 * returns null.
	 */
	public class OrderCheckOrderItemListAdapter extends BaseAdapter {

		static final String TAG = "TenderCheckOrderItemListAdapter";
		Context mContext;
		LayoutInflater mInflater;
		List<OrderItem> mOrderItems;

		public OrderCheckOrderItemListAdapter(Context context) {
			mContext = context;
			mInflater = ((Activity) context).getLayoutInflater();
			mOrderItems = new ArrayList<OrderItem>();
		}

		public OrderCheckOrderItemListAdapter(Context context,
				List<OrderItem> saleItems) {
			mContext = context;
			mInflater = ((Activity) context).getLayoutInflater();
			mOrderItems = saleItems;
		}

		public void setItems(List<OrderItem> orderItems) {
			mOrderItems = orderItems;
		}

		/**
		 * Requires a non-null list; after setItems(null) it would fail.
		 */
		public void addItem(OrderItem OrderItem) {
			mOrderItems.add(OrderItem);
		}

		@Override
		public int getCount() {
			return (mOrderItems != null) ? mOrderItems.size() : 0;
		}

		@Override
		public OrderItem getItem(int idx) {
			return (mOrderItems != null) ? mOrderItems.get(idx) : null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			OrderItemView view;
			try {

				if (convertView == null) {

					// Builds a new row only when no recycled view is offered; otherwise it reuses
					// the old row and init overwrites its contents.
					view = OrderItemView_.build(mContext);
				} else {
					view = (OrderItemView) convertView;
				}
				// Hidden before init so that OrderItemView copies the hidden state onto its child
				// rows.
				view.getOrderUnitPrice().setVisibility(View.GONE);
				view.init(getItem(position));
				view.setBackgroundResource(android.R.color.transparent);
				return view;

			} catch (Exception e) {
				// Any failure while filling a row is rethrown unchecked, with the row position in
				// the message.
				throw new RuntimeException("Failed to build hold order row at position " + position, e);
			}
		}

	}

}
