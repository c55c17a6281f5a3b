package com.obvitro.upsalon.dao;

import de.greenrobot.dao.DaoException;

import java.text.DecimalFormat;
import java.util.List;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * Entity mapped to table "SETITEM".
 */
public class Setitem {

    private String _id;
    private String ItemCode;
    private int Setlevel;
    private String Name;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient SetitemDao myDao;

    private List<SetitemMember> setitemMembers;

    public Setitem() {
    }

    public Setitem(String _id) {
        this._id = _id;
    }

    public Setitem(String _id, String ItemCode, int Setlevel, String Name) {
        this._id = _id;
        this.ItemCode = ItemCode;
        this.Setlevel = Setlevel;
        this.Name = Name;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getSetitemDao() : null;
    }

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getItemCode() {
        return ItemCode;
    }

    public void setItemCode(String ItemCode) {
        this.ItemCode = ItemCode;
    }

    public int getSetlevel() {
        return Setlevel;
    }

    public void setSetlevel(int Setlevel) {
        this.Setlevel = Setlevel;
    }

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<SetitemMember> getSetitemMembers() {
        if (setitemMembers == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            SetitemMemberDao targetDao = daoSession.getSetitemMemberDao();
            List<SetitemMember> setitemMembersNew = targetDao._querySetitem_SetitemMembers(ItemCode, Setlevel);
            synchronized (this) {
                if(setitemMembers == null) {
                    setitemMembers = setitemMembersNew;
                }
            }
        }
        return setitemMembers;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetSetitemMembers() {
        setitemMembers = null;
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
        DecimalFormat dFormat5 = new DecimalFormat("00000");
        String _id = getItemCode() + "_" + dFormat5.format(getSetlevel());
        set_id(_id);
    }

}
