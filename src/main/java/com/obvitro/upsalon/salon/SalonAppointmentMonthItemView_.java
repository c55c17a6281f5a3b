/*
 * Completes the employee row view. Construction fetches the application singleton and registers
 * the view on its own notifier. The first onFinishInflate inflates
 * salon_appointment_month_item_view and fires the notifier, so onViewChanged binds employTxt and
 * cntTxt. The adapter in SalonAppointmentMonthView calls build for each new row and reuses rows
 * after that, so the labels are bound before any text is set.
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

public final class SalonAppointmentMonthItemView_
        extends SalonAppointmentMonthItemView
        implements HasViews, OnViewChangedListener {

    /**
     * Set on the first onFinishInflate, so a later call from the framework does not inflate the
     * row layout a second time.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public SalonAppointmentMonthItemView_(Context context) {
        super(context);
        init_();
    }

    public SalonAppointmentMonthItemView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public static SalonAppointmentMonthItemView build(Context context) {
        SalonAppointmentMonthItemView_ instance = new SalonAppointmentMonthItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.salon_appointment_month_item_view, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Registration goes to this view's own notifier, because it is made current here; the
        // previous notifier is restored right after.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        defaultApp = DefaultApp_.getInstance();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static SalonAppointmentMonthItemView build(Context context, AttributeSet attrs) {
        SalonAppointmentMonthItemView_ instance = new SalonAppointmentMonthItemView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    /**
     * Both labels are null until this runs, and either one stays null if the layout lacks its id.
     */
    public void onViewChanged(HasViews hasViews) {
        employTxt = (TextView) hasViews.findViewById(R.id.employTxt);
        cntTxt = (TextView) hasViews.findViewById(R.id.cntTxt);
    }
}
