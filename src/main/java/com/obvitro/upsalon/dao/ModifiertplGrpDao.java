/*
 * Maps ModifiertplGrp entities to MODIFIERTPL_GRP, keyed by a text _id. Its columns are _id,
 * TplCode, ModifierGrpCode, Minvalue and Maxvalue, in one order that the Properties ordinals, the
 * bind indexes and the cursor offsets repeat. bindValues fills insert and update statements, and
 * the readEntity methods build or refill entities from a cursor. attachEntity passes this DAO's
 * session to each loaded entity. ModifiertplGrp uses that session for its own delete, update and
 * refresh, and to load its modifiertplEnties list through ModifiertplEntityDao.
 */
package com.obvitro.upsalon.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "MODIFIERTPL_GRP".
*/
public class ModifiertplGrpDao extends AbstractDao<ModifiertplGrp, String> {

    public static final String TABLENAME = "MODIFIERTPL_GRP";

    /**
     * Properties of entity ModifiertplGrp.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property _id = new Property(0, String.class, "_id", true, "_ID");
        /**
         * TplCode and ModifierGrpCode are the pair that ModifiertplGrp passes to
         * ModifiertplEntityDao to find its entries, and the pair its createId joins into _id.
         */
        public final static Property TplCode = new Property(1, String.class, "TplCode", false, "TPL_CODE");
        public final static Property ModifierGrpCode = new Property(2, String.class, "ModifierGrpCode", false, "MODIFIER_GRP_CODE");
        public final static Property Minvalue = new Property(3, Integer.class, "Minvalue", false, "MINVALUE");
        public final static Property Maxvalue = new Property(4, Integer.class, "Maxvalue", false, "MAXVALUE");
    };

    private DaoSession daoSession;

    public ModifiertplGrpDao(DaoConfig config) {
        super(config);
    }
    
    public ModifiertplGrpDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'MODIFIERTPL_GRP' (" + //
                "'_ID' TEXT PRIMARY KEY NOT NULL ," + // 0: _id
                "'TPL_CODE' TEXT," + // 1: TplCode
                "'MODIFIER_GRP_CODE' TEXT," + // 2: ModifierGrpCode
                "'MINVALUE' INTEGER," + // 3: Minvalue
                "'MAXVALUE' INTEGER);"); // 4: Maxvalue
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'MODIFIERTPL_GRP'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, ModifiertplGrp entity) {
        // Bindings persist between executions, so clearing them first makes every null field
        // skipped below go in as SQL NULL.
        stmt.clearBindings();
 
        // Always bound because the column is NOT NULL. ModifiertplGrp.createId fills _id from the
        // two codes, e.g. "T1" and "G2" give "T1_G2".
        stmt.bindString(1, entity.get_id());
 
        String TplCode = entity.getTplCode();
        if (TplCode != null) {
            stmt.bindString(2, TplCode);
        }
 
        String ModifierGrpCode = entity.getModifierGrpCode();
        if (ModifierGrpCode != null) {
            stmt.bindString(3, ModifierGrpCode);
        }
 
        // Minvalue binds at index 4, one above its ordinal 3; the Integer is unboxed and widened
        // to long.
        Integer Minvalue = entity.getMinvalue();
        if (Minvalue != null) {
            stmt.bindLong(4, Minvalue);
        }
 
        Integer Maxvalue = entity.getMaxvalue();
        if (Maxvalue != null) {
            stmt.bindLong(5, Maxvalue);
        }
    }

    @Override
    protected void attachEntity(ModifiertplGrp entity) {
        super.attachEntity(entity);
        // Without this session, the entity's delete, update and refresh throw DaoException, and
        // getModifiertplEnties cannot load its entries.
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public ModifiertplGrp readEntity(Cursor cursor, int offset) {
        // With offset n, _id is column n and Maxvalue is n + 4. isNull checks turn SQL NULL into
        // null fields for every column except the NOT NULL key.
        ModifiertplGrp entity = new ModifiertplGrp( //
            cursor.getString(offset + 0), // _id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // TplCode
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // ModifierGrpCode
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // Minvalue
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4) // Maxvalue
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ModifiertplGrp entity, int offset) {
        entity.set_id(cursor.getString(offset + 0));
        entity.setTplCode(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setModifierGrpCode(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setMinvalue(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setMaxvalue(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(ModifiertplGrp entity, long rowId) {
        // The key is set before insert, so SQLite's rowId is ignored.
        return entity.get_id();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(ModifiertplGrp entity) {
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
