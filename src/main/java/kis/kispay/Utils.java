/*
 * Shared helpers for the payment screens and frame building: integer request codes, numbered menu
 * label lists, card-number masking, two key/value config stores (app preferences named
 * "Configuration" and a Config.ini properties file under KIS on external storage), VAT extraction
 * from a gross amount, fixed-width left/right padding used to lay out NACF3 frames, and a
 * byte-based substring that uses the encoding returned by OperationBL.
 */
package kis.kispay;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;

import com.obvitro.upsalon.business.us.OperationBL;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

/**
 * 공통화면으로 사용하는 Request, response 변수들
 */
public class Utils {
	/**
	 * Distinct integer codes 0 through 16, one per kind of input or result.
	 */
	final static int REQUEST_CODE_CARDNO = 0;
	final static int REQUEST_CODE_VALIDDATE = 1;
	final static int REQUEST_CODE_VATAMT = 2;
	final static int REQUEST_CODE_PERIOD = 3;
	final static int REQUEST_CODE_AMOUNT = 4;
	final static int REQUEST_CODE_SVCAMOUNT = 5;
	final static int REQUEST_CODE_ORGDATE = 6;
	final static int REQUEST_CODE_ORGAUTHNO = 7;
	final static int REQUEST_CODE_SIGNPAD = 8;
	final static int REQUEST_CODE_RESULT = 9;
	final static int REQUEST_CODE_MSR = 10;
	final static int REQUEST_CODE_PRINTER = 11;
	final static int REQUEST_CODE_VATRATE = 12;
	final static int REQUEST_CODE_SMS = 13;
	final static int REQUEST_CODE_EMAIL = 14;
	final static int REQUEST_CODE_PASSWORD1 = 15;
	final static int REQUEST_CODE_PASSWORD2 = 16;


	/**
	 * Menu labels whose leading number is the item's array position plus one.
	 */
	final static String[] items_msr = {"1. MSR Type I",  "2. MSR Type II",  "3. MSR Type III"};
	final static String[] items_printer = {"1. Printer Type I",  "2. Printer Type II",  "3. Printer Type III"};
	final static String[] items_vatrate = {"1. \ufffd\ufffd(\ufffd\u03b0\ufffd\ufffd\ufffd10%)", "2. \ufffd\u9f3c"};
	final static String[] items_yn = {"1. \ufffd\ufffd\ufffd", "2. \ufffd\ufffd\ufffd\ufffd"};
	final static String[] items_cashgubun = {"1. \ufffd\u04ba\ufffd\ufffd\ufffd \ufffd\u04b5\ufffd\ufffd\ufffd\ufffd",
			"2. \ufffd\ufffd\ufffd\ufffd\ufffd \ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd"};
	final static String[] items_point_use_gubun = {"1. \ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd",
			"2. \ufffd\ufffd\ufffd\ufffd\u01f0 \ufffd\ufffd\ufffd\ufffd"};
	final static String[] items_point_deposit_gubun = {"1. \ufffd\ufffd\ufffd\u0770\ufffd\ufffd\ufffd \ufffd\ufffd \ufffd\ufffd",
			"2. \ufffd\u017f\ufffd\ufffd\ufffd\ufffd \ufffd\ufffd \ufffd\ufffd",
			"3. \ufffd\ufffd\ufffd\ufffd \ufffd\ufffd"};


	/**
		카드번호에 Masking을 적용하여 Return 한다.
	 */
	public static String MaskCardNo(String CardNo) {
		// Keeps characters 0–7, replaces 8–10 with four asterisks, then keeps characters from 11
		// up to 12 before the end; the input needs at least 23 characters or substring throws.
		return CardNo.substring(0,8) + "****" + CardNo.substring(11, CardNo.length()-12);
	}

