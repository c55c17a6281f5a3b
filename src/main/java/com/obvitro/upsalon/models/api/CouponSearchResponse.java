/*
 * Result of a coupon search: an E_ResponseCode, a message and the matching coupons as CouponSimple
 * entries.
 */
package com.obvitro.upsalon.models.api;

import java.util.List;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class CouponSearchResponse {



    /**
     * Enum-typed here, whereas CustomerInfoMoreResponse stores its response code as an int.
     */
    private E_ResponseCode ResponseCode;



    private String Message;


    /**
     * Null until set; no empty list is created here, so readers must handle null as well as an
     * empty list.
     */
    private List<CouponSimple> CouponList;

    public E_ResponseCode getResponseCode() {
        return ResponseCode;
    }

    public void setResponseCode(E_ResponseCode responseCode) {
        ResponseCode = responseCode;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public List<CouponSimple> getCouponList() {
        return CouponList;
    }

    public void setCouponList(List<CouponSimple> couponList) {
        CouponList = couponList;
    }

    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this, ToStringStyle.MULTI_LINE_STYLE);
    }
}
