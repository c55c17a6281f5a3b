/*
 * Per-coupon outcome of a transaction: the coupon number, remaining count, a message and an
 * E_CouponStatus.
 */
package com.obvitro.upsalon.models.api;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class CouponTransactionResponseInfo	 {

    private String CouponNo;
    /**
     * Primitive int, so a response that never sets it reports 0 rather than null.
     */
    private int BalanceCount;
    private String ResponseMessage;
    /**
     * Enum-typed, while CouponSimple keeps its status as a raw int.
     */
    private E_CouponStatus Status;

    public String getCouponNo() {
        return CouponNo;
    }

    public void setCouponNo(String couponNo) {
        CouponNo = couponNo;
    }

    public int getBalanceCount() {
        return BalanceCount;
    }

    public void setBalanceCount(int balanceCount) {
        BalanceCount = balanceCount;
    }

    public String getResponseMessage() {
        return ResponseMessage;
    }

    public void setResponseMessage(String responseMessage) {
        ResponseMessage = responseMessage;
    }

    public E_CouponStatus getStatus() {
        return Status;
    }

    public void setStatus(E_CouponStatus status) {
        Status = status;
    }

    @Override
    public String toString() {
        // Multi-line reflective output lists all four fields, with unset ones shown as a null
        // marker.
        return ToStringBuilder.reflectionToString(this, ToStringStyle.MULTI_LINE_STYLE);
    }
}
