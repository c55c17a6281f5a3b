/*
 * One slot of a split check, showing an item's name, qty and price in checked or unchecked
 * colours. setCheckInfoByOrderItem binds an item, or blanks the slot for null, and always resets
 * the slot to unchecked. toggle flips the state only while an item is bound.
 */
package com.obvitro.upsalon.order;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obvitro.upsalon.DefaultApp;
import com.obvitro.upsalon.R;
import com.obvitro.upsalon.dao.OrderItem;

import org.androidannotations.annotations.App;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.split_order_item_view)
public class OrderSplitOrderItemView  extends LinearLayout  {
	private static final String TAG = "OrderSplitOrderItemView";

	private OrderItem mOrderItem;
	private boolean isChecked = false;
	@App
    DefaultApp _defaultApp;
	@ViewById
	TextView order_item_name;
	@ViewById
	TextView order_item_qty;
	@ViewById
	TextView order_item_price;
	@ViewById
	RelativeLayout order_item_bg;
	
	public OrderSplitOrderItemView(Context context) {
        super(context);
		mOrderItem = null;
    }

    public OrderSplitOrderItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
		mOrderItem = null;
    }

	
	/**
	 * With no item bound, tapping or toggling leaves the colours as they are.
	 */
	public void toggle()
	{
		if(mOrderItem != null){
			isChecked = !isChecked;
			toggleLayout();
		}
	}
	
	public void toggleLayout()
	{
		int bColor = 0;
		int tColor = 0;

		if(isChecked == true)
		{
			bColor =  Color.rgb(25,90,114);
			tColor =  Color.rgb(255,255,255);
		}
		else
		{
			bColor =  Color.rgb(229,229,229);
			tColor =  Color.rgb(52,52,52);
		}
		// Only the background, name and price change colour; the qty text keeps the colour set in
		// the layout.
		order_item_bg.setBackgroundColor(bColor);
		order_item_name.setTextColor(tColor);
		order_item_price.setTextColor(tColor);
	}
	
	
	
	public void setCheckInfoByOrderItem(OrderItem orderItem){
		mOrderItem = orderItem; // This code critical for check or un check.
		isChecked = false; //초기 화면 이기 때문에 원판 파란색 원래 색.
		toggleLayout();
		if(orderItem!=null){
			order_item_name.setText(orderItem.getItemName());
			// The qty is shown as a whole number via intValue(), and the price is formatted
			// without a currency symbol by the app's cultureMng.
			order_item_qty.setText(String.valueOf(orderItem.getQty().intValue()));
			order_item_price.setText(_defaultApp.cultureMng.currencyFormatWithoutSymbol(orderItem.getPrice()));
		}else{
			// A null item clears all three texts, which is how clearCheckItem blanks unused slots.
			order_item_name.setText("");
			order_item_qty.setText("");
			order_item_price.setText("");
		}
	}
	public OrderItem getmOrderItem() {
		return mOrderItem;
	}
	
	/**
	 * The item is set without touching the texts or the checked state.
	 */
	public void setmOrderItem(OrderItem mOrderItem) {
		this.mOrderItem = mOrderItem;
	}
	
	
	
}
