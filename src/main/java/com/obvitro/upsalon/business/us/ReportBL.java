/*
 * Builds the data for a cashier-out report: what a drawer took in, what moved through it
 * otherwise, what should be in it, what was counted and the gap between the last two. ReportBL is
 * a lazily created singleton that holds the cashier, sale, basic-data and customer BL singletons
 * and one MonetaryCalculator. createCashierOutReportData first picks the cashier banks and the
 * sale window, then fills sections A (payments and sales info), B (other drawer activity), C/D
 * (beginning balance and estimated amount), E (counted amount) and F (difference) in that order.
 * Later sections read totals from earlier ones, so the order of the steps matters.
 */
package com.obvitro.upsalon.business.us;

import android.content.Context;

import com.obvitro.upsalon.DefaultActivity;
import com.obvitro.upsalon.DefaultApp;
import com.obvitro.upsalon.business.BaseBL;
import com.obvitro.upsalon.dao.BasD;
import com.obvitro.upsalon.dao.CashdrawLog;
import com.obvitro.upsalon.dao.CashierBank;
import com.obvitro.upsalon.dao.CustomerAc;
import com.obvitro.upsalon.dao.DaoSession;
import com.obvitro.upsalon.dao.SaleAC;
import com.obvitro.upsalon.dao.SaleH;
import com.obvitro.upsalon.dao.SaleItem;
import com.obvitro.upsalon.dao.SaleTip;
import com.obvitro.upsalon.models.report.CashUnitRow;
import com.obvitro.upsalon.models.report.CashierOutReport;
import com.obvitro.upsalon.models.report.CashierOutReportByActualBalance;
import com.obvitro.upsalon.models.report.CashierOutReportByBalanceDifference;
import com.obvitro.upsalon.models.report.CashierOutReportByBeginBalance;
import com.obvitro.upsalon.models.report.CashierOutReportByCashiersInfo;
import com.obvitro.upsalon.models.report.CashierOutReportByOtherActivity;
import com.obvitro.upsalon.models.report.CashierOutReportByPaymentSection;
import com.obvitro.upsalon.util.MonetaryCalculator;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class ReportBL extends BaseBL {
	/**
	 * Volatile so that the double-checked locking in both getInstance overloads never hands out a
	 * partly built instance.
	 */
	private static volatile ReportBL singleton = null;
	static String TAG = "ReportBL";
	
	private CashierBL cashierBL;
	private SaleBL saleBL;
	private BasBL basBL;
	private CustomerBL customerBL;
	/**
	 * One calculator is reused by every sum in this class; each use starts with setValue, which
	 * replaces whatever the previous chain left, and ends with getValue.
	 */
	private MonetaryCalculator monetaryCalc;
	
	/**
	 * Leaves the context, session and all five helper fields unset.
	 */
	private ReportBL() {
		super();
	}
	/**
	 * Caches the other BL singletons once, so those must be obtainable through their no-argument
	 * getInstance when this runs.
	 */
	private ReportBL(Context ctx, DaoSession daoSession) {
		super(ctx,daoSession);
		this.cashierBL = CashierBL.getInstance();
		this.saleBL = SaleBL.getInstance();
		this.basBL = BasBL.getInstance();
		this.customerBL = CustomerBL.getInstance();
		this.monetaryCalc = new MonetaryCalculator();
	}
	
	/**
	 * 리포트 BL 클래스의 비어있는 인스턴스 값을 얻어오는 메서드
	 * @return
	 */
	public static ReportBL getInstance() {
		// Whichever overload runs first builds the singleton; if this one wins, later calls to the
		// two-argument overload return the same instance with null helpers.
		if (singleton == null) {
			synchronized (ReportBL.class) {
				if (singleton == null) {
					singleton = new ReportBL();
				}
			}
		}
		return singleton;
	}
	/**
	 * 리포트 BL 클래스의 인스턴스 값을 얻어오는 메서드
	 * @param ctx
	 * @param daoSession
	 * @return
	 */
	public static ReportBL getInstance(Context ctx, final DaoSession daoSession) {
		// The context and session are used only when no instance exists yet; later calls ignore
		// them.
		if (singleton == null) {
			synchronized (ReportBL.class) {
				if (singleton == null) {
					singleton = new ReportBL(ctx,daoSession);
				}
			}
		}
		return singleton;
	}
	/**
	 * unitList holds a typed cash total at index 0 and denomination counts after it. isEndOfDay
	 * merges every bank of the last business date; otherwise isReprint picks the last bank and its
	 * close time instead of the current cashier's open bank. Non-numeric entries in unitList make
	 * Double.parseDouble throw NumberFormatException.
	 */
	public CashierOutReport createCashierOutReportData (List<String> unitList, boolean isEndOfDay, boolean isReprint) throws Exception {

		CashierOutReport cashieroutReport = new CashierOutReport ();

		/**
		 *  A. Payment Section
		 */
		Double _Aa_cash;
		Integer _Aa_cash_cnt;
		Double _Ab_check;
		Integer _Ab_check_cnt;
		Double _Ac_card;
		Integer _Ac_card_cnt;
		Double _Aca_card;
		Integer _Aca_card_cnt;
		Double _Acb_offline_card;
		Integer _Acb_offline_card_cnt;
		Double _Ad_giftcard;
		Integer _Ad_giftcard_cnt;
		Double _Ae_houseaccount;
		Integer _Ae_houseaccount_cnt;
		Double _Af_point;
		Integer _Af_point_cnt;
		Double _Aabc_total;
		Double _Asum;
		Double _A_total;
		/**
		 * A. Sales information
		 */
		Double _A_itemSalesAmount;
		Double _A_itemDiscount;
		Double _A_tax1;
		Double _A_tax2;
		Double _A_tax3;
		Double _A_discount;
		Double _A_gratuity;
		Double _A_tiptax;
		
		Double _A_total_salesinfo;
		/**
		 * B.Other activity
		 */
		Double _B_cashInSum;
		Double _B_cashOutSum;
		Double _B_houseAccountCashSum;
		Double _B_houseAccountCheckSum;
		Double _B_houseAccountCardSum;
		Double _B_refundCashSum;
		Double _B_refundCardSum;
		Double _B_refundFlexGiftCardSum;
		Double _B_otherActivity;
		Double _Ba_cashSum;
		Double _Bb_checkSum;
		Double _Bc_cardSum;
		Double _B_total;
		/**
		 * C. Beginning balance
		 */
		Double _C_beginningBalance;
		Double tmpTotalBeginningBalance;
		
		Double _D_EstimatedAmountInRegister;
		Double _Da_cash;
		Double _Db_check;
		Double _Dc_card;
		Double _Dd1_cash;
		Double _Dd2_check;
		Double _Dd3_card;
		Double _D_total;
		
		Double _Ea_totalCash;
		Double _Eb_totalCheck;
		Double _Ec_totalCard;
		Double _E_total;
		Double _E_actualAmountInRegister;
		
		Double _F_balanceDifference;
		Double _Fa_cashDifference;
		Double _Fb_checkDifference;
		Double _Fc_cardDifference;
		Double _F_total;
		
		// Every total and count starts at zero, so a section with no matching records reports 0
		// rather than null.
		_Aa_cash = 0D;
		_Aa_cash_cnt = 0;
		_Ab_check = 0D;
		_Ab_check_cnt = 0;
		_Ac_card = 0D;
		_Ac_card_cnt = 0;
		_Aca_card = 0D;
		_Aca_card_cnt = 0;
		_Acb_offline_card = 0D;
		_Acb_offline_card_cnt = 0;
		_Ad_giftcard = 0D;
		_Ad_giftcard_cnt = 0;
		_Ae_houseaccount = 0D;
		_Ae_houseaccount_cnt = 0;
		_Af_point = 0D;
		_Af_point_cnt = 0;
		_Aabc_total = 0D;
		_Asum = 0D;
		_A_total = 0D;
		
		_A_itemSalesAmount = 0D;
		_A_itemDiscount = 0D;
		_A_tax1 = 0D;
		_A_tax2 = 0D;
		_A_tax3 = 0D;
		_A_discount = 0D;
		_A_gratuity = 0D;
		_A_tiptax = 0D;
		_A_total_salesinfo = 0D;
		
		_B_cashInSum = 0D;
		_B_cashOutSum = 0D;
		_B_houseAccountCashSum = 0D;
		_B_houseAccountCheckSum = 0D;
		_B_houseAccountCardSum = 0D;
		_B_refundCashSum = 0D;
		_B_refundCardSum = 0D;
		_B_refundFlexGiftCardSum = 0D;
		_B_otherActivity = 0D;
		_Ba_cashSum = 0D;
		_Bb_checkSum = 0D;
		_Bc_cardSum = 0D;
		_B_total = 0D;
		
		_C_beginningBalance = 0D;
		tmpTotalBeginningBalance = 0D;
		
		_D_EstimatedAmountInRegister = 0D;
		_Da_cash = 0D;
		_Db_check = 0D;
		_Dc_card = 0D;
		_Dd1_cash = 0D;
		_Dd2_check = 0D;
		_Dd3_card = 0D;
		_D_total = 0D;
		
		_Ea_totalCash = 0D;
		_Eb_totalCheck = 0D;
		_Ec_totalCard = 0D;
		_E_total = 0D;
		_E_actualAmountInRegister = 0D;
		
		_F_balanceDifference = 0D;
		_Fa_cashDifference = 0D;
		_Fb_checkDifference = 0D;
		_Fc_cardDifference = 0D;
		_F_total = 0D;
		
		CashierOutReportByPaymentSection paymentSectionReportData = new CashierOutReportByPaymentSection ();
		CashierOutReportByOtherActivity otherActivityReportData = new CashierOutReportByOtherActivity ();
		CashierOutReportByBeginBalance beginBalanceReportData = new CashierOutReportByBeginBalance ();
		CashierOutReportByActualBalance actualBalanceReportData = new CashierOutReportByActualBalance ();
		CashierOutReportByBalanceDifference balanceDifference = new CashierOutReportByBalanceDifference ();
		
		List<CashierOutReportByCashiersInfo> cashierInfoList = new ArrayList<CashierOutReportByCashiersInfo> ();

		CashierBank _cashierBank;
		
		List<SaleH> _saleHList = new ArrayList<SaleH> ();
		List<CashdrawLog> _cashdrawLogList;
		List<CashierBank> _cashierBankList = new ArrayList<> ();
		List<CustomerAc> _customerACList;
		
		// closeDate is the time of this call, or the bank's close time for a reprint of a closed
		// bank. It ends the sale and drawer-log windows and is shown as the sign-out time.
		Date openDate = new Date ();
		Date closeDate = new Date ();
		Date startOfDay = new Date ();
		Date endOfDay = new Date ();
		
		String cashierName;
		String posIDnTray;
		Date signInTime;
		Date signOutTime;


		if (isEndOfDay) {
			// The POS's last bank supplies the business date (hdate); every bank of this POS with
			// that date takes part.
			CashierBank lastBank = cashierBL.getCashierBankLast(com.obvitro.upsalon.DefaultActivity.POS_CODE);
			
			_cashierBankList = cashierBL.getCashierInListByHdate(lastBank.getHdate(), com.obvitro.upsalon.DefaultActivity.POS_CODE);
			
			for (CashierBank cashierBank : _cashierBankList) {
				// openDate starts at the time of the call and moves back to the earliest bank open
				// time; it later bounds the house-account query.
				if (cashierBank.getOpenDate() != null && cashierBank.getOpenDate().before(openDate)) {
					openDate = cashierBank.getOpenDate();
				}
				// Each bank contributes only its own employee's sales between its own open and
				// close times.
				List<SaleH> tmpSaleHList = 
						saleBL.getEmpSaleHListBetweenDate(cashierBank.getOpenDate(), cashierBank.getCloseDate(), cashierBank.getEmpCode());
				
				if (tmpSaleHList != null && tmpSaleHList.size() > 0) {
					for (SaleH saleH : tmpSaleHList) {
						_saleHList.add(saleH);
					}
				}
			}

			// One cashier info row per bank, in the order the list was returned.
			for (int i = 0, size = _cashierBankList.size(); i < size; ++i) {
				CashierOutReportByCashiersInfo reportCashierOutInfo = new CashierOutReportByCashiersInfo ();
				CashierBank cashierBank = _cashierBankList.get(i);
				
				reportCashierOutInfo.setCashierName(cashierBank.getEmp().getName0());
				reportCashierOutInfo.setPosIDnTray(cashierBank.getPos().getName().concat(" / ").concat(cashierBank.getCashdrawSectionInfo().getName()));
				reportCashierOutInfo.setSignInTime(cashierBank.getOpenDate());
				reportCashierOutInfo.setSignOutTime(cashierBank.getCloseDate());
				
				cashierInfoList.add(reportCashierOutInfo);
			}
			
			// The report header shows the last bank in the list; with an empty list the index is 0
			// and get throws IndexOutOfBoundsException.
			_cashierBank = _cashierBankList.get(_cashierBankList.size() > 0 ? _cashierBankList.size() - 1 : 0);
			
			cashierName = _cashierBank.getEmp().getName0();
			posIDnTray = _cashierBank.getPos().getName().concat(" / ").concat(_cashierBank.getCashdrawSectionInfo().getName());
			signInTime = _cashierBank.getOpenDate();
			// closeDate is never changed in this branch, so the sign-out time is the time of the
			// call.
			signOutTime = closeDate;
			
			
		} else {
			// Both non-end-of-day paths read sales from the bank's open time to its close time (or
			// now, if still open) for the bank's own cashier, including reprints.
			if (isReprint) {
				_cashierBank = cashierBL.getCashierBankLast(DefaultActivity.POS_CODE);	
				// A bank that is still open has no close date, so the window runs up to the time
				// of the call.
				if (_cashierBank.getCloseDate() != null) {
					closeDate = _cashierBank.getCloseDate();
				}
			} else {
				// A normal cash-out uses the bank currently open for this POS and the logged-in
				// employee.
				_cashierBank = cashierBL.getCashierIn(com.obvitro.upsalon.DefaultActivity.POS_CODE, com.obvitro.upsalon.DefaultActivity.EMP_CODE);	
			}
			
			openDate = _cashierBank.getOpenDate();
			
			_saleHList = saleBL.getEmpSaleHListBetweenDate(openDate, closeDate, _cashierBank.getEmpCode());
			
			cashierName = _cashierBank.getEmp().getName0();
			posIDnTray = _cashierBank.getPos().getName().concat(" / ").concat(_cashierBank.getCashdrawSectionInfo().getName());
			
			signInTime = openDate;
			signOutTime = closeDate;
			
			CashierOutReportByCashiersInfo reportCashierOutInfo = new CashierOutReportByCashiersInfo ();
			
			reportCashierOutInfo.setCashierName(cashierName);
			reportCashierOutInfo.setPosIDnTray(posIDnTray);
			reportCashierOutInfo.setSignInTime(signInTime);
			reportCashierOutInfo.setSignOutTime(signOutTime);
			
			cashierInfoList.add(reportCashierOutInfo);
		}
		
		cashieroutReport.setCashierName(cashierName);
		cashieroutReport.setPosIDnTray(posIDnTray);
		cashieroutReport.setSignInTime(signInTime);
		cashieroutReport.setSignOutTime(signOutTime);
		
		/**
		 * Section A 
		 */
		
		for (SaleH saleH : _saleHList) {
			// Voided sales (cancel type "V") add nothing anywhere; refunds ("R") are still read,
			// and some of their payments go to section B below.
			if (saleH.getCancelType() != null) {
				if (saleH.getCancelType().equals("V")) {
					continue;
				}
			}
			
			// The header taxes numbered from 0 fill the report taxes numbered from 1.
			_A_tax1 = monetaryCalc.setValue(_A_tax1).add(saleH.getTax0()).getValue();
			_A_tax2 = monetaryCalc.setValue(_A_tax2).add(saleH.getTax1()).getValue();
			_A_tax3 = monetaryCalc.setValue(_A_tax3).add(saleH.getTax2()).getValue();
			_A_discount = monetaryCalc.setValue(_A_discount).add(saleH.getDiscountTamt()).getValue();
			// Gratuity starts from the pre-tip on the header; tips attached to payments are added
			// further down.
			_A_gratuity = monetaryCalc.setValue(_A_gratuity).add(saleH.getPretip()).getValue();
			_A_tiptax = monetaryCalc.setValue(_A_tiptax).add(saleH.getPretipTax0()).add(saleH.getPretipTax1()).add(saleH.getPretipTax2()).getValue();
			
			List<SaleItem> saleItemList = saleH.getSaleItems();
			
			for (SaleItem saleItem : saleItemList) {
				/**
				 * 100000 itemCode 는 제외
				 */
				if (saleItem.getItemCode().equals(ItemBL.GIFT_CARD_ITEM_CODE)) {
					continue;
				}
				_A_itemSalesAmount = monetaryCalc.setValue(_A_itemSalesAmount).add(saleItem.getAmt()).getValue();
				_A_itemDiscount = monetaryCalc.setValue(_A_itemDiscount).add(saleItem.getDiscountAmt()).getValue();
			}
			
			List<SaleAC> saleACList = saleH.getSaleACs();
			
			for (SaleAC saleAC : saleACList) {
				// A payment is treated as a refund only when its sale has cancel type "R" and no
				// cancel link. Then cash (PY100), card (PY101) and gift card (PY103) amounts go to
				// the B refund sums instead of A, and their A counts stay unchanged. Check, house
				// account and point payments always go to A, even on refunds. Any other section
				// code is ignored. For example, a 20.00 PY100 payment on such a refund adds 20.00
				// to _B_refundCashSum and leaves _Aa_cash as it was.
				if (saleAC.getPaymentSection().equals("PY100")) {
					if (saleH.getCancelLink() == null && saleH.getCancelType() != null && saleH.getCancelType().equals("R")) {
						_B_refundCashSum = monetaryCalc.setValue(_B_refundCashSum).add(saleAC.getPayamt()).getValue();    	            		  
					} else {
						_Aa_cash = monetaryCalc.setValue(_Aa_cash).add(saleAC.getPayamt()).getValue();
						_Aa_cash_cnt++;    	            		          	        		       		             
					}
				} else if (saleAC.getPaymentSection().equals("PY101")) {
					if (saleH.getCancelLink() == null && saleH.getCancelType() != null && saleH.getCancelType().equals("R")) {
						_B_refundCardSum = monetaryCalc.setValue(_B_refundCardSum).add(saleAC.getPayamt()).getValue();    	            		  
					} else {
						_Ac_card = monetaryCalc.setValue(_Ac_card).add(saleAC.getPayamt()).getValue();
						_Ac_card_cnt++;

						// appType "1" counts as online and every other value as offline, so the
						// two subtotals add up to the card payment total before tips.
						if (saleAC.getAppType().equals("1")) {
							_Aca_card = monetaryCalc.setValue(_Aca_card).add(saleAC.getPayamt()).getValue();
							_Aca_card_cnt++;
						} else { // OffLineCard
							_Acb_offline_card = monetaryCalc.setValue(_Acb_offline_card).add(saleAC.getPayamt()).getValue();
							_Acb_offline_card_cnt++;
						}        	            		          	        		       		             
					}        	        	  
				} else if (saleAC.getPaymentSection().equals("PY102")) {
					_Ab_check = monetaryCalc.setValue(_Ab_check).add(saleAC.getPayamt()).getValue();
					_Ab_check_cnt++;
				} else if (saleAC.getPaymentSection().equals("PY103")) {
					if (saleH.getCancelLink() == null && saleH.getCancelType() != null && saleH.getCancelType().equals("R")) {
						_B_refundFlexGiftCardSum = monetaryCalc.setValue(_B_refundFlexGiftCardSum).add(saleAC.getPayamt()).getValue();    	            		  
					} else {
						_Ad_giftcard = monetaryCalc.setValue(_Ad_giftcard).add(saleAC.getPayamt()).getValue();
						_Ad_giftcard_cnt++;    	            		          	        		       		             
					}
				} else if (saleAC.getPaymentSection().equals("PY104")) {
					_Ae_houseaccount = monetaryCalc.setValue(_Ae_houseaccount).add(saleAC.getPayamt()).getValue();
					_Ae_houseaccount_cnt++;
				} else if (saleAC.getPaymentSection().equals("PY105")) {
					_Af_point = monetaryCalc.setValue(_Af_point).add(saleAC.getPayamt()).getValue();
					_Af_point_cnt++;
				}

				// Every tip adds to gratuity, whether or not the sale is a refund. A cash tip also
				// adds to _Aa_cash. A card tip adds to _Ac_card only for appType "1" or "3", and
				// never to the online or offline subtotals. No count is incremented for a tip.
				if(saleAC.getSaleTip() != null){
					SaleTip   saleTip = saleAC.getSaleTip();

					_A_gratuity = monetaryCalc.setValue(_A_gratuity).add(saleTip.getPayamt()).getValue();

					if("PY100".equals(saleTip.getPaymentSection()))
						_Aa_cash = monetaryCalc.setValue(_Aa_cash).add(saleTip.getPayamt()).getValue();
					else if("PY101".equals(saleTip.getPaymentSection()) ){
						if("1".equals(saleTip.getAppType())|| "3".equals(saleTip.getAppType())){
							_Ac_card = monetaryCalc.setValue(_Ac_card).add(saleTip.getPayamt()).getValue();
						}
					}

				}
				
			}
		}

		// Example: cash 100, check 20, card 50 give _Aabc_total 170; adding gift card 30, house
		// account 0 and point 5 gives _Asum 205. Refunds routed to B are not subtracted here.
		_Aabc_total = monetaryCalc.setValue(_Aa_cash).add(_Ab_check).add(_Ac_card).getValue();    	     
		_Asum = monetaryCalc.setValue(_Aabc_total).add(_Ad_giftcard).add(_Ae_houseaccount).add(_Af_point).getValue();
		_A_total = _Asum;

		paymentSectionReportData.set_Asum(_Asum);
		paymentSectionReportData.set_Aabc_total(_Aabc_total);
		paymentSectionReportData.set_Aa_cash(_Aa_cash);
		paymentSectionReportData.set_Aa_cash_cnt(_Aa_cash_cnt);
		paymentSectionReportData.set_Ab_check(_Ab_check);
		paymentSectionReportData.set_Ab_check_cnt(_Ab_check_cnt);
		paymentSectionReportData.set_Ac_card(_Ac_card);
		paymentSectionReportData.set_Ac_card_cnt(_Ac_card_cnt);
		paymentSectionReportData.set_Aca_card(_Aca_card);
		paymentSectionReportData.set_Aca_card_cnt(_Aca_card_cnt);
		paymentSectionReportData.set_Acb_offline_card(_Acb_offline_card);
		paymentSectionReportData.set_Acb_offline_card_cnt(_Acb_offline_card_cnt);
		paymentSectionReportData.set_Ad_giftcard(_Ad_giftcard);
		paymentSectionReportData.set_Ad_giftcard_cnt(_Ad_giftcard_cnt);
		paymentSectionReportData.set_Ae_houseaccount(_Ae_houseaccount);
		paymentSectionReportData.set_Ae_houseaccount_cnt(_Ae_houseaccount_cnt);
		paymentSectionReportData.set_Af_point(_Af_point);
		paymentSectionReportData.set_Af_point_cnt(_Af_point_cnt);
		paymentSectionReportData.set_A_total(_A_total);

		paymentSectionReportData.set_A_itemSalesAmount(_A_itemSalesAmount);
		paymentSectionReportData.set_A_itemDiscount(_A_itemDiscount);
		paymentSectionReportData.set_A_tax1(_A_tax1);
		paymentSectionReportData.set_A_tax2(_A_tax2);
		paymentSectionReportData.set_A_tax3(_A_tax3);
		paymentSectionReportData.set_A_discount(_A_discount);
		paymentSectionReportData.set_A_gratuity(_A_gratuity);
		paymentSectionReportData.set_A_tiptax(_A_tiptax);
		
		/**
		 * Section B
		 */

		_cashdrawLogList = new ArrayList<CashdrawLog> ();

		// End of day reads the whole drawer log with no date bounds; otherwise only entries
		// between the bank's open and close times.
		if (isEndOfDay) {
			_cashdrawLogList = cashierBL.getCashdrawLogList();
		} else {
			_cashdrawLogList = cashierBL.getCashdrawLogBetween(openDate, closeDate); 
		}

		for (CashdrawLog cashdrawLog : _cashdrawLogList) {
			// Entries tied to a bank are skipped. Input type "1" feeds cash-in and "2" feeds
			// cash-out, while other types are ignored. Cash-out is added, not subtracted, so its
			// effect on the totals depends on the sign of the stored amount.
			if (StringUtils.isEmpty(cashdrawLog.getBankLink())) { // bank link is empty
				if (cashdrawLog.getInputType().equals("1")) {
					_B_cashInSum = monetaryCalc.setValue(_B_cashInSum).add(cashdrawLog.getAmt()).getValue();
				} else if (cashdrawLog.getInputType().equals("2")) {
					_B_cashOutSum = monetaryCalc.setValue(_B_cashOutSum).add(cashdrawLog.getAmt()).getValue();
				}	            		  
			}        	  
		}       

		// House-account payments are grouped by PY100, PY102 and PY101; any other section is left
		// out.
		_customerACList = customerBL.getCustomerAcBetween(openDate, closeDate);

		for (CustomerAc customerAC : _customerACList) {
			if (customerAC.getPaymenuSection().equals("PY100")) {
				_B_houseAccountCashSum = monetaryCalc.setValue(_B_houseAccountCashSum).add(customerAC.getPayamt()).getValue();
			} else if (customerAC.getPaymenuSection().equals("PY102")) {
				_B_houseAccountCheckSum = monetaryCalc.setValue(_B_houseAccountCheckSum).add(customerAC.getPayamt()).getValue();
			} else if (customerAC.getPaymenuSection().equals("PY101")) {
				_B_houseAccountCardSum = monetaryCalc.setValue(_B_houseAccountCardSum).add(customerAC.getPayamt()).getValue();
			}
		}			

		// Refund sums are added as stored, and gift card refunds take part in no total here.
		_B_otherActivity	= monetaryCalc.setValue(_B_cashInSum).add(_B_cashOutSum).add(_B_houseAccountCashSum)
				.add(_B_houseAccountCheckSum).add(_B_houseAccountCardSum).add(_B_refundCashSum).add(_B_refundCardSum).getValue();
		_Ba_cashSum = monetaryCalc.setValue(_B_cashInSum).add(_B_cashOutSum).add(_B_houseAccountCashSum).add(_B_refundCashSum).getValue();
		_Bb_checkSum = _B_houseAccountCheckSum;
		_Bc_cardSum = monetaryCalc.setValue(_B_houseAccountCardSum).add(_B_refundCardSum).getValue();
		// _B_total adds the same seven terms as _B_otherActivity, grouped by cash, check and card,
		// so the two values are equal.
		_B_total = monetaryCalc.setValue(_Ba_cashSum).add(_Bb_checkSum).add(_Bc_cardSum).getValue();

		otherActivityReportData.set_B_otherActivity(_B_otherActivity);
		otherActivityReportData.set_B_cashInSum(_B_cashInSum);
		otherActivityReportData.set_B_cashOutSum(_B_cashOutSum);
		otherActivityReportData.set_B_houseAccountCashSum(_B_houseAccountCashSum);
		otherActivityReportData.set_B_houseAccountCheckSum(_B_houseAccountCheckSum);
		otherActivityReportData.set_B_houseAccountCardSum(_B_houseAccountCardSum);
		otherActivityReportData.set_B_refundCashSum(_B_refundCashSum);
		otherActivityReportData.set_B_refundCardSum(_B_refundCardSum);
		otherActivityReportData.set_B_refundFlexGiftCardSum(_B_refundFlexGiftCardSum);
		otherActivityReportData.set_Ba_cashSum(_Ba_cashSum);
		otherActivityReportData.set_Bb_checkSum(_Bb_checkSum);
		otherActivityReportData.set_Bc_cardSum(_Bc_cardSum);
		otherActivityReportData.set_B_total(_B_total);

		//*****************************************************************************************************************		
		// C. Beginning Balance
		//*****************************************************************************************************************	
		if (isEndOfDay) {
			// End of day adds every merged bank's opening cash, with plain Double addition;
			// otherwise only the single bank's opening cash counts.
			if (_cashierBankList != null) {
				for (int i = 0; i < _cashierBankList.size(); ++i) {
					tmpTotalBeginningBalance += _cashierBankList.get(i).getOpenCashTamt();
				}
			}
			
			_C_beginningBalance = tmpTotalBeginningBalance;	
		} else {
			_C_beginningBalance = _cashierBank.getOpenCashTamt();	
		}
		
		
		// Example: A cash 100, B cash 15 and beginning balance 200 give _Da_cash 315.
		_Da_cash = monetaryCalc.setValue(_Aa_cash).add(_Ba_cashSum).add(_C_beginningBalance).getValue();
		_Db_check = monetaryCalc.setValue(_Ab_check).add(_Bb_checkSum).getValue();
		_Dc_card = monetaryCalc.setValue(_Ac_card).add(_Bc_cardSum).getValue();
		// The _Dd fields stay zero, and _B_otherActivity equals _Ba_cashSum plus _Bb_checkSum plus
		// _Bc_cardSum, so this equals _D_total. Gift card, house account and point payments are
		// not expected in the register.
		_D_EstimatedAmountInRegister = 
				monetaryCalc.setValue(_Aa_cash)
				.add(_Ab_check)
				.add(_Ac_card)
				.add(_B_otherActivity)
				.add(_C_beginningBalance)
				.add(_Dd1_cash)
				.add(_Dd2_check)
				.add(_Dd3_card)
				.getValue();
		_D_total = monetaryCalc.setValue(_Da_cash).add(_Db_check).add(_Dc_card).add(_Dd1_cash).add(_Dd2_check).add(_Dd3_card).getValue();

		beginBalanceReportData.set_C_beginningBalance(_C_beginningBalance);
		beginBalanceReportData.set_D_EstimatedAmountInRegister(_D_EstimatedAmountInRegister);
		beginBalanceReportData.set_Da_cash(_Da_cash);
		beginBalanceReportData.set_Db_check(_Db_check);
		beginBalanceReportData.set_Dc_card(_Dc_card);
		beginBalanceReportData.set_Dd1_cash(_Dd1_cash);
		beginBalanceReportData.set_Dd2_check(_Dd2_check);
		beginBalanceReportData.set_Dd3_card(_Dd3_card);
		beginBalanceReportData.set_D_total(_D_total);

		/**
		 * E. Actual Amount in register
		 */
		List<BasD> cashUnitList = new ArrayList<BasD>();
		// Entry i (i >= 1) of unitList is matched to cash unit cashUnitListCnt - i, in reverse
		// order. With 3 units, entry 1 uses unit 2 and entry 3 uses unit 0. A unitList longer than
		// cashUnitListCnt + 1 reaches a negative index and throws.
		cashUnitList = basBL.getCashUnitList();
		int cashUnitListCnt = cashUnitList.size();
		Double amt = 0D;
		Double unitAmount = 0D;
		List<CashUnitRow> cashUnitRowList = new ArrayList<CashUnitRow>();

		for(int index = 0; index < unitList.size() ; index++){
			// Empty entries produce no row and add nothing.
			if(StringUtils.isEmpty(unitList.get(index))){
				continue;
			}

			CashUnitRow row = new CashUnitRow();

			if (index == 0) {
				// index 0 에는 직접 입력한 현금 총액이 들어옴
				String unitName = ((DefaultApp)mContext).lang.get(1584);
				// The label for the typed total comes from the application's language table.
				row.setUnitName(unitName);
				row.setCount("");
				row.setAmount(unitList.get(index));
				// A nonzero typed total makes unitAmount nonzero for the rest of the loop.
				unitAmount = Double.parseDouble(unitList.get(index));
				_Ea_totalCash = monetaryCalc.setValue(_Ea_totalCash)
						.add(unitAmount)
						.getValue();
			} else {
				// The unit price is parsed from the unit's data1 field.
				Double unitPrice = Double.parseDouble(cashUnitList.get(cashUnitListCnt - index).getData1());
				Double count = Double.parseDouble(unitList.get(index));
				amt = monetaryCalc.setValue(count)
						.multiply(unitPrice)
						.getValue();
				row.setUnitName(cashUnitList.get(cashUnitListCnt - index).getName());
				// The count is shown truncated to a whole number, and the amount is formatted
				// without a currency symbol.
				row.setCount(count.intValue() + "");
				row.setAmount(((DefaultApp)mContext).cultureMng.currencyFormatWithoutSymbol(amt));

			}

			// Once a nonzero total was typed at index 0, denomination amounts are listed but not
			// added. Example: with units priced 10 and 1, ["", "2", "3"] gives 2×1 + 3×10 = 32,
			// while ["150", "2", "3"] gives 150. At index 0, amt is still 0, so this adds nothing.
			if (unitAmount.equals(0D)) {
				_Ea_totalCash = monetaryCalc.setValue(_Ea_totalCash)
						.add(amt)
						.getValue();
			}

			cashUnitRowList.add(row);			
		}		

		// Check and card are not counted; they are copied from section A, so their differences
		// below reduce to -_Bb_checkSum and -_Bc_cardSum.
		_Eb_totalCheck = _Ab_check;
		_Ec_totalCard = _Ac_card;

		// E. Actual balance
		_E_actualAmountInRegister = monetaryCalc.setValue(_Ea_totalCash)
				.add(_Eb_totalCheck)
				.add(_Ec_totalCard)
				.getValue();
		_E_total = monetaryCalc.setValue(_Ea_totalCash).add(_Eb_totalCheck).add(_Ec_totalCard).getValue();

		actualBalanceReportData.set_E_actualAmountInRegister(_E_actualAmountInRegister);
		actualBalanceReportData.setCashierOutUnitRowList(cashUnitRowList);
		actualBalanceReportData.set_Ea_totalCash(_Ea_totalCash);
		actualBalanceReportData.set_Eb_totalCheck(_Eb_totalCheck);
		actualBalanceReportData.set_Ec_totalCard(_Ec_totalCard);
		actualBalanceReportData.set_E_total(_E_total);

		// F. balance difference
		_F_balanceDifference = 
				monetaryCalc.setValue(_E_actualAmountInRegister).subtract(_D_EstimatedAmountInRegister).getValue();
		// Example: counted cash 320 minus estimated cash 315 gives +5.
		_Fa_cashDifference = monetaryCalc.setValue(_Ea_totalCash).subtract(_Da_cash).subtract(_Dd1_cash).getValue();
		_Fb_checkDifference = monetaryCalc.setValue(_Eb_totalCheck).subtract(_Db_check).subtract(_Dd2_check).getValue();
		_Fc_cardDifference = monetaryCalc.setValue(_Ec_totalCard).subtract(_Dc_card).subtract(_Dd3_card).getValue();
		_F_total = _F_balanceDifference;

		balanceDifference.set_F_balanceDifference(_F_balanceDifference);
		balanceDifference.set_Fa_cashDifference(_Fa_cashDifference);
		balanceDifference.set_Fb_checkDifference(_Fb_checkDifference);
		balanceDifference.set_Fc_cardDifference(_Fc_cardDifference);
		balanceDifference.set_F_total(_F_total);

		// The header fields were set earlier, and the five section objects and cashier rows are
		// attached here.
		cashieroutReport.setCashierOutReportByCashiersInfoList(cashierInfoList);
		cashieroutReport.setCashierOutReportByPaymentSection(paymentSectionReportData);
		cashieroutReport.setCashierOutReportByOtherActivity(otherActivityReportData);
		cashieroutReport.setCashierOutReportByBeginBalance(beginBalanceReportData);
		cashieroutReport.setCashierOutReportByActualBalance(actualBalanceReportData);
		cashieroutReport.setCashierOutReportByBalanceDifference(balanceDifference);

		return cashieroutReport;		
	}
	
}
