/*
 * Holds one row of the ITEM table as a greenDAO entity, plus order-time fields (quantity, seat
 * number, add-quantity flag, open-price name) that the full constructor never sets. Once the DAO
 * layer hands it a session through __setDaoSession, the entity can lazily load three relations:
 * its item group by ItemgrpCode, its policy by ItemCode and its printer list by ItemCode. Each
 * loaded result is cached in a field. The to-one setters write the foreign-key field and the cache
 * together, so the matching getter skips its query afterwards. delete, update and refresh forward
 * to the session's ItemDao. createId must run after ItemCode is set, because the primary key is
 * copied from it.
 */
package com.obvitro.upsalon.dao;

import de.greenrobot.dao.DaoException;

import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * Entity mapped to table "ITEM".
 */
@SuppressWarnings("all")
public class Item {

    /**
     * Primary key; createId fills it with the value of ItemCode.
     */
    private String _id;
    private String ItemCode;
    private String ItemgrpCode;
    private String Name0;
    private String Name1;
    private Double Cost;
    private Double Price;
    private String UseType;
    private String AccountCode;
    private String SaleType;
    private Boolean ApplyDiscountFlag;
    private Boolean ApplyPointFlag;
    private Boolean WeightFlag;
    private Boolean MarketpriceFlag;
    private Boolean OpenPriceFlag;
    private String SubprocessType;
    private String IvunitSection;
    private String Image0;
    private String Image1;
    private String Memo0;
    private String Memo1;
    private String Memo2;
    private String ApplyTax0;
    private String ApplyTax1;
    private String ApplyTax2;
    private String ModEmp;
    private Date ModDate;
    private String TplCode;
    private String Barcode;
    private Boolean Hide;


    /**
     * Used to resolve relations
     */
    private transient DaoSession daoSession;

    /**
     * Used for active entity operations.
     */
    private transient ItemDao myDao;

    /**
     * Cached item group, paired with the ItemgrpCode value it was loaded for; getItemGrp reloads
     * when the two no longer match.
     */
    private ItemGrp itemGrp;
    private String itemGrp__resolvedKey;

    /**
     * Cached policy, paired with the ItemCode value it was loaded for; it is resolved the same way
     * as the item group.
     */
    private ItemPolicy itemPolicyInfo;
    private String itemPolicyInfo__resolvedKey;

    /**
     * Cached printer list; null means not yet queried. Once set it is kept until
     * resetItemPrinters, even if ItemCode changes.
     */
    private List<ItemPrinter> itemPrinters;

    public Item() {
    }

    public Item(String _id) {
        this._id = _id;
    }

    /**
     * Sets every persisted column in table order. The session, the relation caches and the
     * order-time fields keep their defaults.
     */
    public Item(String _id, String ItemCode, String ItemgrpCode, String Name0, String Name1, Double Cost, Double Price, String UseType, String AccountCode, String SaleType, Boolean ApplyDiscountFlag, Boolean ApplyPointFlag, Boolean WeightFlag, Boolean MarketpriceFlag, Boolean OpenPriceFlag, String SubprocessType, String IvunitSection, String Image0, String Image1, String Memo0, String Memo1, String Memo2, String ApplyTax0, String ApplyTax1, String ApplyTax2, String ModEmp, Date ModDate, String TplCode, String Barcode, Boolean Hide) {
        this._id = _id;
        this.ItemCode = ItemCode;
        this.ItemgrpCode = ItemgrpCode;
        this.Name0 = Name0;
        this.Name1 = Name1;
        this.Cost = Cost;
        this.Price = Price;
        this.UseType = UseType;
        this.AccountCode = AccountCode;
        this.SaleType = SaleType;
        this.ApplyDiscountFlag = ApplyDiscountFlag;
        this.ApplyPointFlag = ApplyPointFlag;
        this.WeightFlag = WeightFlag;
        this.MarketpriceFlag = MarketpriceFlag;
        this.OpenPriceFlag = OpenPriceFlag;
        this.SubprocessType = SubprocessType;
        this.IvunitSection = IvunitSection;
        this.Image0 = Image0;
        this.Image1 = Image1;
        this.Memo0 = Memo0;
        this.Memo1 = Memo1;
        this.Memo2 = Memo2;
        this.ApplyTax0 = ApplyTax0;
        this.ApplyTax1 = ApplyTax1;
        this.ApplyTax2 = ApplyTax2;
        this.ModEmp = ModEmp;
        this.ModDate = ModDate;
        this.TplCode = TplCode;
        this.Barcode = Barcode;
        this.Hide = Hide;
    }

    /**
     * called by internal mechanisms, do not call yourself.
     */
    public void __setDaoSession(DaoSession daoSession) {
        // Keeps the session for relation loading.
        this.daoSession = daoSession;
        // Takes the ItemDao that delete, update and refresh need; passing null detaches the
        // entity, so those calls and the relation getters then throw DaoException.
        myDao = daoSession != null ? daoSession.getItemDao() : null;
    }

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getItemCode() {
        return ItemCode;
    }

