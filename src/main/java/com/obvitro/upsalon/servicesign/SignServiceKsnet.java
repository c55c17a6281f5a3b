/*
 * Drives a serial-port signature and PIN pad by writing framed byte messages to the port and
 * parsing the pad's replies on a separate reader thread. Every outgoing frame has the same layout:
 * STX 0x02, a two-byte length counted from the command byte through ETX, the command and its
 * fields, ETX 0x03, and a one-byte XOR check value. The caller sets the port and dialog, then
 * calls startThread, then sendCardStartMessage or sendCashStartMessage; each of these sends an
 * initialise frame. When the pad answers 0x06, the reader thread sends either the signature
 * request or the number-entry request. Signature points are drawn as they stream in, and the
 * signature is confirmed either by a button or automatically after two seconds with no new points;
 * the reply carrying the signature data ends the exchange with an EOT frame. Progress is kept in
 * static fields shared by the reader thread, delayed UI-thread checks and the calling code.
 */
package com.obvitro.upsalon.servicesign;

import android.app.Application;
import android.util.Log;

import android_serialport_api.SerialPort;

import com.obvitro.upsalon.DefaultApp;
import com.obvitro.upsalon.business.us.OperationBL;
import com.obvitro.upsalon.util.HexUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.text.DecimalFormat;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.androidannotations.annotations.UiThread;

@EBean
public class SignServiceKsnet implements SignServiceIF {

    private static String TAG = SignServiceKsnet.class.getSimpleName();

    public static final byte COM_START = 0x02;   // 시작문자
    public static final byte COM_INIT_RCV = 0x06;  // 초기화 코드(응답)
    /**
     * Declared as bytes so they compare directly with (byte) casts of values read from the stream;
     * 0xB1 read as an int is 177, and (byte) 177 equals this constant.
     */
    public static final byte COM_SIGN_REQ_RCV = (byte) 0xB2; // 서명 응답전문
    public static final byte COM_SIGN_XY_RCV = (byte) 0xB1; // 서명 XY 응답전문
    public static final byte COM_SIGN_CANCEL_RCV = (byte) 0xBC; //서명 취소응답전문
    public static final byte COM_PIN_RCV = (byte) 0xB3;     //PinPad 응답전문
    public static final byte COM_PIN_ENC_RCV = (byte) 0xB4; //암호화PinPad 응답전문

    /**
     * Six-byte frame in the same shape the builders produce: STX, length 00 02, code 06, ETX, and
     * check byte 07, which is 02 ^ 06 ^ 03.
     */
    public static final byte[] ACK = {0x02, 0x00, 0x02, 0x06, 0x03, 0x07};

    /**
     * Receives drawSign, clearSign, finishSign, dismiss and setPadNumber calls, all made from the
     * ObserveSign reader thread rather than the UI thread.
     */
    private SignDialogFragment signDialogFragment;

    public static final String CASH_RECEIPT_1 = "번호입력";
    public static final String CASH_RECEIPT_2 = "번호입력";

    /**
     * Each REQ value is set when a request goes out and each RCV value when the matching reply is
     * parsed; of these, only STATE_INIT_REQ and STATE_SIGN_RCV are ever tested in this code.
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
     * Static, so one value is shared by every instance, the reader thread and the delayed
     * checkSigning calls.
     */
    public static int CURRENT_STATE;
    /**
     * Chooses what the reader thread sends once the initialise reply arrives: CARD leads to a
     * signature request, CASH to a number request, and INIT to no message at all.
     */
    public static TargetSign TARGET_SIGN = TargetSign.NONE;
    /**
     * Counts signature points received since the last clear command; reset to 0 when the pad sends
     * the 0xEE/0xEE clear marker.
     */
    public static int CURRENT_SIGN_COUNT = 0;

    /**
     * Set by sendCardStartMessage and read later on the reader thread, where it becomes the amount
     * shown in the signature request.
     */
    private Double payAmt = 0.0;
    @RootContext
    DefaultApp mAppInstance;
    private SerialPort serialPort;
    /**
     * Loop flag for the reader thread. It is only checked after each blocking read returns, so
     * clearing it stops the loop after the next byte arrives, not immediately.
     */
    public static boolean IS_GOING = false;

    Thread mThread = null;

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

