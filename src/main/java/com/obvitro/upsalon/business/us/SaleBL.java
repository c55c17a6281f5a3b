/*
 * Creates, reads and updates sale headers (SaleH) and their child rows (items, modifiers,
 * commissions, packages, payments (SaleAC), tips, signatures, add-points, charges and discounts),
 * all keyed by business date, sale number and POS code. One shared instance, built once from a
 * Context and DaoSession, holds one DAO per table and borrows the BasBL, CustomerBL, ItemBL and
 * EmployeeBL singletons. Voids and refunds allocate a mirror header with a new sale number. They
 * copy child rows onto it with amounts negated and link each original to its mirror through
 * cancelLink on headers and cancelSno on items and payments. Multi-step writes run inside
 * daoSession.callInTx, so each batch commits or rolls back together. The void, refund, tip and
 * settlement paths flag touched rows with sd "0", and the upload query picks headers whose sd is
 * "0" or null.
 */
package com.obvitro.upsalon.business.us;

import android.content.Context;
import android.util.Log;

import com.obvitro.upsalon.DefaultActivity;
import com.obvitro.upsalon.business.BaseBL;
import com.obvitro.upsalon.dao.BasD;
import com.obvitro.upsalon.dao.CashierBank;
import com.obvitro.upsalon.dao.CustomerCrm;
import com.obvitro.upsalon.dao.CustomerHouseaccountLog;
import com.obvitro.upsalon.dao.DaoSession;
import com.obvitro.upsalon.dao.Emp;
import com.obvitro.upsalon.dao.Item;
import com.obvitro.upsalon.dao.OrderItem;
import com.obvitro.upsalon.dao.OrderModifier;
import com.obvitro.upsalon.dao.SaleAC;
import com.obvitro.upsalon.dao.SaleACDao;
import com.obvitro.upsalon.dao.SaleACDetail;
import com.obvitro.upsalon.dao.SaleACDetailDao;
import com.obvitro.upsalon.dao.SaleAddpoint;
import com.obvitro.upsalon.dao.SaleAddpointDao;
import com.obvitro.upsalon.dao.SaleCharge;
import com.obvitro.upsalon.dao.SaleChargeDao;
import com.obvitro.upsalon.dao.SaleDiscount;
import com.obvitro.upsalon.dao.SaleDiscountDao;
import com.obvitro.upsalon.dao.SaleFlexgift;
import com.obvitro.upsalon.dao.SaleFlexgiftDao;
import com.obvitro.upsalon.dao.SaleH;
import com.obvitro.upsalon.dao.SaleHDao;
import com.obvitro.upsalon.dao.SaleItem;
import com.obvitro.upsalon.dao.SaleItemCommission;
import com.obvitro.upsalon.dao.SaleItemCommissionDao;
import com.obvitro.upsalon.dao.SaleItemDao;
import com.obvitro.upsalon.dao.SaleItemPackage;
import com.obvitro.upsalon.dao.SaleItemPackageDao;
import com.obvitro.upsalon.dao.SaleModifier;
import com.obvitro.upsalon.dao.SaleModifierDao;
import com.obvitro.upsalon.dao.SalePackageCoupon;
import com.obvitro.upsalon.dao.SalePackageCouponDao;
import com.obvitro.upsalon.dao.SaleSign;
import com.obvitro.upsalon.dao.SaleSignDao;
import com.obvitro.upsalon.dao.SaleTip;
import com.obvitro.upsalon.dao.SaleTipDao;
import com.obvitro.upsalon.models.order.SetmenuOrderItem;
import com.obvitro.upsalon.util.SaleCheck;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

import org.apache.commons.lang3.StringUtils;

/**
 * Holds no sale state of its own apart from the cached DAOs, the collaborator singletons and the
 * oldSaleItemList scratch field used while voiding items.
 */
public class SaleBL extends BaseBL {

    /**
     * Volatile so that the double-checked creation in both getInstance methods makes a fully
     * constructed object visible to every thread that reads the field.
     */
    private static volatile SaleBL singleton = null;

    // DB상에서 upload되지 않음 : 0
    public static final String DB_SD_FLAG_NOT_UPLOAD = "0";

    // DB상에서 upload완료됨 : 1
    public static final String DB_SD_FLAG_UPLOAD_COMPLETE = "1";

    private final String TAG = SaleBL.class.getSimpleName();

    /**
     * First sale number of a business day. getNewSaleH adds the count of headers already stored
     * for that date, so with two headers present the next sale is numbered 1002.
     */
    protected final Integer START_HNO = 1000;


    /**
     * One DAO per sale table, all taken from the same DaoSession by the public constructor; the
     * private constructor leaves every one of them null.
     */
    private SaleHDao _saleHDao;
    private SaleModifierDao _saleModifierDao;
    private SaleDiscountDao _saleDiscountDao;
    private SaleItemDao _saleItemDao;
    private SaleACDao _saleACDao;
    private SaleTipDao _saleTipDao;
    private SaleACDetailDao _saleACDetailDao;
    private SaleSignDao _saleSignDao;
    private SaleItemCommissionDao _saleItemCommissionDao;
    private SaleItemPackageDao _saleItemPackageDao;
    private SaleChargeDao _saleChargeDao;
    private SaleAddpointDao _saleAddpointDao;
    private SaleFlexgiftDao _saleFlexGiftDao;
    private SalePackageCouponDao _salePackageCouponDao;

    /**
     * Other business-layer singletons, fetched once through their own getInstance() during
     * construction and kept for the life of this instance.
     */
    private BasBL _basBL;
    private CustomerBL _customerBL;
    private ItemBL _itemBL;
    private EmployeeBL _employeeBL;


    /**
     * Reached only from the no-argument getInstance(). It sets no DAO or collaborator field, so an
     * instance built this way cannot run any query.
     */
    private SaleBL() {
    }


    /**
     * Caches each table DAO from daoSession. The daoSession used below for callInTx and
     * __setDaoSession is not declared here, so it is the one inherited from BaseBL and filled by
     * the super call.
     */
    public SaleBL(Context context, DaoSession daoSession) {
        super(context, daoSession);

        this._saleHDao = daoSession.getSaleHDao();
        this._saleModifierDao = daoSession.getSaleModifierDao();
        this._saleDiscountDao = daoSession.getSaleDiscountDao();
        this._saleItemDao = daoSession.getSaleItemDao();
        this._saleACDao = daoSession.getSaleACDao();
        this._saleTipDao = daoSession.getSaleTipDao();
        this._saleACDetailDao = daoSession.getSaleACDetailDao();
        this._saleSignDao = daoSession.getSaleSignDao();
        this._saleItemCommissionDao = daoSession.getSaleItemCommissionDao();
        this._saleItemPackageDao = daoSession.getSaleItemPackageDao();
        this._saleChargeDao = daoSession.getSaleChargeDao();
        this._saleAddpointDao = daoSession.getSaleAddpointDao();
        this._saleFlexGiftDao = daoSession.getSaleFlexgiftDao();
        this._salePackageCouponDao = daoSession.getSalePackageCouponDao();

        this._basBL = BasBL.getInstance();
        this._customerBL = CustomerBL.getInstance();
        this._itemBL = ItemBL.getInstance();
        this._employeeBL = EmployeeBL.getInstance();
    }


    /**
     * Get The Singleton Instance
     * - 이미 context, daoSession객체가 생성되어 있어야 함.
     *
     * @return This class instance.
     */
    public static SaleBL getInstance() {
        // The outer check skips locking once the instance exists. The inner check, made under the
        // class lock, stops two threads that both saw null from each building an instance.
        if(singleton == null) {
            synchronized(SaleBL.class) {
                if(singleton == null) {
                    // A first call here builds the instance through the private constructor,
                    // leaving its DAOs null; the Javadoc requires the context/session overload to
                    // have created it already.
                    singleton = new SaleBL();
                }
            }
        }

        return singleton;
    }


    /**
     * Same lazy creation as getInstance(), but a first call builds a fully wired instance; once
     * one exists the arguments are ignored and the existing instance is returned.
     */
    public static SaleBL getInstance(Context context, DaoSession daoSession)
    {
        if(singleton == null) {
            synchronized(SaleBL.class) {
                if(singleton == null) {
                    singleton = new SaleBL(context,daoSession);
                }
            }
        }

        return singleton;
    }


    /**
     * Builds an unsaved header for the current business day taken from BasBL. Its sale number is
     * START_HNO plus the count of headers already stored on that day, so five existing headers
     * give "1005". The count ignores POS code, so every terminal shares one sequence per day.
     */
    public SaleH getNewSaleH()throws Exception{
        String saleNum;
        String hdate=_basBL.getHDATE();

        List<SaleH> entityList= _saleHDao.queryBuilder().where(SaleHDao.Properties.Hdate.eq(hdate)).list();

        // A null result and an empty list both end up with START_HNO, since 1000 + 0 is also 1000.
        if(entityList!=null){
            int temp=START_HNO + entityList.size();
            saleNum=Integer.toString(temp);
        }else{
            saleNum=Integer.toString(START_HNO);
        }

        SaleH entity=new SaleH();
        entity.setHdate(hdate);
        entity.setSalenum(saleNum);
        entity.setPosCode(DefaultActivity.POS_CODE);
        // Runs only after hdate, salenum and posCode are set. Copy code elsewhere in the class
        // likewise rewrites these key fields before calling createId again on a child row.
        entity.createId();

        // The order employee comes from the cash bank opened on this POS by the logged-in
        // employee. If there is none, it comes from the first bank open on this POS.
        CashierBank cashierBank =  CashierBL.getInstance().getCashierIn(DefaultActivity.POS_CODE,DefaultActivity.EMP_CODE);

        if ( cashierBank == null ) {
            cashierBank =  CashierBL.getInstance().getCashierInList(DefaultActivity.POS_CODE).get(0);
        }

        entity.setOrderEmp( cashierBank.getEmpCode() );

        // Any cashier type other than CASHIER_TYPE_CASHIER marks the sale as a staff-bank sale.
        // The settlement query getSaleACListForSettlement(boolean, Emp, boolean) later selects
        // headers by this flag.
        if ( cashierBank.getCashierType().equals( CashierBL.CASHIER_TYPE_CASHIER ) ) {
            entity.setStaffBankFlag(false);
        } else {
            entity.setStaffBankFlag(true);
        }

        return entity;
    }

    /**
     * Same as getNewSaleH() but for a caller-chosen business date. When no employee is logged in
     * (EMP_CODE null), it skips the per-employee bank lookup and goes straight to the first open
     * bank on this POS.
     */
    public SaleH getNewSaleH(String hdate) throws Exception{
        String saleNum;

        List<SaleH> entityList= _saleHDao.queryBuilder().where(SaleHDao.Properties.Hdate.eq(hdate)).list();

        if(entityList!=null){
            int temp=START_HNO + entityList.size();
            saleNum=Integer.toString(temp);
        }else{
            saleNum=Integer.toString(START_HNO);
        }

        SaleH entity=new SaleH();
        entity.setHdate(hdate);
        entity.setSalenum(saleNum);
        entity.setPosCode(DefaultActivity.POS_CODE);
        entity.createId();

        CashierBank cashierBank = null;

        if ( DefaultActivity.EMP_CODE != null ) {
            cashierBank =  CashierBL.getInstance().getCashierIn(DefaultActivity.POS_CODE,DefaultActivity.EMP_CODE);
        }

        if ( cashierBank == null ) {
            cashierBank =  CashierBL.getInstance().getCashierInList(DefaultActivity.POS_CODE).get(0);
        }

        entity.setOrderEmp( cashierBank.getEmpCode() );

        if ( cashierBank.getCashierType().equals( CashierBL.CASHIER_TYPE_CASHIER ) ) {
            entity.setStaffBankFlag(false);
        } else {
            entity.setStaffBankFlag(true);
        }

        return entity;
    }


    /**
     * Loads every header sorted by modification date, newest first, and wraps the first one in a
     * SaleCheck with its items loaded. An empty table gives null.
     */
    public SaleCheck getLastSaleCheck() throws Exception{
        List<SaleH> saleHList = _saleHDao.queryBuilder().orderDesc(SaleHDao.Properties.ModDate).list();
        SaleCheck saleCheck = null;
        if ( saleHList.size() > 0) {
            saleCheck = new SaleCheck(saleHList.get(0));
            saleCheck.setCurrentSaleItemList();
        }
        return saleCheck;
    }


    /**
     * Unsaved tip that takes hdate, salenum, posCode and sno from the payment it belongs to.
     * getSaleTip later finds it again by hdate, salenum and that same sno.
     */
    public SaleTip getNewSaleTip(SaleAC saleAc) throws Exception{
        SaleTip entity=new SaleTip();
        entity.setHdate(saleAc.getHdate());
        entity.setSalenum(saleAc.getSalenum());
        entity.setPosCode(saleAc.getPosCode());
        entity.setSno(saleAc.getSno());

        entity.createId();

        return entity;
    }


    /**
     * Maps a payment section code to its display name through BasBL's BasD lookup. A null code, or
     * one with no BasD row, gives null.
     */
    public String getPaymentSection(String paymentSectionCode) throws Exception{
        String sectionName=null;
        BasD entity;
        if(paymentSectionCode!=null){
            entity= _basBL.getBasDByBasId(paymentSectionCode);
            if(entity!=null)
                sectionName=entity.getName();
        }
        return sectionName;
    }


