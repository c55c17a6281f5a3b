/*
 * Shows one order item as a sales row: name, amount, commission employee, a hold icon and a room
 * label, followed by nested rows for set items, modifiers, the discount and kitchen memos. init
 * copies the item into these views, and each child layout is emptied and refilled on every call,
 * so one view can be re-initialised with another item. The views and the app object are injected
 * by the SalesItemView_ subclass, which therefore has to create instances so the fields are set
 * before init is called.
 */
package com.obvitro.upsalon.salon.sales;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvitro.upsalon.DefaultApp;
import com.obvitro.upsalon.R;
import com.obvitro.upsalon.dao.OrderItem;
import com.obvitro.upsalon.dao.OrderItemCommission;
import com.obvitro.upsalon.dao.OrderKitchenmemo;
import com.obvitro.upsalon.dao.OrderModifier;
import com.obvitro.upsalon.models.order.SetmenuOrderItem;
import com.obvitro.upsalon.order.OrderKitchenmemoView;
import com.obvitro.upsalon.order.OrderKitchenmemoView_;
import com.obvitro.upsalon.order.OrderModifieritmView;
import com.obvitro.upsalon.order.OrderModifieritmView_;
import com.obvitro.upsalon.order.OrderSetitemView;
import com.obvitro.upsalon.order.OrderSetitemView_;

import java.util.List;

import org.androidannotations.annotations.App;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;
import org.apache.commons.lang.StringUtils;

@EViewGroup(R.layout.salon_sales_item)
public class SalesItemView extends LinearLayout {
	final String TAG = "SalesItemView";
	/**
	 * Application object supplying the currency formatter and the employee lookup that init uses.
	 */
	@App
	DefaultApp defaultApp;
	@ViewById
	TextView salesServiceName, salesPrice, salesEmployee,discountName, discountPrice, discountUnitPrice, discountQty, roomName, roomPrice, roomUnitPrice, roomQty;
	@ViewById
	LinearLayout setItemLayout, modifierItemLayout, kitchenmemoLayout, discountLayout, roomLayout;
	@ViewById
	ImageView salesServiceItemHold;
	

	/**
	 * Item last passed to init or setOrderItem; init itself reads data only from its parameter.
	 */
	private OrderItem orderItem;

	public SalesItemView(Context context) {
		super(context);
	}

	public OrderItem getOrderItem() {
		return orderItem;
	}

	public void setOrderItem(OrderItem orderItem) {
		this.orderItem = orderItem;
	}

