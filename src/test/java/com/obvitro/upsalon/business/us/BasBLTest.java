package com.obvitro.upsalon.business.us;

import static org.junit.Assert.assertEquals;
import static org.junit.Assume.assumeTrue;

import com.obvitro.upsalon.AppDriver;
import com.obvitro.upsalon.AppTestRunner;
import com.obvitro.upsalon.dao.BasD;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

/** Job 4: the business date is today, or yesterday before the store's close time (CF110 data2, HHmm). */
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

	@Test
	public void businessDateRollsBackBeforeTheCloseTime() throws Exception {
		Calendar now = Calendar.getInstance();
		String hhmm = new SimpleDateFormat("HHmm").format(now.getTime());
		assumeTrue(hhmm.compareTo("0001") > 0 && hhmm.compareTo("2358") < 0);
		String today = new SimpleDateFormat("yyyyMMdd").format(now.getTime());
		now.add(Calendar.DATE, -1);
		String yesterday = new SimpleDateFormat("yyyyMMdd").format(now.getTime());
		AppDriver.startDemo();

		assertEquals(today, Till.app().basBL.getHDATE()); // demo close time 0000: no roll-back
		closeTime("2359");
		assertEquals(yesterday, Till.app().basBL.getHDATE());
		closeTime("0001");
		assertEquals(today, Till.app().basBL.getHDATE());
		// the day's receipt numbers follow the business date
		closeTime("2359");
		assertEquals(yesterday, Till.app().orderBL.getNewHdateMaster().getHdate());
	}
}
