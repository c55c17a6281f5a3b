/*
 * Shows one kitchen memo line of an order inside the set-item row layout. After binding, init
 * writes the memo's note into the name column in grey and hides the price column. The quantity and
 * unit-price views are not changed by init, so they keep their existing text. The row must be
 * created through OrderKitchenmemoView_.build, or be inflated, before init is called, because
 * until then the view fields are not assigned.
 */
package com.obvitro.upsalon.order;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvitro.upsalon.DefaultApp;
import com.obvitro.upsalon.R;
import com.obvitro.upsalon.business.us.BasBL;
import com.obvitro.upsalon.dao.OrderKitchenmemo;

import org.androidannotations.annotations.App;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

/**
 * Uses the same order_setitem layout as the set-item and modifier rows, so all three share the
 * view ids bound below.
 */
@EViewGroup(R.layout.order_setitem)
public class OrderKitchenmemoView extends LinearLayout {

    final String TAG = "OrderKitchenmemoView";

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
     * Set by init and by the setter. The setter stores the memo without refreshing any text.
     */
    private OrderKitchenmemo orderKitchenmemo;


    public OrderKitchenmemoView(Context context) {
        super(context);
        basBL = BasBL.getInstance();
    }

    public OrderKitchenmemoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        basBL = BasBL.getInstance();
    }

    public OrderKitchenmemo getOrderKitchenmemo() {
        return orderKitchenmemo;
    }

    public void setOrderKitchenmemo(OrderKitchenmemo orderKitchenmemo) {
        this.orderKitchenmemo = orderKitchenmemo;
    }

    /**
     * A null memo throws when getNote is called. INVISIBLE hides the price but keeps its width, so
     * the name column still lines up with the priced rows.
     */
    public void init (OrderKitchenmemo _orderKitchenmemo) throws Exception {
        orderKitchenmemo = _orderKitchenmemo;
        String itemName = _orderKitchenmemo.getNote();
        orderItemname.setText(itemName);
        orderItemname.setTextColor(getContext().getResources().getColor(R.color.grey5));
        orderPrice.setVisibility(View.INVISIBLE);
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
