/*
 * Turns an open order into a finished sale. OrderFinalize copies an order header and the rows that
 * hang off it into the matching sale tables: items with their modifiers, commissions, package,
 * gift and coupon rows, then charges, discounts, and payments with their detail, signature and
 * point rows. It then deletes the order rows, the order's lock and its kitchen memos. All of this
 * runs in one greenDAO transaction opened with callInTx, so an exception from any insert or delete
 * rolls back the whole move. New sale rows get their keys from SaleBL factory methods, so the
 * parent-child links survive the copy. The class is a lazily created singleton, and only the
 * overload taking a Context and DaoSession fills its DAO fields.
 */
package com.obvitro.upsalon.business.us;

import android.content.Context;
import android.util.Log;

import com.obvitro.upsalon.business.BaseBL;
import com.obvitro.upsalon.dao.CloudCustomerTemp;
import com.obvitro.upsalon.dao.DaoSession;
import com.obvitro.upsalon.dao.OrderAC;
import com.obvitro.upsalon.dao.OrderACDao;
import com.obvitro.upsalon.dao.OrderACDetail;
import com.obvitro.upsalon.dao.OrderACDetailDao;
import com.obvitro.upsalon.dao.OrderAddpoint;
import com.obvitro.upsalon.dao.OrderAddpointDao;
import com.obvitro.upsalon.dao.OrderCharge;
import com.obvitro.upsalon.dao.OrderChargeDao;
import com.obvitro.upsalon.dao.OrderDiscount;
import com.obvitro.upsalon.dao.OrderDiscountDao;
import com.obvitro.upsalon.dao.OrderFlexgift;
import com.obvitro.upsalon.dao.OrderFlexgiftDao;
import com.obvitro.upsalon.dao.OrderH;
import com.obvitro.upsalon.dao.OrderHDao;
import com.obvitro.upsalon.dao.OrderItem;
import com.obvitro.upsalon.dao.OrderItemCommission;
import com.obvitro.upsalon.dao.OrderItemCommissionDao;
import com.obvitro.upsalon.dao.OrderItemDao;
import com.obvitro.upsalon.dao.OrderItemPackage;
import com.obvitro.upsalon.dao.OrderItemPackageDao;
import com.obvitro.upsalon.dao.OrderKitchenmemo;
import com.obvitro.upsalon.dao.OrderKitchenmemoDao;
import com.obvitro.upsalon.dao.OrderLock;
import com.obvitro.upsalon.dao.OrderLockDao;
import com.obvitro.upsalon.dao.OrderModifier;
import com.obvitro.upsalon.dao.OrderModifierDao;
import com.obvitro.upsalon.dao.OrderPackageCoupon;
import com.obvitro.upsalon.dao.OrderSign;
import com.obvitro.upsalon.dao.OrderSignDao;
import com.obvitro.upsalon.dao.OrdercancelItemDao;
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
import com.obvitro.upsalon.dao.TabProc;
import com.obvitro.upsalon.dao.TabProcDao;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

import org.apache.commons.lang.StringUtils;

public class OrderFinalizerBL extends BaseBL {

    /**
     * Holds the one shared instance. It is volatile so the double-checked locking in both
     * getInstance overloads hands other threads a fully constructed object.
     */
    private static volatile OrderFinalizerBL singleton;

    /**
     * Log tag used by every progress message written in OrderFinalize.
     */
    private final String TAG = "OrderFinalizerBL";

    /**
     * Order-side DAOs. Order rows are read through these or through the order entities' getters,
     * and they are deleted once copied. Only the constructor that takes a Context and DaoSession
     * assigns them.
     */
    private OrderHDao _orderHDao;

    private OrderItemDao _orderItemDao;

    private OrderACDao _orderACDao;

    private OrderACDetailDao _orderACDetailDao;

    private OrderSignDao _orderSignDao;

    private OrderAddpointDao _orderAddpointDao;

    private OrdercancelItemDao _ordercancelItemDao;

    private OrderChargeDao _orderChargeDao;

    private OrderDiscountDao _orderDiscountDao;

    private OrderModifierDao _orderModifierDao;

    private OrderItemCommissionDao _orderItemCommissionDao;

    private OrderItemPackageDao _orderItemPackageDao;

    private OrderFlexgiftDao _orderFlexgiftDao;

    private OrderLockDao _orderLockDao;

    private OrderKitchenmemoDao _orderKitchenMemoDao;

    /**
     * Sale-side DAOs that receive the copied rows. Each insert through them mirrors one order row
     * read in OrderFinalize.
     */
    private SaleACDao _saleACDao;

    private SaleACDetailDao _saleACDetailDao;

    private SaleSignDao _saleSignDao;

    private SaleAddpointDao _saleAddpointDao;

    private SaleChargeDao _saleChargeDao;

