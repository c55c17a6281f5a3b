/*
 * Stand-in for com.koces.kcs.authcommon.entity.CashEntity (KOCES card-terminal SDK jar, not served).
 * The app hands every field already cut to its fixed width, so the request is the fields joined
 * in the order given (EUC-KR). A reply is read in the same header layout: answer code at byte
 * 61 (4 bytes, after version 2, service 2, type 2, send type 1, terminal 10, date 14, number 10,
 * merchant data 20) and the answer message after it. Only the members the app calls.
 */
package com.koces.kcs.authcommon.entity;

public class CashEntity extends KocesEntity {

	public void setRequestData(String f1, String f2, String f3, String f4, String f5, String f6, String f7, String f8, String f9, String f10, String f11, String f12, String f13, String f14, String f15, String f16, String f17, String f18, String f19, String f20, String f21, String f22) {
		setFields(new String[] { f1, f2, f3, f4, f5, f6, f7, f8, f9, f10, f11, f12, f13, f14, f15, f16, f17, f18, f19, f20, f21, f22 }, null);
	}

	public byte[] getSendDataByte() {
		return sendData();
	}

	public void setResponseData(byte[] data) {
		response(data);
	}
}
