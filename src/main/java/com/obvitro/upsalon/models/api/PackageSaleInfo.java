/*
 * Carries a package number, a UseCount, the employee code, the IsSwip flag with track data, and a
 * check number. It is made of plain get/set pairs with no toString override, so printing it shows
 * only the class name and hash.
 */
package com.obvitro.upsalon.models.api;

public class PackageSaleInfo {
    private String PackageNo;
    /**
     * A primitive int, so an unset UseCount reads 0.
     */
    private int UseCount;
    private String EmployeeCode;
    private boolean IsSwip;
    private String TrackData;
    private String CheckNo;

    public String getPackageNo() {
        return PackageNo;
    }

    public void setPackageNo(String packageNo) {
        PackageNo = packageNo;
    }


    public int getUseCount() {
        return UseCount;
    }

    public void setUseCount(int useCount) {
        UseCount = useCount;
    }

    public String getEmployeeCode() {
        return EmployeeCode;
    }

    public void setEmployeeCode(String employeeCode) {
        EmployeeCode = employeeCode;
    }

    public boolean isIsSwip() {
        return IsSwip;
    }

    public void setIsSwip(boolean isSwip) {
        IsSwip = isSwip;
    }

    public String getTrackData() {
        return TrackData;
    }

    public void setTrackData(String trackData) {
        TrackData = trackData;
    }

    public String getCheckNo() {
        return CheckNo;
    }

    public void setCheckNo(String checkNo) {
        CheckNo = checkNo;
    }
}
