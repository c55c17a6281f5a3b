/*
 * Maps EmpSchedule entities to the EMP_SCHEDULE table through greenDAO's AbstractDao, using the
 * text _ID column as key. It has the same eight-column layout as EmpScheduleBreak minus BREAK_SNO.
 * The Properties ordinals, CREATE TABLE order, bind positions and cursor offsets must stay
 * aligned. Entities read here are attached to the DaoSession so they can use their active methods.
 * A cached per-thread query returns every schedule row for one employee code, ordered by SNO.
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
 * DAO for table "EMP_SCHEDULE".
*/
public class EmpScheduleDao extends AbstractDao<EmpSchedule, String> {

    public static final String TABLENAME = "EMP_SCHEDULE";

    /**
     * Properties of entity EmpSchedule.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinals 0 to 7 match the readEntity cursor offsets and are one less than the bindValues
         * positions.
         */
        public final static Property _id = new Property(0, String.class, "_id", true, "_ID");
        public final static Property EmpCode = new Property(1, String.class, "EmpCode", false, "EMP_CODE");
        public final static Property Weektype = new Property(2, String.class, "Weektype", false, "WEEKTYPE");
        /**
         * Primitive int, so SNO is NOT NULL and is always bound.
         */
        public final static Property Sno = new Property(3, int.class, "Sno", false, "SNO");
        public final static Property StartTime = new Property(4, String.class, "StartTime", false, "START_TIME");
        public final static Property EndTime = new Property(5, String.class, "EndTime", false, "END_TIME");
        public final static Property RegEmp = new Property(6, String.class, "RegEmp", false, "REG_EMP");
        public final static Property RegDate = new Property(7, java.util.Date.class, "RegDate", false, "REG_DATE");
    };

    /**
     * Null when built with the one-argument constructor, in which case attached entities get no
     * session.
     */
    private DaoSession daoSession;

    /**
     * Shared, lazily built query for the employee-to-schedules relation, reused across calls.
     */
    private Query<EmpSchedule> emp_EmSchedulesQuery;

    public EmpScheduleDao(DaoConfig config) {
        super(config);
    }
    
    public EmpScheduleDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // An empty prefix makes the CREATE fail if the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'EMP_SCHEDULE' (" + //
                "'_ID' TEXT PRIMARY KEY NOT NULL ," + // 0: _id
                "'EMP_CODE' TEXT," + // 1: EmpCode
                "'WEEKTYPE' TEXT," + // 2: Weektype
                "'SNO' INTEGER NOT NULL ," + // 3: Sno
                "'START_TIME' TEXT," + // 4: StartTime
                "'END_TIME' TEXT," + // 5: EndTime
                "'REG_EMP' TEXT," + // 6: RegEmp
                "'REG_DATE' INTEGER);"); // 7: RegDate
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, dropping a missing table raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'EMP_SCHEDULE'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, EmpSchedule entity) {
        // Reset first because null fields are skipped below; cleared positions are written as NULL
        // instead of keeping values from an earlier bind.
        stmt.clearBindings();
 
        // _id has no null check and its column is the NOT NULL primary key, so it must be set
        // before insert or update.
        stmt.bindString(1, entity.get_id());
 
        String EmpCode = entity.getEmpCode();
        if (EmpCode != null) {
            stmt.bindString(2, EmpCode);
        }
 
        String Weektype = entity.getWeektype();
        if (Weektype != null) {
            stmt.bindString(3, Weektype);
        }
        stmt.bindLong(4, entity.getSno());
 
        String StartTime = entity.getStartTime();
        if (StartTime != null) {
            stmt.bindString(5, StartTime);
        }
 
        String EndTime = entity.getEndTime();
        if (EndTime != null) {
            stmt.bindString(6, EndTime);
        }
 
        String RegEmp = entity.getRegEmp();
        if (RegEmp != null) {
            stmt.bindString(7, RegEmp);
        }
 
        java.util.Date RegDate = entity.getRegDate();
        if (RegDate != null) {
            // Dates go in as epoch milliseconds in an INTEGER column.
            stmt.bindLong(8, RegDate.getTime());
        }
    }

    @Override
    protected void attachEntity(EmpSchedule entity) {
        super.attachEntity(entity);
        // Without this, loaded schedules could not reach other DAOs through the session.
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads _id from the first column of this entity's block.
        return cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public EmpSchedule readEntity(Cursor cursor, int offset) {
        // Column indexes are offset-relative so the same code works when these columns follow
        // another entity's columns in a joined row.
        EmpSchedule entity = new EmpSchedule( //
            cursor.getString(offset + 0), // _id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // EmpCode
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // Weektype
            cursor.getInt(offset + 3), // Sno
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // StartTime
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // EndTime
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // RegEmp
            cursor.isNull(offset + 7) ? null : new java.util.Date(cursor.getLong(offset + 7)) // RegDate
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, EmpSchedule entity, int offset) {
        // Same offsets as the constructor form. A NULL REG_DATE sets the field to null rather than
        // to a Date at epoch zero.
        entity.set_id(cursor.getString(offset + 0));
        entity.setEmpCode(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setWeektype(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSno(cursor.getInt(offset + 3));
        entity.setStartTime(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setEndTime(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setRegEmp(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setRegDate(cursor.isNull(offset + 7) ? null : new java.util.Date(cursor.getLong(offset + 7)));
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(EmpSchedule entity, long rowId) {
        // The key is text chosen by the caller, so the numeric rowId is ignored.
        return entity.get_id();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(EmpSchedule entity) {
        // Returns null for a null entity rather than throwing.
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
    
    /** Internal query to resolve the "emSchedules" to-many relationship of Emp. */
    public List<EmpSchedule> _queryEmp_EmSchedules(String EmpCode) {
        // Locked so concurrent first calls build and store the query only once.
        synchronized (this) {
            if (emp_EmSchedulesQuery == null) {
                QueryBuilder<EmpSchedule> queryBuilder = queryBuilder();
                // The single condition becomes parameter 0, which the setParameter call below
                // fills.
                queryBuilder.where(Properties.EmpCode.eq(null));
                // Schedules of one employee come back in ascending SNO order.
                queryBuilder.orderRaw("SNO ASC");
                emp_EmSchedulesQuery = queryBuilder.build();
            }
        }
        // The per-thread copy lets parameters be set without affecting other threads sharing the
        // cached query.
        Query<EmpSchedule> query = emp_EmSchedulesQuery.forCurrentThread();
        query.setParameter(0, EmpCode);
        return query.list();
    }

}
