/*
 * Holds one order header row as a greenDAO entity: scalar columns with plain getters and setters,
 * plus lazily loaded links to a Tab, two Emp records and six child lists. The to-one getters load
 * through the DaoSession injected by __setDaoSession and cache the result against the key field
 * they read. The to-many getters query each child table by the Hdate, Hno and PosCode triple and
 * keep the list until its reset method nulls it. delete, update and refresh forward to the
 * OrderHDao from that same session, so relation lookups and these operations throw DaoException
 * until the entity is attached. createId builds the string key from the same triple, and clone
 * copies property values into a new, unattached instance.
 */
package com.obvitro.upsalon.dao;

import de.greenrobot.dao.DaoException;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

// KEEP INCLUDES - put your custom includes here
// KEEP INCLUDES END
public class OrderH {

	/**
	 * String primary key; createId derives it from Hdate, Hno and PosCode joined with underscores,
	 * so those three must be set before calling it.
	 */
	private String _id;
    /**
     * Hdate, Hno and PosCode together select this order's child rows in every to-many getter, so
     * changing them does not refresh an already cached list until its reset method runs.
     */
    private String Hdate;
    private String Hno;
    private String PosCode;
    /**
     * Key read by getTab; setTab writes it, and setting a different value here makes the next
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
    private Double Pretip;
    private Double PretipTax0;
    private Double PretipTax1;
    private Double PretipTax2;
    private Double ChargeTamt;
    private Double ChargeTax;
    private Boolean HoldFlag;
    /**
     * ServingEmp and OrderEmp are the keys behind getServingEmpInfo and getOrderEmpInfo; both
     * resolve through the same EmpDao.
     */
    private String ServingEmp;
    private String OrderEmp;
    private Date RegDate;
    private Date ModDate;
    private String Memo;
    private Double Debt;
    private Double DebtTax;
    private Double DebtDiscount;
    private Boolean StaffBankFlag;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient OrderHDao myDao;

    /**
     * Cached to-one target and the key value it was loaded for; getTab loads again whenever
     * tab__resolvedKey is null or is not the same String object as TabCode.
     */
    private Tab tab;
    private String tab__resolvedKey;
    private Emp orderEmpInfo;
    private String orderEmpInfo__resolvedKey;
    private Emp servingEmpInfo;
    private String servingEmpInfo__resolvedKey;
    /**
     * Cached child lists; null means not loaded yet, and each reset method sets its list back to
     * null so the next get queries again.
     */
    private List<OrderItem> orderItems;
    private List<OrderLock> orderLocks;
    private List<OrderCharge> orderCharges;
    private List<OrderDiscount> orderDiscounts;
    private List<OrderAC> orderACs;
    private List<OrderFlexgift> orderFlexgifts;
// KEEP FIELDS - put your custom fields here
    private Double Tax0Amt;
    private Double Tax1Amt;
    private Double Tax2Amt;
    /**
     * clone skips this field: stripping set from setSelectedOrderCustomer gives
     * SelectedOrderCustomer, which does not match the lower-case field name.
     */
    private CloudCustomerTemp selectedOrderCustomer;
    
   
// KEEP FIELDS END

    public OrderH() {
    }

    /**
     * Sets only the key; every other field stays null, so calling createId on this instance would
     * give null_null_null.
     */
    public OrderH(String _id) {
        this._id = _id;
    }

