/*
 * Draws a vertical list of adapter strings centred on a current index and lets a vertical drag
 * change that index. onTouchEvent adds drag distance to scrollOffset and turns each half row past
 * the centre into a one-row step of currentItem. onDraw shifts every row by the leftover offset,
 * so the text follows the finger, and lifting the finger drops the leftover. Row height comes from
 * the item text size, so onMeasure, onDraw and onTouchEvent all use the same value.
 */
package com.obvitro.upsalon.salon.wheelview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Vertical wheel of text items from a WheelAdapter. The current item sits in the middle row,
 * between two lines; dragging the wheel up or down moves the current item one row per row height.
 */
public class WheelView extends View {
	private static final int DEF_VISIBLE_ITEMS = 5;

	private WheelAdapter adapter;
	/**
	 * Only setCurrentItem clamps this value. Drags also keep it between 0 and count - 1, as long
	 * as it starts inside that range.
	 */
	private int currentItem = 0;
	/**
	 * The measured height holds this many rows, and onDraw draws one extra row above and below
	 * them.
	 */
	private int visibleItems = DEF_VISIBLE_ITEMS;

	private Paint itemPaint;
	private Paint currentPaint;
	private Paint linePaint;

	// Drag offset in pixels since the last whole-row step
	private float scrollOffset = 0;
	/**
	 * Y of the previous touch event, so each move adds only the distance since the last event.
	 */
	private float lastTouchY;

	public WheelView(Context context) {
		super(context);
		initPaints();
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaints();
	}

	public WheelView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initPaints();
	}

	/**
	 * Sizes scale with screen density, so the text is 20 dp high and the lines are 1 dp wide on
	 * any screen.
	 */
	private void initPaints() {
		float density = getResources().getDisplayMetrics().density;
		itemPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		itemPaint.setColor(Color.GRAY);
		itemPaint.setTextSize(20 * density);
		itemPaint.setTextAlign(Paint.Align.CENTER);
		// Copies itemPaint so the middle row keeps the same size and centre alignment; only the
		// colour and bold setting differ.
		currentPaint = new Paint(itemPaint);
		currentPaint.setColor(Color.BLACK);
		currentPaint.setFakeBoldText(true);
		linePaint = new Paint();
		linePaint.setColor(Color.DKGRAY);
		linePaint.setStrokeWidth(density);
	}

	public WheelAdapter getAdapter() {
		return adapter;
	}

	public void setAdapter(WheelAdapter adapter) {
		this.adapter = adapter;
		invalidate();
	}

	public int getVisibleItems() {
		return visibleItems;
	}

	/**
	 * requestLayout is needed because the measured height grows with the count.
	 */
	public void setVisibleItems(int count) {
		visibleItems = count;
		requestLayout();
		invalidate();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	/**
	 * Does nothing when there is no adapter or no items; otherwise it clamps the index. For
	 * example, with 10 items an index of 15 becomes 9 and -2 becomes 0.
	 */
	public void setCurrentItem(int index) {
		if (adapter == null || adapter.getItemsCount() == 0) return;
		index = Math.max(0, Math.min(index, adapter.getItemsCount() - 1));
		if (index != currentItem) {
			currentItem = index;
			invalidate();
		}
	}

	/**
	 * Row height is 1.6 times the ascent-to-descent span of the text, which leaves space between
	 * rows. It changes only if itemPaint's text size changes.
	 */
	private float getItemHeight() {
		Paint.FontMetrics fm = itemPaint.getFontMetrics();
		return (fm.descent - fm.ascent) * 1.6f;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Asks for exactly visibleItems rows plus padding, but resolveSize lets an exact or
		// at-most parent spec override or cap that height.
		int height = (int) (getItemHeight() * visibleItems) + getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float itemHeight = getItemHeight();
		float centerY = getHeight() / 2f;
		float x = getWidth() / 2f;
		// The two lines frame the middle row, half a row above and half a row below the vertical
		// centre.
		canvas.drawLine(0, centerY - itemHeight / 2, getWidth(), centerY - itemHeight / 2, linePaint);
		canvas.drawLine(0, centerY + itemHeight / 2, getWidth(), centerY + itemHeight / 2, linePaint);
		if (adapter == null) return;
		Paint.FontMetrics fm = itemPaint.getFontMetrics();
		// Offset from a row's centre to its text baseline, so the text sits vertically centred.
		// Ascent is negative, so ascent -18 and descent 5 give 6.5.
		float baseline = -(fm.ascent + fm.descent) / 2;
		int half = visibleItems / 2 + 1;
		// With 5 visible items half is 3, so rows -3..3 are drawn. The extra row at each end
		// covers the edge while scrollOffset shifts the rows mid-drag.
		for (int i = -half; i <= half; i++) {
			// currentItem + i can fall below 0 or past the last index; getItem receives those
			// indexes unchanged.
			String text = adapter.getItem(currentItem + i);
			if (text == null) continue;
			float y = centerY + i * itemHeight + scrollOffset + baseline;
			canvas.drawText(text, x, y, i == 0 ? currentPaint : itemPaint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (adapter == null) return true;
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				lastTouchY = event.getY();
				// Stops ancestors from intercepting the rest of this gesture, so the vertical drag
				// stays with the wheel.
				getParent().requestDisallowInterceptTouchEvent(true);
				break;
			case MotionEvent.ACTION_MOVE:
				scrollOffset += event.getY() - lastTouchY;
				lastTouchY = event.getY();
				float itemHeight = getItemHeight();
				// Dragging down brings earlier items into the middle row
				while (scrollOffset > itemHeight / 2 && currentItem > 0) {
					currentItem--;
					scrollOffset -= itemHeight;
				}
				// Dragging up brings later items into the middle row. With row height 40, an
				// offset of -50 steps currentItem up once and leaves -10. At either end the loops
				// stop, so the offset keeps growing and the rows slide freely.
				while (scrollOffset < -itemHeight / 2 && currentItem < adapter.getItemsCount() - 1) {
					currentItem++;
					scrollOffset += itemHeight;
				}
				invalidate();
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				// Dropping the leftover offset snaps the rows back into place around the current
				// item.
				scrollOffset = 0;
				invalidate();
				break;
		}
		// Returns true even when there is no adapter, so this view consumes every touch event.
		return true;
	}
}
