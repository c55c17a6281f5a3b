/*
 * Generated companion that builds the total row view, inflates its layout once and binds its name,
 * count and color views. The constructors run init_ to register this view with its own notifier
 * and set the app singleton. build then calls onFinishInflate, which inflates the layout and fires
 * the notifier so onViewChanged finds each view by id. Use build rather than a constructor,
 * because only build forces inflation.
 */
package com.obvitro.upsalon.salon;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.obvitro.upsalon.DefaultApp_;
import com.obvitro.upsalon.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CustomerServiceTotalItemView_ extends CustomerServiceTotalItemView
    implements HasViews, OnViewChangedListener
{

    /**
     * Set on first inflation so later onFinishInflate calls skip inflating and binding again.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public CustomerServiceTotalItemView_(Context context) {
        super(context);
        init_();
    }

    public CustomerServiceTotalItemView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public static CustomerServiceTotalItemView build(Context context) {
        CustomerServiceTotalItemView_ instance = new CustomerServiceTotalItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.salon_customer_service_total_list_item, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Registering happens under this view's own notifier, then the previous one is restored,
        // so only this instance's notifier holds the listener.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        defaultApp = DefaultApp_.getInstance();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static CustomerServiceTotalItemView build(Context context, AttributeSet attrs) {
        CustomerServiceTotalItemView_ instance = new CustomerServiceTotalItemView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        nameTxt = ((TextView) hasViews.findViewById(R.id.nameTxt));
        cntTxt = ((TextView) hasViews.findViewById(R.id.cntTxt));
        colorView = hasViews.findViewById(R.id.colorView);
    }

}
