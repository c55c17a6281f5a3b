/*
 * Builds the appointment row. Each constructor registers the row with its own notifier.
 * onFinishInflate inflates the row layout into this LinearLayout and fires that notifier, so
 * onViewChanged binds the five TextViews. The build factories construct a row and call
 * onFinishInflate directly, because the framework calls it only when the view comes from XML
 * inflation.
 */
package com.obvitro.upsalon.salon;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.obvitro.upsalon.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SummaryAppointmentItemView_
    extends SummaryAppointmentItemView
    implements HasViews, OnViewChangedListener
{

    /**
     * Guards onFinishInflate so the layout is inflated and bound at most once per instance, even
     * if the method is called again.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public SummaryAppointmentItemView_(Context context) {
        super(context);
        init_();
    }

    public SummaryAppointmentItemView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public static SummaryAppointmentItemView build(Context context) {
        SummaryAppointmentItemView_ instance = new SummaryAppointmentItemView_(context);
        // Calling onFinishInflate here is what inflates and binds a row created in code; without
        // it the text view fields would stay null.
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // Passing this as the root attaches the layout's children directly to this row.
            inflate(getContext(), R.layout.salon_summary_appointment_list_item, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // The notifier is swapped in only for the registration call, so this row is registered
        // with its own onViewChangedNotifier_ and the previous notifier is restored.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static SummaryAppointmentItemView build(Context context, AttributeSet attrs) {
        SummaryAppointmentItemView_ instance = new SummaryAppointmentItemView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Binds by id within this row; an id missing from the layout leaves the field null.
        tvCustomerName = ((TextView) hasViews.findViewById(R.id.tvCustomerName));
        tvCustomerPhone = ((TextView) hasViews.findViewById(R.id.tvCustomerPhone));
        tvReservationTime = ((TextView) hasViews.findViewById(R.id.tvReservationTime));
        tvEmployeeName = ((TextView) hasViews.findViewById(R.id.tvEmployeeName));
        tvServices = ((TextView) hasViews.findViewById(R.id.tvServices));
    }

}
