/*
 * Produces dates as yyyyMMdd text for a pay-history query. The start and end dates come from the
 * current clock, and timeFormat converts a dash-separated picker text into the same form. All
 * formatting uses the Chinese locale.
 */
package com.mirono.newmobilestore.infosearch.tools;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Dates of the pay history query, as yyyyMMdd: the default range is the last year up to today.
 */
public class HistoryTools {

	private static String format(Calendar c) {
		// A new formatter is built on each call, so no SimpleDateFormat instance is shared between
		// threads.
		return new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(c.getTime());
	}

	public static String getStartDate() {
		Calendar c = Calendar.getInstance();
		// This goes back one calendar year from now. Calendar.add clamps the day of month when the
		// same day does not exist in the earlier year.
		c.add(Calendar.YEAR, -1);
		return format(c);
	}

	public static String getEndDate() {
		return format(Calendar.getInstance());
	}

	/** "2026-3-5" (the date picker's text) gives "20260305". */
	public static String timeFormat(String date) {
		// The text needs at least three dash-separated numeric parts, each trimmed and zero-padded
		// ("3" becomes "03"). Fewer parts throw ArrayIndexOutOfBoundsException, and non-digits
		// throw NumberFormatException.
		String[] p = date.split("-");
		return String.format(Locale.CHINA, "%04d%02d%02d", Integer.parseInt(p[0].trim()),
				Integer.parseInt(p[1].trim()), Integer.parseInt(p[2].trim()));
	}
}
