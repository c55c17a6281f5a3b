/*
 * Maps CashierBankDetailPaymnt objects to rows of the CASHIER_BANK_DETAIL_PAYMNT SQLite table
 * through greenDAO's AbstractDao, keyed by a text _id. createTable and dropTable manage the
 * schema. bindValues writes an entity into an insert or update statement, and the two readEntity
 * methods turn cursor columns back into an object; all of them rely on the column order given by
 * the Properties ordinals. Because the key is text supplied by the caller rather than a row id,
 * updateKeyAfterInsert just returns the entity's own _id.
 * _queryCashierBank_CashierBankDetailPaymnts builds one cached query on first use and runs it per
 * thread for a given Hdate and Hno.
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
 * DAO for table "CASHIER_BANK_DETAIL_PAYMNT".
*/
public class CashierBankDetailPaymntDao extends AbstractDao<CashierBankDetailPaymnt, String> {

    public static final String TABLENAME = "CASHIER_BANK_DETAIL_PAYMNT";

    /**
     * Properties of entity CashierBankDetailPaymnt.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The ordinal of each Property equals its column position in createTable and its cursor
         * offset in readEntity, and the bind index in bindValues is that ordinal plus one, so
         * reordering a column in one place means reordering it in all of them.
         */
        public final static Property _id = new Property(0, String.class, "_id", true, "_ID");
        public final static Property Hdate = new Property(1, String.class, "Hdate", false, "HDATE");
        public final static Property Hno = new Property(2, String.class, "Hno", false, "HNO");
        public final static Property CashdrawSection = new Property(3, String.class, "CashdrawSection", false, "CASHDRAW_SECTION");
        public final static Property PaymentSection = new Property(4, String.class, "PaymentSection", false, "PAYMENT_SECTION");
        public final static Property PaymentCnt = new Property(5, Integer.class, "PaymentCnt", false, "PAYMENT_CNT");
        public final static Property PaymentTamt = new Property(6, Double.class, "PaymentTamt", false, "PAYMENT_TAMT");
        public final static Property Sd = new Property(7, String.class, "Sd", false, "SD");
    }

    /**
     * Built lazily on the first relationship lookup and then reused; it is only assigned inside
     * the synchronized block of that method.
     */
    private Query<CashierBankDetailPaymnt> cashierBank_CashierBankDetailPaymntsQuery;

    public CashierBankDetailPaymntDao(DaoConfig config) {
        super(config);
    }
    
    public CashierBankDetailPaymntDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The first five columns are NOT NULL and must be set before insert; PAYMENT_CNT,
        // PAYMENT_TAMT and SD may be NULL.
        db.execSQL("CREATE TABLE " + constraint + "'CASHIER_BANK_DETAIL_PAYMNT' (" + //
                "'_ID' TEXT PRIMARY KEY NOT NULL ," + // 0: _id
                "'HDATE' TEXT NOT NULL ," + // 1: Hdate
                "'HNO' TEXT NOT NULL ," + // 2: Hno
                "'CASHDRAW_SECTION' TEXT NOT NULL ," + // 3: CashdrawSection
                "'PAYMENT_SECTION' TEXT NOT NULL ," + // 4: PaymentSection
                "'PAYMENT_CNT' INTEGER," + // 5: PaymentCnt
                "'PAYMENT_TAMT' REAL," + // 6: PaymentTamt
                "'SD' TEXT);"); // 7: Sd
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'CASHIER_BANK_DETAIL_PAYMNT'";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, CashierBankDetailPaymnt entity) {
        // Statements are reused across entities, so clearing first makes a skipped nullable field
        // end up NULL instead of keeping the previous entity's value.
        stmt.clearBindings();
 
        // Required fields are bound without null checks, and Android's bindString rejects null, so
        // a missing _id, Hdate, Hno or section makes the write fail here.
        stmt.bindString(1, entity.get_id());
        stmt.bindString(2, entity.getHdate());
        stmt.bindString(3, entity.getHno());
        stmt.bindString(4, entity.getCashdrawSection());
        stmt.bindString(5, entity.getPaymentSection());
 
        // Nullable columns are bound only when they are set; otherwise the cleared parameter stays
        // NULL.
        Integer PaymentCnt = entity.getPaymentCnt();
        if (PaymentCnt != null) {
            stmt.bindLong(6, PaymentCnt);
        }
 
        Double PaymentTamt = entity.getPaymentTamt();
        if (PaymentTamt != null) {
            stmt.bindDouble(7, PaymentTamt);
        }
 
        String Sd = entity.getSd();
        if (Sd != null) {
            stmt.bindString(8, Sd);
        }
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public CashierBankDetailPaymnt readEntity(Cursor cursor, int offset) {
        // The offset lets this entity's columns start partway through a wider cursor; nullable
        // columns are checked with isNull so that SQL NULL comes back as Java null rather than as
        // a number.
        CashierBankDetailPaymnt entity = new CashierBankDetailPaymnt( //
            cursor.getString(offset + 0), // _id
            cursor.getString(offset + 1), // Hdate
            cursor.getString(offset + 2), // Hno
            cursor.getString(offset + 3), // CashdrawSection
            cursor.getString(offset + 4), // PaymentSection
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // PaymentCnt
            cursor.isNull(offset + 6) ? null : cursor.getDouble(offset + 6), // PaymentTamt
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7) // Sd
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, CashierBankDetailPaymnt entity, int offset) {
        // Refreshes an existing instance in place, using the same offsets and null handling as the
        // reader that builds a new object.
        entity.set_id(cursor.getString(offset + 0));
        entity.setHdate(cursor.getString(offset + 1));
        entity.setHno(cursor.getString(offset + 2));
        entity.setCashdrawSection(cursor.getString(offset + 3));
        entity.setPaymentSection(cursor.getString(offset + 4));
        entity.setPaymentCnt(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setPaymentTamt(cursor.isNull(offset + 6) ? null : cursor.getDouble(offset + 6));
        entity.setSd(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(CashierBankDetailPaymnt entity, long rowId) {
        // rowId is ignored because the key is the text _id supplied by the caller, not SQLite's
        // row id.
        return entity.get_id();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(CashierBankDetailPaymnt entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.get_id();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returning true allows the in-place readEntity to refresh objects that are already
        // loaded.
        return true;
    }
    
    /** Internal query to resolve the "cashierBankDetailPaymnts" to-many relationship of CashierBank. */
    public List<CashierBankDetailPaymnt> _queryCashierBank_CashierBankDetailPaymnts(String Hdate, String Hno) {
        // The lock makes sure only one thread builds and stores the shared query.
        synchronized (this) {
            if (cashierBank_CashierBankDetailPaymntsQuery == null) {
                QueryBuilder<CashierBankDetailPaymnt> queryBuilder = queryBuilder();
                // eq(null) only reserves parameter slots 0 and 1, which are filled with Hdate and
                // Hno below.
                queryBuilder.where(Properties.Hdate.eq(null));
                queryBuilder.where(Properties.Hno.eq(null));
                queryBuilder.orderRaw("HDATE ASC,HNO ASC");
                cashierBank_CashierBankDetailPaymntsQuery = queryBuilder.build();
            }
        }
        // forCurrentThread hands each thread its own copy of the query, so the setParameter calls
        // below do not leak into another thread's lookup.
        Query<CashierBankDetailPaymnt> query = cashierBank_CashierBankDetailPaymntsQuery.forCurrentThread();
        query.setParameter(0, Hdate);
        query.setParameter(1, Hno);
        return query.list();
    }

}
