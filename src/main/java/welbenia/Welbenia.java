package welbenia;

import java.text.SimpleDateFormat;
import java.util.Date;

public class Welbenia {

	static String IPADDRESS = "";
	static int PORT = 9002;
	static String HW_IPADDRESS = "";
	static int HW_PORT = 18003;
	
	public static byte mytest(byte aByte) {
		
		byte bit[] = {(byte) 0x80, 0x40, 0x20, 0x10, 0x08, 0x04, 0x02, 0x01};

        byte temp[] = new byte[8];
		for (int i = 0; i < 8; i++) {
			temp[i] = (byte) (bit[i] & aByte);
		}
		byte bytTemp = 0;
		bytTemp = (byte) (bytTemp | ((temp[0] & 0xFF)>>7));
		bytTemp = (byte) (bytTemp | (temp[1]>>5));
		bytTemp = (byte) (bytTemp | (temp[2]>>3));
		bytTemp = (byte) (bytTemp | (temp[3]>>1));
		bytTemp = (byte) (bytTemp | (temp[7]<<7));
		bytTemp = (byte) (bytTemp | (temp[6]<<5));
		bytTemp = (byte) (bytTemp | (temp[5]<<3));
		bytTemp = (byte) (bytTemp | (temp[4]<<1));
		return bytTemp;
	}
	
	public static String parseStringByBytes( String raw, int index, int len ) {

        // step 1) 조작 대상 원시 Text 캐릭터셋을 확인합니다.
        String encoding = "";
        if( raw == null ) {
            return null;
        }

        // step 3) 조작 대상 원시 Text를 byte 배열로 변환
        String ary[] = null; 
        byte rawBytes[] = null;
        try {
            rawBytes = raw.getBytes( encoding );
            // step 4) 원하고자 하는 형태의 문자로 조합 (한글)
            int rawLength = rawBytes.length;
            int hangul_byte_num = encoding.equals("") ? 3 : 2; // 한글 한 글자의 바이트 수
            if( rawLength > len ) {
                int aryLength = (int) ( rawLength / len ) + ( (rawLength % len) != 0 ? 1:0 );
                ary = new String[aryLength];

                for( int i=0; i<aryLength; i++ ) {

                    int minus_byte_num = 0;
                    int offset = len;
                    if( index+offset > rawBytes.length ) {
                        offset = rawBytes.length-index;
                    }

                    for( int j=0; j<offset; j++ ) {
                        if( (rawBytes[index+j] & 0x80) != 0 ) minus_byte_num++;
                    }
                    if(minus_byte_num%hangul_byte_num != 0) {
                        offset = offset - (minus_byte_num%hangul_byte_num);
                    }
                    ary[i]= new String(rawBytes, index, offset, encoding );
                    index += offset;
                }
            }
            else {
                ary = new String[]{raw};
            }
        } catch( Exception e ){ }
        return ary[0];
    }
	
	
	
	
	
	public static int setMode(String strMode)
	{
		// 모드에 따라 접속 서버 설정
    	if(strMode.equals(""))
    	{
    		IPADDRESS = "";
	    	PORT = 9001;
	    	HW_IPADDRESS = "";
	    	HW_PORT = 16202;
    	}
    	else
    	{
    		IPADDRESS = "";
	    	PORT = 9002;
	    	HW_IPADDRESS = "";
	    	HW_PORT = 18003;
    	}
    	
    	return 0;
	}
	
	
	
