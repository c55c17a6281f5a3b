/*
 * Carries out a cash payment against an open order once the cash dialog reports an amount.
 * showPaymentView records the order keys and balance, then shows the shared TenderCashPayment with
 * a callback that feeds doPayment. doPayment caps the amount at the balance, shows change and
 * assigns the order to a cashier or to the current employee. It then stores an OrderAC row,
 * prints, opens the drawer, and either finalizes or reports a partial payment. When
 * beforeFinalizeCallback is set, finalizing waits for doNextFinalize, which reuses the bindDataMap
 * kept from the last doPayment.
 */
package com.obvitro.upsalon.tender.dialog.us;

import android.app.Fragment;
import android.util.Log;
import android.widget.Toast;

import com.obvitro.upsalon.DefaultActivity;
import com.obvitro.upsalon.business.us.CashierBL;
import com.obvitro.upsalon.dao.CashierBank;
import com.obvitro.upsalon.dao.OrderAC;
import com.obvitro.upsalon.tender.dialog.TenderBasePayment;
import com.obvitro.upsalon.tender.dialog.TenderPaymentBaseController;
import com.obvitro.upsalon.util.CToast;
import com.obvitro.upsalon.util.DeviceController;
import com.obvitro.upsalon.util.MonetaryCalculator;
import com.obvitro.upsalon.util.OrderCheck;
import com.obvitro.upsalon.util.SaleCheck;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import org.androidannotations.annotations.EBean;

@EBean
public class TenderCashPaymentController extends TenderPaymentBaseController {
    private static final String TAG = "TenderCashPaymentController";

    private TenderCashPayment _cashPaymentView;
    private OrderCheck _orderCheck;

    @Override
    protected void initController(Fragment fragment) {
        super.initController(fragment);
    }

