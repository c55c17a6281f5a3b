/*
 * Drives a serial-attached signature and number pad through framed request and reply messages.
 * Callers set the port and the dialog, start the reader thread, then send a start message; the
 * pad's 0x06 reply makes the reader thread send either a signature request carrying the stored
 * amount or a number-entry request, as chosen by TARGET_SIGN. Coordinate frames are drawn into the
 * dialog, and once more than 10 points have arrived with none for two seconds, a send-signature
 * request follows. Signature and number replies are answered with an EOT frame, and a cancel reply
 * closes the dialog. All progress lives in static fields shared by the reader thread, the delayed
 * UI-thread check and the public send methods; outgoing frames are STX, two length bytes, command,
 * body, ETX and an XOR checksum.
 */
package com.obvitro.upsalon.servicesign;

import android.app.Application;
import android.util.Log;

import android_serialport_api.SerialPort;

import com.obvitro.upsalon.DefaultApp;
import com.obvitro.upsalon.business.us.OperationBL;
import com.obvitro.upsalon.util.HexUtils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.text.DecimalFormat;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.androidannotations.annotations.UiThread;

@EBean
public class SignServiceKovan  implements SignServiceIF{

    
    private static String TAG = "SignServiceKovan";
    /**
     * Reader thread running ObserveSign; startThread replaces it only when it is null or has
     * already ended.
     */
    Thread mThread = null;
    /**
     * Must be set before startThread or any send method, since the reader loop and sendMessage
     * read and write through it directly.
     */
    private SerialPort serialPort;

    /**
     * Shared progress marker written by the reader thread, the delayed check and the public send
     * methods; in this class only STATE_INIT_REQ and STATE_SIGN_RCV change what happens next, the
     * other values just record progress.
     */
    public static int CURRENT_STATE;

    /**
     * Request and reply states are paired by hundreds, with the reply one above its request.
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
     * Chosen by the start and stop methods and read when the 0x06 reply arrives, to pick what is
     * sent next: a signature request for CARD, a number-entry request for CASH, nothing for INIT.
     */
    public static TargetSign TARGET_SIGN = TargetSign.NONE;

    /**
     * The reader discards every byte until it sees this value, so a broken or skipped frame is
     * dropped until the next STX.
     */
    public static final byte COM_START = (byte) 0x02;
    public static final byte COM_INIT_RCV = (byte) 0x06;
    /**
     * Incoming command bytes are compared as signed bytes, so the reader casts each read() result
     * to byte before comparing with these constants.
     */
    public static final byte COM_SIGN_REQ_RCV = (byte) 0xB2;
    public static final byte COM_SIGN_XY_RCV = (byte) 0xB1;
    public static final byte COM_SIGN_CANCEL_RCV = (byte) 0xBC;
    public static final byte COM_PIN_RCV = (byte) 0xB3;
    public static final byte COM_PIN_ENC_RCV = (byte) 0xB4;

    public static final byte[] ACK = {0x02, 0x00, 0x02, 0x06, 0x03, 0x07};

    /**
     * Injected by AndroidAnnotations; here it is only null-checked for logging and handed to the
     * ObserveSign constructor.
     */
    @RootContext
    DefaultApp mAppInstance;

    /**
     * Receives the reader thread's callbacks (draw, clear, finish, number, dismiss), so it must be
     * set before frames start arriving.
     */
    private SignDialogFragment signDialogFragment;
    /**
     * Stored by sendCardStartMessage and read later on the reader thread when the pad's init reply
     * comes in.
     */
    private Double payAmt = 0.0;

    /**
     * Has to be called before startThread, since both the reader and sendMessage use the port
     * without a null check.
     */
    @Override
    public void setSerialPort(SerialPort _serialPort){
        serialPort = _serialPort;
    }

    @Override
    public void setSignFragment(SignDialogFragment _signDialogFragment){
        signDialogFragment = _signDialogFragment;
    }

    @Override
    public SerialPort getSerialPort(){
        return serialPort;
    }

    /**
     * Top line shown on the pad for a CASH number-entry request.
     */
    public static final String CASH_RECEIPT_1 = "번호입력";
    public static final String CASH_RECEIPT_2 = "번호입력";

