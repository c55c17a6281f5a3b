/*
 * Maps ModifierEntityAddprice objects to rows of the MODIFIER_ENTITY_ADDPRICE SQLite table, keyed
 * by a text _id that the caller supplies. Writes go through bindValues, which fills a prepared
 * statement by column position. Reads go through readKey and readEntity, which pull the same
 * positions back from a cursor. The column order in Properties, createTable, bindValues and both
 * readEntity methods must stay identical, because every step addresses columns by index and not by
 * name.
 */
package com.obvitro.upsalon.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "MODIFIER_ENTITY_ADDPRICE".
*/
public class ModifierEntityAddpriceDao extends AbstractDao<ModifierEntityAddprice, String> {

    public static final String TABLENAME = "MODIFIER_ENTITY_ADDPRICE";

    /**
     * Properties of entity ModifierEntityAddprice.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal 0 is also the cursor offset, and ordinal plus one is the bind index; the true
         * flag marks _ID as the primary key.
         */
        public final static Property _id = new Property(0, String.class, "_id", true, "_ID");
        public final static Property ModifierEntityCode = new Property(1, String.class, "ModifierEntityCode", false, "MODIFIER_ENTITY_CODE");
        public final static Property BusiSection = new Property(2, String.class, "BusiSection", false, "BUSI_SECTION");
        public final static Property AddSection = new Property(3, String.class, "AddSection", false, "ADD_SECTION");
        public final static Property AddPrice = new Property(4, Double.class, "AddPrice", false, "ADD_PRICE");
    };

    /**
     * Stays null when the one-argument constructor is used, so attachEntity then hands entities a
     * null session.
     */
    private DaoSession daoSession;

    public ModifierEntityAddpriceDao(DaoConfig config) {
        super(config);
    }
    
    public ModifierEntityAddpriceDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true, the statement can run against a database that already has the
        // table without failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'MODIFIER_ENTITY_ADDPRICE' (" + //
                "'_ID' TEXT PRIMARY KEY NOT NULL ," + // 0: _id
                "'MODIFIER_ENTITY_CODE' TEXT," + // 1: ModifierEntityCode
                "'BUSI_SECTION' TEXT," + // 2: BusiSection
                "'ADD_SECTION' TEXT," + // 3: AddSection
                "'ADD_PRICE' REAL);"); // 4: AddPrice
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'MODIFIER_ENTITY_ADDPRICE'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, ModifierEntityAddprice entity) {
        // Null fields below are skipped, not bound, so clearing first is what makes them NULL;
        // without it, a reused statement would keep the previous entity's value in that slot.
        stmt.clearBindings();
 
        // Bind indexes are 1-based, so column ordinal n binds at n + 1. The _id is bound with no
        // null check, and Android's bindString rejects null, so the key must be set before insert
        // or update.
        stmt.bindString(1, entity.get_id());
 
        String ModifierEntityCode = entity.getModifierEntityCode();
        if (ModifierEntityCode != null) {
            stmt.bindString(2, ModifierEntityCode);
        }
 
        String BusiSection = entity.getBusiSection();
        if (BusiSection != null) {
            stmt.bindString(3, BusiSection);
        }
 
        String AddSection = entity.getAddSection();
        if (AddSection != null) {
            stmt.bindString(4, AddSection);
        }
 
        Double AddPrice = entity.getAddPrice();
        if (AddPrice != null) {
            stmt.bindDouble(5, AddPrice);
        }
    }

    @Override
    protected void attachEntity(ModifierEntityAddprice entity) {
        super.attachEntity(entity);
        // Lets the entity use the session itself once it has been loaded or inserted through this
        // DAO.
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor row; it is nonzero when they
        // follow other columns in a joined query.
        return cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public ModifierEntityAddprice readEntity(Cursor cursor, int offset) {
        // Nullable columns are checked with isNull first, because what Cursor getters return for a
        // NULL column depends on the implementation.
        ModifierEntityAddprice entity = new ModifierEntityAddprice( //
            cursor.getString(offset + 0), // _id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // ModifierEntityCode
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // BusiSection
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // AddSection
            cursor.isNull(offset + 4) ? null : cursor.getDouble(offset + 4) // AddPrice
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ModifierEntityAddprice entity, int offset) {
        // Overwrites every field of an existing instance with the same mapping, including setting
        // fields to null where the row holds NULL.
        entity.set_id(cursor.getString(offset + 0));
        entity.setModifierEntityCode(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setBusiSection(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setAddSection(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setAddPrice(cursor.isNull(offset + 4) ? null : cursor.getDouble(offset + 4));
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(ModifierEntityAddprice entity, long rowId) {
        // The key is the caller's text _id, so the SQLite rowId of the insert is ignored.
        return entity.get_id();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(ModifierEntityAddprice entity) {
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
    
}
