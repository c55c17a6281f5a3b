/*
 * Maps ModifiertplEntity objects to the four-column MODIFIERTPL_ENTITY table, keyed by a text _id.
 * Columns run in the order _id, ModifierEntityCode, TplCode, ModifierGrpCode, which the Properties
 * ordinals, bind indexes and cursor offsets all follow. The DAO also serves the to-many relation
 * of ModifiertplGrp: getModifiertplEnties passes its own TplCode and ModifierGrpCode to
 * _queryModifiertplGrp_ModifiertplEnties. That method returns the rows whose two columns equal
 * them. The relation's query is built once, cached in a field and reused by later calls.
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
 * DAO for table "MODIFIERTPL_ENTITY".
*/
public class ModifiertplEntityDao extends AbstractDao<ModifiertplEntity, String> {

    public static final String TABLENAME = "MODIFIERTPL_ENTITY";

    /**
     * Properties of entity ModifiertplEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property _id = new Property(0, String.class, "_id", true, "_ID");
        public final static Property ModifierEntityCode = new Property(1, String.class, "ModifierEntityCode", false, "MODIFIER_ENTITY_CODE");
        public final static Property TplCode = new Property(2, String.class, "TplCode", false, "TPL_CODE");
        public final static Property ModifierGrpCode = new Property(3, String.class, "ModifierGrpCode", false, "MODIFIER_GRP_CODE");
    };

    private DaoSession daoSession;

    /**
     * Built lazily on the first relation lookup, under this DAO's monitor, and kept for every call
     * after that.
     */
    private Query<ModifiertplEntity> modifiertplGrp_ModifiertplEntiesQuery;

    public ModifiertplEntityDao(DaoConfig config) {
        super(config);
    }
    
    public ModifiertplEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'MODIFIERTPL_ENTITY' (" + //
                "'_ID' TEXT PRIMARY KEY NOT NULL ," + // 0: _id
                "'MODIFIER_ENTITY_CODE' TEXT," + // 1: ModifierEntityCode
                "'TPL_CODE' TEXT," + // 2: TplCode
                "'MODIFIER_GRP_CODE' TEXT);"); // 3: ModifierGrpCode
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'MODIFIERTPL_ENTITY'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, ModifiertplEntity entity) {
        // Clearing first means a null field, which is simply not bound below, goes in as SQL NULL
        // instead of a value bound for the previous entity.
        stmt.clearBindings();
 
        // No null check: the column is NOT NULL and bindString rejects null, so _id must be set
        // before insert or update.
        stmt.bindString(1, entity.get_id());
 
        String ModifierEntityCode = entity.getModifierEntityCode();
        if (ModifierEntityCode != null) {
            stmt.bindString(2, ModifierEntityCode);
        }
 
        String TplCode = entity.getTplCode();
        if (TplCode != null) {
            stmt.bindString(3, TplCode);
        }
 
        String ModifierGrpCode = entity.getModifierGrpCode();
        if (ModifierGrpCode != null) {
            stmt.bindString(4, ModifierGrpCode);
        }
    }

    @Override
    protected void attachEntity(ModifiertplEntity entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public ModifiertplEntity readEntity(Cursor cursor, int offset) {
        // Columns are read from offset onward, so the method works when this entity's columns do
        // not start at column 0; with offset 0, TplCode is column 2.
        ModifiertplEntity entity = new ModifiertplEntity( //
            cursor.getString(offset + 0), // _id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // ModifierEntityCode
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // TplCode
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // ModifierGrpCode
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ModifiertplEntity entity, int offset) {
        entity.set_id(cursor.getString(offset + 0));
        entity.setModifierEntityCode(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTplCode(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setModifierGrpCode(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(ModifiertplEntity entity, long rowId) {
        // The key is the caller-assigned text _id, so the rowId SQLite reports for the insert is
        // not used.
        return entity.get_id();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(ModifiertplEntity entity) {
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
    
    /** Internal query to resolve the "modifiertplEnties" to-many relationship of ModifiertplGrp. */
    public List<ModifiertplEntity> _queryModifiertplGrp_ModifiertplEnties(String TplCode, String ModifierGrpCode) {
        // Building under the lock lets only one thread create the cached query. The two eq(null)
        // conditions only reserve parameter slots 0 and 1, which are filled on each call below.
        synchronized (this) {
            if (modifiertplGrp_ModifiertplEntiesQuery == null) {
                QueryBuilder<ModifiertplEntity> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.TplCode.eq(null));
                queryBuilder.where(Properties.ModifierGrpCode.eq(null));
                queryBuilder.orderRaw("TPL_CODE ASC,MODIFIER_GRP_CODE ASC");
                modifiertplGrp_ModifiertplEntiesQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives the calling thread its own copy of the cached query, so the
        // parameters set here do not disturb a call running on another thread.
        Query<ModifiertplEntity> query = modifiertplGrp_ModifiertplEntiesQuery.forCurrentThread();
        // Parameter indexes follow the order of the where calls: 0 is TplCode and 1 is
        // ModifierGrpCode.
        query.setParameter(0, TplCode);
        query.setParameter(1, ModifierGrpCode);
        return query.list();
    }

}
