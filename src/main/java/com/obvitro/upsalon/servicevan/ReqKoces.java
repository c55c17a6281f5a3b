/*
 * Builds fixed-width request messages for card approval and cancel, cash-receipt approval and
 * cancel, check inquiry and a merchant download, then sends each with EchoClient to the host and
 * port that init loads. The VanIf methods pick or reshape their arguments and call a @Background
 * do* method. That method fills one of the reused entity objects and hands the bytes to sendPacket
 * with a type code from 0 to 5. sendPacket parses the reply into the same entity, copies approval
 * details into DeviceController's _resVan and posts a Bundle with RESULT and MSG to mHandler. init
 * must run first, because it sets mHandler and the connection settings.
 */
package com.obvitro.upsalon.servicevan;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.koces.kcs.authcommon.entity.BillEntity;
import com.koces.kcs.authcommon.entity.CardEntity;
import com.koces.kcs.authcommon.entity.CashEntity;
import com.koces.kcs.authcommon.entity.DownLoadEntity;
import com.koces.kcs.common.util.EchoClient;
import com.obvitro.upsalon.DefaultApp;
import com.obvitro.upsalon.business.us.OperationBL;
import com.obvitro.upsalon.util.CommonUtil;
import com.obvitro.upsalon.util.DeviceController;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.apache.commons.lang.time.DateFormatUtils;

@EBean(scope = EBean.Scope.Singleton)
public class ReqKoces implements VanIf
{
    static final String TAG = "ReqKoces";

    /**
     * These four statics hold defaults only until init overwrites them with the values stored in
     * OperationBL.
     */
    static String TERMINAL_ID = "0000000000";    // 밴사 터미널 ID
    static String VAN_IP = "203.0.113.87"; // 밴사 서버 주소
    static int VAN_PORT = 10201; // 밴사 서버 port
    static String COMPANY_ID = "0000000000"; // 사업자번호

    @RootContext
    DefaultApp mAppInstance;

    /**
     * Both stay null until init runs; every handler post checks mHandler for null first, so
     * results before init are only logged.
     */
    Activity mActivity = null;
    Handler mHandler = null;
    /**
     * Each message kind has one entity that is reused on every call. sendPacket reads the reply
     * back into the entity that built the request, so each do* method must pass the type code that
     * matches the entity it filled.
     */
    DownLoadEntity dle = new DownLoadEntity();
    CardEntity cre = new CardEntity();
    CashEntity cse = new CashEntity();
    BillEntity ble = new BillEntity();

    EchoClient ec = new EchoClient();
    /**
     * Pads a number with leading zeros to at least ten digits, for example 42 becomes
     * "0000000042"; this forms new trade numbers.
     */
    DecimalFormat df2 = new DecimalFormat("0000000000");

    @Override
    public void init(Activity mActivity, Handler mHandler)
    {
        this.mActivity = mActivity;
        this.mHandler = mHandler;

        // Integer.valueOf throws NumberFormatException for a non-numeric stored port, and that
        // exception leaves init before the download check runs.
        OperationBL operationBL = OperationBL.getInstance();
        VAN_IP = operationBL.getVanServerIP();
        VAN_PORT = Integer.valueOf(operationBL.getVanServerPort());
        TERMINAL_ID = operationBL.getTerminalID();
        COMPANY_ID = operationBL.getCompanyID();

        // A download is requested only while the stored key is empty; sendPacket stores "1" after
        // a "0000" answer, so later init calls skip it. download runs in the background, so init
        // returns before any reply arrives.
        if(operationBL.getDownloadKeyValue().equals("")) {
            download();
        }
    }

    /**
     * This body is empty, so the progress calls in the do* methods have no visible effect;
     * hideProgressDialog below is the same.
     */
    @Override
    public void showProgressDialog(String title, String message)
    {
    }

    @Override
    public void hideProgressDialog()
    {
    }

    @Override
    public void approveCredit(boolean isMSR, boolean isSignData, String track2, int installment, double totalAmt, double tipAmt, double taxAmt)
    {
        // The request runs on a background thread, and its outcome arrives later as a handler
        // message rather than a return value.
        this.doSignAuthReqPay(isMSR, isSignData, track2, installment, totalAmt, tipAmt, taxAmt);
    }

    @Override
    public void cancleCredit(boolean isMSR, boolean isSignData, String appNo, String appDate, String appSeqNo, String track2, int installment, double totalAmt, double tipAmt, double taxAmt)
    {
        this.doAuthSignCancel(isMSR, isSignData, appNo, appDate, appSeqNo, track2, installment, totalAmt, tipAmt, taxAmt);
    }

