/*
 * Builds fixed-layout request strings for card approval and cancellation, cash receipts, check
 * lookups and a terminal authentication, sends each one through the shared CalvilixSupport with
 * Svk_M_Pos, and turns the reply into a Handler message. init stores the Activity and Handler,
 * creates the shared support object if needed and runs the authentication request at once, so it
 * must be called before any request method. The public request methods convert amounts to
 * whole-number strings and hand off to startCardTrade, startCashTrade or startCheckTrade. Each of
 * these sends synchronously and passes the reply text to showResult. showResult checks the header,
 * response code and total length, fills DeviceController's _resVan on success and sends a Bundle
 * with RESULT and MSG; each failure these checks find goes through rollback, which sends RESULT
 * false.
 */
package com.obvitro.upsalon.servicevan;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.calvilix.library.CalvilixSupport;
import com.obvitro.upsalon.DefaultApp;
import com.obvitro.upsalon.util.CommonUtil;
import com.obvitro.upsalon.util.DeviceController;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

/**
 * AndroidAnnotations creates one instance of this bean per application. mActivity and mHandler are
 * therefore shared by every caller and replaced by each later init.
 */
@EBean(scope = EBean.Scope.Singleton)
public class ReqCalviLix implements VanIf {
    static final String TAG = ReqCalviLix.class.getSimpleName();

    @RootContext
    DefaultApp mAppInstance;

    /**
     * Set by init. The network check before each send reads it.
     */
    Activity mActivity = null;

    /**
     * Receives every result Message, success or failure. While it is null, results are still built
     * but never delivered.
     */
    Handler mHandler = null;

    /**
     * The terminal id goes into each request right after the message and job codes. VAN_MODE is
     * also passed to every Svk_M_Pos call, and COMPANY_ID appears only in the authentication
     * request.
     */
    static String TERMINAL_ID = "99999990";
    static String VAN_MODE = "TEST";
    static String COMPANY_ID = "1242137263";

    @Override
    public void init(Activity activity, Handler setHandler) {
        mActivity = activity;
        mHandler = setHandler;

        // One CalvilixSupport is kept in a static field and reused. Every request and reply parse
        // in this class goes through it.
        if (CommonUtil.mCalvilixSupport == null)
            CommonUtil.mCalvilixSupport = new CalvilixSupport(mActivity);

        // Runs the authentication exchange immediately. If it succeeds, no Handler message is
        // sent; only its failures produce one.
        startAuth();
    }

    @Override
    public void showProgressDialog(String title, String message) {

    }

    @Override
    public void hideProgressDialog() {

    }

    @Override
    public void approveCredit(boolean isMSR, boolean isSignData, String track2, int installment, double totalAmt, double tipAmt, double taxAmt) {
        // Amounts are cast to int, which drops any fraction: 15000.9 becomes "15000". Trade type 0
        // selects approval, and the approval number and date are left empty.
        startCardTrade(0, isSignData, track2, String.format("%d", installment), String.format("%d",(int) totalAmt), String.format("%d", (int)tipAmt), String.format("%d", (int)taxAmt), "", "");
    }

    @Override
    public void cancleCredit(boolean isMSR, boolean isSignData, String appNo, String appDate, String appSeqNo, String track2, int installment, double totalAmt, double tipAmt, double taxAmt) {
        // Trade type 1 selects the cancellation code and layout, which sends appNo and appDate in
        // the fields that approval leaves blank.
        startCardTrade(1, isSignData, track2, String.format("%d", installment), String.format("%d", (int)totalAmt), String.format("%d", (int)tipAmt), String.format("%d", (int)taxAmt), appNo, appDate);
    }

