/*
 * Carries the criteria for a gift card lookup: card type, store and POS identifiers, card number,
 * employee code and a flag asking for customer details. Callers fill it through the setters, and
 * toString prints every field by reflection, one per line.
 */
package com.obvitro.upsalon.models.api;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class GiftCardSearchRequest {
    private E_GiftCardType GiftCardType;
    private String StoreCode;
    private String PosID;
    private String CardNo;
    /**
     * A primitive, so it reads false until setIncludeCustomerInfo is called, and there is no
     * separate unset state.
     */
    private boolean IncludeCustomerInfo;
    private String EmployeeCode;



    @Override
    public String toString() {
        // reflectionToString reads the private fields directly, so the output shows the stored
        // values as they are, including nulls.
        return ToStringBuilder.reflectionToString(this, ToStringStyle.MULTI_LINE_STYLE);
    }
    public E_GiftCardType getGiftCardType() {
        return GiftCardType;
    }

    public void setGiftCardType(E_GiftCardType giftCardType) {
        GiftCardType = giftCardType;
    }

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

    public String getCardNo() {
        return CardNo;
    }

    public void setCardNo(String cardNo) {
        CardNo = cardNo;
    }

    public boolean isIncludeCustomerInfo() {
        return IncludeCustomerInfo;
    }

    public void setIncludeCustomerInfo(boolean includeCustomerInfo) {
        IncludeCustomerInfo = includeCustomerInfo;
    }

    public String getEmployeeCode() {
        return EmployeeCode;
    }

    public void setEmployeeCode(String employeeCode) {
        EmployeeCode = employeeCode;
    }
}
