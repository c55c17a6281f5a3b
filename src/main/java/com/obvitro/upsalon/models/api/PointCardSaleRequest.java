/*
 * Wraps one PointCardSaleInfo with the store code, the POS ID and the card type the sale applies
 * to.
 */
package com.obvitro.upsalon.models.api;

public class PointCardSaleRequest {

	private String PosID;
	private String StoreCode;
	private E_PointCardType PointCardType;
	/**
	 * Starts null, so the request carries no sale details until setPointCard is called. There is
	 * no toString override, so printing it shows only the class name and hash.
	 */
	private PointCardSaleInfo PointCard;
	
	public E_PointCardType getPointCardType() {
		return PointCardType;
	}
	public void setPointCardType(E_PointCardType pointCardType) {
		PointCardType = pointCardType;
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
	public PointCardSaleInfo getPointCard() {
		return PointCard;
	}
	public void setPointCard(PointCardSaleInfo pointCard) {
		PointCard = pointCard;
	} 
	
	
}
