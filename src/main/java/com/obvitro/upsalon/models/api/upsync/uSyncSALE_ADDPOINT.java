/*
 * Holds a single ADDPOINT value keyed by the same five leading fields as the other uSyncSALE_
 * classes, with plain getters and setters and a reflective multi-line toString.
 */
package com.obvitro.upsalon.models.api.upsync;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class uSyncSALE_ADDPOINT {

    private String STORE_CODE;
    private String HDATE;
    private String SALENUM;
    private String POS_CODE;
    private int SNO;
    /**
     * ADDPOINT is a boxed Double and may be null, so unboxing an unset value throws
     * NullPointerException; SNO, being a primitive int, instead defaults to 0.
     */
    private Double ADDPOINT;
    
    public String getSTORE_CODE() {
        return STORE_CODE;
    }

    public void setSTORE_CODE(String STORE_CODE) {
        this.STORE_CODE = STORE_CODE;
    }

    public String getHDATE() {
        return HDATE;
    }

    public void setHDATE(String HDATE) {
        this.HDATE = HDATE;
    }

    public String getSALENUM() {
        return SALENUM;
    }

    public void setSALENUM(String SALENUM) {
        this.SALENUM = SALENUM;
    }

    public String getPOS_CODE() {
        return POS_CODE;
    }

    public void setPOS_CODE(String POS_CODE) {
        this.POS_CODE = POS_CODE;
    }

    public int getSNO() {
        return SNO;
    }

    public void setSNO(int SNO) {
        this.SNO = SNO;
    }

    public Double getADDPOINT() {
        return ADDPOINT;
    }

    public void setADDPOINT(Double ADDPOINT) {
        this.ADDPOINT = ADDPOINT;
    }

    @Override
    public String toString() {
    	return ToStringBuilder.reflectionToString(this, ToStringStyle.MULTI_LINE_STYLE);
    }
}
