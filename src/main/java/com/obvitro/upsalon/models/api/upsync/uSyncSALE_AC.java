/*
 * Holds one sale row as a mutable bean whose first five fields (STORE_CODE, HDATE, SALENUM,
 * POS_CODE, SNO) are the same leading fields that the other uSyncSALE_ classes in this package
 * declare. The remaining fields carry values such as PAYAMT, CARD_COMPANY_NAME and CANCEL_SNO.
 * Each field is reached only through its getter and setter pair, which store and return values
 * unchanged with no checks, and toString prints the whole object by reflection.
 */
package com.obvitro.upsalon.models.api.upsync;

import java.util.Date;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * No constructor is declared, so the implicit no-argument constructor yields an instance with SNO
 * at 0 and every other field null, and callers fill it in through the setters.
 */
public class uSyncSALE_AC {
    private String STORE_CODE;
    private String HDATE;
    private String SALENUM;
    private String POS_CODE;
    /**
     * SNO is a primitive int, unlike the boxed INMM and CANCEL_SNO, so it can never be null and
     * reads as 0 until set.
     */
    private int SNO;
    
    private String PAYMENT_POS_CODE;

    private String CASHDRAW_SECTION;
    private String PAYMENT_SECTION;
    private String IDTYPE;
    private String IDSTR;
    private String APP_TYPE;
    private String APP_NUM;
    /**
     * APP_DATE and EXPDATE are plain strings rather than dates, so no format is checked and
     * whatever text was set comes back as is.
     */
    private String APP_DATE;
    /**
     * PAYAMT and PRETIP are boxed Double, so null and 0.0 are different states; assigning either
     * getter's result to a primitive double throws NullPointerException when the field was never
     * set.
     */
    private Double PAYAMT;
    private String EXPDATE;
    private Integer INMM;
    private String CARDNAME;
    private String CARD_COMPANY_SECTION;
    private String CARD_COMPANY_NAME;
    private String CARD_COMPANY_NO;

    private String IN_CODE;
    private String IN_NAME;
    private String CARDSWIP;
    private Double PRETIP;
    private Integer CANCEL_SNO;
    private String CANCEL_EMP;
    /**
     * MOD_DATE is the only java.util.Date field; the setter stores and the getter returns the same
     * object reference, so mutating that Date elsewhere also changes what this record holds.
     */
    private Date MOD_DATE;
    private String MOD_EMP;
    /**
     * SETTLE_END is a Boolean wrapper with three states (null, true, false); testing it directly
     * in an if throws NullPointerException while it is still null.
     */
    private Boolean SETTLE_END;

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

    public String getPAYMENT_POS_CODE() {
        return PAYMENT_POS_CODE;
    }

    public void setPAYMENT_POS_CODE(String PAYMENT_POS_CODE) {
        this.PAYMENT_POS_CODE = PAYMENT_POS_CODE;
    }

    public String getCASHDRAW_SECTION() {
        return CASHDRAW_SECTION;
    }

    public void setCASHDRAW_SECTION(String CASHDRAW_SECTION) {
        this.CASHDRAW_SECTION = CASHDRAW_SECTION;
    }

    public String getPAYMENT_SECTION() {
        return PAYMENT_SECTION;
    }

    public void setPAYMENT_SECTION(String PAYMENT_SECTION) {
        this.PAYMENT_SECTION = PAYMENT_SECTION;
    }

    public String getIDTYPE() {
        return IDTYPE;
    }

    public void setIDTYPE(String IDTYPE) {
        this.IDTYPE = IDTYPE;
    }

    public String getIDSTR() {
        return IDSTR;
    }

    public void setIDSTR(String IDSTR) {
        this.IDSTR = IDSTR;
    }

    public String getAPP_TYPE() {
        return APP_TYPE;
    }

    public void setAPP_TYPE(String APP_TYPE) {
        this.APP_TYPE = APP_TYPE;
    }

