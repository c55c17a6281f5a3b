/*
 * Gift card scope, Cloud or Flex, exposed as codes 0 and 1 through getCode; this enum has no
 * reverse lookup.
 */
package com.obvitro.upsalon.models.api;

public enum E_GiftCardType {
	
	Cloud(0),     // 클라우드전체
	Flex(1);   //  플렉스매장
	
	Integer code = 0;

	E_GiftCardType(Integer _code) {
		this.code = _code;
	}
	
	public Integer getCode() {
		return this.code;
	} 	
}
