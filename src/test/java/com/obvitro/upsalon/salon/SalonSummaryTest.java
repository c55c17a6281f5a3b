/*
 * Drives the salon Summary screen of the running app under Robolectric, then checks the results in
 * the app's stores, its printed text and its dialogs. Each test calls start to launch the demo
 * with the cashier signed in. It then seeds data (a saved appointment, a cash sale, or a check
 * rung up on the sales screen), opens the Summary behind the PIN and acts through a list row's
 * popup menu or the room status dialog. The popup helper reads the most recent popup window, so a
 * menu must be opened right before one of its entries is picked. start sets the activity and
 * application fields, which the helpers share.
 */
package com.obvitro.upsalon.salon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.DialogFragment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.obvitro.upsalon.AppDriver;
import com.obvitro.upsalon.AppTestRunner;
import com.obvitro.upsalon.DefaultActivity_;
import com.obvitro.upsalon.DefaultApp;
import com.obvitro.upsalon.R;
import com.obvitro.upsalon.dao.AppointmentSalon;
import com.obvitro.upsalon.dao.AppointmentServiceSalon;
import com.obvitro.upsalon.dao.OrderH;
import com.obvitro.upsalon.dao.OrderItem;
import com.obvitro.upsalon.dao.SaleH;
import com.obvitro.upsalon.order.MenuItemView;
import com.obvitro.upsalon.recall.RecallTest;
import com.obvitro.upsalon.salon.sales.SalonSalesBaseFragment;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;

/** The salon summary's row popups (check-in of an appointment, duplicate receipt and void of a sale) and its room status. */
@RunWith(AppTestRunner.class)
public class SalonSummaryTest {

	/**
	 * Null until start runs; openSummary, salesView and roomRows all read it.
	 */
	private DefaultActivity_ a;
	private DefaultApp app;

	@After
	public void close() {
		// JUnit runs this after each test, including failed ones.
		AppDriver.close();
	}

	private static String today() {
		// Gives the date as eight digits, year then month then day, in the default time zone. The
		// same key goes to each booking and to the order and appointment queries, so they all
		// agree on which day is meant.
		return new SimpleDateFormat("yyyyMMdd").format(new Date());
	}

	/** Demo start and cashier in; the Summary is opened later with openSummary. */
	private void start() throws Exception {
		a = AppDriver.startDemo();
		app = (DefaultApp) a.getApplication();
		// The Summary is opened later with this same PIN, 1111.
		AppDriver.cashierIn(a, "1111", "100.00");
	}

	private SalonSummaryFragment openSummary() throws Exception {
		AppDriver.tap(AppDriver.dashboardButton(a, "Summary"));
		AppDriver.enterPin(a, "1111");
		// Fails at once if the PIN was refused and the fragment never appeared.
		assertTrue(a.salonSummaryFragment.isVisible());
		return a.salonSummaryFragment;
	}

	/** Taps row i of a list, then entry entry of the popup menu it opens. */
	private static void popup(ListView list, int row, int entry) throws Exception {
		// The row's view and position are both passed, so the item click handler sees the tapped
		// row. getChildAt counts only rows that are laid out, so the row must be on screen.
		list.performItemClick(list.getChildAt(row), row, 0);
		// The shadow application records popups as they open, so taking the latest one right after
		// the tap gets this row's menu.
		PopupWindow pop = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		// Entries are the direct children of the popup's content view, counted from 0 in the order
		// shown.
		AppDriver.click(((ViewGroup) pop.getContentView()).getChildAt(entry));
	}

	@Test
	public void appointmentCheckedInFromItsPopupBecomesAnOpenCheckOfItsServices() throws Exception {
		start();
		AppointmentSalon booked = new AppointmentSalon(); // Jane Doe, a Haircut with Anna Kim at 10:00 today
		booked.setName0("Jane Doe");
		booked.setCallnum("213-555-0101");
		booked.setEmpCode("100002");
		booked.setReservationDate(today());
		booked.setReservationTime("10:00");
		booked.setServiceTime(30);
		AppointmentServiceSalon haircut = new AppointmentServiceSalon();
		haircut.setItemCode("000101");
		booked.setAppointmentServiceSalons(Collections.singletonList(haircut));
		// Saved through the business layer before the Summary opens, so this booking is row 0 and
		// the only row of the appointment list.
		app.appointmentBL.saveAppointment(booked);

		SalonSummaryFragment summary = openSummary();
		popup((ListView) summary.getView().findViewById(R.id.appointmentListView), 0, 0); // check-in
		// Waits until a check row on the Summary shows the service name, the sign that check-in
		// produced an open check.
		AppDriver.idleUntil(() -> AppDriver.find(summary.getView(), "Haircut", SummaryCheckItemView.class) != null);

		// Clears the DAO session's cache so the query below reloads from the database instead of
		// returning entities held from earlier in the test.
		app.getDaoSession().clear();
		List<OrderH> orders = app.orderBL.salonGetOrderH(today());
		assertEquals(1, orders.size());
		// The open check's serving employee, its one line's item code and that line's first
		// commission all carry the booking's employee and service.
		assertEquals("100002", orders.get(0).getServingEmp());
		List<OrderItem> items = orders.get(0).getOrderItems();
		assertEquals(1, items.size());
		assertEquals("000101", items.get(0).getItemCode());
		assertEquals("100002", items.get(0).getOrderItemCommissions().get(0).getEmpCode());
		assertNotNull(AppDriver.find(summary.getView(), "Jane Doe", SummaryCheckItemView.class));
	}

