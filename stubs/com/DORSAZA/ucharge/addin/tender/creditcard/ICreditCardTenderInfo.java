/*
 * Stand-in for com.DORSAZA.ucharge.addin.tender.creditcard.ICreditCardTenderInfo, part of the
 * add-in contract of the U-Charge payment app (another app, not served). Only the members the
 * bundled CCPaymentData implements.
 */
package com.DORSAZA.ucharge.addin.tender.creditcard;

import com.DORSAZA.ucharge.addin.tender.Enums;
import com.DORSAZA.ucharge.addin.tender.common.IPaymentInfo;

import java.util.Date;

public interface ICreditCardTenderInfo extends IPaymentInfo {

	String getActionCode();

	String getCurrencyCode();

	String getPreApprovalCode();

	String getRefNum();

	float getTaxAmount();

	float getTenderAmount();

	float getTipAmount();

	Date getTransactionDate();

	Enums.TransactionType getTransactionType();

	Object getSignatureData();

	String getTrackData();
}
