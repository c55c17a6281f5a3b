/*
 * Holds one ITEM_MARKETPRICE row and builds its text key from Hdate, Sno and ItemCode in createId.
 * toString prints every field by reflection, one per line.
 */
package com.obvitro.upsalon.dao;

import java.text.DecimalFormat;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * Entity mapped to table "ITEM_MARKETPRICE".
 */
public class ItemMarketprice {

    private String _id;
    private String Hdate;
    private int Sno;
    private String ItemCode;
    /**
     * Boxed so it can be null, matching the nullable PRICE column.
     */
    private Double Price;
    private String ModEmp;

    public ItemMarketprice() {
    }

    public ItemMarketprice(String _id) {
        this._id = _id;
    }

    public ItemMarketprice(String _id, String Hdate, int Sno, String ItemCode, Double Price, String ModEmp) {
        this._id = _id;
        this.Hdate = Hdate;
        this.Sno = Sno;
        this.ItemCode = ItemCode;
        this.Price = Price;
        this.ModEmp = ModEmp;
    }

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getHdate() {
        return Hdate;
    }

    public void setHdate(String Hdate) {
        this.Hdate = Hdate;
    }

    public int getSno() {
        return Sno;
    }

    public void setSno(int Sno) {
        this.Sno = Sno;
    }

    public String getItemCode() {
        return ItemCode;
    }

    public void setItemCode(String ItemCode) {
        this.ItemCode = ItemCode;
    }

    public Double getPrice() {
        return Price;
    }

    public void setPrice(Double Price) {
        this.Price = Price;
    }

    public String getModEmp() {
        return ModEmp;
    }

    public void setModEmp(String ModEmp) {
        this.ModEmp = ModEmp;
    }

    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this, ToStringStyle.MULTI_LINE_STYLE);
    }

    /**
     * Call this only after Hdate, Sno and ItemCode are set, since it reads them at call time and
     * the key is not rebuilt when they change later. Example: Hdate "H1", Sno 42 and ItemCode "A7"
     * give "H1_00042_A7". The pattern only sets a minimum width, so Sno 123456 prints as "123456",
     * and a null Hdate or ItemCode appears as the text null.
     */
    public void createId() {
        // Id is "<Hdate>_<Sno padded to 5 digits>_<ItemCode>"
        final DecimalFormat dFormat = new DecimalFormat("00000");
        String _id = this.getHdate() + "_" + dFormat.format(this.getSno()) + "_"
                + this.getItemCode();
        this.set_id(_id);
    }
}
