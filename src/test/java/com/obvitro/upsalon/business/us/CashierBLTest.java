/*
 * Checks the cash drawer's books kept by CashierBL and the cashier-out report built by ReportBL,
 * each test starting the demo, opening a bank with Till.cashierIn and ringing sales with
 * Till.cashSale before closing. Expected sums are computed from the amounts of the SaleH objects
 * the sales return, so they hold whatever prices the demo data gives. End-of-day runs pass true as
 * the last argument of CashieroutProcess and as the second argument of createCashierOutReportData;
 * shift closes pass false. Pay-ins and pay-outs go through the pay helper, so their signs match
 * what the pay dialog would log.
 */
package com.obvitro.upsalon.business.us;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.obvitro.upsalon.AppDriver;
import com.obvitro.upsalon.AppTestRunner;
import com.obvitro.upsalon.DefaultActivity;
import com.obvitro.upsalon.dao.CashdrawLog;
import com.obvitro.upsalon.dao.CashierBank;
import com.obvitro.upsalon.dao.CustomerAc;
import com.obvitro.upsalon.dao.SaleAC;
import com.obvitro.upsalon.dao.SaleH;
import com.obvitro.upsalon.models.report.CashierOutReport;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

/** The drawer's books from cashier in to cashier out. */
@RunWith(AppTestRunner.class)
public class CashierBLTest {

	@After
	public void close() {
		AppDriver.close();
	}

	/** The cash count as the cashier screens hand it on: the typed total first, then 12 unit counts. */
	private static List<String> counted(double total) {
		// Thirteen entries: index 0 holds the typed total, and indexes 1 to 12 are the unit
		// counts, left empty; counted(300) gives "300.0" followed by twelve empty strings.
		List<String> units = new ArrayList<String>(Collections.nCopies(13, ""));
		units.set(0, String.valueOf(total));
		return units;
	}

	/** Pay in (mode 1) or pay out (mode 2) as the pay dialog logs it: pay-outs negative, no bank link. */
	private static void pay(String mode, double amt, String account) throws Exception {
		// For example pay("2", 5, "2201") logs -5.0 and pay("1", 20, "1201") logs 20.0, which the
		// tests then expect back from the totals.
		Till.app().cashierBL.addCashdrawLog(mode, "2".equals(mode) ? -amt : amt, "memo", account,
				DefaultActivity.CASHDRAW_SECTION, DefaultActivity.POS_CODE, null);
	}

	@Test
	public void cashierOutClosesTheOpenBankWithTheShiftsSums() throws Exception {
		AppDriver.startDemo();
		Till.cashierIn(100);
		CashierBank bank = Till.app().cashierBL.getCashierIn(DefaultActivity.POS_CODE, "100001");
		assertNotNull(bank);
		assertEquals(CashierBL.CASHIER_CLOSE_TYPE_START, bank.getCloseType());
		SaleH sale = Till.cashSale("000102");
		pay("1", 20, "1201");
		pay("2", 5, "2201");

		Till.app().cashierBL.CashieroutProcess(DefaultActivity.CASHDRAW_SECTION, counted(300), "2", 300d, "", "",
				DefaultActivity.POS_CODE, false, false);

		// Once closed, the bank is no longer returned as the open bank for this POS.
		assertNull(Till.app().cashierBL.getCashierIn(DefaultActivity.POS_CODE, "100001"));
		CashierBank closed = Till.app().cashierBL.getCashierBankById(bank.get_id());
		assertEquals(CashierBL.CASHIER_CLOSE_TYPE_END, closed.getCloseType());
		assertNotNull(closed.getCloseDate());
		assertEquals(Integer.valueOf(1), closed.getSaleCnt());
		// The sale count and sum are compared with the sale's amt, while the drawer cash below
		// uses its tamt.
		assertEquals(sale.getAmt(), closed.getSalesTamt(), 0.001);
		// pay-in/out totals leave out the bank's own opening-cash log
		assertEquals(20d, closed.getCashInTamt(), 0.001);
		assertEquals(-5d, closed.getCashOutTamt(), 0.001);
		// Drawer cash is the opening 100 plus the sale's tamt plus 20 paid in minus 5 paid out; a
		// tamt of 30 gives 145, and counting 300 leaves a difference of 155.
		double inDrawer = 100 + sale.getTamt() + 20 - 5;
		assertEquals(inDrawer, closed.getPoscash(), 0.001);
		assertEquals(300 - inDrawer, closed.getDiffcash(), 0.001);
		assertEquals(300d, closed.getCloseCashTamt(), 0.001);
		assertEquals(2, Till.app().cashierBL.getCashierBankUnitList().size()); // opening and closing count
	}

