package com.obvitro.upsalon.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ToggleButton;

import com.obvitro.upsalon.AppDriver;
import com.obvitro.upsalon.AppTestRunner;
import com.obvitro.upsalon.DefaultActivity_;
import com.obvitro.upsalon.DefaultApp;
import com.obvitro.upsalon.R;
import com.obvitro.upsalon.dao.HdateMaster;
import com.obvitro.upsalon.dao.OrderH;
import com.obvitro.upsalon.dao.OrderItem;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

@RunWith(AppTestRunner.class)
public class OrderSplitTest {

	@After
	public void close() {
		AppDriver.close();
	}

	/** Demo start, cashier in, the salon sales screen with the given services rung up. */
	public static DefaultActivity_ salesWith(String... services) throws Exception {
		DefaultActivity_ a = AppDriver.startDemo();
		AppDriver.cashierIn(a, "1111", "100.00");
		AppDriver.tap(AppDriver.dashboardButton(a, "Salon Sales"));
		AppDriver.enterPin(a, "1111");
		for (String s : services) AppDriver.click(AppDriver.find(a.salonSalesBaseFragment.getView(), s, MenuItemView.class));
		return a;
	}

	/** A button of the sales screen's function bar (its label), then the PIN. */
	public static void function(DefaultActivity_ a, String label) throws Exception {
		AppDriver.click(AppDriver.find(a.salonSalesBaseFragment.getView().findViewById(R.id.salesFuncBtnsLayout), label, ToggleButton.class));
		AppDriver.enterPin(a, "1111");
	}

	/** Every open order, receipt number to its lines ("name x qty"), as the database holds them. */
	static TreeMap<String, List<String>> openOrders(DefaultActivity_ a) throws Exception {
		DefaultApp app = (DefaultApp) a.getApplication();
		TreeMap<String, List<String>> orders = new TreeMap<String, List<String>>();
		for (OrderH h : app.orderBL.getOrderHList()) {
			List<String> lines = new ArrayList<String>();
			for (OrderItem i : app.orderBL.getOrderByOrderHId(h.get_id()).getCurrentOrderItemList())
				lines.add(i.getItem().getName0() + " x " + i.getQty().intValue());
			orders.put(h.getHno(), lines);
		}
		return orders;
	}

	static View row(View split, String name) {
		View v = AppDriver.find(split, name, OrderSplitOrderItemView.class);
		if (v == null) throw new AssertionError("no line " + name);
		return v;
	}

	@Test
	public void movesALineToANewCheckAndSavesTwoOrders() throws Exception {
		DefaultActivity_ a = salesWith("Haircut\n$30.00", "Color\n$80.00");
		function(a, "Split");
		View split = a.ordersplitFragment.getView();
		assertTrue(a.ordersplitFragment.isVisible());

		// the first new check is the target; tapping the Haircut line moves it over
		AppDriver.click(row(split, "Haircut"));
		AppDriver.tap(split.findViewById(R.id.btnOK));
		AppDriver.idleUntil(() -> a.salonSalesBaseFragment.isVisible());

		assertEquals("{10001=[Color x 1], 10002=[Haircut x 1]}", openOrders(a).toString());
	}

	/**
	 * A stray receipt-number row already holds the number the new check will take, so saving it
	 * fails: both lines stay on the order and the cashier is told.
	 */
	@Test
	public void aNewCheckThatCannotBeSavedKeepsTheLinesOnTheOrderAndTellsTheCashier() throws Exception {
		DefaultActivity_ a = salesWith("Haircut\n$30.00", "Color\n$80.00");
		DefaultApp app = (DefaultApp) a.getApplication();
		app.getDaoSession().getHdateMasterDao().insert(new HdateMaster(app.basBL.getHDATE() + "_10002", "19990101", "0"));
		function(a, "Split");
		View split = a.ordersplitFragment.getView();

		AppDriver.click(row(split, "Haircut"));
		AppDriver.tap(split.findViewById(R.id.btnOK));
		AppDriver.idleUntil(() -> ShadowToast.showedCustomToast("Error", R.id.toast_msg));

		assertEquals("{10001=[Haircut x 1, Color x 1]}", openOrders(a).toString());
	}
}
