/*
 * Holds one SALE_SIGN row, with the signature image as raw bytes, plus a signImageBase64 text
 * field that the constructors do not set. createId derives the text key from the sale fields, and
 * toString lists every field by reflection.
 */
package com.obvitro.upsalon.dao;

import java.text.DecimalFormat;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * Entity mapped to table "SALE_SIGN".
 */
public class SaleSign {

    /**
     * Not a column of SALE_SIGN: SaleSignDao neither binds nor reads it, so it exists only in
     * memory and is not restored when a row is read back.
     */
    private String signImageBase64;
    private String _id;
    private String Hdate;
    private String Salenum;
    private String PosCode;
    private int Sno;
    private String Sign;
    /**
     * The setter and getter pass the array reference itself, so later changes to that array are
     * seen through this object.
     */
    private byte[] SignImage;
    private String Sd;

    public SaleSign() {
    }

    public SaleSign(String _id) {
        this._id = _id;
    }

    public SaleSign(String _id, String Hdate, String Salenum, String PosCode, int Sno, String Sign, byte[] SignImage, String Sd) {
        this._id = _id;
        this.Hdate = Hdate;
        this.Salenum = Salenum;
        this.PosCode = PosCode;
        this.Sno = Sno;
        this.Sign = Sign;
        this.SignImage = SignImage;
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

    public String getSign() {
        return Sign;
    }

    public void setSign(String Sign) {
        this.Sign = Sign;
    }

    public byte[] getSignImage() {
        return SignImage;
    }

    public void setSignImage(byte[] SignImage) {
        this.SignImage = SignImage;
    }

    public String getSd() {
        return Sd;
    }

    public void setSd(String Sd) {
        this.Sd = Sd;
    }

    public String getSignImageBase64() {
        return signImageBase64;
    }

    public void setSignImageBase64(String signImageBase64) {
        this.signImageBase64 = signImageBase64;
    }

    @Override
    public String toString() {
        // Reflection includes SignImage and signImageBase64, so the output grows with the image
        // size.
        return ToStringBuilder.reflectionToString(this, ToStringStyle.MULTI_LINE_STYLE);
    }

    /**
     * The key has no SetitemSno part, unlike SalePackageCoupon: Hdate H, Salenum "12", PosCode P
     * and Sno 3 give H_0012_P_00003.
     */
    public void createId() {

        DecimalFormat dFormat4 = new DecimalFormat("0000");
        DecimalFormat dFormat5 = new DecimalFormat("00000");

        // parseInt throws NumberFormatException if Salenum is null or not numeric, so the sale
        // fields must be set first; a null Hdate or PosCode becomes the text null.
        String _id = getHdate() + "_" + dFormat4.format(Integer.parseInt(getSalenum())) + "_" +
                getPosCode() + "_" + dFormat5.format(getSno());

        set_id(_id);

    }

}
