/*
 * Drives a serial-port signature pad through a staged exchange for card signatures and cash number
 * entry. A start method resets the shared state and sends the first init frame. Each message
 * builder sets iSerialType and clears the read buffer, so the ObserveSign reader thread parses the
 * pad's next reply with the stage that asked for it. Four init replies are checked in turn by
 * Svk_M_SignPadChk; after the fourth, a card target gets a sign request and a cash target gets a
 * number prompt. CURRENT_STATE, TARGET_SIGN, IS_GOING and CURRENT_SIGN_COUNT are static, and the
 * reader takes the same instance lock that the synchronized start and cancel methods hold.
 */
package com.obvitro.upsalon.servicesign;

import android.app.Application;
import android.util.Log;

import android_serialport_api.SerialPort;

import com.obvitro.upsalon.DefaultApp;
import com.obvitro.upsalon.util.CommonUtil;
import com.obvitro.upsalon.util.HexUtils;

import java.io.IOException;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.androidannotations.annotations.UiThread;

@EBean
public class SignServiceCalvilix implements SignServiceIF {

    /**
     * Prompt text sent to the pad when the fourth init reply succeeds for a cash target.
     */
    public static final String CASH_RECEIPT_1 = "번호입력";
    public static final String CASH_RECEIPT_2 = "번호입력";
    private static String TAG = SignServiceCalvilix.class.getSimpleName();

    /**
     * Injected root context; startThread only logs when it is null, and the reader does not use
     * it.
     */
    @RootContext
    DefaultApp mAppInstance;

    private SerialPort serialPort;
    private SignDialogFragment signDialogFragment;

    /**
     * Card amount stored by sendCardStartMessage and sent with the sign request after the fourth
     * init step.
     */
    private Double payAmt = 0.0;

    //실행되는 스레드
    Thread mThread = null;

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
     * Static, so every instance shares it; it is set to STATE_SIGN_RCV once the sign request is
     * answered, and checkSigning acts only while it still holds that value.
     */
    public static int CURRENT_STATE = 0;
    /**
     * Chooses what follows the fourth init step: CARD sends the sign request, CASH sends the
     * number prompt, and any other value sends nothing.
     */
    public static SignServiceIF.TargetSign TARGET_SIGN = SignServiceIF.TargetSign.NONE;

    /**
     * Stage the reader uses for the next reply: 0 to 3 are the four init steps, 4 the sign-request
     * reply, 5 signature records, 6 cancel replies, 7 number entry and 8 reinit. Each builder sets
     * it before its frame is sent.
     */
    private int iSerialType = 0;
    private int iSerialCnt = 0;
    /**
     * Offset in mReadBuffer of the next 3-byte signature record not yet parsed.
     */
    private int iSignReadPos = 0;
    /**
     * Accumulates one reply across several reads; iSerialCnt counts the valid bytes in it.
     */
    private byte[] mReadBuffer = new byte[2048];
    /**
     * One counter shared by all four init steps and reset only by the start methods, so at most
     * MAX_RETRY_COUNT resends happen in total before a failing step is only logged.
     */
    private int nRetryCnt = 0;

    public static final byte COM_START = 0x02;
    public static final byte COM_INIT_RCV = 0x06;
    public static final byte COM_SIGN_REQ_RCV = (byte)0xB2;
    public static final byte COM_SIGN_XY_RCV = (byte)0xB1;
    public static final byte COM_SIGN_CANCEL_RCV = (byte)0xBC;
    public static final byte COM_PIN_RCV = (byte)0xB3;
    public static final byte COM_PIN_ENC_RCV = (byte)0xB4;
    /**
     * Frame layout: STX, two length bytes, command 0x06, ETX, then the XOR of the bytes from the
     * length through ETX: 0x00 ^ 0x02 ^ 0x06 ^ 0x03 = 0x07.
     */
    public static final byte[] ACK = {0x02, 0x00, 0x02, 0x06, 0x03, 0x07};

