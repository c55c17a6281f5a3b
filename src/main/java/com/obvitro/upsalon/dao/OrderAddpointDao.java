/*
 * Maps OrderAddpoint objects to the seven-column ORDER_ADDPOINT SQLite table for the greenDAO
 * AbstractDao base class. As in OrderACDetailDao, four things must stay in step: the Properties
 * ordinals, the CREATE TABLE column order, the 1-based indexes in bindValues and the cursor
 * offsets in readEntity. The key is the entity's own text _id. Unlike OrderACDetailDao, this class
 * keeps no session field and does not override attachEntity.
 */
package com.obvitro.upsalon.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "ORDER_ADDPOINT".
*/
public class OrderAddpointDao extends AbstractDao<OrderAddpoint, String> {

    public static final String TABLENAME = "ORDER_ADDPOINT";

    /**
     * Properties of entity OrderAddpoint.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property _id = new Property(0, String.class, "_id", true, "_ID");
        public final static Property Hdate = new Property(1, String.class, "Hdate", false, "HDATE");
        public final static Property Hno = new Property(2, String.class, "Hno", false, "HNO");
        public final static Property PosCode = new Property(3, String.class, "PosCode", false, "POS_CODE");
        public final static Property Sno = new Property(4, int.class, "Sno", false, "SNO");
        /**
         * Addpoint uses the boxed Double, so the REAL column can hold NULL and the entity can
         * report it as null.
         */
        public final static Property Addpoint = new Property(5, Double.class, "Addpoint", false, "ADDPOINT");
        public final static Property Sd = new Property(6, String.class, "Sd", false, "SD");
    };

    public OrderAddpointDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * The session goes only to the base class; this class neither keeps it nor passes it to
     * entities.
     */
    public OrderAddpointDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // IF NOT EXISTS is added only when ifNotExists is true; otherwise creating over an
        // existing table fails.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'ORDER_ADDPOINT' (" + //
                "'_ID' TEXT PRIMARY KEY NOT NULL ," + // 0: _id
                "'HDATE' TEXT," + // 1: Hdate
                "'HNO' TEXT," + // 2: Hno
                "'POS_CODE' TEXT," + // 3: PosCode
                "'SNO' INTEGER NOT NULL ," + // 4: Sno
                "'ADDPOINT' REAL," + // 5: Addpoint
                "'SD' TEXT);"); // 6: Sd
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'ORDER_ADDPOINT'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, OrderAddpoint entity) {
        // Clears values left from the previous entity on this reused statement, so a skipped null
        // field is stored as NULL rather than stale data.
        stmt.clearBindings();
 
        // Bound without a null check, so the key must be set before insert; Android's bindString
        // rejects null.
        stmt.bindString(1, entity.get_id());
 
        String Hdate = entity.getHdate();
        if (Hdate != null) {
            stmt.bindString(2, Hdate);
        }
 
        String Hno = entity.getHno();
        if (Hno != null) {
            stmt.bindString(3, Hno);
        }
 
        String PosCode = entity.getPosCode();
        if (PosCode != null) {
            stmt.bindString(4, PosCode);
        }
        // Always bound because Sno is a primitive int; the column is NOT NULL.
        stmt.bindLong(5, entity.getSno());
 
        Double Addpoint = entity.getAddpoint();
        // Unboxed only when non-null; a null Addpoint leaves parameter 6 unbound, so the column is
        // stored as NULL.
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
        return cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public OrderAddpoint readEntity(Cursor cursor, int offset) {
        // Reads each column at offset plus its ordinal. Addpoint needs its isNull check because
        // getDouble returns a primitive double, which cannot express null; without the check a
        // NULL column would come back as a number.
        OrderAddpoint entity = new OrderAddpoint( //
            cursor.getString(offset + 0), // _id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // Hdate
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // Hno
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // PosCode
            cursor.getInt(offset + 4), // Sno
            cursor.isNull(offset + 5) ? null : cursor.getDouble(offset + 5), // Addpoint
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6) // Sd
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, OrderAddpoint entity, int offset) {
        // Refills an existing instance in place, using the same column mapping as the constructor
        // form above.
        entity.set_id(cursor.getString(offset + 0));
        entity.setHdate(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setHno(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPosCode(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSno(cursor.getInt(offset + 4));
        entity.setAddpoint(cursor.isNull(offset + 5) ? null : cursor.getDouble(offset + 5));
        entity.setSd(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(OrderAddpoint entity, long rowId) {
        // rowId is ignored because the key is the text _id set before insert.
        return entity.get_id();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(OrderAddpoint entity) {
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
