/*
 * Holds one product key master record: merchant and key identifiers, a device number, business
 * contact and address details, a license key with its limit date, reseller details, and
 * registration and update stamps. The same type is sent as a request and comes back nested inside
 * ProductKeyMasterResponse. Accessors assign and return values as given, with no checks and no
 * derived fields.
 */
package com.obvitro.upsalon.models.api;

import java.util.Date;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class ProductKeyMasterRequest {
    
	/**
	 * MerchantCode and ProductkeyMasterCode are primitive ints and read 0 when unset. SerialNo,
	 * ProductkeyIssueCode and the other Integer fields read null instead, so only for the boxed
	 * fields can a caller tell a missing value from zero.
	 */
	private int MerchantCode;
    private int ProductkeyMasterCode;
    private Integer SerialNo;
    private String Productkey;
    private Integer ProductkeyIssueCode;
    private String DeviceNumber;
    private String MerchantId;
    private String BusinessName;
    private String Phone;
    /**
     * Street, City, State, Country and Zipcode are free strings, and nothing here normalizes or
     * validates them.
     */
    private String Street;
    private String City;
    private String State;
    private String Country;
    private String Zipcode;
    private String SmsPhone;
    private String Email;
    private String LicenseKey;
    /**
     * LimitDate, RegDate and UpdateDate all start null. Unlike PackageSimple's IssueDate, none of
     * them has a default.
     */
    private Date LimitDate;
    /**
     * ResellerCode, ResellerEmployee and ResellerPhone are set one by one, and this class requires
     * none of them.
     */
    private Integer ResellerCode;
    private String ResellerEmployee;
    private String ResellerPhone;
    private Date RegDate;
    private Integer RegCode;
    /**
     * Status here is a String, unlike the int or Integer status fields of the other models in this
     * package. Comparisons on it therefore need equals rather than ==.
     */
    private String Status;
    private String Memo;
    private Date UpdateDate;
    private Integer UpdaterCode;
    
    public int getMerchantCode() {
		return MerchantCode;
	}
	public void setMerchantCode(int merchantCode) {
		MerchantCode = merchantCode;
	}
	public int getProductkeyMasterCode() {
		return ProductkeyMasterCode;
	}
	public void setProductkeyMasterCode(int productkeyMasterCode) {
		ProductkeyMasterCode = productkeyMasterCode;
	}
	public Integer getSerialNo() {
		return SerialNo;
	}
	public void setSerialNo(Integer serialNo) {
		SerialNo = serialNo;
	}
	public String getProductkey() {
		return Productkey;
	}
	public void setProductkey(String productkey) {
		Productkey = productkey;
	}
	public Integer getProductkeyIssueCode() {
		return ProductkeyIssueCode;
	}
	public void setProductkeyIssueCode(Integer productkeyIssueCode) {
		ProductkeyIssueCode = productkeyIssueCode;
	}
	public String getDeviceNumber() {
		return DeviceNumber;
	}
	public void setDeviceNumber(String deviceNumber) {
		DeviceNumber = deviceNumber;
	}
	public String getMerchantId() {
		return MerchantId;
	}
	public void setMerchantId(String merchantId) {
		MerchantId = merchantId;
	}
	public String getBusinessName() {
		return BusinessName;
	}
	public void setBusinessName(String businessName) {
		BusinessName = businessName;
	}
	public String getPhone() {
		return Phone;
	}
	public void setPhone(String phone) {
		Phone = phone;
	}
	public String getStreet() {
		return Street;
	}
	public void setStreet(String street) {
		Street = street;
	}
	public String getCity() {
		return City;
	}
	public void setCity(String city) {
		City = city;
	}
	public String getState() {
		return State;
	}
	public void setState(String state) {
		State = state;
	}
	public String getCountry() {
		return Country;
	}
	public void setCountry(String country) {
		Country = country;
	}
	public String getZipcode() {
		return Zipcode;
	}
	public void setZipcode(String zipcode) {
		Zipcode = zipcode;
	}
	public String getSmsPhone() {
		return SmsPhone;
	}
	public void setSmsPhone(String smsPhone) {
		SmsPhone = smsPhone;
	}
	public String getEmail() {
		return Email;
	}
	public void setEmail(String email) {
		Email = email;
	}
	public String getLicenseKey() {
		return LicenseKey;
	}
	public void setLicenseKey(String licenseKey) {
		LicenseKey = licenseKey;
	}
	/**
	 * Returns the stored Date instance itself, so a caller that mutates it changes this record
	 * too. The same holds for getRegDate and getUpdateDate.
	 */
	public Date getLimitDate() {
		return LimitDate;
	}
	public void setLimitDate(Date limitDate) {
		LimitDate = limitDate;
	}
	public Integer getResellerCode() {
		return ResellerCode;
	}
	public void setResellerCode(Integer resellerCode) {
		ResellerCode = resellerCode;
	}
	public String getResellerEmployee() {
		return ResellerEmployee;
	}
	public void setResellerEmployee(String resellerEmployee) {
		ResellerEmployee = resellerEmployee;
	}
	public String getResellerPhone() {
		return ResellerPhone;
	}
	public void setResellerPhone(String resellerPhone) {
		ResellerPhone = resellerPhone;
	}
	public Date getRegDate() {
		return RegDate;
	}
	public void setRegDate(Date regDate) {
		RegDate = regDate;
	}
	public Integer getRegCode() {
		return RegCode;
	}
	public void setRegCode(Integer regCode) {
		RegCode = regCode;
	}
	public String getStatus() {
		return Status;
	}
	public void setStatus(String status) {
		Status = status;
	}
	public String getMemo() {
		return Memo;
	}
	public void setMemo(String memo) {
		Memo = memo;
	}
	public Date getUpdateDate() {
		return UpdateDate;
	}
	public void setUpdateDate(Date updateDate) {
		UpdateDate = updateDate;
	}
	public Integer getUpdaterCode() {
		return UpdaterCode;
	}
	public void setUpdaterCode(Integer updaterCode) {
		UpdaterCode = updaterCode;
	}
	/**
	 * Lists every field by reflection, null ones included, under the capitalized field names.
	 */
	@Override
	public String toString() {
		return ToStringBuilder.reflectionToString(this, ToStringStyle.MULTI_LINE_STYLE);
	}
	
 
}
