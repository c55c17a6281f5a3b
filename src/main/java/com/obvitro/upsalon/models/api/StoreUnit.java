package com.obvitro.upsalon.models.api;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * Store of the company as listed by /Download/GetCompanyStoreList (and /Download/GetStore).
 * STORE_CODE is a numeric string: the store dialog uses it as the radio button id.
 */
public class StoreUnit {

    public String STORE_CODE;

    public String BUSINESS_NAME;

    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this, ToStringStyle.MULTI_LINE_STYLE);
    }
}
