package com.obvitro.upsalon.business.us;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.obvitro.upsalon.AppDriver;
import com.obvitro.upsalon.AppTestRunner;
import com.obvitro.upsalon.DefaultActivity;
import com.obvitro.upsalon.dao.CashdrawLog;
import com.obvitro.upsalon.dao.CashierBank;
import com.obvitro.upsalon.dao.SaleH;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

/** What the up-sync sends is what is not yet marked uploaded; a changed row is sent again. */
@RunWith(AppTestRunner.class)
public class UpSyncBookkeepingTest {

	@After
	public void close() {
		AppDriver.close();
	}

	private static boolean has(List<SaleH> list, SaleH sale) {
		for (SaleH s : list) if (s.get_id().equals(sale.get_id())) return true;
		return false;
	}

	@Test
	public void newRowsWaitForUploadUntilMarkedAndAVoidSendsTheSaleAgain() throws Exception {
		AppDriver.startDemo();
		Till.cashierIn(100);
		SaleH sale = Till.cashSale("000101");
		SaleBL sales = Till.app().saleBL;
		assertTrue(has(sales.getSaleHnotUploadList(), sale));
		List<CashdrawLog> logs = Till.app().payBL.getCashdrawLognotUploadList();
		assertEquals(2, logs.size()); // the opening cash and the sale's cash
		List<CashierBank> banks = Till.app().cashierBL.getCashBankNotUploadList();
		assertEquals(1, banks.size());

		// what the up-sync does after the back office took them
		sales.updateSdToSale(sale, SaleBL.DB_SD_FLAG_UPLOAD_COMPLETE);
		sales.updateSdToSaleItem(sale.getSaleItems(), SaleBL.DB_SD_FLAG_UPLOAD_COMPLETE);
		sales.updateSdToSaleAc(sale.getSaleACs(), SaleBL.DB_SD_FLAG_UPLOAD_COMPLETE);
		Till.app().payBL.updateSdToCashdrawLog(logs, SaleBL.DB_SD_FLAG_UPLOAD_COMPLETE);
		Till.app().cashierBL.updateSdToCashierBankList(banks, SaleBL.DB_SD_FLAG_UPLOAD_COMPLETE);
		assertFalse(has(sales.getSaleHnotUploadList(), sale));
		assertEquals("1", sale.getSaleItems().get(0).getSd());
		assertTrue(Till.app().payBL.getCashdrawLognotUploadList().isEmpty());
		assertTrue(Till.app().cashierBL.getCashBankNotUploadList().isEmpty());

		// a void changes the uploaded sale: it and its void go out again
		SaleH voided = sales.doVoid(sale);
		List<SaleH> again = sales.getSaleHnotUploadList();
		assertTrue(has(again, sale));
		assertTrue(has(again, voided));
		// closing the drawer sends its bank record again
		Till.app().cashierBL.CashieroutProcess(DefaultActivity.CASHDRAW_SECTION,
				java.util.Collections.nCopies(13, "0"), "2", 0d, "", "", DefaultActivity.POS_CODE, false, false);
		assertEquals(1, Till.app().cashierBL.getCashBankNotUploadList().size());
	}
}
