/*
 * Persists and reads salon point-of-sale orders through greenDAO: an order header keyed by
 * business date, number and POS code, with its item lines, set-menu lines, modifiers, kitchen
 * memos, commissions, packages, gift and coupon links, discounts and payment rows. saveOrder is
 * the main write path: it allocates a number from the HdateMaster table, renumbers every line,
 * writes children under the header's key and logs cancelled lines, all inside one DAO-session
 * transaction. Void, delete, join and cleanup methods remove rows child-first and then the header,
 * and clear the table state only when no other order uses the table. The instance is a shared
 * singleton whose DAO fields come from the session given on first construction.
 */
package com.obvitro.upsalon.business.us;

import android.content.Context;
import android.util.Log;

import com.obvitro.upsalon.DefaultActivity;
import com.obvitro.upsalon.business.BaseBL;
import com.obvitro.upsalon.dao.CloudCustomerTemp;
import com.obvitro.upsalon.dao.DaoSession;
import com.obvitro.upsalon.dao.EmpPolicy;
import com.obvitro.upsalon.dao.HdateMaster;
import com.obvitro.upsalon.dao.HdateMasterDao;
import com.obvitro.upsalon.dao.ItemPolicy;
import com.obvitro.upsalon.dao.OrderAC;
import com.obvitro.upsalon.dao.OrderACDao;
import com.obvitro.upsalon.dao.OrderACDetail;
import com.obvitro.upsalon.dao.OrderACDetailDao;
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
import com.obvitro.upsalon.dao.OrderPackageCouponDao;
import com.obvitro.upsalon.dao.OrdercancelItem;
import com.obvitro.upsalon.dao.OrdercancelItemDao;
import com.obvitro.upsalon.dao.TabProc;
import com.obvitro.upsalon.dao.TabProcDao;
import com.obvitro.upsalon.models.api.CustomerInfo;
import com.obvitro.upsalon.models.order.SetmenuOrderItem;
import com.obvitro.upsalon.salon.AppointmentBL;
import com.obvitro.upsalon.util.MonetaryCalculator;
import com.obvitro.upsalon.util.OrderCheck;

import de.greenrobot.dao.query.WhereCondition;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import org.apache.commons.lang3.StringUtils;

public class OrderBL extends BaseBL {

	/**
	 * Log tag used by every Log.d call in this class.
	 */
	private final String TAG = "OrderBL";

	/**
	 * Volatile so the double-checked locking in both getInstance overloads never hands out a
	 * partly built instance.
	 */
	private static volatile OrderBL  singleton;

	private HdateMasterDao hdateMasterDao;
	private OrderHDao orderHDao;
	private OrderItemDao orderItemDao;
	private OrderModifierDao orderModifierDao;
	private OrderKitchenmemoDao orderKitchenmemoDao;
	private OrderItemCommissionDao orderItemCommissionDao;
	private OrderChargeDao orderChargeDao;
	private OrderLockDao orderLockDao;
	private OrderACDao orderACDao;
	private OrderACDetailDao orderACDetailDao;
	private OrderDiscountDao orderDiscountDao;
	private OrdercancelItemDao ordercancelItemDao;
	private TabProcDao tabProcDao;
	private OrderItemPackageDao orderItemPackageDao;
	private OrderFlexgiftDao orderFlexgiftDao;
	private OrderPackageCouponDao orderPackageCouponDao;

	private BasBL basBL;
	private ItemBL itemBL;
	private EmployeeBL employeeBL;
	private OrderFinalizerBL orderFinalizerBL;
	private AppointmentBL appointmentBL;
	private CustomerBL customerBL;

	/**
	 * Builds an instance with no DAO fields set; getInstance() uses it when it runs before the
	 * Context overload.
	 */
	private OrderBL() {}

	/**
	 * Takes every DAO from the one session so that all writes share it and can join the same
	 * callInTx transaction; the collaborating BL singletons are fetched once here.
	 */
	private OrderBL(Context context, DaoSession daoSession) {
		super (context, daoSession);

		hdateMasterDao = daoSession.getHdateMasterDao();
		orderHDao = daoSession.getOrderHDao();
		orderItemDao = daoSession.getOrderItemDao();
		orderModifierDao = daoSession.getOrderModifierDao();
		orderKitchenmemoDao = daoSession.getOrderKitchenmemoDao();
		orderItemCommissionDao = daoSession.getOrderItemCommissionDao();
		orderChargeDao = daoSession.getOrderChargeDao();
		orderLockDao = daoSession.getOrderLockDao();
		orderACDao = daoSession.getOrderACDao();
		orderACDetailDao = daoSession.getOrderACDetailDao();
		orderDiscountDao = daoSession.getOrderDiscountDao();
		ordercancelItemDao = daoSession.getOrdercancelItemDao();
		tabProcDao = daoSession.getTabProcDao();
		orderItemPackageDao = daoSession.getOrderItemPackageDao();
		orderFlexgiftDao = daoSession.getOrderFlexgiftDao();
		orderPackageCouponDao = daoSession.getOrderPackageCouponDao();

		basBL = BasBL.getInstance();
		itemBL = ItemBL.getInstance();
		employeeBL = EmployeeBL.getInstance();
		orderFinalizerBL = OrderFinalizerBL.getInstance();
		appointmentBL = AppointmentBL.getInstance();
		customerBL = CustomerBL.getInstance();
	}
	
	/**
	 * Returns whatever instance exists. If called before getInstance(Context, DaoSession), it
	 * creates one whose DAOs are unset, so the context-taking overload must run first for any
	 * database method to work.
	 */
	public static OrderBL getInstance() {
		if(singleton == null) { synchronized(OrderBL.class) {
			if(singleton == null) {
				singleton = new OrderBL();
			}
		}}
		
		return singleton;
	}
	
	/**
	 * Only the first call's context and session are used; later calls return the existing instance
	 * and ignore their arguments.
	 */
	public static OrderBL getInstance(Context context, DaoSession daoSession) {
		if(singleton == null) {	synchronized(OrderBL.class) {
			if(singleton == null) {
				singleton = new OrderBL(context, daoSession);
			}
		}}
		
		return singleton;
	}
	
