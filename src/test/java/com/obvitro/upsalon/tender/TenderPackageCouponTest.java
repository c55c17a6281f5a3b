package com.obvitro.upsalon.tender;

import static org.junit.Assert.assertEquals;

import android.view.View;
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
		AppDriver.idleUntil(() -> left.getText().length() > 0);
		assertEquals("3", left.getText().toString());
		assertEquals("25.00", ((TextView) pkg.findViewById(R.id.tvTenderReceived)).getText().toString());
		pkg.findViewById(R.id.numpad_ok_btn).performClick();
		AppDriver.idleUntil(() -> app.saleBL.getLastSaleCheck() != null);

		SaleAC paid = app.saleBL.getLastSaleCheck().getSaleH().getSaleACs().get(0);
		assertEquals("PY113", paid.getPaymentSection());
		assertEquals("P0002", paid.getIdstr());
		assertEquals(25.0, paid.getPayamt(), 0.001);
		for (JsonElement e : backoffice.BackOffice.state().getAsJsonArray("packages")) {
			JsonObject p = e.getAsJsonObject();
			if ("P0002".equals(p.get("PackageNo").getAsString())) assertEquals(2, p.get("BalanceCount").getAsInt());
		}
	}
}
