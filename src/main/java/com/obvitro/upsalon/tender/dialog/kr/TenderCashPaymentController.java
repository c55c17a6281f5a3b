/*
 * Drives the Korean cash tender and records its payments. showPaymentView opens the shared dialog
 * with a callback; plain cash comes back as an amount to doPayment(Double), while cash-receipt
 * approvals come through vanCallbackHandler to doPayment(). Both paths write a payment row and its
 * detail in one transaction via insertNewOrderAC, then finalize the order once the balance is
 * covered. The handler and insertNewOrderAC read _cashPaymentView, so showPaymentView must run
 * first.
 */
package com.obvitro.upsalon.tender.dialog.kr;

import android.app.Fragment;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.obvitro.upsalon.dao.OrderAC;
import com.obvitro.upsalon.dao.OrderACDetail;
import com.obvitro.upsalon.tender.dialog.TenderBasePayment;
import com.obvitro.upsalon.tender.dialog.TenderPaymentBaseController;
import com.obvitro.upsalon.util.DeviceController;
import com.obvitro.upsalon.util.MonetaryCalculator;
import com.obvitro.upsalon.util.OrderCheck;
import com.obvitro.upsalon.util.SaleCheck;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

public class TenderCashPaymentController extends TenderPaymentBaseController {
	
	/**
	 * getInstance calls initController on each request, so the fragment and the VAN handler are
	 * rebound every time.
	 */
	private static volatile TenderCashPaymentController singleton;
	
	private static final String TAG = "TenderCashPaymentController_kor";
	
	/**
	 * Copied from the dialog when the VAN approves; _idStr becomes the stored receipt id.
	 */
	private String _idStr, _payAmt;
	
	private DeviceController _deviceCtrl;
	
	private TenderCashPayment _cashPaymentView;

	@Override
	protected void initController(Fragment fragment) {
		super.initController(fragment);
		_deviceCtrl = DeviceController.getInstance();
		// Registers this controller's handler to receive VAN results.
		_deviceCtrl.initVan(_defaultActivity, vanCallbackHandler);
	}
	
	// ########################################### << regular method
	
