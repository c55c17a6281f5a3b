/*
 * Holds one gift card's summary as plain get/set pairs: card number, status code, amount and point
 * balances, a note, and the holder's customer code alongside an optional CustomerInfo object.
 * There is no toString override, so printing it gives Object's default class-and-hash text.
 */
package com.obvitro.upsalon.models.api;

public class GiftCardSimple {
    private String CardNo;
    /**
     * The int and double fields default to 0 and 0.0, so an unset status or balance can't be told
     * apart from a real zero.
     */
    private int Status;
    private double AmountBalance;
    private double PointBalance;
    private String Note;
    private String CustomerCode;
    private CustomerInfo Customer;

    public String getCardNo() {
        return CardNo;
    }

    public void setCardNo(String cardNo) {
        CardNo = cardNo;
    }

    public int getStatus() {
        return Status;
    }

    public void setStatus(int status) {
        Status = status;
    }

    public double getAmountBalance() {
        return AmountBalance;
    }

    public void setAmountBalance(double amountBalance) {
        AmountBalance = amountBalance;
    }

    public double getPointBalance() {
        return PointBalance;
    }

    public void setPointBalance(double pointBalance) {
        PointBalance = pointBalance;
    }

    public String getNote() {
        return Note;
    }

    public void setNote(String note) {
        Note = note;
    }

    public String getCustomerCode() {
        return CustomerCode;
    }

    public void setCustomerCode(String customerCode) {
        CustomerCode = customerCode;
    }

    public CustomerInfo getCustomer() {
        return Customer;
    }

    public void setCustomer(CustomerInfo customer) {
        Customer = customer;
    }
}
