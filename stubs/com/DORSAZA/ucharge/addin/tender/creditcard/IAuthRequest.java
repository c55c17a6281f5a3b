/*
 * Stand-in for com.DORSAZA.ucharge.addin.tender.creditcard.IAuthRequest, part of the add-in
 * contract of the U-Charge payment app (another app, not served). Only the members the bundled
 * AuthRequest implements.
 */
package com.DORSAZA.ucharge.addin.tender.creditcard;

import com.DORSAZA.ucharge.addin.tender.common.IAddress;
import com.DORSAZA.ucharge.addin.tender.common.IPaymentInfo;

import java.util.List;

public interface IAuthRequest {

	IAddress getAddress();

	IPaymentInfo getPaymentData();

	String getPOSTicketNumber();

	List<IPaymentInfo> getPaymentInfoList();

	String getRefNum();

	float getTotalRemainingAmount();

	boolean isAllowingAmountChange();
}
