/*
 * Drives a serial signature and PIN pad. Builder methods assemble framed requests: STX, two length
 * bytes, a command byte, fields, ETX, then an XOR check byte. sendMessage writes them in the
 * background, and the ObserveSign thread parses replies from the same port. A card flow sends an
 * init frame; its 0x06 reply makes the reader send the signature request, pen points stream in
 * until checkSigning or sendOnClickMessage asks for the signature, and the 0xB2 reply ends with an
 * EOT frame. Progress lives in static CURRENT_STATE, TARGET_SIGN and CURRENT_SIGN_COUNT, shared by
 * the reader, the UI-thread check and the send methods.
 */
package com.obvitro.upsalon.servicesign;

import android.app.Application;
import android.util.Log;

import android_serialport_api.SerialPort;

import com.obvitro.upsalon.DefaultApp;
import com.obvitro.upsalon.business.us.OperationBL;
import com.obvitro.upsalon.util.HexUtils;

import java.io.EOFException;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.text.DecimalFormat;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.androidannotations.annotations.UiThread;

@EBean
public class SignServiceKoces implements SignServiceIF {

    /**
     * Command bytes matched against incoming frames. COM_SIGN_XY_RCV is compared with the byte
     * right after STX; the others are compared with the byte that follows the two length bytes.
     */
    public static final byte COM_INIT_RCV = 0x06;
    public static final byte COM_SIGN_REQ_RCV = (byte) 0xB2;
    public static final byte COM_SIGN_CANCEL_RCV = (byte) 0xBC;
    public static final byte COM_SIGN_XY_RCV = (byte) 0xB1;
    public static final byte COM_PIN_RCV = (byte) 0xB3;
    public static final byte COM_PIN_ENC_RCV = (byte) 0xB4;
    /**
     * Shared protocol step. The reader acts on a 0x06 reply only while this is STATE_INIT_REQ, and
     * checkSigning acts only while it is STATE_SIGN_RCV, so each send method sets it before
     * writing.
     */
    public static int CURRENT_STATE = 0;
    /**
     * Chooses how the 0x06 init reply continues: CARD sends the signature request, CASH sends the
     * number-entry request, and INIT only moves the state to STATE_PIN_REQ.
     */
    public static SignServiceIF.TargetSign TARGET_SIGN = SignServiceIF.TargetSign.NONE;
    /**
     * Title text for the cash number-entry request; only CASH_RECEIPT_1 is passed to
     * getNonEncReqMsg in this class.
     */
    public static final String CASH_RECEIPT_1 = "번호입력";
    public static final String CASH_RECEIPT_2 = "번호입력";
    /**
     * Request and receive steps of the protocol; they are only compared for equality, never
     * ordered, so only their distinct values matter.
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
    public static final byte COM_START = 0x02;
    public static final byte[] ACK = new byte[6];

    private static String TAG = "SignServiceKoces";

    @RootContext
    DefaultApp mAppInstance;

    /**
     * Port shared by the reader thread and sendMessage; it must be set through setSerialPort
     * before startThread or any send, since every use dereferences it without a check.
     */
    private SerialPort serialPort;
    /**
     * Dialog that receives drawn points, PIN digits, finish and dismiss calls from the reader
     * thread; only the IOException handler checks it for null.
     */
    private SignDialogFragment signDialogFragment;
    /**
     * Amount stored by sendCardStartMessage and read later, when the init reply arrives, to fill
     * the signature request.
     */
    private Double payAmt=0.0;

    @Override
    public void setSerialPort(SerialPort _serialPort){
        this.serialPort=_serialPort;
    }

    @Override
    public void setSignFragment(SignDialogFragment _signDialogFragment){
        this.signDialogFragment=_signDialogFragment;
    }

    @Override
    public SerialPort getSerialPort(){
        return serialPort;
    }

    /**
     * Reads one byte and turns end of stream (-1) into EOFException, so a truncated length-driven
     * field reaches the IOException handler that dismisses the dialog instead of being filled with
     * 0xFF; the plain read() calls in ObserveSign get no such check.
     */
    private int readByte() throws IOException {
        int b = serialPort.getInputStream().read();
        if (b == -1) {
            throw new EOFException("Serial stream ended");
        }
        return b;
    }

    static {
        ACK[0] = 0x02;
        ACK[2] = 0x02;
        ACK[3] = 0x06;
        ACK[4] = 0x03;
        ACK[5] = 0x07;
    }

