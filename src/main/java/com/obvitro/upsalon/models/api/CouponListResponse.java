/*
 * Carries only a result code and a message, with a multi-line toString built from its fields by
 * reflection.
 */
package com.obvitro.upsalon.models.api;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * Answer of /Coupon/CouponListAdd.
 */
public class CouponListResponse {

    /**
     * Primitive int, so an unset code stays at the default 0.
     */
    private int ResponseCode;
    private String Message;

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

    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this, ToStringStyle.MULTI_LINE_STYLE);
    }
}
