package com.obvitro.upsalon.tender;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.DialogFragment;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.obvitro.upsalon.AppDriver;
import com.obvitro.upsalon.AppTestRunner;
import com.obvitro.upsalon.DefaultActivity_;
import com.obvitro.upsalon.DefaultApp;
import com.obvitro.upsalon.R;
import com.obvitro.upsalon.cashier.CashierInOutTest;
import com.obvitro.upsalon.dao.Emp;
import com.obvitro.upsalon.dao.EmpDao;
import com.obvitro.upsalon.dao.SaleAC;
import com.obvitro.upsalon.dao.SaleH;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

@RunWith(AppTestRunner.class)
public class TenderCardTest {

	@After
	public void close() {
		AppDriver.close();
	}

	/** A salon sale checked out and paid by card through the U-Charge app, back to the dashboard. */
	public static SaleH cardSale(DefaultActivity_ a) throws Exception {
		Tender.checkOut(a);
		Tender.pay(a, "Credit Card", null);
		AppDriver.runStartedForResult(a);
		AppDriver.click(a.salonSalesBaseFragment.getView().findViewById(R.id.exitBtn));
		return ((DefaultApp) a.getApplication()).saleBL.getLastSaleCheck().getSaleH();
	}

	/**
	 * The card button hands the balance and the POS's U-Charge account to the U-Charge app; its
	 * approval for the balance is recorded as a card payment and finalizes the sale.
	 */
	@Test
	public void cardApprovedByUChargeFinalizesTheSale() throws Exception {
		DefaultActivity_ a = AppDriver.startDemo();
		DefaultApp app = (DefaultApp) a.getApplication();
		AppDriver.cashierIn(a, "1111", "100.00");
		TenderBaseFragment tender = Tender.checkOut(a);
		double due = TenderPartialTest.amount(tender.tender_balance);

		Tender.pay(a, "Credit Card", null);
		AppDriver.runStartedForResult(a);

		SaleAC card = app.saleBL.getLastSaleCheck().getSaleH().getSaleACs().get(0);
		assertEquals("PY101", card.getPaymentSection());
		assertEquals("1", card.getAppType());
		assertEquals(due, card.getPayamt(), 0.001);
		assertFalse(card.getAppNum().isEmpty());
		assertEquals("M", card.getCardswip());
		assertNotNull(card.getSaleACDetailInfo().getData0());
		assertEquals("demo-uc", card.getSaleACDetailInfo().getData5());
	}

	/** Recall's void of a card sale has the U-Charge service void the card payment, then voids the sale. */
	@Test
	public void voidOfACardSaleVoidsThePaymentAtUCharge() throws Exception {
		DefaultActivity_ a = AppDriver.startDemo();
		DefaultApp app = (DefaultApp) a.getApplication();
		AppDriver.cashierIn(a, "1111", "100.00");
		SaleH sale = cardSale(a);

		voidFromRecall(a);
		// the void view goes through the payments on delayed UI-thread steps
		AppDriver.idleUntil(() -> {
			Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
			return a.getFragmentManager().findFragmentByTag("VOID_SUCCESSFUL_CONFIRM_DLG") != null;
		});
		AppDriver.click(((DialogFragment) a.getFragmentManager().findFragmentByTag("VOID_SUCCESSFUL_CONFIRM_DLG")).getView().findViewById(R.id.okBtn));

		assertEquals("V", app.saleBL.getSaleH(sale.getHdate(), sale.getSalenum()).getCancelType());
	}

	/**
	 * A card payment that U-Charge has settled can no longer be voided there: its refusal stops the
	 * void of the sale.
	 */
	@Test
	public void voidOfACardSaleSettledAtUChargeIsRefused() throws Exception {
		DefaultActivity_ a = AppDriver.startDemo();
		DefaultApp app = (DefaultApp) a.getApplication();
		AppDriver.cashierIn(a, "1111", "100.00");
		SaleH sale = cardSale(a);
		CashierInOutTest.cashierOutWithSettlement(a);
		AppDriver.cashierIn(a, "1111", "100.00");

		voidFromRecall(a);
		AppDriver.idleUntil(() -> {
			Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
			return a.getFragmentManager().findFragmentByTag("VOID_PAYMENT_TAG") == null;
		});

		assertNull(a.getFragmentManager().findFragmentByTag("VOID_SUCCESSFUL_CONFIRM_DLG"));
		assertFalse("V".equals(app.saleBL.getSaleH(sale.getHdate(), sale.getSalenum()).getCancelType()));
	}

	/**
	 * An offline card for the whole balance after the cashier went out (in the database): its
	 * receipt finds no open cashier, so the sale is not finished, and the cashier is told.
	 */
	@Test
	public void offlineCardWithNoCashierInTellsTheCashier() throws Exception {
		DefaultActivity_ a = AppDriver.startDemo();
		AppDriver.cashierIn(a, "1111", "100.00");
		Tender.checkOut(a);
		TenderCashTest.cashierOut((DefaultApp) a.getApplication());

		View card = Tender.pay(a, "Offline Card", "OFFLICECC_PAYMENT_TAG");
		card.findViewById(R.id.tender_offlinecc_card_1_btn).performClick();
		AppDriver.click(card.findViewById(R.id.numpad_ok_btn));
		assertTrue(ShadowToast.showedCustomToast("Error", R.id.toast_msg));
	}

	/**
	 * Check Out and a card payment by a cashier stored without the staff bank flag finalize the sale
	 * with no error.
	 */
	@Test
	public void cardByACashierWhoseStaffBankFlagIsUnsetShowsNoError() throws Exception {
		DefaultActivity_ a = AppDriver.startDemo();
		DefaultApp app = (DefaultApp) a.getApplication();
		AppDriver.cashierIn(a, "1111", "100.00");
		EmpDao empDao = app.basBL.daoSession.getEmpDao();
		Emp emp = empDao.queryBuilder().where(EmpDao.Properties.EmpCode.eq("100001")).unique();
		emp.setStaffBankFlag(null);
		empDao.update(emp);
		Tender.checkOut(a);

		Tender.pay(a, "Credit Card", null);
		AppDriver.runStartedForResult(a);
		assertNotNull(app.saleBL.getLastSaleCheck());
		assertFalse(ShadowToast.showedCustomToast("Error", R.id.toast_msg));
	}

	/** Recall (PIN 1111), the first sale of the day, Void (PIN 1111), confirmed. */
	private static void voidFromRecall(DefaultActivity_ a) throws Exception {
		AppDriver.tap(AppDriver.dashboardButton(a, "Recall"));
		AppDriver.enterPin(a, "1111");
		View recall = a.recallBaseFragment.getView();
		((ListView) recall.findViewById(R.id.recall_salehlistview)).performItemClick(null, 0, 0);
		AppDriver.click(recall.findViewById(R.id.recall_void_btn));
		AppDriver.enterPin(a, "1111");
		AppDriver.click(((DialogFragment) a.getFragmentManager().findFragmentByTag("VOID_CONFIRM_DLG")).getView().findViewById(R.id.okBtn));
	}
}