    /**
     * Number of coordinate frames since the last card start or pad clear; checkSigning needs it
     * above 10 and unchanged over its delay before asking for the signature.
     */
    public static int CURRENT_SIGN_COUNT = 0;
    /**
     * Reader loop run on mThread: blocks on the port, waits for STX, then dispatches on the
     * command byte and consumes each known frame to its end so the next read starts at the next
     * STX; bytes other than STX are logged and dropped.
     */
    public class ObserveSign implements Runnable {
        private final String TAG = "ObserveSign-Koces";
        public ObserveSign(Application application) {
        }

        @Override
        public void run() {
            try {
                // IS_GOING is checked only between frames, so after stopThread clears it the loop
                // still finishes its blocking read and the frame it is in.
                while (IS_GOING) {
                    int read = serialPort.getInputStream().read();
                    if(read>-1){
                        Log.i(TAG, "read = " + read);
                        if((byte)read==COM_START){
                            // A coordinate frame carries its command directly after STX; every
                            // other frame has two length bytes here, so in the else branch this
                            // byte is the high length byte.
                            byte comId = (byte)serialPort.getInputStream().read();
                            Log.i(TAG, "comId = " + Integer.toHexString(comId));
                            if (comId==COM_SIGN_XY_RCV) {
                                Log.i(TAG, "comId = " + comId);

                                CURRENT_STATE = STATE_SIGN_RCV;
                                CURRENT_SIGN_COUNT++;
                                // X and Y, then two bytes that are read and dropped; a -1 in X or
                                // Y skips the point, and the next read at the top of the loop sees
                                // the ended stream and breaks.
                                int tmpX = serialPort.getInputStream().read();
                                int tmpY = serialPort.getInputStream().read();
                                serialPort.getInputStream().read();
                                serialPort.getInputStream().read();
                                if(tmpX==-1 || tmpY==-1){continue;}

                                // X and Y both 0xEE mean a cleared pad: the drawing is wiped and
                                // the count restarts at zero, so a checkSigning still pending sees
                                // a different count and does nothing.
                                if((byte)tmpX==(byte)0xEE&&(byte)tmpY==(byte)0xEE){
                                    Log.d(TAG,"isRead-clearSign");
                                    signDialogFragment.clearSign();
                                    CURRENT_SIGN_COUNT = 0;
                                }else{
                                    signDialogFragment.drawSign(tmpX,tmpY);
                                    // Snapshot handed to the delayed check. If the 12th point
                                    // arrives and no other point follows for 2000 ms, the check
                                    // sees 12 == 12 and 12 > 10 and sends the signature request; a
                                    // 13th point in that window makes it skip.
                                    int signCount = CURRENT_SIGN_COUNT;
                                    checkSigning(signCount);
                                }
                            } else {
                                // Two-byte frame length: the byte already read after STX and the
                                // next one; they are combined only when the frame's command is not
                                // recognised.
                                byte[] len = {comId, (byte)serialPort.getInputStream().read()};

                                byte rcvId = (byte)serialPort.getInputStream().read();
                                Log.i(TAG, "comId = " + Integer.toHexString(rcvId));
                                if (rcvId==COM_INIT_RCV) {
                                    serialPort.getInputStream().read();
                                    serialPort.getInputStream().read();
                                    // Only a reply to a pending init request starts the next step;
                                    // stopThread sets STATE_SIGN_CANCEL_REQ first for CARD so the
                                    // reply to its init frame sends no new signature request.
                                    if (CURRENT_STATE == STATE_INIT_REQ) {
                                        if (TARGET_SIGN == SignServiceIF.TargetSign.CARD) {
                                            sendMessage(getSignReqMsg(payAmt));
                                            CURRENT_STATE = STATE_SIGN_REQ;
                                        } else if (TARGET_SIGN == SignServiceIF.TargetSign.CASH) {
                                            sendMessage(getNonEncReqMsg(CASH_RECEIPT_1));
                                            CURRENT_STATE = STATE_PIN_REQ;
                                        } else if (TARGET_SIGN == SignServiceIF.TargetSign.INIT) {
                                            CURRENT_STATE = STATE_PIN_REQ;
                                        }
                                    }
                                } else if (rcvId == COM_SIGN_REQ_RCV) {
                                    // Set before draining the frame so a pending checkSigning,
                                    // which needs STATE_SIGN_RCV, sends no second request.
                                    CURRENT_STATE = STATE_SIGN_CONFIRM_RCV;
                                    // reads the rest of the response through ETX and LRC
                                    byte[] code = new byte[16];
                                    for (int i=0; i< code.length; i++) {
                                        code[i] = (byte)readByte();
                                    }
                                    byte[] signLen = new byte[2];
                                    signLen[0] = (byte)readByte();
                                    signLen[1] = (byte)readByte();
                                    // Signature data length decoded from two bytes by HexUtils; it
                                    // is bounded to 0..0xFFFF before the buffer is allocated, so a
                                    // negative value becomes an IOException rather than a failed
                                    // allocation.
                                    int signLength = HexUtils.byteArrayToInt(signLen);
                                    if (signLength < 0 || signLength > 0xFFFF) {
                                        throw new IOException("Invalid sign length: " + signLength);
                                    }
                                    byte[] sign = new byte[signLength];
                                    for (int i=0; i< sign.length; i++) {
                                        sign[i] = (byte)readByte();
                                    }
                                    serialPort.getInputStream().read();
                                    int etx = serialPort.getInputStream().read();
                                    Log.i(TAG, "서명전송응답전문의 ETX 값:"+etx);
                                    int lrc = serialPort.getInputStream().read();

                                    // ETX and LRC are packed together only so they can be logged
                                    // as one hex string.
                                    byte[] lrc2 = new byte[2];
                                    lrc2[0] = (byte)etx;
                                    lrc2[1] = (byte)lrc;

                                    Log.i(TAG, "lrc============>"+HexUtils.byteArrayToHexString(lrc2));

                                    // EOT acknowledges the signature reply; the state then moves
                                    // to STATE_FINISH_REQ and the dialog is told to finish.
                                    sendMessage(getEOTMsg());
                                    CURRENT_STATE = STATE_FINISH_REQ;
                                    signDialogFragment.finishSign();
                                } else if (rcvId == COM_SIGN_CANCEL_RCV) {
                                    Log.i(TAG, "서명취소응답전문:" );

                                    // The cancel reply has two more bytes after the command; they
                                    // are read and dropped before the dialog closes.
                                    CURRENT_STATE = STATE_SIGN_CANCEL_RCV;
                                    serialPort.getInputStream().read();
                                    serialPort.getInputStream().read();
                                    signDialogFragment.dismiss();
                                } else if (rcvId == COM_PIN_RCV) {
                                    CURRENT_STATE = STATE_PIN_RCV;
                                    byte[] pinLen = {(byte)readByte(), (byte)readByte()};
                                    // The length is two ASCII digits. Bytes are signed, so any
                                    // value from 0x80 up is negative and also fails this test. For
                                    // example '0','4' (0x30, 0x34) builds the string "04" and a
                                    // four-byte PIN field; at most 99 bytes.
                                    if (pinLen[0] < 0x30 || pinLen[0] > 0x39 || pinLen[1] < 0x30 || pinLen[1] > 0x39) {
                                        throw new IOException("Invalid PIN length");
                                    }
                                    StringBuffer pinLength = new StringBuffer();
                                    pinLength.append(pinLen[0]-0x30);
                                    pinLength.append(pinLen[1]-0x30);
                                    Log.i(TAG, "pinLen = " + pinLength);
                                    StringBuffer pinSb = new StringBuffer();
                                    byte[] pin = new byte[Integer.parseInt(pinLength.toString())];
                                    for (int i=0; i<pin.length; i++) {
                                        // Each entry byte is appended as its value minus 0x30, so
                                        // '7' (0x37) adds "7"; these bytes go through readByte, so
                                        // a short frame ends in the IOException handler.
                                        pin[i] = (byte)readByte();
                                        pinSb.append(pin[i]-0x30);
                                    }
                                    Log.i(TAG, "pinSb length = " + pinSb.length());
                                    signDialogFragment.setPadNumber(pinSb.toString());
                                    // ETX
                                    serialPort.getInputStream().read();
                                    // LRC
                                    serialPort.getInputStream().read();
                                    sendMessage(getEOTMsg());
                                    CURRENT_STATE = STATE_FINISH_REQ;
                                } else {
                                    // Unrecognised command: lenInt bytes are skipped. Under the
                                    // length rule the builders in this class use (command through
                                    // ETX), that count equals the rest of the frame including ETX
                                    // and LRC, because the command byte is already consumed.
                                    int lenInt = HexUtils.byteArrayToInt(len);
                                    for (int i = 0; i < lenInt; i++) {
                                        readByte();
                                    }
                                }
                            }
                        }
                    } else {
                        // read() returned -1, so the stream has ended; the loop stops without
                        // dismissing the dialog.
                        break;
                    }
                }
            }catch(IOException e){
                // the port failed; the dialog is closed and the thread ends
                Log.e(TAG, e.toString());
                if (signDialogFragment != null) {
                    signDialogFragment.dismiss();
                }
            }finally {
                Log.i(TAG, "Thread is dead");
            }
        }
    }

