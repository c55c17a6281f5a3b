/*
 * Drives a serial-port signature and PIN pad. It builds framed commands, writes them on a
 * background thread, and runs a reader thread that parses the pad's replies and advances a shared
 * state machine. Each frame is STX, a two-byte length, a command byte, fields, ETX and an XOR
 * check byte. A session starts with sendCardStartMessage or sendCashStartMessage, which record the
 * target and send the init frame; the init acknowledgement then makes the reader send the
 * signature request or the number-entry prompt. Pen points are drawn as they arrive, checkSigning
 * asks for the signature image once points stop, and the image or entered digits are answered with
 * an EOT frame. State, target and point count are static volatile fields shared by the UI thread,
 * the background sender and the reader, so every instance sees the same session.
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
public class SignServiceJtnet implements SignServiceIF {
	/**
	 * Frame start byte; between frames the reader drops every byte that is not this one.
	 */
	public static final byte COM_START = 0x02;
	/**
	 * Command bytes matched in replies; the reader finds these after the two length bytes, except
	 * COM_SIGN_XY_RCV.
	 */
	public static final byte COM_INIT_RCV = 0x06;
	public static final byte COM_SIGN_REQ_RCV = (byte) 0xb2;
	public static final byte COM_SIGN_CANCEL_RCV = (byte) 0xbc;
	public static final byte COM_PIN_RCV = (byte) 0xb3;
	public static final byte COM_PIN_ENC_RCV = (byte) 0xb4;
	/**
	 * Unlike the other codes, this one sits directly after STX and marks a pen-point packet that
	 * has no length field.
	 */
	public static final byte COM_SIGN_XY_RCV = (byte) 0xb1;

	/**
	 * Shows the frame layout: STX 02, length 00 02 (command plus ETX), command 06, ETX 03, then
	 * check byte 07, which is 02 ^ 06 ^ 03.
	 */
	public static final byte ACK[] = { 0x02, 0x00, 0x02, 0x06, 0x03, 0x07 };

	/**
	 * Only STATE_INIT_REQ and STATE_SIGN_RCV are ever tested: the reader acts on the init
	 * acknowledgement only in STATE_INIT_REQ, and checkSigning only in STATE_SIGN_RCV.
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
	 * Written from the UI thread, the reader thread and the caller of the send methods; volatile
	 * makes each write visible, but a read followed by a write is not atomic.
	 */
	public static volatile int CURRENT_STATE = 0;

	/**
	 * Chosen by the start and stop methods; decides what the reader sends after the init
	 * acknowledgement arrives.
	 */
	public static volatile TargetSign TARGET_SIGN = TargetSign.NONE;

	private static String TAG = "SignServiceJtnet";

	/**
	 * Prompt sent in the number-entry frame when the target is CASH.
	 */
	public static final String CASH_RECEIPT_1 = "번호입력";
	public static final String CASH_RECEIPT_2 = "번호입력";

	/**
	 * Pen packets counted since the card session started or the pad last sent a clear;
	 * checkSigning compares it to decide the pen has stopped.
	 */
	public static volatile int CURRENT_SIGN_COUNT = 0;

	/**
	 * Only checked for null and logged in startThread; the reader ignores it.
	 */
	@RootContext
	DefaultApp mAppInstance;

	private SerialPort serialPort;
	private SignDialogFragment signDialogFragment;
	/**
	 * Read by the reader thread when the init acknowledgement arrives for a CARD session, so
	 * sendCardStartMessage sets it before sending the init frame.
	 */
	private Double payAmt = 0.0;

	/**
	 * Reader thread; startThread replaces it only when it is null or has ended.
	 */
	Thread mThread =null;
	/**
	 * Loop condition of the reader; the thread checks it only between frames, so a thread blocked
	 * in read keeps waiting until a byte or end of stream arrives.
	 */
	public static volatile boolean IS_GOING =false;
	@Override
	public void setSerialPort(SerialPort serialPort) {
		this.serialPort = serialPort;
	}

	@Override
	public void setSignFragment(SignDialogFragment signDialogFragment) {
		this.signDialogFragment = signDialogFragment;
	}

	@Override
	public SerialPort getSerialPort() {
		return this.serialPort;
	}

	/**
	 * Builds the fixed 8-byte init frame: STX, two length bytes (value 4: command, two VAN bytes,
	 * ETX), command A0, the first two bytes of van, ETX and the check byte. van must encode to at
	 * least two bytes, or the copy below throws ArrayIndexOutOfBoundsException.
	 */
	private byte[] getInitMsg(String van) {
		byte[] buffer = new byte[8];
		byte[] STX = HexUtils.hexToByteArray("02");
		byte[] LEN = HexUtils.intToByteArray(4);
		byte[] COM = HexUtils.hexToByteArray("A0");
		byte[] VAN = van.getBytes();
		byte[] ETX = HexUtils.hexToByteArray("03");

		System.arraycopy(STX, 0, buffer, 0, 1);
		// The length field is the two bytes starting at index 2 of the array
		// HexUtils.intToByteArray returns.
		System.arraycopy(LEN, 2, buffer, 1, 2);
		System.arraycopy(COM, 0, buffer, 3, 1);
		System.arraycopy(VAN, 0, buffer, 4, 2);
		System.arraycopy(ETX, 0, buffer, 6, 1);

		// Here the check byte is the XOR of indexes 1 to 6, so it also covers the first length
		// byte, whereas the other builders start at index 2.
		byte lrc = (byte) (buffer[1] ^ buffer[2] ^ buffer[3] ^ buffer[4] ^ buffer[5] ^ buffer[6]);
		buffer[7] = lrc;

		return buffer;
	}

	/**
	 * Builds the signature request (command A1) whose four text lines are shown on the pad,
	 * separated by FS bytes. The length field counts command through ETX: 23 fixed bytes plus the
	 * encoded sizes of the two text lines. With STX, the two length bytes and the check byte the
	 * frame is length + 4 bytes, so it must fit the 64-byte buffer, which leaves at most 37 bytes
	 * for the two lines together.
	 */
	private byte[] getSignReqMsg(double payAmt) {
		// Whole units with grouping, for example 15000.0 is shown as 15,000.
		final DecimalFormat df = new DecimalFormat("#,##0");

		byte[] buffer = new byte[64];
		byte[] bb = null;
		byte[] STX = HexUtils.hexToByteArray("02");
		byte[] COM = HexUtils.hexToByteArray("A1");
		byte[] DLLTYPE = HexUtils.hexToByteArray("30");
		byte[] INPUTTYPE = HexUtils.hexToByteArray("30");
		// Sixteen ASCII '0' characters sent as one field.
		byte[] MK = "0000000000000000".getBytes();

		byte[] MSG1 = null;
		byte[] MSG2 = null;
		byte[] MSG3 = null;
		byte[] MSG4 = null;
		try {
			MSG1 = ("금액:" + df.format(payAmt) + " 원").getBytes(OperationBL.getEncoding());
			MSG2 = "서명하세요".getBytes(OperationBL.getEncoding());
			MSG3 = "".getBytes(OperationBL.getEncoding());
			MSG4 = "".getBytes(OperationBL.getEncoding());
		} catch (UnsupportedEncodingException e) {

		}
		byte[] FS1 = HexUtils.hexToByteArray("1C");
		byte[] FS2 = HexUtils.hexToByteArray("1C");
		byte[] FS3 = HexUtils.hexToByteArray("1C");
		byte[] ETX = HexUtils.hexToByteArray("03");
		int length = COM.length + DLLTYPE.length + INPUTTYPE.length + MK.length + MSG1.length + FS1.length
				+ MSG2.length + FS2.length + MSG3.length + FS3.length + MSG4.length + ETX.length;
		byte[] LEN = HexUtils.intToByteArray(length);
		int start = 0;

		System.arraycopy(STX, 0, buffer, start, STX.length);
		start += STX.length;
		// Half of the intToByteArray result, taken from its index 2, forms the big-end-first
		// length field.
		System.arraycopy(LEN, 2, buffer, start, LEN.length / 2);
		start += LEN.length / 2;
		System.arraycopy(COM, 0, buffer, start, COM.length);
		start += COM.length;
		System.arraycopy(DLLTYPE, 0, buffer, start, DLLTYPE.length);
		start += DLLTYPE.length;
		System.arraycopy(INPUTTYPE, 0, buffer, start, INPUTTYPE.length);
		start += INPUTTYPE.length;
		System.arraycopy(MK, 0, buffer, start, MK.length);
		start += MK.length;
		System.arraycopy(MSG1, 0, buffer, start, MSG1.length);
		start += MSG1.length;
		System.arraycopy(FS1, 0, buffer, start, FS1.length);
		start += FS1.length;
		System.arraycopy(MSG2, 0, buffer, start, MSG2.length);
		start += MSG2.length;
		System.arraycopy(FS2, 0, buffer, start, FS2.length);
		start += FS2.length;
		System.arraycopy(MSG3, 0, buffer, start, MSG3.length);
		start += MSG3.length;
		System.arraycopy(FS3, 0, buffer, start, FS3.length);
		start += FS3.length;
		System.arraycopy(MSG4, 0, buffer, start, MSG4.length);
		start += MSG4.length;
		System.arraycopy(ETX, 0, buffer, start, ETX.length);
		start += ETX.length;

		// The check byte is the XOR of everything from index 2 through ETX; STX and the first
		// length byte are skipped.
		byte lrc = 0;
		for (int i = 2; i < start; i++) {
			if (i == 2) {
				lrc = buffer[i];
			} else {
				lrc = (byte) (buffer[i] ^ lrc);
			}
		}

		bb = new byte[] { lrc };
		// Post-increment writes the check byte at start and then counts it, so start becomes the
		// full frame size.
		System.arraycopy(bb, 0, buffer, start++, bb.length);

		// Trims the working buffer to exactly the bytes written.
		byte[] buffer2 = new byte[start];
		System.arraycopy(buffer, 0, buffer2, 0, start);

		return buffer2;
	}

	/**
	 * Builds the 6-byte request asking the pad to send the signature (command A2): STX, length 2
	 * (command plus ETX), A2, ETX, check byte. The same code path as getSignReqMsg computes length
	 * and check byte.
	 */
	private byte[] getSignSendReqMsg() {
		byte[] buffer = new byte[6];
		byte[] bb = null;
		byte[] STX = HexUtils.hexToByteArray("02");
		byte[] COM = HexUtils.hexToByteArray("A2");
		byte[] ETX = HexUtils.hexToByteArray("03");
		int length = COM.length + ETX.length;
		byte[] LEN = HexUtils.intToByteArray(length);
		int start = 0;

		System.arraycopy(STX, 0, buffer, start, STX.length);
		start += STX.length;
		System.arraycopy(LEN, 2, buffer, start, LEN.length / 2);
		start += LEN.length / 2;
		System.arraycopy(COM, 0, buffer, start, COM.length);
		start += COM.length;
		System.arraycopy(ETX, 0, buffer, start, ETX.length);
		start += ETX.length;

		byte lrc = 0;
		for (int i = 2; i < start; i++) {
			if (i == 2) {
				lrc = buffer[i];
			} else {
				lrc = (byte) (buffer[i] ^ lrc);
			}
		}

		bb = new byte[] { lrc };
		System.arraycopy(bb, 0, buffer, start++, bb.length);

		byte[] buffer2 = new byte[start];
		System.arraycopy(buffer, 0, buffer2, 0, start);

		return buffer2;
	}

	/**
	 * Same 6-byte layout as getSignSendReqMsg with command AC, which the reader answers with a
	 * COM_SIGN_CANCEL_RCV reply.
	 */
	private byte[] getSignCancelMsg() {
		byte[] buffer = new byte[6];
		byte[] bb = null;
		byte[] STX = HexUtils.hexToByteArray("02");
		byte[] COM = HexUtils.hexToByteArray("AC");
		byte[] ETX = HexUtils.hexToByteArray("03");
		int length = COM.length + ETX.length;
		byte[] LEN = HexUtils.intToByteArray(length);
		int start = 0;

		System.arraycopy(STX, 0, buffer, start, STX.length);
		start += STX.length;
		System.arraycopy(LEN, 2, buffer, start, LEN.length / 2);
		start += LEN.length / 2;
		System.arraycopy(COM, 0, buffer, start, COM.length);
		start += COM.length;
		System.arraycopy(ETX, 0, buffer, start, ETX.length);
		start += ETX.length;

		byte lrc = 0;
		for (int i = 2; i < start; i++) {
			if (i == 2) {
				lrc = buffer[i];
			} else {
				lrc = (byte) (buffer[i] ^ lrc);
			}
		}

		bb = new byte[] { lrc };
		System.arraycopy(bb, 0, buffer, start++, bb.length);

		byte[] buffer2 = new byte[start];
		System.arraycopy(buffer, 0, buffer2, 0, start);

		return buffer2;
	}

	/**
	 * Same 6-byte layout carrying 04 in the command slot; sent after the signature image or the
	 * entered digits have been read to end the exchange.
	 */
	private byte[] getEOTMsg() {
		byte[] buffer = new byte[6];
		byte[] bb = null;
		byte[] STX = HexUtils.hexToByteArray("02");
		byte[] EOT = HexUtils.hexToByteArray("04");
		byte[] ETX = HexUtils.hexToByteArray("03");
		int length = EOT.length + ETX.length;
		byte[] LEN = HexUtils.intToByteArray(length);
		int start = 0;

		System.arraycopy(STX, 0, buffer, start, STX.length);
		start += STX.length;
		System.arraycopy(LEN, 2, buffer, start, LEN.length / 2);
		start += LEN.length / 2;
		System.arraycopy(EOT, 0, buffer, start, EOT.length);
		start += EOT.length;
		System.arraycopy(ETX, 0, buffer, start, ETX.length);
		start += ETX.length;

		byte lrc = 0;
		for (int i = 2; i < start; i++) {
			if (i == 2) {
				lrc = buffer[i];
			} else {
				lrc = (byte) (buffer[i] ^ lrc);
			}
		}
		bb = new byte[] { lrc };
		System.arraycopy(bb, 0, buffer, start++, bb.length);

		byte[] buffer2 = new byte[start];
		System.arraycopy(buffer, 0, buffer2, 0, start);

		return buffer2;
	}

	// OPT =1, REQ_LENGTH=20
	private byte[] getNonEncReqMsg(String msg) {
		// Builds the number-entry prompt (command A3): option, requested length, four FS-separated
		// text lines and a time field. Its length is 11 fixed bytes plus the encoded sizes of msg
		// and the closing line, and the frame is length + 4 bytes within the 512-byte buffer.
		byte[] buffer = new byte[512];
		byte[] STX = HexUtils.hexToByteArray("02");
		byte[] COM = HexUtils.hexToByteArray("A3");
		byte[] OPT = "1".getBytes();
		byte[] REQ_LENGTH = "20".getBytes();
		byte[] MSG1 = null;
		byte[] MSG2 = null;
		byte[] MSG3 = null;
		byte[] MSG4 = null;
		try {
			MSG1 = msg.getBytes(OperationBL.getEncoding());
			MSG2 = "".getBytes(OperationBL.getEncoding());
			MSG3 = "감사합니다.".getBytes(OperationBL.getEncoding());
			MSG4 = "".getBytes(OperationBL.getEncoding());
		} catch (UnsupportedEncodingException e) {

		}
		byte[] FS1 = HexUtils.hexToByteArray("1C");
		byte[] FS2 = HexUtils.hexToByteArray("1C");
		byte[] FS3 = HexUtils.hexToByteArray("1C");
		byte[] FS4 = HexUtils.hexToByteArray("1C");
		byte[] TIME = "20".getBytes();
		byte[] ETX = HexUtils.hexToByteArray("03");

		int length = COM.length + OPT.length + REQ_LENGTH.length + MSG1.length + FS1.length + MSG2.length + FS2.length
				+ MSG3.length + FS3.length + MSG4.length + FS4.length + TIME.length + ETX.length;
		byte[] LEN = HexUtils.intToByteArray(length);
		int start = 0;

		System.arraycopy(STX, 0, buffer, start, STX.length);
		start += STX.length;
		System.arraycopy(LEN, 2, buffer, start, LEN.length / 2);
		start += LEN.length / 2;
		System.arraycopy(COM, 0, buffer, start, COM.length);
		start += COM.length;
		System.arraycopy(OPT, 0, buffer, start, OPT.length);
		start += OPT.length;
		System.arraycopy(REQ_LENGTH, 0, buffer, start, REQ_LENGTH.length);
		start += REQ_LENGTH.length;
		System.arraycopy(MSG1, 0, buffer, start, MSG1.length);
		start += MSG1.length;
		System.arraycopy(FS1, 0, buffer, start, FS1.length);
		start += FS1.length;
		System.arraycopy(MSG2, 0, buffer, start, MSG2.length);
		start += MSG2.length;
		System.arraycopy(FS2, 0, buffer, start, FS2.length);
		start += FS2.length;
		System.arraycopy(MSG3, 0, buffer, start, MSG3.length);
		start += MSG3.length;
		System.arraycopy(FS3, 0, buffer, start, FS3.length);
		start += FS3.length;
		System.arraycopy(MSG4, 0, buffer, start, MSG4.length);
		start += MSG4.length;
		System.arraycopy(FS4, 0, buffer, start, FS4.length);
		start += FS4.length;
		System.arraycopy(TIME, 0, buffer, start, TIME.length);
		start += TIME.length;
		System.arraycopy(ETX, 0, buffer, start, ETX.length);
		start += ETX.length;

		byte lrc = 0;
		for (int i = 2; i < start; i++) {
			if (i == 2) {
				lrc = buffer[i];
			} else {
				lrc = (byte) (buffer[i] ^ lrc);
			}
		}

		byte[] bb = new byte[] { lrc };
		System.arraycopy(bb, 0, buffer, start++, bb.length);

		byte[] buffer2 = new byte[start];
		System.arraycopy(buffer, 0, buffer2, 0, start);

		return buffer2;
	}

	// encrypted-PIN request data contain format
	private byte[] getEncReqMsg(String msg, String bCardData) {
		byte[] buffer = new byte[512];
		byte[] STX = HexUtils.hexToByteArray("02");
		byte[] COM = HexUtils.hexToByteArray("A4");
		byte[] b_cardData = bCardData.getBytes();
		byte[] FS0 = HexUtils.hexToByteArray("1C");
		byte[] b_KEY_NUM = "00".getBytes();
		byte[] MK = "0000000000000000".getBytes();
		byte[] MIN_LENGTH = "01".getBytes();
		byte[] MAX_LENGTH = "49".getBytes();
		byte[] MSG1 = null;
		byte[] MSG2 = null;
		byte[] MSG3 = null;
		byte[] MSG4 = null;
		try {
			MSG1 = msg.getBytes(OperationBL.getEncoding());
			MSG2 = "".getBytes(OperationBL.getEncoding());
			MSG3 = "감사합니다.".getBytes(OperationBL.getEncoding());
			MSG4 = "".getBytes(OperationBL.getEncoding());
		} catch (UnsupportedEncodingException e) {

		}
		byte[] FS1 = HexUtils.hexToByteArray("1C");
		byte[] FS2 = HexUtils.hexToByteArray("1C");
		byte[] FS3 = HexUtils.hexToByteArray("1C");
		byte[] FS4 = HexUtils.hexToByteArray("1C");
		byte[] TIME = "02".getBytes();
		byte[] ETX = HexUtils.hexToByteArray("03");

		int length = COM.length + b_cardData.length + FS0.length + b_KEY_NUM.length + MK.length + MIN_LENGTH.length
				+ MAX_LENGTH.length + MSG1.length + FS1.length + MSG2.length + FS2.length + MSG3.length + FS3.length
				+ MSG4.length + FS4.length + TIME.length + ETX.length;
		byte[] LEN = HexUtils.intToByteArray(length);
		int start = 0;

		start += STX.length;
		System.arraycopy(STX, 0, buffer, start, STX.length);
		start += LEN.length / 2;
		System.arraycopy(LEN, 2, buffer, start, LEN.length / 2);
		start += COM.length;
		System.arraycopy(COM, 0, buffer, start, COM.length);
		start += b_cardData.length;
		System.arraycopy(b_cardData, 0, buffer, start, b_cardData.length);
		start += FS0.length;
		System.arraycopy(FS0, 0, buffer, start, FS0.length);
		start += b_KEY_NUM.length;
		System.arraycopy(b_KEY_NUM, 0, buffer, start, b_KEY_NUM.length);

		start += MK.length;
		System.arraycopy(MK, 0, buffer, start, MK.length);

		start += MIN_LENGTH.length;
		System.arraycopy(MIN_LENGTH, 0, buffer, start, MIN_LENGTH.length);

		start += MAX_LENGTH.length;
		System.arraycopy(MAX_LENGTH, 0, buffer, start, MAX_LENGTH.length);
		start += MSG1.length;
		System.arraycopy(MSG1, 0, buffer, start, MSG1.length);
		start += FS1.length;
		System.arraycopy(FS1, 0, buffer, start, FS1.length);
		start += MSG2.length;
		System.arraycopy(MSG2, 0, buffer, start, MSG2.length);
		start += FS2.length;
		System.arraycopy(FS2, 0, buffer, start, FS2.length);
		start += MSG3.length;
		System.arraycopy(MSG3, 0, buffer, start, MSG3.length);
		start += FS3.length;
		System.arraycopy(FS3, 0, buffer, start, FS3.length);
		start += MSG4.length;
		System.arraycopy(MSG4, 0, buffer, start, MSG4.length);
		start += FS4.length;
		System.arraycopy(FS4, 0, buffer, start, FS4.length);
		start += TIME.length;
		System.arraycopy(TIME, 0, buffer, start, TIME.length);
		start += ETX.length;
		System.arraycopy(ETX, 0, buffer, start, ETX.length);

		byte lrc = 0;
		for (int i = 2; i < start; i++) {
			if (i == 2) {
				lrc = buffer[i];
			} else {
				lrc = (byte) (buffer[i] ^ lrc);
			}
		}

		byte[] bb = new byte[] { lrc };
		start++;
		System.arraycopy(bb, 0, buffer, start, bb.length);

		byte[] buffer2 = new byte[start];
		System.arraycopy(buffer, 0, buffer2, 0, start);

		return buffer2;
	}

	/**
	 * Runs on the UI thread 2000 ms after each pen point, with the count as it was then. Signing
	 * counts as finished only when no point arrived in those 2 s and more than 10 points came in:
	 * after 15 points and a pause, the check scheduled by point 15 sees 15 == 15 and sends the A2
	 * request, while earlier checks see a larger count and do nothing.
	 */
	@UiThread(delay = 2000)
	public void checkSigning(int count) {
		if (CURRENT_STATE == STATE_SIGN_RCV) {
			if (count == CURRENT_SIGN_COUNT && CURRENT_SIGN_COUNT > 10) {
				Log.i(TAG, "=================================> checkSigning OK");
				CURRENT_STATE = STATE_SIGN_CONFIRM_REQ;
				sendMessage(getSignSendReqMsg());
			}
		}
	}

	/**
	 * Logs a missing app instance but still starts the reader, since ObserveSign does not use it.
	 */
	@Override
	public void startThread() {
		if (mAppInstance == null) {
			Log.i(TAG, "SignPadThread is no appinstance");
		}
		// Resets the state only when the reader was stopped, so a second call during a session
		// leaves the current state alone.
		if(!IS_GOING){
			IS_GOING = true;
			CURRENT_STATE =STATE_INIT_REQ;
		}
		// A thread that ended on end of stream or an IOException is replaced here; a live one is
		// reused.
		if(mThread == null || !mThread.isAlive()){
			Log.i(TAG, "SignPadThread is null or is not Alived");
			mThread =new Thread(new ObserveSign(mAppInstance));
			mThread.start();
		}
	}

	/**
	 * Clears IS_GOING, then for CARD, CASH and INIT records the target and sends an init frame
	 * built with VAN_JTNET; any other target sends nothing. The call returns early without sending
	 * when no reader thread was ever started.
	 */
	@Override
	public void stopThread(TargetSign TARGET_SIGN) {
		Log.i(TAG, "Stop Thread");
		IS_GOING =false;
		if (mThread == null) return;
		if (TARGET_SIGN == TargetSign.CARD) {
			CURRENT_STATE = STATE_SIGN_CANCEL_REQ;
			// The parameter shadows the static field, so this.TARGET_SIGN is needed to write the
			// shared static value.
			this.TARGET_SIGN = TargetSign.CARD;
			sendMessage(getInitMsg(VAN_JTNET));
		} else if (TARGET_SIGN == TargetSign.CASH) {
			this.TARGET_SIGN = TargetSign.CASH;
			sendMessage(getInitMsg(VAN_JTNET));
		} else if (TARGET_SIGN == TargetSign.INIT) {
			this.TARGET_SIGN = TargetSign.INIT;
			sendMessage(getInitMsg(VAN_JTNET));
		}
	}

	/**
	 * Reader loop: waits for STX, then dispatches on the next byte as either a pen-point packet or
	 * the start of a length field followed by a command.
	 */
	public class ObserveSign implements Runnable {

		private static final String TAG = "ObserveSign-JTNET";

		/**
		 * The application argument is not kept.
		 */
		public ObserveSign(Application application) {
		}

		@Override
		public void run() {
			byte comId;
			try {
				while(IS_GOING){
					int read = serialPort.getInputStream().read();
					if (read > -1) {
						Log.i(TAG, "read = " + read);
						// Any byte other than STX between frames is skipped.
						if ((byte) read == COM_START) {
							comId = (byte) serialPort.getInputStream().read();
							Log.i(TAG, "comId = " + Integer.toHexString(comId));

							// 좌표값 전송
							if (comId == COM_SIGN_XY_RCV) {
								Log.i(TAG, "comId = " + comId);
								// Each pen packet marks the session as signing and counts one
								// point, even before the coordinates are checked.
								CURRENT_STATE = STATE_SIGN_RCV;
								CURRENT_SIGN_COUNT++;

								// A point packet carries x and y, then two more bytes that are
								// read and discarded.
								int x = serialPort.getInputStream().read();
								int y = serialPort.getInputStream().read();
								serialPort.getInputStream().read();
								serialPort.getInputStream().read();
								// clearSign
								if (x != -1 && y != -1 && (byte) x == (byte) 0xee && (byte) y == (byte) 0xee) {
									Log.d(TAG, "isRead-clearSign");
									signDialogFragment.clearSign();
									CURRENT_SIGN_COUNT = 0;
									continue;
								} else if (x != -1 && y != -1) {
									// Draws the point, then schedules the delayed check with the
									// count including this point.
									signDialogFragment.drawSign(x, y);
									checkSigning(CURRENT_SIGN_COUNT);
								} else {
									// A -1 coordinate means end of stream; the packet is dropped
									// and the loop reads again.
									continue;
								}

							// 길이 두 바이트 뒤의 명령값 가져오기
							} else {
								// Here the byte after STX is the high length byte, combined with
								// the next byte into the length.
								byte[] buffer = new byte[2];
								buffer[0] = comId;
								buffer[1] = (byte) serialPort.getInputStream().read();
								int length = HexUtils.byteArrayToInt(buffer);

								byte com = (byte) serialPort.getInputStream().read();
								Log.i(TAG, "comId = " + Integer.toHexString(com));

								if (com == COM_INIT_RCV) {
									serialPort.getInputStream().read();         // ETX
									serialPort.getInputStream().read();            // LRC

									// The acknowledgement only triggers the next request while
									// waiting for init, so a stray acknowledgement in another
									// state changes nothing.
									if (CURRENT_STATE == STATE_INIT_REQ) {
										//결제카드 : 카드 사인
										if (TARGET_SIGN == TargetSign.CARD) {
											sendMessage(getSignReqMsg(payAmt));
											CURRENT_STATE = STATE_SIGN_REQ;
											// 현금영수증 : 현금영수증 요청
										} else if (TARGET_SIGN == TargetSign.CASH) {
											sendMessage(getNonEncReqMsg(CASH_RECEIPT_1));
											CURRENT_STATE = STATE_PIN_REQ;
										} else if (TARGET_SIGN == TargetSign.INIT) {
											// INIT sessions send no prompt; only the state moves
											// on.
											CURRENT_STATE = STATE_PIN_REQ;
										}
									}

									continue;

								} else if (com == COM_SIGN_REQ_RCV) {
									// The image reply holds 16 bytes, a two-byte image length, the
									// image bytes, one more byte, ETX and the check byte; all are
									// read so the next frame starts on STX.
									CURRENT_STATE = STATE_SIGN_CONFIRM_RCV;

									// 서명image정보ms-byte,ls-byte저장하기
									byte[] SIGN_DATA_NO = new byte[16];
									for (int i = 0; i < 16; i++) {
										SIGN_DATA_NO[i] = (byte) serialPort.getInputStream().read();
									}


									byte[] buffer_sign = new byte[2];
									buffer_sign[0] = (byte) serialPort.getInputStream().read();  // ms-byte(length)
									buffer_sign[1] = (byte) serialPort.getInputStream().read();  // ls-byte(length)
									int signLength = HexUtils.byteArrayToInt(buffer_sign);	//signLength를 int로 바꾸기
									byte[] tmp = new byte[signLength];
									for (int i = 0; i < tmp.length; i++) {
										tmp[i] = (byte) serialPort.getInputStream().read();
									}


									// The byte before ETX is read and discarded.
									serialPort.getInputStream().read();
									int etx = serialPort.getInputStream().read();
									Log.i(TAG, "서명전송응답전문의 ETX 값:" + etx);

									int lrc = serialPort.getInputStream().read();
									byte[] temp = new byte[]{(byte) etx, (byte) lrc};
									Log.i(TAG, "lrc============>" + HexUtils.byteArrayToHexString(temp));

									// EOT ends the exchange before the dialog is told the
									// signature is complete.
									sendMessage(getEOTMsg());
									CURRENT_STATE = STATE_FINISH_REQ;
									signDialogFragment.finishSign();

									continue;

								} else if (com == COM_SIGN_CANCEL_RCV) {
									Log.i(TAG, "서명취소응답전문:");
									CURRENT_STATE = STATE_SIGN_CANCEL_RCV;
									serialPort.getInputStream().read();        // ETX
									serialPort.getInputStream().read();            // LRC

									signDialogFragment.dismiss();
									continue;

								} else if (com == COM_PIN_RCV) {
									// The entered digits arrive as a two-character ASCII count,
									// then that many ASCII digits, then ETX and the check byte.
									CURRENT_STATE = STATE_PIN_RCV;
									byte[] b_pinlen = new byte[2];
									b_pinlen[0] = (byte) serialPort.getInputStream().read();
									b_pinlen[1] = (byte) serialPort.getInputStream().read();
									// Subtracting '0' turns each ASCII digit into its value, so
									// bytes '0','4' build the text "04" and four digits are read.
									StringBuffer sPinLength = new StringBuffer();
									sPinLength.append(
											b_pinlen[0] - '0').append(b_pinlen[1] - '0');
									Log.i(TAG, "pinLen = " + sPinLength);
									StringBuffer pinSb = new StringBuffer();
									byte[] tmp = new byte[Integer.parseInt(sPinLength.toString())];
									for (int i = 0; i < tmp.length; i++) {
										tmp[i] = (byte) serialPort.getInputStream().read();
										pinSb.append(
												tmp[i] - '0');
									}

									// Only the length is logged, not the digits.
									Log.i(TAG, "pin received, length = " + pinSb.length());
									signDialogFragment.setPadNumber(pinSb.toString());
									serialPort.getInputStream().read();        // ETX
									serialPort.getInputStream().read();            // LRC

									// EOT closes the exchange; STATE_FINISH_REQ blocks any later
									// init acknowledgement from restarting a request.
									sendMessage(getEOTMsg());
									CURRENT_STATE = STATE_FINISH_REQ;
									continue;

								}

								// 처리하지 않는 응답은 길이만큼 건너뛰기
								for (int i = 0; i < length; i++) {
									// Length counts the command through ETX, and the command is
									// already read, so the bytes left are length - 1 plus the
									// check byte: exactly length. This keeps the reader aligned on
									// the next STX for any command not handled above.
									serialPort.getInputStream().read();
								}
							}

						}
					} else {
						// read returned -1, end of stream, which ends the thread as an IOException
						// also does.
						break;
					}
				}
			} catch (IOException e) {
				// a read failure ends the thread
			} finally{
				Log.i(TAG, "Thread is dead");
			}
		}

	}

	/**
	 * Runs on an AndroidAnnotations background thread, so the write finishes after this call
	 * returns and a write error is only logged.
	 */
	@Background
	public void sendMessage(byte[] buffer) {
		try {
			serialPort.getOutputStream().write(buffer);
		} catch (IOException e) {
			Log.e(TAG, e.toString());
		}
	}

	/**
	 * Resets the point count, records the amount for the signature prompt and waits for the init
	 * acknowledgement, which the reader answers with the signature request.
	 */
	@Override
	public void sendCardStartMessage(String van, double payAmt) {
		this.payAmt = payAmt;
		TARGET_SIGN = SignServiceIF.TargetSign.CARD;
		CURRENT_SIGN_COUNT = 0;
		CURRENT_STATE = STATE_INIT_REQ;
		sendMessage(getInitMsg(van));
	}

	/**
	 * Only CASH and INIT start a session; any other target sends nothing and leaves the state as
	 * it was.
	 */
	@Override
	public void sendCashStartMessage(String van, TargetSign targetSign) {
		if(targetSign == TargetSign.CASH){
			TARGET_SIGN = SignServiceIF.TargetSign.CASH;
			CURRENT_STATE = STATE_INIT_REQ;
			sendMessage(getInitMsg(van));
		}else if(targetSign == TargetSign.INIT){
			TARGET_SIGN = SignServiceIF.TargetSign.INIT;
			CURRENT_STATE = STATE_INIT_REQ;
			sendMessage(getInitMsg(van));
		}
	}

	/**
	 * Asks for the signature image at once, the same request checkSigning sends after the pen
	 * stops.
	 */
	@Override
	public void sendOnClickMessage() {
		CURRENT_STATE = STATE_SIGN_CONFIRM_REQ; // 서명 확인요청
		sendMessage(getSignSendReqMsg());
	}

	/**
	 * The pad's cancel reply makes the reader dismiss the signature dialog.
	 */
	@Override
	public void sendOnCancelMessage() {
		CURRENT_STATE = STATE_SIGN_CANCEL_REQ; // 서명 취소요청
		sendMessage(getSignCancelMsg());
	}



}
