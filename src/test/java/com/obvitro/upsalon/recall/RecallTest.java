package com.obvitro.upsalon.recall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.DialogFragment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.obvitro.upsalon.AppDriver;
import com.obvitro.upsalon.AppTestRunner;
import com.obvitro.upsalon.DefaultActivity_;
import com.obvitro.upsalon.DefaultApp;
import com.obvitro.upsalon.R;
import com.obvitro.upsalon.dao.Emp;
import com.obvitro.upsalon.dao.EmpDao;
import com.obvitro.upsalon.dao.Item;
import com.obvitro.upsalon.dao.OrderAC;
import com.obvitro.upsalon.dao.SaleH;
import com.obvitro.upsalon.tender.TenderBaseFragmentWithSaleData;
import com.obvitro.upsalon.tender.TenderCashTest;
import com.obvitro.upsalon.tender.TenderPartialTest;
import com.obvitro.upsalon.util.OrderCheck;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(AppTestRunner.class)
public class RecallTest {

	@After
	public void close() {
		AppDriver.close();
	}

	/** A finished cash sale of one item, made with the app's BLs as the sales screen and the cash tender do. */
	public static SaleH cashSale(DefaultApp app, String itemCode, String servingEmp) throws Exception {
		OrderCheck check = app.orderBL.createNewOrderCheck(null, "BS102");
		check.getOrderH().setServingEmp(servingEmp);
		Item item = app.itemBL.getItemByCode(itemCode);
		item.setQty(1d);
		check.addOrderItem(item);
		// saved, then loaded again by its id, as the sales screen does before it opens the cash tender
		check = app.orderBL.getOrderByOrderHId(app.orderBL.saveOrder(check, false).getOrderH().get_id());
		OrderAC ac = app.orderACBL.getNewOrderAC(check.getOrderH().getHdate(), check.getOrderH().getHno(), check.getOrderH().getPosCode());
		ac.setAppType("3");
		ac.setPayamt(check.getTotalAmount());
		ac.setPaymentSection("PY100");
		app.orderACBL.insertOrderAC(ac);
		app.orderFinalizerBL.OrderFinalize(check.getOrderH().getHdate(), check.getOrderH().getHno(), check.getOrderH().getPosCode(), false, false);
		return app.saleBL.getSaleHBycheckLink(check.getOrderH().getHdate() + check.getOrderH().getHno()).get(0);
	}

	/** Demo start, cashier in, a Haircut and a Color sold for cash, then Recall behind the PIN. */
	static DefaultActivity_ openRecallAfterTwoSales(SaleH[] sales) throws Exception {
		DefaultActivity_ a = AppDriver.startDemo();
		AppDriver.cashierIn(a, "1111", "100.00");
		sales[0] = cashSale((DefaultApp) a.getApplication(), "000101", "100001");
		sales[1] = cashSale((DefaultApp) a.getApplication(), "000102", "100001");
		AppDriver.tap(AppDriver.dashboardButton(a, "Recall"));
		AppDriver.enterPin(a, "1111");
		return a;
	}

