/*
 * Pushes locally stored records to the cloud server in five independent background jobs: sales,
 * time cards, cash drawer logs, cashier cash in/out entries and appointments. Each job first
 * checks network connectivity and asks a business-layer singleton for its pending-upload list. It
 * then maps the records and their child rows into one request object and sends a single REST
 * request. Only when the server reports success are the sent rows marked with
 * DB_SD_FLAG_UPLOAD_COMPLETE, all inside one database transaction, so a failed request or a failed
 * update leaves nothing flagged. The cash drawer job sends every pending log at once; each other
 * job sends only the first pending record per call, so a backlog is drained by calling repeatedly.
 * The class is a singleton that holds only injected app objects and business-layer singletons,
 * with no state carried from one upload to the next.
 */
package com.obvitro.upsalon.sync;

import android.content.Context;
import android.util.Log;

import com.obvitro.upsalon.DefaultActivity;
import com.obvitro.upsalon.DefaultApp;
import com.obvitro.upsalon.MyPrefs_;
import com.obvitro.upsalon.business.us.CashierBL;
import com.obvitro.upsalon.business.us.EmployeeBL;
import com.obvitro.upsalon.business.us.PayBL;
import com.obvitro.upsalon.business.us.SaleBL;
import com.obvitro.upsalon.dao.AppointmentSalon;
import com.obvitro.upsalon.dao.AppointmentServiceSalon;
import com.obvitro.upsalon.dao.CashdrawLog;
import com.obvitro.upsalon.dao.CashierBank;
import com.obvitro.upsalon.dao.CashierBankDetailPaymnt;
import com.obvitro.upsalon.dao.CashierBankUnit;
import com.obvitro.upsalon.dao.CloudCustomerTemp;
import com.obvitro.upsalon.dao.EmpBreak;
import com.obvitro.upsalon.dao.EmpWork;
import com.obvitro.upsalon.dao.SaleAC;
import com.obvitro.upsalon.dao.SaleACDetail;
import com.obvitro.upsalon.dao.SaleAddpoint;
import com.obvitro.upsalon.dao.SaleCharge;
import com.obvitro.upsalon.dao.SaleDiscount;
import com.obvitro.upsalon.dao.SaleH;
import com.obvitro.upsalon.dao.SaleItem;
import com.obvitro.upsalon.dao.SaleItemCommission;
import com.obvitro.upsalon.dao.SaleItemPackage;
import com.obvitro.upsalon.dao.SaleModifier;
import com.obvitro.upsalon.dao.SaleTip;
import com.obvitro.upsalon.models.api.E_ResponseCode;
import com.obvitro.upsalon.models.api.upsync.AppointmentSalonUploadRequest;
import com.obvitro.upsalon.models.api.upsync.AppointmentSalonUploadResponse;
import com.obvitro.upsalon.models.api.upsync.CashierInOutData;
import com.obvitro.upsalon.models.api.upsync.SaleData;
import com.obvitro.upsalon.models.api.upsync.SaleUploadResponse;
import com.obvitro.upsalon.models.api.upsync.TimeCardData;
import com.obvitro.upsalon.models.api.upsync.uSyncCASHDRAW_LOG;
import com.obvitro.upsalon.salon.AppointmentBL;
import com.obvitro.upsalon.util.CommonUtil;
import com.obvitro.upsalon.util.ICallback;
import com.obvitro.upsalon.util.NetworkCheck;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.sharedpreferences.Pref;

/**
 * 업솔루션 Client - Cloud 간 데이터 동기화를 처리하는 동기화 Manger
 */
@EBean(scope = EBean.Scope.Singleton)
public class UpSyncMananger {

    private static final String TAG = "UpSyncMananger";

    /**
     * Values of the SD sync flag kept on local rows; every successful upload below writes
     * DB_SD_FLAG_UPLOAD_COMPLETE to each row it sent, parent and children alike.
     */
    public static final String DB_SD_FLAG_NOT_UPLOAD = "0";
    public static final String DB_SD_FLAG_UPLOAD_COMPLETE = "1";

