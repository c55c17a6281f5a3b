/*
 * Carries the data of a card authorization request: address, reference, ticket, batch and item
 * numbers, payment data and a payment info list, the amount still due, three flags, an id and
 * password pair and primary and secondary URL strings. Callers fill it through setters and read it
 * through the IAuthRequest getters and the extra getters. As a Parcelable it is flattened by
 * writeToParcel and rebuilt by CREATOR through the Parcel constructor and readFromParcel. The
 * nested address and payment data are written as Parcelables inside the same parcel and the list
 * element by element, so the reader must consume values in exactly the writer's order.
 */
package com.DORSAZA.ucharge.addin;

import android.os.Parcel;
import android.os.Parcelable;

import com.DORSAZA.ucharge.addin.tender.common.IAddress;
import com.DORSAZA.ucharge.addin.tender.common.IPaymentInfo;
import com.DORSAZA.ucharge.addin.tender.creditcard.IAuthRequest;

import java.util.List;

public class AuthRequest implements IAuthRequest, Parcelable {
	private Address _address;
	private String _refNum;
	private CCPaymentData _paymentData;
	private float _totalRemainingAmount;
	
	private boolean _isAllowingAmountChange;
	private List<IPaymentInfo> _paymentInfoList;
	
	private String _posTicketNumber;
	private String _batchNumber;
	private String _itemNumber;
	
	private boolean _isAllowDupeTran;
	
	private String _ucId;
	private String _ucPassword;
	private boolean _usingSignPad;
	
	private String _primaryUrl;
	private String _secondaryUrl;
	
	/**
	 * Gives the id, password and both URLs empty strings and the sign-pad flag false; every other
	 * field stays null, false or 0 until set. These defaults apply only here, since the Parcel
	 * constructor overwrites every field.
	 */
	public AuthRequest() {
		_ucId = "";
		_ucPassword = "";
		_usingSignPad = false;
		_primaryUrl = "";
		_secondaryUrl = "";
	}
	
	public AuthRequest(Parcel in) {
		readFromParcel(in);
	}

	@Override
	public IAddress getAddress() {
		return _address;
	}

	@Override
	public IPaymentInfo getPaymentData() {
		return _paymentData;
	}

	@Override
	public String getPOSTicketNumber() {
		return _posTicketNumber;
	}

	@Override
	public List<IPaymentInfo> getPaymentInfoList() {
		return _paymentInfoList;
	}

	@Override
	public String getRefNum() {
		return _refNum;
	}

	@Override
	public float getTotalRemainingAmount() {
		return _totalRemainingAmount;
	}

	public String getBatchNumber() {
		return _batchNumber;
	}

	public String getItemNumber() {
		return _itemNumber;
	}

	@Override
	public boolean isAllowingAmountChange() {
		return _isAllowingAmountChange;
	}

	/**
	 * Stores the argument cast to Address, so an IAddress of any other class throws
	 * ClassCastException here; null is stored as null.
	 */
	public void setAddress(IAddress address) {
		_address = (Address) address;
	}

	public void setRefNum(String refNum) {
		_refNum = refNum;
	}

	/**
	 * Same rule as setAddress: the payment data must be a CCPaymentData or null, otherwise the
	 * cast throws.
	 */
	public void setPaymentData(IPaymentInfo paymentData) {
		_paymentData = (CCPaymentData) paymentData;
	}

	public void setTotalRemainingAmount(float totalRemainingAmount) {
		_totalRemainingAmount = totalRemainingAmount;
	}

	public void setIsAllowingAmountChange(boolean isAllowingAmountChange) {
		_isAllowingAmountChange = isAllowingAmountChange;
	}

	/**
	 * Keeps the caller's list reference itself, so later changes to that list show up in this
	 * request and in what writeToParcel writes.
	 */
	public void setPaymentInfoList(List<IPaymentInfo> paymentInfoList) {
		_paymentInfoList = paymentInfoList;
	}

	public void setPosTicketNumber(String posTicketNumber) {
		_posTicketNumber = posTicketNumber;
	}

