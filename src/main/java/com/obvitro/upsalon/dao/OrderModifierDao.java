/*
 * Maps OrderModifier objects to rows of the ORDER_MODIFIER table through greenDAO's AbstractDao,
 * keyed by a text _ID that the entity supplies rather than by a SQLite row id. The base class
 * drives insert, update and load by calling bindValues to fill statement slots and
 * readKey/readEntity to rebuild objects from cursor columns, so the column order in createTable,
 * the Properties ordinals, the bind indexes and the cursor offsets must stay aligned. A cached,
 * parameterised query serves the to-many lookup of modifiers by five order-item fields. Deep
 * loading joins each row with BAS_D on ADD_SECTION, using one cached SELECT and reading the BasD
 * columns that follow the modifier's own; it reads daoSession, so it needs the two-argument
 * constructor.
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
import java.util.List;

/** 
 * DAO for table ORDER_MODIFIER.
*/
public class OrderModifierDao extends AbstractDao<OrderModifier, String> {

    public static final String TABLENAME = "ORDER_MODIFIER";

    /**
     * Properties of entity OrderModifier.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each ordinal equals the column's position in createTable and in a cursor counted from
         * offset; the statement bind index is the ordinal plus one, so AddPrice, ordinal 11, binds
         * at index 12.
         */
        public final static Property _id = new Property(0, String.class, "_id", true, "_ID");
        public final static Property Hdate = new Property(1, String.class, "Hdate", false, "HDATE");
        public final static Property Hno = new Property(2, String.class, "Hno", false, "HNO");
        public final static Property PosCode = new Property(3, String.class, "PosCode", false, "POS_CODE");
        public final static Property Sno = new Property(4, int.class, "Sno", false, "SNO");
        public final static Property SetitemSno = new Property(5, int.class, "SetitemSno", false, "SETITEM_SNO");
        public final static Property Tno = new Property(6, int.class, "Tno", false, "TNO");
        public final static Property Name = new Property(7, String.class, "Name", false, "NAME");
        public final static Property ModifierGrpCode = new Property(8, String.class, "ModifierGrpCode", false, "MODIFIER_GRP_CODE");
        public final static Property ModifierEntityCode = new Property(9, String.class, "ModifierEntityCode", false, "MODIFIER_ENTITY_CODE");
        public final static Property AddSection = new Property(10, String.class, "AddSection", false, "ADD_SECTION");
        public final static Property AddPrice = new Property(11, Double.class, "AddPrice", false, "ADD_PRICE");
    };

    /**
     * Built on the first call to _queryOrderItem_OrderModifiers and reused afterwards; the build
     * is guarded by synchronizing on this DAO.
     */
    private Query<OrderModifier> orderItem_OrderModifiersQuery;
    /**
     * Stays null when the one-argument constructor is used, yet attachEntity and every deep-load
     * method read it.
     */
    private DaoSession daoSession;

    /**
     * The SELECT-with-join prefix, built lazily by getSelectDeep and reused for every deep query.
     */
    private String selectDeep;

    public OrderModifierDao(DaoConfig config) {
        super(config);
    }
    
    public OrderModifierDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // This column order defines the cursor positions that readEntity reads and the slots that
        // bindValues fills; the NOT NULL columns match the fields that bindValues binds without a
        // null check.
        db.execSQL("CREATE TABLE " + constraint + "'ORDER_MODIFIER' (" + //
                "'_ID' TEXT PRIMARY KEY NOT NULL ," + // 0: _id
                "'HDATE' TEXT NOT NULL ," + // 1: Hdate
                "'HNO' TEXT NOT NULL ," + // 2: Hno
                "'POS_CODE' TEXT NOT NULL ," + // 3: PosCode
                "'SNO' INTEGER NOT NULL ," + // 4: Sno
                "'SETITEM_SNO' INTEGER NOT NULL ," + // 5: SetitemSno
                "'TNO' INTEGER NOT NULL ," + // 6: Tno
                "'NAME' TEXT," + // 7: Name
                "'MODIFIER_GRP_CODE' TEXT," + // 8: ModifierGrpCode
                "'MODIFIER_ENTITY_CODE' TEXT NOT NULL ," + // 9: ModifierEntityCode
                "'ADD_SECTION' TEXT," + // 10: AddSection
                "'ADD_PRICE' REAL);"); // 11: AddPrice
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'ORDER_MODIFIER'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, OrderModifier entity) {
        // Clearing comes first because null optional fields are skipped rather than bound, so a
        // value left from the previous entity would otherwise be reused; a cleared slot is written
        // as SQL NULL.
        stmt.clearBindings();
 
        // Required columns are bound without a null check, and SQLiteStatement.bindString rejects
        // null, so _id, Hdate, Hno, PosCode and ModifierEntityCode must be set before an insert or
        // update.
        stmt.bindString(1, entity.get_id());
        stmt.bindString(2, entity.getHdate());
        stmt.bindString(3, entity.getHno());
        stmt.bindString(4, entity.getPosCode());
        stmt.bindLong(5, entity.getSno());
        stmt.bindLong(6, entity.getSetitemSno());
        stmt.bindLong(7, entity.getTno());
 
        String Name = entity.getName();
        if (Name != null) {
            stmt.bindString(8, Name);
        }
 
        String ModifierGrpCode = entity.getModifierGrpCode();
        if (ModifierGrpCode != null) {
            stmt.bindString(9, ModifierGrpCode);
        }
        stmt.bindString(10, entity.getModifierEntityCode());
 
        String AddSection = entity.getAddSection();
        if (AddSection != null) {
            stmt.bindString(11, AddSection);
        }
 
        Double AddPrice = entity.getAddPrice();
        if (AddPrice != null) {
            stmt.bindDouble(12, AddPrice);
        }
    }

    @Override
    protected void attachEntity(OrderModifier entity) {
        // The base registration runs first, and then the session is handed to the entity.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is the first column of this entity's block of columns, counted from offset.
        return cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public OrderModifier readEntity(Cursor cursor, int offset) {
        // Nullable columns are tested with isNull so they map back to null; offset lets the same
        // code read this entity's block at any position, as it must in the joined rows of deep
        // loading.
        OrderModifier entity = new OrderModifier( //
            cursor.getString(offset + 0), // _id
            cursor.getString(offset + 1), // Hdate
            cursor.getString(offset + 2), // Hno
            cursor.getString(offset + 3), // PosCode
            cursor.getInt(offset + 4), // Sno
            cursor.getInt(offset + 5), // SetitemSno
            cursor.getInt(offset + 6), // Tno
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // Name
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // ModifierGrpCode
            cursor.getString(offset + 9), // ModifierEntityCode
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // AddSection
            cursor.isNull(offset + 11) ? null : cursor.getDouble(offset + 11) // AddPrice
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, OrderModifier entity, int offset) {
        // Refills an existing object in place, using the same column layout as the
        // constructor-based readEntity.
        entity.set_id(cursor.getString(offset + 0));
        entity.setHdate(cursor.getString(offset + 1));
        entity.setHno(cursor.getString(offset + 2));
        entity.setPosCode(cursor.getString(offset + 3));
        entity.setSno(cursor.getInt(offset + 4));
        entity.setSetitemSno(cursor.getInt(offset + 5));
        entity.setTno(cursor.getInt(offset + 6));
        entity.setName(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setModifierGrpCode(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setModifierEntityCode(cursor.getString(offset + 9));
        entity.setAddSection(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setAddPrice(cursor.isNull(offset + 11) ? null : cursor.getDouble(offset + 11));
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(OrderModifier entity, long rowId) {
        // The key is the entity's own text _id, so the SQLite row id returned by the insert is
        // ignored.
        return entity.get_id();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(OrderModifier entity) {
        // A null entity yields a null key instead of throwing.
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
    
    /** Internal query to resolve the "orderModifiers" to-many relationship of OrderItem. */
    public List<OrderModifier> _queryOrderItem_OrderModifiers(String Hdate, String Hno, String PosCode, int Sno, int SetitemSno) {
        // The lock protects only the one-time build; each caller then works on its own
        // thread-bound copy.
        synchronized (this) {
            if (orderItem_OrderModifiersQuery == null) {
                QueryBuilder<OrderModifier> queryBuilder = queryBuilder();
                // eq(null) only reserves a parameter slot; slots 0 to 4 follow the order of these
                // where calls and are filled by setParameter below.
                queryBuilder.where(Properties.Hdate.eq(null));
                queryBuilder.where(Properties.Hno.eq(null));
                queryBuilder.where(Properties.PosCode.eq(null));
                queryBuilder.where(Properties.Sno.eq(null));
                queryBuilder.where(Properties.SetitemSno.eq(null));
                // The raw ordering names the columns directly, so it must follow any column rename
                // in createTable.
                queryBuilder.orderRaw("HDATE ASC,HNO ASC,POS_CODE ASC,SNO ASC,SETITEM_SNO ASC");
                orderItem_OrderModifiersQuery = queryBuilder.build();
            }
        }
        // forCurrentThread returns a query instance tied to the calling thread, so setting
        // parameters here does not disturb other threads that use the cached query.
        Query<OrderModifier> query = orderItem_OrderModifiersQuery.forCurrentThread();
        query.setParameter(0, Hdate);
        query.setParameter(1, Hno);
        query.setParameter(2, PosCode);
        query.setParameter(3, Sno);
        query.setParameter(4, SetitemSno);
        return query.list();
    }
    
    protected String getSelectDeep() {
	   // Built once: T aliases ORDER_MODIFIER and T0 aliases BAS_D, and the trailing space lets
	   // callers append a WHERE clause directly. Because of the LEFT JOIN, a modifier with no
	   // matching BAS_D row is still returned, with its T0 columns null.
	   if (selectDeep == null) {
		StringBuilder builder = new StringBuilder("SELECT ");
		SqlUtils.appendColumns(builder, "T", getAllColumns());
				builder.append(',');
		SqlUtils.appendColumns(builder, "T0", daoSession.getBasDDao().getAllColumns());
				builder.append(" FROM ORDER_MODIFIER T");
						builder.append(" LEFT JOIN BAS_D T0 ON T.'ADD_SECTION'=T0.'_ID'");
				builder.append(' ');
		selectDeep = builder.toString();
           }
           return selectDeep;
    }
    
    protected OrderModifier loadCurrentDeep(Cursor cursor, boolean lock) {
		OrderModifier entity = loadCurrent(cursor, 0, lock);
		// The BasD columns start right after this entity's own; with the 12 ORDER_MODIFIER
		// columns, the BasD block begins at cursor index 12.
		int offset = getAllColumns().length;
 
 		BasD addSectionInfo = loadCurrentOther(daoSession.getBasDDao(), cursor, offset);
        entity.setAddSectionInfo(addSectionInfo);
 
        return entity;    
    }
 
    public OrderModifier loadDeep(String key) {
        // Loading by key requires a single primary-key column; a null key returns null without
        // running a query.
        assertSinglePk();
        if (key == null) {
            return null;
        }
 
         StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
				// Adds an equality test on T's key column, whose placeholder is filled from
				// keyArray.
				SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
 
        String sql = builder.toString();
        
        String[] keyArray = new String[] { key.toString() };
        Cursor cursor = db.rawQuery(sql, keyArray);
        
        try {
            // No row gives null, and more than one row for the key throws with the count; the
            // finally block closes the cursor in every case.
            boolean available = cursor.moveToFirst();
            if (!available) {
                return null;
            } else if (!cursor.isLast()) {
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            return loadCurrentDeep(cursor, true);
        } finally {
            cursor.close();
        }
    }

     public List<OrderModifier> loadAllDeepFromCursor(Cursor cursor) {
        int count = cursor.getCount();
        List<OrderModifier> list = new ArrayList<OrderModifier>(count);
        
        if (cursor.moveToFirst()) {
            // The identity scope is locked once for the whole loop, which is why loadCurrentDeep
            // is called with lock false. The unlock sits in finally so an exception cannot leave
            // the scope locked, and an empty cursor skips locking and returns an empty list.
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
                    identityScope.unlock();
                }
            }
        }
        return list;
    }
    
    protected List<OrderModifier> loadDeepAllAndCloseCursor(Cursor cursor) {
        try {
            // Closes the cursor even when reading fails.
            return loadAllDeepFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }
    

    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<OrderModifier> queryDeep(String where, String... selectionArg) {
        // where is appended verbatim after the join prefix, so it must begin with WHERE or another
        // clause and refer to columns through the T or T0 alias; selectionArg fills its ?
        // placeholders in order.
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }
 
}