    private SaleDiscountDao _saleDiscountDao;

    private SaleHDao _saleHDao;

    private SaleItemDao _saleItemDao;

    private SaleModifierDao _saleModifierDao;

    private SaleItemCommissionDao _saleItemCommissionDao;

    private SaleItemPackageDao _saleItemPackageDao;

    private SaleFlexgiftDao _saleFlexgiftDao;

    private SalePackageCouponDao _salePackageCouponDao;

    /**
     * Tab process DAO. When TableBL reports no orders left for the tab, the tab's row is either
     * deleted or moved to the payment complete state.
     */
    private TabProcDao _tabProcDao;

    /**
     * Collaborators taken as singletons with the same context and session. CustomerBL relinks
     * temporary customer data, SaleBL builds keyed sale rows, and CashierBL writes the cash drawer
     * log.
     */
    private CustomerBL _customerBL;

    private SaleBL _saleBL;

    private CashierBL _cashierBL;

    /**
     * Assigns none of the DAO or collaborator fields, so they stay null. Whichever getInstance
     * overload runs first decides which constructor built the cached singleton.
     */
    private OrderFinalizerBL() {
        super();
    }


    /**
     * Takes each DAO from the given session once, so later reads and writes in OrderFinalize go
     * through this session and take part in its transactions.
     */
    private OrderFinalizerBL(final Context context, final DaoSession daoSession) {
        super(context, daoSession);

        this._orderHDao = daoSession.getOrderHDao();
        this._orderItemDao = daoSession.getOrderItemDao();
        this._orderACDao = daoSession.getOrderACDao();
        this._orderACDetailDao = daoSession.getOrderACDetailDao();
        this._orderSignDao = daoSession.getOrderSignDao();
        this._orderAddpointDao = daoSession.getOrderAddpointDao();
        this._ordercancelItemDao = daoSession.getOrdercancelItemDao();
        this._orderChargeDao = daoSession.getOrderChargeDao();
        this._orderDiscountDao = daoSession.getOrderDiscountDao();
        this._orderModifierDao = daoSession.getOrderModifierDao();
        this._orderItemCommissionDao = daoSession.getOrderItemCommissionDao();
        this._orderItemPackageDao = daoSession.getOrderItemPackageDao();
        this._orderFlexgiftDao = daoSession.getOrderFlexgiftDao();
        this._orderLockDao = daoSession.getOrderLockDao();
        this._orderKitchenMemoDao = daoSession.getOrderKitchenmemoDao();

        this._saleACDao = daoSession.getSaleACDao();
        this._saleACDetailDao = daoSession.getSaleACDetailDao();
        this._saleSignDao = daoSession.getSaleSignDao();
        this._saleAddpointDao = daoSession.getSaleAddpointDao();
        this._saleChargeDao = daoSession.getSaleChargeDao();
        this._saleDiscountDao = daoSession.getSaleDiscountDao();
        this._saleHDao = daoSession.getSaleHDao();
        this._saleItemDao = daoSession.getSaleItemDao();
        this._saleModifierDao = daoSession.getSaleModifierDao();
        this._saleItemCommissionDao = daoSession.getSaleItemCommissionDao();
        this._saleItemPackageDao = daoSession.getSaleItemPackageDao();
        this._saleFlexgiftDao = daoSession.getSaleFlexgiftDao();
        this._salePackageCouponDao = daoSession.getSalePackageCouponDao();

        this._tabProcDao = daoSession.getTabProcDao();

        this._customerBL = CustomerBL.getInstance(context, daoSession);

        this._saleBL = SaleBL.getInstance(context, daoSession);

        this._cashierBL = CashierBL.getInstance(context, daoSession);
    }

    /**
     * Returns the cached instance, building it with the no-argument constructor only if none
     * exists yet. The second null check, made under the class lock, stops two threads that both
     * saw null from each creating an instance.
     */
    public static OrderFinalizerBL getInstance() {
        if (singleton == null) {
            synchronized (OrderFinalizerBL.class) {
                if (singleton == null) {
                    singleton = new OrderFinalizerBL();
                }
            }
        }
        return singleton;
    }

    /**
     * Uses the same double-checked creation but passes a live session. Once an instance exists,
     * the context and session given here are ignored, so the session of the first caller stays in
     * use.
     */
    public static OrderFinalizerBL getInstance(final Context context, final DaoSession daoSession) {
        if (singleton == null) {
            synchronized (OrderFinalizerBL.class) {
                if (singleton == null) {
                    singleton = new OrderFinalizerBL(context, daoSession);
                }
            }
        }
        return singleton;
    }

