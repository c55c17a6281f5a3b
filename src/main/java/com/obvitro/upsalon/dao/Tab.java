package com.obvitro.upsalon.dao;

import de.greenrobot.dao.DaoException;

import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class Tab {

    private String _id;

    private String TabCode;

    private String TabGrpCode;

    private String Name;

    /**
     * Boxed types keep absent values as null; unboxing getLocx, getHide and the others without a
     * check throws NullPointerException.
     */
    private Integer Locx;

    private Integer Locy;

    private Boolean Hide;

    private Integer Width;

    private Integer Height;

    private String Image;

    private Date ModDate;

    private String ModEmp;

    private TabGrp tabGrp;

    private TabLock tabLock;

    private TabProc tabProc;

    private TabInfo tabInfo;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient TabDao myDao;

    private String tabGrp__resolvedKey;

    private String tabLock__resolvedKey;

    private String tabProc__resolvedKey;

    private String tabInfo__resolvedKey;

    public Tab() {
    }

    public Tab(String _id) {
        this._id = _id;
    }

    /**
     * Leaves the entity detached; relation getters and delete, update and refresh throw until
     * __setDaoSession supplies a session.
     */
    public Tab(String _id, String TabCode, String TabGrpCode, String Name,
            Integer Locx, Integer Locy, Boolean Hide, Integer Width, Integer Height,
            String Image, Date ModDate, String ModEmp) {
        this._id = _id;
        this.TabCode = TabCode;
        this.TabGrpCode = TabGrpCode;
        this.Name = Name;
        this.Locx = Locx;
        this.Locy = Locy;
        this.Hide = Hide;
        this.Width = Width;
        this.Height = Height;
        this.Image = Image;
        this.ModDate = ModDate;
        this.ModEmp = ModEmp;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        // A null session detaches the entity again, clearing myDao as well.
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getTabDao() : null;
    }    

    public String get_id() {
        return this._id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getTabCode() {
        return this.TabCode;
    }

    public void setTabCode(String TabCode) {
        this.TabCode = TabCode;
    }

    public String getTabGrpCode() {
        return this.TabGrpCode;
    }

    public void setTabGrpCode(String TabGrpCode) {
        this.TabGrpCode = TabGrpCode;
    }

    public String getName() {
        return this.Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public Integer getLocx() {
        return this.Locx;
    }

    public void setLocx(Integer Locx) {
        this.Locx = Locx;
    }

    public Integer getLocy() {
        return this.Locy;
    }

    public void setLocy(Integer Locy) {
        this.Locy = Locy;
    }

    public Boolean getHide() {
        return this.Hide;
    }

    public void setHide(Boolean Hide) {
        this.Hide = Hide;
    }

    public Integer getWidth() {
        return this.Width;
    }

    public void setWidth(Integer Width) {
        this.Width = Width;
    }

    public Integer getHeight() {
        return this.Height;
    }

    public void setHeight(Integer Height) {
        this.Height = Height;
    }

    public String getImage() {
        return this.Image;
    }

    public void setImage(String Image) {
        this.Image = Image;
    }

    public Date getModDate() {
        // Returns the stored Date itself, so changing it changes this entity.
        return this.ModDate;
    }

    public void setModDate(Date ModDate) {
        this.ModDate = ModDate;
    }

    public String getModEmp() {
        return this.ModEmp;
    }

    public void setModEmp(String ModEmp) {
        this.ModEmp = ModEmp;
    }

    /**
     * To-one relationship, resolved on first access.
     */
    public TabGrp getTabGrp() {
        String __key = this.TabGrpCode;
        // Reloads only when nothing was resolved yet, or when TabGrpCode now holds a different
        // String object than the last resolved key. The load runs outside the lock, so concurrent
        // callers may each load, and the last store wins.
        if (tabGrp__resolvedKey == null || tabGrp__resolvedKey != __key) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            TabGrpDao targetDao = daoSession.getTabGrpDao();
            TabGrp tabGrpNew = targetDao.load(__key);
            synchronized (this) {
                tabGrp = tabGrpNew;
                tabGrp__resolvedKey = __key;
            }
        }
        return tabGrp;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void setTabGrp(TabGrp tabGrp) {
        // Null is rejected because TabGrpCode is not allowed to be null.
        if (tabGrp == null) {
            throw new DaoException(
                    "To-one property 'TabGrpCode' has not-null constraint; cannot set to-one to null");
        }
        synchronized (this) {
            this.tabGrp = tabGrp;
            // Keeps TabGrpCode equal to the group's id, so the next getTabGrp reuses this object
            // instead of loading.
            TabGrpCode = tabGrp.get_id();
            tabGrp__resolvedKey = TabGrpCode;
        }
    }

    /**
     * To-one relationship, resolved on first access.
     */
    public TabLock getTabLock() {
        // TabLock, TabProc and TabInfo are all keyed by TabCode, so the three relations share one
        // key.
        String __key = this.TabCode;
        if (tabLock__resolvedKey == null || tabLock__resolvedKey != __key) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            TabLockDao targetDao = daoSession.getTabLockDao();
            TabLock tabLockNew = targetDao.load(__key);
            synchronized (this) {
                tabLock = tabLockNew;
                tabLock__resolvedKey = __key;
            }
        }
        return tabLock;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void setTabLock(TabLock tabLock) {
        if (tabLock == null) {
            throw new DaoException(
                    "To-one property 'TabCode' has not-null constraint; cannot set to-one to null");
        }
        synchronized (this) {
            this.tabLock = tabLock;
            // Overwrites TabCode with the lock's id. This also changes the key used by getTabProc,
            // getTabInfo and every to-many getter, yet cached lists are not reset and _id is not
            // changed.
            TabCode = tabLock.get_id();
            tabLock__resolvedKey = TabCode;
        }
    }

    /**
     * To-one relationship, resolved on first access.
     */
    public TabProc getTabProc() {
        String __key = this.TabCode;
        if (tabProc__resolvedKey == null || tabProc__resolvedKey != __key) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            TabProcDao targetDao = daoSession.getTabProcDao();
            TabProc tabProcNew = targetDao.load(__key);
            synchronized (this) {
                tabProc = tabProcNew;
                tabProc__resolvedKey = __key;
            }
        }
        return tabProc;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void setTabProc(TabProc tabProc) {
        if (tabProc == null) {
            throw new DaoException(
                    "To-one property 'TabCode' has not-null constraint; cannot set to-one to null");
        }
        synchronized (this) {
            this.tabProc = tabProc;
            // TabCode becomes this object's id, so getTabLock, getTabInfo and later to-many
            // queries follow the new code; cached lists and _id stay as they were.
            TabCode = tabProc.get_id();
            tabProc__resolvedKey = TabCode;
        }
    }

    /**
     * To-one relationship, resolved on first access.
     */
    public TabInfo getTabInfo() {
        String __key = this.TabCode;
        if (tabInfo__resolvedKey == null || tabInfo__resolvedKey != __key) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            TabInfoDao targetDao = daoSession.getTabInfoDao();
            TabInfo tabInfoNew = targetDao.load(__key);
            synchronized (this) {
                tabInfo = tabInfoNew;
                tabInfo__resolvedKey = __key;
            }
        }
        return tabInfo;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void setTabInfo(TabInfo tabInfo) {
        if (tabInfo == null) {
            throw new DaoException(
                    "To-one property 'TabCode' has not-null constraint; cannot set to-one to null");
        }
        synchronized (this) {
            this.tabInfo = tabInfo;
            // TabCode becomes this object's id, so getTabLock, getTabProc and later to-many
            // queries follow the new code; cached lists and _id stay as they were.
            TabCode = tabInfo.get_id();
            tabInfo__resolvedKey = TabCode;
        }
    }

    /**
     * To-many relationship, resolved on first access (and after reset).
     * Changes to to-many relations are not persisted, make changes to the target entity.
     */
    public List<OrderH> getOrderHs() {
        // Queried by TabCode on first access and then cached. Rows changed later are not seen
        // until resetOrderHs, and a changed TabCode does not clear the list.
        if (orderHs == null) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            OrderHDao targetDao = daoSession.getOrderHDao();
            List<OrderH> orderHsNew = targetDao._queryTab_OrderHs(TabCode);
            synchronized (this) {
                // Checked again inside the lock, so if two threads load at once the first stored
                // list is kept and returned to both.
                if(orderHs == null) {
                    orderHs = orderHsNew;
                }
            }
        }
        return orderHs;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetOrderHs() {
        orderHs = null;
    }

    /**
     * To-many relationship, resolved on first access (and after reset).
     * Changes to to-many relations are not persisted, make changes to the target entity.
     */
    public List<TabLink> getTabLinksChild() {
        if (tabLinksChild == null) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            TabLinkDao targetDao = daoSession.getTabLinkDao();
            // Child and parent links come from two separate queries, both keyed by this TabCode.
            List<TabLink> tabLinksChildNew = targetDao._queryTab_TabLinksChild(TabCode);
            synchronized (this) {
                if(tabLinksChild == null) {
                    tabLinksChild = tabLinksChildNew;
                }
            }
        }
        return tabLinksChild;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetTabLinksChild() {
        tabLinksChild = null;
    }

    /**
     * To-many relationship, resolved on first access (and after reset).
     * Changes to to-many relations are not persisted, make changes to the target entity.
     */
    public List<TabLink> getTabLinksParent() {
        if (tabLinksParent == null) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            TabLinkDao targetDao = daoSession.getTabLinkDao();
            List<TabLink> tabLinksParentNew = targetDao._queryTab_TabLinksParent(TabCode);
            synchronized (this) {
                if(tabLinksParent == null) {
                    tabLinksParent = tabLinksParentNew;
                }
            }
        }
        return tabLinksParent;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetTabLinksParent() {
        tabLinksParent = null;
    }

    /**
     * To-many relationship, resolved on first access (and after reset).
     * Changes to to-many relations are not persisted, make changes to the target entity.
     */
    public List<SaleH> getSaleHs() {
        if (saleHs == null) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            SaleHDao targetDao = daoSession.getSaleHDao();
            List<SaleH> saleHsNew = targetDao._queryTab_SaleHs(TabCode);
            synchronized (this) {
                if(saleHs == null) {
                    saleHs = saleHsNew;
                }
            }
        }
        return saleHs;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetSaleHs() {
        saleHs = null;
    }

    /**
     * To-many relationship, resolved on first access (and after reset).
     * Changes to to-many relations are not persisted, make changes to the target entity.
     */
    public List<ReservationTab> getReservationTabs() {
        if (reservationTabs == null) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            ReservationTabDao targetDao = daoSession.getReservationTabDao();
            List<ReservationTab> reservationTabsNew = targetDao._queryTab_ReservationTabs(TabCode);
            synchronized (this) {
                if(reservationTabs == null) {
                    reservationTabs = reservationTabsNew;
                }
            }
        }
        return reservationTabs;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetReservationTabs() {
        reservationTabs = null;
    }

    /**
     * Convenient call for {@link AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    public void delete() {
        // Requires a session set through __setDaoSession; otherwise this throws instead of
        // deleting.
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

    @Override
    public String toString() {
        // Transient session fields are skipped. Relations and lists already loaded are printed,
        // and nothing new is loaded.
        return ToStringBuilder.reflectionToString(this, ToStringStyle.MULTI_LINE_STYLE);
    }

    public void createId() {
        // The id is the TabCode itself; for example, TabCode "T01" gives _id "T01". Call this
        // after TabCode is set, since later changes to TabCode do not update _id.
        String _id = getTabCode();
        set_id(_id);
    }

    private List<OrderH> orderHs;

    private List<TabLink> tabLinksChild;

    private List<TabLink> tabLinksParent;

    private List<SaleH> saleHs;

    private List<ReservationTab> reservationTabs;

}
