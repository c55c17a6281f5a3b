package com.obvitro.upsalon.servicevan;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.obvitro.upsalon.DefaultApp;
import com.obvitro.upsalon.business.us.OperationBL;
import com.obvitro.upsalon.util.DeviceController;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Set;

import ksnetlib.android.KSNetMain;

import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EBean;
import org.apache.commons.lang.math.NumberUtils;

/**
 * Singleton bean for one VAN connection. Every request method and the response parser share the
 * same activity, handler, progress dialog, library object and mIsCustomer flag, so only one
 * request should be in flight at a time. A second request started before the first answers
 * overwrites the dialog reference and the flag that the first response reads.
 */
@EBean(scope = EBean.Scope.Singleton)
public class ReqKSNet implements VanIf {

	static final String TAG = "ReqKSNet";
	
	@App
	DefaultApp mAppInstance;
	
	/**
	 * Set in init. Both stay null until init runs, and the dialog and result delivery depend on
	 * them.
	 */
	Activity mActivity = null;
	Handler mHandler = null;
	
	/**
	 * Keys of the request table. The number of each key is also its argument position in
	 * requestApproval, so renumbering changes what is sent in each slot. Bracketed figures are
	 * field widths.
	 */
	static final int KEY_REQ01 = 1; //거래구분
	static final int KEY_REQ02 = 2; //단말기번호
	static final int KEY_REQ03 = 3; // 이전거래정보
	static final int KEY_REQ04 = 4; // 추가무선단말기정보(OK)
	static final int KEY_REQ05 = 5; // 입력구분(S:MSR / K:KEYIN)
	static final int KEY_REQ06 = 6; // 트랙2데이터 / 면세카드 / 전화번호 / 주민(사업자) 등록번호 / 사업자번호 / 현금카드번호
	static final int KEY_REQ07 = 7; // Key07[2]] 할 부 or 현금영수증(소득공제 G : 00 / 지출증빙 G : 01 / 자진발급 : 02)
	static final int KEY_REQ08 = 8; // Key08[9]] 전체금액(부과세+미과세+세금+봉사료)
	static final int KEY_REQ09 = 9; // Key09[9]] 봉사료
	static final int KEY_REQ10 = 10; // Key10[9]] 세금
	static final int KEY_REQ11 = 11; // Key11[9]] 미과세금액
	static final int KEY_REQ12 = 12; // Key12[2]] 거래유형(고정값 : AA)
	static final int KEY_REQ13 = 13; // Key13[16]] PIN번호
	static final int KEY_REQ14 = 14; // Key14[12]] 원거래 승인번호
	static final int KEY_REQ15 = 15; // Key15[6]] 원거래 승인일자(YYMMDD)
	static final int KEY_REQ16 = 16; // Key16[13]] 앱버전
	static final int KEY_REQ17 = 17; // Key17[2]] 확장 Filler
	static final int KEY_REQ18 = 18; // Key18[30]] 사업자 번호
	static final int KEY_REQ19 = 19; // Key19[4]] 업종코드
	static final int KEY_REQ20 = 20; // Key20[20]] Partial IC Data
	static final int KEY_REQ21 = 21; // Key21[1]] Bypass 형태 (N : 사용안함, D : 동글전용)
	static final int KEY_REQ22 = 22; // Key22[1]] 1:할부, 2:현금영수증, G1:소득공제, G2: 지출증빙, 3:포인트 (M :, P : 봉사료, S : 세금 )
	static final int KEY_REQ23 = 23; // Key23[12]] EF ID (현금영수증만 사용)
	static final int KEY_REQ24 = 24; // Key24[2]] EF Gubun , OCB 식별 (현금영수증만 사용)
	static final int KEY_REQ25 = 25; // Key25[1]] 거래형태 (N : 일반, H : 즉시)
	static final int KEY_REQ26 = 26; // Key26[1]] 전자서명 유무 (S : 사인패드 사용, N : 사인패드 미사용)
	static final int KEY_REQ27 = 27; // Key27[76]] 서명 데이타
	
	KSNetMain m_KSNetMain;
	
	ProgressDialog mProgressDialog = null;
	
	/**
	 * Replaced with the configured terminal ID in SetRctInfo. A request built before init sends
	 * this initial value.
	 */
	static String TERMINAL_ID = "YOUR_TERMINAL_ID"; //단말기번호
    
	/**
	 * Overwritten with the configured server address and port by SetRctInfo during init.
	 */
	static String VAN_IP = "210.181.28.116";
    static int VAN_PORT = 9562;
    
    /**
     * Read by resPacket only for the cash receipt result names. Other request types leave it
     * unchanged.
     */
    boolean mIsCustomer = true;
    
    /**
     * The last request sent. The reply has no amount or installment, so resPacket takes them from
     * here.
     */
    Hashtable<Integer, String> mReqData;
	
	/**
	 * Must run before any request method. It supplies the activity used for the dialog, the
	 * handler that receives results, and the library instance.
	 */
	@Override
	public void init(Activity activity, Handler setHandler) {
		
		mActivity = activity;
		mHandler = setHandler;
		
		// Covers the case where the bean was built without injection. The application is taken
		// from the activity passed in.
		if(mAppInstance == null)
		{
			mAppInstance = ((DefaultApp)mActivity.getApplication());
		}
		
		//VAN에서 사용되는 각각의 정보를 초기화
		SetRctInfo();
		
		// Every init call creates a fresh library instance. A request built before the first init
		// fails on the null m_KSNetMain when it needs a signature or sends.
		m_KSNetMain = new KSNetMain();
	}
	
	/**
	 * Overwrites the static connection settings from OperationBL. Because they are static, the new
	 * values apply to every later request.
	 */
	public void SetRctInfo() {
		OperationBL operationBL = OperationBL.getInstance();
		
		VAN_IP = operationBL.getVanServerIP();
    	// Integer.valueOf throws NumberFormatException if the configured port is null, empty or
    	// not numeric. init then stops before m_KSNetMain is created.
    	VAN_PORT = Integer.valueOf(operationBL.getVanServerPort());
    	TERMINAL_ID = operationBL.getTerminalID();
	}
	
	/* 프로그래스 구현 부분 */
	@Override
	public void showProgressDialog(String title, String message) {
		// Needs a live activity and the UI thread. Each call replaces mProgressDialog, so only the
		// latest dialog can be hidden later.
		mProgressDialog = ProgressDialog.show(mActivity, title, message);
	}
	@Override
	public void hideProgressDialog() {
		// Throws NullPointerException if no dialog was shown first.
		mProgressDialog.dismiss();
	}
	
	/**
	 * Credit approval: builds all 27 request fields and hands them to sendPacket. Keys 9 to 11 are
	 * fixed at nine zeros for credit requests.
	 */
	@Override
	public void approveCredit(boolean isMSR, boolean isSignData, String track2, int installment, 
			double totalAmt, double tipAmt, double taxAmt) {
		showProgressDialog("알림 (케이에스넷)",
                "승인요청중입니다. 잠시만 기다려주세요.");
		
		// Hashtable rejects null keys and null values. Passing a null track2 or any other null
		// field into put throws NullPointerException here, before anything is sent. Every request
		// method fills all 27 keys because sendPacket reads each one.
		Hashtable<Integer, String> hmReqData = new Hashtable<Integer, String>();
        hmReqData.put(KEY_REQ01, DealCheck.DEAL_JA.getCode()); // 거래구분
        
        hmReqData.put(KEY_REQ02, TERMINAL_ID); //단말기번호
        hmReqData.put(KEY_REQ03, ""); //이전거래정보
        hmReqData.put(KEY_REQ04, ""); //추가단말기정보
        
        if(isMSR) {
        	hmReqData.put(KEY_REQ05, PosEntryMode.MODE_Swipe.getCode()); //입력구분
        } else {
        	hmReqData.put(KEY_REQ05, PosEntryMode.MODE_KeyIn.getCode()); //입력구분
        }
        hmReqData.put(KEY_REQ06, track2); //트랙2 / 현금IC카드 Auth Data / 면세카드 / 전화번호 / 주민(사업자) 등록번호 / 현금카드번호 / 카드번호
        // Installment months are zero-padded to two digits: 0 gives "00", 3 gives "03". A value of
        // 100 or more yields three characters.
        hmReqData.put(KEY_REQ07, String.format("%02d", installment)); //할부
        // Amounts are truncated toward zero, then zero-padded to at least nine digits: 15000.7
        // becomes "000015000". A value above 999999999 gives more than nine characters. A negative
        // value keeps its sign inside the width: -1000 becomes "-00001000".
        hmReqData.put(KEY_REQ08, String.format("%09d", (int)totalAmt)); //전체금액(부과세+미과세+세금+봉사료)
        hmReqData.put(KEY_REQ09, String.format("%09d", 0)); //봉사료
        hmReqData.put(KEY_REQ10, String.format("%09d", 0)); //세금
        hmReqData.put(KEY_REQ11, String.format("%09d", 0)); //미과세금액
        hmReqData.put(KEY_REQ12, WorkingKeyIndex.MODE_AA.getCode()); // 거래유형(고정값 : AA)
        hmReqData.put(KEY_REQ13, String.format("%016d", 0)); // PIN번호(고정값 : 0000000000000000)
        // "%12s" with an empty string yields twelve spaces. Blank fixed-width fields here are
        // space-filled to their widths, not left empty.
        hmReqData.put(KEY_REQ14, String.format("%12s", "")); // 원거래 승인번호
        hmReqData.put(KEY_REQ15, String.format("%6s", "")); // 원거래 승인일자(YYMMDD)
        hmReqData.put(KEY_REQ16, String.format("%13s", "")); // 앱버전
        hmReqData.put(KEY_REQ17, String.format("%2s", "")); // 확장 Filler
        hmReqData.put(KEY_REQ18, String.format("%30s", "")); // 사업자번호
        hmReqData.put(KEY_REQ19, String.format("%4s", "")); // 업종코드
        hmReqData.put(KEY_REQ20, String.format("%20s", "")); // Partial IC Data
        hmReqData.put(KEY_REQ21, Donggle.MODE_N.getCode()); // Bypass 형태 (N : 사용안함, D : 동글전용)
        hmReqData.put(KEY_REQ22, TargetGubun.MODE_P.getCode()); // 1:할부, 2:현금영수증, G1:소득공제, G2: 지출증빙, 3:포인트 (M :, P : 봉사료, S : 세금 )
        hmReqData.put(KEY_REQ23, ""); // EF ID (현금영수증만 사용)
        hmReqData.put(KEY_REQ24, ""); // EF Gubun , OCB 식별 (현금영수증만 사용)
        hmReqData.put(KEY_REQ25, DealType.MODE_N.getCode()); // N : 일반, H : 즉시
        if(isSignData) { // S : 사인패드 사용, N : 사인패드 미사용
        	DeviceController deviceCtrl = DeviceController.getInstance();
	        hmReqData.put(KEY_REQ26, ElectronicSignYN.MODE_S.getCode()); // S : 사인패드 사용
	        
	        // Decodes the signature captured earlier into DeviceController._signImageByte. That
	        // buffer must hold encoded image bytes, because decodeByteArray returns null for data
	        // it cannot decode. The image is reduced to a 1-bit bitmap on a white background and
	        // encrypted by the library before it goes into key 27.
	        Bitmap bmpSign = BitmapFactory.decodeByteArray(deviceCtrl._signImageByte, 0, deviceCtrl._signImageByte.length);
	        byte[] bSign = m_KSNetMain.bitmapTo1BitBitmap(bmpSign, android.R.color.white);
	        
	        String strEncryptedSign = m_KSNetMain.encryptSign( bSign );
	        hmReqData.put(KEY_REQ27, strEncryptedSign); // 서명 데이타
       } else {
	        hmReqData.put(KEY_REQ26, ElectronicSignYN.MODE_N.getCode());
	
	        hmReqData.put(KEY_REQ27, ""); // 빈칸
       }
        
        // Returns immediately. The result arrives through mHandler once the background send
        // finishes.
        sendPacket(hmReqData);
        
	}

