/*
 * Builds fixed-width text request frames and sends them through the native JTNet_Module loaded in
 * the static block: card approvals and cancellations, cash receipt approvals and cancellations, a
 * check inquiry, and a key download. Replies are read at fixed byte offsets. init must run first:
 * it copies server and terminal settings from OperationBL into static fields, creates the module,
 * and downloads and stores a key when none is saved. Each request method fills the same instance
 * fields, pads them to fixed widths, frames them with STX, a four-digit length, FS and ETX, and
 * calls sendPacket. Signed card requests also append an encrypted signature block. The card, cash
 * receipt and check methods show a progress dialog, post the outcome to the init handler through
 * makeMessage, and on code "0000" the card and cash receipt methods also fill DeviceController's
 * shared _resVan. Because the bean is a singleton and every request writes the same fields, two
 * requests must not run at the same time.
 */
package com.obvitro.upsalon.servicevan;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.PriveVia.JTNet_Module;
import com.obvitro.upsalon.DefaultApp;
import com.obvitro.upsalon.business.us.OperationBL;
import com.obvitro.upsalon.util.DeviceController;

import java.io.UnsupportedEncodingException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.apache.commons.lang.math.NumberUtils;
import org.apache.commons.lang.time.DateFormatUtils;

/**
 * Singleton scope means one instance serves every caller, so the request fields below always hold
 * the padded values of whichever request ran last.
 */
@EBean(scope = EBean.Scope.Singleton)
public class ReqJTNET implements VanIf {
    @RootContext
    DefaultApp mAppInstance;

    static{
        // Runs once when the class is loaded, before any JTNet_Module call can happen. If the
        // library cannot be found, class initialization fails with UnsatisfiedLinkError and no
        // method here can be used.
        System.loadLibrary("PriveVia");    // libPriveVia.so
    }
    final static String TAG = "ReqJTNET";

    /**
     * Connection and terminal settings. The initial values hold only until init replaces them with
     * the values read from OperationBL. Being static, the replaced values are seen by every
     * instance and by every later request.
     */
    static String TERMINAL_ID = "0000000000";
    static String VAN_IP = "203.0.113.28";
    static int VAN_PORT = 11057;
    static String COMPANY_NO = "0000000000";

    /**
     * Native module used both to encrypt signatures and to exchange frames with the server. It is
     * created in init, so every request method depends on init having run first.
     */
    JTNet_Module module;

    byte[] SignEnData;
    /**
     * Byte count returned by GF_Encrypt for the latest signed card request. It decides how many
     * bytes of _signImageEncByte are copied into the frame and goes into the signature header
     * twice.
     */
    int SignLen;

    /**
     * Request header and body fields shared by all request builders. Each method assigns them,
     * pads them in place to their widths, and concatenates them in a fixed order, so the order of
     * concatenation defines the wire layout.
     */
    String TransType;
    String TransCode;
    /**
     * Constant parts of every header. TRANSCODE is two characters and DEVICEINFO is later
     * space-padded to six. UNIQUEID is replaced in init and then copied into UniqueID by each
     * request.
     */
    static String TRANSCODE = "JT";
    String DeviceInfo;
    static String DEVICEINFO = "1211";
    String SoftWareVer;
    static String UNIQUEID = "123456";		// Mac address
    String UniqueID;
    String UniqueNum;
    String MsgType;
    String TID;
    String TransDate;
    String MsgVer;
    String ResCode;
    String HdReserved;

    String Wcc;
    String Track2Data;
    String FullChipOption;
    String Installment;
    String Amount;
    String Tax;
    String Service;
    String Authority;
    String AuthorityDate;
    String AuthBusinessNum;
    String PassWord;
    String PayCode;
    String UserInfo;
    String DongleInfo;
    String etcInfo;
    String etcInfoA;
    String etcInfoB;
    String S01Reserved;
    String GS;
    String EMVData;
    String SignDataLen;
    String ProductCode;

    String S0AReserved;

    String consumer;

    /**
     * Frame buffers of the latest request. SendData is reallocated by each request: 4096 bytes for
     * signed card requests and 1024 otherwise. RecvData is reallocated at 2048 bytes, so any bytes
     * the reply does not fill stay zero.
     */
    byte[] SendData;
    byte[] RecvData;

    /**
     * Text form of an unsigned frame before it is copied into SendData. It holds the four length
     * digits, an 'F' that lands at index 5, and the body.
     */
    String strSendBuf;

    String[] strResult = null;

    /**
     * Body fields of the key download request. DownloadProc pads them after the header:
     * BusinessNum to 10 characters, and ReservedA and ReservedB to 64 each.
     */
    String BusinessNum, ReservedA, ReservedB;

    String bizAddress, bizCall, bizName, bizNum, bizPhone, catID, ownerName;

    String resCode, resMsg, reservedA, reservedB, uniqueNum;

    /**
     * strCardNum keeps the track2 given to cancleCredit. Its unsigned branch sends this value as
     * Track2Data.
     */
    String strAmount, strCardNum;

    /**
     * Set by init. Both the progress dialog and DownloadProc's TelephonyManager lookup go through
     * this activity, so init assigns it before anything else.
     */
    Activity mActivity = null;

    /**
     * Receives every result posted by makeMessage. It is null until init has run.
     */
    Handler mHandler = null;

    /**
     * Set only by showProgressDialog. hideProgressDialog dereferences it, so a hide must follow a
     * show.
     */
    ProgressDialog mProgressDialog = null;

    Object DaoObj = null;

    /**
     * Used only by DownloadProc. Its 12-character output fills the same TransDate width as the
     * yyMMddHHmmss stamps used by the other requests.
     */
    SimpleDateFormat dateFmt  = new SimpleDateFormat("yyyyMMddHHmm");

    /**
     * Stores the activity and handler, creates the module, and loads the server IP, port, terminal
     * ID, company number and MAC address into the static settings. Integer.valueOf throws
     * NumberFormatException if the stored port is not a decimal integer. When the stored key is
     * the empty string, it builds a download frame, sends it, and reads the reply as soon as the
     * call returns. The key is saved only when the reply code at offset 128 is "0000"; any other
     * code leaves it empty, so the next init tries the download again.
     */
    @Override
    public void init(Activity activity, Handler setHandler) {
        // Must be assigned before DownloadProc runs below, because DownloadProc reaches
        // TelephonyManager through mActivity.
        mActivity = activity;
        mHandler  = setHandler;
        module = new JTNet_Module();

        OperationBL operationBL = OperationBL.getInstance();
        // These getters are read on every init, so settings changed in OperationBL take effect the
        // next time init runs.
        VAN_IP = operationBL.getVanServerIP();
        VAN_PORT = Integer.valueOf(operationBL.getVanServerPort());
        TERMINAL_ID = operationBL.getTerminalID();
        COMPANY_NO = operationBL.getCompanyID();
        DeviceController deviceCtrl = DeviceController.getInstance();
        UNIQUEID = deviceCtrl.getMacAddress();


        Log.d(TAG, "터미널ID:" + TERMINAL_ID + "/사업자번호:" + COMPANY_NO);

        //기존 수신키가 없으면 다운로드 한다
        if(operationBL.getDownloadKeyValue().equals("")) {
            // DownloadProc returns the SendData field's own 1024-byte array, with zeros after the
            // ETX.
            SendData = DownloadProc(TERMINAL_ID, COMPANY_NO);
            RecvData = new byte[2048];

            Log.d(TAG, "DownloadProc:" + new String(SendData));

            // Calls the module directly instead of going through sendPacket. The effect is the
            // same, because sendPacket only forwards its arguments.
            module.AuthProc(VAN_IP, VAN_PORT, SendData, RecvData);

            //byte배열에 대해 새로운 String 객체를 만들어서 취급한다
            String strRecv = null;
            try {
                // Decoded with the same encoding that subString uses to re-encode, so the byte
                // offsets it computes line up with this text. If the encoding is not supported,
                // the stack trace is printed and strRecv stays null.
                strRecv = new String(RecvData, OperationBL.getEncoding());
            } catch (UnsupportedEncodingException e1) {
                e1.printStackTrace();
            }

            String strTemp = null;
            String strResCode = null;
            String strNum = null;
            String strResView = null;


            // The offsets are byte positions in the reply, and the four-character result code
            // starts at 128. With a 10-character terminal ID, the six framing bytes (STX, four
            // length digits, FS) plus the 122-character request header also add up to 128.
            strTemp = subString (strRecv, 128, 4);
            strResCode = strTemp;
            // strResView only gathers the reply fields for the debug log. Nothing else reads it.
            strResView = strResView+"\n응답코드 ="+strTemp;

            strTemp = subString (strRecv, 132, 64);
            strResView = strResView+"\n응답 메세지 ="+strTemp;

            strTemp = subString (strRecv, 196, 10);
            strResView = strResView+"\n단말기번호 ="+strTemp;

            strTemp = subString (strRecv, 206, 10);
            strResView = strResView+"\n사업자번호 ="+strTemp;

            strTemp = subString (strRecv, 216, 30);
            strResView = strResView+"\n가맹점명 ="+strTemp;

            strTemp = subString (strRecv, 246, 40);
            strResView = strResView+"\n가맹점 주소 ="+strTemp;

            strTemp = subString (strRecv, 286, 10);
            strResView = strResView+"\n사업자주명 ="+strTemp;

            strTemp = subString (strRecv, 296, 14);
            strResView = strResView+"\n전화번호 ="+strTemp;

            strTemp = subString (strRecv, 310, 14);
            strResView = strResView+"\n고객문의 ="+strTemp;

            strTemp = subString (strRecv, 324, 10);
            strResView = strResView+"\n인증번호 ="+strTemp;
            // This 10-character value at offset 324 is what gets stored as the download key.
            // approveCredit and cancleCredit later send it as UniqueNum.
            strNum = strTemp;

            //인증번호등록
            if( strResCode.equals("0000") ) {
                Log.d(TAG, "strResView:" + strResView);
                Log.d(TAG, "인증번호다운로드성공:" + strNum);

                // Once saved, later calls to init skip the download because the stored key is no
                // longer the empty string.
                operationBL.setDownloadKeyValue(strNum);
            } else {
                Log.d(TAG, "인증번호다운로드실패:" + strResCode);
            }
        }


    }

    @Override
    public void showProgressDialog(String title, String message) {
        // ProgressDialog.show creates and shows a new dialog on mActivity. Each call replaces the
        // stored reference, so only the latest dialog can be dismissed through hideProgressDialog.
        mProgressDialog = ProgressDialog.show(mActivity, title, message);
    }

    @Override
    public void hideProgressDialog() {
        // Throws NullPointerException if no dialog was ever shown. Each request method calls it
        // after its reply is handled, and the signed card branches also call it on their early
        // return.
        mProgressDialog.dismiss();
    }

