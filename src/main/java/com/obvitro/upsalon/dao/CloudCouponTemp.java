/*
 * Holds one row of the CLOUD_COUPON_TEMP table as a mutable object that CloudCouponTempDao fills
 * from cursor rows and binds into statements. Once the DAO attaches it, __setDaoSession stores the
 * session and this table's DAO. The delete, update and refresh shortcuts and the lazy target-item
 * lookup all need them, and a detached instance throws DaoException from all four. The String
 * primary key _id is what createId copies from CouponNo, and CouponNo is also the value the
 * target-item query matches on, so after createId the key and the relation lookup use the same
 * text.
 */
package com.obvitro.upsalon.dao;

import de.greenrobot.dao.DaoException;

import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * Entity mapped to table "CLOUD_COUPON_TEMP".
 */
public class CloudCouponTemp {

    /**
     * Primary key. CloudCouponTempDao binds it with bindString and no null check, so it must be
     * set, for example by createId, before the entity is inserted or updated.
     */
    private String _id;
    /**
     * Besides being a plain column, this is the value getCloudCouponTargetItemTemps passes to the
     * target-item query, so changing it changes which items a fresh lookup finds.
     */
    private String CouponNo;
    /**
     * The primitive int and boolean fields default to 0 or false when never set, and they map to
     * NOT NULL columns, so they are always bound and never stored as NULL.
     */
    private int Type;
    private int Status;
    private String CustomerCode;
    private String CustomerName;
    /**
     * The setters store the Date reference they are given, not a copy, so changing that Date
     * object later also changes this entity's value.
     */
    private Date StartDate;
    private Date EndDate;
    private int TargetStore;
    private int TargetItem;
    private int DiscountType;
    private String DiscountCode;
    /**
     * Nullable Double. A null value is left unbound by the DAO and stored as SQL NULL, which is
     * distinct from 0.0.
     */
    private Double DiscountValue;
    /**
     * TotalCount, UseCount and Balance are set independently; nothing in this class derives one
     * from another.
     */
    private int TotalCount;
    private int UseCount;
    private int Balance;
    private boolean IsDuplicate;
    private String Note;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient CloudCouponTempDao myDao;

    /**
     * Cache for the to-many relation. Null means it has not been loaded yet or was reset, and the
     * getter queries again on its next call.
     */
    private List<CloudCouponTargetItemTemp> cloudCouponTargetItemTemps;

    public CloudCouponTemp() {
    }

    public CloudCouponTemp(String _id) {
        this._id = _id;
    }

    /**
     * Full constructor that CloudCouponTempDao.readEntity calls with arguments in column order. It
     * assigns each value as given, without checks.
     */
    public CloudCouponTemp(String _id, String CouponNo, int Type, int Status, String CustomerCode, String CustomerName, Date StartDate, Date EndDate, int TargetStore, int TargetItem, int DiscountType, String DiscountCode, Double DiscountValue, int TotalCount, int UseCount, int Balance, boolean IsDuplicate, String Note) {
        this._id = _id;
        this.CouponNo = CouponNo;
        this.Type = Type;
        this.Status = Status;
        this.CustomerCode = CustomerCode;
        this.CustomerName = CustomerName;
        this.StartDate = StartDate;
        this.EndDate = EndDate;
        this.TargetStore = TargetStore;
        this.TargetItem = TargetItem;
        this.DiscountType = DiscountType;
        this.DiscountCode = DiscountCode;
        this.DiscountValue = DiscountValue;
        this.TotalCount = TotalCount;
        this.UseCount = UseCount;
        this.Balance = Balance;
        this.IsDuplicate = IsDuplicate;
        this.Note = Note;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        // Passing null detaches the entity. myDao becomes null as well, so the active-entity
        // methods throw from then on.
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getCloudCouponTempDao() : null;
    }

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getCouponNo() {
        return CouponNo;
    }

    public void setCouponNo(String CouponNo) {
        this.CouponNo = CouponNo;
    }

    public int getType() {
        return Type;
    }

    public void setType(int Type) {
        this.Type = Type;
    }

    public int getStatus() {
        return Status;
    }