    /**
     * Builds the fixed 8-byte 0xA0 init frame: STX, two length bytes holding 4 (command, two code
     * bytes, ETX), command, the first two bytes of code, ETX and checksum.
     */
    private byte[] getInitMsg(String code){
        byte[] msg = new byte[8];
        byte[] stx = HexUtils.hexToByteArray("02");
        byte[] len = HexUtils.intToByteArray(4);

        byte[] com1 = HexUtils.hexToByteArray("A0");
        byte[] van = code.getBytes();
        byte[] etx = HexUtils.hexToByteArray("03");


        System.arraycopy(stx, 0, msg, 0, 1);
        // Takes indices 2 and 3 of the array from HexUtils.intToByteArray as the two-byte length
        // field.
        System.arraycopy(len, 2,  msg,1, 2);
        System.arraycopy(com1, 0, msg, 3,1);
        // Copies exactly two bytes, so only the first two bytes of code in the platform default
        // charset go into the frame.
        System.arraycopy(van, 0, msg, 4, 2);
        System.arraycopy(etx, 0, msg, 6, 1);

        // Unlike the other builders, this checksum XORs from index 1, so both length bytes are
        // included along with command, code and ETX.
        byte lrc = (byte) (msg[1] ^ msg[2] ^ msg[3] ^ msg[4] ^ msg[5] ^ msg[6]);
        msg[7] = lrc;

        return msg;
    }

    private byte[] getSignReqMsg(double amount){
        // Grouped with no decimals, so 12345.6 becomes "12,346" (half-even rounding by default)
        // before the fixed prefix and suffix are added.
        DecimalFormat df = new DecimalFormat("#,##0");

        // Working buffer only; the result is cut to the bytes actually written, so all fields must
        // fit in 64 bytes.
        byte[] msg = new byte[64];
        byte[] stx = HexUtils.hexToByteArray("02");
        byte[] com1 = HexUtils.hexToByteArray("A1");
        byte[] isHex = HexUtils.hexToByteArray("30");
        byte[] sign = HexUtils.hexToByteArray("30");
        byte[] workingkey = "0000000000000000".getBytes();

        byte[] msg1 = null;
        byte[] msg2 = null;

        byte[] msg3 = null;
        byte[] msg4 = null;

        try {
            // Byte counts depend on the charset from OperationBL.getEncoding(), and they feed
            // straight into the length field below.
            msg1 = ("금액:" + df.format(amount) + " 원").getBytes(OperationBL.getEncoding());
            msg2 = "서명하세요".getBytes(OperationBL.getEncoding());
            msg3 = "".getBytes(OperationBL.getEncoding());
            msg4 = "".getBytes(OperationBL.getEncoding());
        } catch (UnsupportedEncodingException e) {
        }

        byte[] fs1 = HexUtils.hexToByteArray("1C");
        byte[] fs2 = HexUtils.hexToByteArray("1C");
        byte[] fs3 = HexUtils.hexToByteArray("1C");
        byte[] etx = HexUtils.hexToByteArray("03");

        int lenInt = com1.length + isHex.length + sign.length + workingkey.length + msg1.length + fs1.length + msg2.length + fs2.length + msg3.length + fs3.length + msg4.length + etx.length;
        byte[] len = HexUtils.intToByteArray(lenInt);

        int pos = 0;

        System.arraycopy(stx, 0, msg, pos, stx.length);
        pos += stx.length;
        // Copies len.length / 2 bytes starting at index 2, that is, the second half of the array
        // from HexUtils.intToByteArray.
        System.arraycopy(len, 2,  msg, pos, len.length / 2);
        pos += len.length / 2;
        System.arraycopy(com1, 0, msg, pos, com1.length);
        pos += com1.length;
        System.arraycopy(isHex, 0, msg, pos, isHex.length);
        pos += isHex.length;
        System.arraycopy(sign, 0, msg, pos, sign.length);
        pos += sign.length;
        System.arraycopy(workingkey, 0, msg, pos, workingkey.length);
        pos += workingkey.length;
        System.arraycopy(msg1, 0, msg, pos, msg1.length);
        pos += msg1.length;
        System.arraycopy(fs1, 0, msg, pos, fs1.length);
        pos += fs1.length;
        System.arraycopy(msg2, 0, msg, pos, msg2.length);
        pos += msg2.length;
        System.arraycopy(fs2, 0, msg, pos, fs2.length);
        pos += fs2.length;
        System.arraycopy(msg3, 0, msg, pos, msg3.length);
        pos += msg3.length;
        System.arraycopy(fs3, 0, msg, pos, fs3.length);
        pos += fs3.length;
        System.arraycopy(msg4, 0, msg, pos, msg4.length);
        pos += msg4.length;
        System.arraycopy(etx, 0, msg, pos, etx.length);
        pos += etx.length;

        byte lrc = 0;
        // The checksum XORs every byte from index 2 up to and including ETX; index 2 seeds it so
        // the first XOR has a starting value.
        for(int i=2; i<pos; i++){
            if(i==2)
                lrc = msg[i];
            else
               lrc = (byte)  (msg[i] ^ lrc);
        }

        byte [] res = { lrc };
        System.arraycopy(res, 0, msg, pos, res.length);
        pos += 1;

        // Trims the buffer to the written length, including the checksum appended at pos.
        byte[] retMsg = new byte[pos];
        System.arraycopy(msg, 0, retMsg, 0, pos);
        return retMsg;
    }

