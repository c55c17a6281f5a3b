package com.obvitro.upsalon.business.us;

import static org.junit.Assert.assertEquals;

import com.obvitro.upsalon.AppDriver;
import com.obvitro.upsalon.AppTestRunner;
import com.obvitro.upsalon.dao.BasD;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

/** The business date is today, or yesterday before the store's close time (CF110 data2, HHmm). */
@RunWith(AppTestRunner.class)
public class BasBLTest {

	@After
	public void close() {
		AppDriver.close();
	}

	private static void closeTime(String hhmm) throws Exception {
		BasD cf110 = Till.app().basBL.getBasDByBasCode("CF", "110");
		cf110.setData2(hhmm);
		Till.app().getDaoSession().getBasDDao().update(cf110);
	}

	/** The business date the rule gives at this moment for a close time ("0000" never rolls back). */
	private static String dateFor(String closeTime) {
		Calendar now = Calendar.getInstance();
		if (new SimpleDateFormat("HHmm").format(now.getTime()).compareTo(closeTime) < 0) now.add(Calendar.DATE, -1);
		return new SimpleDateFormat("yyyyMMdd").format(now.getTime());
	}

	@Test
	public void businessDateRollsBackBeforeTheCloseTime() throws Exception {
		AppDriver.startDemo();
		String today = dateFor("0000");

		assertEquals(today, Till.app().basBL.getHDATE()); // demo close time 0000
		closeTime("2359");
		assertEquals(dateFor("2359"), Till.app().basBL.getHDATE()); // yesterday, but in the day's last minute
		closeTime("0001");
		assertEquals(dateFor("0001"), Till.app().basBL.getHDATE()); // today, but in the day's first minute
		// the day's receipt numbers follow the business date
		closeTime("2359");
		assertEquals(dateFor("2359"), Till.app().orderBL.getNewHdateMaster().getHdate());
	}
}
