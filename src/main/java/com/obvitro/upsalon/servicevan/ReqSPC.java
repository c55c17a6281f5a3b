/*
 * Builds SPC VAN request packets for credit card, cash receipt and check requests, sends them on a
 * background task and turns each reply into a result for the caller. The VanIf methods pick an
 * identifier or reformat amounts and installment, then hand off to the sendSPCNModule builders.
 * Those builders assemble bytes through SPCNInet, or by hand for checks, and start an SPCNSendTask
 * tagged with a type code. The task posts a Bundle with RESULT and MSG to the Handler given to
 * init. On a successful card or cash receipt reply it also fills the shared
 * DeviceController._resVan fields. init must run first: it stores the Handler and starts the
 * terminal download.
 */
package com.obvitro.upsalon.servicevan;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.mivivio.networks.van.module.net.jni.SPCNInet;
import com.obvitro.upsalon.DefaultApp;
import com.obvitro.upsalon.util.CommonUtil;
import com.obvitro.upsalon.util.DeviceController;

import java.io.UnsupportedEncodingException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

/**
 * SPC VAN 연동 
 */
@EBean(scope = EBean.Scope.Singleton)
public class ReqSPC implements VanIf {

	static final String TAG = "ReqSPC";
	
	/**
	 * Connection target and merchant identity used by every builder and by the send task; they are
	 * static and not final, so assigning them changes all later packets.
	 */
	static String VAN_IP				=	"203.0.113.10";
	static int VAN_PORT					=	19001;
	static String TERMINAL_ID			=	"TERMINALID";
	static String COMPANY_ID			=	"0000000000";

	@RootContext
	DefaultApp mAppInstance;

	Activity mActivity 					= null;
	Handler mHandler					= null;

	/**
	 * Formats the sequence with a literal A prefix and at least five digits, e.g. a unique number
	 * of 42 gives A00042, filling a six-byte field.
	 */
	DecimalFormat df2					= new DecimalFormat("A00000");
	
	/**
	 * Must be called before any request so that replies reach the handler; the download it starts
	 * runs as task type 1, whose success is only logged.
	 */
	@Override
	public void init(Activity act, Handler handler) {
		mActivity 						= act;
		mHandler 						= handler;
		sendRequestDownload(TERMINAL_ID, COMPANY_ID);//벤사 Init//
	}

	@Override
	public void showProgressDialog(String title, String msg) {
	}
	
	@Override
	public void hideProgressDialog() {
	}
	
	/**
	 * Amounts are truncated to int, so 1000.75 is sent as 1000; installment 3 becomes "03" here
	 * and is parsed back to the short 3 in the builder.
	 */
	@Override
	public void approveCredit(boolean isMsr, boolean isSignImg, String track2, int installment, double totalAmt,
			double safeAmt, double surTax) {
		DeviceController _deviceCtrl = DeviceController.getInstance();

		sendSPCNModuleCard(true, track2, (int) safeAmt, (int) surTax, (int)totalAmt, String.format("%02d", installment), "", "", _deviceCtrl._signImageByte, isMsr );
	}

	/**
	 * Same path as approval, but the original approval number and date go to the builder so that
	 * it produces a cancellation packet instead.
	 */
	@Override
	public void cancleCredit(boolean isMsr, boolean isSignImg, String appNo, String appDate, String appSeq,
			String track2, int inmm, double totalAmt,
			double safeAmt, double surTax) {
		DeviceController _deviceCtrl = DeviceController.getInstance();

		sendSPCNModuleCard(false, track2, (int) safeAmt, (int) surTax, (int)totalAmt, String.format("%02d", inmm), appNo, appDate, _deviceCtrl._signImageByte, isMsr );
	}

	/**
	 * An empty phone number falls through to the resident number; with both empty, a swiped card
	 * uses track1 and key entry uses the business license, leaving the identifier empty if that is
	 * empty too. income true sends id type 0, false sends 1.
	 */
	@Override
	public void approveCashReceipt(boolean isMsr, boolean isSignImg,
			boolean income, String track1, String telNo, String juminNo, String businessLicense,
			String cardNo, double totalAmt, double safeAmt, double surTax) {
		// identifier: phone number, then resident number, then swiped track, then business license
		String idstr = "";
		if( "".equals(telNo) && telNo.length()<=0) {
			if( "".equals(juminNo) && juminNo.length()<=0) {
				if( isMsr ) { 
					idstr = track1; 
				} else 
				if( !"".equals(businessLicense) || businessLicense.length()>0) {
					idstr = businessLicense; 
				}
			} else {
				idstr = juminNo;
			}
		} else {
			idstr = telNo;
		}
		sendSPCNModuleMoney(true, idstr, income?"0":"1", (int) safeAmt, (int) surTax, (int)totalAmt, "", "", isMsr );
	}

