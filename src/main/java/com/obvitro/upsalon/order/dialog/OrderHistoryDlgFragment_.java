/*
 * Connects the order history dialog's layout to OrderHistoryDlgFragment. That layout holds two
 * list views, a select button, and customer, date, subtotal, tax and total text views with their
 * labels. A fragment-owned OnViewChangedNotifier is made current while onCreate runs, so this
 * object registers with it. onViewCreated fires that notifier, and onViewChanged binds the
 * widgets, wires the exit and select buttons, and calls init(). Views are searched in the one
 * returned by onCreateView, which falls back to inflating order_history_dlg_fragment.
 */
package com.obvitro.upsalon.order.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.obvitro.upsalon.DefaultApp_;
import com.obvitro.upsalon.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class OrderHistoryDlgFragment_
    extends OrderHistoryDlgFragment
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap has to come before init_, whose registration call adds this fragment to
        // whichever notifier is current.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Putting the earlier notifier back after super.onCreate limits this fragment's notifier
        // to the span of its own creation.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        if (contentView_ == null) {
            // Lookups made before onCreateView produces a view return null rather than throwing.
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // Used only when super.onCreateView returns null; attachToRoot is false because the
            // returned view is added by the fragment manager.
            contentView_ = inflater.inflate(R.layout.order_history_dlg_fragment, container, false);
        }
        return contentView_;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Both mDefaultApp and defaultApp are assigned, each from its own
        // DefaultApp_.getInstance() call, before the superclass's onCreate runs.
        mDefaultApp = DefaultApp_.getInstance();
        defaultApp = DefaultApp_.getInstance();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after the superclass's onViewCreated, so bindings happen only once the view is
        // fully created.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        lv_cOrderHistory = ((ListView) hasViews.findViewById(R.id.lv_cOrderHistory));
        lv_OrderItems = ((ListView) hasViews.findViewById(R.id.lv_OrderItems));
        // selectOrderBtn is kept as a field and also gets a click handler below. The superclass
        // holds the same button whose clicks reach onClickSelectOrderBtn.
        selectOrderBtn = ((Button) hasViews.findViewById(R.id.selectOrderBtn));
        tv_CustomerName = ((TextView) hasViews.findViewById(R.id.tv_CustomerName));
        tv_Tax = ((TextView) hasViews.findViewById(R.id.tv_Tax));
        tv_SubTotal = ((TextView) hasViews.findViewById(R.id.tv_SubTotal));
        tv_Total = ((TextView) hasViews.findViewById(R.id.tv_Total));
        tv_order_history_title = ((TextView) hasViews.findViewById(R.id.tv_order_history_title));
        tv_customer_title = ((TextView) hasViews.findViewById(R.id.tv_customer_title));
        tv_subtotal_label = ((TextView) hasViews.findViewById(R.id.tv_subtotal_label));
        tv_tax_label = ((TextView) hasViews.findViewById(R.id.tv_tax_label));
        tv_total_label = ((TextView) hasViews.findViewById(R.id.tv_total_label));
        tv_date = ((TextView) hasViews.findViewById(R.id.tv_date));
        tv_price = ((TextView) hasViews.findViewById(R.id.tv_price));
        tv_qty_label = ((TextView) hasViews.findViewById(R.id.tv_qty_label));
        tv_product_name_label = ((TextView) hasViews.findViewById(R.id.tv_product_name_label));
        {
            // exitBtn is looked up only to attach onClickExitBtn. If the layout lacks it, no exit
            // handler is set and no error occurs.
            View view = hasViews.findViewById(R.id.exitBtn);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        OrderHistoryDlgFragment_.this.onClickExitBtn();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.selectOrderBtn);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        OrderHistoryDlgFragment_.this.onClickSelectOrderBtn();
                    }

                }
                );
            }
        }
        // init() comes after all sixteen fields and both handlers are bound.
        init();
    }

    public static class FragmentBuilder_ {

        private Bundle args_ = new Bundle();

        private FragmentBuilder_() {
        }

        /**
         * Returns the base type, but the object is this subclass, so the lifecycle overrides above
         * still run.
         */
        public OrderHistoryDlgFragment build() {
            OrderHistoryDlgFragment_ fragment_ = new OrderHistoryDlgFragment_();
            fragment_.setArguments(args_);
            return fragment_;
        }

    }

}
