/*
 * Says whether a discount is a rate or a fixed amount, using codes 0 and 1, and maps codes back to
 * constants.
 */
package com.obvitro.upsalon.models.api;

public enum E_DiscountType {
	
	Rate(0),         // 비율
	Amount(1);       // 금액
	
	Integer code = 0;

	E_DiscountType(Integer _code) {
		this.code = _code;
	}
	
	public Integer getCode() {
		return this.code;
	} 	
	
	/**
	 * Unknown codes such as -1 or 2 resolve to Rate, the same result as code 0.
	 */
	public static E_DiscountType getFromInteger(int _code) {
		E_DiscountType result = Rate;
		for(E_DiscountType item : E_DiscountType.values()) {
			if (item.getCode() == _code) {
				result = item;
				break;
			}
		}
		return result;
	}			
}
