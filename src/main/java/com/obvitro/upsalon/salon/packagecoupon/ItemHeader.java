/*
 * Section header row carrying the label shown above grouped item rows.
 */
package com.obvitro.upsalon.salon.packagecoupon;

public class ItemHeader extends ItemRow {
    public String text;

    public ItemHeader(String text) {
        this.text = text;
    }
}
