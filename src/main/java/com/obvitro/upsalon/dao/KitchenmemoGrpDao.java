/*
 * Maps KitchenmemoGrp objects to and from the KITCHENMEMO_GRP SQLite table by supplying the hooks
 * that the greenDAO AbstractDao base class calls for create, bind, read and key handling. The
 * column order 0 to 4 set in Properties must match the CREATE TABLE column order, the 1-based
 * parameter indexes in bindValues and the cursor offsets in both readEntity methods. The key is
 * the entity's own text _id rather than the SQLite row id. attachEntity gives each loaded or
 * inserted entity the session, which its lazy kitchenmemo list and its delete, update and refresh
 * calls need.
 */
package com.obvitro.upsalon.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "KITCHENMEMO_GRP".
 */
public class KitchenmemoGrpDao extends AbstractDao<KitchenmemoGrp, String> {

    /**
     * The SQL in createTable and dropTable spells the table name out again, so renaming the table
     * means changing those strings as well as this constant.
     */
    public static final String TABLENAME = "KITCHENMEMO_GRP";

    /**
     * Properties of entity KitchenmemoGrp.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 and the true primary-key flag make _id the key column; each ordinal equals the
         * cursor offset, and the statement bind index is the ordinal plus one.
         */
        public final static Property _id = new Property(0, String.class, "_id", true, "_ID");
        public final static Property KitchenmemoGrpCode = new Property(1, String.class, "KitchenmemoGrpCode", false, "KITCHENMEMO_GRP_CODE");
        public final static Property Name = new Property(2, String.class, "Name", false, "NAME");
        public final static Property Hide = new Property(3, Boolean.class, "Hide", false, "HIDE");
        public final static Property ModDate = new Property(4, java.util.Date.class, "ModDate", false, "MOD_DATE");
    };

    /**
     * Stays null when the one-argument constructor is used, so entities attached through such a
     * DAO get a null session and their relation and active-entity methods throw DaoException.
     */
    private DaoSession daoSession;


    public KitchenmemoGrpDao(DaoConfig config) {
        super(config);
    }
    
    public KitchenmemoGrpDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists set to true the statement begins "CREATE TABLE IF NOT EXISTS
        // 'KITCHENMEMO_GRP' (", so running it on an existing table does not fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'KITCHENMEMO_GRP' (" +
                "'_ID' TEXT PRIMARY KEY NOT NULL ," + // 0: _id
                "'KITCHENMEMO_GRP_CODE' TEXT NOT NULL ," + // 1: KitchenmemoGrpCode
                "'NAME' TEXT," + // 2: Name
                "'HIDE' INTEGER," + // 3: Hide
                "'MOD_DATE' INTEGER);"); // 4: ModDate
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'KITCHENMEMO_GRP'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, KitchenmemoGrp entity) {
        // Compiled statements are reused between entities; clearing resets every parameter to
        // NULL, which is what lets the null checks below skip a bind and still store NULL instead
        // of the previous entity's value.
        stmt.clearBindings();
 
        // Android's bindString rejects null, so _id and KitchenmemoGrpCode must be set before
        // insert or update, for example through createId, which copies the code into _id.
        stmt.bindString(1, entity.get_id());
        stmt.bindString(2, entity.getKitchenmemoGrpCode());
 
        String Name = entity.getName();
        if (Name != null) {
            stmt.bindString(3, Name);
        }
 
        Boolean Hide = entity.getHide();
        if (Hide != null) {
            // Stored as 1 or 0; readEntity turns any non-zero value back into true.
            stmt.bindLong(4, Hide ? 1L: 0L);
        }
 
        java.util.Date ModDate = entity.getModDate();
        if (ModDate != null) {
            // Stored as epoch milliseconds, and read back with new Date(long), so a date of 1000
            // ms round-trips as the integer 1000.
            stmt.bindLong(5, ModDate.getTime());
        }
    }

    /** @inheritdoc */
    @Override
    protected void attachEntity(KitchenmemoGrp entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is the first selected column, so it sits at offset plus 0.
        return cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public KitchenmemoGrp readEntity(Cursor cursor, int offset) {
        KitchenmemoGrp entity = new KitchenmemoGrp(
            cursor.getString(offset + 0), // _id
            cursor.getString(offset + 1), // KitchenmemoGrpCode
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // Name
            cursor.isNull(offset + 3) ? null : cursor.getShort(offset + 3) != 0, // Hide
            cursor.isNull(offset + 4) ? null : new java.util.Date(cursor.getLong(offset + 4)) // ModDate
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, KitchenmemoGrp entity, int offset) {
        // Overwrites every field of an existing instance in place rather than creating a new one,
        // so fields that are NULL in the row become null here.
        entity.set_id(cursor.getString(offset + 0));
        entity.setKitchenmemoGrpCode(cursor.getString(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setHide(cursor.isNull(offset + 3) ? null : cursor.getShort(offset + 3) != 0);
        entity.setModDate(cursor.isNull(offset + 4) ? null : new java.util.Date(cursor.getLong(offset + 4)));
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(KitchenmemoGrp entity, long rowId) {
        // The row id is ignored because the key is the text _id, which the caller has already set.
        return entity.get_id();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(KitchenmemoGrp entity) {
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
        // Returning true tells the base class that instances of this entity can be updated in
        // place.
        return true;
    }
    
}
