/*
 * Holds seven postal address strings behind the IAddress getters, with setters to fill them and
 * Parcelable support so an address can travel inside a Parcel. writeToParcel flattens the fields
 * in a fixed order, and readFromParcel, reached through CREATOR and the Parcel constructor, reads
 * them back in that same order, so the two methods must stay aligned.
 */
package com.DORSAZA.ucharge.addin;

import android.os.Parcel;
import android.os.Parcelable;

import com.DORSAZA.ucharge.addin.tender.common.IAddress;

public class Address implements IAddress, Parcelable {
	private String _address1;
	private String _address2;
	private String _city;
	private String _countryIsoCode;
	private String _name;
	private String _state;
	private String _zipCode;

	/**
	 * Leaves every field null; callers fill them through the setters.
	 */
	public Address() {
	}

	public Address(Parcel in) {
		readFromParcel(in);
	}
	
	@Override
	public String getAddress1() {
		return _address1;
	}

	@Override
	public String getAddress2() {
		return _address2;
	}

	@Override
	public String getCity() {
		return _city;
	}

	@Override
	public String getCountryISOCode() {
		return _countryIsoCode;
	}

	@Override
	public String getName() {
		return _name;
	}

	@Override
	public String getState() {
		return _state;
	}

	@Override
	public String getZipCode() {
		return _zipCode;
	}

	public void setAddress1(String _address1) {
		this._address1 = _address1;
	}

	public void setAddress2(String _address2) {
		this._address2 = _address2;
	}

	public void setCity(String _city) {
		this._city = _city;
	}

	public void setCountryIsoCode(String _countryIsoCode) {
		this._countryIsoCode = _countryIsoCode;
	}

	public void setName(String _name) {
		this._name = _name;
	}

	public void setState(String _state) {
		this._state = _state;
	}

	public void setZipCode(String _zipCode) {
		this._zipCode = _zipCode;
	}

	public int describeContents() {
		return 0;
	}

	/**
	 * Must read the same seven strings in the same order writeToParcel writes them; a field added
	 * or moved on one side only shifts every later value into the wrong field. A null string
	 * survives the round trip as null.
	 */
	public void readFromParcel(Parcel in) {
		_address1 = in.readString();
		_address2 = in.readString();
		_city = in.readString();
		_countryIsoCode = in.readString();
		_name = in.readString();
		_state = in.readString();
		_zipCode = in.readString();
	}

	/**
	 * Used by Parcel.readParcelable, as AuthRequest does, to rebuild an Address from flattened
	 * data through the Parcel constructor.
	 */
	public static final Parcelable.Creator<Address> CREATOR = new Parcelable.Creator<Address>() {
		public Address createFromParcel(Parcel in) {
			return new Address(in);
		}

		@Override
		public Address[] newArray(int size) {
			return new Address[size];
		}
	};

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(_address1);
		dest.writeString(_address2);
		dest.writeString(_city);
		dest.writeString(_countryIsoCode);
		dest.writeString(_name);
		dest.writeString(_state);
		dest.writeString(_zipCode);
	}
}
