/*
 * Holds one order line: its persisted columns, a few in-memory lists (set-menu items, modifiers,
 * kitchen memos, commissions) and lazily loaded related rows. Related rows come from the DAO
 * session given by __setDaoSession. To-one getters cache each loaded row together with the key it
 * was loaded for and reload when the key changes. To-many getters query once using the same five
 * fields that createId joins into _id, then keep the result until the matching reset call. Name
 * getters prefer values loaded through the session and fall back to locally stored names when
 * loading throws, so they still answer on a detached copy.
 */
package com.obvitro.upsalon.dao;

import com.obvitro.upsalon.models.order.SetmenuOrderItem;

import de.greenrobot.dao.DaoException;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * Keeps two kinds of state: columns that the DAO persists through the full constructor, and
 * transient working data (names, flags, sorted sub-item lists, commission list) that exists only
 * on this object.
 */
public class OrderItem {
    /**
     * Orders set-menu sub-items by their set item sequence, smallest first; addSetmenuOrderItem
     * uses it to re-sort the list after every insert.
     */
    static class SetitemSnoAscCompare implements Comparator<SetmenuOrderItem> {
        public int compare(SetmenuOrderItem orderItem1, SetmenuOrderItem orderItem2) {
            return orderItem1.getSetitemSno().compareTo(orderItem2.getSetitemSno());
        }
    }
    /**
     * Orders modifiers by getTno ascending. Both values are held as Integer before compareTo, so a
     * null Tno fails with a NullPointerException here.
     */
    static class ModifieritemTnoAscCompare implements Comparator<OrderModifier> {
        public int compare(OrderModifier orderItem1, OrderModifier orderItem2) {
            Integer val0 = orderItem1.getTno();
            Integer val1 = orderItem2.getTno();
            return val0.compareTo(val1);
        }
    }
    /**
     * Tax flags kept only in memory: the full constructor does not set them, so rows built by that
     * constructor start with them null until a setter runs.
     */
    private String ApplyTax0;
    private String ApplyTax1;
    private String ApplyTax2;

    /**
     * Null means the entity is detached; every lazy relation getter then throws DaoException
     * instead of querying. Only __setDaoSession assigns it, and being transient it is left out of
     * Java serialization and reflective toString.
     */
    private transient DaoSession daoSession;

    /**
     * In-memory flag only. clone does not carry it over, because the setter name setOrderedItem
     * maps to the field name "OrderedItem", which does not exist.
     */
    private boolean isOrderedItem = false;
    public boolean isOrderedItem() {
        return isOrderedItem;
    }
    public void setOrderedItem(boolean isOrderedItem) {
        this.isOrderedItem = isOrderedItem;
    }

    private String ItemName;
    /**
     * Picks the display name in this order: a non-empty open item name, then a non-empty stored
     * ItemName, then the name loaded from the related Item. Example: OpenItemName null, ItemName
     * "" and an attached session gives Item.getName0().
     */
    public String getItemName() {
        String _itemName = null;
        if(StringUtils.isEmpty(getOpenItemName())) {
            try {
                // StringUtils.isEmpty treats null and "" alike, so an empty stored name also falls
                // through to the database lookup.
                if(StringUtils.isEmpty(ItemName)) {
                    _itemName = getItem().getName0();
                } else {
                    _itemName = ItemName;
                }
            } catch (Exception e) {
                // Reached when the entity is detached (DaoException) or no Item row exists for
                // ItemCode. The fallback is the stored field, which at this point is null or
                // empty.
                _itemName = this.ItemName;
            }
        } else {
            _itemName = getOpenItemName();
        }

        return _itemName;
    }
    public void setItemName(String itemName) {
        ItemName = itemName;
    }

    /**
     * clone does not copy this field, because the setter maps to "SetitemName", which differs in
     * case from the field name.
     */
    private String setitemName;
    /**
     * Unlike getItemName, this prefers the name loaded through getSetItemInfo and uses the stored
     * field only when that lookup throws, for example on a detached copy or when no set item row
     * exists.
     */
    public String getSetitemName() {
        String _setitemName = null;

        try {
            _setitemName = getSetItemInfo().getName0();
        } catch (Exception e) {
            _setitemName = setitemName;
        }
        return _setitemName;
    }
    public void setSetitemName(String setitemName) {
        this.setitemName = setitemName;
    }


