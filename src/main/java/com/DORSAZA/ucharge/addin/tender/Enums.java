package com.DORSAZA.ucharge.addin.tender;

/**
 * uCharge add-in enums sent to and read back from the uCharge app (in Parcels, by name).
 */
public class Enums {

	/**
	 * Kind of credit transaction asked of uCharge.
	 */
	public enum TransactionType {
		SalesSwiped, Refund
	}

	/**
	 * Authorization state of a uCharge response; NotAuthorized until a result is read.
	 */
	public enum AuthStatus {
		NotAuthorized, Open
	}
}
