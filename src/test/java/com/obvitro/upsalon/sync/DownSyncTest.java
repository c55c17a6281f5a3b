/*
 * Checks what a registered start does with the data it downloads from backoffice.BackOffice:
 * master data rows, an urgent SQL patch run before the download, and menu image files. Tests that
 * need different data read stubs/backoffice/seed.json and change it in memory. useSeed writes the
 * changed copy to a temp file and points the backoffice.seed system property at it before the app
 * starts. close clears the property so each later test gets the default seed again. query and
 * image build the JSON entries the seed's execQueries and menuImages arrays hold.
 */
package com.obvitro.upsalon.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.obvitro.upsalon.AppDriver;
import com.obvitro.upsalon.AppTestRunner;
import com.obvitro.upsalon.DefaultApp;
import com.obvitro.upsalon.DefaultActivity_;
import com.obvitro.upsalon.MyPrefs_;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Base64;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(AppTestRunner.class)
public class DownSyncTest {

	@After
	public void close() {
		AppDriver.close();
		// Without this, the next test's back office would start from this test's changed seed.
		System.clearProperty("backoffice.seed");
	}

	@Test
	public void masterDataDownloadLandsInTheDatabase() throws Exception {
		DefaultActivity_ a = AppDriver.startRegistered();
		DefaultApp app = (DefaultApp) a.getApplication();

		// the registered start opens an empty database: every row below came from the back office's download
		assertEquals("Anna Kim", app.employeeBL.getEmpByEmpCode("100002").getName0());
		assertEquals("0", app.securityBL.getSecurityDetailByFuncCode("200", "FL158").getActionType());
		assertEquals("Haircut", app.itemBL.getItemByCode("000101").getName0());
		assertEquals("UP Salon Demo", app.basBL.getBasDByBasId("CF100").getData1());
		assertEquals(15, app.dashboardBL.getDashboardBtnList().size());
		assertEquals("Settings", app.lang.get(7010));
		MyPrefs_ prefs = new MyPrefs_(a);
		assertTrue(prefs.dataSync().get());
		// A positive lastSyncDate shows that the sync stored the time it finished, not just the
		// flag above.
		assertTrue(prefs.lastSyncDate().get() > 0);
	}

	@Test
	public void urgentPatchRunsTheServersSqlAndReportsEachResult() throws Exception {
		JsonObject seed = seed();
		JsonArray queries = new JsonArray();
		// Query 7 inserts a valid row, 8 names a table that does not exist, and 9 would delete
		// every employee. The assertions below show where the patch stops.
		queries.add(query(7, "INSERT INTO EMP (_ID, EMP_CODE, NAME0, PASSWORD, SECURITY_GRP_CODE, HIDE) VALUES ('100009', '100009', 'Patched Emp', '4444', '200', 0)"));
		queries.add(query(8, "UPDATE NO_SUCH_TABLE SET X = 1"));
		queries.add(query(9, "DELETE FROM EMP"));
		seed.add("execQueries", queries);
		useSeed(seed);

		// the registered start of AppDriver.startRegistered, up to the patch's question
		backoffice.BackOffice.start(0);
		// These preferences are written before launch so the app starts as a registered POS
		// pointed at the back office's URL.
		MyPrefs_ prefs = new MyPrefs_(RuntimeEnvironment.getApplication());
		prefs.posMODE().put("POS_MODE_COMMERCIAL");
		prefs.companyID().put("uptabsalondev");
		prefs.storeCode().put("1000");
		prefs.posID().put("10");
		prefs.serverUrl().put(backoffice.BackOffice.url());
		prefs.isRegPosInfo().put(true);
		final DefaultActivity_ a = AppDriver.launch();
		// The app stops at its question about skipping the failed patch, so the test waits for
		// that alert.
		AppDriver.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);

