/*
 * A mutable copy of one SALE_FLEXGIFT row: card, balance, points, reference and status data tied
 * to a sale header and to the line positions Sno and SetitemSno. SaleFlexgiftDao fills it from a
 * cursor and attaches it, after which delete, update and refresh work on the entity itself.
 * createId composes the text key from the header fields and both line numbers, so those five
 * fields must be set first.
 */
package com.obvitro.upsalon.dao;

import de.greenrobot.dao.DaoException;

import java.text.DecimalFormat;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * Entity mapped to table "SALE_FLEXGIFT".
 */
public class SaleFlexgift {

    private String _id;
    private String Hdate;
    private String Salenum;
    private String PosCode;
    private int Sno;
    /**
     * A second line number; like Sno it is a primitive stored in a NOT NULL column, and it is part
     * of the key.
     */
    private int SetitemSno;
    private String Cardnum;
    private Double AmountBalance;
    private String Appno;
    private String ExtData;
    private Double PointBalance;
    private Double ChangePoint;
    private String RefNo;
    private String AccessCode;
    /**
     * The only nullable integer field; it stays null until a value is stored.
     */
    private Integer Status;
    private String Sd;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient SaleFlexgiftDao myDao;

    /**
     * Leaves Sno and SetitemSno at 0 and every other field null.
     */
    public SaleFlexgift() {
    }

    public SaleFlexgift(String _id) {
        this._id = _id;
    }

    /**
     * The argument order matches the columns that SaleFlexgiftDao.readEntity reads.
     */
    public SaleFlexgift(String _id, String Hdate, String Salenum, String PosCode, int Sno, int SetitemSno, String Cardnum, Double AmountBalance, String Appno, String ExtData, Double PointBalance, Double ChangePoint, String RefNo, String AccessCode, Integer Status, String Sd) {
        this._id = _id;
        this.Hdate = Hdate;
        this.Salenum = Salenum;
        this.PosCode = PosCode;
        this.Sno = Sno;
        this.SetitemSno = SetitemSno;
        this.Cardnum = Cardnum;
        this.AmountBalance = AmountBalance;
        this.Appno = Appno;
        this.ExtData = ExtData;
        this.PointBalance = PointBalance;
        this.ChangePoint = ChangePoint;
        this.RefNo = RefNo;
        this.AccessCode = AccessCode;
        this.Status = Status;
        this.Sd = Sd;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        // Passing null detaches the entity: myDao becomes null, and the active operations below
        // then throw.
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getSaleFlexgiftDao() : null;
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

    public String getSalenum() {
        return Salenum;
    }

    public void setSalenum(String Salenum) {
        this.Salenum = Salenum;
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

    public String getCardnum() {
        return Cardnum;
    }

    public void setCardnum(String Cardnum) {
        this.Cardnum = Cardnum;
    }

    public Double getAmountBalance() {
        return AmountBalance;
    }

    public void setAmountBalance(Double AmountBalance) {
        this.AmountBalance = AmountBalance;
    }

    public String getAppno() {
        return Appno;
    }

    public void setAppno(String Appno) {
        this.Appno = Appno;
    }

    public String getExtData() {
        return ExtData;
    }

    public void setExtData(String ExtData) {
        this.ExtData = ExtData;
    }

    public Double getPointBalance() {
        return PointBalance;
    }

    public void setPointBalance(Double PointBalance) {
        this.PointBalance = PointBalance;
    }

    public Double getChangePoint() {
        return ChangePoint;
    }

    public void setChangePoint(Double ChangePoint) {
        this.ChangePoint = ChangePoint;
    }

    public String getRefNo() {
        return RefNo;
    }

    public void setRefNo(String RefNo) {
        this.RefNo = RefNo;
    }

    public String getAccessCode() {
        return AccessCode;
    }

    public void setAccessCode(String AccessCode) {
        this.AccessCode = AccessCode;
    }

    public Integer getStatus() {
        return Status;
    }

    public void setStatus(Integer Status) {
        this.Status = Status;
    }

    public String getSd() {
        return Sd;
    }

    public void setSd(String Sd) {
        this.Sd = Sd;
    }

    /** Convenient call for {@link AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
        // Each active operation refuses to run without an attached DAO and throws DaoException.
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
        // A multi-line dump of the fields by reflection; the transient session fields are left out
        // by default.
        return ToStringBuilder.reflectionToString(this, ToStringStyle.MULTI_LINE_STYLE);
    }

    public void createId() {
        // Salenum is padded to at least four digits, and Sno and SetitemSno to at least five.
        DecimalFormat dFormat4 = new DecimalFormat("0000");
        DecimalFormat dFormat5 = new DecimalFormat("00000");
        // For example, Hdate "H1", Salenum "42", PosCode "P1", Sno 3 and SetitemSno 1 give
        // "H1_0042_P1_00003_00001". A null or non-numeric Salenum makes Integer.parseInt throw
        // NumberFormatException, and a null Hdate or PosCode appears as "null".
        String _id = getHdate() + "_" + dFormat4.format(Integer.parseInt(getSalenum())) + "_" + getPosCode() + "_" + dFormat5.format(getSno()) + "_" + dFormat5.format(getSetitemSno());
        set_id(_id);
    }

}
