package com.obvitro.upsalon.business.us;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.obvitro.upsalon.AppDriver;
import com.obvitro.upsalon.AppTestRunner;
import com.obvitro.upsalon.dao.OrderItem;
import com.obvitro.upsalon.util.BackgroundServiceManager_;
import com.obvitro.upsalon.util.OrderCheck;

import java.util.Date;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** Held lines are released to the kitchen once their hold time has passed, and only once. */
@RunWith(AppTestRunner.class)
public class OrderBLTest {

	@After
	public void close() {
		AppDriver.close();
	}

	@Test
	public void heldLineIsReleasedOnceItsHoldTimeHasPassed() throws Exception {
		AppDriver.startDemo();
		Till.signIn();
		OrderCheck check = Till.ringUp("000101", "000102");
		List<OrderItem> lines = check.getNewOrderItemList();
		// as the hold-time layout sets them: one line due a minute ago, one in an hour
		lines.get(0).setHoldtime(new Date(System.currentTimeMillis() - 60000));
		lines.get(1).setHoldtime(new Date(System.currentTimeMillis() + 3600000));
		check = Till.saveAndOpen(check);

		List<OrderCheck> due = Till.app().orderBL.getHoldOrderItemList();
		assertEquals(1, due.size());
		assertEquals(check.getOrderH().get_id(), due.get(0).getOrderH().get_id());
		assertEquals(1, due.get(0).getCurrentOrderItemList().size());
		assertEquals("000101", due.get(0).getCurrentOrderItemList().get(0).getItemCode());

		// the background service's timer tick prints the due lines and clears their hold time
		Robolectric.buildService(BackgroundServiceManager_.class).create().get().printHoldItem();

		assertNull(Till.app().orderBL.getHoldOrderItemList());
		for (OrderItem line : Till.app().orderBL.getOrderItemList(check.getOrderH().getHdate(), check.getOrderH().getHno())) {
			if ("000101".equals(line.getItemCode())) assertNull(line.getHoldtime());
			else assertNotNull(line.getHoldtime());
		}
	}

	@Test
	public void lineTaxesAddUpToTheOrderTaxAfterAnItemDiscount() throws Exception {
		AppDriver.startDemo();
		Till.signIn();
		OrderCheck check = Till.ringUp("000101", "000102", "000103");
		// 10% Off on the Haircut line, as the sales screen tags it
		OrderItem haircut = check.getNewOrderItemList().get(0);
		haircut.setDcName("10% Off");
		haircut.setDiscountType("0");
		haircut.setDiscountSection("DT101");
		check.updateOrderItem(haircut);

		// 27.00 + 80.00 + 25.00 at 8%
		assertEquals(10.56, check.getOrderH().getTax0(), 0.001);
		double lineTax = 0;
		for (OrderItem line : check.getNewOrderItemList()) lineTax += line.getTax0();
		assertEquals(10.56, lineTax, 0.001);
	}
}
