/*
 * Holds one row of sale-item data as a greenDAO entity and lazily loads the rows it points to
 * through the attached DaoSession. To-one getters load a related row by the matching code field
 * and cache it with the key it was loaded for. To-many getters query by five fields: Hdate,
 * Salenum, PosCode, Sno and SetitemSno. __setDaoSession must run first, or every load and the
 * delete, update and refresh calls throw DaoException. The hand-written part adds name lookups
 * that fall back to stored strings, two in-memory lists, and createId, which builds _id from the
 * same five fields.
 */
package com.obvitro.upsalon.dao;

import com.obvitro.upsalon.models.sale.SetmenuSaleItem;

import de.greenrobot.dao.DaoException;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * Entity object whose plain fields mirror stored columns, while the non-transient relation fields
 * act as a per-instance cache filled on demand.
 */
public class SaleItem {

	/**
	 * Primary key; getSaleItemPackageInfo, getSaleFlexgiftInfo and getSalePackageCouponInfo also
	 * use it as their lookup key, so changing it makes those lookups load again.
	 */
	private String _id;
	/**
	 * Hdate, Salenum, PosCode, Sno and SetitemSno together select the modifier and commission rows
	 * and form the parts of the key built by createId.
	 */
	private String Hdate;
	private String Salenum;
	private String PosCode;
	private int Sno;
	private int SetitemSno;
	private String ItemCode;
	private String SetItemCode;
	private String TabCode;
	private Double Qty;
	private Double Price;
	private Double SetItemAddPrice;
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
	private Integer CancelSno;
	private String CancelReason;
	private String CancelEmp;
	private java.util.Date ModDate;
	private String ModEmp;
	private String OpenItemName;
	private String CouponNo;
	private String ItemPosCode;
	private String Sd;
	/**
	 * Transient, so reflectionToString skips it; it is set only by __setDaoSession and is needed
	 * by delete, update and refresh.
	 */
	private transient SaleItemDao myDao;
	private Item item;
	/**
	 * Each __resolvedKey field records the key its cached object was loaded with, and a getter
	 * compares it against the current code field to decide whether to load again.
	 */
	private String item__resolvedKey;
	private Item setItemInfo;
	private String setItemInfo__resolvedKey;
	private BasD discountBasDInfo;
	private String discountBasDInfo__resolvedKey;
	private SaleItemPackage saleItemPackageInfo;
	private String saleItemPackageInfo__resolvedKey;
	private Tab tabInfo;
	private String tabInfo__resolvedKey;
	private SaleFlexgift saleFlexgiftInfo;
	private String saleFlexgiftInfo__resolvedKey;
	private SalePackageCoupon salePackageCouponInfo;
	private String salePackageCouponInfo__resolvedKey;
	/**
	 * Null means not loaded yet; the reset methods set these back to null so the next get queries
	 * again.
	 */
	private List<SaleModifier> saleModifiers;
	private List<SaleItemCommission> saleItemCommissions;
	/**
	 * Transient session used by every relationship getter; while it is null, any getter that has
	 * to load throws instead.
	 */
	private transient DaoSession daoSession;

	public SaleItem() {
	}

	public SaleItem(String _id) {
		this._id = _id;
	}

	/**
	 * Arguments are assigned in field declaration order; no session is attached, so relationship
	 * getters still throw until __setDaoSession runs.
	 */
	public SaleItem(String _id, String Hdate, String Salenum, String PosCode,
			int Sno, int SetitemSno, String ItemCode, String SetItemCode,
			String TabCode, Double Qty, Double Price, Double SetItemAddPrice,
			Double ModifierAddPrice, Double Amt, Double Tax0, Double Tax1,
			Double Tax2, String DiscountSection, String DiscountType,
			Double DiscountAmt, Double OrderDiscount, Double Sprice,
			Integer CancelSno, String CancelReason, String CancelEmp,
			java.util.Date ModDate, String ModEmp, String OpenItemName,
			String CouponNo, String ItemPosCode, String Sd) {
		this._id = _id;
		this.Hdate = Hdate;
		this.Salenum = Salenum;
		this.PosCode = PosCode;
		this.Sno = Sno;
		this.SetitemSno = SetitemSno;
		this.ItemCode = ItemCode;
		this.SetItemCode = SetItemCode;
		this.TabCode = TabCode;
		this.Qty = Qty;
		this.Price = Price;
		this.SetItemAddPrice = SetItemAddPrice;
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
		this.CancelSno = CancelSno;
		this.CancelReason = CancelReason;
		this.CancelEmp = CancelEmp;
		this.ModDate = ModDate;
		this.ModEmp = ModEmp;
		this.OpenItemName = OpenItemName;
		this.CouponNo = CouponNo;
		this.ItemPosCode = ItemPosCode;
		this.Sd = Sd;
	}