	/**
	 * Credit cancel: the same layout as approval, except for key 1 and the original approval
	 * number and date in keys 14 and 15.
	 */
	@Override
	public void cancleCredit(boolean isMSR, boolean isSignData, String appNo, String appDate, String appSeqNo,
			String track2, int installment, double totalAmt, double tipAmt, double taxAmt) {
		showProgressDialog("알림 (케이에스넷)", 
                "승인취소중입니다. 잠시만 기다려주세요.");
		
		Hashtable<Integer, String> hmReqData = new Hashtable<Integer, String>();
        hmReqData.put(KEY_REQ01, DealCheck.DEAL_JC.getCode()); // 거래구분
        hmReqData.put(KEY_REQ02, TERMINAL_ID); //단말기번호
        hmReqData.put(KEY_REQ03, ""); //이전거래정보
        hmReqData.put(KEY_REQ04, ""); //추가단말기정보
        
        if(isMSR) {
        	hmReqData.put(KEY_REQ05, PosEntryMode.MODE_Swipe.getCode()); //입력구분
        } else {
        	hmReqData.put(KEY_REQ05, PosEntryMode.MODE_KeyIn.getCode()); //입력구분
        }
        hmReqData.put(KEY_REQ06, track2); //트랙2 / 현금IC카드 Auth Data / 면세카드 / 전화번호 / 주민(사업자) 등록번호 / 현금카드번호 / 카드번호
        hmReqData.put(KEY_REQ07, String.format("%02d", installment)); //할부
        hmReqData.put(KEY_REQ08, String.format("%09d", (int)totalAmt)); //전체금액(부과세+미과세+세금+봉사료)
        hmReqData.put(KEY_REQ09, String.format("%09d", 0)); //봉사료
        hmReqData.put(KEY_REQ10, String.format("%09d", 0)); //세금
        hmReqData.put(KEY_REQ11, String.format("%09d", 0)); //미과세금액
        hmReqData.put(KEY_REQ12, WorkingKeyIndex.MODE_AA.getCode()); // 거래유형(고정값 : AA)
        hmReqData.put(KEY_REQ13, String.format("%016d", 0)); // PIN번호(고정값 : 0000000000000000)
        // appNo is sent exactly as given, without the 12-character padding that the point cancel
        // requests apply.
        hmReqData.put(KEY_REQ14, appNo); // 원거래 승인번호
        
        //yyyy-MM-dd kk:mm:ss => 날짜만 가져오는 방법
    	try{
			// Converts a stored approval date in yyyy-MM-dd kk:mm:ss form to the six-character
			// yyMMdd that key 15 needs. A full timestamp keeps only its two-digit year, month and
			// day.
			SimpleDateFormat transFormat1 = new SimpleDateFormat( "yyMMdd" );  // date format을 바꿔요.
			SimpleDateFormat transFormat2 = new SimpleDateFormat( "yyyy-MM-dd kk:mm:ss" );  // date format을 바꿔요.
			
	    	Date appDate2 = transFormat2.parse( appDate );
	    	hmReqData.put(KEY_REQ15, transFormat1.format(appDate2)); // 원거래 승인일자(YYMMDD) 
    	}catch(Exception e){
    		// Fallback for a value that does not parse. It assumes appDate already starts with
    		// yyMMdd. A string shorter than 6 characters throws StringIndexOutOfBoundsException
    		// here, and this throw is not caught.
    		hmReqData.put(KEY_REQ15, appDate.substring(0, 6)); // 원거래 승인일자(YYMMDD) 200101 yyMMdd
    	}
        
        
        hmReqData.put(KEY_REQ16, String.format("%13s", "")); // 앱버전
        hmReqData.put(KEY_REQ17, String.format("%2s", "")); // 확장 Filler
        hmReqData.put(KEY_REQ18, String.format("%30s", "")); // 사업자번호
        hmReqData.put(KEY_REQ19, String.format("%4s", "")); // 업종코드
        hmReqData.put(KEY_REQ20, String.format("%20s", "")); // Partial IC Data
        hmReqData.put(KEY_REQ21, Donggle.MODE_N.getCode()); // Bypass 형태 (N : 사용안함, D : 동글전용)
        hmReqData.put(KEY_REQ22, TargetGubun.MODE_P.getCode()); // 1:할부, 2:현금영수증, G1:소득공제, G2: 지출증빙, 3:포인트 (M :, P : 봉사료, S : 세금 )
        hmReqData.put(KEY_REQ23, ""); // EF ID (현금영수증만 사용)
        hmReqData.put(KEY_REQ24, ""); // EF Gubun , OCB 식별 (현금영수증만 사용)
        hmReqData.put(KEY_REQ25, DealType.MODE_N.getCode()); // N : 일반, H : 즉시
        if(isSignData) {
        	DeviceController deviceCtrl = DeviceController.getInstance();
	        hmReqData.put(KEY_REQ26, ElectronicSignYN.MODE_S.getCode()); // S : 사인패드 사용
	        Bitmap bmpSign = BitmapFactory.decodeByteArray(deviceCtrl._signImageByte, 0, deviceCtrl._signImageByte.length);
	        byte[] bSign = m_KSNetMain.bitmapTo1BitBitmap(bmpSign, android.R.color.white);
	        String strEncryptedSign = m_KSNetMain.encryptSign( bSign );
	        hmReqData.put(KEY_REQ27, strEncryptedSign); // 서명 데이타
        } else {
	        hmReqData.put(KEY_REQ26, ElectronicSignYN.MODE_N.getCode());
	            
	        hmReqData.put(KEY_REQ27, ""); // 빈칸
        }
        
        sendPacket(hmReqData);
	}
	
	/**
	 * Cash receipt issue: key 6 is track data for swipe, or one key-in number. Key 7 carries the
	 * deduction type.
	 */
	@Override
	public void approveCashReceipt(boolean isMSR, boolean isSignData, boolean isConsumer, String track1,
			String telNo, String juminNo, String businessLicense, String cardNo, 
			double totalAmt, double tipAmt, double taxAmt) {
		showProgressDialog("알림 (케이에스넷)",
                "현금영수증 승인중입니다. 잠시만 기다려주세요.");

				
		Hashtable<Integer, String> hmReqData = new Hashtable<Integer, String>();
	    hmReqData.put(KEY_REQ01, DealCheck.DEAL_JG.getCode()); // 거래구분
	    hmReqData.put(KEY_REQ02, TERMINAL_ID); //단말기번호
	    hmReqData.put(KEY_REQ03, ""); //이전거래정보
	    hmReqData.put(KEY_REQ04, ""); //추가단말기정보
	    
	    if(isMSR) {
	    	hmReqData.put(KEY_REQ05, PosEntryMode.MODE_Swipe.getCode()); //입력구분
	    } else {
	    	hmReqData.put(KEY_REQ05, PosEntryMode.MODE_KeyIn.getCode()); //입력구분
	    }
	    //트랙2 / 현금IC카드 Auth Data / 면세카드 / 전화번호 / 주민(사업자) 등록번호 / 현금카드번호 / 카드번호
	    if(isMSR) { // Track1
	    	// With swipe entry, track1 is sent and the key-in numbers are ignored.
	    	hmReqData.put(KEY_REQ06, track1);
	    } else { // Key-in
	    	// Key-in numbers are tried in a fixed order: phone, resident number, cash card, then
	    	// business licence. The first non-empty one goes into key 6. If all four are empty,
	    	// key 6 is never put, and sendPacket passes null for it.
	    	if( (!"".equals(telNo) || telNo.length() > 0) ) { // 전화번호
	    		hmReqData.put(KEY_REQ06, telNo);
	    	} else if( (!"".equals(juminNo) || juminNo.length() > 0) ) { // 주민등록번호
	    		hmReqData.put(KEY_REQ06, juminNo);
	    	} else if( (!"".equals(cardNo) || cardNo.length() > 0) ) { // 현금카드
	    		hmReqData.put(KEY_REQ06, cardNo);
	    	} else {
	    		if( (!"".equals(businessLicense) || businessLicense.length() > 0) ) { // 사업자 등록번호
	    			hmReqData.put(KEY_REQ06, businessLicense);
	    		}
	    	}
	    }
	    
	    // Stored so resPacket can label the cash receipt result as income deduction or expense
	    // proof.
	    mIsCustomer = isConsumer;
	    if(isConsumer) {
	    	hmReqData.put(KEY_REQ07, "00"); // 소득공제
	    } else {
	    	hmReqData.put(KEY_REQ07, "01"); // 지출증빙
	    }
	    hmReqData.put(KEY_REQ08, String.format("%09d", (int)totalAmt)); //전체금액(부과세+미과세+세금+봉사료)
	    hmReqData.put(KEY_REQ09, String.format("%09d", (int)tipAmt)); //봉사료
	    hmReqData.put(KEY_REQ10, String.format("%09d", (int)taxAmt)); //세금
	    
	    // The tax-free amount is derived, not passed in. For total 11000, tip 0 and tax 1000, it
	    // is 11000 - (0 + 1000) = 10000, sent as "000010000". The subtraction happens on doubles
	    // before the cast, so fractions are dropped only once.
	    double supplyAmt = totalAmt - (tipAmt + taxAmt);
	    hmReqData.put(KEY_REQ11, String.format("%09d", (int)supplyAmt)); //미과세금액
	    hmReqData.put(KEY_REQ12, WorkingKeyIndex.MODE_AA.getCode()); // 거래유형(고정값 : AA)
	    hmReqData.put(KEY_REQ13, String.format("%016d", 0)); // PIN번호(고정값 : 0000000000000000)
	    hmReqData.put(KEY_REQ14, String.format("%12s", "")); // 원거래 승인번호
	    hmReqData.put(KEY_REQ15, String.format("%6s", "")); // 원거래 승인일자(YYMMDD)
	    hmReqData.put(KEY_REQ16, String.format("%13s", "")); // 앱버전
	    hmReqData.put(KEY_REQ17, String.format("%2s", "")); // 확장 Filler
	    hmReqData.put(KEY_REQ18, String.format("%30s", "")); // 사업자번호
	    hmReqData.put(KEY_REQ19, String.format("%4s", "")); // 업종코드
	    hmReqData.put(KEY_REQ20, String.format("%20s", "")); // Partial IC Data
	    hmReqData.put(KEY_REQ21, Donggle.MODE_N.getCode()); // Bypass 형태 (N : 사용안함, D : 동글전용)
	    hmReqData.put(KEY_REQ22, TargetGubun.MODE_P.getCode()); // 1:할부, 2:현금영수증, G1:소득공제, G2: 지출증빙, 3:포인트 (M :, P : 봉사료, S : 세금 )
	    hmReqData.put(KEY_REQ23, ""); // EF ID (현금영수증만 사용)
	    hmReqData.put(KEY_REQ24, ""); // EF Gubun , OCB 식별 (현금영수증만 사용)
	    hmReqData.put(KEY_REQ25, DealType.MODE_N.getCode()); // N : 일반, H : 즉시
	    if(isSignData) { // S : 사인패드 사용, N : 사인패드 미사용
	    	DeviceController deviceCtrl = DeviceController.getInstance();
	        hmReqData.put(KEY_REQ26, ElectronicSignYN.MODE_S.getCode()); // S : 사인패드 사용
	        Bitmap bmpSign = BitmapFactory.decodeByteArray(deviceCtrl._signImageByte, 0, deviceCtrl._signImageByte.length);
	        byte[] bSign = m_KSNetMain.bitmapTo1BitBitmap(bmpSign, android.R.color.white);
	        String strEncryptedSign = m_KSNetMain.encryptSign( bSign );
	        hmReqData.put(KEY_REQ27, strEncryptedSign); // 서명 데이타
	    } else {
	        hmReqData.put(KEY_REQ26, ElectronicSignYN.MODE_N.getCode());
	            
	        hmReqData.put(KEY_REQ27, ""); // 빈칸
	    }
	    
	    sendPacket(hmReqData);
	}

