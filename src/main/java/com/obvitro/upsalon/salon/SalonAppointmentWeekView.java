/*
 * Shows one employee's week as seven day columns, Sunday to Saturday, each a ListView of that
 * day's salon appointments with a label that can take its place. Callers set the employee and the
 * seven dates, then init gives each list and label an adapter holding its column's date and fills
 * the lists from the employee's schedules. A double tap on a column, on its list or its label,
 * passes that column's date to the registered callback through the shared selectedDate field.
 */
package com.obvitro.upsalon.salon;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.obvitro.upsalon.DefaultApp;
import com.obvitro.upsalon.R;
import com.obvitro.upsalon.business.us.EmployeeBL;
import com.obvitro.upsalon.dao.AppointmentSalon;
import com.obvitro.upsalon.dao.Emp;
import com.obvitro.upsalon.dao.EmpSchedule;
import com.obvitro.upsalon.util.ICallback;
import com.obvitro.upsalon.util.LangItem;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.androidannotations.annotations.App;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.salon_appointment_week_view)
public class SalonAppointmentWeekView extends LinearLayout{

    final String TAG = "SalonAppointmentWeekView";

    @App DefaultApp defaultApp;

    @ViewById public TextView tvEmployee;
    @ViewById public TextView tvSunOut;
    @ViewById public TextView tvMonOut;
    @ViewById public TextView tvTueOut;
    @ViewById public TextView tvWedOut;
    @ViewById public TextView tvThuOut;
    @ViewById public TextView tvFriOut;
    @ViewById public TextView tvSatOut;

    @ViewById public ListView weekSun;
    @ViewById public ListView weekMon;
    @ViewById public ListView weekTue;
    @ViewById public ListView weekWed;
    @ViewById public ListView weekThu;
    @ViewById public ListView weekFri;
    @ViewById public ListView weekSat;

    @ViewById public LinearLayout llSun;
    @ViewById public LinearLayout llMon;
    @ViewById public LinearLayout llTue;
    @ViewById public LinearLayout llWed;
    @ViewById public LinearLayout llThu;
    @ViewById public LinearLayout llFri;
    @ViewById public LinearLayout llSat;

    /**
     * These three lists share one index per day, 0 for Sunday through 6 for Saturday, and that
     * index is also the position in dayOfWeekList and the parsed schedule weektype.
     */
    private List<ListView> weekLists;
    private List<TextView> outLabels;
    private List<SalonAppointmentWeekAdapter> weekAdapterList;

    private AppointmentBL appointmentBL;
    private EmployeeBL employeeBL;
    private Emp emp;
    /**
     * Must hold at least seven dates, Sunday first, before init runs, because init and
     * loadWeeklyData index it from 0 to 6.
     */
    private List<Date> dayOfWeekList;
    // 버튼 외 처리 [S]
    private ICallback<Date> dateCallback;
    /**
     * Each touch listener writes this just before passing the event to its gesture detector, so a
     * double tap reports the date of the column touched last.
     */
    private Date selectedDate;
    // 버튼 외 처리 [E]

    public SalonAppointmentWeekView(Context context) {
        super(context);
    }

    public SalonAppointmentWeekView(Context context, AttributeSet attr) {
        super(context, attr);
    }

    // 버튼 외 처리 [S]
    public void setDateCallBack(ICallback<Date> dateCallBack){
        dateCallback = dateCallBack;
    }
    // 버튼 외 처리 [E]

    public void setColor(int colorCode){
        // Paints both the day container and its list for all seven days; tvEmployee and the day
        // labels keep their own backgrounds.
        llSun.setBackgroundColor(colorCode);
        llMon.setBackgroundColor(colorCode);
        llTue.setBackgroundColor(colorCode);
        llWed.setBackgroundColor(colorCode);
        llThu.setBackgroundColor(colorCode);
        llFri.setBackgroundColor(colorCode);
        llSat.setBackgroundColor(colorCode);
        weekSun.setBackgroundColor(colorCode);
        weekMon.setBackgroundColor(colorCode);
        weekTue.setBackgroundColor(colorCode);
        weekWed.setBackgroundColor(colorCode);
        weekThu.setBackgroundColor(colorCode);
        weekFri.setBackgroundColor(colorCode);
        weekSat.setBackgroundColor(colorCode);
    }

    public void setEmployee(Emp employee){
        // Read by init for the header name and by loadWeeklyData; changing it after init shows
        // nothing new until loadWeeklyData is called again.
        this.emp = employee;
    }

    public void setDayOfWeek(List<Date> dayOfWeekList){
        this.dayOfWeekList = dayOfWeekList;
    }

    private void initLang(){
        defaultApp.initViewLang(
                new LangItem(tvSunOut, 6647),
                new LangItem(tvMonOut, 6647),
                new LangItem(tvTueOut, 6647),
                new LangItem(tvWedOut, 6647),
                new LangItem(tvThuOut, 6647),
                new LangItem(tvFriOut, 6647),
                new LangItem(tvSatOut, 6647)
        );
    }

