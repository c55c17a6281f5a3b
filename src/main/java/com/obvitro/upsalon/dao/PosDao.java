/*
 * Maps Pos objects to the POS SQLite table for greenDAO, using one fixed column order across
 * Properties, createTable, bindValues and both readEntity methods. Rows are keyed by a string _id,
 * dates are stored as epoch milliseconds, and Boolean flags are stored as INTEGER 1 or 0. When the
 * DAO is built with a DaoSession it keeps that session and passes it into each entity it attaches,
 * through __setDaoSession.
 */
package com.obvitro.upsalon.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "POS".
*/
public class PosDao extends AbstractDao<Pos, String> {

    /**
     * Table name used in the CREATE and DROP statements below.
     */
    public static final String TABLENAME = "POS";

    /**
     * Properties of entity Pos.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * _id is the only primary-key property; the ordinal plus one is the bind index, and the
         * ordinal plus offset is the cursor column.
         */
        public final static Property _id = new Property(0, String.class, "_id", true, "_ID");
        public final static Property PosCode = new Property(1, String.class, "PosCode", false, "POS_CODE");
        public final static Property PosSection = new Property(2, String.class, "PosSection", false, "POS_SECTION");
        public final static Property Name = new Property(3, String.class, "Name", false, "NAME");
        public final static Property TabgroupCode = new Property(4, String.class, "TabgroupCode", false, "TABGROUP_CODE");
        /**
         * The four flags are boxed Boolean, so an unset flag stays NULL in its INTEGER column
         * rather than becoming false.
         */
        public final static Property TransFlag = new Property(5, Boolean.class, "TransFlag", false, "TRANS_FLAG");
        public final static Property UseFlag = new Property(6, Boolean.class, "UseFlag", false, "USE_FLAG");
        public final static Property Lang = new Property(7, String.class, "Lang", false, "LANG");
        public final static Property ModEmp = new Property(8, String.class, "ModEmp", false, "MOD_EMP");
        public final static Property ModDate = new Property(9, java.util.Date.class, "ModDate", false, "MOD_DATE");
        public final static Property UseCashierAutologin = new Property(10, Boolean.class, "UseCashierAutologin", false, "USE_CASHIER_AUTOLOGIN");
        public final static Property Hide = new Property(11, Boolean.class, "Hide", false, "HIDE");
    };

    /**
     * Set only by the two-argument constructor; with the config-only constructor it stays null,
     * and attachEntity then passes null to the entity.
     */
    private DaoSession daoSession;

    public PosDao(DaoConfig config) {
        super(config);
    }
    
    public PosDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true, a repeated call on an existing table does nothing instead of
        // failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only _ID is declared NOT NULL; every other column may hold NULL.
        db.execSQL("CREATE TABLE " + constraint + "'POS' (" + //
                "'_ID' TEXT PRIMARY KEY NOT NULL ," + // 0: _id
                "'POS_CODE' TEXT," + // 1: PosCode
                "'POS_SECTION' TEXT," + // 2: PosSection
                "'NAME' TEXT," + // 3: Name
                "'TABGROUP_CODE' TEXT," + // 4: TabgroupCode
                "'TRANS_FLAG' INTEGER," + // 5: TransFlag
                "'USE_FLAG' INTEGER," + // 6: UseFlag
                "'LANG' TEXT," + // 7: Lang
                "'MOD_EMP' TEXT," + // 8: ModEmp
                "'MOD_DATE' INTEGER," + // 9: ModDate
                "'USE_CASHIER_AUTOLOGIN' INTEGER," + // 10: UseCashierAutologin
                "'HIDE' INTEGER);"); // 11: Hide
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // ifExists true avoids an error when the table is already missing; all rows are discarded.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'POS'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, Pos entity) {
        // Clearing first means a field skipped by a null check below ends up NULL, not holding a
        // value left from the previous entity bound to this reused statement.
        stmt.clearBindings();
 
        // _id is bound with no null check, so a Pos must have its key set before it is written.
        stmt.bindString(1, entity.get_id());
 
        String PosCode = entity.getPosCode();
        if (PosCode != null) {
            stmt.bindString(2, PosCode);
        }
 
        String PosSection = entity.getPosSection();
        if (PosSection != null) {
            stmt.bindString(3, PosSection);
        }
 
        String Name = entity.getName();
        if (Name != null) {
            stmt.bindString(4, Name);
        }
 
        String TabgroupCode = entity.getTabgroupCode();
        if (TabgroupCode != null) {
            stmt.bindString(5, TabgroupCode);
        }
 
        Boolean TransFlag = entity.getTransFlag();
        if (TransFlag != null) {
            // true is stored as 1 and false as 0.
            stmt.bindLong(6, TransFlag ? 1L: 0L);
        }
 
        Boolean UseFlag = entity.getUseFlag();
        if (UseFlag != null) {
            stmt.bindLong(7, UseFlag ? 1L: 0L);
        }
 
        String Lang = entity.getLang();
        if (Lang != null) {
            stmt.bindString(8, Lang);
        }
 
        String ModEmp = entity.getModEmp();
        if (ModEmp != null) {
            stmt.bindString(9, ModEmp);
        }
 
        java.util.Date ModDate = entity.getModDate();
        if (ModDate != null) {
            // ModDate is stored as milliseconds since the epoch.
            stmt.bindLong(10, ModDate.getTime());
        }
 
        Boolean UseCashierAutologin = entity.getUseCashierAutologin();
        if (UseCashierAutologin != null) {
            stmt.bindLong(11, UseCashierAutologin ? 1L: 0L);
        }
 
        Boolean Hide = entity.getHide();
        if (Hide != null) {
            stmt.bindLong(12, Hide ? 1L: 0L);
        }
    }

    @Override
    protected void attachEntity(Pos entity) {
        // Hook that greenDAO calls when it attaches an entity to this DAO; after the superclass
        // step, the stored session is pushed into the Pos.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads the primary key from the first column of this entity's block; _ID cannot be NULL,
        // so there is no null check.
        return cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Pos readEntity(Cursor cursor, int offset) {
        // Flags come back as getShort(...) != 0, so any nonzero stored value reads as true: 1 or 2
        // gives true, 0 gives false, and NULL stays null.
        Pos entity = new Pos( //
            cursor.getString(offset + 0), // _id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // PosCode
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // PosSection
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // Name
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // TabgroupCode
            cursor.isNull(offset + 5) ? null : cursor.getShort(offset + 5) != 0, // TransFlag
            cursor.isNull(offset + 6) ? null : cursor.getShort(offset + 6) != 0, // UseFlag
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // Lang
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // ModEmp
            cursor.isNull(offset + 9) ? null : new java.util.Date(cursor.getLong(offset + 9)), // ModDate
            cursor.isNull(offset + 10) ? null : cursor.getShort(offset + 10) != 0, // UseCashierAutologin
            cursor.isNull(offset + 11) ? null : cursor.getShort(offset + 11) != 0 // Hide
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Pos entity, int offset) {
        // Fills an existing instance from the same columns, so a cached Pos can be refreshed
        // without creating a new object.
        entity.set_id(cursor.getString(offset + 0));
        entity.setPosCode(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPosSection(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setTabgroupCode(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setTransFlag(cursor.isNull(offset + 5) ? null : cursor.getShort(offset + 5) != 0);
        entity.setUseFlag(cursor.isNull(offset + 6) ? null : cursor.getShort(offset + 6) != 0);
        entity.setLang(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setModEmp(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setModDate(cursor.isNull(offset + 9) ? null : new java.util.Date(cursor.getLong(offset + 9)));
        entity.setUseCashierAutologin(cursor.isNull(offset + 10) ? null : cursor.getShort(offset + 10) != 0);
        entity.setHide(cursor.isNull(offset + 11) ? null : cursor.getShort(offset + 11) != 0);
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(Pos entity, long rowId) {
        // The string _id is already the key, so the rowId from the insert is not used.
        return entity.get_id();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(Pos entity) {
        // A null entity gives a null key rather than a NullPointerException.
        if(entity != null) {
            return entity.get_id();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Reports that Pos has setters, which the three-argument readEntity relies on.
        return true;
    }
    
}