	/**
	 * Cash receipt cancel: the layout matches issue apart from key 1, the key 7 codes, and the
	 * original approval fields.
	 */
	@Override
	public void cancleCashReceipt(boolean isMSR, boolean isSignData, String appNo, String appDate, String appSeqNo,
			boolean isConsumer, String track1, String telNo, String juminNo, String businessLicense, String cardNo,
			double totalAmt, double tipAmt, double taxAmt, VanIf.CashReceiptCancleResone cancelReason) {
		showProgressDialog("알림 (케이에스넷)",
                "현금영수증 승인취소중입니다. 잠시만 기다려주세요.");
		
		Hashtable<Integer, String> hmReqData = new Hashtable<Integer, String>();
        hmReqData.put(KEY_REQ01, DealCheck.DEAL_JI.getCode()); // 거래구분
        hmReqData.put(KEY_REQ02, TERMINAL_ID); //단말기번호
        hmReqData.put(KEY_REQ03, ""); //이전거래정보
        hmReqData.put(KEY_REQ04, ""); //추가단말기정보
        
        if(isMSR) {
        	hmReqData.put(KEY_REQ05, PosEntryMode.MODE_Swipe.getCode()); //입력구분
        } else {
        	hmReqData.put(KEY_REQ05, PosEntryMode.MODE_KeyIn.getCode()); //입력구분
        }
        
        //트랙2 / 현금IC카드 Auth Data / 면세카드 / 전화번호 / 주민(사업자) 등록번호 / 현금카드번호 / 카드번호
        if(isMSR) { // Track1
        	hmReqData.put(KEY_REQ06, track1);
        } else { // Key-in
        	if( (!"".equals(telNo) || telNo.length() > 0) ) { // 전화번호
        		hmReqData.put(KEY_REQ06, telNo);
        	} else if( (!"".equals(juminNo) || juminNo.length() > 0) ) { // 주민등록번호
        		hmReqData.put(KEY_REQ06, juminNo);
        	} else if( (!"".equals(cardNo) || cardNo.length() > 0) ) { // 현금카드
        		hmReqData.put(KEY_REQ06, cardNo);
        	} else {
        		if( (!"".equals(businessLicense) || businessLicense.length() > 0) ) { // 사업자 등록번호
        			hmReqData.put(KEY_REQ06, businessLicense);
        		}
        	}
        }
        
        mIsCustomer = isConsumer;
        if(isConsumer) {
        	// Cancel uses "10" and "11", where issue uses "00" and "01". The same isConsumer
        	// choice selects between them.
        	hmReqData.put(KEY_REQ07, "10"); // 소득공제
        } else {
        	hmReqData.put(KEY_REQ07, "11"); // 지출증빙
        }
        
        hmReqData.put(KEY_REQ08, String.format("%09d", (int)totalAmt)); //전체금액(부과세+미과세+세금+봉사료)
        hmReqData.put(KEY_REQ09, String.format("%09d", (int)tipAmt)); //봉사료
        hmReqData.put(KEY_REQ10, String.format("%09d", (int)taxAmt)); //세금
        
        double supplyAmt = totalAmt - (tipAmt + taxAmt);
        hmReqData.put(KEY_REQ11, String.format("%09d", (int)supplyAmt)); //미과세금액
        hmReqData.put(KEY_REQ12, WorkingKeyIndex.MODE_AA.getCode()); // 거래유형(고정값 : AA)
        hmReqData.put(KEY_REQ13, String.format("%016d", 0)); // PIN번호(고정값 : 0000000000000000)
        hmReqData.put(KEY_REQ14, appNo); // 원거래 승인번호
        
        //yyyy-MM-dd kk:mm:ss => 날짜만 가져오는 방법
    	try{
			SimpleDateFormat transFormat1 = new SimpleDateFormat( "yyMMdd" );  // date format을 바꿔요.
			SimpleDateFormat transFormat2 = new SimpleDateFormat( "yyyy-MM-dd kk:mm:ss" );  // date format을 바꿔요.
			
	    	Date appDate2 = transFormat2.parse( appDate );
	    	hmReqData.put(KEY_REQ15, transFormat1.format(appDate2)); // 원거래 승인일자(YYMMDD) 
    	} catch(Exception e){
    		hmReqData.put(KEY_REQ15, appDate.substring(0, 6)); // 원거래 승인일자(YYMMDD) 200101 yyMMdd
    	}
        
        
        
        hmReqData.put(KEY_REQ16, String.format("%13s", "")); // 앱버전
        hmReqData.put(KEY_REQ17, String.format("%2s", "")); // 확장 Filler
        hmReqData.put(KEY_REQ18, String.format("%30s", "")); // 사업자번호
        hmReqData.put(KEY_REQ19, String.format("%4s", "")); // 업종코드
        hmReqData.put(KEY_REQ20, String.format("%20s", "")); // Partial IC Data
        hmReqData.put(KEY_REQ21, Donggle.MODE_N.getCode()); // Bypass 형태 (N : 사용안함, D : 동글전용)
        hmReqData.put(KEY_REQ22, TargetGubun.MODE_P.getCode()); // 1:할부, 2:현금영수증, G1:소득공제, G2: 지출증빙, 3:포인트 (M :, P : 봉사료, S : 세금 )
        hmReqData.put(KEY_REQ23, ""); // EF ID (현금영수증만 사용)
        hmReqData.put(KEY_REQ24, ""); // EF Gubun , OCB 식별 (현금영수증만 사용)
        hmReqData.put(KEY_REQ25, DealType.MODE_N.getCode()); // N : 일반, H : 즉시
        if(isSignData) { // S : 사인패드 사용, N : 사인패드 미사용
        	DeviceController deviceCtrl = DeviceController.getInstance();
	        hmReqData.put(KEY_REQ26, ElectronicSignYN.MODE_S.getCode()); // S : 사인패드 사용
	        Bitmap bmpSign = BitmapFactory.decodeByteArray(deviceCtrl._signImageByte, 0, deviceCtrl._signImageByte.length);
	        byte[] bSign = m_KSNetMain.bitmapTo1BitBitmap(bmpSign, android.R.color.white);
	        String strEncryptedSign = m_KSNetMain.encryptSign( bSign );
	        hmReqData.put(KEY_REQ27, strEncryptedSign); // 서명 데이타
	    } else {
	        hmReqData.put(KEY_REQ26, ElectronicSignYN.MODE_N.getCode());
	            
	        hmReqData.put(KEY_REQ27, ""); // 빈칸
	    }
        
        sendPacket(hmReqData);
	}

	/**
	 * Check inquiry: key 6 carries the packed check data. No installment, tax or signature fields
	 * are used.
	 */
	@Override
	public void searchCheck(String bankCode, int checkAmt, String checkNo, String issueDate, String bankBranchCode, 
			CheckType checkType, CheckAmtType checkAmtType, String juminNo) {
		showProgressDialog("알림 (케이에스넷)", 
                "수표조회 중입니다. 잠시만 기다려주세요.");
		

		Hashtable<Integer, String> hmReqData = new Hashtable<Integer, String>();
        hmReqData.put(KEY_REQ01, DealCheck.DEAL_JQ.getCode()); // 거래구분
        hmReqData.put(KEY_REQ02, TERMINAL_ID); //단말기번호
        hmReqData.put(KEY_REQ03, ""); //이전거래정보
        hmReqData.put(KEY_REQ04, ""); //추가단말기정보
        // Check inquiry always sends swipe entry mode and no signature, whatever way the check
        // data was entered.
        hmReqData.put(KEY_REQ05, PosEntryMode.MODE_Swipe.getCode()); // 입력구분
        // 발행일자 + 수표번호 + 은행코드 + 지점코드 + "000000" + 권종코드
        StringBuilder sb = new StringBuilder();
        // Parts are concatenated with no padding or separators. Each part must already have its
        // exact fixed width, or every later part shifts position.
        sb.append(issueDate).append(checkNo).append(bankCode).append(bankBranchCode).append("000000").append(checkAmtType.getCode());
        hmReqData.put(KEY_REQ06, sb.toString()); //트랙2 / 현금IC카드 Auth Data / 면세카드 / 전화번호 / 주민(사업자) 등록번호 / 현금카드번호 / 카드번호 / 수표 / 티머니 
        hmReqData.put(KEY_REQ07, String.format("%2s", "")); // Key07[2]] 할 부 or 현금영수증(소득공제 G : 00 / 지출증빙 G : 01 / 자진발급 : 02)
        hmReqData.put(KEY_REQ08, String.format("%09d", checkAmt)); // Key08[9]] 전체금액(부과세+미과세+세금+봉사료)
        hmReqData.put(KEY_REQ09, String.format("%09d", 0)); // Key09[9]] 봉사료
        hmReqData.put(KEY_REQ10, String.format("%09d", 0)); // Key10[9]] 세금
        hmReqData.put(KEY_REQ11, String.format("%09d", 0)); // Key11[9]] 미과세금액
        hmReqData.put(KEY_REQ12, WorkingKeyIndex.MODE_AA.getCode()); // Key12[2]] 거래유형(고정값 : AA)
        hmReqData.put(KEY_REQ13, String.format("%016d", 0)); // Key13[16]] PIN번호(고정값 : 0000000000000000)
        hmReqData.put(KEY_REQ14, String.format("%12s", "")); // Key14[12]] 원거래 승인번호
        hmReqData.put(KEY_REQ15, String.format("%6s", "")); // Key15[6]] 원거래 승인일자(YYMMDD)
        hmReqData.put(KEY_REQ16, String.format("%13s", "")); // Key16[13]] 앱버전
        hmReqData.put(KEY_REQ17, String.format("%2s", "")); // Key17[2]] 확장 Filler
        hmReqData.put(KEY_REQ18, String.format("%30s", "")); // Key18[30]] 사업자 번호
        hmReqData.put(KEY_REQ19, String.format("%4s", "")); // Key19[4]] 업종코드
        hmReqData.put(KEY_REQ20, String.format("%20s", "")); // Key20[20]] Partial IC Data
        hmReqData.put(KEY_REQ21, Donggle.MODE_N.getCode()); // Key21[1]] Bypass 형태 (N : 사용안함, D : 동글전용)
        hmReqData.put(KEY_REQ22, TargetGubun.MODE_P.getCode()); // Key22[1]] 1:할부, 2:현금영수증, G1:소득공제, G2: 지출증빙, 3:포인트 (M :, P : 봉사료, S : 세금 )
        hmReqData.put(KEY_REQ23, ""); // Key23[12]] EF ID (현금영수증만 사용)
        hmReqData.put(KEY_REQ24, ""); // Key24[2]] EF Gubun (현금영수증만 사용)
        hmReqData.put(KEY_REQ25, DealType.MODE_N.getCode()); // Key25[1]] 거래형태 (N : 일반, H : 즉시)
        hmReqData.put(KEY_REQ26, ElectronicSignYN.MODE_N.getCode()); // Key26[1]] 전자서명 유무 (S : 사인패드 사용, N : 사인패드 미사용)
        hmReqData.put(KEY_REQ27, ""); // Key27[76]] 서명 데이타
        
        sendPacket(hmReqData);
	}
	
