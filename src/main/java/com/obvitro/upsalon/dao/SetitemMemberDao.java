/*
 * Maps SetitemMember rows to and from the SETITEM_MEMBER table, whose text _ID is the primary key
 * and whose ITEM_CODE and SETLEVEL columns link each member back to a Setitem. The Properties
 * ordinals, the column order in createTable, the 1-based bind indices in bindValues and the cursor
 * offsets in readEntity all follow one 0–3 sequence, so adding or moving a column means changing
 * all four together. _querySetitem_SetitemMembers backs Setitem.getSetitemMembers and returns the
 * members that share a set's item code and level.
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
 * DAO for table "SETITEM_MEMBER".
*/
public class SetitemMemberDao extends AbstractDao<SetitemMember, String> {

    public static final String TABLENAME = "SETITEM_MEMBER";

    /**
     * Properties of entity SetitemMember.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property _id = new Property(0, String.class, "_id", true, "_ID");
        public final static Property ItemCode = new Property(1, String.class, "ItemCode", false, "ITEM_CODE");
        public final static Property Setlevel = new Property(2, int.class, "Setlevel", false, "SETLEVEL");
        public final static Property SubitemCode = new Property(3, String.class, "SubitemCode", false, "SUBITEM_CODE");
    };

    private DaoSession daoSession;

    private Query<SetitemMember> setitem_SetitemMembersQuery;

    public SetitemMemberDao(DaoConfig config) {
        super(config);
    }
    
    public SetitemMemberDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'SETITEM_MEMBER' (" + //
                "'_ID' TEXT PRIMARY KEY NOT NULL ," + // 0: _id
                "'ITEM_CODE' TEXT," + // 1: ItemCode
                "'SETLEVEL' INTEGER NOT NULL ," + // 2: Setlevel
                "'SUBITEM_CODE' TEXT);"); // 3: SubitemCode
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'SETITEM_MEMBER'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, SetitemMember entity) {
        // Clearing first matters because null fields are skipped below: an unbound slot is written
        // as NULL, whereas a value left from the previous entity on this statement would otherwise
        // be reused.
        stmt.clearBindings();
 
        // Bound without a null check, matching the NOT NULL primary key, so _id must be set before
        // the entity is inserted or updated.
        stmt.bindString(1, entity.get_id());
 
        String ItemCode = entity.getItemCode();
        if (ItemCode != null) {
            stmt.bindString(2, ItemCode);
        }
        // Setlevel is a primitive int and the column is NOT NULL, so it is always bound; a member
        // built without one stores 0.
        stmt.bindLong(3, entity.getSetlevel());
 
        String SubitemCode = entity.getSubitemCode();
        if (SubitemCode != null) {
            stmt.bindString(4, SubitemCode);
        }
    }

    @Override
    protected void attachEntity(SetitemMember entity) {
        super.attachEntity(entity);
        // Hands the entity the session this DAO was built with; with the one-argument constructor
        // that session is null.
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public SetitemMember readEntity(Cursor cursor, int offset) {
        // offset is the cursor index of this entity's first column, so the same code reads plain
        // rows (offset 0) and rows that have other columns in front.
        SetitemMember entity = new SetitemMember( //
            cursor.getString(offset + 0), // _id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // ItemCode
            cursor.getInt(offset + 2), // Setlevel
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // SubitemCode
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, SetitemMember entity, int offset) {
        entity.set_id(cursor.getString(offset + 0));
        entity.setItemCode(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSetlevel(cursor.getInt(offset + 2));
        entity.setSubitemCode(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(SetitemMember entity, long rowId) {
        // The key is text supplied by the entity, so the SQLite rowId from the insert is ignored
        // and the existing _id is kept.
        return entity.get_id();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(SetitemMember entity) {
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
    
    /** Internal query to resolve the "setitemMembers" to-many relationship of Setitem. */
    public List<SetitemMember> _querySetitem_SetitemMembers(String ItemCode, int Setlevel) {
        synchronized (this) {
            if (setitem_SetitemMembersQuery == null) {
                QueryBuilder<SetitemMember> queryBuilder = queryBuilder();
                // eq(null) only reserves a parameter slot; the real ItemCode and Setlevel are set
                // on each call as parameters 0 and 1, in the order of these two where clauses.
                queryBuilder.where(Properties.ItemCode.eq(null));
                queryBuilder.where(Properties.Setlevel.eq(null));
                queryBuilder.orderRaw("ITEM_CODE ASC,SETLEVEL ASC");
                setitem_SetitemMembersQuery = queryBuilder.build();
            }
        }
        // The query is built once under the lock and kept as a template; forCurrentThread returns
        // this thread's own instance, so setting parameters here cannot disturb a caller on
        // another thread.
        Query<SetitemMember> query = setitem_SetitemMembersQuery.forCurrentThread();
        query.setParameter(0, ItemCode);
        query.setParameter(1, Setlevel);
        return query.list();
    }

}
