/*
 * Builds fixed-width text requests for card approval and cancellation, cash receipts and check
 * lookup, sends them through a shared TcpClient, and turns the replies into handler messages and,
 * on approval success, fields of DeviceController's _resVan. Each non-empty request method pads
 * and concatenates fields into SendData behind a four-digit length, hands it to EncryptTrans, then
 * calls StartTran with a type code from 0 to 6 that picks how the reply is parsed. StartTran calls
 * run() on the client, reads the reply into return_msg and, for types 1 to 5, posts a Message
 * whose Bundle holds RESULT and MSG. SendData keeps the last request so MangCancel can resend it
 * with its code switched when an approval reply starts with C. init must run first, since it
 * creates the client that every other method uses.
 */
package com.obvitro.upsalon.servicevan;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.zallezo.TcpClient;
import com.obvitro.upsalon.DefaultApp;
import com.obvitro.upsalon.util.CommonUtil;
import com.obvitro.upsalon.util.DeviceController;

import java.io.FileInputStream;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

/**
 * A single instance is shared app-wide, so SendData, return_msg and vanClient are shared by every
 * caller and by the background StartTran runs.
 */
@EBean(scope = EBean.Scope.Singleton)
public class ReqKOVAN implements VanIf {
  static final String TAG = "ReqKOVAN";
  @RootContext
  DefaultApp mAppInstance;

  /**
   * Ten characters, placed right after the transaction code in every request and also passed to
   * dload in init.
   */
  static String TERMINAL_ID = "0000000000";
  /**
   * VAN_IP and VAN_PORT are the endpoint for every EncryptTrans call here; the dload call in init
   * uses its own literal host and port instead.
   */
  static String VAN_IP = "203.231.12.77";
  static int VAN_PORT = 13201;
  static String COMPANY_ID = "0000000000";
  /**
   * Holds the last built request until the next one replaces it; MangCancel rewrites and resends
   * whatever is here.
   */
  private String SendData;
  /**
   * Written by StartTran from get_respmsg() and parsed by fixed offsets there.
   */
  private String return_msg;
  /**
   * Stays null until init runs, so every request method depends on init having been called first.
   */
  TcpClient vanClient;
  Activity mActivity = null;
  /**
   * Receives one Message per finished request of types 1 to 5; when null, results are only stored,
   * not posted.
   */
  Handler mHandler = null;
  /**
   * Amounts are formatted as whole numbers with DecimalFormat's default HALF_EVEN rounding, so
   * 15000.0 becomes "00015000" and 12.5 becomes "00000012"; a value over eight digits gives a
   * longer field and shifts every later field.
   */
  DecimalFormat zeroPad8Format = new DecimalFormat("00000000");
  DecimalFormat zeroPad10Format = new DecimalFormat("0000000000");
  
	public ReqKOVAN() {
  }
  
  @Override
  public void init(Activity activity, Handler setHandler) {
  	mActivity = activity;
  	mHandler = setHandler;
		vanClient = new TcpClient();
		// dload is given the same company and terminal ids used in later requests; its reply is
		// read by the StartTran type 0 call that follows.
		vanClient.dload("203.231.12.5",2995, COMPANY_ID, TERMINAL_ID,  "SE01");
		
		// Type 0 only logs whether the download reply begins with "0000" and posts nothing to the
		// handler.
		StartTran(0, 0, "", 0, true);
  }

	@Override
	public void showProgressDialog(String title, String message) {
	}

	@Override
	public void hideProgressDialog() {
	}

