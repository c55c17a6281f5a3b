/*
 * Completes SalonAppointmentMonthItemGroupView. Each constructor fetches the application singleton
 * and registers this view on a private notifier. The first onFinishInflate inflates the
 * month-group layout into the view and fires that notifier. onViewChanged then binds the date
 * label, count label, list and root container, which are null until that point.
 * SalonAppointmentMonthView creates one per day column through build, which inflates at once, so
 * the children are bound before the caller uses them.
 */
package com.obvitro.upsalon.salon;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.obvitro.upsalon.DefaultApp_;
import com.obvitro.upsalon.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SalonAppointmentMonthItemGroupView_
        extends SalonAppointmentMonthItemGroupView
        implements HasViews, OnViewChangedListener {

    /**
     * Inflation happens once even though build calls onFinishInflate itself and the framework may
     * call it again. A second inflate would add a duplicate copy of the layout.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public SalonAppointmentMonthItemGroupView_(Context context) {
        super(context);
        init_();
    }

    public SalonAppointmentMonthItemGroupView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public static SalonAppointmentMonthItemGroupView build(Context context) {
        SalonAppointmentMonthItemGroupView_ instance = new SalonAppointmentMonthItemGroupView_(context);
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
        // Makes this view's notifier current just long enough to register on it, then restores the
        // previous notifier so an enclosing construction keeps its own.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        defaultApp = DefaultApp_.getInstance();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static SalonAppointmentMonthItemGroupView build(Context context, AttributeSet attrs) {
        SalonAppointmentMonthItemGroupView_ instance = new SalonAppointmentMonthItemGroupView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    /**
     * Each field is looked up by id in the inflated layout; an id the layout lacks leaves that
     * field null.
     */
    public void onViewChanged(HasViews hasViews) {
        dateTxt = (TextView) hasViews.findViewById(R.id.dateTxt);
        totalCntTxt = (TextView) hasViews.findViewById(R.id.totalCntTxt);
        monthItemListView = (ListView) hasViews.findViewById(R.id.monthItemListView);
        rootFrm = (ViewGroup) hasViews.findViewById(R.id.rootFrm);
    }
}
