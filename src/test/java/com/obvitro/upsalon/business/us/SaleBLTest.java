/*
 * Checks the void and the cash refund of a finished cash sale. Each produces a new sale whose
 * totals, lines and payments are the negatives of the original's, while the original gets a cancel
 * type and a cancel link to the new sale. Sales come from Till.cashSale, which rings up, saves,
 * pays in full and finalizes. The drawerTotalFor helper sums the drawer-log amounts linked to a
 * sale, so the tests can check that the drawer gives back what the sale took in.
 */
package com.obvitro.upsalon.business.us;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.obvitro.upsalon.AppDriver;
import com.obvitro.upsalon.AppTestRunner;
import com.obvitro.upsalon.dao.CashdrawLog;
import com.obvitro.upsalon.dao.SaleAC;
import com.obvitro.upsalon.dao.SaleAddpoint;
import com.obvitro.upsalon.dao.SaleH;
import com.obvitro.upsalon.dao.SaleItem;

import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

/** A void or refund is a negated copy of the sale, linked from the original. */
@RunWith(AppTestRunner.class)
public class SaleBLTest {

	@After
	public void close() {
		AppDriver.close();
	}

	/**
	 * Matches logs whose sale link equals hdate followed by salenum, the same key that cancel
	 * links use, and returns 0 when none match.
	 */
	private static double drawerTotalFor(SaleH sale) throws Exception {
		double sum = 0;
		for (CashdrawLog log : Till.app().cashierBL.getCashdrawLogList())
			if ((sale.getHdate() + sale.getSalenum()).equals(log.getSaleLink())) sum += log.getAmt();
		return sum;
	}

	@Test
	public void voidMakesANegatedSaleLinkedFromTheOriginal() throws Exception {
		AppDriver.startDemo();
		Till.cashierIn(100);
		SaleH sale = Till.cashSale("000101", "000103");

		SaleH voided = Till.app().saleBL.doVoid(sale);

		SaleH original = Till.app().saleBL.getSaleH(sale.getHdate(), sale.getSalenum());
		assertEquals("V", original.getCancelType());
		assertEquals(voided.getHdate() + voided.getSalenum(), original.getCancelLink());
		assertTrue(Till.app().saleBL.getSaleHListVoided().contains(original));
		assertEquals(-sale.getTamt(), voided.getTamt(), 0.001);
		assertEquals(-sale.getAmt(), voided.getAmt(), 0.001);
		// The void must negate each line's quantity and amount, and the size check below makes
		// sure both lines were copied.
		for (SaleItem item : Till.app().saleBL.getSaleItemList(voided)) {
			assertTrue(item.getQty() < 0);
			assertTrue(item.getAmt() < 0);
		}
		assertEquals(2, Till.app().saleBL.getSaleItemList(voided).size());
		SaleAC back = Till.app().saleBL.getSaleACList(voided).get(0);
		assertEquals(-sale.getTamt(), back.getPayamt(), 0.001);
		// For example, a sale whose cash logs sum to 105.00 must leave -105.00 linked to the void.
		assertEquals(-drawerTotalFor(sale), drawerTotalFor(voided), 0.001);
	}

	@Test
	public void cashRefundMakesARefundSaleLinkedFromTheOriginalWithThePointsTakenBack() throws Exception {
		AppDriver.startDemo();
		Till.cashierIn(100);
		SaleH sale = Till.cashSale("000102");
		// the cash refund tender queues a negative PY100 payment
		SaleAC refund = Till.app().saleBL.getNewSaleAC(sale.getHdate(), sale.getSalenum(), sale.getPosCode());
		refund.setSno(1);
		refund.setAppType("3");
		refund.setPayamt(-sale.getTamt());
		refund.setPaymentSection("PY100");
		// the tender records the points taken back from the card on the first refund payment
		SaleAddpoint points = new SaleAddpoint();
		// The points row takes the same hdate, salenum, posCode and sno as the payment it is
		// attached to, and createId is called only once all four are set.
		points.setHdate(refund.getHdate());
		points.setSalenum(refund.getSalenum());
		points.setPosCode(refund.getPosCode());
		points.setSno(refund.getSno());
		points.setAddpoint(12d);
		points.createId();
		refund.setSaleAddpointInfo(points);

		Till.app().saleBL.doRefund(sale, Collections.singletonList(refund));

		SaleH original = Till.app().saleBL.getSaleH(sale.getHdate(), sale.getSalenum());
		assertEquals("R", original.getCancelType());
		String link = original.getCancelLink();
		// The cancel link is split after its first eight characters into hdate and salenum, the
		// reverse of how links are built.
		SaleH refunded = Till.app().saleBL.getSaleH(link.substring(0, 8), link.substring(8));
		assertNotNull(refunded);
		assertEquals(-sale.getTamt(), refunded.getTamt(), 0.001);
		assertEquals(-1d, Till.app().saleBL.getSaleItemList(refunded).get(0).getQty(), 0.001);
		List<SaleAC> refundPayments = Till.app().saleBL.getSaleACList(refunded);
		assertEquals(1, refundPayments.size());
		// The points attached to the queued payment must reach the refund sale's stored payment
		// with the same 12 points.
		assertNotNull(refundPayments.get(0).getSaleAddpointInfo());
		assertEquals(12d, refundPayments.get(0).getSaleAddpointInfo().getAddpoint(), 0.001);
		assertEquals(-sale.getTamt(), drawerTotalFor(refunded), 0.001);
		// After the refund the original's sd flag must read "0", not the "1" that an uploaded row
		// carries.
		assertEquals("0", original.getSd());
	}
}
