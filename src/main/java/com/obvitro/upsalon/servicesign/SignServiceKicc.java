package com.obvitro.upsalon.servicesign;

import android.app.Application;
import android.util.Log;

import android_serialport_api.SerialPort;

import com.obvitro.upsalon.DefaultApp;
import com.obvitro.upsalon.business.us.OperationBL;
import com.obvitro.upsalon.util.HexUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.util.Calendar;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.apache.commons.lang.math.NumberUtils;
import org.apache.commons.lang.time.DateFormatUtils;

/**
 * KICC 사인패드
 *
 */
@EBean
public class SignServiceKicc implements SignServiceIF {

    @RootContext
    DefaultApp mAppInstance;

    public static final String TAG = "SignServiceKicc";

    // static variables shared between all instances of the same class.
    private static int cnt = 1;
    public static SignServiceIF.TargetSign TARGET_SIGN = TargetSign.NONE;
    private static byte[] ACK = { (byte) 0x06, (byte) 0x06, (byte) 0x06 };
    public static boolean IS_GOING = false;

    private SerialPort serialPort;

    private SignDialogFragment signDialogFragment;
    private Double payAmt = 0.0d;

    Thread mThread = null;

    @Override
    public void setSerialPort(SerialPort _serialPort){
        this.serialPort = _serialPort;
    }
    /**
     * Sign fragment dialog 설정
     *
     * @param _signDialogFragment
     */
    @Override
    public void setSignFragment(SignDialogFragment _signDialogFragment) {
        this.signDialogFragment = _signDialogFragment;
    }
    @Override
    public SerialPort getSerialPort(){
        return this.serialPort;
    }

    /**
     * KICC 사인패드 초기화 제어명령 메시지를 리턴한다.
     *
     * @param code 제어명령 코드 (사용하지 않음)
     * @return 제어명령 메시지 Byte Array
     */
    private byte[] getInitMsg(String code) {
        /*
         * [STX + len + No + code + data + etx + CRC]

         * [stx] : 1. STX 제어코드 (demial 2 이고, hexa는 0x02)

         * [len] : (2.len + 1.No + 1.code + 0. data)
         ex) len(2byte : 4), No(1byte : 1), code(1byte : 0xf6), data(0) : 4

         * 2byte [00 04]

         * [No] : 1.데이타 송수신횟수(1 --> 255)

         * [code] : 2.code(1byte : 0x F6)
         * [data] :
         * [etx] : 3. etx 제어코드(Demial 3, HEX는 0x03)
         */

        ByteBuffer bb = ByteBuffer.allocate(64);

        // Frame is STX, 2-byte length, No, code, data, ETX, then 2 CRC bytes. ByteBuffer writes
        // the length big-endian, so 4 goes out as 00 04.
        bb.put((byte) 0x02);
        // The length counts itself (2), No (1) and code (1) plus the data, but not STX, ETX or
        // CRC.
        bb.putShort((short) (0 + 2 + 1 + 1));
        // cnt is static, so all instances share one sequence. The byte cast wraps it, e.g. cnt 256
        // goes out as 0x00.
        bb.put((byte) cnt++);
        bb.put((byte) 0xF6);
        bb.put((byte) 0x03);

        // The CRC covers everything written so far except STX, ETX included, so it must be taken
        // after ETX is put.
        byte[] crc = SignServiceKicc.getCRC(bb.array(), bb.position());
        bb.put(crc);

        // Copy only the used bytes, because the backing array is larger than the frame.
        byte[] ret = new byte[bb.position()];

        System.arraycopy(bb.array(), 0, ret, 0, bb.position());

        return ret;
    }

