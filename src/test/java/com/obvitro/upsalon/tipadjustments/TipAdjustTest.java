/*
 * Drives the Tip Adjust screen over a sale made by the shared tender steps, cash or card, and
 * checks the tip stored on the sale's first payment. The tip helper selects the first listed sale,
 * opens the dialog whose mode string is also its fragment tag, keys the amount as digits and
 * confirms both the numpad and the message dialog. Card tips go through the U-Charge app, so those
 * tests wait until the dialog's tag is gone before reading the database. A second tip on the same
 * payment replaces the first rather than adding to it.
 */
package com.obvitro.upsalon.tipadjustments;

import static org.junit.Assert.assertEquals;

import android.app.DialogFragment;
import android.view.View;
import android.widget.ListView;

import com.obvitro.upsalon.AppDriver;
import com.obvitro.upsalon.AppTestRunner;
import com.obvitro.upsalon.DefaultActivity_;
import com.obvitro.upsalon.DefaultApp;
import com.obvitro.upsalon.R;
import com.obvitro.upsalon.dao.SaleAC;
import com.obvitro.upsalon.dao.SaleH;
import com.obvitro.upsalon.tender.Tender;
import com.obvitro.upsalon.tender.TenderCardTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(AppTestRunner.class)
public class TipAdjustTest {

	@After
	public void close() {
		AppDriver.close();
	}

	/** A cash tip on today's finalized cash sale, then adjusted again: the second tip replaces the first. */
	@Test
	public void cashTipOnAFinalizedSaleAndItsReplacement() throws Exception {
		DefaultActivity_ a = AppDriver.startDemo();
		DefaultApp app = (DefaultApp) a.getApplication();
		AppDriver.cashierIn(a, "1111", "100.00");
		Tender.cashSale(a);
		StringBuffer printer = AppDriver.receiptPrinter();

		AppDriver.tap(AppDriver.dashboardButton(a, "Tip Adjust"));
		AppDriver.enterPin(a, "1111");
		TipadjustmentBaseFragment tips = a.tipadjustmentBaseFragment;
		// The sale list fills asynchronously; waiting for its one row keeps tip from clicking an
		// empty list.
		AppDriver.idleUntil(() -> tips.lv_saleList.getAdapter().getCount() == 1);
		// Digits are cents: "500" becomes 5.00 and "300" below becomes 3.00, so the expected 3.0
		// (not 8.0) shows the replacement.
		tip(a, tips, tips.tipad_menu_cash_btn, TipAdjustmentsDialog.TIP_MODE_CASH, "500");
		tip(a, tips, tips.tipad_menu_cash_btn, TipAdjustmentsDialog.TIP_MODE_CASH, "300");

		SaleH sale = app.saleBL.getLastSaleCheck().getSaleH();
		SaleAC payment = sale.getSaleACs().get(0);
		// The tip sits on the payment with the cash section and also in the sale header's tip
		// total.
		assertEquals(3.0, payment.getSaleTip().getPayamt(), 0.001);
		assertEquals("PY100", payment.getSaleTip().getPaymentSection());
		assertEquals(3.0, sale.getTipTamt(), 0.001);
		AppDriver.idleUntil(() -> printer.length() > 0);
	}

	/** A card tip on today's card sale is adjusted at the U-Charge app; its answer saves the tip. */
	@Test
	public void cardTipIsAdjustedAtUChargeThenSaved() throws Exception {
		DefaultActivity_ a = AppDriver.startDemo();
		DefaultApp app = (DefaultApp) a.getApplication();
		AppDriver.cashierIn(a, "1111", "100.00");
		TenderCardTest.cardSale(a);

		AppDriver.tap(AppDriver.dashboardButton(a, "Tip Adjust"));
		AppDriver.enterPin(a, "1111");
		TipadjustmentBaseFragment tips = a.tipadjustmentBaseFragment;
		AppDriver.idleUntil(() -> tips.lv_saleList.getAdapter().getCount() == 1);
		tip(a, tips, tips.tipad_menu_card_btn, TipAdjustmentsDialog.TIP_MODE_CARD, "500");
		// The card dialog stays open until U-Charge answers, so the database is read only after
		// its tag disappears.
		AppDriver.idleUntil(() -> a.getFragmentManager().findFragmentByTag(TipAdjustmentsDialog.TIP_MODE_CARD) == null);

		SaleH sale = app.saleBL.getLastSaleCheck().getSaleH();
		SaleAC payment = sale.getSaleACs().get(0);
		assertEquals(5.0, payment.getSaleTip().getPayamt(), 0.001);
		assertEquals("PY101", payment.getSaleTip().getPaymentSection());
		// The card tip carries the same app type "1" as the U-Charge card payment in
		// TenderCardTest.
		assertEquals("1", payment.getSaleTip().getAppType());
	}

	/** A cash tip in place of a card tip first has U-Charge take the card tip back (a zero tip), then is saved. */
	@Test
	public void cashTipReplacingACardTipZeroesItAtUChargeFirst() throws Exception {
		DefaultActivity_ a = AppDriver.startDemo();
		DefaultApp app = (DefaultApp) a.getApplication();
		AppDriver.cashierIn(a, "1111", "100.00");
		TenderCardTest.cardSale(a);
		AppDriver.tap(AppDriver.dashboardButton(a, "Tip Adjust"));
		AppDriver.enterPin(a, "1111");
		TipadjustmentBaseFragment tips = a.tipadjustmentBaseFragment;
		AppDriver.idleUntil(() -> tips.lv_saleList.getAdapter().getCount() == 1);
		tip(a, tips, tips.tipad_menu_card_btn, TipAdjustmentsDialog.TIP_MODE_CARD, "500");
		AppDriver.idleUntil(() -> a.getFragmentManager().findFragmentByTag(TipAdjustmentsDialog.TIP_MODE_CARD) == null);
		// The list reloads after the card tip, so it is awaited again before the next selection.
		AppDriver.idleUntil(() -> tips.lv_saleList.getAdapter().getCount() == 1);

		// The cash tip must first have U-Charge take the card tip back; waiting on the cash tag
		// covers that round trip.
		tip(a, tips, tips.tipad_menu_cash_btn, TipAdjustmentsDialog.TIP_MODE_CASH, "300");
		AppDriver.idleUntil(() -> a.getFragmentManager().findFragmentByTag(TipAdjustmentsDialog.TIP_MODE_CASH) == null);

		SaleAC payment = app.saleBL.getLastSaleCheck().getSaleH().getSaleACs().get(0);
		assertEquals(3.0, payment.getSaleTip().getPayamt(), 0.001);
		assertEquals("PY100", payment.getSaleTip().getPaymentSection());
	}

	private static void tip(DefaultActivity_ a, TipadjustmentBaseFragment tips, View button, String mode, String digits) throws Exception {
		ListView list = tips.lv_saleList;
		// Builds the adapter's view for position 0 and clicks it, selecting the first sale in the
		// list.
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		AppDriver.click(button);
		View dlg = ((DialogFragment) a.getFragmentManager().findFragmentByTag(mode)).getView();
		for (char c : digits.toCharArray())
			dlg.findViewById(a.getResources().getIdentifier("numpad_" + c + "_btn", "id", a.getPackageName())).performClick();
		AppDriver.click(dlg.findViewById(R.id.numpad_ok_btn));
		// After the numpad OK a message dialog is shown, and its OK must be pressed to finish the
		// tip.
		AppDriver.click(((DialogFragment) a.getFragmentManager().findFragmentByTag("MSG_DLG_TAG")).getView().findViewById(R.id.okBtn));
	}
}
