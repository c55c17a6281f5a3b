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
public class SignServiceKcp implements SignServiceIF{
	private static String TAG = SignServiceKcp.class.getSimpleName();

	private Double payAmt = 0.0;
	
	// 명령코드 상수
	public static final byte COM_START						= '\u0002';
	public static final byte COM_INIT_RCV 						= '\u0006';
	public static final byte COM_SIGN_REQ_RCV					= (byte) 0xB2;
	public static final byte COM_SIGN_XY_RCV					= (byte) 0xB1;
	public static final byte COM_SIGN_CANCEL_RCV				= (byte) 0xBC;
	public static final byte COM_PIN_RCV 						= (byte) 0xB3;
	public static final byte COM_PIN_ENC_RCV 					= (byte) 0xB4;
	

	public static final byte[] ACK = { 
			
			0x02, 	// STX
			0x00, 	// Len MSB
			0x02,	// Len LSB
			0x06, 	// ACK
			0x03, 	// ETX
			0x07	// LRC
	};

	// 상태값 상수
	public static final int STATE_INIT_REQ 						= 100;
	public static final int STATE_INIT_RCV 						= 101;
	public static final int STATE_SIGN_REQ						= 200;
	public static final int STATE_SIGN_RCV						= 201;
	public static final int STATE_SIGN_CONFIRM_REQ				= 300;
	public static final int STATE_SIGN_CONFIRM_RCV				= 301;
	public static final int STATE_SIGN_CANCEL_REQ				= 400;
	public static final int STATE_SIGN_CANCEL_RCV				= 401;
	public static final int STATE_PIN_REQ						= 500;
	public static final int STATE_PIN_RCV						= 501;
	public static final int STATE_PIN_ENC_REQ					= 600;
	public static final int STATE_PIN_ENC_RCV					= 601;
	
	public static final int STATE_FINISH_REQ					= 999;

	
	public static volatile int CURRENT_STATE								= 0;
	public static volatile int CURRENT_SIGN_COUNT						= 0;
	public static volatile boolean IS_GOING 								= false;
	public static volatile TargetSign TARGET_SIGN						= TargetSign.NONE;
	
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
	public void setSignFragment(SignDialogFragment signDialogFragment) {
		this.signDialogFragment = signDialogFragment;
	}

	@Override
	public SerialPort getSerialPort() {
		return this.serialPort;
	}
	
	private byte[] getInitMsg(String van) {
		byte[] tmpMsg = new byte[8];
		
		byte[] stx = HexUtils.hexToByteArray("02");
		byte[] len = HexUtils.intToByteArray(4);
		byte[] com = HexUtils.hexToByteArray("A0");
		byte[] vanCode = van.getBytes();
		byte[] etx = HexUtils.hexToByteArray("03");
		
		System.arraycopy(stx, 0, tmpMsg, 0, 1);
		System.arraycopy(len, 2, tmpMsg, 1, 2);
		System.arraycopy(com, 0, tmpMsg, 3, 1);
		System.arraycopy(vanCode, 0, tmpMsg, 4, 2);
		System.arraycopy(etx, 0, tmpMsg, 6, 1);
		
		byte lrc = (byte) (tmpMsg[1] ^ tmpMsg[2] ^ tmpMsg[3] ^ tmpMsg[4] ^ tmpMsg[5] ^ tmpMsg[6]);
		
		tmpMsg[7] = lrc;
		
		return tmpMsg;
	}
	
