/*
 * Holds one salon appointment record as a greenDAO-style entity: plain fields with getters and
 * setters, plus lazily loaded links to employee records and to the appointment's service rows.
 * Calling __setDaoSession attaches the object to a DaoSession. Only after that can the relation
 * getters and the delete, update and refresh shortcuts reach their DAOs; before it they throw
 * DaoException. The three employee links are looked up by the string codes in EmpCode, RegEmp and
 * ModEmp, while the service rows are queried by the integer Idx. createId derives the string key
 * _id from Idx, so Idx must be set before it is called.
 */
package com.obvitro.upsalon.dao;

import de.greenrobot.dao.DaoException;

import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * Relation caches are written under a lock on the instance itself, so outside code that
 * synchronizes on an appointment competes with those writes.
 */
public class AppointmentSalon {
    /**
     * String key returned by get_id; createId fills it from Idx, so Idx 42 gives "42".
     */
    private String _id;
    /**
     * Primitive int, so it is 0 until set; it is the value passed to the service-row query and the
     * source of createId.
     */
    private int Idx;
    private String CustomerCode;

    private String CustomerCardNum;

    private String Name0 ;
    private String Name1 ;
    private String Name2 ;

    private String Callnum;
    private String Email;
    private Boolean SendEmailFlag;

    /**
     * Key that getEmpInfo uses to load the linked employee; setEmpInfo overwrites it with the
     * employee's id, or with null.
     */
    private  String EmpCode;

    private int ServiceTime;

    private String ReservationDate;

    private String ReservationTime;

    private Integer LinkIdx;
    private Integer RepeatIdx;

    private String Memo;

    private Date RegDate;

    /**
     * Key that getRegEmpInfo uses to load its employee; setRegEmpInfo overwrites it with the
     * employee's id, or with null.
     */
    private String RegEmp;

    private Date ModDate;

    /**
     * Key that getModEmpInfo uses to load its employee; setModEmpInfo overwrites it with the
     * employee's id, or with null.
     */
    private String ModEmp;

    private String CardNo;
    private Integer ServerIdx;
    private String Sd;

    private Integer StoreCode;
    private Integer RegType;

    public void setStoreCode(Integer storeCode) {
        StoreCode = storeCode;
    }

    public void setRegType(Integer regType) {
        RegType = regType;
    }

    public void setLocalIdx(Integer localIdx) {
        LocalIdx = localIdx;
    }

    public void setFirstName(String firstName) {
        FirstName = firstName;
    }

    public void setLastName(String lastName) {
        LastName = lastName;
    }

    public void setMobile(String mobile) {
        Mobile = mobile;
    }

    public void setCustomerCard(String customerCard) {
        CustomerCard = customerCard;
    }

    public void setEmployeeCode(String employeeCode) {
        EmployeeCode = employeeCode;
    }

    public void setAppointmentDate(String appointmentDate) {
        AppointmentDate = appointmentDate;
    }

    public void setAppointmentTime(String appointmentTime) {
        AppointmentTime = appointmentTime;
    }

    public void setSyncPosId(String syncPosId) {
        SyncPosId = syncPosId;
    }

    public void setOrderLink(String orderLink) {
        OrderLink = orderLink;
    }

    public void setSaleLink(String saleLink) {
        SaleLink = saleLink;
    }

    public void setEmailSendDate(Date emailSendDate) {
        EmailSendDate = emailSendDate;
    }

    public void setNote(String note) {
        Note = note;
    }

    public void setRegEmpcode(String regEmpcode) {
        RegEmpcode = regEmpcode;
    }

    public void setUpdateDate(Date updateDate) {
        UpdateDate = updateDate;
    }

    /**
     * The long constructor sets none of these fields, so after it they stay null until their
     * setters run; Java allows the setters above to use them even though they are declared later.
     */
    private Integer LocalIdx;
    private String FirstName;
    private String LastName;
    private String Mobile;
    private String CustomerCard;
    private String EmployeeCode;
    private String AppointmentDate;
    private String AppointmentTime;
    private String SyncPosId;
    private String OrderLink;
    private String SaleLink;
    private Date EmailSendDate;
    private String Note;
    private String RegEmpcode;
    private Date UpdateDate;


    /**
     * Plain holder with no DAO behind it, separate from the lazily loaded appointmentServiceSalons
     * list below; setting one leaves the other unchanged.
     */
    private List<AppointmentServiceSalon> AppointmentServiceSalonList;

    public List<AppointmentServiceSalon> getAppointmentServiceSalonList() {
        return AppointmentServiceSalonList;
    }

