/*
 * Builds a SalonAppointmentWeekItemView that inflates its own layout and fills its injected
 * fields. The constructors call init_, which registers this instance for view callbacks and sets
 * defaultApp. onFinishInflate inflates the item layout only the first time and then fires the
 * notifier, which runs onViewChanged to look up employTxt and timeTxt. Both build factories call
 * onFinishInflate at once, so the text views can be used as soon as build returns.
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

public final class SalonAppointmentWeekItemView_ extends SalonAppointmentWeekItemView
    implements HasViews, OnViewChangedListener
{

    /**
     * Stops a second inflation when onFinishInflate runs again after build has already called it.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public SalonAppointmentWeekItemView_(Context context) {
        super(context);
        init_();
    }

    public SalonAppointmentWeekItemView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    /**
     * Calls onFinishInflate itself, because no layout inflater runs it for a view created in code.
     */
    public static SalonAppointmentWeekItemView build(Context context) {
        SalonAppointmentWeekItemView_ instance = new SalonAppointmentWeekItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.salon_appointment_week_item_view, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Swapping in this instance's notifier makes the next registration attach to it; restoring
        // the previous notifier keeps any outer view under construction working.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        defaultApp = DefaultApp_.getInstance();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static SalonAppointmentWeekItemView build(Context context, AttributeSet attrs) {
        SalonAppointmentWeekItemView_ instance = new SalonAppointmentWeekItemView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    /**
     * Called once the layout is inflated; a text view stays null if its id is missing from the
     * layout.
     */
    public void onViewChanged(HasViews hasViews) {
        employTxt = ((TextView) hasViews.findViewById(R.id.employTxt));
        timeTxt = ((TextView) hasViews.findViewById(R.id.timeTxt));
    }
}
