package com.obvitro.upsalon.servicevan;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.obvitro.upsalon.DefaultApp;
import com.obvitro.upsalon.business.us.OperationBL;
import com.obvitro.upsalon.util.DeviceController;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;

import kicc.module.KiccModule;

import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.UiThread;
import org.apache.commons.io.FileUtils;
import org.apache.commons.lang.math.NumberUtils;

/**
 * Singleton scope means one shared instance. Each init call replaces mActivity and mHandler for
 * every later request.
 */
@EBean(scope = EBean.Scope.Singleton)
public class ReqKICC implements VanIf {

	@App
	DefaultApp mAppInstance;

	final static String TAG = "ReqKICC";
	
	final static String KICC_FILE_PATH = "/sdcard/kicc/";
	
	/**
	 * These defaults are only used until SetRctInfo runs. It overwrites BUSINO and TID, while
	 * AREANO, AGENTCD and TELNO stay fixed.
	 */
	static String BUSINO = "1168119948";
	static String TID = "0700081";
	final static String AREANO = "02";	//-- 서울
	final static String AGENTCD = "1000";
	static String TELNO = "0215881500";
		
	/**
	 * These are overwritten from OperationBL in SetRctInfo. They are used by sendPacket and
	 * rollback, not by downShopInfo.
	 */
	static String VAN_IP = "203.233.72.55";
	static int VAN_PORT = 15200;

	// KICC만 사용하는 변수
	Activity mActivity = null;
	/**
	 * Results of every request are posted here. init must run before any request, or sendMessage
	 * has no target.
	 */
	Handler mHandler = null;
	
	// KIIC-------------------------------------------------------------------------------------------------------

	// 제조사 코드
	public enum MakerCode {
		PN("PN"), BQ("BQ"), EX("EX");

		String code = "";

		private MakerCode(String _code) {
			this.code = _code;
		}

		public String getCode() {
			return code;
		}
	}

	// 전문구분 코드
	public enum PacketGubun {
		PACKET_D1("D1"), PACKET_D2("D2"), PACKET_D4("D4"), PACKET_B1("B1"), 
		PACKET_B2("B2"), PACKET_C1("C1"), PACKET_CASHBAG_M1("M1"), 
		PACKET_CASHBAG_M2("M2"), PACKET_CASHBAG_M3("M3"),
		PACKET_CASHBAG_M4("M4"), PACKET_CASHBAG_M5("M5"),
		PACKET_CASHBAG_M6("M6"), PACKET_CASHBAG_M8("M8");

		String code = "";

		private PacketGubun(String _code) {
			this.code = _code;
		}

		public String getCode() {
			return code;
		}
	}

	// 단말기 구분 코드
	public enum TerminalGubunCode {
		// 표준전문 사용 코드 모음
		CODE_NORAML("40"), CODE_CASHBAK("49"), CODE_FC("FC"), CODE_HE("HE"), CODE_UF("UF"), 
		CODE_US("US"),CODE_SF("SF"), CODE_CF("CF"), CODE_CS("CS"), CODE_FD("FD"), 
		CODE_HF("HF"), CODE_PF("PF"), CODE_PS("PS"), CODE_KB("KB"), CODE_BC("BC"),
		CODE_KC("KC"), CODE_KT("KT"), CODE_T1("T1"),
		// 캐쉬백 전용 전문
		CODE_CASHBAG("OC");

		String code = "";

		private TerminalGubunCode(String _code) {
			this.code = _code;
		}

		public String getCode() {
			return code;
		}
	}

	// 신용카드/체크카드/CDM 프로그램용 Work Clasee Code
	public enum WCC {
		/**
		 * S08(WORK CLASS CODE)
		 * [PN / BQ 동일하게 적용]
		 * 
		 * 업무구분 코드 PN / BQ 업무구분 코드 PN / BQ A(41h) Swipe 승인 Q(51h) Swipe 거래 취소
		 * @(40h) key-in 승인 P(50h) key-in 거래 취소 O(4Fh) 수표조회
		 */
		SWIPE_APPROVAL("A"), SWIPE_CANCEL("Q"), KEYIN_APPROVAL("@"), 
		KEYIN_CANCEL("P"), CHECK_LOOKUP("O");

		String code = "";

		private WCC(String _code) {
			this.code = _code;
		}

		public String getCode() {
			return code;
		}
	}

	// OK캐쉬백 전문 구분용 Work Clasee Code
	public enum WCCOkCashbag {
		/**
		 * S08(WORK CLASS CODE)
		 * [PN / BQ 동일하게 적용]
		 * 
		 * 업무구분 코드 PN / BQ 업무구분 코드 PN / BQ W(57h) MSR 신용카드 승인 1(31h) Manual
		 * 신용카드 승인 C(43h) MSR OK Cash 조회 2(32h) Manual OKCash 조회 D(44h) MSR OK Cash
		 * 카드조회 3(33h) Manual OK Cash 카드 조회 A(41h) MSR OK Cash 적립/사용 @(40h) Manual OK
		 * Cash 적립/사용 Q(51h) MSR OK Cash 적립/사용 취소 P(50h) Manual OK Cash 적립/사용 취소
		 */

		SWIPE_M1_M2_CREDIT("W"), SWIPE_M1_M2_CASH("C"), SWIPE_M1_M2_CASH_CARD("D"),
		KEYIN_M1_M2_CREDIT("1"), KEYIN_M1_M2_CASH("2"), KEYIN_M1_M2_CASH_CARD("3"),
		SWIPE_M3_M5_M8("A"), KEYIN_M3_M5_M8("@"), SWIPE_M4_M6("Q"), KEYIN_M4_M6("P");

		String code = "";

		WCCOkCashbag(String _code) {
			this.code = _code;
		}

		public String getCode() {
			return code;
		}
	}
	// KIIC-------------------------------------------------------------------------------------------------------

	ProgressDialog mProgressDialog = null;

	/**
	 * KICC 환경 설정을 위한 초기화 함수
	 * 단말 설정 정보 로딩
	 * */
	@Override
	public void init(Activity activity, Handler setHandler) {
		mActivity = activity;
		mHandler = setHandler;
		// mAppInstance is normally injected by @App. This only fills it when injection has not
		// happened.
		if ( mAppInstance == null ) mAppInstance = (DefaultApp) mActivity.getApplication(); 
				
		// Settings must be loaded before downShopInfo, because the download sends BUSINO and TID.
		SetRctInfo();
		// 가맹점 초기화 정보 수신
		downShopInfo(); 
	}
	
	// 단말 설정 및 kicc 정보 세팅
	public void SetRctInfo() {
		OperationBL operationBL = OperationBL.getInstance();
		VAN_IP = operationBL.getVanServerIP();
		// Integer.valueOf throws NumberFormatException on a non-numeric port, and init does not
		// catch it.
		VAN_PORT = Integer.valueOf(operationBL.getVanServerPort());
		TID = operationBL.getTerminalID();
		BUSINO = operationBL.getCompanyID();
	}
	

	// 알림 메시지 (progress 다이얼로그) 표시
	@Override
	@UiThread
	public void showProgressDialog(String title, String msg){
		// Each call replaces mProgressDialog, so hideProgressDialog dismisses only the most recent
		// dialog.
		mProgressDialog = ProgressDialog.show(mActivity, title, msg);
	}
	
	// 알림 메시지 (progress 다이얼로그) 히든 처리
	@Override
	@UiThread
	public void hideProgressDialog(){
		// showProgressDialog must come first. Otherwise mProgressDialog is null and dismiss
		// throws.
		mProgressDialog.dismiss();
	}
	
