/*
 * Provides string padding helpers, a signature packet builder that encrypts a signature image
 * through the native library, and a transaction serial number kept in a properties file on
 * external storage. getSerailNo reads the stored number and setSerailNo writes the next one, so
 * both depend on the same KIS/SN.ini file.
 */
package welbenia;

import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

public class KisUtil {

	public KisUtil()
	{

	}

	public static int mytest(byte [] aaa)
	{
		return 0;
	}

	/**
	 * Pads str with spaces to iFirst+iLen and then cuts; for example ("ABC",1,4) pads to "ABC  "
	 * and returns "BC  ". A negative argument returns str unchanged.
	 */
	public static String SubStr(String str, int iFirst, int iLen)
	{
		String strBuf="";

		String strResult = str;

		if (iFirst < 0)
			return strResult;

		if (iLen < 0)
			return strResult;



		strBuf = rightPad(str, " ", iFirst + iLen);
		strResult = strBuf.substring(iFirst, iFirst+iLen);
	    return strResult;
	}



	/**
	 * fillChar must be exactly one character, or "" is returned; a str longer than length comes
	 * back unchanged. For example ("7"," ",3) gives "7  ".
	 */
	public static String rightPad( String str, String fillChar, int length )
	{
		String returnStr = null;
	    if ( fillChar.length() != 1 )
	      returnStr = "";
	    else if ( str.length() > length )
	      returnStr = str;
	    else
	    {
	      returnStr = str;
	      for ( int i = str.length(); i < length; i++ )
	        returnStr = returnStr + fillChar;
	    }
	    return returnStr;
	  }

	/**
	 * Follows the same rules as rightPad but fills on the left; for example ("7","0",4) gives
	 * "0007".
	 */
	public static String leftPad( String str, String fillChar, int length )
	{
		String returnStr = null;
	    if ( fillChar.length() != 1 )
	      returnStr = "";
	    else if ( str.length() > length )
	      returnStr = str;
	    else
	    {
	      returnStr = "";
	      for ( int i = str.length(); i < length; i++ )
	        returnStr = returnStr + fillChar;
	      returnStr = returnStr + str;
	    }
	    return returnStr;
	  }




	  /**
	   * Returns 0 without touching OutSign unless SignGubun is "B" and ImgSize is positive.
	   * Otherwise it returns -1 on a file error, 3 for an all-zero signature, or the result of
	   * GFEncrypt.
	   */
	  public static int MakeSignFormat(byte [] OutSign, int [] OutSignLen, String PosData, String SignGubun, String ImgData, int ImgSize)
		{
			int 			chk=0;

			int             i;
			byte []			tempRawData = new byte[1024];


			if(SignGubun.equals("B") && ImgSize > 0 )
			{
				try
				{
				FileInputStream fis = null;

				fis = new FileInputStream(ImgData);
					byte [] pSign = new byte[fis.available()];

				while(fis.read(pSign)!=-1);

				fis.close();

				// The file must hold at least 1086 bytes; a shorter file makes this copy throw an
				// IndexOutOfBoundsException that is not caught here.
				System.arraycopy(pSign, 62, pSign, 0, 1024);

				int iSignCheck=0;
				for(int im = 0; im < 1024; im++)
				{
					if (pSign[im] != 0)
					{
						iSignCheck=9;

						break;
					}
				}

				if (iSignCheck == 0)
				{
					return 3; /*서명 파일이 정상적이지 않습니다.*/
				}


				System.arraycopy(pSign, 0, tempRawData, 0, 1024);
				byte [] EncryptData = new byte[2048];
				int		EncryptSize=0;

				byte [] bs = new byte[PosData.getBytes().length];
				byte [] bytPosData = PosData.getBytes();



				KisPadLibJNI KisPadLib = new KisPadLibJNI();
				// The return value of GFEncrypt is taken as the encrypted length; 81 is passed as
				// the length of PosData.
				chk = KisPadLib.GFEncrypt(EncryptData,EncryptSize,bytPosData,81,tempRawData,1024);

				EncryptSize = chk;

				// Builds an 8-byte header, for example 512 becomes "SIGK0512", followed by the
				// encrypted bytes; OutSign needs room for EncryptSize+9 bytes.
				String strMsg = String.format("SIGK%04d", EncryptSize);
				byte []		bs1 = new byte[strMsg.getBytes().length + 1];
				byte[]	    bytTemp = strMsg.getBytes();

				System.arraycopy(bytTemp, 0, OutSign, 0, strMsg.getBytes().length);
				System.arraycopy(EncryptData, 0, OutSign, 8, EncryptSize);

				OutSignLen[0] = EncryptSize + 8;

				// 13번째 바이트부터 XOR 체크값 계산
				byte[] temp = new byte[1];

				// With L = OutSignLen[0], the loop XORs indices 13 to L-2 and exits with i = L-13,
				// whose byte is XORed in next; for example L = 108 folds indices 13..106 and then
				// index 95. If L is 14 or less, the loop is skipped and only index 1 is used.
				for(i = 1; i< OutSignLen[0] - 13; i++)
				{
					temp[0] = (byte) (temp[0] ^ OutSign[i-1 + 13]) ;
				}

				temp[0] = (byte) ((temp[0]) ^ OutSign[i]);
				// The check byte always has bit 0x20 set; it is appended after the data, raising
				// OutSignLen by one.
				temp[0] = (byte) (temp[0] | (0x20)) ;

				OutSign[OutSignLen[0]] = temp[0];
				OutSignLen[0]++;

				}
				catch (FileNotFoundException e)
				{
					return -1;
				}
				catch (IOException e) {
				return -1;
				}

		}

			return chk;
		}


	  //전송번호 가져오기
		public static int getSerailNo()
		{
			int iRtn=0;

			String strPath = Environment.getExternalStorageDirectory().getAbsolutePath();
			Properties p = new Properties();

			try {
				// A missing file or a read error returns 0.
				FileInputStream in = new FileInputStream(strPath + "/KIS/SN.ini");

				p.load(in);


				in.close();
			} catch (FileNotFoundException e) {

				e.printStackTrace();

				return iRtn;

			} catch (IOException e) {

				e.printStackTrace();

				return iRtn;
			}

			// A file without the TR key makes parseInt throw; values of 9999 and above, or 0,
			// become 1.
			iRtn= Integer.parseInt( p.getProperty("TR"));
			if(iRtn >=9999)
				iRtn=1;

			if(iRtn == 0)
				iRtn = 1;


			return iRtn;
		}




		//전송번호 저장
		public static int setSerailNo(int iNow)
		{
			int iRtn=0;

			String strPath = Environment.getExternalStorageDirectory().getAbsolutePath();
			File f = new File(strPath + "/KIS");
			f.mkdir();

			// Values outside 1..9998 restart at 1, and the incremented value is stored and
			// returned; for example 41 stores 42 and 9999 stores 2.
			iRtn=iNow;

			if(iRtn >=9999 || iRtn <=0)
				iRtn=1;


			iRtn++;
			Properties p = new Properties();
			p.put("TR", Integer.toString(iRtn));

			try {
				FileOutputStream out = new FileOutputStream(strPath + "/KIS/SN.ini");

				try {
					p.store(out, "Transaction No");
				} catch (IOException e) {
					e.printStackTrace();
				}

				// A failed store is only printed; the incremented number is still returned.
				out.close();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}

			return iRtn;
		}

}