    /**
     * KICC 사인 요청 메시지를 리턴한다.
     *
     * @param amount 결제 요청 금액
     * @return 제어명령 메시지 Byte Array
     */
    private byte[] getSignReqMsg(double amount) {
        byte[] data = null;
        try {

            String todayTime = DateFormatUtils.format(Calendar.getInstance(), "yyyyMMddHHmm");
            // The amount is rounded to a whole number, so 15000.0 becomes "15000". %-9s pads on the
            // right and never cuts a longer value, which would shift the fields after it.
            String roundedAmount = String.valueOf(Math.round(amount));
            // Example: amount 15000.0 gives "2", "1", "0128", "0064", "15000    ", "07000810", a
            // 12-digit time and "999999999999". That is 51 characters, so the length field is 51 +
            // 4 = 55.
            String sendData = String.format("%s%s%04d%04d%-9s%-8s%12s%12s", "2", // 송수신 여부
                    "1", // 거래 구분 ( 1.일반 )
                    128, // 필드 길이
                    64, // 서명표기줄
                    roundedAmount, "07000810", todayTime, // 거래일시
                    "999999999999"); // 예비

            // The length field below uses the byte count in this encoding, not the character
            // count.
            data = sendData.getBytes(OperationBL.getEncoding());

        } catch (UnsupportedEncodingException e) {
        }

        ByteBuffer bb = ByteBuffer.allocate(512);

        bb.put((byte) 0x02);
        bb.putShort((short) (0 + data.length + 2 + 1 + 1));
        bb.put((byte) cnt++);
        bb.put((byte) 0xAA);
        bb.put(data);
        bb.put((byte) 0x03);


        byte[] crc = SignServiceKicc.getCRC(bb.array(), bb.position());
        bb.put(crc);

        byte[] ret = new byte[bb.position()];

        System.arraycopy(bb.array(), 0, ret, 0, bb.position());

        Log.i(TAG, HexUtils.byteArrayToHexString(ret));


        return ret;
    }

    /**
     * KICC 사인패드 0xC3 제어명령 메시지를 리턴한다.
     *
     * @param titleMsg1 사용하지 않음
     * @return 제어명령 메시지 Byte Array
     */
    private byte[] getNonEncReqMsg(String titleMsg1) {
        ByteBuffer bb = ByteBuffer.allocate(64);

        bb.put((byte) 0x02);
        bb.putShort((short) (0 + 2 + 1 + 1));
        // Unlike the other builders, this uses the fixed No 0x01 and leaves cnt unchanged.
        bb.put((byte) 0x01);
        bb.put((byte) 0xC3);
        bb.put((byte) 0x03);

        bb.put(SignServiceKicc.getCRC(bb.array(), bb.position()));

        byte[] ret = new byte[bb.position()];

        System.arraycopy(bb.array(), 0, ret, 0, bb.position());

        return ret;
    }

    /**
     * Data 영역과 길이를 전달받아 끝에 붙어야할 crc 값을 리턴한다. CRC 값은 data 검증을 위해 사용하며 내용은
     * 전송데이터의 STX를 제외하고 모든 데이터에 대한 체크섬값이다.
     *
     * @param bytes 전송 데이터
     * @param position 데이터 길이
     * @return
     */
    public static byte[] getCRC(byte[] bytes, int position) {

        // Starts at 0xFFFF and shifts right, XORing 0x8005 when the low bit was set. Index 0 (STX)
        // is skipped.
        long crcValue = 0xffffL, cmpValue = 0x1;
        for (int i = 1; i < position; i++) {

            crcValue = crcValue ^ (bytes[i] & 0x00ff);
            for (int j = 0; j < 8; j++) {
                if ((crcValue & cmpValue) != 0) {
                    crcValue = (crcValue >> 1) ^ 0x8005L;
                } else {
                    crcValue = (crcValue >> 1);
                }
            }
        }
        // Flips all 64 bits, but only the low 16 are used below.
        crcValue = crcValue ^ 0xffffffffffffffffL;

        // The CRC goes out low byte first.
        byte[] barray = new byte[] { (byte) (0xFF & crcValue), (byte) (crcValue >> 8) };

        return barray;
    }

    @Override
    public void startThread() {

        // A missing app instance is only logged, and the reader is still started.
        if(mAppInstance == null){
            Log.i(TAG, "SignPadThread is no appinstance");
        }

        if (!IS_GOING) {
            IS_GOING = true;
        }
        // A new reader starts only when none is alive, so repeated calls never put two readers on
        // one stream.
        if(mThread == null || !mThread.isAlive() ){
            Log.i(TAG, "SignPadThread is null or is not Alived");
            mThread = new Thread(new ObserveSign(mAppInstance));
            mThread.start();
        }

    }

