/*
 * Sends card, cash-receipt and check requests for a payment terminal through the MainTrans library
 * and turns each reply into a Bundle posted to the caller's Handler. init must run first: it reads
 * server mode, address, terminal and company IDs from OperationBL, creates the shared send map and
 * MainTrans, and, when no working key is stored, runs merchant authentication and a working-key
 * download. Each request method clears and fills the single shared map m_lmSendData, sends it with
 * a two-letter message code, then hands the return value and a type number to ResultView.
 * ResultView reads the reply fields from m_mTrans and, after a successful card or cash reply, also
 * copies request fields still in the map into DeviceController's _resVan.
 */
package com.obvitro.upsalon.servicevan;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.dranodex.posmodule.main.MainTrans;
import com.obvitro.upsalon.DefaultApp;
import com.obvitro.upsalon.business.us.OperationBL;
import com.obvitro.upsalon.util.DeviceController;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

/**
 * The singleton scope makes one instance serve the whole app, so the stored Activity, Handler and
 * send map are those of the most recent init call.
 */
@EBean(scope = EBean.Scope.Singleton)
public class ReqDranodex implements VanIf {

	static final String TAG = "ReqDranodex";

	@RootContext
	DefaultApp mAppInstance;

	/**
	 * Both stay null until init runs; while mHandler is null, ResultView builds a result but posts
	 * nothing.
	 */
	Activity mActivity;
	Handler mHandler;

	/**
	 * Passed as the first argument of every SMT_Tele_SndRcv call; init replaces this default with
	 * REAL or TEST, depending on OperationBL's real-mode flag.
	 */
	private String m_Server = "TEST";

	/**
	 * These static values are overwritten by init from OperationBL and shared by every request
	 * builder; the initial values only apply before init.
	 */
	static String VAN_IP = "";
	static int VAN_PORT = 0;
	static String TERMINAL_ID    = "0000000000";
	static String COMPANY_ID  = "1111111111";
	
	/**
	 * Reused for every request: each send method clears it first, and ResultView later reads
	 * amount, track, installment or usage fields back from it, so it must keep the last request's
	 * fields until the result has been handled.
	 */
	private LinkedHashMap<String, String> m_lmSendData = null;
	/**
	 * Holds the connection settings and the most recent response; every SMT_Get_Data call reads
	 * from the last exchange, whatever its message type.
	 */
	private MainTrans m_mTrans = null;
	
	/**
	 * The framework creates the instance; everything needed to send requests is set up only by
	 * init.
	 */
	public ReqDranodex() {
		mActivity = null;
		mHandler = null;
	}
	
	@Override
	public void init(Activity activity, Handler setHandler) {
		
		// Activity 저장
		mActivity = activity;

		// Handler 저장
		mHandler = setHandler;
		
		// device 정보
		DeviceController deviceCtrl = DeviceController.getInstance();
		
		// 사인 이미지 파일 init
		deviceCtrl._signImageFile = activity.getFileStreamPath("SignImage.bmp");
		
		// ops 정보
		OperationBL operationBL = OperationBL.getInstance();
		
		// For example, when getisRealMode returns true, every later message is sent with mode
		// REAL.
		m_Server = (operationBL.getisRealMode())?"REAL":"TEST";
		VAN_IP = operationBL.getVanServerIP();
		// Integer.valueOf throws NumberFormatException when the stored port is not a decimal
		// number, and that aborts init before the map and MainTrans are created.
		VAN_PORT = Integer.valueOf(operationBL.getVanServerPort());
		TERMINAL_ID = operationBL.getTerminalID();
		COMPANY_ID = operationBL.getCompanyID();
		
		// Both objects are created only here, so any request method called before init fails on a
		// null map or a null transaction object.
		m_lmSendData = new LinkedHashMap<String, String>();
		m_mTrans = new MainTrans(mActivity); 
		m_mTrans.SMTSetIPPORT(VAN_IP, VAN_PORT);
		
		// 워킹키가 없으면 가맹점 인증 후 워킹키를 내려받는다
		if (operationBL.getDownloadKeyValue().equals("")) {
			// Merchant authentication (SC) runs before the working-key download (WD); its result
			// goes through ResultView, which posts nothing when authentication succeeds.
			sendRequestDownload(TERMINAL_ID, COMPANY_ID);
			// On success this stores the key index and value in OperationBL, so later init calls
			// skip both steps.
			sendRequestWorkingKey(TERMINAL_ID);
		}
	}

	/**
	 * Progress display is a no-op here, as is hideProgressDialog, so callers get no dialog from
	 * this class.
	 */
	@Override
	public void showProgressDialog(String title, String message) { 
	}

	@Override
	public void hideProgressDialog() { 
	}