	/** An appointment today at time for name: a Haircut with Anna Kim. */
	private void book(String name, String time) throws Exception {
		// The same fields as the first test's booking, without the phone number. Only the name and
		// time vary, so a test can place several bookings in time order.
		AppointmentSalon booked = new AppointmentSalon();
		booked.setName0(name);
		booked.setEmpCode("100002");
		booked.setReservationDate(today());
		booked.setReservationTime(time);
		booked.setServiceTime(30);
		AppointmentServiceSalon haircut = new AppointmentServiceSalon();
		haircut.setItemCode("000101");
		booked.setAppointmentServiceSalons(Collections.singletonList(haircut));
		app.appointmentBL.saveAppointment(booked);
	}

	@Test
	public void appointmentPopupActsOnTheRowTappedWhenTheListRefreshesUnderIt() throws Exception {
		start();
		book("Jane Doe", "10:00");
		book("John Roe", "11:00");
		SalonSummaryFragment summary = openSummary();
		ListView list = (ListView) summary.getView().findViewById(R.id.appointmentListView);
		list.performItemClick(list.getChildAt(1), 1, 0); // John Roe's menu
		// Kept before the refresh, so the delete below goes through the menu that was opened for
		// the 11:00 row.
		PopupWindow pop = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();

		// while the menu is open, an appointment booked earlier in the day comes in and the list refreshes
		book("Ann Poe", "09:00");
		summary.refreshAppointmentList();
		// Lets the refreshed list lay itself out again. The 09:00 booking now takes row 0, and the
		// 11:00 one moves from row 1 to row 2.
		AppDriver.settle();
		AppDriver.click(((ViewGroup) pop.getContentView()).getChildAt(3)); // delete
		// Confirms the delete in the alert the menu entry raised.
		AppDriver.click(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE));