	/**
	 * Point balance inquiry: all amounts are zero. The sale type is fixed to cash.
	 */
	@Override
	public void okCashBagSearch(boolean isMSR, boolean isSignData, String track1, String cardNo) {
		showProgressDialog("알림 (케이에스넷)",
                "캐쉬백 조회 중입니다. 잠시만 기다려주세요.");
             
        
        Hashtable<Integer, String> hmReqData = new Hashtable<Integer, String>();
        hmReqData.put(KEY_REQ01, PointDealTarget.SEARCH.getCode());
        
        hmReqData.put(KEY_REQ02, TERMINAL_ID); //단말기번호
        hmReqData.put(KEY_REQ03, ""); //이전거래정보
        hmReqData.put(KEY_REQ04, ""); //추가단말기정보
        
        if(isMSR) {
        	hmReqData.put(KEY_REQ05, PosEntryMode.MODE_Swipe.getCode()); //입력구분
        } else {
        	hmReqData.put(KEY_REQ05, PosEntryMode.MODE_KeyIn.getCode()); //입력구분
        }
        
        //트랙2 / 현금IC카드 Auth Data / 면세카드 / 전화번호 / 주민(사업자) 등록번호 / 현금카드번호 / 카드번호
        if(!track1.equals("") || track1.length() > 0) { // Track1
        	// Track data wins whenever track1 is non-empty. Otherwise cardNo is used. A null
        	// track1 throws at the equals test above.
        	hmReqData.put(KEY_REQ06, track1);
        } else { // 카드번호
        	hmReqData.put(KEY_REQ06, cardNo);
        }

        // The sale-type codes are already two characters, so "%2s" leaves them unchanged. A
        // one-character code would get a leading space.
        hmReqData.put(KEY_REQ07, String.format("%2s", PointSaleTarget.CASH.getCode())); // 판매구분 : 현금
        hmReqData.put(KEY_REQ08, String.format("%09d", 0)); // 전체금액
        hmReqData.put(KEY_REQ09, String.format("%09d", 0)); // 봉사료
        hmReqData.put(KEY_REQ10, String.format("%09d", 0)); // 세금
        hmReqData.put(KEY_REQ11, String.format("%09d", 0)); // 미과세금액
        hmReqData.put(KEY_REQ12, WorkingKeyIndex.MODE_AA.getCode());
        hmReqData.put(KEY_REQ13, String.format("%016d", 0)); // PIN번호
        hmReqData.put(KEY_REQ14, String.format("%12s", "")); // 원거래 승인번호
        hmReqData.put(KEY_REQ15, String.format("%6s", "")); // 원거래 승인일자(YYMMDD)
        hmReqData.put(KEY_REQ16, String.format("%13s", "")); // 앱버전
        hmReqData.put(KEY_REQ17, String.format("%2s", "")); // 확장 Filler
        hmReqData.put(KEY_REQ18, String.format("%30s", "")); // 사업자번호
        // Left-justified to the 4-character field, so "OCB" is sent as "OCB" plus one trailing
        // space.
        hmReqData.put(KEY_REQ19, String.format("%-4s", "OCB")); // 업종코드
        hmReqData.put(KEY_REQ20, String.format("%20s", "")); // Partial IC Data
        hmReqData.put(KEY_REQ21, Donggle.MODE_N.getCode());
        hmReqData.put(KEY_REQ22, TargetGubun.MODE_P.getCode());
        hmReqData.put(KEY_REQ23, ""); // EF ID (현금영수증만 사용)
        hmReqData.put(KEY_REQ24, ""); // EF Gubun , OCB 식별 (현금영수증만 사용)
        hmReqData.put(KEY_REQ25, DealType.MODE_N.getCode()); // N : 일반, H : 즉시
        if(isSignData) { // S : 사인패드 사용, N : 사인패드 미사용
        	DeviceController deviceCtrl = DeviceController.getInstance();
	        hmReqData.put(KEY_REQ26, ElectronicSignYN.MODE_S.getCode()); // S : 사인패드 사용
	        Bitmap bmpSign = BitmapFactory.decodeByteArray(deviceCtrl._signImageByte, 0, deviceCtrl._signImageByte.length);
	        byte[] bSign = m_KSNetMain.bitmapTo1BitBitmap(bmpSign, android.R.color.white);
	        String strEncryptedSign = m_KSNetMain.encryptSign( bSign );
	        hmReqData.put(KEY_REQ27, strEncryptedSign); // 서명 데이타
	    } else {
	        hmReqData.put(KEY_REQ26, ElectronicSignYN.MODE_N.getCode());
	            
	        hmReqData.put(KEY_REQ27, ""); // 빈칸
	    }

        sendPacket(hmReqData);
	}


	/**
	 * Point accrual: isCash chooses the sale-type code. Amounts and PIN come from the caller.
	 */
	@Override
	public void okCashBagSave(boolean isMSR, boolean isSignData, boolean isCash, String track1, String cardNo, 
			String password, double totalAmt, double tipAmt, double taxAmt) {
		 showProgressDialog("알림 (케이에스넷)",
                 "캐쉬백 적립 중입니다. 잠시만 기다려주세요.");
              
         
         Hashtable<Integer, String> hmReqData = new Hashtable<Integer, String>();
         hmReqData.put(KEY_REQ01, PointDealTarget.SAVE.getCode());
         
         hmReqData.put(KEY_REQ02, TERMINAL_ID); //단말기번호
         hmReqData.put(KEY_REQ03, ""); //이전거래정보
         hmReqData.put(KEY_REQ04, ""); //추가단말기정보
         
         if(isMSR) {
         	hmReqData.put(KEY_REQ05, PosEntryMode.MODE_Swipe.getCode()); //입력구분
         } else {
         	hmReqData.put(KEY_REQ05, PosEntryMode.MODE_KeyIn.getCode()); //입력구분
         }
         
         //트랙2 / 현금IC카드 Auth Data / 면세카드 / 전화번호 / 주민(사업자) 등록번호 / 현금카드번호 / 카드번호
         if(!track1.equals("") || track1.length() > 0) { // Track1
         	hmReqData.put(KEY_REQ06, track1);
         } else { // 카드번호
         	hmReqData.put(KEY_REQ06, cardNo);
         }

         // 판매구분 (01:현금, 02:신용)
         if(isCash) {
        	 hmReqData.put(KEY_REQ07, String.format("%2s", PointSaleTarget.CASH.getCode())); // 현금 01
         } else {
        	 hmReqData.put(KEY_REQ07, String.format("%2s", PointSaleTarget.CREDITE.getCode())); // 신용 02
         }
	     hmReqData.put(KEY_REQ08, String.format("%09d", (int)totalAmt)); //전체금액(부과세+미과세+세금+봉사료)
	     hmReqData.put(KEY_REQ09, String.format("%09d", (int)tipAmt)); //봉사료
	     hmReqData.put(KEY_REQ10, String.format("%09d", (int)taxAmt)); //세금
	     
	     double supplyAmt = totalAmt - (tipAmt + taxAmt);
	     hmReqData.put(KEY_REQ11, String.format("%09d", (int)supplyAmt)); //미과세금액
         hmReqData.put(KEY_REQ12, WorkingKeyIndex.MODE_AA.getCode());
         // The point PIN is right-justified with leading spaces to 16 characters, so "1234"
         // becomes twelve spaces followed by "1234". Longer input is not cut. The other request
         // types send sixteen zeros instead.
         hmReqData.put(KEY_REQ13, String.format("%16s", password)); // PIN번호
         hmReqData.put(KEY_REQ14, String.format("%12s", "")); // 원거래 승인번호
         hmReqData.put(KEY_REQ15, String.format("%6s", "")); // 원거래 승인일자(YYMMDD)
         hmReqData.put(KEY_REQ16, String.format("%13s", "")); // 앱버전
         hmReqData.put(KEY_REQ17, String.format("%2s", "")); // 확장 Filler
         hmReqData.put(KEY_REQ18, String.format("%30s", "")); // 사업자번호
         hmReqData.put(KEY_REQ19, String.format("%-4s", "OCB")); // 업종코드
         hmReqData.put(KEY_REQ20, String.format("%20s", "")); // Partial IC Data
         hmReqData.put(KEY_REQ21, Donggle.MODE_N.getCode());
         hmReqData.put(KEY_REQ22, TargetGubun.MODE_P.getCode());
         hmReqData.put(KEY_REQ23, ""); // EF ID (현금영수증만 사용)
         hmReqData.put(KEY_REQ24, ""); // EF Gubun , OCB 식별 (현금영수증만 사용)
         hmReqData.put(KEY_REQ25, DealType.MODE_N.getCode()); // N : 일반, H : 즉시
         if(isSignData) { // S : 사인패드 사용, N : 사인패드 미사용
        	DeviceController deviceCtrl = DeviceController.getInstance();
            hmReqData.put(KEY_REQ26, ElectronicSignYN.MODE_S.getCode()); // S : 사인패드 사용
            Bitmap bmpSign = BitmapFactory.decodeByteArray(deviceCtrl._signImageByte, 0, deviceCtrl._signImageByte.length);
	        byte[] bSign = m_KSNetMain.bitmapTo1BitBitmap(bmpSign, android.R.color.white);
	        String strEncryptedSign = m_KSNetMain.encryptSign( bSign );
	        hmReqData.put(KEY_REQ27, strEncryptedSign); // 서명 데이타
	     } else {
	        hmReqData.put(KEY_REQ26, ElectronicSignYN.MODE_N.getCode());
	            
	        hmReqData.put(KEY_REQ27, ""); // 빈칸
	     }

         sendPacket(hmReqData);
	}


	/**
	 * Point accrual cancel: the same fields as accrual, plus the original approval number and
	 * date.
	 */
	@Override
	public void okCashBagSaveCancle(boolean isMSR, boolean isSignData, boolean isCash, String track1, String cardNo, String password, 
			double totalAmt, double tipAmt, double taxAmt, String appNo, String appDate, String appSeqNo) {
		showProgressDialog("알림 (케이에스넷)",
                "캐쉬백 적립취소 중입니다. 잠시만 기다려주세요.");
             
        
        Hashtable<Integer, String> hmReqData = new Hashtable<Integer, String>();
        hmReqData.put(KEY_REQ01, PointDealTarget.SAVE_CANCLE.getCode());
        
        hmReqData.put(KEY_REQ02, TERMINAL_ID); //단말기번호
        hmReqData.put(KEY_REQ03, ""); //이전거래정보
        hmReqData.put(KEY_REQ04, ""); //추가단말기정보
        
        if(isMSR) {
        	hmReqData.put(KEY_REQ05, PosEntryMode.MODE_Swipe.getCode()); //입력구분
        } else {
        	hmReqData.put(KEY_REQ05, PosEntryMode.MODE_KeyIn.getCode()); //입력구분
        }
        
        //트랙2 / 현금IC카드 Auth Data / 면세카드 / 전화번호 / 주민(사업자) 등록번호 / 현금카드번호 / 카드번호
        if(!track1.equals("") || track1.length() > 0) { // Track1
        	hmReqData.put(KEY_REQ06, track1);
        } else { // 카드번호
        	hmReqData.put(KEY_REQ06, cardNo);
        }

        // 판매구분 (01:현금, 02:신용)
        if(isCash) {
       	 hmReqData.put(KEY_REQ07, String.format("%2s", PointSaleTarget.CASH.getCode())); // 현금 01
        } else {
       	 hmReqData.put(KEY_REQ07, String.format("%2s", PointSaleTarget.CREDITE.getCode())); // 신용 02
        }
        hmReqData.put(KEY_REQ08, String.format("%09d", (int)totalAmt)); //전체금액(부과세+미과세+세금+봉사료)
        hmReqData.put(KEY_REQ09, String.format("%09d", (int)tipAmt)); //봉사료
        hmReqData.put(KEY_REQ10, String.format("%09d", (int)taxAmt)); //세금
        
        double supplyAmt = totalAmt - (tipAmt + taxAmt);
        hmReqData.put(KEY_REQ11, String.format("%09d", (int)supplyAmt)); //미과세금액
        hmReqData.put(KEY_REQ12, WorkingKeyIndex.MODE_AA.getCode());
        hmReqData.put(KEY_REQ13, String.format("%16s", password)); // PIN번호
        // The original approval number is right-justified to 12 characters. The date is
        // right-justified to 6 and passed without conversion, so the caller must already supply
        // yyMMdd.
        hmReqData.put(KEY_REQ14, String.format("%12s", appNo)); // 원거래 승인번호
        hmReqData.put(KEY_REQ15, String.format("%6s", appDate)); // 원거래 승인일자(YYMMDD)
        hmReqData.put(KEY_REQ16, String.format("%13s", "")); // 앱버전
        hmReqData.put(KEY_REQ17, String.format("%2s", "")); // 확장 Filler
        hmReqData.put(KEY_REQ18, String.format("%30s", "")); // 사업자번호
        hmReqData.put(KEY_REQ19, String.format("%-4s", "OCB")); // 업종코드
        hmReqData.put(KEY_REQ20, String.format("%20s", "")); // Partial IC Data
        hmReqData.put(KEY_REQ21, Donggle.MODE_N.getCode());
        hmReqData.put(KEY_REQ22, TargetGubun.MODE_P.getCode());
        hmReqData.put(KEY_REQ23, ""); // EF ID (현금영수증만 사용)
        hmReqData.put(KEY_REQ24, ""); // EF Gubun , OCB 식별 (현금영수증만 사용)
        hmReqData.put(KEY_REQ25, DealType.MODE_N.getCode()); // N : 일반, H : 즉시
        if(isSignData) { // S : 사인패드 사용, N : 사인패드 미사용
        	DeviceController deviceCtrl = DeviceController.getInstance();
	        hmReqData.put(KEY_REQ26, ElectronicSignYN.MODE_S.getCode()); // S : 사인패드 사용
	        Bitmap bmpSign = BitmapFactory.decodeByteArray(deviceCtrl._signImageByte, 0, deviceCtrl._signImageByte.length);
		    byte[] bSign = m_KSNetMain.bitmapTo1BitBitmap(bmpSign, android.R.color.white);
		    String strEncryptedSign = m_KSNetMain.encryptSign( bSign );
		    hmReqData.put(KEY_REQ27, strEncryptedSign); // 서명 데이타
		} else {
		    hmReqData.put(KEY_REQ26, ElectronicSignYN.MODE_N.getCode());
		        
		    hmReqData.put(KEY_REQ27, ""); // 빈칸
		}

        sendPacket(hmReqData);
	}


