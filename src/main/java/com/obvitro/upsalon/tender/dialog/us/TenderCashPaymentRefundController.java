/*
 * Refunds cash on an earlier sale through the same TenderCashPayment dialog used for taking
 * payments. showPaymentView records the old sale header and balance and routes the dialog's amount
 * into doPayment. doPayment caps the amount at the balance, queues a negative SaleAC, prints a
 * refund slip and opens the drawer. Once the refund reaches the balance, doRefund receives the
 * sale check's new SaleAC list, either at once or later through doNextFinalize when
 * beforeFinalizeCallback is set. Smaller amounts only call partialCallback.
 */
package com.obvitro.upsalon.tender.dialog.us;

import android.app.Fragment;
import android.util.Log;
import android.widget.Toast;

import com.obvitro.upsalon.DefaultActivity;
import com.obvitro.upsalon.business.us.CashierBL;
import com.obvitro.upsalon.dao.CashierBank;
import com.obvitro.upsalon.dao.SaleAC;
import com.obvitro.upsalon.tender.TenderBaseFragmentWithSaleData;
import com.obvitro.upsalon.tender.dialog.TenderBasePayment;
import com.obvitro.upsalon.tender.dialog.TenderPaymentBaseController;
import com.obvitro.upsalon.util.CToast;
import com.obvitro.upsalon.util.MonetaryCalculator;
import com.obvitro.upsalon.util.OrderCheck;
import com.obvitro.upsalon.util.SaleCheck;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TenderCashPaymentRefundController extends TenderPaymentBaseController {

    private static final String TAG = "TenderCashPaymentRecallController";

    private TenderCashPayment _cashPaymentView;
    private SaleCheck _saleCheck;

    @Override
    protected void initController(Fragment fragment) {
        super.initController(fragment);
    }

    /**
     * Orders are not refunded here; this overload does nothing.
     */
    @Override public void showPaymentView(OrderCheck orderCheck) {
        return;
    }

    @Override public void showPaymentView(SaleCheck saleCheck) {
        try {
            this._saleCheck = saleCheck;

        // addNewSaleACToList uses these keys to create each refund entry.
        _oldSaleH = _saleCheck.getSaleH();
        _saleHdate = _oldSaleH.getHdate();
        _saleSalenum = _oldSaleH.getSalenum();

        _balance = saleCheck.getBalance();

        TenderBasePayment.TenderCallback callback = new TenderBasePayment.TenderCallback() {
            @Override
            public void callback(HashMap<String, Object> paramList) {
                if (paramList.size() > 0) {
                    Double payAmt = (Double) paramList.get("payAmt");

                    //here dor realy payment
                    doPayment(payAmt);

                }
            }
        };

        _cashPaymentView = TenderCashPayment.getInstance(_defaultActivity, _balance);
        _cashPaymentView.setCallback(callback);
        _cashPaymentView.show(_defaultActivity.getFragmentManager(), "CASH_PAYMENT_REFUND_TAG");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void doPayment(Double payAmt) {
        SaleAC newSaleAC = null;
        try {
            Double change = 0d;

            // The same capping as on the payment path: with a balance of 20.00 and 25.00 entered,
            // change is -5.00, payAmt becomes 20.00 and the change view shows.
            if (Double.compare(payAmt, _balance) >= 0) {
                if (payAmt > _balance) {
                    //change token here
                    change = new MonetaryCalculator(_balance).subtract(payAmt).getValue();
                    payAmt = _balance;
                    showChangeView(change, _waitTime);
                }

            }

            // The entry is only queued in memory. doRefund receives the queued list once the
            // balance is met; a failure below takes it back out.
            newSaleAC = addNewSaleACToList(payAmt);

            List<SaleAC> newSaleACList = new ArrayList<>();

            newSaleACList.add(newSaleAC);


            Map<String, Object> bindDataMap = _commonUtil.createBindDataForRefund(_saleCheck);
            bindDataMap.put("finalize", payAmt.compareTo(_balance) == 0 ? true : false);
            if (payAmt.compareTo(_balance) == 0) {
                // This is the queued entry's negated amount, so a 20.00 refund records -20.00.
                bindDataMap.put("receivedPayAmt", newSaleAC.getPayamt());
            }

            CashierBank cashierBank = _defaultApp.cashierBL.getCashierIn(DefaultActivity.POS_CODE, DefaultActivity.EMP_CODE);

            // The cashier choice only sets the receipt's employee and staff bank flag; the sale
            // header itself is not updated here.
            if (cashierBank == null || cashierBank.getCashierType().equals(CashierBL.CASHIER_TYPE_CASHIER)) {

                CashierBank cashierIn = (CashierBank) _defaultApp.cashierBL.getCashierInList(DefaultActivity.POS_CODE).get(0);

                bindDataMap.put("receiptEmpCode", cashierIn.getEmpCode());
                bindDataMap.put("saleHStaffBankFlag", false);

            } else {

                bindDataMap.put("receiptEmpCode", DefaultActivity.EMP_CODE);
                bindDataMap.put("saleHStaffBankFlag", true);

            }

            // The refund slip prints for every tender, partial or final, before the drawer opens.
            _deviceCtrl.getXmlPrintService().executePrint("refund", bindDataMap);

            openCashDrawer();

            if (payAmt.compareTo(_balance) == 0) {

                if (beforeFinalizeCallback != null) {
                    beforeFinalizeCallback.call(null);
                } else {
                    doRefund(_oldSaleH, _saleCheck.getNewSaleACs());
                }

            } else {
                if (partialCallback != null) {
                    partialCallback.call(null);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Takes the queued entry back out of the static refund list so a failed tender is not
            // refunded later; newSaleAC is still null if the failure came before it was created.
            TenderBaseFragmentWithSaleData.getRefundSaleACList().remove(newSaleAC);
            CToast.show(_defaultActivity, _defaultApp.lang.get(5020), Toast.LENGTH_SHORT);
        }
    }

    /**
     * Does nothing without a beforeFinalizeCallback, since doPayment has then already called
     * doRefund.
     */
    @Override public void doNextFinalize() {
        if (beforeFinalizeCallback != null) {
            try {
                // Failures here are only printed, without the toast that doPayment shows.
                doRefund(_oldSaleH, _saleCheck.getNewSaleACs());

            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    public SaleAC addNewSaleACToList(Double payAmt) throws Exception {
        SaleAC saleAC = null;
        if (payAmt != null) {

            saleAC = _saleBL.getNewSaleAC(_saleHdate, _saleSalenum, _salePosCode);

            // Numbers the entry after those already in the sale check: with two new entries
            // present, it gets 3.
            saleAC.setSno(_saleCheck.getNewSaleACs().size() + 1);
            saleAC.setAppType("3");
            // Refunds are stored as negative amounts: 12.50 becomes -12.50.
            saleAC.setPayamt(new MonetaryCalculator(payAmt).multiply(-1d).getValue());
            saleAC.setPaymentSection("PY100");

            TenderBaseFragmentWithSaleData.addNewRefunsSaleAC(saleAC);
        }
        return saleAC;
    }

    private static volatile TenderCashPaymentRefundController singleton = null;

    /**
     * Every call reruns initController with the given fragment, so the shared controller works
     * against the most recent fragment.
     */
    public static TenderCashPaymentRefundController getInstance(Fragment fragment) {

        if (singleton == null) {
            synchronized (TenderCashPaymentRefundController.class) {
                if (singleton == null) {
                    Log.d(TAG, "create new instance");
                    singleton = new TenderCashPaymentRefundController();

                    singleton.initController(fragment);
                }
            }
        } else {
            singleton.initController(fragment);
        }
        return singleton;
    }
}
