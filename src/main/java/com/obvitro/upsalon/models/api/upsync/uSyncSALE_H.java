/*
 * Holds one record of 41 values as a plain mutable bean. Each private field is read and written
 * only through its own getter and setter, and toString prints every field by reflection. No method
 * checks, converts or relates the values, so any rule among them, such as between totals and their
 * tax parts, is up to the code that fills the object. Its first four fields have the same names
 * and types as the leading fields of the other two classes in this package.
 */
package com.obvitro.upsalon.models.api.upsync;

import java.util.Date;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * Only the implicit no-argument constructor exists, so a new instance starts with every field null
 * and is filled by setters one at a time.
 */
public class uSyncSALE_H {

	private String STORE_CODE;
	/**
	 * Kept as a String rather than a Date, so no format is parsed or checked; whatever text a
	 * caller sets is returned and printed unchanged.
	 */
	private String HDATE;
	private String SALENUM;
	private String POS_CODE;
	private String CHECK_LINK;
	private String TAB_CODE;
	private String BUSI_SECTION;
	private String CUSTOMER_CODE;
	private String CUSTOMER_CARDNUM;
	private String CUSTOMER_NAME;
	/**
	 * Boxed Integer, so an unset count reads as null rather than 0; assigning getCUSTOMERCNT() to
	 * an int throws NullPointerException if it was never set.
	 */
	private Integer CUSTOMERCNT;
	/**
	 * Every amount in this class is a boxed Double that starts as null; arithmetic on an unset one
	 * auto-unboxes and throws NullPointerException, so callers must set or null-check it first.
	 */
	private Double SPRICE;
	private Double AMT;
	/**
	 * Three tax values stored separately; no code here sums them into AMT or TAMT or checks that
	 * the totals agree.
	 */
	private Double TAX0;
	private Double TAX1;
	private Double TAX2;
	private Double DISCOUNT_TAMT;
	private Double TAMT;
	/**
	 * A Boolean wrapper has three states: true, false, or null when never set. A test such as if
	 * (getNOTAX_FLAG()) throws NullPointerException in the null case.
	 */
	private Boolean NOTAX_FLAG;
	private String NOTAX_REASON;
	private Double TIP_TAMT;
	/**
	 * The pre-tip amount and its three taxes are independent of TIP_TAMT and TAX0 to TAX2; setting
	 * one never updates the others.
	 */
	private Double PRETIP;
	private Double PRETIP_TAX0;
	private Double PRETIP_TAX1;
	private Double PRETIP_TAX2;
	private Double CHARGE_TAMT;
	private Double CHARGE_TAX;
	private String SERVING_EMP;
	private String ORDER_EMP;
	private String CANCEL_LINK;
	private String CANCEL_REASON;
	private String CANCEL_TYPE;
	private String CANCEL_EMP;
	private String ENDCLOSE_TYPE;
	/**
	 * The setter stores the caller's Date reference itself and the getter returns that same
	 * object, so a later setTime on either side also changes this field.
	 */
	private Date REG_DATE;
	private Date MOD_DATE;
	private String MEMO;
	private Double DEBT;
	private Double DEBT_TAX;
	private Double DEBT_DISCOUNT;
	/**
	 * Like NOTAX_FLAG, this is null until set, so it must be null-checked before it is unboxed.
	 */
	private Boolean STAFF_BANK_FLAG;

	/**
	 * Each getter returns its field as is, and each setter overwrites it without validation, so
	 * empty strings, negative amounts and nulls are all accepted. Accessor names repeat the
	 * field's exact spelling after get or set, so a field and its pair must be renamed together.
	 */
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

	public String getCHECK_LINK() {
		return CHECK_LINK;
	}

	public void setCHECK_LINK(String cHECK_LINK) {
		CHECK_LINK = cHECK_LINK;
	}

	public String getTAB_CODE() {
		return TAB_CODE;
	}

	public void setTAB_CODE(String tAB_CODE) {
		TAB_CODE = tAB_CODE;
	}

	public String getBUSI_SECTION() {
		return BUSI_SECTION;
	}

	public void setBUSI_SECTION(String bUSI_SECTION) {
		BUSI_SECTION = bUSI_SECTION;
	}

	public String getCUSTOMER_CODE() {
		return CUSTOMER_CODE;
	}

	public void setCUSTOMER_CODE(String cUSTOMER_CODE) {
		CUSTOMER_CODE = cUSTOMER_CODE;
	}

	public String getCUSTOMER_CARDNUM() {
		return CUSTOMER_CARDNUM;
	}

	public void setCUSTOMER_CARDNUM(String cUSTOMER_CARDNUM) {
		CUSTOMER_CARDNUM = cUSTOMER_CARDNUM;
	}

	public String getCUSTOMER_NAME() {
		return CUSTOMER_NAME;
	}

	public void setCUSTOMER_NAME(String cUSTOMER_NAME) {
		CUSTOMER_NAME = cUSTOMER_NAME;
	}

	public Integer getCUSTOMERCNT() {
		return CUSTOMERCNT;
	}

	public void setCUSTOMERCNT(Integer cUSTOMERCNT) {
		CUSTOMERCNT = cUSTOMERCNT;
	}

	public Double getSPRICE() {
		return SPRICE;
	}

