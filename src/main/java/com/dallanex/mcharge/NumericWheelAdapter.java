/*
 * Maps a wheel index to a formatted number.
 */
package com.dallanex.mcharge;

/** The numbers min..max for a wheel, each written with the format. */
public class NumericWheelAdapter {
	private final int min;
	private final int max;
	private final String format;

	NumericWheelAdapter(int min, int max, String format) {
		this.min = min;
		this.max = max;
		this.format = format;
	}

	public int getItemsCount() {
		// Both ends count: 1..12 gives 12 items.
		return max - min + 1;
	}

	public String getItem(int index) {
		// Example: min 1 with format "%02d" turns index 0 into "01".
		return String.format(format, min + index);
	}
}
