/*
 * Drives the gift card screen through AppDriver, starting from the demo app each time. Each test
 * signs a cashier in, opens Gift Card with the PIN, types on the number pad and taps buttons, then
 * waits with idleUntil for the screen or the back office record to change. Assertions read the
 * back office card (balance, status), the last sale check, message dialog text and registered
 * broadcast receivers. openGiftCard must run first, because it sets the fields a and g that keys,
 * refundPrice, message and swipe all read. seedZeroBalanceCards hands its seed over in a system
 * property, and close clears it after each test.
 */
package com.obvitro.upsalon.giftcard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DialogFragment;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.obvitro.upsalon.AppDriver;
import com.obvitro.upsalon.AppTestRunner;
import com.obvitro.upsalon.DefaultActivity_;
import com.obvitro.upsalon.DefaultApp_;
import com.obvitro.upsalon.R;
import com.obvitro.upsalon.serviceprint.BluetoothHandler;
import com.obvitro.upsalon.util.SaleCheck;
import com.woosim.printer.WoosimService;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/** The gift card screen against the back-office stand-in (seed: card 7000000001, active, $50.00). */
@RunWith(AppTestRunner.class)
public class GiftCardTest {

	/**
	 * Activity of the running test, set by openGiftCard.
	 */
	private DefaultActivity_ a;
	/**
	 * Gift card fragment taken from a once the PIN is accepted; it stays null until openGiftCard
	 * runs.
	 */
	private GiftCardBaseFragment g;

	@After
	public void close() {
		AppDriver.close();
		// Cleared after every test so cards seeded by one test do not appear in the next one's
		// back office.
		System.clearProperty("backoffice.seed");
	}

	/** Starts the back office (at the next startDemo) with its seed plus active cards of these numbers at a zero balance. */
	private static void seedZeroBalanceCards(String... cardNos) throws Exception {
		// The default seed is read from a path relative to the working directory, so the test
		// fails with an IO error when it runs from elsewhere.
		JsonObject seed = JsonParser.parseString(new String(Files.readAllBytes(Paths.get("stubs/backoffice/seed.json")), StandardCharsets.UTF_8)).getAsJsonObject();
		for (String cardNo : cardNos) {
			// The first seeded card is deep-copied as a template so each new card keeps its other
			// fields and the template is left alone. Index 0 stays the template because copies are
			// added at the end. For example, two numbers give the seed's cards plus two copies
			// that differ only in CardNo and an AmountBalance of 0.0.
			JsonObject card = seed.getAsJsonArray("giftCards").get(0).getAsJsonObject().deepCopy();
			card.addProperty("CardNo", cardNo);
			card.addProperty("AmountBalance", 0.0);
			seed.getAsJsonArray("giftCards").add(card);
		}
		File file = File.createTempFile("seed", ".json");
		// The file is removed when the JVM exits, not at the end of the test.
		file.deleteOnExit();
		Files.write(file.toPath(), seed.toString().getBytes(StandardCharsets.UTF_8));
		// Only the file's path is passed on; the seed itself is whatever JSON was written just
		// above.
		System.setProperty("backoffice.seed", file.getPath());
	}

	private void openGiftCard() throws Exception {
		a = AppDriver.startDemo();
		AppDriver.cashierIn(a, "1111", "100.00");
		AppDriver.tap(AppDriver.dashboardButton(a, "Gift Card"));
		AppDriver.enterPin(a, "1111");
		g = a.giftCardBaseFragment;
		// Fails early when the PIN or dashboard step left another screen showing.
		assertTrue(g.isVisible());
	}

	/** Keys typed on the screen's number pad ("ok" for its OK key). */
	private void keys(String... keys) throws Exception {
		for (String k : keys)
			g.numPadLayout.findViewById(a.getResources().getIdentifier("numpad_" + k + "_btn", "id", a.getPackageName())).performClick();
		// One settle after all the keys, so the screen is checked only once the whole entry has
		// been handled.
		AppDriver.settle();
	}

