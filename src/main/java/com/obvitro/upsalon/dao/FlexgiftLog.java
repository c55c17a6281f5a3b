/*
 * Holds one FLEXGIFT_LOG row and, once a DaoSession is attached, forwards delete, update and
 * refresh to FlexgiftLogDao. It has no relation getters; the session is used only to look up
 * myDao. Values arrive through the full constructor or the setters. createId builds the key from
 * Hdate and Hno.
 */
package com.obvitro.upsalon.dao;

import de.greenrobot.dao.DaoException;

import java.util.Date;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * Entity mapped to table "FLEXGIFT_LOG".
 */
public class FlexgiftLog {

    private String _id;
    private String Hdate;
    private String Hno;
    private String Cardnum;
    /**
     * Double wrappers let ChangePoint, AmountBalance and PointBalance be null, which a primitive
     * double could not hold.
     */
    private Double ChangePoint;
    private Double AmountBalance;
    private Double PointBalance;
    private String Appno;
    private String SaleLink;
    private Date ModDate;
    private String ModEmp;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient FlexgiftLogDao myDao;

    public FlexgiftLog() {
    }

    public FlexgiftLog(String _id) {
        this._id = _id;
    }

    /**
     * Parameter order follows the column order from Hdate to ModEmp.
     */
    public FlexgiftLog(String _id, String Hdate, String Hno, String Cardnum, Double ChangePoint, Double AmountBalance, Double PointBalance, String Appno, String SaleLink, Date ModDate, String ModEmp) {
        this._id = _id;
        this.Hdate = Hdate;
        this.Hno = Hno;
        this.Cardnum = Cardnum;
        this.ChangePoint = ChangePoint;
        this.AmountBalance = AmountBalance;
        this.PointBalance = PointBalance;
        this.Appno = Appno;
        this.SaleLink = SaleLink;
        this.ModDate = ModDate;
        this.ModEmp = ModEmp;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session leaves myDao null, and the active methods below then throw.
        myDao = daoSession != null ? daoSession.getFlexgiftLogDao() : null;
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

    public String getCardnum() {
        return Cardnum;
    }

    public void setCardnum(String Cardnum) {
        this.Cardnum = Cardnum;
    }

    public Double getChangePoint() {
        return ChangePoint;
    }

    public void setChangePoint(Double ChangePoint) {
        this.ChangePoint = ChangePoint;
    }

    public Double getAmountBalance() {
        return AmountBalance;
    }

    public void setAmountBalance(Double AmountBalance) {
        this.AmountBalance = AmountBalance;
    }

    public Double getPointBalance() {
        return PointBalance;
    }

    public void setPointBalance(Double PointBalance) {
        this.PointBalance = PointBalance;
    }

    public String getAppno() {
        return Appno;
    }

    public void setAppno(String Appno) {
        this.Appno = Appno;
    }

    public String getSaleLink() {
        return SaleLink;
    }

    public void setSaleLink(String SaleLink) {
        this.SaleLink = SaleLink;
    }

    public Date getModDate() {
        return ModDate;
    }

    public void setModDate(Date ModDate) {
        this.ModDate = ModDate;
    }

    public String getModEmp() {
        return ModEmp;
    }

    public void setModEmp(String ModEmp) {
        this.ModEmp = ModEmp;
    }

    /** Convenient call for {@link AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
        // Each active method throws DaoException while the entity is not attached, instead of
        // failing with a null pointer.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }    
        // Removes the row whose key is this entity's _id, so _id must be set.
        myDao.delete(this);
    }

    /** Convenient call for {@link AbstractDao#update(Object)}. Entity must attached to an entity context. */
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }    
        // Writes current field values over the row with the same _id.
        myDao.update(this);
    }

    /** Convenient call for {@link AbstractDao#refresh(Object)}. Entity must attached to an entity context. */
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }    
        // Reloads all fields from the database row with this _id, replacing unsaved changes.
        myDao.refresh(this);
    }

    @Override
    public String toString() {
        // Reflection output includes the transient session and DAO fields.
        return ToStringBuilder.reflectionToString(this, ToStringStyle.MULTI_LINE_STYLE);
    }

    public void createId() {
        // Example: Hdate "D" and Hno "7" give "D_7". A null Hdate or Hno appears as the text
        // "null" in the id.
        String _id = getHdate() + "_" + getHno();
        set_id(_id);
    }

}
