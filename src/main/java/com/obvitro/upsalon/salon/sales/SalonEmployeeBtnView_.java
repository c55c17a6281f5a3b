/*
 * Builds the employee button so that the app object is attached in the constructors and init runs
 * exactly once. build calls onFinishInflate itself, and the first call fires this instance's
 * notifier, which reaches onViewChanged and then init.
 */
package com.obvitro.upsalon.salon.sales;

import android.content.Context;
import android.util.AttributeSet;

import com.obvitro.upsalon.DefaultApp_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SalonEmployeeBtnView_
        extends SalonEmployeeBtnView
        implements HasViews, OnViewChangedListener
{

    /**
     * Guards against a second onFinishInflate call running init again.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public SalonEmployeeBtnView_(Context context) {
        super(context);
        init_();
    }

    public SalonEmployeeBtnView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public static SalonEmployeeBtnView build(Context context) {
        SalonEmployeeBtnView_ instance = new SalonEmployeeBtnView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // The static notifier is swapped for this instance's own only while registering. That way
        // the listener lands on this view, and the previous notifier is put back for whoever was
        // using it.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        defaultApp = DefaultApp_.getInstance();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static SalonEmployeeBtnView build(Context context, AttributeSet attrs) {
        SalonEmployeeBtnView_ instance = new SalonEmployeeBtnView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Applies the background, text colour, size and typeface.
        init();
    }
}
