/*
 * Drives the demo app's cashier-in and cashier-out screens and checks the cashier bank rows and
 * printer output they produce. Each test signs the manager in with PIN 1111 and an opening amount
 * through AppDriver, then works the count numpad, the report dialog and the closing message as a
 * user would. Dialogs are found by fragment tag, so the tags here must match those the activity
 * uses. The public static cashierOutWithSettlement lets other tests close a drawer with card
 * settlement, and app(a) casts the activity's application to DefaultApp.
 */
package com.obvitro.upsalon.cashier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.obvitro.upsalon.AppDriver;
import com.obvitro.upsalon.AppTestRunner;
import com.obvitro.upsalon.DefaultActivity;
import com.obvitro.upsalon.DefaultActivity_;
import com.obvitro.upsalon.DefaultApp;
import com.obvitro.upsalon.R;
import com.obvitro.upsalon.dao.CashierBank;
import com.obvitro.upsalon.dao.SaleH;
import com.obvitro.upsalon.tender.TenderCardTest;

import android.app.DialogFragment;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(AppTestRunner.class)
public class CashierInOutTest {

	@After
	public void close() {
		AppDriver.close();
	}

	@Test
	public void cashierInOpensABankWithTheStartingCashOnce() throws Exception {
		DefaultActivity_ a = AppDriver.startDemo();
		// The printer buffer is taken before cashier in, so the output checked below comes from
		// it.
		StringBuffer printer = AppDriver.receiptPrinter();
		// The amount is typed with a thousands separator, and the bank must still store 1250.0.
		AppDriver.cashierIn(a, "1111", "1,250.00");

		CashierBank bank = ((DefaultApp) a.getApplication()).cashierBL.getCashierIn(DefaultActivity.POS_CODE, "100001");
		assertNotNull(bank);
		assertEquals(1250.0, bank.getOpenCashTamt(), 0.001);
		assertEquals("CB100", bank.getCashdrawSection());
		AppDriver.idleUntil(() -> printer.length() > 0);

		// a second cashier in on this POS is refused before the PIN
		AppDriver.tap(AppDriver.dashboardButton(a, "Cashier In"));
		DialogFragment denied = (DialogFragment) a.getFragmentManager().findFragmentByTag("ACCESS_DENIED_DLG");
		assertNotNull(denied);
		assertEquals("Error", ((TextView) denied.getDialog().findViewById(R.id.titleNameView)).getText().toString());
		assertEquals("A cashier is already in on this POS.", ((TextView) denied.getDialog().findViewById(R.id.msgTxtView)).getText().toString());
		// Still one cashier in on this POS, so the refusal stored no second bank.
		assertEquals(1, app(a).cashierBL.getCashierInList(DefaultActivity.POS_CODE).size());
	}

	private static DefaultApp app(DefaultActivity_ a) {
		return (DefaultApp) a.getApplication();
	}

	@Test
	public void cashierOutClosesTheBankWithTheCountAndPrintsTheReport() throws Exception {
		DefaultActivity_ a = AppDriver.startDemo();
		DefaultApp app = (DefaultApp) a.getApplication();
		AppDriver.cashierIn(a, "1111", "100.00");
		StringBuffer printer = AppDriver.receiptPrinter();

		AppDriver.tap(AppDriver.dashboardButton(a, "Cashier Out"));
		AppDriver.enterPin(a, "1111");
		View count = a.cashierOutBaseFragment.getView();
		assertTrue(a.cashierOutBaseFragment.isVisible());
		count.findViewById(R.id.cashierout_userinput).performClick();
		// Keys 9, 5, 0, 0 type 95.00. With 100.00 opened, the bank closes at 95.0 with a
		// difference of 95.0 - 100.0 = -5.0.
		for (int id : new int[] {R.id.cashierout_numpad_9_btn, R.id.cashierout_numpad_5_btn, R.id.cashierout_numpad_0_btn, R.id.cashierout_numpad_0_btn})
			count.findViewById(id).performClick();
		AppDriver.click(count.findViewById(R.id.cashierout_ok_btn));
		View report = ((DialogFragment) a.getFragmentManager().findFragmentByTag("CASHIER_OUT_REPORT1")).getView();
		AppDriver.click(report.findViewById(R.id.cashierout_ok_btn));
		AppDriver.click(((DialogFragment) a.getFragmentManager().findFragmentByTag("MSG_DLG_TAG")).getView().findViewById(R.id.okBtn));

		// getCashierIn returns null once the cashier is out, while getCashierBankLast still finds
		// the closed bank.
		assertNull(app.cashierBL.getCashierIn(DefaultActivity.POS_CODE, "100001"));
		CashierBank closed = app.cashierBL.getCashierBankLast(DefaultActivity.POS_CODE);
		assertEquals(95.0, closed.getCloseCashTamt(), 0.001);
		assertEquals(-5.0, closed.getDiffcash(), 0.001);
		assertTrue(a.dashboardFragment.isVisible());
		AppDriver.idleUntil(() -> printer.length() > 0);
	}