	// 카드결재요청
	@Override
	public void approveCredit(boolean isMSR, boolean isSignData,
			String track2, int installment, double totalAmt, double tipAmt,
			double taxAmt) {
		// Amounts are cast from double to int, which drops any fraction (1500.9 becomes 1500), and
		// the installment is zero-padded to two digits (3 becomes "03"); the empty approval number
		// and date are ignored on the approval path.
		sendCard(true, track2, (int)tipAmt, (int)taxAmt,
				(int)totalAmt, String.format("%02d", installment), "", "", isMSR);
	}

	// 카드취소요청
	@Override
	public void cancleCredit(boolean isMSR, boolean isSignData, String appNo,
			String appDate, String appSeqNo, String track2,
			int installment, double totalAmt, double tipAmt, double taxAmt) {
		// Same conversions as approveCredit, but sendCard takes its cancellation path and uses the
		// original approval number and date.
		sendCard(false, track2, (int)tipAmt, (int)taxAmt, (int)totalAmt, String.format("%02d", installment), appNo,
				appDate, isMSR);
	}

	// 현금영수증발급요청
	@Override
	public void approveCashReceipt(boolean isMSR, boolean isSignData,
			boolean isConsumer, String track1, String telNo,
			String juminNo, String businessLicense, String cardNo,
			double totalAmt, double tipAmt, double taxAmt) {

		// Takes the first of telNo, juminNo, track1 and businessLicense that is not the empty
		// string, in that order; when all are empty, idstr stays empty.
		String idstr = "";
		if (!"".equals(telNo) || telNo.length() > 0) {
			idstr = telNo;
		} else if (!"".equals(juminNo) || juminNo.length() > 0) {
			idstr = juminNo;
		} else if (!"".equals(track1) || track1.length() > 0) {
			idstr = track1;
		} else if (!"".equals(businessLicense) || businessLicense.length() > 0) {
			idstr = businessLicense;
		}

		// The usage code is "00" for a consumer receipt and "01" otherwise; it travels in the
		// installment parameter, and ResultView later reads its second character to label the
		// receipt.
		sendMoney(true, idstr, "0" + (isConsumer ? "0" : "1"), (int)tipAmt, (int)taxAmt, (int)totalAmt, "", "", isMSR);
	}

	// 현금영수증취소요청
	@Override
	public void cancleCashReceipt(boolean isMSR, boolean isSignData,
			String appNo, String appDate, String appSeqNo,
			boolean isConsumer, String track1, String telNo,
			String juminNo, String businessLicense, String cardNo,
			double totalAmt, double tipAmt, double taxAmt, com.obvitro.upsalon.servicevan.VanIf.CashReceiptCancleResone cancelReason) {

		// Same identifier priority as approveCashReceipt: telNo first, then juminNo, track1 and
		// businessLicense.
		String idstr = "";
		if (!"".equals(telNo) || telNo.length() > 0) {
			idstr = telNo;
		} else if (!"".equals(juminNo) || juminNo.length() > 0) {
			idstr = juminNo;
		} else if (!"".equals(track1) || track1.length() > 0) {
			idstr = track1;
		} else if (!"".equals(businessLicense) || businessLicense.length() > 0) {
			idstr = businessLicense;
		}

		// The cancellation path of sendMoney packs the original approval number and date into
		// FILLER.
		sendMoney(false, idstr, "0" + (isConsumer ? "0" : "1"), (int)tipAmt, (int)taxAmt, (int)totalAmt, appNo, appDate,
				isMSR);
	}

	// 수표조회요청
	@Override
	public void searchCheck(String bankNo, int checkAmt, String checkNo,
			String issueDate, String bankBranchNo,
			com.obvitro.upsalon.servicevan.VanIf.CheckType checkType, com.obvitro.upsalon.servicevan.VanIf.CheckAmtType checkAmtType, String juminNo) {
		// Passes the arguments on in the parameter order sendCheck expects.
		sendCheck(checkType, checkNo, bankNo, bankBranchNo, checkAmtType, checkAmt, issueDate);
	}

	/**
	 * This method and the OK Cashbag methods after it do nothing: no request is sent and no
	 * Handler message is posted, so callers receive no result.
	 */
	@Override 
	public void okCashBagSearch(boolean isMSR, boolean isSignData,
			String track1, String cardNo) {
		// 지원안함
	}

	@Override 
	public void okCashBagSave(boolean isMSR, boolean isSignData,
			boolean isCash, String track1, String cardNo,
			String password, double totalAmt, double tipAmt, double taxAmt) {
		// 지원안함
	}

	@Override 
	public void okCashBagSaveCancle(boolean isMSR, boolean isSignData,
			boolean isCash, String track1, String cardNo,
			String password, double totalAmt, double tipAmt, double taxAmt,
			String appNo, String appDate, String appSeqNo) {
		// 지원안함
	}

	@Override 
	public void okCashBagUse(boolean isMSR, boolean isSignData,
			boolean isCash, String track1, String cardNo,
			String password, double totalAmt, double tipAmt, double taxAmt) {
		// 지원안함
	}

