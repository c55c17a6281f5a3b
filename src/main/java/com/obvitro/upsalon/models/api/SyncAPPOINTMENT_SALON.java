/*
 * Carries one salon appointment record for synchronisation: customer contact details, employee,
 * date and time, link and repeat indexes, order and sale links, and audit dates. It also owns a
 * list of SyncAPPOINTMENT_SERVICE_SALON child rows. It has no logic. Unlike the store version
 * classes it does not override toString, so printing it gives Object's default text rather than
 * the field values.
 */
package com.obvitro.upsalon.models.api;

import java.util.Date;
import java.util.List;

public class SyncAPPOINTMENT_SALON {
    private String STORE_CODE;
    /**
     * Boxed, so a record that has not yet been assigned an index can carry null. The child rows
     * use a primitive int IDX, which cannot be null.
     */
    private Integer IDX;
    private String CUSTOMER_CODE;
    private Integer REG_TYPE;
    /**
     * A second index, kept separately from IDX and also nullable.
     */
    private Integer LOCAL_IDX;
    private String FIRST_NAME;
    private String LAST_NAME;
    private String MOBILE;
    private String CUSTOMER_CARD;
    private String EMAIL;
    private String EMPLOYEE_CODE;
    /**
     * A primitive int, so it reads 0 when unset, unlike the nullable Integer fields around it.
     */
    private int SERVICE_TIME;
    /**
     * The date and time are kept as separate strings and are not parsed or checked here. Their
     * format is whatever the caller supplies.
     */
    private String APPOINTMENT_DATE;
    private String APPOINTMENT_TIME;
    /**
     * LINK_IDX and REPEAT_IDX are nullable Integers, so null is the value when no link or repeat
     * is present.
     */
    private Integer LINK_IDX;
    private Integer REPEAT_IDX;
    private String SYNC_POS_ID;
    private String ORDER_LINK;
    private String SALE_LINK;
    /**
     * Null when no value has been set. The setter keeps the caller's Date reference.
     */
    private Date EMAIL_SEND_DATE;
    private String NOTE;
    private String REG_EMPCODE;
    /**
     * REG_DATE and UPDATE_DATE are both plain Date references with no defaults, so each stays null
     * until a caller sets it.
     */
    private Date REG_DATE;
    private Date UPDATE_DATE;	//날짜 업데이트

    // 종속리스트
    private List<SyncAPPOINTMENT_SERVICE_SALON> APPOINTMENT_SERVICE_SALON_LIST;

    public String getSTORE_CODE() {
        return STORE_CODE;
    }

    public void setSTORE_CODE(String sTORE_CODE) {
        STORE_CODE = sTORE_CODE;
    }

    public Integer getIDX() {
        return IDX;
    }

    public void setIDX(Integer iDX) {
        IDX = iDX;
    }

    public String getCUSTOMER_CODE() {
        return CUSTOMER_CODE;
    }

    public void setCUSTOMER_CODE(String cUSTOMER_CODE) {
        CUSTOMER_CODE = cUSTOMER_CODE;
    }

    public Integer getREG_TYPE() {
        return REG_TYPE;
    }

    public void setREG_TYPE(Integer rEG_TYPE) {
        REG_TYPE = rEG_TYPE;
    }

    public Integer getLOCAL_IDX() {
        return LOCAL_IDX;
    }

    public void setLOCAL_IDX(Integer lOCAL_IDX) {
        LOCAL_IDX = lOCAL_IDX;
    }

    public String getFIRST_NAME() {
        return FIRST_NAME;
    }

    public void setFIRST_NAME(String fIRST_NAME) {
        FIRST_NAME = fIRST_NAME;
    }

    public String getLAST_NAME() {
        return LAST_NAME;
    }

    public void setLAST_NAME(String lAST_NAME) {
        LAST_NAME = lAST_NAME;
    }

    public String getMOBILE() {
        return MOBILE;
    }

    public void setMOBILE(String mOBILE) {
        MOBILE = mOBILE;
    }

    public String getCUSTOMER_CARD() {
        return CUSTOMER_CARD;
    }

