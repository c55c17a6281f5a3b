/*
 * Drives the Pay In and Pay Out dialog through the UI and checks what reaches the cash drawer log
 * and the receipt printer. Each test starts the demo and signs the cashier in. The pay helper then
 * opens the dialog from a dashboard button behind the PIN, picks the first group and item, keys
 * the amount on the numpad, sets a memo and presses OK. The log is then read back for the span
 * from cashier-in to now.
 */
package com.obvitro.upsalon.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.DialogFragment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.obvitro.upsalon.AppDriver;
import com.obvitro.upsalon.AppTestRunner;
import com.obvitro.upsalon.DefaultActivity_;
import com.obvitro.upsalon.DefaultApp;
import com.obvitro.upsalon.R;
import com.obvitro.upsalon.dao.CashdrawLog;

import java.util.Date;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(AppTestRunner.class)
public class PayInOutTest {

	@After
	public void close() {
		AppDriver.close();
	}

	/** Pay in, then pay out, each with an account, an amount and a memo, as the dialog takes them. */
	@Test
	public void payInAndPayOutLogTheCashWithTheirSignAndPrint() throws Exception {
		DefaultActivity_ a = AppDriver.startDemo();
		DefaultApp app = (DefaultApp) a.getApplication();
		AppDriver.cashierIn(a, "1111", "100.00");
		// Taken right after cashier-in, so the log queries below cover only what the dialog writes
		// from here on.
		Date afterCashierIn = new Date();
		StringBuffer printer = AppDriver.receiptPrinter();

		// The digits are keyed as cents. "2500" shows as $25.00 and is stored as 25.0, while the
		// Pay Out's "1000" is stored as -10.0, so the sign tells the two apart.
		pay(a, "Pay In", "2500", "float");
		pay(a, "Pay Out", "1000", "paper towels");

		List<CashdrawLog> in = app.cashierBL.getPayInCashdrawLogBetween(afterCashierIn, new Date());
		List<CashdrawLog> out = app.cashierBL.getPayOutCashdrawLogBetween(afterCashierIn, new Date());
		assertEquals(1, in.size());
		assertEquals(25.0, in.get(0).getAmt(), 0.001);
		assertEquals("1101", in.get(0).getAccountCode());
		assertEquals("float", in.get(0).getRema());
		assertEquals(1, out.size());
		assertEquals(-10.0, out.get(0).getAmt(), 0.001);
		assertEquals("3101", out.get(0).getAccountCode());
		// The check idles until the Pay Out memo appears in the printer buffer, rather than
		// reading the buffer at once.
		AppDriver.idleUntil(() -> printer.toString().contains("paper towels"));
	}

	/** A Pay Out after a Pay In, with no account chosen: OK leaves the dialog open and writes nothing. */
	@Test
	public void payOutAfterPayInWithNoAccountChosenStaysOpen() throws Exception {
		DefaultActivity_ a = AppDriver.startDemo();
		DefaultApp app = (DefaultApp) a.getApplication();
		AppDriver.cashierIn(a, "1111", "100.00");
		Date afterCashierIn = new Date();
		pay(a, "Pay In", "5215", "change fund");
		AppDriver.tap(AppDriver.dashboardButton(a, "Pay Out"));
		AppDriver.enterPin(a, "1111");
		// This test skips the group and item clicks that pay() makes, so no account is chosen
		// before OK.
		DialogFragment dlg = (DialogFragment) a.getFragmentManager().findFragmentByTag("PAYINOUT_TAG");
		for (char c : "1450".toCharArray())
			dlg.getView().findViewById(a.getResources().getIdentifier("paydlg_numpad_" + c + "_btn", "id", a.getPackageName())).performClick();
		AppDriver.click(dlg.getView().findViewById(R.id.paydlg_numpad_ok_btn));
		assertEquals(0, app.cashierBL.getPayOutCashdrawLogBetween(afterCashierIn, new Date()).size());
		assertTrue(dlg.getDialog().isShowing());
	}

	/**
	 * Requires digits to have at least two characters, or the substring calls below throw.
	 */
	private static void pay(DefaultActivity_ a, String button, String digits, String memo) throws Exception {
		AppDriver.tap(AppDriver.dashboardButton(a, button));
		AppDriver.enterPin(a, "1111");
		DialogFragment dlg = (DialogFragment) a.getFragmentManager().findFragmentByTag("PAYINOUT_TAG");
		View v = dlg.getView();
		assertEquals(button, ((TextView) v.findViewById(R.id.payDlgTitle)).getText().toString());
		// The first group and then its first item choose the account. The first test shows this
		// gives 1101 in Pay In mode and 3101 in Pay Out mode.
		v.findViewById(R.id.payitemGrp_01).performClick();
		v.findViewById(R.id.payitem_01).performClick();
		// Each digit's button id is built by name and resolved at runtime, so '2' looks up
		// paydlg_numpad_2_btn.
		for (char c : digits.toCharArray())
			v.findViewById(a.getResources().getIdentifier("paydlg_numpad_" + c + "_btn", "id", a.getPackageName())).performClick();
		// The last two digits become cents: "2500" gives "$" + "25" + "." + "00" = "$25.00".
		assertEquals("$" + digits.substring(0, digits.length() - 2) + "." + digits.substring(digits.length() - 2),
				((TextView) v.findViewById(R.id.paydlgNumpadTextView)).getText().toString());
		((EditText) v.findViewById(R.id.etPayInOutMemo)).setText(memo);
		AppDriver.click(v.findViewById(R.id.paydlg_numpad_ok_btn));
		assertTrue(dlg.getDialog() == null || !dlg.getDialog().isShowing());
	}
}
