/*
 * Checks item-level discounts and modifier views on the sales screen. The total due is read after
 * discount toggles, and each total is the discounted lines plus 8% tax. Two further tests drive
 * the modifier adapter and menu directly, without going through the sales flow: one reuses a row
 * view for another entity, and the other lays out a list too short to show a required group.
 */
package com.obvitro.upsalon.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.View.MeasureSpec;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.obvitro.upsalon.AppDriver;
import com.obvitro.upsalon.AppTestRunner;
import com.obvitro.upsalon.DefaultActivity_;
import com.obvitro.upsalon.DefaultApp;
import com.obvitro.upsalon.R;
import com.obvitro.upsalon.dao.ModifierGrp;
import com.obvitro.upsalon.models.modifier.ModifierEntityBase;
import com.obvitro.upsalon.models.modifier.ModifierGrpBase;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(AppTestRunner.class)
public class ItemDiscountTest {

	@After
	public void close() {
		AppDriver.close();
	}

	@Test
	public void aDiscountUnitOnTheSelectedLineLowersTheTotal() throws Exception {
		DefaultActivity_ a = OrderSplitTest.salesWith("Haircut\n$30.00");
		View sales = a.salonSalesBaseFragment.getView();
		TextView total = (TextView) sales.findViewById(R.id.osTotalDue);
		// 30.00 plus 8% tax = 32.40, before any discount.
		assertEquals("$32.40", total.getText().toString());

		// the manual panel opens on the item discount tab for the selected (last added) line
		AppDriver.click(sales.findViewById(R.id.salesItemManual));
		View panel = sales.findViewById(R.id.itemDiscountLayout);
		assertTrue(panel.isShown());
		AppDriver.click(AppDriver.find(panel, "10% Off", ToggleButton.class));

		// 27.00 and 8% tax
		assertEquals("$29.16", total.getText().toString());
	}

	@Test
	public void aDiscountOnALineAddedAfterAVoidLeavesTheOtherLinesAlone() throws Exception {
		DefaultActivity_ a = OrderSplitTest.salesWith("Haircut\n$30.00", "Color\n$80.00", "Haircut\n$30.00");
		View sales = a.salonSalesBaseFragment.getView();
		ListView list = (ListView) sales.findViewById(R.id.salesListView);
		// the Color line is voided, then one more Haircut is added and selected
		list.performItemClick(list.getChildAt(1), 1, 1);
		AppDriver.tap(sales.findViewById(R.id.voidLineItem));
		// Voiding a line asks for the PIN.
		AppDriver.enterPin(a, "1111");
		// The Haircut just added becomes the selected line that the discount applies to.
		AppDriver.click(AppDriver.find(sales, "Haircut\n$30.00", MenuItemView.class));

		AppDriver.click(sales.findViewById(R.id.salesItemManual));
		AppDriver.click(AppDriver.find(sales.findViewById(R.id.itemDiscountLayout), "10% Off", ToggleButton.class));

		// 30.00 + 30.00 + 27.00 and 8% tax
		assertEquals("$93.96", ((TextView) sales.findViewById(R.id.osTotalDue)).getText().toString());
	}

	@Test
	public void aModifierButtonReusedForAnotherEntityIsNotShownChecked() throws Exception {
		DefaultActivity_ a = AppDriver.startDemo();
		// Adapter built directly, with no list, so getView can be called with a chosen
		// convertView.
		ModifierEntityBaseListAdapter adapter = ModifierEntityBaseListAdapter_.getInstance_(a);
		for (String code : new String[] { "1", "2" }) {
			ModifierEntityBase e = new ModifierEntityBase();
			// Both entities belong to the same group and differ only in their entity code.
			e.setModifierGrpCode("3");
			e.setModifierEntityCode(code);
			adapter.getModifierEntityBaseList().add(e);
		}
		View first = adapter.getView(0, null, null);
		// The toggle click checks the first entity's button.
		AppDriver.click(first.findViewById(R.id.setitemMemberTglBtn));
		assertTrue(((ModifierEntityBaseView) first).isBtnChecked());
		// the grid scrolls: the first entity's view comes back for the second
		assertFalse(((ModifierEntityBaseView) adapter.getView(1, first, null)).isBtnChecked());
	}

	@Test
	public void modifierOkWaitsForARequiredGroupScrolledOffTheList() throws Exception {
		DefaultActivity_ a = AppDriver.startDemo();
		MenuLayout menu = MenuLayout_.build(a, "BS102");
		menu.init();
		boolean[] done = { false };
		// done records whether OK let the order through.
		menu.setOrderDoneCallback(v -> done[0] = true);
		// an optional group, then a required one below the part of the list on screen
		for (int min = 0; min < 2; min++) {
			ModifierGrpBase g = new ModifierGrpBase();
			g.setModifierGrpCode(String.valueOf(min + 1));
			// Minimum 0 for the first group (optional) and 1 for the second (required), each with
			// a maximum of 1.
			g.setMinvalue(min);
			g.setMaxvalue(1);
			((DefaultApp) a.getApplication()).getDaoSession().getModifierGrpDao().insert(new ModifierGrp(g.getModifierGrpCode(), g.getModifierGrpCode(), "Group", null, null, false));
			menu.modifiermenuListAdapter.getModifierGrpBaseList().add(g);
		}
		menu.modifiermenuListAdapter.notifyDataSetChanged();
		// Only 10 pixels of height, so only the first row is laid out.
		menu.modifiermenuListView.measure(MeasureSpec.makeMeasureSpec(400, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(10, MeasureSpec.EXACTLY));
		menu.modifiermenuListView.layout(0, 0, 400, 10);
		// Confirms that the required group's row has no view on screen.
		assertEquals(1, menu.modifiermenuListView.getChildCount());

		menu.onClickOkModifierMenuBtn();
		// OK must not finish the order while the required group, which has no row view, is still
		// unpicked.
		assertFalse(done[0]);
	}
}