    /**
     * Builds the bare 0xA2 send-signature frame; with a two-byte length of 0x00 0x02 the checksum
     * is 0x02 ^ 0xA2 ^ 0x03 = 0xA3, and the whole frame is six bytes.
     */
    private byte[] getSignSendReqMsg(){
        byte[] msg = new byte[6];
        byte[] stx = HexUtils.hexToByteArray("02");
        byte[] com1 = HexUtils.hexToByteArray("A2");
        byte[] etx = HexUtils.hexToByteArray("03");
        int lenInt = com1.length + etx.length;
        byte[] len = HexUtils.intToByteArray(lenInt);
        int pos = 0;

        System.arraycopy(stx, 0, msg, pos, stx.length);
        pos += stx.length;
        System.arraycopy(len, 2,  msg, pos, len.length / 2);
        pos += len.length / 2;
        System.arraycopy(com1, 0, msg, pos, com1.length);
        pos += com1.length;
        System.arraycopy(etx, 0, msg, pos, etx.length);
        pos += etx.length;

        byte lrc = 0;
        for(int i=2; i<pos; i++){
            if(i==2)
                lrc = msg[i];
            else
                lrc = (byte)  (msg[i] ^ lrc);
        }

        byte [] res = { lrc };
        System.arraycopy(res, 0, msg, pos, res.length);
        pos += 1;

        byte[] retMsg = new byte[pos];
        System.arraycopy(msg, 0, retMsg, 0, pos);
        return retMsg;
    }

    /**
     * Builds the bare 0xAC cancel frame; with a length of 0x00 0x02 the checksum is 0x02 ^ 0xAC ^
     * 0x03 = 0xAD.
     */
    private byte[] getSignCancelMsg(){
        byte[] msg = new byte[6];
        byte[] stx = HexUtils.hexToByteArray("02");
        byte[] com1 = HexUtils.hexToByteArray("AC");
        byte[] etx = HexUtils.hexToByteArray("03");
        int lenInt = com1.length + etx.length;
        byte[] len = HexUtils.intToByteArray(lenInt);
        int pos = 0;

        System.arraycopy(stx, 0, msg, pos, stx.length);
        pos += stx.length;
        System.arraycopy(len, 2,  msg, pos, len.length / 2);
        pos += len.length / 2;
        System.arraycopy(com1, 0, msg, pos, com1.length);
        pos += com1.length;
        System.arraycopy(etx, 0, msg, pos, etx.length);
        pos += etx.length;

        byte lrc = 0;
        for(int i=2; i<pos; i++){
            if(i==2)
                lrc = msg[i];
            else
                lrc = (byte)  (msg[i] ^ lrc);
        }

        byte [] res = { lrc };
        System.arraycopy(res, 0, msg, pos, res.length);
        pos += 1;

        byte[] retMsg = new byte[pos];
        System.arraycopy(msg, 0, retMsg, 0, pos);
        return retMsg;
    }

