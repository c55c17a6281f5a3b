package com.dranodex.posmodule.main;

import android.content.Context;
import android.util.Log;

import com.dranodex.posmodule.common.SMTProperty;
import com.dranodex.posmodule.common.SMTUtil;
import com.dranodex.posmodule.communication.SMTSocket;
import com.dranodex.posmodule.jniloader.LibraryLoader;
import com.dranodex.posmodule.jniloader.Native;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class MainTrans {
	SMTSocket m_SMTSocket = null;
	
	public MainTrans() {
		LibraryLoader.load("posmodule-jni");
		Log.d("SMTVer", "VerSion Info = <SMTVER20130625(POS)>");
		
		m_SMTSocket = new SMTSocket();
		
	}
	
	public MainTrans(Context context) {
		LibraryLoader.load("posmodule-jni");
		Log.d("SMTVer", "VerSion Info = <SMTVER20130625(POS)>");
		
		m_SMTSocket = new SMTSocket();
		SMTProperty.init(context);
		
	}
	
	/**
	 * @name SMT_GetVersion
	 * @brief 버전 정보 조회
	 * @return 버전 정보값
	 */
	public String SMT_GetVersion()
	{
		return "SMTVER" + 20130625 + "(POS)" ;
	}

	
	/**
	 * @name SMT_OCBEnc
	 * @brief 패스워드 변환
	 * @param String strPassword : 원래 비밀번호
	 * @return 변환된 패스워드 (실패 시 null)
	 */
	public String SMT_OCBEnc(String strPassword) 
	{
		String strEnc = null;
		
		strEnc= Native.OCBEnc(strPassword);
		
		if ( Native.getLength() < 1) strEnc = null;
		
		return strEnc;
	}
	
	/**
	* @name SMTSetIPPORT
	* @brief 서버 IP/PORT 설정
	* @param String strIP : IP
	* @param int nPORT : PORT
	* @return void
	*/	
	public void SMTSetIPPORT(String strIP, int nPORT) {
		m_SMTSocket.SetIP_PORT(strIP, nPORT);
	}
	
	
	/**
	 * @name SMTSetKey
	 * @brief KEY setting
	 * @param String strWorkKey : WorkKey
	 * @param String nKeyIdx : 마스터키 Index
	 * @return 1
	 */
	public int SMTSetKey(String strWorkKey, String nKeyIdx) {
		SMTProperty.setKeySet(nKeyIdx, strWorkKey);
		Native.SMTKeySet(nKeyIdx, strWorkKey);
		
		return 1;
	}
	
	/**
	 * @name SMT_File_Init
	 * @brief 저장된 KEY 정보 삭제
	 * @param int nType : 사용하지 않음
	 * @return true
	 */
	public boolean SMT_File_Init(int nType) {
		SMTProperty.deleteKeySet();
		return true;
	}
	
	/**
	 * @name SMT_Tele_SndRcv
	 * @brief 거래 시작
	 * @param String strServer : 거래 서버 구분
	 * @param String strTradeType : 전문 구분값
	 * @param LinkedHashMap<String, String> linkmapSendData : 전문에 넣을 value값
	 * @param String strSignPath : 서명 이미지 파일 절대경로
	 * @return 거래 결과값
	 */
	public int SMT_Tele_SndRcv(String strServer, String strTradeType, LinkedHashMap<String, String> linkmapSendData, String strSignPath) {
		int	nRet = -1;
		
		SMTUtil.Log2("SMT_Tele_SndRcv", "[SMT_Tele_SndRcv] START" );
		try {
			nRet = TradeMain(strServer, strTradeType, linkmapSendData, strSignPath);
		} catch (InterruptedException e) {
			e.printStackTrace();
			nRet = -208;
			SMTUtil.Log2("SMT_Tele_SndRcv", "[SMT_Tele_SndRcv] FAIL (ERR_EX_INTERRUPTED)");
			return nRet;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			nRet = -206;
			SMTUtil.Log2("SMT_Tele_SndRcv", "[SMT_Tele_SndRcv] FAIL (ERR_EX_FILE_NOT_FOUND)");
			return nRet;
		} catch (IOException e) {
			e.printStackTrace();
			nRet = -203;
			SMTUtil.Log2("SMT_Tele_SndRcv", "[SMT_Tele_SndRcv] FAIL (ERR_EX_IOEXCEPTION)");
			return nRet;
		}
		
		SMTUtil.Log2("SMT_Tele_SndRcv", "[SMT_Tele_SndRcv] END (" + nRet + ")" );
		
		return nRet;
	}

	/**
	 * @name SMT_Get_Data
	 * @brief 응답 전문 항목값 조회
	 * @param String strKey : 항목 키
	 * @return 항목값
	 */
	public String SMT_Get_Data(String strKey) {
		SMTUtil.Log("DRANODEX", "[SMT_Get_Data] Key(" + strKey + ")");
		String strRcv = Native.SMTGetTeleItem(strKey);
		SMTUtil.Log("DRANODEX", "[SMT_Get_Data] Value(" + strRcv + ")");
		return strRcv;
	}
	
	public int SMT_MakeSignBmp(String encSignData, String fileName)
	{
		int nResult = -16;
		
		Map<String, String> objKey = new HashMap<String,String>();
		
		if ( encSignData == null   ) return nResult;
		if ( fileName == null      ) return nResult;
		
		//  저장된 키 읽기
		if ( !SMTProperty.getKeySet( objKey ) ){
			return -206;
		}
		
		String strMasterKeyIndex;
		String strWorkingKey;
		
		strMasterKeyIndex = objKey.get("MASTER_KEY_IDX");
		strWorkingKey     = objKey.get("WORKING_KEY");
		
		if ( strMasterKeyIndex == null  || 2 != strMasterKeyIndex.length() ){
			return -8;
		}		
		if ( strWorkingKey == null  || 16 != strWorkingKey.length() ){
			return -9;
		}
		
		//  키 설정 후 서명 이미지 생성
		nResult = Native.SMTKeySet(strMasterKeyIndex, strWorkingKey);
		if ( nResult != 1 ){
			return nResult;
		}
		else{
			nResult = Native.SMTMakeSign( encSignData, encSignData.length(), fileName );			
		}
		
		return nResult;
	}

	private int TradeMain(String strServer, String strTradeType, LinkedHashMap<String, String> linkmapSendData, String strSignPath) throws InterruptedException, FileNotFoundException, IOException {
		int		nRet = -1;
		String strResult;
		String strIsInternalCancel = null;
		
		SMTUtil.Log2("TradeMain", "[TradeMain] START" );
		nRet = makeMapData(linkmapSendData);
		
		if ( nRet < 0 ) return nRet;
		if ( strTradeType == null ) return -6;
		if ( strTradeType.length() < 1 ) return -7;
				
		if ( strSignPath == null ){
			//  서명 없이 전문 생성
			SMTUtil.Log2("TradeMain", "[TradeMain] No Sign Build START" );
			strResult = Native.SMTTeleBuild(strTradeType, null, 0);
			SMTUtil.Log2("TradeMain", "[TradeMain] No Sign Build END" );
		}
		else{
			//  서명 포함 전문 생성
			
			//저장된 MasterKey와 WorkingKey를 읽어 온다.
			Map<String, String> key_vlaue = new HashMap<String, String>();		
			if ( !SMTProperty.getKeySet( key_vlaue ) )  return -9;
			//WorkingKey 셋
			Native.SMTKeySet(key_vlaue.get("MASTER_KEY_IDX").toString(), key_vlaue.get("WORKING_KEY").toString());
						
			SMTUtil.Log2("TradeMain", "[TradeMain] Sign Build START" );
			strResult = Native.SMTTeleBuild(strTradeType, strSignPath, 9999);
			SMTUtil.Log2("TradeMain", "[TradeMain] Sign Build END" );
		}

		
		nRet = Native.getLength();   
		
		// 오류 계산
        if ( nRet < 0 ) 
        {
            SMTUtil.Log("MAIN", "전문 생성 ERROR");
            return nRet;
        }
        
       if ( strTradeType.compareTo("A1") == 0 || strTradeType.compareTo("S1") == 0)
       {
    	   strIsInternalCancel = linkmapSendData.get("9999");
    	   
    	   if ( strIsInternalCancel != null && strIsInternalCancel.compareTo("9999") == 0)
    	   {
    		   // 내부 망상취소 -> 상태 15 만들기
    		   strResult = MakeMangsang(strResult);
    	   }
       }
       SMTUtil.Log("MAIN", strResult);
			
		SMTUtil.Log2("TradeMain", "[TradeMain] Socket Trans START" );
		m_SMTSocket.commSetServerType(strServer);
		m_SMTSocket.SocketMain(strTradeType, strResult);
		nRet = m_SMTSocket.ResultValue();
		SMTUtil.Log2("TradeMain", "[TradeMain] Socket Trans END" );
		
        // 응답 수신 시 오류 계산
        if ( nRet < 0 && nRet !=  -5300 && nRet != -5301 && nRet != -5302 && nRet != -5 && nRet != -5350 && strIsInternalCancel == null)
        {
        	// NETWORK 오류는 제외하고 망상 처리
    	   if ( strTradeType.compareTo("A1") == 0 || strTradeType.compareTo("S1") == 0)
    	   {
    		   SMTUtil.Log("MAIN", "MANGSANG START");
        	   strResult = MakeMangsang(strResult);
    		   m_SMTSocket.commSetServerType(strServer);
    		   m_SMTSocket.SocketMain(strTradeType, strResult);
    		   
    		   if ( m_SMTSocket.ResultValue() > -1 ) 
    			   nRet = 10;
    		   else
    			   nRet = 20;
    		   
    	   }
        }
		
		return nRet;
	}

	private String MakeMangsang(String strData) {
		String strReturn = null;
		SMTUtil.Log2("MakeMangsang", "[MakeMangsang] MANGSANG START" );
		strReturn = String.format("%s15%s", strData.substring(0, 27), strData.substring(29));
		
		SMTUtil.Log2("MakeMangsang", "[MakeMangsang] MANGSANG END" );
		return strReturn;
	}

	private int makeMapData(LinkedHashMap<String, String> linkmapSendData) throws FileNotFoundException, IOException  {
		int	nRet = -1;
		
		// 맵 입력
		Set<String> keyset = linkmapSendData.keySet(); 
		Object[] hashkeys = keyset.toArray(); 
		
		String key;
		int i = 0;
		
		Native.setInitSMTTeleInfo();
		for(i=0;i<hashkeys.length;i++) { 
			key = (String)hashkeys[i]; 
            SMTUtil.Log("MAIN", "DATA = i" + i + ") key (" + key + ")Data(" + linkmapSendData.get(key) + "}");
			Native.setSMTTeleInfo( i, key, linkmapSendData.get(key) );
		}
		
		String strTeleNum;
		
		//저장되어 있는 전문관리번호 읽기
		strTeleNum = null;
		
		String strInternalCancel = linkmapSendData.get("9999");
		
		if ( strInternalCancel != null && strInternalCancel.compareTo("9999") == 0)
		{
			strTeleNum = linkmapSendData.get("전문관리번호");
		}
		else
		{
			strTeleNum = SMTProperty.getNumber();
		}
		
		if ( strTeleNum == null )
		{
			return -50;
		}
		
		nRet = Native.setSMTTeleInfo( i, "전문관리번호", strTeleNum);
		
		return nRet;
	}

	/**
	 * @name ImageLoad
	 * @brief 싸인 이미지파일 읽기
	 * @param String FilePath : 싸인 이미지파일 절대 경로
	 * @return byte[] byImage : 파일 내용 (실패 시 null)
	 */
	public byte[] ImageLoad(String FilePath) {
		byte[] byImage = null;
		
		if ( FilePath == null ) return byImage;
		
		byte[] buffer = new byte[4096];
		int readcount;
		
		FileInputStream fis;
		ByteArrayOutputStream baos;
		
		try {
			fis = new FileInputStream(FilePath);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return byImage;
		}
		
		baos = new ByteArrayOutputStream();
		
		try {
			while((readcount = fis.read(buffer)) != -1) {
				baos.write(buffer, 0, readcount);
				
			}
		} catch (IOException e) {
			e.printStackTrace();
			try {
				fis.close();
			} catch (IOException e1) {
				e1.printStackTrace();
			}
			return byImage;
		}
		
		try {
			fis.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		byImage = baos.toByteArray();
		
		return byImage;
	}
}
