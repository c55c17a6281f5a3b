/*
 * Generated subclass that inflates app_version_view into itself once, then binds tvAppver and
 * calls initialize. Each constructor runs init_, which sets the app instance and registers this
 * view with a notifier that is active only during that call. onFinishInflate, reached from XML
 * inflation or from build, inflates the layout and fires the notifier, which leads to
 * onViewChanged.
 */
package com.obvitro.upsalon.customcontrol;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.obvitro.upsalon.DefaultApp_;
import com.obvitro.upsalon.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AppVersionTextView_
    extends AppVersionTextView
    implements HasViews, OnViewChangedListener
{

    /**
     * onFinishInflate can run from both build and the framework, so this flag keeps the layout
     * from being inflated twice.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public AppVersionTextView_(Context context) {
        super(context);
        init_();
    }

    public AppVersionTextView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public AppVersionTextView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    /**
     * Views created in code are not finished by an inflater, so build calls onFinishInflate itself
     * to load the layout and bind it.
     */
    public static AppVersionTextView build(Context context) {
        AppVersionTextView_ instance = new AppVersionTextView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.app_version_view, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // This view's own notifier is swapped in so the registration targets it, and the previous
        // one is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        mDefatulApp = DefaultApp_.getInstance();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static AppVersionTextView build(Context context, AttributeSet attrs) {
        AppVersionTextView_ instance = new AppVersionTextView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static AppVersionTextView build(Context context, AttributeSet attrs, int defStyle) {
        AppVersionTextView_ instance = new AppVersionTextView_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        tvAppver = ((TextView) hasViews.findViewById(R.id.tvAppver));
        initialize();
    }

}
