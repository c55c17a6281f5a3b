/*
 * Maps coupon states to integer codes that are not contiguous: Actived is 0, UseDone 98 and
 * Disposal 99.
 */
package com.obvitro.upsalon.models.api;

public enum E_CouponStatus {
	
	Actived(0),     // 일반
	Disposal(99),   // 삭제	
	UseDone(98);    // 소멸 		
	
	Integer code = 0;

	E_CouponStatus(Integer _code) {
		this.code = _code;
	}
	
	public Integer getCode() {
		return this.code;
	} 	
}
