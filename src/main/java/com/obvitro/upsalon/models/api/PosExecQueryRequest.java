/*
 * Asks for the POS queries of one store and POS, with a query type that picks between the two
 * constants below and a LastDate bound.
 */
package com.obvitro.upsalon.models.api;

import java.util.Date;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class PosExecQueryRequest {
	/**
	 * QueryType is an int that defaults to 0, so a request that never calls setQueryType asks for
	 * MSSQL.
	 */
	public static final int MSSQL = 0;
	public static final int SQLLITE = 1;
	
	private String StoreCode;
	private String PosID;
	private int QueryType;
	/**
	 * Defaults to the time the request object is created, not to null.
	 */
	private Date LastDate = new Date();
	
	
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
	public int getQueryType() {
		return QueryType;
	}
	public void setQueryType(int queryType) {
		QueryType = queryType;
	}
	public Date getLastDate() {
		return LastDate;
	}
	public void setLastDate(Date lastDate) {
		LastDate = lastDate;
	}
	@Override
	public String toString() {
		return ToStringBuilder.reflectionToString(this, ToStringStyle.MULTI_LINE_STYLE);
	}
	
}
