/*
 * Carries the result of a card report back to the caller. It holds a result code and response
 * code, the card's balances and activation data, a nested FlexCustomerInfo record and a list of
 * FlexCustomerTrans entries. The many customerInfo accessors forward straight to the nested
 * record, so they need customerInfo to be non-null, which the no-argument constructor provides.
 * Marshalling is split in two. readFromParcel restores the scalar fields and customerInfo, then
 * the Parcel constructor reads the transaction list, which writeToParcel writes last.
 */
package com.DORSAZA.ucharge.addin.tender.giftcard;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class FlexReportResponse implements Parcelable {

	private int result;
	private String respCode;
	private FlexCustomerInfo customerInfo;
	private float amountBalance;
	private int pointBalance;
	private String cardNumber;
	private boolean active;
	private String activatedDate;
	private float activatedAmount;
	private int activatedPoint;
	/**
	 * Both constructors leave this non-null; setCustomerTransList can replace it with any list
	 * passed in.
	 */
	private ArrayList<FlexCustomerTrans> customerTransList;

	/**
	 * Reads in the order writeToParcel wrote: first the fields handled by readFromParcel, then the
	 * typed list. Swapping these two steps would misread the parcel. The list is created empty
	 * before readTypedList fills it.
	 */
	public FlexReportResponse(Parcel in) {
		readFromParcel(in);
		customerTransList = new ArrayList<FlexCustomerTrans>();
		in.readTypedList(customerTransList, FlexCustomerTrans.CREATOR);
	}
	
	/**
	 * Gives a response ready to fill: empty strings, zero numbers, inactive, and a fresh
	 * customerInfo so the forwarding accessors work. The empty transaction list lets
	 * addCustomerTransList append at once. activatedDate alone starts as null.
	 */
	public FlexReportResponse() {
		result = 0;
		respCode = "";
		customerInfo = new FlexCustomerInfo();
		amountBalance = 0;
		pointBalance = 0;
		cardNumber = "";
		active = false;
		activatedDate = null;
		activatedAmount = 0;
		activatedPoint = 0;
		customerTransList = new ArrayList<FlexCustomerTrans>();
	}

	public int getResult() {
		return result;
	}

	public void setResult(int result) {
		this.result = result;
	}

	public String getRespCode() {
		return respCode;
	}

	public void setRespCode(String respCode) {
		this.respCode = respCode;
	}

	public float getAmountBalance() {
		return amountBalance;
	}

	public void setAmountBalance(float amountBalance) {
		this.amountBalance = amountBalance;
	}

	public int getPointBalance() {
		return pointBalance;
	}

	public void setPointBalance(int pointBalance) {
		this.pointBalance = pointBalance;
	}

	public String getCardNumber() {
		return cardNumber;
	}

	public void setCardNumber(String cardNumber) {
		this.cardNumber = cardNumber;
	}

	public boolean isActive() {
		return active;
	}

	public void setActive(boolean active) {
		this.active = active;
	}

	public String getActivatedDate() {
		return activatedDate;
	}

	public void setActivatedDate(String activatedDate) {
		this.activatedDate = activatedDate;
	}

	public float getActivatedAmount() {
		return activatedAmount;
	}

	public void setActivatedAmount(float activatedAmount) {
		this.activatedAmount = activatedAmount;
	}

	public int getActivatedPoint() {
		return activatedPoint;
	}

	public void setActivatedPoint(int activatedPoint) {
		this.activatedPoint = activatedPoint;
	}

	/**
	 * Returns the stored list itself, so changes made through it show in this response and in what
	 * writeToParcel writes.
	 */
	public List<FlexCustomerTrans> getCustomerTransList() {
		return customerTransList;
	}

	public void setCustomerTransList(
			ArrayList<FlexCustomerTrans> customerTransList) {
		this.customerTransList = customerTransList;
	}
	
	/**
	 * Appends to the current list. Duplicates are kept, and the order of calls becomes the order
	 * written to the parcel.
	 */
	public void addCustomerTransList(FlexCustomerTrans flexCustomerTrans) {
		customerTransList.add(flexCustomerTrans);
	}

	/**
	 * Each customerInfo pair below reads or writes one field of the nested record and nothing on
	 * this object, so setCustomerInfo_CardNumber does not change this response's own cardNumber.
	 */
	public void setCustomerInfo_CorporateID(int corporateId) {
		customerInfo.setCorporateId(corporateId);
	}

	public int getCustomerInfo_CorporateID() {
		return customerInfo.getCorporateId();
	}

	public void setCustomerInfo_MerchantID(int merchantId) {
		customerInfo.setMerchantId(merchantId);
	}

	public int getCustomerInfo_MerchantID() {
		return customerInfo.getMerchantId();
	}

	public void setCustomerInfo_CustomerID(int customerId) {
		customerInfo.setCustomerId(customerId);
	}

	public int getCustomerInfo_CustomerID() {
		return customerInfo.getCustomerId();
	}

	public void setCustomerInfo_CardNumber(String cardNumber) {
		customerInfo.setCardNumber(cardNumber);
	}

	public String getCustomerInfo_CardNumber() {
		return customerInfo.getCardNumber();
	}

	public void setCustomerInfo_Balance(float balance) {
		customerInfo.setBalance(balance);
	}

	public float getCustomerInfo_Balance() {
		return customerInfo.getBalance();
	}

	public void setCustomerInfo_Point(int point) {
		customerInfo.setPoint(point);
	}

	public int getCustomerInfo_Point() {
		return customerInfo.getPoint();
	}

	public void setCustomerInfo_Active(boolean active) {
		customerInfo.setActive(active);
	}

	public boolean getCustomerInfo_Active() {
		return customerInfo.isActive();
	}

	public void setCustomerInfo_LastName(String lastName) {
		customerInfo.setLastName(lastName);
	}

	public String getCustomerInfo_LastName() {
		return customerInfo.getLastName();
	}

	public void setCustomerInfo_FirstName(String firstName) {
		customerInfo.setFirstName(firstName);
	}

	public String getCustomerInfo_FirstName() {
		return customerInfo.getFirstName();
	}

	public void setCustomerInfo_Address1(String address1) {
		customerInfo.setAddress1(address1);
	}

	public String getCustomerInfo_Address1() {
		return customerInfo.getAddress1();
	}

	public void setCustomerInfo_Address2(String address2) {
		customerInfo.setAddress2(address2);
	}

	public String getCustomerInfo_Address2() {
		return customerInfo.getAddress2();
	}

	public void setCustomerInfo_City(String city) {
		customerInfo.setCity(city);
	}

	public String getCustomerInfo_City() {
		return customerInfo.getCity();
	}

	public void setCustomerInfo_State(String state) {
		customerInfo.setState(state);
	}

	public String getCustomerInfo_State() {
		return customerInfo.getState();
	}

	public void setCustomerInfo_Zip(String zip) {
		customerInfo.setZip(zip);
	}

	public String getCustomerInfo_Zip() {
		return customerInfo.getZip();
	}

	public void setCustomerInfo_WPhone(String wPhone) {
		customerInfo.setwPhone(wPhone);
	}

	public String getCustomerInfo_WPhone() {
		return customerInfo.getwPhone();
	}

	public void setCustomerInfo_HPhone(String hPhone) {
		customerInfo.sethPhone(hPhone);
	}

	public String getCustomerInfo_HPhone() {
		return customerInfo.gethPhone();
	}

	public void setCustomerInfo_Email(String eMail) {
		customerInfo.seteMail(eMail);
	}

	public String getCustomerInfo_Email() {
		return customerInfo.geteMail();
	}

	public void setCustomerInfo_Notes(String notes) {
		customerInfo.setNotes(notes);
	}

	public String getCustomerInfo_Notes() {
		return customerInfo.getNotes();
	}

	public void setCustomerInfo_EmailSubscription(boolean eMailSubscription) {
		customerInfo.seteMailSubscription(eMailSubscription);
	}

	public boolean getCustomerInfo_EmailSubscription() {
		return customerInfo.iseMailSubscription();
	}

	public void setCustomerInfo_DOB(String dob) {
		customerInfo.setDob(dob);
	}

	public String getCustomerInfo_DOB() {
		return customerInfo.getDob();
	}

	public void setCustomerInfo_CreatedDate(String createdDate) {
		customerInfo.setCreatedDate(createdDate);
	}

	public String getCustomerInfo_CreatedDate() {
		return customerInfo.getCreatedDate();
	}

	public void setCustomerInfo_ActivatedAmount(float activatedAmount) {
		customerInfo.setActivatedAmount(activatedAmount);
	}

	public float getCustomerInfo_ActivatedAmount() {
		return customerInfo.getActivatedAmount();
	}

	public void setCustomerInfo_ActivatedPoint(int activatedPoint) {
		customerInfo.setActivatedPoint(activatedPoint);
	}

	public int getCustomerInfo_ActivatedPoint() {
		return customerInfo.getActivatedPoint();
	}

	/**
	 * Returns 0 because no special objects such as file descriptors are written.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Covers every field except customerTransList. A caller must then read the typed list, as the
	 * Parcel constructor does, or the list bytes stay unread in the parcel.
	 */
	public void readFromParcel(Parcel in) {
		result = in.readInt();
		respCode = in.readString();
		// Passes FlexCustomerInfo's class loader so the parcel can find that class when it
		// rebuilds the nested object.
		customerInfo = in.readParcelable(FlexCustomerInfo.class.getClassLoader());
		amountBalance = in.readFloat();
		pointBalance = in.readInt();
		cardNumber = in.readString();
		// Only a stored byte of 1 reads as active; any other value gives false.
		active = in.readByte() == 1;
		activatedDate = in.readString();
		activatedAmount = in.readFloat();
		activatedPoint = in.readInt();

	}

	/**
	 * Wire layout: int, string, nested parcelable, float, int, string, byte, string, float, int,
	 * then the typed list. The read side must follow this exact order.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(result);
		dest.writeString(respCode);
		// The flags are passed through so the nested object is written in the same context as this
		// one.
		dest.writeParcelable(customerInfo, flags);
		dest.writeFloat(amountBalance);
		dest.writeInt(pointBalance);
		dest.writeString(cardNumber);
		dest.writeByte((byte) (active ? 1 : 0));
		dest.writeString(activatedDate);
		dest.writeFloat(activatedAmount);
		dest.writeInt(activatedPoint);
		// Writes the list size and then each entry through its own writeToParcel, so an empty list
		// writes only a size of 0.
		dest.writeTypedList(customerTransList);
	}

	/**
	 * Android finds this CREATOR field to unmarshal responses. createFromParcel goes through the
	 * Parcel constructor, so the transaction list is read as well.
	 */
	public static final Parcelable.Creator<FlexReportResponse> CREATOR = new Parcelable.Creator<FlexReportResponse>() {
		public FlexReportResponse createFromParcel(Parcel in) {
			return new FlexReportResponse(in);
		}

		public FlexReportResponse[] newArray(int size) {
			return new FlexReportResponse[size];
		}
	};

}
