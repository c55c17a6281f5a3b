/*
 * Holds a point card's current state: its number, status code, point balance and note. It also
 * holds the owning customer, both as a code and, optionally, as a full CustomerInfo.
 */
package com.obvitro.upsalon.models.api;

public class PointCardSimple {
	private String CardNo;
	private int Status;
	private double PointBalance;
	private String Note;
	private String CustomerCode;
	
	/**
	 * Independent of CustomerCode: setting one neither fills nor checks the other, and this field
	 * stays null unless set.
	 */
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
