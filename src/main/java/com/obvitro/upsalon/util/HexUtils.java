package com.obvitro.upsalon.util;

/**
 * 사인패드 전문과 카드정보 암호문에 쓰는 hex/byte 변환.
 */
public class HexUtils {

	/**
	 * "02" -> {0x02}, "1C03" -> {0x1C, 0x03}. 두 글자가 한 byte.
	 */
	public static byte[] hexToByteArray(String hex) {
		if (hex == null || hex.length() == 0) {
			return null;
		}

		byte[] ba = new byte[hex.length() / 2];
		for (int i = 0; i < ba.length; i++) {
			ba[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
		}
		return ba;
	}

	/**
	 * hexToByteArray 의 역. {0x02, 0xAC} -> "02AC".
	 */
	public static String byteArrayToHexString(byte[] ba) {
		if (ba == null || ba.length == 0) {
			return null;
		}

		StringBuffer sb = new StringBuffer(ba.length * 2);
		for (int i = 0; i < ba.length; i++) {
			sb.append(String.format("%02X", ba[i] & 0xff));
		}
		return sb.toString();
	}

	/**
	 * 4 byte big-endian. 전문 길이는 [2], [3] 두 byte 를 쓴다. 4 -> {0, 0, 0, 4}.
	 */
	public static byte[] intToByteArray(int value) {
		byte[] ba = new byte[4];
		ba[0] = (byte) (value >>> 24);
		ba[1] = (byte) (value >>> 16);
		ba[2] = (byte) (value >>> 8);
		ba[3] = (byte) value;
		return ba;
	}

	/**
	 * big-endian, 부호 없는 byte. {0x01, 0x04} -> 260.
	 */
	public static int byteArrayToInt(byte[] ba) {
		int value = 0;
		for (int i = 0; i < ba.length; i++) {
			value = (value << 8) | (ba[i] & 0xff);
		}
		return value;
	}
}
