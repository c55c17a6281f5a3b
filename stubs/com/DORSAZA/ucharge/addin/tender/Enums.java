/*
 * Stand-in for com.DORSAZA.ucharge.addin.tender.Enums, part of the add-in contract of the U-Charge
 * payment app (another app, not served). Only the constants the app uses. The enums cross the
 * app boundary inside Parcels as Serializable values, i.e. by name.
 */
package com.DORSAZA.ucharge.addin.tender;

public class Enums {

	public enum AuthStatus {
		NotAuthorized, Open
	}

	public enum TransactionType {
		SalesSwiped, Refund
	}
}
