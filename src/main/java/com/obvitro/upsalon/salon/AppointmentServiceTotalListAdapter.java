/*
 * List adapter that shows one row per CustomerServiceTotalItem: a color swatch from the item's
 * colorName and its name, with the count text filled but hidden. Rows come from
 * CustomerServiceTotalItemView_.build or are reused from convertView. The item list is held by
 * reference, so changes made through setItems, addItem or by the caller appear once the list view
 * asks for rows again.
 */
package com.obvitro.upsalon.salon;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public class AppointmentServiceTotalListAdapter extends BaseAdapter {
	static final String TAG = AppointmentServiceTotalListAdapter.class.getSimpleName();


	List<CustomerServiceTotalItem> items;
	LayoutInflater inflater;
	Context mContext;

	public AppointmentServiceTotalListAdapter(Context context) {
		this.mContext = context;
		// The context must be an Activity, or this cast throws ClassCastException.
		this.inflater = ((Activity)mContext).getLayoutInflater();  
		this.items = new ArrayList<CustomerServiceTotalItem>();
	}
	
	public AppointmentServiceTotalListAdapter(Context context, List<CustomerServiceTotalItem> items) {
		this.mContext = context;
		this.inflater = ((Activity)mContext).getLayoutInflater();  
		this.items = items;
	}
	
	public void setItems(List<CustomerServiceTotalItem> items) {
		this.items = items;		
	}
	
	/**
	 * Adds to whatever list was last given, so a list passed in that cannot grow makes this throw.
	 */
	public void addItem(CustomerServiceTotalItem item) {
		this.items.add(item);		
	}
	

	@Override
	public int getCount() {
		return items.size();
	}

	@Override	
	public CustomerServiceTotalItem getItem(int idx) {
		return items.get(idx);
		}

	@Override	
	public long getItemId(int position) {
			// Uses the position as the id, so ids do not stay with an item when the list changes.
			return position;
		}

	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CustomerServiceTotalItemView customerServiceTotalItemView;
		try {
		if (convertView == null) {
		
			customerServiceTotalItemView = CustomerServiceTotalItemView_.build(mContext);
		
		} else {
			customerServiceTotalItemView = (CustomerServiceTotalItemView) convertView;
	
		}
		// colorName must be hex digits without '#'. A bad value makes parseColor throw, and the
		// swatch is then left transparent.
		int swatchColor = Color.TRANSPARENT;
		try {
			swatchColor = Color.parseColor("#" + items.get(position).colorName);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		}
		customerServiceTotalItemView.colorView.setBackgroundColor(swatchColor);
		customerServiceTotalItemView.nameTxt.setText(items.get(position).name);
		customerServiceTotalItemView.cntTxt.setText(String.valueOf(items.get(position).count));
		
		// The count is set above but the view is hidden, so only the swatch and name show.
		customerServiceTotalItemView.cntTxt.setVisibility(View.GONE);
		
		return customerServiceTotalItemView;
		
		}catch(Exception e){
			e.printStackTrace();
			return null;		}
	
	}

	/**
	 * Maps six lowercase color names to fixed colors. Any other name, including null, gives 0,
	 * which equals Color.TRANSPARENT.
	 */
	public int getColor(String color) {
		int result = 0;
		if ("red".equals(color)) {
			result = Color.parseColor("#ca0607");
		} else if ("orange".equals(color)) {
			result = Color.parseColor("#f98703");
		} else if ("green".equals(color)) {
			result = Color.parseColor("#6ac522");
		} else if ("blue".equals(color)) {
			result = Color.parseColor("#3369e5");
		} else if ("purple".equals(color)) {
			result = Color.parseColor("#9033e4");
		} else if ("magenta".equals(color)) {
			result = Color.parseColor("#d90073");
		}
		return result;
	}

}
