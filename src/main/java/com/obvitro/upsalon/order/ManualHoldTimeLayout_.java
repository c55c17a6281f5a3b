/*
 * Extends ManualHoldTimeLayout with view wiring. Each constructor runs init_, which fills
 * mDefaultApp and commonUtil and registers this object with its own OnViewChangedNotifier.
 * onFinishInflate inflates order_right_contents_hold_time into the layout once and fires that
 * notifier, so onViewChanged looks up every view field and then calls init(), the parent's setup.
 * The build factories call onFinishInflate themselves for instances made in code.
 */
package com.obvitro.upsalon.order;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.obvitro.upsalon.DefaultApp_;
import com.obvitro.upsalon.R;
import com.obvitro.upsalon.util.CommonUtil_;
import com.obvitro.upsalon.util.NumPadLayout;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ManualHoldTimeLayout_
    extends ManualHoldTimeLayout
    implements HasViews, OnViewChangedListener
{

    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public ManualHoldTimeLayout_(Context context) {
        super(context);
        init_();
    }

    public ManualHoldTimeLayout_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    /**
     * Calling onFinishInflate here is what inflates the layout for a view not created from XML;
     * without it the view fields would stay null and init() would never run.
     */
    public static ManualHoldTimeLayout build(Context context) {
        ManualHoldTimeLayout_ instance = new ManualHoldTimeLayout_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // The flag makes inflation and the view callback run once, so init() and its listener
        // setup are not repeated.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.order_right_contents_hold_time, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Swapping the static notifier only around registration ties this listener to this
        // instance's notifier. Restoring the previous one leaves any view being built around this
        // one unaffected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        mDefaultApp = DefaultApp_.getInstance();
        // commonUtil is obtained with this view's Context during construction, so it exists before
        // any view is bound.
        commonUtil = CommonUtil_.getInstance_(getContext());
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static ManualHoldTimeLayout build(Context context, AttributeSet attrs) {
        ManualHoldTimeLayout_ instance = new ManualHoldTimeLayout_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        min_60_btn = ((ToggleButton) hasViews.findViewById(R.id.min_60_btn));
        min_45_btn = ((ToggleButton) hasViews.findViewById(R.id.min_45_btn));
        hold_item_name_label = ((TextView) hasViews.findViewById(R.id.hold_item_name_label));
        hold_minute_label = ((TextView) hasViews.findViewById(R.id.hold_minute_label));
        numPadLayout = ((NumPadLayout) hasViews.findViewById(R.id.numPadLayout));
        min_5_btn = ((ToggleButton) hasViews.findViewById(R.id.min_5_btn));
        min_55_btn = ((ToggleButton) hasViews.findViewById(R.id.min_55_btn));
        min_30_btn = ((ToggleButton) hasViews.findViewById(R.id.min_30_btn));
        hold_current_time = ((TextView) hasViews.findViewById(R.id.hold_current_time));
        hold_current_time_label = ((TextView) hasViews.findViewById(R.id.hold_current_time_label));
        hold_time_label = ((TextView) hasViews.findViewById(R.id.hold_time_label));
        min_15_btn = ((ToggleButton) hasViews.findViewById(R.id.min_15_btn));
        hold_item_name = ((TextView) hasViews.findViewById(R.id.hold_item_name));
        min_50_btn = ((ToggleButton) hasViews.findViewById(R.id.min_50_btn));
        min_25_btn = ((ToggleButton) hasViews.findViewById(R.id.min_25_btn));
        min_40_btn = ((ToggleButton) hasViews.findViewById(R.id.min_40_btn));
        hold_minute = ((TextView) hasViews.findViewById(R.id.hold_minute));
        min_35_btn = ((ToggleButton) hasViews.findViewById(R.id.min_35_btn));
        min_10_btn = ((ToggleButton) hasViews.findViewById(R.id.min_10_btn));
        min_20_btn = ((ToggleButton) hasViews.findViewById(R.id.min_20_btn));
        hold_time = ((TextView) hasViews.findViewById(R.id.hold_time));
        // init() must come last because it reads numPadLayout, the minute buttons and the text
        // views assigned just above.
        init();
    }

}
