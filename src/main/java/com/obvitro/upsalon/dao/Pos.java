package com.obvitro.upsalon.dao;

import de.greenrobot.dao.DaoException;

import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * POS entity. Its to-one TabGrp follows TabgroupCode, and every to-many list is queried by
 * PosCode, not by _id.
 */
public class Pos {

    private String _id;
    private String PosCode;
    private String PosSection;
    private String Name;
    private String TabgroupCode;
    private Boolean TransFlag;
    private Boolean UseFlag;
    private String Lang;
    private String ModEmp;
    private Date ModDate;
    private Boolean UseCashierAutologin;
    private Boolean Hide;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient PosDao myDao;

    /**
     * Cached TabGrp, valid only while tabGrp__resolvedKey still refers to the current
     * TabgroupCode.
     */
    private TabGrp tabGrp;
    private String tabGrp__resolvedKey;

    private List<Posunit> posUnits;
    private List<OrderLock> orderLocks;
    private List<TabLock> tabLocks;
    private List<CashierBank> cashierBanks;
    private List<CashdrawLog> cashdrawLogs;
    private List<BtnLoc> btnLocs;
    private List<CashdrawOpenLog> cashdrawOpenLogs;
    private List<OrderItem> orderItems;
    private List<SaleItem> saleItems;
    private List<OrdercancelItem> ordercancelItems;
    private List<SaleAC> saleACs;
    private List<OrderAC> orderACs;

    public Pos() {
    }

    public Pos(String _id) {
        this._id = _id;
    }

    public Pos(String _id, String PosCode, String PosSection, String Name, String TabgroupCode, Boolean TransFlag, Boolean UseFlag, String Lang, String ModEmp, Date ModDate, Boolean UseCashierAutologin, Boolean Hide) {
        this._id = _id;
        this.PosCode = PosCode;
        this.PosSection = PosSection;
        this.Name = Name;
        this.TabgroupCode = TabgroupCode;
        this.TransFlag = TransFlag;
        this.UseFlag = UseFlag;
        this.Lang = Lang;
        this.ModEmp = ModEmp;
        this.ModDate = ModDate;
        this.UseCashierAutologin = UseCashierAutologin;
        this.Hide = Hide;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        // A null session also clears myDao, so delete, update, refresh and the relation getters
        // then throw DaoException.
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getPosDao() : null;
    }

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getPosCode() {
        return PosCode;
    }

    public void setPosCode(String PosCode) {
        this.PosCode = PosCode;
    }

    public String getPosSection() {
        return PosSection;
    }

    public void setPosSection(String PosSection) {
        this.PosSection = PosSection;
    }

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public String getTabgroupCode() {
        return TabgroupCode;
    }

    public void setTabgroupCode(String TabgroupCode) {
        this.TabgroupCode = TabgroupCode;
    }

    public Boolean getTransFlag() {
        return TransFlag;
    }

    public void setTransFlag(Boolean TransFlag) {
        this.TransFlag = TransFlag;
    }

    public Boolean getUseFlag() {
        return UseFlag;
    }

    public void setUseFlag(Boolean UseFlag) {
        this.UseFlag = UseFlag;
    }

    public String getLang() {
        return Lang;
    }

    public void setLang(String Lang) {
        this.Lang = Lang;
    }

    public String getModEmp() {
        return ModEmp;
    }

    public void setModEmp(String ModEmp) {
        this.ModEmp = ModEmp;
    }

    public Date getModDate() {
        return ModDate;
    }

    public void setModDate(Date ModDate) {
        this.ModDate = ModDate;
    }

    public Boolean getUseCashierAutologin() {
        return UseCashierAutologin;
    }

    public void setUseCashierAutologin(Boolean UseCashierAutologin) {
        this.UseCashierAutologin = UseCashierAutologin;
    }

    public Boolean getHide() {
        return Hide;
    }

    public void setHide(Boolean Hide) {
        this.Hide = Hide;
    }