	// BUSINO : 발급사업자번호
	// AREANO : 지역
	// TID : 터미널 아이디
	// AGENTCD : 대리점
	// TELNO : 전화번호
	// 가맹점 정보 수신 서버 I/P, Port는 고정값 사용
	@Background
	public void downShopInfo() {
		
		// The dialog is hidden on every exit path below, including the catch.
		showProgressDialog("알림(KICC)", "가맹점 정보를 수신 중 입니다.");
		
		try {
			// 폴더를 만듬
			byte[] _Ret;
			int nfind = 0;
			
			File path;
			path = new File(KICC_FILE_PATH + "LOG");
			if (!path.isDirectory()) {
				nfind = 2;
				path.mkdirs();
			}
			
			File path_trlog;
			path_trlog = new File(KICC_FILE_PATH + "TRLOG");
			if (!path_trlog.isDirectory()) {
				nfind = 2;
				path_trlog.mkdirs();
			}
			
			// nfind is 2 when either LOG or TRLOG had to be created. That case downloads
			// immediately, without looking for ShopInfo.ini.
			if (nfind == 2) {
				Log.d(TAG, "폴더를 만들고 실행 ===>");
				_Ret = KiccModule.KiccDownShopInfo(BUSINO, AREANO, TID, AGENTCD,
						TELNO, "203.233.72.21", 4110, KICC_FILE_PATH);

				for (byte b : _Ret) {
					Log.d(TAG, "==>" + (char) b);
				}

				// The response is decoded with OperationBL.getEncoding(). An unsupported encoding
				// falls into the catch below, which hides the dialog.
				String result = new String(_Ret, OperationBL.getEncoding());
				Log.d(TAG, "KiccDownShopInfo 응답 확인 : " + result);
				
				hideProgressDialog();
				return;
			}
			
			// Both subfolders exist at this point, so KICC_FILE_PATH is a directory. nfind stays 3
			// unless a file named exactly "ShopInfo.ini" (case-sensitive) is present.
			nfind = 3;
			File[] files = new File(KICC_FILE_PATH).listFiles();
			String chkfilename = "ShopInfo.ini";	// ShopInfo.ini
			for (File file : files) {
				String filename = file.getName();
				if (chkfilename.equals(filename)) {
					nfind = 0;
				}
			}

			// The folders exist but ShopInfo.ini does not, so the shop info is downloaded again.
			if (nfind == 3) {
				Log.d(TAG, "폴더는 있지만 파일이 생기지 않아서 실행 ");
				_Ret = KiccModule.KiccDownShopInfo(BUSINO, AREANO, TID, AGENTCD,
						TELNO, "203.233.72.21", 4110, KICC_FILE_PATH);

				String result = new String(_Ret, OperationBL.getEncoding());

				byte flag = 0;
				if (_Ret.length > 0) flag = _Ret[0];
				Log.d(TAG, "KiccDownShopInfo 응답 확인 : " + result);
				
				hideProgressDialog();
				return;
			}
			
			Log.d(TAG, "파일이 있습니다. ");
			
			hideProgressDialog();
			return;
			
		} catch (Exception e) {
			// Any failure here is only logged. init still returns, and later requests run without
			// shop info.
			Log.e(TAG, e.getMessage(), e);
			// 예외 처리
			
			hideProgressDialog();
		}
	}

	// 신용 승인 전문 생성
	@Override
	public void approveCredit(boolean isMSR, boolean isSignData, String track2, int installment, double totalAmt, double tipAmt, double taxAmt){

		// 알림 메시지 (progress 다이얼로그) 표시
		showProgressDialog("알림 (KICC)", "승인요청중입니다. 잠시만 기다려주세요.");
		
		String S01 = "S01=" + MakerCode.EX.getCode(); // 제조사 코드 
		String S02 = "S02=" + PacketGubun.PACKET_D1.getCode(); // 전문 구분 코드 
		// "%1s" of "" pads to one character, so this field is sent as "S03= " with a single space.
		String S03 = "S03=" + String.format("%1s", ""); // Reserved 
		String S04 = "S04=" + TerminalGubunCode.CODE_NORAML.getCode(); // 단말기 구분 코드 
		String S05 = "S05=" + TID; // 단말기 번호 
		String S08; // MSR or Manual 
		if (isMSR) {
			S08 = "S08=" + WCC.SWIPE_APPROVAL.getCode(); 
		} else {
			S08 = "S08=" + WCC.KEYIN_APPROVAL.getCode(); 
		}
		String S09 = "S09=" + track2; // MSR 변수이용시 주석, Manual track2 입력 
		// Installments are zero-padded to at least two digits: 0 gives "00", 3 gives "03", 12
		// gives "12".
		String S11 = "S11=" + String.format("%02d", installment); // 할부 
		// The cast truncates toward zero, so 15000.9 is sent as "S12=15000". Tip and tax below are
		// truncated the same way.
		String S12 = "S12=" + String.valueOf((int) totalAmt); // 승인금액 
		String S17 = "S17=" + String.valueOf((int) tipAmt); // 봉사료 
		String S18 = "S18=" + String.valueOf((int) taxAmt); // 세금 
		String S19 = "S19=" + (isSignData ? "Y" : "N"); // 전자서명 플래그 ( Y or N )
		String S28 = "S28=" + "N"; // 전화번호 인증 여부 ( Y or N ) 
		
		// KICC 에서 요청하는 전문 포멧으로 적용 (Start)------------------------------------------------------
		StringBuilder reqMsg = new StringBuilder();
		// Every field, including the last, is followed by ";". The message starts
		// "S01=EX;S02=D1;S03= ;S04=40;".
		reqMsg.append(S01).append(";")
		  .append(S02).append(";")
		  .append(S03).append(";")
		  .append(S04).append(";")
		  .append(S05).append(";")
		  .append(S08).append(";")
		  .append(S09).append(";")
		  .append(S11).append(";")
		  .append(S12).append(";")
		  .append(S17).append(";")
		  .append(S18).append(";")
		  .append(S19).append(";")
		  .append(S28).append(";");
		// KICC 에서 요청하는 전문 포멧으로 적용 (End)------------------------------------------------------

		// 전문 전송 요청
		sendPacket(reqMsg.toString(), isSignData);
	}

	// 신용 취소 전문 생성
	@Override
	public void cancleCredit(boolean isMSR, boolean isSignData, String appNo,
			String appDate, String appSeqNo, String track2, int installment,
			double totalAmt, double tipAmt, double taxAmt) {

		// 원승인일자가 오늘이면 당일취소(S15 없음), 아니면 전일취소(S15 포함)
		SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("yyMMdd", Locale.KOREA);
		  Date currentTime = new Date();
		  String todayDate = mSimpleDateFormat.format (currentTime);
		  // appDate must have at least six characters in yyMMdd order. A shorter value makes
		  // substring throw before any dialog is shown.
		  String orgAppDate = appDate.substring(0, 6);
		  
		  // Today is taken from the device clock formatted as yyMMdd, so a device date change
		  // moves a cancel between the two branches.
		  if (orgAppDate.equals(todayDate)){
			  // 알림 메시지 (progress 다이얼로그) 표시
			  showProgressDialog("알림 (KICC)", "당일 승인취소중입니다. 잠시만 기다려주세요.");
			  
			  String S01 = "S01=" + MakerCode.EX.getCode(); // 제조사 코드
			  String S02 = "S02=" + PacketGubun.PACKET_D2.getCode(); // 전문 구분 코드
			  String S03 = "S03=" + String.format("%1s", ""); // Reserved
			  String S04 = "S04=" + TerminalGubunCode.CODE_NORAML.getCode(); // 단말기 구분 코드 
			  String S05 = "S05=" + TID; // 단말기 번호
			  String S08; // MSR or Manual 
			  if (isMSR) {
				  S08 = "S08=" + WCC.SWIPE_CANCEL.getCode();
			  } else {
				  S08 = "S08=" + WCC.KEYIN_CANCEL.getCode();
			  }
			  String S09 = "S09=" + track2; // MSR 변수이용시 주석, Manual track2 입력 
			  String S11 = "S11=" + String.format("%02d", installment); // 할부 
			  String S12 = "S12=" + String.valueOf((int) totalAmt); // 승인금액 
			  String S14 = "S14=" + appNo; // 원승인번호 
			  String S17 = "S17=" + String.valueOf((int) tipAmt); // 봉사료 
			  String S18 = "S18=" + String.valueOf((int) taxAmt); // 세금 
			  String S19 = "S19=" + (isSignData ? "Y" : "N"); // 전자서명 플래그 ( Y or N )
			  String S28 = "S28=" + "N"; // 전화번호 인증 여부 ( Y or N ) 
			  
			  // KICC 에서 요청하는 전문 포멧으로 적용 (Start)------------------------------------------------------
			  StringBuilder reqMsg = new StringBuilder();
			  reqMsg.append(S01).append(";")
					.append(S02).append(";")
					.append(S03).append(";")
					.append(S04).append(";")
				  	.append(S05).append(";")
				  	.append(S08).append(";")
				  	.append(S09).append(";")
				  	.append(S11).append(";")
				  	.append(S12).append(";")
				  	.append(S14).append(";")
				  	.append(S17).append(";")
				  	.append(S18).append(";")
				  	.append(S19).append(";")
				  	.append(S28).append(";");
			  // KICC 에서 요청하는 전문 포멧으로 적용 (End)------------------------------------------------------
			  
			  // 전문 전송 요청
			  sendPacket(reqMsg.toString(), isSignData);
		  }else{
			  showProgressDialog("알림 (KICC)", "전일 승인취소중입니다. 잠시만 기다려주세요.");
			  String S01 = "S01=" + MakerCode.EX.getCode();
			  String S02 = "S02=" + PacketGubun.PACKET_D2.getCode();
			  String S03 = "S03=" + String.format("%1s", ""); // Reserved
			  String S04 = "S04=" + TerminalGubunCode.CODE_NORAML.getCode();
			  String S05 = "S05=" + TID;
			  String S08;
			  if (isMSR) {
				  S08 = "S08=" + WCC.SWIPE_CANCEL.getCode();
			  } else {
				  S08 = "S08=" + WCC.KEYIN_CANCEL.getCode();
			  }
			  String S09 = "S09=" + track2; 
			  String S11 = "S11=" + String.format("%02d", installment); // 할부
			  String S12 = "S12=" + String.valueOf((int) totalAmt); // 승인금액
			  String S14 = "S14=" + appNo;	// 원승인번호
			  // Only this branch sends S15, so the same-day message has one field fewer.
			  String S15 = "S15=" + appDate; // 원승인일자
			  String S17 = "S17=" + String.valueOf((int) tipAmt); // 봉사료
			  String S18 = "S18=" + String.valueOf((int) taxAmt); // 세금
			  String S19 = "S19=" + (isSignData ? "Y" : "N"); // 전자서명 플래그 ( Y or N )
			  String S28 = "S28=" + "N"; // 전화번호 인증 여부 ( Y or N ) 

			  // KICC 에서 요청하는 전문 포멧으로 적용 (Start)------------------------------------------------------
			  StringBuilder reqMsg = new StringBuilder();
			  reqMsg.append(S01).append(";")
			  		.append(S02).append(";")
			  		.append(S03).append(";")
			  		.append(S04).append(";")
			  		.append(S05).append(";")
			  		.append(S08).append(";")
			  		.append(S09).append(";")
			  		.append(S11).append(";")
			  		.append(S12).append(";")
			  		.append(S14).append(";")
			  		.append(S15).append(";")
			  		.append(S17).append(";")
			  		.append(S18).append(";")
			  		.append(S19).append(";")
			  		.append(S28).append(";");
			  // KICC 에서 요청하는 전문 포멧으로 적용 (End)------------------------------------------------------

			  // 전문 전송 요청
			  sendPacket(reqMsg.toString(), isSignData);
		  }
	}

