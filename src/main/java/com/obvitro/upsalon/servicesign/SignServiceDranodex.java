/*
 * Drives a serial-attached signature and number pad: it builds framed command messages, writes
 * them to the port, and runs a reader thread that parses the pad's replies. A payment starts with
 * sendCardStartMessage or sendCashStartMessage, which record the target and send an initialisation
 * frame. The reader thread answers the init reply by sending either a signature request or a
 * number-entry request. Pen points stream back and are drawn on the SignDialogFragment, and the
 * final image is stored in the DeviceController singleton before an end frame is sent. The static
 * CURRENT_STATE, TARGET_SIGN, CURRENT_SIGN_COUNT and IS_GOING fields are shared by the caller's
 * thread and the reader thread, and startThread must run before any reply is handled.
 */
package com.obvitro.upsalon.servicesign;

import android.app.Application;
import android.util.Log;

import android_serialport_api.SerialPort;

import com.obvitro.upsalon.DefaultApp;
import com.obvitro.upsalon.business.us.OperationBL;
import com.obvitro.upsalon.util.DeviceController;
import com.obvitro.upsalon.util.HexUtils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.text.DecimalFormat;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.androidannotations.annotations.UiThread;

@EBean
public class SignServiceDranodex implements SignServiceIF {

    private static String TAG = "SignServiceDranodex";

    /**
     * Reply command bytes the reader matches: for pen points the byte right after STX, and for
     * every other reply the byte after the two-byte length field.
     */
    public static final byte COM_START                     = 0x02;
    public static final byte COM_INIT_RCV                  = (byte) 0xB0; //초기화 요청응답
    public static final byte COM_SIGN_REQ_RCV              = (byte) 0xB2; //서명 요청응답
    public static final byte COM_SIGN_XY_RCV               = (byte) 0xB1; //전자서명 XY전송
    public static final byte COM_SIGN_CANCEL_RCV           = (byte) 0xBC; //서명종료 요청응답
    public static final byte COM_PIN_RCV                   = (byte) 0xB8; //현금수금
    public static final byte COM_PIN_ENC_RCV               = (byte) 0xB4; //암호화된 현금수금

    /**
     * Amount shown on the pad. It is set by sendCardStartMessage and read only later, when the
     * reader thread receives the init reply and builds the signature request.
     */
    private Double payAmt = 0.0;

    Thread mThread = null;
    public static final byte [] ACK ={COM_START,0x00,0x02,0x06,0x03,0x07};

    /**
     * Request states are round hundreds and the matching receive state adds one. The reader checks
     * CURRENT_STATE against these to decide whether an init reply triggers the next request and
     * whether checkSigning may fire.
     */
    public static final int STATE_INIT_REQ = 100;
    public static final int STATE_INIT_RCV = 101;
    public static final int STATE_SIGN_REQ = 200;
    public static final int STATE_SIGN_RCV = 201;
    public static final int STATE_SIGN_CONFIRM_REQ = 300;
    public static final int STATE_SIGN_CONFIRM_RCV = 301;
    public static final int STATE_SIGN_CANCEL_REQ = 400;
    public static final int STATE_SIGN_CANCEL_RCV = 401;
    public static final int STATE_PIN_REQ = 500;
    public static final int STATE_PIN_RCV = 501;
    public static final int STATE_PIN_ENC_REQ = 600;
    public static final int STATE_PIN_ENC_RCV = 601;
    public static final int STATE_FINISH_REQ = 999;

    /**
     * Passed to getNonEncReqMsg when an init reply arrives while the target is CASH.
     */
    public static final String CASH_RECEIPT_1 = "번호입력";
    public static final String CASH_RECEIPT_2 = "번호입력";

    /**
     * Static, so every instance and the reader thread share one protocol state; both the public
     * send methods and the reader thread write it.
     */
    public static int CURRENT_STATE;
    /**
     * Chooses what the reader does after an init reply: CARD sends a signature request, CASH sends
     * a number-entry request, and INIT only moves the state.
     */
    public static SignServiceIF.TargetSign TARGET_SIGN = SignServiceIF.TargetSign.NONE;

    /**
     * Number of pen points since the last clear. It is reset to 0 by the clear-pad coordinate and
     * compared by checkSigning to detect a pause in drawing.
     */
    public static int CURRENT_SIGN_COUNT = 0;
    /**
     * Loop flag for ObserveSign.run; clearing it ends the loop only after the blocking read in
     * progress returns.
     */
    public static boolean IS_GOING = false;

    /**
     * Injected by AndroidAnnotations with the root context.
     */
    @RootContext
    DefaultApp mAppInstance;

    /**
     * Must be set through setSerialPort before startThread or any send, since every read and write
     * goes through it.
     */
    private SerialPort serialPort;
    /**
     * Must be set before replies arrive; the reader calls it to draw, clear, show the entered
     * number, finish and dismiss.
     */
    private SignDialogFragment signDialogFragment;


