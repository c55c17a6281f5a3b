/*
 * Maps EmpWork entities to the EMP_WORK table through greenDAO's AbstractDao, keyed by a text _ID.
 * That key is normally built by EmpWork.createId from Hdate and Hno. Ten columns are kept in one
 * order across the Properties ordinals, CREATE TABLE, the bind positions and the cursor offsets.
 * RWORK_START and RWORK_END hold epoch milliseconds, and TOTALWORKTIME is a nullable integer.
 * Loaded and inserted entities are attached to the DaoSession. A lazily built, per-thread query
 * serves the employee-to-work relation by EmpCode.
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
 * DAO for table "EMP_WORK".
*/
public class EmpWorkDao extends AbstractDao<EmpWork, String> {

    public static final String TABLENAME = "EMP_WORK";

    /**
     * Properties of entity EmpWork.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinals 0 to 9 equal the readEntity offsets; bindValues uses each ordinal plus one.
         */
        public final static Property _id = new Property(0, String.class, "_id", true, "_ID");
        public final static Property Hdate = new Property(1, String.class, "Hdate", false, "HDATE");
        public final static Property Hno = new Property(2, String.class, "Hno", false, "HNO");
        public final static Property EmpCode = new Property(3, String.class, "EmpCode", false, "EMP_CODE");
        /**
         * Date properties map to INTEGER columns holding epoch milliseconds.
         */
        public final static Property RWorkStart = new Property(4, java.util.Date.class, "RWorkStart", false, "RWORK_START");
        public final static Property RWorkEnd = new Property(5, java.util.Date.class, "RWorkEnd", false, "RWORK_END");
        /**
         * Declared as Integer, not int, so the column allows NULL and bindValues and readEntity
         * keep null apart from 0.
         */
        public final static Property Totalworktime = new Property(6, Integer.class, "Totalworktime", false, "TOTALWORKTIME");
        public final static Property StartMemo = new Property(7, String.class, "StartMemo", false, "START_MEMO");
        public final static Property EndMemo = new Property(8, String.class, "EndMemo", false, "END_MEMO");
        public final static Property Sd = new Property(9, String.class, "Sd", false, "SD");
    };

    /**
     * Passed to each attached entity; null when the one-argument constructor was used.
     */
    private DaoSession daoSession;

    /**
     * Shared query for the Emp-to-EmpWork relation, created on first use.
     */
    private Query<EmpWork> emp_EmpWorksQuery;

    public EmpWorkDao(DaoConfig config) {
        super(config);
    }
    
    public EmpWorkDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // ifNotExists true turns a CREATE on an existing table into a no-op.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'EMP_WORK' (" + //
                "'_ID' TEXT PRIMARY KEY NOT NULL ," + // 0: _id
                "'HDATE' TEXT," + // 1: Hdate
                "'HNO' TEXT," + // 2: Hno
                "'EMP_CODE' TEXT," + // 3: EmpCode
                "'RWORK_START' INTEGER," + // 4: RWorkStart
                "'RWORK_END' INTEGER," + // 5: RWorkEnd
                "'TOTALWORKTIME' INTEGER," + // 6: Totalworktime
                "'START_MEMO' TEXT," + // 7: StartMemo
                "'END_MEMO' TEXT," + // 8: EndMemo
                "'SD' TEXT);"); // 9: Sd
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // The table name is quoted in single quotes, as in createTable.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'EMP_WORK'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, EmpWork entity) {
        // Needed because each null field below is left unbound. After clearing, it is written as
        // NULL rather than a value bound earlier on the same statement.
        stmt.clearBindings();
 
        // _id is bound unconditionally; the primary key column is NOT NULL, so set it, for example
        // with createId, before writing.
        stmt.bindString(1, entity.get_id());
 
        String Hdate = entity.getHdate();
        if (Hdate != null) {
            stmt.bindString(2, Hdate);
        }
 
        String Hno = entity.getHno();
        if (Hno != null) {
            stmt.bindString(3, Hno);
        }
 
        String EmpCode = entity.getEmpCode();
        if (EmpCode != null) {
            stmt.bindString(4, EmpCode);
        }
 
        java.util.Date RWorkStart = entity.getRWorkStart();
        if (RWorkStart != null) {
            // Example: a Date at epoch plus one second is stored as 1000.
            stmt.bindLong(5, RWorkStart.getTime());
        }
 
        java.util.Date RWorkEnd = entity.getRWorkEnd();
        if (RWorkEnd != null) {
            stmt.bindLong(6, RWorkEnd.getTime());
        }
 
        Integer Totalworktime = entity.getTotalworktime();
        if (Totalworktime != null) {
            // The Integer is unboxed and widened to long for bindLong; this only happens after the
            // null check, so a null never reaches it.
            stmt.bindLong(7, Totalworktime);
        }
 
        String StartMemo = entity.getStartMemo();
        if (StartMemo != null) {
            stmt.bindString(8, StartMemo);
        }
 
        String EndMemo = entity.getEndMemo();
        if (EndMemo != null) {
            stmt.bindString(9, EndMemo);
        }
 
        String Sd = entity.getSd();
        if (Sd != null) {
            stmt.bindString(10, Sd);
        }
    }

    @Override
    protected void attachEntity(EmpWork entity) {
        super.attachEntity(entity);
        // Attaching here lets the entity resolve getEmp and getEmpBreaks and run its active
        // methods.
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is the first column of this entity's block.
        return cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public EmpWork readEntity(Cursor cursor, int offset) {
        // Each nullable column is checked with isNull, so a NULL TOTALWORKTIME yields null instead
        // of 0 and NULL dates yield null instead of the epoch.
        EmpWork entity = new EmpWork( //
            cursor.getString(offset + 0), // _id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // Hdate
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // Hno
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // EmpCode
            cursor.isNull(offset + 4) ? null : new java.util.Date(cursor.getLong(offset + 4)), // RWorkStart
            cursor.isNull(offset + 5) ? null : new java.util.Date(cursor.getLong(offset + 5)), // RWorkEnd
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // Totalworktime
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // StartMemo
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // EndMemo
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9) // Sd
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, EmpWork entity, int offset) {
        // Fills an existing instance from the same offsets as the constructor form above,
        // overwriting every field.
        entity.set_id(cursor.getString(offset + 0));
        entity.setHdate(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setHno(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setEmpCode(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setRWorkStart(cursor.isNull(offset + 4) ? null : new java.util.Date(cursor.getLong(offset + 4)));
        entity.setRWorkEnd(cursor.isNull(offset + 5) ? null : new java.util.Date(cursor.getLong(offset + 5)));
        entity.setTotalworktime(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setStartMemo(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setEndMemo(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setSd(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(EmpWork entity, long rowId) {
        // The text key is already on the entity, so the numeric rowId is not used.
        return entity.get_id();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(EmpWork entity) {
        // Null-tolerant: a null entity gives a null key.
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
    
    /** Internal query to resolve the "empWorks" to-many relationship of Emp. */
    public List<EmpWork> _queryEmp_EmpWorks(String EmpCode) {
        // Only one thread builds and stores the shared query.
        synchronized (this) {
            if (emp_EmpWorksQuery == null) {
                QueryBuilder<EmpWork> queryBuilder = queryBuilder();
                // Added with a null value; this becomes parameter 0, set per call below.
                queryBuilder.where(Properties.EmpCode.eq(null));
                queryBuilder.orderRaw("EMP_CODE ASC");
                emp_EmpWorksQuery = queryBuilder.build();
            }
        }
        // forCurrentThread keeps parameter changes local to the calling thread.
        Query<EmpWork> query = emp_EmpWorksQuery.forCurrentThread();
        query.setParameter(0, EmpCode);
        // Returns every EMP_WORK row whose EMP_CODE equals the argument.
        return query.list();
    }

}
