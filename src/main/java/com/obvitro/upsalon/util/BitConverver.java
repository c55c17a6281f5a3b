package com.obvitro.upsalon.util;

/**
 * int 를 little-endian 4 byte 로. 프린터 명령의 nL, nH 는 [0], [1] 을 쓴다. 320 -> {0x40, 0x01, 0, 0}.
 */
public class BitConverver {

	public static byte[] getBytes(int value) {
		byte[] ba = new byte[4];
		ba[0] = (byte) value;
		ba[1] = (byte) (value >>> 8);
		ba[2] = (byte) (value >>> 16);
		ba[3] = (byte) (value >>> 24);
		return ba;
	}
}
