/*
 * Tests the salon sales screen from ringing up services to their results. A check is rung up from
 * the menu grid, checked in to the Summary, paid in cash and printed. The tests also cover
 * quantity changes, a line void, a manual discount, coupons checked against the back-office state,
 * and the modifier menu's OK with a required group. openSales must run first, since it sets the
 * activity and fragment fields and waits for the grid to load. Totals are read as the text of the
 * total-due view, taxed at 8 %.
 */
package com.obvitro.upsalon.salon.sales;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.DialogFragment;
import android.view.View;
import android.view.View.MeasureSpec;
import android.widget.TextView;

import com.obvitro.upsalon.AppDriver;
import com.obvitro.upsalon.AppTestRunner;
import com.obvitro.upsalon.DefaultActivity_;
import com.obvitro.upsalon.DefaultApp_;
import com.obvitro.upsalon.R;
import com.obvitro.upsalon.dao.ModifierGrp;
import com.obvitro.upsalon.dao.ModifieritmGrp;
import com.obvitro.upsalon.salon.SummaryCheckItemView;
import com.obvitro.upsalon.util.SaleCheck;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

/** The salon sales screen: a check rung up from the menu grid, saved, paid in cash; its line edits. */
@RunWith(AppTestRunner.class)
public class SalonSalesTest {

	private DefaultActivity_ a;
	private SalonSalesBaseFragment sales;

	@After
	public void close() {
		AppDriver.close();
	}

	/** Demo start, cashier in, Salon Sales behind the manager's PIN. */
	private void openSales() throws Exception {
		a = AppDriver.startDemo();
		AppDriver.cashierIn(a, "1111", "100.00");
		AppDriver.tap(AppDriver.dashboardButton(a, "Salon Sales"));
		AppDriver.enterPin(a, "1111");
		sales = a.salonSalesBaseFragment;
		assertTrue(sales.isVisible());
		AppDriver.idleUntil(() -> sales.menuItemBtn1.getItem() != null); // the grid loads in the background
	}

	/** A tap on a view whose handler has no double-click guard. */
	private static void click(View v) throws Exception {
		// A plain performClick followed by a settle of pending work.
		v.performClick();
		AppDriver.settle();
	}

	private String line(int row, int id) {
		// Reads a text view of a line row; getChildAt counts only laid-out rows, so the row must
		// be on screen.
		return ((TextView) sales.salesListView.getChildAt(row).findViewById(id)).getText().toString();
	}

	@Test
	public void serviceRungUpWithAnEmployeeIsCheckedInAndShowsOnTheSummary() throws Exception {
		openSales();
		click(sales.menuItemBtn1); // Haircut $30.00
		click(sales.empBtn1); // Anna Kim
		assertEquals("Haircut", line(0, R.id.salesServiceName));
		assertEquals("Anna Kim", line(0, R.id.salesEmployee));
		assertEquals("$32.40", sales.osTotalDue.getText().toString()); // 8 % tax

		// Check-in asks for the PIN and then moves to the Summary.
		AppDriver.tap(sales.checkInBtn);
		AppDriver.enterPin(a, "1111");

		assertTrue(a.salonSummaryFragment.isVisible());
		View row = AppDriver.find(a.salonSummaryFragment.getView(), "Haircut", SummaryCheckItemView.class);
		assertNotNull("the saved check is listed on the summary", row);
		// The $32.40 is looked for inside that Summary row, not anywhere on the screen.
		assertNotNull(AppDriver.find(row, "$32.40", TextView.class));
	}

