/*
 * Maps ItemEvent objects to rows of the SQLite table ITEM_EVENT for greenDAO, whose AbstractDao
 * calls the methods below. Writes go through bindValues, which fills a reused statement by
 * position. Reads go through readKey and the two readEntity methods, which pull columns from a
 * cursor starting at a given offset. All of them share one column order: Property ordinal n is
 * cursor column offset + n and statement parameter n + 1, matching the CREATE TABLE order. The key
 * is the entity's own text _id, so nothing is generated on insert.
 */
package com.obvitro.upsalon.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "ITEM_EVENT".
*/
public class ItemEventDao extends AbstractDao<ItemEvent, String> {

    public static final String TABLENAME = "ITEM_EVENT";

    /**
     * Properties of entity ItemEvent.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property's first argument is its column position. Reordering these without changing
         * createTable, bindValues and both readEntity methods in step would read and write the
         * wrong columns.
         */
        public final static Property _id = new Property(0, String.class, "_id", true, "_ID");
        public final static Property ItemCode = new Property(1, String.class, "ItemCode", false, "ITEM_CODE");
        public final static Property BusiSection = new Property(2, String.class, "BusiSection", false, "BUSI_SECTION");
        public final static Property Hno = new Property(3, int.class, "Hno", false, "HNO");
        public final static Property DayType = new Property(4, String.class, "DayType", false, "DAY_TYPE");
        public final static Property StartDate = new Property(5, java.util.Date.class, "StartDate", false, "START_DATE");
        public final static Property EndDate = new Property(6, java.util.Date.class, "EndDate", false, "END_DATE");
        public final static Property Memo = new Property(7, String.class, "Memo", false, "MEMO");
        public final static Property ModDate = new Property(8, java.util.Date.class, "ModDate", false, "MOD_DATE");
        public final static Property ModEmp = new Property(9, String.class, "ModEmp", false, "MOD_EMP");
        public final static Property SaleAmt = new Property(10, Double.class, "SaleAmt", false, "SALE_AMT");
    }


    public ItemEventDao(DaoConfig config) {
        super(config);
    }
    
    public ItemEventDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement starts CREATE TABLE IF NOT EXISTS 'ITEM_EVENT', so
        // running it against an existing table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'ITEM_EVENT' (" +
                "'_ID' TEXT PRIMARY KEY NOT NULL ," + // 0: _id
                "'ITEM_CODE' TEXT NOT NULL ," + // 1: ItemCode
                "'BUSI_SECTION' TEXT NOT NULL ," + // 2: BusiSection
                "'HNO' INTEGER NOT NULL ," + // 3: Hno
                "'DAY_TYPE' TEXT," + // 4: DayType
                "'START_DATE' INTEGER," + // 5: StartDate
                "'END_DATE' INTEGER," + // 6: EndDate
                "'MEMO' TEXT," + // 7: Memo
                "'MOD_DATE' INTEGER," + // 8: ModDate
                "'MOD_EMP' TEXT," + // 9: ModEmp
                "'SALE_AMT' REAL);"); // 10: SaleAmt
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there makes execSQL throw an
        // SQLException.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'ITEM_EVENT'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, ItemEvent entity) {
        // The statement is reused between entities, so old bindings are cleared first. Otherwise a
        // null optional field would keep the previous entity's value instead of being written as
        // NULL.
        stmt.clearBindings();
 
        // The first four columns are NOT NULL and are bound without a check. bindString rejects a
        // null argument, so _id, ItemCode and BusiSection must be set before any insert or update.
        stmt.bindString(1, entity.get_id());
        stmt.bindString(2, entity.getItemCode());
        stmt.bindString(3, entity.getBusiSection());
        stmt.bindLong(4, entity.getHno());
 
        String DayType = entity.getDayType();
        // A null optional field is left unbound, and SQLite stores an unbound parameter as NULL in
        // that column.
        if (DayType != null) {
            stmt.bindString(5, DayType);
        }
 
        java.util.Date StartDate = entity.getStartDate();
        if (StartDate != null) {
            // Dates are stored as milliseconds since the epoch. For example, a Date whose
            // getTime() is 1000 is written as the integer 1000, and readEntity turns it back into
            // new Date(1000).
            stmt.bindLong(6, StartDate.getTime());
        }
 
        java.util.Date EndDate = entity.getEndDate();
        if (EndDate != null) {
            stmt.bindLong(7, EndDate.getTime());
        }
 
        String Memo = entity.getMemo();
        if (Memo != null) {
            stmt.bindString(8, Memo);
        }
 
        java.util.Date ModDate = entity.getModDate();
        if (ModDate != null) {
            stmt.bindLong(9, ModDate.getTime());
        }
 
        String ModEmp = entity.getModEmp();
        if (ModEmp != null) {
            stmt.bindString(10, ModEmp);
        }
 
        Double SaleAmt = entity.getSaleAmt();
        if (SaleAmt != null) {
            stmt.bindDouble(11, SaleAmt);
        }
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public ItemEvent readEntity(Cursor cursor, int offset) {
        // The offset is added to every index so the same code works when these columns follow
        // others in a joined row; with offset 5, ItemCode is read from cursor column 6. Nullable
        // columns are tested with isNull first, since getLong and getDouble cannot return null.
        ItemEvent entity = new ItemEvent(
            cursor.getString(offset + 0), // _id
            cursor.getString(offset + 1), // ItemCode
            cursor.getString(offset + 2), // BusiSection
            cursor.getInt(offset + 3), // Hno
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // DayType
            cursor.isNull(offset + 5) ? null : new java.util.Date(cursor.getLong(offset + 5)), // StartDate
            cursor.isNull(offset + 6) ? null : new java.util.Date(cursor.getLong(offset + 6)), // EndDate
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // Memo
            cursor.isNull(offset + 8) ? null : new java.util.Date(cursor.getLong(offset + 8)), // ModDate
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // ModEmp
            cursor.isNull(offset + 10) ? null : cursor.getDouble(offset + 10) // SaleAmt
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ItemEvent entity, int offset) {
        // Refills an existing instance in place, using the same column positions and null handling
        // as the constructor path above.
        entity.set_id(cursor.getString(offset + 0));
        entity.setItemCode(cursor.getString(offset + 1));
        entity.setBusiSection(cursor.getString(offset + 2));
        entity.setHno(cursor.getInt(offset + 3));
        entity.setDayType(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setStartDate(cursor.isNull(offset + 5) ? null : new java.util.Date(cursor.getLong(offset + 5)));
        entity.setEndDate(cursor.isNull(offset + 6) ? null : new java.util.Date(cursor.getLong(offset + 6)));
        entity.setMemo(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setModDate(cursor.isNull(offset + 8) ? null : new java.util.Date(cursor.getLong(offset + 8)));
        entity.setModEmp(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setSaleAmt(cursor.isNull(offset + 10) ? null : cursor.getDouble(offset + 10));
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(ItemEvent entity, long rowId) {
        // The row id SQLite assigned is not used, because the key is the text _id already on the
        // entity; it is returned unchanged.
        return entity.get_id();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(ItemEvent entity) {
        // A null entity yields a null key instead of a NullPointerException.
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
