/*
 * Holds one EMP_SCHEDULE row: an employee time slot identified by EmpCode, Weektype and Sno, with
 * start and end times kept as strings. Once the DAO attaches a session, getEmp loads the owning
 * Emp by EmpCode, and getEmpScheduleBreaks loads the related EmpScheduleBreak rows matched on
 * EmpCode, Weektype and Sno; both cache their results. delete, update and refresh forward to the
 * session's EmpScheduleDao and throw DaoException when the entity is detached. createId builds the
 * key from the same three fields, so those must be set first.
 */
package com.obvitro.upsalon.dao;

import de.greenrobot.dao.DaoException;

import java.text.DecimalFormat;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * Entity mapped to table EMP_SCHEDULE.
 */
public class EmpSchedule {

    private String _id;
    private String EmpCode;
    private String Weektype;
    /**
     * A primitive int, so it defaults to 0 and is never null; createId pads it to five digits.
     */
    private int Sno;
    private String StartTime;
    private String EndTime;
    private String RegEmp;
    private Date RegDate;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient EmpScheduleDao myDao;

    /**
     * Emp resolved from EmpCode, together with the EmpCode value it was resolved for.
     */
    private Emp emp;
    private String emp__resolvedKey;

    /**
     * Cached to-many result; null means it has not been loaded yet or was reset.
     */
    private List<EmpScheduleBreak> empScheduleBreaks;

    public EmpSchedule() {
    }

    public EmpSchedule(String _id) {
        this._id = _id;
    }

    public EmpSchedule(String _id, String EmpCode, String Weektype, int Sno, String StartTime, String EndTime, String RegEmp, Date RegDate) {
        this._id = _id;
        this.EmpCode = EmpCode;
        this.Weektype = Weektype;
        this.Sno = Sno;
        this.StartTime = StartTime;
        this.EndTime = EndTime;
        this.RegEmp = RegEmp;
        this.RegDate = RegDate;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getEmpScheduleDao() : null;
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

    /** To-one relationship, resolved on first access. */
    public Emp getEmp() {
        String __key = this.EmpCode;
        // The cache is reused only while emp__resolvedKey is the same String object as EmpCode;
        // otherwise, when attached, EmpDao loads the Emp by EmpCode.
        if (emp__resolvedKey == null || emp__resolvedKey != __key) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            EmpDao targetDao = daoSession.getEmpDao();
            Emp empNew = targetDao.load(__key);
            synchronized (this) {
                emp = empNew;
            	emp__resolvedKey = __key;
            }
        }
        return emp;
    }

    public void setEmp(Emp emp) {
        // EmpCode may not be null, so clearing the relation is refused rather than writing a null
        // key.
        if (emp == null) {
            throw new DaoException("To-one property 'EmpCode' has not-null constraint; cannot set to-one to null");
        }
        synchronized (this) {
            this.emp = emp;
            // EmpCode and the resolved key change together under the lock; the table changes only
            // on a later update().
            EmpCode = emp.get_id();
            emp__resolvedKey = EmpCode;
        }
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<EmpScheduleBreak> getEmpScheduleBreaks() {
        // A non-null list is returned as it is, even if EmpCode, Weektype or Sno changed after it
        // was loaded; resetEmpScheduleBreaks forces a new query.
        if (empScheduleBreaks == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            EmpScheduleBreakDao targetDao = daoSession.getEmpScheduleBreakDao();
            List<EmpScheduleBreak> empScheduleBreaksNew = targetDao._queryEmpSchedule_EmpScheduleBreaks(EmpCode, Weektype, Sno);
            synchronized (this) {
                // Checked again under the lock, so when two threads query at the same time, the
                // first list stored is kept and both return it.
                if(empScheduleBreaks == null) {
                    empScheduleBreaks = empScheduleBreaksNew;
                }
            }
        }
        return empScheduleBreaks;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetEmpScheduleBreaks() {
        empScheduleBreaks = null;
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
        // Example: EmpCode "E01", Weektype "2" and Sno 7 give "E01_2_00007". The pattern pads to
        // at least five digits without cutting longer numbers (123456 stays "123456"), and a null
        // EmpCode or Weektype is written as the text "null".
        DecimalFormat dFormat5 = new DecimalFormat("00000");
        String _id = new StringBuilder(String.valueOf(getEmpCode())).append("_").append(getWeektype()).append("_").append(dFormat5.format(getSno())).toString();
        set_id(_id);
    }

}