	/**
	 * Allocates and stores the next order number for the current business date. It reads that
	 * date's rows sorted by hno descending and takes the first as the last number used. For
	 * example, with last hno "7" it returns hno "8"; with no rows it starts at START_HNO. The row
	 * is inserted immediately, so each call uses up one number.
	 */
	public HdateMaster getNewHdateMaster() throws Exception {
		String currentHdate = basBL.getHDATE();
		List<HdateMaster> hdateMasterList = hdateMasterDao.queryRaw("where hdate = ? order by hno desc", currentHdate);
		
		HdateMaster lastNo = null;
		
		if(hdateMasterList.size() == 0) {
			lastNo = null;
		} else {
			lastNo = hdateMasterList.get(0);
		}
		
		HdateMaster newHdateMaster = null;
		
		if(lastNo == null) {
			// The constructor key is the date followed by the start number; createId below sets
			// the key again from the fields.
			newHdateMaster = new HdateMaster(currentHdate+START_HNO.toString());
			newHdateMaster.setHdate(currentHdate);
			newHdateMaster.setHno(START_HNO.toString());
			newHdateMaster.createId();
		} else {
			Integer lastHno = Integer.parseInt(lastNo.getHno());
			lastHno += 1;
			
			// Reuses the loaded entity, changes its number and key, then inserts it as a new row;
			// the row already stored under the old key stays as it is.
			newHdateMaster = lastNo;
			newHdateMaster.setHno(lastHno.toString());
			newHdateMaster.createId();
		}
		hdateMasterDao.insert(newHdateMaster);
		
		return newHdateMaster;
	}

	
	/**
	 * Predicts the next number the same way as getNewHdateMaster but never inserts it, so repeated
	 * calls return the same id until a real order number is taken. The result is the HdateMaster
	 * key, an underscore and the device POS code.
	 */
	public String getNewHdateMasterIdForCoupon() throws Exception {
		String currentHdate = basBL.getHDATE();
		List<HdateMaster> hdateMasterList = hdateMasterDao.queryRaw("where hdate = ? order by hno desc", currentHdate);
		HdateMaster lastNo = null;

		if(hdateMasterList.size() == 0) {
			lastNo = null;
		} else {
			lastNo = hdateMasterList.get(0);
		}
		
		HdateMaster newHdateMaster = null;
		
		if(lastNo == null) {
			newHdateMaster = new HdateMaster(currentHdate+START_HNO.toString());
			newHdateMaster.setHdate(currentHdate);
			newHdateMaster.setHno(START_HNO.toString());
			newHdateMaster.createId();

			return newHdateMaster.get_id()+"_"+DefaultActivity.POS_CODE;
		} else {
			newHdateMaster = new HdateMaster();
			// The same last number plus one that getNewHdateMaster would insert, built on a fresh
			// entity so the stored row is left untouched.
			int newHno = Integer.parseInt(lastNo.getHno().toString())+1;
			newHdateMaster.setHdate(currentHdate);
			newHdateMaster.setHno(String.valueOf(newHno));
			newHdateMaster.createId();
			return newHdateMaster.get_id()+"_"+DefaultActivity.POS_CODE;
		}
		
	}
	
	/**
	 * Uses unique(), so it expects the date, number and POS code together to match at most one
	 * header.
	 */
	public OrderH getOrderH(String hdate, String hno, String posCode) throws Exception {
		return orderHDao.queryBuilder()
			.where(OrderHDao.Properties.Hdate.eq(hdate), OrderHDao.Properties.Hno.eq(hno), OrderHDao.Properties.PosCode.eq(posCode))
			.unique();
	}

	/**
	 * Refreshes each header after the query so its fields reflect the database rather than a
	 * cached entity.
	 */
	public List<OrderH> salonGetOrderH(String hdate) throws Exception {
		List<OrderH> orderHList = orderHDao.queryBuilder()
			.where(OrderHDao.Properties.Hdate.eq(hdate))
			.orderAsc(OrderHDao.Properties.RegDate).list();

		if (orderHList != null)
			for (OrderH orderH : orderHList)
				orderH.refresh();

		return orderHList;
	}
	
	/**
	 * Matches anywhere in the business date joined with the number; "123" becomes "%123%" and hits
	 * any header whose date and number together contain 123.
	 */
	public List<OrderH> getOrderHListByLikeReceiptNum(String receiptNum) throws Exception {

		String likeString = "%"+receiptNum+"%";

		String query = "where HDATE||HNO like ?";

		return orderHDao.queryRaw(query, likeString);
	}
	
	public OrderH getOrderHById(String orderHId) throws Exception {
		return orderHDao.load(orderHId);
	}

	public List<OrderH> getOrderHByTabCode(String tabCode) throws Exception {
		return orderHDao.queryBuilder().where(OrderHDao.Properties.TabCode.eq(tabCode)).list();
	}
	
	public List<OrderH> getOrderHList() throws Exception {
		return orderHDao.queryBuilder().list();
	}

	/**
	 * The caller's text is appended directly after the hold filter, so it must be valid SQL that
	 * continues a where clause, such as "and ..." or "order by ...".
	 */
	public List<OrderH> getOrderListByConditions(String query) throws Exception {
		String querys = "where ( HOLD_FLAG IS NULL OR HOLD_FLAG = 0 ) "+query;
		return orderHDao.queryRaw(querys);
	}

	/**
	 * A null condition becomes _id IS NOT NULL, which matches every row, so the query always has
	 * three conditions and returns only held headers, oldest first.
	 */
	public List<OrderH> getHoldOrderListByConditions(WhereCondition where) throws Exception {

		if (where == null) {
			where = OrderHDao.Properties._id.isNotNull();
		}

		return orderHDao.queryBuilder()
				.where(OrderHDao.Properties.HoldFlag.isNotNull()
						, OrderHDao.Properties.HoldFlag.eq(true)
						, where)
				.orderAsc(OrderHDao.Properties.RegDate).list();
	}
	
