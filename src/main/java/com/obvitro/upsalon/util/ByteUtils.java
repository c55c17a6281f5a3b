package com.obvitro.upsalon.util;

/**
 * 고정길이 전문의 필드 쓰기/읽기.
 */
public class ByteUtils {

	/**
	 * src 전체를 dst 의 offset 위치에 복사한다.
	 */
	public static void setbytes(byte[] dst, int offset, byte[] src) {
		System.arraycopy(src, 0, dst, offset, src.length);
	}

	/**
	 * src 의 offset 부터 length byte 를 잘라 돌려준다.
	 */
	public static byte[] getbytes(byte[] src, int offset, int length) {
		byte[] dst = new byte[length];
		System.arraycopy(src, offset, dst, 0, length);
		return dst;
	}
}
