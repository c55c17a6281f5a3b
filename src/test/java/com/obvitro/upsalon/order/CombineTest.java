/*
 * Combines two open checks on the salon sales screen and reads the result back from the database
 * through OrderSplitTest.openOrders. One check is kept open with New Check, the combine screen
 * then lists it, and combining moves its lines onto the current check and removes the old order.
 */
package com.obvitro.upsalon.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obvitro.upsalon.AppDriver;
import com.obvitro.upsalon.AppTestRunner;
import com.obvitro.upsalon.DefaultActivity_;
import com.obvitro.upsalon.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(AppTestRunner.class)
public class CombineTest {

	@After
	public void close() {
		AppDriver.close();
	}

	@Test
	public void mergesAnotherOpenCheckIntoTheCurrentOneAndDeletesIt() throws Exception {
		// a Haircut kept as an open check (New Check), then a Color on the next one
		DefaultActivity_ a = OrderSplitTest.salesWith("Haircut\n$30.00");
		OrderSplitTest.function(a, "New Check");
		// Confirms the New Check prompt, so the Haircut is stored as an open order before the
		// Color is rung up.
		AppDriver.click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
		AppDriver.click(AppDriver.find(a.salonSalesBaseFragment.getView(), "Color\n$80.00", MenuItemView.class));
		// Only the stored order, 10001, exists at this point; the Color check has not been saved
		// yet.
		assertEquals("{10001=[Haircut x 1]}", OrderSplitTest.openOrders(a).toString());

		OrderSplitTest.function(a, "Combine");
		assertTrue(a.orderCombineFragment.isVisible());
		View combine = a.orderCombineFragment.getView();
		// the other open check is listed in the first tile; pick it and combine
		ViewGroup firstTile = (ViewGroup) combine.findViewById(R.id.comb_checkinfo_0);
		// The tile shows the kept check's total of 30.00 plus 8% tax = 32.40.
		assertTrue(AppDriver.find(firstTile, "32.40", TextView.class) != null);
		// The tile's first child is the view that takes the click that selects it.
		AppDriver.click(firstTile.getChildAt(0));
		AppDriver.click(combine.findViewById(R.id.btnCombine));
		AppDriver.idleUntil(() -> a.salonSalesBaseFragment.isVisible());

		// The current check is saved as 10002 holding both lines, and 10001 is gone.
		assertEquals("{10002=[Color x 1, Haircut x 1]}", OrderSplitTest.openOrders(a).toString());
	}
}
