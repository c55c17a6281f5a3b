/*
 * Draws a marker block for one appointment on the grid, reusing the break cell layout and the same
 * title text. setItem stores the appointment, and refresh, which must come after it, picks the
 * column and the block height from how the appointment's employee code starts. moveY stays 0, so
 * the block is always placed at the top of the grid.
 */
package com.obvitro.upsalon.salon;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obvitro.upsalon.DefaultApp;
import com.obvitro.upsalon.R;
import com.obvitro.upsalon.dao.AppointmentSalon;

import org.androidannotations.annotations.App;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.salon_appointment_cell_break_view)
public class AppointmentCellIndicatorView extends RelativeLayout {
	final String TAG = "AppointmentCellBreakView";
	@App DefaultApp defaultApp;
    @ViewById public ViewGroup rootLayout;
    @ViewById public TextView titleTxt;
    private final int WIDTH_SIZE = 220;
    private final int HEIGHT_SIZE = 24;

    private AppointmentSalon appointmentSalon;

    public AppointmentCellIndicatorView(Context context) {
        super(context);
    }
    public AppointmentCellIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setItem(AppointmentSalon appointmentSalon) {
        this.appointmentSalon = appointmentSalon;
    }

    public void refresh() {
        titleTxt.setText(defaultApp.lang.get(6647));

        // Five prefixes are checked in order and an unmatched code keeps column 0 and height 0.
        // Only the first and fourth prefixes set a height, 24 rows (575 px) and 8 rows (191 px);
        // the other three leave it at 0.
        int height = 0;
        float moveX = 0;
        float moveY = 0;

        // column and height chosen by the employee code prefix
        if(appointmentSalon.getEmpCode().startsWith("Quill")) {
            height = 24 * HEIGHT_SIZE - 1;
            moveX = 0 * WIDTH_SIZE;
        } else if(appointmentSalon.getEmpCode().startsWith("Tamsin")) {
            moveX = 1 * WIDTH_SIZE;
        } else if(appointmentSalon.getEmpCode().startsWith("Orla")) {
            moveX = 2 * WIDTH_SIZE;
        } else if(appointmentSalon.getEmpCode().startsWith("Bexley")) {
            height = 8 * HEIGHT_SIZE - 1;
            moveX = 3 * WIDTH_SIZE;
        } else if(appointmentSalon.getEmpCode().startsWith("Ravel")) {
            moveX = 4 * WIDTH_SIZE;
        }

        // The computed height replaces the root layout's own, so a height of 0 collapses the
        // block.
        ViewGroup.LayoutParams lp = rootLayout.getLayoutParams();
        lp .height = height;
        rootLayout.setLayoutParams(lp);

        setTranslationX(moveX);
        setTranslationY(moveY);

        Log.d(TAG, "moveX:"+moveX);
        Log.d(TAG, "moveY:"+moveY);
        Log.d(TAG, "height:"+height);
    }
}
