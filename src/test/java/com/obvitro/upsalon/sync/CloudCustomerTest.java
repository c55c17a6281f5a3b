/*
 * Exercises NetManager's customer search and customer detail calls against backoffice.BackOffice,
 * which the demo start brings up. Each request answers asynchronously through a callback. The test
 * stores the response in an AtomicReference and idles until it is set. The second test stops the
 * back office first and expects an error dialog and no callback result. search builds the search
 * request shared by both tests.
 */
package com.obvitro.upsalon.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.AlertDialog;

import com.obvitro.upsalon.AppDriver;
import com.obvitro.upsalon.AppTestRunner;
import com.obvitro.upsalon.DefaultActivity;
import com.obvitro.upsalon.DefaultActivity_;
import com.obvitro.upsalon.models.api.CustomerInfoRequest;
import com.obvitro.upsalon.models.api.CustomerInfoResponse;
import com.obvitro.upsalon.models.api.CustomerSearchRequest;
import com.obvitro.upsalon.models.api.CustomerSearchResponse;
import com.obvitro.upsalon.models.api.E_CustomerSearchType;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(AppTestRunner.class)
public class CloudCustomerTest {

	@After
	public void close() {
		AppDriver.close();
	}

	@Test
	public void customerSearchAndDetailComeFromTheBackOffice() throws Exception {
		DefaultActivity_ a = AppDriver.startDemo();
		// NetManager_.getInstance_ gives the generated NetManager bound to the activity context.
		NetManager netMgr = NetManager_.getInstance_(a);

		// the request as the customer screens build it
		final AtomicReference<CustomerSearchResponse> found = new AtomicReference<CustomerSearchResponse>();
		// found::set is the callback, so found stays null until a response is handled.
		netMgr.reqCustomerList(a, search("jane"), found::set);
		AppDriver.idleUntil(() -> found.get() != null);
		// The back office's seed data holds a single match for "jane", customer C0001.
		assertEquals(1, found.get().getCustomerList().size());
		assertEquals("C0001", found.get().getCustomerList().get(0).getCustomerCode());
		assertEquals("Jane Doe", found.get().getCustomerList().get(0).getCustomerName());

		// The detail request carries the same customer type, store and POS identifiers as the
		// search, plus the code the search returned.
		CustomerInfoRequest req = new CustomerInfoRequest();
		req.setCustomerType(DefaultActivity.customerType);
		req.setStoreCode(DefaultActivity.storeCode);
		req.setPosID(DefaultActivity.POS_CODE);
		req.setCustomerCode("C0001");
		final AtomicReference<CustomerInfoResponse> info = new AtomicReference<CustomerInfoResponse>();
		netMgr.reqCustomerInfo(a, req, info::set);
		AppDriver.idleUntil(() -> info.get() != null);
		assertEquals(1, info.get().getResponseCode());
		assertEquals("213-555-0101", info.get().getCustomerInfo().getMobile());
	}

	@Test
	public void unreachableBackOfficeShowsTheNetworkErrorAndNoResult() throws Exception {
		DefaultActivity_ a = AppDriver.startDemo();
		// With the back office stopped, the request's connection fails instead of getting a
		// response.
		backoffice.BackOffice.stop();

		final AtomicReference<CustomerSearchResponse> found = new AtomicReference<CustomerSearchResponse>();
		NetManager_.getInstance_(a).reqCustomerList(a, search("jane"), found::set);
		// On failure there is no response to wait for, so the test waits for the alert dialog
		// instead.
		AppDriver.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog error = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Network or Server Connection Error !! ",
				org.robolectric.Shadows.shadowOf(error).getMessage().toString());
		// Runs the tasks still queued on the main looper. Any late callback would have set found
		// before the null check.
		ShadowLooper.idleMainLooper();
		assertNull(found.get());
	}

	private static CustomerSearchRequest search(String value) {
		CustomerSearchRequest req = new CustomerSearchRequest();
		req.setCustomerType(DefaultActivity.customerType);
		// Combines the three search-type codes by bitwise OR into one value, so a single request
		// searches by mobile, name and card number.
		req.setSearchType(E_CustomerSearchType.Mobile.getCode() | E_CustomerSearchType.CustomerName.getCode() | E_CustomerSearchType.CardNo.getCode());
		req.setPosID(DefaultActivity.POS_CODE);
		req.setStoreCode(DefaultActivity.storeCode);
		req.setSearchValue(value);
		return req;
	}
}
