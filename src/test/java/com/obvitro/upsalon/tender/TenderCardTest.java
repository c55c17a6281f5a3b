package com.obvitro.upsalon.tender;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;

import com.DORSAZA.ucharge.addin.AuthRequest;
import com.DORSAZA.ucharge.addin.AuthResponse;
import com.DORSAZA.ucharge.addin.CCPaymentData;
import com.obvitro.upsalon.AppDriver;
import com.obvitro.upsalon.AppTestRunner;
import com.obvitro.upsalon.DefaultActivity_;
import com.obvitro.upsalon.DefaultApp;
import com.obvitro.upsalon.dao.SaleAC;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowActivity;

@RunWith(AppTestRunner.class)
public class TenderCardTest {

	@After
	public void close() {
		AppDriver.close();
	}

	/**
	 * The card button hands the balance and the POS's U-Charge account to the U-Charge app; its
	 * approval (result 777) for the balance is recorded as a card payment and finalizes the sale.
	 */
	@Test
	public void cardApprovedByUChargeFinalizesTheSale() throws Exception {
		DefaultActivity_ a = AppDriver.startDemo();
		DefaultApp app = (DefaultApp) a.getApplication();
		PackageInfo uCharge = new PackageInfo();
		uCharge.packageName = "com.DORSAZA.ucharge";
		shadowOf(a.getPackageManager()).installPackage(uCharge);
		AppDriver.cashierIn(a, "1111", "100.00");
		TenderBaseFragment tender = Tender.checkOut(a);
		double due = TenderPartialTest.amount(tender.tender_balance);

		Tender.pay(a, "Credit Card", null);
		ShadowActivity.IntentForResult started = shadowOf(a).getNextStartedActivityForResult();
		assertEquals("com.DORSAZA.ucharge.payment.CreditCardAuthActivity", started.intent.getComponent().getClassName());
		AuthRequest request = started.intent.getParcelableExtra("request");
		assertEquals("demo-uc", request.getUCId());
		assertEquals(due, ((CCPaymentData) request.getPaymentData()).getTenderAmount(), 0.001);

		AuthResponse approval = new AuthResponse();
		approval.setAuthorizedAmount((float) due);
		approval.setApprovalCode("A12345");
		approval.setAccountData("XXXXXXXXXXXX1111");
		approval.setCardType("VISA");
		approval.setItemNumber("17");
		approval.setBatchNumber("3");
		approval.setRefNum("R900");
		approval.setSwiped(true);
		shadowOf(a).receiveResult(started.intent, 777, new Intent().putExtra("response", approval));
		AppDriver.settle();

		SaleAC card = app.saleBL.getLastSaleCheck().getSaleH().getSaleACs().get(0);
		assertEquals("PY101", card.getPaymentSection());
		assertEquals("1", card.getAppType());
		assertEquals(due, card.getPayamt(), 0.001);
		assertEquals("A12345", card.getAppNum());
		assertEquals("S", card.getCardswip());
		assertEquals("17", card.getSaleACDetailInfo().getData0());
		assertEquals("demo-uc", card.getSaleACDetailInfo().getData5());
	}
}
