/*
 * Mutable holder for one discount entry, with a name, a section, a type and an amount, each read
 * and written through a plain getter and setter with no checks, plus a reflective multi-line text
 * dump of all four fields.
 */
package com.obvitro.upsalon.models.order;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class OrderItemDiscount {
    private String Name = null;
    private String DiscountSection = null ;
    private String DiscountType = null;
    /**
     * Starts at 0.0 so a new instance reports a zero amount instead of null, but
     * setDiscountAmt(null) still stores null.
     */
    private Double DiscountAmt = 0.0;

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getDiscountSection() {
        return DiscountSection;
    }

    public void setDiscountSection(String discountSection) {
        DiscountSection = discountSection;
    }

    public String getDiscountType() {
        return DiscountType;
    }

    public void setDiscountType(String discountType) {
        DiscountType = discountType;
    }

    public Double getDiscountAmt() {
        return DiscountAmt;
    }

    public void setDiscountAmt(Double discountAmt) {
        DiscountAmt = discountAmt;
    }

    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this, ToStringStyle.MULTI_LINE_STYLE);
    }
}
