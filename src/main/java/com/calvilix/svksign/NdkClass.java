/*
 * Declares two native methods backed by the svksignlib library, which is loaded when the class
 * initializes.
 */
package com.calvilix.svksign;

public class NdkClass {

	public native String getSecureKey(String date);
	
	public native int chkSign(String path, int length);

	static {
		System.loadLibrary("svksignlib");
	}
}
