/*
 * Builds one week row of the month grid: a week label followed by seven day columns. Each column
 * is a group view listing the employees who have appointments on that date. The owner sets the
 * seven dates, the week number and the date callback, then calls init. init reads each day's
 * appointments from AppointmentBL, keeps one entry per employee code, and gives that list to the
 * day's adapter. Each adapter row then asks EmployeeBL for the name and AppointmentBL for that
 * employee's count that day. A date reported by any column is passed on to the owner's callback.
 */
package com.obvitro.upsalon.salon;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.Space;

import com.obvitro.upsalon.DefaultApp;
import com.obvitro.upsalon.R;
import com.obvitro.upsalon.business.us.EmployeeBL;
import com.obvitro.upsalon.dao.AppointmentSalon;
import com.obvitro.upsalon.util.ICallback;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.androidannotations.annotations.App;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.salon_appointment_month_view)
public class SalonAppointmentMonthView extends LinearLayout {

    final String TAG = "SalonAppointmentMonthView";

    @App
    DefaultApp defaultApp;

    @ViewById
    ViewGroup rootFrm;

    /**
     * Both arrays are indexed by column, 0 to 6, matching calendarList; each init call fills them
     * with new objects.
     */
    public SalonAppointmentMonthItemGroupView[] salonAppointmentMonthItemGroupView = new SalonAppointmentMonthItemGroupView[7];
    public SalonAppointmentMonthAdapter[] salonAppointmentMonthAdapter = new SalonAppointmentMonthAdapter[7];

    /**
     * Must hold at least seven dates before init runs; index i supplies the date for column i.
     */
    private List<Calendar> calendarList;
    private AppointmentBL appointmentBL;
    private EmployeeBL employeeBL;
    /**
     * Receives dates reported by the columns. Non-null dates are passed straight to it, so it must
     * be set before any column can report one.
     */
    private ICallback<Calendar> calendarCallback;
    /**
     * Formats a date as the eight-digit year-month-day key used for appointment lookups. It is
     * created in init, so adapter rows bound before init runs cannot work.
     */
    private SimpleDateFormat format_yyyyMMdd;

    public SalonAppointmentMonthView(Context context) {
        super(context);
    }

    public SalonAppointmentMonthView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCalendarCallBack(ICallback<Calendar> calCallback){
        calendarCallback = calCallback;
    }

    public void setCalendarList(List<Calendar> calendarList){
        this.calendarList = calendarList;
    }

    /**
     * Shown as the number followed by W, so 3 becomes "3W"; it is read only inside init, so set it
     * first.
     */
    private int week;

    public void setWeek(int week) {
        this.week = week;
    }

    public void setColor(int color){
    }