    /**
     * Builds the 8-byte init frame: STX, bytes 2 and 3 of HexUtils.intToByteArray(4), command
     * 0xA0, the first two bytes of code in the platform default charset, ETX, and an XOR of
     * indexes 1 through 6. code must yield at least two bytes or arraycopy throws; any bytes
     * beyond two are ignored.
     */
    private byte[] getInitMsg(String code) {
        byte[] msg = new byte[8];
        byte[] stx = HexUtils.hexToByteArray("02");
        byte[] len = HexUtils.intToByteArray(4);
        byte[] com1 = HexUtils.hexToByteArray("A0");
        byte[] van = code.getBytes();
        byte[] etx = HexUtils.hexToByteArray("03");
        System.arraycopy(stx, 0, msg, 0, 1);
        System.arraycopy(len, 2, msg, 1, 2);
        System.arraycopy(com1, 0, msg, 3, 1);
        System.arraycopy(van, 0, msg, 4, 2);
        System.arraycopy(etx, 0, msg, 6, 1);

        byte lrc = (byte)(msg[1]^msg[2]^msg[3]^msg[4]^msg[5]^msg[6]);
        msg[7] = lrc;

        return msg;
    }

    /**
     * Builds the signature request: command 0xA1, two ASCII '0' bytes and sixteen more ASCII '0'
     * bytes, then four titles separated by 0x1C, ETX and the check byte. The titles are encoded
     * with OperationBL.getEncoding(); title1 carries the amount, and title3 and title4 are empty.
     */
    private byte[] getSignReqMsg(double amount) {
        // Whole units with grouping: 15000.0 gives "15,000". DecimalFormat rounds half-even, so
        // 1234.5 gives "1,234".
        DecimalFormat df = new DecimalFormat("#,##0");

        // Fixed fields take 27 bytes (STX 1, length 2, command 1, two flags, 16 key bytes, three
        // separators, ETX 1, check byte 1), so title1 and title2 together may hold at most 37
        // bytes before arraycopy overruns this buffer.
        byte[] msg = new byte[64];
        byte[] stx = HexUtils.hexToByteArray("02");
        byte[] com1 = HexUtils.hexToByteArray("A1");
        byte[] isHex = HexUtils.hexToByteArray("30");
        byte[] sign = HexUtils.hexToByteArray("30");
        byte[] workingkey = "0000000000000000".getBytes();
        byte[] title1=null;
        byte[] title2=null;
        byte[] title3=null;
        byte[] title4=null;
        try {
            title1 = ("금액:"+ df.format(amount)+" 원").getBytes(OperationBL.getEncoding());
            title2 = "서명하세요".getBytes(OperationBL.getEncoding());
            title3 = "".getBytes(OperationBL.getEncoding());
            title4 = "".getBytes(OperationBL.getEncoding());
        } catch (UnsupportedEncodingException e) {
        }
        byte[] fs1 = HexUtils.hexToByteArray("1C");
        byte[] fs2 = HexUtils.hexToByteArray("1C");
        byte[] fs3 = HexUtils.hexToByteArray("1C");
        byte[] etx = HexUtils.hexToByteArray("03");
        // The length counts command through ETX, leaving out STX, the length bytes and the check
        // byte. With a 12-byte title1 and a 10-byte title2 it is 1+1+1+16+12+1+10+1+0+1+0+1 = 45.
        int lenInt = com1.length + isHex.length + sign.length + workingkey.length + title1.length + fs1.length + title2.length + fs2.length +  title3.length
                + fs3.length +  title4.length + etx.length;
        byte[] len = HexUtils.intToByteArray(lenInt);

        int pos = 0;
        System.arraycopy(stx, 0, msg, pos, stx.length);
        pos += stx.length;
        // Copies half of the array returned by HexUtils.intToByteArray, starting at index 2, as
        // the frame's two length bytes.
        System.arraycopy(len, 2, msg, pos, len.length/2);
        pos += len.length/2;
        System.arraycopy(com1, 0, msg, pos, com1.length);
        pos += com1.length;
        System.arraycopy(isHex, 0, msg, pos, isHex.length);
        pos += isHex.length;
        System.arraycopy(sign, 0, msg, pos, sign.length);
        pos += sign.length;
        System.arraycopy(workingkey, 0, msg, pos, workingkey.length);
        pos += workingkey.length;
        System.arraycopy(title1, 0, msg, pos, title1.length);
        pos += title1.length;
        System.arraycopy(fs1, 0, msg, pos, fs1.length);
        pos += fs1.length;
        System.arraycopy(title2, 0, msg, pos, title2.length);
        pos += title2.length;
        System.arraycopy(fs2, 0, msg, pos, fs2.length);
        pos += fs2.length;
        System.arraycopy(title3, 0, msg, pos, title3.length);
        pos += title3.length;
        System.arraycopy(fs3, 0, msg, pos, fs3.length);
        pos += fs3.length;
        System.arraycopy(title4, 0, msg, pos, title4.length);
        pos += title4.length;
        System.arraycopy(etx, 0, msg, pos, etx.length);
        pos += etx.length;

        // The check byte is the XOR of every byte from index 2, the second length byte, through
        // ETX; seeding lrc with msg[2] instead of XORing into zero gives the same value.
        byte lrc = 0x00;
        for (int i=2; i<pos; i++) {
            if (i == 2) {
                lrc = msg[i];
            } else {
                lrc = (byte)(msg[i]^lrc);
            }
        }
        byte[] lrcByte = new byte[]{lrc};
        System.arraycopy(lrcByte, 0, msg, pos, lrcByte.length);
        pos += lrcByte.length;

        // Trims the fixed-size buffer to the bytes actually written.
        byte[] retMsg = new byte[pos];
        System.arraycopy(msg, 0, retMsg, 0, pos);
        return retMsg;
    }

