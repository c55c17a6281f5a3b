/*
 * Holds one card-terminal transaction in static fields that every caller shares. Callers fill the
 * in* fields and strServiceType, then MakeNACF3 or MakeNACF4 builds a fixed-width request framed
 * by control characters and stores it in strSendData. A reply placed in strRecvData[0] is split by
 * GetNACF3 into the out* fields, at byte offsets chosen by the same strServiceType. strServiceType
 * must therefore stay unchanged between building the request and parsing its reply, and InitNACF3
 * resets every field between transactions.
 */
package kis.kispay;

import java.text.SimpleDateFormat;
import java.util.Date;

import welbenia.Welbenia;

/**
 * 전문 관련 로직
 */
public class NACF3 {
	
	/**
	 * Each initial value equals what InitNACF3 assigns, so a reset brings back the startup state;
	 * widths match the request layout, e.g. inPosNo "001" and inTranNo "000001".
	 */
	public static String strServiceType = Utils.rightPad("", " ", 2);
	public static String inPosNo = Utils.leftPad("1", "0", 3);
	public static String inTranNo = Utils.leftPad("1", "0", 6);
	public static String inPosEntryMode = Utils.rightPad("", " ", 1);
	public static String inCardNo = Utils.rightPad("", " ", 39);
	public static String inInstallment = Utils.leftPad("", "0", 2);
	public static String inTranAmt = Utils.leftPad("0", "0", 8);
	public static String inCatId = Utils.rightPad("", " ", 10);
	public static String inVatAmt = Utils.leftPad("0", "0", 8);
	public static String inSvcAmt = Utils.leftPad("0", "0", 8);
	public static String inOrgAuthNo = Utils.rightPad("", " ", 8);
	public static String inOrgAuthDate = Utils.rightPad("", " ", 6);
	public static String inCashAuthId = Utils.rightPad("", " ", 39);
	public static String inCashAuthType = Utils.leftPad("", "0", 2);
	public static String inPinBlock = Utils.rightPad("", " ", 4);
	public static String inPointDepositType = Utils.rightPad("", " ", 1);
	public static String outReplyCode = Utils.rightPad("", " ", 4);
	public static String outAcceptorCode = Utils.rightPad("", " ", 2);
	public static String outAcceptorName = Utils.rightPad("", " ", 20);
	public static String outAuthNo = Utils.rightPad("", " ", 12);
	public static String outIssuerCode = Utils.rightPad("", " ", 2);
	public static String outIssuerName = Utils.rightPad("", " ", 20);
	public static String outMerchantRegNo = Utils.rightPad("", " ", 20);
	public static String outDisplayMsg = Utils.rightPad("", " ", 40);
	public static String outAddedPoint = Utils.rightPad("", " ", 9);
	public static String outTotalPoint = Utils.rightPad("", " ", 8);
	public static String outUsablePoint = Utils.rightPad("", " ", 8);
	/**
	 * 182 is the framed request length: a 179-character body plus the three control characters
	 * added around it.
	 */
	public static String strSendData = Utils.rightPad("", " ", 182);
	public static String strSignGubun = Utils.rightPad("", " ", 1);
	public static String strSignData = Utils.rightPad("", " ", 1);
	/**
	 * One-element array whose element 0 holds the raw reply; GetNACF3 reads only that element and
	 * treats "" as no reply.
	 */
	public static String strRecvData[] = {""};

