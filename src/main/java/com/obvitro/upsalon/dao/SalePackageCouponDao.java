/*
 * Maps SalePackageCoupon objects to the SALE_PACKAGE_COUPON table through greenDAO's AbstractDao,
 * keyed by the caller-supplied text _ID. The static createTable and dropTable methods issue the
 * DDL. bindValues fills an insert or update statement, readEntity builds or refills an object from
 * a cursor row, and the key methods return the entity's own id. Four things follow one column
 * order and must change together: the Properties ordinals, the column list in createTable, the
 * bind indexes (ordinal plus one) and the cursor offsets.
 */
package com.obvitro.upsalon.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "SALE_PACKAGE_COUPON".
*/
public class SalePackageCouponDao extends AbstractDao<SalePackageCoupon, String> {

    public static final String TABLENAME = "SALE_PACKAGE_COUPON";

    /**
     * Properties of entity SalePackageCoupon.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal 0 with the true flag marks _id as the primary key; each ordinal is also the
         * cursor offset used by readEntity.
         */
        public final static Property _id = new Property(0, String.class, "_id", true, "_ID");
        public final static Property Hdate = new Property(1, String.class, "Hdate", false, "HDATE");
        public final static Property Salenum = new Property(2, String.class, "Salenum", false, "SALENUM");
        public final static Property PosCode = new Property(3, String.class, "PosCode", false, "POS_CODE");
        public final static Property Sno = new Property(4, int.class, "Sno", false, "SNO");
        public final static Property SetitemSno = new Property(5, int.class, "SetitemSno", false, "SETITEM_SNO");
        public final static Property CouponNo = new Property(6, String.class, "CouponNo", false, "COUPON_NO");
        public final static Property PackageItemCode = new Property(7, String.class, "PackageItemCode", false, "PACKAGE_ITEM_CODE");
    };


    public SalePackageCouponDao(DaoConfig config) {
        super(config);
    }
    
    public SalePackageCouponDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // IF NOT EXISTS makes creation a no-op on an existing table; without it an existing table
        // raises an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'SALE_PACKAGE_COUPON' (" + //
                "'_ID' TEXT PRIMARY KEY NOT NULL ," + // 0: _id
                "'HDATE' TEXT NOT NULL ," + // 1: Hdate
                "'SALENUM' TEXT NOT NULL ," + // 2: Salenum
                "'POS_CODE' TEXT NOT NULL ," + // 3: PosCode
                "'SNO' INTEGER NOT NULL ," + // 4: Sno
                "'SETITEM_SNO' INTEGER NOT NULL ," + // 5: SetitemSno
                "'COUPON_NO' TEXT," + // 6: CouponNo
                "'PACKAGE_ITEM_CODE' TEXT);"); // 7: PackageItemCode
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, dropping a missing table raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'SALE_PACKAGE_COUPON'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, SalePackageCoupon entity) {
        // Cleared because the statement is reused, so skipped nullable indexes store NULL rather
        // than the previous entity's value.
        stmt.clearBindings();
        // The first six values fill NOT NULL columns and are bound without checks; bindString
        // throws IllegalArgumentException on null, so createId and the setters must have filled
        // _id, Hdate, Salenum and PosCode.
        stmt.bindString(1, entity.get_id());
        stmt.bindString(2, entity.getHdate());
        stmt.bindString(3, entity.getSalenum());
        stmt.bindString(4, entity.getPosCode());
        stmt.bindLong(5, entity.getSno());
        stmt.bindLong(6, entity.getSetitemSno());
 
        // CouponNo and PackageItemCode may be null and are then left unbound, which stores SQL
        // NULL.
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
    public SalePackageCoupon readEntity(Cursor cursor, int offset) {
        // Nullable columns are tested with isNull so stored NULLs come back as null; the NOT NULL
        // columns are read directly at their ordinal offsets.
        SalePackageCoupon entity = new SalePackageCoupon( //
            cursor.getString(offset + 0), // _id
            cursor.getString(offset + 1), // Hdate
            cursor.getString(offset + 2), // Salenum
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
    public void readEntity(Cursor cursor, SalePackageCoupon entity, int offset) {
        // Refills an existing object with the same offsets, replacing every field.
        entity.set_id(cursor.getString(offset + 0));
        entity.setHdate(cursor.getString(offset + 1));
        entity.setSalenum(cursor.getString(offset + 2));
        entity.setPosCode(cursor.getString(offset + 3));
        entity.setSno(cursor.getInt(offset + 4));
        entity.setSetitemSno(cursor.getInt(offset + 5));
        entity.setCouponNo(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setPackageItemCode(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(SalePackageCoupon entity, long rowId) {
        // The rowId is not used because the key is the text _id already on the entity.
        return entity.get_id();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(SalePackageCoupon entity) {
        // A null entity gives a null key instead of throwing.
        if(entity != null) {
            return entity.get_id();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Allows AbstractDao to update existing rows of this table.
        return true;
    }
    
}
