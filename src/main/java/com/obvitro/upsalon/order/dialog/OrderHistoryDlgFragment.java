/*
 * Shows one customer's past sales in one list and, for the selected sale, its order items and
 * totals in another, and hands those items to a registered callback when the select button is
 * pressed. init runs once per showing: it reads the customer code from the arguments, attaches two
 * adapters, loads the history and clicks the first row. The click goes through onItemClick, which
 * loads that sale's items and totals. selectedPosition is shared by the fragment and its inner
 * history adapter, which highlights that row. getInstance hands out one shared instance, which
 * onDestroy clears.
 */
package com.obvitro.upsalon.order.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.obvitro.upsalon.CommonDialogFragment;
import com.obvitro.upsalon.DefaultApp;
import com.obvitro.upsalon.R;
import com.obvitro.upsalon.business.us.CustomerBL;
import com.obvitro.upsalon.business.us.SaleBL;
import com.obvitro.upsalon.dao.Customer;
import com.obvitro.upsalon.dao.OrderItem;
import com.obvitro.upsalon.dao.SaleH;
import com.obvitro.upsalon.order.OrderItemView;
import com.obvitro.upsalon.order.OrderItemView_;
import com.obvitro.upsalon.util.ICallback;
import com.obvitro.upsalon.util.LangItem;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

/**
 * The layout comes from the annotation; getInstance creates the generated subclass
 * OrderHistoryDlgFragment_ rather than this class.
 */
@EFragment(R.layout.order_history_dlg_fragment)
public class OrderHistoryDlgFragment extends CommonDialogFragment implements AdapterView.OnItemClickListener {
    /**
     *debugging variables
     */
    private static final String TAG = "OrderHistoryDlgFragment Dlg";

    /**
     * business object
     */
    private SaleBL saleBL;
    private CustomerBL customerBL;


    /**
     * argument key
     */
    public static final String BUNDLE_CUSTOMER_CODE = "BUNDLE_CUSTOMER_CODE";

    /**
     * view components
     */
    @ViewById
    ListView lv_cOrderHistory;
    @ViewById
    ListView lv_OrderItems;
    @ViewById
    Button selectOrderBtn;
    @ViewById
    TextView tv_CustomerName;
    @ViewById
    TextView tv_Tax;
    @ViewById
    TextView tv_SubTotal;
    @ViewById
    TextView tv_Total;

    @ViewById
    TextView tv_order_history_title;
    @ViewById
    TextView tv_customer_title;
    @ViewById
    TextView tv_subtotal_label;
    @ViewById
    TextView tv_tax_label;
    @ViewById
    TextView tv_total_label;
    @ViewById
    TextView tv_date;
    @ViewById
    TextView tv_price;
    @ViewById
    TextView tv_qty_label;
    @ViewById
    TextView tv_product_name_label;

    /**
     * selected variables
     */
    private int initCounter = 0;
    /**
     * Holds -1 while no sale is chosen. The history adapter's getView reads it to highlight a row,
     * and the select button does nothing while it is -1.
     */
    private int selectedPosition = -1;

    /**
     * list adapter
     */
    private CustomersOrderHistoryAdapter mCoHistoryAdapter;
    private OrderItemListAdapter mOrderItemAdapter;

    /**
     * Application singleton
     */
    @App
    DefaultApp mDefaultApp;
    /**
     * Used for date and currency formatting, while mDefaultApp is used only for view language.
     */
    @App
    DefaultApp defaultApp;

    /**
     * Receives the order item list of the selected sale when the select button is pressed.
     */
    private ICallback<List<OrderItem>> callback;

