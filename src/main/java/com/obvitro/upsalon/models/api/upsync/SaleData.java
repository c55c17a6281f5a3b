/*
 * Builds the outbound sale-sync payload by copying one sale's local DAO records into uSync
 * transfer objects. Each setXxxAfterMapping method takes the local header, line lists or customer
 * record and fills one field, stamping every copied row with the static DefaultActivity.storeCode
 * as it stands at call time. A null argument leaves that field as it was, while a non-null list is
 * rebuilt from scratch with its null elements dropped. The plain getters and setters expose the
 * same fields without mapping, and toString dumps every field by reflection.
 */
package com.obvitro.upsalon.models.api.upsync;

import com.obvitro.upsalon.DefaultActivity;
import com.obvitro.upsalon.dao.CloudCustomerTemp;
import com.obvitro.upsalon.dao.SaleAC;
import com.obvitro.upsalon.dao.SaleACDetail;
import com.obvitro.upsalon.dao.SaleAddpoint;
import com.obvitro.upsalon.dao.SaleCharge;
import com.obvitro.upsalon.dao.SaleDiscount;
import com.obvitro.upsalon.dao.SaleH;
import com.obvitro.upsalon.dao.SaleItem;
import com.obvitro.upsalon.dao.SaleItemCommission;
import com.obvitro.upsalon.dao.SaleItemPackage;
import com.obvitro.upsalon.dao.SaleModifier;
import com.obvitro.upsalon.dao.SaleTip;
import com.obvitro.upsalon.models.api.CustomerInfo;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class SaleData {
    /**
     * Sale header; stays null until setSale_H or setSaleAfterMapping is called with a non-null
     * value.
     */
    private uSyncSALE_H Sale_H;
    /**
     * Each list field starts null, so callers can tell "never mapped" (null) apart from "mapped
     * from an empty source" (an empty list built by the matching mapping method).
     */
    private List<uSyncSALE_ITEM> Sale_Items;
    private List<uSyncSALE_MODIFIER> Sale_Modifiers;
    private List<uSyncSALE_AC> Sale_ACs;
    private List<uSyncSALE_AC_DETAIL> Sale_AC_Details;
    private List<uSyncSALE_ADDPOINT> Sale_Addpoints;
    private List<uSyncSALE_TIP> Sale_Tips;
    private List<uSyncSALE_DISCOUNT> Sale_Discounts;
    /**
     * Sale_Flexgifts has no mapping method in this class and is filled only through
     * setSale_Flexgifts.
     */
    private List<uSyncSALE_FLEXGIFT> Sale_Flexgifts;
    private List<uSyncSALE_ITEM_COMMISSION> Sale_Item_Commission;
    private List<uSyncSALE_ITEM_PACKAGE> Sale_Item_Package;
    private List<uSyncSALE_CHARGE> Sale_Charge;
    /**
     * Holds the customer built by setSaleCustomerInfoAfterMapping or passed to
     * setSale_CustomerInfo.
     */
    private CustomerInfo Sale_CustomerInfo;

    public uSyncSALE_H getSale_H() {
        return Sale_H;
    }

    public void setSale_H(uSyncSALE_H sale_H) {
        Sale_H = sale_H;
    }

    public List<uSyncSALE_ITEM> getSale_Items() {
        return Sale_Items;
    }

    /**
     * Stores the caller's list reference itself, so later changes the caller makes to that list
     * show up in this payload, and getSale_Items hands back the same object.
     */
    public void setSale_Items(List<uSyncSALE_ITEM> sale_Items) {
        Sale_Items = sale_Items;
    }

    public List<uSyncSALE_MODIFIER> getSale_Modifiers() {
        return Sale_Modifiers;
    }

    public void setSale_Modifiers(List<uSyncSALE_MODIFIER> sale_Modifiers) {
        Sale_Modifiers = sale_Modifiers;
    }

    public List<uSyncSALE_AC> getSale_ACs() {
        return Sale_ACs;
    }

    public void setSale_ACs(List<uSyncSALE_AC> sale_ACs) {
        Sale_ACs = sale_ACs;
    }

    public List<uSyncSALE_AC_DETAIL> getSale_AC_Details() {
        return Sale_AC_Details;
    }

    public void setSale_AC_Details(List<uSyncSALE_AC_DETAIL> sale_AC_Details) {
        Sale_AC_Details = sale_AC_Details;
    }

    public List<uSyncSALE_TIP> getSale_Tips() {
        return Sale_Tips;
    }

    public void setSale_Tips(List<uSyncSALE_TIP> sale_Tips) {
        Sale_Tips = sale_Tips;
    }

    public List<uSyncSALE_DISCOUNT> getSale_Discounts() {
        return Sale_Discounts;
    }

    public void setSale_Discounts(List<uSyncSALE_DISCOUNT> sale_Discounts) {
        Sale_Discounts = sale_Discounts;
    }

    public List<uSyncSALE_FLEXGIFT> getSale_Flexgifts() {
        return Sale_Flexgifts;
    }

    public void setSale_Flexgifts(List<uSyncSALE_FLEXGIFT> sale_Flexgifts) {
        Sale_Flexgifts = sale_Flexgifts;
    }

    public List<uSyncSALE_ITEM_COMMISSION> getSale_Item_Commission() {
        return Sale_Item_Commission;
    }

    public void setSale_Item_Commission(List<uSyncSALE_ITEM_COMMISSION> sale_Item_Commission) {
        Sale_Item_Commission = sale_Item_Commission;
    }

    public List<uSyncSALE_ITEM_PACKAGE> getSale_Item_Package() {
        return Sale_Item_Package;
    }

    public void setSale_Item_Package(List<uSyncSALE_ITEM_PACKAGE> sale_Item_Package) {
        Sale_Item_Package = sale_Item_Package;
    }

    public List<uSyncSALE_CHARGE> getSale_Charge() {
        return Sale_Charge;
    }

    public void setSale_Charge(List<uSyncSALE_CHARGE> sale_Charge) {
        Sale_Charge = sale_Charge;
    }

    public CustomerInfo getSale_CustomerInfo() {
        return Sale_CustomerInfo;
    }

    public void setSale_CustomerInfo(CustomerInfo sale_CustomerInfo) {
        Sale_CustomerInfo = sale_CustomerInfo;
    }

    /**
     * Maps the local sale header into a new uSyncSALE_H; when saleH is null nothing happens and
     * any earlier Sale_H is kept.
     */
    public void setSaleAfterMapping(SaleH saleH){
        if(saleH !=null){
            // A fresh object is made on each non-null call, so no value from an earlier header
            // survives into the new one.
            Sale_H = new uSyncSALE_H();

            // The store code comes from the static DefaultActivity.storeCode rather than from
            // saleH, so it must already be set when this runs or every row carries whatever value
            // it holds then.
            Sale_H.setSTORE_CODE(DefaultActivity.storeCode);
            // All remaining fields are copied one to one with no conversion, rounding or
            // recalculation, so the totals, taxes and tip amounts sent are exactly those stored
            // locally.
            Sale_H.setHDATE(saleH.getHdate());
            Sale_H.setSALENUM(saleH.getSalenum());
            Sale_H.setPOS_CODE(saleH.getPosCode());
            Sale_H.setCHECK_LINK(saleH.getCheckLink());
            Sale_H.setTAB_CODE(saleH.getTabCode());
            Sale_H.setBUSI_SECTION(saleH.getBusiSection());
            Sale_H.setCUSTOMER_CODE(saleH.getCustomerCode());
            Sale_H.setCUSTOMER_CARDNUM(saleH.getCustomerCardnum());
            Sale_H.setCUSTOMER_NAME(saleH.getCustomerName());
            Sale_H.setCUSTOMERCNT(saleH.getCustomercnt());
            Sale_H.setSPRICE(saleH.getSprice());
            Sale_H.setAMT(saleH.getAmt());
            Sale_H.setTAX0(saleH.getTax0());
            Sale_H.setTAX1(saleH.getTax1());
            Sale_H.setTAX2(saleH.getTax2());
            Sale_H.setDISCOUNT_TAMT(saleH.getDiscountTamt());
            Sale_H.setTAMT(saleH.getTamt());
            Sale_H.setNOTAX_FLAG(saleH.getNotaxFlag());
            Sale_H.setNOTAX_REASON(saleH.getNotaxReason());
            Sale_H.setTIP_TAMT(saleH.getTipTamt());
            Sale_H.setPRETIP(saleH.getPretip());
            Sale_H.setPRETIP_TAX0(saleH.getPretipTax0());
            Sale_H.setPRETIP_TAX1(saleH.getPretipTax1());
            Sale_H.setPRETIP_TAX2(saleH.getPretipTax2());
            Sale_H.setCHARGE_TAMT(saleH.getChargeTamt());
            Sale_H.setCHARGE_TAX(saleH.getChargeTax());
            Sale_H.setSERVING_EMP(saleH.getServingEmp());
            Sale_H.setORDER_EMP(saleH.getOrderEmp());
            Sale_H.setCANCEL_LINK(saleH.getCancelLink());
            Sale_H.setCANCEL_REASON(saleH.getCancelReason());
            Sale_H.setCANCEL_TYPE(saleH.getCancelType());
            Sale_H.setCANCEL_EMP(saleH.getCancelEmp());
            Sale_H.setENDCLOSE_TYPE(saleH.getEndcloseType());
            Sale_H.setREG_DATE(saleH.getRegDate());
            Sale_H.setMOD_DATE(saleH.getModDate());
            // The debt fields are copied as stored, alongside the regular totals, with no check
            // against AMT or TAMT.
            Sale_H.setDEBT(saleH.getDebt());
            Sale_H.setDEBT_TAX(saleH.getDebtTax());
            Sale_H.setDEBT_DISCOUNT(saleH.getDebtDiscount());
            Sale_H.setSTAFF_BANK_FLAG(saleH.getStaffBankFlag());
        }
    }

    /**
     * Converts local sale lines into uSyncSALE_ITEM rows; a null list leaves Sale_Items untouched.
     */
    public void setSaleItemAfterMapping (List<SaleItem> saleItem) {
        if (saleItem != null) {
            // The list is rebuilt on every non-null call, replacing rather than appending to any
            // earlier result; an empty input yields an empty list, not null.
            Sale_Items=new ArrayList<uSyncSALE_ITEM>();
            // Index order is kept, so output rows appear in the same order as the input after
            // nulls are removed.
            for (int i =0; i< saleItem.size(); i++) {
                SaleItem item =saleItem.get(i);
                // Null entries are skipped, so an input of [a, null, b] produces two rows and the
                // output can be shorter than the input.
                if (item !=null ) {
                    uSyncSALE_ITEM syncSaleItem = new uSyncSALE_ITEM();

                    syncSaleItem.setSTORE_CODE(DefaultActivity.storeCode);
                    syncSaleItem.setHDATE(item.getHdate());
                    syncSaleItem.setSALENUM(item.getSalenum());
                    syncSaleItem.setPOS_CODE(item.getPosCode());
                    // SNO and SETITEM_SNO are passed through unchanged, so any link between a set
                    // item and its parent line depends entirely on the values stored locally.
                    syncSaleItem.setSNO(item.getSno());
                    syncSaleItem.setSETITEM_SNO(item.getSetitemSno());
                    syncSaleItem.setITEM_POS_CODE(item.getItemPosCode());
                    syncSaleItem.setITEM_CODE(item.getItemCode());
                    syncSaleItem.setQTY(item.getQty());
                    syncSaleItem.setPRICE(item.getPrice());
                    // The set-item and modifier surcharges are carried separately from PRICE and
                    // AMT; nothing here adds them together.
                    syncSaleItem.setSETITEM_ADD_PRICE(item.getSetItemAddPrice());
                    syncSaleItem.setMODIFIER_ADD_PRICE(item.getModifierAddPrice());
                    syncSaleItem.setAMT(item.getAmt());
                    syncSaleItem.setTAX0(item.getTax0());
                    syncSaleItem.setTAX1(item.getTax1());
                    syncSaleItem.setTAX2(item.getTax2());
                    syncSaleItem.setDISCOUNT_SECTION(item.getDiscountSection());
                    syncSaleItem.setDISCOUNT_TYPE(item.getDiscountType());
                    syncSaleItem.setDISCOUNT_AMT(item.getDiscountAmt());
                    syncSaleItem.setORDER_DISCOUNT(item.getOrderDiscount());
                    syncSaleItem.setSPRICE(item.getSprice());
                    syncSaleItem.setCANCEL_SNO(item.getCancelSno());
                    syncSaleItem.setCANCEL_REASON(item.getCancelReason());
                    syncSaleItem.setCANCEL_EMP(item.getCancelEmp());
                    syncSaleItem.setMOD_DATE(item.getModDate());
                    syncSaleItem.setMOD_EMP(item.getModEmp());
                    syncSaleItem.setOPEN_ITEM_NAME(item.getOpenItemName());

                    Sale_Items.add(syncSaleItem);
                }
            }
        }
    }

    /**
     * Converts local modifier rows into uSyncSALE_MODIFIER entries with the same null handling as
     * the item mapping: null list ignored, list rebuilt, null elements dropped.
     */
    public void setSaleModifierAfterMapping (List<SaleModifier> saleModifier) {
        if (saleModifier != null) {
            Sale_Modifiers=new ArrayList<uSyncSALE_MODIFIER>();
            for (int i =0; i< saleModifier.size(); i++) {
                SaleModifier temp =saleModifier.get(i);
                if (temp !=null ) {
                    uSyncSALE_MODIFIER modif = new uSyncSALE_MODIFIER();

                    modif.setSTORE_CODE(DefaultActivity.storeCode);
                    modif.setHDATE(temp.getHdate());
                    modif.setSALENUM(temp.getSalenum());
                    modif.setPOS_CODE(temp.getPosCode());
                    // SNO, SETITEM_SNO and TNO are copied as stored, and these values are what tie
                    // each modifier to its sale line in the payload.
                    modif.setSNO(temp.getSno());
                    modif.setSETITEM_SNO(temp.getSetitemSno());
                    modif.setTNO(temp.getTno());
                    modif.setNAME(temp.getName());
                    modif.setMODIFIER_ENTITY_CODE(temp.getModifierEntityCode());
                    modif.setMODIFIER_GRP_CODE(temp.getModifierGrpCode());
                    modif.setADD_SECTION(temp.getAddSection());
                    modif.setADD_PRICE(temp.getAddPrice());

                    Sale_Modifiers.add(modif);
                }
            }
        }
    }

    /**
     * Converts local payment rows into uSyncSALE_AC entries; a null list keeps the previous
     * Sale_ACs, otherwise it is replaced by a new list without null entries.
     */
    public void setSaleACAfterMapping (List<SaleAC> saleAcList) {
        if (saleAcList != null) {
            Sale_ACs=new ArrayList<uSyncSALE_AC>();
            for (int i =0; i< saleAcList.size(); i++) {
                SaleAC temp =saleAcList.get(i);
                if (temp !=null ) {
                    uSyncSALE_AC saleac = new uSyncSALE_AC();

                    saleac.setSTORE_CODE(DefaultActivity.storeCode);
                    saleac.setHDATE(temp.getHdate());
                    saleac.setSALENUM(temp.getSalenum());
                    saleac.setPOS_CODE(temp.getPosCode());
                    saleac.setSNO(temp.getSno());
                    saleac.setPAYMENT_POS_CODE(temp.getPaymentPosCode());
                    saleac.setCASHDRAW_SECTION(temp.getCashdrawSection());
                    saleac.setPAYMENT_SECTION(temp.getPaymentSection());
                    // Identification, approval and card-company fields are all copied verbatim,
                    // including any null values, with no formatting or masking applied here.
                    saleac.setIDTYPE(temp.getIdtype());
                    saleac.setIDSTR(temp.getIdstr());
                    saleac.setAPP_TYPE(temp.getAppType());
                    saleac.setAPP_NUM(temp.getAppNum());
                    saleac.setAPP_DATE(temp.getAppDate());
                    saleac.setPAYAMT(temp.getPayamt());
                    saleac.setEXPDATE(temp.getExpdate());
                    saleac.setINMM(temp.getInmm());
                    saleac.setCARD_COMPANY_SECTION(temp.getCardCompanySection());
                    saleac.setCARD_COMPANY_NAME(temp.getCardCompanyName());
                    saleac.setCARD_COMPANY_NO(temp.getCardCompanyNo());
                    saleac.setIN_CODE(temp.getInCode());
                    saleac.setIN_NAME(temp.getInName());
                    saleac.setCARDSWIP(temp.getCardswip());
                    // The pre-tip amount for each payment is copied separately from PAYAMT and is
                    // not derived from it.
                    saleac.setPRETIP(temp.getPretip());
                    saleac.setCANCEL_SNO(temp.getCancelSno());
                    saleac.setCANCEL_EMP(temp.getCancelEmp());
                    saleac.setSETTLE_END(temp.getSettleEnd());
                    saleac.setMOD_DATE(temp.getModDate());
                    saleac.setMOD_EMP(temp.getModEmp());

                    Sale_ACs.add(saleac);
                }
            }
        }
    }

    /**
     * Converts local payment detail rows into uSyncSALE_AC_DETAIL entries using the same
     * replace-on-non-null and skip-null-element rules.
     */
    public void setSaleACDetailAfterMapping (List<SaleACDetail> saleACDetail) {
        if (saleACDetail != null) {
            Sale_AC_Details=new ArrayList<uSyncSALE_AC_DETAIL>();
            for (int i =0; i< saleACDetail.size(); i++) {
                SaleACDetail temp =saleACDetail.get(i);
                if (temp !=null ) {
                    uSyncSALE_AC_DETAIL saleac = new uSyncSALE_AC_DETAIL();

                    saleac.setSTORE_CODE(DefaultActivity.storeCode);
                    saleac.setHDATE(temp.getHdate());
                    saleac.setSALENUM(temp.getSalenum());
                    saleac.setPOS_CODE(temp.getPosCode());
                    saleac.setSNO(temp.getSno());
                    // DATA0 through DATA4 are copied position by position, so each slot keeps the
                    // meaning it had in the local row.
                    saleac.setDATA0(temp.getData0());
                    saleac.setDATA1(temp.getData1());
                    saleac.setDATA2(temp.getData2());
                    saleac.setDATA3(temp.getData3());
                    saleac.setDATA4(temp.getData4());

                    Sale_AC_Details.add(saleac);
                }
            }
        }
    }

    /**
     * Fills Sale_Addpoints from local point rows; only this method writes that field in this
     * class, and its content appears in toString output.
     */
    public void setSaleAddpointAfterMapping (List<SaleAddpoint> saleAddpoint) {
        if (saleAddpoint != null) {
            Sale_Addpoints =new ArrayList<uSyncSALE_ADDPOINT>();
            for (int i =0; i< saleAddpoint.size(); i++) {
                SaleAddpoint temp =saleAddpoint.get(i);
                if (temp !=null ) {
                    uSyncSALE_ADDPOINT addpoint = new uSyncSALE_ADDPOINT();

                    addpoint.setSTORE_CODE(DefaultActivity.storeCode);
                    addpoint.setHDATE(temp.getHdate());
                    addpoint.setSALENUM(temp.getSalenum());
                    addpoint.setPOS_CODE(temp.getPosCode());
                    addpoint.setSNO(temp.getSno());
                    // Only the point value and the sale keys are copied for each row.
                    addpoint.setADDPOINT(temp.getAddpoint());

                    Sale_Addpoints.add(addpoint);
                }
            }
        }
    }

    /**
     * Converts local tip rows into uSyncSALE_TIP entries; null list ignored, new list otherwise,
     * null elements skipped.
     */
    public void setSaleTipAfterMapping (List<SaleTip> saleTip) {
        if (saleTip != null) {
            Sale_Tips =new ArrayList<uSyncSALE_TIP>();
            for (int i =0; i< saleTip.size(); i++) {
                SaleTip temp =saleTip.get(i);
                if (temp !=null ) {
                    uSyncSALE_TIP saletip = new uSyncSALE_TIP();

                    saletip.setSTORE_CODE(DefaultActivity.storeCode);
                    saletip.setHDATE(temp.getHdate());
                    saletip.setSALENUM(temp.getSalenum());
                    saletip.setPOS_CODE(temp.getPosCode());
                    saletip.setSNO(temp.getSno());
                    saletip.setPAYMENT_SECTION(temp.getPaymentSection());
                    saletip.setAPP_TYPE(temp.getAppType());
                    // TIP_POS_CODE, PAYMENT_SECTION and CASHDRAW_SECTION are copied from the tip
                    // row itself, not looked up from the matching payment row.
                    saletip.setTIP_POS_CODE(temp.getTipPosCode());
                    saletip.setCASHDRAW_SECTION(temp.getCashdrawSection());
                    saletip.setPAYAMT(temp.getPayamt());
                    saletip.setTIP_EMP(temp.getTipEmp());
                    saletip.setMOD_EMP(temp.getModEmp());
                    saletip.setMOD_DATE(temp.getModDate());

                    Sale_Tips.add(saletip);
                }
            }
        }
    }

    /**
     * Converts local discount rows into uSyncSALE_DISCOUNT entries under the same null rules as
     * the other list mappings.
     */
    public void setSaleDiscountAfterMapping (List<SaleDiscount> discount) {
        if (discount != null) {
            Sale_Discounts =new ArrayList<uSyncSALE_DISCOUNT>();
            for (int i =0; i< discount.size(); i++) {
                SaleDiscount temp =discount.get(i);
                if (temp !=null ) {
                    uSyncSALE_DISCOUNT salediscount = new uSyncSALE_DISCOUNT();

                    salediscount.setSTORE_CODE(DefaultActivity.storeCode);
                    salediscount.setHDATE(temp.getHdate());
                    salediscount.setSALENUM(temp.getSalenum());
                    salediscount.setPOS_CODE(temp.getPosCode());
                    salediscount.setSNO(temp.getSno());
                    salediscount.setDISCOUNT_SECTION(temp.getDiscountSection());
                    // Both the rate and the resulting amount are sent as stored; the amount is not
                    // recomputed from the rate.
                    salediscount.setDISCOUNT_RATE(temp.getDiscountRate());
                    salediscount.setAMT(temp.getAmt());

                    Sale_Discounts.add(salediscount);
                }
            }
        }
    }

    /**
     * Converts per-line commission rows into uSyncSALE_ITEM_COMMISSION entries; null list ignored,
     * list rebuilt, null entries dropped.
     */
    public void setSaleItemCommissionAfterMapping (List<SaleItemCommission> saleItemCommissionList) {
        if (saleItemCommissionList != null) {
            Sale_Item_Commission =new ArrayList<uSyncSALE_ITEM_COMMISSION>();
            for (int i =0; i< saleItemCommissionList.size(); i++) {
                SaleItemCommission temp =saleItemCommissionList.get(i);
                if (temp !=null ) {
                    uSyncSALE_ITEM_COMMISSION saleitem_commission = new uSyncSALE_ITEM_COMMISSION();

                    saleitem_commission.setSTORE_CODE(DefaultActivity.storeCode);
                    saleitem_commission.setHDATE(temp.getHdate());
                    saleitem_commission.setSALENUM(temp.getSalenum());
                    saleitem_commission.setPOS_CODE(temp.getPosCode());
                    saleitem_commission.setSNO(temp.getSno());
                    saleitem_commission.setSETITEM_SNO(temp.getSetitemSno());
                    // SEQ is kept alongside SNO and SETITEM_SNO so that several commission rows on
                    // one sale line stay distinct.
                    saleitem_commission.setSEQ(temp.getSeq());
                    saleitem_commission.setEMP_CODE(temp.getEmpCode());
                    saleitem_commission.setCOMMISSION_TYPE(temp.getCommissionType());
                    saleitem_commission.setCOMMISSION_RATE(temp.getCommissionRate());
                    // Commission amount and charge amount are copied as two separate values, with
                    // neither derived from the rate.
                    saleitem_commission.setCOMMISSION_AMOUNT(temp.getCommissionAmount());
                    saleitem_commission.setCOMMISSION_CHARGE_AMOUNT(temp.getCommissionChargeAmount());

                    Sale_Item_Commission.add(saleitem_commission);
                }
            }
        }
    }

    /**
     * Converts local package rows into uSyncSALE_ITEM_PACKAGE entries, and is the only mapping
     * here that changes values instead of copying them straight across.
     */
    public void setSaleItemPackageAfterMapping (List<SaleItemPackage> packageList) {
        if (packageList != null) {
            Sale_Item_Package =new ArrayList<uSyncSALE_ITEM_PACKAGE>();
            for (int i =0; i< packageList.size(); i++) {
                SaleItemPackage temp =packageList.get(i);
                if (temp !=null ) {
                    uSyncSALE_ITEM_PACKAGE saleItemPackage = new uSyncSALE_ITEM_PACKAGE();

                    saleItemPackage.setSTORE_CODE(DefaultActivity.storeCode);
                    saleItemPackage.setHDATE(temp.getHdate());
                    saleItemPackage.setSALENUM(temp.getSalenum());
                    saleItemPackage.setPOS_CODE(temp.getPosCode());
                    saleItemPackage.setSNO(temp.getSno());
                    saleItemPackage.setSETITEM_SNO(temp.getSetitemSno());
                    saleItemPackage.setPACKAGE_NO(temp.getPackageNo());
                    // A null status is sent as -1, while a present value is unboxed with
                    // intValue(); for example null becomes -1 and a stored 2 becomes 2.
                    saleItemPackage.setSTATUS(temp.getStatus() == null ? -1 : temp.getStatus().intValue());
                    saleItemPackage.setITEM_CODE(temp.getItemCode());
                    saleItemPackage.setITEM_NAME(temp.getItemName());
                    // The three counts follow the same rule, each one independently, so a row with
                    // total 10, use null and balance 4 is sent as 10, -1 and 4.
                    saleItemPackage.setTOTAL_COUNT(temp.getTotalCount() == null ? -1 : temp.getTotalCount().intValue());
                    saleItemPackage.setUSE_COUNT(temp.getUseCount() == null ? -1 : temp.getUseCount().intValue());
                    saleItemPackage.setBALANCE_COUNT(temp.getBalanceCount() == null ? -1 : temp.getBalanceCount().intValue());
                    saleItemPackage.setCUSTOMER_CODE(temp.getCustomerCode());
                    saleItemPackage.setCUSTOMER_NAME(temp.getCustomerName());
                    saleItemPackage.setEXPIRE_DATE(temp.getExpireDate());
                    saleItemPackage.setNOTE(temp.getNote());
                    saleItemPackage.setISSUE_DATE(temp.getIssueDate());
                    // SALEAC_SNO is copied as stored and is what ties the package to a payment
                    // row.
                    saleItemPackage.setSALEAC_SNO(temp.getSaleAcSno());

                    Sale_Item_Package.add(saleItemPackage);
                }
            }
        }
    }

    /**
     * Converts local charge rows into uSyncSALE_CHARGE entries using the same null handling as the
     * other list mappings.
     */
    public void setSaleChargeAfterMapping (List<SaleCharge> saleChargeList) {
        if (saleChargeList != null) {
            Sale_Charge =new ArrayList<uSyncSALE_CHARGE>();
            for (int i =0; i< saleChargeList.size(); i++) {
                SaleCharge temp =saleChargeList.get(i);
                if (temp !=null ) {
                    uSyncSALE_CHARGE saleCharge = new uSyncSALE_CHARGE();

                    saleCharge.setSTORE_CODE(DefaultActivity.storeCode);
                    saleCharge.setHDATE(temp.getHdate());
                    saleCharge.setSALENUM(temp.getSalenum());
                    saleCharge.setPOS_CODE(temp.getPosCode());
                    saleCharge.setSNO(temp.getSno());
                    saleCharge.setCHARGE_SECTION(temp.getChargeSection());
                    saleCharge.setCHARGE_TYPE(temp.getChargeType());
                    // RATE, RATE_AMT, AMT, TAMT and the three taxes are all passed through as
                    // stored, with no arithmetic performed between them.
                    saleCharge.setRATE(temp.getRate());
                    saleCharge.setRATE_AMT(temp.getRateAmt());
                    saleCharge.setAMT(temp.getAmt());
                    saleCharge.setTAMT(temp.getTamt());
                    saleCharge.setTAX0(temp.getTax0());
                    saleCharge.setTAX1(temp.getTax1());
                    saleCharge.setTAX2(temp.getTax2());

                    Sale_Charge.add(saleCharge);
                }
            }
        }
    }

    /**
     * Builds a CustomerInfo from the local cloud-customer record; a null record leaves
     * Sale_CustomerInfo unchanged.
     */
    public void setSaleCustomerInfoAfterMapping (CloudCustomerTemp customerTemp) {
        if (customerTemp != null) {
            CustomerInfo customerInfo = new CustomerInfo();
            customerInfo.setCustomerCode(customerTemp.getCustomerCode());
            customerInfo.setFirstName(customerTemp.getFirstName());
            customerInfo.setLastName(customerTemp.getLastName());
            customerInfo.setCustomerName(customerTemp.getCustomerName());
            // The source fields are named PhoneNum and MobileNum, while the target fields are
            // Phone and Mobile.
            customerInfo.setPhone(customerTemp.getPhoneNum());
            customerInfo.setMobile(customerTemp.getMobileNum());
            customerInfo.setEmail(customerTemp.getEmail());
            customerInfo.setZipCode(customerTemp.getZipCode());
            customerInfo.setState(customerTemp.getState());
            customerInfo.setCity(customerTemp.getCity());
            customerInfo.setAddress(customerTemp.getAddress());
            customerInfo.setCardNo(customerTemp.getCardNo());
            customerInfo.setBirthday(customerTemp.getBirthday());
            customerInfo.setEmployeeName(customerTemp.getEmployeeName());
            customerInfo.setEmployeeCode(customerTemp.getEmployeeCode());
            customerInfo.setRecommendedName(customerTemp.getRecommendedName());
            customerInfo.setRecommendedCode(customerTemp.getRecommendedCode());
            customerInfo.setSex(customerTemp.getSex());
            customerInfo.setMemo(customerTemp.getMemo());

            // The field is assigned only after every value has been copied, so Sale_CustomerInfo
            // never holds a half-built object.
            Sale_CustomerInfo=customerInfo;
        }
    }

    /**
     * Uses Commons Lang reflection to print every declared field, including Sale_Addpoints and
     * Sale_Flexgifts, one per line; each list element is shown through its own toString.
     */
    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this, ToStringStyle.MULTI_LINE_STYLE);
    }
}
