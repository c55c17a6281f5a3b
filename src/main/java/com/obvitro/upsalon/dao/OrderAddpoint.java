/*
 * Holds a row of Addpoint and Sd values keyed by a text _id, which createId builds from Hdate,
 * Hno, PosCode and Sno in the same format as OrderAC.createId. Because the format matches,
 * OrderAC.getOrderAddpointInfo can load this row by the matching OrderAC key.
 */
package com.obvitro.upsalon.dao;

import java.text.DecimalFormat;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class OrderAddpoint  {

    private String _id;          // 아이디
    private String Hdate;   // 일자
    private String Hno;  // 전표번호
    private String PosCode;  // 포스번호
    /**
     * Primitive int, so an unset Sno formats as "00000" in createId.
     */
    private int Sno;  // 순번
    private Double Addpoint;  // 적립포인트
    private String Sd;  // 수동/자동여부

    public OrderAddpoint() {
    }

    public OrderAddpoint(String _id) {
        this._id = _id;
    }

    /**
     * Takes _id as given instead of deriving it from the other fields; call createId afterwards if
     * the key should follow them.
     */
    public OrderAddpoint(String _id, String Hdate, String Hno, String PosCode, int Sno, Double Addpoint, String Sd) {
        this._id = _id;
        this.Hdate = Hdate;
        this.Hno = Hno;
        this.PosCode = PosCode;
        this.Sno = Sno;
        this.Addpoint = Addpoint;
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

    public int getSno() {
        return Sno;
    }

    public void setSno(int Sno) {
        this.Sno = Sno;
    }

    public Double getAddpoint() {
        return Addpoint;
    }

    public void setAddpoint(Double Addpoint) {
        this.Addpoint = Addpoint;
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

    public void createId() {
        // Produces Hdate_Hno_PosCode_Sno with Sno padded to five digits, so Sno 42 becomes
        // "00042". Keep this format identical to OrderAC.createId, or the relation lookup by _id
        // will not find the row.
        DecimalFormat dFormat = new DecimalFormat("00000");
        String _id = getHdate() + "_" + getHno() + "_" + getPosCode() + "_" + dFormat.format(getSno());
        set_id(_id);
    }

}
