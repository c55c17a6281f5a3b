/*
 * Stand-in for com.DORSAZA.ucharge.addin.tender.giftcard.FlexCustomerInfo, part of the add-in
 * contract of the U-Charge payment app (another app, not served): a gift-card customer record
 * that travels inside the Flex request and response Parcels. Only the members the bundled Flex
 * classes call; the Parcel holds the fields in the order declared here.
 */
package com.DORSAZA.ucharge.addin.tender.giftcard;

import android.os.Parcel;
import android.os.Parcelable;

public class FlexCustomerInfo implements Parcelable {
	private float mActivatedAmount;
	private int mActivatedPoint;
	private boolean mActive;
	private String mAddress1;
	private String mAddress2;
	private float mBalance;
	private String mCardNumber;
	private String mCity;
	private int mCorporateId;
	private String mCreatedDate;
	private int mCustomerId;
	private String mDob;
	private String mFirstName;
	private String mLastName;
	private int mMerchantId;
	private String mNotes;
	private int mPoint;
	private String mState;
	private String mZip;
	private String mEMail;
	private boolean mEMailSubscription;
	private String mHPhone;
	private String mWPhone;

	public FlexCustomerInfo() {
	}

	public float getActivatedAmount() {
		return mActivatedAmount;
	}

	public void setActivatedAmount(float value) {
		mActivatedAmount = value;
	}

	public int getActivatedPoint() {
		return mActivatedPoint;
	}

	public void setActivatedPoint(int value) {
		mActivatedPoint = value;
	}

	public boolean isActive() {
		return mActive;
	}

	public void setActive(boolean value) {
		mActive = value;
	}

	public String getAddress1() {
		return mAddress1;
	}

	public void setAddress1(String value) {
		mAddress1 = value;
	}

	public String getAddress2() {
		return mAddress2;
	}

	public void setAddress2(String value) {
		mAddress2 = value;
	}

	public float getBalance() {
		return mBalance;
	}

	public void setBalance(float value) {
		mBalance = value;
	}

	public String getCardNumber() {
		return mCardNumber;
	}

	public void setCardNumber(String value) {
		mCardNumber = value;
	}

	public String getCity() {
		return mCity;
	}

	public void setCity(String value) {
		mCity = value;
	}

	public int getCorporateId() {
		return mCorporateId;
	}

	public void setCorporateId(int value) {
		mCorporateId = value;
	}

	public String getCreatedDate() {
		return mCreatedDate;
	}

	public void setCreatedDate(String value) {
		mCreatedDate = value;
	}

	public int getCustomerId() {
		return mCustomerId;
	}

	public void setCustomerId(int value) {
		mCustomerId = value;
	}

	public String getDob() {
		return mDob;
	}

	public void setDob(String value) {
		mDob = value;
	}

	public String getFirstName() {
		return mFirstName;
	}

	public void setFirstName(String value) {
		mFirstName = value;
	}

	public String getLastName() {
		return mLastName;
	}

	public void setLastName(String value) {
		mLastName = value;
	}

	public int getMerchantId() {
		return mMerchantId;
	}

	public void setMerchantId(int value) {
		mMerchantId = value;
	}

	public String getNotes() {
		return mNotes;
	}

	public void setNotes(String value) {
		mNotes = value;
	}

	public int getPoint() {
		return mPoint;
	}

	public void setPoint(int value) {
		mPoint = value;
	}

	public String getState() {
		return mState;
	}

	public void setState(String value) {
		mState = value;
	}

	public String getZip() {
		return mZip;
	}

	public void setZip(String value) {
		mZip = value;
	}

	public String geteMail() {
		return mEMail;
	}

	public void seteMail(String value) {
		mEMail = value;
	}

	public boolean iseMailSubscription() {
		return mEMailSubscription;
	}

	public void seteMailSubscription(boolean value) {
		mEMailSubscription = value;
	}

	public String gethPhone() {
		return mHPhone;
	}

	public void sethPhone(String value) {
		mHPhone = value;
	}

	public String getwPhone() {
		return mWPhone;
	}

	public void setwPhone(String value) {
		mWPhone = value;
	}

	protected FlexCustomerInfo(Parcel in) {
		mActivatedAmount = in.readFloat();
		mActivatedPoint = in.readInt();
		mActive = in.readInt() != 0;
		mAddress1 = in.readString();
		mAddress2 = in.readString();
		mBalance = in.readFloat();
		mCardNumber = in.readString();
		mCity = in.readString();
		mCorporateId = in.readInt();
		mCreatedDate = in.readString();
		mCustomerId = in.readInt();
		mDob = in.readString();
		mFirstName = in.readString();
		mLastName = in.readString();
		mMerchantId = in.readInt();
		mNotes = in.readString();
		mPoint = in.readInt();
		mState = in.readString();
		mZip = in.readString();
		mEMail = in.readString();
		mEMailSubscription = in.readInt() != 0;
		mHPhone = in.readString();
		mWPhone = in.readString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeFloat(mActivatedAmount);
		dest.writeInt(mActivatedPoint);
		dest.writeInt(mActive ? 1 : 0);
		dest.writeString(mAddress1);
		dest.writeString(mAddress2);
		dest.writeFloat(mBalance);
		dest.writeString(mCardNumber);
		dest.writeString(mCity);
		dest.writeInt(mCorporateId);
		dest.writeString(mCreatedDate);
		dest.writeInt(mCustomerId);
		dest.writeString(mDob);
		dest.writeString(mFirstName);
		dest.writeString(mLastName);
		dest.writeInt(mMerchantId);
		dest.writeString(mNotes);
		dest.writeInt(mPoint);
		dest.writeString(mState);
		dest.writeString(mZip);
		dest.writeString(mEMail);
		dest.writeInt(mEMailSubscription ? 1 : 0);
		dest.writeString(mHPhone);
		dest.writeString(mWPhone);
	}

	public static final Parcelable.Creator<FlexCustomerInfo> CREATOR = new Parcelable.Creator<FlexCustomerInfo>() {
		@Override
		public FlexCustomerInfo createFromParcel(Parcel in) {
			return new FlexCustomerInfo(in);
		}

		@Override
		public FlexCustomerInfo[] newArray(int size) {
			return new FlexCustomerInfo[size];
		}
	};
}
