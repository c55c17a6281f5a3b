/*
 * Stand-in for kr.dratelix.java.crypto.EncoderBase64 (KCP VAN SDK class missing from the bundled
 * sources): standard Base64 without line breaks. Only the members the app calls.
 */
package kr.dratelix.java.crypto;

import android.util.Base64;

public class EncoderBase64 {

	public static byte[] encode(byte[] data) {
		if (data == null) {
			return null;
		}
		return Base64.encode(data, Base64.NO_WRAP);
	}
}