    /**
     * Asks the pad to send the signature: command 0xA2 with no data and length 2 (command plus
     * ETX), six bytes in all, which exactly fills the buffer.
     */
    private byte[] getSignSendReqMsg() {
        byte[] msg = new byte[6];
        byte[] stx = HexUtils.hexToByteArray("02");
        byte[] com1 = HexUtils.hexToByteArray("A2");
        byte[] etx = HexUtils.hexToByteArray("03");
        int lenInt = com1.length + etx.length;
        byte[] len = HexUtils.intToByteArray(lenInt);

        int pos = 0;
        System.arraycopy(stx, 0, msg, pos, stx.length);
        pos += stx.length;
        System.arraycopy(len, 2, msg, pos, len.length/2);
        pos += len.length/2;
        System.arraycopy(com1, 0, msg, pos, com1.length);
        pos += com1.length;
        System.arraycopy(etx, 0, msg, pos, etx.length);
        pos += etx.length;

        byte lrc = 0x00;
        for (int i=2; i<pos; i++) {
            if (i == 2) {
                lrc = msg[i];
            } else {
                lrc = (byte)(msg[i]^lrc);
            }
        }
        byte[] lrcByte = new byte[]{lrc};
        System.arraycopy(lrcByte, 0, msg, pos, lrcByte.length);
        pos += lrcByte.length;

        byte[] retMsg = new byte[pos];
        System.arraycopy(msg, 0, retMsg, 0, pos);
        return retMsg;
    }

