/*
 * A report section for one employee: a header with name and group, an optional date range, column
 * titles, a container of row views and totals. When the layout is bound, init sets the localized
 * labels. setReportSubViewData then takes the report mode, the row list, the employee and the
 * minute totals, sets the title and which blocks are visible for that mode, and adds a
 * TimeCardReportItemView per row. The generated subclass TimeCardReportSubView_A_ supplies the
 * inflation, the field binding and the DefaultApp.
 */
package com.obvitro.upsalon.timecard;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvitro.upsalon.DefaultActivity;
import com.obvitro.upsalon.DefaultApp;
import com.obvitro.upsalon.R;
import com.obvitro.upsalon.dao.Emp;
import com.obvitro.upsalon.util.DateUtil;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.timecard_report_subview_a)
public class TimeCardReportSubView_A extends LinearLayout {

    /**
     * Value and column-title fields; the tv_sub_list_* TextViews here are the header row, not the
     * data rows.
     */
    @ViewById
    TextView tv_employeename, tv_job_group, tv_sub_list_type, tv_sub_list_in, tv_sub_list_out, tv_sub_list_day, tv_sub_list_hour
            , tv_total, tv_starting_date, tv_ending_date, tv_normalhours
            , tv_break_hours, tv_over_time, tv_double_time, total_under_line, tv_sub_title;

    @ViewById
    TextView tv_employeename_label, tv_job_group_label, tv_starting_date_label, tv_ending_date_label, tv_normalhours_label, tv_break_hours_label, tv_over_time_label, tv_double_time_label, tv_total_label;

    /**
     * lv_sub_listview is a plain LinearLayout that receives one row view per RowItem; the ll_*
     * layouts are toggled per mode.
     */
    @ViewById
    LinearLayout lv_sub_listview, ll_starting_date_layout, ll_ending_date_layout, ll_normalhours, ll_break_hours;

    static final String TAG = "TimeCardReportSubView_A";
    @App
    DefaultApp mDefaultApp;

    private DefaultActivity _defaultActivity;

    @AfterViews
    public void init() {
        initLang();
    }

    /**
     * The context must be a DefaultActivity; it is reused later as the context for each row view.
     */
    public TimeCardReportSubView_A(Context context) {
        super(context);
        _defaultActivity = (DefaultActivity) context;
    }

    public TimeCardReportSubView_A(Context context, AttributeSet attrs) {
        super(context, attrs);
        _defaultActivity = (DefaultActivity) context;
    }

    /**
     * Each label takes its text from mDefaultApp.lang by a numeric key; mode 2 in
     * setReportSubViewData later overwrites several column titles and the total label.
     */
    private void initLang() {
        tv_employeename_label.setText(mDefaultApp.lang.get(1837));
        tv_job_group_label.setText(mDefaultApp.lang.get(1235));
        tv_starting_date_label.setText(mDefaultApp.lang.get(1141));
        tv_ending_date_label.setText(mDefaultApp.lang.get(1142));
        tv_sub_list_day.setText(mDefaultApp.lang.get(1199));
        tv_sub_list_type.setText(mDefaultApp.lang.get(1525));
        tv_sub_list_in.setText(mDefaultApp.lang.get(5080));
        tv_sub_list_out.setText(mDefaultApp.lang.get(5081));
        tv_sub_list_hour.setText(mDefaultApp.lang.get(1903));
        tv_normalhours_label.setText(mDefaultApp.lang.get(6311));
        tv_break_hours_label.setText(mDefaultApp.lang.get(6312));
        tv_over_time_label.setText(mDefaultApp.lang.get(6313));
        tv_double_time_label.setText(mDefaultApp.lang.get(6314));
        tv_total_label.setText(mDefaultApp.lang.get(1585));
    }

    /**
     * emp must not be null, because the log line and the name lookup dereference it. data may be
     * null, in which case no rows are added. Both time values are in minutes.
     */
    public void setReportSubViewData(int viewMode, List<RowItem> data, Emp emp, int tempWorktime, int tempBreakTime, String startDate, String endDate) {
        Log.d(TAG, "setData size - " + (data == null ? 0 : data.size()) + "emp - " + emp.getEmpCode());
        tv_employeename.setText(emp.getName0());
        // An employee with no group shows an empty string.
        tv_job_group.setText(emp.getEmpGrp() == null ? "" : emp.getEmpGrp().getName());

        switch (viewMode) {
            case 0:
                tv_sub_title.setText(mDefaultApp.lang.get(6079));
                tv_starting_date.setText(startDate);
                tv_ending_date.setText(endDate);
                ll_starting_date_layout.setVisibility(View.VISIBLE);
                ll_ending_date_layout.setVisibility(View.VISIBLE);
                // Worked time minus break time, for example 480 - 30 = 450 minutes, is formatted
                // by DateUtil.
                tv_total.setText(DateUtil.convertFromMinsToTimeType(tempWorktime - tempBreakTime));
                break;
            case 1:
                tv_sub_title.setText(mDefaultApp.lang.get(1012));
                // Mode 1 hides the date range, so startDate and endDate are not used.
                ll_starting_date_layout.setVisibility(View.GONE);
                ll_ending_date_layout.setVisibility(View.GONE);
                tv_total.setText(DateUtil.convertFromMinsToTimeType(tempWorktime - tempBreakTime));
                break;
            case 2:
                tv_sub_title.setText(mDefaultApp.lang.get(6648));
                tv_starting_date.setText(startDate);
                tv_ending_date.setText(endDate);
                ll_starting_date_layout.setVisibility(View.VISIBLE);
                ll_ending_date_layout.setVisibility(View.VISIBLE);
                tv_sub_list_type.setText(mDefaultApp.lang.get(1183));

                tv_sub_list_in.setText(mDefaultApp.lang.get(1390));
                // Mode 2 relabels the columns to match the fields that TimeCardReportItemView
                // shows in that mode.
                tv_sub_list_out.setText(mDefaultApp.lang.get(1183) + " " + mDefaultApp.lang.get(1390));
                tv_sub_list_hour.setText(mDefaultApp.lang.get(1390) + " " + mDefaultApp.lang.get(1775));

                ll_normalhours.setVisibility(View.GONE);
                ll_break_hours.setVisibility(View.GONE);
                total_under_line.setVisibility(View.GONE);

                tv_total_label.setText(mDefaultApp.lang.get(6648) + mDefaultApp.lang.get(1585) + " ");
                // In mode 2 the total is the raw tempWorktime number, with no break deducted and
                // no time formatting.
                tv_total.setText(String.valueOf(tempWorktime));
                break;
        }

        if (data != null) {
            TimeCardReportItemView timeCardReportItemView;

            int loopSize = data.size();

            // Each row is built with the same viewMode as this section, so its columns line up
            // with the titles set above. Rows are only appended and the container is never
            // cleared, so a second call adds its rows after the first.
            for (int i = 0; i < loopSize; i++) {
                timeCardReportItemView = TimeCardReportItemView_.build(_defaultActivity, data.get(i), viewMode);
                lv_sub_listview.addView(timeCardReportItemView);
            }
        }
        // Written in every mode, even in mode 2, where these blocks are hidden.
        tv_normalhours.setText(DateUtil.convertFromMinsToTimeType(tempWorktime));
        tv_break_hours.setText(DateUtil.convertFromMinsToTimeType(tempBreakTime));
    }
}