    /**
     * Needs setEmployee and setDayOfWeek called first and the child views bound; a null
     * dayOfWeekList, or one with fewer than seven dates, throws while the adapters are built. Each
     * call builds new lists and adapters.
     */
    void init() {
        initLang();
        appointmentBL = AppointmentBL.getInstance();
        employeeBL = EmployeeBL.getInstance();
        weekLists = new ArrayList<>();
        weekLists.add(weekSun);
        weekLists.add(weekMon);
        weekLists.add(weekTue);
        weekLists.add(weekWed);
        weekLists.add(weekThu);
        weekLists.add(weekFri);
        weekLists.add(weekSat);

        outLabels = new ArrayList<>();
        outLabels.add(tvSunOut);
        outLabels.add(tvMonOut);
        outLabels.add(tvTueOut);
        outLabels.add(tvWedOut);
        outLabels.add(tvThuOut);
        outLabels.add(tvFriOut);
        outLabels.add(tvSatOut);

        try{
            // The header name comes from a new lookup by employee code, not from the passed
            // object; any failure there is printed and only leaves the header text unchanged.
            if(emp != null){
                tvEmployee.setText(employeeBL.getEmpByEmpCode(emp.getEmpCode()).getName0());
            }
        }catch (Exception e){e.printStackTrace();}
        weekAdapterList = new ArrayList<>();

        // Each day gets its own gesture detector, so taps on two different columns are never
        // counted as one double tap.
        for(int i = 0; i < 7; i++){
            // 버튼 외 처리 [S]
            final GestureDetector doubleTapGesture = new GestureDetector(getContext(), nullListener);
            doubleTapGesture.setOnDoubleTapListener(doubleTapListener);

            final SalonAppointmentWeekAdapter adapter = new SalonAppointmentWeekAdapter(getContext(), dayOfWeekList.get(i));
            weekAdapterList.add(adapter);
            weekLists.get(i).setAdapter(adapter);
            // The tag lets the touch listener reach this column's adapter, and so its date, from
            // the touched view alone.
            weekLists.get(i).setTag(adapter);
            weekLists.get(i).setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    SalonAppointmentWeekAdapter adapter = (SalonAppointmentWeekAdapter)v.getTag();
                    // An empty list hands scroll gestures to the parent; a list with items keeps
                    // them so it can scroll itself.
                    if(adapter.getCount() == 0)
                        v.getParent().requestDisallowInterceptTouchEvent(false); //<- 들어안가면 parent scroll
                    else
                        v.getParent().requestDisallowInterceptTouchEvent(true); //<- 들어가면 parent scroll 안되게

                    if (doubleTapGesture != null) {
                        selectedDate = adapter.getDate();
                        doubleTapGesture.onTouchEvent(event);
                    }
                    // Returning false leaves the ListView's own scrolling and item handling in
                    // place.
                    return false;
                }
            });

            outLabels.get(i).setTag(adapter);
            outLabels.get(i).setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    SalonAppointmentWeekAdapter adapter = (SalonAppointmentWeekAdapter)v.getTag();
                    if (doubleTapGesture != null) {
                        selectedDate = adapter.getDate();
                        doubleTapGesture.onTouchEvent(event);
                    }
                    // Returning true consumes the touch, so the label keeps receiving the whole
                    // touch sequence that double-tap detection needs.
                    return true;
                }
            });
            // 버튼 외 처리 [E]
        }
        loadWeeklyData();
    }

    /**
     * Fills only the days named in the employee's schedules; any day without a schedule entry is
     * left as it is. Returns at once when there is no employee or no schedule.
     */
    public void loadWeeklyData(){
        Emp emp;

        if(this.emp == null)
            return;
        else
            emp = this.emp;

        List<EmpSchedule> empSchedules = emp.getEmSchedules();

        if(empSchedules == null || empSchedules.size() == 0)
            return;

        for(EmpSchedule empSchedule : empSchedules){
            // Button Adapter Set Start
            final SalonAppointmentWeekAdapter adapter;
            // weektype must be numeric text from 0 to 6: "2" selects index 2, which is weekTue,
            // its label, its adapter and the third date. Text that is not a number throws
            // NumberFormatException, and a number outside 0 to 6 throws IndexOutOfBoundsException.
            int weektype = Integer.parseInt(empSchedule.getWeektype());

            adapter = weekAdapterList.get(weektype);

            List<AppointmentSalon> appointmentSalons = new ArrayList<>();
            List<AppointmentWeekItem> appointmentWeekItems = new ArrayList<>();

            // The column date is sent to the query as eight digits: four for the year, two for the
            // month, two for the day.
            SimpleDateFormat fm = new SimpleDateFormat("yyyyMMdd");

            // 스케줄 있음
            if(emp.getEmpCode() != null){
                // The list replaces the label as soon as the day has a schedule, even if the query
                // then returns no appointments.
                outLabels.get(weektype).setVisibility(GONE);
                weekLists.get(weektype).setVisibility(VISIBLE);
                appointmentSalons = appointmentBL.getAppointmentByDateAndEmp(fm.format(dayOfWeekList.get(weektype)), emp.getEmpCode());

                for(AppointmentSalon appointmentSalon : appointmentSalons){

                    appointmentWeekItems.add(new AppointmentWeekItem(appointmentSalon.getReservationTime(), appointmentSalon.getName0()));
                    // Each pass sets the same growing list and refreshes the view; after the loop
                    // the adapter holds one row per appointment, in query order.
                    adapter.setItems(appointmentWeekItems);
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * One row: the appointment's reservation time and the name0 value from the appointment record,
     * both shown by getView.
     */
    private class AppointmentWeekItem{
        public String timeStr;
        public String empName;

        public AppointmentWeekItem(String timeStr, String empName){
            this.timeStr = timeStr;
            this.empName = empName;
        }
    }

    // 버튼 외 처리 [S]
    private GestureDetector.OnGestureListener nullListener = new GestureDetector.SimpleOnGestureListener() {

        // Every callback here declines the event; GestureDetector's constructor needs a listener,
        // and double taps are handled by doubleTapListener.
        @Override
        public boolean onDown(MotionEvent e) {
            return false;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            return false;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            return false;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            return false;
        }

        @Override
        public void onLongPress(MotionEvent e) {

        }

        @Override
        public void onShowPress(MotionEvent e) {

        }

    };

    /**
     * One instance serves all seven detectors, which is why the date comes from selectedDate and
     * not from the event.
     */
    private GestureDetector.OnDoubleTapListener doubleTapListener = new GestureDetector.OnDoubleTapListener() {
        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            return false;
        }

        @Override
        public boolean onDoubleTap(MotionEvent event) {
            // Sends whichever date the last touch listener stored; an exception thrown by the
            // callback is printed, so it does not escape into touch handling.
            if (dateCallback != null) {
                try {
                    dateCallback.call(selectedDate);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            return true;
        }

        @Override
        public boolean onDoubleTapEvent(MotionEvent e) {
            return false;
        }
    };
    // 버튼 외 처리 [E]

    ////////////////////////////////////////////////////////////////////////////////////////////////
    //
    //      adapter
    //
    ////////////////////////////////////////////////////////////////////////////////////////////////
    public class SalonAppointmentWeekAdapter extends BaseAdapter {

        static final String TAG = "SalonAppointmentWeekAdapter";

        Context mContext;
        LayoutInflater inflater;

        List<AppointmentWeekItem> items;
        Date date;

        /**
         * Each constructor casts the context to Activity to get its inflater, so the adapter can
         * only be built with an Activity context.
         */
        public SalonAppointmentWeekAdapter(Context context) {
            mContext = context;
            inflater = ((Activity) context).getLayoutInflater();
            items = new ArrayList<>();
        }

        // 버튼 외 처리 [S]
        public SalonAppointmentWeekAdapter(Context context, Date date) {
            // The constructor init uses; the date stays fixed for the column and is returned by
            // getDate.
            mContext = context;
            inflater = ((Activity) context).getLayoutInflater();
            items = new ArrayList<>();
            this.date = date;
        }
        // 버튼 외 처리 [E]

        public SalonAppointmentWeekAdapter(Context context, List<AppointmentWeekItem> items) {
            mContext = context;
            inflater = ((Activity) context).getLayoutInflater();
            // Keeps the caller's list itself; passing null makes getCount throw.
            this.items = items;
        }

        public void setItems(List<AppointmentWeekItem> appointmentWeekItems){
            // Replaces the reference without copying; the caller must call notifyDataSetChanged
            // for the list to redraw.
            items = appointmentWeekItems;
        }

        public void addItem(AppointmentWeekItem appointmentWeekItem){
            // Appends to the current list, so that list must be non-null and modifiable.
            items.add(appointmentWeekItem);
        }

        // 버튼 외 처리 [S]
        public Date getDate() {
            return date;
        }
        // 버튼 외 처리 [E]

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public AppointmentWeekItem getItem(int i) {
            return items.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            SalonAppointmentWeekItemView itemView;

            // Reuses the row view the ListView passes back when it has one; otherwise builds a new
            // item view.
            if (view == null) {
                itemView = SalonAppointmentWeekItemView_.build(mContext);
            } else {
                itemView = (SalonAppointmentWeekItemView) view;
            }

            itemView.employTxt.setText(items.get(i).empName);
            itemView.timeTxt.setText(items.get(i).timeStr);

            return itemView;
        }

        /**
         * Maps six color names to fixed RGB values; any other name, null included, gives 0, which
         * Android reads as fully transparent.
         */
        public int getColor(String colorName) {
            int resColor = 0;

            if ("red".equals(colorName)) {
                resColor = Color.parseColor("#ca0607");
            } else if ("orange".equals(colorName)) {
                resColor = Color.parseColor("#f98703");
            } else if ("green".equals(colorName)) {
                resColor = Color.parseColor("#6ac522");
            } else if ("blue".equals(colorName)) {
                resColor = Color.parseColor("#3369e5");
            } else if ("purple".equals(colorName)) {
                resColor = Color.parseColor("#9033e4");
            } else if ("magenta".equals(colorName)) {
                resColor = Color.parseColor("#d90073");
            }
            return resColor;
        }
    }
}
