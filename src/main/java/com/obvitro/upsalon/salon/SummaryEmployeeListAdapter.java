/*
 * Feeds a list view with employee summary rows, one per SummaryEmployeeItem, drawn with
 * SummaryEmployeeItemView_ rows. The adapter holds the item list by reference and reads it on
 * every getCount, getItem and getView call; setItems replaces it and addItem appends to it. Each
 * row shows the name and the reservation count. It also shows a service icon while the employee is
 * working and a clock icon while they are clocked in.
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

public class SummaryEmployeeListAdapter extends BaseAdapter {
    static final String TAG = "SummaryEmployeeListAdapter";

    Context mContext;
    LayoutInflater inflater;
    List<SummaryEmployeeItem> items;

    /**
     * The context must be an Activity because it is cast to one to get its inflater.
     */
    public SummaryEmployeeListAdapter(Context context) {
        mContext = context;
        inflater = ((Activity) mContext).getLayoutInflater();
        items = new ArrayList<>();
    }

    public SummaryEmployeeListAdapter(Context context, List<SummaryEmployeeItem> items) {
        mContext = context;
        inflater = ((Activity) mContext).getLayoutInflater();
        this.items = items;
    }

    public void setItems(List<SummaryEmployeeItem> items) {
        this.items = items;
    }

    public void addItem(SummaryEmployeeItem item) {
        this.items.add(item);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public SummaryEmployeeItem getItem(int idx) {
        return items.get(idx);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SummaryEmployeeItemView itemView;
        try {
            if (convertView == null) {
                itemView = SummaryEmployeeItemView_.build(mContext);
            } else {
                itemView = (SummaryEmployeeItemView) convertView;
            }


            // Each flag sets visibility in both branches because a recycled row keeps the icons of
            // the item it showed before.
            if(items.get(position).isWorking){
                itemView.ivService.setVisibility(View.VISIBLE);
            }else{
                itemView.ivService.setVisibility(View.GONE);
            }

            if(items.get(position).isClockIn){
                itemView.ivClock.setVisibility(View.VISIBLE);
            }else{
                itemView.ivClock.setVisibility(View.GONE);
            }

            itemView.tvName.setText(items.get(position).name);
            // The count is turned into text first because setText with an int would treat it as a
            // resource id; for example, 3 shows as "3".
            itemView.tvReservationCnt.setText(Integer.toString(items.get(position).reservationCnt));
            return itemView;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
