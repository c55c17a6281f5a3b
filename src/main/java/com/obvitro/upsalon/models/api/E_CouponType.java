package com.obvitro.upsalon.models.api;

public enum E_CouponType {
	
	None(0),         // 없음
	Specify(1),      // 지정 쿠폰
	Order(2),        // 주문 쿠폰
	Promotion(3),    //  프로모션 쿠폰	
	Discount(4),     // discount coupon: order discount (sales screen)
	PackageItem(5);  // item coupon: tags the target items (sales screen)
	
	Integer code = 0;

	E_CouponType(Integer _code) {
		this.code = _code;
	}
	
	public Integer getCode() {
		return this.code;
	} 	
	
	/**
	 * Unknown codes return None rather than throwing; for example, 7 gives None, the same as 0.
	 */
	public static E_CouponType getFromInteger(int _code) {
		E_CouponType result = None;
		for(E_CouponType item : E_CouponType.values()) {
			if (item.getCode() == _code) {
				result = item;
				break;
			}
		}
		return result;
	}			
}
