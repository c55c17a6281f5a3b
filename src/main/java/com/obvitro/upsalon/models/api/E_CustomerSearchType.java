/*
 * Lists customer search keys with integer codes that skip 3, so CardNo is 4; None (0) marks an
 * undefined search.
 */
package com.obvitro.upsalon.models.api;

public enum E_CustomerSearchType {
	
	None         (0), // 미정의
	CustomerName (1), // 회원명
	Mobile       (2), // 회원핸드폰	
	CardNo       (4); // 회원 카드NO
		
	Integer code = 0;

	E_CustomerSearchType(Integer _code) {
		this.code = _code;
	}
	
	public Integer getCode() {
		return this.code;
	} 	
}
