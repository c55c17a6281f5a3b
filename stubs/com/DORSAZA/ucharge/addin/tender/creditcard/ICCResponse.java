/*
 * Stand-in for com.DORSAZA.ucharge.addin.tender.creditcard.ICCResponse, part of the add-in
 * contract of the U-Charge payment app (another app, not served). Only the members the bundled
 * AuthResponse implements.
 */
package com.DORSAZA.ucharge.addin.tender.creditcard;

import android.graphics.Bitmap;
import android.os.Bundle;

import com.DORSAZA.ucharge.addin.tender.Enums;

public interface ICCResponse {

	Enums.AuthStatus getAuthorizationStatus();

	boolean hasAuthroizationResult();

	String getCardMember();

	String getCardType();

	String getExpDate();

	String getAccountData();

	String getActionCode();

	String getApprovalCode();

	String getApprovedTransDateTime();

	float getAuthorizedAmount();

	String getAvsResultCode();

	String getCurrencyCode();

	Bundle getCustomData();

	String getCvvResultCode();

	String getErrorReason();

	String getRefNum();

	String getRequestMessage();

	String getResponseMessage();

	float getSettleAmount();

	Bitmap getSignData();

	boolean isSwiped();
}
