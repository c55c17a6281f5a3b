/*
 * Maps OrderItem objects to rows of the ORDER_ITEM table through greenDAO's AbstractDao, keyed by
 * a text _ID, across 33 text, integer, REAL and date columns. createTable fixes the column order.
 * The Properties ordinals, the bindValues indexes (ordinal plus one) and the readEntity cursor
 * offsets all follow that order, so changing one means changing the others to match. Date fields
 * are stored as INTEGER epoch milliseconds and rebuilt as java.util.Date on read. Three lazily
 * built, cached queries list rows by CancelEmp, by Hdate, Hno and PosCode together, or by PosCode
 * alone. Each query gets its parameters on a per-thread instance before it runs.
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
 * DAO for table "ORDER_ITEM".
*/
public class OrderItemDao extends AbstractDao<OrderItem, String> {

    /**
     * Table name matching the literal used in createTable and dropTable.
     */
    public static final String TABLENAME = "ORDER_ITEM";

    /**
     * Properties of entity OrderItem.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Each Property records its ordinal, Java type, field name, primary-key flag and column
         * name. The ordinal is the column's position in createTable and its cursor offset, so
         * ServiceStartTime (ordinal 32) is read at offset 32 and bound at index 33.
         */
        public final static Property _id = new Property(0, String.class, "_id", true, "_ID");
        public final static Property Hdate = new Property(1, String.class, "Hdate", false, "HDATE");
        public final static Property Hno = new Property(2, String.class, "Hno", false, "HNO");
        public final static Property PosCode = new Property(3, String.class, "PosCode", false, "POS_CODE");
        /**
         * Sno and SetitemSno are primitive int over NOT NULL columns, so they are always bound and
         * read without an isNull check.
         */
        public final static Property Sno = new Property(4, int.class, "Sno", false, "SNO");
        public final static Property SetitemSno = new Property(5, int.class, "SetitemSno", false, "SETITEM_SNO");
        public final static Property ItemCode = new Property(6, String.class, "ItemCode", false, "ITEM_CODE");
        public final static Property Setitemcode = new Property(7, String.class, "Setitemcode", false, "SETITEMCODE");
        public final static Property TabCode = new Property(8, String.class, "TabCode", false, "TAB_CODE");
        /**
         * Boxed Double over a nullable REAL column; the same holds for every Double property
         * below.
         */
        public final static Property Qty = new Property(9, Double.class, "Qty", false, "QTY");
        public final static Property Price = new Property(10, Double.class, "Price", false, "PRICE");
        public final static Property SetitemAddPrice = new Property(11, Double.class, "SetitemAddPrice", false, "SETITEM_ADD_PRICE");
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
         * java.util.Date properties have INTEGER columns holding milliseconds since the epoch, as
         * produced by getTime in bindValues.
         */
        public final static Property Holdtime = new Property(22, java.util.Date.class, "Holdtime", false, "HOLDTIME");
        /**
         * SeatNo and CancelSno are boxed Integer over nullable INTEGER columns, so unlike Sno they
         * can hold null.
         */
        public final static Property SeatNo = new Property(23, Integer.class, "SeatNo", false, "SEAT_NO");
        public final static Property CancelSno = new Property(24, Integer.class, "CancelSno", false, "CANCEL_SNO");
        public final static Property CancelReason = new Property(25, String.class, "CancelReason", false, "CANCEL_REASON");
        public final static Property CancelEmp = new Property(26, String.class, "CancelEmp", false, "CANCEL_EMP");
        public final static Property ModDate = new Property(27, java.util.Date.class, "ModDate", false, "MOD_DATE");
        public final static Property ModEmp = new Property(28, String.class, "ModEmp", false, "MOD_EMP");
        public final static Property OpenItemName = new Property(29, String.class, "OpenItemName", false, "OPEN_ITEM_NAME");
        public final static Property CouponNo = new Property(30, String.class, "CouponNo", false, "COUPON_NO");
        public final static Property ItemPosCode = new Property(31, String.class, "ItemPosCode", false, "ITEM_POS_CODE");
        public final static Property ServiceStartTime = new Property(32, java.util.Date.class, "ServiceStartTime", false, "SERVICE_START_TIME");
    };

    /**
     * Passed to each attached entity; it stays null when the one-argument constructor is used.
     */
    private DaoSession daoSession;

    /**
     * Each relation query is built on its first use, then cached and reused.
     */
    private Query<OrderItem> emp_CancelEmpOrderItemsQuery;
    private Query<OrderItem> orderH_OrderItemsQuery;
    private Query<OrderItem> pos_OrderItemsQuery;

    public OrderItemDao(DaoConfig config) {
        super(config);
    }
    
    public OrderItemDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it on
        // an existing schema does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only _ID, SNO and SETITEM_SNO are NOT NULL; every other column accepts NULL and maps to
        // a nullable Java type.
        db.execSQL("CREATE TABLE " + constraint + "'ORDER_ITEM' (" + //
                "'_ID' TEXT PRIMARY KEY NOT NULL ," + // 0: _id
                "'HDATE' TEXT," + // 1: Hdate
                "'HNO' TEXT," + // 2: Hno
                "'POS_CODE' TEXT," + // 3: PosCode
                "'SNO' INTEGER NOT NULL ," + // 4: Sno
                "'SETITEM_SNO' INTEGER NOT NULL ," + // 5: SetitemSno
                "'ITEM_CODE' TEXT," + // 6: ItemCode
                "'SETITEMCODE' TEXT," + // 7: Setitemcode
                "'TAB_CODE' TEXT," + // 8: TabCode
                "'QTY' REAL," + // 9: Qty
                "'PRICE' REAL," + // 10: Price
                "'SETITEM_ADD_PRICE' REAL," + // 11: SetitemAddPrice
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
                "'HOLDTIME' INTEGER," + // 22: Holdtime
                "'SEAT_NO' INTEGER," + // 23: SeatNo
                "'CANCEL_SNO' INTEGER," + // 24: CancelSno
                "'CANCEL_REASON' TEXT," + // 25: CancelReason
                "'CANCEL_EMP' TEXT," + // 26: CancelEmp
                "'MOD_DATE' INTEGER," + // 27: ModDate
                "'MOD_EMP' TEXT," + // 28: ModEmp
                "'OPEN_ITEM_NAME' TEXT," + // 29: OpenItemName
                "'COUPON_NO' TEXT," + // 30: CouponNo
                "'ITEM_POS_CODE' TEXT," + // 31: ItemPosCode
                "'SERVICE_START_TIME' INTEGER);"); // 32: ServiceStartTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there makes execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'ORDER_ITEM'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, OrderItem entity) {
        // The statement is reused across entities. Clearing first makes any nullable field skipped
        // below read as NULL instead of keeping the previous entity's value.
        stmt.clearBindings();
 
        // The key is bound unconditionally, and Android's bindString rejects null with
        // IllegalArgumentException, so _id must be set before insert or update.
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
        // Bound without a null check because the fields are primitive int; bindLong widens them to
        // long.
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
 
        String TabCode = entity.getTabCode();
        if (TabCode != null) {
            stmt.bindString(9, TabCode);
        }
 
        // Nullable numeric fields are bound only when present. A null Qty leaves index 10 cleared,
        // so the column stores NULL rather than 0.
        Double Qty = entity.getQty();
        if (Qty != null) {
            stmt.bindDouble(10, Qty);
        }
 
        Double Price = entity.getPrice();
        if (Price != null) {
            stmt.bindDouble(11, Price);
        }
 
        Double SetitemAddPrice = entity.getSetitemAddPrice();
        if (SetitemAddPrice != null) {
            stmt.bindDouble(12, SetitemAddPrice);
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
 
        // A Date is stored as its epoch milliseconds. For example, a Date one second after the
        // epoch is written as 1000, and readEntity rebuilds it as new Date(1000).
        java.util.Date Holdtime = entity.getHoldtime();
        if (Holdtime != null) {
            stmt.bindLong(23, Holdtime.getTime());
        }
 
        // The Integer is auto-unboxed and widened for bindLong, which is reached only after the
        // null check.
        Integer SeatNo = entity.getSeatNo();
        if (SeatNo != null) {
            stmt.bindLong(24, SeatNo);
        }
 
        Integer CancelSno = entity.getCancelSno();
        if (CancelSno != null) {
            stmt.bindLong(25, CancelSno);
        }
 
        String CancelReason = entity.getCancelReason();
        if (CancelReason != null) {
            stmt.bindString(26, CancelReason);
        }
 
        String CancelEmp = entity.getCancelEmp();
        if (CancelEmp != null) {
            stmt.bindString(27, CancelEmp);
        }
 
        // Stored the same way as Holdtime, as epoch milliseconds at index 28.
        java.util.Date ModDate = entity.getModDate();
        if (ModDate != null) {
            stmt.bindLong(28, ModDate.getTime());
        }
 
        String ModEmp = entity.getModEmp();
        if (ModEmp != null) {
            stmt.bindString(29, ModEmp);
        }
 
        String OpenItemName = entity.getOpenItemName();
        if (OpenItemName != null) {
            stmt.bindString(30, OpenItemName);
        }
 
        String CouponNo = entity.getCouponNo();
        if (CouponNo != null) {
            stmt.bindString(31, CouponNo);
        }
 
        String ItemPosCode = entity.getItemPosCode();
        if (ItemPosCode != null) {
            stmt.bindString(32, ItemPosCode);
        }
 
        // This is the last column, at index 33, one past its ordinal 32.
        java.util.Date ServiceStartTime = entity.getServiceStartTime();
        if (ServiceStartTime != null) {
            stmt.bindLong(33, ServiceStartTime.getTime());
        }
    }

    @Override
    protected void attachEntity(OrderItem entity) {
        super.attachEntity(entity);
        // Runs the base attach first, then hands the entity this DAO's session, which is null for
        // an instance built without one.
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // offset lets this table's columns start part-way through a wider cursor row; the key is
        // always the first of them.
        return cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public OrderItem readEntity(Cursor cursor, int offset) {
        // Each nullable column is checked with isNull, so SQL NULL becomes Java null instead of 0,
        // an empty Date or a zero Integer. _id, Sno and SetitemSno are read directly.
        OrderItem entity = new OrderItem( //
            cursor.getString(offset + 0), // _id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // Hdate
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // Hno
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // PosCode
            cursor.getInt(offset + 4), // Sno
            cursor.getInt(offset + 5), // SetitemSno
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // ItemCode
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // Setitemcode
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // TabCode
            cursor.isNull(offset + 9) ? null : cursor.getDouble(offset + 9), // Qty
            cursor.isNull(offset + 10) ? null : cursor.getDouble(offset + 10), // Price
            cursor.isNull(offset + 11) ? null : cursor.getDouble(offset + 11), // SetitemAddPrice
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
            cursor.isNull(offset + 22) ? null : new java.util.Date(cursor.getLong(offset + 22)), // Holdtime
            cursor.isNull(offset + 23) ? null : cursor.getInt(offset + 23), // SeatNo
            cursor.isNull(offset + 24) ? null : cursor.getInt(offset + 24), // CancelSno
            cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25), // CancelReason
            cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26), // CancelEmp
            cursor.isNull(offset + 27) ? null : new java.util.Date(cursor.getLong(offset + 27)), // ModDate
            cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28), // ModEmp
            cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29), // OpenItemName
            cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30), // CouponNo
            cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31), // ItemPosCode
            cursor.isNull(offset + 32) ? null : new java.util.Date(cursor.getLong(offset + 32)) // ServiceStartTime
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, OrderItem entity, int offset) {
        // Same mapping as the constructor form, but it overwrites the fields of an existing
        // instance, as the base class does when refreshing.
        entity.set_id(cursor.getString(offset + 0));
        entity.setHdate(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setHno(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPosCode(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSno(cursor.getInt(offset + 4));
        entity.setSetitemSno(cursor.getInt(offset + 5));
        entity.setItemCode(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setSetitemcode(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setTabCode(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setQty(cursor.isNull(offset + 9) ? null : cursor.getDouble(offset + 9));
        entity.setPrice(cursor.isNull(offset + 10) ? null : cursor.getDouble(offset + 10));
        entity.setSetitemAddPrice(cursor.isNull(offset + 11) ? null : cursor.getDouble(offset + 11));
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
        // The stored long is turned back into a Date, so 1000 becomes new Date(1000); a NULL
        // column gives a null Holdtime.
        entity.setHoldtime(cursor.isNull(offset + 22) ? null : new java.util.Date(cursor.getLong(offset + 22)));
        // getInt returns a primitive, which is boxed into the Integer only when the column is not
        // NULL.
        entity.setSeatNo(cursor.isNull(offset + 23) ? null : cursor.getInt(offset + 23));
        entity.setCancelSno(cursor.isNull(offset + 24) ? null : cursor.getInt(offset + 24));
        entity.setCancelReason(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        entity.setCancelEmp(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
        entity.setModDate(cursor.isNull(offset + 27) ? null : new java.util.Date(cursor.getLong(offset + 27)));
        entity.setModEmp(cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28));
        entity.setOpenItemName(cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29));
        entity.setCouponNo(cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30));
        entity.setItemPosCode(cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31));
        entity.setServiceStartTime(cursor.isNull(offset + 32) ? null : new java.util.Date(cursor.getLong(offset + 32)));
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(OrderItem entity, long rowId) {
        // The key is the caller-supplied text _id, so the SQLite rowId from the insert is ignored
        // and the entity's own id is returned.
        return entity.get_id();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(OrderItem entity) {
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
        // Returning true lets the base class update and refresh rows of this table in place.
        return true;
    }
    
    /** Internal query to resolve the "cancelEmpOrderItems" to-many relationship of Emp. */
    public List<OrderItem> _queryEmp_CancelEmpOrderItems(String CancelEmp) {
        // The lock guards only the lazy build, so two threads cannot both build and assign the
        // shared query. Binding happens afterwards, on a per-thread instance.
        synchronized (this) {
            if (emp_CancelEmpOrderItemsQuery == null) {
                QueryBuilder<OrderItem> queryBuilder = queryBuilder();
                // eq(null) creates a placeholder that becomes parameter 0, which setParameter
                // fills below.
                queryBuilder.where(Properties.CancelEmp.eq(null));
                // Every returned row has the same CANCEL_EMP, so this ordering does not decide the
                // order among them.
                queryBuilder.orderRaw("CANCEL_EMP ASC");
                emp_CancelEmpOrderItemsQuery = queryBuilder.build();
            }
        }
        // forCurrentThread returns this thread's own instance, so setting the parameter does not
        // affect a concurrent call on another thread.
        Query<OrderItem> query = emp_CancelEmpOrderItemsQuery.forCurrentThread();
        query.setParameter(0, CancelEmp);
        return query.list();
    }

    /** Internal query to resolve the "orderItems" to-many relationship of OrderH. */
    public List<OrderItem> _queryOrderH_OrderItems(String Hdate, String Hno, String PosCode) {
        // Same lazy, locked build as the query above, but with its own cached field.
        synchronized (this) {
            if (orderH_OrderItemsQuery == null) {
                QueryBuilder<OrderItem> queryBuilder = queryBuilder();
                // The three conditions become parameters 0, 1 and 2 in the order of these where
                // calls, and the setParameter calls below must use that order.
                queryBuilder.where(Properties.Hdate.eq(null));
                queryBuilder.where(Properties.Hno.eq(null));
                queryBuilder.where(Properties.PosCode.eq(null));
                // HDATE, HNO and POS_CODE are fixed by the conditions, so rows effectively sort by
                // SNO, then SETITEM_SNO. For example, (1,0), (1,2), (2,0).
                queryBuilder.orderRaw("HDATE ASC,HNO ASC,POS_CODE ASC,SNO ASC,SETITEM_SNO ASC");
                orderH_OrderItemsQuery = queryBuilder.build();
            }
        }
        // Parameters are set on this thread's own instance of the cached query.
        Query<OrderItem> query = orderH_OrderItemsQuery.forCurrentThread();
        query.setParameter(0, Hdate);
        query.setParameter(1, Hno);
        query.setParameter(2, PosCode);
        // Loads every row matching all three values into a list; with no match the list is empty.
        return query.list();
    }

    /** Internal query to resolve the "orderItems" to-many relationship of Pos. */
    public List<OrderItem> _queryPos_OrderItems(String PosCode) {
        // Same lazy, locked build, cached separately in pos_OrderItemsQuery.
        synchronized (this) {
            if (pos_OrderItemsQuery == null) {
                QueryBuilder<OrderItem> queryBuilder = queryBuilder();
                // The single placeholder becomes parameter 0, bound to PosCode below.
                queryBuilder.where(Properties.PosCode.eq(null));
                // Every returned row shares the same POS_CODE, so this ordering leaves the order
                // among them unspecified.
                queryBuilder.orderRaw("POS_CODE ASC");
                pos_OrderItemsQuery = queryBuilder.build();
            }
        }
        // Parameters are set on this thread's own instance of the cached query, so concurrent
        // callers do not overwrite each other's PosCode.
        Query<OrderItem> query = pos_OrderItemsQuery.forCurrentThread();
        query.setParameter(0, PosCode);
        // Returns every row with the given PosCode, or an empty list when there is none.
        return query.list();
    }

}