	@Override 
	public void okCashBagUseCancle(boolean isMSR, boolean isSignData,
			boolean isCash, String track1, String cardNo,
			String password, double totalAmt, double tipAmt, double taxAmt,
			String appNo, String appDate, String appSeqNo) {
		// 지원안함
	}

	@Override 
	public void okCashBagDC(boolean isMSR, boolean isSignData,
			boolean isCash, String track1, String cardNo,
			String password, double totalAmt, double tipAmt, double taxAmt) {
		// 지원안함
	}

	@Override 
	public void okCashBagDcCancle(boolean isMSR, boolean isSignData,
			boolean isCash, String track1, String cardNo,
			String password, double totalAmt, double tipAmt, double taxAmt,
			String appNo, String appDate, String appSeqNo) {
		// 지원안함
	}
	
	/**
	 * Sends the terminal number, business number and the current local date (yyyyMMdd) and time
	 * (HHmmss) as message SC, then reports through ResultView type 1.
	 */
	protected void sendRequestDownload(String tid, String companyNumber) {

		// Both formats use this single timestamp, so the date and time fields come from the same
		// instant.
		long time = System.currentTimeMillis();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        Date dd = new Date(time);

		m_lmSendData.clear();
		m_lmSendData.put("단말기번호", tid); // tid
		m_lmSendData.put("사업자번호", companyNumber); // 사업자번호
		m_lmSendData.put("현재일자", sdf.format(dd)); // 현재일자

        SimpleDateFormat sdf1 = new SimpleDateFormat("HHmmss");
        Date dd1 = new Date(time);
        m_lmSendData.put("현재시간", sdf1.format(dd1));	//현재시간
        
		
		// The null last argument means no signature image is attached.
		int nRet = m_mTrans.SMT_Tele_SndRcv(m_Server, "SC", m_lmSendData, null);

		ResultView(1, nRet);
	}

	/**
	 * The request carries only the terminal number, which is taken from the static TERMINAL_ID.
	 */
	protected void sendRequestWorkingKey(String tid) {
		m_lmSendData.clear();
		m_lmSendData.put("단말기번호", TERMINAL_ID);

		int nRet = m_mTrans.SMT_Tele_SndRcv(m_Server, "WD", m_lmSendData, null);

		// The reply fields are logged for debugging whether or not the exchange succeeded.
		String strTemp = "==[ WORKING KEY DOWNLOAD ]==\n\n전문 Size ["
				+ m_mTrans.SMT_Get_Data("전문 Size") + "]\n"
				+ "MESSAGE HEADER [" + m_mTrans.SMT_Get_Data("MESSAGE HEADER") + "]\n"
				+ "MESSAGE TYPE [" + m_mTrans.SMT_Get_Data("MESSAGE TYPE") + "]\n"
				+ "전문관리번호 [" + m_mTrans.SMT_Get_Data("전문관리번호") + "]\n"
				+ "전문구분 [" + m_mTrans.SMT_Get_Data("전문구분") + "]\n"
				+ "부가정보 [" + m_mTrans.SMT_Get_Data("부가정보") + "]\n"
				+ "단말기번호 [" + m_mTrans.SMT_Get_Data("단말기번호") + "]\n"
				+ "MASTER KEY INDEX [" + m_mTrans.SMT_Get_Data("MASTER KEY INDEX") + "]\n"
				+ "FILLER [" + m_mTrans.SMT_Get_Data("FILLER") + "]";

		Log.d(TAG, strTemp);

		// A negative return counts as failure, and the stored key is left as it was; because init
		// only calls this when that key is empty, the next init tries the download again.
		if (nRet < 0) {
			Log.e(TAG, "워킹키 다운로드 실패");
		} else {
			
			// ops 정보
			OperationBL operationBL = OperationBL.getInstance();
			// Index and key are stored as a pair; setEncryptSign loads them into MainTrans before
			// each card request.
			operationBL.setDownloadKeyIndex(m_mTrans.SMT_Get_Data("MASTER KEY INDEX"));
			operationBL.setDownloadKeyValue(m_mTrans.SMT_Get_Data("WORKING KEY"));
			
		}
	}

