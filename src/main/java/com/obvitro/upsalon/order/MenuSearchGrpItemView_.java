/*
 * Builds ready-to-use `MenuSearchGrpItemView` rows with their dependencies injected. Each
 * constructor runs `init_`, which temporarily installs this view's own change notifier, fills in
 * `defaultApp` and `commonUtil`, then restores the previous notifier. The `build` factories call
 * `onFinishInflate` so a view created in code goes through the same one-time notification as one
 * inflated from XML.
 */
package com.obvitro.upsalon.order;

import android.content.Context;
import android.util.AttributeSet;

import com.obvitro.upsalon.DefaultApp_;
import com.obvitro.upsalon.util.CommonUtil_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MenuSearchGrpItemView_
    extends MenuSearchGrpItemView
    implements HasViews
{

    /**
     * Guards against repeating the notification when `onFinishInflate` runs more than once, e.g.
     * once from `build` and again from the framework.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public MenuSearchGrpItemView_(Context context) {
        super(context);
        init_();
    }

    public MenuSearchGrpItemView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public static MenuSearchGrpItemView build(Context context) {
        MenuSearchGrpItemView_ instance = new MenuSearchGrpItemView_(context);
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
        // The previous notifier is saved and restored so views being set up around this one keep
        // their own notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        defaultApp = DefaultApp_.getInstance();
        // `commonUtil` must be set here because `init` needs it for dp-to-pixel conversion.
        commonUtil = CommonUtil_.getInstance_(getContext());
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static MenuSearchGrpItemView build(Context context, AttributeSet attrs) {
        MenuSearchGrpItemView_ instance = new MenuSearchGrpItemView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

}
