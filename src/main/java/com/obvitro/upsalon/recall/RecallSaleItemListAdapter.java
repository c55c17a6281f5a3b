/*
 * Shows a sale's line items, one row per item with the product name, the quantity and a
 * currency-formatted price. getView reuses the recycled row when there is one and otherwise
 * inflates recall_saleitemlist_item. setSaleItemList ignores null, so the adapter keeps the list
 * it already had.
 */
package com.obvitro.upsalon.recall;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obvitro.upsalon.DefaultApp;
import com.obvitro.upsalon.R;
import com.obvitro.upsalon.dao.SaleItem;

import java.util.List;

public class RecallSaleItemListAdapter extends BaseAdapter {
	private List<SaleItem> _saleItemList;	
	private int layoutId = R.layout.recall_saleitemlist_item;
	private LayoutInflater inflater;
	private DefaultApp _defaultApp;

	public RecallSaleItemListAdapter(Context context, List<SaleItem> SaleItemList) {		
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);	
		
		this.setSaleItemList(SaleItemList);
		
		// The application object supplies the culture manager used to format prices.
		_defaultApp = (DefaultApp)context.getApplicationContext();
	}
	
	@Override
	public int getCount() {
		return _saleItemList.size();
	}

	@Override
	public SaleItem getItem(int position) {
		return _saleItemList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Inflating with the parent gives the row its layout params, and passing false leaves
		// attaching the row to the list itself.
		if (convertView == null) convertView = inflater.inflate(layoutId, parent, false);
		
		SaleItem saleItem = getItem(position);

		if (saleItem != null) {
			TextView productname = (TextView)convertView.findViewById(R.id.recall_orderitemlist_productname);
			TextView qty = (TextView)convertView.findViewById(R.id.recall_orderitemlist_qty);
			TextView salesprice = (TextView)convertView.findViewById(R.id.recall_orderitemlist_salesprice);

			// Each SaleItem must have an item; a null one throws, and getView has no catch to
			// recover.
			productname.setText(saleItem.getItem().getName0());
			// The quantity is printed as a double, so 2 shows as "2.0" and 1.5 as "1.5".
			qty.setText(Double.toString(saleItem.getQty()));
			// Unlike the sale header amounts, the price is formatted with the currency symbol.
			salesprice.setText(_defaultApp.cultureMng.currencyFormat(saleItem.getPrice()));
		}
		return convertView;
	}
	
	public void setSaleItemList(List<SaleItem> saleItemList) {
		if (saleItemList != null) {
			this._saleItemList = saleItemList;
		}
	}
	
	public List<SaleItem> getSaleItemList(){
		return _saleItemList;
	}
}
