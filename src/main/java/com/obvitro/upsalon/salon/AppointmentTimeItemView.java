/*
 * Single-text row that shows a time label. setText writes straight into tvTime, which is bound
 * only after salon_appointment_time_item_view has been inflated.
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

@EViewGroup(R.layout.salon_appointment_time_item_view)
public class AppointmentTimeItemView extends LinearLayout {
    final String TAG = "AppointmentTimeItemView";

    @App
    DefaultApp defaultApp;

    @ViewById
    public TextView tvTime;

    public AppointmentTimeItemView(Context context) {
        super(context);
    }

    public AppointmentTimeItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Call only on an instance from AppointmentTimeItemView_.build or from XML inflation, because
     * before that tvTime is null.
     */
    public void setText(String timeStr){
        tvTime.setText(timeStr);
    }

}
