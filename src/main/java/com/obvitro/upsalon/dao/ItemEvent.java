/*
 * Holds one ITEM_EVENT row and builds its text key from the item code, BusiSection and the number
 * Hno.
 */
package com.obvitro.upsalon.dao;

import java.text.DecimalFormat;
import java.util.Date;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * Entity mapped to table "ITEM_EVENT".
 */
@SuppressWarnings("all")
public class ItemEvent {
    private String _id;
    private String ItemCode;
    private String BusiSection;
    /**
     * A primitive int, so it is 0 when never set, unlike the nullable wrapper fields.
     */
    private int Hno;
    private String DayType;
    private Date StartDate;
    private Date EndDate;
    private String Memo;
    private Date ModDate;
    private String ModEmp;
    private Double SaleAmt;


    public ItemEvent() {
    }

    public ItemEvent(String _id) {
        this._id = _id;
    }

    /**
     * Copies each column in table order; the key is not derived here, so createId is a separate
     * step.
     */
    public ItemEvent(String _id, String ItemCode, String BusiSection, int Hno, String DayType, Date StartDate, Date EndDate, String Memo, Date ModDate, String ModEmp, Double SaleAmt) {
        this._id = _id;
        this.ItemCode = ItemCode;
        this.BusiSection = BusiSection;
        this.Hno = Hno;
        this.DayType = DayType;
        this.StartDate = StartDate;
        this.EndDate = EndDate;
        this.Memo = Memo;
        this.ModDate = ModDate;
        this.ModEmp = ModEmp;
        this.SaleAmt = SaleAmt;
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

    public String getBusiSection() {
        return BusiSection;
    }

    public void setBusiSection(String BusiSection) {
        this.BusiSection = BusiSection;
    }

    public int getHno() {
        return Hno;
    }

    public void setHno(int Hno) {
        this.Hno = Hno;
    }

    public String getDayType() {
        return DayType;
    }

    public void setDayType(String DayType) {
        this.DayType = DayType;
    }

    public Date getStartDate() {
        return StartDate;
    }

    public void setStartDate(Date StartDate) {
        this.StartDate = StartDate;
    }

    public Date getEndDate() {
        return EndDate;
    }

    public void setEndDate(Date EndDate) {
        this.EndDate = EndDate;
    }

    public String getMemo() {
        return Memo;
    }

    public void setMemo(String Memo) {
        this.Memo = Memo;
    }

    public Date getModDate() {
        return ModDate;
    }

    public void setModDate(Date ModDate) {
        this.ModDate = ModDate;
    }

    public String getModEmp() {
        return ModEmp;
    }

    public void setModEmp(String ModEmp) {
        this.ModEmp = ModEmp;
    }

    public Double getSaleAmt() {
        return SaleAmt;
    }

    public void setSaleAmt(Double SaleAmt) {
        this.SaleAmt = SaleAmt;
    }

    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this,ToStringStyle.MULTI_LINE_STYLE);
    }

    //ID를 생성하는 함수
    public void createId(){
        // Pads Hno to at least five digits: 7 becomes "00007". A value above 99999 keeps all its
        // digits, so 123456 becomes "123456".
        DecimalFormat dFormat = new DecimalFormat("00000");

        // For example, ItemCode "A100", BusiSection "B1" and Hno 7 give "A100_B1_00007". An unset
        // Hno gives "00000", and a null text part appears as "null".
        String _id	= getItemCode()+"_"+getBusiSection()+"_"+dFormat.format(getHno());
        set_id(_id);


    }
}
