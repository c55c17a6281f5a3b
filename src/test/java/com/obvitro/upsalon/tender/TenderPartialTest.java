/*
 * Tests paying a sale in parts and what the customer display shows. The first test maps the
 * display to ttyS1, pays 10.00 of the bill in cash, and checks the rung-up line, the amount paid
 * and the change. The second test pays by check and by offline card, cancels the check from the
 * payment list and finishes in cash. It checks the balance after each step and the sums in the
 * closed sale. The static helpers amount, showing and type are also used by the other tender
 * tests.
 */
package com.obvitro.upsalon.tender;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.DialogFragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.obvitro.upsalon.AppDriver;
import com.obvitro.upsalon.AppTestRunner;
import com.obvitro.upsalon.DefaultActivity_;
import com.obvitro.upsalon.DefaultApp;
import com.obvitro.upsalon.R;
import com.obvitro.upsalon.dao.OrderAC;
import com.obvitro.upsalon.dao.OrderH;
import com.obvitro.upsalon.dao.SaleAC;

import customerdisplay.CustomerDisplay;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

@RunWith(AppTestRunner.class)
public class TenderPartialTest {

	/**
	 * Also stops the display and clears its port property, so later tests don't find ttyS1 mapped
	 * to it.
	 */
	@After
	public void close() {
		AppDriver.close();
		CustomerDisplay.stop();
		System.clearProperty("serialport./dev/ttyS1");
	}

	/** The customer display (its stand-in on the fixed port) shows the line rung up, then a part paid in cash and its change. */
	@Test
	public void customerDisplayShowsTheLineAndThePartPaid() throws Exception {
		// The display is started and its port set before the app starts, so the app finds it when
		// it opens ttyS1.
		CustomerDisplay display = CustomerDisplay.start(0);
		System.setProperty("serialport./dev/ttyS1", String.valueOf(display.port()));
		DefaultActivity_ a = AppDriver.startDemo();
		AppDriver.cashierIn(a, "1111", "100.00");
		Tender.checkOut(a);
		View cash = Tender.pay(a, "Cash", "CASH_PAYMENT_TAG");
		// Clear empties the received amount; typing 1000 then enters 10.00, since the digits count
		// in cents.
		cash.findViewById(R.id.numpad_clear_btn).performClick();
		type(cash, "1000");
		AppDriver.click(cash.findViewById(R.id.numpad_ok_btn));
		// The PAID line appears only after OK, so waiting for it shows the display received the
		// part payment.
		AppDriver.idleUntil(() -> display.lines().contains("PAID :         10.00"));
		List<String> lines = display.lines();
		// The first display line is the item name padded to 20 columns.
		assertEquals(lines.toString(), String.format("%-20s", "Haircut"), lines.get(0));
		assertTrue(lines.toString(), lines.get(1).endsWith(" 30.00"));
		// The change is shown in money format, like the amount paid.
		AppDriver.idleUntil(() -> display.lines().stream().anyMatch(l -> l.startsWith("CHANGE :")));
		// 10.00 paid against a 32.40 bill leaves no change, so the change line shows 0.00 in money
		// format.
		assertTrue(display.lines().toString(), display.lines().contains("CHANGE :        0.00"));
	}

