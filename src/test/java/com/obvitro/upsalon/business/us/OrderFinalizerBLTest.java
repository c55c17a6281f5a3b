/*
 * Checks that finalizing a fully paid order turns it into one sale, removes it from the order
 * tables and keeps each order-level discount's own amount. Each test starts the demo app, signs a
 * cashier in through Till, rings up and saves an order, pays it in cash and finalizes it. The
 * @After hook closes the app, so every test begins afresh. One test plants a drawer-log row whose
 * key clashes with one that finalizing writes, then checks that no sale rows remain and the order
 * rows survive. The last test checks that finalizing through orderBL with the final flag set
 * removes the tab's record.
 */
package com.obvitro.upsalon.business.us;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.obvitro.upsalon.AppDriver;
import com.obvitro.upsalon.AppTestRunner;
import com.obvitro.upsalon.DefaultActivity;
import com.obvitro.upsalon.dao.CashdrawLog;
import com.obvitro.upsalon.dao.Item;
import com.obvitro.upsalon.dao.OrderDiscount;
import com.obvitro.upsalon.dao.OrderH;
import com.obvitro.upsalon.dao.SaleAC;
import com.obvitro.upsalon.dao.SaleDiscount;
import com.obvitro.upsalon.dao.SaleH;
import com.obvitro.upsalon.util.OrderCheck;

import java.util.HashSet;
import java.util.Set;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

/** A paid order becomes a sale in one transaction. */
@RunWith(AppTestRunner.class)
public class OrderFinalizerBLTest {

	@After
	public void close() {
		AppDriver.close();
	}

	/**
	 * Builds an order discount under section DT100 for one coupon. The tests use rate and amt as
	 * alternatives: a rate of 10 with amount 0, or a rate of 0 with a fixed amount of 5.
	 */
	private static OrderDiscount couponDiscount(String couponNo, double rate, double amt) {
		OrderDiscount d = new OrderDiscount();
		d.setDiscountSection("DT100");
		d.setCouponNo(couponNo);
		d.setDiscountRate(rate);
		d.setAmt(amt);
		return d;
	}

	@Test
	public void paidOrderWithTwoOrderDiscountsBecomesASaleAndLeavesTheOrderTables() throws Exception {
		AppDriver.startDemo();
		Till.cashierIn(100);
		OrderCheck check = Till.ringUp("000101", "000102");
		check.addOrderDiscount(couponDiscount("C-10PCT", 10, 0));
		check.addOrderDiscount(couponDiscount("C-5OFF", 0, 5));
		// Till.saveAndOpen clears the session and reloads the order by id, so the size check below
		// counts discounts the database stored, not ones held only in memory.
		check = Till.saveAndOpen(check);
		OrderH order = check.getOrderH();
		assertEquals(2, order.getOrderDiscounts().size());
		double due = check.getTotalAmount();
		Till.payCash(check, due);

		// Till.finalizeOrder looks the sale up by the order's hdate followed by its hno as the
		// check link, and returns null when none exists; hence the assertNotNull.
		SaleH sale = Till.finalizeOrder(check);

		assertNotNull(sale);
		assertEquals(order.getAmt(), sale.getAmt());
		assertEquals(order.getTax0(), sale.getTax0());
		assertEquals(check.getTotalDiscount(), sale.getDiscountTamt());
		assertEquals(due, sale.getTamt(), 0.001);
		assertEquals(2, sale.getSaleItems().size());
		// Coupon numbers are compared as a set, so the test does not depend on the order in which
		// sale discounts come back.
		Set<String> coupons = new HashSet<String>();
		for (SaleDiscount d : sale.getSaleDiscounts()) coupons.add(d.getCouponNo());
		assertEquals(new HashSet<String>(java.util.Arrays.asList("C-10PCT", "C-5OFF")), coupons);
		assertEquals(1, sale.getSaleACs().size());
		SaleAC paid = sale.getSaleACs().get(0);
		assertEquals(due, paid.getPayamt(), 0.001);
		// the cash payment is in the drawer log, linked to the sale
		boolean logged = false;
		// A drawer log belongs to a sale when its sale link equals the sale's hdate followed by
		// its salenum. The amount is compared with ==, so it must equal the cash paid exactly.
		for (CashdrawLog log : Till.app().cashierBL.getCashdrawLogList())
			logged |= (sale.getHdate() + sale.getSalenum()).equals(log.getSaleLink()) && log.getAmt() == due;
		assertTrue(logged);
		// the order is gone
		assertNull(Till.app().orderBL.getOrderH(order.getHdate(), order.getHno(), order.getPosCode()));
		// Header, lines and payments are each looked up by the order's keys, while loadAll covers
		// the whole order-discount table, so any leftover discount row fails the test.
		assertTrue(Till.app().orderBL.getOrderItemList(order.getHdate(), order.getHno()).isEmpty());
		assertTrue(Till.app().orderBL.getOrderACList(order.getHdate(), order.getHno()).isEmpty());
		assertTrue(Till.app().getDaoSession().getOrderDiscountDao().loadAll().isEmpty());
	}

