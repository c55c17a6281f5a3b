package com.obvitro.upsalon.tender;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.obvitro.upsalon.AppDriver;
import com.obvitro.upsalon.AppTestRunner;
import com.obvitro.upsalon.DefaultActivity;
import com.obvitro.upsalon.DefaultActivity_;
import com.obvitro.upsalon.DefaultApp;
import com.obvitro.upsalon.R;
import com.obvitro.upsalon.business.us.CashierBL;
import com.obvitro.upsalon.dao.CashierBank;
import com.obvitro.upsalon.dao.OrderH;
import com.obvitro.upsalon.dao.SaleAC;
import com.obvitro.upsalon.util.SaleCheck;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(AppTestRunner.class)
public class TenderCashTest {

	@After
	public void close() {
		AppDriver.close();
	}

	/**
	 * A salon sale checked out to the tender screen; the cash dialog offers the balance, a $100
	 * bill is tendered: the balance is taken, the change shown, the order finalized into a sale.
	 */
	@Test
	public void cashOverTheBalanceGivesChangeAndFinalizesTheOrder() throws Exception {
		DefaultActivity_ a = AppDriver.startDemo();
		DefaultApp app = (DefaultApp) a.getApplication();
		AppDriver.cashierIn(a, "1111", "100.00");
		StringBuffer printer = AppDriver.receiptPrinter();
		TenderBaseFragment tender = Tender.checkOut(a);
		String balance = tender.tender_balance.getText().toString();
		double due = Double.parseDouble(balance.replace("$", "").replace(",", ""));
		assertTrue(due > 0);

		View cash = Tender.pay(a, "Cash", "CASH_PAYMENT_TAG");
		TextView received = (TextView) cash.findViewById(R.id.tender_cash_receivedTxt);
		assertEquals(balance.replace("$", ""), received.getText().toString());
		AppDriver.click(AppDriver.find(cash, "$100", Button.class));
		assertEquals("100.00", received.getText().toString());
		AppDriver.click(cash.findViewById(R.id.numpad_ok_btn));
		TextView change = (TextView) ShadowAlertDialog.getLatestAlertDialog().findViewById(android.R.id.message);
		assertEquals(String.format("%.2f", 100 - due), change.getText().toString());

		SaleCheck sale = app.saleBL.getLastSaleCheck();
		assertNotNull(sale);
		assertEquals(due, sale.getTotalDue(), 0.001);
		List<SaleAC> payments = sale.getSaleH().getSaleACs();
		assertEquals(1, payments.size());
		assertEquals("PY100", payments.get(0).getPaymentSection());
		assertEquals(due, payments.get(0).getPayamt(), 0.001);
		assertEquals(0, app.orderBL.salonGetOrderH(new SimpleDateFormat("yyyyMMdd").format(new Date())).size());
		assertTrue(!tender.isVisible());
		AppDriver.idleUntil(() -> printer.length() > 0);
	}

	/**
	 * The cashier who was in is out (here straight in the database) while the order waits on the
	 * tender screen: the cash tender finds no open cashier and is not recorded, and the cashier is
	 * told.
	 */
	@Test
	public void cashWithNoCashierInTellsTheCashier() throws Exception {
		DefaultActivity_ a = AppDriver.startDemo();
		DefaultApp app = (DefaultApp) a.getApplication();
		AppDriver.cashierIn(a, "1111", "100.00");
		TenderBaseFragment tender = Tender.checkOut(a);
		String balance = tender.tender_balance.getText().toString();
		cashierOut(app);

		AppDriver.click(Tender.pay(a, "Cash", "CASH_PAYMENT_TAG").findViewById(R.id.numpad_ok_btn));
		assertTrue(ShadowToast.showedCustomToast("Error", R.id.toast_msg));
		OrderH order = app.orderBL.salonGetOrderH(new SimpleDateFormat("yyyyMMdd").format(new Date())).get(0);
		assertEquals(0, app.orderBL.getOrderACList(order.getHdate(), order.getHno()).size());
		assertEquals(balance, tender.tender_balance.getText().toString());
	}

	/** Closes every open cashier of the POS in the database, as a cashier out does. */
	public static void cashierOut(DefaultApp app) throws Exception {
		for (CashierBank bank : app.cashierBL.getCashierInList(DefaultActivity.POS_CODE)) {
			bank.setCloseType(CashierBL.CASHIER_CLOSE_TYPE_END);
			app.basBL.daoSession.getCashierBankDao().update(bank);
		}
	}
}