	/**
	 * A check for part (more than the balance typed is capped at the balance; OK refused until the
	 * routing and account numbers are typed), an offline card for part (refused until a card
	 * company is picked), the check cancelled from the payment list, cash for the rest: in the
	 * sale the check and its cancel add up to nothing, the card and the cash to the total.
	 */
	@Test
	public void partialPaymentsCancelOneAndFinishInCash() throws Exception {
		DefaultActivity_ a = AppDriver.startDemo();
		DefaultApp app = (DefaultApp) a.getApplication();
		AppDriver.cashierIn(a, "1111", "100.00");
		TenderBaseFragment tender = Tender.checkOut(a);
		double due = amount(tender.tender_balance);

		View check = Tender.pay(a, "Check", "CHECK_PAYMENT_TAG");
		// Tapping the received field makes it the numpad's target; the taps on the routing and
		// account fields below switch targets the same way.
		check.findViewById(R.id.tender_check_received).performClick();
		// 999999 is far above the balance, so it is capped and the field reads the amount due.
		type(check, "999999");
		assertEquals(due, amount((TextView) check.findViewById(R.id.tender_check_received)), 0.001);
		check.findViewById(R.id.numpad_clear_btn).performClick();
		type(check, "1000");
		AppDriver.click(check.findViewById(R.id.numpad_ok_btn));
		// A refused OK leaves the dialog open with a toast naming the problem, and nothing is paid
		// yet.
		assertTrue("refused without routing and account numbers", showing(a, "CHECK_PAYMENT_TAG"));
		assertTrue(ShadowToast.showedCustomToast("Fill in all the fields.", R.id.toast_msg));
		check.findViewById(R.id.tender_check_bankroutingnumber).performClick();
		type(check, "12345");
		check.findViewById(R.id.tender_check_accountnumber).performClick();
		type(check, "678");
		AppDriver.click(check.findViewById(R.id.numpad_ok_btn));

		// The check is stored as a payment on today's order, found by the yyyyMMdd date, before
		// the sale closes.
		OrderH order = app.orderBL.salonGetOrderH(new SimpleDateFormat("yyyyMMdd").format(new Date())).get(0);
		List<OrderAC> paid = app.orderBL.getOrderACList(order.getHdate(), order.getHno());
		assertEquals(1, paid.size());
		assertEquals("PY102", paid.get(0).getPaymentSection());
		assertEquals(10.0, paid.get(0).getPayamt(), 0.001);
		// The routing number is kept as the id string and the account number as the approval
		// number.
		assertEquals("12345", paid.get(0).getIdstr());
		assertEquals("678", paid.get(0).getAppNum());
		assertEquals(due - 10, amount(tender.tender_balance), 0.001);

		View card = Tender.pay(a, "Offline Card", "OFFLICECC_PAYMENT_TAG");
		card.findViewById(R.id.numpad_clear_btn).performClick();
		// 500 enters 5.00, which takes the balance down to the amount due minus 15.
		type(card, "500");
		AppDriver.click(card.findViewById(R.id.numpad_ok_btn));
		assertTrue("refused without a card company", showing(a, "OFFLICECC_PAYMENT_TAG"));
		assertTrue(ShadowToast.showedCustomToast("Select a card company first.", R.id.toast_msg));
		// Picking the first card company lets the next OK go through.
		card.findViewById(R.id.tender_offlinecc_card_1_btn).performClick();
		AppDriver.click(card.findViewById(R.id.numpad_ok_btn));
		assertEquals(due - 15, amount(tender.tender_balance), 0.001);

		ListView list = tender.tenderPaymentListView;
		// Row 0 is the check, the first payment made.
		View checkRow = list.getAdapter().getView(0, null, list);
		assertEquals("$10.00", ((TextView) checkRow.findViewById(R.id.tenderPaymentItemPayment)).getText().toString());
		AppDriver.click(checkRow.findViewById(R.id.tenderPaymentItemDelBtn));
		// Cancelling the check gives its 10.00 back: due minus 15, plus 10, leaves due minus 5.
		assertEquals(due - 5, amount(tender.tender_balance), 0.001);

		View cash = Tender.pay(a, "Cash", "CASH_PAYMENT_TAG");
		// Cash with no amount typed pays the remaining due minus 5 and closes the sale.
		AppDriver.click(cash.findViewById(R.id.numpad_ok_btn));

		List<SaleAC> payments = app.saleBL.getLastSaleCheck().getSaleH().getSaleACs();
		double cardSum = 0, cashSum = 0, checkSum = 0;
		for (SaleAC p : payments) {
			if ("PY101".equals(p.getPaymentSection())) cardSum += p.getPayamt();
			if ("PY100".equals(p.getPaymentSection())) cashSum += p.getPayamt();
			if ("PY102".equals(p.getPaymentSection())) checkSum += p.getPayamt();
		}
		assertEquals(0.0, checkSum, 0.001);
		assertEquals(5.0, cardSum, 0.001);
		assertEquals(due - 5, cashSum, 0.001);
	}

	/**
	 * True only when a fragment with the tag exists and its dialog is on screen, which is the
	 * state a refused OK leaves it in.
	 */
	static boolean showing(DefaultActivity_ a, String tag) {
		DialogFragment d = (DialogFragment) a.getFragmentManager().findFragmentByTag(tag);
		return d != null && d.getDialog() != null && d.getDialog().isShowing();
	}

	/**
	 * Removes the dollar sign and the commas, so $1,032.40 parses as 1032.4.
	 */
	static double amount(TextView v) {
		return Double.parseDouble(v.getText().toString().replace("$", "").replace(",", ""));
	}

	/**
	 * Each character c presses the view whose id is named numpad_c_btn, looked up at run time, so
	 * only characters that have such a button can be typed.
	 */
	public static void type(View dialog, String digits) {
		for (char c : digits.toCharArray())
			dialog.findViewById(dialog.getResources().getIdentifier("numpad_" + c + "_btn", "id", "com.obvitro.upsalon")).performClick();
	}
}
