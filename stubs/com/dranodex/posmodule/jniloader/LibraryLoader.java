/*
 * Stand-in for com.dranodex.posmodule.jniloader.LibraryLoader (DRANODEX POS module SDK, not
 * served): loads the module's native library by name. The library itself cannot be had here.
 */
package com.dranodex.posmodule.jniloader;

public class LibraryLoader {

	public static void load(String name) {
		System.loadLibrary(name);
	}
}
