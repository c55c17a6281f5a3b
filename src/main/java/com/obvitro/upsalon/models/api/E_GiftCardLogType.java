/*
 * Lists the five kinds of gift card log event with consecutive codes 0 through 4, readable only
 * through getCode.
 */
package com.obvitro.upsalon.models.api;

public enum E_GiftCardLogType {
	
	Issue (0),      // 발행
	Charge (1),     // 충전 
	Sale(2),        // 판매
	Refund(3),      // 환불	
	Add(4);         // 추가 발행 	
	
	Integer code = 0;

	E_GiftCardLogType(Integer _code) {
		this.code = _code;
	}
	
	public Integer getCode() {
		return this.code;
	} 	
}