	/** The texts each row of a list shows, one string per row. */
	public static List<String> rows(ListView list) {
		List<String> rows = new ArrayList<String>();
		for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
			StringBuilder b = new StringBuilder();
			texts(list.getAdapter().getView(i, null, list), b);
			rows.add(b.toString());
		}
		return rows;
	}

	private static void texts(View v, StringBuilder b) {
		if (v.getVisibility() != View.VISIBLE) return;
		if (v instanceof TextView) b.append(((TextView) v).getText()).append('|');
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), b);
	}

	static int rowOf(ListView list, SaleH sale) {
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			if (((RecallSaleHListItemInfo) list.getAdapter().getItem(i)).getSaleH().get_id().equals(sale.get_id())) return i;
		throw new AssertionError("sale " + sale.get_id() + " not listed");
	}

	static View dialogView(DefaultActivity_ a, String tag) {
		DialogFragment d = (DialogFragment) a.getFragmentManager().findFragmentByTag(tag);
		if (d == null || d.getDialog() == null) throw new AssertionError("no dialog " + tag);
		return d.getDialog().getWindow().getDecorView();
	}

	@Test
	public void listsTheDaysSalesAndOneByItsReceiptNumberWithItsItemsAndPayments() throws Exception {
		SaleH[] sale = new SaleH[2];
		DefaultActivity_ a = openRecallAfterTwoSales(sale);
		View recall = a.recallBaseFragment.getView();
		ListView sales = (ListView) recall.findViewById(R.id.recall_salehlistview);
		// the day's sales, by date (today)
		assertEquals(2, rows(sales).size());

		sales.performItemClick(null, rowOf(sales, sale[1]), 0);
		assertEquals("[Color|1.0|$80.00|]", rows((ListView) recall.findViewById(R.id.recall_saleitemlistview)).toString());
		assertEquals("[Cash|$86.40|]", rows((ListView) recall.findViewById(R.id.recall_saleaclistview)).toString());

		AppDriver.click(recall.findViewById(R.id.recall_search_btn));
		View search = dialogView(a, "SEARCH_CHECK_BY_CHECKNO");
		for (char c : sale[1].getCheckLink().toCharArray()) AppDriver.find(search, String.valueOf(c), Button.class).performClick();
		AppDriver.click(search.findViewById(R.id.numpad_ok_btn));
		List<String> found = rows(sales);
		assertEquals(1, found.size());
		assertTrue(found.get(0), found.get(0).startsWith(sale[1].getHdate() + "_" + sale[1].getCheckLink().substring(8) + "|"));

		// a number with no sale: the search says so and stays open; the list is kept
		AppDriver.click(recall.findViewById(R.id.recall_search_btn));
		search = dialogView(a, "SEARCH_CHECK_BY_CHECKNO");
		for (char c : "999".toCharArray()) AppDriver.find(search, String.valueOf(c), Button.class).performClick();
		AppDriver.click(search.findViewById(R.id.numpad_ok_btn));
		assertEquals("Check not found!", ShadowAlertDialog.getLatestAlertDialog().findViewById(android.R.id.message) == null ? null
				: ((TextView) ShadowAlertDialog.getLatestAlertDialog().findViewById(android.R.id.message)).getText().toString());
		assertTrue(((DialogFragment) a.getFragmentManager().findFragmentByTag("SEARCH_CHECK_BY_CHECKNO")).getDialog().isShowing());
		assertEquals(found, rows(sales));
	}

	@Test
	public void reprintsTheSelectedReceiptAndTheLastOne() throws Exception {
		SaleH[] sale = new SaleH[2];
		DefaultActivity_ a = openRecallAfterTwoSales(sale);
		StringBuffer printer = AppDriver.receiptPrinter();
		View recall = a.recallBaseFragment.getView();
		ListView sales = (ListView) recall.findViewById(R.id.recall_salehlistview);

		sales.performItemClick(null, rowOf(sales, sale[0]), 0);
		AppDriver.click(recall.findViewById(R.id.reprintBtn));
		AppDriver.enterPin(a, "1111");
		AppDriver.idleUntil(() -> printer.toString().contains("Customer Copy"));
		// a duplicate of the Haircut sale's receipt
		String reprint = printer.toString();
		assertTrue(reprint, reprint.contains("Duplicate") && reprint.contains(sale[0].getHdate() + "_" + sale[0].getCheckLink().substring(8)) && reprint.contains("Haircut") && !reprint.contains("Color"));

		printer.setLength(0);
		AppDriver.click(recall.findViewById(R.id.lastReceiptBtn));
		AppDriver.enterPin(a, "1111");
		AppDriver.idleUntil(() -> printer.toString().contains("Customer Copy"));
		// the last sale's receipt: the Color
		assertTrue(printer.toString(), printer.toString().contains("Duplicate") && printer.toString().contains("Color"));
	}

	@Test
	public void voidsOneSaleAndRefundsTheOtherInCash() throws Exception {
		SaleH[] sale = new SaleH[2];
		DefaultActivity_ a = openRecallAfterTwoSales(sale);
		DefaultApp app = (DefaultApp) a.getApplication();
		View recall = a.recallBaseFragment.getView();
		ListView sales = (ListView) recall.findViewById(R.id.recall_salehlistview);

		// void the Haircut sale, found by its receipt number
		AppDriver.click(recall.findViewById(R.id.recall_search_btn));
		View search = dialogView(a, "SEARCH_CHECK_BY_CHECKNO");
		for (char c : sale[0].getCheckLink().toCharArray()) AppDriver.find(search, String.valueOf(c), Button.class).performClick();
		AppDriver.click(search.findViewById(R.id.numpad_ok_btn));
		sales.performItemClick(null, rowOf(sales, sale[0]), 0);
		AppDriver.click(recall.findViewById(R.id.recall_void_btn));
		AppDriver.enterPin(a, "1111");
		AppDriver.click(dialogView(a, "VOID_CONFIRM_DLG").findViewById(R.id.okBtn));
		// the void view goes through the payments on delayed UI-thread steps
		AppDriver.idleUntil(() -> {
			Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
			return a.getFragmentManager().findFragmentByTag("VOID_SUCCESSFUL_CONFIRM_DLG") != null;
		});
		AppDriver.click(dialogView(a, "VOID_SUCCESSFUL_CONFIRM_DLG").findViewById(R.id.okBtn));
		assertEquals("V", app.saleBL.getSaleH(sale[0].getHdate(), sale[0].getSalenum()).getCancelType());
		// the list is searched again by the same receipt number: the sale and its void
		List<String> voided = rows(sales);
		assertEquals(2, voided.size());
		assertTrue(voided.toString(), voided.get(0).contains("|Void|32.40|") && voided.get(1).contains("|Void|-32.40|"));
		// a voided sale is not refunded
		sales.performItemClick(null, rowOf(sales, sale[0]), 0);
		AppDriver.click(recall.findViewById(R.id.recall_refund_btn));
		AppDriver.enterPin(a, "1111");
		assertFalse(a.tenderBaseFragmentWithSaleData.isVisible());

		// refund the Color sale in cash on the tender screen
		AppDriver.click(recall.findViewById(R.id.recall_search_btn));
		search = dialogView(a, "SEARCH_CHECK_BY_CHECKNO");
		for (char c : sale[1].getCheckLink().toCharArray()) AppDriver.find(search, String.valueOf(c), Button.class).performClick();
		AppDriver.click(search.findViewById(R.id.numpad_ok_btn));
		sales.performItemClick(null, rowOf(sales, sale[1]), 0);
		AppDriver.click(recall.findViewById(R.id.recall_refund_btn));
		AppDriver.enterPin(a, "1111");
		assertTrue(a.tenderBaseFragmentWithSaleData.isVisible());
		AppDriver.tap(AppDriver.find(a.tenderBaseFragmentWithSaleData.getView(), "Cash", ToggleButton.class));
		AppDriver.tap(ShadowDialog.getLatestDialog().findViewById(R.id.numpad_ok_btn));
		assertTrue(a.recallBaseFragment.isVisible());
		assertEquals("R", app.saleBL.getSaleH(sale[1].getHdate(), sale[1].getSalenum()).getCancelType());
		assertTrue(rows(sales).toString(), rows(sales).toString().contains("|-86.40|"));
	}

	/**
	 * A cash refund after the cashier went out (in the database) finds no open cashier for its
	 * slip: the cashier is told, the refund line is not kept, and the refund screen can be left.
	 */
	@Test
	public void cashRefundWithNoCashierInTellsTheCashierAndKeepsNoLine() throws Exception {
		SaleH[] sale = new SaleH[2];
		DefaultActivity_ a = openRecallAfterTwoSales(sale);
		DefaultApp app = (DefaultApp) a.getApplication();
		View recall = a.recallBaseFragment.getView();
		ListView sales = (ListView) recall.findViewById(R.id.recall_salehlistview);
		TenderCashTest.cashierOut(app);

		sales.performItemClick(null, rowOf(sales, sale[1]), 0);
		AppDriver.click(recall.findViewById(R.id.recall_refund_btn));
		AppDriver.enterPin(a, "1111");
		AppDriver.tap(AppDriver.find(a.tenderBaseFragmentWithSaleData.getView(), "Cash", ToggleButton.class));
		AppDriver.tap(ShadowDialog.getLatestDialog().findViewById(R.id.numpad_ok_btn));
		assertTrue(ShadowToast.showedCustomToast("Error", R.id.toast_msg));
		assertEquals(0, TenderBaseFragmentWithSaleData.getRefundSaleACList().size());
		assertEquals(null, app.saleBL.getSaleH(sale[1].getHdate(), sale[1].getSalenum()).getCancelType());
		AppDriver.click(a.tenderBaseFragmentWithSaleData.getView().findViewById(R.id.tender_exit_btn));
		assertTrue(a.recallBaseFragment.isVisible());
	}

	/**
	 * A gift card refund after the cashier went out (in the database) finds no open cashier for its
	 * slip: the cashier is told, the refund line is not kept, and the refund screen can be left.
	 */
	@Test
	public void giftCardRefundWithNoCashierInTellsTheCashierAndKeepsNoLine() throws Exception {
		cardRefundWithNoCashierIn("Payment Type", "7000000001", R.id.tender_giftcard_btn_search, R.id.tender_giftcard_remaining_point);
	}

	/** The same for a point card refund. */
	@Test
	public void pointCardRefundWithNoCashierInTellsTheCashierAndKeepsNoLine() throws Exception {
		cardRefundWithNoCashierIn("Customer Point", "8000000001", R.id.tender_point_btn_search, R.id.tender_point_membername);
	}

	/** Refunds the Haircut sale with the demo card of the refund button, found by its number, after a cashier out in the database. */
	private static void cardRefundWithNoCashierIn(String button, String cardNo, int search, int found) throws Exception {
		SaleH[] sale = new SaleH[2];
		DefaultActivity_ a = openRecallAfterTwoSales(sale);
		DefaultApp app = (DefaultApp) a.getApplication();
		View recall = a.recallBaseFragment.getView();
		ListView sales = (ListView) recall.findViewById(R.id.recall_salehlistview);
		TenderCashTest.cashierOut(app);

		sales.performItemClick(null, rowOf(sales, sale[0]), 0);
		AppDriver.click(recall.findViewById(R.id.recall_refund_btn));
		AppDriver.enterPin(a, "1111");
		AppDriver.tap(AppDriver.find(a.tenderBaseFragmentWithSaleData.getView(), button, ToggleButton.class));
		View card = ((DialogFragment) a.getFragmentManager().findFragmentByTag("REFUND")).getView();
		TenderPartialTest.type(card, cardNo);
		card.findViewById(search).performClick();
		AppDriver.idleUntil(() -> ((TextView) card.findViewById(found)).getText().length() > 0);
		card.findViewById(R.id.numpad_ok_btn).performClick();
		AppDriver.idleUntil(() -> a.getFragmentManager().findFragmentByTag("REFUND") == null);
		AppDriver.settle();
		assertTrue(ShadowToast.showedCustomToast("Error", R.id.toast_msg));
		assertEquals(0, TenderBaseFragmentWithSaleData.getRefundSaleACList().size());
		assertEquals(null, app.saleBL.getSaleH(sale[0].getHdate(), sale[0].getSalenum()).getCancelType());
		AppDriver.click(a.tenderBaseFragmentWithSaleData.getView().findViewById(R.id.tender_exit_btn));
		assertTrue(a.recallBaseFragment.isVisible());
	}

	/** A void that the sale's business layer fails (a sale not in the database) is reported to the caller as not done. */
	@Test
	public void voidThatFailsIsReportedToTheCaller() throws Exception {
		DefaultActivity_ a = AppDriver.startDemo();
		SaleH notStored = new SaleH();
		assertFalse(RecallBaseFragmentController.getInstance(a).cancelSale(RecallBaseFragmentController.VOID, notStored));
	}

	@Test
	public void opensForACashierWhoseStaffBankFlagIsUnset() throws Exception {
		DefaultActivity_ a = AppDriver.startDemo();
		DefaultApp app = (DefaultApp) a.getApplication();
		// an employee stored without the staff bank flag
		EmpDao empDao = app.basBL.daoSession.getEmpDao();
		Emp emp = empDao.queryBuilder().where(EmpDao.Properties.EmpCode.eq("100001")).unique();
		emp.setStaffBankFlag(null);
		empDao.update(emp);
		AppDriver.cashierIn(a, "1111", "100.00");
		AppDriver.tap(AppDriver.dashboardButton(a, "Recall"));
		AppDriver.enterPin(a, "1111");
		assertTrue(a.recallBaseFragment.isVisible());
	}
}
