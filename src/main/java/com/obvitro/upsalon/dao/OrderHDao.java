/*
 * Maps OrderH order headers to the ORDER_H SQLite table through greenDAO's AbstractDao, keyed by
 * the text _id. Each Properties ordinal is the column's position in createTable and its cursor
 * offset in readEntity, while bindValues uses that ordinal plus one because statement bindings
 * count from 1. Besides TEXT and REAL columns, three Boolean flags are stored as INTEGER 1 or 0
 * and two dates as INTEGER epoch milliseconds, with each conversion done in both directions here.
 * The three _query methods list the headers whose OrderEmp, ServingEmp or TabCode equals a given
 * value. Each of them builds its query once and then runs it through a per-thread copy.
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
 * DAO for table "ORDER_H".
*/
public class OrderHDao extends AbstractDao<OrderH, String> {

    public static final String TABLENAME = "ORDER_H";

    /**
     * Properties of entity OrderH.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Primary key and the only property flagged true; ordinal 0 is the offset readKey reads.
         */
        public final static Property _id = new Property(0, String.class, "_id", true, "_ID");
        public final static Property Hdate = new Property(1, String.class, "Hdate", false, "HDATE");
        public final static Property Hno = new Property(2, String.class, "Hno", false, "HNO");
        public final static Property PosCode = new Property(3, String.class, "PosCode", false, "POS_CODE");
        public final static Property TabCode = new Property(4, String.class, "TabCode", false, "TAB_CODE");
        public final static Property BusiSection = new Property(5, String.class, "BusiSection", false, "BUSI_SECTION");
        public final static Property CustomerCode = new Property(6, String.class, "CustomerCode", false, "CUSTOMER_CODE");
        public final static Property CustomerCardnum = new Property(7, String.class, "CustomerCardnum", false, "CUSTOMER_CARDNUM");
        public final static Property CustomerName = new Property(8, String.class, "CustomerName", false, "CUSTOMER_NAME");
        /**
         * Integer rather than int, so this count may be null, unlike the primitive Sno in
         * OrderCharge.
         */
        public final static Property Customercnt = new Property(9, Integer.class, "Customercnt", false, "CUSTOMERCNT");
        /**
         * Prices, amounts, taxes and totals are nullable Doubles stored in REAL columns.
         */
        public final static Property Sprice = new Property(10, Double.class, "Sprice", false, "SPRICE");
        public final static Property Amt = new Property(11, Double.class, "Amt", false, "AMT");
        public final static Property Tax0 = new Property(12, Double.class, "Tax0", false, "TAX0");
        public final static Property Tax1 = new Property(13, Double.class, "Tax1", false, "TAX1");
        public final static Property Tax2 = new Property(14, Double.class, "Tax2", false, "TAX2");
        public final static Property DiscountTamt = new Property(15, Double.class, "DiscountTamt", false, "DISCOUNT_TAMT");
        public final static Property Tamt = new Property(16, Double.class, "Tamt", false, "TAMT");
        /**
         * Boolean properties map to INTEGER columns holding 1 for true and 0 for false, and null
         * stays NULL.
         */
        public final static Property NotaxFlag = new Property(17, Boolean.class, "NotaxFlag", false, "NOTAX_FLAG");
        public final static Property NotaxReason = new Property(18, String.class, "NotaxReason", false, "NOTAX_REASON");
        public final static Property Pretip = new Property(19, Double.class, "Pretip", false, "PRETIP");
        public final static Property PretipTax0 = new Property(20, Double.class, "PretipTax0", false, "PRETIP_TAX0");
        public final static Property PretipTax1 = new Property(21, Double.class, "PretipTax1", false, "PRETIP_TAX1");
        public final static Property PretipTax2 = new Property(22, Double.class, "PretipTax2", false, "PRETIP_TAX2");
        public final static Property ChargeTamt = new Property(23, Double.class, "ChargeTamt", false, "CHARGE_TAMT");
        public final static Property ChargeTax = new Property(24, Double.class, "ChargeTax", false, "CHARGE_TAX");
        public final static Property HoldFlag = new Property(25, Boolean.class, "HoldFlag", false, "HOLD_FLAG");
        public final static Property ServingEmp = new Property(26, String.class, "ServingEmp", false, "SERVING_EMP");
        public final static Property OrderEmp = new Property(27, String.class, "OrderEmp", false, "ORDER_EMP");
        /**
         * Date properties map to INTEGER columns holding Date.getTime() milliseconds.
         */
        public final static Property RegDate = new Property(28, java.util.Date.class, "RegDate", false, "REG_DATE");
        public final static Property ModDate = new Property(29, java.util.Date.class, "ModDate", false, "MOD_DATE");
        public final static Property Memo = new Property(30, String.class, "Memo", false, "MEMO");
        public final static Property Debt = new Property(31, Double.class, "Debt", false, "DEBT");
        public final static Property DebtTax = new Property(32, Double.class, "DebtTax", false, "DEBT_TAX");
        public final static Property DebtDiscount = new Property(33, Double.class, "DebtDiscount", false, "DEBT_DISCOUNT");
        public final static Property StaffBankFlag = new Property(34, Boolean.class, "StaffBankFlag", false, "STAFF_BANK_FLAG");
    };

    /**
     * Null when the single-argument constructor is used, in which case attachEntity passes null to
     * each entity.
     */
    private DaoSession daoSession;

    /**
     * The three cached relation queries are built on first use and then reused, with creation done
     * under this DAO's lock.
     */
    private Query<OrderH> emp_OrderEmpOrderHsQuery;
    private Query<OrderH> emp_ServingEmpOrderHsQuery;
    private Query<OrderH> tab_OrderHsQuery;

    public OrderHDao(DaoConfig config) {
        super(config);
    }
    
    public OrderHDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true this yields CREATE TABLE IF NOT EXISTS, so a second call on an
        // existing table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only _ID carries NOT NULL, so every other column may hold NULL, matching the boxed types
        // in Properties. The order of columns must stay aligned with the Properties ordinals, the
        // bindValues indexes and the readEntity offsets; a column added in one place but not the
        // others shifts every later value.
        db.execSQL("CREATE TABLE " + constraint + "'ORDER_H' (" + //
                "'_ID' TEXT PRIMARY KEY NOT NULL ," + // 0: _id
                "'HDATE' TEXT," + // 1: Hdate
                "'HNO' TEXT," + // 2: Hno
                "'POS_CODE' TEXT," + // 3: PosCode
                "'TAB_CODE' TEXT," + // 4: TabCode
                "'BUSI_SECTION' TEXT," + // 5: BusiSection
                "'CUSTOMER_CODE' TEXT," + // 6: CustomerCode
                "'CUSTOMER_CARDNUM' TEXT," + // 7: CustomerCardnum
                "'CUSTOMER_NAME' TEXT," + // 8: CustomerName
                "'CUSTOMERCNT' INTEGER," + // 9: Customercnt
                "'SPRICE' REAL," + // 10: Sprice
                "'AMT' REAL," + // 11: Amt
                "'TAX0' REAL," + // 12: Tax0
                "'TAX1' REAL," + // 13: Tax1
                "'TAX2' REAL," + // 14: Tax2
                "'DISCOUNT_TAMT' REAL," + // 15: DiscountTamt
                "'TAMT' REAL," + // 16: Tamt
                "'NOTAX_FLAG' INTEGER," + // 17: NotaxFlag
                "'NOTAX_REASON' TEXT," + // 18: NotaxReason
                "'PRETIP' REAL," + // 19: Pretip
                "'PRETIP_TAX0' REAL," + // 20: PretipTax0
                "'PRETIP_TAX1' REAL," + // 21: PretipTax1
                "'PRETIP_TAX2' REAL," + // 22: PretipTax2
                "'CHARGE_TAMT' REAL," + // 23: ChargeTamt
                "'CHARGE_TAX' REAL," + // 24: ChargeTax
                "'HOLD_FLAG' INTEGER," + // 25: HoldFlag
                "'SERVING_EMP' TEXT," + // 26: ServingEmp
                "'ORDER_EMP' TEXT," + // 27: OrderEmp
                "'REG_DATE' INTEGER," + // 28: RegDate
                "'MOD_DATE' INTEGER," + // 29: ModDate
                "'MEMO' TEXT," + // 30: Memo
                "'DEBT' REAL," + // 31: Debt
                "'DEBT_TAX' REAL," + // 32: DebtTax
                "'DEBT_DISCOUNT' REAL," + // 33: DebtDiscount
                "'STAFF_BANK_FLAG' INTEGER);"); // 34: StaffBankFlag
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // Without ifExists, dropping a table that is not there raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'ORDER_H'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, OrderH entity) {
        // The statement is reused between rows, so earlier bindings are cleared; any null field
        // below is then left unbound and written as NULL rather than as the previous row's value.
        stmt.clearBindings();
 
        // No null check: Android's bindString rejects null, so a header without an _id fails at
        // this point.
        stmt.bindString(1, entity.get_id());
 
        // Each nullable field is bound only when present, and the index is always the Properties
        // ordinal plus one, here 1 plus 1 for Hdate.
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
 
        String TabCode = entity.getTabCode();
        if (TabCode != null) {
            stmt.bindString(5, TabCode);
        }
 
        String BusiSection = entity.getBusiSection();
        if (BusiSection != null) {
            stmt.bindString(6, BusiSection);
        }
 
        String CustomerCode = entity.getCustomerCode();
        if (CustomerCode != null) {
            stmt.bindString(7, CustomerCode);
        }
 
        String CustomerCardnum = entity.getCustomerCardnum();
        if (CustomerCardnum != null) {
            stmt.bindString(8, CustomerCardnum);
        }
 
        String CustomerName = entity.getCustomerName();
        if (CustomerName != null) {
            stmt.bindString(9, CustomerName);
        }
 
        Integer Customercnt = entity.getCustomercnt();
        // Unboxed only after the null check; bindLong widens the int to a long.
        if (Customercnt != null) {
            stmt.bindLong(10, Customercnt);
        }
 
        Double Sprice = entity.getSprice();
        if (Sprice != null) {
            stmt.bindDouble(11, Sprice);
        }
 
        Double Amt = entity.getAmt();
        if (Amt != null) {
            stmt.bindDouble(12, Amt);
        }
 
        Double Tax0 = entity.getTax0();
        if (Tax0 != null) {
            stmt.bindDouble(13, Tax0);
        }
 
        Double Tax1 = entity.getTax1();
        if (Tax1 != null) {
            stmt.bindDouble(14, Tax1);
        }
 
        Double Tax2 = entity.getTax2();
        if (Tax2 != null) {
            stmt.bindDouble(15, Tax2);
        }
 
        Double DiscountTamt = entity.getDiscountTamt();
        if (DiscountTamt != null) {
            stmt.bindDouble(16, DiscountTamt);
        }
 
        Double Tamt = entity.getTamt();
        if (Tamt != null) {
            stmt.bindDouble(17, Tamt);
        }
 
        Boolean NotaxFlag = entity.getNotaxFlag();
        if (NotaxFlag != null) {
            // true is stored as 1 and false as 0; readEntity turns any nonzero value back into
            // true.
            stmt.bindLong(18, NotaxFlag ? 1L: 0L);
        }
 
        String NotaxReason = entity.getNotaxReason();
        if (NotaxReason != null) {
            stmt.bindString(19, NotaxReason);
        }
 
        Double Pretip = entity.getPretip();
        if (Pretip != null) {
            stmt.bindDouble(20, Pretip);
        }
 
        Double PretipTax0 = entity.getPretipTax0();
        if (PretipTax0 != null) {
            stmt.bindDouble(21, PretipTax0);
        }
 
        Double PretipTax1 = entity.getPretipTax1();
        if (PretipTax1 != null) {
            stmt.bindDouble(22, PretipTax1);
        }
 
        Double PretipTax2 = entity.getPretipTax2();
        if (PretipTax2 != null) {
            stmt.bindDouble(23, PretipTax2);
        }
 
        Double ChargeTamt = entity.getChargeTamt();
        if (ChargeTamt != null) {
            stmt.bindDouble(24, ChargeTamt);
        }
 
        Double ChargeTax = entity.getChargeTax();
        if (ChargeTax != null) {
            stmt.bindDouble(25, ChargeTax);
        }
 
        Boolean HoldFlag = entity.getHoldFlag();
        if (HoldFlag != null) {
            // Same 1/0 encoding as NotaxFlag.
            stmt.bindLong(26, HoldFlag ? 1L: 0L);
        }
 
        String ServingEmp = entity.getServingEmp();
        if (ServingEmp != null) {
            stmt.bindString(27, ServingEmp);
        }
 
        String OrderEmp = entity.getOrderEmp();
        if (OrderEmp != null) {
            stmt.bindString(28, OrderEmp);
        }
 
        java.util.Date RegDate = entity.getRegDate();
        if (RegDate != null) {
            // Stored as milliseconds since the epoch; readEntity rebuilds the Date with new
            // Date(long), so the value round-trips at millisecond precision.
            stmt.bindLong(29, RegDate.getTime());
        }
 
        java.util.Date ModDate = entity.getModDate();
        if (ModDate != null) {
            // Same millisecond encoding as RegDate.
            stmt.bindLong(30, ModDate.getTime());
        }
 
        String Memo = entity.getMemo();
        if (Memo != null) {
            stmt.bindString(31, Memo);
        }
 
        Double Debt = entity.getDebt();
        if (Debt != null) {
            stmt.bindDouble(32, Debt);
        }
 
        Double DebtTax = entity.getDebtTax();
        if (DebtTax != null) {
            stmt.bindDouble(33, DebtTax);
        }
 
        Double DebtDiscount = entity.getDebtDiscount();
        if (DebtDiscount != null) {
            stmt.bindDouble(34, DebtDiscount);
        }
 
        Boolean StaffBankFlag = entity.getStaffBankFlag();
        if (StaffBankFlag != null) {
            // Bind index 35 is ordinal 34 plus one, the last column in createTable.
            stmt.bindLong(35, StaffBankFlag ? 1L: 0L);
        }
    }

    @Override
    protected void attachEntity(OrderH entity) {
        // The base registration happens first; the entity then receives this DAO's session, which
        // is null if the one-argument constructor was used.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // Offset 0 is the _ID column; offset is where this entity's columns start within the
        // cursor row.
        return cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public OrderH readEntity(Cursor cursor, int offset) {
        // Arguments are passed positionally, so their order must match OrderH's constructor. Each
        // nullable column is tested with isNull first because getDouble, getInt and getLong cannot
        // return null. Flags are read with getShort and compared with 0, so 0 gives false and 1 or
        // any other nonzero value gives true. Dates are rebuilt from their long millisecond value.
        // _id is read without a test because its column is NOT NULL.
        OrderH entity = new OrderH( //
            cursor.getString(offset + 0), // _id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // Hdate
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // Hno
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // PosCode
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // TabCode
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // BusiSection
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // CustomerCode
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // CustomerCardnum
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // CustomerName
            cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9), // Customercnt
            cursor.isNull(offset + 10) ? null : cursor.getDouble(offset + 10), // Sprice
            cursor.isNull(offset + 11) ? null : cursor.getDouble(offset + 11), // Amt
            cursor.isNull(offset + 12) ? null : cursor.getDouble(offset + 12), // Tax0
            cursor.isNull(offset + 13) ? null : cursor.getDouble(offset + 13), // Tax1
            cursor.isNull(offset + 14) ? null : cursor.getDouble(offset + 14), // Tax2
            cursor.isNull(offset + 15) ? null : cursor.getDouble(offset + 15), // DiscountTamt
            cursor.isNull(offset + 16) ? null : cursor.getDouble(offset + 16), // Tamt
            cursor.isNull(offset + 17) ? null : cursor.getShort(offset + 17) != 0, // NotaxFlag
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // NotaxReason
            cursor.isNull(offset + 19) ? null : cursor.getDouble(offset + 19), // Pretip
            cursor.isNull(offset + 20) ? null : cursor.getDouble(offset + 20), // PretipTax0
            cursor.isNull(offset + 21) ? null : cursor.getDouble(offset + 21), // PretipTax1
            cursor.isNull(offset + 22) ? null : cursor.getDouble(offset + 22), // PretipTax2
            cursor.isNull(offset + 23) ? null : cursor.getDouble(offset + 23), // ChargeTamt
            cursor.isNull(offset + 24) ? null : cursor.getDouble(offset + 24), // ChargeTax
            cursor.isNull(offset + 25) ? null : cursor.getShort(offset + 25) != 0, // HoldFlag
            cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26), // ServingEmp
            cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27), // OrderEmp
            cursor.isNull(offset + 28) ? null : new java.util.Date(cursor.getLong(offset + 28)), // RegDate
            cursor.isNull(offset + 29) ? null : new java.util.Date(cursor.getLong(offset + 29)), // ModDate
            cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30), // Memo
            cursor.isNull(offset + 31) ? null : cursor.getDouble(offset + 31), // Debt
            cursor.isNull(offset + 32) ? null : cursor.getDouble(offset + 32), // DebtTax
            cursor.isNull(offset + 33) ? null : cursor.getDouble(offset + 33), // DebtDiscount
            cursor.isNull(offset + 34) ? null : cursor.getShort(offset + 34) != 0 // StaffBankFlag
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, OrderH entity, int offset) {
        // Overwrites every field of an existing instance, as a refresh does, using the same
        // offsets and conversions as the constructing variant.
        entity.set_id(cursor.getString(offset + 0));
        entity.setHdate(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setHno(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPosCode(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setTabCode(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setBusiSection(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setCustomerCode(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setCustomerCardnum(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setCustomerName(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        // getInt is reached only when the column is not NULL, so a missing count stays null
        // instead of becoming 0.
        entity.setCustomercnt(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setSprice(cursor.isNull(offset + 10) ? null : cursor.getDouble(offset + 10));
        entity.setAmt(cursor.isNull(offset + 11) ? null : cursor.getDouble(offset + 11));
        entity.setTax0(cursor.isNull(offset + 12) ? null : cursor.getDouble(offset + 12));
        entity.setTax1(cursor.isNull(offset + 13) ? null : cursor.getDouble(offset + 13));
        entity.setTax2(cursor.isNull(offset + 14) ? null : cursor.getDouble(offset + 14));
        entity.setDiscountTamt(cursor.isNull(offset + 15) ? null : cursor.getDouble(offset + 15));
        entity.setTamt(cursor.isNull(offset + 16) ? null : cursor.getDouble(offset + 16));
        // A stored 1 yields true, 0 yields false, and NULL yields null.
        entity.setNotaxFlag(cursor.isNull(offset + 17) ? null : cursor.getShort(offset + 17) != 0);
        entity.setNotaxReason(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setPretip(cursor.isNull(offset + 19) ? null : cursor.getDouble(offset + 19));
        entity.setPretipTax0(cursor.isNull(offset + 20) ? null : cursor.getDouble(offset + 20));
        entity.setPretipTax1(cursor.isNull(offset + 21) ? null : cursor.getDouble(offset + 21));
        entity.setPretipTax2(cursor.isNull(offset + 22) ? null : cursor.getDouble(offset + 22));
        entity.setChargeTamt(cursor.isNull(offset + 23) ? null : cursor.getDouble(offset + 23));
        entity.setChargeTax(cursor.isNull(offset + 24) ? null : cursor.getDouble(offset + 24));
        entity.setHoldFlag(cursor.isNull(offset + 25) ? null : cursor.getShort(offset + 25) != 0);
        entity.setServingEmp(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
        entity.setOrderEmp(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
        // A stored 0 becomes the epoch instant, not null; only SQL NULL yields null.
        entity.setRegDate(cursor.isNull(offset + 28) ? null : new java.util.Date(cursor.getLong(offset + 28)));
        entity.setModDate(cursor.isNull(offset + 29) ? null : new java.util.Date(cursor.getLong(offset + 29)));
        entity.setMemo(cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30));
        entity.setDebt(cursor.isNull(offset + 31) ? null : cursor.getDouble(offset + 31));
        entity.setDebtTax(cursor.isNull(offset + 32) ? null : cursor.getDouble(offset + 32));
        entity.setDebtDiscount(cursor.isNull(offset + 33) ? null : cursor.getDouble(offset + 33));
        // Offset 34 is the last column; it is decoded the same way as NotaxFlag and HoldFlag.
        entity.setStaffBankFlag(cursor.isNull(offset + 34) ? null : cursor.getShort(offset + 34) != 0);
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(OrderH entity, long rowId) {
        // The key is the entity's own text id, so the rowId SQLite returns after insert is not
        // used.
        return entity.get_id();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(OrderH entity) {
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
        // Returning true lets the base class run update and refresh for this table.
        return true;
    }
    
    /** Internal query to resolve the "orderEmpOrderHs" to-many relationship of Emp. */
    public List<OrderH> _queryEmp_OrderEmpOrderHs(String OrderEmp) {
        // Taking this DAO's lock keeps two threads from both building the query on their first
        // call; afterwards the cached instance is reused.
        synchronized (this) {
            if (emp_OrderEmpOrderHsQuery == null) {
                QueryBuilder<OrderH> queryBuilder = queryBuilder();
                // eq(null) sets only a placeholder; setParameter(0, ...) below supplies the real
                // OrderEmp value.
                queryBuilder.where(Properties.OrderEmp.eq(null));
                // Every returned row shares the same ORDER_EMP value, so this clause does not set
                // the order of rows relative to one another.
                queryBuilder.orderRaw("ORDER_EMP ASC");
                emp_OrderEmpOrderHsQuery = queryBuilder.build();
            }
        }
        // forCurrentThread returns a query instance for the calling thread, so setting its
        // parameter does not disturb another thread running the same query.
        Query<OrderH> query = emp_OrderEmpOrderHsQuery.forCurrentThread();
        query.setParameter(0, OrderEmp);
        // list() runs the query and loads every matching header into the returned list at once.
        return query.list();
    }

    /** Internal query to resolve the "servingEmpOrderHs" to-many relationship of Emp. */
    public List<OrderH> _queryEmp_ServingEmpOrderHs(String ServingEmp) {
        synchronized (this) {
            if (emp_ServingEmpOrderHsQuery == null) {
                QueryBuilder<OrderH> queryBuilder = queryBuilder();
                // Same placeholder pattern as the OrderEmp query, applied to the SERVING_EMP
                // column.
                queryBuilder.where(Properties.ServingEmp.eq(null));
                // Every row shares the filtered SERVING_EMP value, so this sort does not fix their
                // relative order.
                queryBuilder.orderRaw("SERVING_EMP ASC");
                emp_ServingEmpOrderHsQuery = queryBuilder.build();
            }
        }
        Query<OrderH> query = emp_ServingEmpOrderHsQuery.forCurrentThread();
        // Parameter 0 is the only one, matching the single where condition.
        query.setParameter(0, ServingEmp);
        return query.list();
    }

    /** Internal query to resolve the "orderHs" to-many relationship of Tab. */
    public List<OrderH> _queryTab_OrderHs(String TabCode) {
        synchronized (this) {
            if (tab_OrderHsQuery == null) {
                QueryBuilder<OrderH> queryBuilder = queryBuilder();
                // Placeholder again; parameter 0 below binds the requested TabCode.
                queryBuilder.where(Properties.TabCode.eq(null));
                // Every row ties on TAB_CODE, so this clause does not fix the row order.
                queryBuilder.orderRaw("TAB_CODE ASC");
                tab_OrderHsQuery = queryBuilder.build();
            }
        }
        // Per-thread copy, as in the two employee queries above, before the one parameter is set.
        Query<OrderH> query = tab_OrderHsQuery.forCurrentThread();
        query.setParameter(0, TabCode);
        return query.list();
    }

}
