/*
 * Holds one coupon search reply: a numeric result code, a message, and separate coupon and package
 * lists. toString prints every field by reflection in multi-line form.
 */
package com.obvitro.upsalon.models.api;

import java.util.List;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * Answer of /CommonCoupon/CouponSearch: coupons and packages of the customer.
 */
public class CommonCouponSearchResponse {

    /**
     * Primitive int, so a reply without this value reads as 0, the same as an explicit 0.
     */
    private int ResponseCode;
    private String Message;
    private List<CouponSimple> CouponList;
    private List<PackageSimple> PackageList;

    public int getResponseCode() {
        return ResponseCode;
    }

    public void setResponseCode(int responseCode) {
        ResponseCode = responseCode;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }

    /**
     * Returns the stored list itself, which is null when none was set. Changes to it change this
     * response.
     */
    public List<CouponSimple> getCouponList() {
        return CouponList;
    }

    public void setCouponList(List<CouponSimple> couponList) {
        CouponList = couponList;
    }

    public List<PackageSimple> getPackageList() {
        return PackageList;
    }

    public void setPackageList(List<PackageSimple> packageList) {
        PackageList = packageList;
    }

    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this, ToStringStyle.MULTI_LINE_STYLE);
    }
}
