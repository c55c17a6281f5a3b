/*
 * Holds a Sign string and SignImage bytes for one row identified by Hdate, Hno, PosCode and Sno,
 * with a text _id that createId builds from those four fields.
 */
package com.obvitro.upsalon.dao;

import java.text.DecimalFormat;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class OrderSign {

	private String _id;
	private String Hdate;
	private String Hno;
	private String PosCode;
	private int Sno;
	private String Sign;
	private byte[] SignImage;

	public OrderSign() {}

    public OrderSign(String _id) {
        this._id = _id;
    }

    public OrderSign(String _id, String Hdate, String Hno, String PosCode, int Sno, String Sign, byte[] SignImage) {
        this._id = _id;
        this.Hdate = Hdate;
        this.Hno = Hno;
        this.PosCode = PosCode;
        this.Sno = Sno;
        this.Sign = Sign;
        this.SignImage = SignImage;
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

	public String getSign() {
		return Sign;
	}

	public void setSign(String sign) {
		Sign = sign;
	}

	public byte[] getSignImage() {
		return SignImage;
	}

	public void setSignImage(byte[] signImage) {
		// Stores the caller's array reference as it is.
		SignImage = signImage;
	}

	@Override
	public String toString() {
		// Lists every field, SignImage included, one per line through reflection.
		return ToStringBuilder.reflectionToString(this, ToStringStyle.MULTI_LINE_STYLE);
	}

	public void createId() {
		// Sno is zero-padded to at least five digits, so Hdate D, Hno N, PosCode P and Sno 7 give
		// D_N_P_00007; unlike the coupon key, this key has no set-item part.
		DecimalFormat dFormat = new DecimalFormat("00000");
		String _id = this.getHdate() + "_" + this.getHno() + "_" + this.getPosCode() 				 
				+ "_" + dFormat.format(this.getSno());
		 
		this.set_id(_id);
	}	 
}
