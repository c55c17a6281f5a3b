/*
 * Supplies the day cells of a month grid to a GridView, one inflated view per CalendarDayInfo in
 * the caller's list. Cell size comes from the grid height and width given to setMatrix: the width
 * is split into 7 columns and the height into 6 rows. Each created view keeps its lookups in a
 * holder stored as its tag, so a recycled view skips findViewById. Every bind retints the first
 * and last columns and grays days outside the shown month.
 */
package com.obvitro.upsalon.recall;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvitro.upsalon.R;

import java.util.ArrayList;

public class CalendarAdapter extends BaseAdapter{
	
	/**
	 * Both start at 0, so any view inflated before setMatrix is called gets a zero-sized cell.
	 */
	private int _gridviewHeight, _gridviewWidth;
	
	private Context _context;
	private LayoutInflater _liInflater;
	private int _resource;
	/**
	 * The caller's own list is held, not copied, so clearing or refilling it changes what getCount
	 * and getItem report.
	 */
	private ArrayList<CalendarDayInfo> _dayList ;
	
	public CalendarAdapter(Context context, int layoutResId
			, ArrayList<CalendarDayInfo> dayList) {
		_context = context;
		_dayList = dayList;
		_resource = layoutResId;
		
		_liInflater = (LayoutInflater)_context.getSystemService( Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return _dayList.size();
	}

	@Override
	public Object getItem(int position) {
		return _dayList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every cell reports id 0.
		return 0;
	}

	@Override
	public View getView( int position, View convertView, ViewGroup parent) {
		DayViewHolde dayViewHolder = null;
		CalendarDayInfo day = _dayList.get(position);

		if(convertView == null) {
			// Size is set only here, when a view is first inflated, so a recycled view keeps the
			// size it was made with.
			convertView = _liInflater.inflate(_resource, null);

			// the last column also takes the leftover width
			if (position % 7 == 6){
				// Example: a width of 705 gives 100 for columns 0 to 5 and 100 + 5 = 105 for
				// column 6, so the seven cells add up to exactly 705.
				convertView.setLayoutParams(new AbsListView.LayoutParams(getCellWidthDP() + getRestCellWidthDP(), getCellHeightDP()));
			}else {
				convertView.setLayoutParams(new AbsListView.LayoutParams(getCellWidthDP(), getCellHeightDP()));
			}

			dayViewHolder = new DayViewHolde();
			dayViewHolder.llBackground = (LinearLayout)convertView.findViewById(R.id.recall_day_cell_background_linearlayout);
			dayViewHolder.tvDay = (TextView)convertView.findViewById(R.id.recall_calendal_day_cell);
			// The layout's own background and text colors are saved at inflation so later binds
			// can restore them after a tinted cell is reused in a middle column.
			dayViewHolder.defaultBackground = dayViewHolder.tvDay.getBackground();
			dayViewHolder.defaultTextColors = dayViewHolder.tvDay.getTextColors();
			dayViewHolder.llToday = (LinearLayout)convertView.findViewById(R.id.select_day_linearlayout);

			convertView.setTag(dayViewHolder);
		}
		else {
			dayViewHolder = (DayViewHolde)convertView.getTag();
		}

		// A null entry leaves the view showing whatever it held from its last use.
		if(day != null) {
			dayViewHolder.tvDay.setText(day.getDay());
			// Every branch sets the background, so a recycled view never carries the previous
			// cell's tint into another column.
			if (position % 7 == 0){
				dayViewHolder.tvDay.setBackgroundColor(0xffffe3f2);
			}else if (position % 7 == 6){
				dayViewHolder.tvDay.setBackgroundColor(0xfff1ffdc);
			}else {
				dayViewHolder.tvDay.setBackgroundDrawable(dayViewHolder.defaultBackground);
			}

			// Days outside the shown month are gray; others keep the layout's text color.
			if (!day.isInMonth()) {
				dayViewHolder.tvDay.setTextColor(Color.GRAY);
			}else {
				dayViewHolder.tvDay.setTextColor(dayViewHolder.defaultTextColors);
			}
		}

		return convertView;
	}

	/**
	 * Integer division drops the remainder; getRestCellWidthDP hands it to the last column.
	 */
	private int getCellWidthDP(){
		return _gridviewWidth / 7;
	}

	private int getRestCellWidthDP(){
		return _gridviewWidth % 7;
	}

	private int getCellHeightDP(){
		// Six rows hold the full 42-cell grid that the dialog builds for every month.
		return _gridviewHeight / 6;
	}
	
	/**
	 * Height comes first, then width.
	 */
	public void setMatrix( int height, int width ){
		_gridviewHeight = height;
		_gridviewWidth = width;
	}
	
	public class DayViewHolde{
		public LinearLayout llBackground;
		public LinearLayout llToday;
		public TextView tvDay;
		public Drawable defaultBackground;
		public ColorStateList defaultTextColors;
	}
}
