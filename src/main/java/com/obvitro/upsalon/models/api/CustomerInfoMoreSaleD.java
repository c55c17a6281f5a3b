/*
 * One detail line of a sale, carrying store code, HDate, HNo and the int numbers SNo and LNo, with
 * an item code and name.
 */
package com.obvitro.upsalon.models.api;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class CustomerInfoMoreSaleD {

    /**
     * StoreCode, HDate and HNo have the same names and String types as the fields of
     * CustomerInfoMoreSaleH; this class holds no reference to a header object.
     */
    private String StoreCode;

    /**
     * HDate is a String, not a Date, so no parsing or format check happens here.
     */
    private String HDate;

    private String HNo;

    private int SNo;

    private int LNo;


    private String ItemName;

    private String ItemCode;

    public String getStoreCode() {
        return StoreCode;
    }

    public void setStoreCode(String storeCode) {
        StoreCode = storeCode;
    }

    public String getHDate() {
        return HDate;
    }

    public void setHDate(String hDate) {
        HDate = hDate;
    }

    public String getHNo() {
        return HNo;
    }

    public void setHNo(String hNo) {
        HNo = hNo;
    }

    public int getSNo() {
        return SNo;
    }

    public void setSNo(int sNo) {
        SNo = sNo;
    }

    public int getLNo() {
        return LNo;
    }

    public void setLNo(int lNo) {
        LNo = lNo;
    }

    public String getItemName() {
        return ItemName;
    }

    public void setItemName(String itemName) {
        ItemName = itemName;
    }

    public String getItemCode() {
        return ItemCode;
    }

    public void setItemCode(String itemCode) {
        ItemCode = itemCode;
    }

    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this, ToStringStyle.MULTI_LINE_STYLE);
    }
}
