/*
 * Holds one MENU_ITEM row: MenuGrpCode and the Locx, Locy and Locz numbers (which also form its
 * key), the linked ItemCode, display fields such as Color and FontName, and modification fields.
 * MenuItemDao fills the row and attaches it. After that, the session lets the entity resolve its
 * Item and MenuGrp on demand and run delete, update and refresh on itself. Each to-one link caches
 * the loaded object together with the key it was loaded for, and setting the object also rewrites
 * the matching code field. createId must run after the group code and the three Loc fields are
 * set.
 */
package com.obvitro.upsalon.dao;

import de.greenrobot.dao.DaoException;

import java.util.Date;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * Entity mapped to table "MENU_ITEM".
 */
public class MenuItem {

    /**
     * Text primary key. createId builds it from MenuGrpCode and the Loc fields, and the DAO cannot
     * bind the row while it is null.
     */
    private String _id;
    private String MenuGrpCode;
    private String ItemCode;
    private Integer Locx;
    private Integer Locy;
    private Integer Locz;
    private String SizeType;
    private String Color;
    private String FontName;
    private Double FontSize;
    private String FontType;
    private String FontColor;
    /**
     * MenuItemDao stores this as epoch milliseconds and rebuilds a new Date when reading it.
     */
    private Date ModDate;
    private String ModEmp;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient MenuItemDao myDao;

    /**
     * The cached Item and the ItemCode it was loaded for. getItem reloads only when this pair no
     * longer matches.
     */
    private Item item;
    private String item__resolvedKey;

    /**
     * The same caching pair for the MenuGrp link, keyed by MenuGrpCode.
     */
    private MenuGrp menuGrp;
    private String menuGrp__resolvedKey;

    public MenuItem() {
    }

    public MenuItem(String _id) {
        this._id = _id;
    }

    /**
     * Sets every persisted field, but the session stays unset, so the relation getters and active
     * methods throw until the DAO attaches the entity.
     */
    public MenuItem(String _id, String MenuGrpCode, String ItemCode, Integer Locx, Integer Locy, Integer Locz, String SizeType, String Color, String FontName, Double FontSize, String FontType, String FontColor, Date ModDate, String ModEmp) {
        this._id = _id;
        this.MenuGrpCode = MenuGrpCode;
        this.ItemCode = ItemCode;
        this.Locx = Locx;
        this.Locy = Locy;
        this.Locz = Locz;
        this.SizeType = SizeType;
        this.Color = Color;
        this.FontName = FontName;
        this.FontSize = FontSize;
        this.FontType = FontType;
        this.FontColor = FontColor;
        this.ModDate = ModDate;
        this.ModEmp = ModEmp;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        // A null session also clears myDao, which leaves the entity detached for delete, update
        // and refresh.
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getMenuItemDao() : null;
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

    public String getItemCode() {
        return ItemCode;
    }

    public void setItemCode(String ItemCode) {
        this.ItemCode = ItemCode;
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

    public String getSizeType() {
        return SizeType;
    }

    public void setSizeType(String SizeType) {
        this.SizeType = SizeType;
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
    public Item getItem() {
        String __key = this.ItemCode;
        // Reloads when nothing has been resolved yet or when the stored key is not the same String
        // object as ItemCode. setItem stores that very object in both places, so the cache is
        // reused after it.
        if (item__resolvedKey == null || item__resolvedKey != __key) {
            // Resolving needs the session, so an entity created with new and never attached throws
            // here.
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            ItemDao targetDao = daoSession.getItemDao();
            // The load runs outside the lock. Only the assignment of the object and its key is
            // synchronized, so the two change together.
            Item itemNew = targetDao.load(__key);
            synchronized (this) {
                item = itemNew;
                item__resolvedKey = __key;
            }
        }
        return item;
    }

    public void setItem(Item item) {
        synchronized (this) {
            this.item = item;
            // A null item clears ItemCode too, so the cached link and the code field agree.
            ItemCode = item == null ? null : item.get_id();
            item__resolvedKey = ItemCode;
        }
    }

    /** To-one relationship, resolved on first access. */
    public MenuGrp getMenuGrp() {
        String __key = this.MenuGrpCode;
        if (menuGrp__resolvedKey == null || menuGrp__resolvedKey != __key) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            MenuGrpDao targetDao = daoSession.getMenuGrpDao();
            MenuGrp menuGrpNew = targetDao.load(__key);
            synchronized (this) {
                menuGrp = menuGrpNew;
                menuGrp__resolvedKey = __key;
            }
        }
        return menuGrp;
    }

    public void setMenuGrp(MenuGrp menuGrp) {
        synchronized (this) {
            this.menuGrp = menuGrp;
            // Writing the group changes MenuGrpCode, which is part of the id that createId builds.
            // An existing _id is not recomputed here.
            MenuGrpCode = menuGrp == null ? null : menuGrp.get_id();
            menuGrp__resolvedKey = MenuGrpCode;
        }
    }

    /** Convenient call for {@link AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
        // Each active method needs an attached DAO and fails with DaoException otherwise.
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
        // The order is group, Locz, Locx, Locy. For MenuGrpCode "G1", Locz 0, Locx 2 and Locy 3
        // the id is "G1_0_2_3", and a null part is written as the text "null".
        String _id = getMenuGrpCode() + "_" + getLocz() + "_" + getLocx() + "_" + getLocy();
        set_id(_id);
    }

}