    /**
     * Builds the 0x04 EOT frame sent after a signature or number reply; with a length of 0x00 0x02
     * the checksum is 0x02 ^ 0x04 ^ 0x03 = 0x05.
     */
    private byte[] getEOTMsg(){
        byte[] msg = new byte[6];
        byte[] stx = HexUtils.hexToByteArray("02");
        byte[] eot = HexUtils.hexToByteArray("04");
        byte[] etx = HexUtils.hexToByteArray("03");
        int lenInt = eot.length + etx.length;
        byte[] len = HexUtils.intToByteArray(lenInt);
        int pos = 0;

        System.arraycopy(stx, 0, msg, pos, stx.length);
        pos += stx.length;
        System.arraycopy(len, 2,  msg, pos, len.length / 2);
        pos += len.length / 2;
        System.arraycopy(eot, 0, msg, pos, eot.length);
        pos += eot.length;
        System.arraycopy(etx, 0, msg, pos, etx.length);
        pos += etx.length;

        byte lrc = 0;
        for(int i=2; i<pos; i++){
            if(i==2)
                lrc = msg[i];
            else
                lrc = (byte)  (msg[i] ^ lrc);
        }

        byte [] res = { lrc };
        System.arraycopy(res, 0, msg, pos, res.length);
        pos += 1;

        byte[] retMsg = new byte[pos];
        System.arraycopy(msg, 0, retMsg, 0, pos);
        return retMsg;
    }

    private byte[] getNonEncReqMsg(String titleMsg1){
        byte[] msg = new byte[512];
        byte[] stx = HexUtils.hexToByteArray("02");
        byte[] com1 = HexUtils.hexToByteArray("A3");
        byte[] flag = "1".getBytes();
        byte[] reqLength = "20".getBytes();
        byte[] msg1 = null;
        byte[] msg2 = null;

        byte[] msg3 = null;
        byte[] msg4 = null;

        try {
            msg1 = titleMsg1.getBytes(OperationBL.getEncoding());
            msg2 = "".getBytes(OperationBL.getEncoding());
            msg3 = "감사합니다.".getBytes(OperationBL.getEncoding());
            msg4 = "".getBytes(OperationBL.getEncoding());
        } catch (UnsupportedEncodingException e) {
        }

        byte[] fs1 = HexUtils.hexToByteArray("1C");
        byte[] fs2 = HexUtils.hexToByteArray("1C");
        byte[] fs3 = HexUtils.hexToByteArray("1C");
        byte[] fs4 = HexUtils.hexToByteArray("1C");
        byte[] time = "20".getBytes();
        byte[] etx = HexUtils.hexToByteArray("03");

        // Length is 11 plus the byte counts of titleMsg1 and the fixed third line, because the two
        // empty lines add nothing.
        int lenInt = com1.length + flag.length + reqLength.length + msg1.length + fs1.length + msg2.length + fs2.length + msg3.length + fs3.length + msg4.length + fs4.length + time.length + etx.length;
        byte[] len = HexUtils.intToByteArray(lenInt);

        int pos = 0;

        System.arraycopy(stx, 0, msg, pos, stx.length);
        pos += stx.length;
        System.arraycopy(len, 2,  msg, pos, len.length / 2);
        pos += len.length / 2;
        System.arraycopy(com1, 0, msg, pos, com1.length);
        pos += com1.length;
        System.arraycopy(flag, 0, msg, pos, flag.length);
        pos += flag.length;
        System.arraycopy(reqLength, 0, msg, pos, reqLength.length);
        pos += reqLength.length;
        System.arraycopy(msg1, 0, msg, pos, msg1.length);
        pos += msg1.length;
        System.arraycopy(fs1, 0, msg, pos, fs1.length);
        pos += fs1.length;
        System.arraycopy(msg2, 0, msg, pos, msg2.length);
        pos += msg2.length;
        System.arraycopy(fs2, 0, msg, pos, fs2.length);
        pos += fs2.length;
        System.arraycopy(msg3, 0, msg, pos, msg3.length);
        pos += msg3.length;
        System.arraycopy(fs3, 0, msg, pos, fs3.length);
        pos += fs3.length;
        System.arraycopy(msg4, 0, msg, pos, msg4.length);
        pos += msg4.length;
        System.arraycopy(fs4, 0, msg, pos, fs4.length);
        pos += fs4.length;
        System.arraycopy(time, 0, msg, pos, time.length);
        pos += time.length;
        System.arraycopy(etx, 0, msg, pos, etx.length);
        pos += etx.length;

        byte lrc = 0;
        for(int i=2; i<pos; i++){
            if(i==2)
                lrc = msg[i];
            else
                lrc = (byte)  (msg[i] ^ lrc);
        }

        byte [] res = { lrc };
        System.arraycopy(res, 0, msg, pos, res.length);
        pos += 1;

        byte[] retMsg = new byte[pos];
        System.arraycopy(msg, 0, retMsg, 0, pos);

        return retMsg;
    }

