/*
 * Subclass that inflates salon_appointment_employee_title_view into this LinearLayout, looks up
 * tvEmployeeName and llRoot by id and sets defaultApp. Each constructor registers the view as a
 * listener on its own notifier. onFinishInflate then inflates the layout once and fires the
 * notifier, whose call to onViewChanged fills the two fields. build returns an instance on which
 * this has already happened, ready for setItem and refresh.
 */
package com.obvitro.upsalon.salon;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvitro.upsalon.DefaultApp_;
import com.obvitro.upsalon.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AppointmentEmployeeTitleView_
    extends AppointmentEmployeeTitleView
    implements HasViews, OnViewChangedListener
{

    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public AppointmentEmployeeTitleView_(Context context) {
        super(context);
        init_();
    }

    public AppointmentEmployeeTitleView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public static AppointmentEmployeeTitleView build(Context context) {
        AppointmentEmployeeTitleView_ instance = new AppointmentEmployeeTitleView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // Guards against a second inflation when build has already called this and the framework
        // calls it again for a view made from XML.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.salon_appointment_employee_title_view, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // The register call is static, so this view's own notifier is swapped in around it and the
        // previous one is restored afterward.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        defaultApp = DefaultApp_.getInstance();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static AppointmentEmployeeTitleView build(Context context, AttributeSet attrs) {
        AppointmentEmployeeTitleView_ instance = new AppointmentEmployeeTitleView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        tvEmployeeName = ((TextView) hasViews.findViewById(R.id.tvEmployeeName));
        llRoot = ((LinearLayout) hasViews.findViewById(R.id.llRoot));
    }

}
