/*
 * Pays salon items with a package coupon. Each test rings items up on the salon sales screen,
 * checks out, opens the package coupon tender, sets the package number and searches for it. The
 * first test pays a lone pass and checks the payment row and that the back office's use count
 * dropped by one. The second test mixes a taxed item with the pass, so the coupon covers only the
 * pass's price and cash pays what is left.
 */
package com.obvitro.upsalon.tender;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.obvitro.upsalon.AppDriver;
import com.obvitro.upsalon.AppTestRunner;
import com.obvitro.upsalon.DefaultActivity_;
import com.obvitro.upsalon.DefaultApp;
import com.obvitro.upsalon.R;
import com.obvitro.upsalon.dao.SaleAC;
import com.obvitro.upsalon.salon.sales.SalonSalesBaseFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(AppTestRunner.class)
public class TenderPackageCouponTest {

	/**
	 * Shuts the app after each test so the next one starts the demo afresh.
	 */
	@After
	public void close() {
		AppDriver.close();
	}

	/** The package P0002 (3 uses of Haircut Pass at the back office) pays a Haircut Pass on the bill: one use is taken there. */
	@Test
	public void packageCouponPaysItsItemAndUsesOneCount() throws Exception {
		DefaultActivity_ a = AppDriver.startDemo();
		DefaultApp app = (DefaultApp) a.getApplication();
		AppDriver.cashierIn(a, "1111", "100.00");
		AppDriver.tap(AppDriver.dashboardButton(a, "Salon Sales"));
		AppDriver.enterPin(a, "1111");
		SalonSalesBaseFragment s = a.salonSalesBaseFragment;
		AppDriver.click(Tender.view(s, "menuItemBtn4")); // Haircut Pass $25.00, untaxed
		AppDriver.click(Tender.view(s, "empBtn1"));
		AppDriver.tap(Tender.view(s, "checkOutBtn"));

		View pkg = Tender.pay(a, "Package Coupon", "PACKAGE_COUPON_PAYMENT_TAG");
		((TextView) pkg.findViewById(R.id.tvPackageCouponNumber)).setText("P0002");
		pkg.findViewById(R.id.btnTenderPackageCouponSearch).performClick();
		TextView left = (TextView) pkg.findViewById(R.id.tvTenderPackageCouponRemainingCount);
		// The remaining count is filled in once the search answers, so it is awaited before any
		// field is read.
		AppDriver.idleUntil(() -> left.getText().length() > 0);
		assertEquals("3", left.getText().toString());
		// Received shows the 25.00 the coupon will pay, which here is the whole bill because the
		// pass is untaxed.
		assertEquals("25.00", ((TextView) pkg.findViewById(R.id.tvTenderReceived)).getText().toString());
		pkg.findViewById(R.id.numpad_ok_btn).performClick();
		AppDriver.idleUntil(() -> app.saleBL.getLastSaleCheck() != null);

		SaleAC paid = app.saleBL.getLastSaleCheck().getSaleH().getSaleACs().get(0);
		assertEquals("PY113", paid.getPaymentSection());
		assertEquals("P0002", paid.getIdstr());
		assertEquals(25.0, paid.getPayamt(), 0.001);
		// The back office keeps every package, and only the P0002 row is checked: its count must
		// go from 3 to 2 uses.
		for (JsonElement e : backoffice.BackOffice.state().getAsJsonArray("packages")) {
			JsonObject p = e.getAsJsonObject();
			if ("P0002".equals(p.get("PackageNo").getAsString())) assertEquals(2, p.get("BalanceCount").getAsInt());
		}
	}

	/**
	 * A Haircut ($30.00 + 8% tax) and a Haircut Pass ($25.00) on one bill: P0002 pays the pass and the
	 * payment list shows it while the rest is due; cash pays the rest.
	 */
	@Test
	public void packageCouponPaysPartOfABillAndCashTheRest() throws Exception {
		DefaultActivity_ a = AppDriver.startDemo();
		DefaultApp app = (DefaultApp) a.getApplication();
		AppDriver.cashierIn(a, "1111", "100.00");
		AppDriver.tap(AppDriver.dashboardButton(a, "Salon Sales"));
		AppDriver.enterPin(a, "1111");
		SalonSalesBaseFragment s = a.salonSalesBaseFragment;
		AppDriver.click(Tender.view(s, "menuItemBtn1")); // Haircut $30.00, taxed
		AppDriver.click(Tender.view(s, "empBtn1"));
		AppDriver.click(Tender.view(s, "menuItemBtn4")); // Haircut Pass $25.00, untaxed
		AppDriver.click(Tender.view(s, "empBtn1"));
		AppDriver.tap(Tender.view(s, "checkOutBtn"));
		TenderBaseFragment tender = a.tenderBaseFragment;
		// The taxed 30.00 at 8% becomes 32.40, and adding the untaxed 25.00 pass gives 57.40.
		assertEquals("$57.40", tender.tender_balance.getText().toString());

		View pkg = Tender.pay(a, "Package Coupon", "PACKAGE_COUPON_PAYMENT_TAG");
		((TextView) pkg.findViewById(R.id.tvPackageCouponNumber)).setText("P0002");
		pkg.findViewById(R.id.btnTenderPackageCouponSearch).performClick();
		TextView received = (TextView) pkg.findViewById(R.id.tvTenderReceived);
		AppDriver.idleUntil(() -> received.getText().length() > 0);
		// The coupon offers 25.00, the pass's price, rather than the 57.40 balance, because it
		// pays only its own item.
		assertEquals("25.00", received.getText().toString());
		pkg.findViewById(R.id.numpad_ok_btn).performClick();
		// 57.40 less 25.00 leaves 32.40; the balance reaching that value shows the coupon was
		// taken and its dialog closed.
		AppDriver.idleUntil(() -> "$32.40".equals(tender.tender_balance.getText().toString()));

		ListView list = tender.tenderPaymentListView;
		// getView with no view to reuse builds row 0, the first payment, fresh from the adapter.
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("Package Coupon", ((TextView) row.findViewById(R.id.tenderPaymentItemType)).getText().toString());
		assertEquals("$25.00", ((TextView) row.findViewById(R.id.tenderPaymentItemPayment)).getText().toString());

		// OK is pressed without typing an amount; the sums below show that cash paid the whole
		// 32.40 left.
		AppDriver.click(Tender.pay(a, "Cash", "CASH_PAYMENT_TAG").findViewById(R.id.numpad_ok_btn));
		AppDriver.idleUntil(() -> app.saleBL.getLastSaleCheck() != null);
		double pkgSum = 0, cashSum = 0;
		// Payments are summed by section, so the totals hold however the rows are ordered or
		// split.
		for (SaleAC p : app.saleBL.getLastSaleCheck().getSaleH().getSaleACs()) {
			if ("PY113".equals(p.getPaymentSection())) pkgSum += p.getPayamt();
			if ("PY100".equals(p.getPaymentSection())) cashSum += p.getPayamt();
		}
		assertEquals(25.0, pkgSum, 0.001);
		assertEquals(32.4, cashSum, 0.001);
	}
}
