/*
 * Holds one row of the ORDER_FLEXGIFT table as a plain bean that OrderFlexgiftDao writes to and
 * fills from SQLite. Sno and SetitemSno are primitives that default to 0, while the boxed fields
 * stay null until set and are stored as NULL. createId derives the text key from Hdate, Hno,
 * PosCode, Sno and SetitemSno, so those fields must be set before it is called and before the
 * object is saved.
 */
package com.obvitro.upsalon.dao;

import java.text.DecimalFormat;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class OrderFlexgift {

    private String _id;
    private String Hdate;
    private String Hno;
    private String PosCode;
    /**
     * Sno and SetitemSno are primitive ints and cannot be null, matching their NOT NULL integer
     * columns.
     */
    private int Sno;
    private int SetitemSno;
    private String Cardnum;
    private Double AmountBalance;
    private String Appno;
    private String ExtData;
    private Double PointBalance;
    private Double ChangePoint;
    private String RefNo;
    private String AccessCode;
    private Integer Status;

    /**
     * Leaves every field unset, so the key and required columns must be filled before saving.
     */
    public OrderFlexgift() {
    }

    public OrderFlexgift(String _id) {
        this._id = _id;
    }

    /**
     * The argument order matches the column order that OrderFlexgiftDao.readEntity passes in.
     */
    public OrderFlexgift(String _id, String Hdate, String Hno, String PosCode, int Sno, int SetitemSno, String Cardnum, Double AmountBalance, String Appno, String ExtData, Double PointBalance, Double ChangePoint, String RefNo, String AccessCode, Integer Status) {
        this._id = _id;
        this.Hdate = Hdate;
        this.Hno = Hno;
        this.PosCode = PosCode;
        this.Sno = Sno;
        this.SetitemSno = SetitemSno;
        this.Cardnum = Cardnum;
        this.AmountBalance = AmountBalance;
        this.Appno = Appno;
        this.ExtData = ExtData;
        this.PointBalance = PointBalance;
        this.ChangePoint = ChangePoint;
        this.RefNo = RefNo;
        this.AccessCode = AccessCode;
        this.Status = Status;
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

    public String getCardnum() {
        return Cardnum;
    }

    public void setCardnum(String Cardnum) {
        this.Cardnum = Cardnum;
    }

    public Double getAmountBalance() {
        return AmountBalance;
    }

    public void setAmountBalance(Double AmountBalance) {
        this.AmountBalance = AmountBalance;
    }

    public String getAppno() {
        return Appno;
    }

    public void setAppno(String Appno) {
        this.Appno = Appno;
    }

    public String getExtData() {
        return ExtData;
    }

    public void setExtData(String ExtData) {
        this.ExtData = ExtData;
    }

    public Double getPointBalance() {
        return PointBalance;
    }

    public void setPointBalance(Double PointBalance) {
        this.PointBalance = PointBalance;
    }

    public Double getChangePoint() {
        return ChangePoint;
    }

    public void setChangePoint(Double ChangePoint) {
        this.ChangePoint = ChangePoint;
    }

    public String getRefNo() {
        return RefNo;
    }

    public void setRefNo(String RefNo) {
        this.RefNo = RefNo;
    }

    public String getAccessCode() {
        return AccessCode;
    }

    public void setAccessCode(String AccessCode) {
        this.AccessCode = AccessCode;
    }

    public Integer getStatus() {
        return Status;
    }

    public void setStatus(Integer Status) {
        this.Status = Status;
    }

    @Override
    public String toString(){
        // Reflection lists every field name and value on its own line, including null fields.
        return ToStringBuilder.reflectionToString(this,ToStringStyle.MULTI_LINE_STYLE);
    }

    public void createId(){
        // The pattern pads to at least five digits, and larger numbers print in full, e.g. 123456
        // stays 123456.
        DecimalFormat dFormat = new DecimalFormat("00000");
        // Example: Hdate "A", Hno "7", PosCode "P", Sno 3 and SetitemSno 12 give
        // "A_7_P_00003_00012". A null string field is joined as the text "null".
        String _id = this.getHdate()+"_"+this.getHno() +"_"+this.getPosCode()+"_"+dFormat.format(this.getSno())+"_"+dFormat.format(this.getSetitemSno());
        // Replaces any _id already set.
        this.set_id(_id);
    }

}