	/**
	 * Sends a credit approval: transaction code, ids, the 37-char track2, two-digit installment,
	 * the three amounts, blank reserved fields and a new ten-digit unique number, optionally
	 * followed by signature data.
	 */
	@Override
	public void approveCredit(boolean isMSR, boolean isSignData, String track2,
			int installment, double totalAmt, double tipAmt, double taxAmt) {
		
		String uniqueDealNo = zeroPad10Format.format(CommonUtil.getUniqueNum());
    SendData = "";
    // Pads track2 with spaces to 37 characters; a longer track2 is kept as is and lengthens the
    // request.
    for(int j=track2.length();j<37;j++)
    	track2=track2+" ";
    	
    String SendPack = "";
    String Sdata="";
    int packLen, sLen; 
    // The card-read mode picks the transaction code; MangCancel later changes the fifth character
    // of this code, the 0 here.
    if(isMSR)
    	SendPack = "SE110S" + TERMINAL_ID + COMPANY_ID + track2;
    else
      SendPack = "SE1C0K" + TERMINAL_ID + COMPANY_ID + track2;
    // The installment is written as two digits, so 3 becomes "03".
    SendPack += String.format("%02d", installment) + zeroPad8Format.format(totalAmt) + zeroPad8Format.format(taxAmt)
				+ zeroPad8Format.format(tipAmt) + "            " +  "      " + "  " 
				+ "                " + uniqueDealNo;

    sLen = 0;
    Sdata="";
    if(isSignData)
    {
    	try {
		    DeviceController deviceCtrl = DeviceController.getInstance();
	    	// The first 62 bytes of the signature file are read into head and not used further;
	    	// only the next 1024 bytes go to kovan_compress, and any bytes the read does not fill
	    	// stay zero.
	    	byte[] head = new byte[62];
	    	byte[] data = new byte[1024];
	    	FileInputStream signFis = new FileInputStream(deviceCtrl._signImageFile.getAbsolutePath());
	    	signFis.read(head, 0, 62);
	    	signFis.read(data, 0, 1024);
	    	signFis.close();
	    	vanClient.kovan_compress(data);
	    	Sdata = vanClient.get_SignString();
	      sLen = Sdata.length();
    	} catch(Exception e) {
    		// Any failure while reading or compressing leaves Sdata empty and sLen zero, so the
    		// request is still sent, just without a signature.
    		e.printStackTrace();
    	}
    }

    String SignLen = String.format("%04d", sLen);

    // The length counts the four-character SignLen field plus the body and signature, not the
    // length prefix itself. With a 37-char track2, no signature and a ten-digit unique number,
    // SendPack is 135 characters, so packLen is 139 and SendData is "0139" + SendPack + "0000".
    packLen = 4 + SendPack.length() + sLen;
    SendData = String.format("%04d", packLen) + SendPack + SignLen + Sdata;

		vanClient.EncryptTrans(VAN_IP, VAN_PORT, SendData, "", 0);
		// track2 is passed padded; StartTran takes the four characters after its first '=' for
		// yyyymm on success.
		StartTran(1, totalAmt, track2, installment, true);
	}

	/**
	 * Mirrors approveCredit, but the reserved slot carries the original approval number and date,
	 * and the sequence number replaces the new unique number.
	 */
	@Override
	public void cancleCredit(boolean isMSR, boolean isSignData, String appNo,
			String appDate, String appSeqNo, String track2, int installment,
			double totalAmt, double tipAmt, double taxAmt) {
    SendData = "";
    for(int j=track2.length();j<37;j++)
    	track2=track2+" ";
    
    // The approval number is space-padded to 12 characters to keep the fields after it at fixed
    // offsets.
    for(int j=appNo.length();j<12;j++)
    	appNo=appNo+" ";
    
    String authdate="";
    try {
      // Turns an appDate in yyyy-MM-dd kk:mm:ss form into the six-character yyMMdd field.
      SimpleDateFormat dateFmt = new SimpleDateFormat("yyMMdd");
      SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd kk:mm:ss");
      Date appDate2 = sdf1.parse(appDate);
      authdate = dateFmt.format(appDate2);
    } catch(Exception e) {
    	// If appDate does not parse, it is sent unchanged, which changes the request length by the
    	// difference from six characters.
    	authdate = appDate;
    }

    String SendPack= "";
    int packLen, sLen; 
    String Sdata = "";
    if(isMSR)
    	SendPack = "SE111S" + TERMINAL_ID + COMPANY_ID + track2;
    else
    	SendPack = "SE1C1K" + TERMINAL_ID + COMPANY_ID + track2;
    SendPack += String.format("%02d", installment) + zeroPad8Format.format(totalAmt) + zeroPad8Format.format(taxAmt)
    		+ zeroPad8Format.format(tipAmt) + appNo + authdate + "  " + "                "
    		+ zeroPad10Format.format(Integer.parseInt(appSeqNo));

    sLen = 0;
    Sdata = "";
    if(isSignData)
    {
    	try {
		    DeviceController deviceCtrl = DeviceController.getInstance();
	    	byte[] head = new byte[62];
	    	byte[] data = new byte[1024];
	    	FileInputStream signFis = new FileInputStream(deviceCtrl._signImageFile.getAbsolutePath());
	    	signFis.read(head, 0, 62);
	    	signFis.read(data, 0, 1024);
	    	signFis.close();
	    	vanClient.kovan_compress(data);
	    	Sdata = vanClient.get_SignString();
	      sLen = Sdata.length();
    	} catch(Exception e) {
    		e.printStackTrace();
    	}
    }
    
    String SignLen = String.format("%04d", sLen);
    packLen = 4 + SendPack.length() + sLen;
    SendData = String.format("%04d",packLen) + SendPack + SignLen + Sdata;
    
		vanClient.EncryptTrans(VAN_IP, VAN_PORT, SendData, "", 0);
		StartTran(2, totalAmt, track2, installment, true);
	}

