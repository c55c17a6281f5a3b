/*
 * Subclass of SummaryEmployeeItemView that inflates salon_summary_employee_list_item into itself
 * and fills its view fields. The constructors register the instance with its own notifier.
 * Inflating then fires that notifier, which calls onViewChanged to look up ivClock, ivService,
 * tvName and tvReservationCnt by id.
 */
package com.obvitro.upsalon.salon;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvitro.upsalon.DefaultApp_;
import com.obvitro.upsalon.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SummaryEmployeeItemView_ extends SummaryEmployeeItemView implements HasViews, OnViewChangedListener {

    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public SummaryEmployeeItemView_(Context context) {
        super(context);
        init_();
    }

    public SummaryEmployeeItemView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    /**
     * This calls onFinishInflate at once because a view made with new does not get that call the
     * way a view inflated from XML does; without it the view fields would stay null.
     */
    public static SummaryEmployeeItemView build(Context context) {
        SummaryEmployeeItemView_ instance = new SummaryEmployeeItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // The flag makes inflation run only once even if onFinishInflate is called again, so the
        // children are not added twice.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.salon_summary_employee_list_item, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        ivClock = ((ImageView) hasViews.findViewById(R.id.ivClock));
        ivService = ((ImageView) hasViews.findViewById(R.id.ivService));
        tvName = ((TextView) hasViews.findViewById(R.id.tvName));
        tvReservationCnt = ((TextView) hasViews.findViewById(R.id.tvReservationCnt));
    }

    private void init_() {
        // The previous notifier is put back afterwards, so the registration made here does not
        // carry over to other views being built.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        defaultApp = DefaultApp_.getInstance();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static SummaryEmployeeItemView build(Context context, AttributeSet attrs) {
        SummaryEmployeeItemView_ instance = new SummaryEmployeeItemView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }
}