	/**
	 * Sends a card approval (S1) or cancellation (S2) with the signature image file attached, then
	 * reports through ResultView type 2 or 3.
	 */
	protected void sendCard(boolean cardApproval, String track2, int serviceMoney,
			int surtax, int money, String installment, String approvalNumber,
			String approvalDate, boolean isMSR) {
		
		// device 정보
		DeviceController deviceCtrl = DeviceController.getInstance();
		
		m_lmSendData.clear();
		m_lmSendData.put("단말기번호", TERMINAL_ID);
		m_lmSendData.put("POS ENTRY MODE", isMSR ? "00" : "02");
		m_lmSendData.put("TRACK DATA", track2);
		m_lmSendData.put("할부기간", installment);
		m_lmSendData.put("승인금액", String.valueOf(money));
		m_lmSendData.put("봉사료", String.valueOf(serviceMoney));
		m_lmSendData.put("세금", String.valueOf(surtax));
		// The password field is filled with spaces, so no PIN travels in this request.
		m_lmSendData.put("비밀번호", "                ");

		// This must run before the send: it loads the stored working key into MainTrans and writes
		// the signature bitmap to the file whose path is attached below. Its own failures are only
		// printed, so the send still goes ahead.
		setEncryptSign();

		int nRet;

		if (!cardApproval) {

			// The original approval date is expected in yyyy-MM-dd kk:mm:ss form and is cut down
			// to six-digit yyMMdd; if parsing fails, the input is sent unchanged.
			String authdate;
			try {
				SimpleDateFormat dateFmt;
				dateFmt = new SimpleDateFormat("yyMMdd");

				SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd kk:mm:ss");
				Date appDate2 = sdf1.parse(approvalDate);
				authdate = dateFmt.format(appDate2);
			} catch (Exception e) {
				authdate = approvalDate;
			}
			m_lmSendData.put("원거래승인번호", approvalNumber);
			m_lmSendData.put("원거래승인일자", authdate);
			nRet = m_mTrans.SMT_Tele_SndRcv(m_Server, "S2", m_lmSendData,
					deviceCtrl._signImageFile.getAbsolutePath());

		} else {
			nRet = m_mTrans.SMT_Tele_SndRcv(m_Server, "S1", m_lmSendData,
					deviceCtrl._signImageFile.getAbsolutePath());
		}

		// When an approval send returns 20, S1 is sent once more with the same map plus a "9999"
		// entry and no signature file; ResultView reports the result of this second send.
		if (20 == nRet && cardApproval) {
			String strTranManagementNo = m_lmSendData.get("전문관리번호");
			m_lmSendData.put("전문관리번호", strTranManagementNo);
			m_lmSendData.put("9999", "9999");
			nRet = m_mTrans.SMT_Tele_SndRcv(m_Server, "S1", m_lmSendData, null);
		}

		// ResultView uses the type to pick the reply fields to read and to choose the APPROVE or
		// CANCEL tag.
		if (!cardApproval) {
			ResultView(3, nRet);
		} else {
			ResultView(2, nRet);
		}
	}

	/**
	 * Cash-receipt counterpart of sendCard: B1 for approval or B2 for cancellation, with no
	 * signature image and no setEncryptSign call, reported as ResultView type 4 or 5; track2
	 * carries the chosen identifier and installment carries the usage code.
	 */
	protected void sendMoney(boolean moneyApproval, String track2, String installment,
			int serviceMoney, int surtax, int money, String approvalNumber, String approvalDate,
			boolean isMSR) {

		m_lmSendData.clear();
		m_lmSendData.put("단말기번호", TERMINAL_ID);
		m_lmSendData.put("POS ENTRY MODE", isMSR ? "00" : "02");
		m_lmSendData.put("TRACK DATA", track2);
		// ResultView reads this usage code back from the map after the reply arrives.
		m_lmSendData.put("사용구분", installment);
		m_lmSendData.put("승인금액", String.valueOf(money));
		m_lmSendData.put("봉사료", String.valueOf(serviceMoney));
		m_lmSendData.put("세금", String.valueOf(surtax));

		int nRet;
		// For a cancellation, the original date becomes eight-digit yyyyMMdd, unlike the six-digit
		// form that sendCard sends.
		if (!moneyApproval) {
			String authdate;
			try {
				SimpleDateFormat dateFmt;
				dateFmt = new SimpleDateFormat("yyyyMMdd");

				SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd kk:mm:ss");
				Date appDate2 = sdf1.parse(approvalDate);
				authdate = dateFmt.format(appDate2);
			} catch (Exception e) {
				authdate = approvalDate;
			}
			String strFiller = new String();
			// FILLER is built from 39 spaces, the literal CACN, the date left-justified in 8
			// columns, the approval number left-justified in 12, then the digit 1; with an 8-digit
			// date and an approval number of at most 12 characters, the result is 64 characters
			// long.
			strFiller = String.format("%39sCACN%-8s%-12s%d", " ", authdate,	approvalNumber, 1);
			m_lmSendData.put("FILLER", strFiller);
			nRet = m_mTrans.SMT_Tele_SndRcv(m_Server, "B2", m_lmSendData, null);

		} else {
			nRet = m_mTrans.SMT_Tele_SndRcv(m_Server, "B1", m_lmSendData, null);
		}
		
		// Same retry as in sendCard: when an approval returns 20, B1 is sent once more with the
		// extra "9999" entry.
		if (20 == nRet && moneyApproval) {
			String strTranManagementNo = m_lmSendData.get("전문관리번호");
			m_lmSendData.put("전문관리번호", strTranManagementNo);
			m_lmSendData.put("9999", "9999");
			nRet = m_mTrans.SMT_Tele_SndRcv(m_Server, "B1", m_lmSendData, null);
		}

		if (!moneyApproval) {
			ResultView(5, nRet);
		} else {
			ResultView(4, nRet);
		}
	}

