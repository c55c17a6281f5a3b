/*
 * Subclass of FloorItemView built with the AndroidAnnotations view API. Each constructor calls the
 * parent constructor and then init_. The static build methods construct an instance and call
 * onFinishInflate themselves, so a view made in code goes through the same one-time notification
 * step as a view inflated from XML.
 */
package com.obvitro.upsalon.table;

import android.content.Context;
import android.util.AttributeSet;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FloorItemView_
    extends FloorItemView
    implements HasViews
{

    /**
     * Set on the first onFinishInflate call, so the notification runs once per instance even when
     * build has already called onFinishInflate and the framework calls it again.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public FloorItemView_(Context context) {
        super(context);
        init_();
    }

    public FloorItemView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public static FloorItemView build(Context context) {
        FloorItemView_ instance = new FloorItemView_(context);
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
        // Makes this instance's notifier current and at once restores the previous one; nothing is
        // registered in between.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static FloorItemView build(Context context, AttributeSet attrs) {
        FloorItemView_ instance = new FloorItemView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

}
