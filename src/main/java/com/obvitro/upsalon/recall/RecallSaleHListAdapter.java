/*
 * Feeds the recall sale header list. Each row is a RecallSaleHItemView built through
 * RecallSaleHItemView_ and bound to the RecallSaleHListItemInfo at that position.
 * setSaleHItemInfoList ignores null and keeps the previous list.
 */
package com.obvitro.upsalon.recall;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.obvitro.upsalon.DefaultApp;

import java.util.List;

public class RecallSaleHListAdapter extends BaseAdapter { 
	private List<RecallSaleHListItemInfo> _saleHItemInfoList;
	/**
	 * Kept because building each row view needs a context.
	 */
	private Context _context;
	
	private LayoutInflater inflater;
	private DefaultApp _defaultApp;

	public RecallSaleHListAdapter(Context context, List<RecallSaleHListItemInfo> SaleHItemInfoList) {
		_context = context;	
		_defaultApp = (DefaultApp)context.getApplicationContext();
		this.setSaleHItemInfoList(SaleHItemInfoList);
	}
	
	@Override
	public int getCount() {
		return _saleHItemInfoList.size();
	}

	@Override
	public RecallSaleHListItemInfo getItem(int position) {
		return _saleHItemInfoList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RecallSaleHItemView recallSaleHItemView;
        // Each call builds a new row and does not use convertView, so no bound text or checked
        // background carries over from another position.
        recallSaleHItemView = RecallSaleHItemView_.build(_context);
		
		RecallSaleHListItemInfo recallSaleHItemInfo = getItem(position);
		
		// A null entry leaves the new row with only what its layout defines.
		if (recallSaleHItemInfo != null) recallSaleHItemView.bind(recallSaleHItemInfo);
		
		return recallSaleHItemView;
	}
	
	public void setSaleHItemInfoList(List<RecallSaleHListItemInfo> recallSaleItemList) {
		if (recallSaleItemList != null) {
			this._saleHItemInfoList = recallSaleItemList;
		}
	}
	
	public List<RecallSaleHListItemInfo> getSaleHItemInfoList(){
		return _saleHItemInfoList;
	}
}