	/**
	 * Finds item lines whose hold time is now or earlier and returns one OrderCheck per parent
	 * header holding just those lines. Returns null rather than an empty list when no line is due.
	 */
	public List<OrderCheck> getHoldOrderItemList() throws Exception {
		
		List<OrderItem> orderItemList = orderItemDao.queryBuilder()
				.where(OrderItemDao.Properties.Holdtime.isNotNull(), OrderItemDao.Properties.Holdtime.le(new Date()))
				.list();
		
		if (orderItemList == null || orderItemList.size() == 0) {
			return null;
		}
		
		List<String> orderHIdList = new ArrayList<String>();
		Map<String, List<OrderItem>> holdOrderItemListMap = new HashMap<String, List<OrderItem>>();
		
		for (OrderItem orderItem : orderItemList) {
			// A throwaway header with the line's date, number and POS code, used only to compute
			// the parent's id through createId.
			OrderH tmpOrderH = new OrderH();
			tmpOrderH.setHdate(orderItem.getHdate());
			tmpOrderH.setHno(orderItem.getHno());
			tmpOrderH.setPosCode(orderItem.getPosCode());
			tmpOrderH.createId();
			// The id is added once per line, so it repeats for multi-line orders; the IN query
			// below still returns each header once.
			orderHIdList.add(tmpOrderH.get_id());
			
			// Groups the lines by parent id; the put also covers the first line for each id.
			if (holdOrderItemListMap.get(tmpOrderH.get_id()) != null) {
				List<OrderItem> tmpOrderItemList = holdOrderItemListMap.get(tmpOrderH.get_id());
				tmpOrderItemList.add(orderItem);
				holdOrderItemListMap.put(tmpOrderH.get_id(), tmpOrderItemList);
			} else {
				List<OrderItem> tmpOrderItemList = new ArrayList<OrderItem>();
				tmpOrderItemList.add(orderItem);
				holdOrderItemListMap.put(tmpOrderH.get_id(), tmpOrderItemList);
			}
			
		}
		
		List<OrderH> tmpOrderHList = orderHDao.queryBuilder()
				.where(OrderHDao.Properties._id.in(orderHIdList))
				.list();
		
		List<OrderCheck> orderCheckList = new ArrayList<OrderCheck>();
		
		// Only headers that still exist produce a check, so lines whose header is gone are
		// dropped.
		for (OrderH orderH : tmpOrderHList) {
			OrderCheck orderCheck = new OrderCheck(orderH);
			orderCheck.arrangeOrderItemList(holdOrderItemListMap.get(orderH.get_id()));
			orderCheckList.add(orderCheck);
		}
		
		return orderCheckList;
	}
	
	/**
	 * Returns an unsaved check with no id, so its first saveOrder allocates a new number. Customer
	 * count defaults to 1, and both order and serving staff are set to the signed-in employee.
	 */
	public OrderCheck createNewOrderCheck(String tabCode, String busiSection) throws Exception {
		OrderCheck orderCheck = new OrderCheck();
		OrderH orderH = new OrderH();
		orderH.setTabCode(tabCode);
		orderH.setCustomercnt(1);		// set Default
		orderH.setOrderEmp(DefaultActivity.EMP_CODE);
		orderH.setServingEmp(DefaultActivity.EMP_CODE);
		orderCheck.setOrderH(orderH);
		orderCheck.setBusiSection(busiSection);
		
		return orderCheck;
	}
	
	public OrderCheck getOrderByOrderHId(String orderHId) throws Exception {
		OrderH orderH = orderHDao.load(orderHId);
		// Re-reads the header from the database so the check below is built from stored values,
		// not a cached entity.
		orderHDao.refresh(orderH);
		OrderCheck orderCheck = new OrderCheck(orderH);
		orderCheck.setCurrentOrderItemList();
		
		return orderCheck;
	}
	
	/**
	 * Clearing HoldFlag to null puts the order back among those getOrderListByConditions returns,
	 * since that query keeps null or 0 flags.
	 */
	public void unHoldOrderCheck(OrderH orderH) throws Exception {
		
		if (orderH != null) {
			orderH.setHoldFlag(null);
			orderHDao.update(orderH);
			Log.d(TAG, "OrderH Update Done . get id = "+ orderH.get_id());
		}
		
	}
	
	/**
	 * Saves every check as a brand-new order in one transaction: each header is cloned with a null
	 * id so saveOrder allocates a fresh number.
	 */
	public void saveOrderByOrderCheckList(final List<OrderCheck> orderCheckList) throws Exception {
		daoSession.callInTx (new Callable<String>() {
		    @Override
		    public String call () throws Exception {

				for (OrderCheck orderCheck : orderCheckList) {
					OrderH _newOrderH = orderCheck.getOrderH().clone();
					_newOrderH.set_id(null);
					orderCheck.setOrderH(_newOrderH);
					// Emptying the current lines leaves only the check's new lines to be written
					// under the new number.
					orderCheck.setCurrentOrderItem(new ArrayList<OrderItem>());
					// Order-level discounts are dropped and the check recalculated before saving,
					// so the totals match the lines that remain.
					orderCheck.getOrderH().resetOrderDiscounts();
					orderCheck.recalcOrder();		// discount 포함 다시계산해야함
					saveOrder(orderCheck, false);
				}
				
				return null;
		   }
		});
	}

	public void updateOrderH(OrderH orderH) throws Exception {
		if (orderH != null) {
			orderHDao.update(orderH);
			Log.d(TAG, "OrderH Update Done . get id = "+ orderH.get_id());
		}
	}
	
