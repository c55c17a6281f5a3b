/*
 * Holds one MODIFIERTPL row: a template code, minimum and maximum values, a name and a
 * modification date, keyed by a text _id. __setDaoSession stores a session and looks up the
 * entity's ModifiertplDao through it. delete, update and refresh delegate to that DAO and throw
 * DaoException while none is set. createId copies TplCode into _id, so TplCode must be set before
 * createId is called.
 */
package com.obvitro.upsalon.dao;

import de.greenrobot.dao.DaoException;

import java.util.Date;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * Entity mapped to table "MODIFIERTPL".
 */
public class Modifiertpl {

    private String _id;
    private String TplCode;
    private Integer Maxvalue;
    private Integer Minvalue;
    private String Name;
    private Date ModDate;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient ModifiertplDao myDao;

    public Modifiertpl() {
    }

    public Modifiertpl(String _id) {
        this._id = _id;
    }

    public Modifiertpl(String _id, String TplCode, Integer Maxvalue, Integer Minvalue, String Name, Date ModDate) {
        this._id = _id;
        this.TplCode = TplCode;
        this.Maxvalue = Maxvalue;
        this.Minvalue = Minvalue;
        this.Name = Name;
        this.ModDate = ModDate;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session also clears myDao, which detaches the entity: delete, update and refresh
        // then throw.
        myDao = daoSession != null ? daoSession.getModifiertplDao() : null;
    }

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getTplCode() {
        return TplCode;
    }

    public void setTplCode(String TplCode) {
        this.TplCode = TplCode;
    }

    public Integer getMaxvalue() {
        return Maxvalue;
    }

    public void setMaxvalue(Integer Maxvalue) {
        this.Maxvalue = Maxvalue;
    }

    public Integer getMinvalue() {
        return Minvalue;
    }

    public void setMinvalue(Integer Minvalue) {
        this.Minvalue = Minvalue;
    }

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public Date getModDate() {
        return ModDate;
    }

    public void setModDate(Date ModDate) {
        this.ModDate = ModDate;
    }

    /** Convenient call for {@link AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
        // Same guard as in update and refresh: an entity made with new and never given a session
        // has no DAO here.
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

    /**
     * The key is the template code itself, so TplCode "T01" gives _id "T01", and a null TplCode
     * leaves _id null.
     */
    public void createId() {
        String _id = getTplCode();
        set_id(_id);
    }

}
