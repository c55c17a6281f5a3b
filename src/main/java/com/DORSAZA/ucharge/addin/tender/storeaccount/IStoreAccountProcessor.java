/*
 * Declares an authorization check of an amount against a balance and a processor UUID.
 */
package com.DORSAZA.ucharge.addin.tender.storeaccount;

import java.util.UUID;

public interface IStoreAccountProcessor {
	public boolean doAuthorize(float transAmount, float balance);
	public UUID getProcessorUuid();
}
