/*
 * Wraps one sale header and derives its money totals, while also holding the sale's item and
 * payment lists for callers. The no-arg constructor builds empty lists and loads three tax
 * settings from BasBL; the header constructor reuses it and then adopts the header, its business
 * section and its discounts. Totals build on each other: getSaleAmount feeds getSubTotal, then
 * getTotalAmount, then getTotalDue, and getBalance subtracts getTotalReceived, which sums the
 * payment list. setCurrentSaleItemList regroups the header's flat item rows into top-level items
 * carrying set-menu children.
 */
package com.obvitro.upsalon.util;

import android.util.Log;

import com.obvitro.upsalon.business.us.BasBL;
import com.obvitro.upsalon.dao.BasD;
import com.obvitro.upsalon.dao.SaleAC;
import com.obvitro.upsalon.dao.SaleDiscount;
import com.obvitro.upsalon.dao.SaleH;
import com.obvitro.upsalon.dao.SaleItem;
import com.obvitro.upsalon.dao.SaleModifier;
import com.obvitro.upsalon.models.sale.SetmenuSaleItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

/**
 * 판매 정보를 담고 있는 handler 클래스
 *
 */
public class SaleCheck {
	private final String TAG = "SaleCheck";
	private SaleH saleH = null; // 판매정보

	private List<SaleItem> currSaleItems = null; // 저장된 SaleItem List
	private List<SaleItem> newSaleItems = null; // 신규 SaleItem List
	private List<SaleAC> newSaleACs = null; // 신규 payment List
	private String busiSection;
	private List<SaleDiscount> saleDiscounts;

	private BasBL _basBL;
	/**
	 * Tax settings keyed by the ids used to load them; only the "CF101" entry is read, by
	 * getSaleAmount.
	 */
	private Map<String, BasD> taxinfoMap;

