/*
 * Maps ItemGrp objects to the ITEM_GRP table for greenDAO. Property ordinal n is cursor column
 * offset + n and statement parameter n + 1, the same order as the CREATE TABLE columns, and every
 * bind and read method follows it. The DAO also keeps the DaoSession it was built with and hands
 * it to each entity it attaches, so entities it loads or inserts carry that session. The key is
 * the caller-supplied text _id.
 */
package com.obvitro.upsalon.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "ITEM_GRP".
*/
public class ItemGrpDao extends AbstractDao<ItemGrp, String> {

    public static final String TABLENAME = "ITEM_GRP";

    /**
     * Properties of entity ItemGrp.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property _id = new Property(0, String.class, "_id", true, "_ID");
        public final static Property ItemgrpCode = new Property(1, String.class, "ItemgrpCode", false, "ITEMGRP_CODE");
        public final static Property Name = new Property(2, String.class, "Name", false, "NAME");
        public final static Property Type = new Property(3, String.class, "Type", false, "TYPE");
        public final static Property Hide = new Property(4, Boolean.class, "Hide", false, "HIDE");
        public final static Property ModDate = new Property(5, java.util.Date.class, "ModDate", false, "MOD_DATE");
        public final static Property ModEmp = new Property(6, String.class, "ModEmp", false, "MOD_EMP");
    }

    /**
     * Set only by the two-argument constructor. With the one-argument constructor it stays null,
     * and attachEntity then passes null to each entity.
     */
    private DaoSession daoSession;


    public ItemGrpDao(DaoConfig config) {
        super(config);
    }
    
    public ItemGrpDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'ITEM_GRP' (" +
                "'_ID' TEXT PRIMARY KEY NOT NULL ," + // 0: _id
                "'ITEMGRP_CODE' TEXT NOT NULL ," + // 1: ItemgrpCode
                "'NAME' TEXT," + // 2: Name
                "'TYPE' TEXT," + // 3: Type
                "'HIDE' INTEGER," + // 4: Hide
                "'MOD_DATE' INTEGER," + // 5: ModDate
                "'MOD_EMP' TEXT);"); // 6: ModEmp
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'ITEM_GRP'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, ItemGrp entity) {
        // Cleared first because the statement is reused, so an unbound optional column is written
        // as NULL rather than as the last entity's value.
        stmt.clearBindings();
 
        // _id and ItemgrpCode are NOT NULL and bound unchecked; bindString rejects null, so both
        // must be set before writing.
        stmt.bindString(1, entity.get_id());
        stmt.bindString(2, entity.getItemgrpCode());
 
        String Name = entity.getName();
        if (Name != null) {
            stmt.bindString(3, Name);
        }
 
        String Type = entity.getType();
        if (Type != null) {
            stmt.bindString(4, Type);
        }
 
        Boolean Hide = entity.getHide();
        if (Hide != null) {
            // Hide is stored as an integer: true as 1, false as 0, and null as NULL.
            stmt.bindLong(5, Hide ? 1L: 0L);
        }
 
        java.util.Date ModDate = entity.getModDate();
        if (ModDate != null) {
            // ModDate is stored as epoch milliseconds from getTime().
            stmt.bindLong(6, ModDate.getTime());
        }
 
        String ModEmp = entity.getModEmp();
        if (ModEmp != null) {
            stmt.bindString(7, ModEmp);
        }
    }

    @Override
    protected void attachEntity(ItemGrp entity) {
        // The base class attaches the entity first. Then the session stored in this DAO is handed
        // to the entity through __setDaoSession.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public ItemGrp readEntity(Cursor cursor, int offset) {
        // Hide is read back with getShort(...) != 0, so any nonzero value such as 1 or 2 becomes
        // true, 0 becomes false, and a NULL column stays null. The offset lets these columns start
        // partway through a joined row.
        ItemGrp entity = new ItemGrp(
            cursor.getString(offset + 0), // _id
            cursor.getString(offset + 1), // ItemgrpCode
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // Name
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // Type
            cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0, // Hide
            cursor.isNull(offset + 5) ? null : new java.util.Date(cursor.getLong(offset + 5)), // ModDate
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6) // ModEmp
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ItemGrp entity, int offset) {
        // Uses the same column positions and conversions as the constructor path, but writes into
        // an existing instance.
        entity.set_id(cursor.getString(offset + 0));
        entity.setItemgrpCode(cursor.getString(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setType(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setHide(cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0);
        entity.setModDate(cursor.isNull(offset + 5) ? null : new java.util.Date(cursor.getLong(offset + 5)));
        entity.setModEmp(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(ItemGrp entity, long rowId) {
        // The SQLite row id is ignored; the key is the _id the entity already carries.
        return entity.get_id();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(ItemGrp entity) {
        // A null entity gives a null key.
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
    
}