	private void refundPrice(String... digits) throws Exception {
		// On this screen btnDiscount opens the refund price dialog, found below by its tag.
		g.getView().findViewById(R.id.btnDiscount).performClick();
		AppDriver.settle();
		GiftCardRefundPriceDlgFragment dlg = (GiftCardRefundPriceDlgFragment) a.getFragmentManager().findFragmentByTag("REFUND_PRICE_DLG");
		for (String k : digits)
			dlg.numPadLayout.findViewById(a.getResources().getIdentifier("numpad_" + k + "_btn", "id", a.getPackageName())).performClick();
		// OK submits the typed cents. The tests show that an amount over the balance leaves the
		// field as it was.
		dlg.numPadLayout.findViewById(R.id.numpad_ok_btn).performClick();
		AppDriver.settle();
	}

	private static JsonObject backOfficeCard(String cardNo) {
		// Reads the back office's live state on every call, which is why the idleUntil lambdas can
		// poll it until a value changes.
		for (JsonElement c : backoffice.BackOffice.state().getAsJsonArray("giftCards"))
			if (cardNo.equals(c.getAsJsonObject().get("CardNo").getAsString())) return c.getAsJsonObject();
		// Null for an unknown number, so callers that chain get on the result fail with a
		// NullPointerException.
		return null;
	}

	@Test
	public void cardFoundAndRechargedForCash() throws Exception {
		openGiftCard();
		// Ten digits and OK run a search for card 7000000001.
		keys("7", "0", "0", "0", "0", "0", "0", "0", "0", "1", "ok");
		// The balance field stays empty until the search answers, so its first text marks the
		// result.
		AppDriver.idleUntil(() -> g.tvBalance.getText().length() > 0);
		assertEquals("50.00", g.tvBalance.getText().toString());

		keys("2", "0", "0", "0"); // the amount field has the pad after a search
		// The pad types cents: 2,0,0,0 becomes 20.00.
		assertEquals("20.00", g.tvAmount.getText().toString());
		AppDriver.tap(g.btnCash);
		DialogFragment cash = (DialogFragment) a.getFragmentManager().findFragmentByTag("CASH_PAYMENT_TAG");
		View exact = cash.getDialog().findViewById(R.id.tender_cash_skey_1_btn);
		AppDriver.tap(exact);
		// Waits for the back office balance to go from 50.00 to 50.00 + 20.00 = 70.00.
		AppDriver.idleUntil(() -> backOfficeCard("7000000001").get("AmountBalance").getAsDouble() == 70.0);

		SaleCheck sale = DefaultApp_.getInstance().saleBL.getLastSaleCheck();
		assertEquals(20.0, sale.getTotalAmount(), 0.001);
		// The recharge is recorded as a sale whose first line carries item code 100000.
		assertEquals("100000", sale.getCurrentSaleItemList().get(0).getItemCode());
	}

	/** The text of the open message dialog, which is then closed with its OK button. */
	private String message() throws Exception {
		DialogFragment d = (DialogFragment) a.getFragmentManager().findFragmentByTag("MSG_DIALOG");
		String text = ((TextView) d.getDialog().findViewById(R.id.msgTxtView)).getText().toString();
		d.getDialog().findViewById(R.id.okBtn).performClick();
		AppDriver.settle();
		return text;
	}

	private static String lang(int code) {
		return DefaultApp_.getInstance().lang.get(code);
	}

