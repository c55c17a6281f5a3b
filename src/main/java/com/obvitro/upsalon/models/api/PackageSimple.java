/*
 * Carries one package record on top of the fields inherited from BaseCouponSimple: usage counts,
 * the owning customer, the item, a status code, a note, issue and expiry dates, a serial number
 * and a total issued amount. Each accessor stores or returns its value as given, with no checks
 * and no derived fields. toString dumps the whole object, inherited fields included.
 */
package com.obvitro.upsalon.models.api;

import java.util.Date;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class PackageSimple extends BaseCouponSimple{
	
	private String PackageNo;
	/**
	 * TotalCount, UseCount and BalanceCount are stored independently, and nothing here keeps
	 * BalanceCount equal to TotalCount minus UseCount. For example, after setTotalCount(10) and
	 * setUseCount(3), the balance still reads 0 until setBalanceCount is called.
	 */
	private int TotalCount;
	private int UseCount;
	private int BalanceCount;
	
	private String CustomerCode;
	private String CustomerName;
	
	private Date ExpireDate;
	private int Status;
	private String Note;
	private String ItemCode;
	private String ItemName;
	/**
	 * Starts as the moment the object is built, so a package that never gets setIssueDate reports
	 * its creation time. ExpireDate has no default and starts null.
	 */
	private Date IssueDate = new Date();
	private int Sno;
	private double TotalIssueAmount;

	
	public String getPackageNo() {
		return PackageNo;
	}
	public void setPackageNo(String packageNo) {
		PackageNo = packageNo;
	}
	public int getStatus() {
		return Status;
	}
	public void setStatus(int status) {
		Status = status;
	}
	public String getItemCode() {
		return ItemCode;
	}
	public void setItemCode(String itemCode) {
		ItemCode = itemCode;
	}

	public int getTotalCount() {
		return TotalCount;
	}
	public void setTotalCount(int totalCount) {
		TotalCount = totalCount;
	}
	public int getUseCount() {
		return UseCount;
	}
	public void setUseCount(int useCount) {
		UseCount = useCount;
	}
	public int getBalanceCount() {
		return BalanceCount;
	}
	public void setBalanceCount(int balanceCount) {
		BalanceCount = balanceCount;
	}
	public String getCustomerCode() {
		return CustomerCode;
	}
	public void setCustomerCode(String customerCode) {
		CustomerCode = customerCode;
	}
	
	public Date getExpireDate() {
		return ExpireDate;
	}
	public void setExpireDate(Date expireDate) {
		ExpireDate = expireDate;
	}
	public String getNote() {
		return Note;
	}
	public void setNote(String note) {
		Note = note;
	}
	public String getItemName() {
		return ItemName;
	}
	public void setItemName(String itemName) {
		ItemName = itemName;
	}
	public String getCustomerName() {
		return CustomerName;
	}
	public void setCustomerName(String customerName) {
		CustomerName = customerName;
	}
	public Date getIssueDate() {
		return IssueDate;
	}
	public void setIssueDate(Date issueDate) {
		IssueDate = issueDate;
	}
	public int getSno() {
		return Sno;
	}
	public void setSno(int sno) {
		Sno = sno;
	}
	public double getTotalIssueAmount() {
		return TotalIssueAmount;
	}
	public void setTotalIssueAmount(double totalIssueAmount) {
		TotalIssueAmount = totalIssueAmount;
	}
	/**
	 * reflectionToString walks this class and every superclass, so the multi-line output also
	 * lists the BaseCouponSimple fields. Static and transient fields are left out.
	 */
	@Override
	public String toString() {
		return ToStringBuilder.reflectionToString(this, ToStringStyle.MULTI_LINE_STYLE);
	}	
	
}