    /**
     * Builds the 0xA4 request: card number bytes, a 0x1C separator, key index "00", a 16-digit key
     * of ASCII zeros, lengths "01" and "49", four separated display lines and time "02", all as
     * ASCII text.
     */
    private byte[] getEncReqMsg(String titleMsg1, String cardNo){
        byte[] msg = new byte[512];
        byte[] stx = HexUtils.hexToByteArray("02");
        byte[] com1 = HexUtils.hexToByteArray("A4");
        byte[] cardData = cardNo.getBytes();
        byte[] fs0 = HexUtils.hexToByteArray("1C");
        byte[] keyIndex = "00".getBytes();
        byte[] key = "0000000000000000".getBytes();
        byte[] minLen = "01".getBytes();
        byte[] maxLen = "49".getBytes();
        byte[] msg1 = null;
        byte[] msg2 = null;

        byte[] msg3 = null;
        byte[] msg4 = null;

        try {
            msg1 = titleMsg1.getBytes(OperationBL.getEncoding());
            msg2 = "".getBytes(OperationBL.getEncoding());
            msg3 = "감사합니다.".getBytes(OperationBL.getEncoding());
            msg4 = "".getBytes(OperationBL.getEncoding());
        } catch (UnsupportedEncodingException e) {
        }

        byte[] fs1 = HexUtils.hexToByteArray("1C");
        byte[] fs2 = HexUtils.hexToByteArray("1C");
        byte[] fs3 = HexUtils.hexToByteArray("1C");
        byte[] fs4 = HexUtils.hexToByteArray("1C");
        byte[] time = "02".getBytes();
        byte[] etx = HexUtils.hexToByteArray("03");

        // Length is 31 plus the card number bytes and the byte counts of titleMsg1 and the fixed
        // third line.
        int lenInt = com1.length + cardData.length + fs0.length + keyIndex.length + key.length+ minLen.length + maxLen.length + msg1.length + fs1.length + msg2.length + fs2.length + msg3.length + fs3.length + msg4.length + fs4.length + time.length + etx.length;
        byte[] len = HexUtils.intToByteArray(lenInt);

        int pos = 0;

        pos += stx.length;
        System.arraycopy(stx, 0, msg, pos, stx.length);
        pos += len.length / 2;
        System.arraycopy(len, 2,  msg, pos, len.length / 2);
        pos += com1.length;
        System.arraycopy(com1, 0, msg, pos, com1.length);
        pos += cardData.length;
        System.arraycopy(cardData, 0, msg, pos, cardData.length);
        pos += fs0.length;
        System.arraycopy(fs0, 0, msg, pos, fs0.length);
        pos += keyIndex.length;
        System.arraycopy(keyIndex, 0, msg, pos, keyIndex.length);
        pos += key.length;
        System.arraycopy(key, 0, msg, pos, key.length);
        pos += minLen.length;
        System.arraycopy(minLen, 0, msg, pos, minLen.length);
        pos += maxLen.length;
        System.arraycopy(maxLen, 0, msg, pos, maxLen.length);
        pos += msg1.length;
        System.arraycopy(msg1, 0, msg, pos, msg1.length);
        pos += fs1.length;
        System.arraycopy(fs1, 0, msg, pos, fs1.length);
        pos += msg2.length;
        System.arraycopy(msg2, 0, msg, pos, msg2.length);
        pos += fs2.length;
        System.arraycopy(fs2, 0, msg, pos, fs2.length);
        pos += msg3.length;
        System.arraycopy(msg3, 0, msg, pos, msg3.length);
        pos += fs3.length;
        System.arraycopy(fs3, 0, msg, pos, fs3.length);
        pos += msg4.length;
        System.arraycopy(msg4, 0, msg, pos, msg4.length);
        pos += fs4.length;
        System.arraycopy(fs4, 0, msg, pos, fs4.length);
        pos += time.length;
        System.arraycopy(time, 0, msg, pos, time.length);
        pos += etx.length;
        System.arraycopy(etx, 0, msg, pos, etx.length);

        byte lrc = 0;
        for(int i=2; i<pos; i++){
            if(i==2)
                lrc = msg[i];
            else
                lrc = (byte)  (msg[i] ^ lrc);
        }

        byte [] res = { lrc };
        pos+=1;
        System.arraycopy(res, 0, msg, pos, res.length);

        byte[] retMsg = new byte[pos];
        System.arraycopy(msg, 0, retMsg, 0, pos);
        return retMsg;
    }

