/*
 * Maps FlexgiftLog objects to rows of the FLEXGIFT_LOG SQLite table through greenDAO's
 * AbstractDao, keyed by a caller-supplied text _id. Writing goes from the entity through
 * bindValues into an insert or update statement. Reading goes from a cursor row through
 * readEntity, which either builds a new object or overwrites an existing one, and attachEntity
 * then hands the entity the DaoSession given to the constructor. Properties, createTable,
 * bindValues and both readEntity methods share one column order, ordinal 0 to 10, so adding or
 * moving a column means changing all of them together.
 */
package com.obvitro.upsalon.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "FLEXGIFT_LOG".
*/
public class FlexgiftLogDao extends AbstractDao<FlexgiftLog, String> {

    public static final String TABLENAME = "FLEXGIFT_LOG";

    /**
     * Properties of entity FlexgiftLog.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal 0 with the true flag marks the primary key. Each ordinal n is read from cursor
         * column offset+n in readEntity and bound at statement index n+1 in bindValues; for
         * example, ChangePoint at 4 is read from offset+4 and bound at 5.
         */
        public final static Property _id = new Property(0, String.class, "_id", true, "_ID");
        public final static Property Hdate = new Property(1, String.class, "Hdate", false, "HDATE");
        public final static Property Hno = new Property(2, String.class, "Hno", false, "HNO");
        public final static Property Cardnum = new Property(3, String.class, "Cardnum", false, "CARDNUM");
        public final static Property ChangePoint = new Property(4, Double.class, "ChangePoint", false, "CHANGE_POINT");
        public final static Property AmountBalance = new Property(5, Double.class, "AmountBalance", false, "AMOUNT_BALANCE");
        public final static Property PointBalance = new Property(6, Double.class, "PointBalance", false, "POINT_BALANCE");
        public final static Property Appno = new Property(7, String.class, "Appno", false, "APPNO");
        public final static Property SaleLink = new Property(8, String.class, "SaleLink", false, "SALE_LINK");
        /**
         * ModDate is a Date in Java but an INTEGER column holding Date.getTime() milliseconds.
         */
        public final static Property ModDate = new Property(9, java.util.Date.class, "ModDate", false, "MOD_DATE");
        public final static Property ModEmp = new Property(10, String.class, "ModEmp", false, "MOD_EMP");
    };

    /**
     * Session passed to each attached entity; it stays null when the single-argument constructor
     * is used.
     */
    private DaoSession daoSession;

    public FlexgiftLogDao(DaoConfig config) {
        super(config);
    }
    
    public FlexgiftLogDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true, the statement does nothing when the table already exists instead
        // of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'FLEXGIFT_LOG' (" + //
                "'_ID' TEXT PRIMARY KEY NOT NULL ," + // 0: _id
                "'HDATE' TEXT," + // 1: Hdate
                "'HNO' TEXT," + // 2: Hno
                "'CARDNUM' TEXT," + // 3: Cardnum
                "'CHANGE_POINT' REAL," + // 4: ChangePoint
                "'AMOUNT_BALANCE' REAL," + // 5: AmountBalance
                "'POINT_BALANCE' REAL," + // 6: PointBalance
                "'APPNO' TEXT," + // 7: Appno
                "'SALE_LINK' TEXT," + // 8: SaleLink
                "'MOD_DATE' INTEGER," + // 9: ModDate
                "'MOD_EMP' TEXT);"); // 10: ModEmp
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // Without IF EXISTS, dropping a missing table makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'FLEXGIFT_LOG'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, FlexgiftLog entity) {
        // The statement is reused and null fields are skipped below, so clearing first is what
        // makes them NULL instead of the previous entity's values.
        stmt.clearBindings();
 
        // The key is bound with no null check, so _id must be set before insert or update; the
        // column is also declared NOT NULL.
        stmt.bindString(1, entity.get_id());
 
        String Hdate = entity.getHdate();
        if (Hdate != null) {
            stmt.bindString(2, Hdate);
        }
 
        String Hno = entity.getHno();
        if (Hno != null) {
            stmt.bindString(3, Hno);
        }
 
        String Cardnum = entity.getCardnum();
        if (Cardnum != null) {
            stmt.bindString(4, Cardnum);
        }
 
        Double ChangePoint = entity.getChangePoint();
        if (ChangePoint != null) {
            stmt.bindDouble(5, ChangePoint);
        }
 
        Double AmountBalance = entity.getAmountBalance();
        if (AmountBalance != null) {
            stmt.bindDouble(6, AmountBalance);
        }
 
        Double PointBalance = entity.getPointBalance();
        if (PointBalance != null) {
            stmt.bindDouble(7, PointBalance);
        }
 
        String Appno = entity.getAppno();
        if (Appno != null) {
            stmt.bindString(8, Appno);
        }
 
        String SaleLink = entity.getSaleLink();
        if (SaleLink != null) {
            stmt.bindString(9, SaleLink);
        }
 
        java.util.Date ModDate = entity.getModDate();
        if (ModDate != null) {
            // Stored as epoch milliseconds; readEntity turns the long back into a Date, so 1000
            // becomes the Date 1000 ms after the epoch.
            stmt.bindLong(10, ModDate.getTime());
        }
 
        String ModEmp = entity.getModEmp();
        if (ModEmp != null) {
            stmt.bindString(11, ModEmp);
        }
    }

    @Override
    protected void attachEntity(FlexgiftLog entity) {
        // Base registration runs first, then the session is pushed into the entity so its own
        // session-based operations can work.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is the first column of this entity's block at offset, which need not be column 0
        // of the cursor.
        return cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public FlexgiftLog readEntity(Cursor cursor, int offset) {
        // Builds a new entity from columns offset through offset+10, checking each nullable column
        // with isNull first so that SQL NULL maps to a null field.
        FlexgiftLog entity = new FlexgiftLog( //
            cursor.getString(offset + 0), // _id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // Hdate
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // Hno
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // Cardnum
            cursor.isNull(offset + 4) ? null : cursor.getDouble(offset + 4), // ChangePoint
            cursor.isNull(offset + 5) ? null : cursor.getDouble(offset + 5), // AmountBalance
            cursor.isNull(offset + 6) ? null : cursor.getDouble(offset + 6), // PointBalance
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // Appno
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // SaleLink
            cursor.isNull(offset + 9) ? null : new java.util.Date(cursor.getLong(offset + 9)), // ModDate
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10) // ModEmp
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, FlexgiftLog entity, int offset) {
        // Overwrites every field of an existing entity in the same column order, nulls included,
        // so no stale value survives.
        entity.set_id(cursor.getString(offset + 0));
        entity.setHdate(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setHno(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCardnum(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setChangePoint(cursor.isNull(offset + 4) ? null : cursor.getDouble(offset + 4));
        entity.setAmountBalance(cursor.isNull(offset + 5) ? null : cursor.getDouble(offset + 5));
        entity.setPointBalance(cursor.isNull(offset + 6) ? null : cursor.getDouble(offset + 6));
        entity.setAppno(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setSaleLink(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setModDate(cursor.isNull(offset + 9) ? null : new java.util.Date(cursor.getLong(offset + 9)));
        entity.setModEmp(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(FlexgiftLog entity, long rowId) {
        // The SQLite rowId is ignored because the key is the text _id the entity already carries.
        return entity.get_id();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(FlexgiftLog entity) {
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
        // Fixed true; every column has a setter, which readEntity(cursor, entity, offset) uses to
        // update an instance in place.
        return true;
    }
    
}
