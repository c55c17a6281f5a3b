/*
 * Builds fixed-width request packets for card approval and cancellation, cash receipts, check
 * lookup and OK_CASHBAG point transactions, sends them through PosClient and parses the
 * fixed-width reply. A request method sets the slot table reqlen, calls initPacket, sizes
 * reqPacket with getPacketLength, lets makeHeader fill the eight header slots, writes its body
 * slots in order and calls sendPacket. The cursors reqIndex and reqOffsetSave, SERIAL_NO and
 * makeTarget carry state between these steps, and makeTarget picks the reply layout in resPacket.
 * Results reach the caller as Handler messages holding RESULT and MSG, so init must run first.
 */
package com.obvitro.upsalon.servicevan;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.obvitro.upsalon.DefaultApp;
import com.obvitro.upsalon.business.us.OperationBL;
import com.obvitro.upsalon.util.ByteUtils;
import com.obvitro.upsalon.util.DeviceController;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.StringTokenizer;

import kr.co.elviren.pos.PosClient;

import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EBean;
import org.apache.commons.lang.math.NumberUtils;
import org.apache.commons.lang.time.DateFormatUtils;

// VAN사 NICE서비스 
@EBean(scope=EBean.Scope.Singleton)
public class ReqNice implements VanIf {
	
	static final String TAG = "ReqNice";
	
	/**
	 * VAN_IP, VAN_PORT and CAT_ID are static and read by sendPacket and makeHeader; the initial
	 * values hold until the first init, after which SetRctInfo replaces them for every later
	 * request.
	 */
	static String VAN_IP = "210.112.100.75"; //나이스
	static int VAN_PORT = 9796;
	
	/**
	 * CAT_ID fills header slot 7, ten bytes at offset 45, and is also the prefix of the 20-byte
	 * management number and of the sign-image key.
	 */
	static String CAT_ID = "YOUR_CAT_ID"; //나이스 실서버용
	/**
	 * Rewritten by every makeHeader call with the "MMddhhmmss" time text; sign keys take its last
	 * four characters, so a key has to be built after makeHeader has run for the same request.
	 */
	static String SERIAL_NO = "";
	
	/**
	 * Injected by AndroidAnnotations for this singleton bean; init falls back to the Activity's
	 * Application when the field is still null.
	 */
	@App
	DefaultApp mAppInstance;
	
	/**
	 * Three-character message text written into header slot 1; makeHeader uses CREDIT for
	 * Target.CREDIT_SIGN and ETC for the other four targets.
	 */
	public enum PacketText {
		CREDIT("SIG"),ETC("TAX");
		
		String code = "";	
		private  PacketText(String _code){
			code = _code;
		}
		public String getCode(){
			return code;
		}
	}

	/**
	 * One-character identification code for the first body slot. The credit and cash-receipt
	 * constants carry the same two values, so the bytes sent depend only on which of "@" and "A"
	 * is picked, while the constant name records the entry mode.
	 */
	public enum WCCCheck {
		CREDIT_MANUAL("@"),
		CREDIT_SWIPE("A"),
		CASH_RECEIPT_NO("@"),
		CASH_RECEIPT_ALL("A");
		
		String code = "";	
		private  WCCCheck(String _code){
			code = _code;
		}
		public String getCode(){
			return code;
		}
	}
	
	/**
	 * Kind of request last built; makeHeader stores it in makeTarget and resPacket reads it back,
	 * parsing CREDIT_SIGN, CREDIT_NONSIGN and CASH_RECEIPT replies with one shared layout and the
	 * other two with their own.
	 */
	public enum Target {
		CREDIT_SIGN,
		CREDIT_NONSIGN,
		CASH_RECEIPT,
		CHECK_LOOKUP,
		OK_CASHBAG,
	}
	
	/**
	 * Reply message types: resPacket records a successful card or cash-receipt reply as APPROVE
	 * when its type equals "0210" and as CANCEL for any other value.
	 */
	public enum ApproveResult {
		APPROVE("0210"),
		CANCLE("0430");
		
		String code = "";	
		private  ApproveResult(String _code){
			code = _code;
		}
		public String getCode(){
			return code;
		}
	}
	
	/**
	 * Request message type written as four bytes into header slot 3; the card and cash-receipt
	 * cancels pass CANCLE, while the OK_CASHBAG requests pass APPROVE even when they cancel.
	 */
	public enum ApproveCheck {
		APPROVE("0200"),
		CANCLE("0420");
		
		String code = "";	
		private  ApproveCheck(String _code){
			code = _code;
		}
		public String getCode(){
			return code;
		}
	}
	
	/**
	 * Two-character deal type for header slot 4: card approval and cancel send DEAL_10 and
	 * DEAL_30, cash receipts DEAL_21, check lookup DEAL_20 and the OK_CASHBAG requests DEAL_40.
	 */
	public enum DealCheck {
		DEAL_10("10"),
		DEAL_21("21"),
		DEAL_25("25"),
		DEAL_30("30"),
		DEAL_20("20"),
		DEAL_40("40");
		
		String code = "";	
		private  DealCheck(String _code){
			code = _code;
		}
		public String getCode(){
			return code;
		}		
	}
	
	/**
	 * Two-character receipt subject written right after the track slot; isConsumer true sends
	 * CONSUMER and false sends OPERATOR.
	 */
	public enum CashReceiptTarget {
		CONSUMER("01"),
		OPERATOR("02");
		
		String code = "";	
		private  CashReceiptTarget(String _code){
			code = _code;
		}
		public String getCode(){
			return code;
		}
	}
	
	/**
	 * Point operation code: the requests send SEARCH, SAVE, SAVE_CANCLE, USE or USE_CANCLE in the
	 * second body slot, and resPacket maps the code echoed in the reply to okCashbagType.
	 */
	public enum OKCashBagPointGubun {
		SAVE("01"),
		USE("02"),
		SEARCH("03"),
		COMPANY_SEARCH("04"),
		SAVE_CANCLE("11"),
		SAVE_CANCLE2("21"),
		USE_CANCLE("12"),	
		USE_CANCLE2("22"),
		KTF_DISCOUNT("00");
		
		String code = "";	
		private  OKCashBagPointGubun(String _code){
			code = _code;
		}
		public String getCode(){
			return code;
		}
	}
	
	/**
	 * First body slot of OK_CASHBAG requests: isCash true sends CASH, false sends CARD, and
	 * okCashBagSearch sends CASH without a choice.
	 */
	public enum OKCashBagSaveGubun {
		CASH("01"),
		CARD("02"),
		DEBIT_CARD("03"),
		COMPANY_CARD("04");
		
		String code = "";	
		private  OKCashBagSaveGubun(String _code){
			code = _code;
		}
		public String getCode(){
			return code;
		}
	}

	//Common
	Activity mActivity = null;
	/**
	 * Receives the outcome messages; the Message's Bundle carries a boolean under "RESULT" and
	 * display text under "MSG".
	 */
	Handler mHandler = null;
	/**
	 * Set by showProgressDialog and dismissed by hideProgressDialog from sendPacket's failure path
	 * or from resPacket; hiding before any show throws NullPointerException.
	 */
	ProgressDialog mProgressDialog = null;
	/**
	 * Index of the next slot in reqlen. After a full header it is 7, and each body write reads
	 * reqlen[reqIndex++], the length of the slot just written, to step past it.
	 */
	int reqIndex = 0;
	byte[] reqPacket = null;
	/**
	 * Lengths of the eight header slots: length text, message text, management number, message
	 * type, deal type, device kind, device number and CAT-ID, 55 bytes in all.
	 */
	static final int[] reqHederlen = { 4, 3, 20, 4, 2, 2, 10, 10 };
	/**
	 * Slot lengths of the request being built, reqHederlen followed by the method's body lengths;
	 * static, and rebuilt at the start of a request method before initPacket and getPacketLength
	 * read it.
	 */
	static int[] reqlen = null;
	/**
	 * Running byte offset: getOffset adds a slot length and returns the new total, so a slot lands
	 * at the sum of all earlier slot lengths. Request building and reply parsing share it, which
	 * is why resPacket sets it back to 0.
	 */
	int reqOffsetSave = 0;
	/**
	 * Slot cursor for reply parsing; initPacket resets it and resPacket does not, so a reply is
	 * parsed from slot 0 only when a fresh request preceded it.
	 */
	int resIndex = 0;
	/**
	 * Reply header: the request header's eight lengths plus the four-byte response code, which
	 * therefore starts at offset 55, with body fields starting at offset 59.
	 */
	static final int[] resHederlen = { 4, 3, 20, 4, 2, 2, 10, 10, 4 };
	static int[] reslen = null;
	/**
	 * Starts as an empty 1024-byte buffer and is replaced by whatever array PosClient.service
	 * returns.
	 */
	byte[] resPacket = new byte[1024];
	/**
	 * Target of the latest makeHeader call; the reply handler reads it to choose the layout, so a
	 * new request started before the reply is parsed changes how that reply is read.
	 */
	Target makeTarget = null;

	@Override
	public void init(Activity activity, Handler setHandler) {
		this.mActivity = activity;
		this.mHandler = setHandler;
		
		// When @App injection has not filled mAppInstance, the Application is taken from the
		// Activity instead.
		if (mAppInstance == null) {
			mAppInstance = (DefaultApp) mActivity.getApplication();	
		}
		
		// Loads server address, port and terminal ID before any packet is built; a non-numeric
		// port text makes Integer.valueOf throw NumberFormatException out of init.
		SetRctInfo();
	}
	
	public void SetRctInfo() {
		OperationBL operationBL = OperationBL.getInstance();
		VAN_IP = operationBL.getVanServerIP();
		VAN_PORT = Integer.valueOf(operationBL.getVanServerPort());
		CAT_ID = operationBL.getTerminalID();
	}

	@Override
	public void showProgressDialog(String title, String message) {
		// ProgressDialog.show needs the Activity from init; the returned dialog is kept so
		// hideProgressDialog can dismiss it, and a second show replaces the reference without
		// dismissing the first dialog.
		mProgressDialog = ProgressDialog.show(mActivity, title, message);
	}

	@Override
	public void hideProgressDialog() {
		mProgressDialog.dismiss();
	}
	
	/**
	 * Called after reqlen is rebuilt and before reqPacket is allocated; zeroing reqIndex and
	 * reqOffsetSave makes makeHeader's first write land at offset 0 and its later writes follow
	 * from there.
	 */
	void initPacket() {
		reqOffsetSave = 0;
		reqIndex = 0;
		reqPacket = null;
		resIndex = 0;
		resPacket = new byte[1024];
	}
	
	/**
	 * Sums every slot length in reqlen and adds the sign image size. The card and cash-receipt
	 * tables give 55 + 224 = 279 bytes plus the image; the check and OK_CASHBAG tables give 240.
	 */
	int getPacketLength(int signDataLen) {
		int tmp = 0;
		for (int i = 0; i < reqlen.length; i++) {
		    tmp += reqlen[i];
		}
		tmp += signDataLen;
		return tmp;
	}
	
	/**
	 * Adds the given slot length to reqOffsetSave and returns the total, the start of the
	 * following slot. Callers pass reqlen[reqIndex++], the previous slot's length: after the
	 * length text (4) the next write goes to 4, after the message text (3) to 7, after the
	 * management number (20) to 27.
	 */
	private int getOffset(int offset) {
		reqOffsetSave += offset;
		return reqOffsetSave;
	}
	
	/**
	 * Slices length bytes from offset with ByteUtils.getbytes and decodes them with OperationBL's
	 * encoding; any exception thrown while slicing or decoding yields an empty string, which then
	 * appears as an empty field rather than ending the parse.
	 */
	String getRes(byte[] src,int offset, int length) {
		
		String resPacketTxt = "";
		try {
			byte[] temp = ByteUtils.getbytes(src, offset, length);
			resPacketTxt = new String(temp, OperationBL.getEncoding());
		} catch (Exception e) {
			resPacketTxt = "";
		}
		return resPacketTxt;
	}
	
	/**
	 * Returns the text before the first '=', so "1234567890123456=2512" gives "1234567890123456";
	 * a track without '=' comes back whole and an empty track gives "". The condition amounts to a
	 * non-empty test, and a null track throws NullPointerException at equals.
	 */
	String getTrack2CardNo(String track2) {
		String rtn = "";
		if (!track2.equals("") || track2.length() > 0) {
			StringTokenizer stk = new StringTokenizer(track2,"=");
			rtn = stk.nextToken();
		}
		
		return rtn;
	}
	
	/**
	 * Same split as getTrack2CardNo, applied to the track1 text the cash-receipt requests use for
	 * their sign key.
	 */
	String getTrack1CardNo(String track1) {
		String rtn = "";
		if (!track1.equals("") || track1.length() > 0) {
			StringTokenizer stk = new StringTokenizer(track1,"=");
			rtn = stk.nextToken();
		}
		
		return rtn;
	}
	
