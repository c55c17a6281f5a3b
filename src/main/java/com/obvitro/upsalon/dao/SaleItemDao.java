/*
 * Maps SaleItem objects to rows of the thirty-one-column SALE_ITEM table for greenDAO's
 * AbstractDao. The base class calls bindValues to write an entity and readKey or readEntity to
 * read one. The Properties ordinals, the column order in createTable, the 1-based bind indices and
 * the cursor offsets describe a single layout and must change together. Rows are keyed by a text
 * _id and also carry HDATE, SALENUM, POS_CODE, SNO and SETITEM_SNO. The two query methods use
 * these columns to list the items for one POS code or for one sale header. Each of the two queries
 * is built lazily once, and a per-thread copy gets the parameters for each call.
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
 * DAO for table "SALE_ITEM".
*/
public class SaleItemDao extends AbstractDao<SaleItem, String> {

    /**
     * Holds the same name as the literal in createTable and dropTable, so the two must stay equal.
     */
    public static final String TABLENAME = "SALE_ITEM";

    /**
     * Properties of entity SaleItem.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Each Property gives an ordinal, a Java type, a property name, a primary-key flag and a
         * column name. The ordinal is the column's position in createTable and its offset in
         * readEntity, and bindValues binds it at ordinal + 1; for example, Sd at ordinal 30 goes
         * to slot 31. _id is the only key.
         */
        public final static Property _id = new Property(0, String.class, "_id", true, "_ID");
        public final static Property Hdate = new Property(1, String.class, "Hdate", false, "HDATE");
        public final static Property Salenum = new Property(2, String.class, "Salenum", false, "SALENUM");
        public final static Property PosCode = new Property(3, String.class, "PosCode", false, "POS_CODE");
        /**
         * Sno and SetitemSno are primitive int and match NOT NULL columns. Every other non-key
         * field is an object type that may be null.
         */
        public final static Property Sno = new Property(4, int.class, "Sno", false, "SNO");
        public final static Property SetitemSno = new Property(5, int.class, "SetitemSno", false, "SETITEM_SNO");
        public final static Property ItemCode = new Property(6, String.class, "ItemCode", false, "ITEM_CODE");
        public final static Property SetItemCode = new Property(7, String.class, "SetItemCode", false, "SET_ITEM_CODE");
        public final static Property TabCode = new Property(8, String.class, "TabCode", false, "TAB_CODE");
        /**
         * Quantities, prices, taxes and discounts are boxed Double, so an absent value stays null
         * instead of reading back as 0.0.
         */
        public final static Property Qty = new Property(9, Double.class, "Qty", false, "QTY");
        public final static Property Price = new Property(10, Double.class, "Price", false, "PRICE");
        public final static Property SetItemAddPrice = new Property(11, Double.class, "SetItemAddPrice", false, "SET_ITEM_ADD_PRICE");
        public final static Property ModifierAddPrice = new Property(12, Double.class, "ModifierAddPrice", false, "MODIFIER_ADD_PRICE");
        public final static Property Amt = new Property(13, Double.class, "Amt", false, "AMT");
        public final static Property Tax0 = new Property(14, Double.class, "Tax0", false, "TAX0");
        public final static Property Tax1 = new Property(15, Double.class, "Tax1", false, "TAX1");
        public final static Property Tax2 = new Property(16, Double.class, "Tax2", false, "TAX2");
        public final static Property DiscountSection = new Property(17, String.class, "DiscountSection", false, "DISCOUNT_SECTION");
        public final static Property DiscountType = new Property(18, String.class, "DiscountType", false, "DISCOUNT_TYPE");
        public final static Property DiscountAmt = new Property(19, Double.class, "DiscountAmt", false, "DISCOUNT_AMT");
        public final static Property OrderDiscount = new Property(20, Double.class, "OrderDiscount", false, "ORDER_DISCOUNT");
        public final static Property Sprice = new Property(21, Double.class, "Sprice", false, "SPRICE");
        /**
         * CancelSno is a boxed Integer over a nullable INTEGER column, unlike the int fields Sno
         * and SetitemSno.
         */
        public final static Property CancelSno = new Property(22, Integer.class, "CancelSno", false, "CANCEL_SNO");
        public final static Property CancelReason = new Property(23, String.class, "CancelReason", false, "CANCEL_REASON");
        public final static Property CancelEmp = new Property(24, String.class, "CancelEmp", false, "CANCEL_EMP");
        /**
         * ModDate is kept in an INTEGER column as milliseconds from Date.getTime and is rebuilt on
         * read with new Date.
         */
        public final static Property ModDate = new Property(25, java.util.Date.class, "ModDate", false, "MOD_DATE");
        public final static Property ModEmp = new Property(26, String.class, "ModEmp", false, "MOD_EMP");
        public final static Property OpenItemName = new Property(27, String.class, "OpenItemName", false, "OPEN_ITEM_NAME");
        public final static Property CouponNo = new Property(28, String.class, "CouponNo", false, "COUPON_NO");
        public final static Property ItemPosCode = new Property(29, String.class, "ItemPosCode", false, "ITEM_POS_CODE");
        public final static Property Sd = new Property(30, String.class, "Sd", false, "SD");
    };

    /**
     * Stays null when the one-argument constructor is used; attachEntity passes it to each entity
     * it attaches.
     */
    private DaoSession daoSession;

    /**
     * Backs _queryPos_SaleItems. It is created on first use and then reused.
     */
    private Query<SaleItem> pos_SaleItemsQuery;
    /**
     * Backs _querySaleH_SaleItems. It is created on first use and then reused.
     */
    private Query<SaleItem> saleH_SaleItemsQuery;

    public SaleItemDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Used when a DaoSession owns this DAO, so that attached entities receive that session.
     */
    public SaleItemDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true, the statement begins "CREATE TABLE IF NOT EXISTS", so running it
        // against a database that already has the table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _ID is a TEXT primary key, so SQLite assigns no value and each row must bring its own.
        // MOD_DATE is INTEGER because it holds milliseconds.
        db.execSQL("CREATE TABLE " + constraint + "'SALE_ITEM' (" + //
                "'_ID' TEXT PRIMARY KEY NOT NULL ," + // 0: _id
                "'HDATE' TEXT," + // 1: Hdate
                "'SALENUM' TEXT," + // 2: Salenum
                "'POS_CODE' TEXT," + // 3: PosCode
                "'SNO' INTEGER NOT NULL ," + // 4: Sno
                "'SETITEM_SNO' INTEGER NOT NULL ," + // 5: SetitemSno
                "'ITEM_CODE' TEXT," + // 6: ItemCode
                "'SET_ITEM_CODE' TEXT," + // 7: SetItemCode
                "'TAB_CODE' TEXT," + // 8: TabCode
                "'QTY' REAL," + // 9: Qty
                "'PRICE' REAL," + // 10: Price
                "'SET_ITEM_ADD_PRICE' REAL," + // 11: SetItemAddPrice
                "'MODIFIER_ADD_PRICE' REAL," + // 12: ModifierAddPrice
                "'AMT' REAL," + // 13: Amt
                "'TAX0' REAL," + // 14: Tax0
                "'TAX1' REAL," + // 15: Tax1
                "'TAX2' REAL," + // 16: Tax2
                "'DISCOUNT_SECTION' TEXT," + // 17: DiscountSection
                "'DISCOUNT_TYPE' TEXT," + // 18: DiscountType
                "'DISCOUNT_AMT' REAL," + // 19: DiscountAmt
                "'ORDER_DISCOUNT' REAL," + // 20: OrderDiscount
                "'SPRICE' REAL," + // 21: Sprice
                "'CANCEL_SNO' INTEGER," + // 22: CancelSno
                "'CANCEL_REASON' TEXT," + // 23: CancelReason
                "'CANCEL_EMP' TEXT," + // 24: CancelEmp
                "'MOD_DATE' INTEGER," + // 25: ModDate
                "'MOD_EMP' TEXT," + // 26: ModEmp
                "'OPEN_ITEM_NAME' TEXT," + // 27: OpenItemName
                "'COUPON_NO' TEXT," + // 28: CouponNo
                "'ITEM_POS_CODE' TEXT," + // 29: ItemPosCode
                "'SD' TEXT);"); // 30: Sd
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, execSQL throws when the table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'SALE_ITEM'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, SaleItem entity) {
        // The statement is reused from one entity to the next, and null fields below are skipped
        // rather than bound. Clearing first makes each skipped slot NULL instead of keeping the
        // previous entity's value.
        stmt.clearBindings();
 
        // This is bound without a null check, and Android's bindString rejects null, so _id must
        // be set before an entity is written.
        stmt.bindString(1, entity.get_id());
 
        String Hdate = entity.getHdate();
        if (Hdate != null) {
            stmt.bindString(2, Hdate);
        }
 
        String Salenum = entity.getSalenum();
        if (Salenum != null) {
            stmt.bindString(3, Salenum);
        }
 
        String PosCode = entity.getPosCode();
        if (PosCode != null) {
            stmt.bindString(4, PosCode);
        }
        // These two are always bound because their columns are NOT NULL.
        stmt.bindLong(5, entity.getSno());
        stmt.bindLong(6, entity.getSetitemSno());
 
        String ItemCode = entity.getItemCode();
        if (ItemCode != null) {
            stmt.bindString(7, ItemCode);
        }
 
        String SetItemCode = entity.getSetItemCode();
        if (SetItemCode != null) {
            stmt.bindString(8, SetItemCode);
        }
 
        String TabCode = entity.getTabCode();
        if (TabCode != null) {
            stmt.bindString(9, TabCode);
        }
 
        // Each Double is unboxed into bindDouble only after the null check, which avoids a
        // NullPointerException.
        Double Qty = entity.getQty();
        if (Qty != null) {
            stmt.bindDouble(10, Qty);
        }
 
        Double Price = entity.getPrice();
        if (Price != null) {
            stmt.bindDouble(11, Price);
        }
 
        Double SetItemAddPrice = entity.getSetItemAddPrice();
        if (SetItemAddPrice != null) {
            stmt.bindDouble(12, SetItemAddPrice);
        }
 
        Double ModifierAddPrice = entity.getModifierAddPrice();
        if (ModifierAddPrice != null) {
            stmt.bindDouble(13, ModifierAddPrice);
        }
 
        Double Amt = entity.getAmt();
        if (Amt != null) {
            stmt.bindDouble(14, Amt);
        }
 
        Double Tax0 = entity.getTax0();
        if (Tax0 != null) {
            stmt.bindDouble(15, Tax0);
        }
 
        Double Tax1 = entity.getTax1();
        if (Tax1 != null) {
            stmt.bindDouble(16, Tax1);
        }
 
        Double Tax2 = entity.getTax2();
        if (Tax2 != null) {
            stmt.bindDouble(17, Tax2);
        }
 
        String DiscountSection = entity.getDiscountSection();
        if (DiscountSection != null) {
            stmt.bindString(18, DiscountSection);
        }
 
        String DiscountType = entity.getDiscountType();
        if (DiscountType != null) {
            stmt.bindString(19, DiscountType);
        }
 
        Double DiscountAmt = entity.getDiscountAmt();
        if (DiscountAmt != null) {
            stmt.bindDouble(20, DiscountAmt);
        }
 
        Double OrderDiscount = entity.getOrderDiscount();
        if (OrderDiscount != null) {
            stmt.bindDouble(21, OrderDiscount);
        }
 
        Double Sprice = entity.getSprice();
        if (Sprice != null) {
            stmt.bindDouble(22, Sprice);
        }
 
        // The Integer is unboxed into bindLong after the null check and comes back through getInt;
        // a stored 3 reads back as 3.
        Integer CancelSno = entity.getCancelSno();
        if (CancelSno != null) {
            stmt.bindLong(23, CancelSno);
        }
 
        String CancelReason = entity.getCancelReason();
        if (CancelReason != null) {
            stmt.bindString(24, CancelReason);
        }
 
        String CancelEmp = entity.getCancelEmp();
        if (CancelEmp != null) {
            stmt.bindString(25, CancelEmp);
        }
 
        // Stored as epoch milliseconds; a Date 1000 ms after the epoch is written as 1000 and read
        // back as the same instant.
        java.util.Date ModDate = entity.getModDate();
        if (ModDate != null) {
            stmt.bindLong(26, ModDate.getTime());
        }
 
        String ModEmp = entity.getModEmp();
        if (ModEmp != null) {
            stmt.bindString(27, ModEmp);
        }
 
        String OpenItemName = entity.getOpenItemName();
        if (OpenItemName != null) {
            stmt.bindString(28, OpenItemName);
        }
 
        String CouponNo = entity.getCouponNo();
        if (CouponNo != null) {
            stmt.bindString(29, CouponNo);
        }
 
        String ItemPosCode = entity.getItemPosCode();
        if (ItemPosCode != null) {
            stmt.bindString(30, ItemPosCode);
        }
 
        String Sd = entity.getSd();
        if (Sd != null) {
            // This last slot is 31, which is Sd's ordinal 30 plus one.
            stmt.bindString(31, Sd);
        }
    }

    @Override
    protected void attachEntity(SaleItem entity) {
        super.attachEntity(entity);
        // Runs after super.attachEntity and gives the entity this DAO's session, which is null
        // under the one-argument constructor.
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor, so the base class can read an
        // entity whose columns follow other columns. The key comes first.
        return cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public SaleItem readEntity(Cursor cursor, int offset) {
        // Each nullable column is tested with isNull first, so SQL NULL becomes Java null. _ID,
        // SNO and SETITEM_SNO are read directly because the table declares them NOT NULL. MOD_DATE
        // is turned back from milliseconds into a Date.
        SaleItem entity = new SaleItem( //
            cursor.getString(offset + 0), // _id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // Hdate
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // Salenum
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // PosCode
            cursor.getInt(offset + 4), // Sno
            cursor.getInt(offset + 5), // SetitemSno
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // ItemCode
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // SetItemCode
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // TabCode
            cursor.isNull(offset + 9) ? null : cursor.getDouble(offset + 9), // Qty
            cursor.isNull(offset + 10) ? null : cursor.getDouble(offset + 10), // Price
            cursor.isNull(offset + 11) ? null : cursor.getDouble(offset + 11), // SetItemAddPrice
            cursor.isNull(offset + 12) ? null : cursor.getDouble(offset + 12), // ModifierAddPrice
            cursor.isNull(offset + 13) ? null : cursor.getDouble(offset + 13), // Amt
            cursor.isNull(offset + 14) ? null : cursor.getDouble(offset + 14), // Tax0
            cursor.isNull(offset + 15) ? null : cursor.getDouble(offset + 15), // Tax1
            cursor.isNull(offset + 16) ? null : cursor.getDouble(offset + 16), // Tax2
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // DiscountSection
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // DiscountType
            cursor.isNull(offset + 19) ? null : cursor.getDouble(offset + 19), // DiscountAmt
            cursor.isNull(offset + 20) ? null : cursor.getDouble(offset + 20), // OrderDiscount
            cursor.isNull(offset + 21) ? null : cursor.getDouble(offset + 21), // Sprice
            cursor.isNull(offset + 22) ? null : cursor.getInt(offset + 22), // CancelSno
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // CancelReason
            cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // CancelEmp
            cursor.isNull(offset + 25) ? null : new java.util.Date(cursor.getLong(offset + 25)), // ModDate
            cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26), // ModEmp
            cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27), // OpenItemName
            cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28), // CouponNo
            cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29), // ItemPosCode
            cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30) // Sd
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, SaleItem entity, int offset) {
        // Overwrites every field of an existing instance, including setting fields to null where
        // the row holds NULL, so no stale value is left behind.
        entity.set_id(cursor.getString(offset + 0));
        entity.setHdate(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSalenum(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPosCode(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSno(cursor.getInt(offset + 4));
        entity.setSetitemSno(cursor.getInt(offset + 5));
        entity.setItemCode(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setSetItemCode(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setTabCode(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setQty(cursor.isNull(offset + 9) ? null : cursor.getDouble(offset + 9));
        entity.setPrice(cursor.isNull(offset + 10) ? null : cursor.getDouble(offset + 10));
        entity.setSetItemAddPrice(cursor.isNull(offset + 11) ? null : cursor.getDouble(offset + 11));
        entity.setModifierAddPrice(cursor.isNull(offset + 12) ? null : cursor.getDouble(offset + 12));
        entity.setAmt(cursor.isNull(offset + 13) ? null : cursor.getDouble(offset + 13));
        entity.setTax0(cursor.isNull(offset + 14) ? null : cursor.getDouble(offset + 14));
        entity.setTax1(cursor.isNull(offset + 15) ? null : cursor.getDouble(offset + 15));
        entity.setTax2(cursor.isNull(offset + 16) ? null : cursor.getDouble(offset + 16));
        entity.setDiscountSection(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setDiscountType(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setDiscountAmt(cursor.isNull(offset + 19) ? null : cursor.getDouble(offset + 19));
        entity.setOrderDiscount(cursor.isNull(offset + 20) ? null : cursor.getDouble(offset + 20));
        entity.setSprice(cursor.isNull(offset + 21) ? null : cursor.getDouble(offset + 21));
        entity.setCancelSno(cursor.isNull(offset + 22) ? null : cursor.getInt(offset + 22));
        entity.setCancelReason(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setCancelEmp(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        // A NULL MOD_DATE gives a null Date. A value such as 1000 gives the Date 1000 ms after the
        // epoch.
        entity.setModDate(cursor.isNull(offset + 25) ? null : new java.util.Date(cursor.getLong(offset + 25)));
        entity.setModEmp(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
        entity.setOpenItemName(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
        entity.setCouponNo(cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28));
        entity.setItemPosCode(cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29));
        entity.setSd(cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30));
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(SaleItem entity, long rowId) {
        // The key is the caller's text _id, not SQLite's row id, so rowId is ignored and the
        // entity is left unchanged.
        return entity.get_id();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(SaleItem entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.get_id();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returns true for every entity, so the base class treats this type as updatable.
        return true;
    }
    
    /** Internal query to resolve the "saleItems" to-many relationship of Pos. */
    public List<SaleItem> _queryPos_SaleItems(String PosCode) {
        // Holds the DAO's lock only while the shared query is built, so concurrent first calls
        // create it just once.
        synchronized (this) {
            if (pos_SaleItemsQuery == null) {
                QueryBuilder<SaleItem> queryBuilder = queryBuilder();
                // The null is a placeholder that becomes parameter 0, which the setParameter call
                // below fills in.
                queryBuilder.where(Properties.PosCode.eq(null));
                // Every returned row has the same POS_CODE, so this sort leaves the order among
                // the rows to SQLite.
                queryBuilder.orderRaw("POS_CODE ASC");
                pos_SaleItemsQuery = queryBuilder.build();
            }
        }
        // forCurrentThread returns this thread's own copy, so setting a parameter here does not
        // change a query that is running on another thread.
        Query<SaleItem> query = pos_SaleItemsQuery.forCurrentThread();
        query.setParameter(0, PosCode);
        // Loads every matching row at once; when nothing matches, the list is empty.
        return query.list();
    }

    /** Internal query to resolve the "saleItems" to-many relationship of SaleH. */
    public List<SaleItem> _querySaleH_SaleItems(String Hdate, String Salenum, String PosCode) {
        // Holds the DAO's lock only while the shared query is built, so concurrent first calls
        // create it just once.
        synchronized (this) {
            if (saleH_SaleItemsQuery == null) {
                QueryBuilder<SaleItem> queryBuilder = queryBuilder();
                // The eq(null) values are placeholders. The three where clauses become parameters
                // 0 to 2 in this order: HDATE, SALENUM, POS_CODE.
                queryBuilder.where(Properties.Hdate.eq(null));
                queryBuilder.where(Properties.Salenum.eq(null));
                queryBuilder.where(Properties.PosCode.eq(null));
                // Every row shares the first three sort columns, so in effect items are ordered by
                // SNO and then SETITEM_SNO; (2,0), (1,1), (1,0) come back as (1,0), (1,1), (2,0).
                queryBuilder.orderRaw("HDATE ASC,SALENUM ASC,POS_CODE ASC,SNO ASC,SETITEM_SNO ASC");
                saleH_SaleItemsQuery = queryBuilder.build();
            }
        }
        // Each thread gets its own copy, so the three parameters set next do not collide with a
        // call on another thread.
        Query<SaleItem> query = saleH_SaleItemsQuery.forCurrentThread();
        query.setParameter(0, Hdate);
        query.setParameter(1, Salenum);
        query.setParameter(2, PosCode);
        // Loads every item of the header at once; a header with no items gives an empty list.
        return query.list();
    }

}
