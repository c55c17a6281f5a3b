package com.obvitro.upsalon.salon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.obvitro.upsalon.AppDriver;
import com.obvitro.upsalon.AppTestRunner;
import com.obvitro.upsalon.DefaultActivity_;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

/** The customer screen against the back-office stand-in's customers (seed: Jane Doe C0001, John Smith C0002). */
@RunWith(AppTestRunner.class)
public class SalonCustomerTest {

	@After
	public void close() {
		AppDriver.close();
	}

	private static JsonObject backOfficeCustomer(String field, String value) {
		for (JsonElement c : backoffice.BackOffice.state().getAsJsonArray("customers")) {
			JsonObject o = c.getAsJsonObject();
			if (o.has(field) && !o.get(field).isJsonNull() && value.equals(o.get(field).getAsString())) return o;
		}
		return null;
	}

	@Test
	public void customerFoundEditedAndANewOneSavedAtTheBackOffice() throws Exception {
		DefaultActivity_ a = AppDriver.startDemo();
		AppDriver.cashierIn(a, "1111", "100.00");
		AppDriver.tap(AppDriver.dashboardButton(a, "Customers"));
		AppDriver.enterPin(a, "1111");
		final SalonCustomerFragment c = a.salonCustomerFragment;
		assertTrue(c.isVisible());

		c.etSearch.setText("Jane");
		c.searchBtn.performClick();
		AppDriver.idleUntil(() -> c.customerListView.getAdapter().getCount() == 2); // header "J", Jane Doe
		c.customerListView.performItemClick(null, 1, 1);
		AppDriver.idleUntil(() -> "Jane".contentEquals(c.tvFirstName.getText()));
		assertEquals("213-555-0101", c.tvMobile.getText().toString());

		c.editBtn.performClick();
		c.etMobile.setText("213-555-0199");
		c.saveBtn.performClick();
		AppDriver.idleUntil(() -> "213-555-0199".contentEquals(c.tvMobile.getText()));
		assertEquals("C0001", backOfficeCustomer("Mobile", "213-555-0199").get("CustomerCode").getAsString());

		c.newBtn.performClick();
		c.etFirstName.setText("Mina");
		c.etLastName.setText("Park");
		c.etMobile.setText("213-555-0150");
		c.saveBtn.performClick();
		AppDriver.idleUntil(() -> "Mina".contentEquals(c.tvFirstName.getText()));
		JsonObject added = backOfficeCustomer("Mobile", "213-555-0150");
		assertEquals("Mina Park", added.get("CustomerName").getAsString());
		assertEquals("100001", added.get("RegEmpCode").getAsString());
	}
}
