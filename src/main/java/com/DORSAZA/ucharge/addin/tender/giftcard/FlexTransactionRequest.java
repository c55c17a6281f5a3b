/*
 * Bundles everything needed to run one card transaction and passes it between components as a
 * Parcel. It holds the card number, transaction type, expiry date, magData and a swipe flag, plus
 * amount and points, reference numbers, user name, password, key, merchant identifiers and a
 * sign-pad flag. Both value constructors store each field through its setter. writeToParcel and
 * readFromParcel keep one fixed field order. processPoint is the one field not written to the
 * parcel, so after a round trip it always comes back false.
 */
package com.DORSAZA.ucharge.addin.tender.giftcard;

import android.os.Parcel;
import android.os.Parcelable;

public class FlexTransactionRequest implements Parcelable {
	
	// Credit Card data String
	private String cardNumber; 
	private String transType;
	private String expDate;
	private String magData;
	/**
	 * A boxed Boolean, so it can be null; writeToParcel unboxes it and needs a non-null value.
	 */
	private Boolean swiped;
	
	// Additional data String
	private float amount;
	private int point;
	/**
	 * Also boxed, and never written to or read from the parcel.
	 */
	private Boolean processPoint;
	private String empNumber;
	private String invNumber;
	private String refNumber;
	private String extData;
	private String userName;
	private String passWord;
	private String key;
	private String corporateId;
	private String merchantId;
	private String terminalId;
	private boolean usingSignPad;

	/**
	 * Starts with empty strings instead of null, zero amount and points, and all three flags
	 * false. A fresh instance can therefore go straight to writeToParcel without a null swiped.
	 */
	public FlexTransactionRequest() {
		setCardNumber("");
		setTransType("");
		setExpDate("");
		setMagData("");
		setSwiped(false);
		setAmount(0.0f);
		setPoint(0);
		setProcessPoint(false);
		setEmpNumber("");
		setInvNumber("");
		setRefNumber("");
		setExtData("");
		setUserName("");
		setPassWord("");
		setKey("");
		setCorporateId("");
		setMerchantId("");
		setTerminalId("");
		setUsingSignPad(false);
	}
	
	/**
	 * Takes the fields in their declared order and stores each through its setter with no checks.
	 * Passing null for swiped leaves an instance whose writeToParcel throws when it unboxes the
	 * flag.
	 */
	public FlexTransactionRequest(String cardNumber, String transType, String expDate,
			String magData,	Boolean swiped, float amount, int point, Boolean processPoint, 
			String empNumber, String invNumber, String refNumber, String extData,
			String userName, String passWord, String key, String corporateId, 
			String merchantId, String terminalId, boolean usingSignPad) {
		setCardNumber(cardNumber);
		setTransType(transType);
		setExpDate(expDate);
		setMagData(magData);
		setSwiped(swiped);
		setAmount(amount);
		setPoint(point);
		setProcessPoint(processPoint);
		setEmpNumber(empNumber);
		setInvNumber(invNumber);
		setRefNumber(refNumber);
		setExtData(extData);
		setUserName(userName);
		setPassWord(passWord);
		setKey(key);
		setCorporateId(corporateId);
		setMerchantId(merchantId);
		setTerminalId(terminalId);
		setUsingSignPad(usingSignPad);
	}
	
	/**
	 * Sets processPoint first because readFromParcel never touches it; without this line it would
	 * stay null.
	 */
	public FlexTransactionRequest(Parcel in) {
		setProcessPoint(false);
		readFromParcel(in);
	}

	public String getTransType() {
		return transType;
	}

	public void setTransType(String transType) {
		this.transType = transType;
	}

	public String getCardNumber() {
		return cardNumber;
	}

	public void setCardNumber(String cardNumber) {
		this.cardNumber = cardNumber;
	}

	public String getExpDate() {
		return expDate;
	}

	public void setExpDate(String expDate) {
		this.expDate = expDate;
	}

	public Boolean getSwiped() {
		return swiped;
	}

	public void setSwiped(Boolean swiped) {
		this.swiped = swiped;
	}

	public float getAmount() {
		return amount;
	}

	public void setAmount(float amount) {
		this.amount = amount;
	}

	public String getMagData() {
		return magData;
	}

