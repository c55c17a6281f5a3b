/*
 * Maps the VanIf payment calls onto Welbenia. Credit, cash receipt and check requests become
 * sendCard, sendMoney and sendCheck, and each of these ends in ResultView. ResultView turns the
 * return code and reply into a Bundle holding RESULT and MSG, and posts it as a Message to the
 * Handler given to init. On a successful card or cash reply it also fills DeviceController's
 * shared _resVan record. The progress dialog methods and all okCashBag methods do nothing here.
 */
package com.obvitro.upsalon.servicevan;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.obvitro.upsalon.DefaultApp;
import com.obvitro.upsalon.util.CommonUtil;
import com.obvitro.upsalon.util.DeviceController;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import kis.kispay.NACF3;

import welbenia.Welbenia;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

/**
 * Card, cash receipt and check requests through Welbenia. Request and reply both live in static
 * NACF3 fields, so each send fills NACF3, calls Nacf_Sign_Approval, then ResultView reads the
 * reply before anything resets it.
 */
@EBean(scope = EBean.Scope.Singleton)
public class ReqWelbenia implements VanIf {
    final static String TAG = "ReqWelbenia";
    Activity mActivity = null;
    /**
     * Receives every result Message; while it is null, ResultView still builds the result but
     * sends nothing, so init must run before any send.
     */
    Handler mHandler = null;

    static String VAN_IP = "";
    static int VAN_PORT = 0;
    /**
     * Copied into NACF3.inCatId on every card, cash and check request.
     */
    static String TERMINAL_ID = "TERMINAL_ID_PLACEHOLDER";
    static String COMPANY_ID = "COMPANY_ID_PLACEHOLDER";
    static String POSAUTH_ID = "POSAUTH_ID_PLACEHOLDER";
    /**
     * Passed to Welbenia.setMode right before each approval call.
     */
    static String VAN_MODE = "T";
    /**
     * Pads the unique number to at least six digits, e.g. 42 becomes "000042"; a number with more
     * digits is printed in full, not cut.
     */
    DecimalFormat df2 = new DecimalFormat("000000");
    @RootContext
    DefaultApp mAppInstance;

    @Override
    public void init(Activity activity, Handler setHandler) {
        // Both values are kept for all later sends; calling init again replaces the Handler that
        // results go to.
        mActivity = activity;
        mHandler = setHandler;
    }

    @Override
    public void showProgressDialog(String title, String message) {
    }

    @Override
    public void hideProgressDialog() {
    }

    @Override
    public void approveCredit(final boolean isMSR, final boolean isSignData, final String track2, final int installment, final double totalAmt, final double tipAmt, final double taxAmt) {
        // The double amounts are truncated by the int casts, e.g. 1500.9 becomes 1500; installment
        // is sent as its decimal string.
        sendCard(true, track2, (int) tipAmt, (int) taxAmt, (int) totalAmt, String.valueOf(installment), "", "", isMSR, isSignData);
    }

    @Override
    public void cancleCredit(final boolean isMSR, final boolean isSignData, final String appNo, final String appDate, final String appSeqNo, final String track2, final int installment, final double totalAmt, final double tipAmt, final double taxAmt) {
        // Same as approveCredit except cardApproval is false, so sendCard sends appNo and appDate
        // instead of the VAT amount.
        sendCard(false, track2, (int) tipAmt, (int) taxAmt, (int) totalAmt, String.valueOf(installment), appNo, appDate, isMSR, isSignData);
    }

    @Override
    public void approveCashReceipt(final boolean isMSR, final boolean isSignData, final boolean isConsumer, final String track1, final String telNo, final String juminNo, final String businessLicense, final String cardNo, final double totalAmt, final double tipAmt, final double taxAmt) {
        String idstr = "";
        // The first non-empty value among telNo, juminNo, cardNo and businessLicense, in that
        // order, becomes the identifier; if all are empty it stays "". A null argument also counts
        // as non-empty here, because "".equals(null) is false.
        if (!"".equals(telNo)) {
            idstr = telNo;
        } else if (!"".equals(juminNo)) {
            idstr = juminNo;
        } else if (!"".equals(cardNo)) {
            idstr = cardNo;
        } else if (!"".equals(businessLicense)) {
            idstr = businessLicense;
        }
        // isConsumer picks the cash-receipt type in sendMoney: "00" when true, "01" when false.
        sendMoney(true, idstr, (int) tipAmt, (int) taxAmt, (int) totalAmt, "", "", isMSR, isConsumer);
    }

