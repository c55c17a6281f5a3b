/*
 * Pays a whole demo sale with a customer's point card. The test types the card number into the
 * point tender, waits for the search to show the member name, and presses OK. It then checks the
 * closed sale's payment row, that the sale carries the card's customer, and that the back office
 * took the amount off the points.
 */
package com.obvitro.upsalon.tender;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.obvitro.upsalon.AppDriver;
import com.obvitro.upsalon.AppTestRunner;
import com.obvitro.upsalon.DefaultActivity_;
import com.obvitro.upsalon.DefaultApp;
import com.obvitro.upsalon.R;
import com.obvitro.upsalon.dao.SaleAC;
import com.obvitro.upsalon.dao.SaleH;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(AppTestRunner.class)
public class TenderPointTest {

	@After
	public void close() {
		AppDriver.close();
	}

	/** The demo customer's point card (120 points at the back office) pays the sale, which then carries that customer. */
	@Test
	public void pointCardPaysTheSaleForItsCustomer() throws Exception {
		DefaultActivity_ a = AppDriver.startDemo();
		DefaultApp app = (DefaultApp) a.getApplication();
		AppDriver.cashierIn(a, "1111", "100.00");
		TenderBaseFragment tender = Tender.checkOut(a);
		// Points are debited one for one, so 120 points paying 32.40 leave 87.60.
		double due = TenderPartialTest.amount(tender.tender_balance);

		View point = Tender.pay(a, "Point", "PAYMENT");
		TenderPartialTest.type(point, "8000000001");
		point.findViewById(R.id.tender_point_btn_search).performClick();
		TextView name = (TextView) point.findViewById(R.id.tender_point_membername);
		// The member name arrives with the search answer, so it is awaited before the assert and
		// before OK.
		AppDriver.idleUntil(() -> name.getText().length() > 0);
		assertEquals("Jane Doe", name.getText().toString());
		point.findViewById(R.id.numpad_ok_btn).performClick();
		AppDriver.idleUntil(() -> app.saleBL.getLastSaleCheck() != null);

		SaleH sale = app.saleBL.getLastSaleCheck().getSaleH();
		SaleAC paid = sale.getSaleACs().get(0);
		assertEquals("PY105", paid.getPaymentSection());
		assertEquals(due, paid.getPayamt(), 0.001);
		// The sale takes the customer code C0001 from the card, although no customer was chosen
		// before checkout.
		assertEquals("C0001", sale.getCustomerCode());
		JsonObject jane = backoffice.BackOffice.state().getAsJsonArray("customers").get(0).getAsJsonObject();
		assertEquals(120.0 - due, jane.get("Point").getAsDouble(), 0.001);
	}
}
