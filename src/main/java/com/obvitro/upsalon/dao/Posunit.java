/*
 * Holds one POSUNIT row as a plain object whose fields match PosunitDao's columns, and that DAO
 * binds and reads it through the getters and setters. Once the DAO attaches it, __setDaoSession
 * stores the session and its PosunitDao, and delete, update and refresh forward to that DAO.
 * createId builds the string key from PosCode and Unittype and has to run before the entity is
 * written, because the DAO binds _id without a null check.
 */
package com.obvitro.upsalon.dao;

import de.greenrobot.dao.DaoException;

import java.util.Date;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * Entity mapped to table "POSUNIT".
 */
public class Posunit {

    private String _id;
    private String PosCode;
    private String Unittype;
    private String Str1;
    private String Str2;
    private String Str3;
    private String Str4;
    private String Str5;
    private Date ModDate;
    private String ModEmp;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient PosunitDao myDao;

    public Posunit() {
    }

    /**
     * Key-only constructor; every other field stays null.
     */
    public Posunit(String _id) {
        this._id = _id;
    }

    public Posunit(String _id, String PosCode, String Unittype, String Str1, String Str2, String Str3, String Str4, String Str5, Date ModDate, String ModEmp) {
        this._id = _id;
        this.PosCode = PosCode;
        this.Unittype = Unittype;
        this.Str1 = Str1;
        this.Str2 = Str2;
        this.Str3 = Str3;
        this.Str4 = Str4;
        this.Str5 = Str5;
        this.ModDate = ModDate;
        this.ModEmp = ModEmp;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session also clears myDao, leaving the entity detached.
        myDao = daoSession != null ? daoSession.getPosunitDao() : null;
    }

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getPosCode() {
        return PosCode;
    }

    public void setPosCode(String PosCode) {
        this.PosCode = PosCode;
    }

    public String getUnittype() {
        return Unittype;
    }

    public void setUnittype(String Unittype) {
        this.Unittype = Unittype;
    }

    public String getStr1() {
        return Str1;
    }

    public void setStr1(String Str1) {
        this.Str1 = Str1;
    }

    public String getStr2() {
        return Str2;
    }

    public void setStr2(String Str2) {
        this.Str2 = Str2;
    }

    public String getStr3() {
        return Str3;
    }

    public void setStr3(String Str3) {
        this.Str3 = Str3;
    }

    public String getStr4() {
        return Str4;
    }

    public void setStr4(String Str4) {
        this.Str4 = Str4;
    }

    public String getStr5() {
        return Str5;
    }

    public void setStr5(String Str5) {
        this.Str5 = Str5;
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
        // Fails with a DaoException that names the cause, instead of a NullPointerException, when
        // the entity was never attached or has been detached.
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
        // Lists every non-transient field, one per line, through reflection, so the session and
        // DAO references are left out.
        return ToStringBuilder.reflectionToString(this, ToStringStyle.MULTI_LINE_STYLE);
    }

    public void createId() {
        // The key is PosCode, an underscore, then Unittype: PosCode "P1" and Unittype "A" give
        // "P1_A", and a null part appears as the text null. The key does not follow later changes
        // to either field, so call this again after changing them.
        String _id = getPosCode() + "_" + getUnittype();
        set_id(_id);
    }

}