    @Override
    public void cancleCashReceipt(final boolean isMSR, final boolean isSignData, final String appNo, final String appDate, final String appSeqNo, final boolean isConsumer, final String track1, final String telNo, final String juminNo, final String businessLicense, final String cardNo, final double totalAmt, final double tipAmt, final double taxAmt, final CashReceiptCancleResone cancelReason) {
        // Same identifier choice as approveCashReceipt; cancelReason is not sent.
        String idstr = "";
        if (!"".equals(telNo)) {
            idstr = telNo;
        } else if (!"".equals(juminNo)) {
            idstr = juminNo;
        } else if (!"".equals(cardNo)) {
            idstr = cardNo;
        } else if (!"".equals(businessLicense)) {
            idstr = businessLicense;
        }
        sendMoney(false, idstr, (int) tipAmt, (int) taxAmt, (int) totalAmt, appNo, appDate, isMSR, isConsumer);
    }

    @Override
    public void searchCheck(final String bankNo, final int checkAmt, final String checkNo, final String issueDate, final String bankBranchNo, final CheckType checkType, final CheckAmtType checkAmtType, final String juminNo) {
        // The request is built only from checkNo, issueDate, checkAmtType and checkAmt.
        sendCheck(checkType, checkNo, bankNo, bankBranchNo, checkAmtType, checkAmt, issueDate);
    }

    @Override
    public void okCashBagSearch(boolean isMSR, final boolean isSignData, final String track1, final String cardNo) {

    }

    @Override
    public void okCashBagSave(boolean isMSR, final boolean isSignData, final boolean isCash, final String track1, final String cardNo, final String password, final double totalAmt, final double tipAmt, final double taxAmt) {
    }

    @Override
    public void okCashBagSaveCancle(boolean isMSR, final boolean isSignData, final boolean isCash, final String track1, final String cardNo, final String password, final double totalAmt, final double tipAmt, final double taxAmt, final String appNo, final String appDate, final String appSeqNo) {
    }

    @Override
    public void okCashBagUse(boolean isMSR, final boolean isSignData, final boolean isCash, final String track1, final String cardNo, final String password, final double totalAmt, final double tipAmt, final double taxAmt) {
    }

    @Override
    public void okCashBagUseCancle(boolean isMSR, final boolean isSignData, final boolean isCash, final String track1, final String cardNo, final String password, final double totalAmt, final double tipAmt, final double taxAmt, final String appNo, final String appDate, final String appSeqNo) {
    }

    @Override
    public void okCashBagDC(boolean isMSR, final boolean isSignData, final boolean isCash, final String track1, final String cardNo, final String password, final double totalAmt, final double tipAmt, final double taxAmt) {
    }

    @Override
    public void okCashBagDcCancle(boolean isMSR, final boolean isSignData, final boolean isCash, final String track1, final String cardNo, final String password, final double totalAmt, final double tipAmt, final double taxAmt, final String appNo, final String appDate, final String appSeqNo) {
    }

