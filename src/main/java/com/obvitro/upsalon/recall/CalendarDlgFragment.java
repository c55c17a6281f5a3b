/*
 * Shows one month as a 7-by-6 day grid in a dialog, with buttons that step back or forward a
 * month. init puts _thisMonthCalendar on the 1st of the current month, and getCalendar rebuilds
 * _dayList from the previous month's closing days, this month's days and the next month's opening
 * days, then gives the grid a new CalendarAdapter. A tapped cell becomes a yyyyMMdd string and a
 * Date, which go to the callback from setCallback before the dialog closes. getInstance hands out
 * one shared instance, and onDestroy clears it.
 */
package com.obvitro.upsalon.recall;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.obvitro.upsalon.CommonDialogFragment;
import com.obvitro.upsalon.DefaultActivity;
import com.obvitro.upsalon.DefaultApp;
import com.obvitro.upsalon.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ItemClick;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.recall_calendar_fragment)
public class CalendarDlgFragment extends CommonDialogFragment{
	private static final String TAG = "CalendarDlgFragment";
	/**
	 * volatile lets a null check outside the lock see a fully built instance.
	 */
	private static volatile CalendarDlgFragment singleton = null;

	private DefaultActivity _defaultActivity;
	@App DefaultApp _defaultApp;

	/**
	 * _thisMonthCalendar always sits on day 1 of the shown month; the other two are recomputed
	 * from it when a cell is tapped.
	 */
	private Calendar _lastMonthCalendar, _nextMonthCalendar, _thisMonthCalendar;
	private ArrayList<CalendarDayInfo> _dayList;
	private CalendarAdapter _calendarAdapter;
	private Date _selectedDate;
	private String _selectedDateString;

	/**
	 * These match the values Calendar.DAY_OF_WEEK returns, 1 for Sunday through 7 for Saturday.
	 */
	public static int SUNDAY = 1;
	public static int MONDAY = 2;
	public static int TUESDAY = 3;
	public static int WEDNSESDAY = 4;
	public static int THURSDAY = 5;
	public static int FRIDAY = 6;
	public static int SATURDAY = 7;

	@ViewById Button recall_calendal_nextbtn;
	@ViewById Button recall_calendal_beforebtn;
	@ViewById TextView recall_calendal_title;
	@ViewById GridView recall_calendal_gridview;

	/**
	 * onClickGridView calls this without a null check, so it must be set before a day can be
	 * tapped.
	 */
	private DoCallback calendarDlgCallback;
	public static interface DoCallback{
		public void callback(List<Object> resultList);
	}
	public void setCallback(DoCallback callback){
		calendarDlgCallback = callback;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Window.requestFeature only works before the window gets content, which is why the title
		// is removed here.
		getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		return null;
	}

	@Override
	public void onResume() {
		super.onResume();
		getDialog().setCancelable(true);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The shared field is cleared only when it points to this instance, so destroying some
		// other instance keeps the live one.
		synchronized(CalendarDlgFragment.class){
			if ( singleton == this ){
				singleton = null;
			}
		}
	}

	@AfterViews public void init(){
		_dayList = new ArrayList<CalendarDayInfo>();

		_thisMonthCalendar = Calendar.getInstance();
		// Day 1 makes the DAY_OF_WEEK that getCalendar reads the weekday of the month's first day.
		_thisMonthCalendar.set(Calendar.DATE, 1);

		_lastMonthCalendar = getLastMonth(_thisMonthCalendar);
		_nextMonthCalendar = getNextMonth(_thisMonthCalendar);

		getCalendar(_thisMonthCalendar);
	}

	@Click({R.id.recall_calendal_beforebtn, R.id.recall_calendal_nextbtn})
	public void onClickNextBefore(View v){
		switch (v.getId()){
			case R.id.recall_calendal_beforebtn:
				// getLastMonth returns a new Calendar, so the field is replaced rather than
				// changed in place.
				_thisMonthCalendar = getLastMonth(_thisMonthCalendar);
				getCalendar(_thisMonthCalendar);
				break;

			case R.id.recall_calendal_nextbtn:
				_thisMonthCalendar = getNextMonth(_thisMonthCalendar);
				getCalendar(_thisMonthCalendar);
				break;

			default:
				break;
		}
	}

	@ItemClick(R.id.recall_calendal_gridview)
	public void onClickGridView(int position){
		CalendarDayInfo dayInfo = (CalendarDayInfo)_calendarAdapter.getItem(position);
		DateFormat sdFormat = new SimpleDateFormat("yyyyMMdd");

		try{
			// A cell outside the month picks that day of the previous or next month.
			if (dayInfo.isInMonth()){
				// Calendar.MONTH counts from 0, hence +1; month index 2 with day "5" gives a
				// string ending in 0305.
				_selectedDateString = String.format("%04d%02d%02d", _thisMonthCalendar.get(Calendar.YEAR),
						_thisMonthCalendar.get(Calendar.MONTH)+1
						, Integer.parseInt(dayInfo.getDay()));
			}else{
				// Leading cells (previous month) all lie in the first row, 0..6; the trailing
				// cells after the month's last day belong to the next month.
				if (position < 7){
					// Adding -1 month carries into the year, so month index 0 becomes index 11 of
					// the year before and the string gets that year and 12.
					_lastMonthCalendar = getLastMonth(_thisMonthCalendar);
					_selectedDateString = String.format("%04d%02d%02d", _lastMonthCalendar.get(Calendar.YEAR),
							_lastMonthCalendar.get(Calendar.MONTH)+1, Integer.parseInt(dayInfo.getDay()));
				}else{
					_nextMonthCalendar = getNextMonth(_thisMonthCalendar);
					_selectedDateString = String.format("%04d%02d%02d", _nextMonthCalendar.get(Calendar.YEAR),
							_nextMonthCalendar.get(Calendar.MONTH)+1, Integer.parseInt(dayInfo.getDay()));
				}
			}

			// If any step in the try throws, the trace is printed and both fields keep their
			// previous values (null before the first pick), and those values are still sent.
			_selectedDate = sdFormat.parse(_selectedDateString);
		}
		catch(Exception e){
			e.printStackTrace();
		}

		// The callback gets the Date at index 0 and the string at index 1.
		List<Object> params = new ArrayList<Object>();
		params.add(_selectedDate);
		params.add(_selectedDateString);
		calendarDlgCallback.callback(params);

		// Closes only after the callback has returned.
		dismiss();
	}

