/*
 * Holds one EMP_SCHEDULE_BREAK row as plain fields and builds its own composite text key in
 * createId. delete, update and refresh are forwarded to an EmpScheduleBreakDao. That DAO reference
 * comes only from __setDaoSession, so these three calls throw DaoException until a session has
 * been attached.
 */
package com.obvitro.upsalon.dao;

import de.greenrobot.dao.DaoException;

import java.text.DecimalFormat;
import java.util.Date;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * Entity mapped to table "EMP_SCHEDULE_BREAK".
 */
public class EmpScheduleBreak {

    private String _id;
    private String EmpCode;
    private String Weektype;
    /**
     * These are primitive ints, so they default to 0 and, unlike the other fields, can never be
     * null.
     */
    private int Sno;
    private int BreakSno;
    private String StartTime;
    private String EndTime;
    private String RegEmp;
    private Date RegDate;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient EmpScheduleBreakDao myDao;

    public EmpScheduleBreak() {
    }

    public EmpScheduleBreak(String _id) {
        this._id = _id;
    }

    public EmpScheduleBreak(String _id, String EmpCode, String Weektype, int Sno, int BreakSno, String StartTime, String EndTime, String RegEmp, Date RegDate) {
        this._id = _id;
        this.EmpCode = EmpCode;
        this.Weektype = Weektype;
        this.Sno = Sno;
        this.BreakSno = BreakSno;
        this.StartTime = StartTime;
        this.EndTime = EndTime;
        this.RegEmp = RegEmp;
        this.RegDate = RegDate;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        // A null session also clears myDao, which detaches the entity again.
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getEmpScheduleBreakDao() : null;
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

    public String getWeektype() {
        return Weektype;
    }

    public void setWeektype(String Weektype) {
        this.Weektype = Weektype;
    }

    public int getSno() {
        return Sno;
    }

    public void setSno(int Sno) {
        this.Sno = Sno;
    }

    public int getBreakSno() {
        return BreakSno;
    }

    public void setBreakSno(int BreakSno) {
        this.BreakSno = BreakSno;
    }

    public String getStartTime() {
        return StartTime;
    }

    public void setStartTime(String StartTime) {
        this.StartTime = StartTime;
    }

    public String getEndTime() {
        return EndTime;
    }

    public void setEndTime(String EndTime) {
        this.EndTime = EndTime;
    }

    public String getRegEmp() {
        return RegEmp;
    }

    public void setRegEmp(String RegEmp) {
        this.RegEmp = RegEmp;
    }

    public Date getRegDate() {
        return RegDate;
    }

    public void setRegDate(Date RegDate) {
        this.RegDate = RegDate;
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
        // Reflection output skips transient fields by default, so the session and the DAO are not
        // printed.
        return ToStringBuilder.reflectionToString(this, ToStringStyle.MULTI_LINE_STYLE);
    }

    /**
     * Must run after EmpCode, Weektype, Sno and BreakSno are set, because the key is rebuilt from
     * them and replaces any existing _id.
     */
    public void createId() {
        // Pads to at least five digits without cutting longer values. EmpCode E1, Weektype W, Sno
        // 3 and BreakSno 12 give E1_W_00003_00012, and 123456 prints in full.
        DecimalFormat dFormat5 = new DecimalFormat("00000");
        // A null EmpCode or Weektype appears as the text null. For the same code and week, padding
        // makes the keys sort in numeric order while both numbers stay between 0 and 99999.
        String _id = getEmpCode() + "_" + getWeektype() + "_" + dFormat5.format(getSno()) + "_" + dFormat5.format(getBreakSno());
        set_id(_id);
    }

}
