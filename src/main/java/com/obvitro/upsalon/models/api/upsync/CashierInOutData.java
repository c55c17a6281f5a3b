/*
 * Assembles a cashier drawer record with its per-payment details and per-unit counts for upload,
 * copying from CashierBank, CashierBankDetailPaymnt and CashierBankUnit records into uSync
 * counterparts. The three mapping methods are independent; each replaces only its own field and
 * leaves it untouched when given null. Every mapped object takes its store code from
 * DefaultActivity.storeCode rather than from the source record. The class exposes no getters, and
 * within the class its fields are read only by the reflective toString.
 */
package com.obvitro.upsalon.models.api.upsync;

import com.obvitro.upsalon.DefaultActivity;
import com.obvitro.upsalon.dao.CashierBank;
import com.obvitro.upsalon.dao.CashierBankDetailPaymnt;
import com.obvitro.upsalon.dao.CashierBankUnit;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class CashierInOutData {
    /**
     * Stays null until setCAHIER_BANKAfterMapping receives a non-null record.
     */
    private uSyncCAHIER_BANK Cashier_Bank;

    private List<uSyncCAHIER_BANK_DETAIL_PAYMNT> Cashier_Bank_Detail_PaymntList;
    private List<uSyncCAHIER_BANK_UNIT> Cashier_Bank_UnitList;

    /**
     * The POS code is copied from the record here rather than from DefaultActivity. The sale count
     * comes from getSaleCnt and the tip from getTipTamp.
     */
    public void setCAHIER_BANKAfterMapping(CashierBank cashierBank) {
        if (cashierBank != null) {
            Cashier_Bank = new uSyncCAHIER_BANK();
            Cashier_Bank.setSTORE_CODE(DefaultActivity.storeCode);
            Cashier_Bank.setHDATE(cashierBank.getHdate());
            Cashier_Bank.setHNO(cashierBank.getHno());
            Cashier_Bank.setCASHDRAW_SECTION(cashierBank.getCashdrawSection());
            Cashier_Bank.setCLOSE_TYPE(cashierBank.getCloseType());
            Cashier_Bank.setPOS_CODE(cashierBank.getPosCode());
            Cashier_Bank.setCASHIER_TYPE(cashierBank.getCashierType());
            Cashier_Bank.setOPEN_DATE(cashierBank.getOpenDate());
            Cashier_Bank.setOPEN_CASH_TAMT(cashierBank.getOpenCashTamt());
            Cashier_Bank.setCLOSE_DATE(cashierBank.getCloseDate());
            Cashier_Bank.setCLOSE_CASH_TAMT(cashierBank.getCloseCashTamt());
            Cashier_Bank.setCASH_IN_TAMT(cashierBank.getCashInTamt());
            Cashier_Bank.setCASH_OUT_TAMT(cashierBank.getCashOutTamt());
            Cashier_Bank.setPOSCASH(cashierBank.getPoscash());
            Cashier_Bank.setDIFFCASH(cashierBank.getDiffcash());
            Cashier_Bank.setDIFFCASH_REASON(cashierBank.getDiffcashReason());
            Cashier_Bank.setSALES_CNT(cashierBank.getSaleCnt());
            Cashier_Bank.setSALES_TAMT(cashierBank.getSalesTamt());
            Cashier_Bank.setPERPRICE(cashierBank.getPerprice());
            Cashier_Bank.setDISCOUNT_TAMT(cashierBank.getDiscountTamt());
            Cashier_Bank.setTIP_TAMT(cashierBank.getTipTamp());
            Cashier_Bank.setCUSTOMERCNT(cashierBank.getCustomercnt());
            Cashier_Bank.setTRATE(cashierBank.getTrate());
            Cashier_Bank.setEMP_CODE(cashierBank.getEmpCode());
        }
    }

    /**
     * Builds a new list on each non-null call and discards the earlier one. Null entries are
     * skipped and the remaining order is kept.
     */
    public void setBankDetailAfterMapping(List<CashierBankDetailPaymnt> detailList) {
        if (detailList != null) {
            Cashier_Bank_Detail_PaymntList = new ArrayList<uSyncCAHIER_BANK_DETAIL_PAYMNT>();
            for (int i = 0; i < detailList.size(); i++) {
                CashierBankDetailPaymnt item = detailList.get(i);
                if (item != null) {
                    uSyncCAHIER_BANK_DETAIL_PAYMNT syncdetail = new uSyncCAHIER_BANK_DETAIL_PAYMNT();
                    syncdetail.setSTORE_CODE(DefaultActivity.storeCode);
                    syncdetail.setHDATE(item.getHdate());
                    syncdetail.setHNO(item.getHno());
                    syncdetail.setCASHDRAW_SECTION(item.getCashdrawSection());
                    syncdetail.setPAYMENT_SECTION(item.getPaymentSection());
                    syncdetail.setPAYMENT_CNT(item.getPaymentCnt());
                    syncdetail.setPAYMENT_TAMT(item.getPaymentTamt());
                    Cashier_Bank_Detail_PaymntList.add(syncdetail);
                }
            }
        }
    }

    /**
     * Follows the same list rules as the detail mapping. Here the twenty unit quantities and the
     * total arrive as strings and are parsed.
     */
    public void setBankUnitAfterMapping(List<CashierBankUnit> bankUnitList) {
        if (bankUnitList != null) {
            Cashier_Bank_UnitList = new ArrayList<uSyncCAHIER_BANK_UNIT>();
            for (int i = 0; i < bankUnitList.size(); i++) {
                CashierBankUnit item = bankUnitList.get(i);
                if (item != null) {
                    uSyncCAHIER_BANK_UNIT syncUnit = new uSyncCAHIER_BANK_UNIT();
                    syncUnit.setSTORE_CODE(DefaultActivity.storeCode);
                    syncUnit.setHDATE(item.getHdate());
                    syncUnit.setHNO(item.getHno());
                    syncUnit.setCASHDRAW_SECTION(item.getCashdrawSection());
                    syncUnit.setCLOSE_TYPE(item.getCloseType());
                    // Each quantity goes through getIntData, so a null count becomes 0. A
                    // non-numeric one such as "abc" throws NumberFormatException and ends the
                    // mapping, leaving the list holding only the units added so far.
                    syncUnit.setCASHUNIT0_QTY(getIntData(item.getCashunit0Qty()));
                    syncUnit.setCASHUNIT1_QTY(getIntData(item.getCashunit1Qty()));
                    syncUnit.setCASHUNIT2_QTY(getIntData(item.getCashunit2Qty()));
                    syncUnit.setCASHUNIT3_QTY(getIntData(item.getCashunit3Qty()));
                    syncUnit.setCASHUNIT4_QTY(getIntData(item.getCashunit4Qty()));
                    syncUnit.setCASHUNIT5_QTY(getIntData(item.getCashunit5Qty()));
                    syncUnit.setCASHUNIT6_QTY(getIntData(item.getCashunit6Qty()));
                    syncUnit.setCASHUNIT7_QTY(getIntData(item.getCashunit7Qty()));
                    syncUnit.setCASHUNIT8_QTY(getIntData(item.getCashunit8Qty()));
                    syncUnit.setCASHUNIT9_QTY(getIntData(item.getCashunit9Qty()));
                    syncUnit.setCASHUNIT10_QTY(getIntData(item.getCashunit10Qty()));
                    syncUnit.setCASHUNIT11_QTY(getIntData(item.getCashunit11Qty()));
                    syncUnit.setCASHUNIT12_QTY(getIntData(item.getCashunit12Qty()));
                    syncUnit.setCASHUNIT13_QTY(getIntData(item.getCashunit13Qty()));
                    syncUnit.setCASHUNIT14_QTY(getIntData(item.getCashunit14Qty()));
                    syncUnit.setCASHUNIT15_QTY(getIntData(item.getCashunit15Qty()));
                    syncUnit.setCASHUNIT16_QTY(getIntData(item.getCashunit16Qty()));
                    syncUnit.setCASHUNIT17_QTY(getIntData(item.getCashunit17Qty()));
                    syncUnit.setCASHUNIT18_QTY(getIntData(item.getCashunit18Qty()));
                    syncUnit.setCASHUNIT19_QTY(getIntData(item.getCashunit19Qty()));
                    // The total goes through getDoubleData, so "12.50" gives 12.5 and null gives
                    // 0.0.
                    syncUnit.setTAMT(getDoubleData(item.getTamt()));
                    syncUnit.setUSERINPUT(item.getUserinput());
                    Cashier_Bank_UnitList.add(syncUnit);
                }
            }
        }
    }

    /**
     * Returns 0 for null and otherwise parses the string as a decimal int, so "7" gives 7. An
     * empty, padded or non-numeric string throws NumberFormatException.
     */
    private Integer getIntData(String qty) {
        Integer result = new Integer(0);
        if (qty != null) {
            result = new Integer(qty);
        }
        return result;
    }

    /**
     * Returns 0.0 for null and otherwise parses with Double's string rules, which ignore
     * surrounding whitespace and accept forms like "1e3". Anything else, including an empty
     * string, throws NumberFormatException.
     */
    private Double getDoubleData(String qty) {
        Double result = new Double(0);
        if (qty != null) {
            result = new Double(qty);
        }
        return result;
    }

    /**
     * Lists every field, including the three mapped ones, in multi-line style.
     */
    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this, ToStringStyle.MULTI_LINE_STYLE);
    }
}