    /**
     * Copies amounts, taxes, pre-tip, staff, table and customer fields unchanged and stamps both
     * dates with now. Target's key fields, id, sd, checkLink and staff-bank flag are left as they
     * were.
     */
    public void copySaleHEntity(SaleH source, SaleH target) throws Exception{
        target.setAmt(source.getAmt());
        target.setBusiSection(source.getBusiSection());
        target.setCancelLink(source.getCancelLink());
        target.setCancelType(source.getCancelType());
        target.setChargeTamt(source.getChargeTamt());
        target.setChargeTax(source.getChargeTax());
        target.setCustomercnt(source.getCustomercnt());
        target.setCustomerCode(source.getCustomerCode());
        target.setDiscountTamt(source.getDiscountTamt());
        target.setEndcloseType(source.getEndcloseType());
        target.setRegDate(new Date());
        target.setModDate(new Date());
        target.setNotaxFlag(source.getNotaxFlag());
        target.setNotaxReason(source.getNotaxReason());
        target.setOrderEmp(source.getOrderEmp());
        target.setPretip(source.getPretip());
        target.setPretipTax0(source.getPretipTax0());
        target.setPretipTax1(source.getPretipTax1());
        target.setPretipTax2(source.getPretipTax2());
        target.setServingEmp(source.getServingEmp());
        target.setTabCode(source.getTabCode());
        target.setTamt(source.getTamt());
        target.setTax0(source.getTax0());
        target.setTax1(source.getTax1());
        target.setTax2(source.getTax2());
    }


    /**
     * Fills a void or refund header from the original. Each amount becomes its negative when it is
     * positive and 0.0 otherwise, so 12.5 becomes -12.5, while null, 0 and -3 all become 0.0. Text
     * and code fields are copied as they are and both dates are set to now. checkLink is copied
     * but cancelLink is not. Keys, order employee and staff-bank flag are left for the caller.
     */
    public void copySaleHEntityForVoid(SaleH source, SaleH target) throws Exception{
        double amt = 0.0d;

        if ( source.getAmt() != null ) {
            amt = source.getAmt();
            amt = amt > 0 ? amt * (-1) : 0.0d;
        }

        target.setAmt(amt);
        target.setBusiSection(source.getBusiSection());
        target.setCheckLink(source.getCheckLink());
        // Copied from the source, so a caller that sets the original's cancel type before this
        // call gives the new header the same value.
        target.setCancelType(source.getCancelType());

        double chargeTamt = 0.0d;
        if ( source.getChargeTamt() != null ) {
            chargeTamt = source.getChargeTamt();
            chargeTamt = chargeTamt > 0 ? chargeTamt * (-1) : 0.0d;
        }
        target.setChargeTamt(chargeTamt);

        double chargeTax = 0.0d;
        if ( source.getChargeTax() != null ) {
            chargeTax = source.getChargeTax();
            chargeTax = chargeTax > 0 ? chargeTax * (-1) : 0.0d;
        }
        target.setChargeTax(chargeTax);

        target.setCustomercnt(source.getCustomercnt());
        target.setCustomerCode(source.getCustomerCode());
        target.setCustomerCardnum(source.getCustomerCardnum());
        target.setCustomerName(source.getCustomerName());

        double discountTamt = 0.0d;
        if ( source.getDiscountTamt() != null ) {
            discountTamt = source.getDiscountTamt();
            discountTamt = discountTamt > 0 ? discountTamt * (-1) : 0.0d;
        }
        target.setDiscountTamt(discountTamt);

        target.setEndcloseType(source.getEndcloseType());
        target.setRegDate(new Date());
        target.setModDate(new Date());
        target.setNotaxFlag(source.getNotaxFlag());
        target.setNotaxReason(source.getNotaxReason());

        double sprice = 0.0d;
        if ( source.getSprice() != null ) {
            sprice = source.getSprice();
            sprice = sprice > 0 ? sprice * (-1) : 0.0d;
        }
        target.setSprice(sprice);

        double pretip = 0.0d;
        if ( source.getPretip() != null ) {
            pretip = source.getPretip();
            pretip = pretip > 0 ? pretip * (-1) : 0.0d;
        }
        target.setPretip(pretip);

        double pretiptax0 = 0.0d;
        if ( source.getPretipTax0() != null ) {
            if ( source.getPretipTax0() != null ) {
                pretiptax0 = source.getPretipTax0();
                pretiptax0 = pretiptax0 > 0 ? pretiptax0 * (-1) : 0.0d;
            }
        }
        target.setPretipTax0(pretiptax0);

        double pretiptax1 = 0.0d;
        if ( source.getPretipTax1() != null ) {
            pretiptax1 = source.getPretipTax1();
            pretiptax1 = pretiptax1 > 0 ? pretiptax1 * (-1) : 0.0d;
        }
        target.setPretipTax1(pretiptax1);

        double pretiptax2 = 0.0d;
        if ( source.getPretipTax2() != null ) {
            pretiptax2 = source.getPretipTax2();
            pretiptax2 = pretiptax2 > 0 ? pretiptax2 * (-1) : 0.0d;
        }
        target.setPretipTax2(pretiptax2);

        target.setServingEmp(source.getServingEmp());
        target.setTabCode(source.getTabCode());

        double tipTamt = 0.0d;
        if ( source.getTipTamt() != null ) {
            tipTamt = source.getTipTamt();
            tipTamt = tipTamt > 0 ? tipTamt * (-1) : 0.0d;
        }
        target.setTipTamt(tipTamt);

        double debt = 0.0d;
        if ( source.getDebt() != null ) {
            debt = source.getDebt();
            debt = debt > 0 ? debt * (-1) : 0.0d;
        }
        target.setDebt(debt);

        double debtTax = 0.0d;
        if ( source.getDebtTax() != null ) {
            debtTax = source.getDebtTax();
            debtTax = debtTax > 0 ? debtTax * (-1) : 0.0d;
        }
        target.setDebtTax(debtTax);

        double debtDiscount = 0.0d;
        if ( source.getDebtDiscount() != null ) {
            debtDiscount = source.getDebtDiscount();
            debtDiscount = debtDiscount > 0 ? debtDiscount * (-1) : 0.0d;
        }
        target.setDebtDiscount(debtDiscount);

        double tamt = 0.0d;
        if ( source.getTamt() != null ) {
            tamt = source.getTamt();
            tamt = tamt > 0 ? tamt * (-1) : 0.0d;
        }
        target.setTamt(tamt);

        double tax0 = 0.0d;
        if ( source.getTax0() != null ) {
            tax0 = source.getTax0();
            tax0 = tax0 > 0 ? tax0 * (-1) : 0.0d;
        }
        target.setTax0(tax0);

        double tax1 = 0.0d;
        if ( source.getTax1() != null ) {
            tax1 = source.getTax1();
            tax1 = tax1 > 0 ? tax1 * (-1) : 0.0d;
        }
        target.setTax1(tax1);

        double tax2 = 0.0d;
        if ( source.getTax2() != null ) {
            tax2 = source.getTax2();
            tax2 = tax2 > 0 ? tax2 * (-1) : 0.0d;
        }
        target.setTax2(tax2);

        target.setMemo(source.getMemo());
    }


    /**
     * Rebuilds order-screen items from a stored sale. It reloads the header by id, drops its
     * cached item list, and maps each SaleItem to an OrderItem flagged as not yet ordered. Rows
     * with setitemSno 0 become top-level entries. Following rows that carry a set item code are
     * attached as SetmenuOrderItem children of the most recent top-level entry. Each item's
     * modifiers are copied onto its own OrderItem.
     */
    public List<OrderItem> convertSaleItemToOrderItemBySaleHId (String saleHId) throws Exception{

        // 합계 세트메뉴
        OrderItem setitemOrderitemTop = null;
        // refresh() re-reads the header row and resetSaleItems() clears the cached to-many list,
        // so the getSaleItems() call below queries the item rows as they are now.
        SaleH saleH = _saleHDao.load(saleHId);
        saleH.refresh();
        saleH.resetSaleItems();
        List<OrderItem> orderItemList = new ArrayList<>();
        for( SaleItem saleItem : saleH.getSaleItems() ) {
            OrderItem _orderItem = new OrderItem();
            _orderItem.setSno( saleItem.getSno() );
            _orderItem.setSetitemSno(saleItem.getSetitemSno());
            _orderItem.setItemCode(saleItem.getItemCode());
            _orderItem.setSetitemcode(saleItem.getSetItemCode());
            _orderItem.setQty(saleItem.getQty());
            // Price comes from the linked catalogue Item, not from the price stored on the sale
            // row. The add-on prices below do come from the sale row.
            _orderItem.setPrice(saleItem.getItem().getPrice());

            _orderItem.setSetitemAddPrice(saleItem.getSetItemAddPrice());
            _orderItem.setModifierAddPrice(saleItem.getModifierAddPrice());
            _orderItem.setItemName( saleItem.getItemName() );
            _orderItem.setOrderedItem(false);

            // 합계 or 단품
            if ( StringUtils.isEmpty( _orderItem.getSetitemcode() ) ) setitemOrderitemTop = null;

            // Traced order: plain A (sno 0, no set code) becomes the top and is listed. Set head B
            // (sno 0, code S) becomes the new top, is listed, and also gets itself as its first
            // child. Component C (sno 1, code S) is attached under B only. A non-zero setitemSno
            // with no open top is listed as a plain item.
            if ( _orderItem.getSetitemSno() == 0 ) {
                setitemOrderitemTop = _orderItem;
                setitemOrderitemTop.setSetmenuOrderItemList(null);
                orderItemList.add(setitemOrderitemTop);
            } else if ( setitemOrderitemTop == null ) {
                orderItemList.add(_orderItem);
            }

            // A top-level row that itself has a set code passes this test too, so a set head
            // appears both in orderItemList and as the first entry of its own child list.
            if ( setitemOrderitemTop != null && !StringUtils.isEmpty( _orderItem.getSetitemcode() ) ) {
                SetmenuOrderItem setmenuOrderItem = new SetmenuOrderItem();
                setmenuOrderItem.setSno( _orderItem.getSno() );
                setmenuOrderItem.setSetitemSno( _orderItem.getSetitemSno() );
                setmenuOrderItem.setPosCode( _orderItem.getPosCode() );
                setmenuOrderItem.setItemCode( _orderItem.getItemCode() );
                setmenuOrderItem.setSetitemcode( _orderItem.getSetitemcode() );
                setmenuOrderItem.setQty( _orderItem.getQty() );
                setmenuOrderItem.setPrice( _orderItem.getPrice() );
                setmenuOrderItem.setSetitemAddPrice( _orderItem.getSetitemAddPrice() );
                setmenuOrderItem.setModifierAddPrice( _orderItem.getModifierAddPrice() );
                setmenuOrderItem.setItemName( _orderItem.getSetitemName() );
                setitemOrderitemTop.addSetmenuOrderItem(setmenuOrderItem);
            }

            List< SaleModifier > saleModifierList = saleItem.getSaleModifiers();

            // Each modifier keeps its sno, set item sno and tno, so it can be matched back to the
            // item and set position it was ordered under.
            for( SaleModifier saleModifier : saleModifierList ) {
                OrderModifier _orderModifier = new OrderModifier();
                _orderModifier.setSno( saleModifier.getSno() );
                _orderModifier.setSetitemSno( saleModifier.getSetitemSno() );
                _orderModifier.setTno( saleModifier.getTno() );
                _orderModifier.setModifierGrpCode( saleModifier.getModifierGrpCode() );
                _orderModifier.setModifierEntityCode( saleModifier.getModifierEntityCode() );
                _orderModifier.setName( saleModifier.getName() );
                _orderModifier.setAddSection( saleModifier.getAddSection() );
                _orderModifier.setAddPrice( saleModifier.getAddPrice() );
                _orderItem.addModifiermenuOrderItem( _orderModifier );
            }
        }

        return orderItemList;
    }


    /**
     * This and the update and delete helpers below ignore a null entity and otherwise make a
     * single DAO call with no transaction of their own.
     */
    public void insertSaleH(SaleH entity) throws Exception{
        if(entity!=null)
            _saleHDao.insert(entity);
    }


    public void updateSaleH(SaleH entity)throws Exception{
        if(entity!=null)
            _saleHDao.update(entity);
    }


    public void deleteSaleH(SaleH entity) throws Exception{
        if(entity!=null)
            _saleHDao.delete(entity);
    }


    /**
     * Substring match, not a key lookup. The id is wrapped in % for LIKE, so "12" also returns
     * headers whose id contains "112" or "120". A null id gives null rather than an empty list.
     */
    public List<SaleH> getSaleHById(String saleHId)throws Exception{
        List<SaleH> list=null;
        String likeString = "";
        if(saleHId!=null) {
            likeString = "%" + saleHId + "%";
            list = _saleHDao.queryBuilder().where(SaleHDao.Properties._id.like(likeString)).list();
        }
        return list;
    }


    /**
     * Same substring LIKE match as getSaleHById, applied to checkLink. A null value gives null.
     */
    public List<SaleH> getSaleHBycheckLink(String checkLink)throws Exception{
        List<SaleH> list=null;
        String likeString = "";
        if(checkLink!=null) {
            likeString = "%" + checkLink + "%";
            list = _saleHDao.queryBuilder().where(SaleHDao.Properties.CheckLink.like(likeString)).list();
        }
        return list;
    }


