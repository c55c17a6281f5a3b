/*
 * Holds a point-of-sale terminal record with the same fourteen fields as POS, exposed as get/set
 * pairs named after the upper-case fields: codes for store, POS and tab group, name, MAC address,
 * language, section, product and license keys, a modification date and four flags. No value is
 * validated or computed, and toString dumps the whole record.
 */
package com.obvitro.upsalon.models.api;

import java.util.Date;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class POSInfo {
    private String STORE_CODE;
    private String POS_CODE;
    private String TABGROUP_CODE;
    private String NAME;
    private String MAC_ADDRESS;
    /**
     * The four boolean fields are primitives, so an omitted flag reads as false rather than as
     * missing.
     */
    private boolean USE_FLAG;
    private boolean TRANS_FLAG;
    private String LANG;
    private String POS_SECTION;
    private String PRODUCT_KEY;
    private String LICENSE_KEY;
    private boolean MOD_EMP;
    /**
     * The Date is stored and returned by reference, so a caller mutating it after setMOD_DATE or
     * getMOD_DATE changes the value held here.
     */
    private Date MOD_DATE;
    private boolean HIDE;

    public String getSTORE_CODE() {
        return STORE_CODE;
    }

    public void setSTORE_CODE(String sTORE_CODE) {
        STORE_CODE = sTORE_CODE;
    }

    public String getPOS_CODE() {
        return POS_CODE;
    }

    public void setPOS_CODE(String pOS_CODE) {
        POS_CODE = pOS_CODE;
    }

    public String getPOS_SECTION() {
        return POS_SECTION;
    }

    public void setPOS_SECTION(String pOS_SECTION) {
        POS_SECTION = pOS_SECTION;
    }

    public String getNAME() {
        return NAME;
    }

    public void setNAME(String nAME) {
        NAME = nAME;
    }

    public String getTABGROUP_CODE() {
        return TABGROUP_CODE;
    }

    public void setTABGROUP_CODE(String tABGROUP_CODE) {
        TABGROUP_CODE = tABGROUP_CODE;
    }

    public boolean isTRANS_FLAG() {
        return TRANS_FLAG;
    }

    public void setTRANS_FLAG(boolean tRANS_FLAG) {
        TRANS_FLAG = tRANS_FLAG;
    }

    public boolean isUSE_FLAG() {
        return USE_FLAG;
    }

    public void setUSE_FLAG(boolean uSE_FLAG) {
        USE_FLAG = uSE_FLAG;
    }

    public String getLANG() {
        return LANG;
    }

    public void setLANG(String lANG) {
        LANG = lANG;
    }

    public boolean isMOD_EMP() {
        return MOD_EMP;
    }

    public void setMOD_EMP(boolean mOD_EMP) {
        MOD_EMP = mOD_EMP;
    }

    public Date getMOD_DATE() {
        return MOD_DATE;
    }

    public void setMOD_DATE(Date mOD_DATE) {
        MOD_DATE = mOD_DATE;
    }

    public boolean isHIDE() {
        return HIDE;
    }

    public void setHIDE(boolean hIDE) {
        HIDE = hIDE;
    }

    public String getMAC_ADDRESS() {
        return MAC_ADDRESS;
    }

    public void setMAC_ADDRESS(String mAC_ADDRESS) {
        MAC_ADDRESS = mAC_ADDRESS;
    }

    public String getPRODUCT_KEY() {
        return PRODUCT_KEY;
    }

    public void setPRODUCT_KEY(String pRODUCT_KEY) {
        PRODUCT_KEY = pRODUCT_KEY;
    }

    public String getLICENSE_KEY() {
        return LICENSE_KEY;
    }

    public void setLICENSE_KEY(String lICENSE_KEY) {
        LICENSE_KEY = lICENSE_KEY;
    }

    @Override
    public String toString() {
        // MULTI_LINE_STYLE puts each field on its own line, and the reflected output includes the
        // product and license keys along with everything else.
        return ToStringBuilder.reflectionToString(this, ToStringStyle.MULTI_LINE_STYLE);
    }
}
