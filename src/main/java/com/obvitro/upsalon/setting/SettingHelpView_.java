/*
 * Subclass that wires SettingHelpView. build constructs an instance and calls onFinishInflate,
 * which inflates setting_help_view once and triggers onViewChanged. onViewChanged binds the
 * WebView and then loads the manual.
 */
package com.obvitro.upsalon.setting;

import android.app.FragmentManager;
import android.content.Context;
import android.webkit.WebView;

import com.obvitro.upsalon.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SettingHelpView_
    extends SettingHelpView
    implements HasViews, OnViewChangedListener
{

    /**
     * Stops the layout from being inflated again if onFinishInflate is called a second time.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public SettingHelpView_(Context context) {
        super(context);
        init_();
    }

    public SettingHelpView_(Context context, FragmentManager fragmentManager) {
        super(context, fragmentManager);
        init_();
    }

    public static SettingHelpView build(Context context) {
        SettingHelpView_ instance = new SettingHelpView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.setting_help_view, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    /**
     * Makes this view's notifier current only while this view registers as its listener, then
     * restores the previous one.
     */
    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static SettingHelpView build(Context context, FragmentManager fragmentManager) {
        SettingHelpView_ instance = new SettingHelpView_(context, fragmentManager);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The WebView must be bound before loadHelp, which uses it immediately.
        wvHelp = ((WebView) hasViews.findViewById(R.id.wvHelp));
        loadHelp();
    }

}
