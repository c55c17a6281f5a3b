/*
 * Holds one template-entity row keyed by a text id, with template, modifier group and modifier
 * entity codes. With a DaoSession attached, getModifierEntity lazily loads and caches the
 * ModifierEntity for the current code. getModifiertplAddprices loads, once, the
 * ModifiertplAddprice rows whose template, group and entity codes equal this object's three codes.
 * That list stays cached until resetModifiertplAddprices clears it, so later changes to the codes
 * or to the add-price table are not seen before a reset. delete, update and refresh forward to
 * this type's DAO and require an attached session.
 */
package com.obvitro.upsalon.dao;

import de.greenrobot.dao.DaoException;

import java.util.List;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class ModifiertplEntity {

    /**
     * Primary key; createId sets it to the three codes joined with underscores.
     */
    private String _id;
    private String ModifierEntityCode;
    private String TplCode;
    private String ModifierGrpCode ;

    /**
     * Transient and set only by __setDaoSession; while it is null, the relation getters throw
     * DaoException.
     */
    private transient DaoSession daoSession;

    private transient ModifiertplEntityDao myDao;

    /**
     * Cached ModifierEntity, paired with the ModifierEntityCode it was loaded for; a null resolved
     * key forces a load on the next get.
     */
    private ModifierEntity modifierEntity;
    private String modifierEntity__resolvedKey;

    /**
     * A null value means not loaded yet; once set, it holds the list the DAO query returned, and
     * edits to that list are not written to the database.
     */
    private List<ModifiertplAddprice> modifiertplAddprices;


    public ModifiertplEntity(){}

    public ModifiertplEntity(String id){
        _id =id;
    }

    public ModifiertplEntity(String id , String modifierEntityCode , String tplCode , String modifierGrpCode ) {
        this._id = id;
        ModifierEntityCode = modifierEntityCode;
        TplCode = tplCode;
        ModifierGrpCode = modifierGrpCode;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session also clears the DAO, so delete, update and refresh then throw.
        myDao = daoSession != null ? daoSession.getModifiertplEntityDao() : null;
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

    public ModifierEntity getModifierEntity() {
        String __key = this.ModifierEntityCode;
        // An empty cache, or a key that differs from the current code, leads to a fresh load.
        if (modifierEntity__resolvedKey == null || modifierEntity__resolvedKey != __key) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            ModifierEntityDao targetDao = daoSession.getModifierEntityDao();
            // If no row has this id, null is cached with the key, so later calls return null
            // without querying again while the key comparison still matches.
            ModifierEntity modifierEntityNew = targetDao.load(__key);
            synchronized (this) {
                modifierEntity = modifierEntityNew;
            	modifierEntity__resolvedKey = __key;
            }
        }
        return modifierEntity;
    }

    public void setModifierEntity(ModifierEntity modifierEntity) {
        if (modifierEntity == null) {
            // ModifierEntityCode must never be null, so clearing the relation is refused.
            throw new DaoException("To-one property 'ModifierEntityCode' has not-null constraint; cannot set to-one to null");
        }
        synchronized (this) {
            this.modifierEntity = modifierEntity;
            // The code takes the related object's id and the resolved key is set to that same
            // value, so the next get returns this object without a query.
            ModifierEntityCode = modifierEntity.get_id();
            modifierEntity__resolvedKey = ModifierEntityCode;
        }
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<ModifiertplAddprice> getModifiertplAddprices() {
        // Only a null field triggers the query; an empty result list is cached like any other and
        // is not queried again.
        if (modifiertplAddprices == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            ModifiertplAddpriceDao targetDao = daoSession.getModifiertplAddpriceDao();
            // The arguments follow the DAO method's parameter order, template code, group code,
            // then entity code, and are the current field values at the time of the first call.
            List<ModifiertplAddprice> modifiertplAddpricesNew = targetDao._queryModifiertplEntity_ModifiertplAddprices(TplCode,ModifierGrpCode,ModifierEntityCode);
            synchronized (this) {
                // The field is checked again under the lock, so if another thread stored a list
                // first, that list is kept and this one is dropped.
                if(modifiertplAddprices == null) {
                    modifiertplAddprices = modifiertplAddpricesNew;
                }
            }
        }
        return modifiertplAddprices;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetModifiertplAddprices() {
        // Uses the same monitor as the getter's store, so a reset cannot interleave with a list
        // being saved.
        modifiertplAddprices = null;
    }


    /** Delete entity from the database (using DaoSession). */
    public void delete() {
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
        // For example, codes T1, G2 and M3 give "T1_G2_M3"; a null code appears as the text
        // "null".
        String id = getTplCode()+"_"+getModifierGrpCode()+"_"+getModifierEntityCode();
        set_id(id);
    }

}
