/*
 * Holds one row of the RESERVATION table as a mutable object; ReservationDao fills its fields from
 * a cursor and gives it a DaoSession when the object is attached. Once attached, delete, update
 * and refresh pass the object to that DAO. getReservationTabs loads the ReservationTab rows whose
 * Hdate and Hno equal this object's values and caches them until resetReservationTabs clears the
 * cache. The string key is never generated by the table, so it must be set before storing, for
 * example by calling createId after Hdate and Hno are filled in.
 */
package com.obvitro.upsalon.dao;

import de.greenrobot.dao.DaoException;

import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * Entity mapped to table "RESERVATION".
 */
public class Reservation {

    /**
     * Primary key. The caller must set it, either through set_id or through createId, which builds
     * it from Hdate and Hno.
     */
    private String _id;
    /**
     * Hdate and Hno are the values that getReservationTabs matches against ReservationTab rows. If
     * either changes after the tabs are loaded, the cached list still reflects the old pair until
     * resetReservationTabs is called.
     */
    private String Hdate;
    private String Hno;
    private String ReservationType;
    private String State;
    private String WaitNo;
    private String CustomerName;
    private String Callnum;
    /**
     * The four counts are primitives, so the no-argument and key-only constructors leave each at
     * 0. Their columns are declared NOT NULL.
     */
    private int Adults;
    private int Children;
    private int Highchairs;
    private int Wheelchairs;
    private Date ReservationDate;
    private String Memo;
    private Date ModDate;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient ReservationDao myDao;

    /**
     * Cached result of getReservationTabs; null means the list has not been loaded yet. It is only
     * assigned while holding this object's monitor.
     */
    private List<ReservationTab> reservationTabs;

    public Reservation() {
    }

    public Reservation(String _id) {
        this._id = _id;
    }

    /**
     * ReservationDao.readEntity calls this constructor with arguments in table column order, so
     * adding a column means changing both places together.
     */
    public Reservation(String _id, String Hdate, String Hno, String ReservationType, String State, String WaitNo, String CustomerName, String Callnum, int Adults, int Children, int Highchairs, int Wheelchairs, Date ReservationDate, String Memo, Date ModDate) {
        this._id = _id;
        this.Hdate = Hdate;
        this.Hno = Hno;
        this.ReservationType = ReservationType;
        this.State = State;
        this.WaitNo = WaitNo;
        this.CustomerName = CustomerName;
        this.Callnum = Callnum;
        this.Adults = Adults;
        this.Children = Children;
        this.Highchairs = Highchairs;
        this.Wheelchairs = Wheelchairs;
        this.ReservationDate = ReservationDate;
        this.Memo = Memo;
        this.ModDate = ModDate;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        // A null session also sets myDao to null. After that, delete, update and refresh throw
        // DaoException, and so does getReservationTabs when no list is cached.
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getReservationDao() : null;
    }

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getHdate() {
        return Hdate;
    }

    public void setHdate(String Hdate) {
        this.Hdate = Hdate;
    }

    public String getHno() {
        return Hno;
    }

    public void setHno(String Hno) {
        this.Hno = Hno;
    }

    public String getReservationType() {
        return ReservationType;
    }

    public void setReservationType(String ReservationType) {
        this.ReservationType = ReservationType;
    }

    public String getState() {
        return State;
    }

    public void setState(String State) {
        this.State = State;
    }

    public String getWaitNo() {
        return WaitNo;
    }

    public void setWaitNo(String WaitNo) {
        this.WaitNo = WaitNo;
    }

    public String getCustomerName() {
        return CustomerName;
    }

    public void setCustomerName(String CustomerName) {
        this.CustomerName = CustomerName;
    }

    public String getCallnum() {
        return Callnum;
    }

    public void setCallnum(String Callnum) {
        this.Callnum = Callnum;
    }

    public int getAdults() {
        return Adults;
    }

    public void setAdults(int Adults) {
        this.Adults = Adults;
    }

    public int getChildren() {
        return Children;
    }

    public void setChildren(int Children) {
        this.Children = Children;
    }

    public int getHighchairs() {
        return Highchairs;
    }

    public void setHighchairs(int Highchairs) {
        this.Highchairs = Highchairs;
    }

    public int getWheelchairs() {
        return Wheelchairs;
    }

    public void setWheelchairs(int Wheelchairs) {
        this.Wheelchairs = Wheelchairs;
    }

    public Date getReservationDate() {
        return ReservationDate;
    }

    public void setReservationDate(Date ReservationDate) {
        this.ReservationDate = ReservationDate;
    }

    public String getMemo() {
        return Memo;
    }

    public void setMemo(String Memo) {
        this.Memo = Memo;
    }

    public Date getModDate() {
        return ModDate;
    }

    public void setModDate(Date ModDate) {
        this.ModDate = ModDate;
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<ReservationTab> getReservationTabs() {
        if (reservationTabs == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            // The query runs outside the lock, so two threads may both run it. The synchronized
            // check below keeps only the first result, so every later caller gets the same list
            // instance.
            ReservationTabDao targetDao = daoSession.getReservationTabDao();
            List<ReservationTab> reservationTabsNew = targetDao._queryReservation_ReservationTabs(Hdate, Hno);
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
        // Synchronized to pair with the guarded assignment in getReservationTabs. Call it after
        // ReservationTab rows for this Hdate and Hno change, so the next get queries again.
        reservationTabs = null;
    }

    /** Convenient call for {@link AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
        // Only __setDaoSession sets myDao, so an object created with new and never inserted or
        // loaded through the DAO fails here.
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
        // Reflection skips transient fields by default, so the session and DAO are left out.
        // reservationTabs is printed as its current cached value, which never triggers a query.
        return ToStringBuilder.reflectionToString(this, ToStringStyle.MULTI_LINE_STYLE);
    }

    public void createId() {
        // String concatenation writes a null part as the text null. For example, Hdate "d1" with
        // Hno "3" gives "d1_3", while an unset Hno gives "d1_null". Equal Hdate and Hno pairs
        // always produce equal keys.
        String _id = getHdate() + "_" + getHno();
        set_id(_id);
    }

}