	@Test
	public void cashierOutReportSumsSalesRefundsPayInOutAndTheCount() throws Exception {
		AppDriver.startDemo();
		Till.cashierIn(100);
		SaleH kept = Till.cashSale("000101");
		SaleH voided = Till.cashSale("000102");
		// One sale is voided and one refunded in cash, so the report must leave the voided sale
		// out and show the refund as its own negative sum.
		Till.app().saleBL.doVoid(voided);
		SaleH refunded = Till.cashSale("000103");
		SaleAC back = Till.app().saleBL.getNewSaleAC(refunded.getHdate(), refunded.getSalenum(), refunded.getPosCode());
		back.setSno(1);
		back.setAppType("3");
		// The refund's payment is the negative of the sale's total, so it cancels that sale's
		// cash.
		back.setPayamt(-refunded.getTamt());
		back.setPaymentSection("PY100");
		Till.app().saleBL.doRefund(refunded, Collections.singletonList(back));
		pay("1", 20, "1201");
		pay("2", 5, "2201");

		CashierOutReport report = Till.app().reportBL.createCashierOutReportData(counted(300), false, false);

		assertEquals("Manager Demo", report.getCashierName());
		// A: the kept and the refunded sale's cash; the voided sale and its void are left out
		double salesCash = kept.getTamt() + refunded.getTamt();
		assertEquals(salesCash, report.getCashierOutReportByPaymentSection().get_Aa_cash(), 0.001);
		assertEquals(Integer.valueOf(2), report.getCashierOutReportByPaymentSection().get_Aa_cash_cnt());
		// B: pay in/out and the refund
		assertEquals(20d, report.getCashierOutReportByOtherActivity().get_B_cashInSum(), 0.001);
		assertEquals(-5d, report.getCashierOutReportByOtherActivity().get_B_cashOutSum(), 0.001);
		assertEquals(-refunded.getTamt(), report.getCashierOutReportByOtherActivity().get_B_refundCashSum(), 0.001);
		// C, D, E, F
		assertEquals(100d, report.getCashierOutReportByBeginBalance().get_C_beginningBalance(), 0.001);
		// The refunded sale's cash counts once as a sale and is then taken off again as a refund:
		// with kept 30 and refunded 40 this gives 70 + 20 - 5 - 40 + 100 = 145.
		double expected = salesCash + 20 - 5 - refunded.getTamt() + 100;
		assertEquals(expected, report.getCashierOutReportByBeginBalance().get_Da_cash(), 0.001);
		assertEquals(300d, report.getCashierOutReportByActualBalance().get_Ea_totalCash(), 0.001);
		assertEquals(300 - expected, report.getCashierOutReportByBalanceDifference().get_Fa_cashDifference(), 0.001);
	}

