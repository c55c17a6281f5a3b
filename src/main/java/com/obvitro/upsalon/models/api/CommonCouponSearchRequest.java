/*
 * Mutable holder for the criteria of a coupon or package lookup: a store code and POS ID plus
 * paired coupon-side and package-side values for number, customer code and card number. All eight
 * fields are Strings that start as null and are only read and written through plain getters and
 * setters.
 */
package com.obvitro.upsalon.models.api;

/**
 * Unlike the other request types here, this class keeps Object's default toString, so printing it
 * shows only the class name and hash code.
 */
public class CommonCouponSearchRequest {


    private String StoreCode;

    private String PosID;

    private String CouponNo;

    /**
     * The package fields mirror the three coupon fields one for one and are set independently of
     * them.
     */
    private String PackageNo;

    private String CouponCustomerCode;

    private String PackageCustomerCode;

    private String CouponCustomerCardNo;

    private String PackageCustomerCardNo;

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

    public String getCouponNo() {
        return CouponNo;
    }

    public void setCouponNo(String couponNo) {
        CouponNo = couponNo;
    }

    public String getPackageNo() {
        return PackageNo;
    }

    public void setPackageNo(String packageNo) {
        PackageNo = packageNo;
    }

    public String getCouponCustomerCode() {
        return CouponCustomerCode;
    }

    public void setCouponCustomerCode(String couponCustomerCode) {
        CouponCustomerCode = couponCustomerCode;
    }

    public String getPackageCustomerCode() {
        return PackageCustomerCode;
    }

    public void setPackageCustomerCode(String packageCustomerCode) {
        PackageCustomerCode = packageCustomerCode;
    }

    public String getCouponCustomerCardNo() {
        return CouponCustomerCardNo;
    }

    public void setCouponCustomerCardNo(String couponCustomerCardNo) {
        CouponCustomerCardNo = couponCustomerCardNo;
    }

    public String getPackageCustomerCardNo() {
        return PackageCustomerCardNo;
    }

    public void setPackageCustomerCardNo(String packageCustomerCardNo) {
        PackageCustomerCardNo = packageCustomerCardNo;
    }
}
