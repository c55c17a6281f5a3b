/*
 * Holds a full customer record as plain fields, each with one getter and setter, and nothing is
 * validated or derived. CustomerName is stored apart from FirstName and LastName, and setting one
 * never changes another. Numeric, date and flag fields use boxed types, so any of them can be
 * null, meaning absent. toString lists all fields by reflection in multi-line form, with null
 * fields shown as null markers.
 */
package com.obvitro.upsalon.models.api;

import java.util.Date;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * Cloud customer record (CustomerInfoResponse, point and gift card holders, sale upload).
 */
public class CustomerInfo {

    private String CustomerCode;
    private String CustomerName;
    private String FirstName;
    private String LastName;
    private String Phone;
    private String Mobile;
    private String Email;
    private String ZipCode;
    private String State;
    private String City;
    private String Address;
    /**
     * Kept independently of CustomerCode, and nothing here links the two.
     */
    private String CardNo;
    /**
     * Date is mutable and the getter returns the stored instance, so changing the returned object
     * changes this record.
     */
    private Date Birthday;
    /**
     * Free-form string, with no set of allowed values enforced.
     */
    private String Sex;
    private String EmployeeCode;
    private String EmployeeName;
    private String RecommendedCode;
    /**
     * Code and name of the recommender are two separate strings, with no check that they match.
     */
    private String RecommendedName;
    private String Memo;
    /**
     * Boxed Double, so it is null when unknown, and unboxing a null into a primitive double throws
     * NullPointerException.
     */
    private Double Point;
    /**
     * Also a shared mutable Date, like Birthday.
     */
    private Date LastVisit;
    private String LastServiceName;
    /**
     * Same null rule as Point, so treat null as missing, not as zero sales.
     */
    private Double SalesAmount;
    /**
     * Stored apart from EmployeeCode, and the two are not checked against each other.
     */
    private String RegEmpCode;
    /**
     * Boxed Boolean, so getIsHide() can return null, and a plain if (info.getIsHide()) then throws
     * NullPointerException.
     */
    private Boolean IsHide;

    public String getCustomerCode() {
        return CustomerCode;
    }

    public void setCustomerCode(String customerCode) {
        CustomerCode = customerCode;
    }

    public String getCustomerName() {
        return CustomerName;
    }

    public void setCustomerName(String customerName) {
        CustomerName = customerName;
    }

    public String getFirstName() {
        return FirstName;
    }

    public void setFirstName(String firstName) {
        FirstName = firstName;
    }

    public String getLastName() {
        return LastName;
    }

    public void setLastName(String lastName) {
        LastName = lastName;
    }

    public String getPhone() {
        return Phone;
    }

    public void setPhone(String phone) {
        Phone = phone;
    }

    public String getMobile() {
        return Mobile;
    }

    public void setMobile(String mobile) {
        Mobile = mobile;
    }

    public String getEmail() {
        return Email;
    }

    public void setEmail(String email) {
        Email = email;
    }

    public String getZipCode() {
        return ZipCode;
    }

    public void setZipCode(String zipCode) {
        ZipCode = zipCode;
    }

    public String getState() {
        return State;
    }

    public void setState(String state) {
        State = state;
    }

    public String getCity() {
        return City;
    }

    public void setCity(String city) {
        City = city;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public String getCardNo() {
        return CardNo;
    }

    public void setCardNo(String cardNo) {
        CardNo = cardNo;
    }

    public Date getBirthday() {
        return Birthday;
    }

    /**
     * Stores the given Date reference as is, so later edits to that object by the caller show up
     * here.
     */
    public void setBirthday(Date birthday) {
        Birthday = birthday;
    }

    public String getSex() {
        return Sex;
    }

    public void setSex(String sex) {
        Sex = sex;
    }

    public String getEmployeeCode() {
        return EmployeeCode;
    }

    public void setEmployeeCode(String employeeCode) {
        EmployeeCode = employeeCode;
    }

    public String getEmployeeName() {
        return EmployeeName;
    }

    public void setEmployeeName(String employeeName) {
        EmployeeName = employeeName;
    }

    public String getRecommendedCode() {
        return RecommendedCode;
    }

    public void setRecommendedCode(String recommendedCode) {
        RecommendedCode = recommendedCode;
    }

    public String getRecommendedName() {
        return RecommendedName;
    }

    public void setRecommendedName(String recommendedName) {
        RecommendedName = recommendedName;
    }

    public String getMemo() {
        return Memo;
    }

    public void setMemo(String memo) {
        Memo = memo;
    }

    public Double getPoint() {
        return Point;
    }

    public void setPoint(Double point) {
        Point = point;
    }

    public Date getLastVisit() {
        return LastVisit;
    }

    public void setLastVisit(Date lastVisit) {
        LastVisit = lastVisit;
    }

    public String getLastServiceName() {
        return LastServiceName;
    }

    public void setLastServiceName(String lastServiceName) {
        LastServiceName = lastServiceName;
    }

    public Double getSalesAmount() {
        return SalesAmount;
    }

    public void setSalesAmount(Double salesAmount) {
        SalesAmount = salesAmount;
    }

    public String getRegEmpCode() {
        return RegEmpCode;
    }

    public void setRegEmpCode(String regEmpCode) {
        RegEmpCode = regEmpCode;
    }

    public Boolean getIsHide() {
        return IsHide;
    }

    public void setIsHide(Boolean isHide) {
        IsHide = isHide;
    }

    /**
     * Reflection reads every non-static field, so new fields appear in the output with no change
     * here.
     */
    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this, ToStringStyle.MULTI_LINE_STYLE);
    }
}
