/*
 * Runs a point-card payment for one order. showPaymentView caches the order's date, number, POS
 * code and balance, then opens the TenderPointPayment dialog with a callback; that callback copies
 * the chosen customer onto the order header and calls doPayment. doPayment stores the tender and
 * the customer link in two transactions, reloads the order to build print data, then either
 * finalizes or reports a partial payment, printing customer and merchant receipts. When a
 * beforeFinalizeCallback is set, finalization waits for doNextFinalize, which reuses the
 * bindDataMap left by doPayment.
 */
package com.obvitro.upsalon.tender.dialog.us;

import android.app.Fragment;
import android.util.Log;
import android.widget.Toast;

import com.obvitro.upsalon.dao.BasD;
import com.obvitro.upsalon.dao.CloudCustomerTemp;
import com.obvitro.upsalon.dao.OrderAC;
import com.obvitro.upsalon.dao.OrderACDetail;
import com.obvitro.upsalon.tender.dialog.TenderBasePayment;
import com.obvitro.upsalon.tender.dialog.TenderPaymentBaseController;
import com.obvitro.upsalon.util.CToast;
import com.obvitro.upsalon.util.OrderCheck;
import com.obvitro.upsalon.util.SaleCheck;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

public class TenderPointPaymentController extends TenderPaymentBaseController {
    private static final String TAG = "TenderPointPaymentController";
    /**
     * Set by showPaymentView and read by updateCloudCustomerTemp, so showPaymentView must run
     * before any doPayment.
     */
    private OrderCheck _orderCheck;
    private TenderPointPayment _pointPaymentView;

    /**
     * volatile so the double-checked locking in getInstance cannot hand another thread a partly
     * built instance.
     */
    private static volatile TenderPointPaymentController singleton;

    @Override
    protected void initController(Fragment parentFragment) {
        super.initController(parentFragment);
    }

