/*
 * Holds the outcome of a card authorization as exposed through ICCResponse: a status and a
 * separate result flag, card details, approval and result codes, amounts, request and response
 * messages, a custom Bundle, an optional Bitmap, batch totals and an id and password pair. Setters
 * fill it and getters return the stored values unchanged. As a Parcelable it is flattened by
 * writeToParcel and rebuilt through CREATOR, the Parcel constructor and readFromParcel, which must
 * walk its 32 fields in exactly the same order. toString renders a one-line summary of a subset of
 * those fields.
 */
package com.DORSAZA.ucharge.addin;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.DORSAZA.ucharge.addin.tender.Enums;
import com.DORSAZA.ucharge.addin.tender.creditcard.ICCResponse;

public class AuthResponse implements ICCResponse, Parcelable {

	private String _accountData;
	private String _actionCode;
	private String _approvalCode;
	private String _approvedTransDateTime;
	private float _authorizedAmount;
	private String _avsResultCode;
	private String _currencyCode;
	private Bundle _customData;
	private String _cvvResultCode;
	private String _errorReason;
	private String _refNum;
	private String _requestMessage;
	private String _responseMessage;
	private float _settleAmount;
	private Bitmap _signData;
	private boolean _swiped;

	private Enums.AuthStatus _authorizationStatus;
	/**
	 * Read by hasAuthroizationResult; nothing in this class derives it from _authorizationStatus,
	 * so callers set each one.
	 */
	private boolean _authorizationResult;
	private String _cardMember;
	private String _cardType;
	private String _expDate;
	
	private String _batchNumber;
	private String _itemNumber;
	
	private boolean _usingSignPad;
	
	/**
	 * Each batch total is stored and parcelled on its own; the class computes no relation between
	 * the batch amount and the four card amounts.
	 */
	private float _batchAmount;
	private String _batchControlNumber;
	private float _creditCardPurchasesAmount;
	private float _creditCardReturnsAmount;
	private float _debitCardPurchasesAmount;
	private float _debitCardReturnsAmount;
	
	private String _ucId;
	private String _ucPassword;
	
	/**
	 * Starts a response as NotAuthorized with result false, amounts 0, an empty Bundle and no
	 * Bitmap, and sets most strings to empty. _actionCode, _approvedTransDateTime, _batchNumber
	 * and _itemNumber are left null and _swiped false by Java default. None of this runs for the
	 * Parcel constructor, which overwrites every field.
	 */
	public AuthResponse() {
		_refNum = "";
		_accountData = "";
		_approvalCode = "";
		_authorizationStatus = Enums.AuthStatus.NotAuthorized;
		_authorizedAmount = 0.0f;
		_authorizationResult = false;
		_avsResultCode = "";
		_cardType = "";
		_cardMember = "";
		_expDate = "";
		_currencyCode = "";
		_customData = new Bundle();
		_cvvResultCode = "";
		_errorReason = "";
		_requestMessage = "";
		_responseMessage = "";
		_settleAmount = 0.0f;
		_signData = null;
		_usingSignPad = false;
		
		_batchAmount = 0.0f;
		_batchControlNumber = "";
		_creditCardPurchasesAmount = 0.0f;
		_creditCardReturnsAmount = 0.0f;
		_debitCardPurchasesAmount = 0.0f;
		_debitCardReturnsAmount = 0.0f;
		
		_ucId = "";
		_ucPassword = "";
	}

	public AuthResponse(Parcel in) {
		readFromParcel(in);
	}

	@Override
	public Enums.AuthStatus getAuthorizationStatus() {
		return _authorizationStatus;
	}

	/**
	 * Returns the flag set by setAuthorizationResult, independent of getAuthorizationStatus.
	 */
	@Override
	public boolean hasAuthroizationResult() {
		return _authorizationResult;
	}

	@Override
	public String getCardMember() {
		return _cardMember;
	}

	@Override
	public String getCardType() {
		return _cardType;
	}

	@Override
	public String getExpDate() {
		return _expDate;
	}

	public String getBatchNumber() {
		return _batchNumber;
	}

	public String getItemNumber() {
		return _itemNumber;
	}

	public void setAuthorizationStatus(Enums.AuthStatus _authorizationStatus) {
		this._authorizationStatus = _authorizationStatus;
	}

	public void setAuthorizationResult(boolean _authorizationResult) {
		this._authorizationResult = _authorizationResult;
	}

	public void setCardMember(String _cardMember) {
		this._cardMember = _cardMember;
	}

	public void setCardType(String _cardType) {
		this._cardType = _cardType;
	}

	public void setExpDate(String _expDate) {
		this._expDate = _expDate;
	}

	public void setBatchNumber(String batchNumber) {
		_batchNumber = batchNumber;
	}

	public void setItemNumber(String itemNumber) {
		_itemNumber = itemNumber;
	}

	@Override
	public String getAccountData() {
		return _accountData;
	}

	@Override
	public String getActionCode() {
		return _actionCode;
	}

