/*
 * Stand-in for com.calvilix.svksign.AndroidBmpUtil_1Bit (the DAOUDATA/Calvilix sign SDK class
 * missing from the bundled sources). bmpData_NoHeader gives the pixel rows of a 1-bit BMP
 * (bottom row first, each row padded to 4 bytes, bit set = white) as upper-case hex text without
 * the file and info headers; checkbitmap accepts such text when it is well formed and holds at
 * least one black dot. Only the members the app calls.
 */
package com.calvilix.svksign;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

public class AndroidBmpUtil_1Bit {

	public Bitmap createBlankWhiteBitmap(int width, int height) {
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(Color.WHITE);
		return bitmap;
	}

	/**
	 * Draws overlay at the top-left corner of a copy of base.
	 */
	public Bitmap mergeBitmap(Bitmap base, Bitmap overlay) {
		Bitmap merged = base.copy(Bitmap.Config.ARGB_8888, true);
		Canvas canvas = new Canvas(merged);
		canvas.drawBitmap(overlay, 0, 0, null);
		return merged;
	}

	public String bmpData_NoHeader(Bitmap bitmap) {
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		int rowBytes = ((width + 31) / 32) * 4;
		StringBuilder sb = new StringBuilder(rowBytes * height * 2);
		for (int y = height - 1; y >= 0; y--) {
			byte[] row = new byte[rowBytes];
			for (int x = 0; x < width; x++) {
				int pixel = bitmap.getPixel(x, y);
				int luminance = (Color.red(pixel) * 299 + Color.green(pixel) * 587 + Color.blue(pixel) * 114) / 1000;
				if (Color.alpha(pixel) < 128 || luminance >= 128) {
					row[x / 8] |= (byte) (0x80 >> (x % 8));
				}
			}
			for (int x = (width + 7) / 8; x < rowBytes; x++) {
				row[x] = (byte) 0xFF;
			}
			if (width % 8 != 0) {
				row[width / 8] |= (byte) (0xFF >> (width % 8));
			}
			for (byte b : row) {
				sb.append(String.format("%02X", b & 0xFF));
			}
		}
		return sb.toString();
	}

	public boolean checkbitmap(String data) {
		if (data == null || data.length() == 0 || data.length() % 2 != 0) {
			return false;
		}
		for (int i = 0; i < data.length(); i += 2) {
			if (!data.substring(i, i + 2).equalsIgnoreCase("FF")) {
				return true;
			}
		}
		return false;
	}
}