	@Override
	public void showPaymentView(final OrderCheck orderCheck){
		try {
			_orderHdate = orderCheck.getOrderH().getHdate();
			_orderHno = orderCheck.getOrderH().getHno();
			_orderPosCode = orderCheck.getOrderH().getPosCode();
			
			_balance = orderCheck.getBalance();
			// Partial mode makes doPayment(Double) record each cash amount even when it is below
			// the balance.
			_popupMode = TenderBasePayment.MODE_PARTIAL_PAYMENT;
			
				final TenderBasePayment.TenderCallback callback = new TenderBasePayment.TenderCallback() {
					@Override
					public void callback(HashMap<String, Object> paramList) {
						if(paramList.size()>0){
							Double payAmt = (Double) paramList.get("payAmt");
							doPayment(payAmt);							
						}
					}
				};
				_cashPaymentView = TenderCashPayment.getInstance(_defaultActivity);
				_cashPaymentView.setCallback(callback);
				_cashPaymentView.setOrderCheck(orderCheck);
				_cashPaymentView.show(_defaultActivity.getFragmentManager(), "CASH_PAYMENT_TAG");
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void showPaymentView(final SaleCheck saleCheck){
		
	}
	
	public void doPayment(Double payAmt) {
		try {
			Double change = 0.0;
			
			// just insert data into ac table
			if (_popupMode.equalsIgnoreCase(TenderBasePayment.MODE_PARTIAL_PAYMENT)) {
				
				// The recorded amount never exceeds the balance. Paying 20,000 on 32,000 records
				// 20,000 and takes the partial path below.
				insertNewOrderAC(Math.min(payAmt, _balance));
				
				if (Double.compare(payAmt, _balance) >= 0) {
					
					if (payAmt > _balance) {
						change = new MonetaryCalculator(_balance).subtract(payAmt).getValue();
						
						// Capping payAmt makes the later equality check take the finalize path for
						// any overpayment, e.g. 50,000 on 32,000.
						payAmt = _balance;
						
						showChangeView(change, _waitTime);
					}
				}
			} 
			// insert data & finalize order
			else if (_popupMode.equalsIgnoreCase(TenderBasePayment.MODE_PAYMENT)) {
				// In full-payment mode an amount below the balance records nothing.
				if (Double.compare(payAmt, _balance) >= 0) {
					
					insertNewOrderAC(_balance);
					
					if (payAmt > _balance) {
						change = new MonetaryCalculator(_balance).subtract(payAmt).getValue();
						payAmt = _balance;
						
						showChangeView(change, _waitTime);
					}
				}
			}
			
			boolean printFinalTender = _basBL.getPrintEachTender();
			// Reloaded by the id "hdate_hno_posCode" after the insert, so the printed data
			// includes the new payment.
			OrderCheck _orderCheck = _orderBL.getOrderByOrderHId(_orderHdate.concat("_").concat(_orderHno).concat("_").concat(_orderPosCode));
			Map<String, Object> bindDataMap = _commonUtil.createBindData(_orderCheck);
			bindDataMap.put("@change", _defaultApp.cultureMng.currencyFormatWithoutSymbol(change));
			
			openCashDrawer();

			// Full payment prints the final or per-tender receipt by the setting and finalizes;
			// otherwise the per-tender receipt prints only when the setting is off.
			if (payAmt.compareTo(_balance) == 0) {
				
				if (printFinalTender)
					_deviceCtrl.getXmlPrintService().executePrint("finaltender_customer", bindDataMap);
				else
					_deviceCtrl.getXmlPrintService().executePrint("eachtender_customer", bindDataMap);
				
				doFinalize();
			} else {
				if (!printFinalTender)
					_deviceCtrl.getXmlPrintService().executePrint("eachtender_customer", bindDataMap);
				
				// Lets the caller react while part of the balance is still open.
				if(partialCallback!=null){
					partialCallback.call(null);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void doPayment() {
		try {
			// A null amount makes insertNewOrderAC take the approved amount and id from the VAN
			// response.
			OrderAC orderAC = insertNewOrderAC(null);
			
			if (orderAC.getPayamt().compareTo(_balance) == 0) {
				doFinalize();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public OrderAC insertNewOrderAC(final Double payAmt) throws Exception {
		final OrderAC orderAC = _orderACBL.getNewOrderAC(_orderHdate, _orderHno, _orderPosCode);
		
		_orderACBL.daoSession.callInTx(new Callable<String>() {

			@Override
			public String call() throws Exception {
				// Uses the VAN response only when no amount was given; otherwise the given amount
				// is stored with no id type or id.
				if (payAmt == null && _deviceCtrl._resVan != null) {
					Double appAmt = _deviceCtrl._resVan.appAmt;
					String idType = _deviceCtrl._resVan.idType;
					String idClient = _deviceCtrl._resVan.idClient;
					String idstr = _idStr;
					
					// Maps the VAN's one-letter id type to the stored constant; any other letter
					// leaves the id type as created.
					if(idType.equalsIgnoreCase("j"))
						orderAC.setIdtype(OrderAC.IDTYPE_JUMIN);
					else if(idType.equalsIgnoreCase("p"))
						orderAC.setIdtype(OrderAC.IDTYPE_COMPANYID);
					else if(idType.equalsIgnoreCase("h"))
						orderAC.setIdtype(OrderAC.IDTYPE_PHONE);
					else if(idType.equalsIgnoreCase("c"))
						orderAC.setIdtype(OrderAC.IDTYPE_CARD);
					
					orderAC.setIdstr(idstr);
					orderAC.setPayamt(appAmt);
				} else {
					orderAC.setPayamt(payAmt);
				}
				//_app_type, PAYMENT_SECTION
				orderAC.setAppType("3");
				orderAC.setPaymentSection("PY100");
				
				
				OrderACDetail orderACDetail = _orderACBL.getNewOrderACDetail(
					_orderHdate, _orderHno, _orderPosCode, orderAC.getSno()
				);
				
				// Customer type from the dialog, either the default or the spinner's choice.
				orderACDetail.setData0(_cashPaymentView._cashCustomerType);
				
				_orderACBL.insertOrderACWithOrderDetail(orderAC, orderACDetail);
				
				return null;
			}
			
		});
		_orderBL.getOrderH(_orderHdate, _orderHno, _orderPosCode).resetOrderACs(); // finalize copies the order's cached payments
		
		return orderAC;
	}
	
	
	public Handler vanCallbackHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			Bundle bundle = msg.getData();
			boolean isResult = bundle.getBoolean("RESULT");
			String message = bundle.getString("MSG");
			
			if (isResult) {
				// Fields are read before the dismiss; the payment itself uses the VAN's approved
				// amount.
				_payAmt = _cashPaymentView.tender_cash_kor_receivedTxt.getText().toString();
				_idStr = _cashPaymentView.tender_cash_kor_receipt_idstr.getText().toString();
				_cashPaymentView.dismiss();
				
				doPayment();
			} else {
				_cashPaymentView.tender_cash_kor_kor_resultmsg.setText(message);
				// Clearing the id leaves it empty, so it does not reopen the sign pad.
				_cashPaymentView.tender_cash_kor_receipt_idstr.setText("");
			}
		}
	};
	
	
	public static TenderCashPaymentController getInstance(Fragment fragment) {
		if (singleton == null) {
			synchronized (TenderCashPaymentController.class) {
				if (singleton == null) {
					Log.d(TAG, "create new instance");
					singleton = new TenderCashPaymentController();
					singleton.initController(fragment);
				}
			}
		} else {
			// An existing instance is rebound to the new fragment instead of being replaced.
			singleton.initController(fragment);
		}
		
		return singleton;
	}
	
}