    public void setItemCode(String ItemCode) {
        this.ItemCode = ItemCode;
    }

    public String getItemgrpCode() {
        return ItemgrpCode;
    }

    public void setItemgrpCode(String ItemgrpCode) {
        this.ItemgrpCode = ItemgrpCode;
    }

    public String getName0() {
        return Name0;
    }

    public void setName0(String Name0) {
        this.Name0 = Name0;
    }

    public String getName1() {
        return Name1;
    }

    public void setName1(String Name1) {
        this.Name1 = Name1;
    }

    public Double getCost() {
        return Cost;
    }

    public void setCost(Double Cost) {
        this.Cost = Cost;
    }

    public Double getPrice() {
        return Price;
    }

    public void setPrice(Double Price) {
        this.Price = Price;
    }

    public String getUseType() {
        return UseType;
    }

    public void setUseType(String UseType) {
        this.UseType = UseType;
    }

    public String getAccountCode() {
        return AccountCode;
    }

    public void setAccountCode(String AccountCode) {
        this.AccountCode = AccountCode;
    }

    public String getSaleType() {
        return SaleType;
    }

    public void setSaleType(String SaleType) {
        this.SaleType = SaleType;
    }

    public Boolean getApplyDiscountFlag() {
        return ApplyDiscountFlag;
    }

    public void setApplyDiscountFlag(Boolean ApplyDiscountFlag) {
        this.ApplyDiscountFlag = ApplyDiscountFlag;
    }

    public Boolean getApplyPointFlag() {
        return ApplyPointFlag;
    }

    public void setApplyPointFlag(Boolean ApplyPointFlag) {
        this.ApplyPointFlag = ApplyPointFlag;
    }

    public Boolean getWeightFlag() {
        return WeightFlag;
    }

    public void setWeightFlag(Boolean WeightFlag) {
        this.WeightFlag = WeightFlag;
    }

    public Boolean getMarketpriceFlag() {
        return MarketpriceFlag;
    }

    public void setMarketpriceFlag(Boolean MarketpriceFlag) {
        this.MarketpriceFlag = MarketpriceFlag;
    }

    public Boolean getOpenPriceFlag() {
        return OpenPriceFlag;
    }

    public void setOpenPriceFlag(Boolean OpenPriceFlag) {
        this.OpenPriceFlag = OpenPriceFlag;
    }

    public String getSubprocessType() {
        return SubprocessType;
    }

    public void setSubprocessType(String SubprocessType) {
        this.SubprocessType = SubprocessType;
    }

    public String getIvunitSection() {
        return IvunitSection;
    }

    public void setIvunitSection(String IvunitSection) {
        this.IvunitSection = IvunitSection;
    }

    public String getImage0() {
        return Image0;
    }

    public void setImage0(String Image0) {
        this.Image0 = Image0;
    }

    public String getImage1() {
        return Image1;
    }

    public void setImage1(String Image1) {
        this.Image1 = Image1;
    }

    public String getMemo0() {
        return Memo0;
    }

    public void setMemo0(String Memo0) {
        this.Memo0 = Memo0;
    }

    public String getMemo1() {
        return Memo1;
    }

    public void setMemo1(String Memo1) {
        this.Memo1 = Memo1;
    }

    public String getMemo2() {
        return Memo2;
    }

    public void setMemo2(String Memo2) {
        this.Memo2 = Memo2;
    }

    public String getApplyTax0() {
        return ApplyTax0;
    }

    public void setApplyTax0(String ApplyTax0) {
        this.ApplyTax0 = ApplyTax0;
    }

    public String getApplyTax1() {
        return ApplyTax1;
    }

    public void setApplyTax1(String ApplyTax1) {
        this.ApplyTax1 = ApplyTax1;
    }

    public String getApplyTax2() {
        return ApplyTax2;
    }

    public void setApplyTax2(String ApplyTax2) {
        this.ApplyTax2 = ApplyTax2;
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

    public String getTplCode() {
        return TplCode;
    }

    public void setTplCode(String TplCode) {
        this.TplCode = TplCode;
    }

    public String getBarcode() {
        return Barcode;
    }

    public void setBarcode(String Barcode) {
        this.Barcode = Barcode;
    }

    public Boolean getHide() {
        return Hide;
    }

    public void setHide(Boolean Hide) {
        this.Hide = Hide;
    }

    /**
     * To-one relationship, resolved on first access.
     */
    public ItemGrp getItemGrp() {
        // The key is read once, so the loaded group and the stored resolved key refer to the same
        // value even if ItemgrpCode changes meanwhile.
        String __key = this.ItemgrpCode;
        // Compared by reference: a query runs on the first call, or when ItemgrpCode now holds a
        // different String object, even one with equal text. After setItemGrp both fields hold the
        // same object, so no query runs.
        if (itemGrp__resolvedKey == null || itemGrp__resolvedKey != __key) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            ItemGrpDao targetDao = daoSession.getItemGrpDao();
            // The query runs outside the lock; only publishing the result and its key is
            // synchronized. Two racing callers may both load, and the last assignment wins.
            ItemGrp itemGrpNew = targetDao.load(__key);
            synchronized (this) {
                itemGrp = itemGrpNew;
            	itemGrp__resolvedKey = __key;
            }
        }
        return itemGrp;
    }