	/**
	 * 구조체 변수들 초기화
	 */
	public static void InitNACF3() {
		// Same values as the field initializers; out* fields are cleared here too, because
		// GetNACF3 never clears them itself.
		strServiceType = Utils.rightPad("", " ", 2);
		inPosNo = Utils.leftPad("1", "0", 3);
		inTranNo = Utils.leftPad("1", "0", 6);
		inPosEntryMode = Utils.rightPad("", " ", 1);
		inCardNo = Utils.rightPad("", " ", 39);
		inInstallment = Utils.leftPad("", "0", 2);
		inTranAmt = Utils.leftPad("0", "0", 8);
		inCatId = Utils.rightPad("", " ", 10);
		inVatAmt = Utils.leftPad("0", "0", 8);
		inSvcAmt = Utils.leftPad("0", "0", 8);
		inOrgAuthNo = Utils.rightPad("", " ", 8);
		inOrgAuthDate = Utils.rightPad("", " ", 6);
		inCashAuthId = Utils.rightPad("", " ", 39);
		inCashAuthType = Utils.leftPad("", "0", 2);
		inPinBlock = Utils.rightPad("", " ", 4);
		inPointDepositType = Utils.rightPad("", " ", 1);
		outReplyCode = Utils.rightPad("", " ", 4);
		outAcceptorCode = Utils.rightPad("", " ", 2);
		outAcceptorName = Utils.rightPad("", " ", 20);
		outAuthNo = Utils.rightPad("", " ", 12);
		outIssuerCode = Utils.rightPad("", " ", 2);
		outIssuerName = Utils.rightPad("", " ", 20);
		outMerchantRegNo = Utils.rightPad("", " ", 20);
		outDisplayMsg = Utils.rightPad("", " ", 40);
		outAddedPoint = Utils.rightPad("", " ", 9);
		outTotalPoint = Utils.rightPad("", " ", 8);
		outUsablePoint = Utils.rightPad("", " ", 8);
		strSendData = Utils.rightPad("", " ", 182);
		strSignGubun = Utils.rightPad("", " ", 1);
		strSignData = Utils.rightPad("", " ", 1);
		strRecvData[0] = "";

	}

