/*
 * Stand-in for com.DORSAZA.ucharge.addin.tender.common.IAddress, part of the add-in contract of
 * the U-Charge payment app (another app, not served). Only the members the bundled add-in
 * classes implement.
 */
package com.DORSAZA.ucharge.addin.tender.common;

public interface IAddress {

	String getAddress1();

	String getAddress2();

	String getCity();

	String getCountryISOCode();

	String getName();

	String getState();

	String getZipCode();
}