	/**
	 * Writes the whole check. A header without an id first gets a new number, which is inserted
	 * before the transaction starts. Inside one transaction it writes the header, lines, children,
	 * discounts, table state and cancel log, and cancels any linked appointment. isHold is stored
	 * as the header's hold flag.
	 */
	public OrderCheck saveOrder(OrderCheck orderCheck, final boolean isHold) throws Exception {
		final OrderCheck fOrderCheck = orderCheck;
		final Date modDate = new Date();
		
		if (orderCheck.getOrderH().get_id() == null) {		//신규주문시
			HdateMaster hdateMaster = getNewHdateMaster();
			// The number is added first because createId inside the transaction builds the header
			// key from it.
			orderCheck.addHdateToOrder(hdateMaster);		//_id 를 위해 먼저 생성
		}
		
		OrderH orderH = orderCheck.getOrderH();

		// 들어온 BusiSection으로 세팅 해주기.
		String busiSection = orderCheck.getBusiSection();
		orderH.setBusiSection(busiSection);

		// The registration time is set once on first save; later saves change only ModDate.
		if (orderH.getRegDate() == null) orderH.setRegDate(modDate);
		orderCheck.setOrderH(orderH);
		
		// Lines are written in this order, current lines before new ones, and their position
		// becomes their new sno.
		final List<OrderItem> orderItemList = new ArrayList<OrderItem>();
		orderItemList.addAll(orderCheck.getCurrentOrderItemList());
		orderItemList.addAll(orderCheck.getNewOrderItemList());
		
		daoSession.callInTx (new Callable<String>() {
		    @Override
		    public String call () throws Exception {

				fOrderCheck.getOrderH().createId();
				OrderH _orderH = fOrderCheck.getOrderH();
				_orderH.setModDate(modDate);
				_orderH.setHoldFlag(isHold);
				orderHDao.insertOrReplace(_orderH);

				CloudCustomerTemp cloudCustomerTemp = fOrderCheck.getOrderH().getSelectedOrderCustomer();

				if (cloudCustomerTemp != null) {
					// The customer link code is the header id with underscores removed; link type
					// "0" is written alongside it.
					String linkCode = _orderH.get_id().replace("_", "");
					Log.d(TAG, "linkCode : orderHId ---- "+linkCode+" : " +_orderH.get_id());
					cloudCustomerTemp.setLinkCode(linkCode);
					cloudCustomerTemp.setLinkType("0");
					customerBL.insertCloudCustomerTemp(cloudCustomerTemp);
				}

				List<OrderItem> dbOrderItemList = _orderH.getOrderItems();
				List<OrderItem> currOrderItemList = fOrderCheck.getCurrentOrderItemList();
				// Only when fewer lines are held in memory than are stored are all stored lines
				// and their commissions deleted, so removed lines do not survive; otherwise
				// insertOrReplace below overwrites by key.
				if (currOrderItemList.size() < dbOrderItemList.size()) {
					for (OrderItem _orderItem : dbOrderItemList) {
						if (_orderItem.get_id() != null) {
							List<OrderItemCommission> orderItemCommissions = _orderItem.getOrderItemCommissions();
							if (orderItemCommissions != null) {
								for (OrderItemCommission orderItemCommission : orderItemCommissions) {
									orderItemCommissionDao.deleteByKey(orderItemCommission.get_id());
								}
							}
							orderItemDao.deleteByKey(_orderItem.get_id());
						}
					}
				}
				// Maps each line's old sno to its new position so cancel lines can be pointed at
				// their original. Lines that are cancellations (cancelSno set) and lines with sno
				// -1 are not mapped. For example, old snos [3, 5, cancel of 5] become 0, 1, 2 with
				// map {3→0, 5→1}.
				Integer orderItemIdx = 0;
				Map<Integer, Integer> oldSnoMap = new HashMap<Integer, Integer>();
				for (OrderItem orderItem : orderItemList) {
					if (orderItem.getCancelSno() == null && orderItem.getSno() != -1) {
						oldSnoMap.put(orderItem.getSno(), orderItemIdx);
					}
					orderItemIdx++;
				}
				
				orderItemIdx = 0;
				List<OrderItem> cancelOrderItemList = new ArrayList<OrderItem>();
				for (OrderItem orderItem : orderItemList) {
					orderItem.setHdate(_orderH.getHdate());
					orderItem.setHno(_orderH.getHno());
					orderItem.setPosCode(_orderH.getPosCode());
					// Every line is renumbered from 0 by list position, and its key is rebuilt
					// from the header's date, number and POS code.
					orderItem.setSno(orderItemIdx);
					orderItem.createId();
					
					orderItemIdx++;
					
					if (orderItem.getCancelSno() != null) {
						// Continuing the example, the cancel line's cancelSno 5 becomes 1. A
						// cancelSno missing from the map becomes null.
						orderItem.setCancelSno(oldSnoMap.get(orderItem.getCancelSno()));
					}
					
					orderItem.setModEmp(DefaultActivity.EMP_CODE);
					orderItemDao.insertOrReplace(orderItem);
					
					// A negative-quantity line cancels another; a copy keyed to the cancelled
					// line's sno is kept for the cancel log written after all lines.
					if (orderItem.getQty() < 0) {
						OrderItem parentOrderItem = orderItem.clone();
						parentOrderItem.setSno(orderItem.getCancelSno());
						parentOrderItem.createId();
						cancelOrderItemList.add(parentOrderItem);
					}
					
					// Set-menu components become separate item rows that share the parent's sno
					// and differ by setitemSno.
					List<SetmenuOrderItem> setmenuOrderItemList = orderItem.getSetmenuOrderItemList();
					for (SetmenuOrderItem _setmenuOrderItem : setmenuOrderItemList) {
						OrderItem _orderSetitem = new OrderItem();
						_orderSetitem.setHdate(orderItem.getHdate());
						_orderSetitem.setHno(orderItem.getHno());
						_orderSetitem.setPosCode(orderItem.getPosCode());
						_orderSetitem.setSno(orderItem.getSno());
						_orderSetitem.setSetitemSno(_setmenuOrderItem.getSetitemSno());
						_orderSetitem.setItemCode(_setmenuOrderItem.getItemCode());
						_orderSetitem.setSetitemcode(_setmenuOrderItem.getSetitemcode());
						_orderSetitem.setQty(_setmenuOrderItem.getQty());
						_orderSetitem.setPrice(_setmenuOrderItem.getPrice());
						_orderSetitem.setModDate(_setmenuOrderItem.getModDate());
						_orderSetitem.setModEmp(_setmenuOrderItem.getModEmp());
						_orderSetitem.createId();
						orderItemDao.insertOrReplace(_orderSetitem);
					}

					List<OrderModifier> orderModifierItemList = orderItem.getModifiermenuOrderItemList();
					// Modifier and kitchen memo sequence numbers restart at 0 for each line.
					Integer tno = 0;
					for (OrderModifier orderModifier : orderModifierItemList) {
						orderModifier.setHdate(orderItem.getHdate());
						orderModifier.setHno(orderItem.getHno());
						orderModifier.setPosCode(orderItem.getPosCode());
						orderModifier.setSno(orderItem.getSno());
						orderModifier.setSetitemSno(orderItem.getSetitemSno());
						orderModifier.setTno(tno++);
						orderModifier.createId();
						orderModifierDao.insertOrReplace(orderModifier);
					}

					List<OrderKitchenmemo> orderKitchenmemoList = orderItem.getOrderKitchenmemoList();
					Log.d(TAG, "orderKitchenmemoList ::: "+orderKitchenmemoList.size());
					tno = 0;
					for (OrderKitchenmemo orderKitchenmemo : orderKitchenmemoList) {
						orderKitchenmemo.setHdate(orderItem.getHdate());
						orderKitchenmemo.setHno(orderItem.getHno());
						orderKitchenmemo.setPosCode(orderItem.getPosCode());
						orderKitchenmemo.setSno(orderItem.getSno());
						orderKitchenmemo.setSetitemSno(orderItem.getSetitemSno());
						orderKitchenmemo.setTno(tno++);
						orderKitchenmemo.createId();
						orderKitchenmemoDao.insertOrReplace(orderKitchenmemo);
					}
					
					// 수당 관련 처리 ....
					List<OrderItemCommission> orderItemCommissionList = orderItem.getOrderItemCommissionList();
					Integer seq = 0;
					for (OrderItemCommission orderItemCommission : orderItemCommissionList) {
						orderItemCommission.setHdate(orderItem.getHdate());
						orderItemCommission.setHno(orderItem.getHno());
						orderItemCommission.setPosCode(orderItem.getPosCode());
						orderItemCommission.setSno(orderItem.getSno());
						orderItemCommission.setSetitemSno(orderItem.getSetitemSno());
						orderItemCommission.setSeq(seq++);
						orderItemCommission.createId();
						
						// The item's policy decides commission: type "2" charges by item policy,
						// type "1" by the employee's policy, and nothing is computed when no
						// policy exists.
						ItemPolicy itemPolicy = itemBL.getItemPolicyByItemCode(orderItem.getItemCode());
						if (itemPolicy != null) {
							orderItemCommission.setCommissionType(itemPolicy.getCommissionType());
							
							if (itemPolicy.getCommissionType().equals("2")) {

								Double commissionChargeAmount = itemPolicy.getCommissionAmount();

								// A positive rate overrides the fixed amount: price 80 at rate 10
								// gives 80 × 10 × 0.01 = 8.0.
								if(itemPolicy.getCommissionRate() != null && itemPolicy.getCommissionRate() > 0) {
									commissionChargeAmount = new MonetaryCalculator(orderItem.getPrice()).multiply(itemPolicy.getCommissionRate()).multiply(0.01).getValue();
								}
								
								// A positive maximum caps the charge; with maximum 5 the 8.0 above
								// becomes 5.
								if (  (itemPolicy.getCommissionMaxAmount() != null && itemPolicy.getCommissionMaxAmount() > 0)
										&& commissionChargeAmount > itemPolicy.getCommissionMaxAmount() ) commissionChargeAmount = itemPolicy.getCommissionMaxAmount();
								
								orderItemCommission.setCommissionRate(itemPolicy.getCommissionRate());
								// The stored commission amount is the policy's fixed amount; the
								// computed value goes only into the charge amount.
								orderItemCommission.setCommissionAmount(itemPolicy.getCommissionAmount());
								orderItemCommission.setCommissionChargeAmount(commissionChargeAmount);
								
							} else if (itemPolicy.getCommissionType().equals("1")) {

								EmpPolicy empPolicy = employeeBL.getEmpPolicyByEmpCode(orderItemCommission.getEmpCode());
								
								// Employee-based commission is computed only when the employee's
								// policy has its commission flag set to true; otherwise just the
								// type is recorded.
								if (empPolicy != null && empPolicy.getCommissionFlag() != null && empPolicy.getCommissionFlag()) {

									Double commissionChargeAmount = empPolicy.getCommissionAmount();

									if(empPolicy.getCommissionRate() != null && empPolicy.getCommissionRate() > 0) {
										commissionChargeAmount = new MonetaryCalculator(orderItem.getPrice()).multiply(empPolicy.getCommissionRate()).multiply(0.01).getValue();
									}

									if (  (empPolicy.getCommissionMaxAmount() != null && empPolicy.getCommissionMaxAmount() > 0)
											&& commissionChargeAmount > empPolicy.getCommissionMaxAmount() ) commissionChargeAmount = empPolicy.getCommissionMaxAmount();
									
									orderItemCommission.setCommissionRate(empPolicy.getCommissionRate());
									orderItemCommission.setCommissionAmount(empPolicy.getCommissionAmount());
									orderItemCommission.setCommissionChargeAmount(commissionChargeAmount);
									
								}
								
							}
						}
						
						orderItemCommissionDao.insertOrReplace(orderItemCommission);
					}
					
					OrderItemPackage orderItemPackage = orderItem.getUsedOrderItemPackage();
					if (orderItemPackage != null) {
						// A package flagged as deleted is removed; otherwise it is rekeyed to this
						// line's new sno and written.
						if (!orderItemPackage.getIsDelete()) {
							orderItemPackage.setHdate(orderItem.getHdate());
							orderItemPackage.setHno(orderItem.getHno());
							orderItemPackage.setPosCode(orderItem.getPosCode());
							orderItemPackage.setSno(orderItem.getSno());
							orderItemPackage.setSetitemSno(orderItem.getSetitemSno());
							orderItemPackage.createId();
							orderItemPackageDao.insertOrReplace(orderItemPackage);
						} else {
							orderItemPackageDao.delete(orderItemPackage);
						}
					}
					
					OrderFlexgift orderFlexgift = orderItem.getOrderFlexgift();
					if (orderFlexgift != null) {
						orderFlexgift.setHdate(orderItem.getHdate());
						orderFlexgift.setHno(orderItem.getHno());
						orderFlexgift.setPosCode(orderItem.getPosCode());
						orderFlexgift.setSno(orderItem.getSno());
						orderFlexgift.setSetitemSno(orderItem.getSetitemSno());
						orderFlexgift.createId();
						orderFlexgiftDao.insertOrReplace(orderFlexgift);
					}
					
					OrderPackageCoupon orderPackageCoupon = orderItem.getOrderPackageCoupon();
					if (orderPackageCoupon != null) {
						orderPackageCoupon.setHdate(orderItem.getHdate());
						orderPackageCoupon.setHno(orderItem.getHno());
						orderPackageCoupon.setPosCode(orderItem.getPosCode());
						orderPackageCoupon.setSno(orderItem.getSno());
						orderPackageCoupon.setSetitemSno(orderItem.getSetitemSno());
						orderPackageCoupon.createId();
						orderPackageCouponDao.insertOrReplace(orderPackageCoupon);
					}
				}
				
				List<OrderDiscount> orderDiscounts = fOrderCheck.getOrderDiscounts();
				for (OrderDiscount orderDiscount : orderDiscounts) {
					Log.d(TAG, orderDiscount.toString());
					// Only discounts with a positive amount are stored, at sno 0 as header-level
					// rows; zero, negative or missing amounts delete the row under the key the
					// discount already carries.
					if (orderDiscount.getAmt() != null && orderDiscount.getAmt() > 0) {
						orderDiscount.setHdate(_orderH.getHdate());
						orderDiscount.setHno(_orderH.getHno());
						orderDiscount.setPosCode(_orderH.getPosCode());
						orderDiscount.setSno(0);		//orderH Level discount 로 sno 는 0

						orderDiscount.createId();
						orderDiscountDao.insertOrReplace(orderDiscount);
					} else {
						orderDiscount.createId();
						Log.d(TAG, "orderDiscount :: "+orderDiscount);
						orderDiscountDao.deleteByKey(orderDiscount.get_id());
					}
				}
				
				// Marks the table as order-complete whenever the header has a table code.
				String tabCode = fOrderCheck.getOrderH().getTabCode();
				if(tabCode != null){
					TabProc tabProc = new TabProc(tabCode, tabCode, TabProc.ORDER_COMPLETE_STATE, null);
					tabProcDao.insertOrReplace(tabProc);
				}
				
				// Writes the cancel copies collected above; with isVoidAll false only
				// negative-quantity lines are logged.
				insertOrdercancelItem(cancelOrderItemList, false);
				
				// An appointment index above -1 means the check came from an appointment, which is
				// cancelled in the same transaction.
				if (fOrderCheck.getAppointmentIdx() > -1) {
					appointmentBL.cancelAppointment(fOrderCheck.getAppointmentIdx());
				}

		    	return null;
		   }
		});
		
		return orderCheck;
	}
	