    // 카드 결제
    @Background
    protected synchronized void sendCard(final boolean cardApproval, final String track2, final int serviceMoney, final int surtax, final int money, final String installment, final String approvalNumber, final String approvalDate, final boolean isMSR, final boolean isSignData) {
        // err ends up holding only the code from Nacf_Sign_Approval, and that code is what
        // ResultView receives as nRet.
        int err = 99;
        NACF3.InitNACF3();

        // Approval sends service type D1 and is reported as nType 2; cancel sends D2 and is
        // reported as nType 3.
        if (cardApproval) {
            NACF3.strServiceType = "D1";
        } else {
            NACF3.strServiceType = "D2";
        }

        String uniqueDealNo;
        NACF3.inPosNo = "001";

        // A fresh transaction number is drawn for each request.
        uniqueDealNo = df2.format(CommonUtil.getUniqueNum());
        NACF3.inTranNo = uniqueDealNo;

        // "S" when the card was read by MSR, "K" for any other entry.
        NACF3.inPosEntryMode = isMSR ? "S" : "K";

        // The whole track2 string is sent. ResultView later reads the card's expiry from the four
        // characters after the first '='.
        NACF3.inCardNo = track2;
        NACF3.inInstallment = installment;
        NACF3.inTranAmt = String.valueOf(money);
        NACF3.inCatId = TERMINAL_ID;

        // An approval carries the VAT amount. A cancel carries the original approval number and
        // date instead.
        if (cardApproval) {
            NACF3.inVatAmt = String.valueOf(surtax);
        } else {
            String authdate = "";
            // A date in the pattern "yyyy-MM-dd kk:mm:ss" is reduced to six digits: the last two
            // of the year, then month, then day. Any value that fails to parse is sent unchanged.
            try {
                SimpleDateFormat sdf0 = new SimpleDateFormat("yyMMdd");
                SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd kk:mm:ss");

                Date appDate = sdf1.parse(approvalDate);
                authdate = sdf0.format(appDate);
            } catch (Exception e) {
                authdate = approvalDate;
            }

            NACF3.inOrgAuthNo = approvalNumber;
            NACF3.inOrgAuthDate = authdate;
        }
        // With signature data, the flag "B" and the absolute path of DeviceController's
        // _signImageFile are sent, and the length argument is the length of that path. Without it,
        // both fields are empty strings of length zero.
        if (isSignData) {
            DeviceController deviceCtrl = DeviceController.getInstance();
            NACF3.strSignGubun = "B";

            NACF3.strSignData = deviceCtrl._signImageFile.getAbsolutePath();
        } else {
            NACF3.strSignGubun = "";
            NACF3.strSignData = "";
        }

        // Every request and sign field above is set before this call, and the strSendData sent on
        // the next lines is read only after it.
        NACF3.MakeNACF3();

        err = Welbenia.setMode(VAN_MODE);
        err = Welbenia.Nacf_Sign_Approval(NACF3.strSendData, NACF3.strSendData.length(), NACF3.strSignGubun, NACF3.strSignData, NACF3.strSignData.length(), NACF3.strRecvData);

        // HH prints hours 00 to 23, so a time in the midnight hour reads 00. This local
        // time, not one from the reply, becomes the stored approval date.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String registDate = format.format(new Date());
        // Cancel reports as nType 3 and approval as nType 2, matching the service type chosen at
        // 252.
        if (!cardApproval) {
            ResultView(3, err, registDate);
        } else {
            ResultView(2, err, registDate);
        }
    }

    // 현금 결제
    @Background
    protected synchronized void sendMoney(final boolean moneyApproval, final String track2, final int serviceMoney, final int surtax, final int money, final String approvalNumber, final String approvalDate, final boolean isMSR, final boolean isCustomer) {
        int err = 99;
        NACF3.InitNACF3();

        // Cash approval uses H1 and reports as nType 4; cancel uses H2 and reports as nType 5.
        if (moneyApproval) {
            NACF3.strServiceType = "H1";
        } else {
            NACF3.strServiceType = "H2";
        }

        String uniqueDealNo;
        NACF3.inPosNo = "001";
        String strAuthGubun;
        uniqueDealNo = df2.format(CommonUtil.getUniqueNum());
        NACF3.inTranNo = uniqueDealNo;

        NACF3.inPosEntryMode = isMSR ? "S" : "K";
        // Although named track2, this is the identifier chosen by the cash-receipt caller.
        // ResultView copies it into _resVan.idStr.
        NACF3.inCashAuthId = track2;
        if (isCustomer) {
            strAuthGubun = "00"; // 소득 공제용
        } else {
            strAuthGubun = "01"; // 지출 증빙용
        }
        // ResultView reads this value back to label the receipt: "00" gives the income-deduction
        // name, anything else the expense-proof name.
        NACF3.inCashAuthType = strAuthGubun;
        NACF3.inTranAmt = String.valueOf(money);
        NACF3.inCatId = TERMINAL_ID;

        if (moneyApproval) {
            NACF3.inVatAmt = String.valueOf(surtax);
        } else {
            String authdate = "";
            try {
                SimpleDateFormat sdf0 = new SimpleDateFormat("yyMMdd");
                SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd kk:mm:ss");

                Date appDate = sdf1.parse(approvalDate);
                authdate = sdf0.format(appDate);
            } catch (Exception e) {
                authdate = approvalDate;
            }
            NACF3.inOrgAuthNo = approvalNumber;
            NACF3.inOrgAuthDate = authdate;
        }
        // Cash receipts never carry a signature.
        NACF3.strSignGubun = "";
        NACF3.strSignData = "";

        NACF3.MakeNACF3();
        err = Welbenia.setMode(VAN_MODE);
        err = Welbenia.Nacf_Sign_Approval(NACF3.strSendData, NACF3.strSendData.length(), NACF3.strSignGubun, NACF3.strSignData, NACF3.strSignData.length(), NACF3.strRecvData);

        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String registDate = format.format(new Date());
        if (!moneyApproval) {
            ResultView(5, err, registDate);
        } else {
            ResultView(4, err, registDate);
        }
    }