    @Override
    public void setSerialPort(SerialPort _serialPort) {
        this.serialPort = _serialPort;
    }

    @Override
    public void setSignFragment(SignDialogFragment _signDialogFragment) {
        this.signDialogFragment = _signDialogFragment;
    }

    @Override
    public SerialPort getSerialPort() {
        return this.serialPort;
    }

    //START  Make Message ===========================
    //초기화 요청전문
    private byte[] getInitMsg(String _van) {
        // Eight-byte frame: STX at 0, two length bytes at 1–2 holding 4 (command, two van bytes,
        // ETX), command A0 at 3, the first two bytes of _van at 4–5, ETX at 6 and the LRC at 7. A
        // _van shorter than two bytes makes the van copy throw IndexOutOfBoundsException, and any
        // bytes past the second are ignored.
        byte[] msg = new byte[8];

        byte[] stx = HexUtils.hexToByteArray("02");
        byte[] len = HexUtils.intToByteArray(4);
        byte[] com = HexUtils.hexToByteArray("A0");
        byte[] van =_van.getBytes();
        byte[] etx = HexUtils.hexToByteArray("03");

        System.arraycopy(stx, 0, msg, 0, stx.length);
        // Takes len.length/2 bytes starting at index 2 of the converted length, so the back half
        // of that array lands from index 1.
        System.arraycopy(len, 2, msg, 1, (len.length/2));
        System.arraycopy(com, 0, msg, 3, com.length);
        System.arraycopy(van, 0, msg, 4, 2);
        System.arraycopy(etx, 0, msg, 6, etx.length);

        // LRC
        byte lrc = msg[1];
        // This XOR is seeded with msg[1], the first length byte, and runs through the ETX at index
        // 6; the other builders here start at index 2.
        for(int i=2; i<msg.length-1; i++){
            lrc = (byte) ( lrc ^ msg [i] );
        }
        msg[7] = lrc;

        return msg;
    }

