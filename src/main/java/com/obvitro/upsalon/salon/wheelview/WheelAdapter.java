package com.obvitro.upsalon.salon.wheelview;

/**
 * Wheel adapter interface<br/>
 * The adapter is used by wheel to get text items for view. Items are numerated
 * from 0 to getItemsCount()-1.
 */
public interface WheelAdapter {
	/**
	 * Gets number of items
	 *
	 * @return the count of wheel items
	 */
	int getItemsCount();

	/**
	 * Gets a wheel item by index.
	 *
	 * @param index
	 *            the item index
	 * @return the wheel item text or null
	 */
	String getItem(int index);

	/**
	 * Gets maximum item length. It is used to determine the wheel width. If -1 is
	 * returned there will be no limitations.
	 *
	 * @return the maximum length of an item
	 */
	public int getMaximumLength();
}
