/*
 * Pays a salon sale on a customer's house account. The test rings up the first menu item for the
 * first employee and attaches a customer picked through the customer search dialog. It then checks
 * out and opens the house account tender. It checks the member name and card number the tender
 * shows, that the closed sale holds one house-account payment of the full amount, and that the
 * customer's house total grew by that amount.
 */
package com.obvitro.upsalon.tender;

import static org.junit.Assert.assertEquals;

import android.app.DialogFragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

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
public class TenderHouseAccountTest {

	@After
	public void close() {
		AppDriver.close();
	}

	/**
	 * The house account looks the order's customer up among the local customers by its code: the
	 * back office's "J. Doe" carries code 1000, the demo's local customer. The sale is put on that
	 * account.
	 */
	@Test
	public void houseAccountPaysTheSaleOfALocalCustomer() throws Exception {
		DefaultActivity_ a = AppDriver.startDemo();
		DefaultApp app = (DefaultApp) a.getApplication();
		AppDriver.cashierIn(a, "1111", "100.00");
		AppDriver.tap(AppDriver.dashboardButton(a, "Salon Sales"));
		AppDriver.enterPin(a, "1111");
		SalonSalesBaseFragment s = a.salonSalesBaseFragment;
		AppDriver.click(Tender.view(s, "menuItemBtn1"));
		AppDriver.click(Tender.view(s, "empBtn1"));
		AppDriver.click(s.getView().findViewById(R.id.customerName));
		// The customer field asks for the PIN as well, and only after that can the search dialog
		// be found by its tag.
		AppDriver.enterPin(a, "1111");
		View search = ((DialogFragment) a.getFragmentManager().findFragmentByTag("CustomerSearchDlgFragment")).getView();
		((EditText) search.findViewById(R.id.searchEt)).setText("J. Doe");
		AppDriver.click(search.findViewById(R.id.searchBtn));
		ListView found = (ListView) search.findViewById(R.id.listviewCustomer);
		// The result list fills asynchronously; clicking row 0 before the list has any rows would
		// select nothing.
		AppDriver.idleUntil(() -> found.getAdapter().getCount() > 0);
		// Row 0 is taken as the match, and the select button then puts that customer on the order.
		found.performItemClick(null, 0, 0);
		AppDriver.click(search.findViewById(R.id.selectBtn));
		AppDriver.settle();
		AppDriver.tap(Tender.view(s, "checkOutBtn"));
		// Due is read only after checkout, so it includes the tax the order adds.
		double due = TenderPartialTest.amount(a.tenderBaseFragment.tender_balance);

		View house = Tender.pay(a, "House Account", "HOUSEACCOUNT_PAYMENT_TAG");
		// The tender shows the selected customer's name and card number before anything is paid.
		assertEquals("Doe 8000000001", ((TextView) house.findViewById(R.id.tender_houseaccount_membername)).getText()
				+ " " + ((TextView) house.findViewById(R.id.tender_houseaccount_cardno)).getText());
		AppDriver.click(house.findViewById(R.id.numpad_ok_btn));
		AppDriver.idleUntil(() -> app.saleBL.getLastSaleCheck() != null);

		SaleAC paid = app.saleBL.getLastSaleCheck().getSaleH().getSaleACs().get(0);
		assertEquals("PY104", paid.getPaymentSection());
		assertEquals(due, paid.getPayamt(), 0.001);
		// The house total is looked up by code 1000, the local code the selected customer carries,
		// and must equal the one payment.
		assertEquals(due, app.customerBL.getTotalHouseamtByCustomerCode("1000"), 0.001);
	}
}