    //서명 요청전문
    private byte[] getSignReqMsg(double _payAmt) {

        // "#,##0" groups thousands and drops the fraction, so 12000.0 prints as "12,000" and 0 as
        // "0". Fractions are rounded by DecimalFormat's default half-even mode, so 999.5 becomes
        // "1,000".
        DecimalFormat df = new DecimalFormat("#,##0");

        // Scratch buffer that is trimmed to the real frame size at the end. The fixed fields plus
        // the encoded amount and prompt must fit in 64 bytes, or an arraycopy throws
        // IndexOutOfBoundsException.
        byte msg[] = new byte[64];

        byte[] stx = HexUtils.hexToByteArray("02");
        byte[] com = HexUtils.hexToByteArray("A1");
        // Single-character flags placed after the command. keyindex and workingkey are
        // zero-length, so they add nothing to the frame or its length.
        byte[] isHash = "0".getBytes();
        byte[] sign = "B".getBytes();
        byte[] keyindex = "".getBytes();
        byte[] workingkey = "".getBytes();

        byte msg1[] = null;
        byte msg2[] = null;
        byte msg3[] = null;
        byte msg4[] = null;

        try {
            // The display lines are encoded with the charset from OperationBL.getEncoding(), so
            // their byte counts, and therefore the length field, depend on that charset. The third
            // and fourth lines are empty.
            msg1 = ("금액:" + df.format(_payAmt) + " 원").getBytes(OperationBL.getEncoding());
            msg2 = "서명하세요".getBytes(OperationBL.getEncoding());
            msg3 = "".getBytes(OperationBL.getEncoding());
            msg4 = "".getBytes(OperationBL.getEncoding());
        } catch (UnsupportedEncodingException e) {
        }

        // Each display line is preceded by its own separator byte, so even the empty lines add one
        // byte apiece.
        byte[] fs1 = HexUtils.hexToByteArray("1C");
        byte[] fs2 = HexUtils.hexToByteArray("1C");
        byte[] fs3 = HexUtils.hexToByteArray("1C");
        byte[] fs4 = HexUtils.hexToByteArray("1C");
        byte[] etx = HexUtils.hexToByteArray("03");

        // The length covers every byte from the command through ETX and leaves out STX, the length
        // field itself and the LRC.
        int msgLen = com.length + isHash.length + sign.length + keyindex.length + workingkey.length +
                fs1.length + msg1.length + fs2.length + msg2.length
                + fs3.length + msg3.length + fs4.length + msg4.length + etx.length;

        byte [] len = HexUtils.intToByteArray(msgLen);

        int fillIndex = 0;

        System.arraycopy(stx, 0, msg, fillIndex, stx.length);
        fillIndex = fillIndex + stx.length;


        System.arraycopy(len, 2, msg, fillIndex, (len.length / 2));
        fillIndex = fillIndex + (len.length / 2);
        System.arraycopy(com, 0, msg, fillIndex, com.length);
        fillIndex = fillIndex + com.length;
        System.arraycopy(isHash, 0, msg, fillIndex, isHash.length);
        fillIndex = fillIndex + isHash.length;
        System.arraycopy(sign, 0, msg, fillIndex, sign.length);
        fillIndex = fillIndex + sign.length;
        System.arraycopy(keyindex, 0, msg, fillIndex, keyindex.length);
        fillIndex = fillIndex + keyindex.length;
        System.arraycopy(workingkey, 0, msg, fillIndex, workingkey.length);
        fillIndex = fillIndex + workingkey.length;

        System.arraycopy(fs1,        0,      msg, fillIndex, fs1.length);
        fillIndex = fillIndex + fs1.length;
        System.arraycopy(msg1,       0,      msg, fillIndex, msg1.length);
        fillIndex = fillIndex + msg1.length;
        System.arraycopy(fs2,        0, msg, fillIndex, fs2.length);
        fillIndex = fillIndex + fs2.length;
        System.arraycopy(msg2,       0,      msg, fillIndex, msg2.length);
        fillIndex = fillIndex + msg2.length;
        System.arraycopy(fs3,        0,      msg, fillIndex, fs3.length);
        fillIndex = fillIndex + fs3.length;
        System.arraycopy(msg3,       0,      msg, fillIndex, msg3.length);
        fillIndex = fillIndex + msg3.length;
        System.arraycopy(fs4,        0,      msg, fillIndex, fs4.length);
        fillIndex = fillIndex + fs4.length;
        System.arraycopy(msg4,       0,      msg, fillIndex, msg4.length);
        fillIndex = fillIndex + msg4.length;
        System.arraycopy(etx,        0,      msg, fillIndex, etx.length);
        fillIndex = fillIndex + etx.length;

        // The LRC is the XOR of every byte from index 2 (the second length byte) through ETX. The
        // i == 2 branch seeds it with that first byte, which gives the same result as XORing onto
        // zero.
        byte lrc = 0x00;

        for(int i = 2; i < fillIndex; i++){
            if (i == 2) {
                lrc = msg[i];
            } else {
                lrc = (byte) (lrc ^ msg[i]);
            }
        }
        // The LRC is written just after ETX, and the buffer is then copied into an array of
        // exactly fillIndex + 1 bytes.
        byte[] lrcByte = new byte[1];
        lrcByte[0] = lrc;
        System.arraycopy(lrcByte, 0, msg, fillIndex, lrcByte.length);

        fillIndex++;
        byte[] returnMsg = new byte[fillIndex];
        System.arraycopy(msg, 0, returnMsg, 0, fillIndex);

        return returnMsg;

    }
    //서명 전송 요청 메시지
    private byte[] getSignSendReqMsg() {

        // Six-byte frame: STX, a length of 2 (command plus ETX), command A2, ETX, and an LRC over
        // the second length byte, the command and ETX.
        byte[] msg = new byte[6];
        byte[] stx = HexUtils.hexToByteArray("02");
        byte[] com = HexUtils.hexToByteArray("A2");
        byte[] etx = HexUtils.hexToByteArray("03");

        int msgLen = com.length + etx.length;
        byte[] len = HexUtils.intToByteArray(msgLen);

        int fillIndex = 0;

        System.arraycopy(stx, 0, msg, fillIndex, stx.length);
        fillIndex = fillIndex + stx.length;
        System.arraycopy(len, 2, msg, fillIndex, (len.length / 2));
        fillIndex = fillIndex + (len.length / 2);
        System.arraycopy(com, 0, msg, fillIndex, com.length);
        fillIndex = fillIndex + com.length;
        System.arraycopy(etx, 0, msg, fillIndex, etx.length);
        fillIndex = fillIndex + etx.length;

        byte lrc = 0x00;
        for(int i=2; i<fillIndex; i++){
            if (i == 2) {
                lrc = msg[i];
            } else {
                lrc = (byte) (lrc ^ msg[i]);
            }
        }

        byte[] lrcByte = new byte[1];
        lrcByte[0] = lrc;
        System.arraycopy(lrcByte, 0, msg, fillIndex, lrcByte.length);
        fillIndex++;
        byte[] returnMsg = new byte[fillIndex];
        System.arraycopy(msg, 0, returnMsg, 0, fillIndex);

        return returnMsg;

    }
    //서명 취소 메시지
    private byte[] getSignCancelMsg() {

        // Same six-byte layout as the send request, with command AC. sendOnCancelMessage sends it.
        byte[] msg = new byte[6];
        byte[] stx = HexUtils.hexToByteArray("02");
        byte[] com = HexUtils.hexToByteArray("AC");
        byte[] etx = HexUtils.hexToByteArray("03");

        int msgLen = com.length + etx.length;
        byte[] len = HexUtils.intToByteArray(msgLen);

        int fillIndex = 0;

        System.arraycopy(stx, 0, msg, fillIndex, stx.length);
        fillIndex = fillIndex + stx.length;
        System.arraycopy(len, 2, msg, fillIndex, (len.length / 2));
        fillIndex = fillIndex + (len.length / 2);
        System.arraycopy(com, 0, msg, fillIndex, com.length);
        fillIndex = fillIndex + com.length;
        System.arraycopy(etx, 0, msg, fillIndex, etx.length);
        fillIndex = fillIndex + etx.length;

        byte lrc = 0x00;
        for(int i=2; i<fillIndex; i++){
            if (i == 2) {
                lrc = msg[i];
            } else {
                lrc = (byte) (lrc ^ msg[i]);
            }
        }

        byte[] lrcByte = new byte[1];
        lrcByte[0] = lrc;
        System.arraycopy(lrcByte, 0, msg, fillIndex, lrcByte.length);
        fillIndex++;
        byte[] returnMsg = new byte[fillIndex];
        System.arraycopy(msg, 0, returnMsg, 0, fillIndex);

        return returnMsg;

    }
    //동작 종료
    private byte[] getEOTMsg() {

        // Same six-byte layout with 04 in the command position. The reader sends it after it
        // consumes a full signature image or a number-entry reply.
        byte[] msg = new byte[6];
        byte[] stx = HexUtils.hexToByteArray("02");
        byte[] eot = HexUtils.hexToByteArray("04");
        byte[] etx = HexUtils.hexToByteArray("03");

        int msgLen = eot.length + etx.length;
        byte[] len = HexUtils.intToByteArray(msgLen);

        int fillIndex = 0;

        System.arraycopy(stx, 0, msg, fillIndex, stx.length);
        fillIndex = fillIndex + stx.length;
        System.arraycopy(len, 2, msg, fillIndex, (len.length / 2));
        fillIndex = fillIndex + (len.length / 2);
        System.arraycopy(eot, 0, msg, fillIndex, eot.length);
        fillIndex = fillIndex + eot.length;
        System.arraycopy(etx, 0, msg, fillIndex, etx.length);
        fillIndex = fillIndex + etx.length;

        byte lrc = 0x00;
        for(int i=2; i<fillIndex; i++){
            if (i == 2) {
                lrc = msg[i];
            } else {
                lrc = (byte) (lrc ^ msg[i]);
            }
        }

        byte[] lrcByte = new byte[1];
        lrcByte[0] = lrc;
        System.arraycopy(lrcByte, 0, msg, fillIndex, lrcByte.length);
        fillIndex++;
        byte[] returnMsg = new byte[fillIndex];
        System.arraycopy(msg, 0, returnMsg, 0, fillIndex);

        return returnMsg;

    }

