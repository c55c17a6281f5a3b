/*
 * Holds one discount row: the five shared key fields plus DISCOUNT_SECTION, DISCOUNT_RATE, AMT and
 * COUPON_NO. The row is exposed through unchecked getters and setters and printed by reflection.
 */
package com.obvitro.upsalon.models.api.upsync;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class uSyncSALE_DISCOUNT {
    private String STORE_CODE;
    private String HDATE;
    private String SALENUM;
    private String POS_CODE;
    private int SNO;

    private String DISCOUNT_SECTION;
    /**
     * DISCOUNT_RATE and AMT are stored separately and nothing here derives AMT from the rate, so a
     * caller that changes one has to set the other itself.
     */
    private Double DISCOUNT_RATE;
    private Double AMT;
    /**
     * COUPON_NO is a nullable String with no format or length check.
     */
    private String COUPON_NO;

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

	public String getDISCOUNT_SECTION() {
		return DISCOUNT_SECTION;
	}

	public void setDISCOUNT_SECTION(String dISCOUNT_SECTION) {
		DISCOUNT_SECTION = dISCOUNT_SECTION;
	}

	public Double getDISCOUNT_RATE() {
		return DISCOUNT_RATE;
	}

	public void setDISCOUNT_RATE(Double dISCOUNT_RATE) {
		DISCOUNT_RATE = dISCOUNT_RATE;
	}

	public Double getAMT() {
		return AMT;
	}

	public void setAMT(Double aMT) {
		AMT = aMT;
	}

	public String getCOUPON_NO() {
		return COUPON_NO;
	}

	public void setCOUPON_NO(String cOUPON_NO) {
		COUPON_NO = cOUPON_NO;
	}

	@Override
    public String toString() {
    	return ToStringBuilder.reflectionToString(this, ToStringStyle.MULTI_LINE_STYLE);
    }
}