	/**
		Preference에서 strName 항목을 읽어서 Return 한다.
	 */
	public static String getConfig(Context myContext, String strName) {
		// Mode 0 is private app storage; a missing key yields "".
		return myContext.getSharedPreferences("Configuration", 0).getString(strName, "");
	}
	/**
		Preference의 strName 항목에 strValue 값을 저장한다.
	 */
	public static int setConfig(Context myContext, String strName, String strValue) {
		// The result is always 0; commit writes the preference before returning.
		int iRtn = 0;
		SharedPreferences ref = myContext.getSharedPreferences("Configuration", 0);
		SharedPreferences.Editor editor = ref.edit();
		editor.putString(strName,strValue);
		editor.commit();
		return iRtn;
	}
	/**
		strName 항목을 Config.ini에서 읽어서 Return 한다.
	 */
	public static String getConfig(String strName) {
		String strRtn = "";
		// The file lives at <external storage>/KIS/Config.ini, the same path setConfig(String,
		// String) writes.
		String strPath = Environment.getExternalStorageDirectory().getAbsolutePath();
		Properties p = new Properties();
		FileInputStream in;
		try {
			in = new FileInputStream(strPath+"/KIS/Config.ini");
			p.load(in);
			in.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			// A missing or unreadable file yields "".
			return strRtn;
		} catch (IOException e) {
			e.printStackTrace();
			return strRtn;
		}
		// A key absent from a file that does load yields null, not "".
		strRtn = p.getProperty(strName);
		return strRtn;
	}
	/**
		Config.ini에서 strName 항목을 strValue 값으로 저장한다.
	 */
	public static int setConfig(String strName, String strValue) {
		int iRtn = 0;
		String strPath = Environment.getExternalStorageDirectory().getAbsolutePath();
		// Creates the KIS folder so the output stream below can create the file; if the folder
		// already exists nothing changes.
		File f = new File(strPath+"/KIS");
		f.mkdir();
		Properties p = new Properties();
		// Entries already in the file are loaded first so that keys from earlier calls are kept.
		try {
			FileInputStream in = new FileInputStream(strPath+"/KIS/Config.ini");
			p.load(in);
			in.close();
		} catch (FileNotFoundException e) {
			// No file yet; start from an empty set of entries.
		} catch (IOException e) {
			e.printStackTrace();
		}
		p.put(strName, "default");
		// Overwrites the placeholder just put, so the stored value is strValue.
		p.setProperty(strName, strValue);
		try {
			FileOutputStream out = new FileOutputStream(strPath+"/KIS/Config.ini");
			try {
				// Rewrites the whole file with every loaded entry plus this key, under a
				// "Configuration" header comment.
				p.store(out, "Configuration");
			} catch (IOException e) {
				e.printStackTrace();
			}
			out.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return iRtn;
	}

	/**
		부가세율 ipro(%)로 총 금액에서 부가세를 계산하여 Return 한다.
	 */
	public static int GetVatAmt(int iAmt, int ipro) {
		// Extracts VAT included in a gross amount: for 11000 at 10%, 11000 − 11000/1.1 = 1000,
		// rounded to the nearest int.
		return  Math.round(iAmt-(float)iAmt/((float)1+(float)ipro/100));
	}

	/**
		iFirst 자리로부터 ilen까지 substring한다.
		우측이 짧을경우 공백으로 채운다.
	 */
	public static String SubStr(String strSrc, int iFirst, int iLen) {
		String str = strSrc;
		// A negative start or length returns the source unchanged.
		if (iFirst < 0 || iLen < 0) return str;
		// Padding to iFirst+iLen first keeps substring in range: SubStr("ABC", 2, 3) pads to "ABC
		// " and returns "C  ".
		str = rightPad(str, " ", iFirst + iLen);
		str = str.substring(iFirst, iFirst + iLen );
		return str;
	}
	/**
		우측에 ilen까지 FillChar를 채운다.
	 */
	public static String rightPad(String strSrc, String strFillChar, int ilen) {
		String str = "";
		// The fill must be exactly one character; otherwise "" is returned.
		if (strFillChar.length() != 1) return str;
		// A source longer than ilen comes back whole, not cut; rightPad("AB", " ", 5) gives "AB
		// ".
		if (strSrc.length() <= ilen) {
			str = strSrc;
			for (int i = strSrc.length() ; i < ilen ;i++) {
				str = str + strFillChar;
			}
		} else {
			return strSrc;
		}
		return str;
	}
	/**
		좌측에 ilen까지 FillChar를 채운다.
	 */
	public static String leftPad(String strSrc, String strFillChar, int ilen) {
		String str = "";
		// Same rules as rightPad, with fill placed on the left: leftPad("1", "0", 3) gives "001".
		if (strFillChar.length() != 1) return str;
		if (strSrc.length() <= ilen) {
			str = "";
			for (int i = strSrc.length() ; i < ilen ;i++) {
				str = str + strFillChar;
			}
			str = str + strSrc;
		} else {
			return strSrc;
		}
		return str;
	}
	
	
	/**
	 * 바이트 단위로 index부터 len만큼 잘라 Return 한다.<br>
	 * 한글이 중간에서 잘리지 않도록 길이를 조정함<br>
	 */
	public static String parseStringByBytes(String raw, int index, int len){
		// Byte positions depend on this encoding, since one Hangul character takes 3 bytes in
		// UTF-8 and 2 in the other encodings this code assumes.
		String encoding = OperationBL.getEncoding();
		if(raw == null){
			return null;
		}
		String[] ary = null;
		int offset = 0;
		try {
			byte rawBytes[] = raw.getBytes(encoding);
			int rawLength = rawBytes.length;
			int hangul_byte_num = (encoding.equals("UTF-8"))?3:2;
			int minus_byte_num = 0;
			// When the whole string fits in len bytes it is returned as given, without applying
			// index.
			if(rawLength > len){
				int aryLength = rawLength/len+(rawLength%len==0?0:1);
				ary = new String[aryLength];
				for(int i=0;i<aryLength;i++){
					minus_byte_num = 0;
					offset = len;
					// Clips the window to the bytes left after index.
					if(index+offset > rawBytes.length){
						offset = rawBytes.length - index;
					}
					for(int j=0;j<offset;j++){
						// Counts bytes with the high bit set, which belong to multi-byte
						// characters.
						if((0x80 & rawBytes[index+j]) !=0){
							minus_byte_num++;
						}
					}
					// Drops a partial character from the end: in UTF-8 a 4-byte window holding one
					// 3-byte character and the first byte of the next counts 4, 4 % 3 = 1, so 3
					// bytes are kept.
					if(minus_byte_num%hangul_byte_num!=0){
						offset -= minus_byte_num%hangul_byte_num;
					}
					ary[i] = new String(rawBytes,index,offset,encoding);
					index += offset;
				}
			}else{
				ary = new String[1];
				ary[0] = raw;
			}
		} catch (Exception e) {
		}
		// Only the first chunk, the one starting at the caller's index, is returned.
		return ary[0];
	}
	
}
