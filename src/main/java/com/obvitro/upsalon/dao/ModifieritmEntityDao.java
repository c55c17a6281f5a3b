/*
 * Maps ModifieritmEntity objects to the MODIFIERITM_ENTITY table, which links an item code, a
 * group code and an entity code under a text _id. Writes bind by position and reads take the same
 * positions from a cursor. The DAO also supplies the lookup behind
 * ModifieritmGrp.getModifieritmEnties: every row with a given ITEM_CODE and MODIFIER_GRP_CODE,
 * using a query compiled once and rebound per call on a copy for the calling thread. attachEntity
 * gives each loaded entity the session, which its relation getters need or they throw
 * DaoException.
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
 * DAO for table "MODIFIERITM_ENTITY".
*/
public class ModifieritmEntityDao extends AbstractDao<ModifieritmEntity, String> {

    public static final String TABLENAME = "MODIFIERITM_ENTITY";

    /**
     * Properties of entity ModifieritmEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * ModifieritmEntity.createId builds this key from the three codes, for example ItemCode
         * A1, group G2 and entity E3 give A1_G2_E3.
         */
        public final static Property _id = new Property(0, String.class, "_id", true, "_ID");
        public final static Property ItemCode = new Property(1, String.class, "ItemCode", false, "ITEM_CODE");
        /**
         * ITEM_CODE plus MODIFIER_GRP_CODE is what the group relation query matches on.
         */
        public final static Property ModifierGrpCode = new Property(2, String.class, "ModifierGrpCode", false, "MODIFIER_GRP_CODE");
        public final static Property ModifierEntityCode = new Property(3, String.class, "ModifierEntityCode", false, "MODIFIER_ENTITY_CODE");
    };

    private DaoSession daoSession;

    /**
     * Built on the first group lookup and reused afterwards; only the parameter values change
     * between calls.
     */
    private Query<ModifieritmEntity> modifieritmGrp_ModifieritmEntiesQuery;

    public ModifieritmEntityDao(DaoConfig config) {
        super(config);
    }
    
    public ModifieritmEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        // Kept so that attachEntity can pass the session on to each entity.
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'MODIFIERITM_ENTITY' (" + //
                "'_ID' TEXT PRIMARY KEY NOT NULL ," + // 0: _id
                "'ITEM_CODE' TEXT," + // 1: ItemCode
                "'MODIFIER_GRP_CODE' TEXT," + // 2: ModifierGrpCode
                "'MODIFIER_ENTITY_CODE' TEXT);"); // 3: ModifierEntityCode
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'MODIFIERITM_ENTITY'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, ModifieritmEntity entity) {
        // Clearing is what makes skipped null fields NULL and not the previous entity's values.
        stmt.clearBindings();
 
        // Bound with no null check; Android's bindString rejects null, so createId or set_id must
        // run before writing.
        stmt.bindString(1, entity.get_id());
 
        String ItemCode = entity.getItemCode();
        if (ItemCode != null) {
            stmt.bindString(2, ItemCode);
        }
 
        String ModifierGrpCode = entity.getModifierGrpCode();
        if (ModifierGrpCode != null) {
            stmt.bindString(3, ModifierGrpCode);
        }
 
        String ModifierEntityCode = entity.getModifierEntityCode();
        if (ModifierEntityCode != null) {
            stmt.bindString(4, ModifierEntityCode);
        }
    }

    @Override
    protected void attachEntity(ModifieritmEntity entity) {
        super.attachEntity(entity);
        // Without a session, getModifierEntity and getModifieritmAddprices on the loaded entity
        // throw DaoException.
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor row.
        return cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public ModifieritmEntity readEntity(Cursor cursor, int offset) {
        // isNull guards keep NULL code columns as Java null.
        ModifieritmEntity entity = new ModifieritmEntity( //
            cursor.getString(offset + 0), // _id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // ItemCode
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // ModifierGrpCode
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // ModifierEntityCode
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ModifieritmEntity entity, int offset) {
        // Overwrites all four fields of an existing instance in place, with the same mapping.
        entity.set_id(cursor.getString(offset + 0));
        entity.setItemCode(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setModifierGrpCode(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setModifierEntityCode(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(ModifieritmEntity entity, long rowId) {
        // The text _id is the key, so the SQLite rowId is not used.
        return entity.get_id();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(ModifieritmEntity entity) {
        // A null entity returns a null key.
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
    
    /** Internal query to resolve the "modifieritmEnties" to-many relationship of ModifieritmGrp. */
    public List<ModifieritmEntity> _queryModifieritmGrp_ModifieritmEnties(String ItemCode, String ModifierGrpCode) {
        // The lock lets only one thread build and store the shared query on first use.
        synchronized (this) {
            if (modifieritmGrp_ModifieritmEntiesQuery == null) {
                QueryBuilder<ModifieritmEntity> queryBuilder = queryBuilder();
                // eq(null) creates parameter slot 0 here and slot 1 on the next line; the values
                // are filled in below.
                queryBuilder.where(Properties.ItemCode.eq(null));
                queryBuilder.where(Properties.ModifierGrpCode.eq(null));
                queryBuilder.orderRaw("ITEM_CODE ASC,MODIFIER_GRP_CODE ASC");
                modifieritmGrp_ModifieritmEntiesQuery = queryBuilder.build();
            }
        }
        // Each thread gets its own copy, so these parameter values do not leak into a query
        // running elsewhere.
        Query<ModifieritmEntity> query = modifieritmGrp_ModifieritmEntiesQuery.forCurrentThread();
        // Slot 0 is ItemCode and slot 1 is ModifierGrpCode. A null argument matches no rows,
        // because SQL '=' is never true for NULL.
        query.setParameter(0, ItemCode);
        query.setParameter(1, ModifierGrpCode);
        return query.list();
    }

}
