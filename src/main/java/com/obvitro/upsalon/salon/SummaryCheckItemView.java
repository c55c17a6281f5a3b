/*
 * Declares the check list row as a LinearLayout with eight text views, including tvSplit, for
 * showing a SummaryCheckItem.
 */
package com.obvitro.upsalon.salon;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvitro.upsalon.R;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.salon_summary_check_list_item)
public class SummaryCheckItemView extends LinearLayout {
    @ViewById
    public TextView tvServices;
    @ViewById
    public TextView tvAmount;
    @ViewById
    public TextView tvSplit;
    @ViewById
    public TextView tvCustomerName;
    @ViewById
    public TextView tvCustomerPhone;
    @ViewById
    public TextView tvEmployeeName;
    @ViewById
    public TextView tvCheckIntime;
    @ViewById
    public TextView tvElapsedTime;

    final String TAG = "SummaryCheckItemView";
    public SummaryCheckItemView(Context context) {
        super(context);
    }

    public SummaryCheckItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

}
