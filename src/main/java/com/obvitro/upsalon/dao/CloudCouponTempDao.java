/*
 * Maps CloudCouponTemp objects to and from the CLOUD_COUPON_TEMP SQLite table for the AbstractDao
 * base class. Properties gives each column an ordinal, and that ordinal fixes three things that
 * must stay aligned: the column's position in createTable, its cursor offset in readEntity, and,
 * plus one, its parameter index in bindValues. The key is the entity's String _id, stored as TEXT
 * PRIMARY KEY NOT NULL; this DAO never assigns it. When built with a DaoSession, the DAO hands
 * that session to each entity it attaches, so the entity's own active methods and relation lookup
 * work.
 */
package com.obvitro.upsalon.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "CLOUD_COUPON_TEMP".
*/
public class CloudCouponTempDao extends AbstractDao<CloudCouponTemp, String> {

    /**
     * Table name. The SQL in createTable and dropTable writes the name out literally rather than
     * reading this constant.
     */
    public static final String TABLENAME = "CLOUD_COUPON_TEMP";

    /**
     * Properties of entity CloudCouponTemp.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The arguments are ordinal, Java type, property name, primary-key flag and column name,
         * and only _id has the flag set. Adding a column means adding a Property with the next
         * ordinal and making matching changes in createTable, bindValues and both readEntity
         * methods.
         */
        public final static Property _id = new Property(0, String.class, "_id", true, "_ID");
        public final static Property CouponNo = new Property(1, String.class, "CouponNo", false, "COUPON_NO");
        public final static Property Type = new Property(2, int.class, "Type", false, "TYPE");
        public final static Property Status = new Property(3, int.class, "Status", false, "STATUS");
        public final static Property CustomerCode = new Property(4, String.class, "CustomerCode", false, "CUSTOMER_CODE");
        public final static Property CustomerName = new Property(5, String.class, "CustomerName", false, "CUSTOMER_NAME");
        public final static Property StartDate = new Property(6, java.util.Date.class, "StartDate", false, "START_DATE");
        public final static Property EndDate = new Property(7, java.util.Date.class, "EndDate", false, "END_DATE");
        public final static Property TargetStore = new Property(8, int.class, "TargetStore", false, "TARGET_STORE");
        public final static Property TargetItem = new Property(9, int.class, "TargetItem", false, "TARGET_ITEM");
        public final static Property DiscountType = new Property(10, int.class, "DiscountType", false, "DISCOUNT_TYPE");
        public final static Property DiscountCode = new Property(11, String.class, "DiscountCode", false, "DISCOUNT_CODE");
        public final static Property DiscountValue = new Property(12, Double.class, "DiscountValue", false, "DISCOUNT_VALUE");
        public final static Property TotalCount = new Property(13, int.class, "TotalCount", false, "TOTAL_COUNT");
        public final static Property UseCount = new Property(14, int.class, "UseCount", false, "USE_COUNT");
        public final static Property Balance = new Property(15, int.class, "Balance", false, "BALANCE");
        public final static Property IsDuplicate = new Property(16, boolean.class, "IsDuplicate", false, "IS_DUPLICATE");
        public final static Property Note = new Property(17, String.class, "Note", false, "NOTE");
    };

    /**
     * This stays null when the one-argument constructor is used. attachEntity then hands entities
     * a null session, so their delete, update, refresh and relation calls throw DaoException.
     */
    private DaoSession daoSession;

    public CloudCouponTempDao(DaoConfig config) {
        super(config);
    }
    
    public CloudCouponTempDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it
        // against an existing table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // int and boolean fields get NOT NULL columns and nullable object fields get plain ones.
        // Dates become INTEGER milliseconds, Double becomes REAL and the boolean becomes INTEGER 0
        // or 1.
        db.execSQL("CREATE TABLE " + constraint + "'CLOUD_COUPON_TEMP' (" + //
                "'_ID' TEXT PRIMARY KEY NOT NULL ," + // 0: _id
                "'COUPON_NO' TEXT," + // 1: CouponNo
                "'TYPE' INTEGER NOT NULL ," + // 2: Type
                "'STATUS' INTEGER NOT NULL ," + // 3: Status
                "'CUSTOMER_CODE' TEXT," + // 4: CustomerCode
                "'CUSTOMER_NAME' TEXT," + // 5: CustomerName
                "'START_DATE' INTEGER," + // 6: StartDate
                "'END_DATE' INTEGER," + // 7: EndDate
                "'TARGET_STORE' INTEGER NOT NULL ," + // 8: TargetStore
                "'TARGET_ITEM' INTEGER NOT NULL ," + // 9: TargetItem
                "'DISCOUNT_TYPE' INTEGER NOT NULL ," + // 10: DiscountType
                "'DISCOUNT_CODE' TEXT," + // 11: DiscountCode
                "'DISCOUNT_VALUE' REAL," + // 12: DiscountValue
                "'TOTAL_COUNT' INTEGER NOT NULL ," + // 13: TotalCount
                "'USE_COUNT' INTEGER NOT NULL ," + // 14: UseCount
                "'BALANCE' INTEGER NOT NULL ," + // 15: Balance
                "'IS_DUPLICATE' INTEGER NOT NULL ," + // 16: IsDuplicate
                "'NOTE' TEXT);"); // 17: Note
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists true, IF EXISTS is added, so dropping a missing table is not an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'CLOUD_COUPON_TEMP'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, CloudCouponTemp entity) {
        // The statement is reused across entities and null fields are skipped below. Clearing
        // first therefore makes each skipped parameter NULL instead of keeping the previous
        // entity's value.
        stmt.clearBindings();
 
        // Each bind index is the Property ordinal plus one because SQLite parameters start at 1.
        // _id is bound without a null check, matching its NOT NULL column.
        stmt.bindString(1, entity.get_id());
 
        String CouponNo = entity.getCouponNo();
        // A null field is simply not bound, which leaves it NULL after clearBindings.
        if (CouponNo != null) {
            stmt.bindString(2, CouponNo);
        }
        stmt.bindLong(3, entity.getType());
        stmt.bindLong(4, entity.getStatus());
 
        String CustomerCode = entity.getCustomerCode();
        if (CustomerCode != null) {
            stmt.bindString(5, CustomerCode);
        }
 
        String CustomerName = entity.getCustomerName();
        if (CustomerName != null) {
            stmt.bindString(6, CustomerName);
        }
 
        java.util.Date StartDate = entity.getStartDate();
        if (StartDate != null) {
            // Dates are stored as epoch milliseconds. For example, a Date whose getTime() is
            // 86400000 is bound as the integer 86400000 and read back as new Date(86400000).
            stmt.bindLong(7, StartDate.getTime());
        }
 
        java.util.Date EndDate = entity.getEndDate();
        if (EndDate != null) {
            stmt.bindLong(8, EndDate.getTime());
        }
        stmt.bindLong(9, entity.getTargetStore());
        stmt.bindLong(10, entity.getTargetItem());
        stmt.bindLong(11, entity.getDiscountType());
 
        String DiscountCode = entity.getDiscountCode();
        if (DiscountCode != null) {
            stmt.bindString(12, DiscountCode);
        }
 
        Double DiscountValue = entity.getDiscountValue();
        if (DiscountValue != null) {
            stmt.bindDouble(13, DiscountValue);
        }
        stmt.bindLong(14, entity.getTotalCount());
        stmt.bindLong(15, entity.getUseCount());
        stmt.bindLong(16, entity.getBalance());
        // The boolean is stored as 1 for true and 0 for false.
        stmt.bindLong(17, entity.getIsDuplicate() ? 1L: 0L);
 
        String Note = entity.getNote();
        if (Note != null) {
            stmt.bindString(18, Note);
        }
    }

    @Override
    protected void attachEntity(CloudCouponTemp entity) {
        // The base class attaches first, then the entity gets this DAO's session so it can resolve
        // its relation and call back into the DAO.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // Column 0 holds the key. No null check is done because _ID is NOT NULL.
        return cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public CloudCouponTemp readEntity(Cursor cursor, int offset) {
        // offset is the cursor index of this entity's first column, so the same code can read rows
        // whose columns start later in a wider cursor. Each field reads offset plus its ordinal;
        // with offset 3, for example, Note comes from index 20. IsDuplicate reads true for any
        // nonzero stored value.
        CloudCouponTemp entity = new CloudCouponTemp( //
            cursor.getString(offset + 0), // _id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // CouponNo
            cursor.getInt(offset + 2), // Type
            cursor.getInt(offset + 3), // Status
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // CustomerCode
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // CustomerName
            cursor.isNull(offset + 6) ? null : new java.util.Date(cursor.getLong(offset + 6)), // StartDate
            cursor.isNull(offset + 7) ? null : new java.util.Date(cursor.getLong(offset + 7)), // EndDate
            cursor.getInt(offset + 8), // TargetStore
            cursor.getInt(offset + 9), // TargetItem
            cursor.getInt(offset + 10), // DiscountType
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // DiscountCode
            cursor.isNull(offset + 12) ? null : cursor.getDouble(offset + 12), // DiscountValue
            cursor.getInt(offset + 13), // TotalCount
            cursor.getInt(offset + 14), // UseCount
            cursor.getInt(offset + 15), // Balance
            cursor.getShort(offset + 16) != 0, // IsDuplicate
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17) // Note
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, CloudCouponTemp entity, int offset) {
        // Overwrites every field of the given object instead of building a new one. Null handling
        // matches the constructing readEntity, and the entity's cached relation list is left as it
        // is.
        entity.set_id(cursor.getString(offset + 0));
        entity.setCouponNo(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setType(cursor.getInt(offset + 2));
        entity.setStatus(cursor.getInt(offset + 3));
        entity.setCustomerCode(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCustomerName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setStartDate(cursor.isNull(offset + 6) ? null : new java.util.Date(cursor.getLong(offset + 6)));
        entity.setEndDate(cursor.isNull(offset + 7) ? null : new java.util.Date(cursor.getLong(offset + 7)));
        entity.setTargetStore(cursor.getInt(offset + 8));
        entity.setTargetItem(cursor.getInt(offset + 9));
        entity.setDiscountType(cursor.getInt(offset + 10));
        entity.setDiscountCode(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setDiscountValue(cursor.isNull(offset + 12) ? null : cursor.getDouble(offset + 12));
        entity.setTotalCount(cursor.getInt(offset + 13));
        entity.setUseCount(cursor.getInt(offset + 14));
        entity.setBalance(cursor.getInt(offset + 15));
        entity.setIsDuplicate(cursor.getShort(offset + 16) != 0);
        entity.setNote(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(CloudCouponTemp entity, long rowId) {
        // The key is whatever _id the entity already had. rowId is ignored because a TEXT primary
        // key is not the SQLite rowid.
        return entity.get_id();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(CloudCouponTemp entity) {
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
        return true;
    }
    
}