	public static int CheckPosAuthValue(String strTermId, String strBusinessNo, String strPosAuthValue)
	{

		byte[] unusedBytes = new byte[strTermId.getBytes().length];
		byte[] bytTermId = strTermId.getBytes();

		unusedBytes = new byte[strBusinessNo.getBytes().length];
		byte[] bytBusinessNo = strBusinessNo.getBytes();
		
		//VALUE1의 검증값.
		int v1 =((bytTermId[0]-0x30)*(bytBusinessNo[0]-0x30)+(bytTermId[1]-0x30)*(bytBusinessNo[1]-0x30)
				+(bytTermId[2]-0x30)*(bytBusinessNo[2]-0x30)+(bytTermId[3]-0x30)*(bytBusinessNo[3]-0x30))%10;
		
		//VALUE2의 검증값.
		int v2 =((bytTermId[4]-0x30)*(bytBusinessNo[4]-0x30)+(bytTermId[5]-0x30)*(bytBusinessNo[5]-0x30)
				+(bytTermId[6]-0x30)*(bytBusinessNo[6]-0x30)+(bytTermId[7]-0x30)*(bytBusinessNo[7]-0x30))%10;
		
		//VALUE3의 검증값.
		int v3 =((bytTermId[0]-0x30)*1+(bytTermId[1]-0x30)*3+(bytTermId[2]-0x30)*6+(bytTermId[3]-0x30)*7
				+(bytTermId[4]-0x30)*8+(bytTermId[5]-0x30)*9+(bytTermId[6]-0x30)*5+(bytTermId[7]-0x30)*2)%10;
		
		//VALUE4의 검증값.
		int v4 =((bytTermId[7]-0x30)+(bytBusinessNo[9]-0x30))%10;
		
		String strTemp = Integer.toString(v1)+Integer.toString(v2)+Integer.toString(v3)+Integer.toString(v4);
		if(strPosAuthValue.equals(strTemp))
			return 0;
		else 
			return (-1);
		
		
	}
	
	
	public static int Nacf_Sign_Approval(String szData,int bufSize,  String SignGubun, String ImgData, int ImgSize, String[] szReData)
	{
		int iTest = 0;
		String strTempSerialNo;
		String szTempData ="";
		
		if(KisUtil.SubStr(szData, 1,2).equals(""))
		{
			iTest = KisUtil.getSerailNo();
			iTest--;
			strTempSerialNo = String.format("", iTest);
		}
		else
		{
			iTest = KisUtil.getSerailNo();
			iTest = KisUtil.setSerailNo(iTest);
			strTempSerialNo = String.format("", iTest);
		}
		String szOrgSerialNo = KisUtil.SubStr(szData,6,6);
		String msg = KisUtil.SubStr(szData,0,6);
		msg +=strTempSerialNo;
		msg +=KisUtil.SubStr(szData,12,szData.length()-12);
		
		if(ImgSize > 0)
		{
			// 결제 구분값 치환
			if(KisUtil.SubStr(msg, 84,2).equals("") || KisUtil.SubStr(msg, 84,2).equals("") || KisUtil.SubStr(msg, 84,2).equals(""))
			{
				msg = KisUtil.SubStr(msg, 0,163) + "" + KisUtil.SubStr(msg, 165,msg.length()-165);
			}
			else if((!KisUtil.SubStr(msg, 1,2).equals("") && !KisUtil.SubStr(msg, 1,2).equals("") && !KisUtil.SubStr(msg, 1,2).equals("")) || !KisUtil.SubStr(msg, 100,4).equals(""))
			{
				msg = KisUtil.SubStr(msg, 0, 84) + "" + KisUtil.SubStr(msg, 86, msg.length()-86);
			}
			else
			{
				msg = KisUtil.SubStr(msg, 0,163) + "" + KisUtil.SubStr(msg, 165,msg.length()-165);
			}
		}
		
		if(ImgSize > 0)
			szTempData = "";
		else
			szTempData = "";
		
		String msgLength = String.format("", 182);
		szTempData += msgLength;
		szTempData +=msg;
		byte[] unusedBytes = new byte[szTempData.getBytes().length];
		byte[] bytSendData = szTempData.getBytes();
		int iSendLen = szTempData.getBytes().length;
		
		//Sign Data
		byte[] bytSignData = new byte[2048];
		int[] iSignLen  = new int[1];
		
		if(ImgSize >0)
		{
			//Sign Data 생성
			String cardno = KisUtil.SubStr(szTempData, 33,20);
        	int iTokenLen = cardno.indexOf('=');
    		cardno = KisUtil.SubStr(cardno, 0,iTokenLen);
    		while(cardno.length()<20)
    			cardno += ' ';
    		String posid = KisUtil.SubStr(szTempData, 82,10); 
    		while(posid.length()<16)
    			posid += ' ';
    		String authno = KisUtil.SubStr(szTempData, 12,6);
    		while(authno.length()<12)
    			authno += ' ';
    		String authdt = KisUtil.SubStr(szTempData, 20,6);
    		String amount = KisUtil.SubStr(szTempData,74,8);
    		while(amount.length()<12)
    			amount = '0'+amount;
    		String mbrno = KisUtil.SubStr(szTempData, 12, 6);
    		while(mbrno.length()<15)
    			mbrno += ' ';
    		
    		String PosData = cardno+posid+authno+authdt+amount+mbrno;
			iTest = KisUtil.MakeSignFormat(bytSignData, iSignLen, PosData, SignGubun, ImgData, ImgSize);
			if(iTest < 0)
			{
				szReData[0] = "";
				return 2;
			}
		}
		
		int chk;
		byte[] bytRecvData = new byte[1024];
		KisTcpClient tp = new KisTcpClient(IPADDRESS,PORT,bytSendData,iSendLen, bytSignData, iSignLen[0], bytRecvData);
		tp.run();
		chk = tp.iRtn;
		
		String tempRecvStr = new String(tp.bytRecvData);
		szReData[0] = tempRecvStr;
		if(chk == 0){
			
			// 원래 일련번호로 복원
			szReData[0] = KisUtil.SubStr(szReData[0], 0,6) + KisUtil.SubStr(szOrgSerialNo, 0,6) + KisUtil.SubStr(szReData[0], 12, szReData[0].length()-12);
		}
		//서명패드 처리
		if(chk == 1 || chk == -9 )
		{
				if(!KisUtil.SubStr(msg, 1,2).equals("") && !KisUtil.SubStr(msg, 1,2).equals(""))
				{
					szReData[0] = "";
					chk = 97;
					return chk;
				}
				
				if(KisUtil.SubStr(msg, 1,2).equals(""))
					msg = KisUtil.SubStr(msg, 0,1) + "" + KisUtil.SubStr(msg, 3,msg.length()-3);
				else if(KisUtil.SubStr(msg, 1,2).equals(""))
					msg = KisUtil.SubStr(msg, 0,1) + "" + KisUtil.SubStr(msg, 3,msg.length()-3);
				
				if(ImgSize > 0)
					msg = KisUtil.SubStr(msg, 0,84) + "  " + KisUtil.SubStr(msg, 86,msg.length()-86);
				
				// 현재 날짜 조회
				SimpleDateFormat format = new SimpleDateFormat("");		
				Date time = new Date();
				String tempDate = format.format(time);
				tempDate = KisUtil.SubStr(tempDate, 2, 6);
				
				msg = KisUtil.SubStr(msg, 0, 86) + "        " + tempDate + KisUtil.SubStr(msg, 100, msg.length() - 100);
				
				szTempData = "";
				
				msgLength = String.format("", 182);
				szTempData += msgLength;
				szTempData +=msg;
				
				// 재전송 전 대기
				try {
					Thread.sleep(7000);
					
				} catch (InterruptedException e) {
					chk = 99;
					szReData[0] = "";
					return chk;
				}
				
	    		bytSendData = szTempData.getBytes();
	    		iSendLen = szTempData.getBytes().length;
	    		
	    		KisTcpClient tp1 = new KisTcpClient(IPADDRESS,PORT,bytSendData,iSendLen, bytSignData, 0, bytRecvData);
	    		tp1.run();
	    		chk = tp1.iRtn;
    			szReData[0] = new String(tp1.bytRecvData);
    			// 원래 일련번호로 복원
    			szReData[0] = KisUtil.SubStr(szReData[0], 0,6) + KisUtil.SubStr(szOrgSerialNo, 0, 6) + KisUtil.SubStr(szReData[0], 12, szReData[0].length()-12);
    			if(chk != 0)
    			{
    				chk=98;
    				szReData[0] = "";
    			}
    			else
    				chk = 99;
		}
		return chk;
	}
	