    @Override
    public void showPaymentView(OrderCheck orderCheck) {
        try {
            _orderCheck = orderCheck;
            _orderHdate = orderCheck.getOrderH().getHdate();
            _orderHno = orderCheck.getOrderH().getHno();
            _orderPosCode = orderCheck.getOrderH().getPosCode();
            _balance = orderCheck.getBalance();

            final TenderBasePayment.TenderCallback callback =
                    new TenderBasePayment.TenderCallback() {
                        @Override
                        public void callback(HashMap<String, Object> paramList) {
                            // An empty map skips everything: no customer is attached and doPayment
                            // is not called.
                            if( paramList.size() > 0 )
                            {
                                OrderAC orderAC = (OrderAC) paramList.get("paramAC");
                                OrderACDetail orderACDetail = (OrderACDetail) paramList.get("paramACDetail");
                                CloudCustomerTemp cloudCustomerTemp = (CloudCustomerTemp) paramList.get("paramCloudCustomerTemp");

                                // The header is changed in memory first, so
                                // updateCloudCustomerTemp, which saves the header, writes these
                                // customer fields.
                                _orderCheck.getOrderH().setSelectedOrderCustomer(cloudCustomerTemp);
                                _orderCheck.getOrderH().setCustomerCode(cloudCustomerTemp.getCustomerCode());
                                _orderCheck.getOrderH().setCustomerCardnum(cloudCustomerTemp.getCardNo());

                                doPayment(orderAC, orderACDetail, cloudCustomerTemp);
                            }
                        }
                    };
            // The dialog gets the order key as date, number and POS code joined with no separator,
            // the same form used as the customer link code.
            _pointPaymentView =
                    TenderPointPayment.getInstance(_defaultActivity,
                            _balance,
                            _orderHdate + _orderHno + _orderPosCode,
                            orderCheck.getOrderH().getCustomerCardnum());
            _pointPaymentView.setCallback(callback);
            _pointPaymentView.show(_defaultActivity.getFragmentManager(), TenderBasePayment.MODE_PAYMENT);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showPaymentView(SaleCheck saleCheck) {

    }

    /**
     * Print data from the last doPayment; doNextFinalize prints from it, so it only has content
     * after doPayment has run.
     */
    private Map<String, Object> bindDataMap;

    /**
     * payAmt is compared exactly with the cached balance: with a balance of 50.0, paying 50.0
     * finalizes and paying 20.0 takes the partial path. Change is printed as zero in both cases.
     */
    public void doPayment(final OrderAC _orderAC, OrderACDetail _orderACDetail, final CloudCustomerTemp _cloudCustomerTemp) {
        try {
            Double change = 0.0D;
            Double payAmt = _orderAC.getPayamt();
            insertNewOrderACWithOrderDetail(_orderAC, _orderACDetail);
            updateCloudCustomerTemp(_cloudCustomerTemp);

            boolean printFinalTender = _basBL.getPrintEachTender();
            // Reloads the order by its underscore-joined key (date_no_pos) so receipts include the
            // tender just inserted; this local shadows the _orderCheck field, which keeps the
            // value set by showPaymentView.
            OrderCheck _orderCheck =
                    _orderBL.getOrderByOrderHId(_orderHdate.concat("_").concat(_orderHno).concat("_").concat(_orderPosCode));
            bindDataMap = _commonUtil.createBindData(_orderCheck);
            bindDataMap.put("finalize", payAmt.compareTo(_balance) == 0 ? true : false);
            bindDataMap.put("@change", _defaultApp.cultureMng.currencyFormatWithoutSymbol(change));
            if (payAmt.compareTo(_balance) == 0)
            {
                // The early return prints nothing and skips the merchant receipt too;
                // doNextFinalize prints both and finalizes later.
                if (beforeFinalizeCallback != null) {
                    beforeFinalizeCallback.call(null);
                    return;
                }
                // On full payment, the print-each-tender setting picks the customer receipt
                // template; either way doFinalize follows.
                if (printFinalTender)
                    _deviceCtrl.getXmlPrintService().executePrint("finaltender_customer", bindDataMap);
                else {
                    _deviceCtrl.getXmlPrintService().executePrint("eachtender_customer", bindDataMap);
                }
                doFinalize();
            } else {
                // A partial payment prints a customer receipt only when the setting is off.
                if (!printFinalTender)
                    _deviceCtrl.getXmlPrintService().executePrint("eachtender_customer", bindDataMap);
                if (partialCallback != null) {
                    partialCallback.call(null);
                }
            }

            //final customer 이후 출력될 merchant영수증
            BasD basD = _defaultApp.basBL.getBasDByBasId("CF130");
            // Reached on both the full and the partial path; the corporate and branch ids come
            // from data11 and data12 of the CF130 row.
            String corporateid = basD.getData11();
            String branchid = basD.getData12();

            bindDataMap.put("@corporateid", corporateid);
            bindDataMap.put("@branchid", branchid);
            _deviceCtrl.getXmlPrintService().executePrint("eachtender_merchant", bindDataMap);

        } catch (Exception e) {
            e.printStackTrace();
            // The two transactions above have already committed by the time a later step such as
            // printing fails; the user only sees message 5020.
            CToast.show(_defaultActivity, _defaultApp.lang.get(5020), Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void doNextFinalize() {
        // Acts only when a beforeFinalizeCallback is set, the one case in which doPayment returns
        // before printing.
        if (beforeFinalizeCallback != null) {
            try {
                _deviceCtrl.getXmlPrintService().executePrint(_basBL.getPrintEachTender() ? "finaltender_customer" : "eachtender_customer", bindDataMap);

                BasD basD = _defaultApp.basBL.getBasDByBasId("CF130");
                String corporateid = basD.getData11();
                String branchid = basD.getData12();

                bindDataMap.put("@corporateid", corporateid);
                bindDataMap.put("@branchid", branchid);
                _deviceCtrl.getXmlPrintService().executePrint("eachtender_merchant", bindDataMap);

                doFinalize();
            }
            catch (Exception e)
            {
                e.printStackTrace();
                CToast.show(_defaultActivity, _defaultApp.lang.get(5020), Toast.LENGTH_SHORT);
            }
        }
    }

    /**
     * The new row comes from _orderACBL outside the transaction; inside it, payment fields are
     * copied from paramAC, and a detail row keyed by the new row's sno takes data0 and data1 from
     * paramACDetail. Both rows are inserted together, and the detail is attached to the returned
     * OrderAC.
     */
    public OrderAC insertNewOrderACWithOrderDetail(final OrderAC paramAC, final OrderACDetail paramACDetail) throws Exception {
        final OrderAC orderAC = _orderACBL.getNewOrderAC(_orderHdate, _orderHno, _orderPosCode);
        _orderACBL.daoSession.callInTx(new Callable<String>(){
            @Override
            public String call() throws Exception {
                orderAC.setAppType("1");
                orderAC.setPayamt(paramAC.getPayamt());
                orderAC.setPaymentSection("PY105");
                orderAC.setAppNum(paramAC.getAppNum());
                orderAC.setIdtype(paramAC.getIdtype());
                orderAC.setIdstr(paramAC.getIdstr());
                orderAC.setCardswip(paramAC.getCardswip());

                OrderACDetail orderACDetail = _orderACBL.getNewOrderACDetail(_orderHdate, _orderHno, _orderPosCode, orderAC.getSno() );
                orderACDetail.setData0(paramACDetail.getData0());
                orderACDetail.setData1(paramACDetail.getData1());

                _orderACBL.insertOrderACWithOrderDetail(orderAC, orderACDetail);

                orderAC.setOrderACDetailInfo(orderACDetail);
                return null;
            }
        });
        return orderAC;
    }

    /**
     * Links the customer to the order by the separator-free key and saves the order header in the
     * same transaction as the customer insert.
     */
    public void updateCloudCustomerTemp(final CloudCustomerTemp cloudCustomerTemp) throws Exception {
        _orderBL.daoSession.callInTx(new Callable<String>(){
            @Override
            public String call() throws Exception {
                cloudCustomerTemp.setLinkCode(_orderHdate + _orderHno + _orderPosCode);
                cloudCustomerTemp.setLinkType("0");
                _customerBL.insertCloudCustomerTemp(cloudCustomerTemp);
                _orderBL.updateOrderH(_orderCheck.getOrderH());

                return null;
            }
        });
    }

    /**
     * Every call runs initController with the given fragment, so the shared instance is rebound to
     * the caller's fragment whether it is new or not.
     */
    public static TenderPointPaymentController getInstance(Fragment fragment) {
        if (singleton == null) {
            synchronized (TenderPointPaymentController.class) {
                if (singleton == null) {
                    Log.d(TAG, "create new instance");
                    singleton = new TenderPointPaymentController();
                    singleton.initController(fragment);
                }
            }
        } else {
            singleton.initController(fragment);
        }
        return singleton;
    }
}
