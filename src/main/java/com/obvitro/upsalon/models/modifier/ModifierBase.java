/*
 * Holds an item code with a Maxvalue and Minvalue bound, as a mutable bean printed by reflection.
 */
package com.obvitro.upsalon.models.modifier;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class ModifierBase {

    private String ItemCode;
    /**
     * Both bounds are boxed Integers that may be null, and no code here checks that Minvalue is at
     * most Maxvalue.
     */
    private Integer Maxvalue;
    private Integer Minvalue;

    public String getItemCode() {
        return ItemCode;
    }

    public void setItemCode(String itemCode) {
        ItemCode = itemCode;
    }

    public Integer getMaxvalue() {
        return Maxvalue;
    }

    public void setMaxvalue(Integer maxvalue) {
        Maxvalue = maxvalue;
    }

    public Integer getMinvalue() {
        return Minvalue;
    }

    public void setMinvalue(Integer minvalue) {
        Minvalue = minvalue;
    }

    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this, ToStringStyle.MULTI_LINE_STYLE);
    }
}
