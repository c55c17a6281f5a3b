/*
 * Full-screen dialog that shows a month calendar, lets the user step between months, and reports a
 * picked day or a close through an ICallback<Calendar>. After the views bind, init sets the labels
 * and builds the grid: setMonthData collects the visible days into calendarList and hands each run
 * of seven to a SalonAppointmentMonthView row. Day picks flow from a row's callback to
 * calendarCallback. The close button reports null itself and marks closeReported so onDismiss does
 * not report again. setCalendarCallBack should be called before a day can be picked, because the
 * row callbacks call calendarCallback without a null check.
 */
package com.obvitro.upsalon.salon;

import android.app.Dialog;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvitro.upsalon.CommonDialogFragment;
import com.obvitro.upsalon.DefaultActivity;
import com.obvitro.upsalon.DefaultApp;
import com.obvitro.upsalon.R;
import com.obvitro.upsalon.util.ICallback;
import com.obvitro.upsalon.util.LangItem;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.salon_appointment_month_dlg_fragment)
public class SalonAppointmentMonthDlgFragment extends CommonDialogFragment {
    final String TAG = SalonAppointmentMonthDlgFragment.class.getSimpleName();
    @App
    DefaultApp defaultApp;

    @ViewById
    LinearLayout includeFrm;

    @ViewById
    TextView tvMonth;

    @ViewById
    TextView tvYear;

    @ViewById
    TextView tvDay;

    @ViewById
    Button btnPreMonth;

    @ViewById
    Button btnNextMonth;

    @ViewById
    TextView tvWeek;

    @ViewById
    TextView tvTitle;

    @ViewById
    TextView tvSun;

    @ViewById
    TextView tvMon;

    @ViewById
    TextView tvTue;

    @ViewById
    TextView tvWed;

    @ViewById
    TextView tvThu;

    @ViewById
    TextView tvFri;

    @ViewById
    TextView tvSat;

    @ViewById
    TextView cycleTv;

    private Calendar nowCal;
    private List<Calendar> calendarList;

    private ICallback<Calendar> calendarCallback;
    /**
     * Reset in onDismiss after each dismissal, so a later showing of the same fragment reports its
     * close normally again.
     */
    private boolean closeReported;

    int color[] = new int[]{
            Color.parseColor("#fef7c1"),
            Color.parseColor("#f1ffdc"),
            Color.parseColor("#defff6"),
            Color.parseColor("#defbff"),
            Color.parseColor("#e8e4ff"),
            Color.parseColor("#ffe3f2")
    };
    /*_________________________________________________________________ Dialog Method __________________________________________________________________*/

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // The title feature must be requested before any content is added, which is why it is done
        // here on the fresh dialog.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        return dialog;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        super.show(manager, tag);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog d = getDialog();
        if (d != null) {
            DisplayMetrics metrics = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);

            // Sizes the window to the display less 10 pixels each way, e.g. a 1920x1200 screen
            // gives a 1910x1190 dialog.
            int width = metrics.widthPixels - 10;
            int height = metrics.heightPixels - 10;

