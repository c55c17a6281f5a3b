/*
 * Envelope for a gift card issue call: the scope, store code and PosID around a nested
 * GiftCardIssueInfo. The setters keep the given references unchanged, and every field stays null
 * until set.
 */
package com.obvitro.upsalon.models.api;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class GiftCardRequest {
	
	private E_GiftCardType GiftCardType;
	private String StoreCode;
	private String PosID;
	private GiftCardIssueInfo GiftCard;
	
	public E_GiftCardType getGiftCardType() {
		return GiftCardType;
	}
	public void setGiftCardType(E_GiftCardType giftCardType) {
		GiftCardType = giftCardType;
	}
	public String getStoreCode() {
		return StoreCode;
	}
	public void setStoreCode(String storeCode) {
		StoreCode = storeCode;
	}
	public String getPosID() {
		return PosID;
	}
	public void setPosID(String posID) {
		PosID = posID;
	}
	public GiftCardIssueInfo getGiftCard() {
		return GiftCard;
	}
	public void setGiftCard(GiftCardIssueInfo giftCard) {
		GiftCard = giftCard;
	}	
	
	
	/**
	 * The multi-line dump prints the GiftCard field through GiftCardIssueInfo's own reflective
	 * toString, so one call prints both levels.
	 */
	@Override
	public String toString() {
		return ToStringBuilder.reflectionToString(this, ToStringStyle.MULTI_LINE_STYLE);
	}
}
