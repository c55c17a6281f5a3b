/*
 * Holds one TAB_GRP row: a text key, TabGrpCode, Name, Image, the optional integers Locx, Locy and
 * Locz, a Hide flag, and ModDate and ModEmp. createId sets the primary key to the group code
 * itself, and once TabGrpDao attaches the entity through __setDaoSession, delete, update and
 * refresh forward to the session's TabGrpDao; otherwise they throw DaoException.
 */
package com.obvitro.upsalon.dao;

import de.greenrobot.dao.DaoException;

import java.util.Date;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * Entity mapped to table "TAB_GRP".
 */
public class TabGrp {

    private String _id;
    private String TabGrpCode;
    private String Name;
    /**
     * All three Loc fields and Hide are boxed, so each can be null, which the DAO stores as a NULL
     * column rather than 0 or false.
     */
    private Integer Locx;
    private Integer Locy;
    private Integer Locz;
    private String Image;
    private Boolean Hide;
    /**
     * Persisted by TabGrpDao as epoch milliseconds.
     */
    private Date ModDate;
    private String ModEmp;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient TabGrpDao myDao;

    public TabGrp() {
    }

    public TabGrp(String _id) {
        this._id = _id;
    }

    public TabGrp(String _id, String TabGrpCode, String Name, Integer Locx, Integer Locy, Integer Locz, String Image, Boolean Hide, Date ModDate, String ModEmp) {
        this._id = _id;
        this.TabGrpCode = TabGrpCode;
        this.Name = Name;
        this.Locx = Locx;
        this.Locy = Locy;
        this.Locz = Locz;
        this.Image = Image;
        this.Hide = Hide;
        this.ModDate = ModDate;
        this.ModEmp = ModEmp;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session sets myDao to null too, after which delete, update and refresh throw
        // DaoException.
        myDao = daoSession != null ? daoSession.getTabGrpDao() : null;
    }

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getTabGrpCode() {
        return TabGrpCode;
    }

    public void setTabGrpCode(String TabGrpCode) {
        this.TabGrpCode = TabGrpCode;
    }

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public Integer getLocx() {
        return Locx;
    }

    public void setLocx(Integer Locx) {
        this.Locx = Locx;
    }

    public Integer getLocy() {
        return Locy;
    }

    public void setLocy(Integer Locy) {
        this.Locy = Locy;
    }

    public Integer getLocz() {
        return Locz;
    }

    public void setLocz(Integer Locz) {
        this.Locz = Locz;
    }

    public String getImage() {
        return Image;
    }

    public void setImage(String Image) {
        this.Image = Image;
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
        // Detached means __setDaoSession was never called with a session, or was last called with
        // null.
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
     * The key is the group code unchanged, so TabGrpCode "G01" gives _id "G01"; a null code makes
     * _id null, which the NOT NULL primary key rejects, so set TabGrpCode first and call this
     * again whenever it changes.
     */
    public void createId() {
        String _id = getTabGrpCode();
        set_id(_id);
    }

}
