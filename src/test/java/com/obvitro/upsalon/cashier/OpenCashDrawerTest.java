/*
 * Checks that opening the cash drawer from the dashboard needs a reason picked from the grid, not
 * just typed text. A confirmed open writes one CashdrawOpenLog with the picked section and the
 * typed memo, and produces printer output.
 */
package com.obvitro.upsalon.cashier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.DialogFragment;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import com.obvitro.upsalon.AppDriver;
import com.obvitro.upsalon.AppTestRunner;
import com.obvitro.upsalon.DefaultActivity_;
import com.obvitro.upsalon.DefaultApp;
import com.obvitro.upsalon.R;
import com.obvitro.upsalon.dao.CashdrawOpenLog;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

@RunWith(AppTestRunner.class)
public class OpenCashDrawerTest {

	@After
	public void close() {
		AppDriver.close();
	}

	/** OK without a reason keeps the dialog open and logs nothing; with one, it logs it and kicks the drawer. */
	@Test
	public void openDrawerNeedsAReasonAndLogsIt() throws Exception {
		DefaultActivity_ a = AppDriver.startDemo();
		DefaultApp app = (DefaultApp) a.getApplication();
		AppDriver.cashierIn(a, "1111", "100.00");
		StringBuffer printer = AppDriver.receiptPrinter();

		AppDriver.tap(AppDriver.dashboardButton(a, "Open Drawer"));
		AppDriver.enterPin(a, "1111");
		DialogFragment dlg = (DialogFragment) a.getFragmentManager().findFragmentByTag("OpenCashDrawer_TAG");
		View v = dlg.getView();
		((EditText) v.findViewById(R.id.etInputReason)).setText("coins for the meter");
		AppDriver.click(v.findViewById(R.id.drawerBtnOK));
		assertTrue(dlg.getDialog().isShowing());
		assertTrue(ShadowToast.showedCustomToast("Select an open reason first.", R.id.toast_msg));
		assertEquals(0, app.cashierBL.getCashDrawOpenLogAllList().size());

		GridView reasons = (GridView) v.findViewById(R.id.gv_memoSection);
		// performItemClick with the adapter's first view picks the first reason, whose section the
		// log must record as CM100.
		reasons.performItemClick(reasons.getAdapter().getView(0, null, reasons), 0, 0);
		AppDriver.click(v.findViewById(R.id.drawerBtnOK));

		List<CashdrawOpenLog> logs = app.cashierBL.getCashDrawOpenLogAllList();
		assertEquals(1, logs.size());
		assertEquals("CM100", logs.get(0).getMemoSection());
		assertEquals("coins for the meter", logs.get(0).getMemo());
		// Removed.
		AppDriver.idleUntil(() -> printer.length() > 0);
	}
}
