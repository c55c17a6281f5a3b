/*
 * Maps Setitem entities to and from the SETITEM table for greenDAO. It uses the text _id as the
 * key and the column positions 0 to 3 from Properties for creating, binding and reading. This DAO
 * also keeps the DaoSession and hands it to each entity it attaches, so loaded Setitem objects can
 * resolve related data through that session. NAME is the only nullable column, so it alone is
 * bound conditionally and read with an isNull check.
 */
package com.obvitro.upsalon.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "SETITEM".
*/
public class SetitemDao extends AbstractDao<Setitem, String> {

    public static final String TABLENAME = "SETITEM";

    /**
     * Properties of entity Setitem.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property _id = new Property(0, String.class, "_id", true, "_ID");
        public final static Property ItemCode = new Property(1, String.class, "ItemCode", false, "ITEM_CODE");
        public final static Property Setlevel = new Property(2, int.class, "Setlevel", false, "SETLEVEL");
        public final static Property Name = new Property(3, String.class, "Name", false, "NAME");
    };

    /**
     * Set only by the two-argument constructor; with the one-argument constructor it stays null
     * and attached entities receive a null session.
     */
    private DaoSession daoSession;


    public SetitemDao(DaoConfig config) {
        super(config);
    }
    
    public SetitemDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The column order here must match the Property ordinals and the offsets read back in
        // readEntity.
        db.execSQL("CREATE TABLE " + constraint + "'SETITEM' (" + //
                "'_ID' TEXT PRIMARY KEY NOT NULL ," + // 0: _id
                "'ITEM_CODE' TEXT NOT NULL ," + // 1: ItemCode
                "'SETLEVEL' INTEGER NOT NULL ," + // 2: Setlevel
                "'NAME' TEXT);"); // 3: Name
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'SETITEM'";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, Setitem entity) {
        // Clearing the reused statement leaves index 4 as NULL when Name is null, instead of
        // keeping the last bound name.
        stmt.clearBindings();
 
        stmt.bindString(1, entity.get_id());
        stmt.bindString(2, entity.getItemCode());
        stmt.bindLong(3, entity.getSetlevel());
 
        String Name = entity.getName();
        if (Name != null) {
            stmt.bindString(4, Name);
        }
    }

    @Override
    protected void attachEntity(Setitem entity) {
        // The base class registers the entity first, and then the session is passed on so the
        // entity can use it for related lookups.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Setitem readEntity(Cursor cursor, int offset) {
        // NAME is checked with isNull so a missing name comes back as null, matching what
        // bindValues stores.
        Setitem entity = new Setitem( //
            cursor.getString(offset + 0), // _id
            cursor.getString(offset + 1), // ItemCode
            cursor.getInt(offset + 2), // Setlevel
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // Name
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Setitem entity, int offset) {
        entity.set_id(cursor.getString(offset + 0));
        entity.setItemCode(cursor.getString(offset + 1));
        entity.setSetlevel(cursor.getInt(offset + 2));
        entity.setName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(Setitem entity, long rowId) {
        // The insert's rowId is ignored because the key is the _id text that the caller set.
        return entity.get_id();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(Setitem entity) {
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
