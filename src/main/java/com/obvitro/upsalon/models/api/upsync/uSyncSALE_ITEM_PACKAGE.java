/*
 * Holds one sale item package record as a mutable bean: each private field has a getter and setter
 * that store and return the value unchanged, with no validation and no links between fields, and
 * toString prints every field by reflection.
 */
package com.obvitro.upsalon.models.api.upsync;

import java.util.Date;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class uSyncSALE_ITEM_PACKAGE {

    /**
     * STORE_CODE, HDATE, SALENUM, POS_CODE and SNO open this class, uSyncSALE_MODIFIER and
     * uSyncSALE_TIP alike, with the same names and types.
     */
    private String STORE_CODE;
    private String HDATE;
    private String SALENUM;
    private String POS_CODE;
    /**
     * SNO and SETITEM_SNO are primitive ints, so an unset value reads as 0 rather than null, and a
     * caller can't tell it from an explicit 0.
     */
    private int SNO;
    private int SETITEM_SNO;
    private String PACKAGE_NO;
    private int STATUS;
    private String ITEM_CODE;
    private String ITEM_NAME;
    /**
     * TOTAL_COUNT, USE_COUNT and BALANCE_COUNT are stored independently and no method here derives
     * one from the others, so a record with total 10 and use 3 holds whatever balance was set, not
     * necessarily 7.
     */
    private int TOTAL_COUNT;
    private int USE_COUNT;
    private int BALANCE_COUNT;
    private String CUSTOMER_CODE;
    private String CUSTOMER_NAME;
    /**
     * EXPIRE_DATE and ISSUE_DATE are java.util.Date while HDATE is a String; the setters keep the
     * caller's Date reference, so changing that Date afterwards changes this record too.
     */
    private Date EXPIRE_DATE;
    private String NOTE;
    private Date ISSUE_DATE;
    /**
     * SALEAC_SNO is a boxed Integer, the only numeric field here that can be null; unboxing a null
     * value into an int throws NullPointerException.
     */
    private Integer SALEAC_SNO;

    public String getSTORE_CODE() {
        return STORE_CODE;
    }

    public void setSTORE_CODE(String STORE_CODE) {
        this.STORE_CODE = STORE_CODE;
    }

    public String getHDATE() {
        return HDATE;
    }

    public void setHDATE(String HDATE) {
        this.HDATE = HDATE;
    }

    public String getSALENUM() {
        return SALENUM;
    }

    public void setSALENUM(String SALENUM) {
        this.SALENUM = SALENUM;
    }

    public String getPOS_CODE() {
        return POS_CODE;
    }

    public void setPOS_CODE(String POS_CODE) {
        this.POS_CODE = POS_CODE;
    }

    public int getSNO() {
        return SNO;
    }

    public void setSNO(int SNO) {
        this.SNO = SNO;
    }

    public int getSETITEM_SNO() {
        return SETITEM_SNO;
    }

    public void setSETITEM_SNO(int SETITEM_SNO) {
        this.SETITEM_SNO = SETITEM_SNO;
    }

    public String getPACKAGE_NO() {
        return PACKAGE_NO;
    }

    public void setPACKAGE_NO(String PACKAGE_NO) {
        this.PACKAGE_NO = PACKAGE_NO;
    }

    public int getSTATUS() {
        return STATUS;
    }

    public void setSTATUS(int STATUS) {
        this.STATUS = STATUS;
    }

    public String getITEM_CODE() {
        return ITEM_CODE;
    }

    public void setITEM_CODE(String ITEM_CODE) {
        this.ITEM_CODE = ITEM_CODE;
    }

    public String getITEM_NAME() {
        return ITEM_NAME;
    }

    public void setITEM_NAME(String ITEM_NAME) {
        this.ITEM_NAME = ITEM_NAME;
    }

    public int getTOTAL_COUNT() {
        return TOTAL_COUNT;
    }

    public void setTOTAL_COUNT(int TOTAL_COUNT) {
        this.TOTAL_COUNT = TOTAL_COUNT;
    }

    public int getUSE_COUNT() {
        return USE_COUNT;
    }

    public void setUSE_COUNT(int USE_COUNT) {
        this.USE_COUNT = USE_COUNT;
    }

    public int getBALANCE_COUNT() {
        return BALANCE_COUNT;
    }

    public void setBALANCE_COUNT(int BALANCE_COUNT) {
        this.BALANCE_COUNT = BALANCE_COUNT;
    }

    public String getCUSTOMER_CODE() {
        return CUSTOMER_CODE;
    }

    public void setCUSTOMER_CODE(String CUSTOMER_CODE) {
        this.CUSTOMER_CODE = CUSTOMER_CODE;
    }

    public String getCUSTOMER_NAME() {
        return CUSTOMER_NAME;
    }

    public void setCUSTOMER_NAME(String CUSTOMER_NAME) {
        this.CUSTOMER_NAME = CUSTOMER_NAME;
    }

    public Date getEXPIRE_DATE() {
        return EXPIRE_DATE;
    }

    public void setEXPIRE_DATE(Date EXPIRE_DATE) {
        this.EXPIRE_DATE = EXPIRE_DATE;
    }

    public String getNOTE() {
        return NOTE;
    }

    public void setNOTE(String NOTE) {
        this.NOTE = NOTE;
    }

    public Date getISSUE_DATE() {
        return ISSUE_DATE;
    }

    public void setISSUE_DATE(Date ISSUE_DATE) {
        this.ISSUE_DATE = ISSUE_DATE;
    }

    public Integer getSALEAC_SNO() {
        return SALEAC_SNO;
    }

    public void setSALEAC_SNO(Integer SALEAC_SNO) {
        this.SALEAC_SNO = SALEAC_SNO;
    }

    @Override
    public String toString() {
        // Reflection lists every field, private ones included, as name=value on separate lines
        // under the class name, so a new field appears in the output without editing this method.
        return ToStringBuilder.reflectionToString(this, ToStringStyle.MULTI_LINE_STYLE);
    }
}