    //비공개 현금수금
    private byte[] getNonEncReqMsg(String titleMsg1){
        // The frame carries only command A8, wrapped in STX, a length of 2, ETX and the LRC. The
        // returned array is therefore six bytes, although the scratch buffer holds 512.
        byte msg[] = new byte[512];

        byte[] stx = HexUtils.hexToByteArray("02");
        byte[] com = HexUtils.hexToByteArray("A8");
        byte[] etx = HexUtils.hexToByteArray("03");

        int msgLen = com.length + etx.length;
        byte[] len = HexUtils.intToByteArray(msgLen);

        int fillIndex = 0;

        System.arraycopy(stx, 0, msg, fillIndex, stx.length);
        fillIndex  = fillIndex  + stx.length;
        System.arraycopy(len, 2, msg, fillIndex , (len.length/2));
        fillIndex  = fillIndex + (len.length/2);
        System.arraycopy(com, 0, msg, fillIndex , com.length);
        fillIndex  = fillIndex + com.length;
        System.arraycopy(etx, 0, msg, fillIndex , etx.length);
        fillIndex  = fillIndex + etx.length;

        byte lrc = 0x00;
        for(int i=2; i<fillIndex; i++){
            if (i == 2) {
                lrc = msg[i];
            } else {
                lrc = (byte) (lrc ^ msg[i]);
            }
        }

        byte[] lrcByte = new byte[1];
        lrcByte[0] = lrc;
        System.arraycopy(lrcByte, 0, msg, fillIndex, lrcByte.length);
        fillIndex++;
        byte[] returnMsg = new byte[fillIndex];
        System.arraycopy(msg, 0, returnMsg, 0, fillIndex);

        return returnMsg;

    }

