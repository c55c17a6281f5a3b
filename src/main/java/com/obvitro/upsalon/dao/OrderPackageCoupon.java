/*
 * Holds the fields of one ORDER_PACKAGE_COUPON row, keyed by a text _id that createId derives from
 * Hdate, Hno, PosCode, Sno and SetitemSno; OrderPackageCouponDao reads and writes these fields.
 */
package com.obvitro.upsalon.dao;

import java.text.DecimalFormat;

public class OrderPackageCoupon {

	private String _id;
	private String Hdate;
	private String Hno;
	private String PosCode;
	private int Sno;
	private int SetitemSno;
	private String CouponNo;
	private String PackageItemCode;

	public OrderPackageCoupon() {}

    public OrderPackageCoupon(String _id) {
        this._id = _id;
    }

    public OrderPackageCoupon(String _id, String Hdate, String Hno, String PosCode, int Sno, int SetitemSno, String CouponNo, String PackageItemCode) {
        this._id = _id;
        this.Hdate = Hdate;
        this.Hno = Hno;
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

	public void setHdate(String hdate) {
		Hdate = hdate;
	}

	public String getHno() {
		return Hno;
	}

	public void setHno(String hno) {
		Hno = hno;
	}

	public String getPosCode() {
		return PosCode;
	}

	public void setPosCode(String posCode) {
		PosCode = posCode;
	}

	public int getSno() {
		return Sno;
	}

	public void setSno(int sno) {
		Sno = sno;
	}

	public int getSetitemSno() {
		return SetitemSno;
	}

	public void setSetitemSno(int setitemSno) {
		SetitemSno = setitemSno;
	}

	public String getCouponNo() {
		return CouponNo;
	}

	public void setCouponNo(String couponNo) {
		CouponNo = couponNo;
	}

	public String getPackageItemCode() {
		return PackageItemCode;
	}

	public void setPackageItemCode(String packageItemCode) {
		PackageItemCode = packageItemCode;
	}

	public void createId() {
		// Sno and SetitemSno are zero-padded to at least five digits, so Hdate D, Hno N, PosCode
		// P, Sno 3 and SetitemSno 12 give D_N_P_00003_00012. A null string field becomes the text
		// null, and coupons that share all five values get the same key.
		DecimalFormat dFormat = new DecimalFormat("00000");
		String _id = this.getHdate() + "_" + this.getHno() + "_" + this.getPosCode() 				 
				+ "_" + dFormat.format(this.getSno()) + "_" + dFormat.format(this.getSetitemSno()); 
		this.set_id(_id);
	}	 
}