    /**
     * The date, number and POS code kept here key both the new OrderAC and the reread of the order
     * in doPayment.
     */
    @Override public void showPaymentView(OrderCheck orderCheck) {
        try {
            this._orderCheck = orderCheck;

        _orderHdate = orderCheck.getOrderH().getHdate();
        _orderHno = orderCheck.getOrderH().getHno();
        _orderPosCode = orderCheck.getOrderH().getPosCode();

        _balance = orderCheck.getBalance();
        TenderBasePayment.TenderCallback callback = new TenderBasePayment.TenderCallback() {
            @Override
            public void callback(HashMap<String, Object> paramList) {
                // The dialog puts only "payAmt" into this map; an empty map runs no payment.
                if (paramList.size() > 0) {
                    Double payAmt = (Double) paramList.get("payAmt");

                    //here dor realy payment
                    doPayment(payAmt);

                }
            }
        };

        // Setting the callback on each showing ties the shared dialog to this controller's
        // doPayment for this order.
        _cashPaymentView = TenderCashPayment.getInstance(_defaultActivity, _balance);
        _cashPaymentView.setCallback(callback);
        _cashPaymentView.show(_defaultActivity.getFragmentManager(), "CASH_PAYMENT_TAG");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override public void showPaymentView(SaleCheck saleCheck) {
        return;
    }

    /**
     * Kept between doPayment and doNextFinalize, so a deferred finalize prints the same receipt
     * data.
     */
    private Map<String, Object> bindDataMap;

    public void doPayment(Double payAmt) {
        try {
            Double change = 0d;
            Double receivedPayAmt = payAmt;

            // Example: with a balance of 35.50 and 40.00 received, change is -4.50 (balance minus
            // received), payAmt is capped at 35.50 and the change view shows; an amount below the
            // balance passes through with zero change.
            if (Double.compare(payAmt, _balance) >= 0) {

                if (payAmt > _balance) {
                    //change token here
                    change = new MonetaryCalculator(_balance).subtract(payAmt).getValue();
                    payAmt = _balance;

                    showChangeView(change, _waitTime);
                }

            }

            // The customer display gets the change as a positive amount, 4.50 in the example
            // above.
            DeviceController.getInstance().getCDPService().printCDPTenderCashPayments(payAmt, change >= 0 ? change : change * -1);

            CashierBank cashierBank = _defaultApp.cashierBL.getCashierIn(DefaultActivity.POS_CODE, DefaultActivity.EMP_CODE);

            // With no cashier-in record for this POS and employee, or a cashier-type one, the
            // order goes to the first cashier open on the POS with the staff bank flag off;
            // otherwise it goes to the current employee with the flag on. An empty cashier list
            // throws at get(0) and ends in the catch block's toast.
            if (cashierBank == null || cashierBank.getCashierType().equals(CashierBL.CASHIER_TYPE_CASHIER)) {
                //change orderH empCode is same a cashier Open on POS
                CashierBank cashierIn = (CashierBank) _defaultApp.cashierBL.getCashierInList(DefaultActivity.POS_CODE).get(0);
                _orderCheck.getOrderH().setOrderEmp(cashierIn.getEmpCode());
                _orderCheck.getOrderH().setStaffBankFlag(false);
                _orderBL.updateOrderH(_orderCheck.getOrderH());

            } else {
                _orderCheck.getOrderH().setOrderEmp(DefaultActivity.EMP_CODE);
                _orderCheck.getOrderH().setStaffBankFlag(true);

                _orderBL.updateOrderH(_orderCheck.getOrderH());
            }

            // The payment row is inserted before the order is read back, so the receipt data built
            // below includes it.
            insertNewOrderAC(payAmt);


            // A true value prints only "finaltender_customer" once the order settles; a false
            // value prints "eachtender_customer" for every tender, partial or final.
            boolean printFinalTender = _basBL.getPrintEachTender();

            // This local shadows the _orderCheck field and is used only to build the receipt data.
            OrderCheck _orderCheck = _orderBL.getOrderByOrderHId(_orderHdate.concat("_").concat(_orderHno).concat("_").concat(_orderPosCode));

            bindDataMap = _commonUtil.createBindData(_orderCheck);
            // Any amount that reached the balance was capped to it above, so equality means this
            // payment settles the order.
            bindDataMap.put("finalize", payAmt.compareTo(_balance) == 0 ? true : false);
            if (payAmt.compareTo(_balance) == 0) {
                bindDataMap.put("receivedPayAmt", receivedPayAmt);
                // Stores the change as a positive amount.
                bindDataMap.put("change", change * -1);
            }
            bindDataMap.put("@change", _defaultApp.cultureMng.currencyFormatWithoutSymbol(change >= 0 ? change : change * -1));

            // The drawer opens for partial and final payments alike, before any finalize step.
            openCashDrawer();
            //check if finalized
            if (payAmt.compareTo(_balance) == 0) {

                if (cashierBank == null || cashierBank.getCashierType().equals(CashierBL.CASHIER_TYPE_CASHIER)) {

                    CashierBank cashierIn = (CashierBank) _defaultApp.cashierBL.getCashierInList(DefaultActivity.POS_CODE).get(0);

                    bindDataMap.put("receiptEmpCode", cashierIn.getEmpCode());
                    bindDataMap.put("saleHStaffBankFlag", false);

                } else {

                    bindDataMap.put("receiptEmpCode", DefaultActivity.EMP_CODE);
                    bindDataMap.put("saleHStaffBankFlag", true);

                }
                // With a beforeFinalizeCallback set, the receipt and doFinalize are left to
                // doNextFinalize.
                if (beforeFinalizeCallback != null) {
                    beforeFinalizeCallback.call(null);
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

                if (partialCallback != null) {
                    partialCallback.call(null);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            CToast.show(_defaultActivity, _defaultApp.lang.get(5020), Toast.LENGTH_SHORT);
        }
    }



    /**
     * Does nothing without a beforeFinalizeCallback, because doPayment has then already printed
     * and finalized.
     */
    @Override public void doNextFinalize() {
        if (beforeFinalizeCallback != null) {
            try {
                boolean printFinalTender = _basBL.getPrintEachTender();

                if (printFinalTender) {
                    _deviceCtrl.getXmlPrintService().executePrint("finaltender_customer", bindDataMap);
                } else {
                    _deviceCtrl.getXmlPrintService().executePrint("eachtender_customer", bindDataMap);
                }

                doFinalize();
            } catch (Exception e) {
                e.printStackTrace();
                CToast.show(_defaultActivity, _defaultApp.lang.get(5020), Toast.LENGTH_SHORT);
            }
        }
    }

    /**
     * The row and its id come from getNewOrderAC before the transaction; only the field setup and
     * the insert run inside callInTx, using the same fixed codes the refund controller puts on its
     * SaleAC rows.
     */
    public OrderAC insertNewOrderAC(final Double payAmt) throws Exception {
        //get new id
        final OrderAC orderAC = _orderACBL.getNewOrderAC(_orderHdate, _orderHno, _orderPosCode);

        _orderACBL.daoSession.callInTx(new Callable<String>() {
            @Override
            public String call() throws Exception {
                orderAC.setAppType("3");
                orderAC.setPayamt(payAmt);
                orderAC.setPaymentSection("PY100");
                _orderACBL.insertOrderAC(orderAC);

                return null;
            }
        });

        return orderAC;
    }


    private static volatile TenderCashPaymentController singleton = null;

    /**
     * Every call reruns initController with the given fragment, so the shared controller works
     * against the most recent fragment.
     */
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
            singleton.initController(fragment);
        }
        return singleton;
    }
}
