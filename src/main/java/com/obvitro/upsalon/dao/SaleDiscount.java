/*
 * A mutable, in-memory copy of one SALE_DISCOUNT row, with one field per column. Once
 * SaleDiscountDao attaches it, the entity holds the session and its own DAO, so delete, update and
 * refresh can act on it directly. createId builds the text primary key from the row's header and
 * discount fields; a new row needs Hdate, Salenum, PosCode, DiscountSection and CouponNo set
 * before createId is called and the entity is stored.
 */
package com.obvitro.upsalon.dao;

import de.greenrobot.dao.DaoException;

import java.text.DecimalFormat;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * Entity mapped to table "SALE_DISCOUNT".
 */
public class SaleDiscount {

    private String _id;
    private String Hdate;
    private String Salenum;
    private String PosCode;
    private int Sno;
    private String DiscountSection;
    private Double DiscountRate;
    private Double Amt;
    private String CouponNo;
    private String Sd;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient SaleDiscountDao myDao;

    /**
     * Leaves every reference field null and Sno at 0.
     */
    public SaleDiscount() {
    }

    public SaleDiscount(String _id) {
        this._id = _id;
    }

    /**
     * Parameters follow the column order that SaleDiscountDao.readEntity passes them in.
     */
    public SaleDiscount(String _id, String Hdate, String Salenum, String PosCode, int Sno, String DiscountSection, Double DiscountRate, Double Amt, String CouponNo, String Sd) {
        this._id = _id;
        this.Hdate = Hdate;
        this.Salenum = Salenum;
        this.PosCode = PosCode;
        this.Sno = Sno;
        this.DiscountSection = DiscountSection;
        this.DiscountRate = DiscountRate;
        this.Amt = Amt;
        this.CouponNo = CouponNo;
        this.Sd = Sd;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        // A null session also clears myDao, and then delete, update and refresh throw DaoException
        // until the entity is attached again.
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getSaleDiscountDao() : null;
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

    public String getDiscountSection() {
        return DiscountSection;
    }

    public void setDiscountSection(String DiscountSection) {
        this.DiscountSection = DiscountSection;
    }

    public Double getDiscountRate() {
        return DiscountRate;
    }

    public void setDiscountRate(Double DiscountRate) {
        this.DiscountRate = DiscountRate;
    }

    public Double getAmt() {
        return Amt;
    }

    public void setAmt(Double Amt) {
        this.Amt = Amt;
    }

    public String getCouponNo() {
        return CouponNo;
    }

    public void setCouponNo(String CouponNo) {
        this.CouponNo = CouponNo;
    }

    public String getSd() {
        return Sd;
    }

    public void setSd(String Sd) {
        this.Sd = Sd;
    }

    /** Convenient call for {@link AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
        // Fails with a DaoException that names the cause, instead of a NullPointerException, when
        // the entity was never attached.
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
        // Prints each field on its own line by reflection; the reflection builder skips the
        // transient session and DAO fields by default.
        return ToStringBuilder.reflectionToString(this, ToStringStyle.MULTI_LINE_STYLE);
    }

    public void createId() {
        // The key has the form Hdate_Salenum_PosCode_DiscountSection_CouponNo, with Salenum padded
        // to at least four digits. For example, "H1", "42", "P1", "D", "C9" give
        // "H1_0042_P1_D_C9". Sno is not part of the key.
        DecimalFormat dFormat4 = new DecimalFormat("0000");
        // Integer.parseInt throws NumberFormatException when Salenum is null or not an integer.
        // Any other null field is concatenated as the text "null". A Salenum with more than four
        // digits, such as 12345, keeps its full length.
        String _id = getHdate() + "_" + dFormat4.format(Integer.parseInt(getSalenum())) + "_" + getPosCode() + "_" + getDiscountSection() + "_" + getCouponNo();
        set_id(_id);
    }

}
