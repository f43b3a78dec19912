/*
 * Offers static helpers: two emptiness tests that differ on blank text, a mobile number pattern
 * and a JSON string read that accepts null.
 */
package com.mirono.newmobilestore.util;

import org.json.JSONObject;

/**
 * Null/blank checks and small text helpers shared by the whole app.
 */
public class StringUtil {

	public static boolean isNullOrEmpty(String s) {
		return s == null || s.length() == 0;
	}

	public static boolean isNullOrWhitespaces(String s) {
		return s == null || s.trim().length() == 0;
	}

	/**
	 * An 11-digit mainland mobile number starting with 1.
	 */
	public static boolean isMobileNO(String s) {
		return s != null && s.matches("1[3-9]\\d{9}");
	}

	/**
	 * The value of the key, "" when it is absent or JSON null.
	 */
	public static String optString(JSONObject o, String key) {
		// isNull is true both for a missing key and for JSON null, so both give "" instead of the
		// text "null".
		return o == null || o.isNull(key) ? "" : o.optString(key, "");
	}
}
