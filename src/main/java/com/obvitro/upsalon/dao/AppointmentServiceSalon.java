/*
 * Holds one appointment service row with its nullable columns and a to-one Item relation keyed by
 * ItemCode. The relation is loaded lazily through the DaoSession and cached together with the key
 * it was loaded for. delete, update and refresh work only after __setDaoSession has set a non-null
 * session. createId builds the _id from Idx and Sno.
 */
package com.obvitro.upsalon.dao;

import de.greenrobot.dao.DaoException;

import java.text.DecimalFormat;
import java.util.Date;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class AppointmentServiceSalon {

    private String _id;
    private int Idx;
    private int Sno;
    private String ItemCode;
    private String OpenItemName;
    private Double OpenItemPrice;
    private Integer ServiceTime;
    private java.util.Date ServiceStartTime;
    private String TabCode;
    private String Sd;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient AppointmentServiceSalonDao myDao;

    private Item itemInfo;
    /**
     * The ItemCode that itemInfo was loaded or set for; when it differs from ItemCode, getItemInfo
     * reloads.
     */
    private String itemInfo__resolvedKey;


    public AppointmentServiceSalon() {
    }

    public AppointmentServiceSalon(String _id) {
        this._id = _id;
    }

    public AppointmentServiceSalon(String _id, int Idx, int Sno, String ItemCode, String OpenItemName, Double OpenItemPrice, Integer ServiceTime, java.util.Date ServiceStartTime, String TabCode, String Sd) {
        this._id = _id;
        this.Idx = Idx;
        this.Sno = Sno;
        this.ItemCode = ItemCode;
        this.OpenItemName = OpenItemName;
        this.OpenItemPrice = OpenItemPrice;
        this.ServiceTime = ServiceTime;
        this.ServiceStartTime = ServiceStartTime;
        this.TabCode = TabCode;
        this.Sd = Sd;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session clears myDao, so the active-entity methods below then throw DaoException.
        myDao = daoSession != null ? daoSession.getAppointmentServiceSalonDao() : null;
    }

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public int getIdx() {
        return Idx;
    }

    public void setIdx(int Idx) {
        this.Idx = Idx;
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

    public String getOpenItemName() {
        return OpenItemName;
    }

    public void setOpenItemName(String OpenItemName) {
        this.OpenItemName = OpenItemName;
    }

    public Double getOpenItemPrice() {
        return OpenItemPrice;
    }

    public void setOpenItemPrice(Double OpenItemPrice) {
        this.OpenItemPrice = OpenItemPrice;
    }

    public Integer getServiceTime() {
        return ServiceTime;
    }

    public void setServiceTime(Integer ServiceTime) {
        this.ServiceTime = ServiceTime;
    }

    public java.util.Date getServiceStartTime() {
        return ServiceStartTime;
    }

    public void setServiceStartTime(java.util.Date ServiceStartTime) {
        this.ServiceStartTime = ServiceStartTime;
    }

    public String getTabCode() {
        return TabCode;
    }

    public void setTabCode(String TabCode) {
        this.TabCode = TabCode;
    }

    public String getSd() {
        return Sd;
    }

    public void setSd(String Sd) {
        this.Sd = Sd;
    }

    /** To-one relationship, resolved on first access. */
    public Item getItemInfo() {
        String __key = this.ItemCode;
        // The check is a reference comparison (!=), so an equal ItemCode held in a different
        // String object still causes a reload. A null ItemCode also leaves the resolved key null
        // and so loads on every call.
        if (itemInfo__resolvedKey == null || itemInfo__resolvedKey != __key) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            ItemDao targetDao = daoSession.getItemDao();
            // The load runs outside the lock; only the assignment of the Item and its key is
            // synchronized, so the two fields are always updated together.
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
            // Keeps ItemCode and the resolved key in step with the given Item, so the next
            // getItemInfo returns it without querying. Passing null clears ItemCode.
            ItemCode = itemInfo == null ? null : itemInfo.get_id();
            itemInfo__resolvedKey = ItemCode;
        }
    }

    /** Convenient call for {@link AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
        // Each of the three active-entity methods throws DaoException when myDao is null.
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
        // Lists every non-transient field by reflection; daoSession and myDao are transient and
        // left out, while a cached itemInfo is included.
        return ToStringBuilder.reflectionToString(this, ToStringStyle.MULTI_LINE_STYLE);
    }

    public void createId() {
        // The pattern pads each number to at least five digits.
        DecimalFormat dFormat = new DecimalFormat("00000");
        // Example: Idx 12 and Sno 3 give "00012_00003"; values above 99999 keep all their digits,
        // so 123456 gives "123456". Idx and Sno must be set before this call, because it
        // overwrites any existing _id.
        String _id = dFormat.format(this.getIdx()) + "_" + dFormat.format(this.getSno());

        this.set_id(_id);
    }

}