    @Override
    public void approveCashReceipt(boolean isMSR, boolean isSignData, boolean isConsumer, String track1, String telNo, String juminNo, String businessLicense, String cardNo, double totalAmt, double tipAmt, double taxAmt)
    {
        String idstr = "";

        // The identifier is the first non-empty value in the order telNo, juminNo, cardNo,
        // businessLicense; for example, an empty telNo and a juminNo of "abc" give "abc".
        if(!"".equals(telNo) || telNo.length() > 0) {
            idstr = telNo;
        } else if(!"".equals(juminNo) || juminNo.length() > 0) {
            idstr = juminNo;
        } else if(!"".equals(cardNo) || cardNo.length() > 0) {
            idstr = cardNo;
        } else if(!"".equals(businessLicense) || businessLicense.length() > 0) {
            idstr = businessLicense;
        }

        // bCard is true only when cardNo is non-empty, which puts "S" in the message instead of
        // "K", even when another identifier was chosen above.
        this.doCashAuthPay(!cardNo.isEmpty(), isConsumer, idstr, totalAmt, tipAmt, taxAmt);
    }

    @Override
    public void cancleCashReceipt(boolean isMSR, boolean isSignData, String appNo, String appDate, String appSeqNo, boolean isConsumer, String track1, String telNo, String juminNo, String businessLicense, String cardNo, double totalAmt, double tipAmt, double taxAmt, CashReceiptCancleResone cancelReason)
    {
        // The identifier is chosen in the same order as in approveCashReceipt; the original
        // approval number, date and sequence number are passed on so that the cancel can refer to
        // them.
        String idstr = "";

        if(!"".equals(telNo) || telNo.length() > 0) {
            idstr = telNo;
        } else if(!"".equals(juminNo) || juminNo.length() > 0) {
            idstr = juminNo;
        } else if(!"".equals(cardNo) || cardNo.length() > 0) {
            idstr = cardNo;
        } else if(!"".equals(businessLicense) || businessLicense.length() > 0) {
            idstr = businessLicense;
        }

        this.doCashCancel(!cardNo.isEmpty(), isConsumer, idstr, totalAmt, tipAmt, taxAmt, appDate, appNo, appSeqNo);
    }

    @Override
    public void searchCheck(String bankNo, int checkAmt, String checkNo, String issueDate, String bankBranchNo, CheckType checkType, CheckAmtType checkAmtType, String juminNo)
    {
        // checkNo must have at least eight characters, or substring throws on the caller's thread.
        // The bank code joins the two numbers, for example "12" and "3456" give "123456", and
        // checkAmtType.code becomes the bill code.
        this.doSearchCheck(checkType, checkAmtType, checkNo.substring(0,  8), bankNo+""+bankBranchNo, checkAmtType.code, checkAmt, issueDate, juminNo);
    }

    /**
     * The OK Cashbag methods here and below have empty bodies, so they send nothing and post no
     * handler message.
     */
    @Override
    public void okCashBagSearch(boolean isMSR, boolean isSignData, String track1, String cardNo)
    {

    }

    @Override
    public void okCashBagSave(boolean isMSR, boolean isSignData, boolean isCash, String track1, String cardNo, String password, double totalAmt, double tipAmt, double taxAmt)
    {

    }

    @Override
    public void okCashBagSaveCancle(boolean isMSR, boolean isSignData, boolean isCash, String track1, String cardNo, String password, double totalAmt, double tipAmt, double taxAmt, String appNo, String appDate, String appSeqNo)
    {

    }

    @Override
    public void okCashBagUse(boolean isMSR, boolean isSignData, boolean isCash, String track1, String cardNo, String password, double totalAmt, double tipAmt, double taxAmt)
    {

    }

    @Override
    public void okCashBagUseCancle(boolean isMSR, boolean isSignData, boolean isCash, String track1, String cardNo, String password, double totalAmt, double tipAmt, double taxAmt, String appNo, String appDate, String appSeqNo)
    {

    }

    @Override
    public void okCashBagDC(boolean isMSR, boolean isSignData, boolean isCash, String track1, String cardNo, String password, double totalAmt, double tipAmt, double taxAmt)
    {

    }

    @Override
    public void okCashBagDcCancle(boolean isMSR, boolean isSignData, boolean isCash, String track1, String cardNo, String password, double totalAmt, double tipAmt, double taxAmt, String appNo, String appDate, String appSeqNo)
    {

    }

