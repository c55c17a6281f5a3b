/*
 * Lets the user change the unit price of one order item and of each of its set-menu components.
 * setOrderItem fills a list whose first entry is the item itself, followed by its SetmenuOrderItem
 * entries, shown through PriceChangeListAdapter. Tapping a row stores its index in the adapter's
 * static selectedPosition and shows that row's price for the number pad. Confirming on the pad
 * writes the entered price to the selected entry, and for a component also to the item's
 * components with the same setitemcode, then passes the whole item to the callback. init must run
 * before setOrderItem, because init creates the list and the adapter.
 */
package com.obvitro.upsalon.order;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obvitro.upsalon.DefaultApp;
import com.obvitro.upsalon.R;
import com.obvitro.upsalon.dao.OrderItem;
import com.obvitro.upsalon.models.order.SetmenuOrderItem;
import com.obvitro.upsalon.util.CommonUtil;
import com.obvitro.upsalon.util.ICallback;
import com.obvitro.upsalon.util.LangItem;
import com.obvitro.upsalon.util.NumPadLayout;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.order_right_contents_price_change)
public class ManualPriceChangeLayout extends RelativeLayout {

    private final String TAG = "ManualPriceChangeLayout";
    Context _context;

    @App
    DefaultApp defaultApp;
    @Bean
    CommonUtil commonUtil;

    @ViewById
    NumPadLayout numPadLayout;

    @ViewById
    TextView unitPrice_label;
    @ViewById
    TextView orderItemnameTitle;

    @ViewById
    TextView orderUnitPriceTitle;

    @ViewById
    ListView orderListView;

    @ViewById
    TextView unitPrice;

    /**
     * A raw list mixing one OrderItem and SetmenuOrderItem entries. When it is not empty, entry 0
     * is always the OrderItem, as updateOrderItemList builds it.
     */
    List orderItemList;

    private String busiSection;

    private OrderItem orgOrderItem;

    private ICallback<OrderItem> callback;

    /**
     * Created once, by the first init that finds the ListView without an adapter.
     */
    PriceChangeListAdapter priceChangeListAdapter;

    public ManualPriceChangeLayout(Context context) {
        super(context);
        _context = context;
    }

    public ManualPriceChangeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @AfterViews
    public void init() {
        Log.d(TAG, "----init()");

        try {

            numPadLayout.setTargetView(unitPrice);
            numPadLayout.setNumPadValue(0.00);

            // The OK handler reads the selection from PriceChangeListAdapter.selectedPosition.
            // That field is static, so the selection is shared with any other user of that adapter
            // class.
            numPadLayout.setOkCallback(
                    new ICallback<Double>() {
                        @Override
                        public void call(Double result) throws Exception {
                            // Entry 0 is orgOrderItem itself, so in this branch both setPrice
                            // calls set the price on the same object.
                            if (orderItemList.get(PriceChangeListAdapter.selectedPosition) instanceof OrderItem) {
                                OrderItem orderItem = ((OrderItem) orderItemList.get(PriceChangeListAdapter.selectedPosition));
                                orderItem.setPrice(result);

                                orgOrderItem.setPrice(result);
                            } else if (orderItemList.get(PriceChangeListAdapter.selectedPosition) instanceof SetmenuOrderItem) {
                                SetmenuOrderItem orderItem = ((SetmenuOrderItem) orderItemList.get(PriceChangeListAdapter.selectedPosition));
                                orderItem.setPrice(result);

                                // The new price is also written into orgOrderItem's own component
                                // list, matched by setitemcode. Every component with that code
                                // gets the price, so the item the callback receives carries it.
                                List<SetmenuOrderItem> setmenuOrderItemList = orgOrderItem.getSetmenuOrderItemList();
                                for (SetmenuOrderItem _setmenuOrderItem : setmenuOrderItemList) {
                                    if (orderItem.getSetitemcode().equals(_setmenuOrderItem.getSetitemcode())) {
                                        _setmenuOrderItem.setPrice(result);
                                    }
                                }

                            }
                            // The list is redrawn with the new price before the callback runs, so
                            // the rows are already current when the owner reacts.
                            priceChangeListAdapter.notifyDataSetChanged();

                            if (callback != null) {
                                callback.call(orgOrderItem);
                            }
                        }
                    }
            );

            // showPriceChangeLayout calls init each time the tab is shown. This guard keeps the
            // existing list, adapter and click listener on later runs, and only the first run
            // creates them.
            if (orderListView.getAdapter() == null) {
                orderItemList = new ArrayList<>();
                priceChangeListAdapter = new PriceChangeListAdapter(getContext(), orderItemList);
                orderListView.setAdapter(priceChangeListAdapter);
                orderListView.setOnItemClickListener(
                        new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                // The tapped index becomes the shared selection that the OK
                                // handler uses. The row's price is put into unitPrice, formatted
                                // by cultureMng without a currency symbol.
                                PriceChangeListAdapter.selectedPosition = position;
                                Log.d(TAG, "view.isSelected()" + view.isSelected());
                                view.setSelected(true);

                                numPadLayout.setTargetView(unitPrice);

                                if (orderItemList.get(position) instanceof OrderItem) {
                                    OrderItem orderItem = (OrderItem) orderItemList.get(position);
                                    unitPrice.setText(defaultApp.cultureMng.currencyFormatWithoutSymbol(orderItem.getPrice()));
                                } else if (orderItemList.get(position) instanceof SetmenuOrderItem) {
                                    SetmenuOrderItem orderItem = (SetmenuOrderItem) orderItemList.get(position);
                                    unitPrice.setText(defaultApp.cultureMng.currencyFormatWithoutSymbol(orderItem.getPrice()));
                                }
                                priceChangeListAdapter.notifyDataSetInvalidated();

                            }
                        }
                );
            }

