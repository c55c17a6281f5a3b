/*
 * Adapts a list of SummaryAppointmentItem to ListView rows, reusing SummaryAppointmentItemView
 * instances and copying five text fields into each row. The list is held by reference, so setItems
 * and addItem change what getCount and getView see, but the ListView redraws only after
 * notifyDataSetChanged is called.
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

public class SummaryAppointmentListAdapter extends BaseAdapter {

    static final String TAG = "SummaryAppointmentListAdapter";
    Context mContext;
    LayoutInflater inflater;
    List<SummaryAppointmentItem> items;
    public SummaryAppointmentListAdapter(Context context) {
        super();
        this.mContext = context;
        // The context is cast to Activity, so a non-Activity Context throws ClassCastException
        // here.
        inflater = ((Activity)context).getLayoutInflater();
        items = new ArrayList<>();
    }

    public SummaryAppointmentListAdapter(Context context, List<SummaryAppointmentItem> items) {
        super();
        this.mContext = context;
        inflater = ((Activity)context).getLayoutInflater();
        // The given list is kept as is; a null list makes getCount throw later.
        this.items = items;
    }

    public void setItems(List<SummaryAppointmentItem> items) {
        this.items = items;
    }
    public void addItem(SummaryAppointmentItem item) {
        this.items.add(item);
    }


    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public SummaryAppointmentItem getItem(int idx) {
        return items.get(idx);
    }

    @Override
    public long getItemId(int position) {
        // Ids are row positions, so an item's id changes when items before it are added or
        // removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        try {
            SummaryAppointmentItemView view;
            // A recycled convertView is cast straight to SummaryAppointmentItemView, which relies
            // on the ListView handing back only rows this adapter created.
            if (convertView == null) {
                view = SummaryAppointmentItemView_.build(mContext);
            } else {
                view = (SummaryAppointmentItemView) convertView;
            }


            view.tvCustomerName.setText(items.get(position).customerName);
            view.tvCustomerPhone.setText(items.get(position).customerPhone);
            view.tvEmployeeName.setText(items.get(position).employeeName);
            view.tvServices.setText(items.get(position).services);
            view.tvReservationTime.setText(items.get(position).reservationTime);
            return view;
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure is printed and then rethrown with the row position attached, so a bad
            // row still fails rather than rendering blank.
            throw new RuntimeException("Could not build appointment row at position " + position, e);
        }
    }
}
