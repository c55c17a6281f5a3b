/*
 * Runs a gift-card tender against an open order. showPaymentView stores the order keys and balance
 * in inherited fields, opens the gift-card dialog, and sends the dialog's result to doPayment.
 * doPayment saves the tender as a new OrderAC with its detail in one transaction and reloads the
 * order. It then prints the customer and merchant slips and either finalizes, hands off to
 * beforeFinalizeCallback, or reports a partial payment. After that hand-off, doNextFinalize prints
 * and finalizes using the bindDataMap kept from doPayment.
 */
package com.obvitro.upsalon.tender.dialog.us;

import android.app.Fragment;
import android.util.Log;

import com.obvitro.upsalon.dao.BasD;
import com.obvitro.upsalon.dao.OrderAC;
import com.obvitro.upsalon.dao.OrderACDetail;
import com.obvitro.upsalon.sync.NetManager;
import com.obvitro.upsalon.tender.dialog.TenderBasePayment;
import com.obvitro.upsalon.tender.dialog.TenderPaymentBaseController;
import com.obvitro.upsalon.util.DeviceController;
import com.obvitro.upsalon.util.OrderCheck;
import com.obvitro.upsalon.util.SaleCheck;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;

@EBean
public class TenderGiftCardPaymentController extends TenderPaymentBaseController {
    private static final String TAG = TenderGiftCardPaymentController.class.getSimpleName();

    // Singleton Instance
    private static volatile TenderGiftCardPaymentController singleton;
    private TenderGiftcardPayment mGiftCardPaymentDialog;
    @Bean NetManager mNetMgr;
    /**
     * Receipt data built in doPayment and reused by doNextFinalize, so doNextFinalize depends on
     * doPayment having run for the current tender.
     */
    private Map<String, Object> bindDataMap;

    @Override
    protected void initController(Fragment dialogFragment) {
        super.initController(dialogFragment);
    }

    @Override
    public void showPaymentView(OrderCheck orderCheck) {
        try {
            // These order keys are read later by doPayment and insertNewOrderACWithOrderDetail, so
            // they must be set before the dialog can call back.
            _orderHdate = orderCheck.getOrderH().getHdate();
            _orderHno = orderCheck.getOrderH().getHno();
            _orderPosCode = orderCheck.getOrderH().getPosCode();
            _balance = orderCheck.getBalance();

            //---- Listen tender call back
            TenderBasePayment.TenderCallback callBack = new TenderBasePayment.TenderCallback() {
                @Override
                public void callback(HashMap<String, Object> paramList) {
                    // An empty result map means the dialog returned no tender, so nothing is paid.
                    if (paramList.size() > 0) {
                        OrderAC orderAC = (OrderAC) paramList.get("paramAC");
                        OrderACDetail orderACDetail = (OrderACDetail) paramList.get("paramACDetail");
                        doPayment(orderAC, orderACDetail);
                    }
                }
            };

            // The dialog is keyed by hdate, hno and posCode run together without separators.
            mGiftCardPaymentDialog = TenderGiftcardPayment.getInstance(_defaultActivity, _balance,
                    _orderHdate + _orderHno + _orderPosCode);
            mGiftCardPaymentDialog.setCallback(callBack);
            mGiftCardPaymentDialog.show(_defaultActivity.getFragmentManager(),
                    TenderBasePayment.MODE_PAYMENT);
        } catch (Exception ex) {
            // Any failure while reading the order or opening the dialog is only logged, and no
            // dialog appears.
            ex.printStackTrace();
        }
    }

    /**
     * Sales are not paid through this controller, so the SaleCheck overload does nothing.
     */
    @Override
    public void showPaymentView(SaleCheck saleCheck) {

    }


    public void doPayment(OrderAC orderAc, OrderACDetail orderACDetail) {
        try {
            Double payAmt = orderAc.getPayamt();
            // balance stays 0, so the receipt's change field is always the formatted zero.
            Double balance = 0D;

            // Add payment to OrderAC
            insertNewOrderACWithOrderDetail(orderAc, orderACDetail);

            boolean printFinalTender = _basBL.getPrintEachTender();

            // Orders are fetched by hdate, hno and posCode joined with underscores; for example A,
            // 7 and P1 give A_7_P1.
            OrderCheck orderCheck = _orderBL.getOrderByOrderHId(
                    _orderHdate.concat("_")
                    .concat(_orderHno)
                            .concat("_")
                    .concat(_orderPosCode));
            bindDataMap = _commonUtil.createBindData(orderCheck);
            // Only a tender equal to the balance finishes the order: 25.00 against 25.00 sets
            // finalize true, while 10.00 against 25.00 leaves it false.
            bindDataMap.put("finalize", (payAmt.compareTo(_balance) == 0));
            bindDataMap.put("@change", _defaultApp.cultureMng.currencyFormatWithoutSymbol(balance));
 
            if(payAmt.compareTo(_balance) == 0){
            	// When beforeFinalizeCallback is set, the customer slip, finalizing and the
            	// merchant slip below are all skipped here and left to doNextFinalize.
            	if(beforeFinalizeCallback!=null){
                    beforeFinalizeCallback.call(null);
                    return;
                }else{
                	// With per-tender printing on, the finishing tender prints the final customer
                	// slip; otherwise it prints the each-tender slip.
                	if(printFinalTender)
                        _deviceCtrl.getXmlPrintService().executePrint("finaltender_customer", bindDataMap);
                    else
                        _deviceCtrl.getXmlPrintService().executePrint("eachtender_customer", bindDataMap);
                    doFinalize();
                }
            }else{
            	// A partial tender prints the customer slip only when per-tender printing is off.
            	if(!printFinalTender)
                	_deviceCtrl.getXmlPrintService().executePrint("eachtender_customer", bindDataMap);
            	
                if (partialCallback != null) {
                    partialCallback.call(null);
                }
            }
        	
            // The merchant slip carries the corporate and branch ids, read from data11 and data12
            // of the CF130 record.
            BasD corporationBasD= _defaultApp.basBL.getBasDByBasId("CF130");
            String _vatNo = corporationBasD.getData11();
            String _branchId = corporationBasD.getData12();
            bindDataMap.put("@corporateid", _vatNo);
            bindDataMap.put("@branchid", _branchId);
            _deviceCtrl.getXmlPrintService().executePrint("eachtender_merchant", bindDataMap);

            // The customer display gets the amount paid and the balance as it stood before this
            // tender.
            DeviceController deviceCtrl = DeviceController.getInstance();
            deviceCtrl.getCDPService().printCDPTenderOtherPayments(payAmt, _balance);
        } catch (Exception ex) {
            // Failures anywhere above, including the transaction insert, are only logged, so the
            // caller sees no error.
            ex.printStackTrace();
        }
    }

