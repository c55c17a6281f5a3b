/*
 * Gift card states with codes 0 to 3, convertible from constant to code and back.
 */
package com.obvitro.upsalon.models.api;

public enum E_GiftCardStatus {
	
	None(0),          // 없음
	Actived(1),       // 일반
	Disposal(2),      // 폐지	
	NotActived(3);    // 미발행	
	
	Integer code = 0;

	E_GiftCardStatus(Integer _code) {
		this.code = _code;
	}
	
	public Integer getCode() {
		return this.code;
	} 	
	
	/**
	 * Returns None both for code 0 and for any code outside 0 to 3, such as 9. The loop stops at
	 * the first constant whose code matches.
	 */
	public static E_GiftCardStatus getFromInteger(int _code) {
		E_GiftCardStatus result = None;
		for(E_GiftCardStatus item : E_GiftCardStatus.values()) {
			if (item.getCode() == _code) {
				result = item;
				break;
			}
		}
		return result;
	}	
}