	private byte[] getSignReqMsg(double payAmt) {
		DecimalFormat df = new DecimalFormat("#,##0");
		
		byte[] tmpMsg = new byte[64];
		
		byte[] stx = HexUtils.hexToByteArray("02");
		byte[] com = HexUtils.hexToByteArray("A1");
		byte[] isSign = HexUtils.hexToByteArray("30");				// ASCII '1' or '0'
		byte[] isHex = HexUtils.hexToByteArray("30");				// ASCII '1' or '0'
		byte[] encKeyIdx = "0000000000000000".getBytes();
		
		
		byte[] titleMsg = null;
		byte[] titleMsg2 = null;
		byte[] titleMsg3 = null;
		byte[] titleMsg4 = null;
		
		try {
			titleMsg 	= ("금액:" + df.format(payAmt) + " 원").getBytes(OperationBL.getEncoding());
			titleMsg2 	= "서명하세요".getBytes(OperationBL.getEncoding());
			titleMsg3 	= "".getBytes(OperationBL.getEncoding());
			titleMsg4 	= "".getBytes(OperationBL.getEncoding());
			
		} catch (UnsupportedEncodingException ex) {}
		
		byte[] separator1 = HexUtils.hexToByteArray("1C");
		byte[] separator2 = HexUtils.hexToByteArray("1C");
		byte[] separator3 = HexUtils.hexToByteArray("1C");
		
		byte[] etx = HexUtils.hexToByteArray("03");
		
		
		int packSize = 	com.length 		+
						isSign.length  + isHex.length 	+ encKeyIdx.length +
						titleMsg.length	+ separator1.length + 
						titleMsg2.length + separator2.length +
						titleMsg3.length + separator3.length + 
						titleMsg4.length + 
						etx.length		
						;
		
		// Len bytearray
		byte[] len = HexUtils.intToByteArray(packSize);
		
		int msgPointer = 0;
		
		System.arraycopy(stx, 0, tmpMsg, msgPointer, stx.length);
		msgPointer += stx.length; 

		System.arraycopy(len, 2, tmpMsg, msgPointer, len.length / 2); 
		msgPointer += len.length / 2;
		
		System.arraycopy(com, 0, tmpMsg, msgPointer, com.length); 
		msgPointer += com.length;
		
		System.arraycopy(isSign, 0, tmpMsg, msgPointer, isSign.length);
		msgPointer += isSign.length; 
		
		System.arraycopy(isHex, 0, tmpMsg, msgPointer, isHex.length);
		msgPointer += isHex.length; 
		
		System.arraycopy(encKeyIdx, 0, tmpMsg, msgPointer, encKeyIdx.length);
		msgPointer += encKeyIdx.length; 
		
		System.arraycopy(titleMsg, 0, tmpMsg, msgPointer, titleMsg.length);
		msgPointer += titleMsg.length; 
		
		System.arraycopy(separator1, 0, tmpMsg, msgPointer, separator1.length);
		msgPointer += separator1.length; 
		
		System.arraycopy(titleMsg2, 0, tmpMsg, msgPointer, titleMsg2.length);
		msgPointer += titleMsg2.length; 
		
		System.arraycopy(separator2, 0, tmpMsg, msgPointer, separator2.length);
		msgPointer += separator2.length; 
		
		System.arraycopy(titleMsg3, 0, tmpMsg, msgPointer, titleMsg3.length);
		msgPointer += titleMsg3.length; 
		
		System.arraycopy(separator3, 0, tmpMsg, msgPointer, separator3.length);
		msgPointer += separator3.length; 
		
		System.arraycopy(titleMsg4, 0, tmpMsg, msgPointer, titleMsg4.length);
		msgPointer += titleMsg4.length; 
		
		System.arraycopy(etx, 0, tmpMsg, msgPointer, etx.length);
		msgPointer += etx.length; 
		
		byte lrc = 0;
		
		for ( int i=2; i < msgPointer; i++ ) {
			if ( i == 2 ) {
				lrc = tmpMsg[i];
			} else {
				lrc = (byte) (tmpMsg[i] ^ lrc);
			}
		}
		
		byte[] lrcByte = { lrc };
		
		System.arraycopy(lrcByte, 0, tmpMsg, msgPointer, lrcByte.length);
		msgPointer += lrcByte.length;
		
		byte[] result = new byte[msgPointer];
		
		System.arraycopy(tmpMsg, 0, result, 0, msgPointer);
		
		return result;		
				
	}
	