	/**
	 * Fills header slots 0 to 7 and leaves reqIndex at 7 and reqOffsetSave at 45, where the body
	 * begins after CAT-ID's ten bytes. It needs reqPacket already sized and reqIndex at 0. A null
	 * _approveCheck or _dealCheck skips its write without advancing reqIndex, which moves every
	 * later field one slot earlier.
	 */
	void makeHeader(Target _target, DealCheck _dealCheck, ApproveCheck _approveCheck){		
		// The length text is written at reqIndex itself, 0 here, rather than through getOffset;
		// reqOffsetSave stays 0 until the next call adds 4.
		if(_target == Target.CREDIT_SIGN) {
			//전문길이
			ByteUtils.setbytes(reqPacket, reqIndex, "0295".getBytes());
			//전문TEXT
			ByteUtils.setbytes(reqPacket, getOffset(reqlen[reqIndex++]), PacketText.CREDIT.getCode().getBytes());
			makeTarget = _target;
			
		}else if(_target == Target.CREDIT_NONSIGN) {
			//전문길이 
			ByteUtils.setbytes(reqPacket, reqIndex, "0257".getBytes());
			//전문TEXT
			ByteUtils.setbytes(reqPacket, getOffset(reqlen[reqIndex++]), PacketText.ETC.getCode().getBytes());
			makeTarget = _target;
			
		} else if(_target == Target.CASH_RECEIPT) {
			//전문길이 
			ByteUtils.setbytes(reqPacket, reqIndex, "0256".getBytes());
			//전문TEXT
			ByteUtils.setbytes(reqPacket, getOffset(reqlen[reqIndex++]), PacketText.ETC.getCode().getBytes());
			makeTarget = _target;
			
		}else if(_target == Target.CHECK_LOOKUP) { //수표조회
			ByteUtils.setbytes(reqPacket, reqIndex, "0256".getBytes());
			//전문TEXT
			ByteUtils.setbytes(reqPacket, getOffset(reqlen[reqIndex++]), PacketText.ETC.getCode().getBytes());
			
			makeTarget = _target;
			
		}else if(_target == Target.OK_CASHBAG ) {
			ByteUtils.setbytes(reqPacket, reqIndex, "0256".getBytes());
			//전문TEXT
			ByteUtils.setbytes(reqPacket, getOffset(reqlen[reqIndex++]), PacketText.ETC.getCode().getBytes());
			makeTarget = _target;
		}
		
		// 전문관리번호
		SERIAL_NO = DateFormatUtils.format(Calendar.getInstance(),"MMddhhmmss");
		// Management number: CAT_ID followed by the ten-character serial, which fills the 20-byte
		// slot when CAT_ID is ten characters.
		String mngNo = CAT_ID + SERIAL_NO;//나이스용
		ByteUtils.setbytes(reqPacket, getOffset(reqlen[reqIndex++]), mngNo.getBytes());
		//전문구분
		if (_approveCheck == ApproveCheck.APPROVE) { //승인요청
			ByteUtils.setbytes(reqPacket, getOffset(reqlen[reqIndex++]), ApproveCheck.APPROVE.getCode().getBytes());
			
		} else if (_approveCheck == ApproveCheck.CANCLE){ //승인취소
			ByteUtils.setbytes(reqPacket, getOffset(reqlen[reqIndex++]), ApproveCheck.CANCLE.getCode().getBytes());
		}
		
		//거래구분
		if (_dealCheck == DealCheck.DEAL_10) {
			ByteUtils.setbytes(reqPacket, getOffset(reqlen[reqIndex++]), DealCheck.DEAL_10.getCode().getBytes());
		} else if (_dealCheck == DealCheck.DEAL_21) {
			ByteUtils.setbytes(reqPacket, getOffset(reqlen[reqIndex++]), DealCheck.DEAL_21.getCode().getBytes());
		} else if (_dealCheck == DealCheck.DEAL_25) {
			ByteUtils.setbytes(reqPacket, getOffset(reqlen[reqIndex++]), DealCheck.DEAL_25.getCode().getBytes());
		} else if (_dealCheck == DealCheck.DEAL_30) {
			ByteUtils.setbytes(reqPacket, getOffset(reqlen[reqIndex++]), DealCheck.DEAL_30.getCode().getBytes());
		} else if (_dealCheck == DealCheck.DEAL_20) {
			ByteUtils.setbytes(reqPacket, getOffset(reqlen[reqIndex++]), DealCheck.DEAL_20.getCode().getBytes());
		} else if (_dealCheck == DealCheck.DEAL_40) {
			ByteUtils.setbytes(reqPacket, getOffset(reqlen[reqIndex++]), DealCheck.DEAL_40.getCode().getBytes());
		}
		//기종구분
		ByteUtils.setbytes(reqPacket, getOffset(reqlen[reqIndex++]), "H1".getBytes());
		//기기번호
		ByteUtils.setbytes(reqPacket, getOffset(reqlen[reqIndex++]), "".getBytes()); 
		//CAT-ID
		ByteUtils.setbytes(reqPacket, getOffset(reqlen[reqIndex++]), CAT_ID.getBytes());

	}

	@Override
	public void approveCredit(boolean isMSR,boolean isSignData, String track2, int installment,
			double totalAmt, double tipAmt, double taxAmt) {

		// Reads the encoded sign image from the DeviceController singleton; with isSignData its
		// length enlarges the packet and the image is appended after the sign key, and a null
		// _signImageEncByte then throws NullPointerException.
		DeviceController deviceCtrl = DeviceController.getInstance();
		
		// The dialog goes up before the packet is built and is dismissed later by sendPacket's
		// failure path or by resPacket.
		showProgressDialog("알림 (나이스)","승인요청중입니다. 잠시만 기다려주세요.");
		
		//전문길이 TR-CODE  CAT-ID  전문관리번호   거래구분 기기구분  기기번호  
		//식별구분 거래구분  할부개월수   봉사료   세금    거래금액
		//사업자등록번호 주민번호  PIN    서명구분 서명키(서명이미지유일키)]   다중사업자구분 서명이미지
		int[] resAppArgu = { 1, 39, 2, 9, 9, 9,
				8, 6, 12, 10, 13, 16,
				30, 20, 1, 1, 4 ,1, 33 };
		
		// 27 slots: the 8 header lengths followed by 19 body lengths summing to 224 bytes.
		reqlen = new int[reqHederlen.length + resAppArgu.length];
		System.arraycopy(reqHederlen, 0, reqlen, 0,reqHederlen.length);
		System.arraycopy(resAppArgu, 0, reqlen, reqHederlen.length,resAppArgu.length);
		// Must follow the reqlen rebuild and precede allocation and makeHeader, which starts
		// writing at reqIndex 0.
		initPacket();
		
		if (isSignData) { //서명
			int signDataLen = deviceCtrl._signImageEncByte.length;
			reqPacket = new byte[getPacketLength(signDataLen)];
			// Signed requests use Target.CREDIT_SIGN, so the header carries CREDIT's text and the
			// reply is parsed with the card layout.
			makeHeader(Target.CREDIT_SIGN, DealCheck.DEAL_10, ApproveCheck.APPROVE);
		} else {
			reqPacket = new byte[getPacketLength(0)];
			makeHeader(Target.CREDIT_NONSIGN, DealCheck.DEAL_10, ApproveCheck.APPROVE);
		}
		
		Log.d(TAG,"신용승인 요청 패킷 크기 : " + reqPacket.length);
		
		// 식별구분
		if (isMSR) {
			// First body slot at offset 55 (45 plus CAT-ID's 10). Later writes land at 56 (39-byte
			// track, sent as "37" plus track2), 95 (installment as "%02d": 3 becomes "03"), 97,
			// 106 and 115 (tip, tax and total as "%09d" after truncating to int: 15000.75 becomes
			// "000015000"), then 124, 132 and 138 for the empty license, ID and PIN fields.
			ByteUtils.setbytes(reqPacket, getOffset(reqlen[reqIndex++]), WCCCheck.CREDIT_SWIPE.getCode().getBytes());
		} else {
			ByteUtils.setbytes(reqPacket, getOffset(reqlen[reqIndex++]), WCCCheck.CREDIT_MANUAL.getCode().getBytes());
		}
		//TRACK-II
		ByteUtils.setbytes(reqPacket, getOffset(reqlen[reqIndex++]), ("37"+track2).getBytes());
		// 할부개월수
		ByteUtils.setbytes(reqPacket, getOffset(reqlen[reqIndex++]), String.format("%02d", installment).getBytes());
		// 봉사료
		ByteUtils.setbytes(reqPacket, getOffset(reqlen[reqIndex++]), String.format("%09d", (int)tipAmt).getBytes());
		// 세금
		ByteUtils.setbytes(reqPacket, getOffset(reqlen[reqIndex++]), String.format("%09d", (int)taxAmt).getBytes());
		// 거래금액
		ByteUtils.setbytes(reqPacket, getOffset(reqlen[reqIndex++]), String.format("%09d", (int)totalAmt).getBytes()); 
		//사업자등록번호
		ByteUtils.setbytes(reqPacket, getOffset(reqlen[reqIndex++]), "".getBytes());
		//주민번호
		ByteUtils.setbytes(reqPacket, getOffset(reqlen[reqIndex++]), "".getBytes());
		//PIN
		ByteUtils.setbytes(reqPacket, getOffset(reqlen[reqIndex++]), "".getBytes());
		
		//다중사업자가맹점 BIN 번호
		ByteUtils.setbytes(reqPacket, getOffset(reqlen[reqIndex++]), "0000000000".getBytes()); 
		//서명유무판단
		ByteUtils.setbytes(reqPacket, getOffset(reqlen[reqIndex++]), "".getBytes()); 
		//예비1
		ByteUtils.setbytes(reqPacket, getOffset(reqlen[reqIndex++]), "".getBytes()); 
		//예비2
		ByteUtils.setbytes(reqPacket, getOffset(reqlen[reqIndex++]), "".getBytes()); 
		//예비3
		ByteUtils.setbytes(reqPacket, getOffset(reqlen[reqIndex++]), "".getBytes());
		//서명유무
		if (isSignData) { //서명
			// Uses the same isSignData test that sized the packet and that decides below whether
			// the image follows.
			ByteUtils.setbytes(reqPacket, getOffset(reqlen[reqIndex++]), "Y".getBytes());
		} else {
			ByteUtils.setbytes(reqPacket, getOffset(reqlen[reqIndex++]), "N".getBytes());
		}
		//다중사업자구분
		ByteUtils.setbytes(reqPacket, getOffset(reqlen[reqIndex++]), "1".getBytes());
		//서명이미지 Key ( CAT_ID + SERIAL_NO 끝 4자리 + 카드번호 )
		String signKey = CAT_ID + SERIAL_NO.substring(SERIAL_NO.length()-4, SERIAL_NO.length()) + getTrack2CardNo(track2);
		// The key is CAT_ID, then the last four serial characters (the mmss part of SERIAL_NO),
		// then the card number before '='. With a serial ending "0509" and track2
		// "1111222233334444=2512" the key is CAT_ID followed by "05091111222233334444".
		ByteUtils.setbytes(reqPacket, getOffset(reqlen[reqIndex++]), signKey.getBytes());
		//실서명이미지 
		if (isSignData) { //서명
			// Appended only for signed requests, after the key; in unsigned packets the bytes
			// after the key stay zero, as Java allocates them.
			ByteUtils.setbytes(reqPacket, getOffset(reqlen[reqIndex++]), deviceCtrl._signImageEncByte);
		}
		
		Log.d(TAG, "reqData chk : " + reqPacket.length);
		// The packet is complete once the last slot is written; sendPacket sends reqPacket as it
		// stands.
		sendPacket();
	}

	@Override
	public void cancleCredit(boolean isMSR, boolean isSignData,String appNo,String appDate,String appSeqNo,String track2, int installment,
			double totalAmt, double tipAmt, double taxAmt) {
		
		DeviceController deviceCtrl = DeviceController.getInstance();
		
		showProgressDialog("알림 (나이스)","승인취소중입니다. 잠시만 기다려주세요.");
		
		//전문길이 TR-CODE  CAT-ID  전문관리번호   거래구분 기기구분  기기번호  
		//식별구분 거래구분  할부개월수   봉사료   세금    거래금액
		//사업자등록번호 주민번호  PIN    서명구분 서명키(서명이미지유일키)]   다중사업자구분 서명이미지
		int[] resAppArgu = { 1, 39, 2, 9, 9, 9,
				8, 6, 12, 10, 13, 16,
				30, 20, 1, 1, 4 ,1, 33};
		reqlen = new int[reqHederlen.length + resAppArgu.length];
		System.arraycopy(reqHederlen, 0, reqlen, 0,reqHederlen.length);
		System.arraycopy(resAppArgu, 0, reqlen, reqHederlen.length,resAppArgu.length);

		// Logs the slot table as " 4, 3, 20, ..." for matching offsets against the layout; it does
		// not touch the packet.
		StringBuffer buffer = new StringBuffer();
		for (int i = 0; i < reqlen.length; i++) {
			buffer.append(" " + reqlen[i] + ",");
		}
		Log.d(TAG, "요청 인덱스 확인 : " + buffer);
		
		initPacket();
		if (isSignData) { //서명
			int signDataLen = deviceCtrl._signImageEncByte.length;
			reqPacket = new byte[getPacketLength(signDataLen)];
			// Same 27-slot table and sign handling as approveCredit, with DEAL_30 and
			// ApproveCheck.CANCLE in the header.
			makeHeader(Target.CREDIT_SIGN, DealCheck.DEAL_30, ApproveCheck.CANCLE);
		} else {
			reqPacket = new byte[getPacketLength(0)];
			makeHeader(Target.CREDIT_NONSIGN, DealCheck.DEAL_30, ApproveCheck.CANCLE);
		}
		
		// Body offsets match approveCredit: the original approval number, date and unique number
		// go to 124 (8 bytes), 132 (6) and 138 (12), and the BIN text to 150 (10). Unlike
		// approveCredit, track2 is written without a "37" prefix.
		Log.d(TAG,"신용승인 요청 패킷 크기 : " + reqPacket.length);
		
		// 식별구분
		if (isMSR) {
			ByteUtils.setbytes(reqPacket, getOffset(reqlen[reqIndex++]), WCCCheck.CREDIT_SWIPE.getCode().getBytes());
		} else {
			ByteUtils.setbytes(reqPacket, getOffset(reqlen[reqIndex++]), WCCCheck.CREDIT_MANUAL.getCode().getBytes());
		}
		//TRACK-II
		ByteUtils.setbytes(reqPacket, getOffset(reqlen[reqIndex++]), track2.getBytes());
		// 할부개월수
		ByteUtils.setbytes(reqPacket, getOffset(reqlen[reqIndex++]), String.format("%02d", installment).getBytes());
		// 봉사료
		ByteUtils.setbytes(reqPacket, getOffset(reqlen[reqIndex++]), String.format("%09d", (int)tipAmt).getBytes());
		// 세금
		ByteUtils.setbytes(reqPacket, getOffset(reqlen[reqIndex++]), String.format("%09d", (int)taxAmt).getBytes());
		// 거래금액
		ByteUtils.setbytes(reqPacket, getOffset(reqlen[reqIndex++]), String.format("%09d", (int)totalAmt).getBytes()); 
		//원승인번호
		ByteUtils.setbytes(reqPacket, getOffset(reqlen[reqIndex++]), appNo.getBytes());
		//원거래일자
		ByteUtils.setbytes(reqPacket, getOffset(reqlen[reqIndex++]), appDate.getBytes());
		//원거래고유번호
		ByteUtils.setbytes(reqPacket, getOffset(reqlen[reqIndex++]), appSeqNo.getBytes());
		//다중사업자가맹점 BIN 번호-양방향전송 
		ByteUtils.setbytes(reqPacket, getOffset(reqlen[reqIndex++]), "0000000000".getBytes());
		//예비1
		ByteUtils.setbytes(reqPacket, getOffset(reqlen[reqIndex++]), "".getBytes()); 
		//예비2
		ByteUtils.setbytes(reqPacket, getOffset(reqlen[reqIndex++]), "".getBytes()); 
		//예비3
		ByteUtils.setbytes(reqPacket, getOffset(reqlen[reqIndex++]), "".getBytes());
		//예비4
		ByteUtils.setbytes(reqPacket, getOffset(reqlen[reqIndex++]), "".getBytes());
		//예비5
		ByteUtils.setbytes(reqPacket, getOffset(reqlen[reqIndex++]), "".getBytes());
		//서명유무
		if (isSignData) { //서명
			ByteUtils.setbytes(reqPacket, getOffset(reqlen[reqIndex++]), "Y".getBytes());
		} else {
			ByteUtils.setbytes(reqPacket, getOffset(reqlen[reqIndex++]), "N".getBytes());
		}
		//브랜드사구분
		ByteUtils.setbytes(reqPacket, getOffset(reqlen[reqIndex++]), "1".getBytes());
		//서명이미지 Key ( CAT_ID + SERIAL_NO 끝 4자리 + 카드번호 )
		String signKey = CAT_ID + SERIAL_NO.substring(SERIAL_NO.length()-4, SERIAL_NO.length()) + getTrack2CardNo(track2);
		// Same key recipe as approveCredit; SERIAL_NO here is the serial of this cancel request,
		// not of the original approval.
		ByteUtils.setbytes(reqPacket, getOffset(reqlen[reqIndex++]), signKey.getBytes());
		if (isSignData) { //서명
			//서명이미지 
			ByteUtils.setbytes(reqPacket, getOffset(reqlen[reqIndex++]), deviceCtrl._signImageEncByte);		
		}
		
		Log.d(TAG, "reqData chk : " + reqPacket.length);
		sendPacket();
	}