	/**
	 * Unlike approval, the third choice is cardNo whether or not the card was swiped, and the
	 * original approval number and date are passed on for the cancellation packet.
	 */
	@Override
	public void cancleCashReceipt(boolean isMsr, boolean isSignImg,
			String appNo, String appDate, String appSeq, boolean income,
			String track1, String telNo, String juminNo, String businessLicense, String cardNo,
			double totalAmt, double safeAmt, double surTax, CashReceiptCancleResone cancelReason) {
		// identifier: phone number, then resident number, then card number, then business license
		String idstr = "";
		if( "".equals(telNo) && telNo.length()<=0) {
			if( "".equals(juminNo) && juminNo.length()<=0) {
				if( "".equals(cardNo) && cardNo.length()<=0) {
					if( !"".equals(businessLicense) || businessLicense.length()>0) {
						idstr = businessLicense; 
					}
				} else {
					idstr = cardNo;
				}
			} else {
				idstr = juminNo;
			}
		} else {
			idstr = telNo;
		}
		sendSPCNModuleMoney(false, idstr, income?"0":"1", (int) safeAmt, (int) surTax, (int)totalAmt, appNo, appDate, isMsr );
	}

	/**
	 * Only the first eight characters of the check number are sent, so checkNo needs at least
	 * eight; bankBranchNo fills the account-number slot of the packet.
	 */
	@Override
	public void searchCheck(String bankNo, int checkAmt,
			String checkNo, String issueDate, String bankBranchNo,
			CheckType checkType, CheckAmtType checkAmtType, String juminNo) {
		sendSPCNModuleCheck( checkNo.substring(0,8), bankNo, bankBranchNo, checkAmtType, checkAmt, issueDate );
	}

	@Override
	public void okCashBagSearch( boolean isMsr, boolean isSignImg, String track1, String cardNo ) {
	}

	@Override
	public void okCashBagSave(boolean isMsr, boolean isSignImg, boolean isCash,
			String track1, String cardNo, String password,
			double totalAmt, double tipAmt, double taxAmt) {
	}

	@Override
	public void okCashBagSaveCancle(boolean isMsr, boolean isSignImg,
			boolean isCash, String track1, String cardNo, String password,
			double totalAmt, double tipAmt, double taxAmt, String appNo, String appDate,
			String appSeqNo) {
	}

	@Override
	public void okCashBagUse(boolean isMsr, boolean isSignImg, boolean isCash,
			String track1, String cardNo, String password,
			double totalAmt, double tipAmt, double taxAmt) {
	}

	@Override
	public void okCashBagUseCancle(boolean isMsr, boolean isSignImg,
			boolean isCash, String track1, String cardNo, String password,
			double totalAmt, double tipAmt, double taxAmt, String appNo, String appDate,
			String appSeqNo) {
	}

	@Override
	public void okCashBagDC(boolean isMsr, boolean isSignImg, boolean isCash,
			String track1, String cardNo, String password,
			double totalAmt, double tipAmt, double taxAmt) {
	}

	@Override
	public void okCashBagDcCancle(boolean isMsr, boolean isSignImg,
			boolean isCash, String track1, String cardNo, String password,
			double totalAmt, double tipAmt, double taxAmt, String appNo, String appDate,
			String appSeqNo) {
	}
	
