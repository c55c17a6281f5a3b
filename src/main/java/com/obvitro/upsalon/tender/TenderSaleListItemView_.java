/*
 * Builds a list-item view that inflates the order_item layout into itself and binds four TextView
 * fields plus the app singleton, which the superclass declares. Each constructor runs init_, which
 * registers this view as a listener on its own notifier. onFinishInflate then inflates the layout
 * and fires that notifier, which calls onViewChanged to look up the views by id. The build
 * factories call onFinishInflate themselves, because a view created in code is not inflated from
 * XML and would not otherwise receive that callback.
 */
package com.obvitro.upsalon.tender;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.obvitro.upsalon.DefaultApp_;
import com.obvitro.upsalon.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class TenderSaleListItemView_
        extends TenderSaleListItemView
        implements HasViews, OnViewChangedListener {

    /**
     * Set on the first onFinishInflate so the layout is inflated only once, even when build and
     * the framework both call it.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public TenderSaleListItemView_(Context context) {
        super(context);
        init_();
    }

    public TenderSaleListItemView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public static TenderSaleListItemView build(Context context) {
        TenderSaleListItemView_ instance = new TenderSaleListItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // Views are looked up only after inflation, so onViewChanged must not run before this
        // step.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.order_item, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // The instance's notifier is swapped in only while registering, then the previous one is
        // restored, so views constructed during the same pass keep their own notifiers.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        _defaultApp = DefaultApp_.getInstance();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static TenderSaleListItemView build(Context context, AttributeSet attrs) {
        TenderSaleListItemView_ instance = new TenderSaleListItemView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        orderUnitPrice = (TextView) hasViews.findViewById(R.id.orderUnitPrice);
        orderPrice = (TextView) hasViews.findViewById(R.id.orderPrice);
        orderQty = (TextView) hasViews.findViewById(R.id.orderQty);
        orderItemname = (TextView) hasViews.findViewById(R.id.orderItemname);
    }
}
