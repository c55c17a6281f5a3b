/*
 * Shows a dialog in which one employee clocks in or out and starts or ends a break, and in which
 * that employee's schedule, worked hours or appointments can be listed for a date range and
 * printed. init reads the employee's last work record to set the two toggles, and each toggle
 * click writes a record through EmployeeBL, prints a time card and dismisses the dialog. The
 * report side rebuilds a sub view from the selected mode button and the from/to dates, and shares
 * rowItemData and the static totals with the print button. A timer refreshes the clock label every
 * half second until the view is destroyed.
 */
package com.obvitro.upsalon.timecard;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.obvitro.upsalon.CommonDialogFragment;
import com.obvitro.upsalon.DefaultActivity;
import com.obvitro.upsalon.DefaultApp;
import com.obvitro.upsalon.R;
import com.obvitro.upsalon.business.us.EmployeeBL;
import com.obvitro.upsalon.dao.AppointmentSalon;
import com.obvitro.upsalon.dao.AppointmentServiceSalon;
import com.obvitro.upsalon.dao.Emp;
import com.obvitro.upsalon.dao.EmpBreak;
import com.obvitro.upsalon.dao.EmpSchedule;
import com.obvitro.upsalon.dao.EmpScheduleBreak;
import com.obvitro.upsalon.dao.EmpWork;
import com.obvitro.upsalon.recall.CalendarDlgFragment;
import com.obvitro.upsalon.salon.AppointmentBL;
import com.obvitro.upsalon.util.CToast;
import com.obvitro.upsalon.util.CommonUtil;
import com.obvitro.upsalon.util.DateUtil;
import com.obvitro.upsalon.util.DeviceController;
import com.obvitro.upsalon.util.LangItem;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.ViewById;

/**
 * getInstance hands out one shared instance, so the employee code and all the fields below carry
 * over from one showing of the dialog to the next.
 */
@EFragment(R.layout.timecard_fragment)
public class TimeCardDlgFragment extends CommonDialogFragment {

	private final static String TAG = "TimeCard Dlg";

	/**
	 * Volatile so the double-checked locking in getInstance never lets a thread see a partly built
	 * instance.
	 */
	private static volatile TimeCardDlgFragment singleton;

	@ViewById
	Button timeCardCloseBtn;

	@ViewById
	ToggleButton timeCardClockInOutBtn;

	@ViewById
	ToggleButton timeCardBreakInOutBtn;

	@ViewById
	EditText timeCardMemo;

	/**
	 * Comes from the fragment arguments; getInstance(String) rewrites both this field and the
	 * argument bundle, so a re-created fragment gets the latest code.
	 */
	@FragmentArg
	String currentEmpCode;

	@ViewById
	TextView employeeNameTxt;

	@ViewById
	TextView clockInTxt;

	@ViewById
	TextView timeCardDateAndTime;

	@ViewById
	TextView timecard_title;

	@ViewById
	TextView employeeNameLbl;

	@ViewById
	TextView clockInLbl;

	@ViewById
	TextView tvMemo;

	@ViewById
	Button btn_toggle_layout;

	@ViewById
	Button btn_employee_schedule;

	@ViewById
	Button btn_worling_hours;

	@ViewById
	Button btn_appointment;

	@ViewById
	LinearLayout ll_timecard_inout;

	@ViewById
	LinearLayout ll_employee_report;

	@ViewById
	LinearLayout ll_report_view;

	@ViewById
	LinearLayout ll_report_view_Layout;

	@ViewById
	Button timecard_calendar_from_btn;

	@ViewById
	Button timecard_calendar_to_btn;

	@ViewById
	TextView timecard_from_date;

	@ViewById
	TextView timecard_to_date;

	@ViewById
	Button btn_print;

	@App
	DefaultApp defaultApp;

	@Bean
	CommonUtil commonUtil;

	/**
	 * Mode values passed to the report sub view to select its layout.
	 */
	public static final int MODE_VIEW_WORKING_HOURS = 0;
	public static final int MODE_VIEW_EMP_SCHEDULE = 1;
	public static final int MODE_VIEW_APPOINTMENT = 2;

