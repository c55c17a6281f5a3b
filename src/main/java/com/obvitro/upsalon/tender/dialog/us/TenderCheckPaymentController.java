/*
 * Drives the check tender for an order. showPaymentView records the order's key fields and balance
 * and opens the shared TenderCheckPayment dialog; the dialog's callback passes the amount, routing
 * number and account number to doPayment. doPayment stores a payment row and reloads the order to
 * build print data. It then opens the drawer and does one of three things: finalizes, hands
 * finalizing to beforeFinalizeCallback and later doNextFinalize, or reports a partial payment.
 */
package com.obvitro.upsalon.tender.dialog.us;

import android.app.Fragment;
import android.util.Log;

import com.obvitro.upsalon.dao.OrderAC;
import com.obvitro.upsalon.tender.dialog.TenderBasePayment;
import com.obvitro.upsalon.tender.dialog.TenderPaymentBaseController;
import com.obvitro.upsalon.util.DeviceController;
import com.obvitro.upsalon.util.OrderCheck;
import com.obvitro.upsalon.util.SaleCheck;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.annotations.EBean;

@EBean
public class TenderCheckPaymentController extends TenderPaymentBaseController {
    private static final String TAG = "TenderCheckPaymentController";

    private static volatile TenderCheckPaymentController singleton;

    private TenderCheckPayment _checkPayment;
    /**
     * Kept as a field because doNextFinalize prints from the map that the last doPayment built.
     */
    private Map<String, Object> bindDataMap;

    @Override
    protected void initController(Fragment fragment) {
        super.initController(fragment);
    }

    @Override
    public void showPaymentView(OrderCheck orderCheck) {
        try {
            _orderHdate = orderCheck.getOrderH().getHdate();
            _orderHno = orderCheck.getOrderH().getHno();
            _orderPosCode = orderCheck.getOrderH().getPosCode();

            _balance = orderCheck.getBalance();

            TenderBasePayment.TenderCallback callback = new TenderBasePayment.TenderCallback() {
                @Override
                public void callback(HashMap<String, Object> paramList) {
                    // An empty map is ignored; the dialog only fires the callback after filling
                    // all three keys.
                    if (paramList.size() > 0) {
                        Double payAmt = (Double) paramList.get("payAmt");
                        String idstr = (String) paramList.get("idstr");
                        String appNum = (String) paramList.get("appNum");

                        doPayment(payAmt, idstr, appNum);
                    }
                }
            };
            // The dialog is shared, so this call updates its balance if it already exists and
            // replaces the callback from any earlier use.
            _checkPayment = TenderCheckPayment.getInstance(_defaultActivity, _balance);
            _checkPayment.setCallback(callback);
            _checkPayment.show(_defaultActivity.getFragmentManager(), "CHECK_PAYMENT_TAG");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showPaymentView(SaleCheck saleCheck) {
    }

    private void doPayment(Double payAmt, String idstr, String appNum) {
        try {
            insertNewOrderAC(payAmt, idstr, appNum);
            // When this flag is set, a full payment prints the final-tender slip and a partial
            // payment prints nothing. When it is clear, every payment prints the each-tender slip.
            boolean printFinalTender = _basBL.getPrintEachTender();
            // The order is reloaded by a key built as date_number_posCode, for example "D_N_P", so
            // the print data includes the payment row just inserted.
            OrderCheck _orderCheck = _orderBL.getOrderByOrderHId(_orderHdate.concat("_").concat(_orderHno).concat("_").concat(_orderPosCode));
            bindDataMap = _commonUtil.createBindData(_orderCheck);
            // The payment finalizes the order only when the amount equals the balance exactly; the
            // dialog never lets the amount go above it.
            bindDataMap.put("finalize", payAmt.compareTo(_balance) == 0);

            openCashDrawer();
            if (payAmt.compareTo(_balance) == 0) {
                if (beforeFinalizeCallback != null) {
                    // Returning here skips printing, finalizing and the customer-display line
                    // below; doNextFinalize does the printing and finalizing later with the stored
                    // bind data.
                    beforeFinalizeCallback.call(null);
                    return;
                } else {
                    if (printFinalTender) {
                        _deviceCtrl.getXmlPrintService().executePrint("finaltender_customer", bindDataMap);
                    } else {
                        _deviceCtrl.getXmlPrintService().executePrint("eachtender_customer", bindDataMap);
                    }
                    doFinalize();
                }
            } else {
                if (!printFinalTender) {
                    _deviceCtrl.getXmlPrintService().executePrint("eachtender_customer", bindDataMap);
                }
                if (partialCallback != null)
                    partialCallback.call(null);
            }
            // Shows the paid amount against the balance on the customer display for both full and
            // partial payments.
            DeviceController.getInstance().getCDPService().printCDPTenderOtherPayments(payAmt, _balance);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void doNextFinalize() {
        // Acts only when a before-finalize callback was registered, because otherwise doPayment
        // has already finalized.
        if (beforeFinalizeCallback != null) {
            try {
                if (_basBL.getPrintEachTender()) {
                    _deviceCtrl.getXmlPrintService().executePrint("finaltender_customer", bindDataMap);
                } else {
                    _deviceCtrl.getXmlPrintService().executePrint("eachtender_customer", bindDataMap);
                }
                doFinalize();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds a payment row from the stored order key, sets the same app type and payment section
     * codes that the refund controller uses, and inserts it before returning it.
     */
    public OrderAC insertNewOrderAC(Double payAmt, String idstr, String appNum) throws Exception {
        OrderAC orderAC = _orderACBL.getNewOrderAC(_orderHdate, _orderHno, _orderPosCode);

        orderAC.setPayamt(payAmt);
        orderAC.setIdstr(idstr);
        orderAC.setAppNum(appNum);
        orderAC.setAppType("3");
        orderAC.setPaymentSection("PY102");
        _orderACBL.insertOrderAC(orderAC);
        return orderAC;
    }

    /**
     * An existing instance is bound again to the given fragment on each call, so it always works
     * against the caller's screen.
     */
    public static TenderCheckPaymentController getInstance(Fragment fragment) {
        if (singleton == null) {
            synchronized (TenderCheckPaymentController.class) {
                if (singleton == null) {
                    Log.d(TAG, "create new instance");
                    singleton = new TenderCheckPaymentController();
                    singleton.initController(fragment);
                }
            }
        } else {
            singleton.initController(fragment);
        }

        return singleton;
    }
}
