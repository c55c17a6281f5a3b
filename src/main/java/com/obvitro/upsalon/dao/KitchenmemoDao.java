/*
 * Maps Kitchenmemo objects to the KITCHENMEMO table and back. bindValues writes each field into
 * the reused insert or update statement, storing the hide flag as 1 or 0 and the date as epoch
 * milliseconds. The two readEntity methods reverse those conversions: one builds a new object and
 * the other refills an existing one. attachEntity gives each managed entity this DAO's session.
 * _queryKitchenmemoGrp_Kitchenmemos returns the memos for one group code through a query built
 * once and given a new parameter on each call.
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
 * DAO for table "KITCHENMEMO".
*/
public class KitchenmemoDao extends AbstractDao<Kitchenmemo, String> {

    public static final String TABLENAME = "KITCHENMEMO";

    /**
     * Properties of entity Kitchenmemo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Each ordinal is the column's cursor offset in readEntity and one less than its bind
         * index in bindValues, so the key is ordinal 0 and bound at 1, and MOD_DATE is ordinal 5
         * and bound at 6. A new column must keep this order everywhere.
         */
        public final static Property _id = new Property(0, String.class, "_id", true, "_ID");
        public final static Property KitchenmemoCode = new Property(1, String.class, "KitchenmemoCode", false, "KITCHENMEMO_CODE");
        public final static Property KitchenmemoGrpCode = new Property(2, String.class, "KitchenmemoGrpCode", false, "KITCHENMEMO_GRP_CODE");
        public final static Property Name = new Property(3, String.class, "Name", false, "NAME");
        public final static Property Hide = new Property(4, Boolean.class, "Hide", false, "HIDE");
        public final static Property ModDate = new Property(5, java.util.Date.class, "ModDate", false, "MOD_DATE");
    };

    private DaoSession daoSession;

    private Query<Kitchenmemo> kitchenmemoGrp_KitchenmemosQuery;

    public KitchenmemoDao(DaoConfig config) {
        super(config);
    }
    
    public KitchenmemoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true, calling this against an existing table does nothing instead of
        // failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'KITCHENMEMO' (" + //
                "'_ID' TEXT PRIMARY KEY NOT NULL ," + // 0: _id
                "'KITCHENMEMO_CODE' TEXT," + // 1: KitchenmemoCode
                "'KITCHENMEMO_GRP_CODE' TEXT," + // 2: KitchenmemoGrpCode
                "'NAME' TEXT," + // 3: Name
                "'HIDE' INTEGER," + // 4: Hide
                "'MOD_DATE' INTEGER);"); // 5: ModDate
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'KITCHENMEMO'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, Kitchenmemo entity) {
        // Clearing first means every field skipped below for being null is written as NULL, not as
        // the previous entity's value.
        stmt.clearBindings();
 
        // bindString throws on null, so the key, usually set by Kitchenmemo.createId, must exist
        // before saving.
        stmt.bindString(1, entity.get_id());
 
        String KitchenmemoCode = entity.getKitchenmemoCode();
        if (KitchenmemoCode != null) {
            stmt.bindString(2, KitchenmemoCode);
        }
 
        String KitchenmemoGrpCode = entity.getKitchenmemoGrpCode();
        if (KitchenmemoGrpCode != null) {
            stmt.bindString(3, KitchenmemoGrpCode);
        }
 
        String Name = entity.getName();
        if (Name != null) {
            stmt.bindString(4, Name);
        }
 
        Boolean Hide = entity.getHide();
        if (Hide != null) {
            // True is stored as 1 and false as 0 in the INTEGER column; a null Hide leaves the
            // column NULL.
            stmt.bindLong(5, Hide ? 1L: 0L);
        }
 
        java.util.Date ModDate = entity.getModDate();
        if (ModDate != null) {
            // getTime stores milliseconds since the epoch, so a Date 1000 ms after the epoch is
            // written as 1000.
            stmt.bindLong(6, ModDate.getTime());
        }
    }

    @Override
    protected void attachEntity(Kitchenmemo entity) {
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
    public Kitchenmemo readEntity(Cursor cursor, int offset) {
        // Any non-zero HIDE value reads back as true, so 1 gives true and 0 gives false. MOD_DATE
        // milliseconds become a new Date, so 1000 returns a Date 1000 ms after the epoch. NULL
        // columns in either case give null.
        Kitchenmemo entity = new Kitchenmemo( //
            cursor.getString(offset + 0), // _id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // KitchenmemoCode
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // KitchenmemoGrpCode
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // Name
            cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0, // Hide
            cursor.isNull(offset + 5) ? null : new java.util.Date(cursor.getLong(offset + 5)) // ModDate
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Kitchenmemo entity, int offset) {
        // This overload overwrites every persisted field of an existing object, setting nulls
        // where columns are NULL, but leaves isCanceled unchanged.
        entity.set_id(cursor.getString(offset + 0));
        entity.setKitchenmemoCode(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setKitchenmemoGrpCode(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setHide(cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0);
        entity.setModDate(cursor.isNull(offset + 5) ? null : new java.util.Date(cursor.getLong(offset + 5)));
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(Kitchenmemo entity, long rowId) {
        // The key is the caller-set text _id, so the SQLite row id passed in is not used.
        return entity.get_id();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(Kitchenmemo entity) {
        if(entity != null) {
            return entity.get_id();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returning true lets the base DAO refresh existing instances in place through the
        // three-argument readEntity.
        return true;
    }
    
    /** Internal query to resolve the "kitchenmemos" to-many relationship of KitchenmemoGrp. */
    public List<Kitchenmemo> _queryKitchenmemoGrp_Kitchenmemos(String KitchenmemoGrpCode) {
        synchronized (this) {
            // The query is built at most once, under the lock; eq(null) only reserves the
            // parameter that each call fills with a group code.
            if (kitchenmemoGrp_KitchenmemosQuery == null) {
                QueryBuilder<Kitchenmemo> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.KitchenmemoGrpCode.eq(null));
                queryBuilder.orderRaw("KITCHENMEMO_GRP_CODE ASC");
                kitchenmemoGrp_KitchenmemosQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives each thread its own copy, so setting parameter 0 here does not
        // affect a concurrent caller.
        Query<Kitchenmemo> query = kitchenmemoGrp_KitchenmemosQuery.forCurrentThread();
        query.setParameter(0, KitchenmemoGrpCode);
        return query.list();
    }

}