	@Test
	public void saleNeedsACardAndAnAmountAndARefundIsCappedByTheBalance() throws Exception {
		openGiftCard();
		AppDriver.tap(g.btnCash);
		// message() returns the dialog text and also closes the dialog, so the next tap starts
		// from a clear screen.
		assertEquals("no card searched, no E-Gift", lang(6624), message());

		// Checking auto-generate passes the card check, so the next rule the screen applies is the
		// amount.
		g.cbAutoGen.setChecked(true);
		AppDriver.tap(g.btnCash);
		assertEquals("no amount", lang(1621), message());

		g.etTo.setText("Mina Park");
		keys("1", "0", "0", "0");
		AppDriver.tap(g.btnCash);
		// An amount of 10.00 is typed first, so the missing-amount rule cannot be the one that
		// fires.
		assertEquals("a recipient needs an e-mail", lang(6623), message());

		g.etTo.setText("");
		g.tvCardNo.performClick(); // clear, then the card with $50.00
		keys("7", "0", "0", "0", "0", "0", "0", "0", "0", "1", "ok");
		AppDriver.idleUntil(() -> g.tvBalance.getText().length() > 0);
		g.btnDisposal.performClick();
		AppDriver.settle();
		// Disposal mode fills the amount with the card's whole balance.
		assertEquals("the refund starts at the whole balance", "50.00", g.tvAmount.getText().toString());
		refundPrice("6", "0", "0", "0");
		// 60.00 is over the 50.00 balance, so the amount stays at 50.00.
		assertEquals("more than the balance is ignored", "50.00", g.tvAmount.getText().toString());
		refundPrice("3", "0", "0", "0");
		assertEquals("30.00", g.tvAmount.getText().toString());

		AppDriver.tap(g.btnCash);
		DialogFragment cash = (DialogFragment) a.getFragmentManager().findFragmentByTag("CASH_PAYMENT_REFUND_TAG");
		AppDriver.tap(cash.getDialog().findViewById(R.id.tender_cash_skey_1_btn));
		AppDriver.idleUntil(() -> backOfficeCard("7000000001").get("Status").getAsInt() != 1);
		// Once the 30.00 refund is paid in cash and the card leaves status 1, its back office
		// balance is 0.0.
		assertEquals(0.0, backOfficeCard("7000000001").get("AmountBalance").getAsDouble(), 0.001);
	}

	/** A disposal refunded by check opens the check refund dialog. */
	@Test
	public void disposalByCheckOpensTheCheckRefund() throws Exception {
		openGiftCard();
		keys("7", "0", "0", "0", "0", "0", "0", "0", "0", "1", "ok");
		AppDriver.idleUntil(() -> g.tvBalance.getText().length() > 0);
		g.btnDisposal.performClick();
		AppDriver.settle();
		AppDriver.tap(g.btnCheck);
		// A check refund opens under the same tag as a cash refund.
		assertNotNull(a.getFragmentManager().findFragmentByTag("CASH_PAYMENT_REFUND_TAG"));
	}

	/** A zero-balance card is disposed of at once, whether the amount field is empty or holds a typed amount. */
	@Test
	public void zeroBalanceCardIsDisposedOfStraightAway() throws Exception {
		seedZeroBalanceCards("7000000002", "7000000003");
		openGiftCard();
		keys("7", "0", "0", "0", "0", "0", "0", "0", "0", "2", "ok");
		AppDriver.idleUntil(() -> g.tvBalance.getText().length() > 0);
		g.btnDisposal.performClick();
		// With a zero balance no payment dialog opens: disposal alone changes the card's status.
		AppDriver.idleUntil(() -> backOfficeCard("7000000002").get("Status").getAsInt() != 1);
		AppDriver.idleUntil(() -> a.dashboardFragment.isVisible());

		AppDriver.tap(AppDriver.dashboardButton(a, "Gift Card"));
		AppDriver.enterPin(a, "1111");
		keys("7", "0", "0", "0", "0", "0", "0", "0", "0", "3", "ok");
		AppDriver.idleUntil(() -> g.tvBalance.getText().length() > 0);
		// A typed 20.00 still does not hold back the immediate disposal.
		keys("2", "0", "0", "0");
		g.btnDisposal.performClick();
		AppDriver.idleUntil(() -> backOfficeCard("7000000003").get("Status").getAsInt() != 1);
		AppDriver.idleUntil(() -> a.dashboardFragment.isVisible());
		// The disposal sale is recorded with a total of 0.0.
		assertEquals(0.0, DefaultApp_.getInstance().saleBL.getLastSaleCheck().getTotalAmount(), 0.001);
	}

