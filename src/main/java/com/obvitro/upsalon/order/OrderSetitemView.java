/*
 * Shows one member of a set menu as a row with its name and its price formatted without a currency
 * symbol. The quantity and total-price views are exposed through getters but init does not set
 * them, so callers fill them. The row must be built through OrderSetitemView_ so that the fields
 * and defaultApp are assigned before init runs.
 */
package com.obvitro.upsalon.order;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvitro.upsalon.DefaultApp;
import com.obvitro.upsalon.R;
import com.obvitro.upsalon.models.order.SetmenuOrderItem;

import org.androidannotations.annotations.App;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.order_setitem)
public class OrderSetitemView extends LinearLayout {

    final String TAG = "OrderSetitemView";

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
     * Holds the set-menu member last passed to init or setSetitemMember; getOrderItem returns it.
     */
    private SetmenuOrderItem setmenuOrderItem;


    public OrderSetitemView(Context context) {
        super(context);
    }

    public OrderSetitemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SetmenuOrderItem getOrderItem() {
        return setmenuOrderItem;
    }

    /**
     * Stores the member only; the row's text stays as it was until init is called.
     */
    public void setSetitemMember(SetmenuOrderItem setmenuOrderItem) {
        this.setmenuOrderItem = setmenuOrderItem;
    }

    /**
     * A null argument throws when getItemName is called. The price goes through the app's culture
     * manager, so defaultApp must already be set.
     */
    public void init (SetmenuOrderItem _setmenuOrderItem) {
        setmenuOrderItem = _setmenuOrderItem;
        orderItemname.setText(_setmenuOrderItem.getItemName());
        orderUnitPrice.setText(defaultApp.cultureMng.currencyFormatWithoutSymbol(_setmenuOrderItem.getPrice()));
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