	private byte[] getSignSendReqMsg() {
		
		byte[] tmpMsg = new byte[6];
		
		byte[] stx = HexUtils.hexToByteArray("02");
		byte[] com = HexUtils.hexToByteArray("A2");
		byte[] etx = HexUtils.hexToByteArray("03");
	
		int packSize = 	com.length 		+
						etx.length		
						;
		
		// Len bytearray
		byte[] len = HexUtils.intToByteArray(packSize);
		
		int msgPointer = 0;
		
		System.arraycopy(stx, 0, tmpMsg, msgPointer, stx.length);
		msgPointer += stx.length; 

		System.arraycopy(len, 2, tmpMsg, msgPointer, len.length / 2); 
		msgPointer += len.length / 2;
		
		System.arraycopy(com, 0, tmpMsg, msgPointer, com.length); 
		msgPointer += com.length;
		
		System.arraycopy(etx, 0, tmpMsg, msgPointer, etx.length); 
		msgPointer += etx.length;
		
		byte lrc = 0;
		
		for ( int i=2; i < msgPointer; i++ ) {
			if ( i == 2 ) {
				lrc = tmpMsg[i];
			} else {
				lrc = (byte) (tmpMsg[i] ^ lrc);
			}
		}
		
		byte[] lrcByte = { lrc };
		
		System.arraycopy(lrcByte, 0, tmpMsg, msgPointer, lrcByte.length);
		msgPointer += lrcByte.length;
		
		byte[] result = new byte[msgPointer];
		
		System.arraycopy(tmpMsg, 0, result, 0, msgPointer);
		
		return result;	
	}
	
	private byte[] getSignCancelMsg() {
		
		byte[] tmpMsg = new byte[6];
		
		byte[] stx = HexUtils.hexToByteArray("02");
		byte[] com = HexUtils.hexToByteArray("AC");
		byte[] etx = HexUtils.hexToByteArray("03");
	
		int packSize = 	com.length 		+
						etx.length		
						;
		
		// Len bytearray
		byte[] len = HexUtils.intToByteArray(packSize);
		
		int msgPointer = 0;
		
		System.arraycopy(stx, 0, tmpMsg, msgPointer, stx.length);
		msgPointer += stx.length; 

		System.arraycopy(len, 2, tmpMsg, msgPointer, len.length / 2); 
		msgPointer += len.length / 2;
		
		System.arraycopy(com, 0, tmpMsg, msgPointer, com.length); 
		msgPointer += com.length;
		
		System.arraycopy(etx, 0, tmpMsg, msgPointer, etx.length); 
		msgPointer += etx.length;
		
		byte lrc = 0;
		
		for ( int i=2; i < msgPointer; i++ ) {
			if ( i == 2 ) {
				lrc = tmpMsg[i];
			} else {
				lrc = (byte) (tmpMsg[i] ^ lrc);
			}
		}
		
		byte[] lrcByte = { lrc };
		
		System.arraycopy(lrcByte, 0, tmpMsg, msgPointer, lrcByte.length);
		msgPointer += lrcByte.length;
		
		byte[] result = new byte[msgPointer];
		
		System.arraycopy(tmpMsg, 0, result, 0, msgPointer);
		
		return result;	
	}
	
	private byte[] getEOTMsg() {
		
		byte[] tmpMsg = new byte[6];
		
		byte[] stx = HexUtils.hexToByteArray("02");
		byte[] com = HexUtils.hexToByteArray("04");
		byte[] etx = HexUtils.hexToByteArray("03");
	
		int packSize = 	com.length 		+
						etx.length		
						;
		
		// Len bytearray
		byte[] len = HexUtils.intToByteArray(packSize);
		
		int msgPointer = 0;
		
		System.arraycopy(stx, 0, tmpMsg, msgPointer, stx.length);
		msgPointer += stx.length; 

		System.arraycopy(len, 2, tmpMsg, msgPointer, len.length / 2); 
		msgPointer += len.length / 2;
		
		System.arraycopy(com, 0, tmpMsg, msgPointer, com.length); 
		msgPointer += com.length;
		
		System.arraycopy(etx, 0, tmpMsg, msgPointer, etx.length); 
		msgPointer += etx.length;
		
		byte lrc = 0;
		
		for ( int i=2; i < msgPointer; i++ ) {
			if ( i == 2 ) {
				lrc = tmpMsg[i];
			} else {
				lrc = (byte) (tmpMsg[i] ^ lrc);
			}
		}
		
		byte[] lrcByte = { lrc };
		
		System.arraycopy(lrcByte, 0, tmpMsg, msgPointer, lrcByte.length);
		msgPointer += lrcByte.length;
		
		byte[] result = new byte[msgPointer];
		
		System.arraycopy(tmpMsg, 0, result, 0, msgPointer);
		
		return result;	
	}
	
	// 암호화 하지 않는 비밀번호 입력창을 표시
	public static final String CASH_RECEIPT_1 = "번호입력";
	public static final String CASH_RECEIPT_2 = "번호입력";
	
