/*
 * Maps CustomerHouseaccountLog entities to the CUSTOMER_HOUSEACCOUNT_LOG SQLite table and back.
 * createTable and dropTable manage the schema. bindValues copies an entity's eight fields into a
 * prepared statement, and the readEntity pair rebuilds them from a cursor row starting at a column
 * offset. Properties ordinals, the CREATE TABLE column order, bind indexes (ordinal+1) and cursor
 * positions (offset+ordinal) must all stay in step. The key is the entity's own text _id, and
 * attachEntity gives each loaded or stored entity the session so it can delete, update and refresh
 * itself.
 */
package com.obvitro.upsalon.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "CUSTOMER_HOUSEACCOUNT_LOG".
*/
public class CustomerHouseaccountLogDao extends AbstractDao<CustomerHouseaccountLog, String> {

    public static final String TABLENAME = "CUSTOMER_HOUSEACCOUNT_LOG";

    /**
     * Properties of entity CustomerHouseaccountLog.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal 0 and the true flag make _ID the primary key; ordinals 0 to 7 follow the column
         * order in createTable.
         */
        public final static Property _id = new Property(0, String.class, "_id", true, "_ID");
        public final static Property Hdate = new Property(1, String.class, "Hdate", false, "HDATE");
        public final static Property Hno = new Property(2, String.class, "Hno", false, "HNO");
        public final static Property CustomerCode = new Property(3, String.class, "CustomerCode", false, "CUSTOMER_CODE");
        /**
         * Declared as Double to match the REAL column; bindValues and readEntity use the double
         * accessors for it.
         */
        public final static Property Houseamt = new Property(4, Double.class, "Houseamt", false, "HOUSEAMT");
        public final static Property SaleLink = new Property(5, String.class, "SaleLink", false, "SALE_LINK");
        public final static Property ModDate = new Property(6, java.util.Date.class, "ModDate", false, "MOD_DATE");
        public final static Property ModEmp = new Property(7, String.class, "ModEmp", false, "MOD_EMP");
    };

    /**
     * Passed to entities in attachEntity; it stays null when the one-argument constructor is used.
     */
    private DaoSession daoSession;

    public CustomerHouseaccountLogDao(DaoConfig config) {
        super(config);
    }
    
    public CustomerHouseaccountLogDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true, an existing table is left as it is instead of making execSQL
        // fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'CUSTOMER_HOUSEACCOUNT_LOG' (" + //
                "'_ID' TEXT PRIMARY KEY NOT NULL ," + // 0: _id
                "'HDATE' TEXT," + // 1: Hdate
                "'HNO' TEXT," + // 2: Hno
                "'CUSTOMER_CODE' TEXT," + // 3: CustomerCode
                "'HOUSEAMT' REAL," + // 4: Houseamt
                "'SALE_LINK' TEXT," + // 5: SaleLink
                "'MOD_DATE' INTEGER," + // 6: ModDate
                "'MOD_EMP' TEXT);"); // 7: ModEmp
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there makes execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'CUSTOMER_HOUSEACCOUNT_LOG'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, CustomerHouseaccountLog entity) {
        // Clears earlier values so each null field below stays unbound and is written as NULL.
        stmt.clearBindings();
 
        // The key is bound without a null check, so _id must be set, for example through createId,
        // before a write.
        stmt.bindString(1, entity.get_id());
 
        String Hdate = entity.getHdate();
        if (Hdate != null) {
            stmt.bindString(2, Hdate);
        }
 
        String Hno = entity.getHno();
        if (Hno != null) {
            stmt.bindString(3, Hno);
        }
 
        String CustomerCode = entity.getCustomerCode();
        if (CustomerCode != null) {
            stmt.bindString(4, CustomerCode);
        }
 
        Double Houseamt = entity.getHouseamt();
        if (Houseamt != null) {
            // Unboxes the Double, which is only reached when the value is non-null.
            stmt.bindDouble(5, Houseamt);
        }
 
        String SaleLink = entity.getSaleLink();
        if (SaleLink != null) {
            stmt.bindString(6, SaleLink);
        }
 
        java.util.Date ModDate = entity.getModDate();
        if (ModDate != null) {
            // Stored as epoch milliseconds; readEntity rebuilds the Date from this long.
            stmt.bindLong(7, ModDate.getTime());
        }
 
        String ModEmp = entity.getModEmp();
        if (ModEmp != null) {
            stmt.bindString(8, ModEmp);
        }
    }

    @Override
    protected void attachEntity(CustomerHouseaccountLog entity) {
        super.attachEntity(entity);
        // Gives the entity the session and, through it, this DAO after the superclass attach.
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads only the key column as text at the given offset, without building an entity.
        return cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public CustomerHouseaccountLog readEntity(Cursor cursor, int offset) {
        // The offset lets the entity's columns begin at any position in a wider cursor row; column
        // offset+n holds ordinal n.
        CustomerHouseaccountLog entity = new CustomerHouseaccountLog( //
            cursor.getString(offset + 0), // _id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // Hdate
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // Hno
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // CustomerCode
            cursor.isNull(offset + 4) ? null : cursor.getDouble(offset + 4), // Houseamt
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // SaleLink
            cursor.isNull(offset + 6) ? null : new java.util.Date(cursor.getLong(offset + 6)), // ModDate
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7) // ModEmp
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, CustomerHouseaccountLog entity, int offset) {
        // Same mapping as the constructor path, but fills an existing instance in place.
        entity.set_id(cursor.getString(offset + 0));
        entity.setHdate(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setHno(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCustomerCode(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setHouseamt(cursor.isNull(offset + 4) ? null : cursor.getDouble(offset + 4));
        entity.setSaleLink(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setModDate(cursor.isNull(offset + 6) ? null : new java.util.Date(cursor.getLong(offset + 6)));
        entity.setModEmp(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(CustomerHouseaccountLog entity, long rowId) {
        // The SQLite row id is not used, because the key is the text _id already on the entity.
        return entity.get_id();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(CustomerHouseaccountLog entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.get_id();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returning true allows rows of this table to be updated.
        return true;
    }
    
}
