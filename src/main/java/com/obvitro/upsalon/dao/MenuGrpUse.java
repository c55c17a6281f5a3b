package com.obvitro.upsalon.dao;

import de.greenrobot.dao.DaoException;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * Entity mapped to table "MENU_GRP_USE".
 */
public class MenuGrpUse {

    private String _id;
    private String MenuGrpCode;
    private String BusiSection;
    private Boolean UseFlag;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient MenuGrpUseDao myDao;

    public MenuGrpUse() {
    }

    public MenuGrpUse(String _id) {
        this._id = _id;
    }

    public MenuGrpUse(String _id, String MenuGrpCode, String BusiSection, Boolean UseFlag) {
        this._id = _id;
        this.MenuGrpCode = MenuGrpCode;
        this.BusiSection = BusiSection;
        this.UseFlag = UseFlag;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getMenuGrpUseDao() : null;
    }

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getMenuGrpCode() {
        return MenuGrpCode;
    }

    public void setMenuGrpCode(String MenuGrpCode) {
        this.MenuGrpCode = MenuGrpCode;
    }

    public String getBusiSection() {
        return BusiSection;
    }

    public void setBusiSection(String BusiSection) {
        this.BusiSection = BusiSection;
    }

    public Boolean getUseFlag() {
        return UseFlag;
    }

    public void setUseFlag(Boolean UseFlag) {
        this.UseFlag = UseFlag;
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
        String _id = getMenuGrpCode() + "_" + getBusiSection();
        set_id(_id);
    }

}
