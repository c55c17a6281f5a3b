/*
 * Mutable model of one set-menu line inside a sale. It holds a local _id, the sale keys Hdate,
 * SaleNum, PosCode and Sno, the item and set item codes, quantity and price parts, three taxes,
 * discount fields, and cancel fields. Every numeric field except Sno is boxed, so any of them can
 * be null until set. Accessors only pass values through, and toString gives a one-line dump of all
 * fields.
 */
package com.obvitro.upsalon.models.sale;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * Set-menu line of a sale, the sale-side counterpart of SetmenuOrderItem (SaleNum in place of Hno).
 */
public class SetmenuSaleItem {
    /**
     * String id field; the class does not create or check it.
     */
    private String _id;
    private String Hdate;
    private String SaleNum;
    private String PosCode;
    /**
     * Primitive int, so it defaults to 0, while SetitemSno is a nullable Integer; only SetitemSno
     * can mark "not set".
     */
    private int Sno;
    private Integer SetitemSno;
    /**
     * ItemCode and SetItemCode are stored apart; this class does not link them.
     */
    private String ItemCode;
    private String ItemName;
    private String SetItemCode;
    /**
     * Qty, Price and the add-price fields are independent Doubles; Amt is not derived from them
     * here, so any change in pricing has to set Amt as well.
     */
    private Double Qty;
    private Double Price;
    private Double SetItemAddPrice;
    private Double ModifierAddPrice;
    /**
     * Stored as given; with Qty 2.0 and Price 10.0 this class still leaves Amt as whatever the
     * caller sets.
     */
    private Double Amt;
    /**
     * Three tax slots, each null until set.
     */
    private Double Tax0;
    private Double Tax1;
    private Double Tax2;
    /**
     * DiscountSection and DiscountType are free strings with no set of allowed values enforced
     * here.
     */
    private String DiscountSection;
    private String DiscountType;
    private Double DiscountAmt;
    /**
     * Kept apart from DiscountAmt, so a line can hold both.
     */
    private Double OrderDiscount;
    private Double Sprice;
    /**
     * CancelSno, CancelReason and CancelEmp stay null unless they are set; the class never sets
     * them on its own.
     */
    private Integer CancelSno;
    private String CancelReason;
    private String CancelEmp;

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getHdate() {
        return Hdate;
    }

    public void setHdate(String hdate) {
        Hdate = hdate;
    }

    public String getSaleNum() {
        return SaleNum;
    }

    public void setSaleNum(String saleNum) {
        SaleNum = saleNum;
    }

    public String getPosCode() {
        return PosCode;
    }

    public void setPosCode(String posCode) {
        PosCode = posCode;
    }

    public int getSno() {
        return Sno;
    }

    public void setSno(int sno) {
        Sno = sno;
    }

    public Integer getSetitemSno() {
        return SetitemSno;
    }

    public void setSetitemSno(Integer setitemSno) {
        SetitemSno = setitemSno;
    }

    public String getItemCode() {
        return ItemCode;
    }

    public void setItemCode(String itemCode) {
        ItemCode = itemCode;
    }

    public String getItemName() {
        return ItemName;
    }

    public void setItemName(String itemName) {
        ItemName = itemName;
    }

    public String getSetItemCode() {
        return SetItemCode;
    }

    public void setSetItemCode(String setItemCode) {
        SetItemCode = setItemCode;
    }

    public Double getQty() {
        return Qty;
    }

    /**
     * Accepts null; a caller that multiplies the value has to check it first, since unboxing null
     * throws NullPointerException.
     */
    public void setQty(Double qty) {
        Qty = qty;
    }

    public Double getPrice() {
        return Price;
    }

    public void setPrice(Double price) {
        Price = price;
    }

    public Double getSetItemAddPrice() {
        return SetItemAddPrice;
    }

    public void setSetItemAddPrice(Double setItemAddPrice) {
        SetItemAddPrice = setItemAddPrice;
    }

    public Double getModifierAddPrice() {
        return ModifierAddPrice;
    }

    public void setModifierAddPrice(Double modifierAddPrice) {
        ModifierAddPrice = modifierAddPrice;
    }

    public Double getAmt() {
        return Amt;
    }

    public void setAmt(Double amt) {
        Amt = amt;
    }

    public Double getTax0() {
        return Tax0;
    }

    public void setTax0(Double tax0) {
        Tax0 = tax0;
    }

    public Double getTax1() {
        return Tax1;
    }

    public void setTax1(Double tax1) {
        Tax1 = tax1;
    }

    public Double getTax2() {
        return Tax2;
    }

    public void setTax2(Double tax2) {
        Tax2 = tax2;
    }

    public String getDiscountSection() {
        return DiscountSection;
    }

    public void setDiscountSection(String discountSection) {
        DiscountSection = discountSection;
    }

    public String getDiscountType() {
        return DiscountType;
    }

    public void setDiscountType(String discountType) {
        DiscountType = discountType;
    }

    public Double getDiscountAmt() {
        return DiscountAmt;
    }

    public void setDiscountAmt(Double discountAmt) {
        DiscountAmt = discountAmt;
    }

    public Double getOrderDiscount() {
        return OrderDiscount;
    }

    public void setOrderDiscount(Double orderDiscount) {
        OrderDiscount = orderDiscount;
    }

    public Double getSprice() {
        return Sprice;
    }

    public void setSprice(Double sprice) {
        Sprice = sprice;
    }

    public Integer getCancelSno() {
        return CancelSno;
    }

    public void setCancelSno(Integer cancelSno) {
        CancelSno = cancelSno;
    }

    public String getCancelReason() {
        return CancelReason;
    }

    public void setCancelReason(String cancelReason) {
        CancelReason = cancelReason;
    }

    public String getCancelEmp() {
        return CancelEmp;
    }

    public void setCancelEmp(String cancelEmp) {
        CancelEmp = cancelEmp;
    }

    @Override
    public String toString() {
        // SIMPLE_STYLE prints the values on one line without field names, unlike the multi-line
        // dumps of the api models, so the field order decides how to read the output.
        return ToStringBuilder.reflectionToString(this, ToStringStyle.SIMPLE_STYLE);
    }
}
