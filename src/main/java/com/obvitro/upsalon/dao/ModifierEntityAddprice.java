/*
 * Holds one MODIFIER_ENTITY_ADDPRICE row, an AddPrice value for a ModifierEntityCode, BusiSection
 * and AddSection. Attaching a session through __setDaoSession enables delete, update and refresh
 * on the stored row. createId builds the key from ModifierEntityCode and BusiSection only.
 */
package com.obvitro.upsalon.dao;

import de.greenrobot.dao.DaoException;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * Entity mapped to table "MODIFIER_ENTITY_ADDPRICE".
 */
public class ModifierEntityAddprice {

    /**
     * Text primary key built by createId. AddSection and AddPrice are not part of it, so two
     * objects that differ only in those fields share one key.
     */
    private String _id;
    private String ModifierEntityCode;
    private String BusiSection;
    private String AddSection;
    /**
     * Boxed Double so an unset price stays null.
     */
    private Double AddPrice;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient ModifierEntityAddpriceDao myDao;

    public ModifierEntityAddprice() {
    }

    public ModifierEntityAddprice(String _id) {
        this._id = _id;
    }

    public ModifierEntityAddprice(String _id, String ModifierEntityCode, String BusiSection, String AddSection, Double AddPrice) {
        this._id = _id;
        this.ModifierEntityCode = ModifierEntityCode;
        this.BusiSection = BusiSection;
        this.AddSection = AddSection;
        this.AddPrice = AddPrice;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        // A null session leaves myDao null, which the active methods below check.
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getModifierEntityAddpriceDao() : null;
    }

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getModifierEntityCode() {
        return ModifierEntityCode;
    }

    public void setModifierEntityCode(String ModifierEntityCode) {
        this.ModifierEntityCode = ModifierEntityCode;
    }

    public String getBusiSection() {
        return BusiSection;
    }

    public void setBusiSection(String BusiSection) {
        this.BusiSection = BusiSection;
    }

    public String getAddSection() {
        return AddSection;
    }

    public void setAddSection(String AddSection) {
        this.AddSection = AddSection;
    }

    public Double getAddPrice() {
        return AddPrice;
    }

    public void setAddPrice(Double AddPrice) {
        this.AddPrice = AddPrice;
    }

    /** Convenient call for {@link AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
        // Throws DaoException when no DAO is attached instead of failing later on a null
        // reference.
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
        // Joins the two codes with an underscore: code "M1" and section "S2" give "M1_S2". A null
        // part appears as the text "null".
        String _id = getModifierEntityCode() + "_" + getBusiSection();
        set_id(_id);
    }

}
