/*
 * Holds one row of order-related fields as a greenDAO entity whose text _id createId builds from
 * Hdate, Hno, PosCode and Sno. delete, update, refresh and the to-one getters need a DaoSession
 * installed through __setDaoSession first; without it they throw DaoException. The to-one getters
 * lazily load OrderACDetail, OrderSign and OrderAddpoint rows by this entity's own _id, and Emp
 * rows by CancelEmp or ModEmp. Each getter caches the loaded object together with the key it was
 * loaded for.
 */
package com.obvitro.upsalon.dao;

import de.greenrobot.dao.DaoException;

import java.text.DecimalFormat;
import java.util.Date;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class OrderAC {

    /**
     * Code values for Idtype. IDTYPE_COMPANYID and IDTYPE_CARD below share the value "C", so a
     * stored "C" on its own does not show which of the two constants was meant.
     */
    public static String IDTYPE_NONE = "";                      // 없음
    public static String IDTYPE_JUMIN = "J";                     // 주민번호
    public static String IDTYPE_COMPANYID = "C";                 // 사업자 번호
    public static String IDTYPE_PHONE = "H";                    // 핸드폰 번호

    /**
     * Cash receipt customer type codes, held as one-character strings.
     */
    public static String CASH_RECEIPT_CUSTOMER_TYPE_PERSON = "0";   // 개인
    public static String CASH_RECEIPT_CUSTOMER_TYPE_COMPANY = "1";   // 사업자

    public static String IDTYPE_CARD = "C";  //밴사 카드사용.


    /**
     * _id is the primary key and also the key by which the OrderACDetail, OrderSign and
     * OrderAddpoint relations are loaded.
     */
    private String _id;          // 아이디
    private String Hdate;   // 영업일자
    private String Hno;  // 전표번호
    private String PosCode;  // 포스번호
    /**
     * Sno is a primitive int, so it is 0 when never set, and createId pads it to five digits.
     */
    private int Sno;  // 순번
    private String CashdrawSection;  // 현금서랍 구분
    private String PaymentSection;  // 결제수단
    private String Idtype;  // ID Type
    private String Idstr;  // ID String
    private String AppType;  // APP/Sing Sect
    private String AppNum;  // 승인번호
    private String AppDate;  // 승인일시
    /**
     * Payamt, Inmm, Pretip and CancelSno are boxed and may be null, unlike Sno.
     */
    private Double Payamt;  // 결제금액
    private String Expdate;  // 유효기간
    private Integer Inmm;  // 할부개월수
    private String Cardname;  // 카드명
    private String CardCompanySection;  // 카드사 구분
    private String CardCompanyName;  // 카드사명
    private String CardCompanyNo;  // 카드사번호
    private String InCode;  // 입력구분
    private String InName;  // 입력구분 명
    private String Cardswip;  // 카드 SWIP 여부
    private Double Pretip;  // 결제액에 포함된 TIP금액
    /**
     * CancelEmp and ModEmp are the Emp keys that getCancelEmpInfo and getModEmpInfo load by.
     */
    private Integer CancelSno;  // Cancel Sno
    private String CancelEmp;  // 취소자 코드
    private Date ModDate;  // 최종수정일시
    private String ModEmp;  // 최종수정자 코드
    private String PaymentPosCode;  // 간편 결제 시스템의 포스 지정값
    /**
     * Set only by __setDaoSession and null while the entity is detached; transient, so Java
     * serialization and reflectionToString both skip it.
     */
    private transient OrderACDao myDao;

    public OrderAC() {
    }

    public OrderAC(String _id) {
        this._id = _id;
    }

    /**
     * Sets every persisted field but neither the session nor any cached relation, so an instance
     * built here stays detached until __setDaoSession is called.
     */
    public OrderAC(String _id, String Hdate, String Hno, String PosCode, int Sno, String CashdrawSection, String PaymentSection, String Idtype, String Idstr, String AppType, String AppNum, String AppDate, Double Payamt, String Expdate, Integer Inmm, String Cardname, String CardCompanySection, String CardCompanyName, String CardCompanyNo, String InCode, String InName, String Cardswip, Double Pretip, Integer CancelSno, String CancelEmp, Date ModDate, String ModEmp, String PaymentPosCode) {
        this._id = _id;
        this.Hdate = Hdate;
        this.Hno = Hno;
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
        this.ModDate = ModDate;
        this.ModEmp = ModEmp;
        this.PaymentPosCode = PaymentPosCode;
    }

    /**
     * Convenient call for {@link AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    public void delete() {
        // Checking myDao first gives a clear DaoException for an entity that was created with new
        // and never attached to a session.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    /**
     * Convenient call for {@link AbstractDao#update(Object)}.
     * Entity must attached to an entity context.
     */
    public void update() {
        // Same detached check as delete; the write goes through this entity's own DAO obtained
        // from the session.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }

    /**
     * Convenient call for {@link AbstractDao#refresh(Object)}.
     * Entity must attached to an entity context.
     */
    public void refresh() {
        // Same detached check; refresh overwrites the fields in place from the stored row.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.refresh(this);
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

    public String getPaymentPosCode() {
        return PaymentPosCode;
    }

    public void setPaymentPosCode(String PaymentPosCode) {
        this.PaymentPosCode = PaymentPosCode;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        // Stores the session for the lazy relation getters and takes this entity's own DAO from
        // it; passing null detaches the entity, after which delete, update, refresh and any
        // uncached relation getter throw.
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getOrderACDao() : null;
    }

    @Override
    public String toString() {
        // Reflection prints every non-transient field, including cached relation objects and their
        // resolved keys; myDao and daoSession are transient and so left out by default.
        return ToStringBuilder.reflectionToString(this, ToStringStyle.MULTI_LINE_STYLE);
    }

    public void createId() {
        // Builds Hdate_Hno_PosCode_Sno with Sno zero-padded to five digits: Hdate "D1", Hno
        // "0012", PosCode "01" and Sno 7 give "D1_0012_01_00007". A null part turns into the text
        // "null" through string concatenation, so set the three strings before calling.
        DecimalFormat dFormat = new DecimalFormat("00000");
        String _id = getHdate() + "_" + getHno() + "_" + getPosCode() + "_" + dFormat.format(getSno());
        set_id(_id);
    }


    /**
     * Cached OrderACDetail; null before first access, and also after a lookup that found no row.
     */
    private OrderACDetail orderACDetailInfo;
    /**
     * transient, so serialization and reflectionToString skip it; installed by __setDaoSession.
     */
    private transient DaoSession daoSession;

    /** To-one relationship, resolved on first access. */
    public OrderACDetail getOrderACDetailInfo() {
        // The cache is reused only while _id is the very String object it was loaded for, since
        // the check uses != on references; otherwise the detail is fetched again with load(_id),
        // and a null result is cached as well.
        String __key = this._id;
        if (orderACDetailInfo__resolvedKey == null || orderACDetailInfo__resolvedKey != __key) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            OrderACDetailDao targetDao = daoSession.getOrderACDetailDao();
            // The load runs outside the lock; only the two field writes are synchronized, so the
            // cached object and its key change together.
            OrderACDetail orderACDetailInfoNew = targetDao.load(__key);
            synchronized (this) {
                orderACDetailInfo = orderACDetailInfoNew;
            	orderACDetailInfo__resolvedKey = __key;
            }
        }
        return orderACDetailInfo;
    }

    public void setOrderACDetailInfo(OrderACDetail orderACDetailInfo) {
        // Null is refused because this setter also replaces _id, which is the primary key.
        if (orderACDetailInfo == null) {
            throw new DaoException("To-one property '_id' has not-null constraint; cannot set to-one to null");
        }
        synchronized (this) {
            this.orderACDetailInfo = orderACDetailInfo;
            // This entity's own _id is overwritten with the detail's id, so the two share a key;
            // the resolved key is set to that same String so the next getter call uses the cache.
            _id = orderACDetailInfo.get_id();
            orderACDetailInfo__resolvedKey = _id;
        }
    }

    private String orderACDetailInfo__resolvedKey;

    /**
     * Returns whatever is cached without comparing keys, so an object set or loaded earlier is
     * returned even if _id has changed since; only with nothing cached does it fall back to
     * getOrderACDetailInfo, which needs a session.
     */
    public OrderACDetail getOrderACDetailINonDB() {
        if (orderACDetailInfo == null)
            return getOrderACDetailInfo();
        else
            return orderACDetailInfo;
    }

    private OrderSign orderSignInfo;

    /** To-one relationship, resolved on first access. */
    public OrderSign getOrderSignInfo() {
        String __key = this._id;
        // Same lazy pattern as getOrderACDetailInfo, loading OrderSign by this entity's _id.
        if (orderSignInfo__resolvedKey == null || orderSignInfo__resolvedKey != __key) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            OrderSignDao targetDao = daoSession.getOrderSignDao();
            OrderSign orderSignInfoNew = targetDao.load(__key);
            synchronized (this) {
                orderSignInfo = orderSignInfoNew;
            	orderSignInfo__resolvedKey = __key;
            }
        }
        return orderSignInfo;
    }

    public void setOrderSignInfo(OrderSign orderSignInfo) {
        // Like setOrderACDetailInfo, this replaces _id with the sign's id, so passing an OrderSign
        // that has another key re-keys this entity.
        if (orderSignInfo == null) {
            throw new DaoException("To-one property '_id' has not-null constraint; cannot set to-one to null");
        }
        synchronized (this) {
            this.orderSignInfo = orderSignInfo;
            _id = orderSignInfo.get_id();
            orderSignInfo__resolvedKey = _id;
        }
    }

    private String orderSignInfo__resolvedKey;

    private Emp cancelEmpInfo;
    private String cancelEmpInfo__resolvedKey;

    /** To-one relationship, resolved on first access. */
    public Emp getCancelEmpInfo() {
        // Keyed by CancelEmp rather than _id; while CancelEmp is null the resolved key stays null,
        // so each call goes to the DAO again.
        String __key = this.CancelEmp;
        if (cancelEmpInfo__resolvedKey == null || cancelEmpInfo__resolvedKey != __key) {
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
        // Unlike the _id-based setters, null is accepted here and clears both the cached Emp and
        // CancelEmp.
        synchronized (this) {
            this.cancelEmpInfo = cancelEmpInfo;
            CancelEmp = cancelEmpInfo == null ? null : cancelEmpInfo.get_id();
            cancelEmpInfo__resolvedKey = CancelEmp;
        }
    }

    private Emp modEmpInfo;
    private String modEmpInfo__resolvedKey;

    /** To-one relationship, resolved on first access. */
    public Emp getModEmpInfo() {
        // Same lazy loading as getCancelEmpInfo, keyed by ModEmp.
        String __key = this.ModEmp;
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
            // ModEmp is taken from the Emp's id, so setting the relation also changes the stored
            // ModEmp value.
            ModEmp = modEmpInfo == null ? null : modEmpInfo.get_id();
            modEmpInfo__resolvedKey = ModEmp;
        }
    }

    private OrderAddpoint orderAddpointInfo;

    /** To-one relationship, resolved on first access. */
    public OrderAddpoint getOrderAddpointInfo() {
        // Loads OrderAddpoint by this entity's _id, the same string that OrderAddpoint.createId
        // builds from matching Hdate, Hno, PosCode and Sno.
        String __key = this._id;
        if (orderAddpointInfo__resolvedKey == null || orderAddpointInfo__resolvedKey != __key) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            OrderAddpointDao targetDao = daoSession.getOrderAddpointDao();
            OrderAddpoint orderAddpointInfoNew = targetDao.load(__key);
            synchronized (this) {
                orderAddpointInfo = orderAddpointInfoNew;
            	orderAddpointInfo__resolvedKey = __key;
            }
        }
        return orderAddpointInfo;
    }

    public void setOrderAddpointInfo(OrderAddpoint orderAddpointInfo) {
        // Null is refused because the setter also replaces _id.
        if (orderAddpointInfo == null) {
            throw new DaoException("To-one property '_id' has not-null constraint; cannot set to-one to null");
        }
        synchronized (this) {
            this.orderAddpointInfo = orderAddpointInfo;
            _id = orderAddpointInfo.get_id();
            orderAddpointInfo__resolvedKey = _id;
        }
    }

    private String orderAddpointInfo__resolvedKey;

}