    public void setStatus(int Status) {
        this.Status = Status;
    }

    public String getCustomerCode() {
        return CustomerCode;
    }

    public void setCustomerCode(String CustomerCode) {
        this.CustomerCode = CustomerCode;
    }

    public String getCustomerName() {
        return CustomerName;
    }

    public void setCustomerName(String CustomerName) {
        this.CustomerName = CustomerName;
    }

    public Date getStartDate() {
        return StartDate;
    }

    public void setStartDate(Date StartDate) {
        this.StartDate = StartDate;
    }

    public Date getEndDate() {
        return EndDate;
    }

    public void setEndDate(Date EndDate) {
        this.EndDate = EndDate;
    }

    public int getTargetStore() {
        return TargetStore;
    }

    public void setTargetStore(int TargetStore) {
        this.TargetStore = TargetStore;
    }

    public int getTargetItem() {
        return TargetItem;
    }

    public void setTargetItem(int TargetItem) {
        this.TargetItem = TargetItem;
    }

    public int getDiscountType() {
        return DiscountType;
    }

    public void setDiscountType(int DiscountType) {
        this.DiscountType = DiscountType;
    }

    public String getDiscountCode() {
        return DiscountCode;
    }

    public void setDiscountCode(String DiscountCode) {
        this.DiscountCode = DiscountCode;
    }

    public Double getDiscountValue() {
        return DiscountValue;
    }

    public void setDiscountValue(Double DiscountValue) {
        this.DiscountValue = DiscountValue;
    }

    public int getTotalCount() {
        return TotalCount;
    }

    public void setTotalCount(int TotalCount) {
        this.TotalCount = TotalCount;
    }

    public int getUseCount() {
        return UseCount;
    }

    public void setUseCount(int UseCount) {
        this.UseCount = UseCount;
    }

    public int getBalance() {
        return Balance;
    }

    public void setBalance(int Balance) {
        this.Balance = Balance;
    }

    public boolean getIsDuplicate() {
        return IsDuplicate;
    }

    public void setIsDuplicate(boolean IsDuplicate) {
        this.IsDuplicate = IsDuplicate;
    }

    public String getNote() {
        return Note;
    }

    public void setNote(String Note) {
        this.Note = Note;
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<CloudCouponTargetItemTemp> getCloudCouponTargetItemTemps() {
        // The first check runs without the lock, which keeps repeated calls cheap once the list is
        // cached.
        if (cloudCouponTargetItemTemps == null) {
            // Loading needs a session, and an object built with new has none until a DAO attaches
            // it.
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            CloudCouponTargetItemTempDao targetDao = daoSession.getCloudCouponTargetItemTempDao();
            // The query runs outside the lock, so two threads can both query. The re-check below
            // keeps only the first result, and the current CouponNo is used as the match value.
            List<CloudCouponTargetItemTemp> cloudCouponTargetItemTempsNew = targetDao._queryCloudCouponTemp_CloudCouponTargetItemTemps(CouponNo);
            synchronized (this) {
                // Re-checking under the lock keeps a list that another thread stored in the
                // meantime from being replaced.
                if(cloudCouponTargetItemTemps == null) {
                    cloudCouponTargetItemTemps = cloudCouponTargetItemTempsNew;
                }
            }
        }
        // Later calls return the same cached list, so rows changed in the database afterwards show
        // up only after resetCloudCouponTargetItemTemps.
        return cloudCouponTargetItemTemps;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetCloudCouponTargetItemTemps() {
        // This synchronizes on the same object the getter locks when it stores the list, so a
        // reset cannot interleave with that store.
        cloudCouponTargetItemTemps = null;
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
        // Produces a reflection-based dump with one field per line. By default the transient
        // session and DAO fields are left out, while the cached relation list is included.
        return ToStringBuilder.reflectionToString(this, ToStringStyle.MULTI_LINE_STYLE);
    }

    /**
     * Makes the primary key equal the coupon number. For example, CouponNo "C-100" gives _id
     * "C-100", and a null CouponNo gives a null _id, which the DAO cannot bind.
     */
    public void createId() {
        String _id = getCouponNo();
        set_id(_id);
    }

}
