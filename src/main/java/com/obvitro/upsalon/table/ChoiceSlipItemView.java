/*
 * Shows one order slip: a checkbox labelled with the slip's date and number, the slip's total due,
 * and a ListView of its order items. setOrderH feeds the slip into an OrderCheck, which gives the
 * total and the current item list, and passes that list to the inner OrderListAdapter, which
 * builds an OrderItemView per item. The adapter is created in init, which the generated subclass
 * runs once the views are bound, so setOrderH only works on an instance from
 * ChoiceSlipItemView_.build. The checkbox is the row's selection: isSelected, setCheck,
 * getCompoundButton and setCheckedChangeListener all act on it, which lets the dialog find checked
 * slips and enforce single choice.
 */
package com.obvitro.upsalon.table;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.obvitro.upsalon.DefaultApp;
import com.obvitro.upsalon.MyPrefs_;
import com.obvitro.upsalon.R;
import com.obvitro.upsalon.dao.OrderH;
import com.obvitro.upsalon.dao.OrderItem;
import com.obvitro.upsalon.order.OrderItemView;
import com.obvitro.upsalon.order.OrderItemView_;
import com.obvitro.upsalon.util.CommonUtil;
import com.obvitro.upsalon.util.OrderCheck;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.sharedpreferences.Pref;

@EViewGroup(R.layout.choice_slip_item)
public class ChoiceSlipItemView extends LinearLayout {

    @App
    DefaultApp defaultApp;

    @ViewById
    CheckBox slipCheck;

    @ViewById
    TextView totalDue, orderItemnameTitle, orderQtyTitle, orderPriceTitle, orderUnitPriceTitle;

    @ViewById
    View orderTitleFrm;


    final String TAG = "ChoiceSlipItemView";
    @Bean
    CommonUtil commonUtil;

    @ViewById
    ListView orderListView;

    OrderListAdapter orderListAdapter;
    @Pref
    MyPrefs_ myPrefs;

    OrderH orderH;

    /**
     * The field is assigned before initOrderCheck runs because that method reads the field, not
     * its parameter, for the checkbox label.
     */
    public void setOrderH(OrderH orderH) {
        this.orderH = orderH;

        initOrderCheck(orderH);
    }

    public OrderH getOrderH() {
        return orderH;
    }

    /**
     * Replaces any listener already on the checkbox; the listener also fires when setCheck changes
     * the state from code.
     */
    public void setCheckedChangeListener(CompoundButton.OnCheckedChangeListener onCheckedChangeListener) {
        slipCheck.setOnCheckedChangeListener(onCheckedChangeListener);
    }


    OrderCheck orderCheck;

