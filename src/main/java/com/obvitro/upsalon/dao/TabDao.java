/*
 * Maps Tab entities to the TAB table and back: createTable defines twelve columns, bindValues
 * writes an entity into an insert or update statement, and the two readEntity methods build a new
 * entity or refill an existing one from a cursor row. Every column except the _ID primary key is
 * nullable, so each optional field is bound only when non-null and read back as null when the
 * cursor holds NULL. Properties ordinals, column order, bind indices and cursor offsets share one
 * 0–11 sequence, and readEntity passes values in the order the Tab constructor takes them.
 */
package com.obvitro.upsalon.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "TAB".
*/
public class TabDao extends AbstractDao<Tab, String> {

    public static final String TABLENAME = "TAB";

    /**
     * Properties of entity Tab.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property _id = new Property(0, String.class, "_id", true, "_ID");
        public final static Property TabCode = new Property(1, String.class, "TabCode", false, "TAB_CODE");
        public final static Property TabGrpCode = new Property(2, String.class, "TabGrpCode", false, "TAB_GRP_CODE");
        public final static Property Name = new Property(3, String.class, "Name", false, "NAME");
        public final static Property Locx = new Property(4, Integer.class, "Locx", false, "LOCX");
        public final static Property Locy = new Property(5, Integer.class, "Locy", false, "LOCY");
        /**
         * Declared as Boolean but kept in an INTEGER column as 1 or 0; see bindValues and
         * readEntity.
         */
        public final static Property Hide = new Property(6, Boolean.class, "Hide", false, "HIDE");
        public final static Property Width = new Property(7, Integer.class, "Width", false, "WIDTH");
        public final static Property Height = new Property(8, Integer.class, "Height", false, "HEIGHT");
        public final static Property Image = new Property(9, String.class, "Image", false, "IMAGE");
        /**
         * Kept in an INTEGER column as milliseconds since the epoch rather than as text.
         */
        public final static Property ModDate = new Property(10, java.util.Date.class, "ModDate", false, "MOD_DATE");
        public final static Property ModEmp = new Property(11, String.class, "ModEmp", false, "MOD_EMP");
    };

    /**
     * Null when the one-argument constructor is used; attachEntity then passes null on to each
     * entity.
     */
    private DaoSession daoSession;

    public TabDao(DaoConfig config) {
        super(config);
    }
    
    public TabDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS 'TAB' (...), so
        // running it on a database that already has the table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'TAB' (" + //
                "'_ID' TEXT PRIMARY KEY NOT NULL ," + // 0: _id
                "'TAB_CODE' TEXT," + // 1: TabCode
                "'TAB_GRP_CODE' TEXT," + // 2: TabGrpCode
                "'NAME' TEXT," + // 3: Name
                "'LOCX' INTEGER," + // 4: Locx
                "'LOCY' INTEGER," + // 5: Locy
                "'HIDE' INTEGER," + // 6: Hide
                "'WIDTH' INTEGER," + // 7: Width
                "'HEIGHT' INTEGER," + // 8: Height
                "'IMAGE' TEXT," + // 9: Image
                "'MOD_DATE' INTEGER," + // 10: ModDate
                "'MOD_EMP' TEXT);"); // 11: ModEmp
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'TAB'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, Tab entity) {
        // Needed because every optional column below is skipped when null: clearing leaves that
        // slot as NULL instead of the value bound for the previous entity on the same statement.
        stmt.clearBindings();
 
        // _id is bound unconditionally to match the NOT NULL primary key, so it must be set before
        // the entity is inserted or updated.
        stmt.bindString(1, entity.get_id());
 
        String TabCode = entity.getTabCode();
        if (TabCode != null) {
            stmt.bindString(2, TabCode);
        }
 
        String TabGrpCode = entity.getTabGrpCode();
        if (TabGrpCode != null) {
            stmt.bindString(3, TabGrpCode);
        }
 
        String Name = entity.getName();
        if (Name != null) {
            stmt.bindString(4, Name);
        }
 
        Integer Locx = entity.getLocx();
        if (Locx != null) {
            stmt.bindLong(5, Locx);
        }
 
        Integer Locy = entity.getLocy();
        if (Locy != null) {
            stmt.bindLong(6, Locy);
        }
 
        Boolean Hide = entity.getHide();
        if (Hide != null) {
            // true is written as 1 and false as 0; a null Hide leaves the slot unbound and thus
            // NULL, a third state distinct from false.
            stmt.bindLong(7, Hide ? 1L: 0L);
        }
 
        Integer Width = entity.getWidth();
        if (Width != null) {
            stmt.bindLong(8, Width);
        }
 
        Integer Height = entity.getHeight();
        if (Height != null) {
            stmt.bindLong(9, Height);
        }
 
        String Image = entity.getImage();
        if (Image != null) {
            stmt.bindString(10, Image);
        }
 
        java.util.Date ModDate = entity.getModDate();
        if (ModDate != null) {
            // getTime gives epoch milliseconds; a Date one second after the epoch is stored as
            // 1000.
            stmt.bindLong(11, ModDate.getTime());
        }
 
        String ModEmp = entity.getModEmp();
        if (ModEmp != null) {
            stmt.bindString(12, ModEmp);
        }
    }

    @Override
    protected void attachEntity(Tab entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is the text _id in the entity's first column, read at the given offset.
        return cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Tab readEntity(Cursor cursor, int offset) {
        // offset is the cursor index of the entity's first column; values are read in constructor
        // order, with Hide turned back into a Boolean by testing the stored number against zero
        // and ModDate rebuilt from its millisecond count.
        Tab entity = new Tab( //
            cursor.getString(offset + 0), // _id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // TabCode
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // TabGrpCode
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // Name
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // Locx
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // Locy
            cursor.isNull(offset + 6) ? null : cursor.getShort(offset + 6) != 0, // Hide
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // Width
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // Height
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // Image
            cursor.isNull(offset + 10) ? null : new java.util.Date(cursor.getLong(offset + 10)), // ModDate
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11) // ModEmp
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Tab entity, int offset) {
        // Refills an existing instance in place, field by field, with the same null checks and
        // conversions as the constructing variant above, so both must change together whenever a
        // column changes.
        entity.set_id(cursor.getString(offset + 0));
        entity.setTabCode(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTabGrpCode(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setLocx(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setLocy(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        // Any nonzero stored value reads as true and 0 as false; NULL stays null rather than
        // becoming false.
        entity.setHide(cursor.isNull(offset + 6) ? null : cursor.getShort(offset + 6) != 0);
        entity.setWidth(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setHeight(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setImage(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setModDate(cursor.isNull(offset + 10) ? null : new java.util.Date(cursor.getLong(offset + 10)));
        entity.setModEmp(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(Tab entity, long rowId) {
        // Tab keys are text set by the caller, so the SQLite rowId is ignored and the entity's own
        // _id is returned unchanged.
        return entity.get_id();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(Tab entity) {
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
