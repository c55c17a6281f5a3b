package com.obvitro.upsalon.servicesign;

import android.app.Application;
import android.util.Log;

import android_serialport_api.SerialPort;

import com.obvitro.upsalon.DefaultApp;
import com.obvitro.upsalon.business.us.OperationBL;
import com.obvitro.upsalon.util.HexUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.text.DecimalFormat;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.androidannotations.annotations.UiThread;

/**
 * Initech 사인패드. 전문은 다른 패드와 같은 틀(STX, 길이 2byte, 명령, 데이터, ETX, LRC)이고 LRC 는
 * 길이 LSB 부터 ETX 까지의 XOR 이다. 서명 좌표는 이어진 점으로 오므로 화면에는 touchPointInitech 로
 * 그린다(SignDialogFragment.drawSign).
 */
@EBean
public class SignServiceInitech implements SignServiceIF {
	private static String TAG = SignServiceInitech.class.getSimpleName();

	private Double payAmt = 0.0;

	// 명령코드 상수
	public static final byte COM_START						= '\u0002';
	public static final byte COM_INIT_RCV 					= '\u0006';
	public static final byte COM_SIGN_REQ_RCV				= (byte) 0xB2;
	public static final byte COM_SIGN_XY_RCV				= (byte) 0xB1;
	public static final byte COM_SIGN_CANCEL_RCV			= (byte) 0xBC;
	public static final byte COM_PIN_RCV 					= (byte) 0xB3;

	// 상태값 상수
	public static final int STATE_INIT_REQ 					= 100;
	public static final int STATE_SIGN_REQ					= 200;
	public static final int STATE_SIGN_RCV					= 201;
	public static final int STATE_SIGN_CONFIRM_REQ			= 300;
	public static final int STATE_SIGN_CONFIRM_RCV			= 301;
	public static final int STATE_SIGN_CANCEL_REQ			= 400;
	public static final int STATE_SIGN_CANCEL_RCV			= 401;
	public static final int STATE_PIN_REQ					= 500;
	public static final int STATE_PIN_RCV					= 501;
	public static final int STATE_FINISH_REQ				= 999;

	public static int CURRENT_STATE							= 0;
	public static int CURRENT_SIGN_COUNT					= 0;
	public static boolean IS_GOING 							= false;
	public static TargetSign TARGET_SIGN					= TargetSign.NONE;

	public static final String CASH_RECEIPT_1 = "번호입력";

	@RootContext
	DefaultApp mAppInstance;

	private SerialPort serialPort;
	private SignDialogFragment signDialogFragment;

	Thread mThread = null;

	@Override
	public void setSerialPort(SerialPort serialPort) {
		this.serialPort = serialPort;
	}

	@Override
	public SerialPort getSerialPort() {
		return this.serialPort;
	}

	@Override
	public void setSignFragment(SignDialogFragment signDialogFragment) {
		this.signDialogFragment = signDialogFragment;
	}

