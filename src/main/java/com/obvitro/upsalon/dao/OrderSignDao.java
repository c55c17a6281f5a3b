/*
 * Maps OrderSign entities to the ORDER_SIGN SQLite table for greenDAO, keyed by a text _ID rather
 * than the SQLite row id. The static methods create and drop the table. bindValues writes an
 * entity's seven fields into a statement, and readKey and readEntity rebuild keys and entities
 * from cursor rows. Column order is shared by the Properties ordinals, the CREATE TABLE list, the
 * 1-based bind indexes and the 0-based cursor offsets, so adding or moving a column means changing
 * all four together.
 */
package com.obvitro.upsalon.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "ORDER_SIGN".
*/
public class OrderSignDao extends AbstractDao<OrderSign, String> {

    public static final String TABLENAME = "ORDER_SIGN";

    /**
     * Properties of entity OrderSign.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Each ordinal equals the column's position in the table and its cursor offset, and its
         * bind index is one higher: SignImage has ordinal 6, is bound at index 7 and is read at
         * offset + 6.
         */
        public final static Property _id = new Property(0, String.class, "_id", true, "_ID");
        public final static Property Hdate = new Property(1, String.class, "Hdate", false, "HDATE");
        public final static Property Hno = new Property(2, String.class, "Hno", false, "HNO");
        public final static Property PosCode = new Property(3, String.class, "PosCode", false, "POS_CODE");
        public final static Property Sno = new Property(4, int.class, "Sno", false, "SNO");
        public final static Property Sign = new Property(5, String.class, "Sign", false, "SIGN");
        public final static Property SignImage = new Property(6, byte[].class, "SignImage", false, "SIGN_IMAGE");
    };


    public OrderSignDao(DaoConfig config) {
        super(config);
    }
    
    public OrderSignDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true, the statement does nothing when the table already exists; with
        // false, execSQL throws on an existing table.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'ORDER_SIGN' (" + //
                "'_ID' TEXT PRIMARY KEY NOT NULL UNIQUE ," + // 0: _id
                "'HDATE' TEXT NOT NULL ," + // 1: Hdate
                "'HNO' TEXT NOT NULL ," + // 2: Hno
                "'POS_CODE' TEXT NOT NULL ," + // 3: PosCode
                "'SNO' INTEGER NOT NULL ," + // 4: Sno
                "'SIGN' TEXT," + // 5: Sign
                "'SIGN_IMAGE' BLOB);"); // 6: SignImage
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'ORDER_SIGN'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, OrderSign entity) {
        // Clearing first means a skipped Sign or SignImage below is stored as NULL, instead of
        // keeping a value bound for an earlier entity on a reused statement.
        stmt.clearBindings();
 
        // The four NOT NULL text columns are bound without null checks. Android's bindString
        // rejects null with an IllegalArgumentException, so these getters must return values
        // before an insert or update.
        stmt.bindString(1, entity.get_id());
        stmt.bindString(2, entity.getHdate());
        stmt.bindString(3, entity.getHno());
        stmt.bindString(4, entity.getPosCode());
        // Sno is a primitive int, so an unset value is stored as 0.
        stmt.bindLong(5, entity.getSno());
 
        String Sign = entity.getSign();
        if (Sign != null) {
            stmt.bindString(6, Sign);
        }
 
        byte[] SignImage = entity.getSignImage();
        if (SignImage != null) {
            stmt.bindBlob(7, SignImage);
        }
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public OrderSign readEntity(Cursor cursor, int offset) {
        // Offset is where this entity's columns start in the row, so this works when other columns
        // come first. Only the two nullable columns are checked with isNull; the others are read
        // directly.
        OrderSign entity = new OrderSign( //
            cursor.getString(offset + 0), // _id
            cursor.getString(offset + 1), // Hdate
            cursor.getString(offset + 2), // Hno
            cursor.getString(offset + 3), // PosCode
            cursor.getInt(offset + 4), // Sno
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // Sign
            cursor.isNull(offset + 6) ? null : cursor.getBlob(offset + 6) // SignImage
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, OrderSign entity, int offset) {
        // Refreshes an existing instance in place, using the same offsets as the constructor path
        // above.
        entity.set_id(cursor.getString(offset + 0));
        entity.setHdate(cursor.getString(offset + 1));
        entity.setHno(cursor.getString(offset + 2));
        entity.setPosCode(cursor.getString(offset + 3));
        entity.setSno(cursor.getInt(offset + 4));
        entity.setSign(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setSignImage(cursor.isNull(offset + 6) ? null : cursor.getBlob(offset + 6));
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(OrderSign entity, long rowId) {
        // The key is the entity's own string id, so the rowId from the insert is ignored and
        // nothing is written back to the entity.
        return entity.get_id();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(OrderSign entity) {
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
        return true;
    }
    
}