    /**
     * Cancel request with the same six-byte layout as getSignSendReqMsg and command 0xAC; the
     * pad's 0xBC reply makes the reader dismiss the dialog.
     */
    private byte[] getSignCancelMsg() {
        byte[] msg = new byte[6];
        byte[] stx = HexUtils.hexToByteArray("02");
        byte[] com1 = HexUtils.hexToByteArray("AC");
        byte[] etx = HexUtils.hexToByteArray("03");
        int lenInt = com1.length + etx.length;
        byte[] len = HexUtils.intToByteArray(lenInt);

        int pos = 0;
        System.arraycopy(stx, 0, msg, pos, stx.length);
        pos += stx.length;
        System.arraycopy(len, 2, msg, pos, len.length/2);
        pos += len.length/2;
        System.arraycopy(com1, 0, msg, pos, com1.length);
        pos += com1.length;
        System.arraycopy(etx, 0, msg, pos, etx.length);
        pos += etx.length;

        byte lrc = 0x00;
        for (int i=2; i<pos; i++) {
            if (i == 2) {
                lrc = msg[i];
            } else {
                lrc = (byte)(msg[i]^lrc);
            }
        }
        byte[] lrcByte = new byte[]{lrc};
        System.arraycopy(lrcByte, 0, msg, pos, lrcByte.length);
        pos += lrcByte.length;

        byte[] retMsg = new byte[pos];
        System.arraycopy(msg, 0, retMsg, 0, pos);
        return retMsg;
    }

