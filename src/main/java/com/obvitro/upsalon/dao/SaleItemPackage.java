/*
 * Holds one sale-item package row as an entity. It carries item, customer, count and date fields,
 * and its ItemCode links to an Item record. After a DaoSession is attached through
 * __setDaoSession, the row can delete, update and reload itself through its SaleItemPackageDao. It
 * also lazily loads and caches the Item for ItemCode, and setItemInfo keeps ItemCode and that
 * cache in step. createId derives _id from the Hdate, Salenum, PosCode, Sno and SetitemSno fields,
 * so those must be set first.
 */
package com.obvitro.upsalon.dao;

import de.greenrobot.dao.DaoException;

import java.text.DecimalFormat;
import java.util.Date;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class SaleItemPackage {

    private String _id;
    private String Hdate;
    private String Salenum;
    private String PosCode;
    private int Sno;
    private int SetitemSno;
    private String PackageNo;
    /**
     * Status and the three counts are boxed Integers and may be null, unlike the int key parts Sno
     * and SetitemSno, which default to 0 on a new object.
     */
    private Integer Status;
    private String ItemCode;
    private String ItemName;
    private Integer TotalCount;
    private Integer UseCount;
    private Integer BalanceCount;
    private String CustomerCode;
    private String CustomerName;
    /**
     * Date values are stored and returned as the same object the caller holds, so changing that
     * Date later changes this entity as well.
     */
    private java.util.Date ExpireDate;
    private String Note;
    private java.util.Date IssueDate;
    private Integer SaleAcSno;
    private String Sd;

    /**
     * Set only by __setDaoSession, and getItemInfo throws DaoException while it is null; being
     * transient, it is left out of toString.
     */
    private transient DaoSession daoSession;

    private Item itemInfo;
    /**
     * The ItemCode reference that itemInfo was last loaded or set for; null forces the next
     * getItemInfo to load.
     */
    private String itemInfo__resolvedKey;

    private transient SaleItemPackageDao myDao;

    public SaleItemPackage() {
    }

    public SaleItemPackage(String _id) {
        this._id = _id;
    }

    public SaleItemPackage(String _id, String Hdate, String Salenum, String PosCode, int Sno, int SetitemSno, String PackageNo, Integer Status, String ItemCode, String ItemName, Integer TotalCount, Integer UseCount, Integer BalanceCount, String CustomerCode, String CustomerName, Date ExpireDate, String Note, Date IssueDate, Integer SaleAcSno, String Sd) {
        this._id = _id;
        this.Hdate = Hdate;
        this.Salenum = Salenum;
        this.PosCode = PosCode;
        this.Sno = Sno;
        this.SetitemSno = SetitemSno;
        this.PackageNo = PackageNo;
        this.Status = Status;
        this.ItemCode = ItemCode;
        this.ItemName = ItemName;
        this.TotalCount = TotalCount;
        this.UseCount = UseCount;
        this.BalanceCount = BalanceCount;
        this.CustomerCode = CustomerCode;
        this.CustomerName = CustomerName;
        this.ExpireDate = ExpireDate;
        this.Note = Note;
        this.IssueDate = IssueDate;
        this.SaleAcSno = SaleAcSno;
        this.Sd = Sd;
    }

    /**
     * Passing null also clears myDao, after which delete, update and refresh throw DaoException.
     */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getSaleItemPackageDao() : null;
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

    public String getPackageNo() {
        return PackageNo;
    }

    public void setPackageNo(String PackageNo) {
        this.PackageNo = PackageNo;
    }

    public Integer getStatus() {
        return Status;
    }

    public void setStatus(Integer Status) {
        this.Status = Status;
    }

    public String getItemCode() {
        return ItemCode;
    }

    public void setItemCode(String ItemCode) {
        this.ItemCode = ItemCode;
    }

    public String getItemName() {
        return ItemName;
    }

    public void setItemName(String ItemName) {
        this.ItemName = ItemName;
    }

    public Integer getTotalCount() {
        return TotalCount;
    }

    public void setTotalCount(Integer TotalCount) {
        this.TotalCount = TotalCount;
    }

    public Integer getUseCount() {
        return UseCount;
    }

    public void setUseCount(Integer UseCount) {
        this.UseCount = UseCount;
    }

    public Integer getBalanceCount() {
        return BalanceCount;
    }

    public void setBalanceCount(Integer BalanceCount) {
        this.BalanceCount = BalanceCount;
    }

    public String getCustomerCode() {
        return CustomerCode;
    }

    public void setCustomerCode(String CustomerCode) {
        this.CustomerCode = CustomerCode;
    }

    public String getCustomerName() {
        return CustomerName;
    }

    public void setCustomerName(String CustomerName) {
        this.CustomerName = CustomerName;
    }

    public java.util.Date getExpireDate() {
        return ExpireDate;
    }

    public void setExpireDate(java.util.Date ExpireDate) {
        this.ExpireDate = ExpireDate;
    }

    public String getNote() {
        return Note;
    }

    public void setNote(String Note) {
        this.Note = Note;
    }

    public java.util.Date getIssueDate() {
        return IssueDate;
    }

    public void setIssueDate(java.util.Date IssueDate) {
        this.IssueDate = IssueDate;
    }

    public Integer getSaleAcSno() {
        return SaleAcSno;
    }

    public void setSaleAcSno(Integer SaleAcSno) {
        this.SaleAcSno = SaleAcSno;
    }

    public String getSd() {
        return Sd;
    }

    public void setSd(String Sd) {
        this.Sd = Sd;
    }
    
    public Item getItemInfo() {
        String __key = this.ItemCode;
        // Loads when no key is resolved or the cached key is not the same String reference as
        // ItemCode. The ItemDao load runs outside the lock, and only the paired write of itemInfo
        // and its key is synchronized.
        if (itemInfo__resolvedKey == null || itemInfo__resolvedKey != __key) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            ItemDao targetDao = daoSession.getItemDao();
            Item itemInfoNew = targetDao.load(__key);
            synchronized (this) {
                itemInfo = itemInfoNew;
            	itemInfo__resolvedKey = __key;
            }
        }
        return itemInfo;
    }

    public void setItemInfo(Item itemInfo) {
        synchronized (this) {
            this.itemInfo = itemInfo;
            // ItemCode is taken from the Item, and that same reference is marked resolved, so a
            // following getItemInfo returns this object without loading. ItemName is left
            // unchanged, and passing null clears ItemCode.
            ItemCode = itemInfo == null ? null : itemInfo.get_id();
            itemInfo__resolvedKey = ItemCode;
        }
    }

    /** Deletes this entity through its DAO. Entity must be attached to an entity context. */
    public void delete() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }    
        // A detached entity throws before any DAO call, so nothing is changed in storage.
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
		// Prints each non-transient field one per line, including the cached itemInfo and both
		// Date fields.
		return ToStringBuilder.reflectionToString(this, ToStringStyle.MULTI_LINE_STYLE);
	}
    
    /**
     * Joins Hdate, Salenum padded to four digits, PosCode, and Sno and SetitemSno each padded to
     * five digits, with underscores between them. For example, Salenum "7", PosCode "P1", Sno 2
     * and SetitemSno 1 give <Hdate>_0007_P1_00002_00001. No further field is appended, so two
     * packages that share these five values get the same _id.
     */
    public void createId(){

        DecimalFormat dFormat4 = new DecimalFormat("0000");
        DecimalFormat dFormat5 = new DecimalFormat("00000");
        StringBuilder builder = new StringBuilder();
        // A null or non-numeric Salenum makes Integer.parseInt throw NumberFormatException before
        // set_id runs, so _id keeps its old value; a null Hdate or PosCode becomes the text null.
        builder.append(getHdate()).append("_")
                .append(dFormat4.format(Integer.parseInt(getSalenum()))).append("_")
                .append(getPosCode()).append("_").append(dFormat5.format(getSno())).append("_")
                .append(dFormat5.format(getSetitemSno()));
        set_id(builder.toString());
    }
}
