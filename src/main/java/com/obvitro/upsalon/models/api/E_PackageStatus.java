/*
 * Package states: None and Actived at 0 and 1, then UseDone and Disposal at 98 and 99 rather than
 * 2 and 3.
 */
package com.obvitro.upsalon.models.api;

public enum E_PackageStatus {
	
	None(0),       // 없음
	Actived(1),     // 일반
	Disposal(99),   // 삭제	
	UseDone(98);    // 소멸 		
	
	Integer code = 0;

	E_PackageStatus(Integer _code) {
		this.code = _code;
	}
	
	
	public Integer getCode() {
		return this.code;
	} 	
	
	/**
	 * Matching compares unboxed int values, so getFromInteger(98) returns UseDone. An unlisted
	 * code such as 2 yields None.
	 */
	public static E_PackageStatus getFromInteger(int _code) {
		E_PackageStatus result = None;
		for(E_PackageStatus item : E_PackageStatus.values()) {
			if (item.getCode() == _code) {
				result = item;
				break;
			}
		}
		return result;
	}	
}