    /**
     * Rebuilds the whole row from the current calendarList, week and callback. Calling it again
     * clears rootFrm and replaces every column and adapter.
     */
    void init(){
        rootFrm.removeAllViews();
        format_yyyyMMdd = new SimpleDateFormat("yyyyMMdd");
        appointmentBL = AppointmentBL.getInstance();
        employeeBL = EmployeeBL.getInstance();
        // Zero width with weight 1 splits the leftover width equally among the seven columns; all
        // of them share this one params object.
        LayoutParams lp = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
        for(int i = 0 ; i < salonAppointmentMonthAdapter.length; i++){
            salonAppointmentMonthItemGroupView[i] = SalonAppointmentMonthItemGroupView_.build(getContext());
            salonAppointmentMonthItemGroupView[i].setLayoutParams(lp);
            // The first and last columns get their own background colors; the five columns between
            // them share a third.
            if( i == 0 ){
                salonAppointmentMonthItemGroupView[i].setColor(Color.parseColor("#ffe2f2"));
            } else if( i == 6 ){
                salonAppointmentMonthItemGroupView[i].setColor(Color.parseColor("#f1ffdc"));
            } else {
                salonAppointmentMonthItemGroupView[i].setColor(Color.parseColor("#ffffff"));
            }
            // One query per column, so each init makes seven appointment lookups, all keyed by the
            // formatted date.
            List<AppointmentSalon> appointmentSalonList = appointmentBL.getAppointmentByDate(format_yyyyMMdd.format(calendarList.get(i).getTime()));
            List<AppointmentSalon> appointmentList = new ArrayList<AppointmentSalon>();
            // Keeps only the first appointment for each employee code, in query order: codes A, B,
            // A, C give A, B, C. Each row counts that employee's appointments on its own, so a
            // duplicate would show the same employee twice.
            for (AppointmentSalon salon : appointmentSalonList) {
                boolean isContain = false;

                if( appointmentList == null || appointmentList.size() == 0 ){
                } else {
                    for (AppointmentSalon appointmentEmp : appointmentList) {
                        if( appointmentEmp.getEmpCode().equals(salon.getEmpCode()) ){
                            isContain = true;
                        }
                    }
                }

                if( !isContain ){
                    appointmentList.add(salon);
                }
            }
            // The adapter keeps its column's date so that each row can count appointments for that
            // day.
            salonAppointmentMonthAdapter[i] = new SalonAppointmentMonthAdapter(getContext(), calendarList.get(i));
            salonAppointmentMonthItemGroupView[i].getListView().setAdapter(salonAppointmentMonthAdapter[i]);
            salonAppointmentMonthItemGroupView[i].setAdapterTag(salonAppointmentMonthAdapter[i]);
            // The items are set after the adapter is attached to the list, so notifyDataSetChanged
            // is what makes the list show them.
            salonAppointmentMonthAdapter[i].setItems(appointmentList);
            salonAppointmentMonthAdapter[i].notifyDataSetChanged();
            salonAppointmentMonthItemGroupView[i].setDate();
            salonAppointmentMonthItemGroupView[i].setOnViewTouchListener();
            // Null dates from a column stop here. Any other date goes straight to the owner's
            // callback, and an exception it throws passes back to the column.
            salonAppointmentMonthItemGroupView[i].setCalendarCallBack(new ICallback<Calendar>() {
                @Override
                public void call(Calendar result) throws Exception {
                    if( result != null ){
                        calendarCallback.call(result);
                    }
                }
            });
        }
        // Children go in at indexes 0 to 16. One-pixel spaces alternate with the week label and
        // the seven columns, so the row starts and ends with a space and holds eight spaces in
        // all.
        SalonAppointmentMonthItemWeekView weekView = SalonAppointmentMonthItemWeekView_.build(getContext());
        weekView.tvWeek.setText(String.valueOf(week)+"W");
        rootFrm.addView(getSpace(), 0);
        rootFrm.addView(weekView, 1);
        rootFrm.addView(getSpace(), 2);
        rootFrm.addView(salonAppointmentMonthItemGroupView[0], 3);
        rootFrm.addView(getSpace(), 4);
        rootFrm.addView(salonAppointmentMonthItemGroupView[1], 5);
        rootFrm.addView(getSpace(), 6);
        rootFrm.addView(salonAppointmentMonthItemGroupView[2], 7);
        rootFrm.addView(getSpace(), 8);
        rootFrm.addView(salonAppointmentMonthItemGroupView[3], 9);
        rootFrm.addView(getSpace(), 10);
        rootFrm.addView(salonAppointmentMonthItemGroupView[4], 11);
        rootFrm.addView(getSpace(), 12);
        rootFrm.addView(salonAppointmentMonthItemGroupView[5], 13);
        rootFrm.addView(getSpace(), 14);
        rootFrm.addView(salonAppointmentMonthItemGroupView[6], 15);
        rootFrm.addView(getSpace(), 16);
    }

    /**
     * Each call makes a new one-pixel-wide, full-height gap, because a single view cannot be added
     * to a parent more than once.
     */
    private Space getSpace(){
        Space space = new Space(getContext());
        space.setLayoutParams(new LayoutParams(1, LayoutParams.MATCH_PARENT));
        return space;
    }

