/*
 * Holds one payment line of a sale as an entity: plain columns, plus to-one links to an employee,
 * a detail record, a signature, added points, a payment-section record and a tip. The employee and
 * payment-section links follow the CancelEmp and PaymentSection columns. The detail, signature,
 * added-points and tip links all share this entity's own _id, so their setters rewrite _id. Each
 * link getter loads from the DaoSession on a cache miss and stores the result with the key it
 * used. delete, update and refresh go through the DAO set by __setDaoSession, so that call must
 * come first, and createId builds _id from Hdate, Salenum, PosCode and Sno.
 */
package com.obvitro.upsalon.dao;

import de.greenrobot.dao.DaoException;

import java.text.DecimalFormat;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class SaleAC {

    /**
     * Starts as false rather than null, and neither constructor touches it, so it keeps that
     * default until setIsVoided is called.
     */
    private Boolean isVoided=false;
    /**
     * Primary key, normally built by createId; it is also the lookup key for the detail,
     * signature, added-points and tip links, so assigning a new value makes those links load again
     * on their next access.
     */
    private String _id;
    private String Hdate;
    /**
     * Held as text, but createId parses it with Integer.parseInt, so it must hold a plain integer
     * before an id can be built.
     */
    private String Salenum;
    private String PosCode;
    /**
     * Primitive int, so it reads as 0 when never set; createId pads it to five digits.
     */
    private int Sno;
    private String CashdrawSection;
    /**
     * Key that getPaymentSectionInfo uses to load a BasD; setPaymentSectionInfo keeps this column
     * and the cached object in step.
     */
    private String PaymentSection;
    private String Idtype;
    private String Idstr;
    private String AppType;
    private String AppNum;
    private String AppDate;
    private Double Payamt;
    private String Expdate;
    private Integer Inmm;
    private String Cardname;
    private String CardCompanySection;
    private String CardCompanyName;
    private String CardCompanyNo;
    private String InCode;
    private String InName;
    private String Cardswip;
    private Double Pretip;
    private Integer CancelSno;
    /**
     * Key of the employee loaded by getCancelEmpInfo; setCancelEmpInfo overwrites it with that
     * employee's _id, or with null.
     */
    private String CancelEmp;
    private Boolean SettleEnd;
    private java.util.Date ModDate;
    private String ModEmp;
    private String PaymentPosCode;
    private String Sd;

    /**
     * Cached employee and the key it was loaded for; getCancelEmpInfo reuses the cache only while
     * the stored key is the very same String object as CancelEmp.
     */
    private Emp cancelEmpInfo;
    private String cancelEmpInfo__resolvedKey;

    /**
     * Cached detail record; like the signature, added-points and tip caches it is keyed by _id,
     * not by a separate foreign-key column.
     */
    private SaleACDetail saleACDetailInfo;
    private String saleACDetailInfo__resolvedKey;

    private SaleSign saleSignInfo;
    private String saleSignInfo__resolvedKey;

    private SaleAddpoint saleAddpointInfo;
    private String saleAddpointInfo__resolvedKey;

    private BasD paymentSectionInfo;
    private String paymentSectionInfo__resolvedKey;

    private SaleTip saleTip;
    private String saleTip__resolvedKey;

    /**
     * Not filled by either constructor, so these stay null until their own setters are called.
     */
    private SaleH saleH;
    private String saleTipPaymentSection;
    private String saleTipAppType;

    /** Used for active entity operations. */
    private transient SaleACDao myDao;

    /**
     * Transient, so Java serialization and the reflective toString skip it; null means detached,
     * and then any lazy getter that misses its cache throws DaoException.
     */
    private transient DaoSession daoSession;


    public SaleAC() {
    }

    public SaleAC(String _id) {
        this._id = _id;
    }

    /**
     * Sets every column field but leaves isVoided at false, the link caches empty and the fields
     * after Sd null, so each link loads on its first access.
     */
    public SaleAC(String _id, String Hdate, String Salenum, String PosCode, int Sno, String CashdrawSection, String PaymentSection, String Idtype, String Idstr, String AppType, String AppNum, String AppDate, Double Payamt, String Expdate, Integer Inmm, String Cardname, String CardCompanySection, String CardCompanyName, String CardCompanyNo, String InCode, String InName, String Cardswip, Double Pretip, Integer CancelSno, String CancelEmp, Boolean SettleEnd, java.util.Date ModDate, String ModEmp, String PaymentPosCode, String Sd) {
        this._id = _id;
        this.Hdate = Hdate;
        this.Salenum = Salenum;
        this.PosCode = PosCode;
        this.Sno = Sno;
        this.CashdrawSection = CashdrawSection;
        this.PaymentSection = PaymentSection;
        this.Idtype = Idtype;
        this.Idstr = Idstr;
        this.AppType = AppType;
        this.AppNum = AppNum;
        this.AppDate = AppDate;
        this.Payamt = Payamt;
        this.Expdate = Expdate;
        this.Inmm = Inmm;
        this.Cardname = Cardname;
        this.CardCompanySection = CardCompanySection;
        this.CardCompanyName = CardCompanyName;
        this.CardCompanyNo = CardCompanyNo;
        this.InCode = InCode;
        this.InName = InName;
        this.Cardswip = Cardswip;
        this.Pretip = Pretip;
        this.CancelSno = CancelSno;
        this.CancelEmp = CancelEmp;
        this.SettleEnd = SettleEnd;
        this.ModDate = ModDate;
        this.ModEmp = ModEmp;
        this.PaymentPosCode = PaymentPosCode;
        this.Sd = Sd;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        // Attaching and detaching happen together: passing null clears both the session and myDao,
        // after which delete, update and refresh throw.
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getSaleACDao() : null;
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

    public String getCashdrawSection() {
        return CashdrawSection;
    }

    public void setCashdrawSection(String CashdrawSection) {
        this.CashdrawSection = CashdrawSection;
    }

    public String getPaymentSection() {
        return PaymentSection;
    }

    public void setPaymentSection(String PaymentSection) {
        this.PaymentSection = PaymentSection;
    }

    public String getIdtype() {
        return Idtype;
    }

    public void setIdtype(String Idtype) {
        this.Idtype = Idtype;
    }

    public String getIdstr() {
        return Idstr;
    }

    public void setIdstr(String Idstr) {
        this.Idstr = Idstr;
    }

    public String getAppType() {
        return AppType;
    }

    public void setAppType(String AppType) {
        this.AppType = AppType;
    }

    public String getAppNum() {
        return AppNum;
    }

    public void setAppNum(String AppNum) {
        this.AppNum = AppNum;
    }

    public String getAppDate() {
        return AppDate;
    }

    public void setAppDate(String AppDate) {
        this.AppDate = AppDate;
    }

    public Double getPayamt() {
        return Payamt;
    }

    public void setPayamt(Double Payamt) {
        this.Payamt = Payamt;
    }

    public String getExpdate() {
        return Expdate;
    }

    public void setExpdate(String Expdate) {
        this.Expdate = Expdate;
    }

    public Integer getInmm() {
        return Inmm;
    }

    public void setInmm(Integer Inmm) {
        this.Inmm = Inmm;
    }

    public String getCardname() {
        return Cardname;
    }

    public void setCardname(String Cardname) {
        this.Cardname = Cardname;
    }

    public String getCardCompanySection() {
        return CardCompanySection;
    }

    public void setCardCompanySection(String CardCompanySection) {
        this.CardCompanySection = CardCompanySection;
    }

    public String getCardCompanyName() {
        return CardCompanyName;
    }

    public void setCardCompanyName(String CardCompanyName) {
        this.CardCompanyName = CardCompanyName;
    }

    public String getCardCompanyNo() {
        return CardCompanyNo;
    }

    public void setCardCompanyNo(String CardCompanyNo) {
        this.CardCompanyNo = CardCompanyNo;
    }

    public String getInCode() {
        return InCode;
    }

    public void setInCode(String InCode) {
        this.InCode = InCode;
    }

    public String getInName() {
        return InName;
    }

    public void setInName(String InName) {
        this.InName = InName;
    }

    public String getCardswip() {
        return Cardswip;
    }

    public void setCardswip(String Cardswip) {
        this.Cardswip = Cardswip;
    }

    public Double getPretip() {
        return Pretip;
    }

    public void setPretip(Double Pretip) {
        this.Pretip = Pretip;
    }

    public Integer getCancelSno() {
        return CancelSno;
    }

    public void setCancelSno(Integer CancelSno) {
        this.CancelSno = CancelSno;
    }

    public String getCancelEmp() {
        return CancelEmp;
    }

    public void setCancelEmp(String CancelEmp) {
        this.CancelEmp = CancelEmp;
    }

    public Boolean getSettleEnd() {
        return SettleEnd;
    }

    public void setSettleEnd(Boolean SettleEnd) {
        this.SettleEnd = SettleEnd;
    }

    public java.util.Date getModDate() {
        return ModDate;
    }

    public void setModDate(java.util.Date ModDate) {
        this.ModDate = ModDate;
    }

    public String getModEmp() {
        return ModEmp;
    }

    public void setModEmp(String ModEmp) {
        this.ModEmp = ModEmp;
    }

    public String getPaymentPosCode() {
        return PaymentPosCode;
    }

    public void setPaymentPosCode(String PaymentPosCode) {
        this.PaymentPosCode = PaymentPosCode;
    }

    public String getSd() {
        return Sd;
    }

    public void setSd(String Sd) {
        this.Sd = Sd;
    }

    /** To-one relationship, resolved on first access. */
    public Emp getCancelEmpInfo() {
        // The load runs outside the lock; only storing the result and its key is synchronized, so
        // the pair is written as one step, as in setCancelEmpInfo.
        String __key = this.CancelEmp;
        // The != compares object identity, so an equal key held in a different String object still
        // triggers a fresh load; a null CancelEmp leaves the resolved key null, so every such call
        // repeats the lookup.
        if (cancelEmpInfo__resolvedKey == null || cancelEmpInfo__resolvedKey != __key) {
            // The session is needed only on a cache miss, so a detached entity still returns a
            // value the setter already cached.
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            EmpDao targetDao = daoSession.getEmpDao();
            Emp cancelEmpInfoNew = targetDao.load(__key);
            synchronized (this) {
                cancelEmpInfo = cancelEmpInfoNew;
            	cancelEmpInfo__resolvedKey = __key;
            }
        }
        return cancelEmpInfo;
    }

    public void setCancelEmpInfo(Emp cancelEmpInfo) {
        synchronized (this) {
            this.cancelEmpInfo = cancelEmpInfo;
            // Keeps the column in step with the object; the resolved key is set to the same String
            // instance, so the next getCancelEmpInfo call hits the cache without loading.
            CancelEmp = cancelEmpInfo == null ? null : cancelEmpInfo.get_id();
            cancelEmpInfo__resolvedKey = CancelEmp;
        }
    }

    /** To-one relationship, resolved on first access. */
    public SaleACDetail getSaleACDetailInfo() {
        // Keyed by this entity's own _id; for example, after createId sets _id to a new string,
        // the next call loads the detail record with that id.
        String __key = this._id;
        if (saleACDetailInfo__resolvedKey == null || saleACDetailInfo__resolvedKey != __key) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            SaleACDetailDao targetDao = daoSession.getSaleACDetailDao();
            SaleACDetail saleACDetailInfoNew = targetDao.load(__key);
            synchronized (this) {
                saleACDetailInfo = saleACDetailInfoNew;
            	saleACDetailInfo__resolvedKey = __key;
            }
        }
        return saleACDetailInfo;
    }

    public void setSaleACDetailInfo(SaleACDetail saleACDetailInfo) {
        // Null is rejected because clearing the link would mean setting the primary key _id to
        // null.
        if (saleACDetailInfo == null) {
            throw new DaoException("To-one property '_id' has not-null constraint; cannot set to-one to null");
        }
        synchronized (this) {
            this.saleACDetailInfo = saleACDetailInfo;
            // Adopts the detail record's id as this entity's primary key, which also changes the
            // key the signature, added-points and tip getters look up.
            _id = saleACDetailInfo.get_id();
            saleACDetailInfo__resolvedKey = _id;
        }
    }

    /** To-one relationship, resolved on first access. */
    public SaleSign getSaleSignInfo() {
        // Same lazy pattern as getSaleACDetailInfo, also keyed by _id, so both links look up the
        // same id value.
        String __key = this._id;
        if (saleSignInfo__resolvedKey == null || saleSignInfo__resolvedKey != __key) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            SaleSignDao targetDao = daoSession.getSaleSignDao();
            SaleSign saleSignInfoNew = targetDao.load(__key);
            synchronized (this) {
                saleSignInfo = saleSignInfoNew;
            	saleSignInfo__resolvedKey = __key;
            }
        }
        return saleSignInfo;
    }

    public void setSaleSignInfo(SaleSign saleSignInfo) {
        if (saleSignInfo == null) {
            throw new DaoException("To-one property '_id' has not-null constraint; cannot set to-one to null");
        }
        synchronized (this) {
            this.saleSignInfo = saleSignInfo;
            // Like setSaleACDetailInfo, this replaces this entity's _id with the signature's id.
            _id = saleSignInfo.get_id();
            saleSignInfo__resolvedKey = _id;
        }
    }

    /** To-one relationship, resolved on first access. */
    public SaleAddpoint getSaleAddpointInfo() {
        // Loads the added-points row whose _id equals this entity's _id; SaleAddpoint.createId
        // composes its ids in the same format.
        String __key = this._id;
        if (saleAddpointInfo__resolvedKey == null || saleAddpointInfo__resolvedKey != __key) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            SaleAddpointDao targetDao = daoSession.getSaleAddpointDao();
            SaleAddpoint saleAddpointInfoNew = targetDao.load(__key);
            synchronized (this) {
                saleAddpointInfo = saleAddpointInfoNew;
            	saleAddpointInfo__resolvedKey = __key;
            }
        }
        return saleAddpointInfo;
    }

    public void setSaleAddpointInfo(SaleAddpoint saleAddpointInfo) {
        if (saleAddpointInfo == null) {
            throw new DaoException("To-one property '_id' has not-null constraint; cannot set to-one to null");
        }
        synchronized (this) {
            this.saleAddpointInfo = saleAddpointInfo;
            // Replaces _id with the added-points record's id, which shifts the keys of the other
            // _id-based links too.
            _id = saleAddpointInfo.get_id();
            saleAddpointInfo__resolvedKey = _id;
        }
    }

    /** To-one relationship, resolved on first access. */
    public BasD getPaymentSectionInfo() {
        // Keyed by PaymentSection instead of _id, so a new value set through setPaymentSection
        // makes the next call load again.
        String __key = this.PaymentSection;
        if (paymentSectionInfo__resolvedKey == null || paymentSectionInfo__resolvedKey != __key) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            BasDDao targetDao = daoSession.getBasDDao();
            BasD paymentSectionInfoNew = targetDao.load(__key);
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
            // Unlike the _id-based setters, this one allows null and then clears PaymentSection as
            // well.
            PaymentSection = paymentSectionInfo == null ? null : paymentSectionInfo.get_id();
            paymentSectionInfo__resolvedKey = PaymentSection;
        }
    }

    /** To-one relationship, resolved on first access. */
    public SaleTip getSaleTip() {
        // Whatever the tip DAO returns for this _id, null included, is cached together with the
        // key.
        String __key = this._id;
        if (saleTip__resolvedKey == null || saleTip__resolvedKey != __key) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            SaleTipDao targetDao = daoSession.getSaleTipDao();
            SaleTip saleTipNew = targetDao.load(__key);
            synchronized (this) {
                saleTip = saleTipNew;
            	saleTip__resolvedKey = __key;
            }
        }
        return saleTip;
    }

    public void setSaleTip(SaleTip saleTip) {
        if (saleTip == null) {
            throw new DaoException("To-one property '_id' has not-null constraint; cannot set to-one to null");
        }
        synchronized (this) {
            this.saleTip = saleTip;
            // Replaces _id with the tip's id, as the other _id-based setters do.
            _id = saleTip.get_id();
            saleTip__resolvedKey = _id;
        }
    }

    /** Convenient call for {@link AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
        // myDao is set only by __setDaoSession, so delete, update and refresh all fail with
        // DaoException until the entity is attached.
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

    public SaleH getSaleH() {
        return saleH;
    }

    public void setSaleH(SaleH saleH) {
        this.saleH = saleH;
    }

    public String getSaleTipPaymentSection() {
        return saleTipPaymentSection;
    }

    public void setSaleTipPaymentSection(String saleTipPaymentSection) {
        this.saleTipPaymentSection = saleTipPaymentSection;
    }

    public String getSaleTipAppType() {
        return saleTipAppType;
    }

    public void setSaleTipAppType(String saleTipAppType) {
        this.saleTipAppType = saleTipAppType;
    }

    public Boolean getIsVoided() {
        return isVoided;
    }

    public void setIsVoided(Boolean isVoided) {
        this.isVoided = isVoided;
    }
/**
 * Returns the cached detail record without touching the database, so it works on a detached
 * entity; it is null unless a setter or an earlier lazy getter filled the cache.
 */
