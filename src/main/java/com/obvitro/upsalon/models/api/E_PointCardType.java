/*
 * Point card scope, Cloud or Flex, mapped to codes 0 and 1 by getCode only.
 */
package com.obvitro.upsalon.models.api;

public enum E_PointCardType {
	
	Cloud(0),     // 클라우드전체
	Flex(1);   //  플렉스매장
	
	Integer code = 0;

	E_PointCardType(Integer _code) {
		this.code = _code;
	}
	
	public Integer getCode() {
		return this.code;
	} 	
}
