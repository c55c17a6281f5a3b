/*
 * Maps ReservationTab objects to the four-column RESERVATION_TAB table, keyed by a string _id that
 * the caller sets. It uses the same clear-then-bind write path and isNull-checked read path as the
 * other DAOs. It also holds two lazily built queries, one finding tabs by TabCode and one by the
 * Hdate and Hno pair; Reservation.getReservationTabs calls the second. Each query is built once
 * under this DAO's lock, then reused with new parameter values on every call through a per-thread
 * copy.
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
 * DAO for table "RESERVATION_TAB".
*/
public class ReservationTabDao extends AbstractDao<ReservationTab, String> {

    public static final String TABLENAME = "RESERVATION_TAB";

    /**
     * Properties of entity ReservationTab.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property _id = new Property(0, String.class, "_id", true, "_ID");
        public final static Property Hdate = new Property(1, String.class, "Hdate", false, "HDATE");
        public final static Property Hno = new Property(2, String.class, "Hno", false, "HNO");
        public final static Property TabCode = new Property(3, String.class, "TabCode", false, "TAB_CODE");
    };

    /**
     * Null when the one-argument constructor is used. In that case attachEntity gives entities a
     * null session, so their active methods throw.
     */
    private DaoSession daoSession;

    /**
     * Both queries are built on first use and kept for the life of the DAO. They are only assigned
     * inside synchronized (this).
     */
    private Query<ReservationTab> tab_ReservationTabsQuery;
    private Query<ReservationTab> reservation_ReservationTabsQuery;

    public ReservationTabDao(DaoConfig config) {
        super(config);
    }
    
    public ReservationTabDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'RESERVATION_TAB' (" + //
                "'_ID' TEXT PRIMARY KEY NOT NULL ," + // 0: _id
                "'HDATE' TEXT," + // 1: Hdate
                "'HNO' TEXT," + // 2: Hno
                "'TAB_CODE' TEXT);"); // 3: TabCode
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'RESERVATION_TAB'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, ReservationTab entity) {
        // Clears leftovers from the previous entity, so a null Hdate, Hno or TabCode is stored as
        // NULL.
        stmt.clearBindings();
 
        stmt.bindString(1, entity.get_id());
 
        String Hdate = entity.getHdate();
        if (Hdate != null) {
            stmt.bindString(2, Hdate);
        }
 
        String Hno = entity.getHno();
        if (Hno != null) {
            stmt.bindString(3, Hno);
        }
 
        String TabCode = entity.getTabCode();
        if (TabCode != null) {
            stmt.bindString(4, TabCode);
        }
    }

    @Override
    protected void attachEntity(ReservationTab entity) {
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
    public ReservationTab readEntity(Cursor cursor, int offset) {
        ReservationTab entity = new ReservationTab( //
            cursor.getString(offset + 0), // _id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // Hdate
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // Hno
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // TabCode
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ReservationTab entity, int offset) {
        entity.set_id(cursor.getString(offset + 0));
        entity.setHdate(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setHno(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTabCode(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(ReservationTab entity, long rowId) {
        return entity.get_id();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(ReservationTab entity) {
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
    
    /** Internal query to resolve the "reservationTabs" to-many relationship of Tab. */
    public List<ReservationTab> _queryTab_ReservationTabs(String TabCode) {
        // Locking on the DAO means only one thread builds the query; later calls find it already
        // built and skip this step.
        synchronized (this) {
            if (tab_ReservationTabsQuery == null) {
                QueryBuilder<ReservationTab> queryBuilder = queryBuilder();
                // The value passed to eq here is overwritten on each call by setParameter at index
                // 0, so the SQL is compiled only once.
                queryBuilder.where(Properties.TabCode.eq(null));
                queryBuilder.orderRaw("TAB_CODE ASC");
                tab_ReservationTabsQuery = queryBuilder.build();
            }
        }
        // forCurrentThread returns a query instance for the calling thread, so setting parameters
        // on it does not disturb other threads using the same cached query.
        Query<ReservationTab> query = tab_ReservationTabsQuery.forCurrentThread();
        query.setParameter(0, TabCode);
        return query.list();
    }

    /** Internal query to resolve the "reservationTabs" to-many relationship of Reservation. */
    public List<ReservationTab> _queryReservation_ReservationTabs(String Hdate, String Hno) {
        synchronized (this) {
            if (reservation_ReservationTabsQuery == null) {
                QueryBuilder<ReservationTab> queryBuilder = queryBuilder();
                // Conditions added by separate where calls are combined with AND. Their parameters
                // are numbered in the order added, so Hdate is 0 and Hno is 1, which the
                // setParameter calls below follow.
                queryBuilder.where(Properties.Hdate.eq(null));
                queryBuilder.where(Properties.Hno.eq(null));
                queryBuilder.orderRaw("HDATE ASC,HNO ASC");
                reservation_ReservationTabsQuery = queryBuilder.build();
            }
        }
        Query<ReservationTab> query = reservation_ReservationTabsQuery.forCurrentThread();
        query.setParameter(0, Hdate);
        query.setParameter(1, Hno);
        // Returns every tab whose Hdate and Hno both equal the arguments; a reservation with no
        // matching tabs gets an empty list.
        return query.list();
    }

}
