/*
 * Feeds the order list with one OrderItemView row per OrderItem. getView reuses a recycled row
 * when one is offered, or builds a new one, then lets the row fill itself from the item. The
 * adapter then adjusts the row's visibility and background. The row at
 * OrderBaseFragment.selectedOrderItemPosition is highlighted. The context must be an Activity,
 * because both constructors cast it to take its LayoutInflater.
 */
package com.obvitro.upsalon.order;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.obvitro.upsalon.R;
import com.obvitro.upsalon.dao.OrderItem;

import java.util.ArrayList;
import java.util.List;

public class OrderListAdapter extends BaseAdapter {
    static final String TAG = "OrderListAdapter";

    Context mContext;

    LayoutInflater inflater;

    /**
     * Stores the list that was passed in or set, without copying it. setItems and addItem do not
     * call notifyDataSetChanged, so callers must do that after changing the list.
     */
    List<OrderItem> orderItems;

    public OrderListAdapter(Context c) {
        mContext = c;
        inflater = ((Activity)mContext).getLayoutInflater();
        this.orderItems = new ArrayList<OrderItem>();
    }

    public OrderListAdapter(Context c, List<OrderItem> orderItems) {
        mContext = c;
        inflater = ((Activity)mContext).getLayoutInflater();
        this.orderItems = orderItems;
    }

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

    /**
     * Returns the position as the id, so ids are not stable across inserts or removals.
     */
    @Override
    public long getItemId(int idx) {
        return idx;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        try {
            OrderItemView orderItemView;
            if (convertView == null) {
                orderItemView = OrderItemView_.build(mContext);
            } else {
                // The cast assumes that any recycled view was built by this adapter.
                orderItemView = (OrderItemView) convertView;
            }
            orderItemView.init(getItem(position));

            // Hides the seat section when the seat name is empty after init, and otherwise shows
            // it. Because rows are recycled, both branches are needed so that a reused row does
            // not keep the previous row's visibility.
            if (orderItemView.getSeatName().getText().equals(""))
                orderItemView.getSeatLayout().setVisibility(View.GONE);
            else
                orderItemView.getSeatLayout().setVisibility(View.VISIBLE);

            // Shown for every row, whatever the item.
            orderItemView.getKitchenmemoLayout().setVisibility(View.VISIBLE);

            // The selected row takes priority over the ordered state. For example, an ordered item
            // at the selected position gets overlay30b, not overlay10.
            if (OrderBaseFragment.selectedOrderItemPosition == position)
                orderItemView.setBackgroundResource(R.color.overlay30b);
            else if(orderItemView.getOrderItem().isOrderedItem()==true)
                orderItemView.setBackgroundResource(R.color.overlay10);
            else
                orderItemView.setBackgroundResource(android.R.color.transparent);


            return orderItemView;
        } catch(Exception ex) {
            // getView cannot declare checked exceptions, so any failure is rethrown unchecked with
            // the row position in the message.
            throw new RuntimeException("Failed to build order row at position " + position, ex);
        }
    }
}
