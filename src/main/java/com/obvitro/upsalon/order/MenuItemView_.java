/*
 * Subclass of MenuItemView that fills itself from the menu_item_view layout and binds its image
 * and text views to the parent's fields. Each constructor registers the view with its own
 * notifier. The first onFinishInflate, called by the framework after XML inflation or by a build
 * method, inflates the layout and fires the notifier, which runs onViewChanged. No click handlers
 * are attached here, so taps are left to the parent or the list that holds the view.
 */
package com.obvitro.upsalon.order;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvitro.upsalon.DefaultApp_;
import com.obvitro.upsalon.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MenuItemView_
    extends MenuItemView
    implements HasViews, OnViewChangedListener
{

    /**
     * Stops the layout from being inflated and bound a second time when onFinishInflate is called
     * more than once.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public MenuItemView_(Context context) {
        super(context);
        init_();
    }

    public MenuItemView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public static MenuItemView build(Context context) {
        MenuItemView_ instance = new MenuItemView_(context);
        // Views made with new are not inflated by the framework, so build does it here; otherwise
        // every bound field stays null.
        instance.onFinishInflate();
        return instance;
    }

    public static MenuItemView build(Context context, AttributeSet attrs) {
        MenuItemView_ instance = new MenuItemView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.menu_item_view, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Registration goes to this view's notifier only while it is the current one; the previous
        // notifier is put back right after.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        defaultApp = DefaultApp_.getInstance();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each field is null until the first onFinishInflate, and stays null if the layout lacks
        // its id.
        itemImage = ((ImageView) hasViews.findViewById(R.id.itemImage));
        itemOver = ((TextView) hasViews.findViewById(R.id.itemOver));
        itemInfo = ((TextView) hasViews.findViewById(R.id.itemInfo));
        itemInfoNoImg = ((TextView) hasViews.findViewById(R.id.itemInfoNoImg));
        itemType = ((TextView) hasViews.findViewById(R.id.itemType));
        itemOpenPriceFlag = ((TextView) hasViews.findViewById(R.id.itemOpenPriceFlag));
        checkedFlag = ((TextView) hasViews.findViewById(R.id.checkedFlag));
    }

}
