/*
 * Holds one add-price row keyed by a text id. The row carries template, modifier group, modifier
 * entity, business section and add section codes, plus an optional price. Once __setDaoSession has
 * attached a session, getModifierEntity and getAddSectionInfo lazily load the linked
 * ModifierEntity and BasD by the current ModifierEntityCode and AddSection, and cache each result
 * with the key it was loaded for. The relation setters write the related object's id back into the
 * code field, so the code and the cached object stay in step. delete, update and refresh forward
 * to this type's DAO and need an attached session; createId should run after all five codes are
 * set.
 */
package com.obvitro.upsalon.dao;

import de.greenrobot.dao.DaoException;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class ModifiertplAddprice {

    /**
     * Primary key; when built by createId it is the five codes joined with underscores.
     */
    private String _id;
    private String ModifierEntityCode;
    private String TplCode;
    private String ModifierGrpCode;
    private String BusiSection;
    private String AddSection;
    /**
     * Nullable; stored in a REAL column that may hold NULL.
     */
    private Double AddPrice;

    /**
     * Set only by __setDaoSession and transient, so serialized copies come back detached; while it
     * is null the relation getters throw DaoException.
     */
    private transient DaoSession daoSession;



    private transient ModifiertplAddpriceDao myDao;

    /**
     * Cached BasD for AddSection, paired with the AddSection value it was loaded for; a null
     * resolved key forces the next getAddSectionInfo to query.
     */
    private BasD addSectionInfo;
    private String addSectionInfo__resolvedKey;

    /**
     * Cached ModifierEntity paired with the ModifierEntityCode it was loaded for; a null resolved
     * key means nothing has been loaded yet.
     */
    private ModifierEntity modifierEntity;
    private String modifierEntity__resolvedKey;


    public ModifiertplAddprice(){};
    public ModifiertplAddprice(String id){
        this._id=id;
    }

    public ModifiertplAddprice(String id, String modifierCode , String tplCode , String modifierGrpCode ,
                               String busiSection , String addSection , Double addPrice) {
        this._id = id;
        this.ModifierEntityCode = modifierCode;
        this.TplCode = tplCode;
        this.ModifierGrpCode = modifierGrpCode;
        this.BusiSection = busiSection;
        this.AddSection = addSection;
        this.AddPrice = addPrice;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session also clears the DAO, so delete, update and refresh then throw.
        myDao = daoSession != null ? daoSession.getModifiertplAddpriceDao() : null;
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

    public void setModifierEntityCode(String modifierEntityCode) {
        ModifierEntityCode = modifierEntityCode;
    }

    public String getTplCode() {
        return TplCode;
    }

    public void setTplCode(String tplCode) {
        TplCode = tplCode;
    }

    public String getModifierGrpCode() {
        return ModifierGrpCode;
    }

    public void setModifierGrpCode(String modifierGrpCode) {
        ModifierGrpCode = modifierGrpCode;
    }

    public String getBusiSection() {
        return BusiSection;
    }

    public void setBusiSection(String busiSection) {
        BusiSection = busiSection;
    }

    public String getAddSection() {
        return AddSection;
    }

    public void setAddSection(String addSection) {
        AddSection = addSection;
    }

    public Double getAddPrice() {
        return AddPrice;
    }

    public void setAddPrice(Double addPrice) {
        AddPrice = addPrice;
    }

    public ModifierEntity getModifierEntity() {
        // The current code is compared with the key the cache was filled for; an empty cache or a
        // different key leads to a fresh load.
        String __key = this.ModifierEntityCode;
        if (modifierEntity__resolvedKey == null || modifierEntity__resolvedKey != __key) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            ModifierEntityDao targetDao = daoSession.getModifierEntityDao();
            // If no row has this id, null is cached together with the key, so later calls return
            // null without querying again while the key comparison still matches.
            ModifierEntity modifierEntityNew = targetDao.load(__key);
            // The load runs outside the lock; only the two cache fields are updated together under
            // the object's monitor.
            synchronized (this) {
                modifierEntity = modifierEntityNew;
            	modifierEntity__resolvedKey = __key;
            }
        }
        return modifierEntity;
    }

    public void setModifierEntity(ModifierEntity modifierEntity) {
        // ModifierEntityCode is a NOT NULL column, so clearing the relation is refused rather than
        // storing a null code.
        if (modifierEntity == null) {
            throw new DaoException("To-one property 'ModifierEntityCode' has not-null constraint; cannot set to-one to null");
        }
        synchronized (this) {
            this.modifierEntity = modifierEntity;
            // The code takes the related object's id and the resolved key is set to that same
            // value, so the next getModifierEntity returns this object without a query.
            ModifierEntityCode = modifierEntity.get_id();
            modifierEntity__resolvedKey = ModifierEntityCode;
        }
    }

    public BasD getAddSectionInfo() {
        String __key = this.AddSection;
        // Works like getModifierEntity, but is keyed by AddSection and loads through the BasD DAO.
        if (addSectionInfo__resolvedKey == null || addSectionInfo__resolvedKey != __key) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            BasDDao targetDao = daoSession.getBasDDao();
            BasD addSectionInfoNew = targetDao.load(__key);
            synchronized (this) {
                addSectionInfo = addSectionInfoNew;
            	addSectionInfo__resolvedKey = __key;
            }
        }
        return addSectionInfo;
    }

    public void setAddSectionInfo(BasD addSectionInfo) {
        if (addSectionInfo == null) {
            throw new DaoException("To-one property 'AddSection' has not-null constraint; cannot set to-one to null");
        }
        synchronized (this) {
            this.addSectionInfo = addSectionInfo;
            // AddSection becomes the BasD id, which keeps the ADD_SECTION column and the cached
            // object matching.
            AddSection = addSectionInfo.get_id();
            addSectionInfo__resolvedKey = AddSection;
        }
    }

/** Delete entity from the database (using DaoSession). */
    public void delete() {
        // myDao is only non-null after a session has been attached, which the DAO does when it
        // loads or inserts the object.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    /** Update entity in the database (using DaoSession). */
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }

    /**
     * Refresh entity from the database (using DaoSession).
     */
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

    public void createId(){
        // Each part is joined with "_", for example codes T1, G2, M3, B and A give "T1_G2_M3_B_A";
        // a null code appears as the text "null".
        String id = getTplCode()+"_"+getModifierGrpCode()+"_"+getModifierEntityCode()+"_"+getBusiSection()+"_"+getAddSection();
        set_id(id);
    }

}
