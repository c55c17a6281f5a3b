/*
 * Orders customers by name using String.compareTo, so the comparison is case-sensitive and goes by
 * UTF-16 code units.
 */
package com.obvitro.upsalon.salon;

import com.obvitro.upsalon.models.api.CustomerSimple;

import java.util.Comparator;

public class NameAscCompare implements Comparator<CustomerSimple> {

    @Override
    public int compare(CustomerSimple lhs, CustomerSimple rhs) {
        return lhs.getCustomerName().compareTo(rhs.getCustomerName());
        //오름차순
    }
}
