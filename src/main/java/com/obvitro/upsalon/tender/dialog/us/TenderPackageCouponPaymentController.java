/*
 * Collects the open check's untendered package items, opens the coupon dialog and turns its
 * callback into a recorded payment. showPaymentView filters the items and wires a callback that
 * finds the paid item by code and calls doPayment. doPayment caps the amount at the balance,
 * writes the payment and the package link in one transaction, reloads the order, prints and then
 * finalizes or reports a partial payment. getInstance reinitializes the shared controller on every
 * call, which resets the item list.
 */
package com.obvitro.upsalon.tender.dialog.us;

import android.app.Fragment;
import android.util.Log;

import com.obvitro.upsalon.dao.OrderAC;
import com.obvitro.upsalon.dao.OrderItem;
import com.obvitro.upsalon.dao.OrderItemPackage;
import com.obvitro.upsalon.models.api.PackageSimple;
import com.obvitro.upsalon.tender.dialog.TenderBasePayment;
import com.obvitro.upsalon.tender.dialog.TenderPaymentBaseController;
import com.obvitro.upsalon.util.DeviceController;
import com.obvitro.upsalon.util.ICallback;
import com.obvitro.upsalon.util.MessageDlgFragment;
import com.obvitro.upsalon.util.MessageDlgFragment_;
import com.obvitro.upsalon.util.MonetaryCalculator;
import com.obvitro.upsalon.util.OrderCheck;
import com.obvitro.upsalon.util.SaleCheck;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import org.androidannotations.annotations.EBean;

@EBean
public class TenderPackageCouponPaymentController extends TenderPaymentBaseController {
	private TenderPackageCouponPayment mPackageCouponPaymentDialog;
	/**
	 * Filled by showPaymentView, shared by reference with the dialog and read again by the
	 * callback; initController replaces it with an empty list and showPaymentView only adds to it.
	 */
	private ArrayList<OrderItem> nonTenderedPackageItems;
	/**
	 * Kept in a field so doNextFinalize can print with the data built by the last doPayment.
	 */
	private Map<String, Object> bindDataMap;
	private static final String TAG = "TenderPackageCouponPaymentController";
	private static volatile TenderPackageCouponPaymentController singleton;

	public TenderPackageCouponPaymentController() {
		super();
	}

	protected void initController(Fragment fragment) {
		super.initController(fragment);

		nonTenderedPackageItems = new ArrayList<OrderItem>();
	}