    /**
     * Sends a card approval. With a signature it builds an S01 frame: the text body, two GS bytes,
     * a 24-byte signature header and the encrypted signature. Without one it builds a shorter S0A
     * text-only frame. Both branches take UniqueNum from the stored key and split totalAmt into
     * net amount, tax and tip. On reply code "0000" they fill _resVan from fixed reply offsets and
     * post success; any other code posts failure with the code and message. The dialog is hidden
     * on every path.
     */
    @Override
    public void approveCredit(boolean isMSR, boolean isSignData, String track2, int installment, double totalAmt, double tipAmt, double taxAmt) {
        byte[] Tempbuf;

        DeviceController deviceCtrl = DeviceController.getInstance();

        showProgressDialog("알림 (JTNET)", "승인요청중입니다. 잠시만 기다려주세요.");


        OperationBL operationBL = OperationBL.getInstance();
        //인증번호얻기
        UniqueNum = operationBL.getDownloadKeyValue();

        // GF_Encrypt fills _signImageEncByte, the array later copied into the frame, from
        // _signImageByte and returns the number of bytes produced. A result of zero or less aborts
        // before anything is sent.
        if(isSignData) {
            //사인을 했으면
            SignLen = module.GF_Encrypt(deviceCtrl._signImageEncByte,
                    deviceCtrl._signImageByte);

            // This return skips the hideProgressDialog at the end of the method, which is why the
            // dialog is hidden here first.
            if (SignLen <= 0) {
                Log.d("Sign Encrypt Error", "Return="+ Integer.toString(SignLen));
                makeMessage(false, "오류발생!");
                hideProgressDialog();
                return;
            }

            // Sized for the text body plus the signature block. For example, a 589-character body
            // with a 500-byte signature makes a 1122-byte frame.
            SendData = new byte[4096];

            Log.d("인증번호", UniqueNum);

            TransType = "C";
            TransCode = TRANSCODE;
            DeviceInfo = DEVICEINFO;
            SoftWareVer = "";
            UniqueID = UNIQUEID;

            // Message type for this request. cancleCredit uses the same layout with 1050, and the
            // other builders each write their own four-character type here.
            MsgType = "1010";
            TID = TERMINAL_ID;
            // HH is the 0–23 hour, so a time just after midnight is written with hour "00". The
            // stamp is 12 characters.
            TransDate = DateFormatUtils.format(Calendar.getInstance(), "yyMMddHHmmss");
            MsgVer = "S01"; //Sign이 있으면 S01
            ResCode = "R";
            HdReserved = "";

            if (isMSR) Wcc = "S";
            else Wcc = "K";

            Track2Data = track2;
            // A single space, present only in the S01 card body, between the track field and the
            // installment.
            FullChipOption = " ";
            // Padded below with leading zeros to two digits: 3 becomes "03" and 0 becomes "00". A
            // value of 100 or more keeps all its digits and lengthens the body.
            Installment=String.valueOf(installment);
            // DecimalFormat("#") prints no fraction and rounds half to even by default, so 10000.5
            // becomes "10000" and 10001.5 becomes "10002". Amount is the net part: a total of
            // 11000 with tax 1000 and tip 0 gives "10000", padded later to "000010000".
            DecimalFormat df = new DecimalFormat("#");
            Amount = String.valueOf(df.format((totalAmt-taxAmt-tipAmt)));
            Tax = String.valueOf(df.format((taxAmt)));
            Service = String.valueOf(df.format((tipAmt)));

            Authority = "";
            AuthorityDate = "";
            // The company number loaded in init is sent in this field, padded to 10 characters.
            AuthBusinessNum = COMPANY_NO;
            PassWord = "";
            PayCode = "";
            UserInfo = "";
            DongleInfo = "";
            etcInfo = "";
            etcInfoA = "";
            etcInfoB = "";
            S01Reserved = "";

            GS = "";
            EMVData = "";
            SignDataLen = "";

            //리소스 값은 무조건 SE-Pos로 보내야 한다.
            ProductCode = "SE-Pos";

            //자리수 맞춘다.
            for(int j= DeviceInfo.length(); j<6; j++) {
                DeviceInfo += " ";
            }
            for(int j= SoftWareVer.length(); j<10; j++) {
                SoftWareVer += " ";
            }
            for(int j= UniqueID.length(); j<20; j++) {
                UniqueID += " ";
            }
            for(int j= UniqueNum.length(); j<10; j++) {
                UniqueNum += " ";
            }
            for(int j= HdReserved.length(); j<43; j++) {
                HdReserved += " ";
            }
            // The track field is 40 characters wide, so a 37-character track2 gets three trailing
            // spaces.
            for(int j= Track2Data.length(); j<40; j++) {
                Track2Data += " ";
            }
            for(int j= Installment.length(); j<2; j++) {
                Installment = "0" + Installment;
            }
            for(int j= Amount.length(); j<9; j++) {
                Amount = "0" + Amount;
            }
            for(int j= Tax.length(); j<9; j++) {
                Tax = "0" + Tax;
            }
            for(int j= Service.length(); j<9; j++) {
                Service = "0" + Service;
            }
            for(int j= Authority.length(); j<12; j++) {
                Authority+=" ";
            }
            for(int j= AuthorityDate.length(); j<6; j++) {
                AuthorityDate+=" ";
            }
            for(int j= AuthBusinessNum.length(); j<10; j++) {
                AuthBusinessNum+=" ";
            }
            for(int j= PassWord.length(); j<18; j++) {
                PassWord+=" ";
            }
            for(int j= PayCode.length(); j<2; j++) {
                PayCode+=" ";
            }
            for(int j= UserInfo.length(); j<72; j++) {
                UserInfo+=" ";
            }
            for(int j= DongleInfo.length(); j<12; j++) {
                DongleInfo+=" ";
            }
            for(int j= etcInfo.length(); j<8; j++) {
                etcInfo+=" ";
            }
            for(int j= etcInfoA.length(); j<64; j++) {
                etcInfoA+=" ";
            }
            for(int j= etcInfoB.length(); j<128; j++) {
                etcInfoB+=" ";
            }
            for(int j= S01Reserved.length(); j<64; j++) {
                S01Reserved+=" ";
            }
            for(int j= ProductCode.length(); j<16; j++) {
                ProductCode+=" ";
            }

            // The header is 1+2+6+10+20+10+4+10+12+3+1+43 = 122 characters when TID has 10
            // characters. The S01 body adds 467 more: Wcc 1, track 40, FullChipOption 1,
            // installment 2, amounts 27, Authority 12, AuthorityDate 6, AuthBusinessNum 10,
            // PassWord 18, PayCode 2, UserInfo 72, DongleInfo 12, etcInfo 8, etcInfoA 64, etcInfoB
            // 128, S01Reserved 64. That makes 589 in all.
            String strTemp = TransType+TransCode+DeviceInfo+SoftWareVer+
                    UniqueID+UniqueNum+MsgType+TID+TransDate+MsgVer+ResCode+
                    HdReserved+Wcc+Track2Data+FullChipOption+Installment+
                    Amount+Tax+Service+Authority+
                    AuthorityDate+AuthBusinessNum+PassWord+
                    PayCode+UserInfo+DongleInfo+
                    etcInfo+etcInfoA+etcInfoB+S01Reserved;

            Log.d("TAG", "사인데이터존재================================================");
            Log.d("TAG", "TransType:" + TransType);
            Log.d("TAG", "TransCode:" + TransCode);
            Log.d("TAG", "DeviceInfo:" + DeviceInfo);
            Log.d("TAG", "SoftWareVer:" + SoftWareVer);
            Log.d("TAG", "UniqueID:" + UniqueID);
            Log.d("TAG", "UniqueNum:" + UniqueNum);
            Log.d("TAG", "MsgTyep:" + MsgType);
            Log.d("TAG", "TID:" + TID);
            Log.d("TAG", "TransDate:" + TransDate);
            Log.d("TAG", "MsgVer:" + MsgVer);
            Log.d("TAG", "ResCode:" + ResCode);
            Log.d("TAG", "HdReserved:" + HdReserved);
            Log.d("TAG", "Wcc:" + Wcc);
            Log.d("TAG", "FullChipOption:" + FullChipOption);
            Log.d("TAG", "Installment:" + Installment);
            Log.d("TAG", "Amount:" + Amount);
            Log.d("TAG", "Tax:" + Tax);
            Log.d("TAG", "Service:" + Service);
            Log.d("TAG", "Authority:" + Authority);
            Log.d("TAG", "AuthorityDate:" + AuthorityDate);
            Log.d("TAG", "AuthBusinessNum:" + AuthBusinessNum);
            Log.d("TAG", "PassWord:" + PassWord);
            Log.d("TAG", "PayCode:" + PayCode);
            Log.d("TAG", "UserInfo:" + UserInfo);
            Log.d("TAG", "DongleInfo:" + DongleInfo);
            Log.d("TAG", "etcInfo:" + etcInfo);
            Log.d("TAG", "etcInfoA:" + etcInfoA);
            Log.d("TAG", "etcInfoB:" + etcInfoB);
            Log.d("TAG", "S01Reserved:" + S01Reserved);
            Log.d("TAG", "================================================");

            // getBytes() uses the platform default charset, while msgLen counts characters. Every
            // body character must encode to one byte, because the character count is used as the
            // byte count for the copy and for the length field.
            Tempbuf = strTemp.getBytes();

            //STX
            int msgLen = strTemp.length();
            // Frame layout: byte 0 is STX, bytes 1 to 4 are the total length, byte 5 is FS, and
            // the body starts at byte 6. The length is written last, once the signature size is
            // known.
            SendData[0] = 0x02;
            SendData[5] = 0x1F;		//FS
            System.arraycopy(Tempbuf,0,SendData,6,msgLen);
            msgLen+=6;
            // Two GS bytes separate the text body from the signature block that follows.
            SendData[msgLen] = 0x1D;		//GS
            msgLen++;
            SendData[msgLen] = 0x1D;		//GS
            msgLen++;

            //EMV Header
            String strSignLen = Integer.toString(SignLen+20);
            for(int j= strSignLen.length(); j<4; j++) {
                strSignLen = "0" + strSignLen;
            }
            SignDataLen = strSignLen + ProductCode;
            strSignLen = Integer.toString(SignLen);
            for(int j= strSignLen.length(); j<4; j++) {
                strSignLen = "0" + strSignLen;
            }
            SignDataLen += strSignLen;

            byte[] SignBuf = SignDataLen.getBytes();
            //EMV Header 입력
            System.arraycopy(SignBuf,0,SendData,msgLen,24);
            msgLen += 24;

            //Sign v_SignEnData 입력
            System.arraycopy(deviceCtrl._signImageEncByte,0,SendData,msgLen,SignLen);
            msgLen += SignLen;

            // ETX follows the last signature byte, and the increment makes msgLen count it. Worked
            // through: body 589, then 595 after the six-byte prefix, 597 after GS GS, 621 after
            // the header, and 1121 after a 500-byte signature. ETX therefore sits at index 1121
            // and the length reads "1122".
            SendData[msgLen] = 0x03;
            //전문 전체길이
            msgLen++;
            String strlen = Integer.toString(msgLen);
            for(int j= strlen.length(); j<4; j++) {
                strlen = "0" + strlen;
            }
            //전문길이 입력
            byte[] temp = strlen.getBytes();
            // Only four bytes are copied, into the slots between STX and FS reserved at the start.
            System.arraycopy(temp, 0, SendData, 1, 4);

            RecvData = new byte[2048];
            // sendPacket gives both buffers to the module, and the reply is read from RecvData
            // once the call returns. Bytes the reply did not fill stay zero and decode to NUL
            // characters; trim() removes them from each field, since it strips every character up
            // to a space.
            sendPacket(VAN_IP, VAN_PORT, SendData, RecvData);

            //byte배열에 대해 새로운 String 객체를 만들어서 취급한다
            String strRecv = null;
            try {
                strRecv = new String(RecvData, OperationBL.getEncoding());
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            // Reply fields read here: result code at 128 (4 bytes), message at 132 (64), approval
            // number at 196 (12) and approval time at 208 (12). subString maps these byte
            // positions to character positions when the reply holds two-byte characters.
            String retCode = subString(strRecv, 128, 4).trim();
            Log.d("ReqJTNET", "응답코드=" + retCode);

            String retMessage = subString(strRecv, 132, 64).trim();
            Log.d("ReqJTNET", "응답메세지=" + retMessage);

            String appNo = subString(strRecv, 196, 12).trim();
            Log.d("ReqJTNET", "승인번호=" + appNo);

            String appDate = subString(strRecv, 208, 12).trim();
            Log.d("ReqJTNET", "승인일시=" + appDate);

            //결제 성공
            if (retCode.equals("0000")) {
                Log.d("ReqJTNET", "정상승인!");

                String message = "정상 승인!";
                message += String.format("응답코드:%s \n 응답메세지:%s \n", retCode, retMessage);

                // The shared result is reset and filled only on success. After a failure it still
                // holds whatever an earlier call left in it.
                deviceCtrl._resVan.reset();

                // appType receives the enum constant's name as a string, not the enum value.
                deviceCtrl._resVan.appType = ResVan.ResVanAppType.APPROVE.name();

                deviceCtrl._resVan.appNo = appNo.trim();

                try {
                    SimpleDateFormat sdf1 = new SimpleDateFormat("yyMMddkkmmss");
                    // The reply's yyMMddkkmmss value is rewritten as yyyy-MM-dd HH:mm:ss. If
                    // parsing throws, the raw reply text is stored instead.
                    Date appDate2 = sdf1.parse(appDate);

                    SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

                    deviceCtrl._resVan.appDate = sdf2.format(appDate2);

                }catch(Exception e) {
                    deviceCtrl._resVan.appDate = appDate;
                }

                deviceCtrl._resVan.appAmt = NumberUtils.toDouble(subString(strRecv, 300, 9).trim());



                // Takes the four characters right after the first '=' in track2. With no '=' in
                // it, indexOf returns -1 and the first four characters are taken. Fewer than four
                // characters after the '=' throws StringIndexOutOfBoundsException.
                deviceCtrl._resVan.yyyymm = track2.substring(track2.indexOf("=")+1, track2.indexOf("=")+5);
                // Formatted from the int argument, not from the padded Installment field, so 3
                // gives "03" here too.
                deviceCtrl._resVan.inmm = String.format("%02d", installment);
                // cardName and ctName both come from the 20 bytes at 251. ctCode is the 4 bytes
                // just before them, at 247.
                deviceCtrl._resVan.cardName = subString(strRecv, 251, 20).trim();
                deviceCtrl._resVan.ctCode = subString(strRecv, 247, 4).trim();
                deviceCtrl._resVan.ctName = subString(strRecv, 251, 20).trim();
                // Acquirer code and name sit side by side: 4 bytes at 271, then 20 bytes at 275.
                deviceCtrl._resVan.aqCode = subString(strRecv, 271, 4).trim();
                deviceCtrl._resVan.aqName = subString(strRecv, 275, 20).trim();
                // companyNo takes 15 bytes at 232, ending where ctCode begins at 247.
                deviceCtrl._resVan.companyNo = subString(strRecv, 232, 15).trim();

                // The longest field read from the card reply: 112 bytes starting at 370.
                deviceCtrl._resVan.vanPrintMsg = subString(strRecv, 370, 112).trim();

                makeMessage(true, message);

            }
            //결제 실패
            else {
                // Any code other than "0000" takes this branch. Only the code and message are
                // reported, and _resVan is not changed.
                Log.d("ReqJTNET", "오류발생!");
                String message = "오류발생!";
                message += String.format("응답코드:%s \n 응답메세지:%s \n", retCode, retMessage);

                makeMessage(false, message);

            }

        } else {
            // The unsigned request is an S0A text-only frame in a 1024-byte buffer. Its body
            // leaves out FullChipOption and everything from PayCode to S01Reserved, and ends with
            // the 64-character S0AReserved instead.
            SendData = new byte[1024];

            TransType = "C";
            TransCode = TRANSCODE;
            DeviceInfo = DEVICEINFO;
            SoftWareVer = "";
            UniqueID	= UNIQUEID;
            MsgType = "1010";
            TID = TERMINAL_ID;
            TransDate = DateFormatUtils.format(Calendar.getInstance(), "yyMMddHHmmss");
            MsgVer = "S0A"; //Sign이 있으면 S01
            ResCode = "R";
            HdReserved = "";
            // Wcc is "S" when isMSR is true and "K" otherwise. Every card and cash receipt request
            // uses the same rule.
            if (isMSR) Wcc = "S";
            else Wcc = "K";
            Track2Data = track2;
            Installment = String.valueOf(installment);
            DecimalFormat df = new DecimalFormat("#");
            Amount = String.valueOf(df.format((totalAmt-taxAmt-tipAmt)));
            Tax = String.valueOf(df.format((taxAmt)));
            Service = String.valueOf(df.format((tipAmt)));
            Authority = "";
            AuthorityDate = "";
            AuthBusinessNum = COMPANY_NO;
            PassWord = "";

            S0AReserved = "";


            //자리수 맞춘다.
            for(int j= DeviceInfo.length(); j<6; j++) {
                DeviceInfo += " ";
            }
            for(int j= SoftWareVer.length(); j<10; j++) {
                SoftWareVer += " ";
            }
            for(int j= UniqueID.length(); j<20; j++) {
                UniqueID += " ";
            }
            for(int j= UniqueNum.length(); j<10; j++) {
                UniqueNum += " ";
            }
            for(int j= HdReserved.length(); j<43; j++) {
                HdReserved += " ";
            }
            for(int j= Track2Data.length(); j<40; j++) {
                Track2Data += " ";
            }
            for(int j= Installment.length(); j<2; j++) {
                Installment = "0" + Installment;
            }
            for(int j= Amount.length(); j<9; j++) {
                Amount = "0" + Amount;
            }
            for(int j= Tax.length(); j<9; j++) {
                Tax = "0" + Tax;
            }
            for(int j= Service.length(); j<9; j++) {
                Service = "0" + Service;
            }
            for(int j= Authority.length(); j<12; j++) {
                Authority+=" ";
            }
            for(int j= AuthorityDate.length(); j<6; j++) {
                AuthorityDate+=" ";
            }
            for(int j= AuthBusinessNum.length(); j<10; j++) {
                AuthBusinessNum+=" ";
            }
            for(int j= PassWord.length(); j<18; j++) {
                PassWord+=" ";
            }
            for(int j= S0AReserved.length(); j<64; j++) {
                S0AReserved+=" ";
            }

            // The S0A body after the 122-character header is Wcc 1 + track 40 + installment 2 +
            // amounts 27 + Authority 12 + AuthorityDate 6 + AuthBusinessNum 10 + PassWord 18 +
            // S0AReserved 64, which is 302 characters.
            String strTemp = TransType+TransCode+DeviceInfo+SoftWareVer+
                    UniqueID+UniqueNum+MsgType+TID+TransDate+MsgVer+ResCode+
                    HdReserved+Wcc+Track2Data+Installment+
                    Amount+Tax+Service+Authority+
                    AuthorityDate+AuthBusinessNum+PassWord+
                    S0AReserved;

            Log.d("TAG", "================================================");
            Log.d("TAG", "TransType:" + TransType);
            Log.d("TAG", "TransCode:" + TransCode);
            Log.d("TAG", "DeviceInfo:" + DeviceInfo);
            Log.d("TAG", "SoftWareVer:" + SoftWareVer);
            Log.d("TAG", "UniqueID:" + UniqueID);
            Log.d("TAG", "UniqueNum:" + UniqueNum);
            Log.d("TAG", "MsgTyep:" + MsgType);
            Log.d("TAG", "TID:" + TID);
            Log.d("TAG", "TransDate:" + TransDate);
            Log.d("TAG", "MsgVer:" + MsgVer);
            Log.d("TAG", "ResCode:" + ResCode);
            Log.d("TAG", "HdReserved:" + HdReserved);
            Log.d("TAG", "Wcc:" + Wcc);
            Log.d("TAG", "Installment:" + Installment);
            Log.d("TAG", "Amount:" + Amount);
            Log.d("TAG", "Tax:" + Tax);
            Log.d("TAG", "Service:" + Service);
            Log.d("TAG", "Authority:" + Authority);
            Log.d("TAG", "AuthorityDate:" + AuthorityDate);
            Log.d("TAG", "AuthBusinessNum:" + AuthBusinessNum);
            Log.d("TAG", "PassWord:" + PassWord);
            Log.d("TAG", "S0AReserved:" + S0AReserved);
            Log.d("TAG", "================================================");

            //STX+TransSize+FS+Data+ETX
            int msgLen = strTemp.length()+7;

            String strlen = Integer.toString(msgLen);
            for(int j= strlen.length(); j<4; j++) {
                strlen = "0" + strlen;
            }
            // The 'F' is a placeholder. Copied from index 1, the four digits fill indices 1 to 4
            // and the 'F' lands at index 5, where FS is written next.
            strSendBuf = strlen+"F"+strTemp;

            byte[] temp = strSendBuf.getBytes();

            //STX
            SendData[0] = 0x02;
            System.arraycopy(temp,0,SendData,1,temp.length);
            // FS overwrites the 'F', so this write must come after the copy. The body then covers
            // indices 6 to 307, and ETX goes at msgLen-1, which is 308.
            SendData[5] = 0x1F;

            //ETX
            SendData[msgLen - 1] = 0x03;

            RecvData = new byte[2048];
            // The unsigned frame is sent through the same sendPacket call as the signed one.
            sendPacket(VAN_IP, VAN_PORT, SendData, RecvData);

            //byte배열에 대해 새로운 String 객체를 만들어서 취급한다
            String strRecv = null;
            try {
                strRecv = new String(RecvData, OperationBL.getEncoding());
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            // The reply is decoded and read at the same offsets as in the signed branch, and the
            // success path fills _resVan in the same way.
            String retCode = subString(strRecv, 128, 4).trim();
            Log.d("ReqJTNET", "응답코드=" + retCode);

            String retMessage = subString(strRecv, 132, 64).trim();
            Log.d("ReqJTNET", "응답메세지=" + retMessage);

            String appNo = subString(strRecv, 196, 12).trim();
            Log.d("ReqJTNET", "승인번호=" + appNo);

            String appDate = subString(strRecv, 208, 12).trim();
            Log.d("ReqJTNET", "승인일시=" + appDate);

            //결제 성공
            if (retCode.equals("0000")) {
                Log.d("ReqJTNET", "정상승인!");
                String message = "정상 승인!";
                message += String.format("응답코드:%s \n 응답메세지:%s \n", retCode, retMessage);

                deviceCtrl._resVan.reset();
                deviceCtrl._resVan.appType = ResVan.ResVanAppType.APPROVE.name();

                deviceCtrl._resVan.appNo = appNo.trim();

                try {
                    SimpleDateFormat sdf1 = new SimpleDateFormat("yyMMddkkmmss");
                    Date appDate2 = sdf1.parse(appDate);

                    SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

                    deviceCtrl._resVan.appDate = sdf2.format(appDate2);

                }catch(Exception e) {
                    deviceCtrl._resVan.appDate = appDate;
                }

                deviceCtrl._resVan.appAmt = NumberUtils.toDouble(subString(strRecv, 300, 9).trim());

                deviceCtrl._resVan.yyyymm = track2.substring(track2.indexOf("=")+1, track2.indexOf("=")+5);
                deviceCtrl._resVan.inmm = String.format("%02d", installment);
                deviceCtrl._resVan.cardName = subString(strRecv, 251, 20).trim();
                deviceCtrl._resVan.ctCode = subString(strRecv, 247, 4).trim();
                deviceCtrl._resVan.ctName = subString(strRecv, 251, 20).trim();
                deviceCtrl._resVan.aqCode = subString(strRecv, 271, 4).trim();
                deviceCtrl._resVan.aqName = subString(strRecv, 275, 20).trim();
                deviceCtrl._resVan.companyNo = subString(strRecv, 232, 15).trim();

                deviceCtrl._resVan.vanPrintMsg = subString(strRecv, 370, 112).trim();


                makeMessage(true, message);

            }
            //결제 실패
            else {
                Log.d("ReqJTNET", "오류발생!");
                String message = "오류발생!";
                message += String.format("응답코드:%s \n 응답메세지:%s \n", retCode, retMessage);

                makeMessage(false, message);

            }
        }

        hideProgressDialog();
    }


    /**
     * Cancels an earlier card approval identified by appNo and appDate. It follows approveCredit's
     * two branches with message type 1050: appNo goes into Authority and appDate is shortened to
     * yyMMdd for AuthorityDate. On "0000" the approval number and time taken from this reply are
     * what go into _resVan.
     */
    @Override
    public void cancleCredit(boolean isMSR, boolean isSignData, String appNo, String appDate, String appSeqNo, String track2, int installment, double totalAmt, double tipAmt, double taxAmt) {

        DeviceController deviceCtrl = DeviceController.getInstance();
        showProgressDialog("알림 (JTNET)", "승인취소요청중입니다. 잠시만 기다려주세요.");

        strCardNum = track2;
        // Same stored key as approveCredit, padded to 10 characters below.
        UniqueNum = OperationBL.getInstance().getDownloadKeyValue();
        strAmount = String.valueOf(totalAmt);

        byte[] Tempbuf;

        // Same signature encryption and early return as in approveCredit, including hiding the
        // dialog before returning.
        if(isSignData) {
            //사인을 했으면
            SignLen = module.GF_Encrypt(deviceCtrl._signImageEncByte,
                    deviceCtrl._signImageByte);

            if (SignLen <= 0) {
                Log.d("Sign Encrypt Error", "Return=" + Integer.toString(SignLen));
                makeMessage(false, "오류발생!");
                hideProgressDialog();
                return;
            }

            // Same 4096-byte frame as the signed approval, since the body layout and signature
            // block are identical.
            SendData = new byte[4096];

            Log.d("인증번호", UniqueNum);

            TransType = "C";
            TransCode = TRANSCODE;
            DeviceInfo = DEVICEINFO;
            SoftWareVer = "";
            UniqueID = UNIQUEID;

            MsgType = "1050";
            TID = TERMINAL_ID;
            TransDate = DateFormatUtils.format(Calendar.getInstance(), "yyMMddHHmmss");
            MsgVer = "S01"; //Sign이 있으면 S01
            ResCode = "R";
            HdReserved = "";
            if(isMSR) {
                Wcc = "S";
            } else {
                Wcc = "K";
            }
            Track2Data = track2;
            FullChipOption = " ";
            Installment=String.valueOf(installment);
            DecimalFormat df = new DecimalFormat("#");
            Amount = String.valueOf(df.format((totalAmt-taxAmt-tipAmt)));
            Tax = String.valueOf(df.format((taxAmt)));
            Service = String.valueOf(df.format((tipAmt)));
            // The original approval number goes into the 12-character Authority field, padded with
            // spaces.
            Authority = appNo;
            // appDate is parsed as yyyy-MM-dd kk:mm:ss and reformatted to its six-character yyMMdd
            // part. If parsing throws, the raw appDate is sent, and a longer string widens the
            // field, since the padding loop never shortens.
            try {
                SimpleDateFormat sdf1 = new SimpleDateFormat("yyMMdd");
                SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd kk:mm:ss");

                Date appDate2 = sdf2.parse(appDate);

                AuthorityDate = sdf1.format(appDate2);
            }catch(Exception e) {
                AuthorityDate = appDate;
            }

            AuthBusinessNum = COMPANY_NO;
            PassWord = "";
            PayCode = "";
            UserInfo = "";
            DongleInfo = "";
            etcInfo = "";
            etcInfoA = "";
            etcInfoB = "";
            S01Reserved = "";

            GS = "";
            EMVData = "";
            SignDataLen = "";


            //리소스 값은 무조건 SE-Pos로 보내야 한다.
            ProductCode = "SE-Pos";

            //자리수 맞춘다.
            for(int j= DeviceInfo.length(); j<6; j++) {
                DeviceInfo += " ";
            }
            for(int j= SoftWareVer.length(); j<10; j++) {
                SoftWareVer += " ";
            }
            for(int j= UniqueID.length(); j<20; j++) {
                UniqueID += " ";
            }
            for(int j= UniqueNum.length(); j<10; j++) {
                UniqueNum += " ";
            }
            for(int j= HdReserved.length(); j<43; j++) {
                HdReserved += " ";
            }
            for(int j= Track2Data.length(); j<40; j++) {
                Track2Data += " ";
            }
            for(int j= Installment.length(); j<2; j++) {
                Installment = "0" + Installment;
            }
            for(int j= Amount.length(); j<9; j++) {
                Amount = "0" + Amount;
            }
            for(int j= Tax.length(); j<9; j++) {
                Tax = "0" + Tax;
            }
            for(int j= Service.length(); j<9; j++) {
                Service = "0" + Service;
            }
            for(int j= Authority.length(); j<12; j++) {
                Authority+=" ";
            }
            for(int j= AuthorityDate.length(); j<6; j++) {
                AuthorityDate+=" ";
            }
            for(int j= AuthBusinessNum.length(); j<10; j++) {
                AuthBusinessNum+=" ";
            }
            for(int j= PassWord.length(); j<18; j++) {
                PassWord+=" ";
            }
            for(int j= PayCode.length(); j<2; j++) {
                PayCode+=" ";
            }
            for(int j= UserInfo.length(); j<72; j++) {
                UserInfo+=" ";
            }
            for(int j= DongleInfo.length(); j<12; j++) {
                DongleInfo+=" ";
            }
            for(int j= etcInfo.length(); j<8; j++) {
                etcInfo+=" ";
            }
            for(int j= etcInfoA.length(); j<64; j++) {
                etcInfoA+=" ";
            }
            for(int j= etcInfoB.length(); j<128; j++) {
                etcInfoB+=" ";
            }
            for(int j= S01Reserved.length(); j<64; j++) {
                S01Reserved+=" ";
            }
            for(int j= ProductCode.length(); j<16; j++) {
                ProductCode+=" ";
            }
            // Same 589-character S01 body as approveCredit. Only MsgType, Authority and
            // AuthorityDate carry different values.
            String strTemp = TransType+TransCode+DeviceInfo+SoftWareVer+
                    UniqueID+UniqueNum+MsgType+TID+TransDate+MsgVer+ResCode+
                    HdReserved+Wcc+Track2Data+FullChipOption+Installment+
                    Amount+Tax+Service+Authority+
                    AuthorityDate+AuthBusinessNum+PassWord+
                    PayCode+UserInfo+DongleInfo+
                    etcInfo+etcInfoA+etcInfoB+S01Reserved;


            Log.d("TAG", "사인데이터존재================================================");
            Log.d("TAG", "TransType:" + TransType);
            Log.d("TAG", "TransCode:" + TransCode);
            Log.d("TAG", "DeviceInfo:" + DeviceInfo);
            Log.d("TAG", "SoftWareVer:" + SoftWareVer);
            Log.d("TAG", "UniqueID:" + UniqueID);
            Log.d("TAG", "UniqueNum:" + UniqueNum);
            Log.d("TAG", "MsgTyep:" + MsgType);
            Log.d("TAG", "TID:" + TID);
            Log.d("TAG", "TransDate:" + TransDate);
            Log.d("TAG", "MsgVer:" + MsgVer);
            Log.d("TAG", "ResCode:" + ResCode);
            Log.d("TAG", "HdReserved:" + HdReserved);
            Log.d("TAG", "Wcc:" + Wcc);
            Log.d("TAG", "FullChipOption:" + FullChipOption);
            Log.d("TAG", "Installment:" + Installment);
            Log.d("TAG", "Amount:" + Amount);
            Log.d("TAG", "Tax:" + Tax);
            Log.d("TAG", "Service:" + Service);
            Log.d("TAG", "Authority:" + Authority);
            Log.d("TAG", "AuthorityDate:" + AuthorityDate);
            Log.d("TAG", "AuthBusinessNum:" + AuthBusinessNum);
            Log.d("TAG", "PassWord:" + PassWord);
            Log.d("TAG", "PayCode:" + PayCode);
            Log.d("TAG", "UserInfo:" + UserInfo);
            Log.d("TAG", "DongleInfo:" + DongleInfo);
            Log.d("TAG", "etcInfo:" + etcInfo);
            Log.d("TAG", "etcInfoA:" + etcInfoA);
            Log.d("TAG", "etcInfoB:" + etcInfoB);
            Log.d("TAG", "S01Reserved:" + S01Reserved);
            Log.d("TAG", "================================================");

            Tempbuf = strTemp.getBytes();

            //STX
            int msgLen = strTemp.length();
            // The frame is built exactly as in approveCredit: prefix, body, GS GS, 24-byte header,
            // signature, ETX, and the length written last.
            SendData[0] = 0x02;
            SendData[5] = 0x1F;		//FS
            System.arraycopy(Tempbuf,0,SendData,6,msgLen);
            msgLen+=6;
            SendData[msgLen] = 0x1D;		//GS
            msgLen++;
            SendData[msgLen] = 0x1D;		//GS
            msgLen++;

            //EMV Header
            String strSignLen = Integer.toString(SignLen+20);
            for(int j= strSignLen.length(); j<4; j++) {
                strSignLen = "0" + strSignLen;
            }
            SignDataLen = strSignLen + ProductCode;
            strSignLen = Integer.toString(SignLen);
            for(int j= strSignLen.length(); j<4; j++) {
                strSignLen = "0" + strSignLen;
            }
            SignDataLen += strSignLen;

            byte[] SignBuf = SignDataLen.getBytes();
            //EMV Header 입력
            System.arraycopy(SignBuf,0,SendData,msgLen,24);
            msgLen += 24;

            //Sign v_SignEnData 입력
            System.arraycopy(deviceCtrl._signImageEncByte,0,SendData,msgLen,SignLen);
            msgLen += SignLen;

            SendData[msgLen] = 0x03;
            //전문 전체길이
            msgLen++;
            String strlen = Integer.toString(msgLen);
            for(int j= strlen.length(); j<4; j++) {
                strlen = "0" + strlen;
            }
            //전문길이 입력
            byte[] temp = strlen.getBytes();
            System.arraycopy(temp, 0, SendData, 1, 4);

            RecvData = new byte[2048];
            sendPacket(VAN_IP, VAN_PORT, SendData, RecvData);

            //byte배열에 대해 새로운 String 객체를 만들어서 취급한다
            String strRecv = null;
            try {
                strRecv = new String(RecvData, OperationBL.getEncoding());
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            String retCode = subString(strRecv, 128, 4).trim();
            Log.d("ReqJTNET", "응답코드=" + retCode);

            String retMessage = subString(strRecv, 132, 64).trim();
            Log.d("ReqJTNET", "응답메세지=" + retMessage);

            // The approval number and time in this reply belong to the cancellation. They, not the
            // appNo and appDate arguments, are stored in _resVan.
            String newappNo = subString(strRecv, 196, 12).trim();
            Log.d("ReqJTNET", "승인번호=" + newappNo);

            String newappDate = subString(strRecv, 208, 12).trim();
            Log.d("ReqJTNET", "승인일시=" + newappDate);

            //결제 성공
            if (retCode.equals("0000")) {
                Log.d("ReqJTNET", "정상취소!");
                String message = "정상취소!";
                message += String.format("응답코드:%s \n 응답메세지:%s \n", retCode, retMessage);


                deviceCtrl._resVan.reset();
                deviceCtrl._resVan.appType = ResVan.ResVanAppType.APPROVE.name();
                deviceCtrl._resVan.appNo = newappNo.trim();
                deviceCtrl._resVan.appDate = newappDate.trim();

                try {
                    SimpleDateFormat sdf1 = new SimpleDateFormat("yyMMddkkmmss");
                    // If the reply time does not parse, the catch stores the raw reply text.
                    Date appDate2 = sdf1.parse(newappDate);

                    SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

                    deviceCtrl._resVan.appDate = sdf2.format(appDate2);

                }catch(Exception e) {
                    deviceCtrl._resVan.appDate = newappDate;
                }

                deviceCtrl._resVan.appAmt = NumberUtils.toDouble(subString(strRecv, 300, 9).trim());

                deviceCtrl._resVan.yyyymm = track2.substring(track2.indexOf("=")+1, track2.indexOf("=")+5);
                deviceCtrl._resVan.inmm = String.format("%02d", installment);
                deviceCtrl._resVan.cardName = subString(strRecv, 251, 20).trim();
                deviceCtrl._resVan.ctCode = subString(strRecv, 247, 4).trim();
                deviceCtrl._resVan.ctName = subString(strRecv, 251, 20).trim();
                deviceCtrl._resVan.aqCode = subString(strRecv, 271, 4).trim();
                deviceCtrl._resVan.aqName = subString(strRecv, 275, 20).trim();
                deviceCtrl._resVan.companyNo = subString(strRecv, 232, 15).trim();

                deviceCtrl._resVan.vanPrintMsg = subString(strRecv, 370, 112).trim();

                makeMessage(true, message);

            }
            //결제 실패
            else {
                Log.d("ReqJTNET", "오류발생!");
                String message = "오류발생!";
                message += String.format("응답코드:%s \n 응답메세지:%s \n", retCode, retMessage);

                makeMessage(false, message);

            }
        } else {
            // Unsigned cancellation. TransType here is a space rather than "C", and the track
            // field comes from strCardNum, set from track2 at the top of the method.
            SendData = new byte[1024];

            TransType = " ";
            TransCode = TRANSCODE;
            DeviceInfo = DEVICEINFO;
            SoftWareVer = "";
            UniqueID = UNIQUEID;
            MsgType = "1050";
            TID = TERMINAL_ID;
            TransDate = DateFormatUtils.format(Calendar.getInstance(), "yyMMddHHmmss");
            MsgVer = "S0A";
            ResCode = "R";
            HdReserved = "";

            if(isMSR) {
                Wcc = "S";
            } else {
                Wcc = "K";
            }

            Track2Data = strCardNum;

            Installment=String.valueOf(installment);
            DecimalFormat df = new DecimalFormat("#");
            Amount = String.valueOf(df.format((totalAmt-taxAmt-tipAmt)));
            Tax = String.valueOf(df.format((taxAmt)));
            Service = String.valueOf(df.format((tipAmt)));

            // Authority and AuthorityDate are filled the same way as in the signed branch.
            Authority = appNo;

            try {
                SimpleDateFormat sdf1 = new SimpleDateFormat("yyMMdd");
                SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd kk:mm:ss");

                Date appDate2 = sdf2.parse(appDate);

                AuthorityDate = sdf1.format(appDate2);
            }catch(Exception e) {
                AuthorityDate = appDate;
            }

            AuthBusinessNum = COMPANY_NO;
            PassWord = "";
            S0AReserved = "";

            //자리수 맞춘다.
            for(int j= DeviceInfo.length(); j<6; j++) {
                DeviceInfo += " ";
            }
            for(int j= SoftWareVer.length(); j<10; j++) {
                SoftWareVer += " ";
            }
            for(int j= UniqueID.length(); j<20; j++) {
                UniqueID += " ";
            }
            for(int j= UniqueNum.length(); j<10; j++) {
                UniqueNum += " ";
            }
            for(int j= HdReserved.length(); j<43; j++) {
                HdReserved += " ";
            }
            for(int j= Track2Data.length(); j<40; j++) {
                Track2Data += " ";
            }
            for(int j= Installment.length(); j<2; j++) {
                Installment = "0" + Installment;
            }
            for(int j= Amount.length(); j<9; j++) {
                Amount = "0" + Amount;
            }
            for(int j= Tax.length(); j<9; j++) {
                Tax = "0" + Tax;
            }
            for(int j= Service.length(); j<9; j++) {
                Service = "0" + Service;
            }
            for(int j= Authority.length(); j<12; j++) {
                Authority+=" ";
            }
            for(int j= AuthorityDate.length(); j<6; j++) {
                AuthorityDate+=" ";
            }
            for(int j= AuthBusinessNum.length(); j<10; j++) {
                AuthBusinessNum+=" ";
            }
            for(int j= PassWord.length(); j<18; j++) {
                PassWord+=" ";
            }

            for(int j= S0AReserved.length(); j<64; j++) {
                S0AReserved+=" ";
            }

            // Same 302-character S0A body as the unsigned approval, so msgLen is again 309.
            String strTemp = TransType+TransCode+DeviceInfo+SoftWareVer+
                    UniqueID+UniqueNum+MsgType+TID+TransDate+MsgVer+ResCode+
                    HdReserved+Wcc+Track2Data+Installment+
                    Amount+Tax+Service+Authority+
                    AuthorityDate+AuthBusinessNum+PassWord+
                    S0AReserved;

            Log.d("TAG", "================================================");
            Log.d("TAG", "TransType:" + TransType);
            Log.d("TAG", "TransCode:" + TransCode);
            Log.d("TAG", "DeviceInfo:" + DeviceInfo);
            Log.d("TAG", "SoftWareVer:" + SoftWareVer);
            Log.d("TAG", "UniqueID:" + UniqueID);
            Log.d("TAG", "UniqueNum:" + UniqueNum);
            Log.d("TAG", "MsgTyep:" + MsgType);
            Log.d("TAG", "TID:" + TID);
            Log.d("TAG", "TransDate:" + TransDate);
            Log.d("TAG", "MsgVer:" + MsgVer);
            Log.d("TAG", "ResCode:" + ResCode);
            Log.d("TAG", "HdReserved:" + HdReserved);
            Log.d("TAG", "Wcc:" + Wcc);
            Log.d("TAG", "Installment:" + Installment);
            Log.d("TAG", "Amount:" + Amount);
            Log.d("TAG", "Tax:" + Tax);
            Log.d("TAG", "Service:" + Service);
            Log.d("TAG", "Authority:" + Authority);
            Log.d("TAG", "AuthorityDate:" + AuthorityDate);
            Log.d("TAG", "AuthBusinessNum:" + AuthBusinessNum);
            Log.d("TAG", "PassWord:" + PassWord);
            Log.d("TAG", "S0AReserved:" + S0AReserved);
            Log.d("TAG", "================================================");

            //STX+TransSize+FS+Data+ETX
            int msgLen = strTemp.length()+7;

            String strlen = Integer.toString(msgLen);
            for(int j= strlen.length(); j<4; j++) {
                strlen = "0" + strlen;
            }
            strSendBuf = strlen+"F"+strTemp;

            byte[] temp = strSendBuf.getBytes();

            //STX
            SendData[0] = 0x02;
            System.arraycopy(temp,0,SendData,1,temp.length);
            SendData[5] = 0x1F;

            //ETX
            SendData[msgLen - 1] = 0x03;

            RecvData = new byte[2048];
            sendPacket(VAN_IP, VAN_PORT, SendData, RecvData);

            String strRecv = null;
            try {
                strRecv = new String(RecvData, OperationBL.getEncoding());
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            String retCode = subString(strRecv, 128, 4).trim();
            Log.d("ReqJTNET", "응답코드=" + retCode);

            String retMessage = subString(strRecv, 132, 64).trim();
            Log.d("ReqJTNET", "응답메세지=" + retMessage);

            String newappNo = subString(strRecv, 196, 12).trim();
            Log.d("ReqJTNET", "승인번호=" + newappNo);

            String newappDate = subString(strRecv, 208, 12).trim();
            Log.d("ReqJTNET", "승인일시=" + newappDate);

            //결제 성공
            if (retCode.equals("0000")) {
                Log.d("ReqJTNET", "정상취소!");
                String message = "정상취소!";
                message += String.format("응답코드:%s \n 응답메세지:%s \n", retCode, retMessage);

                deviceCtrl._resVan.reset();
                deviceCtrl._resVan.appType = ResVan.ResVanAppType.APPROVE.name();

                deviceCtrl._resVan.appNo = newappNo.trim();

                // The original appDate is parsed first. If that throws, the reply date is never
                // parsed and its raw text is stored. When both parse, the reply date's value is
                // the one kept.
                try {
                    SimpleDateFormat sdf1 = new SimpleDateFormat("yyMMddkkmmss");
                    Date appDate2 = sdf1.parse(appDate);

                    SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

                    deviceCtrl._resVan.appDate = sdf2.format(appDate2);

                    Date appDate3 = sdf1.parse(newappDate);
                    deviceCtrl._resVan.appDate = sdf2.format(appDate3);

                }catch(Exception e) {
                    deviceCtrl._resVan.appDate = newappDate;
                }

                deviceCtrl._resVan.appAmt = NumberUtils.toDouble(subString(strRecv, 300, 9).trim());

                deviceCtrl._resVan.yyyymm = track2.substring(track2.indexOf("=")+1, track2.indexOf("=")+5);
                deviceCtrl._resVan.inmm = String.format("%02d", installment);
                deviceCtrl._resVan.cardName = subString(strRecv, 251, 20).trim();
                deviceCtrl._resVan.ctCode = subString(strRecv, 247, 4).trim();
                deviceCtrl._resVan.ctName = subString(strRecv, 251, 20).trim();
                deviceCtrl._resVan.aqCode = subString(strRecv, 271, 4).trim();
                deviceCtrl._resVan.aqName = subString(strRecv, 275, 20).trim();
                deviceCtrl._resVan.companyNo = subString(strRecv, 232, 15).trim();

                deviceCtrl._resVan.vanPrintMsg = subString(strRecv, 370, 112).trim();


                makeMessage(true, message);

            }
            //결제 실패
            else {
                Log.d("ReqJTNET", "오류발생!");
                String message = "오류발생!";
                message += String.format("응답코드:%s \n 응답메세지:%s \n", retCode, retMessage);

                makeMessage(false, message);
            }
        }

        hideProgressDialog();
    }

    /**
     * Sends a cash receipt approval as one S01 text frame with message type 5010. The track field
     * carries track1 when isMSR is true. Otherwise it carries the first non-empty value among
     * telNo, juminNo, cardNo and businessLicense, tested in that order, followed by '='. On "0000"
     * it fills _resVan with the approval number, time, sequence number and amount, and blanks the
     * card-only fields.
     */
    @Override
    public void approveCashReceipt(boolean isMSR, boolean isSignData, boolean isConsumer, String track1, String telNo, String juminNo, String businessLicense, String cardNo, double totalAmt, double tipAmt, double taxAmt) {

        DeviceController deviceCtrl = DeviceController.getInstance();

        showProgressDialog("알림 (JTNET)", "현금영수증 승인중입니다. 잠시만 기다려주세요.");


        strAmount = String.valueOf(totalAmt);

        // Cash receipt requests send this fixed value in the key field instead of the stored
        // download key. The loop below pads it to 10 characters.
        UniqueNum = "123456";

            SendData = new byte[1024];

            TransType = "C";
            TransCode = TRANSCODE;
            DeviceInfo = DEVICEINFO;
            SoftWareVer = "";
            UniqueID = UNIQUEID;
            MsgType = "5010";
            TID = TERMINAL_ID;
            TransDate = DateFormatUtils.format(Calendar.getInstance(), "yyMMddHHmmss");
            MsgVer = "S01";
            ResCode = "R";
            HdReserved = "";

            if(isMSR) {
                Wcc = "S";
            } else {
                Wcc = "K";
            }

            //소득구분(0 : 소득공제, 1: 지출증빙)
            if(isConsumer){
                consumer = "0";
            } else {
                consumer = "1";
            }

            if(isMSR){
                Track2Data = track1;
            } else {
                // A non-empty telNo wins, even when other identifiers are also given. An empty one
                // falls through to the next test.
                if( !"".equals(telNo) || telNo.length() > 0) {
                    Track2Data = telNo;
                } else if( !"".equals(juminNo) || juminNo.length() > 0 ) {
                    Track2Data = juminNo;
                } else if(!"".equals(cardNo) || cardNo.length() > 0) {
                    Track2Data = cardNo;
                } else if(!"".equals(businessLicense) || businessLicense.length() > 0 ) {
                    Track2Data = businessLicense;
                }
                // The '=' counts toward the 40-character track field. An 11-digit phone number
                // becomes 12 characters followed by 28 spaces.
                Track2Data = Track2Data + "=";
            }

            // Same half-even rounding and net/tax/tip split as the card requests, and again each
            // amount is zero-padded to nine digits.
            DecimalFormat df = new DecimalFormat("#");
            Amount = String.valueOf(df.format((totalAmt-taxAmt-tipAmt)));
            Tax = String.valueOf(df.format((taxAmt)));
            Service = String.valueOf(df.format((tipAmt)));

            Authority = "";
            AuthorityDate = "";
            AuthBusinessNum = COMPANY_NO;
            DongleInfo = "";
            etcInfo = "";
            etcInfoA = "";
            etcInfoB = "";
            S01Reserved = "";

            //자리수 맞춘다.
            for(int j= DeviceInfo.length(); j<6; j++) {
                DeviceInfo += " ";
            }
            for(int j= SoftWareVer.length(); j<10; j++) {
                SoftWareVer += " ";
            }
            for(int j= UniqueID.length(); j<20; j++) {
                UniqueID += " ";
            }
            for(int j= UniqueNum.length(); j<10; j++) {
                UniqueNum += " ";
            }
            for(int j= HdReserved.length(); j<43; j++) {
                HdReserved += " ";
            }
            for(int j= Track2Data.length(); j<40; j++) {
                Track2Data += " ";
            }
            // There is no installment here. The cash receipt body goes from the track field
            // straight to the amounts and adds the one-character consumer flag after the tip.
            for(int j= Amount.length(); j<9; j++) {
                Amount = "0" + Amount;
            }
            for(int j= Tax.length(); j<9; j++) {
                Tax = "0" + Tax;
            }
            for(int j= Service.length(); j<9; j++) {
                Service = "0" + Service;
            }
            for(int j= Authority.length(); j<12; j++) {
                Authority+=" ";
            }
            for(int j= AuthorityDate.length(); j<6; j++) {
                AuthorityDate+=" ";
            }
            for(int j= AuthBusinessNum.length(); j<10; j++) {
                AuthBusinessNum+=" ";
            }
            for(int j= DongleInfo.length(); j<12; j++) {
                DongleInfo+=" ";
            }
            for(int j= etcInfo.length(); j<8; j++) {
                etcInfo+=" ";
            }
            for(int j= etcInfoA.length(); j<64; j++) {
                etcInfoA+=" ";
            }
            for(int j= etcInfoB.length(); j<128; j++) {
                etcInfoB+=" ";
            }
            for(int j= S01Reserved.length(); j<64; j++) {
                S01Reserved+=" ";
            }

            // After the 122-character header the body is Wcc 1, track 40, amounts 27, consumer 1,
            // Authority 12, AuthorityDate 6, AuthBusinessNum 10, DongleInfo 12, etcInfo 8,
            // etcInfoA 64, etcInfoB 128 and S01Reserved 64. That is 373, or 495 in all, so msgLen
            // becomes 502.
            String strTemp = TransType+TransCode+DeviceInfo+SoftWareVer+
                    UniqueID+UniqueNum+MsgType+TID+TransDate+MsgVer+ResCode+
                    HdReserved;

            strTemp += Wcc+Track2Data+Amount+Tax+Service+consumer+
                    Authority+AuthorityDate+AuthBusinessNum+DongleInfo+
                    etcInfo+etcInfoA+etcInfoB+S01Reserved;

            Log.d("TAG", "================================================");
            Log.d("TAG", "TransType:" + TransType);
            Log.d("TAG", "TransCode:" + TransCode);
            Log.d("TAG", "DeviceInfo:" + DeviceInfo);
            Log.d("TAG", "SoftWareVer:" + SoftWareVer);
            Log.d("TAG", "UniqueID:" + UniqueID);
            Log.d("TAG", "UniqueNum:" + UniqueNum);
            Log.d("TAG", "MsgTyep:" + MsgType);
            Log.d("TAG", "TID:" + TID);
            Log.d("TAG", "TransDate:" + TransDate);
            Log.d("TAG", "MsgVer:" + MsgVer);
            Log.d("TAG", "ResCode:" + ResCode);
            Log.d("TAG", "HdReserved:" + HdReserved);
            Log.d("TAG", "Wcc:" + Wcc);

            Log.d("TAG", "Amount:" + Amount);
            Log.d("TAG", "Tax:" + Tax);
            Log.d("TAG", "Service:" + Service);
            Log.d("TAG", "consumer:" + consumer);
            Log.d("TAG", "Authority:" + Authority);
            Log.d("TAG", "AuthorityDate:" + AuthorityDate);
            Log.d("TAG", "AuthBusinessNum:" + AuthBusinessNum);
            Log.d("TAG", "DongleInfo:" + DongleInfo);
            Log.d("TAG", "etcInfo:" + etcInfo);
            Log.d("TAG", "etcInfoA:" + etcInfoA);
            Log.d("TAG", "etcInfoB:" + etcInfoB);
            Log.d("TAG", "S01Reserved:" + S01Reserved);

            Log.d("TAG", "================================================");

            //STX+TransSize+FS+Data+ETX
            int msgLen = strTemp.length();
            msgLen += 7;
            String strlen = Integer.toString(msgLen);
            for(int j= strlen.length(); j<4; j++) {
                strlen = "0" + strlen;
            }
            // The placeholder scheme is the same as for the unsigned card frames: four digits,
            // then 'F' at index 5, replaced by FS once copied.
            strSendBuf = strlen+"F"+strTemp;

            byte[] temp = strSendBuf.getBytes();

            //STX
            SendData[0] = 0x02;
            System.arraycopy(temp,0,SendData,1,temp.length);
            SendData[5] = 0x1F;

            //ETX
            SendData[msgLen - 1] = 0x03;

            RecvData = new byte[2048];
            sendPacket(VAN_IP, VAN_PORT, SendData, RecvData);

            String strRecv = null;
            try {
                strRecv = new String(RecvData, OperationBL.getEncoding());
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            String retCode = subString(strRecv, 128, 4).trim();
            Log.d("ReqJTNET", "응답코드=" + retCode);

            String retMessage = subString(strRecv, 132, 64).trim();
            Log.d("ReqJTNET", "응답메세지=" + retMessage);

            String appNo = subString(strRecv, 196, 12).trim();
            Log.d("ReqJTNET", "승인번호=" + appNo);

            String appDate = subString(strRecv, 208, 12).trim();
            Log.d("ReqJTNET", "승인일시=" + appDate);

            //결제 성공
            if (retCode.equals("0000")) {
                Log.d("ReqJTNET", "정상승인!");

                String message = "정상 승인!";
                message += String.format("응답코드:%s \n 응답메세지:%s \n", retCode, retMessage);

                deviceCtrl._resVan.reset();

                deviceCtrl._resVan.appType = ResVan.ResVanAppType.APPROVE.name();

                deviceCtrl._resVan.appNo = appNo;

                try {
                    SimpleDateFormat sdf1 = new SimpleDateFormat("yyMMddkkmmss");
                    Date appDate2 = sdf1.parse(appDate);

                    SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

                    deviceCtrl._resVan.appDate = sdf2.format(appDate2);

                }catch(Exception e) {
                    deviceCtrl._resVan.appDate = appDate;
                }

                // Cash receipt replies use different offsets from card replies: the sequence
                // number is 12 bytes at 220 and the amount is 9 bytes at 232, the place where card
                // replies hold companyNo.
                deviceCtrl._resVan.appSeqNo = subString(strRecv, 220, 12).trim();
                deviceCtrl._resVan.appAmt = NumberUtils.toDouble(subString(strRecv, 232, 9).trim());

                // The card-only fields are set to empty strings so that nothing left by a card
                // transaction shows with this receipt.
                deviceCtrl._resVan.yyyymm = "";
                deviceCtrl._resVan.inmm = "";
                deviceCtrl._resVan.cardName = "";
                deviceCtrl._resVan.companyNo = "";
                // idStr receives the padded track field exactly as sent, including the '=' and the
                // trailing spaces.
                deviceCtrl._resVan.idStr = Track2Data;

                // The name is read from 20 bytes at 307, an offset used only by the cash receipt
                // replies.
                deviceCtrl._resVan.ctName = subString(strRecv, 307, 20).trim();


                makeMessage(true, message);

            }
            //결제 실패
            else {
                Log.d("ReqJTNET", "오류발생!");
                String message = "오류발생!";
                message += String.format("응답코드:%s \n 응답메세지:%s \n", retCode, retMessage);

                makeMessage(false, message);

            }

        hideProgressDialog();

    }

    /**
     * Cancels a cash receipt using approveCashReceipt's body layout with message type 5050. appNo
     * goes into Authority with a trailing marker character, and appDate is shortened to yyMMdd. On
     * "0000" the reply's approval number, time, sequence number and amount replace the shared
     * result.
     */
    @Override
    public void cancleCashReceipt(boolean isMSR, boolean isSignData, String appNo, String appDate, String appSeqNo, boolean isConsumer, String track1, String telNo, String juminNo, String businessLicense, String cardNo, double totalAmt, double tipAmt, double taxAmt, CashReceiptCancleResone cancelReason) {

        DeviceController deviceCtrl = DeviceController.getInstance();
        showProgressDialog("알림 (JTNET)", "현금영수증 취소중입니다. 잠시만 기다려주세요.");
        // The same fixed key value as in approveCashReceipt.
        UniqueNum = "123456";

        strAmount = String.valueOf(totalAmt);

        SendData = new byte[1024];

            TransType = "C";
            TransCode = TRANSCODE;
            DeviceInfo = DEVICEINFO;
            SoftWareVer = "";
            UniqueID = UNIQUEID;

            MsgType = "5050";
            TID = TERMINAL_ID;
            TransDate = DateFormatUtils.format(Calendar.getInstance(), "yyMMddHHmmss");
            MsgVer = "S01";
            ResCode = "R";
            HdReserved = "";

            if(isMSR) {
                Wcc = "S";
            } else {
                Wcc = "K";
            }

            //소득구분(0 : 소득공제, 1: 지출증빙)
            if(isConsumer){
                consumer = "0";
            } else {
                consumer = "1";
            }

            if(isMSR){
                Track2Data = track1;
            } else {
                // The identifier is chosen in the same order as in approveCashReceipt, so a
                // cancellation sends whatever identifier the caller passes in first place.
                if( !"".equals(telNo) || telNo.length() > 0) {
                    Track2Data = telNo;
                } else if( !"".equals(juminNo) || juminNo.length() > 0 ) {
                    Track2Data = juminNo;
                } else if(!"".equals(cardNo) || cardNo.length() > 0) {
                    Track2Data = cardNo;
                } else if(!"".equals(businessLicense) || businessLicense.length() > 0 ) {
                    Track2Data = businessLicense;
                }
                Track2Data = Track2Data + "=";
            }

            DecimalFormat df = new DecimalFormat("#");
            Amount = String.valueOf(df.format((totalAmt-taxAmt-tipAmt)));
            Tax = String.valueOf(df.format((taxAmt)));
            Service = String.valueOf(df.format((tipAmt)));

            // appDate goes through the same yyyy-MM-dd kk:mm:ss to yyMMdd conversion as in
            // cancleCredit, with the raw text as the fallback.
            Authority = appNo;
            try {
                SimpleDateFormat sdf1 = new SimpleDateFormat("yyMMdd");
                SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd kk:mm:ss");

                Date appDate2 = sdf2.parse(appDate);

                AuthorityDate = sdf1.format(appDate2);

            }catch(Exception e) {
                AuthorityDate = appDate;
            }

            AuthBusinessNum = COMPANY_NO;
            DongleInfo = "";
            etcInfo = "";
            etcInfoA = "";
            etcInfoB = "";
            S01Reserved = "";

            //자리수 맞춘다.
            for(int j= DeviceInfo.length(); j<6; j++) {
                DeviceInfo += " ";
            }
            for(int j= SoftWareVer.length(); j<10; j++) {
                SoftWareVer += " ";
            }
            for(int j= UniqueID.length(); j<20; j++) {
                UniqueID += " ";
            }
            for(int j= UniqueNum.length(); j<10; j++) {
                UniqueNum += " ";
            }
            for(int j= HdReserved.length(); j<43; j++) {
                HdReserved += " ";
            }
            for(int j= Track2Data.length(); j<40; j++) {
                Track2Data += " ";
            }
            for(int j= Amount.length(); j<9; j++) {
                Amount = "0" + Amount;
            }
            for(int j= Tax.length(); j<9; j++) {
                Tax = "0" + Tax;
            }
            for(int j= Service.length(); j<9; j++) {
                Service = "0" + Service;
            }

            // Authority is padded to 11 characters, and "1" is appended only when it is then
            // exactly 11 long. "12345678" becomes "12345678", three spaces, then "1", which keeps
            // the field at 12. An appNo of 12 or more characters gets no "1".
            for(int j= Authority.length(); j<11; j++) {
                Authority+=" ";
            }
            if ( Authority.length() == 11 ) {
                Authority += "1";
            }

            for(int j= AuthorityDate.length(); j<6; j++) {
                AuthorityDate+=" ";
            }
            for(int j= AuthBusinessNum.length(); j<10; j++) {
                AuthBusinessNum+=" ";
            }
            for(int j= DongleInfo.length(); j<12; j++) {
                DongleInfo+=" ";
            }
            for(int j= etcInfo.length(); j<8; j++) {
                etcInfo+=" ";
            }
            for(int j= etcInfoA.length(); j<64; j++) {
                etcInfoA+=" ";
            }
            for(int j= etcInfoB.length(); j<128; j++) {
                etcInfoB+=" ";
            }
            for(int j= S01Reserved.length(); j<64; j++) {
                S01Reserved+=" ";
            }

            // The body width matches approveCashReceipt: 373 characters after the header, so
            // msgLen is 502 again.
            String strTemp = TransType+TransCode+DeviceInfo+SoftWareVer+
                    UniqueID+UniqueNum+MsgType+TID+TransDate+MsgVer+ResCode+
                    HdReserved;

            strTemp += Wcc+Track2Data+Amount+Tax+Service+consumer+
                    Authority+AuthorityDate+AuthBusinessNum+DongleInfo+
                    etcInfo+etcInfoA+etcInfoB+S01Reserved;

            Log.d("TAG", "================================================");
            Log.d("TAG", "TransType:" + TransType);
            Log.d("TAG", "TransCode:" + TransCode);
            Log.d("TAG", "DeviceInfo:" + DeviceInfo);
            Log.d("TAG", "SoftWareVer:" + SoftWareVer);
            Log.d("TAG", "UniqueID:" + UniqueID);
            Log.d("TAG", "UniqueNum:" + UniqueNum);
            Log.d("TAG", "MsgTyep:" + MsgType);
            Log.d("TAG", "TID:" + TID);
            Log.d("TAG", "TransDate:" + TransDate);
            Log.d("TAG", "MsgVer:" + MsgVer);
            Log.d("TAG", "ResCode:" + ResCode);
            Log.d("TAG", "HdReserved:" + HdReserved);
            Log.d("TAG", "Wcc:" + Wcc);

            Log.d("TAG", "Amount:" + Amount);
            Log.d("TAG", "Tax:" + Tax);
            Log.d("TAG", "Service:" + Service);
            Log.d("TAG", "consumer:" + consumer);
            Log.d("TAG", "Authority:" + Authority);
            Log.d("TAG", "AuthorityDate:" + AuthorityDate);
            Log.d("TAG", "AuthBusinessNum:" + AuthBusinessNum);
            Log.d("TAG", "DongleInfo:" + DongleInfo);
            Log.d("TAG", "etcInfo:" + etcInfo);
            Log.d("TAG", "etcInfoA:" + etcInfoA);
            Log.d("TAG", "etcInfoB:" + etcInfoB);
            Log.d("TAG", "S01Reserved:" + S01Reserved);

            Log.d("TAG", "================================================");

            int msgLen = strTemp.length();
            msgLen += 7;
            //전문전체길이
            String strlen = Integer.toString(msgLen);
            for(int j= strlen.length(); j<4; j++) {
                strlen = "0" + strlen;
            }
            strSendBuf = strlen+"F"+strTemp;

            byte[] temp = strSendBuf.getBytes();

            //STX
            SendData[0] = 0x02;
            // The copy starts at index 1, so the 'F' placeholder lands at index 5 and is replaced
            // there by FS.
            System.arraycopy(temp,0,SendData,1,temp.length);
            SendData[5] = 0x1F;

            //ETX
            SendData[msgLen - 1] = 0x03;

            RecvData = new byte[2048];
            sendPacket(VAN_IP, VAN_PORT, SendData, RecvData);

            String strRecv = null;
            try {
                strRecv = new String(RecvData, OperationBL.getEncoding());
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            String retCode = subString(strRecv, 128, 4).trim();
            Log.d("ReqJTNET", "응답코드=" + retCode);

            String retMessage = subString(strRecv, 132, 64).trim();
            Log.d("ReqJTNET", "응답메세지=" + retMessage);

            String newappNo = subString(strRecv, 196, 12).trim();
            Log.d("ReqJTNET", "승인번호=" + newappNo);

            String newappDate = subString(strRecv, 208, 12).trim();
            Log.d("ReqJTNET", "승인일시=" + newappDate);

            //결제 성공
            if (retCode.equals("0000")) {
                Log.d("ReqJTNET", "정상승인!");
                String message = "정상 승인!";
                message += String.format("응답코드:%s \n 응답메세지:%s \n", retCode, retMessage);


                deviceCtrl._resVan.reset();
                deviceCtrl._resVan.appType = ResVan.ResVanAppType.APPROVE.name();

                deviceCtrl._resVan.appNo = newappNo;

                // Only the reply date is used here, reformatted to yyyy-MM-dd HH:mm:ss. If parsing
                // throws, the raw text is stored.
                try {
                    SimpleDateFormat sdf1 = new SimpleDateFormat("yyMMddkkmmss");
                    SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

                    Date appDate3 = sdf1.parse(newappDate);
                    deviceCtrl._resVan.appDate = sdf2.format(appDate3);

                }catch(Exception e) {
                    deviceCtrl._resVan.appDate = newappDate;
                }

                // Sequence number and amount are read at the cash receipt offsets, 220 and 232.
                deviceCtrl._resVan.appSeqNo = subString(strRecv, 220, 12).trim();
                deviceCtrl._resVan.appAmt = NumberUtils.toDouble(subString(strRecv, 232, 9).trim());

                deviceCtrl._resVan.yyyymm = "";
                deviceCtrl._resVan.inmm = "";
                deviceCtrl._resVan.cardName = "";
                deviceCtrl._resVan.companyNo = "";
                deviceCtrl._resVan.idStr = Track2Data;

                deviceCtrl._resVan.ctName = subString(strRecv, 307, 20).trim();

                makeMessage(true, message);

            }
            //결제 실패
            else {
                Log.d("ReqJTNET", "오류발생!");
                String message = "오류발생!";
                message += String.format("응답코드:%s \n 응답메세지:%s \n", retCode, retMessage);

                makeMessage(false, message);

            }

        hideProgressDialog();
    }

    /**
     * Sends a check inquiry with message type 6080 as an S01 text frame and reports only the reply
     * code and message; _resVan is not touched. checkNo must have at least 8 characters and
     * issueDate at least 2, or substring throws StringIndexOutOfBoundsException before anything is
     * sent.
     */
    @Override
    public void searchCheck(String bankNo, int checkAmt, String checkNo, String issueDate, String bankBranchNo, CheckType checkType, CheckAmtType checkAmtType, String juminNo) {

        showProgressDialog("알림 (JTNET)", "수표 조회중입니다. 잠시만 기다려주세요.");

            TransType = " ";
            TransCode = TRANSCODE;
            DeviceInfo = DEVICEINFO;
            SoftWareVer = "";
            UniqueID = UNIQUEID;
            MsgType = "6080";
            TID = TERMINAL_ID;
            TransDate = DateFormatUtils.format(Calendar.getInstance(), "yyMMddHHmmss");
            MsgVer = "S01";
            ResCode = "R";
            HdReserved = "";

            S01Reserved = "";

            SendData = new byte[1024];


            // %09d zero-pads the amount, so 150000 becomes "000150000". The padding loop further
            // down then adds nothing for amounts of up to nine digits.
            String strCheckAmt = String.format("%09d", checkAmt);

            String strAccountSNO = "";

            // Only the first 8 characters of checkNo are sent. issueDate loses its first two
            // characters, so an 8-character value leaves the 6 that fill its field.
            String checkNoPart = checkNo.substring(0, 8);
            String issueDatePart = issueDate.substring(2);


            //자리수 맞춘다.
            for(int j= DeviceInfo.length(); j<6; j++) {
                DeviceInfo += " ";
            }
            for(int j= SoftWareVer.length(); j<10; j++) {
                SoftWareVer += " ";
            }
            for(int j= UniqueID.length(); j<20; j++) {
                UniqueID += " ";
            }
            for(int j= UniqueNum.length(); j<10; j++) {
                UniqueNum += " ";
            }
            for(int j= HdReserved.length(); j<43; j++) {
                HdReserved += " ";
            }

            for(int j= checkNoPart.length(); j<8; j++) {
                checkNoPart += " ";
            }
            // bankNo and bankBranchNo are padded with spaces on the right to 2 and 4 characters.
            // Longer values are sent whole.
            for(int j= bankNo.length(); j<2; j++) {
                bankNo += " ";
            }
            for(int j= bankBranchNo.length(); j<4; j++) {
                bankBranchNo += " ";
            }
            for(int j= strCheckAmt.length(); j<9; j++) {
                strCheckAmt += " ";
            }
            for(int j= issueDatePart.length(); j<6; j++) {
                issueDatePart += " ";
            }
            // strAccountSNO is always empty here, so this field is sent as six spaces.
            for(int j= strAccountSNO.length(); j<6; j++) {
                strAccountSNO += " ";
            }
            for(int j= S01Reserved.length(); j<64; j++) {
                S01Reserved+=" ";
            }

            String strTemp = TransType+TransCode+DeviceInfo+SoftWareVer+
                    UniqueID+UniqueNum+MsgType+TID+TransDate+MsgVer+ResCode+
                    HdReserved;

            // Check body: check number (8), bankNo (2), bankBranchNo (4), checkAmtType.code,
            // amount (9), date (6), strAccountSNO (6), then S01Reserved (64).
            strTemp += checkNoPart+bankNo+bankBranchNo+
                    checkAmtType.code+strCheckAmt+issueDatePart+strAccountSNO+
                    S01Reserved;

            // With a one-character checkAmtType.code, the body after the header is 100 characters,
            // 222 in all, giving msgLen 229.
            int msgLen = strTemp.length();
            msgLen += 7;
            //전문전체길이
            String strlen = Integer.toString(msgLen);
            for(int j= strlen.length(); j<4; j++) {
                strlen = "0" + strlen;
            }

            strSendBuf = strlen+"F"+strTemp;

            byte[] temp = strSendBuf.getBytes();

            //STX
            SendData[0] = 0x02;
            System.arraycopy(temp,0,SendData,1,temp.length);
            SendData[5] = 0x1F;

            //ETX
            SendData[msgLen - 1] = 0x03;

            RecvData = new byte[2048];
            sendPacket(VAN_IP, VAN_PORT, SendData, RecvData);

            //byte배열에 대해 새로운 String 객체를 만들어서 취급한다
            String strRecv = null;
            try {
                strRecv = new String(RecvData, OperationBL.getEncoding());
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            String retCode = subString(strRecv, 128, 4).trim();
            Log.d("ReqJTNET", "응답코드=" + retCode);

            String retMessage = subString(strRecv, 132, 64).trim();
            Log.d("ReqJTNET", "응답메세지=" + retMessage);

            // In this reply the approval time is read at 196, where card replies keep the approval
            // number. It is only logged.
            String appDate = subString(strRecv, 196, 12).trim();
            Log.d("ReqJTNET", "승인일시=" + appDate);

            //결제 성공
            if (retCode.equals("0000")) {
                Log.d("ReqJTNET", "정상승인!");
                String message = "정상 승인!";

                message += String.format("응답코드:%s \n 응답메세지:%s \n", retCode, retMessage);

                makeMessage(true, message);

            }
            //결제 실패
            else {
                Log.d("ReqJTNET", "오류발생!");
                String message = "오류발생!";
                message += String.format("응답코드:%s \n 응답메세지:%s \n", retCode, retMessage);

                makeMessage(false, message);

            }

        hideProgressDialog();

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

    /**
     * Forwards both buffers to the native module. Callers read recvData right after this returns
     * and treat its contents as the reply.
     */
    public void sendPacket(String ip, int port, byte[] sendData, byte[] recvData) {
            module.AuthProc(ip, port, sendData, recvData);
        }
        
        /**
         * Builds the key download frame, message type 8071, for the given terminal ID and business
         * number and returns it; it sends nothing itself. Like the other builders it overwrites
         * the shared request fields and SendData. It reads TelephonyManager through mActivity, so
         * init must have set mActivity. Those TelephonyManager calls are permission-protected and
         * throw SecurityException when the app lacks the needed permission.
         */
        public byte[] DownloadProc(String strTid, String strBizNum) {

            TransType = " ";
            TransCode = TRANSCODE;
            DeviceInfo = DEVICEINFO;
            SoftWareVer = "";
            UniqueID = "";
            // Empty, so the key field goes out as 10 spaces. The reply to this request is where
            // init gets the value it stores for that field.
            UniqueNum = "";
            MsgType = "8071";
            TID = strTid;
            // yyyyMMddHHmm is 12 characters, the same width as the yyMMddHHmmss stamps, so the
            // header layout does not change.
            TransDate = dateFmt.format(new Date());
            MsgVer = "S01";
            ResCode = "R";
            HdReserved = "";

            BusinessNum = strBizNum;
            ReservedA = "";
            ReservedB = "";

            TelephonyManager telephonyManager = (TelephonyManager) mActivity.getSystemService(Context.TELEPHONY_SERVICE);
            String DeviceID = telephonyManager.getDeviceId();
            String SWVersion = telephonyManager.getDeviceSoftwareVersion();
            String SerialNum = telephonyManager.getSimSerialNumber();
            String PhoneNum = telephonyManager.getLine1Number();
            String model = Build.MODEL;
            String deviceInfoText = "ID="+DeviceID+"버전="+SWVersion+"시리얼넘버="+SerialNum+"폰넘버="+PhoneNum+"시리얼="+model;

            // The MAC address loaded in init replaces the empty UniqueID set above, before the
            // padding runs.
            UniqueID = UNIQUEID;

            for(int j= DeviceInfo.length(); j<6; j++) {
                DeviceInfo += " ";
            }
            for(int j= SoftWareVer.length(); j<10; j++) {
                SoftWareVer += " ";
            }
            for(int j= UniqueID.length(); j<20; j++) {
                UniqueID += " ";
            }
            for(int j= UniqueNum.length(); j<10; j++) {
                UniqueNum += " ";
            }
            for(int j= HdReserved.length(); j<43; j++) {
                HdReserved += " ";
            }
            for(int j= BusinessNum.length(); j<10; j++) {
                BusinessNum += " ";
            }
            for(int j= ReservedA.length(); j<64; j++) {
                ReservedA += " ";
            }
            for(int j= ReservedB.length(); j<64; j++) {
                ReservedB += " ";
            }

            // Body: the 122-character header plus BusinessNum 10, ReservedA 64 and ReservedB 64
            // comes to 260. msgLen is therefore 267 and the length text is "0267".
            String strTemp = TransType+TransCode+DeviceInfo+SoftWareVer+
                    UniqueID+UniqueNum+MsgType+TID+TransDate+MsgVer+ResCode+
                    HdReserved+BusinessNum+ReservedA+ReservedB;

            int msgLen = strTemp.length()+7;

            String strLen = Integer.toString(msgLen);
            for(int j= strLen.length(); j<4; j++) {
                strLen = "0" + strLen;
            }

            //STX+TransSize+FS(1F)+Data+ETX
            strTemp = strLen + "F" + strTemp;



            SendData = new byte[1024];

            byte[] Tempbuf = strTemp.getBytes();

            //STX
            SendData[0] = 0x02;

            // Copies strTemp.length() bytes, the character count, starting at index 1. The four
            // digits fill indices 1 to 4, the 'F' lands at 5 and is then replaced with FS, and ETX
            // goes at index 266, right after the last body byte at 265.
            System.arraycopy(Tempbuf,0,SendData,1,strTemp.length());

            SendData[5] = 0x1F;

            //ETX
            SendData[msgLen - 1] = 0x03;

            // Returns the SendData field's own array, not a copy: 1024 bytes with zeros after the
            // ETX.
            return SendData;

        }

        
	// Converts a byte offset/length in the encoded data into a character range of strData
	private String subString(String strData, int iStartPos, int iByteLength){
		// Re-encodes strData and walks its bytes. Any byte with the high bit set, which Java reads
		// as negative, counts as the first of a two-byte character, and the next byte is skipped,
		// so each counted step is one character. Example: for a text whose first character takes
		// two bytes followed by "AB", a start of 2 and a length of 2 yield characters 1 to 3,
		// which is "AB".
		byte[] bytTemp;
		int iIndex, iLength, iChar, iRealStart = 0, iRealEnd = 0;
		
		try {
			bytTemp = strData.getBytes(OperationBL.getEncoding());
			iLength = bytTemp.length;
			for(iIndex = 0; iIndex < iLength; iIndex++){
				// Stops once the byte index reaches iStartPos. If a two-byte character straddles
				// that position, the index jumps past it and the count includes that character.
				if(iStartPos <= iIndex)
					break;
				
				iChar = bytTemp[iIndex];
				// A Java byte is never above 127, so only the negative test has any effect. Every
				// non-ASCII character is counted as exactly two bytes.
				if(iChar > 127 || iChar < 0){
					iIndex++;
				}
				
				iRealStart++;
			}
			
			iRealEnd = iRealStart;
			iLength = iRealStart + iByteLength;
			
			// Counts characters across the byte range. A two-byte character that starts on the
			// last byte of the range is counted whole.
			for(iIndex = iStartPos; iIndex < iStartPos + iByteLength; iIndex++){
				iChar = bytTemp[iIndex];
				if(iChar > 127 || iChar < 0){
					iIndex++;
				}
				
				iRealEnd++;
			}
			
			
		} catch (Exception e) {
			// If the range runs past the end of the data, the exception is only logged. The
			// characters counted up to that point are kept, so the result is the part of the field
			// that was reached.
			Log.d("DEBUG", e.toString() );
		}
		
		return strData.substring(iRealStart, iRealEnd);
	}

    /**
     * Posts a result to the handler passed to init. The Bundle carries "RESULT", true only after a
     * "0000" reply, and "MSG", the text built by the caller. Message.obtain takes a message from
     * the shared pool, and the handler's own thread is the one that handles it.
     */
    void makeMessage(boolean isResult, String message) {
        Message msg = Message.obtain();
        Bundle data = new Bundle();
        data.putBoolean("RESULT", isResult);
        data.putString("MSG", message);
        msg.setData(data);
        mHandler.sendMessage(msg);
    }
}
