/*
 * Collects the lookup inputs for one customer as plain settable fields: a customer type, store
 * code and POS ID, plus the customer code and card number.
 */
package com.obvitro.upsalon.models.api;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * Asks for one customer by CustomerCode or CardNo.
 */
public class CustomerInfoRequest {

    private E_CustomerType CustomerType;
    private String StoreCode;
    private String PosID;
    /**
     * Nothing here requires either CustomerCode or CardNo to be set, or stops both from being set.
     * Any field left unset stays null.
     */
    private String CustomerCode;
    private String CardNo;

    public E_CustomerType getCustomerType() {
        return CustomerType;
    }

    public void setCustomerType(E_CustomerType customerType) {
        CustomerType = customerType;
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

    public String getCustomerCode() {
        return CustomerCode;
    }

    public void setCustomerCode(String customerCode) {
        CustomerCode = customerCode;
    }

    public String getCardNo() {
        return CardNo;
    }

    public void setCardNo(String cardNo) {
        CardNo = cardNo;
    }

    /**
     * Prints all five fields, nulls included.
     */
    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this, ToStringStyle.MULTI_LINE_STYLE);
    }
}