    /**
     * Fallback discount name. clone does not copy it because the field name starts with a
     * lowercase letter.
     */
    private String dcName;
    /**
     * Takes the name from the BasD row keyed by DiscountSection. Any exception during the lookup,
     * including a missing row, returns the locally stored dcName.
     */
    public String getDcName() {
        String _dcName = null;

        try {
            _dcName = getDiscountBasDInfo().getName();
        } catch (Exception e) {
            _dcName = dcName;
        }
        return _dcName;
    }
    public void setDcName(String dcName) {
        this.dcName = dcName;
    }

    /**
     * Plain in-memory tab name, independent of getTabInfo. clone skips it because of the lowercase
     * field name.
     */
    private String tabName;
    public String getTabName() {
        return tabName;
    }
    public void setTabName(String tabName) {
        this.tabName = tabName;
    }

    /**
     * Working list of set-menu sub-items, kept separately from anything the DAO loads. It is
     * created on first access, so the getter returns an empty list before the first add.
     */
    private List<SetmenuOrderItem> SetmenuOrderItemList;
    public List<SetmenuOrderItem> getSetmenuOrderItemList() {
        if(this.SetmenuOrderItemList == null) { this.SetmenuOrderItemList = new ArrayList<SetmenuOrderItem>(); }
        return SetmenuOrderItemList;
    }
    public void setSetmenuOrderItemList(List<SetmenuOrderItem> setmenuOrderItemList) {
        this.SetmenuOrderItemList = setmenuOrderItemList;
    }
    /**
     * Appends, then re-sorts the whole list. Callers therefore see the list ordered by set item
     * sequence rather than by insertion order.
     */
    public void addSetmenuOrderItem(SetmenuOrderItem setmenuOrderItem) {
        if(this.SetmenuOrderItemList == null) { this.SetmenuOrderItemList = new ArrayList<SetmenuOrderItem>(); }
        this.SetmenuOrderItemList.add(setmenuOrderItem);

        // Collections.sort is stable, so sub-items with equal sequence numbers keep the order in
        // which they were added.
        Collections.sort(this.SetmenuOrderItemList, new SetitemSnoAscCompare() );
    }

    /**
     * In-memory modifier list, separate from the DAO-backed getOrderModifiers cache. Each add
     * re-sorts it by Tno.
     */
    private List<OrderModifier> ModifiermenuOrderItemList;
    public List<OrderModifier> getModifiermenuOrderItemList() {
        if(this.ModifiermenuOrderItemList == null) { this.ModifiermenuOrderItemList = new ArrayList<OrderModifier>(); }
        return ModifiermenuOrderItemList;
    }
    public void setModifiermenuOrderItemList(List<OrderModifier> modifiermenuOrderItemList) {
        this.ModifiermenuOrderItemList = modifiermenuOrderItemList;
    }
    public void addModifiermenuOrderItem(OrderModifier modifiermenuOrderItem) {
        if(this.ModifiermenuOrderItemList == null) { this.ModifiermenuOrderItemList = new ArrayList<OrderModifier>(); }
        this.ModifiermenuOrderItemList.add(modifiermenuOrderItem);

        // Sorting after each add keeps the list ascending by Tno. Equal Tno values stay in
        // insertion order because the sort is stable.
        Collections.sort(this.ModifiermenuOrderItemList, new ModifieritemTnoAscCompare() );
    }

    /**
     * Kitchen memos kept in insertion order. Unlike the other two lists, adding does not sort.
     */
    private List<OrderKitchenmemo> OrderKitchenmemoList;
    public List<OrderKitchenmemo> getOrderKitchenmemoList() {
        if(this.OrderKitchenmemoList == null) { this.OrderKitchenmemoList = new ArrayList<OrderKitchenmemo>() ;}
        return OrderKitchenmemoList;
    }
    public void setOrderKitchenmemoList(List<OrderKitchenmemo> orderKitchenmemoList) {
        this.OrderKitchenmemoList = orderKitchenmemoList;
    }
    public void addOrderKitchenmemo(OrderKitchenmemo orderKitchenmemo) {
        if(this.OrderKitchenmemoList == null) { this.OrderKitchenmemoList = new ArrayList<OrderKitchenmemo>(); }
        this.OrderKitchenmemoList.add( orderKitchenmemo);
    }