	/**
	 * Point use: the same field layout as accrual, with a different key 1 code.
	 */
	@Override
	public void okCashBagUse(boolean isMSR, boolean isSignData, boolean isCash, String track1, String cardNo, String password, 
			double totalAmt, double tipAmt, double taxAmt) {
		showProgressDialog("알림 (케이에스넷)"
				, "캐쉬백 사용 중입니다. 잠시만 기다려주세요.");
             
        
        Hashtable<Integer, String> hmReqData = new Hashtable<Integer, String>();
        hmReqData.put(KEY_REQ01, PointDealTarget.USE.getCode());
        
        hmReqData.put(KEY_REQ02, TERMINAL_ID); //단말기번호
        hmReqData.put(KEY_REQ03, ""); //이전거래정보
        hmReqData.put(KEY_REQ04, ""); //추가단말기정보
        
        if(isMSR) {
        	hmReqData.put(KEY_REQ05, PosEntryMode.MODE_Swipe.getCode()); //입력구분
        } else {
        	hmReqData.put(KEY_REQ05, PosEntryMode.MODE_KeyIn.getCode()); //입력구분
        }
        
        //트랙2 / 현금IC카드 Auth Data / 면세카드 / 전화번호 / 주민(사업자) 등록번호 / 현금카드번호 / 카드번호
        if(!track1.equals("") || track1.length() > 0) { // Track1
        	hmReqData.put(KEY_REQ06, track1);
        } else { // 카드번호
        	hmReqData.put(KEY_REQ06, cardNo);
        }

        // 판매구분 (01:현금, 02:신용)
        if(isCash) {
       	 hmReqData.put(KEY_REQ07, String.format("%2s", PointSaleTarget.CASH.getCode())); // 현금 01
        } else {
       	 hmReqData.put(KEY_REQ07, String.format("%2s", PointSaleTarget.CREDITE.getCode())); // 신용 02
        }
        hmReqData.put(KEY_REQ08, String.format("%09d", (int)totalAmt)); //전체금액(부과세+미과세+세금+봉사료)
        hmReqData.put(KEY_REQ09, String.format("%09d", (int)tipAmt)); //봉사료
        hmReqData.put(KEY_REQ10, String.format("%09d", (int)taxAmt)); //세금
        
        double supplyAmt = totalAmt - (tipAmt + taxAmt);
        hmReqData.put(KEY_REQ11, String.format("%09d", (int)supplyAmt)); //미과세금액
        hmReqData.put(KEY_REQ12, WorkingKeyIndex.MODE_AA.getCode());
        hmReqData.put(KEY_REQ13, String.format("%16s", password)); // PIN번호
        hmReqData.put(KEY_REQ14, String.format("%12s", "")); // 원거래 승인번호
        hmReqData.put(KEY_REQ15, String.format("%6s", "")); // 원거래 승인일자(YYMMDD)
        hmReqData.put(KEY_REQ16, String.format("%13s", "")); // 앱버전
        hmReqData.put(KEY_REQ17, String.format("%2s", "")); // 확장 Filler
        hmReqData.put(KEY_REQ18, String.format("%30s", "")); // 사업자번호
        hmReqData.put(KEY_REQ19, String.format("%-4s", "OCB")); // 업종코드
        hmReqData.put(KEY_REQ20, String.format("%20s", "")); // Partial IC Data
        hmReqData.put(KEY_REQ21, Donggle.MODE_N.getCode());
        hmReqData.put(KEY_REQ22, TargetGubun.MODE_P.getCode());
        hmReqData.put(KEY_REQ23, ""); // EF ID (현금영수증만 사용)
        hmReqData.put(KEY_REQ24, ""); // EF Gubun , OCB 식별 (현금영수증만 사용)
        hmReqData.put(KEY_REQ25, DealType.MODE_N.getCode()); // N : 일반, H : 즉시
        if(isSignData) { // S : 사인패드 사용, N : 사인패드 미사용
        	DeviceController deviceCtrl = DeviceController.getInstance();
	        hmReqData.put(KEY_REQ26, ElectronicSignYN.MODE_S.getCode()); // S : 사인패드 사용
	        Bitmap bmpSign = BitmapFactory.decodeByteArray(deviceCtrl._signImageByte, 0, deviceCtrl._signImageByte.length);
		    byte[] bSign = m_KSNetMain.bitmapTo1BitBitmap(bmpSign, android.R.color.white);
		    String strEncryptedSign = m_KSNetMain.encryptSign( bSign );
		    hmReqData.put(KEY_REQ27, strEncryptedSign); // 서명 데이타
		} else {
		    hmReqData.put(KEY_REQ26, ElectronicSignYN.MODE_N.getCode());
		        
		    hmReqData.put(KEY_REQ27, ""); // 빈칸
		}

        sendPacket(hmReqData);
	}


	/**
	 * Point use cancel: the same fields as use, plus the original approval number and date.
	 */
	@Override
	public void okCashBagUseCancle(boolean isMSR, boolean isSignData, boolean isCash, String track1, String cardNo, String password, 
			double totalAmt, double tipAmt, double taxAmt, String appNo, String appDate, String appSeqNo) {
		showProgressDialog("알림 (케이에스넷)"
				, "캐쉬백 사용취소 중입니다. 잠시만 기다려주세요.");
             
        
        Hashtable<Integer, String> hmReqData = new Hashtable<Integer, String>();
        hmReqData.put(KEY_REQ01, PointDealTarget.USE_CANCLE.getCode());
        
        hmReqData.put(KEY_REQ02, TERMINAL_ID); //단말기번호
        hmReqData.put(KEY_REQ03, ""); //이전거래정보
        hmReqData.put(KEY_REQ04, ""); //추가단말기정보
        
        if(isMSR) {
        	hmReqData.put(KEY_REQ05, PosEntryMode.MODE_Swipe.getCode()); //입력구분
        } else {
        	hmReqData.put(KEY_REQ05, PosEntryMode.MODE_KeyIn.getCode()); //입력구분
        }
        
        //트랙2 / 현금IC카드 Auth Data / 면세카드 / 전화번호 / 주민(사업자) 등록번호 / 현금카드번호 / 카드번호
        if(!track1.equals("") || track1.length() > 0) { // Track1
        	hmReqData.put(KEY_REQ06, track1);
        } else { // 카드번호
        	hmReqData.put(KEY_REQ06, cardNo);
        }

        // 판매구분 (01:현금, 02:신용)
        if(isCash) {
       	 hmReqData.put(KEY_REQ07, String.format("%2s", PointSaleTarget.CASH.getCode())); // 현금 01
        } else {
       	 hmReqData.put(KEY_REQ07, String.format("%2s", PointSaleTarget.CREDITE.getCode())); // 신용 02
        }
        hmReqData.put(KEY_REQ08, String.format("%09d", (int)totalAmt)); //전체금액(부과세+미과세+세금+봉사료)
        hmReqData.put(KEY_REQ09, String.format("%09d", (int)tipAmt)); //봉사료
        hmReqData.put(KEY_REQ10, String.format("%09d", (int)taxAmt)); //세금
        
        double supplyAmt = totalAmt - (tipAmt + taxAmt);
        hmReqData.put(KEY_REQ11, String.format("%09d", (int)supplyAmt)); //미과세금액
        hmReqData.put(KEY_REQ12, WorkingKeyIndex.MODE_AA.getCode());
        hmReqData.put(KEY_REQ13, String.format("%16s", password)); // PIN번호
        hmReqData.put(KEY_REQ14, String.format("%12s", appNo)); // 원거래 승인번호
        hmReqData.put(KEY_REQ15, String.format("%6s", appDate)); // 원거래 승인일자(YYMMDD)
        hmReqData.put(KEY_REQ16, String.format("%13s", "")); // 앱버전
        hmReqData.put(KEY_REQ17, String.format("%2s", "")); // 확장 Filler
        hmReqData.put(KEY_REQ18, String.format("%30s", "")); // 사업자번호
        hmReqData.put(KEY_REQ19, String.format("%-4s", "OCB")); // 업종코드
        hmReqData.put(KEY_REQ20, String.format("%20s", "")); // Partial IC Data
        hmReqData.put(KEY_REQ21, Donggle.MODE_N.getCode());
        hmReqData.put(KEY_REQ22, TargetGubun.MODE_P.getCode());
        hmReqData.put(KEY_REQ23, ""); // EF ID (현금영수증만 사용)
        hmReqData.put(KEY_REQ24, ""); // EF Gubun , OCB 식별 (현금영수증만 사용)
        hmReqData.put(KEY_REQ25, DealType.MODE_N.getCode()); // N : 일반, H : 즉시
        if(isSignData) { // S : 사인패드 사용, N : 사인패드 미사용
        	DeviceController deviceCtrl = DeviceController.getInstance();
	        hmReqData.put(KEY_REQ26, ElectronicSignYN.MODE_S.getCode()); // S : 사인패드 사용
	        Bitmap bmpSign = BitmapFactory.decodeByteArray(deviceCtrl._signImageByte, 0, deviceCtrl._signImageByte.length);
		    byte[] bSign = m_KSNetMain.bitmapTo1BitBitmap(bmpSign, android.R.color.white);
		    String strEncryptedSign = m_KSNetMain.encryptSign( bSign );
		    hmReqData.put(KEY_REQ27, strEncryptedSign); // 서명 데이타
		} else {
		    hmReqData.put(KEY_REQ26, ElectronicSignYN.MODE_N.getCode());
		        
		    hmReqData.put(KEY_REQ27, ""); // 빈칸
		}

        sendPacket(hmReqData);
	}


