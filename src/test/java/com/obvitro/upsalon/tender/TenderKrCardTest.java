/*
 * Runs the Korean-store card and cash tenders against local devices. startKr rewrites the
 * back-office seed for a won store and starts a sign pad, a customer display and a card-network
 * host, each on a free port. It maps serial devices to them through system properties and a
 * temporary device directory, writes the app's preferences to use them, and starts the registered
 * app. The tests drive the tenders through the UI, feeding card tracks as key events through
 * swipe. They check what the host was asked, what the pad and display showed, what reached the
 * printer file and which payments the closed sale holds.
 */
package com.obvitro.upsalon.tender;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DialogFragment;
import android.os.Looper;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.obvitro.upsalon.AppDriver;
import com.obvitro.upsalon.AppTestRunner;
import com.obvitro.upsalon.DefaultActivity_;
import com.obvitro.upsalon.DefaultApp;
import com.obvitro.upsalon.MyPrefs_;
import com.obvitro.upsalon.R;
import com.obvitro.upsalon.dao.SaleAC;
import com.obvitro.upsalon.servicesign.SignServiceKsnet;

import customerdisplay.CustomerDisplay;

import java.io.File;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import signpad.SignPad;
import vanhost.VanHost;

/**
 * A KR store (BasD CI100 ko-KR, won): the card tender reads a swiped card, the KSNET sign pad on
 * COM2 signs, the VAN host approves; the customer display on its fixed port and a serial receipt
 * printer on COM3 get their bytes. The cash tender's receipt card is swiped, its number typed on
 * the pad, and the host approves the cash receipt for the part paid in cash; the card pays the rest.
 * The stand-ins are reached through the serial-port settings.
 */
@RunWith(AppTestRunner.class)
public class TenderKrCardTest {

	/**
	 * Two tracks, each ended by a newline that swipe turns into an Enter key; both card payments
	 * in these tests use it.
	 */
	private static final String SWIPE = "%B9410123412341234^KIM/MINSU^2712101000?\n;9410123412341234=2712101000?\n";

	/**
	 * Closes the app, then stops each device and clears every property startKr set, so no later
	 * test inherits the rewritten seed or the port mappings.
	 */
	@After
	public void close() {
		AppDriver.close();
		SignPad.stop();
		CustomerDisplay.stop();
		VanHost.stop();
		System.clearProperty("backoffice.seed");
		System.clearProperty("serialport./dev/ttyS1");
		System.clearProperty("serialport./dev/ttyS2");
		System.clearProperty("serialport.dir");
	}

	/**
	 * Set by startKr for the running test and read by its asserts; printer is the file in the
	 * device directory that the receipt printer on COM3 writes into.
	 */
	private SignPad pad;
	private CustomerDisplay display;
	private VanHost host;
	private File printer;

	/** The KR store from the start, with the pad on COM2, the display, the KSNET host and a serial receipt printer on COM3. */
	private DefaultActivity_ startKr() throws Exception {
		// The shared seed is read and only its in-memory copy is edited, so the file on disk stays
		// as the demo tests expect it.
		JsonObject seed = JsonParser.parseString(new String(Files.readAllBytes(new File("stubs/backoffice/seed.json").toPath()),
				StandardCharsets.UTF_8)).getAsJsonObject();
		for (JsonElement row : seed.getAsJsonObject("download").getAsJsonArray("BAS_D")) {
			JsonObject r = row.getAsJsonObject();
			// Only the CI100 row changes: DATA2 gets the ko-KR locale, DATA3 gets 0 and DATA4 gets
			// the won sign.
			if (!"CI100".equals(r.get("_ID").getAsString())) continue;
			r.addProperty("DATA2", "ko-KR");
			r.addProperty("DATA3", "0");
			r.addProperty("DATA4", "\u20a9");
		}
		// Every item price is multiplied by 1000, which turns the demo total of 32.40 after 8% tax
		// into 32,400.
		for (JsonElement item : seed.getAsJsonObject("download").getAsJsonArray("Item")) {
			JsonObject i = item.getAsJsonObject();
			i.addProperty("PRICE", i.get("PRICE").getAsDouble() * 1000); // Haircut 30,000 won
		}
		// The edited seed goes to a temporary file that is deleted when the JVM exits, and the
		// backoffice.seed property points at it.
		File seedFile = File.createTempFile("seed", ".json");
		seedFile.deleteOnExit();
		Files.write(seedFile.toPath(), seed.toString().getBytes(StandardCharsets.UTF_8));
		System.setProperty("backoffice.seed", seedFile.getPath());

		// Port 0 lets each device take a free port, which port() then reports for the properties
		// and preferences.
		pad = SignPad.start(0);
		display = CustomerDisplay.start(0);
		host = VanHost.start("KSNET", 0);
		// Each property maps a serial device path to a port: ttyS2 goes to the pad and ttyS1 to
		// the display.
		System.setProperty("serialport./dev/ttyS2", String.valueOf(pad.port()));
		System.setProperty("serialport./dev/ttyS1", String.valueOf(display.port()));
		// The printer has no port mapping; instead, serialport.dir points at this directory, whose
		// empty ttyS3 file receives what is written to COM3.
		File dev = Files.createTempDirectory("dev").toFile();
		printer = new File(dev, "ttyS3");
		printer.createNewFile();
		// deleteOnExit deletes in the reverse order of registration, so the file is removed before
		// its directory, which is then empty and can be deleted.
		dev.deleteOnExit();
		printer.deleteOnExit();
		System.setProperty("serialport.dir", dev.getPath());
		// The preferences are written before the app starts, so it comes up with the pad on COM2
		// at 38400, the host on loopback at its port, and the serial printer on COM3.
		MyPrefs_ prefs = new MyPrefs_(RuntimeEnvironment.getApplication());
		prefs.signPadName().put("KSNET");
		prefs.signPadPortName().put("COM2");
		prefs.signPadSpeed().put("38400");
		prefs.vanName().put("KSNET");
		prefs.vanServerIP().put("127.0.0.1");
		prefs.vanServerPort().put(String.valueOf(host.port()));
		prefs.terminalID().put("1234567890");
		prefs.receiptPrinterModel().put("SERIAL_PRINTER");
		prefs.receiptPrinterPort().put("COM3");
		return AppDriver.startRegistered();
	}

