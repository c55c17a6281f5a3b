/*
 * Holds a package search: store code, POS identifier, an E_PackageSearchType value and the text to
 * search for. The setters store what they are given, and toString prints every field by
 * reflection, one per line.
 */
package com.obvitro.upsalon.models.api;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class PackageSearchRequest {
    private String StoreCode;
    private String PosID;
    /**
     * May be left null, and nothing here gives it a default or ties SearchValue to it.
     */
    private E_PackageSearchType PackageType;
    private String SearchValue;

    @Override
    public String toString() {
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

    public E_PackageSearchType getPackageType() {
        return PackageType;
    }

    public void setPackageType(E_PackageSearchType packageType) {
        PackageType = packageType;
    }

    public String getSearchValue() {
        return SearchValue;
    }

    public void setSearchValue(String searchValue) {
        SearchValue = searchValue;
    }
}