	private byte[] getNonEncReqMsg(String cashReceiptNo) {
			
		byte[] tmpMsg = new byte[512];
		
		byte[] stx = HexUtils.hexToByteArray("02");
		byte[] com = HexUtils.hexToByteArray("A3");
		
		byte[] nonEncSetting = "1".getBytes();		// '1'
		byte[] reqLength = "20".getBytes();
		
		byte[] cashReceiptNo1Msg = null;
		byte[] cashReceiptNo2Msg = null;
		byte[] cashReceiptNo3Msg = null;
		byte[] cashReceiptNo4Msg = null;
		
		try {
			cashReceiptNo1Msg 	= cashReceiptNo.getBytes(OperationBL.getEncoding());
			cashReceiptNo2Msg 	= "".getBytes(OperationBL.getEncoding());
			cashReceiptNo3Msg 	= "감사합니다.".getBytes(OperationBL.getEncoding());
			cashReceiptNo4Msg 	= "".getBytes(OperationBL.getEncoding());
			
		} catch (UnsupportedEncodingException ex) {}
		
		byte[] separator1 = HexUtils.hexToByteArray("1C");
		byte[] separator2 = HexUtils.hexToByteArray("1C");
		byte[] separator3 = HexUtils.hexToByteArray("1C");
		byte[] separator4 = HexUtils.hexToByteArray("1C");
		
		byte[] time = "20".getBytes();
		byte[] etx = HexUtils.hexToByteArray("03");
		
		
		int packSize = 	com.length 				+
						nonEncSetting.length  	+ 
						reqLength.length 			+
						cashReceiptNo1Msg.length	+ separator1.length + 
						cashReceiptNo2Msg.length 	+ separator2.length +
						cashReceiptNo3Msg.length 	+ separator3.length + 
						cashReceiptNo4Msg.length 	+ separator4.length +
						time.length 				+		
						etx.length		
						;
		
		// Len bytearray
		byte[] len = HexUtils.intToByteArray(packSize);
		
		int msgPointer = 0;
		
		System.arraycopy(stx, 0, tmpMsg, msgPointer, stx.length);
		msgPointer += stx.length; 

		System.arraycopy(len, 2, tmpMsg, msgPointer, len.length / 2); 
		msgPointer += len.length / 2;
		
		System.arraycopy(com, 0, tmpMsg, msgPointer, com.length); 
		msgPointer += com.length;
		
		System.arraycopy(nonEncSetting, 0, tmpMsg, msgPointer, nonEncSetting.length);
		msgPointer += nonEncSetting.length; 
		
		System.arraycopy(reqLength, 0, tmpMsg, msgPointer, reqLength.length);
		msgPointer += reqLength.length; 
		
		System.arraycopy(cashReceiptNo1Msg, 0, tmpMsg, msgPointer, cashReceiptNo1Msg.length);
		msgPointer += cashReceiptNo1Msg.length; 
		
		System.arraycopy(separator1, 0, tmpMsg, msgPointer, separator1.length);
		msgPointer += separator1.length; 
		
		System.arraycopy(cashReceiptNo2Msg, 0, tmpMsg, msgPointer, cashReceiptNo2Msg.length);
		msgPointer += cashReceiptNo2Msg.length; 
		
		System.arraycopy(separator2, 0, tmpMsg, msgPointer, separator2.length);
		msgPointer += separator2.length; 
		
		System.arraycopy(cashReceiptNo3Msg, 0, tmpMsg, msgPointer, cashReceiptNo3Msg.length);
		msgPointer += cashReceiptNo3Msg.length; 
		
		System.arraycopy(separator3, 0, tmpMsg, msgPointer, separator3.length);
		msgPointer += separator3.length; 
		
		System.arraycopy(cashReceiptNo4Msg, 0, tmpMsg, msgPointer, cashReceiptNo4Msg.length);
		msgPointer += cashReceiptNo4Msg.length; 
		
		System.arraycopy(separator4, 0, tmpMsg, msgPointer, separator4.length);
		msgPointer += separator4.length; 
		
		System.arraycopy(time, 0, tmpMsg, msgPointer, time.length);
		msgPointer += time.length; 
		
		System.arraycopy(etx, 0, tmpMsg, msgPointer, etx.length);
		msgPointer += etx.length; 
		
		byte lrc = 0;
		
		for ( int i=2; i < msgPointer; i++ ) {
			if ( i == 2 ) {
				lrc = tmpMsg[i];
			} else {
				lrc = (byte) (tmpMsg[i] ^ lrc);
			}
		}
		
		byte[] lrcByte = { lrc };
		
		System.arraycopy(lrcByte, 0, tmpMsg, msgPointer, lrcByte.length);
		msgPointer += lrcByte.length;
		
		byte[] result = new byte[msgPointer];
		
		System.arraycopy(tmpMsg, 0, result, 0, msgPointer);
		
		return result;				
	}
	