	/**
	 * Builds a cash-receipt approval; with isMSR the raw track1 is sent in the id slot, otherwise
	 * the chosen and padded idstr.
	 */
	@Override
	public void approveCashReceipt(boolean isMSR, boolean isSignData, boolean isConsumer,
			String track1, String telNo, String juminNo, String businessLicense, 
			String cardNo, double totalAmt, double tipAmt, double taxAmt) {
		String uniqueDealNo = zeroPad10Format.format(CommonUtil.getUniqueNum());
    SendData = "";
    String Sdata="";
    int sLen = 0, packLen = 0;
    
    // first non-empty of phone, resident, card and business number
    String idstr="";
		if(!"".equals(telNo) || (telNo.length() > 0)) {
			idstr = telNo;
		} else if(!"".equals(juminNo) || juminNo.length() > 0) {
			idstr = juminNo;
		} else if(!"".equals(cardNo) || cardNo.length() > 0) {
			idstr = cardNo;
		} else if(!"".equals(businessLicense) || businessLicense.length() > 0) {
			idstr = businessLicense;
		}
		
    // Pads the chosen id to 37 characters, the same width as track2 in the card requests.
    for(int j=idstr.length();j<37;j++)
    	idstr=idstr+" ";
		
	  String SendPack = "";
    if(isMSR)
    	SendPack = "SE141S" + TERMINAL_ID + COMPANY_ID + track1;
    else
    	SendPack = "SE1D1K" + TERMINAL_ID + COMPANY_ID + idstr;
    
		// The first added digit is "0" for approval (cancellation uses "1") and the second is "0"
		// for a consumer receipt, "1" otherwise; the consumer flag also picks the label stored by
		// StartTran.
		SendPack += "0" + (isConsumer?"0":"1") + zeroPad8Format.format(totalAmt) + zeroPad8Format.format(taxAmt) + zeroPad8Format.format(tipAmt) 
				+ "            " +  "      " + "  " 
				+ "                " + uniqueDealNo;
		
    // No signature is sent for cash receipts, so the SignLen field is always "0000" here even when
    // isSignData is set.
    sLen = 0;
    Sdata="";

    String SignLen = String.format("%04d", sLen);

    packLen = 4 + SendPack.length() + sLen;
    SendData = String.format("%04d", packLen) + SendPack + SignLen + Sdata;

    // The id passed on is the one the request carries: track1 for MSR, idstr otherwise.
    vanClient.EncryptTrans(VAN_IP, VAN_PORT, SendData, "", 0);
    StartTran(3, totalAmt, isMSR ? track1 : idstr, 0, isConsumer);
	}
	