            // Selects row 0 and shows its price, or shows 0.00 when the list is empty. The cast is
            // valid because entry 0 is always the parent OrderItem.
            if (orderItemList.size() > 0) {
                numPadLayout.setTargetView(unitPrice);

                OrderItem orderitem = (OrderItem) orderItemList.get(0);
                unitPrice.setText(defaultApp.cultureMng.currencyFormatWithoutSymbol(orderitem.getPrice()));
                PriceChangeListAdapter.selectedPosition = 0;
            } else {
                numPadLayout.setTargetView(unitPrice);
                unitPrice.setText("0.00");
            }

            initLang();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initLang() {
        defaultApp.initViewLang(
                new LangItem(unitPrice_label, 1104),
                new LangItem(orderItemnameTitle, 1700),
                new LangItem(orderUnitPriceTitle, 1104)
        );
    }

    /**
     * Rebuilds the rows from orgOrderItem. For example, an item with two components gives three
     * rows, with row 0, the parent, selected. A null item leaves the list empty and unitPrice
     * shows 0.00. The selection resets to 0 on every call, so a new item always starts on its
     * parent row.
     */
    public void updateOrderItemList() {
        orderItemList.clear();
        if (orgOrderItem != null) {
            orderItemList.add(orgOrderItem);
            List<SetmenuOrderItem> _setmenuOrderItemList = orgOrderItem.getSetmenuOrderItemList();
            if (_setmenuOrderItemList.size() > 0) {
                for (SetmenuOrderItem _setmenuOrderItem : _setmenuOrderItemList) {
                    orderItemList.add(_setmenuOrderItem);
                }
            }

        }

        if (orderItemList.size() > 0) {
            numPadLayout.setTargetView(unitPrice);
            OrderItem orderitem = (OrderItem) orderItemList.get(0);
            unitPrice.setText(defaultApp.cultureMng.currencyFormatWithoutSymbol(orderitem.getPrice()));
            PriceChangeListAdapter.selectedPosition = 0;
        } else {
            numPadLayout.setTargetView(unitPrice);
            unitPrice.setText("0.00");
        }

        priceChangeListAdapter.notifyDataSetChanged();
    }

    public OrderItem getOrderItem() {
        return orgOrderItem;
    }

    /**
     * Replacing the item rebuilds the list immediately. ManualLayout.setOrderItem calls this for
     * every item it receives, so init must already have created the list and the adapter.
     */
    public void setOrderItem(OrderItem orderItem) {
        this.orgOrderItem = orderItem;

        updateOrderItemList();
    }

    public ICallback<OrderItem> getCallback() {
        return callback;
    }

    /**
     * ManualLayout.refresh sets this. A null callback means confirmed prices are still written to
     * the item, but nobody is notified.
     */
    public void setCallback(ICallback<OrderItem> callback) {
        this.callback = callback;
    }
}
