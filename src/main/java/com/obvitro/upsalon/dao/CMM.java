/*
 * Holds one CMM row as plain text fields and lets an attached instance delete, update or refresh
 * itself through the CMMDao held in myDao. The DAO attaches an instance by calling
 * __setDaoSession. Before that call, or after it is passed null, myDao is null and the three
 * active methods throw DaoException. The database does not generate the primary key: the caller
 * sets it, either with createId or set_id, before the row is inserted.
 */
package com.obvitro.upsalon.dao;

import de.greenrobot.dao.DaoException;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * Entity mapped to table "CMM".
 */
public class CMM {

    /**
     * Primary key text. CMMDao.bindValues binds it with no null check, and Android's bindString
     * rejects null, so it must be set before an insert.
     */
    private String _id;
    private String CustomerCode;
    private String Yyyymm;
    private String Cmm13;
    private String Cmm15;
    private String Cmm23;
    private String Cmm25;
    private String Sd;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient CMMDao myDao;

    public CMM() {
    }

    public CMM(String _id) {
        this._id = _id;
    }

    public CMM(String _id, String CustomerCode, String Yyyymm, String Cmm13, String Cmm15, String Cmm23, String Cmm25, String Sd) {
        this._id = _id;
        this.CustomerCode = CustomerCode;
        this.Yyyymm = Yyyymm;
        this.Cmm13 = Cmm13;
        this.Cmm15 = Cmm15;
        this.Cmm23 = Cmm23;
        this.Cmm25 = Cmm25;
        this.Sd = Sd;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session detaches the instance: myDao becomes null, so delete, update and refresh
        // throw until it is attached again.
        myDao = daoSession != null ? daoSession.getCMMDao() : null;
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

    public String getYyyymm() {
        return Yyyymm;
    }

    public void setYyyymm(String Yyyymm) {
        this.Yyyymm = Yyyymm;
    }

    public String getCmm13() {
        return Cmm13;
    }

    public void setCmm13(String Cmm13) {
        this.Cmm13 = Cmm13;
    }

    public String getCmm15() {
        return Cmm15;
    }

    public void setCmm15(String Cmm15) {
        this.Cmm15 = Cmm15;
    }

    public String getCmm23() {
        return Cmm23;
    }

    public void setCmm23(String Cmm23) {
        this.Cmm23 = Cmm23;
    }

    public String getCmm25() {
        return Cmm25;
    }

    public void setCmm25(String Cmm25) {
        this.Cmm25 = Cmm25;
    }

    public String getSd() {
        return Sd;
    }

    public void setSd(String Sd) {
        this.Sd = Sd;
    }

    /** Convenient call for {@link AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
        // Instances made with new and never inserted or loaded have not been attached by the DAO,
        // so they fail here instead of reaching the database.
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
        // Lists the declared fields by reflection, one per line. This call's default leaves out
        // the transient session and DAO references.
        return ToStringBuilder.reflectionToString(this, ToStringStyle.MULTI_LINE_STYLE);
    }

    /**
     * Joins CustomerCode, an underscore and Yyyymm, so "A" and "B" give "A_B". A null part is
     * concatenated as the text "null", so set both fields first. Changing the key of a stored
     * entity and then calling update targets the row with the new key, not the old one.
     */
    public void createId() {
        String _id = getCustomerCode() + "_" + getYyyymm();
        set_id(_id);
    }

}
