/*
 * Renders one order line as a row with quantity, name, unit price and total, plus child rows for
 * set-menu members, modifiers, a discount and kitchen memos. init fills the main columns first and
 * records their visibility. It then copies that visibility onto each child row, so a column the
 * caller hid before init (as the hold list does with unit price) stays hidden in the child rows
 * too. Each child container is emptied before it is refilled, so a recycled view can be reused for
 * another item.
 */
package com.obvitro.upsalon.order;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvitro.upsalon.DefaultApp;
import com.obvitro.upsalon.R;
import com.obvitro.upsalon.dao.OrderItem;
import com.obvitro.upsalon.dao.OrderKitchenmemo;
import com.obvitro.upsalon.dao.OrderModifier;
import com.obvitro.upsalon.models.order.SetmenuOrderItem;

import java.util.List;

import org.androidannotations.annotations.App;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;
import org.apache.commons.lang.StringUtils;

@EViewGroup(R.layout.order_item)
public class OrderItemView extends LinearLayout {

	@ViewById
	ImageView orderItemHold;

	@ViewById(R.id.orderItemname)
	TextView orderItemname;

	@ViewById(R.id.orderQty)
	TextView orderQty;

	@ViewById(R.id.orderPrice)
	TextView orderPrice;

	@ViewById(R.id.orderUnitPrice)
	TextView orderUnitPrice;

	@ViewById
	TextView seatName;

	@ViewById
	TextView seatQty;

	@ViewById
	TextView seatUnitPrice;

	@ViewById
	TextView seatPrice;

	@ViewById
	LinearLayout setItemLayout;

	@ViewById
	LinearLayout modifierItemLayout;

	@ViewById
	LinearLayout seatLayout;

	@ViewById
	LinearLayout discountLayout;

	@ViewById
	LinearLayout kitchenmemoLayout;

	@ViewById
	TextView discountName;

	@ViewById
	TextView discountQty;

	@ViewById
	TextView discountUnitPrice;

	@ViewById
	TextView discountPrice;

	@App
	DefaultApp defaultApp;

	/**
	 * The item last given to init, kept for getOrderItem.
	 */
	private OrderItem orderItem;

	public OrderItemView(Context context) {
		super(context);
	}

	public OrderItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	final String TAG = "OrderItemView";

	public OrderItem getOrderItem() {
		return orderItem;
	}

	public void setOrderItem(OrderItem orderItem) {
		this.orderItem = orderItem;
	}

