package com.obvitro.upsalon.serviceprint;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.util.BitSet;

/**
 * 서명 이미지 인쇄용 점 데이터. dots 는 행 우선(y * width + x)이고, 밝은 점이 set(인쇄 안 함),
 * 어두운 점이 clear(인쇄) 이다.
 */
public class BitmapData {
	private int width;
	private int height;
	private BitSet dots;

	public int getWidth() {
		return width;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public int getHeight() {
		return height;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public BitSet getDots() {
		return dots;
	}

	public void setDots(BitSet dots) {
		this.dots = dots;
	}

	/**
	 * bitmap 을 width x height 로 맞춘 뒤 점마다 밝기를 본다. 투명한 점은 흰색(종이)으로 본다.
	 */
	public static BitSet getBitmapDots(int width, int height, Bitmap bitmap) {
		Bitmap scaled = bitmap;
		if (bitmap.getWidth() != width || bitmap.getHeight() != height) {
			scaled = Bitmap.createScaledBitmap(bitmap, width, height, false);
		}

		BitSet dots = new BitSet(width * height);
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				int pixel = scaled.getPixel(x, y);
				int luminance = (Color.red(pixel) * 299 + Color.green(pixel) * 587 + Color.blue(pixel) * 114) / 1000;
				if (Color.alpha(pixel) < 128 || luminance >= 128) {
					dots.set(y * width + x);
				}
			}
		}
		return dots;
	}
}
