/*
 * Forms the top of a three-level tree, group to ModifierEntityBase to ModifierAddpriceBase,
 * carrying the same ItemCode, Maxvalue and Minvalue fields as ModifierBase; ItemCode and
 * ModifierGrpCode repeat at each level and nothing here keeps them matching.
 */
package com.obvitro.upsalon.models.modifier;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class ModifierGrpBase {
    private String ItemCode;
    private Integer Maxvalue;
    private Integer Minvalue;
    private String ModifierGrpCode;
    private List<ModifierEntityBase> modifierEntityBaseList;

    /**
     * Begins with an empty list so addModifierEntityBase can append at once; the getter returns
     * this live list, so a caller's edits change the group.
     */
    public ModifierGrpBase() {
        modifierEntityBaseList = new ArrayList<>();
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

    public List<ModifierEntityBase> getModifierEntityBaseList() {
        return modifierEntityBaseList;
    }

    public void setModifierEntityBaseList(List<ModifierEntityBase> modifierEntityBaseList) {
        this.modifierEntityBaseList = modifierEntityBaseList;
    }

    public void addModifierEntityBase(ModifierEntityBase modifierEntityBase) {
        modifierEntityBaseList.add(modifierEntityBase);
    }

    @Override
    public String toString() {
        // Printing recurses through the entity list and each entity's add-price list, so the
        // output grows with the size of the whole tree.
        return ToStringBuilder.reflectionToString(this, ToStringStyle.MULTI_LINE_STYLE);
    }
}
