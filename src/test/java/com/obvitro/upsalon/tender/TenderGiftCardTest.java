/*
 * Drives the gift card tender end to end on the demo app. Each test starts the demo, cashes in,
 * checks out, opens the gift card dialog, types a card number on its numpad and searches for it at
 * the back office. The first test pays the whole balance with the card it found. It checks both
 * the sale's payment row and the balance the back office keeps. The second test replaces the found
 * card with an unknown number and checks that OK then records no sale and leaves the card's
 * balance untouched.
 */
package com.obvitro.upsalon.tender;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.obvitro.upsalon.AppDriver;
import com.obvitro.upsalon.AppTestRunner;
import com.obvitro.upsalon.DefaultActivity_;
import com.obvitro.upsalon.DefaultApp;
import com.obvitro.upsalon.R;
import com.obvitro.upsalon.dao.SaleAC;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(AppTestRunner.class)
public class TenderGiftCardTest {

	/**
	 * Runs after every test, so each test's startDemo begins with the app closed.
	 */
	@After
	public void close() {
		AppDriver.close();
	}

	/** The demo gift card (50.00 at the back office) found by its number pays the whole sale there. */
	@Test
	public void giftCardFoundAtTheBackOfficePaysTheSale() throws Exception {
		DefaultActivity_ a = AppDriver.startDemo();
		DefaultApp app = (DefaultApp) a.getApplication();
		AppDriver.cashierIn(a, "1111", "100.00");
		TenderBaseFragment tender = Tender.checkOut(a);
		// The balance is read before paying, so the asserts below compare with the amount checkout
		// showed rather than a fixed price.
		double due = TenderPartialTest.amount(tender.tender_balance);

		View gift = Tender.pay(a, "Gift Card", "PAYMENT");
		TenderPartialTest.type(gift, "7000000001");
		gift.findViewById(R.id.tender_giftcard_btn_search).performClick();
		TextView remaining = (TextView) gift.findViewById(R.id.tender_giftcard_remaining_point);
		// The search answers asynchronously, and an empty remaining field means no answer yet, so
		// the test idles until text appears.
		AppDriver.idleUntil(() -> remaining.getText().length() > 0);
		assertEquals("50.00", remaining.getText().toString());
		gift.findViewById(R.id.numpad_ok_btn).performClick();
		// The sale check exists only once the payment has closed the sale, so its appearance shows
		// that OK went through.
		AppDriver.idleUntil(() -> app.saleBL.getLastSaleCheck() != null);

		SaleAC paid = app.saleBL.getLastSaleCheck().getSaleH().getSaleACs().get(0);
		assertEquals("PY103", paid.getPaymentSection());
		assertEquals(due, paid.getPayamt(), 0.001);
		JsonObject card = backoffice.BackOffice.state().getAsJsonArray("giftCards").get(0).getAsJsonObject();
		// The back office debits the card by the amount paid: a 50.00 card paying 32.40 must be
		// left with 17.60.
		assertEquals(50.0 - due, card.get("AmountBalance").getAsDouble(), 0.001);
	}

	/** The demo card found first, then a number the back office does not know: OK pays nothing with the first card. */
	@Test
	public void unknownCardNumberAfterAFoundCardPaysNothing() throws Exception {
		DefaultActivity_ a = AppDriver.startDemo();
		DefaultApp app = (DefaultApp) a.getApplication();
		AppDriver.cashierIn(a, "1111", "100.00");
		Tender.checkOut(a);

		View gift = Tender.pay(a, "Gift Card", "PAYMENT");
		TenderPartialTest.type(gift, "7000000001");
		gift.findViewById(R.id.tender_giftcard_btn_search).performClick();
		TextView remaining = (TextView) gift.findViewById(R.id.tender_giftcard_remaining_point);
		AppDriver.idleUntil(() -> remaining.getText().length() > 0);
		// Clear empties the typed number so the second number is not appended to the first.
		gift.findViewById(R.id.numpad_clear_btn).performClick();
		TenderPartialTest.type(gift, "7000000009");
		gift.findViewById(R.id.tender_giftcard_btn_search).performClick();
		// The remaining field emptying shows that the failed search wiped the first card's result.
		AppDriver.idleUntil(() -> remaining.getText().length() == 0);
		gift.findViewById(R.id.numpad_ok_btn).performClick();
		// Two settles let work queued during the first one run as well before the asserts check
		// that nothing was paid.
		AppDriver.settle();
		AppDriver.settle();

		// No sale check, together with the full 50.00 still held at the back office, shows that OK
		// neither closed the sale nor debited the first card.
		assertNull(app.saleBL.getLastSaleCheck());
		JsonObject card = backoffice.BackOffice.state().getAsJsonArray("giftCards").get(0).getAsJsonObject();
		assertEquals(50.0, card.get("AmountBalance").getAsDouble(), 0.001);
	}
}