    /**
     * Reader loop run on mThread; it parses incoming frames byte by byte and drives the exchange
     * by updating the shared state, calling the dialog and sending replies.
     */
    public class ObserveSign implements Runnable {

        private static final String TAG = "ObserveSign-Kovan";
        public ObserveSign(Application mAppInstance){
        }

        /**
         * Every read blocks on the port, so IS_GOING is checked only between frames; a stop takes
         * effect after the current read returns and its frame is handled.
         */
        public void run(){
            int comId = -1;
            int size = -1;
            try {
                while(IS_GOING) {
                    size = serialPort.getInputStream().read();
                    // A -1 from read() means end of stream and leaves the loop through the break
                    // below, without clearing IS_GOING.
                    if (size > -1) {
                        Log.i(TAG, "read = "+ size);
                        byte currentByte = (byte) size;
                        if(currentByte == COM_START) {
                            // The cast sign-extends the byte, so 0xB1 compares equal to
                            // COM_SIGN_XY_RCV; left as the raw 177 it would never match the
                            // negative byte constant.
                            comId = (byte) serialPort.getInputStream().read();
                            Log.i(TAG, "comId = "+ Integer.toHexString(comId));
                            // Coordinate frames carry no length field: the command follows STX
                            // directly, then x, y and two more bytes, which are read here only to
                            // consume them.
                            if(comId == COM_SIGN_XY_RCV) {

                                Log.i(TAG, "comId = "+comId);
                                CURRENT_STATE = STATE_SIGN_RCV;
                                // Each coordinate frame raises the count, including the clear
                                // marker, which then resets it to 0.
                                CURRENT_SIGN_COUNT++;
                                int tmpX = serialPort.getInputStream().read();
                                int tmpY = serialPort.getInputStream().read();
                                int tmpIst = serialPort.getInputStream().read();
                                int tmpIet = serialPort.getInputStream().read();

                                if(tmpX != -1 && tmpY != -1){
                                    int x = tmpX;
                                    int y = tmpY;

                                    // The pair 0xEE, 0xEE is treated as a clear marker rather than
                                    // a point: the drawing is wiped and counting starts again.
                                    if((byte) x == (byte) 0xEE && (byte) y == (byte) 0xEE){
                                        Log.d(TAG, "isRead-clearSign");
                                        signDialogFragment.clearSign();
                                        CURRENT_SIGN_COUNT = 0;
                                    } else {
                                        signDialogFragment.drawSign(x, y);
                                        // Schedules a check two seconds later carrying this
                                        // frame's count; only the check whose count is still
                                        // current once the points stop will send.
                                        checkSigning(CURRENT_SIGN_COUNT);
                                    }
                                }

                            } else {
                                // the byte read after STX is the first length byte here
                                byte[] len = new byte[2];
                                len[0] = (byte) comId;
                                len[1] = (byte) serialPort.getInputStream().read();
                                // Command byte of a length-prefixed frame; it is cast to byte so
                                // it matches the signed command constants.
                                byte b = (byte) serialPort.getInputStream().read();
                                Log.i(TAG, "comId = " + Integer.toHexString(b));
                                if (b == COM_INIT_RCV) {
                                    // Consumes the two bytes that end the init reply.
                                    serialPort.getInputStream().read();
                                    serialPort.getInputStream().read();

                                    // Replies arriving in any other state are consumed and
                                    // ignored, which is why the start methods set STATE_INIT_REQ
                                    // before sending the init frame.
                                    if (CURRENT_STATE == STATE_INIT_REQ) {
                                        if(TARGET_SIGN == TargetSign.CARD) {
                                            sendMessage(getSignReqMsg(payAmt));
                                            CURRENT_STATE = STATE_SIGN_REQ;
                                        } else if(TARGET_SIGN == TargetSign.CASH){
                                            sendMessage(getNonEncReqMsg(CASH_RECEIPT_1));
                                            CURRENT_STATE = STATE_PIN_REQ;
                                        } else if(TARGET_SIGN == TargetSign.INIT){
                                            CURRENT_STATE = STATE_PIN_REQ;
                                        }
                                    }
                                } else if(b == COM_SIGN_REQ_RCV) {

                                    // Signature data frame: 16 leading bytes, a two-byte size, the
                                    // signature bytes, then one more byte, ETX and checksum.
                                    CURRENT_STATE = STATE_SIGN_CONFIRM_RCV;

                                    byte[] etc = new byte[16];

                                    for(int i =0; i < etc.length; i++){
                                        etc[i] = (byte) serialPort.getInputStream().read();
                                    }

                                    byte[] signLen = new byte[2];
                                    signLen[0] = (byte) serialPort.getInputStream().read();
                                    signLen[1] = (byte) serialPort.getInputStream().read();
                                    // If the size is out of range, continue drops the rest of this
                                    // frame; its bytes are then skipped by the STX scan.
                                    int signSize = HexUtils.byteArrayToInt(signLen);
                                    if (signSize < 0 || signSize > 0xFFFF) {
                                        Log.w(TAG, "invalid sign length = " + signSize);
                                        continue;
                                    }
                                    byte[] sign = new byte[signSize];

                                    // Stops early at end of stream, leaving the remaining bytes
                                    // zero.
                                    for(int i =0; i < sign.length; i++){
                                        int r = serialPort.getInputStream().read();
                                        if (r == -1) {
                                            break;
                                        }
                                        sign[i] = (byte) r;
                                    }

                                    // Discards the byte between the signature data and ETX; ETX
                                    // and the checksum are read only to log them.
                                    serialPort.getInputStream().read();
                                    int etx = serialPort.getInputStream().read();
                                    Log.i(TAG, "서명전송응답전문의 ETX 값:"+etx);
                                    int lrc = serialPort.getInputStream().read();
                                    byte[] lrcByte = new byte[]{(byte) etx, (byte) lrc};
                                    Log.i(TAG, "lrc============>"+HexUtils.byteArrayToHexString(lrcByte));

                                    // Answers the signature with EOT, then tells the dialog it is
                                    // done.
                                    sendMessage(getEOTMsg());
                                    CURRENT_STATE = STATE_FINISH_REQ;
                                    signDialogFragment.finishSign();
                                } else if(b == COM_SIGN_CANCEL_RCV) {
                                    Log.i(TAG, "서명취소응답전문:");
                                    CURRENT_STATE = STATE_SIGN_CANCEL_RCV;
                                    int bb1 = serialPort.getInputStream().read();
                                    int bb2 = serialPort.getInputStream().read();
                                    // Reads the two trailing bytes and closes the dialog; no EOT
                                    // is sent for a cancel reply.
                                    signDialogFragment.dismiss();
                                } else if(b == COM_PIN_RCV) {
                                    CURRENT_STATE = STATE_PIN_RCV;
                                    // PIN length as two ASCII digits
                                    byte[] pinLen = new byte[2];
                                    pinLen[0] = (byte) serialPort.getInputStream().read();
                                    pinLen[1] = (byte) serialPort.getInputStream().read();
                                    if (pinLen[0] < '0' || pinLen[0] > '9' || pinLen[1] < '0' || pinLen[1] > '9') {
                                        Log.w(TAG, "invalid pin length");
                                        continue;
                                    }
                                    StringBuffer pinSb = new StringBuffer();
                                    // The two ASCII digits become the count: '1' and '2' give
                                    // "12", so 12 bytes follow.
                                    byte[] pinArr = new byte[Integer.parseInt(pinSb.append(
                                            pinLen[0] - 48).append(pinLen[1] - 48).toString())];
                                    Log.i(TAG, "pinLen = " + pinSb.toString());
                                    pinSb = new StringBuffer();
                                    for(int i =0; i < pinArr.length; i++){
                                        pinArr[i] = (byte) serialPort.getInputStream().read();
                                        // Each byte is appended as its value minus 48, so an ASCII
                                        // digit becomes that digit in the string passed to the
                                        // dialog.
                                        pinSb.append(pinArr[i] - 48);
                                    }

                                    Log.i(TAG, "pinSb length = " + pinSb.length());
                                    signDialogFragment.setPadNumber(pinSb.toString());
                                    //ETX
                                    serialPort.getInputStream().read();
                                    //LRC
                                    serialPort.getInputStream().read();

                                    sendMessage(getEOTMsg());
                                    CURRENT_STATE = STATE_FINISH_REQ;
                                } else {
                                    // Unknown commands are skipped by the length already read: for
                                    // a length of 2 the loop consumes the two bytes after the
                                    // command, such as ETX and checksum.
                                    int readSize = HexUtils.byteArrayToInt(len);
                                    for(int i = 0; i < readSize; i++){
                                        serialPort.getInputStream().read();
                                    }
                                }
                            }
                        }
                    } else {
                        break;
                    }
                }

            } catch(IOException e) {
                // the port failed; the thread ends below
            } finally {
                Log.i(TAG, "Thread is dead");
            }
        }

    }