	/**
	 * Point discount: the same field layout as accrual, with a different key 1 code.
	 */
	@Override
	public void okCashBagDC(boolean isMSR, boolean isSignData, boolean isCash, String track1, String cardNo, String password, 
			double totalAmt, double tipAmt, double taxAmt) {
		showProgressDialog("알림 (케이에스넷)"
				, "캐쉬백 할인 중입니다. 잠시만 기다려주세요.");
             
        
        Hashtable<Integer, String> hmReqData = new Hashtable<Integer, String>();
        hmReqData.put(KEY_REQ01, PointDealTarget.DC.getCode());
        
        hmReqData.put(KEY_REQ02, TERMINAL_ID); //단말기번호
        hmReqData.put(KEY_REQ03, ""); //이전거래정보
        hmReqData.put(KEY_REQ04, ""); //추가단말기정보
        
        if(isMSR) {
        	hmReqData.put(KEY_REQ05, PosEntryMode.MODE_Swipe.getCode()); //입력구분
        } else {
        	hmReqData.put(KEY_REQ05, PosEntryMode.MODE_KeyIn.getCode()); //입력구분
        }
        
        //트랙2 / 현금IC카드 Auth Data / 면세카드 / 전화번호 / 주민(사업자) 등록번호 / 현금카드번호 / 카드번호
        if(!track1.equals("") || track1.length() > 0) { // Track1
        	hmReqData.put(KEY_REQ06, track1);
        } else { // 카드번호
        	hmReqData.put(KEY_REQ06, cardNo);
        }

        // 판매구분 (01:현금, 02:신용)
        if(isCash) {
       	 hmReqData.put(KEY_REQ07, String.format("%2s", PointSaleTarget.CASH.getCode())); // 현금 01
        } else {
       	 hmReqData.put(KEY_REQ07, String.format("%2s", PointSaleTarget.CREDITE.getCode())); // 신용 02
        }
        hmReqData.put(KEY_REQ08, String.format("%09d", (int)totalAmt)); //전체금액(부과세+미과세+세금+봉사료)
        hmReqData.put(KEY_REQ09, String.format("%09d", (int)tipAmt)); //봉사료
        hmReqData.put(KEY_REQ10, String.format("%09d", (int)taxAmt)); //세금
        
        double supplyAmt = totalAmt - (tipAmt + taxAmt);
        hmReqData.put(KEY_REQ11, String.format("%09d", (int)supplyAmt)); //미과세금액
        hmReqData.put(KEY_REQ12, WorkingKeyIndex.MODE_AA.getCode());
        hmReqData.put(KEY_REQ13, String.format("%16s", password)); // PIN번호
        hmReqData.put(KEY_REQ14, String.format("%12s", "")); // 원거래 승인번호
        hmReqData.put(KEY_REQ15, String.format("%6s", "")); // 원거래 승인일자(YYMMDD)
        hmReqData.put(KEY_REQ16, String.format("%13s", "")); // 앱버전
        hmReqData.put(KEY_REQ17, String.format("%2s", "")); // 확장 Filler
        hmReqData.put(KEY_REQ18, String.format("%30s", "")); // 사업자번호
        hmReqData.put(KEY_REQ19, String.format("%-4s", "OCB")); // 업종코드
        hmReqData.put(KEY_REQ20, String.format("%20s", "")); // Partial IC Data
        hmReqData.put(KEY_REQ21, Donggle.MODE_N.getCode());
        hmReqData.put(KEY_REQ22, TargetGubun.MODE_P.getCode());
        hmReqData.put(KEY_REQ23, ""); // EF ID (현금영수증만 사용)
        hmReqData.put(KEY_REQ24, ""); // EF Gubun , OCB 식별 (현금영수증만 사용)
        hmReqData.put(KEY_REQ25, DealType.MODE_N.getCode()); // N : 일반, H : 즉시
        if(isSignData) { // S : 사인패드 사용, N : 사인패드 미사용
        	DeviceController deviceCtrl = DeviceController.getInstance();
	        hmReqData.put(KEY_REQ26, ElectronicSignYN.MODE_S.getCode()); // S : 사인패드 사용
	        Bitmap bmpSign = BitmapFactory.decodeByteArray(deviceCtrl._signImageByte, 0, deviceCtrl._signImageByte.length);
		    byte[] bSign = m_KSNetMain.bitmapTo1BitBitmap(bmpSign, android.R.color.white);
		    String strEncryptedSign = m_KSNetMain.encryptSign( bSign );
		    hmReqData.put(KEY_REQ27, strEncryptedSign); // 서명 데이타
		} else {
		    hmReqData.put(KEY_REQ26, ElectronicSignYN.MODE_N.getCode());
		        
		    hmReqData.put(KEY_REQ27, ""); // 빈칸
		}
        
        sendPacket(hmReqData);
	}


	/**
	 * Point discount cancel: the same fields as discount, plus the original approval number and
	 * date.
	 */
	@Override
	public void okCashBagDcCancle(boolean isMSR, boolean isSignData, boolean isCash, String track1, String cardNo, String password, 
			double totalAmt, double tipAmt, double taxAmt, String appNo, String appDate, String appSeqNo) {
		showProgressDialog("알림 (케이에스넷)"
				, "캐쉬백 할인취소 중입니다. 잠시만 기다려주세요.");
             
        
        Hashtable<Integer, String> hmReqData = new Hashtable<Integer, String>();
        hmReqData.put(KEY_REQ01, PointDealTarget.DC_CANCLE.getCode());
        
        hmReqData.put(KEY_REQ02, TERMINAL_ID); //단말기번호
        hmReqData.put(KEY_REQ03, ""); //이전거래정보
        hmReqData.put(KEY_REQ04, ""); //추가단말기정보
        
        if(isMSR) {
        	hmReqData.put(KEY_REQ05, PosEntryMode.MODE_Swipe.getCode()); //입력구분
        } else {
        	hmReqData.put(KEY_REQ05, PosEntryMode.MODE_KeyIn.getCode()); //입력구분
        }
        
        //트랙2 / 현금IC카드 Auth Data / 면세카드 / 전화번호 / 주민(사업자) 등록번호 / 현금카드번호 / 카드번호
        if(!track1.equals("") || track1.length() > 0) { // Track1
        	hmReqData.put(KEY_REQ06, track1);
        } else { // 카드번호
        	hmReqData.put(KEY_REQ06, cardNo);
        }

        // 판매구분 (01:현금, 02:신용)
        if(isCash) {
       	 hmReqData.put(KEY_REQ07, String.format("%2s", PointSaleTarget.CASH.getCode())); // 현금 01
        } else {
       	 hmReqData.put(KEY_REQ07, String.format("%2s", PointSaleTarget.CREDITE.getCode())); // 신용 02
        }
        hmReqData.put(KEY_REQ08, String.format("%09d", (int)totalAmt)); //전체금액(부과세+미과세+세금+봉사료)
        hmReqData.put(KEY_REQ09, String.format("%09d", (int)tipAmt)); //봉사료
        hmReqData.put(KEY_REQ10, String.format("%09d", (int)taxAmt)); //세금
        
        double supplyAmt = totalAmt - (tipAmt + taxAmt);
        hmReqData.put(KEY_REQ11, String.format("%09d", (int)supplyAmt)); //미과세금액
        hmReqData.put(KEY_REQ12, WorkingKeyIndex.MODE_AA.getCode());
        hmReqData.put(KEY_REQ13, String.format("%16s", password)); // PIN번호
        hmReqData.put(KEY_REQ14, String.format("%12s", appNo)); // 원거래 승인번호
        hmReqData.put(KEY_REQ15, String.format("%6s", appDate)); // 원거래 승인일자(YYMMDD)
        hmReqData.put(KEY_REQ16, String.format("%13s", "")); // 앱버전
        hmReqData.put(KEY_REQ17, String.format("%2s", "")); // 확장 Filler
        hmReqData.put(KEY_REQ18, String.format("%30s", "")); // 사업자번호
        hmReqData.put(KEY_REQ19, String.format("%-4s", "OCB")); // 업종코드
        hmReqData.put(KEY_REQ20, String.format("%20s", "")); // Partial IC Data
        hmReqData.put(KEY_REQ21, Donggle.MODE_N.getCode());
        hmReqData.put(KEY_REQ22, TargetGubun.MODE_P.getCode());
        hmReqData.put(KEY_REQ23, ""); // EF ID (현금영수증만 사용)
        hmReqData.put(KEY_REQ24, ""); // EF Gubun , OCB 식별 (현금영수증만 사용)
        hmReqData.put(KEY_REQ25, DealType.MODE_N.getCode()); // N : 일반, H : 즉시
        if(isSignData) { // S : 사인패드 사용, N : 사인패드 미사용
        	DeviceController deviceCtrl = DeviceController.getInstance();
	        hmReqData.put(KEY_REQ26, ElectronicSignYN.MODE_S.getCode()); // S : 사인패드 사용
	        Bitmap bmpSign = BitmapFactory.decodeByteArray(deviceCtrl._signImageByte, 0, deviceCtrl._signImageByte.length);
		    byte[] bSign = m_KSNetMain.bitmapTo1BitBitmap(bmpSign, android.R.color.white);
		    String strEncryptedSign = m_KSNetMain.encryptSign( bSign );
		    hmReqData.put(KEY_REQ27, strEncryptedSign); // 서명 데이타
		} else {
		    hmReqData.put(KEY_REQ26, ElectronicSignYN.MODE_N.getCode());
		        
		    hmReqData.put(KEY_REQ27, ""); // 빈칸
		}

        sendPacket(hmReqData);
	}


	/**
	 * Runs on a background thread, so the blocking approval call does not hold up the UI thread.
	 * Callers return right away, and the outcome arrives later only as a Message to mHandler.
	 */
	@Background
	public void sendPacket(Hashtable<Integer, String> getReqData) {
		mReqData = getReqData;
    	/* 테스트 출력 */
    	Set<Integer> keys = getReqData.keySet();
        // Hashtable iteration order is not key order, so the logged values do not line up with
        // KEY_REQ01 through KEY_REQ27.
        Iterator<Integer> i = keys.iterator();
    
        String checkReq = "";
        // hashMap value 처리
        while (i.hasNext()) {
            int key = i.next();
            String value = getReqData.get(key);
            // 카드/트랙 데이터와 비밀번호는 로그에 남기지 않음
            if (key == KEY_REQ06 || key == KEY_REQ13) {
                value = "****";
            }
            
            checkReq += value+" ";
        }
        
        Log.d(TAG, "요청 패킷 : "+checkReq);
        
		// Blocking network call into the VAN library. The arguments must stay in key order 1
		// through 27, because the library takes them by position and not by name. A null return
		// means no usable answer. A non-null table is parsed by resPacket.
		Hashtable<String, String> m_hash = m_KSNetMain.requestApproval(
				VAN_IP									// VAN_IP
				, VAN_PORT								// VAN_PORT 
			    , getReqData.get(KEY_REQ01)     //거래구분
			    , getReqData.get(KEY_REQ02)     //단말기번호
			    , getReqData.get(KEY_REQ03)     //이전거래정보
			    , getReqData.get(KEY_REQ04)     //추가단말기정보
			    , getReqData.get(KEY_REQ05)     //입력구분
			    , getReqData.get(KEY_REQ06)     //트랙2 / 현금IC카드 Auth Data / 면세카드 / 전화번호 / 주민(사업자) 등록번호 / 현금카드번호 / 카드번호 / 수표 / 티머니 
			    , getReqData.get(KEY_REQ07)     //할 부 or 현금영수증(소득공제 G : 00 / 지출증빙 G : 01 / 자진발급 : 02)
			    , getReqData.get(KEY_REQ08)     //전체금액(부과세+미과세+세금+봉사료)
			    , getReqData.get(KEY_REQ09)     //봉사료
			    , getReqData.get(KEY_REQ10)     //세금
			    , getReqData.get(KEY_REQ11)     //미과세금액
			    , getReqData.get(KEY_REQ12)     //거래유형(고정값 : AA)
			    , getReqData.get(KEY_REQ13)     //PIN번호
			    , getReqData.get(KEY_REQ14)     //원거래 승인번호
			    , getReqData.get(KEY_REQ15)     //원거래 승인일자(YYMMDD)
			    , getReqData.get(KEY_REQ16)     //앱버전
			    , getReqData.get(KEY_REQ17)     //확장 Filler
			    , getReqData.get(KEY_REQ18)     //사업자번호
			    , getReqData.get(KEY_REQ19)     //업종코드
			    , getReqData.get(KEY_REQ20)     //Partial IC Data
			    , getReqData.get(KEY_REQ21)     //Bypass 형태(N : 사용안함, D : 동글전용)
			    , getReqData.get(KEY_REQ22)     //1:할부, 2:현금영수증, G1:소득공제, G2: 지출증빙, 3:포인트 (M :, P : 봉사료, S : 세금 )
			    , getReqData.get(KEY_REQ23)     //EF ID (현금영수증만 사용)
			    , getReqData.get(KEY_REQ24)     //EF Gubun, OCB 식별 (현금영수증만 사용)
			    , getReqData.get(KEY_REQ25)     //거래형태(N : 일반, H : 즉시)
			    , getReqData.get(KEY_REQ26)     //전자서명 유무(S : 사인패드 사용, N : 사인패드 미사용)
			    , getReqData.get(KEY_REQ27)     //서명 데이터
			 );
		
		// The dialog is hidden before the result Message is posted. Dialog.dismiss may be called
		// from this background thread.
		hideProgressDialog();
		
		// A null table means the library call failed. The reason is read from getErrorMessage
		// right away, before any other call on m_KSNetMain can replace it.
		if (m_hash == null) {
			String strResult = "승인실패\n";
			strResult += m_KSNetMain.getErrorMessage();
			
			//승인 실패
			Message msg = Message.obtain();
            Bundle data = new Bundle();
            data.putBoolean("RESULT", false);
            data.putString("MSG", strResult);
            msg.setData(data);
            mHandler.sendMessage(msg);
		} else {
			resPacket(m_hash);
		}
    }
	
