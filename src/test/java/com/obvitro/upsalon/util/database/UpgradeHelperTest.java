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

/** A database of an older schema is opened through UpgradeHelper and its data steps run. */
@RunWith(AppTestRunner.class)
public class UpgradeHelperTest {

	@After
	public void close() {
		AppDriver.close();
	}

	/** The demo database, opened for the test to shape it as an older version left it. */
	private static SQLiteDatabase openDemoCopy() throws Exception {
		File file = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "database/uprlite.db");
		try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open("dbfile/uprlite.db")) {
			FileUtils.copyInputStreamToFile(in, file);
		}
		return SQLiteDatabase.openOrCreateDatabase(file, null);
	}

	private static void order(SQLiteDatabase db, String hno, double tamt) {
		db.execSQL("INSERT INTO ORDER_H (_ID, HDATE, HNO, POS_CODE, AMT, TAX0, TAX1, TAX2, DISCOUNT_TAMT, TAMT, PRETIP, PRETIP_TAX0, PRETIP_TAX1, PRETIP_TAX2, CUSTOMERCNT) VALUES (?,?,?,?,?,0,0,0,0,?,0,0,0,0,1)",
				new Object[] {"20251201_" + hno + "_10", "20251201", hno, "10", tamt, tamt});
		db.execSQL("INSERT INTO ORDER_ITEM (_ID, HDATE, HNO, POS_CODE, SNO, SETITEM_SNO, ITEM_CODE, QTY, PRICE, AMT) VALUES (?,?,?,?,0,0,?,1,?,?)",
				new Object[] {"20251201_" + hno + "_10_00000_00000", "20251201", hno, "10", "000101", tamt, tamt});
	}

	/** Starts the registered POS (data already synced once) on the database as it was left. */
	private static DefaultApp startOn(SQLiteDatabase db, int version) throws Exception {
		db.setVersion(version);
		db.close();
		new MyPrefs_(RuntimeEnvironment.getApplication()).dataSync().put(true);
		AppDriver.startRegistered();
		return DefaultApp_.getInstance();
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
		// as version 9 left it: no CLOUD_CUSTOMER_TEMP, no SALE_H.STAFF_BANK_FLAG, a sale whose order
		// is still in ORDER_H (what the version-10 step repairs)
		SQLiteDatabase old = openDemoCopy();
		old.execSQL("DROP TABLE CLOUD_CUSTOMER_TEMP");
		old.execSQL("ALTER TABLE SALE_H DROP COLUMN STAFF_BANK_FLAG");
		old.execSQL("INSERT INTO SALE_H (_ID, HDATE, POS_CODE, SALENUM, CHECK_LINK, AMT, TAMT, SD) VALUES (?,?,?,?,?,?,?,?)",
				new Object[] {"20251201_1000_10", "20251201", "10", "1000", "202512011000", 30.0, 32.4, "1"});
		order(old, "1000", 32.4);

		DefaultApp app = startOn(old, 9);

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

	@Test
	public void version2DatabaseHasItsPaidOrdersFinalizedAndItsLogNumbersLowered() throws Exception {
		// as version 2 left it: a cashier in at drawer CB100, a fully paid order, an unpaid one,
		// and time-card numbers from 10001 on (the version-5 step lowers them by 9000)
		SQLiteDatabase old = openDemoCopy();
		old.execSQL("INSERT INTO CASHIER_BANK (_ID, HDATE, HNO, CASHDRAW_SECTION, CLOSE_TYPE, POS_CODE, CASHIER_TYPE, EMP_CODE, OPEN_CASH_TAMT, OPEN_DATE) VALUES (?,?,?,?,?,?,?,?,?,?)",
				new Object[] {"20251201_10001_CB100", "20251201", "10001", "CB100", "0", "10", "C", "100001", 100.0, 1764547200000L});
		order(old, "1000", 32.4);
		old.execSQL("INSERT INTO ORDER_AC (_ID, HDATE, HNO, POS_CODE, SNO, PAYMENT_SECTION, APP_TYPE, PAYAMT) VALUES (?,?,?,?,0,?,?,?)",
				new Object[] {"20251201_1000_10_00000", "20251201", "1000", "10", "PY100", "3", 32.4});
		order(old, "1001", 30.0);
		old.execSQL("INSERT INTO EMP_WORK (_ID, HDATE, HNO, EMP_CODE) VALUES (?,?,?,?)",
				new Object[] {"20251201_10005", "20251201", "10005", "100002"});

		DefaultApp app = startOn(old, 2);

		assertEquals(Integer.valueOf(3), app.upgradeDBVerList.get(0));
		// versions 3/8: the paid order became a sale of its own business date
		assertNull(app.orderBL.getOrderH("20251201", "1000", "10"));
		List<SaleH> sales = app.saleBL.getSaleHBycheckLink("202512011000");
		assertEquals(1, sales.size());
		assertEquals("20251201", sales.get(0).getHdate());
		assertEquals(32.4, sales.get(0).getTamt(), 0.001);
		assertEquals(1, app.saleBL.getSaleACList(sales.get(0)).size());
		assertNotNull(app.orderBL.getOrderH("20251201", "1001", "10"));
		// version 5: numbers lowered by 9000 and keys rebuilt
		assertEquals("1005", app.employeeBL.getEmpWorkAllList().get(0).getHno());
		assertEquals("20251201_1005", app.employeeBL.getEmpWorkAllList().get(0).get_id());
		assertEquals("20251201_1001_CB100", app.cashierBL.getCashierBankAllList().get(0).get_id());
	}
}
