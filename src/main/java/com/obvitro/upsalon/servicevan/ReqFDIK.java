/*
 * Sends card-credit and cash-receipt approval and cancellation requests through one iPos object
 * and reports each outcome as a Bundle message to the Handler given to init. init must run first:
 * it stores the activity and handler, loads the terminal id, server address and port from
 * OperationBL, and configures iPos with them. Each request method shows a progress dialog and
 * sizes strResult for its result kind. It then packs fixed-width text fields into a DAOCredit or
 * DAOCash held in DaoObj and calls sendPacket, which runs in the background. sendPacket picks the
 * iPos call by PacketGubun and dismisses the dialog. On success, resPacket copies the result
 * fields into a ResFDIK and into the shared ResVan of DeviceController. DaoObj, strResult and the
 * dialog are single fields of a singleton, so one request must finish before the next one is
 * started.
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

import fdk.jni.iPos;

import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EBean;

/**
 * Singleton scope gives every injection point this one instance, so the instance fields below
 * carry state from one request into the next.
 */
@EBean(scope = EBean.Scope.Singleton)
public class ReqFDIK implements VanIf {

	static final String TAG = ReqFDIK.class.getSimpleName();

	/**
	 * Injected by AndroidAnnotations; init falls back to the activity's Application when the
	 * injection has not happened.
	 */
	@App
	DefaultApp mAppInstance;

	/**
	 * One iPos serves every request and every result read, and it is configured once in init.
	 */
	iPos m_iPos = new iPos();
	/**
	 * Filled in place by CreditResult or CashResult; the request methods allocate 21 slots for
	 * credit and 7 for cash, and resPacket maps each index to a named field.
	 */
	String[] strResult = null;

	Activity mActivity = null;
	Handler mHandler = null;

	/**
	 * Static defaults that SetRctInfo overwrites during init; every request copies TERMINAL_ID
	 * when it builds its fields.
	 */
	static String TERMINAL_ID = "00000000";
	static String VAN_IP = "203.0.113.10";
	static int VAN_PORT = 12065;

	@Override
	public void init(Activity activity, Handler setHandler) {
		mActivity = activity;
		mHandler = setHandler;

		// Covers the case where the bean was created without AndroidAnnotations injection, using
		// the activity passed in.
		if (mAppInstance == null)
			mAppInstance = ((DefaultApp) mActivity.getApplication());

		// Must run before InitWithConfig, or iPos would be configured with the static defaults
		// instead of the stored server address and port.
		SetRctInfo();

		m_iPos.InitWithConfig(VAN_IP, VAN_PORT, "iPos_Tester");
	}

	/**
	 * If the stored port is not a decimal integer, Integer.valueOf throws NumberFormatException;
	 * by then VAN_IP is already replaced and TERMINAL_ID keeps its old value.
	 */
	public void SetRctInfo() {
		OperationBL operBL = OperationBL.getInstance();
		VAN_IP = operBL.getVanServerIP();
		VAN_PORT = Integer.valueOf(operBL.getVanServerPort());
		TERMINAL_ID = operBL.getTerminalID();
	}
	
	/**
	 * Holds the dialog from the most recent showProgressDialog; hideProgressDialog dismisses only
	 * that one.
	 */
	ProgressDialog mProgressDialog = null;

	@Override
	public void showProgressDialog(String title, String msg) {
		mProgressDialog = ProgressDialog.show(mActivity, title, msg);
	}

	@Override
	public void hideProgressDialog() {
		mProgressDialog.dismiss();
	}

