/*
 * Shows a slide-in form for booking a table: customer name, phone, four guest counts, a day, an
 * hour, a minute and a memo. init sets the labels, fills the hour and minute spinners and puts
 * today's date in dateDay. The plus, minus and reset clicks keep each counter and its button label
 * in step. The OK click turns the day, hour and minute into a Date and passes it with the form
 * values to defaultApp.tableBL.makeReservation; on success it clears the form and hands control
 * back to the table fragment by unchecking its reservationBtn and calling onClickReservationBtn.
 * show and hide switch visibility with an animation and swap a touch listener that consumes
 * touches only while the form is visible.
 */
package com.obvitro.upsalon.table;

import android.app.DatePickerDialog;
import android.content.Context;
import android.graphics.Color;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.obvitro.upsalon.DefaultActivity;
import com.obvitro.upsalon.DefaultApp;
import com.obvitro.upsalon.R;
import com.obvitro.upsalon.util.CommonUtil;
import com.obvitro.upsalon.util.LangItem;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.math.NumberUtils;

@EViewGroup(R.layout.table_reservation_item)
public class TableReservationView extends LinearLayout {

	private static final String TAG = TableReservationView.class
			.getSimpleName();

	/**
	 * Keeps its own reference to the item list and restyles the platform's text1 view on every
	 * bind, so reused rows get the same colour, size and height. It is an inner class, so each
	 * adapter holds the enclosing view.
	 */
	public class SpinnerAdapter extends ArrayAdapter<String> {
		List<String> items = new ArrayList<String>();
		Context context;

		public SpinnerAdapter(Context context, int textViewResourceId,
				List<String> objects) {
			super(context, textViewResourceId, objects);
			this.items = objects;
			this.context = context;
		}

		@Override
		public View getDropDownView(int position, View convertView,
				ViewGroup parent) {

			// Reuses convertView when one is given; otherwise inflates the platform dropdown row,
			// whose TextView has the id text1 read below.
			if (convertView == null) {
				LayoutInflater inflater = LayoutInflater.from(context);
				convertView = inflater.inflate(
						android.R.layout.simple_spinner_dropdown_item, parent,
						false);

			}
			TextView tv = (TextView) convertView
					.findViewById(android.R.id.text1);

			tv.setText(items.get(position));
			tv.setTextColor(Color.parseColor("#2c2862"));
			tv.setTextSize(15);
			tv.setHeight(48);
			return convertView;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			if (convertView == null) {
				LayoutInflater inflater = LayoutInflater.from(context);
				convertView = inflater.inflate(
						android.R.layout.simple_spinner_item, parent, false);

			}
			TextView tv = (TextView) convertView
					.findViewById(android.R.id.text1);

			tv.setText(items.get(position));
			tv.setTextColor(Color.parseColor("#2c2862"));
			tv.setTextSize(15);
			tv.setHeight(48);
			// Only the closed spinner's text is right-aligned; dropdown rows keep the default
			// gravity.
			tv.setGravity(Gravity.RIGHT | Gravity.CENTER);
			return convertView;

		}

	}

	@App
	DefaultApp defaultApp;

	@Bean
	CommonUtil commonUtil;

	@ViewById
	public View reservationLine1;

	@ViewById
	public View reservationLine2;

	@ViewById
	public Button okReservationBtn;

	@ViewById
	public TextView reservationTxt;

	@ViewById(R.id.cNameTxt)
	TextView cNameTxt;

	@ViewById
	EditText cName;

	@ViewById(R.id.cPhoneTxt)
	TextView cPhoneTxt;

	@ViewById
	EditText cPhone;

	@ViewById(R.id.adultBtn)
	Button adultBtn;

	@ViewById(R.id.childrenBtn)
	Button childrenBtn;

	@ViewById(R.id.wheelChairBtn)
	Button wheelChairBtn;

	@ViewById(R.id.highChairBtn)
	Button highChairBtn;

	@ViewById
	TextView dateTxt;

	@ViewById
	TextView dateDay;

	@ViewById
	Spinner dateHour;

	@ViewById
	Spinner dateMinute;

	@ViewById
	TextView memoTxt;

	@ViewById
	EditText memo;

	@ViewById(R.id.cancelBtn)
	Button cancelBtn;

	Animation inAnimation;