		List<String> left = new ArrayList<String>();
		for (AppointmentSalon s : app.appointmentBL.getAppointmentByDate(today())) left.add(s.getName0());
		// The 09:00 and 10:00 bookings remain, so the 11:00 row that was tapped is the one
		// removed. Had the menu acted on whatever sits at position 1 after the refresh, the 10:00
		// booking would have gone.
		assertEquals(Arrays.asList("Ann Poe", "Jane Doe"), left);
	}

	@Test
	public void salePopupPrintsADuplicateReceiptAndVoidsTheSale() throws Exception {
		StringBuffer printer = AppDriver.receiptPrinter();
		start();
		// The sale is kept so its date and number can read it back after the void.
		SaleH sale = RecallTest.cashSale(app, "000101", "100002");
		SalonSummaryFragment summary = openSummary();
		AppDriver.click(summary.getView().findViewById(R.id.tvCheckTitle)); // the day's completed sales
		ListView sales = (ListView) summary.getView().findViewById(R.id.checkListView);
		// Exactly one completed sale is listed, so row 0 is this sale in both popups below.
		assertEquals(1, sales.getAdapter().getCount());

		popup(sales, 0, 0); // duplicate receipt
		AppDriver.idleUntil(() -> printer.indexOf("Customer Copy") >= 0);
		String receipt = printer.substring(printer.indexOf("UP Salon Demo")); // after the cashier-in report
		// The receipt text is the assertion message, so a failure shows what was actually printed.
		assertTrue(receipt, receipt.contains("Duplicate") && receipt.contains("Haircut") && receipt.contains("Anna Kim"));

		popup(sales, 0, 1); // void
		// The void entry first asks for confirmation in a dialog found by its tag.
		AppDriver.click(((DialogFragment) a.getFragmentManager().findFragmentByTag("VOID_CONFIRM_DLG")).getDialog().findViewById(R.id.okBtn));
		AppDriver.idleUntil(() -> {
			// Each poll moves the main looper's clock on by 500 ms, so work posted with a delay
			// gets to run before the success dialog is looked for.
			Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
			return a.getFragmentManager().findFragmentByTag("VOID_SUCCESSFUL_CONFIRM_DLG") != null;
		});
		AppDriver.click(((DialogFragment) a.getFragmentManager().findFragmentByTag("VOID_SUCCESSFUL_CONFIRM_DLG")).getDialog().findViewById(R.id.okBtn));
		// Re-read by date and number rather than through the object held above. A voided sale
		// carries the cancel type V.
		assertEquals("V", app.saleBL.getSaleH(sale.getHdate(), sale.getSalenum()).getCancelType());
	}

	/** A view field of the sales screen (bound by its hand-kept _ class). */
	private View salesView(String field) throws Exception {
		// Throws NoSuchFieldException if the fragment has no field by this name.
		java.lang.reflect.Field f = SalonSalesBaseFragment.class.getDeclaredField(field);
		f.setAccessible(true);
		return (View) f.get(a.salonSalesBaseFragment);
	}

	/** The room status dialog open under its tag: its rows as "name count remaining-time". */
	private List<String> roomRows() {
		DialogFragment status = (DialogFragment) a.getFragmentManager().findFragmentByTag("summaryRoomStatusDlgFragment");
		// Checks that the dialog under this tag is really the room status list before its rows are
		// read.
		assertEquals("Room Status", ((TextView) status.getDialog().findViewById(R.id.tvTitle)).getText().toString());
		ListView rooms = (ListView) status.getDialog().findViewById(R.id.lvRoomStatus);
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < rooms.getAdapter().getCount(); i++) {
			// Passing a null convert view builds each row fresh from the adapter, so rows the list
			// has not laid out are counted too.
			View row = rooms.getAdapter().getView(i, null, rooms);
			// An unused room's remaining time is empty, so its row ends in a space, as in "Room 1
			// 0 ".
			rows.add(((TextView) row.findViewById(R.id.tvRoomName)).getText() + " " + ((TextView) row.findViewById(R.id.tvRoomCount)).getText()
					+ " " + ((TextView) row.findViewById(R.id.tvRemainTime)).getText());
		}
		return rows;
	}

	/** A Haircut put in Room 2 on the sales screen and saved as a check: the Summary's room status shows Room 2 in use until it ends. */
	@Test
	public void roomStatusPopupListsTheRoomsAndTheOneInUse() throws Exception {
		start();
		AppDriver.tap(AppDriver.dashboardButton(a, "Salon Sales"));
		AppDriver.enterPin(a, "1111");
		MenuItemView haircut = (MenuItemView) salesView("menuItemBtn1");
		// The menu button only has its item once the grid has loaded.
		AppDriver.idleUntil(() -> haircut.getItem() != null);
		AppDriver.click(haircut); // Haircut, 30 minutes
		AppDriver.click(salesView("empBtn1"));
		// On the sales screen the room button opens the same room status dialog that the Summary
		// shows.
		AppDriver.tap(salesView("roomBtn"));
		// Three rooms, none in use yet.
		assertEquals(Arrays.asList("Room 1 0 ", "Room 2 0 ", "Room 3 0 "), roomRows());
		DialogFragment choose = (DialogFragment) a.getFragmentManager().findFragmentByTag("summaryRoomStatusDlgFragment");
		ListView rooms = (ListView) choose.getDialog().findViewById(R.id.lvRoomStatus);
		// Position 1 is the second row, Room 2.
		rooms.performItemClick(rooms.getAdapter().getView(1, null, rooms), 1, 1);
		SimpleDateFormat hm = new SimpleDateFormat("h:mm");
		// The service is 30 minutes, so the room should end 30 × 60000 ms from now in h:mm. Taking
		// the time before and after the Done click allows for a minute turning over in between.
		String endBefore = hm.format(new Date(System.currentTimeMillis() + 30 * 60000L));
		AppDriver.click(choose.getDialog().findViewById(R.id.doneBtn));
		String endAfter = hm.format(new Date(System.currentTimeMillis() + 30 * 60000L));
		AppDriver.tap(salesView("funcBtn1").findViewById(R.id.funcToggleBtn)); // New Check saves the check
		AppDriver.enterPin(a, "1111");
		// Confirms the New Check prompt, which saves the rung-up check.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		AppDriver.settle();
		// The Summary mode button leads to the Summary behind the same PIN.
		AppDriver.tap(a.salonSalesBaseFragment.getView().findViewById(R.id.summaryModeBtn));
		AppDriver.enterPin(a, "1111");

		AppDriver.click(a.salonSummaryFragment.getView().findViewById(R.id.btnRoomStatus));
		List<String> rows = roomRows();
		assertEquals("Room 1 0 ", rows.get(0));
		// Room 2 shows a count of 1 and a remaining time starting with the expected end in h:mm
		// and then a colon. For example, a Done click at 2:14 expects "Room 2 1 2:44:".
		assertTrue(rows.get(1), rows.get(1).startsWith("Room 2 1 " + endBefore + ":") || rows.get(1).startsWith("Room 2 1 " + endAfter + ":"));
		assertEquals("Room 3 0 ", rows.get(2));
	}
}
