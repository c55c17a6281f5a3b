/*
 * Describes a store's version submission: software type, master and sub version, store id,
 * registration date, store detail code and a free-text note. It has the same shape as
 * StoreVersionLog except that Note replaces PosCode. Callers build it through the setters, and it
 * offers only accessors and a reflective toString.
 */
package com.obvitro.upsalon.models.api;

import java.util.Date;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class StoreVersionRequest {
    private String SoftwareType;
    private String MasterVersion;
    private String SubVersion;
    private String StoreId;
    /**
     * Holds the caller's Date object by reference; nothing here fills it in automatically, so it
     * stays null unless a caller sets it.
     */
    private Date RegDate;
    private String StoreDetailCode;
    /**
     * This is the only field with no counterpart in StoreVersionLog.
     */
    private String Note;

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

    public String getNote() {
        return Note;
    }

    public void setNote(String note) {
        Note = note;
    }

    /**
     * Prints every declared field, Note included, one per line, using reflection.
     */
    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this, ToStringStyle.MULTI_LINE_STYLE);
    }
}
