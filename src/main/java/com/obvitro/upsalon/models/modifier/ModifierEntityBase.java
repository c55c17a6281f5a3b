/*
 * Holds one modifier entity for an item, keyed by item, group and entity codes, and owns the list
 * of ModifierAddpriceBase entries that addModifierAddpriceBase appends to; ModifierGrpBase in turn
 * collects these entities.
 */
package com.obvitro.upsalon.models.modifier;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class ModifierEntityBase {
    private String ItemCode;
    private String ModifierGrpCode;
    private String ModifierEntityCode;
    private List<ModifierAddpriceBase> modifierAddpriceBaseList;

    /**
     * Starts with an empty ArrayList, so addModifierAddpriceBase works without calling the setter
     * first.
     */
    public ModifierEntityBase() {
        modifierAddpriceBaseList = new ArrayList<>();
    }

    public String getItemCode() {
        return ItemCode;
    }

    public void setItemCode(String itemCode) {
        ItemCode = itemCode;
    }

    public String getModifierGrpCode() {
        return ModifierGrpCode;
    }

    public void setModifierGrpCode(String modifierGrpCode) {
        ModifierGrpCode = modifierGrpCode;
    }

    public String getModifierEntityCode() {
        return ModifierEntityCode;
    }

    public void setModifierEntityCode(String modifierEntityCode) {
        ModifierEntityCode = modifierEntityCode;
    }

    public List<ModifierAddpriceBase> getModifierAddpriceBaseList() {
        return modifierAddpriceBaseList;
    }

    /**
     * Stores the given list itself, so later adds go into the caller's list; passing null makes
     * the next addModifierAddpriceBase throw NullPointerException.
     */
    public void setModifierAddpriceBaseList(List<ModifierAddpriceBase> modifierAddpriceBaseList) {
        this.modifierAddpriceBaseList = modifierAddpriceBaseList;
    }

    public void addModifierAddpriceBase(ModifierAddpriceBase modifierAddpriceBase) {
        modifierAddpriceBaseList.add(modifierAddpriceBase);
    }

    @Override
    public String toString() {
        // The list field is printed through the list's own toString, which in turn calls each
        // entry's multi-line reflection output.
        return ToStringBuilder.reflectionToString(this, ToStringStyle.MULTI_LINE_STYLE);
    }
}
