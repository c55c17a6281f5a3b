/*
 * Maps CustomerPointLog objects to rows of the CUSTOMER_POINT_LOG SQLite table for greenDAO, keyed
 * by a text _id. The static createTable and dropTable manage the schema. greenDAO's AbstractDao
 * calls bindValues to fill insert and update statements, and calls readKey and readEntity to turn
 * cursor rows back into objects. The Properties ordinals, the bind indices minus one and the
 * cursor offsets all name the same column in the same order. Entities that pass through
 * attachEntity receive the session given to the two-argument constructor.
 */
package com.obvitro.upsalon.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "CUSTOMER_POINT_LOG".
*/
public class CustomerPointLogDao extends AbstractDao<CustomerPointLog, String> {

    /**
     * The same name is written out again inside the SQL of createTable and dropTable, so a rename
     * must touch all three places.
     */
    public static final String TABLENAME = "CUSTOMER_POINT_LOG";

    /**
     * Properties of entity CustomerPointLog.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Each Property takes an ordinal, a Java type, a field name, a primary-key flag and a
         * column name. The ordinal is the cursor offset used in readEntity and one less than the
         * bind index in bindValues, so _id at ordinal 0 binds at 1 and ModEmp at ordinal 8 binds
         * at 9.
         */
        public final static Property _id = new Property(0, String.class, "_id", true, "_ID");
        public final static Property CustomerCode = new Property(1, String.class, "CustomerCode", false, "CUSTOMER_CODE");
        public final static Property Pegu = new Property(2, String.class, "Pegu", false, "PEGU");
        public final static Property Peno = new Property(3, String.class, "Peno", false, "PENO");
        public final static Property AddPoint = new Property(4, Double.class, "AddPoint", false, "ADD_POINT");
        public final static Property UsePoint = new Property(5, Double.class, "UsePoint", false, "USE_POINT");
        public final static Property Memo = new Property(6, String.class, "Memo", false, "MEMO");
        /**
         * The type is Date, but the value is stored as an INTEGER of epoch milliseconds;
         * bindValues and readEntity convert it in each direction.
         */
        public final static Property ModDate = new Property(7, java.util.Date.class, "ModDate", false, "MOD_DATE");
        public final static Property ModEmp = new Property(8, String.class, "ModEmp", false, "MOD_EMP");
    };

    /**
     * Stays null when the one-argument constructor is used, and attachEntity then passes null to
     * each entity.
     */
    private DaoSession daoSession;

    public CustomerPointLogDao(DaoConfig config) {
        super(config);
    }
    
    public CustomerPointLogDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it
        // against an existing table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'CUSTOMER_POINT_LOG' (" + //
                "'_ID' TEXT PRIMARY KEY NOT NULL ," + // 0: _id
                "'CUSTOMER_CODE' TEXT," + // 1: CustomerCode
                "'PEGU' TEXT," + // 2: Pegu
                "'PENO' TEXT," + // 3: Peno
                "'ADD_POINT' REAL," + // 4: AddPoint
                "'USE_POINT' REAL," + // 5: UsePoint
                "'MEMO' TEXT," + // 6: Memo
                "'MOD_DATE' INTEGER," + // 7: ModDate
                "'MOD_EMP' TEXT);"); // 8: ModEmp
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists true, dropping a table that is absent does nothing instead of raising an
        // SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'CUSTOMER_POINT_LOG'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, CustomerPointLog entity) {
        // The compiled statement is reused from one entity to the next. Clearing it first makes
        // every parameter skipped below SQL NULL instead of the value bound for the previous
        // entity.
        stmt.clearBindings();
 
        // Bound without a null check, unlike the other columns. The column is NOT NULL and
        // Android's bindString rejects null, so _id must be set before an insert or update.
        stmt.bindString(1, entity.get_id());
 
        String CustomerCode = entity.getCustomerCode();
        if (CustomerCode != null) {
            stmt.bindString(2, CustomerCode);
        }
 
        String Pegu = entity.getPegu();
        if (Pegu != null) {
            stmt.bindString(3, Pegu);
        }
 
        String Peno = entity.getPeno();
        if (Peno != null) {
            stmt.bindString(4, Peno);
        }
 
        Double AddPoint = entity.getAddPoint();
        if (AddPoint != null) {
            stmt.bindDouble(5, AddPoint);
        }
 
        Double UsePoint = entity.getUsePoint();
        if (UsePoint != null) {
            stmt.bindDouble(6, UsePoint);
        }
 
        String Memo = entity.getMemo();
        if (Memo != null) {
            stmt.bindString(7, Memo);
        }
 
        java.util.Date ModDate = entity.getModDate();
        if (ModDate != null) {
            // Stored as milliseconds since the epoch. For example, a Date of 1500 ms is bound as
            // 1500 and comes back from readEntity as new Date(1500).
            stmt.bindLong(8, ModDate.getTime());
        }
 
        String ModEmp = entity.getModEmp();
        if (ModEmp != null) {
            stmt.bindString(9, ModEmp);
        }
    }

    /**
     * Calls the base hook first, then hands the entity the session held by this DAO.
     */
    @Override
    protected void attachEntity(CustomerPointLog entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads only the key column, which sits at offset itself because _id has ordinal 0.
        return cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public CustomerPointLog readEntity(Cursor cursor, int offset) {
        // offset is the cursor index of _id. A query that puts these columns after three others
        // passes 3, so _id is read at 3 and ModEmp at 11. Each nullable column is tested with
        // isNull first, so a NULL becomes a Java null rather than an empty or zero value.
        CustomerPointLog entity = new CustomerPointLog( //
            cursor.getString(offset + 0), // _id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // CustomerCode
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // Pegu
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // Peno
            cursor.isNull(offset + 4) ? null : cursor.getDouble(offset + 4), // AddPoint
            cursor.isNull(offset + 5) ? null : cursor.getDouble(offset + 5), // UsePoint
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // Memo
            cursor.isNull(offset + 7) ? null : new java.util.Date(cursor.getLong(offset + 7)), // ModDate
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8) // ModEmp
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, CustomerPointLog entity, int offset) {
        // Overwrites every field of the given object. Columns that are NULL set the field to null,
        // so no value from the object's earlier state survives.
        entity.set_id(cursor.getString(offset + 0));
        entity.setCustomerCode(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPegu(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPeno(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setAddPoint(cursor.isNull(offset + 4) ? null : cursor.getDouble(offset + 4));
        entity.setUsePoint(cursor.isNull(offset + 5) ? null : cursor.getDouble(offset + 5));
        entity.setMemo(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setModDate(cursor.isNull(offset + 7) ? null : new java.util.Date(cursor.getLong(offset + 7)));
        entity.setModEmp(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(CustomerPointLog entity, long rowId) {
        // The key is the text _id already held by the entity, not SQLite's rowId. An insert that
        // reports rowId 5 still keeps the entity's own _id as its key.
        return entity.get_id();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(CustomerPointLog entity) {
        if(entity != null) {
            return entity.get_id();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returning true lets greenDAO's update methods run against this table.
        return true;
    }
    
}