    /* 가맹점등록 */
    @Background
    public void download()
    {
        // The serial and version lines below sit outside the try, so a terminal ID shorter than
        // two characters or a MAC string shorter than ten characters throws out of download
        // instead of being logged.
        DeviceController deviceCtrl = DeviceController.getInstance();

        // 1. 승인매체 DATA
        String ApprVer  = "A1";          // 2byte
        String SvcType  = "DN";          // 2byte
        String TrdType  = "T1";          // 2byte
        String SndType  = "S";           // 1byte
        // The timestamp is local time to the second in 14 digits, matching the 14-byte field.
        String TrdDate  = DateFormatUtils.format(Calendar.getInstance(), "yyyyMMddHHmmss");           // 14byte
        String TrdNo    = "0000000001";          // 10byte
        // "%-20.20s" left-justifies and pads or cuts to exactly 20 characters, so the
        // five-character literal is followed by 15 spaces.
        String MChData  = String.format("%-20.20s", "SEPOS");          // 20byte
        // 2. 응답 DATA
        String AnsCode  = "    ";          // 4byte
        // 3. 가맹점정보 DATA
        String SftVer   = TERMINAL_ID.substring(0, 2)+"201";        // 5byte
        // Colons are removed and the first ten characters are kept, for example
        // "AA:BB:CC:DD:EE:FF" gives "AABBCCDDEE". SftVer is the first two terminal ID characters
        // plus "201".
        String Serial   = deviceCtrl.getMacAddress().replace(":", "").substring(0, 10);        // 10byte

        try {
            dle.setRequestDownLoad(ApprVer, SvcType, TrdType, SndType, TERMINAL_ID, TrdDate, TrdNo, MChData, AnsCode, SftVer, Serial, COMPANY_ID);
            // Type 0 selects the download branch in sendPacket; the trade number, amount, track
            // and installment are placeholders there and are not read.
            sendPacket(dle.getSendDataByte(), 0, "", 0, "", 0, true);
        } catch(Exception e) {
            Log.e(TAG, e.toString());
        }
    }

    /* 카드승인  */
    @Background
    public void doSignAuthReqPay(boolean isMSR, boolean isSignData, String track2, int installment, double totalAmt, double tipAmt, double taxAmt)
    {
        // SvcType "CC" with TrdType "K1" marks a card approval; doAuthSignCancel sends "K2" with
        // otherwise the same layout.
        showProgressDialog("알림 (KOCES)", "승인요청중입니다. 잠시만 기다려주세요.");

        /* 신용카드 결제정보 송신 (Request Data) */
        // 1. 승인매체 DATA
        String ApprVer  = "A1";         // 2byte
        String SvcType  = "CC";         // 2byte
        String TrdType  = "K1";         // 2byte
        String SndType  = "S";          // 1byte
        String CTrdDate  = DateFormatUtils.format(Calendar.getInstance(), "yyyyMMddHHmmss");          // 14byte
        // The new ten-digit trade number is returned as appSeqNo in _resVan after success, and a
        // later cancel sends it back as its TrdNo.
        String TrdNo    = df2.format(CommonUtil.getUniqueNum());         // 10byte
        String MChData  = String.format("%-20.20s", "SEPOS");          // 20byte
        // 2. 응답 DATA
        String AnsCode  = "    ";         // 4byte
        // 3. 카드정보 DATA
        String TrackData = String.format("%-40.40s", track2);          // 40byte
        // 4. 결제정보 DATA
        try {
            String Currency  = "410";        // 3byte
            String KeyIdx    = "27";        // 2byte
            // Fields with no value are sent as spaces of their full width, so every field keeps
            // its fixed length in the message.
            String Password  = "                ";        // 16byte
            String CardInfo  = "          ";        // 10byte
            String SecLevel  = "07";        // 2byte
            String Domain    = "                              ";        // 30byte
            String MXID      = "                              ";        // 30byte
            String MBIZNO    = "          ";        // 10byte
            String ONEAUNO   = "            ";        // 12byte
            String ONEAUDATE = "        ";        // 8byte
            // 5. 제휴사 DATA
            String PTCARDCD  = "01";        // 2byte
            String PTCARDNO  = "                                        ";        // 40byte
            // 6. 가맹점 DATA
            String CompCode  = "TES";        // 3byte
            // 7. 추가 DATA
            String ApprKind  = " ";        // 1byte
            String TrdCan    = " ";        // 1byte
            String PinKey    = "  ";        // 2byte
            String FILLER    = "             ";        // 13byte
            // 8. 서명패드 SW Ver
            String signpadVer = "                ";        // 16byte
            // 9. 서명 DATA
            String Cvm = "1";        // 1byte
            DeviceController deviceCtrl = DeviceController.getInstance();
            // The signature image length is sent as four digits, for example 1500 bytes gives
            // "1500". A null image throws here, and the catch below reports the failure to the
            // handler.
            String ImageEncrypt = String.format("%04d",deviceCtrl._signImageByte.length);

            // The amount field is total minus tip minus tax, truncated to int and zero-padded to
            // 12 digits. For example, total 11000, tip 0 and tax 1000 give "000000010000",
            // "000000000" and "000001000". Installment 3 becomes "03", and isMSR selects "S" over
            // "K".
            cre.setRequestDataCardeSign(ApprVer, SvcType, TrdType, SndType, TERMINAL_ID, CTrdDate, TrdNo,
                    MChData, AnsCode, TrackData, isMSR ? "S" : "K", String.format("%02d", installment),
                    String.format("%012d", (int) (totalAmt-tipAmt-taxAmt)),
                    String.format("%09d", (int) tipAmt),String.format("%09d", (int) taxAmt),
                    Currency, KeyIdx, Password, CardInfo, SecLevel, Domain, MXID, MBIZNO, ONEAUNO,
                    ONEAUDATE, PTCARDCD, PTCARDNO, CompCode, ApprKind, TrdCan, FILLER, PinKey, signpadVer,
                    Cvm, ImageEncrypt, deviceCtrl._signImageByte);

            byte[] sendData = cre.getSendDataCardeSignByte();
            // Type 1 makes sendPacket parse the reply as a card reply and label success as an
            // approval.
            this.sendPacket(sendData, 1, TrdNo, totalAmt, track2, installment, true);
        } catch(Exception e) {
            Log.e(TAG, e.toString());
            Message message = Message.obtain();
            Bundle data = new Bundle();
            data.putBoolean("RESULT", false);
            data.putString("MSG", "승인실패\n"+e.toString());
            message.setData(data);
            if(mHandler != null) {
                mHandler.sendMessage(message);
            }
        }
    }

