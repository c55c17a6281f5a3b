package com.obvitro.upsalon.business.us;

import com.obvitro.upsalon.DefaultActivity;
import com.obvitro.upsalon.DefaultApp;
import com.obvitro.upsalon.DefaultApp_;
import com.obvitro.upsalon.dao.Item;
import com.obvitro.upsalon.dao.OrderAC;
import com.obvitro.upsalon.dao.SaleH;
import com.obvitro.upsalon.util.OrderCheck;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The steps the salon screens take with the app's BLs: cashier in, ring up, pay cash, finalize. */
final class Till {

	private Till() {
	}

	static DefaultApp app() {
		return DefaultApp_.getInstance();
	}

	/** The manager enters PIN 1111 (the password dialog makes the employee the current one). */
	static void signIn() {
		DefaultActivity.EMP_CODE = "100001";
	}

	/**
	 * The manager (PIN 1111) picks the first drawer and signs in at it with the given opening cash
	 * (as the drawer dialog and the cashier-in popup do).
	 */
	static void cashierIn(double amt) throws Exception {
		signIn();
		DefaultActivity.CASHDRAW_SECTION = app().basBL.getCashDrawerList().get(0).get_id();
		List<String> units = new ArrayList<String>(Collections.nCopies(13, "0"));
		units.set(0, String.valueOf(amt));
		app().cashierBL.CashierInProcess(DefaultActivity.CASHDRAW_SECTION, units, "1", amt, "", "",
				DefaultActivity.POS_CODE, CashierBL.CASHIER_TYPE_CASHIER);
	}

	/** A new salon order (busi-section BS102) with one line per item code, not yet saved. */
	static OrderCheck ringUp(String... itemCodes) throws Exception {
		OrderCheck check = app().orderBL.createNewOrderCheck(null, "BS102");
		for (String code : itemCodes) {
			Item item = app().itemBL.getItemByCode(code);
			item.setQty(1d);
			check.addOrderItem(item);
		}
		return check;
	}

	/**
	 * Saves the order (as the sales screen does) and opens it again by its id (as the tender does,
	 * after the screen switch has cleared the session's cache).
	 */
	static OrderCheck saveAndOpen(OrderCheck check) throws Exception {
		String id = app().orderBL.saveOrder(check, false).getOrderH().get_id();
		app().getDaoSession().clear();
		return app().orderBL.getOrderByOrderHId(id);
	}

	/** A cash payment row on the saved order (as the cash tender does). */
	static OrderAC payCash(OrderCheck check, double amt) throws Exception {
		OrderAC ac = app().orderACBL.getNewOrderAC(check.getOrderH().getHdate(), check.getOrderH().getHno(),
				check.getOrderH().getPosCode());
		ac.setAppType("3");
		ac.setPayamt(amt);
		ac.setPaymentSection("PY100");
		app().orderACBL.insertOrderAC(ac);
		return ac;
	}

	/** Finalizes the saved order (as the tender does after full payment) and returns its sale. */
	static SaleH finalizeOrder(OrderCheck check) throws Exception {
		app().orderFinalizerBL.OrderFinalize(check.getOrderH().getHdate(), check.getOrderH().getHno(),
				check.getOrderH().getPosCode(), false, false);
		List<SaleH> sales = app().saleBL.getSaleHBycheckLink(check.getOrderH().getHdate() + check.getOrderH().getHno());
		return sales.isEmpty() ? null : sales.get(0);
	}

	/** A finished cash sale of the given items, paid in full. */
	static SaleH cashSale(String... itemCodes) throws Exception {
		OrderCheck check = saveAndOpen(ringUp(itemCodes));
		payCash(check, check.getTotalAmount());
		return finalizeOrder(check);
	}
}