		// the patch stops at the failing query and reports what ran; the app asks whether to skip it
		JsonArray results = backoffice.BackOffice.state().getAsJsonArray("execQueryResults").get(0).getAsJsonObject().getAsJsonArray("Results");
		// Only two results arrive: the patch stopped at IDX 8, and IDX 9 was never run or
		// reported. IDX 7 reports SuccessType 0 and the failing IDX 8 reports 1.
		assertEquals(2, results.size());
		assertEquals(7, results.get(0).getAsJsonObject().get("IDX").getAsInt());
		assertEquals(0, results.get(0).getAsJsonObject().get("SuccessType").getAsInt());
		assertEquals(8, results.get(1).getAsJsonObject().get("IDX").getAsInt());
		assertEquals(1, results.get(1).getAsJsonObject().get("SuccessType").getAsInt());
		AlertDialog skip = ShadowAlertDialog.getLatestAlertDialog();
		// The latest dialog of any kind is the skip question, and it is still showing.
		assertTrue(ShadowDialog.getLatestDialog() == skip && skip.isShowing());

		// skipping the rest of the patch goes on with the download, which keeps the patched row
		skip.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AppDriver.idleUntil(() -> a.dashboardFragment != null && a.dashboardFragment.isVisible());
		DefaultApp app = (DefaultApp) a.getApplication();
		// Employee 100002 still exists, so the DELETE FROM EMP at IDX 9 never ran. The download
		// kept the patched 100009 alongside it.
		assertNotNull(app.employeeBL.getEmpByEmpCode("100002"));
		assertEquals("Patched Emp", app.employeeBL.getEmpByEmpCode("100009").getName0());
	}

	@Test
	public void menuImagesLandUnderBasicSettingAndNowhereElse() throws Exception {
		JsonObject seed = seed();
		JsonArray images = new JsonArray();
		// The "Menu" entry must land at BasicSetting/Menu/haircut.png. The ".." entry names a
		// directory above that folder.
		images.add(image("Menu", "haircut.png", "\\Upload\\1000\\Menu\\haircut.png", "menu image"));
		images.add(image("..", "escape.png", "\\Upload\\1000\\escape.png", "outside"));
		seed.add("menuImages", images);
		useSeed(seed);

		DefaultActivity_ a = AppDriver.startRegistered();
		File files = a.getExternalFilesDir(null);
		assertEquals("menu image", new String(Files.readAllBytes(new File(files, "BasicSetting/Menu/haircut.png").toPath()), StandardCharsets.UTF_8));
		// escape.png must not appear in the external files root, so the ".." directory name was
		// not followed there.
		assertFalse(new File(files, "escape.png").exists());
	}

	private static JsonObject image(String dir, String name, String downloadPath, String content) {
		JsonObject i = new JsonObject();
		i.addProperty("DIRECTORY_NAME", dir);
		i.addProperty("FILE_NAME", name);
		i.addProperty("FILE_DOWNLOAD_PATH", downloadPath);
		// The image bytes travel Base64-encoded in the entry's Content field.
		i.addProperty("Content", Base64.getEncoder().encodeToString(content.getBytes(StandardCharsets.UTF_8)));
		return i;
	}

	private static JsonObject seed() throws Exception {
		// The path is relative to the working directory the tests run in.
		return JsonParser.parseString(new String(Files.readAllBytes(new File("stubs/backoffice/seed.json").toPath()),
				StandardCharsets.UTF_8)).getAsJsonObject();
	}

	/** Starts the back-office stand-in of the next start on this seed. */
	private static void useSeed(JsonObject seed) throws Exception {
		// The temp file is deleted when the JVM exits, so seeds written by several tests do not
		// pile up.
		File file = File.createTempFile("seed", ".json");
		file.deleteOnExit();
		Files.write(file.toPath(), seed.toString().getBytes(StandardCharsets.UTF_8));
		// Only a start after this call reads the property, so useSeed must run before
		// AppDriver.startRegistered or AppDriver.launch.
		System.setProperty("backoffice.seed", file.getPath());
	}

	/**
	 * IDX is echoed back in each entry of the patch results, which is how the assertions match
	 * results to queries.
	 */
	private static JsonObject query(int idx, String sql) {
		JsonObject q = new JsonObject();
		q.addProperty("IDX", idx);
		q.addProperty("Query", sql);
		return q;
	}
}
