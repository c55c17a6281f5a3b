/*
 * Holds one commission row for an order item as a greenDAO entity: order keys, item and set-item
 * numbers, a sequence, the employee code and the commission type, rate and amounts. getEmpInfo
 * lazily loads the Emp named by EmpCode through the DaoSession injected by __setDaoSession and
 * caches it against that key, while setEmpInfo writes the object and key together. delete, update
 * and refresh go through the OrderItemCommissionDao from the same session and throw DaoException
 * while detached. createId builds the string key from the order triple plus the three numbers,
 * zero-padded.
 */
package com.obvitro.upsalon.dao;

import de.greenrobot.dao.DaoException;

import java.text.DecimalFormat;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

// KEEP INCLUDES - put your custom includes here
// KEEP INCLUDES END
public class OrderItemCommission {

	/**
	 * String codes meant for CommissionType; its setter accepts any string and nothing in this
	 * class checks values against these.
	 */
	public static final String COMMISSION_TYPE_NONE = "0";
	public static final String COMMISSION_TYPE_EMPLOYEE_POLICY = "1";
	public static final String COMMISSION_TYPE_ITEM_POLICY = "2";
	
    private String _id;
    private String Hdate;
    private String Hno;
    private String PosCode;
    /**
     * Primitive ints default to 0 with the no-arg constructor, so createId pads them as 00000 if
     * they are never set.
     */
    private int Sno;
    private int SetitemSno;
    private int Seq;
    private String EmpCode;
    private String CommissionType;
    private Double CommissionRate;
    private Double CommissionAmount;
    private Double CommissionChargeAmount;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient OrderItemCommissionDao myDao;

    private Emp empInfo;
    private String empInfo__resolvedKey;
// KEEP FIELDS - put your custom fields here
// KEEP FIELDS END

    public OrderItemCommission() {
    }

    public OrderItemCommission(String _id) {
        this._id = _id;
    }

    public OrderItemCommission(String _id, String Hdate, String Hno, String PosCode, int Sno, int SetitemSno, int Seq, String EmpCode, String CommissionType, Double CommissionRate, Double CommissionAmount, Double CommissionChargeAmount) {
        this._id = _id;
        this.Hdate = Hdate;
        this.Hno = Hno;
        this.PosCode = PosCode;
        this.Sno = Sno;
        this.SetitemSno = SetitemSno;
        this.Seq = Seq;
        this.EmpCode = EmpCode;
        this.CommissionType = CommissionType;
        this.CommissionRate = CommissionRate;
        this.CommissionAmount = CommissionAmount;
        this.CommissionChargeAmount = CommissionChargeAmount;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session also clears myDao, detaching the entity for delete, update, refresh and a
        // getEmpInfo cache miss.
        myDao = daoSession != null ? daoSession.getOrderItemCommissionDao() : null;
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

    /** To-one relationship, resolved on first access. */
    public Emp getEmpInfo() {
        String __key = this.EmpCode;
        // Loads when no key was resolved yet or the resolved key is not the same String object as
        // EmpCode; a null EmpCode is never cached and goes to the DAO on each call.
        if (empInfo__resolvedKey == null || empInfo__resolvedKey != __key) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            EmpDao targetDao = daoSession.getEmpDao();
            Emp empInfoNew = targetDao.load(__key);
            synchronized (this) {
                empInfo = empInfoNew;
            	empInfo__resolvedKey = __key;
            }
        }
        return empInfo;
    }

    public void setEmpInfo(Emp empInfo) {
        synchronized (this) {
            this.empInfo = empInfo;
            // Keeps EmpCode and the cached Emp in step so the next getEmpInfo skips the load; null
            // clears both.
            EmpCode = empInfo == null ? null : empInfo.get_id();
            empInfo__resolvedKey = EmpCode;
        }
    }

    /** Convenient call for {@link AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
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

// KEEP METHODS - put your custom methods here
    
	@Override
	public String toString() {
		// Reflection output includes the cached empInfo but leaves out the transient session and
		// DAO fields.
		return ToStringBuilder
				.reflectionToString(this, ToStringStyle.MULTI_LINE_STYLE);
	}

	public void createId(){
		// The 00000 pattern sets a minimum of five digits: 12 becomes 00012, while 123456 stays
		// 123456.
		DecimalFormat dFormat5 = new DecimalFormat("00000");
		// Unlike the header's createId, Hno is parsed and padded here, so a null or non-numeric
		// Hno throws NumberFormatException; e.g. H, 12, P1 with Sno 3, SetitemSno 0 and Seq 1 give
		// H_00012_P1_00003_00000_00001.
		String _id = new StringBuilder().append(getHdate()).append("_").append(dFormat5.format(Integer.parseInt(getHno()))).append("_").append(getPosCode()).append("_").append(dFormat5.format(getSno())).append("_").append(dFormat5.format(getSetitemSno())).append("_").append(dFormat5.format(getSeq())).toString();
		set_id(_id);
	}
    
    
    
// KEEP METHODS END

}
