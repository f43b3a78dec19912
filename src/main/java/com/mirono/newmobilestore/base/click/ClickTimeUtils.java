/*
 * Guards against repeated taps using one shared timestamp.
 */
package com.mirono.newmobilestore.base.click;

/**
 * Tells a repeated tap from a new one.
 */
public class ClickTimeUtils {

	/**
	 * Starts at 0, so the first call always returns false.
	 */
	private static long lastClick;

	/**
	 * True when the previous click was less than 500 ms ago.
	 */
	public static synchronized boolean isFastDoubleClick() {
		long now = System.currentTimeMillis();
		boolean fast = now - lastClick < 500;
		// The time is updated on every call. A steady run of taps 400 ms apart stays fast.
		// Example: 1000 then 1300 gives true, and then 1900 gives false.
		lastClick = now;
		return fast;
	}
}