	@Test
	public void endOfDayClosesTheShiftsSalesAndReportsEveryShiftOfTheDay() throws Exception {
		AppDriver.startDemo();
		Till.cashierIn(100);
		SaleH morning = Till.cashSale("000101");
		// The first shift is closed as a shift only, so the second cashierIn opens a new bank with
		// 50.
		Till.app().cashierBL.CashieroutProcess(DefaultActivity.CASHDRAW_SECTION, counted(130), "2", 130d, "", "",
				DefaultActivity.POS_CODE, false, false);
		Till.cashierIn(50);
		SaleH evening = Till.cashSale("000102");
		pay("1", 20, "1201");

		// The second close is an end-of-day close, and the report built after it covers the whole
		// day.
		Till.app().cashierBL.CashieroutProcess(DefaultActivity.CASHDRAW_SECTION, counted(200), "2", 200d, "", "",
				DefaultActivity.POS_CODE, false, true);
		CashierOutReport report = Till.app().reportBL.createCashierOutReportData(counted(200), true, false);

		// the last shift's sales are closed for the day and go up again
		SaleH closed = Till.app().saleBL.getSaleH(evening.getHdate(), evening.getSalenum());
		assertEquals(CashierBL.CASHIER_CLOSE_TYPE_END, closed.getEndcloseType());
		assertEquals("0", closed.getSd());
		// the day's report covers both shifts
		assertEquals(2, report.getCashierOutReportByCashiersInfoList().size());
		assertEquals(morning.getTamt() + evening.getTamt(), report.getCashierOutReportByPaymentSection().get_Aa_cash(), 0.001);
		// The beginning balance is both shifts' opening cash, 100 plus 50.
		assertEquals(150d, report.getCashierOutReportByBeginBalance().get_C_beginningBalance(), 0.001);
		assertEquals(20d, report.getCashierOutReportByOtherActivity().get_B_cashInSum(), 0.001);
	}

	@Test
	public void endOfDayReportCountsTheDaysHouseAccountPayments() throws Exception {
		AppDriver.startDemo();
		Till.cashierIn(100);
		// The house account payment is dated now, so it falls in the day the end-of-day report
		// covers.
		CustomerAc paid = Till.app().customerBL.getNewCustomerAc("1000");
		paid.setPaymenuSection("PY100");
		paid.setPayamt(40d);
		paid.setModDate(new java.util.Date());
		Till.app().customerBL.insertCustomerAc(paid);

		Till.app().cashierBL.CashieroutProcess(DefaultActivity.CASHDRAW_SECTION, counted(140), "2", 140d, "", "",
				DefaultActivity.POS_CODE, false, true);
		CashierOutReport report = Till.app().reportBL.createCashierOutReportData(counted(140), true, false);

		assertEquals(40d, report.getCashierOutReportByOtherActivity().get_B_houseAccountCashSum(), 0.001);
	}

	@Test
	public void payInOutAndDrawerOpeningsAreLoggedWithTheirOwnNumbers() throws Exception {
		AppDriver.startDemo();
		// Only signIn is used, without cashierIn, so the log list asserted below holds exactly the
		// two payments and no opening-cash log.
		Till.signIn();
		pay("1", 20, "1201");
		pay("2", 5, "2201");
		Till.app().cashierBL.addCashdrawOpenLog(DefaultActivity.POS_CODE, "change", "CM100");
		Till.app().cashierBL.addCashdrawOpenLog(DefaultActivity.POS_CODE, "check", "CM100");

		List<CashdrawLog> logs = Till.app().cashierBL.getCashdrawLogList();
		// Drawer openings are kept in their own list, so only the pay-in and the pay-out are
		// counted here.
		assertEquals(2, logs.size());
		assertNotEquals(logs.get(0).get_id(), logs.get(1).get_id());
		// The list order is not assumed; the pay-in is picked by its input type "1" and the
		// pay-out is the other entry.
		CashdrawLog in = "1".equals(logs.get(0).getInputType()) ? logs.get(0) : logs.get(1);
		CashdrawLog out = in == logs.get(0) ? logs.get(1) : logs.get(0);
		assertEquals(20d, in.getAmt(), 0.001);
		assertEquals("1201", in.getAccountCode());
		assertEquals(-5d, out.getAmt(), 0.001);
		assertEquals("2", out.getInputType());
		assertNull(in.getBankLink());
		assertEquals(Till.app().basBL.getHDATE(), in.getHdate());
		// The range from epoch time zero to now covers every log written in this test.
		assertTrue(Till.app().cashierBL.getPayInCashdrawLogBetween(new java.util.Date(0), new java.util.Date()).contains(in));
		assertTrue(Till.app().cashierBL.getPayOutCashdrawLogBetween(new java.util.Date(0), new java.util.Date()).contains(out));
		// Both drawer openings are logged, even though their reasons differ.
		assertEquals(2, Till.app().cashierBL.getCashDrawOpenLogAllList().size());
	}
}
