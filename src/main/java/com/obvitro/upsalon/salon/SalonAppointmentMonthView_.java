/*
 * Builds a SalonAppointmentMonthView that inflates its own layout and fills its injected fields.
 * Both constructors run init_, which registers this instance for view callbacks and sets
 * defaultApp. onFinishInflate inflates the month layout into the view at most once and then fires
 * the notifier, which calls onViewChanged to look up rootFrm. The build factories call
 * onFinishInflate themselves, so a view created in code is filled the same way as one inflated
 * from XML.
 */
package com.obvitro.upsalon.salon;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.obvitro.upsalon.DefaultApp_;
import com.obvitro.upsalon.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SalonAppointmentMonthView_ extends SalonAppointmentMonthView
    implements HasViews, OnViewChangedListener
{

    /**
     * Guards against inflating twice when onFinishInflate runs both from build and from the
     * framework.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public SalonAppointmentMonthView_(Context context) {
        super(context);
        init_();
    }

    public SalonAppointmentMonthView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public static SalonAppointmentMonthView build(Context context) {
        SalonAppointmentMonthView_ instance = new SalonAppointmentMonthView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.salon_appointment_month_view, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // The swap makes the registration on the next line land on this instance's notifier.
        // Restoring the previous one afterwards leaves any outer view under construction with its
        // own notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        defaultApp = DefaultApp_.getInstance();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static SalonAppointmentMonthView build(Context context, AttributeSet attrs) {
        SalonAppointmentMonthView_ instance = new SalonAppointmentMonthView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public void onViewChanged(HasViews hasViews) {
        // Runs after inflation; findViewById gives null if the inflated layout has no rootFrm.
        rootFrm = ((ViewGroup) hasViews.findViewById(R.id.rootFrm));
    }
}
