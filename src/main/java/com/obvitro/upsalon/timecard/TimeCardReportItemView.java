/*
 * A single row of the time card report: it holds one RowItem and a view mode, and fills five text
 * columns from the RowItem once its child views are bound. The row is built through the
 * TimeCardReportItemView_ factory, which inflates the layout, binds the TextView fields and then
 * calls init, so setView only runs after the fields exist. Modes 0 and 1 show day, type, in, out
 * and hours, while mode 2 reuses the same columns for customer, service, service total and service
 * time.
 */
package com.obvitro.upsalon.timecard;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvitro.upsalon.DefaultActivity;
import com.obvitro.upsalon.DefaultApp;
import com.obvitro.upsalon.R;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.timecard_report_item_view)
public class TimeCardReportItemView extends LinearLayout {
    /**
     * Bound by the generated subclass in onViewChanged; they are null until the layout has been
     * inflated.
     */
    @ViewById
    TextView tv_sub_list_type, tv_sub_list_in, tv_sub_list_out, tv_sub_list_day, tv_sub_list_hour;

    private DefaultActivity _defaultActivity;

    private RowItem rowItem;
    static final String TAG = "TimeCardReportItemView";
    /**
     * Chooses which RowItem getters feed the columns; it stays 0 when the AttributeSet constructor
     * is used.
     */
    private int viewMode;

    @App
    DefaultApp _defaultApp;

    @AfterViews
    public void init() {
        setView();
    }


    /**
     * The context must be a DefaultActivity, or the cast throws ClassCastException.
     */
    public TimeCardReportItemView(Context context, RowItem rowItem, int viewMode) {
        super(context);
        this.rowItem = rowItem;
        this.viewMode = viewMode;
        _defaultActivity = (DefaultActivity) context;
    }


    /**
     * Leaves rowItem null, so setView writes nothing until setData and a later setView call.
     */
    public TimeCardReportItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        _defaultActivity = (DefaultActivity) context;
    }

    /**
     * Only stores the item; the TextViews keep their old text until setView runs again.
     */
    public void setData(RowItem rowItem) {
        this.rowItem = rowItem;
    }

    /**
     * Does nothing when rowItem is null; a viewMode other than 0, 1 or 2 matches no case, so the
     * text is left unchanged but the log line still runs.
     */
    public void setView() {
        if(rowItem != null) {
            switch (viewMode) {
                case 0:
                case 1:
                    tv_sub_list_day.setText(rowItem.getDay());
                    tv_sub_list_type.setText(rowItem.getType());
                    tv_sub_list_in.setText(rowItem.getIn());
                    tv_sub_list_out.setText(rowItem.getOut());
                    tv_sub_list_hour.setText(rowItem.getHour());
                    break;
                case 2:
                    // order/service mode: the columns show customer, service and service time
                    tv_sub_list_day.setText(rowItem.getDay());
                    tv_sub_list_type.setText(rowItem.getCustormer());
                    tv_sub_list_in.setText(rowItem.getService());
                    tv_sub_list_out.setText(rowItem.getTotalservice());
                    // Only mode 2 changes this column's gravity; modes 0 and 1 keep the layout's
                    // gravity.
                    tv_sub_list_out.setGravity(Gravity.CENTER_HORIZONTAL);
                    tv_sub_list_hour.setText(rowItem.getServiceTime());
                    break;
            }
            Log.d(TAG, "rowItem setting ");
        }
    }
}
