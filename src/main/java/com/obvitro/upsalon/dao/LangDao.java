/*
 * Maps Lang objects to and from the LANG SQLite table through the hooks that greenDAO's
 * AbstractDao calls. Ten columns, numbered 0 to 9, keep the same order in Properties, in the
 * CREATE TABLE statement, in the 1-based bind indexes and in the cursor offsets used by both
 * readEntity methods, and every change must keep all four in step. The key is the entity's own
 * text _id, not the SQLite row id. Unlike the other DAOs it keeps no session reference and does
 * not override attachEntity, since Lang has no relations or active-entity methods.
 */
package com.obvitro.upsalon.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "LANG".
 */
public class LangDao extends AbstractDao<Lang, String> {

    /**
     * createTable and dropTable repeat the table name as a literal, so this constant and those
     * strings must change together.
     */
    public static final String TABLENAME = "LANG";

    /**
     * Properties of entity Lang.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each ordinal doubles as the cursor offset; the statement parameter index is the ordinal
         * plus one, so ModDate at ordinal 9 binds at 10.
         */
        public final static Property _id = new Property(0, String.class, "_id", true, "_ID");
        public final static Property LangCode = new Property(1, String.class, "LangCode", false, "LANG_CODE");
        public final static Property UserInput = new Property(2, String.class, "UserInput", false, "USER_INPUT");
        public final static Property Eng = new Property(3, String.class, "Eng", false, "ENG");
        public final static Property Kor = new Property(4, String.class, "Kor", false, "KOR");
        public final static Property Jpn = new Property(5, String.class, "Jpn", false, "JPN");
        public final static Property Chs = new Property(6, String.class, "Chs", false, "CHS");
        public final static Property Esp = new Property(7, String.class, "Esp", false, "ESP");
        public final static Property Ara = new Property(8, String.class, "Ara", false, "ARA");
        public final static Property ModDate = new Property(9, java.util.Date.class, "ModDate", false, "MOD_DATE");
    };


    public LangDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * The session is passed to the base class only; nothing here keeps it, because no Lang method
     * needs it.
     */
    public LangDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists false the statement is a plain CREATE TABLE, which fails if LANG
        // already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'LANG' (" +
                "'_ID' TEXT PRIMARY KEY NOT NULL ," + // 0: _id
                "'LANG_CODE' TEXT NOT NULL ," + // 1: LangCode
                "'USER_INPUT' TEXT," + // 2: UserInput
                "'ENG' TEXT," + // 3: Eng
                "'KOR' TEXT," + // 4: Kor
                "'JPN' TEXT," + // 5: Jpn
                "'CHS' TEXT," + // 6: Chs
                "'ESP' TEXT," + // 7: Esp
                "'ARA' TEXT," + // 8: Ara
                "'MOD_DATE' INTEGER);"); // 9: ModDate
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'LANG'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, Lang entity) {
        // Clearing is needed because the base class reuses compiled statements; every parameter
        // resets to NULL, so the skipped binds below store NULL rather than values left over from
        // the previous entity.
        stmt.clearBindings();
 
        // Android's bindString rejects null, so _id and LangCode must be non-null before insert or
        // update; Lang.createId fills _id from LangCode.
        stmt.bindString(1, entity.get_id());
        stmt.bindString(2, entity.getLangCode());
 
        // Each optional string is bound only when present; for example a null Kor leaves parameter
        // 5 at the NULL set by clearBindings.
        String UserInput = entity.getUserInput();
        if (UserInput != null) {
            stmt.bindString(3, UserInput);
        }
 
        String Eng = entity.getEng();
        if (Eng != null) {
            stmt.bindString(4, Eng);
        }
 
        String Kor = entity.getKor();
        if (Kor != null) {
            stmt.bindString(5, Kor);
        }
 
        String Jpn = entity.getJpn();
        if (Jpn != null) {
            stmt.bindString(6, Jpn);
        }
 
        String Chs = entity.getChs();
        if (Chs != null) {
            stmt.bindString(7, Chs);
        }
 
        String Esp = entity.getEsp();
        if (Esp != null) {
            stmt.bindString(8, Esp);
        }
 
        String Ara = entity.getAra();
        if (Ara != null) {
            stmt.bindString(9, Ara);
        }
 
        java.util.Date ModDate = entity.getModDate();
        if (ModDate != null) {
            // The date is stored as epoch milliseconds, and readEntity rebuilds it with new
            // Date(long).
            stmt.bindLong(10, ModDate.getTime());
        }
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is the first selected column, at offset plus 0.
        return cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Lang readEntity(Cursor cursor, int offset) {
        // Optional columns are checked with isNull first so that SQL NULL becomes Java null; _id
        // and LangCode are read directly because the schema declares them NOT NULL.
        Lang entity = new Lang(
            cursor.getString(offset + 0), // _id
            cursor.getString(offset + 1), // LangCode
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // UserInput
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // Eng
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // Kor
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // Jpn
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // Chs
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // Esp
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // Ara
            cursor.isNull(offset + 9) ? null : new java.util.Date(cursor.getLong(offset + 9)) // ModDate
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Lang entity, int offset) {
        // Refills an existing instance in place; a NULL column clears the matching field rather
        // than keeping its old value.
        entity.set_id(cursor.getString(offset + 0));
        entity.setLangCode(cursor.getString(offset + 1));
        entity.setUserInput(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setEng(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setKor(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setJpn(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setChs(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setEsp(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setAra(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setModDate(cursor.isNull(offset + 9) ? null : new java.util.Date(cursor.getLong(offset + 9)));
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(Lang entity, long rowId) {
        // The SQLite row id is ignored; the key is the _id the caller set before insert.
        return entity.get_id();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(Lang entity) {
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
        // True lets the base class update existing rows of this entity.
        return true;
    }
    
}
