/*
 * Parses a size string and sets it on a TextView in the unit that its suffix names.
 */
package com.mirono.newmobilestore.util;

import android.util.TypedValue;
import android.widget.TextView;

/**
 * Applies a text style given as text, e.g. "14sp", "12dp" or "16" (pixels).
 */
public class TYUiHelper {

	public static void styleText(TextView tv, String size) {
		int unit = size.endsWith("sp") ? TypedValue.COMPLEX_UNIT_SP
				: size.endsWith("dp") || size.endsWith("dip") ? TypedValue.COMPLEX_UNIT_DIP
						: TypedValue.COMPLEX_UNIT_PX;
		// Only lower-case letters are removed before parsing, so "14sp" gives 14, but "14SP" keeps
		// its letters and makes parseFloat throw NumberFormatException.
		tv.setTextSize(unit, Float.parseFloat(size.replaceAll("[a-z]", "")));
	}
}