	public void setBatchNumber(String batchNumber) {
		_batchNumber = batchNumber;
	}

	public void setItemNumber(String itemNumber) {
		_itemNumber = itemNumber;
	}

	public boolean isAllowDupeTran() {
		return _isAllowDupeTran;
	}

	public void setAllowDupeTran(boolean _isAllowDupeTran) {
		this._isAllowDupeTran = _isAllowDupeTran;
	}
	
	public String getUCId() {
		return _ucId;
	}

	public void setUCId(String _ucId) {
		this._ucId = _ucId;
	}

	public String getUCPassword() {
		return _ucPassword;
	}

	public void setUCPassword(String _ucPassword) {
		this._ucPassword = _ucPassword;
	}

	public boolean isUsingSignPad() {
		return _usingSignPad;
	}

	public void setUsingSignPad(boolean _usingSignPad) {
		this._usingSignPad = _usingSignPad;
	}

	public String getPrimaryUrl() {
		return _primaryUrl;
	}

	public void setPrimaryUrl(String _primaryUrl) {
		this._primaryUrl = _primaryUrl;
	}

	public String getSecondaryUrl() {
		return _secondaryUrl;
	}

	public void setSecondaryUrl(String _secondaryUrl) {
		this._secondaryUrl = _secondaryUrl;
	}

	public int describeContents() {
		return 0;
	}

	/**
	 * Reads the fifteen values in writeToParcel's order. Booleans come back true only for byte 1,
	 * matching the 1 or 0 bytes written. The payment info list is rebuilt as an ArrayList, using
	 * this class's class loader to resolve Parcelable elements; a list written as null reads back
	 * as null.
	 */
	public void readFromParcel(Parcel in) {
		_address = in.readParcelable(Address.class.getClassLoader());
		_refNum = in.readString();
		_paymentData = in.readParcelable(CCPaymentData.class.getClassLoader());
		_totalRemainingAmount = in.readFloat();
		_isAllowingAmountChange = (in.readByte() == 1);
		_paymentInfoList = in.readArrayList(AuthRequest.class.getClassLoader());
		_posTicketNumber = in.readString();
		_batchNumber = in.readString();
		_itemNumber = in.readString();
		_isAllowDupeTran = (in.readByte() == 1);
		_ucId = in.readString();
		_ucPassword = in.readString();
		_usingSignPad = (in.readByte() == 1);
		_primaryUrl = in.readString();
		_secondaryUrl = in.readString();
	}

	/**
	 * Lets readParcelable and typed-array reads build AuthRequest instances through the Parcel
	 * constructor.
	 */
	public static final Parcelable.Creator<AuthRequest> CREATOR = new Parcelable.Creator<AuthRequest>() {
		public AuthRequest createFromParcel(Parcel in) {
			return new AuthRequest(in);
		}

		@Override
		public AuthRequest[] newArray(int size) {
			return new AuthRequest[size];
		}
	};

	/**
	 * The order here is the parcel format: address, reference number, payment data, remaining
	 * amount, amount-change flag, payment info list, ticket, batch and item numbers, duplicate
	 * flag, id, password, sign-pad flag, then the two URLs. Each list element goes through
	 * Parcel.writeValue, so elements must be types a Parcel can write.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeParcelable(_address, flags);
		dest.writeString(_refNum);
		dest.writeParcelable(_paymentData, flags);
		dest.writeFloat(_totalRemainingAmount);
		dest.writeByte((byte) (_isAllowingAmountChange ? 1 : 0));
		dest.writeList(_paymentInfoList);
		dest.writeString(_posTicketNumber);
		dest.writeString(_batchNumber);
		dest.writeString(_itemNumber);
		dest.writeByte((byte) (_isAllowDupeTran ? 1 : 0));
		dest.writeString(_ucId);
		dest.writeString(_ucPassword);
		dest.writeByte((byte) (_usingSignPad ? 1 : 0));
		dest.writeString(_primaryUrl);
		dest.writeString(_secondaryUrl);
	}
}