    private class AppointmentMonthItem {
        public String empName;
        public String cnt;
        public AppointmentMonthItem(String empName, String cnt) {
            this.empName = empName;
            this.cnt = cnt;
        }
    }

    /**
     * Lists the deduplicated appointments for one date, one row per employee. Row text is looked
     * up at bind time rather than stored in the items. It is an inner class because getView uses
     * the outer view's formatter and business objects.
     */
    public class SalonAppointmentMonthAdapter extends BaseAdapter {
        final static String TAG = "SalonAppointmentMonthAdapter";

        Context mContext;
        LayoutInflater inflater;
        List<AppointmentSalon> items;
        Calendar calendar;

        /**
         * Every constructor casts the context to Activity to get its inflater, so any other
         * context throws ClassCastException. Only the Calendar constructor sets calendar; with the
         * other two, the count lookup in getView throws, is caught, and the count stays blank.
         */
        public SalonAppointmentMonthAdapter(Context context){
            mContext = context;
            inflater = ((Activity) context).getLayoutInflater();
            items = new ArrayList<AppointmentSalon>();
        }

        public SalonAppointmentMonthAdapter(Context context, List<AppointmentSalon> items) {
            mContext = context;
            inflater = ((Activity) context).getLayoutInflater();
            this.items = items;
        }

        public SalonAppointmentMonthAdapter(Context context, Calendar calendar){
            mContext = context;
            inflater = ((Activity) context).getLayoutInflater();
            items = new ArrayList<AppointmentSalon>();
            this.calendar = calendar;
        }

        /**
         * Stores the given list itself rather than a copy, so addItem then adds to the caller's
         * list; a null list makes getCount throw.
         */
        public void setItems(List<AppointmentSalon> salonItems){
            items = salonItems;
        }

        public Calendar getCalendar(){
            return calendar;
        }

        public void addItem(AppointmentSalon item){
            this.items.add(item);
        }


        @Override
        public int getCount() {
            return items.size();
        }
        @Override
        public AppointmentSalon getItem(int idx) {
            return items.get(idx);
        }
        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            SalonAppointmentMonthItemView itemView;
            if (convertView == null) {
                itemView = SalonAppointmentMonthItemView_.build(mContext);
            } else {
                itemView = (SalonAppointmentMonthItemView) convertView;
            }

            // The row shows this employee's name and the number of their appointments on the
            // adapter's date. That count can be more than one, even though deduplication left a
            // single item for the employee.
            String empCode = items.get(position).getEmpCode();

            // Both lookups run on every bind and use outer fields that init sets, so the adapter
            // must not bind before init. On any failure the stack trace is printed and the row is
            // returned with the text that could not be looked up left blank.
            try {
                // Clearing both labels first matters for recycled rows: when a lookup throws, the
                // row shows blanks rather than the previous employee's values.
                itemView.employTxt.setText("");
                itemView.cntTxt.setText("");
                itemView.employTxt.setText(employeeBL.getEmpByEmpCode(empCode).getName0());
                itemView.cntTxt.setText(String.valueOf(appointmentBL.getAppointmentByDateAndEmp(format_yyyyMMdd.format(calendar.getTimeInMillis()), empCode).size()));
            } catch ( Exception e) {
                e.printStackTrace();
            }
            return itemView;

        }

        /**
         * Maps six fixed color names to color ints. Any other name, including null, returns 0.
         */
        public int getColor(String colorName){
            int colorCode = 0;
            if( "red".equals(colorName) ){
                colorCode = Color.parseColor("#ca0607");
            } else if( "orange".equals(colorName) ){
                colorCode = Color.parseColor("#f98703");
            } else if( "green".equals(colorName) ){
                colorCode = Color.parseColor("#6ac522");
            } else if( "blue".equals(colorName) ){
                colorCode = Color.parseColor("#3369e5");
            } else if( "purple".equals(colorName) ){
                colorCode = Color.parseColor("#9033e4");
            } else if( "magenta".equals(colorName) ){
                colorCode = Color.parseColor("#d90073");
            }
            return colorCode;
        }
    }

}
