/*
 * Wraps a GiftCardSaleInfo with the gift card scope, store code and PosID for a sale call. Every
 * accessor is a plain field read or write with no checks, and all four fields stay null until set.
 */
package com.obvitro.upsalon.models.api;

public class GiftCardSaleRequest {

	private E_GiftCardType GiftCardType;
	private String StoreCode;
	private String PosID;
	private GiftCardSaleInfo GiftCard;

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
	public GiftCardSaleInfo getGiftCard() {
		return GiftCard;
	}
	public void setGiftCard(GiftCardSaleInfo giftCard) {
		GiftCard = giftCard;
	}		
}
