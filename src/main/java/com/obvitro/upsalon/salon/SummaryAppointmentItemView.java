/*
 * Declares the appointment list row as a LinearLayout whose five text views
 * SummaryAppointmentListAdapter fills for each item.
 */
package com.obvitro.upsalon.salon;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvitro.upsalon.R;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.salon_summary_appointment_list_item)
public class SummaryAppointmentItemView extends LinearLayout {
    @ViewById
    public TextView tvCustomerName;
    @ViewById
    public TextView tvCustomerPhone;
    @ViewById
    public TextView tvReservationTime;
    @ViewById
    public TextView tvEmployeeName;
    @ViewById
    public TextView tvServices;

    final String TAG = "SummaryAppointmentItemView";
    public SummaryAppointmentItemView(Context context) {
        super(context);
    }

    public SummaryAppointmentItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

}