    /**
     * Builds the fixed 8-byte initialise frame (command 0xA0). Its length field is 4, which is
     * command 1 + code 2 + ETX 1.
     */
    private byte[] getInitMsg(String code) {
        byte[] msg = new byte[8];

        byte[] stx = HexUtils.hexToByteArray("02");  // 전문의 시작 (1 Byte)
        byte[] len = HexUtils.intToByteArray(4);     // 전문의 길이 (2 byte, 명령어부터 ETX 까지의 길이)
        byte[] com1 = HexUtils.hexToByteArray("A0"); // 명령어 (1 byte), 0xA0: POS 초기화
        // The code must encode to at least two bytes, or the copy below throws
        // ArrayIndexOutOfBoundsException; only the first two bytes are used.
        byte[] van = code.getBytes();              // Vancode (2 byte)
        byte[] etx = HexUtils.hexToByteArray("03");  // 전문의 끝 (1 byte)
        // LRC (1 byte: 길이부터 ETX 까지의 XOR 값)


        System.arraycopy(stx, 0, msg, 0, 1);
        // Takes the last two of the four bytes returned by intToByteArray as the two-byte length
        // field.
        System.arraycopy(len, 2, msg, 1, 2);
        System.arraycopy(com1, 0, msg, 3, 1);
        System.arraycopy(van, 0, msg, 4, 2);
        System.arraycopy(etx, 0, msg, 6, 1);

        // XOR of index 1 (the first length byte) through index 6 (ETX); STX is not included.
        byte lrc = (byte) (msg[1] ^ msg[2] ^ msg[3] ^ msg[4] ^ msg[5] ^ msg[6]);
        msg[7] = lrc;
        return msg;
    }

    /**
     * Builds the 0xA1 frame that asks the pad for a signature and shows the amount. Two text lines
     * are filled and two are left empty, and the lines are separated by 0x1C bytes.
     */
    private byte[] getSignReqMsg(double amount) {
        DecimalFormat df = new DecimalFormat("#,##0");
        // Working buffer capped at 64 bytes. The fixed parts take 27 bytes (STX 1, length 2,
        // command 1, two flags 2, key 16, separators 3, ETX 1, check byte 1), leaving 37 bytes for
        // the two text lines. If the encoded text is longer, arraycopy throws.
        byte[] msg = new byte[64];
        // For example, 15000.0 formats as "금액:15,000 원" and 1234567.8 as "금액:1,234,568 원", because
        // the pattern keeps no decimals and groups by thousands.
        String title1 = "금액:" + df.format(amount) + " 원";
        byte[] stx = HexUtils.hexToByteArray("02");            // 전문의 시작 (1 Byte)
        byte[] com1 = HexUtils.hexToByteArray("A1");           // 명령어 (1 byte), 0xA1: 신용/체크/서명입력
        byte[] isHex = HexUtils.hexToByteArray("30");          // 메시지 표시방법 (1 byte)
        byte[] sign = HexUtils.hexToByteArray("30");           // 서명사용유무 (1 byte)
        // Sixteen ASCII '0' characters (0x30 each), not sixteen zero bytes.
        byte[] workingkey = "0000000000000000".getBytes();     // Working Key (16 Byte)
        byte[] msg1 = null;                                   // Display Message1
        byte[] msg2 = null;                                   // Display Message2
        byte[] msg3 = null;                                   // Display Message3
        byte[] msg4 = null;                                   // Display Message4
        // If OperationBL.getEncoding() names an unsupported charset, the exception is swallowed
        // and msg1 to msg4 stay null, so the length sum below throws NullPointerException.
        try {
            msg1 = (title1).getBytes(OperationBL.getEncoding());
            msg2 = ("서명하세요").getBytes(OperationBL.getEncoding());
            msg3 = ("").getBytes(OperationBL.getEncoding());
            msg4 = ("").getBytes(OperationBL.getEncoding());
        } catch (UnsupportedEncodingException e) {
        }
        byte[] fs1 = HexUtils.hexToByteArray("1C");            // 구분자 (1 Byte)
        byte[] fs2 = HexUtils.hexToByteArray("1C");            // 구분자 (1 Byte)
        byte[] fs3 = HexUtils.hexToByteArray("1C");            // 구분자 (1 Byte)
        byte[] etx = HexUtils.hexToByteArray("03");            // 전문의 끝 (1 byte)

        int lenInt = com1.length +
                isHex.length +
                sign.length +
                workingkey.length +
                msg1.length +
                fs1.length +
                msg2.length +
                fs2.length +
                msg3.length +
                fs3.length +
                msg4.length +
                etx.length;

        byte[] len = HexUtils.intToByteArray(lenInt);   // 전문의 길이 (2 byte, 명령어부터 ETX 까지의 길이)
        int pos = 0;

        System.arraycopy(stx, 0, msg, pos, stx.length);
        pos += stx.length;
        // len.length / 2 gives 2 for the four-byte array, so the low half is copied into the
        // two-byte field.
        System.arraycopy(len, 2, msg, pos, len.length / 2);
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

        byte lrc = 0x00;
        // Starts at index 2 (the second length byte) and runs through ETX; setting lrc at i == 2
        // gives the same result as XOR-ing into the initial 0.
        for (int i = 2; i < pos; i++) {
            if (i == 2) {
                lrc = msg[i];
            } else
                lrc ^= msg[i];   // XOR
        }
        byte[] lrcByte = {lrc};
        System.arraycopy(lrcByte, 0, msg, pos, lrcByte.length);
        pos += 1;
        // Trims the oversized working buffer to the bytes actually written, so the caller sends no
        // trailing zeros.
        byte[] retMsg = new byte[pos];
        System.arraycopy(msg, 0, retMsg, 0, pos);
        return retMsg;
    }

