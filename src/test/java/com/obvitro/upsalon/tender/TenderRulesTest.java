package com.obvitro.upsalon.tender;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.DialogFragment;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.obvitro.upsalon.AppDriver;
import com.obvitro.upsalon.AppTestRunner;
import com.obvitro.upsalon.DefaultActivity_;
import com.obvitro.upsalon.DefaultApp;
import com.obvitro.upsalon.R;
import com.obvitro.upsalon.dao.OrderH;
import com.obvitro.upsalon.dao.SaleAC;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(AppTestRunner.class)
public class TenderRulesTest {

	@After
	public void close() {
		AppDriver.close();
	}

	/**
	 * Refusals: a check without routing and account numbers, an offline card without a card
	 * company. Then cash over the balance: only the balance is taken and the change is shown.
	 */
	@Test
	public void incompletePaymentsAreRefusedAndCashOverTheBalanceGivesChange() throws Exception {
		DefaultActivity_ a = AppDriver.startDemo();
		DefaultApp app = (DefaultApp) a.getApplication();
		AppDriver.cashierIn(a, "1111", "100.00");
		TenderBaseFragment tender = Tender.checkOut(a);
		double due = TenderPartialTest.amount(tender.tender_balance);
		OrderH order = app.orderBL.salonGetOrderH(new SimpleDateFormat("yyyyMMdd").format(new Date())).get(0);

		View check = Tender.pay(a, "Check", "CHECK_PAYMENT_TAG");
		check.findViewById(R.id.tender_check_received).performClick();
		TenderPartialTest.type(check, "100");
		AppDriver.click(check.findViewById(R.id.numpad_ok_btn));
		assertTrue(showing(a, "CHECK_PAYMENT_TAG"));
		AppDriver.click(check.findViewById(R.id.tender_exit_btn));

		View card = Tender.pay(a, "Offline Card", "OFFLICECC_PAYMENT_TAG");
		AppDriver.click(card.findViewById(R.id.numpad_ok_btn));
		assertTrue(showing(a, "OFFLICECC_PAYMENT_TAG"));
		AppDriver.click(card.findViewById(R.id.tender_offlinecc_exitBtn));
		assertEquals(0, app.orderBL.getOrderACList(order.getHdate(), order.getHno()).size());
		assertEquals(due, TenderPartialTest.amount(tender.tender_balance), 0.001);

		View cash = Tender.pay(a, "Cash", "CASH_PAYMENT_TAG");
		AppDriver.click(AppDriver.find(cash, "$100", Button.class));
		assertEquals("100.00", ((TextView) cash.findViewById(R.id.tender_cash_receivedTxt)).getText().toString());
		AppDriver.click(cash.findViewById(R.id.numpad_ok_btn));
		AlertDialog change = ShadowAlertDialog.getLatestAlertDialog();
		TextView changeText = (TextView) change.findViewById(android.R.id.message);
		assertEquals(String.format("%.2f", 100 - due), changeText.getText().toString());

		List<SaleAC> payments = app.saleBL.getLastSaleCheck().getSaleH().getSaleACs();
		assertEquals(1, payments.size());
		assertEquals(due, payments.get(0).getPayamt(), 0.001);
	}

	private static boolean showing(DefaultActivity_ a, String tag) {
		DialogFragment d = (DialogFragment) a.getFragmentManager().findFragmentByTag(tag);
		return d != null && d.getDialog() != null && d.getDialog().isShowing();
	}
}
