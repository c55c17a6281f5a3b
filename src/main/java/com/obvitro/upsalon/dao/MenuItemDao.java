/*
 * Reads and writes MenuItem objects against the fourteen-column MENU_ITEM table for the greenDAO
 * base class. Writes go through bindValues, which binds each non-null field at its ordinal plus
 * one. Reads go through readKey and the two readEntity forms, which read each column at offset
 * plus its ordinal. Types are converted along the way: Integer to INTEGER, Double to REAL, and
 * Date to INTEGER milliseconds. The Properties ordinals, createTable column order, bind indexes
 * and cursor offsets form one shared layout. Entities passed to attachEntity receive the session,
 * and a cached per-thread query lists rows by MenuGrpCode.
 */
package com.obvitro.upsalon.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;
import de.greenrobot.dao.query.Query;
import de.greenrobot.dao.query.QueryBuilder;

import java.util.List;

/** 
 * DAO for table "MENU_ITEM".
*/
public class MenuItemDao extends AbstractDao<MenuItem, String> {

    /**
     * Matches the literal table name written into createTable and dropTable, so a rename has to
     * change all three.
     */
    public static final String TABLENAME = "MENU_ITEM";

    /**
     * Properties of entity MenuItem.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The only primary-key property. Its ordinal 0 is the first cursor offset and bind index
         * 1.
         */
        public final static Property _id = new Property(0, String.class, "_id", true, "_ID");
        public final static Property MenuGrpCode = new Property(1, String.class, "MenuGrpCode", false, "MENU_GRP_CODE");
        public final static Property ItemCode = new Property(2, String.class, "ItemCode", false, "ITEM_CODE");
        public final static Property Locx = new Property(3, Integer.class, "Locx", false, "LOCX");
        public final static Property Locy = new Property(4, Integer.class, "Locy", false, "LOCY");
        public final static Property Locz = new Property(5, Integer.class, "Locz", false, "LOCZ");
        public final static Property SizeType = new Property(6, String.class, "SizeType", false, "SIZE_TYPE");
        public final static Property Color = new Property(7, String.class, "Color", false, "COLOR");
        public final static Property FontName = new Property(8, String.class, "FontName", false, "FONT_NAME");
        public final static Property FontSize = new Property(9, Double.class, "FontSize", false, "FONT_SIZE");
        public final static Property FontType = new Property(10, String.class, "FontType", false, "FONT_TYPE");
        public final static Property FontColor = new Property(11, String.class, "FontColor", false, "FONT_COLOR");
        /**
         * Declared as java.util.Date but stored in an INTEGER column as milliseconds since the
         * epoch.
         */
        public final static Property ModDate = new Property(12, java.util.Date.class, "ModDate", false, "MOD_DATE");
        public final static Property ModEmp = new Property(13, String.class, "ModEmp", false, "MOD_EMP");
    };

    /**
     * Handed to entities in attachEntity. It is null when the one-argument constructor was used.
     */
    private DaoSession daoSession;

    /**
     * Lazily built query shared by all calls to _queryMenuGrp_MenuItems.
     */
    private Query<MenuItem> menuGrp_MenuItemsQuery;

    public MenuItemDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Only this constructor keeps a session for attachEntity to hand out.
     */
    public MenuItemDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // Prefix placed right after CREATE TABLE. It is empty when ifNotExists is false, so
        // creating an existing table then fails.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'MENU_ITEM' (" + //
                "'_ID' TEXT PRIMARY KEY NOT NULL ," + // 0: _id
                "'MENU_GRP_CODE' TEXT," + // 1: MenuGrpCode
                "'ITEM_CODE' TEXT," + // 2: ItemCode
                "'LOCX' INTEGER," + // 3: Locx
                "'LOCY' INTEGER," + // 4: Locy
                "'LOCZ' INTEGER," + // 5: Locz
                "'SIZE_TYPE' TEXT," + // 6: SizeType
                "'COLOR' TEXT," + // 7: Color
                "'FONT_NAME' TEXT," + // 8: FontName
                "'FONT_SIZE' REAL," + // 9: FontSize
                "'FONT_TYPE' TEXT," + // 10: FontType
                "'FONT_COLOR' TEXT," + // 11: FontColor
                "'MOD_DATE' INTEGER," + // 12: ModDate
                "'MOD_EMP' TEXT);"); // 13: ModEmp
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'MENU_ITEM'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, MenuItem entity) {
        // Clears values left from the previous row, so a null field below ends up as SQL NULL
        // instead of the old value.
        stmt.clearBindings();
 
        // There is no null check because Android's bindString rejects null, so _id must be set
        // before insert or update.
        stmt.bindString(1, entity.get_id());
 
        String MenuGrpCode = entity.getMenuGrpCode();
        if (MenuGrpCode != null) {
            stmt.bindString(2, MenuGrpCode);
        }
 
        String ItemCode = entity.getItemCode();
        if (ItemCode != null) {
            stmt.bindString(3, ItemCode);
        }
 
        Integer Locx = entity.getLocx();
        if (Locx != null) {
            // The Integer unboxes and widens to long, and readEntity reads it back with getInt.
            stmt.bindLong(4, Locx);
        }
 
        Integer Locy = entity.getLocy();
        if (Locy != null) {
            stmt.bindLong(5, Locy);
        }
 
        Integer Locz = entity.getLocz();
        if (Locz != null) {
            stmt.bindLong(6, Locz);
        }
 
        String SizeType = entity.getSizeType();
        if (SizeType != null) {
            stmt.bindString(7, SizeType);
        }
 
        String Color = entity.getColor();
        if (Color != null) {
            stmt.bindString(8, Color);
        }
 
        String FontName = entity.getFontName();
        if (FontName != null) {
            stmt.bindString(9, FontName);
        }
 
        Double FontSize = entity.getFontSize();
        if (FontSize != null) {
            // FontSize goes to the REAL column and is read back with getDouble.
            stmt.bindDouble(10, FontSize);
        }
 
        String FontType = entity.getFontType();
        if (FontType != null) {
            stmt.bindString(11, FontType);
        }
 
        String FontColor = entity.getFontColor();
        if (FontColor != null) {
            stmt.bindString(12, FontColor);
        }
 
        java.util.Date ModDate = entity.getModDate();
        if (ModDate != null) {
            // The Date becomes its getTime milliseconds. For example, a ModDate 1500 ms after the
            // epoch is stored as 1500 and read back as new Date(1500).
            stmt.bindLong(13, ModDate.getTime());
        }
 
        String ModEmp = entity.getModEmp();
        if (ModEmp != null) {
            stmt.bindString(14, ModEmp);
        }
    }

    @Override
    protected void attachEntity(MenuItem entity) {
        super.attachEntity(entity);
        // Entities attached here get this DAO's session. With the one-argument constructor that
        // session is null, so they stay detached.
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key column sits at offset itself, matching ordinal 0.
        return cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public MenuItem readEntity(Cursor cursor, int offset) {
        // Each nullable column is tested with isNull before it is read, so NULL becomes a null
        // field rather than whatever a typed getter returns. The _id column is not tested because
        // it is declared NOT NULL.
        MenuItem entity = new MenuItem( //
            cursor.getString(offset + 0), // _id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // MenuGrpCode
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // ItemCode
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // Locx
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // Locy
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // Locz
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // SizeType
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // Color
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // FontName
            cursor.isNull(offset + 9) ? null : cursor.getDouble(offset + 9), // FontSize
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // FontType
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // FontColor
            cursor.isNull(offset + 12) ? null : new java.util.Date(cursor.getLong(offset + 12)), // ModDate
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13) // ModEmp
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, MenuItem entity, int offset) {
        // Uses the same offsets as the constructor form but writes into the given instance through
        // its setters. Any cached Item or MenuGrp object on it is left as it was.
        entity.set_id(cursor.getString(offset + 0));
        entity.setMenuGrpCode(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setItemCode(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setLocx(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setLocy(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setLocz(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setSizeType(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setColor(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setFontName(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setFontSize(cursor.isNull(offset + 9) ? null : cursor.getDouble(offset + 9));
        entity.setFontType(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setFontColor(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setModDate(cursor.isNull(offset + 12) ? null : new java.util.Date(cursor.getLong(offset + 12)));
        entity.setModEmp(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(MenuItem entity, long rowId) {
        // The text key comes from the entity, so the SQLite row id is not used.
        return entity.get_id();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(MenuItem entity) {
        // A null entity gives a null key rather than an exception.
        if(entity != null) {
            return entity.get_id();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }
    
    /** Internal query to resolve the "menuItems" to-many relationship of MenuGrp. */
    public List<MenuItem> _queryMenuGrp_MenuItems(String MenuGrpCode) {
        // The query is built once under this DAO's lock, and later calls go straight to the
        // per-thread copy.
        synchronized (this) {
            if (menuGrp_MenuItemsQuery == null) {
                QueryBuilder<MenuItem> queryBuilder = queryBuilder();
                // Placeholder for parameter 0, which the MenuGrpCode argument replaces on each
                // call.
                queryBuilder.where(Properties.MenuGrpCode.eq(null));
                queryBuilder.orderRaw("MENU_GRP_CODE ASC");
                menuGrp_MenuItemsQuery = queryBuilder.build();
            }
        }
        // Each thread gets its own instance of the built query, so concurrent callers can set
        // different codes.
        Query<MenuItem> query = menuGrp_MenuItemsQuery.forCurrentThread();
        // Index 0 is the only where-clause parameter set above. list then runs the query and
        // returns the matching rows.
        query.setParameter(0, MenuGrpCode);
        return query.list();
    }

}