	/**
	 * Requires a non-null item with a non-null quantity and non-null set-menu, modifier and
	 * kitchen-memo lists, because each is dereferenced or looped over without a check. Quantity is
	 * shown through intValue, so a fractional quantity loses its fraction.
	 */
	public void init(OrderItem orderItem) throws Exception {
		setOrderItem(orderItem);
		this.orderQty.setText(String.valueOf(orderItem.getQty().intValue()));
		this.orderItemname.setText(orderItem.getItemName());
		this.orderUnitPrice.setText(defaultApp.cultureMng.currencyFormatWithoutSymbol(orderItem.getPrice()));
		this.orderPrice.setText(defaultApp.cultureMng.currencyFormatWithoutSymbol(orderItem.getSprice()));
		// Visibility is read here, after the texts are set and before the child rows are built, so
		// the caller must set column visibility before calling init.
		int orderQtyVisivility = orderQty.getVisibility();
		int orderItemnameVisivility = orderItemname.getVisibility();
		int orderUnitPriceVisivility = orderUnitPrice.getVisibility();
		int orderPriceVisivility = orderPrice.getVisibility();

		// The hold icon appears only when the item has a hold time.
		if (orderItem.getHoldtime() != null) {
			orderItemHold.setVisibility(View.VISIBLE);
		} else {
			orderItemHold.setVisibility(View.GONE);
		}

		if (orderItem.getSeatNo() != null) {
			// Label is the translated text for key 2451 followed by ": #" and the seat number,
			// e.g. ": #3" for seat 3; with no seat the text is cleared so a recycled row does not
			// keep the old one.
			seatName.setText(defaultApp.lang.get(2451) + ": #" + orderItem.getSeatNo().toString());
		} else {
			seatName.setText("");
		}

		List<SetmenuOrderItem> setmenuOrderItemList = orderItem.getSetmenuOrderItemList();

		// Sub-rows follow the visibility of the main row's columns
		setItemLayout.removeAllViews();
		// Each member gets its own freshly built sub-view; an empty list leaves the container
		// empty.
		for (SetmenuOrderItem setitemMember : setmenuOrderItemList) {
			OrderSetitemView setitemView = OrderSetitemView_.build(getContext());
			setitemView.init(setitemMember);
			setitemView.getOrderQty().setVisibility(orderQtyVisivility);
			setitemView.getOrderItemname().setVisibility(orderItemnameVisivility);
			setitemView.getOrderUnitPrice().setVisibility(orderUnitPriceVisivility);
			setitemView.getOrderPrice().setVisibility(orderPriceVisivility);

			setItemLayout.addView(setitemView);
		}

		List<OrderModifier> orderModifierList = orderItem.getModifiermenuOrderItemList();

		modifierItemLayout.removeAllViews();
		// Modifier rows copy all four column visibilities from the main row.
		for (OrderModifier orderModifier : orderModifierList) {
			OrderModifieritmView modifieritmView = OrderModifieritmView_.build(getContext());
			modifieritmView.init(orderModifier);
			modifieritmView.getOrderQty().setVisibility(orderQtyVisivility);
			modifieritmView.getOrderItemname().setVisibility(orderItemnameVisivility);
			modifieritmView.getOrderUnitPrice().setVisibility(orderUnitPriceVisivility);
			modifieritmView.getOrderPrice().setVisibility(orderPriceVisivility);

			modifierItemLayout.addView(modifieritmView);
		}

		// Shown only when a discount section is set (null or empty hides it). The amount is
		// negated before formatting, so a 500 discount displays as -500.
		if (!StringUtils.isEmpty(orderItem.getDiscountSection())) {
			discountLayout.setVisibility(View.VISIBLE);
			discountName.setText(orderItem.getDcName());
			discountPrice.setText(defaultApp.cultureMng
					.currencyFormatWithoutSymbol(-orderItem.getDiscountAmt()));
			discountQty.setVisibility(orderQtyVisivility);
			discountName.setVisibility(orderItemnameVisivility);
			discountUnitPrice.setVisibility(orderUnitPriceVisivility);
			discountPrice.setVisibility(orderPriceVisivility);
		} else {
			// Texts are cleared as well as hidden, so a recycled row does not keep the previous
			// item's discount.
			discountLayout.setVisibility(View.GONE);
			discountName.setText("");
			discountPrice.setText("");
		}

		List<OrderKitchenmemo> orderKitchenmemoList = orderItem.getOrderKitchenmemoList();

		kitchenmemoLayout.removeAllViews();
		// Kitchen memo rows copy only the quantity, name and unit price visibility; their price
		// column keeps its own layout setting.
		for (OrderKitchenmemo orderKitchenmemo : orderKitchenmemoList) {
			OrderKitchenmemoView orderKitchenmemoView = OrderKitchenmemoView_.build(getContext());
			orderKitchenmemoView.init(orderKitchenmemo);
			orderKitchenmemoView.getOrderQty().setVisibility(orderQtyVisivility);
			orderKitchenmemoView.getOrderItemname().setVisibility(orderItemnameVisivility);
			orderKitchenmemoView.getOrderUnitPrice().setVisibility(orderUnitPriceVisivility);

			kitchenmemoLayout.addView(orderKitchenmemoView);
		}

	}

	public TextView getOrderQty() {
		return orderQty;
	}

	public TextView getOrderItemname() {
		return orderItemname;
	}

	public TextView getOrderUnitPrice() {
		return orderUnitPrice;
	}

	public TextView getOrderPrice() {
		return orderPrice;
	}

	public TextView getSeatName() {
		return seatName;
	}

	public LinearLayout getSeatLayout() {
		return seatLayout;
	}

	public LinearLayout getSetItemLayout() {
		return setItemLayout;
	}

	public LinearLayout getModifierItemLayout() {
		return modifierItemLayout;
	}

	public LinearLayout getDiscountLayout() {
		return discountLayout;
	}

	public LinearLayout getKitchenmemoLayout() {
		return kitchenmemoLayout;
	}

}