    /**
     * Points drawn since the last card start or pad clear; the reader passes each new value to
     * checkSigning.
     */
    public static int CURRENT_SIGN_COUNT = 0;
    /**
     * Volatile because startThread and stopThread change it on the caller's thread while the
     * reader thread checks it after each read.
     */
    public static volatile boolean IS_GOING = false;
    public static int MAX_RETRY_COUNT = 10;

    @Override
    public void setSerialPort(SerialPort _serialPort) {
        serialPort = _serialPort;
    }

    @Override
    public void setSignFragment(SignDialogFragment _signDialogFragment) {
        signDialogFragment = _signDialogFragment;
    }

    @Override
    public SerialPort getSerialPort() {
        return serialPort;
    }

    /**
     * First init frame, library message code 2. The library writes the frame into tmpOutput and
     * returns its length, and only those bytes are sent. The builders below differ only in message
     * code and stage.
     */
    private byte[] getInitMsg() {

        iSerialType = 0; iSerialCnt = 0;
        byteArrayInit(mReadBuffer, mReadBuffer.length);

        byte[] tmpOutput = new byte[1024];

        int rc = CommonUtil.mCalvilixSupport.Svk_M_SignPadMsg(2, "", tmpOutput);
        byte[] sendBuf = new byte[rc];
        System.arraycopy(tmpOutput, 0, sendBuf, 0, rc);

        return sendBuf;
    }

    private byte[] getInitMsg2() {

        iSerialType = 1; iSerialCnt = 0;
        byteArrayInit(mReadBuffer, mReadBuffer.length);

        byte[] tmpOutput = new byte[1024];

        int rc = CommonUtil.mCalvilixSupport.Svk_M_SignPadMsg(3, "", tmpOutput);
        byte[] sendBuf = new byte[rc];
        System.arraycopy(tmpOutput, 0, sendBuf, 0, rc);

        return sendBuf;
    }

    private byte[] getInitMsg3() {

        iSerialType = 2; iSerialCnt = 0;
        byteArrayInit(mReadBuffer, mReadBuffer.length);

        byte[] tmpOutput = new byte[1024];

        int rc = CommonUtil.mCalvilixSupport.Svk_M_SignPadMsg(4, "", tmpOutput);
        byte[] sendBuf = new byte[rc];
        System.arraycopy(tmpOutput, 0, sendBuf, 0, rc);

        return sendBuf;
    }

    private byte[] getInitMsg4() {

        iSerialType = 3; iSerialCnt = 0;
        byteArrayInit(mReadBuffer, mReadBuffer.length);

        byte[] tmpOutput = new byte[1024];

        int rc = CommonUtil.mCalvilixSupport.Svk_M_SignPadMsg(5, "", tmpOutput);
        byte[] sendBuf = new byte[rc];
        System.arraycopy(tmpOutput, 0, sendBuf, 0, rc);

        return sendBuf;
    }

    /**
     * Sign request carrying the amount in whole units: the cast drops the fraction, so 15000.9 is
     * sent as "15000".
     */
    private byte[] getSignReqMsg(double amount) {

        iSerialType = 4; iSerialCnt = 0;
        byteArrayInit(mReadBuffer, mReadBuffer.length);

        byte[] tmpOutput = new byte[1024];

        int rc = CommonUtil.mCalvilixSupport.Svk_M_SignPadMsg(1, String.valueOf((int)amount), tmpOutput);
        byte[] sendBuf = new byte[rc];
        System.arraycopy(tmpOutput, 0, sendBuf, 0, rc);

        return sendBuf;
    }