    /**
     * Created eagerly, so add, remove and clear work on a fresh object without a null check.
     */
    private List<OrderItemCommission> OrderItemCommissionList = new ArrayList<>();
    public List<OrderItemCommission> getOrderItemCommissionList() {
        return OrderItemCommissionList;
    }
    public void setOrderItemCommissionList(List<OrderItemCommission> orderItemCommissionList) {
        this.OrderItemCommissionList = orderItemCommissionList;
    }
    /**
     * Adds or replaces by employee code, so each code appears at most once. Example: the list
     * holds codes A and B and a new entry for B arrives: index 1 is overwritten and the size stays
     * 2; a new code C is appended.
     */
    public void addOrderItemCommission(OrderItemCommission orderItemCommission) {
        int i = 0;
        boolean isContained = false;
        for (OrderItemCommission _orderItemCommission : this.OrderItemCommissionList) {
            if(_orderItemCommission.getEmpCode().equals(orderItemCommission.getEmpCode())) {
                // Replacing at index i keeps the employee's original position. set does not change
                // the list's size, and the loop stops right after it.
                this.OrderItemCommissionList.set(i, orderItemCommission);
                isContained = true;
                break;
            }
            i++;
        }
        if (!isContained) {
            this.OrderItemCommissionList.add(orderItemCommission);
        }
    }
    /**
     * Removes only the first entry whose code equals empCode. Removing an unknown code leaves the
     * list unchanged.
     */
    public void removeOrderItemCommission(String empCode) {
        for (OrderItemCommission _orderItemCommission : this.OrderItemCommissionList) {
            if(_orderItemCommission.getEmpCode().equals(empCode)) {
                // The break right after removal keeps the for-each iterator from advancing over
                // the changed list.
                this.OrderItemCommissionList.remove(_orderItemCommission);
                break;
            }
        }
    }

    /**
     * Plain reference set by callers. It is separate from orderItemPackageInfo, which is loaded
     * from the DAO by _id.
     */
    private OrderItemPackage UsedOrderItemPackage;
    public OrderItemPackage getUsedOrderItemPackage() {
        return UsedOrderItemPackage;
    }

    private OrderFlexgift orderFlexgiftInfo;
    private String orderFlexgiftInfo__resolvedKey;
    /**
     * Returns whatever is cached without querying. It stays null until getOrderFlexgiftInfo or
     * setOrderFlexgiftInfo has filled the field.
     */
    public OrderFlexgift getOrderFlexgift() {
        return orderFlexgiftInfo;
    }
    private OrderPackageCoupon orderPackageCouponInfo;
    private String orderPackageCouponInfo__resolvedKey;
    /**
     * Cache-only read like getOrderFlexgift. Use getOrderPackageCouponInfo to force a load.
     */
    public OrderPackageCoupon getOrderPackageCoupon(){
        return orderPackageCouponInfo;
    }

    public void setUsedOrderItemPackage(OrderItemPackage usedOrderItemPackage) {
        UsedOrderItemPackage = usedOrderItemPackage;
    }

    public String getApplyTax0() {
        return ApplyTax0;
    }

    public void setApplyTax0(String applyTax0) {
        ApplyTax0 = applyTax0;
    }

    public String getApplyTax1() {
        return ApplyTax1;
    }

    public void setApplyTax1(String applyTax1) {
        ApplyTax1 = applyTax1;
    }

    public String getApplyTax2() {
        return ApplyTax2;
    }

    public void setApplyTax2(String applyTax2) {
        ApplyTax2 = applyTax2;
    }