	// ready to download
    protected boolean sendRequestDownload(String sTerminalID, String sContractNumber)
    {
    	// Builds the download packet with makedn from the terminal id, the device IP address,
    	// point flag N, request version 1.00 and the contract number, with empty STX and date
    	// fields, and sends it as type 1. The false return carries no result; the outcome arrives
    	// through the task.
    	String sMainMsg = "SPCNModuleActivity::sendRequestDownload::";
    	
		String sSTX		= "";
		String sDate	= "";
		SPCNInet _SPCNInet		= new SPCNInet();		
		DeviceController _deviceCtrl = DeviceController.getInstance();
		String sIPAddress 		= _deviceCtrl.getIpAddress();
		Log.d(TAG, sMainMsg + "ip : " + sIPAddress);
		String sPointYN 		= "N";
		String sRequestVersion 	= "1.00";

        byte []	sRequestMsg =	_SPCNInet.makedn(sTerminalID.getBytes(),
        										 sSTX.getBytes(),
        										 sDate.getBytes(),
        										 sPointYN.getBytes(),
        										 sIPAddress.getBytes(),
        										 sRequestVersion.getBytes(),
        										 sContractNumber.getBytes(),
        										 sSTX.getBytes());

        SPCNSendTask spcnTask = new SPCNSendTask(1);
        spcnTask.execute(sRequestMsg);
        
        return false;
    }

    // ready to approve
    protected boolean sendSPCNModuleCard(boolean isApprove, String sTracks,
									   int sServiceAmount,
									   int sAddTaxAmount,
									   int sTotalAmount,
									   String sPayMonth,
									   String sApprovalNumber,
									   String sApprovalDate,
									   byte[] signData,
									   boolean isMsRead )
    {
		//*********************************
		//* Send header contents
		//*********************************
		byte[] sTerminalID_ = TERMINAL_ID.getBytes();
		// Builds a credit approval (makeNA) or cancellation (makeNC) packet. The work date and
		// user info go out empty, the form type is S for a swiped card and K for key entry, and
		// the sign image is attached after its header is stripped.
		String sWorkDate = "";
		byte[] sWorkDate_ = sWorkDate.getBytes();
		String sSeq = df2.format(CommonUtil.getUniqueNum());
		byte[] sSeq_ = sSeq.getBytes();
		String sFormType = isMsRead?"S":"K";
		byte[] sFormType_ = sFormType.getBytes();
		byte[] sField2_ = sTracks.getBytes();
		// Short.valueOf throws NumberFormatException on a non-numeric value; both callers pass the
		// two digits produced by %02d.
		short sPayMonth_ = Short.valueOf(sPayMonth);
		long sAmount_ = sTotalAmount;
		long sServiceAmount_ = sServiceAmount;
		long sAddTaxAmount_ = sAddTaxAmount;
		String sAuthNumber = "";
		byte[] sAuthNumber_ = sAuthNumber.getBytes();

		//*********************************
		//* Original approval (cancellation only)
		//*********************************
		String sAuthNumber2 = "";
		String sAuthDate2 = "";
		// An approval fills the original-approval slots with eight and six spaces; a cancellation
		// converts a yyyy-MM-dd kk:mm:ss date to yyMMdd, and if parsing fails the date is sent
		// exactly as given.
		if(isApprove)	//approval
		{
			sAuthNumber2 = "        ";
			sAuthDate2   = "      ";	 
		}
		else			//cancellation
		{ 
			sAuthNumber2 = sApprovalNumber;
			SimpleDateFormat sdf0;
			SimpleDateFormat sdf1;
			try {
				sdf0 = new SimpleDateFormat("yyMMdd");
				sdf1 = new SimpleDateFormat("yyyy-MM-dd kk:mm:ss");
				Date d1 = sdf1.parse(sApprovalDate);
				sAuthDate2= sdf0.format(d1); 
		    } catch (Exception e) {
		        sAuthDate2   = sApprovalDate;
		    }
		}
		byte[] sAuthNumber2_ = sAuthNumber2.getBytes();
		byte[] sAuthDate2_ = sAuthDate2.getBytes();

		SPCNInet _SPCNInet = new SPCNInet();
		//*********************************
		//* strip the 62-byte header from the sign image
		//*********************************
		byte[] noheader_signData = new byte[signData.length-62];
		// signData must be at least 62 bytes long; only the bytes after the first 62 reach
		// makeBMPsignToData, e.g. a 1062-byte image leaves 1000 bytes.
		System.arraycopy(signData, 62, noheader_signData, 0, signData.length-62);

		byte []	sRequestMsg ;

    	if(isApprove)	//approval
    		//NA: Credit Card Approval
    		sRequestMsg =	_SPCNInet.makeNA(sTerminalID_,					// 1.terminal id
    										 sWorkDate_,					// 2.
    										 sSeq_,							// 3.sequence
											 sFormType_,					// 4.swiped "S", key in input "K"
											 sField2_,						// 5.track 2
											 sPayMonth_,					// 6.installment
											 sAmount_,						// 7.Amount
											 sServiceAmount_,				// 8.Service amount
											 sAddTaxAmount_,				// 9.additional tax amount
											 sAuthNumber_,					// 10.user info
											 
											 //BMP Data //
											 _SPCNInet.makeBMPsignToData(noheader_signData));
    	else 
    		//NC: Credit Card cancellation Request
    		sRequestMsg =	_SPCNInet.makeNC(sTerminalID_,					// 1.terminal id
    										 sWorkDate_,					// 2.
    										 sSeq_,							// 3.sequence
											 sFormType_,					// 4.swiped "S", key in input "K"
											 sField2_,						// 5.track 2
											 sPayMonth_,					// 6.installment
											 sAmount_,						// 7.Amount
											 sServiceAmount_,				// 8.Service amount
											 sAddTaxAmount_,				// 9.additional tax amount
											 sAuthNumber_,					// 10.user info
											 
											 //BMP Data //
											 _SPCNInet.makeBMPsignToData(noheader_signData),
											 sAuthNumber2_,					//cancellation only
											 sAuthDate2_					//cancellation only
											 );
        		
        SPCNSendTask spcnTask = new SPCNSendTask(isApprove?2:3);		// 2: credit approval, 3: credit cancellation
        spcnTask.execute(sRequestMsg);
        
        return false;
    }