	/**
	 * 승인 요청 전문 조립
	 * @return 조립된 전문을 return
	 */
	public static String MakeNACF3() {
		// Builds a 26-character header of service type (2), POS number (3), transaction number
		// (6), local timestamp (14) and entry mode (1), then adds the fields for the current
		// service type. Pads do not truncate, so an overlong value shifts every later field.
		String strRtn = "";

		strRtn = strRtn + strServiceType;
		strRtn = strRtn + Utils.leftPad(inPosNo, "0", 3);
		strRtn = strRtn + Utils.leftPad(inTranNo, "0", 6);
		// A new formatter per call gives the 14-character yyyyMMddHHmmss timestamp of the moment
		// the frame is built.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
		strRtn = strRtn + sdf.format(new Date());
		strRtn = strRtn + Utils.rightPad(inPosEntryMode, " ", 1);

		// The 39-character identifier is the card number for D and M types and the cash
		// authorization id for H types; any other type writes nothing here, so a C1 body is only
		// 26+8+10 = 44 characters.
		if (strServiceType.equals("D1") || strServiceType.equals("D2"))
			strRtn = strRtn + Utils.rightPad(inCardNo, " ", 39);
		if (strServiceType.equals("H1") || strServiceType.equals("H2"))
			strRtn = strRtn + Utils.rightPad(inCashAuthId, " ", 39);
		if (strServiceType.equals("MQ") || strServiceType.equals("MS") || strServiceType.equals("MR")
				|| strServiceType.equals("M3") || strServiceType.equals("M4"))
			strRtn = strRtn + Utils.rightPad(inCardNo, " ", 39);
		
		if (strServiceType.equals("D1") || strServiceType.equals("D2"))
			strRtn = strRtn + Utils.leftPad(inInstallment, "0", 2);
		if (strServiceType.equals("H1") || strServiceType.equals("H2"))
			strRtn = strRtn + Utils.leftPad(inCashAuthType, "0", 2);
		if (strServiceType.equals("MQ") || strServiceType.equals("MS") || strServiceType.equals("MR")
				|| strServiceType.equals("M3") || strServiceType.equals("M4"))
			strRtn = strRtn + Utils.leftPad(inInstallment, "0", 2);
		
		// Amounts are zero-filled on the left, e.g. "15000" becomes "00015000".
		strRtn = strRtn + Utils.leftPad(inTranAmt, "0", 8);
		strRtn = strRtn + Utils.rightPad(inCatId, " ", 10);
		
		// Every type-specific tail totals 94 characters, giving a 179-character body; for D1 that
		// is 2+10+16+2+8+8+48.
		if (strServiceType.equals("D1")) {
			strRtn = strRtn + Utils.rightPad("", " ", 2); /*hex strKeySerialNo*/
			strRtn = strRtn + Utils.rightPad("", " ", 10); /*hex strPinData*/
			strRtn = strRtn + Utils.rightPad("", " ", 16); /*hex strCVCData*/
			strRtn = strRtn + "US"; /*hex strCurrencyCode*/
			strRtn = strRtn + Utils.leftPad(inVatAmt, "0", 8);
			strRtn = strRtn + Utils.leftPad(inSvcAmt, "0", 8);
			strRtn = strRtn + Utils.rightPad("", " ", 48); /*hex strEu*/
		}

		// D2 tail: original auth number 8 + original date 6 + 80 blanks = 94.
		if (strServiceType.equals("D2")) {
			strRtn = strRtn + Utils.rightPad(inOrgAuthNo, " ", 8);
			strRtn = strRtn + Utils.rightPad(inOrgAuthDate, " ", 6);
			strRtn = strRtn + Utils.rightPad("", " ", 80);
		}

		// H tail: 8+2+4+8+72 = 94, with the VAT amount placed before the service amount.
		if (strServiceType.equals("H1") || strServiceType.equals("H2")) {
			strRtn = strRtn + Utils.leftPad(inVatAmt, "0", 8);
			strRtn = strRtn + "US"; /*hex strCurrencyCode*/
			strRtn = strRtn + Utils.rightPad("", " ", 4); /*hex strEu*/
			strRtn = strRtn + Utils.leftPad(inSvcAmt, "0", 8);
			strRtn = strRtn + Utils.rightPad("", " ", 72);
		}
		// M tail: 8+6+14+4+12+49+1 = 94; a slot a type does not use is filled with blanks of the
		// same width so later offsets stay fixed.
		if (strServiceType.equals("MQ") || strServiceType.equals("MS") || strServiceType.equals("MR")
				|| strServiceType.equals("M3") || strServiceType.equals("M4")) {
			strRtn = strRtn + Utils.rightPad("", " ", 8); /*hex strKeySerialNo*/
			// Only MR and M4 carry the original date and, below, the original approval number.
			if (strServiceType.equals("MR") || strServiceType.equals("M4"))
				strRtn += Utils.rightPad(inOrgAuthDate, " ", 6); /*거래일자(원거래)*/
			else
				strRtn += Utils.rightPad("", " ", 6); /*거래일자(원거래)*/
			strRtn = strRtn + Utils.rightPad("", " ", 14);
			if (strServiceType.equals("M3"))
				strRtn += Utils.rightPad(inPinBlock, " ", 4); /*pinData(M3)*/
			else
				strRtn += Utils.rightPad("", " ", 4); /*pinData(M3)*/
			if (strServiceType.equals("MR") || strServiceType.equals("M4"))
				strRtn += Utils.rightPad(inOrgAuthNo, " ", 12); /*승인번호(원거래)*/
			else
				strRtn = strRtn + Utils.rightPad("", " ", 12);/*승인번호(원거래)*/
			strRtn = strRtn + Utils.rightPad("", " ", 49);
			if (strServiceType.equals("MS"))
				strRtn += Utils.rightPad(inPointDepositType, " ", 1); /*포인트 적립구분(MS)*/
			else
				strRtn = strRtn + " "; /*포인트 적립구분(MS)*/
		}

		// Frame is STX + body + CR + ETX; for a listed type that is 179 + 3 = 182 characters, kept
		// in strSendData as well as returned.
		strRtn = (char) 0x02 + strRtn + (char) 0x0d + (char) 0x03;
		strSendData = strRtn;
		return strRtn;
	}

	/**
	 * NACF4 전문 조립
	 * @return 조립된 전문을 return
	 */
	public static String MakeNACF4() {
		// Fixed layout whatever strServiceType holds: the same header, card number, installment,
		// amount and terminal id as a D-type request, then 8+6+80 blanks, for a 179-character
		// body.
		String strRtn = "";

		strRtn = strRtn + strServiceType;
		strRtn = strRtn + Utils.leftPad(inPosNo, "0", 3);
		strRtn = strRtn + Utils.leftPad(inTranNo, "0", 6);
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
		strRtn = strRtn + sdf.format(new Date());
		strRtn = strRtn + Utils.rightPad(inPosEntryMode, " ", 1);
		strRtn = strRtn + Utils.rightPad(inCardNo, " ", 39);
		strRtn = strRtn + Utils.leftPad(inInstallment, "0", 2);
		strRtn = strRtn + Utils.leftPad(inTranAmt, "0", 8);
		strRtn = strRtn + Utils.rightPad(inCatId, " ", 10);
		strRtn = strRtn + Utils.rightPad("", " ", 8);
		strRtn = strRtn + Utils.rightPad("", " ", 6);
		strRtn = strRtn + Utils.rightPad("", " ", 80);

		strRtn = (char) 0x02 + strRtn + (char) 0x0d + (char) 0x03;
		strSendData = strRtn;
		return strRtn;
	}

