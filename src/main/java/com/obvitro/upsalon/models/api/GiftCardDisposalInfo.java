/*
 * Plain holder for one gift card disposal: card number, deducted amount, remaining balance,
 * employee code, swipe flag with track data, and check and reference numbers. Setters store values
 * unchecked, and nothing here relates Amount to Balance. No toString override exists, so logging
 * it prints only the default identity string.
 */
package com.obvitro.upsalon.models.api;

public class GiftCardDisposalInfo {
	
	private String CardNo;
	private double Amount;                 // 기프트카드 차감금액	
	private double Balance;                // 카드 잔액
	private String EmployeeCode;
	/**
	 * Read through isIsSwip, from which JavaBeans introspection derives the property name isSwip.
	 */
	private boolean IsSwip;
	private String TrackData;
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
	public double getBalance() {
		return Balance;
	}
	public void setBalance(double balance) {
		Balance = balance;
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