    // cash receipt
    protected boolean sendSPCNModuleMoney(boolean isApprove, String sTracks,
									   String sIdType,
									   int sServiceAmount,
									   int sAddTaxAmount,
									   int sTotalAmount,
									   String sApprovalNumber,
									   String sApprovalDate,
									   boolean isMsRead )
    {
		//*********************************
		//* Send header contents
		//*********************************
		byte[] sTerminalID_ = TERMINAL_ID.getBytes();
		// Builds a cash receipt approval (makebq) or cancellation (makebs) packet with the same
		// header fields as the card builder, where sTracks carries the chosen identifier. Amounts
		// go to SPCNInet in the order total, tax, service, unlike the card builder's total,
		// service, tax.
		String sWorkDate = "";
		byte[] sWorkDate_ = sWorkDate.getBytes();
		String sSeq = df2.format(CommonUtil.getUniqueNum());
		byte[] sSeq_ = sSeq.getBytes();
		String sFormType = isMsRead?"S":"K";
		byte[] sFormType_ = sFormType.getBytes();
		byte[] sField2_ = sTracks.getBytes();
		byte[] sIdType_ = sIdType.getBytes();		// "0": income deduction, "1": expense proof

		//*********************************
		//* Original approval (cancellation only)
		//*********************************
		String sAuthNumber2 = "";
		String sAuthDate2 = "";
		if(isApprove)	//approval
		{
			sAuthNumber2 = "        ";
			sAuthDate2   = "      ";	 
		}
		else			//cancellation
		{ 
			sAuthNumber2 = sApprovalNumber;
			SimpleDateFormat sdf0;
			SimpleDateFormat sdf1;
			try {
				sdf0 = new SimpleDateFormat("yyMMdd");
				sdf1 = new SimpleDateFormat("yyyy-MM-dd kk:mm:ss");
				Date d1 = sdf1.parse(sApprovalDate);
				sAuthDate2= sdf0.format(d1); 
		    } catch (Exception e) {
		        sAuthDate2   = sApprovalDate;
		    }
		}
		byte[] sAuthNumber2_ = sAuthNumber2.getBytes();
		byte[] sAuthDate2_ = sAuthDate2.getBytes();
		// Every cancellation sends cancel type 1.
		String sCancelType = "1";
		byte[] sCancelType_ = sCancelType.getBytes();

		SPCNInet _SPCNInet = new SPCNInet();
		byte []	sRequestMsg ;

    	if(isApprove)	//approval
    		sRequestMsg =	_SPCNInet.makebq(sTerminalID_,
    										 sWorkDate_,
    										 sSeq_,
											 sFormType_,
											 sField2_,
											 sTotalAmount,
											 sAddTaxAmount,
											 sServiceAmount,
											 sIdType_);
    	else 			//cancellation
    		sRequestMsg =	_SPCNInet.makebs(sTerminalID_,
    										 sWorkDate_,
    										 sSeq_,
											 sFormType_,
											 sField2_,
											 sTotalAmount,
											 sAddTaxAmount,
											 sServiceAmount,
											 sIdType_,
											 sCancelType_,
											 sAuthNumber2_,
											 sAuthDate2_);

        SPCNSendTask spcnTask = new SPCNSendTask(isApprove?4:5);		// 4: cash receipt approval, 5: cancellation
        spcnTask.execute(sRequestMsg);
        
        return false;
    }
    