    /**
     * Raw SQL that matches saleNum anywhere in the concatenated text HDATE||SALENUM, so a term can
     * span the end of the date and the start of the number. A null saleNum is not checked; string
     * concatenation turns it into the pattern "%null%".
     */
    public List<SaleH> getSaleHBySaleNum(String saleNum) throws Exception{
        String likeString = "%" + saleNum + "%";
        String whereCondition = "where HDATE||SALENUM like ?";
        return _saleHDao.queryRaw(whereCondition, likeString);
    }


    /**
     * Exact match on hdate and salenum only, with POS code not part of the filter. A null salenum,
     * or no matching row, gives null.
     */
    public SaleH getSaleH(String hdate, String salenum)throws Exception {
        SaleH entity=null;
        if(salenum!=null) {
            entity = _saleHDao.queryBuilder().where(SaleHDao.Properties.Hdate.eq(hdate), SaleHDao.Properties.Salenum.eq(salenum)).unique();
        }

        return entity;
    }


    /**
     * Same query as getSaleHList below, with the same null result for a null hdate.
     */
    public List<SaleH> salonGetSaleHByHDate(String hdate) throws Exception {
        List<SaleH> list = null;
        if ( hdate != null ) {
            list = _saleHDao.queryBuilder().where( SaleHDao.Properties.Hdate.eq(hdate) ).list();
        }
        return list;
    }


    /**
     * Finds the original of a void or refund. doVoid and doRefund store the mirror's hdate +
     * salenum in the original's cancelLink, so passing that concatenation returns the original
     * header.
     */
    public SaleH getSaleHByCancelLink(String saleHID)throws Exception {
        SaleH entity=null;
        if(saleHID!=null) {
            entity = _saleHDao.queryBuilder().where(SaleHDao.Properties.CancelLink.eq(saleHID)).unique();
        }

        return entity;
    }


    public List<SaleH> getSaleHList(String hdate) throws Exception{
        List<SaleH> list=null;

        if(hdate!=null) {
            list = _saleHDao.queryBuilder().where(SaleHDao.Properties.Hdate.eq(hdate)).list();
        }

        return list;
    }


    /**
     * Upload queue: headers whose sd is "0" or was never set, oldest registration first.
     */
    public List<SaleH> getSaleHnotUploadList() throws Exception{
        return _saleHDao.queryBuilder().whereOr(SaleHDao.Properties.Sd.eq(DB_SD_FLAG_NOT_UPLOAD),SaleHDao.Properties.Sd.isNull()).orderAsc(SaleHDao.Properties.RegDate).list();
    }


    /**
     * Stores the given flag without checking that it is one of the two DB_SD_FLAG constants, then
     * writes the header.
     */
    public void updateSdToSale(SaleH saleH, String isUpLoad) throws Exception{
        if(saleH!=null){
            saleH.setSd(isUpLoad);
            _saleHDao.update(saleH);
        }
    }


    /**
     * This and each updateSdTo method that follows do nothing for a null list, skip null elements
     * and update rows one at a time without opening a transaction, so a failure part way leaves
     * earlier rows already written.
     */
    public void updateSdToSaleItem(List<SaleItem> saleItemList, String isUpLoad) throws Exception{
        SaleItem saleItem;

        if(saleItemList!=null){
            int size=saleItemList.size();
            for(int i=0; i<size; i++){
                saleItem=saleItemList.get(i);
                if(saleItem!=null){
                    saleItem.setSd(isUpLoad);
                    _saleItemDao.update(saleItem);
                }
            }
        }
    }


    public void updateSdToSaleModifier(List<SaleModifier> saleModifierList, String isUpLoad) throws Exception{
        SaleModifier saleModifier;

        if(saleModifierList!=null){
            int size=saleModifierList.size();
            for(int i=0; i<size; i++){
                saleModifier=saleModifierList.get(i);
                if(saleModifier!=null){
                    saleModifier.setSd(isUpLoad);
                    _saleModifierDao.update(saleModifier);
                }
            }
        }
    }

    public void updateSdToSaleAc(List<SaleAC> saleAcList, String isUpLoad) throws Exception{
        SaleAC saleAC;

        if(saleAcList!=null){
            int size=saleAcList.size();
            for(int i=0; i<size; i++){
                saleAC=saleAcList.get(i);
                if(saleAC!=null){
                    saleAC.setSd(isUpLoad);
                    _saleACDao.update(saleAC);
                }
            }
        }
    }

    public void updateSdToSaleAcDetail(List<SaleACDetail> saleAcDetailList, String isUpLoad) throws Exception{
        SaleACDetail saleACDetail;

        if(saleAcDetailList!=null){
            int size=saleAcDetailList.size();
            for(int i=0; i<size; i++){
                saleACDetail=saleAcDetailList.get(i);
                if(saleACDetail!=null){
                    saleACDetail.setSd(isUpLoad);
                    _saleACDetailDao.update(saleACDetail);
                }
            }
        }
    }


    public void updateSdToAddpoint(List<SaleAddpoint> saleAddPointList, String isUpLoad) throws Exception{
        SaleAddpoint saleAddpoint;

        if(saleAddPointList!=null){
            int size=saleAddPointList.size();
            for(int i=0; i<size; i++){
                saleAddpoint=saleAddPointList.get(i);
                if(saleAddpoint!=null){
                    saleAddpoint.setSd(isUpLoad);
                    _saleAddpointDao.update(saleAddpoint);
                }
            }
        }
    }

    public void updateSdToSaleTip(List<SaleTip> saleTipList, String isUpLoad) throws Exception{
        SaleTip saleTip;

        if(saleTipList!=null){
            int size=saleTipList.size();
            for(int i=0; i<size; i++){
                saleTip=saleTipList.get(i);
                if(saleTip!=null){
                    saleTip.setSd(isUpLoad);
                    _saleTipDao.update(saleTip);
                }
            }
        }
    }

    public void updateSdToSaleDiscount(List<SaleDiscount> saleDiscountList, String isUpLoad) throws Exception{
        SaleDiscount saleDiscount;

        if(saleDiscountList!=null){
            int size=saleDiscountList.size();
            for(int i=0; i<size; i++){
                saleDiscount=saleDiscountList.get(i);
                if(saleDiscount!=null){
                    saleDiscount.setSd(isUpLoad);
                    _saleDiscountDao.update(saleDiscount);
                }
            }
        }
    }

    public void updateSdToSaleItemCommission(List<SaleItemCommission> saleItemCommissionList, String isUpLoad) throws Exception{
        SaleItemCommission saleItemCommission;

        if(saleItemCommissionList!=null){
            int size=saleItemCommissionList.size();
            for(int i=0; i<size; i++){
                saleItemCommission=saleItemCommissionList.get(i);
                if(saleItemCommission!=null){
                    saleItemCommission.setSd(isUpLoad);
                    _saleItemCommissionDao.update(saleItemCommission);
                }
            }
        }
    }


    /**
     * All commission rows of one sale, ordered by item sno and then seq, so the rows for one item
     * are adjacent and in sequence order.
     */
    public List<SaleItemCommission> getSaleItemCommisions( String Hdate , String saleNum ) throws Exception{
        return _saleItemCommissionDao.queryBuilder().where( SaleItemCommissionDao.Properties.Hdate.eq(Hdate), SaleItemCommissionDao.Properties.Salenum.eq(saleNum) ).orderAsc( SaleItemCommissionDao.Properties.Sno , SaleItemCommissionDao.Properties.Seq).list();
    }



    public void updateSdToSaleItemPackage(List<SaleItemPackage> saleItemPackageList, String isUpLoad) throws Exception{
        SaleItemPackage saleItemPackage;

        if(saleItemPackageList!=null){
            int size=saleItemPackageList.size();
            for(int i=0; i<size; i++){
                saleItemPackage=saleItemPackageList.get(i);
                if(saleItemPackage!=null){
                    saleItemPackage.setSd(isUpLoad);
                    _saleItemPackageDao.update(saleItemPackage);
                }
            }
        }
    }

    public void updateSdToSaleCharge(List<SaleCharge> saleChargeList, String isUpLoad) throws Exception{
        SaleCharge saleCharge;

        if(saleChargeList!=null){
            int size=saleChargeList.size();
            for(int i=0; i<size; i++){
                saleCharge=saleChargeList.get(i);
                if(saleCharge!=null){
                    saleCharge.setSd(isUpLoad);
                    _saleChargeDao.update(saleCharge);
                }
            }
        }
    }

    /**
     * The tip of one payment line, where sno is the SaleAC sno. A null hdate or saleNum gives null
     * without querying.
     */
    public SaleTip getSaleTip(String hdate, String saleNum,int sno) throws Exception{
        SaleTip entity=null;

        if(hdate!=null && saleNum!=null){
            entity= _saleTipDao.queryBuilder().where(SaleTipDao.Properties.Hdate.eq(hdate),SaleTipDao.Properties.Salenum.eq(saleNum),SaleTipDao.Properties.Sno.eq(sno)).unique();

        }
        return entity;
    }


    /**
     * A null customerCode gives null rather than every header without a customer.
     */
    public List<SaleH> getSaleHListbyCustomerCode(String customerCode) throws Exception{
        List<SaleH> saleHList=null;

        if(customerCode!=null)
            saleHList= _saleHDao.queryBuilder().where(SaleHDao.Properties.CustomerCode.eq(customerCode)).list();

        return saleHList;
    }


    // SaleItem
    /**
     * @param setitem_sno NULL이면 0
     */
    public SaleItem getNewSaleItem(String hdate, String salenum, String posCode, Integer sno, Integer setitem_sno)throws Exception{
        // A null hdate or salenum gives null. A null setitem_sno is stored as 0, which
        // convertSaleItemToOrderItemBySaleHId treats as a top-level item.
        SaleItem entity=null;

        if(hdate!=null && salenum!=null){
            entity=new SaleItem();
            entity.setHdate(hdate);
            entity.setSalenum(salenum);
            entity.setPosCode(posCode);
            entity.setSno(sno);

            if(setitem_sno==null)
                entity.setSetitemSno(0);
            else
                entity.setSetitemSno(setitem_sno);

            entity.createId();
        }

        return entity;
    }

    public void insertSaleItem(SaleItem entity) throws Exception {
        if(entity!=null)
            _saleItemDao.insert(entity);
    }


    public void updateSaleItem(SaleItem entity)throws Exception {
        if(entity!=null)
            _saleItemDao.update(entity);
    }

    /**
     * Sets or changes the tip of one payment in a single transaction. Any exception inside is
     * printed and turns into a false return instead of propagating. The header's tip total moves
     * by the difference: a stored total of 10, an old tip of 4 and a new tip of 6 give 10 - 4 + 6
     * = 12. With no earlier tip, oTip stays 0.
     */
    public boolean updateSaleTip( SaleAC saleAc , Double tipAmt , final String empCode ) throws Exception {
        boolean result = true;
        try {
            // A final alias so that the anonymous Callable can capture the payment.
            final SaleAC saleAC = saleAc;

            daoSession.callInTx(new Callable<String>() {
                @Override
                public String call() throws Exception {
                    // The payment is rewritten first with sd "0", so it goes out again together
                    // with the changed tip.
                    saleAC.setSd(DB_SD_FLAG_NOT_UPLOAD);
                    updateSaleAC( saleAC );
                    SaleTip oldTip;
                    Double oTip = 0D;
                    oldTip = getSaleTip( saleAC.getHdate() , saleAC.getSalenum() , saleAC.getSno() );
                    // An existing tip is edited in place and keeps its id. Only the no-tip branch
                    // builds a new row from the payment's keys.
                    if ( oldTip != null ) {
                        oTip = oldTip.getPayamt();
                        oldTip.setPaymentSection(saleAC.getSaleTipPaymentSection());
                        oldTip.setAppType(saleAC.getSaleTipAppType());
                        oldTip.setTipEmp( empCode );
                        oldTip.setModEmp( DefaultActivity.EMP_CODE );
                        oldTip.setModDate(new Date());
                        oldTip.setPayamt( tipAmt );
                        oldTip.setSd(DB_SD_FLAG_NOT_UPLOAD);
                        oldTip.update();
                    } else {
                        // A new tip takes posCode and cash-drawer section from the payment. Unlike
                        // the edited tip above, it is not given an sd value here.
                        SaleTip saleTip = getNewSaleTip( saleAC );
                        saleTip.setPaymentSection( saleAC.getSaleTipPaymentSection() );
                        saleTip.setAppType( saleAC.getSaleTipAppType() );
                        saleTip.setPosCode( saleAC.getPosCode() );
                        saleTip.setCashdrawSection( saleAC.getCashdrawSection() );
                        saleTip.setTipEmp( empCode );
                        saleTip.setModEmp( DefaultActivity.EMP_CODE );
                        saleTip.setModDate( new Date() );
                        saleTip.setPayamt( tipAmt );
                        _saleTipDao.insert(saleTip);
                    }

                    SaleH saleH = saleAC.getSaleH();
                    // A header with no tip total yet counts as 0, so the first tip simply becomes
                    // the total.
                    Double oldTipAmt = saleH.getTipTamt() != null ? saleH.getTipTamt() : 0D;
                    saleH.setTipTamt( oldTipAmt - oTip + tipAmt );
                    saleH.setSd(DB_SD_FLAG_NOT_UPLOAD);
                    saleH.update();


                    return null;
                }
            });
        } catch( Exception e ) {
            result = false;
            e.printStackTrace();
        }

        return result;
    }



