/*
 * Holds one added-points row of a sale, keyed by a text _id that createId composes in the same
 * format as a sale payment line, so a payment line with the matching _id can load this row as its
 * added-points link.
 */
package com.obvitro.upsalon.dao;

import java.text.DecimalFormat;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * Entity mapped to table SALE_ADDPOINT.
 */
public class SaleAddpoint {

    private String _id;
    private String Hdate;
    private String Salenum;
    private String PosCode;
    /**
     * Primitive int, so it reads as 0 when never set; the table declares SNO NOT NULL.
     */
    private int Sno;
    private Double Addpoint;
    private String Sd;

    public SaleAddpoint() {
    }

    public SaleAddpoint(String _id) {
        this._id = _id;
    }

    public SaleAddpoint(String _id, String Hdate, String Salenum, String PosCode, int Sno, Double Addpoint, String Sd) {
        this._id = _id;
        this.Hdate = Hdate;
        this.Salenum = Salenum;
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

    public String getSalenum() {
        return Salenum;
    }

    public void setSalenum(String Salenum) {
        this.Salenum = Salenum;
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
        return ToStringBuilder.reflectionToString(this,ToStringStyle.MULTI_LINE_STYLE);
    }
    /**
     * Same format as the payment line's createId: Hdate, Salenum padded to four digits, PosCode
     * and Sno padded to five; e.g. Salenum "3" and Sno 42 give the pieces 0003 and 00042. Salenum
     * must parse as an int, or NumberFormatException is thrown.
     */
    public void createId(){
        DecimalFormat dFormat4 = new DecimalFormat("0000");
        DecimalFormat dFormat5 = new DecimalFormat("00000");
        String _id=getHdate()+"_"+dFormat4.format(Integer.parseInt(getSalenum()))+"_"+getPosCode()+"_"+dFormat5.format(getSno());
        set_id(_id);
    }

}
