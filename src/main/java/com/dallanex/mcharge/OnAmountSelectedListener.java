/*
 * A callback that takes a month, then a year.
 */
package com.dallanex.mcharge;

interface OnAmountSelectedListener {
	void onAmountSelected(int month, int year);
}
