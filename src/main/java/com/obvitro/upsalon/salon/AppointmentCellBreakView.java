/*
 * Draws one break block on the appointment grid. setItem stores the break's start hour and minute,
 * its length in minutes and its column, and refresh must run afterwards to set the title and to
 * size and place the block. The grid counts 15-minute rows of HEIGHT_SIZE pixels and columns of
 * WIDTH_SIZE pixels, starting from the opening hour passed to refresh.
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

import org.androidannotations.annotations.App;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.salon_appointment_cell_break_view)
public class AppointmentCellBreakView extends RelativeLayout {
	final String TAG = "AppointmentCellBreakView";
	@App DefaultApp defaultApp;
    @ViewById public ViewGroup rootLayout;
    @ViewById public TextView titleTxt;
    public final int WIDTH_SIZE = 220;
    public final int HEIGHT_SIZE = 24;
    int position;
    int breakStartHour;
    int breakStartMin;
    int breakMin;

    public AppointmentCellBreakView(Context context) {
        super(context);
    }
    public AppointmentCellBreakView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setItem(int breakStartHour, int breakStartMin, int breakMin, int position) {
        this.breakStartHour = breakStartHour;
        this.breakStartMin = breakStartMin;
        this.breakMin = breakMin;
        this.position = position;
    }

    public void refresh(int openHour) {
        titleTxt.setText(defaultApp.lang.get(6647));

        int height = 0;
        float moveX = 0;
        float moveY = 0;

        // one row per 15 minutes, one column per position
        moveY = (breakStartHour - openHour) * 4 * HEIGHT_SIZE + (breakStartMin / 15) * HEIGHT_SIZE;
        // Taking one off leaves the block a pixel short of its last row, so it ends just above the
        // next row's top.
        height = (breakMin / 15) * HEIGHT_SIZE - 1; 
        moveX = position * WIDTH_SIZE;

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
