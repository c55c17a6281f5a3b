/*
 * Ties the generated greenDAO data-access classes to one SQLite database at schema version 17.
 * Static helpers create or drop every table by handing the work to each DAO's own createTable or
 * dropTable. The nested open helpers call those helpers when Android first creates the database
 * file or finds an older stored version. The constructor registers the same DAOs with the greenDAO
 * base class, whose config map then seeds every session built by newSession. The usual order is to
 * open a SQLiteDatabase through an OpenHelper subclass, wrap it in a DaoMaster, then create
 * sessions from it.
 */
package com.obvitro.upsalon.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import de.greenrobot.dao.AbstractDaoMaster;
import de.greenrobot.dao.identityscope.IdentityScopeType;

/** 
 * Master of DAO (schema version 17): knows all DAOs.*/
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed both to SQLiteOpenHelper and to the greenDAO base class, so raising it makes
     * SQLiteOpenHelper call onUpgrade on any device whose stored version is lower; for example, a
     * file written at 16 triggers onUpgrade(db, 16, 17). A stored version above this value goes to
     * SQLiteOpenHelper's default onDowngrade, which this class does not override and which throws.
     */
    public static final int SCHEMA_VERSION = 17;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(SQLiteDatabase db, boolean ifNotExists) {
        // The flag is handed unchanged to every DAO. If a CREATE fails, the exception leaves this
        // method at once and the tables later in the list are not created. The list has 107
        // entries and runs in the same order as dropAllTables and the constructor's registrations,
        // and the three must stay in step.
        AccountDao.createTable(db, ifNotExists);
        BasHDao.createTable(db, ifNotExists);
        BasDDao.createTable(db, ifNotExists);
        LangDao.createTable(db, ifNotExists);
        TabDao.createTable(db, ifNotExists);
        TabGrpDao.createTable(db, ifNotExists);
        TabInfoDao.createTable(db, ifNotExists);
        TabLinkDao.createTable(db, ifNotExists);
        TabLockDao.createTable(db, ifNotExists);
        TabProcDao.createTable(db, ifNotExists);
        HdateMasterDao.createTable(db, ifNotExists);
        OrderLockDao.createTable(db, ifNotExists);
        OrderKitchenmemoDao.createTable(db, ifNotExists);
        OrderHDao.createTable(db, ifNotExists);
        OrderItemDao.createTable(db, ifNotExists);
        OrderItemCommissionDao.createTable(db, ifNotExists);
        OrderItemPackageDao.createTable(db, ifNotExists);
        OrderFlexgiftDao.createTable(db, ifNotExists);
        OrderPackageCouponDao.createTable(db, ifNotExists);
        OrderModifierDao.createTable(db, ifNotExists);
        OrderChargeDao.createTable(db, ifNotExists);
        OrderDiscountDao.createTable(db, ifNotExists);
        OrderACDao.createTable(db, ifNotExists);
        OrderACDetailDao.createTable(db, ifNotExists);
        OrderSignDao.createTable(db, ifNotExists);
        OrderAddpointDao.createTable(db, ifNotExists);
        OrdercancelItemDao.createTable(db, ifNotExists);
        SaleHDao.createTable(db, ifNotExists);
        SaleItemDao.createTable(db, ifNotExists);
        SaleItemCommissionDao.createTable(db, ifNotExists);
        SaleItemPackageDao.createTable(db, ifNotExists);
        SaleFlexgiftDao.createTable(db, ifNotExists);
        SalePackageCouponDao.createTable(db, ifNotExists);
        SaleModifierDao.createTable(db, ifNotExists);
        SaleChargeDao.createTable(db, ifNotExists);
        SaleDiscountDao.createTable(db, ifNotExists);
        SaleACDao.createTable(db, ifNotExists);
        SaleACDetailDao.createTable(db, ifNotExists);
        SaleSignDao.createTable(db, ifNotExists);
        SaleAddpointDao.createTable(db, ifNotExists);
        SaleTipDao.createTable(db, ifNotExists);
        CMMDao.createTable(db, ifNotExists);
        CreditDao.createTable(db, ifNotExists);
        CreditLogDao.createTable(db, ifNotExists);
        FlexgiftLogDao.createTable(db, ifNotExists);
        ItemGrpDao.createTable(db, ifNotExists);
        ItemDao.createTable(db, ifNotExists);
        ItemRankDao.createTable(db, ifNotExists);
        ItemEventDao.createTable(db, ifNotExists);
        ItemCupDao.createTable(db, ifNotExists);
        ItemMarketpriceDao.createTable(db, ifNotExists);
        ItemPrinterDao.createTable(db, ifNotExists);
        ItemPolicyDao.createTable(db, ifNotExists);
        SetitemDao.createTable(db, ifNotExists);
        SetitemMemberDao.createTable(db, ifNotExists);
        SetitemAddpriceDao.createTable(db, ifNotExists);
        ModifierGrpDao.createTable(db, ifNotExists);
        ModifierEntityDao.createTable(db, ifNotExists);
        ModifierEntityAddpriceDao.createTable(db, ifNotExists);
        ModifierMemberDao.createTable(db, ifNotExists);
        ModifieritmDao.createTable(db, ifNotExists);
        ModifieritmGrpDao.createTable(db, ifNotExists);
        ModifieritmEntityDao.createTable(db, ifNotExists);
        ModifieritmAddpriceDao.createTable(db, ifNotExists);
        ModifiertplDao.createTable(db, ifNotExists);
        ModifiertplGrpDao.createTable(db, ifNotExists);
        ModifiertplEntityDao.createTable(db, ifNotExists);
        ModifiertplAddpriceDao.createTable(db, ifNotExists);
        CloudCouponTempDao.createTable(db, ifNotExists);
        CloudCouponTargetItemTempDao.createTable(db, ifNotExists);
        EmpGrpDao.createTable(db, ifNotExists);
        EmpDao.createTable(db, ifNotExists);
        EmpWorkDao.createTable(db, ifNotExists);
        EmpBreakDao.createTable(db, ifNotExists);
        EmpPolicyDao.createTable(db, ifNotExists);
        EmpScheduleDao.createTable(db, ifNotExists);
        EmpScheduleBreakDao.createTable(db, ifNotExists);
        PosDao.createTable(db, ifNotExists);
        PosunitDao.createTable(db, ifNotExists);
        KitchenmemoGrpDao.createTable(db, ifNotExists);
        KitchenmemoDao.createTable(db, ifNotExists);
        SecurityDao.createTable(db, ifNotExists);
        SecurityGrpDao.createTable(db, ifNotExists);
        SecurityDetailDao.createTable(db, ifNotExists);
        CashierBankUnitDao.createTable(db, ifNotExists);
        CashierBankDao.createTable(db, ifNotExists);
        CashierBankDetailPaymntDao.createTable(db, ifNotExists);
        CashdrawOpenLogDao.createTable(db, ifNotExists);
        CashdrawLogDao.createTable(db, ifNotExists);
        ReservationDao.createTable(db, ifNotExists);
        ReservationTabDao.createTable(db, ifNotExists);
        AppointmentSalonDao.createTable(db, ifNotExists);
        AppointmentServiceSalonDao.createTable(db, ifNotExists);
        NoticeDao.createTable(db, ifNotExists);
        CloudCustomerTempDao.createTable(db, ifNotExists);
        CustomerGrpDao.createTable(db, ifNotExists);
        CustomerDao.createTable(db, ifNotExists);
        CustomerCrmDao.createTable(db, ifNotExists);
        CustomerAcDao.createTable(db, ifNotExists);
        CustomerHouseaccountLogDao.createTable(db, ifNotExists);
        CustomerPointLogDao.createTable(db, ifNotExists);
        MenuGrpDao.createTable(db, ifNotExists);
        MenuGrpUseDao.createTable(db, ifNotExists);
        MenuItemDao.createTable(db, ifNotExists);
        FormGrpDao.createTable(db, ifNotExists);
        FormFuncDao.createTable(db, ifNotExists);
        // Last entry of the list. A DAO appended here must also be appended to dropAllTables and
        // registered in the constructor. Otherwise sessions either lack its DAO or query a table
        // that was never created, failing with a no-such-table error.
        BtnLocDao.createTable(db, ifNotExists);
    }
    
    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(SQLiteDatabase db, boolean ifExists) {
        // Mirrors createAllTables entry for entry, so an upgrade through DevOpenHelper removes
        // every table it later recreates. Passing ifExists as true lets the drop of an absent
        // table succeed instead of throwing, which matters when an older schema never had one of
        // these tables.
        AccountDao.dropTable(db, ifExists);
        BasHDao.dropTable(db, ifExists);
        BasDDao.dropTable(db, ifExists);
        LangDao.dropTable(db, ifExists);
        TabDao.dropTable(db, ifExists);
        TabGrpDao.dropTable(db, ifExists);
        TabInfoDao.dropTable(db, ifExists);
        TabLinkDao.dropTable(db, ifExists);
        TabLockDao.dropTable(db, ifExists);
        TabProcDao.dropTable(db, ifExists);
        HdateMasterDao.dropTable(db, ifExists);
        OrderLockDao.dropTable(db, ifExists);
        OrderKitchenmemoDao.dropTable(db, ifExists);
        OrderHDao.dropTable(db, ifExists);
        OrderItemDao.dropTable(db, ifExists);
        OrderItemCommissionDao.dropTable(db, ifExists);
        OrderItemPackageDao.dropTable(db, ifExists);
        OrderFlexgiftDao.dropTable(db, ifExists);
        OrderPackageCouponDao.dropTable(db, ifExists);
        OrderModifierDao.dropTable(db, ifExists);
        OrderChargeDao.dropTable(db, ifExists);
        OrderDiscountDao.dropTable(db, ifExists);
        OrderACDao.dropTable(db, ifExists);
        OrderACDetailDao.dropTable(db, ifExists);
        OrderSignDao.dropTable(db, ifExists);
        OrderAddpointDao.dropTable(db, ifExists);
        OrdercancelItemDao.dropTable(db, ifExists);
        SaleHDao.dropTable(db, ifExists);
        SaleItemDao.dropTable(db, ifExists);
        SaleItemCommissionDao.dropTable(db, ifExists);
        SaleItemPackageDao.dropTable(db, ifExists);
        SaleFlexgiftDao.dropTable(db, ifExists);
        SalePackageCouponDao.dropTable(db, ifExists);
        SaleModifierDao.dropTable(db, ifExists);
        SaleChargeDao.dropTable(db, ifExists);
        SaleDiscountDao.dropTable(db, ifExists);
        SaleACDao.dropTable(db, ifExists);
        SaleACDetailDao.dropTable(db, ifExists);
        SaleSignDao.dropTable(db, ifExists);
        SaleAddpointDao.dropTable(db, ifExists);
        SaleTipDao.dropTable(db, ifExists);
        CMMDao.dropTable(db, ifExists);
        CreditDao.dropTable(db, ifExists);
        CreditLogDao.dropTable(db, ifExists);
        FlexgiftLogDao.dropTable(db, ifExists);
        ItemGrpDao.dropTable(db, ifExists);
        ItemDao.dropTable(db, ifExists);
        ItemRankDao.dropTable(db, ifExists);
        ItemEventDao.dropTable(db, ifExists);
        ItemCupDao.dropTable(db, ifExists);
        ItemMarketpriceDao.dropTable(db, ifExists);
        ItemPrinterDao.dropTable(db, ifExists);
        ItemPolicyDao.dropTable(db, ifExists);
        SetitemDao.dropTable(db, ifExists);
        SetitemMemberDao.dropTable(db, ifExists);
        SetitemAddpriceDao.dropTable(db, ifExists);
        ModifierGrpDao.dropTable(db, ifExists);
        ModifierEntityDao.dropTable(db, ifExists);
        ModifierEntityAddpriceDao.dropTable(db, ifExists);
        ModifierMemberDao.dropTable(db, ifExists);
        ModifieritmDao.dropTable(db, ifExists);
        ModifieritmGrpDao.dropTable(db, ifExists);
        ModifieritmEntityDao.dropTable(db, ifExists);
        ModifieritmAddpriceDao.dropTable(db, ifExists);
        ModifiertplDao.dropTable(db, ifExists);
        ModifiertplGrpDao.dropTable(db, ifExists);
        ModifiertplEntityDao.dropTable(db, ifExists);
        ModifiertplAddpriceDao.dropTable(db, ifExists);
        CloudCouponTempDao.dropTable(db, ifExists);
        CloudCouponTargetItemTempDao.dropTable(db, ifExists);
        EmpGrpDao.dropTable(db, ifExists);
        EmpDao.dropTable(db, ifExists);
        EmpWorkDao.dropTable(db, ifExists);
        EmpBreakDao.dropTable(db, ifExists);
        EmpPolicyDao.dropTable(db, ifExists);
        EmpScheduleDao.dropTable(db, ifExists);
        EmpScheduleBreakDao.dropTable(db, ifExists);
        PosDao.dropTable(db, ifExists);
        PosunitDao.dropTable(db, ifExists);
        KitchenmemoGrpDao.dropTable(db, ifExists);
        KitchenmemoDao.dropTable(db, ifExists);
        SecurityDao.dropTable(db, ifExists);
        SecurityGrpDao.dropTable(db, ifExists);
        SecurityDetailDao.dropTable(db, ifExists);
        CashierBankUnitDao.dropTable(db, ifExists);
        CashierBankDao.dropTable(db, ifExists);
        CashierBankDetailPaymntDao.dropTable(db, ifExists);
        CashdrawOpenLogDao.dropTable(db, ifExists);
        CashdrawLogDao.dropTable(db, ifExists);
        ReservationDao.dropTable(db, ifExists);
        ReservationTabDao.dropTable(db, ifExists);
        AppointmentSalonDao.dropTable(db, ifExists);
        AppointmentServiceSalonDao.dropTable(db, ifExists);
        NoticeDao.dropTable(db, ifExists);
        CloudCustomerTempDao.dropTable(db, ifExists);
        CustomerGrpDao.dropTable(db, ifExists);
        CustomerDao.dropTable(db, ifExists);
        CustomerCrmDao.dropTable(db, ifExists);
        CustomerAcDao.dropTable(db, ifExists);
        CustomerHouseaccountLogDao.dropTable(db, ifExists);
        CustomerPointLogDao.dropTable(db, ifExists);
        MenuGrpDao.dropTable(db, ifExists);
        MenuGrpUseDao.dropTable(db, ifExists);
        MenuItemDao.dropTable(db, ifExists);
        FormGrpDao.dropTable(db, ifExists);
        FormFuncDao.dropTable(db, ifExists);
        BtnLocDao.dropTable(db, ifExists);
    }
    
    /**
     * Abstract because it leaves onUpgrade, which SQLiteOpenHelper declares abstract, to
     * subclasses; only first-time creation is handled here. SQLiteOpenHelper opens the file lazily
     * on the first getWritableDatabase or getReadableDatabase call, and that is when onCreate or
     * onUpgrade runs.
     */
    public static abstract class OpenHelper extends SQLiteOpenHelper {

        /**
         * Here name is the database file name, and a null name gives an in-memory database under
         * SQLiteOpenHelper's rules. The factory may be null to use the default cursors.
         */
        public OpenHelper(Context context, String name, CursorFactory factory) {
            // The version is fixed to SCHEMA_VERSION, so no subclass can open the file at any
            // other version through this constructor.
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // Runs only when the file has no stored version yet, that is, for a new database.
            // SQLiteOpenHelper wraps this call in a transaction and records SCHEMA_VERSION once it
            // returns.
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // The flag is false because a brand-new database holds none of these tables. If one
            // did exist, its CREATE would throw and the surrounding transaction would roll back
            // every table created before it.
            createAllTables(db, false);
        }
    }
    
    /** WARNING: Drops all tables on upgrade. */
    public static class DevOpenHelper extends OpenHelper {
        /**
         * Adds no state; it only supplies the onUpgrade that OpenHelper leaves abstract.
         */
        public DevOpenHelper(Context context, String name, CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Called by SQLiteOpenHelper only when the stored version is below SCHEMA_VERSION, for
            // example oldVersion 16 and newVersion 17. The two numbers are logged but not used to
            // choose any step, so every older version takes the same path.
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // Every row in every listed table is lost here. The IF EXISTS form keeps the drop from
            // failing on tables that the older schema lacked.
            dropAllTables(db, true);
            // Recreates all tables through the same path as a fresh install. It must come after
            // the drop, because onCreate creates tables with ifNotExists false and would throw on
            // a table still present. Tables in the old file but absent from these lists are left
            // untouched.
            onCreate(db);
        }
    }

    /**
     * The db must already be open, normally from an OpenHelper, and at this schema version. The
     * base class keeps it, together with SCHEMA_VERSION, for every session made later.
     */
    public DaoMaster(SQLiteDatabase db) {
        super(db, SCHEMA_VERSION);
        // Each registration builds a DaoConfig for the DAO class and stores it in daoConfigMap,
        // keyed by that class. A DAO left out here is not reachable from sessions even if its
        // table exists.
        registerDaoClass(AccountDao.class);
        registerDaoClass(BasHDao.class);
        registerDaoClass(BasDDao.class);
        registerDaoClass(LangDao.class);
        registerDaoClass(TabDao.class);
        registerDaoClass(TabGrpDao.class);
        registerDaoClass(TabInfoDao.class);
        registerDaoClass(TabLinkDao.class);
        registerDaoClass(TabLockDao.class);
        registerDaoClass(TabProcDao.class);
        registerDaoClass(HdateMasterDao.class);
        registerDaoClass(OrderLockDao.class);
        registerDaoClass(OrderKitchenmemoDao.class);
        registerDaoClass(OrderHDao.class);
        registerDaoClass(OrderItemDao.class);
        registerDaoClass(OrderItemCommissionDao.class);
        registerDaoClass(OrderItemPackageDao.class);
        registerDaoClass(OrderFlexgiftDao.class);
        registerDaoClass(OrderPackageCouponDao.class);
        registerDaoClass(OrderModifierDao.class);
        registerDaoClass(OrderChargeDao.class);
        registerDaoClass(OrderDiscountDao.class);
        registerDaoClass(OrderACDao.class);
        registerDaoClass(OrderACDetailDao.class);
        registerDaoClass(OrderSignDao.class);
        registerDaoClass(OrderAddpointDao.class);
        registerDaoClass(OrdercancelItemDao.class);
        registerDaoClass(SaleHDao.class);
        registerDaoClass(SaleItemDao.class);
        registerDaoClass(SaleItemCommissionDao.class);
        registerDaoClass(SaleItemPackageDao.class);
        registerDaoClass(SaleFlexgiftDao.class);
        registerDaoClass(SalePackageCouponDao.class);
        registerDaoClass(SaleModifierDao.class);
        registerDaoClass(SaleChargeDao.class);
        registerDaoClass(SaleDiscountDao.class);
        registerDaoClass(SaleACDao.class);
        registerDaoClass(SaleACDetailDao.class);
        registerDaoClass(SaleSignDao.class);
        registerDaoClass(SaleAddpointDao.class);
        registerDaoClass(SaleTipDao.class);
        registerDaoClass(CMMDao.class);
        registerDaoClass(CreditDao.class);
        registerDaoClass(CreditLogDao.class);
        registerDaoClass(FlexgiftLogDao.class);
        registerDaoClass(ItemGrpDao.class);
        registerDaoClass(ItemDao.class);
        registerDaoClass(ItemRankDao.class);
        registerDaoClass(ItemEventDao.class);
        registerDaoClass(ItemCupDao.class);
        registerDaoClass(ItemMarketpriceDao.class);
        registerDaoClass(ItemPrinterDao.class);
        registerDaoClass(ItemPolicyDao.class);
        registerDaoClass(SetitemDao.class);
        registerDaoClass(SetitemMemberDao.class);
        registerDaoClass(SetitemAddpriceDao.class);
        registerDaoClass(ModifierGrpDao.class);
        registerDaoClass(ModifierEntityDao.class);
        registerDaoClass(ModifierEntityAddpriceDao.class);
        registerDaoClass(ModifierMemberDao.class);
        registerDaoClass(ModifieritmDao.class);
        registerDaoClass(ModifieritmGrpDao.class);
        registerDaoClass(ModifieritmEntityDao.class);
        registerDaoClass(ModifieritmAddpriceDao.class);
        registerDaoClass(ModifiertplDao.class);
        registerDaoClass(ModifiertplGrpDao.class);
        registerDaoClass(ModifiertplEntityDao.class);
        registerDaoClass(ModifiertplAddpriceDao.class);
        registerDaoClass(CloudCouponTempDao.class);
        registerDaoClass(CloudCouponTargetItemTempDao.class);
        registerDaoClass(EmpGrpDao.class);
        registerDaoClass(EmpDao.class);
        registerDaoClass(EmpWorkDao.class);
        registerDaoClass(EmpBreakDao.class);
        registerDaoClass(EmpPolicyDao.class);
        registerDaoClass(EmpScheduleDao.class);
        registerDaoClass(EmpScheduleBreakDao.class);
        registerDaoClass(PosDao.class);
        registerDaoClass(PosunitDao.class);
        registerDaoClass(KitchenmemoGrpDao.class);
        registerDaoClass(KitchenmemoDao.class);
        registerDaoClass(SecurityDao.class);
        registerDaoClass(SecurityGrpDao.class);
        registerDaoClass(SecurityDetailDao.class);
        registerDaoClass(CashierBankUnitDao.class);
        registerDaoClass(CashierBankDao.class);
        registerDaoClass(CashierBankDetailPaymntDao.class);
        registerDaoClass(CashdrawOpenLogDao.class);
        registerDaoClass(CashdrawLogDao.class);
        registerDaoClass(ReservationDao.class);
        registerDaoClass(ReservationTabDao.class);
        registerDaoClass(AppointmentSalonDao.class);
        registerDaoClass(AppointmentServiceSalonDao.class);
        registerDaoClass(NoticeDao.class);
        registerDaoClass(CloudCustomerTempDao.class);
        registerDaoClass(CustomerGrpDao.class);
        registerDaoClass(CustomerDao.class);
        registerDaoClass(CustomerCrmDao.class);
        registerDaoClass(CustomerAcDao.class);
        registerDaoClass(CustomerHouseaccountLogDao.class);
        registerDaoClass(CustomerPointLogDao.class);
        registerDaoClass(MenuGrpDao.class);
        registerDaoClass(MenuGrpUseDao.class);
        registerDaoClass(MenuItemDao.class);
        registerDaoClass(FormGrpDao.class);
        registerDaoClass(FormFuncDao.class);
        registerDaoClass(BtnLocDao.class);
    }
    
    @Override
    public DaoSession newSession() {
        // Uses IdentityScopeType.Session, so within one session, loading the same key again
        // returns the same cached entity object rather than a new one. Each call returns a
        // separate session, and entities cached in one are not shared with another.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }
    
    @Override
    public DaoSession newSession(IdentityScopeType type) {
        // Lets the caller choose the identity scope; for example, IdentityScopeType.None makes
        // every load build a fresh entity with no per-session cache. The db and daoConfigMap are
        // the same ones the no-argument overload passes.
        return new DaoSession(db, type, daoConfigMap);
    }
    
}
