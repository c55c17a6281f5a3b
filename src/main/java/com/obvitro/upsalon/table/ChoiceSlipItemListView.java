/*
 * Shows one order line, with item name, quantity, unit price and amount, as a row that can be
 * checked. The checked state lives only in _checked and shows as an orange background when set and
 * a transparent one when cleared. bind fills the four TextViews, so the views must already be
 * bound, as the build methods of the generated subclass ensure.
 */
package com.obvitro.upsalon.table;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.Checkable;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvitro.upsalon.DefaultApp;
import com.obvitro.upsalon.R;
import com.obvitro.upsalon.dao.OrderItem;

import org.androidannotations.annotations.App;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

/**
 * The generated ChoiceSlipItemListView_ inflates this layout and binds the TextViews; instances
 * should come from its build methods.
 */
@EViewGroup(R.layout.choice_slip_item_list)
public class ChoiceSlipItemListView extends LinearLayout implements Checkable {

    final String TAG = "ChoiceSlipItemListView";

    @App
    DefaultApp defaultApp;

    @ViewById
    TextView orderItemname, orderQty, orderPrice, orderUnitPrice;

    private OrderItem orderItem;
    private boolean _checked = false;

    public OrderItem getOrderItem() {
        return orderItem;
    }

    public void setOrderItem(OrderItem orderItem) {
        this.orderItem = orderItem;
    }

    public ChoiceSlipItemListView(Context context) {
        super(context);
    }

    public ChoiceSlipItemListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The quantity is shown through intValue, which drops any fraction, so 2.5 is shown as 2; both
     * prices are formatted as currency without a symbol.
     */
    public void bind(OrderItem orderItem){

        orderQty.setText(String.valueOf(orderItem.getQty().intValue()));
        orderItemname.setText(orderItem.getItemName());
        orderUnitPrice.setText(defaultApp.cultureMng.currencyFormatWithoutSymbol(orderItem.getPrice()));
        orderPrice.setText(defaultApp.cultureMng.currencyFormatWithoutSymbol(orderItem.getAmt()));

        setOrderItem(orderItem);
    }

    @Override
    public boolean isChecked() {
        return _checked;
    }

    @Override
    public void setChecked(boolean checked) {
        _checked = checked;
        toggleLayout();
    }

    /**
     * Both toggle and setChecked go through toggleLayout, so the background always matches
     * _checked.
     */
    @Override
    public void toggle() {
        // Flips the flag and redraws the background, as setChecked does.
        _checked = !_checked;
        toggleLayout();
    }

    public void toggleLayout() {
        int backColor;
        if (_checked) {
            backColor = Color.rgb(255, 159, 81); // ff9f51
        }
        else {
            backColor = Color.TRANSPARENT;
        }
        setBackgroundColor(backColor);
    }
}
