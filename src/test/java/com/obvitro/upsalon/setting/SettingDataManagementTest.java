/*
 * Drives the data-management settings screen through a backup, a change to the live database and a
 * restore, then checks the files on disk and the app restart. openDataManagement walks from the
 * dashboard through PIN 1111 to the data-management panel and returns the settings root view,
 * which the test searches by id. cashierBanks reads the live database file directly, so each row
 * count reflects what is on disk rather than in app objects. AppDriver.close after each test shuts
 * the started app down.
 */
package com.obvitro.upsalon.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.DialogFragment;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.view.View;
import android.widget.Spinner;

import com.obvitro.upsalon.AppDriver;
import com.obvitro.upsalon.AppTestRunner;
import com.obvitro.upsalon.DefaultActivity_;
import com.obvitro.upsalon.DefaultApp;
import com.obvitro.upsalon.R;

import java.io.File;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(AppTestRunner.class)
public class SettingDataManagementTest {

	@After
	public void close() {
		AppDriver.close();
	}

	/**
	 * A backup copies the database to UPTABSALON_<time>.v<version>.db under uptabsalon/backup_db; a
	 * cashier in is then made; restoring the backup puts the database of before back and restarts the app.
	 */
	@Test
	public void backupWritesItsFileAndRestoringItBringsThatDatabaseBack() throws Exception {
		DefaultActivity_ a = AppDriver.startDemo();
		DefaultApp app = (DefaultApp) a.getApplication();
		// The live database file. Each call to cashierBanks opens and counts rows in it.
		File database = new File(app.DB_FULL_PATH, "uprlite.db");
		final File backups = new File(Environment.getExternalStorageDirectory(), "uptabsalon/backup_db");
		View settings = openDataManagement(a);
		final Spinner files = (Spinner) settings.findViewById(R.id.setting_selectbackupfile);
		AppDriver.tap(settings.findViewById(R.id.dbBackupBtn));
		// The backup finishes after the tap returns, so the test idles until the spinner holds two
		// entries. The second entry must be the new file's name.
		AppDriver.idleUntil(() -> files.getCount() == 2);
		File[] written = backups.listFiles();
		assertEquals(1, written.length);
		// Fourteen digits of time and the running app version must both appear in the name. The
		// name goes into the assertion message when the match fails.
		assertTrue(written[0].getName(), written[0].getName().matches("UPTABSALON_\\d{14}\\.v" + app.mAppVersion + "\\.db"));
		assertEquals(written[0].getName(), files.getItemAtPosition(1));
		// The demo start has no cashier bank row, so the backup holds a database with zero rows.
		assertEquals(0, cashierBanks(database));

		AppDriver.tap(settings.findViewById(R.id.setting_exit_btn));
		// This cashier in adds one row to the live database after the backup, so the restore has a
		// difference to undo.
		AppDriver.cashierIn(a, "1111", "100.00");
		assertEquals(1, cashierBanks(database));

		// files still refers to the spinner found on the first root view. Position 1 there is the
		// backup written above.
		settings = openDataManagement(a);
		files.setSelection(1);
		// Lets the selection take effect before Restore reads it.
		AppDriver.settle();
		AppDriver.tap(settings.findViewById(R.id.dbRestoreBtn));
		// Restore asks for confirmation in the dialog fragment tagged MSG_DLG_TAG, and its OK
		// button goes ahead.
		AppDriver.click(((DialogFragment) a.getFragmentManager().findFragmentByTag("MSG_DLG_TAG")).getView().findViewById(R.id.okBtn));
		// Restore finishes the activity, so waiting for isFinishing waits for the restore itself.
		AppDriver.idleUntil(() -> a.isFinishing());
		assertEquals(0, cashierBanks(database));
		// A pending alarm is how the restart shows up, since the activity is finishing rather than
		// relaunching in place.
		assertNotNull(shadowOf((AlarmManager) a.getSystemService(android.content.Context.ALARM_SERVICE)).getNextScheduledAlarm());
	}

	/**
	 * Returns the settingBaseFragment root rather than the data-management panel. findViewById
	 * searches the whole tree, so the panel's buttons and spinner are still found.
	 */
	private static View openDataManagement(DefaultActivity_ a) throws Exception {
		AppDriver.tap(AppDriver.dashboardButton(a, "Settings"));
		AppDriver.enterPin(a, "1111");
		assertTrue(a.settingBaseFragment.isVisible());
		View root = a.settingBaseFragment.getView();
		AppDriver.tap(root.findViewById(R.id.setting_menu_datamanagement_btn));
		return root;
	}

	/**
	 * Opens its own read-only handle so the count shows the file as it is now. COUNT(*) always
	 * yields exactly one row, so moveToFirst cannot miss. The cursor closes through
	 * try-with-resources and the database in finally, even when the query throws.
	 */
	private static int cashierBanks(File database) {
		SQLiteDatabase db = SQLiteDatabase.openDatabase(database.getPath(), null, SQLiteDatabase.OPEN_READONLY);
		try (Cursor c = db.rawQuery("SELECT COUNT(*) FROM CASHIER_BANK", null)) {
			c.moveToFirst();
			return c.getInt(0);
		} finally {
			db.close();
		}
	}
}