	public static int Pos_download(String szBusinessNo, String szSerialNo, String szPwd, String szLocalNo, String[] szCatId, String[] szWorkingKey)
	{
		int chk;
		byte[] bytSendData;
		String strTemp = "";
		strTemp += '\u0002';
		strTemp += "";
		strTemp += '\u001c';
		strTemp += szBusinessNo;
		strTemp += '\u001c';
		strTemp += szSerialNo;
		strTemp += '\u001c';
		strTemp += szPwd;
		strTemp += '\u001c';
		strTemp += szLocalNo;
		strTemp += '\u001c';
		strTemp += "";
		strTemp += '\u001c';
		strTemp += "";
		strTemp += '\u001c';
		strTemp += "";
		strTemp += '\u001c';
		strTemp += "";
		strTemp += '\u0003';
		String msgLength = String.format("", strTemp.length()+1);
		msgLength += strTemp;
		msgLength += ' ';
		
		byte[] unusedBytes = new byte[msgLength.getBytes().length];
		bytSendData = msgLength.getBytes();
		int iSendLen = msgLength.getBytes().length;
		
    	//LRC 계산
		byte temp[] = new byte[1];		
		int i = 7;

		for(;i<msgLength.length()-2;i++)
			temp[0] ^= bytSendData[i];
		
		temp[0] ^= bytSendData[i++];
		temp[0] |= 0x20;
		bytSendData[i] = temp[0];
		
		byte[] bytRecvData = new byte[2048];
		iSendLen += 1;
		
		KisDownloadTcpClient tp = new KisDownloadTcpClient(IPADDRESS,PORT,bytSendData,iSendLen, bytRecvData);
		tp.run();
		chk = tp.iRtn;
		
		if(chk == 0)
		{
			//Received String.
			String strTemp1 = new String(tp.bytRecvData);
			
			int iLen1;
			int iTotal = strTemp1.length();
			
			String strKey = "";
			iLen1 = strTemp1.indexOf(strKey);
			iLen1+=5;
			if(iLen1 > 5)
			{
				szCatId[0] = strTemp1.substring(iLen1, iTotal-iLen1);
				szCatId[0] = szCatId[0].substring(0,szCatId[0].indexOf('\u0003'));
			}
			
			strKey = "";
			iLen1 = strTemp1.indexOf(strKey);
			iLen1+=5;
			if(iLen1 > 5)
			{
				szWorkingKey[0] = strTemp1.substring(iLen1, iTotal-iLen1);
				szWorkingKey[0] = szWorkingKey[0].substring(0,szWorkingKey[0].indexOf('\u0003'));
			}
		}
		return chk;
	}
	
	
	public static int Pos_download(String szBusinessNo, String szSerialNo, String szPwd, String szLocalNo, String[] szCatId, String[] szWorkingKey, String[] szMerchantName, String[] szMerchantAddr, String[] szChipName, String[] szOutBusinessNo, String[] szTelephoneNo)
	{
		int chk;
		byte[] bytSendData;
		String strTemp = "";
		strTemp += '\u0002';
		strTemp += "";
		strTemp += '\u001c';
		strTemp += szBusinessNo;
		strTemp += '\u001c';
		strTemp += szSerialNo;
		strTemp += '\u001c';
		strTemp += szPwd;
		strTemp += '\u001c';
		strTemp += szLocalNo;
		strTemp += '\u001c';
		strTemp += "";
		strTemp += '\u001c';
		strTemp += "";
		strTemp += '\u001c';
		strTemp += "";
		strTemp += '\u001c';
		strTemp += "";
		strTemp += '\u0003';
		String msgLength = String.format("", strTemp.length()+1);
		msgLength += strTemp;
		msgLength += ' ';
		
		byte[] unusedBytes = new byte[msgLength.getBytes().length];
		bytSendData = msgLength.getBytes();
		int iSendLen = msgLength.getBytes().length;
		
    	//LRC 계산
		byte temp[] = new byte[1];		
		int i = 7;

		for(;i<msgLength.length()-2;i++)
			temp[0] ^= bytSendData[i];
		
		temp[0] ^= bytSendData[i++];
		temp[0] |= 0x20;
		bytSendData[i] = temp[0];
		
		byte[] bytRecvData = new byte[2048];
		iSendLen +=1;
		
		KisDownloadTcpClient tp = new KisDownloadTcpClient(IPADDRESS,PORT,bytSendData,iSendLen, bytRecvData);
		tp.run();
		chk = tp.iRtn;
		
		if(chk == 0)
		{
			//Received String.
			String strTemp1 = new String(tp.bytRecvData);
			
			int iLen1;
			int iTotal = strTemp1.length();
			
			String strKey = "";
			iLen1 = strTemp1.indexOf(strKey);
			iLen1+=5;
			if(iLen1 > 5)
			{
				szCatId[0] = strTemp1.substring(iLen1, iTotal-iLen1);
				szCatId[0] = szCatId[0].substring(0,szCatId[0].indexOf('\u0003'));
			}
			
			strKey = "";
			iLen1 = strTemp1.indexOf(strKey);
			iLen1+=5;
			if(iLen1 > 5)
			{
				szWorkingKey[0] = strTemp1.substring(iLen1, iTotal-iLen1);
				szWorkingKey[0] = szWorkingKey[0].substring(0,szWorkingKey[0].indexOf('\u0003'));
			}

			// 가맹점 정보
			strKey = "";
			iLen1 = strTemp1.indexOf(strKey);
			iLen1+=5;
			if(iLen1 > 5)
			{
				szMerchantName[0] = strTemp1.substring(iLen1, iTotal-iLen1);
				szMerchantName[0] = szMerchantName[0].substring(0,szMerchantName[0].indexOf('\u0003'));
			}

			strKey = "";
			iLen1 = strTemp1.indexOf(strKey);
			iLen1+=5;
			if(iLen1 > 5)
			{
				szMerchantAddr[0] = strTemp1.substring(iLen1, iTotal-iLen1);
				szMerchantAddr[0] = szMerchantAddr[0].substring(0,szMerchantAddr[0].indexOf('\u0003'));
			}

			strKey = "";
			iLen1 = strTemp1.indexOf(strKey);
			iLen1+=5;
			if(iLen1 > 5)
			{
				szChipName[0] = strTemp1.substring(iLen1, iTotal-iLen1);
				szChipName[0] = szChipName[0].substring(0,szChipName[0].indexOf('\u0003'));
			}

			strKey = "";
			iLen1 = strTemp1.indexOf(strKey);
			iLen1+=5;
			if(iLen1 > 5)
			{
				szOutBusinessNo[0] = strTemp1.substring(iLen1, iTotal-iLen1);
				szOutBusinessNo[0] = szOutBusinessNo[0].substring(0,szOutBusinessNo[0].indexOf('\u0003'));
			}

			strKey = "";
			iLen1 = strTemp1.indexOf(strKey);
			iLen1+=5;
			if(iLen1 > 5)
			{
				szTelephoneNo[0] = strTemp1.substring(iLen1, iTotal-iLen1);
				szTelephoneNo[0] = szTelephoneNo[0].substring(0,szTelephoneNo[0].indexOf('\u0003'));
			}

		}
		return chk;
	}
	