    /**
     * End-of-transmission frame the reader sends after a signature or PIN reply: 0x04 in the
     * command position, length 2, six bytes in all.
     */
    private byte[] getEOTMsg() {
        byte[] msg = new byte[6];
        byte[] stx = HexUtils.hexToByteArray("02");
        byte[] eot = HexUtils.hexToByteArray("04");
        byte[] etx = HexUtils.hexToByteArray("03");
        int lenInt = eot.length + etx.length;
        byte[] len = HexUtils.intToByteArray(lenInt);

        int pos = 0;
        System.arraycopy(stx, 0, msg, pos, stx.length);
        pos += stx.length;
        System.arraycopy(len, 2, msg, pos, len.length/2);
        pos += len.length/2;
        System.arraycopy(eot, 0, msg, pos, eot.length);
        pos += eot.length;
        System.arraycopy(etx, 0, msg, pos, etx.length);
        pos += etx.length;

        byte lrc = 0x00;
        for (int i=2; i<pos; i++) {
            if (i == 2) {
                lrc = msg[i];
            } else {
                lrc = (byte)(msg[i]^lrc);
            }
        }
        byte[] lrcByte = new byte[]{lrc};
        System.arraycopy(lrcByte, 0, msg, pos, lrcByte.length);
        pos += lrcByte.length;

        byte[] retMsg = new byte[pos];
        System.arraycopy(msg, 0, retMsg, 0, pos);
        return retMsg;
    }

    /**
     * Number-entry request with command 0xA3: ASCII "1", ASCII "20", titles 1 to 4 each followed
     * by 0x1C, ASCII "20" again, then ETX and the check byte. The fixed parts take 15 bytes,
     * leaving 497 bytes of the 512-byte buffer for the titles.
     */
    private byte[] getNonEncReqMsg(String titleMsg1) {
        byte[] msg = new byte[512];
        byte[] stx = HexUtils.hexToByteArray("02");
        byte[] com1 = HexUtils.hexToByteArray("A3");
        byte[] flag = "1".getBytes();
        byte[] reqLength = "20".getBytes();
        byte[] title1=null;
        byte[] title2=null;
        byte[] title3=null;
        byte[] title4=null;
        try {
            title1 = titleMsg1.getBytes(OperationBL.getEncoding());
            title2 = "".getBytes(OperationBL.getEncoding());
            title3 = "감사합니다.".getBytes(OperationBL.getEncoding());
            title4 = "".getBytes(OperationBL.getEncoding());
        } catch (UnsupportedEncodingException e) {
        }
        byte[] fs1 = HexUtils.hexToByteArray("1C");
        byte[] fs2 = HexUtils.hexToByteArray("1C");
        byte[] fs3 = HexUtils.hexToByteArray("1C");
        byte[] fs4 = HexUtils.hexToByteArray("1C");
        byte[] time = "20".getBytes();
        byte[] etx = HexUtils.hexToByteArray("03");
        // The length again counts command through ETX: 11 fixed bytes plus title1 and title3, so a
        // 10-byte title1 and an 11-byte title3 give 32.
        int lenInt = com1.length + flag.length + reqLength.length + title1.length + fs1.length + title2.length + fs2.length +  title3.length
                + fs3.length +  title4.length + fs4.length + time.length + etx.length;
        byte[] len = HexUtils.intToByteArray(lenInt);

        int pos = 0;
        System.arraycopy(stx, 0, msg, pos, stx.length);
        pos += stx.length;
        System.arraycopy(len, 2, msg, pos, len.length/2);
        pos += len.length/2;
        System.arraycopy(com1, 0, msg, pos, com1.length);
        pos += com1.length;
        System.arraycopy(flag, 0, msg, pos, flag.length);
        pos += flag.length;
        System.arraycopy(reqLength, 0, msg, pos, reqLength.length);
        pos += reqLength.length;
        System.arraycopy(title1, 0, msg, pos, title1.length);
        pos += title1.length;
        System.arraycopy(fs1, 0, msg, pos, fs1.length);
        pos += fs1.length;
        System.arraycopy(title2, 0, msg, pos, title2.length);
        pos += title2.length;
        System.arraycopy(fs2, 0, msg, pos, fs2.length);
        pos += fs2.length;
        System.arraycopy(title3, 0, msg, pos, title3.length);
        pos += title3.length;
        System.arraycopy(fs3, 0, msg, pos, fs3.length);
        pos += fs3.length;
        System.arraycopy(title4, 0, msg, pos, title4.length);
        pos += title4.length;
        System.arraycopy(fs4, 0, msg, pos, fs4.length);
        pos += fs4.length;
        System.arraycopy(time, 0, msg, pos, time.length);
        pos += time.length;
        System.arraycopy(etx, 0, msg, pos, etx.length);
        pos += etx.length;

        byte lrc = 0x00;
        for (int i=2; i<pos; i++) {
            if (i == 2) {
                lrc = msg[i];
            } else {
                lrc = (byte)(msg[i]^lrc);
            }
        }
        byte[] lrcByte = new byte[]{lrc};
        System.arraycopy(lrcByte, 0, msg, pos, lrcByte.length);
        pos += lrcByte.length;

        byte[] retMsg = new byte[pos];
        System.arraycopy(msg, 0, retMsg, 0, pos);
        return retMsg;
    }

