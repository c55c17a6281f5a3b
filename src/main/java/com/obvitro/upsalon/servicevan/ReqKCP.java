/*
 * Maps each VanIf credit or cash-receipt call to one sendPacket call, with its message-type code
 * and reordered arguments. sendPacket frames the packet, blocks until KcpJavaCtrl returns, and on
 * success fills DeviceController's shared _resVan. Either way it sends a RESULT/MSG bundle to the
 * handler. init must run first, because it supplies the activity for the progress dialog, the
 * handler and the static connection settings.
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
import com.obvitro.upsalon.util.DeviceController;

import java.io.ByteArrayOutputStream;

import kr.dratelix.java.van.KcpJavaCtrl;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.androidannotations.annotations.UiThread;

/**
 * KCP VAN. 전문은 STX, 길이 4자리, 그 뒤 FS 로 나눈 필드(전문구분 1100 신용승인, 1200 신용취소,
 * 7100 현금영수증 승인, 7200 현금영수증 취소 ...), ETX 이고 LRC 는 KcpThread 가 붙인다. 통신은
 * 백그라운드 스레드에서 KcpJavaCtrl.KCPDataProcPos 가 끝날 때까지 기다리고, 결과는 mHandler 로 온다.
 * 응답은 FS 로 나눠 [1] 응답코드, [2] 응답메시지, [3] 카드명, [4] 발급사코드, [5] 매입사코드,
 * [6] 승인일시(yyMMddHHmmss), [7] 가맹점번호, [8] 승인번호 를 쓴다.
 */
@EBean(scope = EBean.Scope.Singleton)
public class ReqKCP implements VanIf {

	static final String TAG = ReqKCP.class.getSimpleName();

	/**
	 * These settings are shared by every sendPacket call. They stay empty, and the port stays 0,
	 * until init copies them from OperationBL. Because they are static, a later init overwrites
	 * them for all callers.
	 */
	static String TERMINAL_ID = "";
	static String COMPANY_ID = "";
	static String VAN_IP = "";
	static int VAN_PORT = 0;

	/**
	 * Field separator. Every field in the body starts with it, the body also ends with it, and
	 * responses are split on it.
	 */
	static final String FS = "\u001C";

	@RootContext
	DefaultApp mAppInstance;

	Activity mActivity = null;
	Handler mHandler = null;
	ProgressDialog mProgressDialog = null;

	@Override
	public void init(Activity activity, Handler van_handler) {
		mActivity = activity;
		mHandler = van_handler;

		// If injection left the field empty, the activity's application is used instead.
		if (mAppInstance == null) {
			mAppInstance = (DefaultApp) mActivity.getApplication();
		}

		OperationBL operationBL = OperationBL.getInstance();
		TERMINAL_ID = operationBL.getTerminalID();
		COMPANY_ID = operationBL.getCompanyID();
		VAN_IP = operationBL.getVanServerIP();
		// A non-numeric port makes Integer.valueOf throw NumberFormatException out of init, after
		// the three fields above have already been updated.
		VAN_PORT = Integer.valueOf(operationBL.getVanServerPort());
	}

	@Override
	@UiThread
	public void showProgressDialog(String title, String msg) {
		// Runs on the UI thread and needs mActivity from init. Each call creates a new dialog, and
		// hideProgressDialog dismisses only the latest one.
		mProgressDialog = ProgressDialog.show(mActivity, title, msg);
	}

	@Override
	@UiThread
	public void hideProgressDialog() {
		if (mProgressDialog != null) {
			mProgressDialog.dismiss();
		}
	}

	@Override
	public void approveCredit(boolean mainAppType, boolean isAuto, String amt_id, int install, double amt, double amtVat, double amtSvc) {
		// 앞의 두 값은 (MSR 여부, 서명 여부), 금액은 (합계, 봉사료, 세금) 순서로 들어온다.
		sendPacket("1100", amt_id, install, amt, amtVat, amtSvc, "", "", isAuto);
	}

	@Override
	public void cancleCredit(boolean mainAppType, boolean isAuto, String amt_id, String orgAppNo, String orgAppDate, String orgCardNo, int install, double amt, double amtVat, double amtSvc) {
		// 값은 (MSR 여부, 서명 여부, 원승인번호, 원승인일자, 일련번호, 트랙2, 할부, 합계, 봉사료, 세금) 순서로 들어온다.
		sendPacket("1200", orgCardNo, install, amt, amtVat, amtSvc, orgAppNo, amt_id, isAuto);
	}

