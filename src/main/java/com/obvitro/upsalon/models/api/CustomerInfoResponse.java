/*
 * Holds the result code and message of a customer call, plus one full CustomerInfo record and a
 * list of CustomerSimple rows. Whichever part the reply lacks stays null.
 */
package com.obvitro.upsalon.models.api;

import java.util.List;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * Answer of /Customer/CustomerInfo and /Customer/SaveCustomerInfo.
 */
public class CustomerInfoResponse {

    /**
     * Reads 0 when unset, as a primitive int.
     */
    private int ResponseCode;
    private String Message;
    /**
     * The field shares its name with its type. Java tells them apart by context, so the getter's
     * return type still means the class.
     */
    private CustomerInfo CustomerInfo;
    private List<CustomerSimple> CustomerList;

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

    public CustomerInfo getCustomerInfo() {
        return CustomerInfo;
    }

    public void setCustomerInfo(CustomerInfo customerInfo) {
        CustomerInfo = customerInfo;
    }

    public List<CustomerSimple> getCustomerList() {
        return CustomerList;
    }

    public void setCustomerList(List<CustomerSimple> customerList) {
        CustomerList = customerList;
    }

    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this, ToStringStyle.MULTI_LINE_STYLE);
    }
}