    /**
     * singleton pattern
     */
    private static volatile OrderHistoryDlgFragment singleton = null;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The title feature must be requested before content is set. Returning null leaves
        // inflating the annotated layout to the generated subclass.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return null;
    }

    @AfterViews
    public void init() {
        Log.d(TAG, "init() ::::::::: ");
        // Guards against setting up twice in one showing. onDismiss resets the counter so the next
        // showing reloads.
        if(initCounter <= 0) {

            // The arguments bundle must be set before the dialog is shown, or this call throws.
            // That exception is not caught here.
            String customerCode = getArguments().getString(BUNDLE_CUSTOMER_CODE);
            saleBL = SaleBL.getInstance();
            customerBL = CustomerBL.getInstance();

            initLang();
            mCoHistoryAdapter = (new CustomersOrderHistoryAdapter(this.getActivity()));
            mOrderItemAdapter = (new OrderItemListAdapter(this.getActivity()));
            lv_cOrderHistory.setAdapter(mCoHistoryAdapter);
            lv_cOrderHistory.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
            lv_cOrderHistory.setOnItemClickListener(this);

            lv_OrderItems.setAdapter(mOrderItemAdapter);

            // This must come after both adapters are attached, because loading the history clicks
            // row 0, which fills mOrderItemAdapter.
            getCustomersOrderHistory(customerCode);
            initCounter++;
        }
    }


    /**
     * Replaces the history list with the sale headers for the customer, selects the first sale,
     * then shows the customer's name. Any exception is printed and swallowed. For example, a
     * customer lookup that fails leaves the name label unchanged while the lists stay filled.
     */
    public void getCustomersOrderHistory(String _customerCode)  {
        try {
            mCoHistoryAdapter.setItems(saleBL.getSaleHListbyCustomerCode(_customerCode));
            mCoHistoryAdapter.notifyDataSetChanged();
            if(mCoHistoryAdapter.getCount() > 0) {
                // performItemClick with a null view routes to onItemClick at position 0, which
                // ignores the view. Because selectedPosition is -1 at this point, position 0
                // differs from it and the items are loaded.
                lv_cOrderHistory.performItemClick(null, 0, 0);
            }

            Customer customer = customerBL.getCustomerByCustomerCode(_customerCode);
            tv_CustomerName.setText(customer.getName0());
        }catch(Exception e) {
            e.printStackTrace();
        }
    }

    @Click(R.id.exitBtn)
    public void onClickExitBtn() {
        try {
            dismiss();
        }catch(Exception e) {
            e.printStackTrace();
        }
    }

    @Click(R.id.selectOrderBtn)
    public void onClickSelectOrderBtn() {
        try {
            // Without a selected sale or a callback the press is ignored and the dialog stays
            // open. The callback gets the adapter's own backing list, as returned by
            // getOrderItems.
            if(callback != null && selectedPosition != -1) {
                callback.call(mOrderItemAdapter.getOrderItems());
                dismiss();
            }
        }catch(Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        Log.d(TAG, "onDismiss() ::::::::: ");
        // Resetting both values makes the next showing of the same instance run init again and
        // reload row 0.
        initCounter = 0;
        selectedPosition = -1;
        super.onDismiss(dialog);
    }

    @Override
    public void onDestroy() {
        // The shared instance is cleared only when it is this fragment, so the next getInstance
        // call builds a new one.
        synchronized (OrderHistoryDlgFragment.class) {
            if (singleton == this) {
                singleton = null;
            }
        }
        super.onDestroy();
    }

    public void setCallback(ICallback<List<OrderItem>> callback) {
        this.callback = callback;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Clicking the already selected row does nothing, so the items and totals are not
        // reloaded.
        if(selectedPosition != position) {
            selectedPosition = position;

            SaleH saleH = mCoHistoryAdapter.getItem(position);
            try {
                mOrderItemAdapter.setOrderItems(saleBL.convertSaleItemToOrderItemBySaleHId(saleH.get_id()));
                mOrderItemAdapter.notifyDataSetChanged();
                // The history list is refreshed too, so the highlight moves to the new
                // selectedPosition.
                mCoHistoryAdapter.notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
                // If loading fails, the item list is cleared so the previous sale's items do not
                // remain. The totals below are still set from the header.
                mOrderItemAdapter.setOrderItems(null);
                mOrderItemAdapter.notifyDataSetChanged();
            }
            tv_SubTotal.setText(defaultApp.cultureMng.currencyFormatWithoutSymbol(saleH.getSprice()));
            tv_Tax.setText(defaultApp.cultureMng.currencyFormatWithoutSymbol(saleH.getTax0()));
            tv_Total.setText(defaultApp.cultureMng.currencyFormatWithoutSymbol(saleH.getTamt()));
        }
    }

    /**
     * Each LangItem pairs a view with a numeric text key, and initViewLang applies the text for
     * all of them in one call.
     */
    private void initLang() {
        mDefaultApp.initViewLang(
                new LangItem(tv_order_history_title, 5496),
                new LangItem(tv_customer_title, 1649),
                new LangItem(tv_subtotal_label, 1595),
                new LangItem(tv_tax_label, 1360),
                new LangItem(tv_total_label, 1585),
                new LangItem(selectOrderBtn, 6458),
                new LangItem(tv_date, 5025),
                new LangItem(tv_price, 1218),
                new LangItem(tv_qty_label, 1344),
                new LangItem(tv_product_name_label, 1700)
        );
    }


    /**
     * An inner class, so getView can read the fragment's selectedPosition and defaultApp. It holds
     * SaleH headers for the history list.
     */
    public class CustomersOrderHistoryAdapter extends BaseAdapter {
        static final String TAG = "CustomersOrderHistoryAdapter";

        Context mContext;
        LayoutInflater mInflater;

        List<SaleH> mOrderHistory;

        public CustomersOrderHistoryAdapter(Context context) {
            this.mContext = context;
            this.mInflater = ((Activity) context).getLayoutInflater();
            this.mOrderHistory = new ArrayList<SaleH>();
        }

        /**
         * The given list becomes the storage itself, so setItems clears and refills the caller's
         * list. With a null list, setItems does nothing and getCount returns 0.
         */
        public CustomersOrderHistoryAdapter(Context context, ArrayList<SaleH> saleItems) {
            this.mContext = context;
            this.mInflater = ((Activity) context).getLayoutInflater();
            this.mOrderHistory = saleItems;
        }

        /**
         * Copies into the existing list instead of replacing it. A null or empty input leaves the
         * list empty, and the adapter is not notified here.
         */
        public void setItems(List<SaleH> salehList) {
            if(mOrderHistory != null) {
                mOrderHistory.clear();

                if (salehList != null && salehList.size() > 0) {

                    mOrderHistory.addAll(salehList);
                }
            }
        }
        /**
         * Does not notify the list view; callers must call notifyDataSetChanged.
         */
        public void addItem(SaleH saleH) {
            mOrderHistory.add(saleH);
        }
        @Override
        public int getCount() {
            return mOrderHistory != null ? mOrderHistory.size() : 0;
        }
        @Override
        public SaleH getItem(int idx) {
            // An index outside the list throws from List.get, since only a null list is checked.
            return mOrderHistory != null ? mOrderHistory.get(idx) : null;
        }
        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LinearLayout itemView = null;

            // Recycled rows are reused, so the background is set on every call below; otherwise a
            // reused row could keep an old highlight.
            if (convertView == null) {
                itemView = (LinearLayout) mInflater.inflate(R.layout.order_history_item_view, parent, false);
            } else {
                itemView = (LinearLayout) convertView;
            }

            SaleH odrHistory = mOrderHistory.get(position);
            ((TextView)itemView.findViewById(R.id.tv_date)).setText(defaultApp.cultureMng.dateToLocaleFormatString(odrHistory.getRegDate()));
            ((TextView)itemView.findViewById(R.id.tv_price)).setText(defaultApp.cultureMng.currencyFormatWithoutSymbol(odrHistory.getTamt()));

            if(selectedPosition == position) {
                itemView.setBackgroundResource(R.color.overlay30b);
            }else {
                itemView.setBackgroundResource(android.R.color.transparent);
            }

            return itemView;
        }
    }

    /**
     * Holds the order items of the selected sale. getOrderItems exposes this same list to the
     * select button's callback.
     */
    public class OrderItemListAdapter extends BaseAdapter {
        static final String TAG = "OrderItemListAdapter";

        Context mContext;
        LayoutInflater mInflater;

        List<OrderItem> mOrderItems;

        public OrderItemListAdapter(Context context) {
            this.mContext = context;
            this.mInflater = ((Activity) context).getLayoutInflater();
            this.mOrderItems = new ArrayList<OrderItem>();
        }

        public OrderItemListAdapter(Context context, List<OrderItem> saleItems) {
            this.mContext = context;
            this.mInflater = ((Activity) context).getLayoutInflater();
            this.mOrderItems = saleItems;
        }

        /**
         * Clears and refills the one backing list in place. Null or empty input leaves it empty,
         * and nothing happens if the backing list is null.
         */
        public void setOrderItems(List<OrderItem> orderItem) {
            if(mOrderItems != null) {
                mOrderItems.clear();

                if (orderItem != null && orderItem.size() > 0) {

                    mOrderItems.addAll(orderItem);
                }
            }
        }

        /**
         * Returns the backing list itself, so a later setOrderItems also changes what the caller
         * holds.
         */
        public List<OrderItem> getOrderItems() {
            return mOrderItems;
        }

        public void addItem(OrderItem orderItem) {
            mOrderItems.add(orderItem);
        }
        @Override
        public int getCount() {
            return mOrderItems != null ? mOrderItems.size() : 0;
        }
        @Override
        public OrderItem getItem(int idx) {
            return mOrderItems != null ? mOrderItems.get(idx) : null;
        }
        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            try {
                OrderItemView itemView = null;

                if (convertView == null) {
                    itemView = OrderItemView_.build(mContext);
                } else {
                    itemView = (OrderItemView) convertView;
                }
                // Both price fields are hidden on new and recycled rows alike, before init binds
                // the item.
                itemView.getOrderUnitPrice().setVisibility(View.GONE);
                itemView.getOrderPrice().setVisibility(View.GONE);
                itemView.init(mOrderItems.get(position));
                return itemView;
            }catch(Exception e) {
                // Any failure is rethrown unchecked, with the row position in the message.
                throw new RuntimeException("Failed to build order history item row at position " + position, e);
            }
        }
    }


    /**
     * Singleton pattern implementation
     */
    public static OrderHistoryDlgFragment getInstance(Context _context) {
        // Double-checked locking: the volatile field and the second check inside the lock keep two
        // threads from both creating an instance. Once onDestroy has cleared the field, a fresh
        // instance is built.
        if(singleton == null) {
            synchronized (OrderHistoryDlgFragment.class) {
                if(singleton == null) {
                    Log.d(TAG, "create new instance");
                    singleton = new OrderHistoryDlgFragment_();
                }
            }
        }

        return singleton;
    }
}
