/*
 * Feeds a list of CustomerItemPurchase records to a list widget, one total row per record showing
 * the item name and count. getView reuses a recycled row or builds a new one; any failure is
 * printed and rethrown as a RuntimeException. The list is held by reference and exposed through
 * getItems. setItems and addItem do not notify the widget, so the caller must refresh it.
 */
package com.obvitro.upsalon.salon;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.obvitro.upsalon.models.api.CustomerItemPurchase;

import java.util.ArrayList;
import java.util.List;

public class CustomerServiceTotalListAdapter extends BaseAdapter {
    static final String TAG = CustomerServiceTotalListAdapter.class.getSimpleName();

    List<CustomerItemPurchase> purchaseItemsList;
    Context mContext;
    LayoutInflater inflater;


    public CustomerServiceTotalListAdapter(Context context) {
        mContext = context;
        // Requires an Activity context; other Context types fail this cast.
        inflater = ((Activity) context).getLayoutInflater();
        purchaseItemsList = new ArrayList<CustomerItemPurchase>();
    }

    public CustomerServiceTotalListAdapter(Context context, List<CustomerItemPurchase> items) {
        mContext = context;
        inflater = ((Activity) context).getLayoutInflater();

        this.purchaseItemsList = items;
    }

    public void setItems(List<CustomerItemPurchase> items) {
        this.purchaseItemsList = items;
    }
    public List<CustomerItemPurchase> getItems() {
        return this.purchaseItemsList;
    }

    public void addItem(CustomerItemPurchase item) {
        purchaseItemsList.add(item);
    }

    @Override
    public int getCount() {
        return purchaseItemsList.size();
    }

    @Override
    public CustomerItemPurchase getItem(int idx) {
        return purchaseItemsList.get(idx);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so ids do not stay with an item when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        try {
            CustomerServiceTotalItemView v = null;
            if (convertView == null) {
                //create inner layout
                v = CustomerServiceTotalItemView_.build(mContext);

            } else {
                v = (CustomerServiceTotalItemView) convertView;
            }


            v.setBackgroundResource(android.R.color.transparent);

            v.nameTxt.setText( purchaseItemsList.get(position).getItemName() );
            // Casting to int before String.valueOf keeps the label a whole number whatever numeric
            // type getCount returns.
            v.cntTxt.setText(String.valueOf((int) purchaseItemsList.get(position).getCount()));



            return v;
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }
    }


    /**
     * Maps a fixed set of color names to ARGB ints through Color.parseColor. The match is exact
     * and case-sensitive, so "Red", null or any unknown name yields 0, which is fully transparent
     * black.
     */
    public int getColor(String colorName) {
        int colorCode = 0;
            if ("red".equals(colorName)) {
                colorCode = Color.parseColor("#ca0607");
            }else if ("orange".equals(colorName)) {
                colorCode = Color.parseColor("#f98703");
            }else if ("green".equals(colorName)) {
                colorCode = Color.parseColor("#6ac522");
            }else if ("blue".equals(colorName)) {
                colorCode = Color.parseColor("#3369e5");
            }else if ("purple".equals(colorName)) {
                colorCode = Color.parseColor("#9033e4");
            }else if ("magenta".equals(colorName)) {
                    colorCode = Color.parseColor("#d90073");
            }
        return colorCode;
    }

}