	/**
	 * Builds the cash-receipt cancellation from the original approval number, date and sequence
	 * number; unlike approval, idstr is sent in both read modes.
	 */
	@Override
	public void cancleCashReceipt(boolean isMSR, boolean isSignData,
			String appNo, String appDate, String appSeqNo,
			boolean isConsumer, String track1, String telNo, 
			String juminNo, String businessLicense, String cardNo, 
			double totalAmt, double tipAmt, double taxAmt, CashReceiptCancleResone cancelReason) {
    SendData = "";
    String Sdata="";
    int sLen = 0, packLen = 0;
    
    // first non-empty of phone, resident, card and business number
    String idstr="";
		if(!"".equals(telNo) || (telNo.length() > 0)) {
			idstr = telNo;
		} else if(!"".equals(juminNo) || juminNo.length() > 0) {
			idstr = juminNo;
		} else if(!"".equals(cardNo) || cardNo.length() > 0) {
			idstr = cardNo;
		} else if(!"".equals(businessLicense) || businessLicense.length() > 0) {
			idstr = businessLicense;
		}
		
    for(int j=idstr.length();j<37;j++)
    	idstr=idstr+" ";
    
    for(int j=appNo.length();j<12;j++)
    	appNo=appNo+" ";
    
    String authdate="";
    try {
     SimpleDateFormat dateFmt = new SimpleDateFormat("yyMMdd");
      SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd kk:mm:ss");
      Date appDate2 = sdf1.parse(appDate);
      authdate = dateFmt.format(appDate2);
    } catch(Exception e) {
    	authdate = appDate;
    }

    String SendPack = "";
    // Codes SE142S and SE1D2K are what MangCancel produces from the approval codes SE141S and
    // SE1D1K.
    if(isMSR)
    	SendPack = "SE142S" + TERMINAL_ID + COMPANY_ID + idstr;
    else
    	SendPack = "SE1D2K" + TERMINAL_ID + COMPANY_ID + idstr;
    
    // Leading "1" marks this as a cancellation in the same slot where approveCashReceipt writes
    // "0".
    SendPack += "1" + (isConsumer?"0":"1") + zeroPad8Format.format(totalAmt) + zeroPad8Format.format(taxAmt) + zeroPad8Format.format(tipAmt)
    		+ appNo + authdate + "  " + "                "
    		+ zeroPad10Format.format(Integer.parseInt(appSeqNo));

    String SignLen = String.format("%04d", sLen);
    packLen = 4 + SendPack.length() + sLen;
    SendData = String.format("%04d",packLen) + SendPack + SignLen + Sdata;
    
    vanClient.EncryptTrans(VAN_IP, VAN_PORT, SendData, "", 0);
    // idstr is passed already padded to 37 characters and is stored as idStr on success.
    StartTran(4, totalAmt, idstr, 0, isConsumer);
	}

	/**
	 * Sends a check lookup whose id field is the check number, the issue date without its first
	 * two characters and a trailing '=', padded to 37 characters.
	 */
	@Override
	public void searchCheck(String bankNo, int checkAmt, String checkNo,
			String issueDate, String bankBranchNo, CheckType checkType,
			CheckAmtType checkAmtType, String juminNo) {
    SendData = "";
    String idstr="";
    // substring(2) throws if issueDate is shorter than two characters, before any request is
    // built.
    idstr = checkNo + issueDate.substring(2) +"=";
    String amtReserved = "00000000";
    for(int j=idstr.length();j<37;j++)
    	idstr=idstr+" ";
		
	  String SendPack = "";
    SendPack = "SE140K" + TERMINAL_ID + COMPANY_ID + idstr;
    // The amount-type code comes first, then the amount, two zero-filled eight-digit fields and a
    // blank tail.
    SendPack += checkAmtType.code + zeroPad8Format.format(checkAmt)+ amtReserved + amtReserved + "                                              ";

    String Sdata="";
    int packLen, sLen; 
    sLen = 0;
    String SignLen = String.format("%04d", sLen);
    packLen = 4 + SendPack.length() + sLen;
    SendData = String.format("%04d", packLen) + SendPack + SignLen + Sdata;

    vanClient.EncryptTrans(VAN_IP, VAN_PORT, SendData, "", 0);
		// checkAmt is an int here and widens to the double parameter; type 5 only reports success
		// or failure and stores nothing in _resVan.
		StartTran(5, checkAmt, idstr, 0, false);
	}
	
	/**
	 * The okCashBag methods send nothing and post no message, so a caller waiting on the handler
	 * gets no reply for them.
	 */
	@Override
	public void okCashBagSearch(boolean isMSR, boolean isSignData,
			String track1, String cardNo) {
	}

