/*
 * Shows one day of salon appointments as a grid with one column per employee and one row per
 * term-minute slot, plus a list of services beside it. init prepares the business objects, scroll
 * handlers and drag listeners. refresh(Bundle) is the main entry point: it loads the customer,
 * then rebuilds the employee headers, the time column, break blocks and appointment cells for the
 * day held in setDate. The date buttons and the week, month and calendar dialogs move setDate and
 * then redraw. Long-pressing a cell moves an appointment and saves it at once. Dragging a service
 * or tapping empty grid opens the registration dialog; in every case the column index is the
 * position in empList and the row index counts from storeOpenHour.
 */
package com.obvitro.upsalon.salon;

import android.animation.ObjectAnimator;
import android.app.Fragment;
import android.content.ClipData;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.DragEvent;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.CycleInterpolator;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.obvitro.upsalon.DefaultActivity;
import com.obvitro.upsalon.DefaultApp;
import com.obvitro.upsalon.R;
import com.obvitro.upsalon.business.us.BasBL;
import com.obvitro.upsalon.business.us.CashierBL;
import com.obvitro.upsalon.business.us.EmployeeBL;
import com.obvitro.upsalon.business.us.ItemBL;
import com.obvitro.upsalon.dao.AppointmentSalon;
import com.obvitro.upsalon.dao.BasD;
import com.obvitro.upsalon.dao.CashierBank;
import com.obvitro.upsalon.dao.Emp;
import com.obvitro.upsalon.dao.EmpSchedule;
import com.obvitro.upsalon.dao.ItemPolicy;
import com.obvitro.upsalon.dao.MenuItem;
import com.obvitro.upsalon.models.api.CustomerSimple;
import com.obvitro.upsalon.recall.CalendarDlgFragment;
import com.obvitro.upsalon.util.CommonUtil;
import com.obvitro.upsalon.util.ICallback;
import com.obvitro.upsalon.util.LangItem;
import com.obvitro.upsalon.util.SecurityChecker;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.apache.commons.lang3.StringUtils;

@EFragment(R.layout.salon_appointment_fragment)
public class SalonAppointmentFragment extends Fragment {
	/**
	 * Tag used for the drag listener's log lines.
	 */
	final String TAG = "SalonAppointmentFragment";
	/**
	 * Set from startDrag's result when a cell is long-pressed. The drop handler reads it to choose
	 * between moving an existing appointment and creating a new one. It is cleared on drop and on
	 * drag end.
	 */
	boolean mAppointmentDragInProgress = false;
	/**
	 * Set when a service list item is long-pressed. A drop opens the registration dialog only
	 * while this is true.
	 */
	boolean mServiceDragInProgress = false;

	@App
	DefaultApp defaultApp;
	@ViewById
	TextView tvTitle;
	@ViewById
	LinearLayout topFrm;
	@ViewById
	HorizontalScrollView hScrollFrm;
	@ViewById
	ScrollView vScrollFrm;
	@ViewById
	HorizontalScrollView titleFrm;
	@ViewById
	RelativeLayout schdualFrm;
	@ViewById
	TextView tvCashierName;
	@ViewById
	TextView tvCashierInTime;
	@ViewById
	TextView tvCustomerTxt;
	@ViewById
	TextView tvCustomerName;
	@ViewById
	TextView tvPhoneTxt;
	@ViewById
	TextView tvCustomerPhone;
	@ViewById
	TextView tvDesignerTxt;
	@ViewById
	TextView tvDesignerName;
	@ViewById
	TextView tvServiceTxt;
	@ViewById
	ImageView imgCashier;
	@ViewById
	LinearLayout llEmployeeTitle;
	@ViewById
	View endlineView;
	@ViewById
	LinearLayout llTime;
	@ViewById
	Button rbWeek;
	@ViewById
	Button rbMonth;

	@ViewById
	RadioButton rbDaily;
	@ViewById
	RadioButton rbAllService;
	@ViewById
	RadioButton rbTop10;
	@ViewById
	RadioGroup radioGroupService;
	@ViewById
	TextView tvYear;
	@ViewById
	TextView tvMonth;
	@ViewById
	TextView tvDay;

	@ViewById
	ListView serviceTotalListView;
	AppointmentServiceTotalListAdapter appointmentServiceTotalListAdapter;

	@Bean
	SecurityChecker securityChkr;
	@Bean
	CommonUtil commonUtil;

	/**
	 * Store hours for the shown day, filled in by refreshTime. They default to 0:00–23:59 when no
	 * store-hours record applies. The open hour is the vertical offset for every cell and every
	 * drop.
	 */
	private int storeOpenHour;
	private int storeCloseHour;
	private int storeOpenMin;
	private int storeCloseMin;
	/**
	 * Each grid row covers term minutes and each hour has 60 / term rows. refreshTime sets it back
	 * to 15 on every redraw.
	 */
	private int term = 15; // 예약 간격 15분
	/**
	 * Customer from the last refresh bundle. Its empCode moves that employee to the first column.
	 */
	private AppointmentCustomer customer;
	private Emp cashier;
	/**
	 * Column order of the grid: empList index i is column i. The list is padded with blank Emp
	 * entries whose code is "", and the drop and tap handlers ignore those columns.
	 */
	List<Emp> empList;

	private EmployeeBL employeeBL;
	private CashierBL cashierBL;
	private AppointmentBL appointmentBL;
	private ItemBL itemBL;
	private BasBL basBL;

	/**
	 * When true, employees are filtered by their weekday schedule, break blocks are drawn, and
	 * drops or taps outside working time are rejected.
	 */
	private boolean isCheckEmpSchedule = true;
	private boolean isShowWeekDlg = false;
	private boolean isShowMonthDlg = false; // 주/월 dlg가 동시에 뜨지 않도록 하는 flag

	/**
	 * The day being shown. Navigation handlers change this instance in place and then call
	 * dataRefresh and setDate.
	 */
	private Calendar setDate;
	List<CustomerServiceTotalItem> serviceItemList;
	/**
	 * Service picked by a list long-press, passed to the registration dialog when the drag is
	 * dropped.
	 */
	private CustomerServiceTotalItem preSelectService;
	List<AppointmentSalon> appointmentSalonList;
	/**
	 * Appointment picked up by a cell long-press. The drop reuses it with a new employee and time;
	 * drop and drag end both clear it.
	 */
	private AppointmentSalon reservationSalon;

	/**
	 * Non-null while a cashier is in. It decides whether tapping imgCashier opens cashier-in or
	 * cashier-out.
	 */
	private CashierBank cashierBank;

	ObjectAnimator anim;

	/**
	 * Last raw touch position. onCustomTouch subtracts the new position from it to get scroll
	 * deltas.
	 */
	public int xPos;
	public int yPos;

	/**
	 * Customer data passed to the registration dialog for new bookings.
	 */
	private CustomerSimple customerSimple;
	SalonAppointmentRegDlgFragment appointmentRegDlgFragment;

	/**
	 * Builds the generated subclass so the injected views and beans are set up.
	 */
	public static SalonAppointmentFragment newInstance() {
		return SalonAppointmentFragment_.builder().build();
	}

	/**
	 * Exit Btn
	 */
	@Click(R.id.ivNewPage)
	public void onClickExitBtn() {
		((DefaultActivity) getActivity()).showDashboardFragment(true);
	}

