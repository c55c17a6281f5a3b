package com.obvitro.upsalon.dao;

import de.greenrobot.dao.DaoException;

import java.util.List;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * Entity mapped to table "KITCHENMEMO_GRP".
 */
public class KitchenmemoGrp {

    /**
     * _id is the primary key. createId copies KitchenmemoGrpCode into it, so after that call the
     * two hold the same value.
     */
    private String _id;
    private String KitchenmemoGrpCode;
    private String Name;
    private Boolean Hide;
    private java.util.Date ModDate;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient KitchenmemoGrpDao myDao;

    /**
     * Cached to-many result. Null means it is not loaded yet or was reset, and the next
     * getKitchenmemos call queries again.
     */
    private List<Kitchenmemo> kitchenmemos;

    public KitchenmemoGrp() {
    }

    public KitchenmemoGrp(String _id) {
        this._id = _id;
    }

    public KitchenmemoGrp(String _id, String KitchenmemoGrpCode, String Name, Boolean Hide, java.util.Date ModDate) {
        this._id = _id;
        this.KitchenmemoGrpCode = KitchenmemoGrpCode;
        this.Name = Name;
        this.Hide = Hide;
        this.ModDate = ModDate;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        // Passing null detaches the entity: myDao becomes null, and delete, update and refresh
        // then throw DaoException.
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getKitchenmemoGrpDao() : null;
    }

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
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

    public java.util.Date getModDate() {
        return ModDate;
    }

    public void setModDate(java.util.Date ModDate) {
        this.ModDate = ModDate;
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<Kitchenmemo> getKitchenmemos() {
        if (kitchenmemos == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            KitchenmemoDao targetDao = daoSession.getKitchenmemoDao();
            // The query is keyed by KitchenmemoGrpCode, not _id, and runs outside the lock. Two
            // threads may both query on first access, but only the first result is kept and both
            // return it.
            List<Kitchenmemo> kitchenmemosNew = targetDao._queryKitchenmemoGrp_Kitchenmemos(KitchenmemoGrpCode);
            synchronized (this) {
                if(kitchenmemos == null) {
                    kitchenmemos = kitchenmemosNew;
                }
            }
        }
        // Changing KitchenmemoGrpCode after loading does not reload the list; call
        // resetKitchenmemos first.
        return kitchenmemos;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetKitchenmemos() {
        kitchenmemos = null;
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
        // Reflection reads fields directly, so kitchenmemos is printed only once loaded, and
        // printing never triggers a query.
        return ToStringBuilder.reflectionToString(this, ToStringStyle.MULTI_LINE_STYLE);
    }

    /**
     * A null KitchenmemoGrpCode leaves _id null, which the DAO cannot bind on insert.
     */
    public void createId() {
        String _id = getKitchenmemoGrpCode();
        set_id(_id);
    }

}
