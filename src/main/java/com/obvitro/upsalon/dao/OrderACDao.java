/*
 * Maps OrderAC entities to the 28-column ORDER_AC table through greenDAO's AbstractDao, keyed by a
 * text _id. bindValues writes an entity into a prepared statement, and the two readEntity methods
 * read one back from a cursor row. Both walk the columns in the order listed in createTable, which
 * the Properties ordinals, the bind indexes (ordinal + 1) and the cursor offsets (offset +
 * ordinal) all follow. Two cached queries resolve to-many relations: _queryOrderH_OrderACs returns
 * the rows sharing an Hdate, Hno and PosCode, and _queryPos_OrderACs returns those sharing a
 * PosCode. attachEntity hands each loaded entity this DAO's session.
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
 * DAO for table "ORDER_AC".
*/
public class OrderACDao extends AbstractDao<OrderAC, String> {

    /**
     * The same name is used by createTable and dropTable.
     */
    public static final String TABLENAME = "ORDER_AC";

    /**
     * Properties of entity OrderAC.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The ordinal is the column's position. Payamt has ordinal 12, so it sits at position 12
         * in CREATE TABLE, binds at index 13 and is read from offset + 12.
         */
        public final static Property _id = new Property(0, String.class, "_id", true, "_ID");
        public final static Property Hdate = new Property(1, String.class, "Hdate", false, "HDATE");
        public final static Property Hno = new Property(2, String.class, "Hno", false, "HNO");
        public final static Property PosCode = new Property(3, String.class, "PosCode", false, "POS_CODE");
        /**
         * Sno is the only property typed as a primitive int, matching its NOT NULL column. Every
         * other non-key field is a nullable wrapper or reference.
         */
        public final static Property Sno = new Property(4, int.class, "Sno", false, "SNO");
        public final static Property CashdrawSection = new Property(5, String.class, "CashdrawSection", false, "CASHDRAW_SECTION");
        public final static Property PaymentSection = new Property(6, String.class, "PaymentSection", false, "PAYMENT_SECTION");
        public final static Property Idtype = new Property(7, String.class, "Idtype", false, "IDTYPE");
        public final static Property Idstr = new Property(8, String.class, "Idstr", false, "IDSTR");
        public final static Property AppType = new Property(9, String.class, "AppType", false, "APP_TYPE");
        public final static Property AppNum = new Property(10, String.class, "AppNum", false, "APP_NUM");
        public final static Property AppDate = new Property(11, String.class, "AppDate", false, "APP_DATE");
        public final static Property Payamt = new Property(12, Double.class, "Payamt", false, "PAYAMT");
        public final static Property Expdate = new Property(13, String.class, "Expdate", false, "EXPDATE");
        public final static Property Inmm = new Property(14, Integer.class, "Inmm", false, "INMM");
        public final static Property Cardname = new Property(15, String.class, "Cardname", false, "CARDNAME");
        public final static Property CardCompanySection = new Property(16, String.class, "CardCompanySection", false, "CARD_COMPANY_SECTION");
        public final static Property CardCompanyName = new Property(17, String.class, "CardCompanyName", false, "CARD_COMPANY_NAME");
        public final static Property CardCompanyNo = new Property(18, String.class, "CardCompanyNo", false, "CARD_COMPANY_NO");
        public final static Property InCode = new Property(19, String.class, "InCode", false, "IN_CODE");
        public final static Property InName = new Property(20, String.class, "InName", false, "IN_NAME");
        public final static Property Cardswip = new Property(21, String.class, "Cardswip", false, "CARDSWIP");
        public final static Property Pretip = new Property(22, Double.class, "Pretip", false, "PRETIP");
        public final static Property CancelSno = new Property(23, Integer.class, "CancelSno", false, "CANCEL_SNO");
        public final static Property CancelEmp = new Property(24, String.class, "CancelEmp", false, "CANCEL_EMP");
        /**
         * ModDate is a Date in Java but an INTEGER column holding milliseconds since the epoch;
         * bindValues and readEntity convert between the two.
         */
        public final static Property ModDate = new Property(25, java.util.Date.class, "ModDate", false, "MOD_DATE");
        public final static Property ModEmp = new Property(26, String.class, "ModEmp", false, "MOD_EMP");
        public final static Property PaymentPosCode = new Property(27, String.class, "PaymentPosCode", false, "PAYMENT_POS_CODE");
    };

    private DaoSession daoSession;

    /**
     * Both queries are built on first use and cached. Their creation is guarded by this DAO's
     * monitor, and each call works on a per-thread copy.
     */
    private Query<OrderAC> orderH_OrderACsQuery;
    /**
     * A separate cached query for the Pos relation, filtered on PosCode alone.
     */
    private Query<OrderAC> pos_OrderACsQuery;

    public OrderACDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Keeps the session for attachEntity; the one-argument constructor leaves it null.
     */
    public OrderACDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // IF NOT EXISTS turns a repeated create into a no-op instead of an error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // This column order fixes the positions used by Properties, bindValues and readEntity. SNO
        // is the only NOT NULL column besides the key.
        db.execSQL("CREATE TABLE " + constraint + "'ORDER_AC' (" + //
                "'_ID' TEXT PRIMARY KEY NOT NULL ," + // 0: _id
                "'HDATE' TEXT," + // 1: Hdate
                "'HNO' TEXT," + // 2: Hno
                "'POS_CODE' TEXT," + // 3: PosCode
                "'SNO' INTEGER NOT NULL ," + // 4: Sno
                "'CASHDRAW_SECTION' TEXT," + // 5: CashdrawSection
                "'PAYMENT_SECTION' TEXT," + // 6: PaymentSection
                "'IDTYPE' TEXT," + // 7: Idtype
                "'IDSTR' TEXT," + // 8: Idstr
                "'APP_TYPE' TEXT," + // 9: AppType
                "'APP_NUM' TEXT," + // 10: AppNum
                "'APP_DATE' TEXT," + // 11: AppDate
                "'PAYAMT' REAL," + // 12: Payamt
                "'EXPDATE' TEXT," + // 13: Expdate
                "'INMM' INTEGER," + // 14: Inmm
                "'CARDNAME' TEXT," + // 15: Cardname
                "'CARD_COMPANY_SECTION' TEXT," + // 16: CardCompanySection
                "'CARD_COMPANY_NAME' TEXT," + // 17: CardCompanyName
                "'CARD_COMPANY_NO' TEXT," + // 18: CardCompanyNo
                "'IN_CODE' TEXT," + // 19: InCode
                "'IN_NAME' TEXT," + // 20: InName
                "'CARDSWIP' TEXT," + // 21: Cardswip
                "'PRETIP' REAL," + // 22: Pretip
                "'CANCEL_SNO' INTEGER," + // 23: CancelSno
                "'CANCEL_EMP' TEXT," + // 24: CancelEmp
                "'MOD_DATE' INTEGER," + // 25: ModDate
                "'MOD_EMP' TEXT," + // 26: ModEmp
                "'PAYMENT_POS_CODE' TEXT);"); // 27: PaymentPosCode
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // Without IF EXISTS, dropping a table that is not there raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'ORDER_AC'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, OrderAC entity) {
        // Bindings persist across executions of a statement. Clearing them first makes every null
        // field below, which is simply not bound, reach the row as SQL NULL rather than as the
        // previous entity's value.
        stmt.clearBindings();
 
        // The NOT NULL key is bound without a null check. bindString rejects null, so _id must be
        // set before insert or update.
        stmt.bindString(1, entity.get_id());
 
        String Hdate = entity.getHdate();
        if (Hdate != null) {
            stmt.bindString(2, Hdate);
        }
 
        String Hno = entity.getHno();
        if (Hno != null) {
            stmt.bindString(3, Hno);
        }
 
        String PosCode = entity.getPosCode();
        if (PosCode != null) {
            stmt.bindString(4, PosCode);
        }
        // Sno is bound with no null check, matching its primitive int property and its NOT NULL
        // column.
        stmt.bindLong(5, entity.getSno());
 
        String CashdrawSection = entity.getCashdrawSection();
        if (CashdrawSection != null) {
            stmt.bindString(6, CashdrawSection);
        }
 
        String PaymentSection = entity.getPaymentSection();
        if (PaymentSection != null) {
            stmt.bindString(7, PaymentSection);
        }
 
        String Idtype = entity.getIdtype();
        if (Idtype != null) {
            stmt.bindString(8, Idtype);
        }
 
        String Idstr = entity.getIdstr();
        if (Idstr != null) {
            stmt.bindString(9, Idstr);
        }
 
        String AppType = entity.getAppType();
        if (AppType != null) {
            stmt.bindString(10, AppType);
        }
 
        String AppNum = entity.getAppNum();
        if (AppNum != null) {
            stmt.bindString(11, AppNum);
        }
 
        String AppDate = entity.getAppDate();
        if (AppDate != null) {
            stmt.bindString(12, AppDate);
        }
 
        // Payamt and Pretip are Doubles bound with bindDouble into REAL columns. A null one leaves
        // the column NULL, which stays distinct from 0.0.
        Double Payamt = entity.getPayamt();
        if (Payamt != null) {
            stmt.bindDouble(13, Payamt);
        }
 
        String Expdate = entity.getExpdate();
        if (Expdate != null) {
            stmt.bindString(14, Expdate);
        }
 
        // Integer wrappers such as Inmm and CancelSno are unboxed and widened to long for
        // bindLong.
        Integer Inmm = entity.getInmm();
        if (Inmm != null) {
            stmt.bindLong(15, Inmm);
        }
 
        String Cardname = entity.getCardname();
        if (Cardname != null) {
            stmt.bindString(16, Cardname);
        }
 
        String CardCompanySection = entity.getCardCompanySection();
        if (CardCompanySection != null) {
            stmt.bindString(17, CardCompanySection);
        }
 
        String CardCompanyName = entity.getCardCompanyName();
        if (CardCompanyName != null) {
            stmt.bindString(18, CardCompanyName);
        }
 
        String CardCompanyNo = entity.getCardCompanyNo();
        if (CardCompanyNo != null) {
            stmt.bindString(19, CardCompanyNo);
        }
 
        String InCode = entity.getInCode();
        if (InCode != null) {
            stmt.bindString(20, InCode);
        }
 
        String InName = entity.getInName();
        if (InName != null) {
            stmt.bindString(21, InName);
        }
 
        String Cardswip = entity.getCardswip();
        if (Cardswip != null) {
            stmt.bindString(22, Cardswip);
        }
 
        Double Pretip = entity.getPretip();
        if (Pretip != null) {
            stmt.bindDouble(23, Pretip);
        }
 
        Integer CancelSno = entity.getCancelSno();
        if (CancelSno != null) {
            stmt.bindLong(24, CancelSno);
        }
 
        String CancelEmp = entity.getCancelEmp();
        if (CancelEmp != null) {
            stmt.bindString(25, CancelEmp);
        }
 
        // Dates are stored as getTime() milliseconds. A Date 1500 ms after the epoch is written as
        // 1500, and readEntity turns 1500 back into an equal Date.
        java.util.Date ModDate = entity.getModDate();
        if (ModDate != null) {
            stmt.bindLong(26, ModDate.getTime());
        }
 
        String ModEmp = entity.getModEmp();
        if (ModEmp != null) {
            stmt.bindString(27, ModEmp);
        }
 
        // PaymentPosCode is the last column, ordinal 27, so it binds at index 28.
        String PaymentPosCode = entity.getPaymentPosCode();
        if (PaymentPosCode != null) {
            stmt.bindString(28, PaymentPosCode);
        }
    }

    @Override
    protected void attachEntity(OrderAC entity) {
        // The base attach runs first. The entity then receives the session through
        // __setDaoSession; it is null if this DAO was built with the one-argument constructor.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads only the key column at offset + 0, the first of this entity's 28 columns.
        return cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public OrderAC readEntity(Cursor cursor, int offset) {
        // offset is where the entity's 28 columns begin, so with offset 10, _id comes from column
        // 10 and PaymentPosCode from column 37. Each nullable column is tested with isNull, so SQL
        // NULL becomes a null field.
        OrderAC entity = new OrderAC( //
            cursor.getString(offset + 0), // _id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // Hdate
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // Hno
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // PosCode
            cursor.getInt(offset + 4), // Sno
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // CashdrawSection
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // PaymentSection
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // Idtype
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // Idstr
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // AppType
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // AppNum
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // AppDate
            cursor.isNull(offset + 12) ? null : cursor.getDouble(offset + 12), // Payamt
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // Expdate
            cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14), // Inmm
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // Cardname
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // CardCompanySection
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // CardCompanyName
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // CardCompanyNo
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // InCode
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // InName
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // Cardswip
            cursor.isNull(offset + 22) ? null : cursor.getDouble(offset + 22), // Pretip
            cursor.isNull(offset + 23) ? null : cursor.getInt(offset + 23), // CancelSno
            cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // CancelEmp
            cursor.isNull(offset + 25) ? null : new java.util.Date(cursor.getLong(offset + 25)), // ModDate
            cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26), // ModEmp
            cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27) // PaymentPosCode
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, OrderAC entity, int offset) {
        // Overwrites every field of an existing instance from the row, using the same positions
        // and null checks as the constructor form.
        entity.set_id(cursor.getString(offset + 0));
        entity.setHdate(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setHno(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPosCode(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        // No isNull check here, because the SNO column is NOT NULL.
        entity.setSno(cursor.getInt(offset + 4));
        entity.setCashdrawSection(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setPaymentSection(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setIdtype(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setIdstr(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setAppType(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setAppNum(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setAppDate(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        // REAL columns come back through getDouble; a stored NULL stays a null Double.
        entity.setPayamt(cursor.isNull(offset + 12) ? null : cursor.getDouble(offset + 12));
        entity.setExpdate(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setInmm(cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14));
        entity.setCardname(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setCardCompanySection(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setCardCompanyName(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setCardCompanyNo(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setInCode(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setInName(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setCardswip(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setPretip(cursor.isNull(offset + 22) ? null : cursor.getDouble(offset + 22));
        entity.setCancelSno(cursor.isNull(offset + 23) ? null : cursor.getInt(offset + 23));
        entity.setCancelEmp(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        // A non-null MOD_DATE becomes a new Date built from the stored milliseconds.
        entity.setModDate(cursor.isNull(offset + 25) ? null : new java.util.Date(cursor.getLong(offset + 25)));
        entity.setModEmp(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
        entity.setPaymentPosCode(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(OrderAC entity, long rowId) {
        // The key is the caller-set text _id, so the rowId SQLite reports for the insert plays no
        // part and the entity keeps its key.
        return entity.get_id();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(OrderAC entity) {
        // Returns null for a null entity instead of throwing.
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
    
    /** Internal query to resolve the "orderACs" to-many relationship of OrderH. */
    public List<OrderAC> _queryOrderH_OrderACs(String Hdate, String Hno, String PosCode) {
        // The lock lets only one thread build the shared query. The three eq(null) conditions only
        // reserve parameter slots 0, 1 and 2, which are filled on every call below.
        synchronized (this) {
            if (orderH_OrderACsQuery == null) {
                QueryBuilder<OrderAC> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.Hdate.eq(null));
                queryBuilder.where(Properties.Hno.eq(null));
                queryBuilder.where(Properties.PosCode.eq(null));
                // All three filter columns are equal among the matches, so rows come back in SNO
                // order: payments with Sno 3, 1 and 2 are returned as 1, 2, 3.
                queryBuilder.orderRaw("HDATE ASC,HNO ASC,POS_CODE ASC,SNO ASC");
                orderH_OrderACsQuery = queryBuilder.build();
            }
        }
        // forCurrentThread returns a copy of the cached query owned by the calling thread, so the
        // parameters set below do not interfere with concurrent calls from other threads.
        Query<OrderAC> query = orderH_OrderACsQuery.forCurrentThread();
        // Parameter indexes follow the order of the where calls: 0 is Hdate, 1 is Hno and 2 is
        // PosCode.
        query.setParameter(0, Hdate);
        query.setParameter(1, Hno);
        query.setParameter(2, PosCode);
        // list() runs the query and loads every matching row at once.
        return query.list();
    }

    /** Internal query to resolve the "orderACs" to-many relationship of Pos. */
    public List<OrderAC> _queryPos_OrderACs(String PosCode) {
        // The same build-once pattern as above, with a single parameter slot for PosCode.
        synchronized (this) {
            if (pos_OrderACsQuery == null) {
                QueryBuilder<OrderAC> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.PosCode.eq(null));
                queryBuilder.orderRaw("POS_CODE ASC");
                pos_OrderACsQuery = queryBuilder.build();
            }
        }
        // As above, the per-thread copy keeps the parameter set here private to the calling
        // thread.
        Query<OrderAC> query = pos_OrderACsQuery.forCurrentThread();
        query.setParameter(0, PosCode);
        return query.list();
    }

}
