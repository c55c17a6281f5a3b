/*
 * Holds one row of the CUSTOMER table in nullable fields keyed by the text _id. Once CustomerDao
 * has attached it, it can delete, update or refresh itself. CustomerDao.readEntity fills an
 * instance through the all-fields constructor, and CustomerDao.bindValues writes it back through
 * the getters, skipping null values. CustomerDao.attachEntity then calls __setDaoSession so myDao
 * is set. An instance made with new stays detached until then, and its active methods throw.
 * createId derives the key from CustomerCode, so it must run after that code is set and before the
 * row is first written.
 */
package com.obvitro.upsalon.dao;

import de.greenrobot.dao.DaoException;

import java.util.Date;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * Entity mapped to table "CUSTOMER".
 */
public class Customer {

    /**
     * Primary key. CustomerDao binds it as parameter 1 with no null check and reads it back
     * without isNull, so it must be set before the row is written, for example by createId.
     */
    private String _id;
    private String CustomerCode;
    private String CustomerGrpCode;
    private String Name0;
    private String Name1;
    private String Name2;
    private String SexType;
    private String Callnum0;
    private String Callnum1;
    private String Cardnum;
    private String Email;
    private String Address0;
    private String Address1;
    private String Address2;
    private String Address3;
    private String Address4;
    private String Address5;
    private String Image;
    private String Memo;
    /**
     * Three states: CustomerDao stores true as 1, false as 0, and null as SQL NULL in the INTEGER
     * HIDE column. Any non-zero stored value reads back as true.
     */
    private Boolean Hide;
    /**
     * Persisted as epoch milliseconds from Date.getTime in the INTEGER MOD_DATE column and rebuilt
     * with new Date(long), so time zone plays no part in storage.
     */
    private Date ModDate;
    private String ModEmp;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient CustomerDao myDao;

    public Customer() {
    }

    public Customer(String _id) {
        this._id = _id;
    }

    /**
     * Argument order matches the CUSTOMER column order, 0 _id through 21 ModEmp.
     * CustomerDao.readEntity passes cursor values into it by position, so reordering parameters
     * without changing that call puts values in the wrong fields.
     */
    public Customer(String _id, String CustomerCode, String CustomerGrpCode, String Name0, String Name1, String Name2, String SexType, String Callnum0, String Callnum1, String Cardnum, String Email, String Address0, String Address1, String Address2, String Address3, String Address4, String Address5, String Image, String Memo, Boolean Hide, Date ModDate, String ModEmp) {
        this._id = _id;
        this.CustomerCode = CustomerCode;
        this.CustomerGrpCode = CustomerGrpCode;
        this.Name0 = Name0;
        this.Name1 = Name1;
        this.Name2 = Name2;
        this.SexType = SexType;
        this.Callnum0 = Callnum0;
        this.Callnum1 = Callnum1;
        this.Cardnum = Cardnum;
        this.Email = Email;
        this.Address0 = Address0;
        this.Address1 = Address1;
        this.Address2 = Address2;
        this.Address3 = Address3;
        this.Address4 = Address4;
        this.Address5 = Address5;
        this.Image = Image;
        this.Memo = Memo;
        this.Hide = Hide;
        this.ModDate = ModDate;
        this.ModEmp = ModEmp;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        // Caches this session's CustomerDao for the active methods below. Passing null detaches
        // the entity, and delete, update and refresh then throw DaoException.
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getCustomerDao() : null;
    }

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getCustomerCode() {
        return CustomerCode;
    }

    public void setCustomerCode(String CustomerCode) {
        this.CustomerCode = CustomerCode;
    }

    public String getCustomerGrpCode() {
        return CustomerGrpCode;
    }

    public void setCustomerGrpCode(String CustomerGrpCode) {
        this.CustomerGrpCode = CustomerGrpCode;
    }

    public String getName0() {
        return Name0;
    }

    public void setName0(String Name0) {
        this.Name0 = Name0;
    }

    public String getName1() {
        return Name1;
    }

    public void setName1(String Name1) {
        this.Name1 = Name1;
    }

    public String getName2() {
        return Name2;
    }

    public void setName2(String Name2) {
        this.Name2 = Name2;
    }

    public String getSexType() {
        return SexType;
    }

    public void setSexType(String SexType) {
        this.SexType = SexType;
    }

    public String getCallnum0() {
        return Callnum0;
    }

    public void setCallnum0(String Callnum0) {
        this.Callnum0 = Callnum0;
    }

    public String getCallnum1() {
        return Callnum1;
    }

    public void setCallnum1(String Callnum1) {
        this.Callnum1 = Callnum1;
    }

    public String getCardnum() {
        return Cardnum;
    }

    public void setCardnum(String Cardnum) {
        this.Cardnum = Cardnum;
    }

    public String getEmail() {
        return Email;
    }

    public void setEmail(String Email) {
        this.Email = Email;
    }

    public String getAddress0() {
        return Address0;
    }

    public void setAddress0(String Address0) {
        this.Address0 = Address0;
    }

    public String getAddress1() {
        return Address1;
    }

    public void setAddress1(String Address1) {
        this.Address1 = Address1;
    }

    public String getAddress2() {
        return Address2;
    }

    public void setAddress2(String Address2) {
        this.Address2 = Address2;
    }

    public String getAddress3() {
        return Address3;
    }

    public void setAddress3(String Address3) {
        this.Address3 = Address3;
    }

    public String getAddress4() {
        return Address4;
    }

    public void setAddress4(String Address4) {
        this.Address4 = Address4;
    }

    public String getAddress5() {
        return Address5;
    }

    public void setAddress5(String Address5) {
        this.Address5 = Address5;
    }

    public String getImage() {
        return Image;
    }

    public void setImage(String Image) {
        this.Image = Image;
    }

    public String getMemo() {
        return Memo;
    }

    public void setMemo(String Memo) {
        this.Memo = Memo;
    }

    public Boolean getHide() {
        return Hide;
    }

    public void setHide(Boolean Hide) {
        this.Hide = Hide;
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

    /** Convenient call for {@link AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
        // myDao is set only by __setDaoSession. An instance built with new and never attached by
        // CustomerDao.attachEntity stops here before any database work.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }    
        myDao.delete(this);
    }

    /** Convenient call for {@link AbstractDao#update(Object)}. Entity must attached to an entity context. */
    public void update() {
        // The DAO finds the row to update through getKey, which returns _id. Changing _id after
        // loading therefore targets a different row, or none.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }    
        myDao.update(this);
    }

    /** Convenient call for {@link AbstractDao#refresh(Object)}. Entity must attached to an entity context. */
    public void refresh() {
        // Reloads every column of the row whose _id matches and overwrites these fields through
        // CustomerDao.readEntity(Cursor, Customer, int), nulls included.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }    
        myDao.refresh(this);
    }

    @Override
    public String toString() {
        // Prints every field on its own line by reflection. daoSession and myDao are transient,
        // and reflectionToString leaves transient fields out by default.
        return ToStringBuilder.reflectionToString(this, ToStringStyle.MULTI_LINE_STYLE);
    }

    /**
     * Uses CustomerCode as the key, so CustomerCode "C001" gives _id "C001". A null CustomerCode
     * gives a null key, and two customers with the same code map to the same row.
     */
    public void createId() {
        String _id = getCustomerCode();
        set_id(_id);
    }

}