    /* 카드승인 취소 */
    @Background
    public void doAuthSignCancel(boolean isMSR, boolean isSignData, String appNo, String appDate, String appSeqNo, String track2, int installment, double totalAmt, double tipAmt, double taxAmt)
    {
        // Unlike the approval, no new trade number is made: TrdNo is the original appSeqNo, sent
        // as given.
        showProgressDialog("알림 (KOCES)", "승인취소중입니다. 잠시만 기다려주세요.");

        /* 신용카드 결제정보 송신 (Request Data) */
        // 1. 승인매체 DATA
        String ApprVer  = "A1";         // 2byte
        String SvcType  = "CC";         // 2byte
        String TrdType  = "K2";         // 2byte
        String SndType  = "S";          // 1byte
        String CTrdDate = DateFormatUtils.format(Calendar.getInstance(), "yyyyMMddHHmmss");          // 14byte
        String TrdNo    = appSeqNo;
        String MChData  = String.format("%-20.20s", "SEPOS");          // 20byte
        // 2. 응답 DATA
        String AnsCode  = "    ";        // 4byte
        // 3. 카드정보 DATA
        SimpleDateFormat dateFmt = new SimpleDateFormat("yyyyMMdd");
        String TrackData = String.format("%-40.40s", track2);        // 40byte
        // 4. 결제정보 DATA
        try {
            String Currency  = "410";
            String KeyIdx    = "27";
            String Password  = "                ";
            String CardInfo  = "          ";
            String SecLevel  = "07";
            String Domain    = "                              ";
            String MXID      = "                              ";
            String MBIZNO    = "          ";
            // Pads or cuts appNo to 12 characters. Example: "1234" becomes "1234" plus eight spaces.
            String ONEAUNO   = String.format("%-12.12s", appNo);
            String ONEAUDATE = "";
            try {
                // appDate is expected in the "yyyy-MM-dd HH:mm:ss" form that sendPacket stores and
                // is reduced to its eight-digit yyyyMMdd part. If parsing fails, the raw appDate
                // is sent, so the field length then depends on the caller.
                SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd kk:mm:ss");
                Date cDate = sdf1.parse(appDate);
                ONEAUDATE = dateFmt.format(cDate);
            } catch(Exception e) {
                ONEAUDATE = appDate;
            }
            // 5. 제휴사 DATA
            String PTCARDCD  = "01";
            String PTCARDNO  = "                                        ";
            // 6. 가맹점 DATA
            String CompCode  = "TES";
            // 7. 추가 DATA
            String ApprKind  = " ";
            String TrdCan    = " ";
            String PinKey    = "  ";
            String FILLER    = "             ";
            // 8. 서명패드 SW Ver
            String signpadVer = "                ";
            // 9. 서명 DATA
            String Cvm = "1";
            DeviceController deviceCtrl = DeviceController.getInstance();
            String ImageEncrypt = String.format("%04d",deviceCtrl._signImageByte.length);

            cre.setRequestDataCardeSign(ApprVer, SvcType, TrdType, SndType, TERMINAL_ID, CTrdDate, TrdNo,
                    MChData, AnsCode, TrackData, isMSR ? "S" : "K", String.format("%02d", installment),
                    String.format("%012d", (int) (totalAmt-tipAmt-taxAmt)),
                    String.format("%09d", (int) tipAmt), String.format("%09d", (int) taxAmt),
                    Currency, KeyIdx, Password, CardInfo, SecLevel, Domain, MXID, MBIZNO, ONEAUNO,
                    ONEAUDATE, PTCARDCD, PTCARDNO, CompCode, ApprKind, TrdCan, FILLER, PinKey, signpadVer,
                    Cvm, ImageEncrypt, deviceCtrl._signImageByte);

            byte[]  sendData = cre.getSendDataCardeSignByte();
            // Type 2 shares the card branch of sendPacket but records the result as CANCEL with
            // the cancel success text.
            this.sendPacket(sendData, 2, TrdNo, totalAmt, track2, installment, true);
        } catch(Exception e) {
            Log.e(TAG, e.toString());
        }
    }

