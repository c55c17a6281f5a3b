/*
 * Subclass that inflates the tile layout into itself and binds its child views, giving
 * TenderCheckItemView working fields. Construction registers the instance for view-change notices
 * and fills _defaultApp. Inflation then fires onViewChanged, which looks up each child by id. The
 * build methods run both steps, so a tile made through them is ready for toggleLayout.
 */
package com.obvitro.upsalon.tender;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obvitro.upsalon.DefaultApp_;
import com.obvitro.upsalon.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class TenderCheckItemView_
    extends TenderCheckItemView
    implements HasViews, OnViewChangedListener
{

    /**
     * Stops a second inflation when onFinishInflate runs once from build and again from the
     * framework.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public TenderCheckItemView_(Context context) {
        super(context);
        init_();
    }

    public TenderCheckItemView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public static TenderCheckItemView build(Context context) {
        TenderCheckItemView_ instance = new TenderCheckItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.tender_checklist_item_view, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    /**
     * Swaps in this view's own notifier so the registration lands on it, then restores the
     * previous one so any enclosing view keeps its own.
     */
    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        _defaultApp = DefaultApp_.getInstance();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static TenderCheckItemView build(Context context, AttributeSet attrs) {
        TenderCheckItemView_ instance = new TenderCheckItemView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Until this runs after inflation, these fields are null.
        check_balance = ((TextView) hasViews.findViewById(R.id.check_balance));
        check_no = ((TextView) hasViews.findViewById(R.id.check_no));
        check_table_name = ((TextView) hasViews.findViewById(R.id.check_table_name));
        check_item_bg = ((RelativeLayout) hasViews.findViewById(R.id.check_item_bg));
        check_date = ((TextView) hasViews.findViewById(R.id.check_date));
    }

}