	@Override
	public void approveCashReceipt(boolean isMSR,boolean isSignData,boolean isConsumer, String track1 , String telNo, String juminNo, String businessLicense, String cardNo,
			double totalAmt, double tipAmt, double taxAmt) {
		
		DeviceController deviceCtrl = DeviceController.getInstance();
		
		showProgressDialog("알림 (나이스)","현금영수증 승인중입니다. 잠시만 기다려주세요.");
		int[] resAppArgu = { 1, 39, 2, 9, 9, 9,
				8, 6, 12, 10, 13, 16,
				30, 20, 1, 1, 4 ,1, 33 };
		reqlen = new int[reqHederlen.length + resAppArgu.length];
		System.arraycopy(reqHederlen, 0, reqlen, 0,reqHederlen.length);
		System.arraycopy(resAppArgu, 0, reqlen, reqHederlen.length,resAppArgu.length);
		
		StringBuffer buffer = new StringBuffer();
		for (int i = 0; i < reqlen.length; i++) {
			buffer.append(" " + reqlen[i] + ",");
		}
		Log.d(TAG, "요청 인덱스 확인 : " + buffer);
		initPacket();
		
		int signDataLen = 0;
		// Shares the card table (27 slots, 279 bytes plus image) with header target CASH_RECEIPT
		// and DEAL_21; both sign branches write the same header and differ only in the allocated
		// size.
		if (isSignData) { //서명
			signDataLen = deviceCtrl._signImageEncByte.length;
			reqPacket = new byte[getPacketLength(signDataLen)];
			makeHeader(Target.CASH_RECEIPT, DealCheck.DEAL_21, ApproveCheck.APPROVE);
		} else {
			reqPacket = new byte[getPacketLength(0)];
			makeHeader(Target.CASH_RECEIPT, DealCheck.DEAL_21, ApproveCheck.APPROVE);
		}
		
		Log.d(TAG,"현금영수증 승인  요청 패킷 크기 : " + reqPacket.length);
		
		// 식별구분
		if (isMSR) {
			// Swiped entry sends CASH_RECEIPT_ALL and keyed entry CASH_RECEIPT_NO, the same bytes
			// as CREDIT_SWIPE and CREDIT_MANUAL.
			ByteUtils.setbytes(reqPacket, getOffset(reqlen[reqIndex++]), WCCCheck.CASH_RECEIPT_ALL.getCode().getBytes()); //전체
		} else {
			ByteUtils.setbytes(reqPacket, getOffset(reqlen[reqIndex++]), WCCCheck.CASH_RECEIPT_NO.getCode().getBytes());//발급번호
		}
		//TRACK-II
		if (isMSR) {
			// Swiped data goes as "37" plus track1 into the 39-byte slot at offset 56.
			ByteUtils.setbytes(reqPacket, getOffset(reqlen[reqIndex++]), ("37"+track1).getBytes());
		} else {
			// For non-null arguments, keyed entry picks the first non-empty value among telNo,
			// juminNo, cardNo and businessLicense, in that order, and wraps it as "37" + value +
			// "=0000": "12345" becomes "3712345=0000". When all four are empty the slot receives
			// an empty string.
			String makeTrack = "";
			if(!"".equals(telNo) || telNo.length() > 0 ) {
				makeTrack += "37"+telNo+"=0000";
			} else if(!"".equals(juminNo) || juminNo.length() > 0 ) {
				makeTrack += "37"+juminNo+"=0000";
			} else if(!"".equals(cardNo) || cardNo.length() > 0 ) {
				makeTrack += "37"+cardNo+"=0000";
			} else if(!"".equals(businessLicense) || businessLicense.length() > 0 ) {
				makeTrack += "37"+businessLicense+"=0000";
			}
			ByteUtils.setbytes(reqPacket, getOffset(reqlen[reqIndex++]), makeTrack.getBytes());
		}
		// 현금영수증 대상
		if (isConsumer) {
			ByteUtils.setbytes(reqPacket, getOffset(reqlen[reqIndex++]), CashReceiptTarget.CONSUMER.getCode().getBytes());
		} else {
			ByteUtils.setbytes(reqPacket, getOffset(reqlen[reqIndex++]), CashReceiptTarget.OPERATOR.getCode().getBytes());
		}
		// 봉사료
		ByteUtils.setbytes(reqPacket, getOffset(reqlen[reqIndex++]), String.format("%09d", (int)tipAmt).getBytes());
		// 세금
		ByteUtils.setbytes(reqPacket, getOffset(reqlen[reqIndex++]), String.format("%09d", (int)taxAmt).getBytes());
		// 거래금액
		ByteUtils.setbytes(reqPacket, getOffset(reqlen[reqIndex++]), String.format("%09d", (int)totalAmt).getBytes()); 
		//다중사업자가맹점 BIN 번호-양방향
		ByteUtils.setbytes(reqPacket, getOffset(reqlen[reqIndex++]), "".getBytes());
		//현금영수증 타입
		ByteUtils.setbytes(reqPacket, getOffset(reqlen[reqIndex++]), "".getBytes());
		// Pos번호
		ByteUtils.setbytes(reqPacket, getOffset(reqlen[reqIndex++]), "".getBytes());
		//전표번호
		ByteUtils.setbytes(reqPacket, getOffset(reqlen[reqIndex++]), "0000000000".getBytes());
		//서비스매장ID
		ByteUtils.setbytes(reqPacket, getOffset(reqlen[reqIndex++]), "".getBytes());
		//예비1
		ByteUtils.setbytes(reqPacket, getOffset(reqlen[reqIndex++]), "".getBytes());
		//예비2
		ByteUtils.setbytes(reqPacket, getOffset(reqlen[reqIndex++]), "".getBytes());
		//예비3
		ByteUtils.setbytes(reqPacket, getOffset(reqlen[reqIndex++]), "".getBytes());
		//예비4
		ByteUtils.setbytes(reqPacket, getOffset(reqlen[reqIndex++]), "".getBytes());
		//서명유무
		if (isSignData) { //서명
			ByteUtils.setbytes(reqPacket, getOffset(reqlen[reqIndex++]), "Y".getBytes());
		} else {
			ByteUtils.setbytes(reqPacket, getOffset(reqlen[reqIndex++]), "N".getBytes());
		}
		//브랜드사구분
		ByteUtils.setbytes(reqPacket, getOffset(reqlen[reqIndex++]), "1".getBytes());

		//서명이미지 Key ( CAT_ID + SERIAL_NO 끝 4자리 + 카드번호 )
		if(isMSR) {
			String signKey = CAT_ID + SERIAL_NO.substring(SERIAL_NO.length()-4, SERIAL_NO.length()) + getTrack1CardNo(track1);
			ByteUtils.setbytes(reqPacket, getOffset(reqlen[reqIndex++]), signKey.getBytes());
		} else {
			// Keyed entry writes the identifier chosen for the track slot, without "37" or
			// "=0000", as its key. If all four are empty nothing is written and reqIndex does not
			// advance, so a following image write lands where the key would have gone.
			if(!"".equals(telNo) || telNo.length() > 0 ) {
				ByteUtils.setbytes(reqPacket, getOffset(reqlen[reqIndex++]), telNo.getBytes());
			} else if(!"".equals(juminNo) || juminNo.length() > 0 ) {
				ByteUtils.setbytes(reqPacket, getOffset(reqlen[reqIndex++]), juminNo.getBytes());
			} else if(!"".equals(cardNo) || cardNo.length() > 0 ) {
				ByteUtils.setbytes(reqPacket, getOffset(reqlen[reqIndex++]), cardNo.getBytes());
			} else if(!"".equals(businessLicense) || businessLicense.length() > 0 ) {
				ByteUtils.setbytes(reqPacket, getOffset(reqlen[reqIndex++]), businessLicense.getBytes());
			}
		}
		
		if (isSignData) { //서명
			//실서명이미지 
			ByteUtils.setbytes(reqPacket, getOffset(reqlen[reqIndex++]), deviceCtrl._signImageEncByte);		
		}
		
		Log.d(TAG, "reqData chk : " + reqPacket.length);
		sendPacket();
	}

	/**
	 * Cash-receipt cancel. A swiped card sends CASH_RECEIPT_NO and keyed entry sends
	 * CASH_RECEIPT_ALL, the reverse of approveCashReceipt. The sign key always uses
	 * getTrack1CardNo(track1), so track1 must be non-null even for keyed entry. cancelReason must
	 * be CANCLE, ERROR or ETC; any other value writes no reason code and shifts every later field
	 * one slot.
	 */
	@Override
	public void cancleCashReceipt(boolean isMSR, boolean isSignData,String appNo,String appDate,String appSeqNo,boolean isConsumer, String track1, String telNo, String juminNo, String businessLicense, String cardNo,
			double totalAmt, double tipAmt, double taxAmt, CashReceiptCancleResone cancelReason) {
		
		showProgressDialog("알림 (나이스)","현금영수증 승인취소중입니다. 잠시만 기다려주세요.");
		
		int[] resAppArgu = { 1, 39, 2, 9, 9, 9,
				8, 6, 12, 10, 13, 16,
				30, 20, 1, 1, 4 ,1, 33 };
		reqlen = new int[reqHederlen.length + resAppArgu.length];
		System.arraycopy(reqHederlen, 0, reqlen, 0,reqHederlen.length);
		System.arraycopy(resAppArgu, 0, reqlen, reqHederlen.length,resAppArgu.length);
		
		
		StringBuffer buffer = new StringBuffer();
		for (int i = 0; i < reqlen.length; i++) {
			buffer.append(" " + reqlen[i] + ",");
		}
		Log.d(TAG, "요청 인덱스 확인 : " + buffer);
		initPacket();
		
		int signDataLen = 0;
		if (isSignData) { //서명
			// Both branches size the packet without the sign image and no image is written below;
			// isSignData changes only the Y/N flag.
			signDataLen = 0;
			reqPacket = new byte[getPacketLength(signDataLen)];
			makeHeader(Target.CASH_RECEIPT, DealCheck.DEAL_21, ApproveCheck.CANCLE);
		} else {
			reqPacket = new byte[getPacketLength(0)];
			makeHeader(Target.CASH_RECEIPT, DealCheck.DEAL_21, ApproveCheck.CANCLE);
		}
		
		
		Log.d(TAG,"현금영수증 승인  요청 패킷 크기 : " + reqPacket.length);
		
		// 식별구분
		if (isMSR) {
			ByteUtils.setbytes(reqPacket, getOffset(reqlen[reqIndex++]), WCCCheck.CASH_RECEIPT_NO.getCode().getBytes());
		} else {
			ByteUtils.setbytes(reqPacket, getOffset(reqlen[reqIndex++]), WCCCheck.CASH_RECEIPT_ALL.getCode().getBytes());
		}
		//TRACK-II
		if (isMSR) {
			ByteUtils.setbytes(reqPacket, getOffset(reqlen[reqIndex++]), ("37"+track1).getBytes());
		} else {
			// Keyed entry builds the track text exactly as approveCashReceipt does.
			String makeTrack = "";
			if(!"".equals(telNo) || telNo.length() > 0 ) {
				makeTrack += "37"+telNo+"=0000";
			} else if(!"".equals(juminNo) || juminNo.length() > 0 ) {
				makeTrack += "37"+juminNo+"=0000";
			} else if(!"".equals(cardNo) || cardNo.length() > 0 ) {
				makeTrack += "37"+cardNo+"=0000";
			} else if(!"".equals(businessLicense) || businessLicense.length() > 0 ) {
				makeTrack += "37"+businessLicense+"=0000";
			}
			ByteUtils.setbytes(reqPacket, getOffset(reqlen[reqIndex++]), makeTrack.getBytes());
		}
		//현금영수증 대상
		if (isConsumer) {
			ByteUtils.setbytes(reqPacket, getOffset(reqlen[reqIndex++]), CashReceiptTarget.CONSUMER.getCode().getBytes());
		} else {
			ByteUtils.setbytes(reqPacket, getOffset(reqlen[reqIndex++]), CashReceiptTarget.OPERATOR.getCode().getBytes());
		}
		// 봉사료
		ByteUtils.setbytes(reqPacket, getOffset(reqlen[reqIndex++]), String.format("%09d", (int)tipAmt).getBytes());
		// 세금
		ByteUtils.setbytes(reqPacket, getOffset(reqlen[reqIndex++]), String.format("%09d", (int)taxAmt).getBytes());
		// 거래금액
		ByteUtils.setbytes(reqPacket, getOffset(reqlen[reqIndex++]), String.format("%09d", (int)totalAmt).getBytes()); 
		//원승인번호
		if(appNo.length() > 8 ) {
			// An approval number longer than eight characters is sent without its first character
			// in both branches of the '0' test: "012345678" becomes "12345678", and a
			// ten-character number keeps nine.
			byte[] temp = appNo.getBytes();
			if (temp[0] == 0x30) {
				ByteUtils.setbytes(reqPacket, getOffset(reqlen[reqIndex++]), appNo.substring(1, appNo.length()).getBytes());
			} else {
				ByteUtils.setbytes(reqPacket, getOffset(reqlen[reqIndex++]), appNo.substring(1, appNo.length()).getBytes());
			}
		} else {
			// Numbers of eight characters or fewer are sent unchanged into the 8-byte slot at
			// offset 124.
			ByteUtils.setbytes(reqPacket, getOffset(reqlen[reqIndex++]), appNo.getBytes());
		}
		//원거래일자
		ByteUtils.setbytes(reqPacket, getOffset(reqlen[reqIndex++]), appDate.getBytes());
		//취소사유코드
		if(cancelReason == CashReceiptCancleResone.CANCLE) {
			// The reason codes CASH1, CASH2 and CASH3 go into the 12-byte slot at offset 138,
			// after the original date at 132.
			ByteUtils.setbytes(reqPacket, getOffset(reqlen[reqIndex++]), "CASH1".getBytes()); //단순변심
		} else if(cancelReason == CashReceiptCancleResone.ERROR) {
			ByteUtils.setbytes(reqPacket, getOffset(reqlen[reqIndex++]), "CASH2".getBytes()); //거래오류
		} else if(cancelReason == CashReceiptCancleResone.ETC) {
			ByteUtils.setbytes(reqPacket, getOffset(reqlen[reqIndex++]), "CASH3".getBytes()); // 기타
		}
		//다중사업자가맹점 BIN 번호-양방향
		ByteUtils.setbytes(reqPacket, getOffset(reqlen[reqIndex++]), "0000000000".getBytes());
		//Pos번호
		ByteUtils.setbytes(reqPacket, getOffset(reqlen[reqIndex++]), "".getBytes());
		//예비1
		ByteUtils.setbytes(reqPacket, getOffset(reqlen[reqIndex++]), "".getBytes()); 
		//예비2
		ByteUtils.setbytes(reqPacket, getOffset(reqlen[reqIndex++]), "".getBytes());
		//예비3
		ByteUtils.setbytes(reqPacket, getOffset(reqlen[reqIndex++]), "".getBytes());
		//예비4
		ByteUtils.setbytes(reqPacket, getOffset(reqlen[reqIndex++]), "".getBytes());
		//서명유무
		if (isSignData) { //서명
			ByteUtils.setbytes(reqPacket, getOffset(reqlen[reqIndex++]), "Y".getBytes());
		} else {
			ByteUtils.setbytes(reqPacket, getOffset(reqlen[reqIndex++]), "N".getBytes());
		}
		//브랜드사구분
		ByteUtils.setbytes(reqPacket, getOffset(reqlen[reqIndex++]), "1".getBytes());
		//서명이미지 Key ( CAT_ID + SERIAL_NO 끝 4자리 + 카드번호 )
		String signKey = CAT_ID + SERIAL_NO.substring(SERIAL_NO.length()-4, SERIAL_NO.length()) + getTrack1CardNo(track1);
		// The key takes track1's card number whatever isMSR is, unlike approveCashReceipt, whose
		// keyed branch writes the chosen identifier.
		ByteUtils.setbytes(reqPacket, getOffset(reqlen[reqIndex++]), signKey.getBytes());
		
		Log.d(TAG, "reqData chk : " + reqPacket.length);
		sendPacket();
	}

