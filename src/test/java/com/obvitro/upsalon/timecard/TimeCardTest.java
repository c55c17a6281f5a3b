/*
 * Drives the Time Card dialog through a clock-in, a clock-out and the worked-hours report for one
 * employee, checking the work rows kept by the employee business layer. Each step reopens the
 * dialog with openTimeCard, so it sees what the step before saved. The dialog's toggle shows the
 * clock state on opening, and the test asserts that before each tap.
 */
package com.obvitro.upsalon.timecard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.DialogFragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.obvitro.upsalon.AppDriver;
import com.obvitro.upsalon.AppTestRunner;
import com.obvitro.upsalon.DefaultActivity_;
import com.obvitro.upsalon.DefaultApp;
import com.obvitro.upsalon.R;
import com.obvitro.upsalon.dao.EmpWork;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

@RunWith(AppTestRunner.class)
public class TimeCardTest {

	@After
	public void close() {
		AppDriver.close();
	}

	/**
	 * Time card needs no cashier in: clock in, then the dialog opens clocked in and clocks out the
	 * same row, which the report of worked hours lists.
	 */
	@Test
	public void clockInThenClockOutFillsOneWorkRow() throws Exception {
		// No cashierIn here, unlike the tender tests: the time card must work with no cashier in.
		DefaultActivity_ a = AppDriver.startDemo();
		DefaultApp app = (DefaultApp) a.getApplication();
		// The printer buffer is taken before the clock-in so the slip printed for it can be
		// awaited below.
		StringBuffer printer = AppDriver.receiptPrinter();

		// The test relies on PIN 2222 belonging to employee 100002, whose work rows are queried
		// below.
		View dlg = openTimeCard(a, "2222");
		assertTrue(!((ToggleButton) dlg.findViewById(R.id.timeCardClockInOutBtn)).isChecked());
		((EditText) dlg.findViewById(R.id.timeCardMemo)).setText("morning");
		AppDriver.click(dlg.findViewById(R.id.timeCardClockInOutBtn));
		assertTrue(ShadowToast.showedCustomToast("Clocked In", R.id.toast_msg));
		// Returns only a row still open, which is why it is null after the clock-out below.
		EmpWork open = app.employeeBL.getLastEmpWorkByEmpCode("100002");
		assertNotNull(open);
		assertEquals("morning", open.getStartMemo());
		assertEquals(1, app.employeeBL.getClockStatus(open));
		// Printing is asynchronous, so this waits for the buffer to fill instead of reading it at
		// once.
		AppDriver.idleUntil(() -> printer.length() > 0);

		dlg = openTimeCard(a, "2222");
		assertTrue(((ToggleButton) dlg.findViewById(R.id.timeCardClockInOutBtn)).isChecked());
		AppDriver.click(dlg.findViewById(R.id.timeCardClockInOutBtn));
		assertTrue(ShadowToast.showedCustomToast("Clocked Out", R.id.toast_msg));
		assertNull(app.employeeBL.getLastEmpWorkByEmpCode("100002"));
		List<EmpWork> all = app.employeeBL.getEmpWorkAllList();
		assertEquals(1, all.size());
		// The same id proves the clock-out closed the open row and did not add a second one.
		assertEquals(open.get_id(), all.get(0).get_id());
		assertNotNull(all.get(0).getRWorkEnd());

		// the employee report: today's worked hours list that one row
		dlg = openTimeCard(a, "2222");
		// The layout toggle switches the dialog from the clock view to the report view, where the
		// hours button lives.
		AppDriver.click(dlg.findViewById(R.id.btn_toggle_layout));
		AppDriver.click(dlg.findViewById(R.id.btn_worling_hours));
		ViewGroup report = (ViewGroup) dlg.findViewById(R.id.ll_report_view);
		// One child for the single employee who worked, whose sub-list holds the one closed row.
		assertEquals(1, report.getChildCount());
		assertEquals("Anna Kim", ((TextView) report.findViewById(R.id.tv_employeename)).getText().toString());
		assertEquals(1, ((ViewGroup) report.findViewById(R.id.lv_sub_listview)).getChildCount());
		AppDriver.click(dlg.findViewById(R.id.timeCardCloseBtn));
	}

	/**
	 * Taps the dashboard button, enters the PIN and returns the view of the dialog found by its
	 * tag.
	 */
	private static View openTimeCard(DefaultActivity_ a, String pin) throws Exception {
		AppDriver.tap(AppDriver.dashboardButton(a, "Time Card"));
		AppDriver.enterPin(a, pin);
		return ((DialogFragment) a.getFragmentManager().findFragmentByTag("TIMECARDDLG_TAG")).getView();
	}
}