    /** 복제에서 제외되는 필드
     * Hdate(Pk),Salenum(Pk),Sno(Pk),setItemSno(Pk),CancelSno(FK),CancelEmp(FK),cancelSaleItemList,packageItemList
     * parentItem,primaryItem,saleModifiers,soldOutItemList,itemStockList,masterSd,sd
     * */
    public void copySaleItemEntityForVoid(SaleItem source, SaleItem target) throws Exception{
        // Does nothing when either side is null. Every amount, Qty included, goes through
        // changeNegative. Qty and Price are both negated, and Amt is negated on its own rather
        // than recomputed from them.
        if(source!=null && target!=null){
            target.setAmt(changeNegative(source.getAmt()));
            target.setDiscountAmt(changeNegative(source.getDiscountAmt()));
            target.setDiscountSection(source.getDiscountSection());
            target.setDiscountType(source.getDiscountType());
            target.setItem(source.getItem());
            target.setItemCode(source.getItemCode());
            target.setModifierAddPrice(changeNegative(source.getModifierAddPrice()));

            // OrderDiscount is written only when the source has one, so an existing value on the
            // target survives. The other amounts are overwritten, with null when the source has
            // none.
            if ( source.getOrderDiscount() != null ) {
                target.setOrderDiscount( changeNegative( source.getOrderDiscount() ) );
            }

            target.setPosCode(source.getPosCode());
            target.setPrice(changeNegative(source.getPrice()));
            target.setQty(changeNegative(source.getQty()));
            target.setSetItemAddPrice(changeNegative(source.getSetItemAddPrice()));
            target.setSetItemCode(source.getSetItemCode());
            target.setSprice(changeNegative(source.getSprice()));
            target.setTax0(changeNegative(source.getTax0()));
            target.setTax1(changeNegative(source.getTax1()));
            target.setTax2(changeNegative(source.getTax2()));
            target.setModDate(new Date());

            // Open-item name and coupon number are copied as they are. Item code and set item code
            // are copied as well so the mirror names the same goods.
            target.setOpenItemName(source.getOpenItemName());
            target.setCouponNo(source.getCouponNo());

        }
    }

    /**
     * Sign flip for nullable amounts: 3.0 gives -3.0, -2.0 gives 2.0 and null stays null. Unlike
     * copySaleHEntityForVoid, negative values are flipped rather than zeroed.
     */
    public Double changeNegative(Double amt)
    {
        Double result = null;
        if (amt != null)
        {
            try {
                result = amt * (-1);
            }
            catch (Exception e)
            {

            }

        }
        return result;
    }


    /**
     * An instance field rather than a local so the anonymous Callable in insertNewSaleItemForVoid
     * can read it. It holds the item list of the most recent call.
     */
    List<SaleItem> oldSaleItemList;
    /**
     * Mirrors each item of oldSaleH onto newSaleH in one transaction. Every mirror keeps the old
     * sno and setitemSno with negated amounts, and every original is stamped with the cancelling
     * employee and a cancelSno. Child rows are the original entity objects re-keyed to the new
     * header and inserted again. The old rows stay in the table, but the objects in the original's
     * cached lists now point at the new sale. Null newSaleH or empCode does nothing.
     */
    public void insertNewSaleItemForVoid(SaleH oldSaleH, SaleH newSaleH, String empCode) throws Exception{
        if(newSaleH!=null && empCode!=null){
            // The table is queried first. If it holds no items for the sale, the header's cached
            // relation is used instead, which can hold items that were never written.
            oldSaleItemList=getSaleItemList(oldSaleH.getHdate(), oldSaleH.getSalenum());
            if(oldSaleItemList==null || oldSaleItemList.size()==0)
                oldSaleItemList=oldSaleH.getSaleItems();

            if(oldSaleItemList!=null){
                // doVoid and doRefund call this from inside their own callInTx.
                daoSession.callInTx(new Callable<String>() {
                    @Override
                    public String call() throws Exception {
                        SaleItem newSaleItem;
                        SaleModifier saleModifier;
                        SaleItemCommission commission;
                        SaleItemPackage itempackage;
                        SalePackageCoupon salePackageCoupon;

                        for(SaleItem oldSaleItem : oldSaleItemList){
                            newSaleItem=getNewSaleItem(newSaleH.getHdate(), newSaleH.getSalenum(), newSaleH.getPosCode(), oldSaleItem.getSno(), oldSaleItem.getSetitemSno());
                            newSaleItem.setCancelEmp(empCode);
                            copySaleItemEntityForVoid(oldSaleItem, newSaleItem);

                            oldSaleItem.setCancelEmp(empCode);
                            // The mirror reuses the old sno, so cancelSno equals the original's
                            // own sno. updateVoidSaleItem relies on this to locate the mirror
                            // again.
                            oldSaleItem.setCancelSno(newSaleItem.getSno());
                            oldSaleItem.setSd(DB_SD_FLAG_NOT_UPLOAD);


                            // SaleFlexgift
                            if( oldSaleItem.getSaleFlexgiftInfo() != null) {
                                // Sno and setitemSno on the flex gift are left alone, since the
                                // mirror item reuses both. Only date, number and POS change before
                                // a new id is built.
                                SaleFlexgift saleFlex = oldSaleItem.getSaleFlexgiftInfo();
                                saleFlex.setHdate(newSaleH.getHdate());
                                saleFlex.setSalenum(newSaleH.getSalenum());
                                saleFlex.setPosCode(newSaleH.getPosCode());
                                saleFlex.createId();
                                insertSaleFlexGift(saleFlex);
                            }

                            //SaleModifier
                            if(oldSaleItem.getSaleModifiers()!=null){
                                List<SaleModifier> modList=oldSaleItem.getSaleModifiers();
                                for(SaleModifier saleModifier2 : modList){
                                    saleModifier = saleModifier2;
                                    saleModifier.setHdate(newSaleH.getHdate());
                                    saleModifier.setSalenum(newSaleH.getSalenum());
                                    saleModifier.setPosCode(newSaleH.getPosCode());
                                    // Modifier prices go through changeNegative, so a positive add
                                    // price turns negative and a negative one turns positive.
                                    saleModifier.setAddPrice( changeNegative( saleModifier.getAddPrice() ) );
                                    saleModifier.setSd(DB_SD_FLAG_NOT_UPLOAD);
                                    saleModifier.createId();
                                    insertSaleModifier(saleModifier);
                                }
                            }
                            // SaleItemCommission
                            if(oldSaleItem.getSaleItemCommissions()!=null){
                                List<SaleItemCommission> commiList=oldSaleItem.getSaleItemCommissions();
                                for(SaleItemCommission commission2 : commiList){
                                    commission=commission2;
                                    commission.setHdate(newSaleH.getHdate());
                                    commission.setSalenum(newSaleH.getSalenum());
                                    commission.setPosCode(newSaleH.getPosCode());
                                    commission.setSd(DB_SD_FLAG_NOT_UPLOAD);
                                    commission.createId();
                                    insertSaleItemCommission(commission);
                                }
                            }

                            // SaleItemPackage
                            if(oldSaleItem.getSaleItemPackageInfo()!=null){
                                // The package row gets sd "0" here. The flex gift and package
                                // coupon rows are not given an sd value.
                                itempackage=oldSaleItem.getSaleItemPackageInfo();
                                itempackage.setHdate(newSaleH.getHdate());
                                itempackage.setSalenum(newSaleH.getSalenum());
                                itempackage.setPosCode(newSaleH.getPosCode());
                                itempackage.setSd(DB_SD_FLAG_NOT_UPLOAD);
                                itempackage.createId();
                                insertSaleItemPackage(itempackage);
                            }

                            // SalePackageCoupon
                            if(oldSaleItem.getSalePackageCouponInfo()!=null){
                                salePackageCoupon=oldSaleItem.getSalePackageCouponInfo();
                                salePackageCoupon.setHdate(newSaleH.getHdate());
                                salePackageCoupon.setSalenum(newSaleH.getSalenum());
                                salePackageCoupon.setPosCode(newSaleH.getPosCode());
                                salePackageCoupon.createId();
                                insertSalePackageCoupon(salePackageCoupon);
                            }
                            // old 수정
                            if ( oldSaleItem.get_id() != null )
                                updateSaleItem(oldSaleItem);     // _id가 null이 아닐경우에만

                            // new 기록
                            insertSaleItem(newSaleItem);
                        }

                        return null;
                    }
                });
            }
        }
    }


    /**
     * Uses the header's cached to-many list, which may not include rows written since it was first
     * loaded. The (hdate, salenum) overload queries the table instead.
     */
    public List<SaleItem> getSaleItemList(SaleH saleH) throws Exception{
        List<SaleItem> list=null;

        if(saleH!=null)
            list=saleH.getSaleItems();
        return list;
    }


    /**
     * A null hdate or salenum gives null, which makes insertNewSaleItemForVoid fall back to the
     * header's cached items.
     */
    public List<SaleItem> getSaleItemList(String hdate, String salenum) throws Exception{
        List<SaleItem> list=null;

        if(hdate!=null && salenum!=null)
            list= _saleItemDao.queryBuilder().where(SaleItemDao.Properties.Hdate.eq(hdate),SaleItemDao.Properties.Salenum.eq(salenum)).list();

        return list;
    }


    /**
     * Looks up one item by hdate, salenum, setitemSno and sno, without POS code. Any null argument
     * gives null without querying.
     */
    public SaleItem getVoidSaleItem(String hdate, String salenum, Integer sno, Integer setitem_sno)throws Exception{
        SaleItem entity=null;

        if(hdate!=null && salenum!=null && sno!=null && setitem_sno!=null)
            entity=_saleItemDao.queryBuilder().where(SaleItemDao.Properties.Hdate.eq(hdate),SaleItemDao.Properties.Salenum.eq(salenum),SaleItemDao.Properties.SetitemSno.eq(setitem_sno),SaleItemDao.Properties.Sno.eq(sno)).unique();

        return entity;
    }

    /**
     * Same lookup as getVoidSaleItem but for a payment, keyed by hdate, salenum and sno.
     */
    public SaleAC getVoidSaleAC(String hdate, String salenum, Integer sno)throws Exception{
        SaleAC entity=null;

        if(hdate!=null && salenum!=null && sno!=null)
            entity=_saleACDao.queryBuilder().where(SaleACDao.Properties.Hdate.eq(hdate),SaleACDao.Properties.Salenum.eq(salenum),SaleACDao.Properties.Sno.eq(sno)).unique();

        return entity;
    }


    /**
     * Every item of one business day across all sales. A null hdate gives null.
     */
    public List<SaleItem> getSaleItemListByHDate(String hdate){
        List<SaleItem> list= null;

        if(hdate!=null)
            list= _saleItemDao.queryBuilder().where(SaleItemDao.Properties.Hdate.eq(hdate)).list();

        return list;
    }


    // SaleAC
    public SaleAC getNewSaleAC(String hdate, String salenum, String posCode)throws Exception{
        // The next payment sno is the count of payments already stored for the sale, so 0 for the
        // first and 2 when two exist. Payments built but not inserted are not counted, so each new
        // payment must be inserted before the next is requested, as the loop in
        // insertNewSaleACForVoid does.
        SaleAC ac=null;
        int sno=0;
        List<SaleAC> entityList;

        if(hdate!=null && salenum!=null) {
            entityList = _saleACDao.queryBuilder().where(SaleACDao.Properties.Hdate.eq(hdate),SaleACDao.Properties.Salenum.eq(salenum)).list();
            if(entityList!=null && entityList.size()>0)
                sno=entityList.size();


            ac=new SaleAC();
            ac.setHdate(hdate);
            ac.setSalenum(salenum);
            ac.setPosCode(posCode);
            ac.setSno(sno);
            // The cash-drawer section comes from the terminal-wide DefaultActivity setting, not
            // from the sale.
            ac.setCashdrawSection(DefaultActivity.CASHDRAW_SECTION);
            ac.createId();
        }

        return ac;
    }


    /**
     * The detail, sign and add-point factories take the parent payment's keys and sno and always
     * return an entity. The Integer overload of getNewSaleACDetail instead returns null for null
     * arguments.
     */
    public SaleACDetail getNewSaleACDetail(String saleACHdate, String saleACSalenum, String saleACPosCode, int saleACSno) throws Exception {
        SaleACDetail entity=new SaleACDetail();
        entity.setHdate(saleACHdate);
        entity.setSalenum(saleACSalenum);
        entity.setPosCode(saleACPosCode);
        entity.setSno(saleACSno);

        entity.createId();

        return entity;
    }


    public SaleSign getNewSaleSign(String saleACHdate, String saleACSalenum, String saleACPosCode, int saleACSno) throws Exception {
        SaleSign entity=new SaleSign();
        entity.setHdate(saleACHdate);
        entity.setSalenum(saleACSalenum);
        entity.setPosCode(saleACPosCode);
        entity.setSno(saleACSno);

        entity.createId();

        return entity;
    }


    public SaleAddpoint getNewSaleAddpoint(String saleACHdate, String saleACSalenum, String saleACPosCode, int saleACSno) throws Exception {
        SaleAddpoint entity=new SaleAddpoint();
        entity.setHdate(saleACHdate);
        entity.setSalenum(saleACSalenum);
        entity.setPosCode(saleACPosCode);
        entity.setSno(saleACSno);

        entity.createId();

        return entity;
    }


    /**
     * Each insert and update helper from here down ignores a null entity and otherwise makes one
     * DAO call, opening no transaction itself.
     */
    public void insertSaleAC(SaleAC entity) throws Exception {
        if(entity!=null)
            _saleACDao.insert(entity);
    }

    public void insertSaleACDetail(SaleACDetail entity) throws Exception {
        if(entity!=null)
            _saleACDetailDao.insert(entity);
    }

