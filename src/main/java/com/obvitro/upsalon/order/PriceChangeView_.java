/*
 * A subclass that builds PriceChangeView in code. Its constructors inject the app object and
 * register the view on its own change notifier. Its first onFinishInflate inflates the order item
 * layout into the view and fires onViewChanged, which looks up the child views by id and then runs
 * init. build is the entry point for instances made in code, because nothing else triggers
 * onFinishInflate for them.
 */
package com.obvitro.upsalon.order;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvitro.upsalon.DefaultApp_;
import com.obvitro.upsalon.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PriceChangeView_ extends PriceChangeView implements HasViews, OnViewChangedListener {

    /**
     * Set on the first onFinishInflate, so a later call neither inflates the layout a second time
     * nor rebinds the fields.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public PriceChangeView_(Context context) {
        super(context);
        init_();
    }

    ;

    public PriceChangeView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    ;

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.order_item, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    /**
     * Views made in code never get onFinishInflate from the framework, so build calls it to
     * inflate and bind the views before returning.
     */
    public static PriceChangeView build(Context context) {
        PriceChangeView_ instance = new PriceChangeView_(context);
        instance.onFinishInflate();
        return instance;
    }

    /**
     * This view's notifier is current only while it registers as listener, and the previous
     * notifier is restored so the swap does not outlast the constructor.
     */
    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        defaultApp = DefaultApp_.getInstance();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static PriceChangeView build(Context context, AttributeSet attrs) {
        PriceChangeView_ instance = new PriceChangeView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        orderItemname = (TextView) hasViews.findViewById(R.id.orderItemname);
        orderPrice = (TextView) hasViews.findViewById(R.id.orderPrice);
        orderUnitPrice = (TextView) hasViews.findViewById(R.id.orderUnitPrice);
        discountLayout = (LinearLayout) hasViews.findViewById(R.id.discountLayout);
        orderQty = (TextView) hasViews.findViewById(R.id.orderQty);
        // init runs last because it reads the fields assigned just above.
        init();
    }

}
