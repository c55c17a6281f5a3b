/*
 * Maps OrderPackageCoupon objects to the ORDER_PACKAGE_COUPON table through greenDAO's
 * AbstractDao, using the entity's text _id as the key. The base class calls bindValues for inserts
 * and updates and readKey/readEntity when loading, so the column order in createTable, the
 * Properties ordinals, the bind indexes (ordinal plus one) and the cursor offsets must all match.
 * Unlike the modifier DAO, it keeps no session and has no relation or deep-load queries.
 */
package com.obvitro.upsalon.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table ORDER_PACKAGE_COUPON.
*/
public class OrderPackageCouponDao extends AbstractDao<OrderPackageCoupon, String> {

    public static final String TABLENAME = "ORDER_PACKAGE_COUPON";

    /**
     * Properties of entity OrderPackageCoupon.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each ordinal is the column's position in createTable and in the cursor, so CouponNo,
         * ordinal 6, binds at statement index 7.
         */
        public final static Property _id = new Property(0, String.class, "_id", true, "_ID");
        public final static Property Hdate = new Property(1, String.class, "Hdate", false, "HDATE");
        public final static Property Hno = new Property(2, String.class, "Hno", false, "HNO");
        public final static Property PosCode = new Property(3, String.class, "PosCode", false, "POS_CODE");
        public final static Property Sno = new Property(4, int.class, "Sno", false, "SNO");
        public final static Property SetitemSno = new Property(5, int.class, "SetitemSno", false, "SETITEM_SNO");
        public final static Property CouponNo = new Property(6, String.class, "CouponNo", false, "COUPON_NO");
        public final static Property PackageItemCode = new Property(7, String.class, "PackageItemCode", false, "PACKAGE_ITEM_CODE");
    };


    public OrderPackageCouponDao(DaoConfig config) {
        super(config);
    }
    
    public OrderPackageCouponDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only COUPON_NO and PACKAGE_ITEM_CODE may be null; the other columns match the fields
        // that bindValues binds without a null check.
        db.execSQL("CREATE TABLE " + constraint + "'ORDER_PACKAGE_COUPON' (" + //
                "'_ID' TEXT PRIMARY KEY NOT NULL ," + // 0: _id
                "'HDATE' TEXT NOT NULL ," + // 1: Hdate
                "'HNO' TEXT NOT NULL ," + // 2: Hno
                "'POS_CODE' TEXT NOT NULL ," + // 3: PosCode
                "'SNO' INTEGER NOT NULL ," + // 4: Sno
                "'SETITEM_SNO' INTEGER NOT NULL ," + // 5: SetitemSno
                "'COUPON_NO' TEXT," + // 6: CouponNo
                "'PACKAGE_ITEM_CODE' TEXT);"); // 7: PackageItemCode
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'ORDER_PACKAGE_COUPON'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, OrderPackageCoupon entity) {
        // Clearing matters because a null CouponNo or PackageItemCode is skipped rather than
        // bound, so a cleared slot writes SQL NULL instead of a value left over from the previous
        // entity.
        stmt.clearBindings();
 
        // bindString rejects null, so _id, Hdate, Hno and PosCode must be set beforehand; _id can
        // be set, for example, by calling createId.
        stmt.bindString(1, entity.get_id());
        stmt.bindString(2, entity.getHdate());
        stmt.bindString(3, entity.getHno());
        stmt.bindString(4, entity.getPosCode());
        stmt.bindLong(5, entity.getSno());
        stmt.bindLong(6, entity.getSetitemSno());
 
        String CouponNo = entity.getCouponNo();
        if (CouponNo != null) {
            stmt.bindString(7, CouponNo);
        }
 
        String PackageItemCode = entity.getPackageItemCode();
        if (PackageItemCode != null) {
            stmt.bindString(8, PackageItemCode);
        }
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public OrderPackageCoupon readEntity(Cursor cursor, int offset) {
        // Columns are read relative to offset, and the two nullable columns are checked with
        // isNull first so they map back to null.
        OrderPackageCoupon entity = new OrderPackageCoupon( //
            cursor.getString(offset + 0), // _id
            cursor.getString(offset + 1), // Hdate
            cursor.getString(offset + 2), // Hno
            cursor.getString(offset + 3), // PosCode
            cursor.getInt(offset + 4), // Sno
            cursor.getInt(offset + 5), // SetitemSno
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // CouponNo
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7) // PackageItemCode
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, OrderPackageCoupon entity, int offset) {
        // Fills an existing object in place, using the same column layout as the constructor form.
        entity.set_id(cursor.getString(offset + 0));
        entity.setHdate(cursor.getString(offset + 1));
        entity.setHno(cursor.getString(offset + 2));
        entity.setPosCode(cursor.getString(offset + 3));
        entity.setSno(cursor.getInt(offset + 4));
        entity.setSetitemSno(cursor.getInt(offset + 5));
        entity.setCouponNo(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setPackageItemCode(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(OrderPackageCoupon entity, long rowId) {
        // Returns the entity's own text key; the SQLite row id from the insert is not used.
        return entity.get_id();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(OrderPackageCoupon entity) {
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
