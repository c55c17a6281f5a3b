/*
 * Holds counts for twenty cash units, CASHUNIT0_QTY through CASHUNIT19_QTY, with USERINPUT and
 * TAMT, beside the STORE_CODE, HDATE, HNO, CASHDRAW_SECTION and CLOSE_TYPE fields also found in
 * uSyncCAHIER_BANK. Each field is public and also has a getter and a setter that pass values
 * through unchanged, and toString lists every field by reflection.
 */
package com.obvitro.upsalon.models.api.upsync;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class uSyncCAHIER_BANK_UNIT {

	public String STORE_CODE;
	public String HDATE;
	public String HNO;
	public String CASHDRAW_SECTION;
	public String CLOSE_TYPE;
	/**
	 * The quantities are twenty separate fields, not an array, so code that walks them must call
	 * each accessor by name, and adding another unit means a new field plus its getter and setter.
	 */
	public Integer CASHUNIT0_QTY;
	public Integer CASHUNIT1_QTY;
	public Integer CASHUNIT2_QTY;
	public Integer CASHUNIT3_QTY;
	public Integer CASHUNIT4_QTY;
	/**
	 * Each quantity is an Integer that stays null until set; summing them with auto-unboxing, as
	 * in CASHUNIT0_QTY + CASHUNIT1_QTY, throws NullPointerException if either is unset.
	 */
	public Integer CASHUNIT5_QTY;
	public Integer CASHUNIT6_QTY;
	public Integer CASHUNIT7_QTY;
	public Integer CASHUNIT8_QTY;
	public Integer CASHUNIT9_QTY;
	public Integer CASHUNIT10_QTY;
	public Integer CASHUNIT11_QTY;
	public Integer CASHUNIT12_QTY;
	public Integer CASHUNIT13_QTY;
	public Integer CASHUNIT14_QTY;
	public Integer CASHUNIT15_QTY;
	public Integer CASHUNIT16_QTY;
	public Integer CASHUNIT17_QTY;
	public Integer CASHUNIT18_QTY;
	public Integer CASHUNIT19_QTY;
	/**
	 * USERINPUT and TAMT are stored as given: nothing here derives TAMT from the quantities or
	 * compares it with USERINPUT, so the class accepts a TAMT that disagrees with both.
	 */
	public Double USERINPUT;
	public Double TAMT;

	/**
	 * Because it reflects over fields, the output has one line per field, twenty-seven for the
	 * five strings, twenty quantities and two amounts here, and follows any rename without edits.
	 */
	@Override
	public String toString() {
		return ToStringBuilder.reflectionToString(this, ToStringStyle.MULTI_LINE_STYLE);
	}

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

	public String getCLOSE_TYPE() {
		return CLOSE_TYPE;
	}

	public void setCLOSE_TYPE(String cLOSE_TYPE) {
		CLOSE_TYPE = cLOSE_TYPE;
	}

	public Integer getCASHUNIT0_QTY() {
		return CASHUNIT0_QTY;
	}

	/**
	 * Like every setter here, it relies on the parameter differing from the field only in case,
	 * and stores the argument, null or negative included, without checks.
	 */
	public void setCASHUNIT0_QTY(Integer cASHUNIT0_QTY) {
		CASHUNIT0_QTY = cASHUNIT0_QTY;
	}

	public Integer getCASHUNIT1_QTY() {
		return CASHUNIT1_QTY;
	}

	public void setCASHUNIT1_QTY(Integer cASHUNIT1_QTY) {
		CASHUNIT1_QTY = cASHUNIT1_QTY;
	}

	public Integer getCASHUNIT2_QTY() {
		return CASHUNIT2_QTY;
	}

	public void setCASHUNIT2_QTY(Integer cASHUNIT2_QTY) {
		CASHUNIT2_QTY = cASHUNIT2_QTY;
	}

	public Integer getCASHUNIT3_QTY() {
		return CASHUNIT3_QTY;
	}

	public void setCASHUNIT3_QTY(Integer cASHUNIT3_QTY) {
		CASHUNIT3_QTY = cASHUNIT3_QTY;
	}

	public Integer getCASHUNIT4_QTY() {
		return CASHUNIT4_QTY;
	}

	public void setCASHUNIT4_QTY(Integer cASHUNIT4_QTY) {
		CASHUNIT4_QTY = cASHUNIT4_QTY;
	}

	public Integer getCASHUNIT5_QTY() {
		return CASHUNIT5_QTY;
	}

	public void setCASHUNIT5_QTY(Integer cASHUNIT5_QTY) {
		CASHUNIT5_QTY = cASHUNIT5_QTY;
	}

	public Integer getCASHUNIT6_QTY() {
		return CASHUNIT6_QTY;
	}

	public void setCASHUNIT6_QTY(Integer cASHUNIT6_QTY) {
		CASHUNIT6_QTY = cASHUNIT6_QTY;
	}

	public Integer getCASHUNIT7_QTY() {
		return CASHUNIT7_QTY;
	}

	public void setCASHUNIT7_QTY(Integer cASHUNIT7_QTY) {
		CASHUNIT7_QTY = cASHUNIT7_QTY;
	}

	public Integer getCASHUNIT8_QTY() {
		return CASHUNIT8_QTY;
	}

	public void setCASHUNIT8_QTY(Integer cASHUNIT8_QTY) {
		CASHUNIT8_QTY = cASHUNIT8_QTY;
	}

	public Integer getCASHUNIT9_QTY() {
		return CASHUNIT9_QTY;
	}

	public void setCASHUNIT9_QTY(Integer cASHUNIT9_QTY) {
		CASHUNIT9_QTY = cASHUNIT9_QTY;
	}

	public Integer getCASHUNIT10_QTY() {
		return CASHUNIT10_QTY;
	}

	public void setCASHUNIT10_QTY(Integer cASHUNIT10_QTY) {
		CASHUNIT10_QTY = cASHUNIT10_QTY;
	}

	public Integer getCASHUNIT11_QTY() {
		return CASHUNIT11_QTY;
	}

	public void setCASHUNIT11_QTY(Integer cASHUNIT11_QTY) {
		CASHUNIT11_QTY = cASHUNIT11_QTY;
	}

	public Integer getCASHUNIT12_QTY() {
		return CASHUNIT12_QTY;
	}

	public void setCASHUNIT12_QTY(Integer cASHUNIT12_QTY) {
		CASHUNIT12_QTY = cASHUNIT12_QTY;
	}

	public Integer getCASHUNIT13_QTY() {
		return CASHUNIT13_QTY;
	}

	public void setCASHUNIT13_QTY(Integer cASHUNIT13_QTY) {
		CASHUNIT13_QTY = cASHUNIT13_QTY;
	}

	public Integer getCASHUNIT14_QTY() {
		return CASHUNIT14_QTY;
	}

	public void setCASHUNIT14_QTY(Integer cASHUNIT14_QTY) {
		CASHUNIT14_QTY = cASHUNIT14_QTY;
	}

	public Integer getCASHUNIT15_QTY() {
		return CASHUNIT15_QTY;
	}

	public void setCASHUNIT15_QTY(Integer cASHUNIT15_QTY) {
		CASHUNIT15_QTY = cASHUNIT15_QTY;
	}

	public Integer getCASHUNIT16_QTY() {
		return CASHUNIT16_QTY;
	}

	public void setCASHUNIT16_QTY(Integer cASHUNIT16_QTY) {
		CASHUNIT16_QTY = cASHUNIT16_QTY;
	}

	public Integer getCASHUNIT17_QTY() {
		return CASHUNIT17_QTY;
	}

	public void setCASHUNIT17_QTY(Integer cASHUNIT17_QTY) {
		CASHUNIT17_QTY = cASHUNIT17_QTY;
	}

	public Integer getCASHUNIT18_QTY() {
		return CASHUNIT18_QTY;
	}

	public void setCASHUNIT18_QTY(Integer cASHUNIT18_QTY) {
		CASHUNIT18_QTY = cASHUNIT18_QTY;
	}

	public Integer getCASHUNIT19_QTY() {
		return CASHUNIT19_QTY;
	}

	public void setCASHUNIT19_QTY(Integer cASHUNIT19_QTY) {
		CASHUNIT19_QTY = cASHUNIT19_QTY;
	}

	/**
	 * Returns null, not zero, when USERINPUT was never set.
	 */
	public Double getUSERINPUT() {
		return USERINPUT;
	}

	public void setUSERINPUT(Double uSERINPUT) {
		USERINPUT = uSERINPUT;
	}

	public Double getTAMT() {
		return TAMT;
	}

	public void setTAMT(Double tAMT) {
		TAMT = tAMT;
	}

}
