/*
 * Holds one MODIFIER_ENTITY row with its code, InvitemCode, Name, Hide flag and modification
 * fields. Once its DAO attaches a session, delete, update and refresh act on the stored row.
 * createId makes the primary key equal to ModifierEntityCode.
 */
package com.obvitro.upsalon.dao;

import de.greenrobot.dao.DaoException;

import java.util.Date;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * Entity mapped to table "MODIFIER_ENTITY".
 */
public class ModifierEntity {

    /**
     * Text primary key. createId copies ModifierEntityCode into it, so two objects with the same
     * code address the same row.
     */
    private String _id;
    private String ModifierEntityCode;
    private String InvitemCode;
    private String Name;
    private Date ModDate;
    private String ModEmp;
    /**
     * Boxed so it can hold null as well as true and false.
     */
    private Boolean Hide;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient ModifierEntityDao myDao;

    public ModifierEntity() {
    }

    public ModifierEntity(String _id) {
        this._id = _id;
    }

    /**
     * Sets every persisted field. The session stays unset until __setDaoSession runs, so the
     * active methods throw until then.
     */
    public ModifierEntity(String _id, String ModifierEntityCode, String InvitemCode, String Name, Date ModDate, String ModEmp, Boolean Hide) {
        this._id = _id;
        this.ModifierEntityCode = ModifierEntityCode;
        this.InvitemCode = InvitemCode;
        this.Name = Name;
        this.ModDate = ModDate;
        this.ModEmp = ModEmp;
        this.Hide = Hide;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // myDao is looked up from the session once here and reused by delete, update and refresh.
        myDao = daoSession != null ? daoSession.getModifierEntityDao() : null;
    }

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getModifierEntityCode() {
        return ModifierEntityCode;
    }

    public void setModifierEntityCode(String ModifierEntityCode) {
        this.ModifierEntityCode = ModifierEntityCode;
    }

    public String getInvitemCode() {
        return InvitemCode;
    }

    public void setInvitemCode(String InvitemCode) {
        this.InvitemCode = InvitemCode;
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

    public String getModEmp() {
        return ModEmp;
    }

    public void setModEmp(String ModEmp) {
        this.ModEmp = ModEmp;
    }

    public Boolean getHide() {
        return Hide;
    }

    public void setHide(Boolean Hide) {
        this.Hide = Hide;
    }

    /** Convenient call for {@link AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
        // This guard is shared by all three active methods, so a detached entity raises
        // DaoException instead of a NullPointerException.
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
        // No suffix is added, so a null ModifierEntityCode leaves _id null as well.
        String _id = getModifierEntityCode();
        set_id(_id);
    }

}
