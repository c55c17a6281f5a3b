/*
 * Constant holder that cannot be instantiated: log tag, module version, server addresses and port,
 * integer result codes, preference file and entry names, and trade type codes. SMTSocket chooses
 * the real or test address by server type, SMTProperty and SMTUtil use the file and entry names,
 * and the result codes are returned from the socket calls.
 */
package com.dranodex.posmodule.common;

public class SMTTag {
	private SMTTag() { }

	public static final String LOG_TAG = "DRANODEX";
	public static final String MODULE_VER = "SMTVER20130625(POS)";
	
	/**
	 * Shared by both the real and test addresses unless SMTSocket.SetIP_PORT supplies its own IP
	 * and port.
	 */
	public static final int TRANS_PORT = 5500;
	public static final String TRANS_REAL_IP = "203.0.113.10";
	public static final String TRANS_TEST_IP = "203.0.113.11";

	/**
	 * Success is 1, while ERR_BASE and the codes below it are negative; SMTSocket.SocketMain
	 * starts from ERR_BASE and overwrites it with the outcome.
	 */
	public static final int NONE_ERROR = 1;
	public static final int ERR_BASE = -1;
	public static final int ERR_NOT_SOCKET = -5;
	public static final int ERR_NULL_TRADECODE = -6;
	public static final int ERR_NOT_TRADECODE = -7;
	public static final int ERR_NOT_IDX_VALUE = -8;
	public static final int ERR_NOT_KEY_VALUE = -9;
	public static final int ERR_NO_NUBMER = -10;
	public static final int ERR_NO_RECEIVE_DATA = -11;
	public static final int ERR_NO_LENGTH = -12;
	public static final int ERR_FILE_NO_LENGTH = -13;
	public static final int ERR_NO_FILE = -14;
	public static final int ERR_NO_CONTEXT = -15;
	public static final int ERR_NOT_DATA = -16;

	/**
	 * Unlike the error codes above, these two values are positive.
	 */
	public static final int ERR_NOT_MANAGE_CANCEL = 10;
	public static final int ERR_NOT_MANAGE_CANCEL_FAIL = 20;
	
	public static final String PROPERTY_BASEDIR = "/Setting";
	public static final String PROPERTY_EXDIR = "/data/com.dranodex.module" + PROPERTY_BASEDIR;
	/**
	 * The counter lives in one file and the key index and working key in the other, so deleting
	 * one file leaves the other intact.
	 */
	public static final String PROPERTY_DRANODEX_COUNT = "smtposcount.xml";
	public static final String PROPERTY_DRANODEX_KEY = "smtposset.xml";
	
	public static final String PNAME_MASTER_KEY_IDX = "MASTER_KEY_IDX";
	public static final String PNAME_WORKING_KEY = "WORKING_KEY";
	/**
	 * The counter is stored under this entry as unpadded decimal text, for example "42".
	 */
	public static final String PNAME_TRACKING_NUM = "전문관리번호";
	
	public static final int ERR_MEMORY_NOT_CRETIVE = -50;
	
	// Exception 처리값
	public static final int ERR_EX_NORMAL_EXCEPTION = -200;
	public static final int ERR_EX_IOEXCEPTION = -203;
	public static final int ERR_EX_FILE_NOT_FOUND = -206;
	public static final int ERR_EX_INTERRUPTED = -208;
	
	public static final int ERR_EX_OPEN_ILLEGAL = -5300;
	public static final int ERR_EX_OPEN_SOCKET_TIMEOUT = -5301;
	public static final int ERR_EX_OPEN_IOEXCEPTION = -5302;
	public static final int ERR_EX_SEND_IOEXCEPTION = -5350;
	
	public static final String TRADE_CARD_APP = "A1";
	public static final String TRADE_CARD_APP_CANCEL = "A2";
	public static final String TRADE_CASH_APP = "B1";
	public static final String TRADE_CASH_APP_CANCEL = "B2";
	public static final String TRADE_CARD_IC_APP = "I1";
	public static final String TRADE_CARD_IC_APP_CANCEL = "I2";
	public static final String TRADE_CARD_SIGN_APP = "S1";
	public static final String TRADE_CARD_SIGN_APP_CANCEL = "S2";
	public static final String TRADE_CARD_IC_SIGN_APP = "I3";
	public static final String TRADE_CARD_IC_SIGN_APP_CANCEL = "I4";
	public static final String TRADE_WORKKING_KEY_DOWN = "WD";
	public static final String TRADE_INTERNAL_CANCLE = "9999";
	public static final String TRADE_STORE_CONFIRM = "SC";
	
}