	/**
	 * Select which static total doAddEachTimeString adds to.
	 */
	private static final int TIME_FORM_WORK_TIME = 0;
	private static final int TIME_FORM_BREAK_TIME = 1;

	DeviceController _deviceCtrl;

	private EmployeeBL employeeBL;

	Emp emp;
	/**
	 * Shared by every instance because they are static. In schedule and working-hours modes they
	 * hold total minutes. In appointment mode tempWorkTime counts appointments and tempBreakTime
	 * stays 0.
	 */
	static int tempWorkTime = 0;
	static int tempBreakTime = 0;

	/**
	 * The employee's last work record and its open break, if any. The toggle click handlers read
	 * and update these.
	 */
	private EmpWork currentEmpWork;
	private EmpBreak currentEmpBreak;

	private Timer timer;
	private final Handler timerHandler = new Handler();
	private TimerTask mTimerTask;

	/**
	 * Rows last shown in the report. Print reuses them rather than querying again.
	 */
	List<RowItem> rowItemData;

	/**
	 * Search dates as strings padded to year, month and day, as built by resetCalendar or returned
	 * by the calendar dialog. These are what the queries receive; the TextViews show a
	 * locale-formatted copy.
	 */
	private String mCalendarFromDate;
	private String mCalendarToDate;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The layout comes from the EFragment annotation. This override only sets up the dialog
		// window, and a feature request must come before content is added.
		getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		getDialog().setCanceledOnTouchOutside(false);
		return null;
	}

	@Override
	public void onResume() {
		super.onResume();

		DisplayMetrics displayMetrics = new DisplayMetrics();
		DefaultActivity act = (DefaultActivity)getActivity();
		act.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		
		// Re-applied on each resume so the dialog stays centred.
		getDialog().getWindow().setGravity(Gravity.CENTER);
	}

	/*
	 * init layout
	 */
	@AfterViews
	public void init() {
		try {

			// onTimerTick must run before timer.schedule, because it builds the mTimerTask that
			// schedule uses. A TimerTask can be scheduled only once, so each init builds a fresh
			// one.
			initLang();
			onTimerTick();
			resetCalendar();

			_deviceCtrl = DeviceController.getInstance();

			timer = new Timer();
			// First tick after 10 ms, then every 500 ms, on the Timer's background thread.
			timer.schedule(mTimerTask, 10, 500);
			employeeBL = EmployeeBL.getInstance();
			
			Emp employee = employeeBL.getEmpByEmpCode(currentEmpCode);
			currentEmpWork = employeeBL.getLastEmpWorkByEmpCode(currentEmpCode);
			if (employee != null) {
				employeeNameTxt.setText(employee.getName0());
			}

			timeCardClockInOutBtn.setVisibility(View.VISIBLE);
			timeCardBreakInOutBtn.setVisibility(View.INVISIBLE);

			// With no work record the clock toggle stays unchecked, so its off text offers clock
			// in. The break toggle stays invisible, because a break needs an open work record.
			if (currentEmpWork == null) {
				timeCardClockInOutBtn.setChecked(false);
			} else {
				int empWorkState = employeeBL.getClockStatus(currentEmpWork);
				if (empWorkState == employeeBL.CLOCK_IN_STATUS) {
					Log.d(TAG, "empWorkState CLOCK_IN_STATUS");
					// Checked means clocked in, so the toggle shows the clock-out text and the
					// start time appears beside it.
					timeCardClockInOutBtn.setChecked(true);

					clockInTxt.setText(defaultApp.cultureMng
							.datetimeToLocaleFormatString(
									currentEmpWork.getRWorkStart(),
									DateFormat.MEDIUM,
									DateFormat.MEDIUM).toString());

					currentEmpBreak = employeeBL
							.getLastEmpBreakByEmpWork(currentEmpWork);

					timeCardBreakInOutBtn.setVisibility(View.VISIBLE);

					// A non-null last break is treated as an open break. The break toggle shows
					// break out, and the clock toggle is hidden so a shift cannot be closed
					// mid-break.
					if (currentEmpBreak != null) {
						timeCardBreakInOutBtn.setChecked(true);
						timeCardClockInOutBtn.setVisibility(View.INVISIBLE);
					} else {
						timeCardBreakInOutBtn.setChecked(false);
					}

				} else if (empWorkState == employeeBL.CLOCK_OUT_STATUS) {
					Log.d(TAG, "empWorkState CLOCK_OUT_STATUS");
					timeCardClockInOutBtn.setChecked(false);
					clockInTxt.setText("-");
				} else {
					Log.d(TAG, "empWorkState UNKNOWN_STATUS");
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/*
	 * click event - close dialog
	 */
	@Click({R.id.timeCardCloseBtn, R.id.timecard_employee_report_btn})
	public void OnCloseBtnClick() {
		// Both the close button and the employee report button close the dialog.
		dismiss();
	}

	/*
	 * click event - clockin, clockout
	 */
	@Click(R.id.timeCardClockInOutBtn)
	public void OnClockInOutBtnClick() {
		try {
			Map<String, Object> binddata;
			// A ToggleButton flips its checked state before click listeners run, so checked here
			// means the user has just asked to clock in.
			if (timeCardClockInOutBtn.isChecked()) {
				String memo = timeCardMemo.getText().toString().trim();
				currentEmpWork = employeeBL.addNewEmpWorkByEmpCode(
						currentEmpCode, memo);

				String _msg = defaultApp.lang
						.get(5093);
				CToast.show(defaultApp, _msg, Toast.LENGTH_SHORT);

				// print clock in
				binddata = commonUtil.createBindData(currentEmpWork, true);
			} else {
				// Clocking out finishes the record loaded in init. The end memo is set before
				// updateEmpWork saves it.
				currentEmpWork.setEndMemo(timeCardMemo.getText().toString()
						.trim());
				employeeBL.updateEmpWork(currentEmpWork);

				String _msg = defaultApp.lang
						.get(5094);
				CToast.show(defaultApp, _msg, Toast.LENGTH_SHORT);

				// print clock out
				binddata = commonUtil.createBindData(currentEmpWork, false);
				// Cleared after the bind data is built from it, so the printed card still has the
				// finished record.
				currentEmpWork = null;
			}
			// The menu callback fires once and is then removed, so a later clock action does not
			// call it again.
			if(defaultApp.menuCallBack != null) {
				defaultApp.menuCallBack.call(true);
				defaultApp.setMenuCallBack(null);
			}
			// The print runs after the record is saved; an exception anywhere above skips both the
			// print and dismiss.
			_deviceCtrl.getXmlPrintService().executePrint("TimeCard", binddata);
			dismiss();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		super.onDismiss(dialog);
		DefaultActivity act = (DefaultActivity) getActivity();
		// Hides the keyboard the memo field may have opened, since the dialog closes without the
		// field losing focus.
		act.hideSoftKeyboard(timeCardMemo);
	}

	@Override
	public void onDestroyView() {
		// Stops the ticks and drops already posted label updates, so nothing writes to a view that
		// has been torn down.
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		timerHandler.removeCallbacksAndMessages(null);
		super.onDestroyView();
	}

	/*
	 * click event - breakin, breakout
	 */
	@Click(R.id.timeCardBreakInOutBtn)
	public void OnBreakInOutBtnClick() {
		EmpBreak empBreak = new EmpBreak();
		try {
			Map<String, Object> binddata;
			// Checked after the toggle flips means a break is starting. The new break is keyed to
			// the open work record by its hdate and hno.
			if (timeCardBreakInOutBtn.isChecked()) {
				empBreak.setHdate(currentEmpWork.getHdate());
				empBreak.setHno(currentEmpWork.getHno());
				empBreak.setStartMemo(timeCardMemo.getText().toString().trim());

				currentEmpBreak = employeeBL.addNewEmpBreakIn(empBreak);
				// Called on both break in and break out so the work record is updated as well as
				// the break.
				employeeBL.updateEmpWorkSdFlag(currentEmpWork);
				binddata = commonUtil.createBindData(currentEmpWork, empBreak,
						true);

				String _msg = defaultApp.lang
						.get(5082);

				CToast.show(defaultApp, _msg, Toast.LENGTH_SHORT);
			} else {
				currentEmpBreak.setEndMemo(timeCardMemo.getText().toString()
						.trim());
				// Break end is stamped with the device's current time when the button is pressed.
				currentEmpBreak.setRBreakEnd(new Date());
				employeeBL.updateEmpBreakOut(currentEmpBreak);
				employeeBL.updateEmpWorkSdFlag(currentEmpWork);
				binddata = commonUtil.createBindData(currentEmpWork,
						currentEmpBreak, false);
				// Cleared so a later break-in starts a new record.
				currentEmpBreak = null;

				String _msg = defaultApp.lang
						.get(5083);

				CToast.show(defaultApp, _msg, Toast.LENGTH_SHORT);
			}

			_deviceCtrl.getXmlPrintService().executePrint("TimeCard", binddata);

			dismiss();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Applies translated text to labels and buttons by numeric language key.
	 */
	private void initLang() {
		/*
		 * Using automatically
		 */
		defaultApp.initViewLang(
		/*  1 */new LangItem(timecard_title, 1053),
		/*  2 */new LangItem(timeCardCloseBtn, 1154),
		/*  3 */new LangItem(employeeNameLbl, 1837),
		/*  4 */new LangItem(clockInLbl, 5080),
				new LangItem(btn_toggle_layout, 5266),
				new LangItem(btn_employee_schedule,
						1012),
				new LangItem(btn_worling_hours,
						6078), new LangItem(
						btn_appointment, 6648),
				new LangItem(tvMemo, 1146));

		/*
		 * Using separately
		 */
		String clockInLabel = defaultApp.lang
				.get(5080);
		String clockOutLabel = defaultApp.lang
				.get(5081);
		String breakInLabel = defaultApp.lang
				.get(5082);
		String breakOutLabel = defaultApp.lang
				.get(5083);

		// The off text is the clock-in label and the on text is the clock-out label, so each
		// toggle shows the action its next press performs, matching the click handlers.
		timeCardClockInOutBtn.setText(clockInLabel);
		timeCardClockInOutBtn.setTextOff(clockInLabel);
		timeCardClockInOutBtn.setTextOn(clockOutLabel);
		timeCardBreakInOutBtn.setText(breakInLabel);
		timeCardBreakInOutBtn.setTextOff(breakInLabel);
		timeCardBreakInOutBtn.setTextOn(breakOutLabel);
	}

	/**
	 * get time card dialog instance
	 * 
	 * @return time card dialog instance
	 */
	public static TimeCardDlgFragment getInstance() {

		// Double-checked locking: the unsynchronized check skips the lock once the instance
		// exists, and the second check stops two threads that both passed the first from each
		// building one.
		if (singleton == null) {
			synchronized (TimeCardDlgFragment.class) {
				if (singleton == null) {
					Log.d(TAG, "create new instance");

					singleton = TimeCardDlgFragment_.builder().build();
					singleton.setStyle(STYLE_NO_TITLE, 0);

				}
			}
		}
		return singleton;
	}

	/**
	 * get time card dialog instance for the given employee code
	 * 
	 * @return time card dialog instance
	 */
	public static TimeCardDlgFragment getInstance(String currentEmpCode) {

		if (singleton == null) {
			synchronized (TimeCardDlgFragment.class) {
				if (singleton == null) {
					Log.d(TAG, "create new instance");

					singleton = TimeCardDlgFragment_.builder().currentEmpCode(currentEmpCode)
							.build();
					singleton.setStyle(STYLE_NO_TITLE, 0);
				}
			}
		} else {
			// An existing instance keeps its arguments bundle. Writing the code there as well as
			// into the field means the new code is not lost if the fragment is re-created from its
			// arguments.
			singleton.currentEmpCode = currentEmpCode;
			singleton.getArguments().putString(TimeCardDlgFragment_.CURRENT_EMP_CODE_ARG, currentEmpCode);
		}
		return singleton;
	}

	/**
	 * Only builds the task; it does not run or schedule it. init schedules it on the Timer.
	 */
	public void onTimerTick() {

		mTimerTask = new TimerTask() {

			@Override
			public void run() {
				// The Timer thread cannot touch views, so the label update is posted to
				// timerHandler, whose Looper is that of the thread that built this fragment.
				timerHandler.post(new Runnable() {

					@Override
					public void run() {
						Date now = new Date();
						timeCardDateAndTime.setText(DateUtil.convertStringToDate(now, "MM/dd/yyyy h:mm:ss a"));
					}
				});
			}
		};
	}

	/**
	 * set current employee code
	 */
	public void setCurrentEmpCode(String currentEmpCode) {
		// Sets only the field, unlike getInstance(String), which also writes the argument bundle.
		this.currentEmpCode = currentEmpCode;
	}

	@Click(R.id.btn_print)
	public void OnPrintBtnClick() {

		// Prints only when a report is on screen, using the rows and totals from the last rebuild.
		if (ll_report_view.getChildCount() > 0) {// view exist
			try {
				Map<String, Object> binddata;
				
				// Appointment mode uses its own bind data and template. Otherwise the
				// schedule-button flag tells createBindData whether the rows are schedules or
				// worked hours, and both print with the EmployeeSchedule template.
				if (btn_appointment.isSelected()) {
					binddata = commonUtil.createBindData(emp, rowItemData,
							tempWorkTime, tempBreakTime,
							timecard_from_date.getText().toString(),
							timecard_to_date.getText().toString());
				}else{
					binddata = commonUtil.createBindData(
							btn_employee_schedule.isSelected(), emp,
							rowItemData, tempWorkTime, tempBreakTime,
							timecard_from_date.getText().toString(),
							timecard_to_date.getText().toString());
				}
				_deviceCtrl.getXmlPrintService().executePrint(
						(btn_appointment.isSelected() ? "AppointmentReport" : "EmployeeSchedule"), binddata);
			
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Click(R.id.btn_toggle_layout)
	public void onClickToggleBtn() {
		// Swaps between the clock panel and the report panel. Going back to the clock panel clears
		// the report, deselects every mode and resets the date range to today, so reopening the
		// report starts empty.
		if (ll_timecard_inout.isShown()) {
			ll_timecard_inout.setVisibility(View.GONE);
			ll_employee_report.setVisibility(View.VISIBLE);
			btn_toggle_layout.setText(defaultApp.lang
					.get(1053));

		} else {
			if (ll_report_view.getChildCount() > 0) {
				ll_report_view.removeAllViews();
			}
			resetToggle(null);
			ll_timecard_inout.setVisibility(View.VISIBLE);
			ll_employee_report.setVisibility(View.GONE);
			btn_toggle_layout.setText(defaultApp.lang
					.get(5266));
			resetCalendar();
		}
	}

	@Click(R.id.timecard_calendar_from_btn)
	public void onClickCalendarFromBtn() {
		CalendarDlgFragment calendarDlg = CalendarDlgFragment
				.getInstance(getActivity());
		CalendarDlgFragment.DoCallback callback = new CalendarDlgFragment.DoCallback() {
			@Override
			public void callback(List<Object> paramList) {
				// The calendar dialog returns the chosen Date at index 0 and its search string at
				// index 1. Both must be present before the range changes and the report is
				// rebuilt.
				if (paramList != null && paramList.size() > 0) {
					Date searchDate = (Date) paramList.get(0);
					String searchDateString = (String) paramList.get(1);
					if (searchDate != null && searchDateString != null) {
						setSearchDate(timecard_from_date, searchDate);
						mCalendarFromDate = searchDateString;
						resetReportViewCurrentMode();
					}
				}
			}
		};
		calendarDlg.setCallback(callback);
		calendarDlg.show(getFragmentManager(), "CALENDAR_FROM");
	}

	@Click(R.id.timecard_calendar_to_btn)
	public void onClickCalendarToBtn() {
		CalendarDlgFragment calendarDlg = CalendarDlgFragment
				.getInstance(getActivity());
		CalendarDlgFragment.DoCallback callback = new CalendarDlgFragment.DoCallback() {
			@Override
			public void callback(List<Object> paramList) {
				if (paramList != null && paramList.size() > 0) {
					Date searchDate = (Date) paramList.get(0);
					String searchDateString = (String) paramList.get(1);
					if (searchDate != null && searchDateString != null) {
						setSearchDate(timecard_to_date, searchDate);
						mCalendarToDate = searchDateString;
						resetReportViewCurrentMode();
					}
				}
			}
		};
		calendarDlg.setCallback(callback);
		calendarDlg.show(getFragmentManager(), "CALENDAR_TO");
	}

	public void setSearchDate(TextView textView, Date searchDate) {
		if (searchDate != null) {
			// A null date leaves the label unchanged.
			textView.setText(defaultApp.cultureMng
					.dateToLocaleFormatString(searchDate));
		}
	}

	@Click(R.id.btn_employee_schedule)
	public void OnEmployeeScheduleBtnClick() {
		resetToggle(btn_employee_schedule);
		resetReportViewCurrentMode();
	}

	@Click(R.id.btn_worling_hours)
	public void OnWorkingHoursBtnClick() {
		resetToggle(btn_worling_hours);
		resetReportViewCurrentMode();
	}

	@Click(R.id.btn_appointment)
	public void OnAppointmentBtnClick() {
		resetToggle(btn_appointment);
		resetReportViewCurrentMode();
	}

	/**
	 * Keeps at most one mode button selected. Passing null deselects all three.
	 */
	private void resetToggle(Button clickedView) {
		btn_employee_schedule.setSelected(false);
		btn_worling_hours.setSelected(false);
		btn_appointment.setSelected(false);

		if (clickedView != null) {
			clickedView.setSelected(true);
		}
	}

	private void resetReportViewCurrentMode() {
		TimeCardReportSubView_A subView_A;

		// Clears the old report first, so each rebuild shows one sub view. If no mode is selected
		// the view stays empty.
		if (ll_report_view.getChildCount() > 0) {
			ll_report_view.removeAllViews();// refresh clear view
		}

		subView_A = TimeCardReportSubView_A_.build(getActivity());
		try {
			// The employee is reloaded on each rebuild and kept in emp for printing.
			emp = employeeBL.getEmpByEmpCode(currentEmpCode);
			if (btn_employee_schedule.isSelected()) {
				// Schedules are queried by employee code alone. The from/to labels are passed only
				// for display.
				List<EmpSchedule> data = employeeBL.getEmpScheduleListbyEmpDate(currentEmpCode);
				rowItemData = convertToRowItemData(data);
				subView_A.setReportSubViewData(MODE_VIEW_EMP_SCHEDULE,
						rowItemData, emp, tempWorkTime, tempBreakTime, timecard_from_date.getText().toString(), timecard_to_date.getText().toString());
				ll_report_view.addView(subView_A);
			} else if (btn_worling_hours.isSelected()) {
				List<EmpWork> data = employeeBL.getEmpWorkListbyEmpDate(
						mCalendarFromDate, mCalendarToDate, currentEmpCode);
				rowItemData = convertToRowItem(data);
				subView_A.setReportSubViewData(MODE_VIEW_WORKING_HOURS,
						rowItemData, emp, tempWorkTime, tempBreakTime, timecard_from_date.getText().toString(), timecard_to_date.getText().toString());
				ll_report_view.addView(subView_A);
			} else if (btn_appointment.isSelected()) {
				List<AppointmentSalon> data = AppointmentBL.getInstance().getAppointmentByDateAndEmp(mCalendarFromDate, mCalendarToDate, currentEmpCode);
				rowItemData = convertToAppointmentRowItemData(data);
				// Appointments carry no break total, so 0 is passed, and tempWorkTime here is the
				// appointment count.
				subView_A.setReportSubViewData(MODE_VIEW_APPOINTMENT,
						rowItemData, emp, tempWorkTime, 0, timecard_from_date.getText().toString(), timecard_to_date.getText().toString());
				ll_report_view.addView(subView_A);
			}
			
			Log.d(TAG, "addView done");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Emits one row per weekly schedule entry, followed by one row per break in it. The day column
	 * is blank on break rows so they read as part of the row above.
	 */
	private List<RowItem> convertToRowItemData(
			List<EmpSchedule> data) {
		// Totals are reset here, so they describe only the rows this call returns.
		tempWorkTime = 0;
		tempBreakTime = 0;
		List<RowItem> resultList = new ArrayList<RowItem>();
		RowItem item;
		for (int i = 0, size = data.size(); i < size; i++) {
			EmpSchedule schedule = data.get(i);
			item = new RowItem();
			item.setDay(DateUtil.convertDayString(defaultApp, schedule.getWeektype()));
			item.setType("");
			item.setIn(DateUtil.convertStringToDate(schedule.getStartTime()));
			item.setOut(DateUtil.convertStringToDate(schedule.getEndTime()));
			String gapwTime = DateUtil.diffBothTimes(schedule.getStartTime(), schedule.getEndTime());
			item.setHour(gapwTime);
			resultList.add(item);
			// add work time
			doAddEachTimeString(TIME_FORM_WORK_TIME, gapwTime);

			List<EmpScheduleBreak> list = schedule.getEmpScheduleBreaks();
			if (list != null) {
				for (int j = 0; j < list.size(); j++) {
					EmpScheduleBreak scheduleBreak = list.get(j);
					RowItem addItem = new RowItem();
					addItem.setDay("");
					// Break label is the translated text for key 6316 followed by the break
					// number.
					addItem.setType(defaultApp.lang.get(6316) + scheduleBreak.getBreakSno());
					addItem.setIn(DateUtil.convertStringToDate(scheduleBreak.getStartTime()));
					addItem.setOut(DateUtil.convertStringToDate(scheduleBreak.getEndTime()));
					String gapbTime = DateUtil.diffBothTimes(scheduleBreak.getStartTime(), scheduleBreak.getEndTime());
					addItem.setHour(gapbTime);
					resultList.add(addItem);
					doAddEachTimeString(TIME_FORM_BREAK_TIME, gapbTime);
				}
			}
		}
		return resultList;
	}

	private List<RowItem> convertToAppointmentRowItemData(List<AppointmentSalon> data) {
		tempWorkTime = 0;
		tempBreakTime = 0;
		List<RowItem> resultList = new ArrayList<>();
		RowItem addItem;
		// Each appointment adds one row holding the weekday, customer name, a comma-separated list
		// of service names and the service count, with service time converted from minutes.
		for (int i = 0, size = data.size(); i < size; i++) {
			AppointmentSalon apSalon = data.get(i);
			addItem = new RowItem();
			addItem.setDay(DateUtil.convertStringDateToWeekString(defaultApp, apSalon.getReservationDate()));
			
			addItem.setCustormer(apSalon.getName0());
			
			int sSize = 0;
			StringBuffer sbf = new StringBuffer();
			List<AppointmentServiceSalon> list = apSalon.getAppointmentServiceSalons();
			if (list != null) {
				sSize = list.size();
				for (int j = 0; j < sSize; j++) {
					AppointmentServiceSalon aps = list.get(j);
					if (j > 0) {
						sbf.append(", ");
					}
					sbf.append(aps.getItemInfo().getName0());
				}
			}
			
			addItem.setService(sbf.toString());
			addItem.setTotalservice(String.valueOf(sSize));
			addItem.setServiceTime(DateUtil.convertFromMinsToTimeType(apSalon.getServiceTime()));
			
			// Counts appointments, not minutes. For three appointments tempWorkTime ends at 3.
			tempWorkTime += 1;
			// Inserting at index 0 reverses the query order: the last appointment returned is
			// listed first.
			resultList.add(0, addItem);
		}
		return resultList;
	}

	/**
	 * Expects gapTime as hours and minutes separated by a dot. For example, "8.30" splits into "8"
	 * and "30" and adds 8 * 60 + 30 = 510 minutes to the total chosen by mode. Null or empty input
	 * adds nothing.
	 */
	private static void doAddEachTimeString(int mode, String gapTime) {
		if (gapTime != null && gapTime.length() != 0) {
			int minute = 0;
			String[] time = gapTime.split("\\.");
			minute = (Integer.valueOf(time[0]) * 60) + Integer.valueOf(time[1]);
			switch (mode) {
			case TIME_FORM_WORK_TIME:
				tempWorkTime += minute;
				break;
			case TIME_FORM_BREAK_TIME:
				tempBreakTime += minute;
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Same shape as convertToRowItemData but built from worked shifts: each row uses the actual
	 * start and end times, formatted as hours and minutes with AM/PM, followed by rows for that
	 * shift's breaks.
	 */
	private List<RowItem> convertToRowItem(List<EmpWork> data) {
		tempWorkTime = 0;
		tempBreakTime = 0;

		List<RowItem> resultList = new ArrayList<RowItem>();
		RowItem item;
		for (int i = 0, size = data.size(); i < size; i++) {
			EmpWork schedule = data.get(i);

			item = new RowItem();
			item.setDay(DateUtil.convertDayStringAtJava(defaultApp, schedule.getRWorkStart()));
			item.setType("");
			item.setIn(DateUtil.convertStringToDate(schedule.getRWorkStart(),
					"hh:mm a"));
			item.setOut(DateUtil.convertStringToDate(schedule.getRWorkEnd(),
					"hh:mm a"));
			String gapwTime = DateUtil.diffBothTimes(schedule.getRWorkStart(),
					schedule.getRWorkEnd());
			item.setHour(gapwTime);
			resultList.add(item);
			// add work time
			doAddEachTimeString(TIME_FORM_WORK_TIME, gapwTime);

			List<EmpBreak> list = schedule.getEmpBreaks();
			if (list != null) {
				for (int j = 0; j < list.size(); j++) {
					EmpBreak scheduleBreak = list.get(j);
					RowItem addItem = new RowItem();
					addItem.setDay("");
					addItem.setType(defaultApp.lang.get(6316) + scheduleBreak.getSno());
					addItem.setIn(DateUtil.convertStringToDate(
							scheduleBreak.getRBreakStart(), "hh:mm a"));
					addItem.setOut(DateUtil.convertStringToDate(
							scheduleBreak.getRBreakEnd(), "hh:mm a"));
					String gapbTime = DateUtil.diffBothTimes(
							scheduleBreak.getRBreakStart(),
							scheduleBreak.getRBreakEnd());
					addItem.setHour(gapbTime);
					resultList.add(addItem);
					// add break time
					doAddEachTimeString(TIME_FORM_BREAK_TIME, gapbTime);
				}
			}
		}
		return resultList;
	}

	/**
	 * Sets both ends of the range to today. The search string is a four-digit year, then a
	 * two-digit month and day, zero-padded. Calendar months start at 0, hence the + 1. Both labels
	 * show the same date in locale format.
	 */
	private void resetCalendar() {
		Calendar cal = Calendar.getInstance();
		mCalendarFromDate = String.format("%04d%02d%02d",
				cal.get(Calendar.YEAR), cal.get(Calendar.MONTH) + 1,
				cal.get(Calendar.DAY_OF_MONTH));
		mCalendarToDate = mCalendarFromDate;
		setSearchDate(timecard_from_date, cal.getTime());
		setSearchDate(timecard_to_date, cal.getTime());
	}
}
