/*
 * Generated subclass that wires TenderCheckOrdertemListItemView: the constructors inject the
 * application object, build then forces onFinishInflate, which inflates the row layout into this
 * view once and notifies the listener registered in init_, and onViewChanged looks up the three
 * text views. The order matters, since bind on the parent reads those fields and fails if called
 * before inflation.
 */
package com.obvitro.upsalon.tender;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.obvitro.upsalon.DefaultApp_;
import com.obvitro.upsalon.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class TenderCheckOrdertemListItemView_
    extends TenderCheckOrdertemListItemView
    implements HasViews, OnViewChangedListener
{

    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public TenderCheckOrdertemListItemView_(Context context) {
        super(context);
        init_();
    }

    public TenderCheckOrdertemListItemView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    /**
     * Calls onFinishInflate itself because a view created in code is never inflated by the
     * framework; without it the text fields stay null.
     */
    public static TenderCheckOrdertemListItemView build(Context context) {
        TenderCheckOrdertemListItemView_ instance = new TenderCheckOrdertemListItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // The flag makes repeated calls inflate and notify only once.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.tender_check_orderitem_view, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Swaps in this view's notifier so registerOnViewChangedListener attaches to it, then
        // restores whichever notifier was active before.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        defaultApp = DefaultApp_.getInstance();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static TenderCheckOrdertemListItemView build(Context context, AttributeSet attrs) {
        TenderCheckOrdertemListItemView_ instance = new TenderCheckOrdertemListItemView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        check_orderQty = ((TextView) hasViews.findViewById(R.id.check_orderQty));
        check_orderPrice = ((TextView) hasViews.findViewById(R.id.check_orderPrice));
        check_orderItemname = ((TextView) hasViews.findViewById(R.id.check_orderItemname));
    }

}
