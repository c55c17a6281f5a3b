/*
 * Backs a ListView with SaleAC records, rendering each as a single text row holding its pay
 * amount. The amount is formatted without a currency symbol through the application's cultureMng.
 * Row views are inflated from cashier_out_list_item_view only when no recycled view is supplied.
 */
package com.obvitro.upsalon.cashier;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obvitro.upsalon.DefaultApp;
import com.obvitro.upsalon.R;
import com.obvitro.upsalon.dao.SaleAC;

import java.util.List;

public class CashierOutCreditCardListAdapter extends BaseAdapter {
    private LayoutInflater _inflater;
    private int _layoutId = R.layout.cashier_out_list_item_view;
    private List<SaleAC> _cardList;
    private DefaultApp _defaultApp;

    public CashierOutCreditCardListAdapter(Context context, List<SaleAC> valueList) {
        _inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        _cardList = valueList;
        // Requires the application context to be a DefaultApp, or this cast throws
        // ClassCastException.
        _defaultApp = (DefaultApp)context.getApplicationContext();

    }

    /**
     * Swapping the list does not refresh the view by itself; notifyDataSetChanged on this adapter
     * does that.
     */
    public void setList(List<SaleAC> valueList) {
        this._cardList = valueList;
    }

    @Override
    public int getCount() {
        // Reads the size directly, so a null list here throws NullPointerException as soon as the
        // ListView asks for a count.
        return _cardList.size();
    }

    @Override
    public Object getItem(int position) {
        return _cardList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift whenever items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = _inflater.inflate(_layoutId, parent, false);
        }

        // Guards against an empty list before calling get(position).
        if (_cardList != null && _cardList.size() > 0) {
            SaleAC entity = _cardList.get(position);
            if (entity != null) {
                TextView textView = (TextView) convertView.findViewById(R.id.cashierout_itemview);
                String amount = _defaultApp.cultureMng.currencyFormatWithoutSymbol(entity.getPayamt());
                textView.setText(amount);
            }
        }

        return convertView;
    }
}