    public void insertSaleAddpoint(SaleAddpoint entity) throws Exception {
        if(entity!=null)
            _saleAddpointDao.insert(entity);
    }

    public void updateSaleACDetail(SaleACDetail entity) throws Exception {
        if(entity!=null)
            _saleACDetailDao.update(entity);
    }


    public void updateSaleAddpoint(SaleAddpoint entity) throws Exception {
        if(entity!=null)
            _saleAddpointDao.update(entity);
    }

    public void insertSaleTip(SaleTip entity) throws Exception {
        if(entity!=null)
            _saleTipDao.insert(entity);
    }


    public void insertSaleSign(SaleSign entity) throws Exception {
        if(entity!=null)
            _saleSignDao.insert(entity);
    }

    public void insertSaleFlexGift(SaleFlexgift entity) throws Exception {
        if(entity!=null)
            _saleFlexGiftDao.insert(entity);
    }

    public void insertSalePackageCoupon(SalePackageCoupon entity) throws Exception {
        if(entity!=null)
            _salePackageCouponDao.insert(entity);
    }


    public void insertSaleModifier(SaleModifier entity)throws Exception {
        if(entity!=null)
            _saleModifierDao.insert(entity);
    }


    public void insertSaleItemCommission(SaleItemCommission entity) throws Exception {
        if(entity!=null)
            _saleItemCommissionDao.insert(entity);
    }


    public void insertSaleItemPackage(SaleItemPackage entity) throws Exception {
        if(entity!=null)
            _saleItemPackageDao.insert(entity);
    }


    public void insertSaleCharge(SaleCharge entity) throws Exception {
        if(entity!=null)
            _saleChargeDao.insert(entity);
    }


    public void insertSaleDiscount(SaleDiscount entity) throws Exception {
        if(entity!=null)
            _saleDiscountDao.insert(entity);
    }

    public void updateSaleAC(SaleAC entity)throws Exception {
        if(entity!=null)
            _saleACDao.update(entity);
    }


    /**
     * In one transaction, flips the sign of each payment of saleH in place and saves it, so
     * calling it twice restores the original amounts. A payment with a null payamt fails on
     * unboxing and rolls back the whole batch.
     */
    public void updateSaleACForVoid(final SaleH saleH) throws Exception {
        daoSession.callInTx(new Callable<String>() {
            @Override
            public String call() throws Exception {
                saleH.refresh();
                List<SaleAC> entityList=saleH.getSaleACs();
                for(SaleAC entity : entityList){

                    entity.setPayamt( entity.getPayamt() * (-1 ) );
                    updateSaleAC(entity);
                }
                return null;
            }
        });


    }

    /** 복제에서 제외되는 필드
     * Hdate(Pk),Salenum(Pk),CancelSno(FK),CancelEmp(FK)
     * modDate
     * regDate
     * */
    public void copySaleACEntityForVoid(SaleAC source, SaleAC target)throws Exception{
        // Copies a payment for a void. String fields default to "" and inmm to 0 when missing,
        // settleEnd defaults to false, and payamt is negated: 40 becomes -40, -5 becomes 5 and
        // null becomes 0. The source sno overwrites the target's, so callers that need the freshly
        // allocated sno set it again afterwards.
        if(source!=null && target!=null){
            target.setSno(source.getSno());
            target.setAppDate(source.getAppDate() != null ? source.getAppDate() : "");
            target.setAppNum(source.getAppNum() != null ? source.getAppNum() : "");
            target.setAppType(source.getAppType() != null ? source.getAppType() : "");
            target.setCardCompanyName(source.getCardCompanyName() != null ? source.getCardCompanyName() : "");
            target.setCardCompanyNo(source.getCardCompanyNo() != null ? source.getCardCompanyNo() : "");
            target.setCardCompanySection(source.getCardCompanySection() != null ? source.getCardCompanySection() : "");


            target.setCardname(source.getCardname() != null ? source.getCardname() : "");
            target.setCardswip(source.getCardswip() != null ? source.getCardswip() : "");
            target.setCashdrawSection(source.getCashdrawSection() != null ? source.getCashdrawSection() : "");
            target.setExpdate( source.getExpdate() != null ? source.getExpdate() : "" );
            target.setInmm( source.getInmm() != null ? source.getInmm() : 0 );
            target.setIdstr( source.getIdstr() != null ? source.getIdstr() : "" );
            target.setIdtype( source.getIdtype() != null ? source.getIdtype() : "" );
            target.setPayamt(source.getPayamt() != null ? source.getPayamt() * (-1) : 0);
            target.setPaymentSection(source.getPaymentSection() != null ? source.getPaymentSection() : "");


            target.setPosCode(source.getPosCode() != null ? source.getPosCode() : "");
            target.setSettleEnd( source.getSettleEnd() != null ? source.getSettleEnd() : false );
        }
    }


    /**
     * Mirrors each payment of oldSaleH onto newSaleH in one transaction and stamps each original
     * with the cancelling employee and a cancelSno. Detail, add-point, tip and signature objects
     * are re-keyed to the new header and inserted again. If a house-account log is linked to the
     * original header's id, an opposite entry is written for the new header's customer and linked
     * to the new header id. A null oldSaleH or empCode does nothing.
     */
    public void insertNewSaleACForVoid(SaleH oldSaleH, SaleH newSaleH, String empCode) throws Exception{
        if(oldSaleH!=null && empCode!=null){
            final List<SaleAC> oldSaleACList=getSaleACList(oldSaleH.getHdate(), oldSaleH.getSalenum());
            if(oldSaleACList!=null){
                daoSession.callInTx(new Callable<String>() {
                    @Override
                    public String call() throws Exception {
                        SaleAC newSaleAC;

                        for(SaleAC oldSaleAC : oldSaleACList){
                            // createId runs inside getNewSaleAC, before the copy below replaces
                            // sno with the old payment's sno. The cancelSno set next therefore
                            // equals the old payment's own sno.
                            newSaleAC=getNewSaleAC(newSaleH.getHdate(), newSaleH.getSalenum(), newSaleH.getPosCode());
                            newSaleAC.setModDate(new Date());
                            copySaleACEntityForVoid(oldSaleAC, newSaleAC);

                            oldSaleAC.setCancelEmp(empCode);
                            oldSaleAC.setCancelSno(newSaleAC.getSno());
                            oldSaleAC.setSd(DB_SD_FLAG_NOT_UPLOAD);

                            // SaleACDetail
                            if(oldSaleAC.getSaleACDetailInfo()!=null){
                                // The child rows take newSaleAC's sno, which after the copy is the
                                // old payment's sno, so they line up with what updateVoidSaleAC
                                // looks up later.
                                SaleACDetail entityDetail=oldSaleAC.getSaleACDetailInfo();
                                entityDetail.setHdate(newSaleH.getHdate());
                                entityDetail.setSalenum(newSaleH.getSalenum());
                                entityDetail.setPosCode(newSaleH.getPosCode());
                                entityDetail.setSno(newSaleAC.getSno());
                                entityDetail.setSd(DB_SD_FLAG_NOT_UPLOAD);
                                entityDetail.createId();
                                insertSaleACDetail(entityDetail);
                            }
                            // SaleAddpoint
                            if(oldSaleAC.getSaleAddpointInfo()!=null){
                                SaleAddpoint entityPoint=oldSaleAC.getSaleAddpointInfo();
                                entityPoint.setHdate(newSaleH.getHdate());
                                entityPoint.setSalenum(newSaleH.getSalenum());
                                entityPoint.setPosCode(newSaleH.getPosCode());
                                entityPoint.setSno(newSaleAC.getSno());
                                entityPoint.setSd(DB_SD_FLAG_NOT_UPLOAD);
                                entityPoint.createId();
                                insertSaleAddpoint(entityPoint);
                            }

                            // saleTip이 Null이 아닐때에만.........
                            if(oldSaleAC.getSaleTip()!=null){
                                SaleTip saleTip=oldSaleAC.getSaleTip();
                                saleTip.setHdate(newSaleH.getHdate());
                                saleTip.setSalenum(newSaleH.getSalenum());
                                saleTip.setPosCode(newSaleH.getPosCode());
                                // A tip of 3.0 becomes -3.0. A null, zero or negative tip becomes
                                // 0.
                                saleTip.setPayamt( saleTip.getPayamt() != null && saleTip.getPayamt() > 0 ? (-1) * saleTip.getPayamt() : 0 );
                                saleTip.setSno(newSaleAC.getSno());
                                saleTip.setSd(DB_SD_FLAG_NOT_UPLOAD);
                                saleTip.createId();
                                insertSaleTip(saleTip);
                            }

                            // SaleSign
                            if(oldSaleAC.getSaleSignInfo()!=null){
                                SaleSign saleSign=oldSaleAC.getSaleSignInfo();
                                saleSign.setHdate(newSaleH.getHdate());
                                saleSign.setSalenum(newSaleH.getSalenum());
                                saleSign.setPosCode(newSaleH.getPosCode());
                                saleSign.setSno(newSaleAC.getSno());
                                saleSign.setSd(DB_SD_FLAG_NOT_UPLOAD);
                                saleSign.createId();
                                insertSaleSign(saleSign);
                            }

                            // The original is updated and the mirror inserted only after all of
                            // its children, all in the same transaction, so a failure in any child
                            // leaves none of them written.
                            updateSaleAC(oldSaleAC);
                            insertSaleAC(newSaleAC);
                        }

                        /**
                         * 환불시 house account는 별도의 cancel 처리를 하지 않지만 내부적으로 삭제 처리를 진행하기 위해 삭제된 history를 insert 한다.
                         */
                        CustomerHouseaccountLog houseaccountLog =  _customerBL.getCustomerHouseaccountLogBySaleLink( oldSaleH.get_id() );
                        if ( houseaccountLog != null ) {
                            CustomerHouseaccountLog entity =  _customerBL.getNewHouseaccountEntity( newSaleH.getCustomerCode() );
                            if ( entity != null ) {
                                // Opposite sign of the logged amount: 50 becomes -50 and -50
                                // becomes 50.
                                entity.setHouseamt( houseaccountLog.getHouseamt() * (-1) );
                                entity.setSaleLink( newSaleH.get_id() );
                                _customerBL.insertCustomerHouseaccountLog( entity );
                            }
                        }



                        return null;
                    }
                });
            }
        }
    }


    /**
     * Returns the header's cached payment relation rather than querying, and null for a null
     * header.
     */
    public List<SaleAC> getSaleACList(SaleH saleH)throws Exception{
        List<SaleAC> list=null;

        if(saleH!=null)
            list=saleH.getSaleACs();

        return list;
    }


    /**
     * Active payments of one sale, minus any whose sno is named as cancelSno by a cancelled
     * payment of the same sale. With active snos 0 and 1 and a cancelled payment whose cancelSno
     * is 1, only sno 0 is returned.
     */
    public List<SaleAC> getSaleACListWithoutCanceled(String hdate,String salenum) throws Exception{
        List<SaleAC> saleACList;
        List<SaleAC> canceledList;

        saleACList = _saleACDao.queryBuilder().where( SaleACDao.Properties.Hdate.eq(hdate), SaleACDao.Properties.Salenum.eq(salenum), SaleACDao.Properties.CancelSno.isNull() ).list();
        canceledList = _saleACDao.queryBuilder().where( SaleACDao.Properties.Hdate.eq(hdate), SaleACDao.Properties.Salenum.eq(salenum), SaleACDao.Properties.CancelSno.isNotNull() ).list();

        if ( canceledList != null && canceledList.size() > 0 ) {
            for ( int i = 0; i < canceledList.size(); i++ ) {
                SaleAC canceledSaleAC = canceledList.get(i);
                Integer sno = canceledSaleAC.getCancelSno();
                for ( int j = 0; j < saleACList.size(); j++ ) {
                    SaleAC saleAC = saleACList.get(j);
                    if ( saleAC.getSno() == sno ) {
                        saleACList.remove(j);
                        // Stepping j back after a removal makes the element that shifted into slot
                        // j get checked as well.
                        j -= 1;
                    }
                }
            }

            return saleACList;
        } else {
            return saleACList;
        }
    }


    /**
     * Payments of one sale that carry a cancelSno, meaning originals that were voided.
     */
    public List<SaleAC> getSaleACListCanceled( String hdate , String salenum ) throws Exception {

        return _saleACDao.queryBuilder().where( SaleACDao.Properties.Hdate.eq(hdate), SaleACDao.Properties.Salenum.eq(salenum), SaleACDao.Properties.CancelSno.isNotNull() ).list();
    }


    /**
     * Payments on every date that are neither cancelled nor settled (settleEnd null), less any
     * whose hdate, salenum and sno match another payment's cancelSno. A payment whose settleEnd is
     * explicitly false is not picked up by the first query.
     */
    public List<SaleAC> getSaleACListForSettlement() throws Exception {
        List<SaleAC> result = new ArrayList<SaleAC>();
        List<SaleAC> canceledSaleACList;

        result = _saleACDao.queryBuilder().where( SaleACDao.Properties.CancelSno.isNull(), SaleACDao.Properties.SettleEnd.isNull() ).list();
        canceledSaleACList = _saleACDao.queryBuilder().where( SaleACDao.Properties.CancelSno.isNotNull()).list();

        int size = result.size();

        // Walking from the end lets remove(i) run without shifting the positions still to be
        // visited. The break stops at the first matching cancellation.
        for ( int i = size - 1; i >= 0; i-- ) {
            for ( SaleAC cancelAC : canceledSaleACList ) {
                if ( result.get(i).getHdate().equals(cancelAC.getHdate())
                     &&  result.get(i).getSalenum().equals(cancelAC.getSalenum())
                     &&  result.get(i).getSno() == (int) cancelAC.getCancelSno()) {
                    result.remove(i);
                    break;
                }
            }
        }

        return result;
    }