    /**
     * Any exception is printed and dropped, so a failure part way leaves the remaining views as
     * they were; if OrderCheck throws, for example, the label, total and list all keep their
     * earlier content.
     */
    private void initOrderCheck(OrderH _orderH) {
        try {
            orderCheck = new OrderCheck(_orderH);

            orderCheck.setCurrentOrderItemList();
            // The label joins the slip's date and number with a dash.
            slipCheck.setText(orderH.getHdate().concat("-").concat(orderH.getHno()));
            totalDue.setText(defaultApp.cultureMng.currencyFormat(orderCheck.getTotalDue()));

            // The adapter keeps a reference to the list and does not copy it, so
            // notifyDataSetChanged is needed to make the ListView redraw.
            orderListAdapter.setItems(orderCheck.getCurrentOrderItemList());
            orderListAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public ChoiceSlipItemView(Context context) {
        super(context);
    }

    public ChoiceSlipItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CompoundButton getCompoundButton() {
        return slipCheck;
    }

    /**
     * Runs from the generated onViewChanged, before any caller can use the view, so the adapter
     * exists when setOrderH is reached.
     */
    @AfterViews
    public void init() {
        orderListAdapter = new OrderListAdapter(getContext());
        orderListView.setAdapter(orderListAdapter);
    }

    private void initSlipImage() {

    }

    private void initSlipAction() {

    }

    private void initSlipState() {

    }

    private void initSlipText() {

    }

    private void initSlipLayout() {

    }


    /**
     * Overrides View.isSelected so that it reports the checkbox and ignores the view's own
     * selected state; getSelectedSplitItemViewList in the dialog relies on this.
     */
    @Override
    public boolean isSelected() {
        return slipCheck.isChecked();
    }

    public void setCheck(boolean check) {
        slipCheck.setChecked(check);
    }

    /**
     * Sets the checkbox text colour and the item header background from the colorName preference;
     * an unmatched name leaves the layout's colours.
     */
    public void setTheme() {
        if (myPrefs.colorName().get().equals("blueExt")) {
            slipCheck.setTextColor(getResources().getColor(R.color.blueExtTitle));
            setThemeExecute(R.color.blueExtListTitle, orderTitleFrm);
        } else if (myPrefs.colorName().get().equals("red")) {
            slipCheck.setTextColor(getResources().getColor(R.color.redTitle));
            setThemeExecute(R.color.redListTitle, orderTitleFrm);
        } else if (myPrefs.colorName().get().equals("purple")) {
            slipCheck.setTextColor(getResources().getColor(R.color.purpleTitle));
            setThemeExecute(R.color.purpleListTitle, orderTitleFrm);
        } else if (myPrefs.colorName().get().equals("green")) {
            slipCheck.setTextColor(getResources().getColor(R.color.greenTitle));
            setThemeExecute(R.color.greenListTitle, orderTitleFrm);
        } else if (myPrefs.colorName().get().equals("yellow")) {
            slipCheck.setTextColor(getResources().getColor(R.color.yellowTitle));
            setThemeExecute(R.color.yellowListTitle, orderTitleFrm);
        } else if (myPrefs.colorName().get().equals("blue")) {
            slipCheck.setTextColor(getResources().getColor(R.color.blueTitle));
            setThemeExecute(R.color.blueListTitle, orderTitleFrm);
        }
    }

    private void setThemeExecute(int resourceColor, View... views) {
        for (View view : views) {
            view.setBackgroundResource(resourceColor);
        }
    }

    /**
     * Adapts a list of OrderItem to OrderItemView rows; item ids are list positions.
     */
    class OrderListAdapter extends BaseAdapter {
        private static final String TAG = "OrderListAdapter";
        Context mContext;

        LayoutInflater inflater;

        List<OrderItem> orderItems;

        public OrderListAdapter(Context context) {

            this.mContext = context;
            // The context is cast to Activity to get its LayoutInflater, so building the adapter
            // with any other Context throws ClassCastException.
            this.inflater = ((Activity) context).getLayoutInflater();

            orderItems = new ArrayList<OrderItem>();
        }

        public OrderListAdapter(Context context, List<OrderItem> orderItems) {
            mContext = context;
            inflater = ((Activity) context).getLayoutInflater();
            this.orderItems = orderItems;
        }

        /**
         * Only swaps the list; the caller must call notifyDataSetChanged afterwards.
         */
        public void setItems(List<OrderItem> orderItems) {
            this.orderItems = orderItems;
        }

        public void addItem(OrderItem orderItem) {
            this.orderItems.add(orderItem);
        }

        @Override
        public int getCount() {
            return orderItems.size();
        }

        @Override
        public OrderItem getItem(int i) {
            return orderItems.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup viewGroup) {

            try {
                OrderItemView view;
                // A recycled view is reused and refilled through init, so all of its content must
                // come from the item.
                if (convertView == null) {
                    view = OrderItemView_.build(mContext);
                } else {
                    view = (OrderItemView) convertView;
                }

                view.init(getItem(position));
                view.setBackgroundResource(android.R.color.transparent);

                return view;

            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
    }
}
