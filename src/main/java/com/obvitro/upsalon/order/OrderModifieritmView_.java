/*
 * Pairs with OrderModifieritmView. It inflates order_setitem into the view and then assigns the
 * quantity, unit-price, price and name views that init writes to. init_ runs from both
 * constructors: it sets defaultApp, which the parent uses for currency formatting, and registers
 * the view with its own notifier. Binding happens in onFinishInflate. The build methods call it
 * because views created in code never receive that callback.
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

public final class OrderModifieritmView_ extends OrderModifieritmView
    implements HasViews, OnViewChangedListener
{

    /**
     * Receives only the listeners that were registered while it was installed as the current
     * notifier.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Ensures the layout is inflated only once, even if onFinishInflate runs again.
     */
    private boolean alreadyInflated_ = false;

    public OrderModifieritmView_(Context context) {
        super(context);
        init_();
    }

    /**
     * Use build rather than the constructor; the constructor alone leaves the view fields
     * unassigned.
     */
    public static OrderModifieritmView build(Context context) {
        OrderModifieritmView_ instance = new OrderModifieritmView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.order_setitem, this);
            // Fires after inflation so that the lookups in onViewChanged succeed.
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // The static current notifier is swapped so that registration targets this instance's
        // notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Must be set before the parent's init formats the price through defaultApp.
        defaultApp = DefaultApp_.getInstance();
        // Reinstalls the earlier notifier so other views' registrations are not affected.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public OrderModifieritmView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public static OrderModifieritmView build(Context context, AttributeSet attrs) {
        OrderModifieritmView_ instance = new OrderModifieritmView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Binds the fields that the parent's init and getters use; before this they are null.
        orderQty = ((TextView) hasViews.findViewById(R.id.orderQty));
        orderUnitPrice = ((TextView) hasViews.findViewById(R.id.orderUnitPrice));
        orderPrice = ((TextView) hasViews.findViewById(R.id.orderPrice));
        orderItemname = ((TextView) hasViews.findViewById(R.id.orderItemname));
    }
}
