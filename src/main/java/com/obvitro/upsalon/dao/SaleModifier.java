/*
 * Holds one sale modifier row: a name, modifier group and entity codes, an AddSection value and an
 * AddPrice, keyed to a sale line by Hdate, Salenum, PosCode, Sno and SetitemSno plus its own Tno.
 * It holds no DaoSession, so it has no delete, update or refresh of its own. createId derives _id
 * from the key fields, so those must be set first.
 */
package com.obvitro.upsalon.dao;

import java.text.DecimalFormat;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class SaleModifier {

    private String _id;
    private String Hdate;
    private String Salenum;
    private String PosCode;
    private int Sno;
    private int SetitemSno;
    /**
     * Tno is the last part of the key built by createId, so modifiers on the same sale line need
     * different Tno values to get distinct ids.
     */
    private int Tno;
    private String Name;
    private String ModifierGrpCode;
    private String ModifierEntityCode;
    private String AddSection;
    /**
     * AddPrice is a boxed Double and may be null, while the int key parts default to 0 on a new
     * object.
     */
    private Double AddPrice;
    private String Sd;

    public SaleModifier() {
    }

    public SaleModifier(String _id) {
        this._id = _id;
    }

    public SaleModifier(String _id, String Hdate, String Salenum, String PosCode, int Sno, int SetitemSno, int Tno, String Name, String ModifierGrpCode, String ModifierEntityCode, String AddSection, Double AddPrice, String Sd) {
        this._id = _id;
        this.Hdate = Hdate;
        this.Salenum = Salenum;
        this.PosCode = PosCode;
        this.Sno = Sno;
        this.SetitemSno = SetitemSno;
        this.Tno = Tno;
        this.Name = Name;
        this.ModifierGrpCode = ModifierGrpCode;
        this.ModifierEntityCode = ModifierEntityCode;
        this.AddSection = AddSection;
        this.AddPrice = AddPrice;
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

    public int getSetitemSno() {
        return SetitemSno;
    }

    public void setSetitemSno(int SetitemSno) {
        this.SetitemSno = SetitemSno;
    }

    public int getTno() {
        return Tno;
    }

    public void setTno(int Tno) {
        this.Tno = Tno;
    }

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public String getModifierGrpCode() {
        return ModifierGrpCode;
    }

    public void setModifierGrpCode(String ModifierGrpCode) {
        this.ModifierGrpCode = ModifierGrpCode;
    }

    public String getModifierEntityCode() {
        return ModifierEntityCode;
    }

    public void setModifierEntityCode(String ModifierEntityCode) {
        this.ModifierEntityCode = ModifierEntityCode;
    }

    public String getAddSection() {
        return AddSection;
    }

    public void setAddSection(String AddSection) {
        this.AddSection = AddSection;
    }

    public Double getAddPrice() {
        return AddPrice;
    }

    public void setAddPrice(Double AddPrice) {
        this.AddPrice = AddPrice;
    }

    public String getSd() {
        return Sd;
    }

    public void setSd(String Sd) {
        this.Sd = Sd;
    }

    @Override
	public String toString() {
		// Prints every field one per line through reflection; no fields here are transient.
		return ToStringBuilder.reflectionToString(this, ToStringStyle.MULTI_LINE_STYLE);
	}
    
    /**
     * Joins Hdate, Salenum padded to four digits, PosCode, and then Sno, SetitemSno and Tno each
     * padded to five digits, with underscores between them. For example, Salenum "12", PosCode
     * "P1", Sno 3, SetitemSno 0 and Tno 2 give <Hdate>_0012_P1_00003_00000_00002; longer numbers
     * print in full.
     */
    public void createId(){

        DecimalFormat dFormat4 = new DecimalFormat("0000");
        DecimalFormat dFormat5 = new DecimalFormat("00000");
        StringBuilder builder = new StringBuilder();
        // Integer.parseInt throws NumberFormatException for a null or non-numeric Salenum, and
        // then _id is left as it was.
        builder.append(getHdate()).append("_")
                .append(dFormat4.format(Integer.parseInt(getSalenum()))).append("_")
                .append(getPosCode()).append("_").append(dFormat5.format(getSno())).append("_")
                .append(dFormat5.format(getSetitemSno())).append("_").append(dFormat5.format(getTno()));
        set_id(builder.toString());
    }
}
