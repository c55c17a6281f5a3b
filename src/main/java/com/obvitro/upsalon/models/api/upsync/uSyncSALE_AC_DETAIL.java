/*
 * Mutable record of one SALE_AC_DETAIL row sent in an upload. STORE_CODE, HDATE, SALENUM and
 * POS_CODE are strings, SNO is an int, and DATA0 to DATA4 are five free string slots with no type
 * or format enforced. Accessors store and return references, and toString prints every field.
 */
package com.obvitro.upsalon.models.api.upsync;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class uSyncSALE_AC_DETAIL {

    private String STORE_CODE;
    private String HDATE;
    /**
     * Both SALENUM and POS_CODE are kept as strings, so values like leading zeros survive as they
     * are.
     */
    private String SALENUM;
    private String POS_CODE;
    /**
     * Primitive int, so it is 0 until set; a record whose SNO was never set can't be told apart
     * from one set to 0.
     */
    private int SNO;
    /**
     * The five slots are plain strings with no checks; each one is null until its setter is
     * called.
     */
    private String DATA0;
    private String DATA1;
    private String DATA2;
    private String DATA3;
    private String DATA4;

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

    public String getDATA0() {
        return DATA0;
    }

    public void setDATA0(String DATA0) {
        this.DATA0 = DATA0;
    }

    public String getDATA1() {
        return DATA1;
    }

    public void setDATA1(String DATA1) {
        this.DATA1 = DATA1;
    }

    public String getDATA2() {
        return DATA2;
    }

    public void setDATA2(String DATA2) {
        this.DATA2 = DATA2;
    }

    public String getDATA3() {
        return DATA3;
    }

    public void setDATA3(String DATA3) {
        this.DATA3 = DATA3;
    }

    public String getDATA4() {
        return DATA4;
    }

    public void setDATA4(String DATA4) {
        this.DATA4 = DATA4;
    }

    @Override
    public String toString() {
        // Reflection prints all ten fields, so empty DATA slots show as null.
        return ToStringBuilder.reflectionToString(this, ToStringStyle.MULTI_LINE_STYLE);
    }
}