	@Override
	public void approveCashReceipt(boolean isMSR, boolean isSignData, boolean isConsumer, String track1, String telNo, String juminNo,
			String businessLicense, String cardNo, double totalAmt, double tipAmt, double taxAmt) {
		
		// 알림 메시지 (progress 다이얼로그) 표시
		showProgressDialog("알림 (KICC)", "현금영수증 승인중입니다. 잠시만 기다려주세요.");
		
		
		String S01 = "S01=" + MakerCode.EX.getCode(); // 제조사 코드
		String S02 = "S02=" + PacketGubun.PACKET_B1.getCode(); // 전문 구분 코드
		String S03 = "S03=" + String.format("%1s", ""); // Reserved
		String S04 = "S04=" + TerminalGubunCode.CODE_NORAML.getCode(); // 단말기 구분 코드 
		String S05 = "S05=" + TID; // 단말기 번호
		String S08 = "S08=" + WCC.KEYIN_APPROVAL.getCode();
		// S09 stays "" when nothing was entered, which leaves an empty segment in the message:
		// "...S08=@;;S12=...".
		String S09 = "";
		
		// 전화번호 > 주민번호 > 카드번호 > 사업자번호 순으로 S09 설정
		if (isMSR) {
			S09 = "S09=" + track1;
		} else {
			// A field counts as entered unless it is exactly "". A single space is sent as the
			// value.
			if ("".equals(telNo) && telNo.length() <= 0) {
				if ("".equals(juminNo) && juminNo.length() <= 0) {
					if ("".equals(cardNo) && cardNo.length() <= 0) {
						if ("".equals(businessLicense) && businessLicense.length() <= 0) {
							// 입력한게 아무것도 없다면 S09는 빈 값
						} else {
							S09 = "S09=" + businessLicense;
						}
					} else {
						S09 = "S09=" + cardNo;
					}
				} else {
					S09 = "S09=" + juminNo;
				}
			} else {
				S09 = "S09=" + telNo;
			}
		}
		
		String S12 = "S12=" + String.valueOf((int) totalAmt);
		String S13;
		// S13 is "00" for a consumer and "01" otherwise.
		if (isConsumer) {
			S13 = "S13=" + "00"; // 소득공제용
		} else {
			S13 = "S13=" + "01"; // 지출증빙용
		}
		String S19 = "S19=" + "N";

		// KICC 에서 요청하는 전문 포멧으로 적용 (Start)------------------------------------------------------
		StringBuilder reqMsg = new StringBuilder();
		reqMsg.append(S01).append(";").append(S02).append(";").append(S03).append(";").append(S04).append(";")
			.append(S05).append(";").append(S08).append(";").append(S09).append(";").append(S12).append(";")
			.append(S13).append(";").append(S19).append(";");
		// KICC 에서 요청하는 전문 포멧으로 적용 (End)------------------------------------------------------
		
		// 전문 전송 요청
		sendPacket(reqMsg.toString(), isSignData);
	}

	@Override
	public void cancleCashReceipt(boolean isMSR, boolean isSignData,
			String appNo, String appDate, String appSeqNo, boolean isConsumer,
			String track1, String telNo, String juminNo,
			String businessLicense, String cardNo, double totalAmt,
			double tipAmt, double taxAmt, CashReceiptCancleResone cancelReason) {

		// 알림 메시지 (progress 다이얼로그) 표시
		showProgressDialog("알림 (KICC)", "현금영수증 승인취소중입니다. 잠시만 기다려주세요.");
		
		String S01 = "S01=" + MakerCode.EX.getCode(); // 제조사 코드
		String S02 = "S02=" + PacketGubun.PACKET_B2.getCode(); // 전문 구분 코드
		String S03 = "S03=" + String.format("%1s", ""); // Reserved
		String S04 = "S04=" + TerminalGubunCode.CODE_NORAML.getCode(); // 단말기 구분 코드 
		String S05 = "S05=" + TID; // 단말기 번호
		String S08 = "S08=" + WCC.KEYIN_CANCEL.getCode();
		String S09 = "";
		if (isMSR) {
			S09 = "S09=" + track1;
		} else {
			if ("".equals(telNo) && telNo.length() <= 0) {
				if ("".equals(juminNo) && juminNo.length() <= 0) {
					if ("".equals(cardNo) && cardNo.length() <= 0) {
						if ("".equals(businessLicense) && businessLicense.length() <= 0) {
							// 입력한게 아무것도 없다면 S09는 빈 값
						} else {
							S09 = "S09=" + businessLicense;
						}
					} else {
						S09 = "S09=" + cardNo;
					}
				} else {
					S09 = "S09=" + juminNo;
				}
			} else {
				S09 = "S09=" + telNo;
			}
		}
		String S12 = "S12=" + String.valueOf((int) totalAmt);
		String S13;
		if (isConsumer) {
			S13 = "S13=" + "00"; // 소득공제용
		} else {
			S13 = "S13=" + "01"; // 지출증빙용
		}
		String S14 = "S14=" + appNo; // 원승인번호 
		String S15 = "S15=" + appDate; // 원승인일자 
		String S19 = "S19=" + "N"; // 전자서명 플래그 ( Y or N ) 서명이 없음으로 N 
		
		// KICC 에서 요청하는 전문 포멧으로 적용 (Start)------------------------------------------------------
		StringBuilder reqMsg = new StringBuilder();
		reqMsg.append(S01).append(";").append(S02).append(";").append(S03).append(";").append(S04).append(";")
			.append(S05).append(";").append(S08).append(";").append(S09).append(";").append(S12).append(";")
			.append(S13).append(";").append(S14).append(";").append(S15).append(";").append(S19).append(";");
		// KICC 에서 요청하는 전문 포멧으로 적용 (End)------------------------------------------------------
		
		// 전문 전송 요청
		sendPacket(reqMsg.toString(), isSignData);
	}

