/*
 * Builds AppointmentCellIndicatorView instances with their layout inflated, their views bound and
 * defaultApp set. Each constructor runs init_, which registers the instance for view-change
 * callbacks and fetches the app object. onFinishInflate inflates the break cell layout,
 * salon_appointment_cell_break_view, into the view, and the notifier then calls onViewChanged to
 * bind titleTxt and rootLayout. The build methods call onFinishInflate directly, so views built in
 * code are ready before setItem and refresh run.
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

public final class AppointmentCellIndicatorView_
    extends AppointmentCellIndicatorView
    implements HasViews, OnViewChangedListener
{

    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public AppointmentCellIndicatorView_(Context context) {
        super(context);
        init_();
    }

    public AppointmentCellIndicatorView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public static AppointmentCellIndicatorView build(Context context) {
        AppointmentCellIndicatorView_ instance = new AppointmentCellIndicatorView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // Guards against inflating and binding the layout twice when onFinishInflate is called
        // more than once.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.salon_appointment_cell_break_view, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Swaps in this instance's notifier only for the registration and then restores the
        // previous one, so the listener is tied to this view alone.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        defaultApp = DefaultApp_.getInstance();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static AppointmentCellIndicatorView build(Context context, AttributeSet attrs) {
        AppointmentCellIndicatorView_ instance = new AppointmentCellIndicatorView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The ids are those of the break cell layout, which this view shares.
        titleTxt = ((TextView) hasViews.findViewById(R.id.titleTxt));
        rootLayout = ((ViewGroup) hasViews.findViewById(R.id.rootLayout));
    }

}
