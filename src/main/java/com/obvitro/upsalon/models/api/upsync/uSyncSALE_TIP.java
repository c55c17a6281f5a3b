/*
 * Holds one sale tip record as a mutable bean: each field has a getter and setter that store and
 * return the value unchanged, and toString prints all fields through reflection.
 */
package com.obvitro.upsalon.models.api.upsync;

import java.util.Date;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class uSyncSALE_TIP {

    private String STORE_CODE;
    private String HDATE;
    private String SALENUM;
    private String POS_CODE;
    /**
     * SNO is a primitive int, so an unset record reports 0 rather than null.
     */
    private int SNO;
    private String PAYMENT_SECTION;
    private String APP_TYPE;
    /**
     * TIP_POS_CODE is a separate field from POS_CODE; the class keeps both and never copies one
     * into the other.
     */
    private String TIP_POS_CODE;
    private String CASHDRAW_SECTION;
    /**
     * PAYAMT is a boxed Double and can be null; arithmetic that unboxes it throws
     * NullPointerException when no amount was set.
     */
    private Double PAYAMT;
    private String TIP_EMP;
    private String MOD_EMP;
    /**
     * MOD_DATE is a java.util.Date whose reference the setter keeps and the getter hands back, so
     * changes made to that object by any holder show up here.
     */
    private Date MOD_DATE;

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

    public String getPAYMENT_SECTION() {
        return PAYMENT_SECTION;
    }

    public void setPAYMENT_SECTION(String PAYMENT_SECTION) {
        this.PAYMENT_SECTION = PAYMENT_SECTION;
    }

    public String getAPP_TYPE() {
        return APP_TYPE;
    }

    public void setAPP_TYPE(String APP_TYPE) {
        this.APP_TYPE = APP_TYPE;
    }

    public String getTIP_POS_CODE() {
        return TIP_POS_CODE;
    }

    public void setTIP_POS_CODE(String TIP_POS_CODE) {
        this.TIP_POS_CODE = TIP_POS_CODE;
    }

    public String getCASHDRAW_SECTION() {
        return CASHDRAW_SECTION;
    }

    public void setCASHDRAW_SECTION(String CASHDRAW_SECTION) {
        this.CASHDRAW_SECTION = CASHDRAW_SECTION;
    }

    public Double getPAYAMT() {
        return PAYAMT;
    }

    public void setPAYAMT(Double PAYAMT) {
        this.PAYAMT = PAYAMT;
    }

    public String getTIP_EMP() {
        return TIP_EMP;
    }

    public void setTIP_EMP(String TIP_EMP) {
        this.TIP_EMP = TIP_EMP;
    }

    public String getMOD_EMP() {
        return MOD_EMP;
    }

    public void setMOD_EMP(String MOD_EMP) {
        this.MOD_EMP = MOD_EMP;
    }

    public Date getMOD_DATE() {
        return MOD_DATE;
    }

    public void setMOD_DATE(Date MOD_DATE) {
        this.MOD_DATE = MOD_DATE;
    }

    @Override
    public String toString() {
        // Output puts each field as name=value on its own line under the class name, with unset
        // object fields shown as <null>.
        return ToStringBuilder.reflectionToString(this, ToStringStyle.MULTI_LINE_STYLE);
    }
}