    @Background
    public void sendMessage(byte[] buffer) {
        // In the generated subclass this runs on a background thread, so callers return before the
        // bytes are written. Write failures are only logged.
        OutputStream mOutputStream = serialPort.getOutputStream();

        try {
            mOutputStream.write(buffer);

        } catch (IOException e) {
            Log.e(TAG, e.toString());
        }

    }

    /**
     * 현금 결제 시 사인패드에 내릴 제어 메시지
     * @param code 사용하지 않음
     * @param targetSign 서명 대상 (CASH 이외에는 초기화 메시지 전송)
     */
    @Override
    public void sendCashStartMessage(String code, SignServiceIF.TargetSign targetSign ) {
        // Cash sends the 0xC3 request, and any other target just resets the pad.
        if(targetSign == TargetSign.CASH){
            sendMessage(getNonEncReqMsg(code));
        }else{
            sendMessage(getInitMsg(null));
        }
    }
    /**
     * 신용카드 결제 시 사인패드에 내릴 제어 메시지
     *
     * @param code 사용하지 않음
     * @param amount 결제 요청 금액
     */
    @Override
    public void sendCardStartMessage(String code, double amount) {
        sendMessage(getSignReqMsg(amount));
    }

    @Override
    public void sendOnClickMessage() {
        sendMessage(ACK);
    }

    @Override
    public void sendOnCancelMessage() {
        sendMessage(getInitMsg(null));
    }

    @Override
    public void stopThread(TargetSign targetSign){
        Log.i(TAG,"Stop Thread");
        // Sends a reset only if a reader was ever created. IS_GOING stays true here, so the reader
        // keeps running.
        if(mThread != null){
            sendMessage(getInitMsg(null));
        }

    }

    /**
     * 사인 감시 쓰레드
     *
     */
    public class ObserveSign implements Runnable {

        private static final String TAG = "ObserveSign-KICC";

