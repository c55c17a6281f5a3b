/*
 * Holds one NOTICE row keyed by a text _id: a section code, an emergency flag, a title, a note,
 * start and end dates, and modification date and employee fields. __setDaoSession stores a session
 * and looks up the entity's NoticeDao. delete, update and refresh delegate to that DAO and throw
 * DaoException while none is set. createId builds the key from Hdate and Hno, so both must be set
 * before it is called.
 */
package com.obvitro.upsalon.dao;

import de.greenrobot.dao.DaoException;

import java.util.Date;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * Entity mapped to table "NOTICE".
 */
public class Notice {

    private String _id;
    private String Hdate;
    private String Hno;
    private String NoticeSection;
    /**
     * A Boolean object rather than a boolean, so the flag can be absent (null) as well as true or
     * false.
     */
    private Boolean EmergencyFlag;
    private String Title;
    private String Note;
    /**
     * Startdate and Enddate are held by reference: the getters and setters below return and store
     * the same Date instance, so changing it outside changes the entity.
     */
    private Date Startdate;
    private Date Enddate;
    private Date ModDate;
    private String ModEmp;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient NoticeDao myDao;

    public Notice() {
    }

    public Notice(String _id) {
        this._id = _id;
    }

    public Notice(String _id, String Hdate, String Hno, String NoticeSection, Boolean EmergencyFlag, String Title, String Note, Date Startdate, Date Enddate, Date ModDate, String ModEmp) {
        this._id = _id;
        this.Hdate = Hdate;
        this.Hno = Hno;
        this.NoticeSection = NoticeSection;
        this.EmergencyFlag = EmergencyFlag;
        this.Title = Title;
        this.Note = Note;
        this.Startdate = Startdate;
        this.Enddate = Enddate;
        this.ModDate = ModDate;
        this.ModEmp = ModEmp;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session clears myDao too, detaching the entity.
        myDao = daoSession != null ? daoSession.getNoticeDao() : null;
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

    public String getNoticeSection() {
        return NoticeSection;
    }

    public void setNoticeSection(String NoticeSection) {
        this.NoticeSection = NoticeSection;
    }

    public Boolean getEmergencyFlag() {
        return EmergencyFlag;
    }

    public void setEmergencyFlag(Boolean EmergencyFlag) {
        this.EmergencyFlag = EmergencyFlag;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String Title) {
        this.Title = Title;
    }

    public String getNote() {
        return Note;
    }

    public void setNote(String Note) {
        this.Note = Note;
    }

    public Date getStartdate() {
        return Startdate;
    }

    public void setStartdate(Date Startdate) {
        this.Startdate = Startdate;
    }

    public Date getEnddate() {
        return Enddate;
    }

    public void setEnddate(Date Enddate) {
        this.Enddate = Enddate;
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
        // An entity created with new stays detached until a session is set, so this check throws
        // for it.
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
        // reflectionToString prints each field by reflection, one per line. Its default settings
        // leave out transient fields such as daoSession and myDao.
        return ToStringBuilder.reflectionToString(this, ToStringStyle.MULTI_LINE_STYLE);
    }

    public void createId() {
        // The key joins Hdate and Hno with an underscore, e.g. "D1" and "7" give "D1_7". String
        // concatenation turns a null part into the text "null".
        String _id = getHdate() + "_" + getHno();
        set_id(_id);
    }

}
