/*
 * Holds the result of a gift card transaction: card number, balances, point change, approval,
 * reference and access codes, a message and a status. The three amounts are boxed Doubles so they
 * can be left null, but their getters turn null into 0, so callers always get a number. toString
 * reads the raw fields and shows null instead.
 */
package com.obvitro.upsalon.models.api;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class GiftCardTransactionResponseInfo {
    private String CardNo;
    /**
     * Stays null until set, and getAmountBalance hides that null from callers.
     */
    private Double AmountBalance;
    private String ApproveCode;
    private String ExtData;
    private Double PointBalance;
    private Double ChangePoint;
    private String RefNo;
    private String AccessCode;
    private String ResponseMessage;
    /**
     * A primitive int, so it is 0 when never set.
     */
    private int Status;

    public String getCardNo() {
        return CardNo;
    }

    public void setCardNo(String cardNo) {
        CardNo = cardNo;
    }

    public Double getAmountBalance() {
        // The conditional mixes the int 0 with a Double, so the result is promoted to double and
        // reboxed: a null field returns 0.0, and a stored 12.5 returns 12.5. The null test runs
        // first, so unboxing never meets a null.
        return AmountBalance == null ? 0 : AmountBalance;
    }

    public void setAmountBalance(Double amountBalance) {
        AmountBalance = amountBalance;
    }

    public String getApproveCode() {
        return ApproveCode;
    }

    public void setApproveCode(String approveCode) {
        ApproveCode = approveCode;
    }

    public String getExtData() {
        return ExtData;
    }

    public void setExtData(String extData) {
        ExtData = extData;
    }

    public Double getPointBalance() {
        return PointBalance == null ? 0 : PointBalance;
    }

    public void setPointBalance(Double pointBalance) {
        PointBalance = pointBalance;
    }

    public Double getChangePoint() {
        return ChangePoint == null ? 0 : ChangePoint;
    }

    public void setChangePoint(Double changePoint) {
        ChangePoint = changePoint;
    }

    public String getRefNo() {
        return RefNo;
    }

    public void setRefNo(String refNo) {
        RefNo = refNo;
    }

    public String getResponseMessage() {
        return ResponseMessage;
    }

    public void setResponseMessage(String responseMessage) {
        ResponseMessage = responseMessage;
    }

    public String getAccessCode() {
        return AccessCode;
    }

    public void setAccessCode(String accessCode) {
        AccessCode = accessCode;
    }

    public int getStatus() {
        return Status;
    }

    public void setStatus(int status) {
        Status = status;
    }

    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this, ToStringStyle.MULTI_LINE_STYLE);
    }
}
