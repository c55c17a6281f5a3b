/*
 * Holds one ITEM_RANK row: a text key, an integer Sno, and an item code that also serves as the
 * key for loading the related Item. The Item is loaded lazily through the DaoSession that
 * ItemRankDao attaches. delete, update and refresh forward to that DAO, so they work only on
 * attached instances. createId builds the key from Sno and the item code, so both should be set
 * before it is called.
 */
package com.obvitro.upsalon.dao;

import de.greenrobot.dao.DaoException;

import java.text.DecimalFormat;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * Entity mapped to table "ITEM_RANK".
 */
public class ItemRank {

    private String _id;
    private int Sno;
    private String ItemCode;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient ItemRankDao myDao;

    private Item itemInfo;
    private String itemInfo__resolvedKey;

    public ItemRank() {
    }

    public ItemRank(String _id) {
        this._id = _id;
    }

    public ItemRank(String _id, int Sno, String ItemCode) {
        this._id = _id;
        this.Sno = Sno;
        this.ItemCode = ItemCode;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session also clears myDao, which makes delete, update and refresh throw again.
        myDao = daoSession != null ? daoSession.getItemRankDao() : null;
    }

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public int getSno() {
        return Sno;
    }

    public void setSno(int Sno) {
        this.Sno = Sno;
    }

    public String getItemCode() {
        return ItemCode;
    }

    public void setItemCode(String ItemCode) {
        this.ItemCode = ItemCode;
    }

    /** To-one relationship, resolved on first access. */
    public Item getItemInfo() {
        String __key = this.ItemCode;
        // The keys are compared by reference, so the Item is reloaded when no key has been
        // resolved yet or when ItemCode now holds a different String object. With a null ItemCode
        // the resolved key stays null, so every call goes back to the DAO.
        if (itemInfo__resolvedKey == null || itemInfo__resolvedKey != __key) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            ItemDao targetDao = daoSession.getItemDao();
            Item itemInfoNew = targetDao.load(__key);
            synchronized (this) {
                itemInfo = itemInfoNew;
                itemInfo__resolvedKey = __key;
            }
        }
        return itemInfo;
    }

    public void setItemInfo(Item itemInfo) {
        synchronized (this) {
            this.itemInfo = itemInfo;
            // Setting the relation also copies the item's _id into ItemCode and records it as
            // resolved, so the next getItemInfo returns this object without loading.
            ItemCode = itemInfo == null ? null : itemInfo.get_id();
            itemInfo__resolvedKey = ItemCode;
        }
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
        // Sno is zero-padded to at least five digits: Sno 42 with item code A1 gives 00042_A1, and
        // 123456 gives 123456_A1. A null item code is appended as the text null.
        DecimalFormat dFormat5 = new DecimalFormat("00000");
        String _id = dFormat5.format(getSno()) + "_" + getItemCode();
        set_id(_id);
    }

}
