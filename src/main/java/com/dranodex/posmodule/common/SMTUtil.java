package com.dranodex.posmodule.common;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;

import com.dranodex.posmodule.memorymap.PropertyMap;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class SMTUtil {

	static PropertyMap m_pm = null;
	
	public static void init(){
		m_pm = new PropertyMap();
	}
	
	public static void init(Context context){
		m_pm = new PropertyMap(context);
	}
	
	/**
	 * 문자열이 숫자인지
	 * @param str
	 * @return
	 */
	public static boolean NumberChk(String str) {
		boolean bResult = true; //초기화
		char code;

		if(str.equals("")) return false;
		for (int i= 0;i < str.length(); i++) {
			code = str.charAt(i);
			if (code < '0' || code > '9') {
				bResult = false; break;
			}
		}
		return bResult;
	}
	
	/**
	 * 바이너리 숫자 검사
	 * @param value
	 * @return
	 */
	public static boolean NumberChk(byte[] value) {
		String strValue = new String(value);
		return NumberChk(strValue);
	}
	
	/**
	 * 전문 관리 번호 파일 또는 키 설정 파일을 삭제 한다.
	 * @param nType 파일 타입 (1: 전문 관리 번호, 그 외: 키 설정)
	 * @return 파일 삭제 성공 여부
	 * 
	 */
	public static boolean FileDelete(int nType) {
		boolean bRet = false;
		
		if(nType == 1) {
			bRet = m_pm.pmFileDelete(SMTTag.PROPERTY_DRANODEX_COUNT, "DRANODEX_COUNT");
		} else { 
		bRet = m_pm.pmFileDelete(SMTTag.PROPERTY_DRANODEX_KEY, "DRANODEX_SET");
		}
		
		return bRet;
	}
	
	/**
	 * 전문 관리 번호를 생성한다.
	 * 6자리수 포맷
	 * @return 전문관리번호
	 * @throws FileNotFoundException
	 * @throws IOException 
	 */
	@SuppressLint({ "DefaultLocale", "SimpleDateFormat" })
	public static String TeleManageNumMake() throws FileNotFoundException, IOException {
		String strNum = new String();
		String strReturn = null;

		if(m_pm.Init(SMTTag.PROPERTY_DRANODEX_COUNT, "DRANODEX_COUNT") < 0) {
			return strReturn;
		}
		
		strNum = m_pm.pmRead(SMTTag.PNAME_TRACKING_NUM);
		// 시스템 시간 구지
		long time = System.currentTimeMillis(); 
		
		SimpleDateFormat sdf = new SimpleDateFormat("yyMMdd"); 
		Date dd = new Date(time);
		String sTime = sdf.format(dd); 
		
		long nNum = 0;
		if(strNum == null) nNum = 1;
		else if(strNum.length() < 1) nNum = 1;
		else {
			nNum = Integer.parseInt(strNum);
			nNum++;
			if(nNum < 1) nNum = 1;
			else if(nNum > 999999) nNum = 1;
		}
		strNum = String.format("%d", nNum);
		
		m_pm.pmWrite(SMTTag.PNAME_TRACKING_NUM, strNum);
		
		strReturn = String.format("%s%06d", sTime, nNum);
		return strReturn;
	}
	
	/**
	 * 전문 관리 번호를 읽는다.
	 * 6자리수 포맷
	 * @return 전문관리번호
	 * @throws FileNotFoundException
	 * @throws IOException 
	 */
	@SuppressLint({ "SimpleDateFormat", "DefaultLocale" })
	public static String TeleManageNumRead() throws FileNotFoundException, IOException {
		String strNum = new String();
		String strReturn = null;
		if(m_pm.Init(SMTTag.PROPERTY_DRANODEX_COUNT, "DRANODEX_COUNT") < 0) {
			return strReturn;
		}
		
		strNum = m_pm.pmRead(SMTTag.PNAME_TRACKING_NUM);

		// 시스템 시간 구지
		long time = System.currentTimeMillis(); 
		
		SimpleDateFormat sdf = new SimpleDateFormat("yyMMdd"); 
		Date dd = new Date(time);
		String sTime = sdf.format(dd); 
		
		long nNum = 0;
		if(strNum == null) {
			nNum = 1;
			strNum = String.format("%d", nNum);
			m_pm.pmWrite(SMTTag.PNAME_TRACKING_NUM, strNum);
		}
		else if(strNum.length() < 1) {
			nNum = 1;
			strNum = String.format("%d", nNum);
			m_pm.pmWrite(SMTTag.PNAME_TRACKING_NUM, strNum);
		}
		else {
			nNum = Integer.parseInt(strNum);
		}
		
		strReturn = String.format("%s%06d", sTime, nNum);
		return strReturn;
	}
	
	// 로그 출력 비활성화
	public static void Log(String Tag, String Msg) {
	}

	public static void Log2(String Tag, String Msg) {
		Log.d(Tag, Msg);
	}
}