	/**
	 * Check inquiry (C3) with the entry mode fixed at 02, reported as ResultView type 6.
	 */
	protected void sendCheck(CheckType checkType, String checkNo, String bankNo, String bankBranchNo,
			CheckAmtType checkAmtType, int checkAmt, String issueDate) {

		m_lmSendData.clear();
		m_lmSendData.put("단말기번호", TERMINAL_ID);
		m_lmSendData.put("POS ENTRY MODE", "02");
		m_lmSendData.put("수표구분", checkType.getCode());
		m_lmSendData.put("수표정보", checkNo + "      "); // 수표/지불보류 수표정보
		m_lmSendData.put("수표발생일자", issueDate);
		m_lmSendData.put("권종코드", checkAmtType.getCode());
		m_lmSendData.put("수표금액", String.valueOf(checkAmt));

		int nRet = m_mTrans.SMT_Tele_SndRcv(m_Server, "C3", m_lmSendData, null);

		ResultView(6, nRet);
	}

	// 결과 처리: nType 1=가맹점 인증, 2/3=신용 승인/취소, 4/5=현금 승인/취소, 6=수표 조회
	private void ResultView(int nType, int nRet) {
		
		// device 정보
		DeviceController deviceCtrl = DeviceController.getInstance();
		
		// Every branch fills one Bundle with RESULT and MSG, and the message is posted at the end
		// unless the authentication branch has already returned; an nType outside 1 to 6 with a
		// non-negative nRet posts an empty Bundle.
		ResDranodex responseResult = new ResDranodex();
		Message message = Message.obtain();
		Bundle data = new Bundle();
		
		String resmsg1 = "";
		String resmsg2 = "";
		
		// 응답메시지1, 응답메시지2
		resmsg1 = m_mTrans.SMT_Get_Data("응답메시지1");
		resmsg2 = m_mTrans.SMT_Get_Data("응답메시지2");
		
		// The response code is read once and reused in every MSG; each branch treats "00" as
		// success.
		String resCode = m_mTrans.SMT_Get_Data("응답코드");

		// A negative nRet reports failure for every type, authentication included, before any
		// reply content is checked.
		if (nRet < 0) {
			data.putBoolean("RESULT", false);
			data.putString("MSG", "승인 실패\n"+ resCode);
			
		} else if (nType == 1) {
			// 응답 전문 로그
			String strTemp = "==[ 가맹점 인증 ]==\n\n"
					+ "전문 Size [" + m_mTrans.SMT_Get_Data("전문 Size") + "]\n"
					+ "MESSAGE HEADER [" + m_mTrans.SMT_Get_Data("MESSAGE HEADER") + "]\n"
					+ "MESSAGE TYPE [" + m_mTrans.SMT_Get_Data("MESSAGE TYPE") + "]\n"
					+ "전문관리번호 [" + m_mTrans.SMT_Get_Data("전문관리번호") + "]\n"
					+ "전문구분 [" + m_mTrans.SMT_Get_Data("전문구분") + "]\n"
					+ "부가정보 [" + m_mTrans.SMT_Get_Data("부가정보") + "]\n"
					+ "단말기번호 [" + m_mTrans.SMT_Get_Data("단말기번호") + "]\n"
					+ "사업자번호 [" + m_mTrans.SMT_Get_Data("사업자번호") + "]\n"
					+ "거래고유번호 [" + m_mTrans.SMT_Get_Data("거래고유번호") + "]\n"
					+ "응답코드 [" + m_mTrans.SMT_Get_Data("응답코드") + "]\n"
					+ "가맹점명 [" + m_mTrans.SMT_Get_Data("가맹점명") + "]\n"
					+ "가맹점 대표자 성명 [" + m_mTrans.SMT_Get_Data("가맹점 대표자 성명") + "]\n"
					+ "전화번호 [" + m_mTrans.SMT_Get_Data("전화번호") + "]\n"
					+ "주소1 [" + m_mTrans.SMT_Get_Data("주소1") + "]\n"
					+ "주소2 [" + m_mTrans.SMT_Get_Data("주소2") + "]\n"
					+ "응답메시지1 [" + m_mTrans.SMT_Get_Data("응답메시지1") + "]\n"
					+ "응답메시지2 [" + m_mTrans.SMT_Get_Data("응답메시지2") + "]\n"
					+ "FILLER [" + m_mTrans.SMT_Get_Data("FILLER") + "]\n";

			Log.d(TAG, strTemp);

			// 인증 성공 시에는 결과를 전달하지 않는다
			if (resCode.equals("00")) {
				// A successful authentication returns without posting anything, so the Handler
				// only hears about failures of this step.
				return;
			}
			data.putBoolean("RESULT", false);
			data.putString("MSG", "가맹점 인증 실패\n" + resCode + "\n"+ resmsg1.trim() + "\n" + resmsg2.trim());
			
		} else if (nType == 2 || nType == 3) {
			// 응답 전문 로그
			String strTemp = "==[ 카드 인증 ]==\n\n"
					+ "전문 Size [" + m_mTrans.SMT_Get_Data("전문 Size") + "]\n"
					+ "MESSAGE HEADER [" + m_mTrans.SMT_Get_Data("MESSAGE HEADER") + "]\n"
					+ "MESSAGE TYPE [" + m_mTrans.SMT_Get_Data("MESSAGE TYPE") + "]\n"
					+ "전문관리번호 [" + m_mTrans.SMT_Get_Data("전문관리번호") + "]\n"
					+ "전문구분 [" + m_mTrans.SMT_Get_Data("전문구분") + "]\n"
					+ "부가정보 [" + m_mTrans.SMT_Get_Data("부가정보") + "]\n"
					+ "단말기번호 [" + m_mTrans.SMT_Get_Data("단말기번호") + "]\n"
					+ "응답코드 [" + m_mTrans.SMT_Get_Data("응답코드") + "]\n"
					+ "매출일자 [" + m_mTrans.SMT_Get_Data("매출일자") + "]\n"
					+ "매출시간 [" + m_mTrans.SMT_Get_Data("매출시간") + "]\n"
					+ "발급사코드 [" + m_mTrans.SMT_Get_Data("발급사코드") + "]\n"
					+ "발급사명 [" + m_mTrans.SMT_Get_Data("발급사명") + "]\n"
					+ "매입사코드 [" + m_mTrans.SMT_Get_Data("매입사코드") + "]\n"
					+ "가맹점번호 [" + m_mTrans.SMT_Get_Data("가맹점번호") + "]\n"
					+ "승인번호 [" + m_mTrans.SMT_Get_Data("승인번호") + "]\n"
					+ "매입구분 [" + m_mTrans.SMT_Get_Data("매입구분") + "]\n"
					+ "응답메시지1 [" + m_mTrans.SMT_Get_Data("응답메시지1") + "]\n"
					+ "응답메시지2 [" + m_mTrans.SMT_Get_Data("응답메시지2") + "]\n";

			Log.d(TAG, strTemp);

			if (m_mTrans.SMT_Get_Data("응답코드").equals("00")) {
				data.putBoolean("RESULT", true);
				data.putString("MSG", "신용승인성공\n" + resCode + "\n"+ resmsg1.trim() + "\n" + resmsg2.trim());
				
				//=======================================
				// 실제 전달할 결과
				//=======================================
				//-- 공통부분 --------------------------------
				deviceCtrl._resVan.reset();
				// Type 2 maps to APPROVE and type 3 to CANCEL.
				deviceCtrl._resVan.appType = (nType == 2)?ResVan.ResVanAppType.APPROVE.name():ResVan.ResVanAppType.CANCEL.name();	// 요청타입
				deviceCtrl._resVan.appNo = m_mTrans.SMT_Get_Data("승인번호").trim();
				try {
					// HH is the 0–23 hour field, so an hour of midnight formats as "00". If
					// parsing fails, appDate keeps the raw date and time digits joined together.
					SimpleDateFormat sdf1 = new SimpleDateFormat("yyyyMMddkkmmss");
					// The reply's sale date and time are joined into 14 digits, yyyyMMdd followed
					// by kkmmss, and rewritten as yyyy-MM-dd HH:mm:ss.
					Date appDate2 = sdf1.parse(m_mTrans.SMT_Get_Data("매출일자") + m_mTrans.SMT_Get_Data("매출시간"));
					
					SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
					deviceCtrl._resVan.appDate = sdf2.format(appDate2);
				} catch (Exception e) {
					deviceCtrl._resVan.appDate = m_mTrans.SMT_Get_Data("매출일자") + m_mTrans.SMT_Get_Data("매출시간");
				}
				// The amount comes from the request map, not from the reply, so it is the value
				// that was sent; for example, "1500" becomes 1500.0.
				deviceCtrl._resVan.appAmt = Double.valueOf(m_lmSendData.get("승인금액"));
				//-- 공통부분 --------------------------------
				
				//-- 카드부분 --------------------------------
				// 유효기간: TRACK DATA 의 '=' 다음 4자리
				String track2 = m_lmSendData.get("TRACK DATA");
				// Takes the four characters after the first '=' in the track data, so
				// "1234=5678xyz" gives "5678"; with no '=' in the data, indexOf returns -1 and the
				// first four characters are taken.
				deviceCtrl._resVan.yyyymm = track2.substring(track2.indexOf("=") + 1, track2.indexOf("=") + 5);
				// This is the zero-padded installment that sendCard stored, for example "03".
				deviceCtrl._resVan.inmm = m_lmSendData.get("할부기간").trim();
				deviceCtrl._resVan.cardName = m_mTrans.SMT_Get_Data("발급사명").trim();
				deviceCtrl._resVan.ctCode = m_mTrans.SMT_Get_Data("발급사코드").trim();
				deviceCtrl._resVan.ctName = m_mTrans.SMT_Get_Data("발급사명").trim();
				deviceCtrl._resVan.aqCode = m_mTrans.SMT_Get_Data("매입사코드").trim();
				deviceCtrl._resVan.companyNo = m_mTrans.SMT_Get_Data("가맹점번호").trim();
				deviceCtrl._resVan.vanResMsg = resmsg1.trim();
				//-- 카드부분 --------------------------------
			} else {
				data.putBoolean("RESULT", false);
				data.putString("MSG", "신용승인실패\n" + resCode + "\n"+ resmsg1.trim() + "\n" + resmsg2.trim());
			}
			
		} else if (nType == 4 || nType == 5 ) {
			// 응답 전문 로그
			String strTemp = "전문 Size [" + m_mTrans.SMT_Get_Data("전문 Size") + "]\n"
					+ "MESSAGE HEADER [" + m_mTrans.SMT_Get_Data("MESSAGE HEADER") + "]\n"
					+ "MESSAGE TYPE [" + m_mTrans.SMT_Get_Data("MESSAGE TYPE") + "]\n"
					+ "전문관리번호 [" + m_mTrans.SMT_Get_Data("전문관리번호") + "]\n"
					+ "전문구분 [" + m_mTrans.SMT_Get_Data("전문구분") + "]\n"
					+ "부가정보 [" + m_mTrans.SMT_Get_Data("부가정보") + "]\n"
					+ "단말기번호 [" + m_mTrans.SMT_Get_Data("단말기번호") + "]\n"
					+ "응답코드 [" + m_mTrans.SMT_Get_Data("응답코드") + "]\n"
					+ "매출일자 [" + m_mTrans.SMT_Get_Data("매출일자") + "]\n"
					+ "매출시간 [" + m_mTrans.SMT_Get_Data("매출시간") + "]\n"
					+ "승인번호_현금 [" + m_mTrans.SMT_Get_Data("승인번호_현금") + "]\n"
					+ "응답메시지1 [" + m_mTrans.SMT_Get_Data("응답메시지1") + "]\n"
					+ "응답메시지2 [" + m_mTrans.SMT_Get_Data("응답메시지2") + "]\n"
					+ "출력메시지_현금 [" + m_mTrans.SMT_Get_Data("출력메시지_현금") + "]\n";

			Log.d(TAG, strTemp);

			// Same pattern as the card branch, but reads the cash-specific approval number field.
			if (m_mTrans.SMT_Get_Data("응답코드").equals("00")) {
				data.putBoolean("RESULT", true);
				data.putString("MSG", "현금승인성공\n" + resCode + "\n"+ resmsg1.trim() + "\n" + resmsg2.trim());
				
				//
				//=======================================
				// 실제 전달할 결과
				//=======================================
				//-- 공통부분 --------------------------------
				deviceCtrl._resVan.reset();
				// Type 4 maps to APPROVE and type 5 to CANCEL.
				deviceCtrl._resVan.appType = (nType == 4)?ResVan.ResVanAppType.APPROVE.name():ResVan.ResVanAppType.CANCEL.name();	// 요청타입
				deviceCtrl._resVan.appNo = m_mTrans.SMT_Get_Data("승인번호_현금").trim();
				try {
					SimpleDateFormat sdf1 = new SimpleDateFormat("yyyyMMddkkmmss");
					Date appDate2 = sdf1.parse(m_mTrans.SMT_Get_Data("매출일자") + m_mTrans.SMT_Get_Data("매출시간"));
					
					SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
					deviceCtrl._resVan.appDate = sdf2.format(appDate2);
				} catch (Exception e) {
					deviceCtrl._resVan.appDate = m_mTrans.SMT_Get_Data("매출일자") + m_mTrans.SMT_Get_Data("매출시간");
				}
				// As in the card branch, the amount is taken from the request map.
				deviceCtrl._resVan.appAmt = Double.valueOf(m_lmSendData.get("승인금액"));
				deviceCtrl._resVan.vanResMsg = resmsg1.trim();
				//-- 공통부분 --------------------------------
				
				//-- 현금부분 --------------------------------
				deviceCtrl._resVan.idStr = m_lmSendData.get("TRACK DATA");
				
				String usedKind = m_lmSendData.get("사용구분");
				// The second character of the usage code picks the label: "00", set for a consumer
				// receipt, gives 현금(소득공제), and "01" gives 현금(지출증빙).
				if(m_lmSendData.get("사용구분").substring(1, 2).equals("0")) {
					deviceCtrl._resVan.ctName = "현금(소득공제)";
				} else {
					deviceCtrl._resVan.ctName = "현금(지출증빙)";
				}

				//-- 현금부분 --------------------------------
				//
			} else {
				data.putBoolean("RESULT", false);
				data.putString("MSG", "현금승인실패\n" + resCode + "\n"+ resmsg1.trim() + "\n" + resmsg2.trim());
			}
			
		} else if (nType == 6) {
			// The check log is built up step by step, but it is written only when the response
			// code is 00.
			String strTemp = "==[ 수표 조회 ]==\n\n";
			
			// 전문 Size, MESSAGE HEADER
			strTemp += "전문 Size [" + m_mTrans.SMT_Get_Data("전문 Size") + "]\n";
			strTemp += "MESSAGE HEADER [" + m_mTrans.SMT_Get_Data("MESSAGE HEADER") + "]\n";
			// MESSAGE TYPE, 전문관리번호
			strTemp += "MESSAGE TYPE [" + m_mTrans.SMT_Get_Data("MESSAGE TYPE") + "]\n";
			strTemp += "전문관리번호 [" + m_mTrans.SMT_Get_Data("전문관리번호") + "]\n";
			// 전문구분, 부가정보
			strTemp += "전문구분 [" + m_mTrans.SMT_Get_Data("전문구분") + "]\n";
			strTemp += "부가정보 [" + m_mTrans.SMT_Get_Data("부가정보") + "]\n";
			// 단말기번호, 응답코드
			strTemp += "단말기번호 [" + m_mTrans.SMT_Get_Data("단말기번호") + "]\n";
			strTemp += "응답코드 [" + m_mTrans.SMT_Get_Data("응답코드") + "]\n";
			// 거래일자, 거래시간
			strTemp += "거래일자 [" + m_mTrans.SMT_Get_Data("거래일자") + "]\n";
			strTemp += "거래시간 [" + m_mTrans.SMT_Get_Data("거래시간") + "]\n";
			// 응답메시지, 정상응답시간
			strTemp += "응답메시지1 [" + m_mTrans.SMT_Get_Data("응답메시지1") + "]\n";
			strTemp += "응답메시지2 [" + m_mTrans.SMT_Get_Data("응답메시지2") + "]\n";
			strTemp += "정상응답시간 [" + m_mTrans.SMT_Get_Data("정상응답시간") + "]\n";
			
			if (m_mTrans.SMT_Get_Data("응답코드").equals("00")) {
				data.putBoolean("RESULT", true);
				data.putString("MSG", "수표조회결과\n" + resCode + "\n"+ resmsg1.trim() + "\n" + resmsg2.trim());
				// 성공 시에만 로그 출력
				Log.d(TAG, strTemp);
			} else {
				data.putBoolean("RESULT", false);
				data.putString("MSG", "수표조회실패\n" + resCode + "\n"+ resmsg1.trim() + "\n" + resmsg2.trim());
			}
		}
		
		// Only the Bundle is set; what, arg1 and arg2 keep the zero defaults from Message.obtain.
		message.setData(data);
		
		// Without a Handler, that is before init, the result is dropped without notice.
		if (mHandler != null)
			mHandler.sendMessage(message);
	}
		
