/*
 * Adapter that shows each SaleAC of a list as one payment-cancel row. getView builds a new row
 * through the generated view's build method, or reuses convertView, and fills it with init using
 * the item at that position.
 */
package com.obvitro.upsalon.tender.dialog.us;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.obvitro.upsalon.dao.SaleAC;

import java.util.ArrayList;
import java.util.List;

public class TenderPaymentCancelListAdapter extends BaseAdapter {

    static final String TAG = "OrderListAdapter";

    Context mContext;
    LayoutInflater inflater;
    private List<SaleAC> saleACList;

    public TenderPaymentCancelListAdapter(Context context) {
        mContext = context;
        // The context must be an Activity; any other Context makes this cast throw
        // ClassCastException.
        inflater = ((Activity) mContext).getLayoutInflater();
        saleACList = new ArrayList<>();
    }

    public TenderPaymentCancelListAdapter(Context context, List<SaleAC> saleACList) {
        mContext = context;
        inflater = ((Activity) mContext).getLayoutInflater();
        // The list is kept by reference, so getCount and getItem read the caller's list as it
        // stands; a null list makes getCount throw.
        this.saleACList = saleACList;
    }

    public List<SaleAC> getSaleACList() {
        return saleACList;
    }

    public void setSaleACList(List<SaleAC> saleACList){
        this.saleACList = saleACList;
    }

    @Override
    public int getCount(){
        return saleACList.size();
    }

    @Override
    public SaleAC getItem(int idx){
        return saleACList.get(idx);
    }

    @Override
    public long getItemId(int position){
        // The position serves as the id, so ids follow list order, not the SaleAC.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        try{
            TenderPaymentCancelItemView itemView;
            if (convertView == null) {
                itemView = TenderPaymentCancelItemView_.build(mContext);
            } else {
                // A reused view is taken to be a row built here; the cast throws for any other
                // view type.
                itemView = (TenderPaymentCancelItemView) convertView;
            }

            itemView.init(getItem(position));
            return itemView;
        }catch (Exception e){
            // init declares Exception and getView cannot throw checked ones, so any failure is
            // rethrown unchecked.
            throw new RuntimeException(e);
        }
    }
}
