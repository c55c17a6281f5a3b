/*
 * Declares one row of a day's employee list, with an employee name label and a count label.
 * SalonAppointmentMonthView's adapter builds it through SalonAppointmentMonthItemView_.build and
 * fills both labels in getView.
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

@EViewGroup(R.layout.salon_appointment_month_item_view)
public class SalonAppointmentMonthItemView extends LinearLayout {

    final String TAG = "SalonAppointmentMonthItemView";

    @App
    DefaultApp defaultApp;

    @ViewById
    public TextView employTxt;
    @ViewById
    public TextView cntTxt;

    public SalonAppointmentMonthItemView(Context context) {
        super(context);
    }

    public SalonAppointmentMonthItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