	public void resPacket(Hashtable<String, String> resHash) {
		
    	DeviceController deviceCtrl = DeviceController.getInstance();
    	
    	String strResult = "";
		String[] rKeys = resHash.keySet().toArray(new String[]{});
		for ( int i = 0; i < rKeys.length; i++ ) {
			strResult += rKeys[i] + "=[" + resHash.get( rKeys[i] ) + "]" + "\n";
		}
		Log.d(TAG, "전체 응답 ===> "+strResult);
		
		// Every field below is read with get(...).trim(), so the response table must contain all
		// of these keys. A missing key throws NullPointerException before any Message is sent to
		// mHandler. The progress dialog is already hidden at that point.
		ResKSNet vanResponseKSNet = new ResKSNet();
        vanResponseKSNet.reset();
        
        /* 응답 전문 파싱
         * Status => O:성공 */
		vanResponseKSNet.Status = resHash.get( "Status" ).trim();
		vanResponseKSNet.Classification = resHash.get( "Classification" ).trim();
		vanResponseKSNet.Cardtype = resHash.get( "Cardtype" ).trim();
		vanResponseKSNet.CardName = resHash.get( "CardName" ).trim();
		vanResponseKSNet.AuthNum = resHash.get( "AuthNum" ).trim();
		vanResponseKSNet.Authdate = resHash.get( "Authdate" ).trim();
		vanResponseKSNet.UniqNum = resHash.get( "UniqNum" ).trim();
		// 캐쉬백 응답값 설정
		vanResponseKSNet.Balance = resHash.get( "Balance" ).trim();
		vanResponseKSNet.point1 = resHash.get( "point1" ).trim();
		vanResponseKSNet.point2 = resHash.get( "point2" ).trim();
		vanResponseKSNet.point3 = resHash.get( "point3" ).trim();
		
		vanResponseKSNet.Message1 = resHash.get( "Message1" ).trim();
		vanResponseKSNet.Message2 = resHash.get( "Message2" ).trim();
		
		vanResponseKSNet.Code1 = resHash.get( "Code1" ).trim();
		vanResponseKSNet.Code2 = resHash.get( "Code2" ).trim();
		
		vanResponseKSNet.Notice1 = resHash.get( "Notice1" ).trim();
		vanResponseKSNet.Notice2 = resHash.get( "Notice2" ).trim();
		vanResponseKSNet.CompName = resHash.get( "CompName" ).trim();
		vanResponseKSNet.IC_Flag = resHash.get( "IC_Flag" ).trim();
		vanResponseKSNet.Reserved = resHash.get( "Reserved" ).trim();
		vanResponseKSNet.FranchiseID = resHash.get( "FranchiseID" ).trim();//가맹점번호
		vanResponseKSNet.KSNET_Reserved = resHash.get( "KSNET_Reserved" ).trim();
		
		// "O" in Status is the only value treated as success. Any other status goes to the failure
		// message.
		if ( vanResponseKSNet.Status.equals( "O" ) ) {
			
			// The shared result object is cleared only on success. On failure deviceCtrl._resVan
			// keeps whatever the previous request left in it, so the handler must check RESULT
			// before reading it.
			deviceCtrl._resVan.reset();
			
			// yyMMddkkmmss => yyyy-MM-dd HH:mm:ss
	    	try{
				// "yy" resolves the two-digit year into the window from 80 years before to 20
				// years after the current date. "kk" is hour-of-day 1 to 24, so hour 24 parses as
				// midnight of the next day.
				SimpleDateFormat transFormat1 = new SimpleDateFormat( "yyMMddkkmmss" );  // date format을 바꿔요.
				Date appDate = transFormat1.parse( vanResponseKSNet.Authdate );
				SimpleDateFormat transFormat2 = new SimpleDateFormat( "yyyy-MM-dd HH:mm:ss" );  // date format을 바꿔요.
	    		deviceCtrl._resVan.appDate = transFormat2.format( appDate );
	    	}catch(Exception e){
	    		// If the response date does not parse, the raw yyMMddkkmmss text is stored as is.
	    		// appDate can then hold either format.
	    		deviceCtrl._resVan.appDate = vanResponseKSNet.Authdate; // yyMMddkkmmss
	    	}
			
			// Each response Classification maps to one result shape. The card and cash receipt
			// groups fill appType and the app fields. The point groups fill the okCashbag fields,
			// with okCashbagType 1 to 6 in the order below. Any other Classification still counts
			// as success, but only appDate is set.
			if ( vanResponseKSNet.Classification.equals( "JB" ) ||
				 vanResponseKSNet.Classification.equals( "JX" ) ||
				 vanResponseKSNet.Classification.equals( "JZ" )
				 ) {
				// 승인
				deviceCtrl._resVan.appType = ResVan.ResVanAppType.APPROVE.name();
				deviceCtrl._resVan.appAmt = Double.valueOf(mReqData.get(KEY_REQ08));
				deviceCtrl._resVan.inmm = mReqData.get(KEY_REQ07);
				deviceCtrl._resVan.appNo = vanResponseKSNet.AuthNum;
				deviceCtrl._resVan.appSeqNo = vanResponseKSNet.UniqNum;
				deviceCtrl._resVan.cardName = vanResponseKSNet.CardName;
				deviceCtrl._resVan.ctCode = vanResponseKSNet.Code1;
				deviceCtrl._resVan.ctName = vanResponseKSNet.CardName;
				deviceCtrl._resVan.aqCode = vanResponseKSNet.Code1;
				deviceCtrl._resVan.aqName = vanResponseKSNet.CompName;
				deviceCtrl._resVan.companyNo = vanResponseKSNet.FranchiseID;
			} else if ( vanResponseKSNet.Classification.equals( "JD" ) ||
					 	vanResponseKSNet.Classification.equals( "JF" )
					 ) {
				// 승인취소
				deviceCtrl._resVan.appType = ResVan.ResVanAppType.CANCEL.name();
				deviceCtrl._resVan.appNo = vanResponseKSNet.AuthNum;
				deviceCtrl._resVan.appSeqNo = vanResponseKSNet.UniqNum;
				deviceCtrl._resVan.cardName = vanResponseKSNet.CardName;
				deviceCtrl._resVan.ctCode = vanResponseKSNet.Code1;
				deviceCtrl._resVan.ctName = vanResponseKSNet.CardName;
				deviceCtrl._resVan.aqCode = vanResponseKSNet.Code1;
				deviceCtrl._resVan.aqName = vanResponseKSNet.CompName;
				deviceCtrl._resVan.companyNo = vanResponseKSNet.FranchiseID;
			} else if ( vanResponseKSNet.Classification.equals( "JH" ) ) {
				// 현금영수증 승인
				deviceCtrl._resVan.appType = ResVan.ResVanAppType.APPROVE.name();
				deviceCtrl._resVan.appAmt = Double.valueOf(mReqData.get(KEY_REQ08));
				deviceCtrl._resVan.appNo = vanResponseKSNet.AuthNum;
				deviceCtrl._resVan.appSeqNo = vanResponseKSNet.UniqNum;
				deviceCtrl._resVan.cardName = vanResponseKSNet.CardName;
				deviceCtrl._resVan.ctCode = vanResponseKSNet.Code1;
				// mIsCustomer holds the value from the last cash receipt request built on this
				// singleton, not a value taken from the response. Only approveCashReceipt and
				// cancleCashReceipt set it.
				if(mIsCustomer) {
					deviceCtrl._resVan.ctName = "현금(소득공제)";
				} else {
					deviceCtrl._resVan.ctName = "현금(지출증빙)";
				}
				deviceCtrl._resVan.aqCode = vanResponseKSNet.Code1;
				deviceCtrl._resVan.aqName = vanResponseKSNet.CompName;
				deviceCtrl._resVan.companyNo = vanResponseKSNet.FranchiseID;
			} else if ( vanResponseKSNet.Classification.equals( "JJ" ) ) {
				// 현금영수증 승인취소
				deviceCtrl._resVan.appType = ResVan.ResVanAppType.CANCEL.name();
				deviceCtrl._resVan.appNo = vanResponseKSNet.AuthNum;
				deviceCtrl._resVan.appSeqNo = vanResponseKSNet.UniqNum;
				deviceCtrl._resVan.cardName = vanResponseKSNet.CardName;
				deviceCtrl._resVan.ctCode = vanResponseKSNet.Code1;
				if(mIsCustomer) {
					deviceCtrl._resVan.ctName = "현금(소득공제)";
				} else {
					deviceCtrl._resVan.ctName = "현금(지출증빙)";
				}
				deviceCtrl._resVan.aqCode = vanResponseKSNet.Code1;
				deviceCtrl._resVan.aqName = vanResponseKSNet.CompName;
				deviceCtrl._resVan.companyNo = vanResponseKSNet.FranchiseID;
			} else if ( vanResponseKSNet.Classification.equals( "BB" ) ||
					 	vanResponseKSNet.Classification.equals( "QB" ) ) {
				// 캐쉬백 응답
				deviceCtrl._resVan.okCashbagType = "1";
				deviceCtrl._resVan.okCashbagAppNo = vanResponseKSNet.AuthNum;
				// The point date stays in the raw response form, yyMMddkkmmss. It does not go
				// through the conversion applied to appDate above.
				deviceCtrl._resVan.okCashbagAppDate = vanResponseKSNet.Authdate;
				deviceCtrl._resVan.okCashbagCardName = vanResponseKSNet.CardName;
				deviceCtrl._resVan.okCashbagCtCode = vanResponseKSNet.Code1;
				deviceCtrl._resVan.okCashbagCtName = vanResponseKSNet.CardName;
				deviceCtrl._resVan.okCashbagCompanyNo = vanResponseKSNet.FranchiseID;
				// NumberUtils.toInt returns 0 for null, empty or non-numeric text. A point field
				// such as "12a" is recorded as 0 and does not throw.
				deviceCtrl._resVan.okCashbagPointOccurs = NumberUtils.toInt(vanResponseKSNet.point1); // point1
				deviceCtrl._resVan.okCashbagPointAvailable = NumberUtils.toInt(vanResponseKSNet.point2); // point2
				deviceCtrl._resVan.okCashbagPointAccumulated = NumberUtils.toInt(vanResponseKSNet.point3); // point3
			} else if ( vanResponseKSNet.Classification.equals( "BD" ) ||
						vanResponseKSNet.Classification.equals( "QD" ) ) {
				// 캐쉬백 응답
				deviceCtrl._resVan.okCashbagType = "2";
				deviceCtrl._resVan.okCashbagAppNo = vanResponseKSNet.AuthNum;
				deviceCtrl._resVan.okCashbagAppDate = vanResponseKSNet.Authdate;
				deviceCtrl._resVan.okCashbagCardName = vanResponseKSNet.CardName;
				deviceCtrl._resVan.okCashbagCtCode = vanResponseKSNet.Code1;
				deviceCtrl._resVan.okCashbagCtName = vanResponseKSNet.CardName;
				deviceCtrl._resVan.okCashbagCompanyNo = vanResponseKSNet.FranchiseID;
				deviceCtrl._resVan.okCashbagPointOccurs = NumberUtils.toInt(vanResponseKSNet.point1); // point1
				deviceCtrl._resVan.okCashbagPointAvailable = NumberUtils.toInt(vanResponseKSNet.point2); // point2
				deviceCtrl._resVan.okCashbagPointAccumulated = NumberUtils.toInt(vanResponseKSNet.point3); // point3
			} else if ( vanResponseKSNet.Classification.equals( "BF" ) ||
					 	vanResponseKSNet.Classification.equals( "QF" ) ) {
				// 캐쉬백 응답
				deviceCtrl._resVan.okCashbagType = "3";
				deviceCtrl._resVan.okCashbagAppNo = vanResponseKSNet.AuthNum;
				deviceCtrl._resVan.okCashbagAppDate = vanResponseKSNet.Authdate;
				deviceCtrl._resVan.okCashbagCardName = vanResponseKSNet.CardName;
				deviceCtrl._resVan.okCashbagCtCode = vanResponseKSNet.Code1;
				deviceCtrl._resVan.okCashbagCtName = vanResponseKSNet.CardName;
				deviceCtrl._resVan.okCashbagCompanyNo = vanResponseKSNet.FranchiseID;
				deviceCtrl._resVan.okCashbagPointOccurs = NumberUtils.toInt(vanResponseKSNet.point1); // point1
				deviceCtrl._resVan.okCashbagPointAvailable = NumberUtils.toInt(vanResponseKSNet.point2); // point2
				deviceCtrl._resVan.okCashbagPointAccumulated = NumberUtils.toInt(vanResponseKSNet.point3); // point3
			} else if ( vanResponseKSNet.Classification.equals( "BH" ) ||
					 	vanResponseKSNet.Classification.equals( "QH" ) ) {
				// 캐쉬백 응답
				deviceCtrl._resVan.okCashbagType = "4";
				deviceCtrl._resVan.okCashbagAppNo = vanResponseKSNet.AuthNum;
				deviceCtrl._resVan.okCashbagAppDate = vanResponseKSNet.Authdate;
				deviceCtrl._resVan.okCashbagCardName = vanResponseKSNet.CardName;
				deviceCtrl._resVan.okCashbagCtCode = vanResponseKSNet.Code1;
				deviceCtrl._resVan.okCashbagCtName = vanResponseKSNet.CardName;
				deviceCtrl._resVan.okCashbagCompanyNo = vanResponseKSNet.FranchiseID;
				deviceCtrl._resVan.okCashbagPointOccurs = NumberUtils.toInt(vanResponseKSNet.point1); // point1
				deviceCtrl._resVan.okCashbagPointAvailable = NumberUtils.toInt(vanResponseKSNet.point2); // point2
				deviceCtrl._resVan.okCashbagPointAccumulated = NumberUtils.toInt(vanResponseKSNet.point3); // point3
			} else if ( vanResponseKSNet.Classification.equals( "BL" ) ||
				 		vanResponseKSNet.Classification.equals( "QL" ) ) {
				// 캐쉬백 응답
				deviceCtrl._resVan.okCashbagType = "5";
				deviceCtrl._resVan.okCashbagAppNo = vanResponseKSNet.AuthNum;
				deviceCtrl._resVan.okCashbagAppDate = vanResponseKSNet.Authdate;
				deviceCtrl._resVan.okCashbagCardName = vanResponseKSNet.CardName;
				deviceCtrl._resVan.okCashbagCtCode = vanResponseKSNet.Code1;
				deviceCtrl._resVan.okCashbagCtName = vanResponseKSNet.CardName;
				deviceCtrl._resVan.okCashbagCompanyNo = vanResponseKSNet.FranchiseID;
				deviceCtrl._resVan.okCashbagPointOccurs = NumberUtils.toInt(vanResponseKSNet.point1); // point1
				deviceCtrl._resVan.okCashbagPointAvailable = NumberUtils.toInt(vanResponseKSNet.point2); // point2
				deviceCtrl._resVan.okCashbagPointAccumulated = NumberUtils.toInt(vanResponseKSNet.point3); // point3
			} else if ( vanResponseKSNet.Classification.equals( "BN" ) ||
		 				vanResponseKSNet.Classification.equals( "QN" ) ) {
				// 캐쉬백 응답
				deviceCtrl._resVan.okCashbagType = "6";
				deviceCtrl._resVan.okCashbagAppNo = vanResponseKSNet.AuthNum;
				deviceCtrl._resVan.okCashbagAppDate = vanResponseKSNet.Authdate;
				deviceCtrl._resVan.okCashbagCardName = vanResponseKSNet.CardName;
				deviceCtrl._resVan.okCashbagCtCode = vanResponseKSNet.Code1;
				deviceCtrl._resVan.okCashbagCtName = vanResponseKSNet.CardName;
				deviceCtrl._resVan.okCashbagCompanyNo = vanResponseKSNet.FranchiseID;
				deviceCtrl._resVan.okCashbagPointOccurs = NumberUtils.toInt(vanResponseKSNet.point1); // point1
				deviceCtrl._resVan.okCashbagPointAvailable = NumberUtils.toInt(vanResponseKSNet.point2); // point2
				deviceCtrl._resVan.okCashbagPointAccumulated = NumberUtils.toInt(vanResponseKSNet.point3); // point3
			}
			
			//승인 성공
			Message msg = Message.obtain();
            Bundle data = new Bundle();
            // Handler contract: boolean "RESULT" holds success or failure, and String "MSG" holds
            // the text shown to the user. Both the success and failure paths in sendPacket and
            // resPacket always set both keys.
            data.putBoolean("RESULT", true);
            data.putString("MSG", "성공\n" + vanResponseKSNet.getMessage() + "\n" + vanResponseKSNet.getNotice() );
            msg.setData(data);
            mHandler.sendMessage(msg);
		} else {
			//승인 실패
			Message msg = Message.obtain();
            Bundle data = new Bundle();
            data.putBoolean("RESULT", false);
            // The failure text carries the raw Classification and Status codes, followed by the
            // VAN message and notice lines.
            data.putString("MSG", "실패\n" + vanResponseKSNet.getClassification() + "\n" + vanResponseKSNet.getStatus() + "\n" + vanResponseKSNet.getMessage() + "\n" + vanResponseKSNet.getNotice() );
            msg.setData(data);
            mHandler.sendMessage(msg);
		}
	}
	
