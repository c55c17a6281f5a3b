/*
 * Holds a CUSTOMER_CODE, a YYYYMM string and four strings CMM13, CMM15, CMM23 and CMM25, all
 * private and reached through accessors that store and return values unchanged, with toString
 * listing every field by reflection.
 */
package com.obvitro.upsalon.models.api.upsync;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class uSyncCMM {
	private String CUSTOMER_CODE;

	/**
	 * YYYYMM is kept as a String; nothing here checks its length or content.
	 */
	private String YYYYMM;

	private String CMM13;
	private String CMM15;

	private String CMM23;
	private String CMM25;

	public String getCUSTOMER_CODE() {
		return CUSTOMER_CODE;
	}

	public void setCUSTOMER_CODE(String cUSTOMER_CODE) {
		CUSTOMER_CODE = cUSTOMER_CODE;
	}

	public String getYYYYMM() {
		return YYYYMM;
	}

	public void setYYYYMM(String yYYYMM) {
		YYYYMM = yYYYMM;
	}

	public String getCMM13() {
		return CMM13;
	}

	public void setCMM13(String cMM13) {
		CMM13 = cMM13;
	}

	public String getCMM23() {
		return CMM23;
	}

	public void setCMM23(String cMM23) {
		CMM23 = cMM23;
	}

	public String getCMM15() {
		return CMM15;
	}

	public void setCMM15(String cMM15) {
		CMM15 = cMM15;
	}

	public String getCMM25() {
		return CMM25;
	}

	public void setCMM25(String cMM25) {
		CMM25 = cMM25;
	}

	@Override
	public String toString() {
		return ToStringBuilder.reflectionToString(this, ToStringStyle.MULTI_LINE_STYLE);
	}

}
