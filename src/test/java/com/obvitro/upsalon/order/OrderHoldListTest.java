/*
 * Saves held orders directly through orderBL and then reads which employees the hold list dialog
 * shows. DefaultActivity.EMP_CODE is a static that each save and the dialog read, so it is set
 * before every hold and again before the dialog opens. The test checks the section filter and the
 * My Order filter.
 */
package com.obvitro.upsalon.order;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;

import com.obvitro.upsalon.AppDriver;
import com.obvitro.upsalon.AppTestRunner;
import com.obvitro.upsalon.DefaultActivity;
import com.obvitro.upsalon.DefaultActivity_;
import com.obvitro.upsalon.DefaultApp;
import com.obvitro.upsalon.R;
import com.obvitro.upsalon.dao.Item;
import com.obvitro.upsalon.tender.TenderCheckItemView;
import com.obvitro.upsalon.util.OrderCheck;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(AppTestRunner.class)
public class OrderHoldListTest {

	@After
	public void close() {
		AppDriver.close();
	}

	/** A Haircut held in the given section by the given employee. */
	private static void hold(DefaultApp app, String busiSection, String empCode) throws Exception {
		// Set before saving, so the held order is stored under this employee.
		DefaultActivity.EMP_CODE = empCode;
		OrderCheck check = new OrderCheck();
		check.setBusiSection(busiSection);
		Item haircut = app.itemBL.getItemByCode("000101");
		// Quantity 1 is set on the item before it is added to the check.
		haircut.setQty(1D);
		check.addOrderItem(haircut);
		app.orderBL.saveOrder(check, true);
	}

	/** The employees of the orders the list's tiles show. */
	private static List<String> shown(View list) {
		List<String> emps = new ArrayList<String>();
		// Reads the 17 tiles checkItem_0 to checkItem_16. Tiles with no order are skipped, so the
		// list keeps tile order without gaps.
		for (int i = 0; i < 17; i++) {
			TenderCheckItemView tile = (TenderCheckItemView) ((ViewGroup) list.findViewById(
					list.getResources().getIdentifier("checkItem_" + i, "id", list.getContext().getPackageName()))).getChildAt(0);
			if (tile.getOrderH() != null) emps.add(tile.getOrderH().getOrderEmp());
		}
		return emps;
	}

	@Test
	public void listsHeldOrdersOfTheSalesSectionsAndOnlyTheEmployeesOwnOnMyOrder() throws Exception {
		DefaultActivity_ a = AppDriver.startDemo();
		DefaultApp app = (DefaultApp) a.getApplication();
		hold(app, "BS102", "100001");
		hold(app, "BS100", "100001");
		// Two holds in BS102 from different employees, and one in BS100.
		hold(app, "BS102", "100002");

		DefaultActivity.EMP_CODE = "100001";
		OrderHoldListFragment dialog = new OrderHoldListFragment_();
		dialog.show(a.getFragmentManager(), "ORDER_HOLD_LIST_DIALOG");
		AppDriver.settle();
		// The BS100 hold is not listed; both BS102 holds are.
		assertEquals("[100001, 100002]", shown(dialog.getView()).toString());

		AppDriver.click(dialog.getView().findViewById(R.id.btnMyOrder));
		// My Order keeps only the holds of EMP_CODE 100001.
		assertEquals("[100001]", shown(dialog.getView()).toString());
	}
}