	public static int HW_KeyDownload(String szCatId, String szBusinessNo, String szSerialNo, String[] szReData)
	{
		String szTempData ="";
		
		String strTemp = szCatId;
		while(strTemp.length()<10)
		{
			strTemp += " ";
		}
		szTempData += strTemp;
		
		strTemp = szBusinessNo;
		while(strTemp.length()<10)
		{
			strTemp += " ";
		}
		szTempData += strTemp;
		
		strTemp = "";
		while(strTemp.length()<9)
		{
			strTemp += " ";
		}
		szTempData += strTemp;
		
		strTemp = szSerialNo;
		while(strTemp.length()<16)
		{
			strTemp += " ";
		}
		szTempData += strTemp;
		
		strTemp = "";
		while(strTemp.length()<7)
		{
			strTemp += " ";
		}
		szTempData += strTemp;
		
		strTemp = "";
		while(strTemp.length()<10)
		{
			strTemp += " ";
		}
		szTempData += strTemp;
		
		byte[] unusedBytes = new byte[szTempData.getBytes().length];
		byte[] bytSendData = szTempData.getBytes();
		int iSendLen = szTempData.getBytes().length;
		
		byte[] bytRecvData = new byte[1024];
		
		int chk;
		KisHWTcpClient tp = new KisHWTcpClient(HW_IPADDRESS,HW_PORT,bytSendData, iSendLen, null, 0, null, 0, bytRecvData);
		tp.strGubun = "";
		tp.run();
		chk = tp.iRtn;
		
		szReData[0] = new String(tp.bytRecvData);
		
		return chk;
	}
	
