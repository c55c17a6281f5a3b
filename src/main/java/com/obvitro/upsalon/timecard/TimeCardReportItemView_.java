/*
 * A subclass of TimeCardReportItemView that inflates the row layout, binds its five TextViews and
 * injects the DefaultApp. A build factory constructs an instance, whose constructor registers it
 * with a private notifier. The factory then calls onFinishInflate, which inflates the layout and
 * fires that notifier, so onViewChanged binds the fields and calls init. For example, build(ctx,
 * item, 2) stores item and mode 2 first, so setView fills the columns in service mode as soon as
 * the views are bound.
 */
package com.obvitro.upsalon.timecard;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.obvitro.upsalon.DefaultApp_;
import com.obvitro.upsalon.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class TimeCardReportItemView_ extends TimeCardReportItemView implements HasViews, OnViewChangedListener {
	/**
	 * Keeps a second onFinishInflate call, such as one from XML inflation after build, from
	 * inflating the layout again.
	 */
	private boolean alreadyInflated_ = false;
	private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public static TimeCardReportItemView build(Context context, AttributeSet attrs) {
        TimeCardReportItemView_ instance = new TimeCardReportItemView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }
    
    public static TimeCardReportItemView build(Context context, RowItem rowItem, int viewMode) {
        TimeCardReportItemView_ instance = new TimeCardReportItemView_(context, rowItem, viewMode);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // Attaches the layout's children to this LinearLayout, so findViewById can find them
            // afterwards.
            inflate(getContext(), R.layout.timecard_report_item_view, this);
            // Calls onViewChanged on this instance, which binds the fields and calls init.
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    public TimeCardReportItemView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }
    
    public TimeCardReportItemView_(Context context, RowItem rowItem, int viewMode) {
        super(context, rowItem, viewMode);
        init_();
    }

    /**
     * Swaps in this instance's notifier so that the registration lands on it, then restores the
     * previous one so an enclosing view's inflation keeps its own listeners.
     */
    private void init_() {
    	OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        _defaultApp = DefaultApp_.getInstance();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    /**
     * The fields must be assigned before init, because setView writes to every one of them.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        tv_sub_list_type = (TextView) hasViews.findViewById(R.id.tv_sub_list_type);
        tv_sub_list_in = (TextView) hasViews.findViewById(R.id.tv_sub_list_in);
        tv_sub_list_out = (TextView) hasViews.findViewById(R.id.tv_sub_list_out);
        tv_sub_list_day = (TextView) hasViews.findViewById(R.id.tv_sub_list_day);
        tv_sub_list_hour = (TextView) hasViews.findViewById(R.id.tv_sub_list_hour);
        init();
    }
}