	/**
	 * 전문 변수 분해
	 */
	public static void GetNACF3() {
		// With no reply, returns at once and leaves every out* field as it was.
		if ("".equals(strRecvData[0]))
			return;

		if (strServiceType.equals("D1") || strServiceType.equals("D2")) {
			// Offsets are byte positions in the reply; the reply code starts at byte 26, the same
			// width as the request header.
			outReplyCode = Welbenia.parseStringByBytes(strRecvData[0], 26, 4);
			outAcceptorCode = Welbenia.parseStringByBytes(strRecvData[0], 36, 2);
			outAcceptorName = Welbenia.parseStringByBytes(strRecvData[0], 98, 20);
			outAuthNo = Welbenia.parseStringByBytes(strRecvData[0], 70, 8);
			outIssuerCode = Welbenia.parseStringByBytes(strRecvData[0], 38, 2);
			outIssuerName = Welbenia.parseStringByBytes(strRecvData[0], 78, 20);
			outMerchantRegNo = Welbenia.parseStringByBytes(strRecvData[0], 40, 20);
			outDisplayMsg = Welbenia.parseStringByBytes(strRecvData[0], 118, 40);
		}

		if (strServiceType.equals("H1") || strServiceType.equals("H2")) {
			outReplyCode = Welbenia.parseStringByBytes(strRecvData[0], 26, 4);
			outAcceptorCode = Welbenia.parseStringByBytes(strRecvData[0], 36, 2);
			outAcceptorName = Welbenia.parseStringByBytes(strRecvData[0], 98, 20);
			// H types prefix "09" to the 8-byte approval number, giving 10 characters, and read
			// the display message from byte 98 for 60 bytes, which covers the acceptor name bytes
			// 98–117 as well.
			outAuthNo = "09" + Welbenia.parseStringByBytes(strRecvData[0], 70, 8);
			outIssuerCode = Welbenia.parseStringByBytes(strRecvData[0], 38, 2);
			outIssuerName = Welbenia.parseStringByBytes(strRecvData[0], 78, 20);
			outMerchantRegNo = Welbenia.parseStringByBytes(strRecvData[0], 40, 20);
			outDisplayMsg = Welbenia.parseStringByBytes(strRecvData[0], 98, 60);
		}
		if (strServiceType.equals("MQ") || strServiceType.equals("MS") || strServiceType.equals("MR")
				|| strServiceType.equals("M3") || strServiceType.equals("M4")) {
			outReplyCode = Welbenia.parseStringByBytes(strRecvData[0], 26, 4);
			outAcceptorCode = Welbenia.parseStringByBytes(strRecvData[0], 36, 2);
			outAcceptorName = Welbenia.parseStringByBytes(strRecvData[0], 98, 20);
			// M types read a 12-byte approval number at 211, followed by point fields laid end to
			// end: 223+9 = 232, 232+8 = 240.
			outAuthNo = Welbenia.parseStringByBytes(strRecvData[0], 211, 12);
			outIssuerCode = Welbenia.parseStringByBytes(strRecvData[0], 38, 2);
			outIssuerName = Welbenia.parseStringByBytes(strRecvData[0], 78, 20);
			outMerchantRegNo = Welbenia.parseStringByBytes(strRecvData[0], 40, 20);
			outDisplayMsg = Welbenia.parseStringByBytes(strRecvData[0], 118, 40);
			outAddedPoint = Welbenia.parseStringByBytes(strRecvData[0], 223, 9);
			outTotalPoint = Welbenia.parseStringByBytes(strRecvData[0], 232, 8);
			outUsablePoint = Welbenia.parseStringByBytes(strRecvData[0], 240, 8);
		}

		// C1 sets only the reply code and message; the other out* fields keep earlier values, and
		// a type matching no branch changes nothing.
		if (strServiceType.equals("C1")) {
			outReplyCode = Welbenia.parseStringByBytes(strRecvData[0], 26, 4);
			outDisplayMsg = Welbenia.parseStringByBytes(strRecvData[0], 118, 40);
		}
	}		

}
