/*
 * Maps Modifiertpl objects to the MODIFIERTPL SQLite table through greenDAO's AbstractDao. Each
 * row has a text _id primary key, a required template code, and optional maximum, minimum, name
 * and modification date. Properties, createTable, bindValues and both readEntity methods all use
 * the same column order, so a change to one needs the same change in the others. The modification
 * date is stored as an INTEGER of epoch milliseconds and turned back into a java.util.Date when
 * read.
 */
package com.obvitro.upsalon.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

public class ModifiertplDao extends AbstractDao<Modifiertpl, String> {

    public static final String TABLENAME = "MODIFIERTPL";

    /**
     * Indexes follow the createTable column order; only _id is flagged as the primary key.
     */
    public static class Properties {
        public final static Property _id = new Property(0, String.class, "_id", true, "_ID");
        public final static Property TplCode = new Property(1, String.class, "TplCode", false, "TPL_CODE");
        public final static Property Maxvalue = new Property(2, Integer.class, "Maxvalue", false, "MAXVALUE");
        public final static Property Minvalue = new Property(3, Integer.class, "Minvalue", false, "MINVALUE");
        public final static Property Name = new Property(4, String.class, "Name", false, "NAME");
        public final static Property ModDate = new Property(5, java.util.Date.class, "ModDate", false, "MOD_DATE");

    }


    public ModifiertplDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * The session goes only to the base class; this DAO keeps no reference to it.
     */
    public ModifiertplDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only _ID and TPL_CODE are NOT NULL; MOD_DATE holds a Date as epoch milliseconds.
        db.execSQL("CREATE TABLE " + constraint + "'MODIFIERTPL' (" +
                "'_ID' TEXT PRIMARY KEY NOT NULL ," + // 0: _id
                "'TPL_CODE' TEXT NOT NULL ," + // 1: TplCode
                "'MAXVALUE' INTEGER," + // 2: Maxvalue
                "'MINVALUE' INTEGER," + // 3: Minvalue
                "'NAME' TEXT," + // 4: Name
                "'MOD_DATE' INTEGER);"); // 5: ModDate
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'MODIFIERTPL'";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, Modifiertpl entity) {
        // Clearing first lets each skipped nullable slot bind as NULL rather than keep an earlier
        // value.
        stmt.clearBindings();
 
        // Both strings are NOT NULL columns and are bound without a check, so _id and TplCode must
        // be non-null, since bindString rejects null.
        stmt.bindString(1, entity.get_id());
        stmt.bindString(2, entity.getTplCode());

        Integer Maxvalue = entity.getMaxvalue();
        if (Maxvalue != null) {
            // The Integer is widened to long for bindLong and read back with getInt.
            stmt.bindLong(3, Maxvalue);
        }

        Integer Minvalue = entity.getMinvalue();
        if (Minvalue != null) {
            stmt.bindLong(4, Minvalue);
        }

        String Name = entity.getName();
        if (Name != null) {
            stmt.bindString(5, Name);
        }

        java.util.Date ModDate = entity.getModDate();
        if (ModDate != null) {
            // The Date is stored as its getTime millisecond count.
            stmt.bindLong(6, ModDate.getTime());
        }

    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.getString(offset + 0);

    }    

    /** @inheritdoc */
    @Override
    public Modifiertpl readEntity(Cursor cursor, int offset) {
        // The four nullable columns are checked with isNull first, so a NULL column stays null
        // instead of being turned into a value.
        Modifiertpl entity = new Modifiertpl(
                cursor.getString(offset + 0), // _id
                cursor.getString(offset + 1), // TplCode
                cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // Maxvalue
                cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // Minvalue
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // Name
                cursor.isNull(offset + 5) ? null : new java.util.Date(cursor.getLong(offset + 5)) // ModDate

        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Modifiertpl entity, int offset) {
        // Overwrites every field of an existing object in place, reading columns in the same order
        // as the constructor form above.
        entity.set_id(cursor.getString(offset + 0));
        entity.setTplCode(cursor.getString(offset + 1));
        entity.setMaxvalue(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setMinvalue(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setModDate(cursor.isNull(offset + 5) ? null : new java.util.Date(cursor.getLong(offset + 5)));

     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(Modifiertpl entity, long rowId) {
        // The key is the text _id supplied before the insert, so the SQLite row id is not used.
        return entity.get_id();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(Modifiertpl entity) {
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
        // Returning true allows update and refresh on Modifiertpl objects.
        return true;
    }
    
}
