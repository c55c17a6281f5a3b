/*
 * Declares the label view at the start of each week row. SalonAppointmentMonthView builds it
 * through SalonAppointmentMonthItemWeekView_.build and sets tvWeek to the week number followed by
 * W.
 */
package com.obvitro.upsalon.salon;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvitro.upsalon.DefaultApp;
import com.obvitro.upsalon.R;

import org.androidannotations.annotations.App;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.salon_appointment_month_item_week_view)
public class SalonAppointmentMonthItemWeekView extends LinearLayout {

    final String TAG = "SalonAppointmentMonthItemView";

    @App
    DefaultApp defaultApp;

    @ViewById
    public TextView tvWeek;

    public SalonAppointmentMonthItemWeekView(Context context) {
        super(context);
    }

    public SalonAppointmentMonthItemWeekView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