	public static int H_Nacf_Sign_Approval(String szData,int bufSize, String SignGubun, String ImgData, int ImgSize, String CardEncryptData, int CardEncryptLen, String[] szReData)
	{
		int iTest = 0;
		String strTempSerialNo;
	
		String szTempData = "";
		
		if(KisUtil.SubStr(szData, 1,2).equals(""))
		{
			iTest = KisUtil.getSerailNo();
			iTest--;
			strTempSerialNo = String.format("", iTest);
		}
		else
		{
			iTest = KisUtil.getSerailNo();
			iTest = KisUtil.setSerailNo(iTest);
			strTempSerialNo = String.format("", iTest);
		}
		String szOrgSerialNo = KisUtil.SubStr(szData,6,6);
		String msg = KisUtil.SubStr(szData,0,6);
		msg +=strTempSerialNo;
		msg +=KisUtil.SubStr(szData,12,szData.length()-12);
		
		if(ImgSize > 0)
		{
			// 결제 구분값 치환
			if(KisUtil.SubStr(msg, 84,2).equals("") || KisUtil.SubStr(msg, 84,2).equals("") || KisUtil.SubStr(msg, 84,2).equals(""))
			{
				msg = KisUtil.SubStr(msg, 0,163) + "" + KisUtil.SubStr(msg, 165,msg.length()-165);
			}
			else if((!KisUtil.SubStr(msg, 1,2).equals("") && !KisUtil.SubStr(msg, 1,2).equals("") && !KisUtil.SubStr(msg, 1,2).equals("")) || !KisUtil.SubStr(msg, 100,4).equals(""))
			{
				msg = KisUtil.SubStr(msg, 0, 84) + "" + KisUtil.SubStr(msg, 86, msg.length()-86);
			}
			else
			{
				msg = KisUtil.SubStr(msg, 0,163) + "" + KisUtil.SubStr(msg, 165,msg.length()-165);
			}
		}
		
		if(ImgSize > 0)
			szTempData = "";
		else
			szTempData = "";
		
		String msgLength = String.format("", 182);
		szTempData += msgLength;
		szTempData +=msg;
		
		byte[] unusedBytes = new byte[szTempData.getBytes().length];
		byte[] bytSendData = szTempData.getBytes();
		int iSendLen = szTempData.getBytes().length;
		
		//Sign Data
		byte[] bytSignData = new byte[2048];
		int[] iSignLen  = new int[1];
		
		
		if(ImgSize >0)
		{
			//Sign Data 생성
			String cardno = KisUtil.SubStr(szTempData, 33,20);
        	int iTokenLen = cardno.indexOf('=');
    		cardno = KisUtil.SubStr(cardno, 0,iTokenLen);
    		while(cardno.length()<20)
    			cardno += ' ';
    		String posid = KisUtil.SubStr(szTempData, 82,10); 
    		while(posid.length()<16)
    			posid += ' ';
    		String authno = KisUtil.SubStr(szTempData, 12,6);
    		while(authno.length()<12)
    			authno += ' ';
    		String authdt = KisUtil.SubStr(szTempData, 20,6);
    		String amount = KisUtil.SubStr(szTempData,74,8);
    		while(amount.length()<12)
    			amount = '0'+amount;
    		String mbrno = KisUtil.SubStr(szTempData, 12, 6);
    		while(mbrno.length()<15)
    			mbrno += ' ';
    		
    		String PosData = cardno+posid+authno+authdt+amount+mbrno;
			iTest = KisUtil.MakeSignFormat(bytSignData, iSignLen, PosData, SignGubun, ImgData, ImgSize);
			if(iTest < 0)
			{
				szReData[0] = "";
				return 2;
			}
		}
		
		unusedBytes = new byte[CardEncryptData.getBytes().length];
		byte[] bytCardEncryptData = CardEncryptData.getBytes();
		int iCardEncryptLen = CardEncryptData.getBytes().length;
		
		byte[] bytRecvData = new byte[1024];
		int chk;
		KisHWTcpClient tp = new KisHWTcpClient(HW_IPADDRESS,HW_PORT,bytSendData, iSendLen, bytSignData, iSignLen[0], bytCardEncryptData, iCardEncryptLen, bytRecvData);
		tp.strGubun = "";
		tp.run();
		chk = tp.iRtn;
		
		szReData[0] = new String(tp.bytRecvData);
		
		if(chk == 0){
			// 원래 일련번호로 복원
			szReData[0] = KisUtil.SubStr(szReData[0], 0,6) + KisUtil.SubStr(szOrgSerialNo, 0,6) + KisUtil.SubStr(szReData[0], 12, szReData[0].length()-12);
		}
		
		//서명패드 처리
		if(chk == 1 || chk == -9)
		{
			if(!KisUtil.SubStr(msg, 1,2).equals("") && !KisUtil.SubStr(msg, 1,2).equals(""))
			{
				szReData[0] = "";
				chk = 97;
				return chk;
			}
			
			if(KisUtil.SubStr(msg, 1,2).equals(""))
				msg = KisUtil.SubStr(msg, 0,1) + "" + KisUtil.SubStr(msg, 3,msg.length()-3);
			else if(KisUtil.SubStr(msg, 1,2).equals(""))
				msg = KisUtil.SubStr(msg, 0,1) + "" + KisUtil.SubStr(msg, 3,msg.length()-3);
			
			if(ImgSize > 0)
				msg = KisUtil.SubStr(msg, 0,84) + "  " + KisUtil.SubStr(msg, 86,msg.length()-86);
			
			// 현재 날짜 조회
			SimpleDateFormat format = new SimpleDateFormat("");		
			Date time = new Date();
			String tempDate = format.format(time);
			tempDate = KisUtil.SubStr(tempDate, 2, 6);
			
			msg = KisUtil.SubStr(msg, 0, 86) + "        " + tempDate + KisUtil.SubStr(msg, 100, msg.length() - 100);
			
			szTempData = "";
			
			msgLength = String.format("", 182);
			szTempData += msgLength;
			szTempData +=msg;
			
			try {
				// 재전송 전 대기
				Thread.sleep(7000);
			} catch (InterruptedException e) {
				chk = 99;
				szReData[0] = "";
				return chk;
			}
			
			bytSendData = szTempData.getBytes();
			iSendLen = szTempData.getBytes().length;
			
			KisHWTcpClient tp1 = new KisHWTcpClient(HW_IPADDRESS,HW_PORT,bytSendData, iSendLen, bytSignData, 0, bytCardEncryptData, iCardEncryptLen, bytRecvData);
			tp1.strGubun = "";
			tp1.run();
			chk = tp1.iRtn;
			
			szReData[0] = new String(tp1.bytRecvData);
			
			// 원래 일련번호로 복원
			szReData[0] = KisUtil.SubStr(szReData[0], 0,6) + KisUtil.SubStr(szOrgSerialNo, 0,6) + KisUtil.SubStr(szReData[0], 12, szReData[0].length()-12);
			if(chk != 0)
			{
				chk = 98;
				szReData[0] = "";
			}
			else
				chk = 99;
		}
		return chk;
	}
	
}
