/*
 * Holds one row of the MENU_GRP table together with two lazily loaded child lists, MenuGrpUse and
 * MenuItem rows, both found by this group's MenuGrpCode rather than by _id. A session must first
 * reach the object through __setDaoSession, which its DAO calls when it attaches the entity; until
 * then the list getters and delete, update and refresh throw DaoException. Each list is queried
 * once and cached, and reset clears the cache so that the next get queries again. createId copies
 * MenuGrpCode into _id before the object is saved.
 */
package com.obvitro.upsalon.dao;

import de.greenrobot.dao.DaoException;

import java.util.List;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * Entity mapped to table "MENU_GRP".
 */
public class MenuGrp {

    /**
     * Primary key; createId sets it from MenuGrpCode, and later changes to the code do not update
     * it.
     */
    private String _id;
    /**
     * Serves as the foreign-key value in both child-list queries and as the source for createId.
     */
    private String MenuGrpCode;
    private String Name0;
    private String Name1;
    private Integer Locx;
    private Integer Locy;
    private Integer Locz;
    private String Image;
    private String Color;
    private String FontName;
    private Double FontSize;
    private String FontType;
    private String FontColor;
    private Boolean DefaultchkFlag;
    private java.util.Date ModDate;
    private String ModEmp;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient MenuGrpDao myDao;

    /**
     * Both lists start null, meaning not loaded yet; they are filled on first access and cleared
     * only by the matching reset method.
     */
    private List<MenuGrpUse> menuGrpUses;
    private List<MenuItem> menuItems;

    public MenuGrp() {
    }

    public MenuGrp(String _id) {
        this._id = _id;
    }

    /**
     * The parameter order follows the table's column order, so a positional call such as a DAO's
     * readEntity must change whenever this list changes.
     */
    public MenuGrp(String _id, String MenuGrpCode, String Name0, String Name1, Integer Locx, Integer Locy, Integer Locz, String Image, String Color, String FontName, Double FontSize, String FontType, String FontColor, Boolean DefaultchkFlag, java.util.Date ModDate, String ModEmp) {
        this._id = _id;
        this.MenuGrpCode = MenuGrpCode;
        this.Name0 = Name0;
        this.Name1 = Name1;
        this.Locx = Locx;
        this.Locy = Locy;
        this.Locz = Locz;
        this.Image = Image;
        this.Color = Color;
        this.FontName = FontName;
        this.FontSize = FontSize;
        this.FontType = FontType;
        this.FontColor = FontColor;
        this.DefaultchkFlag = DefaultchkFlag;
        this.ModDate = ModDate;
        this.ModEmp = ModEmp;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        // Passing null detaches the entity: myDao becomes null, and later list loads and
        // active-entity calls throw.
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getMenuGrpDao() : null;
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

    public Integer getLocx() {
        return Locx;
    }

    public void setLocx(Integer Locx) {
        this.Locx = Locx;
    }

    public Integer getLocy() {
        return Locy;
    }

    public void setLocy(Integer Locy) {
        this.Locy = Locy;
    }

    public Integer getLocz() {
        return Locz;
    }

    public void setLocz(Integer Locz) {
        this.Locz = Locz;
    }

    public String getImage() {
        return Image;
    }

    public void setImage(String Image) {
        this.Image = Image;
    }

    public String getColor() {
        return Color;
    }

    public void setColor(String Color) {
        this.Color = Color;
    }

    public String getFontName() {
        return FontName;
    }

    public void setFontName(String FontName) {
        this.FontName = FontName;
    }

    public Double getFontSize() {
        return FontSize;
    }

    public void setFontSize(Double FontSize) {
        this.FontSize = FontSize;
    }

    public String getFontType() {
        return FontType;
    }

    public void setFontType(String FontType) {
        this.FontType = FontType;
    }

    public String getFontColor() {
        return FontColor;
    }

    public void setFontColor(String FontColor) {
        this.FontColor = FontColor;
    }

    public Boolean getDefaultchkFlag() {
        return DefaultchkFlag;
    }

    public void setDefaultchkFlag(Boolean DefaultchkFlag) {
        this.DefaultchkFlag = DefaultchkFlag;
    }

    public java.util.Date getModDate() {
        return ModDate;
    }

    public void setModDate(java.util.Date ModDate) {
        this.ModDate = ModDate;
    }

    public String getModEmp() {
        return ModEmp;
    }

    public void setModEmp(String ModEmp) {
        this.ModEmp = ModEmp;
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<MenuGrpUse> getMenuGrpUses() {
        // A cached list is returned without checking the session, so a detached entity still
        // answers if it was loaded earlier.
        if (menuGrpUses == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            // The query runs outside the lock, so two threads may both query; the double check
            // below keeps only the first result stored.
            MenuGrpUseDao targetDao = daoSession.getMenuGrpUseDao();
            // The query uses the MenuGrpCode value at the moment of first access; changing the
            // code afterwards does not refresh the cached list until resetMenuGrpUses is called.
            List<MenuGrpUse> menuGrpUsesNew = targetDao._queryMenuGrp_MenuGrpUses(MenuGrpCode);
            synchronized (this) {
                if(menuGrpUses == null) {
                    menuGrpUses = menuGrpUsesNew;
                }
            }
        }
        // Returns the same cached list instance on every call until reset.
        return menuGrpUses;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetMenuGrpUses() {
        // Synchronized on the same monitor as the store in getMenuGrpUses, so a reset cannot
        // interleave with that check-and-set.
        menuGrpUses = null;
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<MenuItem> getMenuItems() {
        if (menuItems == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            MenuItemDao targetDao = daoSession.getMenuItemDao();
            // Like menuGrpUses, this is keyed by MenuGrpCode, so a null code queries with a null
            // argument instead of failing here.
            List<MenuItem> menuItemsNew = targetDao._queryMenuGrp_MenuItems(MenuGrpCode);
            synchronized (this) {
                if(menuItems == null) {
                    menuItems = menuItemsNew;
                }
            }
        }
        return menuItems;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetMenuItems() {
        // The next getMenuItems call queries the database again and caches the new result.
        menuItems = null;
    }

    /** Convenient call for {@link AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
        // myDao is set only by __setDaoSession, so an entity built with new and never attached
        // fails here.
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
        // The base update writes every field of this object back to its row, found by _id.
        myDao.update(this);
    }

    /** Convenient call for {@link AbstractDao#refresh(Object)}. Entity must attached to an entity context. */
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }    
        // Reloads the fields from the row with the same _id; the cached child lists are left as
        // they are and need their own reset.
        myDao.refresh(this);
    }

    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this, ToStringStyle.MULTI_LINE_STYLE);
    }

    /**
     * For example, MenuGrpCode "G1" gives _id "G1"; call this before insert, since a null _id
     * cannot be bound as the key.
     */
    public void createId() {
        String _id = getMenuGrpCode();
        set_id(_id);
    }

}
