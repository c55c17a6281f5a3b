/*
 * Describes one store: its numeric code and name, several account identifiers with their
 * passwords, a store type, and the owner's name, address and contact details. It also holds a
 * status with a message, registration, activation and update dates, a note and a linked
 * StoreServer. All accessors store and return values as given, and toString dumps every field by
 * reflection.
 */
package com.obvitro.upsalon.models.api;

import java.util.Date;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class Store {

		/**
		 * Primitive int, so an unset store code reads 0. StoreType, Status and RegCode are Integer
		 * and read null when unset.
		 */
		private int 	   StoreCode;
		private String StoreName; 
		/**
		 * GoogleId, MsId, StoreId and UchargeId are separate string identifiers, each with its own
		 * setter, and none is checked against another.
		 */
		private String GoogleId; 
	    private String MsId; 
	    private String StoreId; 
	    /**
	     * Held exactly as passed to the setter, with no transformation in this class; the same
	     * applies to UchargePassword.
	     */
	    private String StorePassword; 
	    private String UchargeId; 
	    private String UchargePassword; 
	    private Integer StoreType;
	    
	    /**
	     * OwnerFirstName, OwnerMidName and OwnerLastName are kept apart, and no combined name is
	     * built here.
	     */
	    private String OwnerFirstName; 
	    private String OwnerMidName; 
	    private String OwnerLastName; 
	    private String Street;
	    private String City;
	    private String State;
	    private String Zipcode;
	    private String Country;
	    /**
	     * ContactPhone and StorePhone are separate fields, and setting one leaves the other
	     * unchanged.
	     */
	    private String ContactPhone;
	    private String StorePhone; 
	    private String Email;
	    
		/**
		 * Status and StatusMessage are set independently, so changing one does not update the
		 * other.
		 */
		private Integer Status;
	    private String StatusMessage; 
	    /**
	     * RegDate, ActivateDate and LastUpdatedDate start null, and this class never fills them
	     * in.
	     */
	    private Date RegDate; 
	    private Integer RegCode; 
	    private Date ActivateDate; 
	    private Date LastUpdatedDate; 
	    private String Note; 
	    /**
	     * The field shares its type's name. Where a type is expected, StoreServer still resolves
	     * to the type. The getter returns the nested object itself, which is null until set.
	     */
	    private StoreServer StoreServer;
		
	    
		public int getStoreCode() {
			return StoreCode;
		}
		public void setStoreCode(int storeCode) {
			StoreCode = storeCode;
		}
		public String getStoreName() {
			return StoreName;
		}
		public void setStoreName(String storeName) {
			StoreName = storeName;
		}
		public String getGoogleId() {
			return GoogleId;
		}
		public void setGoogleId(String googleId) {
			GoogleId = googleId;
		}
		public String getMsId() {
			return MsId;
		}
		public void setMsId(String msId) {
			MsId = msId;
		}
		public String getStoreId() {
			return StoreId;
		}
		public void setStoreId(String storeId) {
			StoreId = storeId;
		}
		public String getStorePassword() {
			return StorePassword;
		}
		public void setStorePassword(String storePassword) {
			StorePassword = storePassword;
		}
		public String getUchargeId() {
			return UchargeId;
		}
		public void setUchargeId(String uchargeId) {
			UchargeId = uchargeId;
		}
		public String getUchargePassword() {
			return UchargePassword;
		}
		public void setUchargePassword(String uchargePassword) {
			UchargePassword = uchargePassword;
		}
		public Integer getStoreType() {
			return StoreType;
		}
		public void setStoreType(Integer storeType) {
			StoreType = storeType;
		}
		public String getOwnerFirstName() {
			return OwnerFirstName;
		}
		public void setOwnerFirstName(String ownerFirstName) {
			OwnerFirstName = ownerFirstName;
		}
		public String getOwnerMidName() {
			return OwnerMidName;
		}
		public void setOwnerMidName(String ownerMidName) {
			OwnerMidName = ownerMidName;
		}
		public String getOwnerLastName() {
			return OwnerLastName;
		}
		public void setOwnerLastName(String ownerLastName) {
			OwnerLastName = ownerLastName;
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
		public String getZipcode() {
			return Zipcode;
		}
		public void setZipcode(String zipcode) {
			Zipcode = zipcode;
		}
		public String getCountry() {
			return Country;
		}
		public void setCountry(String country) {
			Country = country;
		}
		public String getContactPhone() {
			return ContactPhone;
		}
		public void setContactPhone(String contactPhone) {
			ContactPhone = contactPhone;
		}
		public String getStorePhone() {
			return StorePhone;
		}
		public void setStorePhone(String storePhone) {
			StorePhone = storePhone;
		}
		public String getEmail() {
			return Email;
		}
		public void setEmail(String email) {
			Email = email;
		}
		public Integer getStatus() {
			return Status;
		}
		public void setStatus(Integer status) {
			Status = status;
		}
		public String getStatusMessage() {
			return StatusMessage;
		}
		public void setStatusMessage(String statusMessage) {
			StatusMessage = statusMessage;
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
		public Date getActivateDate() {
			return ActivateDate;
		}
		public void setActivateDate(Date activateDate) {
			ActivateDate = activateDate;
		}
		public Date getLastUpdatedDate() {
			return LastUpdatedDate;
		}
		public void setLastUpdatedDate(Date lastUpdatedDate) {
			LastUpdatedDate = lastUpdatedDate;
		}
		public String getNote() {
			return Note;
		}
		public void setNote(String note) {
			Note = note;
		}
		
		
		
		public StoreServer getStoreServer() {
			return StoreServer;
		}
		public void setStoreServer(StoreServer storeServer) {
			StoreServer = storeServer;
		}
		/**
		 * Output covers each of the 28 instance fields under their capitalized names, null ones
		 * included, with StoreServer printed through its own toString.
		 */
		@Override
		public String toString() {
			return ToStringBuilder.reflectionToString(this, ToStringStyle.MULTI_LINE_STYLE);
		}
	
		 
	
	
}
