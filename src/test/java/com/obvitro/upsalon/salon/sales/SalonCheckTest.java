/*
 * Tests the sales screen's two whole-check actions. New Check saves the rung-up check and clears
 * the screen. The whole-check void removes a saved check, but it is refused once a payment is on
 * the check. Every test starts from openSalesWithAHaircut, which leaves one $32.40 line on the
 * screen. Results are read through openChecks, which clears the DAO cache before querying today's
 * open checks. The check's saved state after each step is known only from that query.
 */
package com.obvitro.upsalon.salon.sales;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.AlertDialog;
import android.app.DialogFragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.obvitro.upsalon.AppDriver;
import com.obvitro.upsalon.AppTestRunner;
import com.obvitro.upsalon.DefaultActivity_;
import com.obvitro.upsalon.DefaultApp_;
import com.obvitro.upsalon.R;
import com.obvitro.upsalon.dao.OrderH;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowAlertDialog;

/** The salon sales screen's whole-check actions: new check (FL134) and void of the whole check (FL126). */
@RunWith(AppTestRunner.class)
public class SalonCheckTest {

	/**
	 * Both fields are set by openSalesWithAHaircut; each test must call it first.
	 */
	private DefaultActivity_ a;
	private SalonSalesBaseFragment sales;

	@After
	public void close() {
		AppDriver.close();
	}

	/** Demo start, cashier in, Salon Sales behind the manager's PIN, a Haircut by Anna Kim on the check. */
	private void openSalesWithAHaircut() throws Exception {
		a = AppDriver.startDemo();
		AppDriver.cashierIn(a, "1111", "100.00");
		AppDriver.tap(AppDriver.dashboardButton(a, "Salon Sales"));
		AppDriver.enterPin(a, "1111");
		sales = a.salonSalesBaseFragment;
		AppDriver.idleUntil(() -> sales.menuItemBtn1.getItem() != null); // the grid loads in the background
		AppDriver.click(sales.menuItemBtn1); // Haircut $30.00
		AppDriver.click(sales.empBtn1); // Anna Kim
		// $30.00 plus 8 % tax: 30 × 1.08 = 32.40.
		assertEquals("$32.40", sales.osTotalDue.getText().toString());
	}

	/** Today's saved (open) checks. */
	private static List<OrderH> openChecks() throws Exception {
		// Clears the session cache so checks saved or voided through the screen are reloaded from
		// the database and not taken from stale entities.
		DefaultApp_.getInstance().getDaoSession().clear();
		return DefaultApp_.getInstance().orderBL.salonGetOrderH(new SimpleDateFormat("yyyyMMdd").format(new Date()));
	}

	/** Picks entry i of the summary's row popup (a menu of text entries). */
	private static void popupEntry(int i) throws Exception {
		android.widget.PopupWindow popup = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		// Assumes the row's menu was just opened, because it takes the shadow application's latest
		// popup.
		AppDriver.click(((android.view.ViewGroup) popup.getContentView()).getChildAt(i));
	}

	@Test
	public void newCheckSavesTheCheckAndStartsAnEmptyOneAndVoidAllVoidsTheSavedCheck() throws Exception {
		openSalesWithAHaircut();
		AppDriver.tap(sales.funcBtn1.findViewById(R.id.funcToggleBtn)); // New Check (FL134)
		AppDriver.enterPin(a, "1111");
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Lets the save finish before the screen and the store are checked.
		AppDriver.settle();
		assertEquals("$0.00", sales.osTotalDue.getText().toString());
		assertEquals(0, sales.salesListView.getAdapter().getCount());
		List<OrderH> saved = openChecks();
		assertEquals(1, saved.size());
		// The saved check's total holds the taxed amount, 32.40.
		assertEquals(32.40, saved.get(0).getTamt(), 0.001);

		// the saved check, opened again from the summary (its row's popup: edit), then voided whole
		AppDriver.tap(sales.getView().findViewById(R.id.summaryModeBtn));
		AppDriver.enterPin(a, "1111");
		ListView checks = (ListView) a.salonSummaryFragment.getView().findViewById(R.id.checkListView);
		checks.performItemClick(checks.getChildAt(0), 0, 0);
		// Entry 0 reopens the saved check on the sales screen, so the total shows $32.40 again.
		popupEntry(0);
		assertEquals("$32.40", sales.osTotalDue.getText().toString());
		AppDriver.tap(sales.voidAll);
		AppDriver.enterPin(a, "1111");
		// The void goes through only after the dialog tagged voidAll is confirmed.
		AppDriver.click(((DialogFragment) a.getFragmentManager().findFragmentByTag("voidAll")).getDialog().findViewById(R.id.okBtn));
		// No open check is left today, and the screen is back to $0.00.
		assertEquals(0, openChecks().size());
		assertEquals("$0.00", sales.osTotalDue.getText().toString());
	}

	@Test
	public void voidAllIsRefusedWhileAPaymentIsOnTheCheck() throws Exception {
		openSalesWithAHaircut();
		AppDriver.tap(sales.cashBtn); // $10.00 of $32.40 in cash
		AppDriver.enterPin(a, "1111");
		View cash = ((DialogFragment) a.getFragmentManager().findFragmentByTag("CASH_PAYMENT_TAG")).getDialog().findViewById(R.id.numPadLayout);
		for (int key : new int[] { R.id.numpad_1_btn, R.id.numpad_0_btn, R.id.numpad_0_btn, R.id.numpad_0_btn, R.id.numpad_ok_btn })
			cash.findViewById(key).performClick();
		AppDriver.settle();

		AppDriver.tap(sales.voidAll);
		AppDriver.enterPin(a, "1111");
		// Instead of the void dialog, the one tagged EXIST_PARTIAL_DLG appears.
		DialogFragment refused = (DialogFragment) a.getFragmentManager().findFragmentByTag("EXIST_PARTIAL_DLG");
		assertNotNull("refused: a payment is on the check", refused);
		assertEquals("The check has a payment: its items cannot be voided or changed.",
				((TextView) refused.getDialog().findViewById(R.id.msgTxtView)).getText().toString());
		// The check under the partial payment is still stored as one open check.
		assertEquals(1, openChecks().size());
	}
}
