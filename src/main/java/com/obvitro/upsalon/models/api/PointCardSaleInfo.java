/*
 * Holds the card-side details of one point card sale: card number, amount, employee code, a swipe
 * flag with its track data, and check and reference numbers. Accessors store values as given, with
 * no validation and no toString override.
 */
package com.obvitro.upsalon.models.api;

public class PointCardSaleInfo {
	private String CardNo;
	private double Amount;
	private String EmployeeCode;
	private String TrackData;
	/**
	 * Defaults to false and is read through isIsSwip, which puts the is prefix in front of the
	 * field name.
	 */
	private boolean IsSwip;
	private String CheckNo;
	private String RefNo;
	
	public String getCardNo() {
		return CardNo;
	}
	public void setCardNo(String cardNo) {
		CardNo = cardNo;
	}
	public double getAmount() {
		return Amount;
	}
	public void setAmount(double amount) {
		Amount = amount;
	}
	public String getEmployeeCode() {
		return EmployeeCode;
	}
	public void setEmployeeCode(String employeeCode) {
		EmployeeCode = employeeCode;
	}
	public boolean isIsSwip() {
		return IsSwip;
	}
	public void setIsSwip(boolean isSwip) {
		IsSwip = isSwip;
	}
	public String getTrackData() {
		return TrackData;
	}
	public void setTrackData(String trackData) {
		TrackData = trackData;
	}
	public String getCheckNo() {
		return CheckNo;
	}
	public void setCheckNo(String checkNo) {
		CheckNo = checkNo;
	}
	public String getRefNo() {
		return RefNo;
	}
	public void setRefNo(String refNo) {
		RefNo = refNo;
	}
	
}