	@Test
	public void cashSaleIsFinalizedPrintedAndListedAmongTheDaysSales() throws Exception {
		StringBuffer printer = AppDriver.receiptPrinter();
		openSales();
		click(sales.menuItemBtn1);
		click(sales.empBtn1);
		AppDriver.tap(sales.cashBtn);
		AppDriver.enterPin(a, "1111");
		DialogFragment cash = (DialogFragment) a.getFragmentManager().findFragmentByTag("CASH_PAYMENT_TAG");
		// Waits afterwards for the customer copy to be printed before reading the sale back.
		AppDriver.tap(cash.getDialog().findViewById(R.id.tender_cash_skey_1_btn)); // exact amount
		AppDriver.idleUntil(() -> printer.indexOf("Customer Copy") >= 0);

		// The last sale holds the taxed total and the service's item code in its first line.
		SaleCheck sale = DefaultApp_.getInstance().saleBL.getLastSaleCheck();
		assertEquals(32.40, sale.getTotalAmount(), 0.001);
		assertEquals("000101", sale.getCurrentSaleItemList().get(0).getItemCode());
		assertTrue(printer.toString(), printer.indexOf("Haircut") >= 0 && printer.indexOf("Anna Kim") >= 0);
		assertEquals("the screen starts a new check", "$0.00", sales.osTotalDue.getText().toString());

		AppDriver.tap(sales.getView().findViewById(R.id.summaryModeBtn));
		AppDriver.enterPin(a, "1111");
		View summary = a.salonSummaryFragment.getView();
		// Once paid, the check no longer appears among the open checks.
		assertNull("no open check is left", AppDriver.find(summary, "Haircut", SummaryCheckItemView.class));
		// Tapping the title switches the list to the day's completed sales, where the paid check
		// appears.
		summary.findViewById(R.id.tvCheckTitle).performClick(); // the day's completed sales
		AppDriver.settle();
		View row = AppDriver.find(summary, "Haircut", SummaryCheckItemView.class);
		assertNotNull(AppDriver.find(row, "$32.40", TextView.class));
	}

	@Test
	public void lineEditsAndTheCheckDiscountChangeTheTotals() throws Exception {
		openSales();
		click(sales.menuItemBtn1);
		click(sales.getView().findViewById(R.id.addQty));
		// A quantity of 2 doubles the line: 2 × 32.40 = 64.80. Subtracting brings it back to 1.
		assertEquals("$64.80", sales.osTotalDue.getText().toString());
		click(sales.getView().findViewById(R.id.subtractQty));
		assertEquals("$32.40", sales.osTotalDue.getText().toString());

		click(sales.menuItemBtn2); // Color $80.00, selected
		// Both lines taxed: (30 + 80) × 1.08 = 118.80.
		assertEquals("$118.80", sales.osTotalDue.getText().toString());
		AppDriver.tap(sales.voidLineItem);
		AppDriver.enterPin(a, "1111");
		assertEquals(1, sales.salesListView.getAdapter().getCount());
		// Voiding the selected line removes the Color line, leaving one line at $32.40.
		assertEquals("$32.40", sales.osTotalDue.getText().toString());

		click(sales.osSalesDiscountBtn); // $5.00 off the check
		View dlg = ((DialogFragment) a.getFragmentManager().findFragmentByTag("DISCOUNT_TAG")).getDialog().findViewById(R.id.numPadLayout);
		for (int key : new int[] { R.id.numpad_5_btn, R.id.numpad_0_btn, R.id.numpad_0_btn, R.id.numpad_ok_btn })
			dlg.findViewById(key).performClick();
		AppDriver.settle();
		assertEquals("$5.00", sales.osDiscount.getText().toString());
		// Tax applies after the discount: (30 − 5) × 1.08 = 27.00.
		assertEquals("tax on the discounted amount", "$27.00", sales.osTotalDue.getText().toString());
		assertTrue(sales.osSalesDiscountBtn.isChecked());
	}

	private static com.google.gson.JsonObject backOfficeCoupon(String couponNo) {
		// Scans the back office's coupons for this number and returns null when it is not found.
		for (com.google.gson.JsonElement c : backoffice.BackOffice.state().getAsJsonArray("coupons"))
			if (couponNo.equals(c.getAsJsonObject().get("CouponNo").getAsString())) return c.getAsJsonObject();
		return null;
	}

