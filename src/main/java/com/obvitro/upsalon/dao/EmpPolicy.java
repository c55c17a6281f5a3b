/*
 * Holds one EMP_POLICY row as a mutable object: commission settings, card-charge settings,
 * registration and modification stamps, and a merchant id. EmpPolicyDao builds instances from
 * cursor rows and attaches them through __setDaoSession. Once attached, delete, update and refresh
 * forward to that DAO, and the two Emp lookups load by the RegEmp and ModEmp keys through the
 * session's EmpDao and cache what they load. Detached instances still work as plain data, but
 * delete, update and refresh throw DaoException, and so do the Emp lookups whenever they need to
 * load. createId derives the primary key from EmpCode, so EmpCode must be set first.
 */
package com.obvitro.upsalon.dao;

import de.greenrobot.dao.DaoException;

import java.util.Date;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * Entity mapped to table EMP_POLICY.
 */
public class EmpPolicy {

    /**
     * Primary key; createId sets it equal to EmpCode, so keys built that way allow at most one row
     * per employee code.
     */
    private String _id;
    /**
     * Must be non-null before insert: the table declares EMP_CODE NOT NULL, bindValues binds it
     * without a null check, and createId copies it into the key.
     */
    private String EmpCode;
    private Boolean CommissionFlag;
    private Double CommissionRate;
    private Double CommissionAmount;
    private Double CommissionMaxAmount;
    private Boolean CardChargeFlag;
    private String UchargeId;
    private String UchargePwd;
    /**
     * Persisted as epoch milliseconds in an INTEGER column.
     */
    private Date RegDate;
    /**
     * Key of the registering Emp; getRegEmpInfo loads by this value, and setRegEmpInfo overwrites
     * it.
     */
    private String RegEmp;
    private Date ModDate;
    private String ModEmp;
    private String MerchantId;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient EmpPolicyDao myDao;

    private Emp regEmpInfo;
    /**
     * The RegEmp value that regEmpInfo was last loaded or set for; null means nothing is cached
     * yet.
     */
    private String regEmpInfo__resolvedKey;

    private Emp modEmpInfo;
    private String modEmpInfo__resolvedKey;

    public EmpPolicy() {
    }

    /**
     * Sets only the key; every other field stays null until it is set.
     */
    public EmpPolicy(String _id) {
        this._id = _id;
    }

    /**
     * Argument order matches the column order that EmpPolicyDao.readEntity reads from the cursor.
     */
    public EmpPolicy(String _id, String EmpCode, Boolean CommissionFlag, Double CommissionRate, Double CommissionAmount, Double CommissionMaxAmount, Boolean CardChargeFlag, String UchargeId, String UchargePwd, Date RegDate, String RegEmp, Date ModDate, String ModEmp, String MerchantId) {
        this._id = _id;
        this.EmpCode = EmpCode;
        this.CommissionFlag = CommissionFlag;
        this.CommissionRate = CommissionRate;
        this.CommissionAmount = CommissionAmount;
        this.CommissionMaxAmount = CommissionMaxAmount;
        this.CardChargeFlag = CardChargeFlag;
        this.UchargeId = UchargeId;
        this.UchargePwd = UchargePwd;
        this.RegDate = RegDate;
        this.RegEmp = RegEmp;
        this.ModDate = ModDate;
        this.ModEmp = ModEmp;
        this.MerchantId = MerchantId;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session also clears myDao, so delete, update and refresh then throw DaoException.
        myDao = daoSession != null ? daoSession.getEmpPolicyDao() : null;
    }

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getEmpCode() {
        return EmpCode;
    }

    public void setEmpCode(String EmpCode) {
        this.EmpCode = EmpCode;
    }

    public Boolean getCommissionFlag() {
        return CommissionFlag;
    }

    public void setCommissionFlag(Boolean CommissionFlag) {
        this.CommissionFlag = CommissionFlag;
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

    public Boolean getCardChargeFlag() {
        return CardChargeFlag;
    }

    public void setCardChargeFlag(Boolean CardChargeFlag) {
        this.CardChargeFlag = CardChargeFlag;
    }

    public String getUchargeId() {
        return UchargeId;
    }

    public void setUchargeId(String UchargeId) {
        this.UchargeId = UchargeId;
    }

    public String getUchargePwd() {
        return UchargePwd;
    }

    public void setUchargePwd(String UchargePwd) {
        this.UchargePwd = UchargePwd;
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

    public String getMerchantId() {
        return MerchantId;
    }

    public void setMerchantId(String MerchantId) {
        this.MerchantId = MerchantId;
    }

    /** To-one relationship, resolved on first access. */
    public Emp getRegEmpInfo() {
        // The cached Emp is reused only while the resolved key is the same String object as
        // RegEmp; a null RegEmp, or an equal string held in another object, leads to a new load on
        // each such call.
        String __key = this.RegEmp;
        if (regEmpInfo__resolvedKey == null || regEmpInfo__resolvedKey != __key) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            EmpDao targetDao = daoSession.getEmpDao();
            // The load runs outside the lock, and only the two assignments are synchronized, so
            // the cached object and its key change together.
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
            // Keeps the foreign key in step with the object, and passing null clears RegEmp; the
            // table changes only through a later update().
            RegEmp = regEmpInfo == null ? null : regEmpInfo.get_id();
            regEmpInfo__resolvedKey = RegEmp;
        }
    }

    /** To-one relationship, resolved on first access. */
    public Emp getModEmpInfo() {
        String __key = this.ModEmp;
        // Same caching rule as getRegEmpInfo, keyed by ModEmp.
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
            // Same as setRegEmpInfo, applied to ModEmp.
            ModEmp = modEmpInfo == null ? null : modEmpInfo.get_id();
            modEmpInfo__resolvedKey = ModEmp;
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
        // Call after EmpCode is set: a null EmpCode gives a null key, which bindValues cannot bind
        // on insert.
        set_id(getEmpCode());
    }

}
