package com.obvitro.upsalon.salon.packagecoupon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DialogFragment;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.obvitro.upsalon.AppDriver;
import com.obvitro.upsalon.AppTestRunner;
import com.obvitro.upsalon.DefaultActivity_;
import com.obvitro.upsalon.DefaultApp_;
import com.obvitro.upsalon.R;
import com.obvitro.upsalon.serviceprint.BluetoothHandler;
import com.woosim.printer.WoosimService;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/** The package coupon screen: a new package issued to a customer of the back-office stand-in. */
@RunWith(AppTestRunner.class)
public class PackageCouponTest {

	private DefaultActivity_ a;
	private PackageCouponBaseFragment p;

	@After
	public void close() {
		AppDriver.close();
		System.clearProperty("backoffice.seed");
	}

	/** Starts the back office (at the next startDemo) with its seed plus a copy of P0002 (3 Haircut Passes, unused) under this number and issue amount. */
	private static void seedPackage(String packageNo, double totalIssueAmount) throws Exception {
		JsonObject seed = JsonParser.parseString(new String(Files.readAllBytes(Paths.get("stubs/backoffice/seed.json")), StandardCharsets.UTF_8)).getAsJsonObject();
		JsonObject p2 = seed.getAsJsonArray("packages").get(1).getAsJsonObject().deepCopy();
		p2.addProperty("PackageNo", packageNo);
		p2.addProperty("TotalIssueAmount", totalIssueAmount);
		seed.getAsJsonArray("packages").add(p2);
		File file = File.createTempFile("seed", ".json");
		file.deleteOnExit();
		Files.write(file.toPath(), seed.toString().getBytes(StandardCharsets.UTF_8));
		System.setProperty("backoffice.seed", file.getPath());
	}

	/** The package screen, nothing searched yet. */
	private void openPackage() throws Exception {
		a = AppDriver.startDemo();
		AppDriver.cashierIn(a, "1111", "100.00");
		AppDriver.tap(AppDriver.dashboardButton(a, "Package"));
		AppDriver.enterPin(a, "1111");
		p = a.packageCouponBaseFragment;
	}

	/** The package screen with the package of this number searched. */
	private void searchPackage(String packageNo) throws Exception {
		openPackage();
		p.tvPackageNo.setText(packageNo);
		keys("ok");
		AppDriver.idleUntil(() -> p.tvItem.getText().length() > 0);
	}

	/** The searched package's charge begun: $10.00 of it paid in cash. */
	private void startCharge() throws Exception {
		AppDriver.tap(p.btnCash);
		View cash = ((DialogFragment) a.getFragmentManager().findFragmentByTag("CASH_PAYMENT_TAG")).getView();
		cash.findViewById(R.id.numpad_clear_btn).performClick();
		for (char c : "1000".toCharArray())
			cash.findViewById(a.getResources().getIdentifier("numpad_" + c + "_btn", "id", a.getPackageName())).performClick();
		AppDriver.click(cash.findViewById(R.id.numpad_ok_btn));
	}

	/** The open message dialog answered with its OK (Yes) button. */
	private void ok() throws Exception {
		AppDriver.click(((DialogFragment) a.getFragmentManager().findFragmentByTag("MSG_DIALOG")).getDialog().findViewById(R.id.okBtn));
	}

	/** A card of this number swiped on the Bluetooth printer's reader. */
	private void swipe(String cardNo) throws Exception {
		java.lang.reflect.Field f = PackageCouponBaseFragment.class.getDeclaredField("msrhandler");
		f.setAccessible(true);
		byte[][] tracks = { ("B" + cardNo + "^KIM/MINSU^2712101000").getBytes(), (cardNo + "=2712101000").getBytes(), null };
		((BluetoothHandler) f.get(p)).mHandler.obtainMessage(WoosimService.MESSAGE_PRINTER, WoosimService.MSR, 1, tracks).sendToTarget();
		AppDriver.settle();
	}

	private void keys(String... keys) throws Exception {
		for (String k : keys)
			p.numPadLayout.findViewById(a.getResources().getIdentifier("numpad_" + k + "_btn", "id", a.getPackageName())).performClick();
		AppDriver.settle();
	}

	private static JsonObject backOfficePackage(String packageNo) {
		for (JsonElement e : backoffice.BackOffice.state().getAsJsonArray("packages"))
			if (packageNo.equals(e.getAsJsonObject().get("PackageNo").getAsString())) return e.getAsJsonObject();
		return null;
	}