    /**
     * Full-column constructor taking values in field declaration order; relations, cached lists,
     * the extra tax amounts and the selected customer are left unset.
     */
    public OrderH(String _id, String Hdate, String Hno, String PosCode, String TabCode, String BusiSection, String CustomerCode, String CustomerCardnum, String CustomerName, Integer Customercnt, Double Sprice, Double Amt, Double Tax0, Double Tax1, Double Tax2, Double DiscountTamt, Double Tamt, Boolean NotaxFlag, String NotaxReason, Double Pretip, Double PretipTax0, Double PretipTax1, Double PretipTax2, Double ChargeTamt, Double ChargeTax, Boolean HoldFlag, String ServingEmp, String OrderEmp, Date RegDate, Date ModDate, String Memo, Double Debt, Double DebtTax, Double DebtDiscount, Boolean StaffBankFlag) {
        this._id = _id;
        this.Hdate = Hdate;
        this.Hno = Hno;
        this.PosCode = PosCode;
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
        this.Pretip = Pretip;
        this.PretipTax0 = PretipTax0;
        this.PretipTax1 = PretipTax1;
        this.PretipTax2 = PretipTax2;
        this.ChargeTamt = ChargeTamt;
        this.ChargeTax = ChargeTax;
        this.HoldFlag = HoldFlag;
        this.ServingEmp = ServingEmp;
        this.OrderEmp = OrderEmp;
        this.RegDate = RegDate;
        this.ModDate = ModDate;
        this.Memo = Memo;
        this.Debt = Debt;
        this.DebtTax = DebtTax;
        this.DebtDiscount = DebtDiscount;
        this.StaffBankFlag = StaffBankFlag;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // Passing null detaches the entity: myDao becomes null too, so delete, update and refresh
        // then throw DaoException, as do the relation getters on a cache miss.
        myDao = daoSession != null ? daoSession.getOrderHDao() : null;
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

    public String getTabCode() {
        return TabCode;
    }

    /**
     * Changes the key only; the cached tab stays until getTab sees a different key object and
     * loads again.
     */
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

    public Boolean getHoldFlag() {
        return HoldFlag;
    }

    public void setHoldFlag(Boolean HoldFlag) {
        this.HoldFlag = HoldFlag;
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

    /** To-one relationship, resolved on first access. */
    public Tab getTab() {
        // Reads the key once so the load and the cache entry use the same value; e.g. after
        // setTabCode with a new String the reference differs from tab__resolvedKey and the Tab is
        // fetched again.
        String __key = this.TabCode;
        // A null resolved key always forces a load, so a null TabCode is never served from the
        // cache and goes to the DAO on every call.
        if (tab__resolvedKey == null || tab__resolvedKey != __key) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            TabDao targetDao = daoSession.getTabDao();
            Tab tabNew = targetDao.load(__key);
            // Only the cache write is locked; the load runs outside the lock, so two threads may
            // both load and the later write wins.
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
            // Keeps key, cached object and resolved key in step, so the next getTab returns this
            // Tab without a load; passing null clears TabCode, and with a null resolved key the
            // next getTab goes to the DAO again.
            TabCode = tab == null ? null : tab.get_id();
            tab__resolvedKey = TabCode;
        }
    }

    /** To-one relationship, resolved on first access. */
    public Emp getOrderEmpInfo() {
        // Same lazy load as getTab, keyed by OrderEmp and served from EmpDao.
        String __key = this.OrderEmp;
        if (orderEmpInfo__resolvedKey == null || orderEmpInfo__resolvedKey != __key) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            EmpDao targetDao = daoSession.getEmpDao();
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
            // Writes the Emp's id into OrderEmp so the key and cached object agree and the next
            // getOrderEmpInfo needs no load.
            OrderEmp = orderEmpInfo == null ? null : orderEmpInfo.get_id();
            orderEmpInfo__resolvedKey = OrderEmp;
        }
    }

