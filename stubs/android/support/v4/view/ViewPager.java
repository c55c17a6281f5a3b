// Stand-in for android.support.v4.view.ViewPager (support-v4), which is served only as an AAR.
// It shows the adapter's current page, full size, and changes page through setCurrentItem; there
// is no swiping or scrolling animation.
package android.support.v4.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class ViewPager extends ViewGroup {
	private PagerAdapter mAdapter;
	private int mCurItem;
	/** The object the adapter returned for the page shown, or null when none is shown. */
	private Object mCurObject;
	private int mCurObjectPosition = -1;

	private final DataSetObserver mObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			dataSetChanged();
		}
	};

	public ViewPager(Context context) {
		super(context);
	}

	public ViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setAdapter(PagerAdapter adapter) {
		if (mAdapter != null) {
			mAdapter.unregisterDataSetObserver(mObserver);
			destroyCurrent();
		}
		mAdapter = adapter;
		mCurItem = 0;
		if (mAdapter != null) {
			mAdapter.registerDataSetObserver(mObserver);
			populate();
		}
	}

	public PagerAdapter getAdapter() {
		return mAdapter;
	}

	public int getCurrentItem() {
		return mCurItem;
	}

	public void setCurrentItem(int item) {
		setCurrentItem(item, true);
	}

	public void setCurrentItem(int item, boolean smoothScroll) {
		if (mAdapter == null || mAdapter.getCount() <= 0) {
			return;
		}
		mCurItem = clamp(item);
		populate();
	}

	private int clamp(int item) {
		int count = mAdapter.getCount();
		if (item < 0) {
			return 0;
		}
		if (item >= count) {
			return count - 1;
		}
		return item;
	}

	void dataSetChanged() {
		if (mAdapter == null) {
			return;
		}
		if (mCurObject != null) {
			int newPos = mAdapter.getItemPosition(mCurObject);
			if (newPos == PagerAdapter.POSITION_NONE) {
				destroyCurrent();
			} else if (newPos != PagerAdapter.POSITION_UNCHANGED) {
				mCurObjectPosition = newPos;
			}
		}
		mCurItem = mAdapter.getCount() > 0 ? clamp(mCurItem) : 0;
		populate();
	}

	private void destroyCurrent() {
		if (mCurObject != null) {
			mAdapter.startUpdate(this);
			mAdapter.destroyItem(this, mCurObjectPosition, mCurObject);
			mAdapter.finishUpdate(this);
			mCurObject = null;
			mCurObjectPosition = -1;
		}
	}

	/** Makes the page at mCurItem the one shown, building it through the adapter when needed. */
	private void populate() {
		if (mAdapter == null) {
			return;
		}
		if (mCurObject != null && mCurObjectPosition == mCurItem) {
			return;
		}
		destroyCurrent();
		if (mAdapter.getCount() <= 0) {
			return;
		}
		mAdapter.startUpdate(this);
		mCurObject = mAdapter.instantiateItem(this, mCurItem);
		mCurObjectPosition = mCurItem;
		mAdapter.finishUpdate(this);
		requestLayout();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = getDefaultSize(0, widthMeasureSpec);
		int height = getDefaultSize(0, heightMeasureSpec);
		setMeasuredDimension(width, height);
		int childWidthSpec = MeasureSpec.makeMeasureSpec(
				Math.max(0, width - getPaddingLeft() - getPaddingRight()), MeasureSpec.EXACTLY);
		int childHeightSpec = MeasureSpec.makeMeasureSpec(
				Math.max(0, height - getPaddingTop() - getPaddingBottom()), MeasureSpec.EXACTLY);
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() != GONE) {
				child.measure(childWidthSpec, childHeightSpec);
			}
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() != GONE) {
				child.layout(getPaddingLeft(), getPaddingTop(),
						getPaddingLeft() + child.getMeasuredWidth(), getPaddingTop() + child.getMeasuredHeight());
			}
		}
	}
}
