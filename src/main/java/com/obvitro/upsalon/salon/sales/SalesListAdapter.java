/*
 * Turns a list of OrderItem objects into SalesItemView rows and reuses recycled rows. getView
 * rebinds each row and picks its background from the shared
 * SalonSalesBaseFragment.selectedOrderItemPosition, so a new selection only shows once the list
 * redraws.
 */
package com.obvitro.upsalon.salon.sales;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.obvitro.upsalon.R;
import com.obvitro.upsalon.dao.OrderItem;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

@EBean
public class SalesListAdapter extends BaseAdapter {

    static final String TAG = "SalesListAdapter";

    @RootContext
    Context mContext;

    //OrderItem List
    List<OrderItem> orderItems;


    /**
     * Runs after mContext is injected. Until then orderItems is null and getCount would throw.
     */
    @AfterInject
    public void initAdapter() {
        orderItems = new ArrayList<>();
    }

    /**
     * Keeps the caller's list itself rather than a copy, so later edits to that list change what
     * the adapter shows.
     */
    public void setItems(List<OrderItem> _orderItems) { orderItems = _orderItems; }
    public void addItem(OrderItem _orderitem) { orderItems.add(_orderitem); }


    @Override
    public int getCount() { return orderItems.size(); }

    @Override
    public OrderItem getItem(int idx) { return orderItems.get(idx); }

    @Override
    public long getItemId(int i) { return i; }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        try {

            SalesItemView _view;
            if(view == null) _view = SalesItemView_.build(mContext);
            else _view = (SalesItemView)view;

            _view.init(getItem(i));

            // An empty room name hides the whole room section.
            if(!_view.getRoomName().getText().equals("")) { _view.getRoomLayout().setVisibility(View.VISIBLE); }
            else { _view.getRoomLayout().setVisibility(View.GONE); }

            _view.getKitchenmemoLayout().setVisibility(View.VISIBLE);

            // The selected row always gets the darker overlay, even when it is an ordered item.
            // Other ordered items get the light overlay, and the rest stay transparent.
            if(SalonSalesBaseFragment.selectedOrderItemPosition == i) { _view.setBackgroundResource(R.color.overlay30b); }
            else {
                if(_view.getOrderItem().isOrderedItem()) { _view.setBackgroundResource(R.color.overlay10); }
                else{ _view.setBackgroundResource(android.R.color.transparent); }
            }

            return _view;
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException("Failed to bind sales row at position " + i, e);
        }
    }
}
