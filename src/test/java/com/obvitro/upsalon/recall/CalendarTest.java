/*
 * Opens Tip Adjust, taps its search date button and picks the first cell of the calendar dialog's
 * day grid. It then checks that the date field shows the day that cell stands for, computed from
 * the current month.
 */
package com.obvitro.upsalon.recall;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.obvitro.upsalon.AppDriver;
import com.obvitro.upsalon.AppTestRunner;
import com.obvitro.upsalon.DefaultActivity_;
import com.obvitro.upsalon.DefaultApp;
import com.obvitro.upsalon.R;
import com.obvitro.upsalon.order.dialog.OrderDialogsTest;

import java.util.Calendar;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(AppTestRunner.class)
public class CalendarTest {

	@After
	public void close() {
		AppDriver.close();
	}

	@Test
	public void aDayOfThePreviousMonthInTheFirstRowPicksThatDay() throws Exception {
		DefaultActivity_ a = AppDriver.startDemo();
		AppDriver.cashierIn(a, "1111", "100.00");
		AppDriver.tap(AppDriver.dashboardButton(a, "Tip Adjust"));
		AppDriver.enterPin(a, "1111");
		View tips = a.tipadjustmentBaseFragment.getView();

		AppDriver.click(tips.findViewById(R.id.tipad_search_date_btn));
		GridView days = (GridView) OrderDialogsTest.dialog(a, "CALENDAR").findViewById(R.id.recall_calendal_gridview);
		// Position 0 is the grid's top-left cell.
		days.performItemClick(null, 0, 0);
		AppDriver.settle();

		// the first cell shows the day before the month's first weekday column begins
		Calendar first = Calendar.getInstance();
		first.set(Calendar.DAY_OF_MONTH, 1);
		// Counts the days shown before the 1st in a Sunday-first week, with a full week of 7 when
		// the 1st is a Sunday. A 1st on Wednesday (DAY_OF_WEEK 4) gives lead 3, so the first cell
		// is the Sunday before.
		int lead = first.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY ? 7 : first.get(Calendar.DAY_OF_WEEK) - 1;
		first.add(Calendar.DAY_OF_MONTH, -lead);
		// Formatted with the app's own locale formatter, so the text compares equal to what the
		// field shows.
		String expected = ((DefaultApp) a.getApplication()).cultureMng.dateToLocaleFormatString(first.getTime());
		assertEquals(expected, ((TextView) tips.findViewById(R.id.tipad_search_date)).getText().toString());
	}
}
