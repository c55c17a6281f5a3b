/*
 * Holds one row of the CLOUD_CUSTOMER_TEMP table as a mutable object with a nullable Long key and
 * no relations. CloudCustomerTempDao builds it from cursor rows and binds its fields into
 * statements. Every field is an object type, so any of them, the key included, can be null and is
 * then stored as SQL NULL. An Id left null on a new row is filled from the SQLite rowid by the DAO
 * after insert. After the DAO attaches the entity, __setDaoSession stores the session and the
 * matching DAO, which delete, update and refresh require; before that, those three throw
 * DaoException.
 */
package com.obvitro.upsalon.dao;

import de.greenrobot.dao.DaoException;

import java.util.Date;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * Entity mapped to table "CLOUD_CUSTOMER_TEMP".
 */
public class CloudCustomerTemp {

    /**
     * The key column _ID is INTEGER PRIMARY KEY, the rowid alias in SQLite. Leaving this null
     * before insert lets the database choose the value, which the DAO then writes back here.
     */
    private Long Id;
    /**
     * Each String field maps to a nullable TEXT column. Null is stored as SQL NULL and an empty
     * string as an empty string, and both come back as they went in.
     */
    private String LinkCode;
    private String LinkType;
    private String CustomerCode;
    private String FirstName;
    private String LastName;
    /**
     * CustomerName is stored on its own; nothing here builds it from FirstName and LastName or
     * keeps them in step.
     */
    private String CustomerName;
    private String PhoneNum;
    private String MobileNum;
    private String Email;
    private String ZipCode;
    private String State;
    private String City;
    private String Address;
    private String CardNo;
    /**
     * The Birthday and LastVisit setters keep the Date reference passed in, so later changes to
     * that Date object also change this entity. The DAO stores both as epoch milliseconds.
     */
    private Date Birthday;
    private String EmployeeName;
    private String EmployeeCode;
    private String RecommendedName;
    private String RecommendedCode;
    /**
     * Point and SalesAmount are nullable Doubles mapped to REAL, and null stays distinct from 0.0
     * both here and in the table.
     */
    private Double Point;
    private Date LastVisit;
    private String LastServiceName;
    private String Sex;
    private Double SalesAmount;
    private String Memo;
    private String RegEmpCode;
    /**
     * Tri-state field: null, true or false, stored as NULL, 1 or 0. When read back, any nonzero
     * value counts as true.
     */
    private Boolean Hide;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient CloudCustomerTempDao myDao;

    public CloudCustomerTemp() {
    }

    /**
     * Key-only constructor; every other field stays null.
     */
    public CloudCustomerTemp(Long Id) {
        this.Id = Id;
    }

    /**
     * Full constructor that CloudCustomerTempDao.readEntity calls with arguments in column order.
     * It assigns each value as given, without checks or copies.
     */
    public CloudCustomerTemp(Long Id, String LinkCode, String LinkType, String CustomerCode, String FirstName, String LastName, String CustomerName, String PhoneNum, String MobileNum, String Email, String ZipCode, String State, String City, String Address, String CardNo, Date Birthday, String EmployeeName, String EmployeeCode, String RecommendedName, String RecommendedCode, Double Point, Date LastVisit, String LastServiceName, String Sex, Double SalesAmount, String Memo, String RegEmpCode, Boolean Hide) {
        this.Id = Id;
        this.LinkCode = LinkCode;
        this.LinkType = LinkType;
        this.CustomerCode = CustomerCode;
        this.FirstName = FirstName;
        this.LastName = LastName;
        this.CustomerName = CustomerName;
        this.PhoneNum = PhoneNum;
        this.MobileNum = MobileNum;
        this.Email = Email;
        this.ZipCode = ZipCode;
        this.State = State;
        this.City = City;
        this.Address = Address;
        this.CardNo = CardNo;
        this.Birthday = Birthday;
        this.EmployeeName = EmployeeName;
        this.EmployeeCode = EmployeeCode;
        this.RecommendedName = RecommendedName;
        this.RecommendedCode = RecommendedCode;
        this.Point = Point;
        this.LastVisit = LastVisit;
        this.LastServiceName = LastServiceName;
        this.Sex = Sex;
        this.SalesAmount = SalesAmount;
        this.Memo = Memo;
        this.RegEmpCode = RegEmpCode;
        this.Hide = Hide;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        // A null session also clears myDao, which makes the active-entity methods throw.
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getCloudCustomerTempDao() : null;
    }

    public Long getId() {
        return Id;
    }

    /**
     * CloudCustomerTempDao calls this after an insert to store the new rowid.
     */
    public void setId(Long Id) {
        this.Id = Id;
    }

    public String getLinkCode() {
        return LinkCode;
    }