    @Background
    protected synchronized void sendCheck(final VanIf.CheckType checkType, final String checkNo, final String bankNo, final String bankBranchNo, final VanIf.CheckAmtType checkAmtType, final int checkAmt, final String issueDate) {
        int err = 99;
        NACF3.InitNACF3();

        // Checks have a single service type and report as nType 6.
        NACF3.strServiceType = "C1";

        String uniqueDealNo;
        NACF3.inPosNo = "001";
        uniqueDealNo = df2.format(CommonUtil.getUniqueNum());
        NACF3.inTranNo = uniqueDealNo;
        NACF3.inPosEntryMode = "K";
        // The check number is followed by issueDate minus its first two characters, so an
        // eight-character issue date adds its last six. An issueDate shorter than two characters
        // throws before anything is sent.
        NACF3.inCardNo = new StringBuilder(String.valueOf(checkNo)).append(issueDate.substring(2)).toString();
        // The amount-type code travels in the installment field.
        NACF3.inInstallment = checkAmtType.code;
        NACF3.inTranAmt = String.valueOf(checkAmt);
        NACF3.inCatId = TERMINAL_ID;
        NACF3.strSignGubun = "";
        NACF3.strSignData = "";

        // Checks are assembled with MakeNACF4 rather than MakeNACF3.
        NACF3.MakeNACF4();

        err = Welbenia.setMode(VAN_MODE);
        err = Welbenia.Nacf_Sign_Approval(NACF3.strSendData, NACF3.strSendData.length(), NACF3.strSignGubun, NACF3.strSignData, NACF3.strSignData.length(), NACF3.strRecvData);
        // No registration date is passed, since ResultView returns before touching _resVan for
        // checks.
        ResultView(6, err, "");
    }

