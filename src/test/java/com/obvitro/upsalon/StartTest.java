package com.obvitro.upsalon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.DORSAZA.ucharge.service.UCService;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.obvitro.upsalon.dashboard.DashboardBtnItemView;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(AppTestRunner.class)
public class StartTest {

	@After
	public void close() {
		AppDriver.close();
		// System properties are global to the JVM and not reset by the per-test class loader, so
		// the seed override set by startHandsTheUChargeAppThePosAccount is cleared here, after
		// every test, even when that test fails.
		System.clearProperty("backoffice.seed");
	}

	@Test
	public void demoCompanyIdReachesTheDashboard() throws Exception {
		DefaultActivity_ a = AppDriver.startDemo();
		assertTrue(a.dashboardFragment.isVisible());

		// the grid of the demo POS's BtnLoc rows, labelled through BasD/Lang, placed on the MO/100 grid (5 x 3)
		View dash = a.dashboardFragment.getView();
		// Labels are collected in view-tree order, because buttons() walks the children
		// depth-first; the 15 expected labels fill the 5 x 3 grid.
		List<String> labels = new ArrayList<String>();
		for (View b : buttons(dash, new ArrayList<View>()))
			labels.add(((TextView) b.findViewById(R.id.btnName)).getText().toString());
		assertEquals(Arrays.asList("Salon Sales", "Summary", "Appointment", "Customers", "Package", "Recall", "Gift Card",
				"Tip Adjust", "Time Card", "Settings", "Cashier In", "Cashier Out", "Pay In", "Pay Out", "Open Drawer"), labels);
		ViewGroup.LayoutParams grid = dash.findViewById(R.id.dashboardLayout).getLayoutParams();
		View openDrawer = AppDriver.dashboardButton(a, "Open Drawer");
		// Open Drawer is the 15th button, so it sits at zero-based column 4 and row 2; with
		// integer division a grid 1000 wide gives 4 * 200 = 800, and the 0.5 delta absorbs the
		// float translation.
		assertEquals(4 * (grid.width / 5), openDrawer.getTranslationX(), 0.5);
		assertEquals(2 * (grid.height / 3), openDrawer.getTranslationY(), 0.5);
		// Each button is one column wide, the same integer share of the grid width as the offsets
		// above.
		assertEquals(grid.width / 5, openDrawer.getLayoutParams().width);
		assertEquals("UP Salon Demo", ((TextView) dash.findViewById(R.id.storeName)).getText().toString());
		assertEquals("POS 10", ((TextView) dash.findViewById(R.id.posName)).getText().toString());
	}

	@Test
	public void registeredPosDownloadsTheMasterDataAndReachesTheDashboard() throws Exception {
		DefaultActivity_ a = AppDriver.startRegistered();
		assertNotNull(a.dashboardFragment);

		// the texts come with the master data too: the wrong-PIN dialog
		AppDriver.tap(AppDriver.dashboardButton(a, "Settings"));
		// PIN 9999 matches no employee, so the refusal text checked below comes from the
		// downloaded master data, not the bundled demo data.
		AppDriver.enterPin(a, "9999");
		assertEquals("Wrong password.", shownMessage(a, "INVALIDE_PASSWORD_DLG"));
	}

	@Test
	public void dashboardButtonOpensItsScreenBehindThePassword() throws Exception {
		DefaultActivity_ a = AppDriver.startDemo();
		AppDriver.tap(AppDriver.dashboardButton(a, "Settings"));
		// Tapping Settings only asks for the PIN; the settings screen must stay hidden until a PIN
		// with the right permission is entered.
		assertFalse(a.settingBaseFragment.isVisible());
		AppDriver.enterPin(a, "1111");
		assertTrue(a.settingBaseFragment.isVisible());
	}

