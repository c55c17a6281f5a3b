/*
 * Holds one entry made of store, date and number strings, an amount, several text fields and a
 * modification Date, reachable only through getters and setters since every field is private. The
 * accessors store and return values unchanged, and toString prints every field by reflection.
 */
package com.obvitro.upsalon.models.api.upsync;

import java.util.Date;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class uSyncCASHDRAW_LOG {

	private String STORE_CODE;
	private String HDATE;
	private String HNO;
	private String CASHDRAW_SECTION;
	private String POS_CODE;
	private String ACCOUNT_CODE;
	private String INPUT_TYPE;
	/**
	 * AMT is a boxed Double that is null until set; getAMT returns that null rather than zero.
	 */
	private Double AMT;
	private String REMA;
	private String REMB;
	private String REMC;
	private String MASTCODE;
	/**
	 * SALE_LINK and BANK_LINK are plain strings; nothing here resolves or validates them.
	 */
	private String SALE_LINK;
	private String BANK_LINK;
	private String MOD_EMP;
	/**
	 * MOD_DATE keeps the Date reference passed to setMOD_DATE, so changes the caller makes to that
	 * object afterwards also change this entry.
	 */
	private Date MOD_DATE;

	public String getSTORE_CODE() {
		return STORE_CODE;
	}

	public void setSTORE_CODE(String sTORE_CODE) {
		STORE_CODE = sTORE_CODE;
	}

	public String getHDATE() {
		return HDATE;
	}

	public void setHDATE(String hDATE) {
		HDATE = hDATE;
	}

	public String getHNO() {
		return HNO;
	}

	public void setHNO(String hNO) {
		HNO = hNO;
	}

	public String getCASHDRAW_SECTION() {
		return CASHDRAW_SECTION;
	}

	public void setCASHDRAW_SECTION(String cASHDRAW_SECTION) {
		CASHDRAW_SECTION = cASHDRAW_SECTION;
	}

	public String getPOS_CODE() {
		return POS_CODE;
	}

	public void setPOS_CODE(String pOS_CODE) {
		POS_CODE = pOS_CODE;
	}

	public String getACCOUNT_CODE() {
		return ACCOUNT_CODE;
	}

	public void setACCOUNT_CODE(String aCCOUNT_CODE) {
		ACCOUNT_CODE = aCCOUNT_CODE;
	}

	public String getINPUT_TYPE() {
		return INPUT_TYPE;
	}

	public void setINPUT_TYPE(String iNPUT_TYPE) {
		INPUT_TYPE = iNPUT_TYPE;
	}

	public Double getAMT() {
		return AMT;
	}

	public void setAMT(Double aMT) {
		AMT = aMT;
	}

	public String getREMA() {
		return REMA;
	}

	public void setREMA(String rEMA) {
		REMA = rEMA;
	}

	public String getREMB() {
		return REMB;
	}

	public void setREMB(String rEMB) {
		REMB = rEMB;
	}

	public String getREMC() {
		return REMC;
	}

	public void setREMC(String rEMC) {
		REMC = rEMC;
	}

	public String getMASTCODE() {
		return MASTCODE;
	}

	public void setMASTCODE(String mASTCODE) {
		MASTCODE = mASTCODE;
	}

	public String getSALE_LINK() {
		return SALE_LINK;
	}

	public void setSALE_LINK(String sALE_LINK) {
		SALE_LINK = sALE_LINK;
	}

	public String getBANK_LINK() {
		return BANK_LINK;
	}

	public void setBANK_LINK(String bANK_LINK) {
		BANK_LINK = bANK_LINK;
	}

	public String getMOD_EMP() {
		return MOD_EMP;
	}

	public void setMOD_EMP(String mOD_EMP) {
		MOD_EMP = mOD_EMP;
	}

	public Date getMOD_DATE() {
		return MOD_DATE;
	}

	public void setMOD_DATE(Date mOD_DATE) {
		MOD_DATE = mOD_DATE;
	}

	/**
	 * Reflection reads the private fields directly, so the output shows all sixteen of them even
	 * though none is public.
	 */
	@Override
	public String toString() {
		return ToStringBuilder.reflectionToString(this, ToStringStyle.MULTI_LINE_STYLE);
	}

}
