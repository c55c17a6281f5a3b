/*
 * Lists three package lookup keys with codes 0 to 2; the enum only maps a constant to its code.
 */
package com.obvitro.upsalon.models.api;

public enum E_PackageSearchType {
	
	PackageNo     (0), // 구매패키지No
	CustomerCode  (1), // 회원코드
	CustomerCardNo(2); // 회원카드NO
		
	Integer code = 0;

	E_PackageSearchType(Integer _code) {
		this.code = _code;
	}
	
	public Integer getCode() {
		return this.code;
	} 	
}