    //암호화 현금수금
    private byte[] getEncReqMsg(String titleMsg1, String cardNo){
        // Builds the A4 frame from the card number as raw bytes, fixed keyIndex, key, minLen and
        // maxLen fields, four display lines with separators, and a two-character time field.
        byte msg[] = new byte[512];

        byte[] stx = HexUtils.hexToByteArray("02");
        byte[] com = HexUtils.hexToByteArray("A4");
        byte[] cardData = cardNo.getBytes();
        byte[] fs0  = HexUtils.hexToByteArray("1C");
        byte[] keyIndex  = "00".getBytes();
        byte[] key  = "0000000000000000".getBytes();
        byte[] minLen  = "01".getBytes();
        byte[] maxLen  = "49".getBytes();
        byte msg1[]  = null;
        byte msg2[]  = null;
        byte msg3[]  = null;
        byte msg4[]  = null;

        try {
            msg1 = titleMsg1.getBytes(OperationBL.getEncoding());
            msg2 = "".getBytes(OperationBL.getEncoding());
            msg3 = "감사합니다.".getBytes(OperationBL.getEncoding());
            msg4 = "".getBytes(OperationBL.getEncoding());
        } catch (UnsupportedEncodingException e) {

        }
        byte[] fs1  = HexUtils.hexToByteArray("1C");
        byte[] fs2  = HexUtils.hexToByteArray("1C");
        byte[] fs3  = HexUtils.hexToByteArray("1C");
        byte[] fs4  = HexUtils.hexToByteArray("1C");
        byte[] time = "02".getBytes();
        byte[] etx = HexUtils.hexToByteArray("03");

        // Like the other builders, this sums every part from the command through ETX and leaves
        // out STX, the length field and the LRC.
        int msgLen = com.length +  cardData.length + fs0.length + keyIndex.length + key.length + minLen.length + maxLen.length +
                msg1.length + fs1.length + msg2.length  + fs2.length + msg3.length + fs3.length + msg4.length + fs4.length
                + time.length + etx.length;

        byte[] len = HexUtils.intToByteArray(msgLen);

        int fillIndex = 0;
        fillIndex  = fillIndex + stx.length;
        System.arraycopy(stx, 0, msg, fillIndex, stx.length);
        fillIndex  = fillIndex + (len.length/2);
        System.arraycopy(len, 2, msg, fillIndex , (len.length/2));
        fillIndex  = fillIndex + com.length;
        System.arraycopy(com, 0, msg, fillIndex , com.length);
        fillIndex  = fillIndex + cardData.length;
        System.arraycopy(cardData, 0, msg, fillIndex , cardData.length);
        fillIndex  = fillIndex + fs0.length;
        System.arraycopy(fs0, 0, msg, fillIndex , fs0.length);
        fillIndex  = fillIndex + keyIndex.length;
        System.arraycopy(keyIndex, 0, msg, fillIndex , keyIndex.length);
        fillIndex  = fillIndex + key.length;
        System.arraycopy(key, 0, msg, fillIndex , key.length);
        fillIndex  = fillIndex + minLen.length;
        System.arraycopy(minLen, 0, msg, fillIndex , minLen.length);
        fillIndex  = fillIndex + maxLen.length;
        System.arraycopy(maxLen, 0, msg, fillIndex , maxLen.length);
        fillIndex  = fillIndex + msg1.length;
        System.arraycopy(msg1, 0, msg, fillIndex , msg1.length);
        fillIndex  = fillIndex + fs1.length;
        System.arraycopy(fs1, 0, msg, fillIndex , fs1.length);
        fillIndex  = fillIndex + msg2.length;
        System.arraycopy(msg2, 0, msg, fillIndex , msg2.length);
        fillIndex  = fillIndex + fs2.length;
        System.arraycopy(fs2, 0, msg, fillIndex , fs2.length);
        fillIndex  = fillIndex + msg3.length;
        System.arraycopy(msg3, 0, msg, fillIndex , msg3.length);
        fillIndex  = fillIndex + fs3.length;
        System.arraycopy(fs3, 0, msg, fillIndex , fs3.length);
        fillIndex  = fillIndex + msg4.length;
        System.arraycopy(msg4, 0, msg, fillIndex , msg4.length);
        fillIndex  = fillIndex + fs4.length;
        System.arraycopy(fs4, 0, msg, fillIndex , fs4.length);
        fillIndex  = fillIndex + time.length;
        System.arraycopy(time, 0, msg, fillIndex , time.length);
        fillIndex  = fillIndex + etx.length;
        System.arraycopy(etx, 0, msg, fillIndex , etx.length);

        byte lrc = 0x00;
        for(int i=2; i<fillIndex; i++){
            if (i == 2) {
                lrc = msg[i];
            } else {
                lrc = (byte) (lrc ^ msg[i]);
            }
        }

        byte[] lrcByte = new byte[1];
        lrcByte[0] = lrc;
        fillIndex++;
        System.arraycopy(lrcByte, 0, msg, fillIndex, lrcByte.length);
        byte[] returnMsg = new byte[fillIndex];
        System.arraycopy(msg, 0, returnMsg, 0, fillIndex);

        return returnMsg;

    }
    //END  Make Message ===========================

