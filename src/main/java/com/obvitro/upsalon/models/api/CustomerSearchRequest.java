/*
 * Customer lookup request: an E_CustomerType, an int search type, store code, POS ID and a
 * free-form search value.
 */
package com.obvitro.upsalon.models.api;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class CustomerSearchRequest {
	
    private E_CustomerType CustomerType;

    public E_CustomerType getCustomerType() {
        return CustomerType;
    }

    public void setCustomerType(E_CustomerType customerType) {
        CustomerType = customerType;
    }

    /**
     * Plain int, unlike the enum SearchType of CouponSearchRequest, so any number is accepted and
     * the default is 0.
     */
    private int SearchType;

    private String StoreCode;

    public int getSearchType() {
        return SearchType;
    }

    public void setSearchType(int searchType) {
        SearchType = searchType;
    }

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

    public String getSearchValue() {
        return SearchValue;
    }

    public void setSearchValue(String searchValue) {
        SearchValue = searchValue;
    }

    /**
     * Declared after the accessors that use them; Java allows this because a field's scope covers
     * the whole class body.
     */
    private String PosID;

    private String SearchValue;

    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this, ToStringStyle.MULTI_LINE_STYLE);
    }
}