	@Override
	public void approveCredit(boolean isMSR, boolean isSignData,
			String track2, int installment, double totalAmt,
			double tipAmt, double taxAmt) {
		
		// Fields are built here on the caller's thread, and the network call happens later in
		// sendPacket.
		showProgressDialog("알림 (FDIK)", "승인요청중입니다. 잠시만 기다려주세요.");
		
		// 21 credit result fields
		strResult = new String[21];
		
		String SendTerminalID = TERMINAL_ID;
		String SendCardNum = track2;
		// Entry-method code sent to iPos: "S" when the card was read by MSR, otherwise "K".
		String SendWCC = "K";
		if(isMSR)
			SendWCC = "S";
		// Right-aligned, space-padded fixed widths: installment 3 gives " 3", and totalAmt
		// 15000.75 is truncated by the int cast to 15000 and gives "     15000" (five spaces, five
		// digits); a value wider than the field widens the string instead of being cut.
		String SendInstMonth = String.format("%2d", installment);
		String SendTotAmt = String.format("%10d", (int)totalAmt);
		String SendTaxAmt = String.format("%10d", (int)taxAmt);
		String SendTipAmt = String.format("%10d", (int)tipAmt);
		String SendPntCardType = "";
		String SendPntCardInfo = "";
		String SendPntInputType = "";
		String SendESignData = "";

		// Signature image and card number are converted by iPos into the signature field; any
		// exception is only logged, and the request still goes out with an empty signature.
		if(isSignData)
		{
			try {
				DeviceController _deviceCtrl = DeviceController.getInstance();
				SendESignData = m_iPos.ImageToESignData(_deviceCtrl._signImageFile.getAbsolutePath(), SendCardNum);
			} catch (Exception e) {
				Log.e(TAG, e.getMessage(), e);
			}
		}
		
		// The values are parked in DaoObj because sendPacket runs on another thread and takes only
		// the packet kind; the point-card fields are always empty here.
		DAOCredit daoItem = new DAOCredit();
		daoItem.strTerminalID = SendTerminalID;
		daoItem.strCardNum = SendCardNum;
		daoItem.strWCC = SendWCC;
		daoItem.strInstMonth = SendInstMonth;
		daoItem.strTotAmt = SendTotAmt;
		daoItem.strTaxAmt = SendTaxAmt;
		daoItem.strTipAmt = SendTipAmt;
		daoItem.strPntCardType = SendPntCardType;
		daoItem.strPntCardInfo = SendPntCardInfo;
		daoItem.strPntInputType = SendPntInputType;
		daoItem.strESignData = SendESignData;
		DaoObj = daoItem;

		// @Background makes this call return at once; the outcome reaches the caller only through
		// mHandler.
		sendPacket(PacketGubun.APPROVE_CREDIT);
	}

	@Override
	public void cancleCredit(boolean isMSR, boolean isSignData, String appNo,
			String appDate, String appSeqNo, String track2, int installment,
			double totalAmt, double tipAmt, double taxAmt) {
		
		// Uses the same field layout as approveCredit, plus the original authorization number and
		// date that identify the sale to cancel.
		showProgressDialog("알림 (FDIK)", "승인취소중입니다. 잠시만 기다려주세요.");
		
		// 21 credit result fields
		strResult = new String[21];

		String SendTerminalID = TERMINAL_ID;
		String SendAuthNum = appNo;
		String SendAuthDate = appDate;
		String SendCardNum = track2;
		String SendWCC = "K";
		if(isMSR)
			SendWCC = "S";
		String SendInstMonth = String.format("%2d", installment);
		String SendTotAmt = String.format("%10d", (int)totalAmt);
		String SendTaxAmt = String.format("%10d", (int)taxAmt);
		String SendTipAmt = String.format("%10d", (int)tipAmt);
		String SendPntCardType = "";
		String SendPntCardInfo = "";
		String SendPntInputType = "";
		String SendESignData = "";

		if(isSignData)
		{
			try {
				DeviceController _deviceCtrl = DeviceController.getInstance();
				SendESignData = m_iPos.ImageToESignData(_deviceCtrl._signImageFile.getAbsolutePath(), SendCardNum);
			} catch (Exception e) {
				Log.e(TAG, e.getMessage(), e);
			}
		}
		
		DAOCredit daoItem = new DAOCredit();
		daoItem.strTerminalID = SendTerminalID;
		daoItem.strCardNum = SendCardNum;
		daoItem.strWCC = SendWCC;
		daoItem.strInstMonth = SendInstMonth;
		daoItem.strTotAmt = SendTotAmt;
		daoItem.strTaxAmt = SendTaxAmt;
		daoItem.strTipAmt = SendTipAmt;
		daoItem.strPntCardType = SendPntCardType;
		daoItem.strPntCardInfo = SendPntCardInfo;
		daoItem.strPntInputType = SendPntInputType;
		daoItem.strESignData = SendESignData;
		// Only the cancel path fills these two fields; on approval they keep their "" defaults.
		daoItem.strAuthNum = SendAuthNum;
		daoItem.strAuthDate = SendAuthDate;
		DaoObj = daoItem;

		sendPacket(PacketGubun.CANCLE_CREDIT);
	}

