/*
 * Feeds a list of ExtCustomerInfoMoreSaleH records to a list widget, one detail row per record.
 * getView reuses a recycled row when given one, otherwise builds a new one, then writes the
 * record's number, formatted sale date, summary and note into it. The list is held by reference,
 * so setItems and addItem change what is shown, and neither notifies the widget, so the caller
 * must refresh it.
 */
package com.obvitro.upsalon.salon;

import android.app.Activity;
import android.content.Context;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.obvitro.upsalon.models.api.ExtCustomerInfoMoreSaleH;

import java.util.ArrayList;
import java.util.List;

public class CustomerServiceDetailListAdapter extends BaseAdapter {
    static final String TAG = CustomerServiceDetailListAdapter.class.getSimpleName();

    List<ExtCustomerInfoMoreSaleH> saleHList;
    Context mContext;
    LayoutInflater inflater;


    public CustomerServiceDetailListAdapter(Context context) {
        mContext = context;
        // The context must be an Activity; any other Context type fails this cast with
        // ClassCastException.
        inflater = ((Activity) context).getLayoutInflater();
        saleHList = new ArrayList<ExtCustomerInfoMoreSaleH>();
    }

    public CustomerServiceDetailListAdapter(Context context, List<ExtCustomerInfoMoreSaleH> saleHList) {
        mContext = context;
        inflater = ((Activity) context).getLayoutInflater();
        // Stores the caller's list directly; a null list makes getCount throw.
        this.saleHList = saleHList;
    }

    public void setItems(List<ExtCustomerInfoMoreSaleH> items) {
        this.saleHList = items;
    }

    public void addItem(ExtCustomerInfoMoreSaleH item) {
        saleHList.add(item);
    }

    @Override
    public int getCount() {
        return saleHList.size();
    }

    @Override
    public ExtCustomerInfoMoreSaleH getItem(int idx) {
        return saleHList.get(idx);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they do not stay with a record when the list changes.
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        try {
            CustomerServiceDetailItemView v = null;
            if (convertView == null) {
                //create inner layout
                v = CustomerServiceDetailItemView_.build(mContext);

            } else {
                v = (CustomerServiceDetailItemView) convertView;


            }

            v.setBackgroundResource(android.R.color.transparent);

            v.noTxt.setText( String.valueOf( saleHList.get(position).getNumber() ) );
            try{
                // Any exception here, such as a null sale header, leaves the date blank instead of
                // aborting the row.
                v.dateTxt.setText(DateFormat.format("MM/dd/yyyy", saleHList.get(position).getCustomerInfoMoreSaleH().getSaleDate() ));

            }catch (Exception e){
                v.dateTxt.setText("");
            }
            // The header check keeps summary and note blank rather than leaving stale text from a
            // recycled row.
            if (saleHList.get(position).getCustomerInfoMoreSaleH() != null) {
                v.summaryTxt.setText(saleHList.get(position).getCustomerInfoMoreSaleH().getSaleSummary());
                v.noteTxt.setText(saleHList.get(position).getCustomerInfoMoreSaleH().getSaleNote());
            } else {
                v.summaryTxt.setText("");
                v.noteTxt.setText("");
            }


            return v;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

}