	@Override
	public String getApprovalCode() {
		return _approvalCode;
	}

	@Override
	public String getApprovedTransDateTime() {
		return _approvedTransDateTime;
	}

	@Override
	public float getAuthorizedAmount() {
		return _authorizedAmount;
	}

	@Override
	public String getAvsResultCode() {
		return _avsResultCode;
	}

	@Override
	public String getCurrencyCode() {
		return _currencyCode;
	}

	/**
	 * Returns the stored Bundle itself, so changes a caller makes to it alter what writeToParcel
	 * later writes.
	 */
	@Override
	public Bundle getCustomData() {
		return _customData;
	}

	@Override
	public String getCvvResultCode() {
		return _cvvResultCode;
	}

	@Override
	public String getErrorReason() {
		return _errorReason;
	}

	@Override
	public String getRefNum() {
		return _refNum;
	}

	@Override
	public String getRequestMessage() {
		return _requestMessage;
	}

	@Override
	public String getResponseMessage() {
		return _responseMessage;
	}

	@Override
	public float getSettleAmount() {
		return _settleAmount;
	}

	/**
	 * Null unless setSignData stored a Bitmap, as on a fresh response.
	 */
	@Override
	public Bitmap getSignData() {
		return _signData;
	}

	@Override
	public boolean isSwiped() {
		return _swiped;
	}

	public float getBatchAmount() {
		return _batchAmount;
	}

	public String getBatchControlNumber() {
		return _batchControlNumber;
	}

	public float getCreditCardPurchasesAmount() {
		return _creditCardPurchasesAmount;
	}

	public float getCreditCardReturnsAmount() {
		return _creditCardReturnsAmount;
	}

	public float getDebitCardPurchasesAmount() {
		return _debitCardPurchasesAmount;
	}

	public float getDebitCardReturnsAmount() {
		return _debitCardReturnsAmount;
	}

	public void setAccountData(String _accountData) {
		this._accountData = _accountData;
	}

	public void setActionCode(String _actionCode) {
		this._actionCode = _actionCode;
	}

	public void setApprovalCode(String _approvalCode) {
		this._approvalCode = _approvalCode;
	}

	public void setApprovedTransDateTime(String _approvedTransDateTime) {
		this._approvedTransDateTime = _approvedTransDateTime;
	}

	public void setAuthorizedAmount(float _authorizedAmount) {
		this._authorizedAmount = _authorizedAmount;
	}

	public void setAvsResultCode(String _avsResultCode) {
		this._avsResultCode = _avsResultCode;
	}

	public void setCurrencyCode(String _currencyCode) {
		this._currencyCode = _currencyCode;
	}

	/**
	 * Replaces the Bundle made by the constructor; a null Bundle is accepted and writeBundle and
	 * readBundle carry it through the parcel as null.
	 */
	public void setCustomData(Bundle _customData) {
		this._customData = _customData;
	}

	public void setCvvResultCode(String _cvvResultCode) {
		this._cvvResultCode = _cvvResultCode;
	}

	public void setErrorReason(String _errorReason) {
		this._errorReason = _errorReason;
	}

	public void setRefNum(String _refNum) {
		this._refNum = _refNum;
	}

	public void setRequestMessage(String _requestMessage) {
		this._requestMessage = _requestMessage;
	}

	public void setResponseMessage(String _responseMessage) {
		this._responseMessage = _responseMessage;
	}

	public void setSettleAmount(float _settleAmount) {
		this._settleAmount = _settleAmount;
	}

	/**
	 * The Bitmap is written with writeParcelable, so a null here parcels as null and reads back as
	 * null.
	 */
	public void setSignData(Bitmap _signData) {
		this._signData = _signData;
	}

	public void setSwiped(boolean _swiped) {
		this._swiped = _swiped;
	}

	public boolean isUsingSignPad() {
		return _usingSignPad;
	}

	public void setUsingSignPad(boolean _usingSignPad) {
		this._usingSignPad = _usingSignPad;
	}

	public void setBatchAmount(float _batchAmount) {
		this._batchAmount = _batchAmount;
	}

	public void setBatchControlNumber(String _batchControlNumber) {
		this._batchControlNumber = _batchControlNumber;
	}

	public void setCreditCardPurchasesAmount(float _creditCardPurchasesAmount) {
		this._creditCardPurchasesAmount = _creditCardPurchasesAmount;
	}

	public void setCreditCardReturnsAmount(float _creditCardReturnsAmount) {
		this._creditCardReturnsAmount = _creditCardReturnsAmount;
	}

	public void setDebitCardPurchasesAmount(float _debitCardPurchasesAmount) {
		this._debitCardPurchasesAmount = _debitCardPurchasesAmount;
	}
	
