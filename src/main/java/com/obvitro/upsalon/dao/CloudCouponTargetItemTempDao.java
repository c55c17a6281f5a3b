/*
 * Maps CloudCouponTargetItemTemp objects to the CLOUD_COUPON_TARGET_ITEM_TEMP SQLite table through
 * greenDAO's AbstractDao, keyed by the text _id. createTable and dropTable manage the schema,
 * bindValues writes an entity into a statement, and the readEntity methods rebuild objects from
 * cursor columns, all using the column order given by the Properties ordinals.
 * _queryCloudCouponTemp_CloudCouponTargetItemTemps builds a cached query on its first call and
 * runs it per thread to fetch the items of one CouponNo.
 */
package com.obvitro.upsalon.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;
import de.greenrobot.dao.query.Query;
import de.greenrobot.dao.query.QueryBuilder;

import java.util.List;

/** 
 * DAO for table "CLOUD_COUPON_TARGET_ITEM_TEMP".
*/
public class CloudCouponTargetItemTempDao extends AbstractDao<CloudCouponTargetItemTemp, String> {

    public static final String TABLENAME = "CLOUD_COUPON_TARGET_ITEM_TEMP";

    /**
     * Properties of entity CloudCouponTargetItemTemp.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinals match the column positions in createTable and the cursor offsets in readEntity,
         * and the bind indexes in bindValues are the ordinal plus one.
         */
        public final static Property _id = new Property(0, String.class, "_id", true, "_ID");
        public final static Property CouponNo = new Property(1, String.class, "CouponNo", false, "COUPON_NO");
        /**
         * Declared as int.class, which matches the primitive field and the NOT NULL column.
         */
        public final static Property Sno = new Property(2, int.class, "Sno", false, "SNO");
        public final static Property Key = new Property(3, String.class, "Key", false, "KEY");
        public final static Property Value = new Property(4, String.class, "Value", false, "VALUE");
    }

    /**
     * Built once on the first lookup, inside the lock, and reused afterwards.
     */
    private Query<CloudCouponTargetItemTemp> cloudCouponTemp_CloudCouponTargetItemTempsQuery;

    public CloudCouponTargetItemTempDao(DaoConfig config) {
        super(config);
    }
    
    public CloudCouponTargetItemTempDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _ID, COUPON_NO and SNO are required; KEY and VALUE may be NULL.
        db.execSQL("CREATE TABLE " + constraint + "'CLOUD_COUPON_TARGET_ITEM_TEMP' (" + //
                "'_ID' TEXT PRIMARY KEY NOT NULL ," + // 0: _id
                "'COUPON_NO' TEXT NOT NULL ," + // 1: CouponNo
                "'SNO' INTEGER NOT NULL ," + // 2: Sno
                "'KEY' TEXT," + // 3: Key
                "'VALUE' TEXT);"); // 4: Value
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'CLOUD_COUPON_TARGET_ITEM_TEMP'";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, CloudCouponTargetItemTemp entity) {
        // Clears the values left from the previous entity, so skipped optional fields are written
        // as NULL.
        stmt.clearBindings();
 
        // _id and CouponNo are bound without null checks, and Android's bindString rejects null,
        // so both must be set before insert.
        stmt.bindString(1, entity.get_id());
        stmt.bindString(2, entity.getCouponNo());
        // Sno is primitive and is always bound, so an Sno that was never set is stored as 0.
        stmt.bindLong(3, entity.getSno());
 
        String Key = entity.getKey();
        if (Key != null) {
            stmt.bindString(4, Key);
        }
 
        String Value = entity.getValue();
        if (Value != null) {
            stmt.bindString(5, Value);
        }
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is this entity's first column at the given offset.
        return cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public CloudCouponTargetItemTemp readEntity(Cursor cursor, int offset) {
        CloudCouponTargetItemTemp entity = new CloudCouponTargetItemTemp( //
            cursor.getString(offset + 0), // _id
            cursor.getString(offset + 1), // CouponNo
            cursor.getInt(offset + 2), // Sno
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // Key
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // Value
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, CloudCouponTargetItemTemp entity, int offset) {
        // Refreshes an existing instance using the same offsets as the reader above.
        entity.set_id(cursor.getString(offset + 0));
        entity.setCouponNo(cursor.getString(offset + 1));
        entity.setSno(cursor.getInt(offset + 2));
        entity.setKey(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setValue(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(CloudCouponTargetItemTemp entity, long rowId) {
        // rowId is ignored because the key is the caller's text _id.
        return entity.get_id();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(CloudCouponTargetItemTemp entity) {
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
        // Allows the in-place readEntity to refresh loaded objects.
        return true;
    }
    
    /** Internal query to resolve the "cloudCouponTargetItemTemps" to-many relationship of CloudCouponTemp. */
    public List<CloudCouponTargetItemTemp> _queryCloudCouponTemp_CloudCouponTargetItemTemps(String CouponNo) {
        // The lock keeps two threads from building the shared query at once.
        synchronized (this) {
            if (cloudCouponTemp_CloudCouponTargetItemTempsQuery == null) {
                QueryBuilder<CloudCouponTargetItemTemp> queryBuilder = queryBuilder();
                // eq(null) only reserves parameter slot 0, which is filled with CouponNo below.
                queryBuilder.where(Properties.CouponNo.eq(null));
                // All matched rows share one COUPON_NO, so this order arranges rows by Sno
                // within a result.
                queryBuilder.orderRaw("SNO ASC");
                cloudCouponTemp_CloudCouponTargetItemTempsQuery = queryBuilder.build();
            }
        }
        // forCurrentThread returns a copy for each thread, so setting the parameter here does not
        // affect other threads' lookups.
        Query<CloudCouponTargetItemTemp> query = cloudCouponTemp_CloudCouponTargetItemTempsQuery.forCurrentThread();
        query.setParameter(0, CouponNo);
        return query.list();
    }

}