	@Override
	public void okCashBagSave(boolean isMSR, boolean isSignData,
			boolean isCash, String track1, String cardNo, String password,
			double totalAmt, double tipAmt, double taxAmt) {
		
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
	 * Resends the last request as its cancel variant and reads the reply as type 6, which only
	 * logs; it is run from StartTran when an approval of type 1 or 3 answers "C".
	 */
	public void MangCancel() {
		String rt= "";
		// SendData begins with four length digits, so a normal request has "SE1" at index 4; if
		// none is found the failure is only logged.
		int nPos = SendData.indexOf("SE1");
		if(nPos < 0)
		{
			rt= "\ub9dd\ucde8\uc18c\uc2e4\ud328";
			Log.e(TAG, rt);
		}
		else
		{
			// turn the last sent request into its network-cancel counterpart
			String preSend="";
			String postSend="";
			String changeSend="";
			// The fifth character of the code is replaced: for "SE110S" that is the '0', giving
			// "SE111S", the credit-cancel code; "SE1D1K" becomes "SE1D2K" the same way. Any other
			// character is left as it was and the request is resent unchanged.
			preSend = SendData.substring(0,nPos+4);
			changeSend = SendData.substring(nPos+4,nPos+5);
			postSend = SendData.substring(nPos+5);
			if(changeSend.equals("0"))
				changeSend="1";
			else if(changeSend.equals("1"))
				changeSend="2";
			SendData = preSend + changeSend + postSend;

			
      // The length prefix is reused as is, since the swap changes no lengths.
      vanClient.EncryptTrans(VAN_IP, VAN_PORT, SendData, "", 0);
      StartTran(6, 0, "", 0, false);
      
		}
	}
	
	@Background
	public void StartTran(int nType, double totalAmt, String track2, int installment, boolean customerYN) {
		DeviceController deviceCtrl = DeviceController.getInstance();
		
  	ResKOVAN resObj = new ResKOVAN();
    // run() must follow the EncryptTrans call made by the caller; the reply text is read from
    // get_respmsg() right after.
    vanClient.run();

    Message message = Message.obtain();
  	Bundle data = new Bundle();
 		return_msg = vanClient.get_respmsg();
		if(nType == 0) {
			String rtnCode = part(return_msg, 0, 4);
			if(rtnCode.equals("0000")) {
				Log.i(TAG, "가맹점 다운로드 " + "성공" + "\n" + part(return_msg, 4));
			}
			else{
				Log.e(TAG, "가맹점 다운로드 " + "실패" + "\n" + part(return_msg, 4));
			}
			// Type 0 returns before a Message is built, so no result reaches the handler.
			return;
		}
		else if(nType==1 || nType==2) {
			String rtnCode = part(return_msg, 0, 1);
			// Only an 'O' reply of at least 94 characters is parsed; shorter or other replies go
			// to the failure branch, where part and item return empty strings instead of throwing.
			if(rtnCode.equals("O") && return_msg.length() >= 94) {
				// Fixed layout after the result character: approval number 1-13, company number
				// 13-28, 12-character date 28-40, character 40 skipped, then flag, card number,
				// codes, sequence and unique numbers and original approval number up to 94.
				String appNo = return_msg.substring(1,13).trim();
				String companyNo = return_msg.substring(13,28).trim();
				String appDate = return_msg.substring(28,40).trim();
				String ctChgPlag = return_msg.substring(41,42).trim();
				String ctno = return_msg.substring(42, 66).trim();
				String ctCode = return_msg.substring(66, 68).trim();
				String aqCode = return_msg.substring(68, 70).trim();
				String reqSeqNo = return_msg.substring(70, 78).trim();
				String unqNo = return_msg.substring(78, 86).trim();
				String oriAppNo = return_msg.substring(86, 94).trim();
				// After offset 94 the text is split on the 0x1C separator: item 0 is the response
				// message, items 1 to 3 the print lines, then the card and acquirer names.
				String[] vMsg = return_msg.substring(94).split(String.valueOf((char)0x1c));
				String resmsg1 = item(vMsg, 0).trim();
				String printmsg1 = item(vMsg, 1).trim();
				String printmsg2 = item(vMsg, 2).trim();
				String printmsg3 = item(vMsg, 3).trim();
				String ctName = item(vMsg, 4).trim();
				String aqName = item(vMsg, 5).trim();
 				data.putBoolean("RESULT", true);
			 	data.putString("MSG", "승인 성공" + "\n" + resmsg1 );

			 	// _resVan is reset before filling, so fields a type does not set, such as yyyymm
			 	// for cash receipts, stay at their reset values.
			 	deviceCtrl._resVan.reset();
			 	deviceCtrl._resVan.appType = nType==1 ? ResVan.ResVanAppType.APPROVE.name() : ResVan.ResVanAppType.CANCEL.name();
			 	deviceCtrl._resVan.appNo = appNo;
			 	try {
				 	// The hour is stored as 00-23. On a parse failure the raw 12 characters are stored
				 	// instead.
				 	SimpleDateFormat sdf1 = new SimpleDateFormat("yyMMddkkmmss");
				 	Date appDate2 = sdf1.parse(appDate);
				 	SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			 		deviceCtrl._resVan.appDate = sdf2.format(appDate2);
			 	} catch(Exception e) {
			 		deviceCtrl._resVan.appDate = appDate;
			 	}
			 	deviceCtrl._resVan.appAmt = totalAmt;
			 	// With no '=' in track2, indexOf gives -1 and the first four characters are taken;
			 	// a track2 shorter than the range throws.
			 	deviceCtrl._resVan.yyyymm = track2.substring(track2.indexOf("=")+1,track2.indexOf("=")+5);
			 	deviceCtrl._resVan.inmm = String.format("%02d", installment);
			 	deviceCtrl._resVan.cardName = ctName;
			 	deviceCtrl._resVan.ctCode = ctCode;
			 	deviceCtrl._resVan.ctName = ctName;
			 	deviceCtrl._resVan.aqCode = aqCode;
			 	deviceCtrl._resVan.aqName = aqName;
			 	deviceCtrl._resVan.companyNo = companyNo;
			 	deviceCtrl._resVan.vanResMsg = resmsg1;
			 	deviceCtrl._resVan.vanPrintMsg = printmsg1 + printmsg2 + printmsg3;
			}
			else {
				// A "C" reply to an approval counts as a failure and triggers MangCancel; for type
				// 2 the same reply only reports failure.
				if(nType == 1 && rtnCode.equals("C")) {
					String resmsg1 = item(part(return_msg, 1).split(String.valueOf((char)0x1c)), 0).trim();
					data.putBoolean("RESULT", false);
				 	data.putString("MSG", "승인 실패(망취소)" + "\n" + resmsg1 );
					// MangCancel runs after the failure message is built; that message is still
					// posted once this method continues past the branch.
					MangCancel();
				}
				else {
					String resmsg1 = item(part(return_msg, 1).split(String.valueOf((char)0x1c)), 0).trim();
					data.putBoolean("RESULT", false);
				 	data.putString("MSG", "승인 실패" + "\n" + resmsg1 );
				}
			}
		}
		else if(nType==3 || nType==4) {
			String rtnCode = part(return_msg, 0, 1);
			if(rtnCode.equals("O") && return_msg.length() >= 94) {
				String appNo = return_msg.substring(1,13).trim();
				String companyNo = return_msg.substring(13,28).trim();
				String appDate = return_msg.substring(28,40).trim();
				String ctChgPlag = return_msg.substring(41,42).trim();
				String ctno = return_msg.substring(42, 66).trim();
				String ctCode = return_msg.substring(66, 68).trim();
				String aqCode = return_msg.substring(68, 70).trim();
				String reqSeqNo = return_msg.substring(70, 78).trim();
				String unqNo = return_msg.substring(78, 86).trim();
				String oriAppNo = return_msg.substring(86, 94).trim();
				String[] vMsg = return_msg.substring(94).split(String.valueOf((char)0x1c));
				String resmsg1 = item(vMsg, 0).trim();
				String printmsg1 = item(vMsg, 1).trim();
				String printmsg2 = item(vMsg, 2).trim();
				String printmsg3 = item(vMsg, 3).trim();
				String ctName = item(vMsg, 4).trim();
				String aqName = item(vMsg, 5).trim();
 				data.putBoolean("RESULT", true);
			 	data.putString("MSG", "승인 성공" + "\n" + resmsg1 );

			 	deviceCtrl._resVan.reset();
			 	deviceCtrl._resVan.appType = nType==3 ? ResVan.ResVanAppType.APPROVE.name() : ResVan.ResVanAppType.CANCEL.name();
			 	deviceCtrl._resVan.appNo = appNo;
			 	try {
				 	SimpleDateFormat sdf1 = new SimpleDateFormat("yyMMddkkmmss");
				 	Date appDate2 = sdf1.parse(appDate);
			 		SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			 		deviceCtrl._resVan.appDate = sdf2.format(appDate2);
			 	} catch(Exception e) {
			 		deviceCtrl._resVan.appDate = appDate;
			 	}
				deviceCtrl._resVan.appAmt = totalAmt;
			 	deviceCtrl._resVan.vanResMsg = resmsg1;
			 	deviceCtrl._resVan.vanPrintMsg = printmsg1 + printmsg2 + printmsg3;
			 	deviceCtrl._resVan.idStr = track2;
			 	// The consumer flag passed by the cash-receipt methods picks which of the two cash
			 	// labels is stored as ctName.
			 	if(customerYN)
			 		deviceCtrl._resVan.ctName = "현금(소득공제)";
			 	else
			 		deviceCtrl._resVan.ctName = "현금(지출증빙)";
			}
			else
			{
				if(nType == 3 && rtnCode.equals("C")) {
					String resmsg1 = item(part(return_msg, 1).split(String.valueOf((char)0x1c)), 0).trim();
					data.putBoolean("RESULT", false);
				 	data.putString("MSG", "승인 실패(망취소)" + "\n" + resmsg1 );
					MangCancel();
				}
				else
				{
					String resmsg1 = item(part(return_msg, 1).split(String.valueOf((char)0x1c)), 0).trim();
					data.putBoolean("RESULT", false);
				 	data.putString("MSG", "승인 실패" + "\n" + resmsg1 );
				}
			}
		}
		else if(nType ==5) {
			String rtnCode = part(return_msg, 0, 1);
			if(rtnCode.equals("O")) {
				// The success message comes from the first separated field after offset 94, as in
				// types 1 to 4, but here without the length check.
				String resmsg1 = item(part(return_msg, 94).split(String.valueOf((char)0x1c)), 0).trim();
 				data.putBoolean("RESULT", true);
			 	data.putString("MSG", "승인 성공" + "\n" + resmsg1 );
			}
			else
			{
				String resmsg1 = item(part(return_msg, 1).split(String.valueOf((char)0x1c)), 0).trim();
 				data.putBoolean("RESULT", false);
			 	data.putString("MSG", "승인 실패" + "\n" + resmsg1 );
			}
		}
		else if(nType ==6) {
			String rtnCode = part(return_msg, 0, 1);
			if(rtnCode.equals("O")) {
				String resmsg1 = item(part(return_msg, 94).split(String.valueOf((char)0x1c)), 0).trim();
				Log.i(TAG, "망취소 성공" + "\n" + resmsg1 );
				return;
			}
			else {
				String resmsg1 = item(part(return_msg, 1).split(String.valueOf((char)0x1c)), 0).trim();
				Log.i(TAG, "망취소 실패" + "\n" + resmsg1 );
				return;
			}
		}
		message.setData(data);
		// Types 1 to 5 end here; with no handler set, the result is lost, apart from _resVan on
		// success.
		if(mHandler != null) {
			mHandler.sendMessage(message);
		}
	}

	/**
	 * Returns "" for null or when begin is at or past the end, and clips end to the length, so
	 * part("ABC", 1, 10) gives "BC".
	 */
	private static String part(String s, int begin, int end) {
		if(s == null || begin >= s.length())
			return "";
		return s.substring(begin, Math.min(end, s.length()));
	}

	/**
	 * The tail from begin, or "" for null or a begin at or past the end.
	 */
	private static String part(String s, int begin) {
		return s == null ? "" : part(s, begin, s.length());
	}

	/**
	 * Returns "" when i is past the array, so a reply with fewer separated fields still yields
	 * empty names and messages.
	 */
	private static String item(String[] v, int i) {
		return i < v.length ? v[i] : "";
	}
}
