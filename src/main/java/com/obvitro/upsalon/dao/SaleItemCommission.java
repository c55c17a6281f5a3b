/*
 * Holds one sale-item commission row as an entity. After a DaoSession is attached through
 * __setDaoSession, the row can delete, update and reload itself through its SaleItemCommissionDao,
 * and it can lazily load the Emp named by EmpCode. The loaded Emp is cached together with the key
 * it was loaded for, and setEmp keeps EmpCode and that cache in step. createId builds _id from the
 * row's own fields, so those fields must be filled in before it is called.
 */
package com.obvitro.upsalon.dao;

import de.greenrobot.dao.DaoException;

import java.text.DecimalFormat;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class SaleItemCommission {

    private String _id;
    private String Hdate;
    private String Salenum;
    private String PosCode;
    private int Sno;
    private int SetitemSno;
    private int Seq;
    private String EmpCode;
    private String CommissionType;
    private Double CommissionRate;
    private Double CommissionAmount;
    private Double CommissionChargeAmount;
    private String Sd;

    /**
     * Set only by __setDaoSession, and getEmp throws DaoException while it is null; being
     * transient, it is skipped by the reflection-based toString.
     */
    private transient DaoSession daoSession;

    private Emp emp;
    /**
     * The EmpCode reference that emp was last loaded or set for; null means nothing has been
     * resolved yet, which forces the next getEmp to load.
     */
    private String emp__resolvedKey;

    private transient SaleItemCommissionDao myDao;

    public SaleItemCommission() {
    }

    public SaleItemCommission(String _id) {
        this._id = _id;
    }

    public SaleItemCommission(String _id, String Hdate, String Salenum, String PosCode, int Sno, int SetitemSno, int Seq, String EmpCode, String CommissionType, Double CommissionRate, Double CommissionAmount, Double CommissionChargeAmount, String Sd) {
        this._id = _id;
        this.Hdate = Hdate;
        this.Salenum = Salenum;
        this.PosCode = PosCode;
        this.Sno = Sno;
        this.SetitemSno = SetitemSno;
        this.Seq = Seq;
        this.EmpCode = EmpCode;
        this.CommissionType = CommissionType;
        this.CommissionRate = CommissionRate;
        this.CommissionAmount = CommissionAmount;
        this.CommissionChargeAmount = CommissionChargeAmount;
        this.Sd = Sd;
    }

    /**
     * Passing null also clears myDao, so delete, update and refresh throw DaoException until a
     * session is attached again.
     */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getSaleItemCommissionDao() : null;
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

    public int getSeq() {
        return Seq;
    }

    public void setSeq(int Seq) {
        this.Seq = Seq;
    }

    public String getEmpCode() {
        return EmpCode;
    }

    public void setEmpCode(String EmpCode) {
        this.EmpCode = EmpCode;
    }

    public String getCommissionType() {
        return CommissionType;
    }

    public void setCommissionType(String CommissionType) {
        this.CommissionType = CommissionType;
    }

    public Double getCommissionRate() {
        return CommissionRate;
    }

    public void setCommissionRate(Double CommissionRate) {
        this.CommissionRate = CommissionRate;
    }

    public Double getCommissionAmount() {
        return CommissionAmount;
    }

    public void setCommissionAmount(Double CommissionAmount) {
        this.CommissionAmount = CommissionAmount;
    }

    public Double getCommissionChargeAmount() {
        return CommissionChargeAmount;
    }

    public void setCommissionChargeAmount(Double CommissionChargeAmount) {
        this.CommissionChargeAmount = CommissionChargeAmount;
    }

    public String getSd() {
        return Sd;
    }

    public void setSd(String Sd) {
        this.Sd = Sd;
    }
    
    public Emp getEmp() {
        String __key = this.EmpCode;
        // Loads when no key is resolved or the cached key is not the same String reference as
        // EmpCode. The load runs outside the lock, and only the paired write of emp and its key is
        // synchronized.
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
        synchronized (this) {
            this.emp = emp;
            // EmpCode is taken from the Emp, and that same reference is marked resolved, so a
            // following getEmp returns this object without loading; passing null clears EmpCode
            // too.
            EmpCode = emp == null ? null : emp.get_id();
            emp__resolvedKey = EmpCode;
        }
    }

    /** Deletes this entity through its DAO. Entity must be attached to an entity context. */
    public void delete() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }    
        myDao.delete(this);
    }

    /** Updates this entity through its DAO. Entity must be attached to an entity context. */
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }    
        myDao.update(this);
    }

    /** Reloads this entity through its DAO. Entity must be attached to an entity context. */
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }    
        myDao.refresh(this);
    }
    
    @Override
	public String toString() {
		// Lists each non-transient field one per line, including the cached emp, since
		// reflectionToString leaves transient fields out by default.
		return ToStringBuilder.reflectionToString(this, ToStringStyle.MULTI_LINE_STYLE);
	}    
    
    /**
     * Joins Hdate, Salenum padded to four digits, PosCode, and then Sno, SetitemSno and Seq each
     * padded to five digits, with underscores between them. For example, Salenum "12", PosCode
     * "P1", Sno 3, SetitemSno 0 and Seq 1 give <Hdate>_0012_P1_00003_00000_00001. The patterns
     * only set a minimum width, so 123456 prints in full.
     */
    public void createId(){

        DecimalFormat dFormat4 = new DecimalFormat("0000");
        DecimalFormat dFormat5 = new DecimalFormat("00000");
        StringBuilder builder = new StringBuilder();
        // Integer.parseInt throws NumberFormatException when Salenum is null or not a plain
        // integer, so set_id is never reached and _id keeps its old value; a null Hdate or PosCode
        // is appended as the text null.
        builder.append(getHdate()).append("_")
                .append(dFormat4.format(Integer.parseInt(getSalenum()))).append("_")
                .append(getPosCode()).append("_").append(dFormat5.format(getSno())).append("_")
                .append(dFormat5.format(getSetitemSno())).append("_").append(dFormat5.format(getSeq()));
        set_id(builder.toString());
    }
}