	Animation outAnimation;

	/**
	 * The four guest counts start at zero. The minus buttons never take them below zero, and
	 * nothing caps them; onClickOkBtn sends them as they stand.
	 */
	int adultCnt = 0;

	int childrenCnt = 0;

	int wheelChairCnt = 0;

	int highChairCnt = 0;

	/**
	 * Static, so every instance shares it: 24 entries from "00:00" to "23:00". onClickOkBtn keeps
	 * only the part before the colon as the hour.
	 */
	private final static List<String> dateHourStrList = new ArrayList<String>();

	private final static List<String> dateMinuteStrList;

	static {
		for (int idx = 0; idx < 24; idx++) {
			dateHourStrList.add(String.format("%02d:00", idx));
		}
	}

	static {
		// Minutes come in quarter-hour steps; onClickOkBtn parses the chosen string as the minute.
		dateMinuteStrList = new ArrayList<String>();
		dateMinuteStrList.add("00");
		dateMinuteStrList.add("15");
		dateMinuteStrList.add("30");
		dateMinuteStrList.add("45");
	}

	public TableReservationView(Context context) {
		super(context);
		initAnimations();
	}

	public TableReservationView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initAnimations();
	}

	/**
	 * Both constructors call this, so the animations exist before show or hide can run.
	 */
	private void initAnimations() {
		inAnimation = AnimationUtils.loadAnimation(getContext(),
				R.anim.ani_table_reservation_in);

		outAnimation = AnimationUtils.loadAnimation(getContext(),
				R.anim.ani_table_reservation_out);
	}

	/**
	 * Animates out only when currently visible, so repeated calls don't replay the animation.
	 */
	public void hide() {
		if (isVisible()) {
			hide(true);
		}
	}

	public void hide(boolean animate) {
		if (animate) {
			startAnimation(outAnimation);
		}
		setVisibility(View.GONE);
		// While hidden, the listener returns false, so touches on this view are not consumed.
		setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return false;
			}
		});
	}

	/**
	 * onClickOkBtn reads both spinners and splits dateDay, so this needs to have run before an OK
	 * click.
	 */
	void init() {
		initLang();
		SpinnerAdapter hourAdapter = new SpinnerAdapter(getContext(),
				android.R.layout.simple_spinner_dropdown_item, dateHourStrList);
		dateHour.setAdapter(hourAdapter);

		SpinnerAdapter minuteAdapter = new SpinnerAdapter(getContext(),
				android.R.layout.simple_spinner_dropdown_item,
				dateMinuteStrList);
		dateMinute.setAdapter(minuteAdapter);

		// The yyyy-MM-dd form matches the "-" split in onClickOkBtn and the format onDateSet
		// writes.
		dateDay.setText(DateFormat.format("yyyy-MM-dd", Calendar.getInstance()));
		;
	}

	public boolean isVisible() {
		return getVisibility() == View.VISIBLE;
	}

	public void onClickCalcelBtn() {
		hide();
	}

	@Click(R.id.dateDay)
	public void onClickDateDay() {
		// The picker always opens on today's date, not on the day currently shown in dateDay.
		Calendar today = Calendar.getInstance();
		int dialogYear = today.get(Calendar.YEAR);
		int dialogMonth = today.get(Calendar.MONTH);
		int dialogDay = today.get(Calendar.DATE);

		DatePickerDialog.OnDateSetListener l = new DatePickerDialog.OnDateSetListener() {
			@Override
			public void onDateSet(DatePicker view, int year, int monthOfYear,
					int dayOfMonth) {
				String[] dateNumber = new String[3];
				dateNumber[0] = String.valueOf(year);
				// DatePicker months are zero-based, so 1 is added, and single digits get a leading
				// zero: month index 2 gives "03", and day 7 gives "07".
				dateNumber[1] = String.valueOf(monthOfYear + 1);
				dateNumber[1] = dateNumber[1].length() <= 1 ? "0"
						+ dateNumber[1] : dateNumber[1];
				dateNumber[2] = String.valueOf(dayOfMonth);
				dateNumber[2] = dateNumber[2].length() <= 1 ? "0"
						+ dateNumber[2] : dateNumber[2];
				dateDay.setText(dateNumber[0] + "-" + dateNumber[1] + "-"
						+ dateNumber[2]);
				// The hint holds the same digits with no separators.
				dateDay.setHint(dateNumber[0] + dateNumber[1] + dateNumber[2]);
			}
		};
		DatePickerDialog dialog = new DatePickerDialog(getContext(), l,
				dialogYear, dialogMonth, dialogDay);
		dialog.show();
	}

	@Click({ R.id.adultMinusBtn, R.id.childrenMinusBtn, R.id.wheelChairMinusBtn,
			R.id.highChairMinusBtn })
	public void onClickMinusButton(View v) {
		// Each minus button lowers only its own counter, stopping at zero, then relabels its count
		// button: the plain label at zero, otherwise "label(n)". For example, a count of 3 becomes
		// 2 and the button reads "label(2)".
		switch (v.getId()) {
		case R.id.adultMinusBtn:
			if (adultCnt > 0) {
				adultCnt--;
			}
			if (adultCnt == 0) {
				adultBtn.setText(defaultApp.lang.get(1296));
			} else {
				adultBtn.setText(String.format("%s(%d)",
						defaultApp.lang.get(1296), adultCnt));
			}
			break;

		case R.id.childrenMinusBtn:
			if (childrenCnt > 0) {
				childrenCnt--;
			}
			if (childrenCnt == 0) {
				childrenBtn.setText(defaultApp.lang.get(1297));
			} else {
				childrenBtn.setText(String.format("%s(%d)",
						defaultApp.lang.get(1297), childrenCnt));
			}
			break;

		case R.id.wheelChairMinusBtn:
			if (wheelChairCnt > 0) {
				wheelChairCnt--;
			}
			if (wheelChairCnt == 0) {
				wheelChairBtn.setText(defaultApp.lang.get(1679));
			} else {
				wheelChairBtn.setText(String.format("%s(%d)",
						defaultApp.lang.get(1679),
						wheelChairCnt));
			}
			break;

		case R.id.highChairMinusBtn:
			if (highChairCnt > 0) {
				highChairCnt--;
			}
			if (highChairCnt == 0) {
				highChairBtn.setText(defaultApp.lang.get(1678));
			} else {
				highChairBtn.setText(String.format("%s(%d)",
						defaultApp.lang.get(1678),
						highChairCnt));
			}
			break;

		default:
			break;
		}
	}

	@Click({ R.id.adultPlusBtn, R.id.childrenPlusBtn, R.id.wheelChairPlusBtn,
			R.id.highChairPlusBtn })
	public void onClickPlusButton(View v) {
		// Each plus button raises its counter by one with no upper bound and always shows the
		// "label(n)" form.
		switch (v.getId()) {
		case R.id.adultPlusBtn:
			adultCnt++;
			adultBtn.setText(String.format("%s(%d)",
					defaultApp.lang.get(1296), adultCnt));
			break;

		case R.id.childrenPlusBtn:
			childrenCnt++;
			childrenBtn.setText(String.format("%s(%d)",
					defaultApp.lang.get(1297), childrenCnt));
			break;

		case R.id.wheelChairPlusBtn:
			wheelChairCnt++;
			wheelChairBtn.setText(String.format("%s(%d)",
					defaultApp.lang.get(1679), wheelChairCnt));
			break;

		case R.id.highChairPlusBtn:
			highChairCnt++;
			highChairBtn.setText(String.format("%s(%d)",
					defaultApp.lang.get(1678), highChairCnt));
			break;

		default:
			break;
		}
	}

	@Click({ R.id.adultBtn, R.id.childrenBtn, R.id.wheelChairBtn,
			R.id.highChairBtn })
	public void onClickResetButton(View v) {
		// Tapping a count button itself sets that counter to zero and restores its plain label
		// through initViewLang.
		switch (v.getId()) {
		case R.id.adultBtn:
			adultCnt = 0;
			defaultApp.initViewLang(new LangItem(adultBtn, 1296));
			break;
		case R.id.childrenBtn:
			childrenCnt = 0;
			defaultApp.initViewLang(new LangItem(childrenBtn, 1297));
			break;
		case R.id.wheelChairBtn:
			wheelChairCnt = 0;
			defaultApp.initViewLang(new LangItem(wheelChairBtn,
					1679));
			break;
		case R.id.highChairBtn:
			highChairCnt = 0;
			defaultApp.initViewLang(new LangItem(highChairBtn,
					1678));
			break;

		default:
			break;
		}
	}

	@Click(R.id.okBtn)
	public void onClickOkBtn() {
		// Any exception, including a day string that doesn't split into three parts, is printed
		// and leaves the form as it is.
		try {
			// dateDay must read yyyy-MM-dd, or indexing the parts below throws. The hour entry
			// "HH:00" is split so that index 0 holds the hour.
			String[] date_day_str = StringUtils.split(dateDay.getText()
					.toString(), "-");
			String[] date_hour_str = StringUtils.split(
					(String) dateHour.getSelectedItem(), ":");
			String date_minute_str = (String) dateMinute.getSelectedItem();

			// Reservation time built from the picked day, hour and minute
			Calendar calendar = Calendar.getInstance();
			// clear() zeroes every field first, so seconds and milliseconds from the current time
			// don't end up in the reservation time.
			calendar.clear();
			// The month is made zero-based for Calendar, and NumberUtils.toInt yields 0 for text
			// that isn't a number. For example, "07:00" and "30" give 7:30 on the picked day.
			calendar.set(NumberUtils.toInt(date_day_str[0]),
					NumberUtils.toInt(date_day_str[1]) - 1,
					NumberUtils.toInt(date_day_str[2]),
					NumberUtils.toInt(date_hour_str[0]),
					NumberUtils.toInt(date_minute_str));
			Date date = calendar.getTime();

			// The counts are passed in the order adult, children, high chair, wheel chair.
			boolean result = defaultApp.tableBL.makeReservation(
					"0",
					cName.getText().toString(), cPhone.getText().toString(),
					adultCnt, childrenCnt, highChairCnt, wheelChairCnt, date,
					memo.getText().toString());

			if (result) {
				// The form is cleared only after a true result, so a failed save keeps the entered
				// data. Date and time stay as picked, and the fragment's reservation toggle is
				// then unchecked and its handler called, which needs a DefaultActivity context.
				reset();
				((DefaultActivity) getContext()).getTableBaseFragment().reservationBtn
						.setChecked(false);
				((DefaultActivity) getContext()).getTableBaseFragment().onClickReservationBtn();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Click(R.id.cancelBtn)
	public void onClickCancelBtn() {
		((DefaultActivity) getContext()).getTableBaseFragment().reservationBtn
				.setChecked(false);
		((DefaultActivity) getContext()).getTableBaseFragment().onClickReservationBtn();
	}

	public void show() {
		// Animates in only when not already visible.
		if (!isVisible()) {
			show(true);
		}
	}

	public void show(boolean animate) {
		if (animate) {
			startAnimation(inAnimation);
		}
		setVisibility(View.VISIBLE);
		// While visible, touches that reach this view are consumed, so they don't fall through to
		// views behind the form.
		setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return true;
			}
		});
	}

	private void initLang() {
		// The four count buttons get the same keys the plus, minus and reset handlers use, so
		// their labels stay consistent.
		defaultApp.initViewLang(new LangItem(reservationTxt, 1636),
				new LangItem(cNameTxt, 1649),
				new LangItem(cPhoneTxt, 1287),
				new LangItem(adultBtn, 1296),
				new LangItem(childrenBtn, 1297),
				new LangItem(wheelChairBtn, 1679),
				new LangItem(highChairBtn, 1678),
				new LangItem(dateTxt, 1774),
				new LangItem(memoTxt, 1146));

	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// While visible, children get touches as usual; otherwise the view intercepts every event,
		// so its hidden children never receive one.
		return getVisibility() == View.VISIBLE ? false : true;
	}

	/**
	 * This clears name, phone, memo and the four counts, and restores the counter labels. The date
	 * and the time are left as they are.
	 */
	public void reset() {
		cName.setText("");
		cPhone.setText("");
		adultCnt = 0;
		childrenCnt = 0;
		wheelChairCnt = 0;
		highChairCnt = 0;
		defaultApp.initViewLang(new LangItem(adultBtn, 1296),
				new LangItem(childrenBtn, 1297),
				new LangItem(wheelChairBtn, 1679),
				new LangItem(highChairBtn, 1678));
		memo.setText("");
	}

}