	/**
	 * STX, 길이(명령 + 데이터 + ETX) 2byte, 명령, 데이터, ETX, LRC.
	 */
	private byte[] makeMsg(String com, byte[] data) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] len = HexUtils.intToByteArray(1 + data.length + 1);

		out.write(HexUtils.hexToByteArray("02")[0]);
		out.write(len, 2, 2);
		out.write(HexUtils.hexToByteArray(com)[0]);
		out.write(data, 0, data.length);
		out.write(HexUtils.hexToByteArray("03")[0]);

		byte[] msg = out.toByteArray();
		byte lrc = msg[2];
		for (int i = 3; i < msg.length; i++) {
			lrc = (byte) (lrc ^ msg[i]);
		}
		out.write(lrc);

		return out.toByteArray();
	}

	private byte[] getInitMsg(String van) {
		return makeMsg("A0", van.getBytes());
	}

	private byte[] getSignReqMsg(double payAmt) {
		DecimalFormat df = new DecimalFormat("#,##0");
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			byte[] titleMsg = ("금액:" + df.format(payAmt) + " 원").getBytes(OperationBL.getEncoding());
			byte[] titleMsg2 = "서명하세요".getBytes(OperationBL.getEncoding());
			out.write(titleMsg, 0, titleMsg.length);
			out.write(0x1C);
			out.write(titleMsg2, 0, titleMsg2.length);
		} catch (UnsupportedEncodingException ex) {}
		return makeMsg("A1", out.toByteArray());
	}

	private byte[] getSignSendReqMsg() {
		return makeMsg("A2", new byte[0]);
	}

	private byte[] getNonEncReqMsg(String cashReceiptNo) {
		byte[] msg = new byte[0];
		try {
			msg = cashReceiptNo.getBytes(OperationBL.getEncoding());
		} catch (UnsupportedEncodingException ex) {}
		return makeMsg("A3", msg);
	}

	private byte[] getSignCancelMsg() {
		return makeMsg("AC", new byte[0]);
	}

	private byte[] getEOTMsg() {
		return makeMsg("04", new byte[0]);
	}

	@Override
	public void startThread() {
		if ( mAppInstance == null ) {
			Log.i(TAG, "SignPadThread is no appinstance");
		}

		if ( !IS_GOING ) {
			IS_GOING = true;
			CURRENT_STATE = STATE_INIT_REQ;
		}

		if ( mThread == null || !mThread.isAlive() ) {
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
			}
			TARGET_SIGN = targetSign;
			sendMessage(getInitMsg(VAN_INITECH));
		}
	}

	@Background // 메시지 보내기
	public void sendMessage(byte[] buffer) {
		try {
			serialPort.getOutputStream().write(buffer);
		} catch (IOException e) {
			Log.e(TAG, e.toString());
		}
	}

	@UiThread(delay=2000)
	public void checkSigning(int signCount) {
		if(CURRENT_STATE==STATE_SIGN_RCV && signCount == CURRENT_SIGN_COUNT && CURRENT_SIGN_COUNT > 10) {
			Log.i(TAG, "=================================> checkSigning OK");
			CURRENT_STATE = STATE_SIGN_CONFIRM_REQ;
			sendMessage(getSignSendReqMsg());
		}
	}

	public class ObserveSign implements Runnable {
		private final static String TAG = "ObserveSign-Initech";

		public ObserveSign(Application mAppInstance) {
		}

		@Override
		public void run() {
			try {
				while (IS_GOING) {
					int read = serialPort.getInputStream().read();
					if (read == -1) {
						break;
					}
					if ((byte) read != COM_START) {
						continue;
					}

					// STX 다음 두 바이트가 길이(명령 + 데이터 + ETX)
					byte len[] = new byte[2];
					len[0] = (byte) serialPort.getInputStream().read();
					len[1] = (byte) serialPort.getInputStream().read();
					int lenInt = HexUtils.byteArrayToInt(len);

					byte cmd = (byte) serialPort.getInputStream().read(); // 명령코드
					byte[] data = new byte[Math.max(lenInt - 2, 0)];
					for (int k = 0; k < data.length; k++) {
						data[k] = (byte) serialPort.getInputStream().read();
					}
					serialPort.getInputStream().read(); // ETX
					serialPort.getInputStream().read(); // LRC

					Log.i(TAG, "cmd = " + Integer.toHexString(cmd & 0xff));

					if (cmd == COM_INIT_RCV) {
						if(CURRENT_STATE == STATE_INIT_REQ) {
							if(TARGET_SIGN == TargetSign.CARD) { // 카드사인
								sendMessage(getSignReqMsg(payAmt));
								CURRENT_STATE = STATE_SIGN_REQ;
							} else if(TARGET_SIGN == TargetSign.CASH) { // 현금영수증
								sendMessage(getNonEncReqMsg(CASH_RECEIPT_1));
								CURRENT_STATE = STATE_PIN_REQ;
							} else if(TARGET_SIGN == TargetSign.INIT) {
								CURRENT_STATE = STATE_PIN_REQ;
							}
						}
					} else if (cmd == COM_SIGN_XY_RCV && data.length >= 2) {
						CURRENT_STATE = STATE_SIGN_RCV;
						CURRENT_SIGN_COUNT++;

						int x = data[0] & 0xff; // x 좌표
						int y = data[1] & 0xff; // y 좌표

						if (x == 0xEE && y == 0xEE) {
							signDialogFragment.clearSign();
							CURRENT_SIGN_COUNT = 0;
						} else {
							signDialogFragment.drawSign(x, y);
							checkSigning(CURRENT_SIGN_COUNT);
						}
					} else if (cmd == COM_SIGN_REQ_RCV) {
						// 서명 이미지는 화면에 그린 것을 쓴다
						CURRENT_STATE = STATE_SIGN_CONFIRM_RCV;
						sendMessage(getEOTMsg());
						CURRENT_STATE = STATE_FINISH_REQ;
						signDialogFragment.finishSign();
					} else if (cmd == COM_SIGN_CANCEL_RCV) {
						CURRENT_STATE = STATE_SIGN_CANCEL_RCV;
						signDialogFragment.dismiss();
					} else if (cmd == COM_PIN_RCV) {
						CURRENT_STATE = STATE_PIN_RCV;
						Log.i(TAG, "pin length = " + data.length);
						signDialogFragment.setPadNumber(new String(data));
						sendMessage(getEOTMsg());
						CURRENT_STATE = STATE_FINISH_REQ;
					}
				}
			} catch (IOException e) {
				// 포트를 읽을 수 없으면 스레드 종료
			} finally {
				Log.i(TAG, "Thread is dead");
			}
		}
	}

	@Override
	public void sendCardStartMessage(String van, double payAmt) {
		this.payAmt = payAmt;
		TARGET_SIGN = TargetSign.CARD;
		CURRENT_STATE = STATE_INIT_REQ;
		sendMessage(getInitMsg(van));
	}

	@Override
	public void sendCashStartMessage(String van, TargetSign targetSign) {
		if(targetSign == TargetSign.CASH || targetSign == TargetSign.INIT) {
			TARGET_SIGN = targetSign;
			CURRENT_STATE = STATE_INIT_REQ;
			sendMessage(getInitMsg(van));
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
}
