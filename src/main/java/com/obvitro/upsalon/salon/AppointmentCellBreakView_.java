/*
 * Builds AppointmentCellBreakView instances with their layout inflated, their views bound and
 * defaultApp set. Each constructor runs init_, which registers the instance for view-change
 * callbacks and fetches the app object. onFinishInflate then inflates
 * salon_appointment_cell_break_view into the view, and the notifier calls onViewChanged, which
 * binds rootLayout and titleTxt. The build methods call onFinishInflate themselves, so a view made
 * in code has its views ready before setItem and refresh.
 */
package com.obvitro.upsalon.salon;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obvitro.upsalon.DefaultApp_;
import com.obvitro.upsalon.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AppointmentCellBreakView_
    extends AppointmentCellBreakView
    implements HasViews, OnViewChangedListener
{

    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public AppointmentCellBreakView_(Context context) {
        super(context);
        init_();
    }

    public AppointmentCellBreakView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public static AppointmentCellBreakView build(Context context) {
        AppointmentCellBreakView_ instance = new AppointmentCellBreakView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // The flag keeps the layout from being inflated and bound a second time if onFinishInflate
        // is called again.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.salon_appointment_cell_break_view, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // The shared notifier is replaced only while registering and the previous one is put back,
        // so this registration lands on this instance's own notifier and later views are
        // unaffected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        defaultApp = DefaultApp_.getInstance();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static AppointmentCellBreakView build(Context context, AttributeSet attrs) {
        AppointmentCellBreakView_ instance = new AppointmentCellBreakView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Both fields are looked up by id in the layout just inflated into this view.
        rootLayout = ((ViewGroup) hasViews.findViewById(R.id.rootLayout));
        titleTxt = ((TextView) hasViews.findViewById(R.id.titleTxt));
    }

}
