/*
 * Maps MenuGrpUse objects to and from rows of the MENU_GRP_USE SQLite table for the greenDAO base
 * class. The base class calls bindValues to write a row and readKey or readEntity to read one.
 * Column positions are shared by the Properties ordinals, the createTable column order, the
 * bindValues indexes (ordinal plus one) and the cursor offsets, so all four must change together.
 * The text primary key comes from the entity, not from SQLite. The DAO also hands its session to
 * each entity passed to attachEntity, and it keeps one lazily built query that lists rows by
 * MenuGrpCode.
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
 * DAO for table "MENU_GRP_USE".
*/
public class MenuGrpUseDao extends AbstractDao<MenuGrpUse, String> {

    public static final String TABLENAME = "MENU_GRP_USE";

    /**
     * Properties of entity MenuGrpUse.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal 0 is the primary key, and that ordinal is also the cursor offset the read
         * methods use for this column.
         */
        public final static Property _id = new Property(0, String.class, "_id", true, "_ID");
        public final static Property MenuGrpCode = new Property(1, String.class, "MenuGrpCode", false, "MENU_GRP_CODE");
        public final static Property BusiSection = new Property(2, String.class, "BusiSection", false, "BUSI_SECTION");
        public final static Property UseFlag = new Property(3, Boolean.class, "UseFlag", false, "USE_FLAG");
    };

    /**
     * Session given to attached entities. It stays null when the DAO is built through the
     * one-argument constructor, so entities attached then have no DAO and their delete, update and
     * refresh throw DaoException.
     */
    private DaoSession daoSession;

    /**
     * Built on the first call to _queryMenuGrp_MenuGrpUses and reused afterwards. This DAO's
     * monitor guards it.
     */
    private Query<MenuGrpUse> menuGrp_MenuGrpUsesQuery;

    public MenuGrpUseDao(DaoConfig config) {
        super(config);
    }
    
    public MenuGrpUseDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // When ifNotExists is false the statement fails if the table already exists. When it is
        // true, SQLite skips creation in that case.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'MENU_GRP_USE' (" + //
                "'_ID' TEXT PRIMARY KEY NOT NULL ," + // 0: _id
                "'MENU_GRP_CODE' TEXT," + // 1: MenuGrpCode
                "'BUSI_SECTION' TEXT," + // 2: BusiSection
                "'USE_FLAG' INTEGER);"); // 3: UseFlag
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'MENU_GRP_USE'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, MenuGrpUse entity) {
        // Statements are reused across rows, so earlier bindings are cleared first. A null field
        // below is then left unbound and stored as SQL NULL instead of the previous row's value.
        stmt.clearBindings();
 
        // There is no null check because Android's bindString rejects null, so _id must be set,
        // for example through createId, before the entity is written.
        stmt.bindString(1, entity.get_id());
 
        String MenuGrpCode = entity.getMenuGrpCode();
        if (MenuGrpCode != null) {
            stmt.bindString(2, MenuGrpCode);
        }
 
        String BusiSection = entity.getBusiSection();
        if (BusiSection != null) {
            stmt.bindString(3, BusiSection);
        }
 
        Boolean UseFlag = entity.getUseFlag();
        if (UseFlag != null) {
            // The Boolean is stored as INTEGER 1 or 0, and readEntity turns any non-zero value
            // back into true.
            stmt.bindLong(4, UseFlag ? 1L: 0L);
        }
    }

    @Override
    protected void attachEntity(MenuGrpUse entity) {
        super.attachEntity(entity);
        // Gives the entity this DAO's session so its delete, update and refresh can reach a DAO.
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key column is first among this entity's columns, which begin at offset.
        return cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public MenuGrpUse readEntity(Cursor cursor, int offset) {
        // NULL columns become null fields rather than empty strings or false, so the three-valued
        // UseFlag survives a round trip.
        MenuGrpUse entity = new MenuGrpUse( //
            cursor.getString(offset + 0), // _id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // MenuGrpCode
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // BusiSection
            cursor.isNull(offset + 3) ? null : cursor.getShort(offset + 3) != 0 // UseFlag
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, MenuGrpUse entity, int offset) {
        // Refills an existing instance using the same column offsets as the constructor form
        // above.
        entity.set_id(cursor.getString(offset + 0));
        entity.setMenuGrpCode(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setBusiSection(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setUseFlag(cursor.isNull(offset + 3) ? null : cursor.getShort(offset + 3) != 0);
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(MenuGrpUse entity, long rowId) {
        // The key is the caller-supplied text _id, so the SQLite row id is ignored and the
        // entity's own key is returned.
        return entity.get_id();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(MenuGrpUse entity) {
        // Returns null for a null entity instead of throwing.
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
    
    /** Internal query to resolve the "menuGrpUses" to-many relationship of MenuGrp. */
    public List<MenuGrpUse> _queryMenuGrp_MenuGrpUses(String MenuGrpCode) {
        // Only building the shared query is synchronized. The per-thread copy below is used
        // outside the lock.
        synchronized (this) {
            if (menuGrp_MenuGrpUsesQuery == null) {
                QueryBuilder<MenuGrpUse> queryBuilder = queryBuilder();
                // eq(null) only reserves parameter slot 0, and the real code is set on each call
                // below.
                queryBuilder.where(Properties.MenuGrpCode.eq(null));
                queryBuilder.orderRaw("MENU_GRP_CODE ASC");
                menuGrp_MenuGrpUsesQuery = queryBuilder.build();
            }
        }
        // forCurrentThread returns a query instance for the calling thread, so setting its
        // parameter does not disturb other threads using the same built query.
        Query<MenuGrpUse> query = menuGrp_MenuGrpUsesQuery.forCurrentThread();
        query.setParameter(0, MenuGrpCode);
        return query.list();
    }

}