    /**
     * This finalizes one order identified by date, number and POS code. autoClearTabProc chooses
     * between deleting the tab's process row and marking it payment complete. customFinalize
     * passes the order date to the new sale header.
     */
    public void OrderFinalize(final String orderHdate, final String orderHno, final String orderPosCode, final boolean autoClearTabProc, final boolean customFinalize) throws Exception {

        // Builds the order header's primary key by joining date, number and POS code with
        // underscores. For example, date D, number 7 and POS P1 give D_7_P1. A null date becomes
        // the text null through String.valueOf.
        final String orderHId = new StringBuilder(String.valueOf(orderHdate)).append("_").append(orderHno).append("_").append(orderPosCode).toString();

        // greenDAO runs the callable inside one database transaction. The transaction commits when
        // call returns normally and rolls back if call throws, and the exception then reaches the
        // caller of OrderFinalize.
        daoSession.callInTx(new Callable<String>() {

            @Override
            public String call() throws Exception {
                // Assigned only when the order header exists. Its date, sale number and POS code
                // become the parent key that every later sale-row factory receives.
                SaleH newSaleH = null;

                // The lock and kitchen memos are loaded before anything is written so they can be
                // deleted along with the rest of the order at the end. unique() returns null when
                // no lock row exists.
                OrderLock orderLock = _orderLockDao.queryBuilder().where(OrderLockDao.Properties._id.eq(orderHId)).unique();

                List<OrderKitchenmemo> orderKitchenMemoList = _orderKitchenMemoDao.queryBuilder().where(OrderKitchenmemoDao.Properties.Hdate.eq(orderHdate), OrderKitchenmemoDao.Properties.Hno.eq(orderHno), OrderKitchenmemoDao.Properties.PosCode.eq(orderPosCode)).list();

                // Looks the header up by the composite key. unique() throws if more than one row
                // matches, which aborts the callable and rolls back the transaction.
                OrderH orderH = _orderHDao.queryBuilder().where(OrderHDao.Properties._id.eq(orderHId)).unique();
                if (orderH != null) {
                    // With customFinalize the new sale header is requested for the order's own
                    // date. Otherwise the factory is called without a date.
                    if (customFinalize) {
                        newSaleH = _saleBL.getNewSaleH(orderHdate);
                    } else {
                        newSaleH = _saleBL.getNewSaleH();
                    }

                    if (newSaleH != null) {
                        // checkLink stores the order's date and number run together, with no
                        // separator and no POS code. Date D and number 7 give D7, and this value
                        // points the sale back to its source order.
                        newSaleH.setCheckLink(orderH.getHdate().concat(orderH.getHno()));
                        newSaleH.setTabCode(orderH.getTabCode());
                        newSaleH.setBusiSection(orderH.getBusiSection());
                        newSaleH.setCustomerCode(orderH.getCustomerCode());
                        newSaleH.setCustomerName(orderH.getCustomerName());
                        newSaleH.setCustomerCardnum(orderH.getCustomerCardnum());
                        newSaleH.setCustomercnt(orderH.getCustomercnt());
                        newSaleH.setSprice(orderH.getSprice());
                        newSaleH.setAmt(orderH.getAmt());
                        newSaleH.setTax0(orderH.getTax0());
                        newSaleH.setTax1(orderH.getTax1());
                        newSaleH.setTax2(orderH.getTax2());
                        newSaleH.setDiscountTamt(orderH.getDiscountTamt());
                        newSaleH.setTamt(orderH.getTamt());
                        newSaleH.setNotaxFlag(orderH.getNotaxFlag());
                        newSaleH.setNotaxReason(orderH.getNotaxReason());
                        // The tip total starts out equal to the pre-tip amount taken at order
                        // time. The next line also copies pretip itself.
                        newSaleH.setTipTamt(orderH.getPretip());
                        newSaleH.setPretip(orderH.getPretip());
                        newSaleH.setPretipTax0(orderH.getPretipTax0());
                        newSaleH.setPretipTax1(orderH.getPretipTax1());
                        newSaleH.setPretipTax2(orderH.getPretipTax2());
                        newSaleH.setChargeTamt(orderH.getChargeTamt());
                        newSaleH.setChargeTax(orderH.getChargeTax());
                        newSaleH.setServingEmp(orderH.getServingEmp());
                        // Registration and modification times are set to the moment of finalizing,
                        // not to the order's own times.
                        newSaleH.setRegDate(new Date());
                        newSaleH.setModDate(new Date());
                        newSaleH.setMemo(orderH.getMemo());
                        newSaleH.setDebt(orderH.getDebt());
                        newSaleH.setDebtTax(orderH.getDebtTax());
                        newSaleH.setDebtDiscount(orderH.getDebtDiscount());

                        _saleHDao.insert(newSaleH);

                        orderH.getCustomerCode();

                        Log.d(TAG, "================= Add new SaleH : SUCCESS");
                    } else {
                        Log.d(TAG, "================= Add new SaleH : FAILED");
                    }
                }

                // With no header there is nothing to finalize. The callable returns without
                // writing or deleting, so the lock and kitchen memos loaded above are left
                // untouched.
                if (orderH == null) {
                    return null;
                }

                // 임시고객정보를 주문에서 매출로 연결
                CloudCustomerTemp orderCustomerTemp = _customerBL.getCloudCustomerTempByLinkCode(orderH.get_id().replace("_", ""), "0");
                // Temporary customer rows are found by a link code and a link type. The link code
                // is the record id with its underscores removed, so order D_7_P1 is looked up as
                // D7P1 with type 0. A matching row is rewritten to point at the new sale id in the
                // same form, with type 1.
                if (orderCustomerTemp != null) {
                    orderCustomerTemp.setLinkCode(newSaleH.get_id().replace("_", ""));
                    orderCustomerTemp.setLinkType("1");

                    _customerBL.updateCloudCustomerTemp(orderCustomerTemp);
                }

                // The order's items. Each one becomes a sale item, and its child rows are copied
                // inside the same loop pass so they can take the new item's key.
                List<OrderItem> orderItemList = orderH.getOrderItems();

                // These lists collect only the child rows whose sale copy was actually inserted,
                // and only those rows are deleted at the end.
                List<OrderModifier> orderModifierList = new ArrayList<OrderModifier>();
                List<OrderItemCommission> orderItemCommissionList = new ArrayList<OrderItemCommission>();
                List<OrderItemPackage> orderItemPackageList = new ArrayList<OrderItemPackage>();
                List<OrderFlexgift> orderFlexgiftList = new ArrayList<OrderFlexgift>();
                List<OrderPackageCoupon> orderPackageCouponList = new ArrayList<OrderPackageCoupon>();

                // A null from the item factory skips the item and all of its child rows. The order
                // item itself is still deleted later, because the full item list is deleted.
                for (OrderItem orderItem : orderItemList) {
                    // The sale item key is the new header's date, sale number and POS code plus
                    // the order item's sno and set-item sno, so item numbering carries over
                    // unchanged and modifiers can be matched to items.
                    SaleItem newSaleItem = _saleBL.getNewSaleItem(newSaleH.getHdate(), newSaleH.getSalenum(), newSaleH.getPosCode(), orderItem.getSno(), orderItem.getSetitemSno());
                    if (newSaleItem != null) {
                        // The POS code stored on the row is taken from the order item, after the
                        // key above was built from the sale header's POS code.
                        newSaleItem.setPosCode(orderItem.getPosCode());
                        newSaleItem.setItemCode(orderItem.getItemCode());
                        newSaleItem.setSetItemCode(orderItem.getSetitemcode());
                        newSaleItem.setTabCode(orderItem.getTabCode());
                        newSaleItem.setQty(orderItem.getQty());
                        newSaleItem.setPrice(orderItem.getPrice());
                        newSaleItem.setSetItemAddPrice(orderItem.getSetitemAddPrice());
                        newSaleItem.setModifierAddPrice(orderItem.getModifierAddPrice());
                        newSaleItem.setAmt(orderItem.getAmt());
                        newSaleItem.setTax0(orderItem.getTax0());
                        newSaleItem.setTax1(orderItem.getTax1());
                        newSaleItem.setTax2(orderItem.getTax2());
                        newSaleItem.setDiscountSection(orderItem.getDiscountSection());
                        newSaleItem.setDiscountType(orderItem.getDiscountType());
                        newSaleItem.setDiscountAmt(orderItem.getDiscountAmt());
                        newSaleItem.setOrderDiscount(orderItem.getOrderDiscount());
                        newSaleItem.setSprice(orderItem.getSprice());
                        newSaleItem.setCancelSno(orderItem.getCancelSno());
                        newSaleItem.setCancelReason(orderItem.getCancelReason());
                        newSaleItem.setCancelEmp(orderItem.getCancelEmp());
                        // modDate is reset to the present time, while modEmp is kept from the
                        // order item.
                        newSaleItem.setModDate(new Date());
                        newSaleItem.setModEmp(orderItem.getModEmp());
                        newSaleItem.setOpenItemName(orderItem.getOpenItemName());

                        _saleItemDao.insert(newSaleItem);

                        Log.d(TAG, "================= Add new SaleItem : SUCCESS");

                        /* Modifier */
                        List<OrderModifier> orderModifiers = orderItem.getOrderModifiers();
                        for (OrderModifier orderModifier : orderModifiers) {
                            // Each modifier is keyed by the new sale item's full key plus the
                            // order modifier's tno. A null from the factory skips that modifier
                            // and leaves its order row in place.
                            SaleModifier newSaleModifier = _saleBL.getNewSaleModifier(newSaleItem.getHdate(), newSaleItem.getSalenum(), newSaleItem.getPosCode(), newSaleItem.getSno(), newSaleItem.getSetitemSno(), orderModifier.getTno());
                            if (newSaleModifier != null) {
                                newSaleModifier.setName(orderModifier.getName());
                                newSaleModifier.setModifierGrpCode(orderModifier.getModifierGrpCode());
                                newSaleModifier.setModifierEntityCode(orderModifier.getModifierEntityCode());
                                newSaleModifier.setAddSection(orderModifier.getAddSection());
                                newSaleModifier.setAddPrice(orderModifier.getAddPrice());

                                _saleModifierDao.insert(newSaleModifier);

                                Log.d(TAG, "================= Add new SaleModifier : SUCCESS");

                                orderModifierList.add(orderModifier);
                            } else {
                                Log.d(TAG, "================= Add new SaleModifier : FAILED");
                            }
                        }

                        /* Commission */
                        List<OrderItemCommission> orderItemCommissions = orderItem.getOrderItemCommissions();
                        for (OrderItemCommission orderItemCommission : orderItemCommissions) {
                            // Commissions follow the same pattern, keyed by the sale item key plus
                            // the order commission's seq. Employee, type, rate and amounts are
                            // copied as they are, with nothing recomputed.
                            SaleItemCommission newSaleItemCommission = _saleBL.getNewSaleItemCommission(newSaleItem.getHdate(), newSaleItem.getSalenum(), newSaleItem.getPosCode(), newSaleItem.getSno(), newSaleItem.getSetitemSno(), orderItemCommission.getSeq());
                            if (newSaleItemCommission != null) {
                                newSaleItemCommission.setEmpCode(orderItemCommission.getEmpCode());
                                newSaleItemCommission.setCommissionType(orderItemCommission.getCommissionType());
                                newSaleItemCommission.setCommissionRate(orderItemCommission.getCommissionRate());
                                newSaleItemCommission.setCommissionAmount(orderItemCommission.getCommissionAmount());
                                newSaleItemCommission.setCommissionChargeAmount(orderItemCommission.getCommissionChargeAmount());

                                _saleItemCommissionDao.insert(newSaleItemCommission);

                                Log.d(TAG, "================= Add new SaleItemCommission : SUCCESS");

                                orderItemCommissionList.add(orderItemCommission);
                            } else {
                                Log.d(TAG, "================= Add new SaleItemCommission : FAILED");
                            }
                        }

                        /* Package */
                        OrderItemPackage orderItemPackage = orderItem.getOrderItemPackageInfo();
                        // An item carries at most one package row, one gift row and one package
                        // coupon row. Each of these is keyed by the sale item key alone, with no
                        // extra sequence number.
                        if (orderItemPackage != null) {
                            SaleItemPackage newSaleItemPackage = _saleBL.getNewSaleItemPackage(newSaleItem.getHdate(), newSaleItem.getSalenum(), newSaleItem.getPosCode(), newSaleItem.getSno(), newSaleItem.getSetitemSno());
                            if (newSaleItemPackage != null) {
                                newSaleItemPackage.setPackageNo(orderItemPackage.getPackageNo());
                                newSaleItemPackage.setStatus(orderItemPackage.getStatus());
                                newSaleItemPackage.setItemCode(orderItemPackage.getItemCode());
                                newSaleItemPackage.setItemName(orderItemPackage.getItemName());
                                newSaleItemPackage.setTotalCount(orderItemPackage.getTotalCount());
                                newSaleItemPackage.setUseCount(orderItemPackage.getUseCount());
                                newSaleItemPackage.setBalanceCount(orderItemPackage.getBalanceCount());
                                newSaleItemPackage.setCustomerCode(orderItemPackage.getCustomerCode());
                                newSaleItemPackage.setCustomerName(orderItemPackage.getCustomerName());
                                newSaleItemPackage.setExpireDate(orderItemPackage.getExpireDate());
                                newSaleItemPackage.setNote(orderItemPackage.getNote());
                                newSaleItemPackage.setIssueDate(orderItemPackage.getIssueDate());
                                // The package keeps the sno of the order payment it refers to.
                                // Because sale payments copy their sno from the order payments
                                // further down, the value still points at the matching SaleAC.
                                newSaleItemPackage.setSaleAcSno(orderItemPackage.getOrderAcSno());

                                _saleItemPackageDao.insert(newSaleItemPackage);

                                Log.d(TAG, "================= Add new SaleItemPackage : SUCCESS");

                                orderItemPackageList.add(orderItemPackage);
                            }
                        }

                        /* Flexgift */
                        OrderFlexgift orderFlexgift = orderItem.getOrderFlexgiftInfo();
                        if (orderFlexgift != null) {
                            // Card number, balances, approval number, reference number and extra
                            // data move across unchanged. No balance is recalculated at finalize
                            // time.
                            SaleFlexgift newSaleFlexgift = _saleBL.getNewSaleFlexgift(newSaleItem.getHdate(), newSaleItem.getSalenum(), newSaleItem.getPosCode(), newSaleItem.getSno(), newSaleItem.getSetitemSno());
                            if (newSaleFlexgift != null) {
                                newSaleFlexgift.setCardnum(orderFlexgift.getCardnum());
                                newSaleFlexgift.setAmountBalance(orderFlexgift.getAmountBalance());
                                newSaleFlexgift.setAppno(orderFlexgift.getAppno());
                                newSaleFlexgift.setExtData(orderFlexgift.getExtData());
                                newSaleFlexgift.setPointBalance(orderFlexgift.getPointBalance());
                                newSaleFlexgift.setChangePoint(orderFlexgift.getChangePoint());
                                newSaleFlexgift.setRefNo(orderFlexgift.getRefNo());
                                newSaleFlexgift.setAccessCode(orderFlexgift.getAccessCode());
                                newSaleFlexgift.setStatus(orderFlexgift.getStatus());

                                _saleFlexgiftDao.insert(newSaleFlexgift);

                                Log.d(TAG, "================= Add new OrderFlexgift : SUCCESS");

                                orderFlexgiftList.add(orderFlexgift);
                            }
                        }

                        /* PackageCoupon */
                        OrderPackageCoupon orderPackageCoupon = orderItem.getOrderPackageCouponInfo();
                        if (orderPackageCoupon != null) {
                            // Only the coupon number and package item code are copied. The coupon
                            // row is removed from the order side only when this insert happened.
                            SalePackageCoupon newSalePackageCoupon = _saleBL.getNewSalePackageCoupon(newSaleItem.getHdate(), newSaleItem.getSalenum(), newSaleItem.getPosCode(), newSaleItem.getSno(), newSaleItem.getSetitemSno());
                            if (newSalePackageCoupon != null) {
                                newSalePackageCoupon.setCouponNo(orderPackageCoupon.getCouponNo());
                                newSalePackageCoupon.setPackageItemCode(orderPackageCoupon.getPackageItemCode());

                                _salePackageCouponDao.insert(newSalePackageCoupon);

                                Log.d(TAG, "================= Add new PackageCoupon : SUCCESS");

                                orderPackageCouponList.add(orderPackageCoupon);
                            }
                        }
                    } else {
                        Log.d(TAG, "================= Add new SaleDiscount : FAILED");
                    }
                }

                // Charges and discounts belong to the header, so their factories receive only the
                // sale header key. Both lists are deleted whole at the end, including any row the
                // factory could not copy.
                List<OrderCharge> orderChargeList = orderH.getOrderCharges();
                for (OrderCharge orderCharge : orderChargeList) {
                    SaleCharge newSaleCharge = _saleBL.getNewSaleCharge(newSaleH.getHdate(), newSaleH.getSalenum(), newSaleH.getPosCode());
                    if (newSaleCharge != null) {
                        newSaleCharge.setAmt(orderCharge.getAmt());
                        newSaleCharge.setChargeSection(orderCharge.getChargeSection());
                        newSaleCharge.setRate(orderCharge.getRate());
                        newSaleCharge.setRateAmt(orderCharge.getRateAmt());
                        newSaleCharge.setTamt(orderCharge.getTamt());
                        newSaleCharge.setTax0(orderCharge.getTax0());
                        newSaleCharge.setTax1(orderCharge.getTax1());
                        newSaleCharge.setTax2(orderCharge.getTax2());

                        _saleChargeDao.insert(newSaleCharge);

                        Log.d(TAG, "================= Add new SaleCharge : SUCCESS");
                    } else {
                        Log.d(TAG, "================= Add new SaleCharge : FAILED");
                    }
                }

                List<OrderDiscount> orderDiscountList = orderH.getOrderDiscounts();
                for (OrderDiscount orderDiscount : orderDiscountList) {
                    SaleDiscount newSaleDiscount = _saleBL.getNewSaleDiscount(newSaleH.getHdate(), newSaleH.getSalenum(), newSaleH.getPosCode());
                    if (newSaleDiscount != null) {
                        // getNewSaleDiscount takes no sequence number, so the order discount's sno
                        // is set on the row here. createId runs only after the fields are copied.
                        newSaleDiscount.setSno(orderDiscount.getSno());
                        newSaleDiscount.setAmt(orderDiscount.getAmt());

                        newSaleDiscount.setDiscountSection(orderDiscount.getDiscountSection());
                        newSaleDiscount.setDiscountRate(orderDiscount.getDiscountRate());
                        newSaleDiscount.setCouponNo(orderDiscount.getCouponNo());
                        newSaleDiscount.createId();

                        _saleDiscountDao.insert(newSaleDiscount);

                        Log.d(TAG, "================= Add new SaleDiscount : SUCCESS");
                    } else {
                        Log.d(TAG, "================= Add new SaleDiscount : FAILED");
                    }

                }

                // Each payment becomes a SaleAC with the same sno. Its optional detail, signature
                // and added-point rows are then keyed by that SaleAC's date, sale number, POS code
                // and sno.
                List<OrderAC> orderACList = orderH.getOrderACs();
                List<OrderACDetail> orderACDetailList = new ArrayList<OrderACDetail>();
                List<OrderAddpoint> orderAddpointList = new ArrayList<OrderAddpoint>();
                List<OrderSign> orderSignList = new ArrayList<OrderSign>();
                for (OrderAC orderAC : orderACList) {
                    SaleAC newSaleAC = _saleBL.getNewSaleAC(newSaleH.getHdate(), newSaleH.getSalenum(), newSaleH.getPosCode());
                    if (newSaleAC != null) {
                        newSaleAC.setSno(orderAC.getSno());
                        newSaleAC.setCashdrawSection(orderAC.getCashdrawSection());
                        newSaleAC.setPaymentSection(orderAC.getPaymentSection());
                        newSaleAC.setIdtype(orderAC.getIdtype());
                        newSaleAC.setIdstr(orderAC.getIdstr());
                        newSaleAC.setAppType(orderAC.getAppType());
                        newSaleAC.setAppNum(orderAC.getAppNum());
                        newSaleAC.setAppDate(orderAC.getAppDate());
                        newSaleAC.setPayamt(orderAC.getPayamt());
                        newSaleAC.setExpdate(orderAC.getExpdate());
                        newSaleAC.setInmm(orderAC.getInmm());
                        newSaleAC.setCardname(orderAC.getCardname());
                        newSaleAC.setCardCompanySection(orderAC.getCardCompanySection());
                        newSaleAC.setCardCompanyName(orderAC.getCardCompanyName());
                        newSaleAC.setCardCompanyNo(orderAC.getCardCompanyNo());
                        newSaleAC.setInCode(orderAC.getInCode());
                        newSaleAC.setInName(orderAC.getInName());
                        newSaleAC.setCardswip(orderAC.getCardswip());
                        newSaleAC.setPretip(orderAC.getPretip());
                        newSaleAC.setCancelSno(orderAC.getCancelSno());
                        newSaleAC.setCancelEmp(orderAC.getCancelEmp());
                        // Unlike the header and the items, a payment keeps the modification date
                        // from its order row.
                        newSaleAC.setModDate(orderAC.getModDate());
                        newSaleAC.setModEmp(orderAC.getModEmp());
                        newSaleAC.createId();

                        _saleACDao.insert(newSaleAC);

                        Log.d(TAG, "================= Add new SaleAC : SUCCESS");

                        OrderACDetail orderACDetail = orderAC.getOrderACDetailInfo();
                        if (orderACDetail != null) {
                            // The detail row carries ten opaque data fields, copied one for one
                            // with no interpretation.
                            SaleACDetail newSaleACDetail = _saleBL.getNewSaleACDetail(newSaleAC.getHdate(), newSaleAC.getSalenum(), newSaleAC.getPosCode(), newSaleAC.getSno());
                            if (newSaleACDetail != null) {
                                newSaleACDetail.setData0(orderACDetail.getData0());
                                newSaleACDetail.setData1(orderACDetail.getData1());
                                newSaleACDetail.setData2(orderACDetail.getData2());
                                newSaleACDetail.setData3(orderACDetail.getData3());
                                newSaleACDetail.setData4(orderACDetail.getData4());
                                newSaleACDetail.setData5(orderACDetail.getData5());
                                newSaleACDetail.setData6(orderACDetail.getData6());
                                newSaleACDetail.setData7(orderACDetail.getData7());
                                newSaleACDetail.setData8(orderACDetail.getData8());
                                newSaleACDetail.setData9(orderACDetail.getData9());

                                _saleACDetailDao.insert(newSaleACDetail);

                                Log.d(TAG, "================= Add new SaleACDetail : SUCCESS");

                                orderACDetailList.add(orderACDetail);
                            } else {
                                Log.d(TAG, "================= Add new SaleACDetail : FAILED");
                            }
                        }

                        OrderSign orderSign = orderAC.getOrderSignInfo();
                        if (orderSign != null) {
                            // The signature and its image are copied together under the payment's
                            // key. A null from the factory leaves the order signature undeleted.
                            SaleSign newSaleSign = _saleBL.getNewSaleSign(newSaleAC.getHdate(), newSaleAC.getSalenum(), newSaleAC.getPosCode(), newSaleAC.getSno());
                            if (newSaleSign != null) {
                                newSaleSign.setSign(orderSign.getSign());
                                newSaleSign.setSignImage(orderSign.getSignImage());

                                _saleSignDao.insert(newSaleSign);

                                Log.d(TAG, "================= Add new SaleSign : SUCCESS");

                                orderSignList.add(orderSign);
                            } else {
                                Log.d(TAG, "================= Add new SaleSign : FAILED");
                            }
                        }

                        OrderAddpoint orderAddpoint = orderAC.getOrderAddpointInfo();
                        if (orderAddpoint != null) {
                            SaleAddpoint newSaleAddpoint = _saleBL.getNewSaleAddpoint(newSaleAC.getHdate(), newSaleAC.getSalenum(), newSaleAC.getPosCode(), newSaleAC.getSno());
                            if (newSaleAddpoint != null) {
                                newSaleAddpoint.setAddpoint(orderAddpoint.getAddpoint());

                                _saleAddpointDao.insert(newSaleAddpoint);

                                Log.d(TAG, "================= Add new SaleAddpoint : SUCCESS");

                                orderAddpointList.add(orderAddpoint);
                            } else {
                                Log.d(TAG, "================= Add new SaleAddpoint : FAILED");
                            }
                        }

                    } else {
                        Log.d(TAG, "================= Add new SaleAC : FAILED");
                    }

                }

                // 캐시 드로어 로그 추가
                _cashierBL.addCashDrawLogBySaleH(newSaleH);

                /* 주문 데이터 삭제 */
                if (orderH != null) {
                    // Deletes run after all inserts and inside the same transaction, so a failure
                    // here also undoes the new sale rows. Items, payments, charges, discounts,
                    // kitchen memos and the lock are removed as whole sets. Modifier, commission,
                    // package, gift, coupon, detail, signature and point rows are removed only if
                    // they were copied.
                    _orderHDao.delete(orderH);
                }
                if (orderItemList != null) {
                    _orderItemDao.deleteInTx(orderItemList);
                }
                if (orderModifierList != null) {
                    _orderModifierDao.deleteInTx(orderModifierList);
                }
                if (orderItemCommissionList != null) {
                    _orderItemCommissionDao.deleteInTx(orderItemCommissionList);
                }
                if (orderItemPackageList != null) {
                    _orderItemPackageDao.deleteInTx(orderItemPackageList);
                }
                if (orderFlexgiftList != null) {
                    _orderFlexgiftDao.deleteInTx(orderFlexgiftList);
                }
                // Package coupons are deleted one by one through the session's generic delete
                // instead of through a typed DAO.
                for (OrderPackageCoupon orderPackageCouponToDelete : orderPackageCouponList) {
                    daoSession.delete(orderPackageCouponToDelete);
                }
                if (orderACList != null) {
                    _orderACDao.deleteInTx(orderACList);
                }
                if (orderACDetailList != null) {
                    _orderACDetailDao.deleteInTx(orderACDetailList);
                }
                if (orderSignList != null) {
                    _orderSignDao.deleteInTx(orderSignList);
                }
                if (orderAddpointList != null) {
                    _orderAddpointDao.deleteInTx(orderAddpointList);
                }
                if (orderChargeList != null) {
                    _orderChargeDao.deleteInTx(orderChargeList);
                }
                if (orderKitchenMemoList != null) {
                    _orderKitchenMemoDao.deleteInTx(orderKitchenMemoList);
                }
                // The lock is null when the order had none, and the null check avoids passing that
                // to delete.
                if (orderLock != null) {
                    _orderLockDao.delete(orderLock);
                }

                if (orderDiscountList != null) {
                    _orderDiscountDao.deleteInTx(orderDiscountList);
                }

                // Tab handling runs only after the order rows are gone. A null or empty tab code
                // skips it entirely.
                String tabCode = orderH.getTabCode();
                if (!StringUtils.isEmpty(tabCode)) {
                    TableBL tableBL = TableBL.getInstance();
                    // TableBL is asked for orders still open on this tab for the order's date.
                    // Only a null or empty answer leads to any change in the tab process row.
                    List<OrderH> orderHList = tableBL.getOrderHListByCondition(tabCode, orderHdate);
                    if (orderHList == null || orderHList.size() <= 0) {
                        // unique() returns null when the tab has no process row and throws when it
                        // has more than one.
                        TabProc tabProc = _tabProcDao.queryBuilder().where(TabProcDao.Properties.TabCode.eq(tabCode)).unique();

                        // With auto clear the tab's process row is deleted, which clears the tab.
                        if (autoClearTabProc) {
                            _tabProcDao.delete(tabProc);
                        } else {
                            // 결재 완료 상태로 업데이트
                            tabProc.setProcType(TabProc.PAYMENT_COMPLETE_STATE);
                            // Without auto clear the row is kept and only its process type
                            // changes, so the tab stays listed in the payment complete state.
                            _tabProcDao.update(tabProc);
                        }

                    }
                }

                // The callable's result is not used. Returning null normally lets callInTx commit
                // everything written above.
                return null;
            }
        });

    }

}