    /**
     * Builds a fixed six-byte frame with command 0xA2, laid out like ACK: STX, length 2 (command
     * plus ETX), 0xA2, ETX and the XOR check byte. Unlike the other builders, it leaves
     * iSerialType and the read buffer untouched.
     */
    private byte[] getSignSendReqMsg()
    {
        byte[] msg = new byte[6];
        byte[] stx = HexUtils.hexToByteArray("02");
        byte[] com1 = HexUtils.hexToByteArray("A2");
        byte[] etx = HexUtils.hexToByteArray("03");

        int lenInt = com1.length + etx.length;
        byte[] len = HexUtils.intToByteArray(lenInt);

        int pos = 0;
        System.arraycopy(stx, 0, msg, pos, stx.length); pos += stx.length;
        System.arraycopy(len, 2, msg, pos, len.length / 2); pos += len.length / 2;  // len은 4bytes로 나오므로 뒤의 2bytes만 사용
        System.arraycopy(com1, 0, msg, pos, com1.length); pos += com1.length;
        System.arraycopy(etx, 0, msg, pos, etx.length); pos += etx.length;
        byte lrc = 0x00;
        for (int i = 2; i < pos; i++){    //인덱스 2부터 끝까지 XOR로 LRC 생성
            if(i == 2) lrc = msg[i];
            else lrc = (byte) (msg[i] ^ lrc);
        }
        byte[] byRRC = {lrc};
        System.arraycopy(byRRC, 0, msg, pos, byRRC.length); pos++;

        byte[] retMsg = new byte[pos];
        System.arraycopy(msg, 0, retMsg, 0, pos);

        return retMsg;
    }

    /**
     * Sends library code 6 but sets stage 8, so whatever the pad replies next restarts the
     * exchange from the first init frame.
     */
    private byte[] getReinitMsg() {

        iSerialType = 8; iSerialCnt = 0;
        byteArrayInit(mReadBuffer, mReadBuffer.length);

        byte[] tmpOutput = new byte[1024];

        int rc = CommonUtil.mCalvilixSupport.Svk_M_SignPadMsg(6, "", tmpOutput);
        byte[] sendBuf = new byte[rc];
        System.arraycopy(tmpOutput, 0, sendBuf, 0, rc);

        return sendBuf;
    }

    /**
     * Also sends code 6, with stage 6, where replies are only logged. Returns null when the
     * library object is absent, and sendMessage then sends nothing.
     */
    private byte[] getSignCancelMsg() {

        iSerialType = 6; iSerialCnt = 0;
        byteArrayInit(mReadBuffer, mReadBuffer.length);

        byte[] tmpOutput = new byte[1024];

        byte[] sendBuf = null;
        if (CommonUtil.mCalvilixSupport != null) {
            int rc = CommonUtil.mCalvilixSupport.Svk_M_SignPadMsg(6, "", tmpOutput);
            sendBuf = new byte[rc];
            System.arraycopy(tmpOutput, 0, sendBuf, 0, rc);
        }

        return sendBuf;
    }

    /**
     * Sends the same code-6 frame as the cancel but keeps stage 5, so after the buffer is cleared
     * any later records are still parsed as signature data.
     */
    private byte[] getEOTMsg() {

        iSerialType = 5; iSerialCnt = 0;
        byteArrayInit(mReadBuffer, mReadBuffer.length);

        byte[] tmpOutput = new byte[1024];

        int rc = CommonUtil.mCalvilixSupport.Svk_M_SignPadMsg(6, "", tmpOutput);
        byte[] sendBuf = new byte[rc];
        System.arraycopy(tmpOutput, 0, sendBuf, 0, rc);

        return sendBuf;
    }

    /**
     * Number-entry prompt showing titleMsg1; stage 7 then reads the entered digits.
     */
    private byte[] getNonEncReqMsg(String titleMsg1) {

        iSerialType = 7; iSerialCnt = 0;
        byteArrayInit(mReadBuffer, mReadBuffer.length);

        byte[] tmpOutput = new byte[1024];

        int rc = CommonUtil.mCalvilixSupport.Svk_M_SignPadMsg(7, titleMsg1, tmpOutput);
        byte[] sendBuf = new byte[rc];
        System.arraycopy(tmpOutput, 0, sendBuf, 0, rc);

        return sendBuf;
    }

