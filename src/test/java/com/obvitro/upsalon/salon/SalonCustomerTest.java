/*
 * Drives the customer screen against the customer list kept by backoffice.BackOffice, whose
 * state() is read as JSON to check which saves arrived. The first test searches, opens a customer,
 * edits the mobile number and adds a new customer. The second supplies a camera activity and its
 * result, saves the picture, and checks that reloading the customer shows it again. Results are
 * awaited with idleUntil on a visible field instead of being read right after each click.
 */
package com.obvitro.upsalon.salon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.provider.MediaStore;
import android.view.View;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.obvitro.upsalon.AppDriver;
import com.obvitro.upsalon.AppTestRunner;
import com.obvitro.upsalon.DefaultActivity_;
import com.obvitro.upsalon.models.api.CustomerSimple;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowActivity;

/** The customer screen against the back-office stand-in's customers (seed: Jane Doe C0001, John Smith C0002). */
@RunWith(AppTestRunner.class)
public class SalonCustomerTest {

	@After
	public void close() {
		AppDriver.close();
	}

	/**
	 * Returns the first customer whose field, read as a string, equals value, or null when none
	 * does. Entries lacking the field or holding JSON null are skipped.
	 */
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
		// The list puts a letter header row before the customers, so one match gives 2 rows and
		// the customer sits at position 1.
		AppDriver.idleUntil(() -> c.customerListView.getAdapter().getCount() == 2); // header "J", Jane Doe
		c.customerListView.performItemClick(null, 1, 1);
		AppDriver.idleUntil(() -> "Jane".contentEquals(c.tvFirstName.getText()));
		assertEquals("213-555-0101", c.tvMobile.getText().toString());

		c.editBtn.performClick();
		c.etMobile.setText("213-555-0199");
		c.saveBtn.performClick();
		AppDriver.idleUntil(() -> "213-555-0199".contentEquals(c.tvMobile.getText()));
		// Finding the record by the new number and checking its code shows the edit reached the
		// back office.
		assertEquals("C0001", backOfficeCustomer("Mobile", "213-555-0199").get("CustomerCode").getAsString());

		c.newBtn.performClick();
		c.etFirstName.setText("Mina");
		c.etLastName.setText("Park");
		c.etMobile.setText("213-555-0150");
		c.saveBtn.performClick();
		AppDriver.idleUntil(() -> "Mina".contentEquals(c.tvFirstName.getText()));
		JsonObject added = backOfficeCustomer("Mobile", "213-555-0150");
		assertEquals("Mina Park", added.get("CustomerName").getAsString());
		// The new record carries the first and last name joined by a space, along with the
		// registering employee code.
		assertEquals("100001", added.get("RegEmpCode").getAsString());
	}

	/**
	 * A picture taken in the edit form (the camera app's result) is uploaded with the save; when the
	 * customer is loaded again, the app fetches it from the URL the back office gives for it.
	 */
	@Test
	public void savedPictureComesBackWhenTheCustomerIsLoadedAgain() throws Exception {
		DefaultActivity_ a = AppDriver.startDemo();
		ResolveInfo camera = new ResolveInfo();
		camera.activityInfo = new ActivityInfo();
		camera.activityInfo.packageName = "com.example.camera";
		camera.activityInfo.name = "com.example.camera.Capture";
		// Registers an activity for ACTION_IMAGE_CAPTURE so the capture intent resolves in the
		// test's package manager.
		shadowOf(a.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
		AppDriver.cashierIn(a, "1111", "100.00");
		AppDriver.tap(AppDriver.dashboardButton(a, "Customers"));
		AppDriver.enterPin(a, "1111");
		final SalonCustomerFragment c = a.salonCustomerFragment;
		c.etSearch.setText("J");
		c.searchBtn.performClick();
		AppDriver.idleUntil(() -> c.customerListView.getAdapter().getCount() == 4); // header "J", J. Doe, Jane Doe, John Smith
		pick(c, "Jane Doe");
		AppDriver.idleUntil(() -> "Jane".contentEquals(c.tvFirstName.getText()));

		c.editBtn.performClick();
		c.btnTakePic.performClick();
		// The started activity is only recorded. receiveResult then hands back a 40×30 red bitmap
		// in the "data" extra, as a capture without an output URI does.
		ShadowActivity.IntentForResult taking = shadowOf(a).getNextStartedActivityForResult();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, taking.intent.getAction());
		Bitmap photo = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
		photo.eraseColor(Color.RED);
		shadowOf(a).receiveResult(taking.intent, Activity.RESULT_OK, new Intent().putExtra("data", photo));
		c.saveBtn.performClick();
		// The save button hides once saving ends, which marks the point where the second customer
		// can be loaded.
		AppDriver.idleUntil(() -> c.saveBtn.getVisibility() != View.VISIBLE);
		AppDriver.settle();

		// Loading another customer first replaces the shown picture, so the final check cannot
		// pass on a leftover image.
		pick(c, "John Smith");
		AppDriver.idleUntil(() -> "John".contentEquals(c.tvFirstName.getText()));
		AppDriver.settle();
		assertFalse(c.ivCustomerPic.getDrawable() instanceof BitmapDrawable);
		pick(c, "Jane Doe");
		AppDriver.idleUntil(() -> c.ivCustomerPic.getDrawable() instanceof BitmapDrawable);
		Bitmap shown = ((BitmapDrawable) c.ivCustomerPic.getDrawable()).getBitmap();
		assertEquals(40, shown.getWidth());
		assertEquals(30, shown.getHeight());
		// The centre pixel is tested against thresholds rather than exact red because JPEG
		// compression shifts the colour slightly.
		int pixel = shown.getPixel(20, 15); // the JPEG's red, give or take
		assertTrue(Color.red(pixel) > 230 && Color.green(pixel) < 30 && Color.blue(pixel) < 30);
	}

	/**
	 * Matches rows by CustomerSimple name, skipping the header rows, and clicks the match by
	 * position. Throws when no row matches.
	 */
	private static void pick(SalonCustomerFragment c, String name) {
		for (int i = 0; i < c.customerListView.getAdapter().getCount(); i++) {
			Object row = c.customerListView.getAdapter().getItem(i);
			if (row instanceof CustomerSimple && name.equals(((CustomerSimple) row).getCustomerName())) {
				c.customerListView.performItemClick(null, i, i);
				return;
			}
		}
		throw new AssertionError("no customer " + name);
	}
}
