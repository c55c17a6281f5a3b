/*
 * Holds one CASHDRAW_LOG row and lets an attached instance delete, update or refresh itself
 * through the CashdrawLogDao held in myDao. Most fields are text codes and remarks, alongside a
 * nullable Double amount and a Date modification time. The DAO attaches the instance by calling
 * __setDaoSession. Before that call, or after a null session, myDao is null and the active methods
 * throw DaoException. The text primary key is not generated by the database: set it with createId
 * or set_id before inserting.
 */
package com.obvitro.upsalon.dao;

import de.greenrobot.dao.DaoException;

import java.util.Date;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * Entity mapped to table "CASHDRAW_LOG".
 */
public class CashdrawLog {

    /**
     * Primary key text. bindValues binds it without a null check, and Android's bindString rejects
     * null, so it must be set before insert.
     */
    private String _id;
    private String Hdate;
    private String Hno;
    private String CashdrawSection;
    private String PosCode;
    private String AccountCode;
    private String InputType;
    /**
     * Boxed so a missing amount stays null and is stored as SQL NULL. Unboxing it to a double
     * while it is null throws NullPointerException.
     */
    private Double Amt;
    private String Rema;
    private String Remb;
    private String Remc;
    private String Mastcode;
    private String SaleLink;
    private String BankLink;
    private String ModEmp;
    /**
     * Persisted as epoch milliseconds in an INTEGER column. Each load builds a new Date from that
     * number, so the object identity is not kept, only its millisecond value.
     */
    private Date ModDate;
    private String Sd;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient CashdrawLogDao myDao;

    public CashdrawLog() {
    }

    public CashdrawLog(String _id) {
        this._id = _id;
    }

    public CashdrawLog(String _id, String Hdate, String Hno, String CashdrawSection, String PosCode, String AccountCode, String InputType, Double Amt, String Rema, String Remb, String Remc, String Mastcode, String SaleLink, String BankLink, String ModEmp, Date ModDate, String Sd) {
        this._id = _id;
        this.Hdate = Hdate;
        this.Hno = Hno;
        this.CashdrawSection = CashdrawSection;
        this.PosCode = PosCode;
        this.AccountCode = AccountCode;
        this.InputType = InputType;
        this.Amt = Amt;
        this.Rema = Rema;
        this.Remb = Remb;
        this.Remc = Remc;
        this.Mastcode = Mastcode;
        this.SaleLink = SaleLink;
        this.BankLink = BankLink;
        this.ModEmp = ModEmp;
        this.ModDate = ModDate;
        this.Sd = Sd;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // Looks up this entity's own DAO from the session. A null session leaves myDao null and
        // detaches the instance.
        myDao = daoSession != null ? daoSession.getCashdrawLogDao() : null;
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

    public String getCashdrawSection() {
        return CashdrawSection;
    }

    public void setCashdrawSection(String CashdrawSection) {
        this.CashdrawSection = CashdrawSection;
    }

    public String getPosCode() {
        return PosCode;
    }

    public void setPosCode(String PosCode) {
        this.PosCode = PosCode;
    }

    public String getAccountCode() {
        return AccountCode;
    }

    public void setAccountCode(String AccountCode) {
        this.AccountCode = AccountCode;
    }

    public String getInputType() {
        return InputType;
    }

    public void setInputType(String InputType) {
        this.InputType = InputType;
    }

    public Double getAmt() {
        return Amt;
    }

    public void setAmt(Double Amt) {
        this.Amt = Amt;
    }

    public String getRema() {
        return Rema;
    }

    public void setRema(String Rema) {
        this.Rema = Rema;
    }

    public String getRemb() {
        return Remb;
    }

    public void setRemb(String Remb) {
        this.Remb = Remb;
    }

    public String getRemc() {
        return Remc;
    }

    public void setRemc(String Remc) {
        this.Remc = Remc;
    }

    public String getMastcode() {
        return Mastcode;
    }

    public void setMastcode(String Mastcode) {
        this.Mastcode = Mastcode;
    }

    public String getSaleLink() {
        return SaleLink;
    }

    public void setSaleLink(String SaleLink) {
        this.SaleLink = SaleLink;
    }

    public String getBankLink() {
        return BankLink;
    }

    public void setBankLink(String BankLink) {
        this.BankLink = BankLink;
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

    public String getSd() {
        return Sd;
    }

    public void setSd(String Sd) {
        this.Sd = Sd;
    }

    /** Convenient call for {@link AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
        // Instances created with new and not yet inserted or loaded were never attached by the
        // DAO, so they fail here before touching the database.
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
        // Reflection prints the declared fields one per line. The transient session and DAO
        // references are left out by this call's default.
        return ToStringBuilder.reflectionToString(this, ToStringStyle.MULTI_LINE_STYLE);
    }

    /**
     * Joins Hdate, an underscore and Hno, so "H1" and "7" give "H1_7". A null part is concatenated
     * as the text "null". Two logs with the same Hdate and Hno get the same key, so a plain insert
     * of the second violates the primary key.
     */
    public void createId() {
        String _id = getHdate() + "_" + getHno();
        set_id(_id);
    }

}
