/*
 * Result codes for API responses. None and Success are 0 and 1, and the failure codes run downward
 * from Error at 999999 to 999978, each constant holding its own fixed number.
 */
package com.obvitro.upsalon.models.api;

public enum E_ResponseCode {

	None(0), // 없음
	Success(1), // 성공
	
	// 정의
	NotEnoughBalance(999978),
	NotEnoughPoint(999979),
	NotRegistCardNo(999980),
	FailedtoFlexpointActivation(999981),
	AlreadyDisposal(999982),
	FailedtoFlexPoint(999983),
	RequiredGiftCardInfo(999984),
	FailedtoFlexgiftTransaction(999985),
	ValidCardLength(999986),
	FaliedCustomerToFlexServer(999987),
	FaliedGetCustomerInfoFromFlexServer(999988),
	NullReferenceFromFlexServer(999989),
	FailedSaveCustomerInfo(999990),
	RequiredFlexSetting(999991),
	RequiredFlexBranchiID(999992),
	RequiredFlexCorporateID(999993),
	RequiredStoreCode(999994),
	DuplicateCardNo(999995),
	FailedGeneratorCustomerCode(999996),
	RequiredData(999997),
	Exception(999998),
	Error(999999),
	;
	
	

	/**
	 * Each constructor call replaces the 0 initializer before the constant can be used, so every
	 * constant reports the code in its declaration.
	 */
	Integer code = 0;

	E_ResponseCode(Integer _code) {
		this.code = _code;
	}

	public Integer getCode() {
		return this.code;
	}

	/**
	 * Linear search over all 24 constants. A code that no constant carries, such as 2 or 1000000,
	 * returns None, so None also stands for an unrecognized response.
	 */
	public static E_ResponseCode getFromInteger(int _code) {
		E_ResponseCode result = None;
		for (E_ResponseCode item : E_ResponseCode.values()) {
			if (item.getCode() == _code) {
				result = item;
				break;
			}
		}
		return result;
	}
}