	private byte[] getEncReqMsg(String cashReceiptNo, String cardNo) {
			
		byte[] tmpMsg = new byte[512];
		
		byte[] stx = HexUtils.hexToByteArray("02");
		byte[] com = HexUtils.hexToByteArray("A4");
		
		byte[] cardNumber = cardNo.getBytes();
		byte[] separator0 = HexUtils.hexToByteArray("1C");
		
		byte[] keyType = "00".getBytes();
		byte[] keyIndex = "0000000000000000".getBytes();
		
		byte[] minLen = "01".getBytes();
		byte[] maxLen = "49".getBytes();
		
		byte[] cashReceiptNo1Msg = null;
		byte[] cashReceiptNo2Msg = null;
		byte[] cashReceiptNo3Msg = null;
		byte[] cashReceiptNo4Msg = null;
		
		try {
			cashReceiptNo1Msg 	= cashReceiptNo.getBytes(OperationBL.getEncoding());
			cashReceiptNo2Msg 	= "".getBytes(OperationBL.getEncoding());
			cashReceiptNo3Msg 	= "감사합니다.".getBytes(OperationBL.getEncoding());
			cashReceiptNo4Msg 	= "".getBytes(OperationBL.getEncoding());
			
		} catch (UnsupportedEncodingException ex) {}
		
		byte[] separator1 = HexUtils.hexToByteArray("1C");
		byte[] separator2 = HexUtils.hexToByteArray("1C");
		byte[] separator3 = HexUtils.hexToByteArray("1C");
		byte[] separator4 = HexUtils.hexToByteArray("1C");
		
		byte[] time = "02".getBytes();
		byte[] etx = HexUtils.hexToByteArray("03");
		
		
		int packSize = 	com.length 					+
						cardNumber.length  			+ separator0.length + 
						keyType.length 				+
						keyIndex.length				+
						minLen.length				+
						maxLen.length				+
					
						cashReceiptNo1Msg.length	+ separator1.length + 
						cashReceiptNo2Msg.length 	+ separator2.length +
						cashReceiptNo3Msg.length 	+ separator3.length + 
						cashReceiptNo4Msg.length 	+ separator4.length +
						time.length 				+		
						etx.length		
						;
		
		// Len bytearray
		byte[] len = HexUtils.intToByteArray(packSize);
		
		int msgPointer = 0;
		
		System.arraycopy(stx, 0, tmpMsg, msgPointer, stx.length);
		msgPointer += stx.length; 

		System.arraycopy(len, 2, tmpMsg, msgPointer, len.length / 2); 
		msgPointer += len.length / 2;
		
		System.arraycopy(com, 0, tmpMsg, msgPointer, com.length); 
		msgPointer += com.length;
		
		System.arraycopy(cardNumber, 0, tmpMsg, msgPointer, cardNumber.length);
		msgPointer += cardNumber.length; 
		
		System.arraycopy(separator0, 0, tmpMsg, msgPointer, separator0.length);
		msgPointer += separator0.length; 
		
		System.arraycopy(keyType, 0, tmpMsg, msgPointer, keyType.length);
		msgPointer += keyType.length; 
		
		System.arraycopy(keyIndex, 0, tmpMsg, msgPointer, keyIndex.length);
		msgPointer += keyIndex.length; 
		
		System.arraycopy(minLen, 0, tmpMsg, msgPointer, minLen.length);
		msgPointer += minLen.length; 
		
		System.arraycopy(maxLen, 0, tmpMsg, msgPointer, maxLen.length);
		msgPointer += maxLen.length; 
		
		System.arraycopy(cashReceiptNo1Msg, 0, tmpMsg, msgPointer, cashReceiptNo1Msg.length);
		msgPointer += cashReceiptNo1Msg.length; 
		
		System.arraycopy(separator1, 0, tmpMsg, msgPointer, separator1.length);
		msgPointer += separator1.length; 
		
		System.arraycopy(cashReceiptNo2Msg, 0, tmpMsg, msgPointer, cashReceiptNo2Msg.length);
		msgPointer += cashReceiptNo2Msg.length; 
		
		System.arraycopy(separator2, 0, tmpMsg, msgPointer, separator2.length);
		msgPointer += separator2.length; 
		
		System.arraycopy(cashReceiptNo3Msg, 0, tmpMsg, msgPointer, cashReceiptNo3Msg.length);
		msgPointer += cashReceiptNo3Msg.length; 
		
		System.arraycopy(separator3, 0, tmpMsg, msgPointer, separator3.length);
		msgPointer += separator3.length; 
		
		System.arraycopy(cashReceiptNo4Msg, 0, tmpMsg, msgPointer, cashReceiptNo4Msg.length);
		msgPointer += cashReceiptNo4Msg.length; 
		
		System.arraycopy(separator4, 0, tmpMsg, msgPointer, separator4.length);
		msgPointer += separator4.length; 
		
		System.arraycopy(time, 0, tmpMsg, msgPointer, time.length);
		msgPointer += time.length; 
		
		System.arraycopy(etx, 0, tmpMsg, msgPointer, etx.length);
		msgPointer += etx.length; 
		
		byte lrc = 0;
		
		for ( int i=2; i < msgPointer; i++ ) {
			if ( i == 2 ) {
				lrc = tmpMsg[i];
			} else {
				lrc = (byte) (tmpMsg[i] ^ lrc);
			}
		}
		
		byte[] lrcByte = { lrc };
		
		System.arraycopy(lrcByte, 0, tmpMsg, msgPointer, lrcByte.length);
		msgPointer += lrcByte.length;
		
		byte[] result = new byte[msgPointer];
		
		System.arraycopy(tmpMsg, 0, result, 0, msgPointer);
		
		return result;				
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
				sendMessage(getInitMsg(VAN_KCP));	
				
			}
			else if(targetSign == TargetSign.CASH) {
				TARGET_SIGN = TargetSign.CASH;
				sendMessage(getInitMsg(VAN_KCP));
			}
			else if (targetSign == TargetSign.INIT) {
					
				TARGET_SIGN = TargetSign.INIT;
				sendMessage(getInitMsg(VAN_KCP));			
			}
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
		private final static String TAG = "ObserveSign-KCP";
		