    /**
     * Counts coordinate frames since the last start or clear; checkSigning compares it against the
     * count it was scheduled with to detect a pause.
     */
    public static int CURRENT_SIGN_COUNT = 0;

    /**
     * Runs on the UI thread 2000 ms after the call, so the reader thread never waits for it.
     */
    @UiThread(delay = 2000)
    public void checkSigning(int signCount){

        // Acts only if no coordinate frame arrived during the delay and no other step has moved
        // the state on; for example, if point 15 schedules a check and no 16th point comes within
        // two seconds, that check sends.
        if(CURRENT_STATE == STATE_SIGN_RCV &&  signCount == CURRENT_SIGN_COUNT) {
            // More than 10 points are needed, so a short stroke is not sent automatically;
            // sendOnClickMessage has no such limit.
            if(CURRENT_SIGN_COUNT > 10) {
                Log.i(TAG, "=================================> checkSigning OK");
                CURRENT_STATE = STATE_SIGN_CONFIRM_REQ;
                sendMessage(getSignSendReqMsg());
            }
        }
    }

    /**
     * Volatile so a stop from another thread is seen by the reader loop at its next check.
     */
    public static volatile boolean IS_GOING = false;

    /**
     * State is reset to STATE_INIT_REQ only when IS_GOING was false; a reader that ended at end of
     * stream leaves IS_GOING true, so a restart keeps the old state and only starts a new thread.
     */
    @Override
    public void startThread() {
        if(mAppInstance == null)
            Log.i(TAG, "SignPadThread is no appinstance");
        if(!IS_GOING) {
            IS_GOING = true;
            CURRENT_STATE = STATE_INIT_REQ;
        }

        if(mThread == null || !mThread.isAlive()){
            Log.i(TAG, "SignPadThread is null or is not Alived");
            mThread = new Thread(new ObserveSign(mAppInstance));
            mThread.start();
        }
    }