	/**
	 * 특정 주문 VOID 처리
	 */
	public void voidOrderAll(final String checkNo) throws Exception {
		daoSession.callInTx (new Callable<String>() {
		    @Override
		    public String call () throws Exception {

				OrderH _orderH = orderHDao.load(checkNo);
				
				List<OrderItem> orderItems = _orderH.getOrderItems();
				for (OrderItem _orderItem : orderItems) {
					List<OrderItemCommission> orderItemCommissions = _orderItem.getOrderItemCommissions();
					if (orderItemCommissions != null && orderItemCommissions.size() >0) {
						for (OrderItemCommission orderItemCommission : orderItemCommissions) {
							orderItemCommissionDao.deleteByKey(orderItemCommission.get_id());
						}
					}
					
					orderItemDao.deleteByKey(_orderItem.get_id());
				}
				
				List<OrderDiscount> orderDiscounts = _orderH.getOrderDiscounts();
				for (OrderDiscount orderDiscount : orderDiscounts) {
					orderDiscountDao.deleteByKey(orderDiscount.get_id());
				}
				
				List<OrderAC> orderACs = _orderH.getOrderACs();
				List<OrderCharge> orderCharges = _orderH.getOrderCharges();
				List<OrderLock> orderLocks = _orderH.getOrderLocks();
				
				// Lines are logged after their rows are deleted, from the list already loaded,
				// with isVoidAll true so only non-negative lines are recorded.
				insertOrdercancelItem(orderItems, true);

				String tabCode = _orderH.getTabCode();
				
				if(!StringUtils.isEmpty(tabCode)){
					List<OrderH> orderHList = getOrderHByTabCode(tabCode);
					// The header is still stored at this point, so a count of 1 means this order
					// is the table's only one.
					if(orderHList.size() == 1){
						TabProc tabProc = _orderH.getTab().getTabProc();
						tabProc.delete();
					}
				}
				
				orderHDao.deleteByKey(_orderH.get_id());
				
		    	return null;
		   }
		});
	}
	
