/*
 * Maps SaleCharge objects to rows of the SALE_CHARGE SQLite table on top of greenDAO's
 * AbstractDao. Properties gives each field an ordinal, and that ordinal is used in three places:
 * the column order in createTable, the cursor offset in readEntity, and, plus one, the bind index
 * in bindValues. The base class writes rows through bindValues and reads them through readKey and
 * the two readEntity forms. attachEntity passes the session to each entity the base class
 * attaches. The key is an application-supplied text _id, not SQLite's row id.
 * _querySaleH_SaleCharges lists the charges that share one Hdate, Salenum and PosCode, using a
 * query it builds once and then reuses.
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
 * DAO for table "SALE_CHARGE".
*/
public class SaleChargeDao extends AbstractDao<SaleCharge, String> {

    public static final String TABLENAME = "SALE_CHARGE";

    /**
     * Properties of entity SaleCharge.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * A Property's first argument is its ordinal. The column is read at offset plus the
         * ordinal and bound at the ordinal plus one, because statement parameters count from 1.
         * For example, Rate is ordinal 7, read at offset + 7 and bound at index 8.
         */
        public final static Property _id = new Property(0, String.class, "_id", true, "_ID");
        public final static Property Hdate = new Property(1, String.class, "Hdate", false, "HDATE");
        public final static Property Salenum = new Property(2, String.class, "Salenum", false, "SALENUM");
        public final static Property PosCode = new Property(3, String.class, "PosCode", false, "POS_CODE");
        /**
         * Sno is the only primitive field, so it has no null state; its column is declared INTEGER
         * NOT NULL to match.
         */
        public final static Property Sno = new Property(4, int.class, "Sno", false, "SNO");
        public final static Property ChargeSection = new Property(5, String.class, "ChargeSection", false, "CHARGE_SECTION");
        public final static Property ChargeType = new Property(6, String.class, "ChargeType", false, "CHARGE_TYPE");
        public final static Property Rate = new Property(7, Double.class, "Rate", false, "RATE");
        public final static Property RateAmt = new Property(8, Double.class, "RateAmt", false, "RATE_AMT");
        public final static Property Amt = new Property(9, Double.class, "Amt", false, "AMT");
        public final static Property Tax0 = new Property(10, Double.class, "Tax0", false, "TAX0");
        public final static Property Tax1 = new Property(11, Double.class, "Tax1", false, "TAX1");
        public final static Property Tax2 = new Property(12, Double.class, "Tax2", false, "TAX2");
        public final static Property Tamt = new Property(13, Double.class, "Tamt", false, "TAMT");
        public final static Property Sd = new Property(14, String.class, "Sd", false, "SD");
    };

    /**
     * Stays null when the one-argument constructor is used, in which case attachEntity hands null
     * to every entity.
     */
    private DaoSession daoSession;

    /**
     * Cached relationship query, built on the first _querySaleH_SaleCharges call and reused by
     * every later call.
     */
    private Query<SaleCharge> saleH_SaleChargesQuery;

    public SaleChargeDao(DaoConfig config) {
        super(config);
    }
    
    public SaleChargeDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true, running this against a database that already has the table is a
        // no-op instead of an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Keep this column order in step with the Properties ordinals, because readEntity reads
        // columns by position, not by name.
        db.execSQL("CREATE TABLE " + constraint + "'SALE_CHARGE' (" + //
                "'_ID' TEXT PRIMARY KEY NOT NULL ," + // 0: _id
                "'HDATE' TEXT," + // 1: Hdate
                "'SALENUM' TEXT," + // 2: Salenum
                "'POS_CODE' TEXT," + // 3: PosCode
                "'SNO' INTEGER NOT NULL ," + // 4: Sno
                "'CHARGE_SECTION' TEXT," + // 5: ChargeSection
                "'CHARGE_TYPE' TEXT," + // 6: ChargeType
                "'RATE' REAL," + // 7: Rate
                "'RATE_AMT' REAL," + // 8: RateAmt
                "'AMT' REAL," + // 9: Amt
                "'TAX0' REAL," + // 10: Tax0
                "'TAX1' REAL," + // 11: Tax1
                "'TAX2' REAL," + // 12: Tax2
                "'TAMT' REAL," + // 13: Tamt
                "'SD' TEXT);"); // 14: Sd
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // IF EXISTS keeps a drop of an absent table from failing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'SALE_CHARGE'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, SaleCharge entity) {
        // The compiled statement is reused from row to row, so earlier values are cleared first;
        // any nullable field skipped below then stays unbound and is stored as NULL.
        stmt.clearBindings();
 
        // Bound with no null check: _id is the NOT NULL primary key and must be set before the
        // entity is written.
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
        // Always bound, widened to long, because a primitive int cannot be missing.
        stmt.bindLong(5, entity.getSno());
 
        String ChargeSection = entity.getChargeSection();
        if (ChargeSection != null) {
            stmt.bindString(6, ChargeSection);
        }
 
        String ChargeType = entity.getChargeType();
        if (ChargeType != null) {
            stmt.bindString(7, ChargeType);
        }
 
        Double Rate = entity.getRate();
        if (Rate != null) {
            stmt.bindDouble(8, Rate);
        }
 
        Double RateAmt = entity.getRateAmt();
        if (RateAmt != null) {
            stmt.bindDouble(9, RateAmt);
        }
 
        Double Amt = entity.getAmt();
        if (Amt != null) {
            stmt.bindDouble(10, Amt);
        }
 
        Double Tax0 = entity.getTax0();
        if (Tax0 != null) {
            stmt.bindDouble(11, Tax0);
        }
 
        Double Tax1 = entity.getTax1();
        if (Tax1 != null) {
            stmt.bindDouble(12, Tax1);
        }
 
        Double Tax2 = entity.getTax2();
        if (Tax2 != null) {
            stmt.bindDouble(13, Tax2);
        }
 
        Double Tamt = entity.getTamt();
        if (Tamt != null) {
            stmt.bindDouble(14, Tamt);
        }
 
        String Sd = entity.getSd();
        if (Sd != null) {
            stmt.bindString(15, Sd);
        }
    }

    /**
     * After the base class's own attach bookkeeping, gives the entity this DAO's session through
     * its __setDaoSession hook.
     */
    @Override
    protected void attachEntity(SaleCharge entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is the first column of the entity's slice of the row, read as text.
        return cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public SaleCharge readEntity(Cursor cursor, int offset) {
        // Builds a fresh entity from the columns that start at offset, turning SQL NULL into Java
        // null for each nullable column; offset lets the entity sit later in a wider, joined row.
        SaleCharge entity = new SaleCharge( //
            cursor.getString(offset + 0), // _id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // Hdate
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // Salenum
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // PosCode
            cursor.getInt(offset + 4), // Sno
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // ChargeSection
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // ChargeType
            cursor.isNull(offset + 7) ? null : cursor.getDouble(offset + 7), // Rate
            cursor.isNull(offset + 8) ? null : cursor.getDouble(offset + 8), // RateAmt
            cursor.isNull(offset + 9) ? null : cursor.getDouble(offset + 9), // Amt
            cursor.isNull(offset + 10) ? null : cursor.getDouble(offset + 10), // Tax0
            cursor.isNull(offset + 11) ? null : cursor.getDouble(offset + 11), // Tax1
            cursor.isNull(offset + 12) ? null : cursor.getDouble(offset + 12), // Tax2
            cursor.isNull(offset + 13) ? null : cursor.getDouble(offset + 13), // Tamt
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14) // Sd
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, SaleCharge entity, int offset) {
        // Same mapping as above, written into an existing object so it can be refreshed in place
        // rather than replaced.
        entity.set_id(cursor.getString(offset + 0));
        entity.setHdate(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSalenum(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPosCode(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSno(cursor.getInt(offset + 4));
        entity.setChargeSection(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setChargeType(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setRate(cursor.isNull(offset + 7) ? null : cursor.getDouble(offset + 7));
        entity.setRateAmt(cursor.isNull(offset + 8) ? null : cursor.getDouble(offset + 8));
        entity.setAmt(cursor.isNull(offset + 9) ? null : cursor.getDouble(offset + 9));
        entity.setTax0(cursor.isNull(offset + 10) ? null : cursor.getDouble(offset + 10));
        entity.setTax1(cursor.isNull(offset + 11) ? null : cursor.getDouble(offset + 11));
        entity.setTax2(cursor.isNull(offset + 12) ? null : cursor.getDouble(offset + 12));
        entity.setTamt(cursor.isNull(offset + 13) ? null : cursor.getDouble(offset + 13));
        entity.setSd(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(SaleCharge entity, long rowId) {
        // The row id returned by SQLite is ignored, because the text _id the entity already
        // carries is its key.
        return entity.get_id();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(SaleCharge entity) {
        if(entity != null) {
            return entity.get_id();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // True lets the base class write back into entity objects it holds, for example by setting
        // the key after an insert.
        return true;
    }
    
    /** Internal query to resolve the "saleCharges" to-many relationship of SaleH. */
    public List<SaleCharge> _querySaleH_SaleCharges(String Hdate, String Salenum, String PosCode) {
        // The null check and the build share this DAO's lock, so two threads calling at once
        // cannot both build the query.
        synchronized (this) {
            if (saleH_SaleChargesQuery == null) {
                QueryBuilder<SaleCharge> queryBuilder = queryBuilder();
                // These nulls are placeholders: the three where clauses become positional
                // parameters 0, 1 and 2, in this order, and each call fills them in below.
                queryBuilder.where(Properties.Hdate.eq(null));
                queryBuilder.where(Properties.Salenum.eq(null));
                queryBuilder.where(Properties.PosCode.eq(null));
                // All three header columns are fixed by the filter, so in practice rows come back
                // in SNO order.
                queryBuilder.orderRaw("HDATE ASC,SALENUM ASC,POS_CODE ASC,SNO ASC");
                saleH_SaleChargesQuery = queryBuilder.build();
            }
        }
        // Each thread gets its own copy of the query, so parameters set here do not clash with a
        // call running on another thread.
        Query<SaleCharge> query = saleH_SaleChargesQuery.forCurrentThread();
        // Values are compared as text. For example, ("H1", "42", "P1") matches rows storing
        // Salenum "42" but not rows storing "0042".
        query.setParameter(0, Hdate);
        query.setParameter(1, Salenum);
        query.setParameter(2, PosCode);
        return query.list();
    }

}
