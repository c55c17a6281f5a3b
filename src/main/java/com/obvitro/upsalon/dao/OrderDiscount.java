/*
 * Holds one discount row of an order, with a section, a rate, an amount and a coupon number, keyed
 * by a text _id. The session passed to __setDaoSession supplies the OrderDiscountDao that the
 * delete, update and refresh shortcuts need, so those calls work only after a session is attached.
 * createId derives the key from Hdate, Hno, PosCode, DiscountSection and CouponNo, so those should
 * be set before calling it.
 */
package com.obvitro.upsalon.dao;

import de.greenrobot.dao.DaoException;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * Entity mapped to table "ORDER_DISCOUNT".
 */
public class OrderDiscount {

    /**
     * Text primary key, normally filled by createId before the row is stored.
     */
    private String _id;
    private String Hdate;
    private String Hno;
    private String PosCode;
    /**
     * Primitive int, so it reads as 0 until set; unlike in OrderCharge, createId does not include
     * it in the key.
     */
    private int Sno;
    private String DiscountSection;
    private Double DiscountRate;
    private Double Amt;
    private String CouponNo;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient OrderDiscountDao myDao;

    public OrderDiscount() {
    }

    public OrderDiscount(String _id) {
        this._id = _id;
    }

    public OrderDiscount(String _id, String Hdate, String Hno, String PosCode, int Sno, String DiscountSection, Double DiscountRate, Double Amt, String CouponNo) {
        this._id = _id;
        this.Hdate = Hdate;
        this.Hno = Hno;
        this.PosCode = PosCode;
        this.Sno = Sno;
        this.DiscountSection = DiscountSection;
        this.DiscountRate = DiscountRate;
        this.Amt = Amt;
        this.CouponNo = CouponNo;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session clears myDao, which makes the shortcuts below throw DaoException.
        myDao = daoSession != null ? daoSession.getOrderDiscountDao() : null;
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

    /** Convenient call for {@link AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
        // myDao is null until a session is attached, for example on an instance created with new
        // that has not yet been stored or loaded through a session DAO.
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
        // Reflection output skips transient fields by default, so the session and DAO references
        // are not printed.
        return ToStringBuilder.reflectionToString(this, ToStringStyle.MULTI_LINE_STYLE);
    }

    public void createId() {
        // With Hdate "D", Hno "7", PosCode "P1", DiscountSection "S" and CouponNo "C9", the key is
        // D_7_P1_S_C9; a null part, such as a missing coupon, appears as the text null. Sno is not
        // part of the key, so two discounts that agree on all five values get the same _id.
        String _id = getHdate() + "_" + getHno() + "_" + getPosCode() + "_" + getDiscountSection() + "_" + getCouponNo();
        set_id(_id);
    }

}