        /**
         * The Application argument is not kept, because the reader uses the outer instance's port
         * and dialog.
         */
        public ObserveSign(Application application){}
        @Override
        public void run() {

            try {


                // Any lead byte not matched below is skipped, so reading resumes at the next
                // recognised one. An IOException is logged and ends the loop.
                outer:
                while (IS_GOING) {


                    InputStream mInputStream = serialPort.getInputStream();

                    // This blocks until a byte arrives, and -1 (end of stream) ends the reader.
                    int stx = mInputStream.read();

                    if (stx == -1) {
                        break outer;
                    } else if (stx == 0x06) {
                        // A pad ACK is three 0x06 bytes, so the other two are consumed to keep the
                        // stream aligned.
                        mInputStream.read();
                        mInputStream.read();

                        Log.i(TAG, "ACK 수신");

                        continue outer;
                    } else if (stx == (char) 0x02) // STX
                    {

                        byte[] tlen = new byte[2];

                        tlen[0] = (byte) mInputStream.read();
                        tlen[1] = (byte) mInputStream.read();

                        // len counts its own two bytes, so len - 2 bytes follow, with No and code
                        // among them.
                        int len = HexUtils.byteArrayToInt(tlen);

                        Log.i(TAG, "len:" + len);

                        byte[] bs = new byte[len - tlen.length];

                        byte bNo = (byte) mInputStream.read();
                        int rc = mInputStream.read();

                        if (rc == 0xC5)
                        {
                            StringBuffer pinSb = new StringBuffer();
                            for (int index = 2; index < len - tlen.length; index++) {

                                int c = mInputStream.read();
                                // Only ASCII digits are kept, e.g. bytes 0x31 0x20 0x32 give "12".
                                if (c >= 0x30 && c <= 0x39) {
                                    pinSb.append(String.valueOf(c - 0x30));
                                }
                            }

                            // These are ETX and the two CRC bytes, read before the ACK goes back.
                            mInputStream.read();
                            mInputStream.read();
                            mInputStream.read();


                            sendMessage(ACK);

                            Log.i(TAG, "PINSB length:" + pinSb.length());
                            signDialogFragment.setPadNumber(pinSb.toString());

                        } else if (rc == 0xAA)
                        {

                            // The payload is read and dropped. After ETX and CRC the pad is
                            // acknowledged and the dialog is told the signature is finished.
                            Log.i(TAG, "1024 사인데이터 수신");

                            for (int i = 0; i < len - tlen.length; i++) {

                                if (i == 0 && i == 1) {

                                    mInputStream.read();

                                } else if (i >= 2 && i <= 35) {

                                    mInputStream.read();

                                } else if (i >= 36 && i <= 55) {

                                    mInputStream.read();
                                } else if (i >= 56 && i <= 57) {
                                    mInputStream.read();
                                } else if (i >= 58) {
                                    mInputStream.read();
                                }
                            }

                            byte[] etc = new byte[3];

                            etc[0] = (byte) mInputStream.read();//etx
                            etc[1] = (byte) mInputStream.read();
                            etc[2] = (byte) mInputStream.read();


                            Log.i(TAG, "etx:" + HexUtils.byteArrayToHexString(etc));


                            sendMessage(ACK);

                            signDialogFragment.finishSign();


                        } else {
                            // Any other code: the rest of the frame, ETX and CRC are consumed so
                            // the next lead byte is read in step.
                            for (int index = 2; index < len - tlen.length; index++) {
                                mInputStream.read();
                            }
                            mInputStream.read();
                            mInputStream.read();
                            mInputStream.read();
                        }

                    } else if (stx == (char) 0x50) // Sign Pad Status
                    {
                        // 0x50 is not STX-framed. Sixteen ASCII bytes follow as four 4-character
                        // fields: x1, y1, x2, y2.
                        byte[] posX1 = new byte[4];
                        byte[] posY1 = new byte[4];
                        byte[] posX2 = new byte[4];
                        byte[] posY2 = new byte[4];

                        posX1[0] = (byte) mInputStream.read();
                        posX1[1] = (byte) mInputStream.read();
                        posX1[2] = (byte) mInputStream.read();
                        posX1[3] = (byte) mInputStream.read();

                        posY1[0] = (byte) mInputStream.read();
                        posY1[1] = (byte) mInputStream.read();
                        posY1[2] = (byte) mInputStream.read();
                        posY1[3] = (byte) mInputStream.read();

                        posX2[0] = (byte) mInputStream.read();
                        posX2[1] = (byte) mInputStream.read();
                        posX2[2] = (byte) mInputStream.read();
                        posX2[3] = (byte) mInputStream.read();

                        posY2[0] = (byte) mInputStream.read();
                        posY2[1] = (byte) mInputStream.read();
                        posY2[2] = (byte) mInputStream.read();
                        posY2[3] = (byte) mInputStream.read();

                        Log.i(TAG, "기타 수신:*" + new String(posX1).trim() + "*/*" + new String(posY1).trim() + "*");

                        // NumberUtils.toInt yields 0 for a field that is not a number, e.g. " 120"
                        // gives 120 and "ab" gives 0.
                        signDialogFragment.drawSign(NumberUtils.toInt(new String(posX1).trim()), NumberUtils.toInt(new String(posY1).trim()), NumberUtils.toInt(new String(posX2).trim()), NumberUtils.toInt(new String(posY2).trim()));


                    } else if (stx == (char) 0x43 || stx == (char) 0x45) {
                        // 0x43 and 0x45 both carry 16 bytes that must be consumed, but only 0x43
                        // clears the drawing.
                        byte[] clear = new byte[16];

                        for (int i = 0; i < clear.length; i++) {
                            clear[i] = (byte) mInputStream.read();
                        }

                        if (stx == 0x43) {

                            signDialogFragment.clearSign();
                        }

                    }


                }


            } catch (IOException e) {
                Log.e(TAG, e.toString());
            }


        }
    }

}
