/*
 * Stand-in for com.woosim.printer.WoosimService (Woosim printer SDK jar, not served): it turns
 * bytes received from the printer into messages for the app's handler. The stand-in reads one
 * card-reader reply per call in its own simple form: STX, then up to three tracks separated by
 * FS (0x1C), then ETX. It posts what=100 (printer message), arg1=2 (card read), arg2=1 with
 * obj = byte[3][] (a missing or empty track is null), or arg2=0 when the bytes are not such a
 * reply. Only the members the app calls.
 */
package com.woosim.printer;

import android.os.Handler;

import java.util.Arrays;

public class WoosimService {

	public static final int MESSAGE_PRINTER = 100;
	public static final int MSR = 2;

	private static final byte STX = 0x02;
	private static final byte ETX = 0x03;
	private static final byte FS = 0x1C;

	private final Handler mHandler;

	public WoosimService(Handler handler) {
		mHandler = handler;
	}

	public void processRcvData(byte[] data, int length) {
		if (data == null || length < 2 || data[0] != STX || data[length - 1] != ETX) {
			mHandler.obtainMessage(MESSAGE_PRINTER, MSR, 0).sendToTarget();
			return;
		}
		byte[][] track = new byte[3][];
		int t = 0;
		int start = 1;
		for (int i = 1; i < length && t < 3; i++) {
			if (data[i] == FS || i == length - 1) {
				if (i > start) {
					track[t] = Arrays.copyOfRange(data, start, i);
				}
				t++;
				start = i + 1;
			}
		}
		mHandler.obtainMessage(MESSAGE_PRINTER, MSR, 1, track).sendToTarget();
	}
}
