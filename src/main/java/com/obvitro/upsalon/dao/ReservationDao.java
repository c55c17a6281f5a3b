/*
 * Maps Reservation objects to the RESERVATION table in SQLite on top of greenDAO's AbstractDao.
 * createTable and dropTable manage the schema. bindValues writes an entity into a reused prepared
 * statement, and the two readEntity methods turn a cursor row back into an entity; all three use
 * the fixed column order recorded in Properties. The key is the caller-chosen string _id, not the
 * SQLite row id. Entities passing through attachEntity receive this DAO's DaoSession, which their
 * relation lookup and their delete, update and refresh methods need.
 */
package com.obvitro.upsalon.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "RESERVATION".
*/
public class ReservationDao extends AbstractDao<Reservation, String> {

    /**
     * Must match the table name written in createTable and dropTable.
     */
    public static final String TABLENAME = "RESERVATION";

    /**
     * Properties of entity Reservation.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Each Property's first argument is its ordinal. The ordinal is the column's position in
         * createTable and its cursor offset in readEntity, and it is one less than its bind index
         * in bindValues. For example, Adults has ordinal 8, is read at offset+8 and is bound at
         * index 9. The true flag marks _id as the primary key.
         */
        public final static Property _id = new Property(0, String.class, "_id", true, "_ID");
        public final static Property Hdate = new Property(1, String.class, "Hdate", false, "HDATE");
        public final static Property Hno = new Property(2, String.class, "Hno", false, "HNO");
        public final static Property ReservationType = new Property(3, String.class, "ReservationType", false, "RESERVATION_TYPE");
        public final static Property State = new Property(4, String.class, "State", false, "STATE");
        public final static Property WaitNo = new Property(5, String.class, "WaitNo", false, "WAIT_NO");
        public final static Property CustomerName = new Property(6, String.class, "CustomerName", false, "CUSTOMER_NAME");
        public final static Property Callnum = new Property(7, String.class, "Callnum", false, "CALLNUM");
        public final static Property Adults = new Property(8, int.class, "Adults", false, "ADULTS");
        public final static Property Children = new Property(9, int.class, "Children", false, "CHILDREN");
        public final static Property Highchairs = new Property(10, int.class, "Highchairs", false, "HIGHCHAIRS");
        public final static Property Wheelchairs = new Property(11, int.class, "Wheelchairs", false, "WHEELCHAIRS");
        /**
         * Declared as java.util.Date but stored in an INTEGER column as milliseconds since the
         * epoch.
         */
        public final static Property ReservationDate = new Property(12, java.util.Date.class, "ReservationDate", false, "RESERVATION_DATE");
        public final static Property Memo = new Property(13, String.class, "Memo", false, "MEMO");
        public final static Property ModDate = new Property(14, java.util.Date.class, "ModDate", false, "MOD_DATE");
    };

    /**
     * Only the two-argument constructor sets this field. With the one-argument constructor it
     * stays null, and attachEntity then leaves entities detached.
     */
    private DaoSession daoSession;

    public ReservationDao(DaoConfig config) {
        super(config);
    }
    
    public ReservationDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true, the statement does nothing when the table already exists, so it
        // can run on every open. With false, execSQL throws if the table exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The four count columns are NOT NULL to match their primitive int fields. Every other
        // non-key column accepts NULL.
        db.execSQL("CREATE TABLE " + constraint + "'RESERVATION' (" + //
                "'_ID' TEXT PRIMARY KEY NOT NULL ," + // 0: _id
                "'HDATE' TEXT," + // 1: Hdate
                "'HNO' TEXT," + // 2: Hno
                "'RESERVATION_TYPE' TEXT," + // 3: ReservationType
                "'STATE' TEXT," + // 4: State
                "'WAIT_NO' TEXT," + // 5: WaitNo
                "'CUSTOMER_NAME' TEXT," + // 6: CustomerName
                "'CALLNUM' TEXT," + // 7: Callnum
                "'ADULTS' INTEGER NOT NULL ," + // 8: Adults
                "'CHILDREN' INTEGER NOT NULL ," + // 9: Children
                "'HIGHCHAIRS' INTEGER NOT NULL ," + // 10: Highchairs
                "'WHEELCHAIRS' INTEGER NOT NULL ," + // 11: Wheelchairs
                "'RESERVATION_DATE' INTEGER," + // 12: ReservationDate
                "'MEMO' TEXT," + // 13: Memo
                "'MOD_DATE' INTEGER);"); // 14: ModDate
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'RESERVATION'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, Reservation entity) {
        // The same statement is reused for many entities, so old bindings are cleared first. A
        // null field is then simply not bound and is written as NULL, rather than keeping the
        // previous entity's value.
        stmt.clearBindings();
 
        // Android's bindString throws IllegalArgumentException for null, so _id must be set before
        // any insert or update.
        stmt.bindString(1, entity.get_id());
 
        String Hdate = entity.getHdate();
        if (Hdate != null) {
            stmt.bindString(2, Hdate);
        }
 
        String Hno = entity.getHno();
        if (Hno != null) {
            stmt.bindString(3, Hno);
        }
 
        String ReservationType = entity.getReservationType();
        if (ReservationType != null) {
            stmt.bindString(4, ReservationType);
        }
 
        String State = entity.getState();
        if (State != null) {
            stmt.bindString(5, State);
        }
 
        String WaitNo = entity.getWaitNo();
        if (WaitNo != null) {
            stmt.bindString(6, WaitNo);
        }
 
        String CustomerName = entity.getCustomerName();
        if (CustomerName != null) {
            stmt.bindString(7, CustomerName);
        }
 
        String Callnum = entity.getCallnum();
        if (Callnum != null) {
            stmt.bindString(8, Callnum);
        }
        // The primitive counts are always bound, so an unset count is written as 0, never as NULL.
        stmt.bindLong(9, entity.getAdults());
        stmt.bindLong(10, entity.getChildren());
        stmt.bindLong(11, entity.getHighchairs());
        stmt.bindLong(12, entity.getWheelchairs());
 
        java.util.Date ReservationDate = entity.getReservationDate();
        if (ReservationDate != null) {
            // getTime gives milliseconds since the epoch, which readEntity turns back into a Date
            // with the same value.
            stmt.bindLong(13, ReservationDate.getTime());
        }
 
        String Memo = entity.getMemo();
        if (Memo != null) {
            stmt.bindString(14, Memo);
        }
 
        java.util.Date ModDate = entity.getModDate();
        if (ModDate != null) {
            stmt.bindLong(15, ModDate.getTime());
        }
    }

    @Override
    protected void attachEntity(Reservation entity) {
        // The base class runs first; then the entity receives the session. Any entity loaded or
        // inserted through this DAO can then use its relation and active methods.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // offset lets this entity's columns start anywhere in a wider cursor row. The key is the
        // first of those columns.
        return cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Reservation readEntity(Cursor cursor, int offset) {
        // The Date columns need the isNull check because getLong returns 0 for NULL, which would
        // yield a Date at the epoch instead of null. The counts use getInt directly because their
        // columns are NOT NULL.
        Reservation entity = new Reservation( //
            cursor.getString(offset + 0), // _id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // Hdate
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // Hno
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // ReservationType
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // State
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // WaitNo
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // CustomerName
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // Callnum
            cursor.getInt(offset + 8), // Adults
            cursor.getInt(offset + 9), // Children
            cursor.getInt(offset + 10), // Highchairs
            cursor.getInt(offset + 11), // Wheelchairs
            cursor.isNull(offset + 12) ? null : new java.util.Date(cursor.getLong(offset + 12)), // ReservationDate
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // Memo
            cursor.isNull(offset + 14) ? null : new java.util.Date(cursor.getLong(offset + 14)) // ModDate
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Reservation entity, int offset) {
        // Overwrites an existing instance column by column, with the same conversions as the
        // constructor path above. The entity's cached reservationTabs list is left as it was.
        entity.set_id(cursor.getString(offset + 0));
        entity.setHdate(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setHno(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setReservationType(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setState(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setWaitNo(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setCustomerName(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setCallnum(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setAdults(cursor.getInt(offset + 8));
        entity.setChildren(cursor.getInt(offset + 9));
        entity.setHighchairs(cursor.getInt(offset + 10));
        entity.setWheelchairs(cursor.getInt(offset + 11));
        entity.setReservationDate(cursor.isNull(offset + 12) ? null : new java.util.Date(cursor.getLong(offset + 12)));
        entity.setMemo(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setModDate(cursor.isNull(offset + 14) ? null : new java.util.Date(cursor.getLong(offset + 14)));
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(Reservation entity, long rowId) {
        // The row id that SQLite assigned is ignored because the key is the caller's _id string,
        // so nothing on the entity changes after an insert.
        return entity.get_id();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(Reservation entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.get_id();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returns true because Reservation has a setter for every column, which the three-argument
        // readEntity relies on.
        return true;
    }
    
}
