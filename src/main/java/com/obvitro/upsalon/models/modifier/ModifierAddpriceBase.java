/*
 * Holds one add-price entry for a modifier entity as a mutable bean; ModifierEntityBase collects
 * these in its list, and setting the canceled flag only changes this field, leaving the entry in
 * any list that holds it.
 */
package com.obvitro.upsalon.models.modifier;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class ModifierAddpriceBase {

    private String ItemCode;
    private String ModifierGrpCode;
    private String ModifierEntityCode;
    private String BusiSection;
    /**
     * AddSection and AddPrice are kept exactly as given; AddPrice is a boxed Double that may be
     * null, and nothing here ties the two values together.
     */
    private String AddSection;
    private Double AddPrice;
    private String EntityName;
    /**
     * Starts false; the accessor pair isCanceled and setCanceled exposes it to bean tools as the
     * boolean property canceled.
     */
    private boolean isCanceled = false;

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

    public String getBusiSection() {
        return BusiSection;
    }

    public void setBusiSection(String busiSection) {
        BusiSection = busiSection;
    }

    public String getAddSection() {
        return AddSection;
    }

    public void setAddSection(String addSection) {
        AddSection = addSection;
    }

    public Double getAddPrice() {
        return AddPrice;
    }

    public void setAddPrice(Double addPrice) {
        AddPrice = addPrice;
    }

    public String getEntityName() {
        return EntityName;
    }

    public void setEntityName(String entityName) {
        EntityName = entityName;
    }

    public boolean isCanceled() {
        return isCanceled;
    }

    public void setCanceled(boolean canceled) {
        isCanceled = canceled;
    }

    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this, ToStringStyle.MULTI_LINE_STYLE);
    }
}