	@Override
	public void approveCashReceipt(boolean isMSR, boolean isSignData,
			boolean isConsumer, String track1, String telNo,
			String juminNo, String businessLicense, String cardNo,
			double totalAmt, double tipAmt, double taxAmt) {
		
		showProgressDialog("알림 (FDIK)", "현금영수증 승인중입니다. 잠시만 기다려주세요.");
		
		// 7 cash receipt result fields
		strResult = new String[7];

		String SendTerminalID = TERMINAL_ID;
		String SendPIDNumber = "";
		// The customer identifier is track1 for an MSR read. Otherwise it is the first of telNo,
		// juminNo, cardNo and businessLicense that passes its test. Example: telNo "", juminNo "",
		// cardNo "1234" picks "1234". A null argument also passes, because "".equals(null) is
		// false, and it is used as is. If every value is empty, the identifier stays "".
		if(isMSR)
			SendPIDNumber = track1;
		else if(!"".equals(telNo) || telNo.length() > 0)
			SendPIDNumber = telNo;
		else if(!"".equals(juminNo) || juminNo.length() > 0)
			SendPIDNumber = juminNo;
		else if(!"".equals(cardNo) || cardNo.length() > 0)
			SendPIDNumber = cardNo;
		else if(!"".equals(businessLicense) || businessLicense.length() > 0)
			SendPIDNumber = businessLicense;
			
		// Same entry-method code rule as the credit path: "S" for MSR, otherwise "K".
		String SendWC = "K";
		if(isMSR)
			SendWC = "S";
		// Receipt kind is "00" when isConsumer is true, otherwise "01".
		String SendKind = "01";
		if(isConsumer)
			SendKind = "00";			
		String SendTotAmt = String.format("%10d", (int)totalAmt);
		String SendTaxAmt = String.format("%10d", (int)taxAmt);
		String SendTipAmt = String.format("%10d", (int)tipAmt);
		
		// Cash requests carry no signature or installment fields; DAOCash holds only what CashAuth
		// and CashCancel take.
		DAOCash daoItem = new DAOCash();
		daoItem.strTerminalID = SendTerminalID;
		daoItem.strPIDNumber = SendPIDNumber;
		daoItem.strWC = SendWC;
		daoItem.strKind = SendKind;
		daoItem.strTotAmt = SendTotAmt;
		daoItem.strTipAmt = SendTipAmt;
		daoItem.strTaxAmt = SendTaxAmt;
		DaoObj = daoItem;

		sendPacket(PacketGubun.APPROVE_CASH);
	}

	@Override
	public void cancleCashReceipt(boolean isMSR, boolean isSignData,
			String appNo, String appDate, String appSeqNo,
			boolean isConsumer, String track1, String telNo,
			String juminNo, String businessLicense, String cardNo, double totalAmt,
			double tipAmt, double taxAmt, CashReceiptCancleResone cancelReason) {
		
		showProgressDialog("알림 (FDIK)", "현금영수증 승인취소중입니다. 잠시만 기다려주세요.");
		
		// 7 cash receipt result fields
		strResult = new String[7];

		String SendTerminalID = TERMINAL_ID;
		String SendAuthNum = appNo;
		String SendAuthDate = appDate;
		String SendPIDNumber = "";
		// Same identifier selection as approveCashReceipt: track1 for MSR, otherwise the first of
		// telNo, juminNo, cardNo and businessLicense that passes.
		if(isMSR)
			SendPIDNumber = track1;
		else if(!"".equals(telNo) || telNo.length() > 0)
			SendPIDNumber = telNo;
		else if(!"".equals(juminNo) || juminNo.length() > 0)
			SendPIDNumber = juminNo;
		else if(!"".equals(cardNo) || cardNo.length() > 0)
			SendPIDNumber = cardNo;
		else if(!"".equals(businessLicense) || businessLicense.length() > 0)
			SendPIDNumber = businessLicense;
			
		String SendWC = "K";
		if(isMSR)
			SendWC = "S";
		String SendKind = "01";
		if(isConsumer)
			SendKind = "00";			
		String SendTotAmt = String.format("%10d", (int)totalAmt);
		String SendTaxAmt = String.format("%10d", (int)taxAmt);
		String SendTipAmt = String.format("%10d", (int)tipAmt);

		DAOCash daoItem = new DAOCash();
		daoItem.strTerminalID = SendTerminalID;
		daoItem.strPIDNumber = SendPIDNumber;
		daoItem.strWC = SendWC;
		daoItem.strKind = SendKind;
		daoItem.strTotAmt = SendTotAmt;
		daoItem.strTipAmt = SendTipAmt;
		daoItem.strTaxAmt = SendTaxAmt;
		// Original authorization number and date are the only extra fields compared with the cash
		// approval.
		daoItem.strAuthNum = SendAuthNum;
		daoItem.strAuthDate = SendAuthDate;
		DaoObj = daoItem;

		sendPacket(PacketGubun.CANCLE_CASH);	
	}