    /**
     * Injected application object that supplies the REST client, the message-converter call made
     * before each request and the customer business object used by the sale upload.
     */
    @App
    DefaultApp defaultApp;
    @Pref
    MyPrefs_ myPrefs;

    @Bean
    CommonUtil commonUtil;

    /**
     * Business-layer singletons resolved once when the bean is created; each provides the
     * pending-record query, the flag updates for its data type and the daoSession whose
     * transactions wrap those updates.
     */
    SaleBL saleBL = SaleBL.getInstance();
    EmployeeBL empBL = EmployeeBL.getInstance();
    PayBL payBL = PayBL.getInstance();
    CashierBL cashierBL = CashierBL.getInstance();
    AppointmentBL appointmentBL = AppointmentBL.getInstance();

    /**
     * 매출 데이터 Upload 및 Local DB 내 SD FLAG 를 '1'업데이트 .
     * 이 중 하나라도 Upsync 가 실패한다면 전체 Transaction 이 Rollback 된다. <br />
     * 1. SaleH(영수증) <br />
     * 2. SaleItem(영수증 - 아이템) <br />
     * 3. SaleModifier(영수증 - 아이템 - 모디파이) <br />
     * 4. SaleAC(담당자 기록) <br />
     * 5. SaleAddpoint(담당자 기록 - 포인트) <br />
     * 6. SaleACDetail(담당자 기록 - 세부사항) <br />
     * 7. SaleDiscount(할인) <br />
     * 8. SaleCharge(. Surcharge 서차지) <br />
     * 9. SaleTip(. Tip 팁) <br />
     */
    @org.androidannotations.annotations.Background
    public void uploadSaleDataInTx(Context context, final ICallback<String> callback) {


        // ===================================================================
        // >>>>>>>>>>>>>>>>>>>> To SVR DATA UPLOAD ! >>>>>>>>>>>>>>>>>>>>>>>
        // ===================================================================
        if(NetworkCheck.checkNetwork(context)) {
            // Any exception thrown while querying, mapping, sending or flagging lands in the catch
            // below and is only printed. That includes one that rolls back the flag transaction,
            // so the method then returns without any flag having changed.
            try {
                List<SaleH> sales = saleBL.getSaleHnotUploadList();             // 전송 대상 매출 목록 검색

                // Nothing pending means no request is made at all.
                if (sales == null || sales.size() == 0) {                                           // 전송할 데이터가 없을경우
                    return;
                }
                // Only the first pending sale is sent per call; the others keep their current flag
                // and are left for later calls, one sale per call.
                SaleH saleH = sales.get(0);                                                         // 첫 번째 대상부터 하나씩 전송한다.
                if (saleH != null) {
                    Log.d(TAG, "+++ UploadSalesData >>> Start !! SaleId = " + saleH.get_id());

                    Log.d(TAG, "+++ UploadSalesData >>> Upload Target SaleH Count = " + sales.size());

                    // Reloads the sale row from the database before its children are read and
                    // mapped.
                    saleH.refresh();

                    // Items, staff records (SaleAC), discounts and charges hang directly off the
                    // sale. Modifiers, commissions, packages, tips, details and points are
                    // gathered into the empty lists below from the items and SaleAC rows.
                    List<SaleItem> saleItems = saleH.getSaleItems();
                    List<SaleModifier> saleModifier = new ArrayList();
                    List<SaleAC> saleAc = saleH.getSaleACs();
                    List<SaleACDetail> saleACDetail = new ArrayList<SaleACDetail>();
                    List<SaleAddpoint> saleAddpoint = new ArrayList<SaleAddpoint>();
                    List<SaleTip> saleTip = new ArrayList<SaleTip>();
                    List<SaleDiscount> saleDiscountList = saleH.getSaleDiscounts();
                    List<SaleItemCommission> saleItemCommission = new ArrayList<SaleItemCommission>();
                    List<SaleItemPackage> saleItemPackage = new ArrayList<SaleItemPackage>();
                    List<SaleCharge> saleCharge = saleH.getSaleCharges();

                    // Looks up the linked customer record by the sale id with every underscore
                    // removed; for example, id "S_01_7" gives the link code "S017".
                    CloudCustomerTemp customerTemp = defaultApp.customerBL.getCloudCustomerTempByLinkCode(saleH.get_id().replace("_", ""), "1");

                    if (saleItems != null) {
                        // Flattens each item's children into sale-wide lists. For example, if two
                        // items carry 3 and 1 modifiers, saleModifier ends with 4 entries in item
                        // order, and commissions are gathered the same way.
                        for (SaleItem saleItem : saleItems) {
                            // 0. Modifiers
                            List<SaleModifier> itemModifiers = saleItem.getSaleModifiers();
                            saleModifier.addAll(itemModifiers);
                            // 1. Commissions
                            List<SaleItemCommission> itemCommissions = saleItem.getSaleItemCommissions();
                            saleItemCommission.addAll(itemCommissions);
                            // 2. Package
                            SaleItemPackage itemPackage = saleItem.getSaleItemPackageInfo();
                            // One entry is appended per item, whatever the getter returns, so this
                            // list matches saleItems in length and order.
                            saleItemPackage.add(itemPackage);


                        }
                    }

                    if (saleAc != null) {
                        // Each SaleAC contributes exactly one tip, one detail and one point
                        // record. As a result, saleTip, saleACDetail and saleAddpoint each end
                        // with saleAc.size() entries in the same order as saleAc.
                        for (int i = 0; i < saleAc.size(); i++) {
                            // 0. Tip
                            SaleTip tip = saleAc.get(i).getSaleTip();
                            saleTip.add(tip);
                            // 1. SaleACDetail
                            SaleACDetail detail = saleAc.get(i).getSaleACDetailInfo(); // 1:1 관계
                            saleACDetail.add(detail);
                            // 2. SaleAddpoint
                            SaleAddpoint addpoint = saleAc.get(i).getSaleAddpointInfo();
                            saleAddpoint.add(addpoint);
                        }
                    }


                    // Every collected list goes into one SaleData request, so the server receives
                    // the sale and all its children together in a single call.
                    SaleData saleData = new SaleData();
                    saleData.setSaleAfterMapping(saleH);                                            // 0.saleH 매출정보
                    saleData.setSaleItemAfterMapping(saleItems);                                    // 1.saleItem 매출아이템정보
                    saleData.setSaleModifierAfterMapping(saleModifier);                             // 2.saleModifier 매출 모디파이어정보
                    saleData.setSaleACAfterMapping(saleAc);                                         // 3.saleAc 매출 담당자정보
                    saleData.setSaleACDetailAfterMapping(saleACDetail);                             // 4.saleAc 매출 담당자세부정보
                    saleData.setSaleAddpointAfterMapping(saleAddpoint);                             // 5.saleAdd 매출 담당자 포인트 정보
                    saleData.setSaleTipAfterMapping(saleTip);                                       // 6.saleAc 매출 담당자 팁정보
                    saleData.setSaleDiscountAfterMapping(saleDiscountList);                         // 7.saleDiscount 매출 할인정보
                    saleData.setSaleItemCommissionAfterMapping(saleItemCommission);                 // 8.saleItemCommissionList 매출아이템 comission 정보
                    saleData.setSaleItemPackageAfterMapping(saleItemPackage);                       // 9.sailItemPackageList 매출아이템 패키지 정보
                    saleData.setSaleChargeAfterMapping(saleCharge);                                 // 10.saleCharge 서차지정보
                    saleData.setSaleCustomerInfoAfterMapping(customerTemp);                         // 11. 바로 고객 기록정보

                    defaultApp.setMsgConverterDefault();
                    // Blocking network call; it runs on the background thread that the @Background
                    // annotation provides. Its response alone decides whether any local flag
                    // changes.
                    SaleUploadResponse response = defaultApp.restClient.reqUploadSalesData(saleData);

                    // A null or unsuccessful response leaves every local flag untouched, so
                    // nothing here marks the sale as sent.
                    if (response != null && response.isSuccess()) {
                        // Final locals that the anonymous Callable below captures; they refer to
                        // the same lists that were sent.
                        final SaleH finalSaleH = saleH;
                        final List<SaleModifier> finalSaleModifier = saleModifier;
                        final List<SaleItem> finalSaleItems = saleItems;
                        final List<SaleDiscount> finalSaleDiscountList = saleDiscountList;
                        final List<SaleCharge> finalSaleCharge = saleCharge;
                        final List<SaleItemCommission> finalSaleItemCommission = saleItemCommission;
                        final List<SaleItemPackage> finalSaleItemPackage = saleItemPackage;
                        final List<SaleTip> finalSaleTip = saleTip;
                        final List<SaleAC> finalSaleAc = saleAc;
                        final List<SaleACDetail> finalSaleACDetail = saleACDetail;
                        final List<SaleAddpoint> finalSaleAddpoint = saleAddpoint;


                        // 거래가 성공해야하고, 거래건에 대해서 SD_FLAG 업데이트 되야 하기 때문에 Transaction 필요.
                        saleBL.daoSession.callInTx(
                                new Callable<String>() {
                                    @Override
                                    public String call() throws Exception {

                                        // 모든 SD_FLAG 를 업데이트한다.
                                        saleBL.updateSdToSale(finalSaleH, DB_SD_FLAG_UPLOAD_COMPLETE);                 // 매출 거래리스트 데이터 업데이트
                                        saleBL.updateSdToSaleItem(finalSaleItems, DB_SD_FLAG_UPLOAD_COMPLETE);         // 매출 아이템 리스트 데이터 업데이트
                                        saleBL.updateSdToSaleModifier(finalSaleModifier, DB_SD_FLAG_UPLOAD_COMPLETE);  // 매출 Modifier 리스트 데이터 업데이트
                                        saleBL.updateSdToSaleAc(finalSaleAc, DB_SD_FLAG_UPLOAD_COMPLETE);   // 0. SaleAC(담당자 기록)
                                        saleBL.updateSdToSaleAcDetail(finalSaleACDetail, DB_SD_FLAG_UPLOAD_COMPLETE);  // 1. SaleACDetail(담당자 기록 - 세부사항)
                                        saleBL.updateSdToAddpoint(finalSaleAddpoint, DB_SD_FLAG_UPLOAD_COMPLETE);       // 2. SaleAddpoint(담당자 기록 - 포인트)
                                        saleBL.updateSdToSaleTip(finalSaleTip, DB_SD_FLAG_UPLOAD_COMPLETE);   // 3. SaleTip(팁)
                                        saleBL.updateSdToSaleDiscount(finalSaleDiscountList, DB_SD_FLAG_UPLOAD_COMPLETE); // 4. 할인
                                        saleBL.updateSdToSaleItemCommission(finalSaleItemCommission, DB_SD_FLAG_UPLOAD_COMPLETE);      // 5. 매출아이템 comission 정보
                                        saleBL.updateSdToSaleItemPackage(finalSaleItemPackage, DB_SD_FLAG_UPLOAD_COMPLETE);          // 6. 매출아이템 패키지 정보
                                        saleBL.updateSdToSaleCharge(finalSaleCharge, DB_SD_FLAG_UPLOAD_COMPLETE);       // 7. 서차지

                                        Log.d(TAG, "+++ UploadSalesData >>>  updateSdToSale Completed !!!!!!! ");

                                        // The Callable's result is not used; returning null only
                                        // satisfies its String type.
                                        return null;
                                    }
                                });
                    } else {
                        // Failure is only logged; nothing is retried here, so another call is
                        // needed to try the same sale again.
                        Log.e(TAG, "+++ UploadSalesData >>> reqUploadSalesData Fail !!!!!!! ");
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * 타임카드 데이터 Upload 및 Local DB 내 SD FLAG 를 '1'업데이트 .
     * 이 중 하나라도 Upsync 가 실패한다면 전체 Transaction 이 Rollback 된다. <br />
     * 1. EMPWORK(타임카드) <br />
     * 2. Emp_Breaks(타임카드 - 브레이크) <br />
     */
    @org.androidannotations.annotations.Background
    public void uploadTimeCardDataInTx(Context context, final ICallback<String> callback) {

        // ===================================================================
        // >>>>>>>>>>>>>>>>>>>> To SVR DATA UPLOAD ! >>>>>>>>>>>>>>>>>>>>>>>
        // ===================================================================
        if(NetworkCheck.checkNetwork(context)) {
            // As in the sale upload, any exception is printed and swallowed, and flags keep the
            // values they had before the call.
            try {
                List<EmpWork> empWorkList = empBL.getEmpWorkNotUploadList();
                if (empWorkList == null || empWorkList.size() == 0) {
                    return;
                }

                // Only the first record of the pending list is uploaded per call.
                EmpWork empWork = empWorkList.get(0);
                if (empWork != null) {
                    Log.d(TAG, "+++ UploadSyncData >>> Start !! empWorkId = " + empWork.get_id());

                    Log.d(TAG, "+++ UploadSyncData >>> Upload Target TimeCard Count = " + empWorkList.size());

                    // refresh reloads the work row, and resetEmpBreaks drops its cached break
                    // list, so the following getEmpBreaks queries the database again instead of
                    // returning a list loaded earlier.
                    empWork.refresh();
                    empWork.resetEmpBreaks();
                    List<EmpBreak> empBreakList = empWork.getEmpBreaks();

                    // The work record and all its breaks travel together in one request.
                    TimeCardData timeCardData = new TimeCardData();
                    timeCardData.setEmp_WorkAfterMapping(empWork);
                    timeCardData.setEmp_BreaksAfterMapping(empBreakList);

                    defaultApp.setMsgConverterDefault();
                    SaleUploadResponse response = defaultApp.restClient.reqUploadTimeCard(timeCardData);

                    // Flags change only after a successful response; otherwise the failure is
                    // logged and the work record stays as it was.
                    if (response != null && response.isSuccess()) {
                        final EmpWork finalEmpWork = empWork;
                        final List<EmpBreak> finalEmpBreakList = empBreakList;

                        // 거래가 성공해야하고, 거래건에 대해서 SD_FLAG 업데이트 되야 하기 때문에 Transaction 필요.
                        empBL.daoSession.callInTx(
                                new Callable<String>() {
                                    @Override
                                    public String call() throws Exception {

                                        // 모든 SD_FLAG 를 업데이트한다.
                                        empBL.updateSdToEmpWork(finalEmpWork, DB_SD_FLAG_UPLOAD_COMPLETE);                 // 0. EmpWork(타임카드)
                                        empBL.updateSdToEmpBreakList(finalEmpBreakList, DB_SD_FLAG_UPLOAD_COMPLETE);         // 1. EmpBreak(타임카드 - 브레이크)

                                        Log.d(TAG, "+++ UploadSyncData >>>  updateSd TimeCard Completed !!!!!!! ");

                                        return null;
                                    }
                                });
                    } else {
                        Log.e(TAG, "+++ UploadSyncData >>> reqUploadTimeCard Fail !!!!!!! ");
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * 현금서랍 데이터 Upload 및 Local DB 내 SD FLAG 를 '1'업데이트 .
     * 이 중 하나라도 Upsync 가 실패한다면 전체 Transaction 이 Rollback 된다. <br />
     * 1. CashdrawLog(현금서랍 기록) <br />
     */
    @org.androidannotations.annotations.Background
    public void uploadCashDrawLogDataInTx(Context context, final ICallback<String> callback) {

        // ===================================================================
        // >>>>>>>>>>>>>>>>>>>> To SVR DATA UPLOAD ! >>>>>>>>>>>>>>>>>>>>>>>
        // ===================================================================
        if(NetworkCheck.checkNetwork(context)) {
            try {
                // Unlike the other uploads, every pending log is sent in a single request rather
                // than only the first.
                List<CashdrawLog> cashdrawLogList = payBL.getCashdrawLognotUploadList();
                if (cashdrawLogList == null || cashdrawLogList.size() == 0) {
                    return;
                }

                Log.d(TAG, "+++ UploadSyncData >>> Upload Target CashdrawLog Count = " + cashdrawLogList.size());

                List<uSyncCASHDRAW_LOG> syncUpData = new ArrayList<uSyncCASHDRAW_LOG>();

                // Each log is copied field by field into the upload model, with the store code
                // taken from DefaultActivity.storeCode rather than from the log. For example, 3
                // pending logs yield 3 entries in the same order.
                for (CashdrawLog drawLog : cashdrawLogList) {

                    uSyncCASHDRAW_LOG uSyncCashdraw = new uSyncCASHDRAW_LOG();
                    uSyncCashdraw.setSTORE_CODE(DefaultActivity.storeCode);
                    uSyncCashdraw.setHDATE(drawLog.getHdate());
                    uSyncCashdraw.setHNO(drawLog.getHno());
                    uSyncCashdraw.setACCOUNT_CODE(drawLog.getAccountCode());
                    uSyncCashdraw.setAMT(drawLog.getAmt());
                    uSyncCashdraw.setBANK_LINK(drawLog.getBankLink());
                    uSyncCashdraw.setCASHDRAW_SECTION(drawLog.getCashdrawSection());
                    uSyncCashdraw.setINPUT_TYPE(drawLog.getInputType());
                    uSyncCashdraw.setMASTCODE(drawLog.getMastcode());
                    uSyncCashdraw.setMOD_DATE(drawLog.getModDate());
                    uSyncCashdraw.setMOD_EMP(drawLog.getModEmp());
                    uSyncCashdraw.setPOS_CODE(drawLog.getPosCode());
                    uSyncCashdraw.setREMA(drawLog.getRema());
                    uSyncCashdraw.setREMB(drawLog.getRemb());
                    uSyncCashdraw.setREMC(drawLog.getRemc());
                    uSyncCashdraw.setSALE_LINK(drawLog.getSaleLink());

                    syncUpData.add(uSyncCashdraw);
                }

                defaultApp.setMsgConverterDefault();
                SaleUploadResponse response = defaultApp.restClient.reqUploadCashDrawLog(syncUpData);

                // On success the whole pending list, not just one record, is flagged in one
                // transaction. On failure no log is flagged.
                if (response != null && response.isSuccess()) {
                    final List<CashdrawLog> finalCashdrawLog = cashdrawLogList;

                    // 거래가 성공해야하고, 거래건에 대해서 SD_FLAG 업데이트 되야 하기 때문에 Transaction 필요.
                    payBL.daoSession.callInTx(
                            new Callable<String>() {
                                @Override
                                public String call() throws Exception {

                                    // 모든 SD_FLAG 를 업데이트한다.
                                    payBL.updateSdToCashdrawLog(finalCashdrawLog, DB_SD_FLAG_UPLOAD_COMPLETE);                 // 0. CashdrawLog(현금서랍 기록)

                                    Log.d(TAG, "+++ UploadSyncData >>>  updateSd CashdrawLog Completed !!!!!!! ");

                                    return null;
                                }
                            });
                } else {
                    Log.e(TAG, "+++ UploadSyncData >>> reqUploadCashDrawLog Fail !!!!!!! ");
                }
            } catch (Exception e) {
                // Any exception is printed and swallowed, so a failed mapping or request leaves
                // every log as it was.
                e.printStackTrace();
            }
        }


    }


    /**
     * 캐셔 입출금 데이터 Upload 및 Local DB 내 SD FLAG 를 '1'업데이트 .
     * 이 중 하나라도 Upsync 가 실패한다면 전체 Transaction 이 Rollback 된다. <br />
     * 1. CAHIER_BANK(캐셔 입출금 기록) <br />
     */
    @org.androidannotations.annotations.Background
    public void uploadCashInOutDataInTx(Context context, final ICallback<String> callback) {

        // ===================================================================
        // >>>>>>>>>>>>>>>>>>>> To SVR DATA UPLOAD ! >>>>>>>>>>>>>>>>>>>>>>>
        // ===================================================================
        if(NetworkCheck.checkNetwork(context)) {
            try {
                List<CashierBank> csBankList = cashierBL.getCashBankNotUploadList();
                if (csBankList == null || csBankList.size() == 0) {
                    return;
                }

                // Only the first pending cashier entry is sent per call, together with its own
                // child rows.
                CashierBank cashBank = csBankList.get(0);
                if (cashBank != null) {

                    // Per-payment-method details and per-denomination units of that one entry go
                    // into the same request.
                    List<CashierBankDetailPaymnt> csBankDetailList = cashBank.getCashierBankDetailPaymnts();
                    List<CashierBankUnit> csBankUnitList = cashBank.getCashierBankUnits();

                    Log.d(TAG, "+++ UploadSyncData >>> Upload Target uploadCashInOutDataInTx csBankList size "+ csBankList.size());

                    CashierInOutData cashierInoutData = new CashierInOutData();
                    cashierInoutData.setCAHIER_BANKAfterMapping(cashBank);                          // 0.CAHIER_BANK 캐셔 입출금정보
                    cashierInoutData.setBankDetailAfterMapping(csBankDetailList);                   // 1.csBankDetailList 결제수단별 상세정보
                    cashierInoutData.setBankUnitAfterMapping(csBankUnitList);                       // 2.csBankUnitList 화폐단위별 정보

                    defaultApp.setMsgConverterDefault();
                    SaleUploadResponse response = defaultApp.restClient.reqUploadCashierInOut(cashierInoutData);

                    if (response != null && response.isSuccess()) {
                        // subList(0, 1) wraps just the uploaded entry in a one-element list view
                        // for the list-based update, so the other pending entries keep their flag.
                        final List<CashierBank> finalCsBankList = csBankList.subList(0, 1);
                        final List<CashierBankDetailPaymnt> finalCsBankDetailList = csBankDetailList;
                        final List<CashierBankUnit> finalCsBankUnitList = csBankUnitList;

                        // 거래가 성공해야하고, 거래건에 대해서 SD_FLAG 업데이트 되야 하기 때문에 Transaction 필요.
                        payBL.daoSession.callInTx(
                                new Callable<String>() {
                                    @Override
                                    public String call() throws Exception {

                                        // 모든 SD_FLAG 를 업데이트한다.
                                        cashierBL.updateSdToCashierBankList(finalCsBankList, DB_SD_FLAG_UPLOAD_COMPLETE);                 // 0.CashierBank(현금서랍)
                                        cashierBL.updateSdToCashierBankDetailPaymnt(finalCsBankDetailList, DB_SD_FLAG_UPLOAD_COMPLETE);         // 1.CashierBankDetailPaymnt(현금서랍 상세)
                                        cashierBL.updateSdToCashierBankUnit(finalCsBankUnitList, DB_SD_FLAG_UPLOAD_COMPLETE);         // 2.CashierBankUnit(현금서랍 유닛)

                                        Log.d(TAG, "+++ UploadSyncData >>>  updateSd CashierBank Completed !!!!!!! ");

                                        return null;
                                    }
                                });
                    } else {
                        Log.e(TAG, "+++ UploadSyncData >>> reqUploadCashierInOut Fail !!!!!!! ");
                    }
                }


            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * 예약 데이터 Upload 및 Local DB 내 SD FLAG 를 '1'업데이트 .
     * 이 중 하나라도 Upsync 가 실패한다면 전체 Transaction 이 Rollback 된다. <br />
     * 1. AppointmentSalon(예약) <br />
     * 2. AppointmentServiceSalon(예약서비스) <br />
     */
    @org.androidannotations.annotations.Background
    public void uploadAppointmentDataInTx(Context context, final ICallback<String> callback) {

        // ===================================================================
        // >>>>>>>>>>>>>>>>>>>> To SVR DATA UPLOAD ! >>>>>>>>>>>>>>>>>>>>>>>
        // ===================================================================
        if(NetworkCheck.checkNetwork(context)) {
            try {
                // The appointment targets come from the business layer; only the first one is
                // uploaded per call.
                List<AppointmentSalon> apSalonList = appointmentBL.getAppointmentUpSyncTarget();
                if (apSalonList == null || apSalonList.size() == 0) {
                    return;
                }

                AppointmentSalon apSalon = apSalonList.get(0);
                if (apSalon != null) {

                    // Reloads the appointment before its service rows are read.
                    apSalon.refresh();
                    List<AppointmentServiceSalon> apServiceList = apSalon.getAppointmentServiceSalons();

                    // The count logged here is the size of the appointment target list.
                    Log.d(TAG, "+++ UploadSyncData >>> Upload Target uploadAppointmentDataInTx apServiceList size "+ apSalonList.size());

                    AppointmentSalonUploadRequest apSalonuplaod = new AppointmentSalonUploadRequest();


                    // 이메일 전송 플래그가 없으면 보내지 않는 것을 기본값으로 한다.
                    boolean defaultSendMail = false;

                    // A null email flag becomes false, so the server is asked to send mail only
                    // when the appointment explicitly holds true.
                    apSalonuplaod.setIsSendMail(apSalon.getSendEmailFlag() != null? apSalon.getSendEmailFlag():defaultSendMail);
                    apSalonuplaod.setAppointmentSalonAfterMapping(apSalon);
                    apSalonuplaod.setAppointmentServiceSalonAfterMapping(apServiceList);

                    defaultApp.setMsgConverterDefault();
                    AppointmentSalonUploadResponse response = defaultApp.restClient.reqAppointmentAdd(apSalonuplaod);
                    // Success here is decided by comparing the numeric response code with
                    // E_ResponseCode.Success, not by an isSuccess check as in the other uploads.
                    if (response != null && response.getResponseCode() == E_ResponseCode.Success.getCode().intValue()) {
                        // The server's IDX for the appointment is stored on the local entity
                        // before the transaction, so the entity handed to updateSdToAppointment
                        // already carries it. When the response has no appointment body, the
                        // server index is left as it was.
                        if(response.getAPPOINTMENT_SALON() != null){
                            int serverIdx = response.getAPPOINTMENT_SALON().getIDX();
                            apSalon.setServerIdx(serverIdx);
                        }

                        // 거래가 성공해야하고, 거래건에 대해서 SD_FLAG 업데이트 되야 하기 때문에 Transaction 필요.
                        payBL.daoSession.callInTx(
                                new Callable<String>() {
                                    @Override
                                    public String call() throws Exception {

                                        // 모든 SD_FLAG 를 업데이트한다.
                                        appointmentBL.updateSdToAppointment(apSalon, DB_SD_FLAG_UPLOAD_COMPLETE);                 // 0.apSalon(예약)
                                        appointmentBL.updateSdToAppointmentService(apServiceList, DB_SD_FLAG_UPLOAD_COMPLETE);         // 1.apSalon(예약서비스)

                                        Log.d(TAG, "+++ UploadSyncData >>>  updateSd AppointmentSalon Completed !!!!!!! ");

                                        return null;
                                    }
                                });
                    } else {
                        // Failure is only logged; flags and the local server index stay unchanged
                        // because both are set only in the success branch.
                        Log.e(TAG, "+++ UploadSyncData >>> reqUploadAppointmentSalon Fail !!!!!!! ");
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