	@Test
	public void swipedCardSignedOnThePadAndApprovedByTheVanIsPaidAndPrinted() throws Exception {
		DefaultActivity_ a = startKr();
		DefaultApp app = (DefaultApp) a.getApplication();
		// The country follows the locale written into CI100, which shows the rewritten seed took
		// effect.
		assertEquals("KR", app.cultureMng.getCountry());
		AppDriver.cashierIn(a, "1111", "100000");
		TenderBaseFragment tender = Tender.checkOut(a);
		// Stripping all but digits and dots turns the text into 32400.0.
		double due = Double.parseDouble(tender.tender_balance.getText().toString().replaceAll("[^0-9.]", "")); // "₩32,400"
		// the rung-up line (name, price), then the tender's amount due
		AppDriver.idleUntil(() -> display.lines().size() >= 4);
		// Index 2 is the first line after the two that show the rung-up item.
		assertTrue(display.lines().toString(), display.lines().get(2).startsWith("Amount Due :"));

		View card = Tender.pay(a, "Credit Card", "CARD_PAYMENT_TAG");
		// The track text goes into the card dialog's message field, which takes the reader's
		// keystrokes.
		swipe(card.findViewById(R.id.tender_card_kor_numpad_msg), SWIPE);
		// the pad signs; two idle seconds after its last point end the signature
		AppDriver.idleUntil(() -> {
			// Each poll moves the main looper clock on by half a second, so the pad's two idle
			// seconds pass after four polls without a real wait.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
			return app.saleBL.getLastSaleCheck() != null;
		});

		SaleAC paid = app.saleBL.getLastSaleCheck().getSaleH().getSaleACs().get(0);
		assertEquals("PY101", paid.getPaymentSection());
		// A card payment records approval type 1 under PY101; the cash receipt in the next test
		// records type 3 under PY100.
		assertEquals("1", paid.getAppType());
		assertEquals(due, paid.getPayamt(), 0.001);
		assertEquals("the host's first approval", "00000001", paid.getAppNum());
		assertEquals("BC", paid.getCardCompanyName());
		// The pad's first shown text is the amount due in won, the same 32,400 that was parsed as
		// due.
		assertEquals("the pad showed the amount", "금액:32,400 원", pad.shown().get(0));
		// the card tender's slip (customer and store copies) on the serial receipt printer, after the cashier-in report
		AppDriver.idleUntil(() -> new String(Files.readAllBytes(printer.toPath()), Charset.forName("EUC-KR")).contains("- 점 포 용 -"));
		String receipt = new String(Files.readAllBytes(printer.toPath()), Charset.forName("EUC-KR"));
		// Comparing index positions proves the slip came after the cashier-in report written
		// earlier to the same file.
		assertTrue(receipt, receipt.indexOf("- 영 수 증 -") > receipt.indexOf("Cashier In Report"));
	}