	public void setDebitCardReturnsAmount(float _debitCardReturnsAmount) {
		this._debitCardReturnsAmount = _debitCardReturnsAmount;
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
	
	public int describeContents() {
		return 0;
	}

	/**
	 * Reads the 32 values in writeToParcel's order; adding a field means inserting the matching
	 * read and write at the same position on both sides, or every later value shifts. The status
	 * comes back through readValue and a cast, so the parcel must hold an Enums.AuthStatus or null
	 * at that spot. Booleans are true only for byte 1.
	 */
	public void readFromParcel(Parcel in) {
		_authorizationStatus = (Enums.AuthStatus) in.readValue(Enums.AuthStatus.class.getClassLoader());
		_authorizationResult = (in.readByte() == 1);
		_cardMember = in.readString();
		_cardType = in.readString();
		_expDate = in.readString();
		_accountData = in.readString();
		_actionCode = in.readString();
		_approvalCode = in.readString();
		_approvedTransDateTime = in.readString();
		_authorizedAmount = in.readFloat();
		_avsResultCode = in.readString();
		_currencyCode = in.readString();
		_customData = in.readBundle();
		_cvvResultCode = in.readString();
		_errorReason = in.readString();
		_refNum = in.readString();
		_requestMessage = in.readString();
		_responseMessage = in.readString();
		_settleAmount = in.readFloat();
		_signData = in.readParcelable(Bitmap.class.getClassLoader());
		_swiped = (in.readByte() == 1);
		_batchNumber = in.readString();
		_itemNumber = in.readString();
		_usingSignPad = (in.readByte() == 1);
		_batchAmount = in.readFloat();
		_batchControlNumber = in.readString();
		_creditCardPurchasesAmount = in.readFloat();
		_creditCardReturnsAmount = in.readFloat();
		_debitCardPurchasesAmount = in.readFloat();
		_debitCardReturnsAmount = in.readFloat();
		_ucId = in.readString();
		_ucPassword = in.readString();
	}

	public static final Parcelable.Creator<AuthResponse> CREATOR = new Parcelable.Creator<AuthResponse>() {
		public AuthResponse createFromParcel(Parcel in) {
			return new AuthResponse(in);
		}

		@Override
		public AuthResponse[] newArray(int size) {
			return new AuthResponse[size];
		}
	};

	/**
	 * Defines the parcel layout: status, result flag, card member, type and expiry, then the
	 * ICCResponse fields through the swiped flag, batch and item numbers, sign-pad flag, batch
	 * amount, control number and the four card totals, and last the id and password. Booleans go
	 * out as byte 1 or 0.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// writeValue tags the value with its type, so a null status survives too; readValue then
		// returns null and the cast in readFromParcel accepts it.
		dest.writeValue(_authorizationStatus);
		dest.writeByte((byte) (_authorizationResult ? 1 : 0));
		dest.writeString(_cardMember); 
		dest.writeString(_cardType);
		dest.writeString(_expDate);
		
		dest.writeString(_accountData);
		dest.writeString(_actionCode);
		dest.writeString(_approvalCode);
		dest.writeString(_approvedTransDateTime);
		dest.writeFloat(_authorizedAmount);
		dest.writeString(_avsResultCode);
		dest.writeString(_currencyCode);
		dest.writeBundle(_customData);
		dest.writeString(_cvvResultCode);
		dest.writeString(_errorReason);
		dest.writeString(_refNum);
		dest.writeString(_requestMessage);
		dest.writeString(_responseMessage);
		dest.writeFloat(_settleAmount);
		dest.writeParcelable(_signData, flags);
		dest.writeByte((byte) (_swiped ? 1 : 0));
		dest.writeString(_batchNumber);
		dest.writeString(_itemNumber);
		dest.writeByte((byte) (_usingSignPad ? 1 : 0));
		dest.writeFloat(_batchAmount);
		dest.writeString(_batchControlNumber);
		dest.writeFloat(_creditCardPurchasesAmount);
		dest.writeFloat(_creditCardReturnsAmount);
		dest.writeFloat(_debitCardPurchasesAmount);
		dest.writeFloat(_debitCardReturnsAmount);
		dest.writeString(_ucId);
		dest.writeString(_ucPassword);
	}
	
	/**
	 * Fills twelve %s slots with a subset of fields. %s prints a null string as null and a float
	 * through Float.toString, so an authorized amount of 12.5f shows as AuthAmount: 12.5 and a
	 * fresh response shows ActionCode: null and Swiped: false. The last slot holds the Bitmap's
	 * own toString, or empty text when no Bitmap is set.
	 */
	@Override
	public String toString() {
		String result = "AccountData: %s, Swiped: %s, ApprovealCode: %s, AuthAmount: %s, ResponseMessage: %s, ErrorReason: %s, ActionCode: %s, RefNumber: %s, CardType: %s, AuthorizationStatus: %s, ApprovedTransDateTime: %s, SignDataCount: %s";
		// Wrapping the last value in a StringBuilder prints the same text as the plain string
		// would.
		return String.format(result, this._accountData, this._swiped, this._approvalCode, this._authorizedAmount,
				this._responseMessage, this._errorReason, this._actionCode, this._refNum, this._cardType,
				this._authorizationStatus, this._approvedTransDateTime, new StringBuilder(this._signData != null ? this._signData.toString() : ""));
	}
}
