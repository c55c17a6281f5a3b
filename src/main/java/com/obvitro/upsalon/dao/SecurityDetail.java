/*
 * Represents one security detail row that links a security group code and a function code with an
 * action type, persisted through greenDAO. SecurityGrpCode and FuncCode serve as required foreign
 * keys that lazily resolve to SecurityGrp and Security through the attached DaoSession. The
 * relation setters refuse null to match the not-null constraint. Security.getSecurityDetails
 * queries its list of these rows using its FuncCode, and Security.createId makes a Security's _id
 * equal its FuncCode, the value setSecurity copies back here. createId joins both codes into this
 * row's own key.
 */
package com.obvitro.upsalon.dao;

import de.greenrobot.dao.DaoException;

import java.util.Date;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class SecurityDetail {

    private String _id;
    private String SecurityGrpCode;
    private String FuncCode;
    private String ActionType;
    private Date ModDate;
    private String ModEmp;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient SecurityDetailDao myDao;

    /**
     * Cached SecurityGrp and the SecurityGrpCode reference it was loaded for; a reload happens
     * when the two references differ.
     */
    private SecurityGrp securityGrp;
    private String securityGrp__resolvedKey;

    private Security security;
    private String security__resolvedKey;


    public SecurityDetail() {
    }

    public SecurityDetail(String _id) {
        this._id = _id;
    }

    public SecurityDetail(String _id, String SecurityGrpCode, String FuncCode, String ActionType, Date ModDate, String ModEmp) {
        this._id = _id;
        this.SecurityGrpCode = SecurityGrpCode;
        this.FuncCode = FuncCode;
        this.ActionType = ActionType;
        this.ModDate = ModDate;
        this.ModEmp = ModEmp;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getSecurityDetailDao() : null;
    }

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getSecurityGrpCode() {
        return SecurityGrpCode;
    }

    public void setSecurityGrpCode(String SecurityGrpCode) {
        this.SecurityGrpCode = SecurityGrpCode;
    }

    public String getFuncCode() {
        return FuncCode;
    }

    public void setFuncCode(String FuncCode) {
        this.FuncCode = FuncCode;
    }

    public String getActionType() {
        return ActionType;
    }

    public void setActionType(String ActionType) {
        this.ActionType = ActionType;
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

    /** To-one relationship, resolved on first access. */
    public SecurityGrp getSecurityGrp() {
        String __key = this.SecurityGrpCode;
        // Identity comparison: an equal but different String instance, or a key that has never
        // been resolved, causes another load through SecurityGrpDao.
        if (securityGrp__resolvedKey == null || securityGrp__resolvedKey != __key) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            SecurityGrpDao targetDao = daoSession.getSecurityGrpDao();
            SecurityGrp securityGrpNew = targetDao.load(__key);
            // Only the cache writes are locked; the load itself may run in several threads at
            // once, and the last writer's result stays.
            synchronized (this) {
                securityGrp = securityGrpNew;
            	securityGrp__resolvedKey = __key;
            }
        }
        return securityGrp;
    }

    public void setSecurityGrp(SecurityGrp securityGrp) {
        // Rejects null before touching any field, so a failed call leaves both the cached relation
        // and SecurityGrpCode unchanged.
        if (securityGrp == null) {
            throw new DaoException("To-one property 'SecurityGrpCode' has not-null constraint; cannot set to-one to null");
        }
        synchronized (this) {
            this.securityGrp = securityGrp;
            // The code becomes the group's _id, and the resolved key is set to that same
            // reference, so getSecurityGrp returns this object without a load.
            SecurityGrpCode = securityGrp.get_id();
            securityGrp__resolvedKey = SecurityGrpCode;
        }
    }

    /** To-one relationship, resolved on first access. */
    public Security getSecurity() {
        String __key = this.FuncCode;
        // Keyed on FuncCode and loaded through SecurityDao; otherwise it follows the same rule as
        // getSecurityGrp.
        if (security__resolvedKey == null || security__resolvedKey != __key) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            SecurityDao targetDao = daoSession.getSecurityDao();
            Security securityNew = targetDao.load(__key);
            synchronized (this) {
                security = securityNew;
            	security__resolvedKey = __key;
            }
        }
        return security;
    }

    public void setSecurity(Security security) {
        if (security == null) {
            throw new DaoException("To-one property 'FuncCode' has not-null constraint; cannot set to-one to null");
        }
        synchronized (this) {
            this.security = security;
            // FuncCode takes the Security's _id, which equals that Security's FuncCode when its
            // key came from Security.createId.
            FuncCode = security.get_id();
            security__resolvedKey = FuncCode;
        }
    }

    /** Convenient call for {@link AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
        // Fails for entities never attached through __setDaoSession with a non-null session.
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
        return ToStringBuilder.reflectionToString(this, ToStringStyle.MULTI_LINE_STYLE);
    }

	/**
	 * Group code G1 and function code F2 give G1_F2; a null code is concatenated as the text null.
	 */
	public void createId() {
		String _id =getSecurityGrpCode() +"_" + getFuncCode();
		set_id(_id);
	}

}
