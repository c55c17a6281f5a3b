/*
 * Wraps a PackageSaleInfo with the store code and POS identifier. Neither this class nor the
 * nested info overrides toString, so printing gives default object text.
 */
package com.obvitro.upsalon.models.api;

public class PackageSaleRequest {
    private String StoreCode;
    private String PosID;
    private PackageSaleInfo Package;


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

    public PackageSaleInfo getPackage() {
        return Package;
    }

    public void setPackage(PackageSaleInfo packageInfo) {
        Package = packageInfo;
    }
}