	/**
	 * Check lookup (ApproveCheck.APPROVE, DEAL_20), 17 slots and 240 bytes. The nine body writes
	 * below fill the nine body slots in order. checkNo is sent twice: once joined with bankNo and
	 * bankBranchNo, then alone. checkAmt is zero-padded to nine digits, so 50000 becomes
	 * "000050000".
	 */
	@Override
	public void searchCheck(String bankNo, int checkAmt, String checkNo, String issueDate, String bankBranchNo,
			CheckType checkType, CheckAmtType checkAmtType, String juminNo) {
		
		showProgressDialog("알림 (나이스)","수표조회 중입니다. 잠시만 기다려주세요.");
		
		//전문길이 TR-CODE  CAT-ID  전문관리번호   거래구분 기기구분  기기번호  
		//식별구분 거래구분   수표금액   수표일련번호    수표은행   수표발생점
		//수표발행일   발행구분   주민번호   필러
		int[] resAppArgu = { 1, 2, 2, 14, 6,
				13, 9, 6, 132 };
		// Body offsets: one-byte code at 55, the checkType and checkAmtType codes at 56 and 58,
		// the joined number at 60 (14 bytes), issue date at 74, ID at 80 (13), amount at 93 (9),
		// check number at 102 (6) and filler at 108.
		reqlen = new int[reqHederlen.length + resAppArgu.length];
		System.arraycopy(reqHederlen, 0, reqlen, 0,reqHederlen.length);
		System.arraycopy(resAppArgu, 0, reqlen, reqHederlen.length,resAppArgu.length);
		
		StringBuffer buffer = new StringBuffer();
		for (int i = 0; i < reqlen.length; i++) {
			buffer.append(" " + reqlen[i] + ",");
		}
		Log.d(TAG, "요청 인덱스 확인 : " + buffer);
		initPacket();
		
		reqPacket = new byte[getPacketLength(0)];
		// CHECK_LOOKUP makes resPacket read the short reply layout of approval number, message and
		// filler.
		makeHeader(Target.CHECK_LOOKUP, DealCheck.DEAL_20, ApproveCheck.APPROVE);
		
		Log.d(TAG,"수표조회 요청 패킷 크기 : " + reqPacket.length);
		
		// 식별구분
		ByteUtils.setbytes(reqPacket, getOffset(reqlen[reqIndex++]), WCCCheck.CREDIT_MANUAL.getCode().getBytes());
		//거래구분
		ByteUtils.setbytes(reqPacket, getOffset(reqlen[reqIndex++]), checkType.getCode().getBytes());
		// 수표금액구분
		ByteUtils.setbytes(reqPacket, getOffset(reqlen[reqIndex++]), checkAmtType.getCode().getBytes());
		// 수표번호 + 은행 + 지점
		ByteUtils.setbytes(reqPacket, getOffset(reqlen[reqIndex++]), (checkNo + bankNo + bankBranchNo).getBytes());
		// 수표발행일
		ByteUtils.setbytes(reqPacket, getOffset(reqlen[reqIndex++]), issueDate.getBytes());
		// 주민번호
		if(checkType == CheckType.TYPE00) {
			// For CheckType.TYPE00 the 13-byte ID slot is sent empty and juminNo is not read;
			// other types send juminNo as given.
			ByteUtils.setbytes(reqPacket, getOffset(reqlen[reqIndex++]), "".getBytes());
		} else {
			ByteUtils.setbytes(reqPacket, getOffset(reqlen[reqIndex++]), juminNo.getBytes()); 
		}
		
		// 수표금액
		ByteUtils.setbytes(reqPacket, getOffset(reqlen[reqIndex++]), String.format("%09d", checkAmt).getBytes());
		// 수표번호
		ByteUtils.setbytes(reqPacket, getOffset(reqlen[reqIndex++]), checkNo.getBytes());
		// 필러
		ByteUtils.setbytes(reqPacket, getOffset(reqlen[reqIndex++]), "".getBytes());
		
		Log.d(TAG, "reqData chk : " + reqPacket.length);
		sendPacket();
	}

	@Override
	public void okCashBagSearch(boolean isMSR, boolean isSignData, String track1, String cardNo) {
		showProgressDialog("알림 (나이스)","캐쉬백 조회 중입니다. 잠시만 기다려주세요.");
		
		//전문길이 TR-CODE CAT-ID 전문관리번호  거래구분 기기구분 기기번호
		//캐쉬백업종구분 (01)  포인트구분(03)  거래일자  거래시간  거래구분      식별구분
		        //TRACK-2                      거래금액  비밀번호  승인번호  
		//발급사코드  발급사명 포인트가맹점번호  발생포인트  가용포인트  누적포인트
		         //승인시간   승인일자  캐쉬백필러
		int[] resAppArgu = { 2, 2 ,8, 6, 1,
				40, 9, 16, 12, 6, 
		        20, 12, 51};
		// 21 slots, 240 bytes: the 13 body lengths sum to 185. Body slots start at 55, 57, 59, 67,
		// 73, 74, 114, 123, 139, 151, 157, 177 and 189, and the blank fields below are padded with
		// "%Ns" to exactly their slot widths.
		reqlen = new int[reqHederlen.length + resAppArgu.length];
		System.arraycopy(reqHederlen, 0, reqlen, 0,reqHederlen.length);
		System.arraycopy(resAppArgu, 0, reqlen, reqHederlen.length,resAppArgu.length);
		
		StringBuffer buffer = new StringBuffer();
		for (int i = 0; i < reqlen.length; i++) {
			buffer.append(" " + reqlen[i] + ",");
		}
		Log.d(TAG, "요청 인덱스 확인 : " + buffer);
		initPacket();
		
		// Both branches allocate the same size and write the same header; isMSR only selects the
		// identification code further down.
		if(isMSR) {
			int signDataLen = 0;
			reqPacket = new byte[getPacketLength(signDataLen)];
			makeHeader(Target.OK_CASHBAG, DealCheck.DEAL_40, ApproveCheck.APPROVE);
		} else {
			reqPacket = new byte[getPacketLength(0)];
			makeHeader(Target.OK_CASHBAG, DealCheck.DEAL_40, ApproveCheck.APPROVE);
		}
		
		
		Log.d(TAG,"OK 캐쉬백 요청 패킷 크기 : " + reqPacket.length);
		
		// 캐쉬백업종구분(01:현금, 02:카드)
		ByteUtils.setbytes(reqPacket, getOffset(reqlen[reqIndex++]), OKCashBagSaveGubun.CASH.getCode().getBytes());
		// 포인트구분
		ByteUtils.setbytes(reqPacket, getOffset(reqlen[reqIndex++]), OKCashBagPointGubun.SEARCH.getCode().getBytes());
		// 거래일자
		String tradeDate =DateFormatUtils.format(Calendar.getInstance(),"yyyyMMdd");
		// "yyyyMMdd" fills the 8-byte date slot at offset 59.
		ByteUtils.setbytes(reqPacket, getOffset(reqlen[reqIndex++]), tradeDate.getBytes());
		// 거래시간
		String tradeTime =DateFormatUtils.format(Calendar.getInstance(),"HHmmss");
		// HH is the 24-hour field, unlike the serial's hh, so 14:05:09 gives "140509" for the
		// 6-byte slot at offset 67.
		ByteUtils.setbytes(reqPacket, getOffset(reqlen[reqIndex++]), tradeTime.getBytes());
		//식별구분
		if (isMSR) {
			ByteUtils.setbytes(reqPacket, getOffset(reqlen[reqIndex++]), WCCCheck.CREDIT_SWIPE.getCode().getBytes());
		} else {
			ByteUtils.setbytes(reqPacket, getOffset(reqlen[reqIndex++]), WCCCheck.CREDIT_MANUAL.getCode().getBytes());
		}
		//track 또는 카드번호
		String filter =String.format("%16s", "0");
		// track1 is used when non-empty, otherwise cardNo; either is followed by
		// String.format("%16s", "0"), fifteen spaces and a "0", before going into the 40-byte slot
		// at 74. A null track1 throws NullPointerException at equals.
		if(!track1.equals("") || track1.length() > 0) {
			track1 += filter;
			ByteUtils.setbytes(reqPacket, getOffset(reqlen[reqIndex++]), track1.getBytes());
		} else {
			cardNo += filter;
			ByteUtils.setbytes(reqPacket, getOffset(reqlen[reqIndex++]), cardNo.getBytes());
		}
		//거래금액
		ByteUtils.setbytes(reqPacket, getOffset(reqlen[reqIndex++]), String.format("%09d", 0).getBytes());
		//비밀번호
		ByteUtils.setbytes(reqPacket, getOffset(reqlen[reqIndex++]), String.format("%16s","").getBytes());
		//승인번호
		ByteUtils.setbytes(reqPacket, getOffset(reqlen[reqIndex++]), String.format("%12s","").getBytes());
		//발급사코드
		ByteUtils.setbytes(reqPacket, getOffset(reqlen[reqIndex++]), String.format("%6s","").getBytes());
		//발급사명
		ByteUtils.setbytes(reqPacket, getOffset(reqlen[reqIndex++]), String.format("%20s","").getBytes());
		//포인트가맹점 번호
		ByteUtils.setbytes(reqPacket, getOffset(reqlen[reqIndex++]), String.format("%12s","").getBytes());
		//캐쉬백필러
		ByteUtils.setbytes(reqPacket, getOffset(reqlen[reqIndex++]), "".getBytes());
		
		Log.d(TAG, "요청 패킷 >> " + reqPacket.length);

		sendPacket();
	}

	@Override
	public void okCashBagSave(boolean isMSR, boolean isSignData,boolean isCash, String track1, String cardNo, String password,
			double totalAmt, double tipAmt, double taxAmt) {
		showProgressDialog("알림 (나이스)","캐쉬백 적립 중입니다. 잠시만 기다려주세요.");
		
		//전문길이 TR-CODE CAT-ID 전문관리번호  거래구분 기기구분 기기번호
		//캐쉬백업종구분 (01:현금, 02:카드)  포인트구분(01: 적립, 02: 사용) 
		           //거래일자  거래시간 거래구분            식별구분
		        //TRACK-2   거래금액      비밀번호   승인번호  
		//발급사코드  발급사명 포인트가맹점번호  발생포인트  가용포인트  누적포인트
		         //승인시간   승인일자  캐쉬백필러
	
		int[] resAppArgu = { 2, 2 ,8, 6, 1,
				40, 9, 16, 12, 6, 
		        20, 12, 51};
		// Same 21-slot layout as okCashBagSearch, adding the isCash choice, SAVE as point code,
		// the truncated total as "%09d" and the password right-aligned in 16 characters, so "1234"
		// becomes twelve spaces followed by "1234".
		reqlen = new int[reqHederlen.length + resAppArgu.length];
		System.arraycopy(reqHederlen, 0, reqlen, 0,reqHederlen.length);
		System.arraycopy(resAppArgu, 0, reqlen, reqHederlen.length,resAppArgu.length);
		
		StringBuffer buffer = new StringBuffer();
		for (int i = 0; i < reqlen.length; i++) {
			buffer.append(" " + reqlen[i] + ",");
		}
		Log.d(TAG, "요청 인덱스 확인 : " + buffer);
		initPacket();
		
		if(isMSR) {
			int signDataLen = 0;
			reqPacket = new byte[getPacketLength(signDataLen)];
			makeHeader(Target.OK_CASHBAG, DealCheck.DEAL_40, ApproveCheck.APPROVE);
		} else {
			reqPacket = new byte[getPacketLength(0)];
			makeHeader(Target.OK_CASHBAG, DealCheck.DEAL_40, ApproveCheck.APPROVE);
		}
		
		Log.d(TAG,"OK 캐쉬백 요청 패킷 크기 : " + reqPacket.length);
		
		// 캐쉬백업종구분(01:현금, 02:카드)
		if(isCash) {
			ByteUtils.setbytes(reqPacket, getOffset(reqlen[reqIndex++]), OKCashBagSaveGubun.CASH.getCode().getBytes());
		} else {
			ByteUtils.setbytes(reqPacket, getOffset(reqlen[reqIndex++]), OKCashBagSaveGubun.CARD.getCode().getBytes());
		}
		// 포인트구분
		ByteUtils.setbytes(reqPacket, getOffset(reqlen[reqIndex++]), OKCashBagPointGubun.SAVE.getCode().getBytes());
		// 거래일자
		String tradeDate =DateFormatUtils.format(Calendar.getInstance(),"yyyyMMdd");
		ByteUtils.setbytes(reqPacket, getOffset(reqlen[reqIndex++]), tradeDate.getBytes());
		// 거래시간
		String tradeTime =DateFormatUtils.format(Calendar.getInstance(),"HHmmss");
		ByteUtils.setbytes(reqPacket, getOffset(reqlen[reqIndex++]), tradeTime.getBytes());
		//식별구분
		if (isMSR) {
			ByteUtils.setbytes(reqPacket, getOffset(reqlen[reqIndex++]), WCCCheck.CREDIT_SWIPE.getCode().getBytes());
		} else {
			ByteUtils.setbytes(reqPacket, getOffset(reqlen[reqIndex++]), WCCCheck.CREDIT_MANUAL.getCode().getBytes());
		}
		//track 또는 카드번호
		String filter =String.format("%16s", "0");
		// Same track-or-card rule and 16-character filter as okCashBagSearch.
		if(!track1.equals("") || track1.length() > 0) {
			track1 += filter;
			ByteUtils.setbytes(reqPacket, getOffset(reqlen[reqIndex++]), track1.getBytes());
		} else {
			cardNo += filter;
			ByteUtils.setbytes(reqPacket, getOffset(reqlen[reqIndex++]), cardNo.getBytes());
		}
		//거래금액
		ByteUtils.setbytes(reqPacket, getOffset(reqlen[reqIndex++]), String.format("%09d", (int)totalAmt).getBytes());
		//비밀번호
		ByteUtils.setbytes(reqPacket, getOffset(reqlen[reqIndex++]), String.format("%16s",password).getBytes());
		//승인번호
		ByteUtils.setbytes(reqPacket, getOffset(reqlen[reqIndex++]), String.format("%12s","").getBytes());
		//발급사코드
		ByteUtils.setbytes(reqPacket, getOffset(reqlen[reqIndex++]), String.format("%6s","").getBytes());
		//발급사명
		ByteUtils.setbytes(reqPacket, getOffset(reqlen[reqIndex++]), String.format("%20s","").getBytes());
		//포인트가맹점 번호
		ByteUtils.setbytes(reqPacket, getOffset(reqlen[reqIndex++]), String.format("%12s","").getBytes());
		//캐쉬백필러
		ByteUtils.setbytes(reqPacket, getOffset(reqlen[reqIndex++]), "".getBytes());
		
		Log.d(TAG, "요청 패킷 >> " + reqPacket.length);

		sendPacket();
	}

