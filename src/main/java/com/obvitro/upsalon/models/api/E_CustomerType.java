/*
 * Pairs the two customer sources, Cloud and Flex, with codes 0 and 1 through getCode.
 */
package com.obvitro.upsalon.models.api;

public enum E_CustomerType {
	
	Cloud(0),     // 클라우드
	Flex(1);   //  플렉스
	
	Integer code = 0;

	E_CustomerType(Integer _code) {
		this.code = _code;
	}
	
	public Integer getCode() {
		return this.code;
	} 	
}
