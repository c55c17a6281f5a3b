/*
 * Controller behind the offline card payment dialog. showPaymentView stores the order keys and the
 * balance, loads the credit card list and shows the shared dialog with a callback that sends the
 * chosen values back into doPayment. doPayment records the payment line, reloads the order to
 * build print data, and then either finalizes (full payment) or prints a slip and signals a
 * partial payment. When beforeFinalizeCallback is set, finalizing is deferred until doNextFinalize
 * runs, which reuses the print data kept by the last doPayment. One shared controller is rebound
 * to the calling fragment on each getInstance.
 */
package com.obvitro.upsalon.tender.dialog.us;

import android.app.Fragment;
import android.util.Log;
import android.widget.Toast;

import com.obvitro.upsalon.DefaultActivity;
import com.obvitro.upsalon.business.us.BasBL;
import com.obvitro.upsalon.business.us.CashierBL;
import com.obvitro.upsalon.dao.BasD;
import com.obvitro.upsalon.dao.CashierBank;
import com.obvitro.upsalon.dao.OrderAC;
import com.obvitro.upsalon.tender.dialog.TenderBasePayment;
import com.obvitro.upsalon.tender.dialog.TenderPaymentBaseController;
import com.obvitro.upsalon.util.CToast;
import com.obvitro.upsalon.util.DeviceController;
import com.obvitro.upsalon.util.OrderCheck;
import com.obvitro.upsalon.util.SaleCheck;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 오프라인 카드 결제
 */
public class TenderOfflineCCPaymentController extends TenderPaymentBaseController {

    private static final String TAG = "TenderOfflineCCPamentController";

    private TenderOfflineCCPayment _offlineccPaymentView;

    private BasBL _basBL;

    /**
     * Print data built by the last doPayment and reused by doNextFinalize; nothing else assigns
     * it, so it stays null until doPayment has run.
     */
    private Map<String, Object> bindDataMap;

    @Override
    protected void initController(Fragment fragment) {
        super.initController(fragment);
        _basBL = _defaultApp.getBasBL();
    }

