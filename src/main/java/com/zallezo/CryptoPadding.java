/*
 * Contract for adding padding to byte data and removing it.
 */
package com.zallezo;

public interface CryptoPadding {
	byte[] addPadding(byte[] data, int maxDataLen);
	byte[] removePadding(byte[] data, int blockSize);
}
