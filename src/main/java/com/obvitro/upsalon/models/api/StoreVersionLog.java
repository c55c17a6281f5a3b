/*
 * Records which master and sub version of a software type a store reported, with a registration
 * date, a store detail code and a POS code. Its field set matches StoreVersionRequest except that
 * it carries PosCode where the request carries Note. It has no behaviour beyond accessors and a
 * reflective toString.
 */
package com.obvitro.upsalon.models.api;

import java.util.Date;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class StoreVersionLog {
    private String SoftwareType;
    private String MasterVersion;
    private String SubVersion;
    private String StoreId;
    /**
     * Uses java.util.Date. The setter stores the caller's instance as given, so later changes to
     * that Date object show through this field.
     */
    private Date RegDate;
    private String StoreDetailCode;
    /**
     * This field takes the place of StoreVersionRequest's Note. Code that converts between the two
     * classes has to map it separately.
     */
    private String PosCode;

    public String getSoftwareType() {
        return SoftwareType;
    }

    public void setSoftwareType(String softwareType) {
        SoftwareType = softwareType;
    }

    public String getMasterVersion() {
        return MasterVersion;
    }

    public void setMasterVersion(String masterVersion) {
        MasterVersion = masterVersion;
    }

    public String getSubVersion() {
        return SubVersion;
    }

    public void setSubVersion(String subVersion) {
        SubVersion = subVersion;
    }

    public String getStoreId() {
        return StoreId;
    }

    public void setStoreId(String storeId) {
        StoreId = storeId;
    }

    public Date getRegDate() {
        return RegDate;
    }

    public void setRegDate(Date regDate) {
        RegDate = regDate;
    }

    public String getStoreDetailCode() {
        return StoreDetailCode;
    }

    public void setStoreDetailCode(String storeDetailCode) {
        StoreDetailCode = storeDetailCode;
    }

    public String getPosCode() {
        return PosCode;
    }

    public void setPosCode(String posCode) {
        PosCode = posCode;
    }

    /**
     * Reflection picks up all seven private fields, so the output follows the field list without
     * manual upkeep.
     */
    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this, ToStringStyle.MULTI_LINE_STYLE);
    }
}
