/*
 * Stand-in for com.DORSAZA.ucharge.addin.tender.common.IPaymentInfo, part of the add-in contract
 * of the U-Charge payment app (another app, not served): the common supertype of tender data.
 */
package com.DORSAZA.ucharge.addin.tender.common;

public interface IPaymentInfo {
}
