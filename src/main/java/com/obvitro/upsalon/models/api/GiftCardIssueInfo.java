/*
 * Collects the values supplied when issuing a gift card: card number or an auto-generate flag,
 * issued, discount and paid amounts with a pay type code, a reason and limitation text, holder and
 * contact details, an expiry date, an optional e-mail block, and employee and swipe data. Every
 * accessor is a plain read or write with no validation or derived value, so the caller must fill
 * the fields it needs before passing the object on. toString dumps all fields by reflection, and
 * nested objects are printed through their own toString.
 */
package com.obvitro.upsalon.models.api;

import java.util.Date;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class GiftCardIssueInfo {
	
	private String CardNo;
	/**
	 * No relation among IssueAmount, DiscountAmount and PayedAmount is enforced; for example, 100,
	 * 10 and 50 are all accepted as they stand.
	 */
	private double IssueAmount;
	private double DiscountAmount;
	private String PayTypeCode;
	private double PayedAmount;
	private String Reason;
	private String LimitationText;
	/**
	 * Stored by reference, so changing the Date after setExpDate also changes the value held here.
	 */
	private Date ExpDate;
	private String HolderCustomerCode;
	private String CustomerName;
	private String Mobile;
	private String EMail;
	private String Note;
	/**
	 * Nothing here ties IsAutoGen to CardNo. Both can be set at once, and any precedence is left
	 * to the code that consumes this object.
	 */
	private boolean IsAutoGen;
	/**
	 * Its accessors are named after the type (getGiftCardIssueSendEMailInfo), so introspection
	 * sees a property giftCardIssueSendEMailInfo, not sendEMailInfo. It stays null unless set.
	 */
	private GiftCardIssueSendEMailInfo SendEMailInfo;// 메일 전송 정보

	private String EmployeeCode;	
	/**
	 * Exposed through isIsSwip, so introspection names the property isSwip.
	 */
	private boolean IsSwip;
	private String TrackData;
	
	public String getCardNo() {
		return CardNo;
	}
	public void setCardNo(String cardNo) {
		CardNo = cardNo;
	}
	public double getIssueAmount() {
		return IssueAmount;
	}
	public void setIssueAmount(double issueAmount) {
		IssueAmount = issueAmount;
	}
	public double getDiscountAmount() {
		return DiscountAmount;
	}
	public void setDiscountAmount(double discountAmount) {
		DiscountAmount = discountAmount;
	}
	public String getPayTypeCode() {
		return PayTypeCode;
	}
	public void setPayTypeCode(String payTypeCode) {
		PayTypeCode = payTypeCode;
	}
	public double getPayedAmount() {
		return PayedAmount;
	}
	public void setPayedAmount(double payedAmount) {
		PayedAmount = payedAmount;
	}
	public String getReason() {
		return Reason;
	}
	public void setReason(String reason) {
		Reason = reason;
	}
	public String getLimitationText() {
		return LimitationText;
	}
	public void setLimitationText(String limitationText) {
		LimitationText = limitationText;
	}
	public Date getExpDate() {
		return ExpDate;
	}
	public void setExpDate(Date expDate) {
		ExpDate = expDate;
	}
	public String getHolderCustomerCode() {
		return HolderCustomerCode;
	}
	public void setHolderCustomerCode(String holderCustomerCode) {
		HolderCustomerCode = holderCustomerCode;
	}
	public String getCustomerName() {
		return CustomerName;
	}
	public void setCustomerName(String customerName) {
		CustomerName = customerName;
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
	public String getNote() {
		return Note;
	}
	public void setNote(String note) {
		Note = note;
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
	
	public boolean isIsAutoGen() {
		return IsAutoGen;
	}
	public void setIsAutoGen(boolean isAutoGen) {
		IsAutoGen = isAutoGen;
	}
	public GiftCardIssueSendEMailInfo getGiftCardIssueSendEMailInfo() {
		return SendEMailInfo;
	}
	public void setGiftCardIssueSendEMailInfo(GiftCardIssueSendEMailInfo giftCardIssueSendEMailInfo) {
		SendEMailInfo = giftCardIssueSendEMailInfo;
	}
	
	/**
	 * The reflective output includes TrackData and the customer contact fields, so any log line
	 * built from this string contains them.
	 */
	@Override
	public String toString() {
		return ToStringBuilder.reflectionToString(this, ToStringStyle.MULTI_LINE_STYLE);
	}
	
}
