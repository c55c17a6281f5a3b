/*
 * Feeds a list view with room usage rows, one per RoomStatus, drawn with
 * SummaryRoomStatusItemView_ rows. Each row shows the room name and use count and colours the name
 * by whether the room is in use. It highlights the row whose position matches the static
 * selectedPosition of SummaryRoomStatusDlgFragment, so the highlight follows that shared field.
 */
package com.obvitro.upsalon.salon;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.obvitro.upsalon.R;

import java.util.List;

public class SummaryRoomStatusAdapter extends BaseAdapter {
    private Context mContext;
    private List<RoomStatus> mRoomStatusList;

    public SummaryRoomStatusAdapter(Context context){
        super();
        mContext = context;
    }

    public SummaryRoomStatusAdapter(Context context, List<RoomStatus> items){
        super();
        mContext = context;
        mRoomStatusList = items;
    }

    @Override
    public int getCount() {
        return mRoomStatusList.size();
    }

    @Override
    public RoomStatus getItem(int position) {
        return mRoomStatusList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SummaryRoomStatusItemView itemView;
        if(convertView == null){
            itemView = SummaryRoomStatusItemView_.build(mContext);
        }else{
            itemView = (SummaryRoomStatusItemView) convertView;
        }

        itemView.tvRoomName.setText(mRoomStatusList.get(position).roomName + "");
        itemView.tvRoomCount.setText(String.valueOf(mRoomStatusList.get(position).useCount));

        // A room with useCount 0 gets a green name and an empty remaining time. Any other count,
        // for example 2 with remainTime 15, gets a red name and shows "15".
        if(mRoomStatusList.get(position).useCount == 0){
            itemView.tvRoomName.setTextColor(mContext.getResources().getColor(R.color.green));
            itemView.tvRemainTime.setText("");
        }else{
            itemView.tvRoomName.setTextColor(mContext.getResources().getColor(R.color.red));
            itemView.tvRemainTime.setText(String.valueOf(mRoomStatusList.get(position).remainTime));
        }

        // Both branches set the background so that a recycled row loses any old highlight.
        if(SummaryRoomStatusDlgFragment.selectedPosition == position){
            itemView.layoutRoomInfo.setBackgroundColor(mContext.getResources().getColor(R.color.overlay30b));
        }else{
            itemView.layoutRoomInfo.setBackgroundColor(mContext.getResources().getColor(R.color.white));
        }

        return itemView;
    }
}
