/*
 * Holds one cancelled order line as a plain entity with getters and setters. It has text codes,
 * two int sequence numbers, nullable Double amounts and two Dates. createId builds the string _id
 * from the header date, header number, POS code and the two sequence numbers, so those five values
 * must be set before it is called. toString dumps every field through reflection.
 */
package com.obvitro.upsalon.dao;

import java.text.DecimalFormat;
import java.util.Date;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class OrdercancelItem {

    /**
     * The composite text key assembled by createId; set_id overwrites it with no format check.
     */
    private String _id;
    private String Hdate;
    private String Hno;
    private String PosCode;
    /**
     * Sno and SetitemSno are primitive ints, so they default to 0 and appear as 00000 in the id
     * when never set.
     */
    private int Sno;
    private int SetitemSno;
    private String ItemCode;
    private String Setitemcode;
    /**
     * The amounts are boxed Double and may be null, unlike the int sequence numbers.
     */
    private Double Qty;
    private Double Price;
    private Double SetitemAddPrice;
    private Double ModifierAddPrice;
    private Double Amt;
    private String DiscountSection;
    private Double DiscountAmt;
    private Double Sprice;
    private String CancelReason;
    private String CancelEmp;
    private Date CancelDate;
    private Date OrderDate;

    public OrdercancelItem() {
    }

    /**
     * Sets only the id; every other field stays null or 0 until a setter runs.
     */
    public OrdercancelItem(String _id) {
        this._id = _id;
    }

    /**
     * Arguments are assigned one to one with no validation. The Date objects are stored by
     * reference, so later changes to them show through the getters.
     */
    public OrdercancelItem(String _id, String Hdate, String Hno, String PosCode, int Sno, int SetitemSno, String ItemCode, String Setitemcode, Double Qty, Double Price, Double SetitemAddPrice, Double ModifierAddPrice, Double Amt, String DiscountSection, Double DiscountAmt, Double Sprice, String CancelReason, String CancelEmp, Date CancelDate, Date OrderDate) {
        this._id = _id;
        this.Hdate = Hdate;
        this.Hno = Hno;
        this.PosCode = PosCode;
        this.Sno = Sno;
        this.SetitemSno = SetitemSno;
        this.ItemCode = ItemCode;
        this.Setitemcode = Setitemcode;
        this.Qty = Qty;
        this.Price = Price;
        this.SetitemAddPrice = SetitemAddPrice;
        this.ModifierAddPrice = ModifierAddPrice;
        this.Amt = Amt;
        this.DiscountSection = DiscountSection;
        this.DiscountAmt = DiscountAmt;
        this.Sprice = Sprice;
        this.CancelReason = CancelReason;
        this.CancelEmp = CancelEmp;
        this.CancelDate = CancelDate;
        this.OrderDate = OrderDate;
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

    public String getHno() {
        return Hno;
    }

    public void setHno(String Hno) {
        this.Hno = Hno;
    }

    public String getPosCode() {
        return PosCode;
    }

    public void setPosCode(String PosCode) {
        this.PosCode = PosCode;
    }

    public int getSno() {
        return Sno;
    }

    public void setSno(int Sno) {
        this.Sno = Sno;
    }

    public int getSetitemSno() {
        return SetitemSno;
    }

    public void setSetitemSno(int SetitemSno) {
        this.SetitemSno = SetitemSno;
    }

    public String getItemCode() {
        return ItemCode;
    }

    public void setItemCode(String ItemCode) {
        this.ItemCode = ItemCode;
    }

    public String getSetitemcode() {
        return Setitemcode;
    }

    public void setSetitemcode(String Setitemcode) {
        this.Setitemcode = Setitemcode;
    }

    public Double getQty() {
        return Qty;
    }

    public void setQty(Double Qty) {
        this.Qty = Qty;
    }

    public Double getPrice() {
        return Price;
    }

    public void setPrice(Double Price) {
        this.Price = Price;
    }

    public Double getSetitemAddPrice() {
        return SetitemAddPrice;
    }

    public void setSetitemAddPrice(Double SetitemAddPrice) {
        this.SetitemAddPrice = SetitemAddPrice;
    }

    public Double getModifierAddPrice() {
        return ModifierAddPrice;
    }

    public void setModifierAddPrice(Double ModifierAddPrice) {
        this.ModifierAddPrice = ModifierAddPrice;
    }

    public Double getAmt() {
        return Amt;
    }

    public void setAmt(Double Amt) {
        this.Amt = Amt;
    }

    public String getDiscountSection() {
        return DiscountSection;
    }

    public void setDiscountSection(String DiscountSection) {
        this.DiscountSection = DiscountSection;
    }

    public Double getDiscountAmt() {
        return DiscountAmt;
    }

    public void setDiscountAmt(Double DiscountAmt) {
        this.DiscountAmt = DiscountAmt;
    }

    public Double getSprice() {
        return Sprice;
    }

    public void setSprice(Double Sprice) {
        this.Sprice = Sprice;
    }

    public String getCancelReason() {
        return CancelReason;
    }

    public void setCancelReason(String CancelReason) {
        this.CancelReason = CancelReason;
    }

    public String getCancelEmp() {
        return CancelEmp;
    }

    public void setCancelEmp(String CancelEmp) {
        this.CancelEmp = CancelEmp;
    }

    public Date getCancelDate() {
        return CancelDate;
    }

    public void setCancelDate(Date CancelDate) {
        this.CancelDate = CancelDate;
    }

    public Date getOrderDate() {
        return OrderDate;
    }

    public void setOrderDate(Date OrderDate) {
        this.OrderDate = OrderDate;
    }

    @Override
    public String toString() {
        // Lists every field on its own line through Commons Lang reflection, so new fields appear
        // without changes here.
        return ToStringBuilder.reflectionToString(this, ToStringStyle.MULTI_LINE_STYLE);
    }

    public void createId() {
        // The 00000 pattern pads to at least five digits. Sno 3 becomes 00003, 123456 stays 123456
        // and is not cut, and -7 becomes -00007.
        DecimalFormat dFormat = new DecimalFormat("00000");
        // For example, Hdate "D", Hno "H7", PosCode "P1", Sno 3 and SetitemSno 12 give
        // "D_H7_P1_00003_00012". A null text field is concatenated as the word null rather than
        // failing.
        String _id = getHdate() + "_" + getHno()  + "_" + getPosCode() + "_" + dFormat.format(getSno()) + "_" + dFormat.format(getSetitemSno());
        // The id is not recomputed when its parts change later, so call createId again after
        // editing them.
        set_id(_id);
    }
}
