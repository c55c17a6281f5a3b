/*
 * Coupon lookup request that pairs a store code and POS ID with a single search value whose
 * meaning is chosen by an E_CouponSearchType.
 */
package com.obvitro.upsalon.models.api;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class CouponSearchRequest {

    private String StoreCode;

    private String PosID;

    /**
     * Enum-typed, unlike the int SearchType of CustomerSearchRequest; null until set.
     */
    private E_CouponSearchType SearchType;

    /**
     * One free-form String serves every search type, so its expected format depends on SearchType.
     */
    private String SearchValue;


    public String getStoreCode() {
        return StoreCode;
    }

    public void setStoreCode(String storeCode) {
        StoreCode = storeCode;
    }

    public String getPosID() {
        return PosID;
    }

    public void setPosID(String posID) {
        PosID = posID;
    }

    public E_CouponSearchType getSearchType() {
        return SearchType;
    }

    public void setSearchType(E_CouponSearchType searchType) {
        SearchType = searchType;
    }

    public String getSearchValue() {
        return SearchValue;
    }

    public void setSearchValue(String searchValue) {
        SearchValue = searchValue;
    }

    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this, ToStringStyle.MULTI_LINE_STYLE);
    }
}