    /**
     * nType is 2 for credit approval, 3 for credit cancel, 4 for cash approval, 5 for cash cancel
     * and 6 for check; nRet is the code from Nacf_Sign_Approval. Any other nType still sends
     * RESULT but no MSG.
     */
    private void ResultView(int nType, int nRet, String registDate) {
        DeviceController deviceCtrl = DeviceController.getInstance();
        ResWelbenia resWelbenia = new ResWelbenia();
        Message message = Message.obtain();
        Bundle data = new Bundle();
        // The reply is read only when nRet is 0. Any other value is reported as a network error
        // carrying that code, e.g. -1 shows as "[-1]".
        if (nRet == 0) {
            NACF3.GetNACF3();

            // Only reply code "0000" counts as success. Any other code is reported as a refusal
            // with the code and display message.
            if ("0000".equals(NACF3.outReplyCode)) {
                String strComments = "";

                strComments = "코 드 : [" + NACF3.outReplyCode + "]\n" + "메 시 지 : " + NACF3.outDisplayMsg.trim() + "\n";

                data.putBoolean("RESULT", true);
                if (nType == 2) {   // 신용승인
                    data.putString("MSG", "신용승인 성공\n" + strComments);
                } else if (nType == 3) {    // 신용취소
                    data.putString("MSG", "신용취소 성공\n" + strComments);
                } else if (nType == 4) {     // 현금승인
                    data.putString("MSG", "현금승인 성공\n" + strComments);
                } else if (nType == 5) {    // 현금취소
                    data.putString("MSG", "현금취소 성공\n" + strComments);
                } else if (nType == 6) {    // 수표
                    data.putString("MSG", "수표조회 성공\n" + strComments);
                    // The check result is sent here and the method returns, so a check never
                    // changes _resVan.
                    message.setData(data);
                    if (mHandler != null) mHandler.sendMessage(message);
                    return;
                }

                // The record is reset before filling. The card-only fields at 437 and the
                // cash-only fields at 447 are each written only for their own type.
                deviceCtrl._resVan.reset();
                // nType 2 and 4 are stored as APPROVE; 3 and 5 are stored as CANCEL.
                deviceCtrl._resVan.appType = nType == 2 || nType == 4 ? ResVan.ResVanAppType.APPROVE.name() : ResVan.ResVanAppType.CANCEL.name();
                deviceCtrl._resVan.appNo = NACF3.outAuthNo.trim();
                deviceCtrl._resVan.appDate = registDate;
                // The amount comes from the request, not the reply: "15000" becomes 15000.0.
                deviceCtrl._resVan.appAmt = Double.valueOf(NACF3.inTranAmt);
                deviceCtrl._resVan.vanResMsg = NACF3.outDisplayMsg.trim();

                if (nType == 2 || nType == 3) {    // 신용승인 신용취소
                    String track2 = NACF3.inCardNo.trim();
                    // Takes the four characters after the first '=', e.g. "…=2612…" gives "2612".
                    // With no '=', indexOf is -1, so the first four characters are taken. With too
                    // few characters after it, substring throws.
                    deviceCtrl._resVan.yyyymm = track2.substring(track2.indexOf("=") + 1, track2.indexOf("=") + 5);
                    deviceCtrl._resVan.inmm = NACF3.inInstallment.trim();
                    // The issuer name fills both cardName and ctName.
                    deviceCtrl._resVan.cardName = NACF3.outIssuerName.trim();
                    deviceCtrl._resVan.ctCode = NACF3.outIssuerCode.trim();
                    deviceCtrl._resVan.ctName = NACF3.outIssuerName.trim();
                    deviceCtrl._resVan.aqCode = NACF3.outAcceptorCode.trim();
                    deviceCtrl._resVan.aqName = NACF3.outAcceptorName.trim();
                    deviceCtrl._resVan.companyNo = NACF3.outMerchantRegNo.trim();
                } else if (nType == 4 || nType == 5) { //현금영수증 승인 취소
                    String track2 = NACF3.inCashAuthId;
                    deviceCtrl._resVan.idStr = track2;

                    if (NACF3.inCashAuthType.equals("00"))// 소득공제용
                        deviceCtrl._resVan.ctName = "현금(소득공제)";
                    else {
                        deviceCtrl._resVan.ctName = "현금(지출증빙)";
                    }
                }
            } else {
                String strComments = "";
                strComments = "코 드 : [" + NACF3.outReplyCode + "]\n거 절 : " + NACF3.outDisplayMsg.trim() + "\n";
                data.putBoolean("RESULT", false);
                if (nType == 2) {   // 신용승인
                    data.putString("MSG", "신용승인 실패\n" + strComments);
                } else if (nType == 3) {    // 신용취소
                    data.putString("MSG", "신용취소 실패\n" + strComments);
                } else if (nType == 4) {     // 현금승인
                    data.putString("MSG", "현금승인 실패\n" + strComments);
                } else if (nType == 5) {    // 현금취소
                    data.putString("MSG", "현금취소 실패\n" + strComments);
                } else if (nType == 6) {   // 수표
                    data.putString("MSG", "수표조회 실패\n" + strComments);
                }
            }
        } else if (nRet != 0) {
            String strComments = "";
            strComments = "사  유 : 네트워크 오류 [" + Integer.toString(nRet) + "]\n\r";
            data.putBoolean("RESULT", false);
            if (nType == 2) {   // 신용승인
                data.putString("MSG", "신용승인 실패\n" + strComments);
            } else if (nType == 3) {    // 신용취소
                data.putString("MSG", "신용취소 실패\n" + strComments);
            } else if (nType == 4) {     // 현금승인
                data.putString("MSG", "현금승인 실패\n" + strComments);
            } else if (nType == 5) {    // 현금취소
                data.putString("MSG", "현금취소 실패\n" + strComments);
            } else if (nType == 6) {   // 수표
                data.putString("MSG", "수표조회 실패\n" + strComments);
            }
        }

        // The Bundle is posted even when no MSG was set; with a null mHandler the result is
        // dropped.
        message.setData(data);
        if (mHandler != null) mHandler.sendMessage(message);
    }
}
