/*
 * Gives OrderSplitPageView its content. The first onFinishInflate inflates split_order_page_view
 * into the view and fires a private notifier. The listener registered during construction is this
 * instance, but its onViewChanged binds nothing, so only the layout is added. Use build() when
 * creating the view in code, since it runs the inflation step that the framework otherwise
 * performs for views declared in XML.
 */
package com.obvitro.upsalon.order;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.obvitro.upsalon.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class OrderSplitPageView_
    extends OrderSplitPageView
    implements HasViews, OnViewChangedListener
{

    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public OrderSplitPageView_(Context context) {
        super(context);
        init_();
    }

    public OrderSplitPageView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public static OrderSplitPageView build(Context context) {
        OrderSplitPageView_ instance = new OrderSplitPageView_(context);
        instance.onFinishInflate();
        return instance;
    }

    public static OrderSplitPageView build(Context context, AttributeSet attrs) {
        OrderSplitPageView_ instance = new OrderSplitPageView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // The flag keeps a second call from adding the layout's children again.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.split_order_page_view, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    /**
     * Nothing is looked up here, so firing the notifier leaves the parent's fields and click
     * handling as they were.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
    }

}