    /** To-one relationship, resolved on first access and whenever the key changes. */
    public TabGrp getTabGrp() {
        String __key = this.TabgroupCode;
        // The keys are compared as references. A different String with the same text, or a null
        // TabgroupCode, triggers a fresh load on every call.
        if (tabGrp__resolvedKey == null  || tabGrp__resolvedKey != __key) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            TabGrpDao targetDao = daoSession.getTabGrpDao();
            // The load runs outside the lock. The lock only makes the cached object and its key
            // change together.
            TabGrp tabGrpNew = targetDao.load(__key);
            synchronized (this) {
                tabGrp = tabGrpNew;
            	tabGrp__resolvedKey = __key;
            }
        }
        return tabGrp;
    }

    /**
     * Setting the object also rewrites TabgroupCode. The resolved key then matches it, so the next
     * getTabGrp does not reload.
     */
    public void setTabGrp(TabGrp tabGrp) {
        synchronized (this) {
            this.tabGrp = tabGrp;
            // Passing null clears the foreign key as well as the cached object.
            TabgroupCode = tabGrp == null ? null : tabGrp.get_id();
            tabGrp__resolvedKey = TabgroupCode;
        }
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<Posunit> getPosUnits() {
        // Lazily loaded by PosCode. Changing PosCode later does not clear this cache; call
        // resetPosUnits for that.
        if (posUnits == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            PosunitDao targetDao = daoSession.getPosunitDao();
            // The query runs unlocked, so two threads may both query. The check under the lock
            // keeps whichever list was stored first.
            List<Posunit> posUnitsNew = targetDao._queryPos_PosUnits(PosCode);
            synchronized (this) {
                if(posUnits == null) {
                    posUnits = posUnitsNew;
                }
            }
        }
        return posUnits;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetPosUnits() {
        // Only drops the cache. The rows themselves are untouched.
        posUnits = null;
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<OrderLock> getOrderLocks() {
        // Same lazy pattern as getPosUnits, keyed by PosCode, and detached instances throw.
        if (orderLocks == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            OrderLockDao targetDao = daoSession.getOrderLockDao();
            List<OrderLock> orderLocksNew = targetDao._queryPos_OrderLocks(PosCode);
            synchronized (this) {
                if(orderLocks == null) {
                    orderLocks = orderLocksNew;
                }
            }
        }
        return orderLocks;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetOrderLocks() {
        orderLocks = null;
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<TabLock> getTabLocks() {
        // Same lazy pattern, keyed by PosCode. After adding locks for this POS, call resetTabLocks
        // to see them.
        if (tabLocks == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            TabLockDao targetDao = daoSession.getTabLockDao();
            List<TabLock> tabLocksNew = targetDao._queryPos_TabLocks(PosCode);
            synchronized (this) {
                if(tabLocks == null) {
                    tabLocks = tabLocksNew;
                }
            }
        }
        return tabLocks;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetTabLocks() {
        tabLocks = null;
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<CashierBank> getCashierBanks() {
        // Same lazy pattern, keyed by PosCode. Edits to the returned list are not saved.
        if (cashierBanks == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            CashierBankDao targetDao = daoSession.getCashierBankDao();
            List<CashierBank> cashierBanksNew = targetDao._queryPos_CashierBanks(PosCode);
            synchronized (this) {
                if(cashierBanks == null) {
                    cashierBanks = cashierBanksNew;
                }
            }
        }
        return cashierBanks;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetCashierBanks() {
        cashierBanks = null;
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<CashdrawLog> getCashdrawLogs() {
        // Same lazy pattern, keyed by PosCode, and cached until resetCashdrawLogs.
        if (cashdrawLogs == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            CashdrawLogDao targetDao = daoSession.getCashdrawLogDao();
            List<CashdrawLog> cashdrawLogsNew = targetDao._queryPos_CashdrawLogs(PosCode);
            synchronized (this) {
                if(cashdrawLogs == null) {
                    cashdrawLogs = cashdrawLogsNew;
                }
            }
        }
        return cashdrawLogs;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetCashdrawLogs() {
        cashdrawLogs = null;
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<BtnLoc> getBtnLocs() {
        // Same lazy pattern, keyed by PosCode, and cached until resetBtnLocs.
        if (btnLocs == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            BtnLocDao targetDao = daoSession.getBtnLocDao();
            List<BtnLoc> btnLocsNew = targetDao._queryPos_BtnLocs(PosCode);
            synchronized (this) {
                if(btnLocs == null) {
                    btnLocs = btnLocsNew;
                }
            }
        }
        return btnLocs;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetBtnLocs() {
        btnLocs = null;
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<CashdrawOpenLog> getCashdrawOpenLogs() {
        // Same lazy pattern, keyed by PosCode, and cached until resetCashdrawOpenLogs.
        if (cashdrawOpenLogs == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            CashdrawOpenLogDao targetDao = daoSession.getCashdrawOpenLogDao();
            List<CashdrawOpenLog> cashdrawOpenLogsNew = targetDao._queryPos_CashdrawOpenLogs(PosCode);
            synchronized (this) {
                if(cashdrawOpenLogs == null) {
                    cashdrawOpenLogs = cashdrawOpenLogsNew;
                }
            }
        }
        return cashdrawOpenLogs;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetCashdrawOpenLogs() {
        cashdrawOpenLogs = null;
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<OrderItem> getOrderItems() {
        // Same lazy pattern, keyed by PosCode. New order items saved elsewhere stay invisible
        // until resetOrderItems.
        if (orderItems == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            OrderItemDao targetDao = daoSession.getOrderItemDao();
            List<OrderItem> orderItemsNew = targetDao._queryPos_OrderItems(PosCode);
            synchronized (this) {
                if(orderItems == null) {
                    orderItems = orderItemsNew;
                }
            }
        }
        return orderItems;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetOrderItems() {
        orderItems = null;
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<SaleItem> getSaleItems() {
        // Same lazy pattern, keyed by PosCode, and cached until resetSaleItems.
        if (saleItems == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            SaleItemDao targetDao = daoSession.getSaleItemDao();
            List<SaleItem> saleItemsNew = targetDao._queryPos_SaleItems(PosCode);
            synchronized (this) {
                if(saleItems == null) {
                    saleItems = saleItemsNew;
                }
            }
        }
        return saleItems;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetSaleItems() {
        saleItems = null;
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<OrdercancelItem> getOrdercancelItems() {
        // Same lazy pattern. It matches OrdercancelItem rows by PosCode, not by their composite
        // _id.
        if (ordercancelItems == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            OrdercancelItemDao targetDao = daoSession.getOrdercancelItemDao();
            List<OrdercancelItem> ordercancelItemsNew = targetDao._queryPos_OrdercancelItems(PosCode);
            synchronized (this) {
                if(ordercancelItems == null) {
                    ordercancelItems = ordercancelItemsNew;
                }
            }
        }
        return ordercancelItems;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetOrdercancelItems() {
        ordercancelItems = null;
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<SaleAC> getSaleACs() {
        // Same lazy pattern, keyed by PosCode, and cached until resetSaleACs.
        if (saleACs == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            SaleACDao targetDao = daoSession.getSaleACDao();
            List<SaleAC> saleACsNew = targetDao._queryPos_SaleACs(PosCode);
            synchronized (this) {
                if(saleACs == null) {
                    saleACs = saleACsNew;
                }
            }
        }
        return saleACs;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetSaleACs() {
        saleACs = null;
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<OrderAC> getOrderACs() {
        // Same lazy pattern, keyed by PosCode, and cached until resetOrderACs.
        if (orderACs == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            OrderACDao targetDao = daoSession.getOrderACDao();
            List<OrderAC> orderACsNew = targetDao._queryPos_OrderACs(PosCode);
            synchronized (this) {
                if(orderACs == null) {
                    orderACs = orderACsNew;
                }
            }
        }
        return orderACs;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetOrderACs() {
        orderACs = null;
    }

    /**
     　* Convenient call for {@link AbstractDao#delete(Object)}.
     　* Entity must attached to an entity context.
     　*/
    public void delete() {
        // Only an entity attached through a DaoSession can delete itself. A detached one throws
        // before touching the database.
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
        // Writes every column of this row. It requires an attached session, like delete.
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
        // Reloads the fields from the database, overwriting unsaved changes in this instance.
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
     * The key is the POS code itself, so _id and PosCode always match after this call. A null
     * PosCode gives a null id.
     */
    public void createId() {
        
        String _id = getPosCode();
        set_id(_id);
    }

}
