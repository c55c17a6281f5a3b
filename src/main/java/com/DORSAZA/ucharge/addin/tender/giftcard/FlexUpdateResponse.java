/*
 * Holds a response's result and response codes, amount and point balances, card and activation
 * details, a nested FlexCustomerInfo and a list of FlexCustomerTrans, and lets the whole object be
 * passed between Android components as a Parcelable. The many CustomerInfo_ accessors forward to
 * the nested customerInfo object, so callers can read or set its fields without reaching into it.
 * writeToParcel and readFromParcel must handle the same fields in the same order. CREATOR rebuilds
 * an instance through the Parcel constructor, which calls readFromParcel. The transaction list is
 * not written to the parcel, so a rebuilt instance always starts with an empty one.
 */
package com.DORSAZA.ucharge.addin.tender.giftcard;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class FlexUpdateResponse implements Parcelable {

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
	 * Only the constructors and setCustomerTransList set this list; it is never written to or read
	 * from a Parcel.
	 */
	private List<FlexCustomerTrans> customerTransList;

	/**
	 * Creates the empty transaction list first, because readFromParcel never fills it in.
	 */
	public FlexUpdateResponse(Parcel parcel) {
		customerTransList = new ArrayList<>();
		readFromParcel(parcel);
    }

	/**
	 * Creates a fresh customerInfo so the CustomerInfo_ accessors work at once, and sets every
	 * string except activatedDate to empty; activatedDate starts as null.
	 */
	public FlexUpdateResponse() {
		result = 0;
		respCode = "";
		customerInfo = new FlexCustomerInfo();
		amountBalance = 0f;
        pointBalance = 0;
        cardNumber = "";
        active = false;
        activatedDate = null;
        activatedAmount = 0f;
        activatedPoint = 0;
        customerTransList = new ArrayList<>();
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

	public List<FlexCustomerTrans> getCustomerTransList() {
		return customerTransList;
	}

	/**
	 * Keeps the caller's list object itself, so later changes the caller makes to that list show
	 * through getCustomerTransList.
	 */
	public void setCustomerTransList(List<FlexCustomerTrans> customerTransList) {
		this.customerTransList = customerTransList;
	}

	/**
	 * This and every CustomerInfo_ accessor below forward to customerInfo and assume it is
	 * non-null. After readFromParcel it holds whatever readParcelable returned, so if the sender
	 * wrote a null, each of these calls throws NullPointerException.
	 */
	public void setCustomerInfo_CorporateID(int corporateID) {
		this.customerInfo.setCorporateId(corporateID);
	}

	public int getCustomerInfo_CorporateID() {
		return this.customerInfo.getCorporateId();
	}

	public void setCustomerInfo_MerchantID(int merchantID) {
		this.customerInfo.setMerchantId(merchantID);
	}

	public int getCustomerInfo_MerchantID() {
		return this.customerInfo.getMerchantId();
	}

	public void setCustomerInfo_CustomerID(int customerID) {
		this.customerInfo.setCustomerId(customerID);
	}

	public int getCustomerInfo_CustomerID() {
		return this.customerInfo.getCustomerId();
	}

	public void setCustomerInfo_CardNumber(String cardNumber) {
		this.customerInfo.setCardNumber(cardNumber);
	}

	public String getCustomerInfo_CardNumber() {
		return this.customerInfo.getCardNumber();
	}

	public void setCustomerInfo_Balance(float balance) {
		this.customerInfo.setBalance(balance);
	}

	public float getCustomerInfo_Balance() {
		return this.customerInfo.getBalance();
	}

	public void setCustomerInfo_Point(int point) {
		this.customerInfo.setPoint(point);
	}

	public int getCustomerInfo_Point() {
		return this.customerInfo.getPoint();
	}

	public void setCustomerInfo_Active(boolean isActive) {
		this.customerInfo.setActive(isActive);
	}

	public boolean getCustomerInfo_Active() {
		return this.customerInfo.isActive();
	}

	public void setCustomerInfo_LastName(String lastName) {
		this.customerInfo.setLastName(lastName);
	}

	public String getCustomerInfo_LastName() {
		return this.customerInfo.getLastName();
	}

	public void setCustomerInfo_FirstName(String firstName) {
		this.customerInfo.setFirstName(firstName);
	}

	public String getCustomerInfo_FirstName() {
		return this.customerInfo.getFirstName();
	}

	public void setCustomerInfo_Address1(String address1) {
		this.customerInfo.setAddress1(address1);
	}

	public String getCustomerInfo_Address1() {
		return this.customerInfo.getAddress1();
	}

	public void setCustomerInfo_Address2(String address2) {
		this.customerInfo.setAddress2(address2);
	}

	public String getCustomerInfo_Address2() {
		return this.customerInfo.getAddress2();
	}

	public void setCustomerInfo_City(String city) {
		this.customerInfo.setCity(city);
	}

	public String getCustomerInfo_City() {
		return this.customerInfo.getCity();
	}

	public void setCustomerInfo_State(String state) {
		this.customerInfo.setState(state);
	}

	public String getCustomerInfo_State() {
		return this.customerInfo.getState();
	}

	public void setCustomerInfo_Zip(String zipCode) {
		this.customerInfo.setZip(zipCode);
	}

	public String getCustomerInfo_Zip() {
		return this.customerInfo.getZip();
	}

	public void setCustomerInfo_WPhone(String wPhoneNo) {
		this.customerInfo.setwPhone(wPhoneNo);
	}

	public String getCustomerInfo_WPhone() {
		return this.customerInfo.getwPhone();
	}

	public void setCustomerInfo_HPhone(String hPhoneNo) {
		this.customerInfo.sethPhone(hPhoneNo);
	}

	public String getCustomerInfo_HPhone() {
		return this.customerInfo.gethPhone();
	}

	public void setCustomerInfo_Email(String email) {
		this.customerInfo.seteMail(email);
	}

	public String getCustomerInfo_Email() {
		return this.customerInfo.geteMail();
	}

	public void setCustomerInfo_Notes(String notes) {
		this.customerInfo.setNotes(notes);
	}

	public String getCustomerInfo_Notes() {
		return this.customerInfo.getNotes();
	}

	public void setCustomerInfo_EmailSubscription(boolean isEmailSubscription) {
		this.customerInfo.seteMailSubscription(isEmailSubscription);
	}

	public boolean getCustomerInfo_EmailSubscription() {
		return this.customerInfo.iseMailSubscription();
	}

	public void setCustomerInfo_DOB(String DOB) {
		this.customerInfo.setDob(DOB);
	}

	public String getCustomerInfo_DOB() {
		return this.customerInfo.getDob();
	}

	public void setCustomerInfo_CreatedDate(String createdDate) {
		this.customerInfo.setCreatedDate(createdDate);
	}

	public String getCustomerInfo_CreatedDate() {
		return this.customerInfo.getCreatedDate();
	}

	public void setCustomerInfo_ActivatedAmount(float activatedAmount) {
		this.customerInfo.setActivatedAmount(activatedAmount);
	}

	public float getCustomerInfo_ActivatedAmount() {
		return this.customerInfo.getActivatedAmount();
	}

	public void setCustomerInfo_ActivatedPoint(int activatedPoint) {
		this.customerInfo.setActivatedPoint(activatedPoint);
	}

	public int getCustomerInfo_ActivatedPoint() {
		return this.customerInfo.getActivatedPoint();
	}

	/**
	 * Reads fields in exactly the order writeToParcel writes them. If one side changes without the
	 * other, every later value comes from the wrong bytes. It replaces customerInfo but leaves
	 * customerTransList as it was.
	 */
	public void readFromParcel(Parcel in) {
		result = in.readInt();
		respCode = in.readString();
		// FlexCustomerInfo's class loader is passed so the nested object's class can be found and
		// its CREATOR used.
		customerInfo = in.readParcelable(FlexCustomerInfo.class.getClassLoader());
		amountBalance = in.readFloat();
		pointBalance = in.readInt();
		cardNumber = in.readString();
		// The flag travels as a byte: 1 gives true, and any other value, 0 included, gives false.
		active = in.readByte() == 1;
		activatedDate = in.readString();
		activatedAmount = in.readFloat();
		activatedPoint = in.readInt();
    }

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(result);
		dest.writeString(respCode);
		// writeParcelable records the object's class along with its fields, which lets
		// readParcelable rebuild the right type. The same flags are passed through to it.
		dest.writeParcelable(customerInfo, flags);
		dest.writeFloat(amountBalance);
		dest.writeInt(pointBalance);
		dest.writeString(cardNumber);
		// Encoded as one byte, 1 for true and 0 for false, to match the check in readFromParcel.
		dest.writeByte((byte) (active ? 1 : 0));
		dest.writeString(activatedDate);
		dest.writeFloat(activatedAmount);
		dest.writeInt(activatedPoint);
	}

	/**
	 * Android looks up this static field by name when it rebuilds the object; createFromParcel
	 * hands the Parcel to the Parcel constructor.
	 */
	public static final Creator<FlexUpdateResponse> CREATOR = new Creator<FlexUpdateResponse>() {
		@Override
		public FlexUpdateResponse createFromParcel(Parcel parcel) {
			return new FlexUpdateResponse(parcel);
        }

		@Override
		public FlexUpdateResponse[] newArray(int i) {
			// Returns an array of length i whose elements are all null, ready to be filled by the
			// caller.
			return new FlexUpdateResponse[i];
        }
	};

}