	/**
	 * Summary Mode Btn
	 */
	@Click(R.id.btnSalonSumModeIcon)
	public void onClickSummaryModeBtn() {
		// The employee is reset before the callback is registered. The callback receives an Emp
		// and copies its code into DefaultActivity.EMP_CODE before switching to the summary
		// screen.
		securityChkr.resetEmp();
		try {

			securityChkr.setGrantedCallback(new ICallback<Emp>() {
				@Override
				public void call(Emp result) throws Exception {
					DefaultActivity.EMP_CODE = result.getEmpCode();
					((DefaultActivity) getActivity()).showSalonSummaryFragment(true);
				}
			});
			securityChkr.checkSecurityCode("FL166");

		} catch (Exception e) {
			// A failure in the check is only printed and the screen does not change.
			e.printStackTrace();
		}
	}

	/**
	 * Sale Mode Btn
	 */
	@Click(R.id.btnSalonSaleModeIcon)
	public void onClickSaleModeBtn() {
		// Same pattern as the summary button, with its own code and the sales screen as target.
		securityChkr.resetEmp();
		try {

			securityChkr.setGrantedCallback(new ICallback<Emp>() {
				@Override
				public void call(Emp result) throws Exception {
					DefaultActivity.EMP_CODE = result.getEmpCode();
					((DefaultActivity) getActivity()).showSalonSalesFragment(true,null);
				}
			});
			securityChkr.checkSecurityCode("FL168");

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Customer Mode Btn
	 */
	@Click(R.id.btnSalonCustomerModeIcon)
	public void onClickCustomerModeBtn() {
		// Same pattern again, leading to the customer screen.
		securityChkr.resetEmp();
		try {

			securityChkr.setGrantedCallback(new ICallback<Emp>() {
				@Override
				public void call(Emp result) throws Exception {
					DefaultActivity.EMP_CODE = result.getEmpCode();
					((DefaultActivity) getActivity()).showSalonCustomerFragment();
				}
			});
			securityChkr.checkSecurityCode("FL169");

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Click(R.id.btnBeforeDate)
	public void onClickBtnPreDate() {
		// Calendar.add rolls over month and year, so stepping back from the first of a month lands
		// on the previous month's last day. The grid is redrawn first, then the header date.
		setDate.add(Calendar.DATE, -1);
		dataRefresh();
		setDate();
	}

	@Click(R.id.btnNextDate)
	public void onClickBtnNextDate() {
		setDate.add(Calendar.DATE, 1);
		dataRefresh();
		setDate();
	}

	@Click(R.id.dateLayout)
	public void onClickDateLayout() {
		// The first element of the result list is a Date. A null or empty result leaves the shown
		// day unchanged.
		CalendarDlgFragment calendarDlg = CalendarDlgFragment.getInstance(getActivity());
		CalendarDlgFragment.DoCallback callback = new CalendarDlgFragment.DoCallback() {
			public void callback(List<Object> resultList) {
				if (resultList != null && resultList.size() > 0) {
					Date searchDate = (Date) resultList.get(0);
					setDate.setTime(searchDate);
					dataRefresh();
					setDate();
				}

			}
		};
		calendarDlg.setCallback(callback);
		calendarDlg.show(getFragmentManager(), "CALENDAR");
		calendarDlg.setCancelable(true);
	}

	@Click(R.id.rbWeek)
	void onClickRbWeek() {
		// The month flag blocks this button so the two dialogs are never open together. The
		// callback clears the week flag on every call, but it dismisses the dialog and moves the
		// date only for a non-null result.
		if (!isShowMonthDlg) {
			isShowWeekDlg = true;
			final SalonAppointmentWeekDlgFragment salonAppointmentWeekDlgFragment = SalonAppointmentWeekDlgFragment_.builder().build();
			salonAppointmentWeekDlgFragment.show(getFragmentManager(), "salonAppointmentWeekDlgFragment");
			salonAppointmentWeekDlgFragment.setDateCallBack(new ICallback<Date>() {

				@Override
				public void call(Date result) throws Exception {
					isShowWeekDlg = false;
					if (result != null) {
						salonAppointmentWeekDlgFragment.dismiss();
						setDate.setTime(result);
						dataRefresh();
						setDate();
					}
				}

			});
		}
	}

	@Click(R.id.rbMonth)
	void onClickRbMonth() {
		// Mirror of the week button; the month dialog returns a Calendar, which is converted
		// through its milliseconds.
		if (!isShowWeekDlg) {
			isShowMonthDlg = true;
			final SalonAppointmentMonthDlgFragment salonAppointmentMonthDlgFragment = SalonAppointmentMonthDlgFragment_.builder().build();
			salonAppointmentMonthDlgFragment.show(getFragmentManager(), "salonAppointmentMonthDlgFragment");
			salonAppointmentMonthDlgFragment.setCalendarCallBack(new ICallback<Calendar>() {

				@Override
				public void call(Calendar result) throws Exception {
					isShowMonthDlg = false;
					if (result != null) {
						salonAppointmentMonthDlgFragment.dismiss();
						setDate.setTime(new Date(result.getTimeInMillis()));
						dataRefresh();
						setDate();
					}
				}

			});
		}
	}

	/**
	 * Cashier In Out 버튼 이벤트
	 */
	@Click(R.id.imgCashier)
	public void onClickImgCashier() {
		// Cashier in/out
		if (cashierBank == null) {
			// No cashier is in, so a menu callback is registered and the cashier-in dialog is
			// shown. On true, refresh runs with IS_INIT false, so the shown day stays the same.
			defaultApp.setMenuCallBack(new ICallback<Boolean>() {
				@Override
				public void call(Boolean result) throws Exception {
					if (result) {
						Bundle data = new Bundle();
						data.putBoolean("IS_INIT", false);
						refresh(data);
					}
				}
			});
			((DefaultActivity) getActivity()).showCashierInDlgFragment();
		} else {
			// Records this screen as the return target before opening cashier-out.
			defaultApp.setBeforeFragmentTag("SalonAppointmentFragment");
			((DefaultActivity) getActivity()).showCashierOutFragment();
		}
	}

	@AfterViews
	public void init() {
		// The date starts at the current time. initListView must run before initListViewDraging,
		// because the long-press listener reads serviceItemList, which initListView creates.
		setDate = Calendar.getInstance();
		employeeBL = EmployeeBL.getInstance();
		cashierBL = CashierBL.getInstance();
		appointmentBL = AppointmentBL.getInstance();
		itemBL = ItemBL.getInstance();
		basBL = BasBL.getInstance();

		appointmentSalonList = new ArrayList<AppointmentSalon>();

		initScrollView();
		initListView();
		initListViewDraging();

		// ACTION_DOWN is let through so clicks still work, and all later events are consumed. The
		// header therefore scrolls only through scroll(), in step with the grid.
		titleFrm.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					return false; // allow other events like Click to be processed
				}
				return true;
			}
		});

	}