	@Override
	public void approveCashReceipt(boolean mainAppType, boolean isAuto, boolean cash_receipt_type, String amt_id, String type, String cash_receipt_no, String cash_receipt_phone, String cash_receipt_point_use, double amt, double amtVat, double amtSvc) {
		// 값은 (MSR 여부, 서명 여부, 소득공제, 트랙, 전화번호, 주민번호, 사업자번호, 카드번호, 합계, 봉사료, 세금) 순서로 들어온다.
		// 전화번호, 주민번호, 카드번호, 사업자번호 중 처음 입력된 것을 보낸다.
		// 소득공제(개인) 00, 지출증빙(사업자) 01
		String idStr = type.length() > 0 ? type : cash_receipt_no.length() > 0 ? cash_receipt_no
				: cash_receipt_point_use.length() > 0 ? cash_receipt_point_use : cash_receipt_phone;
		// When cash_receipt_type is true, the installment field carries "00"; when false, it
		// carries "01". A signature is never requested for 7100. If every field is empty, idStr
		// ends up as the phone value even if that is empty too.
		sendPacket("7100", idStr, cash_receipt_type ? 0 : 1, amt, amtVat, amtSvc, "", "", false);
	}

	@Override
	public void cancleCashReceipt(boolean mainAppType, boolean isAuto, String amt_id, String type, String cash_receipt_no, boolean cash_receipt_type, String cash_receipt_cancle_app_date, String cash_receipt_cancle_app_no, String cash_receipt_cancle_reason_comment, String card_no, String cash_receipt_phone, double amt, double amtVat, double amtSvc, CashReceiptCancleResone reason) {
		// 값은 (MSR 여부, 서명 여부, 원승인번호, 원승인일자, 일련번호, 소득공제, 트랙, 전화번호, 주민번호, 사업자번호, 카드번호, ...) 순서로 들어온다.
		String idStr = cash_receipt_cancle_app_no.length() > 0 ? cash_receipt_cancle_app_no
				: cash_receipt_cancle_reason_comment.length() > 0 ? cash_receipt_cancle_reason_comment
				: cash_receipt_phone.length() > 0 ? cash_receipt_phone : card_no;
		// type fills the original-date field and amt_id the original-number field. The identifier
		// falls through to card_no even when card_no is empty.
		sendPacket("7200", idStr, cash_receipt_type ? 0 : 1, amt, amtVat, amtSvc, type, amt_id, false);
	}

	@Override
	public void okCashBagSearch(boolean isMainDisp, boolean isAuto, String amt_id, String str_cashBagNo) {
	}

	@Override
	public void okCashBagSave(boolean isMainDisp, boolean isAuto, boolean isCard, String amt_id, String money, String retStr, double amt, double amtVat, double amtSvc) {
	}

	@Override
	public void okCashBagSaveCancle(boolean isMainDisp, boolean isAuto, boolean isCard, String amt_id, String money, String retStr, double amt, double amtVat, double amtSvc, String cancle_orgAppNo, String cancle_orgAppDate, String cash_receipt_cancle_reason_comment) {
	}

	@Override
	public void okCashBagUse(boolean isMainDisp, boolean isAuto, boolean isCard, String amt_id, String money, String retStr, double amt, double amtVat, double amtSvc) {
	}

	@Override
	public void okCashBagUseCancle(boolean isMainDisp, boolean isAuto, boolean isCard, String amt_id, String money, String retStr, double amt, double amtVat, double amtSvc, String cancle_orgAppNo, String cancle_orgAppDate, String cash_receipt_cancle_reason_comment) {
	}

	@Override
	public void okCashBagDC(boolean isMainDisp, boolean isAuto, boolean isCard, String amt_id, String money, String retStr, double amt, double amtVat, double amtSvc) {
	}

	@Override
	public void okCashBagDcCancle(boolean isMainDisp, boolean isAuto, boolean isCard, String amt_id, String money, String retStr, double amt, double amtVat, double amtSvc, String cancle_orgAppNo, String cancle_orgAppDate, String cash_receipt_cancle_reason_comment) {
	}

	@Override
	public void searchCheck(String amt_id, int install, String ElectronicApprovalNo, String ElectronicApprovalDate, String enpno, CheckType check_type, CheckAmtType check_amt_type, String cash_receipt_cancle_reason_comment) {
	}

