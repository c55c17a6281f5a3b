/*
 * Shows one week of appointments full screen, with one row per employee, ordered by how many
 * appointments each has that week. init loads the employees and sets nowCal to the current date.
 * It then runs the refresh used everywhere: getWeekDay fills dayOfWeekList with the days of
 * nowCal's week, setDay writes the headers and date labels, and setWeekData rebuilds the rows. The
 * week buttons move nowCal by seven days and repeat that refresh. A date tapped in a row goes to
 * dateCallback, every dismissal reports null to it, and the mode buttons close the dialog and ask
 * the host DefaultActivity to open another screen.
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
import com.obvitro.upsalon.business.us.EmployeeBL;
import com.obvitro.upsalon.dao.Emp;
import com.obvitro.upsalon.util.ICallback;
import com.obvitro.upsalon.util.LangItem;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.salon_appointment_week_dlg_fragment)
public class SalonAppointmentWeekDlgFragment extends CommonDialogFragment {
    final String TAG = "SalonAppointmentWeekDlgFragment";
    @ViewById
    LinearLayout includeFrm;
    @ViewById
    TextView tvEmployee;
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
    TextView tvDay;
    @ViewById
    TextView tvMonth;
    @ViewById
    TextView tvYear;
    @ViewById
    Button btnPreWeek;
    @ViewById
    Button btnNextWeek;

    /**
     * Filled by getWeekDay in date order; setDay reads indexes 0 to 6, so it relies on a full
     * seven-day week.
     */
    private List<Date> dayOfWeekList;
    private List<Emp> empList;
    @App
    DefaultApp defaultApp;

    /**
     * Receives the date tapped in a row, or null when the dialog closes.
     */
    private ICallback<Date> dateCallback;
    private EmployeeBL employeeBL;

    private AppointmentBL appointmentBL;
    /**
     * Reference date whose week is shown; the week buttons change it in place.
     */
    private Calendar nowCal;
    /**
     * Six row background colours that setWeekData uses in turn.
     */
    int[] color = new int[]{
            Color.parseColor("#fef7c1")
            , Color.parseColor("#f1ffdc")
            , Color.parseColor("#defff6")
            , Color.parseColor("#defbff")
            , Color.parseColor("#e8e4ff")
            , Color.parseColor("#ffe3f2")
    };

    public void setDateCallBack(ICallback<Date> dateCallback) {
        this.dateCallback = dateCallback;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // The title feature has to be requested before the content is set.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
//        transparent panel
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        return dialog;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        super.show(manager, tag);
    }

    @Override
    public void onStart() {
        super.onStart();
        // getDialog() is null when the fragment is not shown as a dialog, so the resize is skipped
        // then.
        if (getDialog() != null) {
            // Margin in pixels taken from each screen dimension; a 1280x800 display gives a
            // 1270x790 dialog.
            final int w = 10;

            DisplayMetrics metrics = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
            int width = metrics.widthPixels - w;
            int height = metrics.heightPixels - w;

            // Done in onStart, once the dialog window exists, so this size replaces the one from
            // the layout.
            getDialog().getWindow().setLayout(width, height);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        Log.d(TAG, "onDismiss() ::::::::: ");
        super.onDismiss(dialog);
        // Closing by Back or a mode button also reports null, so the caller clears its open flag.
        try {
            if (dateCallback != null) dateCallback.call(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @AfterViews
    public void init() {
        initLang();
        // The lists must exist before getWeekDay clears and fills dayOfWeekList, and nowCal must
        // be set before setDay reads it.
        empList = new ArrayList<>();
        dayOfWeekList = new ArrayList<>();
        employeeBL = EmployeeBL.getInstance();
        // Employees are fetched once here; week navigation reuses this list and only recounts
        // appointments.
        empList.addAll(employeeBL.getEmployeesByName(""));
        appointmentBL = AppointmentBL.getInstance();
        nowCal = Calendar.getInstance();
        getWeekDay(nowCal);
        setDay();
        setWeekData();
        Log.d(TAG, "init() ::::::::: ");

    }

    private void initLang() {
        defaultApp.initViewLang(
                new LangItem(tvTitle, 6650)
                , new LangItem(tvEmployee, 1009)
        );
    }

    /**
     * Rebuilds every row from scratch. Each employee's count is the sum, over the days in
     * dayOfWeekList, of that employee's appointments, looked up with the date formatted as
     * yyyyMMdd.
     */
    public void setWeekData() {
        includeFrm.removeAllViews();
        final SimpleDateFormat sdfyyyyMMdd = new SimpleDateFormat("yyyyMMdd");
        // Both maps are keyed by employee code, so employees sharing a code collapse into one row
        // and the last one wins.
        TreeMap<String, Integer> countByEmpCode = new TreeMap<>();
        TreeMap<String, Emp> empByCode = new TreeMap<>();

        for (Emp emp : empList) {
            int count = 0;
            for (Date date : dayOfWeekList) {
                count += appointmentBL.getAppointmentByDateAndEmp(sdfyyyyMMdd.format(date), emp.getEmpCode()).size();
            }
            countByEmpCode.put(emp.getEmpCode(), count);
            empByCode.put(emp.getEmpCode(), emp);
        }

        // Codes come back ordered by count, largest first. Because the sort is stable and TreeMap
        // keys are ascending, ties stay in code order: counts A=2, B=5, C=2 give B, A, C.
        List<String> keysList = this.sortByValues(countByEmpCode);

        List<Emp> sortEmpList = new ArrayList<>();
        for (String key : keysList) {
            sortEmpList.add(empByCode.get(key));
        }

        int total = keysList.size();
        // At least five rows are always shown; rows past the employee count get a null employee
        // and no colour.
        total = total < 5 ? 5 : total;
        for (int i = 0; i < total; i++) {
            SalonAppointmentWeekView v = SalonAppointmentWeekView_.build(getActivity());
            if (i < keysList.size()) {
                // Colours repeat every six rows, so the seventh row reuses color[0].
                v.setColor(color[i % 6]);
                v.setEmployee(sortEmpList.get(i));
            } else {
                v.setEmployee(null);
            }
            v.setDayOfWeek(dayOfWeekList);
            v.init();
            // Forwards only non-null dates, so a row can never send the close signal that
            // onDismiss sends.
            v.setDateCallBack(new ICallback<Date>() {
                @Override
                public void call(Date result) throws Exception {
                    if (result != null) {
                        dateCallback.call(result);
                    }
                }
            });
            includeFrm.addView(v);
        }
    }

    /**
     * Each header shows the localized weekday name and MM/dd of its day; index 0 is Sunday because
     * getWeekDay builds a Sunday-first week. The large day, month and year labels show nowCal
     * itself, not the start of the week.
     */
    public void setDay() {

        SimpleDateFormat sdfMMDD = new SimpleDateFormat("MM/dd");
        tvSun.setText(defaultApp.lang.get(1213) + "\n" + sdfMMDD.format(dayOfWeekList.get(0)));
        tvMon.setText(defaultApp.lang.get(1207) + "\n" + sdfMMDD.format(dayOfWeekList.get(1)));
        tvTue.setText(defaultApp.lang.get(1208) + "\n" + sdfMMDD.format(dayOfWeekList.get(2)));
        tvWed.setText(defaultApp.lang.get(1209) + "\n" + sdfMMDD.format(dayOfWeekList.get(3)));
        tvThu.setText(defaultApp.lang.get(1210) + "\n" + sdfMMDD.format(dayOfWeekList.get(4)));
        tvFri.setText(defaultApp.lang.get(1211) + "\n" + sdfMMDD.format(dayOfWeekList.get(5)));
        tvSat.setText(defaultApp.lang.get(1212) + "\n" + sdfMMDD.format(dayOfWeekList.get(6)));

        tvDay.setText(String.valueOf(nowCal.get(Calendar.DAY_OF_MONTH)));
        setMonth(nowCal);
        tvYear.setText(String.valueOf(nowCal.get(Calendar.YEAR)));
    }

    /**
     * Each of the twelve months maps to its own language key, 6851 for January through 6862 for
     * December.
     */
    public void setMonth(Calendar cal) {
        int month = cal.get(Calendar.MONTH);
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

    /**
     * Works on a clone so nowCal is not moved. It checks offsets -6 to +6 and keeps each day whose
     * WEEK_OF_YEAR matches the base; with Sunday as the first day, that is the Sunday-to-Saturday
     * week around cal. For a Wednesday base, offsets -3 to +3 are kept.
     */
    public void getWeekDay(Calendar cal) {
        dayOfWeekList.clear();
        Calendar base = (Calendar) cal.clone();
        base.setFirstDayOfWeek(Calendar.SUNDAY);
        for (int i = -6; i < 7; i++) {
            Calendar temp = (Calendar) base.clone();
            temp.add(Calendar.DAY_OF_MONTH, i);
            if (this.isWeek(temp, base.get(Calendar.WEEK_OF_YEAR))) {
                dayOfWeekList.add(temp.getTime());
            }
        }
    }

    /**
     * Returns the map's keys ordered by value, largest first, because each comparison compares the
     * second value to the first. Keys with equal values keep the map's iteration order, since
     * Collections.sort is stable.
     */
    public static List<String> sortByValues(final Map<String, Integer> map) {
        List<String> keys = new ArrayList<String>();
        keys.addAll(map.keySet());
        Collections.sort(keys, new Comparator<Object>() {
            public int compare(Object o1, Object o2) {
                Object v1 = map.get(o1);
                Object v2 = map.get(o2);
                if (v2 == null) {
                    return (v1 == null) ? 0 : 1;
                } else if (v2 instanceof Comparable) {
                    return ((Comparable) v2).compareTo(v1);
                } else {
                    return 0;
                }
            }

        });
        return keys;
    }

    public boolean isWeek(Calendar c, int week) {

        if (c.get(Calendar.WEEK_OF_YEAR) == week) {
            return true;
        } else {
            return false;
        }

    }


    /**
     * Both week buttons share this handler; moving seven days keeps the same weekday, and the full
     * refresh then runs in the same order as in init.
     */
    @Click({R.id.btnPreWeek, R.id.btnNextWeek})
    public void onClickPreWeek(View v) {
        if (v.getId() == R.id.btnPreWeek) {
            nowCal.add(Calendar.DAY_OF_MONTH, (-7));
        } else {
            nowCal.add(Calendar.DAY_OF_MONTH, 7);
        }
        getWeekDay(nowCal);
        setDay();
        setWeekData();
    }

    @Click(R.id.btnExit)
    public void onClickExitBtn() {
        try {
            // The caller gets null here and again from onDismiss when dismiss runs below.
            if (dateCallback != null)
                dateCallback.call(null);
        } catch (Exception e) {
        }
        this.dismiss();
    }

    @Click(R.id.summaryModeBtn)
    public void onClickSummaryModeBtn() {
        // Dismisses before switching screens. The cast requires the host activity to be a
        // DefaultActivity.
        dismiss();
        ((DefaultActivity) getActivity()).showSalonSummaryFragment(true);
    }

    @Click(R.id.saleModeBtn)
    public void onClickSaleModeBtn() {
        dismiss();
        ((DefaultActivity) getActivity()).showSalonSalesFragment(true, null);
    }

    @Click(R.id.customerModeBtn)
    public void onClickCustomerModeBtn() {
        dismiss();
        ((DefaultActivity) getActivity()).showSalonCustomerFragment();
    }
}
