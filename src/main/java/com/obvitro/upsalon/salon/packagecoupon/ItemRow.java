/*
 * Common base type of the list rows, such as headers and selectable items.
 */
package com.obvitro.upsalon.salon.packagecoupon;

public abstract class ItemRow {
}