    /**
     * Empties the current list object in place. Code that already holds a reference from
     * getOrderItemCommissionList sees the change.
     */
    public synchronized void clearOrderItemCommissionList() {
        this.OrderItemCommissionList.clear();
    }
    /**
     * Primary key. createId builds it from Hdate, Hno, PosCode, Sno and SetitemSno, and the
     * package, flexgift and coupon relations use it directly as their own lookup key.
     */
    private String _id;
    /**
     * These five fields are the arguments to every to-many query below. Changing them after a
     * to-many list has been cached has no effect until the matching reset call.
     */
    private String Hdate;
    private String Hno;
    private String PosCode;
    private int Sno;
    private int SetitemSno;
    private String ItemCode;
    private String Setitemcode;
    private String TabCode;
    /**
     * Amounts are boxed Doubles and may be null. Callers must check for null before unboxing.
     */
    private Double Qty;
    private Double Price;
    private Double SetitemAddPrice;
    private Double ModifierAddPrice;
    private Double Amt;
    private Double Tax0;
    private Double Tax1;
    private Double Tax2;
    private String DiscountSection;
    private String DiscountType;
    private Double DiscountAmt;
    private Double OrderDiscount;
    private Double Sprice;
    private Date Holdtime;
    private Integer SeatNo;
    private Integer CancelSno;
    private String CancelReason;
    private String CancelEmp;
    private Date ModDate;
    private String ModEmp;
    private String OpenItemName;
    private String CouponNo;
    private String ItemPosCode;
    private Date ServiceStartTime;
    /** Used to resolve relations */
    private transient OrderItemDao myDao;

    /**
     * Each to-one relation is a pair: the cached row and the key it was loaded for. A mismatch
     * between that key and the current foreign-key field forces a reload on the next get.
     */
    private Item item;
    private String item__resolvedKey;

    private Item setItemInfo;
    private String setItemInfo__resolvedKey;

    private BasD discountBasDInfo;
    private String discountBasDInfo__resolvedKey;

    /**
     * Keyed by this item's own _id, so the package, flexgift and coupon rows share the order
     * item's primary key.
     */
    private OrderItemPackage orderItemPackageInfo;
    private String orderItemPackageInfo__resolvedKey;

    private Tab tabInfo;
    private String tabInfo__resolvedKey;

    /**
     * To-many caches. Null means not yet loaded or reset; the next getter call queries the DAO.
     */
    private List<OrderItemCommission> orderItemCommissions;
    private List<OrderModifier> orderModifiers;
    private List<OrderKitchenmemo> orderKitchenmemos;

    /**
     * Leaves every field at its default and the entity detached, so relation getters throw until a
     * session is attached.
     */
    public OrderItem() {
    }

    public OrderItem(String _id) {
        this._id = _id;
    }

