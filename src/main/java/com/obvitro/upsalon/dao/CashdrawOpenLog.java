/*
 * Holds one row of the CASHDRAW_OPEN_LOG table as plain mutable fields, filled either through the
 * nine-argument constructor or through the setters. createId derives the text key from Hdate and
 * Hno, so call it after both are set and before the entity is stored. The table's primary key
 * column is NOT NULL, and nothing else here assigns _id.
 */
package com.obvitro.upsalon.dao;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class CashdrawOpenLog {

    private String _id;
    private String Hdate;
    private String Hno;
    private String PosCode;
    private String Memo;
    private String MemoSection;
    private java.util.Date ModDate;
    private String ModEmp;
    private String Sd;

    public CashdrawOpenLog() {
    }

    public CashdrawOpenLog(String _id) {
        this._id = _id;
    }

    public CashdrawOpenLog(String _id, String Hdate, String Hno, String PosCode, String Memo, String MemoSection, java.util.Date ModDate, String ModEmp, String Sd) {
        this._id = _id;
        this.Hdate = Hdate;
        this.Hno = Hno;
        this.PosCode = PosCode;
        this.Memo = Memo;
        this.MemoSection = MemoSection;
        this.ModDate = ModDate;
        this.ModEmp = ModEmp;
        this.Sd = Sd;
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

    public String getMemo() {
        return Memo;
    }

    public void setMemo(String Memo) {
        this.Memo = Memo;
    }

    public String getMemoSection() {
        return MemoSection;
    }

    public void setMemoSection(String MemoSection) {
        this.MemoSection = MemoSection;
    }

    public java.util.Date getModDate() {
        return ModDate;
    }

    public void setModDate(java.util.Date ModDate) {
        this.ModDate = ModDate;
    }

    public String getModEmp() {
        return ModEmp;
    }

    public void setModEmp(String ModEmp) {
        this.ModEmp = ModEmp;
    }

    public String getSd() {
        return Sd;
    }

    public void setSd(String Sd) {
        this.Sd = Sd;
    }

    @Override
    public String toString() {
        // reflectionToString reads the fields by reflection, so fields added later appear in the
        // output without changes here. The multi-line style puts each field on its own line.
        return ToStringBuilder.reflectionToString(this, ToStringStyle.MULTI_LINE_STYLE);
    }

    /**
     * Joins Hdate and Hno with an underscore: Hdate "H1" and Hno "7" give the key "H1_7". A null
     * part is concatenated as the text "null" rather than failing, and two logs with the same
     * Hdate and Hno get the same key.
     */
    public void createId() {
        String _id = (getHdate() + "_" + getHno());
        this.set_id(_id);
    }
}