	@Test
	public void cashReceiptCardSwipedNumberTypedOnThePadAndApprovedByTheVanThenTheCardPaysTheRest() throws Exception {
		DefaultActivity_ a = startKr();
		DefaultApp app = (DefaultApp) a.getApplication();
		AppDriver.cashierIn(a, "1111", "100000");
		TenderBaseFragment tender = Tender.checkOut(a);
		double due = Double.parseDouble(tender.tender_balance.getText().toString().replaceAll("[^0-9.]", ""));

		View cash = Tender.pay(a, "Cash", "CASH_PAYMENT_TAG");
		// Pressing 1, then 00 twice, enters 10000, the amount later sent to the host.
		for (int b : new int[] { R.id.tender_cash_kor_numpad_btn_1, R.id.tender_cash_kor_numpad_btn_00, R.id.tender_cash_kor_numpad_btn_00 }) {
			AppDriver.click(cash.findViewById(b)); // received 10,000
		}
		((Spinner) cash.findViewById(R.id.tender_cash_kor_kor_receipt_type_spinner)).setSelection(3); // 현금영수증카드, read by card
		// Settling lets the spinner selection take effect before the swipe arrives.
		AppDriver.settle();
		// Only one track is sent for the receipt card.
		swipe(cash.findViewById(R.id.tender_cash_kor_numpad_msg), ";9410987654321098=2712101000?\n");
		// the pad asks for the number, the customer types it there, the app reads it and ends the exchange
		AppDriver.idleUntil(() -> SignServiceKsnet.CURRENT_STATE == SignServiceKsnet.STATE_FINISH_REQ);
		// The sign dialog stays open until its OK is pressed, and that click lets the request go
		// on to the host.
		DialogFragment sign = (DialogFragment) a.getFragmentManager().findFragmentByTag("sign");
		AppDriver.click(sign.getView().findViewById(R.id.signOk));
		// The test waits both for the single request and for the cash dialog to close, so the cash
		// part is recorded before the card tender opens.
		AppDriver.idleUntil(() -> host.requests().size() == 1 && a.getFragmentManager().findFragmentByTag("CASH_PAYMENT_TAG") == null);
		// The request's fields are read by position: 4 tells swiped from keyed in, 5 carries the
		// number or track, and 7 holds the amount as nine zero-padded digits, so 10000 becomes
		// 000010000.
		String[] receipt = host.requests().get(0);
		assertEquals("JG", receipt[0]);
		assertEquals("swiped", "S", receipt[4]);
		assertEquals("the swiped card's track", "9410987654321098=2712101000", receipt[5]);
		assertEquals("the amount received", "000010000", receipt[7]);

		// the card pays the rest
		swipe(Tender.pay(a, "Credit Card", "CARD_PAYMENT_TAG").findViewById(R.id.tender_card_kor_numpad_msg), SWIPE);
		AppDriver.idleUntil(() -> {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
			return host.requests().size() == 2;
		});
		// The second request carries only the balance: with 32400 due and 10000 paid in cash it is
		// 22400, sent as 000022400.
		assertEquals("the host was asked for the balance", String.format("%09d", (long) due - 10000), host.requests().get(1)[7]);
		AppDriver.idleUntil(() -> app.saleBL.getLastSaleCheck() != null);
		SaleAC paid = app.saleBL.getLastSaleCheck().getSaleH().getSaleACs().get(0);
		// The cash part is the first payment row, PY100 with type 3, and the card's row follows
		// it.
		assertEquals("PY100", paid.getPaymentSection());
		assertEquals("3", paid.getAppType());
		assertEquals("the amount the host approved", 10000, paid.getPayamt(), 0.001);
		// The id string keeps the card number with its middle digits masked.
		assertEquals("the id the dialog showed", "94109876****1098", paid.getIdstr());
		// The second row is the card's share: the amount due minus the 10000 paid in cash.
		assertEquals(due - 10000, app.saleBL.getLastSaleCheck().getSaleH().getSaleACs().get(1).getPayamt(), 0.001);
	}

	@Test
	public void cashReceiptNumberTypedOnThePadWithNoCardSwipedGoesToTheVan() throws Exception {
		DefaultActivity_ a = startKr();
		AppDriver.cashierIn(a, "1111", "100000");
		Tender.checkOut(a);
		View cash = Tender.pay(a, "Cash", "CASH_PAYMENT_TAG");
		((Spinner) cash.findViewById(R.id.tender_cash_kor_kor_receipt_type_spinner)).setSelection(3); // 현금영수증카드, none swiped
		AppDriver.settle();
		// OK with no card swiped makes the tender take the receipt number from the pad instead.
		AppDriver.click(cash.findViewById(R.id.tender_cash_kor_numpad_btn_ok));
		AppDriver.idleUntil(() -> SignServiceKsnet.CURRENT_STATE == SignServiceKsnet.STATE_FINISH_REQ);
		AppDriver.click(((DialogFragment) a.getFragmentManager().findFragmentByTag("sign")).getView().findViewById(R.id.signOk));
		AppDriver.idleUntil(() -> host.requests().size() == 1 && a.getFragmentManager().findFragmentByTag("CASH_PAYMENT_TAG") == null);
		// K marks the number as keyed in, where the swiped card in the previous test gave S.
		assertEquals("keyed in", "K", host.requests().get(0)[4]);
		// Nothing was typed in the dialog, so this number comes from the pad.
		assertEquals("the number typed on the pad", "01012345678", host.requests().get(0)[5]);
		// No sign dialog is left open, so one exchange with the pad served the receipt.
		assertNull("the pad is not asked again", a.getFragmentManager().findFragmentByTag("sign"));
	}

