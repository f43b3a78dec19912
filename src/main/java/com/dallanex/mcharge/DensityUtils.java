/*
 * Converts dp to whole pixels, rounding to the nearest: 10dp at density 2.75 is 28.
 */
package com.dallanex.mcharge;

import android.content.Context;

class DensityUtils {
	static int dpToPx(Context c, float dp) {
		return (int) (dp * c.getResources().getDisplayMetrics().density + 0.5f);
	}

	static int dipToPx(Context c, float dp) {
		return dpToPx(c, dp);
	}
}
