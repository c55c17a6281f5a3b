/*
 * Holds one record of 30 values as a mutable bean, with a getter and setter per field and a
 * reflective toString, and performs no calculation or validation. Its first four fields repeat the
 * names and types of those in uSyncSALE_H. SNO and SETITEM_SNO appear again, with the same types,
 * in uSyncSALE_ITEM_COMMISSION.
 */
package com.obvitro.upsalon.models.api.upsync;

import java.util.Date;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class uSyncSALE_ITEM {

	private String STORE_CODE;
	private String HDATE;
	private String SALENUM;
	private String POS_CODE;
	/**
	 * SNO and SETITEM_SNO are primitive ints, unlike the boxed CANCEL_SNO. When never set they
	 * read as 0, so a real 0 cannot be told apart from an unset value.
	 */
	private int SNO;
	private int SETITEM_SNO;
	private String ITEM_POS_CODE;
	private String ITEM_CODE;
	private String SETITEMCODE;
	private String TAB_CODE;
	/**
	 * QTY is a Double, so a fractional quantity such as 1.5 is stored as given. No code here
	 * multiplies it by PRICE or adds SETITEM_ADD_PRICE and MODIFIER_ADD_PRICE into AMT.
	 */
	private Double QTY;
	private Double PRICE;
	private Double SETITEM_ADD_PRICE;
	private Double MODIFIER_ADD_PRICE;
	private Double AMT;
	private Double TAX0;
	private Double TAX1;
	private Double TAX2;
	/**
	 * The discount fields are plain strings plus a Double, and no check ties DISCOUNT_TYPE to
	 * DISCOUNT_AMT or COUPON_NO.
	 */
	private String DISCOUNT_SECTION;
	private String DISCOUNT_TYPE;
	private Double DISCOUNT_AMT;
	private String COUPON_NO;
	private Double ORDER_DISCOUNT;
	private Double SPRICE;
	/**
	 * Boxed, so it reads as null when unset, while SNO reads as 0; assigning getCANCEL_SNO() to an
	 * int then throws NullPointerException.
	 */
	private Integer CANCEL_SNO;
	private String CANCEL_REASON;
	private String CANCEL_EMP;
	/**
	 * The setter keeps the caller's Date object itself, so mutating that object afterwards also
	 * changes this record.
	 */
	private Date MOD_DATE;
	private String MOD_EMP;
	private String OPEN_ITEM_NAME;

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

	public String getSALENUM() {
		return SALENUM;
	}

	public void setSALENUM(String sALENUM) {
		SALENUM = sALENUM;
	}

	public String getPOS_CODE() {
		return POS_CODE;
	}

	public void setPOS_CODE(String pOS_CODE) {
		POS_CODE = pOS_CODE;
	}

	public int getSNO() {
		return SNO;
	}

	/**
	 * Accepts any int, including 0 and negative values; nothing here keeps SNO unique across
	 * records.
	 */
	public void setSNO(int sNO) {
		SNO = sNO;
	}

	public int getSETITEM_SNO() {
		return SETITEM_SNO;
	}

	public void setSETITEM_SNO(int sETITEM_SNO) {
		SETITEM_SNO = sETITEM_SNO;
	}

	public String getITEM_POS_CODE() {
		return ITEM_POS_CODE;
	}

	public void setITEM_POS_CODE(String iTEM_POS_CODE) {
		ITEM_POS_CODE = iTEM_POS_CODE;
	}

	public String getITEM_CODE() {
		return ITEM_CODE;
	}

	public void setITEM_CODE(String iTEM_CODE) {
		ITEM_CODE = iTEM_CODE;
	}

	public String getSETITEMCODE() {
		return SETITEMCODE;
	}

	public void setSETITEMCODE(String sETITEMCODE) {
		SETITEMCODE = sETITEMCODE;
	}

	public String getTAB_CODE() {
		return TAB_CODE;
	}

	public void setTAB_CODE(String tAB_CODE) {
		TAB_CODE = tAB_CODE;
	}

	public Double getQTY() {
		return QTY;
	}

	public void setQTY(Double qTY) {
		QTY = qTY;
	}

	public Double getPRICE() {
		return PRICE;
	}

	public void setPRICE(Double pRICE) {
		PRICE = pRICE;
	}

	public Double getSETITEM_ADD_PRICE() {
		return SETITEM_ADD_PRICE;
	}

	public void setSETITEM_ADD_PRICE(Double sETITEM_ADD_PRICE) {
		SETITEM_ADD_PRICE = sETITEM_ADD_PRICE;
	}

	public Double getMODIFIER_ADD_PRICE() {
		return MODIFIER_ADD_PRICE;
	}

	public void setMODIFIER_ADD_PRICE(Double mODIFIER_ADD_PRICE) {
		MODIFIER_ADD_PRICE = mODIFIER_ADD_PRICE;
	}

	public Double getAMT() {
		return AMT;
	}

	public void setAMT(Double aMT) {
		AMT = aMT;
	}

	public Double getTAX0() {
		return TAX0;
	}

	public void setTAX0(Double tAX0) {
		TAX0 = tAX0;
	}

	public Double getTAX1() {
		return TAX1;
	}

	public void setTAX1(Double tAX1) {
		TAX1 = tAX1;
	}

	public Double getTAX2() {
		return TAX2;
	}

	public void setTAX2(Double tAX2) {
		TAX2 = tAX2;
	}

	public String getDISCOUNT_SECTION() {
		return DISCOUNT_SECTION;
	}

	public void setDISCOUNT_SECTION(String dISCOUNT_SECTION) {
		DISCOUNT_SECTION = dISCOUNT_SECTION;
	}

	public String getDISCOUNT_TYPE() {
		return DISCOUNT_TYPE;
	}

	public void setDISCOUNT_TYPE(String dISCOUNT_TYPE) {
		DISCOUNT_TYPE = dISCOUNT_TYPE;
	}

	public Double getDISCOUNT_AMT() {
		return DISCOUNT_AMT;
	}

	public void setDISCOUNT_AMT(Double dISCOUNT_AMT) {
		DISCOUNT_AMT = dISCOUNT_AMT;
	}

	public String getCOUPON_NO() {
		return COUPON_NO;
	}

	public void setCOUPON_NO(String cOUPON_NO) {
		COUPON_NO = cOUPON_NO;
	}

	public Double getORDER_DISCOUNT() {
		return ORDER_DISCOUNT;
	}

	public void setORDER_DISCOUNT(Double oRDER_DISCOUNT) {
		ORDER_DISCOUNT = oRDER_DISCOUNT;
	}

	public Double getSPRICE() {
		return SPRICE;
	}

	public void setSPRICE(Double sPRICE) {
		SPRICE = sPRICE;
	}

	public Integer getCANCEL_SNO() {
		return CANCEL_SNO;
	}

	public void setCANCEL_SNO(Integer cANCEL_SNO) {
		CANCEL_SNO = cANCEL_SNO;
	}

	public String getCANCEL_REASON() {
		return CANCEL_REASON;
	}

	public void setCANCEL_REASON(String cANCEL_REASON) {
		CANCEL_REASON = cANCEL_REASON;
	}

	public String getCANCEL_EMP() {
		return CANCEL_EMP;
	}

	public void setCANCEL_EMP(String cANCEL_EMP) {
		CANCEL_EMP = cANCEL_EMP;
	}

	public Date getMOD_DATE() {
		return MOD_DATE;
	}

	public void setMOD_DATE(Date mOD_DATE) {
		MOD_DATE = mOD_DATE;
	}

	public String getMOD_EMP() {
		return MOD_EMP;
	}

	public void setMOD_EMP(String mOD_EMP) {
		MOD_EMP = mOD_EMP;
	}

	public String getOPEN_ITEM_NAME() {
		return OPEN_ITEM_NAME;
	}

	public void setOPEN_ITEM_NAME(String oPEN_ITEM_NAME) {
		OPEN_ITEM_NAME = oPEN_ITEM_NAME;
	}

	/**
	 * Prints every field by reflection, one NAME=value per line. Unset boxed fields show as
	 * <null>, while unset int fields show as 0.
	 */
	@Override
	public String toString() {

		return ToStringBuilder.reflectionToString(this, ToStringStyle.MULTI_LINE_STYLE);
	}

}