	/**
	 * Missing or null bundle strings become "" through returnStringValue. customer must be built
	 * before refreshEmployee, which reads customer.empCode. refreshEmployee also runs before
	 * dataRefresh, because the holiday branch of refreshSchedule rewrites the header views it
	 * creates.
	 */
	public void refresh(Bundle data) {

		boolean isInit = data.getBoolean("IS_INIT");

		customer = new AppointmentCustomer();
		customer.customerCode = returnStringValue(data, "CUSTOMER_CODE");
		customer.customerName = returnStringValue(data, "CUSTOMER_NAME");
		customer.customerPhone = returnStringValue(data, "CUSTOMER_PHONE");
		customer.empCode = returnStringValue(data, "EMP_CODE");
		customer.empName = returnStringValue(data, "EMP_NAME");
		customer.CardNo = returnStringValue(data, "CARD_NO");
		customer.Email = returnStringValue(data, "CUSTOMER_EMAIL");

		// Copies the same customer fields into the object handed to the registration dialog.
		customerSimple = new CustomerSimple();
		customerSimple.setCustomerCode(customer.customerCode);
		customerSimple.setCustomerName(customer.customerName);
		customerSimple.setMobile(customer.customerPhone);
		customerSimple.setCardNo(customer.CardNo);
		customerSimple.setEMail(customer.Email);

		tvDesignerName.setText(""); // 디자이너
		tvCustomerPhone.setText("");
		tvCustomerName.setText("");

		if (!CommonUtil.stringIsNullOrEmpty(customer.empName))
			tvDesignerName.setText(customer.empName); // 디자이너
		if (!CommonUtil.stringIsNullOrEmpty(customer.customerPhone))
			tvCustomerPhone.setText(customer.customerPhone);
		if (!CommonUtil.stringIsNullOrEmpty(customer.customerName))
			tvCustomerName.setText(customer.customerName);

		// IS_INIT true jumps back to today; false keeps the day being viewed.
		if (isInit)
			setDate = Calendar.getInstance();
		refreshEmployee();
		dataRefresh();
		setCashier();
		setDate();

		initLang();
		initTheme();

		// Selects Top 10 so that setDataListView reads that radio state.
		rbTop10.performClick();
		setDataListView();
	}