	@Test
	public void couponAppliedToTheCheckBlocksAManualDiscountAndIsReturnedOnExit() throws Exception {
		openSales();
		click(sales.menuItemBtn1);
		AppDriver.tap(sales.funcBtn4.findViewById(R.id.funcToggleBtn)); // Coupon (FL165)
		AppDriver.enterPin(a, "1111");
		assertTrue(sales.couponLayout.isShown());

		((android.widget.EditText) sales.couponLayout.findViewById(R.id.etCardNo)).setText("CP0001"); // 10 % off, 3 uses (stand-in seed)
		AppDriver.tap(sales.couponLayout.findViewById(R.id.swipBtn));
		// 10 % of $30.00 is $3.00. The total is (30 − 3) × 1.08 = 29.16.
		AppDriver.idleUntil(() -> "$3.00".contentEquals(sales.osDiscount.getText()));
		assertEquals("$29.16", sales.osTotalDue.getText().toString());
		// Applying the coupon records one use in the back office.
		assertEquals(1, backOfficeCoupon("CP0001").get("UseCount").getAsInt());

		click(sales.osSalesDiscountBtn);
		// With a coupon on the check, the discount button opens no discount dialog.
		assertNull("no manual discount over a coupon", a.getFragmentManager().findFragmentByTag("DISCOUNT_TAG"));

		AppDriver.tap(sales.getView().findViewById(R.id.btnBack));
		AppDriver.tap(sales.getView().findViewById(R.id.exitBtn));
		// Leaving the screen without settling the check returns the coupon's use in the back
		// office.
		AppDriver.idleUntil(() -> backOfficeCoupon("CP0001").get("UseCount").getAsInt() == 0);
	}

	@Test
	public void couponCancelledFromTheUsedListGivesItsUseBack() throws Exception {
		openSales();
		click(sales.menuItemBtn1);
		AppDriver.tap(sales.funcBtn4.findViewById(R.id.funcToggleBtn)); // Coupon (FL165)
		AppDriver.enterPin(a, "1111");
		((android.widget.EditText) sales.couponLayout.findViewById(R.id.etCardNo)).setText("CP0001"); // a discount coupon (type 4)
		AppDriver.tap(sales.couponLayout.findViewById(R.id.swipBtn));
		// Waits for the back office to count one use before cancelling.
		AppDriver.idleUntil(() -> backOfficeCoupon("CP0001").get("UseCount").getAsInt() == 1);

		android.view.ViewGroup used = (android.view.ViewGroup) sales.couponLayout.findViewById(R.id.llUsedCoupon);
		// Row 0 of the used-coupon list is the coupon just applied; its cancel button drops the
		// count back to 0.
		click(used.getChildAt(0).findViewById(R.id.itemCancelBtn));
		AppDriver.idleUntil(() -> backOfficeCoupon("CP0001").get("UseCount").getAsInt() == 0);
	}

	@Test
	public void modifierOkWaitsForARequiredGroupScrolledOffTheList() throws Exception {
		openSales();
		click(sales.menuItemBtn1);
		// an optional group, then a required one below the part of the list on screen
		for (int min = 0; min < 2; min++) {
			String code = String.valueOf(min + 1);
			// Group codes "1" and "2" are linked to the Haircut item. The loop's min value, 0 then
			// 1, goes to each link, so the first group is optional and the second required.
			DefaultApp_.getInstance().getDaoSession().getModifierGrpDao().insert(new ModifierGrp(code, code, "Group", null, null, false));
			DefaultApp_.getInstance().getDaoSession().getModifieritmGrpDao().insert(new ModifieritmGrp(code, "000101", code, min, 1));
		}
		sales.showModifieritemList("000101");
		AppDriver.settle();
		// A list exactly 400 by 10 pixels has room for only one row, so only the first group gets
		// a row view.
		sales.modifiermenuListView.measure(MeasureSpec.makeMeasureSpec(400, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(10, MeasureSpec.EXACTLY));
		sales.modifiermenuListView.layout(0, 0, 400, 10);
		assertEquals(1, sales.modifiermenuListView.getChildCount());

		// The modifier layout stays visible after OK, so the required group still blocks the
		// choice even though its row was never built.
		sales.onClickOkModifierMenuBtn();
		assertEquals(View.VISIBLE, sales.modifierMenuLayout.getVisibility());
	}
}