	/**
	 * 필드 순서: 전문구분, 단말기번호, 사업자번호, 카드/식별번호, 할부(2자리), 금액, 세금, 봉사료,
	 * 서명여부, 원승인일자, 원승인번호, 서명데이터. 서명은 카드 승인에서 DeviceController._signImageByte 를 보낸다.
	 */
	@Background
	void sendPacket(String msgType, String idStr, int install, double totalAmt, double tipAmt, double taxAmt,
			String orgAppDate, String orgAppNo, boolean isSignData) {
		DeviceController deviceCtrl = DeviceController.getInstance();
		Message message = Message.obtain();
		Bundle data = new Bundle();

		// Shown before the blocking network call. Both the success path and the failure path
		// dismiss it.
		showProgressDialog("알림 (KCP)", "승인요청중입니다. 잠시만 기다려주세요.");

		try {
			// A signature goes only with credit codes (those starting with "1"), only when the
			// caller asks for it, and only if DeviceController holds image bytes.
			boolean withSign = isSignData && msgType.startsWith("1") && deviceCtrl._signImageByte != null;

			// The installment is zero-padded to two digits (3 becomes "03"). Amounts are cast to
			// long, which drops any fraction (15000.9 becomes "15000"). taxAmt is written before
			// tipAmt.
			String body = FS + msgType
					+ FS + TERMINAL_ID
					+ FS + COMPANY_ID
					+ FS + idStr
					+ FS + String.format("%02d", install)
					+ FS + String.format("%d", (long) totalAmt)
					+ FS + String.format("%d", (long) taxAmt)
					+ FS + String.format("%d", (long) tipAmt)
					+ FS + (withSign ? "S" : "N")
					+ FS + orgAppDate
					+ FS + orgAppNo
					+ FS;

			ByteArrayOutputStream out = new ByteArrayOutputStream();
			// The body is encoded once with the app's encoding, so the length below counts bytes
			// rather than characters.
			byte[] bodyBytes = body.getBytes(OperationBL.getEncoding());
			// The length covers the body bytes, the signature bytes and the trailing ETX, but not
			// the STX or the four length digits. For example, a 60-byte body with no signature
			// gives "0061".
			int len = bodyBytes.length + (withSign ? deviceCtrl._signImageByte.length : 0) + 1;
			out.write(0x02);
			out.write(String.format("%04d", len).getBytes());
			out.write(bodyBytes);
			if (withSign) {
				out.write(deviceCtrl._signImageByte);
			}
			out.write(0x03);

			KcpJavaCtrl kcp = new KcpJavaCtrl();
			// Blocks this background thread until the VAN replies. Any exception goes to the catch
			// below.
			byte[] res = kcp.KCPDataProcPos(VAN_IP, VAN_PORT, out.toByteArray());

			hideProgressDialog();

			// A null reply becomes an empty string. That splits into a single field and so takes
			// the failure branch.
			String result = res == null ? "" : new String(res, OperationBL.getEncoding());
			// Limit -1 keeps trailing empty fields. fields[0] is whatever comes before the first
			// separator, so the response code sits at index 1.
			String[] fields = result.split(FS, -1);

			// Success needs at least nine fields, so that fields[8] exists, and the code "0000".
			// Any other reply, including a short one, is reported as a failure.
			if (fields.length > 8 && fields[1].equals("0000")) {
				// Cleared first so that no values from an earlier transaction stay in the shared
				// result.
				deviceCtrl._resVan.reset();
				// 1100 and 7100 are recorded as approvals; every other code is recorded as a
				// cancel.
				deviceCtrl._resVan.appType = (msgType.equals("1100") || msgType.equals("7100")) ? ResVan.ResVanAppType.APPROVE.name() : ResVan.ResVanAppType.CANCEL.name();
				deviceCtrl._resVan.appNo = fields[8].trim();
				deviceCtrl._resVan.appDate = fields[6].trim();
				deviceCtrl._resVan.appAmt = totalAmt;
				// Only when '=' appears after the first character are the four characters that
				// follow it kept; for example, "1234=2512999" gives "2512". If fewer than four
				// characters follow '=', this throws, and the catch reports a failure.
				if (idStr.indexOf("=") > 0) {
					deviceCtrl._resVan.yyyymm = idStr.substring(idStr.indexOf("=") + 1, idStr.indexOf("=") + 5);
				}
				deviceCtrl._resVan.inmm = String.format("%02d", install);
				deviceCtrl._resVan.cardName = fields[3].trim();
				deviceCtrl._resVan.ctCode = fields[4].trim();
				deviceCtrl._resVan.aqCode = fields[5].trim();
				deviceCtrl._resVan.companyNo = fields[7].trim();
				deviceCtrl._resVan.vanResMsg = fields[2].trim();

				data.putBoolean("RESULT", true);
				data.putString("MSG", "승인성공\n" + fields[2].trim());
			} else {
				// Shows the response message when there is one; otherwise it shows the raw reply
				// text.
				String msg = fields.length > 2 ? fields[2].trim() : result.trim();
				Log.e(TAG, "승인 실패 " + msg);
				data.putBoolean("RESULT", false);
				data.putString("MSG", "승인실패\n" + msg);
			}
		} catch (Exception e) {
			// Any exception still dismisses the dialog and reports RESULT false with the exception
			// text.
			Log.e(TAG, "패킷전송 실패", e);
			hideProgressDialog();
			data.putBoolean("RESULT", false);
			data.putString("MSG", "승인실패\n" + e.toString());
		}

		message.setData(data);
		// If init never ran, there is no handler and the outcome is dropped.
		if (mHandler != null) {
			mHandler.sendMessage(message);
		}
	}
}
