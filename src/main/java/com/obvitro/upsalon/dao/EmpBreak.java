/*
 * Holds one break record: a header date and number, a sequence number, the break's start and end
 * times, a total break time, start and end memos, and a field named Sd. The record key is not
 * supplied directly but built by createId from Hdate, Hno and Sno, so those three must be set
 * before it is called. Once set, _id does not follow later changes to them.
 */
package com.obvitro.upsalon.dao;

import java.util.Date;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class EmpBreak {

    private String _id;
    private String Hdate;
    private String Hno;
    /**
     * Sno is a primitive int, so an unset value reads as 0 and shows up as 0 in the key.
     */
    private int Sno;
    private Date RBreakStart;
    private Date RBreakEnd;
    /**
     * Totalbreaktime is boxed and may be null. Nothing here computes it from RBreakStart and
     * RBreakEnd.
     */
    private Integer Totalbreaktime;
    private String StartMemo;
    private String EndMemo;
    private String Sd;

    public EmpBreak() {
    }

    public EmpBreak(String _id) {
        this._id = _id;
    }

    public EmpBreak(String _id, String Hdate, String Hno, int Sno, Date RBreakStart, Date RBreakEnd, Integer Totalbreaktime, String StartMemo, String EndMemo, String Sd) {
        this._id = _id;
        this.Hdate = Hdate;
        this.Hno = Hno;
        this.Sno = Sno;
        this.RBreakStart = RBreakStart;
        this.RBreakEnd = RBreakEnd;
        this.Totalbreaktime = Totalbreaktime;
        this.StartMemo = StartMemo;
        this.EndMemo = EndMemo;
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

    public int getSno() {
        return Sno;
    }

    public void setSno(int Sno) {
        this.Sno = Sno;
    }

    public Date getRBreakStart() {
        return RBreakStart;
    }

    public void setRBreakStart(Date RBreakStart) {
        this.RBreakStart = RBreakStart;
    }

    public Date getRBreakEnd() {
        return RBreakEnd;
    }

    public void setRBreakEnd(Date RBreakEnd) {
        this.RBreakEnd = RBreakEnd;
    }

    public Integer getTotalbreaktime() {
        return Totalbreaktime;
    }

    public void setTotalbreaktime(Integer Totalbreaktime) {
        this.Totalbreaktime = Totalbreaktime;
    }

    public String getStartMemo() {
        return StartMemo;
    }

    public void setStartMemo(String StartMemo) {
        this.StartMemo = StartMemo;
    }

    public String getEndMemo() {
        return EndMemo;
    }

    public void setEndMemo(String EndMemo) {
        this.EndMemo = EndMemo;
    }

    public String getSd() {
        return Sd;
    }

    public void setSd(String Sd) {
        this.Sd = Sd;
    }

    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this, ToStringStyle.MULTI_LINE_STYLE);
    }

    /**
     * Joins Hdate, Hno and Sno with underscores; for example "A", "7" and 2 give "A_7_2". A null
     * Hdate or Hno becomes the text "null" through string concatenation.
     */
    public void createId() {
        String _id =  this.getHdate() + "_" + this.getHno() + "_" + this.getSno();
        this.set_id(_id);
    }

}