	/** An amount typed on the count, the box left with enter and taken again: it keeps 1,250.00 and counts it out. */
	@Test
	public void cashierOutAmountTakenAgainKeepsItsValue() throws Exception {
		DefaultActivity_ a = AppDriver.startDemo();
		DefaultApp app = (DefaultApp) a.getApplication();
		AppDriver.cashierIn(a, "1111", "100.00");

		AppDriver.tap(AppDriver.dashboardButton(a, "Cashier Out"));
		AppDriver.enterPin(a, "1111");
		View count = a.cashierOutBaseFragment.getView();
		count.findViewById(R.id.cashierout_userinput).performClick();
		// Each numpad button id is resolved by resource name from its digit; the six keys 1, 2, 5,
		// 0, 0, 0 read as 1,250.00.
		for (char c : "125000".toCharArray())
			count.findViewById(a.getResources().getIdentifier("cashierout_numpad_" + c + "_btn", "id", a.getPackageName())).performClick();
		// Enter leaves the box and the next click takes it again; the amount must survive that and
		// not be cleared.
		count.findViewById(R.id.cashierout_numpad_enter_btn).performClick();
		count.findViewById(R.id.cashierout_userinput).performClick();
		AppDriver.click(count.findViewById(R.id.cashierout_ok_btn));
		View report = ((DialogFragment) a.getFragmentManager().findFragmentByTag("CASHIER_OUT_REPORT1")).getView();
		AppDriver.click(report.findViewById(R.id.cashierout_ok_btn));
		AppDriver.click(((DialogFragment) a.getFragmentManager().findFragmentByTag("MSG_DLG_TAG")).getView().findViewById(R.id.okBtn));

		assertEquals(1250.0, app.cashierBL.getCashierBankLast(DefaultActivity.POS_CODE).getCloseCashTamt(), 0.001);
	}

	/** Cashier out with the card settlement: the U-Charge app settles its batch, then the cashier's card payments count as settled. */
	@Test
	public void cashierOutWithSettlementSettlesTheCardBatchAtUCharge() throws Exception {
		DefaultActivity_ a = AppDriver.startDemo();
		DefaultApp app = (DefaultApp) a.getApplication();
		AppDriver.cashierIn(a, "1111", "100.00");
		// TenderCardTest.cardSale leaves a card payment under this cashier for the settlement to
		// cover.
		SaleH sale = TenderCardTest.cardSale(a);
		// The buffer is taken after the card sale, so only the settlement's output is searched
		// below.
		StringBuffer printer = AppDriver.receiptPrinter();

		cashierOutWithSettlement(a);
		// the demo store prints U-Charge's answer (CF116 DATA10 1)
		AppDriver.idleUntil(() -> printer.indexOf("BATCH 1 SETTLED") >= 0);

		assertNull(app.cashierBL.getCashierIn(DefaultActivity.POS_CODE, "100001"));
		// The sale's first payment is its card payment, which must carry the settled flag.
		assertTrue(app.saleBL.getSaleACList(sale.getHdate(), sale.getSalenum()).get(0).getSettleEnd());
	}

	/** Cashier out (PIN 1111) with the card settlement chosen, the report printed. */
	public static void cashierOutWithSettlement(DefaultActivity_ a) throws Exception {
		AppDriver.tap(AppDriver.dashboardButton(a, "Cashier Out"));
		AppDriver.enterPin(a, "1111");
		View count = a.cashierOutBaseFragment.getView();
		// Choosing settlement before OK adds the SETTLEMENT_DLG step after the report.
		AppDriver.click(count.findViewById(R.id.cashierout_settlement_btn));
		AppDriver.click(count.findViewById(R.id.cashierout_ok_btn));
		View report = ((DialogFragment) a.getFragmentManager().findFragmentByTag("CASHIER_OUT_REPORT1")).getView();
		AppDriver.click(report.findViewById(R.id.cashierout_ok_btn));
		AppDriver.click(((DialogFragment) a.getFragmentManager().findFragmentByTag("SETTLEMENT_DLG")).getView().findViewById(R.id.okBtn));
		// the print question follows the settlement's answer
		AppDriver.idleUntil(() -> a.getFragmentManager().findFragmentByTag("MSG_DLG_TAG") != null);
		AppDriver.click(((DialogFragment) a.getFragmentManager().findFragmentByTag("MSG_DLG_TAG")).getView().findViewById(R.id.okBtn));
	}
}