	/**
	 * Reads the key index and value from the last response of m_mTrans, saves them when that response
	 * carries a working key, then loads the saved ones into m_mTrans.
	 */
	public void setEncryptSign() {
		// sendCard calls this before every card send. Any exception, such as a missing signature
		// byte array or file, is caught and printed, so the caller carries on with whatever key
		// MainTrans already held.
		try {
			
			// device 정보
			DeviceController deviceCtrl = DeviceController.getInstance();
			
			// ops 정보
			OperationBL operationBL = OperationBL.getInstance();
			// The last response may come from any earlier message type; the stored key is replaced
			// only when its WORKING KEY field holds more than spaces.
			String workingKey = m_mTrans.SMT_Get_Data("WORKING KEY");
			if (workingKey != null && workingKey.trim().length() > 0) {
				operationBL.setDownloadKeyIndex(m_mTrans.SMT_Get_Data("MASTER KEY INDEX"));
				operationBL.setDownloadKeyValue(workingKey);
			}

			m_mTrans.SMTSetKey(operationBL.getDownloadKeyValue(), operationBL.getDownloadKeyIndex());
			
			// The signature bytes become a String in the platform default charset, and MainTrans
			// writes the bitmap to the file path set in init, which the card send then attaches.
			m_mTrans.SMT_MakeSignBmp(new String(deviceCtrl._signImageByte), deviceCtrl._signImageFile.getAbsolutePath());

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
