/*
 * Holds one sale modifier record as a mutable bean with plain getter and setter pairs and no
 * validation; MODIFIER_GRP_CODE, MODIFIER_ENTITY_CODE, ADD_SECTION and ADD_PRICE match, in
 * capitals, the names of ModifierAddpriceBase's fields.
 */
package com.obvitro.upsalon.models.api.upsync;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class uSyncSALE_MODIFIER {

    private String STORE_CODE;
    private String HDATE;
    private String SALENUM;
    private String POS_CODE;
    /**
     * SNO, SETITEM_SNO and TNO are primitive ints that read 0 until set, so an unset value looks
     * the same as an explicit 0.
     */
    private int SNO;
    private int SETITEM_SNO;
    private int TNO;
    private String NAME;
    private String MODIFIER_ENTITY_CODE;
    private String MODIFIER_GRP_CODE;
    private String ADD_SECTION;
    /**
     * ADD_PRICE is a boxed Double that stays null until set; code that unboxes it into a double,
     * for example to sum prices, throws NullPointerException on a record whose price was never
     * assigned.
     */
    private Double ADD_PRICE;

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

    public int getSETITEM_SNO() {
        return SETITEM_SNO;
    }

    public void setSETITEM_SNO(int SETITEM_SNO) {
        this.SETITEM_SNO = SETITEM_SNO;
    }

    public int getTNO() {
        return TNO;
    }

    public void setTNO(int TNO) {
        this.TNO = TNO;
    }

    public String getNAME() {
        return NAME;
    }

    public void setNAME(String NAME) {
        this.NAME = NAME;
    }

    public String getMODIFIER_ENTITY_CODE() {
        return MODIFIER_ENTITY_CODE;
    }

    public void setMODIFIER_ENTITY_CODE(String MODIFIER_ENTITY_CODE) {
        this.MODIFIER_ENTITY_CODE = MODIFIER_ENTITY_CODE;
    }

    public String getMODIFIER_GRP_CODE() {
        return MODIFIER_GRP_CODE;
    }

    public void setMODIFIER_GRP_CODE(String MODIFIER_GRP_CODE) {
        this.MODIFIER_GRP_CODE = MODIFIER_GRP_CODE;
    }

    public String getADD_SECTION() {
        return ADD_SECTION;
    }

    public void setADD_SECTION(String ADD_SECTION) {
        this.ADD_SECTION = ADD_SECTION;
    }

    public Double getADD_PRICE() {
        return ADD_PRICE;
    }

    public void setADD_PRICE(Double ADD_PRICE) {
        this.ADD_PRICE = ADD_PRICE;
    }

    @Override
    public String toString() {
        // Builds the multi-line text through reflection, so it lists every declared field, null
        // ones shown as <null>, without a hand-written field list.
        return ToStringBuilder.reflectionToString(this, ToStringStyle.MULTI_LINE_STYLE);
    }
}
