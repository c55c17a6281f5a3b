/*
 * Mutable record of one order line. It carries identifiers, item codes, quantity and price parts,
 * three tax values, discount values, cancel and change details, and a list of OrderModifier
 * entries. Every field is reached through a getter and setter pair that stores or returns the
 * value as given, with no checks and nothing derived. A value such as Amt or Tamt is therefore
 * only whatever a caller last set. toString gives a one-line dump of all fields.
 */
package com.obvitro.upsalon.models.order;

import com.obvitro.upsalon.dao.OrderModifier;

import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class SetmenuOrderItem {
    private String _id;
    /**
     * Held as a String, unlike Holdtime and ModDate which are Date, so no parsing or format check
     * happens when it is set.
     */
    private String Hdate;
    private String Hno;
    /**
     * Primitive int, so it reads 0 until set and can never be null; passing a null Integer to
     * setSno throws NullPointerException during unboxing.
     */
    private int Sno;
    /**
     * Boxed, unlike Sno, so it stays null until set, and a caller that unboxes it into an int must
     * check for null first.
     */
    private Integer SetitemSno;
    private String PosCode;
    private String ItemCode;
    private String ItemName;
    private String Setitemcode;
    /**
     * No field has an initializer, so every Double here is null on a new instance; arithmetic that
     * unboxes, such as getQty() * getPrice(), throws NullPointerException until both are set.
     */
    private Double Qty;
    private Double Price;
    private Double SetitemAddPrice;
    private Double ModifierAddPrice;
    private Double Amt;
    private Double Tax0;
    private Double Tax1;
    private Double Tax2;
    private String DiscountSection;
    private String DiscountType;
    private Double DiscountAmt;
    private Double OrderDiscount;
    private Double Tamt;
    /**
     * Date is mutable and stored by reference, so changing the object passed to setHoldtime or
     * returned by getHoldtime also changes this item; the same holds for ModDate.
     */
    private Date Holdtime;
    private Integer CancelSno;
    private String CancelReason;
    private String CancelEmp;
    private Date ModDate;
    private String ModEmp;
    private List<OrderModifier> orderModifiers;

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

    public String getHno() {
        return Hno;
    }

    public void setHno(String hno) {
        Hno = hno;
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

    public String getPosCode() {
        return PosCode;
    }

    public void setPosCode(String posCode) {
        PosCode = posCode;
    }

    public String getItemCode() {
        return ItemCode;
    }

    public void setItemCode(String itemCode) {
        ItemCode = itemCode;
    }

    public String getSetitemcode() {
        return Setitemcode;
    }

    public void setSetitemcode(String setitemcode) {
        Setitemcode = setitemcode;
    }

    public Double getQty() {
        return Qty;
    }

    public void setQty(Double qty) {
        Qty = qty;
    }

    public Double getPrice() {
        return Price;
    }

    public void setPrice(Double price) {
        Price = price;
    }

    public Double getSetitemAddPrice() {
        return SetitemAddPrice;
    }

    public void setSetitemAddPrice(Double setitemAddPrice) {
        SetitemAddPrice = setitemAddPrice;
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

    public Double getTamt() {
        return Tamt;
    }

    public void setTamt(Double tamt) {
        Tamt = tamt;
    }

    public Date getHoldtime() {
        return Holdtime;
    }

    public void setHoldtime(Date holdtime) {
        Holdtime = holdtime;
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

    public Date getModDate() {
        return ModDate;
    }

    public void setModDate(Date modDate) {
        ModDate = modDate;
    }

    public String getModEmp() {
        return ModEmp;
    }

    public void setModEmp(String modEmp) {
        ModEmp = modEmp;
    }

    public String getItemName() {
        return ItemName;
    }

    public void setItemName(String itemName) {
        ItemName = itemName;
    }

    /**
     * Returns the stored list itself, not a copy, so adding or removing modifiers through it
     * changes this item; it is null until setOrderModifiers is called.
     */
    public List<OrderModifier> getOrderModifiers() {
        return orderModifiers;
    }

    public void setOrderModifiers(List<OrderModifier> orderModifiers) {
        this.orderModifiers = orderModifiers;
    }

    /**
     * SIMPLE_STYLE prints only the field values separated by commas, with no class name or field
     * names, so reading the output depends on knowing the field order; nested values such as the
     * modifier list and the dates print through their own toString.
     */
    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this, ToStringStyle.SIMPLE_STYLE);
    }
}