	@Override
	public void okCashBagSaveCancle(boolean isMSR,boolean isSignData,boolean isCash, String track1, String cardNo, String password,
			double totalAmt, double tipAmt, double taxAmt, String appNo,String appDate, String appSeqNo) {
		
		showProgressDialog("알림 (나이스)","캐쉬백 적립취소 중입니다. 잠시만 기다려주세요.");
		
		//전문길이 TR-CODE CAT-ID 전문관리번호  거래구분 기기구분 기기번호
		//캐쉬백업종구분 (01:현금, 02:카드)  포인트구분(01: 적립, 02: 사용) 
		           //거래일자  거래시간 거래구분            식별구분
		        //TRACK-2   거래금액      비밀번호   승인번호  
		//발급사코드  발급사명 포인트가맹점번호  발생포인트  가용포인트  누적포인트
		         //승인시간   승인일자  캐쉬백필러
	
		int[] resAppArgu = { 2, 2 ,8, 6, 1,
				40, 9, 16, 12, 6, 
		        20, 12, 51};
		reqlen = new int[reqHederlen.length + resAppArgu.length];
		System.arraycopy(reqHederlen, 0, reqlen, 0,reqHederlen.length);
		System.arraycopy(resAppArgu, 0, reqlen, reqHederlen.length,resAppArgu.length);
		
		StringBuffer buffer = new StringBuffer();
		for (int i = 0; i < reqlen.length; i++) {
			buffer.append(" " + reqlen[i] + ",");
		}
		Log.d(TAG, "요청 인덱스 확인 : " + buffer);
		initPacket();
		
		if(isMSR) {
			int signDataLen = 0;
			reqPacket = new byte[getPacketLength(signDataLen)];
			// The header still carries ApproveCheck.APPROVE and DEAL_40; the cancellation shows
			// only as SAVE_CANCLE ("11") in the point-code slot.
			makeHeader(Target.OK_CASHBAG, DealCheck.DEAL_40, ApproveCheck.APPROVE);
		} else {
			reqPacket = new byte[getPacketLength(0)];
			makeHeader(Target.OK_CASHBAG, DealCheck.DEAL_40, ApproveCheck.APPROVE);
		}
		
		Log.d(TAG,"OK 캐쉬백 요청 패킷 크기 : " + reqPacket.length);
		
		// 캐쉬백업종구분(01:현금, 02:카드)
		if(isCash) {
			ByteUtils.setbytes(reqPacket, getOffset(reqlen[reqIndex++]), OKCashBagSaveGubun.CASH.getCode().getBytes());
		} else {
			ByteUtils.setbytes(reqPacket, getOffset(reqlen[reqIndex++]), OKCashBagSaveGubun.CARD.getCode().getBytes());
		}
		// 포인트구분
		ByteUtils.setbytes(reqPacket, getOffset(reqlen[reqIndex++]), OKCashBagPointGubun.SAVE_CANCLE.getCode().getBytes());
		// 거래일자
		String tradeDate =DateFormatUtils.format(Calendar.getInstance(),"yyyyMMdd");
		ByteUtils.setbytes(reqPacket, getOffset(reqlen[reqIndex++]), tradeDate.getBytes());
		// 거래시간
		String tradeTime =DateFormatUtils.format(Calendar.getInstance(),"HHmmss");
		ByteUtils.setbytes(reqPacket, getOffset(reqlen[reqIndex++]), tradeTime.getBytes());
		//식별구분
		if (isMSR) {
			ByteUtils.setbytes(reqPacket, getOffset(reqlen[reqIndex++]), WCCCheck.CREDIT_SWIPE.getCode().getBytes());
		} else {
			ByteUtils.setbytes(reqPacket, getOffset(reqlen[reqIndex++]), WCCCheck.CREDIT_MANUAL.getCode().getBytes());
		}
		//track 또는 카드번호
		String filter =String.format("%16s", "0");
		if(!track1.equals("") || track1.length() > 0) {
			track1 += filter;
			ByteUtils.setbytes(reqPacket, getOffset(reqlen[reqIndex++]), track1.getBytes());
		} else {
			cardNo += filter;
			ByteUtils.setbytes(reqPacket, getOffset(reqlen[reqIndex++]), cardNo.getBytes());
		}
		//거래금액
		ByteUtils.setbytes(reqPacket, getOffset(reqlen[reqIndex++]), String.format("%09d", (int)totalAmt).getBytes());
		//비밀번호
		ByteUtils.setbytes(reqPacket, getOffset(reqlen[reqIndex++]), String.format("%16s",password).getBytes());
		//승인번호
		ByteUtils.setbytes(reqPacket, getOffset(reqlen[reqIndex++]), String.format("%12s",appNo).getBytes());
		//거래일자
		ByteUtils.setbytes(reqPacket, getOffset(reqlen[reqIndex++]), String.format("%6s",appDate).getBytes());
		//발급사명
		ByteUtils.setbytes(reqPacket, getOffset(reqlen[reqIndex++]), String.format("%20s","").getBytes());
		//포인트가맹점 번호
		ByteUtils.setbytes(reqPacket, getOffset(reqlen[reqIndex++]), String.format("%12s","").getBytes());
		//캐쉬백필러
		ByteUtils.setbytes(reqPacket, getOffset(reqlen[reqIndex++]), "".getBytes());
		
		// appNo and appDate fill the slots at 139 (12 bytes) and 151 (6 bytes) right-aligned by
		// "%12s" and "%6s", where save and search send blanks; String.format does not cut a value
		// longer than its width.
		Log.d(TAG, "요청 패킷 >> " + reqPacket.length);

		sendPacket();
	}

	@Override
	public void okCashBagUse(boolean isMSR, boolean isSignData , boolean isCash, String track1, String cardNo, String password,
			double totalAmt, double tipAmt, double taxAmt) {
		
		showProgressDialog("알림 (나이스)","캐쉬백 사용 중입니다. 잠시만 기다려주세요.");
		
		//전문길이 TR-CODE CAT-ID 전문관리번호  거래구분 기기구분 기기번호
		//캐쉬백업종구분 (01:현금, 02:카드)  포인트구분(02: 사용) 
		           //거래일자  거래시간 거래구분            식별구분
		        //TRACK-2   거래금액      비밀번호   승인번호  
		//발급사코드  발급사명 포인트가맹점번호  발생포인트  가용포인트  누적포인트
		         //승인시간   승인일자  캐쉬백필러
	
		int[] resAppArgu = { 2, 2 ,8, 6, 1,
				40, 9, 16, 12, 6, 
		        20, 12, 51};
		// Identical to okCashBagSave except for the USE point code in the second body slot.
		reqlen = new int[reqHederlen.length + resAppArgu.length];
		System.arraycopy(reqHederlen, 0, reqlen, 0,reqHederlen.length);
		System.arraycopy(resAppArgu, 0, reqlen, reqHederlen.length,resAppArgu.length);
		
		StringBuffer buffer = new StringBuffer();
		for (int i = 0; i < reqlen.length; i++) {
			buffer.append(" " + reqlen[i] + ",");
		}
		Log.d(TAG, "요청 인덱스 확인 : " + buffer);
		initPacket();
		
		if(isMSR) {
			int signDataLen = 0;
			reqPacket = new byte[getPacketLength(signDataLen)];
			makeHeader(Target.OK_CASHBAG, DealCheck.DEAL_40, ApproveCheck.APPROVE);
		} else {
			reqPacket = new byte[getPacketLength(0)];
			makeHeader(Target.OK_CASHBAG, DealCheck.DEAL_40, ApproveCheck.APPROVE);
		}
		
		Log.d(TAG,"OK 캐쉬백 요청 패킷 크기 : " + reqPacket.length);
		
		// 캐쉬백업종구분(01:현금, 02:카드)
		if(isCash) {
			ByteUtils.setbytes(reqPacket, getOffset(reqlen[reqIndex++]), OKCashBagSaveGubun.CASH.getCode().getBytes());
		} else {
			ByteUtils.setbytes(reqPacket, getOffset(reqlen[reqIndex++]), OKCashBagSaveGubun.CARD.getCode().getBytes());
		}
		// 포인트구분
		ByteUtils.setbytes(reqPacket, getOffset(reqlen[reqIndex++]), OKCashBagPointGubun.USE.getCode().getBytes());
		// 거래일자
		String tradeDate =DateFormatUtils.format(Calendar.getInstance(),"yyyyMMdd");
		ByteUtils.setbytes(reqPacket, getOffset(reqlen[reqIndex++]), tradeDate.getBytes());
		// 거래시간
		String tradeTime =DateFormatUtils.format(Calendar.getInstance(),"HHmmss");
		ByteUtils.setbytes(reqPacket, getOffset(reqlen[reqIndex++]), tradeTime.getBytes());
		//식별구분
		if (isMSR) {
			ByteUtils.setbytes(reqPacket, getOffset(reqlen[reqIndex++]), WCCCheck.CREDIT_SWIPE.getCode().getBytes());
		} else {
			ByteUtils.setbytes(reqPacket, getOffset(reqlen[reqIndex++]), WCCCheck.CREDIT_MANUAL.getCode().getBytes());
		}
		//track 또는 카드번호
		String filter =String.format("%16s", "0");
		if(!track1.equals("") || track1.length() > 0) {
			track1 += filter;
			ByteUtils.setbytes(reqPacket, getOffset(reqlen[reqIndex++]), track1.getBytes());
		} else {
			cardNo += filter;
			ByteUtils.setbytes(reqPacket, getOffset(reqlen[reqIndex++]), cardNo.getBytes());
		}
		//거래금액
		ByteUtils.setbytes(reqPacket, getOffset(reqlen[reqIndex++]), String.format("%09d", (int)totalAmt).getBytes());
		//비밀번호
		ByteUtils.setbytes(reqPacket, getOffset(reqlen[reqIndex++]), String.format("%16s",password).getBytes());
		//승인번호
		ByteUtils.setbytes(reqPacket, getOffset(reqlen[reqIndex++]), String.format("%12s","").getBytes());
		//거래일자
		ByteUtils.setbytes(reqPacket, getOffset(reqlen[reqIndex++]), String.format("%6s","").getBytes());
		//발급사명
		ByteUtils.setbytes(reqPacket, getOffset(reqlen[reqIndex++]), String.format("%20s","").getBytes());
		//포인트가맹점 번호
		ByteUtils.setbytes(reqPacket, getOffset(reqlen[reqIndex++]), String.format("%12s","").getBytes());
		//캐쉬백필러
		ByteUtils.setbytes(reqPacket, getOffset(reqlen[reqIndex++]), "".getBytes());
		
		Log.d(TAG, "요청 패킷 >> " + reqPacket.length);

		sendPacket();
	}

	@Override
	public void okCashBagUseCancle(boolean isMSR,boolean isSignData,boolean isCash, String track1, String cardNo, String password,
			double totalAmt, double tipAmt, double taxAmt,String appNo,String appDate, String appSeqNo) {
		
		showProgressDialog("알림 (나이스)","캐쉬백 사용취소 중입니다. 잠시만 기다려주세요.");
		
		//전문길이 TR-CODE CAT-ID 전문관리번호  거래구분 기기구분 기기번호
		//캐쉬백업종구분 (01:현금, 02:카드)  포인트구분(12: 사용취소) 
		           //거래일자  거래시간 거래구분            식별구분
		        //TRACK-2   거래금액      비밀번호   승인번호  
		//발급사코드  발급사명 포인트가맹점번호  발생포인트  가용포인트  누적포인트
		         //승인시간   승인일자  캐쉬백필러
	
		int[] resAppArgu = { 2, 2 ,8, 6, 1,
				40, 9, 16, 12, 6, 
		        20, 12, 51};
		reqlen = new int[reqHederlen.length + resAppArgu.length];
		System.arraycopy(reqHederlen, 0, reqlen, 0,reqHederlen.length);
		System.arraycopy(resAppArgu, 0, reqlen, reqHederlen.length,resAppArgu.length);
		
		StringBuffer buffer = new StringBuffer();
		for (int i = 0; i < reqlen.length; i++) {
			buffer.append(" " + reqlen[i] + ",");
		}
		Log.d(TAG, "요청 인덱스 확인 : " + buffer);
		initPacket();
		
		if(isMSR) {
			int signDataLen = 0;
			reqPacket = new byte[getPacketLength(signDataLen)];
			// Mirrors okCashBagSaveCancle with USE_CANCLE ("12") as point code; the original
			// approval number and date fill the same two slots.
			makeHeader(Target.OK_CASHBAG, DealCheck.DEAL_40, ApproveCheck.APPROVE);
		} else {
			reqPacket = new byte[getPacketLength(0)];
			makeHeader(Target.OK_CASHBAG, DealCheck.DEAL_40, ApproveCheck.APPROVE);
		}
		
		Log.d(TAG,"OK 캐쉬백 요청 패킷 크기 : " + reqPacket.length);
		
		// 캐쉬백업종구분(01:현금, 02:카드)
		if(isCash) {
			ByteUtils.setbytes(reqPacket, getOffset(reqlen[reqIndex++]), OKCashBagSaveGubun.CASH.getCode().getBytes());
		} else {
			ByteUtils.setbytes(reqPacket, getOffset(reqlen[reqIndex++]), OKCashBagSaveGubun.CARD.getCode().getBytes());
		}
		// 포인트구분
		ByteUtils.setbytes(reqPacket, getOffset(reqlen[reqIndex++]), OKCashBagPointGubun.USE_CANCLE.getCode().getBytes());
		// 거래일자
		String tradeDate =DateFormatUtils.format(Calendar.getInstance(),"yyyyMMdd");
		ByteUtils.setbytes(reqPacket, getOffset(reqlen[reqIndex++]), tradeDate.getBytes());
		// 거래시간
		String tradeTime =DateFormatUtils.format(Calendar.getInstance(),"HHmmss");
		ByteUtils.setbytes(reqPacket, getOffset(reqlen[reqIndex++]), tradeTime.getBytes());
		//식별구분
		if (isMSR) {
			ByteUtils.setbytes(reqPacket, getOffset(reqlen[reqIndex++]), WCCCheck.CREDIT_SWIPE.getCode().getBytes());
		} else {
			ByteUtils.setbytes(reqPacket, getOffset(reqlen[reqIndex++]), WCCCheck.CREDIT_MANUAL.getCode().getBytes());
		}
		//track 또는 카드번호
		String filter =String.format("%16s", "0");
		if(!track1.equals("") || track1.length() > 0) {
			track1 += filter;
			ByteUtils.setbytes(reqPacket, getOffset(reqlen[reqIndex++]), track1.getBytes());
		} else {
			cardNo += filter;
			ByteUtils.setbytes(reqPacket, getOffset(reqlen[reqIndex++]), cardNo.getBytes());
		}
		//거래금액
		ByteUtils.setbytes(reqPacket, getOffset(reqlen[reqIndex++]), String.format("%09d", (int)totalAmt).getBytes());
		//비밀번호
		ByteUtils.setbytes(reqPacket, getOffset(reqlen[reqIndex++]), String.format("%16s",password).getBytes());
		//승인번호
		ByteUtils.setbytes(reqPacket, getOffset(reqlen[reqIndex++]), String.format("%12s",appNo).getBytes());
		//거래일자
		ByteUtils.setbytes(reqPacket, getOffset(reqlen[reqIndex++]), String.format("%6s",appDate).getBytes());
		//발급사명
		ByteUtils.setbytes(reqPacket, getOffset(reqlen[reqIndex++]), String.format("%20s","").getBytes());
		//포인트가맹점 번호
		ByteUtils.setbytes(reqPacket, getOffset(reqlen[reqIndex++]), String.format("%12s","").getBytes());
		//캐쉬백필러
		ByteUtils.setbytes(reqPacket, getOffset(reqlen[reqIndex++]), "".getBytes());
		
		Log.d(TAG, "요청 패킷 >> " + reqPacket.length);

		sendPacket();
	}

