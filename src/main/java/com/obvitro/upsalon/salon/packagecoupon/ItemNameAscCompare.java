/*
 * Sorts items ascending by getName0 using case-sensitive String.compareTo, so names must be
 * non-null.
 */
package com.obvitro.upsalon.salon.packagecoupon;

import com.obvitro.upsalon.dao.Item;

import java.util.Comparator;

public class ItemNameAscCompare implements Comparator<Item> {

    @Override
    public int compare(Item lhs, Item rhs) {
        return lhs.getName0().compareTo(rhs.getName0());
    }
}