    /**
     * Selects the headers of one order employee with the given staff-bank flag, "1" or "0", that
     * have at least one payment not marked settled. It then returns every payment of those
     * headers, settled or not and cancelled or not.
     */
    public List<SaleAC> getSaleACListForSettlement( boolean isStaffBankAc , Emp emp , boolean isCardSettlement ) throws Exception {
        List<SaleAC> result = new ArrayList<SaleAC>();
        List<SaleAC> canceledSaleACList = new ArrayList<SaleAC>();

        // Headers and payments are matched on the concatenated text of hdate, salenum and POS
        // code. IFNULL counts a null settleEnd as 0, so such payments count as unsettled.
        String where = "WHERE STAFF_BANK_FLAG = ? and ORDER_EMP = ? and HDATE||SALENUM||POS_CODE IN ( SELECT HDATE||SALENUM||POS_CODE FROM SALE_AC B WHERE IFNULL(B.SETTLE_END, 0) != 1 );";
        String staffBankFlag;

        if ( isStaffBankAc ) {
            staffBankFlag = "1";
        } else {
            staffBankFlag = "0";
        }

        List<SaleH> resultSaleH =  _saleHDao.queryRaw( where, staffBankFlag, emp.getEmpCode() );

        for ( SaleH saleH : resultSaleH ) {
            result.addAll( saleH.getSaleACs() );
        }

        return result;
    }


    /**
     * getSaleACList
     * Return {@code SaleACList}
     * Description 매출 결제 내역을 가져온다. <br>
     * 세로운 세션에서 가져오기위해서 DB에서 읽어온다.<br>
     *
     * @param  hdate 영업일
     * @param  salenum heast no
     *
     */
    public List<SaleAC> getSaleACList(String hdate,String salenum)throws Exception{
        // A null hdate or salenum gives null rather than an empty list, which makes
        // insertNewSaleACForVoid skip its transaction.
        List<SaleAC> list=null;

        if(hdate!=null && salenum!=null)
            list=_saleACDao.queryBuilder().where(SaleACDao.Properties.Hdate.eq(hdate),SaleACDao.Properties.Salenum.eq(salenum)).list();

        return list;
    }

    public List<SaleAC> getSaleACListByPaymentSection( String paymentSection ) throws Exception {
        // Only payments of the current BasBL business day with a strictly positive amount are
        // returned, so negated void mirrors and zero rows are left out.
        String hdate = _basBL.getHDATE();
        return _saleACDao.queryBuilder().where(SaleACDao.Properties.PaymentSection.eq(paymentSection), SaleACDao.Properties.Hdate.eq( hdate ), SaleACDao.Properties.Payamt.isNotNull(), SaleACDao.Properties.Payamt.gt(0)).list();
    }

    // SaleACDetail
    public SaleACDetail getNewSaleACDetail(String hdate, String salenum, String posCode, Integer sno)throws Exception{
        // Returns null when hdate, salenum or sno is null. A null posCode is accepted.
        SaleACDetail detail=null;

        if(hdate!=null && salenum!=null && sno!=null){
            detail=new SaleACDetail();
            detail.setHdate(hdate);
            detail.setSalenum(salenum);
            detail.setPosCode(posCode);
            detail.setSno(sno);
            detail.createId();
        }

        return detail;
    }


    // SaleCharge
    public SaleCharge getNewSaleCharge(String hdate, String salenum, String posCode)throws Exception{
        // Charge and discount rows carry only the sale key, with no sno, when createId runs. A
        // null hdate or salenum gives null.
        SaleCharge charge=null;

        if(hdate!=null && salenum!=null){
            charge=new SaleCharge();
            charge.setHdate(hdate);
            charge.setSalenum(salenum);
            charge.setPosCode(posCode);
            charge.createId();
        }
        return charge;
    }


    // SaleDiscount
    public SaleDiscount getNewSaleDiscount(String hdate, String salenum, String posCode)throws Exception{
        SaleDiscount discount=null;

        if(hdate!=null && salenum!=null){
            discount=new SaleDiscount();
            discount.setHdate(hdate);
            discount.setSalenum(salenum);
            discount.setPosCode(posCode);
            discount.createId();
        }
        return discount;
    }


    // saleModifier (pk=> hdate, salenum, posCode, sno, setitemsno, tno)
    public SaleModifier getNewSaleModifier(String hdate, String salenum, String posCode, Integer sno, Integer setitemsno, Integer tno)throws Exception{
        // sno, setitemsno and tno must all be non-null or null is returned. A null posCode is
        // still accepted.
        SaleModifier modifier=null;

        if(hdate!=null && salenum!=null && sno!=null && setitemsno!=null && tno!=null){
            modifier=new SaleModifier();
            modifier.setHdate(hdate);
            modifier.setSalenum(salenum);
            modifier.setPosCode(posCode);
            modifier.setSno(sno);
            modifier.setSetitemSno(setitemsno);
            modifier.setTno(tno);

            modifier.createId();
        }
        return modifier;
    }


    // saleItemCommission (pk=> hdate, salenum, posCode, sno, setitemsno, seq)
    public SaleItemCommission getNewSaleItemCommission(String hdate, String salenum, String posCode, Integer sno, Integer setitemsno, Integer seq)throws Exception{
        // Same rule as the modifier factory, with seq as the last key part; the same sale item can
        // have several commission rows that differ only in seq.
        SaleItemCommission commission=null;

        if(hdate!=null && salenum!=null && sno!=null && setitemsno!=null && seq!=null ){
            commission=new SaleItemCommission();
            commission.setHdate(hdate);
            commission.setSalenum(salenum);
            commission.setPosCode(posCode);
            commission.setSno(sno);
            commission.setSetitemSno(setitemsno);
            commission.setSeq(seq);

            commission.createId();
        }
        return commission;
    }


    // Saleitem pk={hdate, salenum,posCode, sno, setItemSno)
    public SaleItemPackage getNewSaleItemPackage(String hdate, String salenum,String posCode, Integer sno, Integer setitemsno)throws Exception{
        // Package, flex gift and package coupon rows share the item's key of sno and setitemSno.
        // Any null among hdate, salenum, sno and setitemsno gives null.
        SaleItemPackage sip=null;

        if(hdate!=null && salenum!=null && sno!=null && setitemsno!=null ){
            sip=new SaleItemPackage();
            sip.setHdate(hdate);
            sip.setSalenum(salenum);
            sip.setPosCode(posCode);
            sip.setSno(sno);
            sip.setSetitemSno(setitemsno);
            sip.createId();
        }
        return sip;
    }


    // Saleitem pk={hdate, salenum,posCode, sno, setItemSno)
    public SaleFlexgift getNewSaleFlexgift(String hdate, String salenum,String posCode, Integer sno, Integer setitemsno)throws Exception{
        SaleFlexgift flexgift=null;

        if(hdate!=null && salenum!=null && sno!=null && setitemsno!=null ){
            flexgift=new SaleFlexgift();
            flexgift.setHdate(hdate);
            flexgift.setSalenum(salenum);
            flexgift.setPosCode(posCode);
            flexgift.setSno(sno);
            flexgift.setSetitemSno(setitemsno);
            flexgift.createId();
        }
        return flexgift;
    }


    // Saleitem pk={hdate, salenum,posCode, sno, setItemSno)
    public SalePackageCoupon getNewSalePackageCoupon(String hdate, String salenum, String posCode, Integer sno, Integer setitemsno)throws Exception{
        SalePackageCoupon coupon=null;

        if(hdate!=null && salenum!=null && sno!=null && setitemsno!=null ){
            coupon=new SalePackageCoupon();
            coupon.setHdate(hdate);
            coupon.setSalenum(salenum);
            coupon.setPosCode(posCode);
            coupon.setSno(sno);
            coupon.setSetitemSno(setitemsno);

            coupon.createId();
        }
        return coupon;
    }


    /**
     * Wraps a header with both its item and payment lists loaded. A null header gives null.
     */
    public SaleCheck getSaleCheckBySaleH( SaleH saleH ) throws Exception {
        SaleCheck saleCheck = null;
        if ( saleH != null ) {
            saleCheck = new SaleCheck( saleH );
            saleCheck.setCurrentSaleItemList();
            saleCheck.setCurrentSaleACList();
        }
        return saleCheck;
    }


    /**
     * Builds an unsaved one-item sale for a catalogue item at a given amount and wraps it in a
     * SaleCheck with one payment added. Header and item get empty hdate, zero taxes and discounts,
     * cancel type "R" and sd "0". Both use sno 0 for the item. A null itemCode gives null. If
     * getItemByCode returns null, item.getName0() throws a NullPointerException.
     */
    public SaleCheck getSaleCheckByItemCodeAndAmount( String itemCode , Double amount ) throws Exception {
        SaleCheck saleCheck = null;

        if ( itemCode != null ) {
            SaleH saleH = new SaleH();
            saleH.setTabCode( null );
            saleH.setCustomercnt(1);
            saleH.setOrderEmp(DefaultActivity.EMP_CODE);
            saleH.setServingEmp(DefaultActivity.EMP_CODE);
            saleH.setPosCode(DefaultActivity.POS_CODE);
            Item item = _itemBL.getItemByCode(itemCode);
            SaleItem saleItem = new SaleItem();


            String itemName = item.getName0();
            saleItem.setHdate( "" );
            saleItem.setSalenum( "" );
            saleItem.setItemName(itemName);
            saleItem.setOpenItemName( item.getOpenPriceItemName() );
            saleItem.setItemCode( item.getItemCode() );
            saleItem.setQty( 1D );
            saleItem.setPrice( amount );
            saleItem.setSprice( amount );
            saleItem.setAmt( amount );
            saleItem.setTax0( 0D );
            saleItem.setTax1( 0D );
            saleItem.setTax2( 0D );
            saleItem.setDiscountAmt( 0D );
            saleItem.setSno(0);
            saleItem.setSetitemSno(0);
            saleItem.setSetItemAddPrice(0D);
            saleItem.setModifierAddPrice(0D);
            saleItem.setPosCode( DefaultActivity.POS_CODE );

            // Attaches the never-inserted entity to the session so its lazy relation getters can
            // still query through it.
            saleItem.__setDaoSession( daoSession );

            ArrayList<SaleItem> itemList = new ArrayList<SaleItem>();
            itemList.add(saleItem);

            saleH.setHdate( "" );
            saleH.setSalenum( "1" );

            saleH.setSaleItems(itemList);

            saleH.setSprice(amount);
            saleH.setAmt(amount);

            saleH.setTax0(0D);
            saleH.setTax1(0D);
            saleH.setTax2(0D);
            saleH.setDiscountTamt(0D);
            saleH.setTamt(0D);
            saleH.setCancelType("R");
            saleH.setSd( SaleBL.DB_SD_FLAG_NOT_UPLOAD );
            saleH.setRegDate(new Date());

            saleH.__setDaoSession( daoSession );

            Emp servingEmp = _employeeBL.getEmpByEmpCode( DefaultActivity.EMP_CODE );

            // The serving employee entity is set directly, so the SaleCheck can read it without
            // the header having been inserted.
            saleH.setServingEmpInfo(servingEmp);

            saleCheck = new SaleCheck();
            saleCheck.setSaleH( saleH );
            saleCheck.setCurrentSaleItemList(itemList);
            saleCheck.addNewSaleAC(null);

            saleCheck.setBusiSection( "BS102" );
        }

        return saleCheck;
    }

