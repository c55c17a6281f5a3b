/*
 * Holds the answer of the point card calls: a response code, a message, and the transaction
 * details of a point card and of a gift card. Accessors only store and return references; nothing
 * here picks which card part is filled.
 */
package com.obvitro.upsalon.models.api;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * Answer of the point card sale, refund, add and redeem calls.
 */
public class PointCardIssueResponse {

    private int ResponseCode;
    private String Message;
    /**
     * The point card part and the gift card part are separate fields, and either one stays null
     * when it was never set.
     */
    private PointCardTransactionResponseInfo PointCard;
    /**
     * Callers have to test for null on the gift card part on its own, apart from the point card
     * part.
     */
    private GiftCardTransactionResponseInfo GiftCard;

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

    public PointCardTransactionResponseInfo getPointCard() {
        return PointCard;
    }

    public void setPointCard(PointCardTransactionResponseInfo pointCard) {
        PointCard = pointCard;
    }

    public GiftCardTransactionResponseInfo getGiftCard() {
        return GiftCard;
    }

    public void setGiftCard(GiftCardTransactionResponseInfo giftCard) {
        GiftCard = giftCard;
    }

    @Override
    public String toString() {
        // The multi-line style puts each field on its own line, so nested card objects print
        // through their own toString.
        return ToStringBuilder.reflectionToString(this, ToStringStyle.MULTI_LINE_STYLE);
    }
}
