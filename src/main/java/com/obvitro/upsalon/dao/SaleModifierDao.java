/*
 * Maps SaleModifier objects to rows of the SALE_MODIFIER SQLite table through greenDAO's
 * AbstractDao, keyed by the text _ID column. createTable and dropTable manage the schema.
 * bindValues writes an entity's fields into an insert or update statement, and the two readEntity
 * methods turn a cursor row back into a new or existing object. Four things follow one column
 * order: the Properties ordinals, the CREATE TABLE column list, the bind indexes (ordinal plus
 * one) and the cursor offsets, so any column change must touch all four together.
 * _querySaleItem_SaleModifiers lists the modifiers of one sale item by a five-part composite key,
 * building its query once and reusing it.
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
 * DAO for table "SALE_MODIFIER".
*/
public class SaleModifierDao extends AbstractDao<SaleModifier, String> {

    /**
     * Table name constant; the SQL strings below repeat the name literally instead of using this
     * field, so a rename must edit both.
     */
    public static final String TABLENAME = "SALE_MODIFIER";

    /**
     * Properties of entity SaleModifier.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Each Property's first argument is its ordinal, which equals the column's cursor offset
         * and is one less than its statement bind index; only _id passes true as the primary-key
         * flag.
         */
        public final static Property _id = new Property(0, String.class, "_id", true, "_ID");
        public final static Property Hdate = new Property(1, String.class, "Hdate", false, "HDATE");
        public final static Property Salenum = new Property(2, String.class, "Salenum", false, "SALENUM");
        public final static Property PosCode = new Property(3, String.class, "PosCode", false, "POS_CODE");
        public final static Property Sno = new Property(4, int.class, "Sno", false, "SNO");
        public final static Property SetitemSno = new Property(5, int.class, "SetitemSno", false, "SETITEM_SNO");
        public final static Property Tno = new Property(6, int.class, "Tno", false, "TNO");
        public final static Property Name = new Property(7, String.class, "Name", false, "NAME");
        public final static Property ModifierGrpCode = new Property(8, String.class, "ModifierGrpCode", false, "MODIFIER_GRP_CODE");
        public final static Property ModifierEntityCode = new Property(9, String.class, "ModifierEntityCode", false, "MODIFIER_ENTITY_CODE");
        public final static Property AddSection = new Property(10, String.class, "AddSection", false, "ADD_SECTION");
        /**
         * AddPrice is a boxed Double so a SQL NULL in ADD_PRICE can come back as null, whereas
         * Sno, SetitemSno and Tno are primitive ints and always carry a number.
         */
        public final static Property AddPrice = new Property(11, Double.class, "AddPrice", false, "ADD_PRICE");
        public final static Property Sd = new Property(12, String.class, "Sd", false, "SD");
    };

    /**
     * Built lazily on the first call to _querySaleItem_SaleModifiers and then shared by all
     * callers; creation is guarded by synchronizing on this DAO.
     */
    private Query<SaleModifier> saleItem_SaleModifiersQuery;

    public SaleModifierDao(DaoConfig config) {
        super(config);
    }
    
    public SaleModifierDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement reads CREATE TABLE IF NOT EXISTS 'SALE_MODIFIER'
        // (...), so calling it when the table exists does nothing instead of raising an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'SALE_MODIFIER' (" + //
                "'_ID' TEXT PRIMARY KEY NOT NULL ," + // 0: _id
                "'HDATE' TEXT NOT NULL ," + // 1: Hdate
                "'SALENUM' TEXT NOT NULL ," + // 2: Salenum
                "'POS_CODE' TEXT NOT NULL ," + // 3: PosCode
                "'SNO' INTEGER NOT NULL ," + // 4: Sno
                "'SETITEM_SNO' INTEGER NOT NULL ," + // 5: SetitemSno
                "'TNO' INTEGER NOT NULL ," + // 6: Tno
                "'NAME' TEXT," + // 7: Name
                "'MODIFIER_GRP_CODE' TEXT," + // 8: ModifierGrpCode
                "'MODIFIER_ENTITY_CODE' TEXT NOT NULL ," + // 9: ModifierEntityCode
                "'ADD_SECTION' TEXT," + // 10: AddSection
                "'ADD_PRICE' REAL," + // 11: AddPrice
                "'SD' TEXT);"); // 12: Sd
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'SALE_MODIFIER'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, SaleModifier entity) {
        // Needed because the statement is reused: a nullable index skipped below would otherwise
        // keep the value bound for the previous entity instead of storing NULL.
        stmt.clearBindings();
        // _id, Hdate, Salenum, PosCode and ModifierEntityCode are bound without null checks,
        // matching their NOT NULL columns; Android's bindString throws IllegalArgumentException on
        // null, so these fields must be set before an insert or update.
        stmt.bindString(1, entity.get_id());
        stmt.bindString(2, entity.getHdate());
        stmt.bindString(3, entity.getSalenum());
        stmt.bindString(4, entity.getPosCode());
        // The int values widen to long for bindLong and land in the INTEGER columns.
        stmt.bindLong(5, entity.getSno());
        stmt.bindLong(6, entity.getSetitemSno());
        stmt.bindLong(7, entity.getTno());
 
        // Nullable fields are bound only when present; an index left unbound after clearBindings
        // stores SQL NULL.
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
 
        String Sd = entity.getSd();
        if (Sd != null) {
            stmt.bindString(13, Sd);
        }
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is the text of the first selected column, _ID, at the given offset.
        return cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public SaleModifier readEntity(Cursor cursor, int offset) {
        // Offsets follow the Properties ordinals; nullable columns are tested with isNull so a
        // stored NULL becomes Java null rather than an empty string or 0.0, while NOT NULL columns
        // are read directly.
        SaleModifier entity = new SaleModifier( //
            cursor.getString(offset + 0), // _id
            cursor.getString(offset + 1), // Hdate
            cursor.getString(offset + 2), // Salenum
            cursor.getString(offset + 3), // PosCode
            cursor.getInt(offset + 4), // Sno
            cursor.getInt(offset + 5), // SetitemSno
            cursor.getInt(offset + 6), // Tno
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // Name
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // ModifierGrpCode
            cursor.getString(offset + 9), // ModifierEntityCode
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // AddSection
            cursor.isNull(offset + 11) ? null : cursor.getDouble(offset + 11), // AddPrice
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12) // Sd
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, SaleModifier entity, int offset) {
        // Overwrites every field of an existing object in place, with the same offsets and null
        // handling as the constructor path above.
        entity.set_id(cursor.getString(offset + 0));
        entity.setHdate(cursor.getString(offset + 1));
        entity.setSalenum(cursor.getString(offset + 2));
        entity.setPosCode(cursor.getString(offset + 3));
        entity.setSno(cursor.getInt(offset + 4));
        entity.setSetitemSno(cursor.getInt(offset + 5));
        entity.setTno(cursor.getInt(offset + 6));
        entity.setName(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setModifierGrpCode(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setModifierEntityCode(cursor.getString(offset + 9));
        entity.setAddSection(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setAddPrice(cursor.isNull(offset + 11) ? null : cursor.getDouble(offset + 11));
        entity.setSd(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(SaleModifier entity, long rowId) {
        // The key is the caller-supplied text _id, so the SQLite rowId is ignored and the entity's
        // own id is returned unchanged.
        return entity.get_id();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(SaleModifier entity) {
        // A null entity yields a null key instead of a NullPointerException.
        if(entity != null) {
            return entity.get_id();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returning true lets AbstractDao run updates against rows of this table.
        return true;
    }
    
    /** Internal query to resolve the sale modifiers to-many relationship of SaleItem. */
    public List<SaleModifier> _querySaleItem_SaleModifiers(String Hdate, String Salenum, String PosCode, int Sno, int SetitemSno) {
        synchronized (this) {
            if (saleItem_SaleModifiersQuery == null) {
                // The null arguments are placeholders: the five conditions are ANDed and their
                // values are filled by index 0 to 4 below, in this same order.
                QueryBuilder<SaleModifier> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.Hdate.eq(null));
                queryBuilder.where(Properties.Salenum.eq(null));
                queryBuilder.where(Properties.PosCode.eq(null));
                queryBuilder.where(Properties.Sno.eq(null));
                queryBuilder.where(Properties.SetitemSno.eq(null));
                // Raw SQL naming the columns directly, so renaming any of these columns also
                // requires editing this string.
                queryBuilder.orderRaw("HDATE ASC,SALENUM ASC,POS_CODE ASC,SNO ASC,SETITEM_SNO ASC");
                saleItem_SaleModifiersQuery = queryBuilder.build();
            }
        }
        // forCurrentThread hands back a query instance for the calling thread, so setting
        // parameters here does not disturb another thread using the shared template.
        Query<SaleModifier> query = saleItem_SaleModifiersQuery.forCurrentThread();
        // Example: Sno 3 and SetitemSno 0 select the modifiers whose SNO is 3 and SETITEM_SNO is 0
        // within the given Hdate, Salenum and PosCode.
        query.setParameter(0, Hdate);
        query.setParameter(1, Salenum);
        query.setParameter(2, PosCode);
        query.setParameter(3, Sno);
        query.setParameter(4, SetitemSno);
        // Returns an empty list when no row matches.
        return query.list();
    }

}
