/*
 * Holds one row of the TAB_PROC table: a string key, a tab code, a process type and a VIP flag.
 * TabCode is the foreign key for two to-one relations, Tab and OrderH, and each is loaded lazily
 * through the attached DaoSession and cached together with the key it was loaded for. The session
 * arrives through __setDaoSession, which TabProcDao.attachEntity calls. Until then, getTab,
 * getOrderH, delete, update and refresh throw DaoException. createId copies TabCode into _id, so a
 * row made that way has a primary key equal to its tab code.
 */
package com.obvitro.upsalon.dao;

import de.greenrobot.dao.DaoException;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * Entity mapped to table "TAB_PROC".
 */
public class TabProc {
    /**
     * Four state codes, 0x01 through 0x04; they are public static but not final, so any code can
     * reassign them.
     */
    public static int ORDER_COMPLETE_STATE = 0x01;
    public static int SERVING_COMPLETE_STATE = 0x02;
    public static int PAYMENT_COMPLETE_STATE = 0x03;
    public static int CHECKIN_STATE = 0x04;

    private String _id;
    private String TabCode;
    private Integer ProcType;
    private Boolean VipFlag;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient TabProcDao myDao;

    private Tab tab;
    /**
     * The TabCode value that tab was loaded for; null means the relation has not been resolved
     * yet.
     */
    private String tab__resolvedKey;

    private OrderH orderH;
    private String orderH__resolvedKey;


    public TabProc() {
    }

    public TabProc(String _id) {
        this._id = _id;
    }

    public TabProc(String _id, String TabCode, Integer ProcType, Boolean VipFlag) {
        this._id = _id;
        this.TabCode = TabCode;
        this.ProcType = ProcType;
        this.VipFlag = VipFlag;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getTabProcDao() : null;
    }

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getTabCode() {
        return TabCode;
    }

    public void setTabCode(String TabCode) {
        this.TabCode = TabCode;
    }

    public Integer getProcType() {
        return ProcType;
    }

    public void setProcType(Integer ProcType) {
        this.ProcType = ProcType;
    }

    public Boolean getVipFlag() {
        return VipFlag;
    }

    public void setVipFlag(Boolean VipFlag) {
        this.VipFlag = VipFlag;
    }

    /** To-one relationship, resolved on first access. */
    public Tab getTab() {
        String __key = this.TabCode;
        // Reloads when nothing is cached or when TabCode is not the same String object that was
        // loaded; != compares references, so an equal but distinct string also causes a reload.
        if (tab__resolvedKey == null || tab__resolvedKey != __key) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            TabDao targetDao = daoSession.getTabDao();
            // greenDAO's load returns null when no TAB row has this key; the null is then cached
            // against the key and returned.
            Tab tabNew = targetDao.load(__key);
            // Stores the loaded entity and its key together under the object's lock, the same lock
            // setTab uses.
            synchronized (this) {
                tab = tabNew;
            	tab__resolvedKey = __key;
            }
        }
        return tab;
    }

    public void setTab(Tab tab) {
        // TAB_CODE is declared NOT NULL, so clearing the relation is refused rather than leaving a
        // null foreign key.
        if (tab == null) {
            throw new DaoException("To-one property 'TabCode' has not-null constraint; cannot set to-one to null");
        }
        synchronized (this) {
            this.tab = tab;
            // Rewrites TabCode to the tab's id, which also changes which OrderH getOrderH will
            // load, since both relations share TabCode.
            TabCode = tab.get_id();
            tab__resolvedKey = TabCode;
    
        }
    }

    /** To-one relationship, resolved on first access. */
    public OrderH getOrderH() {
        String __key = this.TabCode;
        if (orderH__resolvedKey == null || orderH__resolvedKey != __key) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            OrderHDao targetDao = daoSession.getOrderHDao();
            OrderH orderHNew = targetDao.load(__key);
            synchronized (this) {
                orderH = orderHNew;
            	orderH__resolvedKey = __key;
            }
        }
        return orderH;
    }

    public void setOrderH(OrderH orderH) {
        if (orderH == null) {
            throw new DaoException("To-one property 'TabCode' has not-null constraint; cannot set to-one to null");
        }
        synchronized (this) {
            this.orderH = orderH;
            // Like setTab, this overwrites the shared TabCode, so the cached Tab no longer matches
            // and getTab will reload it.
            TabCode = orderH.get_id();
            orderH__resolvedKey = TabCode;
    
        }
    }

    /** Convenient call for {@link AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
        // myDao is non-null only after a non-null session was attached, so entities built with new
        // must first be inserted or loaded.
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
     * Call after TabCode is set and before insert: the DAO binds _id as the text primary key, and
     * binding a null string to an Android SQLiteStatement throws IllegalArgumentException.
     */
    public void createId(){
        String _id = this.getTabCode();
        this.set_id(_id);
    }
}
