/*
 * Maps CustomerCrm objects to and from the CUSTOMER_CRM SQLite table for greenDAO's AbstractDao,
 * which runs the queries and calls the hooks below. Properties, createTable, bindValues and both
 * readEntity methods share one order of eight columns, ordinal 0 _id through 7 Visitcnt. A value
 * with ordinal n binds at parameter n+1 and is read at cursor offset+n. Keys are the entity's text
 * _id, and attachEntity hands this DAO's session to each entity it manages.
 */
package com.obvitro.upsalon.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "CUSTOMER_CRM".
*/
public class CustomerCrmDao extends AbstractDao<CustomerCrm, String> {

    public static final String TABLENAME = "CUSTOMER_CRM";

    /**
     * Properties of entity CustomerCrm.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal, Java type, field name, primary-key flag and column name. Ordinals must stay
         * equal to the column positions used in createTable, bindValues and readEntity.
         */
        public final static Property _id = new Property(0, String.class, "_id", true, "_ID");
        public final static Property CustomerCode = new Property(1, String.class, "CustomerCode", false, "CUSTOMER_CODE");
        public final static Property Point = new Property(2, Double.class, "Point", false, "POINT");
        public final static Property Birthday = new Property(3, java.util.Date.class, "Birthday", false, "BIRTHDAY");
        public final static Property Weddingday = new Property(4, java.util.Date.class, "Weddingday", false, "WEDDINGDAY");
        public final static Property JobSection = new Property(5, String.class, "JobSection", false, "JOB_SECTION");
        public final static Property Lastvisit = new Property(6, java.util.Date.class, "Lastvisit", false, "LASTVISIT");
        public final static Property Visitcnt = new Property(7, Integer.class, "Visitcnt", false, "VISITCNT");
    };

    private DaoSession daoSession;

    public CustomerCrmDao(DaoConfig config) {
        super(config);
    }
    
    public CustomerCrmDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // When ifNotExists is true, an existing CUSTOMER_CRM table is left as it is instead of
        // causing an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'CUSTOMER_CRM' (" + //
                "'_ID' TEXT PRIMARY KEY NOT NULL ," + // 0: _id
                "'CUSTOMER_CODE' TEXT," + // 1: CustomerCode
                "'POINT' REAL," + // 2: Point
                "'BIRTHDAY' INTEGER," + // 3: Birthday
                "'WEDDINGDAY' INTEGER," + // 4: Weddingday
                "'JOB_SECTION' TEXT," + // 5: JobSection
                "'LASTVISIT' INTEGER," + // 6: Lastvisit
                "'VISITCNT' INTEGER);"); // 7: Visitcnt
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // When ifExists is false, execSQL throws if the table does not exist.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'CUSTOMER_CRM'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, CustomerCrm entity) {
        // The statement is reused, so clearing makes any skipped null field bind as NULL rather
        // than as the previous entity's value.
        stmt.clearBindings();
 
        // Key at parameter 1, bound with no null check, so _id must be set before insert.
        stmt.bindString(1, entity.get_id());
 
        String CustomerCode = entity.getCustomerCode();
        if (CustomerCode != null) {
            stmt.bindString(2, CustomerCode);
        }
 
        Double Point = entity.getPoint();
        if (Point != null) {
            // The Double Point is unboxed only after its null check and stored in the REAL column.
            stmt.bindDouble(3, Point);
        }
 
        java.util.Date Birthday = entity.getBirthday();
        if (Birthday != null) {
            // Birthday, ordinal 3, is stored at parameter 4 as epoch milliseconds. Weddingday and
            // Lastvisit follow the same rule at parameters 5 and 7.
            stmt.bindLong(4, Birthday.getTime());
        }
 
        java.util.Date Weddingday = entity.getWeddingday();
        if (Weddingday != null) {
            stmt.bindLong(5, Weddingday.getTime());
        }
 
        String JobSection = entity.getJobSection();
        if (JobSection != null) {
            stmt.bindString(6, JobSection);
        }
 
        java.util.Date Lastvisit = entity.getLastvisit();
        if (Lastvisit != null) {
            stmt.bindLong(7, Lastvisit.getTime());
        }
 
        Integer Visitcnt = entity.getVisitcnt();
        if (Visitcnt != null) {
            // The Integer is widened to long for bindLong. readEntity reads it back with getInt.
            stmt.bindLong(8, Visitcnt);
        }
    }

    @Override
    protected void attachEntity(CustomerCrm entity) {
        super.attachEntity(entity);
        // Gives the entity this DAO's session so its myDao is set. The one-argument constructor
        // leaves daoSession null, and entities attached through it stay detached.
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is column offset+0, matching _id's ordinal 0.
        return cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public CustomerCrm readEntity(Cursor cursor, int offset) {
        // isNull guards every nullable column, because getLong or getInt may return 0 for SQL
        // NULL. A missing Visitcnt would then read as 0 and a missing Birthday as a
        // zero-millisecond Date.
        CustomerCrm entity = new CustomerCrm( //
            cursor.getString(offset + 0), // _id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // CustomerCode
            cursor.isNull(offset + 2) ? null : cursor.getDouble(offset + 2), // Point
            cursor.isNull(offset + 3) ? null : new java.util.Date(cursor.getLong(offset + 3)), // Birthday
            cursor.isNull(offset + 4) ? null : new java.util.Date(cursor.getLong(offset + 4)), // Weddingday
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // JobSection
            cursor.isNull(offset + 6) ? null : new java.util.Date(cursor.getLong(offset + 6)), // Lastvisit
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7) // Visitcnt
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, CustomerCrm entity, int offset) {
        // Used to reload an existing instance. Every field is overwritten, and NULL columns set
        // the field to null.
        entity.set_id(cursor.getString(offset + 0));
        entity.setCustomerCode(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPoint(cursor.isNull(offset + 2) ? null : cursor.getDouble(offset + 2));
        entity.setBirthday(cursor.isNull(offset + 3) ? null : new java.util.Date(cursor.getLong(offset + 3)));
        entity.setWeddingday(cursor.isNull(offset + 4) ? null : new java.util.Date(cursor.getLong(offset + 4)));
        entity.setJobSection(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setLastvisit(cursor.isNull(offset + 6) ? null : new java.util.Date(cursor.getLong(offset + 6)));
        entity.setVisitcnt(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(CustomerCrm entity, long rowId) {
        // The key is the text _id chosen before insert, so the SQLite rowId is not used.
        return entity.get_id();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(CustomerCrm entity) {
        // A null entity yields a null key instead of an exception.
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
