package com.obvitro.upsalon.tender;

import android.app.DialogFragment;
import android.view.View;

import com.obvitro.upsalon.AppDriver;
import com.obvitro.upsalon.DefaultActivity_;
import com.obvitro.upsalon.salon.sales.SalonSalesBaseFragment;

/** Steps the tender tests share: a salon sale up to the tender screen, a payment button. */
public final class Tender {

	private Tender() {
	}

	/** Salon Sales (PIN 1111), the first service for the first employee, Check Out: the tender screen. */
	public static TenderBaseFragment checkOut(DefaultActivity_ a) throws Exception {
		AppDriver.tap(AppDriver.dashboardButton(a, "Salon Sales"));
		AppDriver.enterPin(a, "1111");
		SalonSalesBaseFragment s = a.salonSalesBaseFragment;
		AppDriver.click(view(s, "menuItemBtn1"));
		AppDriver.click(view(s, "empBtn1"));
		AppDriver.tap(view(s, "checkOutBtn"));
		if (!a.tenderBaseFragment.isVisible()) throw new AssertionError("no tender screen");
		return a.tenderBaseFragment;
	}

	/** Taps the tender screen's payment button with the label, enters PIN 1111, returns the view of the dialog with the tag (if one). */
	public static View pay(DefaultActivity_ a, String label, String dialogTag) throws Exception {
		View btn = AppDriver.find(a.tenderBaseFragment.tender_togglemenubtnArea, label, android.widget.ToggleButton.class);
		if (btn == null) throw new AssertionError("no payment button " + label);
		AppDriver.tap(btn);
		AppDriver.enterPin(a, "1111");
		if (dialogTag == null) return null;
		DialogFragment dlg = (DialogFragment) a.getFragmentManager().findFragmentByTag(dialogTag);
		if (dlg == null || dlg.getView() == null) throw new AssertionError("no dialog " + dialogTag);
		return dlg.getView();
	}

	/** A view field of the sales screen (bound by its hand-kept _ class). */
	static View view(Object screen, String field) throws Exception {
		java.lang.reflect.Field f = SalonSalesBaseFragment.class.getDeclaredField(field);
		f.setAccessible(true);
		return (View) f.get(screen);
	}

	/** A salon sale checked out and paid in cash in full (the cash dialog's prefilled balance), back to the dashboard. */
	public static void cashSale(DefaultActivity_ a) throws Exception {
		checkOut(a);
		AppDriver.click(pay(a, "Cash", "CASH_PAYMENT_TAG").findViewById(com.obvitro.upsalon.R.id.numpad_ok_btn));
		AppDriver.click(a.salonSalesBaseFragment.getView().findViewById(com.obvitro.upsalon.R.id.exitBtn));
	}
}
