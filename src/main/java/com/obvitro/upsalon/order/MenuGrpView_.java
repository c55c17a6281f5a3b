/*
 * Extends MenuGrpView so that it inflates menu_group_view into itself and binds the toggle button
 * and its background container. Each constructor registers the instance with its own notifier.
 * onFinishInflate inflates the layout once and fires that notifier, which calls onViewChanged.
 * MenuGrpView's init and initSalon use the bound views, so they only work after this step.
 */
package com.obvitro.upsalon.order;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.ToggleButton;

import com.obvitro.upsalon.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MenuGrpView_
    extends MenuGrpView
    implements HasViews, OnViewChangedListener
{

    /**
     * Set on the first onFinishInflate call so that a second call, from build and then from the
     * framework, does not inflate the layout again.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public MenuGrpView_(Context context) {
        super(context);
        init_();
    }

    public MenuGrpView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    /**
     * Views built in code never get onFinishInflate from the framework, so build calls it here
     * before returning the view.
     */
    public static MenuGrpView build(Context context) {
        MenuGrpView_ instance = new MenuGrpView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.menu_group_view, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Uses this instance's notifier only while registering, then restores whichever notifier
        // was current before.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static MenuGrpView build(Context context, AttributeSet attrs) {
        MenuGrpView_ instance = new MenuGrpView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    /**
     * Binds the fields to the inflated views by their android:id.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        // No setup runs after binding, so the caller must call init or initSalon to give the
        // button its label and colours.
        menuGrpBtn = ((ToggleButton) hasViews.findViewById(R.id.menuGrpBtn));
        menuGrpBtnBg = ((LinearLayout) hasViews.findViewById(R.id.menuGrpBtnBg));
    }

}
