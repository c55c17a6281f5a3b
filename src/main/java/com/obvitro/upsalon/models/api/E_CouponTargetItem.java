package com.obvitro.upsalon.models.api;

public enum E_CouponTargetItem {
	
	All         (0), // 매장전체
	ItemCategory(1), // 상품분류
	MenuCategory(2), // 메뉴분류	
	Item        (3), // 상품	
	ItemGroup   (4); // menu item group (menu items by group code)
	
	Integer code = 0;

	E_CouponTargetItem(Integer _code) {
		this.code = _code;
	}
	
	public Integer getCode() {
		return this.code;
	} 	
	
	/**
	 * Unknown codes fall back to All, the same as 0. The Integer code is unboxed, so == compares
	 * values.
	 */
	public static E_CouponTargetItem getFromInteger(int _code) {
		E_CouponTargetItem result = All;
		for(E_CouponTargetItem item : E_CouponTargetItem.values()) {
			if (item.getCode() == _code) {
				result = item;
				break;
			}
		}
		return result;
	}	
}
