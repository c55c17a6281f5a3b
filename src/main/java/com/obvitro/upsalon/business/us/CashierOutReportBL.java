/*
 * Builds cashier-out report figures as strings: totals and counts per payment section come from
 * the SaleAC records that SaleBL returns for a section code, and an item sales total comes from
 * the SaleItem records for the business date that BasBL supplies. Each small getter fixes one
 * section code and hands it to one of two generic methods, one that sums and one that counts. An
 * empty result or a caught exception falls back to a zero amount or "0".
 */
package com.obvitro.upsalon.business.us;

import android.content.Context;

import com.obvitro.upsalon.business.BaseBL;
import com.obvitro.upsalon.dao.DaoSession;
import com.obvitro.upsalon.dao.SaleAC;
import com.obvitro.upsalon.dao.SaleItem;
import com.obvitro.upsalon.util.MonetaryCalculator;

import java.util.List;

public class CashierOutReportBL extends BaseBL {
	/**
	 * volatile makes the double-checked locking in both getInstance methods see a fully
	 * constructed instance.
	 */
	private static volatile CashierOutReportBL singleton;
	private DaoSession _daoSession;
	private BasBL _basBL;
	private SaleBL _saleBL;

	private CashierOutReportBL() {
	}

	private CashierOutReportBL(final Context context, DaoSession daoSession) {
		super(context, daoSession);
		_basBL = BasBL.getInstance();
		_daoSession = daoSession;
		_saleBL = SaleBL.getInstance();
	}

	/**
	 * Returns the instance built by whichever getInstance overload ran first; if this one runs
	 * first, the instance comes from the no-argument constructor, which sets none of the fields.
	 */
	public static CashierOutReportBL getInstance() {
		if (singleton == null) {
			synchronized (CashierOutReportBL.class) {
				if (singleton == null) {
					singleton = new CashierOutReportBL();
				}
			}
		}
		return singleton;
	}

	/**
	 * Only the first call builds the shared instance, so the context and session passed to any
	 * later call are ignored.
	 */
	public static CashierOutReportBL getInstance(final Context context,
			DaoSession daoSession) {
		if (singleton == null) {
			synchronized (CashierOutReportBL.class) {
				if (singleton == null) {
					singleton = new CashierOutReportBL(context, daoSession);
				}
			}
		}
		return singleton;
	}

	/**
	 * Adds getPayamt of every SaleAC in the section through MonetaryCalculator and returns the
	 * value as text; for example, records of 10, 20.5 and 4.5 sum to 35. A null list, an empty
	 * list or an exception falls through to the zero amount from a fresh calculator.
	 */
	public String subview_a_SUM_ByPaymentSection(String paymentSection) {
		try {
			List<SaleAC> saleACList = _saleBL
					.getSaleACListByPaymentSection(paymentSection);
			if (saleACList != null && saleACList.size() > 0) {
				MonetaryCalculator cal = new MonetaryCalculator();
				for (SaleAC saleAC : saleACList) {
					cal.add(saleAC.getPayamt());
				}
				return cal.getValue().toString();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return new MonetaryCalculator(0d).getValue().toString();
	}

	/**
	 * Counts the section's records instead of summing them; for example, three SaleAC rows give
	 * "3", and a null list, an empty list or an exception gives "0".
	 */
	public String subview_a_Count_ByPaymentSection(String paymentSection) {
		try {
			List<SaleAC> saleACList = _saleBL
					.getSaleACListByPaymentSection(paymentSection);
			if (saleACList != null && saleACList.size() > 0) {
				return String.valueOf(saleACList.size());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return "0";
	}

	// 입력값 : 결제수단 코드 PY100 : 현금, PY101:신용카드, PY102 : 수표, PY103 : 상품권, PY104: 외상매출금
	public String subview_a_getCash() {
		return this.subview_a_SUM_ByPaymentSection("PY100");
	}

	public String subview_a_getCashCount() {
		return this.subview_a_Count_ByPaymentSection("PY100");
	}

	public String subview_a_getCheck() {
		return this.subview_a_SUM_ByPaymentSection("PY102");
	}

	public String subview_a_getCheckCount() {
		return this.subview_a_Count_ByPaymentSection("PY102");
	}

	public String subview_a_getCard() {
		return this.subview_a_SUM_ByPaymentSection("PY101");
	}

	public String subview_a_getCardCount() {
		return this.subview_a_Count_ByPaymentSection("PY101");
	}

	public String subview_a_getGiftCard() {
		return this.subview_a_SUM_ByPaymentSection("PY103");
	}

	public String subview_a_getGiftCount() {
		return this.subview_a_Count_ByPaymentSection("PY103");
	}

	public String subview_a_getHouseAccount() {
		return this.subview_a_SUM_ByPaymentSection("PY104");
	}

	public String subview_a_getHouseAccountCount() {
		return this.subview_a_Count_ByPaymentSection("PY104");
	}

	public String subview_a_getPoint() {
		// PY105 is not among the codes listed above, but it takes the same summing path as the
		// others.
		return this.subview_a_SUM_ByPaymentSection("PY105");
	}

	public String subview_a_getPointCount() {
		return this.subview_a_Count_ByPaymentSection("PY105");
	}

	/**
	 * Totals getAmt over the SaleItem records for the current business date from BasBL.getHDATE,
	 * regardless of payment section, with the same zero fallback as the section sum.
	 */
	public String subview_a_getItemSalesAmount() {
		try {
			String hdate = _basBL.getHDATE();
			List<SaleItem> saleItemList = _saleBL.getSaleItemListByHDate(hdate);
			if (saleItemList != null && saleItemList.size() > 0) {
				MonetaryCalculator cal = new MonetaryCalculator();
				for (SaleItem saleItem : saleItemList) {
					cal.add(saleItem.getAmt());
				}

				return cal.getValue().toString();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return new MonetaryCalculator(0d).getValue().toString();
	}


}
