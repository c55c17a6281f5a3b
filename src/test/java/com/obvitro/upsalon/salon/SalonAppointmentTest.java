package com.obvitro.upsalon.salon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.DragEvent;
import android.view.MotionEvent;
import android.view.View;

import com.obvitro.upsalon.AppDriver;
import com.obvitro.upsalon.AppTestRunner;
import com.obvitro.upsalon.DefaultActivity_;
import com.obvitro.upsalon.DefaultApp_;
import com.obvitro.upsalon.dao.AppointmentSalon;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.DragEventBuilder;

/**
 * The appointment day grid: columns of 220 px per stylist with a schedule for the day (Anna Kim,
 * Brian Lee, then blank padding columns), rows of 24 px per 15 minutes from the store's opening
 * (no store hours in the demo: 00:00).
 */
@RunWith(AppTestRunner.class)
public class SalonAppointmentTest {

	private DefaultActivity_ a;
	private SalonAppointmentFragment grid;

	@After
	public void close() {
		AppDriver.close();
	}

	private void openAppointments() throws Exception {
		a = AppDriver.startDemo();
		AppDriver.cashierIn(a, "1111", "100.00");
		AppDriver.tap(AppDriver.dashboardButton(a, "Appointment"));
		AppDriver.enterPin(a, "1111");
		grid = a.salonAppointmentFragment;
		assertTrue(grid.isVisible());
	}

	private static void touch(View v, int action, float x, float y) {
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
	}

	/** A tap on the grid at a stylist column and a quarter-hour row; returns the booking dialog if one opened. */
	private SalonAppointmentRegDlgFragment tapSlot(int column, int row) throws Exception {
		touch(grid.schdualFrm, MotionEvent.ACTION_DOWN, column * 220 + 10, row * 24 + 5);
		touch(grid.schdualFrm, MotionEvent.ACTION_UP, column * 220 + 10, row * 24 + 5);
		AppDriver.settle();
		return (SalonAppointmentRegDlgFragment) a.getFragmentManager().findFragmentByTag("salonAppointmentRegDlgFragment");
	}

	/** Long-presses the grid's only appointment cell and drops it on a column and row. */
	private void dragAppointmentTo(int column, int row) throws Exception {
		View cell = null;
		for (int i = 0; i < grid.schdualFrm.getChildCount(); i++)
			if (grid.schdualFrm.getChildAt(i) instanceof AppointmentCellView) cell = grid.schdualFrm.getChildAt(i);
		touch(cell, MotionEvent.ACTION_DOWN, 5, 5);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600)); // long press
		grid.schdualFrm.dispatchDragEvent(DragEventBuilder.newBuilder().setAction(DragEvent.ACTION_DRAG_STARTED).build());
		grid.schdualFrm.dispatchDragEvent(DragEventBuilder.newBuilder().setAction(DragEvent.ACTION_DROP)
				.setX(column * 220 + 10).setY(row * 24 + 5).build());
		AppDriver.settle();
	}

	/** Today's appointments as stored (the session cache cleared first). */
	private static List<AppointmentSalon> stored() {
		DefaultApp_.getInstance().getDaoSession().clear();
		return DefaultApp_.getInstance().appointmentBL.getAppointmentByDate(new SimpleDateFormat("yyyyMMdd").format(new Date()));
	}

	@Test
	public void appointmentRegisteredOnAnEmptySlotAndMovedToAnotherStylist() throws Exception {
		openAppointments();
		SalonAppointmentRegDlgFragment reg = tapSlot(0, 40); // Anna Kim, 10:00
		assertEquals("Anna Kim", reg.tvDesigner.getText().toString());
		reg.etCustomer.setText("Jane Doe");
		reg.etPhone.setText("213-555-0101");
		reg.btnSave.performClick();
		AppDriver.settle();

		List<AppointmentSalon> saved = stored();
		assertEquals(1, saved.size());
		assertEquals("Jane Doe", saved.get(0).getName0());
		assertEquals("100002", saved.get(0).getEmpCode());
		assertEquals("10:00", saved.get(0).getReservationTime());

		dragAppointmentTo(1, 44); // Brian Lee, 11:00
		saved = stored();
		assertEquals(1, saved.size());
		assertEquals("100003", saved.get(0).getEmpCode());
		assertEquals("11:00", saved.get(0).getReservationTime());
	}

	@Test
	public void slotsOutsideTheStylistsHoursOrColumnsAndBookingsWithoutPhoneAreRefused() throws Exception {
		openAppointments();
		assertNull("08:00 is before Anna's 09:00 start", tapSlot(0, 32));
		assertNull("a blank padding column", tapSlot(2, 40));

		SalonAppointmentRegDlgFragment reg = tapSlot(1, 76); // Brian Lee, 19:00 is his end: refused
		assertNull(reg);
		reg = tapSlot(1, 75); // 18:45
		assertNotNull(reg);
		reg.etCustomer.setText("Jane Doe");
		reg.btnSave.performClick();
		AppDriver.settle();
		assertTrue("the dialog stays open", reg.isVisible());
		assertEquals(0, stored().size());

		reg.etPhone.setText("213-555-0101");
		reg.btnSave.performClick();
		AppDriver.settle();
		assertEquals("18:45", stored().get(0).getReservationTime());

		dragAppointmentTo(3, 40); // dropped on a blank column: stays
		assertEquals("100003", stored().get(0).getEmpCode());
		assertEquals("18:45", stored().get(0).getReservationTime());
	}
}
