/*
 * Holds one SETITEM_ADDPRICE row: a surcharge amount keyed by item code, set level, sub-item code
 * and business section, with createId deriving the text primary key from those four fields. Once
 * the DAO attaches it through __setDaoSession, delete, update and refresh forward to the session's
 * SetitemAddpriceDao; before that, or after attaching null, each of them throws DaoException.
 */
package com.obvitro.upsalon.dao;

import de.greenrobot.dao.DaoException;

import java.text.DecimalFormat;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * Entity mapped to table "SETITEM_ADDPRICE".
 */
public class SetitemAddprice {

    private String _id;
    private String ItemCode;
    private int Setlevel;
    private String SubitemCode;
    private String BusiSection;
    /**
     * Boxed Double, so a row can carry no price at all, unlike the primitive Setlevel, which
     * defaults to 0.
     */
    private Double AddPrice;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient SetitemAddpriceDao myDao;

    public SetitemAddprice() {
    }

    public SetitemAddprice(String _id) {
        this._id = _id;
    }

    public SetitemAddprice(String _id, String ItemCode, int Setlevel, String SubitemCode, String BusiSection, Double AddPrice) {
        this._id = _id;
        this.ItemCode = ItemCode;
        this.Setlevel = Setlevel;
        this.SubitemCode = SubitemCode;
        this.BusiSection = BusiSection;
        this.AddPrice = AddPrice;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // Passing null detaches the entity: myDao becomes null and the three active operations
        // below start throwing DaoException.
        myDao = daoSession != null ? daoSession.getSetitemAddpriceDao() : null;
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

    public int getSetlevel() {
        return Setlevel;
    }

    public void setSetlevel(int Setlevel) {
        this.Setlevel = Setlevel;
    }

    public String getSubitemCode() {
        return SubitemCode;
    }

    public void setSubitemCode(String SubitemCode) {
        this.SubitemCode = SubitemCode;
    }

    public String getBusiSection() {
        return BusiSection;
    }

    public void setBusiSection(String BusiSection) {
        this.BusiSection = BusiSection;
    }

    public Double getAddPrice() {
        return AddPrice;
    }

    public void setAddPrice(Double AddPrice) {
        this.AddPrice = AddPrice;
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

    /**
     * Call only after ItemCode, Setlevel, SubitemCode and BusiSection are set; a null code is
     * concatenated as the text "null", and changing any of them later leaves _id stale until this
     * runs again.
     */
    public void createId() {
        DecimalFormat dFormat5 = new DecimalFormat("00000");
        // Setlevel is zero-padded to at least five digits but never truncated: ItemCode "A1",
        // Setlevel 7, SubitemCode "S2" and BusiSection "B" give "A1_00007_S2_B", while Setlevel
        // 123456 puts "123456" in that slot.
        String _id = getItemCode() + "_" + dFormat5.format(getSetlevel()) + "_" + getSubitemCode() + "_" + getBusiSection();
        set_id(_id);
    }

}
