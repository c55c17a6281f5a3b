/*
 * Drives the order dialogs reached from the salon sales screen: order discount, pretip, customer
 * search and customer registration. Each test opens a dialog by button and PIN, finds it through
 * the dialog helper, types on its pad by button label and reads the result from text views. Totals
 * are checked both in the dialog and on the screen's total due, with 8% tax on services. The
 * customer tests read the stored Customer back through customerBL. dialog is public and also used
 * by SelectEmployeeTest.
 */
package com.obvitro.upsalon.order.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.DialogFragment;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.obvitro.upsalon.AppDriver;
import com.obvitro.upsalon.AppTestRunner;
import com.obvitro.upsalon.DefaultActivity_;
import com.obvitro.upsalon.DefaultApp;
import com.obvitro.upsalon.R;
import com.obvitro.upsalon.dao.Customer;
import com.obvitro.upsalon.order.OrderSplitTest;
import com.obvitro.upsalon.recall.RecallTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(AppTestRunner.class)
public class OrderDialogsTest {

	@After
	public void close() {
		AppDriver.close();
	}

	public static View dialog(DefaultActivity_ a, String tag) {
		DialogFragment d = (DialogFragment) a.getFragmentManager().findFragmentByTag(tag);
		// One AssertionError naming the tag covers a missing fragment, a dialog not yet created,
		// and a dialog not showing.
		if (d == null || d.getDialog() == null || !d.getDialog().isShowing()) throw new AssertionError("no dialog " + tag);
		// Returns the window's decor view, so lookups search the whole dialog rather than the
		// fragment's content view.
		return d.getDialog().getWindow().getDecorView();
	}

	static void type(View pad, String digits) {
		// Each character is matched to a button by its label, so only characters shown on the pad
		// can be typed.
		for (char c : digits.toCharArray()) ((Button) AppDriver.find(pad, String.valueOf(c), Button.class)).performClick();
	}

	static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	@Test
	public void orderDiscountTakesAPercentOffTheOrder() throws Exception {
		DefaultActivity_ a = OrderSplitTest.salesWith("Haircut\n$30.00");
		View sales = a.salonSalesBaseFragment.getView();
		// 30.00 plus 8% tax.
		assertEquals("$32.40", text(sales, R.id.osTotalDue));
		OrderSplitTest.function(a, "Discount");
		View dlg = dialog(a, "DISCOUNT_TAG");
		// Switches the pad to percent before typing.
		AppDriver.click(dlg.findViewById(R.id.discountPercentBtn));
		type(dlg, "1000");
		// the pad types cents: 1000 is 10.00 (%)
		assertEquals("30.00 -> 27.00", text(dlg, R.id.beforeDiscountPrice) + " -> " + text(dlg, R.id.afterDiscountPrice));
		// OK applies the discount and closes the dialog.
		AppDriver.click(dlg.findViewById(R.id.numpad_ok_btn));
		// 27.00 and 8% tax
		assertEquals("$29.16", text(sales, R.id.osTotalDue));
	}

	@Test
	public void orderDiscountTypedAfterAPercentPresetStaysAPercent() throws Exception {
		DefaultActivity_ a = OrderSplitTest.salesWith("Haircut\n$30.00");
		OrderSplitTest.function(a, "Discount");
		View dlg = dialog(a, "DISCOUNT_TAG");
		AppDriver.click(AppDriver.find(dlg, "10% Off", ToggleButton.class));
		// The 10% preset alone takes 30.00 to 27.00.
		assertEquals("30.00 -> 27.00", text(dlg, R.id.beforeDiscountPrice) + " -> " + text(dlg, R.id.afterDiscountPrice));
		type(dlg, "500");
		// 5.00 under the preset's percent: 5%
		assertEquals("30.00 -> 28.50", text(dlg, R.id.beforeDiscountPrice) + " -> " + text(dlg, R.id.afterDiscountPrice));
	}

	@Test
	public void pretipAddsAPercentTipToTheOrder() throws Exception {
		DefaultActivity_ a = OrderSplitTest.salesWith("Color\n$80.00");
		View sales = a.salonSalesBaseFragment.getView();
		// The tip button asks for the PIN before its dialog opens.
		AppDriver.click(sales.findViewById(R.id.osTipBtn));
		AppDriver.enterPin(a, "1111");
		View dlg = dialog(a, "PRETIP_TAG");
		AppDriver.click(dlg.findViewById(R.id.tipPercentBtn));
		type(dlg, "1500");
		// 15% of 86.40; the demo taxes no tip
		assertEquals("86.40 + 12.96 = 99.36", text(dlg, R.id.totalAmount) + " + " + text(dlg, R.id.tipPrice) + " = " + text(dlg, R.id.totalCharge));
		AppDriver.click(dlg.findViewById(R.id.numpad_ok_btn));
		// The tip is carried into the order's total due.
		assertEquals("$99.36", text(sales, R.id.osTotalDue));
	}

