/*
 * Maps TabProc objects to the TAB_PROC SQLite table for greenDAO. It creates and drops the table,
 * binds the four entity fields to statement parameters 1 to 4, and reads them back from cursor
 * columns in the same order. The key is the text _id, so the SQLite rowid plays no part. On top of
 * AbstractDao's plain loads, it builds a "deep" SELECT that left-joins TAB and ORDER_H on
 * TAB_CODE, so one query fills the entity and both of its to-one relations. loadDeep, queryDeep
 * and loadAllDeepFromCursor read those joined rows. attachEntity passes the session to each entity
 * so its lazy relations and active-entity methods work.
 */
package com.obvitro.upsalon.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;
import de.greenrobot.dao.internal.SqlUtils;

import java.util.ArrayList;
import java.util.List;

/** 
 * DAO for table "TAB_PROC".
*/
public class TabProcDao extends AbstractDao<TabProc, String> {

    public static final String TABLENAME = "TAB_PROC";

    /**
     * Properties of entity TabProc.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinals 0 to 3 match the cursor offsets in readEntity (offset+0 to offset+3) and the
         * one-based bind indices 1 to 4 in bindValues.
         */
        public final static Property _id = new Property(0, String.class, "_id", true, "_ID");
        public final static Property TabCode = new Property(1, String.class, "TabCode", false, "TAB_CODE");
        public final static Property ProcType = new Property(2, Integer.class, "ProcType", false, "PROC_TYPE");
        public final static Property VipFlag = new Property(3, Boolean.class, "VipFlag", false, "VIP_FLAG");
    };

    /**
     * Set only by the two-argument constructor; attachEntity and all the deep-loading methods use
     * it.
     */
    private DaoSession daoSession;

    /**
     * The deep SELECT text, built once on first use and then reused.
     */
    private String selectDeep;

    public TabProcDao(DaoConfig config) {
        super(config);
    }
    
    public TabProcDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'TAB_PROC' (" +
                "'_ID' TEXT PRIMARY KEY NOT NULL ," + // 0: _id
                "'TAB_CODE' TEXT NOT NULL ," + // 1: TabCode
                "'PROC_TYPE' INTEGER," + // 2: ProcType
                "'VIP_FLAG' INTEGER);"); // 3: VipFlag
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'TAB_PROC'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, TabProc entity) {
        // Clearing first matters because the statement is reused: a null ProcType or VipFlag is
        // left unbound, which SQLite treats as NULL, instead of keeping the previous row's value.
        stmt.clearBindings();
 
        stmt.bindString(1, entity.get_id());
        stmt.bindString(2, entity.getTabCode());
 
        Integer ProcType = entity.getProcType();
        if (ProcType != null) {
            stmt.bindLong(3, ProcType);
        }
 
        Boolean VipFlag = entity.getVipFlag();
        if (VipFlag != null) {
            // VIP_FLAG is an INTEGER column, so true is stored as 1 and false as 0.
            stmt.bindLong(4, VipFlag ? 1l: 0l);
        }
    }

    @Override
    protected void attachEntity(TabProc entity) {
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
    public TabProc readEntity(Cursor cursor, int offset) {
        // NULL in PROC_TYPE or VIP_FLAG stays null; any non-zero VIP_FLAG reads as true, so 1
        // gives true and 0 gives false.
        TabProc entity = new TabProc( //
            cursor.getString(offset + 0), // _id
            cursor.getString(offset + 1), // TabCode
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // ProcType
            cursor.isNull(offset + 3) ? null : cursor.getShort(offset + 3) != 0 // VipFlag
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, TabProc entity, int offset) {
        entity.set_id(cursor.getString(offset + 0));
        entity.setTabCode(cursor.getString(offset + 1));
        entity.setProcType(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setVipFlag(cursor.isNull(offset + 3) ? null : cursor.getShort(offset + 3) != 0);
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(TabProc entity, long rowId) {
        // The row id is ignored because the key is the text _id the entity already holds.
        return entity.get_id();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(TabProc entity) {
        return entity != null ? entity.get_id() : null;
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }
    
    /**
     * Columns are listed in the order TAB_PROC, TAB, ORDER_H under aliases T, T0 and T1, and
     * loadCurrentDeep reads them by offset in that same order. The trailing space lets callers
     * append a WHERE clause directly.
     */
    protected String getSelectDeep() {
        if (selectDeep == null) {
            StringBuilder builder = new StringBuilder("SELECT ");
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T0", daoSession.getTabDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T1", daoSession.getOrderHDao().getAllColumns());
            builder.append(" FROM TAB_PROC T");
            // Both joins match TAB_CODE against the _ID of the joined table, so one tab code
            // selects both the Tab and the OrderH.
            builder.append(" LEFT JOIN TAB T0 ON T.'TAB_CODE'=T0.'_ID'");
            builder.append(" LEFT JOIN ORDER_H T1 ON T.'TAB_CODE'=T1.'_ID'");
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }
    
    protected TabProc loadCurrentDeep(Cursor cursor, boolean lock) {
        TabProc entity = loadCurrent(cursor, 0, lock);
        // Offsets are column counts: TabProc has 4 columns, so Tab's columns start at 4, and if
        // Tab has n columns, OrderH's start at 4 + n.
        int offset = getAllColumns().length;

        Tab tab = loadCurrentOther(daoSession.getTabDao(), cursor, offset);
         // A relation is set only when the join found a row; otherwise it stays unresolved and
         // getTab loads it lazily later. setTab rewrites TabCode with the tab's id, which the join
         // condition makes equal to TAB_CODE.
         if(tab != null) {
            entity.setTab(tab);
        }
        offset += daoSession.getTabDao().getAllColumns().length;

        OrderH orderH = loadCurrentOther(daoSession.getOrderHDao(), cursor, offset);
         if(orderH != null) {
            // Same rule as for Tab: with no matching ORDER_H row, the relation is left for
            // getOrderH to resolve.
            entity.setOrderH(orderH);
        }

        return entity;    
    }
    
    public TabProc loadDeep(String key) {
        // The WHERE clause below binds a single key argument, so the entity must have exactly one
        // primary-key column.
        assertSinglePk();
        if (key == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();
        
        String[] keyArray = new String[] { key.toString() };
        Cursor cursor = db.rawQuery(sql, keyArray);
        
        try {
            // No row returns null; more than one row throws IllegalStateException with the count;
            // exactly one row is read.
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
    
    /** Reads all available rows from the given cursor and returns a list of new TabProc objects. */
    public List<TabProc> loadAllDeepFromCursor(Cursor cursor) {
        int count = cursor.getCount();
        List<TabProc> list = new ArrayList<TabProc>(count);
        
        if (cursor.moveToFirst()) {
            // The identity scope is locked once for the whole batch, and loadCurrentDeep gets
            // lock=false. The finally block unlocks the scope even if reading a row throws.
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
    
    /**
     * Closes the cursor whether reading succeeds or throws, so callers must not use it afterwards.
     */
    protected List<TabProc> loadDeepAllAndCloseCursor(Cursor cursor) {
        try {
            return loadAllDeepFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }
    

    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<TabProc> queryDeep(String where, String... selectionArg) {
        // where is appended straight after the SELECT, so it must start with its own keyword, e.g.
        // queryDeep("WHERE T.PROC_TYPE=?", "2"). Columns need the T alias because the joined
        // tables share names such as _ID.
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }
 
}
