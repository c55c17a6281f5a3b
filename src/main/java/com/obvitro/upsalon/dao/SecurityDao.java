/*
 * Maps Security entities to the SECURITY table with greenDAO. createTable and dropTable manage the
 * schema, bindValues writes an entity's fields into a statement, and readKey and both readEntity
 * methods rebuild keys and entities from cursor columns. The Properties ordinals, the bind indices
 * minus one and the cursor offsets all refer to the same four columns in the same order, so they
 * must change together. attachEntity hands this DAO's session to each entity it attaches, which
 * the entity's relation and active-record methods need.
 */
package com.obvitro.upsalon.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Date;

/** 
 * DAO for table "SECURITY".
*/
public class SecurityDao extends AbstractDao<Security, String> {

    public static final String TABLENAME = "SECURITY";

    /**
     * Properties of entity Security.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal 0 with the primary-key flag marks _id as the table key, the same column readKey
         * reads.
         */
        public final static Property _id = new Property(0, String.class, "_id", true, "_ID");
        public final static Property FuncCode = new Property(1, String.class, "FuncCode", false, "FUNC_CODE");
        public final static Property ModDate = new Property(2, Date.class, "ModDate", false, "MOD_DATE");
        public final static Property ModEmp = new Property(3, String.class, "ModEmp", false, "MOD_EMP");
    };

    /**
     * Stays null when the one-argument constructor is used, and attachEntity then gives entities a
     * null session.
     */
    private DaoSession daoSession;


    public SecurityDao(DaoConfig config) {
        super(config);
    }
    
    public SecurityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists, the statement does nothing when the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // FUNC_CODE is NOT NULL, matching the unconditional bind below; MOD_DATE holds epoch
        // milliseconds as an INTEGER.
        db.execSQL("CREATE TABLE " + constraint + "'SECURITY' (" + //
                "'_ID' TEXT PRIMARY KEY NOT NULL ," + // 0: _id
                "'FUNC_CODE' TEXT NOT NULL ," + // 1: FuncCode
                "'MOD_DATE' INTEGER," + // 2: ModDate
                "'MOD_EMP' TEXT);"); // 3: ModEmp
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'SECURITY'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, Security entity) {
        // Clearing first makes any optional column skipped below bind as NULL instead of keeping
        // the previous entity's value.
        stmt.clearBindings();
 
        // _id and FuncCode are bound without null checks, so both must be set before an insert or
        // update; Android's bindString rejects null.
        stmt.bindString(1, entity.get_id());
        stmt.bindString(2, entity.getFuncCode());
 
        Date ModDate = entity.getModDate();
        if (ModDate != null) {
            // Stored as getTime() milliseconds and read back with new Date(long), so the value
            // round-trips to the millisecond.
            stmt.bindLong(3, ModDate.getTime());
        }
 
        String ModEmp = entity.getModEmp();
        if (ModEmp != null) {
            stmt.bindString(4, ModEmp);
        }
    }

    @Override
    protected void attachEntity(Security entity) {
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
    public Security readEntity(Cursor cursor, int offset) {
        // offset is where this entity's first column sits in the cursor row, so the columns are
        // read at offset+0 through offset+3.
        Security entity = new Security( //
            cursor.getString(offset + 0), // _id
            cursor.getString(offset + 1), // FuncCode
            cursor.isNull(offset + 2) ? null : new java.util.Date(cursor.getLong(offset + 2)), // ModDate
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // ModEmp
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Security entity, int offset) {
        entity.set_id(cursor.getString(offset + 0));
        entity.setFuncCode(cursor.getString(offset + 1));
        entity.setModDate(cursor.isNull(offset + 2) ? null : new java.util.Date(cursor.getLong(offset + 2)));
        entity.setModEmp(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(Security entity, long rowId) {
        // The text key is already set by the caller, so the SQLite rowId is ignored.
        return entity.get_id();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(Security entity) {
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
