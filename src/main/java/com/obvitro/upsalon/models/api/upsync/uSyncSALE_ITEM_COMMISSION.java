/*
 * Holds one record of twelve values as a mutable bean with plain getters and setters and a
 * reflective toString, and computes nothing. Its first six fields repeat those of uSyncSALE_ITEM
 * with the same names and types, and it adds a further int, SEQ.
 */
package com.obvitro.upsalon.models.api.upsync;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class uSyncSALE_ITEM_COMMISSION {

	private String STORE_CODE;
	private String HDATE;
	private String SALENUM;
	private String POS_CODE;
	/**
	 * SNO, SETITEM_SNO and SEQ are primitive ints that read as 0 when never set, so 0 cannot be
	 * told apart from an unset value.
	 */
	private int SNO;
	private int SETITEM_SNO;
	private int SEQ;
	private String EMP_CODE;
	private String COMMISSION_TYPE;
	/**
	 * The rate and the two amounts are stored independently, and each stays null until set. No
	 * code here derives COMMISSION_AMOUNT from COMMISSION_RATE; for example, a rate of 0.1 on an
	 * unknown base leaves the amount to the caller.
	 */
	private Double COMMISSION_RATE;
	private Double COMMISSION_AMOUNT;
	private Double COMMISSION_CHARGE_AMOUNT;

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

	public void setSNO(int sNO) {
		SNO = sNO;
	}

	public int getSETITEM_SNO() {
		return SETITEM_SNO;
	}

	public void setSETITEM_SNO(int sETITEM_SNO) {
		SETITEM_SNO = sETITEM_SNO;
	}

	public int getSEQ() {
		return SEQ;
	}

	public void setSEQ(int sEQ) {
		SEQ = sEQ;
	}

	public String getEMP_CODE() {
		return EMP_CODE;
	}

	public void setEMP_CODE(String eMP_CODE) {
		EMP_CODE = eMP_CODE;
	}

	public String getCOMMISSION_TYPE() {
		return COMMISSION_TYPE;
	}

	public void setCOMMISSION_TYPE(String cOMMISSION_TYPE) {
		COMMISSION_TYPE = cOMMISSION_TYPE;
	}

	public Double getCOMMISSION_RATE() {
		return COMMISSION_RATE;
	}

	public void setCOMMISSION_RATE(Double cOMMISSION_RATE) {
		COMMISSION_RATE = cOMMISSION_RATE;
	}

	public Double getCOMMISSION_AMOUNT() {
		return COMMISSION_AMOUNT;
	}

	public void setCOMMISSION_AMOUNT(Double cOMMISSION_AMOUNT) {
		COMMISSION_AMOUNT = cOMMISSION_AMOUNT;
	}

	public Double getCOMMISSION_CHARGE_AMOUNT() {
		return COMMISSION_CHARGE_AMOUNT;
	}

	public void setCOMMISSION_CHARGE_AMOUNT(Double cOMMISSION_CHARGE_AMOUNT) {
		COMMISSION_CHARGE_AMOUNT = cOMMISSION_CHARGE_AMOUNT;
	}

	/**
	 * Prints every field by reflection, one per line; unset Doubles show as <null> and unset ints
	 * as 0.
	 */
	@Override
	public String toString() {

		return ToStringBuilder.reflectionToString(this, ToStringStyle.MULTI_LINE_STYLE);
	}

}
