/*
 * Holds a gift card call result: code, message, and gift card and point card transaction details,
 * each of which may be null.
 */
package com.obvitro.upsalon.models.api;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * Answer of the gift card issue, sale, refund, add and disposal calls.
 */
public class GiftCardIssueResponse {

    /**
     * Primitive int, so an unset code reads as 0.
     */
    private int ResponseCode;
    private String Message;
    private GiftCardTransactionResponseInfo GiftCard;
    /**
     * Independent of GiftCard, so a reply may fill one, both or neither.
     */
    private PointCardTransactionResponseInfo PointCard;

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
     * Null-check before reading the transaction details.
     */
    public GiftCardTransactionResponseInfo getGiftCard() {
        return GiftCard;
    }

    public void setGiftCard(GiftCardTransactionResponseInfo giftCard) {
        GiftCard = giftCard;
    }

    public PointCardTransactionResponseInfo getPointCard() {
        return PointCard;
    }

    public void setPointCard(PointCardTransactionResponseInfo pointCard) {
        PointCard = pointCard;
    }

    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this, ToStringStyle.MULTI_LINE_STYLE);
    }
}
