/*
 * Maps AppointmentServiceSalon entities to rows of one SQLite table through the greenDAO
 * AbstractDao base. bindValues writes an entity's fields into a prepared statement by column
 * position, and the two readEntity methods rebuild or refill an entity from a cursor at a given
 * column offset, so both sides must follow the column order fixed in createTable and Properties.
 * Rows are keyed by a text id carried in the entity rather than by the SQLite row id. A second,
 * deep read path joins each row to the ITEM table and attaches the matched Item. That path reaches
 * the Item DAO through the DaoSession given to the two-argument constructor.
 */
package com.obvitro.upsalon.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;
import de.greenrobot.dao.internal.SqlUtils;
import de.greenrobot.dao.query.Query;
import de.greenrobot.dao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * DAO for table "APPOINTMENT_SERVICE_SALON".
*/
public class AppointmentServiceSalonDao extends AbstractDao<AppointmentServiceSalon, String> {

    public static final String TABLENAME = "APPOINTMENT_SERVICE_SALON";

    /**
     * Properties of entity AppointmentServiceSalon.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each ordinal is the cursor offset used in readEntity and one less than the bind index
         * used in bindValues; only _id carries the primary-key flag.
         */
        public final static Property _id = new Property(0, String.class, "_id", true, "_ID");
        public final static Property Idx = new Property(1, int.class, "Idx", false, "IDX");
        public final static Property Sno = new Property(2, int.class, "Sno", false, "SNO");
        public final static Property ItemCode  = new Property(3, String.class, "ItemCode", false, "ITEM_CODE");
        public final static Property OpenItemName = new Property(4, String.class, "OpenItemName", false, "OPEN_ITEM_NAME");
        /**
         * Boxed Double, Integer and Date types let these columns hold null, while Idx and Sno are
         * primitives backed by NOT NULL columns.
         */
        public final static Property OpenItemPrice = new Property(5, Double.class, "OpenItemPrice", false, "OPEN_ITEM_PRICE");
        public final static Property ServiceTime = new Property(6, Integer.class, "ServiceTime", false, "SERVICE_TIME");
        public final static Property ServiceStartTime = new Property(7, java.util.Date.class, "ServiceStartTime", false, "SERVICE_START_TIME");
        public final static Property TabCode = new Property(8, String.class, "TabCode", false, "TAB_CODE");
        public final static Property Sd = new Property(9, String.class, "Sd", false, "SD");
    }

    /**
     * Set only by the two-argument constructor; getSelectDeep and loadCurrentDeep dereference it,
     * so deep loading needs that constructor.
     */
    private DaoSession daoSession;

    /**
     * Built lazily on the first relation lookup and reused afterwards, with the Idx value swapped
     * in as a parameter on each call.
     */
    private Query<AppointmentServiceSalon> appointmentSalon_AppointmentServiceSalonsQuery;

    public AppointmentServiceSalonDao(DaoConfig config) {
        super(config);
    }
    
    public AppointmentServiceSalonDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The column order here must match the Properties ordinals and the indices in bindValues
        // and readEntity. SERVICE_START_TIME stores a Date as epoch milliseconds in an INTEGER
        // column.
        db.execSQL("CREATE TABLE " + constraint + "'APPOINTMENT_SERVICE_SALON' (" + //
                "'_ID' TEXT PRIMARY KEY NOT NULL ," + // 0: _id
                "'IDX' INTEGER NOT NULL ," + // 1: Idx
                "'SNO' INTEGER NOT NULL ," + // 2: Sno
                "'ITEM_CODE' TEXT," + // 3: ItemCode
                "'OPEN_ITEM_NAME' TEXT," + // 4: OpenItemName
                "'OPEN_ITEM_PRICE' REAL," + // 5: OpenItemPrice
                "'SERVICE_TIME' INTEGER," + // 6: ServiceTime
                "'SERVICE_START_TIME' INTEGER," + // 7: ServiceStartTime
                "'TAB_CODE' TEXT," + // 8: TabCode
                "'SD' TEXT);"); // 9: Sd
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'APPOINTMENT_SERVICE_SALON'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, AppointmentServiceSalon entity) {
        // The statement is reused across entities, so clearing first makes a null field below stay
        // unbound and be written as NULL instead of the previous entity's value.
        stmt.clearBindings();
 
        // Bind indices are 1-based, so column ordinal n binds at n+1; _id, Idx and Sno are bound
        // without null checks because their columns are NOT NULL.
        stmt.bindString(1, entity.get_id());
        stmt.bindLong(2, entity.getIdx());
        stmt.bindLong(3, entity.getSno());
 
        String ItemCode = entity.getItemCode();
        if (ItemCode != null) {
            stmt.bindString(4, ItemCode);
        }
 
        String OpenItemName= entity.getOpenItemName();
        if (OpenItemName != null) {
            stmt.bindString(5, OpenItemName);
        }
 
        Double OpenItemPrice= entity.getOpenItemPrice();
        if (OpenItemPrice != null) {
            stmt.bindDouble(6, OpenItemPrice);
        }
 
        Integer ServiceTime = entity.getServiceTime();
        if (ServiceTime != null) {
            stmt.bindLong(7, ServiceTime);
        }
 
        java.util.Date ServiceStartTime= entity.getServiceStartTime();
        if (ServiceStartTime != null) {
            // Stored as getTime() milliseconds; readEntity turns it back into a Date with new
            // Date(long).
            stmt.bindLong(8, ServiceStartTime.getTime());
        }
 
        String TabCode = entity.getTabCode();
        if (TabCode != null) {
            stmt.bindString(9, TabCode);
        }
 
        String Sd = entity.getSd();
        if (Sd != null) {
            stmt.bindString(10, Sd);
        }
    }

    /** @inheritdoc */
    @Override
    protected void attachEntity(AppointmentServiceSalon entity) {
        super.attachEntity(entity);
        // Hands the session to the entity so its lazy relations and its delete, update and refresh
        // shortcuts can find their DAOs.
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is the first column of this entity's block; offset is nonzero when another
        // table's columns come first in the cursor.
        return cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public AppointmentServiceSalon readEntity(Cursor cursor, int offset) {
        // The isNull checks keep nullable columns as Java null rather than 0 or 0.0, while the NOT
        // NULL Idx and Sno are read directly.
        AppointmentServiceSalon entity = new AppointmentServiceSalon( //
            cursor.getString(offset + 0), // _id
            cursor.getInt(offset + 1), // Idx
            cursor.getInt(offset + 2), // Sno
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // ItemCode
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // OpenItemName
            cursor.isNull(offset + 5) ? null : cursor.getDouble(offset + 5), // OpenItemPrice
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // ServiceTime
            cursor.isNull(offset + 7) ? null : new java.util.Date(cursor.getLong(offset + 7)), // ServiceStartTime
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // TabCode
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9) // Sd
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, AppointmentServiceSalon entity, int offset) {
        // Refills an existing instance in place, using the same offsets as the constructor path
        // above.
        entity.set_id(cursor.getString(offset + 0));
        entity.setIdx(cursor.getInt(offset + 1));
        entity.setSno(cursor.getInt(offset + 2));
        entity.setItemCode(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setOpenItemName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setOpenItemPrice(cursor.isNull(offset + 5) ? null : cursor.getDouble(offset + 5));
        entity.setServiceTime(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setServiceStartTime(cursor.isNull(offset + 7) ? null : new java.util.Date(cursor.getLong(offset + 7)));
        entity.setTabCode(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setSd(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(AppointmentServiceSalon entity, long rowId) {
        // rowId is ignored because the key is the entity's own _id text, so it must already be set
        // before insert.
        return entity.get_id();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(AppointmentServiceSalon entity) {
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
    
    /** Internal query to resolve the "appointmentServiceSalons" to-many relationship of AppointmentSalon. */
    public List<AppointmentServiceSalon> _queryAppointmentSalon_AppointmentServiceSalons(int Idx) {
        // Synchronized so that racing threads build only one shared Query object.
        synchronized (this) {
            if (appointmentSalon_AppointmentServiceSalonsQuery == null) {
                QueryBuilder<AppointmentServiceSalon> queryBuilder = queryBuilder();
                // eq(null) creates placeholder parameter 0, which setParameter fills on each call;
                // for Idx 7 the query returns rows whose IDX equals 7.
                queryBuilder.where(Properties.Idx.eq(null));
                queryBuilder.orderRaw("IDX ASC");
                appointmentSalon_AppointmentServiceSalonsQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives the calling thread its own query instance, so setting the
        // parameter does not disturb other threads using the shared query.
        Query<AppointmentServiceSalon> query = appointmentSalon_AppointmentServiceSalonsQuery.forCurrentThread();
        query.setParameter(0, Idx);
        return query.list();
    }

    /**
     * Cached SQL prefix for deep loads, built on first use by getSelectDeep.
     */
    private String selectDeep;

    protected String getSelectDeep() {
        if (selectDeep == null) {
            StringBuilder builder = new StringBuilder("SELECT ");
            // This entity's columns come first under alias T, then Item's under T0, so Item's
            // columns start right after the ten columns of this table.
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T0", daoSession.getItemDao().getAllColumns());
            builder.append(" FROM APPOINTMENT_SERVICE_SALON T");
            // A LEFT JOIN keeps rows whose ITEM_CODE is null or matches no Item, leaving the T0
            // columns null for them.
            builder.append(" LEFT JOIN ITEM T0 ON T.'ITEM_CODE'=T0.'_ID'");
            // The trailing space lets callers append a WHERE clause directly.
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }
    
    protected AppointmentServiceSalon loadCurrentDeep(Cursor cursor, boolean lock) {
        AppointmentServiceSalon entity = loadCurrent(cursor, 0, lock);
        // With ten entity columns the offset is 10, so Item is read from cursor columns 10 onward.
        int offset = getAllColumns().length;

        Item itemInfo = loadCurrentOther(daoSession.getItemDao(), cursor, offset);
        entity.setItemInfo(itemInfo);

        return entity;    
    }

    public AppointmentServiceSalon loadDeep(String key) {
        // Deep loading by a single key needs exactly one primary-key column.
        assertSinglePk();
        if (key == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        // Appends an equality test on T's primary-key column with a ? placeholder, filled from
        // keyArray.
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();
        
        String[] keyArray = new String[] { key.toString() };
        Cursor cursor = db.rawQuery(sql, keyArray);
        
        try {
            // No row returns null. More than one row throws with the row count, so callers get at
            // most one entity.
            boolean available = cursor.moveToFirst();
            if (!available) {
                return null;
            } else if (!cursor.isLast()) {
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            // true asks loadCurrent to take the identity-scope lock itself, since no outer lock is
            // held here.
            return loadCurrentDeep(cursor, true);
        } finally {
            // The cursor is closed on every exit, including the null return and the exception.
            cursor.close();
        }
    }
    
    /** Reads all available rows from the given cursor and returns a list of new AppointmentServiceSalon objects. */
    public List<AppointmentServiceSalon> loadAllDeepFromCursor(Cursor cursor) {
        int count = cursor.getCount();
        List<AppointmentServiceSalon> list = new ArrayList<AppointmentServiceSalon>(count);
        
        if (cursor.moveToFirst()) {
            // The identity scope is locked once for the whole loop and sized for count entries, so
            // each row passes false to avoid locking per row.
            if (identityScope != null) {
                identityScope.lock();
                identityScope.reserveRoom(count);
            }
            try {
                do {
                    list.add(loadCurrentDeep(cursor, false));
                } while (cursor.moveToNext());
            } finally {
                if (identityScope != null) {
                    // Unlocking in finally keeps a failing row from leaving the scope locked.
                    identityScope.unlock();
                }
            }
        }
        return list;
    }
    
    protected List<AppointmentServiceSalon> loadDeepAllAndCloseCursor(Cursor cursor) {
        try {
            return loadAllDeepFromCursor(cursor);
        } finally {
            // The cursor is closed even when reading a row throws.
            cursor.close();
        }
    }
    

    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<AppointmentServiceSalon> queryDeep(String where, String... selectionArg) {
        // where is appended verbatim after the trailing space of the deep SELECT, so it must begin
        // with a clause such as WHERE and refer to columns through the T and T0 aliases;
        // selectionArg fills its ? placeholders in order.
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }
 
}
