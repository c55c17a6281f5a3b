/*
 * Feeds a ListView with one OrderItemView per OrderItem held in an in-memory list.
 */
package com.obvitro.upsalon.table;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.obvitro.upsalon.dao.OrderItem;
import com.obvitro.upsalon.order.OrderItemView;
import com.obvitro.upsalon.order.OrderItemView_;

import java.util.ArrayList;
import java.util.List;

public class TableMiniOrderListAdapter extends BaseAdapter {
    static final String TAG = "TableMiniOrderListAdapter";

    LayoutInflater inflater;
    Context mContext;
    List<OrderItem> orderItems;

    public TableMiniOrderListAdapter(Context context) {
        mContext = context;
        // Throws ClassCastException unless the context is an Activity; the same holds for the
        // second constructor.
        inflater = ((Activity) context).getLayoutInflater();
        orderItems = new ArrayList<OrderItem>();
    }

    public TableMiniOrderListAdapter(Context context, List<OrderItem> orderItems) {
        mContext = context;
        inflater = ((Activity) context).getLayoutInflater();
        this.orderItems = orderItems;
    }

    /**
     * Replaces only the list reference. No data-set-changed notification is sent here, and a null
     * list makes getCount throw.
     */
    public void setItems(List<OrderItem> orderItems) {
        this.orderItems = orderItems;
    }

    public void addItem(OrderItem orderItem) {
        orderItems.add(orderItem);
    }

    @Override
    public int getCount() {
        return orderItems.size();
    }

    @Override
    public OrderItem getItem(int idx) {
        return orderItems.get(idx);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so the ids shift when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        OrderItemView orderItemView;

        try {
            if (convertView == null) {
                orderItemView = OrderItemView_.build(mContext);
            } else {
                // Reuse assumes every recycled row is an OrderItemView, which holds while this
                // adapter builds all of its rows.
                orderItemView = (OrderItemView) convertView;
            }

            orderItemView.init(getItem(position));
            orderItemView.setBackgroundResource(android.R.color.transparent);


            return orderItemView;

        } catch (Exception e) {
            // Any failure is rethrown as unchecked, so a bad row crashes the list rather than
            // showing an empty view.
            throw new RuntimeException(e);
        }
    }
}
