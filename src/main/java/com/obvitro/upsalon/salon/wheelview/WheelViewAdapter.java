package com.obvitro.upsalon.salon.wheelview;

/**
 * Wheel adapter backed by an array. Each item is shown as its toString()
 * text.
 */
public class WheelViewAdapter<T> implements WheelAdapter {

	// Constants
	public static final int DEFAULT_LENGTH = -1;

	// Values
	private T[] items;
	/**
	 * DEFAULT_LENGTH (-1) means the wheel width is not limited.
	 */
	private int length;

	/**
	 * Constructor
	 *
	 * @param items the items
	 * @param length the max items length
	 */
	public WheelViewAdapter(T[] items, int length) {
		this.items = items;
		this.length = length;
	}

	/**
	 * Constructor
	 *
	 * @param items the items
	 */
	public WheelViewAdapter(T[] items) {
		this(items, DEFAULT_LENGTH);
	}

	/**
	 * @see WheelAdapter#getItem(int)
	 */
	public String getItem(int index) {
		// Out-of-range indexes return null instead of throwing. Array elements must be non-null
		// because toString() is called on them.
		if (index >= 0 && index < items.length) {
			return items[index].toString();
		}
		return null;
	}

	/**
	 * @see WheelAdapter#getItemsCount()
	 */
	public int getItemsCount() {
		// The items array must not be null, or this throws.
		return items.length;
	}

	/**
	 * @see WheelAdapter#getMaximumLength()
	 */
	@Override
	public int getMaximumLength() {
		return length;
	}

}