    public void setAppointmentServiceSalonList(List<AppointmentServiceSalon> appointmentServiceSalonList) {
        AppointmentServiceSalonList = appointmentServiceSalonList;
    }


    /**
     * Used to resolve relations
     */
    private transient DaoSession daoSession;

    /**
     * Used for active entity operations.
     */
    private transient AppointmentSalonDao myDao;

    /**
     * Fills the core stored columns in parameter order; the fields from StoreCode through
     * UpdateDate, both lists and the session stay null.
     */
    public AppointmentSalon(String _id, int Idx, String CustomerCode, String CustomerCardNum, String Name0, String Name1,
            String Name2, String Callnum, String Email, Boolean SendEmailFlag, String EmpCode, int ServiceTime,
            String ReservationDate, String ReservationTime, Integer LinkIdx, Integer RepeatIdx, String Memo,
            Date RegDate, String RegEmp, Date ModDate, String ModEmp, String CardNo, Integer ServerIdx, String Sd) {
        this._id = _id;
        this.Idx = Idx;
        this.CustomerCode = CustomerCode;
        this.CustomerCardNum = CustomerCardNum;
        this.Name0 = Name0;
        this.Name1 = Name1;
        this.Name2 = Name2;
        this.Callnum = Callnum;
        this.Email = Email;
        this.SendEmailFlag = SendEmailFlag;
        this.EmpCode = EmpCode;
        this.ServiceTime = ServiceTime;
        this.ReservationDate = ReservationDate;
        this.ReservationTime = ReservationTime;
        this.LinkIdx = LinkIdx;
        this.RepeatIdx = RepeatIdx;
        this.Memo = Memo;
        this.RegDate = RegDate;
        this.RegEmp = RegEmp;
        this.ModDate = ModDate;
        this.ModEmp = ModEmp;
        this.CardNo = CardNo;
        this.ServerIdx = ServerIdx;
        this.Sd = Sd;
    }

    /**
     * Leaves every reference field null and Idx and ServiceTime at 0; the entity stays detached
     * until __setDaoSession is called.
     */
    public AppointmentSalon() {
    }

    /**
     * Sets only the key; Idx stays 0, so calling createId on such an instance would overwrite _id
     * with "0".
     */
    public AppointmentSalon(String _id) {
        this._id = _id;
    }
    /**
     * Caches this session's AppointmentSalonDao in myDao so that delete, update and refresh need
     * no lookup; passing null clears both fields and detaches the entity.
     */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getAppointmentSalonDao() : null;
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

    public void setIdx(int idx) {
        Idx = idx;
    }

    public String getCustomerCode() {
        return CustomerCode;
    }

    public void setCustomerCode(String customerCode) {
        CustomerCode = customerCode;
    }

    public String getCustomerCardNum() {
        return CustomerCardNum;
    }

    public void setCustomerCardNum(String customerCardNum) {
        CustomerCardNum = customerCardNum;
    }

    public String getName0() {
        return Name0;
    }

    public void setName0(String name0) {
        Name0 = name0;
    }

    public String getName1() {
        return Name1;
    }

    public void setName1(String name1) {
        Name1 = name1;
    }

    public String getName2() {
        return Name2;
    }

    public void setName2(String name2) {
        Name2 = name2;
    }

    public String getCallnum() {
        return Callnum;
    }

    public void setCallnum(String callnum) {
        Callnum = callnum;
    }

    public String getEmail() {
        return Email;
    }

    public void setEmail(String email) {
        Email = email;
    }

    public Boolean getSendEmailFlag() {
        return SendEmailFlag;
    }

    public void setSendEmailFlag(Boolean sendEmailFlag) {
        SendEmailFlag = sendEmailFlag;
    }

    public String getEmpCode() {
        return EmpCode;
    }

    public void setEmpCode(String empCode) {
        EmpCode = empCode;
    }

    public int getServiceTime() {
        return ServiceTime;
    }

    public void setServiceTime(int serviceTime) {
        ServiceTime = serviceTime;
    }

    public String getReservationDate() {
        return ReservationDate;
    }

    public void setReservationDate(String reservationDate) {
        ReservationDate = reservationDate;
    }

    public String getReservationTime() {
        return ReservationTime;
    }

    public void setReservationTime(String reservationTime) {
        ReservationTime = reservationTime;
    }

    public Integer getLinkIdx() {
        return LinkIdx;
    }

    public void setLinkIdx(Integer linkIdx) {
        LinkIdx = linkIdx;
    }

    public Integer getRepeatIdx() {
        return RepeatIdx;
    }