    /**
     * Voids a sale in one transaction. The original gets cancel type "V" and is linked to a newly
     * allocated header that holds its negated copy. Items and payments are mirrored, charges and
     * discounts are re-keyed and negated onto the new header, and the new header is logged in the
     * cash-drawer log. Finally the original is flagged for upload. Returns the new header, which
     * is built before the transaction opens.
     */
    public SaleH doVoid(SaleH oldSaleH) throws Exception {
        final SaleH newSaleH=getNewSaleH();
        daoSession.callInTx(new Callable<String>() {
            @Override
            public String call() throws Exception {
                // step1. saleH를 cancel처리 한다.
                oldSaleH.setCancelLink(newSaleH.getHdate() + newSaleH.getSalenum());
                oldSaleH.setCancelType("V");
                updateSaleH(oldSaleH);

                // step2. new salesh를 만든다. 읽어온 old->duplicate(relationship은 제외) , 수정
                copySaleHEntityForVoid(oldSaleH, newSaleH);
                insertSaleH(newSaleH);

                // step3. old sale item들을 모두 읽어서 new sale item에 duplicate(relationship은 제외) , 수정
                insertNewSaleItemForVoid(oldSaleH,newSaleH, DefaultActivity.EMP_CODE);

                // step4. old sale ac들을 모두 읽어서 new sale ac에 duplicate(relationship은 제외) , 수정
                insertNewSaleACForVoid(oldSaleH, newSaleH, DefaultActivity.EMP_CODE);


                // step5. charge 읽어서 salecharge에 duplicate insert
                if(oldSaleH.getSaleCharges()!=null){
                    List<SaleCharge> chargeList=oldSaleH.getSaleCharges();
                    // The original charge objects are re-keyed in place and inserted again under
                    // new ids. Their old rows stay in the table, but the original's cached charge
                    // list now holds objects pointing at the void sale.
                    for(SaleCharge charge : chargeList){
                        charge.setHdate(newSaleH.getHdate());
                        charge.setSalenum(newSaleH.getSalenum());
                        charge.setPosCode(newSaleH.getPosCode());
                        // An amount is negated only when positive: 8 becomes -8, and a null, zero
                        // or negative value becomes 0.
                        charge.setAmt( charge.getAmt() != null && charge.getAmt() > 0 ? charge.getAmt() * (-1) : 0D );
                        charge.setTamt( charge.getTamt() != null && charge.getTamt() > 0 ? charge.getTamt() * (-1) : 0D );
                        charge.setTax0( charge.getTax0() != null && charge.getTax0() > 0 ? charge.getTax0() * (-1) : 0D );
                        charge.setTax1( charge.getTax1() != null && charge.getTax1() > 0 ? charge.getTax1() * (-1) : 0D );
                        charge.setTax2( charge.getTax2() != null && charge.getTax2() > 0 ? charge.getTax2() * (-1) : 0D );
                        charge.setSd(DB_SD_FLAG_NOT_UPLOAD);
                        charge.createId();
                        insertSaleCharge(charge);
                    }
                }

                // step6. discount 읽어서 saledis에 duplicate insert
                if(oldSaleH.getSaleDiscounts()!=null){
                    List<SaleDiscount> discountList=oldSaleH.getSaleDiscounts();
                    for(SaleDiscount discount : discountList){
                        discount.setHdate(newSaleH.getHdate());
                        discount.setSalenum(newSaleH.getSalenum());
                        discount.setPosCode(newSaleH.getPosCode());
                        // Discount amounts follow the same rule as charges: a positive value is
                        // negated and anything else becomes 0.
                        discount.setAmt( discount.getAmt() != null && discount.getAmt() > 0 ? discount.getAmt() * (-1) : 0D );
                        discount.setSd(DB_SD_FLAG_NOT_UPLOAD);
                        discount.createId();
                        insertSaleDiscount(discount);
                    }
                }

                // cashdraw log에 void saleH 기록을 추가한다.
                CashierBL.getInstance().addCashDrawLogBySaleH(newSaleH);

                // The cancel link was already saved by updateSaleH. This second write goes through
                // the entity itself and adds sd "0" so the original is uploaded again.
                oldSaleH.setSd(DB_SD_FLAG_NOT_UPLOAD);
                oldSaleH.update();
                return null;
            }
        });

        return newSaleH;

    }


    public void doVoidForDataPatch() throws Exception {
        // Rewrites every void header from its original. Amounts, items and payments are copied
        // again onto the existing void rows, and charges and discounts are written again. Each
        // original header gets its own transaction.
        List<SaleH> oldSaleHList=getSaleHListVoided();

        // Only headers whose cancel link is set and whose cancel type is "V" in any letter case
        // are processed.
        if ( oldSaleHList != null ) {
            Log.d(TAG , "doVoidForDataPatch() Start !!! voidSaleHList size = " + oldSaleHList.size() );
            for( SaleH oldSaleH : oldSaleHList ) {
                if ( oldSaleH.getCancelLink() != null  && "V".equalsIgnoreCase( oldSaleH.getCancelType() ) ) {
                    String cancelLink = oldSaleH.getCancelLink();
                    // cancelLink = hdate(8자리) + salenum
                    String hdate = cancelLink.substring( 0 , 8 );
                    // Everything after the first eight characters is the sale number, so a link of
                    // eight date characters followed by 1004 gives hno "1004". A link shorter than
                    // eight characters makes substring throw, which ends the patch.
                    String hno = cancelLink.substring( 8 , cancelLink.length() );
                    // If no header has that date and number, voidSaleH is null and the first copy
                    // inside the transaction throws. That rolls back this header's work and
                    // propagates out of the loop.
                    final SaleH voidSaleH = getSaleH( hdate , hno );
                    Log.d(TAG , "doVoidForDataPatch() voidSaleH hdate = " + hdate + " / hno = " + hno );
                    daoSession.callInTx(new Callable<String>() {
                        @Override
                        public String call() throws Exception {
                            copySaleHEntityForVoid( oldSaleH, voidSaleH );
                            // copySaleHEntityForVoid leaves order employee and staff-bank flag
                            // untouched, so both are taken from the original here.
                            voidSaleH.setOrderEmp( oldSaleH.getOrderEmp() );
                            voidSaleH.setStaffBankFlag( oldSaleH.getStaffBankFlag() );
                            voidSaleH.setSd(DB_SD_FLAG_NOT_UPLOAD);
                            updateSaleH(voidSaleH);
                            updateVoidSaleItem( oldSaleH , voidSaleH );

                            updateVoidSaleAC( oldSaleH , voidSaleH );

                            if(oldSaleH.getSaleCharges()!=null){
                                List<SaleCharge> chargeList=oldSaleH.getSaleCharges();
                                for(SaleCharge charge : chargeList){
                                    charge.setHdate(voidSaleH.getHdate());
                                    charge.setSalenum(voidSaleH.getSalenum());
                                    charge.setPosCode(voidSaleH.getPosCode());
                                    charge.setAmt( charge.getAmt() != null && charge.getAmt() > 0 ? charge.getAmt() * (-1) : 0D );
                                    charge.setTamt( charge.getTamt() != null && charge.getTamt() > 0 ? charge.getTamt() * (-1) : 0D );
                                    charge.setTax0( charge.getTax0() != null && charge.getTax0() > 0 ? charge.getTax0() * (-1) : 0D );
                                    charge.setTax1( charge.getTax1() != null && charge.getTax1() > 0 ? charge.getTax1() * (-1) : 0D );
                                    charge.setTax2( charge.getTax2() != null && charge.getTax2() > 0 ? charge.getTax2() * (-1) : 0D );
                                    charge.setSd(DB_SD_FLAG_NOT_UPLOAD);
                                    charge.createId();
                                    // insertOrReplace overwrites a row with the same key instead
                                    // of failing, so a patch run can write rows that already exist
                                    // for the void header.
                                    _saleChargeDao.insertOrReplace(charge);
                                }
                            }

                            if(oldSaleH.getSaleDiscounts()!=null){
                                List<SaleDiscount> discountList=oldSaleH.getSaleDiscounts();
                                for(SaleDiscount discount : discountList){
                                    discount.setHdate(voidSaleH.getHdate());
                                    discount.setSalenum(voidSaleH.getSalenum());
                                    discount.setPosCode(voidSaleH.getPosCode());
                                    discount.setAmt( discount.getAmt() != null && discount.getAmt() > 0 ? discount.getAmt() * (-1) : 0D );
                                    discount.setSd(DB_SD_FLAG_NOT_UPLOAD);
                                    discount.createId();
                                    _saleDiscountDao.insertOrReplace(discount);
                                }
                            }
                            return null;
                        }
                    });
                }
            }
            Log.d(TAG , "doVoidForDataPatch() finished !!!!!!!!!!!!!!!!!!!!!!");
        }
    }


    /**
     * Re-copies each original item onto the mirror found through the original's cancelSno and
     * setitemSno. It then re-inserts the original's flex gift, modifiers, commissions and package
     * under the mirror header, all in one transaction. A null newSaleH does nothing.
     */
    public void updateVoidSaleItem(SaleH oldSaleH, SaleH newSaleH) throws Exception {
        if ( newSaleH != null ) {
            final List<SaleItem> oldSaleItemList=getSaleItemList(oldSaleH.getHdate(), oldSaleH.getSalenum());

            if(oldSaleItemList!=null){
                daoSession.callInTx(new Callable<String>() {
                    @Override
                    public String call() throws Exception {
                        SaleModifier saleModifier;
                        SaleItemCommission commission;
                        SaleItemPackage itempackage;

                        for(SaleItem oldSaleItem : oldSaleItemList){
                            // insertNewSaleItemForVoid set cancelSno to the item's own sno, and
                            // the mirror kept that sno, so this key finds the mirror row.
                            final SaleItem voidSaleItem=getVoidSaleItem(newSaleH.getHdate(), newSaleH.getSalenum(), oldSaleItem.getCancelSno(), oldSaleItem.getSetitemSno());                             /* copy */
                            copySaleItemEntityForVoid(oldSaleItem, voidSaleItem);


                            // SaleFlexgift
                            if( oldSaleItem.getSaleFlexgiftInfo() != null) {
                                SaleFlexgift saleFlex = oldSaleItem.getSaleFlexgiftInfo();
                                saleFlex.setHdate(newSaleH.getHdate());
                                saleFlex.setSalenum(newSaleH.getSalenum());
                                saleFlex.setPosCode(newSaleH.getPosCode());
                                saleFlex.createId();
                                insertSaleFlexGift(saleFlex);
                            }


                            //SaleModifier
                            if(oldSaleItem.getSaleModifiers()!=null){
                                List<SaleModifier> modList=oldSaleItem.getSaleModifiers();
                                for(SaleModifier saleModifier2 : modList){
                                    saleModifier = saleModifier2;
                                    saleModifier.setHdate(newSaleH.getHdate());
                                    saleModifier.setSalenum(newSaleH.getSalenum());
                                    saleModifier.setPosCode(newSaleH.getPosCode());
                                    saleModifier.setAddPrice( changeNegative( saleModifier.getAddPrice() ) );
                                    saleModifier.setSd(DB_SD_FLAG_NOT_UPLOAD);
                                    saleModifier.createId();
                                    insertSaleModifier(saleModifier);
                                }
                            }
                            // SaleItemCommission
                            if(oldSaleItem.getSaleItemCommissions()!=null){
                                List<SaleItemCommission> commiList=oldSaleItem.getSaleItemCommissions();
                                for(SaleItemCommission commission2 : commiList){
                                    commission=commission2;
                                    commission.setHdate(newSaleH.getHdate());
                                    commission.setSalenum(newSaleH.getSalenum());
                                    commission.setPosCode(newSaleH.getPosCode());
                                    commission.setSd(DB_SD_FLAG_NOT_UPLOAD);
                                    commission.createId();
                                    insertSaleItemCommission(commission);
                                }
                            }

                            // SaleItemPackage
                            if(oldSaleItem.getSaleItemPackageInfo()!=null){
                                itempackage=oldSaleItem.getSaleItemPackageInfo();
                                itempackage.setHdate(newSaleH.getHdate());
                                itempackage.setSalenum(newSaleH.getSalenum());
                                itempackage.setPosCode(newSaleH.getPosCode());
                                itempackage.setSd(DB_SD_FLAG_NOT_UPLOAD);
                                itempackage.createId();
                                insertSaleItemPackage(itempackage);
                            }

                            // The mirror is written with sd "0" after its children, so it is
                            // queued for upload again.
                            voidSaleItem.setSd(DB_SD_FLAG_NOT_UPLOAD);
                            updateSaleItem(voidSaleItem);

                            Log.d(TAG , "updateSaleItem(voidSaleItem) voidSaleItem = " + voidSaleItem.get_id() );
                        }

                        return null;
                    }
                });
            }
        }

    }

    /**
     * Re-copies each original payment onto the mirror found by the void header's hdate and salenum
     * plus the original's cancelSno, then re-inserts the original's tip under the void header with
     * a negated amount. Runs in one transaction. A null oldSaleH does nothing.
     */
    public void updateVoidSaleAC( SaleH oldSaleH , SaleH voidSaleH ) throws Exception {
        if ( oldSaleH != null ) {
            final List<SaleAC> oldSaleACList=getSaleACList(oldSaleH.getHdate(), oldSaleH.getSalenum());

            if(oldSaleACList!=null){
                daoSession.callInTx(new Callable<String>() {
                    @Override
                    public String call() throws Exception {
                        for(SaleAC oldSaleAC : oldSaleACList){
                            final SaleAC voidSaleAC = getVoidSaleAC( voidSaleH.getHdate() , voidSaleH.getSalenum() , oldSaleAC.getCancelSno() );
                            copySaleACEntityForVoid(oldSaleAC, voidSaleAC);
                            // The copy just replaced sno with the original's sno, so it is set
                            // back to cancelSno, which keeps the mirror's key unchanged on update.
                            voidSaleAC.setSno( oldSaleAC.getCancelSno() );

                            // saleTip이 Null이 아닐때에만.........
                            if( oldSaleAC.getSaleTip() != null ){
                                SaleTip saleTip = oldSaleAC.getSaleTip();
                                saleTip.setHdate(voidSaleH.getHdate());
                                saleTip.setSalenum(voidSaleH.getSalenum());
                                saleTip.setPosCode(voidSaleH.getPosCode());
                                saleTip.setPayamt( saleTip.getPayamt() != null && saleTip.getPayamt() > 0 ? (-1) * saleTip.getPayamt() : 0 );
                                saleTip.setSno( voidSaleAC.getSno() );
                                saleTip.setSd(DB_SD_FLAG_NOT_UPLOAD);
                                saleTip.createId();
                                insertSaleTip(saleTip);
                            }

                            voidSaleAC.setSd(DB_SD_FLAG_NOT_UPLOAD);
                            updateSaleAC( voidSaleAC );

                            Log.d(TAG , "updateSaleAC(voidSaleAC) voidSaleAC = " + voidSaleAC.get_id() );

                        }
                        return null;
                    }
                });
            }
        }

    }