    /**
     * Builds the 0xA2 frame that tells the pad to send the drawn signature. With length 2 it comes
     * out as 02, 00 02, A2, 03 and check byte A3 (02 ^ A2 ^ 03), given that intToByteArray puts
     * the value in its last bytes, as the ACK constant shows for the same layout.
     */
    private byte[] getSignSendReqMsg() {
        byte[] msg = new byte[6];
        byte[] stx = HexUtils.hexToByteArray("02");            // 전문의 시작 (1 Byte)
        byte[] com1 = HexUtils.hexToByteArray("A2");           // 명령어 (1 byte), 0xA2: 신용용 서명전송
        byte[] etx = HexUtils.hexToByteArray("03");            // 전문의 끝 (1 byte)

        int lenInt = com1.length +
                etx.length;

        byte[] len = HexUtils.intToByteArray(lenInt);   // 전문의 길이 (2 byte, 명령어부터 ETX 까지의 길이)
        int pos = 0;
        System.arraycopy(stx, 0, msg, pos, stx.length);
        pos += stx.length;
        System.arraycopy(len, 2, msg, pos, len.length / 2);
        pos += len.length / 2;
        System.arraycopy(com1, 0, msg, pos, com1.length);
        pos += com1.length;
        System.arraycopy(etx, 0, msg, pos, etx.length);
        pos += etx.length;
        byte lrc = 0x00;
        for (int i = 2; i < pos; i++) {
            if (i == 2) {
                lrc = msg[i];
            } else
                lrc ^= msg[i];
        }
        byte[] lrcByte = {lrc};
        System.arraycopy(lrcByte, 0, msg, pos, lrcByte.length);
        pos += 1;
        byte[] retMsg = new byte[pos];
        System.arraycopy(msg, 0, retMsg, 0, pos);
        return retMsg;
    }

    /**
     * Builds the 0xAC cancel frame. With the same layout as the 0xA2 frame, the check byte is 02 ^
     * AC ^ 03 = AD.
     */
    private byte[] getSignCancelMsg() {
        byte[] msg = new byte[6];
        byte[] stx = HexUtils.hexToByteArray("02");            // 전문의 시작 (1 Byte)
        byte[] com1 = HexUtils.hexToByteArray("AC");           // 명령어 (1 byte)
        byte[] etx = HexUtils.hexToByteArray("03");            // 전문의 끝 (1 byte)

        int lenInt = com1.length +
                etx.length;

        byte[] len = HexUtils.intToByteArray(lenInt);   // 전문의 길이 (2 byte, 명령어부터 ETX 까지의 길이)
        int pos = 0;
        System.arraycopy(stx, 0, msg, pos, stx.length);
        pos += stx.length;
        System.arraycopy(len, 2, msg, pos, len.length / 2);
        pos += len.length / 2;
        System.arraycopy(com1, 0, msg, pos, com1.length);
        pos += com1.length;
        System.arraycopy(etx, 0, msg, pos, etx.length);
        pos += etx.length;
        byte lrc = 0x00;
        for (int i = 2; i < pos; i++) {
            if (i == 2) {
                lrc = msg[i];
            } else
                lrc ^= msg[i];
        }
        byte[] lrcByte = {lrc};
        System.arraycopy(lrcByte, 0, msg, pos, lrcByte.length);
        pos += 1;
        byte[] retMsg = new byte[pos];
        System.arraycopy(msg, 0, retMsg, 0, pos);
        return retMsg;
    }