	/**
	 * The string passed to the constructor is the exact code sent. getCode returns it unchanged.
	 */
	public enum CardKind {
		MODE_V("V"),
		MODE_P("P"),
		MODE_M("M"),
		MODE_S("S"),
		MODE_K("K"),
		MODE_L("L"),
		MODE_I("I");
		String code = "";
		CardKind(String _code) {
			code = _code;
		}
		public String getCode() {
			return code;
		}
	}
	
	/**
	 * Codes for key 1. They must match the VAN's transaction codes exactly.
	 */
	public enum DealCheck {
		DEAL_JA("JA"), // 신용승인요청
		DEAL_JC("JC"), // 신용승인취소 
		DEAL_JE("JE"),
		DEAL_JW("JW"),
		DEAL_JY("JY"),
		DEAL_JG("JG"), // 현금영수증발급요청
		DEAL_JI("JI"), // 현금영수증발급취소
		
		DEAL_JM("JM"),
		DEAL_JO("JO"),
		DEAL_JS("JS"),
		DEAL_JQ("JQ"), // 수표조회
		DEAL_HA("HA"),
		DEAL_HC("HC"),
		DEAL_HE("HE"),
		DEAL_GE("GE");
		String code = "";
		DealCheck(String _code) {
			code = _code;
		}
		public String getCode() {
			return code;
		}
	}
	
	public enum DealType {
	    MODE_N("N"),  // 일반
	    MODE_H("H");  //즉시
	    
	    String code = "";
	    DealType(String _code) {
	        code = _code;
	    }
	    public String getCode() {
	        return code;
	    }
	}
	
	public enum Donggle {
	    MODE_N("N"),
	    MODE_D("D"),
	    MODE_K("K");
	    
	    String code = "";
	    Donggle(String _code) {
	        code = _code;
	    }
	    public String getCode() {
	        return code;
	    }
	}

	public enum ElectronicSignYN {
	    MODE_S("S"),  //사인패드 사용
	    MODE_N("N");  //사인패드 미사용
	    String code = "";
	    ElectronicSignYN(String _code) {
	        code = _code;
	    }
	    public String getCode() {
	        return code;
	    }
	}
	
	public enum MobileCompany {
	    MODE_S("S"),
	    MODE_K("K"),
	    MODE_L("L");
	    String code = "";
	    MobileCompany(String _code) {
	        code = _code;
	    }
	    public String getCode() {
	        return code;
	    }
	}
	
	/**
	 * Point transaction codes for key 1. The response Classification for these requests is handled
	 * in the B and Q groups in resPacket.
	 */
	public enum PointDealTarget {
		SAVE("BA"), // 적립
		SAVE_CANCLE("BC"), // 적립취소 
		USE("BE"), // 사용
		USE_CANCLE("BG"), // 사용취소
		SEARCH("BI"), // 조회
		DC("BK"), // 할인
		DC_CANCLE("BM"); // 할인취소
		String code = "";
		PointDealTarget(String _code) {
			code = _code;
		}
		public String getCode() {
			return code;
		}
	}
	
	/**
	 * Two-character sale-type codes for key 7 in point requests.
	 */
	public enum PointSaleTarget {
		CASH("01"), // 현금
		CREDITE("02"), // 신용
		CASH_CARD("03"), // 현금카드
		COMPANY("04"); // 직매입사 포인트
		String code = "";
		PointSaleTarget(String _code) {
			code = _code;
		}
		public String getCode() {
			return code;
		}
	}
	
	/**
	 * Single-character entry-mode codes for key 5.
	 */
	public enum PosEntryMode {
		
	    MODE_Swipe("S"),
	    MODE_KeyIn("K"),
	    MODE_RF("R"),
	    MODE_IR("I"),
	    MODE_P("P");
	    
	    String code = "";
	    PosEntryMode(String _code) {
	        code = _code;
	    }
	    public String getCode() {
	        return code;
	    }
	}
	
	public enum TargetGubun {
	    MODE_M("M"),
	    MODE_P("P"), // 봉사료
	    MODE_S("S"); // 세금
	    String code = "";
	    TargetGubun(String _code) {
	        code = _code;
	    }
	    public String getCode() {
	        return code;
	    }
	}	
	
	/**
	 * Two-character codes for key 12. Every request built here sends "AA".
	 */
	public enum WorkingKeyIndex {
		MODE_AA("AA"),
		MODE_BB("BB"),
		MODE_00("00"),
		MODE_99("99");
		String code = "";
		WorkingKeyIndex(String _code) {
			code = _code;
		}
		public String getCode() {
			return code;
		}
	}
	
}
