/*
 * Drives the check tender for a refund of an earlier sale. It reuses the TenderCheckPayment dialog
 * but only uses the amount the dialog returns. doPayment caps the amount at the balance, queues a
 * negative SaleAC in the shared refund list and prints a refund slip. It then opens the drawer and
 * does one of three things: refunds at once, defers to beforeFinalizeCallback and doNextFinalize,
 * or reports a partial refund. If something fails, the queued row is removed again and a message
 * is shown.
 */
package com.obvitro.upsalon.tender.dialog.us;

import android.app.Fragment;
import android.util.Log;
import android.widget.Toast;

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

public class TenderCheckPaymentRefundController extends TenderPaymentBaseController {
    private static final String TAG = "TenderCheckPaymentRefundController.java";

    private static volatile TenderCheckPaymentRefundController singleton;

    private TenderCheckPayment _checkPaymentView;
    private SaleCheck _saleCheck;

    @Override
    protected void initController(Fragment fragment) {
        super.initController(fragment);
    }

    @Override
    public void showPaymentView(OrderCheck orderCheck) {

    }

    @Override
    public void showPaymentView(SaleCheck saleCheck) {
        try {
            // The sale check is kept because doPayment, addNewSaleACToList and doNextFinalize all
            // read from it later.
            _saleCheck = saleCheck;
            _oldSaleH = saleCheck.getSaleH();
            _saleHdate = _oldSaleH.getHdate();
            _saleSalenum = _oldSaleH.getSalenum();
            _balance = saleCheck.getBalance();

            TenderBasePayment.TenderCallback callback = new TenderBasePayment.TenderCallback() {
                @Override
                public void callback(HashMap<String, Object> paramList) {
                    // Only the amount is used; the routing and account numbers from the dialog are
                    // not stored for a refund.
                    if (paramList.size() > 0) {
                        Double payAmt = (Double) paramList.get("payAmt");
                        doPayment(payAmt);
                    }
                }
            };
            _checkPaymentView = TenderCheckPayment.getInstance(_defaultActivity, _balance);
            _checkPaymentView.setCallback(callback);
            _checkPaymentView.show(_defaultActivity.getFragmentManager(), "CASH_PAYMENT_REFUND_TAG");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void doPayment(Double payAmt) {
        SaleAC newSaleAC = null;
        try {
            List<SaleAC> newSaleACList;

            Double change = Double.valueOf(0);
            // Only an amount above the balance enters this branch. For example, with a balance of
            // 10 and an amount of 12, change becomes 10 - 12 = -2, the amount is cut to 10, and
            // the change view is shown.
            if (payAmt.compareTo(_balance) >= 0 && payAmt > _balance) {
                change = new MonetaryCalculator(_balance).subtract(payAmt).getValue();
                payAmt = _balance;
                showChangeView(change, _waitTime);
            }

            // The row joins the shared refund list before printing, so the catch below can take it
            // back out if a later step throws.
            newSaleAC = addNewSaleACToList(payAmt);

            newSaleACList = new ArrayList<>();
            newSaleACList.add(newSaleAC);

            Map<String, Object> bindDataMap = _commonUtil.createBindDataForRefund(_saleCheck);
            bindDataMap.put("finalize", payAmt.compareTo(_balance) == 0);
            if (payAmt.compareTo(_balance) == 0) {
                // Set only on a full refund. It holds the row's stored amount, which is negative;
                // for example, 10 becomes -10.
                bindDataMap.put("receivedPayAmt", newSaleAC.getPayamt());
            }
            _deviceCtrl.getXmlPrintService().executePrint("refund", bindDataMap);

            openCashDrawer();


            // A full refund runs doRefund at once unless a before-finalize callback is registered,
            // in which case doNextFinalize runs it later.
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
            // The refund did not go through: its queued line is taken back out.
            TenderBaseFragmentWithSaleData.getRefundSaleACList().remove(newSaleAC);
            CToast.show(_defaultActivity, _defaultApp.lang.get(5020), Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void doNextFinalize() {
        // Acts only when a before-finalize callback was registered, because otherwise doPayment
        // has already run the refund.
        if (beforeFinalizeCallback != null) {
            try {
                doRefund(_oldSaleH, _saleCheck.getNewSaleACs());
            } catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    public SaleAC addNewSaleACToList(Double payAmt) throws Exception {
        SaleAC newSaleAC = null;
        if (payAmt != null) {
            newSaleAC = _saleBL.getNewSaleAC(_saleHdate, _saleSalenum, _salePosCode);
            // Numbers the row one past the rows the sale check already holds; with two rows
            // present, the new row gets 3.
            newSaleAC.setSno(_saleCheck.getNewSaleACs().size() + 1);
            newSaleAC.setAppType("3");
            // Refund rows store a negated amount, so a refund of 10 is saved as -10.
            newSaleAC.setPayamt(
                    new MonetaryCalculator(payAmt).multiply(-1.0).getValue()
            );
            newSaleAC.setPaymentSection("PY102");
            // A null amount adds nothing and returns null, and the later getPayamt call in
            // doPayment then throws into its catch block.
            TenderBaseFragmentWithSaleData.addNewRefunsSaleAC(newSaleAC);
        }

        return newSaleAC;
    }

    /**
     * Like the payment controller, an existing instance is re-bound to the given fragment on every
     * call.
     */
    public static TenderCheckPaymentRefundController getInstance(Fragment fragment) {
        if (singleton == null) {
            synchronized (TenderCheckPaymentRefundController.class) {
                if (singleton == null) {
                    Log.d(TAG, "create new instance");
                    singleton = new TenderCheckPaymentRefundController();
                    singleton.initController(fragment);
                }
            }
        } else {
            singleton.initController(fragment);
        }
        return singleton;
    }

}