    @Override
    public void approveCashReceipt(boolean isMSR, boolean isSignData, boolean isConsumer, String track1, String telNo, String juminNo, String businessLicense, String cardNo, double totalAmt, double tipAmt, double taxAmt) {

        // One identifier is chosen by precedence: telNo, then juminNo, then cardNo, then
        // businessLicense. With all four empty, an empty id is sent. A null value is not equal to
        // "", so it is taken as the choice; for example, a null telNo yields a null id.
        String idstr = "";
        if ("".equals(telNo))
        {
            if ("".equals(juminNo))
            {
                if ("".equals(cardNo))
                {
                    if (!"".equals(businessLicense))
                    {
                        idstr = businessLicense;
                    }
                }
                else
                {
                    idstr = cardNo;
                }
            }
            else
            {
                idstr = juminNo;
            }
        }
        else
        {
            idstr = telNo;
        }

        // isConsumer maps to cash type "1", otherwise "2". showResult later turns this value into
        // the receipt label it stores.
        startCashTrade(0, idstr, isConsumer ? "1" : "2", String.format("%d", (int)totalAmt), String.format("%d", (int)tipAmt), String.format("%d", (int)taxAmt), "", "");
    }

    @Override
    public void cancleCashReceipt(boolean isMSR, boolean isSignData, String appNo, String appDate, String appSeqNo, boolean isConsumer, String track1, String telNo, String juminNo, String businessLicense, String cardNo, double totalAmt, double tipAmt, double taxAmt, CashReceiptCancleResone cancelReason) {
        // Uses the same precedence as approveCashReceipt. Trade type 1 switches startCashTrade to
        // the cancellation code and layout.
        String idstr = "";
        if ("".equals(telNo))
        {
            if ("".equals(juminNo))
            {
                if ("".equals(cardNo))
                {
                    if (!"".equals(businessLicense))
                    {
                        idstr = businessLicense;
                    }
                }
                else
                {
                    idstr = cardNo;
                }
            }
            else
            {
                idstr = juminNo;
            }
        }
        else
        {
            idstr = telNo;
        }

        startCashTrade(1, idstr, isConsumer ? "1" : "2", String.format("%d", (int)totalAmt), String.format("%d", (int)tipAmt), String.format("%d", (int)taxAmt), appNo, appDate);
    }

    @Override
    public void searchCheck(String bankNo, int checkAmt, String checkNo, String issueDate, String bankBranchNo, CheckType checkType, CheckAmtType checkAmtType, String juminNo) {
        // Only the check number, amount and issue date are sent; the serial field goes empty.
        // checkNo needs at least 14 characters, because startCheckTrade splits it with substring.
        startCheckTrade(checkNo, String.format("%d", checkAmt), "", issueDate);
    }

    @Override
    public void okCashBagSearch(boolean isMSR, boolean isSignData, String track1, String cardNo) {

    }

    @Override
    public void okCashBagSave(boolean isMSR, boolean isSignData, boolean isCash, String track1, String cardNo, String password, double totalAmt, double tipAmt, double taxAmt) {

    }

    @Override
    public void okCashBagSaveCancle(boolean isMSR, boolean isSignData, boolean isCash, String track1, String cardNo, String password, double totalAmt, double tipAmt, double taxAmt, String appNo, String appDate, String appSeqNo) {

    }

    @Override
    public void okCashBagUse(boolean isMSR, boolean isSignData, boolean isCash, String track1, String cardNo, String password, double totalAmt, double tipAmt, double taxAmt) {

    }

    @Override
    public void okCashBagUseCancle(boolean isMSR, boolean isSignData, boolean isCash, String track1, String cardNo, String password, double totalAmt, double tipAmt, double taxAmt, String appNo, String appDate, String appSeqNo) {

    }

    @Override
    public void okCashBagDC(boolean isMSR, boolean isSignData, boolean isCash, String track1, String cardNo, String password, double totalAmt, double tipAmt, double taxAmt) {

    }

    @Override
    public void okCashBagDcCancle(boolean isMSR, boolean isSignData, boolean isCash, String track1, String cardNo, String password, double totalAmt, double tipAmt, double taxAmt, String appNo, String appDate, String appSeqNo) {

    }