    /**
     * Runs on the UI thread two seconds after each drawn point, with the count as it was at that
     * point.
     */
    @UiThread(delay = 2000)
    public void checkSigning(int signCount){
        // An unchanged count means no point arrived during the delay; if more than 10 points were
        // drawn, the cancel frame is sent. Example: the 12th point arrives, the count is still 12
        // two seconds later, so the frame goes out.
        if (CURRENT_STATE == STATE_SIGN_RCV && signCount == CURRENT_SIGN_COUNT){
            if (CURRENT_SIGN_COUNT > 10) {
                Log.i(TAG, "=================================> checkSigning OK");
                sendOnCancelMessage();
            }
        }
    }

    /**
     * Starts the reader thread. State is reset to STATE_INIT_REQ only when IS_GOING was false, so
     * a call during a running exchange leaves CURRENT_STATE alone.
     */
    @Override
    public void startThread() {

        if (mAppInstance == null) {
            Log.i(TAG, "SignPadThread is no appinstance");
        }

        if (!IS_GOING) {
            IS_GOING = true;
            CURRENT_STATE = STATE_INIT_REQ;
        }

        //스레드가 생성안됐거나 실행중이 아닐때
        if (mThread == null || mThread.isAlive() == false) {

            Log.i(TAG, "SignPadThread is null or is not Alived");
            // A new thread is made only when none exists or the previous one has ended, for
            // instance after an IOException closed its loop.
            mThread = new Thread(new ObserveSign(mAppInstance));
            mThread.start();
        }
    }

    /**
     * Clearing IS_GOING ends the reader loop only after its blocking read returns. For the INIT
     * target the cancel frame is also sent, and any reply to it makes the read return.
     */
    @Override
    public void stopThread(TargetSign targetSign) {
        Log.i(TAG, "Stop Thread");

        IS_GOING = false;

        if (mThread != null) {
            if (targetSign == TargetSign.INIT) {
                TARGET_SIGN = TargetSign.INIT;
                sendOnCancelMessage();
            }
        }
    }

    @Background
    public void sendMessage(byte[] buffer) {

        if (buffer == null) return;

        try {
            serialPort.getOutputStream().write(buffer);

        } catch (IOException e) {
            Log.e(TAG, e.toString());
        }
    }

    /**
     * Resets the point count, target, retries and state, then sends the first init frame. It is
     * synchronized with the reader's dispatch, so the stage change cannot land mid-parse.
     */
    @Override
    public synchronized void sendCardStartMessage(String code, double amount) {
        this.payAmt = amount;
        TARGET_SIGN = TargetSign.CARD;
        CURRENT_SIGN_COUNT = 0;
        CURRENT_STATE = STATE_INIT_REQ;
        nRetryCnt = 0;
        sendMessage(getInitMsg());
    }

    /**
     * CASH and INIT start the same init sequence; with INIT, nothing follows the fourth step.
     * Other targets are ignored, and CURRENT_SIGN_COUNT is left as it is.
     */
    @Override
    public synchronized void sendCashStartMessage(String code, TargetSign targetSign) {
        if (targetSign == TargetSign.CASH) {
            TARGET_SIGN = TargetSign.CASH;
            CURRENT_STATE = STATE_INIT_REQ;
            nRetryCnt = 0;
            sendMessage(getInitMsg());
        }else if (targetSign == TargetSign.INIT) {
            TARGET_SIGN = TargetSign.INIT;
            CURRENT_STATE = STATE_INIT_REQ;
            nRetryCnt = 0;
            sendMessage(getInitMsg());
        }
    }

    /**
     * The confirm state is replaced at once by STATE_SIGN_CANCEL_REQ, so a confirm click sends the
     * same code-6 frame as a cancel.
     */
    @Override
    public void sendOnClickMessage() {
        CURRENT_STATE = STATE_SIGN_CONFIRM_REQ;
        sendOnCancelMessage();
    }

    /**
     * Sets stage 6 through getSignCancelMsg, so the pad's reply is only logged.
     */
    @Override
    public synchronized void sendOnCancelMessage() {
        CURRENT_STATE = STATE_SIGN_CANCEL_REQ;
        sendMessage(getSignCancelMsg());
    }

