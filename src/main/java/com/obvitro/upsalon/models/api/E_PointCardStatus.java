/*
 * Point card states with the same codes as the gift card status enum, 0 to 3, convertible in both
 * directions.
 */
package com.obvitro.upsalon.models.api;

public enum E_PointCardStatus {
	
	None(0),          // 없음
	Actived(1),       // 일반
	Disposal(2),      // 폐지	
	NotActived(3);    // 미발행	
	
	Integer code = 0;

	E_PointCardStatus(Integer _code) {
		this.code = _code;
	}
	
	public Integer getCode() {
		return this.code;
	} 	
	
	/**
	 * Walks values() in order and returns the first constant whose code equals the argument. A
	 * code with no constant, such as 4, returns None rather than null or an exception.
	 */
	public static E_PointCardStatus getFromInteger(int _code) {
		E_PointCardStatus result = None;
		for(E_PointCardStatus item : E_PointCardStatus.values()) {
			if (item.getCode() == _code) {
				result = item;
				break;
			}
		}
		return result;
	}	
}
