/*
 * Wraps a PackageDisposalInfo with the store code and POS identifier it applies to, as a plain
 * holder with get/set pairs only.
 */
package com.obvitro.upsalon.models.api;

public class PackageDisposalRequest {
    private String StoreCode;
    private String PosID;
    private PackageDisposalInfo Package;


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

    public PackageDisposalInfo getPackage() {
        return Package;
    }

    /**
     * The parameter is named packageInfo because package is a reserved word in Java.
     */
    public void setPackage(PackageDisposalInfo packageInfo) {
        Package = packageInfo;
    }
}