    public void setRepeatIdx(Integer repeatIdx) {
        RepeatIdx = repeatIdx;
    }

    public String getMemo() {
        return Memo;
    }

    public void setMemo(String memo) {
        Memo = memo;
    }

    public Date getRegDate() {
        return RegDate;
    }

    public void setRegDate(Date regDate) {
        RegDate = regDate;
    }

    public String getRegEmp() {
        return RegEmp;
    }

    public void setRegEmp(String regEmp) {
        RegEmp = regEmp;
    }

    public Date getModDate() {
        return ModDate;
    }

    public void setModDate(Date modDate) {
        ModDate = modDate;
    }

    public String getModEmp() {
        return ModEmp;
    }

    public void setModEmp(String modEmp) {
        ModEmp = modEmp;
    }

    public String getCardNo() {
        return CardNo;
    }

    public void setCardNo(String cardNo) {
        CardNo = cardNo;
    }

    public Integer getServerIdx() {
        return ServerIdx;
    }

    public void setServerIdx(Integer serverIdx) {
        ServerIdx = serverIdx;
    }

    public String getSd() {
        return Sd;
    }

    public void setSd(String sd) {
        Sd = sd;
    }

    /**
     * To-one relationship, resolved on first access.
     */
    private Emp empInfo;
    /**
     * Holds the EmpCode reference that empInfo was loaded for; null means that no load has
     * happened yet, or that the last load used a null key.
     */
    private String empInfo__resolvedKey;

    /**
     * Returns the cached employee unless the key has changed since the last load; in that case it
     * loads again from EmpDao with the current EmpCode.
     */
    public Emp getEmpInfo() {
        String __key = this.EmpCode;
        // The test compares references, not string contents, so a new but equal EmpCode string set
        // through setEmpCode still causes one reload, after which the cache matches again. When
        // EmpCode is null, the resolved key is also stored as null, so every call reloads.
        if (empInfo__resolvedKey == null || empInfo__resolvedKey != __key) {
            final DaoSession daoSession = this.daoSession;
            // The session is checked only when a load is needed, so a detached entity can still
            // return a value it already cached.
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            EmpDao targetDao = daoSession.getEmpDao();
            Emp empInfoNew = targetDao.load(__key);
            // The DAO load runs outside the lock, and only the two writes are locked so the object
            // and its key are published together.
            synchronized (this) {
                empInfo = empInfoNew;
                empInfo__resolvedKey = __key;
            }
        }
        return empInfo;
    }

    /**
     * Sets the object and its key in one step. For example, passing an employee whose get_id is
     * "E7" makes EmpCode and the resolved key the same string, so the next getEmpInfo returns this
     * object without a DAO call. Passing null clears EmpCode.
     */
    public void setEmpInfo(Emp empInfo) {
        synchronized (this) {
            this.empInfo = empInfo;
            EmpCode = empInfo == null ? null : empInfo.get_id();
            empInfo__resolvedKey = EmpCode;
        }
    }

    /**
     * To-one relationship, resolved on first access.
     */
    private Emp regEmpInfo;
    /**
     * Tracks which RegEmp reference regEmpInfo was loaded for, by the same reference-comparison
     * rule as empInfo__resolvedKey.
     */
    private String regEmpInfo__resolvedKey;


