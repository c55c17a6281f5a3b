/*
 * Generated companion that builds the detail row view, inflates its layout once and binds its four
 * text fields. The constructors run init_ to register this view with its own notifier and fetch
 * the app singleton. build then calls onFinishInflate, which inflates the layout and fires the
 * notifier so onViewChanged looks up each field by id. Callers should use build rather than a
 * constructor, because only build forces inflation.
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

public final class CustomerServiceDetailItemView_ extends CustomerServiceDetailItemView
    implements HasViews, OnViewChangedListener
{

    /**
     * Set on first inflation so any later onFinishInflate call skips inflating and binding a
     * second time.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public CustomerServiceDetailItemView_(Context context) {
        super(context);
        init_();
    }

    public CustomerServiceDetailItemView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public static CustomerServiceDetailItemView build(Context context) {
        CustomerServiceDetailItemView_ instance = new CustomerServiceDetailItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.salon_customer_service_detail_list_item, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Registers under this view's own notifier, then restores the previous one, so only this
        // instance's notifier holds the listener.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        defaultApp = DefaultApp_.getInstance();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static CustomerServiceDetailItemView build(Context context, AttributeSet attrs) {
        CustomerServiceDetailItemView_ instance = new CustomerServiceDetailItemView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        dateTxt = ((TextView) hasViews.findViewById(R.id.dateTxt));
        summaryTxt = ((TextView) hasViews.findViewById(R.id.summaryTxt));
        noteTxt = ((TextView) hasViews.findViewById(R.id.noteTxt));
        noTxt = ((TextView) hasViews.findViewById(R.id.noTxt));
    }

}