    public void setItemGrp(ItemGrp itemGrp) {
        // A null group cannot supply a key for the not-null ItemgrpCode column, so it is rejected
        // before any field changes.
        if (itemGrp == null) {
            throw new DaoException("To-one property 'ItemgrpCode' has not-null constraint; cannot set to-one to null");
        }
        synchronized (this) {
            this.itemGrp = itemGrp;
            // Keeps the foreign key in step with the object and marks it resolved, so the next
            // getItemGrp returns this instance without a query.
            ItemgrpCode = itemGrp.get_id();
            itemGrp__resolvedKey = ItemgrpCode;
        }
    }

    /**
     * To-one relationship, resolved on first access.
     */
    public ItemPolicy getItemPolicyInfo() {
        // The policy is keyed by this item's own ItemCode, so changing ItemCode makes the next
        // call reload.
        String __key = this.ItemCode;
        if (itemPolicyInfo__resolvedKey == null || itemPolicyInfo__resolvedKey != __key) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            ItemPolicyDao targetDao = daoSession.getItemPolicyDao();
            // The load happens outside the lock; with racing callers, the last one to store its
            // result wins.
            ItemPolicy itemPolicyInfoNew = targetDao.load(__key);
            synchronized (this) {
                itemPolicyInfo = itemPolicyInfoNew;
            	itemPolicyInfo__resolvedKey = __key;
            }
        }
        return itemPolicyInfo;
    }

    public void setItemPolicyInfo(ItemPolicy itemPolicyInfo) {
        // A null policy is rejected because ItemCode is not-null and is overwritten from the
        // policy's key.
        if (itemPolicyInfo == null) {
            throw new DaoException("To-one property 'ItemCode' has not-null constraint; cannot set to-one to null");
        }
        synchronized (this) {
            this.itemPolicyInfo = itemPolicyInfo;
            // Setting the policy also replaces this item's ItemCode with the policy's _id;
            // createId would then copy that value into the primary key.
            ItemCode = itemPolicyInfo.get_id();
            itemPolicyInfo__resolvedKey = ItemCode;
        }
    }

    /**
     * To-many relationship, resolved on first access (and after reset).
     * Changes to to-many relations are not persisted, make changes to the target entity.
     */
    public List<ItemPrinter> getItemPrinters() {
        if (itemPrinters == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            ItemPrinterDao targetDao = daoSession.getItemPrinterDao();
            // Loads the printers whose item link equals the current ItemCode.
            List<ItemPrinter> itemPrintersNew = targetDao._queryItem_ItemPrinters(ItemCode);
            synchronized (this) {
                // Checked again under the lock, so a list stored by a concurrent caller after the
                // outer check is kept, and both callers return that same list.
                if(itemPrinters == null) {
                    itemPrinters = itemPrintersNew;
                }
            }
        }
        return itemPrinters;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetItemPrinters() {
        // Only clears the cache; the next getItemPrinters queries again using whatever ItemCode
        // holds then.
        itemPrinters = null;
    }

    /**
     * Convenient call for {@link AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    public void delete() {
        // Requires an attached session; see __setDaoSession.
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
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }    
        myDao.refresh(this);
    }

    @Override
    public String toString() {
        // Builds a multi-line dump of the fields by reflection. The library skips transient
        // fields, so the session and DAO are left out, and the relation caches are printed as they
        // stand without triggering a load.
        return ToStringBuilder.reflectionToString(this,ToStringStyle.MULTI_LINE_STYLE);
    }

    /**
     * Order-time values outside the full constructor; they start null until set.
     */
    private Double qty;
    private Integer seatNo;

    public Double getQty() {
        return qty;
    }

    public void setQty(Double qty) {
        this.qty = qty;
    }

    public Integer getSeatNo() {
        return seatNo;
    }

    public void setSeatNo(Integer seatNo) {
        this.seatNo = seatNo;
    }

    //수량추가시 수량추가가 가능한지 여부를 저장한다.
    private Boolean addQtyFlag = false;

    public Boolean getAddQtyFlag() {
        return addQtyFlag;
    }

    public void setAddQtyFlag(Boolean addQtyFlag) {
        this.addQtyFlag = addQtyFlag;
    }

    //오픈프라이스에 사용되는 메모이름
    private String openPriceItemName = "";

    /**
     * Starts as a non-null string, unlike the other order-time fields.
     */
    public String getOpenPriceItemName() {
        return openPriceItemName;
    }

    public void setOpenPriceItemName(String openPriceItemName) {
        this.openPriceItemName = openPriceItemName;
    }

    //ID를 생성하는 함수
    public void createId(){

    	// The primary key is the item code itself: ItemCode "A100" gives _id "A100", and a null
    	// ItemCode leaves _id null.
    	String _id	= getItemCode();

        set_id(_id);
    }
}
