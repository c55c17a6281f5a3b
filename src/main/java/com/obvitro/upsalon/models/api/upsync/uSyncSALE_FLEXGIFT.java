/*
 * Holds one row made of the five shared key fields plus SETITEM_SNO, CARDNUM and several other
 * strings, three Double values and STATUS. Every field is read and written only through its getter
 * and setter with no validation, and toString prints all of them by reflection.
 */
package com.obvitro.upsalon.models.api.upsync;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class uSyncSALE_FLEXGIFT {
    private String STORE_CODE;
    private String HDATE;
    private String SALENUM;
    private String POS_CODE;
    private int SNO;

    /**
     * SETITEM_SNO is a primitive int like SNO, so an object that never had it set reports 0, and
     * callers cannot tell an unset value from an explicit 0.
     */
    private int SETITEM_SNO;

    private String      CARDNUM;
    /**
     * AMOUNT_VALANCE, POINT_BALANCE and CHANGE_POINT are boxed Doubles that may be null; nothing
     * here keeps POINT_BALANCE consistent with CHANGE_POINT.
     */
    private Double AMOUNT_VALANCE;
    private String      APPNO;
    private String      EXT_DATA;
    private Double POINT_BALANCE;
    private Double CHANGE_POINT;
    private String      REF_NO;
    private String      ACCESS_CODE;

    private String      STATUS;
    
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
	public String getCARDNUM() {
		return CARDNUM;
	}
	public void setCARDNUM(String cARDNUM) {
		CARDNUM = cARDNUM;
	}
	public Double getAMOUNT_VALANCE() {
		return AMOUNT_VALANCE;
	}
	public void setAMOUNT_VALANCE(Double aMOUNT_VALANCE) {
		AMOUNT_VALANCE = aMOUNT_VALANCE;
	}
	public String getAPPNO() {
		return APPNO;
	}
	public void setAPPNO(String aPPNO) {
		APPNO = aPPNO;
	}
	public String getEXT_DATA() {
		return EXT_DATA;
	}
	public void setEXT_DATA(String eXT_DATA) {
		EXT_DATA = eXT_DATA;
	}
	public Double getPOINT_BALANCE() {
		return POINT_BALANCE;
	}
	public void setPOINT_BALANCE(Double pOINT_BALANCE) {
		POINT_BALANCE = pOINT_BALANCE;
	}
	public Double getCHANGE_POINT() {
		return CHANGE_POINT;
	}
	public void setCHANGE_POINT(Double cHANGE_POINT) {
		CHANGE_POINT = cHANGE_POINT;
	}
	public String getREF_NO() {
		return REF_NO;
	}
	public void setREF_NO(String rEF_NO) {
		REF_NO = rEF_NO;
	}
	public String getACCESS_CODE() {
		return ACCESS_CODE;
	}
	public void setACCESS_CODE(String aCCESS_CODE) {
		ACCESS_CODE = aCCESS_CODE;
	}
	public String getSTATUS() {
		return STATUS;
	}
	public void setSTATUS(String sTATUS) {
		STATUS = sTATUS;
	}
	@Override
    public String toString() {
    	// Because reflectionToString prints every declared field, the output includes CARDNUM and
    	// ACCESS_CODE exactly as they are stored.
    	return ToStringBuilder.reflectionToString(this, ToStringStyle.MULTI_LINE_STYLE);
    }
}
