/*
 * Holds one room row with name, booking count and end-time text views plus the info layout, bound
 * after the row layout is inflated by the SummaryRoomStatusItemView_ subclass.
 */
package com.obvitro.upsalon.salon;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvitro.upsalon.R;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.salon_summary_room_status_list_item)
public class SummaryRoomStatusItemView extends LinearLayout{

	
	final String TAG="SummaryEmployeeItemView";
	@ViewById
	public TextView tvRoomName,tvRemainTime;

	@ViewById
	public TextView tvRoomCount;
	
    @ViewById
    public LinearLayout layoutRoomInfo;	

    /**
     * Both constructors only call the LinearLayout ones, so the view fields stay null until
     * onViewChanged runs.
     */
    public SummaryRoomStatusItemView(Context context) {
    	
        super(context);
    }
    
    public SummaryRoomStatusItemView(Context context, AttributeSet attrs) {
    	
        super(context, attrs);
    }
}
