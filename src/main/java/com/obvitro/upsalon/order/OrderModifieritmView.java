/*
 * Shows one modifier line of an order, using the shared set-item row layout. init builds the label
 * from the BAS record that the modifier's add section points to, then the modifier's own name. It
 * also shows the modifier's added price without a currency symbol, and colours both texts purple.
 * basBL is taken from BasBL.getInstance in each constructor, and defaultApp is set by
 * OrderModifieritmView_, so rows must come from that class's build method before init is called.
 */
package com.obvitro.upsalon.order;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvitro.upsalon.DefaultApp;
import com.obvitro.upsalon.R;
import com.obvitro.upsalon.business.us.BasBL;
import com.obvitro.upsalon.dao.OrderModifier;

import org.androidannotations.annotations.App;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.order_setitem)
public class OrderModifieritmView extends LinearLayout {

    final String TAG = "ModifieritmView";

    BasBL basBL;

    @App
    DefaultApp defaultApp;

    @ViewById
    TextView orderQty;

    @ViewById
    TextView orderItemname;

    @ViewById
    TextView orderUnitPrice;

    @ViewById
    TextView orderPrice;


    /**
     * Set by init and by the setter. The setter does not refresh the text.
     */
    private OrderModifier orderModifier;


    public OrderModifieritmView(Context context) {
        super(context);
        basBL = BasBL.getInstance();
    }

    public OrderModifieritmView(Context context, AttributeSet attrs) {
        super(context, attrs);
        basBL = BasBL.getInstance();
    }

    public OrderModifier getOrderModifier() {
        return orderModifier;
    }

    public void setOrderModifier(OrderModifier orderModifier) {
        this.orderModifier = orderModifier;
    }

    /**
     * Declares throws Exception, so the caller must catch it or pass it on.
     */
    public void init (OrderModifier _orderModifier) throws Exception {
        orderModifier = _orderModifier;
        // Joins the BAS record's name and the modifier's name with " - ". For example, a record
        // named Size and a modifier named Large give "Size - Large". If the lookup returns null,
        // getName throws.
        String itemName = basBL.getBasDByBasId(_orderModifier.getAddSection()).getName().concat(" - ").concat(_orderModifier.getName());
        orderItemname.setText(itemName);
        orderItemname.setTextColor(getContext().getResources().getColor(R.color.purple));
        // Formatting uses the culture settings held on the app object. The quantity and
        // total-price views are left unchanged.
        orderUnitPrice.setText(defaultApp.cultureMng.currencyFormatWithoutSymbol(_orderModifier.getAddPrice()));
        orderUnitPrice.setTextColor(getContext().getResources().getColor(R.color.purple));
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
}
