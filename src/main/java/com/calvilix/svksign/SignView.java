/*
 * Records touch points as vertices and redraws them as strokes on a white background. onTouchEvent
 * and the touchPoint methods append to one list and request a redraw. onDraw walks that list in
 * order, drawing each point and, for a vertex flagged Draw, a line from the previous vertex.
 * cleanView empties the list.
 */
package com.calvilix.svksign;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

public class SignView extends View {

	static final String TAG = "SignView-Calvilix";
	Canvas mCanvas;

	/**
	 * Each stroke starts with a vertex whose Draw is false; onDraw reads entry i - 1 for any
	 * vertex with Draw set, so the first entry must have Draw false.
	 */
	private ArrayList<Vertex> mArrayVertex = null;

	public SignView(Context context) {
		super(context);
		mArrayVertex = new ArrayList<Vertex>();
	}

	public SignView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mArrayVertex = new ArrayList<Vertex>();
	}

	public SignView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mArrayVertex = new ArrayList<Vertex>();
	}

	@SuppressLint("DrawAllocation")
	@Override
	public void onDraw(Canvas canvas) {

		Paint pnt = new Paint();
		pnt.setAntiAlias(true);
		canvas.drawColor(Color.WHITE);

		int iSize = mArrayVertex.size();

		for (int i = 0; i < iSize; i++) {
			pnt.setStrokeWidth(2);
			canvas.drawPoint(mArrayVertex.get(i).x, mArrayVertex.get(i).y, pnt);
			pnt.setStrokeWidth(2);
			if (mArrayVertex.get(i).Draw) {
				canvas.drawLine(mArrayVertex.get(i - 1).x,
						mArrayVertex.get(i - 1).y, mArrayVertex.get(i).x,
						mArrayVertex.get(i).y, pnt);
			}

		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		// Returning true for down, move and up keeps the gesture coming to this view; any other
		// action returns false and adds nothing.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			// No redraw is requested here, so a lone tap shows on the next redraw.
			mArrayVertex.add(new Vertex(event.getX(), event.getY(), false));
		} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
			mArrayVertex.add(new Vertex(event.getX(), event.getY(), true));
			invalidate();
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			mArrayVertex.add(new Vertex(event.getX(), event.getY(), true));
			invalidate();
		} else {
			return false;
		}

		return true;
	}

	public void newImage(int width, int height) {
		cleanView();
	}

	public void cleanView() {
		mArrayVertex.clear();
		invalidate();
	}

	public int getSignCount() {
		return mArrayVertex.size();
	}

	public void checkbitmap(String path) {

		NdkClass ndk = new NdkClass();

		// Redraws only when the native check returns 1.
		if (ndk.chkSign(path, path.length()) == 1) {
			invalidate();
		}

	}

	public void touchPoint(int x, int y) {

		Log.d(TAG, "x==>" + x + "|y===>" + y);

		// Doubles the coordinates, so (10, 15) is stored as (20, 30), and starts a new stroke.
		mArrayVertex.add(new Vertex(x * 2, y * 2, false));
		invalidate();
	}

	/**
	 * Only the end point is used; with Draw set it joins the last stored vertex.
	 */
	public void touchPoint(int startX, int startY, int endX, int endY) {

		mArrayVertex.add(new Vertex(endX * 2, endY * 2, true));
		invalidate();
	}

	/**
	 * One recorded point; Draw tells onDraw whether to connect it to the preceding vertex.
	 */
	public class Vertex {
		float x;
		float y;
		boolean Draw;

		Vertex(float newX, float newY, boolean newDraw) {
			x = newX;
			y = newY;
			Draw = newDraw;
		}
	}
}