    public void setCUSTOMER_CARD(String cUSTOMER_CARD) {
        CUSTOMER_CARD = cUSTOMER_CARD;
    }

    public String getEMAIL() {
        return EMAIL;
    }

    public void setEMAIL(String eMAIL) {
        EMAIL = eMAIL;
    }

    public String getEMPLOYEE_CODE() {
        return EMPLOYEE_CODE;
    }

    public void setEMPLOYEE_CODE(String eMPLOYEE_CODE) {
        EMPLOYEE_CODE = eMPLOYEE_CODE;
    }

    public int getSERVICE_TIME() {
        return SERVICE_TIME;
    }

    public void setSERVICE_TIME(int sERVICE_TIME) {
        SERVICE_TIME = sERVICE_TIME;
    }

    public String getAPPOINTMENT_DATE() {
        return APPOINTMENT_DATE;
    }

    public void setAPPOINTMENT_DATE(String aPPOINTMENT_DATE) {
        APPOINTMENT_DATE = aPPOINTMENT_DATE;
    }

    public String getAPPOINTMENT_TIME() {
        return APPOINTMENT_TIME;
    }

    public void setAPPOINTMENT_TIME(String aPPOINTMENT_TIME) {
        APPOINTMENT_TIME = aPPOINTMENT_TIME;
    }

    public Integer getLINK_IDX() {
        return LINK_IDX;
    }

    public void setLINK_IDX(Integer lINK_IDX) {
        LINK_IDX = lINK_IDX;
    }

    public Integer getREPEAT_IDX() {
        return REPEAT_IDX;
    }

    public void setREPEAT_IDX(Integer rEPEAT_IDX) {
        REPEAT_IDX = rEPEAT_IDX;
    }

    public String getSYNC_POS_ID() {
        return SYNC_POS_ID;
    }

    public void setSYNC_POS_ID(String sYNC_POS_ID) {
        SYNC_POS_ID = sYNC_POS_ID;
    }

    public String getORDER_LINK() {
        return ORDER_LINK;
    }

    public void setORDER_LINK(String oRDER_LINK) {
        ORDER_LINK = oRDER_LINK;
    }

    public String getSALE_LINK() {
        return SALE_LINK;
    }

    public void setSALE_LINK(String sALE_LINK) {
        SALE_LINK = sALE_LINK;
    }

    public Date getEMAIL_SEND_DATE() {
        return EMAIL_SEND_DATE;
    }

    public void setEMAIL_SEND_DATE(Date eMAIL_SEND_DATE) {
        EMAIL_SEND_DATE = eMAIL_SEND_DATE;
    }

    public String getNOTE() {
        return NOTE;
    }

    public void setNOTE(String nOTE) {
        NOTE = nOTE;
    }

    public String getREG_EMPCODE() {
        return REG_EMPCODE;
    }

    public void setREG_EMPCODE(String rEG_EMPCODE) {
        REG_EMPCODE = rEG_EMPCODE;
    }

    public Date getREG_DATE() {
        return REG_DATE;
    }

    public void setREG_DATE(Date rEG_DATE) {
        REG_DATE = rEG_DATE;
    }

    public Date getUPDATE_DATE() {
        return UPDATE_DATE;
    }

    public void setUPDATE_DATE(Date uPDATE_DATE) {
        UPDATE_DATE = uPDATE_DATE;
    }

    /**
     * Returns the stored list itself, not a copy, so a caller that adds or removes rows changes
     * this object. The result is null if the list was never set.
     */
    public List<SyncAPPOINTMENT_SERVICE_SALON> getAPPOINTMENT_SERVICE_SALON_LIST() {
        return APPOINTMENT_SERVICE_SALON_LIST;
    }

    /**
     * Stores the given reference directly, so the caller and this object then share one list.
     */
    public void setAPPOINTMENT_SERVICE_SALON_LIST(List<SyncAPPOINTMENT_SERVICE_SALON> aPPOINTMENT_SERVICE_SALON_LIST) {
        APPOINTMENT_SERVICE_SALON_LIST = aPPOINTMENT_SERVICE_SALON_LIST;
    }


}
