/*
 * Stand-in for com.woosim.printer.WoosimCmd (Woosim printer SDK jar, not served). Builds the
 * command bytes the app sends to a Bluetooth printer: the plain ESC/POS forms where one exists
 * (ESC @, ESC t, ESC a); the magnetic-card-reader mode switch uses the stand-in's own two commands
 * (ESC 'M' 'T' on, ESC 'M' 'X' off), which WoosimService's stand-in reply format goes with.
 * Only the members the app calls.
 */
package com.woosim.printer;

public class WoosimCmd {

	public static byte[] initPrinter() {
		return new byte[] { 0x1B, 0x40 };
	}

	public static byte[] setCodeTable(int mcu, int table, int font) {
		return new byte[] { 0x1B, 0x74, (byte) table };
	}

	public static byte[] setTextAlign(int align) {
		return new byte[] { 0x1B, 0x61, (byte) align };
	}

	public static byte[] MSR_tripleTrackMode() {
		return new byte[] { 0x1B, 0x4D, 0x54 };
	}

	public static byte[] MSR_exit() {
		return new byte[] { 0x1B, 0x4D, 0x58 };
	}
}
