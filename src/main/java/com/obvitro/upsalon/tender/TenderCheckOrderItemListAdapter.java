/*
 * Supplies the item rows of one check to a ListView, one OrderItemView per OrderItem with the unit
 * price hidden. The list is held by reference and may be null, which shows as zero rows.
 */
package com.obvitro.upsalon.tender;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.obvitro.upsalon.dao.OrderItem;
import com.obvitro.upsalon.order.OrderItemView;
import com.obvitro.upsalon.order.OrderItemView_;

import java.util.ArrayList;
import java.util.List;

public class TenderCheckOrderItemListAdapter extends BaseAdapter {
	final static String  TAG = "TenderCheckOrderItemListAdapter";
	
	Context _context;
	LayoutInflater  _inflater;

	List<OrderItem> _orderItems;
	
	/**
	 * The context must be an Activity, because its layout inflater is taken through a cast.
	 */
	public TenderCheckOrderItemListAdapter(Context context){
		_context   = context;
		_inflater = ((Activity)context).getLayoutInflater();
		_orderItems   = new ArrayList<OrderItem>();
	}
	
	public TenderCheckOrderItemListAdapter(Context context, List<OrderItem> saleItems) {
		_context   = context;
		_inflater = ((Activity)context).getLayoutInflater();
		_orderItems   = saleItems;
	}
	
	
	public void setItems(List<OrderItem> orderItems){
		_orderItems = orderItems;	
	}
	
	
	public void addItem(OrderItem OrderItem){
		_orderItems.add(OrderItem);
	}	
	
	
	public int getCount() {
		return (_orderItems != null) ? _orderItems.size() : 0;
	}
	
	
	
	public OrderItem getItem(int position) {
		return (_orderItems != null) ? _orderItems.get(position) : null;
	}	
	
	
	
	public long getItemId(int position) {
		return position;
	}
	
	
	/**
	 * Reuses a recycled row when one is given, so every row must be an OrderItemView. Any build or
	 * bind failure is rethrown with the row position.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		
		OrderItemView orderView;
		
		try {
			
			if (convertView == null) {
				orderView = OrderItemView_.build(_context);
			} else {
				orderView = (OrderItemView) convertView;
			}	
				
			orderView.getOrderUnitPrice().setVisibility(View.GONE);
			
			// Bind data to view
			orderView.init(getItem(position));				
			
			return orderView;
			
		}catch(Exception ex){
			throw new RuntimeException("Failed to build or bind order item row at position " + position, ex);
		}
	}
	
	

}
