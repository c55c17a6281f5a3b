/*
 * Single-coupon form of the sale request: store code, POS ID and one CouponSaleInfo, with a
 * multi-line reflective toString.
 */
package com.obvitro.upsalon.models.api;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class CouponSaleRequest {

    private String StoreCode;

    private String PosID;

    /**
     * Null until setCoupon is called; toString then prints a null marker for it rather than
     * failing.
     */
    private CouponSaleInfo Coupon;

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

    public CouponSaleInfo getCoupon() {
        return Coupon;
    }

    public void setCoupon(CouponSaleInfo coupon) {
        // Stores the given instance itself, so later changes to that CouponSaleInfo show through
        // this request.
        Coupon = coupon;
    }

    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this, ToStringStyle.MULTI_LINE_STYLE);
    }
}
