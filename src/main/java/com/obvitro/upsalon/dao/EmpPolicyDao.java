/*
 * Maps EmpPolicy objects to and from the EMP_POLICY SQLite table through greenDAO's AbstractDao,
 * using a String key. Column positions are shared by the Properties ordinals, the CREATE TABLE
 * column order and the cursor offsets in readEntity, and these must stay in step; bindValues uses
 * the same positions plus one, because SQLite parameters start at 1. attachEntity hands each
 * entity the session so its active methods work. The deep-load methods build one cached SELECT
 * that LEFT JOINs EMP twice, once for the registering and once for the modifying employee, and
 * split each joined row into a policy and two Emp objects.
 */
package com.obvitro.upsalon.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;
import de.greenrobot.dao.internal.SqlUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * DAO for table "EMP_POLICY".
*/
public class EmpPolicyDao extends AbstractDao<EmpPolicy, String> {

    public static final String TABLENAME = "EMP_POLICY";

    /**
     * Properties of entity EmpPolicy.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each ordinal equals the column's position in the table and in the cursor; the boolean
         * flag marks the primary key, which is only _id.
         */
        public final static Property _id = new Property(0, String.class, "_id", true, "_ID");
        public final static Property EmpCode = new Property(1, String.class, "EmpCode", false, "EMP_CODE");
        public final static Property CommissionFlag = new Property(2, Boolean.class, "CommissionFlag", false, "COMMISSION_FLAG");
        public final static Property CommissionRate = new Property(3, Double.class, "CommissionRate", false, "COMMISSION_RATE");
        public final static Property CommissionAmount = new Property(4, Double.class, "CommissionAmount", false, "COMMISSION_AMOUNT");
        public final static Property CommissionMaxAmount = new Property(5, Double.class, "CommissionMaxAmount", false, "COMMISSION_MAX_AMOUNT");
        public final static Property CardChargeFlag = new Property(6, Boolean.class, "CardChargeFlag", false, "CARD_CHARGE_FLAG");
        public final static Property UchargeId = new Property(7, String.class, "UchargeId", false, "UCHARGE_ID");
        public final static Property UchargePwd = new Property(8, String.class, "UchargePwd", false, "UCHARGE_PWD");
        public final static Property RegDate = new Property(9, Date.class, "RegDate", false, "REG_DATE");
        public final static Property RegEmp = new Property(10, String.class, "RegEmp", false, "REG_EMP");
        public final static Property ModDate = new Property(11, Date.class, "ModDate", false, "MOD_DATE");
        public final static Property ModEmp = new Property(12, String.class, "ModEmp", false, "MOD_EMP");
        public final static Property MerchantId = new Property(13, String.class, "MerchantId", false, "MERCHANT_ID");
    };

    /**
     * Set only by the two-argument constructor; the deep queries dereference it, and attachEntity
     * passes it on to entities.
     */
    private DaoSession daoSession;

    /**
     * SQL prefix that getSelectDeep builds once and then reuses.
     */
    private String selectDeep;

    public EmpPolicyDao(DaoConfig config) {
        super(config);
    }
    
    public EmpPolicyDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true, the statement runs against an existing table without raising an
        // error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Booleans are stored as INTEGER 1/0, dates as INTEGER epoch milliseconds and amounts as
        // REAL; only _ID and EMP_CODE are NOT NULL.
        db.execSQL("CREATE TABLE " + constraint + "'EMP_POLICY' (" + //
                "'_ID' TEXT PRIMARY KEY NOT NULL ," + // 0: _id
                "'EMP_CODE' TEXT NOT NULL ," + // 1: EmpCode
                "'COMMISSION_FLAG' INTEGER," + // 2: CommissionFlag
                "'COMMISSION_RATE' REAL," + // 3: CommissionRate
                "'COMMISSION_AMOUNT' REAL," + // 4: CommissionAmount
                "'COMMISSION_MAX_AMOUNT' REAL," + // 5: CommissionMaxAmount
                "'CARD_CHARGE_FLAG' INTEGER," + // 6: CardChargeFlag
                "'UCHARGE_ID' TEXT," + // 7: UchargeId
                "'UCHARGE_PWD' TEXT," + // 8: UchargePwd
                "'REG_DATE' INTEGER," + // 9: RegDate
                "'REG_EMP' TEXT," + // 10: RegEmp
                "'MOD_DATE' INTEGER," + // 11: ModDate
                "'MOD_EMP' TEXT," + // 12: ModEmp
                "'MERCHANT_ID' TEXT);"); // 13: MerchantId
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist makes execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'EMP_POLICY'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, EmpPolicy entity) {
        // The statement is reused, so its old values are cleared; every nullable field skipped
        // below is then bound as NULL rather than keeping the previous row's value.
        stmt.clearBindings();
 
        // _id and EmpCode are bound without a null check, and Android's bindString rejects null,
        // so both must be set before an insert or update.
        stmt.bindString(1, entity.get_id());
        stmt.bindString(2, entity.getEmpCode());
 
        Boolean CommissionFlag = entity.getCommissionFlag();
        if (CommissionFlag != null) {
            // true is stored as 1 and false as 0; readEntity turns any nonzero value back into
            // true.
            stmt.bindLong(3, CommissionFlag ? 1L: 0L);
        }
 
        Double CommissionRate = entity.getCommissionRate();
        if (CommissionRate != null) {
            stmt.bindDouble(4, CommissionRate);
        }
 
        Double CommissionAmount = entity.getCommissionAmount();
        if (CommissionAmount != null) {
            stmt.bindDouble(5, CommissionAmount);
        }
 
        Double CommissionMaxAmount = entity.getCommissionMaxAmount();
        if (CommissionMaxAmount != null) {
            stmt.bindDouble(6, CommissionMaxAmount);
        }
 
        Boolean CardChargeFlag = entity.getCardChargeFlag();
        if (CardChargeFlag != null) {
            stmt.bindLong(7, CardChargeFlag ? 1L: 0L);
        }
 
        String UchargeId = entity.getUchargeId();
        if (UchargeId != null) {
            stmt.bindString(8, UchargeId);
        }
 
        String UchargePwd = entity.getUchargePwd();
        if (UchargePwd != null) {
            stmt.bindString(9, UchargePwd);
        }
 
        Date RegDate = entity.getRegDate();
        if (RegDate != null) {
            // Saved as getTime(), the epoch milliseconds that readEntity passes back to new Date.
            stmt.bindLong(10, RegDate.getTime());
        }
 
        String RegEmp = entity.getRegEmp();
        if (RegEmp != null) {
            stmt.bindString(11, RegEmp);
        }
 
        Date ModDate = entity.getModDate();
        if (ModDate != null) {
            stmt.bindLong(12, ModDate.getTime());
        }
 
        String ModEmp = entity.getModEmp();
        if (ModEmp != null) {
            stmt.bindString(13, ModEmp);
        }
 
        String MerchantId = entity.getMerchantId();
        if (MerchantId != null) {
            stmt.bindString(14, MerchantId);
        }
    }

    /** @inheritdoc */
    @Override
    protected void attachEntity(EmpPolicy entity) {
        super.attachEntity(entity);
        // Gives each entity that the base class attaches this DAO's session; a DAO built with the
        // one-argument constructor passes null, and the entity stays detached.
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is the first column of this table's block, which starts at offset.
        return cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    public EmpPolicy readEntity(Cursor cursor, int offset) {
        // offset is where this table's columns begin in the cursor (0 for deep queries); nullable
        // columns are checked with isNull so SQL NULL stays null instead of becoming 0, false or a
        // 0-millisecond Date.
        EmpPolicy entity = new EmpPolicy( //
            cursor.getString(offset + 0), // _id
            cursor.getString(offset + 1), // EmpCode
            cursor.isNull(offset + 2) ? null : cursor.getShort(offset + 2) != 0, // CommissionFlag
            cursor.isNull(offset + 3) ? null : cursor.getDouble(offset + 3), // CommissionRate
            cursor.isNull(offset + 4) ? null : cursor.getDouble(offset + 4), // CommissionAmount
            cursor.isNull(offset + 5) ? null : cursor.getDouble(offset + 5), // CommissionMaxAmount
            cursor.isNull(offset + 6) ? null : cursor.getShort(offset + 6) != 0, // CardChargeFlag
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // UchargeId
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // UchargePwd
            cursor.isNull(offset + 9) ? null : new java.util.Date(cursor.getLong(offset + 9)), // RegDate
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // RegEmp
            cursor.isNull(offset + 11) ? null : new java.util.Date(cursor.getLong(offset + 11)), // ModDate
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // ModEmp
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13) // MerchantId
        );
        return entity;
    }
     
    /** @inheritdoc */
    public void readEntity(Cursor cursor, EmpPolicy entity, int offset) {
        // Overwrites every field of an existing instance in place, using the same column positions
        // as the constructor form.
        entity.set_id(cursor.getString(offset + 0));
        entity.setEmpCode(cursor.getString(offset + 1));
        entity.setCommissionFlag(cursor.isNull(offset + 2) ? null : cursor.getShort(offset + 2) != 0);
        entity.setCommissionRate(cursor.isNull(offset + 3) ? null : cursor.getDouble(offset + 3));
        entity.setCommissionAmount(cursor.isNull(offset + 4) ? null : cursor.getDouble(offset + 4));
        entity.setCommissionMaxAmount(cursor.isNull(offset + 5) ? null : cursor.getDouble(offset + 5));
        entity.setCardChargeFlag(cursor.isNull(offset + 6) ? null : cursor.getShort(offset + 6) != 0);
        entity.setUchargeId(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setUchargePwd(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setRegDate(cursor.isNull(offset + 9) ? null : new java.util.Date(cursor.getLong(offset + 9)));
        entity.setRegEmp(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setModDate(cursor.isNull(offset + 11) ? null : new java.util.Date(cursor.getLong(offset + 11)));
        entity.setModEmp(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setMerchantId(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(EmpPolicy entity, long rowId) {
        // The primary key is the caller-supplied text id, so the SQLite rowId is never used as the
        // key.
        return entity.get_id();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(EmpPolicy entity) {
        // A null entity gives a null key instead of an exception.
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
    
    protected String getSelectDeep() {
        // Built lazily on first use, because it needs the EmpDao's column list from the session.
        if (selectDeep == null) {
            StringBuilder builder = new StringBuilder("SELECT ");
            // The column order, all EMP_POLICY columns under alias T, then EMP under T0, then EMP
            // under T1, is the order in which loadCurrentDeep reads them back.
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T0", daoSession.getEmpDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T1", daoSession.getEmpDao().getAllColumns());
            builder.append(" FROM EMP_POLICY T");

            // LEFT JOIN keeps policies whose REG_EMP or MOD_EMP is null or matches no EMP row; in
            // that case the joined columns are NULL.
            builder.append(" LEFT JOIN EMP T0 ON T.'REG_EMP'=T0.'_ID'");
            builder.append(" LEFT JOIN EMP T1 ON T.'MOD_EMP'=T1.'_ID'");

            // The trailing space lets callers append a WHERE clause directly.
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }
        
    protected EmpPolicy loadCurrentDeep(Cursor cursor, boolean lock) {
        // The policy is read from column 0, then offset moves past its 14 columns, so T0 starts at
        // 14 and T1 starts at 14 plus the EMP column count.
        EmpPolicy entity = loadCurrent(cursor, 0, lock);
        int offset = getAllColumns().length;

        Emp regEmpInfo = loadCurrentOther(daoSession.getEmpDao(), cursor, offset);
        // setRegEmpInfo also rewrites RegEmp from the loaded Emp and marks it resolved, so when an
        // Emp was found, a later getRegEmpInfo returns it without another query.
        entity.setRegEmpInfo(regEmpInfo);
        offset += daoSession.getEmpDao().getAllColumns().length;

        Emp modEmpInfo = loadCurrentOther(daoSession.getEmpDao(), cursor, offset);
        entity.setModEmpInfo(modEmpInfo);

        return entity;    
    }
    
    public EmpPolicy loadDeep(String key) {
        // Deep loading binds a single key parameter, so a composite key is rejected here.
        assertSinglePk();
        // A null key returns null without running a query.
        if (key == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        // Appends a T-qualified primary-key equality with a placeholder, which keyArray fills
        // below.
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();
        
        String[] keyArray = new String[] { key.toString() };
        Cursor cursor = db.rawQuery(sql, keyArray);
        
        try {
            // No row returns null; more than one row is an error, since a key lookup must match at
            // most one row.
            boolean available = cursor.moveToFirst();
            if (!available) {
                return null;
            } else if (!cursor.isLast()) {
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            // lock is true because this single load is not inside the batch lock that
            // loadAllDeepFromCursor takes.
            return loadCurrentDeep(cursor, true);
        } finally {
            // The cursor is closed on every path, including when an exception is thrown.
            cursor.close();
        }
    }
    
    /** Reads all available rows from the given cursor and returns a list of new EmpPolicy objects. */
    public List<EmpPolicy> loadAllDeepFromCursor(Cursor cursor) {
        // The caller owns the cursor, and this method does not close it; the list is presized to
        // the row count.
        int count = cursor.getCount();
        List<EmpPolicy> list = new ArrayList<EmpPolicy>(count);
        
        // An empty cursor returns an empty list and never takes the lock.
        if (cursor.moveToFirst()) {
            // The identity scope is locked once for the whole batch, with room reserved for count
            // entries, so each row loads with lock false; the finally block unlocks even if a row
            // fails.
            if (identityScope != null) {
                identityScope.lock();
                identityScope.reserveRoom(count);
            }
            try {
                do {
                    list.add(loadCurrentDeep(cursor, false));
                } while (cursor.moveToNext());
            } finally {
                if (identityScope != null) {
                    identityScope.unlock();
                }
            }
        }
        return list;
    }
    
    protected List<EmpPolicy> loadDeepAllAndCloseCursor(Cursor cursor) {
        try {
            // Closes the cursor even if loading throws.
            return loadAllDeepFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }
    

    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<EmpPolicy> queryDeep(String where, String... selectionArg) {
        // where is appended verbatim after the SELECT's trailing space, so it needs its own
        // keyword and must refer to policy columns as T, as in queryDeep("WHERE T.'EMP_CODE'=?",
        // "E01"); selectionArg fills the placeholders in order.
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }
     
}
