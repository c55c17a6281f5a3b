/*
 * Runs a gift-card refund against a completed sale. showPaymentView stores the sale, its keys and
 * its balance, opens the gift-card dialog in refund mode, and passes the dialog's result to
 * doPayment. doPayment adds a negative SaleAC with its detail to the shared refund list in
 * TenderBaseFragmentWithSaleData, prints the refund receipt and opens the cash drawer. It then
 * calls doRefund when the amount equals the balance, or reports a partial refund. If any step
 * throws, the new line is removed from that list and an error toast is shown.
 */
package com.obvitro.upsalon.tender.dialog.us;

import android.app.Fragment;
import android.util.Log;
import android.widget.Toast;

import com.obvitro.upsalon.DefaultActivity;
import com.obvitro.upsalon.business.us.CashierBL;
import com.obvitro.upsalon.dao.CashierBank;
import com.obvitro.upsalon.dao.OrderAC;
import com.obvitro.upsalon.dao.OrderACDetail;
import com.obvitro.upsalon.dao.SaleAC;
import com.obvitro.upsalon.dao.SaleACDetail;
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

public class TenderGiftCardPaymentRefundController extends TenderPaymentBaseController{
    private static final String TAG = TenderGiftCardPaymentRefundController.class.getSimpleName();

    // Singleton Instance
    private static volatile TenderGiftCardPaymentRefundController singleton;
    private TenderGiftcardPayment _cashPaymentView;
    /**
     * Kept for doPayment and addNewSaleACToList, which read its receipt data and its list of new
     * SaleACs.
     */
    private SaleCheck _saleCheck;

    @Override
    protected void initController(Fragment dialogFragment) {
        super.initController(dialogFragment);
    }

    /**
     * Orders are not refunded here, so this overload does nothing.
     */
    @Override
    public void showPaymentView(OrderCheck orderCheck) {

    }


