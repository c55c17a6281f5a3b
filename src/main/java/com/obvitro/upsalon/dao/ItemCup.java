/*
 * Holds one ITEM_CUP row, which links an item code to a cup section, and builds its text key from
 * those two fields.
 */
package com.obvitro.upsalon.dao;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * Entity mapped to table "ITEM_CUP".
 */
@SuppressWarnings("all")
public class ItemCup {

    /**
     * Primary key, built by createId from ItemCode and CupSection.
     */
    private String _id;
    private String ItemCode;
    private String CupSection;

    public ItemCup() {
    }

    public ItemCup(String _id) {
        this._id = _id;
    }

    public ItemCup(String _id, String ItemCode, String CupSection) {
        this._id = _id;
        this.ItemCode = ItemCode;
        this.CupSection = CupSection;
    }

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getItemCode() {
        return ItemCode;
    }

    public void setItemCode(String ItemCode) {
        this.ItemCode = ItemCode;
    }

    public String getCupSection() {
        return CupSection;
    }

    public void setCupSection(String CupSection) {
        this.CupSection = CupSection;
    }

    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this,ToStringStyle.MULTI_LINE_STYLE);
    }

    //ID를 생성하는 함수
    public void createId(){
        // For example, ItemCode "A100" and CupSection "HOT" give "A100_HOT". String concatenation
        // turns a null part into "null", so both fields should be set first.
        String _id	= getItemCode()+"_"+getCupSection();

        set_id(_id);
    }
}
