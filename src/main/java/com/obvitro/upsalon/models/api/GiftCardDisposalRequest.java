/*
 * Envelope for a disposal call. It names the gift card scope, store code and PosID, and nests a
 * GiftCardDisposalInfo with the card details. Unlike the issue request it has no toString
 * override.
 */
package com.obvitro.upsalon.models.api;

public class GiftCardDisposalRequest {
	
	private E_GiftCardType GiftCardType;
	private String StoreCode;
	private String PosID;
	/**
	 * The setter keeps the passed reference, so later changes to that object show through here.
	 */
	private GiftCardDisposalInfo GiftCard;
	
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
	public GiftCardDisposalInfo getGiftCard() {
		return GiftCard;
	}
	public void setGiftCard(GiftCardDisposalInfo giftCard) {
		GiftCard = giftCard;
	}				
}