    /** To-one relationship, resolved on first access. */
    public Emp getServingEmpInfo() {
        // Same lazy load as getTab, keyed by ServingEmp; it shares EmpDao with getOrderEmpInfo but
        // keeps its own cache.
        String __key = this.ServingEmp;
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
            ServingEmp = servingEmpInfo == null ? null : servingEmpInfo.get_id();
            servingEmpInfo__resolvedKey = ServingEmp;
        }
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<OrderItem> getOrderItems() {
        if (orderItems == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            OrderItemDao targetDao = daoSession.getOrderItemDao();
            // Children are matched on Hdate, Hno and PosCode, not on _id; the query runs before
            // the lock is taken.
            List<OrderItem> orderItemsNew = targetDao._queryOrderH_OrderItems(Hdate, Hno, PosCode);
            synchronized (this) {
                // Re-checked under the lock so that when two threads query at once the first
                // stored list is kept and both callers return that one.
                if(orderItems == null) {
                    orderItems = orderItemsNew;
                }
            }
        }
        // The returned list is the cached object itself; edits to it are not written back, and it
        // is not refreshed until resetOrderItems.
        return orderItems;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetOrderItems() {
        orderItems = null;
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<OrderLock> getOrderLocks() {
        if (orderLocks == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            OrderLockDao targetDao = daoSession.getOrderLockDao();
            // Same once-per-reset query as getOrderItems, returning this order's lock rows.
            List<OrderLock> orderLocksNew = targetDao._queryOrderH_OrderLocks(Hdate, Hno, PosCode);
            synchronized (this) {
                if(orderLocks == null) {
                    orderLocks = orderLocksNew;
                }
            }
        }
        return orderLocks;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetOrderLocks() {
        orderLocks = null;
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<OrderCharge> getOrderCharges() {
        if (orderCharges == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            OrderChargeDao targetDao = daoSession.getOrderChargeDao();
            // Same once-per-reset query as getOrderItems, returning this order's charge rows.
            List<OrderCharge> orderChargesNew = targetDao._queryOrderH_OrderCharges(Hdate, Hno, PosCode);
            synchronized (this) {
                if(orderCharges == null) {
                    orderCharges = orderChargesNew;
                }
            }
        }
        return orderCharges;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetOrderCharges() {
        orderCharges = null;
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<OrderDiscount> getOrderDiscounts() {
        if (orderDiscounts == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            OrderDiscountDao targetDao = daoSession.getOrderDiscountDao();
            // Same once-per-reset query as getOrderItems, returning this order's discount rows.
            List<OrderDiscount> orderDiscountsNew = targetDao._queryOrderH_OrderDiscounts(Hdate, Hno, PosCode);
            synchronized (this) {
                if(orderDiscounts == null) {
                    orderDiscounts = orderDiscountsNew;
                }
            }
        }
        return orderDiscounts;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetOrderDiscounts() {
        orderDiscounts = null;
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<OrderAC> getOrderACs() {
        if (orderACs == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            OrderACDao targetDao = daoSession.getOrderACDao();
            // Same once-per-reset query as getOrderItems, returning this order's OrderAC rows.
            List<OrderAC> orderACsNew = targetDao._queryOrderH_OrderACs(Hdate, Hno, PosCode);
            synchronized (this) {
                if(orderACs == null) {
                    orderACs = orderACsNew;
                }
            }
        }
        return orderACs;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetOrderACs() {
        orderACs = null;
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<OrderFlexgift> getOrderFlexgifts() {
        if (orderFlexgifts == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            OrderFlexgiftDao targetDao = daoSession.getOrderFlexgiftDao();
            // Same once-per-reset query as getOrderItems, returning this order's flexgift rows.
            List<OrderFlexgift> orderFlexgiftsNew = targetDao._queryOrderH_OrderFlexgifts(Hdate, Hno, PosCode);
            synchronized (this) {
                if(orderFlexgifts == null) {
                    orderFlexgifts = orderFlexgiftsNew;
                }
            }
        }
        return orderFlexgifts;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetOrderFlexgifts() {
        orderFlexgifts = null;
    }

    /** Convenient call for {@link AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
        // myDao is set only through __setDaoSession, so an instance built with new must be
        // attached before delete, update or refresh.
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
        // Reloads this instance's columns from the database through the attached OrderHDao.
        myDao.refresh(this);
    }

// KEEP METHODS - put your custom methods here
    
	@Override
	public String toString() {
		// Prints every non-static, non-transient field through reflection, including already
		// loaded relation objects and lists, but not daoSession or myDao.
		return ToStringBuilder
				.reflectionToString(this, ToStringStyle.MULTI_LINE_STYLE);
	}

	
	public Double getTax0Amt() {
		return Tax0Amt;
	}

	public void setTax0Amt(Double tax0Amt) {
		Tax0Amt = tax0Amt;
	}

	public Double getTax1Amt() {
		return Tax1Amt;
	}

	public void setTax1Amt(Double tax1Amt) {
		Tax1Amt = tax1Amt;
	}

	public Double getTax2Amt() {
		return Tax2Amt;
	}

	public void setTax2Amt(Double tax2Amt) {
		Tax2Amt = tax2Amt;
	}

	public CloudCustomerTemp getSelectedOrderCustomer() {
		return selectedOrderCustomer;
	}

	public void setSelectedOrderCustomer(CloudCustomerTemp selectedOrderCustomer) {
		this.selectedOrderCustomer = selectedOrderCustomer;
	}

	/** Copies every property that has a declared field and a matching getter/setter pair. */
	@Override
	@SuppressWarnings("unchecked")
	public OrderH clone(){
		// Pairs each public setter with a getter and a declared field of the same stripped name,
		// so only properties whose field name matches exactly are copied.
		OrderH newOrderH = new OrderH();
		Class<OrderH> klass = (Class<OrderH>) newOrderH.getClass();
		Method[] methods = klass.getMethods();
		for( Method method : methods ){
		    String methodName = method.getName();
		    if( methodName.startsWith("set") ){
		        // replace removes every occurrence of set, not only the prefix; e.g. setTab gives
		        // Tab, and since the field is tab, getDeclaredField throws and the relation is
		        // skipped, leaving TabCode as the only copy of that link.
		        String fieldName = methodName.replace("set", "");
		        try {
		            if( klass.getDeclaredField(fieldName) != null ){
		            	// The getter's value is handed straight to the setter, so Date and other
		            	// object values end up shared between both instances.
		            	Object fieldValue = getClass().getMethod("get".concat(fieldName)).invoke(this);
		            	method.invoke(newOrderH, fieldValue);
		            }
		        } catch (NoSuchFieldException e) {
		        } catch (IllegalArgumentException e) {
					// Failed copies are only printed and the loop continues, so the returned
					// instance can be partly filled.
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				} catch (InvocationTargetException e) {
					e.printStackTrace();
				} catch (NoSuchMethodException e) {
					e.printStackTrace();
				} 
		        
		    }
		}
		// The new instance never gets __setDaoSession, so its relation getters and delete, update
		// and refresh throw DaoException until it is attached.
		return newOrderH;
	}
	
	public void createId(){
		// Joins the three parts unpadded; e.g. H, 12 and P1 give H_12_P1, and a null part appears
		// as the text null.
		String _id = new StringBuilder().append(getHdate()).append("_").append(getHno()).append("_").append(getPosCode()).toString();
		set_id(_id);
	}
	
    
    
// KEEP METHODS END

}
