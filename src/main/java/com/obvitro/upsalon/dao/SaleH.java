/*
 * Holds one sale header row as a greenDAO entity whose string _id is built by createId from Hdate,
 * Salenum and PosCode. Plain getters and setters carry the columns. The relation getters lazily
 * fetch the order and serving Emp, the Tab, and the item, charge, discount and AC lists through
 * the DaoSession attached by __setDaoSession. The four to-many lists are queried with the same
 * Hdate, Salenum and PosCode triple that forms the id, and stay cached until their reset method
 * runs. Every relation load, and delete, update and refresh, throws DaoException while no session
 * is attached.
 */
package com.obvitro.upsalon.dao;

import de.greenrobot.dao.DaoException;

import java.text.DecimalFormat;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class SaleH {

    /**
     * Primary key. createId fills it as Hdate, then Salenum padded to at least four digits, then
     * PosCode, joined by underscores.
     */
    private String _id;
    private String Hdate;
    private String PosCode;
    private String Salenum;
    private String CheckLink;
    /**
     * Foreign key read by getTab and rewritten by setTab; changing it directly makes the next
     * getTab load again.
     */
    private String TabCode;
    private String BusiSection;
    private String CustomerCode;
    private String CustomerCardnum;
    private String CustomerName;
    private Integer Customercnt;
    private Double Sprice;
    private Double Amt;
    private Double Tax0;
    private Double Tax1;
    private Double Tax2;
    private Double DiscountTamt;
    private Double Tamt;
    private Boolean NotaxFlag;
    private String NotaxReason;
    private Double TipTamt;
    private Double Pretip;
    private Double PretipTax0;
    private Double PretipTax1;
    private Double PretipTax2;
    private Double ChargeTamt;
    private Double ChargeTax;
    /**
     * Emp key behind getServingEmpInfo; assigning a new value here triggers a fresh load on the
     * next call to that getter.
     */
    private String ServingEmp;
    /**
     * Emp key behind getOrderEmpInfo, kept in step with the cached Emp by setOrderEmpInfo.
     */
    private String OrderEmp;
    private String CancelLink;
    private String CancelReason;
    private String CancelType;
    private String CancelEmp;
    private String EndcloseType;
    private Date RegDate;
    private Date ModDate;
    private String Memo;
    private Double Debt;
    private Double DebtTax;
    private Double DebtDiscount;
    private Boolean StaffBankFlag;
    private String Sd;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient SaleHDao myDao;

    private Emp orderEmpInfo;
    /**
     * Key that the cached orderEmpInfo was loaded for; null means nothing has been resolved yet,
     * so the next getter call goes to the DAO.
     */
    private String orderEmpInfo__resolvedKey;

    private Emp servingEmpInfo;
    private String servingEmpInfo__resolvedKey;

    private Tab tab;
    private String tab__resolvedKey;

    /**
     * Null until first fetched or after resetSaleItems; a non-null value is returned as is, even
     * if Hdate, Salenum or PosCode change afterwards.
     */
    private List<SaleItem> saleItems;

    private List<SaleCharge> saleCharges;

    private List<SaleDiscount> saleDiscounts;

    private List<SaleAC> saleACs;

    /**
     * Leaves every field null and no session attached, so relation getters and delete, update and
     * refresh throw until __setDaoSession supplies one.
     */
    public SaleH() {
    }

    /**
     * Sets only the key; all columns stay null, and createId would overwrite this value.
     */
    public SaleH(String _id) {
        this._id = _id;
    }

    /**
     * Assigns every persisted column in declaration order but attaches no session and resolves no
     * relation, so all relation caches start empty.
     */
    public SaleH(String _id, String Hdate, String PosCode, String Salenum, String CheckLink, String TabCode, String BusiSection, String CustomerCode, String CustomerCardnum, String CustomerName, Integer Customercnt, Double Sprice, Double Amt, Double Tax0, Double Tax1, Double Tax2, Double DiscountTamt, Double Tamt, Boolean NotaxFlag, String NotaxReason, Double TipTamt, Double Pretip, Double PretipTax0, Double PretipTax1, Double PretipTax2, Double ChargeTamt, Double ChargeTax, String ServingEmp, String OrderEmp, String CancelLink, String CancelReason, String CancelType, String CancelEmp, String EndcloseType, Date RegDate, Date ModDate, String Memo, Double Debt, Double DebtTax, Double DebtDiscount, Boolean StaffBankFlag, String Sd) {
        this._id = _id;
        this.Hdate = Hdate;
        this.PosCode = PosCode;
        this.Salenum = Salenum;
        this.CheckLink = CheckLink;
        this.TabCode = TabCode;
        this.BusiSection = BusiSection;
        this.CustomerCode = CustomerCode;
        this.CustomerCardnum = CustomerCardnum;
        this.CustomerName = CustomerName;
        this.Customercnt = Customercnt;
        this.Sprice = Sprice;
        this.Amt = Amt;
        this.Tax0 = Tax0;
        this.Tax1 = Tax1;
        this.Tax2 = Tax2;
        this.DiscountTamt = DiscountTamt;
        this.Tamt = Tamt;
        this.NotaxFlag = NotaxFlag;
        this.NotaxReason = NotaxReason;
        this.TipTamt = TipTamt;
        this.Pretip = Pretip;
        this.PretipTax0 = PretipTax0;
        this.PretipTax1 = PretipTax1;
        this.PretipTax2 = PretipTax2;
        this.ChargeTamt = ChargeTamt;
        this.ChargeTax = ChargeTax;
        this.ServingEmp = ServingEmp;
        this.OrderEmp = OrderEmp;
        this.CancelLink = CancelLink;
        this.CancelReason = CancelReason;
        this.CancelType = CancelType;
        this.CancelEmp = CancelEmp;
        this.EndcloseType = EndcloseType;
        this.RegDate = RegDate;
        this.ModDate = ModDate;
        this.Memo = Memo;
        this.Debt = Debt;
        this.DebtTax = DebtTax;
        this.DebtDiscount = DebtDiscount;
        this.StaffBankFlag = StaffBankFlag;
        this.Sd = Sd;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session also clears myDao, which makes delete, update and refresh throw
        // DaoException as well as the relation getters.
        myDao = daoSession != null ? daoSession.getSaleHDao() : null;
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

    public String getPosCode() {
        return PosCode;
    }

    public void setPosCode(String PosCode) {
        this.PosCode = PosCode;
    }

    public String getSalenum() {
        return Salenum;
    }

    public void setSalenum(String Salenum) {
        this.Salenum = Salenum;
    }

    public String getCheckLink() {
        return CheckLink;
    }

    public void setCheckLink(String CheckLink) {
        this.CheckLink = CheckLink;
    }

    public String getTabCode() {
        return TabCode;
    }

    public void setTabCode(String TabCode) {
        this.TabCode = TabCode;
    }

    public String getBusiSection() {
        return BusiSection;
    }

    public void setBusiSection(String BusiSection) {
        this.BusiSection = BusiSection;
    }

    public String getCustomerCode() {
        return CustomerCode;
    }

    public void setCustomerCode(String CustomerCode) {
        this.CustomerCode = CustomerCode;
    }

    public String getCustomerCardnum() {
        return CustomerCardnum;
    }

    public void setCustomerCardnum(String CustomerCardnum) {
        this.CustomerCardnum = CustomerCardnum;
    }

    public String getCustomerName() {
        return CustomerName;
    }

    public void setCustomerName(String CustomerName) {
        this.CustomerName = CustomerName;
    }

    public Integer getCustomercnt() {
        return Customercnt;
    }

    public void setCustomercnt(Integer Customercnt) {
        this.Customercnt = Customercnt;
    }

    public Double getSprice() {
        return Sprice;
    }

    public void setSprice(Double Sprice) {
        this.Sprice = Sprice;
    }

    public Double getAmt() {
        return Amt;
    }

    public void setAmt(Double Amt) {
        this.Amt = Amt;
    }

    public Double getTax0() {
        return Tax0;
    }

    public void setTax0(Double Tax0) {
        this.Tax0 = Tax0;
    }

    public Double getTax1() {
        return Tax1;
    }

    public void setTax1(Double Tax1) {
        this.Tax1 = Tax1;
    }

    public Double getTax2() {
        return Tax2;
    }

    public void setTax2(Double Tax2) {
        this.Tax2 = Tax2;
    }

    public Double getDiscountTamt() {
        return DiscountTamt;
    }

    public void setDiscountTamt(Double DiscountTamt) {
        this.DiscountTamt = DiscountTamt;
    }

    public Double getTamt() {
        return Tamt;
    }

    public void setTamt(Double Tamt) {
        this.Tamt = Tamt;
    }

    public Boolean getNotaxFlag() {
        return NotaxFlag;
    }

    public void setNotaxFlag(Boolean NotaxFlag) {
        this.NotaxFlag = NotaxFlag;
    }

    public String getNotaxReason() {
        return NotaxReason;
    }

    public void setNotaxReason(String NotaxReason) {
        this.NotaxReason = NotaxReason;
    }

    public Double getTipTamt() {
        return TipTamt;
    }

    public void setTipTamt(Double TipTamt) {
        this.TipTamt = TipTamt;
    }

    public Double getPretip() {
        return Pretip;
    }

    public void setPretip(Double Pretip) {
        this.Pretip = Pretip;
    }

    public Double getPretipTax0() {
        return PretipTax0;
    }

    public void setPretipTax0(Double PretipTax0) {
        this.PretipTax0 = PretipTax0;
    }

    public Double getPretipTax1() {
        return PretipTax1;
    }

    public void setPretipTax1(Double PretipTax1) {
        this.PretipTax1 = PretipTax1;
    }

    public Double getPretipTax2() {
        return PretipTax2;
    }

    public void setPretipTax2(Double PretipTax2) {
        this.PretipTax2 = PretipTax2;
    }

    public Double getChargeTamt() {
        return ChargeTamt;
    }

    public void setChargeTamt(Double ChargeTamt) {
        this.ChargeTamt = ChargeTamt;
    }

    public Double getChargeTax() {
        return ChargeTax;
    }

    public void setChargeTax(Double ChargeTax) {
        this.ChargeTax = ChargeTax;
    }

    public String getServingEmp() {
        return ServingEmp;
    }

    public void setServingEmp(String ServingEmp) {
        this.ServingEmp = ServingEmp;
    }

    public String getOrderEmp() {
        return OrderEmp;
    }

    public void setOrderEmp(String OrderEmp) {
        this.OrderEmp = OrderEmp;
    }

    public String getCancelLink() {
        return CancelLink;
    }

    public void setCancelLink(String CancelLink) {
        this.CancelLink = CancelLink;
    }

    public String getCancelReason() {
        return CancelReason;
    }

    public void setCancelReason(String CancelReason) {
        this.CancelReason = CancelReason;
    }

    public String getCancelType() {
        return CancelType;
    }

    public void setCancelType(String CancelType) {
        this.CancelType = CancelType;
    }

    public String getCancelEmp() {
        return CancelEmp;
    }

    public void setCancelEmp(String CancelEmp) {
        this.CancelEmp = CancelEmp;
    }

    public String getEndcloseType() {
        return EndcloseType;
    }

    public void setEndcloseType(String EndcloseType) {
        this.EndcloseType = EndcloseType;
    }

    public Date getRegDate() {
        return RegDate;
    }

    public void setRegDate(Date RegDate) {
        this.RegDate = RegDate;
    }

    public Date getModDate() {
        return ModDate;
    }

    public void setModDate(Date ModDate) {
        this.ModDate = ModDate;
    }

    public String getMemo() {
        return Memo;
    }

    public void setMemo(String Memo) {
        this.Memo = Memo;
    }

    public Double getDebt() {
        return Debt;
    }

    public void setDebt(Double Debt) {
        this.Debt = Debt;
    }

    public Double getDebtTax() {
        return DebtTax;
    }

    public void setDebtTax(Double DebtTax) {
        this.DebtTax = DebtTax;
    }

    public Double getDebtDiscount() {
        return DebtDiscount;
    }

    public void setDebtDiscount(Double DebtDiscount) {
        this.DebtDiscount = DebtDiscount;
    }

    public Boolean getStaffBankFlag() {
        return StaffBankFlag;
    }

    public void setStaffBankFlag(Boolean StaffBankFlag) {
        this.StaffBankFlag = StaffBankFlag;
    }

    public String getSd() {
        return Sd;
    }

    public void setSd(String Sd) {
        this.Sd = Sd;
    }

    /** To-one relationship, resolved on first access. */
    public Emp getOrderEmpInfo() {
        String __key = this.OrderEmp;
        // Loads again when no key has been resolved or when OrderEmp is no longer the same String
        // the last load used. A null OrderEmp leaves the resolved key null, so it is never cached
        // and every call reaches the DAO.
        if (orderEmpInfo__resolvedKey == null || orderEmpInfo__resolvedKey != __key) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            EmpDao targetDao = daoSession.getEmpDao();
            // The load runs outside the lock so the DAO call does not hold this entity's monitor;
            // only the pair of cache fields is written under synchronization.
            Emp orderEmpInfoNew = targetDao.load(__key);
            synchronized (this) {
                orderEmpInfo = orderEmpInfoNew;
            	orderEmpInfo__resolvedKey = __key;
            }
        }
        return orderEmpInfo;
    }

    public void setOrderEmpInfo(Emp orderEmpInfo) {
        synchronized (this) {
            this.orderEmpInfo = orderEmpInfo;
            // Copies the Emp's id into the foreign key and marks it resolved, so the following
            // getOrderEmpInfo returns this object without a query. Passing null clears both the
            // key and the cache.
            OrderEmp = orderEmpInfo == null ? null : orderEmpInfo.get_id();
            orderEmpInfo__resolvedKey = OrderEmp;
        }
    }

    /** To-one relationship, resolved on first access. */
    public Emp getServingEmpInfo() {
        String __key = this.ServingEmp;
        // Same reload rule as getOrderEmpInfo, keyed on ServingEmp instead of OrderEmp.
        if (servingEmpInfo__resolvedKey == null || servingEmpInfo__resolvedKey != __key) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            EmpDao targetDao = daoSession.getEmpDao();
            Emp servingEmpInfoNew = targetDao.load(__key);
            synchronized (this) {
                servingEmpInfo = servingEmpInfoNew;
            	servingEmpInfo__resolvedKey = __key;
            }
        }
        return servingEmpInfo;
    }

    public void setServingEmpInfo(Emp servingEmpInfo) {
        synchronized (this) {
            this.servingEmpInfo = servingEmpInfo;
            // Keeps ServingEmp, the cached Emp and the resolved key consistent in one synchronized
            // step; null clears all three.
            ServingEmp = servingEmpInfo == null ? null : servingEmpInfo.get_id();
            servingEmpInfo__resolvedKey = ServingEmp;
        }
    }

    /** To-one relationship, resolved on first access. */
    public Tab getTab() {
        String __key = this.TabCode;
        // Reloads when TabCode is unresolved or has been replaced since the last load; a null
        // TabCode is queried on every call.
        if (tab__resolvedKey == null || tab__resolvedKey != __key) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            TabDao targetDao = daoSession.getTabDao();
            Tab tabNew = targetDao.load(__key);
            synchronized (this) {
                tab = tabNew;
            	tab__resolvedKey = __key;
            }
        }
        return tab;
    }

    public void setTab(Tab tab) {
        synchronized (this) {
            this.tab = tab;
            // Setting a Tab also rewrites TabCode to its id, so this is the way to change the
            // foreign key and the cached object together.
            TabCode = tab == null ? null : tab.get_id();
            tab__resolvedKey = TabCode;
        }
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<SaleItem> getSaleItems() {
        // The null check outside the lock skips the query once loaded; the second check inside the
        // lock keeps the first list stored if two threads query at once.
        if (saleItems == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            SaleItemDao targetDao = daoSession.getSaleItemDao();
            // Items are matched by the Hdate, Salenum and PosCode of this header, not by _id, so
            // all three must be set before the first call.
            List<SaleItem> saleItemsNew = targetDao._querySaleH_SaleItems(Hdate, Salenum, PosCode);
            synchronized (this) {
                if(saleItems == null) {
                    saleItems = saleItemsNew;
                }
            }
        }
        return saleItems;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetSaleItems() {
        // Synchronized so a concurrent getter cannot store its list between the reset and the next
        // fetch; the next getSaleItems queries again with the current key fields.
        saleItems = null;
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<SaleCharge> getSaleCharges() {
        if (saleCharges == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            SaleChargeDao targetDao = daoSession.getSaleChargeDao();
            // Uses the same three-field key as the item query; an empty result is cached as an
            // empty list and is not re-queried until resetSaleCharges.
            List<SaleCharge> saleChargesNew = targetDao._querySaleH_SaleCharges(Hdate, Salenum, PosCode);
            synchronized (this) {
                if(saleCharges == null) {
                    saleCharges = saleChargesNew;
                }
            }
        }
        return saleCharges;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetSaleCharges() {
        saleCharges = null;
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<SaleDiscount> getSaleDiscounts() {
        if (saleDiscounts == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            SaleDiscountDao targetDao = daoSession.getSaleDiscountDao();
            // Discounts follow the same lazy, once-only load as items and charges, keyed on Hdate,
            // Salenum and PosCode.
            List<SaleDiscount> saleDiscountsNew = targetDao._querySaleH_SaleDiscounts(Hdate, Salenum, PosCode);
            synchronized (this) {
                if(saleDiscounts == null) {
                    saleDiscounts = saleDiscountsNew;
                }
            }
        }
        return saleDiscounts;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetSaleDiscounts() {
        saleDiscounts = null;
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<SaleAC> getSaleACs() {
        if (saleACs == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            SaleACDao targetDao = daoSession.getSaleACDao();
            // Same three-field lookup as the other to-many getters; the list is shared with
            // callers, so edits to it stay in this cache only.
            List<SaleAC> saleACsNew = targetDao._querySaleH_SaleACs(Hdate, Salenum, PosCode);
            synchronized (this) {
                if(saleACs == null) {
                    saleACs = saleACsNew;
                }
            }
        }
        return saleACs;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetSaleACs() {
        saleACs = null;
    }

    /** Convenient call for {@link AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
        // Checks myDao rather than daoSession, since only __setDaoSession sets both and a null
        // session leaves both null.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    /** Convenient call for {@link AbstractDao#update(Object)}. Entity must attached to an entity context. */
    public void update() {
        // Writes the current column values through the DAO; relation caches and lists are not part
        // of the write.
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
        // Reloads the columns from the database into this same object; the cached relations and
        // lists are not cleared by this method.
        myDao.refresh(this);
    }

    @Override
    public String toString() {
        // Commons Lang reflection output skips transient fields, so the session and DAO are left
        // out while the columns and any cached relations and lists are printed.
        return ToStringBuilder.reflectionToString(this, ToStringStyle.MULTI_LINE_STYLE);
    }

    public void createId(){
        // The pattern pads to a minimum of four digits without truncating: Salenum "7" gives
        // "0007", "12345" stays "12345", and "-3" gives "-0003".
        DecimalFormat dFormat = new DecimalFormat("0000");
        // With Hdate "H", Salenum "7" and PosCode "P1" this yields "H_0007_P1". A null or
        // non-numeric Salenum makes Integer.parseInt throw NumberFormatException, and a null Hdate
        // or PosCode becomes the text "null".
        String _id = getHdate() + "_" + dFormat.format(Integer.parseInt(getSalenum())) + "_" + getPosCode();
        set_id(_id);
    }

    public void setSaleItems(List<SaleItem> saleItems) {
        // Only assigns the cached list. getSaleItems then returns it without querying, and nothing
        // here writes it to the database.
        this.saleItems = saleItems;
    }

    public void setSaleACs(List<SaleAC> saleACs) {
        // Replaces the cached AC list the same way; passing null makes the next getSaleACs query
        // again.
        this.saleACs = saleACs;
    }
}
