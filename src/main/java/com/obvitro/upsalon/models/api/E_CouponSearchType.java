/*
 * Lists three coupon lookup keys, each with a fixed integer code from getCode; this enum has no
 * reverse lookup.
 */
package com.obvitro.upsalon.models.api;

public enum E_CouponSearchType {
	
	CouponNo      (0), // 쿠폰No
	CustomerCode  (1), // 회원코드
	CustomerCardNo(2); // 회원카드NO
		
	Integer code = 0;

	E_CouponSearchType(Integer _code) {
		this.code = _code;
	}
	
	public Integer getCode() {
		return this.code;
	} 	
}