    /**
     * Zeros the first length bytes. Callers pass the whole buffer, so stale bytes from an earlier
     * reply never reach Svk_M_SignPadChk.
     */
    private void byteArrayInit (byte[] bytearray, int length) {
        for (int i = 0; i < length; i++)
            bytearray[i] = 0x00;
    }

    /**
     * Reader loop run by mThread. It blocks on the port, appends each chunk to mReadBuffer and
     * dispatches on iSerialType. The loop ends at end of stream, when IS_GOING is false after a
     * read, or on any exception.
     */
    public class ObserveSign implements Runnable {

        private static final String TAG = "ObserveSign-CALVILIX";

        /**
         * The application argument is not stored.
         */
        public ObserveSign(Application application) {

        }

        @Override
        public void run() {

            try {
                byte[] buffer = new byte[1024];
                int size;

                while ((size = serialPort.getInputStream().read(buffer)) > -1) {

                    Log.d(TAG, "iSerialType = " + iSerialType);
                    Log.d(TAG, "before read = " + iSerialCnt);
                    Log.d(TAG, "read size = " + size);
                    Log.d(TAG, "read buffer = " + buffer);

                    // 종료시
                    if (IS_GOING == false) {
                        // Checked only after read returns, so a stop request waits for the next
                        // incoming data.
                        break;
                    }

                    // Holds the same lock as the synchronized start and cancel methods, so their
                    // stage and buffer reset cannot interleave with parsing.
                    synchronized (SignServiceCalvilix.this) {
                    if (size > 0) {

                        if (iSerialType == 0) {

                            System.arraycopy(buffer, 0, mReadBuffer, iSerialCnt, size);
                            iSerialCnt += size;

                            // Waits for at least 149 bytes, then drains whatever is already
                            // available before the library checks the reply; a return of 1 means
                            // the step passed.
                            if (iSerialCnt >= 149) {
                                checkReadMore();
                                int chkret = CommonUtil.mCalvilixSupport.Svk_M_SignPadChk(2, iSerialCnt, mReadBuffer);
                                Log.d(TAG, "chkret = " + chkret);

                                if (chkret == 1) {
                                    sendMessage(getInitMsg2());
                                } else {
                                    // Resending through the builder also zeros the buffer and
                                    // count, so the failed reply is dropped and the next one is
                                    // read from the start. Once nRetryCnt reaches MAX_RETRY_COUNT,
                                    // nothing is resent and the failure is only logged.
                                    if (nRetryCnt < MAX_RETRY_COUNT) {
                                        serialPort.getInputStream().available();

                                        sendMessage(getInitMsg());
                                        nRetryCnt++;
                                    }
                                    Log.e(TAG, "사인패드 개시거래1 실패 (" + nRetryCnt + ") " + buffer.toString());
                                }
                            }
                        } else if (iSerialType == 1) {

                            System.arraycopy(buffer, 0, mReadBuffer, iSerialCnt, size);
                            iSerialCnt += size;

                            if (iSerialCnt >= 149) {
                                checkReadMore();
                                int chkret = CommonUtil.mCalvilixSupport.Svk_M_SignPadChk(3, iSerialCnt, mReadBuffer);
                                Log.d(TAG, "chkret = " + chkret);

                                if (chkret == 1) {
                                    sendMessage(getInitMsg3());
                                } else {
                                    if (nRetryCnt < MAX_RETRY_COUNT) {
                                        sendMessage(getInitMsg2());
                                        nRetryCnt++;
                                    }
                                    Log.e(TAG, "사인패드 개시거래2 실패 (" + nRetryCnt + ") " + buffer.toString());
                                }
                            }

                        } else if (iSerialType == 2) {

                            System.arraycopy(buffer, 0, mReadBuffer, iSerialCnt, size);
                            iSerialCnt += size;

                            // Steps 3 and 4 use a 24-byte minimum instead of 149.
                            if (iSerialCnt >= 24) {
                                checkReadMore();
                                int chkret = CommonUtil.mCalvilixSupport.Svk_M_SignPadChk(4, iSerialCnt, mReadBuffer);
                                Log.d(TAG, "chkret = " + chkret);

                                if (chkret == 1) {
                                    sendMessage(getInitMsg4());
                                } else {
                                    if (nRetryCnt < MAX_RETRY_COUNT) {
                                        sendMessage(getInitMsg3());
                                        nRetryCnt++;
                                    }
                                    Log.e(TAG, "사인패드 개시거래3 실패 (" + nRetryCnt + ") " + buffer.toString());
                                }
                            }

                        } else if (iSerialType == 3) {

                            System.arraycopy(buffer, 0, mReadBuffer, iSerialCnt, size);
                            iSerialCnt += size;

                            if (iSerialCnt >= 24) {
                                checkReadMore();
                                int chkret = CommonUtil.mCalvilixSupport.Svk_M_SignPadChk(5, iSerialCnt, mReadBuffer);
                                Log.d(TAG, "chkret = " + chkret);

                                if (chkret == 1) {
                                    // The chosen builder sets the next stage: 4 for the card sign
                                    // request, 7 for the cash prompt.
                                    if (TARGET_SIGN == TargetSign.CARD) {
                                        sendMessage(getSignReqMsg(payAmt));
                                    }else if (TARGET_SIGN == TargetSign.CASH) {
                                        sendMessage(getNonEncReqMsg(CASH_RECEIPT_1));
                                    }
                                } else {
                                    if (nRetryCnt < MAX_RETRY_COUNT) {
                                        sendMessage(getInitMsg4());
                                        nRetryCnt++;
                                    }
                                    Log.e(TAG, "사인패드 개시거래4 실패 (" + nRetryCnt + ") " + buffer.toString());
                                }
                            }

                        } else if (iSerialType == 4) {

                            System.arraycopy(buffer, 0, mReadBuffer, iSerialCnt, size);
                            iSerialCnt += size;

                            // Any five bytes count as the sign request's answer. Their contents
                            // are not checked, and extra bytes in the chunk are cleared with the
                            // buffer. Stage 5 is set here directly, without sending anything.
                            if (iSerialCnt >= 5) {
                                iSerialType = 5; iSignReadPos = 0; iSerialCnt = 0;
                                CURRENT_STATE = STATE_SIGN_RCV;
                                byteArrayInit(mReadBuffer, mReadBuffer.length);

                                Log.d(TAG, "서명요청 정상응답 체크 데이터 -> " + buffer.toString());
                            }

                        } else if (iSerialType == 5) {

                            System.arraycopy(buffer, 0, mReadBuffer, iSerialCnt, size);
                            iSerialCnt += size;

                            // Walks complete 3-byte records starting at iSignReadPos. A partial
                            // record at the end stops the walk and waits for the next read.
                            for (int i=iSignReadPos; i<iSerialCnt; i+=3) {
                                if (i + 3 > iSerialCnt) break;

                                // A 0xFA lead byte marks a point. The next two bytes are read as
                                // signed values, so 0xFE 0xFE gives -2,-2 (clear) and 0xFF 0xFF
                                // gives -1,-1 (end).
                                if (mReadBuffer[i] == (byte) 0xFA) {

                                    int tmpX = mReadBuffer[i+1];
                                    int tmpY = mReadBuffer[i+2];
                                    if (tmpX == -2 && tmpY == -2) {
                                        Log.d(TAG, "isRead-clearSign");
                                        signDialogFragment.clearSign();
                                        CURRENT_SIGN_COUNT = 0;
                                    } else if (tmpX == -1 && tmpY == -1){
                                        // getEOTMsg resets the buffer and count before the break,
                                        // so no leftover records from this chunk are parsed.
                                        sendMessage(getEOTMsg());
                                        CURRENT_STATE = STATE_FINISH_REQ;
                                        signDialogFragment.finishSign();
                                        break;
                                    }else {
                                        signDialogFragment.drawSign(tmpX, tmpY);
                                        CURRENT_SIGN_COUNT++;
                                        // Passes the count as it is now; the delayed check
                                        // compares it with the count two seconds later.
                                        checkSigning(CURRENT_SIGN_COUNT);
                                    }

                                } else if (mReadBuffer[i] == (byte)0x1B) {

                                    final int tmpX_cancel = mReadBuffer[i+1];
                                    final int tmpY_cancel = mReadBuffer[i+2];
                                    // A record of three 0x1B bytes asks for cancel.
                                    if (tmpX_cancel == 27 && tmpY_cancel == 27) {
                                        sendOnCancelMessage();
                                    }
                                }

                                // Advances in step with i, so it names the next record to parse.
                                // Records with any other lead byte are skipped.
                                iSignReadPos += 3;
                            }

                            // Handled records are dropped so only an unfinished record stays at the start.
                            if (iSignReadPos > 0 && iSignReadPos <= iSerialCnt) {
                                // Example: 8 bytes are held and two records were parsed, so
                                // iSignReadPos is 6. The 2 leftover bytes move to the front,
                                // iSerialCnt becomes 2 and the position resets to 0.
                                System.arraycopy(mReadBuffer, iSignReadPos, mReadBuffer, 0, iSerialCnt - iSignReadPos);
                                iSerialCnt -= iSignReadPos;
                                iSignReadPos = 0;
                            }

                            Log.d(TAG, "sign data => " + buffer.toString());

                        } else if (iSerialType == 6) {

                            // Stage 6 only logs; nothing is appended to mReadBuffer.
                            Log.d(TAG, "취소응답데이터 => " + buffer.toString());

                        } else if (iSerialType == 7) {

                            System.arraycopy(buffer, 0, mReadBuffer, iSerialCnt, size);
                            iSerialCnt += size;

                            // Once 24 bytes are in, no extra draining happens. A library return
                            // above 0 is taken as the length of the entered number at the start of
                            // the buffer.
                            if (iSerialCnt >= 24) {
                                int chkret = CommonUtil.mCalvilixSupport.Svk_M_SignPadChk(7, iSerialCnt, mReadBuffer);
                                Log.d(TAG, "chkret = " + chkret);

                                if (chkret > 0) {
                                    // Decoded with the platform default charset; the number goes
                                    // to the dialog and the state becomes STATE_FINISH_REQ.
                                    String phoneNum = new String(mReadBuffer, 0, chkret);
                                    signDialogFragment.setPadNumber(phoneNum);
                                    CURRENT_STATE = STATE_FINISH_REQ;
                                } else {
                                    Log.e(TAG, "사용자 입력 요청중 오류 발생" + buffer.toString());
                                }
                            }

                        } else if (iSerialType == 8) {

                            // Each chunk received in stage 8 triggers the first init frame, which
                            // sets stage 0 again.
                            sendMessage(getInitMsg());
                        }
                    }
                    }
                }

            } catch (IOException e) {

            } catch (Exception e) {
                // An IOException ends the loop silently and other exceptions are logged; either
                // way the thread ends, and startThread can then make a new one.
                Log.i(TAG, "Signpad working failed!");
            } finally {
                Log.i(TAG, "Thread is dead");
            }
        }
    }

    // 입력 스트림에 남은 데이터를 모두 읽어 읽기 버퍼에 이어 붙임
    private void checkReadMore() {

        // Called from the reader, while it holds the lock, once a stage's byte threshold is met.
        // It appends every byte already waiting on the port so the check sees the whole reply.
        int iBufCnt;
        byte[] buffer = new byte[1024];

        try {
            while (true) {
                // available() reports the bytes readable without blocking, so the drain stops as
                // soon as the port is idle instead of waiting for more.
                iBufCnt = serialPort.getInputStream().available();
                if(iBufCnt <= 0)	break;

                int size = serialPort.getInputStream().read(buffer);
                System.arraycopy(buffer, 0, mReadBuffer, iSerialCnt, size);
                iSerialCnt += size;
                Log.d(TAG, "read more = " + size);
            }
        } catch (IOException e1) {
            e1.printStackTrace();
        }
    }

}
