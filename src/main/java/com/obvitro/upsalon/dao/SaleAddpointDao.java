/*
 * Maps SaleAddpoint objects to the SALE_ADDPOINT SQLite table through greenDAO's AbstractDao,
 * which calls the hooks here. bindValues fills insert and update statements, readEntity and
 * readKey build or refresh objects from cursor rows, and getKey and updateKeyAfterInsert supply
 * the text _id. All of them share one column order of seven columns: Properties ordinals, the
 * createTable columns, cursor offsets, and bind indices minus one.
 */
package com.obvitro.upsalon.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table SALE_ADDPOINT.
*/
public class SaleAddpointDao extends AbstractDao<SaleAddpoint, String> {

    public static final String TABLENAME = "SALE_ADDPOINT";

    /**
     * Properties of entity SaleAddpoint.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 and the true flag mark _ID as the primary key; every ordinal must stay in line
         * with the createTable column order and the cursor offsets below.
         */
        public final static Property _id = new Property(0, String.class, "_id", true, "_ID");
        public final static Property Hdate = new Property(1, String.class, "Hdate", false, "HDATE");
        public final static Property Salenum = new Property(2, String.class, "Salenum", false, "SALENUM");
        public final static Property PosCode = new Property(3, String.class, "PosCode", false, "POS_CODE");
        public final static Property Sno = new Property(4, int.class, "Sno", false, "SNO");
        public final static Property Addpoint = new Property(5, Double.class, "Addpoint", false, "ADDPOINT");
        public final static Property Sd = new Property(6, String.class, "Sd", false, "SD");
    };


    public SaleAddpointDao(DaoConfig config) {
        super(config);
    }
    
    public SaleAddpointDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // Only the first five columns are NOT NULL, matching the fields that bindValues binds
        // without a null check.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'SALE_ADDPOINT' (" + //
                "'_ID' TEXT PRIMARY KEY NOT NULL ," + // 0: _id
                "'HDATE' TEXT NOT NULL ," + // 1: Hdate
                "'SALENUM' TEXT NOT NULL ," + // 2: Salenum
                "'POS_CODE' TEXT NOT NULL ," + // 3: PosCode
                "'SNO' INTEGER NOT NULL ," + // 4: Sno
                "'ADDPOINT' REAL," + // 5: Addpoint
                "'SD' TEXT);"); // 6: Sd
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'SALE_ADDPOINT'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, SaleAddpoint entity) {
        // Clears old values first because the nullable columns are bound only when non-null; an
        // unbound parameter is NULL, so without this step a previous row's Addpoint or Sd would
        // carry over.
        stmt.clearBindings();
 
        // Bind indices are 1-based, ordinal plus one; Android's bindString rejects null with
        // IllegalArgumentException, so _id, Hdate, Salenum and PosCode must be set before saving.
        stmt.bindString(1, entity.get_id());
        stmt.bindString(2, entity.getHdate());
        stmt.bindString(3, entity.getSalenum());
        stmt.bindString(4, entity.getPosCode());
        // Sno widens from int to long for the INTEGER column.
        stmt.bindLong(5, entity.getSno());
 
        Double Addpoint = entity.getAddpoint();
        if (Addpoint != null) {
            stmt.bindDouble(6, Addpoint);
        }
 
        String Sd = entity.getSd();
        if (Sd != null) {
            stmt.bindString(7, Sd);
        }
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is the first selected column, shifted by offset when the row comes from a query
        // that puts other columns first.
        return cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public SaleAddpoint readEntity(Cursor cursor, int offset) {
        // Nullable columns are checked with isNull, so they come back as null rather than 0.0 or
        // an empty value.
        SaleAddpoint entity = new SaleAddpoint( //
            cursor.getString(offset + 0), // _id
            cursor.getString(offset + 1), // Hdate
            cursor.getString(offset + 2), // Salenum
            cursor.getString(offset + 3), // PosCode
            cursor.getInt(offset + 4), // Sno
            cursor.isNull(offset + 5) ? null : cursor.getDouble(offset + 5), // Addpoint
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6) // Sd
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, SaleAddpoint entity, int offset) {
        entity.set_id(cursor.getString(offset + 0));
        entity.setHdate(cursor.getString(offset + 1));
        entity.setSalenum(cursor.getString(offset + 2));
        entity.setPosCode(cursor.getString(offset + 3));
        entity.setSno(cursor.getInt(offset + 4));
        entity.setAddpoint(cursor.isNull(offset + 5) ? null : cursor.getDouble(offset + 5));
        entity.setSd(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(SaleAddpoint entity, long rowId) {
        // The key is the text _id chosen before insert, so SQLite's rowId is ignored.
        return entity.get_id();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(SaleAddpoint entity) {
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.get_id();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    protected boolean isEntityUpdateable() {
        // Returning true lets the DAO update existing rows in place.
        return true;
    }
    
}
