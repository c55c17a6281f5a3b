/*
 * Maps OrderACDetail objects to the ORDER_ACDETAIL SQLite table for the greenDAO AbstractDao base
 * class. The same fifteen-column order appears in four places: the Properties ordinals, the CREATE
 * TABLE statement, the 1-based bind indexes in bindValues, and the cursor offsets in both
 * readEntity methods. Adding or moving a column therefore means changing all four together. The
 * primary key is the entity's own text _id rather than a SQLite rowid. When built with a session,
 * the DAO hands that session to each entity it attaches, which enables the entity's own delete,
 * update and refresh.
 */
package com.obvitro.upsalon.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "ORDER_ACDETAIL".
*/
public class OrderACDetailDao extends AbstractDao<OrderACDetail, String> {

    /**
     * Must match the table name written literally in createTable and dropTable.
     */
    public static final String TABLENAME = "ORDER_ACDETAIL";

    /**
     * Properties of entity OrderACDetail.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The first argument is the column ordinal used as a cursor offset, and true marks this as
         * the primary key property.
         */
        public final static Property _id = new Property(0, String.class, "_id", true, "_ID");
        public final static Property Hdate = new Property(1, String.class, "Hdate", false, "HDATE");
        public final static Property Hno = new Property(2, String.class, "Hno", false, "HNO");
        public final static Property PosCode = new Property(3, String.class, "PosCode", false, "POS_CODE");
        /**
         * Declared as primitive int, matching the NOT NULL SNO column and the unconditional
         * bindLong and getInt calls.
         */
        public final static Property Sno = new Property(4, int.class, "Sno", false, "SNO");
        public final static Property Data0 = new Property(5, String.class, "Data0", false, "DATA0");
        public final static Property Data1 = new Property(6, String.class, "Data1", false, "DATA1");
        public final static Property Data2 = new Property(7, String.class, "Data2", false, "DATA2");
        public final static Property Data3 = new Property(8, String.class, "Data3", false, "DATA3");
        public final static Property Data4 = new Property(9, String.class, "Data4", false, "DATA4");
        public final static Property Data5 = new Property(10, String.class, "Data5", false, "DATA5");
        public final static Property Data6 = new Property(11, String.class, "Data6", false, "DATA6");
        public final static Property Data7 = new Property(12, String.class, "Data7", false, "DATA7");
        public final static Property Data8 = new Property(13, String.class, "Data8", false, "DATA8");
        public final static Property Data9 = new Property(14, String.class, "Data9", false, "DATA9");
    };

    /**
     * Stays null when the one-argument constructor is used; attachEntity then hands null to each
     * entity, and their active operations throw DaoException.
     */
    private DaoSession daoSession;

    public OrderACDetailDao(DaoConfig config) {
        super(config);
    }
    
    public OrderACDetailDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it on
        // an existing table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only _ID and SNO are NOT NULL; every other column accepts NULL, which bindValues
        // produces by leaving a parameter unbound.
        db.execSQL("CREATE TABLE " + constraint + "'ORDER_ACDETAIL' (" + //
                "'_ID' TEXT PRIMARY KEY NOT NULL ," + // 0: _id
                "'HDATE' TEXT," + // 1: Hdate
                "'HNO' TEXT," + // 2: Hno
                "'POS_CODE' TEXT," + // 3: PosCode
                "'SNO' INTEGER NOT NULL ," + // 4: Sno
                "'DATA0' TEXT," + // 5: Data0
                "'DATA1' TEXT," + // 6: Data1
                "'DATA2' TEXT," + // 7: Data2
                "'DATA3' TEXT," + // 8: Data3
                "'DATA4' TEXT," + // 9: Data4
                "'DATA5' TEXT," + // 10: Data5
                "'DATA6' TEXT," + // 11: Data6
                "'DATA7' TEXT," + // 12: Data7
                "'DATA8' TEXT," + // 13: Data8
                "'DATA9' TEXT);"); // 14: Data9
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // Without ifExists, dropping a table that does not exist makes execSQL throw an
        // SQLException.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'ORDER_ACDETAIL'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, OrderACDetail entity) {
        // The compiled statement is reused for many entities, so old values must be cleared first;
        // otherwise a null field would keep the previous entity's value instead of becoming NULL.
        stmt.clearBindings();
 
        // Bind indexes are 1-based, one above the Properties ordinal. The key is bound without a
        // null check, so createId or set_id must have given it a value first; Android's bindString
        // rejects null with IllegalArgumentException.
        stmt.bindString(1, entity.get_id());
 
        String Hdate = entity.getHdate();
        // A null field is skipped, which leaves parameter 2 unbound so the column is stored as
        // NULL.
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
        // Sno is a primitive and is always bound; an unset value is stored as 0.
        stmt.bindLong(5, entity.getSno());
 
        String Data0 = entity.getData0();
        if (Data0 != null) {
            stmt.bindString(6, Data0);
        }
 
        String Data1 = entity.getData1();
        if (Data1 != null) {
            stmt.bindString(7, Data1);
        }
 
        String Data2 = entity.getData2();
        if (Data2 != null) {
            stmt.bindString(8, Data2);
        }
 
        String Data3 = entity.getData3();
        if (Data3 != null) {
            stmt.bindString(9, Data3);
        }
 
        String Data4 = entity.getData4();
        if (Data4 != null) {
            stmt.bindString(10, Data4);
        }
 
        String Data5 = entity.getData5();
        if (Data5 != null) {
            stmt.bindString(11, Data5);
        }
 
        String Data6 = entity.getData6();
        if (Data6 != null) {
            stmt.bindString(12, Data6);
        }
 
        String Data7 = entity.getData7();
        if (Data7 != null) {
            stmt.bindString(13, Data7);
        }
 
        String Data8 = entity.getData8();
        if (Data8 != null) {
            stmt.bindString(14, Data8);
        }
 
        String Data9 = entity.getData9();
        if (Data9 != null) {
            stmt.bindString(15, Data9);
        }
    }

    /**
     * Runs the base class attach step, then gives the entity the session so it can reach this DAO
     * for delete, update and refresh.
     */
    @Override
    protected void attachEntity(OrderACDetail entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key sits in the first column of this entity's block, which starts at offset in the
        // cursor.
        return cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public OrderACDetail readEntity(Cursor cursor, int offset) {
        // offset lets the same code read a row whose columns for this entity begin past position 0
        // in the cursor; each of the fifteen values is read at offset plus its Properties ordinal.
        OrderACDetail entity = new OrderACDetail( //
            cursor.getString(offset + 0), // _id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // Hdate
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // Hno
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // PosCode
            cursor.getInt(offset + 4), // Sno
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // Data0
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // Data1
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // Data2
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // Data3
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // Data4
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // Data5
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // Data6
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // Data7
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // Data8
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14) // Data9
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, OrderACDetail entity, int offset) {
        // Fills an existing instance in place rather than creating one, so callers keep the object
        // they already hold; the null checks mirror the constructor form above.
        entity.set_id(cursor.getString(offset + 0));
        entity.setHdate(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setHno(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPosCode(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        // Read without an isNull check because the SNO column is declared NOT NULL.
        entity.setSno(cursor.getInt(offset + 4));
        entity.setData0(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setData1(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setData2(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setData3(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setData4(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setData5(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setData6(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setData7(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setData8(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setData9(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(OrderACDetail entity, long rowId) {
        // rowId is ignored because the key is the text _id chosen before insert, so it is returned
        // unchanged.
        return entity.get_id();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(OrderACDetail entity) {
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
    
}