    /**
     * Builds a frame with command 0xA4 that carries cardNo in the platform default charset, a 0x1C
     * separator, key index "00", a sixteen-character key of '0', ASCII limits "01" and "49", four
     * titles encoded with OperationBL.getEncoding() and separated by 0x1C, ASCII "02" and ETX.
     */
    private byte[] getEncReqMsg(String titleMsg1, String cardNo) {
        byte[] msg = new byte[512];
        byte[] stx = HexUtils.hexToByteArray("02");
        byte[] com1 = HexUtils.hexToByteArray("A4");
        byte[] cardData = cardNo.getBytes();
        byte[] fs0 = HexUtils.hexToByteArray("1C");
        byte[] keyIndex = "00".getBytes();
        byte[] key = "0000000000000000".getBytes();
        byte[] minLen = "01".getBytes();
        byte[] maxLen = "49".getBytes();
        byte[] title1=null;
        byte[] title2=null;
        byte[] title3=null;
        byte[] title4=null;
        try {
            title1 = titleMsg1.getBytes(OperationBL.getEncoding());
            title2 = "".getBytes(OperationBL.getEncoding());
            title3 = "감사합니다.".getBytes(OperationBL.getEncoding());
            title4 = "".getBytes(OperationBL.getEncoding());
        } catch (UnsupportedEncodingException e) {
        }
        byte[] fs1 = HexUtils.hexToByteArray("1C");
        byte[] fs2 = HexUtils.hexToByteArray("1C");
        byte[] fs3 = HexUtils.hexToByteArray("1C");
        byte[] fs4 = HexUtils.hexToByteArray("1C");
        byte[] time = "02".getBytes();
        byte[] etx = HexUtils.hexToByteArray("03");
        int lenInt = com1.length + cardData.length + fs0.length + keyIndex.length + key.length + minLen.length + maxLen.length + title1.length + fs1.length + title2.length
                + fs2.length +  title3.length + fs3.length +  title4.length + fs4.length + time.length + etx.length;
        byte[] len = HexUtils.intToByteArray(lenInt);

        int pos = 0;
        pos += stx.length;
        System.arraycopy(stx, 0, msg, pos, stx.length);
        pos += len.length/2;
        System.arraycopy(len, 2, msg, pos, len.length/2);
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
        pos += title1.length;
        System.arraycopy(title1, 0, msg, pos, title1.length);
        pos += fs1.length;
        System.arraycopy(fs1, 0, msg, pos, fs1.length);
        pos += title2.length;
        System.arraycopy(title2, 0, msg, pos, title2.length);
        pos += fs2.length;
        System.arraycopy(fs2, 0, msg, pos, fs2.length);
        pos += title3.length;
        System.arraycopy(title3, 0, msg, pos, title3.length);
        pos += fs3.length;
        System.arraycopy(fs3, 0, msg, pos, fs3.length);
        pos += title4.length;
        System.arraycopy(title4, 0, msg, pos, title4.length);
        pos += fs4.length;
        System.arraycopy(fs4, 0, msg, pos, fs4.length);
        pos += time.length;
        System.arraycopy(time, 0, msg, pos, time.length);
        pos += etx.length;
        System.arraycopy(etx, 0, msg, pos, etx.length);

        byte lrc = 0x00;
        for (int i=2; i<pos; i++) {
            if (i == 2) {
                lrc = msg[i];
            } else {
                lrc = (byte)(msg[i]^lrc);
            }
        }
        byte[] lrcByte = new byte[]{lrc};
        pos += lrcByte.length;
        System.arraycopy(lrcByte, 0, msg, pos, lrcByte.length);

        byte[] retMsg = new byte[pos];
        System.arraycopy(msg, 0, retMsg, 0, pos);
        return retMsg;
    }

    /**
     * The annotation defers this call by 2000 ms and runs it on the UI thread, so the reader never
     * waits. It asks for the signature only if no further point arrived in that time, more than 10
     * have arrived, and no reply or cancel has moved the state off STATE_SIGN_RCV.
     */
    @UiThread(delay=2000)
    public void checkSigning(int signCount) {
        if (CURRENT_STATE == STATE_SIGN_RCV && signCount==CURRENT_SIGN_COUNT && CURRENT_SIGN_COUNT>10) {
            Log.i(TAG, "=================================> checkSigning OK");
            CURRENT_STATE = STATE_SIGN_CONFIRM_REQ;
            sendMessage(getSignSendReqMsg());
        }
    }

