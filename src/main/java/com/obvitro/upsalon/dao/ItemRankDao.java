/*
 * Maps ItemRank objects to the ITEM_RANK table, whose columns are a text primary key, a required
 * integer SNO and a nullable item code. The inherited DAO machinery calls bindValues to fill
 * insert and update statements, and calls the readEntity methods to rebuild objects from cursor
 * rows. attachEntity gives each managed entity the session it needs for its Item lookup and for
 * its own delete, update and refresh.
 */
package com.obvitro.upsalon.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "ITEM_RANK".
*/
public class ItemRankDao extends AbstractDao<ItemRank, String> {

    public static final String TABLENAME = "ITEM_RANK";

    /**
     * Properties of entity ItemRank.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property _id = new Property(0, String.class, "_id", true, "_ID");
        /**
         * Sno is a primitive int, which is why SNO is declared NOT NULL and is bound and read
         * without null checks.
         */
        public final static Property Sno = new Property(1, int.class, "Sno", false, "SNO");
        public final static Property ItemCode = new Property(2, String.class, "ItemCode", false, "ITEM_CODE");
    };

    private DaoSession daoSession;

    public ItemRankDao(DaoConfig config) {
        super(config);
    }
    
    public ItemRankDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'ITEM_RANK' (" + //
                "'_ID' TEXT PRIMARY KEY NOT NULL ," + // 0: _id
                "'SNO' INTEGER NOT NULL ," + // 1: Sno
                "'ITEM_CODE' TEXT);"); // 2: ItemCode
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'ITEM_RANK'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, ItemRank entity) {
        // Clearing first means a null item code leaves ITEM_CODE as NULL instead of carrying over
        // the previous row's value.
        stmt.clearBindings();
 
        // bindString throws on a null key, so _id, usually built by ItemRank.createId, must be set
        // before saving.
        stmt.bindString(1, entity.get_id());
        // The int widens to long, so every Sno value is stored unchanged.
        stmt.bindLong(2, entity.getSno());
 
        String ItemCode = entity.getItemCode();
        if (ItemCode != null) {
            stmt.bindString(3, ItemCode);
        }
    }

    @Override
    protected void attachEntity(ItemRank entity) {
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
    public ItemRank readEntity(Cursor cursor, int offset) {
        // SNO is NOT NULL, so getInt is used without an isNull check; ITEM_CODE is nullable and is
        // checked.
        ItemRank entity = new ItemRank( //
            cursor.getString(offset + 0), // _id
            cursor.getInt(offset + 1), // Sno
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // ItemCode
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ItemRank entity, int offset) {
        entity.set_id(cursor.getString(offset + 0));
        entity.setSno(cursor.getInt(offset + 1));
        entity.setItemCode(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(ItemRank entity, long rowId) {
        // The key is the caller-set text _id, so the SQLite row id passed in is ignored.
        return entity.get_id();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(ItemRank entity) {
        if(entity != null) {
            return entity.get_id();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returning true tells the base DAO that an existing instance can be refilled in place
        // through the three-argument readEntity.
        return true;
    }
    
}
