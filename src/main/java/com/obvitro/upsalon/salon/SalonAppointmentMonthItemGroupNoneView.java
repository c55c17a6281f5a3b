/*
 * Declares a day-group row that holds a date label and an application reference.
 * AndroidAnnotations fills both through the SalonAppointmentMonthItemGroupNoneView_ subclass, so
 * create instances with that subclass's build methods; these constructors alone leave dateTxt and
 * defaultApp null.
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

@EViewGroup(R.layout.salon_appointment_month_item_group_view)
public class SalonAppointmentMonthItemGroupNoneView extends LinearLayout {

    final String TAG = "SalonAppointmentMonthItemGroupNoneView";

    @App
    DefaultApp defaultApp;

    @ViewById
    public TextView dateTxt;

    public SalonAppointmentMonthItemGroupNoneView(Context context) {
        super(context);
    }

    public SalonAppointmentMonthItemGroupNoneView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