	/** called by internal mechanisms, do not call yourself. */
	public void __setDaoSession(DaoSession daoSession) {
		this.daoSession = daoSession;
		// A null session clears myDao too, which detaches the entity for delete, update and
		// refresh.
		myDao = daoSession != null ? daoSession.getSaleItemDao() : null;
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

	public String getItemCode() {
		return ItemCode;
	}

	public void setItemCode(String ItemCode) {
		this.ItemCode = ItemCode;
	}

	public String getSetItemCode() {
		return SetItemCode;
	}

	public void setSetItemCode(String SetItemCode) {
		this.SetItemCode = SetItemCode;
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

	public Double getSetItemAddPrice() {
		return SetItemAddPrice;
	}

	public void setSetItemAddPrice(Double SetItemAddPrice) {
		this.SetItemAddPrice = SetItemAddPrice;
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

	public String getSd() {
		return Sd;
	}

	public void setSd(String Sd) {
		this.Sd = Sd;
	}

	/** To-one relationship, resolved on first access. */
	public Item getItem() {
		String __key = this.ItemCode;
		// The key test uses != on String references, not equals, so a key with the same text held
		// in a different String object still causes a reload; a null ItemCode leaves the resolved
		// key null, so every call goes back to the DAO.
		if (item__resolvedKey == null || item__resolvedKey != __key) {
			// The session is checked only when a load is needed; once a value is cached, this
			// getter returns it even on a detached entity.
			if (daoSession == null) {
				throw new DaoException("Entity is detached from DAO context");
			}
			// The DAO load runs outside the lock, and only the pair of assignments is
			// synchronized, so item and item__resolvedKey always change together.
			ItemDao targetDao = daoSession.getItemDao();
			Item itemNew = targetDao.load(__key);
			synchronized (this) {
				item = itemNew;
				item__resolvedKey = __key;
			}
		}
		return item;
	}

	public void setItem(Item item) {
		synchronized (this) {
			this.item = item;
			// The foreign key is taken from the passed Item's _id, and the resolved key is set to
			// match, so the next getItem returns this object without loading.
			ItemCode = item == null ? null : item.get_id();
			item__resolvedKey = ItemCode;
		}
	}

	/** To-one relationship, resolved on first access. */
	public Item getSetItemInfo() {
		String __key = this.SetItemCode;
		if (setItemInfo__resolvedKey == null
				|| setItemInfo__resolvedKey != __key) {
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
			SetItemCode = setItemInfo == null ? null : setItemInfo.get_id();
			setItemInfo__resolvedKey = SetItemCode;
		}
	}

	/** To-one relationship, resolved on first access. */
	public BasD getDiscountBasDInfo() {
		String __key = this.DiscountSection;
		if (discountBasDInfo__resolvedKey == null
				|| discountBasDInfo__resolvedKey != __key) {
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
			DiscountSection = discountBasDInfo == null ? null
					: discountBasDInfo.get_id();
			discountBasDInfo__resolvedKey = DiscountSection;
		}
	}

	/** To-one relationship, resolved on first access. */
	public SaleItemPackage getSaleItemPackageInfo() {
		// The package row shares this entity's own _id as its key, so this relation is one-to-one
		// on the primary key.
		String __key = this._id;
		if (saleItemPackageInfo__resolvedKey == null
				|| saleItemPackageInfo__resolvedKey != __key) {
			if (daoSession == null) {
				throw new DaoException("Entity is detached from DAO context");
			}
			SaleItemPackageDao targetDao = daoSession.getSaleItemPackageDao();
			SaleItemPackage saleItemPackageInfoNew = targetDao.load(__key);
			synchronized (this) {
				saleItemPackageInfo = saleItemPackageInfoNew;
				saleItemPackageInfo__resolvedKey = __key;
			}
		}
		return saleItemPackageInfo;
	}

	public void setSaleItemPackageInfo(SaleItemPackage saleItemPackageInfo) {
		// Null is rejected because it would set the primary key to null.
		if (saleItemPackageInfo == null) {
			throw new DaoException(
					"To-one property '_id' has not-null constraint; cannot set to-one to null");
		}
		synchronized (this) {
			this.saleItemPackageInfo = saleItemPackageInfo;
			// This overwrites this entity's primary key with the package's id; the flexgift and
			// coupon caches are keyed on _id, so they load again on next access.
			_id = saleItemPackageInfo.get_id();
			saleItemPackageInfo__resolvedKey = _id;
		}
	}

	/** To-one relationship, resolved on first access. */
	public Tab getTabInfo() {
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
	public SaleFlexgift getSaleFlexgiftInfo() {
		String __key = this._id;
		if (saleFlexgiftInfo__resolvedKey == null
				|| saleFlexgiftInfo__resolvedKey != __key) {
			if (daoSession == null) {
				throw new DaoException("Entity is detached from DAO context");
			}
			SaleFlexgiftDao targetDao = daoSession.getSaleFlexgiftDao();
			SaleFlexgift saleFlexgiftInfoNew = targetDao.load(__key);
			synchronized (this) {
				saleFlexgiftInfo = saleFlexgiftInfoNew;
				saleFlexgiftInfo__resolvedKey = __key;
			}
		}
		return saleFlexgiftInfo;
	}

	public void setSaleFlexgiftInfo(SaleFlexgift saleFlexgiftInfo) {
		if (saleFlexgiftInfo == null) {
			throw new DaoException(
					"To-one property '_id' has not-null constraint; cannot set to-one to null");
		}
		synchronized (this) {
			this.saleFlexgiftInfo = saleFlexgiftInfo;
			// This replaces _id the same way setSaleItemPackageInfo does, so the other _id-keyed
			// relations load again on next access.
			_id = saleFlexgiftInfo.get_id();
			saleFlexgiftInfo__resolvedKey = _id;
		}
	}

	/** To-one relationship, resolved on first access. */
	public SalePackageCoupon getSalePackageCouponInfo() {
		String __key = this._id;
		if (salePackageCouponInfo__resolvedKey == null
				|| salePackageCouponInfo__resolvedKey != __key) {
			if (daoSession == null) {
				throw new DaoException("Entity is detached from DAO context");
			}
			SalePackageCouponDao targetDao = daoSession
					.getSalePackageCouponDao();
			SalePackageCoupon salePackageCouponInfoNew = targetDao.load(__key);
			synchronized (this) {
				salePackageCouponInfo = salePackageCouponInfoNew;
				salePackageCouponInfo__resolvedKey = __key;
			}
		}
		return salePackageCouponInfo;
	}

	public void setSalePackageCouponInfo(
			SalePackageCoupon salePackageCouponInfo) {
		if (salePackageCouponInfo == null) {
			throw new DaoException(
					"To-one property '_id' has not-null constraint; cannot set to-one to null");
		}
		synchronized (this) {
			this.salePackageCouponInfo = salePackageCouponInfo;
			// This also replaces _id, so the package and flexgift caches become stale against the
			// new key.
			_id = salePackageCouponInfo.get_id();
			salePackageCouponInfo__resolvedKey = _id;
		}
	}

	/** To-many relationship, resolved on first access (and after reset). */
	public List<SaleModifier> getSaleModifiers() {
		// Unlike the to-one getters, this cache is not checked against the key fields: changing
		// Hdate, Sno or the others leaves the old list in place until resetSaleModifiers is
		// called.
		if (saleModifiers == null) {
			if (daoSession == null) {
				throw new DaoException("Entity is detached from DAO context");
			}
			SaleModifierDao targetDao = daoSession.getSaleModifierDao();
			List<SaleModifier> saleModifiersNew = targetDao
					._querySaleItem_SaleModifiers(this.Hdate, this.Salenum,
							this.PosCode, this.Sno, this.SetitemSno);
			synchronized (this) {
				// The second null check inside the lock makes a thread that loses the race return
				// the list stored by the first thread and drop its own query result.
				if (saleModifiers == null) {
					saleModifiers = saleModifiersNew;
				}
			}
		}
		return saleModifiers;
	}

	/**
	 * Resets a to-many relationship, making the next get call to query for a
	 * fresh result.
	 */
	public synchronized void resetSaleModifiers() {
		saleModifiers = null;
	}

	/** To-many relationship, resolved on first access (and after reset). */
	public List<SaleItemCommission> getSaleItemCommissions() {
		// Same pattern as getSaleModifiers: loaded once with the five fields, then kept until
		// resetSaleItemCommissions.
		if (saleItemCommissions == null) {
			if (daoSession == null) {
				throw new DaoException("Entity is detached from DAO context");
			}
			SaleItemCommissionDao targetDao = daoSession
					.getSaleItemCommissionDao();
			List<SaleItemCommission> saleItemCommissionsNew = targetDao
					._querySaleItem_SaleItemCommissions(this.Hdate,
							this.Salenum, this.PosCode, this.Sno,
							this.SetitemSno);
			synchronized (this) {
				if (saleItemCommissions == null) {
					saleItemCommissions = saleItemCommissionsNew;
				}
			}
		}
		return saleItemCommissions;
	}

	/**
	 * Resets a to-many relationship, making the next get call to query for a
	 * fresh result.
	 */
	public synchronized void resetSaleItemCommissions() {
		saleItemCommissions = null;
	}

	/** Convenient call for {@link AbstractDao#delete(Object)}. */
	public void delete() {
		// myDao is set only through __setDaoSession, so an entity built with a constructor and
		// never attached fails here.
		if (myDao == null) {
			throw new DaoException("Entity is detached from DAO context");
		}
		myDao.delete(this);
	}

	/** Convenient call for {@link AbstractDao#update(Object)}. */
	public void update() {
		if (myDao == null) {
			throw new DaoException("Entity is detached from DAO context");
		}
		myDao.update(this);
	}

	/** Convenient call for {@link AbstractDao#refresh(Object)}. */
	public void refresh() {
		if (myDao == null) {
			throw new DaoException("Entity is detached from DAO context");
		}
		myDao.refresh(this);
	}

	@Override
	public String toString() {
		// Reflection prints every non-transient field, including cached relation objects and
		// loaded lists, but not the session or DAO.
		return ToStringBuilder.reflectionToString(this,
				ToStringStyle.MULTI_LINE_STYLE);
	}

	// KEEP METHODS - put your custom methods here
	private String itemName;// 銷售時的品名
	/**
	 * Precedence is: a non-empty OpenItemName, then a non-empty stored itemName, then Name0 of the
	 * loaded Item. Any exception from the load, such as a detached entity or a missing row giving
	 * a null Item, falls back to itemName, which in that branch is null or empty. Example:
	 * OpenItemName "" and itemName "Wash" gives "Wash" with no DAO access; with both empty and no
	 * session, the result is itemName.
	 */
	public String getItemName(){
		String _itemName;
		if(StringUtils.isEmpty(this.OpenItemName)){
				try{			
					if(StringUtils.isEmpty(this.itemName)){
						_itemName=this.getItem().getName0();
					}else _itemName=this.itemName;
				}catch (Exception e){
					_itemName=this.itemName;
				}	
		}else{
			_itemName=this.OpenItemName;
		}
		return _itemName;
	}
	public void setItemName(String itemName) {
		this.itemName = itemName;
	}
	
	private String setitemName;//套餐內品名
	/**
	 * Unlike getItemName, the loaded set item's Name0 is always tried first, and the stored
	 * setitemName is used only when that load or call throws.
	 */
	public String getSetitemName(){
		String _setitemName;
		try{
			_setitemName=this.getSetItemInfo().getName0();
		}catch (Exception e){
			_setitemName=this.setitemName;
		}
		return _setitemName;
	}
	public void setSetitemName(String setitemName) {
		this.setitemName = setitemName;
	}
	
	private String dcName;//優惠部門名稱DiscountSection
	/**
	 * The discount section's BasD name comes first, and the stored dcName is used only when
	 * loading or reading it throws, for example on a detached entity or a null lookup result.
	 */
	public String getDcName(){
		String _dcName;
		try{
			_dcName=this.getDiscountBasDInfo().getName();
		}catch (Exception e){
			_dcName=this.dcName;
		}
		return _dcName;
	}
	public void setDcName(String dcName) {
		this.dcName = dcName;
	}
	
	
	
	
	/**
	 * An in-memory list kept apart from the DAO-backed relations; it is created empty on first get
	 * or add, so getters never return null unless a setter passed null.
	 */
	private List<SetmenuSaleItem> SetmenuSaleItemList;
	public List<SetmenuSaleItem> getSetmenuSaleItemList() {
		if(SetmenuSaleItemList==null)SetmenuSaleItemList=new ArrayList<SetmenuSaleItem>();
		return SetmenuSaleItemList;
	}
	public void setSetmenuSaleItemList(List<SetmenuSaleItem> setmenuSaleItemList) {
		// Stores the given list reference as is; passing null makes the next get or add create a
		// new empty list.
		SetmenuSaleItemList = setmenuSaleItemList;
	}
	public void addSetmenuSaleItem(SetmenuSaleItem setmenuSaleItem) {
		if(SetmenuSaleItemList==null)SetmenuSaleItemList=new ArrayList<SetmenuSaleItem>();
		SetmenuSaleItemList.add(setmenuSaleItem);
	}
	
	
	/**
	 * A separate list from saleModifiers: it holds only what is added here, and the DAO query does
	 * not fill it.
	 */
	private List<SaleModifier> ModifiermenuSaleItemList;
	public List<SaleModifier> getModifiermenuSaleItemList() {
		if(ModifiermenuSaleItemList==null)ModifiermenuSaleItemList=new ArrayList<SaleModifier>();
		return ModifiermenuSaleItemList;
	}
	public void setModifiermenuSaleItemList(
			List<SaleModifier> modifiermenuSaleItemList) {
		ModifiermenuSaleItemList = modifiermenuSaleItemList;
	}
	public void addModifiermenuSaleItem(SaleModifier modifiermenuSaleItem) {
		if(ModifiermenuSaleItemList==null)ModifiermenuSaleItemList=new ArrayList<SaleModifier>();
		ModifiermenuSaleItemList.add(modifiermenuSaleItem);
	}
	
	/**
	 * The key is Hdate, Salenum padded to 4 digits, PosCode, Sno padded to 5 and SetitemSno padded
	 * to 5, joined by underscores. Example: Salenum "7", PosCode "P1", Sno 3 and SetitemSno 0 give
	 * Hdate followed by "_0007_P1_00003_00000". Longer numbers are not cut, so Sno 123456 stays
	 * "123456". A null or non-numeric Salenum makes parseInt throw NumberFormatException, and a
	 * null Hdate or PosCode is written as the text "null". The new _id also makes the _id-keyed
	 * relations load again.
	 */
	public void createId(){
		DecimalFormat dFormat4 = new DecimalFormat("0000");
		DecimalFormat dFormat5 = new DecimalFormat("00000");
		String _id=this.getHdate()+"_"+dFormat4.format(Integer.parseInt(this.getSalenum()))+"_"+this.getPosCode()+"_"+dFormat5.format(this.getSno())+"_"+dFormat5.format(this.getSetitemSno());
		this.set_id(_id);
	}
	// KEEP METHODS END

}