	private void initTheme() {
		try {
			commonUtil.setTopTitleThemeExecute(topFrm);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void initLang() {
		defaultApp.initViewLang(new LangItem(tvTitle, 6575), new LangItem(tvCustomerTxt, 1183), new LangItem(tvPhoneTxt, 5842), new LangItem(tvDesignerTxt, 6576),
				new LangItem(tvServiceTxt, 1390), new LangItem(rbWeek, 6650), new LangItem(rbMonth, 6651), new LangItem(rbDaily, 6649), new LangItem(rbAllService, 6810), new LangItem(rbTop10, 6811));
	}

	/**
	 * Grid redraw used by the navigation handlers; it only delegates to refreshSchedule.
	 */
	public void dataRefresh() {
		refreshSchedule();
	}

	private void setCashier() {
		// A non-null result shows the cashier's name and open time in 12-hour form with AM/PM,
		// plus the "in" icon. A null result clears both fields and shows the "out" icon.
		CashierBank cashierBank = cashierBL.getCashierInStateCashierBank();

		if (cashierBank != null) {
			this.cashierBank = cashierBank;
			cashier = cashierBank.getEmp();

			tvCashierName.setText(cashier.getName0());
			tvCashierInTime.setText(DateFormat.format("yyyy-MM-dd hh:mm a", cashierBank.getOpenDate()));
			imgCashier.setImageResource(R.drawable.salon_btn_in);
		} else {
			this.cashierBank = null;
			tvCashierName.setText("");
			tvCashierInTime.setText("");
			imgCashier.setImageResource(R.drawable.salon_btn_out);
		}
	}

	/**
	 * Formats the shown day as yyyyMMdd, with month and day zero-padded to two digits, for eight
	 * characters. This key is used both for loading and for new appointments.
	 */
	private String getHDATE() {
		Date now = setDate.getTime();
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
		return dateFormat.format(now);
	}

	/**
	 * Fills the year, localized month name and day of month from setDate.
	 */
	private void setDate() {
		tvYear.setText(Integer.toString(setDate.get(Calendar.YEAR)));
		setMonth(setDate);
		tvDay.setText(Integer.toString(setDate.get(Calendar.DAY_OF_MONTH)));
	}

	public void setMonth(Calendar cal) {
		// Calendar.MONTH is zero-based, and each constant maps to its own language entry.
		final int month = cal.get(Calendar.MONTH);

		switch (month) {
		case Calendar.JANUARY:
			tvMonth.setText(defaultApp.lang.get(6851));
			break;
		case Calendar.FEBRUARY:
			tvMonth.setText(defaultApp.lang.get(6852));
			break;
		case Calendar.MARCH:
			tvMonth.setText(defaultApp.lang.get(6853));
			break;
		case Calendar.APRIL:
			tvMonth.setText(defaultApp.lang.get(6854));
			break;
		case Calendar.MAY:
			tvMonth.setText(defaultApp.lang.get(6855));
			break;
		case Calendar.JUNE:
			tvMonth.setText(defaultApp.lang.get(6856));
			break;
		case Calendar.JULY:
			tvMonth.setText(defaultApp.lang.get(6857));
			break;
		case Calendar.AUGUST:
			tvMonth.setText(defaultApp.lang.get(6858));
			break;
		case Calendar.SEPTEMBER:
			tvMonth.setText(defaultApp.lang.get(6859));
			break;
		case Calendar.OCTOBER:
			tvMonth.setText(defaultApp.lang.get(6860));
			break;
		case Calendar.NOVEMBER:
			tvMonth.setText(defaultApp.lang.get(6861));
			break;
		case Calendar.DECEMBER:
			tvMonth.setText(defaultApp.lang.get(6862));
			break;
		}
	}

	/**
	 * DAY_OF_WEEK - 1 maps Sunday (1) to "0" and Saturday (7) to "6". That string is the weekday
	 * filter and matches EmpSchedule weektype values.
	 */
	public void refreshEmployee() {
		try {
			if (isCheckEmpSchedule)
				empList = employeeBL.getEmpListAllOrderByNameBySchedule(Integer.toString(setDate.get(Calendar.DAY_OF_WEEK) - 1), "");
			else
				empList = employeeBL.getEmpListAllOrderByName();

			int size = empList.size();

			llEmployeeTitle.removeAllViews();

			if (empList != null) {

				// Moves the customer's designer to index 0 so that person becomes the first
				// column.
				if (!CommonUtil.stringIsNullOrEmpty(customer.empCode)) {
					for (int i = 0; i < empList.size(); i++) {
						if (empList.get(i).getEmpCode().equals(customer.empCode)) {
							Emp emp = empList.get(i);
							empList.remove(i);
							empList.add(0, emp);
							break;
						}
					}
				}

				// Padding starts at size + 1 and stops before 5. For example, size 2 adds i = 3
				// and 4, giving 4 columns; size 0 adds four blanks, giving 4 columns. Sizes of 4
				// or more are not padded.
				if (size < 5) {
					for (int i = size + 1; i < 5; i++) {
						Emp emp = new Emp();
						emp.setEmpCode("");
						emp.setName0("");
						empList.add(emp);
					}
				}
				// Recounted after padding so the grid width includes the blank columns.
				size = empList.size();

				for (Emp emp : empList) {
					// Headers are added in list order so header i sits above column i.
					AppointmentEmployeeTitleView empView = AppointmentEmployeeTitleView_.build(getActivity());
					empView.setItem(emp);
					empView.refresh();

					commonUtil.setListHeaderThemeExecute(empView.llRoot);

					LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
					llEmployeeTitle.addView(empView, param);
				}
			}

			// Grid width is 220 px per column, the unit of the cells and of the drop mapping
			// (x / 220). For example, 4 columns give 880 px.
			int pixels = size * AppointmentCellView.WIDTH_SIZE;

			// Sizing the grid to all columns lets the horizontal scroll reach the last employee.
			schdualFrm.setLayoutParams(new FrameLayout.LayoutParams(pixels, FrameLayout.LayoutParams.MATCH_PARENT));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 오픈, 클로즈 시간 설정 refresh
	 * 
	 * @return 휴일이면 true
	 */
	public boolean refreshTime() {
		// Resets the store hours and term each time, so a day without a record keeps the full
		// 0:00–23:59 range.
		boolean result = false;

		storeOpenHour = 0;
		storeCloseHour = 23;
		storeOpenMin = 0;
		storeCloseMin = 59;
		term = 15;

		BasD openTime = null;

		try {
			int dayOfWeek = 0;
			dayOfWeek = setDate.get(Calendar.DAY_OF_WEEK);

			// Each weekday reads its own "WB" record, with codes 100 to 106 running from Sunday to
			// Saturday.
			switch (dayOfWeek) {
			case Calendar.SUNDAY:
				openTime = basBL.getBasDByBasCode("WB", "100");
				break;
			case Calendar.MONDAY:
				openTime = basBL.getBasDByBasCode("WB", "101");
				break;
			case Calendar.TUESDAY:
				openTime = basBL.getBasDByBasCode("WB", "102");
				break;
			case Calendar.WEDNESDAY:
				openTime = basBL.getBasDByBasCode("WB", "103");
				break;
			case Calendar.THURSDAY:
				openTime = basBL.getBasDByBasCode("WB", "104");
				break;
			case Calendar.FRIDAY:
				openTime = basBL.getBasDByBasCode("WB", "105");
				break;
			case Calendar.SATURDAY:
				openTime = basBL.getBasDByBasCode("WB", "106");
				break;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		if (openTime != null) {
			// An empty or "0" data1 marks a closed day. The method returns true before it touches
			// the time column, and refreshSchedule then handles the closed layout.
			if (StringUtils.isEmpty(openTime.getData1()) || openTime.getData1().equals("0"))
				return true;

			// Both times must be exactly five characters in "HH:mm" form; "09:30" gives hour 9 and
			// minute 30. Any other length keeps the defaults.
			if (!StringUtils.isEmpty(openTime.getData2()) && !StringUtils.isEmpty(openTime.getData3())) {
				if (openTime.getData2().length() == 5 && openTime.getData3().length() == 5) {

					storeOpenHour = Integer.parseInt(openTime.getData2().substring(0, 2));
					storeOpenMin = Integer.parseInt(openTime.getData2().substring(3, 5));
					storeCloseHour = Integer.parseInt(openTime.getData3().substring(0, 2));
					storeCloseMin = Integer.parseInt(openTime.getData3().substring(3, 5));
				}
			}
		}

		// Rows per hour; with term 15 this is 4.
		int minFor = 60 / term;
		llTime.removeAllViews();

		// The end line shows only for a span of at least 6 whole hours, for example 10 to 18 gives
		// 8.
		if (storeCloseHour - storeOpenHour >= 6)
			endlineView.setVisibility(View.VISIBLE);
		else
			endlineView.setVisibility(View.GONE);

		{
			// Hours run from open to close inclusive, and each hour appends minFor rows to llTime.
			for (int i = storeOpenHour; i <= storeCloseHour; i++) {

				int termStart = 1;
				int termEnd = minFor;

				// With an opening minute of 30, termStart becomes 2, so the first row of the
				// opening hour has a blank label.
				if (i == storeOpenHour) {
					// 오픈 시각의 분을 간격 단위로 내림
					termStart = storeOpenMin / term;
				}
				// The closing minute is rounded up to whole slots: 40 gives 40 / 15 = 2, and the
				// remainder 10 raises it to 3. Rows 1 to 3 are drawn and the method returns at row
				// 4. A closing minute of 0 gives termEnd 0, so the closing hour adds no labelled
				// rows.
				if (i == storeCloseHour) {
					termEnd = storeCloseMin / term;
					if (storeCloseMin % term > 0) {
						termEnd++;
					}
				}

				for (int j = 1; j <= minFor; j++) {

					AppointmentTimeItemView timeView = AppointmentTimeItemView_.build(getActivity());
					String timeStr = "";

					if (j < termStart) {
						timeStr = "";
					} else {
						if (termEnd == 0)
							return false;

						if (termEnd < j)
							return false;

						// The last row of each hour is labelled with the next hour on a 12-hour
						// clock. For i = 11, (12) % 12 is 0, which becomes "12 PM"; for i = 8 it
						// gives "9 AM". The label is left blank at the closing hour.
						if (j % (minFor) == 0) {
							if (i == storeCloseHour || (i + 1 == storeCloseHour && storeCloseMin == 0))
								timeStr = "";
							else {
								timeStr += (i + 1) % 12;
								if (timeStr.equals("0"))
									timeStr = "12";

								if (i + 1 >= 12)
									timeStr += " PM";
								else
									timeStr += " AM";
							}
						} else {
							// Other rows show the minute mark, for example j = 2 gives "30" at a
							// smaller size.
							timeStr += (j * term);
							timeView.tvTime.setTextSize(14);
						}
					}

					// Each iteration appends exactly one row, blank or labelled.
					if (timeStr != null) {
						timeView.setText(timeStr);
						LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
						llTime.addView(timeView, param);
					}
				}
			}
		}

		return result;

	}

	/**
	 * Translucent highlight the size of one cell, rebuilt on every schedule redraw and moved to
	 * the hovered cell during a drag.
	 */
	View indicatorView;

	/**
	 * The cell's tag, its appointment id, becomes the clip text, and the view itself travels as
	 * local state. The original cell is hidden while its shadow is dragged.
	 */
	private void AppointmentViewLongClicked(View v) {
		ClipData data = ClipData.newPlainText("DragData", (String) v.getTag());
		mAppointmentDragInProgress = v.startDrag(data, new View.DragShadowBuilder(v), v, 0);
		Log.v((String) v.getTag(), "starting drag? " + mAppointmentDragInProgress);
		v.setVisibility(View.GONE);
		reservationSalon = ((AppointmentCellView) v).getAppointmentSalon(); // 드래그하려는 항목 저장해둠
	}

	/**
	 * Position is the column index given to the cell in refreshSchedule, so it picks that column's
	 * employee. A non-null dialog result reopens this screen with IS_INIT false, which keeps the
	 * day.
	 */
	private void AppointmentViewClicked(View v) {

		int position = ((AppointmentCellView) v).getPosition();

		appointmentRegDlgFragment = SalonAppointmentRegDlgFragment_.builder().build();

		appointmentRegDlgFragment.setInfo(empList.get(position), null, ((AppointmentCellView) v).getAppointmentSalon(), null);
		appointmentRegDlgFragment.show(getFragmentManager(), "salonAppointmentRegDlgFragment");
		appointmentRegDlgFragment.setCallback(new ICallback<AppointmentSalon>() {

			@Override
			public void call(AppointmentSalon result) throws Exception {
				if (result != null) {
					Bundle data = new Bundle();
					data.putBoolean("IS_INIT", false);
					((DefaultActivity) getActivity()).showSalonAppointmentFragment(data);
				}
			}
		});
	}

	/**
	 * refreshTime must run first, because it sets the store hours and term that every block and
	 * cell below uses for its position.
	 */
	private void refreshSchedule() {

		boolean isHoliday = refreshTime();
		if (schdualFrm.getChildCount() > 0) {
			schdualFrm.removeAllViews();
		}

		// 휴일인 경우
		if (isHoliday) {
			final int MINIMUM_WIDTH_SIZE = 1;

			// On a closed day the headers are refreshed with "" and the time column is replaced by
			// one narrow spacer. Both grid listeners are then removed, so nothing can be dropped
			// or tapped.
			if (llEmployeeTitle.getChildCount() > 0) {
				for (int i = 0; i < llEmployeeTitle.getChildCount(); i++) {
					AppointmentEmployeeTitleView child = (AppointmentEmployeeTitleView_) llEmployeeTitle.getChildAt(i);
					child.refresh("");
				}
			}
			
			if (llTime.getChildCount() > 0){
				llTime.removeAllViews();
				
				TextView tvTime			= new TextView(getActivity());
				
				LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(MINIMUM_WIDTH_SIZE, 528);
		
				llTime.addView(tvTime, params1);
			}

			// 휴무 표시
			TextView tvHoliday = new TextView(getActivity());
			// One fixed-width "Closed" label fills the grid area.
			LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(880, LinearLayout.LayoutParams.MATCH_PARENT);
			tvHoliday.setLayoutParams(params1);
			tvHoliday.setText("Closed");
			tvHoliday.setGravity(Gravity.CENTER);
			tvHoliday.setTextColor(getResources().getColor(R.color.black));
			tvHoliday.setBackgroundColor(getResources().getColor(R.color.white));
			tvHoliday.setTextSize(32);
			schdualFrm.addView(tvHoliday);

			schdualFrm.setOnDragListener(null);
			schdualFrm.setOnTouchListener(null);
		} else {
			// Listeners are cleared and installed again, so they come back after a closed day.
			// refreshEmployee rebuilds the columns for the current weekday.
			serviceTotalListView.setOnItemLongClickListener(null);
			schdualFrm.setOnDragListener(null);
			schdualFrm.setOnTouchListener(null);
			initListViewDraging();
			refreshEmployee();

			// Break blocks are drawn only for real employees; blank padding columns are skipped.
			if (isCheckEmpSchedule) {
				for (int i = 0; i < empList.size(); i++) {
					Emp emp = empList.get(i);
					if (StringUtils.isEmpty(emp.getEmpCode()))
						continue;

					// Minutes from the top of the opening hour to the opening minute, rounded up
					// to a whole slot. Opening at 9:20 gives 20, which becomes 30, and covers the
					// part of the first hour before opening.
					int beforeOpenMin = diffMin(storeOpenHour, 0, storeOpenHour, storeOpenMin);

					if (beforeOpenMin != 0) {
						AppointmentCellBreakView breakView = AppointmentCellBreakView_.build(getActivity());
						breakView.setItem(storeOpenHour, 0, beforeOpenMin, i);
						breakView.refresh(storeOpenHour);
						schdualFrm.addView(breakView);
					}

					int workStartHour = 0;
					int workStartMin = 0;

					int workEndHour = 0;
					int workEndMin = 0;

					EmpSchedule daySchedule = null;

					// Takes the first schedule whose weektype matches today's "0" to "6" code.
					if (emp.getEmSchedules() != null) {
						for (EmpSchedule schedule : emp.getEmSchedules()) {
							if (Integer.toString(setDate.get(Calendar.DAY_OF_WEEK) - 1).equals(schedule.getWeektype())) {
								daySchedule = schedule;
								break;
							}
						}
					}

					if (daySchedule != null) {
						// Schedule times are "HHmm" with no colon, unlike the store's "HH:mm";
						// "0930" gives 9 and 30.
						workStartHour = Integer.parseInt(daySchedule.getStartTime().substring(0, 2));
						workStartMin = Integer.parseInt(daySchedule.getStartTime().substring(2, 4));

						workEndHour = Integer.parseInt(daySchedule.getEndTime().substring(0, 2));
						workEndMin = Integer.parseInt(daySchedule.getEndTime().substring(2, 4));

						// The employee starts after the store opens, so the gap is blocked. Store
						// 9:00 and work 10:30 give a 90-minute block from 9:00.
						if (workStartHour > storeOpenHour || (workStartHour == storeOpenHour && workStartMin > storeOpenMin)) {
							AppointmentCellBreakView breakView = AppointmentCellBreakView_.build(getActivity());
							int diffMin = diffMin(storeOpenHour, storeOpenMin, workStartHour, workStartMin);

							breakView.setItem(storeOpenHour, storeOpenMin, diffMin, i);
							breakView.refresh(storeOpenHour);
							schdualFrm.addView(breakView);
						}

						// The employee leaves before closing, so the block runs from the end of
						// work to the store's close.
						if (workEndHour < storeCloseHour || (workEndHour == storeCloseHour && workEndMin < storeCloseMin)) {
							AppointmentCellBreakView breakView = AppointmentCellBreakView_.build(getActivity());
							int diffMin = diffMin(workEndHour, workEndMin, storeCloseHour, storeCloseMin);

							breakView.setItem(workEndHour, workEndMin, diffMin, i);
							breakView.refresh(storeOpenHour);
							schdualFrm.addView(breakView);
						}
					}
				}
			}

			final String hdate = getHDATE();

			try {
				// Each appointment is wrapped in a temp entry to work out how many share one start
				// time.
				appointmentSalonList.clear();
				appointmentSalonList.addAll(appointmentBL.getAppointmentByDate(hdate));

				if (appointmentSalonList != null) {
					ArrayList<AppointmentSalonTemp> salonTempList = new ArrayList<SalonAppointmentFragment.AppointmentSalonTemp>();

					for (AppointmentSalon appointmentSalon : appointmentSalonList) {
						AppointmentSalonTemp salonTemp = new AppointmentSalonTemp();
						salonTemp.appointmentSalon = appointmentSalon;
						salonTempList.add(salonTemp);
					}

					// Entries are grouped by exact reservationTime string and empCode. The first
					// unassigned entry counts later unassigned matches, then gives them positions
					// 2, 3 and so on with the same count. For example, three 10:00 bookings for
					// one employee get count 3 and positions 1 to 3. Bookings that overlap but
					// start at different times are not grouped.
					for (int i = 0; i < salonTempList.size(); i++) {
						AppointmentSalonTemp curSal = salonTempList.get(i);
						if (curSal.sameTimeCnt == -1) {
							curSal.sameTimeCnt = 1;
							curSal.sameTimePosition = 1;

							for (int j = i + 1; j < salonTempList.size(); j++) {
								AppointmentSalonTemp targetSal = salonTempList.get(j);

								if (curSal.appointmentSalon.getReservationTime().equals(targetSal.appointmentSalon.getReservationTime()) && curSal.appointmentSalon.getEmpCode().equals(targetSal.appointmentSalon.getEmpCode())) {
									if (targetSal.sameTimeCnt == -1) {
										curSal.sameTimeCnt++;
									}
								}
							}

							int cnt = 1;

							for (int j = i + 1; j < salonTempList.size(); j++) {
								AppointmentSalonTemp targetSal = salonTempList.get(j);

								if (curSal.appointmentSalon.getReservationTime().equals(targetSal.appointmentSalon.getReservationTime()) && curSal.appointmentSalon.getEmpCode().equals(targetSal.appointmentSalon.getEmpCode())) {
									if (targetSal.sameTimeCnt == -1) {
										targetSal.sameTimeCnt = curSal.sameTimeCnt;
										cnt++;
										targetSal.sameTimePosition = cnt;
									}
								}
							}
						}
					}

					for (AppointmentSalonTemp salonTemp : salonTempList) {
						final AppointmentCellView v = AppointmentCellView_.build(getActivity());
						// Touches feed onCustomTouch for drag scrolling. DOWN schedules the long
						// press after LONG_PRESS_TIME, and MOVE cancels it. UP cancels it and
						// counts as a tap only if the long press never fired. Returning true keeps
						// the touch from reaching the grid's own tap handler.
						v.setOnTouchListener(new View.OnTouchListener() {

							@Override
							public boolean onTouch(View v, MotionEvent event) {
								onCustomTouch("CellView", v, event);
								switch (event.getAction()) {
								case MotionEvent.ACTION_DOWN:
									isLongClicked = false;
									_longPressed = new AppointmentLongClickRunnable(v);
									_handler.postDelayed(_longPressed, LONG_PRESS_TIME);
									break;
								case MotionEvent.ACTION_UP:
									_handler.removeCallbacks(_longPressed);
									if (!isLongClicked)
										AppointmentViewClicked(v);
									break;
								case MotionEvent.ACTION_MOVE:
									_handler.removeCallbacks(_longPressed);
									break;

								default:
									break;
								}
								return true;
							}
						});
						
						
						// The column is found by empCode; with no match the cell falls into column
						// 0.
						int position = 0;
						for (int i = 0; i < empList.size(); i++) {
							if (empList.get(i).getEmpCode().equals(salonTemp.appointmentSalon.getEmpCode())) {
								position = i;
								break;
							}
						}
						// The id becomes the tag, which the long press casts to String for the
						// clip data.
						v.setTag(salonTemp.appointmentSalon.get_id());
						v.setItem(salonTemp.appointmentSalon, position, salonTemp.sameTimeCnt, salonTemp.sameTimePosition);
						v.refresh(storeOpenHour);
						schdualFrm.addView(v);
					}
				}

				// Added last so it draws above the cells, and kept hidden until a drag starts.
				indicatorView = new View(getActivity());
				indicatorView.setBackgroundColor(Color.parseColor("#55000000"));
				LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(AppointmentCellView.WIDTH_SIZE, AppointmentCellView.HEIGHT_SIZE);
				schdualFrm.addView(indicatorView, param);
				indicatorView.setVisibility(View.GONE);

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Seconds and milliseconds are zeroed so the difference is in whole minutes, then rounded up
	 * to a multiple of term. For example, 9:00 to 10:20 is 80; 80 % 15 = 5, so 80 - 5 + 15 = 90.
	 */
	private int diffMin(int startHour, int startMin, int endHour, int endMin) {
		Calendar startTime = Calendar.getInstance();
		startTime.set(Calendar.HOUR, startHour);
		startTime.set(Calendar.MINUTE, startMin);
		startTime.set(Calendar.SECOND, 0);
		startTime.set(Calendar.MILLISECOND, 0);

		Calendar endTime = Calendar.getInstance();
		endTime.set(Calendar.HOUR, endHour);
		endTime.set(Calendar.MINUTE, endMin);
		endTime.set(Calendar.SECOND, 0);
		endTime.set(Calendar.MILLISECOND, 0);

		int diffMin = (int) ((endTime.getTimeInMillis() - startTime.getTimeInMillis()) / 1000 / 60);

		if (diffMin % term != 0) {
			diffMin = diffMin - diffMin % term;
			diffMin = diffMin + term;
		}

		return diffMin;
	}

	/**
	 * Wires three listeners: a long press on a service item starts a drag, the grid accepts drops,
	 * and a tap on empty grid starts a new booking.
	 */
	private void initListViewDraging() {
		serviceTotalListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View v, int position, long id) {
				// The service is picked by list position from serviceItemList, the list the
				// adapter shows.
				ClipData data = ClipData.newPlainText("DragData", (String) v.getTag());
				mServiceDragInProgress = v.startDrag(data, new View.DragShadowBuilder(v), v, 0);
				preSelectService = serviceItemList.get(position);
				Log.v((String) v.getTag(), "starting drag? " + mServiceDragInProgress);
				return false;
			}
		});

		schdualFrm.setOnDragListener(new View.OnDragListener() {
			// Kept per listener instance. It tells ACTION_DRAG_ENDED whether the drag ever reached
			// the grid.
			boolean isEntered = false;

			@Override
			public boolean onDrag(View v, DragEvent event) {
				boolean result = true;
				final int action = event.getAction();
				final int x = (int) event.getX();
				final int y = (int) event.getY();
				// Maps the drop point to a cell: the x index selects the empList column and the y
				// index counts term-minute rows from the opening hour.
				final int xDivider = x / AppointmentCellView.WIDTH_SIZE;
				final int yDivider = y / AppointmentCellView.HEIGHT_SIZE;
				switch (action) {
				case DragEvent.ACTION_DRAG_STARTED:
					Log.i(TAG, "drag started in dropTarget");
					indicatorView.setVisibility(View.VISIBLE);
					break;
				case DragEvent.ACTION_DRAG_ENTERED:
					Log.i(TAG, "drag entered dropTarget");
					// Alpha pulses between 1 and 0.5 for 40 cycles over 30000 ms, about 750 ms
					// each. Exit, drop and end stop it.
					anim = ObjectAnimator.ofFloat(v, "alpha", 1f, .5f);
					anim.setInterpolator(new CycleInterpolator(40));
					anim.setDuration(30000);
					anim.start();
					isEntered = true;
					break;
				case DragEvent.ACTION_DRAG_EXITED:
					Log.i(TAG, "drag exited dropTarget");
					if (anim != null) {
						anim.end();
						anim = null;
					}
					isEntered = false;
					break;
				case DragEvent.ACTION_DROP:
					Log.i(TAG, "drag drop in dropTarget");

					if (anim != null) {
						anim.end();
						anim = null;
					}

					// A blank padding column rejects the drop. The redraw brings back a cell
					// hidden by the long press.
					if (empList.get(xDivider).getEmpCode().equals("")) {
						refreshSchedule();
						return false;
					}

					// 시간을 간격만큼 끊어서 생각함
					int time = yDivider * term;
					// Row 6 with term 15 gives 90 minutes, so a 9 o'clock opening yields 10:30.
					int selHour = time / 60;
					selHour += storeOpenHour;
					int selMin = time % 60;

					// Builds a zero-padded "HH:mm" string, for example hour 9 and minute 5 become
					// "09:05".
					String reservationTimeStr = "";
					reservationTimeStr += selHour;
					if (selHour < 10)
						reservationTimeStr = "0" + reservationTimeStr;
					reservationTimeStr += ":";
					if (selMin < 10)
						reservationTimeStr += "0";

					reservationTimeStr += selMin;

					// Outside store or working hours the drop is refused. The flags and indicator
					// are cleared and the redraw restores the hidden cell.
					if (isCheckEmpSchedule) {
						if (!isWorkTime(empList.get(xDivider), selHour, selMin)) {
							mAppointmentDragInProgress = false;
							mServiceDragInProgress = false;
							indicatorView.setVisibility(View.GONE);
							refreshSchedule();
							break;
						}
					}

					final AppointmentSalon appointmentSalon;
					// A move reuses the picked-up record with the new employee and time and keeps
					// its date. Any other drop builds a new record for the shown day.
					if (mAppointmentDragInProgress && reservationSalon != null) {
						appointmentSalon = reservationSalon;
						appointmentSalon.setEmpCode(empList.get(xDivider).getEmpCode());
					} else {
						appointmentSalon = new AppointmentSalon();
						appointmentSalon.setEmpCode(empList.get(xDivider).getEmpCode());
						appointmentSalon.setReservationDate(getHDATE());
					}
					appointmentSalon.setReservationTime(reservationTimeStr);

					reservationSalon = null;

					event.getClipData();

					// A moved appointment is saved and redrawn here. A service drop is not saved;
					// it goes to the dialog below.
					if (mAppointmentDragInProgress) {
						mAppointmentDragInProgress = false;
						indicatorView.setVisibility(View.GONE);

						try {
							appointmentBL.saveAppointment(appointmentSalon);
							refreshSchedule();
						} catch (Exception e) {
							e.printStackTrace();
						}
					} else {
						mAppointmentDragInProgress = false;
						indicatorView.setVisibility(View.GONE);
					}

					// 예약 관리 dlg
					if (mServiceDragInProgress) {
						// The dialog gets the column's employee, the current customer, the new
						// slot and the dragged service.
						appointmentRegDlgFragment = SalonAppointmentRegDlgFragment_.builder().build();
						appointmentRegDlgFragment.setInfo(empList.get(xDivider), customerSimple, appointmentSalon, preSelectService);
						appointmentRegDlgFragment.show(getFragmentManager(), "salonAppointmentRegDlgFragment");
						appointmentRegDlgFragment.setCallback(new ICallback<AppointmentSalon>() {
							@Override
							public void call(AppointmentSalon result) throws Exception {
								if (result != null) {
									Bundle data = new Bundle();
									data.putBoolean("IS_INIT", false);
									((DefaultActivity) getActivity()).showSalonAppointmentFragment(data);
								}
							}
						});

						mServiceDragInProgress = false;
						indicatorView.setVisibility(View.GONE);
					}

					break;
				case DragEvent.ACTION_DRAG_ENDED:
					Log.i(TAG, "drag ended in dropTarget");
					if (anim != null) {
						anim.end();
						anim = null;
					}
					// Drag end clears the pending record, both drag flags and the indicator. If the
					// drag never entered the grid, the hidden cell is redrawn.
					reservationSalon = null;
					mAppointmentDragInProgress = false;
					mServiceDragInProgress = false;
					indicatorView.setVisibility(View.GONE);
					if (isEntered == false)
						refreshSchedule();
					Log.i(TAG, "other action in dropzone: " + action);
					result = false;
					break;
				case DragEvent.ACTION_DRAG_LOCATION:
					Log.i(TAG, "drag proceeding in dropTarget: " + event.getX() + ", " + event.getY());
					// Snaps the highlight to the cell under the finger by multiplying the indices
					// back to pixels.
					indicatorView.setTranslationX(xDivider * AppointmentCellView.WIDTH_SIZE);
					indicatorView.setTranslationY(yDivider * AppointmentCellView.HEIGHT_SIZE);
					break;
				default:
					Log.i(TAG, "other action in dropzone: " + action);
					result = false;
					break;
				}
				return result;
			}
		});

		// Empty-grid touches: DOWN feeds scroll tracking, and UP turns the touch point into a new
		// booking for that cell.
		schdualFrm.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				int action = event.getAction();
				int x = (int) event.getX();
				int y = (int) event.getY();
				switch (action) {
				case MotionEvent.ACTION_DOWN:
					System.out.println("DOWN : x = " + x + " // y = " + y);
					onCustomTouch("SchdualFrm", v, event);
					break;
				case MotionEvent.ACTION_MOVE:
					System.out.println("MOVE : x = " + x + " // y = " + y);
					break;
				case MotionEvent.ACTION_UP:
					System.out.println("UP : x = " + x + " // y = " + y);
					final int xDivider = x / AppointmentCellView.WIDTH_SIZE;
					final int yDivider = y / AppointmentCellView.HEIGHT_SIZE;

					// Taps on blank padding columns do nothing.
					if (empList.get(xDivider).getEmpCode().equals("")) {
						break;
					}

					final AppointmentSalon appointmentSalon = new AppointmentSalon();
					appointmentSalon.setEmpCode(empList.get(xDivider).getEmpCode());
					appointmentSalon.setReservationDate(getHDATE());

					// 시간을 간격만큼 끊어서 생각함
					int time = yDivider * term;
					int selHour = time / 60;
					selHour += storeOpenHour;
					int selMin = time % 60;

					// A tap outside working time does nothing.
					if (isCheckEmpSchedule) {
						if (!isWorkTime(empList.get(xDivider), selHour, selMin)) {
							break;
						}
					}

					String reservationTimeStr = "";
					reservationTimeStr += selHour;
					if (selHour < 10)
						reservationTimeStr = "0" + reservationTimeStr;
					reservationTimeStr += ":";
					if (selMin < 10)
						reservationTimeStr += "0";

					reservationTimeStr += selMin;

					appointmentSalon.setReservationTime(reservationTimeStr);

					reservationSalon = null;

					// 예약 관리 dlg
					appointmentRegDlgFragment = SalonAppointmentRegDlgFragment_.builder().build();
					// No service is preselected for a tapped slot.
					appointmentRegDlgFragment.setInfo(empList.get(xDivider), customerSimple, appointmentSalon, null);
					appointmentRegDlgFragment.show(getFragmentManager(), "salonAppointmentRegDlgFragment");
					appointmentRegDlgFragment.setCallback(new ICallback<AppointmentSalon>() {

						@Override
						public void call(AppointmentSalon result) throws Exception {
							if (result != null) {
								Bundle data = new Bundle();
								data.putBoolean("IS_INIT", false);
								((DefaultActivity) getActivity()).showSalonAppointmentFragment(data);
							}
						}
					});

					mServiceDragInProgress = false;
					indicatorView.setVisibility(View.GONE);

					break;
				default:
					break;
				}

				return true;
			}
		});
	}

	/**
	 * The adapter keeps this same list instance. setDataListView refills it in place and then
	 * notifies the adapter.
	 */
	private void initListView() {
		appointmentServiceTotalListAdapter = new AppointmentServiceTotalListAdapter(getActivity());
		serviceTotalListView.setAdapter(appointmentServiceTotalListAdapter);
		serviceItemList = new ArrayList<CustomerServiceTotalItem>();
		appointmentServiceTotalListAdapter.setItems(serviceItemList);
	}

	@Click({ R.id.rbAllService, R.id.rbTop10 })
	public void onClickRadioBtns() {
		setDataListView();
	}

	/**
	 * Top 10 loads getMenuItemList in the order returned; All loads getAllMenuItemList and sorts
	 * it by name.
	 */
	private void setDataListView() {
		try {
			serviceItemList.clear();

			List<MenuItem> serviceList = new ArrayList<MenuItem>();

			if (radioGroupService.getCheckedRadioButtonId() == rbTop10.getId()) {
				serviceList = itemBL.getMenuItemList();
			} else {
				serviceList = itemBL.getAllMenuItemList();
			}

			if (serviceList != null) {
				for (MenuItem service : serviceList) {

					ItemPolicy policy = service.getItem().getItemPolicyInfo(); // 서비스 시간

					// Service time falls back to 0 when the item has no policy or no time.
					int serviceTime = 0;
					if (policy != null && policy.getServiceTime() != null)
						serviceTime = policy.getServiceTime();

					serviceItemList.add(new CustomerServiceTotalItem(service.getItemCode(), serviceTime, service.getColor(), service.getItem().getName0(), 0));
				}
			}

			if (radioGroupService.getCheckedRadioButtonId() == rbAllService.getId()) {
				Collections.sort(serviceItemList, new NameAscCompare());
			}

			serviceTotalListView.setSelection(0);
			appointmentServiceTotalListAdapter.notifyDataSetChanged();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The slot start must be at or after opening and strictly before closing, and the same holds
	 * for the employee's schedule when one matches the weekday. With store 9:00–18:00 and work
	 * 10:00–17:00, 9:45 gives false, 10:00 true and 17:00 false. Without a schedule only store
	 * hours count.
	 */
	private boolean isWorkTime(Emp emp, int hour, int min) {
		boolean isWorkTime = false;

		int workStartHour = 0;
		int workStartMin = 0;

		int workEndHour = 0;
		int workEndMin = 0;

		EmpSchedule daySchedule = null;

		if (emp.getEmSchedules() != null) {
			for (EmpSchedule schedule : emp.getEmSchedules()) {
				if (Integer.toString(setDate.get(Calendar.DAY_OF_WEEK) - 1).equals(schedule.getWeektype())) {
					daySchedule = schedule;
					break;
				}
			}
		}

		if (daySchedule != null) {
			workStartHour = Integer.parseInt(daySchedule.getStartTime().substring(0, 2));
			workStartMin = Integer.parseInt(daySchedule.getStartTime().substring(2, 4));

			workEndHour = Integer.parseInt(daySchedule.getEndTime().substring(0, 2));
			workEndMin = Integer.parseInt(daySchedule.getEndTime().substring(2, 4));

			if ((storeOpenHour < hour || (storeOpenHour == hour && storeOpenMin <= min)) && (storeCloseHour > hour || (storeCloseHour == hour && storeCloseMin > min))
					&& (workStartHour < hour || (workStartHour == hour && workStartMin <= min)) && (workEndHour > hour || (workEndHour == hour && workEndMin > min))) {
				isWorkTime = true;
			}
		} else {
			if ((storeOpenHour < hour || (storeOpenHour == hour && storeOpenMin <= min)) && (storeCloseHour > hour || (storeCloseHour == hour && storeCloseMin > min))) {
				isWorkTime = true;
			}
		}

		return isWorkTime;
	}

	/**
	 * A value of -1 marks an entry not yet placed in a same-time group.
	 */
	private class AppointmentSalonTemp {
		public AppointmentSalon appointmentSalon;
		public int sameTimeCnt;
		public int sameTimePosition;

		public AppointmentSalonTemp() {
			sameTimeCnt = -1;
			sameTimePosition = -1;
		}
	}

	/**
	 * Holds the customer fields read from the refresh bundle.
	 */
	private class AppointmentCustomer {
		public String customerCode;
		public String customerName;
		public String customerPhone;
		public String empCode;
		public String empName;
		public String Email;
		public String CardNo;
	}

	/**
	 * Uses String.compareTo, so ordering is case-sensitive and uppercase names come before
	 * lowercase.
	 */
	private class NameAscCompare implements Comparator<CustomerServiceTotalItem> {
		@Override
		public int compare(CustomerServiceTotalItem lhs, CustomerServiceTotalItem rhs) {
			return lhs.name.compareTo(rhs.name);
		}
	}

	private void initScrollView() {
		// The horizontal scroller consumes every touch and moves both axes itself, tagged
		// "HScroll".
		hScrollFrm.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				onCustomTouch("HScroll", v, event);
				return true;
			}
		});
		// Returning false lets the vertical ScrollView keep its own scrolling, while onCustomTouch
		// adds only the horizontal part.
		vScrollFrm.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				onCustomTouch("VScroll", v, event);
				return false;
			}
		});
	}

	/**
	 * MOVE cancels a pending long press and scrolls by previous minus current position. A finger
	 * moving 10 px right gives -10, so the content follows the finger. The last two lines
	 * overwrite the position after every event, so the next delta is relative.
	 */
	private void onCustomTouch(String name, View v, MotionEvent event) {
		int xPos2;
		int yPos2;
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			xPos = (int) event.getRawX();
			yPos = (int) event.getRawY();

			Log.i("onCustomTouch", "down = " + name + " : xPos = " + xPos + " // yPos = " + yPos);
			break;

		case MotionEvent.ACTION_MOVE:
			if (_longPressed != null)
				_handler.removeCallbacks(_longPressed);
			xPos2 = (int) event.getRawX();
			yPos2 = (int) event.getRawY();

			scroll(xPos - xPos2, yPos - yPos2, name);
			xPos = xPos2;
			yPos = yPos2;
			Log.i("onCustomTouch", "move = " + name + " : xPos = " + xPos + " // yPos = " + yPos);
			break;

		case MotionEvent.ACTION_UP:
			Log.i("onCustomTouch", "up = " + name + " : xPos = " + (int) event.getRawX() + " // yPos = " + (int) event.getRawY());
			break;

		default:
			xPos = (int) event.getRawX();
			yPos = (int) event.getRawY();
			break;
		}

		xPos = (int) event.getRawX();
		yPos = (int) event.getRawY();
	}

	/**
	 * The header always scrolls with the grid horizontally. Vertical scrolling is applied only for
	 * "HScroll", since the vertical view scrolls itself.
	 */
	private void scroll(int x, int y, String name) {
		hScrollFrm.scrollBy(x, 0);
		titleFrm.scrollBy(x, 0);
		if (name.equals("HScroll")) {
			vScrollFrm.scrollBy(0, y);
		}
	}

	private int LONG_PRESS_TIME = 500; // 500 => 0.5초
	/**
	 * Handler bound to the Looper of the thread that constructs the fragment; it runs the
	 * long-press runnable.
	 */
	final Handler _handler = new Handler();
	Runnable _longPressed;
	/**
	 * Set by the runnable when the long press fires, so the following ACTION_UP is not treated as
	 * a tap.
	 */
	private boolean isLongClicked = false;

	/**
	 * Delayed task that turns a held touch on a cell into an appointment drag.
	 */
	class AppointmentLongClickRunnable implements Runnable {

		View v;

		public AppointmentLongClickRunnable(View v) {
			this.v = v;
		}

		public void run() {
			isLongClicked = true;
			AppointmentViewLongClicked(v);
		}
	}

	/**
	 * Returns "" when the key is absent or holds null, so callers can read fields without null
	 * checks.
	 */
	private String returnStringValue(Bundle data, String key) {
		String value = "";
		if (data.containsKey(key)) {
			value = data.getString(key);
			if (value == null) {
				value = "";
			}
		}
		return value;
	}

}