	@Override
	public void searchCheck(String bankNo, int checkAmt, String checkNo,
			String issueDate, String bankBranchNo, CheckType checkType,
			CheckAmtType checkAmtType, String juminNo) {

	}

	@Override
	public void okCashBagSearch(boolean isMSR, boolean isSignData,
			String track1, String cardNo) {

	}

	@Override
	public void okCashBagSave(boolean isMSR, boolean isSignData,
			boolean isCash, String track1, String cardNo,
			String password, double totalAmt, double tipAmt, double taxAmt) {

	}
	
	@Override
	public void okCashBagSaveCancle(boolean isMSR, boolean isSignData,
			boolean isCash, String track1, String cardNo, String password,
			double totalAmt, double tipAmt, double taxAmt, String appNo,
			String appDate, String appSeqNo) {

	}
	
	@Override
	public void okCashBagUse(boolean isMSR, boolean isSignData,
			boolean isCash, String track1, String cardNo, String password,
			double totalAmt, double tipAmt, double taxAmt) {

	}
	
	@Override
	public void okCashBagUseCancle(boolean isMSR, boolean isSignData,
			boolean isCash, String track1, String cardNo, String password,
			double totalAmt, double tipAmt, double taxAmt, String appNo,
			String appDate, String appSeqNo) {

	}
	
	@Override
	public void okCashBagDC(boolean isMSR, boolean isSignData,
			boolean isCash, String track1, String cardNo, String password,
			double totalAmt, double tipAmt, double taxAmt) {

	}
	
	@Override
	public void okCashBagDcCancle(boolean isMSR, boolean isSignData,
			boolean isCash, String track1, String cardNo, String password,
			double totalAmt, double tipAmt, double taxAmt, String appNo,
			String appDate, String appSeqNo) {

	}
	
	/**
	 * Selects the iPos call in sendPacket and the result layout in resPacket; credit values are
	 * always paired with a DAOCredit in DaoObj, and cash values with a DAOCash.
	 */
	public enum PacketGubun {
		APPROVE_CREDIT, CANCLE_CREDIT, APPROVE_CASH, CANCLE_CASH
	};

	/**
	 * All fields hold text that is already formatted and default to "", so any field a request
	 * does not set goes to iPos as an empty string.
	 */
	class DAOCredit {
		String strTerminalID = "";
		String strCardNum = "";
		String strWCC = "";
		String strInstMonth = "";
		String strTotAmt = "";
		String strTaxAmt = "";
		String strTipAmt = "";
		String strPntCardType = "";
		String strPntCardInfo = "";
		String strPntInputType = "";
		String strESignData = "";
		String strAuthNum = "";
		String strAuthDate = "";
	}

	/**
	 * Cash counterpart of DAOCredit, with the identifier and receipt kind in place of card,
	 * installment and signature fields.
	 */
	class DAOCash {
		String strTerminalID = "";
		String strPIDNumber = "";
		String strWC = "";
		String strKind = "";
		String strTotAmt = "";
		String strTipAmt = "";
		String strTaxAmt = "";
		String strAuthNum = "";
		String strAuthDate = "";
	}
	
