/*
 * Holds one row of the ORDER_ACDETAIL table as a plain object: a text key, the Hdate, Hno, PosCode
 * and Sno fields, and ten free text columns Data0 to Data9. OrderACDetailDao builds instances from
 * cursor rows through the full constructor and writes them back through the getters. Once the DAO
 * attaches an instance, the instance keeps the session and its own DAO, which lets delete, update
 * and refresh work on the object itself. createId derives the key from four of the fields, so
 * those fields should be set before it is called, and it should be called before the entity is
 * inserted.
 */
package com.obvitro.upsalon.dao;

import de.greenrobot.dao.DaoException;

import java.text.DecimalFormat;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * Entity mapped to table "ORDER_ACDETAIL".
 */
public class OrderACDetail {

    private String _id;
    private String Hdate;
    private String Hno;
    private String PosCode;
    /**
     * Primitive int, so it is never null; it maps to a NOT NULL INTEGER column and is 0 on a new
     * instance.
     */
    private int Sno;
    private String Data0;
    private String Data1;
    private String Data2;
    private String Data3;
    private String Data4;
    private String Data5;
    private String Data6;
    private String Data7;
    private String Data8;
    private String Data9;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient OrderACDetailDao myDao;

    public OrderACDetail() {
    }

    public OrderACDetail(String _id) {
        this._id = _id;
    }

    /**
     * Argument order follows the column order 0 to 14, which readEntity in the DAO relies on when
     * it passes cursor values by position.
     */
    public OrderACDetail(String _id, String Hdate, String Hno, String PosCode, int Sno, String Data0, String Data1, String Data2, String Data3, String Data4, String Data5, String Data6, String Data7, String Data8, String Data9) {
        this._id = _id;
        this.Hdate = Hdate;
        this.Hno = Hno;
        this.PosCode = PosCode;
        this.Sno = Sno;
        this.Data0 = Data0;
        this.Data1 = Data1;
        this.Data2 = Data2;
        this.Data3 = Data3;
        this.Data4 = Data4;
        this.Data5 = Data5;
        this.Data6 = Data6;
        this.Data7 = Data7;
        this.Data8 = Data8;
        this.Data9 = Data9;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session clears myDao as well, which detaches the entity so the active operations
        // below throw.
        myDao = daoSession != null ? daoSession.getOrderACDetailDao() : null;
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

    public String getPosCode() {
        return PosCode;
    }

    public void setPosCode(String PosCode) {
        this.PosCode = PosCode;
    }

    public int getSno() {
        return Sno;
    }

    public void setSno(int Sno) {
        this.Sno = Sno;
    }

    public String getData0() {
        return Data0;
    }

    public void setData0(String Data0) {
        this.Data0 = Data0;
    }

    public String getData1() {
        return Data1;
    }

    public void setData1(String Data1) {
        this.Data1 = Data1;
    }

    public String getData2() {
        return Data2;
    }

    public void setData2(String Data2) {
        this.Data2 = Data2;
    }

    public String getData3() {
        return Data3;
    }

    public void setData3(String Data3) {
        this.Data3 = Data3;
    }

    public String getData4() {
        return Data4;
    }

    public void setData4(String Data4) {
        this.Data4 = Data4;
    }

    public String getData5() {
        return Data5;
    }

    public void setData5(String Data5) {
        this.Data5 = Data5;
    }

    public String getData6() {
        return Data6;
    }

    public void setData6(String Data6) {
        this.Data6 = Data6;
    }

    public String getData7() {
        return Data7;
    }

    public void setData7(String Data7) {
        this.Data7 = Data7;
    }

    public String getData8() {
        return Data8;
    }

    public void setData8(String Data8) {
        this.Data8 = Data8;
    }

    public String getData9() {
        return Data9;
    }

    public void setData9(String Data9) {
        this.Data9 = Data9;
    }

    /** Convenient call for {@link AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
        // myDao is set only through __setDaoSession, so an instance built with a constructor and
        // never attached by a session-backed DAO fails here with DaoException.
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
        // Builds a multi-line dump of the fields by reflection; this overload leaves out the two
        // transient session fields.
        return ToStringBuilder.reflectionToString(this, ToStringStyle.MULTI_LINE_STYLE);
    }

    public void createId() {
        // Pads Sno to at least five digits: 7 becomes 00007, while 123456 keeps all six digits.
        DecimalFormat dFormat5 = new DecimalFormat("00000");
        // For Hdate A1, Hno 22, PosCode P3 and Sno 7 this gives A1_22_P3_00007; any null part is
        // written as the text null.
        String _id = getHdate() + "_" + getHno() + "_" + getPosCode() + "_" + dFormat5.format(getSno());
        // The key is assigned here rather than by the database, because the DAO binds get_id as
        // the primary key and returns it unchanged after insert.
        set_id(_id);
    }

}