    protected boolean sendSPCNModuleCheck(String sCheckNumber, 
    		String sBankCode, 
    		String sAccountNumber, 
    		CheckAmtType sAmountType, 
    		int sAmount, 
    		String sPublishDate)
    {
		//*********************************
		//* header contents
		//*********************************
		byte[] sSTX_		 		= new byte[1];
		// Builds the check inquiry by hand instead of through SPCNInet: STX 0x02, type DK,
		// terminal id, blank authorization number and sequence, check data, a ten-digit amount,
		// fixed 000000 and twenty spaces, ending with 0x03 and a carriage return.
		sSTX_[0]				 	= 0x02;
		byte[] sGubun_ 				= "DK".getBytes();
		byte[] sTerminal_ID_ 		= TERMINAL_ID.getBytes();
		String sAuthenNumber 		= "        ";
		String sSeq					= "      ";
		byte[] sAuthenNumber_		= sAuthenNumber.getBytes();
		byte[] sSeq_				= sSeq.getBytes();
		byte[] sCheckNumber_ 		= sCheckNumber.getBytes();
		byte[] sBankCode_ 			= sBankCode.getBytes();
		byte[] sAccountNumber_ 		= sAccountNumber.getBytes();
		byte[] sAmountType_ 		= sAmountType.code.getBytes();
		// Zero-padded to ten digits, e.g. 50000 becomes 0000050000.
		String sAmount2				= String.format("%010d", sAmount);
		byte[] sAmount_ 			= sAmount2.getBytes();
		// The first two characters of the issue date are dropped before sending.
		byte[] sPublishDate_ 		= sPublishDate.substring(2).getBytes();
		byte[] sBankAccount_ 		= "000000".getBytes();
		byte[] sFiller_ 			= "                    ".getBytes();
		byte[] sETX_ 				= {(byte)0x03,(byte)0x0D};
		
		//*********************************
		//* Make Byte Array to Send (first 4 bytes hold the length)
		//*********************************				
		byte[] sSendMessage = new byte[91];
		// Writing starts after a four-byte length slot in a 91-byte buffer; the fixed fields take
		// 73 bytes, so bank code, account number, amount type and issue date share the remaining
		// 14. If they take fewer, the tail of the array stays zero and is still sent.
		int nCurPos = 4;
		nCurPos = arraycopy(sSTX_,				sSendMessage, nCurPos);	//1
		nCurPos = arraycopy(sGubun_,			sSendMessage, nCurPos);	//2
		nCurPos = arraycopy(sTerminal_ID_,		sSendMessage, nCurPos);	//10
		nCurPos = arraycopy(sAuthenNumber_,		sSendMessage, nCurPos);	//8
		nCurPos = arraycopy(sSeq_,				sSendMessage, nCurPos);	//6
		nCurPos = arraycopy(sCheckNumber_,		sSendMessage, nCurPos);	//8
		nCurPos = arraycopy(sBankCode_,			sSendMessage, nCurPos);
		nCurPos = arraycopy(sAccountNumber_,	sSendMessage, nCurPos);
		nCurPos = arraycopy(sAmountType_,		sSendMessage, nCurPos);
		nCurPos = arraycopy(sAmount_,			sSendMessage, nCurPos);	//10
		nCurPos = arraycopy(sPublishDate_,		sSendMessage, nCurPos);
		nCurPos = arraycopy(sBankAccount_,		sSendMessage, nCurPos);	//6
		nCurPos = arraycopy(sFiller_,			sSendMessage, nCurPos);	//20
		nCurPos = arraycopy(sETX_,				sSendMessage, nCurPos);	//2
		
		//*********************************
		//* Copy Length to Header
		//*********************************
		String sCheckLength 	= String.format("%04d", nCurPos-4);
		// The length excludes its own four bytes: when writing ends at position 91, the header
		// reads 0087.
		byte[] sCheckLength_ 	= sCheckLength.getBytes();
		arraycopy(sCheckLength_, sSendMessage, 0);
		
        SPCNSendTask spcnTask = new SPCNSendTask(6);
        spcnTask.execute(sSendMessage);
        
        return false;
    }
	
