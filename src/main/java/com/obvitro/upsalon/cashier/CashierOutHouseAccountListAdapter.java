/*
 * Supplies ListView rows for a list of SaleAC entries, each row displaying the entry's pay amount
 * as text. The amount is formatted by the culture manager of the DefaultApp instance, without the
 * currency symbol. Each row comes from cashier_out_list_item_view, inflated fresh or taken from
 * the recycled convertView.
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

public class CashierOutHouseAccountListAdapter extends BaseAdapter {
    private LayoutInflater _inflater;
    private int _layoutId = R.layout.cashier_out_list_item_view;
    private List<SaleAC> _houseAccountList;
    private DefaultApp _defaultApp;

    public CashierOutHouseAccountListAdapter(Context context, List<SaleAC> valueList) {
        _inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        _houseAccountList = valueList;
        // The application context must be a DefaultApp; the cast throws otherwise.
        _defaultApp = (DefaultApp) context.getApplicationContext();
    }

    /**
     * Replaces the backing list reference only; visible rows change after notifyDataSetChanged is
     * invoked on this adapter.
     */
    public void setList(List<SaleAC> valueList) {
        this._houseAccountList = valueList;
    }

    @Override
    public int getCount() {
        // No null check here, so a list must be supplied before the ListView queries the adapter.
        return _houseAccountList.size();
    }

    @Override
    public Object getItem(int position) {
        return _houseAccountList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, not values taken from the records, so they are not stable across list
        // changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = _inflater.inflate(_layoutId, parent, false);
        }

        // The empty-list check keeps get(position) from running on a list with no elements.
        if (_houseAccountList != null && _houseAccountList.size() > 0) {
            SaleAC entity = _houseAccountList.get(position);
            if (entity != null) {
                TextView textView = (TextView) convertView.findViewById(R.id.cashierout_itemview);
                String amount = _defaultApp.cultureMng.currencyFormatWithoutSymbol(entity.getPayamt());
                textView.setText(amount);
            }
        }

        return convertView;
    }
}
