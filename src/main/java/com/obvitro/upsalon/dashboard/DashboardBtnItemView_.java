/*
 * Subclass that supplies what DashboardBtnItemView leaves to injection. Each constructor fetches
 * the DefaultApp_ singleton and registers this view as a listener, and onFinishInflate then
 * inflates dashboard_btn_item and binds the three child views. The build methods force that
 * inflation, so the child fields are set before init is called.
 */
package com.obvitro.upsalon.dashboard;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obvitro.upsalon.DefaultApp_;
import com.obvitro.upsalon.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class DashboardBtnItemView_
        extends DashboardBtnItemView
        implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Guards the inflate so it happens only once, whether build or the framework calls
     * onFinishInflate.
     */
    private boolean alreadyInflated_ = false;

    public DashboardBtnItemView_(Context context) {
        super(context);
        init_();
    }

    public DashboardBtnItemView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public static DashboardBtnItemView build(Context context) {
        DashboardBtnItemView_ instance = new DashboardBtnItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    public static DashboardBtnItemView build(Context context, AttributeSet attrs) {
        DashboardBtnItemView_ instance = new DashboardBtnItemView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.dashboard_btn_item, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Swaps in this view's own notifier so the listener registration attaches to it, then
        // restores the previous notifier so other views are unaffected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        defaultApp = DefaultApp_.getInstance();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Runs after inflation and looks up each child by its id in dashboard_btn_item.
        btnName = (TextView) hasViews.findViewById(R.id.btnName);
        btnImage = (ImageView) hasViews.findViewById(R.id.btnImage);
        btnLayout = (RelativeLayout) hasViews.findViewById(R.id.btnLayout);
    }
}