	@Test
	public void newPackageIssuedToACustomerForCash() throws Exception {
		a = AppDriver.startDemo();
		AppDriver.cashierIn(a, "1111", "100.00");
		AppDriver.tap(AppDriver.dashboardButton(a, "Package"));
		AppDriver.enterPin(a, "1111");
		p = a.packageCouponBaseFragment;
		assertTrue(p.isVisible());

		keys("9", "0", "0", "1", "ok"); // a number the back office does not know: a new package
		AppDriver.settle();

		AppDriver.tap(p.tvItem);
		ItemSearchViewDlgFragment items = (ItemSearchViewDlgFragment) a.getFragmentManager().findFragmentByTag("ITEM_SEARCHVIEW_TAG");
		items.searchView1.btnSearch.performClick();
		ListView rows = items.searchView1.lvSearch;
		rows.getAdapter().getView(1, null, rows).performClick(); // header "H", Haircut Pass
		items.doneBtn.performClick();
		AppDriver.settle();
		assertEquals("Haircut Pass", p.tvItem.getText().toString());

		AppDriver.tap(p.tvCustomer);
		final android.app.Dialog customers = ((DialogFragment) a.getFragmentManager().findFragmentByTag("CUSTOMER_SEARCHVIEW_TAG")).getDialog();
		final ListView found = (ListView) customers.findViewById(R.id.lvSearch);
		((android.widget.EditText) customers.findViewById(R.id.etSearch)).setText("Jane");
		customers.findViewById(R.id.btnSearch).performClick();
		AppDriver.idleUntil(() -> found.getAdapter().getCount() == 2);
		found.performItemClick(null, 1, 1);
		customers.findViewById(R.id.doneBtn).performClick();
		AppDriver.settle();
		assertEquals("Jane Doe", p.tvCustomer.getText().toString());

		AppDriver.tap(p.tvCount);
		keys("bs", "5");
		assertEquals("125.00", p.tvAmount.getText().toString()); // 5 x $25.00

		AppDriver.tap(p.btnCash);
		DialogFragment cash = (DialogFragment) a.getFragmentManager().findFragmentByTag("CASH_PAYMENT_TAG");
		AppDriver.tap(cash.getDialog().findViewById(R.id.tender_cash_skey_1_btn));
		AppDriver.idleUntil(() -> backOfficePackage("9001") != null);
		JsonObject issued = backOfficePackage("9001");
		assertEquals(5, issued.get("TotalCount").getAsInt());
		assertEquals("000104", issued.get("ItemCode").getAsString());
		assertEquals("C0001", issued.get("CustomerCode").getAsString());
	}

	/** A package issued for $1,200.00 is disposed of with its refund paid in cash. */
	@Test
	public void packageOverAThousandIsDisposedOfWithACashRefund() throws Exception {
		seedPackage("P0003", 1200.0);
		searchPackage("P0003");
		p.btnDisposal.performClick();
		AppDriver.settle();
		assertEquals("1,200.00", p.tvAmount.getText().toString());
		AppDriver.tap(p.btnCash);
		DialogFragment cash = (DialogFragment) a.getFragmentManager().findFragmentByTag("CASH_PAYMENT_REFUND_TAG");
		AppDriver.tap(cash.getDialog().findViewById(R.id.tender_cash_skey_1_btn));
		AppDriver.idleUntil(() -> backOfficePackage("P0003").get("Status").getAsInt() != 1);
		assertEquals(-1200.0, DefaultApp_.getInstance().saleBL.getLastSaleCheck().getTotalAmount(), 0.001);
	}

	/** A package issued for nothing is disposed of at once, with no refund. */
	@Test
	public void packageIssuedForNothingIsDisposedOfStraightAway() throws Exception {
		seedPackage("P0003", 0.0);
		searchPackage("P0003");
		p.btnDisposal.performClick();
		AppDriver.idleUntil(() -> backOfficePackage("P0003").get("Status").getAsInt() != 1);
		AppDriver.idleUntil(() -> a.dashboardFragment.isVisible());
		assertEquals(0.0, DefaultApp_.getInstance().saleBL.getLastSaleCheck().getTotalAmount(), 0.001);
	}

	/** A charge cancelled by tapping the package number resets the screen with one void receiver, not the old one too. */
	@Test
	public void chargeCancelledByTheNumberKeepsOneVoidReceiver() throws Exception {
		searchPackage("P0001");
		startCharge();
		AppDriver.tap(p.tvPackageNo);
		ok();
		assertEquals(1, shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(new Intent("com.DORSAZA.ucharge.service.crdvoid"))
				.stream().filter(r -> r instanceof PackageCouponBaseFragment.UCBrReceiver).count());
	}

	/** A card swiped while a charge is under way: once the cancel is confirmed, the swiped number is searched. */
	@Test
	public void cardSwipedDuringAChargeIsSearchedOnceTheChargeIsCancelled() throws Exception {
		seedPackage("9410123412341234", 75.0);
		searchPackage("P0001");
		assertEquals("Haircut", p.tvItem.getText().toString());
		startCharge();
		swipe("9410123412341234");
		ok();
		AppDriver.idleUntil(() -> "Haircut Pass".equals(p.tvItem.getText().toString()));
		assertEquals("9410123412341234", p.tvPackageNo.getText().toString());
	}

	/** Before a package is searched, the item and customer fields open no picker: there is no package to take the choice. */
	@Test
	public void itemAndCustomerWaitForAPackageSearch() throws Exception {
		openPackage();
		AppDriver.tap(p.tvItem);
		AppDriver.tap(p.tvCustomer);
		assertNull(a.getFragmentManager().findFragmentByTag("ITEM_SEARCHVIEW_TAG"));
		assertNull(a.getFragmentManager().findFragmentByTag("CUSTOMER_SEARCHVIEW_TAG"));
	}
}
