/*
 * Lets the user merge another open check into a target check, identified by orderHId. refresh
 * loads the target's items in the background and shows them in the list. The radio group, the
 * my-order checkbox and two sort toggles build an SQL fragment, and getCheckListData runs it off
 * the UI thread. drawOrderCheckList then pages the result onto fixed slot views, up to
 * CHECK_ITEM_VIEW_COUNT per page. Tapping a slot appends copies of that check's items after the
 * target's items. Combine saves those copies into the target, deletes the source order and returns
 * to the sales screen; mAdapterItemList and mCheckItemViewListOffset are shared by most methods.
 */
package com.obvitro.upsalon.order;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.obvitro.upsalon.DefaultActivity;
import com.obvitro.upsalon.DefaultApp;
import com.obvitro.upsalon.R;
import com.obvitro.upsalon.business.us.OrderBL;
import com.obvitro.upsalon.dao.OrderH;
import com.obvitro.upsalon.dao.OrderItem;
import com.obvitro.upsalon.tender.TenderCheckItemView;
import com.obvitro.upsalon.tender.TenderCheckItemView_;
import com.obvitro.upsalon.util.ICallback;
import com.obvitro.upsalon.util.LangItem;
import com.obvitro.upsalon.util.OrderCheck;
import com.obvitro.upsalon.util.PopupSearchByCheckNo;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.order_combine_fragment)
public class CombineFragment extends Fragment {
    private static final String TAG = "CombineFragment";
    /**
     * Holds the single instance handed out by getInstance; volatile so the double-checked locking
     * there sees a fully built fragment.
     */
    private static volatile CombineFragment singleton;

    /**
     * Page size for the check slots, used by init to look up comb_checkinfo_0 through
     * comb_checkinfo_13 and by the paging arithmetic in drawOrderCheckList and onClickMvRight.
     */
    private static final int CHECK_ITEM_VIEW_COUNT = 14;
    @FragmentArg
    String tabCode;

    /**
     * Id of the target order; getCheckListData and the search callback call equals on it, so it
     * must be non-null before either runs.
     */
    @FragmentArg
    String orderHId;

    /**
     * Filled from the builder arguments or by refresh, which falls back to BS102 when the bundle
     * has no value for it.
     */
    @FragmentArg
    String busiSection;

    @App
    DefaultApp mDefaultApp;

    @ViewById
    RadioGroup radio_group;

    @ViewById
    RadioButton radio_searchall;

    @ViewById
    RadioButton radio_quickserve;

    @ViewById
    RadioButton radio_dinein;

    @ViewById
    CheckBox    check_myorder;

    @ViewById
    Button searchbycheckno_btn;

    @ViewById
    ToggleButton sortchcekno;

    @ViewById
    ToggleButton sorttablecode;

    @ViewById
    TextView tv_Title_Qty;

    @ViewById
    TextView tv_Title_ItemName;

    @ViewById
    TextView tv_Title_Price;

    @ViewById
    ListView lv_combine_orderitem;

    @ViewById
    Button checkitemMvLeft;

    @ViewById
    Button checkitemMvRight;

    @ViewById
    View checkGrpMvLeftBg;

    @ViewById
    View checkGrpMvRightBg;

    @ViewById
    Button btnCombine;

    @ViewById
    TextView tv_combine_title;

    @ViewById
    View combine_topbar;

    private Context mContext;

    private OrderBL mOrderBL;

    /**
     * OR-joined BUSI_SECTION clause chosen by the radio group; getCheckListData wraps it in
     * parentheses.
     */
    private String mWhereCondition;

    /**
     * Column placed after "order by": _ID for check-number order or TAB_CODE for table order.
     */
    private String mOrderCondition;

    /**
     * Either empty or an "and SERVING_EMP = ..." clause appended after the section filter.
     */
    private String myorderCondition;

    private CombineCheckOrderItemListAdapter mListAdapter;

    /**
     * Slot views created once in init, in resource-index order; a slot whose layout was not found
     * is simply absent.
     */
    private ArrayList<TenderCheckItemView> mCheckItemViewList;

    /**
     * Zero-based page number; page p shows mOrderHList entries p*14 through p*14+13.
     */
    private int mCheckItemViewListOffset;

    /**
     * Slot currently toggled on; it is toggled back before being replaced or cleared, so at most
     * one slot is ever toggled.
     */
    private TenderCheckItemView mCurrentSelectedCheckItem;