	@Override
	public void okCashBagDC(boolean isMSR, boolean isSignData, boolean isCash, String track1, String cardNo,
			String password, double totalAmt, double tipAmt, double taxAmt) {
		
	}

	@Override
	public void okCashBagDcCancle(boolean isMSR, boolean isSignData , boolean isCash, String track1, String cardNo,
			String password, double totalAmt, double tipAmt, double taxAmt, String appNo, String appDate,
			String appSeqNo) {
	
	}
	
	/**
	 * AndroidAnnotations runs this body on a background thread, so the request methods return
	 * before the reply arrives.
	 */
	@Background
	public void sendPacket(){
		try {
			// PosClient.service sends reqPacket to VAN_IP and VAN_PORT and returns the reply; any
			// exception, including a failed connection, ends in the failure message below.
			PosClient posClient = new PosClient();
			resPacket = posClient.service(VAN_IP, VAN_PORT,reqPacket);
			// A null reply makes this length log throw, so it reaches the catch and reports
			// failure instead of reaching the null check.
			Log.d(TAG, "응밥 패킷 길이 :" + resPacket.length);
			if(resPacket != null ) {
				// Parsing also runs on this background thread, and the outcome reaches the caller
				// through mHandler.
				resPacket(resPacket);
			}

		} catch (Exception e) {
			Log.e(TAG, "패킷전송 실패 fail .." , e);
			// Failure outcome: RESULT false and a retry prompt in MSG, followed by dismissing the
			// dialog.
			Message msg = Message.obtain();
			Bundle data = new Bundle();
			data.putBoolean("RESULT", false);
			data.putString("MSG", "응답이 없습니다. 다시 실행해주세요.");
			msg.setData(data);
			mHandler.sendMessage(msg);
			hideProgressDialog();
		}
	}
	
	//트랙정보에서 '=' 다음 4자리(유효기간)
	public String getYyyymm(String track) {

		int nPos = track.indexOf('=');
		if (nPos == -1)
			return "";
		else {
			// nPos + 5 is the end of the four characters after '='; with "1234=25" the length 7 is
			// below 9, so "" comes back, and without '=' the result is "" as well.
			if (track.length() < (nPos + 5)) {
				return "";
			} else {
				return track.substring(nPos + 1, nPos + 5);
			}
		}
	}
	
