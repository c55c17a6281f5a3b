/*
 * Holds a gift card lookup result: code, message and at most one GiftCardSimple.
 */
package com.obvitro.upsalon.models.api;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * Answer of /GiftCard/GiftCardSearch.
 */
public class GiftCardSearchResponse {

    /**
     * Primitive int, 0 when unset.
     */
    private int ResponseCode;
    private String Message;
    /**
     * A single card, not a list, and null when the reply has none.
     */
    private GiftCardSimple GiftCard;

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

    public GiftCardSimple getGiftCard() {
        return GiftCard;
    }

    public void setGiftCard(GiftCardSimple giftCard) {
        GiftCard = giftCard;
    }

    /**
     * Multi-line dump that includes the nested card's own toString.
     */
    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this, ToStringStyle.MULTI_LINE_STYLE);
    }
}
