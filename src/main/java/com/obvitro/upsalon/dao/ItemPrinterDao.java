/*
 * Maps ItemPrinter objects to rows of the ITEM_PRINTER table, which pairs an item code with a
 * printer code under a text primary key. createTable and dropTable run the schema SQL. The
 * inherited DAO machinery calls bindValues to write an entity into an insert or update statement,
 * and calls readKey and readEntity to turn cursor rows back into objects. attachEntity hands this
 * DAO's session to each entity it manages. _queryItem_ItemPrinters lists the rows sharing one item
 * code, using a query that is built once and reused on later calls.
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
 * DAO for table "ITEM_PRINTER".
*/
public class ItemPrinterDao extends AbstractDao<ItemPrinter, String> {

    public static final String TABLENAME = "ITEM_PRINTER";

    /**
     * Properties of entity ItemPrinter.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Each Property ordinal is the column's cursor offset in readEntity and is one less than
         * its bind index in bindValues, so a new column must keep the same position in all of
         * these places and in createTable.
         */
        public final static Property _id = new Property(0, String.class, "_id", true, "_ID");
        public final static Property ItemCode = new Property(1, String.class, "ItemCode", false, "ITEM_CODE");
        public final static Property PrinterCode = new Property(2, String.class, "PrinterCode", false, "PRINTER_CODE");
    };

    private DaoSession daoSession;

    private Query<ItemPrinter> item_ItemPrintersQuery;

    public ItemPrinterDao(DaoConfig config) {
        super(config);
    }
    
    public ItemPrinterDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement reads CREATE TABLE IF NOT EXISTS, so running it
        // against an existing schema does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'ITEM_PRINTER' (" + //
                "'_ID' TEXT PRIMARY KEY NOT NULL ," + // 0: _id
                "'ITEM_CODE' TEXT," + // 1: ItemCode
                "'PRINTER_CODE' TEXT);"); // 2: PrinterCode
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'ITEM_PRINTER'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, ItemPrinter entity) {
        // The statement is reused across entities, so bindings must be cleared first; any column
        // skipped below because its value is null is then sent as NULL rather than the previous
        // entity's value.
        stmt.clearBindings();
 
        // The key is bound without a null check, and SQLiteStatement.bindString throws on null, so
        // _id must be set before an insert or update.
        stmt.bindString(1, entity.get_id());
 
        String ItemCode = entity.getItemCode();
        if (ItemCode != null) {
            stmt.bindString(2, ItemCode);
        }
 
        String PrinterCode = entity.getPrinterCode();
        if (PrinterCode != null) {
            stmt.bindString(3, PrinterCode);
        }
    }

    @Override
    protected void attachEntity(ItemPrinter entity) {
        super.attachEntity(entity);
        // Without the session the entity cannot reach its own DAO for active operations.
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public ItemPrinter readEntity(Cursor cursor, int offset) {
        // Nullable columns are tested with isNull so that a SQL NULL comes back as a Java null.
        ItemPrinter entity = new ItemPrinter( //
            cursor.getString(offset + 0), // _id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // ItemCode
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // PrinterCode
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ItemPrinter entity, int offset) {
        entity.set_id(cursor.getString(offset + 0));
        entity.setItemCode(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPrinterCode(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(ItemPrinter entity, long rowId) {
        // The key is the caller-supplied text _id, so the SQLite row id passed in is not used.
        return entity.get_id();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(ItemPrinter entity) {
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
    
    /** Internal query to resolve the "itemPrinters" to-many relationship of Item. */
    public List<ItemPrinter> _queryItem_ItemPrinters(String ItemCode) {
        synchronized (this) {
            // The query is built at most once, under the lock; the eq(null) is only a placeholder
            // parameter that is filled in on each call.
            if (item_ItemPrintersQuery == null) {
                QueryBuilder<ItemPrinter> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.ItemCode.eq(null));
                queryBuilder.orderRaw("ITEM_CODE ASC");
                item_ItemPrintersQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives this thread its own query instance, so setting the parameter here
        // does not disturb other threads running the same query.
        Query<ItemPrinter> query = item_ItemPrintersQuery.forCurrentThread();
        query.setParameter(0, ItemCode);
        return query.list();
    }

}
