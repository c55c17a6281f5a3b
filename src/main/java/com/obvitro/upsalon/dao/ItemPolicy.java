/*
 * Holds one ITEM_POLICY row. Once given a DaoSession, delete, update and refresh forward to the
 * session's ItemPolicyDao, and getRegEmpInfo and getModEmpInfo load the Emp whose key equals
 * RegEmp or ModEmp. __setDaoSession must be called before any of these, or they throw
 * DaoException. Each loaded Emp is cached together with the key it was loaded for. The matching
 * setters change the cached Emp and the key field together.
 */
package com.obvitro.upsalon.dao;

import de.greenrobot.dao.DaoException;

import java.util.Date;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class ItemPolicy {

    private String _id;
    private String ItemCode;
    private String CommissionType;
    private Double CommissionRate;
    private Double CommissionAmount;
    private Double CommissionMaxAmount;
    private Integer ServiceTime;
    private Integer CycleDay;
    private Date RegDate;
    private String RegEmp;
    private Date ModDate;
    private String ModEmp;

    /**
     * Used to resolve relations
     */
    private transient DaoSession daoSession;

    /**
     * Used for active entity operations.
     */
    private transient ItemPolicyDao myDao;

    /**
     * The Emp last loaded for RegEmp, valid only while regEmpInfo__resolvedKey still matches
     * RegEmp.
     */
    private Emp regEmpInfo;
    private String regEmpInfo__resolvedKey;

    private Emp modEmpInfo;
    private String modEmpInfo__resolvedKey;

    public ItemPolicy() {
    }

    public ItemPolicy(String _id) {
        this._id = _id;
    }

    public ItemPolicy(String _id, String ItemCode, String CommissionType, Double CommissionRate, Double CommissionAmount, Double CommissionMaxAmount, Integer ServiceTime, Integer CycleDay, Date RegDate, String RegEmp, Date ModDate, String ModEmp) {
        this._id = _id;
        this.ItemCode = ItemCode;
        this.CommissionType = CommissionType;
        this.CommissionRate = CommissionRate;
        this.CommissionAmount = CommissionAmount;
        this.CommissionMaxAmount = CommissionMaxAmount;
        this.ServiceTime = ServiceTime;
        this.CycleDay = CycleDay;
        this.RegDate = RegDate;
        this.RegEmp = RegEmp;
        this.ModDate = ModDate;
        this.ModEmp = ModEmp;
    }

    /**
     * called by internal mechanisms, do not call yourself.
     */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // Passing null detaches the entity: myDao becomes null, and the active methods below then
        // throw.
        myDao = daoSession != null ? daoSession.getItemPolicyDao() : null;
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

    public String getCommissionType() {
        return CommissionType;
    }

    public void setCommissionType(String CommissionType) {
        this.CommissionType = CommissionType;
    }

    public Double getCommissionRate() {
        return CommissionRate;
    }

    public void setCommissionRate(Double CommissionRate) {
        this.CommissionRate = CommissionRate;
    }

    public Double getCommissionAmount() {
        return CommissionAmount;
    }

    public void setCommissionAmount(Double CommissionAmount) {
        this.CommissionAmount = CommissionAmount;
    }

    public Double getCommissionMaxAmount() {
        return CommissionMaxAmount;
    }

    public void setCommissionMaxAmount(Double CommissionMaxAmount) {
        this.CommissionMaxAmount = CommissionMaxAmount;
    }

    public Integer getServiceTime() {
        return ServiceTime;
    }

    public void setServiceTime(Integer ServiceTime) {
        this.ServiceTime = ServiceTime;
    }

    public Integer getCycleDay() {
        return CycleDay;
    }

    public void setCycleDay(Integer CycleDay) {
        this.CycleDay = CycleDay;
    }

    public Date getRegDate() {
        return RegDate;
    }

    public void setRegDate(Date RegDate) {
        this.RegDate = RegDate;
    }

    public String getRegEmp() {
        return RegEmp;
    }

    public void setRegEmp(String RegEmp) {
        this.RegEmp = RegEmp;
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

    /**
     * To-one relationship, resolved on first access.
     */
    public Emp getRegEmpInfo() {
        String __key = this.RegEmp;
        // The cached Emp is reused only when the resolved key is non-null and the same String
        // object as RegEmp; otherwise it is loaded again. With a null RegEmp the resolved key
        // stays null, so every call repeats the lookup.
        if (regEmpInfo__resolvedKey == null || regEmpInfo__resolvedKey != __key) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            EmpDao targetDao = daoSession.getEmpDao();
            // The load runs outside the lock, and only the two assignments below are synchronized,
            // so the Emp and its key change together.
            Emp regEmpInfoNew = targetDao.load(__key);
            synchronized (this) {
                regEmpInfo = regEmpInfoNew;
                regEmpInfo__resolvedKey = __key;
            }
        }
        return regEmpInfo;
    }

    public void setRegEmpInfo(Emp regEmpInfo) {
        synchronized (this) {
            this.regEmpInfo = regEmpInfo;
            // Setting the object also rewrites RegEmp from the Emp's _id, or null for a null Emp.
            // It marks that key as resolved, so the next get returns this Emp without a load.
            RegEmp = regEmpInfo == null ? null : regEmpInfo.get_id();
            regEmpInfo__resolvedKey = RegEmp;
        }
    }

    /**
     * To-one relationship, resolved on first access.
     */
    public Emp getModEmpInfo() {
        String __key = this.ModEmp;
        // Follows the same caching rule as getRegEmpInfo, keyed on ModEmp.
        if (modEmpInfo__resolvedKey == null || modEmpInfo__resolvedKey != __key) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            EmpDao targetDao = daoSession.getEmpDao();
            Emp modEmpInfoNew = targetDao.load(__key);
            synchronized (this) {
                modEmpInfo = modEmpInfoNew;
                modEmpInfo__resolvedKey = __key;
            }
        }
        return modEmpInfo;
    }

    public void setModEmpInfo(Emp modEmpInfo) {
        synchronized (this) {
            this.modEmpInfo = modEmpInfo;
            // Also overwrites ModEmp with the Emp's _id, or with null.
            ModEmp = modEmpInfo == null ? null : modEmpInfo.get_id();
            modEmpInfo__resolvedKey = ModEmp;
        }
    }

    /**
     * Convenient call for {@link AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    public void delete() {
        // myDao is set only by __setDaoSession, so an instance built with new and never attached
        // throws here.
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
        // Reloads this object's fields from its stored row through the DAO.
        myDao.refresh(this);
    }

    @Override
    public String toString() {
        // daoSession and myDao are left out, since reflectionToString skips transient fields by
        // default; the cached Emp objects are included.
        return ToStringBuilder.reflectionToString(this, ToStringStyle.MULTI_LINE_STYLE);
    }

    /**
     * The key is the ItemCode alone, so two policies with the same ItemCode get the same _id, and
     * a null ItemCode gives a null _id.
     */
    public void createId() {
        String _id = this.getItemCode();
        this.set_id(_id);
    }

}
