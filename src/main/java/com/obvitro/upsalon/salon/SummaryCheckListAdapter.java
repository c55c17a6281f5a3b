/*
 * Feeds a list view with check entries, one row per SummaryCheckItem, drawn with
 * SummaryCheckItemView_ rows. The adapter holds the list by reference: setItems swaps it and
 * addItem appends to it. getCount, getItem and getView read the list on each call, so a change
 * shows once the list view asks again. Each getView copies the item's customer, check-in time,
 * employee, services and amount strings into the row, and it shows the elapsed time only for ORDER
 * items.
 */
package com.obvitro.upsalon.salon;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public class SummaryCheckListAdapter extends BaseAdapter {
    static final String TAG = "SummaryCheckListAdapter";

    Context mContext;
    LayoutInflater inflater;
    List<SummaryCheckItem> items;

    /**
     * The context must be an Activity because it is cast to one to get its inflater; any other
     * context throws a ClassCastException.
     */
    public SummaryCheckListAdapter(Context context) {
        mContext = context;
        inflater = ((Activity) mContext).getLayoutInflater();
        items = new ArrayList<>();
    }

    public SummaryCheckListAdapter(Context context, List<SummaryCheckItem> items) {
        mContext = context;
        inflater = ((Activity) mContext).getLayoutInflater();
        this.items = items;
    }

    public void setItems(List<SummaryCheckItem> items) {
        this.items = items;
    }

    public void addItem(SummaryCheckItem item) {
        this.items.add(item);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public SummaryCheckItem getItem(int idx) {
        return items.get(idx);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it follows the row index rather than the item.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SummaryCheckItemView orderItemView;
        try {
            // A recycled row keeps the text and visibility of the item it showed before, so every
            // field below is set on each call, with visibility set in both branches.
            if (convertView == null) {
                orderItemView = SummaryCheckItemView_.build(mContext);
            } else {
                orderItemView = (SummaryCheckItemView) convertView;
            }

            orderItemView.tvCustomerName.setText(items.get(position).customerName);
            orderItemView.tvCheckIntime.setText(items.get(position).checkInTime);
            if(items.get(position).type == SummaryCheckItem.CheckType.ORDER){
                orderItemView.tvSplit.setVisibility(View.VISIBLE);
                orderItemView.tvElapsedTime.setVisibility(View.VISIBLE);
                orderItemView.tvElapsedTime.setText(items.get(position).elapsedTime);
            }else{
                orderItemView.tvSplit.setVisibility(View.GONE);
                orderItemView.tvElapsedTime.setVisibility(View.GONE);
            }

            orderItemView.tvCustomerPhone.setText(items.get(position).customerPhone);
            orderItemView.tvEmployeeName.setText(items.get(position).employeeName);
            orderItemView.tvServices.setText(items.get(position).services);
            orderItemView.tvAmount.setText(items.get(position).amount);

            return orderItemView;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
