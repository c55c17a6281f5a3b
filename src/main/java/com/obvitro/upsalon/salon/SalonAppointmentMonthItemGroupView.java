/*
 * Shows one day cell of the month grid, driven by the month adapter handed in through
 * setAdapterTag. The adapter's Calendar is the single source of the day: setDate reads it for the
 * label and the appointment count, and the touch listener passes it to the calendar callback.
 * setAdapterTag must therefore run before setDate or setOnViewTouchListener can be used.
 */
package com.obvitro.upsalon.salon;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.obvitro.upsalon.DefaultApp;
import com.obvitro.upsalon.R;
import com.obvitro.upsalon.util.ICallback;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.androidannotations.annotations.App;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

/**
 * One day column of the month grid: the day number, the day's appointment count and one row per
 * employee. Touching the column hands its day to the calendar callback.
 */
@EViewGroup(R.layout.salon_appointment_month_item_group_view)
public class SalonAppointmentMonthItemGroupView extends LinearLayout {

    final String TAG = "SalonAppointmentMonthItemGroupView";

    @App
    DefaultApp defaultApp;

    @ViewById
    public TextView dateTxt;

    @ViewById
    TextView totalCntTxt;

    @ViewById
    ListView monthItemListView;

    @ViewById
    ViewGroup rootFrm;

    /**
     * This field supplies the cell's Calendar. It stays null until setAdapterTag is called, and
     * setDate or a touch before that call fails on it.
     */
    private SalonAppointmentMonthView.SalonAppointmentMonthAdapter adapter;
    /**
     * The callback may stay null; touches then do nothing beyond the listener's return value.
     */
    private ICallback<Calendar> calendarCallback;

    public SalonAppointmentMonthItemGroupView(Context context) {
        super(context);
    }

    public SalonAppointmentMonthItemGroupView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setColor(int color){
        rootFrm.setBackgroundColor(color);
    }

    public ListView getListView(){
        return monthItemListView;
    }

    public void setAdapterTag(SalonAppointmentMonthView.SalonAppointmentMonthAdapter adapter){
        this.adapter = adapter;
        // The adapter is also stored as the list's tag, so code holding only the ListView can get
        // it back through getTag.
        monthItemListView.setTag(adapter);
    }

    public void setCalendarCallBack(ICallback<Calendar> calCallback){
        calendarCallback = calCallback;
    }

    /**
     * Shows the day of month of the adapter's Calendar and that day's appointment count.
     */
    public void setDate(){
        Calendar calendar = adapter.getCalendar();
        // The label uses the day number without padding, so the ninth shows "9". The lookup key on
        // the next line is the zero-padded eight-digit yyyyMMdd form.
        dateTxt.setText(String.valueOf(calendar.get(Calendar.DAY_OF_MONTH)));
        String hDate = new SimpleDateFormat("yyyyMMdd").format(calendar.getTime());
        // The count is the size of the list AppointmentBL returns for that date key; a day with no
        // appointments shows "0".
        totalCntTxt.setText(String.valueOf(AppointmentBL.getInstance().getAppointmentByDate(hDate).size()));
    }

    public void setOnViewTouchListener(){
        OnTouchListener touchListener = new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only ACTION_UP triggers the callback. One tap gives one call, and the end of a
                // scroll gesture on the list also counts as an up event.
                if (event.getAction() == MotionEvent.ACTION_UP && calendarCallback != null) {
                    try {
                        // An exception from the callback is printed and swallowed, so touch
                        // handling continues.
                        calendarCallback.call(adapter.getCalendar());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // The column itself takes the touch; the list keeps its own scrolling.
                return v == rootFrm;
            }
        };
        // The same listener goes on both the frame and the list, so a tap anywhere in the cell,
        // including on an employee row, reports the day.
        rootFrm.setOnTouchListener(touchListener);
        monthItemListView.setOnTouchListener(touchListener);
    }
}