    //START  Thread Payment ===========================
    @UiThread(delay = 2000L)
    public void checkSigning(int signCount) {
        // Runs on the UI thread two seconds after the reader schedules it with the point count of
        // that moment. It sends the signature-send request only if the count is unchanged (no new
        // point arrived), more than ten points were drawn, and the state is still STATE_SIGN_RCV.
        // Example: point 15 schedules checkSigning(15). If point 16 arrives within two seconds,
        // the count is 16, so this check does nothing and point 16's own check decides.
        if ( CURRENT_STATE == STATE_SIGN_RCV && signCount == CURRENT_SIGN_COUNT && CURRENT_SIGN_COUNT > 10) {
            Log.i(TAG, "=================================> checkSigning OK");

            // Leaving STATE_SIGN_RCV makes any check still pending fail until a new point sets
            // that state again.
            CURRENT_STATE = STATE_SIGN_CONFIRM_REQ;
            sendMessage(getSignSendReqMsg());
        }
    }

    @Override
    public void startThread() {
        // A null context is only logged, and the reader still starts because ObserveSign never
        // uses it.
        if (mAppInstance == null) {
            Log.i(TAG, "SignPadThread is no appinstance");
        }
        // Only a switch from stopped to running resets the state to STATE_INIT_REQ; a repeat call
        // while running keeps the current state.
        if (!IS_GOING) {
            IS_GOING = true;
            CURRENT_STATE = STATE_INIT_REQ;
        }
        // A new reader is created only when none exists or the previous one has ended, so one
        // instance does not run two readers at once.
        if (mThread == null || !mThread.isAlive()) {
            Log.i(TAG, "SignPadThread is null or is not Alived");
            mThread = new Thread(new ObserveSign(mAppInstance));
            mThread.start();
        }
    }

    @Override
    public void stopThread(TargetSign numSeotPosition) {
        Log.i(TAG, "Stop Thread");
        // Clearing the flag first makes the reader leave its loop once its current read returns.
        IS_GOING = false;
        // Nothing is sent if startThread never created a reader. For CARD the state becomes
        // STATE_SIGN_CANCEL_REQ before the init frame goes out. For CASH and INIT only TARGET_SIGN
        // changes, and any other value sends nothing.
        if (mThread != null) {
            if (numSeotPosition == TargetSign.CARD) {
                CURRENT_STATE = STATE_SIGN_CANCEL_REQ;
                TARGET_SIGN = TargetSign.CARD;
                sendMessage(getInitMsg(VAN_DRANODEX));
            } else if (numSeotPosition == TargetSign.CASH){
                TARGET_SIGN = TargetSign.CASH;
                sendMessage(getInitMsg(VAN_DRANODEX));
            } else if (numSeotPosition == TargetSign.INIT){
                TARGET_SIGN = TargetSign.INIT;
                sendMessage(getInitMsg(VAN_DRANODEX));
            }
        }

    }

    /**
     * Reader loop over the serial input stream. Any byte that is not STX is dropped, so after a
     * partly consumed frame the loop skips ahead to the next STX byte.
     */
    public  class ObserveSign implements Runnable {

        private static final String TAG = "ObserveSign-Dranodex";

        /**
         * The argument is accepted and ignored.
         */
        public ObserveSign(Application appInstance) {
        }