	@Test
	public void customerSearchFindsAtTheBackOfficeAndPutsTheCustomerOnTheOrder() throws Exception {
		// No services are rung up; only the customer is set.
		DefaultActivity_ a = OrderSplitTest.salesWith();
		View sales = a.salonSalesBaseFragment.getView();
		AppDriver.click(sales.findViewById(R.id.customerName));
		AppDriver.enterPin(a, "1111");
		View dlg = dialog(a, "CustomerSearchDlgFragment");
		// the third letter typed searches the back-office stand-in
		((EditText) dlg.findViewById(R.id.searchEt)).setText("Jan");
		ListView list = (ListView) dlg.findViewById(R.id.listviewCustomer);
		// The search answers asynchronously, so the test waits for the first row.
		AppDriver.idleUntil(() -> list.getAdapter().getCount() > 0);
		// Rows are compared in the pipe-joined form that RecallTest.rows builds.
		assertEquals("[8000000001||Jane Doe|213-555-0101|]", RecallTest.rows(list).toString());
		// Selects position 0; no row view is needed for the selection.
		list.performItemClick(null, 0, 0);
		AppDriver.click(dlg.findViewById(R.id.selectBtn));
		AppDriver.settle();
		// the customer's info, fetched from the stand-in, is on the order
		assertEquals("Jane Doe / Last Visit : 2026/11/20", text(sales, R.id.customerName) + " / " + text(sales, R.id.lastVisit));
	}

	@Test
	public void registersANewCustomer() throws Exception {
		DefaultActivity_ a = OrderSplitTest.salesWith();
		AppDriver.click(a.salonSalesBaseFragment.getView().findViewById(R.id.customerName));
		AppDriver.enterPin(a, "1111");
		AppDriver.click(dialog(a, "CustomerSearchDlgFragment").findViewById(R.id.registerBtn));
		View reg = dialog(a, "CustomerRegisterDlgFragment");
		((EditText) reg.findViewById(R.id.lName)).setText("Park");
		((EditText) reg.findViewById(R.id.fName)).setText("Mina");
		((EditText) reg.findViewById(R.id.mobile)).setText("213-555-0199");
		AppDriver.click(reg.findViewById(R.id.okBtn));

		// stored under the next customer code, in the first group; the dialog closes
		Customer c = ((DefaultApp) a.getApplication()).customerBL.getCustomersAll().get(1);
		// The last name is stored in name0, the first name in name2 and the mobile number in
		// callnum1.
		assertEquals("1001 Park Mina 213-555-0199 100", c.getCustomerCode() + " " + c.getName0() + " " + c.getName2() + " " + c.getCallnum1() + " " + c.getCustomerGrpCode());
		// A null lookup by tag shows the dialog was dismissed and removed.
		assertNull(a.getFragmentManager().findFragmentByTag("CustomerRegisterDlgFragment"));
	}

	@Test
	public void registersANewCustomerWhileTheStoreHasNoJobTitles() throws Exception {
		DefaultActivity_ a = OrderSplitTest.salesWith();
		DefaultApp app = (DefaultApp) a.getApplication();
		// With no job titles, any job list in the register dialog is empty.
		app.basBL.daoSession.getBasDDao().deleteByKey("JB100"); // the demo's only job title
		AppDriver.click(a.salonSalesBaseFragment.getView().findViewById(R.id.customerName));
		AppDriver.enterPin(a, "1111");
		AppDriver.click(dialog(a, "CustomerSearchDlgFragment").findViewById(R.id.registerBtn));
		View reg = dialog(a, "CustomerRegisterDlgFragment");
		((EditText) reg.findViewById(R.id.lName)).setText("Park");
		// Only the last name is filled in.
		AppDriver.click(reg.findViewById(R.id.okBtn));

		// stored without a job section; the dialog closes
		Customer c = app.customerBL.getCustomersAll().get(1);
		// Registration still succeeds with the same next code and group.
		assertEquals("1001 Park 100", c.getCustomerCode() + " " + c.getName0() + " " + c.getCustomerGrpCode());
		assertNull(a.getFragmentManager().findFragmentByTag("CustomerRegisterDlgFragment"));
	}
}
