/*
 * Pairs an item name with a purchase count.
 */
package com.obvitro.upsalon.models.api;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * Item bought by the customer and how many times (CustomerInfoMoreResponse.ItemPurchaseList).
 */
public class CustomerItemPurchase {

    /**
     * May be null, since nothing here checks it.
     */
    private String ItemName;
    /**
     * A double, so the count may be fractional, and it defaults to 0.0 when unset.
     */
    private double Count;

    public String getItemName() {
        return ItemName;
    }

    public void setItemName(String itemName) {
        ItemName = itemName;
    }

    public double getCount() {
        return Count;
    }

    public void setCount(double count) {
        Count = count;
    }

    /**
     * Multi-line reflective dump of both fields.
     */
    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this, ToStringStyle.MULTI_LINE_STYLE);
    }
}
