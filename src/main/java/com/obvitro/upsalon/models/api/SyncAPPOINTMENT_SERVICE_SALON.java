/*
 * Carries one service line of an appointment: store code, IDX, SNO, item code, service time, an
 * open item name and price, a tab code and a start time. It appears as the element type of
 * SyncAPPOINTMENT_SALON's service list and has only getters and setters. It does not override
 * toString.
 */
package com.obvitro.upsalon.models.api;

import java.util.Date;

public class SyncAPPOINTMENT_SERVICE_SALON {
    private String STORE_CODE;
    /**
     * A primitive int here, while the parent's IDX is a nullable Integer. A null parent index
     * cannot be copied into this field without a check, or unboxing throws a NullPointerException.
     */
    private int IDX;
    /**
     * A primitive int, so it reads 0 when unset.
     */
    private int SNO;
    private String ITEM_CODE;
    private int SERVICE_TIME;
    private String OPEN_ITEM_NAME;
    /**
     * A boxed Double, so it can be null when no open price is given, unlike the int fields, which
     * default to 0.
     */
    private Double OPEN_ITEM_PRICE;
    private String TAB_CODE;
    /**
     * A Date held by reference, and null until a caller sets it.
     */
    private Date SERVICE_START_TIME;

    public String getSTORE_CODE() {
        return STORE_CODE;
    }

    public void setSTORE_CODE(String sTORE_CODE) {
        STORE_CODE = sTORE_CODE;
    }

    public int getIDX() {
        return IDX;
    }

    public void setIDX(int iDX) {
        IDX = iDX;
    }

    public int getSNO() {
        return SNO;
    }

    public void setSNO(int sNO) {
        SNO = sNO;
    }

    public String getITEM_CODE() {
        return ITEM_CODE;
    }

    public void setITEM_CODE(String iTEM_CODE) {
        ITEM_CODE = iTEM_CODE;
    }

    public int getSERVICE_TIME() {
        return SERVICE_TIME;
    }

    public void setSERVICE_TIME(int sERVICE_TIME) {
        SERVICE_TIME = sERVICE_TIME;
    }

    public String getOPEN_ITEM_NAME() {
        return OPEN_ITEM_NAME;
    }

    public void setOPEN_ITEM_NAME(String oPEN_ITEM_NAME) {
        OPEN_ITEM_NAME = oPEN_ITEM_NAME;
    }

    public Double getOPEN_ITEM_PRICE() {
        return OPEN_ITEM_PRICE;
    }

    public void setOPEN_ITEM_PRICE(Double oPEN_ITEM_PRICE) {
        OPEN_ITEM_PRICE = oPEN_ITEM_PRICE;
    }

    public String getTAB_CODE() {
        return TAB_CODE;
    }

    public void setTAB_CODE(String tAB_CODE) {
        TAB_CODE = tAB_CODE;
    }

    public Date getSERVICE_START_TIME() {
        return SERVICE_START_TIME;
    }

    public void setSERVICE_START_TIME(Date sERVICE_START_TIME) {
        SERVICE_START_TIME = sERVICE_START_TIME;
    }


}