    /**
     * Sets only the persisted columns. Tax flags, in-memory lists, names and the session stay at
     * their defaults.
     */
    public OrderItem(String _id, String Hdate, String Hno, String PosCode, int Sno, int SetitemSno, String ItemCode, String Setitemcode, String TabCode, Double Qty, Double Price, Double SetitemAddPrice, Double ModifierAddPrice, Double Amt, Double Tax0, Double Tax1, Double Tax2, String DiscountSection, String DiscountType, Double DiscountAmt, Double OrderDiscount, Double Sprice, Date Holdtime, Integer SeatNo, Integer CancelSno, String CancelReason, String CancelEmp, Date ModDate, String ModEmp, String OpenItemName, String CouponNo, String ItemPosCode, Date ServiceStartTime) {
        this._id = _id;
        this.Hdate = Hdate;
        this.Hno = Hno;
        this.PosCode = PosCode;
        this.Sno = Sno;
        this.SetitemSno = SetitemSno;
        this.ItemCode = ItemCode;
        this.Setitemcode = Setitemcode;
        this.TabCode = TabCode;
        this.Qty = Qty;
        this.Price = Price;
        this.SetitemAddPrice = SetitemAddPrice;
        this.ModifierAddPrice = ModifierAddPrice;
        this.Amt = Amt;
        this.Tax0 = Tax0;
        this.Tax1 = Tax1;
        this.Tax2 = Tax2;
        this.DiscountSection = DiscountSection;
        this.DiscountType = DiscountType;
        this.DiscountAmt = DiscountAmt;
        this.OrderDiscount = OrderDiscount;
        this.Sprice = Sprice;
        this.Holdtime = Holdtime;
        this.SeatNo = SeatNo;
        this.CancelSno = CancelSno;
        this.CancelReason = CancelReason;
        this.CancelEmp = CancelEmp;
        this.ModDate = ModDate;
        this.ModEmp = ModEmp;
        this.OpenItemName = OpenItemName;
        this.CouponNo = CouponNo;
        this.ItemPosCode = ItemPosCode;
        this.ServiceStartTime = ServiceStartTime;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session also clears myDao, so delete, update and refresh then throw DaoException.
        myDao = daoSession != null ? daoSession.getOrderItemDao() : null;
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

    public String getItemCode() {
        return ItemCode;
    }

    public void setItemCode(String ItemCode) {
        this.ItemCode = ItemCode;
    }

    public String getSetitemcode() {
        return Setitemcode;
    }

    public void setSetitemcode(String Setitemcode) {
        this.Setitemcode = Setitemcode;
    }

    public String getTabCode() {
        return TabCode;
    }

    public void setTabCode(String TabCode) {
        this.TabCode = TabCode;
    }

    public Double getQty() {
        return Qty;
    }

    public void setQty(Double Qty) {
        this.Qty = Qty;
    }

    public Double getPrice() {
        return Price;
    }

    public void setPrice(Double Price) {
        this.Price = Price;
    }

    public Double getSetitemAddPrice() {
        return SetitemAddPrice;
    }

    public void setSetitemAddPrice(Double SetitemAddPrice) {
        this.SetitemAddPrice = SetitemAddPrice;
    }

    public Double getModifierAddPrice() {
        return ModifierAddPrice;
    }

    public void setModifierAddPrice(Double ModifierAddPrice) {
        this.ModifierAddPrice = ModifierAddPrice;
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

    public String getDiscountSection() {
        return DiscountSection;
    }

    public void setDiscountSection(String DiscountSection) {
        this.DiscountSection = DiscountSection;
    }

    public String getDiscountType() {
        return DiscountType;
    }

    public void setDiscountType(String DiscountType) {
        this.DiscountType = DiscountType;
    }

    public Double getDiscountAmt() {
        return DiscountAmt;
    }

    public void setDiscountAmt(Double DiscountAmt) {
        this.DiscountAmt = DiscountAmt;
    }

    public Double getOrderDiscount() {
        return OrderDiscount;
    }

    public void setOrderDiscount(Double OrderDiscount) {
        this.OrderDiscount = OrderDiscount;
    }

    public Double getSprice() {
        return Sprice;
    }

    public void setSprice(Double Sprice) {
        this.Sprice = Sprice;
    }

    public Date getHoldtime() {
        return Holdtime;
    }

    public void setHoldtime(Date Holdtime) {
        this.Holdtime = Holdtime;
    }

    public Integer getSeatNo() {
        return SeatNo;
    }

    public void setSeatNo(Integer SeatNo) {
        this.SeatNo = SeatNo;
    }

    public Integer getCancelSno() {
        return CancelSno;
    }

    public void setCancelSno(Integer CancelSno) {
        this.CancelSno = CancelSno;
    }

    public String getCancelReason() {
        return CancelReason;
    }

    public void setCancelReason(String CancelReason) {
        this.CancelReason = CancelReason;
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

    public String getOpenItemName() {
        return OpenItemName;
    }

    public void setOpenItemName(String OpenItemName) {
        this.OpenItemName = OpenItemName;
    }

    public String getCouponNo() {
        return CouponNo;
    }

    public void setCouponNo(String CouponNo) {
        this.CouponNo = CouponNo;
    }

    public String getItemPosCode() {
        return ItemPosCode;
    }

    public void setItemPosCode(String ItemPosCode) {
        this.ItemPosCode = ItemPosCode;
    }

    public Date getServiceStartTime() {
        return ServiceStartTime;
    }

    public void setServiceStartTime(Date ServiceStartTime) {
        this.ServiceStartTime = ServiceStartTime;
    }

    /** To-one relationship, resolved on first access. */
    public Item getItem() {
        // The key is read once, so the load and the cached key always refer to the same ItemCode
        // value.
        String __key = this.ItemCode;
        // Reloads when nothing has been resolved yet or the resolved key is not the same as the
        // current ItemCode.
        if (item__resolvedKey == null || item__resolvedKey != __key) {
            if (daoSession == null) {
                // Fails fast instead of returning a stale or null Item when no session is
                // attached.
                throw new DaoException("Entity is detached from DAO context");
            }
            ItemDao targetDao = daoSession.getItemDao();
            // load runs outside the lock. A null result is cached along with its key, so a missing
            // row is not queried again until ItemCode changes.
            Item itemNew = targetDao.load(__key);
            // Assigns the row and its key together under the lock, so another thread never sees a
            // new row paired with an old key.
            synchronized (this) {
                item = itemNew;
                item__resolvedKey = __key;
            }
        }
        return item;
    }

    /**
     * Keeps ItemCode in step with the object. Passing null clears ItemCode, and that null key
     * makes the next getItem query again.
     */
    public void setItem(Item item) {
        synchronized (this) {
            this.item = item;
            ItemCode = item == null ? null : item.get_id();
            item__resolvedKey = ItemCode;
        }
    }

    /** To-one relationship, resolved on first access. */
    public Item getSetItemInfo() {
        String __key = this.Setitemcode;
        // Same reload rule as getItem, keyed by Setitemcode and resolved through the same ItemDao.
        if (setItemInfo__resolvedKey == null || setItemInfo__resolvedKey != __key) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            ItemDao targetDao = daoSession.getItemDao();
            Item setItemInfoNew = targetDao.load(__key);
            synchronized (this) {
                setItemInfo = setItemInfoNew;
                setItemInfo__resolvedKey = __key;
            }
        }
        return setItemInfo;
    }

    public void setSetItemInfo(Item setItemInfo) {
        synchronized (this) {
            this.setItemInfo = setItemInfo;
            Setitemcode = setItemInfo == null ? null : setItemInfo.get_id();
            setItemInfo__resolvedKey = Setitemcode;
        }
    }

    /** To-one relationship, resolved on first access. */
    public BasD getDiscountBasDInfo() {
        // Discount details come from BasD, looked up by the DiscountSection code.
        String __key = this.DiscountSection;
        if (discountBasDInfo__resolvedKey == null || discountBasDInfo__resolvedKey != __key) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            BasDDao targetDao = daoSession.getBasDDao();
            BasD discountBasDInfoNew = targetDao.load(__key);
            synchronized (this) {
                discountBasDInfo = discountBasDInfoNew;
                discountBasDInfo__resolvedKey = __key;
            }
        }
        return discountBasDInfo;
    }

    public void setDiscountBasDInfo(BasD discountBasDInfo) {
        synchronized (this) {
            this.discountBasDInfo = discountBasDInfo;
            DiscountSection = discountBasDInfo == null ? null : discountBasDInfo.get_id();
            discountBasDInfo__resolvedKey = DiscountSection;
        }
    }

    /** To-one relationship, resolved on first access. */
    public OrderItemPackage getOrderItemPackageInfo() {
        // Uses the primary key itself as the foreign key, so calling createId or set_id changes
        // which package row is loaded next.
        String __key = this._id;
        if (orderItemPackageInfo__resolvedKey == null || orderItemPackageInfo__resolvedKey != __key) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            OrderItemPackageDao targetDao = daoSession.getOrderItemPackageDao();
            OrderItemPackage orderItemPackageInfoNew = targetDao.load(__key);
            synchronized (this) {
                orderItemPackageInfo = orderItemPackageInfoNew;
                orderItemPackageInfo__resolvedKey = __key;
            }
        }
        return orderItemPackageInfo;
    }

