/*
 * Holds one CUSTOMER_CRM row: a CustomerCode, a Double Point, the dates Birthday, Weddingday and
 * Lastvisit, a JobSection text and an Integer Visitcnt. It can delete, update or refresh itself
 * after CustomerCrmDao attaches it. createId copies CustomerCode into the primary key _id, so each
 * customer code has at most one row in this table, and the code must be set before insert.
 */
package com.obvitro.upsalon.dao;

import de.greenrobot.dao.DaoException;

import java.util.Date;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * Entity mapped to table "CUSTOMER_CRM".
 */
public class CustomerCrm {

    /**
     * Text primary key that CustomerCrmDao binds with no null check.
     */
    private String _id;
    private String CustomerCode;
    private Double Point;
    /**
     * Birthday, Weddingday and Lastvisit are each stored as epoch milliseconds in INTEGER columns,
     * so the time-of-day part of each Date is kept as well.
     */
    private Date Birthday;
    private Date Weddingday;
    private String JobSection;
    private Date Lastvisit;
    /**
     * Written with bindLong, which widens it to long, and read back with getInt. Null is stored as
     * SQL NULL.
     */
    private Integer Visitcnt;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient CustomerCrmDao myDao;

    public CustomerCrm() {
    }

    public CustomerCrm(String _id) {
        this._id = _id;
    }

    /**
     * Argument order is the column order, 0 to 7, that CustomerCrmDao.readEntity fills by
     * position.
     */
    public CustomerCrm(String _id, String CustomerCode, Double Point, Date Birthday, Date Weddingday, String JobSection, Date Lastvisit, Integer Visitcnt) {
        this._id = _id;
        this.CustomerCode = CustomerCode;
        this.Point = Point;
        this.Birthday = Birthday;
        this.Weddingday = Weddingday;
        this.JobSection = JobSection;
        this.Lastvisit = Lastvisit;
        this.Visitcnt = Visitcnt;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session makes myDao null, and delete, update and refresh then throw DaoException.
        myDao = daoSession != null ? daoSession.getCustomerCrmDao() : null;
    }

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getCustomerCode() {
        return CustomerCode;
    }

    public void setCustomerCode(String CustomerCode) {
        this.CustomerCode = CustomerCode;
    }

    public Double getPoint() {
        return Point;
    }

    public void setPoint(Double Point) {
        this.Point = Point;
    }

    public Date getBirthday() {
        return Birthday;
    }

    public void setBirthday(Date Birthday) {
        this.Birthday = Birthday;
    }

    public Date getWeddingday() {
        return Weddingday;
    }

    public void setWeddingday(Date Weddingday) {
        this.Weddingday = Weddingday;
    }

    public String getJobSection() {
        return JobSection;
    }

    public void setJobSection(String JobSection) {
        this.JobSection = JobSection;
    }

    public Date getLastvisit() {
        return Lastvisit;
    }

    public void setLastvisit(Date Lastvisit) {
        this.Lastvisit = Lastvisit;
    }

    public Integer getVisitcnt() {
        return Visitcnt;
    }

    public void setVisitcnt(Integer Visitcnt) {
        this.Visitcnt = Visitcnt;
    }

    /** Convenient call for {@link AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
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
        // CustomerCode "C001" gives _id "C001". A null code gives a null key, which
        // CustomerCrmDao.bindValues cannot bind, because Android's bindString rejects null.
        String _id = getCustomerCode();
        set_id(_id);
    }

}
