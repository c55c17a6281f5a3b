/*
 * Pairs with OrderSetitemView. It inflates the order_setitem layout into the view and binds its
 * four TextView fields, and it sets defaultApp so that init can format prices. Each constructor
 * calls init_ to register the view with its own notifier. The views are bound when onFinishInflate
 * first runs, which build triggers directly and an inflater triggers for XML views.
 */
package com.obvitro.upsalon.order;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.obvitro.upsalon.DefaultApp_;
import com.obvitro.upsalon.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class OrderSetitemView_ extends OrderSetitemView
        implements HasViews, OnViewChangedListener {

    /**
     * Each row has its own notifier; notifyViewChanged reaches only listeners registered while
     * this notifier was current.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    /**
     * Guards against adding a second copy of the layout when onFinishInflate is called again.
     */
    private boolean alreadyInflated_ = false;

    public OrderSetitemView_(Context context) {
        super(context);
        init_();
    }

    /**
     * A view created with new gets no onFinishInflate callback, so build makes that call itself.
     */
    public static OrderSetitemView build(Context context) {
        OrderSetitemView_ instance = new OrderSetitemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.order_setitem, this);
            // Comes after inflate, so the lookups in onViewChanged find the children just added.
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

        private void init_() {
            // Registration uses a static current notifier, so this row's notifier is installed
            // around the call.
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
            OnViewChangedNotifier.registerOnViewChangedListener(this);
            defaultApp = DefaultApp_.getInstance();
            // Restores the earlier notifier so that rows set up at the same time keep their own
            // registrations.
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }

        public OrderSetitemView_(Context context, AttributeSet attrs) {
            super(context, attrs);
            init_();
        }

        public static OrderSetitemView build(Context context, AttributeSet attrs) {
            OrderSetitemView_ instance = new OrderSetitemView_(context, attrs);
            instance.onFinishInflate();
            return instance;
        }

        @Override
        public void onViewChanged(HasViews hasViews) {
            // These fields stay null until this runs, and OrderSetitemView.init writes to two of
            // them.
            orderUnitPrice = ((TextView) hasViews.findViewById(R.id.orderUnitPrice));
            orderItemname = ((TextView) hasViews.findViewById(R.id.orderItemname));
            orderQty = ((TextView) hasViews.findViewById(R.id.orderQty));
            orderPrice = ((TextView) hasViews.findViewById(R.id.orderPrice));
        }
}