	/**
	 * The copy is put on day 1 before shifting, so a month of 31 days never spills into the month
	 * after; the argument is left as it was.
	 */
	private Calendar getLastMonth(Calendar calendar){
		Calendar temp = Calendar.getInstance();
		temp.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), 1);
		temp.add(Calendar.MONTH, -1);

		return temp;
	}

	private Calendar getNextMonth(Calendar calendar){
		Calendar temp = Calendar.getInstance();
		temp.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), 1);
		temp.add(Calendar.MONTH, 1);

		return temp;
	}

	/**
	 * Fills _dayList with exactly 42 cells. Example: if the 1st is a Wednesday (4) and the
	 * previous month has 30 days, the first row starts 28, 29, 30; with 31 days this month, 42 -
	 * (31 + 3) = 8 next-month days follow, making 3 + 31 + 8 = 42.
	 */
	private void getCalendar(Calendar calendar){
		_dayList.clear();

		int firstDayWeekday = calendar.get(Calendar.DAY_OF_WEEK); //이번달 1일의 요일
		int thisMonthLastDay = calendar.getActualMaximum(Calendar.DATE); //이번달 마지막날
		// The calendar moves back a month only to read that month's length, then moves forward
		// again; because it sits on day 1, it returns to the same date.
		calendar.add(Calendar.MONTH, -1);

		int lastMonthStartDay = calendar.getActualMaximum(Calendar.DATE); //전달 마지막날
		calendar.add(Calendar.MONTH, 1);

		// A month that begins on Sunday gets 7 leading days, a full first row, so the month starts
		// on row 2 and the leading cells still occupy positions 0 to 6.
		if (firstDayWeekday == SUNDAY){
			firstDayWeekday += 7;
		}
		// This turns the previous month's last day into the first of its days to show: 30 - (4 -
		// 1) + 1 = 28 in the Wednesday example.
		lastMonthStartDay = lastMonthStartDay - (firstDayWeekday - 1) + 1;

		//달력 타이틀 생성
		recall_calendal_title.setText(new StringBuilder(String.valueOf(new SimpleDateFormat("MMMMMMMMM").format(_thisMonthCalendar.getTimeInMillis()))).append(" ").append(_thisMonthCalendar.get(Calendar.YEAR)).toString());

		//전달 날짜
		for ( int i = 0; i < (firstDayWeekday-1); i++){
			// The leading days run up to the previous month's last day, one per cell before the
			// 1st.
			int date = lastMonthStartDay + i;
			CalendarDayInfo day = new CalendarDayInfo();
			day.setDay(Integer.toString(date));
			day.setInMonth(false);
			_dayList.add(day);
		}

		//이번달 날짜
		for ( int i = 1; i <= thisMonthLastDay; i++ ){
			CalendarDayInfo day = new CalendarDayInfo();
			day.setDay(Integer.toString(i));
			day.setInMonth(true);
			_dayList.add(day);
		}

		//다음달 날짜 
		for ( int i = 1; i < (42-(thisMonthLastDay+firstDayWeekday-1)+1); i++){
			// These cells are numbered from 1 and fill whatever is left of the 42.
			CalendarDayInfo day = new CalendarDayInfo();
			day.setDay(Integer.toString(i));
			day.setInMonth(false);
			_dayList.add(day);
		}
		
		// Each month change builds a new adapter over the same list.
		initCalendarAdapter();
	}

	private void initCalendarAdapter(){
		// These are the grid's layout-parameter sizes, not its measured size.
		int gridViewHeight = recall_calendal_gridview.getLayoutParams().height;
		int gridViewWidth = recall_calendal_gridview.getLayoutParams().width;

		_calendarAdapter = new CalendarAdapter(getActivity(), R.layout.recall_calendal_day, _dayList);
		_calendarAdapter.setMatrix(gridViewHeight, gridViewWidth);
		recall_calendal_gridview.setAdapter(_calendarAdapter);
	}

	/**
	 * Double-checked creation; volatile makes the built instance visible to other threads. The
	 * context must be a DefaultActivity, and only the creating caller's context is kept. The
	 * shared instance is dropped when it is destroyed.
	 */
	public static CalendarDlgFragment getInstance(Context context){
		if ( singleton == null ){
			synchronized(CalendarDlgFragment.class){
				if ( singleton == null ){
					Log.d(TAG, "create new instance");
					singleton = CalendarDlgFragment_.builder().build();
					singleton.setStyle(STYLE_NO_TITLE, 0);
					singleton._defaultActivity = (DefaultActivity)context;

				}
			}
		}
		return singleton;
	}

}