	@Test
	public void cardSignedOnThePadAfterTheCardSettingsAreSaved() throws Exception {
		DefaultActivity_ a = startKr();
		DefaultApp app = (DefaultApp) a.getApplication();
		// The settings screen asks for the PIN; its credit-card page holds the host address
		// fields.
		AppDriver.tap(AppDriver.dashboardButton(a, "Settings"));
		AppDriver.enterPin(a, "1111");
		View settings = a.settingBaseFragment.getView();
		AppDriver.tap(settings.findViewById(R.id.setting_menu_creditcard_btn));
		((TextView) settings.findViewById(R.id.setting_serverip)).setText("127.0.0.1");
		((TextView) settings.findViewById(R.id.setting_serverport)).setText(String.valueOf(host.port()));
		AppDriver.tap(settings.findViewById(R.id.setting_save_btn));
		AppDriver.tap(settings.findViewById(R.id.setting_exit_btn));

		AppDriver.cashierIn(a, "1111", "100000");
		Tender.checkOut(a);
		swipe(Tender.pay(a, "Credit Card", "CARD_PAYMENT_TAG").findViewById(R.id.tender_card_kor_numpad_msg), SWIPE);
		AppDriver.idleUntil(() -> {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
			return app.saleBL.getLastSaleCheck() != null;
		});
		// PY101 shows that the card closed the sale after the settings were saved.
		assertEquals("PY101", app.saleBL.getLastSaleCheck().getSaleH().getSaleACs().get(0).getPaymentSection());
	}

	@Test
	public void cashIsTakenWhileNoCardNetworkIsSet() throws Exception {
		DefaultActivity_ a = startKr();
		DefaultApp app = (DefaultApp) a.getApplication();
		// The network name is cleared after the app has started, so the cash tender has to work
		// with no card host set.
		new MyPrefs_(RuntimeEnvironment.getApplication()).vanName().put("");
		AppDriver.cashierIn(a, "1111", "100000");
		Tender.checkOut(a);
		View cash = Tender.pay(a, "Cash", "CASH_PAYMENT_TAG");
		// 5, 00, 00 and OK receive 50000, more than the 32400 due, so the sale closes with one
		// payment.
		for (int b : new int[] { R.id.tender_cash_kor_numpad_btn_5, R.id.tender_cash_kor_numpad_btn_00, R.id.tender_cash_kor_numpad_btn_00,
				R.id.tender_cash_kor_numpad_btn_ok }) {
			AppDriver.click(cash.findViewById(b)); // 50,000 received, no cash receipt
		}
		AppDriver.idleUntil(() -> app.saleBL.getLastSaleCheck() != null);
		assertEquals("PY100", app.saleBL.getLastSaleCheck().getSaleH().getSaleACs().get(0).getPaymentSection());
	}

	@Test
	public void aZeroTypedAfterTheCashReceivedIsClearedIsKept() throws Exception {
		DefaultActivity_ a = startKr();
		AppDriver.cashierIn(a, "1111", "100000");
		Tender.checkOut(a);
		View cash = Tender.pay(a, "Cash", "CASH_PAYMENT_TAG");
		// The test types 5, clears the field, then types 0 into the emptied field.
		for (int b : new int[] { R.id.tender_cash_kor_numpad_btn_5, R.id.tender_cash_kor_numpad_btn_clear, R.id.tender_cash_kor_numpad_btn_0 }) {
			AppDriver.click(cash.findViewById(b));
		}
		// The zero is kept as the text 0 instead of being dropped from the empty field.
		assertEquals("0", ((TextView) cash.findViewById(R.id.tender_cash_kor_receivedTxt)).getText().toString());
	}

	/** Types the tracks into the field as the reader (a keyboard) does; a new line is the Enter key. */
	private static void swipe(View field, String text) {
		// The virtual keyboard map yields the key events a typist would send for a character,
		// including any shift presses.
		KeyCharacterMap keys = KeyCharacterMap.load(KeyCharacterMap.VIRTUAL_KEYBOARD);
		for (char c : text.toCharArray()) {
			// A newline is sent as an Enter press and release, which the field takes as the end of
			// a track.
			if (c == '\n') {
				field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
				field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
				continue;
			}
			for (KeyEvent e : keys.getEvents(new char[] { c })) field.dispatchKeyEvent(e);
		}
	}
}
