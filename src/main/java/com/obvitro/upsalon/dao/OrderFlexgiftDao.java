/*
 * Maps OrderFlexgift beans to rows of the ORDER_FLEXGIFT SQLite table through greenDAO's
 * AbstractDao, keyed by the text _id that OrderFlexgift.createId builds. Properties, createTable,
 * bindValues and both readEntity methods all follow one column order of fifteen columns, where
 * statement parameter n is column n-1 and cursor reads use offset plus the ordinal. The key,
 * Hdate, Hno, PosCode, Sno and SetitemSno are required, and the other nine columns may be NULL and
 * round-trip as Java null. _queryOrderH_OrderFlexgifts returns the rows sharing one order's Hdate,
 * Hno and PosCode, using a query built once and copied per thread.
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
 * DAO for table "ORDER_FLEXGIFT".
*/
public class OrderFlexgiftDao extends AbstractDao<OrderFlexgift, String> {

    public static final String TABLENAME = "ORDER_FLEXGIFT";

    /**
     * Properties of entity OrderFlexgift.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 with the true flag marks _id as the primary key, and the ordinals are the
         * cursor column indexes used when reading.
         */
        public final static Property _id = new Property(0, String.class, "_id", true, "_ID");
        public final static Property Hdate = new Property(1, String.class, "Hdate", false, "HDATE");
        public final static Property Hno = new Property(2, String.class, "Hno", false, "HNO");
        public final static Property PosCode = new Property(3, String.class, "PosCode", false, "POS_CODE");
        public final static Property Sno = new Property(4, int.class, "Sno", false, "SNO");
        /**
         * SetitemSno is a primitive int like Sno, so both are always written and match their NOT
         * NULL columns.
         */
        public final static Property SetitemSno = new Property(5, int.class, "SetitemSno", false, "SETITEM_SNO");
        public final static Property Cardnum = new Property(6, String.class, "Cardnum", false, "CARDNUM");
        public final static Property AmountBalance = new Property(7, Double.class, "AmountBalance", false, "AMOUNT_BALANCE");
        public final static Property Appno = new Property(8, String.class, "Appno", false, "APPNO");
        public final static Property ExtData = new Property(9, String.class, "ExtData", false, "EXT_DATA");
        public final static Property PointBalance = new Property(10, Double.class, "PointBalance", false, "POINT_BALANCE");
        public final static Property ChangePoint = new Property(11, Double.class, "ChangePoint", false, "CHANGE_POINT");
        public final static Property RefNo = new Property(12, String.class, "RefNo", false, "REF_NO");
        public final static Property AccessCode = new Property(13, String.class, "AccessCode", false, "ACCESS_CODE");
        /**
         * Status is a boxed Integer so it can be absent, and it is stored in an INTEGER column.
         */
        public final static Property Status = new Property(14, Integer.class, "Status", false, "STATUS");
    };

    /**
     * Built lazily by the first call to _queryOrderH_OrderFlexgifts and then reused; it is created
     * under this DAO's lock.
     */
    private Query<OrderFlexgift> orderH_OrderFlexgiftsQuery;

    public OrderFlexgiftDao(DaoConfig config) {
        super(config);
    }
    
    public OrderFlexgiftDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so it can run
        // against a database that already has the table; with false that case raises an SQLite
        // error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'ORDER_FLEXGIFT' (" + //
                "'_ID' TEXT PRIMARY KEY NOT NULL ," + // 0: _id
                "'HDATE' TEXT NOT NULL ," + // 1: Hdate
                "'HNO' TEXT NOT NULL ," + // 2: Hno
                "'POS_CODE' TEXT NOT NULL ," + // 3: PosCode
                "'SNO' INTEGER NOT NULL ," + // 4: Sno
                "'SETITEM_SNO' INTEGER NOT NULL ," + // 5: SetitemSno
                "'CARDNUM' TEXT," + // 6: Cardnum
                "'AMOUNT_BALANCE' REAL," + // 7: AmountBalance
                "'APPNO' TEXT," + // 8: Appno
                "'EXT_DATA' TEXT," + // 9: ExtData
                "'POINT_BALANCE' REAL," + // 10: PointBalance
                "'CHANGE_POINT' REAL," + // 11: ChangePoint
                "'REF_NO' TEXT," + // 12: RefNo
                "'ACCESS_CODE' TEXT," + // 13: AccessCode
                "'STATUS' INTEGER);"); // 14: Status
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, dropping a missing table raises an SQLite error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'ORDER_FLEXGIFT'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, OrderFlexgift entity) {
        // The statement is reused between entities, so clearing first keeps any skipped nullable
        // field at NULL rather than the value bound for the previous entity.
        stmt.clearBindings();
 
        // Parameters are 1-based, so index 1 is column 0. These six columns are NOT NULL and are
        // bound without null checks, so they must be set before an insert or update.
        stmt.bindString(1, entity.get_id());
        stmt.bindString(2, entity.getHdate());
        stmt.bindString(3, entity.getHno());
        stmt.bindString(4, entity.getPosCode());
        // Both int fields are widened to long for bindLong.
        stmt.bindLong(5, entity.getSno());
        stmt.bindLong(6, entity.getSetitemSno());
 
        // Each nullable column from here on is bound only when present; otherwise its cleared slot
        // writes NULL.
        String Cardnum = entity.getCardnum();
        if (Cardnum != null) {
            stmt.bindString(7, Cardnum);
        }
 
        Double AmountBalance = entity.getAmountBalance();
        if (AmountBalance != null) {
            stmt.bindDouble(8, AmountBalance);
        }
 
        String Appno = entity.getAppno();
        if (Appno != null) {
            stmt.bindString(9, Appno);
        }
 
        String ExtData = entity.getExtData();
        if (ExtData != null) {
            stmt.bindString(10, ExtData);
        }
 
        Double PointBalance = entity.getPointBalance();
        if (PointBalance != null) {
            stmt.bindDouble(11, PointBalance);
        }
 
        Double ChangePoint = entity.getChangePoint();
        if (ChangePoint != null) {
            stmt.bindDouble(12, ChangePoint);
        }
 
        String RefNo = entity.getRefNo();
        if (RefNo != null) {
            stmt.bindString(13, RefNo);
        }
 
        String AccessCode = entity.getAccessCode();
        if (AccessCode != null) {
            stmt.bindString(14, AccessCode);
        }
 
        Integer Status = entity.getStatus();
        if (Status != null) {
            // The boxed Status is unboxed and widened to long, which is safe here because null was
            // excluded just above.
            stmt.bindLong(15, Status);
        }
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is read relative to offset, so the same method works when this entity's columns
        // start later in a joined cursor.
        return cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public OrderFlexgift readEntity(Cursor cursor, int offset) {
        // Required columns are read directly, while nullable ones test isNull first so a NULL
        // column becomes null instead of a default such as 0 from getInt or getDouble.
        OrderFlexgift entity = new OrderFlexgift( //
            cursor.getString(offset + 0), // _id
            cursor.getString(offset + 1), // Hdate
            cursor.getString(offset + 2), // Hno
            cursor.getString(offset + 3), // PosCode
            cursor.getInt(offset + 4), // Sno
            cursor.getInt(offset + 5), // SetitemSno
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // Cardnum
            cursor.isNull(offset + 7) ? null : cursor.getDouble(offset + 7), // AmountBalance
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // Appno
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // ExtData
            cursor.isNull(offset + 10) ? null : cursor.getDouble(offset + 10), // PointBalance
            cursor.isNull(offset + 11) ? null : cursor.getDouble(offset + 11), // ChangePoint
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // RefNo
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // AccessCode
            cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14) // Status
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, OrderFlexgift entity, int offset) {
        // Refills an existing object in place with the same mapping as the constructor form above,
        // overwriting all fifteen fields including _id.
        entity.set_id(cursor.getString(offset + 0));
        entity.setHdate(cursor.getString(offset + 1));
        entity.setHno(cursor.getString(offset + 2));
        entity.setPosCode(cursor.getString(offset + 3));
        entity.setSno(cursor.getInt(offset + 4));
        entity.setSetitemSno(cursor.getInt(offset + 5));
        entity.setCardnum(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setAmountBalance(cursor.isNull(offset + 7) ? null : cursor.getDouble(offset + 7));
        entity.setAppno(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setExtData(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setPointBalance(cursor.isNull(offset + 10) ? null : cursor.getDouble(offset + 10));
        entity.setChangePoint(cursor.isNull(offset + 11) ? null : cursor.getDouble(offset + 11));
        entity.setRefNo(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setAccessCode(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setStatus(cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14));
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(OrderFlexgift entity, long rowId) {
        // The key is the text _id already held by the entity, so the SQLite rowId is ignored and
        // the existing id is returned unchanged.
        return entity.get_id();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(OrderFlexgift entity) {
        // A null entity gives a null key rather than an exception.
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
    
    /** Internal query to resolve the "orderFlexgifts" to-many relationship of OrderH. */
    public List<OrderFlexgift> _queryOrderH_OrderFlexgifts(String Hdate, String Hno, String PosCode) {
        // Locking on the DAO makes the one-time build happen once even when several threads make
        // their first call together.
        synchronized (this) {
            if (orderH_OrderFlexgiftsQuery == null) {
                QueryBuilder<OrderFlexgift> queryBuilder = queryBuilder();
                // Each eq(null) leaves a placeholder, and parameters 0, 1 and 2 follow the order
                // of these where clauses; they are set on every call below.
                queryBuilder.where(Properties.Hdate.eq(null));
                queryBuilder.where(Properties.Hno.eq(null));
                queryBuilder.where(Properties.PosCode.eq(null));
                // The raw ORDER BY names the table's column names, not the Java property names.
                queryBuilder.orderRaw("HDATE ASC,HNO ASC,POS_CODE ASC");
                orderH_OrderFlexgiftsQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives a copy bound to the calling thread, so the parameters set next
        // cannot interfere with another thread using the same shared query.
        Query<OrderFlexgift> query = orderH_OrderFlexgiftsQuery.forCurrentThread();
        query.setParameter(0, Hdate);
        query.setParameter(1, Hno);
        query.setParameter(2, PosCode);
        // Returns an empty list when no row matches all three values.
        return query.list();
    }

}
