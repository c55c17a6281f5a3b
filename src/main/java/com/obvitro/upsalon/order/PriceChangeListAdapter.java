/*
 * List adapter for price change rows. Each row is a PriceChangeView showing the name and unit
 * price of an OrderItem or a SetmenuOrderItem, marked "X" or "S" by type. A row is reused from
 * convertView when one is given. The row whose position equals the static selectedPosition gets a
 * highlighted background; because the field is static, every adapter instance shares it.
 */
package com.obvitro.upsalon.order;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.obvitro.upsalon.R;
import com.obvitro.upsalon.dao.OrderItem;
import com.obvitro.upsalon.models.order.SetmenuOrderItem;

import java.util.ArrayList;
import java.util.List;

public class PriceChangeListAdapter extends BaseAdapter {
	  private static final String TAG = "PriceChangeListAdapter";

	  /**
	   * -1 means no row is highlighted, since no position equals it.
	   */
	  public static int selectedPosition = -1;
	  
	  Context mContext;
	  LayoutInflater inflater;
	  List<?> orderItems;

	  // Constructor
	  public PriceChangeListAdapter(Context context) {
	    mContext = context;  
	    // The context must be an Activity; any other Context fails the cast.
	    inflater = ((Activity)context).getLayoutInflater();
	    orderItems = new ArrayList<Object>();
	    
	  }
	  
	  //Constructor
	  public PriceChangeListAdapter(Context context, List<?> orderItems) {
		this.mContext = context;    
	    inflater = ((Activity)context).getLayoutInflater();
	    // The list is stored as given, so getCount and getItem follow its current contents.
	    this.orderItems = orderItems;
	  }

	  @Override
	  public int getCount() {
	    return orderItems.size();
	  }

	  @Override
	  public Object getItem(int idx) {
		  return orderItems.get(idx);
	  }

	  @Override
	  public long getItemId(int position) {
	    // The row id is simply the position.
	    return position;
	  }

	  @Override
	  public View getView(final int position, View convertView, ViewGroup parent) {
	    PriceChangeView priceChangeView;
	    if (convertView == null)  {
	    	priceChangeView = PriceChangeView_.build(mContext);
	    } else {
	    	priceChangeView = (PriceChangeView) convertView;
	    }
	    
	    // An element that is neither type shows an empty name and a price of 0.0, and its type
	    // mark is not set, so a reused row keeps the mark it had before.
	    String OrderItemName ="";
        Double OrderUnitPrice = 0.0;
	    if(getItem(position) instanceof OrderItem){
	    	OrderItem orderItem = (OrderItem) getItem(position);
		    OrderItemName = orderItem.getItemName();
		    OrderUnitPrice = orderItem.getPrice();
		    priceChangeView.toggleOrderItemType("X");
	    }else if(getItem(position) instanceof SetmenuOrderItem){
	    	SetmenuOrderItem orderItem = (SetmenuOrderItem) getItem(position);
	    	 OrderItemName = orderItem.getItemName();
			 OrderUnitPrice = orderItem.getPrice();
			 priceChangeView.toggleOrderItemType("S");
	    }
	    priceChangeView.setOrderItemname(OrderItemName);
	    priceChangeView.setOrderUnitPrice(OrderUnitPrice);

	    // Both branches set the background because a reused row may still carry the highlight from
	    // another position.
	    if(selectedPosition == position){
	    	priceChangeView.setBackgroundResource(R.color.overlay30b);
	    }else{
	    	// all other items get a transparent background
	    	priceChangeView.setBackgroundResource(android.R.color.transparent);
	    }   
	    return priceChangeView;
	  }
}
