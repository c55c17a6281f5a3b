/*
 * Holds one tip record tied to a sale and persisted through greenDAO. Plain fields mirror its
 * columns, and four of the string fields also act as foreign keys that lazily resolve to BasD and
 * Emp objects through the attached DaoSession. __setDaoSession must run with a non-null session
 * before any relation getter, delete, update or refresh is used, or those throw DaoException. Each
 * resolved object is cached beside the key reference it was loaded for, and each relation setter
 * rewrites the key and the cache together. createId derives the string primary key from the date,
 * sale number, POS code and sequence number.
 */
package com.obvitro.upsalon.dao;

import de.greenrobot.dao.DaoException;

import java.text.DecimalFormat;
import java.util.Date;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class SaleTip {

    /**
     * String primary key; within this class it is filled only by a constructor, set_id or
     * createId.
     */
    private String _id;
    private String Hdate;
    private String Salenum;
    private String PosCode;
    /**
     * Primitive, so it is 0 until set; createId pads it to at least five digits.
     */
    private int Sno;
    private String PaymentSection;
    private String AppType;
    private String CashdrawSection;
    /**
     * Boxed, so unlike Sno it can hold null.
     */
    private Double Payamt;
    private String TipEmp;
    private String ModEmp;
    private Date ModDate;
    private String TipPosCode;
    private String Sd;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient SaleTipDao myDao;

    /**
     * Cached BasD for CashdrawSection, paired with the key reference it was loaded for; the getter
     * reloads when the two references differ.
     */
    private BasD cashdrawSectionInfo;
    private String cashdrawSectionInfo__resolvedKey;

    private Emp modEmpInfo;
    private String modEmpInfo__resolvedKey;

    /**
     * Cached BasD for PaymentSection, following the same key-pairing rule as the cashdraw cache.
     */
    private BasD paymentSectionInfo;
    private String paymentSectionInfo__resolvedKey;

    private Emp tipEmpInfo;
    private String tipEmpInfo__resolvedKey;


    public SaleTip() {
    }

    public SaleTip(String _id) {
        this._id = _id;
    }

    public SaleTip(String _id, String Hdate, String Salenum, String PosCode, int Sno, String PaymentSection, String AppType, String CashdrawSection, Double Payamt, String TipEmp, String ModEmp, Date ModDate, String TipPosCode, String Sd) {
        this._id = _id;
        this.Hdate = Hdate;
        this.Salenum = Salenum;
        this.PosCode = PosCode;
        this.Sno = Sno;
        this.PaymentSection = PaymentSection;
        this.AppType = AppType;
        this.CashdrawSection = CashdrawSection;
        this.Payamt = Payamt;
        this.TipEmp = TipEmp;
        this.ModEmp = ModEmp;
        this.ModDate = ModDate;
        this.TipPosCode = TipPosCode;
        this.Sd = Sd;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // myDao is derived from the session, so passing null clears both and makes delete, update
        // and refresh throw.
        myDao = daoSession != null ? daoSession.getSaleTipDao() : null;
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

    public String getPaymentSection() {
        return PaymentSection;
    }

    public void setPaymentSection(String PaymentSection) {
        this.PaymentSection = PaymentSection;
    }

    public String getAppType() {
        return AppType;
    }

    public void setAppType(String AppType) {
        this.AppType = AppType;
    }

    public String getCashdrawSection() {
        return CashdrawSection;
    }

    public void setCashdrawSection(String CashdrawSection) {
        this.CashdrawSection = CashdrawSection;
    }

    public Double getPayamt() {
        return Payamt;
    }

    public void setPayamt(Double Payamt) {
        this.Payamt = Payamt;
    }

    public String getTipEmp() {
        return TipEmp;
    }

    public void setTipEmp(String TipEmp) {
        this.TipEmp = TipEmp;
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

    public String getTipPosCode() {
        return TipPosCode;
    }

    public void setTipPosCode(String TipPosCode) {
        this.TipPosCode = TipPosCode;
    }

    public String getSd() {
        return Sd;
    }

    public void setSd(String Sd) {
        this.Sd = Sd;
    }

    /** To-one relationship, resolved on first access. */
    public BasD getPaymentSectionInfo() {
        String __key = this.PaymentSection;
        // Reloads when nothing has been resolved yet or the key reference has changed. The check
        // is by identity, so an equal but distinct String also triggers a load, and a null
        // PaymentSection keeps the resolved key null and loads on every call.
        if (paymentSectionInfo__resolvedKey == null || paymentSectionInfo__resolvedKey != __key) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            BasDDao targetDao = daoSession.getBasDDao();
            BasD paymentSectionInfoNew = targetDao.load(__key);
            // The load runs outside the lock; only the paired writes of object and key happen
            // under this entity's lock, so two threads may both load and the last write stays.
            synchronized (this) {
                paymentSectionInfo = paymentSectionInfoNew;
            	paymentSectionInfo__resolvedKey = __key;
            }
        }
        return paymentSectionInfo;
    }

    public void setPaymentSectionInfo(BasD paymentSectionInfo) {
        synchronized (this) {
            this.paymentSectionInfo = paymentSectionInfo;
            // Keeps the foreign key in step with the object: a null object clears PaymentSection,
            // otherwise it takes the target's _id.
            PaymentSection = paymentSectionInfo == null ? null : paymentSectionInfo.get_id();
            // Recording the same reference as resolved lets the next getter call return this
            // object without a database load.
            paymentSectionInfo__resolvedKey = PaymentSection;
        }
    }

    /** To-one relationship, resolved on first access. */
    public BasD getCashdrawSectionInfo() {
        String __key = this.CashdrawSection;
        // Same lazy-load rule as getPaymentSectionInfo, keyed on CashdrawSection.
        if (cashdrawSectionInfo__resolvedKey == null || cashdrawSectionInfo__resolvedKey != __key) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            BasDDao targetDao = daoSession.getBasDDao();
            BasD cashdrawSectionInfoNew = targetDao.load(__key);
            synchronized (this) {
                cashdrawSectionInfo = cashdrawSectionInfoNew;
            	cashdrawSectionInfo__resolvedKey = __key;
            }
        }
        return cashdrawSectionInfo;
    }

    public void setCashdrawSectionInfo(BasD cashdrawSectionInfo) {
        synchronized (this) {
            this.cashdrawSectionInfo = cashdrawSectionInfo;
            CashdrawSection = cashdrawSectionInfo == null ? null : cashdrawSectionInfo.get_id();
            cashdrawSectionInfo__resolvedKey = CashdrawSection;
        }
    }

    /** To-one relationship, resolved on first access. */
    public Emp getTipEmpInfo() {
        String __key = this.TipEmp;
        // Keyed on TipEmp and loaded through EmpDao; otherwise identical to the BasD relations
        // above.
        if (tipEmpInfo__resolvedKey == null || tipEmpInfo__resolvedKey != __key) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            EmpDao targetDao = daoSession.getEmpDao();
            Emp tipEmpInfoNew = targetDao.load(__key);
            synchronized (this) {
                tipEmpInfo = tipEmpInfoNew;
            	tipEmpInfo__resolvedKey = __key;
            }
        }
        return tipEmpInfo;
    }

    public void setTipEmpInfo(Emp tipEmpInfo) {
        synchronized (this) {
            this.tipEmpInfo = tipEmpInfo;
            TipEmp = tipEmpInfo == null ? null : tipEmpInfo.get_id();
            tipEmpInfo__resolvedKey = TipEmp;
        }
    }

    /** To-one relationship, resolved on first access. */
    public Emp getModEmpInfo() {
        String __key = this.ModEmp;
        // Keyed on ModEmp; it shares the load-and-cache rule of the other to-one getters.
        if (modEmpInfo__resolvedKey == null || modEmpInfo__resolvedKey != __key) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            EmpDao targetDao = daoSession.getEmpDao();
            Emp modEmpInfoNew = targetDao.load(__key);
            synchronized (this) {
                modEmpInfo = modEmpInfoNew;
            	modEmpInfo__resolvedKey = __key;
            }
        }
        return modEmpInfo;
    }

    public void setModEmpInfo(Emp modEmpInfo) {
        synchronized (this) {
            this.modEmpInfo = modEmpInfo;
            ModEmp = modEmpInfo == null ? null : modEmpInfo.get_id();
            modEmpInfo__resolvedKey = ModEmp;
        }
    }

    /** Convenient call for {@link AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
        // myDao is set only by __setDaoSession with a non-null session, so an entity built with
        // new and never attached fails here.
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
        // Reflection output lists the non-static fields, including the cached relation objects; by
        // the library's defaults the transient session and DAO are skipped.
        return ToStringBuilder.reflectionToString(this, ToStringStyle.MULTI_LINE_STYLE);
    }

	/**
	 * Builds the key as Hdate, Salenum as at least four digits, PosCode, and Sno as at least five
	 * digits, joined by underscores. For example, Salenum "37", PosCode "P1" and Sno 12 give
	 * h_0037_P1_00012 for an Hdate of h. Longer numbers are not truncated, so Salenum "123456"
	 * stays 123456.
	 */
	public void createId() {
		DecimalFormat dFormat4 = new DecimalFormat("0000");
		DecimalFormat dFormat5 = new DecimalFormat("00000");
		// Integer.parseInt throws NumberFormatException when Salenum is null or not an integer,
		// and _id then stays unchanged. A null Hdate or PosCode is concatenated as the text null.
		String _id =""+getHdate() +"_"+dFormat4.format(Integer.parseInt(getSalenum())) +"_" + getPosCode()+"_" +dFormat5.format(getSno());
		set_id(_id);
	}

}
