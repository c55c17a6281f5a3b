/*
 * Holds one row of ORDER_KITCHENMEMO and follows the same pattern as OrderItemPackage. Its session
 * link, set through __setDaoSession, is what lets delete, update and refresh reach
 * OrderKitchenmemoDao, and each of them throws while the object is unlinked. createId builds the
 * text key from six fields, so those fields have to be set before it is called.
 */
package com.obvitro.upsalon.dao;

import de.greenrobot.dao.DaoException;

import java.text.DecimalFormat;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * Entity mapped to table "ORDER_KITCHENMEMO".
 */
public class OrderKitchenmemo {

    /**
     * Text key built by createId from Hdate, Hno, PosCode, Sno, SetitemSno and Tno.
     */
    private String _id;
    private String Hdate;
    private String Hno;
    private String PosCode;
    /**
     * Sno, SetitemSno and Tno are primitives, so they default to 0 and are never null.
     */
    private int Sno;
    private int SetitemSno;
    private int Tno;
    private String KitchenmemoGrpCode;
    private String KitchenmemoCode;
    private String Note;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient OrderKitchenmemoDao myDao;

    /**
     * Leaves references null and the three int fields 0.
     */
    public OrderKitchenmemo() {
    }

    public OrderKitchenmemo(String _id) {
        this._id = _id;
    }

    /**
     * Parameters follow field declaration order, from _id through Note.
     */
    public OrderKitchenmemo(String _id, String Hdate, String Hno, String PosCode, int Sno, int SetitemSno, int Tno, String KitchenmemoGrpCode, String KitchenmemoCode, String Note) {
        this._id = _id;
        this.Hdate = Hdate;
        this.Hno = Hno;
        this.PosCode = PosCode;
        this.Sno = Sno;
        this.SetitemSno = SetitemSno;
        this.Tno = Tno;
        this.KitchenmemoGrpCode = KitchenmemoGrpCode;
        this.KitchenmemoCode = KitchenmemoCode;
        this.Note = Note;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session leaves myDao null, so delete, update and refresh then throw DaoException.
        myDao = daoSession != null ? daoSession.getOrderKitchenmemoDao() : null;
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

    public int getSetitemSno() {
        return SetitemSno;
    }

    public void setSetitemSno(int SetitemSno) {
        this.SetitemSno = SetitemSno;
    }

    public int getTno() {
        return Tno;
    }

    public void setTno(int Tno) {
        this.Tno = Tno;
    }

    public String getKitchenmemoGrpCode() {
        return KitchenmemoGrpCode;
    }

    public void setKitchenmemoGrpCode(String KitchenmemoGrpCode) {
        this.KitchenmemoGrpCode = KitchenmemoGrpCode;
    }

    public String getKitchenmemoCode() {
        return KitchenmemoCode;
    }

    public void setKitchenmemoCode(String KitchenmemoCode) {
        this.KitchenmemoCode = KitchenmemoCode;
    }

    public String getNote() {
        return Note;
    }

    public void setNote(String Note) {
        this.Note = Note;
    }

    /** Convenient call for {@link AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
        // Guard: an unlinked entity has no DAO to act through.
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
        // Prints fields one per line; the transient session fields are left out by default.
        return ToStringBuilder.reflectionToString(this, ToStringStyle.MULTI_LINE_STYLE);
    }

    public void createId() {
        // Zero-pads to at least five digits and never shortens longer numbers.
        DecimalFormat dFormat5 = new DecimalFormat("00000");
        // Example: Hdate A, Hno B, PosCode C, Sno 7, SetitemSno 0 and Tno 12 give
        // A_B_C_00007_00000_00012; a null String part is written as null.
        String _id = getHdate() + "_" + getHno() + "_" + getPosCode() + "_" + dFormat5.format(getSno()) + "_" + dFormat5.format(getSetitemSno()) + "_" + dFormat5.format(getTno());
        set_id(_id);
    }

}