	@Test
	public void versionCheckFailureOffersToStartWithoutTheDownload() throws Exception {
		// a POS registered and synced before (the demo database stands for its last download)
		// whose back office no longer answers
		File db = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "database/uprlite.db");
		// Files.copy without options throws if the target exists, so the copy expects an empty
		// external files directory at the start of the test.
		db.getParentFile().mkdirs();
		Files.copy(new File("src/main/assets/dbfile/uprlite.db").toPath(), db.toPath());
		backoffice.BackOffice.start(0);
		String gone = backoffice.BackOffice.url();
		backoffice.BackOffice.stop();
		MyPrefs_ prefs = new MyPrefs_(RuntimeEnvironment.getApplication());
		// These prefs describe a POS that is registered and already synced, so the launch takes
		// that path and not the company dialog.
		prefs.posMODE().put("POS_MODE_COMMERCIAL");
		prefs.companyID().put("uptabsalondev");
		prefs.storeCode().put("1000");
		prefs.posID().put("10");
		prefs.serverUrl().put(gone);
		prefs.isRegPosInfo().put(true);
		prefs.dataSync().put(true);
		prefs.lastSyncDate().put(1765929600000L);

		final DefaultActivity_ a = AppDriver.launch();
		AppDriver.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog skip = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Version Check Fail.\n\nDo you want to skip Version Check?", shadowOf(skip).getMessage().toString());
		// The positive button is the skip choice of the version-check dialog.
		skip.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