    private List<OrderH> mOrderHList;

    /**
     * Items of the target order; every rebuild of the list puts these first.
     */
    private ArrayList<OrderItem> mTargetOrderItemList;

    /**
     * Copies of the selected check's items that onClickCombine hands to the target; null after
     * refresh until a slot is tapped.
     */
    private ArrayList<OrderItem> mSelectedOrderItemList;

    /**
     * The exact list object given to the adapter, so it is edited in place and followed by
     * notifyDataSetChanged.
     */
    private ArrayList<OrderItem> mAdapterItemList;

    private OrderCheck mTargetOrderCheck;

    private ICallback<OrderH> callback;

    public void setOnCombineClickListener(ICallback<OrderH> val) {
        callback = val;
    }

    /**
     * Runs after the views are injected. Looks the slot containers up in the activity's layout by
     * name, not in the fragment's own view. Wraps each found container with a slot view and
     * installs the radio listener that reloads the check list.
     */
    @AfterViews
    public void init() {
        Log.d(TAG, " init() invoked = ");
        mContext = getActivity().getApplicationContext();
        mOrderBL = OrderBL.getInstance();

        mListAdapter = new CombineCheckOrderItemListAdapter(mContext);
        lv_combine_orderitem.setAdapter(mListAdapter);

        mCheckItemViewList = new ArrayList<TenderCheckItemView>();

        mTargetOrderItemList = new ArrayList<OrderItem>();
        mAdapterItemList = new ArrayList<OrderItem>();
        String llID = "";
        int resourceID;
        LinearLayout ll;
        TenderCheckItemView itemView;

        for (int index=0; index < CHECK_ITEM_VIEW_COUNT; index++) {
            llID = "comb_checkinfo_" + index;
            resourceID = getResources().getIdentifier(llID, "id","com.obvitro.upsalon");
            ll = (LinearLayout)(getActivity()).findViewById(resourceID);
            // A container missing from the layout is skipped, so mCheckItemViewList can end up
            // shorter than CHECK_ITEM_VIEW_COUNT.
            if( ll != null ) {
                itemView = TenderCheckItemView_.build(getActivity());
                itemView.toggleLayout();
                ll.addView(itemView);
                mCheckItemViewList.add(itemView);
            }
        }

        radio_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                Log.d(TAG, "radio_group onCheckedChanged = ");
                // Any other id, including the -1 delivered when refresh calls clearCheck, returns
                // without reloading.
                switch (checkedId) {
                    case R.id.radio_searchall :
                        mWhereCondition = "BUSI_SECTION = 'BS101' OR BUSI_SECTION = 'BS102' OR  BUSI_SECTION = 'BS103' OR BUSI_SECTION = 'BS104' ";
                        break;
                    case R.id.radio_dinein :
                        mWhereCondition = "BUSI_SECTION = 'BS101' ";
                        break;
                    case R.id.radio_quickserve:
                        mWhereCondition = "BUSI_SECTION = 'BS102' OR  BUSI_SECTION = 'BS103' OR BUSI_SECTION = 'BS104' ";
                        break;
                    default:
                        return;
                }
                // Returns to the first page, reloads in the background, and cuts the list back to
                // the target's items, because a new query drops the current selection.
                mCheckItemViewListOffset = 0;
                getCheckListData();
                clearAdapterAddedOrderItemList();
            }
        });
    }

    /**
     * Resets every filter, sort and selection and reloads both lists. A null bundle keeps the
     * current arguments, which is how the search callback restores the full list.
     */
    public void refresh(Bundle bundle) {
        if(bundle != null ){
            tabCode = bundle.getString("tabCode");
            orderHId = bundle.getString("orderHId");
            // getString with a default gives BS102 only when the key is absent or maps to null.
            busiSection = bundle.getString("busiSection","BS102");
        }

        Log.d(TAG, "-----------------------------------------------------");
        Log.d(TAG, "tabCode ::: "+tabCode);
        Log.d(TAG, "orderHId ::: "+orderHId);
        Log.d(TAG, "busiSection ::: "+busiSection);
        Log.d(TAG, "-----------------------------------------------------");

        initLang();

        mSelectedOrderItemList = null;
        mCheckItemViewListOffset = 0;
        myorderCondition = "";
        mOrderCondition = "_ID";

        clearCheckItemViews();
        clearAdapterOrderItemList();

        check_myorder.setChecked(false);
        sortchcekno.setChecked(true);
        sorttablecode.setChecked(false);

        // Clearing first makes the following check a real change, so onCheckedChanged fires and
        // loads the check list even when "search all" was already selected.
        radio_group.clearCheck();
        mWhereCondition = "BUSI_SECTION = 'BS101' OR BUSI_SECTION = 'BS102' OR  BUSI_SECTION = 'BS103' OR BUSI_SECTION = 'BS104' ";
        radio_group.check(R.id.radio_searchall);

        // Loads the target's items independently of the check list started by the radio listener
        // above.
        getTargetOrderItemListData();
    }

    @Background
    public void getCheckListData() {
        // Example: dine-in, my-order on, sort by table gives "and (BUSI_SECTION = 'BS101' ) and
        // SERVING_EMP = '<emp>' order by TAB_CODE". The fragment begins with "and".
        String whereCondition = "and (" + mWhereCondition + ")" + myorderCondition + "order by " + mOrderCondition;

        try {
            List<OrderH> list = mOrderBL.getOrderListByConditions(whereCondition);
            // Removes in place and steps i back, so the element that shifts into slot i is
            // examined too. Drops the target order itself and any order with a non-empty OrderACs
            // list.
            for (int i=0; i < list.size(); i++) {
                if (orderHId.equals(list.get(i).get_id())) {
                    list.remove(i);
                    i--;
                } else if (list.get(i).getOrderACs() != null && list.get(i).getOrderACs().size() > 0) {
                    list.remove(i);
                    i--;
                }
            }
            mOrderHList = list;
        } catch(Exception ex) {
            ex.printStackTrace();
            return;
        }
        // drawOrderCheckList is annotated @UiThread, so this call posts the redraw to the main
        // thread.
        drawOrderCheckList();
    }

    @UiThread
    public void drawOrderCheckList() {
        // Blanks every slot first, so slots past the end of a short last page stay empty and
        // unclickable.
        clearCheckItemViews();

        if (mOrderHList != null && mOrderHList.size() > 0) {
            Log.d(TAG, "drawOrderCheckList : mOrderHList.size = " + mOrderHList.size());
            if (mCheckItemViewList != null) {
                // Example: 30 orders on page 2 gives start 28 and end min(42, 30) = 30, so only
                // slots 0 and 1 are filled.
                int startItemIndex = mCheckItemViewListOffset * CHECK_ITEM_VIEW_COUNT;
                int endItemIndex = (startItemIndex + CHECK_ITEM_VIEW_COUNT) > mOrderHList.size() ? mOrderHList.size()
                        : (startItemIndex + CHECK_ITEM_VIEW_COUNT);
                Log.d(TAG, "drawOrderCheckList : startItemIndex = " + startItemIndex + "endItemIndex" + endItemIndex);

                if (startItemIndex < endItemIndex) {

                    int i=0;
                    for (int index=startItemIndex; index < endItemIndex; index++) {
                        // i counts slots from zero while index walks the orders of the page.
                        final TenderCheckItemView itemView = mCheckItemViewList.get(i);
                        itemView.setCheckInfoByOrderH(mOrderHList.get(index));
                        itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Untoggles the previous slot and empties the list before
                                // selecting this one. Tapping the selected slot again toggles it
                                // off and back on, then rebuilds its items.
                                if( mCurrentSelectedCheckItem != null )
                                {
                                    mCurrentSelectedCheckItem.toggle();
                                    clearAdapterOrderItemList();
                                }
                                mCurrentSelectedCheckItem = itemView;
                                itemView.toggle();

                                addAllOrderItemList();
                            }
                        });
                        i++;
                    }
                }
            }
        }
    }

    @Background
    public void getTargetOrderItemListData()
    {
        try {
            // Skips loading when there is no target id. The cast requires getCurrentOrderItemList
            // to return an ArrayList; a ClassCastException would be caught below and the list left
            // unchanged.
            if( orderHId != null && orderHId.length() > 0)
            {
                mTargetOrderCheck = mOrderBL.getOrderByOrderHId(orderHId);
                if( mTargetOrderCheck != null )
                {
                    mTargetOrderItemList = (ArrayList<OrderItem>)mTargetOrderCheck.getCurrentOrderItemList();
                    drawOrderItemList();
                }
            }
        }
        catch(Exception ex) { ex.printStackTrace(); }
    }

    @UiThread
    public void drawOrderItemList() {
        // Replaces the list contents with the target's items only.
        clearAdapterOrderItemList();
        mAdapterItemList.addAll(mTargetOrderItemList);
        mListAdapter.setItems(mAdapterItemList);

        mListAdapter.notifyDataSetChanged();
        Log.d(TAG, "mCurrentOrderItemList.size = " + mTargetOrderItemList.size());
    }

    @Click(R.id.btn_exit)
    public void onClickExit(View v) {
        moveOrderFragmentWithCheckInfo();
    }

    @Click(R.id.searchbycheckno_btn)
    public void onClickSearchByCheckNo(View v) {
        // Reuses the shared search popup in order mode; the callback below decides what happens to
        // the check list.
        PopupSearchByCheckNo searchCheckDlg = PopupSearchByCheckNo.getInstance();
        searchCheckDlg.setMode(PopupSearchByCheckNo.FINDMODE_ORDER);
        PopupSearchByCheckNo.DoCallback callback = new PopupSearchByCheckNo.DoCallback() {
            public void callback(List<Object> foundOrders) {
                // A non-empty result replaces the check list. An empty result calls refresh(null)
                // to restore the full list. A null result changes nothing.
                if( foundOrders != null && foundOrders.size() > 0 )
                {
                    if( mCurrentSelectedCheckItem != null )
                    {
                        mCurrentSelectedCheckItem.toggle();
                        mCurrentSelectedCheckItem = null;
                    }
                    clearCheckItemViews();
                    clearAdapterAddedOrderItemList();

                    // Clears the list object loaded by getCheckListData in place, so mOrderHList
                    // must already be non-null here.
                    mOrderHList.clear();
                    OrderH orderH;

                    // Applies the same exclusions as getCheckListData to the search results. These
                    // are drawn from the first page, with the same click handling as the list.
                    for( int index = 0; index < foundOrders.size(); index++) {
                        orderH = (OrderH)foundOrders.get(index);
                        if( orderHId.equals(orderH.get_id())) continue;
                        if(orderH.getOrderACs() != null && orderH.getOrderACs().size() > 0) continue;
                        mOrderHList.add(orderH);
                    }

                    // Results always start on the first page; paging right works over them because
                    // they now live in mOrderHList.
                    mCheckItemViewListOffset = 0;
                    drawOrderCheckList();
                } else if( foundOrders != null && foundOrders.size() == 0) {
                    refresh(null);
                }
            }
        };

        searchCheckDlg.setCallback(callback);
        searchCheckDlg.show(getFragmentManager(), "SEARCH_CHECK_BY_CHECKNO");
    }

    @Click(R.id.check_myorder)
    public void onClickCheckMyOrder(View v) {
        // Narrows the query to orders served by DefaultActivity.EMP_CODE; the code is inserted
        // into the SQL text as a quoted literal.
        if (check_myorder.isChecked()) {
            myorderCondition = " and SERVING_EMP = '" + DefaultActivity.EMP_CODE +"' ";
        } else {
            myorderCondition = "";
        }

        mCheckItemViewListOffset = 0;
        clearAdapterAddedOrderItemList();
        getCheckListData();
    }

    @Click(R.id.sortchcekno)
    public void onClickSortCheckNo(View v) {
        // Both sort handlers set the toggles themselves, so exactly one sort toggle stays checked
        // whichever was tapped.
        mOrderCondition = "_ID";
        sortchcekno.setChecked(true);
        sorttablecode.setChecked(false);
        mCheckItemViewListOffset = 0;

        clearAdapterAddedOrderItemList();
        getCheckListData();
    }

    @Click(R.id.sorttablecode)
    public void onClickSortTabCode(View v) {
        mOrderCondition = "TAB_CODE";
        sortchcekno.setChecked(false);
        sorttablecode.setChecked(true);
        mCheckItemViewListOffset = 0;

        clearAdapterAddedOrderItemList();
        getCheckListData();
    }

    @Click(R.id.checkitemMvLeft)
    public void onClickMvLeft(View v) {
        // Pages back only from page 1 or later. The item list is reset because drawOrderCheckList
        // clears the selection.
        if (mCheckItemViewListOffset > 0) {
            --mCheckItemViewListOffset;
            clearAdapterAddedOrderItemList();
            drawOrderCheckList();
        }
    }

    @Click(R.id.checkitemMvRight)
    public void onClickMvRight(View v) {
        // Example: with 28 orders on page 1, (1+1)*14 = 28 is not below 28, so there is no page 2.
        if (mOrderHList != null &&  ( mCheckItemViewListOffset+1) * CHECK_ITEM_VIEW_COUNT < mOrderHList.size()){
            ++mCheckItemViewListOffset;
            clearAdapterAddedOrderItemList();
            drawOrderCheckList();
        }
    }

    @Click(R.id.btn_cancel)
    public void onClickCancel(View v) {
        // Same as exit: returns to the sales screen without saving.
        moveOrderFragmentWithCheckInfo();
    }

    @Click(R.id.btnCombine)
    public void onClickCombine(View v) {
        try
        {
            // Without a selected slot nothing happens. The save and delete below run on the UI
            // thread.
            if( mCurrentSelectedCheckItem != null )
            {
                // The copies, each flagged as not ordered, become new items on the target. The
                // source order is deleted only when saveOrder returns a non-null result, and only
                // then does the screen return. Exceptions are printed and the screen stays.
                mTargetOrderCheck.setNewOrderItem(mSelectedOrderItemList);

                OrderCheck result = mOrderBL.saveOrder(mTargetOrderCheck, false);
                if( result != null )
                {
                    mOrderBL.deleteOrder(mCurrentSelectedCheckItem.getOrderH().get_id());
                    moveOrderFragmentWithCheckInfo();
                }
            }
        }
        catch (Exception ex) {ex.printStackTrace();}
    }

    private void moveOrderFragmentWithCheckInfo() {
        // Passes back the target id, the serving employee and fromCustomer false to the activity's
        // sales fragment.
        Bundle bundle = new Bundle();
        bundle.putString("orderHId", orderHId);
        // Reads the serving employee from mTargetOrderCheck when the target order has been loaded.
        bundle.putString("servingEmpCode", mTargetOrderCheck != null ? mTargetOrderCheck.getOrderH().getServingEmp() : null);
        bundle.putBoolean("fromCustomer",false);

        ((DefaultActivity)getActivity()).showSalonSalesFragment(true, bundle);
    }

    private void addAllOrderItemList() {
        try {
            // Rebuilds the list from scratch for the selected slot: first the target's items, then
            // copies of the selected order's items.
            if( mCurrentSelectedCheckItem != null ) {
                clearAdapterOrderItemList();
                OrderH orderH = mCurrentSelectedCheckItem.getOrderH();

                if( orderH != null) {
                    mSelectedOrderItemList = new ArrayList<OrderItem>();
                    OrderCheck currSelectedOrderCheck = new OrderCheck(orderH);

                    // The new OrderCheck holds no item list until setCurrentOrderItemList fills
                    // it, so the order of these two calls matters.
                    currSelectedOrderCheck.setCurrentOrderItemList();
                    List<OrderItem> list = currSelectedOrderCheck.getCurrentOrderItemList();

                    OrderItem clonedOrderItem;
                    for (OrderItem _orderItem : list) {
                        clonedOrderItem = _orderItem.clone();
                        // With orderedItem false, getView draws these copied rows transparent,
                        // while rows flagged as ordered get the overlay background.
                        clonedOrderItem.setOrderedItem(false);
                        // Name and commissions are copied from the original item onto each clone
                        // explicitly.
                        clonedOrderItem.setItemName(_orderItem.getItemName());
                        clonedOrderItem.setOrderItemCommissionList(_orderItem.getOrderItemCommissions());
                        mSelectedOrderItemList.add(clonedOrderItem);
                    }

                    if( mSelectedOrderItemList != null ) {
                        mAdapterItemList.addAll(mTargetOrderItemList);
                        mAdapterItemList.addAll(mSelectedOrderItemList);
                        mListAdapter.setItems(mAdapterItemList);
                        mListAdapter.notifyDataSetChanged();
                        // Scrolls back to the top, so the target's items come into view first.
                        lv_combine_orderitem.setSelection(0);
                    }
                }
            }
        }
        catch (Exception ex) { ex.printStackTrace();	}
    }

    /**
     * Empties the list entirely. The adapter check covers calls made before init has built the
     * adapter.
     */
    private void clearAdapterOrderItemList() {
        if( mListAdapter != null )
        {
            mAdapterItemList.clear();
            mListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Resets the list to just the target's items, dropping any appended copies.
     */
    private void clearAdapterAddedOrderItemList() {
        if( mListAdapter != null ) {
            mAdapterItemList.clear();
            mAdapterItemList.addAll(mTargetOrderItemList);
            mListAdapter.notifyDataSetChanged();
        }
    }

    private void clearCheckItemViews() {
        // Untoggles the selection, then blanks every slot and removes its click handler, so an
        // empty slot cannot be selected.
        if( mCurrentSelectedCheckItem != null ) {
            mCurrentSelectedCheckItem.toggle();
            mCurrentSelectedCheckItem = null;
        }

        if( mCheckItemViewList != null ) {
            for(TenderCheckItemView view : mCheckItemViewList ) {
                view.setCheckInfoByOrderH(null);
                view.setOnClickListener(null);
            }
        }
    }

    private void initLang() {
        // Pairs each view with a numeric text key for the app's language setup; the title and the
        // Combine button share one key.
        mDefaultApp.initViewLang(
                                    new LangItem(tv_combine_title, 1553),
                                    new LangItem(radio_searchall, 1613),
                                    new LangItem(radio_dinein, 1134),
                                    new LangItem(radio_quickserve, 1135),
                                    new LangItem(check_myorder, 1557),
                                    new LangItem(searchbycheckno_btn, 1776),
                                    new LangItem(sortchcekno, 1550),
                                    new LangItem(sorttablecode, 1551),
                                    new LangItem(tv_Title_Qty, 1344),
                                    new LangItem(tv_Title_ItemName, 1700),
                                    new LangItem(tv_Title_Price, 1218),
                                    new LangItem(btnCombine, 1553)
        );
    }

    /**
     * Double-checked locking yields one fragment reused for every showing. Its fields therefore
     * survive between visits, and refresh must reset them.
     */
    public static CombineFragment getInstance() {
        if (singleton == null) {
            synchronized (CombineFragment.class) {
                if (singleton == null) {
                    Log.d(TAG, "create new instance");
                    singleton = CombineFragment_.builder().build();
                }
            }
        }
        return singleton;
    }

    /**
     * Inner, non-static class, so getView can read the fragment's mContext. setItems keeps the
     * caller's list reference, so edits to mAdapterItemList appear after notifyDataSetChanged.
     */
    public class CombineCheckOrderItemListAdapter extends BaseAdapter {
        static final String TAG = "TenderCheckOrderItemListAdapter";
        Context _context;
        List<OrderItem> _orderItems;

        public CombineCheckOrderItemListAdapter(Context context) {
            _context = context;
            _orderItems = new ArrayList<OrderItem>();
        }

        public CombineCheckOrderItemListAdapter(Context context, List<OrderItem> saleItems) {
            _context = context;
            _orderItems = saleItems;
        }

        public void setItems(List<OrderItem> orderItems) {
            _orderItems = orderItems;
        }

        public void addItem(OrderItem OrderItem){
            _orderItems.add(OrderItem);
        }

        public int getCount() {
            // A null list counts as empty.
            return _orderItems != null ? _orderItems.size() : 0;
        }

        public OrderItem getItem(int idx) {
            return _orderItems != null ?  _orderItems.get(idx) : null;
        }

        public long getItemId(int position) {
            // The row position serves as its id, so ids are not stable when the list changes.
            return position;
        }

        /**
         * Reuses convertView when given, hides the unit price, and binds the item. Rows flagged as
         * ordered get the overlay background; copied rows are transparent. Any failure is rethrown
         * with the row position.
         */
        public View getView(int position, View convertView, ViewGroup parent) {
            OrderItemView view;
            try {
                if (convertView == null) {
                    view = OrderItemView_.build(mContext);
                } else {
                    view = (OrderItemView) convertView;
                }

                view.getOrderUnitPrice().setVisibility(View.GONE);
                view.init(getItem(position));
                if( view.getOrderItem().isOrderedItem() ) {
                    view.setBackgroundResource(R.color.overlay10);
                } else {
                    view.setBackgroundResource(android.R.color.transparent);
                }

            } catch (Exception e) {
                throw new RuntimeException("Failed to build combine row at position " + position, e);
            }
            return view;
        }
    }
}
