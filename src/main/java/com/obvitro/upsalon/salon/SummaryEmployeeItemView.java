/*
 * Row view for one employee in the summary list: a LinearLayout whose layout and child views are
 * bound by annotations. Its two icons and two text fields are public so that
 * SummaryEmployeeListAdapter can fill them directly.
 */
package com.obvitro.upsalon.salon;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvitro.upsalon.DefaultApp;
import com.obvitro.upsalon.R;

import org.androidannotations.annotations.App;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.salon_summary_employee_list_item)
public class SummaryEmployeeItemView extends LinearLayout {
    final String TAG = "SummaryEmployeeItemView";

    public SummaryEmployeeItemView(Context context) {
        super(context);
    }

    public SummaryEmployeeItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @App
    DefaultApp defaultApp;

    /**
     * These stay null until the layout is inflated and its views are looked up by id.
     */
    @ViewById
    public ImageView ivClock, ivService;

    @ViewById
    public TextView tvName, tvReservationCnt;

    private SummaryEmployeeItem item;
}
