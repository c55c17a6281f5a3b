/*
 * Describes a lookup of one point card by number, scoped to a store and POS, with an employee code
 * and a flag asking for customer details in the result.
 */
package com.obvitro.upsalon.models.api;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class PointCardSearchRequest {
	private String StoreCode;
	private String PosID;
	private String CardNo;
	private E_PointCardType PointCardType;
	/**
	 * Defaults to false, so customer details are only requested once setIncludeCustomerInfo(true)
	 * is called.
	 */
	private boolean IncludeCustomerInfo;
	private String EmployeeCode;

	/**
	 * Builds a multi-line dump of all six fields by reflection, using the capitalized field names
	 * as labels. Null fields are printed too.
	 */
	@Override
	public String toString() {
		return ToStringBuilder.reflectionToString(this, ToStringStyle.MULTI_LINE_STYLE);
	}
	
	public E_PointCardType getPointCardType() {
		return PointCardType;
	}
	public void setPointCardType(E_PointCardType pointCardType) {
		PointCardType = pointCardType;
	}
	public String getStoreCode() {
		return StoreCode;
	}
	public void setStoreCode(String storeCode) {
		StoreCode = storeCode;
	}
	public String getPosID() {
		return PosID;
	}
	public void setPosID(String posID) {
		PosID = posID;
	}
	
	public String getCardNo() {
		return CardNo;
	}
	public void setCardNo(String cardNo) {
		CardNo = cardNo;
	}
	public boolean isIncludeCustomerInfo() {
		return IncludeCustomerInfo;
	}
	public void setIncludeCustomerInfo(boolean includeCustomerInfo) {
		IncludeCustomerInfo = includeCustomerInfo;
	}

	public String getEmployeeCode() {
		return EmployeeCode;
	}

	public void setEmployeeCode(String employeeCode) {
		EmployeeCode = employeeCode;
	}
	
	
}