    @Override
    public void showPaymentView(SaleCheck saleCheck) {
        try {
            _saleCheck = saleCheck;
            // _saleHdate and _saleSalenum are stored so addNewSaleACToList can build the refund
            // line for this sale.
            _oldSaleH = saleCheck.getSaleH();
            _saleHdate = _oldSaleH.getHdate();
            _saleSalenum = _oldSaleH.getSalenum();

            _balance = saleCheck.getBalance();

            //---- Listen tender call back
            TenderBasePayment.TenderCallback callBack = new TenderBasePayment.TenderCallback() {
                @Override
                public void callback(HashMap<String, Object> paramList) {
                    if (paramList.size() > 0) {
                        OrderAC orderAC = (OrderAC) paramList.get("paramAC");
                        OrderACDetail orderACDetail = (OrderACDetail) paramList.get("paramACDetail");
                        doPayment(orderAC, orderACDetail);
                    }
                }
            };

            // The dialog key is the old sale's check link followed by its POS code.
            _cashPaymentView = TenderGiftcardPayment.getInstance(_defaultActivity, _balance,
                    _oldSaleH.getCheckLink() + _oldSaleH.getPosCode());
            _cashPaymentView.setCallback(callBack);
            _cashPaymentView.show(_defaultActivity.getFragmentManager(),
                    TenderBasePayment.MODE_REFUND);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    private void doPayment(OrderAC orderAc, OrderACDetail orderACDetail) {
        // Declared outside the try so the catch can take the line back out when a later step
        // fails.
        SaleAC saleAC = null;
        try {
            Double balance = 0D;
            Double payAmt = orderAc.getPayamt();

            saleAC = addNewSaleACToList(orderAc, orderACDetail);
            List<SaleAC> saleACList = new ArrayList<>();
            saleACList.add(saleAC);

            // Bind data for the refund receipt.
            Map<String, Object> bindDataMap = _commonUtil.createBindDataForRefund(_saleCheck);
            // As in payment, only an amount equal to the balance finishes: refunding 30.00 of
            // 30.00 calls doRefund, while 10.00 of 30.00 calls partialCallback.
            bindDataMap.put("finalize", payAmt.compareTo(_balance) == 0);

            CashierBank cashier = _defaultApp.cashierBL.getCashierIn(DefaultActivity.POS_CODE, DefaultActivity.EMP_CODE);
            // If there is no cashier record, or the record is cashier-type, the receipt names the
            // first cashier signed in at this POS. An empty list throws, and the catch skips both
            // printing and refund, takes the line back out and tells the cashier.
            if(cashier == null || cashier.getCashierType().equals(CashierBL.CASHIER_TYPE_CASHIER)){
                List<?> cashierList = _defaultApp.cashierBL.getCashierInList(DefaultActivity.POS_CODE);
                bindDataMap.put("receiptEmpCode", ((CashierBank) cashierList.get(0)).getEmpCode());
                bindDataMap.put("saleHStaffBankFlag", false);
            }else{
                bindDataMap.put("receiptEmpCode", DefaultActivity.EMP_CODE);
                bindDataMap.put("saleHStaffBankFlag", true);
            }
            // The receipt prints and the drawer opens for every refund line, partial or final,
            // before the balance check.
            _deviceCtrl.getXmlPrintService().executePrint("refund", bindDataMap);
            openCashDrawer();

            if (payAmt.compareTo(_balance) == 0) {
                // doRefund gets all new SaleACs held by the sale check, not only the line just
                // built.
                doRefund(_oldSaleH, _saleCheck.getNewSaleACs());
            } else {
                if (partialCallback != null) {
                    partialCallback.call(null);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            // Undoes the addition made by addNewSaleACToList so a failed refund leaves no line in
            // the shared list.
            TenderBaseFragmentWithSaleData.getRefundSaleACList().remove(saleAC);
            CToast.show(_defaultActivity, _defaultApp.lang.get(5020), Toast.LENGTH_SHORT);
        }
    }


    /**
     * Returns null without adding anything when the dialog gave no amount. Otherwise it builds a
     * refund line numbered one past the sale's current new SaleACs; with two already present, the
     * new line gets sno 3.
     */
    public SaleAC addNewSaleACToList(OrderAC orderAc, OrderACDetail orderACDetail) throws Exception {
        SaleAC newSaleAC = null;

        Double payAmt = orderAc.getPayamt();
        if (payAmt != null) {
            newSaleAC = _saleBL.getNewSaleAC(_saleHdate, _saleSalenum, _salePosCode);
            newSaleAC.setSno(_saleCheck.getNewSaleACs().size() + 1);
            newSaleAC.setAppType("1");

            // Refunds are stored as negative amounts through MonetaryCalculator, so a 12.50 refund
            // becomes -12.50.
            newSaleAC.setPayamt(new MonetaryCalculator(payAmt).multiply(-1.0).getValue());
            newSaleAC.setPaymentSection("PY103");

            newSaleAC.setAppNum(orderAc.getAppNum());
            newSaleAC.setIdtype(orderAc.getIdtype());
            newSaleAC.setIdstr(orderAc.getIdstr());

            // Add saleACDetail
            SaleACDetail saleACDetail = _saleBL.getNewSaleACDetail(_saleHdate, _saleSalenum,
                    _salePosCode, newSaleAC.getSno());
            saleACDetail.setData0(orderACDetail.getData0());
            saleACDetail.setData1(orderACDetail.getData1());

            newSaleAC.setSaleACDetailInfo(saleACDetail);

            // The line is added to the shared refund list only here, and doPayment's catch relies
            // on that to undo it.
            TenderBaseFragmentWithSaleData.addNewRefunsSaleAC(newSaleAC);
        }

        return newSaleAC;
    }




    //region Singleton

    public static TenderGiftCardPaymentRefundController getInstance(Fragment dialogFragment) {
        // Like the payment controllers, an existing instance is re-bound to the given fragment on
        // every call.
        if (singleton == null) {
            synchronized (TenderGiftCardPaymentRefundController.class) {
                if (singleton == null) {
                    Log.d(TenderGiftCardPaymentRefundController.TAG, "create new instance");
                    singleton = new TenderGiftCardPaymentRefundController();
                    singleton.initController(dialogFragment);
                }
            }
        } else {
            singleton.initController(dialogFragment);
        }
        return singleton;
    }

    //endregion


}
