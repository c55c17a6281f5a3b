/*
 * Wraps OrderItemView so that it can be created in code or from XML, inflates the order_item
 * layout into itself, and then fills the parent's view fields. Each constructor runs init_, which
 * registers this object for view-change callbacks and sets defaultApp. Views are not bound until
 * onFinishInflate runs. The Android inflater calls that method for views created from XML, and
 * build calls it directly, so code-created rows should come from build rather than from a
 * constructor.
 */
package com.obvitro.upsalon.order;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvitro.upsalon.DefaultApp_;
import com.obvitro.upsalon.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class OrderItemView_
        extends OrderItemView
        implements HasViews, OnViewChangedListener {

    /**
     * Notifier owned by this instance; only listeners registered while it was the current notifier
     * receive its notifyViewChanged call.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Stops the layout from being inflated a second time if onFinishInflate is called more than
     * once, for example by build and again by an inflater.
     */
    private boolean alreadyInflated_ = false;

    public OrderItemView_(Context context) {
        super(context);
        init_();
    }

    /**
     * A view created with new gets no onFinishInflate callback, so build calls it here to inflate
     * the layout and bind the fields before returning.
     */
    public static OrderItemView build(Context context) {
        OrderItemView_ instance = new OrderItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.order_item, this);
            // Runs only after inflation, so onViewChanged can find the child views that inflate
            // just added.
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        // Called on every invocation, including repeat calls that skip inflation.
        super.onFinishInflate();
    }

    private void init_() {
        // OnViewChangedNotifier keeps a static current notifier, so this notifier is swapped in
        // for the registration on the next line.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        defaultApp = DefaultApp_.getInstance();
        // Restores the previous notifier so that views being set up at the same time keep
        // registering with their own notifier.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public OrderItemView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public static OrderItemView build(Context context, AttributeSet attrs) {
        OrderItemView_ instance = new OrderItemView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Casts each child found by id in the order_item layout to the field type declared in
        // OrderItemView; a view of a different type makes the cast fail.
        orderQty = ((TextView) hasViews.findViewById(R.id.orderQty));
        discountName = ((TextView) hasViews.findViewById(R.id.discountName));
        seatLayout = ((LinearLayout) hasViews.findViewById(R.id.seatLayout));
        orderUnitPrice = ((TextView) hasViews.findViewById(R.id.orderUnitPrice));
        discountLayout = ((LinearLayout) hasViews.findViewById(R.id.discountLayout));
        seatQty = ((TextView) hasViews.findViewById(R.id.seatQty));
        modifierItemLayout = ((LinearLayout) hasViews.findViewById(R.id.modifierItemLayout));
        orderPrice = ((TextView) hasViews.findViewById(R.id.orderPrice));
        seatUnitPrice = ((TextView) hasViews.findViewById(R.id.seatUnitPrice));
        orderItemHold = ((ImageView) hasViews.findViewById(R.id.orderItemHold));
        discountQty = ((TextView) hasViews.findViewById(R.id.discountQty));
        setItemLayout = ((LinearLayout) hasViews.findViewById(R.id.setItemLayout));
        orderItemname = ((TextView) hasViews.findViewById(R.id.orderItemname));
        discountUnitPrice = ((TextView) hasViews.findViewById(R.id.discountUnitPrice));
        seatName = ((TextView) hasViews.findViewById(R.id.seatName));
        discountPrice = ((TextView) hasViews.findViewById(R.id.discountPrice));
        seatPrice = ((TextView) hasViews.findViewById(R.id.seatPrice));
        kitchenmemoLayout = ((LinearLayout) hasViews.findViewById(R.id.kitchenmemoLayout));
    }
}
