/*
 * Maps ItemMarketprice objects to the ITEM_MARKETPRICE table for greenDAO's AbstractDao.
 * bindValues writes an entity into a reused statement, and readKey and the readEntity methods read
 * it back from a cursor. All of them share one column order: Property ordinal n is cursor column
 * offset + n and statement parameter n + 1. The key is the text _id the entity already holds, for
 * example one built by ItemMarketprice.createId.
 */
package com.obvitro.upsalon.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "ITEM_MARKETPRICE".
*/
public class ItemMarketpriceDao extends AbstractDao<ItemMarketprice, String> {

    public static final String TABLENAME = "ITEM_MARKETPRICE";

    /**
     * Properties of entity ItemMarketprice.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property _id = new Property(0, String.class, "_id", true, "_ID");
        public final static Property Hdate = new Property(1, String.class, "Hdate", false, "HDATE");
        public final static Property Sno = new Property(2, int.class, "Sno", false, "SNO");
        public final static Property ItemCode = new Property(3, String.class, "ItemCode", false, "ITEM_CODE");
        public final static Property Price = new Property(4, Double.class, "Price", false, "PRICE");
        public final static Property ModEmp = new Property(5, String.class, "ModEmp", false, "MOD_EMP");
    }


    public ItemMarketpriceDao(DaoConfig config) {
        super(config);
    }
    
    public ItemMarketpriceDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'ITEM_MARKETPRICE' (" +
                "'_ID' TEXT PRIMARY KEY NOT NULL ," + // 0: _id
                "'HDATE' TEXT NOT NULL ," + // 1: Hdate
                "'SNO' INTEGER NOT NULL ," + // 2: Sno
                "'ITEM_CODE' TEXT NOT NULL ," + // 3: ItemCode
                "'PRICE' REAL," + // 4: Price
                "'MOD_EMP' TEXT);"); // 5: ModEmp
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'ITEM_MARKETPRICE'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, ItemMarketprice entity) {
        // Clearing is needed because the statement is reused; otherwise a null Price or ModEmp
        // would keep the previous entity's bound value.
        stmt.clearBindings();
 
        // _id, Hdate and ItemCode are bound without a null check, and bindString rejects null.
        // Having an _id is not enough: Hdate and ItemCode must also be set.
        stmt.bindString(1, entity.get_id());
        stmt.bindString(2, entity.getHdate());
        stmt.bindLong(3, entity.getSno());
        stmt.bindString(4, entity.getItemCode());
 
        Double Price = entity.getPrice();
        if (Price != null) {
            // Price is unboxed to a double here; the null check above leaves the column NULL
            // instead.
            stmt.bindDouble(5, Price);
        }
 
        String ModEmp = entity.getModEmp();
        if (ModEmp != null) {
            stmt.bindString(6, ModEmp);
        }
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public ItemMarketprice readEntity(Cursor cursor, int offset) {
        // The offset shifts every index, so with offset 3 Sno is read from cursor column 5. Price
        // and ModEmp are tested with isNull first, so a NULL column maps to null rather than to
        // whatever the getter returns.
        ItemMarketprice entity = new ItemMarketprice(
            cursor.getString(offset + 0), // _id
            cursor.getString(offset + 1), // Hdate
            cursor.getInt(offset + 2), // Sno
            cursor.getString(offset + 3), // ItemCode
            cursor.isNull(offset + 4) ? null : cursor.getDouble(offset + 4), // Price
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5) // ModEmp
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ItemMarketprice entity, int offset) {
        // Uses the same positions and null handling as above, but refills an existing instance.
        entity.set_id(cursor.getString(offset + 0));
        entity.setHdate(cursor.getString(offset + 1));
        entity.setSno(cursor.getInt(offset + 2));
        entity.setItemCode(cursor.getString(offset + 3));
        entity.setPrice(cursor.isNull(offset + 4) ? null : cursor.getDouble(offset + 4));
        entity.setModEmp(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(ItemMarketprice entity, long rowId) {
        // The SQLite row id is ignored, because the key is the _id already set on the entity.
        return entity.get_id();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(ItemMarketprice entity) {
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