	/**
	 * Parses the reply with the layout chosen by makeTarget, reusing getOffset and the resIndex
	 * left at 0 by initPacket. If makeTarget matches none of the three tests, nothing is posted to
	 * mHandler.
	 */
	public void resPacket(byte[] _recvPacket) {
		
		try {
			
			DeviceController deviceCtrl = DeviceController.getInstance();
			
			Log.d(TAG, ">>" + _recvPacket.length);
			// The dialog is dismissed before parsing, so a later parse failure leaves it closed.
			hideProgressDialog();
			
			// reqOffsetSave still holds the request's end offset; zeroing it lets getOffset
			// compute reply offsets from the start.
			reqOffsetSave = 0;
			ResNice vanResponseNice = new ResNice();
			vanResponseNice.reset();
			
			// The three card and cash-receipt targets share one reply layout of 9 header and 28
			// body slots, 450 bytes in all.
			if(makeTarget == Target.CASH_RECEIPT || makeTarget == Target.CREDIT_NONSIGN || makeTarget == Target.CREDIT_SIGN) {
				// Body offsets from 59: WCC 59, track 60, installment 99, tip 101, tax 110, amount
				// 119, issuer code 167 and name 169, acquirer code 189 and name 191, merchant
				// number 211, approval time 226 (12), approval number 238, unique number 250,
				// notices at 263, 303, 327 and 351, and real amount 429 (21 bytes).
				int[] payArgu = { 1, 39, 2, 9, 9, 9,
						 	   10, 13, 16, 2, 20,
						 	   2, 20, //매입사코드 매입사명
						 	   15, 12,
						 	   12, 12, 1,
						 	   40, 24, 24,
						 	   24, 9, 9,
						 	   9, 15, 12, 21}; 
				reslen = new int[resHederlen.length + payArgu.length];
				System.arraycopy(resHederlen, 0, reslen, 0,resHederlen.length);
				System.arraycopy(payArgu, 0, reslen, resHederlen.length,payArgu.length);
				
				StringBuffer buffer = new StringBuffer();
				for (int i = 0; i < reslen.length; i++) {
					buffer.append(" " + reslen[i] + ",");
				}
								
				// Each read below passes getOffset(reslen[resIndex++]) and then reslen[resIndex];
				// Java evaluates arguments left to right, so the offset moves past the previous
				// field and the length is that of the field just reached. The first read uses
				// resIndex itself, 0, as its offset.
				Log.d(TAG, "응답 인덱스 확인 : " + buffer);
				
				
				//전문길이
				String length = getRes(_recvPacket, resIndex, reslen[resIndex]);
				//전문TEXT
				String text = getRes(_recvPacket, getOffset(reslen[resIndex++]), reslen[resIndex]);
				//전문관리번호
				String mngNo = getRes(_recvPacket, getOffset(reslen[resIndex++]), reslen[resIndex]);
				//전문구분
				String chkApprove = getRes(_recvPacket, getOffset(reslen[resIndex++]), reslen[resIndex]);
				//거래구분
				String chkDeal = getRes(_recvPacket, getOffset(reslen[resIndex++]), reslen[resIndex]);
				//기종구분
				String deviceKind = getRes(_recvPacket, getOffset(reslen[resIndex++]), reslen[resIndex]);
				//기기번호
				String deviceNo = getRes(_recvPacket, getOffset(reslen[resIndex++]), reslen[resIndex]);
				//CAT-ID
				String catID = getRes(_recvPacket, getOffset(reslen[resIndex++]), reslen[resIndex]);
				//응답코드
				String resCode = getRes(_recvPacket, getOffset(reslen[resIndex++]), reslen[resIndex]);
				//WCC
				String wcc = getRes(_recvPacket, getOffset(reslen[resIndex++]), reslen[resIndex]);
				//TRACK-II
				String track2 = getRes(_recvPacket, getOffset(reslen[resIndex++]), reslen[resIndex]);
				//할부개월수
				String divMonth = getRes(_recvPacket, getOffset(reslen[resIndex++]), reslen[resIndex]);
				//봉사료
				String tip = getRes(_recvPacket, getOffset(reslen[resIndex++]), reslen[resIndex]);
				//세금
				String tax = getRes(_recvPacket, getOffset(reslen[resIndex++]), reslen[resIndex]);
				//거래금액
				String payment = getRes(_recvPacket, getOffset(reslen[resIndex++]), reslen[resIndex]);
				//사업자등록번호
				String compLicense = getRes(_recvPacket, getOffset(reslen[resIndex++]), reslen[resIndex]);
				//주민등록번호
				String personLicense = getRes(_recvPacket, getOffset(reslen[resIndex++]), reslen[resIndex]);
				//PIN
				String pin = getRes(_recvPacket, getOffset(reslen[resIndex++]), reslen[resIndex]);
				//발급사코드
				String compCode1 = getRes(_recvPacket, getOffset(reslen[resIndex++]), reslen[resIndex]);
				//발급사명
				String compName1 = getRes(_recvPacket, getOffset(reslen[resIndex++]), reslen[resIndex]);
				//매입사코드
				String compCode2 = getRes(_recvPacket, getOffset(reslen[resIndex++]), reslen[resIndex]);
				//매입사명
				String compName2 = getRes(_recvPacket, getOffset(reslen[resIndex++]), reslen[resIndex]);
				//가맹점번호
				String compCode3 = getRes(_recvPacket, getOffset(reslen[resIndex++]), reslen[resIndex]);
				//승인일시
				String approveDate = getRes(_recvPacket, getOffset(reslen[resIndex++]), reslen[resIndex]);
				//승인번호
				String approveNo = getRes(_recvPacket, getOffset(reslen[resIndex++]), reslen[resIndex]);
				//거래고유번호
				String paymentNo = getRes(_recvPacket, getOffset(reslen[resIndex++]), reslen[resIndex]);
				//DDC여부
				String chkDDC = getRes(_recvPacket, getOffset(reslen[resIndex++]), reslen[resIndex]);
				//알림메시지-1
				String noti1 = getRes(_recvPacket, getOffset(reslen[resIndex++]), reslen[resIndex]);
				//알림메시지-2
				String noti2 = getRes(_recvPacket, getOffset(reslen[resIndex++]), reslen[resIndex]);
				//알림메시지-3
				String noti3 = getRes(_recvPacket, getOffset(reslen[resIndex++]), reslen[resIndex]);
				//알림메시지-4
				String noti4 = getRes(_recvPacket, getOffset(reslen[resIndex++]), reslen[resIndex]);
				//발생포인트 (할인금액)
				String pointDc = getRes(_recvPacket, getOffset(reslen[resIndex++]), reslen[resIndex]);
				//가용포인트 (지불금액)
				String pointPayment = getRes(_recvPacket, getOffset(reslen[resIndex++]), reslen[resIndex]);
				//누적포인트 (잔액한도)
				String pointRemain = getRes(_recvPacket, getOffset(reslen[resIndex++]), reslen[resIndex]);
				//캐쉬백가맹점
				String cashback = getRes(_recvPacket, getOffset(reslen[resIndex++]), reslen[resIndex]);
				//캐쉬백승인번호
				String cashbackNo = getRes(_recvPacket, getOffset(reslen[resIndex++]), reslen[resIndex]);
				//실승인금액
				String realAmt = getRes(_recvPacket, getOffset(reslen[resIndex++]), reslen[resIndex]);
				
				Log.d(TAG, "전문 Length = " + length.trim());
				Log.d(TAG, "전문TEXT = " + text.trim());
				Log.d(TAG, "전문관리번호 = " + mngNo.trim());
				Log.d(TAG, "전문구분 = " + chkApprove.trim());
				Log.d(TAG, "거래구분 = " + chkDeal.trim());
				
				Log.d(TAG, "기종구분 = " + deviceKind.trim());
				Log.d(TAG, "기기번호 = " + deviceNo.trim());
				Log.d(TAG, "CAT-ID = " + catID.trim());
				Log.d(TAG, "응답코드 = " + resCode.trim());
				Log.d(TAG, "WCC = " + wcc.trim());

				// The track, ID and PIN values are masked in the log while the other fields are
				// printed trimmed.
				Log.d(TAG, "TRACK-II = ****");
				Log.d(TAG, "할부개월수 = " + divMonth.trim());
				Log.d(TAG, "봉사료 = " + tip.trim());
				Log.d(TAG, "세금 = " + tax.trim());
				Log.d(TAG, "거래금액 = " + payment.trim());

				Log.d(TAG, "사업자등록번호 = " + compLicense.trim());
				Log.d(TAG, "주민번호 = ****");
				Log.d(TAG, "PIN = ****");
				Log.d(TAG, "발급사코드 = " + compCode1.trim());
				Log.d(TAG, "발급사명 = " + compName1.trim());

				Log.d(TAG, "매입사코드 = " + compCode2.trim());
				Log.d(TAG, "매입사명 = " + compName2.trim());
				Log.d(TAG, "가맹점번호 = " + compCode3.trim());
				Log.d(TAG, "승인일시 = " + approveDate.trim());
				Log.d(TAG, "승인번호 = " + approveNo.trim());

				Log.d(TAG, "거래고유번호 = " + paymentNo.trim());
				Log.d(TAG, "DDC여부 = " + chkDDC.trim());
				Log.d(TAG, "알림메시지-1 = " + noti1.trim());
				Log.d(TAG, "알림메시지-2 = " + noti2.trim());
				Log.d(TAG, "알림메시지-3 = " + noti3.trim());
				Log.d(TAG, "알림메시지-4 = " + noti4.trim());
				Log.d(TAG, "발생포인트 (할인금액)  = " + pointDc.trim());
				Log.d(TAG, "가용포인트 (지불금액)  = " + pointPayment.trim());
				Log.d(TAG, "누적포인트 (잔액한도)  = " + pointRemain.trim());
				Log.d(TAG, "캐쉬백가맹점 = " + cashback.trim());
				Log.d(TAG, "캐쉬백승인번호 = " + cashbackNo.trim());
				Log.d(TAG, "실승인금액 = " + realAmt.trim());
				
				// Trimmed copies go into vanResponseNice; the untrimmed locals are still used for
				// resCode and the notices below.
				vanResponseNice.length = length.trim();
				vanResponseNice.text = text.trim();
				vanResponseNice.mngNo = mngNo.trim();
				vanResponseNice.chkApprove = chkApprove.trim();
				vanResponseNice.chkDeal = chkDeal.trim();
				
				vanResponseNice.deviceKind = deviceKind.trim();
				vanResponseNice.deviceNo = deviceNo.trim();
				vanResponseNice.catID = catID.trim();
				vanResponseNice.resCode = resCode.trim();
				vanResponseNice.wcc = wcc.trim();
				
				vanResponseNice.track2 = track2.trim();
				vanResponseNice.divMonth = divMonth.trim();
				vanResponseNice.tip = tip.trim();
				vanResponseNice.tax = tax.trim();
				vanResponseNice.payment = payment.trim();
				
				vanResponseNice.compLicense = compLicense.trim();
				vanResponseNice.personLicense = personLicense.trim();
				vanResponseNice.pin = pin.trim();
				vanResponseNice.compCode1 = compCode1.trim();
				vanResponseNice.compName1 = compName1.trim();
				
				vanResponseNice.compCode2 = compCode2.trim();
				vanResponseNice.compName2 = compName2.trim();
				vanResponseNice.compCode3 = compCode3.trim();
				vanResponseNice.approveDate = approveDate.trim();
				vanResponseNice.approveNo = approveNo.trim();
				
				vanResponseNice.paymentNo = paymentNo.trim();
				vanResponseNice.chkDDC = chkDDC.trim();
				vanResponseNice.noti1 = noti1.trim();
				vanResponseNice.noti2 = noti2.trim();
				vanResponseNice.noti3 = noti3.trim();
				vanResponseNice.noti4 = noti4.trim();
				vanResponseNice.pointDc = pointDc.trim();
				vanResponseNice.pointPayment = pointPayment.trim();
				vanResponseNice.pointRemain = pointRemain.trim();
				vanResponseNice.cashback = cashback.trim();
				vanResponseNice.cashbackNo = cashbackNo.trim();
				vanResponseNice.realAmt = realAmt.trim();
				
				// Success means resCode equals "0000" exactly, compared untrimmed.
				if (resCode.equals(ElviRenResCode.Code_0000.getCode())) {
					//"0000" - 성공
					Log.d(TAG, "성공==>");
					
					deviceCtrl._resVan.reset();

					// Any reply type other than "0210" is stored as CANCEL.
					if(vanResponseNice.chkApprove.equals(ApproveResult.APPROVE.getCode())) { 
						deviceCtrl._resVan.appType = ResVan.ResVanAppType.APPROVE.name();
					} else { 
						deviceCtrl._resVan.appType = ResVan.ResVanAppType.CANCEL.name();
					}
					// 승인번호
					deviceCtrl._resVan.appNo = vanResponseNice.approveNo;
					// The 12-character yyMMddHHmmss slice is rewritten as yyyy-MM-dd HH:mm:ss. HH
					// counts hours from 00 to 23. A slice that will
					// not parse is kept as received.
					try {
						SimpleDateFormat sdf1   = new SimpleDateFormat ("yyMMddHHmmss");
						Date appDate = sdf1.parse(vanResponseNice.approveDate);
						SimpleDateFormat sdf2   = new SimpleDateFormat ("yyyy-MM-dd HH:mm:ss");
						deviceCtrl._resVan.appDate = sdf2.format(appDate);
				    } catch(Exception e){
				    	deviceCtrl._resVan.appDate = vanResponseNice.approveDate;
				    }
					
					deviceCtrl._resVan.appSeqNo = vanResponseNice.paymentNo;
					// 승인금액
					deviceCtrl._resVan.appAmt = NumberUtils.toDouble(vanResponseNice.realAmt); 
					// 카드만기 
					deviceCtrl._resVan.yyyymm = getYyyymm(vanResponseNice.track2);
					// 할부개월 
					deviceCtrl._resVan.inmm = vanResponseNice.divMonth;
					// 발급사 정보 
					deviceCtrl._resVan.cardName = vanResponseNice.compName1;
					// 발급사코드 
					deviceCtrl._resVan.ctCode = vanResponseNice.compCode1;
					// 발급사명 
					deviceCtrl._resVan.ctName = vanResponseNice.compName1;
					// 매입사코드 
					deviceCtrl._resVan.aqCode = vanResponseNice.compCode2;
					// 매입사명 
					deviceCtrl._resVan.aqName = vanResponseNice.compName2;
					// 가맹점번호 
					deviceCtrl._resVan.companyNo = vanResponseNice.compCode3; 
					
					// The message starts with the result code and appends the untrimmed notices; a
					// notice filled with spaces is still non-empty and adds a line that looks
					// blank.
					StringBuilder strMessage = new StringBuilder();
					strMessage.append(" 결과 코드("+ resCode +")\n");
					if(!noti1.equals("") || noti1.length() > 0) {
						strMessage.append(" "+ noti1 + "\n");
					}
					if(!noti2.equals("") || noti2.length() > 0) {
						strMessage.append(" "+ noti2 + "\n");
					}
					if(!noti3.equals("") || noti3.length() > 0) {
						strMessage.append(" "+ noti3 + "\n");
					}
					if(!noti4.equals("") || noti4.length() > 0) {
						strMessage.append(" "+ noti4 + "\n");
					}
					
					Message msg = Message.obtain();
					Bundle data = new Bundle();
					data.putBoolean("RESULT", true);
					data.putString("MSG", strMessage.toString());
					msg.setData(data);
					mHandler.sendMessage(msg);

				} else {
					StringBuilder strMessage = new StringBuilder();
					
					// An empty resCode comes from getRes having caught an exception for that
					// field, and produces a generic retry message instead of the code and notices.
					if (!resCode.equals("") && resCode.length() > 0) {
						strMessage.append(" 결과 코드("+ resCode +")\n");
						
						if(!noti1.equals("") || noti1.length() > 0) {
							strMessage.append(" "+ noti1 + "\n");
						}
						if(!noti2.equals("") || noti2.length() > 0) {
							strMessage.append(" "+ noti2 + "\n");
						}
						if(!noti3.equals("") || noti3.length() > 0) {
							strMessage.append(" "+ noti3 + "\n");
						}
						if(!noti4.equals("") || noti4.length() > 0) {
							strMessage.append(" "+ noti4 + "\n");
						}
					} else {
						strMessage.append("응답이 없습니다. 다시 실행해주세요.");
					}
					Log.d(TAG, "실패==>" + strMessage.toString());
					
					Message msg = Message.obtain();
					Bundle data = new Bundle();
					data.putBoolean("RESULT", false);
					data.putString("MSG", strMessage.toString());
					msg.setData(data);
					mHandler.sendMessage(msg);
				}
				
				return;
				
			}
			
			// Check replies: after the 59-byte header, approval number at 59 (8 bytes), message at
			// 67 (40) and filler at 107 (343), 450 bytes like the card layout.
			if(makeTarget == Target.CHECK_LOOKUP) {
				int[] payArgu = {8, 40, 343}; 
				reslen = new int[resHederlen.length + payArgu.length];
				System.arraycopy(resHederlen, 0, reslen, 0,resHederlen.length);
				System.arraycopy(payArgu, 0, reslen, resHederlen.length,payArgu.length);
				
				StringBuffer buffer = new StringBuffer();
				for (int i = 0; i < reslen.length; i++) {
					buffer.append(" " + reslen[i] + ",");
				}
				Log.d(TAG, "응답 인덱스 확인 : " + buffer);
				
				//전문길이
				String length = getRes(_recvPacket, resIndex, reslen[resIndex]);
				//전문TEXT
				String text = getRes(_recvPacket, getOffset(reslen[resIndex++]), reslen[resIndex]);
				//전문관리번호
				String mngNo = getRes(_recvPacket, getOffset(reslen[resIndex++]), reslen[resIndex]);
				//전문구분
				String chkApprove = getRes(_recvPacket, getOffset(reslen[resIndex++]), reslen[resIndex]);
				//거래구분
				String chkDeal = getRes(_recvPacket, getOffset(reslen[resIndex++]), reslen[resIndex]);
				//기종구분
				String deviceKind = getRes(_recvPacket, getOffset(reslen[resIndex++]), reslen[resIndex]);
				//기기번호
				String deviceNo = getRes(_recvPacket, getOffset(reslen[resIndex++]), reslen[resIndex]);
				//CAT-ID
				String catID = getRes(_recvPacket, getOffset(reslen[resIndex++]), reslen[resIndex]);
				//응답코드
				String resCode = getRes(_recvPacket, getOffset(reslen[resIndex++]), reslen[resIndex]);
				//승인번호
				String appNo = getRes(_recvPacket, getOffset(reslen[resIndex++]), reslen[resIndex]);
				//응답메시지
				String message = getRes(_recvPacket, getOffset(reslen[resIndex++]), reslen[resIndex]);
				//여유분
				String filter = getRes(_recvPacket, getOffset(reslen[resIndex++]), reslen[resIndex]);
								
				vanResponseNice.checkAppNo = appNo.trim();
				vanResponseNice.checkMsg = message.trim();
				vanResponseNice.checkFilter = filter.trim();
				
				Log.d(TAG, "수표조회 승인코드 : " + vanResponseNice.checkAppNo);
				Log.d(TAG, "수표조회 응답메시지 : " + vanResponseNice.checkMsg);
				Log.d(TAG, "수표조회 여유분 : " + vanResponseNice.checkFilter);
				
				// On "0000" the trimmed check message becomes MSG; _resVan is not touched for
				// check lookups.
				if (resCode.equals(ElviRenResCode.Code_0000.getCode())) {
					//"0000" - 성공
					Message msg = Message.obtain();
					Bundle data = new Bundle();
					data.putBoolean("RESULT", true);
					data.putString("MSG", vanResponseNice.checkMsg);
					msg.setData(data);
					mHandler.sendMessage(msg);
					return;
					
				} else {
					String strMessage = "";
					
					// A present but unsuccessful code shows the server's message; an empty code
					// shows a fixed failure text.
					if (!resCode.equals("") && resCode.length() > 0) {
						strMessage = vanResponseNice.checkMsg;
					} else {
						strMessage = "승인실패 !!";
					}
					
					Log.d(TAG, "실패==>" + strMessage.toString());
					
					Message msg = Message.obtain();
					Bundle data = new Bundle();
					data.putBoolean("RESULT", false);
					data.putString("MSG", strMessage.toString());
					msg.setData(data);
					mHandler.sendMessage(msg);
					return;
				}

			}
			// Point replies use 20 body slots after the header, again 450 bytes; the header fields
			// other than resCode are read only to advance the offset and are discarded.
			if(makeTarget == Target.OK_CASHBAG) {
				int[] payArgu = {2, 2 ,8 ,6 ,1,  //캐쉬백 적립구분,포인트구분,거래일자,소팅몰거래시간,WCC
								40, 9, 16, //track-2, 거래금액,비밀번호
								15, //승인번호
								2, 20, //구매카드사코드, 구매카드사명
								15, 9, 9, 9, //가맹점번호, 발생포인트,가용포인트,누적포인트
								40, //알림메시지-1
								24, 24, //알리메시지-2,3
								9 ,131 //실승인금액,여분 

								}; 
				
				// Offsets from 59: save code 59, point code 61, date 63, time 71, WCC 77, track 78
				// (40), amount 118, password 127 (16), approval number 143 (15), issuer code 158
				// and name 160, merchant 180 (15), points at 195, 204 and 213, notices at 222, 262
				// and 286, real amount 310, filler 319 (131).
				reslen = new int[resHederlen.length + payArgu.length];
				System.arraycopy(resHederlen, 0, reslen, 0,resHederlen.length);
				System.arraycopy(payArgu, 0, reslen, resHederlen.length,payArgu.length);
				
				StringBuffer buffer = new StringBuffer();
				for (int i = 0; i < reslen.length; i++) {
					buffer.append(" " + reslen[i] + ",");
				}
				Log.d(TAG, "응답 인덱스 확인 : " + buffer);
				
				//전문길이
				getRes(_recvPacket, resIndex, reslen[resIndex]);
				//전문TEXT
				getRes(_recvPacket, getOffset(reslen[resIndex++]), reslen[resIndex]);
				//전문관리번호
				getRes(_recvPacket, getOffset(reslen[resIndex++]), reslen[resIndex]);
				//전문구분
				getRes(_recvPacket, getOffset(reslen[resIndex++]), reslen[resIndex]);
				//거래구분
				getRes(_recvPacket, getOffset(reslen[resIndex++]), reslen[resIndex]);
				//기종구분
				getRes(_recvPacket, getOffset(reslen[resIndex++]), reslen[resIndex]);
				//기기번호
				getRes(_recvPacket, getOffset(reslen[resIndex++]), reslen[resIndex]);
				//CAT-ID
				getRes(_recvPacket, getOffset(reslen[resIndex++]), reslen[resIndex]);
				//응답코드
				String resCode = getRes(_recvPacket, getOffset(reslen[resIndex++]), reslen[resIndex]);
				//OK캐쉬백 적립구분    
				String okCashBagSaveGubun = getRes(_recvPacket, getOffset(reslen[resIndex++]), reslen[resIndex]);
				//OK캐쉬백 포인트구분    
				String okCashBagPointGubn = getRes(_recvPacket, getOffset(reslen[resIndex++]), reslen[resIndex]);
				//OK캐쉬백 쇼핑몰거래일자   
				String okCashBagDate = getRes(_recvPacket, getOffset(reslen[resIndex++]), reslen[resIndex]);
				//OK캐쉬백 소팅몰거래시간    
				String okCashBagTime = getRes(_recvPacket, getOffset(reslen[resIndex++]), reslen[resIndex]);
				//OK캐쉬입WCC    
				String okCashBagWCC = getRes(_recvPacket, getOffset(reslen[resIndex++]), reslen[resIndex]);
				//OK캐쉬백 TRACK-2      
				String okCashBagTrack = getRes(_recvPacket, getOffset(reslen[resIndex++]), reslen[resIndex]);
				//OK캐쉬백 거래금액     
				String okCashBagAmt = getRes(_recvPacket, getOffset(reslen[resIndex++]), reslen[resIndex]);
				//OK캐쉬백 비밀번호     
				String okCashBagPassword = getRes(_recvPacket, getOffset(reslen[resIndex++]), reslen[resIndex]);
				//OK캐쉬백 승인번호      
				String okCashBagAppNo = getRes(_recvPacket, getOffset(reslen[resIndex++]), reslen[resIndex]);
				//OK캐쉬백 발급사코드    
				String okCashBagCompCode = getRes(_recvPacket, getOffset(reslen[resIndex++]), reslen[resIndex]);
				//OK캐쉬백 발급사명    
				String okCashBagCompName = getRes(_recvPacket, getOffset(reslen[resIndex++]), reslen[resIndex]);
				//OK캐쉬백 가맹점번호    
				String okCashBagCompCode2 = getRes(_recvPacket, getOffset(reslen[resIndex++]), reslen[resIndex]);
				//OK캐쉬백 발생포인트  
				String okCashBagUsePoint = getRes(_recvPacket, getOffset(reslen[resIndex++]), reslen[resIndex]);
				//OK캐쉬백 가용포인트   
				String okCashBagRemainPoint = getRes(_recvPacket, getOffset(reslen[resIndex++]), reslen[resIndex]);
				//OK캐쉬백 누적포인트   
				String okCashBagSavePoint = getRes(_recvPacket, getOffset(reslen[resIndex++]), reslen[resIndex]);
				//OK캐쉬백 알림메시지1
				String okCashBagNoti1 = getRes(_recvPacket, getOffset(reslen[resIndex++]), reslen[resIndex]);
				//OK캐쉬백 알림메시지2
				String okCashBagNoti2 = getRes(_recvPacket, getOffset(reslen[resIndex++]), reslen[resIndex]);
				//OK캐쉬백 알림메시지3
				String okCashBagNoti3 = getRes(_recvPacket, getOffset(reslen[resIndex++]), reslen[resIndex]);
				//OK캐쉬백 실결실승인금액
				String okCashBagRealAmt = getRes(_recvPacket, getOffset(reslen[resIndex++]), reslen[resIndex]);
				//OK캐쉬백 Filter
				String okCashBagFilter = getRes(_recvPacket, getOffset(reslen[resIndex++]), reslen[resIndex]);
								
				// These point fields are stored untrimmed, unlike the card fields, so the
				// comparisons and NumberUtils conversions below see the padded text.
				vanResponseNice.okCashBagSaveGubun = okCashBagSaveGubun;
				vanResponseNice.okCashBagPointGubn = okCashBagPointGubn;
				vanResponseNice.okCashBagDate = okCashBagDate;
				vanResponseNice.okCashBagTime = okCashBagTime;
				vanResponseNice.okCashBagWCC = okCashBagWCC;
				vanResponseNice.okCashBagTrack = okCashBagTrack;
				vanResponseNice.okCashBagAmt = okCashBagAmt;
				vanResponseNice.okCashBagPassword = okCashBagPassword;
				// The approval number is stored with the fixed prefix "012" in front of the 15
				// received characters.
				vanResponseNice.okCashBagAppNo = "012"+okCashBagAppNo;
				vanResponseNice.okCashBagCompCode = okCashBagCompCode;
				vanResponseNice.okCashBagCompName = okCashBagCompName;
				vanResponseNice.okCashBagCompCode2 = okCashBagCompCode2;
				vanResponseNice.okCashBagUsePoint = okCashBagUsePoint;
				vanResponseNice.okCashBagRemainPoint = okCashBagRemainPoint;
				vanResponseNice.okCashBagSavePoint = okCashBagSavePoint;
				vanResponseNice.okCashBagNoti1 = okCashBagNoti1;
				vanResponseNice.okCashBagNoti2 = okCashBagNoti2;
				vanResponseNice.okCashBagNoti3 = okCashBagNoti3;
				vanResponseNice.okCashBagRealAmt = okCashBagRealAmt;
				vanResponseNice.okCashBagFilter = okCashBagFilter;
				
				Log.d(TAG, "OK캐쉬백 적립구분 : " + vanResponseNice.okCashBagSaveGubun);
				Log.d(TAG, "OK캐쉬백 포인트구분 : " + vanResponseNice.okCashBagPointGubn);
				Log.d(TAG, "OK캐쉬백 쇼핑몰거래일자 : " + vanResponseNice.okCashBagDate);
				Log.d(TAG, "OK캐쉬백 소핑몰거래시간 : " + vanResponseNice.okCashBagTime);
				Log.d(TAG, "OK캐쉬백 WCC : " + vanResponseNice.okCashBagWCC);
				Log.d(TAG, "OK캐쉬백 TRACK-2 : ****");
				Log.d(TAG, "OK캐쉬백 거래금액 : " + vanResponseNice.okCashBagAmt);
				Log.d(TAG, "OK캐쉬백 비밀번호 : ****");
				Log.d(TAG, "OK캐쉬백 승인번호 : " + vanResponseNice.okCashBagAppNo);
				Log.d(TAG, "OK캐쉬백 발급사코드 : " + vanResponseNice.okCashBagCompCode);
				Log.d(TAG, "OK캐쉬백 발급사명 : " + vanResponseNice.okCashBagCompName);
				Log.d(TAG, "OK캐쉬백 가맹점번호 : " + vanResponseNice.okCashBagCompCode2);
				Log.d(TAG, "OK캐쉬백 발생포인트 : " + vanResponseNice.okCashBagUsePoint);
				Log.d(TAG, "OK캐쉬백 가용포인트 : " + vanResponseNice.okCashBagRemainPoint);
				Log.d(TAG, "OK캐쉬백 누적포인트 : " + vanResponseNice.okCashBagSavePoint);
				Log.d(TAG, "OK캐쉬백 알림메시지1 : " + vanResponseNice.okCashBagNoti1);
				Log.d(TAG, "OK캐쉬백 알림메시지2 : " + vanResponseNice.okCashBagNoti2);
				Log.d(TAG, "OK캐쉬백 알림메시지3 : " + vanResponseNice.okCashBagNoti3);
				Log.d(TAG, "OK캐쉬백 실판실승인금액 : " + vanResponseNice.okCashBagRealAmt);
				Log.d(TAG, "OK캐쉬백 Filter : " + vanResponseNice.okCashBagFilter);
				
				
				if (resCode.equals(ElviRenResCode.Code_0000.getCode())) {
					//"0000" - 성공
					
					if(vanResponseNice.okCashBagPointGubn.equals(OKCashBagPointGubun.SAVE.getCode())) { // 적립 1
						// The echoed point code maps "01" to "1", "11" to "2", "02" to "3" and
						// "12" to "4"; a search reply ("03") or another code leaves okCashbagType
						// as it was, and _resVan is not reset in this branch.
						deviceCtrl._resVan.okCashbagType = "1";
					} else if(vanResponseNice.okCashBagPointGubn.equals(OKCashBagPointGubun.SAVE_CANCLE.getCode())) { // 적립취소 2
						deviceCtrl._resVan.okCashbagType = "2";
					} else if(vanResponseNice.okCashBagPointGubn.equals(OKCashBagPointGubun.USE.getCode())) { // 사용 3
						deviceCtrl._resVan.okCashbagType = "3";
					} else if(vanResponseNice.okCashBagPointGubn.equals(OKCashBagPointGubun.USE_CANCLE.getCode())) { // 사용취소 4
						deviceCtrl._resVan.okCashbagType = "4";
					}
					deviceCtrl._resVan.okCashbagAppNo = vanResponseNice.okCashBagAppNo;
					deviceCtrl._resVan.okCashbagAppDate = vanResponseNice.okCashBagDate;
					deviceCtrl._resVan.okCashbagCardName = vanResponseNice.okCashBagCompName;
					deviceCtrl._resVan.okCashbagCtCode = vanResponseNice.okCashBagCompCode;
					deviceCtrl._resVan.okCashbagCtName = vanResponseNice.okCashBagCompName;
					deviceCtrl._resVan.okCashbagCompanyNo = vanResponseNice.okCashBagCompCode2;
					// NumberUtils.toInt returns 0 for text it cannot parse, so a point field
					// containing spaces counts as 0.
					deviceCtrl._resVan.okCashbagPointOccurs = NumberUtils.toInt(vanResponseNice.okCashBagUsePoint);
					deviceCtrl._resVan.okCashbagPointAvailable = NumberUtils.toInt(vanResponseNice.okCashBagRemainPoint);
					deviceCtrl._resVan.okCashbagPointAccumulated = NumberUtils.toInt(vanResponseNice.okCashBagSavePoint);
					
					Message msg = Message.obtain();
					Bundle data = new Bundle();
					data.putBoolean("RESULT", true);
					StringBuilder strMsg = new StringBuilder();
					strMsg.append("발금사명 : " + vanResponseNice.okCashBagCompName + "\n");
					strMsg.append("거래금액 : " + NumberUtils.toDouble(vanResponseNice.okCashBagAmt) + "\n");
					strMsg.append("발생포인트 : " + NumberUtils.toInt(vanResponseNice.okCashBagUsePoint) + "\n");
					strMsg.append("가용포인트 : " + NumberUtils.toInt(vanResponseNice.okCashBagRemainPoint) + "\n");
					strMsg.append("누적포인트 : " + NumberUtils.toInt(vanResponseNice.okCashBagSavePoint) + "\n");	
					strMsg.append("승인금액 : " + NumberUtils.toDouble(vanResponseNice.okCashBagRealAmt) + "\n");
					
					data.putString("MSG", strMsg.toString());
					msg.setData(data);
					mHandler.sendMessage(msg);
					return;
					
				} else {
					// The failure text joins the three untrimmed notices directly after the fixed
					// prefix, with no separators.
					String strMessage = "승인 실패 ...";
					strMessage += vanResponseNice.okCashBagNoti1;
					strMessage += vanResponseNice.okCashBagNoti2;
					strMessage += vanResponseNice.okCashBagNoti3;
					Log.d(TAG, "실패==>" + strMessage.toString());
					
					Message msg = Message.obtain();
					Bundle data = new Bundle();
					data.putBoolean("RESULT", false);
					data.putString("MSG", strMessage.toString());
					msg.setData(data);
					mHandler.sendMessage(msg);
					return;
				}

			}
		
		} catch (Exception e) {
			// Any exception during parsing ends here with RESULT false and a retry prompt; the
			// dialog is not dismissed here, so it stays open if the failure came before
			// hideProgressDialog.
			Log.e(TAG, "fail.",e);
			String strMessage = "응답이 없습니다. 다시 실행해주세요.";
			Log.d(TAG, "실패==>" + strMessage.toString());
			
			Message msg = Message.obtain();
			Bundle data = new Bundle();
			data.putBoolean("RESULT", false);
			data.putString("MSG", strMessage.toString());
			msg.setData(data);
			mHandler.sendMessage(msg);
			
		}
	}
	/**
	 * Response codes with three display texts each; in this file resPacket compares only against
	 * Code_0000's code, and the static helpers look the texts up by code string.
	 */
	enum ElviRenResCode {  
		