    /**
     * @param oldSaleH 기존 saleH
     * @param newSaleACList 환불 결제 목록
     */
    public void doRefund( final SaleH oldSaleH, List<SaleAC> newSaleACList ) throws Exception{
        // Refunds in one transaction. It first looks for a header whose _id equals the original's
        // cancelLink. If none is found, a refund header is created the same way as in doVoid, with
        // cancel type "R", a negated copy and mirrored items. Payments are not mirrored; the
        // caller's newSaleACList is stored on the refund header instead. Writes to the original
        // are skipped when it has no id.
        daoSession.callInTx(new Callable<String>() {
            @Override
            public String call() throws Exception {
                SaleH refundSaleH = findSaleHByCancelLink( oldSaleH.getCancelLink() );
                if(refundSaleH ==null) {
                    // step1. saleH를 cancel처리 한다.
                    refundSaleH = getNewSaleH();
                    if ( oldSaleH.get_id() != null ) {
                        oldSaleH.setCancelLink(refundSaleH.getHdate() + refundSaleH.getSalenum());
                        oldSaleH.setCancelType("R");
                        updateSaleH(oldSaleH);
                    }


                    // step2. new salesh를 만든다. 읽어온 old->duplicate(relationship은 제외) , 수정
                    copySaleHEntityForVoid(oldSaleH, refundSaleH);
                    // Same cash-bank lookup as getNewSaleH, repeated after the copy. The copy does
                    // not touch these two fields.
                    CashierBank cashierBank =  CashierBL.getInstance().getCashierIn(DefaultActivity.POS_CODE,DefaultActivity.EMP_CODE);

                    if ( cashierBank == null ) {
                        cashierBank =  CashierBL.getInstance().getCashierInList(DefaultActivity.POS_CODE).get(0);
                    }

                    refundSaleH.setOrderEmp( cashierBank.getEmpCode() );

                    boolean staffBankFlag;

                    if ( cashierBank.getCashierType().equals( CashierBL.CASHIER_TYPE_CASHIER ) ) {
                        staffBankFlag = false;
                    } else {
                        staffBankFlag = true;
                    }

                    refundSaleH.setStaffBankFlag( staffBankFlag );
                    insertSaleH(refundSaleH);

                    // step3. old sale item들을 모두 읽어서 new sale item에 duplicate(relationship은 제외) , 수정
                    insertNewSaleItemForVoid(oldSaleH, refundSaleH, DefaultActivity.EMP_CODE);
                    // Reloads the stored original after its items were stamped with cancel data by
                    // insertNewSaleItemForVoid.
                    if ( oldSaleH.get_id() != null ) {
                        oldSaleH.refresh();
                    }
                }

                // Each refund payment is re-keyed to the refund header and its id rebuilt, keeping
                // the sno the caller gave it. The detail keeps its own sno, while the add-point
                // and signature rows take the payment's sno.
                for ( SaleAC entity : newSaleACList ) {
                    entity.setHdate( refundSaleH.getHdate() );
                    entity.setSalenum( refundSaleH.getSalenum() );
                    entity.setPosCode( refundSaleH.getPosCode() );
                    entity.setModDate( new Date() );
                    entity.setModEmp( DefaultActivity.EMP_CODE );
                    entity.createId();

                    insertSaleAC( entity );

                    // SaleACDetail
                    if( entity.getSaleACDetailNonDB() !=null) {
                        SaleACDetail entityDetail = entity.getSaleACDetailNonDB();
                        entityDetail.setHdate(refundSaleH.getHdate());
                        entityDetail.setSalenum(refundSaleH.getSalenum());
                        entityDetail.setPosCode(refundSaleH.getPosCode());
                        entityDetail.createId();
                        insertSaleACDetail(entityDetail);
                    }

                    // SaleAddpoint
                    if(entity.getSaleAddpointNonDB()!=null){
                        SaleAddpoint entityPoint=entity.getSaleAddpointNonDB();
                        entityPoint.setHdate(refundSaleH.getHdate());
                        entityPoint.setSalenum(refundSaleH.getSalenum());
                        entityPoint.setPosCode(refundSaleH.getPosCode());
                        entityPoint.setSno( entity.getSno() );
                        entityPoint.setSd(DB_SD_FLAG_NOT_UPLOAD);
                        entityPoint.createId();
                        insertSaleAddpoint(entityPoint);
                    }

                    if( entity.getSaleSignNonDB() !=null){
                        SaleSign entitySign=entity.getSaleSignNonDB();
                        entitySign.setHdate(refundSaleH.getHdate());
                        entitySign.setSalenum(refundSaleH.getSalenum());
                        entitySign.setPosCode(refundSaleH.getPosCode());
                        entitySign.setSno( entity.getSno() );
                        entitySign.setSd(DB_SD_FLAG_NOT_UPLOAD);
                        entitySign.createId();
                        insertSaleSign(entitySign);
                    }
                }

                // cashdraw log에 refund saleH 기록을 추가한다.
                CashierBL.getInstance().addCashDrawLogBySaleH(refundSaleH);

                // Only a stored original is rewritten, with sd "0", so it goes out again with its
                // cancel fields.
                if ( oldSaleH.get_id() != null ) {
                    oldSaleH.setSd(DB_SD_FLAG_NOT_UPLOAD);
                    oldSaleH.update();
                }

                return null;
            }
        });



    }

    /**
     * Matches the given value exactly against the header's _id. A null value gives null without
     * querying.
     */
    public SaleH findSaleHByCancelLink(String saleHId) {
        return saleHId != null ? _saleHDao.queryBuilder().where(  SaleHDao.Properties._id.eq(saleHId) ).unique() : null;
    }

    /**
     * @param oldSaleAC 기존 saleAC
     */
    public void doRefundPaymentCancel( final SaleAC oldSaleAC , final String customerCode ) throws Exception{

        // In one transaction, adds to the same sale a copy of one payment with its amount negated.
        // For section "PY104" it writes a house-account log of the payment amount linked to the
        // payment id. For "PY105" it lowers the customer's points by the payment amount, so 120
        // points and a payment of 30 leave 90. customerCode is also stored as the new payment's
        // cancel employee.
        daoSession.callInTx(new Callable<String>() {

            @Override
            public String call() throws Exception {

                // Adds a payment on the same header that negates oldSaleAC. It keeps the next
                // free sno on that header, which its id was built from.
                if ( oldSaleAC != null ) {

                    SaleAC newSaleAC = getNewSaleAC( oldSaleAC.getHdate() , oldSaleAC.getSalenum() , oldSaleAC.getPosCode() );
                    final int newSno = newSaleAC.getSno();
                    copySaleACEntityForVoid( oldSaleAC , newSaleAC );
                    newSaleAC.setSno( newSno );
                    newSaleAC.setCancelEmp( customerCode );
                    insertSaleAC( newSaleAC );
                }

                if (oldSaleAC.getPaymentSection().equalsIgnoreCase("PY104")) {

                    CustomerHouseaccountLog entity = _customerBL.getNewHouseaccountEntity( customerCode );

                    if ( entity != null ) {
                        entity.setHouseamt( oldSaleAC.getPayamt() );
                        entity.setSaleLink( oldSaleAC.get_id() );
                        _customerBL.insertCustomerHouseaccountLog( entity );
                    }

                } else if (oldSaleAC.getPaymentSection().equalsIgnoreCase("PY105")) {

                    CustomerCrm entity = _customerBL.getCustomerCrmByCustomerCode(customerCode);

                    if ( entity != null ) {
                        Double customerPoint = entity.getPoint();
                        customerPoint = customerPoint - oldSaleAC.getPayamt();
                        entity.setPoint( customerPoint );
                        _customerBL.updateCustomerCrm(entity);
                    }
                }

                return null;
            }
        });
    }


    public boolean hasUnSettlementInAllACList() throws Exception {

        // True as soon as one unsettled payment with section "PY101" is found. An empty list gives
        // false.
        List<SaleAC> saleACList = getSaleACListForSettlement();
        boolean result = false;

        for ( SaleAC saleAC : saleACList ) {
            if ( "PY101".equals(saleAC.getPaymentSection()) && ( saleAC.getSettleEnd() == null || saleAC.getSettleEnd() != true ) ) {
                result = true;
                break;
            }
        }

        return result;
    }


    /**
     * Marks as settled every payment of the headers that getSaleACListForSettlement picks for this
     * bank's employee, with the staff-bank flag chosen from the bank's type. Each payment and its
     * header get sd "0". A null bank does nothing. No transaction is opened, so every row is
     * written on its own.
     */
    public void updateSettleEnd(CashierBank cashierInBank, boolean isCardSettlement ) throws Exception {
        List<SaleAC> saleACList = new ArrayList<>();

        if ( cashierInBank != null && !cashierInBank.getCashierType().equals(CashierBL.CASHIER_TYPE_CASHIER) ) {
            saleACList = getSaleACListForSettlement( true , cashierInBank.getEmp() , isCardSettlement );
        } else if ( cashierInBank != null && cashierInBank.getCashierType().equals(CashierBL.CASHIER_TYPE_CASHIER) ) {
            saleACList = getSaleACListForSettlement( false , cashierInBank.getEmp() , isCardSettlement );
        }

        for ( SaleAC saleAC : saleACList ) {
            saleAC.setSettleEnd(true);
            saleAC.setSd(DB_SD_FLAG_NOT_UPLOAD);
            saleAC.update();
            SaleH saleH =  getSaleH( saleAC.getHdate() , saleAC.getSalenum() );
            saleH.setSd(DB_SD_FLAG_NOT_UPLOAD);
            saleH.update();
        }
    }


    public void updateSettleEachSaleAC () throws Exception {
        List<SaleAC> saleACList = new ArrayList<>();
        // Covers payments dated on or before the latest date that already has a settled payment,
        // and whose own settleEnd is not 1. Under SQL comparison rules a null settleEnd fails the
        // <> 1 test. When no payment is settled yet, MAX gives NULL and nothing matches.
        String where = "WHERE HDATE <= ( SELECT MAX(B.HDATE) FROM SALE_AC B WHERE IFNULL(B.SETTLE_END, 0) == 1 ) and T.SETTLE_END <> 1;";
        saleACList = _saleACDao.queryRaw( where );

        if ( saleACList != null ) {
            for ( SaleAC saleAC : saleACList ) {
                saleAC.setSettleEnd(true);
                saleAC.setSd(DB_SD_FLAG_NOT_UPLOAD);
                saleAC.update();
                // The header is loaded and written once per payment, so a sale with three payments
                // has its header updated three times.
                SaleH saleH =  getSaleH( saleAC.getHdate() , saleAC.getSalenum() );
                saleH.setSd(DB_SD_FLAG_NOT_UPLOAD);
                saleH.update();
            }
        }
    }


    /**
     * Every original that doVoid has linked to a void header.
     */
    public List<SaleH> getSaleHListVoided() {
        return _saleHDao.queryBuilder().where(  SaleHDao.Properties.CancelLink.isNotNull(), SaleHDao.Properties.CancelType.eq("V") ).list();
    }

	 public List<SaleH> getSaleHListHDate(String hdate)
    {
        List<SaleH> list=null;
        // Like getSaleHList, but an empty string also gives null.
        if(hdate!=null&&hdate.length()>0) {
            list = _saleHDao.queryBuilder().where(SaleHDao.Properties.Hdate.eq(hdate)).list();
        }
        return list;
    }
	
	public List<SaleH> getSaleHListBetweenDate(Date openDate, Date closeDate)
    {
        List<SaleH> list=null;
        // RegDate must fall between the two dates, both ends included. A null bound gives null.
        if(openDate!=null && closeDate!=null) {
            list = _saleHDao.queryBuilder()
                    .where(SaleHDao.Properties.RegDate.between(openDate, closeDate)).list();
        }
        return list;
    }

    public List<SaleH> getEmpSaleHListBetweenDate(Date openDate, Date closeDate, String empCode)
    {
        List<SaleH> list=null;
        // Same range as getSaleHListBetweenDate, also limited to headers whose order employee is
        // empCode.
        if(openDate!=null && closeDate!=null) {
            list = _saleHDao.queryBuilder()
                    .where(SaleHDao.Properties.RegDate.between(openDate, closeDate), SaleHDao.Properties.OrderEmp.eq(empCode)).list();
        }
        return list;
    }
    
    public List<SaleAC> getSaleACListBetweenDate(Date openDate, Date closeDate){
        List<SaleAC> list = null;
        // Gathers the payments of every header registered in the range through each header's
        // relation, with one lazy load per header. Null bounds give null, and an empty range gives
        // an empty list.
        if(openDate!=null && closeDate!=null) {
            List<SaleH> saleHList = _saleHDao.queryBuilder()
                    .where(SaleHDao.Properties.RegDate.between(openDate, closeDate)).list();

            list = new ArrayList<>();
            for ( SaleH saleH : saleHList )
            {
                list.addAll(saleH.getSaleACs());
            }
        }
        return list;
    }

    public List<SaleAC> getEmpSaleACListBetweenDate(Date openDate, Date closeDate, String empCode)
    {
        List<SaleAC> list = null;
        // Same as getSaleACListBetweenDate, limited to headers whose order employee is empCode.
        if(openDate!=null && closeDate!=null) {
            List<SaleH> saleHList = _saleHDao.queryBuilder()
                    .where(SaleHDao.Properties.RegDate.between(openDate, closeDate), SaleHDao.Properties.OrderEmp.eq(empCode)).list();

            list = new ArrayList<>();
            for ( SaleH saleH : saleHList )
            {
                list.addAll(saleH.getSaleACs());
            }
        }
        return list;
    }
}
