/*
 * Inflates split_order_item_view into OrderSplitOrderItemView and fills its view and app fields.
 * The constructor registers this object with its own OnViewChangedNotifier and sets _defaultApp.
 * build then calls onFinishInflate, which inflates once and notifies, and onViewChanged looks up
 * the four views by id. Instances made through build have their view fields set before any setter
 * runs; until onViewChanged runs, those fields are null.
 */
package com.obvitro.upsalon.order;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obvitro.upsalon.DefaultApp_;
import com.obvitro.upsalon.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class OrderSplitOrderItemView_
    extends OrderSplitOrderItemView
    implements HasViews, OnViewChangedListener
{

    /**
     * Keeps the layout from being inflated twice, since build calls onFinishInflate directly and
     * the framework can call it again when the view is inflated from XML.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public OrderSplitOrderItemView_(Context context) {
        super(context);
        init_();
    }

    public OrderSplitOrderItemView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public static OrderSplitOrderItemView build(Context context) {
        OrderSplitOrderItemView_ instance = new OrderSplitOrderItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.split_order_item_view, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // The instance notifier is swapped in only while registering, and the previous one is
        // restored after, so this listener is tied to this view's own notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        _defaultApp = DefaultApp_.getInstance();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static OrderSplitOrderItemView build(Context context, AttributeSet attrs) {
        OrderSplitOrderItemView_ instance = new OrderSplitOrderItemView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each field is bound to the view found by id in the inflated layout.
        order_item_bg = ((RelativeLayout) hasViews.findViewById(R.id.order_item_bg));
        order_item_name = ((TextView) hasViews.findViewById(R.id.order_item_name));
        order_item_qty = ((TextView) hasViews.findViewById(R.id.order_item_qty));
        order_item_price = ((TextView) hasViews.findViewById(R.id.order_item_price));
    }

}
