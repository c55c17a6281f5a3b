/*
 * Generated view subclass that makes ChoiceSlipItemListView usable from code. Each constructor
 * calls init_, which takes the application singleton and registers this view with its own
 * OnViewChangedNotifier. onFinishInflate inflates the row layout the first time it runs and
 * notifies that notifier, which calls onViewChanged to look up the four TextViews. The build
 * methods call onFinishInflate themselves, because a view created with new is never inflated from
 * XML and would otherwise have no children.
 */
package com.obvitro.upsalon.table;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.obvitro.upsalon.DefaultApp_;
import com.obvitro.upsalon.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ChoiceSlipItemListView_
    extends ChoiceSlipItemListView
    implements HasViews, OnViewChangedListener
{

    /**
     * Stops a second onFinishInflate from inflating the layout again, for example when the
     * framework calls it after XML inflation.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public ChoiceSlipItemListView_(Context context) {
        super(context);
        init_();
    }

    public ChoiceSlipItemListView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    /**
     * Only instances built here, or inflated from XML, have their TextViews bound; a bare
     * constructor call leaves them null.
     */
    public static ChoiceSlipItemListView build(Context context) {
        ChoiceSlipItemListView_ instance = new ChoiceSlipItemListView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.choice_slip_item_list, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Swaps in this view's notifier so the registration below goes to it, then restores the
        // previous notifier so an enclosing component that is being built keeps its own.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        defaultApp = DefaultApp_.getInstance();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static ChoiceSlipItemListView build(Context context, AttributeSet attrs) {
        ChoiceSlipItemListView_ instance = new ChoiceSlipItemListView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    /**
     * Each field is null when the inflated layout has no view with that id.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        orderItemname = ((TextView) hasViews.findViewById(R.id.orderItemname));
        orderQty = ((TextView) hasViews.findViewById(R.id.orderQty));
        orderPrice = ((TextView) hasViews.findViewById(R.id.orderPrice));
        orderUnitPrice = ((TextView) hasViews.findViewById(R.id.orderUnitPrice));
    }

}
