/*
 * Tip Adjust is filtered by employee. Two cash sales made by different employees are listed first.
 * Then an employee is picked in the select dialog and the sale list is read again. Rows are read
 * with RecallTest.rows.
 */
package com.obvitro.upsalon.order.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.obvitro.upsalon.AppDriver;
import com.obvitro.upsalon.AppTestRunner;
import com.obvitro.upsalon.DefaultActivity_;
import com.obvitro.upsalon.DefaultApp;
import com.obvitro.upsalon.R;
import com.obvitro.upsalon.recall.RecallTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(AppTestRunner.class)
public class SelectEmployeeTest {

	@After
	public void close() {
		AppDriver.close();
	}

	@Test
	public void tipAdjustShowsOnlyTheSalesOfThePickedEmployee() throws Exception {
		DefaultActivity_ a = AppDriver.startDemo();
		AppDriver.cashierIn(a, "1111", "100.00");
		RecallTest.cashSale((DefaultApp) a.getApplication(), "000101", "100001");
		// One sale per employee: item 000101 by 100001 and item 000102 by 100002.
		RecallTest.cashSale((DefaultApp) a.getApplication(), "000102", "100002");
		AppDriver.tap(AppDriver.dashboardButton(a, "Tip Adjust"));
		AppDriver.enterPin(a, "1111");
		View tips = a.tipadjustmentBaseFragment.getView();
		ListView sales = (ListView) tips.findViewById(R.id.lv_saleList);
		// Before any filter, both sales are listed.
		assertEquals(2, RecallTest.rows(sales).size());

		AppDriver.click(tips.findViewById(R.id.tipad_search_by_emp_btn));
		View dlg = OrderDialogsTest.dialog(a, "SelectEmployeeDlgFragment");
		AppDriver.click(AppDriver.find(dlg, "Anna Kim", ToggleButton.class));
		// Picking the toggle fills the dialog's name field before Select is tapped.
		assertEquals("Anna Kim", ((TextView) dlg.findViewById(R.id.employeeNameTxt)).getText().toString());
		AppDriver.click(dlg.findViewById(R.id.selectEmployeeBtn));

		// only the Color sale Anna Kim served is left
		assertEquals(1, RecallTest.rows(sales).size());
		// 86.40 is the 80.00 Color plus 8% tax; the row is also the failure message.
		assertTrue(RecallTest.rows(sales).get(0), RecallTest.rows(sales).get(0).contains("|86.40|"));
	}
}