    public void setOrderItemPackageInfo(OrderItemPackage orderItemPackageInfo) {
        // Null is rejected because accepting it would set _id, the primary key, to null.
        if (orderItemPackageInfo == null) {
            throw new DaoException("To-one property '_id' has not-null constraint; cannot set to-one to null");
        }
        synchronized (this) {
            this.orderItemPackageInfo = orderItemPackageInfo;
            // Overwrites this item's own primary key with the package's id, which affects later
            // DAO update and delete calls.
            _id = orderItemPackageInfo.get_id();
            orderItemPackageInfo__resolvedKey = _id;
        }
    }

    /** To-one relationship, resolved on first access. */
    public Tab getTabInfo() {
        // Reloads the Tab row whenever TabCode no longer matches the key the cached row was loaded
        // for.
        String __key = this.TabCode;
        if (tabInfo__resolvedKey == null || tabInfo__resolvedKey != __key) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            TabDao targetDao = daoSession.getTabDao();
            Tab tabInfoNew = targetDao.load(__key);
            synchronized (this) {
                tabInfo = tabInfoNew;
                tabInfo__resolvedKey = __key;
            }
        }
        return tabInfo;
    }

    public void setTabInfo(Tab tabInfo) {
        synchronized (this) {
            this.tabInfo = tabInfo;
            TabCode = tabInfo == null ? null : tabInfo.get_id();
            tabInfo__resolvedKey = TabCode;
        }
    }

    /** To-one relationship, resolved on first access. */
    public OrderFlexgift getOrderFlexgiftInfo() {
        // Keyed by _id like the package relation. This getter fills the field that
        // getOrderFlexgift only reads.
        String __key = this._id;
        if (orderFlexgiftInfo__resolvedKey == null || orderFlexgiftInfo__resolvedKey != __key) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            OrderFlexgiftDao targetDao = daoSession.getOrderFlexgiftDao();
            OrderFlexgift orderFlexgiftInfoNew = targetDao.load(__key);
            synchronized (this) {
                orderFlexgiftInfo = orderFlexgiftInfoNew;
                orderFlexgiftInfo__resolvedKey = __key;
            }
        }
        return orderFlexgiftInfo;
    }

    public void setOrderFlexgiftInfo(OrderFlexgift orderFlexgiftInfo) {
        // Rejects null for the same reason as setOrderItemPackageInfo: the relation writes its id
        // into _id.
        if (orderFlexgiftInfo == null) {
            throw new DaoException("To-one property '_id' has not-null constraint; cannot set to-one to null");
        }
        synchronized (this) {
            this.orderFlexgiftInfo = orderFlexgiftInfo;
            _id = orderFlexgiftInfo.get_id();
            orderFlexgiftInfo__resolvedKey = _id;
        }
    }

    /** To-one relationship, resolved on first access. */
    public OrderPackageCoupon getOrderPackageCouponInfo() {
        // Loads the coupon row that shares this item's _id and caches it for
        // getOrderPackageCoupon.
        String __key = this._id;
        if (orderPackageCouponInfo__resolvedKey == null || orderPackageCouponInfo__resolvedKey != __key) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            OrderPackageCouponDao targetDao = daoSession.getOrderPackageCouponDao();
            OrderPackageCoupon orderPackageCouponInfoNew = targetDao.load(__key);
            synchronized (this) {
                orderPackageCouponInfo = orderPackageCouponInfoNew;
                orderPackageCouponInfo__resolvedKey = __key;
            }
        }
        return orderPackageCouponInfo;
    }

    /**
     * Assigning a coupon also replaces _id with the coupon's id.
     */
    public void setOrderPackageCouponInfo(OrderPackageCoupon orderPackageCouponInfo) {
        if (orderPackageCouponInfo == null) {
            throw new DaoException("To-one property '_id' has not-null constraint; cannot set to-one to null");
        }
        synchronized (this) {
            this.orderPackageCouponInfo = orderPackageCouponInfo;
            _id = orderPackageCouponInfo.get_id();
            orderPackageCouponInfo__resolvedKey = _id;
        }
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<OrderItemCommission> getOrderItemCommissions() {
        // Queries only while the cache is null; after that the same list is returned until
        // resetOrderItemCommissions runs.
        if (orderItemCommissions == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            OrderItemCommissionDao targetDao = daoSession.getOrderItemCommissionDao();
            // Matches commissions by the five fields that also make up _id, so the result follows
            // those fields, not _id itself.
            List<OrderItemCommission> orderItemCommissionsNew = targetDao._queryOrderItem_OrderItemCommissions(Hdate, Hno, PosCode, Sno, SetitemSno);
            synchronized (this) {
                // Checked again under the lock, so if two threads load at once the first stored
                // list wins and both callers get the same list.
                if(orderItemCommissions == null) {
                    orderItemCommissions = orderItemCommissionsNew;
                }
            }
        }
        return orderItemCommissions;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetOrderItemCommissions() {
        // Only drops the cache; the next getOrderItemCommissions call runs a fresh query.
        orderItemCommissions = null;
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<OrderModifier> getOrderModifiers() {
        if (orderModifiers == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            OrderModifierDao targetDao = daoSession.getOrderModifierDao();
            // Modifiers loaded here are separate from ModifiermenuOrderItemList. Edits to either
            // are not reflected in the other.
            List<OrderModifier> orderModifiersNew = targetDao._queryOrderItem_OrderModifiers(Hdate, Hno, PosCode, Sno, SetitemSno);
            synchronized (this) {
                if(orderModifiers == null) {
                    orderModifiers = orderModifiersNew;
                }
            }
        }
        return orderModifiers;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetOrderModifiers() {
        orderModifiers = null;
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<OrderKitchenmemo> getOrderKitchenmemos() {
        if (orderKitchenmemos == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            OrderKitchenmemoDao targetDao = daoSession.getOrderKitchenmemoDao();
            // Queries kitchen memos with the same five-field key as the other to-many relations.
            List<OrderKitchenmemo> orderKitchenmemosNew = targetDao._queryOrderItem_OrderKitchenmemos(Hdate, Hno, PosCode, Sno, SetitemSno);
            synchronized (this) {
                if(orderKitchenmemos == null) {
                    orderKitchenmemos = orderKitchenmemosNew;
                }
            }
        }
        return orderKitchenmemos;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetOrderKitchenmemos() {
        orderKitchenmemos = null;
    }

    /** Convenient call for {@link AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
        // Needs an attached session, because myDao is set only by __setDaoSession.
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
        // Writes the current column values, including any _id set by createId or a to-one setter,
        // through the attached DAO.
        myDao.update(this);
    }

    /** Convenient call for {@link AbstractDao#refresh(Object)}. Entity must attached to an entity context. */
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        // Reloads the columns from the database through myDao, replacing the values on this
        // object.
        myDao.refresh(this);
    }

    public String toString() {
        // Reads fields directly, so it never triggers lazy loads. Transient fields such as
        // daoSession and myDao are left out by default.
        return ToStringBuilder.reflectionToString(this, ToStringStyle.MULTI_LINE_STYLE);
    }

    /**
     * Makes a shallow, detached copy: daoSession is never copied, so the copy's relation getters
     * and delete, update and refresh throw DaoException.
     */
    public OrderItem clone() {
        OrderItem newOrderItem = new OrderItem();

        Class<OrderItem> klass = (Class<OrderItem>) newOrderItem.getClass();
        Method[] methods = klass.getMethods();

        // copy every property that has a setter, a matching field and a getter
        for(Method method : methods) {
            String methodName = method.getName();
            // Only setters take part. Inherited Object methods and __setDaoSession do not start
            // with "set", so they are skipped.
            if(methodName.startsWith("set")) {
                // Removes every lowercase "set", not just the prefix. Example: setSetitemSno
                // becomes "SetitemSno", because the capital S is kept.
                String fieldName = methodName.replace("set","");

                try {
                    // Matching is case-sensitive, so properties whose fields start lowercase
                    // (setItemInfo, tabName, dcName, setitemName) throw NoSuchFieldException and
                    // are skipped silently.
                    java.lang.reflect.Field field = klass.getDeclaredField(fieldName);
                    if(field != null) {
                        // Calls the original's getter, so getItemName and its siblings can query
                        // through the original's session. The copy receives the resolved name
                        // rather than the raw field.
                        Object value =  this.getClass().getDeclaredMethod("get".concat(fieldName), null).invoke(this, null);
                        // Values are passed by reference. The copy shares the same lists, Date
                        // objects and UsedOrderItemPackage, so adding a commission to one shows in
                        // the other.
                        method.invoke(newOrderItem, value);
                    }


                } catch (NoSuchFieldException e) {
                } catch (IllegalArgumentException e) {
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

        // Returned even if some properties failed; those failures are only printed.
        return newOrderItem;
    }

    /**
     * Builds the primary key from the five fields used by the to-many queries. These must be set
     * first, because a null Hdate, Hno or PosCode is appended as the text "null".
     */
    public void createId() {
        // Pads sequence numbers to five digits. Example: Hdate "D1", Hno "12", PosCode "P1", Sno
        // 3, SetitemSno 0 gives "D1_12_P1_00003_00000"; a value above 99999 is printed in full
        // rather than cut off.
        DecimalFormat dFormat = new DecimalFormat("00000");
        String _id = new StringBuilder()
                .append(this.getHdate()).append("_")
                .append(this.getHno()).append("_")
                .append(this.getPosCode()).append("_")
                .append(dFormat.format(this.getSno())).append("_")
                .append(dFormat.format(this.getSetitemSno())).toString();

        // The new key no longer matches the keys cached by the package, flexgift and coupon
        // relations, so each of them reloads on its next get.
        this.set_id(_id);
    }
}
