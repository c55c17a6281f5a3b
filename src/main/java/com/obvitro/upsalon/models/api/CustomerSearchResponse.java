/*
 * Holds a customer search result: code, message, a list of matching CustomerSimple rows and a
 * single CustomerInfo, and either reply part may be null.
 */
package com.obvitro.upsalon.models.api;

import java.util.List;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * Answer of /Customer/CustomerSearch.
 */
public class CustomerSearchResponse {

    /**
     * Primitive int, so an unset code reads as 0.
     */
    private int ResponseCode;
    private String Message;
    /**
     * May be null or empty, and the getter hands back this same list.
     */
    private List<CustomerSimple> CustomerList;
    /**
     * Named like its type, but the getter's return type still resolves to the class.
     */
    private CustomerInfo CustomerInfo;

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

    public List<CustomerSimple> getCustomerList() {
        return CustomerList;
    }

    public void setCustomerList(List<CustomerSimple> customerList) {
        CustomerList = customerList;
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