            getDialog().getWindow().setLayout(width, height);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        Log.d(TAG, "onDismiss() ::::::::: " );
        super.onDismiss(dialog);
        // Closing by Back or a mode button also reports null, so the caller clears its open flag.
        try {
            // Callback exceptions are printed, not propagated, so the dismissal still completes.
            if (calendarCallback != null && !closeReported) calendarCallback.call(null);
            closeReported = false;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @AfterViews
    public void init(){
        initLang();
        // Starts on today's date; Sunday as the first day of the week decides which week each day
        // falls in for isWeek.
        nowCal = Calendar.getInstance();
        nowCal.setFirstDayOfWeek(Calendar.SUNDAY);
        calendarList = new ArrayList<>();
        setDay();
        setMonthData();

        Log.d(TAG, "init() ::::::::: " );
    }

    private void initLang(){
        defaultApp.initViewLang(
                new LangItem(tvTitle,6651),
                new LangItem(tvWeek,2006),
                new LangItem(tvSun,1213),
                new LangItem(tvMon,1207),
                new LangItem(tvTue,1208),
                new LangItem(tvWed,1209),
                new LangItem(tvThu,1210),
                new LangItem(tvFri,1211),
                new LangItem(tvSat,1212)

        );
    }

    public void setCalendarCallBack(ICallback<Calendar> calCallback) {
        this.calendarCallback = calCallback;
    }

    public void setDay() {
        tvDay.setText(String.valueOf(nowCal.get(Calendar.DATE)));
        setMonth(nowCal);
        tvYear.setText(String.valueOf(nowCal.get(Calendar.YEAR)));
    }

    /** 월 세팅 */
    public void setMonth(Calendar cal) {

        int month = cal.get(Calendar.MONTH);

        // Each month maps to a language-table entry, so the label follows the app's language
        // setting.
        switch (month) {
            case Calendar.JANUARY:
                tvMonth.setText(defaultApp.lang.get(6851));
                break;

            case Calendar.FEBRUARY:
                tvMonth.setText(defaultApp.lang.get(6852));
                break;

            case Calendar.MARCH:
                tvMonth.setText(defaultApp.lang.get(6853));
                break;

            case Calendar.APRIL:
                tvMonth.setText(defaultApp.lang.get(6854));
                break;

            case Calendar.MAY:
                tvMonth.setText(defaultApp.lang.get(6855));
                break;

            case Calendar.JUNE:
                tvMonth.setText(defaultApp.lang.get(6856));
                break;

            case Calendar.JULY:
                tvMonth.setText(defaultApp.lang.get(6857));
                break;

            case Calendar.AUGUST:
                tvMonth.setText(defaultApp.lang.get(6858));
                break;

            case Calendar.SEPTEMBER:
                tvMonth.setText(defaultApp.lang.get(6859));
                break;

            case Calendar.OCTOBER:
                tvMonth.setText(defaultApp.lang.get(6860));
                break;

            case Calendar.NOVEMBER:
                tvMonth.setText(defaultApp.lang.get(6861));
                break;

            case Calendar.DECEMBER:
                tvMonth.setText(defaultApp.lang.get(6862));
                break;
        }
    }

    public void setMonthData() {
        // Clearing both the row container and the list first lets a month change rebuild the grid
        // without leftovers.
        includeFrm.removeAllViews();
        calendarList.clear();

        Calendar firstDayCal = (Calendar) nowCal.clone();
        // Steps back to the 1st: on the 17th this adds -16 days.
        firstDayCal.add(Calendar.DATE, -(nowCal.get(Calendar.DATE) - 1));

        Calendar lastDayCal = (Calendar) nowCal.clone();
        // Steps forward to the last day: on the 17th of a 30-day month this adds 13 days.
        lastDayCal.add(Calendar.DATE, nowCal.getActualMaximum(Calendar.DATE) - nowCal.get(Calendar.DATE));

        //CALL WEEK BEFORE MONTH
        for (int i = -6; i < 0; i++) {
            // Looks at up to six days before the 1st and keeps those in the 1st's week but another
            // month, filling the first row's leading cells. If the 1st is a Wednesday, the prior
            // month's Sunday to Tuesday are added.
            Calendar cal = (Calendar) firstDayCal.clone();
            cal.add(Calendar.DATE, i);
            if (isWeek(cal, firstDayCal))
                calendarList.add(cal);
        }

        //CALL MONTH
        for (int i = -31; i < 31; i++) {
            // Scans 31 days either side of the current date and keeps those in the current month,
            // so each day of the month is added in order from the 1st, whatever day nowCal sits
            // on.
            Calendar cal = (Calendar) nowCal.clone();
            cal.add(Calendar.DATE, i);
            if (isMonth(cal, nowCal.get(Calendar.MONTH)))
                calendarList.add(cal);
        }

        //CALL WEEK AFTER MONTH
        for (int i = 1; i < 7; i++) {
            // Adds the next month's days that share the last day's week, completing the final row.
            Calendar cal = (Calendar) lastDayCal.clone();
            cal.add(Calendar.DATE, i);
            if (isWeek(cal, lastDayCal))
                calendarList.add(cal);
        }

        //CALL TO WEEK VIEW
        int count = 0;
        // Chunks the list into rows of seven, and week numbers the rows from 1; only full groups
        // of seven become rows.
        int week = 1;
        List<Calendar> calendarWeek = new ArrayList<>();
        for (Calendar temp : calendarList) {
            calendarWeek.add(temp);
            count++;

            //DRAW CALENDAR ROW
            if (count == 7) {
                SalonAppointmentMonthView v = SalonAppointmentMonthView_.build(getActivity());
                v.setCalendarList(calendarWeek);
                v.setWeek(week);
                v.init();
                v.setCalendarCallBack(new ICallback<Calendar>() {
                    @Override
                    public void call(Calendar result) throws Exception {
                        // Only non-null picks are forwarded; a null from a row is dropped here.
                        if (result != null)
                            calendarCallback.call(result);
                    }
                });

                includeFrm.addView(v);
                calendarWeek.clear();
                count = 0;
                week++;
            }
        }
    }

    /** 해당 월인지 체크 */
    public boolean isMonth(Calendar c, int month) {
        // Compares zero-based Calendar.MONTH values, e.g. 0 for January.
        return c.get(Calendar.MONTH) == month;
    }

    /** 주차가 같으며 월이 다를때 체크 */
    public boolean isWeek(Calendar compareTo, Calendar now) {
        // Relies on the first day of the week, set to Sunday on nowCal and carried over to its
        // clones.
        return (now.get(Calendar.WEEK_OF_YEAR) == compareTo.get(Calendar.WEEK_OF_YEAR)) && (now.get(Calendar.MONTH) != compareTo.get(Calendar.MONTH));
    }

    @Click(R.id.dlgTitleClose)
    public void onClickExitBtn() {
        try{
            if(calendarCallback != null){
                // Set before the call, so even a callback that throws still keeps onDismiss from
                // reporting a second null.
                closeReported = true;
                calendarCallback.call(null);
            }

        }catch (Exception ex){
            ex.printStackTrace();
        }
        dismiss();
    }

    @Click(R.id.btnSummaryMode)
    public void onClickSummaryModeBtn() {
        // Dismissing reports null through onDismiss, since closeReported is not set here.
        dismiss();
        ((DefaultActivity)getActivity()).showSalonSummaryFragment(true);
    }

    @Click(R.id.btnSaleMode)
    public void onClickSaleModeBtn() {
        dismiss();
        ((DefaultActivity)getActivity()).showSalonSalesFragment(true, null);
    }

    @Click(R.id.btnCustomerMode)
    public void onClickCustomerModeBtn() {
        dismiss();

            ((DefaultActivity)getActivity()).showSalonCustomerFragment();
    }

    @Click({R.id.btnPreMonth, R.id.btnNextMonth})
    public void onClickMonthChange(View v) {

        // Calendar.add clamps the day when the target month is shorter, so the 31st moving into a
        // 30-day month lands on the 30th and the view stays on that day.
        if (v.getId() == R.id.btnPreMonth){

            nowCal.add(Calendar.MONTH, -1);


        }else{

            nowCal.add(Calendar.MONTH, 1);
        }

        // Both calls are needed: setDay refreshes the labels and setMonthData rebuilds the grid
        // for the new month.
        setDay();
        setMonthData();
    }


}
