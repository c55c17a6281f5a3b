package com.obvitro.upsalon.dao;

import de.greenrobot.dao.DaoException;

import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * Entity mapped to table "BAS_H".
 */
public class BasH {

    private String _id;
    private String BasCode;
    private String Name;
    private String LangCode;
    private java.util.Date ModDate;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient BasHDao myDao;

    /**
     * Cached target of LangCode. lang__resolvedKey records which key the cache was loaded for.
     */
    private Lang lang;
    private String lang__resolvedKey;

    private List<BasD> basDs;

    public BasH() {
    }

    public BasH(String _id) {
        this._id = _id;
    }

    public BasH(String _id, String BasCode, String Name, String LangCode, java.util.Date ModDate) {
        this._id = _id;
        this.BasCode = BasCode;
        this.Name = Name;
        this.LangCode = LangCode;
        this.ModDate = ModDate;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getBasHDao() : null;
    }

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getBasCode() {
        return BasCode;
    }

    public void setBasCode(String BasCode) {
        this.BasCode = BasCode;
    }

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public String getLangCode() {
        return LangCode;
    }

    public void setLangCode(String LangCode) {
        this.LangCode = LangCode;
    }

    public java.util.Date getModDate() {
        return ModDate;
    }

    public void setModDate(java.util.Date ModDate) {
        this.ModDate = ModDate;
    }

    /** To-one relationship, resolved on first access. */
    public Lang getLang() {
        String __key = this.LangCode;
        // A null LangCode is never treated as cached, so every call with a null code runs the load
        // again.
        if (lang__resolvedKey == null || lang__resolvedKey != __key) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            LangDao targetDao = daoSession.getLangDao();
            // Loaded outside the lock; only the assignment of the value and its key is
            // synchronized.
            Lang langNew = targetDao.load(__key);
            synchronized (this) {
                lang = langNew;
            	lang__resolvedKey = __key;
            }
        }
        return lang;
    }

    public void setLang(Lang lang) {
        synchronized (this) {
            this.lang = lang;
            // Unlike the not-null to-one setters, a null Lang is accepted here and clears
            // LangCode.
            LangCode = lang == null ? null : lang.get_id();
            lang__resolvedKey = LangCode;
        }
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<BasD> getBasDs() {
        // The query runs outside the lock. If two threads race, only the first result is stored,
        // and both return that same list.
        if (basDs == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            BasDDao targetDao = daoSession.getBasDDao();
            List<BasD> basDsNew = targetDao._queryBasH_BasDs(_id);
            synchronized (this) {
                if(basDs == null) {
                    basDs = basDsNew;
                }
            }
        }
        return basDs;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetBasDs() {
        // Only clears the cache; the next getBasDs call queries again using the current _id.
        basDs = null;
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
    public String toString()  {
        // Reads fields directly, so relations show only what is already cached. Transient fields
        // are left out by reflectionToString's defaults.
        return ToStringBuilder.reflectionToString(this, ToStringStyle.MULTI_LINE_STYLE);
    }


    /**
     * The id is the BasCode itself, so BasH rows with equal BasCode share a key, and a null
     * BasCode leaves _id null.
     */
    public void createId() {
        String _id = getBasCode();
        this.set_id(_id);
    }

}
