/*
 * Holds one KITCHENMEMO row: a text key, a memo code, a group code, a name, a nullable hide flag
 * and a modification date, plus an isCanceled flag kept only in memory. Once KitchenmemoDao
 * attaches a session, delete, update and refresh forward to that DAO; before that they throw
 * DaoException. createId copies the memo code into the key, so the code must be set first.
 */
package com.obvitro.upsalon.dao;

import de.greenrobot.dao.DaoException;

import java.util.Date;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * Entity mapped to table "KITCHENMEMO".
 */
public class Kitchenmemo {

    private String _id;
    private String KitchenmemoCode;
    private String KitchenmemoGrpCode;
    private String Name;
    /**
     * Hide is a Boolean rather than a boolean, so a NULL column stays distinguishable from false.
     */
    private Boolean Hide;
    private Date ModDate;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient KitchenmemoDao myDao;

    public Kitchenmemo() {
    }

    public Kitchenmemo(String _id) {
        this._id = _id;
    }

    public Kitchenmemo(String _id, String KitchenmemoCode, String KitchenmemoGrpCode, String Name, Boolean Hide, Date ModDate) {
        this._id = _id;
        this.KitchenmemoCode = KitchenmemoCode;
        this.KitchenmemoGrpCode = KitchenmemoGrpCode;
        this.Name = Name;
        this.Hide = Hide;
        this.ModDate = ModDate;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // Passing null detaches the entity again, because myDao becomes null.
        myDao = daoSession != null ? daoSession.getKitchenmemoDao() : null;
    }

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getKitchenmemoCode() {
        return KitchenmemoCode;
    }

    public void setKitchenmemoCode(String KitchenmemoCode) {
        this.KitchenmemoCode = KitchenmemoCode;
    }

    public String getKitchenmemoGrpCode() {
        return KitchenmemoGrpCode;
    }

    public void setKitchenmemoGrpCode(String KitchenmemoGrpCode) {
        this.KitchenmemoGrpCode = KitchenmemoGrpCode;
    }

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public Boolean getHide() {
        return Hide;
    }

    public void setHide(Boolean Hide) {
        this.Hide = Hide;
    }

    public Date getModDate() {
        return ModDate;
    }

    public void setModDate(Date ModDate) {
        this.ModDate = ModDate;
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

    /** UI selection state only; not a column. */
    private boolean isCanceled = false;

    /**
     * The DAO neither binds nor reads isCanceled, so it is never saved and a refresh leaves it as
     * it was; instances built by the DAO start as false.
     */
    public boolean isCanceled() {
        return isCanceled;
    }

    public void setCanceled(boolean canceled) {
        isCanceled = canceled;
    }

    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this, ToStringStyle.MULTI_LINE_STYLE);
    }

    public void createId() {
        // A null memo code gives a null key, which the DAO's bindString call for the key rejects
        // on insert or update.
        String _id = getKitchenmemoCode();
        set_id(_id);
    }

}
