/*
 * Carries the outcome of one point card transaction: approval code, extra data, balances, the
 * points changed, a reference number, a message and a status. The balances use boxed Double so an
 * absent value can stay null, while the two point getters turn null into zero.
 */
package com.obvitro.upsalon.models.api;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class PointCardTransactionResponseInfo {
	private String CardNo;
	private String ApproveCode;
	private String ExtData;
	private Double FlexgiftBalance;
	private Double PointBalance;
	private Double ChangePoint;
	private String RefNo;
	private String ResponseMessage;
	private int Status; 
	
	public String getCardNo() {
		return CardNo;
	}
	public void setCardNo(String cardNo) {
		CardNo = cardNo;
	}
	public String getApproveCode() {
		return ApproveCode;
	}
	public void setApproveCode(String approveCode) {
		ApproveCode = approveCode;
	}
	public String getExtData() {
		return ExtData;
	}
	public void setExtData(String extData) {
		ExtData = extData;
	}
	public Double getFlexgiftBalance() {
		return FlexgiftBalance;
	}
	public void setFlexgiftBalance(Double flexgiftBalance) {
		FlexgiftBalance = flexgiftBalance;
	}
	public Double getPointBalance() {
		// When the field is null, the int 0 is widened and boxed, so callers get 0.0 rather than
		// null. FlexgiftBalance has no such default, so its getter can return null.
		return PointBalance==null? 0 : PointBalance;
	}
	public void setPointBalance(Double pointBalance) {
		PointBalance = pointBalance;
	}
	public Double getChangePoint() {
		// Follows the same null-to-zero rule as getPointBalance, so a response with no ChangePoint
		// reads as 0.0.
		return ChangePoint==null? 0 : ChangePoint;
	}
	public void setChangePoint(Double changePoint) {
		ChangePoint = changePoint;
	}
	public String getRefNo() {
		return RefNo;
	}
	public void setRefNo(String refNo) {
		RefNo = refNo;
	}
	public String getResponseMessage() {
		return ResponseMessage;
	}
	public void setResponseMessage(String responseMessage) {
		ResponseMessage = responseMessage;
	}
	public int getStatus() {
		return Status;
	}
	public void setStatus(int status) {
		Status = status;
	}
	/**
	 * Reads the fields directly rather than through the getters. A null PointBalance or
	 * ChangePoint therefore prints as null here, even though the getters return 0.0.
	 */
	@Override
	public String toString() {
		return ToStringBuilder.reflectionToString(this, ToStringStyle.MULTI_LINE_STYLE);
	}
		 
}
