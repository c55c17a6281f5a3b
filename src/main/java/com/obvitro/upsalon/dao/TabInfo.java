package com.obvitro.upsalon.dao;

import de.greenrobot.dao.DaoException;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * 테이블 정보 
 */
public class TabInfo {

    /**
     * Primary key. createId copies TabCode into it, so each TabCode maps to at most one TabInfo
     * row.
     */
    private String _id;
    /** Not-null value. */
    private String TabCode;
    /** 최대 좌석수 포함 */
    private Integer Seatcnt;
    /** 금연 Flag */
    private Boolean SmokingFlag;
    /** 창문 Flag */
    private Boolean WindowFlag;
    /** 부스 Flag */
    private Boolean BoothFlag;
    /** 개인 Flag */
    private Boolean PrivacyFlag;
    /** 서버 정보 */
    private String Server;
    /** 변경일자 */
    private java.util.Date ModDate;
    /** 변경자 */
    private String ModEmp;

    /**
     * Null until the DAO attaches this entity. While null, delete, update, refresh and the to-one
     * getters throw DaoException.
     */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient TabInfoDao myDao;

    /**
     * Cached Tab and the TabCode it was loaded for. A null resolved key means it has not been
     * loaded yet.
     */
    private Tab tab;
    private String tab__resolvedKey;

    private Emp emp;
    private String emp__resolvedKey;


    public TabInfo() {
    }

    public TabInfo(String _id) {
        this._id = _id;
    }

    public TabInfo(String _id, String TabCode, Integer Seatcnt, Boolean SmokingFlag, Boolean WindowFlag, Boolean BoothFlag, Boolean PrivacyFlag, String Server, java.util.Date ModDate, String ModEmp) {
        this._id = _id;
        this.TabCode = TabCode;
        this.Seatcnt = Seatcnt;
        this.SmokingFlag = SmokingFlag;
        this.WindowFlag = WindowFlag;
        this.BoothFlag = BoothFlag;
        this.PrivacyFlag = PrivacyFlag;
        this.Server = Server;
        this.ModDate = ModDate;
        this.ModEmp = ModEmp;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // Passing null detaches the entity. myDao is cleared too, so the active methods fail until
        // it is attached again.
        myDao = daoSession != null ? daoSession.getTabInfoDao() : null;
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

    /** 최대 좌석수 포함 */
    public Integer getSeatcnt() {
        return Seatcnt;
    }

    /** 최대 좌석수 포함 */
    public void setSeatcnt(Integer Seatcnt) {
        this.Seatcnt = Seatcnt;
    }

    /** 금연 Flag */
    public Boolean getSmokingFlag() {
        return SmokingFlag;
    }

    /** 금연 Flag */
    public void setSmokingFlag(Boolean SmokingFlag) {
        this.SmokingFlag = SmokingFlag;
    }

    /** 창문 Flag */
    public Boolean getWindowFlag() {
        return WindowFlag;
    }

    /** 창문 Flag */
    public void setWindowFlag(Boolean WindowFlag) {
        this.WindowFlag = WindowFlag;
    }

    /** 부스 Flag */
    public Boolean getBoothFlag() {
        return BoothFlag;
    }

    /** 부스 Flag */
    public void setBoothFlag(Boolean BoothFlag) {
        this.BoothFlag = BoothFlag;
    }

    /** 개인 Flag */
    public Boolean getPrivacyFlag() {
        return PrivacyFlag;
    }

    /** 개인 Flag */
    public void setPrivacyFlag(Boolean PrivacyFlag) {
        this.PrivacyFlag = PrivacyFlag;
    }

    /** 서버 정보 */
    public String getServer() {
        return Server;
    }

    /** 서버 정보 */
    public void setServer(String Server) {
        this.Server = Server;
    }

    /** 변경일자 */
    public java.util.Date getModDate() {
        return ModDate;
    }

    /** 변경일자 */
    public void setModDate(java.util.Date ModDate) {
        this.ModDate = ModDate;
    }

    /** 변경자 */
    public String getModEmp() {
        return ModEmp;
    }

    /** 변경자 */
    public void setModEmp(String ModEmp) {
        this.ModEmp = ModEmp;
    }

    /** To-one relationship, resolved on first access. */
    public Tab getTab() {
        String __key = this.TabCode;
        // Reloads when the key was never resolved, or when TabCode no longer holds the same String
        // reference that was loaded. An equal String in a different instance also triggers a
        // reload.
        if (tab__resolvedKey == null || tab__resolvedKey != __key) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            TabDao targetDao = daoSession.getTabDao();
            Tab tabNew = targetDao.load(__key);
            // The load runs outside the lock. Only the object and its key are assigned together,
            // so they always stay paired.
            synchronized (this) {
                tab = tabNew;
            	tab__resolvedKey = __key;
            }
        }
        return tab;
    }

    public void setTab(Tab tab) {
        // TAB_CODE is NOT NULL, so clearing the relation is refused instead of storing a null key.
        if (tab == null) {
            throw new DaoException("To-one property 'TabCode' has not-null constraint; cannot set to-one to null");
        }
        synchronized (this) {
            this.tab = tab;
            // Adopting the Tab's id as TabCode and marking it resolved means the next getTab needs
            // no database load.
            TabCode = tab.get_id();
            tab__resolvedKey = TabCode;
        }
    }

    /** To-one relationship, resolved on first access. */
    public Emp getEmp() {
        // Emp is looked up with the same TabCode value that getTab uses.
        String __key = this.TabCode;
        if (emp__resolvedKey == null || emp__resolvedKey != __key) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            EmpDao targetDao = daoSession.getEmpDao();
            Emp empNew = targetDao.load(__key);
            synchronized (this) {
                emp = empNew;
            	emp__resolvedKey = __key;
            }
        }
        return emp;
    }

    public void setEmp(Emp emp) {
        if (emp == null) {
            throw new DaoException("To-one property 'TabCode' has not-null constraint; cannot set to-one to null");
        }
        synchronized (this) {
            this.emp = emp;
            // setTab and setEmp both overwrite TabCode, so whichever is called last decides the
            // stored key.
            TabCode = emp.get_id();
            emp__resolvedKey = TabCode;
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


    /**
     * Call this after TabCode is set. For example, TabCode "T01" gives _id "T01". A null TabCode
     * leaves _id null, and bindValues cannot bind that.
     */
    public void createId() {
        String _id = getTabCode();
        set_id(_id);
    }

}