    /* 현금영수증 승인 */
    @Background
    public void doCashAuthPay(boolean bCard, boolean isConsumer, String idStr, double totalAmt, double tipAmt, double taxAmt)
    {
        showProgressDialog("알림 (KOCES)", "승인요청중입니다. 잠시만 기다려주세요.");

        /* 현금영수증 결제정보 송신 (Request Data) */
        // 1. 승인매체 DATA
        String ApprVer  = "A1";         // 2byte
        String SvcType  = "CB";         // 2byte
        // SvcType "CB" with TrdType "H1" marks a cash-receipt approval; doCashCancel sends "H2".
        String TrdType  = "H1";         // 2byte
        String SndType  = "S";         // 1byte
        String CTrdDate = DateFormatUtils.format(Calendar.getInstance(), "yyyyMMddHHmmss");          // 14byte
        String TrdNo    = df2.format(CommonUtil.getUniqueNum());         // 10byte
        String MChData  = String.format("%-20.20s", "SEPOS");          // 20byte
        // 2. 응답 DATA
        String AnsCode  = "    ";        // 4byte
        // 3. 카드정보 DATA
        String TrackData = String.format("%-40.40s", idStr);          // 40byte
        // 4. 결제정보 DATA
        try {
            String ONEAUNO   = "            ";         // 12byte
            String ONEAUDATE = "        ";         // 8byte
            String TrdCan    = " ";         // 1byte
            String KeyIdx    = "27";        // 2byte
            String FILLER    = "  ";          // 2byte

            // Unlike the card path, the amount here is the whole totalAmt in ten digits, for
            // example 11000 gives "0000011000". CTrdDate fills two fields, isConsumer sends "0"
            // and otherwise "1", and bCard sends "S" and otherwise "K".
            cse.setRequestData(ApprVer, SvcType, TrdType, SndType, TERMINAL_ID, CTrdDate, TrdNo,
                    MChData, AnsCode, TrackData, String.format("%010d", (int) totalAmt),
                    String.format("%09d", (int) tipAmt), String.format("%09d", (int) taxAmt), CTrdDate,
                    isConsumer ? "0" : "1", bCard ? "S" : "K", TrdCan, KeyIdx, ONEAUNO,
                    ONEAUDATE, "1", FILLER);

            byte[]  sendData = cse.getSendDataByte();
            // isConsumer travels as customerYN, which decides the ctName label sendPacket stores;
            // installment is always 0 here.
            this.sendPacket(sendData, 3, TrdNo, totalAmt, idStr, 0, isConsumer);
        } catch(Exception e) {
            Log.e(TAG, e.toString());
        }
    }

    /* 현금영수증 승인취소 */
    @Background
    public void doCashCancel(boolean bCard, boolean isConsumer, String idStr, double totalAmt, double tipAmt, double taxAmt, String appDate, String appNo, String appSeqNo)
    {
        showProgressDialog("알림 (KOCES)", "취소요청중입니다. 잠시만 기다려주세요.");

        /* 현금영수증 결제정보 송신 (Request Data) */
        // 1. 승인매체 DATA
        String ApprVer  = "A1";         // 2byte
        String SvcType  = "CB";         // 2byte
        String TrdType  = "H2";         // 2byte
        String SndType  = "S";         // 1byte
        String CTrdDate = DateFormatUtils.format(Calendar.getInstance(), "yyyyMMddHHmmss");          // 14byte
        // The original sequence number is reused as TrdNo, as in the card cancel.
        String TrdNo    = appSeqNo;
        String MChData  = String.format("%-20.20s", "SEPOS");          // 20byte
        // 2. 응답 DATA
        String AnsCode  = "    ";      // 4byte
        // 3. 카드정보 DATA
        SimpleDateFormat dateFmt = new SimpleDateFormat("yyyyMMdd");
        String TrackData = String.format("%-40.40s", idStr);          // 40byte
        // 4. 결제정보 DATA
        try {
            String ONEAUNO   = String.format("%-12.12s", appNo);
            String ONEAUDATE = "";
            // The same conversion as the card cancel turns a stored "yyyy-MM-dd HH:mm:ss" date
            // into yyyyMMdd, or passes appDate unchanged if it does not parse.
            try {
                SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd kk:mm:ss");
                Date cDate = sdf1.parse(appDate);
                ONEAUDATE = dateFmt.format(cDate);
            } catch(Exception e) {
                ONEAUDATE = appDate;
            }
            String TrdCan    = " ";         // 1byte
            String KeyIdx    = "27";        // 2byte
            String FILLER    = "  ";          // 2byte

            cse.setRequestData(ApprVer, SvcType, TrdType, SndType, TERMINAL_ID, CTrdDate, TrdNo,
                    MChData, AnsCode, TrackData, String.format("%010d", (int) totalAmt),
                    String.format("%09d", (int) tipAmt), String.format("%09d", (int) taxAmt), CTrdDate,
                    isConsumer ? "0" : "1", bCard ? "S" : "K", TrdCan, KeyIdx, ONEAUNO,
                    ONEAUDATE, "1", FILLER);

            byte[]  sendData = cse.getSendDataByte();
            // Type 4 shares the cash branch of sendPacket but records CANCEL.
            this.sendPacket(sendData, 4, TrdNo, totalAmt, idStr, 0, isConsumer);
        } catch(Exception e) {
            Log.e(TAG, e.toString());
        }
    }

