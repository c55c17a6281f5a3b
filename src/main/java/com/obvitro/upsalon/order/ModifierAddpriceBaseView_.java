/*
 * Wires up ModifierAddpriceBaseView when it is made in code. The constructors run init_, which
 * injects defaultApp and commonUtil and registers this view on its own notifier. build then calls
 * onFinishInflate, which fires that notifier once so that onViewChanged can fill
 * setitemMemberTglBtn.
 */
package com.obvitro.upsalon.order;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ToggleButton;

import com.obvitro.upsalon.DefaultApp_;
import com.obvitro.upsalon.R;
import com.obvitro.upsalon.util.CommonUtil_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ModifierAddpriceBaseView_
        extends ModifierAddpriceBaseView
        implements HasViews, OnViewChangedListener {
    /**
     * Keeps the view lookup to one run, even when onFinishInflate is called by build and again by
     * the framework.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public ModifierAddpriceBaseView_(Context context) {
        super(context);
        init_();
    }

    public ModifierAddpriceBaseView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public static ModifierAddpriceBaseView build(Context context) {
        ModifierAddpriceBaseView_ instance = new ModifierAddpriceBaseView_(context);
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
        // The static notifier is swapped in only for the registration below and then put back, so
        // the listener goes to this instance's notifier and not to one shared with other views.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        defaultApp = DefaultApp_.getInstance();
        commonUtil = CommonUtil_.getInstance_(getContext());
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static ModifierAddpriceBaseView build(Context context, AttributeSet attrs) {
        ModifierAddpriceBaseView_ instance = new ModifierAddpriceBaseView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        setitemMemberTglBtn = ((ToggleButton) hasViews.findViewById(R.id.setitemMemberTglBtn));
    }

}
