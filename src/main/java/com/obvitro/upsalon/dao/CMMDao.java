/*
 * Maps CMM entities to and from the SQLite table CMM through the hooks greenDAO's AbstractDao
 * calls when it inserts, updates, loads and refreshes rows. The Properties ordinals, the CREATE
 * TABLE column list, the 1-based bind indexes in bindValues and the cursor offsets in both
 * readEntity methods all follow one column order. Adding or moving a column therefore means
 * changing all four together. Keys are caller-chosen text, and attachEntity gives each attached
 * entity the session so its own delete, update and refresh work.
 */
package com.obvitro.upsalon.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "CMM".
*/
public class CMMDao extends AbstractDao<CMM, String> {

    public static final String TABLENAME = "CMM";

    /**
     * Properties of entity CMM.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal 0 with the true flag marks the primary key. The last argument is the SQL column
         * name used by queries built from these properties.
         */
        public final static Property _id = new Property(0, String.class, "_id", true, "_ID");
        public final static Property CustomerCode = new Property(1, String.class, "CustomerCode", false, "CUSTOMER_CODE");
        public final static Property Yyyymm = new Property(2, String.class, "Yyyymm", false, "YYYYMM");
        public final static Property Cmm13 = new Property(3, String.class, "Cmm13", false, "CMM13");
        public final static Property Cmm15 = new Property(4, String.class, "Cmm15", false, "CMM15");
        public final static Property Cmm23 = new Property(5, String.class, "Cmm23", false, "CMM23");
        public final static Property Cmm25 = new Property(6, String.class, "Cmm25", false, "CMM25");
        public final static Property Sd = new Property(7, String.class, "Sd", false, "SD");
    };

    /**
     * Stays null when the one-argument constructor is used. Entities attached by such a DAO then
     * get a null session, so their active methods throw.
     */
    private DaoSession daoSession;

    public CMMDao(DaoConfig config) {
        super(config);
    }
    
    public CMMDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true this emits CREATE TABLE IF NOT EXISTS, so it can run against a
        // database that already has the table without failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'CMM' (" + //
                "'_ID' TEXT PRIMARY KEY NOT NULL ," + // 0: _id
                "'CUSTOMER_CODE' TEXT," + // 1: CustomerCode
                "'YYYYMM' TEXT," + // 2: Yyyymm
                "'CMM13' TEXT," + // 3: Cmm13
                "'CMM15' TEXT," + // 4: Cmm15
                "'CMM23' TEXT," + // 5: Cmm23
                "'CMM25' TEXT," + // 6: Cmm25
                "'SD' TEXT);"); // 7: Sd
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'CMM'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, CMM entity) {
        // The compiled statement is reused from one entity to the next. Clearing first lets a null
        // field leave its parameter unbound, which SQLite stores as NULL, instead of keeping the
        // previous entity's value.
        stmt.clearBindings();
 
        // Bind indexes are ordinal + 1: _id at ordinal 0 goes to parameter 1, and Cmm13 at ordinal
        // 3 goes to parameter 4.
        stmt.bindString(1, entity.get_id());
 
        String CustomerCode = entity.getCustomerCode();
        if (CustomerCode != null) {
            stmt.bindString(2, CustomerCode);
        }
 
        String Yyyymm = entity.getYyyymm();
        if (Yyyymm != null) {
            stmt.bindString(3, Yyyymm);
        }
 
        String Cmm13 = entity.getCmm13();
        if (Cmm13 != null) {
            stmt.bindString(4, Cmm13);
        }
 
        String Cmm15 = entity.getCmm15();
        if (Cmm15 != null) {
            stmt.bindString(5, Cmm15);
        }
 
        String Cmm23 = entity.getCmm23();
        if (Cmm23 != null) {
            stmt.bindString(6, Cmm23);
        }
 
        String Cmm25 = entity.getCmm25();
        if (Cmm25 != null) {
            stmt.bindString(7, Cmm25);
        }
 
        String Sd = entity.getSd();
        if (Sd != null) {
            stmt.bindString(8, Sd);
        }
    }

    @Override
    protected void attachEntity(CMM entity) {
        super.attachEntity(entity);
        // Runs after the base class has registered the entity, and hands it the session so its
        // delete, update and refresh have a DAO to call.
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // offset is where this table's columns begin in the cursor row, and the key is the first
        // of them.
        return cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public CMM readEntity(Cursor cursor, int offset) {
        // Each nullable column is checked with isNull so a SQL NULL becomes a null field. _id is
        // read directly because its column is NOT NULL.
        CMM entity = new CMM( //
            cursor.getString(offset + 0), // _id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // CustomerCode
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // Yyyymm
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // Cmm13
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // Cmm15
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // Cmm23
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // Cmm25
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7) // Sd
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, CMM entity, int offset) {
        // Overwrites every field of an existing instance in place, using the same offsets as the
        // constructor-based reader above. This lets a refresh reuse the object.
        entity.set_id(cursor.getString(offset + 0));
        entity.setCustomerCode(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setYyyymm(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCmm13(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCmm15(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCmm23(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setCmm25(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setSd(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(CMM entity, long rowId) {
        // The rowId SQLite returns is ignored, because the caller-set text key is already the
        // entity's key.
        return entity.get_id();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(CMM entity) {
        // A null entity yields a null key rather than a NullPointerException.
        if(entity != null) {
            return entity.get_id();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // True because each column has a setter, which the in-place readEntity relies on.
        return true;
    }
    
}