	/**
	 * Written by the request method just before sendPacket and cast back there by packet kind; a
	 * kind paired with the wrong DAO type would throw ClassCastException.
	 */
	Object DaoObj = null;

	/**
	 * For each kind, a return code of 0 leads to resPacket, -1000 leads to a rejection message
	 * built from the response-message slot of the result, and any other code leads to an error
	 * message that includes the code. Every branch dismisses the dialog before it messages the
	 * handler.
	 */
	@Background
	public void sendPacket(PacketGubun packetGubun) {

		int iRet = 0;

		if (packetGubun == PacketGubun.APPROVE_CREDIT) {

			DAOCredit daoItem = (DAOCredit) DaoObj;
			iRet = m_iPos.CreditAuth(daoItem.strTerminalID, daoItem.strCardNum, daoItem.strWCC,
					daoItem.strInstMonth, daoItem.strTotAmt, daoItem.strTaxAmt, daoItem.strTipAmt,
					daoItem.strPntCardType, daoItem.strPntCardInfo, daoItem.strPntInputType, daoItem.strESignData);
			
			Log.i("CreditAuth() ", String.format("Result = [%d]", iRet));

			// On success, the result is read inside resPacket rather than here.
			if (iRet == 0) {
				hideProgressDialog();
				resPacket(packetGubun);
			} else if (iRet == -1000) {
				hideProgressDialog();
				m_iPos.CreditResult(strResult);
				// index 7: credit response message
				String msg = "승인 거절  발생!"
						+ String.format("거절 메시지: %s", strResult[7]);
				makeMessage(false, msg);
			} else {
				hideProgressDialog();
				String msg = "Error Rised!"
						+ String.format("iPOS->CreditAuth() Error! Result = %d", iRet);
				makeMessage(false, msg);
			}
			
		} else if (packetGubun == PacketGubun.CANCLE_CREDIT) {
			
			DAOCredit daoItem = (DAOCredit) DaoObj;
			// The cancel call puts the original authorization number and date right after the
			// terminal id, ahead of the card fields.
			iRet = m_iPos.CreditCacel(daoItem.strTerminalID, daoItem.strAuthNum,
					daoItem.strAuthDate, daoItem.strCardNum, daoItem.strWCC, daoItem.strInstMonth, daoItem.strTotAmt,
					daoItem.strTaxAmt, daoItem.strTipAmt, daoItem.strPntCardType, daoItem.strPntCardInfo, 
					daoItem.strPntInputType, daoItem.strESignData);
			
			Log.i("CreditCacel() ", String.format("Result = [%d]", iRet));

			if (iRet == 0) {
				hideProgressDialog();
				resPacket(packetGubun);
			} else if (iRet == -1000) {
				hideProgressDialog();
				m_iPos.CreditResult(strResult);
				String msg = "승인 거절  발생!"
						+ String.format("거절 메시지: %s", strResult[7]);
				makeMessage(false, msg);
			} else {
				hideProgressDialog();
				String msg = "Error Rised!"
						+ String.format("iPOS->CreditAuth() Error! Result = %d", iRet);
				makeMessage(false, msg);
			}
			
		} else if (packetGubun == PacketGubun.APPROVE_CASH) {

			DAOCash daoItem = (DAOCash) DaoObj;
			// CashAuth takes the tip before the tax, while the credit calls take the tax before
			// the tip; the argument order follows each call's own signature.
			iRet = m_iPos.CashAuth(daoItem.strTerminalID, daoItem.strPIDNumber, daoItem.strWC,
					daoItem.strKind, daoItem.strTotAmt, daoItem.strTipAmt, daoItem.strTaxAmt);
			
			Log.i("CashAuth() ", String.format("Result = [%d]", iRet));

			if (iRet == 0) {
				hideProgressDialog();
				resPacket(packetGubun);
			} else if (iRet == -1000) {
				hideProgressDialog();
				// The response message sits at index 4 in the 7-slot cash layout, compared with
				// index 7 in the credit layout.
				m_iPos.CashResult(strResult);
				// index 4: cash response message
				String msg = "승인 거절  발생!"
						+ String.format("거절 메시지: %s", strResult[4]);
				makeMessage(false, msg);
			} else {
				hideProgressDialog();
				String msg = "Error Rised!"
						+ String.format("iPOS->CreditAuth() Error! Result = %d", iRet);
				makeMessage(false, msg);
			}
			
		} else if (packetGubun == PacketGubun.CANCLE_CASH) {
			
			DAOCash daoItem = (DAOCash) DaoObj;
			// The cancel call places the authorization number and date between the terminal id and
			// the identifier.
			iRet = m_iPos.CashCancel(daoItem.strTerminalID, daoItem.strAuthNum,
					daoItem.strAuthDate, daoItem.strPIDNumber, daoItem.strWC,
					daoItem.strKind, daoItem.strTotAmt, daoItem.strTipAmt, daoItem.strTaxAmt);
			
			Log.i("CashAuth() ", String.format("Result = [%d]", iRet));

			if (iRet == 0) {
				hideProgressDialog();
				resPacket(packetGubun);
			} else if (iRet == -1000) {
				hideProgressDialog();
				m_iPos.CashResult(strResult);
				String msg = "승인 거절  발생!"
						+ String.format("거절 메시지: %s", strResult[4]);
				makeMessage(false, msg);
			} else {
				hideProgressDialog();
				String msg = "Error Rised!"
						+ String.format("iPOS->CreditAuth() Error! Result = %d", iRet);
				makeMessage(false, msg);
			}
			
		}

	}
	
