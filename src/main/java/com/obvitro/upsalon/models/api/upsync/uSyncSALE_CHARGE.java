/*
 * Carries one charge row: the five shared key fields plus CHARGE_SECTION, CHARGE_TYPE and seven
 * Double values from RATE through TAX2. Every value is stored and returned exactly as set, and
 * nothing here computes one field from another.
 */
package com.obvitro.upsalon.models.api.upsync;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class uSyncSALE_CHARGE {
    private String STORE_CODE;
    private String HDATE;
    private String SALENUM;
    private String POS_CODE;
    private int SNO;

    private String CHARGE_SECTION;
    private String CHARGE_TYPE;
    /**
     * RATE and RATE_AMT are independent fields, so setting one leaves the other untouched; the
     * same holds for AMT, TAMT and the three TAX fields.
     */
    private Double RATE;
    private Double RATE_AMT;
    private Double AMT;
    private Double TAMT;
    private Double TAX0;
    private Double TAX1;
    private Double TAX2;

	public String getSTORE_CODE() {
		return STORE_CODE;
	}
	/**
	 * These setters name the parameter with a lowercase first letter, so the bare name on the left
	 * still refers to the field; renaming a parameter to the exact field name would turn the line
	 * into a self-assignment and leave the field unchanged.
	 */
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
	public String getCHARGE_SECTION() {
		return CHARGE_SECTION;
	}
	public void setCHARGE_SECTION(String cHARGE_SECTION) {
		CHARGE_SECTION = cHARGE_SECTION;
	}
	public String getCHARGE_TYPE() {
		return CHARGE_TYPE;
	}
	public void setCHARGE_TYPE(String cHARGE_TYPE) {
		CHARGE_TYPE = cHARGE_TYPE;
	}
	public Double getRATE() {
		return RATE;
	}
	public void setRATE(Double rATE) {
		RATE = rATE;
	}
	public Double getRATE_AMT() {
		return RATE_AMT;
	}
	public void setRATE_AMT(Double rATE_AMT) {
		RATE_AMT = rATE_AMT;
	}
	public Double getAMT() {
		return AMT;
	}
	public void setAMT(Double aMT) {
		AMT = aMT;
	}
	public Double getTAMT() {
		return TAMT;
	}
	public void setTAMT(Double tAMT) {
		TAMT = tAMT;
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
    
	@Override
    public String toString() {
    	return ToStringBuilder.reflectionToString(this, ToStringStyle.MULTI_LINE_STYLE);
    }
}
