package com.obvitro.upsalon.util.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.obvitro.upsalon.AppDriver;
import com.obvitro.upsalon.AppTestRunner;
import com.obvitro.upsalon.DefaultApp;
import com.obvitro.upsalon.DefaultApp_;
import com.obvitro.upsalon.MyPrefs_;
import com.obvitro.upsalon.dao.DaoMaster;
import com.obvitro.upsalon.dao.SaleH;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.io.FileUtils;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/** Jobs 1 and 2: a database of an older schema is opened through UpgradeHelper and its data steps run. */
@RunWith(AppTestRunner.class)
public class UpgradeHelperTest {

	@After
	public void close() {
		AppDriver.close();
	}

	/**
	 * The demo database as version 9 left it: no CLOUD_CUSTOMER_TEMP, no SALE_H.STAFF_BANK_FLAG, a
	 * sale, and that sale's order still in ORDER_H (what the version-10 step repairs).
	 */
	private static void placeVersion9Database() throws Exception {
		File file = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "database/uprlite.db");
		try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open("dbfile/uprlite.db")) {
			FileUtils.copyInputStreamToFile(in, file);
		}
		SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(file, null);
		db.execSQL("DROP TABLE CLOUD_CUSTOMER_TEMP");
		db.execSQL("ALTER TABLE SALE_H DROP COLUMN STAFF_BANK_FLAG");
		db.execSQL("INSERT INTO SALE_H (_ID, HDATE, POS_CODE, SALENUM, CHECK_LINK, AMT, TAMT, SD) VALUES (?,?,?,?,?,?,?,?)",
				new Object[] {"20251201_1000_10", "20251201", "10", "1000", "202512011000", 30.0, 32.4, "1"});
		db.execSQL("INSERT INTO ORDER_H (_ID, HDATE, HNO, POS_CODE, AMT, TAMT) VALUES (?,?,?,?,?,?)",
				new Object[] {"20251201_1000_10", "20251201", "1000", "10", 30.0, 32.4});
		db.execSQL("INSERT INTO ORDER_ITEM (_ID, HDATE, HNO, POS_CODE, SNO, SETITEM_SNO, ITEM_CODE, QTY, PRICE, AMT) VALUES (?,?,?,?,?,?,?,?,?,?)",
				new Object[] {"20251201_1000_10_00000_00000", "20251201", "1000", "10", 0, 0, "000101", 1.0, 30.0, 30.0});
		db.setVersion(9);
		db.close();
	}

	private static List<String> columns(SQLiteDatabase db, String table) {
		List<String> names = new ArrayList<String>();
		try (Cursor c = db.rawQuery("PRAGMA table_info('" + table + "')", null)) {
			while (c.moveToNext()) names.add(c.getString(c.getColumnIndex("name")));
		}
		return names;
	}

	@Test
	public void olderDatabaseIsUpgradedKeepingItsRowsAndItsDataStepsRun() throws Exception {
		placeVersion9Database();
		new MyPrefs_(RuntimeEnvironment.getApplication()).dataSync().put(true);

		AppDriver.startRegistered();

		DefaultApp app = DefaultApp_.getInstance();
		List<Integer> expected = new ArrayList<Integer>();
		for (int v = 10; v <= DaoMaster.SCHEMA_VERSION; v++) expected.add(v);
		assertEquals(expected, app.upgradeDBVerList);
		SQLiteDatabase db = app.getDaoSession().getDatabase();
		assertEquals(DaoMaster.SCHEMA_VERSION, db.getVersion());
		assertTrue(columns(db, "SALE_H").contains("STAFF_BANK_FLAG"));
		assertTrue(app.customerBL.getCloudCustomerTempByLinkCode("x", "0") == null); // the table is back
		// the sale is kept, readable with the new column
		SaleH sale = app.saleBL.getSaleH("20251201", "1000");
		assertNotNull(sale);
		assertEquals(32.4, sale.getTamt(), 0.001);
		assertNull(sale.getStaffBankFlag());
		// version 10's step removed the order that had already become that sale
		assertNull(app.orderBL.getOrderH("20251201", "1000", "10"));
		assertTrue(app.orderBL.getOrderItemList("20251201", "1000").isEmpty());
	}
}