    private void startAuth()
    {
        String sRet;
        // The authentication request is laid out as message code "0200", job code "90", terminal
        // id, four spaces, COMPANY_ID and VAN_MODE. No signature data is attached.
        String sReq = "0200";
        sReq += "90";
        sReq += CommonUtil.LeftJustify(TERMINAL_ID, 8, (byte) ' ');
        sReq += "    ";
        sReq += CommonUtil.LeftJustify(COMPANY_ID, 10, (byte) ' ');
        sReq += CommonUtil.LeftJustify(VAN_MODE, 4, (byte) ' ');

        // Only a status of 0 sends the request. Any other value substitutes the network-error
        // text, which is shorter than 18 characters, so showResult hands it straight to rollback.
        int networkStatus = CommonUtil.checkNetworkSystem(mActivity);

        if(networkStatus == 0)
            sRet = CommonUtil.mCalvilixSupport.Svk_M_Pos(sReq, VAN_MODE, 0, "", CommonUtil.bLogFlag);
        else
            sRet = "네트워크 오류";

        // Trade type, card text, installment and cash type do not apply to authentication, so
        // defaults are passed.
        showResult(CommonUtil.RESULT_ETC, 0, sRet, "", 0, "");
    }

    /**
     * 신용카드 승인 / 취소 요청
     */
    private void startCardTrade(int iCurTradeType, boolean isSignData, String sCardNum, String sMonth, String sAmount, String sService, String sTax, String appNo, String appDate)
    {
        DeviceController deviceCtrl = DeviceController.getInstance();
        String sRet;
        String sReq;
        // Type 0 starts the request with "0200". Any other value is treated as a cancellation and
        // starts with "0420".
        if(iCurTradeType == 0) {
            showProgressDialog("알림 (DAOUDATA)", "승인요청중입니다. 잠시만 기다려주세요.");
            sReq = "0200";
        }
        else {
            showProgressDialog("알림 (DAOUDATA)", "승인취소요청중입니다. 잠시만 기다려주세요.");
            sReq = "0420";
        }
        sReq += "10";
        sReq += CommonUtil.LeftJustify(TERMINAL_ID, 8, (byte) ' ');
        sReq += "    ";
        // GetWcc derives a value from the card text, and it goes just before the 37-wide card
        // field. The order of these appends fixes every field's position in the request.
        sReq += CommonUtil.GetWcc(sCardNum);
        sReq += CommonUtil.LeftJustify(sCardNum, 37, (byte) ' ');
        sReq += CommonUtil.LeftJustify(sMonth, 2, (byte) ' ');
        sReq += CommonUtil.LeftJustify(sAmount, 12, (byte) ' ');
        // Both layouts send service and tax. Approval leaves the 12-wide approval-number field and
        // the 8-wide date field blank, while cancellation fills them from the original trade.
        if(iCurTradeType == 0) {
            sReq += CommonUtil.LeftJustify(sService, 12, (byte) ' ');
            sReq += CommonUtil.LeftJustify(sTax, 12, (byte) ' ');
            sReq += CommonUtil.LeftJustify("", 12, (byte) ' ');
            sReq += CommonUtil.LeftJustify("", 8, (byte) ' ');
        }
        else {
            sReq += CommonUtil.LeftJustify(sService, 12, (byte) ' ');
            sReq += CommonUtil.LeftJustify(sTax, 12, (byte) ' ');
            sReq += CommonUtil.LeftJustify(appNo, 12, (byte) ' ');

            // appDate is expected in the yyyy-MM-dd kk:mm:ss form that showResult stores, and it
            // is cut down to yyyyMMdd. A value that does not parse, such as one already in compact
            // form, is sent as given.
            try{
                SimpleDateFormat dateFmt = new SimpleDateFormat("yyyyMMdd");
                SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd kk:mm:ss");
                Date appDate2 = sdf1.parse(appDate);
                sReq += CommonUtil.LeftJustify(dateFmt.format(appDate2), 8, (byte) ' ');
            }
            catch (Exception e)
            {
                sReq += CommonUtil.LeftJustify(appDate, 8, (byte) ' ');
            }
        }
        // Three trailing fields close both card layouts: a one-character "0", a blank character
        // and twelve blanks.
        sReq += CommonUtil.LeftJustify("0", 1, (byte) ' ');
        sReq += CommonUtil.LeftJustify("", 1, (byte) ' ');
        sReq += CommonUtil.LeftJustify("", 12, (byte) ' ');


        // When a signature is required but DeviceController holds none, the trade fails before any
        // request is sent. Otherwise the stored signature text and its length go with the request,
        // even when isSignData is false.
        if(isSignData && deviceCtrl._signImageStringForCalviLix.isEmpty()) {
            rollback("사인데이터 오류!");
        }
        else {

            int networkStatus = CommonUtil.checkNetworkSystem(mActivity);

            if(networkStatus == 0)
                sRet = CommonUtil.mCalvilixSupport.Svk_M_Pos(sReq, VAN_MODE, deviceCtrl._signImageStringForCalviLix.length(), deviceCtrl._signImageStringForCalviLix, CommonUtil.bLogFlag);
            else
                sRet = "네트워크 오류";

            // sMonth came from a %d format, so parseInt succeeds here. showResult later stores the
            // value as a two-digit installment.
            showResult(CommonUtil.RESULT_CARD, iCurTradeType, sRet, sCardNum, Integer.parseInt(sMonth), "");
        }
    }
    /**
     * 현금승인 / 취소 요청
     */
    private void startCashTrade(int iCurTradeType, String sCardNum, String sCashType, String sAmount, String sService, String sTax, String appNo, String appDate)
    {
        String sRet;
        String sReq;
        // Types 0 and 2 start with "0200"; any other type starts with "0420".
        if(iCurTradeType == 0 || iCurTradeType == 2) {
            showProgressDialog("알림 (DAOUDATA)", "승인요청중입니다. 잠시만 기다려주세요.");
            sReq = "0200";
        }
        else {
            showProgressDialog("알림 (DAOUDATA)", "승인취소요청중입니다. 잠시만 기다려주세요.");
            sReq = "0420";
        }
        sReq += "40";
        sReq += CommonUtil.LeftJustify(TERMINAL_ID, 8, (byte) ' ');
        sReq += "    ";
        sReq += CommonUtil.GetWcc(sCardNum);
        sReq += CommonUtil.LeftJustify(sCardNum, 37, (byte) ' ');
        // The one-character cash type field uses '1' as its fill byte, unlike the space-filled
        // fields around it.
        sReq += CommonUtil.LeftJustify(sCashType, 1, (byte) '1');
        sReq += CommonUtil.LeftJustify(sAmount, 12, (byte) ' ');
        // Approval fills this block with service, tax, two blank fields and a blank character.
        // Cancellation sends service, tax, appNo, the compacted date and a fixed "1" instead.
        if(iCurTradeType == 0) {
            sReq += CommonUtil.LeftJustify(sService, 12, (byte) ' ');
            sReq += CommonUtil.LeftJustify(sTax, 12, (byte) ' ');
            sReq += CommonUtil.LeftJustify("", 12, (byte) ' ');
            sReq += CommonUtil.LeftJustify("", 8, (byte) ' ');
            sReq += CommonUtil.LeftJustify("", 1, (byte) ' ');
        }
        else {
            sReq += CommonUtil.LeftJustify(sService, 12, (byte) ' ');
            sReq += CommonUtil.LeftJustify(sTax, 12, (byte) ' ');
            sReq += CommonUtil.LeftJustify(appNo, 12, (byte) ' ');

            // Handles the date the same way as startCardTrade: the stored yyyy-MM-dd kk:mm:ss form
            // is compacted, and anything unparseable is sent as given.
            try{
                SimpleDateFormat dateFmt = new SimpleDateFormat("yyyyMMdd");
                SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd kk:mm:ss");
                Date appDate2 = sdf1.parse(appDate);
                sReq += CommonUtil.LeftJustify(dateFmt.format(appDate2), 8, (byte) ' ');
            }
            catch (Exception e)
            {
                sReq += CommonUtil.LeftJustify(appDate, 8, (byte) ' ');
            }
            sReq += CommonUtil.LeftJustify("1", 1, (byte) '1');
        }
        // Both cash layouts end with a blank character and twelve blanks. No signature is sent for
        // cash receipts.
        sReq += CommonUtil.LeftJustify("", 1, (byte) ' ');
        sReq += CommonUtil.LeftJustify("", 12, (byte) ' ');

        int networkStatus = CommonUtil.checkNetworkSystem(mActivity);

        if(networkStatus == 0)
            sRet = CommonUtil.mCalvilixSupport.Svk_M_Pos(sReq, VAN_MODE, 0, "", CommonUtil.bLogFlag);
        else
            sRet = "네트워크 오류";

        // sCashType is passed along so showResult can label the stored result as "1" or "2".
        showResult(CommonUtil.RESULT_CASH, iCurTradeType, sRet, sCardNum, 0, sCashType);
    }