    /**
     * Builds the end-of-transaction frame, with 0x04 in the command position. The check byte is 02
     * ^ 04 ^ 03 = 05.
     */
    private byte[] getEOTMsg() {
        byte[] msg = new byte[6];
        byte[] stx = HexUtils.hexToByteArray("02");            // 전문의 시작 (1 Byte)
        byte[] eot = HexUtils.hexToByteArray("04");            // 명령어 (1 byte), 0x04 : EOT
        byte[] etx = HexUtils.hexToByteArray("03");            // 전문의 끝 (1 byte)

        int lenInt = eot.length +
                etx.length;

        byte[] len = HexUtils.intToByteArray(lenInt);   // 전문의 길이 (2 byte, 명령어부터 ETX 까지의 길이)
        int pos = 0;
        System.arraycopy(stx, 0, msg, pos, stx.length);
        pos += stx.length;
        System.arraycopy(len, 2, msg, pos, len.length / 2);
        pos += len.length / 2;
        System.arraycopy(eot, 0, msg, pos, eot.length);
        pos += eot.length;
        System.arraycopy(etx, 0, msg, pos, etx.length);
        pos += etx.length;
        byte lrc = 0x00;
        for (int i = 2; i < pos; i++) {
            if (i == 2) {
                lrc = msg[i];
            } else
                lrc ^= msg[i];
        }
        byte[] lrcByte = {lrc};
        System.arraycopy(lrcByte, 0, msg, pos, lrcByte.length);
        pos += 1;
        byte[] retMsg = new byte[pos];
        System.arraycopy(msg, 0, retMsg, 0, pos);
        return retMsg;
    }

    private byte[] getNonEncReqMsg(String titleMsg1) {
        byte[] msg = new byte[512];
        byte[] stx = HexUtils.hexToByteArray("02");            // 전문의 시작 (1 Byte)
        byte[] com1 = HexUtils.hexToByteArray("A3");           // 명령어 (1 byte),  0xA3: PinPad 입력
        // Flag and length fields are ASCII characters, so "1" is sent as 0x31 and "20" as 0x32
        // 0x30.
        byte[] flag = "1".getBytes();                          // 신용/현금/PinPad 입력 구분자 (1 Byte)
        byte[] reqLength = "20".getBytes();                    // 입력요구 자릿수 (2 Byte)
        byte[] msg1 = null;                                   // Display Message1
        byte[] msg2 = null;                                   // Display Message2
        byte[] msg3 = null;                                   // Display Message3
        byte[] msg4 = null;                                   // Display Message4
        try {
            msg1 = (titleMsg1).getBytes(OperationBL.getEncoding());
            msg2 = ("").getBytes(OperationBL.getEncoding());
            msg3 = ("감사합니다.").getBytes(OperationBL.getEncoding());
            msg4 = ("").getBytes(OperationBL.getEncoding());
        } catch (UnsupportedEncodingException e) {
        }
        byte[] fs1 = HexUtils.hexToByteArray("1C");            // 구분자 (1 Byte)
        byte[] fs2 = HexUtils.hexToByteArray("1C");            // 구분자 (1 Byte)
        byte[] fs3 = HexUtils.hexToByteArray("1C");            // 구분자 (1 Byte)
        byte[] fs4 = HexUtils.hexToByteArray("1C");            // 구분자 (1 Byte)
        // Also ASCII digits, placed after the fourth separator and just before ETX.
        byte[] time = "20".getBytes();                         // PinPad 입력시간 (2 Byte)
        byte[] etx = HexUtils.hexToByteArray("03");            // 전문의 끝 (1 byte)

        int lenInt = com1.length +
                flag.length +
                reqLength.length +
                msg1.length +
                fs1.length +
                msg2.length +
                fs2.length +
                msg3.length +
                fs3.length +
                msg4.length +
                fs4.length +
                time.length +
                etx.length;

        byte[] len = HexUtils.intToByteArray(lenInt);   // 전문의 길이 (2 byte, 명령어부터 ETX 까지의 길이)
        int pos = 0;
        System.arraycopy(stx, 0, msg, pos, stx.length);
        pos += stx.length;
        System.arraycopy(len, 2, msg, pos, len.length / 2);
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
        byte lrc = 0x00;
        for (int i = 2; i < pos; i++) {
            if (i == 2) {
                lrc = msg[i];
            } else
                lrc ^= msg[i];
        }
        byte[] lrcByte = {lrc};
        System.arraycopy(lrcByte, 0, msg, pos, lrcByte.length);
        pos += 1;
        byte[] retMsg = new byte[pos];
        System.arraycopy(msg, 0, retMsg, 0, pos);
        return retMsg;
    }

