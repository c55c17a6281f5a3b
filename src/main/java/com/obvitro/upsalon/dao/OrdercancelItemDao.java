/*
 * Maps OrdercancelItem objects to rows of the ORDERCANCEL_ITEM SQLite table for greenDAO.
 * Properties fixes each field's ordinal and column, createTable and dropTable manage the schema,
 * bindValues writes an entity into a prepared statement, and the two readEntity methods rebuild
 * one from a cursor. All of these share one column order: the bind index is the ordinal plus one,
 * and the cursor column is the ordinal plus the given offset, so adding or moving a column means
 * editing the schema, Properties, bindValues and both readers together. Rows are keyed by the
 * string _id, and _queryPos_OrdercancelItems lists the rows sharing one PosCode through a query
 * built once and then reused.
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
 * DAO for table "ORDERCANCEL_ITEM".
*/
public class OrdercancelItemDao extends AbstractDao<OrdercancelItem, String> {

    /**
     * Table name matching the quoted name used in the CREATE and DROP statements below.
     */
    public static final String TABLENAME = "ORDERCANCEL_ITEM";

    /**
     * Properties of entity OrdercancelItem.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Each Property gives the ordinal, Java type, field name, primary-key flag and column
         * name; _id at ordinal 0 is bind index 1 in bindValues and cursor column offset+0 in
         * readEntity.
         */
        public final static Property _id = new Property(0, String.class, "_id", true, "_ID");
        public final static Property Hdate = new Property(1, String.class, "Hdate", false, "HDATE");
        public final static Property Hno = new Property(2, String.class, "Hno", false, "HNO");
        public final static Property PosCode = new Property(3, String.class, "PosCode", false, "POS_CODE");
        /**
         * Sno and SetitemSno are primitive int, matching the NOT NULL INTEGER columns, so they are
         * always bound and read without a null check.
         */
        public final static Property Sno = new Property(4, int.class, "Sno", false, "SNO");
        public final static Property SetitemSno = new Property(5, int.class, "SetitemSno", false, "SETITEM_SNO");
        public final static Property ItemCode = new Property(6, String.class, "ItemCode", false, "ITEM_CODE");
        public final static Property Setitemcode = new Property(7, String.class, "Setitemcode", false, "SETITEMCODE");
        /**
         * Quantity and money fields are boxed Double so a missing value is stored as SQL NULL
         * rather than 0.0.
         */
        public final static Property Qty = new Property(8, Double.class, "Qty", false, "QTY");
        public final static Property Price = new Property(9, Double.class, "Price", false, "PRICE");
        public final static Property SetitemAddPrice = new Property(10, Double.class, "SetitemAddPrice", false, "SETITEM_ADD_PRICE");
        public final static Property ModifierAddPrice = new Property(11, Double.class, "ModifierAddPrice", false, "MODIFIER_ADD_PRICE");
        public final static Property Amt = new Property(12, Double.class, "Amt", false, "AMT");
        public final static Property DiscountSection = new Property(13, String.class, "DiscountSection", false, "DISCOUNT_SECTION");
        public final static Property DiscountAmt = new Property(14, Double.class, "DiscountAmt", false, "DISCOUNT_AMT");
        public final static Property Sprice = new Property(15, Double.class, "Sprice", false, "SPRICE");
        public final static Property CancelReason = new Property(16, String.class, "CancelReason", false, "CANCEL_REASON");
        public final static Property CancelEmp = new Property(17, String.class, "CancelEmp", false, "CANCEL_EMP");
        /**
         * Both dates live in INTEGER columns as milliseconds since the epoch.
         */
        public final static Property CancelDate = new Property(18, java.util.Date.class, "CancelDate", false, "CANCEL_DATE");
        public final static Property OrderDate = new Property(19, java.util.Date.class, "OrderDate", false, "ORDER_DATE");
    };

    /**
     * Query behind _queryPos_OrdercancelItems, built on first use and then shared; its creation is
     * guarded by synchronizing on this DAO.
     */
    private Query<OrdercancelItem> pos_OrdercancelItemsQuery;

    public OrdercancelItemDao(DaoConfig config) {
        super(config);
    }
    
    public OrdercancelItemDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement does nothing on a database that already has the
        // table, so it can run on every open; false makes an existing table an error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order must match the Property ordinals; only _ID, SNO and SETITEM_SNO reject
        // NULL, and every other column may be empty.
        db.execSQL("CREATE TABLE " + constraint + "'ORDERCANCEL_ITEM' (" + //
                "'_ID' TEXT PRIMARY KEY NOT NULL ," + // 0: _id
                "'HDATE' TEXT," + // 1: Hdate
                "'HNO' TEXT," + // 2: Hno
                "'POS_CODE' TEXT," + // 3: PosCode
                "'SNO' INTEGER NOT NULL ," + // 4: Sno
                "'SETITEM_SNO' INTEGER NOT NULL ," + // 5: SetitemSno
                "'ITEM_CODE' TEXT," + // 6: ItemCode
                "'SETITEMCODE' TEXT," + // 7: Setitemcode
                "'QTY' REAL," + // 8: Qty
                "'PRICE' REAL," + // 9: Price
                "'SETITEM_ADD_PRICE' REAL," + // 10: SetitemAddPrice
                "'MODIFIER_ADD_PRICE' REAL," + // 11: ModifierAddPrice
                "'AMT' REAL," + // 12: Amt
                "'DISCOUNT_SECTION' TEXT," + // 13: DiscountSection
                "'DISCOUNT_AMT' REAL," + // 14: DiscountAmt
                "'SPRICE' REAL," + // 15: Sprice
                "'CANCEL_REASON' TEXT," + // 16: CancelReason
                "'CANCEL_EMP' TEXT," + // 17: CancelEmp
                "'CANCEL_DATE' INTEGER," + // 18: CancelDate
                "'ORDER_DATE' INTEGER);"); // 19: OrderDate
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // ifExists true avoids an error when the table is already gone; any rows in it are lost.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'ORDERCANCEL_ITEM'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, OrdercancelItem entity) {
        // The statement is reused for many entities, so earlier values are cleared first; a slot
        // skipped by a null check below then stays NULL instead of keeping the previous entity's
        // value.
        stmt.clearBindings();
 
        // _id is bound with no null check, so an entity needs its key set before it is inserted or
        // updated, in line with the NOT NULL primary key.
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
        // Primitive ints need no null check and are widened to long for binding.
        stmt.bindLong(5, entity.getSno());
        stmt.bindLong(6, entity.getSetitemSno());
 
        String ItemCode = entity.getItemCode();
        if (ItemCode != null) {
            stmt.bindString(7, ItemCode);
        }
 
        String Setitemcode = entity.getSetitemcode();
        if (Setitemcode != null) {
            stmt.bindString(8, Setitemcode);
        }
 
        // Each Double is unboxed only after its null check; a null Qty leaves index 9 NULL instead
        // of throwing.
        Double Qty = entity.getQty();
        if (Qty != null) {
            stmt.bindDouble(9, Qty);
        }
 
        Double Price = entity.getPrice();
        if (Price != null) {
            stmt.bindDouble(10, Price);
        }
 
        Double SetitemAddPrice = entity.getSetitemAddPrice();
        if (SetitemAddPrice != null) {
            stmt.bindDouble(11, SetitemAddPrice);
        }
 
        Double ModifierAddPrice = entity.getModifierAddPrice();
        if (ModifierAddPrice != null) {
            stmt.bindDouble(12, ModifierAddPrice);
        }
 
        Double Amt = entity.getAmt();
        if (Amt != null) {
            stmt.bindDouble(13, Amt);
        }
 
        String DiscountSection = entity.getDiscountSection();
        if (DiscountSection != null) {
            stmt.bindString(14, DiscountSection);
        }
 
        Double DiscountAmt = entity.getDiscountAmt();
        if (DiscountAmt != null) {
            stmt.bindDouble(15, DiscountAmt);
        }
 
        Double Sprice = entity.getSprice();
        if (Sprice != null) {
            stmt.bindDouble(16, Sprice);
        }
 
        String CancelReason = entity.getCancelReason();
        if (CancelReason != null) {
            stmt.bindString(17, CancelReason);
        }
 
        String CancelEmp = entity.getCancelEmp();
        if (CancelEmp != null) {
            stmt.bindString(18, CancelEmp);
        }
 
        // Dates go in as getTime() milliseconds; a date 1500 ms after the epoch is stored as 1500.
        java.util.Date CancelDate = entity.getCancelDate();
        if (CancelDate != null) {
            stmt.bindLong(19, CancelDate.getTime());
        }
 
        java.util.Date OrderDate = entity.getOrderDate();
        if (OrderDate != null) {
            stmt.bindLong(20, OrderDate.getTime());
        }
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is the first column of this entity's block and is read without a null check
        // because _ID cannot be NULL.
        return cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public OrdercancelItem readEntity(Cursor cursor, int offset) {
        // Builds a new entity from the columns that start at offset, so the same reader works when
        // these columns follow others in a wider result. Each nullable column is checked with
        // isNull first, because getDouble on a NULL column returns 0.0 rather than null.
        OrdercancelItem entity = new OrdercancelItem( //
            cursor.getString(offset + 0), // _id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // Hdate
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // Hno
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // PosCode
            cursor.getInt(offset + 4), // Sno
            cursor.getInt(offset + 5), // SetitemSno
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // ItemCode
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // Setitemcode
            cursor.isNull(offset + 8) ? null : cursor.getDouble(offset + 8), // Qty
            cursor.isNull(offset + 9) ? null : cursor.getDouble(offset + 9), // Price
            cursor.isNull(offset + 10) ? null : cursor.getDouble(offset + 10), // SetitemAddPrice
            cursor.isNull(offset + 11) ? null : cursor.getDouble(offset + 11), // ModifierAddPrice
            cursor.isNull(offset + 12) ? null : cursor.getDouble(offset + 12), // Amt
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // DiscountSection
            cursor.isNull(offset + 14) ? null : cursor.getDouble(offset + 14), // DiscountAmt
            cursor.isNull(offset + 15) ? null : cursor.getDouble(offset + 15), // Sprice
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // CancelReason
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // CancelEmp
            cursor.isNull(offset + 18) ? null : new java.util.Date(cursor.getLong(offset + 18)), // CancelDate
            cursor.isNull(offset + 19) ? null : new java.util.Date(cursor.getLong(offset + 19)) // OrderDate
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, OrdercancelItem entity, int offset) {
        // Overwrites every field of an existing instance from the same column layout, so an entity
        // can be refreshed in place; the setter order mirrors the constructor arguments above.
        entity.set_id(cursor.getString(offset + 0));
        entity.setHdate(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setHno(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPosCode(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSno(cursor.getInt(offset + 4));
        entity.setSetitemSno(cursor.getInt(offset + 5));
        entity.setItemCode(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setSetitemcode(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setQty(cursor.isNull(offset + 8) ? null : cursor.getDouble(offset + 8));
        entity.setPrice(cursor.isNull(offset + 9) ? null : cursor.getDouble(offset + 9));
        entity.setSetitemAddPrice(cursor.isNull(offset + 10) ? null : cursor.getDouble(offset + 10));
        entity.setModifierAddPrice(cursor.isNull(offset + 11) ? null : cursor.getDouble(offset + 11));
        entity.setAmt(cursor.isNull(offset + 12) ? null : cursor.getDouble(offset + 12));
        entity.setDiscountSection(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setDiscountAmt(cursor.isNull(offset + 14) ? null : cursor.getDouble(offset + 14));
        entity.setSprice(cursor.isNull(offset + 15) ? null : cursor.getDouble(offset + 15));
        entity.setCancelReason(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setCancelEmp(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setCancelDate(cursor.isNull(offset + 18) ? null : new java.util.Date(cursor.getLong(offset + 18)));
        entity.setOrderDate(cursor.isNull(offset + 19) ? null : new java.util.Date(cursor.getLong(offset + 19)));
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(OrdercancelItem entity, long rowId) {
        // The key is the caller-supplied string _id, so the SQLite rowId produced by the insert is
        // ignored.
        return entity.get_id();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(OrdercancelItem entity) {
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
        // Reports that these entities have setters, so existing instances can be filled in place
        // by the three-argument readEntity.
        return true;
    }
    
    /** Internal query to resolve the "ordercancelItems" to-many relationship of Pos. */
    public List<OrdercancelItem> _queryPos_OrdercancelItems(String PosCode) {
        // Synchronized so that two threads arriving on the first call do not both build the shared
        // query.
        synchronized (this) {
            if (pos_OrdercancelItemsQuery == null) {
                QueryBuilder<OrdercancelItem> queryBuilder = queryBuilder();
                // eq(null) only reserves parameter slot 0; the real PosCode is set on each call
                // below.
                queryBuilder.where(Properties.PosCode.eq(null));
                queryBuilder.orderRaw("POS_CODE ASC");
                pos_OrdercancelItemsQuery = queryBuilder.build();
            }
        }
        // forCurrentThread returns a copy for this thread, so setting the parameter here leaves
        // the shared query untouched; the list holds every row whose POS_CODE equals the argument.
        Query<OrdercancelItem> query = pos_OrdercancelItemsQuery.forCurrentThread();
        query.setParameter(0, PosCode);
        return query.list();
    }

}