	@Override
	public void searchCheck(String bankNo, int checkAmt, String checkNo, String issueDate, String bankBranchNo, CheckType checkType,
			CheckAmtType checkAmtType, String juminNo) {
		
		
		// 알림 메시지 (progress 다이얼로그) 표시
		showProgressDialog("알림 (KICC)", "수표조회 중입니다. 잠시만 기다려주세요.");
		
		String S01 = "S01=" + MakerCode.EX.getCode(); // 제조사 코드
		String S02 = "S02=" + PacketGubun.PACKET_C1.getCode(); // 전문 구분 코드
		String S03 = "S03=" + String.format("%1s", ""); // Reserved
		String S04 = "S04=" + TerminalGubunCode.CODE_NORAML.getCode(); // 단말기 구분 코드 
		String S05 = "S05=" + TID; // 단말기 번호
		String S08 = "S08=" + WCC.CHECK_LOOKUP.getCode();
		String S09 = "S09=" + checkNo; // 수표번호
		
		// 10만원 이하 : 13
		// 30만원 이하 : 14
		// 50만원 이하 : 15
		// 100만원 이하 : 16
		// 그 외 : 19
		String checkAmtCode = "";

		// Band boundaries are inclusive at the top: 100000 gives "13", 100001 gives "14", 300000
		// gives "14". Zero, negative and over 1000000 all give "19".
		if (checkAmt > 0 && checkAmt <= 100000){
			checkAmtCode = "13";
		} else if(checkAmt > 100000 && checkAmt <= 300000){
			checkAmtCode = "14";
		} else if(checkAmt > 300000 && checkAmt <= 500000){
			checkAmtCode = "15";
		} else if(checkAmt > 500000 && checkAmt <= 1000000){
			checkAmtCode = "16";
		} else{
			checkAmtCode = "19";
		}
		
		String S11 = "S11=" + checkAmtCode;
		// S12 carries the full check amount, and S11 carries only its band code.
		String S12 = "S12=" + String.valueOf(checkAmt);
		String S19 = "S19=" + "N";
		
		// KICC 에서 요청하는 전문 포멧으로 적용 (Start)------------------------------------------------------
		StringBuilder reqMsg = new StringBuilder();
		reqMsg.append(S01).append(";").append(S02).append(";").append(S03).append(";").append(S04).append(";")
			.append(S05).append(";").append(S08).append(";").append(S09).append(";").append(S11).append(";").append(S12).append(";")
			.append(S19).append(";");
		// KICC 에서 요청하는 전문 포멧으로 적용 (End)------------------------------------------------------
		
		// 전문 전송 요청
		sendPacket(reqMsg.toString(), false); // 수표조회는 전자서명이 필요 없음.
	}

	@Override
	public void okCashBagSearch(boolean isMSR, boolean isSignData, String track1, String cardNo) {
		// 알림 메시지 (progress 다이얼로그) 표시
		showProgressDialog("알림 (KICC)", "캐쉬백 조회 중입니다. 잠시만 기다려주세요.");
		
		String S01 = "S01=" + MakerCode.EX.getCode(); // 제조사 코드
		String S02 = "S02=" + PacketGubun.PACKET_CASHBAG_M8.getCode(); // 전문 구분 코드
		String S03 = "S03=" + String.format("%1s", ""); // Reserved
		String S04 = "S04=" + TerminalGubunCode.CODE_CASHBAG.getCode(); // 단말기 구분 코드 
		String S05 = "S05=" + TID; // 단말기 번호
		String S08;
		if (isMSR) {
			S08 = "S08=" + WCCOkCashbag.SWIPE_M3_M5_M8.getCode();
		} else {
			S08 = "S08=" + WCCOkCashbag.KEYIN_M3_M5_M8.getCode();
		}
		
		String S09;
		// track1 must not be null, since equals is called on it. An empty track1 falls back to
		// cardNo.
		if (track1.equals("") && track1.length() <= 0) {
			S09 = "S09=" + cardNo;
		} else {
			S09 = "S09=" + track1;
		}
		
		String S19 = "S19=" + "N";
		
		// KICC 에서 요청하는 전문 포멧으로 적용 (Start)------------------------------------------------------
		StringBuilder reqMsg = new StringBuilder();
		reqMsg.append(S01).append(";").append(S02).append(";").append(S03).append(";").append(S04).append(";")
			.append(S05).append(";").append(S08).append(";").append(S09).append(";").append(S19).append(";");
		// KICC 에서 요청하는 전문 포멧으로 적용 (End)------------------------------------------------------
		
		// 전문 전송 요청
		sendPacket(reqMsg.toString(), isSignData);
	}

	@Override
	public void okCashBagSave(boolean isMSR, boolean isSignData, boolean isCash, String track1, String cardNo, String password,
			double totalAmt, double tipAmt, double taxAmt) {
		
		// 알림 메시지 (progress 다이얼로그) 표시

		showProgressDialog("알림 (KICC)", "캐쉬백 적립 중입니다. 잠시만 기다려주세요.");

		
		String S01 = "S01=" + MakerCode.EX.getCode(); // 제조사 코드
		String S02 = "S02=" + PacketGubun.PACKET_CASHBAG_M1.getCode(); // 전문 구분 코드
		String S03 = "S03=" + String.format("%1s", ""); // Reserved
		String S04 = "S04=" + TerminalGubunCode.CODE_CASHBAG.getCode(); // 단말기 구분 코드 
		String S05 = "S05=" + TID; // 단말기 번호
		String S08;
		if (isMSR) {
			// Save and save-cancel both use the M1/M2 cash codes, chosen only by isMSR.
			S08 = "S08=" + WCCOkCashbag.SWIPE_M1_M2_CASH.getCode();
		} else {
			S08 = "S08=" + WCCOkCashbag.KEYIN_M1_M2_CASH.getCode();
		}
		
		String S09;
		if (track1.equals("") && track1.length() <= 0) {
			S09 = "S09=" + cardNo;
		} else {
			S09 = "S09=" + track1;
		}
		
		String S12 = "S12=" + String.valueOf((int) totalAmt);
		String S16 = "S16=" + password;
		String S17 = "S17=" + String.valueOf((int) tipAmt);
		String S18 = "S18=" + String.valueOf((int) taxAmt);
		String S19 = "S19=" + "N";
		
		// KICC 에서 요청하는 전문 포멧으로 적용 (Start)------------------------------------------------------
		StringBuilder reqMsg = new StringBuilder();
		reqMsg.append(S01).append(";").append(S02).append(";").append(S03).append(";").append(S04).append(";")
			.append(S05).append(";").append(S08).append(";").append(S09).append(";").append(S12).append(";")
			.append(S16).append(";").append(S17).append(";").append(S18).append(";").append(S19).append(";");
		// KICC 에서 요청하는 전문 포멧으로 적용 (End)------------------------------------------------------
		
		// 전문 전송 요청
		sendPacket(reqMsg.toString(), isSignData);
	}

	@Override
	public void okCashBagSaveCancle(boolean isMSR, boolean isSignData, boolean isCash,
			String track1, String cardNo, String password, double totalAmt,
			double tipAmt, double taxAmt, String appNo, String appDate,
			String appSeqNo) {
		
		// 알림 메시지 (progress 다이얼로그) 표시
		showProgressDialog("알림 (KICC)", "캐쉬백 적립취소 중입니다. 잠시만 기다려주세요.");
		
		String S01 = "S01=" + MakerCode.EX.getCode(); // 제조사 코드
		String S02 = "S02=" + PacketGubun.PACKET_CASHBAG_M2.getCode(); // 전문 구분 코드
		String S03 = "S03=" + String.format("%1s", ""); // Reserved
		String S04 = "S04=" + TerminalGubunCode.CODE_CASHBAG.getCode(); // 단말기 구분 코드 
		String S05 = "S05=" + TID; // 단말기 번호
		String S08;
		
		if (isMSR) {
			S08 = "S08=" + WCCOkCashbag.SWIPE_M1_M2_CASH.getCode();
		} else {
			S08 = "S08=" + WCCOkCashbag.KEYIN_M1_M2_CASH.getCode();
		}
		
		String S09;
		
		if (track1.equals("") && track1.length() <= 0) {
			S09 = "S09=" + cardNo;
		} else {
			S09 = "S09=" + track1;
		}
		
		String S12 = "S12=" + String.valueOf((int) totalAmt);
		String S14 = "S14=" + appNo;
		String S15 = "S15=" + appDate;
		String S16 = "S16=" + password;
		String S17 = "S17=" + String.valueOf((int) tipAmt);
		String S18 = "S18=" + String.valueOf((int) taxAmt);
		String S19 = "S19=" + "N";
		
		// KICC 에서 요청하는 전문 포멧으로 적용 (Start)------------------------------------------------------
		StringBuilder reqMsg = new StringBuilder();
		reqMsg.append(S01).append(";").append(S02).append(";").append(S03).append(";").append(S04).append(";")
			.append(S05).append(";").append(S08).append(";").append(S09).append(";").append(S12).append(";")
			.append(S14).append(";").append(S15).append(";").append(S16).append(";").append(S17).append(";")
			.append(S18).append(";").append(S19).append(";");
		// KICC 에서 요청하는 전문 포멧으로 적용 (End)------------------------------------------------------
		
		// 전문 전송 요청
		sendPacket(reqMsg.toString(), isSignData);
	}

