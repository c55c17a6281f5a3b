/*
 * Checks that a cashier in made on a registered start is uploaded by BackgroundServiceManager and
 * its row is marked uploaded. The test builds the service from the intent the start recorded, then
 * polls the CashierBank row's sd flag until it reads "1". It then inspects what
 * backoffice.BackOffice received. The service field is shared with close so its timer is cancelled
 * after the test.
 */
package com.obvitro.upsalon.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.obvitro.upsalon.AppDriver;
import com.obvitro.upsalon.AppTestRunner;
import com.obvitro.upsalon.DefaultApp;
import com.obvitro.upsalon.DefaultActivity_;
import com.obvitro.upsalon.dao.CashierBank;
import com.obvitro.upsalon.util.BackgroundServiceManager;
import com.obvitro.upsalon.util.BackgroundServiceManager_;

import java.lang.reflect.Field;
import java.util.Timer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

@RunWith(AppTestRunner.class)
public class UpSyncTest {

	/**
	 * Set only once the service is built, so close cancels a timer only when one exists.
	 */
	private BackgroundServiceManager service;

	@After
	public void close() throws Exception {
		if (service != null) {
			// the service's timer thread would outlive the test
			Field timer = BackgroundServiceManager.class.getDeclaredField("timer");
			// setAccessible lets the reflective read succeed whatever the field's declared access.
			timer.setAccessible(true);
			((Timer) timer.get(service)).cancel();
		}
		AppDriver.close();
	}

	@Test
	public void backgroundServiceUploadsTheCashierInAndMarksItUploaded() throws Exception {
		DefaultActivity_ a = AppDriver.startRegistered();
		final DefaultApp app = (DefaultApp) a.getApplication();
		AppDriver.cashierIn(a, "1111", "250.00");
		// The open cashier bank for POS 10 and employee 100001, the row the cashier in above
		// created.
		final CashierBank bank = app.cashierBL.getCashierIn("10", "100001");
		assertNotNull(bank);
		// Before the upload, sd is not "1". The service sets it to "1" once it has uploaded the
		// row.
		assertFalse("1".equals(bank.getSd()));

		// The start asked for BackgroundServiceManager_'s service action; Robolectric records the
		// intent but creates no service, so the test creates it and hands it that intent. Its
		// timer then uploads 1 s later (then every 10 s) as on a device.
		Intent intent = shadowOf(a.getApplication()).getNextStartedService();
		assertEquals(BackgroundServiceManager_.class.getName(), intent.getComponent().getClassName());
		BackgroundServiceManager_ s = Robolectric.buildService(BackgroundServiceManager_.class, intent).create().get();
		service = s;
		s.onHandleIntent(intent);

		AppDriver.idleUntil(() -> {
			// refresh reloads the entity from the database so the flag the service wrote becomes
			// visible on this object.
			bank.refresh();
			return "1".equals(bank.getSd());
		});
		JsonArray uploads = backoffice.BackOffice.state().getAsJsonArray("cashierInOuts");
		// Exactly one upload arrives, so the marked row is not sent again on later timer runs.
		assertEquals(1, uploads.size());
		JsonObject uploaded = uploads.get(0).getAsJsonObject().getAsJsonObject("Cashier_Bank");
		assertEquals("10", uploaded.get("POS_CODE").getAsString());
		// 250.00 is the amount the cashier in opened with, compared within 0.001.
		assertEquals(250.0, uploaded.get("OPEN_CASH_TAMT").getAsDouble(), 0.001);
	}
}
