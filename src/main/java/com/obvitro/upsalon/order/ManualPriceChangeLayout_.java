/*
 * Extends ManualPriceChangeLayout so that it builds its view tree from the
 * order_right_contents_price_change layout, fills its app and utility singletons, and binds its
 * list, number pad and text views. Each constructor runs init_ first, which registers this object
 * with its own notifier. onFinishInflate then inflates the layout once and fires that notifier.
 * The notifier calls onViewChanged, which binds the views and only then runs init().
 */
package com.obvitro.upsalon.order;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;
import android.widget.TextView;

import com.obvitro.upsalon.DefaultApp_;
import com.obvitro.upsalon.R;
import com.obvitro.upsalon.util.CommonUtil_;
import com.obvitro.upsalon.util.NumPadLayout;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ManualPriceChangeLayout_
    extends ManualPriceChangeLayout
    implements HasViews, OnViewChangedListener
{

    /**
     * Set on the first onFinishInflate call so that the layout is inflated and the views are bound
     * at most once, even when both build and the framework call onFinishInflate.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public ManualPriceChangeLayout_(Context context) {
        super(context);
        init_();
    }

    public ManualPriceChangeLayout_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    /**
     * A view created in code never gets onFinishInflate from the framework, so build calls it here
     * to inflate and bind the views before returning the instance.
     */
    public static ManualPriceChangeLayout build(Context context) {
        ManualPriceChangeLayout_ instance = new ManualPriceChangeLayout_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.order_right_contents_price_change, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Swaps in this instance's notifier so that registerOnViewChangedListener attaches to it,
        // then puts the previous notifier back once the singletons are assigned.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        defaultApp = DefaultApp_.getInstance();
        commonUtil = CommonUtil_.getInstance_(getContext());
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static ManualPriceChangeLayout build(Context context, AttributeSet attrs) {
        ManualPriceChangeLayout_ instance = new ManualPriceChangeLayout_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    /**
     * Binds the fields to the inflated views by their android:id.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        orderListView = ((ListView) hasViews.findViewById(R.id.orderListView));
        numPadLayout = ((NumPadLayout) hasViews.findViewById(R.id.numPadLayout));
        unitPrice_label = ((TextView) hasViews.findViewById(R.id.unitPrice_label));
        orderItemnameTitle = ((TextView) hasViews.findViewById(R.id.orderItemnameTitle));
        orderUnitPriceTitle = ((TextView) hasViews.findViewById(R.id.orderUnitPriceTitle));
        unitPrice = ((TextView) hasViews.findViewById(R.id.unitPrice));
        // Runs last, after every view field above has been assigned, so init() can rely on them.
        init();
    }

}
