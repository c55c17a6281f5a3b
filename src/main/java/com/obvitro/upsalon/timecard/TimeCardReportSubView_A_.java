/*
 * A subclass of TimeCardReportSubView_A that inflates the section layout, binds its TextView and
 * LinearLayout fields and injects the DefaultApp. A build factory constructs an instance, whose
 * constructor registers the instance with its own notifier and sets mDefaultApp. The factory then
 * calls onFinishInflate, which inflates the layout once and fires the notifier, so onViewChanged
 * binds every field and then calls init to set the localized labels. Only after build returns may
 * setReportSubViewData be called, because it writes to the bound fields.
 */
package com.obvitro.upsalon.timecard;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvitro.upsalon.DefaultApp_;
import com.obvitro.upsalon.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class TimeCardReportSubView_A_ extends TimeCardReportSubView_A implements HasViews, OnViewChangedListener {
    /**
     * Set on the first onFinishInflate, so that later calls skip the inflation and only reach the
     * superclass.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    /**
     * For creation from code with attributes; the caller gets a view with its labels already set.
     */
    public static TimeCardReportSubView_A build(Context context, AttributeSet attrs) {
        TimeCardReportSubView_A_ instance = new TimeCardReportSubView_A_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static TimeCardReportSubView_A build(Context context) {
        TimeCardReportSubView_A_ instance = new TimeCardReportSubView_A_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // Adds the section layout's children under this view; the field lookups in
            // onViewChanged depend on it.
            inflate(getContext(), R.layout.timecard_report_subview_a, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    public TimeCardReportSubView_A_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public TimeCardReportSubView_A_(Context context) {
        super(context);
        init_();
    }

    /**
     * Registers this listener on its own notifier, then puts the previous notifier back, so nested
     * views built during inflation don't receive this section's callback.
     */
    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Set here in the constructor, before inflation, because initLang, which runs from
        // onViewChanged, reads mDefaultApp.lang.
        mDefaultApp = DefaultApp_.getInstance();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        tv_sub_list_day = (TextView) hasViews.findViewById(R.id.tv_sub_list_day);
        tv_sub_list_type = (TextView) hasViews.findViewById(R.id.tv_sub_list_type);
        tv_job_group = (TextView) hasViews.findViewById(R.id.tv_job_group);
        tv_total = (TextView) hasViews.findViewById(R.id.tv_total);
        tv_employeename = (TextView) hasViews.findViewById(R.id.tv_employeename);
        tv_break_hours_label = (TextView) hasViews.findViewById(R.id.tv_break_hours_label);
        tv_sub_list_hour = (TextView) hasViews.findViewById(R.id.tv_sub_list_hour);
        tv_sub_title = (TextView) hasViews.findViewById(R.id.tv_sub_title);
        tv_ending_date_label = (TextView) hasViews.findViewById(R.id.tv_ending_date_label);
        tv_break_hours = (TextView) hasViews.findViewById(R.id.tv_break_hours);
        tv_normalhours = (TextView) hasViews.findViewById(R.id.tv_normalhours);
        tv_starting_date_label = (TextView) hasViews.findViewById(R.id.tv_starting_date_label);
        ll_normalhours = (LinearLayout) hasViews.findViewById(R.id.ll_normalhours);
        tv_sub_list_in = (TextView) hasViews.findViewById(R.id.tv_sub_list_in);
        lv_sub_listview = (LinearLayout) hasViews.findViewById(R.id.lv_sub_listview);
        tv_job_group_label = (TextView) hasViews.findViewById(R.id.tv_job_group_label);
        tv_double_time_label = (TextView) hasViews.findViewById(R.id.tv_double_time_label);
        ll_break_hours = (LinearLayout) hasViews.findViewById(R.id.ll_break_hours);
        ll_starting_date_layout = (LinearLayout) hasViews.findViewById(R.id.ll_starting_date_layout);
        tv_over_time = (TextView) hasViews.findViewById(R.id.tv_over_time);
        tv_normalhours_label = (TextView) hasViews.findViewById(R.id.tv_normalhours_label);
        tv_employeename_label = (TextView) hasViews.findViewById(R.id.tv_employeename_label);
        tv_double_time = (TextView) hasViews.findViewById(R.id.tv_double_time);
        tv_starting_date = (TextView) hasViews.findViewById(R.id.tv_starting_date);
        tv_ending_date = (TextView) hasViews.findViewById(R.id.tv_ending_date);
        ll_ending_date_layout = (LinearLayout) hasViews.findViewById(R.id.ll_ending_date_layout);
        total_under_line = (TextView) hasViews.findViewById(R.id.total_under_line);
        tv_sub_list_out = (TextView) hasViews.findViewById(R.id.tv_sub_list_out);
        tv_total_label = (TextView) hasViews.findViewById(R.id.tv_total_label);
        tv_over_time_label = (TextView) hasViews.findViewById(R.id.tv_over_time_label);
        // Runs last, because initLang writes to the label fields bound just above.
        init();
    }
}
