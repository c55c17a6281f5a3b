/*
 * Maps SaleH objects to rows of the SQLite table SALE_H through greenDAO's AbstractDao, which
 * calls the overridden hooks here whenever it writes, reads, keys or attaches an entity.
 * createTable and dropTable manage the table schema; bindValues writes an entity's fields into an
 * insert or update statement; the two readEntity methods turn a cursor row back into an entity.
 * The column order in Properties, in the CREATE TABLE text, in the bind positions and in the
 * cursor offsets must stay identical, because every mapping step works by position, not by name.
 * Rows are keyed by the entity's own text _id. Three lazily built, cached queries fetch the sale
 * rows that belong to one order employee, one serving employee or one tab.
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
 * DAO for table "SALE_H".
*/
public class SaleHDao extends AbstractDao<SaleH, String> {

    /**
     * Table name exposed to greenDAO; the SQL strings in createTable and dropTable spell 'SALE_H'
     * out separately, so a rename must change all three places.
     */
    public static final String TABLENAME = "SALE_H";

    /**
     * Properties of entity SaleH.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The first Property argument is the column ordinal, which is also the cursor offset used
         * in readEntity and one less than the bind position used in bindValues. Only _id passes
         * true, marking it as the primary key.
         */
        public final static Property _id = new Property(0, String.class, "_id", true, "_ID");
        public final static Property Hdate = new Property(1, String.class, "Hdate", false, "HDATE");
        public final static Property PosCode = new Property(2, String.class, "PosCode", false, "POS_CODE");
        public final static Property Salenum = new Property(3, String.class, "Salenum", false, "SALENUM");
        public final static Property CheckLink = new Property(4, String.class, "CheckLink", false, "CHECK_LINK");
        public final static Property TabCode = new Property(5, String.class, "TabCode", false, "TAB_CODE");
        public final static Property BusiSection = new Property(6, String.class, "BusiSection", false, "BUSI_SECTION");
        public final static Property CustomerCode = new Property(7, String.class, "CustomerCode", false, "CUSTOMER_CODE");
        public final static Property CustomerCardnum = new Property(8, String.class, "CustomerCardnum", false, "CUSTOMER_CARDNUM");
        public final static Property CustomerName = new Property(9, String.class, "CustomerName", false, "CUSTOMER_NAME");
        /**
         * Integer property stored in an INTEGER column; read back with getInt, so values must fit
         * a Java int.
         */
        public final static Property Customercnt = new Property(10, Integer.class, "Customercnt", false, "CUSTOMERCNT");
        public final static Property Sprice = new Property(11, Double.class, "Sprice", false, "SPRICE");
        public final static Property Amt = new Property(12, Double.class, "Amt", false, "AMT");
        public final static Property Tax0 = new Property(13, Double.class, "Tax0", false, "TAX0");
        public final static Property Tax1 = new Property(14, Double.class, "Tax1", false, "TAX1");
        public final static Property Tax2 = new Property(15, Double.class, "Tax2", false, "TAX2");
        public final static Property DiscountTamt = new Property(16, Double.class, "DiscountTamt", false, "DISCOUNT_TAMT");
        public final static Property Tamt = new Property(17, Double.class, "Tamt", false, "TAMT");
        /**
         * Boolean property stored as INTEGER 0 or 1, since SQLite has no boolean type.
         */
        public final static Property NotaxFlag = new Property(18, Boolean.class, "NotaxFlag", false, "NOTAX_FLAG");
        public final static Property NotaxReason = new Property(19, String.class, "NotaxReason", false, "NOTAX_REASON");
        public final static Property TipTamt = new Property(20, Double.class, "TipTamt", false, "TIP_TAMT");
        public final static Property Pretip = new Property(21, Double.class, "Pretip", false, "PRETIP");
        public final static Property PretipTax0 = new Property(22, Double.class, "PretipTax0", false, "PRETIP_TAX0");
        public final static Property PretipTax1 = new Property(23, Double.class, "PretipTax1", false, "PRETIP_TAX1");
        public final static Property PretipTax2 = new Property(24, Double.class, "PretipTax2", false, "PRETIP_TAX2");
        public final static Property ChargeTamt = new Property(25, Double.class, "ChargeTamt", false, "CHARGE_TAMT");
        public final static Property ChargeTax = new Property(26, Double.class, "ChargeTax", false, "CHARGE_TAX");
        public final static Property ServingEmp = new Property(27, String.class, "ServingEmp", false, "SERVING_EMP");
        public final static Property OrderEmp = new Property(28, String.class, "OrderEmp", false, "ORDER_EMP");
        public final static Property CancelLink = new Property(29, String.class, "CancelLink", false, "CANCEL_LINK");
        public final static Property CancelReason = new Property(30, String.class, "CancelReason", false, "CANCEL_REASON");
        public final static Property CancelType = new Property(31, String.class, "CancelType", false, "CANCEL_TYPE");
        public final static Property CancelEmp = new Property(32, String.class, "CancelEmp", false, "CANCEL_EMP");
        public final static Property EndcloseType = new Property(33, String.class, "EndcloseType", false, "ENDCLOSE_TYPE");
        /**
         * Date properties are stored as INTEGER milliseconds from Date.getTime and rebuilt with
         * new Date(millis).
         */
        public final static Property RegDate = new Property(34, java.util.Date.class, "RegDate", false, "REG_DATE");
        public final static Property ModDate = new Property(35, java.util.Date.class, "ModDate", false, "MOD_DATE");
        public final static Property Memo = new Property(36, String.class, "Memo", false, "MEMO");
        public final static Property Debt = new Property(37, Double.class, "Debt", false, "DEBT");
        public final static Property DebtTax = new Property(38, Double.class, "DebtTax", false, "DEBT_TAX");
        public final static Property DebtDiscount = new Property(39, Double.class, "DebtDiscount", false, "DEBT_DISCOUNT");
        public final static Property StaffBankFlag = new Property(40, Boolean.class, "StaffBankFlag", false, "STAFF_BANK_FLAG");
        /**
         * Highest ordinal is 41, so the table has 42 columns and the last bind position in
         * bindValues is 42.
         */
        public final static Property Sd = new Property(41, String.class, "Sd", false, "SD");
    };

    /**
     * Session handed to every entity this DAO attaches; it stays null when the one-argument
     * constructor is used.
     */
    private DaoSession daoSession;

    /**
     * Cached relation queries, null until their resolver method first runs, then built once under
     * the DAO's lock and reused.
     */
    private Query<SaleH> emp_OrderEmpSaleHsQuery;
    private Query<SaleH> emp_ServingEmpSaleHsQuery;
    private Query<SaleH> tab_SaleHsQuery;

    /**
     * Without a session, attachEntity later gives entities a null session.
     */
    public SaleHDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Keeps its own reference to the session so attachEntity can pass it on to each entity.
     */
    public SaleHDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS 'SALE_H' (...),
        // so calling it when the table already exists does nothing instead of raising an SQL
        // error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _ID is a TEXT primary key, so SQLite does not make it an alias of the rowid; the
        // application must always supply the key value itself.
        db.execSQL("CREATE TABLE " + constraint + "'SALE_H' (" + //
                "'_ID' TEXT PRIMARY KEY NOT NULL ," + // 0: _id
                "'HDATE' TEXT," + // 1: Hdate
                "'POS_CODE' TEXT," + // 2: PosCode
                "'SALENUM' TEXT," + // 3: Salenum
                "'CHECK_LINK' TEXT," + // 4: CheckLink
                "'TAB_CODE' TEXT," + // 5: TabCode
                "'BUSI_SECTION' TEXT," + // 6: BusiSection
                "'CUSTOMER_CODE' TEXT," + // 7: CustomerCode
                "'CUSTOMER_CARDNUM' TEXT," + // 8: CustomerCardnum
                "'CUSTOMER_NAME' TEXT," + // 9: CustomerName
                "'CUSTOMERCNT' INTEGER," + // 10: Customercnt
                "'SPRICE' REAL," + // 11: Sprice
                "'AMT' REAL," + // 12: Amt
                "'TAX0' REAL," + // 13: Tax0
                "'TAX1' REAL," + // 14: Tax1
                "'TAX2' REAL," + // 15: Tax2
                "'DISCOUNT_TAMT' REAL," + // 16: DiscountTamt
                "'TAMT' REAL," + // 17: Tamt
                "'NOTAX_FLAG' INTEGER," + // 18: NotaxFlag
                "'NOTAX_REASON' TEXT," + // 19: NotaxReason
                "'TIP_TAMT' REAL," + // 20: TipTamt
                "'PRETIP' REAL," + // 21: Pretip
                "'PRETIP_TAX0' REAL," + // 22: PretipTax0
                "'PRETIP_TAX1' REAL," + // 23: PretipTax1
                "'PRETIP_TAX2' REAL," + // 24: PretipTax2
                "'CHARGE_TAMT' REAL," + // 25: ChargeTamt
                "'CHARGE_TAX' REAL," + // 26: ChargeTax
                "'SERVING_EMP' TEXT," + // 27: ServingEmp
                "'ORDER_EMP' TEXT," + // 28: OrderEmp
                "'CANCEL_LINK' TEXT," + // 29: CancelLink
                "'CANCEL_REASON' TEXT," + // 30: CancelReason
                "'CANCEL_TYPE' TEXT," + // 31: CancelType
                "'CANCEL_EMP' TEXT," + // 32: CancelEmp
                "'ENDCLOSE_TYPE' TEXT," + // 33: EndcloseType
                "'REG_DATE' INTEGER," + // 34: RegDate
                "'MOD_DATE' INTEGER," + // 35: ModDate
                "'MEMO' TEXT," + // 36: Memo
                "'DEBT' REAL," + // 37: Debt
                "'DEBT_TAX' REAL," + // 38: DebtTax
                "'DEBT_DISCOUNT' REAL," + // 39: DebtDiscount
                "'STAFF_BANK_FLAG' INTEGER," + // 40: StaffBankFlag
                "'SD' TEXT);"); // 41: Sd
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists true this runs DROP TABLE IF EXISTS 'SALE_H', which succeeds even when the
        // table is absent; with false, a missing table makes execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'SALE_H'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, SaleH entity) {
        // Resets every parameter to NULL first; the null checks below skip binding for null
        // fields, so without this a reused compiled statement would carry the previous entity's
        // values into those columns.
        stmt.clearBindings();
 
        // Bound unconditionally: Android's bindString rejects a null value with an
        // IllegalArgumentException, so an entity must have a non-null _id before it is inserted or
        // updated.
        stmt.bindString(1, entity.get_id());
 
        // Bind positions are 1-based, one above the Property ordinal: Hdate has ordinal 1 and is
        // bound at position 2.
        String Hdate = entity.getHdate();
        if (Hdate != null) {
            stmt.bindString(2, Hdate);
        }
 
        String PosCode = entity.getPosCode();
        if (PosCode != null) {
            stmt.bindString(3, PosCode);
        }
 
        String Salenum = entity.getSalenum();
        if (Salenum != null) {
            stmt.bindString(4, Salenum);
        }
 
        String CheckLink = entity.getCheckLink();
        if (CheckLink != null) {
            stmt.bindString(5, CheckLink);
        }
 
        String TabCode = entity.getTabCode();
        if (TabCode != null) {
            stmt.bindString(6, TabCode);
        }
 
        String BusiSection = entity.getBusiSection();
        if (BusiSection != null) {
            stmt.bindString(7, BusiSection);
        }
 
        String CustomerCode = entity.getCustomerCode();
        if (CustomerCode != null) {
            stmt.bindString(8, CustomerCode);
        }
 
        String CustomerCardnum = entity.getCustomerCardnum();
        if (CustomerCardnum != null) {
            stmt.bindString(9, CustomerCardnum);
        }
 
        String CustomerName = entity.getCustomerName();
        if (CustomerName != null) {
            stmt.bindString(10, CustomerName);
        }
 
        Integer Customercnt = entity.getCustomercnt();
        if (Customercnt != null) {
            // Integer is unboxed and widened to long for bindLong; readEntity narrows it back with
            // getInt.
            stmt.bindLong(11, Customercnt);
        }
 
        Double Sprice = entity.getSprice();
        if (Sprice != null) {
            stmt.bindDouble(12, Sprice);
        }
 
        Double Amt = entity.getAmt();
        if (Amt != null) {
            stmt.bindDouble(13, Amt);
        }
 
        Double Tax0 = entity.getTax0();
        if (Tax0 != null) {
            stmt.bindDouble(14, Tax0);
        }
 
        Double Tax1 = entity.getTax1();
        if (Tax1 != null) {
            stmt.bindDouble(15, Tax1);
        }
 
        Double Tax2 = entity.getTax2();
        if (Tax2 != null) {
            stmt.bindDouble(16, Tax2);
        }
 
        Double DiscountTamt = entity.getDiscountTamt();
        if (DiscountTamt != null) {
            stmt.bindDouble(17, DiscountTamt);
        }
 
        Double Tamt = entity.getTamt();
        if (Tamt != null) {
            stmt.bindDouble(18, Tamt);
        }
 
        Boolean NotaxFlag = entity.getNotaxFlag();
        if (NotaxFlag != null) {
            // true is stored as 1 and false as 0; readEntity treats any nonzero value as true.
            stmt.bindLong(19, NotaxFlag ? 1L: 0L);
        }
 
        String NotaxReason = entity.getNotaxReason();
        if (NotaxReason != null) {
            stmt.bindString(20, NotaxReason);
        }
 
        Double TipTamt = entity.getTipTamt();
        if (TipTamt != null) {
            stmt.bindDouble(21, TipTamt);
        }
 
        Double Pretip = entity.getPretip();
        if (Pretip != null) {
            stmt.bindDouble(22, Pretip);
        }
 
        Double PretipTax0 = entity.getPretipTax0();
        if (PretipTax0 != null) {
            stmt.bindDouble(23, PretipTax0);
        }
 
        Double PretipTax1 = entity.getPretipTax1();
        if (PretipTax1 != null) {
            stmt.bindDouble(24, PretipTax1);
        }
 
        Double PretipTax2 = entity.getPretipTax2();
        if (PretipTax2 != null) {
            stmt.bindDouble(25, PretipTax2);
        }
 
        Double ChargeTamt = entity.getChargeTamt();
        if (ChargeTamt != null) {
            stmt.bindDouble(26, ChargeTamt);
        }
 
        Double ChargeTax = entity.getChargeTax();
        if (ChargeTax != null) {
            stmt.bindDouble(27, ChargeTax);
        }
 
        String ServingEmp = entity.getServingEmp();
        if (ServingEmp != null) {
            stmt.bindString(28, ServingEmp);
        }
 
        String OrderEmp = entity.getOrderEmp();
        if (OrderEmp != null) {
            stmt.bindString(29, OrderEmp);
        }
 
        String CancelLink = entity.getCancelLink();
        if (CancelLink != null) {
            stmt.bindString(30, CancelLink);
        }
 
        String CancelReason = entity.getCancelReason();
        if (CancelReason != null) {
            stmt.bindString(31, CancelReason);
        }
 
        String CancelType = entity.getCancelType();
        if (CancelType != null) {
            stmt.bindString(32, CancelType);
        }
 
        String CancelEmp = entity.getCancelEmp();
        if (CancelEmp != null) {
            stmt.bindString(33, CancelEmp);
        }
 
        String EndcloseType = entity.getEndcloseType();
        if (EndcloseType != null) {
            stmt.bindString(34, EndcloseType);
        }
 
        java.util.Date RegDate = entity.getRegDate();
        if (RegDate != null) {
            // Stores the instant as epoch milliseconds; a Date whose getTime is 1500 is written as
            // 1500 and readEntity rebuilds an equal Date from it.
            stmt.bindLong(35, RegDate.getTime());
        }
 
        java.util.Date ModDate = entity.getModDate();
        if (ModDate != null) {
            stmt.bindLong(36, ModDate.getTime());
        }
 
        String Memo = entity.getMemo();
        if (Memo != null) {
            stmt.bindString(37, Memo);
        }
 
        Double Debt = entity.getDebt();
        if (Debt != null) {
            stmt.bindDouble(38, Debt);
        }
 
        Double DebtTax = entity.getDebtTax();
        if (DebtTax != null) {
            stmt.bindDouble(39, DebtTax);
        }
 
        Double DebtDiscount = entity.getDebtDiscount();
        if (DebtDiscount != null) {
            stmt.bindDouble(40, DebtDiscount);
        }
 
        Boolean StaffBankFlag = entity.getStaffBankFlag();
        if (StaffBankFlag != null) {
            // Same 1/0 encoding as NotaxFlag at position 19.
            stmt.bindLong(41, StaffBankFlag ? 1L: 0L);
        }
 
        String Sd = entity.getSd();
        if (Sd != null) {
            // Last column: ordinal 41 plus one gives position 42.
            stmt.bindString(42, Sd);
        }
    }

    @Override
    protected void attachEntity(SaleH entity) {
        // Lets the base class attach the entity first, then gives it this DAO's session, which is
        // null if the DAO was built without one.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is the first SALE_H column read as text; offset is where this table's columns
        // start in the cursor row.
        return cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public SaleH readEntity(Cursor cursor, int offset) {
        // Builds a fresh entity from the 42 columns starting at offset, so rows from joined
        // queries whose SALE_H columns start later can still be read. Each nullable column is
        // checked with isNull first, so SQL NULL becomes Java null instead of 0, 0.0 or false; _id
        // is read without a check because the schema declares it NOT NULL. Argument order must
        // match the SaleH constructor's parameter order.
        SaleH entity = new SaleH( //
            cursor.getString(offset + 0), // _id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // Hdate
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // PosCode
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // Salenum
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // CheckLink
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // TabCode
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // BusiSection
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // CustomerCode
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // CustomerCardnum
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // CustomerName
            cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10), // Customercnt
            cursor.isNull(offset + 11) ? null : cursor.getDouble(offset + 11), // Sprice
            cursor.isNull(offset + 12) ? null : cursor.getDouble(offset + 12), // Amt
            cursor.isNull(offset + 13) ? null : cursor.getDouble(offset + 13), // Tax0
            cursor.isNull(offset + 14) ? null : cursor.getDouble(offset + 14), // Tax1
            cursor.isNull(offset + 15) ? null : cursor.getDouble(offset + 15), // Tax2
            cursor.isNull(offset + 16) ? null : cursor.getDouble(offset + 16), // DiscountTamt
            cursor.isNull(offset + 17) ? null : cursor.getDouble(offset + 17), // Tamt
            cursor.isNull(offset + 18) ? null : cursor.getShort(offset + 18) != 0, // NotaxFlag
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // NotaxReason
            cursor.isNull(offset + 20) ? null : cursor.getDouble(offset + 20), // TipTamt
            cursor.isNull(offset + 21) ? null : cursor.getDouble(offset + 21), // Pretip
            cursor.isNull(offset + 22) ? null : cursor.getDouble(offset + 22), // PretipTax0
            cursor.isNull(offset + 23) ? null : cursor.getDouble(offset + 23), // PretipTax1
            cursor.isNull(offset + 24) ? null : cursor.getDouble(offset + 24), // PretipTax2
            cursor.isNull(offset + 25) ? null : cursor.getDouble(offset + 25), // ChargeTamt
            cursor.isNull(offset + 26) ? null : cursor.getDouble(offset + 26), // ChargeTax
            cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27), // ServingEmp
            cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28), // OrderEmp
            cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29), // CancelLink
            cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30), // CancelReason
            cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31), // CancelType
            cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32), // CancelEmp
            cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33), // EndcloseType
            cursor.isNull(offset + 34) ? null : new java.util.Date(cursor.getLong(offset + 34)), // RegDate
            cursor.isNull(offset + 35) ? null : new java.util.Date(cursor.getLong(offset + 35)), // ModDate
            cursor.isNull(offset + 36) ? null : cursor.getString(offset + 36), // Memo
            cursor.isNull(offset + 37) ? null : cursor.getDouble(offset + 37), // Debt
            cursor.isNull(offset + 38) ? null : cursor.getDouble(offset + 38), // DebtTax
            cursor.isNull(offset + 39) ? null : cursor.getDouble(offset + 39), // DebtDiscount
            cursor.isNull(offset + 40) ? null : cursor.getShort(offset + 40) != 0, // StaffBankFlag
            cursor.isNull(offset + 41) ? null : cursor.getString(offset + 41) // Sd
        );
        // The caller receives a new object; no existing instance is reused here.
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, SaleH entity, int offset) {
        // Refills an existing entity in place rather than creating one, using the same
        // offset-plus-ordinal mapping as the constructor-based readEntity; a column change must be
        // made in both methods.
        entity.set_id(cursor.getString(offset + 0));
        entity.setHdate(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPosCode(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSalenum(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCheckLink(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setTabCode(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setBusiSection(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setCustomerCode(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setCustomerCardnum(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setCustomerName(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setCustomercnt(cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10));
        entity.setSprice(cursor.isNull(offset + 11) ? null : cursor.getDouble(offset + 11));
        entity.setAmt(cursor.isNull(offset + 12) ? null : cursor.getDouble(offset + 12));
        entity.setTax0(cursor.isNull(offset + 13) ? null : cursor.getDouble(offset + 13));
        entity.setTax1(cursor.isNull(offset + 14) ? null : cursor.getDouble(offset + 14));
        entity.setTax2(cursor.isNull(offset + 15) ? null : cursor.getDouble(offset + 15));
        entity.setDiscountTamt(cursor.isNull(offset + 16) ? null : cursor.getDouble(offset + 16));
        entity.setTamt(cursor.isNull(offset + 17) ? null : cursor.getDouble(offset + 17));
        // Read as a short and compared with zero, so 0 gives false and 1, or any other nonzero
        // value, gives true.
        entity.setNotaxFlag(cursor.isNull(offset + 18) ? null : cursor.getShort(offset + 18) != 0);
        entity.setNotaxReason(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setTipTamt(cursor.isNull(offset + 20) ? null : cursor.getDouble(offset + 20));
        entity.setPretip(cursor.isNull(offset + 21) ? null : cursor.getDouble(offset + 21));
        entity.setPretipTax0(cursor.isNull(offset + 22) ? null : cursor.getDouble(offset + 22));
        entity.setPretipTax1(cursor.isNull(offset + 23) ? null : cursor.getDouble(offset + 23));
        entity.setPretipTax2(cursor.isNull(offset + 24) ? null : cursor.getDouble(offset + 24));
        entity.setChargeTamt(cursor.isNull(offset + 25) ? null : cursor.getDouble(offset + 25));
        entity.setChargeTax(cursor.isNull(offset + 26) ? null : cursor.getDouble(offset + 26));
        entity.setServingEmp(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
        entity.setOrderEmp(cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28));
        entity.setCancelLink(cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29));
        entity.setCancelReason(cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30));
        entity.setCancelType(cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31));
        entity.setCancelEmp(cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32));
        entity.setEndcloseType(cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33));
        // Milliseconds read with getLong are turned back into a Date; a NULL column leaves the
        // field null.
        entity.setRegDate(cursor.isNull(offset + 34) ? null : new java.util.Date(cursor.getLong(offset + 34)));
        entity.setModDate(cursor.isNull(offset + 35) ? null : new java.util.Date(cursor.getLong(offset + 35)));
        entity.setMemo(cursor.isNull(offset + 36) ? null : cursor.getString(offset + 36));
        entity.setDebt(cursor.isNull(offset + 37) ? null : cursor.getDouble(offset + 37));
        entity.setDebtTax(cursor.isNull(offset + 38) ? null : cursor.getDouble(offset + 38));
        entity.setDebtDiscount(cursor.isNull(offset + 39) ? null : cursor.getDouble(offset + 39));
        entity.setStaffBankFlag(cursor.isNull(offset + 40) ? null : cursor.getShort(offset + 40) != 0);
        entity.setSd(cursor.isNull(offset + 41) ? null : cursor.getString(offset + 41));
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(SaleH entity, long rowId) {
        // The table's primary key is text and not the rowid, so the rowid SQLite returns from the
        // insert is ignored and the entity's own _id stays the key.
        return entity.get_id();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(SaleH entity) {
        // A null entity yields a null key rather than a NullPointerException.
        if(entity != null) {
            return entity.get_id();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returning true lets greenDAO update existing rows of this table, not only insert and
        // delete them.
        return true;
    }
    
    /** Internal query to resolve the "orderEmpSaleHs" to-many relationship of Emp. */
    public List<SaleH> _queryEmp_OrderEmpSaleHs(String OrderEmp) {
        // Locks on the DAO so that two threads calling this for the first time cannot both build
        // the query; after the first call only the null check runs under the lock.
        synchronized (this) {
            if (emp_OrderEmpSaleHsQuery == null) {
                QueryBuilder<SaleH> queryBuilder = queryBuilder();
                // eq(null) only creates the placeholder for parameter 0; the real employee code is
                // supplied per call through setParameter.
                queryBuilder.where(Properties.OrderEmp.eq(null));
                // Raw ORDER BY clause, so it names the SQL column ORDER_EMP directly rather than
                // going through the Property.
                queryBuilder.orderRaw("ORDER_EMP ASC");
                emp_OrderEmpSaleHsQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives each thread its own copy of the cached query, so one thread's
        // setParameter does not change the parameter another thread is using.
        Query<SaleH> query = emp_OrderEmpSaleHsQuery.forCurrentThread();
        // Index 0 is the only placeholder, the one created by the where clause above.
        query.setParameter(0, OrderEmp);
        // Runs the query and loads every matching row into memory as SaleH entities in one list.
        return query.list();
    }

    /** Internal query to resolve the "servingEmpSaleHs" to-many relationship of Emp. */
    public List<SaleH> _queryEmp_ServingEmpSaleHs(String ServingEmp) {
        // Same one-time build under the DAO's lock as the order-employee query, but for
        // SERVING_EMP and its own cached field.
        synchronized (this) {
            if (emp_ServingEmpSaleHsQuery == null) {
                QueryBuilder<SaleH> queryBuilder = queryBuilder();
                // Placeholder for parameter 0, filled with the serving employee code below.
                queryBuilder.where(Properties.ServingEmp.eq(null));
                queryBuilder.orderRaw("SERVING_EMP ASC");
                emp_ServingEmpSaleHsQuery = queryBuilder.build();
            }
        }
        // Per-thread copy, so concurrent callers can bind different employee codes to the same
        // cached query.
        Query<SaleH> query = emp_ServingEmpSaleHsQuery.forCurrentThread();
        query.setParameter(0, ServingEmp);
        // Returns every sale row whose SERVING_EMP equals the given value, loaded eagerly.
        return query.list();
    }

    /** Internal query to resolve the "saleHs" to-many relationship of Tab. */
    public List<SaleH> _queryTab_SaleHs(String TabCode) {
        // Built once under the DAO's lock and cached in tab_SaleHsQuery, as in the two employee
        // resolvers.
        synchronized (this) {
            if (tab_SaleHsQuery == null) {
                QueryBuilder<SaleH> queryBuilder = queryBuilder();
                // The only where clause, so parameter 0 below is the tab code.
                queryBuilder.where(Properties.TabCode.eq(null));
                queryBuilder.orderRaw("TAB_CODE ASC");
                tab_SaleHsQuery = queryBuilder.build();
            }
        }
        // Per-thread instance of the shared query, so setting the tab code here does not race
        // other threads.
        Query<SaleH> query = tab_SaleHsQuery.forCurrentThread();
        query.setParameter(0, TabCode);
        // Returns every sale row whose TAB_CODE equals the given value, loaded into a list.
        return query.list();
    }

}
