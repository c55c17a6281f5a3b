/*
 * Holds PAYMENT_CNT and PAYMENT_TAMT for one PAYMENT_SECTION next to the four strings STORE_CODE,
 * HDATE, HNO and CASHDRAW_SECTION that uSyncCAHIER_BANK also has. Fields are public and also
 * wrapped by plain accessors that store values unchecked.
 */
package com.obvitro.upsalon.models.api.upsync;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class uSyncCAHIER_BANK_DETAIL_PAYMNT {

	public String STORE_CODE;
	public String HDATE;
	public String HNO;
	public String CASHDRAW_SECTION;
	public String PAYMENT_SECTION;
	/**
	 * PAYMENT_CNT and PAYMENT_TAMT are boxed and start as null; nothing here checks that a nonzero
	 * total comes with a nonzero count.
	 */
	public Integer PAYMENT_CNT;
	public Double PAYMENT_TAMT;

	/**
	 * Prints all seven fields by reflection, one per line.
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

	public String getPAYMENT_SECTION() {
		return PAYMENT_SECTION;
	}

	public void setPAYMENT_SECTION(String pAYMENT_SECTION) {
		PAYMENT_SECTION = pAYMENT_SECTION;
	}

	public Integer getPAYMENT_CNT() {
		return PAYMENT_CNT;
	}

	public void setPAYMENT_CNT(Integer pAYMENT_CNT) {
		PAYMENT_CNT = pAYMENT_CNT;
	}

	public Double getPAYMENT_TAMT() {
		return PAYMENT_TAMT;
	}

	public void setPAYMENT_TAMT(Double pAYMENT_TAMT) {
		PAYMENT_TAMT = pAYMENT_TAMT;
	}

}