        @Override
        public void run() {
            byte[] comId;
            int x;
            int y;
            byte[] len;
            byte dummyByte;

            try {
                while(IS_GOING) {

                    // read() blocks until a byte arrives and returns -1 at end of stream, which
                    // ends the loop through the break below.
                    int read = serialPort.getInputStream().read();

                    if (read > -1) {
                        Log.i(TAG, "read = " + read);

                        //STX: 단말기 응답 전문 시작
                        if ((byte) read == COM_START) {

                            comId = new byte[1];

                            // For pen-point frames this byte is already the command. For every
                            // other reply it is the first length byte, which the else branch
                            // reassigns.
                            comId[0] = (byte) serialPort.getInputStream().read();

                            Log.i(TAG, "comId = " + Integer.toHexString(comId[0]));
                            if (comId[0] == COM_SIGN_XY_RCV) {
                                Log.i(TAG, "comId = " + comId[0]);
                                CURRENT_STATE = STATE_SIGN_RCV;
                                // The count rises before the coordinates are read, so a clear-pad
                                // frame first increments it and then resets it to 0.
                                CURRENT_SIGN_COUNT++;

                                //X= Position
                                x = serialPort.getInputStream().read();

                                //Y= Position
                                y = serialPort.getInputStream().read();

                                //DUMMY
                                dummyByte = (byte) serialPort.getInputStream().read();

                                //ETX
                                dummyByte = (byte) serialPort.getInputStream().read();

                                // x and y keep read()'s int range of 0 to 255, and -1 from end of
                                // stream skips drawing.
                                if (x != -1 && y != -1) {

                                    // 0xEE, 0xEE 좌표는 서명 지우기
                                    if ((byte) x == -18 && (byte) y == -18) {
                                        Log.d(TAG, "isRead-clearSign");
                                        signDialogFragment.clearSign();
                                        CURRENT_SIGN_COUNT = 0;
                                    } else {
                                        signDialogFragment.drawSign(x, y);
                                        int counter = CURRENT_SIGN_COUNT;
                                        // Each drawn point schedules its own delayed check, so
                                        // only the check from the last point before a pause can
                                        // pass.
                                        checkSigning(counter);
                                    }
                                }
                            }
                            else {

                                // Non-point replies carry a two-byte length after STX. The byte
                                // already read is its first half, the next byte is its second
                                // half, and only then comes the command.
                                len = new byte[2];
                                len[0] = comId[0];
                                len[1] = (byte) serialPort.getInputStream().read();
                                comId[0] = (byte) serialPort.getInputStream().read();

                                Log.i(TAG, "comId = " + Integer.toHexString(comId[0]));

                                if (comId[0] == COM_INIT_RCV) { // 초기화응답

                                    // After the command come one byte, a 16-byte TID, ETX and LRC.
                                    // All are read and discarded to keep the stream aligned.
                                    dummyByte = (byte) serialPort.getInputStream().read();
                                    //TID
                                    for (int idx = 0; idx < 16; idx++) {
                                        dummyByte = (byte) serialPort.getInputStream().read();
                                    }
                                    //ETX, LRC
                                    dummyByte = (byte) serialPort.getInputStream().read();
                                    dummyByte = (byte) serialPort.getInputStream().read();

                                    // Only a reply that arrives in STATE_INIT_REQ starts the next
                                    // step, so a later stray init reply does nothing. For INIT
                                    // nothing is sent; the state just moves to STATE_PIN_REQ.
                                    if (CURRENT_STATE == STATE_INIT_REQ){
                                        if (TARGET_SIGN == TargetSign.CARD) {
                                            sendMessage(getSignReqMsg(payAmt));
                                            CURRENT_STATE = STATE_SIGN_REQ;
                                        } else if (TARGET_SIGN == TargetSign.CASH) {
                                            sendMessage(getNonEncReqMsg(CASH_RECEIPT_1));
                                            CURRENT_STATE = STATE_PIN_REQ;
                                        } else if (TARGET_SIGN == TargetSign.INIT) {
                                            CURRENT_STATE = STATE_PIN_REQ;
                                        }
                                    }

                                } else if (comId[0] == COM_SIGN_REQ_RCV) { //전자서명 최종데이터
                                    CURRENT_STATE = STATE_SIGN_CONFIRM_RCV;

                                    byte[] response;
                                    byte[] imageDataSize;

                                    // Reply layout after the command: 16 response bytes, a
                                    // two-byte image size, the image bytes, one more byte, ETX and
                                    // LRC.
                                    response = new byte[16];
                                    imageDataSize = new byte[2];

                                    //Response
                                    for (int idx = 0; idx < 16; idx++) {
                                        response[idx] = (byte) serialPort.getInputStream().read();
                                    }
                                    //Image Data Size
                                    imageDataSize[0] = (byte) serialPort.getInputStream().read();
                                    imageDataSize[1] = (byte) serialPort.getInputStream().read();

                                    //전자서명 파일
                                    DeviceController deviceController = DeviceController.getInstance();

                                    // The image is stored on the DeviceController singleton and
                                    // replaces any earlier one. Its length is the size field as
                                    // converted by HexUtils.byteArrayToInt.
                                    deviceController._signImageByte = new byte[HexUtils.byteArrayToInt(imageDataSize)];

                                    for (int idx = 0; idx < deviceController._signImageByte.length; idx++) {
                                        deviceController._signImageByte[idx] = (byte) serialPort.getInputStream().read();
                                    }

                                    dummyByte = (byte) serialPort.getInputStream().read();
                                    //ETX
                                    int etx = serialPort.getInputStream().read();
                                    Log.i(TAG, "서명전송응답전문의 ETX 값:" + etx);
                                    // ETX and LRC are only logged before the end frame is sent.
                                    byte[] lrc = new byte[2];
                                    lrc[0] = (byte) etx;
                                    lrc[1] = (byte) serialPort.getInputStream().read();
                                    Log.i(TAG, "lrc============>" + HexUtils.byteArrayToHexString(lrc));
                                    //EOT 전송
                                    sendMessage(getEOTMsg());
                                    CURRENT_STATE = STATE_FINISH_REQ;
                                    signDialogFragment.finishSign();

                                } else if (comId[0] == COM_SIGN_CANCEL_RCV) { //전자서명 취소응답
                                    Log.i(TAG, "서명취소응답전문:");
                                    CURRENT_STATE = STATE_SIGN_CANCEL_RCV;
                                    // The two bytes after the cancel command are dropped, then the
                                    // dialog is dismissed from this reader thread.
                                    dummyByte = (byte) serialPort.getInputStream().read();
                                    dummyByte = (byte) serialPort.getInputStream().read();

                                    signDialogFragment.dismiss();
                                } else if (comId[0] == COM_PIN_RCV) { //번호 입력에 따른 수금응답
                                    CURRENT_STATE = STATE_PIN_RCV;
                                    // The 16 number bytes are padded with spaces. Each non-space
                                    // byte is appended as its value minus 48, which maps ASCII
                                    // digits to digit values: "0107" followed by twelve spaces
                                    // yields "0107".
                                    byte[] pin = new byte[16];
                                    StringBuffer pinSb = new StringBuffer();
                                    //입력번호 (공백 제외)
                                    for (int idx = 0; idx < 16; idx++) {
                                        pin[idx] = (byte) serialPort.getInputStream().read();
                                        if (pin[idx] != 0x20){
                                            pinSb.append((pin[idx] - 48));
                                        }
                                    }
                                    Log.i(TAG, "pinSb length = " + pinSb.length());
                                    signDialogFragment.setPadNumber(pinSb.toString());
                                    // Two trailing bytes are dropped before the end frame is sent.
                                    dummyByte = (byte) serialPort.getInputStream().read();
                                    dummyByte = (byte) serialPort.getInputStream().read();
                                    sendMessage(getEOTMsg());
                                    CURRENT_STATE = STATE_FINISH_REQ;
                                } else {
                                    // Replies with other commands are skipped by reading as many
                                    // bytes as the length field states. Anything left over is
                                    // dropped one byte at a time by the outer loop until the next
                                    // STX.
                                    int lenInt = HexUtils.byteArrayToInt(len);
                                    for(int i=0; i<lenInt; i++){
                                        //처리하지 않는 응답은 길이만큼 건너뜀
                                        dummyByte = (byte) serialPort.getInputStream().read();
                                    }
                                }
                            }
                        }
                    } else {
                        break;
                    }
                }

            } catch (IOException e) {
                // 포트 입출력 오류 시 스레드 종료
            } finally {
                Log.i(TAG, "Thread is dead");
            }
        }
    }
    //END  Thread Payment ===========================

