/*
 * Holds one row of the ITEM_GRP table as a greenDAO entity: seven plain fields with getters and
 * setters, plus a session that, once attached, lets the object delete, update or refresh itself
 * through its DAO. createId derives the key from the group code.
 */
package com.obvitro.upsalon.dao;

import de.greenrobot.dao.DaoException;

import java.util.Date;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * Entity mapped to table "ITEM_GRP".
 */
public class ItemGrp {

    /**
     * Primary key; createId copies ItemgrpCode into it.
     */
    private String _id;
    private String ItemgrpCode;
    private String Name;
    private String Type;
    private Boolean Hide;
    private Date ModDate;
    private String ModEmp;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient ItemGrpDao myDao;

    public ItemGrp() {
    }

    public ItemGrp(String _id) {
        this._id = _id;
    }

    public ItemGrp(String _id, String ItemgrpCode, String Name, String Type, Boolean Hide, Date ModDate, String ModEmp) {
        this._id = _id;
        this.ItemgrpCode = ItemgrpCode;
        this.Name = Name;
        this.Type = Type;
        this.Hide = Hide;
        this.ModDate = ModDate;
        this.ModEmp = ModEmp;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session also clears myDao, after which delete, update and refresh all throw
        // DaoException.
        myDao = daoSession != null ? daoSession.getItemGrpDao() : null;
    }

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getItemgrpCode() {
        return ItemgrpCode;
    }

    public void setItemgrpCode(String ItemgrpCode) {
        this.ItemgrpCode = ItemgrpCode;
    }

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public String getType() {
        return Type;
    }

    public void setType(String Type) {
        this.Type = Type;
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

    public String getModEmp() {
        return ModEmp;
    }

    public void setModEmp(String ModEmp) {
        this.ModEmp = ModEmp;
    }

    /** Convenient call for {@link AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
        // The same guard opens all three active-entity methods: an entity that was never attached,
        // or was given a null session, has no DAO to call.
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
        // Reflection prints each field on its own line; Commons Lang leaves out transient fields
        // by default, so daoSession and myDao do not appear.
        return ToStringBuilder.reflectionToString(this, ToStringStyle.MULTI_LINE_STYLE);
    }

    /**
     * Sets _id to ItemgrpCode; for example, the code G01 gives the _id G01, and with no code set,
     * _id becomes null.
     */
    public void createId() {
        String _id = getItemgrpCode();
        set_id(_id);
    }

}