    /// <summary>
    /// Prints the customer and merchant tender receipts, then finalizes.
    /// </summary>
    @Override
    public void doNextFinalize()
    {
    	// Acts only when beforeFinalizeCallback is set, which is the case where doPayment returned
    	// early without printing.
    	if(beforeFinalizeCallback!=null){
        	try{
        		if(_basBL.getPrintEachTender())
        			_deviceCtrl.getXmlPrintService().executePrint("finaltender_customer", bindDataMap);
        		else
        			_deviceCtrl.getXmlPrintService().executePrint("eachtender_customer", bindDataMap);
                BasD corporationBasD= _defaultApp.basBL.getBasDByBasId("CF130");
                String _vatNo = corporationBasD.getData11();
                String _branchId = corporationBasD.getData12();
                bindDataMap.put("@corporateid", _vatNo);
                bindDataMap.put("@branchid", _branchId);
                _deviceCtrl.getXmlPrintService().executePrint("eachtender_merchant", bindDataMap);
                doFinalize();
        	}catch (Exception e) {
        		e.printStackTrace();
			}
        }
    }

    /**
     * Takes a new OrderAC for the current order and copies the dialog's payment fields onto it.
     * Inside one database transaction it then inserts that OrderAC with a detail copied from
     * orderACDetail. An exception inside the transaction propagates to doPayment.
     */
    public OrderAC insertNewOrderACWithOrderDetail(final OrderAC orderAc,
                                                   final OrderACDetail orderACDetail)
            throws Exception {
        // Add new OrderAC
        //----------------------
        final OrderAC newOrderAC = _orderACBL.getNewOrderAC(_orderHdate, _orderHno, _orderPosCode);

        _orderACBL.daoSession.callInTx(new Callable<String>() {
            @Override
            public String call() throws Exception {

                // App type and payment section are fixed to 1 and PY103, whatever the dialog's
                // OrderAC holds.
                newOrderAC.setAppType("1");

                newOrderAC.setPayamt(orderAc.getPayamt());
                newOrderAC.setPaymentSection("PY103");

                newOrderAC.setAppNum(orderAc.getAppNum());
                newOrderAC.setIdtype(orderAc.getIdtype());
                newOrderAC.setIdstr(orderAc.getIdstr());
                newOrderAC.setCardswip(orderAc.getCardswip());

                // Add orderACDetail
                OrderACDetail newOrderACDetail = _orderACBL.getNewOrderACDetail(_orderHdate, _orderHno,
                        _orderPosCode, newOrderAC.getSno());
                newOrderACDetail.setData0(orderACDetail.getData0());
                newOrderACDetail.setData1(orderACDetail.getData1());

                _orderACBL.insertOrderACWithOrderDetail(newOrderAC, newOrderACDetail);

                // The detail is attached to the returned OrderAC so callers get both records from
                // one object.
                newOrderAC.setOrderACDetailInfo(newOrderACDetail);
                return null;
            }
        });

        return newOrderAC;
    }

    //region Singleton

    public static TenderGiftCardPaymentController getInstance(Fragment dialogFragment) {
        // Double-checked locking: the outer test skips the lock once the instance exists, and the
        // inner test stops two threads that both saw null from creating two instances.
        if (singleton == null) {
            synchronized (TenderGiftCardPaymentController.class) {
                if (singleton == null) {
                    Log.d(TenderGiftCardPaymentController.TAG, "create new instance");
                    singleton = new TenderGiftCardPaymentController();
                    singleton.initController(dialogFragment);
                }
            }
        } else {
            // An existing instance is re-bound on every call, so it always works against the most
            // recent caller's fragment.
            singleton.initController(dialogFragment);
        }
        return singleton;
    }

    //endregion
}
