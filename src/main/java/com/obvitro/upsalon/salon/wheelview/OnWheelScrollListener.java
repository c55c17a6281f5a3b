package com.obvitro.upsalon.salon.wheelview;

/**
 * Wheel scrolled listener interface.<br/>
 * 
 * The onScrollingStarted() method is called when the wheel begins to scroll.
 * <br/>
 * The onScrollingFinished() method is called when the wheel stops scrolling.
 * <br/>
 */
public interface OnWheelScrollListener {

	/**
	 * Callback method to be invoked when scrolling started.<br/>
	 * 
	 * @param wheel
	 *            the wheel view whose state has changed.
	 */
	void onScrollingStarted(WheelView wheel);

	/**
	 * Callback method to be invoked when scrolling finished.<br/>
	 * 
	 * @param wheel
	 *            the wheel view whose state has changed.
	 */
	void onScrollingFinished(WheelView wheel);
}