    /* 수표승인  */
    @Background
    public void doSearchCheck(CheckType checkType, CheckAmtType checkAmtType, String checkNo, String bankCode, String billCd, int checkAmt, String issueDate, String juminNo)
    {
        showProgressDialog("알림 (KOCES)", "수표조회 요청중입니다. 잠시만 기다려주세요.");

        // 1. 승인매체 DATA
        String ApprVer  = "A1";        // 2byte
        String SvcType  = "HK";         // 2byte
        // SvcType "HK" with TrdType "C1" marks the check inquiry and gets a new trade number like
        // the other approvals.
        String TrdType  = "C1";         // 2byte
        String SndType  = "S";         // 1byte
        String CTrdDate = DateFormatUtils.format(Calendar.getInstance(), "yyyyMMddHHmmss");          // 14byte
        String TrdNo    = df2.format(CommonUtil.getUniqueNum());         // 10byte
        String MChData  = String.format("%-20.20s", "SEPOS");          // 20byte
        // 2. 응답 DATA
        String AnsCode  = "    ";        // 4byte
        // 3. 수표정보 DATA
        SimpleDateFormat dateFmt = new SimpleDateFormat("yyyyMMdd");
        // 4. 결제정보 DATA
        try {
            String AnswerCode        = "";         // 4byte
            String AnswerMsg         = ""; // 40byte
            String FILLER            = "";         // 20byte

            // Each loop pads its string with spaces up to its field width, so the three fields
            // become 4, 40 and 20 spaces.
            for(int j = AnswerCode.length(); j < 4; j++) {
                AnswerCode += " ";
            }
            for(int j = AnswerMsg.length(); j < 40; j++) {
                AnswerMsg += " ";
            }
            for(int j = FILLER.length(); j < 20; j++) {
                FILLER += " ";
            }

            // A check type code of "00" sends "4", and any other code sends "5". The amount
            // becomes eight digits, for example 1000000 gives "01000000". The issue date loses its
            // first two characters, so an eight-character date becomes six.
            ble.setRequestData(ApprVer, SvcType, TrdType, SndType, TERMINAL_ID, CTrdDate, TrdNo,
                    MChData, AnsCode, checkType.code.equals("00") ? "4" : "5", checkNo,
                    bankCode, billCd, String.format("%08d", checkAmt),
                    issueDate.substring(2), "00000000000000", AnswerCode, AnswerMsg, FILLER);

            byte[]  sendData = ble.getSendDataByte();
            // The check number takes the track2 slot only to fill the parameter; the type 5 branch
            // reads nothing but the answer code and message.
            this.sendPacket(sendData, 5, TrdNo, checkAmt, checkNo, 0, true);
        } catch(Exception e) {
            Log.e(TAG, e.toString());
        }
    }