    /**
     * Loop flag for ObserveSign, volatile so the reader thread sees stopThread clear it; it stays
     * set after the reader ends on end of stream or an IOException.
     */
    public static volatile boolean IS_GOING = false;

    /**
     * Sets IS_GOING and STATE_INIT_REQ only when not already running, and starts a new reader only
     * if none exists or the last one has ended. A second call while a reader is alive changes
     * nothing; a call after the reader died on a port error starts a fresh one without resetting
     * the state.
     */
    @Override
    public void startThread(){
        if (mAppInstance == null) {
            Log.i(TAG, "SignPadThread is no appinstance");
        }
        if(!IS_GOING) {
            IS_GOING = true;
            CURRENT_STATE = STATE_INIT_REQ;
        }

        if(mThread == null ||!mThread.isAlive()) {
            Log.i(TAG, "SignPadThread is null or is not Alived");
            mThread = new Thread(new ObserveSign(mAppInstance));
            mThread.start();
        }
    }

    /**
     * Clears IS_GOING, then, only if a reader was ever created, sends an init frame with
     * VAN_KOCES_NORMAL. For CARD the state is first set to STATE_SIGN_CANCEL_REQ so the 0x06 reply
     * does not start a new card flow; for CASH and INIT the state is left unchanged.
     */
    @Override
    public void stopThread(TargetSign targetSign){
        Log.i(TAG, "Stop Thread");
        IS_GOING=false;
        if (mThread != null) {
            if (targetSign == SignServiceIF.TargetSign.CARD){
                CURRENT_STATE = STATE_SIGN_CANCEL_REQ;
                TARGET_SIGN = SignServiceIF.TargetSign.CARD;
                sendMessage(getInitMsg(VAN_KOCES_NORMAL));
            } else if(targetSign == SignServiceIF.TargetSign.CASH) {
                TARGET_SIGN = SignServiceIF.TargetSign.CASH;
                sendMessage(getInitMsg(VAN_KOCES_NORMAL));
            } else if(targetSign == SignServiceIF.TargetSign.INIT) {
                TARGET_SIGN = SignServiceIF.TargetSign.INIT;
                sendMessage(getInitMsg(VAN_KOCES_NORMAL));
            }
        }
    }


    /**
     * Reader from the last startThread; it is kept so a live reader is not duplicated.
     */
    Thread mThread = null;

    /**
     * Runs on an AndroidAnnotations background thread, so callers, including the reader and the UI
     * thread, never block on the write. A failed write is only logged, and the state set by the
     * caller stays as it is.
     */
    @Background
    public void sendMessage(byte[] buffer){
        try {
            serialPort.getOutputStream().write(buffer);
        } catch (IOException e) {
            Log.e(TAG, e.toString());
        }
    }


    /**
     * Starts a card flow: stores the amount, resets the point count and sends the init frame. The
     * signature request goes out only when the reader sees the 0x06 reply while the state is still
     * STATE_INIT_REQ; code must yield at least two bytes, as getInitMsg requires.
     */
    @Override
    public void sendCardStartMessage(String code,double amount){
        payAmt = amount;
        TARGET_SIGN = SignServiceIF.TargetSign.CARD;
        CURRENT_SIGN_COUNT = 0;
        CURRENT_STATE = STATE_INIT_REQ;
        sendMessage(getInitMsg(code));
    }

    /**
     * Starts a cash or INIT flow with the same init frame; any other target sends nothing and
     * leaves the state unchanged.
     */
    @Override
    public void sendCashStartMessage(String code,TargetSign targetSign){
        if(targetSign == SignServiceIF.TargetSign.CASH) {
            TARGET_SIGN = SignServiceIF.TargetSign.CASH;
            CURRENT_STATE = STATE_INIT_REQ;
            sendMessage(getInitMsg(code));
        }else if(targetSign == SignServiceIF.TargetSign.INIT) {
            TARGET_SIGN = SignServiceIF.TargetSign.INIT;
            CURRENT_STATE = STATE_INIT_REQ;
            sendMessage(getInitMsg(code));
        }
    }

    /**
     * Asks for the signature at once, the same step checkSigning takes after drawing pauses; the
     * 0xB2 reply then finishes the flow.
     */
    @Override
    public void sendOnClickMessage(){
        CURRENT_STATE = STATE_SIGN_CONFIRM_REQ;
        sendMessage(getSignSendReqMsg());
    }

    /**
     * Requests cancellation; the reader dismisses the dialog when the 0xBC reply arrives.
     */
    @Override
    public void sendOnCancelMessage(){
        CURRENT_STATE = STATE_SIGN_CANCEL_REQ;
        sendMessage(getSignCancelMsg());
    }

}
