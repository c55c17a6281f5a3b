/*
 * Stand-in for com.dranodex.posmodule.jniloader.Native (DRANODEX POS module SDK, not served):
 * the JNI entry points of the native library that LibraryLoader loads, declared as the app
 * calls them. They bind to that library only, which cannot be had here.
 */
package com.dranodex.posmodule.jniloader;

public class Native {

	public static native String OCBEnc(String password);

	public static native int getLength();

	public static native int SMTKeySet(String keyIndex, String workingKey);

	public static native String SMTGetTeleItem(String key);

	public static native int SMTMakeSign(String signData, int length, String fileName);

	public static native String SMTTeleBuild(String tradeType, String signPath, int signLength);

	public static native void setInitSMTTeleInfo();

	public static native int setSMTTeleInfo(int index, String key, String value);

	public static native int SMTTeleParser(String tradeType, String data);
}
