/*
 * Maps FormFunc entities to the FORM_FUNC table with greenDAO, keyed by a text _id that
 * FormFunc.createId copies from FuncCode, so both columns hold the same value. bindValues writes
 * an entity into an insert or update statement, and the two readEntity methods read one back from
 * the cursor block starting at offset. attachEntity gives the entity the DaoSession, from which
 * FormFunc.__setDaoSession takes this DAO so the entity's delete, update and refresh can run. All
 * of these follow the column order fixed by the Properties ordinals 0 to 5.
 */
package com.obvitro.upsalon.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "FORM_FUNC".
*/
public class FormFuncDao extends AbstractDao<FormFunc, String> {

    public static final String TABLENAME = "FORM_FUNC";

    /**
     * Properties of entity FormFunc.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal n is read at cursor column offset+n and bound at statement index n+1; _id is the
         * only key column.
         */
        public final static Property _id = new Property(0, String.class, "_id", true, "_ID");
        public final static Property FuncCode = new Property(1, String.class, "FuncCode", false, "FUNC_CODE");
        public final static Property FormType = new Property(2, String.class, "FormType", false, "FORM_TYPE");
        public final static Property Name = new Property(3, String.class, "Name", false, "NAME");
        public final static Property ModDate = new Property(4, java.util.Date.class, "ModDate", false, "MOD_DATE");
        public final static Property ModEmp = new Property(5, String.class, "ModEmp", false, "MOD_EMP");
    };

    /**
     * Null when built through the one-argument constructor; attachEntity then leaves the entity's
     * DAO null, and its delete, update and refresh throw DaoException.
     */
    private DaoSession daoSession;

    public FormFuncDao(DaoConfig config) {
        super(config);
    }
    
    public FormFuncDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _ID is NOT NULL but FUNC_CODE is not, even though createId fills both with the same
        // value.
        db.execSQL("CREATE TABLE " + constraint + "'FORM_FUNC' (" + //
                "'_ID' TEXT PRIMARY KEY NOT NULL ," + // 0: _id
                "'FUNC_CODE' TEXT," + // 1: FuncCode
                "'FORM_TYPE' TEXT," + // 2: FormType
                "'NAME' TEXT," + // 3: Name
                "'MOD_DATE' INTEGER," + // 4: ModDate
                "'MOD_EMP' TEXT);"); // 5: ModEmp
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'FORM_FUNC'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, FormFunc entity) {
        // The statement is reused, so clearing it makes every null field skipped below end up NULL
        // instead of keeping the last bound value.
        stmt.clearBindings();
 
        // There is no null check here, so createId or set_id must have run before saving.
        stmt.bindString(1, entity.get_id());
 
        String FuncCode = entity.getFuncCode();
        if (FuncCode != null) {
            stmt.bindString(2, FuncCode);
        }
 
        String FormType = entity.getFormType();
        if (FormType != null) {
            stmt.bindString(3, FormType);
        }
 
        String Name = entity.getName();
        if (Name != null) {
            stmt.bindString(4, Name);
        }
 
        java.util.Date ModDate = entity.getModDate();
        if (ModDate != null) {
            // Saved as epoch milliseconds and rebuilt with new Date(long) in readEntity.
            stmt.bindLong(5, ModDate.getTime());
        }
 
        String ModEmp = entity.getModEmp();
        if (ModEmp != null) {
            stmt.bindString(6, ModEmp);
        }
    }

    @Override
    protected void attachEntity(FormFunc entity) {
        super.attachEntity(entity);
        // Without this step the FormFunc has no myDao, and its delete, update and refresh throw
        // DaoException.
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public FormFunc readEntity(Cursor cursor, int offset) {
        // Reads columns offset through offset+5; the isNull guards keep SQL NULL as null fields.
        FormFunc entity = new FormFunc( //
            cursor.getString(offset + 0), // _id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // FuncCode
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // FormType
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // Name
            cursor.isNull(offset + 4) ? null : new java.util.Date(cursor.getLong(offset + 4)), // ModDate
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5) // ModEmp
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, FormFunc entity, int offset) {
        entity.set_id(cursor.getString(offset + 0));
        entity.setFuncCode(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setFormType(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setModDate(cursor.isNull(offset + 4) ? null : new java.util.Date(cursor.getLong(offset + 4)));
        entity.setModEmp(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(FormFunc entity, long rowId) {
        // The text key is already set, so the SQLite rowId plays no part.
        return entity.get_id();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(FormFunc entity) {
        // A null entity gives a null key.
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
