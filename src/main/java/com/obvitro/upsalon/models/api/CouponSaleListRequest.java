/*
 * Batch form of CouponSaleRequest: one store code and POS ID shared by a list of CouponSaleInfo
 * entries.
 */
package com.obvitro.upsalon.models.api;

import java.util.List;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class CouponSaleListRequest {

    private String StoreCode;

    private String PosID;

    /**
     * Starts null; the getter returns the stored list itself, so changes made through it change
     * this request.
     */
    private List<CouponSaleInfo> CouponList;

    public String getStoreCode() {
        return StoreCode;
    }

    public void setStoreCode(String storeCode) {
        StoreCode = storeCode;
    }

    public String getPosID() {
        return PosID;
    }

    public void setPosID(String posID) {
        PosID = posID;
    }

    public List<CouponSaleInfo> getCouponList() {
        return CouponList;
    }

    public void setCouponList(List<CouponSaleInfo> couponList) {
        CouponList = couponList;
    }

    @Override
    public String toString() {
        // Each list element is shown through its own toString inside the multi-line output.
        return ToStringBuilder.reflectionToString(this, ToStringStyle.MULTI_LINE_STYLE);
    }
}