    //START  Thread Payment ===========================
    @Background
    public void sendMessage(byte[] buffer) {

        // Runs on the AndroidAnnotations background executor, so callers, including the reader
        // thread, return before the bytes are written. A write failure is logged and not passed
        // on.
        try {
            serialPort.getOutputStream().write(buffer);
        } catch (IOException e) {
            android.util.Log.e(TAG, e.toString());
        }
    }

    /**
     * 카드 서명 시작: 초기화 요청을 보낸다.
     * @param _van VAN 코드
     * @param _payAmt 결제 금액
     */
    @Override
    public void sendCardStartMessage(String _van, double _payAmt) {
        // The amount and target must be recorded before the init frame goes out, because the
        // reader thread reads both when the init reply arrives.
        payAmt = _payAmt;
        TARGET_SIGN = TargetSign.CARD;
        CURRENT_STATE = STATE_INIT_REQ;
        sendMessage(getInitMsg(_van));
    }

    @Override
    public void sendCashStartMessage(String _van, TargetSign targetSign) {
        // Any target other than CASH or INIT is ignored and sends nothing.
        if (targetSign == TargetSign.CASH) {
            TARGET_SIGN = TargetSign.CASH;
            CURRENT_STATE = STATE_INIT_REQ;
            sendMessage(getInitMsg(_van));
        } else if (targetSign == TargetSign.INIT){
            TARGET_SIGN = TargetSign.INIT;
            CURRENT_STATE = STATE_INIT_REQ;
            sendMessage(getInitMsg(_van));
        }

    }

    /**
     * 서명 전송 요청
     */
    @Override
    public void sendOnClickMessage(){
        // Sends the same request that checkSigning sends after a pause in drawing, here on an
        // explicit confirmation.
        CURRENT_STATE = STATE_SIGN_CONFIRM_REQ;
        sendMessage(getSignSendReqMsg());
    }

    /**
     * 서명 취소 요청
     */
    @Override
    public void sendOnCancelMessage(){
        // The state moves to STATE_SIGN_CANCEL_REQ before the cancel frame is queued for writing.
        CURRENT_STATE = STATE_SIGN_CANCEL_REQ;
        sendMessage(getSignCancelMsg());
    }

    //END  Thread Payment ===========================
}