	/**
	 * Returns the payment rows for a date and number that have not been cancelled. Rows that are
	 * cancellations (CancelSno set) are excluded, and each original whose sno matches a
	 * cancellation's CancelSno is removed. For example, sno 0 and 1 plus a row with sno 2 and
	 * CancelSno 1 returns only sno 0.
	 */
	public List<OrderAC> getOrderACList(String hdate, String hno) throws Exception {
		List<OrderAC> orderACList = orderACDao.queryBuilder()
			.where(OrderACDao.Properties.Hdate.eq(hdate), OrderACDao.Properties.Hno.eq(hno), OrderACDao.Properties.CancelSno.isNull())
			.list();

		List<OrderAC> cancelOrderAC = orderACDao.queryBuilder()
				.where(OrderACDao.Properties.Hdate.eq(hdate), OrderACDao.Properties.Hno.eq(hno), OrderACDao.Properties.CancelSno.isNotNull())
				.list();

		// With no cancellations the first list is returned as is.
		if (cancelOrderAC == null || cancelOrderAC.size() <= 0) {
			return orderACList;
		}

		for(int i=0; i<cancelOrderAC.size(); i++){
			OrderAC loopCancelOrderAC = cancelOrderAC.get(i);
			Integer cancelSno = loopCancelOrderAC.getCancelSno();
			for (int j=0; j<orderACList.size(); j++) {
				OrderAC loopOrderAC = orderACList.get(j);
				int loopSno = loopOrderAC.getSno();
				if (loopSno == cancelSno) {
					orderACList.remove(j);
					// Steps back after removing so the element shifted into index j is still
					// checked.
					j--;
				}
			}
		}
		
		return orderACList;
	}
	
	/**
	 * Deletes the whole order in one transaction, children first: modifiers and lines, payment
	 * rows with their detail, charges, discounts and locks, then table state and the header. No
	 * cancel log is written.
	 */
	public void deleteOrder(final String orderHId) throws Exception {
		daoSession.callInTx (new Callable<String>() {
		    @Override
		    public String call () throws Exception {

		    	OrderH _orderH = orderHDao.load(orderHId);

		    	List<OrderItem> orderItems = _orderH.getOrderItems();
		    	for (OrderItem _orderItem : orderItems) {
					List<OrderModifier> orderModifiers = _orderItem.getOrderModifiers();
					for (OrderModifier _orderModifier : orderModifiers) {
						orderModifierDao.deleteByKey(_orderModifier.get_id());
					}
					// Rebuilds the line key from its current fields before deleting by it.
					_orderItem.createId();
					orderItemDao.deleteByKey(_orderItem.get_id());

				}
		    	
		    	List<OrderAC> orderACs = _orderH.getOrderACs();
		    	for (OrderAC _orderAC : orderACs) {
		    		OrderACDetail orderACDetail = _orderAC.getOrderACDetailInfo();
		    		if (orderACDetail != null) {
		    			orderACDetailDao.deleteByKey(orderACDetail.get_id());
		    		}
		    		orderACDao.deleteByKey(_orderAC.get_id());
				}
		    	
		    	List<OrderCharge> ordercharges = _orderH.getOrderCharges();
		    	for (OrderCharge _orderCharge : ordercharges) {
		    		orderChargeDao.deleteByKey(_orderCharge.get_id());
				}
		    	
		    	List<OrderDiscount> orderDiscounts = _orderH.getOrderDiscounts();
		    	for (OrderDiscount orderDiscount : orderDiscounts) {
		    		orderDiscountDao.deleteByKey(orderDiscount.get_id());
				}
		    	
		    	List<OrderLock> orderLocks = _orderH.getOrderLocks();
		    	for (OrderLock _orderLock : orderLocks) {
		    		orderLockDao.deleteByKey(_orderLock.get_id());
				}
		    	
		    	String tabCode = _orderH.getTabCode();
		    	if(tabCode != null){
		    		List<OrderH> orderHList = getOrderHByTabCode(tabCode);
		    		// As in voidOrderAll, the header is still stored here, so a count of 1 means
		    		// no other order uses the table.
		    		if (orderHList.size() == 1) {
		    			TabProc tabProc = _orderH.getTab().getTabProc();
		    			tabProc.delete();
		    		}
		    	}
				orderHDao.deleteByKey(_orderH.get_id());
				
		    	return null;
		   }
		});
	}
	