    /* VAN Server 전송 */
    public void sendPacket(byte[] sendData, int nType, String trdNo, double totalAmt, String track2, int installment, boolean customerYN)
    {
        DeviceController deviceCtrl = DeviceController.getInstance();
        ResKoces resKoces = new ResKoces();

        Message message = Message.obtain();
        Bundle data = new Bundle();
        // ec.sendData blocks until the host replies. Callers reach this only from @Background
        // methods, so the wait stays off the calling thread. The reply bytes are decoded with the
        // configured encoding, so the byte offsets used below are counted in that encoding.
        try {
            String result = new String(ec.sendData(sendData, VAN_IP, VAN_PORT), OperationBL.getEncoding());
            hideProgressDialog();
            if (nType == 0) {
                //가맹점등록 Response Data 처리
                dle.setResPonseData(result.getBytes());
                String rtnCode = dle.getAnsCode();
                if(rtnCode.equals("0000")) {
                    Log.i(TAG, "가맹점 다운로드 성공");
                    // Storing "1" makes the key non-empty, so init no longer triggers a download.
                    OperationBL.getInstance().setDownloadKeyValue("1");
                } else {
                    data.putString("MSG", "가맹점 다운로드 실패\n");
                    Log.e(TAG, "가맹점 다운로드 실패, rtnCode = " + rtnCode);
                }
                // This return comes before the handler post at the end, so a download outcome
                // reaches only the log and the stored key.
                return;
            } else if(nType == 1 || nType == 2) {
                /* 카드 승인 */
                cre.setResponseData(result.getBytes(OperationBL.getEncoding()));
                // "0000" is the only answer code treated as success; any other code is reported
                // with the host's answer message.
                if (cre.getAnsCode().equals("0000")) {
                    Log.i(TAG, "카드승인 성공");
                    data.putBoolean("RESULT", true);
                    data.putString("MSG", (nType == 1 ? "승인성공\n" : "취소성공\n")+cre.getAnswerMsg().trim());

                    // reset is called before each field is written, and appType records approval
                    // or cancel from the type code.
                    deviceCtrl._resVan.reset();
                    deviceCtrl._resVan.appType = nType == 1 ? ResVan.ResVanAppType.APPROVE.name() : ResVan.ResVanAppType.CANCEL.name();
                    // subString offsets and lengths are byte positions in the reply. In the card
                    // layout the approval number is 12 bytes at offset 77 and the date 14 bytes at
                    // offset 89.
                    deviceCtrl._resVan.appNo = this.subString(result, 77, 12).trim();        // 거래번호
                    deviceCtrl._resVan.appSeqNo = trdNo;        // 전문일련번호
                    try {
                        // The response date arrives as "yyyyMMddkkmmss" and is stored as
                        // "yyyy-MM-dd HH:mm:ss", the form the cancel methods parse back. If
                        // parsing fails, the raw 14 characters are stored.
                        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyyMMddkkmmss");
                        Date cDate = sdf1.parse(this.subString(result, 89, 14));
                        SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        deviceCtrl._resVan.appDate = sdf2.format(cDate);       // 거래일자
                    } catch(Exception e) {
                        deviceCtrl._resVan.appDate = this.subString(result, 89, 14);       // 거래일자
                    }
                    deviceCtrl._resVan.appAmt = totalAmt;        // 거래금액
                    // The expiry is the four characters after the first "=" in track2, for example
                    // "1234567890123456=2512..." gives "2512". Without an "=", indexOf returns -1
                    // and the first four characters are taken.
                    deviceCtrl._resVan.yyyymm = track2.substring(track2.indexOf("=")+1, track2.indexOf("=")+5);        // 만료일
                    deviceCtrl._resVan.inmm = String.format("%02d", installment);        // 할부기간
                    // Card name, issuer code and name, acquirer code and name, and merchant number
                    // follow at fixed byte offsets 137 to 192, each trimmed of padding.
                    deviceCtrl._resVan.cardName = this.subString(result, 137, 12).trim();        // 카드이름
                    deviceCtrl._resVan.ctCode = this.subString(result, 149, 4).trim();        // 카드사코드
                    deviceCtrl._resVan.ctName = this.subString(result, 153, 12).trim();        // 카드사명
                    deviceCtrl._resVan.aqCode = this.subString(result, 165, 4).trim();        // 매입사코드
                    deviceCtrl._resVan.aqName = this.subString(result, 169, 8).trim();        // 매입사명
                    deviceCtrl._resVan.companyNo = this.subString(result, 177, 16).trim();        // 가맹점번호
                    deviceCtrl._resVan.vanResMsg = cre.getAnswerMsg().trim();
                } else {
                    Log.e(TAG, "카드승인 실패" + cre.getAnswerMsg());
                    data.putBoolean("RESULT", false);
                    data.putString("MSG", "승인실패\n"+cre.getAnswerMsg().trim());
                }
            } else if(nType == 3 || nType == 4) {
                /* 현금영수증 승인 */
                cse.setResponseData(result.getBytes(OperationBL.getEncoding()));
                if(cse.getAnsCode().equals("0000")) {
                    Log.i(TAG, "현금영수증 승인 성공");
                    data.putBoolean("RESULT", true);
                    data.putString("MSG", (nType == 3 ? "승인성공\n" : "취소성공\n")+cse.getAnswerMsg().trim());

                    deviceCtrl._resVan.reset();
                    deviceCtrl._resVan.appType = nType == 3 ? ResVan.ResVanAppType.APPROVE.name() : ResVan.ResVanAppType.CANCEL.name();
                    // The cash reply layout differs from the card one: the approval number is at
                    // byte 79 and the date at byte 65.
                    deviceCtrl._resVan.appNo = this.subString(result, 79, 12).trim();       // 거래번호
                    deviceCtrl._resVan.appSeqNo = trdNo;       // 전문일련번호
                    try {
                        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyyMMddkkmmss");
                        Date cDate = sdf1.parse(this.subString(result, 65, 14));
                        SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        deviceCtrl._resVan.appDate = sdf2.format(cDate);       // 거래일자
                    } catch(Exception e) {
                        deviceCtrl._resVan.appDate = this.subString(result, 65, 14);       // 거래일자
                    }
                    deviceCtrl._resVan.appAmt = totalAmt;       // 거래금액
                    // idStr keeps the identifier that was sent, since a cash receipt has no card
                    // track or expiry to store.
                    deviceCtrl._resVan.idStr = track2;
                    deviceCtrl._resVan.vanResMsg = cse.getAnswerMsg().trim();
                    // customerYN comes from isConsumer and picks the income-deduction label when
                    // true and the expense-proof label when false.
                    if(customerYN) {//소득공제
                        deviceCtrl._resVan.ctName = "현금(소득공제)";
                    } else {//지출증빙
                        deviceCtrl._resVan.ctName = "현금(지출증빙)";
                    }
                } else {
                    Log.e(TAG, "현금영수증 승인 실패" + cse.getAnswerMsg());
                    data.putBoolean("RESULT", false);
                    data.putString("MSG", "승인실패\n"+cse.getAnswerMsg().trim());
                }
            } else if(nType == 5) {
                /* 수표승인 */
                ble.setResponseData(result.getBytes(OperationBL.getEncoding()));
                // A check reply fills only the Bundle; _resVan is left as it was.
                if(ble.getAnsCode().equals("0000")) {
                    data.putBoolean("RESULT", true);
                    data.putString("MSG", "승인 성공\n"+ble.getAnswerMsg().trim());
                } else {
                    data.putBoolean("RESULT", false);
                    data.putString("MSG", "승인 실패\n"+ble.getAnswerMsg().trim());
                }
            }
        } catch(Exception e) {
            // Network, decoding and parsing errors all end here, so the handler still gets RESULT
            // false together with the exception text.
            Log.e(TAG, e.toString());
            data.putBoolean("RESULT", false);
            data.putString("MSG", "승인실패\n"+e.toString());
        }

        message.setData(data);
        // The handler is told of every card, cash and check outcome, including exceptions.
        // Failures thrown before sendPacket is called are only logged by the other do* methods,
        // and no message is sent; doSignAuthReqPay also reports them.
        if(mHandler != null) {
            mHandler.sendMessage(message);
        }
    }

