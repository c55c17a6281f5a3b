/*
 * Request to save a customer: store code, POS ID, an E_CustomerType and a CustomerInfo object.
 */
package com.obvitro.upsalon.models.api;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class CustomerSaveRequest {


    private String StoreCode;

    private String PosID;

    private E_CustomerType CustomerType;

    public E_CustomerType getCustomerType() {
        return CustomerType;
    }

    public void setCustomerType(E_CustomerType customerType) {
        CustomerType = customerType;
    }

    /**
     * The field shares its name with its type CustomerInfo; inside this class the name used in an
     * expression refers to the field, while in a type position it names the class.
     */
    private CustomerInfo CustomerInfo;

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

    public CustomerInfo getCustomerInfo() {
        return CustomerInfo;
    }

    public void setCustomerInfo(CustomerInfo customerInfo) {
        CustomerInfo = customerInfo;
    }

    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this, ToStringStyle.MULTI_LINE_STYLE);
    }
}
