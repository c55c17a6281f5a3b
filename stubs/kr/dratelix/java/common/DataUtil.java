/*
 * Stand-in for kr.dratelix.java.common.DataUtil (KCP VAN SDK class missing from the bundled
 * sources): byte-array helpers. regenByteArray returns a new array of the new length holding
 * the first bytes of the source (zero-filled beyond them), or null for a bad length;
 * byteFromBits packs eight 0/1 values, the first into the highest bit. Only the members the
 * app calls.
 */
package kr.dratelix.java.common;

public class DataUtil {

	public static byte[] regenByteArray(byte[] src, int newLen) {
		return regenByteArray(src, newLen, newLen);
	}

	public static byte[] regenByteArray(byte[] src, int newLen, int copyLen) {
		if (src == null || newLen < 0 || copyLen < 0 || copyLen > newLen || copyLen > src.length) {
			return null;
		}
		byte[] dst = new byte[newLen];
		System.arraycopy(src, 0, dst, 0, copyLen);
		return dst;
	}

	public static byte byteFromBits(byte[] bits) {
		int value = 0;
		for (int i = 0; i < 8; i++) {
			value = (value << 1) | (bits[i] != 0 ? 1 : 0);
		}
		return (byte) value;
	}
}