		Code_0000("0000","승인","xxxxxxxx","승인된 카드"),
		Code_6000("6000","조회취소","다시하십시오","조회가 망상취소됨"),
		Code_2003("2003","취소거절 이미취소된거래","","취소거절 이미취소된거래"),
		Code_2005("2005","취소불가거래","","취소거절 취소불가거래"),
		Code_2006("2006","거래거절 사업자번호틀림","","거래거절 시범운영대상사업자아님"),
		Code_2008("2008","거래거절 거래금액미달","","거래금액미달(5000원미만거절)"),
		Code_2037("2037","거래거절 입력자릿수오류","","거래거절 입력자릿수 오류"),
		Code_2374("2374","거래거절 다시하십시오","","거래거절 회선장애 다시하십시요"),
		Code_2393("2393","거래거절 거래구분자오류","","거래거절 거래자구분(할부)오류"),
		Code_2501("2501","거래거절 전문오류","","전문오류(TR^CODE,ISS^INIT)"),
		Code_2517("2517","거래거절 휴폐업사업자","","위장/휴폐업 사업자거래"),
		Code_2666("2666","취소불가 승인내역확인요","","취소불가 승인내역확인요"),
		Code_2979("2979","나이스체크 미등록가맹점","","거래거절 나이스체크 미등록가맹점"),	
		Code_6001("6001","취소거절/전화요","xx-xxx-xxxx",""),
		Code_6002("6002","취소거절","다시하십시오",""),
		Code_6003("6003","취소거절","이미취소된거래","이미 취소된 거래"),
		Code_6004("6004","취소불가거래","xx-xxx-xxxx","카드사 기매입 거래"),
		Code_6005("6005","취소불가거래","xx-xxx-xxxx",""),
		Code_6006("6006","취소데이타오류","xx-xxx-xxxx",""),
		Code_6666("6666","취소불가","승인내역확인요",""),
		Code_7570("7570","거래거절","할부불가가맹점","비할부 가맹점"),
		Code_7571("7571","카드를 홈에","통과시키세요","카드 swipe만 허용"),
		Code_7572("7572","거래거절","수동조회한도초과",""),
		Code_7573("7573","거래거절","가맹점한도초과",""),
		Code_7574("7574","거래거절","가맹점자기매출",""),
		Code_7575("7575","카드사","미등록가맹점","카드사 미등록 가맹점"),
		Code_7576("7576","해지가맹점","",""),
		Code_7979("7979","나이스체크","미등록가맹점","미등록 NICE-CHECK"),
		Code_8001("8001","비밀번호오류입력","다시하십시오",""),
		Code_8002("8002","거래거절","암호입력횟수초과",""),
		Code_8003("8003","암호화오류","다시하십시오",""),
		Code_8008("8008","거래금액미달","다시하십시오","거래금액 1000원 미만"),
		Code_8009("8009","금액오류","다시하십시오","금액을 0원으로 입력"),
		Code_8032("8032","할부불가금액","다시하십시오","할부가능금액이 아님"),
		Code_8037("8037","카드번호틀림","카드번호확인","잘못된 카드번호"),
		Code_8118("8118","승인거절","원거래확인불가",""),
		Code_8178("8178","거래거절","연체카드",""),
		Code_8179("8179","거래거절","타사카드연체","소지자의 타사카드 연체중"),
		Code_8181("8181","승인거절","거래정지계좌",""),
		Code_8191("8191","승인거절","잔고부족",""),
		Code_8201("8201","거래거절","포인트불가가맹점",""),
		Code_8202("8202","거래거절","포인트누적액미달",""),
		Code_8314("8314","유효기간경과카드","타카드사용유도",""),
		Code_8316("8316","유효기간오류","다시하십시오","유효기간 입력 오류"),
		Code_8320("8320","승인거절","가맹점한도초과",""),
		Code_8324("8324","거래거절","거래정지카드",""),
		Code_8325("8325","거래거절","월사용한도초과",""),
		Code_8326("8326","거래거절","일사용한도초과",""),
		Code_8328("8328","거래거절","1일사용횟수초과",""),
		Code_8329("8329","거래거절","환금성한도초과",""),
		Code_8350("8350","도난/분실","xx-xxx-xxxx","도난/분실 카드"),
		Code_8373("8373","카드사전화요","xx-xxx-xxxx","VAN 전화요망 사항"),
		Code_8374("8374","다시하십시오","통신장애","I/F LINE장애 및 지연응답"),
		Code_8375("8375","전화요","XX-XXX-XXXX","카드사 전화요망 사항"),
		Code_8376("8376","카드사전화요","",""),
		Code_8393("8393","할부개월오류","다시하십시오","할부기간오류"),
		Code_8395("8395","할부개월초과","할부12개월이내",""),
		Code_8397("8397","거래거절","할부불가카드","할부불가카드(법인 등)"),
		Code_8418("8418","조회불가카드","타카드사용유도",""),
		Code_8448("8448","승인거절","미등록카드번호","카드사원장 미등록카드번호"),
		Code_8888("8888","승인거절","승인처리중 기다리세요","도난/분실 사고 확인"),
		Code_8889("8889","승인거절","카드사 전화요망","KEYIN/ARS 승인한도초과"),
		Code_8891("8891","승인거절","카드사 전화요망","카드 실명 미확인"),
		Code_8897("8897","승인거절","자체매출거래불가","자체매출거래불가(가맹점주거래)"),
		Code_8898("8898","승인거절","카드사 전화요망","778-0417(전산실 CALL)");
	
		/**
		 * Static and shared by every caller; toState writes it and getState reads it.
		 */
		static ElviRenResCode state = null;
		String code = "";
		String msg1 = "";
		String msg2 = "";
		String msg3 = "";
		private ElviRenResCode(String _code, String _msg1, String _msg2, String _msg3){
			code = _code;
			msg1 = _msg1;
			msg2 = _msg2;
			msg3 = _msg3;
		}
		
		public String getCode() {
			return code;
		}
		public String getMsg1() {
			return msg1;
		}
		public String getMsg2() {
			return msg2;
		}
		public String getMsg3() {
			return msg3;
		}
		
		static ElviRenResCode getState() {
			return state;
		}
		
		/**
		 * Scans values() for the given constant and stores it in state; for null no constant
		 * matches, so state keeps its previous value and that value is returned.
		 */
		static ElviRenResCode toState(ElviRenResCode val) {
			for (ElviRenResCode table : values()) {
				if (table == val) {
					state = table;
					break;
				}
			}
			return state;
		}
		
		/**
		 * Linear search by exact code string; an unknown or padded code such as "0000 " returns
		 * "". getCodeInMsg2 and getCodeInMsg3 follow the same rule for the other two texts.
		 */
		static String getCodeInMsg1(String code) {
			String msg1;
			for (ElviRenResCode table : values()) {
				if (table.getCode().equals(code)) {
					msg1 = table.getMsg1();
					return msg1;
				}
			}
			msg1 = "";
			return msg1;
		}
		
		static String getCodeInMsg2(String code) {
			String msg2;
			for (ElviRenResCode table : values()) {
				if (table.getCode().equals(code)) {
					msg2 = table.getMsg2();
					return msg2;
				}
			}
			msg2 = "";
			return msg2;
		}

		static String getCodeInMsg3(String code) {
			String msg3;
			for (ElviRenResCode table : values()) {
				if (table.getCode().equals(code)) {
					msg3 = table.getMsg3();
					return msg3;
				}
			}
			msg3 = "";
			return msg3;
		}
	}

}
