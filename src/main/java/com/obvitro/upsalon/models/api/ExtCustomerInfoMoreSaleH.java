/*
 * Wraps one CustomerInfoMoreSaleH together with an int sort number, so each entry in a list can
 * carry its own ordering value. toString prints both fields, and the wrapped object is printed
 * through its own toString.
 */
package com.obvitro.upsalon.models.api;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class ExtCustomerInfoMoreSaleH {

    // 정렬번호
    private int Number;

    public void setNumber(int number) {
        Number = number;
    }

    public int getNumber() {
        return Number;
    }


    /**
     * The field has the same name as its type, and the accessors name the type by its full package
     * name. It stays null until set.
     */
    private CustomerInfoMoreSaleH CustomerInfoMoreSaleH;

    public void setCustomerInfoMoreSaleH(com.obvitro.upsalon.models.api.CustomerInfoMoreSaleH customerInfoMoreSaleH) {
        CustomerInfoMoreSaleH = customerInfoMoreSaleH;
    }

    public com.obvitro.upsalon.models.api.CustomerInfoMoreSaleH getCustomerInfoMoreSaleH() {
        return CustomerInfoMoreSaleH;
    }




    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this, ToStringStyle.MULTI_LINE_STYLE);
    }
}
