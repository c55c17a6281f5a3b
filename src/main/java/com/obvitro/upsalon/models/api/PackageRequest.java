/*
 * Pairs a PackageIssueInfo with the store code and POS identifier for an issue request. toString
 * prints all three fields by reflection, one per line.
 */
package com.obvitro.upsalon.models.api;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class PackageRequest {
    private String StoreCode;
    private String PosID;
    private PackageIssueInfo Package;


    @Override
    public String toString() {
        // The nested Package is rendered through its own toString, and for PackageIssueInfo that
        // also lists its fields one per line.
        return ToStringBuilder.reflectionToString(this, ToStringStyle.MULTI_LINE_STYLE);
    }
    public String getStoreCode() {
        return StoreCode;
    }

    public void setStoreCode(String storeCode) {
        StoreCode = storeCode;
    }

    public String getPosID() {
        return PosID;
    }

    public void setPosID(String posID) {
        PosID = posID;
    }

    public PackageIssueInfo getPackage() {
        return Package;
    }

    public void setPackage(PackageIssueInfo packageInfo) {
        Package = packageInfo;
    }
}
