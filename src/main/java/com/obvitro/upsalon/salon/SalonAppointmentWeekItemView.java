/*
 * LinearLayout item with an employee text and a time text, both filled from
 * salon_appointment_week_item_view by the generated SalonAppointmentWeekItemView_.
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

@EViewGroup(R.layout.salon_appointment_week_item_view)
public class SalonAppointmentWeekItemView extends LinearLayout {
    final String TAG = "SalonAppointmentWeekItemView";
    @ViewById
    public TextView employTxt;
    @ViewById
    public TextView timeTxt;

    @App
    DefaultApp defaultApp;

    /**
     * These constructors do not inflate anything; the views are bound only in instances built
     * through SalonAppointmentWeekItemView_.
     */
    public SalonAppointmentWeekItemView(Context context) {
        super(context);
    }

    public SalonAppointmentWeekItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
