package com.obvitro.upsalon.salon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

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
import com.obvitro.upsalon.recall.RecallTest;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** The salon summary's row popups (check-in of an appointment, duplicate receipt and void of a sale) and its room status. */
@RunWith(AppTestRunner.class)
public class SalonSummaryTest {

	private DefaultActivity_ a;
	private DefaultApp app;

	@After
	public void close() {
		AppDriver.close();
	}

	private static String today() {
		return new SimpleDateFormat("yyyyMMdd").format(new Date());
	}

	/** Demo start and cashier in; the Summary is opened later with openSummary. */
	private void start() throws Exception {
		a = AppDriver.startDemo();
		app = (DefaultApp) a.getApplication();
		AppDriver.cashierIn(a, "1111", "100.00");
	}

	private SalonSummaryFragment openSummary() throws Exception {
		AppDriver.tap(AppDriver.dashboardButton(a, "Summary"));
		AppDriver.enterPin(a, "1111");
		assertTrue(a.salonSummaryFragment.isVisible());
		return a.salonSummaryFragment;
	}

	/** Taps row i of a list, then entry entry of the popup menu it opens. */
	private static void popup(ListView list, int row, int entry) throws Exception {
		list.performItemClick(list.getChildAt(row), row, 0);
		PopupWindow pop = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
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
		app.appointmentBL.saveAppointment(booked);

		SalonSummaryFragment summary = openSummary();
		popup((ListView) summary.getView().findViewById(R.id.appointmentListView), 0, 0); // check-in
		AppDriver.idleUntil(() -> AppDriver.find(summary.getView(), "Haircut", SummaryCheckItemView.class) != null);

		app.getDaoSession().clear();
		List<OrderH> orders = app.orderBL.salonGetOrderH(today());
		assertEquals(1, orders.size());
		assertEquals("100002", orders.get(0).getServingEmp());
		List<OrderItem> items = orders.get(0).getOrderItems();
		assertEquals(1, items.size());
		assertEquals("000101", items.get(0).getItemCode());
		assertEquals("100002", items.get(0).getOrderItemCommissions().get(0).getEmpCode());
		assertNotNull(AppDriver.find(summary.getView(), "Jane Doe", SummaryCheckItemView.class));
	}

	@Test
	public void salePopupPrintsADuplicateReceiptAndVoidsTheSale() throws Exception {
		StringBuffer printer = AppDriver.receiptPrinter();
		start();
		SaleH sale = RecallTest.cashSale(app, "000101", "100002");
		SalonSummaryFragment summary = openSummary();
		AppDriver.click(summary.getView().findViewById(R.id.tvCheckTitle)); // the day's completed sales
		ListView sales = (ListView) summary.getView().findViewById(R.id.checkListView);
		assertEquals(1, sales.getAdapter().getCount());

		popup(sales, 0, 0); // duplicate receipt
		AppDriver.idleUntil(() -> printer.indexOf("Customer Copy") >= 0);
		String receipt = printer.substring(printer.indexOf("UP Salon Demo")); // after the cashier-in report
		assertTrue(receipt, receipt.contains("Duplicate") && receipt.contains("Haircut") && receipt.contains("Anna Kim"));

		popup(sales, 0, 1); // void
		AppDriver.click(((DialogFragment) a.getFragmentManager().findFragmentByTag("VOID_CONFIRM_DLG")).getDialog().findViewById(R.id.okBtn));
		AppDriver.idleUntil(() -> {
			Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
			return a.getFragmentManager().findFragmentByTag("VOID_SUCCESSFUL_CONFIRM_DLG") != null;
		});
		AppDriver.click(((DialogFragment) a.getFragmentManager().findFragmentByTag("VOID_SUCCESSFUL_CONFIRM_DLG")).getDialog().findViewById(R.id.okBtn));
		assertEquals("V", app.saleBL.getSaleH(sale.getHdate(), sale.getSalenum()).getCancelType());
	}

	@Test
	public void roomStatusPopupListsTheRoomsFreeByName() throws Exception {
		start();
		SalonSummaryFragment summary = openSummary();
		AppDriver.click(summary.getView().findViewById(R.id.btnRoomStatus));
		DialogFragment status = (DialogFragment) a.getFragmentManager().findFragmentByTag("summaryRoomStatusDlgFragment");
		assertEquals("Room Status", ((TextView) status.getDialog().findViewById(R.id.tvTitle)).getText().toString());
		ListView rooms = (ListView) status.getDialog().findViewById(R.id.lvRoomStatus);
		assertEquals(3, rooms.getAdapter().getCount());
		for (int i = 0; i < 3; i++) {
			View row = rooms.getAdapter().getView(i, null, rooms);
			assertEquals("Room " + (i + 1), ((TextView) row.findViewById(R.id.tvRoomName)).getText().toString());
			assertEquals("0", ((TextView) row.findViewById(R.id.tvRoomCount)).getText().toString());
		}
	}
}
