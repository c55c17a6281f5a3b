/*
 * A list-row view on the order item layout that shows only the item name and unit price, and hides
 * quantity, price and discount once its views are bound. Callers fill it through setOrderItemname
 * and setOrderUnitPrice, and tint both texts through toggleOrderItemType.
 */
package com.obvitro.upsalon.order;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvitro.upsalon.DefaultApp;
import com.obvitro.upsalon.R;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.order_item)
public class PriceChangeView extends LinearLayout {

	final String TAG = PriceChangeView.class.getSimpleName();

	@App
	DefaultApp defaultApp;

	@ViewById
	LinearLayout discountLayout;


	@ViewById
	TextView orderPrice;

	@ViewById
	TextView orderQty;

	@ViewById
	TextView orderItemname;

	@ViewById
	TextView orderUnitPrice;

	public PriceChangeView(Context context) {
		super(context);
	}

	public PriceChangeView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	boolean checked = false;

	/**
	 * Runs only after the child view fields are bound, and PriceChangeView_ calls it from
	 * onViewChanged; calling it earlier would dereference null fields.
	 */
	@AfterViews
	public void init() {
		orderQty.setVisibility(View.GONE);
		orderPrice.setVisibility(View.GONE);
		discountLayout.setVisibility(View.GONE);
		setBackgroundResource(R.drawable.selector_price_change_bg);

	}

	public void setOrderItemname(String _orderItemname) {
		orderItemname.setText(_orderItemname);
	}

	public void setOrderUnitPrice(Double _orderUnitPrice) {
		// Formatting goes through cultureMng on the injected app object, which PriceChangeView_
		// assigns in its constructor.
		orderUnitPrice.setText(defaultApp.cultureMng.currencyFormatWithoutSymbol(_orderUnitPrice));
	}
	/**
	 * "X" turns name and unit price grey and "S" turns them orange; any other code leaves the
	 * colours as they were, and a null code throws because equals is called on it.
	 */
	public void toggleOrderItemType(String ItemType){
		if(ItemType.equals("X")){
		orderItemname.setTextColor( getResources().getColor(R.color.grey));
		orderUnitPrice.setTextColor(getResources().getColor(R.color.grey));
		}else if(ItemType.equals("S")){
			orderItemname.setTextColor( getResources().getColor(R.color.orange));
			orderUnitPrice.setTextColor(getResources().getColor(R.color.orange));
		}
	}



}