	public SaleCheck() {
		try {
			this.saleH = new SaleH();
			this.currSaleItems = new ArrayList<SaleItem>();
			this.newSaleItems = new ArrayList<SaleItem>();
			this.newSaleACs = new ArrayList<SaleAC>();
			_basBL = BasBL.getInstance();
			taxinfoMap = new HashMap<>();
			taxinfoMap.put("CF101", _basBL.getBasDByBasId("CF101"));
			taxinfoMap.put("CF102", _basBL.getBasDByBasId("CF102"));
			taxinfoMap.put("CF103", _basBL.getBasDByBasId("CF103"));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public SaleCheck(SaleH saleH) {
		// Runs the no-arg constructor first so the lists and tax settings exist, then overwrites
		// its empty header; saleH must be non-null because its getters are called at once.
		this();
		this.saleH = saleH;
		this.busiSection = saleH.getBusiSection();
		this.saleDiscounts = saleH.getSaleDiscounts();
	}

	public SaleItem getSaleItem(String _id) {
		return null;
	}

	public void setCurrentSaleACList() {
		newSaleACs = this.saleH.getSaleACs();
	}

	/**
	 * 현재 판매건에 대한 아이템들을 당겨와서 멤버변수에 셋팅한다.
	 */
	public void setCurrentSaleItemList() {
		saleH.resetSaleItems();
		List<SaleItem> _saleItemList = saleH.getSaleItems();
		// Cleared before the rebuild so repeated calls do not accumulate rows.
		currSaleItems.clear();

		// Tracks the open group: rows with a set item code attach to it, and a row with an empty
		// set item code ends it. Example: rows A (no set code, setitemSno 0), B (set code,
		// setitemSno 0), C (set code, setitemSno 1) give currSaleItems [A, B]; B receives children
		// copied from B and C, A receives none.
		SaleItem setitemSaleItemTop = null;
		for (SaleItem _saleItem : _saleItemList) {
			if(StringUtils.isEmpty(_saleItem.getSetItemCode()) ) {
				setitemSaleItemTop = null;
			}

			if(_saleItem.getSetitemSno() == 0) {
				setitemSaleItemTop =  _saleItem;  //==> top setitemID를 저장
				// Drops any child list left on this row from an earlier pass so its children come
				// only from this pass.
				setitemSaleItemTop.setSetmenuSaleItemList(null);
				currSaleItems.add(setitemSaleItemTop);
			}
			else {
				// A nonzero setitemSno outside any group stands alone as a top-level item; inside
				// a group it is kept only as a child.
				if( setitemSaleItemTop == null ) {
					currSaleItems.add(_saleItem);
				}
			}

			// The top row itself passes this test when it has a set code, so it becomes its own
			// group's first child.
			if( setitemSaleItemTop != null && (!StringUtils.isEmpty(_saleItem.getSetItemCode())  )) {
				SetmenuSaleItem setmenuSaleItem = new SetmenuSaleItem();
				setmenuSaleItem.set_id(_saleItem.get_id());
				setmenuSaleItem.setHdate(_saleItem.getHdate());
				setmenuSaleItem.setSaleNum(_saleItem.getSalenum());
				setmenuSaleItem.setSno(_saleItem.getSno());
				setmenuSaleItem.setSetitemSno(_saleItem.getSetitemSno());
				setmenuSaleItem.setPosCode(_saleItem.getPosCode());
				setmenuSaleItem.setItemCode(_saleItem.getItemCode());
				// The child's name comes from the set item name, not the row's item name.
				setmenuSaleItem.setItemName(_saleItem.getSetitemName());
				setmenuSaleItem.setSetItemCode(_saleItem.getSetItemCode());

				setmenuSaleItem.setQty(_saleItem.getQty());
				setmenuSaleItem.setPrice(_saleItem.getPrice());
				setmenuSaleItem.setSetItemAddPrice(_saleItem.getSetItemAddPrice());
				setmenuSaleItem.setModifierAddPrice(_saleItem.getModifierAddPrice());
				setmenuSaleItem.setAmt(_saleItem.getAmt());
				setmenuSaleItem.setTax0(_saleItem.getTax0());
				setmenuSaleItem.setTax1(_saleItem.getTax1());
				setmenuSaleItem.setTax2(_saleItem.getTax2());

				setmenuSaleItem.setDiscountSection(_saleItem.getDiscountSection());
				setmenuSaleItem.setDiscountType(_saleItem.getDiscountType());
				setmenuSaleItem.setDiscountAmt(_saleItem.getDiscountAmt());
				setmenuSaleItem.setOrderDiscount(_saleItem.getOrderDiscount());
				setmenuSaleItem.setSprice(_saleItem.getSprice());				

				setmenuSaleItem.setCancelSno(_saleItem.getCancelSno());
                setmenuSaleItem.setCancelReason(_saleItem.getCancelReason());
                setmenuSaleItem.setCancelEmp(_saleItem.getCancelEmp());

				setitemSaleItemTop.addSetmenuSaleItem(setmenuSaleItem);
			}

			// Every row, grouped or not, gets its modifier list refreshed and attached.
			_saleItem.resetSaleModifiers();
			List<SaleModifier> saleModifierList = _saleItem.getSaleModifiers();
			_saleItem.setModifiermenuSaleItemList(saleModifierList);
		}
	}

	public Double getSaleAmount() {
		Double saleAmt = saleH.getSprice();

		BasD taxInfo = taxinfoMap.get("CF101");
		// A null data8 counts as "0"; only "2" takes the header tax out of the price, e.g. sprice
		// 110 with total tax 10 gives 100.
		String priceType = taxInfo.getData8() == null ? "0" : taxInfo.getData8();
		if (priceType.equals("2")) {
			saleAmt = new MonetaryCalculator(saleAmt).subtract(getTotalTax()).getValue();
		}
		return saleAmt;
	}

	public Double getTotalDiscount() {
		Double discountAmt = saleH.getDiscountTamt();
		return (discountAmt == null) ? 0 : discountAmt.doubleValue();
	}

	public Double getTotalSurcharge() {
		Double totalSurcharge = saleH.getChargeTamt();
		return (totalSurcharge == null) ? 0 : totalSurcharge.doubleValue();
	}

	public Double getTotalSurchargeTax() {
		Double surchargeTax = saleH.getChargeTax();
		return (surchargeTax == null) ? 0 : surchargeTax.doubleValue();
	}

	public Double getSubTotal() {
		// Example: sale amount 100 less discount 5 gives 95.
		Double subTotal = new MonetaryCalculator(getSaleAmount()).subtract(getTotalDiscount()).getValue();
		return subTotal;
	}

	public Double getTotalTax() {

		MonetaryCalculator totalTaxCalc = new MonetaryCalculator(0D);
		totalTaxCalc.add(saleH.getTax0());
		totalTaxCalc.add(saleH.getTax1());
		totalTaxCalc.add(saleH.getTax2());

		return totalTaxCalc.getValue();
	}

	public Double getTotalAmount() {
		// Example: 95 + tax 10 = 105; the stored tamt is only logged beside it for comparison,
		// never used.
		Double totalAmount = new MonetaryCalculator(getSubTotal()).add(getTotalTax()).getValue();
		Log.d(TAG, "totalAmount : tamt === " + totalAmount + " : " + saleH.getTamt());

		return totalAmount;
	}

	public Double getPretip() throws Exception {
		Double pretip = saleH.getPretip();
		return (pretip == null) ? 0 : pretip.doubleValue();
	}

	public Double getPretipTax() throws Exception {
		// Unlike getPretip, these three fields get no null default here.
		return new MonetaryCalculator(saleH.getPretipTax0()).add(saleH.getPretipTax1()).add(saleH.getPretipTax2()).getValue();
	}

	public Double getTotalDue() throws Exception {
		// Example: 105 plus pretip 15 and pretip tax 1 gives 121.
		Double totalDue = new MonetaryCalculator(getTotalAmount()).add(getPretip()).add(getPretipTax()).getValue();
		return totalDue;
	}

	public Double getTotalReceived() {
		MonetaryCalculator totalReceivedCalc = new MonetaryCalculator();

		try {
			// Iterating a null list or any failure while summing resets the total to zero instead
			// of propagating.
			for (SaleAC _saleAC : newSaleACs) {
				totalReceivedCalc.add(_saleAC.getPayamt());
			}
		} catch (Exception e) {
			totalReceivedCalc.setValue(0D);
		}

		// Returns the magnitude, so payments summing to -30 report 30.
		return ((totalReceivedCalc.getValue().doubleValue() < 0) ? totalReceivedCalc.multiply(-1D).getValue() : totalReceivedCalc.getValue());
	}

	public Double getBalance() throws Exception {
		// Example: due 121 less received 100 leaves 21; overpayment gives a negative balance.
		return new MonetaryCalculator(getTotalDue()).subtract(getTotalReceived()).getValue();
	}

	/**
	 * @return the saleH
	 */
	public SaleH getSaleH() {
		return saleH;
	}

	/**
	 * @param saleH
	 *            the saleH to set
	 */
	public void setSaleH(SaleH saleH) {
		this.saleH = saleH;
	}

	public List<SaleItem> getCurrentSaleItemList() {
		return currSaleItems;
	}

	public List<SaleItem> getNewSaleItemList() {
		return newSaleItems;
	}

	public void setNewSaleItem(List<SaleItem> newSaleItem) {
		this.newSaleItems = newSaleItem;
	}

	/**
	 * @return the newSaleACs
	 */
	public List<SaleAC> getNewSaleACs() {
		// Created lazily so callers always get a list they can add to, even after
		// setNewSaleACs(null).
		if (newSaleACs == null) {
			newSaleACs = new ArrayList<SaleAC>();
		}
		return newSaleACs;
	}

	/**
	 * @param newsaleACs
	 *            the newSaleACs to set
	 */
	public void setNewSaleACs(List<SaleAC> newsaleACs) {
		this.newSaleACs = newsaleACs;
	}

	public void addNewSaleAC(SaleAC saleAC) {
		if (newSaleACs == null) {
			newSaleACs = new ArrayList<SaleAC>();
		}

		newSaleACs.add(saleAC);
	}
	
	public String getBusiSection() {
		return busiSection;
	}
	
	public void setBusiSection(String busiSection) {
		this.busiSection = busiSection;
	}

    private boolean isDuplicate;
    public boolean isDuplicate() {
        return isDuplicate;
    }

    public void setDuplicate(boolean isDuplicate) {
        this.isDuplicate = isDuplicate;
    }

	public void setCurrentSaleItemList(List<SaleItem> currentSaleItemList) {
		// Replaces the list outright; a later setCurrentSaleItemList() clears and refills
		// whichever list is set here.
		this.currSaleItems = currentSaleItemList;
	}
}
