/*
 * Holds one SALE_CHARGE row: the same text key and identifying fields as SaleACDetail (Hdate,
 * Salenum, PosCode, Sno), plus charge section and type text, seven nullable Double amounts and an
 * Sd text value. Once __setDaoSession supplies a session, delete, update and refresh run through
 * that session's SaleChargeDao, and they throw while no session is set. createId builds the key in
 * the same format as SaleACDetail, so the four identifying fields must be set before it is called.
 */
package com.obvitro.upsalon.dao;

import de.greenrobot.dao.DaoException;

import java.text.DecimalFormat;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * Entity mapped to table "SALE_CHARGE".
 */
public class SaleCharge {

    /**
     * Primary key; nothing here generates it, so it stays null until set_id or createId assigns
     * it.
     */
    private String _id;
    private String Hdate;
    private String Salenum;
    private String PosCode;
    /**
     * Primitive int, so it defaults to 0 when never set and cannot be null.
     */
    private int Sno;
    private String ChargeSection;
    private String ChargeType;
    /**
     * Rate through Tamt are boxed Doubles, so each can be null, unlike Sno.
     */
    private Double Rate;
    private Double RateAmt;
    private Double Amt;
    private Double Tax0;
    private Double Tax1;
    private Double Tax2;
    private Double Tamt;
    private String Sd;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient SaleChargeDao myDao;

    /**
     * Leaves all references null and Sno at 0; the key must be set before storing.
     */
    public SaleCharge() {
    }

    public SaleCharge(String _id) {
        this._id = _id;
    }

    /**
     * Full constructor; the argument order mirrors the field order, with the seven Double amounts
     * between ChargeType and Sd.
     */
    public SaleCharge(String _id, String Hdate, String Salenum, String PosCode, int Sno, String ChargeSection, String ChargeType, Double Rate, Double RateAmt, Double Amt, Double Tax0, Double Tax1, Double Tax2, Double Tamt, String Sd) {
        this._id = _id;
        this.Hdate = Hdate;
        this.Salenum = Salenum;
        this.PosCode = PosCode;
        this.Sno = Sno;
        this.ChargeSection = ChargeSection;
        this.ChargeType = ChargeType;
        this.Rate = Rate;
        this.RateAmt = RateAmt;
        this.Amt = Amt;
        this.Tax0 = Tax0;
        this.Tax1 = Tax1;
        this.Tax2 = Tax2;
        this.Tamt = Tamt;
        this.Sd = Sd;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // Passing null detaches the entity again by clearing myDao, so the active operations below
        // throw.
        myDao = daoSession != null ? daoSession.getSaleChargeDao() : null;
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

    public String getChargeSection() {
        return ChargeSection;
    }

    public void setChargeSection(String ChargeSection) {
        this.ChargeSection = ChargeSection;
    }

    public String getChargeType() {
        return ChargeType;
    }

    public void setChargeType(String ChargeType) {
        this.ChargeType = ChargeType;
    }

    public Double getRate() {
        return Rate;
    }

    public void setRate(Double Rate) {
        this.Rate = Rate;
    }

    public Double getRateAmt() {
        return RateAmt;
    }

    public void setRateAmt(Double RateAmt) {
        this.RateAmt = RateAmt;
    }

    public Double getAmt() {
        return Amt;
    }

    public void setAmt(Double Amt) {
        this.Amt = Amt;
    }

    public Double getTax0() {
        return Tax0;
    }

    public void setTax0(Double Tax0) {
        this.Tax0 = Tax0;
    }

    public Double getTax1() {
        return Tax1;
    }

    public void setTax1(Double Tax1) {
        this.Tax1 = Tax1;
    }

    public Double getTax2() {
        return Tax2;
    }

    public void setTax2(Double Tax2) {
        this.Tax2 = Tax2;
    }

    public Double getTamt() {
        return Tamt;
    }

    public void setTamt(Double Tamt) {
        this.Tamt = Tamt;
    }

    public String getSd() {
        return Sd;
    }

    public void setSd(String Sd) {
        this.Sd = Sd;
    }

    /** Convenient call for {@link AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
        // Guards every active operation; a new SaleCharge stays detached until a session is set
        // through __setDaoSession.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }    
        myDao.delete(this);
    }

    /** Convenient call for {@link AbstractDao#update(Object)}. Entity must attached to an entity context. */
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }    
        myDao.update(this);
    }

    /** Convenient call for {@link AbstractDao#refresh(Object)}. Entity must attached to an entity context. */
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }    
        myDao.refresh(this);
    }

    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this, ToStringStyle.MULTI_LINE_STYLE);
    }

    public void createId() {
        // Zero-padding patterns give a minimum width only, so values wider than four or five
        // digits are kept whole.
        DecimalFormat dFormat4 = new DecimalFormat("0000");
        DecimalFormat dFormat5 = new DecimalFormat("00000");
        // Worked example: Hdate "H1", Salenum "5", PosCode "P2", Sno 30 give "H1_0005_P2_00030". A
        // Salenum that is null or not an integer makes Integer.parseInt throw
        // NumberFormatException, and a null Hdate or PosCode shows up as "null".
        String _id = getHdate() + "_" + dFormat4.format(Integer.parseInt(getSalenum())) + "_" + getPosCode() + "_" + dFormat5.format(getSno());
        set_id(_id);
    }

}