	@Override
	public void showPaymentView(OrderCheck orderCheck) {
		try {
			// The header keys form the check id passed to the dialog and the key used to reload
			// the order after payment.
			_orderHdate = orderCheck.getOrderH().getHdate();
			_orderHno = orderCheck.getOrderH().getHno();
			_orderPosCode = orderCheck.getOrderH().getPosCode();
			_balance = orderCheck.getBalance();

			// An item counts as untendered when it is of package type and has no linked payment
			// sequence number, which insertNewOrderACAndOrderItemPackage sets.
			if(orderCheck.getCurrentOrderItemList() != null && orderCheck.getCurrentOrderItemList().size() > 0){
				for(OrderItem item : orderCheck.getCurrentOrderItemList()){
					if(item.getItem().getSubprocessType() != null){ //condition to differentiate other item to package
						if(item.getItem().getSubprocessType().equals("E")){ //"E" type means package
							if(item.getOrderItemPackageInfo() == null ||
									item.getOrderItemPackageInfo().getOrderAcSno() == null ) //STILL NOT TENDERED ITEM
								nonTenderedPackageItems.add(item);
						}
					}
				}
			}

			if(nonTenderedPackageItems.size() == 0) { //NO PACKAGE ITEMS TO BE TENDERED
				final MessageDlgFragment msgDialog = MessageDlgFragment_.builder().build();
				msgDialog.setMsgTxt(_defaultApp.lang.get(6587));
				msgDialog.setCallbackOk(new ICallback<Void>() {
					@Override
					public void call(Void result) throws Exception {
						msgDialog.dismiss();
					}
				});
				msgDialog.show(_currentFragment.getFragmentManager(), "MSG_DIALOG");
			} else {
				TenderBasePayment.TenderCallback callback = new TenderBasePayment.TenderCallback() {
					@Override
					public void callback(HashMap<String, Object> paramList) {
						// An empty map means nothing was paid; the item is matched by code with
						// first match winning, the same rule the dialog used to fill the amount.
						if(paramList.size() > 0) {
							Double payAmt = (Double) paramList.get("payAmt");
							String itemCode = (String) paramList.get("ItemCode");
							String packageNo = (String) paramList.get("PackageNo");
							PackageSimple packageInfo = (PackageSimple) paramList.get("PackageInfo");

							Log.d(TAG, packageInfo.toString());

							OrderItem tenderItem = null;
							for(OrderItem item : nonTenderedPackageItems){
								if(item.getItemCode().equals(itemCode)) {
									tenderItem = item; break;
								}
							}

							if(tenderItem != null) doPayment(payAmt, tenderItem, packageInfo);
						}
					}
				};

				// The check id joins date, number and POS code without separators, unlike the
				// underscore-joined key used to reload the order.
				mPackageCouponPaymentDialog = TenderPackageCouponPayment.getInstance(_defaultActivity,
						_balance, _orderHdate + _orderHno + _orderPosCode);
				mPackageCouponPaymentDialog.setCallback(callback);
				mPackageCouponPaymentDialog.show(_defaultActivity.getFragmentManager(), "PACKAGE_COUPON_PAYMENT_TAG", nonTenderedPackageItems);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void showPaymentView(SaleCheck saleCheck) {

	}

	public void doPayment(Double payAmt, final OrderItem tenderItem, final PackageSimple packageInfo) {
		try {
			Double change = 0.0;
			MonetaryCalculator monetaryCalculator;

			// Overpayment is capped: with balance 30 and payAmt 54, 30 is recorded and the change
			// worked out from the two values is shown.
			if (Double.compare(payAmt, _balance) >= 0) {
				if (payAmt > _balance) {
					monetaryCalculator = new MonetaryCalculator(_balance);
					change = monetaryCalculator.subtract(payAmt).getValue();
					payAmt = _balance;
					showChangeView(change, _waitTime);
				}
			}

			// The payment is stored before the order is reloaded, so the reloaded order and its
			// print data include it.
			insertNewOrderACAndOrderItemPackage(payAmt, tenderItem, packageInfo);
			boolean printFinalTender = _basBL.getPrintEachTender();
			OrderCheck _orderCheck = _orderBL.getOrderByOrderHId(_orderHdate.concat("_").concat(_orderHno).concat("_").concat(_orderPosCode));

			bindDataMap = _commonUtil.createBindData(_orderCheck);
			bindDataMap.put("finalize", (payAmt.compareTo(_balance) == 0));
			bindDataMap.put("finalize", (payAmt.compareTo(_balance) == 0) ? true : false);
			bindDataMap.put("@change", _defaultApp.cultureMng.currencyFormatWithoutSymbol(change));

			// With beforeFinalizeCallback set, a full payment stops here and leaves printing and
			// finalizing to doNextFinalize.
			if (payAmt.compareTo(_balance) == 0) {
				if (beforeFinalizeCallback != null) {
					beforeFinalizeCallback.call(null);
					return;
				}
				if (printFinalTender)
					_deviceCtrl.getXmlPrintService().executePrint("finaltender_customer", bindDataMap);
				else
					_deviceCtrl.getXmlPrintService().executePrint("eachtender_customer", bindDataMap);

				doFinalize();
			} else {
				// When getPrintEachTender is true a partial payment prints nothing; when false it
				// prints the each-tender slip.
				if (!printFinalTender)
					_deviceCtrl.getXmlPrintService().executePrint("eachtender_customer", bindDataMap);

				if (partialCallback != null) {
					partialCallback.call(null);
				}
			}

			// The customer display receives the recorded amount and the balance as held before
			// this payment.
			DeviceController.getInstance().getCDPService().printCDPTenderOtherPayments(payAmt, _balance);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Acts only when beforeFinalizeCallback is set, using the bind data kept by the last
	 * doPayment.
	 */
	public void doNextFinalize() {
		if (beforeFinalizeCallback != null) {
			try {
				if (_basBL.getPrintEachTender())
					_deviceCtrl.getXmlPrintService().executePrint("finaltender_customer", bindDataMap);
				else
					_deviceCtrl.getXmlPrintService().executePrint("eachtender_customer", bindDataMap);
				doFinalize();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * The new OrderAC is fetched before the transaction so its sequence number can link the
	 * package record; callInTx commits both inserts together or neither.
	 */
	public OrderAC insertNewOrderACAndOrderItemPackage(final Double payAmt, final OrderItem tenderItem, final PackageSimple packageInfo) throws Exception {
		final OrderAC orderAC = _orderACBL.getNewOrderAC(_orderHdate, _orderHno, _orderPosCode);

		_orderACBL.daoSession.callInTx(new Callable<String>() {
			@Override
			public String call() throws Exception {
				orderAC.setAppType("1");
				orderAC.setPayamt(payAmt);
				orderAC.setPaymentSection("PY113");
				orderAC.setIdstr(packageInfo.getPackageNo());
				_orderACBL.insertOrderAC(orderAC);

				OrderItemPackage orderItemPackage = new OrderItemPackage();
				orderItemPackage.setHdate(tenderItem.getHdate());
				orderItemPackage.setHno(tenderItem.getHno());
				orderItemPackage.setPosCode(tenderItem.getPosCode());
				orderItemPackage.setSno(tenderItem.getSno());
				orderItemPackage.setSetitemSno(tenderItem.getSetitemSno());
				orderItemPackage.setPackageNo(packageInfo.getPackageNo());
				orderItemPackage.setStatus(packageInfo.getStatus());
				orderItemPackage.setItemCode(tenderItem.getItemCode());
				orderItemPackage.setItemName(tenderItem.getItemName());
				orderItemPackage.setTotalCount(packageInfo.getTotalCount());
				// Counts are copied from the search result as they stood before this sale.
				orderItemPackage.setUseCount(packageInfo.getUseCount());
				orderItemPackage.setBalanceCount(packageInfo.getBalanceCount());
				orderItemPackage.setCustomerCode(packageInfo.getCustomerCode());
				orderItemPackage.setCustomerName(packageInfo.getCustomerName());
				orderItemPackage.setExpireDate(packageInfo.getExpireDate());
				orderItemPackage.setIssueDate(packageInfo.getIssueDate());
				orderItemPackage.setOrderAcSno(orderAC.getSno());
				_orderBL.insertOrderItemPackage(orderItemPackage);

				return null;
			}
		});

		return orderAC;
	}

	/**
	 * An existing instance is reinitialized with the new fragment, which also empties the
	 * untendered item list.
	 */
	public static TenderPackageCouponPaymentController getInstance(Fragment fragment) {
		if (singleton == null) {
			synchronized (TenderPackageCouponPaymentController.class) {
				if (singleton == null) {
					Log.d(TAG, "create new instance");
					singleton = new TenderPackageCouponPaymentController();
					singleton.initController(fragment);
				}
			}
		} else singleton.initController(fragment);
		return singleton;
	}
}
