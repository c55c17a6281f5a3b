/*
 * Maps Notice entities to the NOTICE table in SQLite through greenDAO's AbstractDao, keyed by a
 * text _ID. createTable and dropTable manage the schema. bindValues writes an entity into a
 * prepared statement in column order. Both readEntity methods read a cursor row back by adding
 * each column's position to a caller-given offset. The ordinals in Properties, the column order in
 * createTable, the bind indices and the cursor offsets must stay in step, because every method
 * addresses columns by position only.
 */
package com.obvitro.upsalon.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Date;

/** 
 * DAO for table "NOTICE".
*/
public class NoticeDao extends AbstractDao<Notice, String> {

    /**
     * Table name handed to the base class; createTable and dropTable spell the quoted name out
     * themselves, so a rename must touch all three places.
     */
    public static final String TABLENAME = "NOTICE";

    /**
     * Properties of entity Notice.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The first argument is the column ordinal, which must equal both the position in
         * createTable and the cursor offset used by readEntity; the true flag marks _id as the
         * primary key.
         */
        public final static Property _id = new Property(0, String.class, "_id", true, "_ID");
        public final static Property Hdate = new Property(1, String.class, "Hdate", false, "HDATE");
        public final static Property Hno = new Property(2, String.class, "Hno", false, "HNO");
        public final static Property NoticeSection = new Property(3, String.class, "NoticeSection", false, "NOTICE_SECTION");
        /**
         * EmergencyFlag is a Boolean in Java but an INTEGER column holding 1 or 0.
         */
        public final static Property EmergencyFlag = new Property(4, Boolean.class, "EmergencyFlag", false, "EMERGENCY_FLAG");
        public final static Property Title = new Property(5, String.class, "Title", false, "TITLE");
        public final static Property Note = new Property(6, String.class, "Note", false, "NOTE");
        /**
         * Date properties are stored as INTEGER milliseconds since the epoch, taken from
         * Date.getTime.
         */
        public final static Property Startdate = new Property(7, java.util.Date.class, "Startdate", false, "STARTDATE");
        public final static Property Enddate = new Property(8, java.util.Date.class, "Enddate", false, "ENDDATE");
        public final static Property ModDate = new Property(9, java.util.Date.class, "ModDate", false, "MOD_DATE");
        public final static Property ModEmp = new Property(10, String.class, "ModEmp", false, "MOD_EMP");
    };


    public NoticeDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * The session-taking constructor hands the DaoSession to the base class; the single-argument
     * one leaves it out.
     */
    public NoticeDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement reads CREATE TABLE IF NOT EXISTS 'NOTICE', so
        // running it against an existing schema does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'NOTICE' (" + //
                "'_ID' TEXT PRIMARY KEY NOT NULL ," + // 0: _id
                "'HDATE' TEXT NOT NULL ," + // 1: Hdate
                "'HNO' TEXT NOT NULL ," + // 2: Hno
                "'NOTICE_SECTION' TEXT," + // 3: NoticeSection
                "'EMERGENCY_FLAG' INTEGER," + // 4: EmergencyFlag
                "'TITLE' TEXT," + // 5: Title
                "'NOTE' TEXT," + // 6: Note
                "'STARTDATE' INTEGER," + // 7: Startdate
                "'ENDDATE' INTEGER," + // 8: Enddate
                "'MOD_DATE' INTEGER," + // 9: ModDate
                "'MOD_EMP' TEXT);"); // 10: ModEmp
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists true a missing table is not an error; with false, dropping an absent table
        // throws from execSQL.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'NOTICE'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, Notice entity) {
        // The statement is reused between entities, so clearing first makes every column skipped
        // below for a null value stay NULL instead of keeping the previous entity's value.
        stmt.clearBindings();
 
        // Bind indices are one-based, so index 1 is column ordinal 0. The first three are bound
        // without a null check to match their NOT NULL columns; Android's bindString rejects null,
        // so an entity lacking _id, Hdate or Hno fails here.
        stmt.bindString(1, entity.get_id());
        stmt.bindString(2, entity.getHdate());
        stmt.bindString(3, entity.getHno());
 
        String NoticeSection = entity.getNoticeSection();
        if (NoticeSection != null) {
            stmt.bindString(4, NoticeSection);
        }
 
        Boolean EmergencyFlag = entity.getEmergencyFlag();
        if (EmergencyFlag != null) {
            // true is stored as 1 and false as 0; a null flag leaves the column NULL.
            stmt.bindLong(5, EmergencyFlag ? 1l: 0l);
        }
 
        String Title = entity.getTitle();
        if (Title != null) {
            stmt.bindString(6, Title);
        }
 
        String Note = entity.getNote();
        if (Note != null) {
            stmt.bindString(7, Note);
        }
 
        java.util.Date Startdate = entity.getStartdate();
        if (Startdate != null) {
            // Dates are written as epoch milliseconds, for example a Date whose getTime() is 1000
            // is stored as 1000.
            stmt.bindLong(8, Startdate.getTime());
        }
 
        java.util.Date Enddate = entity.getEnddate();
        if (Enddate != null) {
            stmt.bindLong(9, Enddate.getTime());
        }
 
        java.util.Date ModDate = entity.getModDate();
        if (ModDate != null) {
            stmt.bindLong(10, ModDate.getTime());
        }
 
        String ModEmp = entity.getModEmp();
        if (ModEmp != null) {
            stmt.bindString(11, ModEmp);
        }
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is the first column of the block that starts at offset.
        return cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Notice readEntity(Cursor cursor, int offset) {
        // The offset lets the same layout be read when the Notice columns start partway into a
        // cursor row; ordinal n is read at offset + n. Nullable columns are tested with isNull so
        // that a NULL flag or date comes back as null rather than false or a Date at 0 ms.
        Notice entity = new Notice( //
            cursor.getString(offset + 0), // _id
            cursor.getString(offset + 1), // Hdate
            cursor.getString(offset + 2), // Hno
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // NoticeSection
            cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0, // EmergencyFlag
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // Title
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // Note
            cursor.isNull(offset + 7) ? null : new java.util.Date(cursor.getLong(offset + 7)), // Startdate
            cursor.isNull(offset + 8) ? null : new java.util.Date(cursor.getLong(offset + 8)), // Enddate
            cursor.isNull(offset + 9) ? null : new java.util.Date(cursor.getLong(offset + 9)), // ModDate
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10) // ModEmp
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Notice entity, int offset) {
        // Fills an existing instance in place using the same per-column rules as the constructing
        // readEntity, overwriting every field including the key.
        entity.set_id(cursor.getString(offset + 0));
        entity.setHdate(cursor.getString(offset + 1));
        entity.setHno(cursor.getString(offset + 2));
        entity.setNoticeSection(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        // Any nonzero stored value reads as true, not only 1.
        entity.setEmergencyFlag(cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0);
        entity.setTitle(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setNote(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setStartdate(cursor.isNull(offset + 7) ? null : new java.util.Date(cursor.getLong(offset + 7)));
        entity.setEnddate(cursor.isNull(offset + 8) ? null : new java.util.Date(cursor.getLong(offset + 8)));
        entity.setModDate(cursor.isNull(offset + 9) ? null : new java.util.Date(cursor.getLong(offset + 9)));
        entity.setModEmp(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(Notice entity, long rowId) {
        // The key is the entity's own text _ID, so the SQLite rowId is ignored and the id already
        // on the entity is returned unchanged.
        return entity.get_id();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(Notice entity) {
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
        // Returning true lets the base class run UPDATE statements for Notice entities.
        return true;
    }
    
}