    /**
     * Gathers the fields of the 0xA4 PIN frame: card number, separator, ASCII key index "00",
     * sixteen ASCII '0' key characters, ASCII minimum "01" and maximum "49" digits, four display
     * lines with separators, and ASCII time "02".
     */
    private byte[] getEncReqMsg(String titleMsg1, String cardNo) {
        byte[] msg = new byte[512];

        byte[] stx = HexUtils.hexToByteArray("02");            // 전문의 시작 (1 Byte)
        byte[] com1 = HexUtils.hexToByteArray("A4");           // 명령어 (1 byte), 0xA4 : 취소기능 포함 PinPad 입력
        // A null cardNo throws NullPointerException here, before any bytes are written.
        byte[] cardData = cardNo.getBytes();                  // 카드번호

        byte[] fs0 = HexUtils.hexToByteArray("1C");            // 구분자 (1 Byte)
        byte[] keyIndex = "00".getBytes();                    // 키 인덱스 (2 Byte)
        byte[] key = "0000000000000000".getBytes();          // Working Key (16 Byte)
        byte[] minLen = "01".getBytes();                     // PinPad 최소 자리수
        byte[] maxLen = "49".getBytes();                     // PinPad 최대 자리수
        byte[] msg1 = null;                                   // Display Message1
        byte[] msg2 = null;                                   // Display Message2
        byte[] msg3 = null;                                   // Display Message3
        byte[] msg4 = null;                                   // Display Message4

        try {
            msg1 = (titleMsg1).getBytes(OperationBL.getEncoding());
            msg2 = ("").getBytes(OperationBL.getEncoding());
            msg3 = ("감사합니다.").getBytes(OperationBL.getEncoding());
            msg4 = ("").getBytes(OperationBL.getEncoding());
        } catch (UnsupportedEncodingException e) {
        }
        byte[] fs1 = HexUtils.hexToByteArray("1C");            // 구분자 (1 Byte)
        byte[] fs2 = HexUtils.hexToByteArray("1C");            // 구분자 (1 Byte)
        byte[] fs3 = HexUtils.hexToByteArray("1C");            // 구분자 (1 Byte)
        byte[] fs4 = HexUtils.hexToByteArray("1C");            // 구분자 (1 Byte)
        byte[] time = "02".getBytes();                         // PinPad 입력시간 (2 Byte)
        byte[] etx = HexUtils.hexToByteArray("03");            // 전문의 끝 (1 byte)

        int lenInt = com1.length +
                cardData.length +
                fs0.length +
                keyIndex.length +
                key.length +
                minLen.length +
                maxLen.length +
                msg1.length +
                fs1.length +
                msg2.length +
                fs2.length +
                msg3.length +
                fs3.length +
                msg4.length +
                fs4.length +
                time.length +
                etx.length;

        byte[] len = HexUtils.intToByteArray(lenInt);   // 전문의 길이 (2 byte, 명령어부터 ETX 까지의 길이)
        int pos = 0;

        /** stx **/
        pos += stx.length;
        System.arraycopy(stx, 0, msg, pos, stx.length);

        /** len **/
        pos += len.length / 2;
        System.arraycopy(len, 2, msg, pos, len.length / 2);

        /** com1 **/
        pos += com1.length;
        System.arraycopy(com1, 0, msg, pos, com1.length);

        /** cardData **/
        pos += cardData.length;
        System.arraycopy(cardData, 0, msg, pos, cardData.length);

        /** fs0 **/
        pos += fs0.length;
        System.arraycopy(fs0, 0, msg, pos, fs0.length);

        /** keyIndex **/
        pos += keyIndex.length;
        System.arraycopy(keyIndex, 0, msg, pos, keyIndex.length);

        /** key **/
        pos += key.length;
        System.arraycopy(key, 0, msg, pos, key.length);

        /** minLen **/
        pos += minLen.length;
        System.arraycopy(minLen, 0, msg, pos, minLen.length);

        /** maxLen **/
        pos += maxLen.length;
        System.arraycopy(maxLen, 0, msg, pos, maxLen.length);

        /** msg1 **/
        pos += msg1.length;
        System.arraycopy(msg1, 0, msg, pos, msg1.length);

        /** fs1 **/
        pos += fs1.length;
        System.arraycopy(fs1, 0, msg, pos, fs1.length);

        /** msg2 **/
        pos += msg2.length;
        System.arraycopy(msg2, 0, msg, pos, msg2.length);

        /** fs2 **/
        pos += fs2.length;
        System.arraycopy(fs2, 0, msg, pos, fs2.length);

        /** msg3 **/
        pos += msg3.length;
        System.arraycopy(msg3, 0, msg, pos, msg3.length);

        /** fs3 **/
        pos += fs3.length;
        System.arraycopy(fs3, 0, msg, pos, fs3.length);

        /** msg4 **/
        pos += msg4.length;
        System.arraycopy(msg4, 0, msg, pos, msg4.length);

        /** fs4 **/
        pos += fs4.length;
        System.arraycopy(fs4, 0, msg, pos, fs4.length);

        /** time **/
        pos += time.length;
        System.arraycopy(time, 0, msg, pos, time.length);

        /** etx **/
        pos += etx.length;
        System.arraycopy(etx, 0, msg, pos, etx.length);

        /** checkSum **/
        byte lrc = 0x00;
        for (int i = 2; i < pos; i++) {
            if (i == 2) {
                lrc = msg[i];
            } else
                lrc ^= msg[i];
        }
        byte[] lrcByte = {lrc};
        pos += 1;
        System.arraycopy(lrcByte, 0, msg, pos, lrcByte.length);

        byte[] retMsg = new byte[pos];
        System.arraycopy(msg, 0, retMsg, 0, pos);

        return retMsg;
    }