	public void setMagData(String magData) {
		this.magData = magData;
	}

	public int getPoint() {
		return point;
	}

	public void setPoint(int point) {
		this.point = point;
	}

	public Boolean getProcessPoint() {
		return processPoint;
	}

	public void setProcessPoint(Boolean processPoint) {
		this.processPoint = processPoint;
	}

	public String getEmpNumber() {
		return empNumber;
	}

	public void setEmpNumber(String empNumber) {
		this.empNumber = empNumber;
	}

	public String getInvNumber() {
		return invNumber;
	}

	public void setInvNumber(String invNumber) {
		this.invNumber = invNumber;
	}

	public String getRefNumber() {
		return refNumber;
	}

	public void setRefNumber(String refNumber) {
		this.refNumber = refNumber;
	}

	public String getExtData() {
		return extData;
	}

	public void setExtData(String extData) {
		this.extData = extData;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getPassWord() {
		return passWord;
	}

	public void setPassWord(String passWord) {
		this.passWord = passWord;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getCorporateId() {
		return corporateId;
	}

	public void setCorporateId(String corporateId) {
		this.corporateId = corporateId;
	}

	public String getMerchantId() {
		return merchantId;
	}

	public void setMerchantId(String merchantId) {
		this.merchantId = merchantId;
	}

	public String getTerminalId() {
		return terminalId;
	}

	public void setTerminalId(String terminalId) {
		this.terminalId = terminalId;
	}

	public boolean isUsingSignPad() {
		return usingSignPad;
	}

	public void setUsingSignPad(boolean usingSignPad) {
		this.usingSignPad = usingSignPad;
	}
	
	/**
	 * Returns 0 because no special objects such as file descriptors are written.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Layout: four strings, the swiped byte, a float, an int, ten strings from empNumber through
	 * terminalId, then the sign-pad byte. readFromParcel mirrors this order, and processPoint has
	 * no slot in it.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(getCardNumber());
		dest.writeString(getTransType());
		dest.writeString(getExpDate());
		dest.writeString(getMagData());
		// getSwiped() is unboxed here, so a null swiped throws NullPointerException. true is
		// written as 1 and false as 0.
		dest.writeByte((byte) (getSwiped() ? 1 : 0));
		dest.writeFloat(getAmount());
		dest.writeInt(getPoint());
		dest.writeString(getEmpNumber());
		dest.writeString(getInvNumber());
		dest.writeString(getRefNumber());
		dest.writeString(getExtData());
		dest.writeString(getUserName());
		dest.writeString(getPassWord());
		dest.writeString(getKey());
		dest.writeString(getCorporateId());
		dest.writeString(getMerchantId());
		dest.writeString(getTerminalId());
		dest.writeByte((byte) (isUsingSignPad() ? 1 : 0));
	}
	
	/**
	 * Calls the setters in the same order writeToParcel used. A parcel in any other layout would
	 * shift every field after the first mismatch.
	 */
	public void readFromParcel(Parcel in) {
		setCardNumber(in.readString());
		setTransType(in.readString());
		setExpDate(in.readString());
		setMagData(in.readString());
		// Only a byte of 1 restores true, so swiped is never null after reading.
		setSwiped(in.readByte() == 1);
		setAmount(in.readFloat());
		setPoint(in.readInt());
		setEmpNumber(in.readString());
		setInvNumber(in.readString());
		setRefNumber(in.readString());
		setExtData(in.readString());
		setUserName(in.readString());
		setPassWord(in.readString());
		setKey(in.readString());
		setCorporateId(in.readString());
		setMerchantId(in.readString());
		setTerminalId(in.readString());
		// The sign-pad flag follows the same byte rule: only 1 means true.
		setUsingSignPad(in.readByte() == 1);
	}
	
	/**
	 * Android uses this static CREATOR to rebuild requests. createFromParcel delegates to the
	 * Parcel constructor, so processPoint gets its false default.
	 */
	public static final Parcelable.Creator<FlexTransactionRequest> CREATOR = new Parcelable.Creator<FlexTransactionRequest>() {
		public FlexTransactionRequest createFromParcel(Parcel in) {
			return new FlexTransactionRequest(in);
		}

		public FlexTransactionRequest[] newArray(int size) {
			return new FlexTransactionRequest[size];
		}
	};
}