	/** A disposed card charged in cash: the back office refuses the issue, the cashier is told, and the charge is cancelled. */
	@Test
	public void chargeRefusedByTheBackOfficeIsShownAndCancelled() throws Exception {
		seedZeroBalanceCards("7000000002");
		openGiftCard();
		keys("7", "0", "0", "0", "0", "0", "0", "0", "0", "2", "ok");
		AppDriver.idleUntil(() -> g.tvBalance.getText().length() > 0);
		// Disposes of the zero-balance card first, so the charge that follows is made on a card
		// the back office no longer accepts.
		g.btnDisposal.performClick();
		AppDriver.idleUntil(() -> a.dashboardFragment.isVisible());
		AppDriver.tap(AppDriver.dashboardButton(a, "Gift Card"));
		AppDriver.enterPin(a, "1111");
		keys("7", "0", "0", "0", "0", "0", "0", "0", "0", "2", "ok");
		AppDriver.idleUntil(() -> g.tvBalance.getText().length() > 0);
		g.tvAmount.performClick();
		keys("1", "0", "0", "0");
		AppDriver.tap(g.btnCash);
		AppDriver.tap(((DialogFragment) a.getFragmentManager().findFragmentByTag("CASH_PAYMENT_TAG")).getDialog().findViewById(R.id.tender_cash_skey_1_btn));
		AppDriver.idleUntil(() -> a.getFragmentManager().findFragmentByTag("MSG_DIALOG") != null);
		// The first message carries the back office's refusal text.
		assertEquals("The card has been disposed of.", message());
		// Closing the first message brings up a second one, with the text under lang code 6557.
		assertEquals(lang(6557), message());
		// The cancelled charge leaves the card number field empty.
		assertEquals("", g.tvCardNo.getText().toString());
	}

	/** Card 7000000001 searched and $20.00 of it begun: $10.00 paid in cash. */
	private void startCharge() throws Exception {
		openGiftCard();
		keys("7", "0", "0", "0", "0", "0", "0", "0", "0", "1", "ok");
		AppDriver.idleUntil(() -> g.tvBalance.getText().length() > 0);
		keys("2", "0", "0", "0");
		AppDriver.tap(g.btnCash);
		View cash = ((DialogFragment) a.getFragmentManager().findFragmentByTag("CASH_PAYMENT_TAG")).getView();
		// Clears the amount the cash dialog offers, then 1000 types 10.00. That is less than the
		// 20.00 due, so the charge stays under way.
		cash.findViewById(R.id.numpad_clear_btn).performClick();
		for (char c : "1000".toCharArray())
			cash.findViewById(a.getResources().getIdentifier("numpad_" + c + "_btn", "id", a.getPackageName())).performClick();
		AppDriver.click(cash.findViewById(R.id.numpad_ok_btn));
	}

	/** A charge cancelled by tapping the card number resets the screen with one void receiver, not the old one too. */
	@Test
	public void chargeCancelledByTheNumberKeepsOneVoidReceiver() throws Exception {
		startCharge();
		AppDriver.click(g.tvCardNo);
		assertEquals(lang(6557), message());
		// Counts only UCBrReceiver instances registered for the void action; two would mean the
		// receiver from before the reset was still registered.
		assertEquals(1, shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(new Intent("com.DORSAZA.ucharge.service.crdvoid"))
				.stream().filter(r -> r instanceof GiftCardBaseFragment.UCBrReceiver).count());
	}

	/** A card of this number swiped on the Bluetooth printer's reader. */
	private void swipe(String cardNo) throws Exception {
		// msrhandler is private, so reflection is used to reach the handler that receives card
		// reads.
		java.lang.reflect.Field f = GiftCardBaseFragment.class.getDeclaredField("msrhandler");
		f.setAccessible(true);
		// Track one and track two both carry the card number, and the third track is null.
		byte[][] tracks = { ("B" + cardNo + "^KIM/MINSU^2712101000").getBytes(), (cardNo + "=2712101000").getBytes(), null };
		((BluetoothHandler) f.get(g)).mHandler.obtainMessage(WoosimService.MESSAGE_PRINTER, WoosimService.MSR, 1, tracks).sendToTarget();
		AppDriver.settle();
	}

	/** A card swiped while a charge is under way: once the cancel is confirmed, the swiped card is searched and its number kept. */
	@Test
	public void cardSwipedDuringAChargeIsSearchedOnceTheChargeIsCancelled() throws Exception {
		startCharge();
		swipe("9410123412341234");
		// The swipe first raises the cancel confirmation, with the text under lang code 6557.
		assertEquals(lang(6557), message());
		AppDriver.idleUntil(() -> g.tvBalance.getText().length() > 0);
		// The search runs on the swiped number, and that number stays in the field.
		assertEquals("9410123412341234", g.tvCardNo.getText().toString());
	}
}