	@Override
	public void okCashBagUse(boolean isMSR, boolean isSignData, boolean isCash, String track1, String cardNo,
			String password, double totalAmt, double tipAmt, double taxAmt) {
		
		// 알림 메시지 (progress 다이얼로그) 표시
		showProgressDialog("알림 (KICC)", "캐쉬백 사용 중입니다. 잠시만 기다려주세요.");
		
		String S01 = "S01=" + MakerCode.EX.getCode(); // 제조사 코드
		String S02 = "S02=" + PacketGubun.PACKET_CASHBAG_M3.getCode(); // 전문 구분 코드
		String S03 = "S03=" + String.format("%1s", ""); // Reserved
		String S04 = "S04=" + TerminalGubunCode.CODE_CASHBAG.getCode(); // 단말기 구분 코드 
		String S05 = "S05=" + TID; // 단말기 번호
		String S08;
		
		if (isMSR) {
			S08 = "S08=" + WCCOkCashbag.SWIPE_M3_M5_M8.getCode();
		} else {
			S08 = "S08=" + WCCOkCashbag.KEYIN_M3_M5_M8.getCode();
		}
		
		String S09;
		
		if (track1.equals("") && track1.length() <= 0) {
			S09 = "S09=" + cardNo;
		} else {
			S09 = "S09=" + track1;
		}
		
		String S12 = "S12=" + String.valueOf((int) totalAmt);
		String S16 = "S16=" + password;
		String S17 = "S17=" + String.valueOf((int) tipAmt);
		String S18 = "S18=" + String.valueOf((int) taxAmt);
		String S19 = "S19=" + "N";
		
		// KICC 에서 요청하는 전문 포멧으로 적용 (Start)------------------------------------------------------
		StringBuilder reqMsg = new StringBuilder();
		reqMsg.append(S01).append(";").append(S02).append(";").append(S03).append(";").append(S04).append(";")
			.append(S05).append(";").append(S08).append(";").append(S09).append(";").append(S12).append(";")
			.append(S16).append(";").append(S17).append(";").append(S18).append(";").append(S19).append(";");
		// KICC 에서 요청하는 전문 포멧으로 적용 (End)------------------------------------------------------
		
		// 전문 전송 요청
		sendPacket(reqMsg.toString(), isSignData);
	}

	@Override
	public void okCashBagUseCancle(boolean isMSR, boolean isSignData, boolean isCash,
			String track1, String cardNo, String password, double totalAmt,
			double tipAmt, double taxAmt, String appNo, String appDate,
			String appSeqNo) {
		// 알림 메시지 (progress 다이얼로그) 표시
		showProgressDialog("알림 (KICC)", "캐쉬백 사용취소 중입니다. 잠시만 기다려주세요.");
		
		String S01 = "S01=" + MakerCode.EX.getCode(); // 제조사 코드
		String S02 = "S02=" + PacketGubun.PACKET_CASHBAG_M4.getCode(); // 전문 구분 코드
		String S03 = "S03=" + String.format("%1s", ""); // Reserved
		String S04 = "S04=" + TerminalGubunCode.CODE_CASHBAG.getCode(); // 단말기 구분 코드 
		String S05 = "S05=" + TID; // 단말기 번호
		String S08;
		
		if (isMSR) {
			// Use-cancel and discount-cancel share the M4/M6 codes.
			S08 = "S08=" + WCCOkCashbag.SWIPE_M4_M6.getCode();
		} else {
			S08 = "S08=" + WCCOkCashbag.KEYIN_M4_M6.getCode();
		}
		
		String S09;
		
		if (track1.equals("") && track1.length() <= 0) {
			S09 = "S09=" + cardNo;
		} else {
			S09 = "S09=" + track1;
		}
		
		String S12 = "S12=" + String.valueOf((int) totalAmt);
		String S14 = "S14=" + appNo;
		String S15 = "S15=" + appDate;
		String S16 = "S16=" + password;
		String S17 = "S17=" + String.valueOf((int) tipAmt);
		String S18 = "S18=" + String.valueOf((int) taxAmt);
		String S19 = "S19=" + "N";
		
		// KICC 에서 요청하는 전문 포멧으로 적용 (Start)------------------------------------------------------
		StringBuilder reqMsg = new StringBuilder();
		reqMsg.append(S01).append(";").append(S02).append(";").append(S03).append(";").append(S04).append(";")
			.append(S05).append(";").append(S08).append(";").append(S09).append(";").append(S12).append(";")
			.append(S14).append(";").append(S15).append(";").append(S16).append(";").append(S17).append(";")
			.append(S18).append(";").append(S19).append(";");
		// KICC 에서 요청하는 전문 포멧으로 적용 (End)------------------------------------------------------
		
		// 전문 전송 요청
		sendPacket(reqMsg.toString(), isSignData);
	}

	@Override
	public void okCashBagDC(boolean isMSR, boolean isSignData, boolean isCash,
			String track1, String cardNo, String password, double totalAmt,
			double tipAmt, double taxAmt) {
		
		// 알림 메시지 (progress 다이얼로그) 표시
		showProgressDialog("알림 (KICC)", "캐쉬백 할인 중입니다. 잠시만 기다려주세요.");
		
		String S01 = "S01=" + MakerCode.EX.getCode(); // 제조사 코드
		String S02 = "S02=" + PacketGubun.PACKET_CASHBAG_M5.getCode(); // 전문 구분 코드
		String S03 = "S03=" + String.format("%1s", ""); // Reserved
		String S04 = "S04=" + TerminalGubunCode.CODE_CASHBAG.getCode(); // 단말기 구분 코드 
		String S05 = "S05=" + TID; // 단말기 번호
		String S08;
		
		if (isMSR) {
			S08 = "S08=" + WCCOkCashbag.SWIPE_M3_M5_M8.getCode();
		} else {
			S08 = "S08=" + WCCOkCashbag.KEYIN_M3_M5_M8.getCode();
		}
		
		String S09;
		
		if (track1.equals("") && track1.length() <= 0) {
			S09 = "S09=" + cardNo;
		} else {
			S09 = "S09=" + track1;
		}
		
		String S12 = "S12=" + String.valueOf((int) totalAmt);
		String S16 = "S16=" + password;
		String S17 = "S17=" + String.valueOf((int) tipAmt);
		String S18 = "S18=" + String.valueOf((int) taxAmt);
		String S19 = "S19=" + "N";
		
		// KICC 에서 요청하는 전문 포멧으로 적용 (Start)------------------------------------------------------
		StringBuilder reqMsg = new StringBuilder();
		reqMsg.append(S01).append(";").append(S02).append(";").append(S03).append(";").append(S04).append(";")
			.append(S05).append(";").append(S08).append(";").append(S09).append(";").append(S12).append(";")
			.append(S16).append(";").append(S17).append(";").append(S18).append(";").append(S19).append(";");
		// KICC 에서 요청하는 전문 포멧으로 적용 (End)------------------------------------------------------
		
		// 전문 전송 요청
		sendPacket(reqMsg.toString(), isSignData);
	}

