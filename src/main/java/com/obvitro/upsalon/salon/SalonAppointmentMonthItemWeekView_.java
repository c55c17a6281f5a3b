/*
 * Completes the week label view. Construction fetches the application singleton and registers the
 * view on a private notifier. The first onFinishInflate inflates
 * salon_appointment_month_item_week_view and fires the notifier, which makes onViewChanged bind
 * tvWeek. build runs both steps together, so SalonAppointmentMonthView can set the label text
 * straight after creating the view.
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

public final class SalonAppointmentMonthItemWeekView_
        extends SalonAppointmentMonthItemWeekView
        implements HasViews, OnViewChangedListener {

    /**
     * Keeps inflation to one pass when onFinishInflate is called both by build and by the
     * framework.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public SalonAppointmentMonthItemWeekView_(Context context) {
        super(context);
        init_();
    }

    public SalonAppointmentMonthItemWeekView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public static SalonAppointmentMonthItemWeekView build(Context context) {
        SalonAppointmentMonthItemWeekView_ instance = new SalonAppointmentMonthItemWeekView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.salon_appointment_month_item_week_view, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // This view's notifier is current only while the listener is registered; the previous one
        // is restored so outer constructions are unaffected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        defaultApp = DefaultApp_.getInstance();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static SalonAppointmentMonthItemWeekView build(Context context, AttributeSet attrs) {
        SalonAppointmentMonthItemWeekView_ instance = new SalonAppointmentMonthItemWeekView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    /**
     * Leaves tvWeek null if the layout has no view with that id.
     */
    public void onViewChanged(HasViews hasViews) {
        tvWeek = (TextView) hasViews.findViewById(R.id.tvWeek);
    }
}
