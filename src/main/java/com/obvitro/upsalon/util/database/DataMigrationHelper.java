/*
 * Runs one-off data repairs for a given database version. dataMigration takes the session from the
 * application's business layer and dispatches to the matching dataMigrationVn. Each of those logs
 * its start and end and hands the real work to business-layer objects. Versions 2, 6, 7 and 9 only
 * log, version 8 repeats the version 3 repair, and any version outside 2 to 12 does nothing.
 * Versions 4 and 5 print and swallow their exceptions, while the others pass them to the caller of
 * dataMigration.
 */
package com.obvitro.upsalon.util.database;

import android.util.Log;

import com.obvitro.upsalon.DefaultApp;
import com.obvitro.upsalon.business.us.CashierBL;
import com.obvitro.upsalon.business.us.EmployeeBL;
import com.obvitro.upsalon.business.us.SaleBL;
import com.obvitro.upsalon.dao.DaoSession;
import com.obvitro.upsalon.dao.OrderAC;
import com.obvitro.upsalon.dao.OrderH;
import com.obvitro.upsalon.util.MonetaryCalculator;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.androidannotations.annotations.App;
import org.androidannotations.annotations.EBean;

@EBean
public class DataMigrationHelper {
    private static final String TAG = DataMigrationHelper.class.getSimpleName();

    @App
    DefaultApp defaultApp;

    /**
     * Assigned only by dataMigration, so dataMigration must run before the public dataMigrationV3
     * can use this session for its transaction.
     */
    DaoSession daoSession;

    /**
     * Handles a single version per call, so a caller moving across several versions has to call it
     * once for each step.
     */
    public void dataMigration(int version) throws Exception {
        daoSession = defaultApp.basBL.daoSession;

        switch (version) {
            case 2:
                dataMigrationV2();
                break;
            case 3:
                dataMigrationV3();
                break;
            case 4:
                dataMigrationV4();
                break;
            case 5:
                dataMigrationV5();
                break;
            case 6:
                dataMigrationV6();
                break;
            case 7:
                dataMigrationV7();
                break;
            case 8:
                dataMigrationV8();
                break;
            case 9:
                dataMigrationV9();
                break;
            case 10:
                dataMigrationV10();
                break;
            case 11:
                dataMigrationV11();
                break;
            case 12:
                dataMigrationV12();
                break;
            default:
        }

    }

    public void dataMigrationV2() throws Exception {
        Log.i(TAG, "dataMigrationV2()");
        Log.i(TAG, "--------------------------------------------------");
    }

    /*
    * unfinalized data patch
    */
    public void dataMigrationV3() throws Exception {
        Log.i(TAG, "dataMigrationV3() : unfinalized data patch");
        Log.i(TAG, "--------------------------------------------------");

        // Builds the list of orders whose billed total equals the sum of their payments; those
        // orders are finalized afterwards in one transaction.
        List<OrderH> orderHList = defaultApp.orderBL.getOrderHList();
        final List<OrderH> targetOrderHList = new ArrayList<>();
        for (OrderH orderH : orderHList) {
            // Billed total is tamt plus pretip and its three tax parts; for example 100 + 10 + 1 +
            // 0 + 0 gives 111.
            Double orderTamt = new MonetaryCalculator(orderH.getTamt())
                    .add(orderH.getPretip())
                    .add(orderH.getPretipTax0())
                    .add(orderH.getPretipTax1())
                    .add(orderH.getPretipTax2())
                    .getValue();

            MonetaryCalculator orderACAmt = new MonetaryCalculator();
            List<OrderAC> orderACList = orderH.getOrderACs();
            // Adds payamt from every payment row of the order; payments of 60 and 51 also give
            // 111, so that order joins the target list.
            for (OrderAC orderAC : orderACList) {
                orderACAmt.add(orderAC.getPayamt());
            }

            // 청구금액과 지불금액이 같은 주문건을 강제 마감 대상으로 한다
            if (orderTamt.compareTo(orderACAmt.getValue()) == 0) {
                targetOrderHList.add(orderH);
            }
        }

        // The list is built outside the transaction and finalized inside callInTx, so all
        // finalizations share one transaction; an exception from any of them propagates to
        // dataMigration's caller, and the Callable's null result is discarded.
        daoSession.callInTx(
                new Callable<String>() {
                    @Override
                    public String call() throws Exception {
                        for (OrderH orderH : targetOrderHList) {
                            String orderHdate = orderH.getHdate();
                            String orderHno = orderH.getHno();
                            String orderPosCode = orderH.getPosCode();
                            defaultApp.orderFinalizerBL.OrderFinalize(orderHdate, orderHno, orderPosCode, false, true);
                        }
                        return null;
                    }
                });

        Log.i(TAG, "dataMigrationV3() : patch success");
        Log.i(TAG, "--------------------------------------------------");
    }