	public void setSPRICE(Double sPRICE) {
		SPRICE = sPRICE;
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

	public Double getDISCOUNT_TAMT() {
		return DISCOUNT_TAMT;
	}

	public void setDISCOUNT_TAMT(Double dISCOUNT_TAMT) {
		DISCOUNT_TAMT = dISCOUNT_TAMT;
	}

	public Double getTAMT() {
		return TAMT;
	}

	public void setTAMT(Double tAMT) {
		TAMT = tAMT;
	}

	public Boolean getNOTAX_FLAG() {
		return NOTAX_FLAG;
	}

	public void setNOTAX_FLAG(Boolean nOTAX_FLAG) {
		NOTAX_FLAG = nOTAX_FLAG;
	}

	public String getNOTAX_REASON() {
		return NOTAX_REASON;
	}

	public void setNOTAX_REASON(String nOTAX_REASON) {
		NOTAX_REASON = nOTAX_REASON;
	}

	public Double getTIP_TAMT() {
		return TIP_TAMT;
	}

	public void setTIP_TAMT(Double tIP_TAMT) {
		TIP_TAMT = tIP_TAMT;
	}

	public Double getPRETIP() {
		return PRETIP;
	}

	public void setPRETIP(Double pRETIP) {
		PRETIP = pRETIP;
	}

	public Double getPRETIP_TAX0() {
		return PRETIP_TAX0;
	}

	public void setPRETIP_TAX0(Double pRETIP_TAX0) {
		PRETIP_TAX0 = pRETIP_TAX0;
	}

	public Double getPRETIP_TAX1() {
		return PRETIP_TAX1;
	}

	public void setPRETIP_TAX1(Double pRETIP_TAX1) {
		PRETIP_TAX1 = pRETIP_TAX1;
	}

	public Double getPRETIP_TAX2() {
		return PRETIP_TAX2;
	}

	public void setPRETIP_TAX2(Double pRETIP_TAX2) {
		PRETIP_TAX2 = pRETIP_TAX2;
	}

	public Double getCHARGE_TAMT() {
		return CHARGE_TAMT;
	}

	public void setCHARGE_TAMT(Double cHARGE_TAMT) {
		CHARGE_TAMT = cHARGE_TAMT;
	}

	public Double getCHARGE_TAX() {
		return CHARGE_TAX;
	}

	public void setCHARGE_TAX(Double cHARGE_TAX) {
		CHARGE_TAX = cHARGE_TAX;
	}

	public String getSERVING_EMP() {
		return SERVING_EMP;
	}

	public void setSERVING_EMP(String sERVING_EMP) {
		SERVING_EMP = sERVING_EMP;
	}

	public String getORDER_EMP() {
		return ORDER_EMP;
	}

	public void setORDER_EMP(String oRDER_EMP) {
		ORDER_EMP = oRDER_EMP;
	}

	public String getCANCEL_LINK() {
		return CANCEL_LINK;
	}

	public void setCANCEL_LINK(String cANCEL_LINK) {
		CANCEL_LINK = cANCEL_LINK;
	}

	public String getCANCEL_REASON() {
		return CANCEL_REASON;
	}

	public void setCANCEL_REASON(String cANCEL_REASON) {
		CANCEL_REASON = cANCEL_REASON;
	}

	public String getCANCEL_TYPE() {
		return CANCEL_TYPE;
	}

	public void setCANCEL_TYPE(String cANCEL_TYPE) {
		CANCEL_TYPE = cANCEL_TYPE;
	}

	public String getCANCEL_EMP() {
		return CANCEL_EMP;
	}

	public void setCANCEL_EMP(String cANCEL_EMP) {
		CANCEL_EMP = cANCEL_EMP;
	}

	public String getENDCLOSE_TYPE() {
		return ENDCLOSE_TYPE;
	}

	public void setENDCLOSE_TYPE(String eNDCLOSE_TYPE) {
		ENDCLOSE_TYPE = eNDCLOSE_TYPE;
	}

	public Date getREG_DATE() {
		return REG_DATE;
	}

	public void setREG_DATE(Date rEG_DATE) {
		REG_DATE = rEG_DATE;
	}

	public Date getMOD_DATE() {
		return MOD_DATE;
	}

	/**
	 * No other setter updates MOD_DATE; a caller that changes fields must set it explicitly if it
	 * should be current.
	 */
	public void setMOD_DATE(Date mOD_DATE) {
		MOD_DATE = mOD_DATE;
	}

	public String getMEMO() {
		return MEMO;
	}

	public void setMEMO(String mEMO) {
		MEMO = mEMO;
	}

	public Double getDEBT() {
		return DEBT;
	}

	public void setDEBT(Double dEBT) {
		DEBT = dEBT;
	}

	public Double getDEBT_TAX() {
		return DEBT_TAX;
	}

	public void setDEBT_TAX(Double dEBT_TAX) {
		DEBT_TAX = dEBT_TAX;
	}

	public Double getDEBT_DISCOUNT() {
		return DEBT_DISCOUNT;
	}

	public void setDEBT_DISCOUNT(Double dEBT_DISCOUNT) {
		DEBT_DISCOUNT = dEBT_DISCOUNT;
	}

	public Boolean getSTAFF_BANK_FLAG() {
		return STAFF_BANK_FLAG;
	}

	public void setSTAFF_BANK_FLAG(Boolean sTAFF_BANK_FLAG) {
		STAFF_BANK_FLAG = sTAFF_BANK_FLAG;
	}

	/**
	 * Builds the text by reflection over every declared field, printing ClassName@hash[ followed
	 * by one NAME=value line per field, with unset fields shown as <null>. New fields are included
	 * automatically.
	 */
	@Override
	public String toString() {

		return ToStringBuilder.reflectionToString(this, ToStringStyle.MULTI_LINE_STYLE);
	}

}