public SaleACDetail getSaleACDetailNonDB(){
    return this.saleACDetailInfo;
}
/**
 * Reads the signature cache only and never triggers a load.
 */
public SaleSign getSaleSignNonDB(){
    return this.saleSignInfo;
}
/**
 * Reads the added-points cache only and never triggers a load.
 */
public SaleAddpoint getSaleAddpointNonDB(){
    return this.saleAddpointInfo;
}

    @Override
    public String toString() {
        // Reflection lists every non-transient field, so cached linked objects print through their
        // own toString, while myDao and daoSession are left out.
        return ToStringBuilder.reflectionToString(this,ToStringStyle.MULTI_LINE_STYLE);
    }

    /**
     * Builds _id as Hdate, Salenum padded to four digits, PosCode and Sno padded to five, joined
     * by underscores; e.g. Salenum "12", PosCode "01" and Sno 7 give Hdate followed by
     * _0012_01_00007. The patterns set only a minimum width, so Salenum 12345 stays 12345, and a
     * null or non-numeric Salenum throws NumberFormatException.
     */
    public void createId(){
        DecimalFormat dFormat4 = new DecimalFormat("0000");
        DecimalFormat dFormat5 = new DecimalFormat("00000");
        String _id=getHdate()+"_"+dFormat4.format(Integer.parseInt(getSalenum()))+"_"+getPosCode()+"_"+dFormat5.format(getSno());
        // Going through set_id leaves the link caches holding the old key, so the _id-based links
        // load again on their next access.
        set_id(_id);
    }
}