    public void setLinkCode(String LinkCode) {
        this.LinkCode = LinkCode;
    }

    public String getLinkType() {
        return LinkType;
    }

    public void setLinkType(String LinkType) {
        this.LinkType = LinkType;
    }

    public String getCustomerCode() {
        return CustomerCode;
    }

    public void setCustomerCode(String CustomerCode) {
        this.CustomerCode = CustomerCode;
    }

    public String getFirstName() {
        return FirstName;
    }

    public void setFirstName(String FirstName) {
        this.FirstName = FirstName;
    }

    public String getLastName() {
        return LastName;
    }

    public void setLastName(String LastName) {
        this.LastName = LastName;
    }

    public String getCustomerName() {
        return CustomerName;
    }

    public void setCustomerName(String CustomerName) {
        this.CustomerName = CustomerName;
    }

    public String getPhoneNum() {
        return PhoneNum;
    }

    public void setPhoneNum(String PhoneNum) {
        this.PhoneNum = PhoneNum;
    }

    public String getMobileNum() {
        return MobileNum;
    }

    public void setMobileNum(String MobileNum) {
        this.MobileNum = MobileNum;
    }

    public String getEmail() {
        return Email;
    }

    public void setEmail(String Email) {
        this.Email = Email;
    }

    public String getZipCode() {
        return ZipCode;
    }

    public void setZipCode(String ZipCode) {
        this.ZipCode = ZipCode;
    }

    public String getState() {
        return State;
    }

    public void setState(String State) {
        this.State = State;
    }

    public String getCity() {
        return City;
    }

    public void setCity(String City) {
        this.City = City;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String Address) {
        this.Address = Address;
    }

    public String getCardNo() {
        return CardNo;
    }

    public void setCardNo(String CardNo) {
        this.CardNo = CardNo;
    }

    public Date getBirthday() {
        return Birthday;
    }

    public void setBirthday(Date Birthday) {
        this.Birthday = Birthday;
    }

    public String getEmployeeName() {
        return EmployeeName;
    }

    public void setEmployeeName(String EmployeeName) {
        this.EmployeeName = EmployeeName;
    }

    public String getEmployeeCode() {
        return EmployeeCode;
    }

    public void setEmployeeCode(String EmployeeCode) {
        this.EmployeeCode = EmployeeCode;
    }

    public String getRecommendedName() {
        return RecommendedName;
    }

    public void setRecommendedName(String RecommendedName) {
        this.RecommendedName = RecommendedName;
    }

    public String getRecommendedCode() {
        return RecommendedCode;
    }

    public void setRecommendedCode(String RecommendedCode) {
        this.RecommendedCode = RecommendedCode;
    }

    public Double getPoint() {
        return Point;
    }

    public void setPoint(Double Point) {
        this.Point = Point;
    }

    public Date getLastVisit() {
        return LastVisit;
    }

    public void setLastVisit(Date LastVisit) {
        this.LastVisit = LastVisit;
    }

    public String getLastServiceName() {
        return LastServiceName;
    }

    public void setLastServiceName(String LastServiceName) {
        this.LastServiceName = LastServiceName;
    }

    public String getSex() {
        return Sex;
    }

    public void setSex(String Sex) {
        this.Sex = Sex;
    }

    public Double getSalesAmount() {
        return SalesAmount;
    }

    public void setSalesAmount(Double SalesAmount) {
        this.SalesAmount = SalesAmount;
    }

    public String getMemo() {
        return Memo;
    }

    public void setMemo(String Memo) {
        this.Memo = Memo;
    }

    public String getRegEmpCode() {
        return RegEmpCode;
    }

    public void setRegEmpCode(String RegEmpCode) {
        this.RegEmpCode = RegEmpCode;
    }

    public Boolean getHide() {
        return Hide;
    }

    public void setHide(Boolean Hide) {
        this.Hide = Hide;
    }

    /** Convenient call for {@link AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }    
        // Delegates to the DAO, which deletes the row identified by this entity's Id.
        myDao.delete(this);
    }

    /** Convenient call for {@link AbstractDao#update(Object)}. Entity must attached to an entity context. */
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }    
        // Writes every column of this entity to the row whose key matches its Id.
        myDao.update(this);
    }

    /** Convenient call for {@link AbstractDao#refresh(Object)}. Entity must attached to an entity context. */
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }    
        // Reloads the fields from the row with this entity's Id, overwriting any unsaved changes
        // made through the setters.
        myDao.refresh(this);
    }

    @Override
    public String toString() {
        // Lists every non-transient field on its own line, so the session and DAO references are
        // left out.
        return ToStringBuilder.reflectionToString(this, ToStringStyle.MULTI_LINE_STYLE);
    }

}
