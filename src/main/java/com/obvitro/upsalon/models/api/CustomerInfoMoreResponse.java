/*
 * Response carrying extra customer history: an int response code, a message, item purchase records
 * and a list of sale headers, each of which holds its own sale detail lines.
 */
package com.obvitro.upsalon.models.api;

import java.util.List;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class CustomerInfoMoreResponse {

    /**
     * Primitive int defaulting to 0, unlike the enum response code of CouponSearchResponse.
     */
    private int ResponseCode;

    private String Message;

    private List<CustomerItemPurchase> ItemPurchaseList;

    /**
     * Two-level structure: each CustomerInfoMoreSaleH in this list holds a list of
     * CustomerInfoMoreSaleD.
     */
    private List<CustomerInfoMoreSaleH> SalesList;

    public int getResponseCode() {
        return ResponseCode;
    }

    public void setResponseCode(int responseCode) {
        ResponseCode = responseCode;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public List<CustomerItemPurchase> getItemPurchaseList() {
        return ItemPurchaseList;
    }

    public void setItemPurchaseList(List<CustomerItemPurchase> itemPurchaseList) {
        ItemPurchaseList = itemPurchaseList;
    }

    public List<CustomerInfoMoreSaleH> getSalesList() {
        return SalesList;
    }

    public void setSalesList(List<CustomerInfoMoreSaleH> salesList) {
        SalesList = salesList;
    }

    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this, ToStringStyle.MULTI_LINE_STYLE);
    }
}