    /**
     * Sets STATE_INIT_REQ only when the loop flag was off, so calling this again while running
     * leaves the current state alone. A missing application context is only logged.
     */
    @Override
    public void startThread() {
        if (mAppInstance == null) {
            Log.i(TAG, "SignPadThread is no appinstance");
        }

        if (IS_GOING == false) {
            IS_GOING = true;
            CURRENT_STATE = STATE_INIT_REQ;
        }

        // Starts a new reader only if none exists or the previous one has ended (stream end,
        // IOException or a cleared flag), so at most one reader created here runs per instance.
        if (mThread == null || !mThread.isAlive()) {
            Log.i(TAG, "SignPadThread is null or is not Alived");
            mThread = new Thread(new ObserveSign(mAppInstance));
            mThread.start();
        }
    }

    @Override
    public void stopThread(TargetSign targetSign) {
        Log.i(TAG, "Stop Thread");
        IS_GOING = false;
        if (mThread != null) {
            if (targetSign == TargetSign.CARD) {
                CURRENT_STATE = STATE_SIGN_CANCEL_REQ;
                TARGET_SIGN = TargetSign.CARD;
                sendMessage(getInitMsg(VAN_KSNET));
            } else if (targetSign == TargetSign.CASH) {
                TARGET_SIGN = TargetSign.CASH;
                sendMessage(getInitMsg(VAN_KSNET));
            } else if (targetSign == TargetSign.INIT) {
                TARGET_SIGN = TargetSign.INIT;
                sendMessage(getInitMsg(VAN_KSNET));
            }
        }

    }

    @Background
    public void sendMessage(byte[] buffer) {
        try {
            serialPort.getOutputStream().write(buffer);
        } catch (IOException e) {
            Log.e(TAG, e.toString());
        }
    }

    @Override
    public void sendCardStartMessage(String code, double amount) {
        this.payAmt = amount;
        TARGET_SIGN = TargetSign.CARD;
        CURRENT_STATE = STATE_INIT_REQ;
        sendMessage(getInitMsg(code));
    }

    @Override
    public void sendCashStartMessage(String code, TargetSign targetSign) {
        if (targetSign == TargetSign.CASH) {
            TARGET_SIGN = TargetSign.CASH;
            CURRENT_STATE = STATE_INIT_REQ;
            sendMessage(getInitMsg(code));
        } else if (targetSign == TargetSign.INIT) {
            TARGET_SIGN = TargetSign.INIT;
            CURRENT_STATE = STATE_INIT_REQ;
            sendMessage(getInitMsg(code));
        }
    }

    @Override
    public void sendOnClickMessage() {
        CURRENT_STATE = STATE_SIGN_CONFIRM_REQ;
        sendMessage(getSignSendReqMsg());
    }

    @Override
    public void sendOnCancelMessage() {
        CURRENT_STATE = STATE_SIGN_CANCEL_REQ;
        sendMessage(getSignCancelMsg());
    }

    /**
     * Runs on the UI thread two seconds after each point is drawn. It confirms only if no newer
     * point has arrived since (the count still matches) and more than 10 points were drawn. For
     * example, if point 15 is the last one, the check scheduled for 15 still sees 15 and confirms;
     * if point 16 arrives in time, the check for 15 does nothing and the check for 16 decides.
     */
    @UiThread(delay = 2000)
    public void checkSigning(int signCount) {
        if (CURRENT_STATE == STATE_SIGN_RCV) {
            if (signCount == CURRENT_SIGN_COUNT) {
                if (CURRENT_SIGN_COUNT > 10) {
                    Log.i(TAG, "=================================> checkSigning OK");
                    CURRENT_STATE = STATE_SIGN_CONFIRM_REQ;
                    sendMessage(getSignSendReqMsg());
                }
            }
        }
    }