	public void init(OrderItem orderItem) throws Exception {
		this.setOrderItem(orderItem);
		salesServiceName.setText(orderItem.getItemName());
		salesPrice.setText(defaultApp.cultureMng.currencyFormatWithoutSymbol(orderItem.getAmt()));
		String empName = "";
		// The employee column shows the first commission employee's name, with " +" appended when
		// there are more. For example, two commissions whose first employee is named A give "A +",
		// while an empty list gives an empty string.
		List<OrderItemCommission> orderItemCommissionList = orderItem.getOrderItemCommissionList();
		int commissionSize = orderItemCommissionList.size();
		if(commissionSize>0) {
			empName = defaultApp.employeeBL.getEmpByEmpCode(orderItemCommissionList.get(0).getEmpCode()).getName0();
			if(commissionSize>1) {
				empName = String.format("%s +", empName);
			}
		}

		salesEmployee.setText(empName);
		// Child rows take column visibility from this row: quantity is always hidden, while name,
		// unit price and price follow salesServiceName, salesPrice and salesEmployee, so nested
		// rows show the same columns as the parent.
		int orderQtyVisivility = View.INVISIBLE;
		int orderItemnameVisivility = salesServiceName.getVisibility();
		int orderUnitPriceVisivility = salesPrice.getVisibility();
		int orderPriceVisivility = salesEmployee.getVisibility();
		// A non-null hold time shows the hold icon. Otherwise the icon is GONE, so it takes no
		// space.
		if(orderItem.getHoldtime()!=null) {
			salesServiceItemHold.setVisibility(View.VISIBLE);
		}else {
			salesServiceItemHold.setVisibility(View.GONE);
		}
		// A tab name of 5 gives "Room: #5". Without a tab name the label is cleared, so a reused
		// view keeps no old label.
		if(orderItem.getTabName() != null) {
			roomName.setText("Room: #".concat(orderItem.getTabName()));
		}else {
			roomName.setText("");
		}
		List<SetmenuOrderItem> setmenuOrderItemList = orderItem.getSetmenuOrderItemList();
		// Cleared first so repeated init calls do not stack rows from an earlier item; new rows
		// follow list order.
		setItemLayout.removeAllViews();
		for (SetmenuOrderItem _setitemMember : setmenuOrderItemList) {
			OrderSetitemView setitemView = OrderSetitemView_.build(getContext());
			setitemView.init(_setitemMember);
			setitemView.getOrderQty().setVisibility(orderQtyVisivility);
			setitemView.getOrderItemname().setVisibility(orderItemnameVisivility);
			setitemView.getOrderUnitPrice().setVisibility(orderUnitPriceVisivility);
			setitemView.getOrderPrice().setVisibility(orderPriceVisivility);
			setItemLayout.addView(setitemView);
		}

		List<OrderModifier> orderModifierList = orderItem.getModifiermenuOrderItemList();
		modifierItemLayout.removeAllViews();
		for (OrderModifier _orderModifier : orderModifierList) {
			OrderModifieritmView modifieritmView = OrderModifieritmView_.build(getContext());
			modifieritmView.init(_orderModifier);
			modifieritmView.getOrderQty().setVisibility(orderQtyVisivility);
			modifieritmView.getOrderItemname().setVisibility(orderItemnameVisivility);
			modifieritmView.getOrderUnitPrice().setVisibility(orderUnitPriceVisivility);
			modifieritmView.getOrderPrice().setVisibility(orderPriceVisivility);
			modifierItemLayout.addView(modifieritmView);
		}

		// StringUtils.isEmpty is true for both null and "", so either value hides the discount
		// row.
		if (!StringUtils.isEmpty(orderItem.getDiscountSection())) {
			discountLayout.setVisibility(View.VISIBLE);
			discountName.setText(orderItem.getDcName());
			// The discount is shown negated, so a discount amount of 500 is formatted as -500.
			discountUnitPrice.setText(defaultApp.cultureMng.currencyFormatWithoutSymbol(- orderItem.getDiscountAmt()));

			discountQty.setVisibility(orderQtyVisivility);
			discountName.setVisibility(orderItemnameVisivility);
			discountUnitPrice.setVisibility(orderUnitPriceVisivility);
			discountPrice.setVisibility(orderPriceVisivility);

		} else {
			// The texts are cleared as well as the layout hidden, so a reused view shows no stale
			// discount.
			discountLayout.setVisibility(View.GONE);
			discountName.setText("");
			discountUnitPrice.setText("");
			discountPrice.setText("");
		}
		List<OrderKitchenmemo> orderKitchenmemoList = orderItem.getOrderKitchenmemoList();
		kitchenmemoLayout.removeAllViews();
		// Kitchen memo rows set visibility only for quantity, name and unit price, not for a price
		// column.
		for (OrderKitchenmemo _orderKitchenmemo : orderKitchenmemoList) {
			OrderKitchenmemoView orderKitchenmemoView = OrderKitchenmemoView_.build(getContext());
			orderKitchenmemoView.init(_orderKitchenmemo);
			orderKitchenmemoView.getOrderQty().setVisibility(orderQtyVisivility);
			orderKitchenmemoView.getOrderItemname().setVisibility(orderItemnameVisivility);
			orderKitchenmemoView.getOrderUnitPrice().setVisibility(orderUnitPriceVisivility);
			kitchenmemoLayout.addView(orderKitchenmemoView);
		}
	}

	public TextView getSalesServiceName() {
		return salesServiceName;
	}

	public TextView getSalesPrice() {
		return salesPrice;
	}

	/**
	 * Returns the employee text view, the same view whose visibility init copies to the price
	 * column of child rows.
	 */
	public TextView getOrderPrice() {
		return salesEmployee;
	}

	public TextView getRoomName() {
		return roomName;
	}

	public LinearLayout getRoomLayout() {
		return roomLayout;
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
