/*
 * Pairs the two coupon store scopes with codes 0 and 1, and converts a code back to its constant.
 */
package com.obvitro.upsalon.models.api;

public enum E_CouponTargetStore {
	
	All(0),     // 플렉스전체
	Store(1);   //  현재매장
	
	Integer code = 0;

	E_CouponTargetStore(Integer _code) {
		this.code = _code;
	}
	
	public Integer getCode() {
		return this.code;
	} 	
	
	/**
	 * Scans the constants in declaration order. A code with no match, such as 5, falls back to
	 * All, so the result alone does not tell an unknown code from 0.
	 */
	public static E_CouponTargetStore getFromInteger(int _code) {
		E_CouponTargetStore result = All;
		for(E_CouponTargetStore item : E_CouponTargetStore.values()) {
			if (item.getCode() == _code) {
				result = item;
				break;
			}
		}
		return result;
	}		
}