	/**
	 * Writes cancel-log rows. With isVoidAll true it logs only non-negative lines and replaces any
	 * row already under the same key. With isVoidAll false it logs only negative lines, turning
	 * them positive, and skips keys that already exist, so saving a check again does not add a
	 * second row.
	 */
	private void insertOrdercancelItem(List<OrderItem> cancelOrderItemList, boolean isVoidAll) throws Exception {
		for (OrderItem orderItem : cancelOrderItemList) {
			OrdercancelItem ordercancelItem = new OrdercancelItem();
			Double qty = orderItem.getQty();
			Double amt = orderItem.getAmt();
			Double sprice = orderItem.getSprice();
			
			if(isVoidAll && qty < 0){
				continue;
			} else if(!isVoidAll && qty >= 0){
				continue;
			} else if(!isVoidAll && qty < 0){
				MonetaryCalculator monetaryCalc = new MonetaryCalculator();
				// Sign flip for partial cancels: qty -2, amt -30 and sprice -15 are stored as 2,
				// 30 and 15. One calculator is reused through setValue.
				qty = monetaryCalc.setValue(qty).multiply(-1.0).getValue();
				amt = monetaryCalc.setValue(amt).multiply(-1.0).getValue();
				sprice = monetaryCalc.setValue(sprice).multiply(-1.0).getValue();
			}
			
			ordercancelItem.setHdate(orderItem.getHdate());
			ordercancelItem.setHno(orderItem.getHno());
			ordercancelItem.setPosCode(orderItem.getPosCode());
			ordercancelItem.setSno(orderItem.getSno());
			ordercancelItem.setSetitemSno(orderItem.getSetitemSno());
			ordercancelItem.setItemCode(orderItem.getItemCode());
			ordercancelItem.setSetitemcode(orderItem.getSetitemcode());
			ordercancelItem.setQty(qty);
			ordercancelItem.setPrice(orderItem.getPrice());
			ordercancelItem.setSetitemAddPrice(orderItem.getSetitemAddPrice());
			ordercancelItem.setModifierAddPrice(orderItem.getModifierAddPrice());
			ordercancelItem.setAmt(amt);
			ordercancelItem.setDiscountSection(orderItem.getDiscountSection());
			ordercancelItem.setDiscountAmt(orderItem.getDiscountAmt());
			ordercancelItem.setSprice(sprice);
			ordercancelItem.setCancelReason(orderItem.getCancelReason());
			ordercancelItem.setCancelEmp(orderItem.getCancelEmp());
			// The cancel time is now; the order time is the line's own ModDate.
			ordercancelItem.setCancelDate(new Date());
			ordercancelItem.setOrderDate(orderItem.getModDate());
			ordercancelItem.createId();
			
			OrdercancelItem checkInserted = ordercancelItemDao.load(ordercancelItem.get_id());

			Log.d(TAG, "ordercancelItemDao.getKey(ordercancelItem); ::: "+checkInserted);
			
			if (!isVoidAll && checkInserted == null) {
				ordercancelItemDao.insert(ordercancelItem);
			} else if (isVoidAll) {
				if (checkInserted != null) {
					ordercancelItemDao.delete(ordercancelItem);
				}
				ordercancelItemDao.insert(ordercancelItem);
			}
		}
	}
	
	/**
	 * Copies the API customer into an order customer. When no full name is given, it joins first
	 * and last name with a space and trims, so "Ann" with no last name gives "Ann" and neither
	 * name gives "".
	 */
	public CloudCustomerTemp customerInfoToOrderCustomer(CustomerInfo customerInfo) throws Exception {
		CloudCustomerTemp orderCustomer = new CloudCustomerTemp();
		
		orderCustomer.setCustomerCode(customerInfo.getCustomerCode());
		orderCustomer.setFirstName(customerInfo.getFirstName());
		orderCustomer.setLastName(customerInfo.getLastName());
		orderCustomer.setCustomerName(customerInfo.getCustomerName());

		if (StringUtils.isEmpty(orderCustomer.getCustomerName())) {
			String customerName = StringUtils.isEmpty(orderCustomer.getFirstName()) ? "" : orderCustomer.getFirstName();
			customerName += " ";
			customerName += StringUtils.isEmpty(orderCustomer.getLastName()) ? "" : orderCustomer.getLastName();
			customerName = customerName.trim();
			orderCustomer.setCustomerName(customerName);
		}
		
		orderCustomer.setPhoneNum(customerInfo.getPhone());
		orderCustomer.setMobileNum(customerInfo.getMobile());
		orderCustomer.setEmail(customerInfo.getEmail());
		orderCustomer.setZipCode(customerInfo.getZipCode());
		orderCustomer.setState(customerInfo.getState());
		orderCustomer.setCity(customerInfo.getCity());
		orderCustomer.setAddress(customerInfo.getAddress());
		orderCustomer.setCardNo(customerInfo.getCardNo());
		orderCustomer.setBirthday(customerInfo.getBirthday());
		orderCustomer.setEmployeeName(customerInfo.getEmployeeName());
		orderCustomer.setEmployeeCode(customerInfo.getEmployeeCode());
		orderCustomer.setPoint(customerInfo.getPoint());
		orderCustomer.setLastVisit(customerInfo.getLastVisit());
		orderCustomer.setLastServiceName(customerInfo.getLastServiceName());
		orderCustomer.setSex(customerInfo.getSex());
		orderCustomer.setSalesAmount(customerInfo.getSalesAmount());
		orderCustomer.setMemo(customerInfo.getMemo());
		orderCustomer.setRegEmpCode(customerInfo.getRegEmpCode());
		orderCustomer.setHide(customerInfo.getIsHide());

		return orderCustomer;
	}
	
	public void insertOrderAC(OrderAC orderAC) throws Exception {
		orderACDao.insert(orderAC);
	}

	/**
	 * Numbers the new payment rows after the count of rows already stored for the date and number,
	 * counted before the transaction. With 2 stored rows, the new ones get sno 2, 3, … and ids of
	 * date, number and sno joined. This relies on stored snos running 0 to count-1.
	 */
	public void insertOrderACList(final List<OrderAC> orderACList, final String hdate, final String hno) throws Exception {
		final Integer lastSno = orderACDao.queryBuilder()
				.where(OrderACDao.Properties.Hdate.eq(hdate), OrderACDao.Properties.Hno.eq(hno))
				.list().size();

		daoSession.callInTx(new Callable<String>() {
			@Override
			public String call() throws Exception {

				Integer sno = lastSno;
				for (OrderAC orderAC : orderACList) {
					String id = hdate + hno + sno.toString();
					orderAC.set_id(id);
					orderAC.setSno(sno++);
					orderACDao.insert(orderAC);
				}

				return null;
			}
		});
	}