	// returns the next write position, or -1 when the source does not fit
	public int arraycopy(byte[] sHeader, byte[] sReceiveMessage, int nStartPosition)
	{
		// Copies nothing when the source would overrun the destination; e.g. 10 bytes at position
		// 85 of a 91-byte array gives -1, while at position 81 it gives 91.
		int nRet;
		if(sReceiveMessage.length < nStartPosition + sHeader.length)
			nRet = -1;
		else
		{
			System.arraycopy(sHeader, 0, sReceiveMessage, nStartPosition, sHeader.length);
			nRet =  nStartPosition + sHeader.length; 
		}
			
		return nRet;
	}
	
	/**
	 * Posts a failure Bundle whose MSG is a fixed failure prefix followed by msg; nothing is sent
	 * until init has set the handler.
	 */
	public void showMessage(String title, String msg) {
		try {
			Message message = Message.obtain();
			Bundle data = new Bundle();
			data.putBoolean("RESULT", false);
			data.putString("MSG", "승인실패\n" + msg);
			message.setData(data);
			if( mHandler != null ) {
				mHandler.sendMessage(message);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	

	/*********************************************************************
	 * 
	 * SPCNSendTask
	 * 
	 ********************************************************************/
	private class SPCNSendTask extends AsyncTask<byte[], Void, byte[]> {
		// 1 download, 2/3 credit, 4/5 cash receipt, 6 check
		int approveType = 0;
		public SPCNSendTask(int aType) {
			approveType = aType;
		}
		
		/**
		 * Kept from doInBackground so onPostExecute can read request fields back at fixed offsets.
		 */
		byte[] mSendPacket;
		private byte[] mBase64EncMap;
		
		@Override
		protected void onPreExecute() {
			showProgressDialog("알림 (SPC)", "승인요청중입니다. 잠시만 기다려주세요.");
			super.onPreExecute();
		}

		@Override
		protected byte[] doInBackground(byte[]... params) {
			// Runs off the UI thread: sends the packet to VAN_IP and VAN_PORT through
			// RequestApproval and returns the raw reply, or null when none came back.
			mSendPacket = params[0];	//byte array

			Log.d(TAG,"[SEND] [" + mSendPacket + "]");

			SPCNInet _SPCNInet 		= new SPCNInet();				
			byte []sRecvPacket = _SPCNInet.RequestApproval(	VAN_IP.getBytes(),
																		VAN_PORT,
																		2,
																		mSendPacket,
																		mSendPacket.length,
																		15,
																		0);
			
			if(sRecvPacket == null)
			{
				sRecvPacket = null;
			}
			else 
			{
				String sMsg = "";
				try {
						// The reply is decoded as KSC5601 only for logging here; byte 31 holding O
						// marks an approval.
						sMsg = new String(sRecvPacket, "KSC5601");
						Log.i(TAG,"[RECV] [" + sRecvPacket.length + " bytes]");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				String sResponseCode = sMsg.length() > 31 ? sMsg.substring(31,32) : "";	//O
				Log.i(TAG, "responseCode : " + sResponseCode);
				if(sResponseCode.equals("O"))
				   Log.i(TAG,"Approved!!!");
			}
			
			return sRecvPacket;
		}

		@Override
		protected void onPostExecute(byte[] recvPacket) {

			DeviceController _deviceCtrl = DeviceController.getInstance();
			
			hideProgressDialog();
			if( approveType != 0 ) {
				new ResSPC();
				Message msg = Message.obtain();
			     Bundle data = new Bundle();

				//approve acceptation
				boolean bRet = (recvPacket != null && recvPacket.length > 32)? (new String(recvPacket).substring(31, 32)).equals("O"):false;

				// Success needs a reply longer than 32 bytes whose byte 31 is O; a null or shorter
				// reply goes to the failure branch.
				if(bRet)//response having data
				{
					try {
						String sMsg = "";
						byte[] sSend = mSendPacket;
						byte[] sRecv = recvPacket;
						// Bytes 42 to 57 of the reply hold the response text shown to the user for
						// every request type.
						String sResMsg = new String(sRecv, 42, 16, "KSC5601");
						data.putBoolean("RESULT", true);
						data.putString("MSG", "승인 성공\n" + sResMsg);

						// A successful download returns before the message is posted, so the
						// handler hears only about failed downloads.
						if( approveType == 1 ) {
							Log.i(TAG, "가맹점 다운로드 성공\n" + sResMsg);
							return;
						}

						if( approveType == 2 || approveType == 3) {
									// Card results are cut from fixed offsets: track 2,
									// installment and amount come from the request, and date,
									// approval code, issuer, acquirer, merchant number and notice
									// come from the reply.
									sMsg = new String(sSend, 25, 6);
									//track 2 (xxxxxxxxxxxxxxxx=yyyy)
									sMsg = new String(sSend, 32, 37);
									String track2 = sMsg;
									sMsg = new String(sSend, 70, 2);
									String payMonth = sMsg;
									//Amount
									sMsg = new String(sSend, 72, 9);
									String stAmount = sMsg;
									
									//Service Amount
									sMsg = new String(sSend, 81, 9);
									//Vat Amount
									sMsg = new String(sSend, 91, 9);

									sMsg = new String(sRecv, 32, 10);
									String stAppDate = sMsg;
									
									sMsg = new String(sRecv, 66, 8);

									//approve code
									sMsg = new String(sRecv, 74, 8);
									String stCode = sMsg;
							//Issuer Information
									//발행자 정보
									sMsg = new String(sRecv, 82, 16, "KSC5601");
									String stIssuerName = sMsg;
									
									sMsg = new String(sRecv, 98, 2);
									String stIssuerCode = sMsg;
									
									//매입사 정보
									sMsg = new String(sRecv, 100, 16, "KSC5601");
									String stMerchantName = sMsg;
									
									sMsg = new String(sRecv, 116, 2);
									String stMerchantCode = sMsg;
									
									//가맹점 번호
									sMsg = new String(sRecv, 118, 15);
									String stMerchantNum = sMsg;
									
									//Notice
									sMsg = new String(sRecv, 153, 18, "KSC5601");
									String stNotice = sMsg;

							// reset clears the shared result before it is refilled, so callers
							// must read _resVan before the next request completes.
							_deviceCtrl._resVan.reset();
							_deviceCtrl._resVan.appType = approveType == 2?ResVan.ResVanAppType.APPROVE.name():ResVan.ResVanAppType.CANCEL.name();
							_deviceCtrl._resVan.appNo	= stCode.trim();											//approve code
							try {
								SimpleDateFormat sdf0;
								SimpleDateFormat sdf1;
								// The ten reply date bytes are parsed as yyMMddkkmmss and
								// rewritten as yyyy-MM-dd HH:mm:ss; on failure the raw text is
								// stored.
								sdf0 = new SimpleDateFormat("yyMMddkkmmss");
								Date d0 = sdf0.parse(stAppDate);

								sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
								stAppDate= sdf1.format(d0); 
						    } catch (Exception e) {
						        // keep the raw date
						    }
							_deviceCtrl._resVan.appDate = stAppDate;
							// Double.valueOf throws on a non-numeric amount field, and the outer
							// catch then reports a response handling failure instead of success.
							_deviceCtrl._resVan.appAmt	= Double.valueOf(stAmount);
							// Takes the four characters after '=' in track 2, e.g. ABCD from
							// 1234=ABCD; without '=', indexOf gives -1 and the first four
							// characters are used.
							_deviceCtrl._resVan.yyyymm = track2.substring(track2.indexOf("=")+1, track2.indexOf("=")+5);
							_deviceCtrl._resVan.inmm = payMonth;
							_deviceCtrl._resVan.cardName = stIssuerName.trim();
							_deviceCtrl._resVan.ctCode 		= stIssuerCode.trim();
							_deviceCtrl._resVan.ctName 		= stIssuerName.trim();
							_deviceCtrl._resVan.aqCode 		= stMerchantCode.trim();
							_deviceCtrl._resVan.aqName 		= stMerchantName.trim();
							_deviceCtrl._resVan.companyNo 	= stMerchantNum.trim();
							_deviceCtrl._resVan.vanResMsg = sResMsg.trim();
							_deviceCtrl._resVan.vanPrintMsg = stNotice.trim();
							
						} else if( approveType == 4 || approveType == 5) {
							// 현금영수증발행
							sMsg = new String(sSend, 25, 6);
								//Track2
								sMsg = new String(sSend, 33, 37);
								// Cash receipt offsets differ from the card ones: identifier at
								// 33, id type at 107 and amount at 98 in the request; approval
								// number at 75 and two 20-byte notice lines in the reply.
								String track2 = sMsg;
								sMsg = new String(sSend, 107, 1);
								String stInmm = sMsg;
								//Amount
								sMsg = new String(sSend, 98, 9);
								String stAmount = sMsg;
								sMsg = new String(sSend, 89, 9);
								sMsg = new String(sSend, 80, 9);
							sMsg = new String(sRecv, 32, 10);
							String stAppDate = sMsg;
							//Approval No
							sMsg = new String(sRecv, 75, 9);
							String stCode = sMsg;
							sMsg = new String(sRecv, 84, 20, "KSC5601");
							String stNotice1 = sMsg;
							sMsg = new String(sRecv, 104, 20, "KSC5601");
							String stNotice2 = sMsg;
							sMsg = new String(sRecv, 354, 2);

							_deviceCtrl._resVan.reset();
							_deviceCtrl._resVan.appType = approveType == 4?ResVan.ResVanAppType.APPROVE.name():ResVan.ResVanAppType.CANCEL.name();
							_deviceCtrl._resVan.appNo	= stCode.trim();
							try {
								SimpleDateFormat sdf0;
								SimpleDateFormat sdf1;
								// Only ten date bytes are parsed, as yyMMddkkmm, so the seconds
								// are always written as 00.
								sdf0 = new SimpleDateFormat("yyMMddkkmm");
								Date d0 = sdf0.parse(stAppDate);

								sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:00");
								stAppDate= sdf1.format(d0); 
						    } catch (Exception e) {
						        // keep the raw date
						    }
							_deviceCtrl._resVan.appDate = stAppDate;
							_deviceCtrl._resVan.appAmt	= Double.valueOf(stAmount);
							_deviceCtrl._resVan.vanResMsg = sResMsg.trim();
							_deviceCtrl._resVan.vanPrintMsg = stNotice1 +"\n"+stNotice2;
							// Stores the 37 request bytes read from the identifier slot,
							// untrimmed.
							_deviceCtrl._resVan.idStr = track2;
							// The id type byte selects the label: 0 gives the income-deduction
							// text, any other value the expense-proof text.
							if( stInmm.equals("0") ) {
								_deviceCtrl._resVan.ctName = "현금(소득공제)";
							} else {
								_deviceCtrl._resVan.ctName = "현금(지출증빙)";
							}

						}
					} catch (Exception e) {
						e.printStackTrace();
						data.putBoolean("RESULT", false);
						data.putString("MSG", "승인 실패\n응답 처리 오류");
					}
				} else {														//response not having data
					// Bytes 5 and 6 of the reply pick the text length: D0 and L0 replies carry 16
					// message bytes at offset 42, all others 32. A null reply throws here, and the
					// catch reports the no-response text.
					String sMsg = "";
					String sAppCode = "";
					try {
						byte[] sRecv = recvPacket;
						sAppCode = new String(sRecv, 5, 2);
						if( !sAppCode.equals("D0") && !sAppCode.equals("L0") ) {
							sMsg = new String(sRecv, 42, 32, "KSC5601");
						} else {
							sMsg = new String(sRecv, 42, 16, "KSC5601");
						}
						data.putBoolean("RESULT", false);
						data.putString("MSG", "승인 실패\n" + sMsg);
					} catch (Exception e) {
						e.printStackTrace();
						data.putBoolean("RESULT", false);
						data.putString("MSG", "승인 실패\n" + (recvPacket == null ? "응답 없음" : sMsg));
					}
				}
				msg.setData(data);
				
				// Without a handler the result is dropped, although the Bundle is still built.
				if( mHandler != null ) {
					mHandler.sendMessage(msg);
				}
				
				super.onPostExecute(recvPacket);
			}
		}

	}
}