	@Override
	public void okCashBagDcCancle(boolean isMSR, boolean isSignData,
			boolean isCash, String track1, String cardNo, String password,
			double totalAmt, double tipAmt, double taxAmt, String appNo,
			String appDate, String appSeqNo) {
		
		// 알림 메시지 (progress 다이얼로그) 표시
		showProgressDialog("알림 (KICC)", "캐쉬백 할인취소 중입니다. 잠시만 기다려주세요.");
		
		String S01 = "S01=" + MakerCode.EX.getCode(); // 제조사 코드
		String S02 = "S02=" + PacketGubun.PACKET_CASHBAG_M6.getCode(); // 전문 구분 코드
		String S03 = "S03=" + String.format("%1s", ""); // Reserved
		String S04 = "S04=" + TerminalGubunCode.CODE_CASHBAG.getCode(); // 단말기 구분 코드 
		String S05 = "S05=" + TID; // 단말기 번호
		String S08;
		
		if (isMSR) {
			S08 = "S08=" + WCCOkCashbag.SWIPE_M4_M6.getCode();
		} else {
			S08 = "S08=" + WCCOkCashbag.KEYIN_M4_M6.getCode();
		}
		
		String S09;
		
		if (track1.equals("") && track1.length() <= 0) {
			S09 = "S09=" + cardNo;
		} else {
			S09 = "S09=" + track1;
		}
		
		String S12 = "S12=" + String.valueOf((int) totalAmt);
		String S14 = "S14=" + appNo;
		String S15 = "S15=" + appDate;
		String S16 = "S16=" + password;
		String S17 = "S17=" + String.valueOf((int) tipAmt);
		String S18 = "S18=" + String.valueOf((int) taxAmt);
		String S19 = "S19=" + "N";
		
		// KICC 에서 요청하는 전문 포멧으로 적용 (Start)------------------------------------------------------
		StringBuilder reqMsg = new StringBuilder();
		reqMsg.append(S01).append(";").append(S02).append(";").append(S03).append(";").append(S04).append(";")
			.append(S05).append(";").append(S08).append(";").append(S09).append(";").append(S12).append(";")
			.append(S14).append(";").append(S15).append(";").append(S16).append(";").append(S17).append(";")
			.append(S18).append(";").append(S19).append(";");
		// KICC 에서 요청하는 전문 포멧으로 적용 (End)------------------------------------------------------
		
		// 전문 전송 요청
		sendPacket(reqMsg.toString(), isSignData);
	}
	// KICC-------------------------------------------------------------------------------------------------------
	
	// 승인 요청
	// isSignData: 사인데이타 사용여부, reqMsg: 전문정보 데이터(문자열)
	@Background
	public void sendPacket(String reqMsg, boolean isSignData) {

		// 요청 전문에는 카드/비밀번호 정보가 포함되므로 길이만 기록
		Log.d(TAG, "요청 : " + reqMsg.length() + " bytes");
		
		// This runs on a background thread through @Background. The caller returns right after
		// building the message, and the outcome arrives later through mHandler.
		DeviceController deviceCtrl = DeviceController.getInstance();

		// kicc-------------------------------------------------------------------------------------
		byte[] _Ret = null;
		
		
		// The order is: copy the sign file, call the module, decode, dismiss the dialog, then
		// parse or roll back. Any exception on the way ends in rollback("") after the dialog is
		// hidden.
		try {
			if (isSignData) {
				Log.i(TAG, "서명데이터 -------------> "+ deviceCtrl._signImageFile.getName());

				// 서명 파일을 /sdcard/kicc 폴더로 복사해준다.
				FileUtils.copyFile(deviceCtrl._signImageFile, new File(KICC_FILE_PATH + deviceCtrl._signImageFile.getName()));
			}
			
			// KICC API에게 결제 처리 요청
			_Ret = KiccModule.KiccApproval(3, reqMsg, reqMsg.length(), 3, 
					(isSignData ? deviceCtrl._signImageFile.getName() : ""), VAN_IP, VAN_PORT, 0, "KICC", TID, "0001", KICC_FILE_PATH);
			
			String resMsg = new String(_Ret, OperationBL.getEncoding());
			
			// The dialog is dismissed before parsing on both the non-empty and empty paths, so the
			// handler result never arrives while this dialog is still shown.
			hideProgressDialog();
			
			// 응답
			if (resMsg != null && resMsg.length() > 0 ) {
				Log.d(TAG, "resMsg length : " + resMsg.length());
				
				resPacket(resMsg); // 응답 처리
				
			} else {
				// 에러처리
				Log.d(TAG, "resMsg fail..!");
				
				rollback("");
			}
		} catch (UnsupportedEncodingException e) {
			Log.e(TAG, e.getMessage(), e);
			// 예외 처리
			
			hideProgressDialog();
			
			rollback("");
		} catch (Exception e) {
			Log.e(TAG, e.getMessage(), e);
			// 예외 처리
			
			hideProgressDialog();
			
			rollback("");
		}
		// kicc-------------------------------------------------------------------------------------
	}

