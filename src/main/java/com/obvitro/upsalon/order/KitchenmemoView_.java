/*
 * Extends KitchenmemoView with view wiring. Each constructor runs init_, which assigns defaultApp
 * from DefaultApp_.getInstance() and registers this object with its own OnViewChangedNotifier.
 * onFinishInflate then inflates setitem_member_view into the view once and fires that notifier,
 * and onViewChanged looks up itemType and setitemMemberTglBtn. The build factories call
 * onFinishInflate themselves, because a view made in code is not inflated from XML.
 */
package com.obvitro.upsalon.order;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.obvitro.upsalon.DefaultApp_;
import com.obvitro.upsalon.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class KitchenmemoView_
    extends KitchenmemoView
    implements HasViews, OnViewChangedListener
{

    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public KitchenmemoView_(Context context) {
        super(context);
        init_();
    }

    public KitchenmemoView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public static KitchenmemoView build(Context context) {
        KitchenmemoView_ instance = new KitchenmemoView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // The flag makes the inflate-and-notify step run once, even if onFinishInflate is called
        // more than once on the same instance, so the layout's children are not added twice.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.setitem_member_view, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // The static notifier slot holds this instance's notifier only while the listener is
        // registered. The previous notifier is then put back, so any other view being built keeps
        // its own listeners.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        defaultApp = DefaultApp_.getInstance();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static KitchenmemoView build(Context context, AttributeSet attrs) {
        KitchenmemoView_ instance = new KitchenmemoView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        itemType = ((TextView) hasViews.findViewById(R.id.itemType));
        setitemMemberTglBtn = ((ToggleButton) hasViews.findViewById(R.id.setitemMemberTglBtn));
    }

}
