package com.obvitro.upsalon.dao;

import de.greenrobot.dao.DaoException;

import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * Entity mapped to table "SECURITY".
 */
public class Security {

    private String _id;
    private String FuncCode;
    private Date ModDate;
    private String ModEmp;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient SecurityDao myDao;

    /**
     * Holds the cached result of the to-many query; null means the query has not run or was reset.
     */
    private List<SecurityDetail> securityDetails;


    public Security() {
    }

    public Security(String _id) {
        this._id = _id;
    }

    public Security(String _id, String FuncCode, Date ModDate, String ModEmp) {
        this._id = _id;
        this.FuncCode = FuncCode;
        this.ModDate = ModDate;
        this.ModEmp = ModEmp;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getSecurityDao() : null;
    }

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getFuncCode() {
        return FuncCode;
    }

    public void setFuncCode(String FuncCode) {
        this.FuncCode = FuncCode;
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

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<SecurityDetail> getSecurityDetails() {
        // Double-checked lazy load. The query runs outside the lock, and if two threads race, the
        // first list stored wins.
        if (securityDetails == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            SecurityDetailDao targetDao = daoSession.getSecurityDetailDao();
            // Details are looked up by FuncCode, not _id; the two agree only after createId. The
            // cached list is not refreshed when FuncCode changes; call resetSecurityDetails for
            // that.
            List<SecurityDetail> securityDetailsNew = targetDao._querySecurity_SecurityDetails(FuncCode);
            synchronized (this) {
                if(securityDetails == null) {
                    securityDetails = securityDetailsNew;
                }
            }
        }
        return securityDetails;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetSecurityDetails() {
        securityDetails = null;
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

    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this, ToStringStyle.MULTI_LINE_STYLE);
    }

	public void createId() {
		// The id is the FuncCode itself, which is the key SecurityDetail uses to load its
		// Security. A null FuncCode leaves _id null, which bindValues cannot bind.
		String _id =getFuncCode();
		set_id(_id);
		
	}

}
