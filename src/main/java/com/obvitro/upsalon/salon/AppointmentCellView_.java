/*
 * Subclass that inflates salon_appointment_cell_view into the cell, binds its child views by id
 * and sets defaultApp. The constructors register the instance with its own notifier.
 * onFinishInflate inflates once and fires that notifier, which calls onViewChanged to fill the
 * view fields. build runs onFinishInflate at once, so the fields are set before setItem and
 * refresh.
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

public final class AppointmentCellView_
    extends AppointmentCellView
    implements HasViews, OnViewChangedListener
{

    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public AppointmentCellView_(Context context) {
        super(context);
        init_();
    }

    public AppointmentCellView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public static AppointmentCellView build(Context context) {
        AppointmentCellView_ instance = new AppointmentCellView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // The flag keeps the layout from being added twice when build has already run this and the
        // framework calls it again after inflation from XML.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.salon_appointment_cell_view, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Swaps in this view's notifier so the static register call attaches the listener to it,
        // then puts the previous one back.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        defaultApp = DefaultApp_.getInstance();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static AppointmentCellView build(Context context, AttributeSet attrs) {
        AppointmentCellView_ instance = new AppointmentCellView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        nameTxt = ((TextView) hasViews.findViewById(R.id.nameTxt));
        phoneTxt = ((TextView) hasViews.findViewById(R.id.phoneTxt));
        serviceTxt = ((TextView) hasViews.findViewById(R.id.serviceTxt));
        rootLayout = ((ViewGroup) hasViews.findViewById(R.id.rootLayout));
        colorView = hasViews.findViewById(R.id.colorView);
    }

}