		public ObserveSign(Application mAppInstance) {
		}

		@Override
		public void run() {
			try {
				while (IS_GOING) {
					
					int read = serialPort.getInputStream().read();
					if (read > -1) {
						Log.i(TAG, "read = " + read);
						if ((byte) read != COM_START) {
							continue;
						}
						
						byte comId = (byte) serialPort.getInputStream().read(); // 명령코드
						Log.i(TAG, "comId = " + Integer.toHexString(comId));
						
						if (comId == COM_SIGN_XY_RCV) {
							Log.i(TAG, "comId = " + comId);
							
							CURRENT_STATE = STATE_SIGN_RCV;
							CURRENT_SIGN_COUNT++;
							
							int x, y;

							x = serialPort.getInputStream().read(); // x 좌표
							y = serialPort.getInputStream().read(); // y 좌표
							serialPort.getInputStream().read(); // pen mode
							serialPort.getInputStream().read(); // isRead
							
							if (x != -1 && y != -1) {
								if ((byte) x == (byte) 0xEE
										&& (byte) y == (byte) 0xEE) {
									Log.d(TAG, "isRead-clearSign");
									signDialogFragment.clearSign();
									
									CURRENT_SIGN_COUNT = 0;
								} else {
									signDialogFragment.drawSign(x, y);
									
									int signCount = CURRENT_SIGN_COUNT;
									
									checkSigning(signCount);
								}
							}
						} else {
							// STX 다음 두 바이트가 길이
							byte len[] = new byte[2];
							len[0] = comId;
							len[1] = (byte) serialPort.getInputStream().read();
							
							byte cmd = (byte) serialPort.getInputStream().read(); // 명령코드
							Log.i(TAG, "comId = " + Integer.toHexString(cmd));
							if (cmd == COM_INIT_RCV) {
								serialPort.getInputStream().read();
								serialPort.getInputStream().read();
								
								if(CURRENT_STATE == STATE_INIT_REQ) {									
									
									if(TARGET_SIGN == TargetSign.CARD) { // 카드사인
										sendMessage(getSignReqMsg(payAmt));
										CURRENT_STATE = STATE_SIGN_REQ;	
									}
									else if(TARGET_SIGN == TargetSign.CASH) { // 현금영수증
										sendMessage(getNonEncReqMsg(CASH_RECEIPT_1));
										CURRENT_STATE = STATE_PIN_REQ;	
									}
									else if(TARGET_SIGN == TargetSign.INIT) {	// 테이블사인	
										
										CURRENT_STATE = STATE_PIN_REQ;	
										
									}
								}
							
							} else if (cmd == COM_SIGN_REQ_RCV) {
								CURRENT_STATE = STATE_SIGN_CONFIRM_RCV;
								
								byte[] pk = new byte[16];// pk

								for (int k = 0; k < pk.length; k++) {
									pk[k] = (byte) serialPort.getInputStream()
											.read();
								}

								byte[] signLength = new byte[2];

								signLength[0] = (byte) serialPort
										.getInputStream().read();
								signLength[1] = (byte) serialPort
										.getInputStream().read();

								byte[] sign = new byte[HexUtils
										.byteArrayToInt(signLength)];

								for (int k = 0; k < sign.length; k++) {
									sign[k] = (byte) serialPort
											.getInputStream().read();
								}

								serialPort.getInputStream().read();

								int etx = serialPort.getInputStream().read();
								Log.i(TAG, "서명전송응답전문의 ETX 값:" + etx);

								byte[] ending = new byte[2];

								ending[0] = (byte) etx;
								ending[1] = (byte) serialPort.getInputStream().read();

								Log.i(TAG, "lrc============>"+ HexUtils.byteArrayToHexString(ending));

								sendMessage(getEOTMsg());
								
								CURRENT_STATE = STATE_FINISH_REQ;
								signDialogFragment.finishSign();

							} else if (cmd == COM_SIGN_CANCEL_RCV) {
								
								Log.i(TAG, "서명취소응답전문:");
								CURRENT_STATE = STATE_SIGN_CANCEL_RCV;
								
								serialPort.getInputStream().read();
								serialPort.getInputStream().read();
								
								signDialogFragment.dismiss();

							} else if (cmd == COM_PIN_RCV) {
								CURRENT_STATE = STATE_PIN_RCV;
								
								byte pinLength[] = new byte[2];

								pinLength[0] = (byte) serialPort
										.getInputStream().read();
								pinLength[1] = (byte) serialPort
										.getInputStream().read();
								
								StringBuffer pinLen = new StringBuffer();
								
								pinLen.append(pinLength[0] - 0x30);
								pinLen.append(pinLength[1] - 0x30);
								
								Log.i(TAG, "pinLen = " + pinLen);
								
								StringBuffer pinSb = new StringBuffer();
								
								byte pin[] = new byte[Integer.parseInt(pinLen.toString())];
								
								for(int k=0 ; k < pin.length ; k++) {
									pin[k] = (byte) serialPort.getInputStream().read();
									pinSb.append(pin[k] - 0x30);
								}
								
								Log.i(TAG, "pinSb length = "  + pinSb.length());
								signDialogFragment.setPadNumber(pinSb.toString());
								
								serialPort.getInputStream().read();
								serialPort.getInputStream().read();
								
								sendMessage(getEOTMsg());
								
								CURRENT_STATE = STATE_FINISH_REQ;

							} else {
								int lenInt = HexUtils.byteArrayToInt(len);
								
								// 처리하지 않는 명령은 길이만큼 읽어서 버림
								for (int k = 0; k < lenInt; k++) {
									serialPort.getInputStream().read();
								}
							}
						}
					} else if (read == -1) {
						break;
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
		CURRENT_SIGN_COUNT = 0;
		CURRENT_STATE = STATE_INIT_REQ;
			
		sendMessage(getInitMsg(van));
	}

	@Override
	public void sendCashStartMessage(String van, TargetSign targetSign) {
		
		if(targetSign == TargetSign.CASH) {
		
			TARGET_SIGN = TargetSign.CASH;
			CURRENT_STATE = STATE_INIT_REQ;		
			sendMessage(getInitMsg(van));
		}
		else if(targetSign == TargetSign.INIT) {			
			TARGET_SIGN = TargetSign.INIT;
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
