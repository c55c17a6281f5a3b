/*
 * Carries the details for issuing a package: package number and an auto-generate flag, the sale
 * line id, discount and paid amounts, note, expiry date, the holder's customer code, card number,
 * name and mobile, the employee code, IsSwip with track data, a check number, the item code and an
 * available count. All members are plain get/set pairs with no validation or derived values, and
 * toString prints each field by reflection.
 */
package com.obvitro.upsalon.models.api;

import java.util.Date;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class PackageIssueInfo {
    private String PackageNo;
    /**
     * The boolean, int and double fields are primitives that default to false, 0 and 0.0, so an
     * omitted value looks the same as an explicit false or zero.
     */
    private boolean IsAutoGen;
    private int SALE_D_ID;
    private double DiscountAmount;
    private double PayedAmount;
    private String Note;
    /**
     * Holds a mutable java.util.Date by reference, and getExpDate and setExpDate pass the same
     * object through, so a caller that mutates it changes this record too.
     */
    private Date ExpDate;
    /**
     * The holder fields are independent strings: nothing ties the customer code to the card
     * number, name or mobile, so any of them may be set alone or left null.
     */
    private String HolderCustomerCode;
    private String HolderCustomerCardNo;
    private String HolderCustomerFirstName;
    private String HolderCustomerLastName;
    private String HolderCustomerMobile;
    private String EmployeeCode;
    private boolean IsSwip;
    private String TrackData;
    private String CheckNo;
    private String ItemCode;
    private int AvailableCount;


    @Override
    public String toString() {
        // The reflected output includes TrackData, CheckNo and the holder's name and mobile along
        // with every other field.
        return ToStringBuilder.reflectionToString(this, ToStringStyle.MULTI_LINE_STYLE);
    }

    public String getPackageNo() {
        return PackageNo;
    }

    public void setPackageNo(String packageNo) {
        PackageNo = packageNo;
    }

    /**
     * Getter names come from adding "is" to fields that already start with Is, which gives
     * isIsAutoGen and isIsSwip.
     */
    public boolean isIsAutoGen() {
        return IsAutoGen;
    }

    public void setIsAutoGen(boolean isAutoGen) {
        IsAutoGen = isAutoGen;
    }

    public int getSALE_D_ID() {
        return SALE_D_ID;
    }

    public void setSALE_D_ID(int sALE_D_ID) {
        SALE_D_ID = sALE_D_ID;
    }

    public double getDiscountAmount() {
        return DiscountAmount;
    }

    public void setDiscountAmount(double discountAmount) {
        DiscountAmount = discountAmount;
    }

    public double getPayedAmount() {
        return PayedAmount;
    }

    public void setPayedAmount(double payedAmount) {
        PayedAmount = payedAmount;
    }

    public String getNote() {
        return Note;
    }

    public void setNote(String note) {
        Note = note;
    }

    public Date getExpDate() {
        return ExpDate;
    }

    public void setExpDate(Date expDate) {
        ExpDate = expDate;
    }

    public String getHolderCustomerCode() {
        return HolderCustomerCode;
    }

    public void setHolderCustomerCode(String holderCustomerCode) {
        HolderCustomerCode = holderCustomerCode;
    }

    public String getHolderCustomerCardNo() {
        return HolderCustomerCardNo;
    }

    public void setHolderCustomerCardNo(String holderCustomerCardNo) {
        HolderCustomerCardNo = holderCustomerCardNo;
    }

    public String getHolderCustomerFirstName() {
        return HolderCustomerFirstName;
    }

    public void setHolderCustomerFirstName(String holderCustomerFirstName) {
        HolderCustomerFirstName = holderCustomerFirstName;
    }

    public String getHolderCustomerLastName() {
        return HolderCustomerLastName;
    }

    public void setHolderCustomerLastName(String holderCustomerLastName) {
        HolderCustomerLastName = holderCustomerLastName;
    }

    public String getHolderCustomerMobile() {
        return HolderCustomerMobile;
    }

    public void setHolderCustomerMobile(String holderCustomerMobile) {
        HolderCustomerMobile = holderCustomerMobile;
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

    public String getItemCode() {
        return ItemCode;
    }

    public void setItemCode(String itemCode) {
        ItemCode = itemCode;
    }

    public int getAvailableCount() {
        return AvailableCount;
    }

    public void setAvailableCount(int availableCount) {
        AvailableCount = availableCount;
    }
}
