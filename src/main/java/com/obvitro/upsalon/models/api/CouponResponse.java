/*
 * Wraps a coupon call result: code, message and the coupon transaction details, which stay null
 * when the reply carries none.
 */
package com.obvitro.upsalon.models.api;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * Answer of /Coupon/CouponSale and /Coupon/CouponAdd.
 */
public class CouponResponse {

    /**
     * Unset reads as 0, since the field is a primitive int.
     */
    private int ResponseCode;
    private String Message;
    private CouponTransactionResponseInfo Coupon;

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
     * Check for null before use, since nothing here fills it in by default.
     */
    public CouponTransactionResponseInfo getCoupon() {
        return Coupon;
    }

    public void setCoupon(CouponTransactionResponseInfo coupon) {
        Coupon = coupon;
    }

    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this, ToStringStyle.MULTI_LINE_STYLE);
    }
}
