/*
 * Maps AppointmentSalon entities to rows of the APPOINTMENT_SALON SQLite table through greenDAO's
 * AbstractDao. Properties, createTable, bindValues and both readEntity methods share one column
 * order, where ordinal n is bind index n+1 and cursor position offset+n. The deep methods build
 * one SELECT that left-joins EMP three times, for EMP_CODE, REG_EMP and MOD_EMP. They then read
 * each result row as one appointment followed by three Emp blocks. They need the DaoSession passed
 * to the two-argument constructor, which is also handed to every attached entity.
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
 * DAO for table "APPOINTMENT_SALON".
*/
public class AppointmentSalonDao extends AbstractDao<AppointmentSalon, String> {

    /**
     * Only createTable and dropTable write this name as their own literal; getSelectDeep writes it
     * again unquoted, so a rename must touch all three.
     */
    public static final String TABLENAME = "APPOINTMENT_SALON";

    /**
     * Properties of entity AppointmentSalon.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each ordinal must equal the column's position in createTable and the cursor offset used
         * in readEntity; bindValues binds ordinal n at index n+1, so _id is 0 here and 1 there.
         */
        public final static Property _id = new Property(0, String.class, "_id", true, "_ID");
        public final static Property Idx = new Property(1, int.class, "Idx", false, "IDX");
        public final static Property CustomerCode = new Property(2, String.class, "CustomerCode", false, "CUSTOMER_CODE");
        public final static Property CustomerCardNum = new Property(3, String.class, "CustomerCardNum", false, "CUSTOMER_CARD_NUM");
        public final static Property Name0 = new Property(4, String.class, "Name0", false, "NAME0");
        public final static Property Name1 = new Property(5, String.class, "Name1", false, "NAME1");
        public final static Property Name2 = new Property(6, String.class, "Name2", false, "NAME2");
        public final static Property Callnum = new Property(7, String.class, "Callnum", false, "CALLNUM");
        public final static Property Email = new Property(8, String.class, "Email", false, "EMAIL");
        /**
         * Stored as INTEGER 1 or 0, or NULL when the Boolean is null; readEntity turns any
         * non-zero value back into true.
         */
        public final static Property SendEmailFlag = new Property(9, Boolean.class, "SendEmailFlag", false, "SEND_EMAIL_FLAG");
        public final static Property EmpCode = new Property(10, String.class, "EmpCode", false, "EMP_CODE");
        public final static Property ServiceTime = new Property(11, int.class, "ServiceTime", false, "SERVICE_TIME");
        public final static Property ReservationDate = new Property(12, String.class, "ReservationDate", false, "RESERVATION_DATE");
        public final static Property ReservationTime = new Property(13, String.class, "ReservationTime", false, "RESERVATION_TIME");
        public final static Property LinkIdx = new Property(14, Integer.class, "LinkIdx", false, "LINK_IDX");
        public final static Property RepeatIdx = new Property(15, Integer.class, "RepeatIdx", false, "REPEAT_IDX");
        public final static Property Memo = new Property(16, String.class, "Memo", false, "MEMO");
        /**
         * Both dates are stored as INTEGER epoch milliseconds from Date.getTime and rebuilt with
         * new Date(long).
         */
        public final static Property RegDate = new Property(17, java.util.Date.class, "RegDate", false, "REG_DATE");
        public final static Property RegEmp = new Property(18, String.class, "RegEmp", false, "REG_EMP");
        public final static Property ModDate = new Property(19, java.util.Date.class, "ModDate", false, "MOD_DATE");
        public final static Property ModEmp = new Property(20, String.class, "ModEmp", false, "MOD_EMP");
        public final static Property CardNo = new Property(21, String.class, "CardNo", false, "CARD_NO");
        public final static Property ServerIdx = new Property(22, Integer.class, "ServerIdx", false, "SERVER_IDX");
        public final static Property Sd = new Property(23, String.class, "Sd", false, "SD");
    }

    /**
     * Stays null when the one-argument constructor is used, and then getSelectDeep and
     * loadCurrentDeep throw NullPointerException.
     */
    private DaoSession daoSession;

    /**
     * Cached deep SELECT text, built on first use by getSelectDeep and reused afterwards.
     */
    private String selectDeep;

    /**
     * Leaves daoSession null, so entities get a null session on attach and the deep-loading
     * methods cannot be used.
     */
    public AppointmentSalonDao(DaoConfig config) {
        super(config);
    }
    
    public AppointmentSalonDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists, calling this on a database that already has the table does nothing
        // instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'APPOINTMENT_SALON' (" + //
                "'_ID' TEXT PRIMARY KEY NOT NULL ," + // 0: _id
                "'IDX' INTEGER NOT NULL ," + // 1: Idx
                "'CUSTOMER_CODE' TEXT," + // 2: CustomerCode
                "'CUSTOMER_CARD_NUM' TEXT," + // 3: CustomerCardNum
                "'NAME0' TEXT," + // 4: Name0
                "'NAME1' TEXT," + // 5: Name1
                "'NAME2' TEXT," + // 6: Name2
                "'CALLNUM' TEXT," + // 7: Callnum
                "'EMAIL' TEXT," + // 8: Email
                "'SEND_EMAIL_FLAG' INTEGER," + // 9: SendEmailFlag
                "'EMP_CODE' TEXT," + // 10: EmpCode
                "'SERVICE_TIME' INTEGER NOT NULL ," + // 11: ServiceTime
                "'RESERVATION_DATE' TEXT," + // 12: ReservationDate
                "'RESERVATION_TIME' TEXT," + // 13: ReservationTime
                "'LINK_IDX' INTEGER," + // 14: LinkIdx
                "'REPEAT_IDX' INTEGER," + // 15: RepeatIdx
                "'MEMO' TEXT," + // 16: Memo
                "'REG_DATE' INTEGER," + // 17: RegDate
                "'REG_EMP' TEXT," + // 18: RegEmp
                "'MOD_DATE' INTEGER," + // 19: ModDate
                "'MOD_EMP' TEXT," + // 20: ModEmp
                "'CARD_NO' TEXT," + // 21: CardNo
                "'SERVER_IDX' INTEGER," + // 22: ServerIdx
                "'SD' TEXT);"); // 23: Sd
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'APPOINTMENT_SALON'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, AppointmentSalon entity) {
        // The statement is reused for every entity, and nullable fields that are skipped below
        // must end up as NULL rather than keep the previous entity's value.
        stmt.clearBindings();
 
        // _id is bound without a null check, and Android's bindString rejects null, so every
        // entity needs a key before it is inserted or updated.
        stmt.bindString(1, entity.get_id());
        // Idx and ServiceTime are primitive ints and NOT NULL columns, so they are always bound;
        // an unset value is stored as 0.
        stmt.bindLong(2, entity.getIdx());
 
        String CustomerCode = entity.getCustomerCode();
        if (CustomerCode != null) {
            stmt.bindString(3, CustomerCode);
        }
 
        String CustomerCardNum = entity.getCustomerCardNum();
        if (CustomerCardNum != null) {
            stmt.bindString(4, CustomerCardNum);
        }
 
        String Name0 = entity.getName0();
        if (Name0 != null) {
            stmt.bindString(5, Name0);
        }
 
        String Name1 = entity.getName1();
        if (Name1 != null) {
            stmt.bindString(6, Name1);
        }
 
        String Name2 = entity.getName2();
        if (Name2 != null) {
            stmt.bindString(7, Name2);
        }
 
        String Callnum = entity.getCallnum();
        if (Callnum != null) {
            stmt.bindString(8, Callnum);
        }
 
        String Email = entity.getEmail();
        if (Email != null) {
            stmt.bindString(9, Email);
        }
 
        Boolean SendEmailFlag = entity.getSendEmailFlag();
        if (SendEmailFlag != null) {
            stmt.bindLong(10, SendEmailFlag ? 1L: 0L);
        }
 
        String EmpCode = entity.getEmpCode();
        if (EmpCode != null) {
            stmt.bindString(11, EmpCode);
        }
        // ServiceTime is bound unconditionally because it is an int; in AppointmentServiceSalon
        // the same name is a nullable Integer.
        stmt.bindLong(12, entity.getServiceTime());
 
        String ReservationDate = entity.getReservationDate();
        if (ReservationDate != null) {
            stmt.bindString(13, ReservationDate);
        }
 
        String ReservationTime = entity.getReservationTime();
        if (ReservationTime != null) {
            stmt.bindString(14, ReservationTime);
        }
 
        Integer LinkIdx = entity.getLinkIdx();
        if (LinkIdx != null) {
            stmt.bindLong(15, LinkIdx);
        }
 
        Integer RepeatIdx = entity.getRepeatIdx();
        if (RepeatIdx != null) {
            stmt.bindLong(16, RepeatIdx);
        }
 
        String Memo = entity.getMemo();
        if (Memo != null) {
            stmt.bindString(17, Memo);
        }
 
        java.util.Date RegDate = entity.getRegDate();
        if (RegDate != null) {
            // Example: a Date of 1000 ms after the epoch is stored as 1000 in REG_DATE.
            stmt.bindLong(18, RegDate.getTime());
        }
 
        String RegEmp = entity.getRegEmp();
        if (RegEmp != null) {
            stmt.bindString(19, RegEmp);
        }
 
        java.util.Date ModDate = entity.getModDate();
        if (ModDate != null) {
            stmt.bindLong(20, ModDate.getTime());
        }
 
        String ModEmp = entity.getModEmp();
        if (ModEmp != null) {
            stmt.bindString(21, ModEmp);
        }
 
        String CardNo = entity.getCardNo();
        if (CardNo != null) {
            stmt.bindString(22, CardNo);
        }
 
        Integer ServerIdx = entity.getServerIdx();
        if (ServerIdx != null) {
            stmt.bindLong(23, ServerIdx);
        }
 
        String Sd = entity.getSd();
        if (Sd != null) {
            stmt.bindString(24, Sd);
        }
    }

    @Override
    protected void attachEntity(AppointmentSalon entity) {
        super.attachEntity(entity);
        // Gives each loaded or inserted entity this DAO's session so it can resolve its Emp
        // relations; with the one-argument constructor that session is null.
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is the first column of the entity's block, so offset lets the same method read
        // from a joined row.
        return cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public AppointmentSalon readEntity(Cursor cursor, int offset) {
        // Builds a new entity from the 24 columns starting at offset. Nullable columns become null
        // through isNull, while Idx and ServiceTime are read directly, so a NULL there would come
        // back as 0. SEND_EMAIL_FLAG maps any non-zero value to true, and the two dates are
        // rebuilt from milliseconds.
        AppointmentSalon entity = new AppointmentSalon( //
            cursor.getString(offset + 0), // _id
            cursor.getInt(offset + 1), // Idx
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // CustomerCode
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // CustomerCardNum
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // Name0
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // Name1
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // Name2
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // Callnum
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // Email
            cursor.isNull(offset + 9) ? null : cursor.getShort(offset + 9) != 0, // SendEmailFlag
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // EmpCode
            cursor.getInt(offset + 11), // ServiceTime
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // ReservationDate
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // ReservationTime
            cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14), // LinkIdx
            cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15), // RepeatIdx
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // Memo
            cursor.isNull(offset + 17) ? null : new java.util.Date(cursor.getLong(offset + 17)), // RegDate
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // RegEmp
            cursor.isNull(offset + 19) ? null : new java.util.Date(cursor.getLong(offset + 19)), // ModDate
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // ModEmp
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // CardNo
            cursor.isNull(offset + 22) ? null : cursor.getInt(offset + 22), // ServerIdx
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23) // Sd
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, AppointmentSalon entity, int offset) {
        // Overwrites every field of an existing entity in place using the same column mapping as
        // the constructor form, so fields whose columns are NULL are reset to null.
        entity.set_id(cursor.getString(offset + 0));
        entity.setIdx(cursor.getInt(offset + 1));
        entity.setCustomerCode(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCustomerCardNum(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setName0(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setName1(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setName2(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setCallnum(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setEmail(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setSendEmailFlag(cursor.isNull(offset + 9) ? null : cursor.getShort(offset + 9) != 0);
        entity.setEmpCode(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setServiceTime(cursor.getInt(offset + 11));
        entity.setReservationDate(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setReservationTime(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setLinkIdx(cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14));
        entity.setRepeatIdx(cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15));
        entity.setMemo(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setRegDate(cursor.isNull(offset + 17) ? null : new java.util.Date(cursor.getLong(offset + 17)));
        entity.setRegEmp(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setModDate(cursor.isNull(offset + 19) ? null : new java.util.Date(cursor.getLong(offset + 19)));
        entity.setModEmp(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setCardNo(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setServerIdx(cursor.isNull(offset + 22) ? null : cursor.getInt(offset + 22));
        entity.setSd(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(AppointmentSalon entity, long rowId) {
        // The key is the caller-set text _id, not SQLite's rowid, so rowId is ignored and the
        // entity's own _id is returned.
        return entity.get_id();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(AppointmentSalon entity) {
        // Returns null for a null entity instead of throwing.
        if(entity != null) {
            return entity.get_id();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    protected boolean isEntityUpdateable() {
        // Returns true, so existing entities are written with update and updated in place by the
        // in-place readEntity.
        return true;
    }

    /**
     * Column order is appointment (T), then EMP as T0, T1 and T2, and loadCurrentDeep reads the
     * blocks in exactly that order. Reordering any append, or the joins below, would assign Emp
     * rows to the wrong relation.
     */
    protected String getSelectDeep() {
        if (selectDeep == null) {
            StringBuilder builder = new StringBuilder("SELECT ");
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T0", daoSession.getEmpDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T1", daoSession.getEmpDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T2", daoSession.getEmpDao().getAllColumns());
            builder.append(" FROM APPOINTMENT_SALON T");

            // LEFT JOIN keeps the appointment row when a code is null or matches no EMP row; that
            // Emp block is then all NULL.
            builder.append(" LEFT JOIN EMP T0 ON T.'EMP_CODE'=T0.'_ID'");
            builder.append(" LEFT JOIN EMP T1 ON T.'REG_EMP'=T1.'_ID'");
            builder.append(" LEFT JOIN EMP T2 ON T.'MOD_EMP'=T2.'_ID'");
            // The trailing space lets loadDeep and queryDeep append their clause directly to the
            // cached text.
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }
    /**
     * Reads the appointment block at offset 0, then the three Emp blocks that follow it. lock is
     * passed through to loadCurrent for the identity scope; loadAllDeepFromCursor passes false
     * because it already holds the lock.
     */
    protected AppointmentSalon loadCurrentDeep(Cursor cursor, boolean lock) {
        AppointmentSalon entity = loadCurrent(cursor, 0, lock);
        // Example: with the 24 appointment columns and an EMP table of n columns, EmpInfo starts
        // at 24, RegEmpInfo at 24+n and ModEmpInfo at 24+2n.
        int offset = getAllColumns().length;

        Emp empInfo = loadCurrentOther(daoSession.getEmpDao(), cursor, offset);
        entity.setEmpInfo(empInfo);
        // Each step advances by the full EMP column count, matching one appendColumns call per
        // alias in getSelectDeep.
        offset += daoSession.getEmpDao().getAllColumns().length;

        Emp regEmpInfo = loadCurrentOther(daoSession.getEmpDao(), cursor, offset);
        entity.setRegEmpInfo(regEmpInfo);
        offset += daoSession.getEmpDao().getAllColumns().length;

        Emp modEmpInfo = loadCurrentOther(daoSession.getEmpDao(), cursor, offset);
        entity.setModEmpInfo(modEmpInfo);

        return entity;
    }    

    public AppointmentSalon loadDeep(String key) {
        // Fails unless the table has exactly one key column; the WHERE clause below binds a single
        // value.
        assertSinglePk();
        // A null key returns null without querying.
        if (key == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();
        
        // The key is bound as text and compared against the TEXT _ID column.
        String[] keyArray = new String[] { key.toString() };
        // The primary-key comparison uses a ? placeholder, so the key is passed as a bound
        // argument rather than pasted into the SQL.
        Cursor cursor = db.rawQuery(sql, keyArray);
        
        try {
            // An empty result returns null instead of an entity.
            boolean available = cursor.moveToFirst();
            if (!available) {
                return null;
            } else if (!cursor.isLast()) {
                // More than one row for a primary key means the joins matched several EMP rows,
                // and this throws rather than return an arbitrary one.
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            // Passes lock true because no identity-scope lock is held on this path.
            return loadCurrentDeep(cursor, true);
        } finally {
            cursor.close();
        }
    }
    
    /** Reads all available rows from the given cursor and returns a list of new AppointmentSalon objects. */
    public List<AppointmentSalon> loadAllDeepFromCursor(Cursor cursor) {
        // Pre-sizes the list to the row count; the cursor is not closed here, and that is left to
        // the caller or loadDeepAllAndCloseCursor.
        int count = cursor.getCount();
        List<AppointmentSalon> list = new ArrayList<AppointmentSalon>(count);
        
        if (cursor.moveToFirst()) {
            // The identity scope is locked once for the whole loop and given room for count
            // entries, instead of locking per row. The finally block releases it even if reading a
            // row throws. An empty cursor skips locking and returns an empty list.
            if (identityScope != null) {
                identityScope.lock();
                identityScope.reserveRoom(count);
            }
            try {
                do {
                    // Passes false because the lock taken above is already held.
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
    
    /**
     * Always closes the cursor, even when reading a row throws.
     */
    protected List<AppointmentSalon> loadDeepAllAndCloseCursor(Cursor cursor) {
        try {
            return loadAllDeepFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }
    

    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<AppointmentSalon> queryDeep(String where, String... selectionArg) {
        // where is appended as given after the cached SELECT and its trailing space, so it must
        // begin with its own keyword such as WHERE or ORDER BY, and refer to appointment columns
        // through alias T. selectionArg fills the ? placeholders in where.
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }
 
}
