/*
 * Draws one appointment as a block on a day grid where each column is 220 px wide and each quarter
 * hour is 24 px tall. A caller passes the appointment, its column and its overlap slot to setItem,
 * then calls refresh with the grid's first hour. refresh fills the name, phone and service texts,
 * sizes the inner root layout, and moves the whole view into place by translation.
 */
package com.obvitro.upsalon.salon;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obvitro.upsalon.DefaultApp;
import com.obvitro.upsalon.R;
import com.obvitro.upsalon.dao.AppointmentSalon;
import com.obvitro.upsalon.dao.AppointmentServiceSalon;

import org.androidannotations.annotations.App;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;
import org.apache.commons.lang.math.NumberUtils;

@EViewGroup(R.layout.salon_appointment_cell_view)
public class AppointmentCellView extends RelativeLayout {
    final String TAG = "AppointmentCellView";

    @App
    DefaultApp defaultApp;

    public static final int WIDTH_SIZE = 220;
    public static final int HEIGHT_SIZE = 24;

    private AppointmentSalon appointmentSalon;
    private int position;
    private int sameTimeCnt;
    private int sameTimePosition;

    @ViewById
    public View colorView;
    @ViewById
    public TextView nameTxt;
    @ViewById
    public TextView phoneTxt;
    @ViewById
    public TextView serviceTxt;
    @ViewById
    public ViewGroup rootLayout;


    public AppointmentCellView(Context context) {
        super(context);
    }

    public AppointmentCellView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Only stores the values, and nothing is drawn until refresh. sameTimePosition is counted from
     * 1, since slot 1 gets no offset.
     */
    public void setItem(AppointmentSalon appointmentSalon, int position, int sameTimeCnt, int sameTimePosition) {
        this.appointmentSalon = appointmentSalon;
        this.position = position;
        this.sameTimeCnt = sameTimeCnt;
        this.sameTimePosition = sameTimePosition;
    }

    /**
     * Needs setItem first and the child views bound. startTime is the hour at the top of the grid.
     */
    public void refresh(int startTime) {
        nameTxt.setText(appointmentSalon.getName0());
        phoneTxt.setText(appointmentSalon.getCallnum());

        String serviceStr = "";
        for(int i=0; i<appointmentSalon.getAppointmentServiceSalons().size(); i++) {
            AppointmentServiceSalon app = appointmentSalon.getAppointmentServiceSalons().get(i);
            if(i == 0){
                if(app.getItemInfo() != null)
                    serviceStr += app.getItemInfo().getName0();
            } else {
                if(app.getItemInfo() != null)
                    serviceStr += "\n"+app.getItemInfo().getName0();
            }
        }
        serviceTxt.setText(serviceStr);

        // Reads reservationTime as "HH:mm". Characters that are not digits make toInt return 0.
        int reservationHour = NumberUtils.toInt(appointmentSalon.getReservationTime().substring(0, 2));
        int reservationMin = NumberUtils.toInt(appointmentSalon.getReservationTime().substring(3, 5));

        // Four rows per hour plus whole quarters, with minutes rounded down. With startTime 9 and
        // "10:40": (1*4)*24 + (40/15=2)*24 = 96 + 48 = 144.
        float y = ( (reservationHour-startTime) * 4 ) * HEIGHT_SIZE + (reservationMin / 15 * HEIGHT_SIZE);

        // Service minutes become quarters, one pixel short of the span, so 60 minutes gives 4*24-1
        // = 95. Anything under 15 minutes yields -1 and falls back to one row of 23.
        int heightSize = (appointmentSalon.getServiceTime() / 15) * HEIGHT_SIZE - 1;
        if(heightSize <= 0)
            heightSize = HEIGHT_SIZE - 1;

        float x = position * WIDTH_SIZE;

        ViewGroup.LayoutParams rootParam = rootLayout.getLayoutParams();
        rootParam.height = heightSize;

        // Splits the column among sameTimeCnt overlapping appointments, and a count of 0 throws
        // ArithmeticException. Leftover pixels go one each to the first slots.
        int width = WIDTH_SIZE / sameTimeCnt;
        int remain = WIDTH_SIZE - (width * sameTimeCnt);
        // base width before distributing the remainder pixels
        int baseWidth = width;

        if(remain > 0 && sameTimePosition <= remain)
            width += 1;

        // Slots up to remain+1 follow only widened slots. With 3 overlaps, width is 73 and remain
        // is 1: slot 1 is 74 wide at 0, slot 2 starts at 74, and slot 3 at 74+73 = 147, ending at
        // 220.
        if(sameTimePosition <= remain + 1)
            x += (baseWidth + 1) * (sameTimePosition - 1);
        else
            x += (baseWidth + 1) * remain + (baseWidth *(sameTimePosition - remain - 1));

        rootParam.width = width;

        rootLayout.setLayoutParams(rootParam);
        setTranslationX(x);
        setTranslationY(y);
    }

    public AppointmentSalon getAppointmentSalon() {
        return appointmentSalon;
    }

    public int getPosition() {
        return position;
    }

    public void setAppointmentSalon(AppointmentSalon appointmentSalon) {
        this.appointmentSalon = appointmentSalon;
    }
}