	public void finalizeOrderH(String orderHdate, String orderHno, String orderPosCode, boolean isAutoClearTabProc) throws Exception {
		// Hands off to the finalizer, passing false as its last argument.
		orderFinalizerBL.OrderFinalize(orderHdate, orderHno, orderPosCode, isAutoClearTabProc, false);
	}

	/**
	 * Filters by date and number only; POS code is not part of the match.
	 */
	public List<OrderItem> getOrderItemList(String hdate, String hno) throws Exception {
		return orderItemDao.queryBuilder()
				.where(OrderItemDao.Properties.Hdate.eq(hdate), OrderItemDao.Properties.Hno.eq(hno)).list();
	}
	
	/**
	 * Returns the modifiers of one line or set-menu component, matched on date, number, sno and
	 * setitemSno.
	 */
	public List<OrderModifier> getOrderModifierList(String hdate, String hno, int sno, int setitemSno) throws Exception {
		return orderModifierDao.queryBuilder()
				.where(OrderModifierDao.Properties.Hdate.eq(hdate), OrderModifierDao.Properties.Hno.eq(hno), OrderModifierDao.Properties.Sno.eq(sno), OrderModifierDao.Properties.SetitemSno.eq(setitemSno)).list();
	}

	public List<OrderItemPackage> getOrderItemPackageList(String hdate, String hno) throws Exception {
		return orderItemPackageDao.queryBuilder()
				.where(OrderItemPackageDao.Properties.Hdate.eq(hdate), OrderItemPackageDao.Properties.Hno.eq(hno)).list();
	}
	
	/**
	 * Merges orders in one transaction: the current lines of each source check are collected, each
	 * source order is deleted, and the lines are saved as the target's new lines.
	 */
	public OrderCheck joinOrderCheck(final OrderCheck tarOrderCheck, final List<OrderCheck> orgOrderCheckList) throws Exception {
		daoSession.callInTx(new Callable<String>() {
			@Override
			public String call() throws Exception {

				List<OrderItem> newOrderItemList = new ArrayList<OrderItem>();
				
				for (OrderCheck _orgOrderCheck : orgOrderCheckList) {
					List<OrderItem> _orderItemList = _orgOrderCheck.getCurrentOrderItemList();
					newOrderItemList.addAll(_orderItemList);
					
					deleteOrder(_orgOrderCheck.getOrderH().get_id());
				}

				// The lines still carry their old keys; saveOrder gives them the target's date,
				// number and new snos.
				tarOrderCheck.setNewOrderItem(newOrderItemList);
				saveOrder(tarOrderCheck, false);
				
				return null;
			}
		});
		
		return tarOrderCheck;
	}
	
	public OrderItemPackage insertOrderItemPackage(OrderItemPackage orderItemPackage) {
		orderItemPackage.createId();
		orderItemPackageDao.insertOrReplace(orderItemPackage);
		return orderItemPackage;
	}
	
	public void deleteOrderItemPackage(OrderItemPackage orderItemPackage) {
		orderItemPackageDao.deleteByKey(orderItemPackage.get_id());
	}
	
	/**
	 * Finds the one package linked to this payment row by date, number, POS code and payment sno,
	 * and unlinks it by clearing OrderAcSno.
	 */
	public void cancelOrderItemPackageByOrderAC(OrderAC orderAC) {
		OrderItemPackage orderItemPackage;
		orderItemPackage = orderItemPackageDao.queryBuilder().where(OrderItemPackageDao.Properties.Hdate.eq(orderAC.getHdate()), OrderItemPackageDao.Properties.Hno.eq(orderAC.getHno()), OrderItemPackageDao.Properties.PosCode.eq(orderAC.getPosCode()), OrderItemPackageDao.Properties.OrderAcSno.eq(orderAC.getSno())).unique();
		orderItemPackage.setOrderAcSno(null);
		orderItemPackageDao.insertOrReplace(orderItemPackage);
	}
	
	/**
	 * Removes every order whose date joined with number matches a check_link in sale_h, in one
	 * transaction. Lines, commissions and discounts go first, then table state and the header. No
	 * cancel log is written.
	 */
	public void patchUndeletedOrderData() throws Exception {
		daoSession.callInTx(new Callable<String>() {
			@Override
			public String call() throws Exception {

				List<OrderH> orderHList = orderHDao.queryRaw("where hdate || hno in (select check_link from sale_h)");
				
				for (OrderH _orderH : orderHList) {
					List<OrderItem> orderItems = _orderH.getOrderItems();
					for (OrderItem _orderItem : orderItems) {
						List<OrderItemCommission> orderItemCommissions = _orderItem.getOrderItemCommissions();
						if (orderItemCommissions != null && orderItemCommissions.size() >0) {
							for (OrderItemCommission orderItemCommission : orderItemCommissions) {
								orderItemCommissionDao.deleteByKey(orderItemCommission.get_id());
							}
						}

						orderItemDao.deleteByKey(_orderItem.get_id());
					}

					List<OrderDiscount> orderDiscounts = _orderH.getOrderDiscounts();
					for (OrderDiscount orderDiscount : orderDiscounts) {
						orderDiscountDao.deleteByKey(orderDiscount.get_id());
					}

					String tabCode = _orderH.getTabCode();
					if(!StringUtils.isEmpty(tabCode)){
						List<OrderH> tList = getOrderHByTabCode(tabCode);
						// The header is still stored here, so a count of 1 means no other order
						// uses the table.
						if(tList.size() == 1){
							TabProc tabProc = _orderH.getTab().getTabProc();
							tabProc.delete();
						}
					}

					orderHDao.deleteByKey(_orderH.get_id());

				}
				
				return null;
			}
		});
	}
	
	/**
	 * True when any stored commission row names this employee; an empty result or no rows gives
	 * false.
	 */
	public boolean isWorking(String empCode) {
		List<OrderItemCommission> orderItemCommissionList = orderItemCommissionDao.queryBuilder().where(OrderItemCommissionDao.Properties.EmpCode.eq(empCode)).list();
		if (orderItemCommissionList == null || orderItemCommissionList.size() == 0) {
			return false;
		}
		
		return true;
	}
	
}
