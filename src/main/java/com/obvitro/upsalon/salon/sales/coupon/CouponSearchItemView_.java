/*
 * Builds a list row view that shows a coupon number and name. The constructor injects the app
 * singleton and registers the view with its own notifier. The first onFinishInflate call inflates
 * the row layout into this view and fires the notifier, which binds tvNo and tvName.
 */
package com.obvitro.upsalon.salon.sales.coupon;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.obvitro.upsalon.DefaultApp_;
import com.obvitro.upsalon.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CouponSearchItemView_
        extends CouponSearchItemView
        implements HasViews, OnViewChangedListener
{

    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public CouponSearchItemView_(Context context) {
        super(context);
        init_();
    }

    /**
     * A view made in code is never inflated from XML, so the framework never calls
     * onFinishInflate; calling it here inflates the children before the instance is returned.
     */
    public static CouponSearchItemView build(Context context) {
        CouponSearchItemView_ instance = new CouponSearchItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // The flag makes inflation and binding happen once even if onFinishInflate is called a
        // second time.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // Passing this as the root attaches the layout's children directly to this view.
            inflate(getContext(), R.layout.salon_sales_coupon_search_item_view, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Swap in this view's notifier so the registration below targets it, then put the previous
        // one back once injection is done.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        defaultApp = DefaultApp_.getInstance();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        tvNo = ((TextView) hasViews.findViewById(R.id.tvNo));
        tvName = ((TextView) hasViews.findViewById(R.id.tvName));
    }

}
