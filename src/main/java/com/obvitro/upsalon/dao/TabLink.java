package com.obvitro.upsalon.dao;

import de.greenrobot.dao.DaoException;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * 테이블 Link 정보
Parent 테이블 번호와 Link 가 연결되는 테이블번
 */
public class TabLink {

    /**
     * Primary key built by createId from TabCode followed by LinktabCode.
     */
    private String _id;
    /** Not-null value. */
    private String TabCode;
    /** Not-null value. */
    private String LinktabCode;

    /**
     * Null until attached. The active methods and relation getters throw DaoException while it is
     * null.
     */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient TabLinkDao myDao;

    /**
     * The parent is the Tab for TabCode and the child is the Tab for LinktabCode. Both are loaded
     * through the same TabDao.
     */
    private Tab parentTabInfo;
    private String parentTabInfo__resolvedKey;

    private Tab childTabInfo;
    private String childTabInfo__resolvedKey;


    public TabLink() {
    }

    public TabLink(String _id) {
        this._id = _id;
    }

    public TabLink(String _id, String TabCode, String LinktabCode) {
        this._id = _id;
        this.TabCode = TabCode;
        this.LinktabCode = LinktabCode;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getTabLinkDao() : null;
    }

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    /** Not-null value. */
    public String getTabCode() {
        return TabCode;
    }

    /** Not-null value; ensure this value is available before it is saved to the database. */
    public void setTabCode(String TabCode) {
        this.TabCode = TabCode;
    }

    /** Not-null value. */
    public String getLinktabCode() {
        return LinktabCode;
    }

    /** Not-null value; ensure this value is available before it is saved to the database. */
    public void setLinktabCode(String LinktabCode) {
        this.LinktabCode = LinktabCode;
    }

    /** To-one relationship, resolved on first access. */
    public Tab getParentTabInfo() {
        String __key = this.TabCode;
        // Reloads when never resolved, or when TabCode is no longer the same String reference that
        // was loaded.
        if (parentTabInfo__resolvedKey == null || parentTabInfo__resolvedKey != __key) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            TabDao targetDao = daoSession.getTabDao();
            Tab parentTabInfoNew = targetDao.load(__key);
            synchronized (this) {
                parentTabInfo = parentTabInfoNew;
            	parentTabInfo__resolvedKey = __key;
            }
        }
        return parentTabInfo;
    }

    public void setParentTabInfo(Tab parentTabInfo) {
        if (parentTabInfo == null) {
            throw new DaoException("To-one property 'TabCode' has not-null constraint; cannot set to-one to null");
        }
        synchronized (this) {
            this.parentTabInfo = parentTabInfo;
            // This rewrites TabCode but not _id. Call createId again if the id must follow the new
            // parent.
            TabCode = parentTabInfo.get_id();
            parentTabInfo__resolvedKey = TabCode;
        }
    }

    /** To-one relationship, resolved on first access. */
    public Tab getChildTabInfo() {
        String __key = this.LinktabCode;
        // Same rule as the parent, keyed on LinktabCode.
        if (childTabInfo__resolvedKey == null || childTabInfo__resolvedKey != __key) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            TabDao targetDao = daoSession.getTabDao();
            Tab childTabInfoNew = targetDao.load(__key);
            synchronized (this) {
                childTabInfo = childTabInfoNew;
            	childTabInfo__resolvedKey = __key;
            }
        }
        return childTabInfo;
    }

    public void setChildTabInfo(Tab childTabInfo) {
        if (childTabInfo == null) {
            throw new DaoException("To-one property 'LinktabCode' has not-null constraint; cannot set to-one to null");
        }
        synchronized (this) {
            this.childTabInfo = childTabInfo;
            // LinktabCode is NOT NULL, which is why a null child was refused above.
            LinktabCode = childTabInfo.get_id();
            childTabInfo__resolvedKey = LinktabCode;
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
        // Plain concatenation: "T01" and "T02" give "T01T02". A null code becomes the text "null"
        // inside the id.
        String _id = getTabCode() + getLinktabCode();
        set_id(_id);
    }

}
