package com.obvitro.upsalon.salon.packagecoupon;

public class ItemSimple extends ItemRow {
    /**
     * Compared with the codes in alreadyChoiceItemCodeList; must be non-null for that check.
     */
    public String itemCode;
    public String itemName;
    public boolean isSelectRoom;
}
