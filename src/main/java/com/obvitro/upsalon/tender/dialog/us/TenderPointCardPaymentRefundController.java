/*
 * Refunds a point-card payment of a sale. showPaymentView stores the sale check, its header data
 * and balance in fields, then opens the point payment dialog in refund mode; the dialog's callback
 * passes the returned OrderAC and detail to doPayment. doPayment turns these into a negative PY105
 * SaleAC line, adds it to the shared refund list, prints a refund receipt and opens the cash
 * drawer. It then finishes the refund when the amount equals the remaining balance, or else calls
 * the partial callback. One shared instance is kept and rebound to the caller's fragment on each
 * getInstance call, so its fields carry state from showPaymentView to the later callback.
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

public class TenderPointCardPaymentRefundController extends TenderPaymentBaseController {
    private static final String TAG = "TenderPointCardPaymentRefundController";
    private static volatile TenderPointCardPaymentRefundController singleton;
    /**
     * Set by showPaymentView and read by doPayment and addNewSaleACToList for the refund list size
     * and the new lines.
     */
    private SaleCheck _saleCheck;
    private TenderPointPayment _pointPaymentView;

    @Override
    protected void initController(Fragment fragment){
        super.initController(fragment);
    }

    /**
     * Order checks are not refunded here; this overload does nothing.
     */
    @Override
    public void showPaymentView(OrderCheck check){
    }
    @Override
    public void showPaymentView(SaleCheck check){
        try {
            _saleCheck = check;
            // These fields must be set before the dialog callback fires, since doPayment and
            // addNewSaleACToList read them.
            _oldSaleH = _saleCheck.getSaleH();
            _saleHdate = _oldSaleH.getHdate();
            _saleSalenum = _oldSaleH.getSalenum();
            _balance = check.getBalance();
            TenderBasePayment.TenderCallback doPaymentCallback = new TenderBasePayment.TenderCallback() {
                @Override
                public void callback(HashMap<String, Object> paramList) {
                    // An empty map, as from a closed or cancelled dialog, leads to no refund line.
                    if(paramList.size() > 0) {
                        OrderAC oAC     = (OrderAC)paramList.get("paramAC");
                        OrderACDetail oACD= (OrderACDetail)paramList.get("paramACDetail");
                        doPayment(oAC,oACD);
                    }
                }
            };
            // The dialog gets the balance as the amount, the check link joined with the POS code,
            // and the customer's card number.
            _pointPaymentView = TenderPointPayment.getInstance(_defaultActivity, _balance,_oldSaleH.getCheckLink() + _oldSaleH.getPosCode(), check.getSaleH().getCustomerCardnum());
            _pointPaymentView.setCallback(doPaymentCallback);
            _pointPaymentView.show(_defaultActivity.getFragmentManager(), TenderBasePayment.MODE_REFUND);
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    private void doPayment(OrderAC oAC,OrderACDetail oACD){
        SaleAC saleAC = null;
        try {
            Double oldRemain = Double.valueOf(0D);
            Double payAmt    = oAC.getPayamt();

            // The line joins the shared refund list before printing, so the receipt can include
            // it; the catch below takes it back out if any later step throws.
            saleAC = addNewSaleACToList(oAC,oACD);
            List<SaleAC> newSaleACList = new ArrayList<SaleAC>();
            newSaleACList.add(saleAC);
            Map<String, Object> printParam = _commonUtil.createBindDataForRefund(_saleCheck);
            // compareTo on the boxed amounts: with a balance of 20.0, a 20.0 refund gives true and
            // ends the refund, while 15.0 gives false and takes the partial path.
            boolean finalize = payAmt.compareTo(_balance)==0;
            printParam.put("finalize", finalize);
            CashierBank cashierBank = _defaultApp.cashierBL.getCashierIn(DefaultActivity.POS_CODE, DefaultActivity.EMP_CODE);
            // Under a staff bank, the receipt goes to the current employee. Otherwise it goes to
            // the first cashier open on this POS. get(0) throws if none is open, and the catch
            // below ends doPayment before printing, takes the line back out and tells the cashier.
            if (cashierBank != null && !cashierBank.getCashierType().equals(CashierBL.CASHIER_TYPE_CASHIER)) {
                printParam.put("receiptEmpCode", DefaultActivity.EMP_CODE);
                printParam.put("saleHStaffBankFlag", true);
            }else{
                CashierBank cashierBankMain = (CashierBank) _defaultApp.cashierBL.getCashierInList(DefaultActivity.POS_CODE).get(0);
                printParam.put("receiptEmpCode", cashierBankMain.getEmpCode());
                printParam.put("saleHStaffBankFlag", false);
            }

            // Printing comes before the drawer opens and before doRefund, so a print failure stops
            // both.
            _deviceCtrl.getXmlPrintService().executePrint("refund", printParam);
            openCashDrawer();
            // Only the full amount runs doRefund over every new line held by the sale check; a
            // partial amount leaves the refund open and tells the caller through partialCallback
            // when one is set.
            if(finalize )
                doRefund(_oldSaleH,_saleCheck.getNewSaleACs());
            else if(partialCallback != null)
                partialCallback.call(null);
        }catch (Exception e){
            e.printStackTrace();
            TenderBaseFragmentWithSaleData.getRefundSaleACList().remove(saleAC);
            CToast.show(_defaultActivity, _defaultApp.lang.get(5020), Toast.LENGTH_SHORT);
        }
    }


    /**
     * Returns null without adding anything when the amount is null; otherwise the new line is
     * registered in the shared refund list before it is returned.
     */
    public SaleAC addNewSaleACToList(OrderAC oAC,OrderACDetail oACD) throws Exception{
        SaleAC saleAC = null;
        Double payAmt = oAC.getPayamt();
        if(payAmt != null){
            saleAC = _saleBL.getNewSaleAC(_saleHdate, _saleSalenum, _salePosCode);
            // Numbers the line after those already held, so with two new lines on the check this
            // one gets sno 3.
            saleAC.setSno(_saleCheck.getNewSaleACs().size() + 1);
            saleAC.setAppType("1");
            // Stored negative, so a 15.0 refund is saved as -15.0.
            saleAC.setPayamt(new MonetaryCalculator(payAmt).multiply(-1D).getValue()); //set minus value
            saleAC.setPaymentSection("PY105");//point payment section
            /* set point app num */
            saleAC.setAppNum(oAC.getAppNum()); //app code
            saleAC.setIdtype(oAC.getIdtype());
            saleAC.setIdstr(oAC.getIdstr());

            // The detail row uses the same date, sale number, POS code and sno as its line, and
            // carries the two data values from the order detail.
            SaleACDetail saleACDetail = _saleBL.getNewSaleACDetail(_saleHdate, _saleSalenum, _salePosCode, saleAC.getSno());
            saleACDetail.setData0(oACD.getData0());
            saleACDetail.setData1(oACD.getData1());
            saleAC.setSaleACDetailInfo(saleACDetail);
            TenderBaseFragmentWithSaleData.addNewRefunsSaleAC(saleAC);
        }
        return saleAC;
    }

    /**
     * Double-checked locking on the volatile field. Every call re-binds the instance to
     * initFragment, as the payment controllers do.
     */
    public static TenderPointCardPaymentRefundController getInstance(Fragment initFragment){
        if (singleton == null) {
            synchronized (TenderPointCardPaymentRefundController.class) {
                if(singleton == null) {
                    Log.d(TAG, "create new instance");
                    singleton = new TenderPointCardPaymentRefundController();
                    singleton.initController(initFragment);
                }
            }
        } else {
            // Later calls skip creation but still rebind the existing instance to the new
            // fragment.
            singleton.initController(initFragment);
        }
        return singleton;
    }
}
