/*
 * Carries seven plain string fields, none validated or derived from another, with a getter and
 * setter for each.
 */
package com.obvitro.upsalon.models.api;

import com.obvitro.upsalon.salon.CustomerRow;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * One row of a customer search result; also an item row of the customer lists, beside the
 * CustomerHeader rows.
 */
public class CustomerSimple extends CustomerRow {

    private String CustomerCode;
    /**
     * Stored apart from FirstName and LastName, and none is built from the others.
     */
    private String CustomerName;
    private String FirstName;
    private String LastName;
    private String Mobile;
    /**
     * Spelled EMail, with getEMail and setEMail, while CustomerInfo uses Email, so code copying
     * between the two must map these by hand.
     */
    private String EMail;
    /**
     * Card number kept as a string, null when unset.
     */
    private String CardNo;

    public String getCustomerCode() {
        return CustomerCode;
    }

    public void setCustomerCode(String customerCode) {
        CustomerCode = customerCode;
    }

    public String getCustomerName() {
        return CustomerName;
    }

    public void setCustomerName(String customerName) {
        CustomerName = customerName;
    }

    public String getFirstName() {
        return FirstName;
    }

    public void setFirstName(String firstName) {
        FirstName = firstName;
    }

    public String getLastName() {
        return LastName;
    }

    public void setLastName(String lastName) {
        LastName = lastName;
    }

    public String getMobile() {
        return Mobile;
    }

    public void setMobile(String mobile) {
        Mobile = mobile;
    }

    public String getEMail() {
        return EMail;
    }

    public void setEMail(String eMail) {
        EMail = eMail;
    }

    public String getCardNo() {
        return CardNo;
    }

    public void setCardNo(String cardNo) {
        CardNo = cardNo;
    }

    /**
     * Reflection walks up the class chain, so fields declared in CustomerRow are printed too,
     * beside these seven.
     */
    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this, ToStringStyle.MULTI_LINE_STYLE);
    }
}
