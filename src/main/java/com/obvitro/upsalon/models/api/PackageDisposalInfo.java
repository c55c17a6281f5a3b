/*
 * Describes one disposal against a package: package number, amount, balance count, employee code,
 * an IsSwip flag with track data, a check number and a reference number. It is made of plain
 * get/set pairs with no checks and no toString override.
 */
package com.obvitro.upsalon.models.api;

public class PackageDisposalInfo {
    private String PackageNo;
    /**
     * Amount and BalanceCount are primitive doubles, so they read 0.0 until set and can never be
     * null.
     */
    private double Amount;
    private double BalanceCount;
    private String EmployeeCode;
    private boolean IsSwip;
    private String TrackData;
    private String CheckNo;
    private String RefNo;

    public String getPackageNo() {
        return PackageNo;
    }

    public void setPackageNo(String packageNo) {
        PackageNo = packageNo;
    }


    public double getAmount() {
        return Amount;
    }

    public void setAmount(double amount) {
        Amount = amount;
    }

    public double getBalanceCount() {
        return BalanceCount;
    }

    public void setBalanceCount(double balanceCount) {
        BalanceCount = balanceCount;
    }

    public String getEmployeeCode() {
        return EmployeeCode;
    }

    public void setEmployeeCode(String employeeCode) {
        EmployeeCode = employeeCode;
    }

    /**
     * The getter adds the bean "is" prefix to a field already named IsSwip, which gives isIsSwip.
     */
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

    public String getRefNo() {
        return RefNo;
    }

    public void setRefNo(String refNo) {
        RefNo = refNo;
    }
}
