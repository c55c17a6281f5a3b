/*
 * Subclass that inflates salon_appointment_time_item_view into the row, binds tvTime by id and
 * sets defaultApp. The constructors register this view on its private notifier. onFinishInflate
 * inflates once and fires that notifier so onViewChanged can look up tvTime. build performs that
 * step right away, so its result is ready for setText.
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

public final class AppointmentTimeItemView_
    extends AppointmentTimeItemView
    implements HasViews, OnViewChangedListener
{

    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public AppointmentTimeItemView_(Context context) {
        super(context);
        init_();
    }

    public AppointmentTimeItemView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public static AppointmentTimeItemView build(Context context) {
        AppointmentTimeItemView_ instance = new AppointmentTimeItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // Skips inflating again if build already ran this before the framework's own call.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.salon_appointment_time_item_view, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Temporarily installs this view's notifier so the static registration lands on it, then
        // restores the earlier notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        defaultApp = DefaultApp_.getInstance();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static AppointmentTimeItemView build(Context context, AttributeSet attrs) {
        AppointmentTimeItemView_ instance = new AppointmentTimeItemView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        tvTime = ((TextView) hasViews.findViewById(R.id.tvTime));
    }

}
