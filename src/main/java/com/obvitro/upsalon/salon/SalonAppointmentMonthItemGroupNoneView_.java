/*
 * Completes the view above. Each constructor fetches the application singleton and registers this
 * object as a listener on its own notifier. The first onFinishInflate inflates
 * salon_appointment_month_item_group_view into the view and fires that notifier, which calls
 * onViewChanged to bind dateTxt. The build methods run construction and inflation in one step for
 * views made in code.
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

public final class SalonAppointmentMonthItemGroupNoneView_
        extends SalonAppointmentMonthItemGroupNoneView
        implements HasViews, OnViewChangedListener {

    /**
     * Guards against inflating twice, because build calls onFinishInflate directly and the
     * framework may call it again for a view created from XML.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public SalonAppointmentMonthItemGroupNoneView_(Context context) {
        super(context);
        init_();
    }

    public SalonAppointmentMonthItemGroupNoneView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public static SalonAppointmentMonthItemGroupNoneView build(Context context) {
        SalonAppointmentMonthItemGroupNoneView_ instance = new SalonAppointmentMonthItemGroupNoneView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.salon_appointment_month_item_group_view, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // The notifier is swapped in only around registration, so this view attaches to its own
        // notifier; the previous one is then restored for any construction that encloses this one.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        defaultApp = DefaultApp_.getInstance();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static SalonAppointmentMonthItemGroupNoneView build(Context context, AttributeSet attrs) {
        SalonAppointmentMonthItemGroupNoneView_ instance = new SalonAppointmentMonthItemGroupNoneView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    /**
     * Runs once, after inflation; dateTxt stays null before that, and stays null if the layout has
     * no view with that id.
     */
    public void onViewChanged(HasViews hasViews) {
        dateTxt = (TextView) hasViews.findViewById(R.id.dateTxt);
    }
}