    public String getAPP_NUM() {
        return APP_NUM;
    }

    public void setAPP_NUM(String APP_NUM) {
        this.APP_NUM = APP_NUM;
    }

    public String getAPP_DATE() {
        return APP_DATE;
    }

    public void setAPP_DATE(String APP_DATE) {
        this.APP_DATE = APP_DATE;
    }

    public Double getPAYAMT() {
        return PAYAMT;
    }

    public void setPAYAMT(Double PAYAMT) {
        this.PAYAMT = PAYAMT;
    }

    public String getEXPDATE() {
        return EXPDATE;
    }

    public void setEXPDATE(String EXPDATE) {
        this.EXPDATE = EXPDATE;
    }

    public Integer getINMM() {
        return INMM;
    }

    public void setINMM(Integer INMM) {
        this.INMM = INMM;
    }

    public String getCARDNAME() {
        return CARDNAME;
    }

    public void setCARDNAME(String CARDNAME) {
        this.CARDNAME = CARDNAME;
    }

    public String getCARD_COMPANY_SECTION() {
        return CARD_COMPANY_SECTION;
    }

    public void setCARD_COMPANY_SECTION(String CARD_COMPANY_SECTION) {
        this.CARD_COMPANY_SECTION = CARD_COMPANY_SECTION;
    }

    public String getCARD_COMPANY_NAME() {
        return CARD_COMPANY_NAME;
    }

    public void setCARD_COMPANY_NAME(String CARD_COMPANY_NAME) {
        this.CARD_COMPANY_NAME = CARD_COMPANY_NAME;
    }

    public String getCARD_COMPANY_NO() {
        return CARD_COMPANY_NO;
    }

    public void setCARD_COMPANY_NO(String CARD_COMPANY_NO) {
        this.CARD_COMPANY_NO = CARD_COMPANY_NO;
    }

    public String getIN_CODE() {
        return IN_CODE;
    }

    public void setIN_CODE(String IN_CODE) {
        this.IN_CODE = IN_CODE;
    }

    public String getIN_NAME() {
        return IN_NAME;
    }

    public void setIN_NAME(String IN_NAME) {
        this.IN_NAME = IN_NAME;
    }

    public String getCARDSWIP() {
        return CARDSWIP;
    }

    public void setCARDSWIP(String CARDSWIP) {
        this.CARDSWIP = CARDSWIP;
    }

    public Double getPRETIP() {
        return PRETIP;
    }

    public void setPRETIP(Double PRETIP) {
        this.PRETIP = PRETIP;
    }

    public Integer getCANCEL_SNO() {
        return CANCEL_SNO;
    }

    public void setCANCEL_SNO(Integer CANCEL_SNO) {
        this.CANCEL_SNO = CANCEL_SNO;
    }

    public String getCANCEL_EMP() {
        return CANCEL_EMP;
    }

    public void setCANCEL_EMP(String CANCEL_EMP) {
        this.CANCEL_EMP = CANCEL_EMP;
    }

    public Boolean getSETTLE_END() {
        return SETTLE_END;
    }

    public void setSETTLE_END(Boolean SETTLE_END) {
        this.SETTLE_END = SETTLE_END;
    }

    public Date getMOD_DATE() {
        return MOD_DATE;
    }

    public void setMOD_DATE(Date MOD_DATE) {
        this.MOD_DATE = MOD_DATE;
    }

    public String getMOD_EMP() {
        return MOD_EMP;
    }

    public void setMOD_EMP(String MOD_EMP) {
        this.MOD_EMP = MOD_EMP;
    }

    @Override
    public String toString() {
    	// reflectionToString reads the declared fields by reflection, so a field added later shows
    	// up in the output without touching this method; MULTI_LINE_STYLE puts each field on its
    	// own line and prints null fields as <null>.
    	return ToStringBuilder.reflectionToString(this, ToStringStyle.MULTI_LINE_STYLE);
    }
}