	/**
	 * RESULT is true only when the message comes from resPacket and false for every rejection or
	 * error; MSG carries the text to show. The handler processes the message on its own thread.
	 */
	void makeMessage(boolean result, String msg) {
		// Message.obtain reuses a pooled Message instead of allocating a new one each time.
		Message reMsg = Message.obtain();

		// 번들에 담는다
		Bundle bundle = new Bundle();
		bundle.putBoolean("RESULT", result);
		bundle.putString("MSG", msg);

		// 메시지에 번들을 셋팅한다
		reMsg.setData(bundle);

		// 메시지 전송
		mHandler.sendMessage(reMsg);
	}
	
	/**
	 * Reads the result into strResult again and builds a display text. It maps every slot into a
	 * ResFDIK, then rewrites DeviceController's shared ResVan so later code sees this transaction.
	 * The array the request method sized must match the layout read here: 21 slots for credit, 7
	 * for cash.
	 */
	public void resPacket(PacketGubun packetGubun) {
		
		DeviceController _deviceCtrl = DeviceController.getInstance();
		
		if(packetGubun == PacketGubun.APPROVE_CREDIT) {
			
			m_iPos.CreditResult(strResult);

			String recMsg = "정상 승인!";
			// The text shows the authorization number (index 2), the response message (index 7)
			// and the flag at index 5, then appends the number and date (index 3) again.
			recMsg += String.format("승인 번호:%s \n 승인메시지:%s \n DSC여부:%s", strResult[2],
					strResult[7], strResult[5]);

			recMsg += "승인번호 : " + strResult[2];
			recMsg += "승인일자 : " + strResult[3];
			
			// The credit layout maps slots 0 to 20 in order: print flag, result code,
			// authorization number and date, merchant index, flags, message, card, issuer,
			// acquirer, gift-card balance, notice, point data and broadcast message.
			ResFDIK resObj = new ResFDIK();
			resObj.CREDIT_PRINT_FLAG = strResult[0];
			resObj.CREDIT_RES_CODE = strResult[1];
			resObj.CREDIT_AUTH_NUMBER = strResult[2];
			resObj.CREDIT_AUTH_DATE = strResult[3];
			resObj.CREDIT_MERCHANT_NUMBER_INDEX = strResult[4];
			resObj.CREDIT_DDC_FLAG = strResult[5];
			resObj.CREDIT_DDC_NUMBER = strResult[6];
			resObj.CREDIT_RESPONSE_MSG = strResult[7];
			resObj.CREDIT_CARD_NAME = strResult[8];
			resObj.CREDIT_ISSUER_CODE = strResult[9];
			resObj.CREDIT_ISSUER_NAME = strResult[10];
			resObj.CREDIT_ACQUIRER_CODE = strResult[11];
			resObj.CREDIT_ACQUIEER_NAME = strResult[12];
			resObj.CREDIT_GIFTCARD_BALANCE = strResult[13];
			resObj.CREDIT_NOTICE = strResult[14];
			resObj.CREDIT_POINT_RES_CODE = strResult[15];
			resObj.CREDIT_POINT_MEMBER_NAME = strResult[16];
			resObj.CREDIT_POINT_ADD_VALUE = strResult[17];
			resObj.CREDIT_POINT_SAVED_VALUE = strResult[18];
			resObj.CREDIT_POINT_USABLE_VALUE = strResult[19];
			resObj.CREDIT_BROAD_MSG = strResult[20];
			
			// reset runs first so that no field from the previous transaction survives; amount,
			// card period, installment months and company number are then set to 0 or ""
			// explicitly.
			_deviceCtrl._resVan.reset();
			_deviceCtrl._resVan.appType = ResVan.ResVanAppType.APPROVE.name();		//승인
			_deviceCtrl._resVan.appNo = resObj.CREDIT_AUTH_NUMBER;
			_deviceCtrl._resVan.appDate = resObj.CREDIT_AUTH_DATE;			
			_deviceCtrl._resVan.appAmt = 0;
			_deviceCtrl._resVan.yyyymm = "";
			_deviceCtrl._resVan.inmm = "";
			_deviceCtrl._resVan.cardName = resObj.CREDIT_CARD_NAME;
			_deviceCtrl._resVan.ctCode = resObj.CREDIT_ISSUER_CODE;
			_deviceCtrl._resVan.ctName = resObj.CREDIT_ISSUER_NAME;
			_deviceCtrl._resVan.aqCode = resObj.CREDIT_ACQUIRER_CODE;
			_deviceCtrl._resVan.aqName = resObj.CREDIT_ACQUIEER_NAME;
			_deviceCtrl._resVan.companyNo = "";
			
			makeMessage(true, recMsg);
		} else if(packetGubun == PacketGubun.CANCLE_CREDIT) {
			
			m_iPos.CreditResult(strResult);

			String recMsg = "정상 취소!";
			recMsg += String.format("승인 번호:%s \n 승인메시지:%s \n DSC여부:%s", strResult[2],
					strResult[7], strResult[5]);

			recMsg += "승인번호 : " + strResult[2];
			recMsg += "승인일자 : " + strResult[3];
			
			ResFDIK resObj = new ResFDIK();
			resObj.CREDIT_PRINT_FLAG = strResult[0];
			resObj.CREDIT_RES_CODE = strResult[1];
			resObj.CREDIT_AUTH_NUMBER = strResult[2];
			resObj.CREDIT_AUTH_DATE = strResult[3];
			resObj.CREDIT_MERCHANT_NUMBER_INDEX = strResult[4];
			resObj.CREDIT_DDC_FLAG = strResult[5];
			resObj.CREDIT_DDC_NUMBER = strResult[6];
			resObj.CREDIT_RESPONSE_MSG = strResult[7];
			resObj.CREDIT_CARD_NAME = strResult[8];
			resObj.CREDIT_ISSUER_CODE = strResult[9];
			resObj.CREDIT_ISSUER_NAME = strResult[10];
			resObj.CREDIT_ACQUIRER_CODE = strResult[11];
			resObj.CREDIT_ACQUIEER_NAME = strResult[12];
			resObj.CREDIT_GIFTCARD_BALANCE = strResult[13];
			resObj.CREDIT_NOTICE = strResult[14];
			resObj.CREDIT_POINT_RES_CODE = strResult[15];
			resObj.CREDIT_POINT_MEMBER_NAME = strResult[16];
			resObj.CREDIT_POINT_ADD_VALUE = strResult[17];
			resObj.CREDIT_POINT_SAVED_VALUE = strResult[18];
			resObj.CREDIT_POINT_USABLE_VALUE = strResult[19];
			resObj.CREDIT_BROAD_MSG = strResult[20];
			
			_deviceCtrl._resVan.reset();
			// Same mapping as approval; only appType differs, marking the stored result as a
			// cancellation.
			_deviceCtrl._resVan.appType = ResVan.ResVanAppType.CANCEL.name();		//취소
			_deviceCtrl._resVan.appNo = resObj.CREDIT_AUTH_NUMBER;
			_deviceCtrl._resVan.appDate = resObj.CREDIT_AUTH_DATE;
			_deviceCtrl._resVan.appAmt = 0;
			_deviceCtrl._resVan.yyyymm = "";
			_deviceCtrl._resVan.inmm = "";
			_deviceCtrl._resVan.cardName = resObj.CREDIT_CARD_NAME;
			_deviceCtrl._resVan.ctCode = resObj.CREDIT_ISSUER_CODE;
			_deviceCtrl._resVan.ctName = resObj.CREDIT_ISSUER_NAME;
			_deviceCtrl._resVan.aqCode = resObj.CREDIT_ACQUIRER_CODE;
			_deviceCtrl._resVan.aqName = resObj.CREDIT_ACQUIEER_NAME;
			_deviceCtrl._resVan.companyNo = "";
			
			makeMessage(true, recMsg);
		} else if(packetGubun == PacketGubun.APPROVE_CASH) {
			
			m_iPos.CashResult(strResult);

			String recMsg = "정상 승인!";
			// For cash, the authorization number is at index 2 and the response message at index
			// 4, and the date at index 3 is appended afterwards.
			recMsg += String.format("정상 발급!%s", String.format("승인 번호:%s \n" +
					"승인 메시지:%s", strResult[2], strResult[4]));

			recMsg += "승인번호 : " + strResult[2];
			recMsg += "승인일자 : " + strResult[3];
			
			// The cash layout maps slots 0 to 6: print flag, result code, authorization number,
			// date, response message, notice and broadcast message.
			ResFDIK resObj = new ResFDIK();
			resObj.CASH_PRINT_FLAG = strResult[0];
			resObj.CASH_RES_CODE = strResult[1];
			resObj.CASH_AUTH_NUMBER = strResult[2];
			resObj.CASH_AUTH_DATE = strResult[3];
			resObj.CASH_RESPONSE_MSG = strResult[4];
			resObj.CASH_NOTICE = strResult[5];
			resObj.CASH_BROAD_MSG = strResult[6];

			// For cash, only the type, number and date are set; every other ResVan field keeps
			// whatever reset leaves.
			_deviceCtrl._resVan.reset();
			_deviceCtrl._resVan.appType = ResVan.ResVanAppType.APPROVE.name();		//승인
			_deviceCtrl._resVan.appNo = resObj.CASH_AUTH_NUMBER;
			_deviceCtrl._resVan.appDate = resObj.CASH_AUTH_DATE;			
			
			makeMessage(true, recMsg);
		} else if(packetGubun == PacketGubun.CANCLE_CASH) {
			
			m_iPos.CashResult(strResult);

			String recMsg = "정상 취소!";
			recMsg += String.format("정상 발급!%s", String.format("승인 번호:%s \n" +
					"승인 메시지:%s", strResult[2], strResult[4]));

			recMsg += "승인번호 : " + strResult[2];
			recMsg += "승인일자 : " + strResult[3];
			
			ResFDIK resObj = new ResFDIK();
			resObj.CASH_PRINT_FLAG = strResult[0];
			resObj.CASH_RES_CODE = strResult[1];
			resObj.CASH_AUTH_NUMBER = strResult[2];
			resObj.CASH_AUTH_DATE = strResult[3];
			resObj.CASH_RESPONSE_MSG = strResult[4];
			resObj.CASH_NOTICE = strResult[5];
			resObj.CASH_BROAD_MSG = strResult[6];

			// Same as the cash approval except that appType marks the stored result as a
			// cancellation.
			_deviceCtrl._resVan.reset();
			_deviceCtrl._resVan.appType = ResVan.ResVanAppType.CANCEL.name();		//취소
			_deviceCtrl._resVan.appNo = resObj.CASH_AUTH_NUMBER;
			_deviceCtrl._resVan.appDate = resObj.CASH_AUTH_DATE;
			
			makeMessage(true, recMsg);
			
		}
	}


}