    /**
     * Same lazy load as getEmpInfo, keyed by RegEmp; it throws DaoException only when a reload is
     * needed and no session is attached.
     */
    public Emp getRegEmpInfo() {
        String __key = this.RegEmp;
        if (regEmpInfo__resolvedKey == null || regEmpInfo__resolvedKey != __key) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            EmpDao targetDao = daoSession.getEmpDao();
            Emp regEmpInfoNew = targetDao.load(__key);
            synchronized (this) {
                regEmpInfo = regEmpInfoNew;
                regEmpInfo__resolvedKey = __key;
            }
        }
        return regEmpInfo;
    }

    /**
     * Keeps RegEmp and the cache in step, so the next getRegEmpInfo skips the DAO; a null argument
     * clears RegEmp.
     */
    public void setRegEmpInfo(Emp regEmpInfo) {
        synchronized (this) {
            this.regEmpInfo = regEmpInfo;
            RegEmp = regEmpInfo == null ? null : regEmpInfo.get_id();
            regEmpInfo__resolvedKey = RegEmp;
        }
    }

    /**
     * To-one relationship, resolved on first access.
     */
    private Emp modEmpInfo;
    /**
     * Tracks which ModEmp reference modEmpInfo was loaded for, under the same rules as the other
     * resolved keys.
     */
    private String modEmpInfo__resolvedKey;

    /**
     * Same lazy load as getEmpInfo, keyed by ModEmp.
     */
    public Emp getModEmpInfo() {
        String __key = this.ModEmp;
        if (modEmpInfo__resolvedKey == null || modEmpInfo__resolvedKey != __key) {
            final DaoSession daoSession = this.daoSession;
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

    /**
     * Keeps ModEmp and the cache in step, so the next getModEmpInfo skips the DAO; a null argument
     * clears ModEmp.
     */
    public void setModEmpInfo(Emp modEmpInfo) {
        synchronized (this) {
            this.modEmpInfo = modEmpInfo;
            ModEmp = modEmpInfo == null ? null : modEmpInfo.get_id();
            modEmpInfo__resolvedKey = ModEmp;
        }
    }

    /**
     * To-many relationship, resolved on first access (and after reset).
     * Changes to to-many relations are not persisted, make changes to the target entity.
     */
    private List<AppointmentServiceSalon> appointmentServiceSalons;

    /**
     * Queries the service rows once and keeps them until resetAppointmentServiceSalons clears the
     * list or setAppointmentServiceSalons replaces it.
     */
    public List<AppointmentServiceSalon> getAppointmentServiceSalons() {
        if (appointmentServiceSalons == null) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            AppointmentServiceSalonDao targetDao = daoSession.getAppointmentServiceSalonDao();
            // The query is keyed by Idx, not _id, so Idx must already hold the stored value; if
            // Idx is still 0, the query runs with 0.
            List<AppointmentServiceSalon> appointmentServiceSalonsNew = targetDao._queryAppointmentSalon_AppointmentServiceSalons(Idx);
            synchronized (this) {
                // Second null check: if two threads both ran the query, the first to take the lock
                // keeps its list and later results are dropped, so every caller sees the same
                // list.
                if (appointmentServiceSalons == null) {
                    appointmentServiceSalons = appointmentServiceSalonsNew;
                }
            }
        }
        return appointmentServiceSalons;
    }

    /**
     * Resets a to-many relationship, making the next get call to query for a fresh result.
     */
    public synchronized void resetAppointmentServiceSalons() {
        // The next getAppointmentServiceSalons call queries again, so a session must be attached
        // at that point.
        appointmentServiceSalons = null;
    }



    /**
     * Convenient call for {@link AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    public void delete() {
        // myDao is only set by __setDaoSession, so new or detached instances fail here with
        // DaoException instead of reaching a null DAO.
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
        // Writes the current field values through the DAO, which requires an attached session.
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
        // Reloads the fields from storage, replacing any unsaved changes held in memory.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.refresh(this);
    }

    public Integer getStoreCode() {
        return StoreCode;
    }

    public Integer getRegType() {
        return RegType;
    }

    public Integer getLocalIdx() {
        return LocalIdx;
    }

    public String getFirstName() {
        return FirstName;
    }

    public String getLastName() {
        return LastName;
    }

    public String getMobile() {
        return Mobile;
    }

    public String getCustomerCard() {
        return CustomerCard;
    }

    public String getEmployeeCode() {
        return EmployeeCode;
    }

    public String getAppointmentDate() {
        return AppointmentDate;
    }

    public String getAppointmentTime() {
        return AppointmentTime;
    }

    public String getSyncPosId() {
        return SyncPosId;
    }

    public String getOrderLink() {
        return OrderLink;
    }

    public String getSaleLink() {
        return SaleLink;
    }

    public Date getEmailSendDate() {
        return EmailSendDate;
    }

    public String getNote() {
        return Note;
    }

    public String getRegEmpcode() {
        return RegEmpcode;
    }

    public Date getUpdateDate() {
        return UpdateDate;
    }
    /**
     * Replaces the lazy cache directly, without locking or a query; a null argument makes the next
     * getAppointmentServiceSalons call query again.
     */
    public void setAppointmentServiceSalons(List<AppointmentServiceSalon> appointmentServiceSalons) {
        this.appointmentServiceSalons = appointmentServiceSalons;
    }
    @Override
    public String toString() {
        // Lists every field by reflection, one per line. With default settings, transient fields
        // such as daoSession and myDao are skipped, while cached relation objects and lists are
        // printed through their own toString.
        return ToStringBuilder.reflectionToString(this, ToStringStyle.MULTI_LINE_STYLE);
    }

    /**
     * Derives the key from Idx: for example, Idx 105 yields _id "105", and an unset Idx yields
     * "0".
     */
    public void createId() {
        String _id = String.valueOf(getIdx());
        set_id(_id);
    }
}
