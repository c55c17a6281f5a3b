/*
 * Holds one SALE_PACKAGE_COUPON row as plain fields with getters and setters, and builds its own
 * text primary key in createId from the sale fields; SalePackageCouponDao reads rows through the
 * full constructor.
 */
package com.obvitro.upsalon.dao;

import java.text.DecimalFormat;

/**
 * Entity mapped to table "SALE_PACKAGE_COUPON".
 */
public class SalePackageCoupon {

    private String _id;
    private String Hdate;
    private String Salenum;
    private String PosCode;
    /**
     * Sno and SetitemSno are primitive ints, so an unset value is 0 rather than null.
     */
    private int Sno;
    private int SetitemSno;
    private String CouponNo;
    private String PackageItemCode;

    public SalePackageCoupon() {
    }

    public SalePackageCoupon(String _id) {
        this._id = _id;
    }

    public SalePackageCoupon(String _id, String Hdate, String Salenum, String PosCode, int Sno, int SetitemSno, String CouponNo, String PackageItemCode) {
        this._id = _id;
        this.Hdate = Hdate;
        this.Salenum = Salenum;
        this.PosCode = PosCode;
        this.Sno = Sno;
        this.SetitemSno = SetitemSno;
        this.CouponNo = CouponNo;
        this.PackageItemCode = PackageItemCode;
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

    public int getSetitemSno() {
        return SetitemSno;
    }

    public void setSetitemSno(int SetitemSno) {
        this.SetitemSno = SetitemSno;
    }

    public String getCouponNo() {
        return CouponNo;
    }

    public void setCouponNo(String CouponNo) {
        this.CouponNo = CouponNo;
    }

    public String getPackageItemCode() {
        return PackageItemCode;
    }

    public void setPackageItemCode(String PackageItemCode) {
        this.PackageItemCode = PackageItemCode;
    }

    /**
     * Builds the key as Hdate_Salenum_PosCode_Sno_SetitemSno, padding Salenum to four digits and
     * the two ints to five; for example Hdate H, Salenum "12", PosCode P, Sno 3 and SetitemSno 0
     * give H_0012_P_00003_00000.
     */
    public void createId() {

        DecimalFormat dFormat4 = new DecimalFormat("0000");
        DecimalFormat dFormat5 = new DecimalFormat("00000");

        // Integer.parseInt throws NumberFormatException when Salenum is null or not a decimal
        // integer, so it must be set first; values wider than the pattern are not cut, so Sno
        // 123456 stays 123456, and a null Hdate or PosCode becomes the text null.
        String _id = getHdate() + "_" + dFormat4.format(Integer.parseInt(getSalenum())) + "_" +
                getPosCode() + "_" + dFormat5.format(getSno()) + "_" +
                dFormat5.format(getSetitemSno());

        set_id(_id);

    }

}