    /**
     * 수표 조회
     */
    private void startCheckTrade(String sCheckNum, String sAmount, String sSerialNum, String sDate)
    {
        String sRet;
        showProgressDialog("알림 (DAOUDATA)", "수표 조회중입니다. 잠시만 기다려주세요.");
        String sReq = "0200";
        // A check lookup uses job code "15" and sends no card or signature data.
        sReq += "15";
        sReq += CommonUtil.LeftJustify(TERMINAL_ID, 8, (byte) ' ');
        sReq += "    ";
        // The check number is split into its first eight characters and the six after them. A
        // number shorter than 14 characters makes substring throw.
        sReq += CommonUtil.LeftJustify(sCheckNum.substring(0, 8), 8, (byte) ' ');
        sReq += CommonUtil.LeftJustify(sCheckNum.substring(8, 14), 6, (byte) ' ');
        // The amount string picks a two-character code by exact match. For example, "300000" gives
        // "14" and "1000000" gives "16", while any other value, such as "50000", gives "19".
        if (sAmount.compareTo("100000") == 0)
            sReq += CommonUtil.LeftJustify("13", 2, (byte) ' ');
        else if (sAmount.compareTo("300000") == 0)
            sReq += CommonUtil.LeftJustify("14", 2, (byte) ' ');
        else if (sAmount.compareTo("500000") == 0)
            sReq += CommonUtil.LeftJustify("15", 2, (byte) ' ');
        else if (sAmount.compareTo("1000000") == 0)
            sReq += CommonUtil.LeftJustify("16", 2, (byte) ' ');
        else
            sReq += CommonUtil.LeftJustify("19", 2, (byte) ' ');
        // After the code, the amount itself is still sent in a 9-wide field.
        sReq += CommonUtil.LeftJustify(sAmount, 9, (byte) ' ');
        sReq += CommonUtil.LeftJustify(sSerialNum, 6, (byte) ' ');
        sReq += CommonUtil.LeftJustify(sDate, 8, (byte) ' ');

        int networkStatus = CommonUtil.checkNetworkSystem(mActivity);

        if(networkStatus == 0)
            sRet = CommonUtil.mCalvilixSupport.Svk_M_Pos(sReq, VAN_MODE, 0, "", CommonUtil.bLogFlag);
        else
            sRet = "네트워크 오류";

        // Check results carry no card text, installment or cash type, so defaults are passed.
        showResult(CommonUtil.RESULT_CHECK, 0, sRet, "", 0, "");
    }

