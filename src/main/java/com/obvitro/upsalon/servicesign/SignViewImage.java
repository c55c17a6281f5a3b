package com.obvitro.upsalon.servicesign;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

/**
 * 사인패드에서 받은 좌표를 mBitmap 에 그린다. 패드 좌표는 두 배로 해서 256x128 캔버스에 찍고
 * (com.calvilix.svksign.SignView 와 같다), 화면에는 mBitmap 을 뷰 크기로 늘려 보인다.
 * SignDialogFragment 가 완료 시 mBitmap 을 VAN 별 서명 데이터로 바꾼다.
 */
public class SignViewImage extends View {

	public Bitmap mBitmap;
	private Canvas mCanvas;
	private Paint mPaint;
	private Rect mDst = new Rect();

	/**
	 * 마지막으로 찍은 점. 없으면 -1.
	 */
	private int mLastX = -1;
	private int mLastY = -1;

	public SignViewImage(Context context) {
		super(context);
		init();
	}

	public SignViewImage(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public SignViewImage(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		mPaint = new Paint();
		mPaint.setColor(Color.BLACK);
		mPaint.setStrokeWidth(2);
		mPaint.setStyle(Paint.Style.STROKE);
		newImage(256, 128);
	}

	/**
	 * 흰 캔버스로 새로 시작한다.
	 */
	public void newImage(int width, int height) {
		mBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		mBitmap.eraseColor(Color.WHITE);
		mCanvas = new Canvas(mBitmap);
		mLastX = -1;
		mLastY = -1;
		invalidate();
	}

	/**
	 * 새 획의 시작 점.
	 */
	public void touchPoint(int x, int y) {
		mLastX = x * 2;
		mLastY = y * 2;
		mCanvas.drawPoint(mLastX, mLastY, mPaint);
		invalidate();
	}

	/**
	 * 시작 점에서 끝 점까지 한 선분.
	 */
	public void touchPoint(int startX, int startY, int endX, int endY) {
		mCanvas.drawLine(startX * 2, startY * 2, endX * 2, endY * 2, mPaint);
		mLastX = endX * 2;
		mLastY = endY * 2;
		invalidate();
	}

	/**
	 * Initech 패드는 획을 이어진 점으로 보낸다. 앞 점이 있으면 거기서 이어 긋는다.
	 */
	public void touchPointInitech(int x, int y) {
		if (mLastX < 0) {
			touchPoint(x, y);
			return;
		}
		mCanvas.drawLine(mLastX, mLastY, x * 2, y * 2, mPaint);
		mLastX = x * 2;
		mLastY = y * 2;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawColor(Color.WHITE);
		mDst.set(0, 0, getWidth(), getHeight());
		canvas.drawBitmap(mBitmap, null, mDst, null);
	}
}
