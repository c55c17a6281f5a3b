package com.obvitro.upsalon.tender;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import static org.robolectric.Shadows.shadowOf;

import android.app.DialogFragment;
import android.os.Looper;
import android.widget.ListView;

import com.obvitro.upsalon.AppDriver;
import com.obvitro.upsalon.AppTestRunner;
import com.obvitro.upsalon.DefaultActivity_;
import com.obvitro.upsalon.DefaultApp;
import com.obvitro.upsalon.R;
import com.obvitro.upsalon.dao.SaleH;
import com.obvitro.upsalon.recall.RecallBaseFragment;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(AppTestRunner.class)
public class TenderVoidTest {

	@After
	public void close() {
		AppDriver.close();
	}

	/** A finalized cash sale voided from the recall screen: confirmed, its payments voided, the sale marked cancelled. */
	@Test
	public void cashSaleVoidedFromRecall() throws Exception {
		DefaultActivity_ a = AppDriver.startDemo();
		DefaultApp app = (DefaultApp) a.getApplication();
		AppDriver.cashierIn(a, "1111", "100.00");
		Tender.cashSale(a);
		SaleH sale = app.saleBL.getLastSaleCheck().getSaleH();
		assertNull(sale.getCancelType());
		StringBuffer printer = AppDriver.receiptPrinter();

		AppDriver.tap(AppDriver.dashboardButton(a, "Recall"));
		AppDriver.enterPin(a, "1111");
		RecallBaseFragment recall = a.recallBaseFragment;
		ListView sales = (ListView) recall.getView().findViewById(R.id.recall_salehlistview);
		AppDriver.idleUntil(() -> sales.getAdapter() != null && sales.getAdapter().getCount() == 1);
		sales.performItemClick(sales.getAdapter().getView(0, null, sales), 0, 0);
		AppDriver.tap(recall.getView().findViewById(R.id.recall_void_btn));
		AppDriver.enterPin(a, "1111");
		AppDriver.tap(dialog(a, "VOID_CONFIRM_DLG").getView().findViewById(R.id.okBtn));
		// the void dialog walks the payments on posts delayed by 0.5 s and 1 s of the looper's clock
		AppDriver.idleUntil(() -> {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
			return dialog(a, "VOID_SUCCESSFUL_CONFIRM_DLG") != null;
		});
		AppDriver.tap(dialog(a, "VOID_SUCCESSFUL_CONFIRM_DLG").getView().findViewById(R.id.okBtn));

		sale.refresh();
		assertNotNull(sale.getCancelType());
		AppDriver.idleUntil(() -> printer.length() > 0);
	}

	private static DialogFragment dialog(DefaultActivity_ a, String tag) {
		return (DialogFragment) a.getFragmentManager().findFragmentByTag(tag);
	}
}