		// skipping opens the dashboard on the data at hand, without a download
		AppDriver.idleUntil(() -> a.dashboardFragment != null && a.dashboardFragment.isVisible());
		assertNotNull(AppDriver.dashboardButton(a, "Settings"));
		// The last sync time is still the value put above, which shows that skipping did not run a
		// download.
		assertEquals(1765929600000L, prefs.lastSyncDate().get());
	}

	@Test
	public void startHandsTheUChargeAppThePosAccount() throws Exception {
		// the POS's U-Charge account (POSUNIT V00) comes with the master data
		JsonObject seed = JsonParser.parseString(new String(Files.readAllBytes(new File("stubs/backoffice/seed.json").toPath()),
				StandardCharsets.UTF_8)).getAsJsonObject();
		JsonObject unit = new JsonObject();
		unit.addProperty("_ID", "10_V00");
		unit.addProperty("POS_CODE", "10");
		unit.addProperty("UNITTYPE", "V00");
		unit.addProperty("STR4", "uc-store-10");
		unit.addProperty("STR5", "uc-secret");
		seed.getAsJsonObject("download").getAsJsonArray("POSUNIT").add(unit);
		File file = File.createTempFile("seed", ".json");
		file.deleteOnExit();
		Files.write(file.toPath(), seed.toString().getBytes(StandardCharsets.UTF_8));
		// The property is set before startRegistered, so the seed file is in place when the
		// registered start downloads the master data.
		System.setProperty("backoffice.seed", file.getPath());

		AppDriver.startRegistered();
		// The login is waited for, since it is not yet set when startRegistered returns.
		AppDriver.idleUntil(() -> UCService.login() != null);
		assertEquals("uc-store-10", UCService.login().getUCId());
		assertEquals("uc-secret", UCService.login().getUCPassword());
	}

	@Test
	public void companyIdTheBackOfficeRefusesStaysOnTheCompanyDialog() throws Exception {
		backoffice.BackOffice.start(0);
		final DefaultActivity_ a = AppDriver.launch();

		AppDriver.enterCompany(a, "ACME", "http://127.0.0.1/server");
		assertTrue(ShadowToast.showedCustomToast("Server URL Pattern format is invalid.", R.id.toast_msg));

		// the licence lookup at the back office finds no store for the company
		AppDriver.enterCompany(a, "ACME", backoffice.BackOffice.url());
		AppDriver.idleUntil(() -> ShadowToast.showedCustomToast("Please check your CompanyID.", R.id.toast_msg));
		// After the refusal the company dialog stays open, nothing is saved as registered and the
		// dashboard is not shown.
		assertTrue(((DialogFragment) a.getFragmentManager().findFragmentByTag("AuthDialog")).getDialog().isShowing());
		assertFalse(new MyPrefs_(RuntimeEnvironment.getApplication()).isRegPosInfo().get());
		assertTrue(a.dashboardFragment == null || !a.dashboardFragment.isVisible());
	}

	@Test
	public void permissionCheckRefusesAWrongPinAndAGroupNotGranted() throws Exception {
		DefaultActivity_ a = AppDriver.startDemo();
		AppDriver.tap(AppDriver.dashboardButton(a, "Settings"));

		AppDriver.enterPin(a, "9999");
		DialogFragment invalid = (DialogFragment) a.getFragmentManager().findFragmentByTag("INVALIDE_PASSWORD_DLG");
		assertTrue(invalid != null && invalid.getDialog().isShowing());
		assertEquals("Warning", ((TextView) invalid.getDialog().findViewById(R.id.titleNameView)).getText().toString());
		assertEquals("Wrong password.", shownMessage(a, "INVALIDE_PASSWORD_DLG"));
		// OK only dismisses the warning; the settings screen must still be hidden afterwards.
		invalid.getDialog().findViewById(R.id.okBtn).performClick();
		AppDriver.settle();
		assertFalse(a.settingBaseFragment.isVisible());

		// a stylist (security group 200) has ACTION_TYPE 0 for FL158
		AppDriver.enterPin(a, "2222");
		assertEquals("You are not authorized for this function.", shownMessage(a, "SECURITY_ERROR_DLG"));
		assertFalse(a.settingBaseFragment.isVisible());
	}

	@Test
	public void buttonsOtherThanCashierInTimeCardAndSettingsWaitForACashier() throws Exception {
		DefaultActivity_ a = AppDriver.startDemo();
		AppDriver.tap(AppDriver.dashboardButton(a, "Salon Sales"));
		assertEquals("Please sign in a cashier first.", shownMessage(a, "ACCESS_DENIED_DLG"));
		// The cashier check comes before the PIN, so the password dialog is either never created
		// or no longer added.
		assertTrue(a.getFragmentManager().findFragmentByTag("PASSWORDDLG_TAG") == null
				|| !((DialogFragment) a.getFragmentManager().findFragmentByTag("PASSWORDDLG_TAG")).isAdded());
	}

	@Test
	public void backOnTheDashboardAsksBeforeExiting() throws Exception {
		DefaultActivity_ a = AppDriver.startDemo();
		// A key down and a key up are both dispatched, as a real press of the back key would send
		// them.
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		AppDriver.settle();
		assertEquals("Do you want to exit the program?", shownMessage(a, "MSG_EXIT_DLG_TAG"));

		// OK would end the process (System.exit); Cancel keeps the dashboard
		DialogFragment exit = (DialogFragment) a.getFragmentManager().findFragmentByTag("MSG_EXIT_DLG_TAG");
		exit.getDialog().findViewById(R.id.cancelBtn).performClick();
		AppDriver.settle();
		// After Cancel and a settle, the exit dialog is removed and the dashboard is still
		// visible.
		assertFalse(exit.isAdded());
		assertTrue(a.dashboardFragment.isVisible());
	}

	@Test
	public void reservationSearchWithNoScreenBehindItKeepsTheCurrentScreen() throws Exception {
		DefaultActivity_ a = AppDriver.startDemo();
		// The method is called directly because no dashboard button leads to it; the current
		// screen must stay visible.
		a.showReservationSearchFragment();
		AppDriver.settle();
		assertTrue(a.dashboardFragment.isVisible());
	}

	/** The message of the app's message dialog shown under tag. */
	static String shownMessage(DefaultActivity a, String tag) {
		DialogFragment d = (DialogFragment) a.getFragmentManager().findFragmentByTag(tag);
		// A missing or hidden dialog is reported as an AssertionError naming the tag, rather than
		// a NullPointerException further down.
		if (d == null || d.getDialog() == null || !d.getDialog().isShowing()) throw new AssertionError("no dialog " + tag);
		return ((TextView) d.getDialog().findViewById(R.id.msgTxtView)).getText().toString();
	}

	private static List<View> buttons(View v, List<View> found) {
		// A DashboardBtnItemView is collected without descending into it, so views inside a button
		// are never counted; the same list is passed down and returned.
		if (v instanceof DashboardBtnItemView) found.add(v);
		else if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) buttons(((ViewGroup) v).getChildAt(i), found);
		return found;
	}
}