    // 바이트 위치/길이를 문자 위치로 환산하여 잘라낸다 (2바이트 문자는 한 글자로 계산)
    private String subString(String strData, int iStartPos, int iByteLength)
    {
        // Maps a byte offset and byte length in the encoded reply to character indexes in strData,
        // so that two-byte characters ahead of the field do not shift the cut.
        byte[] bytTemp = null;
        int iLength = 0;
        int iRealStart = 0;
        int iRealEnd = 0;
        int iSearchStart = 0;
        int iSearchEnd = 0;
        int iChar = 0;

        try
        {
            // The string is re-encoded with the configured encoding, the one sendPacket used to
            // decode the reply, so the byte positions match the original message.
            bytTemp = strData.getBytes(OperationBL.getEncoding());
            iLength = bytTemp.length;

            iSearchStart = 0;

            // Walks the bytes up to iStartPos, counting one character per step. For example, with
            // bytes [lead, trail, 'A'] and iStartPos 2, one step covers both bytes and iRealStart
            // becomes 1.
            while (iSearchStart < iLength && iStartPos > iSearchStart)
            {
                iChar = bytTemp[iSearchStart];		//체크할 글자
                // Java bytes are signed, so a non-ASCII lead byte reads as negative; the extra
                // increment then skips its second byte.
                if (iChar > 127 || iChar < 0)
                    iSearchStart ++;
                iSearchStart ++;
                iRealStart ++;
            }

            // The end count starts from the start character index and then advances through
            // iByteLength bytes, beginning at the byte offset iStartPos.
            iRealEnd = iRealStart;
            iSearchEnd = iStartPos;

            // If the range runs past the end of the bytes, the array access throws, the catch logs
            // it, and the characters counted so far set the end of the cut.
            while (iSearchEnd < iStartPos + iByteLength )
            {
                iChar = bytTemp[iSearchEnd];
                if (iChar > 127 || iChar < 0)
                    iSearchEnd ++;
                iSearchEnd ++;
                iRealEnd ++;
            }
        }
        catch (Exception e)
        {
            Log.d("DEBUG", e.toString());
        }

        // If encoding fails before either loop runs, both indexes stay 0 and the result is an
        // empty string.
        return strData.substring(iRealStart, iRealEnd);
    }
}
