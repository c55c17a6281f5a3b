/*
 * Holds one row of the CUSTOMER_HOUSEACCOUNT_LOG table, with Hdate, Hno, CustomerCode, Houseamt,
 * SaleLink, ModDate and ModEmp. CustomerHouseaccountLogDao fills it from cursors and attaches it
 * through __setDaoSession. After that, delete, update and refresh run through the stored DAO; on a
 * detached entity they throw DaoException. createId builds the text primary key from Hdate, Hno
 * and CustomerCode, so it must run after those three are set and before the entity is inserted.
 */
package com.obvitro.upsalon.dao;

import de.greenrobot.dao.DaoException;

import java.util.Date;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * Entity mapped to table "CUSTOMER_HOUSEACCOUNT_LOG".
 */
public class CustomerHouseaccountLog {

    private String _id;
    private String Hdate;
    private String Hno;
    private String CustomerCode;
    /**
     * Boxed so an absent value stays null; the DAO keeps it in a REAL column.
     */
    private Double Houseamt;
    private String SaleLink;
    /**
     * Written by the DAO as epoch milliseconds.
     */
    private Date ModDate;
    private String ModEmp;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient CustomerHouseaccountLogDao myDao;

    public CustomerHouseaccountLog() {
    }

    public CustomerHouseaccountLog(String _id) {
        this._id = _id;
    }

    public CustomerHouseaccountLog(String _id, String Hdate, String Hno, String CustomerCode, Double Houseamt, String SaleLink, Date ModDate, String ModEmp) {
        this._id = _id;
        this.Hdate = Hdate;
        this.Hno = Hno;
        this.CustomerCode = CustomerCode;
        this.Houseamt = Houseamt;
        this.SaleLink = SaleLink;
        this.ModDate = ModDate;
        this.ModEmp = ModEmp;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session clears myDao too, leaving the entity detached.
        myDao = daoSession != null ? daoSession.getCustomerHouseaccountLogDao() : null;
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

    public String getCustomerCode() {
        return CustomerCode;
    }

    public void setCustomerCode(String CustomerCode) {
        this.CustomerCode = CustomerCode;
    }

    public Double getHouseamt() {
        return Houseamt;
    }

    public void setHouseamt(Double Houseamt) {
        this.Houseamt = Houseamt;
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
        // Throws until the DAO has attached this entity, and again after the session is cleared.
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
        // Joins the three parts with underscores. For example, Hdate "A", Hno "7" and CustomerCode
        // "C1" give "A_7_C1". A null part becomes the text "null" through string concatenation, so
        // the result is never null. Rows with the same three values get the same key.
        String _id = getHdate() + "_" + getHno() + "_" + getCustomerCode();
        set_id(_id);
    }

}
