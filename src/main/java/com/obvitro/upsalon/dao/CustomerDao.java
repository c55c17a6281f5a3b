/*
 * Maps Customer objects to and from the CUSTOMER SQLite table for greenDAO's AbstractDao, which
 * runs insert, load, update and delete and calls the hooks below. Properties, createTable,
 * bindValues and both readEntity methods share one order of twenty-two columns, ordinal 0 _id
 * through 21 ModEmp. Statement parameters use ordinal plus one and cursor reads use offset plus
 * ordinal, so adding or moving a column means changing all five together. Nearly every value is
 * text; the exceptions are HIDE, stored as integer 1 or 0, and MOD_DATE, stored as epoch
 * milliseconds. Keys are the entity's own text _id, never the SQLite row id.
 */
package com.obvitro.upsalon.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "CUSTOMER".
*/
public class CustomerDao extends AbstractDao<Customer, String> {

    /**
     * The table name used in createTable and dropTable, which repeat it as a literal.
     */
    public static final String TABLENAME = "CUSTOMER";

    /**
     * Properties of entity Customer.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Only _id has the primary-key flag set to true. Its ordinal 0 matches column 0 in
         * createTable and cursor offset+0.
         */
        public final static Property _id = new Property(0, String.class, "_id", true, "_ID");
        public final static Property CustomerCode = new Property(1, String.class, "CustomerCode", false, "CUSTOMER_CODE");
        public final static Property CustomerGrpCode = new Property(2, String.class, "CustomerGrpCode", false, "CUSTOMER_GRP_CODE");
        public final static Property Name0 = new Property(3, String.class, "Name0", false, "NAME0");
        public final static Property Name1 = new Property(4, String.class, "Name1", false, "NAME1");
        public final static Property Name2 = new Property(5, String.class, "Name2", false, "NAME2");
        public final static Property SexType = new Property(6, String.class, "SexType", false, "SEX_TYPE");
        public final static Property Callnum0 = new Property(7, String.class, "Callnum0", false, "CALLNUM0");
        public final static Property Callnum1 = new Property(8, String.class, "Callnum1", false, "CALLNUM1");
        public final static Property Cardnum = new Property(9, String.class, "Cardnum", false, "CARDNUM");
        public final static Property Email = new Property(10, String.class, "Email", false, "EMAIL");
        public final static Property Address0 = new Property(11, String.class, "Address0", false, "ADDRESS0");
        public final static Property Address1 = new Property(12, String.class, "Address1", false, "ADDRESS1");
        public final static Property Address2 = new Property(13, String.class, "Address2", false, "ADDRESS2");
        public final static Property Address3 = new Property(14, String.class, "Address3", false, "ADDRESS3");
        public final static Property Address4 = new Property(15, String.class, "Address4", false, "ADDRESS4");
        public final static Property Address5 = new Property(16, String.class, "Address5", false, "ADDRESS5");
        public final static Property Image = new Property(17, String.class, "Image", false, "IMAGE");
        public final static Property Memo = new Property(18, String.class, "Memo", false, "MEMO");
        /**
         * Hide is a Boolean in Java but an INTEGER column. bindValues writes 1 or 0, and
         * readEntity treats any non-zero value as true.
         */
        public final static Property Hide = new Property(19, Boolean.class, "Hide", false, "HIDE");
        public final static Property ModDate = new Property(20, java.util.Date.class, "ModDate", false, "MOD_DATE");
        public final static Property ModEmp = new Property(21, String.class, "ModEmp", false, "MOD_EMP");
    };

    /**
     * Stays null when the one-argument constructor is used. attachEntity then passes null to the
     * entity, leaving it detached.
     */
    private DaoSession daoSession;

    public CustomerDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * This constructor keeps the session so attachEntity can give it to every Customer this DAO
     * manages.
     */
    public CustomerDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // When ifNotExists is true the statement becomes CREATE TABLE IF NOT EXISTS, so running it
        // again on an existing database does not fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only _ID is NOT NULL. Every other column accepts NULL, matching the nullable fields of
        // Customer and the isNull checks in readEntity.
        db.execSQL("CREATE TABLE " + constraint + "'CUSTOMER' (" + //
                "'_ID' TEXT PRIMARY KEY NOT NULL ," + // 0: _id
                "'CUSTOMER_CODE' TEXT," + // 1: CustomerCode
                "'CUSTOMER_GRP_CODE' TEXT," + // 2: CustomerGrpCode
                "'NAME0' TEXT," + // 3: Name0
                "'NAME1' TEXT," + // 4: Name1
                "'NAME2' TEXT," + // 5: Name2
                "'SEX_TYPE' TEXT," + // 6: SexType
                "'CALLNUM0' TEXT," + // 7: Callnum0
                "'CALLNUM1' TEXT," + // 8: Callnum1
                "'CARDNUM' TEXT," + // 9: Cardnum
                "'EMAIL' TEXT," + // 10: Email
                "'ADDRESS0' TEXT," + // 11: Address0
                "'ADDRESS1' TEXT," + // 12: Address1
                "'ADDRESS2' TEXT," + // 13: Address2
                "'ADDRESS3' TEXT," + // 14: Address3
                "'ADDRESS4' TEXT," + // 15: Address4
                "'ADDRESS5' TEXT," + // 16: Address5
                "'IMAGE' TEXT," + // 17: Image
                "'MEMO' TEXT," + // 18: Memo
                "'HIDE' INTEGER," + // 19: Hide
                "'MOD_DATE' INTEGER," + // 20: ModDate
                "'MOD_EMP' TEXT);"); // 21: ModEmp
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // When ifExists is false, dropping a missing table makes execSQL throw. When it is true,
        // the drop succeeds either way.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'CUSTOMER'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, Customer entity) {
        // The statement is reused for many entities. Because null fields skip their bind, clearing
        // first is what makes them NULL instead of keeping the previous entity's value.
        stmt.clearBindings();
 
        // The key is bound with no null check. A Customer whose createId never ran with a
        // CustomerCode set has a null _id, and Android's bindString rejects null.
        stmt.bindString(1, entity.get_id());
 
        String CustomerCode = entity.getCustomerCode();
        if (CustomerCode != null) {
            // Each optional column binds at ordinal plus one. CustomerCode has ordinal 1, so it
            // binds at parameter 2, and the rest follow the same pattern down to ModEmp.
            stmt.bindString(2, CustomerCode);
        }
 
        String CustomerGrpCode = entity.getCustomerGrpCode();
        if (CustomerGrpCode != null) {
            stmt.bindString(3, CustomerGrpCode);
        }
 
        String Name0 = entity.getName0();
        if (Name0 != null) {
            stmt.bindString(4, Name0);
        }
 
        String Name1 = entity.getName1();
        if (Name1 != null) {
            stmt.bindString(5, Name1);
        }
 
        String Name2 = entity.getName2();
        if (Name2 != null) {
            stmt.bindString(6, Name2);
        }
 
        String SexType = entity.getSexType();
        if (SexType != null) {
            stmt.bindString(7, SexType);
        }
 
        String Callnum0 = entity.getCallnum0();
        if (Callnum0 != null) {
            stmt.bindString(8, Callnum0);
        }
 
        String Callnum1 = entity.getCallnum1();
        if (Callnum1 != null) {
            stmt.bindString(9, Callnum1);
        }
 
        String Cardnum = entity.getCardnum();
        if (Cardnum != null) {
            stmt.bindString(10, Cardnum);
        }
 
        String Email = entity.getEmail();
        if (Email != null) {
            stmt.bindString(11, Email);
        }
 
        String Address0 = entity.getAddress0();
        if (Address0 != null) {
            stmt.bindString(12, Address0);
        }
 
        String Address1 = entity.getAddress1();
        if (Address1 != null) {
            stmt.bindString(13, Address1);
        }
 
        String Address2 = entity.getAddress2();
        if (Address2 != null) {
            stmt.bindString(14, Address2);
        }
 
        String Address3 = entity.getAddress3();
        if (Address3 != null) {
            stmt.bindString(15, Address3);
        }
 
        String Address4 = entity.getAddress4();
        if (Address4 != null) {
            stmt.bindString(16, Address4);
        }
 
        String Address5 = entity.getAddress5();
        if (Address5 != null) {
            stmt.bindString(17, Address5);
        }
 
        String Image = entity.getImage();
        if (Image != null) {
            stmt.bindString(18, Image);
        }
 
        String Memo = entity.getMemo();
        if (Memo != null) {
            stmt.bindString(19, Memo);
        }
 
        Boolean Hide = entity.getHide();
        if (Hide != null) {
            // A Boolean true becomes 1L and false becomes 0L. For example, a hidden customer
            // stores HIDE = 1, and a null Hide leaves the parameter NULL after clearBindings.
            stmt.bindLong(20, Hide ? 1L: 0L);
        }
 
        java.util.Date ModDate = entity.getModDate();
        if (ModDate != null) {
            // ModDate has ordinal 20, so it binds at parameter 21 as epoch milliseconds from
            // getTime.
            stmt.bindLong(21, ModDate.getTime());
        }
 
        String ModEmp = entity.getModEmp();
        if (ModEmp != null) {
            // ModEmp has ordinal 21, the last column, so it binds at parameter 22. This must be
            // the highest index the statement uses.
            stmt.bindString(22, ModEmp);
        }
    }

    @Override
    protected void attachEntity(Customer entity) {
        // After the base class has handled the entity, gives it this DAO's session, so
        // Customer.__setDaoSession sets myDao and the entity's delete, update and refresh can run.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is column offset+0, matching _id's ordinal 0. It is read without isNull because
        // the column is NOT NULL.
        return cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Customer readEntity(Cursor cursor, int offset) {
        // Builds a new Customer from the row starting at offset, passing columns in constructor
        // order. For example, with offset 0 Email comes from column 10 and Hide from column 19.
        // Each nullable column is tested with isNull first, because getString, getShort or getLong
        // could otherwise turn a NULL into null text, false or a zero-millisecond Date.
        Customer entity = new Customer( //
            cursor.getString(offset + 0), // _id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // CustomerCode
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // CustomerGrpCode
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // Name0
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // Name1
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // Name2
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // SexType
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // Callnum0
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // Callnum1
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // Cardnum
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // Email
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // Address0
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // Address1
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // Address2
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // Address3
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // Address4
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // Address5
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // Image
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // Memo
            cursor.isNull(offset + 19) ? null : cursor.getShort(offset + 19) != 0, // Hide
            cursor.isNull(offset + 20) ? null : new java.util.Date(cursor.getLong(offset + 20)), // ModDate
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21) // ModEmp
        );
        // The entity is returned unattached; setting its session is left to attachEntity.
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Customer entity, int offset) {
        // Overwrites every field of an existing instance from the row at offset, which is how a
        // refresh replaces in-memory values. NULL columns set the field to null rather than
        // leaving the old value.
        entity.set_id(cursor.getString(offset + 0));
        entity.setCustomerCode(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCustomerGrpCode(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setName0(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setName1(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setName2(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setSexType(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setCallnum0(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setCallnum1(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setCardnum(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setEmail(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setAddress0(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setAddress1(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setAddress2(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setAddress3(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setAddress4(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setAddress5(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setImage(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setMemo(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        // Reads HIDE as a short and maps any non-zero value to true and 0 to false. For example, a
        // stored 1 gives Boolean.TRUE and SQL NULL gives null.
        entity.setHide(cursor.isNull(offset + 19) ? null : cursor.getShort(offset + 19) != 0);
        entity.setModDate(cursor.isNull(offset + 20) ? null : new java.util.Date(cursor.getLong(offset + 20)));
        entity.setModEmp(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(Customer entity, long rowId) {
        // rowId is ignored because the primary key is the text _id set before insert, so nothing
        // needs to be written back.
        return entity.get_id();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(Customer entity) {
        // A null entity yields a null key instead of an exception. Otherwise the key is the stored
        // _id, so changing _id later changes which row update and delete target.
        if(entity != null) {
            return entity.get_id();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Always returns true for Customer.
        return true;
    }
    
}
