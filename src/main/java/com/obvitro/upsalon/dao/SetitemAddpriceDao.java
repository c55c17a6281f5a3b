/*
 * Maps SetitemAddprice entities to and from the SETITEM_ADDPRICE table for greenDAO. createTable
 * and dropTable manage the schema, bindValues writes an entity into a prepared statement, and
 * readEntity and readKey rebuild entities from a cursor row. Every method addresses columns by the
 * positions 0 to 5 that Properties declares, so the CREATE TABLE column order, the bind indices
 * (one higher) and the cursor offsets must change together. SetitemMember.getSetitemAddprices
 * reaches this DAO through _querySetitemMember_SetitemAddprices to load the rows matching its item
 * code, set level and subitem code.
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
 * DAO for table "SETITEM_ADDPRICE".
*/
public class SetitemAddpriceDao extends AbstractDao<SetitemAddprice, String> {

    public static final String TABLENAME = "SETITEM_ADDPRICE";

    /**
     * Properties of entity SetitemAddprice.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the primary key (fourth argument true), and each ordinal is the cursor
         * offset that readEntity and readKey use for that column.
         */
        public final static Property _id = new Property(0, String.class, "_id", true, "_ID");
        public final static Property ItemCode = new Property(1, String.class, "ItemCode", false, "ITEM_CODE");
        public final static Property Setlevel = new Property(2, int.class, "Setlevel", false, "SETLEVEL");
        public final static Property SubitemCode = new Property(3, String.class, "SubitemCode", false, "SUBITEM_CODE");
        public final static Property BusiSection = new Property(4, String.class, "BusiSection", false, "BUSI_SECTION");
        /**
         * AddPrice is a boxed Double because ADD_PRICE is the only column without NOT NULL, so a
         * missing price stays null instead of becoming 0.0.
         */
        public final static Property AddPrice = new Property(5, Double.class, "AddPrice", false, "ADD_PRICE");
    };

    /**
     * Built on the first call to _querySetitemMember_SetitemAddprices and reused afterwards;
     * creation is guarded by synchronizing on this DAO.
     */
    private Query<SetitemAddprice> setitemMember_SetitemAddpricesQuery;

    public SetitemAddpriceDao(DaoConfig config) {
        super(config);
    }
    
    public SetitemAddpriceDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it
        // against an existing schema does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'SETITEM_ADDPRICE' (" + //
                "'_ID' TEXT PRIMARY KEY NOT NULL ," + // 0: _id
                "'ITEM_CODE' TEXT NOT NULL ," + // 1: ItemCode
                "'SETLEVEL' INTEGER NOT NULL ," + // 2: Setlevel
                "'SUBITEM_CODE' TEXT NOT NULL ," + // 3: SubitemCode
                "'BUSI_SECTION' TEXT NOT NULL ," + // 4: BusiSection
                "'ADD_PRICE' REAL);"); // 5: AddPrice
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'SETITEM_ADDPRICE'";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, SetitemAddprice entity) {
        // The statement is reused, so clearing first means that when AddPrice is null index 6
        // stays unbound and SQLite stores NULL rather than the previous entity's price.
        stmt.clearBindings();
 
        // Bind indices are 1-based, one above the Property ordinals; Android's bindString rejects
        // null, so _id, ItemCode, SubitemCode and BusiSection must be set before writing.
        stmt.bindString(1, entity.get_id());
        stmt.bindString(2, entity.getItemCode());
        stmt.bindLong(3, entity.getSetlevel());
        stmt.bindString(4, entity.getSubitemCode());
        stmt.bindString(5, entity.getBusiSection());
 
        Double AddPrice = entity.getAddPrice();
        if (AddPrice != null) {
            stmt.bindDouble(6, AddPrice);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is the text in the row's first column, counted from offset.
        return cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public SetitemAddprice readEntity(Cursor cursor, int offset) {
        // Constructor arguments follow the column order; only AddPrice is tested with isNull,
        // since getDouble on a NULL column would give 0.0.
        SetitemAddprice entity = new SetitemAddprice( //
            cursor.getString(offset + 0), // _id
            cursor.getString(offset + 1), // ItemCode
            cursor.getInt(offset + 2), // Setlevel
            cursor.getString(offset + 3), // SubitemCode
            cursor.getString(offset + 4), // BusiSection
            cursor.isNull(offset + 5) ? null : cursor.getDouble(offset + 5) // AddPrice
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, SetitemAddprice entity, int offset) {
        entity.set_id(cursor.getString(offset + 0));
        entity.setItemCode(cursor.getString(offset + 1));
        entity.setSetlevel(cursor.getInt(offset + 2));
        entity.setSubitemCode(cursor.getString(offset + 3));
        entity.setBusiSection(cursor.getString(offset + 4));
        entity.setAddPrice(cursor.isNull(offset + 5) ? null : cursor.getDouble(offset + 5));
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(SetitemAddprice entity, long rowId) {
        // The insert's rowId is ignored because the key is the caller-supplied _id text, returned
        // unchanged.
        return entity.get_id();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(SetitemAddprice entity) {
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
    
    /** Internal query to resolve the "setitemAddprices" to-many relationship of SetitemMember. */
    public List<SetitemAddprice> _querySetitemMember_SetitemAddprices(String ItemCode, int Setlevel, String SubitemCode) {
        synchronized (this) {
            // The three where conditions use eq(null) placeholders that become parameters 0, 1 and
            // 2 in the order they are added.
            if (setitemMember_SetitemAddpricesQuery == null) {
                QueryBuilder<SetitemAddprice> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.ItemCode.eq(null));
                queryBuilder.where(Properties.Setlevel.eq(null));
                queryBuilder.where(Properties.SubitemCode.eq(null));
                queryBuilder.orderRaw("ITEM_CODE ASC,SETLEVEL ASC,SUBITEM_CODE ASC");
                setitemMember_SetitemAddpricesQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives the calling thread its own query instance, so setting parameters
        // here does not disturb another thread using the shared query.
        Query<SetitemAddprice> query = setitemMember_SetitemAddpricesQuery.forCurrentThread();
        query.setParameter(0, ItemCode);
        // Example: item code A, set level 3 and subitem B return the rows with ITEM_CODE = A,
        // SETLEVEL = 3 and SUBITEM_CODE = B, or an empty list when none match.
        query.setParameter(1, Setlevel);
        query.setParameter(2, SubitemCode);
        return query.list();
    }

}
