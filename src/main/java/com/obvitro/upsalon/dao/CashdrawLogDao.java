/*
 * Maps CashdrawLog entities to and from the SQLite table CASHDRAW_LOG through the hooks greenDAO's
 * AbstractDao calls on insert, update, load and refresh. The Properties ordinals, the CREATE TABLE
 * column list, the 1-based bind indexes in bindValues and the cursor offsets in both readEntity
 * methods share one column order, so a column change must touch all four. Two types need
 * conversion: Amt is stored as REAL, and ModDate is stored as INTEGER milliseconds and rebuilt
 * into a Date on read. attachEntity hands the session to each attached entity. The class also
 * resolves a to-many lookup by PosCode through a query that is built once, then reused per thread.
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
 * DAO for table "CASHDRAW_LOG".
*/
public class CashdrawLogDao extends AbstractDao<CashdrawLog, String> {

    public static final String TABLENAME = "CASHDRAW_LOG";

    /**
     * Properties of entity CashdrawLog.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal 0 with the true flag marks the primary key. Each last argument is the SQL column
         * name used when building queries.
         */
        public final static Property _id = new Property(0, String.class, "_id", true, "_ID");
        public final static Property Hdate = new Property(1, String.class, "Hdate", false, "HDATE");
        public final static Property Hno = new Property(2, String.class, "Hno", false, "HNO");
        public final static Property CashdrawSection = new Property(3, String.class, "CashdrawSection", false, "CASHDRAW_SECTION");
        public final static Property PosCode = new Property(4, String.class, "PosCode", false, "POS_CODE");
        public final static Property AccountCode = new Property(5, String.class, "AccountCode", false, "ACCOUNT_CODE");
        public final static Property InputType = new Property(6, String.class, "InputType", false, "INPUT_TYPE");
        /**
         * Declared as Double so query conditions on AMT compare numbers against the REAL column.
         */
        public final static Property Amt = new Property(7, Double.class, "Amt", false, "AMT");
        public final static Property Rema = new Property(8, String.class, "Rema", false, "REMA");
        public final static Property Remb = new Property(9, String.class, "Remb", false, "REMB");
        public final static Property Remc = new Property(10, String.class, "Remc", false, "REMC");
        public final static Property Mastcode = new Property(11, String.class, "Mastcode", false, "MASTCODE");
        public final static Property SaleLink = new Property(12, String.class, "SaleLink", false, "SALE_LINK");
        public final static Property BankLink = new Property(13, String.class, "BankLink", false, "BANK_LINK");
        public final static Property ModEmp = new Property(14, String.class, "ModEmp", false, "MOD_EMP");
        /**
         * Declared as Date so greenDAO converts condition values to the millisecond numbers stored
         * in MOD_DATE.
         */
        public final static Property ModDate = new Property(15, java.util.Date.class, "ModDate", false, "MOD_DATE");
        public final static Property Sd = new Property(16, String.class, "Sd", false, "SD");
    };

    /**
     * Stays null with the one-argument constructor, so entities attached by such a DAO get a null
     * session and cannot use their active methods.
     */
    private DaoSession daoSession;

    /**
     * Built lazily on the first PosCode lookup, then kept for the life of this DAO as a template.
     * Each thread gets its own copy from it.
     */
    private Query<CashdrawLog> pos_CashdrawLogsQuery;

    public CashdrawLogDao(DaoConfig config) {
        super(config);
    }
    
    public CashdrawLogDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // With ifNotExists true this emits CREATE TABLE IF NOT EXISTS. AMT is REAL to hold the
        // Double, and MOD_DATE is INTEGER to hold the epoch milliseconds of the Date.
        db.execSQL("CREATE TABLE " + constraint + "'CASHDRAW_LOG' (" + //
                "'_ID' TEXT PRIMARY KEY NOT NULL ," + // 0: _id
                "'HDATE' TEXT," + // 1: Hdate
                "'HNO' TEXT," + // 2: Hno
                "'CASHDRAW_SECTION' TEXT," + // 3: CashdrawSection
                "'POS_CODE' TEXT," + // 4: PosCode
                "'ACCOUNT_CODE' TEXT," + // 5: AccountCode
                "'INPUT_TYPE' TEXT," + // 6: InputType
                "'AMT' REAL," + // 7: Amt
                "'REMA' TEXT," + // 8: Rema
                "'REMB' TEXT," + // 9: Remb
                "'REMC' TEXT," + // 10: Remc
                "'MASTCODE' TEXT," + // 11: Mastcode
                "'SALE_LINK' TEXT," + // 12: SaleLink
                "'BANK_LINK' TEXT," + // 13: BankLink
                "'MOD_EMP' TEXT," + // 14: ModEmp
                "'MOD_DATE' INTEGER," + // 15: ModDate
                "'SD' TEXT);"); // 16: Sd
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'CASHDRAW_LOG'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, CashdrawLog entity) {
        // The statement is reused between entities. Clearing it makes every null field an unbound
        // parameter, which SQLite stores as NULL, rather than a leftover value from the previous
        // row.
        stmt.clearBindings();
 
        // Bind index is ordinal + 1: _id at ordinal 0 goes to parameter 1, and Sd at ordinal 16
        // goes to parameter 17.
        stmt.bindString(1, entity.get_id());
 
        String Hdate = entity.getHdate();
        if (Hdate != null) {
            stmt.bindString(2, Hdate);
        }
 
        String Hno = entity.getHno();
        if (Hno != null) {
            stmt.bindString(3, Hno);
        }
 
        String CashdrawSection = entity.getCashdrawSection();
        if (CashdrawSection != null) {
            stmt.bindString(4, CashdrawSection);
        }
 
        String PosCode = entity.getPosCode();
        if (PosCode != null) {
            stmt.bindString(5, PosCode);
        }
 
        String AccountCode = entity.getAccountCode();
        if (AccountCode != null) {
            stmt.bindString(6, AccountCode);
        }
 
        String InputType = entity.getInputType();
        if (InputType != null) {
            stmt.bindString(7, InputType);
        }
 
        Double Amt = entity.getAmt();
        if (Amt != null) {
            // Auto-unboxing is done only after the null check, so a missing amount never throws
            // here.
            stmt.bindDouble(8, Amt);
        }
 
        String Rema = entity.getRema();
        if (Rema != null) {
            stmt.bindString(9, Rema);
        }
 
        String Remb = entity.getRemb();
        if (Remb != null) {
            stmt.bindString(10, Remb);
        }
 
        String Remc = entity.getRemc();
        if (Remc != null) {
            stmt.bindString(11, Remc);
        }
 
        String Mastcode = entity.getMastcode();
        if (Mastcode != null) {
            stmt.bindString(12, Mastcode);
        }
 
        String SaleLink = entity.getSaleLink();
        if (SaleLink != null) {
            stmt.bindString(13, SaleLink);
        }
 
        String BankLink = entity.getBankLink();
        if (BankLink != null) {
            stmt.bindString(14, BankLink);
        }
 
        String ModEmp = entity.getModEmp();
        if (ModEmp != null) {
            stmt.bindString(15, ModEmp);
        }
 
        java.util.Date ModDate = entity.getModDate();
        if (ModDate != null) {
            // The Date is stored as its epoch milliseconds; readEntity rebuilds it with new
            // Date(long).
            stmt.bindLong(16, ModDate.getTime());
        }
 
        String Sd = entity.getSd();
        if (Sd != null) {
            stmt.bindString(17, Sd);
        }
    }

    @Override
    protected void attachEntity(CashdrawLog entity) {
        super.attachEntity(entity);
        // Runs after the base class registers the entity, and gives it the session so its delete,
        // update and refresh can reach this DAO.
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is the first of this table's columns, starting at offset in the cursor row.
        return cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public CashdrawLog readEntity(Cursor cursor, int offset) {
        // Every nullable column is checked with isNull so SQL NULL maps to null; this matters most
        // for AMT and MOD_DATE, whose getDouble and getLong readings would otherwise turn NULL
        // into a number.
        CashdrawLog entity = new CashdrawLog( //
            cursor.getString(offset + 0), // _id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // Hdate
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // Hno
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // CashdrawSection
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // PosCode
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // AccountCode
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // InputType
            cursor.isNull(offset + 7) ? null : cursor.getDouble(offset + 7), // Amt
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // Rema
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // Remb
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // Remc
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // Mastcode
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // SaleLink
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // BankLink
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // ModEmp
            cursor.isNull(offset + 15) ? null : new java.util.Date(cursor.getLong(offset + 15)), // ModDate
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16) // Sd
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, CashdrawLog entity, int offset) {
        // Overwrites all fields of an existing instance in place with the same offsets as the
        // constructor-based reader. A refresh relies on this to reload an entity without a new
        // object.
        entity.set_id(cursor.getString(offset + 0));
        entity.setHdate(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setHno(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCashdrawSection(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setPosCode(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setAccountCode(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setInputType(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setAmt(cursor.isNull(offset + 7) ? null : cursor.getDouble(offset + 7));
        entity.setRema(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setRemb(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setRemc(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setMastcode(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setSaleLink(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setBankLink(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setModEmp(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setModDate(cursor.isNull(offset + 15) ? null : new java.util.Date(cursor.getLong(offset + 15)));
        entity.setSd(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(CashdrawLog entity, long rowId) {
        // The SQLite rowId is ignored because the caller-set text key is already the entity's key.
        return entity.get_id();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(CashdrawLog entity) {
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
        // True because each column has a setter, which the in-place readEntity needs.
        return true;
    }
    
    /** Internal query to resolve the "cashdrawLogs" to-many relationship of Pos. */
    public List<CashdrawLog> _queryPos_CashdrawLogs(String PosCode) {
        // The lock makes sure only one thread builds the shared query when several call this at
        // once; later calls just skip the block.
        synchronized (this) {
            if (pos_CashdrawLogsQuery == null) {
                QueryBuilder<CashdrawLog> queryBuilder = queryBuilder();
                // The null here is only a placeholder for parameter 0, which setParameter replaces
                // on every call.
                queryBuilder.where(Properties.PosCode.eq(null));
                queryBuilder.orderRaw("POS_CODE ASC");
                pos_CashdrawLogsQuery = queryBuilder.build();
            }
        }
        // forCurrentThread returns this thread's own instance of the query, so setting the
        // parameter below cannot race with another thread's lookup.
        Query<CashdrawLog> query = pos_CashdrawLogsQuery.forCurrentThread();
        // A null PosCode binds SQL NULL, and POS_CODE = NULL matches no row, so the result is then
        // an empty list.
        query.setParameter(0, PosCode);
        // Runs the query and loads every matching row into a list of entities.
        return query.list();
    }

}