    private void dataMigrationV4() {
        Log.i(TAG, "dataMigrationV4() : doVoidForDataPatch");
        Log.i(TAG, "--------------------------------------------------");

        try {
            // Any exception is printed, and the success lines below are logged anyway.
            SaleBL.getInstance().doVoidForDataPatch();
        } catch (Exception e) {
            e.printStackTrace();
        }

        Log.i(TAG, "dataMigrationV4() : patch success");
        Log.i(TAG, "--------------------------------------------------");
    }

    private void dataMigrationV5() {
        Log.i(TAG, "dataMigrationV5() : PrimaryKeyPatch");
        Log.i(TAG, "--------------------------------------------------");
        // The seven patches run in this order; the first one that throws skips the rest and the
        // success log, and the exception is only printed.
        try {
            EmployeeBL.getInstance().doPrimaryKeyPatchOfEmpWork();
            EmployeeBL.getInstance().doPrimaryKeyPatchOfEmpBreak();
            CashierBL.getInstance().doPmKeyPatchOfCashDrawLog();
            CashierBL.getInstance().doPmKeyPatchOfCashDrawOpenLog();
            CashierBL.getInstance().doPmKeyPatchOfCashierBank();
            CashierBL.getInstance().doPmKeyPatchOfCashierBankDetail();
            CashierBL.getInstance().doPmKeyPatchOfBankUnit();

            Log.i(TAG, "dataMigrationV5() : patch success");
            Log.i(TAG, "--------------------------------------------------");

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void dataMigrationV6() throws Exception {
        Log.i(TAG, "dataMigrationV6()");
        Log.i(TAG, "--------------------------------------------------");
    }

    private void dataMigrationV7() throws Exception {
        Log.i(TAG, "dataMigrationV7()");
        Log.i(TAG, "--------------------------------------------------");
    }

    /*
    * 미마감 데이터 보정 (V3 패치 재실행)
    */
    private void dataMigrationV8() throws Exception {
        Log.i(TAG, "dataMigrationV8() : unfinalized data patch");
        // Reruns the whole version 3 pass, which again finalizes every order whose billed total
        // matches its payments.
        dataMigrationV3();
        Log.i(TAG, "dataMigrationV8() : patch success");
        Log.i(TAG, "--------------------------------------------------");
    }

    private void dataMigrationV9() throws Exception {
        Log.i(TAG, "dataMigrationV9()");
        Log.i(TAG, "--------------------------------------------------");
    }

    /*
 * 삭제되지 않은 주문건에 대한 보정
 */
    private void dataMigrationV10() throws Exception {
        Log.i(TAG, "dataMigrationV10() : delete undeleted order data");
        // Unlike versions 4 and 5, failures here propagate, so the success line is logged only
        // when the patch returns normally.
        defaultApp.orderBL.patchUndeletedOrderData();
        Log.i(TAG, "dataMigrationV10() : patch success");
        Log.i(TAG, "--------------------------------------------------");
    }

    /*
    * cashier bank unit 데이터 보정
    */
    private void dataMigrationV11() throws Exception {
        Log.i(TAG, "dataMigrationV11() : update cashierbankunit data");
        CashierBL.getInstance().patchUpdateBankUnit();
        Log.i(TAG, "dataMigrationV11() : patch success");
        Log.i(TAG, "--------------------------------------------------");
    }

    private void dataMigrationV12() throws Exception {
        Log.i(TAG, "dataMigrationV12() : update unSettleEachSaleAC data");
        SaleBL.getInstance().updateSettleEachSaleAC();
        Log.i(TAG, "dataMigrationV12() : patch success");
        Log.i(TAG, "--------------------------------------------------");
    }

}
