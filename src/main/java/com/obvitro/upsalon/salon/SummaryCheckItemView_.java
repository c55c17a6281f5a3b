/*
 * Builds the check list row. Each constructor registers the row with a per-instance notifier.
 * onFinishInflate inflates the check row layout into the view once and fires the notifier, so
 * onViewChanged binds the eight TextViews. The build factories construct a row and call
 * onFinishInflate themselves, which rows created in code need because the framework calls that
 * method only after XML inflation.
 */
package com.obvitro.upsalon.salon;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.obvitro.upsalon.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SummaryCheckItemView_
    extends SummaryCheckItemView
    implements HasViews, OnViewChangedListener
{

    /**
     * Ensures the layout is inflated and bound at most once, even if onFinishInflate is called
     * again on the same instance.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public SummaryCheckItemView_(Context context) {
        super(context);
        init_();
    }

    public SummaryCheckItemView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public static SummaryCheckItemView build(Context context) {
        SummaryCheckItemView_ instance = new SummaryCheckItemView_(context);
        // Without this call a row created in code would have no children and all its text view
        // fields would be null.
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // Inflating with this as root adds the layout's children directly under this
            // LinearLayout.
            inflate(getContext(), R.layout.salon_summary_check_list_item, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Swapping the notifier in around the registration makes registerOnViewChangedListener
        // attach this row to its own notifier; the prior one is restored straight away.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static SummaryCheckItemView build(Context context, AttributeSet attrs) {
        SummaryCheckItemView_ instance = new SummaryCheckItemView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Fields are resolved by id inside this row; an id absent from the layout leaves its field
        // null, and a non-TextView element throws ClassCastException at the cast.
        tvServices = ((TextView) hasViews.findViewById(R.id.tvServices));
        tvAmount = ((TextView) hasViews.findViewById(R.id.tvAmount));
        tvSplit = ((TextView) hasViews.findViewById(R.id.tvSplit));
        tvCustomerName = ((TextView) hasViews.findViewById(R.id.tvCustomerName));
        tvCustomerPhone = ((TextView) hasViews.findViewById(R.id.tvCustomerPhone));
        tvEmployeeName = ((TextView) hasViews.findViewById(R.id.tvEmployeeName));
        tvCheckIntime = ((TextView) hasViews.findViewById(R.id.tvCheckIntime));
        tvElapsedTime = ((TextView) hasViews.findViewById(R.id.tvElapsedTime));
    }

}