    /**
     * Reads the pad's replies one byte at a time and dispatches on the byte after STX, then on the
     * command byte. Every handled reply consumes exactly its own bytes so the next read lands on
     * the next frame's STX.
     */
    public class ObserveSign implements Runnable {

        private static final String TAG = "ObserveSign-KSNET";

        /**
         * The application argument is not used.
         */
        public ObserveSign(Application application) {

        }

        @Override
        public void run() {

            int x, y;
            try {
                InputStream mInputStream = serialPort.getInputStream();

                while (IS_GOING) {
                    int read = mInputStream.read();

                    // read() returns -1 at end of stream, which ends the loop even while IS_GOING
                    // is still true.
                    if (read > -1) {

                        Log.i(TAG, "read = " + read);

                        byte comId = (byte) read;

                        if (comId == COM_START) {

                            // A signature-point reply has 0xB1 right after STX, with no length
                            // field. Any other byte here is taken as the first length byte of a
                            // normal reply.
                            comId = (byte) mInputStream.read();
                            Log.i(TAG, "comId = " + Integer.toHexString(comId));
                            if (comId == COM_SIGN_XY_RCV) {

                                Log.i(TAG, "comId = " + comId);

                                CURRENT_STATE = STATE_SIGN_RCV;
                                // Counted before x and y are validated, so a point cut short by
                                // end of stream still raises the count.
                                CURRENT_SIGN_COUNT++;

                                x = mInputStream.read();
                                y = mInputStream.read();
                                // The two bytes after x and y are read only to keep the stream
                                // aligned; their values are not used.
                                mInputStream.read();
                                mInputStream.read();

                                if (x != -1 && y != -1) {
                                    // Both coordinates equal to 0xEE (-18 as a byte) mean the
                                    // pad's clear command, not a point, so the drawing is cleared
                                    // and the count restarts at 0.
                                    if ((byte) x == -18 && (byte) y == -18) {
                                        Log.d(TAG, "isRead-clearSign");
                                        signDialogFragment.clearSign();
                                        CURRENT_SIGN_COUNT = 0;
                                    } else {
                                        signDialogFragment.drawSign(x, y);
                                        // Captures the count now so the delayed checkSigning can
                                        // tell whether more points arrived during its two-second
                                        // wait.
                                        int signCount = CURRENT_SIGN_COUNT;
                                        checkSigning(signCount);
                                    }
                                }
                            } else {
                                // 두 번째 바이트는 길이의 상위 바이트
                                byte[] lenByte = new byte[2];
                                // Kept so the unhandled-reply branch can skip the right number of
                                // bytes.
                                lenByte[0] = comId;
                                lenByte[1] = (byte) mInputStream.read();

                                comId = (byte) mInputStream.read();
                                Log.i(TAG, "comId = " + Integer.toHexString(comId));
                                if (comId == COM_INIT_RCV) {

                                    // Consumes the two bytes left in the initialise reply (ETX and
                                    // check byte, as in the ACK layout).
                                    mInputStream.read();
                                    mInputStream.read();

                                    // Acts only while waiting for initialise, so a repeated 0x06
                                    // or one that follows a card cancel (STATE_SIGN_CANCEL_REQ)
                                    // sends nothing.
                                    if (CURRENT_STATE == STATE_INIT_REQ) {
                                        if (TARGET_SIGN == TargetSign.CARD) {
                                            // 신용전용 서명이 필요한 경우
                                            sendMessage(getSignReqMsg(payAmt));
                                            CURRENT_STATE = STATE_SIGN_REQ;
                                        } else if (TARGET_SIGN == TargetSign.CASH) {
                                            // 현금 번호 입력이 필요한 경우
                                            sendMessage(getNonEncReqMsg(CASH_RECEIPT_2));
                                            CURRENT_STATE = STATE_PIN_REQ;
                                        } else if (TARGET_SIGN == TargetSign.INIT) {
                                            // 결제시작전 초기화인 경우
                                            CURRENT_STATE = STATE_PIN_REQ;
                                        }
                                    }

                                } else if (comId == COM_SIGN_REQ_RCV) {    // 서명전송응답전문인 경우

                                    // Reply layout read here: 16 code bytes, a two-byte data
                                    // length, that many signature bytes, one further byte, then
                                    // ETX and the check byte.
                                    CURRENT_STATE = STATE_SIGN_CONFIRM_RCV;
                                    byte[] dataCode = new byte[16];
                                    for (int i = 0; i < dataCode.length; i++) {
                                        dataCode[i] = (byte) mInputStream.read();
                                    }
                                    byte[] dataLen = new byte[2];
                                    dataLen[0] = (byte) mInputStream.read();
                                    dataLen[1] = (byte) mInputStream.read();
                                    int dataLength = HexUtils.byteArrayToInt(dataLen);
                                    byte[] signData = new byte[dataLength];

                                    for (int i = 0; i < signData.length; i++) {
                                        signData[i] = (byte) mInputStream.read();
                                    }

                                    read = mInputStream.read();

                                    read = mInputStream.read();
                                    Log.i(TAG, "서명전송응답전문의 ETX 값:" + read);
                                    byte etx = (byte) read;
                                    read = mInputStream.read();
                                    byte lrc = (byte) read;
                                    byte[] lrcBytes = new byte[2];
                                    lrcBytes[0] = etx;
                                    lrcBytes[1] = lrc;
                                    Log.i(TAG, "lrc============>" + HexUtils.byteArrayToHexString(lrcBytes));

                                    // Once the whole reply is consumed, the pad is sent EOT and
                                    // the dialog is told the signature is complete.
                                    sendMessage(getEOTMsg());
                                    CURRENT_STATE = STATE_FINISH_REQ;
                                    signDialogFragment.finishSign();

                                } else if (comId == COM_SIGN_CANCEL_RCV) { // 서명취소응답전문인 경우
                                    Log.i(TAG, "서명취소응답전문:");
                                    CURRENT_STATE = STATE_SIGN_CANCEL_RCV;

                                    // Consumes ETX and the check byte of the cancel reply before
                                    // the dialog is dismissed.
                                    read = mInputStream.read();
                                    read = mInputStream.read();
                                    signDialogFragment.dismiss();

                                } else if (comId == COM_PIN_RCV) { // PinPad 전용 응답 전문인 경우
                                    CURRENT_STATE = STATE_PIN_RCV;

                                    byte[] pinLenByte = new byte[2];
                                    pinLenByte[0] = (byte) mInputStream.read();
                                    pinLenByte[1] = (byte) mInputStream.read();

                                    StringBuffer pinLen = new StringBuffer();
                                    // The two ASCII digits give the entry length; subtracting 0x30
                                    // turns '1','3' into "13", and '0','8' becomes "08", which
                                    // parseInt reads as 8.
                                    pinLen.append((pinLenByte[0] - 0x30));
                                    pinLen.append((pinLenByte[1] - 0x30));

                                    Log.i(TAG, "pinLen = " + pinLen.toString());

                                    StringBuffer pinSb = new StringBuffer();
                                    // Non-digit length bytes make parseInt throw
                                    // NumberFormatException, which is not caught and ends the
                                    // reader thread.
                                    byte[] pinLenR = new byte[Integer.parseInt(pinLen.toString())];

                                    for (int i = 0; i < pinLenR.length; i++) {
                                        pinLenR[i] = (byte) mInputStream.read();
                                        // Each ASCII digit is appended as its numeric value, so
                                        // bytes 0x30 to 0x39 become the characters "0" to "9".
                                        pinSb.append((pinLenR[i] - 0x30));
                                    }
                                    Log.i(TAG, "pinSb length = " + pinSb.length());
                                    signDialogFragment.setPadNumber(pinSb.toString());

                                    read = mInputStream.read();

                                    read = mInputStream.read();
                                    // Sent after the two trailing bytes (ETX and check byte) are
                                    // consumed, closing the number-entry exchange.
                                    sendMessage(getEOTMsg());
                                    CURRENT_STATE = STATE_FINISH_REQ;

                                } else {
                                    // 처리하지 않는 전문은 길이만큼 읽고 버린다
                                    int dataLength = HexUtils.byteArrayToInt(lenByte);
                                    // The length counts from the command byte through ETX, and the
                                    // command byte is already consumed, so reading length bytes
                                    // takes the rest of the body plus the check byte. For example,
                                    // length 2 reads ETX and the check byte.
                                    for (int i = 0; i < dataLength; i++) {
                                        read = mInputStream.read();
                                    }
                                }
                            }
                        }
                    } else {
                        break;
                    }
                }
            } catch (IOException e) {
                // 종료 로그는 finally 에서 남긴다
            } finally {
                // Reached on stream end, a cleared flag or an IOException, which is not logged
                // separately; startThread can create a new reader afterwards.
                Log.i(TAG, "Thread is dead");

            }
        }
    }


}