    /**
     * 결과 출력
     */
    private void showResult(int nReqType,  int iCurTradeType, String sRet, String track2, int installment, String customerYN)
    {
        // Works on the shared DeviceController instance. A successful card or cash reply
        // overwrites its _resVan fields, and those values stay there after the Handler message is
        // sent.
        DeviceController deviceCtrl = DeviceController.getInstance();

        hideProgressDialog();


        // Any reply shorter than 18 characters is reported as a failure with its text. This
        // includes the network-error text set by the callers.
        if(sRet.length() >= 18)
        {
            String resCode = "";
            try {
                // The header is read by offset and length: 0–4 is the first code, 4–2 the job
                // code, 6–8 the length and 14–4 the response code. If the read throws, resCode
                // stays empty and the reply is reported as a response-code error.
                resCode = CommonUtil.mCalvilixSupport.getSvkStringByLength(sRet, 14, 4);
            }
            catch (Exception e){
            }

            String workName = "";
            String resmsg1 = "";
            String printmsg1 = "";

            // The message is built for every reply with a response code. Only the success paths
            // put RESULT and MSG into data.
            Message message = Message.obtain();
            Bundle data = new Bundle();

            if (resCode.compareTo("") != 0)
            {
                // Codes starting with "R" fail before the length check. An authentication request
                // (RESULT_ETC) is reported as an authentication failure here.
                if (resCode.subSequence(0, 1).toString().compareTo("R") == 0) {
                    // These three header fields go into the failure text, so the Handler can show
                    // which request was refused.
                    String payGubun = CommonUtil.mCalvilixSupport.getSvkStringByLength(sRet, 0,4);
                    String workGubun = CommonUtil.mCalvilixSupport.getSvkStringByLength(sRet, 4,2);
                    String dataLength = CommonUtil.mCalvilixSupport.getSvkStringByLength(sRet, 6,8);
                    if(nReqType == CommonUtil.RESULT_CARD) {
                        workName = "카드";
                    }
                    else if(nReqType == CommonUtil.RESULT_CASH) {
                        workName = "현금영수증";
                    }
                    else if(nReqType == CommonUtil.RESULT_CHECK) {
                        workName = "수표조회";
                    }
                    else if(nReqType == CommonUtil.RESULT_ETC){
                        rollback("가맹점인증\n승인구분=" + payGubun + "\n업무구분=" + workGubun + "\n응답코드=" + resCode);
                        return;
                    }

                    // For card, cash and check failures, the text names the job and adds the
                    // cancel wording for type 1 or the approval wording for any other type.
                    if(iCurTradeType == 1) {
                        workName += "취소요청";
                    }
                    else {
                        workName += "승인요청";
                    }
                    rollback(workName + "\n승인구분=" + payGubun + "\n업무구분=" + workGubun + "\n응답코드=" + resCode);
                    return;
                }
                else {
                    String amt = "";
                    String appNo = "";
                    String appDate = "";
                    if (nReqType == CommonUtil.RESULT_CARD) {
                        resmsg1 = sRet;
                        String trackLen = "";
                        // A card reply must measure exactly 300 by getSvkLength. Its last field,
                        // the 128-wide print message at offset 172, ends at 172 + 128 = 300.
                        if (CommonUtil.mCalvilixSupport.getSvkLength(resmsg1) != 300) {
                            rollback("카드승인 응답전문 길이 오류");
                            return;
                        }
                        trackLen = CommonUtil.mCalvilixSupport.getSvkStringByLength(sRet, 18, 12).trim();
                        appDate = CommonUtil.mCalvilixSupport.getSvkStringByLength(sRet, 30, 14).trim();
                        // Offset 44, between the 14-wide date and the approval number, is skipped.
                        appNo = CommonUtil.mCalvilixSupport.getSvkStringByLength(sRet, 45, 12).trim();
                        amt = CommonUtil.mCalvilixSupport.getSvkStringByLength(sRet, 57, 12).trim();

                        String ctCode = CommonUtil.mCalvilixSupport.getSvkStringByLength(sRet, 69, 3).trim();
                        String ctName = CommonUtil.mCalvilixSupport.getSvkStringByLength(sRet, 72, 16).trim();

                        String msg_type = CommonUtil.mCalvilixSupport.getSvkStringByLength(sRet, 88, 1).trim();
                        String inctCode = CommonUtil.mCalvilixSupport.getSvkStringByLength(sRet, 89, 3).trim();
                        String inctName = CommonUtil.mCalvilixSupport.getSvkStringByLength(sRet, 92, 16).trim();
                        String companyNo = CommonUtil.mCalvilixSupport.getSvkStringByLength(sRet, 108, 15).trim();

                        resmsg1 = CommonUtil.mCalvilixSupport.getSvkStringByLength(sRet, 123, 48).trim();
                        String msg1_type = CommonUtil.mCalvilixSupport.getSvkStringByLength(sRet, 171, 1).trim();
                        printmsg1 = CommonUtil.mCalvilixSupport.getSvkStringByLength(sRet, 172, 128).trim();

                        // A response code other than "0000" fails only after the layout is parsed,
                        // so the reply's own 48-wide message field becomes the reason.
                        if (!resCode.equals("0000")) {
                            rollback(resCode + resmsg1);
                            return;
                        }

                        data.putBoolean("RESULT", true);
                        data.putString("MSG", "승인성공\n" + resmsg1.trim());

                        deviceCtrl._resVan.reset();

                        // Type 0 is stored as APPROVE; any other type is stored as CANCEL.
                        deviceCtrl._resVan.appType = (iCurTradeType == 0) ? ResVan.ResVanAppType.APPROVE.name() : ResVan.ResVanAppType.CANCEL.name();
                        deviceCtrl._resVan.appNo = appNo;
                        // Converts the 14-character reply date to the form that later
                        // cancellations parse back.
                        try {
                            // The 14-character reply date is stored as "yyyy-MM-dd HH:mm:ss".
                            // startCardTrade and startCashTrade parse it back with kk, which also
                            // reads hour 00, when cancelling. If parsing fails,
                            // the raw reply text is kept.
                            SimpleDateFormat sdf1 = new SimpleDateFormat("yyyyMMddkkmmss");
                            Date appDate2 = sdf1.parse(appDate);
                            SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            deviceCtrl._resVan.appDate = sdf2.format(appDate2);
                        }
                        catch (Exception e)
                        {
                            deviceCtrl._resVan.appDate = appDate;
                        }
                        // amt must parse as a number; for example, "15000" becomes 15000.0.
                        deviceCtrl._resVan.appAmt = Double.parseDouble(amt);
                        // Takes the four characters after the first '=' in track2: for "X=2512"
                        // this is "2512". With no '=', indexOf returns -1 and the first four
                        // characters are taken.
                        deviceCtrl._resVan.yyyymm = track2.substring(track2.indexOf("=") + 1, track2.indexOf("=") + 5);

                        // An installment of 3 is stored as "03".
                        deviceCtrl._resVan.inmm = String.format("%02d", installment);
                        deviceCtrl._resVan.cardName = ctName;
                        deviceCtrl._resVan.ctCode = ctCode;
                        deviceCtrl._resVan.ctName = ctName;
                        deviceCtrl._resVan.aqCode = inctCode;
                        deviceCtrl._resVan.aqName = inctName;
                        deviceCtrl._resVan.companyNo = companyNo;
                    }
                    else if (nReqType == CommonUtil.RESULT_CHECK) {
                        resmsg1 = sRet;
                        String sData = "";
                        // A check reply must measure 222, since its print message at offset 94 is
                        // 128 wide: 94 + 128 = 222. This branch copies nothing into _resVan; only
                        // the two message fields after the branches are written.
                        if (CommonUtil.mCalvilixSupport.getSvkLength(resmsg1) != 222) {
                            rollback("수표조회 응답전문 길이 오류");
                            return;
                        }
                        sData = CommonUtil.mCalvilixSupport.getSvkStringByLength(sRet, 18, 12).trim();
                        String checkData = CommonUtil.mCalvilixSupport.getSvkStringByLength(sRet, 30, 15).trim();
                        resmsg1 = CommonUtil.mCalvilixSupport.getSvkStringByLength(sRet, 45, 48).trim();
                        String msg_type = CommonUtil.mCalvilixSupport.getSvkStringByLength(sRet, 93, 1).trim();
                        printmsg1 = CommonUtil.mCalvilixSupport.getSvkStringByLength(sRet, 94, 128).trim();

                        if (!resCode.equals("0000")) {
                            rollback(resCode + resmsg1);
                            return;
                        }

                        data.putBoolean("RESULT", true);
                        data.putString("MSG", "승인성공\n" + resmsg1.trim());
                    }
                    else if (nReqType == CommonUtil.RESULT_CASH) {
                        resmsg1 = sRet;
                        String trackLen = "";
                        // A cash reply must measure 246, ending with the 128-wide print message at
                        // offset 118.
                        if (CommonUtil.mCalvilixSupport.getSvkLength(resmsg1) != 246) {
                            rollback("현금영수증 응답전문 길이 오류");
                            return;
                        }
                        trackLen = CommonUtil.mCalvilixSupport.getSvkStringByLength(sRet, 18, 12).trim();
                        appDate = CommonUtil.mCalvilixSupport.getSvkStringByLength(sRet, 30, 14).trim();
                        appNo = CommonUtil.mCalvilixSupport.getSvkStringByLength(sRet, 45, 12).trim();
                        amt = CommonUtil.mCalvilixSupport.getSvkStringByLength(sRet, 57, 12).trim();
                        resmsg1 = CommonUtil.mCalvilixSupport.getSvkStringByLength(sRet, 69, 48).trim();
                        String msg_type = CommonUtil.mCalvilixSupport.getSvkStringByLength(sRet, 117, 1).trim();
                        printmsg1 = CommonUtil.mCalvilixSupport.getSvkStringByLength(sRet, 118, 128).trim();

                        if (!resCode.equals("0000")) {
                            rollback(resCode + resmsg1);
                            return;
                        }

                        data.putBoolean("RESULT", true);
                        data.putString("MSG", "승인성공\n" + resmsg1.trim());

                        deviceCtrl._resVan.reset();
                        deviceCtrl._resVan.appType = (iCurTradeType == 0) ? ResVan.ResVanAppType.APPROVE.name() : ResVan.ResVanAppType.CANCEL.name();
                        deviceCtrl._resVan.appNo = appNo;
                        try {
                            SimpleDateFormat sdf1 = new SimpleDateFormat("yyyyMMddkkmmss");
                            Date appDate2 = sdf1.parse(appDate);
                            SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            deviceCtrl._resVan.appDate = sdf2.format(appDate2);
                        }
                        catch (Exception e)
                        {
                            deviceCtrl._resVan.appDate = appDate;
                        }
                        deviceCtrl._resVan.appAmt = Double.parseDouble(amt);
                        // For cash receipts the track2 parameter holds the chosen identifier that
                        // was sent in the card field, and it is kept as idStr.
                        deviceCtrl._resVan.idStr = track2;
                        if(customerYN.equals("1")) {     // 1: 소득공제, 2: 지출증빙
                            deviceCtrl._resVan.ctName = "현금(소득공제)";
                        }
                        else if(customerYN.equals("2")) {
                            deviceCtrl._resVan.ctName = "현금(지출증빙)";
                        }
                    }
                    else if(nReqType == CommonUtil.RESULT_ETC){
                        // An authentication reply must measure 216. On "0000" the method returns
                        // before the message is sent, so success is silent. On any other code
                        // resmsg1 is still empty, and the failure text is the code alone.
                        if(CommonUtil.mCalvilixSupport.getSvkLength(sRet) != 216)
                        {
                            rollback("가맹점인증 응답전문 길이 오류");
                            return;
                        }

                        if (!resCode.equals("0000")) {
                            rollback(resCode + resmsg1);
                            return;
                        }
                        return;
                    }

                    // Reached after card, cash and check successes. Type 1 is recorded as a normal
                    // cancel and any other type as a normal approval, together with the print
                    // message.
                    if(iCurTradeType == 1) {
                        deviceCtrl._resVan.vanResMsg = "정상취소";
                    }
                    else {
                        deviceCtrl._resVan.vanResMsg = "정상승인";
                    }
                    deviceCtrl._resVan.vanPrintMsg = printmsg1;
                }

                // If mHandler is null, the result is built but not delivered.
                message.setData(data);
                if(mHandler != null)
                    mHandler.sendMessage(message);
            }
            else{
                // Reached when no response code could be read from an otherwise long enough reply.
                rollback("응답코드 오류");
            }
        }
        else {
            // Short replies, including the network-error text, are passed to rollback unchanged as
            // the reason.
            rollback(sRet);
        }
    }

    /**
     * 작업 실패
     */
    public void rollback(String message) {

        // Sends RESULT false and MSG with a failure header followed by the reason, using the same
        // keys as the success path, so the Handler reads both outcomes alike. Without a Handler
        // nothing is sent. Exceptions are printed rather than thrown, so reporting a failure never
        // aborts its caller.
        try {

            Message msg = Message.obtain();
            Bundle data = new Bundle();

            data.putBoolean("RESULT", false);
            data.putString("MSG", "승인실패\n" + message);

            msg.setData(data);

            if (mHandler != null)
                mHandler.sendMessage(msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
