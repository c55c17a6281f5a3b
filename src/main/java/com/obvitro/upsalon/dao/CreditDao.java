/*
 * Maps Credit entities to the CREDIT SQLite table for greenDAO. createTable and dropTable manage
 * the schema, bindValues copies an entity's fields into a prepared statement, and readKey and the
 * two readEntity overloads rebuild keys and entities from cursor rows. Column ordinals 0 to 4 are
 * shared by Properties, the CREATE column list, the bind indexes (ordinal plus one) and the cursor
 * offsets, so all four must change together. The primary key is the caller-supplied text _id
 * rather than the SQLite row id, and attachEntity hands the session to each managed entity so its
 * own delete, update and refresh reach this DAO.
 */
package com.obvitro.upsalon.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "CREDIT".
*/
public class CreditDao extends AbstractDao<Credit, String> {

    public static final String TABLENAME = "CREDIT";

    /**
     * Properties of entity Credit.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The first argument is the column ordinal used by bindValues and readEntity, and the
         * fourth marks the primary key, which only _id carries.
         */
        public final static Property _id = new Property(0, String.class, "_id", true, "_ID");
        public final static Property CustomerCode = new Property(1, String.class, "CustomerCode", false, "CUSTOMER_CODE");
        public final static Property CreditAmt = new Property(2, Double.class, "CreditAmt", false, "CREDIT_AMT");
        public final static Property ModDate = new Property(3, java.util.Date.class, "ModDate", false, "MOD_DATE");
        public final static Property ModEmp = new Property(4, String.class, "ModEmp", false, "MOD_EMP");
    };

    /**
     * Stays null when the config-only constructor is used, so entities attached by that instance
     * get a null DAO and their delete, update and refresh throw DaoException.
     */
    private DaoSession daoSession;

    public CreditDao(DaoConfig config) {
        super(config);
    }
    
    public CreditDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement reads CREATE TABLE IF NOT EXISTS 'CREDIT' (...), so
        // it can run against a database that already has the table.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'CREDIT' (" + //
                "'_ID' TEXT PRIMARY KEY NOT NULL ," + // 0: _id
                "'CUSTOMER_CODE' TEXT," + // 1: CustomerCode
                "'CREDIT_AMT' REAL," + // 2: CreditAmt
                "'MOD_DATE' INTEGER," + // 3: ModDate
                "'MOD_EMP' TEXT);"); // 4: ModEmp
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'CREDIT'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, Credit entity) {
        // After clearing, any parameter left unbound is NULL, which is how a null field reaches
        // the database without a bind call; without clearing, a value bound for the previous
        // entity on this reused statement would carry over.
        stmt.clearBindings();
 
        stmt.bindString(1, entity.get_id());
 
        String CustomerCode = entity.getCustomerCode();
        if (CustomerCode != null) {
            stmt.bindString(2, CustomerCode);
        }
 
        Double CreditAmt = entity.getCreditAmt();
        if (CreditAmt != null) {
            stmt.bindDouble(3, CreditAmt);
        }
 
        java.util.Date ModDate = entity.getModDate();
        if (ModDate != null) {
            // ModDate is stored as epoch milliseconds in the INTEGER column and rebuilt with new
            // Date(long) when read.
            stmt.bindLong(4, ModDate.getTime());
        }
 
        String ModEmp = entity.getModEmp();
        if (ModEmp != null) {
            stmt.bindString(5, ModEmp);
        }
    }

    @Override
    protected void attachEntity(Credit entity) {
        super.attachEntity(entity);
        // Setting the session gives the entity its myDao, which its delete, update and refresh
        // wrappers check before forwarding.
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Credit readEntity(Cursor cursor, int offset) {
        Credit entity = new Credit( //
            cursor.getString(offset + 0), // _id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // CustomerCode
            cursor.isNull(offset + 2) ? null : cursor.getDouble(offset + 2), // CreditAmt
            cursor.isNull(offset + 3) ? null : new java.util.Date(cursor.getLong(offset + 3)), // ModDate
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // ModEmp
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Credit entity, int offset) {
        entity.set_id(cursor.getString(offset + 0));
        entity.setCustomerCode(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCreditAmt(cursor.isNull(offset + 2) ? null : cursor.getDouble(offset + 2));
        entity.setModDate(cursor.isNull(offset + 3) ? null : new java.util.Date(cursor.getLong(offset + 3)));
        entity.setModEmp(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(Credit entity, long rowId) {
        // The key is text set by the caller, so the SQLite row id is ignored and the existing _id
        // is kept.
        return entity.get_id();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(Credit entity) {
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