    @Override
    public void stopThread(TargetSign targetSign) {
        Log.i(TAG, "Stop Thread");
        IS_GOING = false;
        if(mThread != null) {

            if(targetSign == TargetSign.CARD) {
                CURRENT_STATE = STATE_SIGN_CANCEL_REQ;
                TARGET_SIGN = TargetSign.CARD;
                sendMessage(getInitMsg(VAN_KOVAN));
            } else if(targetSign == TargetSign.CASH){
                TARGET_SIGN = TargetSign.CASH;
                sendMessage(getInitMsg(VAN_KOVAN));
            } else if(targetSign == TargetSign.INIT){
                TARGET_SIGN = TargetSign.INIT;
                sendMessage(getInitMsg(VAN_KOVAN));
            }
        }
    }

    /**
     * Runs on an AndroidAnnotations background thread, so the caller returns before the bytes are
     * written; write failures are only logged.
     */
    @Background
    public void sendMessage(byte[] b){
        try {
            serialPort.getOutputStream().write(b);
        } catch (IOException e) {
            Log.e(TAG, e.toString());
        }

    }

    @Override
    public void sendCardStartMessage(String vanType, double pAmt){
        TARGET_SIGN = TargetSign.CARD;
        CURRENT_SIGN_COUNT = 0;
        CURRENT_STATE = STATE_INIT_REQ;
        payAmt = pAmt;
        sendMessage(getInitMsg(vanType));
    }

    @Override
    public void sendCashStartMessage(String vanType, TargetSign type){
        if(type == TargetSign.CASH) {
            TARGET_SIGN = TargetSign.CASH;
            CURRENT_STATE = STATE_INIT_REQ;
            sendMessage(getInitMsg(vanType));
        } else if(type == TargetSign.INIT) {
            TARGET_SIGN = TargetSign.INIT;
            CURRENT_STATE = STATE_INIT_REQ;
            sendMessage(getInitMsg(vanType));
        }
    }


    @Override
    public void sendOnClickMessage(){
        CURRENT_STATE = STATE_SIGN_CONFIRM_REQ;
        sendMessage(getSignSendReqMsg());
    }

    @Override
    public void sendOnCancelMessage(){
        CURRENT_STATE = STATE_SIGN_CANCEL_REQ;
        sendMessage(getSignCancelMsg());
    }
}
