/*
 * Adds view binding to the week view. Construction registers the instance for view-changed
 * notification and assigns defaultApp. The first onFinishInflate inflates the week layout into
 * this view and then onViewChanged looks up each annotated child by id. build creates an instance
 * and runs that inflation at once, so the fields are set before it returns. Nothing here calls
 * init, so callers still set the employee and dates and then run init.
 */
package com.obvitro.upsalon.salon;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.obvitro.upsalon.DefaultApp_;
import com.obvitro.upsalon.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SalonAppointmentWeekView_ extends SalonAppointmentWeekView implements HasViews, OnViewChangedListener {

    /**
     * Ensures the layout is added only once, whether onFinishInflate first runs from build or from
     * XML inflation.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public SalonAppointmentWeekView_(Context context) {
        super(context);
        init_();
    }

    public SalonAppointmentWeekView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // The inflated views become children of this LinearLayout, and only then does the
            // notifier fire so the fields can point at them.
            inflate(getContext(), R.layout.salon_appointment_week_view, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Swaps in this view's notifier so the registration binds to it, then restores the
        // previous notifier so setup of other views is not affected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        defaultApp = DefaultApp_.getInstance();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static SalonAppointmentWeekView build(Context context) {
        SalonAppointmentWeekView_ instance = new SalonAppointmentWeekView_(context);
        instance.onFinishInflate();
        return instance;
    }

    public static SalonAppointmentWeekView build(Context context, AttributeSet attrs) {
        SalonAppointmentWeekView_ instance = new SalonAppointmentWeekView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        tvTueOut = ((TextView) hasViews.findViewById(R.id.tvTueOut));
        weekMon = ((ListView) hasViews.findViewById(R.id.weekMon));
        tvSunOut = ((TextView) hasViews.findViewById(R.id.tvSunOut));
        tvThuOut = ((TextView) hasViews.findViewById(R.id.tvThuOut));
        weekWed = ((ListView) hasViews.findViewById(R.id.weekWed));
        llMon = ((LinearLayout) hasViews.findViewById(R.id.llMon));
        tvWedOut = ((TextView) hasViews.findViewById(R.id.tvWedOut));
        llFri = ((LinearLayout) hasViews.findViewById(R.id.llFri));
        weekSat = ((ListView) hasViews.findViewById(R.id.weekSat));
        llSat = ((LinearLayout) hasViews.findViewById(R.id.llSat));
        weekFri = ((ListView) hasViews.findViewById(R.id.weekFri));
        weekSun = ((ListView) hasViews.findViewById(R.id.weekSun));
        tvFriOut = ((TextView) hasViews.findViewById(R.id.tvFriOut));
        llThu = ((LinearLayout) hasViews.findViewById(R.id.llThu));
        weekTue = ((ListView) hasViews.findViewById(R.id.weekTue));
        tvMonOut = ((TextView) hasViews.findViewById(R.id.tvMonOut));
        weekThu = ((ListView) hasViews.findViewById(R.id.weekThu));
        llSun = ((LinearLayout) hasViews.findViewById(R.id.llSun));
        llWed = ((LinearLayout) hasViews.findViewById(R.id.llWed));
        llTue = ((LinearLayout) hasViews.findViewById(R.id.llTue));
        tvEmployee = ((TextView) hasViews.findViewById(R.id.tvEmployee));
        tvSatOut = ((TextView) hasViews.findViewById(R.id.tvSatOut));
    }

}
