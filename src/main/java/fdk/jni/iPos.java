/*
 * Java side of a native library, which the static block loads when the class initializes. The
 * native methods pass requests and credit, cash, download and signature operations to that
 * library. Each result call fills a String array supplied by the caller; size it with the matching
 * *_COUNT constant and read it with the index constants grouped below. ImageToESignData is the one
 * method written in Java, and it turns a bitmap file into signature data through MakeESignData.
 */
package fdk.jni;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

public class iPos {
	
	/**
	 * Sizes for the result arrays passed to SendRequest, CreditResult, CashResult and
	 * POSDownloadResult; each group of index constants below runs from 0 to its count minus one,
	 * e.g. credit uses 0 to 20 for a count of 21.
	 */
	public final int SEND_REQ_RESULT_ARRARY_COUNT = 1;
	public final int CREDIT_RESULT_ARRAY_COUNT =21;
	public final int CASH_RESULT_ARRAY_COUNT = 7;
	public final int POSDOWNLOAD_RESULT_ARRAY_COUNT = 9;
	
	/**
	 * Index 0 holds the received message in the SendRequest result and the print flag in the
	 * credit, cash and download results.
	 */
	public final int SEND_REQ_RECV_MSG = 0;
	public final int CREDIT_PRINT_FLAG = 0;
	
	public final int CREDIT_RES_CODE = 1;
	public final int CREDIT_AUTH_NUMBER = 2;
	public final int CREDIT_AUTH_DATE = 3;
	public final int CREDIT_MERCHANT_NUMBER_INDEX = 4;
	public final int CREDIT_DDC_FLAG = 5;
	public final int CREDIT_DDC_NUMBER = 6;
	public final int CREDIT_RESPONSE_MSG = 7;
	public final int CREDIT_CARD_NAME = 8;
	public final int CREDIT_ISSUER_CODE = 9;
	public final int CREDIT_ISSUER_NAME = 10;
	public final int CREDIT_ACQUIRER_CODE = 11;
	public final int CREDIT_ACQUIEER_NAME = 12;
	public final int CREDIT_GIFTCARD_BALANCE = 13;
	public final int CREDIT_NOTICE = 14;
	
	public final int CREDIT_POINT_RES_CODE = 15;
	public final int CREDIT_POINT_MEMBER_NAME = 16;
	public final int CREDIT_POINT_ADD_VALUE = 17;
	public final int CREDIT_POINT_SAVED_VALUE = 18;
	public final int CREDIT_POINT_USABLE_VALUE = 19;
	
	public final int CREDIT_BROAD_MSG = 20;
	
	public final int CASH_PRINT_FLAG = 0;
	
	public final int CASH_RES_CODE = 1;
	public final int CASH_AUTH_NUMBER = 2;
	public final int CASH_AUTH_DATE = 3;
	public final int CASH_RESPONSE_MSG = 4;
	public final int CASH_NOTICE = 5;
	
	public final int CASH_BROAD_MSG = 6;
	
	public final int POSDOWN_PRINT_FLAG = 0;
	public final int POSDOWN_RES_CODE = 1;
	public final int POSDOWN_RES_MSG  = 2;
	public final int POSDOWN_PRODUCT_NUM = 3;
	public final int POSDOWN_MASTER_NAME = 4;
	public final int POSDOWN_SHOP_NAME = 5;
	public final int POSDOWN_SHOP_ADDRESS = 6;
	public final int POSDOWN_SHOP_TEL = 7;
	public final int POSDOWN_AGENCY_TEL = 8;
	
	/**
	 * Used by ImageToESignData, which reads a one-element output array at index 0; the scale
	 * values match the 128 by 64 size that method passes as literals.
	 */
	public final int IMAGE_ESIGN_RESULT_COUNT = 1;
	public final int IMAGE_ESIGN_RESULT = 0;
	public final int SIGN_SCALE_X = 128;
	public final int SIGN_SCALE_Y = 64;
	
	/**
	 * Native entry points that bind to the library loaded below; each returns an int status, and
	 * ImageToESignData treats 0 from MakeESignData as success.
	 */
	public  native int InitWithConfig( String strTerminalID, int nWaitingSecond, String strPortNo );
	public  native int SendRequest( String strSendMessage, String[] strResultMessage, String strReqNumber, int nLength );
	public  native int CreditAuth(  String strTrackingData,  String strDDC, String strDDCDate, String strEnCryData, String strEnCryKsn,
								    String strAmount, String strTax, String strServiceCharge, String strInstallment,
								    String strCurrencyCode, String strMechantNumberIndex );
	
	public  native int CreditResult( String[] strResultMessage );	
	
	public  native int CreditCacel( String strTrackingData, String strDDC, String strDDCDate, String strEnCryData, String strEnCryKsn,
									String strReqNumber, String strAuthDate,  String strAuthNumber, String strForceFallback, 
									String strMechantNumberIndex, String strCancelType, String strOriginalApprovalDate, 
									String strOriginalAcquireNumber	 );
	
	public  native int CashAuth( String strTrackingData, String strResidentNumber, String strDDCDate, String strEnCryData, String strEnCryKsn,
								 String strCashAmount, String strCashType );	
	
	public  native int CashResult( String[] strResultMessage );	
	
	public  native int CashCancel( String strTrackingData, String strResidentNumber, String strDDCDate, String strEnCryData, String strEnCryKsn,
									String strCashAmount, String strCashType,  String strReqNumber, String strOriginalApprovalDate );
	
	public  native int CashCancelEx( String strTrackingData, String strResidentNumber, String strDDCDate, String strEnCryData, String strEnCryKsn,
								    String strOriginalCashAmount, String strCashType, String strReqNumber, String strOriginalApprovalDate,
								    String strOriginalCashCancelAmount);	
	
	public  native int POSDownload( String strPosSerialNo,	String strFileName,	String strSamDownloadFalg );
	public  native int POSDownloadResult( String[] strResultMessage);

	public  native int MakeESignData( Bitmap bmpImageBuffer, String strWriteIP, String[] strOutputData );
	public  native int MakeESignDataEx( byte[] bbyPixerBuffer, String strWriteIP, String[] strOutputData );


	/**
	 * Returns signature data for the image at strBMPPath, or an empty string when the file cannot
	 * be decoded or MakeESignData returns nonzero.
	 */
	public String ImageToESignData( String strBMPPath, String strCardNo )
	{
		String[] strResult = new String[IMAGE_ESIGN_RESULT_COUNT];

		final BitmapFactory.Options options = new BitmapFactory.Options();
		// Asks the decoder for 32-bit ARGB pixels; the log line below shows the config actually
		// handed to the native call.
		options.inPreferredConfig = Bitmap.Config.ARGB_8888;

		Bitmap bmp = BitmapFactory.decodeFile(strBMPPath, options);

		if( null != bmp )
		{
			// Resizes to exactly 128 by 64 with filtering, ignoring aspect ratio, so a 256 by 100
			// image becomes 128 by 64.
			bmp = Bitmap.createScaledBitmap(bmp, 128, 64, true);

			Log.i("Jni_Wrapper", String.format("test %s", bmp.getConfig()));

			// strCardNo is passed as the strWriteIP argument, and strResult[0] is read only when
			// the status is 0.
			if( 0 == iPos.this.MakeESignData( bmp, strCardNo, strResult ) )
			{
				return strResult[IMAGE_ESIGN_RESULT];
			}
		}

		return "";
	}
	
	static {
	    // Runs when the class initializes; if the library cannot be found, loadLibrary throws
	    // UnsatisfiedLinkError and the class is unusable.
	    System.loadLibrary( "iPos_JniLib" );
	}
}
