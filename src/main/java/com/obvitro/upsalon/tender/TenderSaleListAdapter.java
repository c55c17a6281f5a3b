/*
 * Adapts a list of SaleItem records to rows drawn by TenderSaleListItemView. A row is built only
 * when no recycled view is passed in, and each row is rebound to the item at its position. The
 * context must be an Activity, since its layout inflater is obtained by a cast.
 */
package com.obvitro.upsalon.tender;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.obvitro.upsalon.dao.SaleItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 세일내역을 리스트에 보여주는 Adapter
 *
 */
public class TenderSaleListAdapter extends BaseAdapter {

    private static final String TAG = "TenderSaleListAdapter";

    Context mContext;

    LayoutInflater inflater;

    List<SaleItem> saleItems;

    public TenderSaleListAdapter(Context context) {
        mContext = context;
        inflater = ((Activity) context).getLayoutInflater();
        saleItems = new ArrayList<SaleItem>();
    }

    public TenderSaleListAdapter(Context context, List<SaleItem> saleItems) {
        mContext = context;
        inflater = ((Activity) context).getLayoutInflater();
        this.saleItems = saleItems;
    }

    /**
     * Replaces the list by reference; the list view shows the change only after
     * notifyDataSetChanged is called.
     */
    public void setItems(List<SaleItem> saleItems){
        this.saleItems = saleItems;
    }

    public void addItem(SaleItem saleItem) {
        saleItems.add(saleItem);
    }

    @Override
    public int getCount() {
        return saleItems.size();
    }

    @Override
    public SaleItem getItem(int idx) {
        return saleItems.get(idx);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TenderSaleListItemView saleItemView;
        if(convertView==null){
            saleItemView=TenderSaleListItemView_.build(mContext);
        }
        else{
            // A recycled view can be cast back because every row this adapter returns is a
            // TenderSaleListItemView.
            saleItemView=(TenderSaleListItemView) convertView;
        }

        saleItemView.bind(getItem(position));

        return saleItemView;
    }

}
