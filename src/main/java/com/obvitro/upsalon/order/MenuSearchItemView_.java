/*
 * Creates `MenuSearchItemView` rows, inflates their layout and binds their views. The constructors
 * run `init_`, which installs this view's notifier, registers the view as its own change listener
 * and injects `defaultApp`. The first `onFinishInflate` inflates `menusearch_item_view` into the
 * view and fires the notifier, whose callback `onViewChanged` looks up the three text views. The
 * `build` factories trigger that step for views created in code, and the `alreadyInflated_` flag
 * keeps the layout from being added twice.
 */
package com.obvitro.upsalon.order;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.obvitro.upsalon.DefaultApp_;
import com.obvitro.upsalon.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MenuSearchItemView_
    extends MenuSearchItemView
    implements HasViews, OnViewChangedListener
{

    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public MenuSearchItemView_(Context context) {
        super(context);
        init_();
    }

    public MenuSearchItemView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public static MenuSearchItemView build(Context context) {
        MenuSearchItemView_ instance = new MenuSearchItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // Inflating before notifying ensures `findViewById` in `onViewChanged` can find the
            // child views.
            inflate(getContext(), R.layout.menusearch_item_view, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // The listener is registered while this view's notifier is installed, so it hears only
        // this view's change notification.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        defaultApp = DefaultApp_.getInstance();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static MenuSearchItemView build(Context context, AttributeSet attrs) {
        MenuSearchItemView_ instance = new MenuSearchItemView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        categoryName = ((TextView) hasViews.findViewById(R.id.categoryName));
        unitPrice = ((TextView) hasViews.findViewById(R.id.unitPrice));
        productName = ((TextView) hasViews.findViewById(R.id.productName));
    }

}