	@Test
	public void orderDiscountsKeepTheirOwnAmountsWhenALineIsAddedAfterThem() throws Exception {
		AppDriver.startDemo();
		Till.cashierIn(100);
		OrderCheck check = Till.ringUp("000101");
		check.addOrderDiscount(couponDiscount("C-10PCT", 10, 0));
		check.addOrderDiscount(couponDiscount("C-5OFF", 0, 5));
		Item color = Till.app().itemBL.getItemByCode("000102");
		color.setQty(1d);
		// Both discounts were added while the check held only the first line; this second line,
		// given quantity 1 as Till.ringUp does, comes after them.
		check.addOrderItem(color);
		check = Till.saveAndOpen(check);
		Till.payCash(check, check.getTotalAmount());

		SaleH sale = Till.finalizeOrder(check);

		// 10 % of 110.00, and 5.00
		assertEquals(16.0, sale.getDiscountTamt(), 0.001);
		// Each discount keeps the amount worked out over the final subtotal: the rate coupon gives
		// 11.00 and the fixed coupon 5.00, which sum to the 16.00 above. The coupon number serves
		// as the assertion message.
		for (SaleDiscount d : sale.getSaleDiscounts())
			assertEquals(d.getCouponNo(), "C-5OFF".equals(d.getCouponNo()) ? 5.0 : 11.0, d.getAmt(), 0.001);
	}

	@Test
	public void failureWhileFinalizingRollsEverythingBack() throws Exception {
		AppDriver.startDemo();
		Till.cashierIn(100);
		OrderCheck check = Till.saveAndOpen(Till.ringUp("000101"));
		Till.payCash(check, check.getTotalAmount());
		// a stray drawer-log row already holds the key the sale's cash log will take (last step)
		CashdrawLog stray = Till.app().cashierBL.getNewCashdrawLog(DefaultActivity.CASHDRAW_SECTION);
		// The key is read before the date changes and is written back afterwards, so the row keeps
		// the generated id even if setHdate altered it.
		String key = stray.get_id();
		stray.setHdate("19990101");
		stray.set_id(key);
		stray.setAmt(0d);
		Till.app().cashierBL.insertCashdrawLog(stray);
		// Sale headers are counted rather than asserted empty, since the check only needs no new
		// header after the failure.
		int sales = Till.app().getDaoSession().getSaleHDao().loadAll().size();

		// Any exception counts as the expected failure; reaching fail() means finalizing succeeded
		// despite the clash.
		try {
			Till.finalizeOrder(check);
			fail("finalizing over a clashing key must fail");
		} catch (Exception expected) {
		}

		OrderH order = check.getOrderH();
		assertEquals(sales, Till.app().getDaoSession().getSaleHDao().loadAll().size());
		assertTrue(Till.app().getDaoSession().getSaleItemDao().loadAll().isEmpty());
		assertTrue(Till.app().getDaoSession().getSaleACDao().loadAll().isEmpty());
		// Clearing the session cache makes the reads below hit the database after the rollback,
		// rather than return cached entities.
		Till.app().getDaoSession().clear();
		assertNotNull(Till.app().orderBL.getOrderH(order.getHdate(), order.getHno(), order.getPosCode()));
		assertEquals(1, Till.app().orderBL.getOrderItemList(order.getHdate(), order.getHno()).size());
		assertEquals(1, Till.app().orderBL.getOrderACList(order.getHdate(), order.getHno()).size());
	}

	@Test
	public void finalizingTheLastOrderOfATabWithAutoClearClearsTheTab() throws Exception {
		AppDriver.startDemo();
		Till.cashierIn(100);
		OrderCheck check = Till.ringUp("000101");
		// Setting a tab code before saving puts the order on tab 101. The assertion after payment
		// proves its TabProc row exists before finalizing.
		check.getOrderH().setTabCode("101");
		check = Till.saveAndOpen(check);
		Till.payCash(check, check.getTotalAmount());
		assertNotNull(Till.app().getDaoSession().getTabProcDao().load("101"));

		OrderH order = check.getOrderH();
		// Calls orderBL directly rather than Till.finalizeOrder, so the last argument can be true.
		Till.app().orderBL.finalizeOrderH(order.getHdate(), order.getHno(), order.getPosCode(), true);

		// The cache is cleared so that load reports the stored state, not a cached TabProc.
		Till.app().getDaoSession().clear();
		assertNull(Till.app().getDaoSession().getTabProcDao().load("101"));
	}
}
