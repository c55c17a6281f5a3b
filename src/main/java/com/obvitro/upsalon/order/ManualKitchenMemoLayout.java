/*
 * Shows the kitchen memo groups in a list and marks the memos the current order item already
 * carries. init wraps a list owned by this view in a KitchenmemoGrpListAdapter, forwards each memo
 * the adapter reports to the callback set through setCallback, loads the groups from BasBL and
 * then fills selKitchenmemoMap from orderItem. setOrderItem refills that map for a new item, and
 * every refill ends by telling the adapter its data is invalid. The map is static, so all
 * instances share one selection set.
 */
package com.obvitro.upsalon.order;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.obvitro.upsalon.R;
import com.obvitro.upsalon.business.us.BasBL;
import com.obvitro.upsalon.dao.Kitchenmemo;
import com.obvitro.upsalon.dao.KitchenmemoGrp;
import com.obvitro.upsalon.dao.OrderItem;
import com.obvitro.upsalon.dao.OrderKitchenmemo;
import com.obvitro.upsalon.util.CommonUtil;
import com.obvitro.upsalon.util.ICallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.order_right_contents_kitchen_memo)
public class ManualKitchenMemoLayout extends LinearLayout {
    static final String TAG = "ManualKitchenMemoLayout";
    private BasBL basBL;

    @Bean
    CommonUtil commonUtil;

    @ViewById
    ListView kitchenMemoListView;

    Context context;

    private List<KitchenmemoGrp> kitchenmemoGrpList;
    /**
     * Wraps kitchenmemoGrpList itself, so getKitchenmemoGrpList refills that list in place and
     * then notifies.
     */
    private KitchenmemoGrpListAdapter kitchememoGrpListAdapter;
    private OrderItem orderItem;
    /**
     * Keys are view ids made from the group code followed by the memo code; true marks a memo on
     * the current item. It is cleared on every update.
     */
    public static Map<Integer, Boolean> selKitchenmemoMap = new HashMap<>();
    private ICallback<Kitchenmemo> callback;

    public ManualKitchenMemoLayout(Context context) {
        super(context);
        this.context = context;
    }

    public ManualKitchenMemoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    @AfterViews
    public void init() {
        Log.d(TAG, "----init()");
        basBL = BasBL.getInstance();

        kitchenmemoGrpList = new ArrayList<KitchenmemoGrp>();
        kitchememoGrpListAdapter = new KitchenmemoGrpListAdapter(context, kitchenmemoGrpList);
        // Passes each memo the adapter reports straight to the callback field.
        kitchememoGrpListAdapter.setCallback(new ICallback<Kitchenmemo>() {
            @Override
            public void call(Kitchenmemo result) throws Exception {
                callback.call(result);
            }
        });

        kitchenMemoListView.setAdapter(kitchememoGrpListAdapter);

        try {
            getKitchenmemoGrpList();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Runs even if loading the groups failed.
        updateKitchenmemoInfo();
    }

    public void updateKitchenmemoInfo() {
        // Cleared first so a previous item's memos are not carried over.
        selKitchenmemoMap.clear();
        if (orderItem != null) {
            List<OrderKitchenmemo> orderKitchenmemoList = orderItem.getOrderKitchenmemoList();
            for (OrderKitchenmemo orderKitchenmemo : orderKitchenmemoList) {
                // view id is the group code followed by the memo code
                int viewId = Integer.parseInt(String.valueOf(orderKitchenmemo.getKitchenmemoGrpCode()) + orderKitchenmemo.getKitchenmemoCode());
                Log.d(TAG, "viewId ::: " + viewId);

                selKitchenmemoMap.put(viewId, true);
            }
        }
        // Tells the adapter its data is invalid after every refill, even when no item is set.
        kitchememoGrpListAdapter.notifyDataSetInvalidated();
    }

    public void getKitchenmemoGrpList() throws Exception {
        // The list is refilled in place because the adapter holds this same list.
        kitchenmemoGrpList.clear();
        kitchenmemoGrpList.addAll(basBL.getKitchenmemoGrpList());
        kitchememoGrpListAdapter.notifyDataSetChanged();
    }

    public OrderItem getOrderItem() {
        return orderItem;
    }

    /**
     * Refreshes the memo selection for the new item; it uses the adapter built in init.
     */
    public void setOrderItem(OrderItem orderItem) {
        this.orderItem = orderItem;
        updateKitchenmemoInfo();
    }

    public ICallback<Kitchenmemo> getCallback() {
        return callback;
    }

    /**
     * Takes effect for the next memo the adapter reports.
     */
    public void setCallback(ICallback<Kitchenmemo> callback) {
        this.callback = callback;
    }
}
