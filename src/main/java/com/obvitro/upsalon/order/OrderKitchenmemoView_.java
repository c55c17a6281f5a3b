/*
 * Pairs with OrderKitchenmemoView. It inflates order_setitem into the view and assigns the four
 * TextView fields that init relies on. Both constructors call init_, which sets defaultApp and
 * registers the view for its own view-change notice. The views are bound later, in
 * onFinishInflate, which an inflater calls for views created from XML and the build methods call
 * directly.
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

public final class OrderKitchenmemoView_ extends OrderKitchenmemoView
    implements HasViews, OnViewChangedListener
{

    /**
     * Notifier owned by this instance; only listeners registered while it was the current notifier
     * receive its notifyViewChanged call.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Set on the first onFinishInflate call, so a second call does not add another copy of the
     * layout.
     */
    private boolean alreadyInflated_ = false;

    public OrderKitchenmemoView_(Context context) {
        super(context);
        init_();
    }

    /**
     * A view created with new gets no onFinishInflate callback, so build makes that call itself.
     */
    public static OrderKitchenmemoView build(Context context) {
        OrderKitchenmemoView_ instance = new OrderKitchenmemoView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.order_setitem, this);
            // Must come after inflate so that onViewChanged can find the new children.
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Registration goes through a static current notifier, so this instance's notifier is
        // installed for the duration of the call.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        defaultApp = DefaultApp_.getInstance();
        // Puts back whatever notifier was current before, so other views keep their own
        // registrations.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public OrderKitchenmemoView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public static OrderKitchenmemoView build(Context context, AttributeSet attrs) {
        OrderKitchenmemoView_ instance = new OrderKitchenmemoView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Looks up the four shared ids in the order_setitem layout. These fields stay null until
        // this runs.
        orderUnitPrice = ((TextView) hasViews.findViewById(R.id.orderUnitPrice));
        orderItemname = ((TextView) hasViews.findViewById(R.id.orderItemname));
        orderQty = ((TextView) hasViews.findViewById(R.id.orderQty));
        orderPrice = ((TextView) hasViews.findViewById(R.id.orderPrice));
    }
}
