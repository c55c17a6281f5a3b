package com.obvitro.upsalon.dao;

import de.greenrobot.dao.DaoException;

import java.text.DecimalFormat;
import java.util.List;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class SetitemMember {

    private String _id;

    private String ItemCode;

    private int Setlevel;

    /**
     * Not-null value.
     */
    private String SubitemCode;

    private boolean isCanceled = false;

    private Item item;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient SetitemMemberDao myDao;

    private String item__resolvedKey;

    public SetitemMember() {
    }

    public SetitemMember(String _id, String ItemCode, int Setlevel, String SubitemCode) {
        this._id = _id;
        this.ItemCode = ItemCode;
        this.Setlevel = Setlevel;
        this.SubitemCode = SubitemCode;
    }

    public SetitemMember(String _id) {
        this._id = _id;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getSetitemMemberDao() : null;
    }    

    public String get_id() {
        return this._id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getItemCode() {
        return this.ItemCode;
    }

    public void setItemCode(String ItemCode) {
        this.ItemCode = ItemCode;
    }

    public int getSetlevel() {
        return this.Setlevel;
    }

    public void setSetlevel(int Setlevel) {
        this.Setlevel = Setlevel;
    }

    public String getSubitemCode() {
        return this.SubitemCode;
    }

    /**
     * To-one relationship, resolved on first access.
     */
    public Item getItem() {
        String __key = this.SubitemCode;
        // Reloads only when nothing was resolved yet, or when SubitemCode now holds a different
        // String object than the last resolved key.
        if (item__resolvedKey == null || item__resolvedKey != __key) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            ItemDao targetDao = daoSession.getItemDao();
            // Loaded outside the lock, so concurrent callers may each load; the last one stored
            // wins.
            Item itemNew = targetDao.load(__key);
            synchronized (this) {
                item = itemNew;
                item__resolvedKey = __key;
            }
        }
        return item;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void setItem(Item item) {
        if (item == null) {
            throw new DaoException(
                    "To-one property 'SubitemCode' has not-null constraint; cannot set to-one to null");
        }
        synchronized (this) {
            this.item = item;
            // Keeps SubitemCode equal to the item's id, so the next getItem reuses this item
            // instead of loading.
            SubitemCode = item.get_id();
            item__resolvedKey = SubitemCode;
        }
    }

    /**
     * Changing the code makes the next getItem reload, but a cached setitemAddprices list stays
     * until resetSetitemAddprices is called.
     */
    public void setSubitemCode(String SubitemCode) {
        this.SubitemCode = SubitemCode;
    }

    /**
     * To-many relationship, resolved on first access (and after reset).
     * Changes to to-many relations are not persisted, make changes to the target entity.
     */
    public List<SetitemAddprice> getSetitemAddprices() {
        if (setitemAddprices == null) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            SetitemAddpriceDao targetDao = daoSession.getSetitemAddpriceDao();
            // Matches rows on all three of ItemCode, Setlevel and SubitemCode.
            List<SetitemAddprice> setitemAddpricesNew = targetDao._querySetitemMember_SetitemAddprices(ItemCode, Setlevel, SubitemCode);
            synchronized (this) {
                // Checked again inside the lock, so the first stored list is kept if two threads
                // load at once.
                if(setitemAddprices == null) {
                    setitemAddprices = setitemAddpricesNew;
                }
            }
        }
        return setitemAddprices;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetSetitemAddprices() {
        setitemAddprices = null;
    }

    /**
     * Convenient call for {@link AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    public void delete() {
        // Requires a prior __setDaoSession with a non-null session.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    /**
     * Convenient call for {@link AbstractDao#update(Object)}.
     * Entity must attached to an entity context.
     */
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }

    /**
     * Convenient call for {@link AbstractDao#refresh(Object)}.
     * Entity must attached to an entity context.
     */
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.refresh(this);
    }

    public boolean isCanceled() {
        return isCanceled;
    }

    public void setCanceled(boolean canceled) {
        isCanceled = canceled;
    }

    @Override
    public String toString() {
        // Transient session fields are left out; loaded item and list fields are printed without
        // triggering a load.
        return ToStringBuilder.reflectionToString(this, ToStringStyle.MULTI_LINE_STYLE);
    }

    /**
     * Builds the id from the item code, the zero-padded set level and the subitem code.
     */
    public void createId() {
        // Example: ItemCode "A1", Setlevel 7 and SubitemCode "B2" give "A1_00007_B2". Levels above
        // 99999 keep all their digits, and a null code appears as "null". The id does not follow
        // later field changes, so call this after all three are set.
        DecimalFormat dFormat = new DecimalFormat("00000");
        String _id = getItemCode() + "_" + dFormat.format(getSetlevel()) + "_" + getSubitemCode();
        set_id(_id);
    }

    private List<SetitemAddprice> setitemAddprices;

}
