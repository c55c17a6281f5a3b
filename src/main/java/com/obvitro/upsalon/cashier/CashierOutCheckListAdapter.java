/*
 * Feeds a ListView from a list of SaleAC records, one row per record showing only its pay amount.
 * The amount is formatted by the app's culture manager without a currency symbol. Rows use
 * cashier_out_list_item_view and are reused when the ListView passes one back.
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

public class CashierOutCheckListAdapter extends BaseAdapter {

    private LayoutInflater _inflater;
    private int _layoutId = R.layout.cashier_out_list_item_view;
    private List<SaleAC> _checkList;
    private DefaultApp _defaultApp;

    public CashierOutCheckListAdapter(Context context, List<SaleAC> valueList) {
        _inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        _checkList = valueList;
        // The cast requires the application object to be a DefaultApp; its cultureMng formats
        // every row.
        _defaultApp = (DefaultApp) context.getApplicationContext();
    }

    /**
     * Only the reference is replaced; the ListView shows the new rows after the adapter's
     * notifyDataSetChanged is called.
     */
    public void setList(List<SaleAC> valueList) {
        this._checkList = valueList;
    }

    @Override
    public int getCount() {
        // The list must be non-null before the adapter is attached, since its size is read without
        // a check.
        return _checkList.size();
    }

    @Override
    public Object getItem(int position) {
        return _checkList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A recycled row is reused as is, and only its amount text is overwritten below.
        if (convertView == null) {
            convertView = _inflater.inflate(_layoutId, parent, false);
        }

        if (_checkList != null && _checkList.size() > 0) {
            SaleAC entity = _checkList.get(position);
            if (entity != null) {
                TextView textView = (TextView) convertView.findViewById(R.id.cashierout_itemview);
                String amount = _defaultApp.cultureMng.currencyFormatWithoutSymbol(entity.getPayamt());
                textView.setText(amount);
            }
        }

        return convertView;
    }
}