    @Override
    public void showPaymentView(OrderCheck orderCheck) {
        try {
            // The order date, number and POS code identify the order; doPayment and
            // insertNewOrderAC rely on these fields being set here first.
            _orderHdate = orderCheck.getOrderH().getHdate();
            _orderHno = orderCheck.getOrderH().getHno();
            _orderPosCode = orderCheck.getOrderH().getPosCode();
            _balance = orderCheck.getBalance();

            //delegator
            TenderBasePayment.TenderCallback callback = new TenderBasePayment.TenderCallback() {
                @Override
                public void callback(HashMap<String, Object> paramList) {
                    // An empty parameter map is ignored, so only a fully filled request from the
                    // dialog reaches doPayment.
                    if (paramList.size() > 0) {
                        Double payAmt = (Double) paramList.get("payAmt");
                        String cardCompanySection = (String) paramList.get("cardCompanySection");
                        String cardCompanyName = (String) paramList.get("cardCompanyName");
                        doPayment(payAmt, cardCompanySection, cardCompanyName);
                    }
                }
            };
            List<BasD> basDList = new ArrayList<>();
            basDList = _basBL.getCreditCardList();
            // The card list is set before show, so the dialog's onResume, which fills the card
            // buttons, already has it.
            _offlineccPaymentView = TenderOfflineCCPayment.getInstance(_defaultActivity, _balance);
            _offlineccPaymentView.setCallback(callback);
            _offlineccPaymentView.setCardList(basDList);

            _offlineccPaymentView.show(_defaultActivity.getFragmentManager(), "OFFLICECC_PAYMENT_TAG");

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showPaymentView(SaleCheck saleCheck) {
    }

    public void doPayment(Double payAmt, String cardCompanySection, String cardCompanyName) {
        try {
            // The payment line is stored first, so the order reloaded below already includes it.
            // If the insert throws, nothing is printed and the catch shows the error toast.
            insertNewOrderAC(payAmt, cardCompanySection, cardCompanyName);

            boolean printFinalTender = _basBL.getPrintEachTender();

            // The order key is built as date_number_pos; for example, date A, number 7 and POS P1
            // give "A_7_P1".
            OrderCheck _orderCheck = _orderBL.getOrderByOrderHId(
                    _orderHdate.concat("_")
                            .concat(_orderHno)
                            .concat("_")
                            .concat(_orderPosCode)
            );
            bindDataMap = _commonUtil.createBindData(_orderCheck);

            // Exact comparison of the paid amount with the balance: with a balance of 30, paying
            // 30 takes the finalize branch and paying 20 takes the partial branch.
            if (payAmt.compareTo(_balance) == 0) {
                if (beforeFinalizeCallback != null) {
                    beforeFinalizeCallback.call(null);
                    // Returning here also skips the customer display update at the end of the
                    // method; finalizing then continues in doNextFinalize.
                    return;
                } else {
                    CashierBank cashierBank = _defaultApp.cashierBL.getCashierIn(DefaultActivity.POS_CODE, DefaultActivity.EMP_CODE);
                    // A non-cashier type records the current employee. Otherwise the first entry
                    // of this POS's cashier-in list is used, and an empty list throws into the
                    // catch below, which tells the cashier.
                    if (cashierBank != null && !cashierBank.getCashierType().equals(CashierBL.CASHIER_TYPE_CASHIER)) //은행직원일 경우
                    {
                        bindDataMap.put("receiptEmpCode", DefaultActivity.EMP_CODE);
                        bindDataMap.put("saleHStaffBankFlag", true);
                    } else //현금인출원일 경우
                    {
                        List<CashierBank> cashierBankList = _defaultApp.cashierBL.getCashierInList(DefaultActivity.POS_CODE);
                        CashierBank cashierIn = cashierBankList.get(0);
                        bindDataMap.put("receiptEmpCode", cashierIn.getEmpCode());
                        bindDataMap.put("saleHStaffBankFlag", false);
                    }
                    // When getPrintEachTender returns true, the finaltender_customer slip is
                    // printed here; otherwise the eachtender_customer slip is printed.
                    if (printFinalTender) {
                        _deviceCtrl.getXmlPrintService().executePrint("finaltender_customer", bindDataMap);
                    } else {
                        _deviceCtrl.getXmlPrintService().executePrint("eachtender_customer", bindDataMap);
                    }
                    doFinalize();
                }
            } else {
                // A partial payment prints the eachtender_customer slip only when
                // getPrintEachTender returns false.
                if (!printFinalTender) {
                    _deviceCtrl.getXmlPrintService().executePrint("eachtender_customer", bindDataMap);
                }
                if (partialCallback != null) {
                    partialCallback.call(null);
                }
            }
            DeviceController deviceController = DeviceController.getInstance();
            // Shows the paid amount and the balance held before this payment on the customer
            // display, for both full and partial payments.
            deviceController.getCDPService().printCDPTenderOtherPayments(payAmt, _balance);

        } catch (Exception ex) {
            ex.printStackTrace();
            CToast.show(_defaultActivity, _defaultApp.lang.get(5020), Toast.LENGTH_SHORT);
        }
    }

    /**
     * Acts only when beforeFinalizeCallback is set. It prints the tender slip that doPayment
     * chooses, using bindDataMap from the last doPayment.
     */
    @Override
    public void doNextFinalize() {
        if (beforeFinalizeCallback != null) {
            try {
                _deviceCtrl.getXmlPrintService().executePrint(_basBL.getPrintEachTender() ? "finaltender_customer" : "eachtender_customer", bindDataMap);
                doFinalize();
            } catch (Exception ex) {
                ex.printStackTrace();
                CToast.show(_defaultActivity, _defaultApp.lang.get(5020), Toast.LENGTH_SHORT);
            }
        }
    }

    /**
     * Builds the payment line from a new OrderAC for the stored order key and inserts it. Any
     * exception goes to the caller, which for doPayment means the error toast.
     */
    public OrderAC insertNewOrderAC(Double payAmt, String cardCompanySection, String cardCompanyName) throws Exception {
        OrderAC orderAC = _orderACBL.getNewOrderAC(_orderHdate, _orderHno, _orderPosCode);
        orderAC.setPayamt(payAmt);
        orderAC.setCardCompanySection(cardCompanySection);
        orderAC.setCardCompanyName(cardCompanyName);
        orderAC.setAppType("3"); //승인 타입
        orderAC.setPaymentSection("PY101");
        _orderACBL.insertOrderAC(orderAC);

        return orderAC;
    }

    /**
     * Shared controller instance; volatile for the double-checked creation in getInstance.
     */
    private static volatile TenderOfflineCCPaymentController singleton = null;

    public TenderOfflineCCPaymentController() {
    }

    /**
     * Creates the controller once, but calls initController on every call, so the shared instance
     * is always bound to the most recent fragment and gets its BasBL again.
     */
    public static TenderOfflineCCPaymentController getInstance(Fragment fragment) {

        if (singleton == null) {
            synchronized (TenderOfflineCCPaymentController.class) {
                ///동기화 처리
                if (TenderOfflineCCPaymentController.singleton == null) {
                    Log.d(TAG, "create new instance");
                    TenderOfflineCCPaymentController.singleton = new TenderOfflineCCPaymentController();
                    TenderOfflineCCPaymentController.singleton.initController(fragment);
                }
            }
        } else {
            TenderOfflineCCPaymentController.singleton.initController(fragment);
        }
        return TenderOfflineCCPaymentController.singleton;
    }
}
