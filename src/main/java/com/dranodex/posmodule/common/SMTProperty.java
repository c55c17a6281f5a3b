/*
 * Keeps a rolling six-digit tracking counter and a stored master key index and working key in
 * Android SharedPreferences, through a context that init must set before any other call. getNumber
 * reads the counter, increments it, saves it, and returns it prefixed with today's yyMMdd date.
 * The key methods read, write or remove the two key entries, which live in a separate preferences
 * file.
 */
package com.dranodex.posmodule.common;

import android.content.Context;
import android.content.SharedPreferences;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

public class SMTProperty {

	/**
	 * Static and shared by every method; it stays null until init runs, so any earlier call throws
	 * NullPointerException.
	 */
	static Context m_context = null;
	
	public static void init(Context context) {
		m_context = context;
	}
	
	public static String getNumber() {
		String strReturn = new String();;
		SharedPreferences pref = m_context.getSharedPreferences(SMTTag.PROPERTY_DRANODEX_COUNT, 0);
		String strNum = pref.getString(SMTTag.PNAME_TRACKING_NUM, "0");
		
		long time = System.currentTimeMillis(); 
		SimpleDateFormat sdf = new SimpleDateFormat("yyMMdd");
		Date dd = new Date(time);
		String sTime = sdf.format(dd);
		
		long nNum = Integer.parseInt(strNum);
		nNum++;
		// Wraps back to 1 so the value always fits the six-digit %06d field: a stored 999999
		// yields today's yyMMdd followed by 000001.
		if(nNum > 999999) nNum = 1;
		
		strNum = String.format("%d", nNum);
		strReturn = String.format("%s%06d", sTime, nNum);

		SharedPreferences.Editor edit = pref.edit();
		edit.putString(SMTTag.PNAME_TRACKING_NUM, strNum);
		edit.commit();
		return strReturn;
	}
	
	public static boolean getKeySet(Map<String, String> keyvalue) {
		boolean bReturn = false;
		SharedPreferences pref = m_context.getSharedPreferences(SMTTag.PROPERTY_DRANODEX_KEY, 0);
		String strIndex = pref.getString(SMTTag.PNAME_MASTER_KEY_IDX, null);
		String strKey = pref.getString(SMTTag.PNAME_WORKING_KEY, null);
		
		// Both entries must exist with exact lengths of 2 and 16 characters; otherwise the map is
		// left untouched and false is returned.
		if(strIndex == null || 2 != strIndex.length()
			|| strKey == null || 16 != strKey.length()) {
				bReturn = false;
		} else {
			keyvalue.put(SMTTag.PNAME_MASTER_KEY_IDX, strIndex);
			keyvalue.put(SMTTag.PNAME_WORKING_KEY, strKey);
			bReturn = true;
		}
		
		return bReturn;
	}
	
	public static void setKeySet (String strMasterKeyIndex, String strWorkingKey) {
		SharedPreferences pref = m_context.getSharedPreferences(SMTTag.PROPERTY_DRANODEX_KEY, 0);
		SharedPreferences.Editor edit = pref.edit();
		edit.putString(SMTTag.PNAME_MASTER_KEY_IDX, strMasterKeyIndex);
		edit.putString(SMTTag.PNAME_WORKING_KEY, strWorkingKey);
		edit.commit();
	}
	
	public static void deleteKeySet(){
		SharedPreferences pref = m_context.getSharedPreferences(SMTTag.PROPERTY_DRANODEX_KEY, 0);
		SharedPreferences.Editor edit = pref.edit();
		edit.remove(SMTTag.PNAME_MASTER_KEY_IDX);
		edit.remove(SMTTag.PNAME_WORKING_KEY);
		edit.commit();
	}
}