	/**
	 * This parses a "key=value;" response into R01..R30. Success is posted through mHandler; any
	 * other status goes through rollback with the notice and sign text.
	 */
	public void resPacket(String resData){

		DeviceController deviceCtrl = DeviceController.getInstance();
		ResKICC vanResponseKICC = new ResKICC();
		
		// data 파싱
		Map<String, String> mapRes = new HashMap<String, String>(); //전문데이터 담을 맵(map)
		int nStart;
		// Everything up to and including the first "|" is dropped before parsing. For example
		// "xx|R01=D1;R07=0000;" becomes "R01=D1;R07=0000;". With no "|", the whole string is
		// parsed.
		nStart = resData.indexOf("|");
		
		if (nStart != -1) {
			resData = resData.substring(nStart + 1);
		}
		
		// split drops trailing empty strings, so the final ";" adds no entry.
		String[] arrRtn = resData.split(";"); // 문자열 split 해서 ; 기준으로 배열에 저장
		for (String v : arrRtn) {
			// A value that itself contains "=" is kept whole: "R22=a=b" stores "a=b". A
			// segment with no "=" is stored with an empty value, and a repeated key keeps its last
			// value.
			String [] data = v.split("=", 2);
			String key;
			String value;
			if (data.length > 1) {
				key = data[0];
				value = data[1];
			} else {
				key = data[0];
				value = "";
			}
			mapRes.put(key, value); //파싱된 값을 map에 넣어줌.
		}

		// 처리된 전문 데이터 변수에서 총 가공 ============================================================
	    String resPacketGubun = ""; // /> // 전문구분코드 
	    String resDealCtrlCode = ""; // /> // 매입사별 통합전문 거래제어번호 
	    String resPayIndex = ""; // /> // 대금지급코드 
	    String resDealUniqNo = ""; // /> // 거래고유번호 
	    String resTerminalCode = ""; // /> // 단말기구분코드 
	    String resTerminalNo = ""; // /> // 단말기번호 
	    String resStatsCode = ""; // /> // 응답코드 
	    String resCompCode = ""; // /> // 매입사 or 발급사 코드 
	    String resCompUniqNo = ""; // /> // 매입사 or 발급사 거래고유번호 
	    String resAppDate = ""; // /> // 승인일자 
	    String resDealOrgNo = ""; // /> // 거래기관번호 
	    String resAppNo = ""; // /> // 승인번호 
	    String resTPKDCC = ""; // /> // Third Party Key 교환용 인증키 
	    String resTMK = ""; // /> // 단말기 마스터키 
	    String resCardCompCode = ""; // /> // 발급사 
	    String resCardCompName = ""; // /> // 발급사명 
	    String resMarketNo = ""; // /> // 신용공여기관 번호 
	    String resCompName = ""; // /> // 매입사명 
	    String resScreenCtrlCode = ""; // /> // 화면제어 코드 
	    String resScreenSign = ""; // /> // 사인 
	    String resAppCashAmt = ""; // /> // 승인금액(캐쉬백 결과값)
	    String resNotice = ""; // /> // Notice Map 
	    String resDealNo = ""; // /> // 주문번호 
	    String resBonusNo = ""; // /> // 보너스번호 
	    String resDSCYN = ""; // /> // 네트워크 단말 여부 
	    String resCardNO = ""; // /> // 카드번호 
	    String resYYYMMChkNo = ""; // /> // ISP 관련 응답 사용제한카드 여부 
	    String resMsg1 = ""; // /> // 화면표시시 수신전문 응답 메시지1 
	    String resMsg2 = ""; // /> // 화면표시시 수신전문 응답 메시지2 
	    String resDongulSKTInfo = "";// /> // 응답 - SKT OCB 사용자 마스킹 정보 
		// 처리된 전문 데이터 변수에서 총 가공 ============================================================
		
		
	    
	    Set<String> keys = mapRes.keySet();
	    // HashMap iteration order is not defined. Each key fills exactly one variable, so the
	    // order does not change the result.
	    for (String key : keys) {
			// 응답값에는 카드번호/마스터키가 포함되므로 키만 기록
			Log.d(TAG, "key : " + key);
			
			// 전문 원파일에 응답변수와 비고를 매칭시켰습니다. 
			if(key.equals("R01")){
				// /> // 전문구분코드
				resPacketGubun = mapRes.get(key);
			} else if(key.equals("R02")){
				// /> // 매입사별 통합전문 거래제어번호
				resDealCtrlCode = mapRes.get(key);
			} else if(key.equals("R03")){
				// /> // 대금지급코드
				resPayIndex = mapRes.get(key);
			} else if(key.equals("R04")){
				// /> // 거래고유번호
				resDealUniqNo = mapRes.get(key);
			} else if(key.equals("R05")){
				// /> // 단말기구분코드 --> [응답코드]0000(성공) [Reject코드]0019(밴사로 전문 전송 실패)
				resTerminalCode = mapRes.get(key);
			} else if(key.equals("R06")){
				// /> // 단말기번호
				resTerminalNo = mapRes.get(key);
			} else if(key.equals("R07")){
				// /> // 응답코드 매입사 or 발급사 응답 코드
				resStatsCode = mapRes.get(key);
			} else if(key.equals("R08")){
				// /> // 매입사 or 발급사 코드
				resCompCode = mapRes.get(key);
			} else if(key.equals("R09")){
				// /> // 매입사 or 발급사 거래고유번호
				resCompUniqNo = mapRes.get(key);
			} else if(key.equals("R10")){
				// /> // 승인일자
				resAppDate = mapRes.get(key);
			} else if(key.equals("R11")){
				// /> // 거래기관번호
				resDealOrgNo = mapRes.get(key);
			} else if(key.equals("R12")){
				// /> // 승인번호
				resAppNo = mapRes.get(key);
			} else if(key.equals("R13")){
				// /> // Third Party Key 교환용 인증키 (RSA 적용 시 값 없음)
				resTPKDCC = mapRes.get(key);
			} else if(key.equals("R14")){
				// /> // 단말기 마스터키
				resTMK = mapRes.get(key);
			} else if(key.equals("R15")){
				// /> // 발급사
				resCardCompCode = mapRes.get(key);
			} else if(key.equals("R16")){
				// /> // 발급사명
				resCardCompName = mapRes.get(key);
			} else if(key.equals("R17")){
				// /> // 신용공여기관 번호
				resMarketNo = mapRes.get(key);
			} else if(key.equals("R18")){
				// /> // 매입사명
				resCompName = mapRes.get(key);
			} else if(key.equals("R19")){
				// /> // 화면제어 코드
				resScreenCtrlCode = mapRes.get(key);
			} else if(key.equals("R20")){
				// /> // Sign 값
				resScreenSign = mapRes.get(key);
			} else if(key.equals("R21")){
				// /> // 승인금액(캐쉬백 결과값 포함)
				resAppCashAmt = mapRes.get(key);
			} else if(key.equals("R22")){
				// /> // Notice (고객사 공지사항 메시지)
				resNotice = mapRes.get(key);
			} else if(key.equals("R23")){
				// /> // 주문번호
				resDealNo = mapRes.get(key);
			} else if(key.equals("R24")){
				// /> // 보너스번호
				resBonusNo = mapRes.get(key);
			} else if(key.equals("R25")){
				// /> // 할인금액
				resDSCYN = mapRes.get(key);
			} else if(key.equals("R26")){
				// /> // 카드번호
				resCardNO = mapRes.get(key);
			} else if(key.equals("R27")){
				// /> // ISP 관련 응답 사용제한카드 여부
				resYYYMMChkNo = mapRes.get(key);
			} else if(key.equals("R28")){
				// /> // 화면표시시 수신전문 응답 메시지1
				resMsg1 = mapRes.get(key);
			} else if(key.equals("R29")){
				// /> // 화면표시시 수신전문 응답 메시지2
				resMsg2 = mapRes.get(key);
			} else if(key.equals("R30")){
				// /> // 응답 - SKT OCB 사용자 마스킹 정보
				resDongulSKTInfo = mapRes.get(key);
			}
			
		}

	    // Only R07 equal to exactly "0000" counts as success. A response without R07 leaves this
	    // empty and goes to rollback.
	    Log.d(TAG, "resStatsCode : " + resStatsCode);
	    
	    // 정상 승인 응답 
		if(resStatsCode.equals("0000")) {

			// _resVan is reset before filling, so fields this response does not set hold their
			// post-reset value rather than the previous transaction's.
			deviceCtrl._resVan.reset();
			
			vanResponseKICC.resPacketGubun= resPacketGubun;
			vanResponseKICC.resDealCtrlCode= resDealCtrlCode;
			vanResponseKICC.resPayIndex= resPayIndex;
			vanResponseKICC.resDealUniqNo= resDealUniqNo;
			vanResponseKICC.resTerminalCode= resTerminalCode;
			vanResponseKICC.resTerminalNo= resTerminalNo;
			vanResponseKICC.resStatsCode= resStatsCode;
			vanResponseKICC.resCompCode= resCompCode;
			vanResponseKICC.resCompUniqNo= resCompUniqNo;
			vanResponseKICC.resAppDate= resAppDate;
			vanResponseKICC.resDealOrgNo= resDealOrgNo;
			vanResponseKICC.resAppNo= resAppNo;
			vanResponseKICC.resTPKDCC= resTPKDCC;
			vanResponseKICC.resTMK= resTMK;
			vanResponseKICC.resCardCompCode= resCardCompCode;
			vanResponseKICC.resCardCompName= resCardCompName;
			vanResponseKICC.resMarketNo= resMarketNo;
			vanResponseKICC.resCompName= resCompName;
			vanResponseKICC.resScreenCtrlCode= resScreenCtrlCode;
			vanResponseKICC.resScreenSign= resScreenSign;
			vanResponseKICC.resAppCashAmt= resAppCashAmt;
			vanResponseKICC.resNotice= resNotice;
			vanResponseKICC.resDealNo= resDealNo;
			vanResponseKICC.resBonusNo= resBonusNo;
			vanResponseKICC.resDSCYN= resDSCYN;
			vanResponseKICC.resCardNO= resCardNO;
			vanResponseKICC.resYYYMMChkNo= resYYYMMChkNo;
			vanResponseKICC.resMsg1= resMsg1;
			vanResponseKICC.resMsg2= resMsg2;
			vanResponseKICC.resDongulSKTInfo= resDongulSKTInfo;

			// 신용카드 승인, 취소
			if(vanResponseKICC.resPacketGubun.equals(PacketGubun.PACKET_D1.getCode()) ||
					vanResponseKICC.resPacketGubun.equals(PacketGubun.PACKET_D2.getCode()) ||
					vanResponseKICC.resPacketGubun.equals(PacketGubun.PACKET_D4.getCode()) ||
					// 현금영수증 승인, 취소
					vanResponseKICC.resPacketGubun.equals(PacketGubun.PACKET_B1.getCode()) ||
					vanResponseKICC.resPacketGubun.equals(PacketGubun.PACKET_B2.getCode())
					) {
				if(vanResponseKICC.resPacketGubun.equals(PacketGubun.PACKET_D1.getCode()) 
						|| vanResponseKICC.resPacketGubun.equals(PacketGubun.PACKET_B1.getCode())){
					// D1 and B1 are recorded as APPROVE. D2, D4 and B2 are recorded as CANCEL.
					deviceCtrl._resVan.appType = ResVan.ResVanAppType.APPROVE.name();
				}else{
					deviceCtrl._resVan.appType = ResVan.ResVanAppType.CANCEL.name();
				}

				deviceCtrl._resVan.appNo = vanResponseKICC.resAppNo;
				deviceCtrl._resVan.appDate = vanResponseKICC.resAppDate;
				deviceCtrl._resVan.appAmt = NumberUtils.toDouble(vanResponseKICC.resAppCashAmt) ;
				deviceCtrl._resVan.yyyymm = vanResponseKICC.resYYYMMChkNo ; 
				deviceCtrl._resVan.inmm = "";
				deviceCtrl._resVan.cardName= vanResponseKICC.resCompName;
				
				deviceCtrl._resVan.ctCode = vanResponseKICC.resCardCompCode;
				deviceCtrl._resVan.ctName = vanResponseKICC.resCardCompName; 
				deviceCtrl._resVan.aqCode = vanResponseKICC.resCompCode;
				deviceCtrl._resVan.aqName = vanResponseKICC.resCompName;
				
				deviceCtrl._resVan.companyNo = vanResponseKICC.resMarketNo;
				
			} else if(vanResponseKICC.resPacketGubun.equals(PacketGubun.PACKET_C1.getCode())){ // 수표
			} else { // OK 캐쉬백
				if(vanResponseKICC.resPacketGubun.equals(PacketGubun.PACKET_CASHBAG_M1.getCode())){
					deviceCtrl._resVan.okCashbagType = "1";
					
					// StringTokenizer skips empty tokens, so "a##b" yields two tokens and later
					// positions shift. For "A#B#120#3400#5600" the fields get occurs 120,
					// available 3400 and accumulated 5600. A non-numeric token becomes 0.
					StringTokenizer stk = new StringTokenizer(resNotice, "#"); // 문자열 split
					int index = 0;
					while( stk.hasMoreElements()){
						String val = stk.nextToken();
						
						if(index == 2){
							deviceCtrl._resVan.okCashbagPointOccurs = NumberUtils.toInt(val);
						}else if(index == 3){
							deviceCtrl._resVan.okCashbagPointAvailable = NumberUtils.toInt(val);
						}else if(index == 4){
							deviceCtrl._resVan.okCashbagPointAccumulated = NumberUtils.toInt(val);
						}
						index++;
					}
					
				} else if(vanResponseKICC.resPacketGubun.equals(PacketGubun.PACKET_CASHBAG_M2.getCode())){
					deviceCtrl._resVan.okCashbagType = "2";
					
					StringTokenizer stk = new StringTokenizer(resNotice, "#"); // 문자열 split
					int index = 0;
					while( stk.hasMoreElements()){
						String val = stk.nextToken();
						
						if(index == 2){
							deviceCtrl._resVan.okCashbagPointOccurs = NumberUtils.toInt(val);
						}else if(index == 3){
							deviceCtrl._resVan.okCashbagPointAvailable = NumberUtils.toInt(val);
						}else if(index == 4){
							deviceCtrl._resVan.okCashbagPointAccumulated = NumberUtils.toInt(val);
						}
						index++;
					}
				} else if(vanResponseKICC.resPacketGubun.equals(PacketGubun.PACKET_CASHBAG_M3.getCode())){
					deviceCtrl._resVan.okCashbagType = "3";
					
					StringTokenizer stk = new StringTokenizer(resNotice, "#"); // 문자열 split
					int index = 0;
					while( stk.hasMoreElements()){
						String val = stk.nextToken();
						
						if(index == 2){
							deviceCtrl._resVan.okCashbagPointOccurs = NumberUtils.toInt(val);
						}else if(index == 3){
							deviceCtrl._resVan.okCashbagPointAvailable = NumberUtils.toInt(val);
						}else if(index == 4){
							deviceCtrl._resVan.okCashbagPointAccumulated = NumberUtils.toInt(val);
						}
						index++;
					}
				} else if(vanResponseKICC.resPacketGubun.equals(PacketGubun.PACKET_CASHBAG_M4.getCode())){
					deviceCtrl._resVan.okCashbagType = "4";
					
					StringTokenizer stk = new StringTokenizer(resNotice, "#"); // 문자열 split
					int index = 0;
					while( stk.hasMoreElements()){
						String val = stk.nextToken();
						
						if(index == 2){
							deviceCtrl._resVan.okCashbagPointOccurs = NumberUtils.toInt(val);
						}else if(index == 3){
							deviceCtrl._resVan.okCashbagPointAvailable = NumberUtils.toInt(val);
						}else if(index == 4){
							deviceCtrl._resVan.okCashbagPointAccumulated = NumberUtils.toInt(val);
						}
						index++;
					}
				} else if(vanResponseKICC.resPacketGubun.equals(PacketGubun.PACKET_CASHBAG_M5.getCode())){
					deviceCtrl._resVan.okCashbagType = "5";
					
					StringTokenizer stk = new StringTokenizer(resNotice, "#"); // 문자열 split
					int index = 0;
					while( stk.hasMoreElements()){
						String val = stk.nextToken();
						
						// M5 reads positions 4 and 5 and never sets okCashbagPointOccurs.
						if(index == 4){
							deviceCtrl._resVan.okCashbagPointAvailable = NumberUtils.toInt(val);
						}else if(index == 5){
							deviceCtrl._resVan.okCashbagPointAccumulated = NumberUtils.toInt(val);
						}
						index++;
					}
				} else if(vanResponseKICC.resPacketGubun.equals(PacketGubun.PACKET_CASHBAG_M6.getCode())){
					deviceCtrl._resVan.okCashbagType = "6";
					
					StringTokenizer stk = new StringTokenizer(resNotice, "#"); // 문자열 split
					int index = 0;
					while( stk.hasMoreElements()){
						String val = stk.nextToken();
						
						if(index == 2){
							deviceCtrl._resVan.okCashbagPointOccurs = NumberUtils.toInt(val);
						}else if(index == 3){
							deviceCtrl._resVan.okCashbagPointAvailable = NumberUtils.toInt(val);
						}else if(index == 4){
							deviceCtrl._resVan.okCashbagPointAccumulated = NumberUtils.toInt(val);
						}
						index++;
					}
				} else{
					// This covers M8 and any other code that is not D, B or C1. It reads only
					// positions 3 and 4 and leaves occurs untouched.
					StringTokenizer stk = new StringTokenizer(resNotice, "#"); // 문자열 split
					int index = 0;
					while( stk.hasMoreElements()){
						String val = stk.nextToken();
						
						if(index == 3){
							deviceCtrl._resVan.okCashbagPointAvailable = NumberUtils.toInt(val);
						}else if(index == 4){
							deviceCtrl._resVan.okCashbagPointAccumulated = NumberUtils.toInt(val);
						}
						index++;
					}
					
				}

				deviceCtrl._resVan.okCashbagAppNo = vanResponseKICC.resAppNo;
				deviceCtrl._resVan.okCashbagAppDate = vanResponseKICC.resAppDate;
				deviceCtrl._resVan.okCashbagCardName = vanResponseKICC.resCompName;
				
				deviceCtrl._resVan.okCashbagCtCode = vanResponseKICC.resCardCompCode;
				deviceCtrl._resVan.okCashbagCtName = vanResponseKICC.resCardCompName;
				
				deviceCtrl._resVan.okCashbagCompanyNo = vanResponseKICC.resMarketNo;
			}

			// The result reaches the caller only through mHandler, as a Bundle with boolean
			// "RESULT" and string "MSG". The failure path in rollback uses the same keys.
			Message message = Message.obtain();
			Bundle data = new Bundle();
			data.putBoolean("RESULT", true);
			// The message is "승인성공\n" followed by the trimmed notice and the trimmed sign text
			// joined with no separator.
			data.putString("MSG","승인성공\n"+resNotice.trim() + resScreenSign.trim());
		
			message.setData(data);
			mHandler.sendMessage(message);
			
		}else{
			
			// 거절응답 응답 
			rollback(resNotice.trim() + resScreenSign.trim());
		}
	
	}

	// 승인 실패 시 롤백 요청 후 실패 결과를 전달함
	public void rollback(String msg){
		
		// This is called for every failure: a rejected status, an empty response, or an exception
		// in sendPacket. It asks the module to roll back, then posts RESULT=false.
		byte[] rtnpacket = null;
		try {
			String result;
			
			rtnpacket = KiccModule.KiccRollBack(VAN_IP, VAN_PORT, 0, "KICC", KICC_FILE_PATH);
			
			result = new String(rtnpacket, OperationBL.getEncoding());
	
			Message message = Message.obtain();
			Bundle data = new Bundle();
			data.putBoolean("RESULT", false);
			// The message is "승인실패\n" + module text + "\n" + msg. From sendPacket, msg is "", so
			// the text ends with a bare newline.
			data.putString("MSG", "승인실패\n"+result+"\n"+msg);
		
			message.setData(data);
			mHandler.sendMessage(message);
			
		} catch (UnsupportedEncodingException e) {
			// Only an encoding failure is caught here. In that case no message is posted to
			// mHandler.
			e.printStackTrace();
		}
	}
	
}
