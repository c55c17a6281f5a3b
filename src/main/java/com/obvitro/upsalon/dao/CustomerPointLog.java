/*
 * Holds one row of the CUSTOMER_POINT_LOG table, carrying CustomerCode, Pegu, Peno, the AddPoint
 * and UsePoint values, a Memo and ModDate/ModEmp. Its DAO attaches it through __setDaoSession,
 * after which delete, update and refresh act on the stored DAO. Each of them throws DaoException
 * while the entity is detached. createId derives the text primary key from CustomerCode, Pegu and
 * Peno, so those must be set before it runs and before the entity is inserted.
 */
package com.obvitro.upsalon.dao;

import de.greenrobot.dao.DaoException;

import java.util.Date;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * Entity mapped to table "CUSTOMER_POINT_LOG".
 */
public class CustomerPointLog {

    private String _id;
    private String CustomerCode;
    private String Pegu;
    private String Peno;
    /**
     * Boxed, so an unset value stays null instead of reading as 0.
     */
    private Double AddPoint;
    /**
     * Boxed like AddPoint; null means no value was set.
     */
    private Double UsePoint;
    private String Memo;
    private Date ModDate;
    private String ModEmp;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient CustomerPointLogDao myDao;

    public CustomerPointLog() {
    }

    public CustomerPointLog(String _id) {
        this._id = _id;
    }

    public CustomerPointLog(String _id, String CustomerCode, String Pegu, String Peno, Double AddPoint, Double UsePoint, String Memo, Date ModDate, String ModEmp) {
        this._id = _id;
        this.CustomerCode = CustomerCode;
        this.Pegu = Pegu;
        this.Peno = Peno;
        this.AddPoint = AddPoint;
        this.UsePoint = UsePoint;
        this.Memo = Memo;
        this.ModDate = ModDate;
        this.ModEmp = ModEmp;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session clears myDao as well, so the active operations below start throwing.
        myDao = daoSession != null ? daoSession.getCustomerPointLogDao() : null;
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

    public String getPegu() {
        return Pegu;
    }

    public void setPegu(String Pegu) {
        this.Pegu = Pegu;
    }

    public String getPeno() {
        return Peno;
    }

    public void setPeno(String Peno) {
        this.Peno = Peno;
    }

    public Double getAddPoint() {
        return AddPoint;
    }

    public void setAddPoint(Double AddPoint) {
        this.AddPoint = AddPoint;
    }

    public Double getUsePoint() {
        return UsePoint;
    }

    public void setUsePoint(Double UsePoint) {
        this.UsePoint = UsePoint;
    }

    public String getMemo() {
        return Memo;
    }

    public void setMemo(String Memo) {
        this.Memo = Memo;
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
        // Throws when the entity was never attached or its session was cleared.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }    
        myDao.delete(this);
    }

    /** Convenient call for {@link AbstractDao#update(Object)}. Entity must attached to an entity context. */
    public void update() {
        // The update goes through the stored DAO and needs an attached entity, like delete.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }    
        myDao.update(this);
    }

    /** Convenient call for {@link AbstractDao#refresh(Object)}. Entity must attached to an entity context. */
    public void refresh() {
        // Reloads the fields through the stored DAO; it also throws while the entity is detached.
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
        // Joins the parts with underscores in this order. For example, CustomerCode "C1", Pegu "S"
        // and Peno "12" give "C1_S_12". A null part appears as the text "null", so the key is
        // never null, and rows with the same three values share one key. The order differs from
        // CustomerHouseaccountLog.createId, where CustomerCode comes last.
        String _id = getCustomerCode() + "_" + getPegu() + "_" + getPeno();
        set_id(_id);
    }

}
